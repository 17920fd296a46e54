/*
 * Takes a photo with the parent fragment's camera and preview, then turns it into a saved image
 * for search. takePicture asks the camera for a picture. Its callback shows a loading dialog and
 * hands the bytes to a background pool. The pool decodes them, rotates the bitmap 90 degrees with
 * adjustPhotoRotation, writes it as a PNG named by the current time, and reports the outcome to
 * mHandler as a message code. initCircle switches the preview's circle overlay off.
 */
package com.talravel.app.android._view.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Message;
import android.text.TextUtils;

import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.view.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchImageFragment extends GetColorFromPictureFragment {

    /**
     * Called by the parent to set up the overlay; nothing happens while previewSv is null.
     */
    @Override
    protected void initCircle() {
        if (previewSv != null) {
            previewSv.setHasCircle(false);
        }
    }

    @Override
    public void takePicture() {//咔哧拍照时的操作
        LogUtils.e("takePicture------------>1");
        // Without both a camera and a preview view the call does nothing, so no dialog appears and
        // no message reaches mHandler.
        if (mCamera != null && previewSv != null) {
            LogUtils.e("takePicture------------>2");
            // The fourth argument of Camera.takePicture is the compressed-image callback; the raw
            // and postview slots are null, so only it receives data.
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            }, null, null, new Camera.PictureCallback() {//data是拍的大图
                // Only the loading dialog is shown on the callback's thread. Decoding, rotating
                // and saving run on the normal pool. Results arrive as mHandler codes: 2000 means
                // success with obj set to the file URI, and 2001 means empty or undecodable data
                // or a failed save.
                public void onPictureTaken(final byte[] data, Camera camera) {
                    mDialog = new LoadingDialog(getActivity());
                    mDialog.show();
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && data.length > 0) {
                                Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
                                if (original == null) {
                                    mHandler.sendEmptyMessage(2001);
                                    return;
                                }
                                Bitmap rotate90Bitmap = adjustPhotoRotation(original, 90);
                                // The pattern yields a 14-digit name down to the second, so two
                                // captures in the same second share a name.
                                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                String file = CacheResourceUtisl.saveBitmap2FilePNG(fileName, rotate90Bitmap);
                                LogUtils.e("file:" + file);
                                Message msg = new Message();

                                if (TextUtils.isEmpty(file)) {
                                    msg.what = 2001;
                                    mHandler.sendMessage(msg);
                                    return;
                                }
                                File  file1  =  new File(file);
                                if(file1 == null){
                                    msg.what = 2002;
                                    mHandler.sendMessage(msg);
                                    return;
                                }
                                msg.what = 2000;
                                // File.toURI gives an absolute file URI, so a saved path
                                // /sdcard/a.png is sent as file:/sdcard/a.png.
                                msg.obj = file1.toURI().toString();
                                mHandler.sendMessage(msg);

                            } else {
                                mHandler.sendEmptyMessage(2001);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Rotates bm by orientationDegree about its centre; createBitmap fits the result to the
     * rotated bounds and filters it, so a 4000x3000 image turned 90 degrees comes out 3000x4000.
     * If the new bitmap cannot be allocated, the unrotated input is returned, so saving still goes
     * ahead in the original orientation.
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm
                .getHeight() / 2);

        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            return bm;
        }
    }

    @Override
    protected String setFragmentPageName() {
        return "以图搜图";
    }
}
