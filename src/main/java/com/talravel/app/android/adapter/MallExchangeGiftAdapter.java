/*
 * Binds exchange-gift rows in a BaseQuickAdapter list. Each row shows the gift's integral price
 * followed by a fixed suffix label, its title, and a square image loaded from the item's
 * surface_plot URL. The image side length is passed in once at construction, and every bound row
 * reuses it, so all gift images share one size.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallExchangeGiftAdapter extends BaseQuickAdapter<ExchangeBean.ResultBean.GiftListBean, BaseViewHolder> {

    /**
     * Side length in pixels, used for both the width and the height of each gift image; it is
     * fixed for the adapter's lifetime.
     */
    private int    mImageWidth;

    public MallExchangeGiftAdapter(int layoutResId, @Nullable List<ExchangeBean.ResultBean.GiftListBean> data, int imageWidth) {
        super(layoutResId, data);
        this.mImageWidth = imageWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.ResultBean.GiftListBean item) {
        helper.setText(R.id.tv_integral, item.getPrice_integral() + "积分");
        helper.setText(R.id.tv_title, item.getTitle());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.imageView);
        // The cast assumes the image's parent is a RelativeLayout. Giving height and width the
        // same value makes the image square before the load starts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        layoutParams.height = mImageWidth;
        layoutParams.width = mImageWidth;
        simpleDraweeView.setLayoutParams(layoutParams);
        ImageLoadUtils.loadImage(simpleDraweeView, item.getSurface_plot());
    }
}
