/*
 * Binds each result's min_picture into a Fresco image and passes
 * ImageLoadUtils.setControllerListener a width of half the screen minus 30dp. For example, a
 * 1080px screen at density 3 gives (1080-90)/2 = 495px.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DtDetailAdapter extends BaseQuickAdapter<DtDetailBean.ResultBean, BaseViewHolder> {
    public DtDetailAdapter(int layoutResId, @Nullable List<DtDetailBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DtDetailBean.ResultBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        // The width is worked out again on every bind from the current screen width.
        ImageLoadUtils.setControllerListener(imageView,item.min_picture,(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) /2);
    }
}
