/*
 * Binds each list entry card, choosing the education layout when type is 1 and the fashion layout
 * otherwise, and passes taps to the OnInfoMationAdapterItemClickListener given at construction.
 * For education entries, time, teacher, address and price are shown only when their fields are
 * set, and the price label is derived from mode.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.FashionAndEducationListBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionCircleAndEduListAdapter extends BaseQuickAdapter<FashionAndEducationListBean.ResultBean, BaseViewHolder> {

    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * 1 selects the education layout and course URL; any other value selects the fashion layout
     * and fashion URL. It is only ever set to 1 here.
     */
    protected int type = 1;

    public FashionCircleAndEduListAdapter(int layoutResId, @Nullable List<FashionAndEducationListBean.ResultBean> data, OnInfoMationAdapterItemClickListener mListener) {
        super(layoutResId, data);
        this.mListener = mListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FashionAndEducationListBean.ResultBean item) {

        SimpleDraweeView child_name = holder.getView(R.id.item_fashion_show_image);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.c_edu_co).getLayoutParams();
        // The first row gets a 4dp top margin; all others get 5dp.
        if (holder.getLayoutPosition() == 0) {
            layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(4), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }
        ViewGroup.LayoutParams params = child_name.getLayoutParams();
        // Image width is screen width minus 20dp, e.g. a 1080px screen at 3x density gives 1080 -
        // 60 = 1020px, and that width is passed to the image loader.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        holder.setText(R.id.item_fashion_show_title, item.title + "");
        TextView mTitle = holder.getView(R.id.item_fashion_show_title);
        // The title's original colors are stored in a tag once per view and restored on every
        // bind, so the gray set by a tap does not carry over when the holder is reused for another
        // entry.
        if (mTitle.getTag(R.id.item_fashion_show_title) == null) {
            mTitle.setTag(R.id.item_fashion_show_title, mTitle.getTextColors());
        }
        mTitle.setTextColor((ColorStateList) mTitle.getTag(R.id.item_fashion_show_title));
        holder.setText(R.id.item_fashion_show_fen_lei, item.column_name);
        TextView educationPriceView = holder.getView(R.id.education_price);
        ImageLoadUtils.setControllerListener(child_name, item.title_picture, params.width);
        View educationView = holder.getView(R.id.education_container);
        View fashionView = holder.getView(R.id.fashion_container);
        if (type != 1) {
            fashionView.setVisibility(View.VISIBLE);
            educationView.setVisibility(View.GONE);
            educationPriceView.setVisibility(View.GONE);
        } else {
            fashionView.setVisibility(View.GONE);
            educationView.setVisibility(View.VISIBLE);
            // The time row is hidden when the course time is empty.
            if (TextUtils.isEmpty(item.getCourseTime())) {
                holder.setVisible(R.id.course_time, false);
            } else {
                holder.setVisible(R.id.course_time, true);
                if (!DateUtils.isNumeric(item.course_time)) {
                    holder.setText(R.id.course_time, item.getCourseTime());
                } else {
                    holder.setText(R.id.course_time, item.getCourseTime());
                }
            }

            if (TextUtils.isEmpty(item.course_tc)) {
                holder.setVisible(R.id.course_teacher, false);
            } else {
                holder.setVisible(R.id.course_teacher, true);
                holder.setText(R.id.course_teacher, " " + item.course_tc);
            }
            // The separator appears only when both the time and the teacher are present.
            if (TextUtils.isEmpty(item.course_time) || TextUtils.isEmpty(item.course_tc)) {
                holder.setVisible(R.id.courst_spr, false);
            } else {
                holder.setVisible(R.id.courst_spr, true);
            }
            if (TextUtils.isEmpty(item.course_addr)) {
                holder.setVisible(R.id.course_address, false);
            } else {
                holder.setVisible(R.id.course_address, true);
                holder.setText(R.id.course_address, " " + item.course_addr);
            }

            LogUtils.e("mode----<" + item.mode);
            // With no address, teacher or time, the price is hidden whatever mode says.
            if (TextUtils.isEmpty(item.course_addr) && TextUtils.isEmpty(item.course_tc) && TextUtils.isEmpty(item.course_time)) {
                educationPriceView.setVisibility(View.GONE);
            } else {
                // Empty mode or "1" sets the free label but keeps it hidden; "2" shows a yuan
                // price, e.g. price 99 gives "￥99"; "3" shows points, e.g. integral 50 gives
                // "50积分"; other modes hide the label.
                if (TextUtils.isEmpty(item.mode) || item.mode.equals("1")) {
                    educationPriceView.setText("免费");
                    educationPriceView.setVisibility(View.GONE);
                } else if (item.mode.equals("2")) {
                    educationPriceView.setText("￥" + item.price);
                    educationPriceView.setVisibility(View.VISIBLE);
                } else if (item.mode.equals("3")) {
                    educationPriceView.setText(item.integral + "积分");
                    educationPriceView.setVisibility(View.VISIBLE);
                } else {
                    educationPriceView.setVisibility(View.GONE);
                }
            }
        }
        holder.getView(R.id.c_edu_co).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title turns gray on tap; the cached color tag restores it on the next bind.
                holder.setTextColor(R.id.item_fashion_show_title, Color.GRAY);
                if (mListener != null) {
                    // Education entries open the course detail URL; other types open the fashion
                    // detail URL.
                    if (type == 1) {
                        mListener.onInfoMationItemClicked(item.id, item.course_detail_url,
                                null, null, item.fashion_detail_url, item.title_picture, "0");
                    } else {
                        mListener.onInfoMationItemClicked(item.id, item.fashion_detail_url,
                                null, null, item.fashion_detail_url, item.title_picture, "0");
                    }
                }
            }
        });
    }
}
