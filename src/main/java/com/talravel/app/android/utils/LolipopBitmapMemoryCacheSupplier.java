/*
 * Gives Fresco's bitmap memory cache its limits: a total size taken from the device memory class,
 * at most 56 entries on Lollipop and later or 256 before it, and no limit on eviction queue size,
 * eviction queue entries or single entry size.
 */
package com.talravel.app.android.utils;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Supplies memory cache params for the Bitmap memory cache.
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
    private ActivityManager activityManager;

    public LolipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP?
                new MemoryCacheParams(getMaxCacheSize(), 56, Integer.MAX_VALUE, Integer.MAX_VALUE,Integer.MAX_VALUE):
                new MemoryCacheParams(getMaxCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    /* cache 容量 */
    private int getMaxCacheSize() {
        int maxMemory = Math.min(activityManager.getMemoryClass()
                * ByteConstants.MB, Integer.MAX_VALUE);
        // Example: memory class 48 gives 48 MB, under 64 MB, so 6 MB; memory class 256 gives 256
        // MB / 4 = 64 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            // Only devices with at least 64 MB reach this check.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return 8 * ByteConstants.MB;
            }
            return maxMemory / 4;
        }
    }
}
