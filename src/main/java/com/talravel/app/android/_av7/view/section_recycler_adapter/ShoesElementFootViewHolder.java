/*
 * Wraps a footer row view in a RecyclerView holder; render accepts a string but leaves the view
 * untouched.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ShoesElementFootViewHolder extends RecyclerView.ViewHolder {

    public ShoesElementFootViewHolder(View view) {
        super(view);
    }

    public void render(String t) {
    }
}
