/*
 * Downloads a picture by URL on a background thread and adds it to the device gallery through
 * MediaStore. execute(url) runs doInBackground, which fetches the bytes with a shared OkHttp
 * client and decodes them. onPostExecute then runs on the main thread and either passes the bitmap
 * to saveImageToGallery or shows a failure toast. saveImageToGallery can also be called directly
 * with a bitmap already in memory.
 */
package com.talravel.app.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a picture to the phone's gallery: execute(url) downloads it (OkHttp) and saves it;
 * saveImageToGallery saves a picture already in memory. Each ends with a toast saying how it went.
 */
public class AsynDownLoagPic extends AsyncTask<String, Void, Bitmap> {
    /**
     * A single client for all instances, so downloads share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context mContext;

    public AsynDownLoagPic(Context context) {
        // The application context outlives the task, so holding it keeps no activity alive while
        // the download runs.
        mContext = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used. A missing or empty URL yields null, which
        // onPostExecute reports as a failure.
        if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
            return null;
        }
        Request request = new Request.Builder().url(params[0]).build();
        // try-with-resources closes the response, and its body with it, on every path.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                LogUtils.e("AsynDownLoagPic: " + response.code() + " " + params[0]);
                return null;
            }
            byte[] bytes = body.bytes();
            // decodeByteArray returns null for bytes that are not an image, and that is reported
            // as a failure too.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.e("AsynDownLoagPic: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShort("保存失败");
            return;
        }
        saveImageToGallery(mContext, bitmap);
    }

    /** Saves the picture as a JPEG in the gallery (MediaStore); true when it was saved. */
    public boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            ToastUtils.showShort("保存失败");
            return false;
        }
        ContentValues values = new ContentValues();
        // The name is "diction_" followed by the millisecond clock, so saves made at different
        // times get different names.
        String name = "diction_" + System.currentTimeMillis() + ".jpg";
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is counted in seconds, hence the division by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri uri = null;
        try {
            // The gallery entry is created first and the bytes are written into it afterwards. If
            // the write fails, the catch deletes the entry so no empty picture remains.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("gallery refused the picture");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // A false result from compress counts as a write error; 100 is the highest JPEG
                // quality.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("picture not written");
                }
            }
            ToastUtils.showShort("保存成功");
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtils.e("saveImageToGallery: " + e.getMessage());
            // uri is non-null only once insert has succeeded, so only an entry made by this call
            // is deleted.
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            ToastUtils.showShort("保存失败");
            return false;
        }
    }
}
