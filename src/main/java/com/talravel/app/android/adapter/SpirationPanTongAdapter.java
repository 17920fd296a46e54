/*
 * Lists Pantone colors as swatches with single selection, where the first swatch starts selected.
 * convert paints each row's background from the item's color string and shows the selection mark
 * on the chosen row. A tap replaces the selection with that row, passes its position and id to the
 * listener, and redraws every row so only one mark stays visible.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PanTongColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋靴模块--潘通
 */

public class SpirationPanTongAdapter extends BaseQuickAdapter<PanTongColorBean.ResultBean, BaseViewHolder> {

    private OnItemClickedListener mListener;
    /**
     * Holds exactly one position, as a string. The constructor seeds "0", and each click replaces
     * it.
     */
    private List<String> positionSelected = new ArrayList<>();

    public SpirationPanTongAdapter(int layoutResId, @Nullable List<PanTongColorBean.ResultBean> data) {
        super(layoutResId, data);
        positionSelected.add("0");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PanTongColorBean.ResultBean item) {
        RelativeLayout spitation_root = helper.getView(R.id.spitation_root);
        try {
            // Only an exact uppercase "#FFFFFF" is drawn as #EFEEE5. A color that fails to parse
            // clears the background to transparent.
            if (TextUtils.equals(item.color, "#FFFFFF")) {
                spitation_root.setBackgroundColor(Color.parseColor("#EFEEE5"));
            } else {
                spitation_root.setBackgroundColor(Color.parseColor(item.color));
            }
        } catch (Exception e) {
            spitation_root.setBackgroundColor(Color.TRANSPARENT);
        }


        spitation_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears before adding so only the tapped row stays marked. notifyDataSetChanged
                // then rebinds the row that was marked before.
                positionSelected.clear();
                positionSelected.add("" + helper.getLayoutPosition());
                if (mListener != null) {
                    mListener.onItemClicked(helper.getLayoutPosition(), item.getId());
                }
                notifyDataSetChanged();
            }
        });


        // setGone shows the mark when the position matches and hides it otherwise. This check uses
        // the adapter position, while the click stores the layout position.
        if (positionSelected.contains(helper.getAdapterPosition() + "")) {
            helper.setGone(R.id.selected_pantong, true);
        } else {
            helper.setGone(R.id.selected_pantong, false);
        }

    }


    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.mListener = listener;
    }


    public interface OnItemClickedListener {
        void onItemClicked(int position, String id);
    }
}
