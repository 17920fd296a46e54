/*
 * Fills the left title column of the Pantone filter, giving the selected row a highlight drawable
 * and a transparent background to the rest. The selection is a list holding at most one index. It
 * starts at 0 and updataPosition replaces it. getKeyName returns the selected entry's name, while
 * getLeftId and getLeftKey both return its id, and all three return "" when nothing is selected.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.beans.PanTongLeftFilterBean;

import java.util.ArrayList;
import java.util.List;

public class PanTongFilterLeftTitleAdapter extends MyCommonAdapter<PanTongLeftFilterBean>{
    private List<Integer> leftPositionSelected = new ArrayList<>();
    public PanTongFilterLeftTitleAdapter(Context context, List<PanTongLeftFilterBean> list) {
        super(context, list);
        // Row 0 starts selected, so the getters read list.get(0) and need a non-empty list.
        leftPositionSelected.add(0);
    }

    @Override
    protected void builderData(ViewHolder viewHolder, Object bean, int position) {
        // The row is read from the list by position, not from the bean argument.
        PanTongLeftFilterBean panTongLeftFilterBean = list.get(position);
        TextView titleTv = (TextView) viewHolder.findViewById(R.id.pan_tong_filter_left_title);
        titleTv.setText(panTongLeftFilterBean.name);
        // The background is set in both branches because row views are recycled. A colour of 0 is
        // fully transparent and removes an old highlight.
        if(leftPositionSelected.contains(position)){
            titleTv.setBackground(context.getResources().getDrawable(R.drawable.filter_left_title_bg));
        }else{
            titleTv.setBackgroundColor(0);
        }

        if(leftPositionSelected.contains(position)){
            titleTv.setBackground(context.getResources().getDrawable(R.drawable.filter_left_title_bg));
        }else{
            titleTv.setBackgroundColor(0);
        }
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_pan_tong_color_filter_layout;
    }

    public void updataPosition(int position){
        leftPositionSelected.clear();
        leftPositionSelected.add(position);
        notifyDataSetChanged();
    }

    public String getKeyName(){
        // Only an exactly single selection yields a value. updataPosition always leaves one entry,
        // so the "" result comes only from an empty selection.
        if(!leftPositionSelected.isEmpty()&&leftPositionSelected.size()==1){
            PanTongLeftFilterBean leftFilterBean = list.get(leftPositionSelected.get(0));
            return leftFilterBean.name;
        }
        return "";
    }

    public String getLeftId(){
        if(!leftPositionSelected.isEmpty()&&leftPositionSelected.size()==1){
            PanTongLeftFilterBean leftFilterBean = list.get(leftPositionSelected.get(0));
            return leftFilterBean.id;
        }
        return "";
    }
    public String getLeftKey(){
        // Returns the id, the same value as getLeftId.
        if(!leftPositionSelected.isEmpty()&&leftPositionSelected.size()==1){
            PanTongLeftFilterBean leftFilterBean = list.get(leftPositionSelected.get(0));
            return leftFilterBean.id;
        }
        return "";
    }



}
