/*
 * Lists entries showing the Chinese name as the title, an optional subcolumn label on the left,
 * the publish time on the right, and the title picture.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ZtListAdapter extends BaseQuickAdapter<DtDetailBean.IndexerBean.ListBean, BaseViewHolder> {
    public ZtListAdapter(int layoutResId, @Nullable List<DtDetailBean.IndexerBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DtDetailBean.IndexerBean.ListBean item) {
        helper.setText(R.id.tv_title,item.name_zh);
        // attr itself may be null. A null attr or an empty subcolumn writes "" so a recycled row
        // does not keep the previous entry's label.
        if (item.attr!=null&&!TextUtils.isEmpty(item.attr.subcolumn)){
            helper.setText(R.id.tv_left,item.attr.subcolumn);
        }else {
            helper.setText(R.id.tv_left,"");
        }
        // publish_time and title_picture are passed on as they are, with no emptiness check,
        // unlike the subcolumn label above.
        helper.setText(R.id.tv_right,item.publish_time);
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        ImageLoadUtils.loadImage(imageView,item.title_picture);
    }
}
