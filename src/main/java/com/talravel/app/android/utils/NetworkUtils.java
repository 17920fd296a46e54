/*
 * Runs the NetUtils checks with the AppManager.getInstance() context, for callers that have no
 * Context of their own.
 */
package com.talravel.app.android.utils;

import com.talravel.app.android.app.AppManager;

/**
 * The network state of the application context.
 */
public class NetworkUtils {
    public static boolean isConnected() {
        return NetUtils.isConnected(AppManager.getInstance());
    }

    public static boolean isWifiAvailable() {
        return NetUtils.isWifi(AppManager.getInstance());
    }
}
