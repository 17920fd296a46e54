/*
 * Staggered grid layout manager whose only change is to catch an IndexOutOfBoundsException thrown
 * while it lays out its children.
 */
package com.talravel.app.android.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流 LayoutManager: 数据在布局过程中被替换时 RecyclerView 会抛 IndexOutOfBoundsException,
 * 这里吞掉它, 下一次布局按新数据排。
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
