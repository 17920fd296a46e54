package com.talravel.app.android.view.cpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager inside {@link CoustomBanner}: one page a column.
 */
public class IndicatorPager extends ViewPager {

    public IndicatorPager(Context context) {
        super(context);
    }

    public IndicatorPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
