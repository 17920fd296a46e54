/*
 * Binds course items into cards with a title, a points price with a fixed suffix, and a cover
 * image. The image sits in a content box whose height follows the width given by the caller.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.FashionCirclleListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MallExchangeCourseAdapter extends BaseQuickAdapter<FashionCirclleListBean.ResultBean, BaseViewHolder> {

    private int mImageWidth;

    public MallExchangeCourseAdapter(int layoutResId, @Nullable List<FashionCirclleListBean.ResultBean> data, int imageWidth) {
        super(layoutResId, data);
        mImageWidth = imageWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, FashionCirclleListBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_integral, item.integral + "积分");
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams imagParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Height is width times 7/11 in integer maths, multiplied first so less is lost; e.g.
        // 330px gives 2310 / 11 = 210px. Only the height is set, and the width comes from the
        // layout.
        imagParams.height = mImageWidth * 7 / 11;
        contentLayout.setLayoutParams(imagParams);
        ImageLoadUtils.loadImage(imageView, item.getTitle_picture());
    }
}
