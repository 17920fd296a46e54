/*
 * Binds one row of a day's schedule as a vertical timeline. Each row shows the hour, the brand
 * joined to the address with a middle dot when an address exists, and the connector lines.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.CalendarDayBean;

import java.util.List;

public class ItemSzzAdapter extends BaseQuickAdapter<CalendarDayBean.ResultBean.ListBean.HourBean, BaseViewHolder> {

    public ItemSzzAdapter(int layoutResId, @Nullable List<CalendarDayBean.ResultBean.ListBean.HourBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDayBean.ResultBean.ListBean.HourBean item) {
        helper.setText(R.id.tv_time, item.getHour());
        StringBuffer txt = new StringBuffer();
        txt.append(item.getBrand());
        if (!TextUtils.isEmpty(item.getAddress())) {
            txt.append(" · ");
            txt.append(item.getAddress());
        } else {
            txt.append("");
        }
        helper.setText(R.id.tv_desc, txt);

        View bottom = helper.getView(R.id.bottom);
        View top = helper.getView(R.id.top);

        // The first row hides its top line and the last row its bottom line: with three rows,
        // position 0 has no top line and position 2 no bottom line, and a single row hides both.
        // Both branches set visibility because rows are recycled.
        if (helper.getLayoutPosition() == mData.size()-1) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the top line's space, whereas GONE removes the bottom line from the
        // layout.
        if (helper.getLayoutPosition() == 0) {
            top.setVisibility(View.INVISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
        }
    }
}
