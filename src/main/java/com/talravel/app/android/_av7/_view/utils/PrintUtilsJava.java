/*
 * Writes debug messages at error level under a fixed tag, but only when the HTTP log flag is set.
 */
package com.talravel.app.android._av7._view.utils;

import android.util.Log;

import com.talravel.app.android.app.AppManager;

public class PrintUtilsJava {
    /**
     * Read once at class load, so later changes to the flag in AppManager are not seen.
     */
    public static final Boolean printLog = AppManager.getInstance().isShowHttpLog;

    public static void pringtLog(String msg) {
        if (printLog) {
            Log.e("PrintlnUtils", "PrintlnUtils-->" + msg);
        }
    }

}
