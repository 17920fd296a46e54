/*
 * Shows each string of the list as one weekday label, in list order; BaseQuickAdapter supplies the
 * layout and the row count.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;

import java.util.List;

/**
 * The row of weekday names above a sign-in calendar.
 */
public class SignInWeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SignInWeekAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry shows as an empty label rather than failing.
        helper.setText(R.id.tv_week, item == null ? "" : item);
    }
}
