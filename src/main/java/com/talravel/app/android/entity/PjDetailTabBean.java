/*
 * Holds a tab title and a selected flag, starting empty and unchecked.
 */
package com.talravel.app.android.entity;

public class PjDetailTabBean {
    public String title = "";
    public boolean isCheck = false;
}
