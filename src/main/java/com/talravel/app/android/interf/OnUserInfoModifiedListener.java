/*
 * Declares one callback receiving the modified information as a single string.
 */
package com.talravel.app.android.interf;

/**
 * 用户信息修改的接口
 */
public interface OnUserInfoModifiedListener {
    void onUserInfoModified(String info);
}
