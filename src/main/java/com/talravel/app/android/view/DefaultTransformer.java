/*
 * A ViewPager page transformer that fades each page by its distance from the current position and
 * cancels the horizontal slide, so pages move vertically instead.
 */
package com.talravel.app.android.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * <br/> 默认的
 * ---------------------------------------------------------------------------------------------
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        float alpha = 0;
        // Pages within one page width fade linearly: position 0.5 or -0.5 gives alpha 0.5; every
        // position outside (-1, 1] stays fully transparent.
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());

    }
}
