/*
 * Lists registered users. Each entry's name, mobile phone and position are copied into three text
 * views of the row layout given to the constructor.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.SignUpDetailBean;

import java.util.List;

public class SignUpDetailAdapter extends BaseQuickAdapter<SignUpDetailBean.ResultBean.UserlistBean, BaseViewHolder> {

    public SignUpDetailAdapter(int layoutResId, @Nullable List<SignUpDetailBean.ResultBean.UserlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpDetailBean.ResultBean.UserlistBean item) {
        // The bean fields are read directly, with no formatting or fallback, so each row shows
        // exactly the strings the bean holds.
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_phone,item.mobile_phone);
        helper.setText(R.id.tv_position,item.position);
    }
}
