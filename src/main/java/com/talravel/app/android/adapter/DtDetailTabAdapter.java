/*
 * Renders tab labels from name_zh and colours the checked tab with one colour resource and the
 * others with another. Selection lives in each bean's isCheck, so callers change that flag and
 * refresh the adapter.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DtDetailBean;

import java.util.List;

public class DtDetailTabAdapter extends BaseQuickAdapter<DtDetailBean.IndexerBean.ListBean,BaseViewHolder>{



    public DtDetailTabAdapter(int layoutResId, @Nullable List<DtDetailBean.IndexerBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DtDetailBean.IndexerBean.ListBean item) {
        helper.setText(R.id.text,item.name_zh);
        // Both branches set a colour so a recycled row never keeps a previous highlight.
        if (item.isCheck){
            helper.setTextColor(R.id.text,mContext.getResources().getColor(R.color.color_ff3c74));

        }else {
            helper.setTextColor(R.id.text,mContext.getResources().getColor(R.color.color_000000));
        }

    }
}
