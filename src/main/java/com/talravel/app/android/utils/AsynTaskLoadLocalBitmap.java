/*
 * Loads a cached image file off the main thread and shows it in a view: doInBackground finds the
 * file through UtilsSaveCache and decodes it, then onPostExecute runs on the UI thread, sets the
 * result on the view given to the constructor, and keeps any non-null bitmap in bitmaps and
 * mBitmap.
 */
package com.talravel.app.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AsynTaskLoadLocalBitmap extends AsyncTask<String, Void, Bitmap> {
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();//保存每次从本地缓存加载完成的bitmap

    public Bitmap mBitmap;

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is read, so execute must be given at least one path.
        String path = params[0];
        Bitmap bitmap = null;
        File cacheFile = UtilsSaveCache.getInstance().getCacheFile(path);
        try (FileInputStream fis = new FileInputStream(cacheFile.getAbsoluteFile())) {
            // decodeStream returns null when the file's bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(fis);
            LogUtils.e(AsynTaskLoadLocalBitmap.class.getSimpleName() + " 正在本地图片--" + cacheFile.getAbsolutePath());
        } catch (IOException e) {
            // A missing or unreadable cache file gives a null result instead of an exception.
            e.printStackTrace();
            bitmap = null;
        }


        return bitmap;
    }

    private SimpleDraweeView imageview;

    public AsynTaskLoadLocalBitmap(SimpleDraweeView imageview) {
        this.imageview = imageview;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {

        // This also runs when loading failed, so the view is then given null.
        imageview.setImageBitmap(bitmap);
        if (bitmap != null) {
            bitmaps.add(bitmap);
            mBitmap = bitmap;
        }
    }
}
