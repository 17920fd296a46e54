// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.CameraView (not served here): a
// preview of the back camera over android.hardware.Camera that hands captured JPEGs to listeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private final List<CameraListener> listeners = new ArrayList<>();
    private Camera camera;
    private int jpegQuality = 90;
    private boolean surfaceReady;
    private boolean capturing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setJpegQuality(int quality) {
        jpegQuality = quality;
        applyQuality();
    }

    public void start() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CameraView", "cannot open the camera", e);
        }
        if (camera == null) {
            return;
        }
        // Preview and JPEG rotation are both fixed at 90 degrees whatever the device or camera
        // orientation. The library works them out from the device's orientation and the sensor's
        // mounting instead.
        camera.setDisplayOrientation(90);
        applyQuality();
        startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        capturing = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    /** Takes a picture; listeners get it in onPictureTaken, and the preview goes on. */
    public void capturePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                if (camera != null) {
                    camera.startPreview();
                }
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(data);
                }
            }
        });
    }

    private void applyQuality() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            params.setJpegQuality(Math.max(1, Math.min(100, jpegQuality)));
            params.setRotation(90);
            camera.setParameters(params);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CameraView", "cannot start the preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /**
     * The preview size is never chosen, so the camera keeps its default size whatever the view's
     * shape. The library picks a preview size to suit the view.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
