package com.talravel.app.android.ui.details.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Pages over views the screen has already built, one view per picture; the paging is
 * PantonePagerAdapter's.
 */
public class PicScanPagerAdapter extends PantonePagerAdapter {

    public PicScanPagerAdapter(List<View> viewList, Context context, int type) {
        super(viewList, context);
    }
}
