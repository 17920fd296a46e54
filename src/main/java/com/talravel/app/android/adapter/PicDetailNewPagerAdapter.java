/*
 * Pages through picture details in a ViewPager. Each page loads big_vip_pic through Fresco resized
 * to the screen, and a long press reports the URL, the page position and the image id. The list
 * passed in is held by reference and used as the backing list: addData appends to it and
 * setCurrentPosition rewrites one entry's isCollect, and both then call notifyDataSetChanged. Each
 * page's root view is added and removed by the adapter and also serves as the page key.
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

import com.talravel.app.android.R;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.view.MyPhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class PicDetailNewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference, so rows appended by addData also appear in the caller's list. getCount
     * treats null as zero pages.
     */
    private List<DetailBean> mDataList;
    private PicDetailNewPagerAdapter.OnImageLongPressedListener mListener;

    public PicDetailNewPagerAdapter(Context context, List<DetailBean> dataList){
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without a parent and added to the container below, as PagerAdapter
        // requires.
        View rootView = View.inflate(mContext, R.layout.item_pic_detail_pager_new, null);
        final DetailBean bean = mDataList.get(position);

        MyPhotoDraweeView imageView = (MyPhotoDraweeView) rootView.findViewById(R.id.pic);
        // There is no fallback URL, so an empty big_vip_pic leaves the page without an image.
        setImage(bean.big_vip_pic, imageView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        imageView.setOnLongClickListener((new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mListener != null){
                    // position is captured when the page is created. addData only appends, so the
                    // index still matches the same bean afterwards.
                    mListener.onImageLongPressed(bean.big_vip_pic, position, bean.image_id);
                }
                return true;
            }
        }));
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 加载图片
     */
    private void setImage(String url, final PhotoDraweeView cover, final int width, final int height) {
        //控制图片大小
        if(!TextUtils.isEmpty(url)) {
            // The controller is built only for a non-empty URL, and decoding is capped at the
            // screen size.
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
                    // A null ImageInfo leaves the view unchanged.
                    if (imageInfo == null || cover == null) {
                        return;
                    }
                    // The view is updated with the decoded image's own width and height.
                    cover.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    Log.e("图片加载失败", throwable.toString());
                }
            });
            //设置Controller
            cover.setController(controller.build());
        }
    }

    /**
     * currentItem must be a valid index into the list.
     */
    public DetailBean getCurrentItem(int currentItem) {
        return mDataList.get(currentItem);
    }

    /**
     * A result of 1 stores "1", and any other value, such as 0 or -1, stores "0".
     */
    public void setCurrentPosition(int currentItem, int result) {
        if(result == 1) {
            mDataList.get(currentItem).isCollect = "1";
        } else {
            mDataList.get(currentItem).isCollect = "0";
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * @param dataList
     */
    public void addData(List<DetailBean> dataList) {
        // A null or empty list is ignored, and no change is notified.
        if(dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Only one listener is kept, and each call replaces it. A null listener silences long presses.
     */
    public void setOnImageLongPressedListener(PicDetailNewPagerAdapter.OnImageLongPressedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the image URL, the page index and the bean's image_id.
     */
    public interface OnImageLongPressedListener{
        void onImageLongPressed(String path, int position, String imageId);
    }
}
