/*
 * Shows Pantone swatches in a grid and lets the user pick at most one. A tap toggles that swatch:
 * its index sits in positionList and a white overlay marks it. lastPosition records which row to
 * redraw when the choice moves. updataRec swaps in new data and clears the choice, and
 * getSelecedColor returns the chosen bean or null.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.PanTongColorBean;

import java.util.ArrayList;
import java.util.List;

public class PanTongFilterRightColorAdapter extends CommonBaseRecyclerAdapter<PanTongColorBean.ResultBean> {

    private Object listData;
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Index of the last selected row, starting at 0, so the first selection also redraws row 0.
     */
    private int lastPosition;

    public PanTongFilterRightColorAdapter(Context ctx, List<PanTongColorBean.ResultBean> list) {
        super(ctx, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_pan_tong_color_right_adapter_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, PanTongColorBean.ResultBean item) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.image_pan_tong);
        if (item.getRgb() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(item.getRgb()));
            imageView.setImageDrawable(colorDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound.
                    addPosition(position);
                }
            });
            if (positionList.contains(position)) {
                holder.setVisibility(R.id.seclected_white, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.seclected_white, View.GONE);
            }
        } else {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            holder.setVisibility(R.id.seclected_white, View.GONE);
        }
    }

    public void addPosition(int position) {
        // Moving the choice, for example from 5 to 3: clear, redraw 5, add 3, redraw 3, then
        // lastPosition becomes 3.
        if (!positionList.contains(position)) {
            positionList.clear();
            notifyItemChanged(lastPosition);
            positionList.add(position);
            notifyItemChanged(position);
            lastPosition = position;
        } else {
            // Tapping the chosen swatch again leaves nothing selected and redraws it. Here
            // lastPosition normally equals position.
            positionList.clear();
            notifyItemChanged(position);
            notifyItemChanged(lastPosition);
        }
    }


    public void updataRec(List<PanTongColorBean.ResultBean> result) {
        // The selection is cleared before the swap so an old index cannot point into the new list.
        positionList.clear();
        mDatas = result;
        notifyDataSetChanged();
    }

    public PanTongColorBean.ResultBean getSelecedColor() {
        if (!positionList.isEmpty() && positionList.size() > 0) {
            // The stored index is read against the current mDatas.
            return mDatas.get(positionList.get(0));
        }
        return null;
    }

    public List<PanTongColorBean.ResultBean> getListData() {
        return mDatas;
    }
}
