/*
 * Shows focus-tag beans as a short list of clickable text labels. The list never shows more than
 * four rows. convert fills one row with the tag's Chinese text. getItemCount limits how many
 * positions the RecyclerView asks for.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.FocusTagBean;

import java.util.List;

public class SearchTagTextAdapter extends BaseQuickAdapter<FocusTagBean.ResultBean.DataListBean, BaseViewHolder> {
    public SearchTagTextAdapter(int layoutResId, @Nullable List<FocusTagBean.ResultBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusTagBean.ResultBean.DataListBean item) {
        // Appending "" turns a null tag string into the text "null" instead of passing null on.
        // The click listener is registered on the text view itself, so taps reach the adapter's
        // child-click callback.
        helper.setText(R.id.item_text, item.getTag_str_zh() + "").addOnClickListener(R.id.item_text);
    }

    @Override
    public int getItemCount() {
        // The count is capped at four. For example, 7 items give 4, 3 items give 3, and a null or
        // empty list gives 0. Items after the fourth stay in mData but no position is created for
        // them.
        if (mData != null && !mData.isEmpty()) {
            if (mData.size() > 4) {
                return 4;
            } else {
                return mData.size();
            }
        } else {
            return 0;
        }
    }
}
