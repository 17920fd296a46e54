/*
 * Shows a user's favorited shoes-and-bags entries in a RecyclerView as rows grouped by favorite
 * date, either as single pictures or as themes, depending on the isPicture flag passed at
 * construction. addData expands each page of favorites into header and item rows through parseData
 * and appends them to mItemList, which then drives getItemViewType, getItemCount and binding.
 * Header rows span the full width of a staggered grid, while item rows take one column.
 * showOrHideView toggles an edit mode in which tapping an image no longer opens details and a
 * check icon appears instead. Tapping that icon flips the row's selected flag and reports the
 * picture id or subject id to the listener.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.ShoesThemeDetailActivity;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every position the RecyclerView asks about is an index into mItemList, so headers and items
 * share one index space.
 */
public class ShoesBagsCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes are stored on each row bean by parseData and read back by getItemViewType;
     * these two are the only types onCreateViewHolder inflates a layout for.
     */
    private final int HEADER = 1;
    private final int ITEM = 2;
    /**
     * Holds display rows, not raw favorites: each favorite appears once as an item row and may
     * also appear as a header copy just before it, so adapter positions do not match positions in
     * the server pages.
     */
    private List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
    Context context;
    /**
     * Edit-mode flag, read on every bind to switch between opening details and showing the check
     * icon.
     */
    private boolean isShow = false;
    /**
     * Fixed for the adapter's lifetime; it selects the id reported to the listener, the image
     * field loaded and the detail screen opened.
     */
    private boolean isPicture = true;
    private OnColItemCheckedStatusChangedListener mListener;

    public ShoesBagsCollectionAdapter(Context mContext, boolean isPicture, OnColItemCheckedStatusChangedListener mListener) {
        this.context = mContext;
        this.mListener = mListener;
        this.isPicture = isPicture;
    }

    /**
     * 是否显示或者隐藏选中框
     *
     * @param state
     */
    public void showOrHideView(
            int state) {
        // A state of 8 or 10 enters edit mode after clearing every row's selection, so each edit
        // session starts with nothing checked; 9 or 11 leave edit mode without touching the flags;
        // any other value changes nothing but still rebinds all rows.
        switch (state) {
            case 8:
            case 10: {
                for (CollectionItemBean.ResultBean mItem : mItemList) {
                    mItem.setSelected(false);
                }
                isShow = true;
                break;
            }
            case 9:
            case 11: {
                isShow = false;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row bean itself, so every row must have gone through parseData;
        // onBindViewHolder also relies on this value to know which holder cast is valid.
        return mItemList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEADER) {
            View ret = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures_header, parent, false);
            holder = new HeaderViewHolder(ret);
        } else if (viewType == ITEM) {
            View ret = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures, parent, false);
            holder = new ItemViewHolder(ret);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int mViewType = getItemViewType(position);
        if (mViewType == HEADER) {
            final HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) holder;
            // The divider above a header is hidden only at position 0, so the list starts without
            // a separator while later date groups get one.
            if (0 == position) {
                mHeaderViewHolder.header_line.setVisibility(View.GONE);
            } else {
                mHeaderViewHolder.header_line.setVisibility(View.VISIBLE);
            }
            // fav_time is shown exactly as stored, with no date conversion, unlike publish_time
            // further down.
            mHeaderViewHolder.header.setText("收藏于" + mItemList.get(position).getFav_time());

        } else if (mViewType == ITEM) {
            final ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
            // In edit mode the image is disabled, so its click listener does not fire and only the
            // check icon responds to taps.
            if (isShow) {
                mItemViewHolder.simpleDraweeView.setEnabled(false);
                mItemViewHolder.edit_icon.setVisibility(View.VISIBLE);
            } else {
                mItemViewHolder.simpleDraweeView.setEnabled(true);
                mItemViewHolder.edit_icon.setVisibility(View.GONE);
            }
            // The listener captures the position from bind time and reads mItemList at that index
            // when clicked.
            mItemViewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commonIntent = new Intent();
                    commonIntent.putExtra("details_channel_id", mItemList.get(position).getChannel() + "");
                    commonIntent.putExtra("details_column_id", mItemList.get(position).getColumn() + "");
                    commonIntent.putExtra("", 2);
                    if (!TextUtils.isEmpty(mItemList.get(position).getSubcolumn() + "")) {
                        LogUtils.e("进入详情：有子栏目 --》" + mItemList.get(position).getSubcolumn());
                        commonIntent.putExtra("detials_subcolumn_id", mItemList.get(position).getSubcolumn() + "");
                    }
                    // Theme mode opens ShoesThemeDetailActivity, passing the subject id as
                    // details_tids and starting on page 0.
                    if (!isPicture) {//点击进入专题详情页
                        commonIntent.putExtra("themename", mItemList.get(position).getTitle());
                        commonIntent.putExtra("details_current_page", "0");
                        commonIntent.putExtra("details_tids", mItemList.get(position).getSubject_id());
                        commonIntent.putExtra("is_come_from_collection", "collection_shoes_bags_theme");
                        commonIntent.setClass(context, ShoesThemeDetailActivity.class);
                        context.startActivity(commonIntent);
                        LogUtils.e("进入详情：相关主题-》 " + mItemList.get(position).getTitle() + "  tid  16842960");
                    } else {//点击进入单图详情页
                        // Picture mode needs vip_pic; when it is empty, a network-error toast is
                        // shown and no screen opens.
                        if (TextUtils.isEmpty(mItemList.get(position).getVip_pic())) {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.net_error));
                            return;
                        }

                        // Builds a one-element list in the bean type the picture viewer reads,
                        // copying fields from the favorite row and setting is_collect to 1, since
                        // every row here comes from the favorites list.
                        ShoesStyleListBean.ResultBean.ListBean mBean = new ShoesStyleListBean.ResultBean.ListBean();
                        mBean.setVip_pic(mItemList.get(position).getVip_pic());
                        mBean.setPicture_id(mItemList.get(position).getPicture_id());
                        mBean.setThumb_pic(mItemList.get(position).getShare_url());
                        mBean.setIs_collect(1);
                        mBean.setVip_pic(mItemList.get(position).getVip_pic());
                        mBean.setRecommend(mItemList.get(position).getRecommend());

                        // Subsidiary pictures are copied one by one into the viewer's detail bean
                        // type, keeping only the min and vip picture; when subsidiary is null, the
                        // bean's subsidiary list is left unset.
                        if (mItemList.get(position).getSubsidiary() != null) {

                            List<ShoesStyleListBean.ResultBean.ListBean.DetailsBean> mBeanList = new ArrayList<>();

                            for (CollectionItemBean.DetailsBean mBean1 : mItemList.get(position).getSubsidiary()) {
                                ShoesStyleListBean.ResultBean.ListBean.DetailsBean mDetailsBean = new ShoesStyleListBean.ResultBean.ListBean.DetailsBean();
                                mDetailsBean.setMin_picture(mBean1.getMin_picture());
                                mDetailsBean.setVip_picture(mBean1.getVip_picture());
                                mBeanList.add(mDetailsBean);
                            }

                            mBean.setSubsidiary(mBeanList);
                        }
                        // The list goes into the Bundle through a Serializable cast, which
                        // ArrayList satisfies; its elements must also be serializable when the
                        // Intent is parceled.
                        List<ShoesStyleListBean.ResultBean.ListBean> mList = new ArrayList<ShoesStyleListBean.ResultBean.ListBean>();
                        mList.add(mBean);
                        // pic_count 1 and pic_position "0" match the one-element list, so the
                        // viewer opens on its only picture.
                        commonIntent.putExtra("pic_count", 1);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("ShoesLsit", (Serializable) mList);
                        commonIntent.putExtras(mBundle);
                        commonIntent.putExtra("details_tids", mItemList.get(position).getPicture_id());
                        commonIntent.putExtra("details_current_page", "0");
                        commonIntent.putExtra("pic_position", 0 + "");
                        commonIntent.putExtra("entrance", 8);
                        commonIntent.putExtra("isTry", "0");
                        commonIntent.putExtra("isPower", 1);
                        commonIntent.putExtra("is_come_from_collection", "collection_shoes_bags_picture");
                        commonIntent.setClass(context, PicScanActivityNew.class);
                        context.startActivity(commonIntent);
                        LogUtils.e("进入详情：shoeskan大图-》 " + mItemList.get(position).getTitle() + "  tid  16842960");
                    }
                }
            });
            // Runs on every bind so the icon state and its click handler follow the row this
            // recycled holder now shows.
            changeCheckStatus(mItemViewHolder, position);

            // Two columns with 30 dp of total spacing: on a 1080 px screen at density 3, 30 dp is
            // 90 px, so each column is (1080 - 90) / 2 = 495 px. The same width is passed to the
            // image loader below.
            ViewGroup.LayoutParams mParams = mItemViewHolder.theme_view.getLayoutParams();
            mParams.width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2;
            mItemViewHolder.theme_view.setLayoutParams(mParams);

            mItemViewHolder.title.setText(mItemList.get(position).getTitle());
            mItemViewHolder.column_name.setText(mItemList.get(position).getColumn_name());

            // A publish_time containing a dash is taken as an already formatted date; otherwise it
            // is treated as a timestamp and formatted as yyyy-MM-dd through DateUtils.
            if (mItemList.get(position).getPublish_time().contains("-")) {
                mItemViewHolder.publish_time.setText(mItemList.get(position).getPublish_time());
            } else {
                mItemViewHolder.publish_time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
            }

            // Picture mode hides the theme text block and loads min_picture; theme mode shows the
            // block and loads title_picture.
            if (isPicture) {
                mItemViewHolder.theme_view.setVisibility(View.GONE);
                ImageLoadUtils.setControllerListener(mItemViewHolder.simpleDraweeView, mItemList.get(position).getMin_picture(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
            } else {
                mItemViewHolder.theme_view.setVisibility(View.VISIBLE);
                ImageLoadUtils.setControllerListener(mItemViewHolder.simpleDraweeView, mItemList.get(position).getTitle_picture(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
            }
        }
    }

    /**
     * 改变当前item 的选中状态
     *
     * @param itemViewHolder
     * @param position
     */
    private void changeCheckStatus(final ShoesBagsCollectionAdapter.ItemViewHolder itemViewHolder, final int position) {
        // The row bean's selected flag is the source of truth; the icon only mirrors it, and the
        // click handler writes the opposite of the icon's current state back into the bean.
        itemViewHolder.edit_icon.setSelected(mItemList.get(position).isSelected());
        itemViewHolder.edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mSelected = itemViewHolder.edit_icon.isSelected();
                if (mSelected) {
                    mItemList.get(position).setSelected(false);
                    // notifyItemChanged rebinds this row so the icon picks up the new flag; the
                    // listener then gets picture_id in picture mode or subject_id in theme mode,
                    // together with the new state.
                    notifyItemChanged(position);
                    if (isPicture) {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id(), false);
                    } else {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), false);
                    }
                } else {
                    mItemList.get(position).setSelected(true);
                    notifyItemChanged(position);
                    if (isPicture) {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id(), true);
                    } else {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), true);
                    }
                }
            }
        });
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Applies only under StaggeredGridLayoutManager; other layout managers leave the params
        // untouched. fullSpan is set both ways, so each attach states it explicitly from the
        // holder's view type.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)
                    lp;
            int mType = holder.getItemViewType();
            //如果是头部,占满单行
            if (mType == HEADER) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts display rows, headers included, not the number of favorites.
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Turns a page of favorites into display rows. A header row (type 1) goes before an item row
     * (type 2) whenever fav_time differs from the previous entry in the same page. The first entry
     * gets a header when isFirst is true, or when its fav_time differs from the last row already
     * shown. Example: fav_times A, A, B with isFirst gives
     * header A, item, item, header B, item, so 3 entries become 5 rows.
     */
    public void addData(List<CollectionItemBean.ResultBean> collection, boolean isFirst) {
        // This local list shadows the field; new rows are built here and merged only after the
        // loop, so the page-boundary check below still compares against the previously shown last
        // row.
        List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
        //将数据解析
        for (int i = 0; i < collection.size(); i++) {
            //第一条数据 设置成头部
            if (i == 0) {
                if (isFirst) {
                    parseData(collection, mItemList, i, HEADER);
                    parseData(collection, mItemList, i, ITEM);
                } else {
                    // When a later page is appended, the first entry gets no header if its
                    // fav_time equals that of the last displayed row, so a date group split across
                    // pages continues under one header. With an empty list, a header is always
                    // added.
                    if (this.mItemList.isEmpty() || !TextUtils.equals(collection.get(i).getFav_time(),
                            this.mItemList.get(this.mItemList.size() - 1).getFav_time())) {
                        parseData(collection, mItemList, i, HEADER);
                    }
                    parseData(collection, mItemList, i, ITEM);
                }

            }
            //设置头部
            else {
                // Inside a page, a header is inserted only where fav_time changes from the
                // previous entry, so consecutive same-date favorites share one header.
                if (collection.get(i).getFav_time().equals(collection.get(i - 1).getFav_time())) {
                    parseData(collection, mItemList, i, ITEM);
                } else {
                    parseData(collection, mItemList, i, HEADER);
                    parseData(collection, mItemList, i, ITEM);
                }
            }
        }
        com.apkfuns.logutils.LogUtils.e("解析前：" + collection.size());
        com.apkfuns.logutils.LogUtils.e("解析后：" + mItemList.size());
        // A first page replaces all rows; the clear happens after parsing, which is harmless
        // because that branch never looks at the old rows.
        if (isFirst) {
            this.mItemList.clear();
        }

        this.mItemList.addAll(mItemList);
        notifyDataSetChanged();
    }

    /**
     * Creates a new row bean of the given type from collection[i]; a header row and its item row
     * carry the same copied data and differ only in item type.
     */
    private void parseData(List<CollectionItemBean.ResultBean> collection, List<CollectionItemBean.ResultBean> itemList, int i, int type) {
        CollectionItemBean.ResultBean mItem = new CollectionItemBean.ResultBean();
        mItem.setItemType(type);
        mItem.setMin_picture(collection.get(i).getMin_picture());
        mItem.setVip_backup(collection.get(i).getVip_backup());
        mItem.setChannel(collection.get(i).getChannel());
        mItem.setColumn(collection.get(i).getColumn());
        mItem.setColumn_name(collection.get(i).getColumn_name());
        mItem.setFav_time(collection.get(i).getFav_time());
        mItem.setFav_type(collection.get(i).getFav_type());
        // is_collect is stored as a String, converted here by concatenation.
        mItem.setIs_collect(collection.get(i).getIs_collect() + "");
        mItem.setPublish_time(collection.get(i).getPublish_time());
        mItem.setShare_url(collection.get(i).getShare_url());
        mItem.setShow_time(collection.get(i).getShow_time());
        mItem.setSubcolumn(collection.get(i).getSubcolumn());
        mItem.setSubject_id(collection.get(i).getSubject_id());
        mItem.setTitle(collection.get(i).getTitle());
        mItem.setTitle_picture(collection.get(i).getTitle_picture());
        mItem.setView_type(collection.get(i).getView_type());
        //商品相关
        mItem.setPicture_id(collection.get(i).getPicture_id());
        mItem.setFavorites_id(collection.get(i).getFavorites_id());
        mItem.setVip_pic(collection.get(i).getVip_pic());
        mItem.setSubsidiary(collection.get(i).getSubsidiary());
        mItem.setRecommend(collection.get(i).getRecommend());
        itemList.add(mItem);
    }


    /**
     * Holds the date label and the divider line shown above each date group.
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

    /**
     * Holds the image, the edit-mode check icon, the theme-only text block and the title, column
     * and publish-time labels.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public ImageView edit_icon;
        public LinearLayout theme_view;
        public TextView title;
        public TextView column_name;
        public TextView publish_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.test_image);
            edit_icon = (ImageView) itemView.findViewById(R.id.edit_icon);
            theme_view = (LinearLayout) itemView.findViewById(R.id.theme_view);
            title = (TextView) itemView.findViewById(R.id.title);
            column_name = (TextView) itemView.findViewById(R.id.column_name);
            publish_time = (TextView) itemView.findViewById(R.id.publish_time);
        }
    }

    /**
     * 清空数据
     */
    public void clearAllData() {
        // After this, an addData call with isFirst false still starts with a header, because the
        // empty-list check in addData treats the first entry as a new group.
        mItemList.clear();
        notifyDataSetChanged();
    }
}
