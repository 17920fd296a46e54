/*
 * Single no-argument callback; AppUpdateUtils fires it when review status is 1.
 */
package com.talravel.app.android.interf;

/**
 * 审核权限回调
 */
public interface OnHuaWeiRightListener {

    void onHuaWeiRightback();
}
