/*
 * Renders the right column of options for the chosen filter category, with at most one selected
 * row plus a set of ids remembered from earlier filters. addPosition is the tap handler. It
 * toggles the selection and reports picks and unpicks through onItemChooseListener. It reports
 * dropped remembered ids through the delete listener. getSelectorPositonId and getSelectorPosition
 * read the pick back, and upDataList and clear swap or empty the rows.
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
import com.talravel.app.android.beans.FilterRightCommonBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterRightTitleAdapter extends MyCommonAdapter<FilterRightCommonBean> {
    /**
     * Holds at most one index, because every add is preceded by a clear.
     */
    private List<Integer> positionSecoted = new ArrayList<>();
    private ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener deleteListner;
    private List<String> chooseIdList = new ArrayList<>();
    private onItemChooseListener mListener;

    public FilterRightTitleAdapter(Context context, List<FilterRightCommonBean> list) {
        super(context, list);

    }

    @Override
    protected void builderData(ViewHolder viewHolder, Object o, int position) {
        FilterRightCommonBean filterRightCommonBean = (FilterRightCommonBean) o;
        viewHolder.setText(R.id.right_title, filterRightCommonBean.name);
        RelativeLayout layout = (RelativeLayout) viewHolder.findViewById(R.id.right_title_container);
        // Either the selected index or a remembered id highlights the row; the else branch resets
        // recycled views.
        if (positionSecoted.contains(position) || chooseIdList.contains(filterRightCommonBean.id)) {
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

    public void initPosition(int position) {
        positionSecoted.clear();
        positionSecoted.add(position);
        notifyDataSetChanged();
    }

    /*更新下标*/
    public boolean addPosition(int position) {
        // Starts true, so both removal paths return true; only a new pick sets it to false.
        boolean isDelete = true;
        if (positionSecoted.contains(position)) {
            LogUtils.e("////--删除了");
            positionSecoted.clear();
            if (mListener != null) {
                FilterRightCommonBean o = list.get(position);
                // Unpicking reports the same row with isCheck false.
                mListener.setOnItemChooseLisener(o.name, o.id, position, false);
            }

            notifyDataSetChanged();
        } else {
            LogUtils.e("////--增加");
            FilterRightCommonBean o = list.get(position);
            if (chooseIdList.contains(o.id)) {
                // Dropping a remembered id goes only to the delete listener, not to the choose
                // listener, and selects nothing.
                chooseIdList.clear();
                positionSecoted.clear();
                LogUtils.e("////删除记忆的选项了");
                if (deleteListner != null) {
                    deleteListner.onHistoryIdDeleted(o.id);
                }
                notifyDataSetChanged();
            } else {
                // A new pick discards all remembered ids, so only this row stays highlighted.
                chooseIdList.clear();
                positionSecoted.clear();
                positionSecoted.add(position);
                if (mListener != null) {
                    mListener.setOnItemChooseLisener(o.name, o.id, position, true);
                }
                notifyDataSetChanged();
                isDelete = false;
            }
        }

        return isDelete;
    }


    public void updataChoosefilterItem(ArrayList<String> mFilterIdList) {
        // Ids accumulate across calls until addPosition clears them.
        chooseIdList.addAll(mFilterIdList);
        notifyDataSetChanged();
    }

    public void setOnItemChoose(onItemChooseListener listenr) {
        this.mListener = listenr;
    }

    public interface onItemChooseListener {
        void setOnItemChooseLisener(String title, String id, int postion, boolean isCheck);
    }

    public String getSelectorPositonId() {
        String id = null;
        // Returns null when nothing is selected.
        if (!positionSecoted.isEmpty()) {
            FilterRightCommonBean o = list.get(positionSecoted.get(0));
            id = o.id;
        }
        return id;
    }

    public int getSelectorPosition() {
        int q_type = -1;
        if (!positionSecoted.isEmpty()) {
            q_type = positionSecoted.get(0);
        }
        return q_type;
    }

    public void clear() {
        // Drops every row and the selection together, so no old index is left pointing past the
        // list.
        list.clear();
        positionSecoted.clear();
        notifyDataSetChanged();
    }


    public void resetSelectedPo() {
        if (positionSecoted != null) {
            positionSecoted.clear();
        }
        notifyDataSetChanged();

    }

    public void upDataList(List<FilterRightCommonBean> newdata) {
        // Only the rows change. A current selection index stays and will highlight whatever row
        // now sits at that position.
        list = newdata;
        notifyDataSetChanged();
    }

    public interface OnDeleteHistoryIdListener {
        void onHistoryIdDeleted(String id);
    }

    /**
     * addPosition passes the id to this listener when it removes a remembered selection.
     */
    public void setOnDeleteHistoryIdListener(ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener l) {
        this.deleteListner = l;
    }
}
