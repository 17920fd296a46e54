/*
 * Holds name, id and color strings as public fields, each starting empty.
 */
package com.talravel.app.android.beans;

public class PanTongLeftFilterBean extends BaseBean {

    public String name="";
    public String id="";
    public String color="";
}
