/*
 * Shows the child columns of a category as a strip of text chips and keeps one chosen position
 * highlighted. The selection list starts at position 0, and bindData paints each chip from it. A
 * tap reports the chip to the registered listener, moves the selection to that chip and rebinds
 * all rows.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.FashionCircleColumnListBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class EducationSubColumnClothesAdapter extends BaseRecyclerAdapter<FashionCircleColumnListBean.ResultBean.ChildBean> {

    private OnSubItemClickedListener mListener;

    /**
     * Holds the highlighted positions. Each click clears it and adds one entry, so it holds a
     * single position.
     */
    private ArrayList<Integer> selectoredPosition = new ArrayList<>();

    public EducationSubColumnClothesAdapter(Context context, List<FashionCircleColumnListBean.ResultBean.ChildBean> mDatas) {
        super(context, mDatas);
        selectoredPosition.add(0);
    }
    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final FashionCircleColumnListBean.ResultBean.ChildBean item) {
        LinearLayout mLiearLayout = (LinearLayout) holder.findViewById(R.id.f_sub_);
        // The last chip gets 10dp on both sides, so the strip ends with trailing space; the other
        // chips get only 15dp on the left.
        if(position != mDatas.size() - 1){
            mLiearLayout.setPadding(SizeUtils.dp2px(15),0,0,0);
        }else{
            mLiearLayout.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        }
        TextView mTextView = (TextView) holder.findViewById(R.id.sub_text);
        mTextView.setText(""+item.name);
        if(selectoredPosition.contains(position)){
            mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_selected_bg));
            mTextView.setTextColor(Color.WHITE);
        }else{
            mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_unselected_bg));
            mTextView.setTextColor(Color.BLACK);
        }
        mLiearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored entirely, and the selection does not move
                // either. Name and column are sent as empty strings; only the id and position
                // carry data.
                if(mListener != null){
                    mListener.onSubColumnClicked(item.id,"","",position);
                    selectoredPosition.clear();
                    selectoredPosition.add(position);
                    // A full refresh repaints both the old and the new chip. Rebinding also renews
                    // the position that each click listener captured.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.sub_child_list_layout_;
    }

    public interface OnSubItemClickedListener {
        void onSubColumnClicked(String id, String name, String column, int position);
    }

    public void setOnSubItemClickedListener(OnSubItemClickedListener listener) {
        mListener = listener;
    }


}
