// Stand-in for the Banner 1.4 fork's com.youth.banner.transformer.DefaultTransformer (not served
// here): plain paging, with any earlier transform undone.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setRotation(0);
        page.setAlpha(1);
    }
}
