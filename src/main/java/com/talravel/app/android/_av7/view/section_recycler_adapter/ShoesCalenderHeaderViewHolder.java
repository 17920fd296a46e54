/*
 * Month header for a calendar list: loadData sets fixed background and text colors, then shows the
 * month number followed by the month character, or an empty title when the bean is null.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.view.library.bean.MonthBean;

public class ShoesCalenderHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private LinearLayout titleContainer;

    public ShoesCalenderHeaderViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.element_title);
        titleContainer = view.findViewById(R.id.element_title_contanier);
    }

    public void loadData(MonthBean r) {
        // Colors are set on every bind, so a recycled view gets these colors whatever it showed
        // before.
        titleContainer.setBackgroundColor(Color.parseColor("#F0F2F4"));
        title.setTextColor(Color.parseColor("#666666"));
        if(r != null)
            title.setText(r.getMonth() + "月");
        else
            title.setText("");
    }

}
