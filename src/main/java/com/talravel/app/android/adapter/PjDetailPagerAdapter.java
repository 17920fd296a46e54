/*
 * Builds each page in code rather than from a layout: a FrameLayout with a full-size cover and,
 * when the bean has a description, a translucent text strip pinned to the bottom. The data list is
 * held by reference and returned by getDataList, and the page count follows its size. The click
 * listener is read at tap time, so it can be set before or after pages exist.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talravel.app.android.entity.PjDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per montage picture: the cover, fitted in the page, with its description below. A tap
 * on the page goes to the content click listener with the page's position.
 */
public class PjDetailPagerAdapter extends PagerAdapter {

    public interface onContentClickListener {
        void onContentClickListener(int position);
    }

    private Context mContext;
    /**
     * The constructor replaces this empty list, so the field becomes null if null is passed;
     * getCount guards that case.
     */
    private List<PjDetailBean.ResultBean> mDataList = new ArrayList<>();
    private onContentClickListener mListener;

    public PjDetailPagerAdapter(Context context, List<PjDetailBean.ResultBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PjDetailBean.ResultBean bean = mDataList.get(position);
        FrameLayout page = new FrameLayout(mContext);
        SimpleDraweeView cover = new SimpleDraweeView(mContext);
        // FIT_CENTER keeps the whole picture visible at its aspect ratio, leaving bars instead of
        // cropping.
        cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoadUtils.loadImage(cover, bean.cover);
        // A null or empty description adds no strip, so the cover fills the page alone.
        if (!TextUtils.isEmpty(bean.description)) {
            TextView description = new TextView(mContext);
            description.setText(bean.description);
            description.setTextColor(Color.WHITE);
            // A semi-transparent black background (alpha 0x66 in ARGB), so the picture shows
            // through behind the text.
            description.setBackgroundColor(Color.parseColor("#66000000"));
            // 10 dp converted to pixels, so the padding has the same physical size at every screen
            // density.
            int pad = SizeUtils.dp2px(10);
            description.setPadding(pad, pad, pad, pad);
            page.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while no listener is set.
                if (mListener != null) mListener.onContentClickListener(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<PjDetailBean.ResultBean> getDataList() {
        return mDataList;
    }

    public void setOnContentClickListener(onContentClickListener listener) {
        mListener = listener;
    }
}
