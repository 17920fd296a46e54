/*
 * Pages through full-screen attachment pictures in a ViewPager. Each page picks app_picture, or
 * vip_picture when that is empty, and loads it through Fresco resized to the screen size. A long
 * press on the image sends the URL and isRightD to the listener. A click, a tap on the image, or a
 * click on the page background asks the listener to close the dialog. Each page's root view is
 * both the page added to the container and its key, and destroyItem removes it again.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * @描述: 图片详情Adapter
 */

public class PhotoPageAdapter extends PagerAdapter {

    /**
     * The list is held by reference. getCount reports zero pages for null, but instantiateItem
     * reads mData without a null check.
     */
    private final List<AttachPictureBean.ResultBean> mData;
    private OnItemClickedLisenter mLisenter;
    private final Context mContext;

    public PhotoPageAdapter(Context context, List<AttachPictureBean.ResultBean> list){
        mContext = context;
        mData = list;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent and then added to the container here, as
        // PagerAdapter requires of instantiateItem.
        View rootView = View.inflate(mContext, R.layout.item_photo_view_adapter_layout, null);
        final PhotoDraweeView cover = (PhotoDraweeView) rootView.findViewById(R.id.photo_view_image);
        //购买相册布局
        LinearLayout buyAllAttachLL = (LinearLayout) rootView.findViewById(R.id.buy_all_attach_LL);
        final AttachPictureBean.ResultBean resultBean = mData.get(position);
        // For example, an empty app_picture with a set vip_picture loads vip_picture. If both are
        // empty, setImage does nothing and the page shows no image.
        String mUrl = TextUtils.isEmpty(resultBean.app_picture) ? resultBean.vip_picture : resultBean.app_picture;
        // Passing the screen size as resize options caps the decoded bitmap at the screen's
        // dimensions.
        setImage(mUrl, cover, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        container.addView(rootView);
        // The URL is worked out again at press time from the same bean fields. Returning true
        // consumes the long press, so the click listener does not also fire when the finger lifts.
        cover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mLisenter != null) {
                    String url = TextUtils.isEmpty(resultBean.app_picture) ? resultBean.vip_picture : resultBean.app_picture;
                    mLisenter.onItemClicked(url, resultBean.isRightD);
                }
                return true;
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLisenter != null) {
                    mLisenter.closedDialog();
                }
            }
        });
        // Both the plain click and the view-tap callback call closedDialog, so a tap on the image
        // closes the dialog whichever callback reports it.
        cover.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if(mLisenter != null) {
                    mLisenter.closedDialog();
                }
            }
        });
        // Clicks on the page outside the image also close the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mLisenter != null) {
                    mLisenter.closedDialog();
                }
            }
        });
        return rootView;
    }

    @Override
    public int getCount() {
        if(mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the root view itself as the
        // page key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the root view that instantiateItem added, so removing it undoes that add.
        container.removeView((View) object);
    }

    /**
     * 加载图片
     */
    private void setImage(String url, final PhotoDraweeView cover, final int width, final int height) {
        //控制图片大小
        if(!TextUtils.isEmpty(url)) {
            // The controller is built only for a non-empty URL; an empty URL leaves the view's
            // current controller in place. The resize options limit decoding to width by height.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            //Fresco加载图片
            controller.setImageRequest(request);
            //设置点击重新加载的旧的Controller
            controller.setOldController(cover.getController());
            //设置监听
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo == null || cover == null) {
                        return;
                    }
                    // Runs only once a final image arrives, with the image's own size; a null
                    // ImageInfo leaves the view untouched.
                    cover.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // A failure is only logged, and the page stays without an image.
                    Log.e("图片加载失败", throwable.toString());
                }
            });
            //设置Controller
            cover.setController(controller.build());
        }
    }

    /**
     * Only one listener is kept, and each call replaces it. Passing null turns off all callbacks,
     * since each one checks for null first.
     */
    public void setOnItemClickedLisenter(OnItemClickedLisenter lisenter) {
        mLisenter = lisenter;
    }

    /**
     * onItemClicked receives the URL the page displays and the bean's isRightD flag. closedDialog
     * carries no data.
     */
    public interface OnItemClickedLisenter {
        void onItemClicked(String url, boolean isRightD);
        void closedDialog();
    }
}
