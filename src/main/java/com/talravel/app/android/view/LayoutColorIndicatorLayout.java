/*
 * A horizontal strip of colour swatches, each showing a name, a percentage and a filled colour
 * circle, with one swatch outlined as selected. The caller passes the data list once in the
 * constructor, registers a click listener, and calls updatePosition to move the selection. The
 * adapter reads the outer layout's data, inflater, selection list and listener directly, so a
 * rebind always reflects their current values.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorlistBean;

import java.util.ArrayList;
import java.util.List;

public class LayoutColorIndicatorLayout extends LinearLayout {

    private List<ColorlistBean.ResultBean> descData;
    private Context context;
    private LayoutInflater mInflater;
    private CustomRecycleView mRecycleView;
    private IndicatorAdapter adapter;
    private OnItemClickListener mListener;
    /**
     * Holds the selected positions; updatePosition keeps it to exactly one entry, and it starts
     * with 0 so the first swatch is outlined before any selection.
     */
    private List<Integer> mClickPosition=new ArrayList<>();


    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * refreshed.
     */
    public LayoutColorIndicatorLayout(Context context, List<ColorlistBean.ResultBean> data) {
        super(context);

        this.context = context;
        this.descData = data;
        mInflater = LayoutInflater.from(context);
        mClickPosition.add(0);
        initView();
    }


    private void initView() {

        // Inflating with this layout as the root attaches the layout's views directly to it, so
        // the returned view is this layout itself.
        LinearLayout insertPoint = (LinearLayout) mInflater.inflate(R.layout.item_color_indicator_layout, this);
        mRecycleView = insertPoint.findViewById(R.id.indicator_head_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager. setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new IndicatorAdapter();
        mRecycleView.setAdapter(adapter);
    }



    //添加Item点击事件
    public void setOnItemClickListener (OnItemClickListener listener ){
        this.mListener=listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_color_indicator_adapter_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.color_background = view.findViewById(R.id.id_index_gallery_item_image);
            holder.color_name = view.findViewById(R.id.color_name);
            holder.color_percent = view.findViewById(R.id.color_percent);
            return holder;
        }

        @Override public void onBindViewHolder(final ViewHolder holder, int position) {

            holder.color_name.setText(descData.get(position).name);
            holder.color_percent.setText(descData.get(position).y + "%");
            //取出color
            holder.color_background.setImageResource(R.drawable.fade_resource_bg);
            // Requires the swatch background to be a GradientDrawable; Color.parseColor throws
            // IllegalArgumentException if rgb is not a valid colour string.
            GradientDrawable colordraw = (GradientDrawable) holder.color_background.getBackground();
            colordraw.setColor(Color.parseColor(descData.get(position).rgb));
            ColorDrawable mColorDrawable = new ColorDrawable(Color.parseColor(descData.get(position).rgb));
            // This colour drawable replaces the image resource set a few lines above, so the
            // swatch shows the entry's colour.
            holder.color_background.setImageDrawable(mColorDrawable);

            //如果被选中
            if (mClickPosition.contains(position)){

                holder.color_background.setBorderColor (context.getResources().getColor(R.color.color_ff3c74));

            }else {

                holder.color_background.setBorderColor (Color.WHITE);
            }


           //item点击事件
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v,holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override public int getItemCount() {
            // A null or empty list yields zero rows, so no row is ever bound against missing data.
            return descData != null && descData.size() > 0 ? descData.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            ColorRoundBackGroupView color_background;
            TextView color_name;
            TextView color_percent;

            public ViewHolder(View mView) {
                super(mView);
            }

        }

        public void updata() {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection with the single given position, rebinds every row so the old outline
     * clears, then asks the list to scroll that swatch to the centre.
     */
    public void updatePosition(int position) {
        mClickPosition.clear ();
        mClickPosition.add (position);
        adapter.updata();
        mRecycleView.smoothToCenter(position);
    }
}
