/*
 * Pages through Pantone color cards in a ViewPager. instantiateItem inflates a fresh card for each
 * position, fills in the title, name and rgb text, and gives the card a rounded background in the
 * card's own color. The card is added to the container and also returned as the page key.
 * destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PtDetailPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PantoneBean.ResultBean> mDataList = new ArrayList<>();

    public PtDetailPagerAdapter(Context context, List<PantoneBean.ResultBean> DataList) {
        mContext = context;
        mDataList = DataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key returned by instantiateItem is the page view itself, so identity is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no root and added by hand below, so the pager owns adding and removing the
        // view.
        View view = View.inflate(mContext, R.layout.item_pt_detail_pager, null);

        //填充数据
        PantoneBean.ResultBean bean = mDataList.get(position);
        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        TextView tvRgb = view.findViewById(R.id.tv_rgb);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        tvTitle.setText(bean.title);
        tvName.setText(bean.name);
        tvRgb.setText(bean.rgb);

        //背景
        GradientDrawable bgDrawable = new GradientDrawable();
        // A 10 dp radius is converted to pixels for the current screen density.
        bgDrawable.setCornerRadius(SizeUtils.dp2px(10));
        // Color.parseColor throws IllegalArgumentException if bean.rgb is null or not a parseable
        // color.
        bgDrawable.setColor(Color.parseColor(bean.rgb));
        rlContent.setBackground(bgDrawable);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    public List<PantoneBean.ResultBean> getDataList() {
        return mDataList;
    }

    /**
     * The pager shows the new list only after the caller also calls notifyDataSetChanged.
     */
    public void setDataList(List<PantoneBean.ResultBean> dataList) {
        mDataList = dataList;
    }
}
