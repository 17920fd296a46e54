/*
 * Turns the horizontal ViewPager into a vertical one by swapping each touch event's x and y,
 * scaled to the view's width and height, before the superclass sees it. Interception checks swap
 * the coordinates back afterwards, so child views still get the event as it really was.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类说明：竖直方向滑动的ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置Page翻转效果
        setPageTransformer(false, new DefaultTransformer());
    }

    /**
     * 切换Touch事件
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Coordinates are mapped by proportion rather than copied. In a 1080 by 1920 view, a touch
        // at (0, 960) becomes (540, 0).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    /**
     * 交换坐标后判断是否拦截，再把坐标换回来
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // Swapping a second time restores the original coordinates, because applying the
        // proportional mapping twice gives back the original x and y.
        swapTouchEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapTouchEvent(event));

    }

}
