/*
 * Draws a column bean itself as one full-width banner image. A tap opens EducationWebViewActivity
 * on a fixed shop page, whatever the bean holds.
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
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Package-private; FindPageAdapter builds it for column 69 with a one-element list holding the
 * column bean.
 */
class FindPageAdapter69 extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean, BaseViewHolder> {

    public FindPageAdapter69(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean bean) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ImageLoadUtils.loadImage(image, bean.cover_pic_6);
        // Height is the screen width divided by 2.72, and width is the screen width less 20dp; a
        // 1080-pixel screen with dp2px(20f) returning 60 requests 1020 by 397 (1080 / 2.72 =
        // 397.06).
        double height = ScreenUtils.getScreenWidth() / 2.72;
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f);
        ImageLoadUtils.loadImageWithSize(image, bean.cover_pic_6, width, (int) height);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EducationWebViewActivity.class);
                intent.putExtra("web_view_address", "http://shop.example/Buyshop-index.html?pagetype=mobile#/");
                // The page address is fixed and this boolean extra is always true, so every banner
                // leads to the same page.
                intent.putExtra("is_buyshpp", true);
                mContext.startActivity(intent);
            }
        });
    }
}
