/*
 * Binds one article of a column as a square grid cell with title, publish date, a square
 * background and a cover image, all sized from half the usable screen width. A tap opens the
 * article's detail URL in FashionCirlceWebViewActivity.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FindPageAdapter56 extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans, BaseViewHolder> {

    public FindPageAdapter56(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean.ListBeans item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        RelativeLayout rootView = helper.getView(R.id.root_view);
        LinearLayout bottom_bg = helper.getView(R.id.bottom_bg);

        // Concatenating with an empty string shows a null title as the text null instead of
        // passing null to setText.
        helper.setText(R.id.title, "" + item.title);
        helper.setText(R.id.time, DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd"));

        // Half of the screen width less 30dp, used for both width and height so the cell is
        // square; e.g. a 1080-pixel screen with dp2px(30f) returning 90 gives (1080 - 90) / 2 =
        // 495.
        int height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_bg.getLayoutParams();
        params.width = height;
        params.height = height;
        bottom_bg.setLayoutParams(params);

        // The image is requested at that same square size, 495 by 495 in the example above.
        ImageLoadUtils.loadImageWithSize(image, item.title_picture, height, height);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                intent.putExtra("web_view_address", item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
