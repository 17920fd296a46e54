/*
 * Binds one article of a column as a card in a vertical list, showing title, description, publish
 * date and a square cover image. A tap opens the article's detail URL in
 * FashionCirlceWebViewActivity.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FindPageAdapter58 extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans, BaseViewHolder> {

    public FindPageAdapter58(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean.ListBeans item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        CardView rootView = helper.getView(R.id.root_view);
        helper.setText(R.id.title, "" + item.title);
        // Only this column's card shows the des field, as its description line.
        helper.setText(R.id.desc, "" + item.des);
        helper.setText(R.id.time, DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd"));

        // Square side of 44% of the screen width (0.88 × 0.5); e.g. 1080 pixels gives 475.2, which
        // the casts below cut to 475 for both sides.
        double x = ScreenUtils.getScreenWidth() * 0.88 * 0.5;
        // The cover URL is loaded twice on the same view, first with no size and then at the
        // computed square.
        ImageLoadUtils.loadImage(image, item.title_picture);
        ImageLoadUtils.loadImageWithSize(image, item.title_picture, (int) x, (int) x);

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
