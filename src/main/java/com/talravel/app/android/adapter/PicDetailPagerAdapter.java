/*
 * Builds each page view from its DetailBean when the pager asks for it. instantiateItem inflates
 * the page, stores its picture and share URLs in mSaveImageMap under its position, makes the
 * zoomable view fill the page, and passes the URL to setImage. setImage asks Fresco for a
 * screen-size decode and, once the image arrives, gives the view its decoded size. destroyItem
 * only detaches the view, so mSaveImageMap keeps entries for pages that are off screen, and a
 * rebuilt page overwrites its own entry.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.view.MyPhotoDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picture detail pager: one zoomable full-size picture (big_vip_pic) a page. For each page
 * built, mSaveImageMap keeps its picture ("imageUrl") and share address ("shareUrl"), which the
 * screen reads to save or share the picture on screen. The channel, column, trial, power and
 * clothes values are the screen's; it checks rights and reports loads itself, so pages don't use
 * them.
 */
public class PicDetailPagerAdapter extends PagerAdapter {

    /**
     * Keyed by page position, and each value holds the keys imageUrl and shareUrl. Either value is
     * null when the bean's field is null, and a position the pager has not built yet has no entry.
     */
    public Map<Integer, Map<String, String>> mSaveImageMap = new HashMap<>();

    private final Context mContext;
    /**
     * Held by reference, not copied, and getCount reads its size on each call.
     */
    private final List<DetailBean> mDataList;

    public PicDetailPagerAdapter(Context context, List<DetailBean> dataList, String channel, String column,
                                 int isTry, int isPower, boolean isFromClothes) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception, so instantiateItem is never
        // reached.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent, so the XML root's layout params are not applied; the view is
        // added below with explicit MATCH_PARENT params instead.
        View rootView = View.inflate(mContext, R.layout.item_pic_detail_pager_new, null);
        DetailBean bean = mDataList.get(position);
        Map<String, String> urls = new HashMap<>();
        urls.put("imageUrl", bean.big_vip_pic);
        urls.put("shareUrl", bean.big_share_url);
        // Stored before the image loads, so the URLs can be read for saving or sharing while the
        // picture is still loading.
        mSaveImageMap.put(position, urls);
        MyPhotoDraweeView imageView = (MyPhotoDraweeView) rootView.findViewById(R.id.pic);
        // Makes the picture view fill the page whatever size the layout file gives it.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);
        // The decode target is the screen size, so a picture larger than the screen is downsampled
        // to about that size, which bounds the memory each page uses.
        setImage(bean.big_vip_pic, imageView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    /** Loads the picture at screen size; once loaded, zooming starts from its real size. */
    private void setImage(String url, final MyPhotoDraweeView cover, final int width, final int height) {
        // A null or empty URL leaves the freshly inflated view with no picture and no listener.
        if (TextUtils.isEmpty(url)) return;
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build());
        // Passing the view's current controller lets Fresco reuse it rather than build a new one.
        controller.setOldController(cover.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // The width and height are those of the decoded image, which the resize options
                // above may have made smaller than the original.
                if (imageInfo != null) cover.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        // The request is attached to the view here, and the listener above runs once the final
        // image is set.
        cover.setController(controller.build());
    }
}
