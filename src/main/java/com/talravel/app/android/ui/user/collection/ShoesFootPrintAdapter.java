/*
 * Feeds a staggered-grid RecyclerView with a footprint list. Rows whose head_view is 2 are
 * full-width time headers, and every other row is a picture card that opens
 * ShoesThemeDetailActivity. An edit mode, flipped by setEditFoot, shows a check icon on each card.
 * Ticking an icon stores that row's position as a string in positionSelected and reports the new
 * count to the listener. getDeleteFootId turns the stored positions into a comma-separated
 * fotoplace_id list, and deletePosition drops the same rows locally and clears the selection, so
 * the id list has to be read before deletePosition runs.
 */
package com.talravel.app.android.ui.user.collection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.user.collfoot.clothes_print.ClothesFootPrintAdapter;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.ShoesFootBean;
import com.talravel.app.android.ui.newdetails.ShoesThemeDetailActivity;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoesFootPrintAdapter extends CommonBaseRecyclerAdapter<ShoesFootBean.ResultBean> {

    /**
     * Gets the number of ticked rows after each check-icon click. The click handler calls it
     * directly, so it must be set through setOnCountNumChangedListener before edit mode is used.
     */
    private ClothesFootPrintAdapter.onCountNumChangedListener mListener;
    private boolean isEdit = false;
    /**
     * Adapter positions of ticked cards, kept as decimal strings in click order. contains and
     * remove compare them by value, and getDeleteFootId and deletePosition parse them back with
     * Integer.valueOf.
     */
    private ArrayList<String> positionSelected = new ArrayList<>();

    public ShoesFootPrintAdapter(Context context, List<ShoesFootBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        int layoutId;
        // View type 2 comes straight from the row's head_view field through getItemViewType, and
        // any other value gets the picture-card layout.
        if (viewType == 2) {
            layoutId = R.layout.item_foot_header;
        } else {
            layoutId = R.layout.item_foot_print_pictures;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final ShoesFootBean.ResultBean item) {
        //计算条目占比
        int mItemWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space2)) / 2);
        // Headers hide their divider line only on row 0, so the list does not start with a
        // separator above the first time label.
        if (getItemViewType(position) == 2) {
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);
            } else {
                holder.setVisibility(R.id.header_line, View.VISIBLE);
            }
            holder.setText(R.id.foot_header, "浏览于 " + item.fav_time);
        } else {
            SimpleDraweeView image = ((SimpleDraweeView) holder.findViewById(R.id.foot_image));
            // An empty title_picture skips loading. The width passed is the screen width minus the
            // specotor_space2 dimension, halved for two columns: for example, (1080 - 30) / 2 =
            // 525 px.
            if (!TextUtils.isEmpty(item.title_picture)) {
                ImageLoadUtils.setControllerListener(image, item.title_picture, mItemWidth);
            }
            // Appending an empty string turns a null title or column_name into the text "null"
            // rather than passing null to setText.
            holder.setText(R.id.foot_title_, item.title + "");
            holder.setText(R.id.foot_column_name, item.column_name + "");
            holder.setText(R.id.foot_publish_time, item.publish_time);
            if (isEdit) {
                holder.setVisibility(R.id.edit_icon, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon, View.GONE);
            }
            final ImageView chooseImage = (ImageView) holder.findViewById(R.id.edit_icon);
            // The tick is re-applied on every bind because holders are recycled; otherwise a
            // reused holder would keep another row's state.
            if (positionSelected.contains(position + "")) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's current state is inverted. An unticked icon adds the position and
                    // a ticked one removes it, and notifyItemChanged then rebinds the row so the
                    // icon reads its new state back from positionSelected.
                    boolean isSelected = chooseImage.isSelected();
                    if (!isSelected) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }
                    if (isSelected) {
                        positionSelected.add(position + "");
                        notifyItemChanged(position);
                    } else {
                        if (positionSelected.contains(position + "")) {
                            positionSelected.remove(position + "");
                            notifyItemChanged(position);
                        }
                    }

                    // The size is reported after both adding and removing, so the listener always
                    // sees the current total.
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_power value of -2 or -1 shows one of two refusal messages, and any
                    // other value opens the detail screen with the row's channel, column, subject
                    // id and title.
                    if (item.is_power == -2) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_mobile));
                    } else if (item.is_power == -1) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_count));
                    } else {
                        Intent commonIntent = new Intent();
                        commonIntent.putExtra("details_channel_id", item.channel);
                        commonIntent.putExtra("details_column_id", item.column);
                        commonIntent.putExtra("details_current_page", "1");
                        commonIntent.putExtra("details_tids", item.subject_id);
                        commonIntent.putExtra("themename", item.title + "");
                        commonIntent.putExtra("fahion_type_shoes", "2");
                        commonIntent.putExtra("", 2);
                        commonIntent.setClass(mContext, ShoesThemeDetailActivity.class);
                        mContext.startActivity(commonIntent);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only StaggeredGridLayoutManager params are changed. Headers (type 2) span all columns,
        // and cards are set to a single column each time they attach.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (holder.getItemViewType() == 2) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    public void upDateList(List<ShoesFootBean.ResultBean> resultList) {
        // Replaces the list reference outright and leaves positionSelected as it was;
        // resetPostionList is the separate call that clears the ticks.
        mDatas = resultList;
        notifyDataSetChanged();
    }

    public void loadMoreList(List<ShoesFootBean.ResultBean> resultList) {
        // Appends at the end, so rows already shown keep their positions and any stored ticks
        // still point at the same rows.
        mDatas.addAll(resultList);
        notifyDataSetChanged();
    }

    public void resetPostionList() {
        positionSelected.clear();
        notifyDataSetChanged();
    }

    public void setEditFoot() {
        // A full refresh is needed so every bound card shows or hides its icon; the current ticks
        // are kept.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public String getDeleteFootId() {
        String delete_foot_id = null;
        // Returns null, not an empty string, when nothing is ticked. Otherwise ids follow click
        // order: ticks on positions 3 then 1, with fotoplace_id 11 and 7, give "11,7", because a
        // comma follows every entry but the last.
        if (positionSelected.size() < 1) {
            delete_foot_id = null;
        } else {
            StringBuilder idText = new StringBuilder();
            for (int i = 0; i < positionSelected.size(); i++) {
                String positon = positionSelected.get(i);
                if (i == (positionSelected.size() - 1)) {
                    idText.append(mDatas.get(Integer.valueOf(positon)).fotoplace_id);
                } else {
                    idText.append(mDatas.get(Integer.valueOf(positon)).fotoplace_id);
                    idText.append(",");
                }
            }
            delete_foot_id = idText.toString();
            LogUtils.e("delete_foot_id:  " + delete_foot_id);
        }
        return delete_foot_id;
    }

    public void deletePosition() {
        // With nothing ticked this does nothing, and edit mode stays on.
        if (positionSelected.size() > 0) {
            // collect first so that removals don't shift the remaining positions
            List<ShoesFootBean.ResultBean> toRemove = new ArrayList<>();
            for (int i = 0; i < positionSelected.size(); i++) {
                String s = positionSelected.get(i);
                ShoesFootBean.ResultBean resultBean = mDatas.get(Integer.valueOf(s));
                toRemove.add(resultBean);
                LogUtils.e("" + Integer.valueOf(s));
            }
            for (ShoesFootBean.ResultBean resultBean : toRemove) {
                mDatas.remove(resultBean);
            }
            // After the rows are removed, the ticks are dropped and edit mode is switched off, so
            // the next bind hides every check icon.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }

    }

    public void setOnCountNumChangedListener(ClothesFootPrintAdapter.onCountNumChangedListener listener) {
        this.mListener = listener;
    }

    public interface onCountNumChangedListener {
        void onCountNumChanged(int number);
    }

}
