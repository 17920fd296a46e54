/*
 * Binds each circle list entry to a row with its formatted publish date, title, description and
 * cover image, a play badge for video entries, and a tap that opens the entry's detail page in the
 * web view activity. BaseQuickAdapter calls convert each time a row is bound, so all per-row state
 * is set again there on every bind.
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
import com.talravel.app.android.entity.CircleListBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleChannelListAdapter extends BaseQuickAdapter<CircleListBean.ResultBean,BaseViewHolder> {

    public CircleChannelListAdapter(int layoutResId, @Nullable List<CircleListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleListBean.ResultBean item) {
        // The Unix timestamp becomes a yyyy-MM-dd string. Concatenating with an empty string turns
        // a null field into the text "null" instead of passing null to setText.
        helper.setText(R.id.cirlce_list_time,""+ DateUtils.timeStamp2Date(item.publish_time,"yyyy-MM-dd"));
        helper.setText(R.id.cirlce_list_title,""+item.title);
        helper.setText(R.id.cirlce_list_des,""+item.des);
        SimpleDraweeView img = helper.getView(R.id.cicle_image);
        LinearLayout rootLayout = helper.getView(R.id.circle_root);
        ImageLoadUtils.loadImage(img,item.title_picture);
        RecyclerView.LayoutParams rootlp = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
        // Every row, first or not, ends up with 5dp margins on all four sides.
        if(helper.getLayoutPosition() == 0){
            rootlp.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else{
            rootlp.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }

        // The badge is set in both branches because recycled rows keep their previous visibility.
        // TextUtils.equals treats a null is_video as not "1".
        if(TextUtils.equals(item.is_video,"1")){
            helper.setVisible(R.id.play_video,true);
        }else{
            helper.setVisible(R.id.play_video,false);
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, FashionCirlceWebViewActivity.class);
                intent.putExtra("web_view_address",item.fashion_detail_url);
                mContext.startActivity(intent);
            }
        });
    }
}
