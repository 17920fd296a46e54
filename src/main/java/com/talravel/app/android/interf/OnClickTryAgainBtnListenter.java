/*
 * Single no-argument callback, tryAgain, for a retry action.
 */
package com.talravel.app.android.interf;

public interface OnClickTryAgainBtnListenter {
    void tryAgain();
}
