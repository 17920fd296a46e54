/*
 * Holds an allId and page pair, both set once through the constructor.
 */
package com.talravel.app.android.beans;

public class AllColorBean extends BaseBean {
    public String allId = "";
    public String page = "";

    public AllColorBean(String allId, String page) {
        this.allId = allId;
        this.page = page;
    }
}
