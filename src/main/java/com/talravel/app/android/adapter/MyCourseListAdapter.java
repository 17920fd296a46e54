/*
 * Binds the user's course list: title, view count, cover image and an optional duration. The VIP
 * tag is always hidden, and a divider appears below every row but the last. A row tap picks the
 * target screen from course_type: "1" opens the course detail screen with id, description and
 * share URL, and anything else opens a web view loading the share URL.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.edu.EducationNewDetailsActivity;
import com.talravel.app.android.entity.MyCourseListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyCourseListAdapter extends BaseQuickAdapter<MyCourseListBean.ResultBean, BaseViewHolder> {

    public MyCourseListAdapter(int layoutResId, @Nullable List<MyCourseListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCourseListBean.ResultBean item) {
        View mineScanRoot = helper.getView(R.id.scan_list_root);
        // In BaseQuickAdapter, setGone's boolean means visible, so true shows the time view and
        // false removes it from layout.
        if (!TextUtils.isEmpty(item.duration)){
            helper.setGone(R.id.course_time, true);
            helper.setText(R.id.course_time, "" + item.duration);

        }else {
            helper.setGone(R.id.course_time, false);
        }
        helper.setText(R.id.look_number, "" + item.view_num);
        helper.setText(R.id.course_title, "" + item.title);

        SimpleDraweeView courseImage = helper.getView(R.id.course_image);
        ImageLoadUtils.loadImage(courseImage, item.cover);

        // Hidden for every row, whatever the item holds.
        helper.setGone(R.id.course_vip_tag, false);




        // This check runs last, so it decides the final visibility of the time view; for any given
        // duration it reaches the same result as the check above.
        if (TextUtils.isEmpty(item.duration)){
            helper.setGone(R.id.course_time, false);
        }else {
            helper.setGone(R.id.course_time, true);
            helper.setText(R.id.course_time, "" + item.duration);
        }

        // the last item has no divider
        if (helper.getLayoutPosition() == mData.size() - 1) {
            // The layout position is compared with the data size; for example, with 5 items only
            // position 4 hides the divider.
            helper.setGone(R.id.course_devider, false);
        } else {
            helper.setGone(R.id.course_devider, true);
        }

        mineScanRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the exact string "1" goes to the detail screen; null or any other value
                // opens the web view with share_url.
                if (TextUtils.equals(item.course_type, "1")){
                    intent.setClass(mContext, EducationNewDetailsActivity.class);
                    intent.putExtra("course_id_new", item.id);
                    intent.putExtra("course_DESC_new", item.descripition);
                    intent.putExtra("course_share_url_new", item.share_url);
                }else {
                    intent.setClass(mContext, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address",item.share_url);
                }
                mContext.startActivity(intent);
            }
        });

    }
}
