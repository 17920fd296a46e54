/*
 * A lazily created singleton holding one Camera and an isRelease flag, with every method
 * synchronized on the instance. Callers call openCamera, then doStartPreview with a
 * SurfaceTexture, and releaseCamera when done. isRelease is true whenever no usable camera is
 * held, and in that state doStartPreview does nothing.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.talravel.app.android.utils.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * The back camera shared by the photo-search previews (PreviewTextureView, PreViewGlsurfaceView).
 */
public class CameraUtil2 {
    private static CameraUtil2 instance;
    private Camera mCamera;
    private boolean isRelease = true;
    /**
     * The default of 90 is the upright value.
     */
    private int rotateDegree = 90;

    private CameraUtil2() {
    }

    public static synchronized CameraUtil2 getInstance() {
        if (instance == null) {
            instance = new CameraUtil2();
        }
        return instance;
    }

    /** Opens the back camera (or returns the one already open); null when it can't be had. */
    public synchronized Camera openCamera() {
        // An open camera is reused, because Camera.open throws a RuntimeException while the camera
        // is in use.
        if (mCamera != null && !isRelease) {
            return mCamera;
        }
        try {
            mCamera = Camera.open();
            // Camera.open returns null when there is no back camera; isRelease then stays true.
            isRelease = mCamera == null;
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> modes = parameters.getSupportedFocusModes();
                // Auto focus is set only when the device lists it, since setting an unsupported
                // mode can make setParameters throw.
                if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCamera.setParameters(parameters);
                }
            }
        } catch (RuntimeException e) {
            // On failure the state is reset to no camera, so the caller gets null.
            LogUtils.e("CameraUtil2 openCamera: " + e.getMessage());
            mCamera = null;
            isRelease = true;
        }
        return mCamera;
    }

    public synchronized void doStartPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null || isRelease) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            // The stored rotation is applied again at each start, so a value set before the camera
            // opened still takes effect.
            mCamera.setDisplayOrientation(rotateDegree);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("CameraUtil2 doStartPreview: " + e.getMessage());
        }
    }

    /** Display rotation of the preview: 90 held upright, 0 held sideways. */
    public synchronized void setRotateDegree(int degree) {
        // The rotation is stored even when no camera is open, and the next doStartPreview uses it.
        rotateDegree = degree;
        if (mCamera != null && !isRelease) {
            try {
                mCamera.setDisplayOrientation(degree);
            } catch (RuntimeException e) {
                LogUtils.e("CameraUtil2 setRotateDegree: " + e.getMessage());
            }
        }
    }

    public synchronized void releaseCamera() {
        if (mCamera != null) {
            try {
                // The preview callback is cleared before stopping. mCamera and isRelease are reset
                // after this block even if these calls throw.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (RuntimeException e) {
                LogUtils.e("CameraUtil2 releaseCamera: " + e.getMessage());
            }
            mCamera = null;
        }
        isRelease = true;
    }

    public synchronized boolean getIsRelease() {
        return isRelease;
    }
}
