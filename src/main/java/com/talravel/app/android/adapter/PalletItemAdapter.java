/*
 * Shows a palette as a row of colored bars for BaseQuickAdapter: each bar is filled with the
 * item's color string and given a share of the screen width that was passed to the constructor.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PalletBean;

import java.util.List;

public class PalletItemAdapter extends BaseQuickAdapter<PalletBean.ResultBean.ColorGroupBean,BaseViewHolder> {

    private int mScreenWidth;

    public PalletItemAdapter(int layoutResId, @Nullable List<PalletBean.ResultBean.ColorGroupBean> data, int screenWidth) {
        super(layoutResId, data);
        mScreenWidth = screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, PalletBean.ResultBean.ColorGroupBean item) {
        View view = helper.getView(R.id.v_color);
        // Color.parseColor throws IllegalArgumentException when getCol() is not a color string it
        // can parse.
        view.setBackgroundColor(Color.parseColor(item.getCol()));
        // The cast needs the v_color view's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // wid is a percent of the screen width, and adding 0.5 before the int cast rounds to
        // nearest: 1080 * 0.33 = 356.4, plus 0.5 gives 356.9, cast to 356.
        params.width = (int) ((mScreenWidth * (item.getWid() / 100.0f)) + 0.5f);
        view.setLayoutParams(params);
    }
}
