/*
 * Fills the right column of the shoe filter with titles. A row is marked, with an indicator and
 * colour #ff3c61, when its position is the single entry in positionSecoted or its id is in
 * chooseIdList, the ids passed in through updataChoosefilterItem. addPosition toggles a row and
 * returns true when the tap removed a mark and false when it added one. Removing a row marked by
 * id clears the id list and tells the OnDeleteHistoryIdListener which id was dropped. Getters
 * report the selected position, name or bean, with -1, "" or null when nothing is chosen.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.beans.FilterShoesRightBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoesFilterRightTitleAdapter extends MyCommonAdapter<FilterShoesRightBean> {

    private List<Integer> positionSecoted = new ArrayList<>();
    private OnDeleteHistoryIdListener deleteListner;
    private List<String> chooseIdList = new ArrayList<>();
    private Object currentBean;

    public ShoesFilterRightTitleAdapter(Context context, List<FilterShoesRightBean> list) {
        super(context, list);
    }

    @Override
    protected void builderData(ViewHolder viewHolder, Object bean, int position) {
        FilterShoesRightBean rightBean = (FilterShoesRightBean) bean;
        viewHolder.setText(R.id.right_title, rightBean.name);
        RelativeLayout container = (RelativeLayout) viewHolder.findViewById(R.id.right_title_container);
        // Either source of selection marks the row. All other rows are reset to grey because views
        // are recycled.
        if (positionSecoted.contains(position) || chooseIdList.contains(rightBean.id)) {
            viewHolder.setVisibility(R.id.filter_sector, View.VISIBLE);
            viewHolder.setTextColor(R.id.right_title, Color.parseColor("#ff3c61"));
        } else {
            viewHolder.setVisibility(R.id.filter_sector, View.GONE);
            viewHolder.setTextColor(R.id.right_title, Color.parseColor("#666666"));
        }
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_filter_right_title_layout;
    }

    public boolean addPosition(int position) {
        // Two of the three branches below remove a mark, so true is the default.
        boolean isRemoved = true;
        LogUtils.e("/////" + position);
        // Tapping the position-selected row clears the selection.
        if (positionSecoted.contains(position)) {
            positionSecoted.clear();
            LogUtils.e("/////删除了");
            notifyDataSetChanged();
        }else{
            FilterShoesRightBean filterShoesRightBean = list.get(position);
            // The row was marked through a given id. Both lists are cleared and the listener gets
            // that id.
            if (chooseIdList.contains(filterShoesRightBean.id)){
                chooseIdList.clear();
                positionSecoted.clear();
                if (deleteListner!=null){
                    deleteListner.onHistoryIdDeleted(filterShoesRightBean.id);
                }
                notifyDataSetChanged();
            }else{
                // A new pick replaces any earlier position and drops the given ids, so only this
                // row stays marked. For example, with ids ["a"] shown and row 2 tapped,
                // positionSecoted becomes [2], chooseIdList becomes empty, and the result is
                // false.
                positionSecoted.clear();
                positionSecoted.add(position);
                LogUtils.e("/////添加le");
                chooseIdList.clear();
                notifyDataSetChanged();
                isRemoved = false;
            }
        }
        return isRemoved;
    }

    public int getSelectorPosition() {
        return positionSecoted.size() > 0 ? positionSecoted.get(0) : -1;
    }

    public String getSelectorBeanName(){
        if (positionSecoted.isEmpty() || positionSecoted.size() <= 0)return "";
        return list.get(positionSecoted.get(0)).name;
    }


    /**
     * Sets the selection directly with no toggle, for example to restore an earlier choice.
     */
    public void initPosition(int positions) {
        positionSecoted.clear();
        positionSecoted.add(positions);
        notifyDataSetInvalidated();
    }

    public void resetPosition() {
        positionSecoted.clear();
        notifyDataSetChanged();
    }

    public void upDataList(List<FilterShoesRightBean> listData) {
        // The selected position is kept and will now refer to whatever row sits at that index in
        // the new list.
        list = listData;
        notifyDataSetChanged();
    }

    public void updataChoosefilterItem(ArrayList<String> mFilterIdList) {
        // Adds to the existing ids without clearing, so repeated calls build up.
        chooseIdList.addAll(mFilterIdList);
        notifyDataSetChanged();
    }

    public void setOnDeleteHistoryIdListener(OnDeleteHistoryIdListener deleteListner) {
        this.deleteListner = deleteListner;
    }

    /**
     * Fires only when a tap removes a row that was marked by id.
     */
    public interface OnDeleteHistoryIdListener {
        void onHistoryIdDeleted(String deletedId);
    }

    /**
     * Returns null when no position is selected, even if rows are marked through chooseIdList.
     */
    public FilterShoesRightBean getCurrentBean(){
        FilterShoesRightBean filterShoesRightBean = null;
        if (positionSecoted.isEmpty() || positionSecoted.size() <= 0)return filterShoesRightBean;
        filterShoesRightBean = list.get(positionSecoted.get(0));
        return filterShoesRightBean;
    }
}
