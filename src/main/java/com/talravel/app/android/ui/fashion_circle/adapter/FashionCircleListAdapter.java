/*
 * Binds fashion-circle or course results to rows of item_fashion_circle_layout in a RecyclerView.
 * bindData uses the inherited type field to pick the layout: 1 gives the course layout, and any
 * other value gives the fashion layout. It grays titles that are already in the scan history. The
 * title picture comes from a local cache file when the device is offline, and otherwise from the
 * network, with a background caching task started when the device is online and the picture is not
 * yet cached. upDataList either appends to the backing list or replaces it, and then redraws every
 * row.
 */
package com.talravel.app.android.ui.fashion_circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.FashionCirclleListBean;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.utils.AsynTaskImageCacheImage;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionCircleListAdapter extends BaseRecyclerAdapter<FashionCirclleListBean.ResultBean> {


    public FashionCircleListAdapter(Context ctx, List<FashionCirclleListBean.ResultBean> list, SubColumnListDataInteface listener) {

        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {

        return R.layout.item_fashion_circle_layout;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final FashionCirclleListBean.ResultBean item) {

        final SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The image width is the screen width minus twice the specotor_space dimension. For
        // example, 1080 px minus 2 × 24 px gives 1032. The layout params object is changed in
        // place, and the same width is passed to the image loaders below.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space) * 2);
        // Concatenating with "" turns a null title into the text "null" rather than passing null
        // to setText.
        holder.setText(R.id.item_fashion_show_title, "" + item.getTitle());
        holder.setText(R.id.item_fashion_show_fen_lei, item.getColumn_name());
        // The publish timestamp is converted by DateUtils into a year-month-day date string.
        holder.setText(R.id.item_fashion_show_publishi_time, DateUtils.timeStamp2Date(item.getPublish_time(), "yyyy-MM-dd"));
        holder.setText(R.id.item_fashion_show_big_like_num, item.getPv_count());
        TextView mEducationCoursePrice = (TextView) holder.findViewById(R.id.education_price);

        // is_video must be non-null because equals is called on it. Only the exact string "1"
        // shows the play overlay.
        if (item.getIs_video().equals("1")) {
            holder.setVisibility(R.id.play_video, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.play_video, View.GONE);
        }

        // Scan history is looked up by the inherited mTitle plus the item id. Both branches set a
        // color because recycled holders keep the color from their previous row.
        if (ScanHistoryUtils.isScaned(mTitle, "" + item.getId())) {
            holder.setTextColor(R.id.item_fashion_show_title, Color.GRAY);
        } else {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }

        // Every container's visibility is set explicitly in both branches, so a recycled row never
        // shows a layout left over from a row of the other type.
        if (type != 1) {
            // 时尚圈状态
            holder.setVisibility(R.id.education_container, View.GONE);
            holder.setVisibility(R.id.fashion_container, View.VISIBLE);
            mEducationCoursePrice.setVisibility(View.GONE);
        } else {
            // 教育状态
            holder.setVisibility(R.id.education_container, View.VISIBLE);
            holder.setVisibility(R.id.fashion_container, View.GONE);
            if (TextUtils.isEmpty(item.course_time)) {
                holder.setVisibility(R.id.course_time, View.GONE);
            } else {
                holder.setVisibility(R.id.course_time, View.VISIBLE);

                // course_time may arrive as ready text or as a numeric timestamp. Only the numeric
                // form is formatted, and its dashes become slashes, so a yyyy-MM-dd result is
                // shown as yyyy/MM/dd.
                if (!DateUtils.isNumeric(item.course_time)) {
                    holder.setText(R.id.course_time, item.course_time);
                } else {
                    holder.setText(R.id.course_time, ("" + DateUtils.timeStamp2Date(item.course_time, "yyyy-MM-dd")).replace("-", "/"));
                }
            }
            if (TextUtils.isEmpty(item.course_tc)) {
                holder.setVisibility(R.id.course_teacher, View.GONE);
            } else {
                holder.setVisibility(R.id.course_teacher, View.VISIBLE);
                holder.setText(R.id.course_teacher, " " + item.course_tc);
            }
            if (TextUtils.isEmpty(item.course_addr)) {
                holder.setVisibility(R.id.course_address, View.GONE);
            } else {
                holder.setVisibility(R.id.course_address, View.VISIBLE);
                holder.setText(R.id.course_address, " " + item.course_addr);
            }
            LogUtils.e("mode----<" + item.mode);
            // The price label is hidden when time, teacher and address are all empty. It is
            // considered only when at least one of them is present.
            if (TextUtils.isEmpty(item.course_addr) && TextUtils.isEmpty(item.course_tc) && TextUtils.isEmpty(item.course_time)) {
                mEducationCoursePrice.setVisibility(View.GONE);
            } else {
                // 显示价格
                if (!TextUtils.isEmpty(item.mode) && !item.mode.equals("1")) {
                    if (item.mode.equals("2")) {
                        mEducationCoursePrice.setText("￥" + item.price);
                        mEducationCoursePrice.setVisibility(View.VISIBLE);

                    } else if (item.mode.equals("3")) {
                        mEducationCoursePrice.setText(item.integral + "积分");
                        mEducationCoursePrice.setVisibility(View.VISIBLE);
                    }else {
                        mEducationCoursePrice.setVisibility(View.GONE);
                    }
                } else {
                    // 免费
                    mEducationCoursePrice.setText("免费");
                    mEducationCoursePrice.setVisibility(View.GONE);
                }
            }

        }

        // The cached file is used only while offline. When the device is offline and no cached
        // file exists, the else branch still asks the loader for the network URL.
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {

            String url = UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getTitle_picture()).getAbsolutePath();
            ImageLoadUtils.setControllerListenerFromFile(image, url, layoutParams.width);
        } else {

            if (!TextUtils.isEmpty(item.getTitle_picture())) {
                ImageLoadUtils.setControllerListener(image, item.getTitle_picture(), layoutParams.width);
                // 缓存图片
                if (NetUtils.isConnected(mContext) && !UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {
                    new AsynTaskImageCacheImage().execute(item.getTitle_picture());
                }
            }
        }

        View itemView = holder.getItemView();
        // A new listener is set on every bind. It replaces the one from the row's previous item,
        // and it captures this bind's item and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击之前直接改变颜色
                holder.setTextColor(R.id.item_fashion_show_title, Color.GRAY);
                if (itemClickListern != null) {
                    // The first and the last three arguments change meaning by type: course rows
                    // send the title picture first and title, course_time and course_id last,
                    // while fashion rows send the detail url first and position, is_video and the
                    // title picture last. The interface parameter names fit neither exactly.
                    if (type == 1) {
                        itemClickListern.onListDataItemClick(item.getTitle_picture(), item.getId(), item.getDes(), item.course_detail_url, item.getIs_collect(), "" + item.getTitle(), item.course_time, item.course_id);
                    } else {
                        itemClickListern.onListDataItemClick(item.getFashion_detail_url(), item.getId(), item.getDes(), item.getFashion_detail_url(), item.getIs_collect(), "" + position, item.getIs_video(), item.getTitle_picture());
                    }
                }
            }
        });
    }

    /**
     * When isLoadMore is true, items are appended into the current list object, which mutates it.
     * When false, the list reference is replaced by the caller's list, so later appends also go
     * into that list.
     */
    public void upDataList(List<FashionCirclleListBean.ResultBean> resultBeen, boolean isLoadMore) {

        if (isLoadMore) {
            mDatas.addAll(resultBeen);
            notifyDataSetChanged();
        } else {
            mDatas = resultBeen;
            notifyDataSetChanged();
        }
    }


    public void setOnFashionItemClickListener(OnFashionItemClick l) {

        this.itemClickListern = l;
    }

    /**
     * This stays null until setOnFashionItemClick is called, and row taps only gray the title
     * until then.
     */
    private OnFashionItemClick itemClickListern;

    public interface OnFashionItemClick {
        //   课程链接，课程id   ，课程的描述,分享链接，是否已经收藏
        void onListDataItemClick(String url, String Id, String Des, String shareUrl, String isCollect, String pisition, String s, String cTitleUrl);
    }
}
