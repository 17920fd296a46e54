/*
 * Binds a list of strings through BaseQuickAdapter using the layout given by the caller. convert
 * leaves each row unchanged, so rows show the inflated layout as is.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PInformationBigImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public PInformationBigImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {}
}
