// Stand-in for the Banner 1.4 fork's com.youth.banner.DensityUtil (not served here).
package com.youth.banner;

import android.content.Context;

public class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
