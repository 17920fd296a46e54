/*
 * Pager showing one zoomable picture per list entry. instantiateItem inflates a fresh page,
 * records the page's address in saveImageMap, and starts a Fresco load sized to the screen. When
 * the image arrives, the listener passes its real size to MyPhotoDraweeView. destroyItem only
 * detaches the page, and nothing is cached between visits.
 */
package com.talravel.app.android.ui.details.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.DetailNewBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.view.MyPhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Pager of the big pictures (big_vip_pic) of a picture list, zoomable. saveImageMap keeps, by
 * pager position, the address loaded on that page, for saving and sharing it.
 */
public class PicScanNewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<DetailNewBean> mDataList;
    /**
     * Filled as pages are created and never cleared on destroyItem, so it holds every position
     * visited so far; a position not yet shown has no entry.
     */
    public HashMap<Integer, String> saveImageMap = new HashMap<>();

    public PicScanNewPagerAdapter(Context context, List<DetailNewBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * The rights and channel of the list travel with it; the pages look the same either way.
     */
    public PicScanNewPagerAdapter(Context context, List<DetailNewBean> dataList, String isTry, int isPower, String channelId, String columnId, int platform) {
        this(context, dataList);
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every visit inflates a new page; nothing is reused between positions.
        View rootView = View.inflate(mContext, R.layout.item_pic_detail_pager_new, null);
        String url = mDataList.get(position).big_vip_pic;
        // Stored before loading, so an empty address is recorded too even though no image is
        // loaded for it.
        saveImageMap.put(position, url);
        MyPhotoDraweeView imageView = (MyPhotoDraweeView) rootView.findViewById(R.id.pic);
        // The screen size is the resize target, so very large pictures are decoded down instead of
        // at full resolution.
        setImage(url, imageView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void setImage(String url, final MyPhotoDraweeView cover, final int width, final int height) {
        // With no address the page stays blank but is still added to the pager.
        if (TextUtils.isEmpty(url)) return;
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        controller.setImageRequest(request);
        // Passing the old controller lets Fresco reuse it rather than build one from scratch.
        controller.setOldController(cover.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Fresco may report no image info; update is then skipped and the view keeps its
                // previous size.
                if (imageInfo == null) return;
                // Tells the zoomable view the bitmap's real size, e.g. 1200 by 1800, so scaling
                // and zoom bounds fit that picture and not the resize target.
                cover.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        cover.setController(controller.build());
    }
}
