/*
 * Binds category names in a list. Rows whose layout positions are in positionList get a white
 * rounded background and the rest are transparent. updataPosition keeps the selection to a single
 * position and refreshes.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.FilterPanTongColorBean;

import java.util.ArrayList;
import java.util.List;

public class ColorLeftAdapter extends BaseQuickAdapter<FilterPanTongColorBean.ResultBean, BaseViewHolder> {

    private List<Integer> positionList = new ArrayList<>();

    public ColorLeftAdapter(int layoutResId, @Nullable List<FilterPanTongColorBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterPanTongColorBean.ResultBean item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.name);

        if (positionList.contains(helper.getLayoutPosition())){
            title.setBackground(mContext.getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
        }else {
            title.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 移动位置
     * @param position
     */
    public void updataPosition(int position){
        // Clearing first keeps at most one row highlighted.
        positionList.clear();
        positionList.add(position);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so changes the caller makes take effect at the next bind.
     */
    public List<Integer> getPositionList(){
        return positionList;
    }


    public void setPositionList(List<Integer> sets){
        // Replaces the list without refreshing, so the caller must call notifyDataSetChanged to
        // see the change.
        positionList = sets;
    }
}
