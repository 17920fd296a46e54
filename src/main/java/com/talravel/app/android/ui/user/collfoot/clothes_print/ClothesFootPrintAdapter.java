/*
 * Binds a mixed list of date headers and footprint cards for a two-column staggered grid, with an
 * edit mode in which cards can be ticked for deletion. Items whose head_view is 2 are headers
 * spanning the full width. All others are cards showing an image and texts, with a tick icon and a
 * click that opens a detail screen chosen by view_type. Ticked cards are tracked by adapter
 * position in positionSelected, which getDeleteFootId turns into an id string and deletePosition
 * uses to remove items and tidy the headers left behind. Those positions are valid only while
 * mDatas is unchanged, and deletePosition clears them after removing items.
 */
package com.talravel.app.android.ui.user.collfoot.clothes_print;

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
import com.talravel.app.android.beans.ClothesFootPrintBean;
import com.talravel.app.android.ui.details.BooksSubSubjectListActivityNew;
import com.talravel.app.android.ui.details.ClothesRelativeThemeActivity;
import com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ClothesFootPrintAdapter extends CommonBaseRecyclerAdapter<ClothesFootPrintBean.ResultBean> {

    /**
     * Holds positions as strings, so remove(position + "") removes by value instead of treating
     * the number as an index. The entries stay in the order they were ticked, and getDeleteFootId
     * keeps that order.
     */
    private List<String> positionSelected = new ArrayList<>();
    private boolean isEdit = false;//编辑模式
    private onCountNumChangedListener mListener;

    public ClothesFootPrintAdapter(Context ctx, List<ClothesFootPrintBean.ResultBean> list) {
        super(ctx, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == 2 ? R.layout.item_foot_header : R.layout.item_foot_print_pictures;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's head_view field itself, so layout choice, header checks and
        // full-span handling all rest on that field.
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ClothesFootPrintBean.ResultBean resultBean) {
        // This is the width of one column: screen width minus the spacing dimension, halved. For
        // example, a 1080 px screen with 20 px spacing gives 530 px, which is passed to the image
        // loader.
        int screenWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space2)) / 2);
        if (getItemViewType(position) == 2) {
            // The first header hides its divider line, and every later header shows one to
            // separate it from the cards above.
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);
            } else {
                holder.setVisibility(R.id.header_line, View.VISIBLE);
            }
            holder.setText(R.id.foot_header, "浏览于 " + resultBean.fav_time);
        } else {
            SimpleDraweeView sdv_fav_source = (SimpleDraweeView) holder.findViewById(R.id.foot_image);
            if (!TextUtils.isEmpty(resultBean.title_picture)) {
                ImageLoadUtils.setControllerListener(sdv_fav_source, resultBean.title_picture, screenWidth);
            }
            holder.setText(R.id.foot_title_, resultBean.title + "");
            holder.setText(R.id.foot_column_name, resultBean.column_name + "");
            holder.setText(R.id.foot_publish_time, resultBean.publish_time);
            if (isEdit) {
                holder.setVisibility(R.id.edit_icon, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon, View.GONE);
            }
            final ImageView chooseImage = (ImageView) holder.findViewById(R.id.edit_icon);
            // Tick state is rebuilt from positionSelected on every bind, because views are
            // recycled and the icon would otherwise keep another row's state.
            if (positionSelected.contains(position + "")) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }
            // The click reads the icon's current state, flips it, and adds or removes this
            // bind-time position. notifyItemChanged rebinds the row so the icon follows
            // positionSelected, and the new count goes to the listener.
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean b = chooseImage.isSelected();
                    if (!b) {
                        b = true;
                    } else {
                        b = false;
                    }
                    if (b) {
                        positionSelected.add(position + "");
                        notifyItemChanged(position);
                    } else {
                        if (positionSelected.contains(position + "")) {
                            positionSelected.remove(position + "");
                            notifyItemChanged(position);
                        }
                    }
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_power of -2 or -1 shows its own message and opens nothing, and any
                    // other value builds the intent.
                    if (resultBean.is_power == -2) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_mobile));
                    } else if (resultBean.is_power == -1) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_count));
                    } else {
                        int view_type = resultBean.view_type;
                        LogUtils.e("foot_view_type:    " + view_type);
                        Intent commonIntent = new Intent();
                        commonIntent.putExtra("details_channel_id", resultBean.channel);
                        commonIntent.putExtra("details_column_id", resultBean.column);
                        commonIntent.putExtra("detials_subcolumn_id", resultBean.subcolumn);
                        commonIntent.putExtra("details_current_page", "1");
                        commonIntent.putExtra("details_tids", resultBean.subject_id);
                        commonIntent.putExtra("themename", resultBean.title + "");
                        commonIntent.putExtra("", 1);
                        // view_type 1, 2 and 3 choose the target screen, and 2 also adds is_book
                        // "Y". Any other value opens nothing.
                        switch (view_type) {
                            case 1:
                                commonIntent.setClass(mContext, SubSubjectListActivityNew.class);
                                mContext.startActivity(commonIntent);
                                break;
                            case 2://图片书
                                commonIntent.putExtra("is_book", "Y");
                                commonIntent.setClass(mContext, BooksSubSubjectListActivityNew.class);
                                mContext.startActivity(commonIntent);
                                break;
                            case 3://相关专题相册
                                commonIntent.setClass(mContext, ClothesRelativeThemeActivity.class);
                                mContext.startActivity(commonIntent);
                                break;
                            default:
                                break;

                        }
                    }
                }
            });

        }

    }

    //把LayoutParams转成StaggeredGridLayoutManager.LayoutParams
    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Headers span both columns so each one starts a new row, while cards stay in a single
            // column.
            if (holder.getItemViewType() == 2) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    public void upDateList(List<ClothesFootPrintBean.ResultBean> result) {
        // Replaces the list reference with the caller's list, so later appends and removals act on
        // that list.
        this.mDatas = result;
        notifyDataSetChanged();
    }

    public void loadMoreList(List<ClothesFootPrintBean.ResultBean> resultList) {
        // Appends after the current items, so positions already ticked still point at the same
        // items.
        this.mDatas.addAll(resultList);
        LogUtils.e("foot_load_more  " + mDatas.size());
        notifyDataSetChanged();
    }

    public void setEditFoot() {
        // Toggles rather than sets, so two calls restore the earlier state and each mode change
        // needs exactly one call.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public void resetPostionList() {
        positionSelected.clear();
        notifyDataSetChanged();
    }

    public String getDeleteFootId() {
        // Returns null when nothing is ticked. Otherwise it joins fotoplace_id values with commas
        // in ticking order; e.g. positions "5" then "2" give the id at 5, a comma, then the id at
        // 2, since only non-final entries add the comma.
        String str = null;
        if (positionSelected.size() < 1) {
            str = null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < positionSelected.size(); i++) {
                String position = positionSelected.get(i);
                if (i == positionSelected.size() - 1) {
                    sb.append(mDatas.get(Integer.valueOf(position)).fotoplace_id);
                } else {
                    sb.append(mDatas.get(Integer.valueOf(position)).fotoplace_id);
                    sb.append(",");
                }

            }
            LogUtils.e("delete_foot_id:  " + sb.toString());
            str =  sb.toString();
        }

        return str;
    }

    public void deletePosition() {
        if (positionSelected.size() > 0) {
            // look up all selected items before removing any, so indices stay valid
            List<ClothesFootPrintBean.ResultBean> selectedBeans = new ArrayList<>();
            for (int i = 0; i < positionSelected.size(); i++) {
                String s = positionSelected.get(i);
                ClothesFootPrintBean.ResultBean remove = mDatas.get(Integer.valueOf(s));
                selectedBeans.add(remove);
                LogUtils.e(Integer.valueOf(s) + "");
            }
            for (int i = 0; i < selectedBeans.size(); i++) {
                // Removing beans by value means the shifting indices during removal do not matter.
                mDatas.remove(selectedBeans.get(i));
            }

            // After removal, two headers can touch when every card between them was deleted, and
            // for each such pair the earlier header is collected and removed. For example, [H1, A,
            // H2, B] with A deleted becomes [H1, H2, B], then [H2, B]. The size check is there
            // because the loop compares neighbouring pairs.
            if (mDatas.size() > 1) {
                LogUtils.e("删除了xxx：-------------1");
                List<ClothesFootPrintBean.ResultBean> list = new ArrayList<>();
                for (int i = 1; i < mDatas.size(); i++) {

                    int type = getItemViewType(i);
                    int lastType = getItemViewType(i - 1);
                    if (type == lastType && type == 2) {
                        list.add(mDatas.get(i - 1));
                        LogUtils.e("删除了xxx：-------------2");
                    }
                    LogUtils.e("删除了xxx：-------------3");
                }
                for (int i = 0; i < list.size(); i++) {
                    mDatas.remove(list.get(i));
                    LogUtils.e("删除了xxx：-------------4");

                }
            }
            // A header left at the end has no cards after it, so it is removed as well.
            if (!mDatas.isEmpty() && mDatas.get(mDatas.size() - 1).head_view == 2) {
                mDatas.remove(mDatas.size() - 1);
            }
            // Clears the ticks and leaves edit mode, since the stored positions no longer match
            // the shortened list.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }
    }

    public void setOnCountNumChangedListener(onCountNumChangedListener l) {
        this.mListener = l;
    }

    /**
     * Receives the number of ticked cards after every tick click.
     */
    public interface onCountNumChangedListener {
        void onCountNumChanged(int totalCount);
    }

}
