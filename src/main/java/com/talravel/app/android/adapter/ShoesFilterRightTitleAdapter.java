/*
 * A single-select list of filter titles with two sources of selection. positionSecoted holds a
 * tapped position, and chooseIdList holds ids supplied through updataChoosefilterItem. builderData
 * highlights a row when either one matches it. addPosition moves between those states and tells
 * the caller whether it cleared or set a selection. The getters read the tapped position back as
 * an index, a bean or a name.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.FilterShoesRightBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoesFilterRightTitleAdapter extends MyCommonAdapter<FilterShoesRightBean> {

    private OnDeleteHistoryIdListener deleteListner;

    public ShoesFilterRightTitleAdapter(Context context, List<FilterShoesRightBean> list) {
        super(context, list);
    }

    /**
     * Holds at most one position, since every add follows a clear.
     */
    private List<Integer> positionSecoted=new ArrayList<>();
    /**
     * Ids are appended by updataChoosefilterItem and dropped by addPosition each time a row is
     * selected or a chosen id is cleared.
     */
    private List<String> chooseIdList=new ArrayList<>();

    @Override
    protected void builderData(ViewHolder holder, Object item, int position) {
        FilterShoesRightBean itemBean= (FilterShoesRightBean) item;
        holder.setText(R.id.right_title,itemBean.name);
        // A row is highlighted either by its position or by its id, so an id-chosen row shows as
        // selected even when nothing has been tapped.
        if (positionSecoted.contains(position)||chooseIdList.contains(itemBean.id)){
                holder.setVisibility(R.id.filter_sector, View.VISIBLE);
                holder.setTextColor(R.id.right_title,Color.parseColor("#ff3c61"));
        }
        else {
            holder.setVisibility(R.id.filter_sector, View.GONE);
            holder.setTextColor(R.id.right_title,Color.parseColor("#666666"));
        }
    }

    /**
     * Returns true when the tap cleared a selection and false when it made one. Tapping the
     * already selected row 2 clears it and returns true. Tapping row 4 whose id is in chooseIdList
     * clears both lists, reports the id to deleteListner and returns true. Tapping any other row
     * selects it, drops the chosen ids and returns false.
     */
    public boolean  addPosition(int position){
        LogUtils.e("/////"+position);
        if (positionSecoted.contains(position)){
            positionSecoted.clear();
            LogUtils.e("/////删除了");
            notifyDataSetChanged();
            return true;
        }else {
            FilterShoesRightBean filterShoesRightBean = list.get(position);
            if (chooseIdList.contains(filterShoesRightBean.id)){
              chooseIdList.clear();
              positionSecoted.clear();
                if (deleteListner != null){
                    deleteListner.onHistoryIdDeleted(filterShoesRightBean.id);
                }
                notifyDataSetChanged();
                return true;
            }
            positionSecoted.clear();
            positionSecoted.add(position);
            LogUtils.e("/////添加le");
            chooseIdList.clear();
            notifyDataSetChanged();
            return false;
        }
    }
    /**
     * Returns -1 when nothing is tapped-selected; id-chosen rows are not counted here.
     */
    public int getSelectorPosition(){
        if (positionSecoted.size() >0){
            return positionSecoted.get(0);
        }
        return -1;
    }

    public FilterShoesRightBean getCurrentBean(){
        if (!positionSecoted.isEmpty() && positionSecoted.size() >0){
          return   list.get(positionSecoted.get(0));
        }
        return null;
    }

    @Override
    protected int builderView(LayoutInflater fro) {
        return R.layout.item_filter_right_title_layout;
    }

    /**
     * Replaces the tapped selection with p but, unlike addPosition, leaves chooseIdList as it is.
     */
    public void initPosition(int p){
        positionSecoted.clear();
        positionSecoted.add(p);
        notifyDataSetInvalidated();
    }

    public void resetPosition(){
        positionSecoted.clear();
        notifyDataSetChanged();
    }

    /**
     * positionSecoted is kept, so a selected index now points into the new list.
     */
    public void upDataList(List<FilterShoesRightBean> breadList){
        list = breadList;
        notifyDataSetChanged();
    }
    /**
     * Returns an empty string when no position is selected.
     */
    public String getSelectorBeanName(){
        if (!positionSecoted.isEmpty() && positionSecoted.size() >0){
           return  list.get(positionSecoted.get(0)).name;
        }
        return "";
    }

    /**
     * Adds to the ids already held rather than replacing them, so a repeated call can leave
     * duplicates.
     */
    public void updataChoosefilterItem(ArrayList<String> idList){
        chooseIdList.addAll(idList);
        notifyDataSetChanged();
    }

    public interface OnDeleteHistoryIdListener{
        void onHistoryIdDeleted(String id);
    }

    public void setOnDeleteHistoryIdListener(OnDeleteHistoryIdListener listner){
        this.deleteListner = listner;
    }
}
