/*
 * ViewPager that decides during each drag whether its parent may intercept touches. On the first
 * touch it forbids interception. On each move it compares the finger with the down point and gives
 * the gesture back to the parent when the drag is mainly vertical, or horizontal past the first or
 * last page. Events then go on to ViewPager as usual.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager placed inside another horizontally scrolling parent: a mainly horizontal drag
 * stays with this pager, except past its first or last page, where the parent takes over.
 */
public class MuiltsViewPager extends ViewPager {

    /**
     * The down position is kept across events for the move checks.
     */
    private int downX;

    private int downY;

    public MuiltsViewPager(Context context) {
        super(context);
    }

    public MuiltsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Interception is forbidden from the start; otherwise the parent could take the
                // gesture before the first move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive disX means the finger moved left, toward later pages; e.g. down at x
                // 300 and now at 250 gives disX 50.
                int disX = downX - (int) ev.getX();
                int disY = downY - (int) ev.getY();
                if (Math.abs(disX) > Math.abs(disY)) {
                    // On the first page a rightward drag (disX < 0) has no earlier page to show,
                    // so the parent may take it.
                    if (getCurrentItem() == 0 && disX < 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1 && disX > 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // Mainly vertical drags, and ties, are left to the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
