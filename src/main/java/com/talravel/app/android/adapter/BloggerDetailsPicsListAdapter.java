/*
 * Shows blogger pictures as a square three-column grid and opens a picture viewer on tap, gated by
 * login and a membership right. The viewer receives the whole current list through a shared data
 * holder, plus the tapped position in the intent. The update methods change list items in place
 * without notifying the adapter, so the caller must refresh the views.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.blogger.BloggerPicturenDetailsNew;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BloggerDetailsPicsListAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {





    public BloggerDetailsPicsListAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        // A null entry returns early, so the recycled view keeps whatever it showed before.
        if (item == null) {
            return;
        }
        SimpleDraweeView imageView = helper.getView(R.id.image);
        // Three columns: on a 1080px screen where 30dp is 90px, each cell is 330px square.
        int widther = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = widther;
        layoutParams.width = widther;
        imageView.setLayoutParams(layoutParams);


        ImageLoadUtils.loadImage(imageView, item.img_url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login. Logged-in users without the blogger right
                // get a toast and nothing opens.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                        ToastUtils.showShort("开通会员即可浏览~");
                        return;
                    }
                    Intent intent = new Intent();
                    // The position is sent as a string and is the layout position, so it counts
                    // any header rows.
                    intent.putExtra("position", "" + helper.getLayoutPosition());
                    intent.putExtra("type", 4);
                    Bundle bundle = new Bundle();

                    // The full list is stored under this key before the activity starts, so the
                    // viewer can page through the same items.
                    WeakDataHolder.getInstance().saveData("BloggetRec", mData);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, BloggerPicturenDetailsNew.class);
                    mContext.startActivity(intent);
                } else {
                    CheckPowerUtils.startLoginActivity(-1, mContext, null);

                }
            }
        });
    }

    /**
     * Matches items by blogger_id, sets pic_follow and moves collection_number by one. The count
     * is written back as a double, so "12" becomes "13.0". A count that fails to parse stays as it
     * was, while the flag still changes.
     */
    public void updateCollction(String getUuid, boolean b) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.blogger_id, getUuid)) {
                if (b) {
                    resultBean.pic_follow = "1";
                } else {
                    resultBean.pic_follow = "0";
                }
                try {
                    Double d = Double.parseDouble(resultBean.collection_number);
                    if (b) {
                        resultBean.collection_number = "" + (d + 1);
                    } else {
                        resultBean.collection_number = "" + (d - 1);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Every item whose blogger_id matches is updated: true stores "0" in blogger_follow and false
     * stores "1".
     */
    public void updateFocus(String bloggerId, boolean isAttent) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean bean = mData.get(i);
            if (TextUtils.equals(bean.blogger_id, bloggerId)) {
                if (isAttent) {
                    bean.blogger_follow = "0";
                } else {
                    bean.blogger_follow = "1";
                }
            }
        }
    }

    /**
     * Sets blogger_follow on every item regardless of blogger: true stores "1" and false stores
     * "0".
     */
    public void upDateFocus(boolean isAttent) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean bean = mData.get(i);
            if (isAttent) {
                bean.blogger_follow = "1";
            } else {
                bean.blogger_follow = "0";
            }
        }
    }
}
