/*
 * Binds course-column buttons that show an icon, a title and a title colour parsed from
 * font_color, and opens a screen on tap. Columns of type "1" open a web view at their h5 address.
 * Every other type, including null or empty, opens the course list for that column.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.edu.EduCourseListActivity;
import com.talravel.app.android.entity.EduColumnBtnListBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

//课堂栏目 功能icon列表
public class EduColumnAdapter extends BaseQuickAdapter<EduColumnBtnListBean.ResultBean,BaseViewHolder> {


    public EduColumnAdapter(int layoutResId, @Nullable List<EduColumnBtnListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduColumnBtnListBean.ResultBean item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        LinearLayout rootView = helper.getView(R.id.root_view);
        TextView title = helper.getView(R.id.title);
        helper.setText(R.id.title,item.getTitle());
        title.setTextColor(ColorUtils.parseColor(item.getFont_color()));
        ImageLoadUtils.loadImage(image, item.getIcon());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Checking isEmpty first avoids calling equals on a null type, and any value other
                // than "1" falls through to the course list.
                if (!TextUtils.isEmpty(item.getColumn_type()) && item.getColumn_type().equals("1")){
                    intent.setClass(mContext, EducationWebViewActivity.class);

                    intent.putExtra("web_view_address",item.getH5_url());
                }else {
                    intent.setClass(mContext, EduCourseListActivity.class);

                    // column_id and title are passed under these key strings, so renaming a key
                    // here means changing the lookup in the target screen as well.
                    intent.putExtra("column_id", item.getId());
                    intent.putExtra("title", item.getTitle());
                }
                // Starts the activity from the adapter's context, which BaseQuickAdapter takes
                // from the RecyclerView's parent view.
                mContext.startActivity(intent);

            }
        });
    }
}
