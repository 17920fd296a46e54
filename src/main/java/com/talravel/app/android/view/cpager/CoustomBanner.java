/*
 * Wraps one IndicatorPager that fills the frame and drives it with a FragmentStatePagerAdapter
 * over a fixed list of fragments. mCurrentPosition is shared by the page-change listener,
 * setAdapterData and setCurrentPosition; it remembers the wanted page so that it can be applied
 * when data arrives later.
 */
package com.talravel.app.android.view.cpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of column fragments: holds an {@link IndicatorPager} with a FragmentStatePagerAdapter and
 * reports the selected page.
 */
public class CoustomBanner extends FrameLayout {

    public interface OnPageSelectedListenter {
        void onPageSelected(int position);
    }

    private IndicatorPager mPager;
    private OnPageSelectedListenter mListener;
    private int mCurrentPosition;

    public CoustomBanner(Context context) {
        this(context, null);
    }

    public CoustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new IndicatorPager(context);
        // The fragment adapter places its pages in a container found by id, so a pager created in
        // code needs a generated id.
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                if (mListener != null) mListener.onPageSelected(position);
            }
        });
    }

    /**
     * Shows the first {@code count} fragments, opening on the position set before (or 0).
     */
    public void setAdapterData(List<? extends Fragment> fragments, FragmentManager fm, int count) {
        // The first count fragments are copied into a list of their own, so later edits to the
        // caller's list don't change the pages. A count above the size is clamped, and a negative
        // count makes subList throw.
        final List<Fragment> pages = new ArrayList<>(fragments.subList(0, Math.min(count, fragments.size())));
        mPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Only positions 1 up to size - 1 are applied; for example, a saved 3 with two pages
        // leaves the pager where setAdapter put it.
        if (mCurrentPosition > 0 && mCurrentPosition < pages.size()) {
            mPager.setCurrentItem(mCurrentPosition, false);
        }
    }

    /**
     * Moves to the page; when the pager already shows it, the listener is told all the same.
     */
    public void setCurrentPosition(int position) {
        // Stored before the checks, so a position set before setAdapterData takes effect once the
        // adapter is there.
        mCurrentPosition = position;
        if (mPager.getAdapter() == null || position < 0 || position >= mPager.getAdapter().getCount()) return;
        // Setting the page that is already shown raises no onPageSelected, which is why the
        // listener is called directly here.
        if (mPager.getCurrentItem() == position) {
            if (mListener != null) mListener.onPageSelected(position);
        } else {
            mPager.setCurrentItem(position, false);
        }
    }

    public void setOnPageSelectedListenter(OnPageSelectedListenter listener) {
        mListener = listener;
    }

    public IndicatorPager getCurrentPager() {
        return mPager;
    }
}
