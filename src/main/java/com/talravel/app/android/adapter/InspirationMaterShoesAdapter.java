/*
 * Shows a two-column grid of picture tiles, one per list item, with an optional brand line and a
 * title built from season and publish date. Each bind sets fixed 5 dp margins and sizes the image
 * from the screen width and a dimension resource. It then asks ImageLoadUtils to load the
 * middle-size picture. Tapping a tile sends the picture id, picture address and current row
 * position to the listener.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.XbListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description：放大图adapter
 */

public class InspirationMaterShoesAdapter extends BaseQuickAdapter<XbListBean.ResultBean.ListBean,BaseViewHolder> {

    //item子项点击监听

    private OnInfoMationAdapterItemClickListener mListener;

    public InspirationMaterShoesAdapter(int layoutResId, @Nullable List<XbListBean.ResultBean.ListBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.mListener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final XbListBean.ResultBean.ListBean item) {
        SimpleDraweeView mSrc=helper.getView(R.id.inspirtion_materier);
        LinearLayout linearLayout=helper.getView(R.id.datu_root);
        TextView mNewTitle=helper.getView(R.id.new_title);
        TextView mBrand=helper.getView(R.id.new_brand);
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // The margins are the same for every row, with 5 dp on each side.
        layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        ViewGroup.LayoutParams layoutParams1=mSrc.getLayoutParams();
        // getDimension returns pixels as a float, and the int cast truncates after halving. For
        // example, with a 1080 px screen and a 90.0 px dimension, the width is 495.
        layoutParams1.width= (int) ((ScreenUtils.getScreenWidth()-mContext.getResources().getDimension(R.dimen.specotor_space_30))/2);
        ScreenUtils.getScreenWidth();
        mContext.getResources().getDimension(R.dimen.specotor_space_30);
        ImageLoadUtils.setControllerListener(mSrc,item.middle_src+"",layoutParams1.width);
        // TextUtils.isEmpty covers both null and "", so the brand line is hidden in either case.
        if (TextUtils.isEmpty(item.brand)){
            mBrand.setVisibility(View.GONE);
        }else {
            mBrand.setVisibility(View.VISIBLE);
            mBrand.setText(item.brand+"");
        }
        // There are four cases. If both values are present, the title reads "A | B" for season A
        // and date B. If only one is present, the title shows that value alone. If both are
        // missing, the title view is hidden.
        if (!TextUtils.isEmpty(item.season)&&!TextUtils.isEmpty(item.publish_date)){
            mNewTitle.setText(item.season+" | "+item.publish_date);
            mNewTitle.setVisibility(View.VISIBLE);
        }else if (TextUtils.isEmpty(item.publish_date)&&!TextUtils.isEmpty(item.season)){
            mNewTitle.setText(item.season);
            mNewTitle.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(item.publish_date)&&TextUtils.isEmpty(item.season)){
            mNewTitle.setText(item.publish_date);
            mNewTitle.setVisibility(View.VISIBLE);
        }else {
            // Hiding the title explicitly matters because recycled holders may still be VISIBLE
            // from an earlier item.
            mNewTitle.setVisibility(View.GONE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other picture adapter, this passes picture_id first and the picture
                // address in the sixth slot. The position is sent as a string, taken at tap time.
                if (mListener!=null)
                    mListener.onInfoMationItemClicked(item.picture_id,"","0"," ","",item.middle_src,helper.getLayoutPosition()+"");
            }
        });
    }
}
