package com.talravel.app.android.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * BaseRecyclerAdapter for lists with no item-click listener (footprints, filters).
 */
public abstract class CommonBaseRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    public CommonBaseRecyclerAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
