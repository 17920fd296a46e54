/*
 * Renders one cell per sign-in day. Each cell shows the day label and, when that day carries
 * points, a "+N" text with an icon beside it.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.SignInBean;

import java.util.List;

public class SignInDayAdapter extends BaseQuickAdapter<SignInBean.ResultBean.IntegralListBean, BaseViewHolder> {
    public SignInDayAdapter(int layoutResId, @Nullable List<SignInBean.ResultBean.IntegralListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.ResultBean.IntegralListBean item) {
        helper.setText(R.id.tv_day,item.getDay());
        // Points arrive as a string. Null, empty and "0" all count as no reward, so a zero day
        // hides the badge instead of showing "+0".
        String integral = item.getIntegral();
        if (TextUtils.isEmpty(integral)||integral.equals("0")){
            helper.setVisible(R.id.tv_signIntegral,false);
            helper.setVisible(R.id.image,false);
        }else {
            helper.setVisible(R.id.tv_signIntegral,true);
            helper.setVisible(R.id.image,true);
            helper.setText(R.id.tv_signIntegral,"+"+integral);
        }
    }
}
