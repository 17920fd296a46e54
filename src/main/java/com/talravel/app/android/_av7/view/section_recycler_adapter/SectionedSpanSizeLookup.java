/*
 * Gives each adapter position its span count in a GridLayoutManager. Section header and footer
 * positions get the manager's full span count, so they fill a row. Every other position takes one
 * span.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格里让组头和组尾占满一整行, 条目各占一格。
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Runs for each position at each layout. The span count is read live, so a later
        // setSpanCount applies without building a new lookup.
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
