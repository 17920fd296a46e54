/*
 * Binds expired yearly-card courses. Each row shows the name, a lecturer line, the start and end
 * time, a cover image, and an address line. The address line's final visibility depends on both
 * the address text and the class type.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.YearsCardBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class YearsCardEndSignAdapter extends BaseQuickAdapter<YearsCardBean.ResultBean.YearlyCardCourseBean.ExpiredBean, BaseViewHolder> {
    public YearsCardEndSignAdapter(int layoutResId, @Nullable List<YearsCardBean.ResultBean.YearlyCardCourseBean.ExpiredBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearsCardBean.ResultBean.YearlyCardCourseBean.ExpiredBean item) {
        helper.setText(R.id.name,item.name);
        // The lecturer prefix is placed before design. The time joins start and end with a hyphen;
        // for example "09:00" and "11:00" become "09:00-11:00".
        helper.setText(R.id.teacher,"讲师:"+item.design);
        helper.setText(R.id.time,item.start_time + "-" + item.end_time);
        SimpleDraweeView image = helper.getView(R.id.image);
        // Both branches call loadImage, so the image view receives a load call on every bind, even
        // when img is empty.
        if (!TextUtils.isEmpty(item.img)){
            ImageLoadUtils.loadImage(image,item.img);
        }else {
            ImageLoadUtils.loadImage(image,"");
        }
        // A non-empty address is shown. An empty one is cleared and hidden, so a recycled row
        // never keeps another course's address.
        if (!TextUtils.isEmpty(item.address)){
            helper.setText(R.id.tv_address,item.address);
            helper.setVisible(R.id.tv_address,true);
        }else {
            helper.setText(R.id.tv_address,"");
            helper.setVisible(R.id.tv_address,false);
        }
        // This check runs last, so it decides the final visibility. class_type "1" hides the
        // address line even when address text was set. Any other type shows it, even when the text
        // was just cleared.
        if (item.class_type.equals("1")){
            helper.setVisible(R.id.tv_address,false);
        }else {
            helper.setVisible(R.id.tv_address,true);
        }
    }
}
