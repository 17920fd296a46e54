/*
 * Shows a user's shoe browsing history as date header rows (view type 2) interleaved with picture
 * cards, and header rows span the full width of a staggered grid. setEditFoot toggles an edit mode
 * that reveals a select icon on each card. Selections are kept as stringified adapter positions in
 * positionSelected and reported to the listener as a count. getDeleteFootId turns them into the id
 * string for the delete request, and deletePosition removes those rows locally after the fragment
 * learns the delete succeeded. Tapping a card opens the shoe theme detail screen unless its
 * is_power marks it as not permitted.
 */
package com.talravel.app.android.ui.user.collfoot.shoes_print;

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
import com.talravel.app.android.beans.ShoesFootBean;
import com.talravel.app.android.ui.details.ShoesThemeDetailActivity;
import com.talravel.app.android.ui.user.collfoot.clothes_print.ClothesFootPrintAdapter;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoesFootPrintAdapter extends CommonBaseRecyclerAdapter<ShoesFootBean.ResultBean> {

    /**
     * Typed as ClothesFootPrintAdapter's interface, not the one declared at the end of this class.
     * It must be set before any select icon is clicked, because that click handler calls it
     * without a null check.
     */
    private ClothesFootPrintAdapter.onCountNumChangedListener mListener;

    private boolean isEdit = false;
    /**
     * Positions are stored as strings such as "3", so contains and remove compare text.
     * remove("3") therefore takes the Object overload and drops that entry, not the element at
     * index 3.
     */
    private ArrayList<String> positionSelected = new ArrayList<>();

    public ShoesFootPrintAdapter(Context ctx, List<ShoesFootBean.ResultBean> datas) {
        super(ctx, datas);
    }

    @Override
    protected int getItemLayoutId(int viewId) {
        // viewId is the value returned by getItemViewType, so 2 gives the header layout and every
        // other value gives the picture card.
        return viewId == 2 ? R.layout.item_foot_header : R.layout.item_foot_print_pictures;
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean's head_view doubles as the view type; the presenter's parseListData sets it to
        // 2 on the header beans it inserts.
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final ShoesFootBean.ResultBean item) {
        // Each card gets half of the screen width left after one spacing dimension, e.g. a 1080 px
        // screen with a 20 px space gives (1080 - 20) / 2 = 530 px.
        int imageWidth = (int) ((ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R
                .dimen.specotor_space2))/2);
        if (getItemViewType(position) == 2) {
            // The divider above a header is hidden only when that header is the very first row.
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);
            } else {
                holder.setVisibility(R.id.header_line,View.VISIBLE);
            }
           holder.setText(R.id.foot_header,"浏览于 " + item.fav_time);

        } else {
            SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.foot_image);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = imageWidth;
            if (!TextUtils.isEmpty(item.title_picture)) {
                ImageLoadUtils.setControllerListener(image,item.title_picture, layoutParams.width);
            }
            // Concatenating with "" shows a null title or column name as the text "null" instead
            // of failing.
            holder.setText(R.id.foot_title_,"" + item.title);
            holder.setText(R.id.foot_column_name,"" + item.column_name);
            holder.setText(R.id.foot_publish_time,item.publish_time);

            if (isEdit) {
                holder.setVisibility(R.id.edit_icon,View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon,View.GONE);
            }
           final ImageView chooseImage = (ImageView) holder.findViewById(R.id.edit_icon);

            // Holders are reused, so the checked state is rebuilt from positionSelected on every
            // bind rather than kept in the view.
            if (positionSelected.contains("" + position)) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }

            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = chooseImage.isSelected();
                    isSelected = !isSelected ? true : false;
                    if (isSelected) {
                        positionSelected.add("" + position);
                        notifyItemChanged(position);
                    } else {
                        if (positionSelected.contains("" + position)) {
                            positionSelected.remove("" + position);
                            notifyItemChanged(position);
                        }
                    }
                    // Reports the total after this click, e.g. selecting a third card sends 3.
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_power -2 and -1 each show their own no-permission message; any other
                    // value opens the detail screen.
                    if (item.is_power == -2) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_mobile));
                    } else if (item.is_power == -1) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_count));
                    } else {
                        Intent commonIntent = new Intent();
                        commonIntent.putExtra("details_channel_id",item.channel);
                        commonIntent.putExtra("details_column_id",item.column);
                        commonIntent.putExtra("details_current_page","1");
                        commonIntent.putExtra("details_tids",item.subject_id);
                        commonIntent.putExtra("themename",""+item.title);
                        commonIntent.putExtra("fahion_type_shoes","2");
                        commonIntent.putExtra("",2);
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
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof  StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (holder.getItemViewType() == 2) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    public void upDateList( List<ShoesFootBean.ResultBean> resultList) {
        // The adapter keeps the caller's list itself, so later appends and deletions change that
        // same list.
        this.mDatas = resultList;
        notifyDataSetChanged();
    }

    public void loadMoreList(List<ShoesFootBean.ResultBean> resultList) {
        this.mDatas.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and redraws without changing edit mode.
     */
    public void resetPostionList() {
        positionSelected.clear();
        notifyDataSetChanged();
    }

    public void setEditFoot() {
        // Toggles rather than sets, so callers must alternate calls to keep the icon state in step
        // with the screen.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    /**
     * Joins the fotoplace_id of each selected row with commas in the order the rows were selected,
     * e.g. selections "3" then "1" with ids c and a give "c,a". Returns null when nothing is
     * selected.
     */
    public String getDeleteFootId() {
        String delete_foot_id = null;
        if (positionSelected.size() < 1) {
            return null;
        } else {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0;i<positionSelected.size();i++) {
                String positon = positionSelected.get(i);
                // The last id is appended without a trailing comma.
                if (i == positionSelected.size() - 1) {
                    buffer.append(mDatas.get(Integer.valueOf(positon)).fotoplace_id);
                } else {
                    buffer.append(mDatas.get(Integer.valueOf(positon)).fotoplace_id);
                    buffer.append(",");
                }
            }
            LogUtils.e("delete_foot_id:  " + buffer.toString());
            delete_foot_id  = buffer.toString();
        }
        return delete_foot_id;
    }

    /**
     * 执行删除动作
     */
    public void deletePosition() {
        // Removes the selected rows and then drops headers left without cards: a header followed
        // directly by another header, and a header at the very end. Example: [H1, A, H2, B] with B
        // selected becomes [H1, A, H2], and the trailing H2 is dropped. With A selected, [H1, H2,
        // B] loses H1. The method ends by clearing the selection and leaving edit mode.
        if (positionSelected.size()    > 0) {
            // 先收集选中的条目再统一移除，避免删除过程中下标错位
            List<ShoesFootBean.ResultBean> selectedBeen = new ArrayList<ShoesFootBean.ResultBean>();
            for (int k = 0;k<positionSelected.size();k++) {
                String s = positionSelected.get(k);
                ShoesFootBean.ResultBean bean = mDatas.get(Integer.valueOf(s));
                selectedBeen.add(bean);
                LogUtils.e("" + Integer.valueOf(s));
            }
            mDatas.removeAll(selectedBeen);

            if (mDatas.size() > 1) {
                LogUtils.e("删除了xxx：-------------1");
                List<ShoesFootBean.ResultBean> deleteBeen = new ArrayList<ShoesFootBean.ResultBean>();
                // Scans adjacent pairs through getItemViewType, which reads mDatas, so removals
                // are deferred to the loop below; removing inside the scan would shift the indices
                // being compared.
                for (int  j = 1;j<mDatas.size();j++) {
                    /**
                     * 如果前一个是标签类型，后一个也是标签类型的时候，则需要把前一个标签移除掉
                     */
                    int itemViewType = getItemViewType(j);
                    int itemViewType1 = getItemViewType(j - 1);

                    if (itemViewType == itemViewType1 && itemViewType == 2) {
                        deleteBeen.add(mDatas.get(j - 1));
                        LogUtils.e("删除了xxx：-------------2");
                    }
                    LogUtils.e("删除了xxx：-------------3");
                }

                for (int k = 0; k < deleteBeen.size(); k++) {
                    mDatas.remove(deleteBeen.get(k));
                    LogUtils.e("删除了xxx：-------------4");

                }
            }

            // Only one trailing header can remain after the pair scan, because two headers in a
            // row would already have lost the first.
            if (mDatas.size() > 0 && getItemViewType(mDatas.size() - 1) == 2) {
                mDatas.remove(mDatas.size() - 1);
            }

            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }
    }

    public void setOnCountNumChangedListener(ClothesFootPrintAdapter.onCountNumChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Declared here but unused by this adapter, whose listener field and setter use
     * ClothesFootPrintAdapter's interface.
     */
    public static interface onCountNumChangedListener{
        void onCountNumChanged(int count);
    }
}
