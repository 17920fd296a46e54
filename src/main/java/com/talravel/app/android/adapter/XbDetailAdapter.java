/*
 * Shows picture thumbnails, each loaded at half the usable screen width, with an optional
 * physical-size label under each one.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.XbDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class XbDetailAdapter extends BaseQuickAdapter<XbDetailBean.ResultBean.PicturesInfoBean, BaseViewHolder> {
    public XbDetailAdapter(int layoutResId, @Nullable List<XbDetailBean.ResultBean.PicturesInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XbDetailBean.ResultBean.PicturesInfoBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        // The target width is the screen width minus 30dp, halved with integer division. For
        // example, 1080px at density 3 gives (1080 - 90) / 2 = 495. That width is passed along
        // with min_src to setControllerListener.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/2;
        ImageLoadUtils.setControllerListener(imageView,item.min_src,width);
        // In BaseViewHolder, setGone with true means visible. So the size label is shown with its
        // text when physical_size is non-empty, and collapsed otherwise.
        if (!TextUtils.isEmpty(item.physical_size)){
            helper.setGone(R.id.size,true);
            helper.setText(R.id.size,item.physical_size);
        }else {
            helper.setGone(R.id.size,false);
        }
    }
}
