/*
 * Shows a horizontal row of sub-column chips for the shoes channel, with one highlighted chip
 * whose index starts at 0. A tap, or a lookup by id through `setBrowerPosition`, replaces the
 * selected index and rebinds all chips so only that chip shows the selected background in white
 * text.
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
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class FashionSubColumnShoesAdapter extends BaseRecyclerAdapter<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> {
  private OnSubItemClickedListener mListener;
  /**
   * Holds a single selected index, because every change clears the list before adding. It starts
   * with 0, so the first chip is highlighted until something else is chosen.
   */
  private ArrayList<Integer> selectoredPosition = new ArrayList<>();

  public FashionSubColumnShoesAdapter(Context mContext, List<ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean> mDatas) {
    super(mContext, mDatas);
    selectoredPosition.add(0);
  }

  @Override
  protected void bindData(final RecyclerViewHolder holder, final int position, final ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean item) {
    LinearLayout linearLayout=(LinearLayout)holder.findViewById(R.id.f_sub_);
    // Every chip gets 5dp on the left, and the last chip also gets 5dp on the right so the row
    // ends with a gap.
    if (position != mDatas.size() - 1) {

      linearLayout.setPadding(SizeUtils.dp2px(5), 0, 0, 0);
    } else {
      linearLayout.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
    }
    TextView textView = (TextView) holder.findViewById(R.id.sub_text);
    textView.setText(item.zh_name + "");
    if (selectoredPosition.contains(position)) {
      textView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_selected_bg));
      textView.setTextColor(Color.WHITE);
    } else {
      textView.setBackground(mContext.getResources().getDrawable(R.drawable.circle_sub_child_unselected_bg));
      textView.setTextColor(Color.BLACK);
    }
    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The selection moves only when a listener is set, so with no listener a tap changes
        // nothing.
        if (mListener != null) {
          mListener.onSubColumnClicked(item.id, item.view_type, item.zh_name, position,item.pic_view_type);
          selectoredPosition.clear();
          selectoredPosition.add(position);
          notifyDataSetChanged();
        }
      }
    });
  }

  public void setOnSubItemClickedListener(OnSubItemClickedListener listener) {
    this.mListener = listener;
  }

  /**
   * Selects the chip whose id equals `columnId` and returns "id,view_type,index". For example, id
   * "12" with view_type "3" at index 2 gives "12,3,2". With no match it returns "" and leaves the
   * selection unchanged, and with duplicate ids the last match wins. `TextUtils.equals` treats two
   * nulls as equal.
   */
  public String setBrowerPosition(String columnId) {
      String columnIdn = "";
    for (int a = 0; a < mDatas.size(); a++) {
      ShoesChannelListBean.ResultBean.ColumnListBean.ChildBean childBean = mDatas.get(a);
      if (TextUtils.equals(columnId, childBean.id)) {
        selectoredPosition.clear();
        selectoredPosition.add(a);
        columnIdn = childBean.id+","+childBean.view_type+","+a;
        notifyDataSetChanged();
      }
    }
      return columnIdn;
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    return R.layout.sub_child_list_layout_;
  }

  public interface OnSubItemClickedListener {
    public void onSubColumnClicked(String id, String viewType, String title, int position,String picViewType);
  }
}
