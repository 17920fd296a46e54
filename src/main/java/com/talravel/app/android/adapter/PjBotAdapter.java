/*
 * Binds each related result to a list row by loading its thumbnail URL into the row's image view.
 * The row layout comes from the constructor, and BaseQuickAdapter handles clicks and data changes.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;

import java.util.List;

/**
 * The related pictures under a montage, as thumbnails (min_picture).
 */
public class PjBotAdapter extends BaseQuickAdapter<DtDetailBean.ResultBean, BaseViewHolder> {
    public PjBotAdapter(int layoutResId, @Nullable List<DtDetailBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DtDetailBean.ResultBean item) {
        SimpleDraweeView image = helper.getView(R.id.iv_pj_bot);
        // Rows are recycled, so the image is set on every bind to replace the previous row's
        // picture.
        ImageLoadUtils.loadImage(image, item.min_picture);
    }
}
