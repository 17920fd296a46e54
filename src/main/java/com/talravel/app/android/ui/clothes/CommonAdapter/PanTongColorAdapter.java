/*
 * Shows Pantone colour cards as rounded rectangles filled with each item's rgb string, with its
 * title, name and rgb value as text. Card width is half the screen minus 15dp. A tap reports the
 * rgb string in the id slot, with code -3 when the list holds exactly one item, the state
 * updataFilter leaves, and 6 otherwise. The data can be replaced, appended or narrowed to a single
 * bean, and getDataList exposes the live list.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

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

public class PanTongColorAdapter extends BaseRecyclerAdapter<PantoneBean.ResultBean> {

    public PanTongColorAdapter(Context ctx, List<PantoneBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
        // The list must be non-null here, because its size is read for the log.
        LogUtils.e("pangtong----》适配器创建了，数据"+list.size()+"个");
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_color_layout;
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final PantoneBean.ResultBean item) {
        MLoadRoundView image = (MLoadRoundView) holder.findViewById(R.id.color_img);
        image.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext) / 2;
        // For example, a 1080px screen at density 3 gives 540 - 45 = 495px.
        layoutParams.width = screenWidth - UtilsDp2px.dp2px(mContext, 15);
        image.setLayoutParams(layoutParams);
        holder.setText(R.id.pant_tong_color_title, item.getTitle());
        holder.setText(R.id.pan_tong_color_desc, item.getName());
        holder.setText(R.id.pang_tong_color_value, item.getRgb());
        if(item.getRgb()!=null){
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for strings it cannot parse, so a malformed rgb fails the bind.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(item.getRgb()));
            image.setImageDrawable(colorDrawable);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null){
                        // A single-item list gets -3 instead of 6, so the listener can tell a
                        // filtered result apart from a normal page.
                        if(mDatas.size()==1){
                            mListener.onListDataItemClick(item.getTitle(),item.getRgb(),-3,position,item.getFav_type(),-1, item.getShare_url(), item.getShare_url());
                        }else{
                            mListener.onListDataItemClick(item.getTitle(),item.getRgb(),6,position,item.getFav_type(),-1, item.getShare_url(), item.getShare_url());
                        }
                    }
                }
            });
        }else{
            // Clears both the image and the click handler so a recycled holder does not keep the
            // previous item's colour or tap action.
            image.setImageDrawable(null);
            image.setOnClickListener(null);
        }
    }

    public void resetList(List<PantoneBean.ResultBean> resultUpdtaNewPanTong) {
        // Keeps the passed list object, so later appends and filters modify the caller's list.
        mDatas = resultUpdtaNewPanTong;
        notifyDataSetChanged();
        LogUtils.e("LoadMore--潘通重置了-- " + mDatas.size());
    }

    public void updataAdapter(List<PantoneBean.ResultBean> resultUpdtaNewPanTong) {
        mDatas.addAll(resultUpdtaNewPanTong);
        notifyDataSetChanged();
        LogUtils.e("LoadMore--潘通更新了-- " + mDatas.size());
    }

    public void updataFilter(PantoneBean.ResultBean bean){
        // Drops all loaded items and shows only the given bean, which makes the next tap use code
        // -3.
        mDatas.clear();
        mDatas.add(bean);
        notifyDataSetChanged();
        LogUtils.e("fiter___没有找到");
    }

    public List<PantoneBean.ResultBean> getDataList(){
        // Returns the adapter's own list, not a copy.
        return mDatas;
    }
}
