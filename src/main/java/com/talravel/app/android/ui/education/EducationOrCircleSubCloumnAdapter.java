/*
 * Shows a list of sub-column labels with one highlighted position, starting at position 0. Each
 * row gets padding, the item name, and a selected or unselected background and text colour
 * depending on whether its position is in the selection list. Tapping a row reports the item's
 * name, id and position to the listener, then makes that position the only selection and rebinds
 * every row so the highlight moves.
 */
package com.talravel.app.android.ui.education;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * 流行娱乐二级子栏目适配器
 */
public class EducationOrCircleSubCloumnAdapter extends BaseRecyclerAdapter<FashionCircleColumnListBean.ResultBean.ChildBean> {

    /**
     * Positions drawn as selected; each click clears it and adds one entry, so after construction
     * or any click it holds exactly one position.
     */
    private ArrayList<Integer> selectoredPosition = new ArrayList<>();

    public EducationOrCircleSubCloumnAdapter(Context mContext, List<FashionCircleColumnListBean.ResultBean.ChildBean> datas, SubColumnListDataInteface mListener) {
        super(mContext, datas, mListener);
        // Preselects the first row before any click; with an empty data list no row matches it.
        selectoredPosition.add(0);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.sub_child_list_layout_;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final FashionCircleColumnListBean.ResultBean.ChildBean item) {
        LinearLayout mTextView = (LinearLayout) holder.findViewById(R.id.f_sub_);

        // Every row gets 10dp left padding, and only the last row also gets 10dp right padding;
        // e.g. with 4 items, only position 3 takes the else branch.
        if (position != mDatas.size() - 1) {
            mTextView.setPadding(UIHelper.dip2px(mContext, 10), 0, 0, 0);
        } else {
            mTextView.setPadding(UIHelper.dip2px(mContext, 10), 0, UIHelper.dip2px(mContext, 10), 0);
        }

        TextView mtitle = (TextView) holder.findViewById(R.id.sub_text);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        mtitle.setText("" + item.name);

        if (selectoredPosition.contains(position)) {
            mtitle.setBackground(mContext.getResources().getDrawable(R.drawable.sub_child_selected_bg));
            mtitle.setTextColor(Color.WHITE);
        } else {
            mtitle.setBackground(mContext.getResources().getDrawable(R.drawable.sub_child_unselected_bg));
            mtitle.setTextColor(Color.BLACK);
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only moves while a listener is set; without one a tap changes nothing,
                // the highlight included.
                if (mListener != null) {
                    mListener.onListDataItemClick(item.name, item.id, position, 0, 0, 0, "0", "0"); //切换栏目
                    selectoredPosition.clear();
                    selectoredPosition.add(position);
                    // All rows are rebound, because the previous selection is gone after clear()
                    // and its row must lose the highlight.
                    notifyDataSetChanged();
                }
            }
        });

    }


}
