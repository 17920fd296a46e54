/*
 * Shows a horizontal strip of thumbnails, one per image URI in descData, inside a
 * CustomRecycleView. The selected thumbnail gets a red rounded border. Selection starts at
 * position 0; updatePosition replaces it, rebinds all items and smoothly centres the strip on it.
 * Taps are forwarded to the registered OnItemClickListener, which decides whether to call
 * updatePosition.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talravel.app.android.R;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LayoutPicScanIndicatorLayout extends LinearLayout {
    private Context context;
    private final LayoutInflater mInflater;
    private List<String> descData;
    private CustomRecycleView mRecycleView;
    private IndicatorAdapter adapter;
    /**
     * Selected positions for the border highlight. The constructor seeds 0, and updatePosition
     * keeps exactly one entry.
     */
    private List<Integer> mClickPosition = new ArrayList<>();
    private OnItemClickListener mListener;

    public LayoutPicScanIndicatorLayout(Context context, List<String> descData) {
        super(context);
        this.context = context;
        // Kept by reference, so later changes to the caller's list appear only after
        // updatePosition triggers notifyDataSetChanged.
        this.descData = descData;
        this.mInflater = LayoutInflater.from(context);
        mClickPosition.add(0);
        initView();
    }

    private void initView() {
        LinearLayout contanier = (LinearLayout) mInflater.inflate(R.layout.item_color_indicator_layout, this);
        mRecycleView = (CustomRecycleView) contanier.findViewById(R.id.indicator_head_view);
        // 设置RecyclerView 布局方式为横向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new IndicatorAdapter();
        mRecycleView.setAdapter(adapter);
    }

    private class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.gl_recyclerview_items, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (descData != null && descData.size() > 0) {
                // Positions come from getItemCount, so they stay below descData.size() and get is
                // in range.
                if (descData.size() >= position) {
                    String uriString = descData.get(position);
                    ImageLoadUtils.loadImage(holder.iv, uriString);
                }
            }

            // Every item gets 4dp corners and a 2dp border that is either red or transparent. The
            // thumbnail size therefore stays the same when selection moves, and recycled holders
            // lose a stale red border.
            RoundingParams roundingParams1 = RoundingParams
                    .fromCornersRadius(UtilsDp2px.dp2px(context, 4));
            if (mClickPosition.contains(position)) {
                roundingParams1.setBorder(context.getResources().getColor(R.color.red_text), UtilsDp2px.dp2px(context, 2));
            } else {
                roundingParams1.setBorder(Color.TRANSPARENT, UtilsDp2px.dp2px(context, 2));
            }
            holder.iv.getHierarchy().setRoundingParams(roundingParams1);
            // A listener is attached only if one was registered when the item was bound.
            // getLayoutPosition is read at tap time, so the reported position is current even
            // after rebinds.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Null or empty data yields zero items.
            return descData != null && descData.size() > 0 ? descData.size() : 0;
        }

        public void updata() {
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = (SimpleDraweeView) itemView
                        .findViewById(R.id.imgView);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View focusedView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * For example, updatePosition(3) makes the list [3], rebinds all items so only item 3 shows
     * the red border, and scrolls it to the centre.
     */
    public void updatePosition(int position) {
        mClickPosition.clear();
        mClickPosition.add(position);
        adapter.updata();
        mRecycleView.smoothToCenter(position);
    }
}
