/*
 * Shows a camera preview in a TextureView and captures still photos from it. Construction
 * registers the view as its own surface listener and takes a camera from the CameraUtil2
 * singleton. Once the surface texture exists, preview starts on it, and when the texture is
 * destroyed the camera is released through the same singleton. takePhoto focuses first and shoots
 * only after a successful focus, handing the captured bytes to the registered BitmapCallBack
 * before preview resumes. Touches trigger autofocus independently of capture.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import com.talravel.app.android.utils.ToastUtils;

/**
 * Description:
 * <p>
 *  自定义预览TextureView部分，用于控制预览
 */
public class PreviewTextureView extends TextureView implements TextureView.SurfaceTextureListener, Camera.PictureCallback,Camera.PreviewCallback {
    private static final String TAG = PreviewTextureView.class.getSimpleName();
    /**
     * Reassigned when the surface returns after a release, so it tracks the camera that
     * CameraUtil2 last opened.
     */
    private Camera mCamera;
    private BitmapCallBack mBitmapBack;
    private SurfaceTexture mSurfaceTexture;
    private boolean isStartVideo = false;

    public PreviewTextureView(Context context) {
        super(context);
        initView();
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setSurfaceTextureListener(this);
        mCamera = CameraUtil2.getInstance().openCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        Log.d(TAG, "--onSurfaceTextureAvailable--");
        mSurfaceTexture = surfaceTexture;
        // A camera released in onSurfaceTextureDestroyed has to be reopened here before preview
        // can start on the new texture.
        if (CameraUtil2.getInstance().getIsRelease()) {
            mCamera = CameraUtil2.getInstance().openCamera();
        }

        CameraUtil2.getInstance().doStartPreview(surfaceTexture);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "--onSurfaceTextureSizeChanged--");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "--onSurfaceTextureDestroyed--");
        CameraUtil2.getInstance().releaseCamera();
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "--onSurfaceTextureUpdated--");
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        if (mCamera != null) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // If focusing fails, no picture is taken and the callback is never called.
                    if (success) {
                        camera.cancelAutoFocus();
                        // Passing null for the shutter and raw callbacks means only the JPEG data
                        // reaches onPictureTaken.
                        mCamera.takePicture(null, null, PreviewTextureView.this);
                    }
                }
            });
        }
    }


    public void setBitmapCallback(BitmapCallBack bitmapBack) {
        this.mBitmapBack = bitmapBack;
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (mBitmapBack != null) {
            mBitmapBack.backByte(data);
        }
        // Android stops preview when a picture is taken, so it is restarted here after the bytes
        // are delivered.
        camera.startPreview();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs for every touch event the view receives, including moves and releases, not
        // just the first press.
        if (mCamera != null) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        ToastUtils.showShort("聚焦成功");
                        camera.cancelAutoFocus();
                    }

                }
            });
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
    }


    public void startVideo() {
        isStartVideo = false;
    }
}
