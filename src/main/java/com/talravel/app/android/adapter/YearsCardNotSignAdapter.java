/*
 * Binds yearly-card courses the user has not enrolled in. Rows show the name, lecturer, time,
 * image and address. A remaining-seats line appears only when the course has a seat cap.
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

public class YearsCardNotSignAdapter extends BaseQuickAdapter<YearsCardBean.ResultBean.YearlyCardCourseBean.NotEnrolmentBean, BaseViewHolder> {
    public YearsCardNotSignAdapter(int layoutResId, @Nullable List<YearsCardBean.ResultBean.YearlyCardCourseBean.NotEnrolmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearsCardBean.ResultBean.YearlyCardCourseBean.NotEnrolmentBean item) {
        helper.setText(R.id.name,item.name);
        helper.setText(R.id.teacher,"讲师:"+item.design);
        helper.setText(R.id.time,item.start_time + "-" + item.end_time);
        // Any value other than empty or "0" counts as a cap, and the seat line is made visible
        // before parsing. For example, 20 and 5 show 15 remaining. If parsing fails, the same
        // visible line shows 0 instead.
        if (!TextUtils.isEmpty(item.people_num)&&!item.people_num.equals("0")){
            helper.setVisible(R.id.tv_remaining,true);
            try {
                int remaining = Integer.valueOf(item.people_num)-Integer.valueOf(item.already_people_num);
                helper.setText(R.id.tv_remaining,"剩余名额："+remaining+"人");
            }catch (Exception e){
                e.printStackTrace();
                helper.setText(R.id.tv_remaining,"剩余名额："+"0人");
            }
        }else {
            helper.setVisible(R.id.tv_remaining,false);
        }
        SimpleDraweeView image = helper.getView(R.id.image);
        if (!TextUtils.isEmpty(item.img)){
            ImageLoadUtils.loadImage(image,item.img);
        }else {
            ImageLoadUtils.loadImage(image,"");
        }

        // The class-type visibility set here is replaced by the address check that follows, which
        // runs last.
        if (item.class_type.equals("1")){
            helper.setVisible(R.id.tv_address,false);
        }else {
            helper.setVisible(R.id.tv_address,true);
        }
        // The address is trimmed only for the emptiness test. Whitespace-only text counts as empty
        // and is hidden, while non-blank text is shown untrimmed.
        if (!TextUtils.isEmpty(item.address.trim())){
            helper.setText(R.id.tv_address,item.address);
            helper.setVisible(R.id.tv_address,true);
        }else {
            helper.setText(R.id.tv_address,"");
            helper.setVisible(R.id.tv_address,false);
        }
    }
}
