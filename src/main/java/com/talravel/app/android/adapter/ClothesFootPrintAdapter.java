/*
 * Shows a browsing-history list that mixes header rows (head_view == 2) with picture cards, where
 * headers span the full width of a staggered grid. Edit mode shows a selection icon on each card.
 * Selected positions are stored as strings, and each tap reports the new selection count to the
 * listener. getDeleteFootId turns the selection into a comma-joined id string. deletePosition then
 * removes those items locally, drops headers left with no cards, clears the selection and leaves
 * edit mode. getDeleteFootId must therefore run before deletePosition.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
import com.talravel.app.android.entity.ClothesFootPrintBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ClothesFootPrintAdapter extends CommonBaseRecyclerAdapter<ClothesFootPrintBean.ResultBean> {

    /**
     * Holds selected adapter positions as decimal strings, e.g. "3". They index into mDatas, so
     * they stay meaningful only while mDatas keeps its order; resetPostionList and deletePosition
     * clear them.
     */
    private List<String> positionSelected = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * Must be set before any selection icon is tapped, because the icon click handler calls it
     * with no null check.
     */
    private onCountNumChangedListener mListener;

    public ClothesFootPrintAdapter(Context mContext, List<ClothesFootPrintBean.ResultBean> mData) {
        super(mContext, mData);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // View type 2 gets the header layout; every other value gets the picture card layout.
        if (viewType == 2) {
            return R.layout.item_foot_header;
        }
        return R.layout.item_foot_print_pictures;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean's head_view field, so the data itself decides
        // which rows are headers.
        return mDatas.get(position).head_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder viewHolder, int position, ClothesFootPrintBean.ResultBean item) {
        if (getItemViewType(position) == 2) {
            // The header at position 0 hides its divider line; every later header shows it to
            // separate it from the group above.
            if (position==0){
                viewHolder.setVisibility(R.id.header_line,View.GONE);
            }else {
                viewHolder.setVisibility(R.id.header_line,View.VISIBLE);
            }
            // The header text is a fixed prefix followed by fav_time exactly as received.
            viewHolder.setText(R.id.foot_header, "浏览于 " + item.fav_time);
        } else {
            SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.findViewById(R.id.foot_image);
            ViewGroup.LayoutParams layoutParams= imageView.getLayoutParams();
            // The square side is (screen width − 30dp) / 2. For example, a 1080px screen at 3x
            // density gives 30dp = 90px and a side of (1080 − 90) / 2 = 495px. The params object
            // is changed in place, with no setLayoutParams call.
            layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/2;
            layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/2;
            ImageLoadUtils.loadImage(imageView, item.title_picture);
            viewHolder.setText(R.id.foot_title_, "" + item.title);
            viewHolder.setText(R.id.foot_column_name, "" + item.column_name);
            viewHolder.setText(R.id.foot_publish_time, item.publish_time);
            // The icon is shown only in edit mode, but its selected state below is applied either
            // way.
            if (isEdit) {
               viewHolder.setVisibility(R.id.edit_icon,View.VISIBLE);

            } else {
                viewHolder.setVisibility(R.id.edit_icon,View.GONE);

            }
            ImageView chooseImage =  (ImageView) viewHolder.findViewById(R.id.edit_icon);
            if (positionSelected.contains(""+position)){
                chooseImage.setSelected(true);
            }else {
                chooseImage.setSelected(false);
            }
            chooseImage.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // A tap toggles this position's string in the
                                                   // selection and rebinds only this row, so the icon's
                                                   // selected state follows the list. The listener then
                                                   // receives the total selected count, not a position.
                                                   if (!chooseImage.isSelected()) {
                                                       positionSelected.add("" + position);
                                                       notifyItemChanged(position);
                                                   } else {
                                                       if (positionSelected.contains(""+position)){
                                                           positionSelected.remove(""+position);
                                                           notifyItemChanged(position);
                                                       }
                                                   }
                                                   mListener.onCountNumChanged(positionSelected.size());
                                               }
                                           });

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An is_power of -2 or -1 shows one of two messages instead of opening a
                    // detail screen; any other value navigates.
                    if (item.is_power == -2) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_mobile));
                    } else if (item.is_power == -1) {
                        showMessage(mContext.getResources().getString(R.string.has_no_right_count));
                    } else {


                        int view_type = item.view_type;
                        LogUtils.e("foot_view_type:    "+view_type);
                        Intent intent = new Intent();
                        intent.putExtra("channel", item.channel);
                        intent.putExtra("column", item.column);
                        intent.putExtra("subcolumn", item.subcolumn);
                        intent.putExtra("page", "1");
                        intent.putExtra("tid", item.subject_id);
                        intent.putExtra("detail_mame","" +item.title);
                        intent.putExtra("is_from_clothes", true);

                        // view_type 1, 2 and 3 each open a different detail activity, and 2 also
                        // adds is_from_book = "Y". Any other value builds the intent but starts
                        // nothing.
                        switch (view_type) {
                            case 1:
                                intent.setClass(mContext, PjDetailActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case 2:
                                intent.putExtra("is_from_book","Y");
                                intent.setClass(mContext, SjDetailActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case 3:
                                intent.setClass(mContext, DtDetailActivity.class);
                                mContext.startActivity(intent);
                                break;
                        }

                    }
                }
            });

        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This only applies under a StaggeredGridLayoutManager: headers take the full row, and
        // cards take one column.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;

            if (holder.getItemViewType() == 2) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    /**
     * Replaces the list reference without clearing positionSelected, so old selections now index
     * into the new list.
     */
    public void upDateList(List<ClothesFootPrintBean.ResultBean> mList) {
        this.mDatas =mList;
        notifyDataSetChanged();
    }


    /**
     * Appends at the end, so existing positions and selections still point at the same items.
     */
    public void loadMoreList(List<ClothesFootPrintBean.ResultBean> more) {
        mDatas.addAll(more);
        LogUtils.e("foot_load_more  "+mDatas.size());
        notifyDataSetChanged();
    }

    /**
     * Flips edit mode and rebinds every row so each icon shows or hides.
     */
    public void setEditFoot() {
        if (isEdit) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        notifyDataSetChanged();
    }


    public void resetPostionList(){
        positionSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected. Otherwise it joins the fotoplace_id values in
     * selection order with commas and no trailing comma, e.g. selections "3" then "1" give
     * "id3,id1".
     */
    public String getDeleteFootId() {
        if (positionSelected.size()<1){
            return null;

        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < positionSelected.size(); i++) {
            String postion = positionSelected.get(i);
            if (i == positionSelected.size() - 1) {
                stringBuilder.append(mDatas.get(Integer.valueOf(postion)).fotoplace_id);
            } else {
                stringBuilder.append(mDatas.get(Integer.valueOf(postion)).fotoplace_id).append(",");
            }
        }
        LogUtils.e("delete_foot_id:  "+stringBuilder.toString());
        return stringBuilder.toString();
    }

    public void deletePosition() {
        if (positionSelected.size() > 0) {
            // collect the selected beans first so removals don't shift the remaining positions
            List<ClothesFootPrintBean.ResultBean> selectedBeans = new ArrayList<>();
            for (int i = 0; i < positionSelected.size(); i++) {
                String postionz =   positionSelected.get(i);
                ClothesFootPrintBean.ResultBean bean =mDatas.get(Integer.valueOf(postionz));
                selectedBeans.add(bean);
                LogUtils.e(""+Integer.valueOf(postionz));
            }
            for (int i = 0; i < selectedBeans.size(); i++) {
                // Removes by object through List.remove(Object), which deletes the first element
                // equal to the bean.
                mDatas.remove(selectedBeans.get(i));
            }

                // When a row and the one before it are both headers, the earlier header has lost
                // all its cards, so it is collected and removed. For example, [H1, H2, C] becomes
                // [H2, C]. This pass needs at least two rows; a lone leftover header is caught by
                // the trailing-header check below.
                if (mDatas.size()>1){
                    LogUtils.e("删除了xxx：-------------1");
                    List<Object> list = new ArrayList<>();
                for (int i = 1; i <mDatas.size() ; i++) {
                    int itemViewType = getItemViewType(i);
                    if (itemViewType==getItemViewType(i-1)&&itemViewType==2){
                        list.add(mDatas.get(i-1));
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

            // Leaves edit mode and redraws everything, but the count listener is not called here.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }
    }

    public void setOnCountNumChangedListener(onCountNumChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the number of selected cards after each toggle.
     */
    public interface onCountNumChangedListener {
        void onCountNumChanged(int position);
    }

}
