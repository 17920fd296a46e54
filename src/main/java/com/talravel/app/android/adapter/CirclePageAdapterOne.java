/*
 * Binds article cards with a title, a title picture, and the publish time as yyyy-MM-dd in the
 * description slot. Margins are chosen per position so that cards sit 10 dp apart with flush outer
 * edges. A tap opens FashionCirlceWebViewActivity on the item's fashion_detail_url.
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

public class CirclePageAdapterOne extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean.ListBeans, BaseViewHolder> {
    public CirclePageAdapterOne(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean.ListBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean.ListBeans item) {

        SimpleDraweeView iamge = helper.getView(R.id.item_type_one_iamge);

        LinearLayout root = helper.getView(R.id.type_one_root);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();

        // Position 0 keeps only its right margin and the last position only its left one; others
        // get 5 dp on both sides. For a two-item list, positions 0 and 1 take the first two
        // branches, giving a 10 dp gap between them.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
        } else if (helper.getLayoutPosition() == getData().size() - 1){
            layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
        }else {
            layoutParams.setMargins(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
        }

        // Setting the params again triggers a new layout pass with the changed margins.
        root.setLayoutParams(layoutParams);

        helper.setText(R.id.item_type_one_title, item.title + "");
        // The time goes into the view named item_type_one_des. Concatenating with "" turns a null
        // result into the text "null".
        helper.setText(R.id.item_type_one_des, DateUtils.timeStamp2Date(item.publish_time,"yyyy-MM-dd") + "");

        ImageLoadUtils.loadImage(iamge,item.title_picture);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                // The item's detail address is the only extra. A null fashion_detail_url is passed
                // through as is.
                intent.putExtra("web_view_address", item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
