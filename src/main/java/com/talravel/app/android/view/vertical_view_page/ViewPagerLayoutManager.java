/*
 * Snaps scrolling to whole items and reports page events to an optional listener. When the
 * RecyclerView attaches, it attaches a PagerSnapHelper and a child-attach listener; on detach it
 * removes both. Each scroll call records its signed distance in mDrift, which detach callbacks
 * report as a direction flag. When scrolling goes idle, the snapped item's position is reported,
 * flagged when it is the last one.
 */
package com.talravel.app.android.view.vertical_view_page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that pages: each swipe settles on one whole item (PagerSnapHelper), like a
 * ViewPager, e.g. vertically through full-screen pictures. The optional listener hears when the
 * first page is laid out, when a page is selected and when one leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /**
     * Latest dx or dy given to a scroll call; zero or more counts as forward in onPageRelease.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The count is 1 only when this view is the sole child, as on the first layout.
            if (mListener != null && getChildCount() == 1) mListener.onInitComplete();
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mListener != null) mListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        // Null unhooks the snap helper from the RecyclerView it was attached to.
        mSnapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts, so a page is reported once it has settled, not while
        // dragging or flinging.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mListener == null) return;
        View snapped = mSnapHelper.findSnapView(this);
        if (snapped == null) return;
        int position = getPosition(snapped);
        // With 5 items, snapping to position 4 passes true.
        mListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        // Set before super runs, since views recycled during this scroll detach inside that call
        // and read mDrift.
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
