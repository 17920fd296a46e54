/*
 * Shows one recycler row per style entry, each an image sized to half the screen width less one
 * spacing dimension and loaded from the entry's middle image source. A tap on the image is
 * forwarded to the listener given at construction, with the entry's title, picture id, position
 * and image sources. updataChanged either appends to or replaces the list held by the base
 * adapter, and each call ends with a full redraw.
 */
package com.talravel.app.android.ui.shoesbag.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShoesStyleAdapter extends BaseRecyclerAdapter<ShoesStyleListBean.ResultBean.ListBean>{
    public ShoesStyleAdapter(Context ctx, List<ShoesStyleListBean.ResultBean.ListBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_inspiration_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ShoesStyleListBean.ResultBean.ListBean item) {
        SimpleDraweeView mView = (SimpleDraweeView) holder.findViewById(R.id.inspirtion_materier);
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        // Example: a 1080 px screen with a 20 px spacing dimension gives (1080 - 20) / 2 = 530 px.
        // The cast drops any fraction.
        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space2)) / 2.0f);
        mView.setLayoutParams(layoutParams);
        // An image load is requested only for entries that have a middle source, and the width
        // computed above is passed to the loader.
        if (item.getMiddle_src() != null) {
            ImageLoadUtils.setControllerListener(mView, item.getMiddle_src(), layoutParams.width);
        }
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (mListener != null){
                    // The picture id is made a string by concatenation. The literal arguments are
                    // passed as they stand.
                    mListener.onListDataItemClick(item.getTitle(), item.getPicture_id() + "",5, position, 100, item.getView_type(), item.getMiddle_src(), item.getSearch_pic());
                }
            }
        });
    }

    //    刷新当前列表数据
    public void updataChanged(List<ShoesStyleListBean.ResultBean.ListBean> resultNewNorl, boolean isLoadMore){
        // Load-more appends to the current list. Otherwise the passed list replaces it by
        // reference, so a later append here also changes the caller's list.
        if (isLoadMore){
            mDatas.addAll(resultNewNorl);
            notifyDataSetChanged();
        } else {
            mDatas = resultNewNorl;
            notifyDataSetChanged();
        }
    }
}
