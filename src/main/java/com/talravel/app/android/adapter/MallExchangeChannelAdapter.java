/*
 * Binds exchange items into cells that show the points price with a fixed suffix and a square
 * image whose side length the caller supplies.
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

public class MallExchangeChannelAdapter extends BaseQuickAdapter<ExchangeBean.ResultBean.IntegralListBean, BaseViewHolder> {

    private int mImageWidth;

    /**
     * imageWidth is in pixels and is applied as both the width and the height of every image, so
     * all cells match.
     */
    public MallExchangeChannelAdapter(int layoutResId, @Nullable List<ExchangeBean.ResultBean.IntegralListBean> data, int imageWidth) {
        super(layoutResId, data);
        mImageWidth = imageWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.ResultBean.IntegralListBean item) {
        helper.setText(R.id.tv_integral, item.getPrice_integral() + "积分");
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Setting both sides keeps the image square whatever the shape of the picture itself.
        params.height = mImageWidth;
        params.width = mImageWidth;
        imageView.setLayoutParams(params);
        ImageLoadUtils.loadImage(imageView, item.getSurface_plot());
    }
}
