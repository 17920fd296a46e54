/*
 * Binds a blogger card for the logged-out focus list: name, picture count, fan count, optional
 * introduction, avatar and up to three square preview pictures. Tapping the card opens the blogger
 * details screen with the blogger id as an extra.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.blogger.BloggerDetailsActivityNew746;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BloggerFocusNoLoginAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {
    public BloggerFocusNoLoginAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        View rootBtn = helper.getView(R.id.root_btn);
        SimpleDraweeView headImage = helper.getView(R.id.blogger_head);
        SimpleDraweeView iamge1 = helper.getView(R.id.blogger_pic_1);
        SimpleDraweeView iamge2 = helper.getView(R.id.blogger_pic_2);
        SimpleDraweeView iamge3 = helper.getView(R.id.blogger_pic_3);
        // Concatenating with an empty string means a null id prints as "null" instead of failing.
        helper.setText(R.id.blogger_name,""+item.blogger_id);
        // The counts are labels joined to the raw values, so a null count also prints as "null".
        helper.setText(R.id.blogger_pics_number,"图片"+item.img_count);
        helper.setText(R.id.blogger_fans_number,"粉丝"+item.getColloectionNumber());
        // A null or empty introduction hides the description view; setGone with true makes it
        // visible again for recycled views.
        if(TextUtils.isEmpty(item.introduce)){
            helper.setGone(R.id.blogger_desc,false);
        }else{
            helper.setGone(R.id.blogger_desc,true);

            helper.setText(R.id.blogger_desc,item.introduce);
        }
        ImageLoadUtils.loadImage(headImage,item.profile_pic_url_hd);

        // All three preview slots share one square size, a third of the screen less 30dp. The
        // params objects are edited in place.
        int widther = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;
        ViewGroup.LayoutParams layoutParams = iamge1.getLayoutParams();
        layoutParams.height = widther;        layoutParams.width = widther;
        ViewGroup.LayoutParams layoutParams1 = iamge2.getLayoutParams();
        layoutParams1.height = widther;        layoutParams1.width = widther;
        ViewGroup.LayoutParams layoutParams2 = iamge3.getLayoutParams();
        layoutParams2.height = widther; layoutParams2.width = widther;
        // Up to the first three pictures are loaded; longer lists show their first three.
        // Slots beyond the list size are cleared.
        iamge1.setImageURI((Uri) null);
        iamge2.setImageURI((Uri) null);
        iamge3.setImageURI((Uri) null);
        // A null or empty picture list leaves all three slots cleared. With two pictures, only the
        // first two slots load and the third stays empty.
        if(item.piclist!=null&&!item.piclist.isEmpty()){
            if(item.piclist.size()==1){
                ImageLoadUtils.loadImage(iamge1,item.piclist.get(0).img_url);
            }else if(item.piclist.size()==2){
                ImageLoadUtils.loadImage(iamge1,item.piclist.get(0).img_url);
            ImageLoadUtils.loadImage(iamge2,item.piclist.get(1).img_url);
            }else if(item.piclist.size()>=3){
                ImageLoadUtils.loadImage(iamge1,item.piclist.get(0).img_url);
                ImageLoadUtils.loadImage(iamge2,item.piclist.get(1).img_url);
                ImageLoadUtils.loadImage(iamge3,item.piclist.get(2).img_url);

            }
        }
        // The item is captured as final, so the tap opens the blogger bound at this bind.
        // Rebinding a recycled view replaces the listener.
        rootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BloggerDetailsActivityNew746.class) ;
                intent.putExtra("blogger_id",item.blogger_id);
                mContext.startActivity(intent);
            }
        });
    }


    }
