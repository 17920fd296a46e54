/*
 * Reads display metrics for a given context or for the AppManager context. The no-argument width
 * and height delegate to the Context overloads, which share one metrics lookup.
 */
package com.talravel.app.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talravel.app.android.app.AppManager;

/**
 * Screen size in px, and the status bar height.
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        return getScreenWidth(AppManager.getInstance());
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppManager.getInstance());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusHeight(Context context) {
        // The height comes from the platform dimen status_bar_height; when that resource is not
        // found, the identifier is 0 and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            // Without a WindowManager, the metrics are copied from the resources instead of from
            // the default display.
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }
}
