/*
 * Binds draggable palette rows, each with a title and a horizontal bar built from colour strips,
 * one strip per colour group entry, sized by weight. Drag handling comes from
 * BaseItemDraggableAdapter, and the row layout is fixed to item_pallet rather than passed in.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PalletBean;

import java.util.List;

public class PalletAdapter extends BaseItemDraggableAdapter<PalletBean.ResultBean, BaseViewHolder> {

    private int mScreenWidth;

    public PalletAdapter(@Nullable List<PalletBean.ResultBean> data, int screenWidth) {
        super(R.layout.item_pallet, data);
        this.mScreenWidth = screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, PalletBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_content);
        // Recycled rows still hold the strips of the item they showed before; clearing first stops
        // strips from piling up across binds.
        linearLayout.removeAllViews();
        List<PalletBean.ResultBean.ColorGroupBean> color_group = item.getColor_group();
        // one colour strip per group entry, weighted by its width
        for (int i = 0; i < color_group.size(); i++) {
            PalletBean.ResultBean.ColorGroupBean colorGroupBean = color_group.get(i);
            View view = new View(mContext);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would stop binding this row.
            view.setBackgroundColor(Color.parseColor(colorGroupBean.getCol()));
            // Zero width with a weight shares the bar's width among strips by weight, and -1 is
            // MATCH_PARENT for height. For example, weights 1 and 3 give 25% and 75% of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, colorGroupBean.getWid());
            linearLayout.addView(view, layoutParams);
        }
    }
}
