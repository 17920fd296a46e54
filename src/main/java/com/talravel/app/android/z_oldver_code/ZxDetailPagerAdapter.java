/*
 * Supplies ViewPager pages for article items, one page per list entry, each built from
 * item_zx_detail_pager with the item's picture, title and description.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ZxDetailPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<HomeZxBean.ResultBean> mDataList;

    public ZxDetailPagerAdapter(Context context, List<HomeZxBean.ResultBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each call inflates a new page with nothing reused, and destroyItem simply removes the
        // view passed back as the key.
        View view = View.inflate(mContext, R.layout.item_zx_detail_pager, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView desView = (TextView) view.findViewById(R.id.tv_des);
        LinearLayout  layout = (LinearLayout) view.findViewById(R.id.layout_group);
        HomeZxBean.ResultBean bean = mDataList.get(position);
        ImageLoadUtils.loadImage(imageView, bean.title_picture);
        titleView.setText(bean.title);
        desView.setText(bean.des);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // The key object is the page view from instantiateItem, hence the cast.
        container.removeView((View) object);
    }

    public List<HomeZxBean.ResultBean> getDataList() {
        return mDataList;
    }

    /**
     * Only swaps the reference; the pager asks getCount again only after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setDataList(List<HomeZxBean.ResultBean> mDataList) {
        this.mDataList = mDataList;
    }
}
