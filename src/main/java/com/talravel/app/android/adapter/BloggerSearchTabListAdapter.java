/*
 * Binds blogger search results. Each row gets the blogger name, image count, video count when
 * above zero, fan count, and an introduction hidden when empty. It also loads the avatar and up to
 * three square preview thumbnails. Tapping a row opens the blogger details screen for logged-in
 * users and shows the login dialog otherwise. updateFocus sets blogger_follow on the matching
 * beans.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.blogger.BloggerDetailsActivityNew746;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BloggerSearchTabListAdapter extends BaseQuickAdapter<BloggerSearachBean.ResultBean, BaseViewHolder> {

    public BloggerSearchTabListAdapter(int layoutResId, @Nullable List<BloggerSearachBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerSearachBean.ResultBean item) {

        // A null item leaves the recycled row showing whatever it was last bound with.
        if (item == null) {
            return;
        }

        View rootBtn = helper.getView(R.id.root_btn);
        SimpleDraweeView bloggerHead = helper.getView(R.id.blogger_head);
        SimpleDraweeView pic1 = helper.getView(R.id.blogger_pic_1);
        SimpleDraweeView pic2 = helper.getView(R.id.blogger_pic_2);
        SimpleDraweeView pic3 = helper.getView(R.id.blogger_pic_3);

        helper.setText(R.id.blogger_name, item.getBlogger_id());
        helper.setText(R.id.blogger_pics_number,"动态" + item.getImg_count());
        TextView tvVideoNumber = helper.getView(R.id.blogger_video_number);
        // The video count view is hidden for zero or negative counts, so a recycled row does not
        // keep an old count.
        if (item.video_count>0){
            tvVideoNumber.setVisibility(View.VISIBLE);
            tvVideoNumber.setText("视频" + item.video_count);
        }else {
            tvVideoNumber.setVisibility(View.GONE);
        }
        helper.setText(R.id.blogger_fans_number,"粉丝" + item.getFansNumber());
        // setGone with false hides the introduction when it is null or empty; otherwise it is
        // shown and filled.
        if (TextUtils.isEmpty(item.getIntroduce())){
            helper.setGone(R.id.blogger_desc,false);
        }else {
            helper.setGone(R.id.blogger_desc,true);
            helper.setText(R.id.blogger_desc,item.getIntroduce());
        }


        ImageLoadUtils.loadImage(bloggerHead, item.getProfile_pic_url_hd());

        // Three tiles per row with 30dp of margins: on a 1080px screen at density 3 that is (1080
        // - 90) / 3 = 330px, and thumbnails are requested at 165px.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;
        ViewGroup.LayoutParams lp3 = pic1.getLayoutParams();
        lp3.height = width;
        lp3.width = width;

        ViewGroup.LayoutParams lp1 = pic2.getLayoutParams();
        lp1.height = width;
        lp1.width = width;

        ViewGroup.LayoutParams lp2 = pic3.getLayoutParams();
        lp2.height = width;
        lp2.width = width;

        // Slot n shows picture n. A list with fewer pictures clears the later slots, so a recycled
        // row does not keep the images it was last bound with.
        if (item.getPiclist() == null || item.getPiclist().isEmpty()) {
            pic1.setImageURI((Uri) null);
            pic2.setImageURI((Uri) null);
            pic3.setImageURI((Uri) null);
        }else if (item.getPiclist().size() == 1) {
            String img_url = item.getPiclist().get(0).getImg_url();
            ImageLoadUtils.showThumb(pic1, img_url, width / 2, width / 2);
            pic2.setImageURI((Uri) null);
            pic3.setImageURI((Uri) null);
        } else if (item.getPiclist().size() == 2) {
            String img_url = item.getPiclist().get(0).getImg_url();
            ImageLoadUtils.showThumb(pic1, img_url, width / 2, width / 2);
            ImageLoadUtils.showThumb(pic2, item.getPiclist().get(1).getImg_url(), width / 2, width / 2);
            pic3.setImageURI((Uri) null);
        } else if (item.getPiclist().size() >= 3) {
            String img_url = item.getPiclist().get(0).getImg_url();
            ImageLoadUtils.showThumb(pic1, img_url, width / 2, width / 2);
            ImageLoadUtils.showThumb(pic2, item.getPiclist().get(1).getImg_url(), width / 2, width / 2);
            ImageLoadUtils.showThumb(pic3, item.getPiclist().get(2).getImg_url(), width / 2, width / 2);
        }

        rootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    Intent intent = new Intent(mContext, BloggerDetailsActivityNew746.class);
                    // The details screen receives the blogger id under the extra key "blogger_id".
                    intent.putExtra("blogger_id",item.getBlogger_id());
                    mContext.startActivity(intent);
                } else {
                    CheckPowerUtils.showCheckLoginDialog(mContext);
                }
            }
        });
    }

    /**
     * Changes blogger_follow to "1" or "0" on every bean whose blogger id matches and calls no
     * notify method.
     */
    public void updateFocus(String bloggerId, boolean flag) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerSearachBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.getBlogger_id(), bloggerId)) {
                if (flag) {
                    resultBean.blogger_follow = "1";
                } else {
                    resultBean.blogger_follow = "0";
                }
            }
        }
    }
}
