package com.talravel.app.android.ui.details.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over views the screen has already built, one view per Pantone colour (or per picture,
 * for PicScanPagerAdapter).
 */
public class PantonePagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public PantonePagerAdapter(List<View> viewList, Context context) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view still attached elsewhere (the list may be rebuilt) is moved here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Lets notifyDataSetChanged refresh pages after the list was changed in place.
        return POSITION_NONE;
    }
}
