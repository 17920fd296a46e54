/*
 * Gallery-style page transformer that shrinks pages vertically and fades them as they move away
 * from center; width is never scaled.
 */
package com.talravel.app.android.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊ViewPager左右效果，Y轴缩放
 */
public class ScaleGallerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.92f;
    private static final float MIN_ALPHA = 0.9f;


    public ScaleGallerTransformer(){}

    @Override
    public void transformPage(View page, float position) {


        if (position < -1.0f) {
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        } else if (position <= 0.0f) {
            // Within one page of center both values interpolate linearly on |position|: at -0.5
            // scale is 0.92 + 0.08 * 0.5 = 0.96 and alpha 0.9 + 0.1 * 0.5 = 0.95; at 0 both reach
            // 1.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            page.setScaleY(scale);
            page.setAlpha(alpha);
        } else if (position <= 1.0f) {
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            page.setScaleY(scale);
            page.setAlpha(alpha);
        } else {
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        }
    }

}
