/*
 * Binds each data item as a list row with a thumbnail fixed at 120 dp wide. The thumbnail loads
 * from the local cache file when offline and cached, otherwise from its URL, possibly queuing a
 * background download into the cache. The title is drawn gray or black from the scan history, and
 * a play badge marks video items. Tapping anywhere on the row reports the item to the inherited
 * listener. setType changes the adapter-wide type and rebinds all rows, and updatachangedList
 * appends a further page.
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
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommonListModeAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {
    /**
     * Changing the type can switch every row between video and non-video handling. For that reason
     * the whole list is rebound rather than a single row.
     */
    @Override
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public CommonListModeAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface subClothe) {
        super(ctx, list, subClothe);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_clothes_women_fashion_show_list;
    }

    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position, final WClothesTypeOne.ResultBean item) {
        SimpleDraweeView image = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);
        final View itemView = holder.getItemView();
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // The 120 dp width is converted to pixels for this device and is also passed to both image
        // loaders below as the target width.
        layoutParams.width = UtilsDp2px.dp2px(mContext, 120);
        // The cached file is used only with no network and an existing file for this URL. Offline
        // without a cached file still falls through to the URL branch.
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture())) {
            String absolutePath = UtilsSaveCache.getInstance().getTempPictureCacheFile(item.getTitle_picture()).getAbsolutePath();
            LogUtils.e("bitmapCahche--->加载本地缓存" + absolutePath);
            ImageLoadUtils.setControllerListenerFromFile(image, absolutePath , layoutParams.width);
        } else if (item.getTitle_picture() != null) {
            ImageLoadUtils.loadImage(image, item.getTitle_picture());// 加载网络读取到缓存
            ImageLoadUtils.setControllerListener(image, item.getTitle_picture(), layoutParams.width);
            // 用于缓存 如果项目第一次进入则不需要进行缓存图片的 操作了
            if (!SharedPrefsUtils.getBoolean("is_firtst_enter") && NetUtils.isConnected(mContext) && (!UtilsSaveCache.getInstance().localFileExitence(item.getTitle_picture()))) {
                // 不是第一次进入页面，才网络请求下载  .. 是第一次就不在进行缓存了
                new AsynTaskImageCacheImage().execute(item.getTitle_picture());
                LogUtils.e("bitmapCahche--->加载本地缓存page = " + SharedPrefsUtils.getBoolean("is_firtst_enter"));
            }
        }
        // The id becomes a string key looked up under the inherited mTitle. Both colours are set
        // explicitly because recycled holders would otherwise keep the last row's colour.
        if (ScanHistoryUtils.isScaned(mTitle , item.getId() + "")) {
            holder.setTextColor(R.id.item_fashion_show_title , Color.parseColor("#999999"));
        } else {
            holder.setTextColor(R.id.item_fashion_show_title , Color.parseColor("#000000"));
        }
        holder.setText(R.id.item_fashion_show_title, item.getTitle());
        holder.setText(R.id.item_fashion_show_list_like_num , item.getPv_count() + "");
        holder.setText(R.id.item_fashion_show_publishi_time, item.getPublish_time());
        // A row is video when the adapter-wide type or the item's own view type is 4. The same
        // test picks the click payload.
        if (type == 4 || item.getView_type() == 4) {
            holder.setVisibility(R.id.play_video, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.play_video, View.GONE);
        }


        // The category text is shown when the item carries one and cleared otherwise.
        if (item.getAttr() != null && (!TextUtils.isEmpty(item.getAttr().getSubcolumn()))) {
            holder.setText(R.id.item_fashion_show_fen_lei, item.getAttr().getSubcolumn());
        } else {
            holder.setText(R.id.item_fashion_show_fen_lei, "");
        }

        // Unlike the big-picture adapter, the whole row is clickable here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了某一项只有 拥有权限 和  登录t成功之后才变色
                if (CheckPowerUtils.checkRight(mRight, mContext) && AppManager.getInstance().getUserInfo().isLogin()) {
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if (mListener != null) {
                    // Video rows send getVideo with kind 4, and others send getId with kind 1,
                    // together with position, favourite type, view type, picture URL and share
                    // URL.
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
     * The page is appended and every row rebinds. The log records the new total size.
     */
    public void updatachangedList(List<WClothesTypeOne.ResultBean> result) {
        mDatas.addAll(result);
        notifyDataSetChanged();
        LogUtils.e("LoadMore--列表图更新了-- " + mDatas.size());
    }
}
