package com.talravel.app.android.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The old screens' cache of JSON replies and pictures; the files are those of CacheResourceUtisl.
 */
public class UtilsSaveCache {
    private static final UtilsSaveCache INSTANCE = new UtilsSaveCache();

    public static UtilsSaveCache getInstance() {
        return INSTANCE;
    }

    /** Saves a reply under a name; getLocalData returns it for two days. */
    public void saveCache(String json, String name) {
        CacheResourceUtisl.getInstance().saveCacheOneDay(json, name);
    }

    public String getLocalData(String name) {
        return CacheResourceUtisl.getInstance().getLocalData(name);
    }

    public File getCacheFile(String name) {
        return CacheResourceUtisl.getInstance().getCacheFile(name);
    }

    public boolean localFileExitence(String url) {
        return CacheResourceUtisl.getInstance().localFileExitence(url);
    }

    public File getTempPictureCacheFile(String url) {
        return CacheResourceUtisl.getInstance().getTempPictureCacheFile(url);
    }

    /** Saves the bitmap as a JPEG in the picture cache; the path, or "" when it can't be saved. */
    public static String saveBitmap2File(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(CacheResourceUtisl.getInstance().getTempPictureCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
