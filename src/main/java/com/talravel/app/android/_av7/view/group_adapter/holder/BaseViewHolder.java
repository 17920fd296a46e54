/*
 * A RecyclerView holder for grouped-list rows that finds child views by id and chains setters for
 * text, text size, text colour and background. Looked-up views are remembered in a SparseArray, so
 * repeated binds avoid repeated findViewById calls. Each setter does nothing when the id is not
 * found in the row.
 */
package com.talravel.app.android._av7.view.group_adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The holder of a grouped list row: finds its views by id (kept after the first look-up) and sets
 * their text and colours.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found per id; a missing id is stored as null and reads back as absent, so it is looked
     * up again next time.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so a T that does not match the real view type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView tv = get(viewId);
        if (tv != null) tv.setText(text);
        return this;
    }

    /** Size in sp. */
    public BaseViewHolder setTextSize(int viewId, int size) {
        TextView tv = get(viewId);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        if (tv != null) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView tv = get(viewId);
        if (tv != null) tv.setTextColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = get(viewId);
        if (view != null) view.setBackgroundColor(color);
        return this;
    }
}
