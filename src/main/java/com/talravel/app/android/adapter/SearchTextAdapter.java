package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;

import java.util.List;

/**
 * Recommended search words; a tap on a word goes to the item-child click listener.
 */
public class SearchTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchTextAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text, item == null ? "" : item).addOnClickListener(R.id.item_text);
    }
}
