/*
 * A GridLayoutManager for the grouped adapter: it asks the adapter what kind of row sits at each
 * position. Headers and footers span every column; children get the span from getChildSpanSize,
 * kept within 1 and the column count.
 */
package com.talravel.app.android._av7.view.group_adapter.layoutmanger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.talravel.app.android._av7.view.group_adapter.adapter.GroupedRecyclerViewAdapter;

/**
 * A grid for a grouped list: headers and footers take the whole row, children one column each
 * unless getChildSpanSize says otherwise.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    private final GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    return getSpanCount();
                }
                int span = getChildSpanSize(mAdapter.getGroupPositionForPosition(position),
                        mAdapter.getChildPositionForPosition(position));
                // Keeps the span valid; for example, 5 with 3 columns becomes 3, and 0 becomes 1.
                return Math.max(1, Math.min(span, getSpanCount()));
            }
        });
    }

    /**
     * Subclasses can override this to make a child wider than one column.
     */
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }
}
