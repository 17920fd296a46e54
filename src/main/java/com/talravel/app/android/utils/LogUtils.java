package com.talravel.app.android.utils;

/**
 * The app's log calls, handed to com.apkfuns.logutils.LogUtils.
 */
public class LogUtils {
    public static void e(Object msg) {
        com.apkfuns.logutils.LogUtils.e(msg);
    }

    /** A marker line in the log, with no text. */
    public static void e() {
        com.apkfuns.logutils.LogUtils.e("");
    }

    public static void e(String msg, Object... args) {
        com.apkfuns.logutils.LogUtils.e(msg, args);
    }

    public static void d(Object msg) {
        android.util.Log.d("LogUtils", String.valueOf(msg));
    }
}
