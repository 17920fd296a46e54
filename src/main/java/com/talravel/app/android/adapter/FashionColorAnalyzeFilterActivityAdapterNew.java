/*
 * Shows a list of colour groups, each a header row that can expand into a five-column grid of that
 * group's colours. A header's title turns red when the selected colour id belongs to that group.
 * `positions` holds the one open group, so tapping a header closes every other group and rebinds
 * the whole list. Each time an open group is bound it gets a new sub-adapter, which is kept in
 * `adapterList` by position so `removeSelected` can clear their picks later. A colour picked in a
 * grid is passed to `onItemChooseListener` along with the group title, and the selected id is then
 * cleared.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.FasionColorFilterNewBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.DividerGridItemDecoration;
import com.talravel.app.android.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 色彩搭配
 */
public class FashionColorAnalyzeFilterActivityAdapterNew extends CommonBaseRecyclerAdapter<FasionColorFilterNewBean.ResultBean> {
    private onItemChooseListener mListener;
    /**
     * Id of the selected colour, set by `setSelectedColorId`. It is emptied by `removeSelected`
     * and whenever a colour is picked in a sub-grid, and it starts out null.
     */
    private String colorId;

    public FashionColorAnalyzeFilterActivityAdapterNew(Context mContext, List<FasionColorFilterNewBean.ResultBean> mDatas) {
        super(mContext, mDatas);

    }


    /**
     * The open group's index, stored as a string. The click handler clears this list before
     * adding, so it never holds more than one entry.
     */
    List<String> positions = new ArrayList<>();
    //存放所有的色彩adapter，
    private Map<String, FashionColorAbayzeSubAdapter> adapterList = new HashMap<>();

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_fashion_color_analyze_filter_layout_new;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final FasionColorFilterNewBean.ResultBean item) {
        TextView textView = (TextView) holder.findViewById(R.id.title_color_filter);
        ImageView imageView = (ImageView) holder.findViewById(R.id.title_color_filter_arr);
        RelativeLayout relativeLayout = (RelativeLayout) holder.findViewById(R.id.color_filter_container);
        RecyclerView mrecyclerView = (RecyclerView) holder.findViewById(R.id.title_color_recy);
        textView.setText(item.title + "");
        FashionColorAbayzeSubAdapter adapter;
        // The header is highlighted only when `colorId` is among this group's children.
        if (hasChildId(item.child, colorId)) {
            textView.setTextColor(Color.parseColor("#ff3c61"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        if (positions.contains(position + "")) {
            imageView.setImageResource(R.mipmap.down);
            mrecyclerView.setVisibility(View.VISIBLE);
            // A new sub-adapter is built on every bind of an open group, so its selection starts
            // from `colorId` and not from any earlier instance.
            adapter = new FashionColorAbayzeSubAdapter(R.layout.item_color_filter_sub_layout, item.child);
            adapter.setSelectedId(colorId);
            adapter.setOnSunColorChooesedListener(new FashionColorAbayzeSubAdapter.OnSunColorChooesed() {
                @Override
                public void onItemChooesed(String title, boolean isUp) {
                    if (mListener != null) {
                        mListener.setOnItemChooseLisener(item.title, title, isUp);
                    }
                    // Only the field is cleared here, with no rebind, so header colours keep their
                    // old state until the next `notifyDataSetChanged`.
                    colorId = "";
                }
            });

            mrecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 5));
            // Recycled holders keep their decorations, so this check stops dividers from stacking
            // up on each rebind.
            if (mrecyclerView.getItemDecorationCount() == 0) {
                mrecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
            }
            // This overwrites the adapter for this position. Entries for groups that have since
            // been closed stay in the map.
            adapterList.put(position + "", adapter);
            mrecyclerView.setAdapter(adapter);
        } else {
            imageView.setImageResource(R.mipmap.up_arr);
            mrecyclerView.setVisibility(View.GONE);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles: tapping the open group closes it, and tapping another group
                // moves the open slot there. For example, with `["2"]`, tapping 2 gives `[]` and
                // tapping 4 gives `["4"]`.
                if (positions.contains(position + "")) {
                    positions.clear();
                } else {
                    positions.clear();
                    positions.add(position + "");
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns false for a null or empty child list. Otherwise it builds a probe child carrying
     * only `colorId` and relies on `ChildBean.equals` through `contains` to find a match.
     */
    private boolean hasChildId(List<FasionColorFilterNewBean.ResultBean.ChildBean> childBeanList, String colorId) {
        if (childBeanList == null || childBeanList.size() < 1) {
            return false;
        }
        LogUtils.e("colorId--->" + colorId);
        FasionColorFilterNewBean.ResultBean.ChildBean tem = new FasionColorFilterNewBean.ResultBean.ChildBean();
        tem.id = colorId;
        return childBeanList.contains(tem);

    }


    //筛选重置操作
    public void setSelectedColorId(String colorId) {
        // Stores the id and rebinds, so headers recolour and any open grid is rebuilt with this id
        // preselected.
        this.colorId = colorId;
        notifyDataSetChanged();
    }

    /**
     * Clears `colorId` and the `positionList` of every stored sub-adapter, including ones whose
     * group is no longer open, then rebinds.
     */
    public void removeSelected() {
        colorId = "";
        if (adapterList != null && adapterList.size() > 0) {
            for (Map.Entry<String, FashionColorAbayzeSubAdapter> entry : adapterList.entrySet()) {
                FashionColorAbayzeSubAdapter value = entry.getValue();
                if (value != null) {
                    value.positionList.clear();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemChoose(onItemChooseListener listener) {
        this.mListener = listener;
    }

    public interface onItemChooseListener {
        /**
         * The first argument, though named `position`, receives the group title. The second is the
         * chosen colour's title.
         */
        public void setOnItemChooseLisener(String position, String title, boolean isUp);
    }
}
