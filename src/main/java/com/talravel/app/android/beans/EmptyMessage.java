/*
 * Only view_Type is set by the constructor; mCurrentPage and name keep their defaults.
 */
package com.talravel.app.android.beans;

/**
 * 解釋: 頁面空佈局 用到的實體類
 */
public class EmptyMessage extends BaseBean {
    public int mCurrentPage = -888;
    public int view_Type = -88;
    public String name = "";

    public EmptyMessage(int view_Type) {
        this.view_Type = view_Type;
    }
}
