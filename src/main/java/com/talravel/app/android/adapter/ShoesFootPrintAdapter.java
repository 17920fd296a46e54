/*
 * Drives a footprint (browsing history) list where rows whose head_view is 2 are date headers
 * spanning the full grid width, and the other rows are square picture cards. In edit mode each
 * card shows a toggle icon, and its adapter position is kept as a string in positionSelected.
 * Every toggle reports the selection size to the registered listener. getDeleteFootId turns the
 * selection into a comma-joined id string. deletePosition then drops those rows, removes headers
 * left with no cards under them, clears the selection and leaves edit mode.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.XbDetailActivity;
import com.talravel.app.android.entity.ShoesFootBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋靴模块  足迹
 */
public class ShoesFootPrintAdapter extends CommonBaseRecyclerAdapter<ShoesFootBean.ResultBean> {
    /**
     * Toggled by setEditFoot and reset by deletePosition; bindData reads it to show or hide each
     * card's edit icon.
     */
    private boolean isEdit = false;
    /**
     * Adapter positions of the selected cards, stored as strings such as "3", in the order they
     * were tapped.
     */
    private ArrayList<String> positionSelected = new ArrayList<>();
    private onCountNumChangedListener mListener;


    public ShoesFootPrintAdapter(Context mContext, List<ShoesFootBean.ResultBean> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * The row's head_view value is used directly as the view type; 2 picks the header layout in
     * getItemLayoutId, and any other value picks the picture card.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final ShoesFootBean.ResultBean item) {
        // Two columns share the screen width minus 30dp. For example, a 1080px screen where
        // dp2px(30) returns 90 gives (1080 - 90) / 2 = 495px for both sides of the square image.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        if (getItemViewType(position) == 2) {
            // The separator line is hidden only on the header in the first row, so nothing is
            // drawn above the top of the list.
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);
            } else {
                holder.setVisibility(R.id.header_line, View.VISIBLE);
            }
            holder.setText(R.id.foot_header, "浏览于 " + item.fav_time);
        } else {
            SimpleDraweeView foot_image = (SimpleDraweeView) holder.findViewById(R.id.foot_image);
            ViewGroup.LayoutParams params = foot_image.getLayoutParams();
            params.width = width;
            params.height = width;
            ImageLoadUtils.loadImage(foot_image, item.title_picture);
            holder.setText(R.id.foot_title_, "" + item.title);
            holder.setText(R.id.foot_column_name, "" + item.column_name);
            holder.setText(R.id.foot_publish_time, item.publish_time);

            if (isEdit) {
                holder.setVisibility(R.id.edit_icon, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon, View.GONE);
            }

            final ImageView chooseImage = (ImageView) holder.findViewById(R.id.edit_icon);
            // The icon state comes from the stored positions, so a recycled holder shows the right
            // state for the row it now binds.
            if (positionSelected.contains("" + position)) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap flips membership of this position in positionSelected. The
                    // notifyItemChanged call rebinds the row, and that rebind updates the icon's
                    // selected state.
                    if (!chooseImage.isSelected()) {
                        positionSelected.add("" + position);
                        notifyItemChanged(position);
                    } else {
                        if (positionSelected.contains(position + "")) {
                            positionSelected.remove(position + "");
                            notifyItemChanged(position);
                        }
                    }
                    // Reports the new selection count after every tap, whether it added or removed
                    // a position.
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_power of -2 or -1 shows a message instead of opening the detail page;
                    // any other value navigates.
                    if (item.is_power == -2) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_mobile));
                    } else if (item.is_power == -1) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_count));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("channel", item.channel);
                        intent.putExtra("column", item.column);
                        intent.putExtra("page", "1");
                        intent.putExtra("tid", item.subject_id);
                        intent.putExtra("detail_mame", "" + item.title);
                        intent.putExtra("detail_type", "2");
                        // A view_type of "1" opens PjDetailActivity with the shoes-list and
                        // pin-jie flags set to true. Any other value opens XbDetailActivity with
                        // both list flags set to false.
                        if (TextUtils.equals(item.view_type, "1")) {
                            intent.putExtra("is_from_shoes_list", true);
                            intent.putExtra("is_from_clothes", false);
                            intent.putExtra("is_show_pin_jie", true);
                            intent.setClass(mContext, PjDetailActivity.class);
                        } else {
                            intent.setClass(mContext, XbDetailActivity.class);
                            intent.putExtra("is_from_shoes_list", false);
                            intent.putExtra("is_from_clothes", false);
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }


    /**
     * Makes header rows span every column of a StaggeredGridLayoutManager; cards take one column.
     * Under other layout managers the params are left unchanged.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (holder.getItemViewType() == 2) {//占满一行
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }


    /**
     * Replaces the held list with the caller's list object itself. Later loadMoreList and
     * deletePosition calls change that same list.
     */
    public void upDateList(List<ShoesFootBean.ResultBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list and redraws the whole list.
     */
    public void loadMoreList(List<ShoesFootBean.ResultBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the selection without leaving edit mode.
     */
    public void resetPostionList() {
        positionSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Flips edit mode and rebinds every row so the edit icons appear or disappear. The selection
     * is kept.
     */
    public void setEditFoot() {
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected. Otherwise it joins each selected row's fotoplace_id
     * in tap order. For example, the selection ["3", "1"] gives the id of row 3, a comma, then the
     * id of row 1, with no trailing comma.
     */
    public String getDeleteFootId() {
        if (positionSelected.size() < 1) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < positionSelected.size(); i++) {
            String position = positionSelected.get(i);
            if (i == positionSelected.size() - 1) {
                builder.append(mDatas.get(Integer.valueOf(position)).fotoplace_id);
            } else {
                builder.append(mDatas.get(Integer.valueOf(position)).fotoplace_id);
                builder.append(",");
            }
        }
        LogUtils.e("delete_foot_id:  " + builder.toString());
        return builder.toString();
    }

    public void deletePosition() {
        if (positionSelected.size() > 0) {
            // collect the selected items first so removals do not shift the stored positions
            List<ShoesFootBean.ResultBean> selectedList = new ArrayList<>();
            // The position strings are parsed back to indexes into mDatas, so this must run before
            // any row is removed.
            for (int i = 0; i < positionSelected.size(); i++) {
                String position = positionSelected.get(i);
                ShoesFootBean.ResultBean resultBean = mDatas.get(Integer.valueOf(position));
                selectedList.add(resultBean);
                int diff = Integer.valueOf(position);
                LogUtils.e("" + diff);
            }
            for (int i = 0; i < selectedList.size(); i++) {
                // Removes by element rather than by index, so earlier removals cannot shift later
                // targets.
                mDatas.remove(selectedList.get(i));
            }

            // After cards are removed, two headers can sit next to each other. The earlier of each
            // such pair has no cards under it and is collected here. For example, [H, P, H, P]
            // with row 1 deleted becomes [H, H, P], and the first H is dropped, leaving [H, P].
            if (mDatas.size() > 1) {
                LogUtils.e("删除了xxx：-------------1");
                List<ShoesFootBean.ResultBean> headList = new ArrayList<>();
                for (int i = 1; i < mDatas.size(); i++) {
                    int currentType = getItemViewType(i);
                    int preType = getItemViewType(i - 1);
                    if (currentType == preType) {
                        if (currentType == 2) {
                            headList.add(mDatas.get(i - 1));
                            LogUtils.e("删除了xxx：-------------2");
                        }
                    }
                    LogUtils.e("删除了xxx：-------------3");
                }

                for (int i = 0; i < headList.size(); i++) {
                    mDatas.remove(headList.get(i));
                    LogUtils.e("删除了xxx：-------------4");
                }
            }
            // A header left as the last row has no pictures after it, so it is removed as well.
            if (mDatas.size() > 0 && getItemViewType(mDatas.size() - 1) == 2) {
                mDatas.remove(mDatas.size() - 1);
            }
            // Leaves edit mode with an empty selection, and redraws the whole list once.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }
    }


    public void setOnCountNumChangedListener(onCountNumChangedListener listener) {
        this.mListener = listener;
    }

    public interface onCountNumChangedListener {
        void onCountNumChanged(int count);
    }


    /**
     * View type 2 maps to the header layout; every other type maps to the picture card layout.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 2) {
            return R.layout.item_foot_header;
        } else {
            return R.layout.item_foot_print_pictures;
        }
    }
}
