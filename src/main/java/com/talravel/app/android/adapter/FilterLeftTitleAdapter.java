/*
 * Lists filter category titles, highlighting one selected row with a rounded white background. A
 * title is colored red when its key is in mKeyList, the set of categories that currently have a
 * chosen value. Callers move the highlight with updataPosition and edit mKeyList through the key
 * methods, each of which redraws except setKeyList.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.FilterLeftCommonBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterLeftTitleAdapter extends MyCommonAdapter<FilterLeftCommonBean> {
    /**
     * Holds a single selected row index, starting at 0.
     */
    private List<Integer> leftPositionSelected = new ArrayList<>(1);
    private ArrayList<String> mKeyList = new ArrayList<>();

    public FilterLeftTitleAdapter(Context context, List<FilterLeftCommonBean> list) {
        super(context, list);
        leftPositionSelected.add(0);
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_filter_left_title_layout;
    }

    @Override
    protected void builderData(ViewHolder holder, Object data, int position) {
        FilterLeftCommonBean leftBean = list.get(position);
        TextView view = (TextView) holder.findViewById(R.id.filter_left_title);
        view.setText(leftBean.name);

        if (leftPositionSelected.contains(position)) {
            view.setBackground(context.getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));

        } else {
            // Clears the background to transparent so a recycled row drops an earlier highlight.
            view.setBackgroundColor(0);
        }
        LogUtils.e("keyList-->:+" + leftBean.key);

        if (mKeyList != null && mKeyList.contains(leftBean.key)) {
            view.setTextColor(Color.parseColor("#ff3c61"));
        } else {
            view.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void updataPosition(int position) {
        leftPositionSelected.clear();
        leftPositionSelected.add(position);
        notifyDataSetChanged();
    }

    public String getLeftKey() {
        // Returns "" unless exactly one row within the list is selected.
        if (leftPositionSelected.isEmpty() || leftPositionSelected.size() != 1
                || leftPositionSelected.get(0) >= list.size()) {
            return "";
        }
        FilterLeftCommonBean leftCommonBean = list.get(leftPositionSelected.get(0));
        return leftCommonBean.key;
    }

    public void setKeyList(ArrayList<String> keyList) {
        mKeyList.clear();
        // Copies the keys rather than keeping the caller's list, and does not redraw.
        mKeyList.addAll(keyList);
    }

    public void addOneKey(String key) {
        // Removing before adding keeps each key at most once and moves it to the end.
        if (mKeyList.contains(key)) {
            mKeyList.remove(key);
        }
        mKeyList.add(key);
        notifyDataSetChanged();
    }

    public void removeOneKey(String key) {
        mKeyList.remove(key);
        notifyDataSetChanged();
    }

    public void removeAllKey() {
        mKeyList.clear();
        notifyDataSetChanged();
    }

    public boolean hasSelecteKey() {
        return (mKeyList != null && mKeyList.size() > 0);
    }

    public String getItemKey(int position) {
        return list.get(position).key;
    }

    /**
     * Returns the index of the first title whose key equals the given one, or -1 when the list is
     * empty or nothing matches.
     */
    public int getItemPosition(String key) {
        if (list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            FilterLeftCommonBean bean = list.get(i);
            LogUtils.e(bean.key);
            if (TextUtils.equals(bean.key, key)) {
                return i;
            }
        }
        return -1;
    }
}
