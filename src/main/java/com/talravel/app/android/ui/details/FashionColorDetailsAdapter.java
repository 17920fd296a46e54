/*
 * Binds color analysis items into a RecyclerView. Each item shows a thumbnail, the season text, a
 * title and a row of colored strips whose widths follow each color's share. A tap reports the item
 * to two listeners: the SubColumnListDataInteface given to the constructor and handed to
 * BaseRecyclerAdapter, and the optional OnFasionColorDetailsClickListener set later. onRefresh
 * replaces the data list and onLoadMore appends to it, and each is followed by a full refresh.
 */
package com.talravel.app.android.ui.details;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
    /**
     * Optional second click listener. It stays null until setOnFasionColorDetailsClickListener is
     * called.
     */
    private OnFasionColorDetailsClickListener mListenersss;

    public interface OnFasionColorDetailsClickListener{
        void OnDetailsClick(int position, List<ColorlistPicBean.ResultBean> datas);
    }

    public FashionColorDetailsAdapter(Context ctx, List<ColorlistPicBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_coloranalysis_layout;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final ColorlistPicBean.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.color_img);
        // An empty URL clears the thumbnail. Otherwise it is sized to half the screen width.
        if (!TextUtils.isEmpty(item.getMin_picture())) {
            ImageLoadUtils.setControllerListener(image, item.getMin_picture(), ScreenUtils.getScreenWidth(mContext)/2);
        } else {
            image.setImageURI((Uri) null);
        }
        if (item.getAttr() != null) {
            // A null attr clears the text, so a recycled holder does not keep the previous item's
            // season.
            holder.setText(R.id.attr, item.getAttr().getSeason());
        } else {
            holder.setText(R.id.attr, "");
        }
        LinearLayout viewContainer = (LinearLayout) holder.findViewById(R.id.color_distr);//添加集合的布局
        holder.setText(R.id.color, item.getTitle() + " ");

        if (item.getColor_list() != null) {
            viewContainer.setVisibility(View.VISIBLE);
            // Holders are recycled, so the old strips are removed first. Otherwise they would pile
            // up with each bind.
            viewContainer.removeAllViews();
            for (int i = 0; i < item.getColor_list().size(); i++) {
                TextView textView = new TextView(mContext);
                try {
                    // An invalid rgb string leaves the strip without a background, but the strip
                    // is still added and keeps its share.
                    textView.setBackgroundColor(Color.parseColor(item.getColor_list().get(i).getRgb()));
                } catch (IllegalArgumentException e) {
                    Log.e("colorParseError", "");
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
                // The 200x200 size is overridden. Width 0 with a weight splits the container's
                // width by the per values, so per values of 30 and 70 give 30% and 70%.
                params.width = 0;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.weight = item.getColor_list().get(i).getPer();
                textView.setLayoutParams(params);
                viewContainer.addView(textView);
            }
        } else {
            viewContainer.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When both listeners are set, both fire, the interface listener first. The
                // position is the one captured at bind time.
                if (mListener != null) {
                    LogUtils.e("position_details  : " + position);
                    mListener.onListDataItemClick(item.getTitle(), item.getId(), -1, position, 0, 0, item.getMin_picture(), item.getShare_url());
                }
                if (mListenersss != null){
                    mListenersss.OnDetailsClick(position,mDatas);
                }
            }
        });
    }

    public void onRefresh(List<ColorlistPicBean.ResultBean> result) {
       // Keeps the given list by reference, so later onLoadMore calls append into the caller's
       // list.
       mDatas = result;
        notifyDataSetChanged();
        LogUtils.e("fashion_details_refresh");
    }

    public void onLoadMore(List<ColorlistPicBean.ResultBean> loadMoreBeanResult) {
        // Appends to whatever list is current, so that list must not be null.
        mDatas.addAll(loadMoreBeanResult);
        notifyDataSetChanged();
        LogUtils.e("fashion_details_loadMore");
    }

    public void setOnFasionColorDetailsClickListener(OnFasionColorDetailsClickListener l){
        mListenersss = l;
    }
}
