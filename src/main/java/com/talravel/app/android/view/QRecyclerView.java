/*
 * A RecyclerView that adds nothing of its own: each constructor passes its arguments straight to
 * the matching RecyclerView constructor, so callers set up the layout manager, adapter and paging.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The paging list of a blogger's big pictures.
 */
public class QRecyclerView extends RecyclerView {

    public QRecyclerView(Context context) {
        super(context);
    }

    public QRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
