package com.talravel.app.android.utils;

import com.talravel.app.android.app.AppManager;

/**
 * dp and sp to px with the application's display metrics.
 */
public class SizeUtils {
    public static int dp2px(float dpValue) {
        return DensityUtils.dp2px(AppManager.getInstance(), dpValue);
    }

    public static int sp2px(float spValue) {
        final float fontScale = AppManager.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
