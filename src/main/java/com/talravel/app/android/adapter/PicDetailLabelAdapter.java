/*
 * Shows each string in the list as a label's text. getPosition returns the string at an index of
 * the backing list and throws if the index is out of range.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;

import java.util.List;

public class PicDetailLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicDetailLabelAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.desc, item);
    }

    public String getPosition(int pos){
        return mData.get(pos);
    }

}
