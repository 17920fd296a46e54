/*
 * Binds each data item into a card whose picture is sized from the screen width. The picture comes
 * from the local cache file when the device is offline and a cached copy exists. Otherwise it
 * loads from its URL and may start a background download into that cache. Title colour reflects
 * the scan history, and a play badge marks video items. A tap on the picture reports the item to
 * the inherited listener. updatachangedBig appends a further page to the inherited data list and
 * redraws every row.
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
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommonBigModeAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {

    public CommonBigModeAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface subClothe) {
        super(ctx, list, subClothe);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_clothes_women_fashion_show;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final WClothesTypeOne.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The height is the screen width minus twice the spacing dimension, truncated to int. For
        // example, a 1080 px screen with a 16 px spacing gives 1080 - 32 = 1048 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) - (mContext.getResources().getDimension(R.dimen.specotor_space) * 2));

        // The cached file is used only when there is no network and a file exists for this URL. If
        // the device is offline with no cached file, the URL branch below still runs.
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {
            String absolutePath = UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getTitle_picture()).getAbsolutePath();
            ImageLoadUtils.setControllerListenerFromFile(image, absolutePath , layoutParams.width);
        } else if (!TextUtils.isEmpty(item.getTitle_picture())) {
            // This branch is skipped for a null or empty URL, so such items get no image request
            // at all.
            ImageLoadUtils.setControllerListener(image , item.getTitle_picture() , ScreenUtils.getScreenWidth(mContext));
            // A download is queued only when the stored "is_firtst_enter" flag is false, the
            // network is up and no cached file exists yet, so a picture already on disk is not
            // fetched again.
            if (!SharedPrefsUtils.getBoolean("is_firtst_enter") && NetUtils.isConnected(mContext) && (!UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture()))) {
                // 不是第一次进入页面，才网络请求下载  .. 是第一次就不在进行缓存了
                new AsynTaskImageCacheImage().execute(item.getTitle_picture());
            }
        }
        // The item id is turned into a string key and looked up in the scan history under the
        // inherited mTitle. Gray marks items already viewed, and black is reset explicitly because
        // recycled holders keep the previous row's colour.
        if (ScanHistoryUtils.isScaned(mTitle , item.getId() + "")) {
            holder.setTextColor(R.id.item_fashion_show_title , Color.parseColor("#999999"));
        } else {
            holder.setTextColor(R.id.item_fashion_show_title , Color.parseColor("#000000"));
        }
        holder.setText(R.id.item_fashion_show_title, item.getTitle());
        holder.setText(R.id.item_fashion_show_publishi_time, item.getPublish_time());
        // An item counts as video when either the adapter-wide type or its own view type is 4. The
        // same test decides the click payload below.
        if (type == 4 || item.getView_type() == 4) {
            holder.setVisibility(R.id.play_video, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.play_video, View.GONE);
        }

        holder.setText(R.id.item_fashion_show_big_like_num, "" + item.getPv_count());

        // The category text is set when the item carries one and cleared otherwise.
        if (item.getAttr() != null && (!TextUtils.isEmpty(item.getAttr().getSubcolumn()))) {
            holder.setText(R.id.item_fashion_show_fen_lei, item.getAttr().getSubcolumn());
        } else {
            holder.setText(R.id.item_fashion_show_fen_lei, "");
        }

        // The listener sits on the picture only, so taps elsewhere on the row do nothing. It is
        // rebuilt on every bind so it captures the current holder, position and item.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // 点击了某一项只有 拥有权限 和  登录t成功之后才变色
                    if (CheckPowerUtils.checkRight(mRight, mContext) && AppManager.getInstance().getUserInfo().isLogin()) {
                        holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                    }
                    // Video items send getVideo with kind 4, and all others send getId with kind
                    // 1. Both calls also pass position, favourite type, view type, picture URL and
                    // share URL.
                    if (type == 4 || item.getView_type() == 4) {
                        mListener.onListDataItemClick(item.getTitle(), item.getVideo(), 4, position, item.getFav_type(), item.getView_type(), item.getTitle_picture(), item.getShare_url());
                    } else {
                        mListener.onListDataItemClick(item.getTitle(), item.getId(), 1, position, item.getFav_type(), item.getView_type(), item.getTitle_picture(), item.getShare_url());
                    }
                }
            }
        });
    }

    /**
     * Rows are appended, never replaced, so passing the same page twice shows its items twice.
     * notifyDataSetChanged rebinds all rows, not just the new ones.
     */
    public void updatachangedBig(List<WClothesTypeOne.ResultBean> newsRes) {
        mDatas.addAll(newsRes);
        notifyDataSetChanged();
    }
}
