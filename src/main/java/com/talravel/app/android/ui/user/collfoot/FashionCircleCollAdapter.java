/*
 * Shows favourited fashion-circle entries in a RecyclerView as a flat list of date header rows and
 * card rows, where each row carries its own type on the bean. addData groups each incoming page by
 * fav_time into HEADER and ITEM rows, and the other callbacks read that stored type to pick a
 * layout and to make headers span the full width of a staggered grid. An edit mode, switched by
 * showOrHideView, shows a check icon on each card and disables its image. Toggling a check icon
 * flips the row's selected flag and reports "subject_id,fav_type" with the new state to the
 * listener given at construction. Tapping a card image outside edit mode opens
 * FashionWebViewActivity with a detail URL built from the entry.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.ui.fashion_circle.FashionWebViewActivity;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 时尚圈收藏
 */

public class FashionCircleCollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; they must match the type that parseData stores on each row, because
     * getItemViewType returns that stored value unchanged.
     */
    private final int HEADER = 1;
    private final int ITEM = 2;
    /**
     * Rows in display order; a header row is a copy of the first entry of its group, tagged
     * HEADER, so header and item rows share one list.
     */
    private List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
    Context context;
    /**
     * True while edit mode is on; read on every bind to show the check icon and disable image
     * taps.
     */
    private boolean isShow = false;

    //回传按钮状态改变接口
    private OnColItemCheckedStatusChangedListener mListener;

    public FashionCircleCollAdapter(Context context, OnColItemCheckedStatusChangedListener listener) {
        this.context = context;
        mListener = listener;
    }

    /**
     * 是否显示编辑控件
     *
     * @param isShow
     */
    public void showOrHideView(boolean isShow) {
        // Entering edit mode clears every row's selection so no card starts checked; leaving edit
        // mode keeps the flags as they are.
        if (isShow) {
            for (CollectionItemBean.ResultBean mItem : mItemList) {
                mItem.setSelected(false);
            }
            this.isShow = true;
        } else {
            this.isShow = false;
        }
        // A full refresh is needed because every visible card must re-bind to switch its check
        // icon and image state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any other viewType leaves holder null; addData only produces the values 1 and 2.
        if (viewType == HEADER) {
            View ret = LayoutInflater.from(context).inflate(
                    R.layout.item_collection_pictures_header, parent, false);
            holder = new HeaderViewHolder(ret);
        } else if (viewType == ITEM) {
            View ret = LayoutInflater.from(context).inflate(
                    R.layout.item_collection_pictures, parent, false);
            holder = new ItemViewHolder(ret);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int mViewType = getItemViewType(position);
        if (mViewType == HEADER) {
            HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) holder;
            // The divider above a header is hidden only for the first row, so the list has no line
            // at its top.
            if (position == 0) {
                mHeaderViewHolder.header_line.setVisibility(View.GONE);
            } else {
                mHeaderViewHolder.header_line.setVisibility(View.VISIBLE);
            }
            mHeaderViewHolder.header.setText("收藏于" + mItemList.get(position).getFav_time());
        } else if (mViewType == ITEM) {
            final ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
            // In edit mode the image is disabled so a tap on the card does not open the detail
            // page while items are being checked.
            if (isShow) {
                mItemViewHolder.simpleDraweeView.setEnabled(false);
                mItemViewHolder.edit_icon.setVisibility(View.VISIBLE);
            } else {
                mItemViewHolder.simpleDraweeView.setEnabled(true);
                mItemViewHolder.edit_icon.setVisibility(View.GONE);
            }

            //图片点击事件
            mItemViewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollectionItemBean.ResultBean resultBean = mItemList.get(position);
                    String fashion_detail_url = resultBean.getFashion_detail_url();
                    String is_collect = resultBean.getIs_collect();
                    String subject_id = resultBean.getSubject_id();

                    Intent mIntent = new Intent(context, FashionWebViewActivity.class);
                    // An absolute URL starting with "http" gets only user_id appended; a relative
                    // path gets a host chosen by URLs.environment_type ("1" picks the first host),
                    // plus user_id and mobile; an empty URL adds no web_view_address extra.
                    // Example: "/a/b" with type "1" gives first host +
                    // "/a/b?user_id=<id>&mobile=<phone>".
                    if (!TextUtils.isEmpty(fashion_detail_url) && fashion_detail_url.startsWith("http")) {
                        mIntent.putExtra("web_view_address", fashion_detail_url + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id());

                    } else {
                        if (!TextUtils.isEmpty(fashion_detail_url) && !fashion_detail_url.startsWith("http")) {
                            if (URLs.environment_type.equals("1")) {
                                mIntent.putExtra("web_view_address", "http://fashion.example" + fashion_detail_url + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone());

                            } else {
                                mIntent.putExtra("web_view_address", "http://new.fashion.example" + fashion_detail_url + "?user_id=" + AppManager.getInstance().getUserInfo().getCustomer_id() + "&mobile=" + AppManager.getInstance().getUserInfo().getPhone());

                            }
                        }
                    }
                    // Concatenating with "" makes each extra a String, so a null value is sent as
                    // the text "null".
                    mIntent.putExtra("share_pic", "" + resultBean.getTitle_picture());
                    mIntent.putExtra("like_id", "" + subject_id);
                    mIntent.putExtra("is_video", "" + resultBean.getIs_video());
                    mIntent.putExtra("is_collection", "" + is_collect);
                    mIntent.putExtra("share_desc", "" + resultBean.getDes());

                    LogUtils.e("share_desc :" + resultBean.getDes());
                    context.startActivity(mIntent);
                }
            });
            // Holders are reused, so the check icon's state and its click handler are set again on
            // every bind.
            changeCheckStatus(mItemViewHolder, position);

            ViewGroup.LayoutParams mParams = mItemViewHolder.theme_view.getLayoutParams();
            // Card width is half the screen after 30dp of total margin; on a 1080px screen at
            // density 3: (1080 - 90) / 2 = 495px. The same width is passed to the image loader
            // below.
            mParams.width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2;
            mItemViewHolder.theme_view.setLayoutParams(mParams);
            mItemViewHolder.title.setText(mItemList.get(position).getTitle());
            mItemViewHolder.column_name.setText(mItemList.get(position).getColumn_name());
            // publish_time arrives either already formatted (it contains "-") or as a timestamp
            // that DateUtils turns into yyyy-MM-dd.
            if (mItemList.get(position).getPublish_time().contains("-")) {
                mItemViewHolder.publish_time.setText(mItemList.get(position).getPublish_time());
            } else {
                mItemViewHolder.publish_time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
            }
            mItemViewHolder.theme_view.setVisibility(View.VISIBLE);

            // Only the exact string "1" shows the video badge.
            if (mItemList.get(position).getIs_video().equals("1")) {
                mItemViewHolder.video_icon.setVisibility(View.VISIBLE);
            } else {
                mItemViewHolder.video_icon.setVisibility(View.GONE);
            }
            ImageLoadUtils.setControllerListener(mItemViewHolder.simpleDraweeView, mItemList.get(position).getTitle_picture(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
        }
    }

    /**
     * 改变选择状态
     *
     * @param itemViewHolder
     * @param position
     */
    private void changeCheckStatus(final ItemViewHolder itemViewHolder, final int position) {
        // The icon mirrors the bean's flag; the click handler decides the new state from the icon,
        // not from the bean.
        itemViewHolder.edit_icon.setSelected(mItemList.get(position).isSelected());
        itemViewHolder.edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mSelected = itemViewHolder.edit_icon.isSelected();
                // Both branches flip the bean flag, rebind only this row so the icon redraws, then
                // report the key "subject_id,fav_type" with the new state, e.g. "42,3" and false.
                if (mSelected) {
                    mItemList.get(position).setSelected(false);
                    notifyItemChanged(position);
                    mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), false);
                } else {
                    mItemList.get(position).setSelected(true);
                    notifyItemChanged(position);
                    mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), true);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only applies under a StaggeredGridLayoutManager: headers span all columns so each date
        // group starts on its own line, while cards take one column. Set in both cases because
        // layout params go with reused views.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            int mType = holder.getItemViewType();
            if (mType == HEADER) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Flattens a page of favourites into display rows. Each run of entries with the same fav_time
     * gets one HEADER row, followed by one ITEM row per entry. Rows are new copies made by
     * parseData. When isFirst is false, the first entry gets a header only if its fav_time differs
     * from the last row already shown.
     */
    public void addData(List<CollectionItemBean.ResultBean> collection, boolean isFirst) {
        // This local list shadows the field; this.mItemList is the adapter's current rows.
        List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
        for (int i = 0; i < collection.size(); i++) {
            if (i == 0) {
                if (isFirst) {
                    //添加头部
                    parseData(collection, mItemList, i, HEADER);
                    parseData(collection, mItemList, i, ITEM);
                } else {
                    // On a later page the first entry continues the previous group when its
                    // fav_time equals the last shown row's, so no second header appears; an empty
                    // list always gets a header.
                    if (this.mItemList.isEmpty() || !TextUtils.equals(collection.get(i).getFav_time(),
                            this.mItemList.get(this.mItemList.size() - 1).getFav_time())) {
                        parseData(collection, mItemList, i, HEADER);
                    }
                    parseData(collection, mItemList, i, ITEM);
                }
            } else {
                // Within a page a header starts whenever fav_time changes from the previous entry.
                // Example: fav_times A, A, B give rows H(A), I, I, H(B), I, so 3 entries become 5
                // rows.
                if (collection.get(i).getFav_time().equals(
                        collection.get(i - 1).getFav_time())) {//是否为一组
                    parseData(collection, mItemList, i, ITEM);
                } else {
                    parseData(collection, mItemList, i, HEADER);
                    parseData(collection, mItemList, i, ITEM);
                }
            }
        }

        LogUtils.e("解析前：" + collection.size());
        LogUtils.e("解析后：" + mItemList.size());

        // A first page replaces all rows; any later page is appended after them.
        if (isFirst) {
            this.mItemList.clear();
        }
        this.mItemList.addAll(mItemList);
        notifyDataSetChanged();
    }

    /**
     * 解析数据
     *
     * @param collection
     * @param itemList
     * @param i
     */
    private void parseData(List<CollectionItemBean.ResultBean> collection, List<CollectionItemBean.ResultBean>
            itemList, int i, int type) {

        // Copies the listed fields of entry i into a new bean tagged with the row type; a header
        // and its item are two separate objects holding the same data.
        CollectionItemBean.ResultBean mItem = new CollectionItemBean.ResultBean();
        mItem.setItemType(type);
        mItem.setMin_picture(collection.get(i).getMin_picture());
        mItem.setVip_backup(collection.get(i).getVip_backup());
        mItem.setChannel(collection.get(i).getChannel());
        mItem.setColumn(collection.get(i).getColumn());
        mItem.setColumn_name(collection.get(i).getColumn_name());
        mItem.setFav_time(collection.get(i).getFav_time());
        mItem.setFav_type(collection.get(i).getFav_type());
        // String.valueOf turns a null is_collect into the text "null".
        mItem.setIs_collect(String.valueOf(collection.get(i).getIs_collect()));
        mItem.setPublish_time(collection.get(i).getPublish_time());
        mItem.setShare_url(collection.get(i).getShare_url());
        mItem.setShow_time(collection.get(i).getShow_time());
        mItem.setSubcolumn(collection.get(i).getSubcolumn());
        mItem.setSubject_id(collection.get(i).getSubject_id());
        mItem.setTitle(collection.get(i).getTitle());
        mItem.setTitle_picture(collection.get(i).getTitle_picture());
        mItem.setView_type(collection.get(i).getView_type());
        mItem.setPicture_id(collection.get(i).getPicture_id());
        mItem.setFavorites_id(collection.get(i).getFavorites_id());
        mItem.setSubsidiary(collection.get(i).getSubsidiary());
        mItem.setIs_video(collection.get(i).getIs_video());
        mItem.setDes(collection.get(i).getDes());
        mItem.setFashion_detail_url(collection.get(i).getFashion_detail_url());


        itemList.add(mItem);
    }

    /**
     * 清空数据重新加载
     */
    public void clearAllData() {
        // Empties the rows and redraws; a following addData should pass isFirst or rely on the
        // empty-list header rule.
        mItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the card views of item_collection_pictures; edit_icon is the check icon toggled by
     * changeCheckStatus.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private ImageView edit_icon, video_icon;//编辑图标
        private LinearLayout theme_view;
        private TextView title;
        private TextView column_name;
        private TextView publish_time;

        private ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.test_image);
            edit_icon = (ImageView) itemView.findViewById(R.id.edit_icon);
            theme_view = (LinearLayout) itemView.findViewById(R.id.theme_view);
            title = (TextView) itemView.findViewById(R.id.title);
            column_name = (TextView) itemView.findViewById(R.id.column_name);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
            video_icon = (ImageView) itemView.findViewById(R.id.video_icon);
        }
    }

    /**
     * Holds the date title and the divider line above it from item_collection_pictures_header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public View header_line;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            header = (TextView) headerView.findViewById(R.id.header);
            header_line = headerView.findViewById(R.id.header_line);
        }
    }
}
