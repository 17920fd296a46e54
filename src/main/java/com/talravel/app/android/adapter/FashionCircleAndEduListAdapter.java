/*
 * Binds one list that serves two kinds of rows. With type 1 each row shows an education course
 * card with time, teacher, address and a price tag; any other type shows the fashion article
 * container instead. Each bind restores the title's original colour, sizes the cover to the screen
 * width and wires a tap that greys the title and hands the entry's URLs to the listener given in
 * the constructor. Visibility is set in both branches of every check because BaseQuickAdapter
 * reuses row views.
 */
package com.talravel.app.android.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class FashionCircleAndEduListAdapter extends BaseQuickAdapter<FashionAndEducationListBean.ResultBean,BaseViewHolder> {

    /**
     * Picks the layout branch in convert and the URL passed on click. It stays 1 unless a subclass
     * or code in the same package changes it.
     */
    protected int type = 1;
    private OnInfoMationAdapterItemClickListener mListener;

    public FashionCircleAndEduListAdapter(int layoutResId, @Nullable List<FashionAndEducationListBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FashionAndEducationListBean.ResultBean item) {
        SimpleDraweeView img = helper.getView(R.id.item_fashion_show_image);
        LinearLayout mContainer = helper.getView(R.id.c_edu_co);
        RecyclerView.LayoutParams mLp = (RecyclerView.LayoutParams) mContainer.getLayoutParams();
        // The first row gets a 4dp top margin instead of 5dp; all other margins are 5dp.
        if(helper.getLayoutPosition() == 0){
            mLp.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(4),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else{
            mLp.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }

        ViewGroup.LayoutParams imgParams = img.getLayoutParams();
        // The cover width is the screen width less 20dp. For example, a 1080px screen where
        // dp2px(20) returns 60 gives 1020px. The same width goes to
        // ImageLoadUtils.setControllerListener along with the picture URL.
        imgParams.width = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(20);

        helper.setText(R.id.item_fashion_show_title,""+item.title);
        TextView mTitle = helper.getView(R.id.item_fashion_show_title);
        // The title's first colour is cached once as a view tag and reapplied on every bind. A row
        // greyed by a tap therefore does not pass its grey to the entry bound into the recycled
        // view next.
        if (mTitle.getTag(R.id.item_fashion_show_title) == null) {
            mTitle.setTag(R.id.item_fashion_show_title, mTitle.getTextColors());
        }
        mTitle.setTextColor((ColorStateList) mTitle.getTag(R.id.item_fashion_show_title));
        helper.setText(R.id.item_fashion_show_fen_lei,item.column_name);

        TextView mEdutopPrice = helper.getView(R.id.education_price);
        ImageLoadUtils.setControllerListener(img, item.title_picture,imgParams.width);

        View education = helper.getView(R.id.education_container);
        View fashion = helper.getView(R.id.fashion_container);

        if (type != 1) {
            fashion.setVisibility(View.VISIBLE);
            education.setVisibility(View.GONE);
            mEdutopPrice.setVisibility(View.GONE);
        } else {
            fashion.setVisibility(View.GONE);
            education.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(item.getCourseTime())) {
                helper.setVisible(R.id.course_time, false);
            } else {
                helper.setVisible(R.id.course_time, true);
                // Numeric or not, the text shown comes from getCourseTime().
                if (!DateUtils.isNumeric(item.course_time)) {
                    helper.setText(R.id.course_time, item.getCourseTime());
                } else {
                    helper.setText(R.id.course_time, item.getCourseTime());
                }
            }

            if (TextUtils.isEmpty(item.course_tc)) {
                helper.setVisible(R.id.course_teacher, false);
            } else {
                helper.setVisible(R.id.course_teacher, true);
                helper.setText(R.id.course_teacher, " "+item.course_tc);
            }
            // The separator between time and teacher appears only when both are non-empty.
            if (TextUtils.isEmpty(item.course_time) || TextUtils.isEmpty(item.course_tc)) {
                helper.setVisible(R.id.courst_spr, false);
            } else {
                helper.setVisible(R.id.courst_spr, true);
            }
            if (TextUtils.isEmpty(item.course_addr)) {
                helper.setVisible(R.id.course_address, false);
            } else {
                helper.setVisible(R.id.course_address, true);
                helper.setText(R.id.course_address, " "+item.course_addr);
            }




            LogUtils.e("mode----<" + item.mode);
            // With no address, teacher or time, the price tag stays hidden. Otherwise mode picks
            // the tag: mode 1 or an empty mode sets the free label but hides it, 2 shows price
            // after a yuan sign, 3 shows integral followed by the points label, and any other
            // value hides it.
            if (TextUtils.isEmpty(item.course_addr)
                    && TextUtils.isEmpty(item.course_tc)
                    && TextUtils.isEmpty(item.course_time)) {
                mEdutopPrice.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.mode)) {
                    if (item.mode.equals("1")) {
                        mEdutopPrice.setText("免费");
                        mEdutopPrice.setVisibility(View.GONE);
                    } else if (item.mode.equals("2")) {
                        mEdutopPrice.setText("￥" + item.price);
                        mEdutopPrice.setVisibility(View.VISIBLE);
                    } else if (item.mode.equals("3")) {
                        mEdutopPrice.setText(item.integral + "积分");
                        mEdutopPrice.setVisibility(View.VISIBLE);
                    } else {
                        mEdutopPrice.setVisibility(View.GONE);
                    }
                } else {
                    mEdutopPrice.setText("免费");
                    mEdutopPrice.setVisibility(View.GONE);
                }
            }
        }
        helper.getView(R.id.c_edu_co).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title turns grey on tap; the cached colour brings it back when the view is
                // rebound.
                helper.setTextColor(R.id.item_fashion_show_title,Color.GRAY);
                if(mListener != null){
                    // Education rows pass the course detail URL as the second argument and fashion
                    // rows pass the fashion detail URL. Both also send the fashion URL, the cover
                    // picture and "0".
                    if (type == 1){
                        mListener.onInfoMationItemClicked(item.id, item.course_detail_url, null, null,item.fashion_detail_url,item.title_picture,"0");
                    }else {
                        mListener.onInfoMationItemClicked(item.id, item.fashion_detail_url, null, null,item.fashion_detail_url,item.title_picture,"0");
                    }
                }
            }
        });
    }
}
