/*
 * Binds one channel's sub-column chips: each ChildBean's name goes on a chip styled as selected or
 * not, and a tap reports the child id and position to the listener before making that chip the
 * only selection.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Context;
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
     * Holds the highlighted position; it starts with 0 so the first chip is highlighted before any
     * tap.
     */
    private ArrayList<Integer> selectoredPosition = new ArrayList<>();

    public EducationSubColumnClothesAdapter(Context context, List<FashionCircleColumnListBean.ResultBean.ChildBean> list) {
        super(context, list);
        selectoredPosition.add(0);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.sub_child_list_layout_;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final FashionCircleColumnListBean.ResultBean.ChildBean item) {

        LinearLayout linearLayout = (LinearLayout) holder.findViewById(R.id.f_sub_);
        // Every chip but the last has 15dp left padding only; the last gets 10dp on both sides so
        // the row ends with a margin.
        if (position != mDatas.size() - 1) {
            linearLayout.setPadding(SizeUtils.dp2px(15), 0, 0, 0);
        } else {
            linearLayout.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        }
        TextView child_name = (TextView) holder.findViewById(R.id.sub_text);
        child_name.setText(item.name + "");
        if (selectoredPosition.contains(position)) {
            child_name.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_selected_bg));
            child_name.setTextColor(0xffffffff);
        } else {
            child_name.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_unselected_bg));
            child_name.setTextColor(0xff000000);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves only when a listener is set; the listener gets empty strings
                // for name and type.
                if (mListener != null) {
                    mListener.onSubColumnClicked(item.id, "", "", position);
                    // Clearing before adding keeps a single selection, and notifyDataSetChanged
                    // redraws every chip so the old one loses its highlight.
                    selectoredPosition.clear();
                    selectoredPosition.add(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnSubItemClickedListener {
        void onSubColumnClicked(String id, String name, String type, int position);
    }

    public void setOnSubItemClickedListener(OnSubItemClickedListener mListener) {
        this.mListener = mListener;
    }
}
