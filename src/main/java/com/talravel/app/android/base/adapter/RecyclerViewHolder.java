/*
 * Holds one RecyclerView row and finds its child views by id. Each result goes into a SparseArray,
 * so a later look-up of the same id skips the search of the view tree. The setters return this so
 * that calls can be chained.
 */
package com.talravel.app.android.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseRecyclerAdapter: finds the row's views by id (kept after the first look-up)
 * and sets their text, colour and visibility.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // An id that is not in the row is stored as null, which reads back as a miss, so it is
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    public RecyclerViewHolder setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        ((TextView) findViewById(id)).setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }
}
