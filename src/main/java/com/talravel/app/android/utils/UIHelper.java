package com.talravel.app.android.utils;

import android.content.Context;

/**
 * Old-generation helpers: a toast, dp to px and the screen width.
 */
public class UIHelper {
    public static void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
