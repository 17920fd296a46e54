/*
 * Reports a title together with its new checked state as a boolean.
 */
package com.talravel.app.android.interf;

/**
 * 收藏Item点击回调
 */
public interface OnItemCheckedStatusChangedListener {

    void OnColItemCheckedStatusChanged(String title,boolean isChiked);
}
