/*
 * Binds clothes items into a small-picture list. Each image is half the screen width minus a
 * spacing dimension high. The image comes from a cached local file when offline, or from its
 * remote URL otherwise. When online and the "is_firtst_enter" flag is false, a background download
 * is started for pictures not yet cached. Titles turn gray when ScanHistoryUtils reports the item
 * as seen under mTitle. A video badge shows when the adapter's type or the item's view_type is 4.
 * Clicks go to the listener, and updatachangedSmall appends a further page.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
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

/*
 * 小图模式Adapter
 */
public class CommonSmallModeAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {

    public CommonSmallModeAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_clothes_women_fashion_show_small;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final WClothesTypeOne.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);
        final View itemView = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Only the height is changed, set to half of (screen width minus specotor_space2),
        // truncated. For example, a 1080 px screen with a 20 px spacing gives (1080 - 20) / 2 =
        // 530.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth(mContext)-mContext.getResources().getDimension(R.dimen.specotor_space2))/2);
        // The local copy is used only when offline and a cached file exists. Offline without a
        // cached file falls to the else branch, which still asks for the remote URL.
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {
            String absolutePath = UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getTitle_picture()).getAbsolutePath();
            ImageLoadUtils.setControllerListenerFromFile(image, absolutePath, ScreenUtils.getScreenWidth(mContext) / 2);
        } else {
            if (item.getTitle_picture() != null) {
                ImageLoadUtils.setControllerListener(image, item.getTitle_picture(), ScreenUtils.getScreenWidth(mContext) / 2);
                // Pre-caching depends on this flag being false and on a live connection. Items
                // with a null picture never reach this point.
                boolean is_firtst_enter = SharedPrefsUtils.getBoolean("is_firtst_enter");
                if (!is_firtst_enter && NetUtils.isConnected(mContext)) {
                    // The download starts only when no cached file exists, so binding an already
                    // cached picture again starts no task.
                    if (NetUtils.isConnected(mContext) && !UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {
                        AsynTaskImageCacheImage asynTaskImageCacheImage = new AsynTaskImageCacheImage();
                        asynTaskImageCacheImage.execute(item.getTitle_picture());
                    }
                }
            }
        }
        holder.setText(R.id.item_fashion_show_title, ""+item.getTitle());

        // Both branches set the color explicitly, so a recycled holder never keeps the gray of a
        // previously seen item.
        if (ScanHistoryUtils.isScaned(mTitle,""+item.getId())) {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else{
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }
        holder.setText(R.id.item_fashion_show_small_like_num, ""+ item.getPv_count());
        holder.setText(R.id.item_fashion_show_publishi_time, item.getPublish_time());
        // Visibility is set both ways because holders are recycled; either condition alone marks
        // the row as a video.
        if (type == 4 || item.getView_type() == 4) {
            holder.setVisibility(R.id.play_video, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.play_video, View.GONE);
        }

        // The subcolumn label shows the item's non-empty subcolumn, and is cleared otherwise
        // because holders are recycled.
        if (item.getAttr() != null && !TextUtils.isEmpty(item.getAttr().getSubcolumn())) {
            holder.setText(R.id.item_fashion_show_fen_lei,item.getAttr().getSubcolumn());
        }else{
            holder.setText(R.id.item_fashion_show_fen_lei, "");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title grays at once only for a logged-in user who passes the right check;
                // other users keep the black title after the click.
                if(CheckPowerUtils.checkRight(mRight,mContext) && AppManager.getInstance().getUserInfo().isLogin()) {
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));

                }
                if (mListener != null) {
                    // For videos the item's video value is passed in the id slot with kind 4,
                    // instead of the id with kind 1.
                    if(type == 4 || item.getView_type() == 4){
                        //视频执行走这里
                        mListener.onListDataItemClick(item.getTitle(), item.getVideo(), 4, position, item.getFav_type(), item.getView_type(),item.getTitle_picture(),item.getShare_url());
                    }else{
                        // Non-video items pass their id with kind 1.
                        mListener.onListDataItemClick(item.getTitle(), item.getId(), 1, position, item.getFav_type(), item.getView_type(),item.getTitle_picture(),item.getShare_url());
                    }

                }
            }
        });
    }
    //加载更多
    public void updatachangedSmall(List<WClothesTypeOne.ResultBean> result) {
        // The page is appended without removing duplicates. notifyDataSetChanged then rebinds
        // every visible row, not just the new ones.
        mDatas.addAll(result);
        notifyDataSetChanged();
        LogUtils.e("LoadMore -->小图更新了-- "+mDatas.size());
    }
}
