/*
 * Declares one callback receiving an item id together with a boolean flag.
 */
package com.talravel.app.android.interf;

/**
 * desc:某Item收藏状态改变时进行其他Item收藏状态改变的接口
 */
public interface OnColItemCheckedStatusChangedListener {
    void OnColItemCheckedStatusChanged(String id,boolean flag);

}
