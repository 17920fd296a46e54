/*
 * Measures and deletes the app's cached files. allDirs lists the context's internal and external
 * cache folders plus four folders of CacheResourceUtisl. getTotalCacheSize sums the file sizes
 * under them and formats the total. The clear methods empty the chosen folders but keep the
 * folders themselves. Each CacheResourceUtisl folder is found by asking for a file named "x" and
 * taking its parent, so only the folder path matters.
 */
package com.talravel.app.android.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's caches, and their removal: the context's cache folders and the JSON,
 * filter and picture folders of CacheResourceUtisl.
 */
public class DataCleanUtils {
    /** The text the settings screens show (and test for) when there is nothing to clear. */
    private static final String NO_CACHE = "暂无缓存数据";

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : allDirs(context)) {
            size += getFolderSize(dir);
        }
        // Example: 1536 bytes in total shows as "1.50KB", and 0 shows NO_CACHE.
        return size <= 0 ? NO_CACHE : getFormatSize(size);
    }

    /** Removes every cache. */
    public static void clearAllCache(Context context) {
        for (File dir : allDirs(context)) {
            deleteContents(dir);
        }
    }

    /** type 1: the file caches (JSON replies and filters); 2: every cache. */
    public static void clearAllCache(Context context, int type) {
        // Any type other than 1 clears everything, not only type 2.
        if (type == 1) {
            for (File dir : fileCacheDirs()) {
                deleteContents(dir);
            }
        } else {
            clearAllCache(context);
        }
    }

    /** Removes the cached pictures. */
    public static void clearAllCachePic(Context context) {
        // The context is not used; the pictures are found through CacheResourceUtisl.
        cleanAllPic();
    }

    public static void cleanAllPic() {
        CacheResourceUtisl cache = CacheResourceUtisl.getInstance();
        deleteContents(cache.getTempPictureCacheDir());
        deleteContents(cache.getLongRecyclerFile("x").getParentFile());
    }

    private static File[] fileCacheDirs() {
        CacheResourceUtisl cache = CacheResourceUtisl.getInstance();
        return new File[]{cache.getCacheFile("x").getParentFile(), cache.getCacheFileFilter("x").getParentFile()};
    }

    private static File[] allDirs(Context context) {
        CacheResourceUtisl cache = CacheResourceUtisl.getInstance();
        File[] files = fileCacheDirs();
        // getExternalCacheDir returns null when external storage is unavailable; getFolderSize and
        // deleteContents both treat null as empty.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), files[0], files[1],
                cache.getTempPictureCacheDir(), cache.getLongRecyclerFile("x").getParentFile()};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Only contents are removed, so the folder passed in always remains.
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Subfolders are emptied first, because File.delete removes a folder only when it is
            // empty. A failed delete is ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long bytes) {
        // Units are powers of 1024. Example: 3145728 bytes gives kb 3072 and mb 3, so "3.00MB";
        // under 1024 bytes the count stays whole, as in "512B".
        double kb = bytes / 1024d;
        if (kb < 1) return bytes + "B";
        double mb = kb / 1024d;
        if (mb < 1) return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double gb = mb / 1024d;
        if (gb < 1) return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
