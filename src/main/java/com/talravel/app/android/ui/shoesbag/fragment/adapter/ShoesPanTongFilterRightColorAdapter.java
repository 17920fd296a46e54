/*
 * Shows selectable colour swatches and tracks at most one chosen swatch by its position. A tap
 * toggles the selection through addPosition, which refreshes only the affected rows so bindData
 * redraws the white selection mark. getSelecedColor returns the chosen entry, and updataRec
 * replaces the data and drops any selection.
 */
package com.talravel.app.android.ui.shoesbag.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.ShoesPantongBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoesPanTongFilterRightColorAdapter extends CommonBaseRecyclerAdapter<ShoesPantongBean.ResultBean> {
    /**
     * Holds zero or one position, because addPosition clears it before every add.
     */
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Position of the last selected swatch, starting at 0; it is used to redraw that swatch when
     * another one is picked.
     */
    private int lastPosition;

    public ShoesPanTongFilterRightColorAdapter(Context ctx, List<ShoesPantongBean.ResultBean> list) {
        super(ctx, list);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_pan_tong_color_right_adapter_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ShoesPantongBean.ResultBean item) {
        ImageView image = (ImageView) holder.findViewById(R.id.image_pan_tong);

        if (item.getRgb() != null) {
            // Color.parseColor throws on an unreadable string, so a non-null rgb must be a valid
            // colour.
            ColorDrawable gradientDrawable = new ColorDrawable(Color.parseColor(item.getRgb()));
            image.setImageDrawable(gradientDrawable);
            LogUtils.e("position--》"+position);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPosition(position);
                }
            });
            // The mark follows positionList, so a recycled row shows it only at the selected
            // position.
            if (positionList.contains(position)) {
                holder.setVisibility(R.id.seclected_white, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.seclected_white, View.GONE);
            }
        } else {
            image.setImageDrawable(null);
            image.setOnClickListener(null);
            holder.setVisibility(R.id.seclected_white, View.GONE);
        }
    }

    /**
     * Example: with 2 selected, tapping 5 clears the list, redraws 2, records 5 and redraws 5.
     * Tapping 5 again clears the list and redraws 5, leaving nothing selected while lastPosition
     * stays 5.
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


    public void updataRec(List<ShoesPantongBean.ResultBean> result) {
        // The selection is cleared because old positions would otherwise point into the new list.
        positionList.clear();
        mDatas = result;
        notifyDataSetChanged();

    }

    public ShoesPantongBean.ResultBean getSelecedColor() {

        if (!positionList.isEmpty() && positionList.size() > 0) {

            // The stored position is read against the current list; updataRec keeps the two in
            // step by clearing the selection on each replacement.
            return mDatas.get(positionList.get(0));
        }
        return null;
    }

    public List<ShoesPantongBean.ResultBean> getListData() {
        return mDatas;
    }
}
