/*
 * Shows street-snap items as a grid of half-screen-width images, each with its title and pv_count.
 * A thumbnail comes from its cache file when offline and a cached copy exists, and from its URL
 * otherwise. In the URL case a cache download starts on every bind with a non-empty picture, with
 * no check of connectivity, the preference flag or an existing file. A tap sends code 11 with the
 * item's fields, and updataAdapter appends a page.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.utils.AsynTaskImageCacheImage;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 街拍快报
 */

public class StreetPhotoQuickAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {

    public StreetPhotoQuickAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_street_quick_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final WClothesTypeOne.ResultBean item) {
        SimpleDraweeView mView = (SimpleDraweeView) holder.findViewById(R.id.item_fashion_show_image);

        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        //动态设置宽度
        int screemWidth = ScreenUtils.getScreenWidth(mContext);
        float width = mContext.getResources().getDimension(R.dimen.specotor_space2);
        // For example, with a 1080px screen and a 30px spacing, each image is (1080 - 30) / 2 =
        // 525px wide.
        float realWidth = (screemWidth - width) / 2;
        lp.width = (int) realWidth;
        mView.setLayoutParams(lp);
        // 先加载缓存图片
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getMin_picture())) {
            String filePath = UtilsSaveCache.getInstance().getTempPictureCacheFile((item.getMin_picture())).getAbsolutePath();
            ImageLoadUtils.setControllerListenerFromFile(mView, filePath, lp.width);
            LogUtils.e("bitmapCahche--->加载本地缓存 " + filePath);
        } else {
            if(!TextUtils.isEmpty(item.getMin_picture())) {
                ImageLoadUtils.setControllerListener(mView, item.getMin_picture(), lp.width);
                // Runs again each time the row is rebound while scrolling.
                new AsynTaskImageCacheImage().execute(item.getMin_picture());
                LogUtils.e("bitmapCahche--->加载本地缓存page = " + SharedPrefsUtils.getInt("cache_page_first"));
            }
        }

        //标题
        holder.setText(R.id.street_quick_title,item.getTitle());
        //点赞条数
        holder.setText(R.id.street_like_num, "" + item.getPv_count());
        // Code 11 sets street-snap taps apart from the other adapters' codes.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onListDataItemClick(item.getTitle(),item.getId(),11,position,item.getFav_type(),item.getView_type(), item.getMin_picture(), item.getShare_url());
                }
            }
        });
    }


    public void updataAdapter(List<WClothesTypeOne.ResultBean> resultNewNorl) {
        // Appends to the current list and redraws every row.
        mDatas.addAll(resultNewNorl);
        notifyDataSetChanged();
        LogUtils.e("LoadMore--潮流街怕更新了-- " + mDatas.size());
    }
}
