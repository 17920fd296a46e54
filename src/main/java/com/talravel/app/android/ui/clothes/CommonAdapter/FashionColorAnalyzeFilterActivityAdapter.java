/*
 * Lists filter colors in a grid. Entries of type 1 are full-row group headers and all others are
 * clickable swatches. A header takes its text from the parent_color of the entry after it.
 * positionList holds at most one selected position. Tapping a swatch selects it and clears the
 * previous one, or deselects it if already selected. The name, id and new state are then reported
 * to the listener set through setOnItemChoose.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.FilterRightCommonBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.MLoadRoundView;

import java.util.ArrayList;
import java.util.List;

/*
 *  颜色筛选列表的 adapter, type 为 1 的条目是分组标题
 */

public class FashionColorAnalyzeFilterActivityAdapter extends CommonBaseRecyclerAdapter<FilterRightCommonBean>{
    /**
     * Receives each select and deselect; it may be null, and is checked before every call.
     */
    private onItemChooseListener mListener;
    private int width;
    /**
     * Holds the selected swatch position or nothing, since it is cleared before each add.
     */
    List<Integer> positionList = new ArrayList<>();
    /**
     * The last selected position, starting at 0. It is redrawn on the next selection so its marker
     * disappears.
     */
    private int lastPosition;

    public FashionColorAnalyzeFilterActivityAdapter(Context ctx, List<FilterRightCommonBean> list) {
        super(ctx, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type field is used directly as the view type, and it picks the layout and the
        // span size.
        return mDatas.get(position).type;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Type 1 uses the header layout; every other value uses the swatch layout.
        return viewType == 1 ? R.layout.item_fashion_color_analyze_filter_layout_not : R.layout.item_fashion_color_analyze_filter_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final FilterRightCommonBean item) {
        LogUtils.e("color"+item.parent_color+"    "+position);
        if(getItemViewType(position) == 1){
            // A header at the last index has no next entry, so no title text is set for it.
            if(position+1 < mDatas.size()){
                TextView titleName = (TextView) holder.findViewById(R.id.color_title);
                titleName.setText(mDatas.get(position+1).parent_color);
            }
        }else{
            MLoadRoundView image = (MLoadRoundView) holder.findViewById(R.id.image_pan_tong);
            image.setMaskType(MLoadRoundView.MaskType.RECTANGLE);
            // A color is applied only when rgb is longer than 4 characters. Otherwise the image
            // is cleared.
            if(item.rgb != null && item.rgb.length() > 4){
                LogUtils.e("color---"+item.parent_color+"    "+position+"item.rgb"+item.rgb);
                ColorDrawable drawable = new ColorDrawable(Color.parseColor(item.rgb));
                image.setImageDrawable(drawable);
            }else{
                image.setImageDrawable(null);
            }
            // The marker visibility is set both ways, because a recycled holder may come from a
            // selected row.
            if(positionList.contains(position)){
                holder.setVisibility(R.id.seclected_white,View.VISIBLE);
            }else{
                holder.setVisibility(R.id.seclected_white,View.GONE);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound and is used as the selection
                    // key.
                    addPosition(position);
                }
            });
        }
    }

    private void addPosition(int position){
        //如果position包含在positionlist中,就要去掉,否则,就要加入
        if(positionList.contains(position)){
            // Deselecting clears the list, redraws just this row to hide its marker and reports
            // false.
            positionList.clear();
            notifyItemChanged(position);
            if(mListener !=null){
                mListener.setOnItemChooseLisener(mDatas.get(position).name,mDatas.get(position).id,false);
            }

        }else if(!positionList.contains(position)){
            // Selecting clears the old choice and redraws lastPosition to hide its marker. It then
            // adds and redraws the new row and reports true. On the first selection lastPosition
            // is 0, so row 0 is redrawn as well.
            positionList.clear();
            notifyItemChanged(lastPosition);
            positionList.add(position);
            notifyItemChanged(position);
            lastPosition = position;
            if(mListener !=null){
                mListener.setOnItemChooseLisener(mDatas.get(position).name,mDatas.get(position).id,true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only for a GridLayoutManager. A header takes the full span count, for
        // example 4 in a 4-column grid, and a swatch takes 1.
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    return itemViewType ==1 ? gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }

    public void setWidth(int width){
        this.width = width;
    }

    /**
     * isChecked is true for a new selection and false when the same swatch is tapped again.
     */
    public interface onItemChooseListener{
        void setOnItemChooseLisener(String name, String id, boolean isChecked);
    }
    public void setOnItemChoose(onItemChooseListener listenr){
        this.mListener = listenr;
    }
}
