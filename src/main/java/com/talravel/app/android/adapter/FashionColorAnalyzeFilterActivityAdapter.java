/*
 * Shows a grid of color swatches grouped under full-width title rows, and allows at most one
 * swatch to be selected at a time. Type 1 items are titles that span the grid through the
 * span-size lookup and show the parent color of the next item. Tapping a swatch goes through
 * addPosition, which updates positionList and lastPosition, refreshes the affected rows, and
 * reports the item's name, id and new selected state to the listener.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.MLoadRoundView;

import java.util.ArrayList;
import java.util.List;

public class FashionColorAnalyzeFilterActivityAdapter extends CommonBaseRecyclerAdapter<FilterRightCommonBean> {
    /**
     * Holds at most one position, the selected swatch, because addPosition clears it before every
     * add.
     */
    List<Integer> positionList = new ArrayList<>();
    /**
     * The previously selected position, rebound when another swatch is picked so its highlight
     * disappears.
     */
    private int lastPosition;
    private int width;
    private onItemChooseListener mListener;

    public FashionColorAnalyzeFilterActivityAdapter(Context context, List<FilterRightCommonBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // A value of 1 marks a title row; any other value is a swatch.
        return mDatas.get(position).type;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_fashion_color_analyze_filter_layout_not;
        } else {
            return R.layout.item_fashion_color_analyze_filter_layout;
        }

    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, FilterRightCommonBean item) {
        LogUtils.e("color" + item.parent_color + "    " + position);
        if (getItemViewType(position) == 1) {
            // A title row shows the parent_color of the item after it, the first swatch of its
            // group; a title at the end of the list gets no text set.
            if (position + 1 < mDatas.size()) {
                ((TextView) holder.findViewById(R.id.color_title)).setText(mDatas.get(position + 1).parent_color);
            }
        } else {
            MLoadRoundView roundView = ((MLoadRoundView) holder.findViewById(R.id.image_pan_tong));
            roundView.setMaskType(MLoadRoundView.MaskType.RECTANGLE);
            // The white overlay marks the selected swatch.
            if (positionList.contains(position)) {
                holder.setVisibility(R.id.seclected_white, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.seclected_white, View.GONE);

            }
            roundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPosition(position);
                }
            });
        }
    }

    private void addPosition(int position) {
        // Tapping the selected swatch deselects it and reports false. Tapping another one replaces
        // the selection, rebinds the old and new rows, and reports true; e.g. with 4 selected,
        // tapping 7 refreshes 4 and 7 and lastPosition becomes 7.
        if (positionList.contains(position)) {
            positionList.clear();
            notifyItemChanged(position);
            if (mListener != null) {
                mListener.setOnItemChooseLisener(mDatas.get(position).name, mDatas.get(position).id, false);
            }
        } else if (!positionList.contains(position)) {
            positionList.clear();
            notifyItemChanged(lastPosition);
            positionList.add(position);
            notifyItemChanged(position);
            lastPosition = position;
            if (mListener != null) {
                mListener.setOnItemChooseLisener(mDatas.get(position).name, mDatas.get(position).id, true);
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Title rows take the grid's full span count, and swatches take one cell.
                    if (getItemViewType(position) == 1) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });


        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnItemChoose(onItemChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the tapped item's name and id, plus whether it is now selected.
     */
    public interface onItemChooseListener {
        void setOnItemChooseLisener(String color, String id, boolean isSelect);
    }

}
