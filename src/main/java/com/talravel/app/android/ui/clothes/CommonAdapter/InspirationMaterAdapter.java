/*
 * Shows inspiration-material items as a grid of images, each half the screen width minus a spacing
 * dimension. Each thumbnail comes from a local cache file when the device is offline and a cached
 * copy exists, and from its URL otherwise. When online, it also starts a background download for
 * thumbnails not yet cached, but only while the shared-preferences flag "is_firtst_enter" is
 * false. A tap passes the item's fields and its position to the listener given at construction.
 * Callers append a page with updataInspiratioMore or replace the whole list with isRefresh.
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
 * 灵感素材adapter
 */

public class InspirationMaterAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {
    public InspirationMaterAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_inspiration_layout;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final WClothesTypeOne.ResultBean item) {
        SimpleDraweeView mView = (SimpleDraweeView) holder.findViewById(R.id.inspirtion_materier);

        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        //动态设置宽度
        int screemWidth = ScreenUtils.getScreenWidth(mContext);
        float width = mContext.getResources().getDimension(R.dimen.specotor_space2);
        // Two columns share the screen after the spacing is taken out; for example a 1080px screen
        // with a 30px spacing gives (1080 - 30) / 2 = 525px per image.
        float realWidth = (screemWidth - width) / 2;
        lp.width = (int) realWidth;
        mView.setLayoutParams(lp);
        // 先加载缓存图片
        if (!NetUtils.isConnected(mContext) && UtilsSaveCache.getInstance().localFileExitence(item.getMin_picture())) {
            String filePath = UtilsSaveCache.getInstance().getTempPictureCacheFile((item.getMin_picture())).getAbsolutePath();
            ImageLoadUtils.setControllerListenerFromFile(mView, filePath, lp.width);
            LogUtils.e("bitmapCahche--->加载本地缓存  " + filePath);
        } else {
            // An empty picture URL skips loading entirely, so nothing new is set on the view for
            // that item.
            if(!TextUtils.isEmpty(item.getMin_picture())){
                ImageLoadUtils.setControllerListener(mView, item.getMin_picture(), lp.width);
                // Caching waits on the preference flag and on connectivity, and skips pictures
                // that already exist as local files, so each bind does not start a download.
                if(!SharedPrefsUtils.getBoolean("is_firtst_enter")){
                    if (NetUtils.isConnected(mContext)) {
                        if (!UtilsSaveCache.getInstance().localFileExitence(item.getMin_picture())) {
                            new AsynTaskImageCacheImage().execute(item.getMin_picture());
                        }
                    }
                }
                LogUtils.e("bitmapCahche--->加载本地缓存page = "+ SharedPrefsUtils.getBoolean("is_firtst_enter"));
            }
        }
        //点击事件
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    LogUtils.e("灵感素材----》主题："+item.getTitle()+"ID= "+item.getId()+"位置 ："+position+"fac_type:"+item.getFav_type()+ "viewtype" + item.getView_type());
                    // The third argument is 0 here, where the other adapters in this package pass
                    // their own codes (11, 6 or -3).
                    mListener.onListDataItemClick(item.getTitle(), item.getId(), 0, position,item.getFav_type(),item.getView_type(), item.getMin_picture(), item.getShare_url());
                }
            }
        });
    }



    //加载更多
    public void updataInspiratioMore(List<WClothesTypeOne.ResultBean> resultNewNorl){
        // Appends to the current list and redraws every row rather than notifying only the
        // inserted range.
        mDatas.addAll(resultNewNorl);
        notifyDataSetChanged();
        LogUtils.e("***************************灵感素材刷新了");
    }

    public void isRefresh(List<WClothesTypeOne.ResultBean> result){
        // Keeps the caller's list object itself, so later appends through updataInspiratioMore
        // also change that caller-owned list.
        mDatas = result;
        notifyDataSetChanged();
        LogUtils.e("***************************灵感素材刷新了");
    }
}
