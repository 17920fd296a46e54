package com.talravel.app.android.view.library.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The day grid of one month inside the scrolling calendar: it shows all its rows and leaves
 * vertical scrolling to the calendar.
 */
public class MGridLayoutManager extends GridLayoutManager {

    public MGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
