/*
 * Holds an imageUrl, a title and a haveChild flag, with "" and false defaults.
 */
package com.talravel.app.android.entity;

public class IndicatorSubBean {

    public String imageUrl = "";
    public String title = "";
    public boolean haveChild = false;//是否有子Menu


}
