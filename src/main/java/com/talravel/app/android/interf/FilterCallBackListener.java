/*
 * Supplies one string through getSelectedIdAndKey, taking no arguments.
 */
package com.talravel.app.android.interf;

/**
 * 填入样式回调
 */
public interface FilterCallBackListener {

    String getSelectedIdAndKey();
}
