// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.utils.MPPointF (not served here).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
