/*
 * Produces a smaller, upright JPEG copy of a picture file in a "compress" folder under the app's
 * cache directory. lunch reports the start on the calling thread and runs compress on a pool
 * thread. It then posts either the success callbacks with the new file or the error callbacks to
 * the main thread. compress first reads only the image size to pick a power-of-two sample size,
 * then decodes at that size. It scales the long side down to MAX_SIDE, rotates by the EXIF
 * orientation and writes at QUALITY. rePortraitPostZipStr is a separate static helper that turns
 * bytes into Base64 text for an upload body.
 */
package com.talravel.app.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.talravel.app.android.interf.OnMuiltCompress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks a picture before it is uploaded for search: at most MAX_SIDE pixels on the long side,
 * turned upright by its EXIF orientation, saved as JPEG in the app's cache folder.
 * builder(context, file).lunch(listener) does the work off the main thread and answers on it.
 */
public class CompressorImageUtil {
    /**
     * Longest side, in pixels, of the saved picture.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    private final Context context;
    private final File source;

    private CompressorImageUtil(Context context, File source) {
        // The application context is kept so the background work holds no activity.
        this.context = context.getApplicationContext();
        this.source = source;
    }

    public static CompressorImageUtil builder(Context context, File file) {
        return new CompressorImageUtil(context, file);
    }

    public void lunch(final OnMuiltCompress listener) {
        // Bound to the main looper, so results reach the listener on the main thread even when
        // lunch is called from another thread.
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onCompressStart();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The single file is wrapped in a list for the multi-file callback.
                            // Then all three success callbacks get the same output, in this order.
                            List<File> files = new ArrayList<>();
                            files.add(out);
                            listener.onCompressDone(files);
                            listener.onSuccess(out);
                            listener.onSuccess(out.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e("CompressorImageUtil: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompressError();
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress() throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("no picture: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which fills outWidth and outHeight without allocating
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        // The sample doubles only while halving the image again still leaves at least MAX_SIDE, so
        // the decoded long side stays at or above MAX_SIDE. Example: 5000 px gives 5000/2 = 2500 ≥
        // 1280, so sample 2; then 5000/4 = 1250 < 1280 stops it.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // Continuing the example, a decoded long side of 2500 gives scale 0.512 and a final 1280
        // px.
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            matrix.postScale(scale, scale);
        }
        // The rotation is applied after the scale; 90 or 270 degrees swaps width and height.
        matrix.postRotate(readDegree(source.getAbsolutePath()));
        // Filtering smooths the scaling. With an identity matrix createBitmap can return the same
        // bitmap, which the check below allows for.
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // createTempFile adds its own characters after the time prefix, so two calls in the same
        // millisecond still get different files.
        File out = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            upright.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        }
        // The copy is recycled only when it is a separate bitmap; otherwise the same bitmap would
        // be recycled twice.
        if (upright != bitmap) {
            upright.recycle();
        }
        bitmap.recycle();
        return out;
    }

    private static int readDegree(String path) {
        try {
            // Any other orientation, including flips or a missing tag, gives 0 degrees.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (o == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (o == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException e) {
            LogUtils.e("CompressorImageUtil exif: " + e.getMessage());
        }
        return 0;
    }

    /**
     * The picture bytes as the upload body wants them: the head (e.g. "" or
     * "data:image/jpeg;base64,") followed by the Base64 text without line breaks; "" when there are no bytes.
     */
    public static String rePortraitPostZipStr(byte[] data, String head, Context context) {
        // No bytes give an empty string rather than the head alone.
        if (data == null || data.length == 0) {
            return "";
        }
        // NO_WRAP keeps the Base64 on one line, and a null head counts as no head.
        return (head == null ? "" : head) + Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
