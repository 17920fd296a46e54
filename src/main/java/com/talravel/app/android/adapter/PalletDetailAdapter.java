/*
 * Binds single colour rows: the name_zh text as title, the name and colour string side by side, a
 * background filled with that colour, and a row height taken directly from the item.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorViewBean;

import java.util.List;

public class PalletDetailAdapter extends BaseQuickAdapter<ColorViewBean, BaseViewHolder> {

    public PalletDetailAdapter(int layoutResId, @Nullable List<ColorViewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorViewBean item) {
        helper.setText(R.id.tv_title, item.getName_zh());
        helper.setText(R.id.tv_color, item.getName() + "  " + item.getColor());
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_content);
        // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        relativeLayout.setBackgroundColor(Color.parseColor(item.getColor()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The item's height is applied as a raw pixel value, and the cast assumes the container's
        // parent is a LinearLayout.
        layoutParams.height = item.getHeight();
        relativeLayout.setLayoutParams(layoutParams);
    }
}
