/*
 * Binds color-analysis picture items through BaseRecyclerAdapter. Each row shows a thumbnail, the
 * season text, and a horizontal bar split into colored segments, each sized by that color's share.
 * Taps go to the SubColumnListDataInteface listener with the item's title, id, fav type, position
 * and picture and share URLs. onRefresh replaces the backing list and onLoadMore appends to it,
 * and both then redraw every row.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionColorDetailsAdapter extends BaseRecyclerAdapter<ColorlistPicBean.ResultBean> {


    public FashionColorDetailsAdapter(Context ctx, List<ColorlistPicBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_coloranalysis_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ColorlistPicBean.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.color_img);
        if (!TextUtils.isEmpty(item.getMin_picture()) ){
            // Loaded at half the screen width, e.g. 540 px on a 1080 px screen, and only when a
            // picture URL is present.
            ImageLoadUtils.setControllerListener(image, item.getMin_picture(), ScreenUtils.getScreenWidth(mContext)/2);

        }
        // The season text is set only when the item has attributes.
        if (item.getAttr() != null){
            holder.setText(R.id.attr, item.getAttr().getSeason());
        }
        LinearLayout view_container = (LinearLayout) holder.findViewById(R.id.color_distr);
        // recycled holders still carry the color bars of their previous item
        view_container.removeAllViews();

        // getColor_list must not be null, or this loop throws NullPointerException.
        for( int i=0; i< item.getColor_list().size(); i++) {
            TextView view = new TextView(mContext);
            try {
                // Color.parseColor throws on an unreadable rgb; the segment then has no background
                // but still takes its weighted width.
                view.setBackgroundColor(Color.parseColor(item.getColor_list().get(i).getRgb()));
            }catch (IllegalArgumentException e){
                Log.e("colorParseError", "");
            }
            // The 200 by 200 size is overridden at once. Width 0 with a weight makes the
            // LinearLayout share its width by each color's per value, e.g. per values of 60 and 40
            // give 60% and 40% of the bar.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
            lp.width = 0;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.weight = item.getColor_list().get(i).getPer();
            view.setLayoutParams(lp);
            view_container.addView(view);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                if (mListener != null ){
                    LogUtils.e("position_details  : " + position);
                    mListener.onListDataItemClick(item.getTitle(), item.getId(), item.getFav_type(), position, 0, 0, item.getMin_picture(), item.getShare_url());
                }
            }
        });
    }
    public void onRefresh(List<ColorlistPicBean.ResultBean> result) {
        // Swaps in the caller's list by reference, so a later onLoadMore appends into that same
        // list.
        mDatas = result;
        this.notifyDataSetChanged();
        LogUtils.e("fashion_details_refresh");
    }

    public void onLoadMore(List<ColorlistPicBean.ResultBean> result) {
        // The current list must be non-null and must accept addAll.
        mDatas.addAll(result);
        this.notifyDataSetChanged();
        LogUtils.e("fashion_details_loadMore");
    }

}
