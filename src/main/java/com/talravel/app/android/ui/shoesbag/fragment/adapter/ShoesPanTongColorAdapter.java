/*
 * Shows Pantone colour swatches as rounded tiles, each filled with the entry's RGB colour and
 * labelled with its title, name and colour value. Clicking a tile reports the colour to the
 * listener, with codes that depend on whether the list holds one entry or more. resetList replaces
 * the list, updataAdapter extends it, and updataFilter cuts it to a single entry.
 */
package com.talravel.app.android.ui.shoesbag.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.details.bean.PantoneBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.view.MLoadRoundView;

import java.util.List;

/**
 * 鞋包布局 潘通色
 */
public class ShoesPanTongColorAdapter extends BaseRecyclerAdapter<PantoneBean.ResultBean> {


    public ShoesPanTongColorAdapter(Context ctx, List<PantoneBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
        // The list must not be null, since its size is read for the log.
        LogUtils.e("pangtong----》适配器创建了，数据"+list.size()+"个");
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_color_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, PantoneBean.ResultBean item) {
        MLoadRoundView image = (MLoadRoundView) holder.findViewById(R.id.color_img);

        image.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE);

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        // Tile width is half the screen minus 15 dp, e.g. 1080 / 2 - 45 = 495 px at density 3; the
        // integer division drops any odd pixel.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2 - UtilsDp2px.dp2px(mContext, 15);

        // The params are set again so the changed width takes effect.
        image.setLayoutParams(layoutParams);

        holder.setText(R.id.pant_tong_color_title, item.getTitle());

        holder.setText(R.id.pan_tong_color_desc, item.getName());

        holder.setText(R.id.pang_tong_color_value, item.getRgb());


        // Only a non-null RGB is parsed, and Color.parseColor throws IllegalArgumentException on a
        // string it cannot read, so the value must be a valid colour string.
        if ((item.getRgb()) != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(item.getRgb()));
            image.setImageDrawable(colorDrawable);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The size is read at click time, so after updataFilter leaves one entry
                        // the click takes the single-entry codes.
                        if (mDatas.size() == 1) {
                            mListener.onListDataItemClick(item.getTitle(), item.getRgb(), -3, position, -4, -1, "", "");
                        } else {
                            mListener.onListDataItemClick(item.getTitle(), item.getRgb(), 6, position, -5, -1, "", "");
                        }

                    }
                }
            });
        } else {
            // Without a colour the tile is emptied and made unclickable, so a recycled view keeps
            // neither the old swatch nor its listener.
            image.setImageDrawable(null);
            image.setOnClickListener(null);
        }
    }
    //重新设置分页
    public void resetList(List<PantoneBean.ResultBean> updtaNewPanTong) {
        // Adopts the passed list object itself rather than copying it.
        mDatas = updtaNewPanTong;
        notifyDataSetChanged();
        LogUtils.e("LoadMore--潘通重置了-- " + mDatas.size());
    }

    public void updataAdapter(List<PantoneBean.ResultBean> updtaNewPanTong) {
        mDatas.addAll(updtaNewPanTong);
        notifyDataSetChanged();
        LogUtils.e("LoadMore--潘通更新了-- " + mDatas.size());
    }

    public void updataFilter(PantoneBean.ResultBean filter) {
        // Clears the current list in place, so a list earlier passed to resetList is emptied as
        // well.
        mDatas.clear();
        mDatas.add(filter);
        notifyDataSetChanged();
        LogUtils.e("fiter___没有找到");
    }
    /**
     * Returns the live list, so changes made through it affect the adapter.
     */
    public List<PantoneBean.ResultBean> getDataList(){
        return mDatas;
    }
}
