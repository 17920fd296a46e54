/*
 * Shows a user's saved favorites, either pictures or themes depending on a constructor flag, as a
 * two-column staggered grid grouped under date headers. addData turns each page of server results
 * into one flat list of header rows and item rows, copying each entry through parseData.
 * onBindViewHolder reads each row's stored item type to fill a header or an item layout, and
 * onViewAttachedToWindow makes headers span both columns. After showOrHideView turns on edit mode,
 * tapping an item's edit icon flips its selected flag and reports an id and fav_type pair to the
 * listener. Outside edit mode, tapping the image opens a detail screen chosen from that row's
 * data.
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
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.ui.details.BooksSubSubjectListActivityNew;
import com.talravel.app.android.ui.details.ClothesRelativeThemeActivity;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew;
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
 * Adapter positions index mItemList directly, so every header also takes up a position of its own.
 */
public class ClothesCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, read the screen width for cell sizing, show toasts and start the
     * detail activities.
     */
    Context context;
    /**
     * HEADER and ITEM are the values parseData stores as each row's item type, which
     * getItemViewType returns; onCreateViewHolder creates no holder for any other value.
     */
    private final int HEADER = 1;
    private final int ITEM = 2;
    /**
     * Rows currently shown; only addData fills it, and it is emptied by clearAllData or when
     * addData receives a first page.
     */
    private List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
    /**
     * Told of every selection change made through an item's edit icon, with the key built in
     * changeCheckStatus.
     */
    private OnColItemCheckedStatusChangedListener mListener;
    /**
     * Edit mode flag: when true, item images ignore taps and the edit icon is visible.
     */
    private boolean isShow = false;
    /**
     * Set once in the constructor; it decides the click target, which image field is loaded,
     * whether the theme panel shows, and which id goes to the listener.
     */
    private boolean isPicture = true;

    public ClothesCollectionAdapter(Context context, boolean isPicture, OnColItemCheckedStatusChangedListener mListener) {
        this.context = context;
        this.mListener = mListener;
        this.isPicture = isPicture;
    }

    // 控制编辑按钮的显示或隐藏
    public void showOrHideView(int type) {
        // Types 4 and 6 clear the selected flag on every row before entering edit mode, so each
        // edit session starts with nothing selected; 5 and 7 leave edit mode but keep the flags;
        // any other value changes nothing but still triggers a full rebind.
        switch (type) {
            case 4:
            case 6:
                // 显示CheckBox
                for (CollectionItemBean.ResultBean mItem : mItemList) {
                    mItem.setSelected(false);
                }
                isShow = true;
                break;

            case 5:
            case 7:
                // 隐藏CheckBox
                isShow = false;
                break;

            default:
                break;
        }
        // A full rebind is needed because the icon visibility of every bound item depends on
        // isShow.
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Header versus item is decided by the data stored in each row, not by the position
        // itself.
        return mItemList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType is neither HEADER nor ITEM.
        RecyclerView.ViewHolder holder = null;
        View ret;
        if (viewType == HEADER) {
            ret = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures_header, parent, false);
            holder = new HeaderViewHolder(ret);
        } else if (viewType == ITEM) {
            ret = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures, parent, false);
            holder = new ItemViewHolder(ret);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int mViewType = getItemViewType(position);
        if (mViewType == HEADER) {
            HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) holder;
            // The header at the very top hides its divider line; later headers show it to separate
            // one date group from the previous one.
            if (position == 0) {
                mHeaderViewHolder.header_line.setVisibility(View.GONE);
            } else {
                mHeaderViewHolder.header_line.setVisibility(View.VISIBLE);
            }
            // The date comes from the fav_time that parseData copied from the entry this header
            // precedes.
            mHeaderViewHolder.header.setText("收藏于" + mItemList.get(position).getFav_time());
        } else if (mViewType == ITEM) {
            final ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;

            // 显示隐藏编辑框
            if (isShow) {
                // Disabling the image means a tap in edit mode cannot open a detail screen; only
                // the edit icon responds.
                mItemViewHolder.simpleDraweeView.setEnabled(false);
                mItemViewHolder.edit_icon.setVisibility(View.VISIBLE);
            } else {
                mItemViewHolder.simpleDraweeView.setEnabled(true);
                mItemViewHolder.edit_icon.setVisibility(View.GONE);
            }

            // 开启大图浏览
            mItemViewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Channel and column extras are shared by every target screen; the subcolumn
                    // extra is added only when it is not empty.
                    Intent commonIntent = new Intent();
                    commonIntent.putExtra("details_channel_id", mItemList.get(position).getChannel());
                    commonIntent.putExtra("details_column_id", mItemList.get(position).getColumn());
                    if (!TextUtils.isEmpty(mItemList.get(position).getSubcolumn())) {
                        commonIntent.putExtra("detials_subcolumn_id", mItemList.get(position).getSubcolumn());
                    }
                    LogUtils.e("频道id = " + mItemList.get(position).getChannel());
                    LogUtils.e("栏目目id = " + mItemList.get(position).getColumn());
                    LogUtils.e("子栏目id = " + mItemList.get(position).getSubcolumn());
                    commonIntent.putExtra("", 1);

                    // 跳转
                    if (isPicture) { // 收藏的是图片
                        // A picture with no vip_backup cannot be opened, so a network error toast
                        // is shown and nothing starts.
                        if (TextUtils.isEmpty(mItemList.get(position).getVip_backup())) {
                            ToastUtils.showShort(context, context.getResources().getString(R.string.net_error));
                        } else {

                            // 将实体类转换一下
                            WClothesTypeOne.ResultBean item = new WClothesTypeOne.ResultBean();
                            item.setVip_picture(mItemList.get(position).getVip_backup());
                            // fav_type is a String here and must hold a decimal integer, since
                            // Integer.valueOf throws NumberFormatException otherwise.
                            item.setFav_type(Integer.valueOf(mItemList.get(position).getFav_type()));
                            item.setId(mItemList.get(position).getPicture_id());
                            item.setShare_url(mItemList.get(position).getShare_url());
                            item.setIs_collect(1);
                            item.setRecommend(mItemList.get(position).getRecommend());
                            if (mItemList.get(position).getSubsidiary() != null) {
                                List<WClothesTypeOne.DetailsBean> mBeanList = new ArrayList<>();
                                for (CollectionItemBean.DetailsBean mBean : mItemList.get(position).getSubsidiary()) {
                                    WClothesTypeOne.DetailsBean mDetailsBean = new WClothesTypeOne.DetailsBean();
                                    mDetailsBean.setMin_picture(mBean.getMin_picture());
                                    mDetailsBean.setVip_picture(mBean.getVip_picture());
                                    mBeanList.add(mDetailsBean);
                                }
                                item.setSubsidiary(mBeanList);
                            }
                            // The viewer gets a one-element list, so pic_count 1 and pic_position
                            // "0" both point at that single entry.
                            List<WClothesTypeOne.ResultBean> mList = new ArrayList<>();
                            mList.add(item);
                            Bundle mBundler = new Bundle();
                            // 这里只传一条数据进去
                            mBundler.putSerializable("SingleList", (Serializable) mList);
                            commonIntent.putExtras(mBundler);
                            commonIntent.putExtra("pic_count", 1);// 图片总个数
                            commonIntent.putExtra("details_tids", mItemList.get(position).getPicture_id());// 此张图片id
                            commonIntent.putExtra("pic_position", "0");
                            commonIntent.putExtra("entrance", 5);
                            commonIntent.putExtra("details_current_page", 1);
                            commonIntent.putExtra("is_come_from_collection", true);
                            commonIntent.putExtra("isTry", "0");// 是否试用
                            commonIntent.putExtra("isPower", 1);
                            commonIntent.setClass(context, PicScanActivityNew.class);
                            context.startActivity(commonIntent);
                        }
                    } else { // 主题，单独处理，文章或穿搭写实或穿搭杂志
                        // Themes route on view_type: "1", "2" and "3" open three different list
                        // screens, while null or any other value only shows a toast. All three
                        // pass subject_id as details_tids and the title as themename.
                        if (mItemList.get(position).getView_type() == null) {
                            Toast.makeText(context, "暂时无法访问该主题!", Toast.LENGTH_SHORT).show();
                        } else {
                            switch (mItemList.get(position).getView_type()) {
                                case "1":// 文章
                                    commonIntent.putExtra("fav_type", mItemList.get(position).getFav_type());
                                    commonIntent.putExtra("details_tids", mItemList.get(position).getSubject_id());
                                    commonIntent.putExtra("themename", mItemList.get(position).getTitle());
                                    commonIntent.putExtra("is_come_from_collection", true);
                                    commonIntent.setClass(context, SubSubjectListActivityNew.class);
                                    context.startActivity(commonIntent);
                                    break;

                                case "2":// 穿搭杂志
                                    commonIntent.putExtra("fav_type", mItemList.get(position).getFav_type());
                                    commonIntent.putExtra("details_tids", mItemList.get(position).getSubject_id());
                                    // Only the magazine screen receives the is_book flag.
                                    commonIntent.putExtra("is_book", "Y");
                                    commonIntent.putExtra("themename", mItemList.get(position).getTitle());
                                    commonIntent.putExtra("is_come_from_collection", true);
                                    commonIntent.setClass(context, BooksSubSubjectListActivityNew.class);
                                    context.startActivity(commonIntent);
                                    break;

                                case "3":// 穿搭写实
                                    commonIntent.putExtra("fav_type", mItemList.get(position).getFav_type());
                                    // Here details_current_page is put as the String "0", while
                                    // the picture path puts the int 1 under the same key.
                                    commonIntent.putExtra("details_current_page", "0");
                                    commonIntent.putExtra("details_tids", mItemList.get(position).getSubject_id());
                                    commonIntent.putExtra("themename", mItemList.get(position).getTitle());
                                    commonIntent.putExtra("is_come_from_collection", true);
                                    commonIntent.setClass(context, ClothesRelativeThemeActivity.class);
                                    context.startActivity(commonIntent);
                                    break;

                                default:
                                    Toast.makeText(context, "暂时无法访问该主题!", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                }
            });

            // 点击编辑按钮，改变选中状态
            changeCheckStatus(mItemViewHolder, position);

            // 设置主题界面的宽度
            ViewGroup.LayoutParams mParams = mItemViewHolder.theme_view.getLayoutParams();
            // Cell width is half of the screen width minus 30dp; for example, on a 1080px screen
            // where 30dp comes to 90px, each cell is (1080 - 90) / 2 = 495px. The same width is
            // passed to the image loader below.
            mParams.width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F)) / 2;
            mItemViewHolder.theme_view.setLayoutParams(mParams);

            mItemViewHolder.title.setText(mItemList.get(position).getTitle());
            mItemViewHolder.column_name.setText(mItemList.get(position).getColumn_name());
            // A publish_time containing a dash is shown as it is; any other value is treated as a
            // timestamp and formatted by DateUtils as yyyy-MM-dd.
            if (mItemList.get(position).getPublish_time().contains("-")) {
                mItemViewHolder.publish_time.setText(mItemList.get(position).getPublish_time());
            } else {
                mItemViewHolder.publish_time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
            }

            // 加载图片
            if (isPicture) { // 收藏的是图片
                // Picture rows hide the theme panel and load min_picture; theme rows show the
                // panel and load title_picture instead.
                mItemViewHolder.theme_view.setVisibility(View.GONE);
                ImageLoadUtils.setControllerListener(mItemViewHolder.simpleDraweeView,
                        mItemList.get(position).getMin_picture(),
                        (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F)) / 2);
            } else { // 收藏的是主题
                mItemViewHolder.theme_view.setVisibility(View.VISIBLE);
                ImageLoadUtils.setControllerListener(mItemViewHolder.simpleDraweeView,
                        mItemList.get(position).getTitle_picture(),
                        (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F)) / 2);
            }

        }

    }

    /**
     * Sets the icon from the row's flag on every bind, so a recycled view never carries another
     * row's selection. A click flips the flag, rebinds only that row and reports a key of id and
     * fav_type joined by a comma with the new state; for example, picture_id 12 with fav_type 1
     * becomes "12,1" with true.
     */
    private void changeCheckStatus(final ItemViewHolder itemViewHolder, final int position) {
        itemViewHolder.edit_icon.setSelected(mItemList.get(position).isSelected());
        itemViewHolder.edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the view, which matches the row's flag because it
                // is set on every bind above.
                boolean mSelected = itemViewHolder.edit_icon.isSelected();
                if (mSelected) {
                    mItemList.get(position).setSelected(false);
                    // Rebinding the single row redraws the icon from the updated flag without
                    // refreshing the whole grid.
                    notifyItemChanged(position);
                    if (isPicture) {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id() + "," + mItemList.get(position).getFav_type(), false);
                    } else {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), false);
                    }
                } else {
                    mItemList.get(position).setSelected(true);
                    notifyItemChanged(position);
                    if (isPicture) {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getPicture_id() + "," + mItemList.get(position).getFav_type(), true);
                    } else {
                        mListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id() + "," + mItemList.get(position).getFav_type(), true);
                    }
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only a StaggeredGridLayoutManager is handled: headers take the full width and items take
        // one column each. Under any other layout manager the params are left unchanged.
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
        // Returns 0 rather than failing if the list is null.
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Splits a page of favorites into header and item rows for a two-column grid. A header row is
     * added before the first entry of the first page and wherever fav_time differs from the
     * previous entry. The first entry of a later page gets a header only if its fav_time differs
     * from the last row already shown. Example: with isFirst and fav_times A, A, B the
     * result is header A, item, item, header B, item, which is five rows.
     */
    public void addData(List<CollectionItemBean.ResultBean> collection, boolean isFirst) {
        // This local list shadows the field; within this method, this.mItemList always means the
        // rows already shown.
        List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
        for (int i = 0; i < collection.size(); i++) {

            if (i == 0) { // 第一条数据
                if (isFirst) { // 如果是第一批数据，先添加一个Header
                    parseData(collection, mItemList, i, HEADER);
                    parseData(collection, mItemList, i, ITEM);
                } else { // 如果不是第一批，时间与已显示的最后一条不同时先添加一个Header
                    // The last shown row may be a header or an item; both carry fav_time, so the
                    // comparison works either way. If nothing is shown yet, a header is always
                    // added first.
                    if (this.mItemList.isEmpty() || !TextUtils.equals(collection.get(i).getFav_time(),
                            this.mItemList.get(this.mItemList.size() - 1).getFav_time())) {
                        parseData(collection, mItemList, i, HEADER);
                    }
                    parseData(collection, mItemList, i, ITEM);
                }
            } else {
                // 否则的话，如果这个时间和前一个时间匹配，就创建一个Item，否则先添加一个Header，再添加一个Item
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

        // A first page replaces everything shown; any later page is appended after the existing
        // rows.
        if (isFirst) {
            this.mItemList.clear();
        }
        this.mItemList.addAll(mItemList);
        notifyDataSetChanged();
    }

    /**
     * Builds a new row from entry i with the given type, so the header and the item for the same
     * entry are separate objects and selecting the item never marks the header. is_collect is
     * stored as its String form.
     */
    private void parseData(List<CollectionItemBean.ResultBean> collection, List<CollectionItemBean.ResultBean> itemList, int i, int type) {
        CollectionItemBean.ResultBean mCollectionItem = new CollectionItemBean.ResultBean();
        mCollectionItem.setItemType(type);
        mCollectionItem.setMin_picture(collection.get(i).getMin_picture());
        mCollectionItem.setVip_backup(collection.get(i).getVip_backup());
        mCollectionItem.setChannel(collection.get(i).getChannel());
        mCollectionItem.setColumn(collection.get(i).getColumn());
        mCollectionItem.setColumn_name(collection.get(i).getColumn_name());
        mCollectionItem.setFav_time(collection.get(i).getFav_time());
        mCollectionItem.setFav_type(collection.get(i).getFav_type());
        mCollectionItem.setIs_collect(String.valueOf(collection.get(i).getIs_collect()));
        mCollectionItem.setPublish_time(collection.get(i).getPublish_time());
        mCollectionItem.setShare_url(collection.get(i).getShare_url());
        mCollectionItem.setShow_time(collection.get(i).getShow_time());
        mCollectionItem.setSubcolumn(collection.get(i).getSubcolumn());
        mCollectionItem.setSubject_id(collection.get(i).getSubject_id());
        mCollectionItem.setTitle(collection.get(i).getTitle());
        mCollectionItem.setTitle_picture(collection.get(i).getTitle_picture());
        mCollectionItem.setView_type(collection.get(i).getView_type());
        mCollectionItem.setPicture_id(collection.get(i).getPicture_id());
        mCollectionItem.setFavorites_id(collection.get(i).getFavorites_id());
        mCollectionItem.setSubsidiary(collection.get(i).getSubsidiary());
        mCollectionItem.setRecommend(collection.get(i).getRecommend());
        itemList.add(mCollectionItem);
    }

    /**
     * Empties the list and rebinds; edit mode and isPicture are left as they are.
     */
    public void clearAllData() {
        mItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the date text and the divider line drawn above each date group.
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
     * Holds the image with its edit icon, plus the theme panel showing title, column name and
     * publish date.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public ImageView edit_icon;
        public LinearLayout theme_view;
        public TextView title;
        public TextView column_name;
        public TextView publish_time;

        public ItemViewHolder(View view) {
            super(view);
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.test_image);
            edit_icon = (ImageView) view.findViewById(R.id.edit_icon);
            theme_view = (LinearLayout) view.findViewById(R.id.theme_view);
            title = (TextView) view.findViewById(R.id.title);
            column_name = (TextView) view.findViewById(R.id.column_name);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
        }

    }

}
