/*
 * Blends two packed ARGB int colors for Android property animations by splitting each into four
 * 8-bit channels, interpolating every channel linearly by the fraction, and repacking them. A
 * single shared instance is exposed through getInstance.
 */
package com.talravel.app.android.view;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    /**
     * Interpolates each ARGB channel of the two int colors by the given fraction
     * and returns the combined ARGB int value.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // Shifting binds tighter than &, so the mask strips the sign bits that >> copies in when
        // the alpha's top bit is set.
        int startA = (Integer)startValue >> 24 & 0xff;
        int startR = ((Integer)startValue >> 16) & 0xff;
        int startG = ((Integer)startValue >> 8) & 0xff;
        int startB = (Integer)startValue & 0xff;
        int endA = (Integer)endValue >> 24 & 0xff;
        int endR = ((Integer)endValue >> 16) & 0xff;
        int endG = ((Integer)endValue >> 8) & 0xff;
        int endB = (Integer)endValue & 0xff;

        // For example, blending 0xFF000000 into 0xFFFFFFFF at 0.5 gives alpha 255 and each colour
        // channel (int)(255*0.5)+0 = 127, so the result is 0xFF7F7F7F.
        return ((int)((endA - startA) * fraction) + startA) << 24 |
                ((int)((endR - startR) * fraction) + startR) << 16 |
                ((int)((endG - startG) * fraction) + startG) << 8 |
                ((int)((endB - startB) * fraction) + startB);
    }

    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }
}
