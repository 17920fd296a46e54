/*
 * Draws the theme's list divider as grid lines between RecyclerView cells. getItemOffsets reserves
 * a strip of size() pixels to the right of and below each cell, and onDraw paints the divider into
 * those strips for each child on screen. Both use size(), so the reserved space matches the drawn
 * line. With no listDivider in the theme, size() is 0 and nothing is reserved or drawn.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a grid: the theme's list divider under and to the right of
 * every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The attribute is read from the context's theme and the TypedArray is recycled straight
        // after; the drawable may be null.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The horizontal line is lengthened by size so it also fills the corner square where
            // it meets the vertical line on the right; e.g. a 100px-wide cell with a 2px divider
            // gets a 102px line.
            int right = child.getRight() + lp.rightMargin + size;
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(c);
            int vTop = child.getTop() - lp.topMargin;
            int vBottom = child.getBottom() + lp.bottomMargin;
            int vLeft = child.getRight() + lp.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + size, vBottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        outRect.set(0, 0, size, size);
    }

    private int size() {
        // Without a divider no space is reserved, matching onDraw's early return.
        if (mDivider == null) return 0;
        // Line thickness is the larger intrinsic dimension, at least 1, so a divider with no
        // intrinsic size (-1 for both) still gives a 1px line.
        return Math.max(1, Math.max(mDivider.getIntrinsicHeight(), mDivider.getIntrinsicWidth()));
    }
}
