/*
 * Declares one callback that is handed a single theme id string.
 */
package com.talravel.app.android.interf;

/**
 * desc:鞋包控制收藏的接口
 */
public interface OnShoesBagsColStatusChangedListener {
    void OnShoesBagsColStatusChanged(String themeId);

}
