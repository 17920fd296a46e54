package com.talravel.app.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Host stand-in (a device part) for the native JPEG transcoder of Fresco 0.14.1, which lives in
 * the same Android-only libimagepipeline.so as NativeMemoryChunk: the pipeline calls it to scale
 * and rotate a JPEG to the size a view asks for. Here Android's Bitmap does that work.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.JpegTranscoder", isInAndroidSdk = false)
public class ShadowJpegTranscoder {

    /** The class's own initializer only loads the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Scales by scaleNumerator / 8, turns by rotationAngle degrees and writes a JPEG of the given quality. */
    @Implementation
    protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotationAngle, int scaleNumerator, int quality)
            throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            throw new IOException("not a decodable JPEG");
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNumerator / 8f, scaleNumerator / 8f);
        matrix.postRotate(rotationAngle);
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                .compress(Bitmap.CompressFormat.JPEG, quality, out);
    }
}
