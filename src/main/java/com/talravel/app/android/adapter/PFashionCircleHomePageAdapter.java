/*
 * Binds fashion-circle home items through BaseRecyclerAdapter, taking each row's view type from
 * the item's getView_type. bindData leaves every holder unchanged, and getItemLayoutId returns 0
 * for every view type.
 */
package com.talravel.app.android.adapter;

import android.content.Context;

import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.FashionCicleHomePageBean;

import java.util.List;

/**
 * @Package：com.talravel.app.android.adapter
 * @Description：时尚圈首页
 */

    public class PFashionCircleHomePageAdapter extends BaseRecyclerAdapter<FashionCicleHomePageBean.ResultBean>{

    public PFashionCircleHomePageAdapter(Context context, List<FashionCicleHomePageBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, FashionCicleHomePageBean.ResultBean item) {}

    @Override
    protected int getItemLayoutId(int viewType) {
        // Cases 0 and 1 and the default all return 0.
        switch (viewType){
            case 0:
                return 0;
            case 1:
                return 0;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, so mDatas must hold an item at position.
        return mDatas.get(position).getView_type();
    }
}
