package com.talravel.app.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Two background pools: one for ordinary work (file reading, encoding, caching), one for
 * downloads, so a long download does not hold up the rest.
 */
public class ThreadManager {
    private static ExecutorService normalPool;
    private static ExecutorService downloadPool;

    public static synchronized ExecutorService getNormalPool() {
        if (normalPool == null) {
            int cpu = Runtime.getRuntime().availableProcessors();
            normalPool = newPool(cpu * 2 + 1);
        }
        return normalPool;
    }

    public static synchronized ExecutorService getDownloadPool() {
        if (downloadPool == null) {
            downloadPool = newPool(3);
        }
        return downloadPool;
    }

    private static ExecutorService newPool(int size) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
