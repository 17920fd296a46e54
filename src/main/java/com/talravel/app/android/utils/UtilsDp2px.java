package com.talravel.app.android.utils;

import android.content.Context;

/**
 * The old name of DensityUtils.dp2px.
 */
public class UtilsDp2px {
    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}
