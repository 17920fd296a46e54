/*
 * Binds shoe and bag entries to a two-column grid of square image cards, each side half of the
 * screen width after one spacing dimension. Each bind chooses between a network image and a cached
 * file and may start a background cache copy. It shows a play badge when the adapter's type is 4,
 * greys titles found in scan history, and attaches a click that reports the entry. updataChanged
 * replaces or appends the list and redraws everything.
 */
package com.talravel.app.android.ui.shoesbag.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.ShoesListDataBean;
import com.talravel.app.android.utils.AsynTaskImageCacheImage;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 鞋包布局 ，显示两列
 */
public class ShoesSmallAdapter extends BaseRecyclerAdapter<ShoesListDataBean.ResultBean> {

    public ShoesSmallAdapter(Context ctx, List<ShoesListDataBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_clothes_women_fashion_show_small;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final ShoesListDataBean.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);

        final View itemView = holder.getItemView();
        ViewGroup.LayoutParams layoutparams = image.getLayoutParams();
        // The cast applies before the division, so integer division halves the truncated width,
        // e.g. a 1080 px screen with 12.5 px spacing gives (int) 1067.5 = 1067, then 1067 / 2 =
        // 533 px.
        layoutparams.height = (int) (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space2)) / 2;
        layoutparams.width = (int) (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.specotor_space2)) / 2;

        // The network path runs when online or when no cached file exists; only offline with a
        // cached file reads from disk.
        if (NetUtils.isConnected(mContext) || !UtilsSaveCache.getInstance().localFileExitence(item.getThumb_pic())) {
            if (item.getThumb_pic() != null) {
                // The half-width height is the size handed to the loader; width and height are
                // equal here.
                ImageLoadUtils.setControllerListener(image, item.getThumb_pic(), layoutparams.height);
                //设置本地缓存
                if (!SharedPrefsUtils.getBoolean("is_firtst_enter") && NetUtils.isConnected(mContext)) {
                    new AsynTaskImageCacheImage().execute(item.getThumb_pic());
                    LogUtils.e("bitmapCahche--->保存本地缓存IS_FIRST_ENTER = " + SharedPrefsUtils.getBoolean("is_firtst_enter"));
                }
            } else {
                // Clears a recycled card's picture when the entry has no thumbnail.
                image.setImageURI((Uri) null);
            }
        } else {
            String tempPath = UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getThumb_pic()).getAbsolutePath();
            // The file loader is given the full screen width, not the card's half width.
            ImageLoadUtils.setControllerListenerFromFile(image, tempPath, ScreenUtils.getScreenWidth(mContext));
            LogUtils.e("bitmapCahche--->加载本地缓存" + UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getThumb_pic()).getAbsolutePath());
        }
        // type applies to the whole adapter, so all cards show or hide the badge together.
        if (type == 4) {
            holder.setVisibility(R.id.play_video, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.play_video, View.GONE);
        }
        // Both colours are set because cards are recycled; scan history is keyed by this list's
        // title and the entry's id.
        if (ScanHistoryUtils.isScaned(mTitle, item.getSubject_id() + "")) {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        } else {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }

        holder.setText(R.id.item_fashion_show_title, item.getTitle());

        holder.setText(R.id.item_fashion_show_publishi_time, item.getDate());

        holder.setText(R.id.item_fashion_show_fen_lei, item.getCurrent_column());

        // A null or empty count blanks the field instead of keeping stale text.
        if (!TextUtils.isEmpty(item.getCount())) {
            holder.setText(R.id.item_fashion_show_small_like_num, item.getCount() + "");
        } else {
            holder.setText(R.id.item_fashion_show_small_like_num, "");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title turns grey immediately only when the rights check and login both pass;
                // the next bind recolours it from scan history.
                if (CheckPowerUtils.checkRight(mRight, mContext) && AppManager.getInstance().getUserInfo().isLogin()) {
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                // With no listener set, a click only changes the colour.
                if (mListener != null) {
                    // Mode 4 reports code 4 with the video link; other modes report code 1 with
                    // the page URL, each with the bind-time position.
                    if (type == 4) {
                        mListener.onListDataItemClick(item.getTitle(), item.getSubject_id() + "", 4, position, 100, item.getView_type(), item.getThumb_pic(), item.getVideo());
                    } else {
                        mListener.onListDataItemClick(item.getTitle(), item.getSubject_id() + "", 1, position, 100, item.getView_type(), item.getThumb_pic(), item.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Load-more appends to the current list; otherwise the passed list becomes the adapter's own
     * object, shared with the caller.
     */
    public void updataChanged(List<ShoesListDataBean.ResultBean> result, boolean isLoadMore) {
        if (isLoadMore) {
            mDatas.addAll(result);
            notifyDataSetChanged();
        } else {
            mDatas = result;
            notifyDataSetChanged();
        }
    }
}
