/*
 * Shows the camera preview on an OpenGL ES 2.0 surface, reusing the camera that CameraUtil2 opens
 * and manages. Preview frames go into a SurfaceTexture bound to an external OES texture. Each new
 * frame triggers requestRender, and onDrawFrame then updates the texture and draws it through
 * DirectDrawer. Raw preview bytes are passed to the encoder only while video capture is active. A
 * taken photo is handed to the BitmapCallBack as bytes, and the preview is then restarted.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class PreViewGlsurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, Camera.PictureCallback, Camera.PreviewCallback, SurfaceTexture.OnFrameAvailableListener {
    public final static String TAG = "PreViewGlsurfaceView";
    SurfaceTexture mSurface;
    int mTextureID = -1;
    H264Encoder encoder;
    int width = 1920;
    int height = 1080;
    int framerate = 30;
    DirectDrawer mDirectDrawer;
    private Camera mCamera;
    private BitmapCallBack mBitmapCallback;
    /**
     * When true and encoder is set, each preview frame is passed to the encoder in onPreviewFrame.
     */
    private boolean isStartVideo = false;

    private Context mContext;

    public PreViewGlsurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setEGLContextClientVersion(2);
        setRenderer(this);
        // With WHEN_DIRTY, a frame is drawn only when onFrameAvailable calls requestRender, so
        // drawing follows the camera's frame rate.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mCamera = CameraUtil2.getInstance().openCamera();
    }

    public PreViewGlsurfaceView(Context context) {
        this(context, null);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread, so the texture and SurfaceTexture exist before any frame is
        // drawn.
        mTextureID = createTextureID();
        mSurface = new SurfaceTexture(mTextureID);
        mSurface.setOnFrameAvailableListener(this);
        mDirectDrawer = new DirectDrawer(mTextureID);
        // Reopens the camera if onPause released it, so the surface can be recreated after
        // resuming.
        if (CameraUtil2.getInstance().getIsRelease()) {
            mCamera = CameraUtil2.getInstance().openCamera();
        }
        CameraUtil2.getInstance().doStartPreview(mSurface);
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
        if (CameraUtil2.getInstance().getIsRelease()) {
            mCamera = CameraUtil2.getInstance().openCamera();
            CameraUtil2.getInstance().doStartPreview(mSurface);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        // Latches the newest camera frame into the OES texture. This must happen on the GL thread
        // before the draw.
        mSurface.updateTexImage();
        mDirectDrawer.draw();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This may be called off the GL thread, and requestRender can be called from any thread.
        PreViewGlsurfaceView.this.requestRender();
    }

    private int createTextureID() {
        int[] texture = new int[1];

        glGenTextures(1, texture, 0);
        // The external OES target is required to sample SurfaceTexture content. Linear filtering
        // and clamp-to-edge are set for it.
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        return texture[0];
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared camera, which sets the released state checked in onSurfaceCreated,
        // onSurfaceChanged and onTouchEvent.
        CameraUtil2.getInstance().releaseCamera();
    }

    public void setBitmapCallback(BitmapCallBack back) {
        this.mBitmapCallback = back;
    }

    public void takePhoto() {
        if (mCamera != null) {
            // A picture is taken only when focusing succeeds, so a failed focus silently produces
            // no photo.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.cancelAutoFocus();
                        // Passes this view as the JPEG callback, so onPictureTaken receives the
                        // image bytes.
                        mCamera.takePicture(null, null, PreViewGlsurfaceView.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch starts a focus pass if the camera is open and not released, then leaves event
        // handling to the superclass.
        if (mCamera != null && !CameraUtil2.getInstance().getIsRelease()) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.cancelAutoFocus();
                    }
                }
            });
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (encoder != null && isStartVideo) {
            encoder.putDate(data);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (mBitmapCallback != null) {
            mBitmapCallback.backByte(data);
        }
        // The preview stops after a picture is taken, so it is restarted here to keep the view
        // live.
        camera.startPreview();
    }

}
