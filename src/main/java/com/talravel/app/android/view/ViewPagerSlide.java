package com.talravel.app.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制页面是否可以左右滑动的ViewPager
 */
public class ViewPagerSlide extends ViewPager {
    //是否可以滑动
    private boolean isSlide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Default false means the pager never intercepts, so child views keep swipe gestures. True
        // lets the pager intercept drags as a normal ViewPager does.
        return isSlide && super.onInterceptTouchEvent(ev);
    }
}
