/*
 * Binds tag chips with single selection, tracked as layout positions stored as strings. The list
 * starts with "0", so the first chip is highlighted before any tap. A tap replaces the stored
 * position with its own, reports the tag's name and id, and redraws every chip so the one selected
 * before reverts to the plain style.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.BloggerTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 博主标签
 */
public class BloggerTagAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {
    /**
     * Holds exactly one entry: "0" from the constructor, then the position of the last tapped
     * chip.
     */
    private List<String> positionSelectedList = new ArrayList<>();
    public OnItemClickedListener mListener;


    public BloggerTagAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
        positionSelectedList.add("0");
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        if(item!=null){
            helper.setText(R.id.spiration_title, item.tag_name + "");
            final TextView title = helper.getView(R.id.spiration_title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positionSelectedList.clear();
                    // The position is stored as text and later matched with contains against each
                    // bound chip's position text.
                    positionSelectedList.add(helper.getLayoutPosition()+"");
                    if(mListener!=null){
                        mListener.onItemClicked(item.tag_name,item.id+"");
                    }
                    notifyDataSetChanged();
                }
            });
            // Selected chips get the filled background with white text and all others the grey one
            // with black text, so recycled views never keep the old style.
            if(positionSelectedList.contains(helper.getLayoutPosition()+"")){
                //选中
                title.setBackground(mContext.getResources().getDrawable( R.drawable.corners_radius_5dp_ff3c61_bg_replace));
                title.setTextColor(Color.parseColor("#ffffff"));
            }else{
                //未选中
                title.setBackground(mContext.getResources().getDrawable( R.drawable.corner_radius_15dp_efefef_bg_replace));
                title.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Without a listener a tap still moves the selection and redraws.
     */
    public void setOnItemClickedListener(OnItemClickedListener l){
        this.mListener = l;
    }

    public interface OnItemClickedListener{
        void onItemClicked(String name, String id);
    }
}
