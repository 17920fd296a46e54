/*
 * Header row that shows a name taken from one of two bean types: loadData reads a filter value
 * bean and loadDataUserTa reads a ShoesMyFocusBean result.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.FilterKtBean;
import com.talravel.app.android._av7.domain.ShoesMyFocusBean;

public class ShoesElementHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private onExpandClose listener;

    public ShoesElementHeaderViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.element_title);
    }

    /**
     * r must be non-null; appending "" turns a null name into the text "null" instead of clearing
     * the title.
     */
    public void loadData(FilterKtBean.ResultBean.ValueBean r) {
        title.setText(r.getName() + "");

    }

    public void setonExpandClose(onExpandClose listener){
        this.listener = listener;
    }

    public void loadDataUserTa(ShoesMyFocusBean.ResultBean r) {
        title.setText(r.getName() + "");

    }

    public interface onExpandClose {
        void onSessionClose(int section);
    }
}
