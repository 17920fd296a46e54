/*
 * Shows a user's collected items in a RecyclerView as date header rows (view type 1) mixed with
 * image cards (view type 2), where headers span the full width of a staggered grid and cards take
 * one column. An edit mode, switched by showOrHideView, shows a check icon on each card and
 * disables the card's image; tapping the icon flips the item's selected flag and reports an id
 * string with the new state to the checked-status listener. Outside edit mode, tapping the image
 * goes to the item click listener. collectionType and isPicture together choose which image is
 * loaded and which id is reported. The list is replaced through initData or refreshData and
 * extended through loadMoreData.
 */
package com.talravel.app.android._view.mine.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener;
import com.talravel.app.android.interf.OnItemOnClickListener;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; callers' lists are copied into it element by element, so later changes
     * to a caller's list do not reach it.
     */
    private List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
    private OnItemCheckedStatusChangedListener mItemCheckedStatusChangedListener;
    private OnItemOnClickListener mOnItemOnClickListener;
    private Context context;
    /**
     * Read on every bind to decide between edit and normal card state.
     */
    private boolean isShow = false;//编辑模式
    /**
     * Chooses the id format sent to the checked-status listener; only "clothes", "shoes_bag" and
     * "fashion_circle" produce a report.
     */
    private String collectionType;
    /**
     * When true, cards load min_picture, hide theme_view and report picture ids; otherwise they
     * load title_picture, show theme_view and report subject ids.
     */
    private boolean isPicture;
    private boolean isShowVideIcon;

    public CollectionAdapter(Context context, String collectionType, boolean isPicture, boolean isShowVideIcon, OnItemCheckedStatusChangedListener mItemCheckedStatusChangedListener, OnItemOnClickListener mOnItemOnClickListener) {
        this.context = context;
        this.collectionType = collectionType;
        this.isPicture = isPicture;
        this.isShowVideIcon = isShowVideIcon;
        this.mItemCheckedStatusChangedListener = mItemCheckedStatusChangedListener;
        this.mOnItemOnClickListener = mOnItemOnClickListener;
    }

    /**
     * Entering edit mode clears every item's selected flag so each edit session starts with
     * nothing checked; leaving it keeps the flags. A full rebind follows because every card's icon
     * visibility changes.
     */
    public void showOrHideView(boolean isShow) {
        if (isShow) {
            for (CollectionItemBean.ResultBean itemBean : mItemList) {
                itemBean.setSelected(false);
            }
            this.isShow = true;
        } else {
            this.isShow = false;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each item's own itemType field rather than from its position.
        return mItemList.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 gets no holder.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == 2) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures, parent, false);
            return new ItemViewHolder(v1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);

            // The divider above a header is hidden only for the first row, since nothing sits
            // above it.
            if (position == 0) {
                headerViewHolder.header_line.setVisibility(View.GONE);
            } else {
                headerViewHolder.header_line.setVisibility(View.VISIBLE);
            }
            headerViewHolder.header.setText("收藏于" + mItemList.get(position).getFav_time());
        } else if (type == 2) {
            final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            //编辑开关
            if (isShow) {
                // In edit mode the image is disabled so taps go to the edit icon instead of
                // opening the item.
                itemViewHolder.simpleDraweeView.setEnabled(false);
                itemViewHolder.edit_icon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.simpleDraweeView.setEnabled(true);
                itemViewHolder.edit_icon.setVisibility(View.GONE);
            }
            //设置布局
            ViewGroup.LayoutParams lp = itemViewHolder.theme_view.getLayoutParams();
            // Two columns share the screen width minus 30dp of total margin: on a 1080px screen
            // where 30dp is 90px, each card is (1080 - 90) / 2 = 495px. The same width is passed
            // to the image loader.
            int imgWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            lp.width = imgWidth;
            itemViewHolder.theme_view.setLayoutParams(lp);
            //设置内容
            itemViewHolder.title.setText(mItemList.get(position).getTitle());
            itemViewHolder.column_name.setText(mItemList.get(position).getColumn_name());
            // A value containing "-" is taken as an already formatted date and shown as is; any
            // other value is treated as a timestamp and formatted as yyyy-MM-dd.
            if (mItemList.get(position).getPublish_time().contains("-")) {
                itemViewHolder.publish_time.setText(mItemList.get(position).getPublish_time());
            } else {
                itemViewHolder.publish_time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
            }
            if (isPicture) {
                itemViewHolder.theme_view.setVisibility(View.GONE);
                ImageLoadUtils.setControllerListener(itemViewHolder.simpleDraweeView, mItemList.get(position).getMin_picture(), imgWidth);
            } else {
                itemViewHolder.theme_view.setVisibility(View.VISIBLE);
                ImageLoadUtils.setControllerListener(itemViewHolder.simpleDraweeView, mItemList.get(position).getTitle_picture(), imgWidth);
            }
            if (isShowVideIcon) {
                itemViewHolder.video_icon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.video_icon.setVisibility(View.GONE);
            }
            // The icon's selected state mirrors the item's flag, and the click handler in
            // changeCheckStatus reads this icon state to decide which way to toggle.
            itemViewHolder.edit_icon.setSelected(mItemList.get(position).isSelected());
            changeCheckStatus(itemViewHolder, position);

            // The listener keeps the position given at bind time and passes that item and position
            // to the click listener.
            itemViewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemOnClickListener.OnItemOnClick(mItemList.get(position), position);
                }
            });
        }

    }

    //item编辑状态更改
    private void changeCheckStatus(final ItemViewHolder itemViewHolder, final int position) {
        // Each click reads the icon's current state, flips the item's selected flag, and calls
        // notifyItemChanged so the rebind updates the icon. It then reports the item's id with the
        // new state, true when checked and false when unchecked.
        itemViewHolder.edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewHolder.edit_icon.isSelected()) {
                    mItemList.get(position).setSelected(false);
                    notifyItemChanged(position);
                    // For "clothes" the id is joined with fav_type by a comma, so picture id 12
                    // with fav_type 3 becomes "12,3"; "shoes_bag" sends the bare id.
                    switch (collectionType) {
                        case "clothes":
                            if (isPicture) {//图片
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id() + "," + mItemList.get(position).getFav_type(), false);
                            } else {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), false);
                            }
                            break;
                        case "shoes_bag":
                            if (isPicture) {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id(), false);
                            } else {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), false);
                            }
                            break;
                        case "fashion_circle":
                            // "fashion_circle" ignores isPicture and always reports the fotoplace
                            // id.
                            mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getFotoplace_id(), false);
                            break;
                    }
                } else {
                    mItemList.get(position).setSelected(true);
                    notifyItemChanged(position);
                    // Same id selection as the unchecking branch above, but reported with true.
                    switch (collectionType) {
                        case "clothes":
                            if (isPicture) {//图片
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id() + "," + mItemList.get(position).getFav_type(), true);
                            } else {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), true);
                            }
                            break;
                        case "shoes_bag":
                            if (isPicture) {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id(), true);
                            } else {
                                mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), true);
                            }
                            break;
                        case "fashion_circle":
                            mItemCheckedStatusChangedListener.OnColItemCheckedStatusChanged(mItemList.get(position).getFotoplace_id(), true);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Span is set when the holder is attached, and only when the layout manager is a
     * StaggeredGridLayoutManager. Headers fill the whole row and cards take a single column.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (holder.getItemViewType() == 1) {
                p.setFullSpan(true);//占满一行
            } else {
                p.setFullSpan(false);//占表格一格
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Replaces all items and rebinds everything; the body is the same as refreshData.
     */
    public void initData(List<CollectionItemBean.ResultBean> mItemList) {
        this.mItemList.clear();
        this.mItemList.addAll(mItemList);
        notifyDataSetChanged();
    }

    /**
     * Same as initData: clears the list, copies in the new items and triggers a full rebind.
     */
    public void refreshData(List<CollectionItemBean.ResultBean> mItemList) {
        this.mItemList.clear();
        this.mItemList.addAll(mItemList);
        notifyDataSetChanged();
    }

    /**
     * Appends without touching existing rows and reports only the inserted range. With 20 items
     * and 10 new ones, it reports an insertion at 20 with a count of 10.
     */
    public void loadMoreData(List<CollectionItemBean.ResultBean> mItemList) {
        int startPosition = this.mItemList.size();
        this.mItemList.addAll(mItemList);
        notifyItemRangeInserted(startPosition, mItemList.size());
    }

    /**
     * Holds the card views; the image is the view with id test_image.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public ImageView edit_icon;
        public LinearLayout theme_view;
        public TextView title;
        public TextView column_name;
        public TextView publish_time;
        public ImageView video_icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.test_image);
            edit_icon = itemView.findViewById(R.id.edit_icon);
            theme_view = itemView.findViewById(R.id.theme_view);
            title = itemView.findViewById(R.id.title);
            column_name = itemView.findViewById(R.id.column_name);
            publish_time = itemView.findViewById(R.id.publish_time);
            video_icon = itemView.findViewById(R.id.video_icon);
        }
    }

    /**
     * Holds the date text and the divider drawn above it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public View header_line;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            header_line = itemView.findViewById(R.id.header_line);
        }
    }

}
