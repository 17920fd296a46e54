/*
 * Shows filter title chips with single selection, where the first chip starts selected. convert
 * sets each chip's text and styles it with the selected drawable and white text, or the unselected
 * drawable and black text. A tap stores that chip's layout position, sends the item's parentKey
 * and id to the listener, and redraws all chips.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.InfomationClothesFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋靴只带灵感 title
 */
public class SpirationTitleAdapter extends BaseQuickAdapter<InfomationClothesFilterBean.ResultBean.ValueBean,BaseViewHolder> {

    public OnItemClickedListener mListener;
    /**
     * Holds exactly one layout position, as a string. The constructor seeds "0", and each tap
     * replaces it.
     */
    private List<String> positionSelectedList = new ArrayList<>();

    public SpirationTitleAdapter(int layoutResId, @Nullable List<InfomationClothesFilterBean.ResultBean.ValueBean> data) {
        super(layoutResId, data);
        positionSelectedList.add("0");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfomationClothesFilterBean.ResultBean.ValueBean item) {
        helper.setText(R.id.spiration_title,""+item.getName());
        TextView title = helper.getView(R.id.spiration_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears before adding so only the tapped chip stays highlighted after the full
                // rebind.
                positionSelectedList.clear();
                positionSelectedList.add(""+helper.getLayoutPosition());
                if (mListener!=null){
                    // The id goes through string concatenation, so the listener always gets a
                    // String.
                    mListener.onItemClicked(item.parentKey,""+item.getId());
                }
                notifyDataSetChanged();
            }
        });
        // The style is set in both branches, so a recycled chip never keeps the highlight from the
        // row it showed before.
        if (positionSelectedList.contains(""+helper.getLayoutPosition())){
            title.setBackground(mContext.getResources().getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg));
            title.setTextColor(Color.parseColor("#ffffff"));
        }else{
            title.setBackground(mContext.getResources().getDrawable(R.drawable.corners_radius_5dp_ffedeff5_bg));
            title.setTextColor(Color.parseColor("#000000"));
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener listener){
        this.mListener = listener;
    }

    public interface OnItemClickedListener{
        void onItemClicked(String parentKey, String id);
    }
}
