/*
 * Renders filter title rows from FilterRightCommonBean items and highlights the chosen one. The
 * highlight comes from three stores: a tapped position (addPosition, initPosition), remembered ids
 * (updataChoosefilterItem) and ids chosen through addPositionNew or initSelected. The tap handlers
 * update these stores and report to up to three listeners. onItemChooseListener gets the name, id,
 * position and a flag, OnImteSelectedListener gets the flag, mKey and the name, and
 * OnDeleteHistoryIdListener gets the id of a remembered choice that was removed.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android._view.information.filter_view.FilterNormalView;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterRightTitleAdapter extends MyCommonAdapter<FilterRightCommonBean> {

    /**
     * Holds at most one position, because every path that adds a position clears the list first.
     */
    private List<Integer> positionSecoted = new ArrayList<>();
    //存放入库选择id
    private List<String> chooseIdList = new ArrayList<>();
    //存放动效三层后的选中id
    public List<String> selectedIdList = new ArrayList<>();

    private onItemChooseListener mListener;
    private OnDeleteHistoryIdListener deleteListner;


    public FilterRightTitleAdapter(Context context, List<FilterRightCommonBean> list) {
        super(context, list);
    }
    private FilterNormalView.OnImteSelectedListener mOnItemSelectedListener;
    /**
     * Stays "" until setListener supplies a key.
     */
    private String mKey = "";


    public void setListener(FilterNormalView.OnImteSelectedListener listener,String key){
        this.mOnItemSelectedListener=listener;
        this.mKey = key;
    }


    @Override
    protected void builderData(ViewHolder holder, Object o, int position) {
        final FilterRightCommonBean bean = (FilterRightCommonBean) o;
        // 设置标题数据
        holder.setText(R.id.right_title, bean.name);
        // One match in any of the three stores is enough to use the highlight color.
        if (positionSecoted.contains(position) || chooseIdList.contains(bean.id) || selectedIdList.contains(bean.id)) {
            holder.setTextColor(R.id.right_title,Color.parseColor("#ff3c61"));
        } else {
            holder.setTextColor(R.id.right_title,Color.parseColor("#666666"));
        }
        // The selector view is hidden on every row; only the text color marks a choice.
        holder.setVisibility(R.id.filter_sector, View.GONE);
    }


    /**
     * 设置item 选中状态
     */
    public void initPosition(int position) {
        positionSecoted.clear();
        positionSecoted.add(position);
        notifyDataSetChanged();
    }

    /**
     * 处理选中/非选中变化
     */
    public boolean addPosition(int position) {

        // Tapping the selected position clears it and reports false with that item's data. The id
        // lists are left unchanged, and the method returns true.
        if (positionSecoted.contains(position)) {
            LogUtils.e("////--删除了");
            positionSecoted.clear();
            if (mListener != null) {
                FilterRightCommonBean item = list.get(position);
                mListener.setOnItemChooseLisener(item.name, item.id, position, false);
            }
            notifyDataSetChanged();
            return true;
        }else {
            LogUtils.e("////--增加");
            FilterRightCommonBean item = list.get(position);
            // The tapped row was remembered, so the remembered set and the position are cleared.
            // Only the delete listener is told; the choose listener is not called.
            if (chooseIdList.contains(item.id)) {
                chooseIdList.clear();
                positionSecoted.clear();
                LogUtils.e("////删除记忆的选项了");
                if (deleteListner != null) {
                    deleteListner.onHistoryIdDeleted(item.id);
                }
                notifyDataSetChanged();
                return true;
            }
            // The tapped row becomes the only selection, remembered ids are discarded, and the
            // choice is reported as true. Returns false.
            chooseIdList.clear();
            positionSecoted.clear();
            positionSecoted.add(position);
            if (mListener != null) {
                mListener.setOnItemChooseLisener(item.name, item.id, position, true);
            }
            notifyDataSetChanged();
        }
        return false;
    }


    /**
     * 初始化数据 选项
     */
    public void updataChoosefilterItem(ArrayList<String> tags) {
        // Appends to the ids already remembered without clearing them.
        chooseIdList.addAll(tags);
        notifyDataSetChanged();
    }

    public void setOnItemChoose(onItemChooseListener lisener) {
        mListener = lisener;
    }


    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_filter_right_title_layout;
    }

    //返回选择的ID
    public String getSelectorPositonId() {
        String rightCommonBeanId = null;
        // Returns null when no position is selected.
        if (!positionSecoted.isEmpty()) {
            rightCommonBeanId = list.get(positionSecoted.get(0)).id;
        }
        return rightCommonBeanId;
    }

    public int getSelectorPosition() {
        if (!positionSecoted.isEmpty()) {
            return positionSecoted.get(0);
        }
        return -1;
    }

    // 清空list
    public void clear() {
        // Empties the adapter's list object in place. The selection stores are left as they are.
        list.clear();
        notifyDataSetChanged();
    }

    public void resetSelectedPo() {
        // Unlike clearing the ids, this refreshes the rows at once.
        if (positionSecoted != null)
            positionSecoted.clear();
        notifyDataSetChanged();
    }


    public void upDataList(List<FilterRightCommonBean> list) {
        // Swaps the list reference only. A stored position now indexes into the new list.
        this.list = list;
        notifyDataSetChanged();
    }


    public interface onItemChooseListener {
        //返回title选择
        void setOnItemChooseLisener(String name, String id, int position, boolean isSelectd);
    }


    public interface OnDeleteHistoryIdListener {
        void onHistoryIdDeleted(String deleteId);
    }

    public void setOnDeleteHistoryIdListener(OnDeleteHistoryIdListener listener) {
        deleteListner = listener;
    }

    /**
     * 处理选中/非选中变化
     */
    public boolean addPositionNew(int position) {
        FilterRightCommonBean item = list.get(position);
        // Tapping the chosen id clears selectedIdList and reports false to both listeners. Returns
        // true.
        if (selectedIdList.contains(item.id)){
            //该选项已选中，取消勾选
            LogUtils.e("////--删除了");
            selectedIdList.clear();
            if (mListener != null) {
                mListener.setOnItemChooseLisener(item.name, item.id, position, false);
            }
            if (mOnItemSelectedListener!=null){
                mOnItemSelectedListener.onItemSelected(false,mKey,item.name);
            }
            notifyDataSetChanged();
            return true;
        }else {
            LogUtils.e("////--增加");
            // The row was remembered, so both id lists are cleared. The delete listener and
            // OnImteSelectedListener are told, but onItemChooseListener is not.
            if (chooseIdList.contains(item.id)) {
                chooseIdList.clear();
                selectedIdList.clear();
                LogUtils.e("////删除记忆的选项了");
                if (deleteListner != null) {
                    deleteListner.onHistoryIdDeleted(item.id);
                }
                if (mOnItemSelectedListener!=null){
                    mOnItemSelectedListener.onItemSelected(false,mKey,item.name);
                }
                notifyDataSetChanged();
                return true;
            }
            // OnImteSelectedListener is told before the state changes, and onItemChooseListener
            // after, once the item is the only selected id.
            if (mOnItemSelectedListener!=null){
                mOnItemSelectedListener.onItemSelected(true,mKey,item.name);
            }
            chooseIdList.clear();
            selectedIdList.clear();
            selectedIdList.add(item.id);
            if (mListener != null) {
                mListener.setOnItemChooseLisener(item.name, item.id, position, true);
            }
            notifyDataSetChanged();
        }

        return false;
    }

    /**
     * 初始化选中
     */
    public void initSelected(String selectedId) {
        // Appends without clearing, so earlier ids stay selected too.
        selectedIdList.add(selectedId);
        notifyDataSetChanged();
    }

    /**
     * 选中
     * @return
     */
    public String getSelectedIdNew() {
        if (selectedIdList.size()>0){
            return selectedIdList.get(0);
        }
        return "";
    }

    /**
     * 获取选中的的名字，比如：童装   id：19
     * @return
     */
    public String getSelectedIdNewName() {
        // Does a linear scan for the first selected id. Returns "" if nothing is selected or no
        // row has that id.
        if (selectedIdList.size()>0){
            String selectedId = selectedIdList.get(0);
            for (int i = 0; i < list.size(); i++) {
                FilterRightCommonBean filterRightCommonBean = list.get(i);
                if (TextUtils.equals(selectedId,filterRightCommonBean.id)){
                    return filterRightCommonBean.name;
                }
            }
        }
        return "";
    }

    /**
     * 点击底部重置按钮的时候
     */
    public void removeAllHistory(){
        // Clears all three stores and refreshes the rows. No listener is told.
        positionSecoted.clear();
        chooseIdList.clear();
        selectedIdList.clear();
        notifyDataSetChanged();
    }
}
