/*
 * Applies one offset rule to each item. The space is in pixels, so callers convert from dp
 * themselves.
 */
package com.talravel.app.android.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格条目间距: 每个条目左右下各留 space 像素, 第一个条目上方也留 space。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only adapter position 0 gets a top gap: with space 8, two stacked items end up 8 apart
        // rather than 16, and the list starts 8 below its top.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
