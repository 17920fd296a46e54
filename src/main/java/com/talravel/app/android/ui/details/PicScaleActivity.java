/*
 * Shows one zoomable picture whose URL comes from the shared AppMenuModel's SCALE_PIC field, and
 * closes at once with a network-error toast when that field is empty. Otherwise it records the
 * display size and builds a Fresco request resized to that size, with a loading dialog shown while
 * it loads. When loading finishes, the decoded image size is passed to the PhotoDraweeView so its
 * zoom matches the picture. Tapping the photo closes the screen, and pause and resume are reported
 * to MobclickAgent.
 */
package com.talravel.app.android.ui.details;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PicScaleActivity extends Activity {
    private PhotoDraweeView mPdv;
    /**
     * Display width and height in pixels, set in onCreate before setDataToPhotoView reads them as
     * the decode target size.
     */
    private int mWidth;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scale);
        // TextUtils.isEmpty covers both null and "". On this branch mPdv is never assigned and no
        // request is made.
        if (TextUtils.isEmpty(AppMenuModel.getInstance().SCALE_PIC)) {
            ToastUtils.showShort(PicScaleActivity.this, getResources().getString(R.string.net_error));
            finish();
        } else {
            mWidth = getWindowManager().getDefaultDisplay().getWidth();
            height = getWindowManager().getDefaultDisplay().getHeight();
            mPdv = (PhotoDraweeView) findViewById(R.id.pdv);
            setDataToPhotoView();
        }

    }

    private void setDataToPhotoView() {
        // Declared final so the anonymous listener can reach it. Both the success path and
        // onFailure dismiss it.
        final LoadingDialog mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // ResizeOptions let the pipeline decode the picture at a reduced size close to the
        // screen's width and height instead of its full source size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppMenuModel.getInstance().SCALE_PIC)).setResizeOptions(new ResizeOptions(mWidth, height)).build();
        controller.setImageRequest(imageRequest);


        // Passing the view's current controller lets the builder reuse it rather than allocate a
        // fresh one.
        controller.setOldController(mPdv.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Returns early when there is no image info, or the view is gone, so update is
                // never called with missing sizes.
                if (imageInfo == null || mPdv == null) {
                    return;
                }

                mLoadingDialog.dismiss();
                // The size given to update here is the image's width and height.
                mPdv.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                Log.e("图片加载失败", throwable.toString());
                mLoadingDialog.dismiss();
            }


        });
        mPdv.setController(controller.build());
        // A tap anywhere on the photo closes the screen.
        mPdv.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
