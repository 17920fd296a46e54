/*
 * Declares one callback that is handed a single string id when notified.
 */
package com.talravel.app.android.interf;

/**
 * desc:服装控制收藏的接口
 */
public interface OnClothesColStatusChangedListener {
    void OnClothesColStatusChanged(String id);

}
