/*
 * Fades and slides ViewPager pages vertically: translationX cancels the normal horizontal scroll,
 * and translationY shifts each page by position times its height.
 */
package com.talravel.app.android._av7.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    public final static String TAG = "simple";

    @Override
    public void transformPage(View page, float position) {

        float alpha = 0;
        // Position 0.25 or -0.25 gives alpha 0.75; at or beyond ±1 alpha is 0.
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        page.setAlpha(alpha);
        page.setTranslationX(page.getWidth() * -position);
        float yPosition = position * page.getHeight();
        page.setTranslationY(yPosition);
    }
}
