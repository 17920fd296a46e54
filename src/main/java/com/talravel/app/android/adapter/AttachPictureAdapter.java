/*
 * Binds each attachment picture into a grid cell. The cell's root gets a uniform 5dp margin, and
 * the picture goes to the image loader with a target width of half the screen less 30dp.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AttachPictureAdapter extends BaseQuickAdapter<AttachPictureBean.ResultBean, BaseViewHolder> {



    public AttachPictureAdapter(int layoutResId, @Nullable List<AttachPictureBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachPictureBean.ResultBean item) {
        SimpleDraweeView imageView =helper.getView(R.id.attach_picture);
        LinearLayout layout =helper.getView(R.id.attach_picture_root);
        imageView.getLayoutParams();
        // The cast assumes the item root's parent is a RecyclerView; any other parent type would
        // throw ClassCastException.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layout.getLayoutParams();
        layoutParams1.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        // Two columns: on a 1080px screen where 30dp is 90px, the width is (1080-90)/2 = 495px,
        // and integer division drops any odd pixel.
        int widther=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30))/2;
        ImageLoadUtils.setControllerListener(imageView,item.min_picture,widther);
    }
}
