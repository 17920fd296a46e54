/*
 * Pages through a list of news items, inflating one page per position with a cover image, title
 * and description. instantiateItem adds the page to the container and returns the view itself as
 * the page key. isViewFromObject compares that key by identity, and destroyItem removes it from
 * the container.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.HomeZxBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ZxDetailPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeZxBean.ResultBean> mDataList;

    public ZxDetailPagerAdapter(Context context, List<HomeZxBean.ResultBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager creates none.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_zx_detail_pager, null);
        SimpleDraweeView imageView = view.findViewById(R.id.imageView);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDes = view.findViewById(R.id.tv_des);

        // ViewPager asks only for positions below getCount, so the list is non-null and the index
        // is in range here.
        HomeZxBean.ResultBean itemBean = mDataList.get(position);
        ImageLoadUtils.loadImage(imageView, itemBean.title_picture);
        tvTitle.setText(itemBean.title);
        tvDes.setText(itemBean.des);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<HomeZxBean.ResultBean> getDataList() {
        return mDataList;
    }

    /**
     * Only swaps the list reference; nothing here tells the pager to refresh.
     */
    public void setDataList(List<HomeZxBean.ResultBean> dataList) {
        mDataList = dataList;
    }
}
