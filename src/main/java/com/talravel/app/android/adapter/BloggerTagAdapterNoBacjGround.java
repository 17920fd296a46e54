/*
 * Binds each tag name onto a fixed light background with black text, with no selection state and
 * no click handling in convert.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.BloggerTagBean;

import java.util.List;

public class BloggerTagAdapterNoBacjGround extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {
    public OnItemClickedListener mListener;

    public BloggerTagAdapterNoBacjGround(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        // A null item leaves the recycled view as it was.
        if (item != null) {
            helper.setText(R.id.spiration_title, item.tag_name + "");
            final TextView title = helper.getView(R.id.spiration_title);
            title.setBackground(mContext.getResources().getDrawable(R.drawable.corners_radius_5dp_ffedeff5_bg));
            title.setTextColor(Color.parseColor("#000000"));
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener l) {
        this.mListener = l;
    }

    /**
     * Takes a tag's name and id.
     */
    public interface OnItemClickedListener {
        void onItemClicked(String name, String id);
    }
}
