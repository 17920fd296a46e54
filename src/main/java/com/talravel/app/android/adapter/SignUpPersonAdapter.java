/*
 * Shows sign-up candidates with name, phone and position, plus a selection marker. The selection
 * state lives in each bean's ischeck flag, not in the views. Rows whose is_top is "1" show a fixed
 * marker image. All other rows get a tappable box that flips ischeck and redraws the list.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.SignUpPersonBean;

import java.util.List;

public class SignUpPersonAdapter extends BaseQuickAdapter<SignUpPersonBean.ResultBean, BaseViewHolder> {
    public SignUpPersonAdapter(int layoutResId, @Nullable List<SignUpPersonBean.ResultBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final SignUpPersonBean.ResultBean item) {
        helper.setText(R.id.tv_name,item.real_name);
        helper.setText(R.id.tv_phone,item.mobile);
        helper.setText(R.id.tv_company,item.position);
        // Two image views share one slot. checkBox is the tappable toggle and uncheckBox is a
        // static marker, and each branch below makes exactly one of them visible.
        final ImageView checkBox = helper.getView(R.id.checkBox);
        ImageView uncheckBox = helper.getView(R.id.uncheckBox);
        if (item.is_top.equals("1")){
            checkBox.setVisibility(View.GONE);
            uncheckBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            uncheckBox.setVisibility(View.GONE);
            // The image is chosen from ischeck on every bind, so a recycled row always reflects
            // its own bean's flag.
            if (item.ischeck) {
                checkBox.setImageResource(R.mipmap.check);
            } else {
                checkBox.setImageResource(R.mipmap.ncheck);
            }

            // A new listener is attached on each bind and captures this row's item. A tap flips
            // ischeck, then notifyDataSetChanged rebinds every row so the image switches between
            // the check and ncheck resources.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.ischeck = !item.ischeck;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
