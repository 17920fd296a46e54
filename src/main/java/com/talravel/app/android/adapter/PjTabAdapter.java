/*
 * Binds each tab bean's title and check flag to one text view, setting its colour, selected state
 * and fake bold together. A tab's look changes only when its bean's isCheck changes and the row is
 * bound again.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PjDetailTabBean;

import java.util.List;

/**
 * The tabs over a montage's pages: one title each, the checked one dark and bold.
 */
public class PjTabAdapter extends BaseQuickAdapter<PjDetailTabBean, BaseViewHolder> {
    public PjTabAdapter(int layoutResId, @Nullable List<PjDetailTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PjDetailTabBean item) {
        helper.setText(R.id.tv_tab_title, item.title)
                .setTextColor(R.id.tv_tab_title, item.isCheck ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        // setSelected lets state-list resources in the row layout follow the check as well.
        helper.getView(R.id.tv_tab_title).setSelected(item.isCheck);
        ((android.widget.TextView) helper.getView(R.id.tv_tab_title)).getPaint().setFakeBoldText(item.isCheck);
    }
}
