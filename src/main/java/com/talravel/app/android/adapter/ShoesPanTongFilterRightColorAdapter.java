/*
 * Shows a grid of Pantone color swatches where at most one can be selected at a time. convert
 * fills each swatch from the item's rgb string and shows a white selection marker on the chosen
 * position. A tap calls addPosition, which either moves the selection or clears it if the same
 * swatch is tapped again. getSelecedColor returns the data item at the selected position, or null
 * when nothing is selected.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ShoesPantongBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋靴筛选  潘通  right color
 */
public class ShoesPanTongFilterRightColorAdapter extends BaseQuickAdapter<ShoesPantongBean.ResultBean, BaseViewHolder> {

    /**
     * The last position that was selected. It starts at 0, so the first selection also rebinds row
     * 0.
     */
    private int lastPosition;
    /**
     * Holds zero or one layout position; addPosition clears it before each add.
     */
    private List<Integer> positionList = new ArrayList<>();


    public ShoesPanTongFilterRightColorAdapter(int layoutResId, @Nullable List<ShoesPantongBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ShoesPantongBean.ResultBean item) {
        ImageView iamge_panTong = holder.getView(R.id.image_pan_tong);

        // Only items with an rgb string are clickable and can show the marker. Rows without one
        // get no image, no click handler and a hidden marker, so a recycled view keeps none of its
        // old state.
        if (item.getRgb() != null) {
            ColorDrawable drawable = new ColorDrawable(Color.parseColor(item.getRgb()));
            iamge_panTong.setImageDrawable(drawable);
            LogUtils.e("position--》" + holder.getLayoutPosition());
            iamge_panTong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPosition(holder.getLayoutPosition());
                }
            });

            if (positionList.contains(holder.getLayoutPosition())) {
                holder.setVisible(R.id.seclected_white, true);
            } else {
                holder.setVisible(R.id.seclected_white, false);
            }
        } else {
            iamge_panTong.setImageDrawable(null);
            iamge_panTong.setOnClickListener(null);
            holder.setVisible(R.id.seclected_white, false);
        }
    }

    /**
     * Selecting a new position clears the old one and rebinds both rows. Tapping the selected
     * position again empties the list, so no color is selected.
     */
    public void addPosition(int position) {
        if (!positionList.contains(position)) {
            positionList.clear();
            notifyItemChanged(lastPosition);
            positionList.add(position);
            notifyItemChanged(position);
            lastPosition = position;
        } else {
            positionList.clear();
            notifyItemChanged(position);
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * Reads the single stored position and looks it up in the adapter's current data.
     */
    public ShoesPantongBean.ResultBean getSelecedColor() {
        ShoesPantongBean.ResultBean selectedColorBean = null;
        if (!positionList.isEmpty()) {
            if (positionList.size() > 0) {
                int position = positionList.get(0);
                selectedColorBean = getData().get(position);
            }
        }
        return selectedColorBean;
    }

}
