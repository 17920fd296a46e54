/*
 * Binds the left category column of a filter. Each row shows a bean's name, and the selected row
 * gets a rounded white background while the others are transparent. Selection is held as a list of
 * positions that the shown code keeps at exactly one entry, starting at 0. updataPosition replaces
 * the selection and redraws. The getters read the selected bean's id or name, or return "" when
 * the selection is not exactly one entry.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.PanTongLeftFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边分类的条目
 */

public class PanTongFilterLeftTitleAdapter extends MyCommonAdapter<PanTongLeftFilterBean> {

    /**
     * The constructor and updataPosition each leave exactly one position in this list.
     */
    private List<Integer> leftPositionSelected = new ArrayList<>();

    public PanTongFilterLeftTitleAdapter(Context context, List<PanTongLeftFilterBean> dataSet) {
        super(context, dataSet);
        // The first row starts selected. The getters therefore assume the data has at least one
        // row, because they read list.get(0) right away.
        leftPositionSelected.add(0);
    }

    @Override
    protected void builderData(ViewHolder holder, Object item, int position) {
        // The bean is read from the adapter's own list by position rather than from the item
        // argument.
        PanTongLeftFilterBean bean = list.get(position);

        TextView pan_tong_filter_left_title = (TextView) holder.findViewById(R.id.pan_tong_filter_left_title);
        pan_tong_filter_left_title.setText(bean.name);
        //变换选中状态，变换背景
        if(leftPositionSelected.contains(position)) {
            pan_tong_filter_left_title.setBackground(context.getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
        } else {
            pan_tong_filter_left_title.setBackgroundColor(Color.TRANSPARENT);
        }

        if(leftPositionSelected.contains(position)) {
            pan_tong_filter_left_title.setBackground(context.getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
        } else {
            pan_tong_filter_left_title.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Clearing before adding keeps a single row highlighted, and notifyDataSetChanged rebinds the
     * visible rows so the highlight moves. pos must be a valid index for the getters to work.
     */
    public void updataPosition(int pos) {
        leftPositionSelected.clear();
        leftPositionSelected.add(pos);
        notifyDataSetChanged();
    }

    public String getLeftKey() {
        // The size check alone also covers the empty case: any count other than one returns "".
        // This method returns the same id field as getLeftId.
        if (leftPositionSelected.isEmpty() || leftPositionSelected.size() != 1) {
            return "";
        }
        return list.get(leftPositionSelected.get(0)).id;
    }

    public String getKeyName() {
        if (leftPositionSelected.isEmpty() || leftPositionSelected.size() != 1) {
            return "";
        }
        return list.get(leftPositionSelected.get(0)).name;
    }

    public String getLeftId() {
        if(leftPositionSelected.isEmpty() || leftPositionSelected.size() != 1) {
            return "";
        }
        return list.get(leftPositionSelected.get(0)).id;
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_pan_tong_color_filter_layout;
    }

}
