/*
 * Binds each list entry of a circle home page bean to a card. It sets the card's side margins by
 * its position, fills in the title, description, publish date and picture, and opens a web view
 * screen with the entry's detail URL when the card is tapped.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CirclePageAdapterTwo extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans,BaseViewHolder>{

    public CirclePageAdapterTwo(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, CircleHomePageBean.ResultBean.ListBean.ListBeans item) {
        SimpleDraweeView imageView = holder.getView(R.id.item_type_two_iamge);
        LinearLayout layout = holder.getView(R.id.type_two_root);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
        // The first card gets only a right margin, the last only a left one and the rest both, so
        // neighbouring cards sit 10dp apart (5 + 5) and the outer edges get none. With a single
        // item, position 0 takes the first branch, so that card gets just a right margin.
        if (holder.getLayoutPosition() == 0) {
            params.setMargins(0, 0, SizeUtils.dp2px(5), 0);
        } else if (holder.getLayoutPosition() == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
        } else {
            params.setMargins(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);

        }
        layout.setLayoutParams(params);
        // Concatenating with "" turns a null field into the text "null" instead of passing null to
        // setText.
        holder.setText(R.id.item_type_two_title,""+item.title);
        holder.setText(R.id.item_type_two_des,""+item.des);
        // The publish time is passed to DateUtils with the pattern yyyy-MM-dd.
        holder.setText(R.id.item_type_two_time,""+DateUtils.timeStamp2Date(item.publish_time,"yyyy-MM-dd"));
        ImageLoadUtils.loadImage(imageView,item.title_picture);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,FashionCirlceWebViewActivity.class);
                // The detail URL travels under the extra key "web_view_address", so the key used
                // to read it must match this string.
                intent.putExtra("web_view_address",item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
