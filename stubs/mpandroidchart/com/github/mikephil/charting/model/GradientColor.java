// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.model.GradientColor (not served
// here).
package com.github.mikephil.charting.model;

public class GradientColor {
    /**
     * The colours are final here and cannot be changed afterwards, unlike the library's class,
     * which also has setStartColor and setEndColor.
     */
    private final int startColor, endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
