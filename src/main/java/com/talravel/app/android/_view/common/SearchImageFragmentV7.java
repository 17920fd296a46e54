/*
 * Takes a photo with the parent fragment's camera and opens GoToSearchActivity on it. The picture
 * callback decodes the bytes and rotates them 90 degrees with adjustPhotoRotation. It then saves a
 * PNG named by the current time and passes its file URI along with the parent's channel, column
 * and clothes flag. All of this runs inside the callback itself, with no background pool, and each
 * failure path shows a toast.
 */
package com.talravel.app.android._view.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;
import android.widget.Toast;

import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchImageFragmentV7 extends GetColorFromPictureFragment {

    @Override
    protected void initCircle() {
        if (previewSv != null) {
            previewSv.setHasCircle(false);
        }
    }

    @Override
    public void takePicture() {//咔哧拍照时的操作
        LogUtils.e("takePicture------------>1");
        // With no camera or no preview view the tap is ignored.
        if (mCamera != null && previewSv != null) {
            LogUtils.e("takePicture------------>2");
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            }, null, null, new Camera.PictureCallback() {//data是拍的大图
                public void onPictureTaken(final byte[] data, Camera camera) {
                    Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (original == null) {
                        ToastUtils.showShort("出错了,请稍后重试");
                        // The Camera API stops the preview after a capture, so focus is cleared
                        // and startPreview is called again to let the user shoot once more.
                        focus = false;
                        mCamera.startPreview();
                        return;
                    }
                    Bitmap rotate90Bitmap = adjustPhotoRotation(original, 90);
                    String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String file = CacheResourceUtisl.saveBitmap2FilePNG(fileName, rotate90Bitmap);
                    LogUtils.e("file:" + file);
                    if (!TextUtils.isEmpty(file)) {
                        File file1 = new File(file);
                        if (file1 == null) {
                            ToastUtils.showShort("出错了,请稍后重试");
                            return;
                        }
                        // The search screen gets the picture as a file URI string under "url",
                        // plus the parent's mChannel, mColumn and mIsFromClothes.
                        Intent intent = new Intent(mContext, GoToSearchActivity.class);
                        intent.putExtra("url", file1.toURI().toString());
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("type", "1");
                        intent.putExtra("column", mColumn);
                        intent.putExtra("is_from_clothes", mIsFromClothes);
                        startActivity(intent);
                        focus = false;
                        mCamera.startPreview();
                    } else {
                        // An empty path from saveBitmap2FilePNG is treated as missing storage
                        // permission, and the user is asked to grant it.
                        Toast.makeText(getActivity(), "请打开相关权限!", Toast.LENGTH_SHORT).show();
                        focus = false;
                        mCamera.startPreview();
                    }
                }
            });
        }
    }

    /**
     * Rotates bm about its centre by orientationDegree, swapping width and height for 90 degrees;
     * when the rotated copy cannot be allocated, the input bitmap is returned unchanged.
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


}
