/*
 * Binds sub-column names as selectable pills and keeps a single selected position, which starts at
 * 0 and is drawn with the selected background and white text. A tap reports the item to the
 * listener and moves the selection there. setBrowerPosition moves the selection by id instead and
 * returns the chosen item's details.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class FashionSubColumnClothesAdapter extends BaseRecyclerAdapter<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> {

    public FashionSubColumnClothesAdapter(Context mContext, List<ClothesChannelListBean.ResultBean.ColumnBean.ChildBean> mDatas) {
        super(mContext, mDatas);
        // selectoredPosition is already initialized here even though it is declared further down,
        // because field initializers run before the constructor body.
        selectoredPosition.add(0);
    }

    private OnSubItemClickedListener mListener; // 监听器

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ClothesChannelListBean.ResultBean.ColumnBean.ChildBean item) {
        LinearLayout layout = (LinearLayout) holder.findViewById(R.id.f_sub_);
        // The first item gets a 10dp left inset, the last gets 7dp on both sides, and the others
        // get 7dp on the left only; a single-item list takes the first branch.
        if (position == 0) {
            layout.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        } else {
            if (position == (mDatas.size() - 1)) {
                layout.setPadding(SizeUtils.dp2px(7), 0, SizeUtils.dp2px(7), 0);
            } else {
                layout.setPadding(SizeUtils.dp2px(7), 0, 0, 0);
            }
        }

        TextView tv = (TextView) holder.findViewById(R.id.sub_text);
        tv.setText(item.name + "");
        // Both branches set the background and text color so a recycled holder does not keep
        // another row's selection.
        if (selectoredPosition.contains(position)) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_selected_bg));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_unselected_bg));
            tv.setTextColor(Color.BLACK);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only moves when a listener is registered; without one the tap does
                // nothing.
                if (mListener != null) {
                    mListener.onSubColumnClicked(item.id, item.view_type, item.name_zh,position);
                    selectoredPosition.clear();
                    selectoredPosition.add(position);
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
        void onSubColumnClicked(String typeId, String viewType, String nameZh,int position);

    }

    private ArrayList<Integer> selectoredPosition = new ArrayList<>(2);

    /**
     * Scans all items for a matching id. On a match it selects that index and returns
     * "id,view_type,index", for example "7,2,3". With no match it returns "" and leaves the
     * selection unchanged; with duplicate ids the last match wins.
     */
    public String setBrowerPosition(String id) {
        String result = "";
        for (int i = 0; i < mDatas.size(); i++) {
            ClothesChannelListBean.ResultBean.ColumnBean.ChildBean item = mDatas.get(i);
            if (TextUtils.equals(id, item.id)) {
                selectoredPosition.clear();
                selectoredPosition.add(i);
                result = item.id + "," + item.view_type + "," + i;
                notifyDataSetChanged();
            }
        }
        return result;
    }

    public void setOnSubItemClickedListener(OnSubItemClickedListener listener) {
        mListener = listener;
    }
}
