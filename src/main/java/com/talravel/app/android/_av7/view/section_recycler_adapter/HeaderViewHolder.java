/*
 * Section header holder whose title TextView id comes from the caller, so one class fits layouts
 * using different ids.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleText = null;

    public HeaderViewHolder(View view, @IdRes int headerId) {
        super(view);
        titleText = view.findViewById(headerId);
    }

    public void render(String t) {
        // headerId must name a TextView inside the view, otherwise titleText is null here.
        titleText.setText(t);
    }
}
