/*
 * Shows a title with up to two thumbnail images per result. The left and right images take
 * min_picture from the first two picList entries.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.SjDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SjDetailAdapter extends BaseQuickAdapter<SjDetailBean.ResultBean, BaseViewHolder> {
    public SjDetailAdapter(int layoutResId, @Nullable List<SjDetailBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SjDetailBean.ResultBean item) {
        helper.setText(R.id.tv_title,item.title);
        SimpleDraweeView imageLeft = helper.getView(R.id.iv_left);
        SimpleDraweeView imageRight = helper.getView(R.id.iv_right);
        List<SjDetailBean.ResultBean.PicListBean> picList = item.picList;
        // The left view uses entry 0 and the right view uses entry 1. The else branches still call
        // loadImage, so both views receive a load call on every bind whatever the list size.
        if (picList!=null&&picList.size()>0){
            ImageLoadUtils.loadImage(imageLeft,picList.get(0).min_picture);
        }else {
            ImageLoadUtils.loadImage(imageLeft,"");
        }
        // For example, a picList of size 1 loads entry 0 on the left, while the right view fails
        // this size check and goes to the else branch.
        if (picList!=null&&picList.size()>1){
            ImageLoadUtils.loadImage(imageRight,picList.get(1).min_picture);
        }else {
            ImageLoadUtils.loadImage(imageRight,"");
        }
    }
}
