/*
 * Binds article cards with a designer line, the title as the description, the publish time as
 * yyyy-MM-dd, and a title picture. Margins are chosen per position so that neighbours sit 10 dp
 * apart with flush outer edges. Tapping a card opens FashionCirlceWebViewActivity at the item's
 * fashion_detail_url.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class CirclePageAdapterThree extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans, BaseViewHolder> {
    public CirclePageAdapterThree(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean.ListBeans item) {

        SimpleDraweeView iamge = helper.getView(R.id.item_type_three_iamge);

        LinearLayout root = helper.getView(R.id.type_three_root);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();

        // The first card gets only a right margin and the last only a left one. A single-item list
        // matches the first branch, so its only card gets a right margin.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
        } else if (helper.getLayoutPosition() == getData().size() - 1){
            layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
        }else {
            layoutParams.setMargins(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
        }

        // Reassigning the params makes the view lay out again with the changed margins.
        root.setLayoutParams(layoutParams);


        // Visibility is set in both branches because holders are recycled: a row that hid an empty
        // designer is made visible again when it is bound to an item that has one.
        if (TextUtils.isEmpty(item.designer)){
            helper.setVisible(R.id.item_type_three_title,false);
        }else {
            helper.setVisible(R.id.item_type_three_title,true);
            helper.setText(R.id.item_type_three_title, item.designer + "");
        }
        helper.setText(R.id.item_type_three_title, item.designer + "");
        // The title goes into the description view here, while the title view carries the
        // designer.
        helper.setText(R.id.item_type_three_des, item.title + "");
        helper.setText(R.id.item_type_three_time, DateUtils.timeStamp2Date(item.publish_time,"yyyy-MM-dd") + "");

        ImageLoadUtils.loadImage(iamge,item.title_picture);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                // Opens the item's own detail page. The address is read from the web_view_address
                // extra.
                intent.putExtra("web_view_address", item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
