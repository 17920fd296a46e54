/*
 * Binds one article of a column as a row in a vertical list, showing designer name, title, publish
 * date and cover image. A tap on the row opens the article's detail URL in
 * FashionCirlceWebViewActivity.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FindPageAdapter57 extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans, BaseViewHolder> {

    public FindPageAdapter57(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean.ListBeans item) {
        SimpleDraweeView img = helper.getView(R.id.image);
        RelativeLayout rootView = helper.getView(R.id.root_view);
        // Empty-string concatenation turns a null field into the text null rather than passing
        // null on.
        helper.setText(R.id.name, "" + item.designer);
        helper.setText(R.id.desc, "" + item.title);
        helper.setText(R.id.time, "" + DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd"));
        // Unlike the other column adapters, no width or height is passed for this cover image.
        ImageLoadUtils.loadImage(img, item.title_picture);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                // The detail page receives only the URL, under the same web_view_address key the
                // other column adapters use.
                intent.putExtra("web_view_address", item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
