/*
 * Renders the left column of filter categories. It highlights one selected row with a background
 * drawable and colors the names of categories whose key is in mKeyList. The selection starts at
 * row 0, updataPosition moves it, and getLeftKey reads back the selected category's key.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.beans.FilterLeftCommonBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterLeftTitleAdapter extends MyCommonAdapter<FilterLeftCommonBean> {

    /**
     * Holds exactly one index, starting at 0, because updataPosition clears it before adding.
     */
    private List<Integer> leftPositionSelected = new ArrayList<>();
    private ArrayList<String> mKeyList = new ArrayList<>();

    public FilterLeftTitleAdapter(Context context, List<FilterLeftCommonBean> list) {
        super(context, list);
        leftPositionSelected.add(0);
    }


    @Override
    protected void builderData(ViewHolder viewHolder, Object o, int position) {
        // The row is read from list by position rather than from the passed object.
        FilterLeftCommonBean filterLeftCommonBean = list.get(position);
        TextView textName  = (TextView) viewHolder.findViewById(R.id.filter_left_title);
        textName.setText(filterLeftCommonBean.name);
        if (leftPositionSelected.contains(position)) {
            textName.setBackground(context.getResources().getDrawable(R.drawable.filter_left_title_bg));
        } else {
            textName.setBackgroundColor(Color.TRANSPARENT);
        }
        LogUtils.e("keyList-->:+" + filterLeftCommonBean.key);
        if (mKeyList != null && mKeyList.contains(filterLeftCommonBean.key)) {
            textName.setTextColor(Color.parseColor("#ff3c61"));
        }else{
            textName.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_filter_left_title_layout;
    }

    public void updataPosition(int position) {
        /*更新被选中的位置*/
        leftPositionSelected.clear();
        leftPositionSelected.add(position);
        notifyDataSetChanged();

    }

    public String getLeftKey() {


        String key = "";

        // Returns an empty string when no row is selected.
        if (!leftPositionSelected.isEmpty() && leftPositionSelected.size() == 1) {
            FilterLeftCommonBean o = list.get(leftPositionSelected.get(0));
            key = o.key;
        }
        return key;
    }

    public void setKeyList(ArrayList<String> keyList) {
        // Replaces the key list without redrawing, so colors change on the next bind. keyList must
        // not be null, because the loop below walks it.
        this.mKeyList = keyList;
        for (int i =0;i<keyList.size();i++){
            LogUtils.e("keyList--->"+keyList.get(i));
        }
    }
}
