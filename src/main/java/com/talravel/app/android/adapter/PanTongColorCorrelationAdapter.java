/*
 * Binds picture items. Each image is loaded at a fixed width and overlaid with a cover layer, and
 * the cover is hidden only when the user is logged in and the item's is_power equals 1.
 * getCurrentItem and getDataByPower return entries or the whole backing list without filtering
 * them.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.PanTongRelativeColorBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PanTongColorCorrelationAdapter extends BaseQuickAdapter<PanTongRelativeColorBean.ResultBean.PicturesBean, BaseViewHolder> {

    private int mType = -1;

    public PanTongColorCorrelationAdapter(int layoutResId, @Nullable List<PanTongRelativeColorBean.ResultBean.PicturesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PanTongRelativeColorBean.ResultBean.PicturesBean item) {
        SimpleDraweeView draweeView= helper.getView(R.id.imgview);
        LinearLayout cover = helper.getView(R.id.cover);
        // The width is half of the screen width minus 30dp. For example, a 1080px screen with 30dp
        // = 90px gives (1080 - 90) / 2 = 495px. The cover view is passed to the image loader as
        // well.
        ImageLoadUtils.setControllerListenerAndSetLayer(draweeView, item.min_picture, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2, cover);
        // The cover is visible in every case except logged in with is_power == 1. Visibility is
        // set on every bind because a recycled view keeps whatever visibility it had before.
        if(AppManager.getInstance().getUserInfo().isLogin()){
            if(item.is_power == 1){
                cover.setVisibility(View.GONE);
            }else{
                cover.setVisibility(View.VISIBLE);
            }
        }else{
            cover.setVisibility(View.VISIBLE);
        }
    }

    public PanTongRelativeColorBean.ResultBean.PicturesBean getCurrentItem(int pos){
        // pos must be a valid index into mData; otherwise get throws.
        return mData.get(pos);
    }

    public void setType(int type){
        mType = type;
    }

    public List<PanTongRelativeColorBean.ResultBean.PicturesBean> getDataByPower(){
        return mData;
    }

}
