/*
 * Shows Pantone color swatches in a RecyclerView where at most one swatch can be selected at a
 * time. Tapping a swatch calls addPosition, which updates positionList and redraws the rows
 * involved. bindData then shows the white marker only on the selected row. getSelecedColor reads
 * the selection back, and updataRec swaps in a new list with nothing selected.
 */
package com.talravel.app.android.adapter;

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

    /**
     * Holds at most one position, because addPosition clears the list before every add.
     */
    private List<Integer> positionList = new ArrayList<>();
    private Object listData;
    /**
     * Position that was selected last, starting at 0, so the old row can be redrawn when the
     * selection moves.
     */
    private int lastPosition;

    public PanTongFilterRightColorAdapter(Context context, List<PanTongColorBean.ResultBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getItemLayoutId(int type) {
        return R.layout.item_pan_tong_color_right_adapter_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, PanTongColorBean.ResultBean item) {
        ImageView image = (ImageView)holder.findViewById(R.id.image_pan_tong);

        // Rows whose rgb is null get no drawable, no click handler and no selection marker.
        if (item.getRgb() != null){
            image.setImageDrawable(new ColorDrawable(Color.parseColor(item.getRgb())));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index, so the row must be rebound after the list
                    // changes for taps to stay correct.
                    addPosition(position);
                }
            });
            if (positionList.contains(position))
                holder.setVisibility(R.id.seclected_white,View.VISIBLE);
            else
                holder.setVisibility(R.id.seclected_white,View.GONE);
        } else {
            image.setImageDrawable(null);
            image.setOnClickListener(null);
            holder.setVisibility(R.id.seclected_white,View.GONE);
        }
    }

    /**
     * Works as a toggle. If 1 is selected and 3 is tapped, the list is cleared, row 1 is redrawn,
     * 3 is added and redrawn, and lastPosition becomes 3. If 3 is then tapped again, the selection
     * is cleared and row 3 is redrawn, here through both notify calls.
     */
    public void addPosition(int position) {
        if (!positionList.contains(position)) {
            positionList.clear();
            notifyItemChanged(lastPosition);
            positionList.add(position);
            notifyItemChanged(position);
            lastPosition = position;
        }
        else{
            positionList.clear();
            notifyItemChanged(position);
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * Clears the selection before the swap so an old index does not mark a swatch in the new list.
     */
    public void updataRec(List<PanTongColorBean.ResultBean> mDatas){
        positionList.clear();
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Returns the single selected bean, or null when nothing is selected.
     */
    public PanTongColorBean.ResultBean getSelecedColor(){
        if (!positionList.isEmpty() && positionList.size()>0){
            return mDatas.get(positionList.get(0));
        }else{
            return null;
        }
    }

    public List<PanTongColorBean.ResultBean> getListData() {
        return mDatas;
    }
}
