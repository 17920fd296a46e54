// Stand-in for zxing-lite 1.x's com.king.zxing.CaptureFragment (not served here): a camera
// preview (android.hardware.Camera) whose frames, while scanning, are decoded with the served
// com.google.zxing core; the first code found goes to the listener and scanning pauses until
// qrcodeResume.
package com.king.zxing;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface DealWithResultListener {
        void dealWithListener(String result);
    }

    private DealWithResultListener listener;
    private SurfaceView surface;
    private Camera camera;
    private boolean surfaceReady;
    private boolean scanning;

    public void setDealWithResultListener(DealWithResultListener listener) {
        this.listener = listener;
    }

    /** Looks for a code again (after one was reported or scanning was paused). */
    public void qrcodeResume() {
        scanning = true;
        requestFrame();
    }

    /** Stops looking for codes; the preview stays on. */
    public void qrcodeOnPause() {
        scanning = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a bare camera preview with no viewfinder frame or scan line, unlike the
        // library's capture view, which draws one over the preview.
        surface = new SurfaceView(inflater.getContext());
        surface.getHolder().addCallback(this);
        return surface;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CaptureFragment", "cannot open the camera", e);
        }
        if (camera != null) {
            // The preview is always turned by 90 degrees, whatever the display rotation or the
            // camera's mounting, while the library works the angle out from the device.
            camera.setDisplayOrientation(90);
            scanning = true;
            startPreview();
        }
    }

    @Override
    public void onPause() {
        scanning = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.e("CaptureFragment", "cannot start the preview", e);
        }
    }

    private void requestFrame() {
        if (camera != null && surfaceReady && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!scanning || camera == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                            data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
                } catch (ReaderException e) {
                    // no code in this frame
                }
                final String result = text;
                surface.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!scanning) {
                            return;
                        }
                        if (result == null) {
                            requestFrame();
                        } else {
                            scanning = false;
                            if (listener != null) {
                                listener.dealWithListener(result);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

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
