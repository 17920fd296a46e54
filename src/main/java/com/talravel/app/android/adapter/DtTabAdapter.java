/*
 * Binds plain strings into the tv_title view of each row, one row per string, with no state or
 * click handling of its own.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;

import java.util.List;

public class DtTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DtTabAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title,item);
    }
}
