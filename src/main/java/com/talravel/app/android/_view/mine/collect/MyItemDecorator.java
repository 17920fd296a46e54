/*
 * Adds the same fixed spacing, in pixels, on all four sides of every RecyclerView item.
 */
package com.talravel.app.android._view.mine.collect;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour also gets its own margin, so the gap between two adjacent items is twice
        // space. With space 8, the outer edges get 8 and the inner gaps get 16.
        outRect.bottom = space;
        outRect.right = space;
        outRect.left = space;
        outRect.top = space;
    }
}
