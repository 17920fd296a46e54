/*
 * Shows a mixed list of collection entries in a RecyclerView and picks each row's layout from the
 * entry's item type. Types 1 and 3 are date headers, 2 is a standard entry, 5 and 6 are video and
 * article entries with swipe menus, and 0 and 4 are placeholder rows. initData and refreshData
 * replace the list, loadMoreData appends to it and showEmptyData fills it with placeholders; each
 * non-empty change rebinds all rows. Binding sizes thumbnails from the screen width, hides a row's
 * divider when a header follows, and routes content taps to the item listener and delete taps to
 * the checked-status listener. In a grid, only type 1 headers span the full row.
 */
package com.talravel.app.android._av7.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener;
import com.talravel.app.android.interf.OnItemOnClickListener;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Private and only ever cleared and refilled, never reassigned, so every loader changes this
     * one list instance.
     */
    private List<CollectionItemBean.ResultBean> mItemList = new ArrayList<>();
    private boolean isShow = false;//是否处于编辑模式

    private OnItemCheckedStatusChangedListener mDeleteListener;
    private OnItemOnClickListener mOnItemOnClickListener;
    /**
     * For type-2 rows, chooses how the delete button builds the id sent to mDeleteListener:
     * "shoes_bag", "footprint" or "clothes". With any other value that button does nothing.
     */
    private String collectionType;

    /**
     * Both listeners are called directly when rows are tapped, so callers must pass non-null ones.
     */
    public CollectionAdapter(Context context, String mType, boolean selectOfAll, boolean isCommit,
                             OnItemCheckedStatusChangedListener deleteListener, OnItemOnClickListener mOnItemClick) {
        this.context = context;
        this.collectionType = mType;
        mDeleteListener = deleteListener;
        mOnItemOnClickListener = mOnItemClick;
    }

    /**
     * Entering edit mode first clears every entry's selected flag, so no earlier selection carries
     * over; leaving it keeps the flags as they are. Both paths rebind all rows.
     */
    public void showOrHideView(boolean isShow) {
        if (isShow) {
            for (CollectionItemBean.ResultBean mData : mItemList) {
                mData.setSelected(false);
            }
            this.isShow = true;
        } else {
            this.isShow = false;
        }
        notifyDataSetChanged();
    }

    //普通
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_content;
        private SimpleDraweeView image;
        private FontIconView tv_play_icon;
        private TextView tv_title;
        private TextView tv_desc;
        private TextView tv_column_name;
        private TextView tv_area;
        private View column_area_line;
        private TextView tv_time;
        private TextView tv_read_count;
        private View bottom_line;
        private TextView btn_right_delete;

        /**
         * Each child view is looked up once here, so rebinding a recycled row does not search the
         * view tree again.
         */
        private ItemViewHolder(View itemView) {
            super(itemView);
            item_content = (RelativeLayout) itemView.findViewById(R.id.item_content);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            tv_play_icon = (FontIconView) itemView.findViewById(R.id.tv_play_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            column_area_line = itemView.findViewById(R.id.column_area_line);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            btn_right_delete = (TextView) itemView.findViewById(R.id.btn_right_delete);
        }
    }

    //头期
    private static class HeaderSsqViewHolder extends RecyclerView.ViewHolder {
        private TextView header;
        private View header_top_line;
        private View header_bottom_line;

        private HeaderSsqViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.header);
            header_top_line = itemView.findViewById(R.id.header_top_line);
            header_bottom_line = itemView.findViewById(R.id.header_bottom_line);
        }
    }

    //搜索视频
    private static class ItemSsqVideoViewHolder extends RecyclerView.ViewHolder {
        private EasySwipeMenuLayout root_view;
        private RelativeLayout left_image_view;
        private SimpleDraweeView image;
        private TextView title;
        private TextView time;
        private TextView read_count;
        private View blogger_divider;
        private RelativeLayout item_content;
        private TextView right;

        private ItemSsqVideoViewHolder(View itemView) {
            super(itemView);
            root_view = (EasySwipeMenuLayout) itemView.findViewById(R.id.root_view);
            left_image_view = (RelativeLayout) itemView.findViewById(R.id.left_image_view);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            read_count = (TextView) itemView.findViewById(R.id.read_count);
            blogger_divider = itemView.findViewById(R.id.blogger_divider);
            item_content = (RelativeLayout) itemView.findViewById(R.id.item_content);
            right = (TextView) itemView.findViewById(R.id.right);
        }
    }

    //搜索文章或其他
    private static class ItemSsqArticleViewHolder extends RecyclerView.ViewHolder {
        private EasySwipeMenuLayout root_view;
        private SimpleDraweeView image;
        private TextView title;
        private TextView desc;
        private TextView time;
        private TextView read_count;
        private View blogger_divider;
        private RelativeLayout item_content;
        private TextView right;

        private ItemSsqArticleViewHolder(View itemView) {
            super(itemView);
            root_view = (EasySwipeMenuLayout) itemView.findViewById(R.id.root_view);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            time = (TextView) itemView.findViewById(R.id.time);
            read_count = (TextView) itemView.findViewById(R.id.read_count);
            blogger_divider = itemView.findViewById(R.id.blogger_divider);
            item_content = (RelativeLayout) itemView.findViewById(R.id.item_content);
            right = (TextView) itemView.findViewById(R.id.right);
        }
    }

    /**
     * Holder for the placeholder row used by types 0 and 4; binding sets only its left block size
     * and its margins.
     */
    private static class EmptySsqViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout v7_subject_root;
        private View left_empty_view;

        private EmptySsqViewHolder(View itemView) {
            super(itemView);
            v7_subject_root = (RelativeLayout) itemView.findViewById(R.id.v7_subject_root);
            left_empty_view = itemView.findViewById(R.id.left_empty_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own item type is the view type, so each type maps directly onto the layout
        // chosen in onCreateViewHolder.
        return mItemList.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 1 and 3 share the header layout, and 0 and 4 share the placeholder layout. Within
        // each pair, the types differ only in how neighbouring rows and the grid span lookup treat
        // them.
        if (viewType == 1 || viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_collection_pictures_header, viewGroup, false);
            return new HeaderSsqViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.v7_item_common_collection_delete, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.v7_item_find_search_video_delete, viewGroup, false);
            return new ItemSsqVideoViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.v7_item_find_page_article_delete, viewGroup, false);
            return new ItemSsqArticleViewHolder(view);
        } else if (viewType == 0 || viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.v7_item_find_page_article_placeholder, viewGroup, false);
            return new EmptySsqViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is read again by position, so each cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
            case 3:
                HeaderSsqViewHolder headerSsqViewHolder = (HeaderSsqViewHolder) viewHolder;
                // A header shows the entry's fav_time text as the group heading and hides both
                // separator lines.
                headerSsqViewHolder.header.setText(mItemList.get(position).getFav_time());
                headerSsqViewHolder.header_top_line.setVisibility(View.GONE);
                headerSsqViewHolder.header_bottom_line.setVisibility(View.GONE);
                break;
            case 2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                // The square thumbnail side is 34% of the screen width, truncated. On a 1080 px
                // screen, 1080 × 0.34 = 367.2, so the side is 367 px.
                int item_width = (int) (ScreenUtils.getScreenWidth() * 0.34);

                ViewGroup.LayoutParams item_image_view_params = itemViewHolder.image.getLayoutParams();
                item_image_view_params.width = item_width;
                item_image_view_params.height = item_width;
                // The params are written back with setLayoutParams so that the new size is
                // applied.
                itemViewHolder.image.setLayoutParams(item_image_view_params);

                ImageLoadUtils.loadImage(itemViewHolder.image, mItemList.get(position).getTitle_picture());
                itemViewHolder.tv_title.setText(mItemList.get(position).getTitle());
                // getTag_base() is dereferenced without a check, so type-2 entries must carry tag
                // data.
                itemViewHolder.tv_desc.setText(mItemList.get(position).getTag_base().getBrand());

                String seasonName = mItemList.get(position).getTag_base().getSeason();
                String areaName = mItemList.get(position).getTag_base().getArea();
                // Four cases: season only shows the column label, area only shows the area label,
                // both shows both labels with the line between them, and neither hides all three
                // views.
                if (!TextUtils.isEmpty(seasonName) && TextUtils.isEmpty(areaName)) {
                    itemViewHolder.tv_column_name.setText(seasonName);
                    itemViewHolder.tv_column_name.setVisibility(View.VISIBLE);
                    itemViewHolder.column_area_line.setVisibility(View.GONE);
                    itemViewHolder.tv_area.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(seasonName) && !TextUtils.isEmpty(areaName)) {
                    itemViewHolder.tv_area.setText(areaName);
                    itemViewHolder.tv_column_name.setVisibility(View.GONE);
                    itemViewHolder.column_area_line.setVisibility(View.GONE);
                    itemViewHolder.tv_area.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(seasonName) && !TextUtils.isEmpty(areaName)) {
                    itemViewHolder.tv_column_name.setText(seasonName);
                    itemViewHolder.tv_area.setText(areaName);
                    itemViewHolder.tv_column_name.setVisibility(View.VISIBLE);
                    itemViewHolder.column_area_line.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_area.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tv_column_name.setVisibility(View.GONE);
                    itemViewHolder.column_area_line.setVisibility(View.GONE);
                    itemViewHolder.tv_area.setVisibility(View.GONE);
                }
                // A value that contains a hyphen is treated as an already formatted date and shown
                // as is. Any other value goes through DateUtils.timeStamp2Date and is shown as
                // yyyy-MM-dd.
                if (mItemList.get(position).getPublish_time().contains("-")) {
                    itemViewHolder.tv_time.setText(mItemList.get(position).getPublish_time());
                } else {
                    itemViewHolder.tv_time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
                }
                itemViewHolder.tv_read_count.setText(mItemList.get(position).getPv_count());

                // The bottom line becomes invisible, keeping its space, when the next entry is a
                // header of type 1 or 3. The last row always shows it.
                if (position != mItemList.size() - 1) {
                    if (mItemList.get(position + 1).getItemType() == 1 || mItemList.get(position + 1).getItemType() == 3) {
                        itemViewHolder.bottom_line.setVisibility(View.INVISIBLE);
                    } else {
                        itemViewHolder.bottom_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemViewHolder.bottom_line.setVisibility(View.VISIBLE);
                }
                String is_video = mItemList.get(position).getIs_video();
                // Only the exact string "1" shows the play icon; null, empty or any other value
                // hides it.
                if (!TextUtils.isEmpty(is_video) && is_video.equals("1")) {
                    itemViewHolder.tv_play_icon.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tv_play_icon.setVisibility(View.GONE);
                }
                // The listener keeps the position captured at bind time and reads the entry at
                // that index when tapped.
                itemViewHolder.item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemOnClickListener.OnItemOnClick(mItemList.get(position), position);
                    }
                });
                itemViewHolder.btn_right_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete payload depends on the collection type. shoes_bag sends the
                        // subject id, footprint sends fotoplace id and type joined by a comma, and
                        // clothes sends id and fav type joined by a comma. Every case passes false
                        // as the flag.
                        switch (collectionType) {
                            case "shoes_bag":
                                mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), false);
                                break;
                            case "footprint":
                                String pic_tile_type = mItemList.get(position).getType();
                                // When the type is empty, a fixed literal takes its place, so the
                                // payload still has two comma-separated parts.
                                if (TextUtils.isEmpty(pic_tile_type)) {
                                    mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getFotoplace_id() + "," + "fuck", false);
                                } else {
                                    mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getFotoplace_id() + "," + pic_tile_type, false);
                                }
                                break;
                            case "clothes":
                                mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getId() + "," + mItemList.get(position).getFav_type(), false);
                                break;
                        }
                    }
                });
                break;
            case 0:
            case 4:
                EmptySsqViewHolder emptySsqViewHolder = (EmptySsqViewHolder) viewHolder;
                // The placeholder block uses the same 34%-of-width square as type-2 thumbnails, so
                // placeholder rows match their size.
                int article_width = (int) (ScreenUtils.getScreenWidth() * 0.34);
                ViewGroup.LayoutParams blogger_image_view_params = emptySsqViewHolder.left_empty_view.getLayoutParams();
                blogger_image_view_params.width = article_width;
                blogger_image_view_params.height = article_width;
                emptySsqViewHolder.left_empty_view.setLayoutParams(blogger_image_view_params);
                // This cast requires v7_subject_root to be the row's root view inside the
                // RecyclerView.
                RecyclerView.LayoutParams v7_subject_root_params = (RecyclerView.LayoutParams) emptySsqViewHolder.v7_subject_root.getLayoutParams();
                // The first row gets an 18 dp top margin and later rows 12 dp; left and right are
                // 18 dp and bottom is 0. The params object is changed in place, without a
                // setLayoutParams call.
                if (position == 0) {
                    v7_subject_root_params.setMargins(SizeUtils.dp2px(18), SizeUtils.dp2px(18), SizeUtils.dp2px(18), SizeUtils.dp2px(0));
                } else {
                    v7_subject_root_params.setMargins(SizeUtils.dp2px(18), SizeUtils.dp2px(12), SizeUtils.dp2px(18), SizeUtils.dp2px(0));
                }
                break;
            case 5:
                final ItemSsqVideoViewHolder itemSsqVideoViewHolder = (ItemSsqVideoViewHolder) viewHolder;
                // Closes any swipe menu left open on a recycled row before new data is shown.
                itemSsqVideoViewHolder.root_view.resetStatus();
                itemSsqVideoViewHolder.title.setText(mItemList.get(position).getTitle());
                if (mItemList.get(position).getPublish_time().contains("-")) {
                    itemSsqVideoViewHolder.time.setText(mItemList.get(position).getPublish_time());
                } else {
                    itemSsqVideoViewHolder.time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
                }
                itemSsqVideoViewHolder.read_count.setText(mItemList.get(position).getPv_count());

                // The video thumbnail is 34% of the screen width wide and 62% of that tall. For
                // 1080 px, that is 367 wide and (int)(367 × 0.62) = 227 high.
                int subject_width = (int) (ScreenUtils.getScreenWidth() * 0.34);
                ViewGroup.LayoutParams subject_image_view_params = itemSsqVideoViewHolder.left_image_view.getLayoutParams();
                subject_image_view_params.width = subject_width;
                subject_image_view_params.height = (int) (subject_width * 0.62);
                itemSsqVideoViewHolder.left_image_view.setLayoutParams(subject_image_view_params);

                ImageLoadUtils.loadImage(itemSsqVideoViewHolder.image, mItemList.get(position).getTitle_picture());
                // Only a following type-3 header hides the divider; a following type-1 header does
                // not.
                if (position != mItemList.size() - 1) {
                    if (mItemList.get(position + 1).getItemType() == 3) {
                        itemSsqVideoViewHolder.blogger_divider.setVisibility(View.INVISIBLE);
                    } else {
                        itemSsqVideoViewHolder.blogger_divider.setVisibility(View.VISIBLE);
                    }
                }

                itemSsqVideoViewHolder.item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemOnClickListener.OnItemOnClick(mItemList.get(position), position);
                    }
                });
                // The swipe-menu delete on video rows always sends the subject id, whatever the
                // collection type.
                itemSsqVideoViewHolder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), false);
                    }
                });
                break;
            case 6:
                final ItemSsqArticleViewHolder itemSsqArticleViewHolder = (ItemSsqArticleViewHolder) viewHolder;
                // Closes a recycled row's open swipe menu, as for video rows.
                itemSsqArticleViewHolder.root_view.resetStatus();

                itemSsqArticleViewHolder.title.setText(mItemList.get(position).getTitle());
                // Article titles are limited to two lines.
                itemSsqArticleViewHolder.title.setMaxLines(2);
                if (mItemList.get(position).getPublish_time().contains("-")) {
                    itemSsqArticleViewHolder.time.setText(mItemList.get(position).getPublish_time());
                } else {
                    itemSsqArticleViewHolder.time.setText(DateUtils.timeStamp2Date(mItemList.get(position).getPublish_time(), "yyyy-MM-dd"));
                }
                itemSsqArticleViewHolder.desc.setText(mItemList.get(position).getDes());
                itemSsqArticleViewHolder.read_count.setText(mItemList.get(position).getPv_count());
                // Article thumbnails are square at 34% of the screen width, taller than the
                // 62%-high video thumbnail.
                int article_width_ssq = (int) (ScreenUtils.getScreenWidth() * 0.34);

                ViewGroup.LayoutParams article_image_view_params = itemSsqArticleViewHolder.image.getLayoutParams();
                article_image_view_params.width = article_width_ssq;
                article_image_view_params.height = article_width_ssq;
                itemSsqArticleViewHolder.image.setLayoutParams(article_image_view_params);

                ImageLoadUtils.loadImage(itemSsqArticleViewHolder.image, mItemList.get(position).getTitle_picture());
                // Same divider rule as video rows: only a following type-3 header hides it.
                if (position != mItemList.size() - 1) {
                    if (mItemList.get(position + 1).getItemType() == 3) {
                        itemSsqArticleViewHolder.blogger_divider.setVisibility(View.INVISIBLE);
                    } else {
                        itemSsqArticleViewHolder.blogger_divider.setVisibility(View.VISIBLE);
                    }
                }
                itemSsqArticleViewHolder.item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemOnClickListener.OnItemOnClick(mItemList.get(position), position);
                    }
                });
                // As on video rows, deletion sends the subject id.
                itemSsqArticleViewHolder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteListener.OnColItemCheckedStatusChanged(mItemList.get(position).getSubject_id(), false);
                    }
                });
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set on the
        // RecyclerView when this adapter is attached. Any other layout manager is left as it is.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 1 headers fill the whole row, and every other type, including type-3
                    // headers, takes one span. For example, with a span count of 2, a header takes
                    // 2 spans and each entry takes 1.
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case 0:
                            return 1;
                        case 1:
                            return gridManager.getSpanCount();
                        case 2:
                            return 1;
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Replaces the content with 11 new entries (i runs from 0 to 10 inclusive) that carry only the
     * given type. With type 0 or 4, these bind as placeholder rows.
     */
    public void showEmptyData(int type) {
        mItemList.clear();
        List<CollectionItemBean.ResultBean> tempList = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            CollectionItemBean.ResultBean resultBean = new CollectionItemBean.ResultBean();
            resultBean.setItemType(type);
            tempList.add(resultBean);
        }
        mItemList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and adds the given entries, then rebinds everything. The caller's list
     * object itself is not kept, only its elements.
     */
    public void initData(List<CollectionItemBean.ResultBean> tempList) {
        mItemList.clear();
        mItemList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * Does the same replacement as initData: clear, refill, then rebind all rows.
     */
    public void refreshData(List<CollectionItemBean.ResultBean> tempList) {
        mItemList.clear();
        mItemList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list. Null or empty input returns early without any rebind. A
     * non-empty append rebinds every row, which also closes any open swipe menus.
     */
    public void loadMoreData(List<CollectionItemBean.ResultBean> newList) {
        if (newList == null || newList.isEmpty()) {
            return;
        }
        mItemList.addAll(newList);
        notifyDataSetChanged();
    }
}
