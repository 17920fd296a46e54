/*
 * Drives a staggered grid of browsed items, where each row is either a full-width date header
 * (view type 2) or a picture or video card chosen by the item's head_view field. bindData fills
 * the cards, and tapping a card opens its detail web view. In edit mode, tapping a card's icon
 * toggles its position in positionSelected and reports the new count to the listener.
 * getDeleteFootId turns those positions into a comma-separated id string, and deletePosition then
 * removes the items and tidies up any headers left without cards.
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
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android.base.adapter.CommonBaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.entity.FashionCirclePrintBean;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 脚印的adapter
 */
public class FashionCirlcePrintAdapter extends CommonBaseRecyclerAdapter<FashionCirclePrintBean.ResultBean> {
    /**
     * When true, each card shows its selectable edit icon; setEditFoot toggles it, and
     * deletePosition sets it back to false.
     */
    private boolean isEdit = false;
    /**
     * Adapter positions of selected cards, stored as decimal strings in tap order; they index
     * mDatas directly, so they only hold until the list changes, which is why resetPostionList and
     * deletePosition clear them.
     */
    private List<String> positionSelected = new ArrayList<>();
    private onCountNumChangedListener mListener;

    public FashionCirlcePrintAdapter(Context context, List<FashionCirclePrintBean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // A value of 2 marks a date header; any other value is a card.
        return mDatas.get(position).head_view;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 2) {
            return R.layout.item_foot_header;
        } else {
            return R.layout.item_foot_print_pictures_circle;

        }
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final FashionCirclePrintBean.ResultBean item) {
        if (getItemViewType(position) == 2) {
            // The first header hides its divider line so the list does not open with a separator.
            if (position == 0) {
                holder.setVisibility(R.id.header_line, View.GONE);
            } else {
                holder.setVisibility(R.id.header_line, View.VISIBLE);

            }
            holder.setText(R.id.foot_header, "浏览于 " + item.getFav_time());
        } else {
            SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) holder.findViewById(R.id.foot_image));
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            // Cards are half the screen width less 30dp; e.g. on a 1080px screen where dp2px(30)
            // gives 90, the width is (1080-90)/2 = 495px.
            layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            if (TextUtils.equals(item.getIs_video(), "1")) {
                // Video cards are shorter: in the same example they are 990/3 = 330px tall,
                // against 495px for picture cards.
                layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3;

            } else {
                layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            }

            ImageLoadUtils.loadImage(simpleDraweeView, item.getTitle_picture());
            holder.setText(R.id.foot_title_, "" + item.getTitle());
            holder.setText(R.id.foot_column_name, "" + item.getColumn_name());
            holder.setText(R.id.foot_publish_time, DateUtils.timeStamp2Date(item.getPublish_time(), "yyyy-MM-dd"));
            if (TextUtils.equals(item.getIs_video(), "1")) {
                holder.setVisibility(R.id.play_video, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.play_video, View.GONE);

            }
            if (isEdit) {
                holder.setVisibility(R.id.edit_icon, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.edit_icon, View.GONE);
            }
            final ImageView chooseImage = ((ImageView) holder.findViewById(R.id.edit_icon));
            // The lookup converts the position to a string, matching how the click handler stores
            // it.
            if (positionSelected.contains("" + position)) {
                chooseImage.setSelected(true);
            } else {
                chooseImage.setSelected(false);
            }
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles the card: an unselected card adds its position, a selected
                    // one removes it, and notifyItemChanged rebinds the icon state. The listener
                    // then gets the new count, so it must be set before any tap.
                    if (!chooseImage.isSelected()) {
                        positionSelected.add("" + position);
                        notifyItemChanged(position);

                    } else {
                        if (positionSelected.contains("" + position)) {
                            positionSelected.remove("" + position);
                            notifyItemChanged(position);
                        }
                    }
                    mListener.onCountNumChanged(positionSelected.size());
                }
            });
            // Tapping the card itself opens the detail web view, passing the picture, detail URL,
            // collect flag, subject id, video flag and description as extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FashionCirlceWebViewActivity.class);
                    intent.putExtra("share_pic", item.getTitle_picture());
                    intent.putExtra("web_view_address", item.getFashion_detail_url());
                    intent.putExtra("is_collection", item.getIs_collect());
                    intent.putExtra("like_id", item.getSubject_id());
                    intent.putExtra("is_video", item.getIs_video());
                    intent.putExtra("share_desc", item.des + "");
                    mContext.startActivity(intent);
                }
            });

        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Under a StaggeredGridLayoutManager, headers span every column and cards take one; other
        // layout managers are left alone.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (holder.getItemViewType() == 2) {
                params.setFullSpan(true);
            } else {
                params.setFullSpan(false);
            }
        }

    }

    public void upDateList(List<FashionCirclePrintBean.ResultBean> list) {
        // Uses the given list as the new backing data and redraws everything.
        mDatas = list;
        LogUtils.e("upDateList  " + mDatas.size());
        notifyDataSetChanged();
    }

    public void loadMoreList(List<FashionCirclePrintBean.ResultBean> list) {
        // Appends the next page to the current list, so mDatas must be a mutable list.
        mDatas.addAll(list);
        LogUtils.e("loadMoreList  " + mDatas.size());
        notifyDataSetChanged();
    }

    public void setEditFoot() {
        // Flips edit mode, and a full refresh shows or hides every card's edit icon.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    public void resetPostionList() {

        positionSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected, otherwise the fotoplace ids joined by commas in tap
     * order; e.g. selections "3" then "1" give id(3),id(1). Call it before deletePosition, which
     * clears the selection and shifts positions.
     */
    public String getDeleteFootId() {
        if (positionSelected.size() < 1) {
            return null;
        } else {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < positionSelected.size(); i++) {
                String p = positionSelected.get(i);
                if (i == positionSelected.size() - 1) {
                    ids.append(mDatas.get(Integer.valueOf(p)).getFotoplace_id());

                } else {
                    ids.append(mDatas.get(Integer.valueOf(p)).getFotoplace_id());
                    ids.append(",");

                }
            }

            return ids.toString();
        }
    }

    public void deletePosition() {
        if (positionSelected.size() > 0) {
            // collect the selected items first so removals don't shift the remaining indices
            List<FashionCirclePrintBean.ResultBean> removedList = new ArrayList<>();
            for (int i = 0; i < positionSelected.size(); i++) {
                String p = positionSelected.get(i);
                // Each stored string is parsed back into an index into the list as it stood before
                // any removal.
                FashionCirclePrintBean.ResultBean removed = mDatas.get(Integer.valueOf(p));
                removedList.add(removed);
                LogUtils.e("" + Integer.valueOf(p));
            }
            for (int i = 0; i < removedList.size(); i++) {
                // Removal goes by element rather than by index, so the earlier lookups are not
                // disturbed.
                mDatas.remove(removedList.get(i));
            }

            if(mDatas.size()>1){
                // drop a header that is directly followed by another header
                List<FashionCirclePrintBean.ResultBean> list = new ArrayList<>();
                // E.g. [header, A, header, B] with A removed becomes [header, header, B]; at i=1
                // both rows are headers, so the first is collected and removed, leaving [header,
                // B].
                for (int i = 1;i < mDatas.size();i++){
                    int type = getItemViewType(i);
                    int preType = getItemViewType(i - 1);
                    if(type == preType && type ==2){
                        list.add(mDatas.get(i - 1));
                    }
                }
                for (int i = 0 ;i<list.size();i++){
                    mDatas.remove(list.get(i));
                }
            }
            // drop a header left at the end with no cards beneath it
            if (mDatas.size() > 0 && getItemViewType(mDatas.size() - 1) == 2) {
                // E.g. [header, A, header, B] with B removed becomes [header, A, header]; the
                // trailing header goes, leaving [header, A].
                mDatas.remove(mDatas.size() - 1);
            }
            // The selection and edit mode end after a delete, since the stored positions no longer
            // match the shortened list.
            positionSelected.clear();
            isEdit = false;
            notifyDataSetChanged();
        }
    }

    public void setOnCountNumChangedListener(onCountNumChangedListener listener) {
        mListener = listener;
    }

    /**
     * Receives how many cards are selected after each toggle.
     */
    public interface onCountNumChangedListener {
        void onCountNumChanged(int countNum);
    }
}
