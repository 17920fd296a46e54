package com.talravel.app.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView (tab strips of indicators) that can bring an item to its middle.
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls smoothly so that the item at position sits in the middle of the list. An item not
     * laid out yet is first scrolled into view, then centred.
     */
    public void smoothToCenter(final int position) {
        LayoutManager lm = getLayoutManager();
        if (lm == null || position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) return;
        View child = lm.findViewByPosition(position);
        if (child == null) {
            scrollToPosition(position);
            post(new Runnable() {
                @Override
                public void run() {
                    View c = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
                    if (c != null) centre(c);
                }
            });
            return;
        }
        centre(child);
    }

    private void centre(View child) {
        boolean vertical = getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == VERTICAL;
        if (vertical) {
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            smoothScrollBy(0, childCenter - getHeight() / 2);
        } else {
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            smoothScrollBy(childCenter - getWidth() / 2, 0);
        }
    }
}
