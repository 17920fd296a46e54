/*
 * Binds each colour group to a row. The row's background comes from the group's colour string, and
 * two text views show the Chinese and the plain name, set to empty text when a name is missing.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorBordDetailBean;

import java.util.List;

public class DownLoadColorBordAdapter extends BaseQuickAdapter<ColorBordDetailBean.ResultBean.ColorGroupBean,BaseViewHolder>{


    public DownLoadColorBordAdapter(int layoutResId, @Nullable List<ColorBordDetailBean.ResultBean.ColorGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColorBordDetailBean.ResultBean.ColorGroupBean item) {
        TextView textView = (TextView) holder.getView(R.id.down_load_name);
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.down_load_root);
        TextView name_zh = (TextView) holder.getView(R.id.down_load_name_zh);
        // getCol must be a colour string Color.parseColor accepts, e.g. "#RRGGBB". Any value that
        // fails to parse is ignored, and the row background is cleared to transparent.
        try {
            layout.setBackgroundColor(Color.parseColor(item.getCol()));
        } catch (Exception e) {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        layout.getLayoutParams();
        // TextUtils.isEmpty treats null and "" the same. Setting "" explicitly stops a recycled
        // row from keeping the previous item's name.
        if (!TextUtils.isEmpty(item.getName_zh())){
            name_zh.setText(item.getName_zh());
        }else {
            name_zh.setText("");
        }
        // The same null-or-empty rule applies to the plain name.
        if (!TextUtils.isEmpty(item.getName())){
            textView.setText(item.getName());
        }else {
            textView.setText("");
        }
    }
}
