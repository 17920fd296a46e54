/*
 * Binds yearly-card courses the user has enrolled in. Each row shows the name, lecturer, time,
 * image and address. A quota line shows remaining seats plus the enrolled count when a cap exists,
 * and the enrolled count alone otherwise.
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

public class YearsCardHaveSignAdapter extends BaseQuickAdapter<YearsCardBean.ResultBean.YearlyCardCourseBean.AlreadyEnrolmentBean, BaseViewHolder> {
    public YearsCardHaveSignAdapter(int layoutResId, @Nullable List<YearsCardBean.ResultBean.YearlyCardCourseBean.AlreadyEnrolmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearsCardBean.ResultBean.YearlyCardCourseBean.AlreadyEnrolmentBean item) {
        helper.setText(R.id.name,item.name);
        helper.setText(R.id.teacher,"讲师:"+item.design);
        helper.setText(R.id.time,item.start_time + "-" + item.end_time);
        // An empty or "0" people_num means no cap. With a cap, remaining is people_num minus
        // already_people_num; for example 30 and 12 give 18.
        if (!TextUtils.isEmpty(item.people_num)&&!item.people_num.equals("0")){
            try {
                int remaining = Integer.valueOf(item.people_num)-Integer.valueOf(item.already_people_num);
                helper.setText(R.id.tv_haveSign,"剩余名额："+remaining+"人"+"   "+"已报："+item.already_people_num+"人");
            }catch (Exception e){
                e.printStackTrace();
                helper.setText(R.id.tv_haveSign,"剩余名额："+"0人" + "   "+"已报："+item.already_people_num+"人");
            }
        }else {
            helper.setText(R.id.tv_haveSign,"已报："+item.already_people_num+"人");
        }
        SimpleDraweeView image = helper.getView(R.id.image);
        if (!TextUtils.isEmpty(item.img)){
            ImageLoadUtils.loadImage(image,item.img);
        }else {
            ImageLoadUtils.loadImage(image,"");
        }

        // Here the class-type check runs before the address check, so the address check decides
        // the final visibility. A non-empty address is shown whatever the type, and an empty one
        // is hidden. This is the reverse order from the expired-course adapter.
        if (item.class_type.equals("1")){
            helper.setVisible(R.id.tv_address,false);
        }else {
            helper.setVisible(R.id.tv_address,true);
        }

        if (!TextUtils.isEmpty(item.address)){
            helper.setText(R.id.tv_address,item.address);
            helper.setVisible(R.id.tv_address,true);
        }else {
            helper.setText(R.id.tv_address,"");
            helper.setVisible(R.id.tv_address,false);
        }
    }
}
