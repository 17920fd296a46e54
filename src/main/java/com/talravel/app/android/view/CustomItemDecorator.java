/*
 * Gives every RecyclerView item the same fixed pixel insets, taken from the constructor.
 */
package com.talravel.app.android.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space (in pixels) around every item: left, top, right, bottom.
 */
public class CustomItemDecorator extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public CustomItemDecorator(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of neighbours add up: with left 8 and right 8, two items side by side sit 16
        // px apart, while the outer edges get 8.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
