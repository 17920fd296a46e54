package com.talravel.app.android.utils;

import android.content.Context;

/**
 * dp to px with the display metrics of the given context.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
