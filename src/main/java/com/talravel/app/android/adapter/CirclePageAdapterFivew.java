/*
 * Shows one image per circle home-page item, taken from its cover_pic_6 field. Tapping any image
 * opens EducationWebViewActivity on the same fixed shop address with the is_buyshpp flag set,
 * whichever item was tapped.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Package-private, so only code in this package can create it.
 */
class CirclePageAdapterFivew extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean, BaseViewHolder> {


    public CirclePageAdapterFivew(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean item) {
        SimpleDraweeView imageFive = helper.getView(R.id.image_five);
        ImageLoadUtils.loadImage(imageFive,item.cover_pic_6);
        imageFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, EducationWebViewActivity.class);
                // The address is constant, so every row leads to the same page. Only the picture
                // differs from row to row.
                intent.putExtra("web_view_address", "http://shop.example/Buyshop-index.html?pagetype=mobile#/");
                intent.putExtra("is_buyshpp", true);
                mContext.startActivity(intent);

            }
        });
    }
}
