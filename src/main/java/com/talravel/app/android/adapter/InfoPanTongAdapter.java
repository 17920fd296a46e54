/*
 * Binds colour entries to RecyclerView cells that show a rounded swatch, a title, a name and the
 * raw rgb string. convert sizes the swatch to half the screen width, fills it with a ColorDrawable
 * parsed from rgb, and forwards taps to the listener passed to the constructor. The listener
 * receives the item's id, title, fav_type and share_url, a fixed type string and the row position.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.MLoadRoundView;

import java.util.List;

public class InfoPanTongAdapter extends BaseQuickAdapter<PantoneBean.ResultBean,BaseViewHolder> {
    /**
     * May be null, in which case taps are ignored.
     */
    private OnInfoMationAdapterItemClickListener mListener;

    public InfoPanTongAdapter(int layoutResId, @Nullable List<PantoneBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PantoneBean.ResultBean item) {
        LinearLayout pan_tong_root=(LinearLayout)holder.getView(R.id.pan_tong_root);
        RecyclerView.LayoutParams tempParams=(RecyclerView.LayoutParams)pan_tong_root.getLayoutParams();
        // All four position cases (first, second, even, odd) apply a 5 dp margin on every side.
        // The cast requires the root to sit directly in a RecyclerView.
        if(holder.getLayoutPosition()==0){
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }else if(holder.getLayoutPosition()==1){
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }else if(holder.getLayoutPosition()%2==0){
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }else{
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

        MLoadRoundView color_img=(MLoadRoundView) holder.getView(R.id.color_img);
        // The mask is set on every bind so that a recycled view always gets the round-rectangle
        // shape.
        color_img.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE);
        ViewGroup.LayoutParams layoutParams=color_img.getLayoutParams();
        // The swatch is the screen width less 30 dp, halved, for two per row; e.g. 1080 px with
        // dp2px(30)=90 gives 495 px. Only the width is changed, and the height stays as laid out.
        layoutParams.width=(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/2;
        color_img.setLayoutParams(layoutParams);
        // Appending "" turns a null field into the text "null" instead of passing null to setText.
        holder.setText(R.id.pant_tong_color_title,item.title+"");
        holder.setText(R.id.pan_tong_color_desc,item.name+"");
        holder.setText(R.id.pang_tong_color_value,item.rgb+"");

        // With an empty rgb the swatch is cleared. A
        // malformed rgb makes Color.parseColor throw IllegalArgumentException.
        if(!TextUtils.isEmpty(item.rgb)) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(item.rgb));
            color_img.setImageDrawable(colorDrawable);
        }else{
            color_img.setImageDrawable(null);
        }

        pan_tong_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // The listener gets type "6" and an empty picture string. The position is read
                    // when the tap happens.
                    mListener.onInfoMationItemClicked(item.id,item.title,"6",item.fav_type,item.share_url,"",holder.getLayoutPosition()+"");
                }
            }
        });

    }


}
