/*
 * Binds thumbnails. Each one loads min_pic and gets a 2dp border, colored color_ff3c74 when
 * isCheck is set and color 0 otherwise. The rounding params are read from the hierarchy, created
 * when absent, changed, and then set back.
 */
package com.talravel.app.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PicDetailItemAdapter extends BaseQuickAdapter<DetailBean.Item, BaseViewHolder> {
    public PicDetailItemAdapter(int layoutResId, List<DetailBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailBean.Item item) {
        SimpleDraweeView draweeHolder = (SimpleDraweeView) helper.getView(R.id.imageView);
        ImageLoadUtils.loadImage(draweeHolder, item.min_pic);
        RoundingParams params =  draweeHolder.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        // The border width is 2dp in both branches, so only the color changes. Color 0 is fully
        // transparent, which hides the border for unchecked items.
        if (item.isCheck){
            params.setBorder(mContext.getResources().getColor(R.color.color_ff3c74), SizeUtils.dp2px(2));
        }else {
            params.setBorder(0, SizeUtils.dp2px(2));
        }
        // Setting the params back is what attaches a newly created RoundingParams and applies the
        // new border.
        draweeHolder.getHierarchy().setRoundingParams(params);
    }
}
