/*
 * Binds each special filter option's name into a list row built from the layout resource passed to
 * the constructor.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.FilterRightSpeicaBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

public class FilterSpeciaRecyAdapter extends BaseQuickAdapter<FilterRightSpeicaBean, BaseViewHolder> {
    public FilterSpeciaRecyAdapter(int layoutResId, @Nullable List<FilterRightSpeicaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterRightSpeicaBean item) {
        // Sets the name text; the log line that follows records the name and the layout position.
        helper.setText(R.id.name, item.name);
        LogUtils.e("FilterSpeciaRecyAdapter--->" +item.name+"++++++++++++++++++"+helper.getLayoutPosition());
    }
}
