/*
 * Builds the Fresco image-pipeline configuration: a memory-cache policy chosen by Android release,
 * two size-capped disk caches, 16-bit bitmaps and downsampling. getDefaultImagePipelineConfig puts
 * these pieces together. It calls getCacheFile to choose and create the main disk-cache directory.
 * It also registers application component callbacks that clear Fresco's memory caches under system
 * memory pressure. Those callbacks reach the pipeline through the Fresco factory singleton only
 * when they fire, so Fresco must be initialized by then.
 */
package com.talravel.app.android.utils;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.talravel.app.android.app.AppManager;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;

/**
 * Fresco配置类
 */
public class ImagePipelineConfigUtils {

    /**
     * Bitmap entry cap used only on releases newer than Android 6.0; older releases get 1000
     * entries.
     */
    private static final int MAX_CACHE_ENTRIES = 56;
    /**图片缓存磁盘缓存目录*/
    private static final String IMAGE_PIPELINE_CACHE_DIR = "ImagePipelineCacheDefault";
    /**小图片磁盘缓存目录*/
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "ImagePipelineCacheSmall";
    /**磁盘缓存大小20M（小）*/
    private static final int MAX_DISK_CACHE_VERYLOW_SIZE= 20 * 1024 * 1024;
    /**磁盘缓存大小50M（中）*/
    private static final int MAX_DISK_CACHE_LOW_SIZE = 50 * 1024 * 1024;
    /**磁盘缓存大小80M（大）*/
    private static final int MAX_DISK_CACHE_SIZE = 80 * 1024 * 1024;
    private static final int MAX_CACHE_ASHM_ENTRIES = 128;
    /**小图片磁盘缓存最大空间20M（小）*/
    private static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 20 * 1024 * 1024;
    /**小图片磁盘缓存最大空间60M（中）*/
    private static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 60 * 1024 * 1024;
    /**
     * memory cache配置
     * MAX_CACHE_EVICTION_SIZE 可回收状态中的最大条目数
     * MAX_CACHE_EVICTION_ENTRIES 在一次清除过程中查出的最大条目数
     */
    private static final int MAX_CACHE_EVICTION_SIZE = 1;
    private static final int MAX_CACHE_EVICTION_ENTRIES = 1;

    /**
     * The process heap limit, read once at class load and cast to int; a 256 MB heap gives
     * 268435456 bytes.
     */
    private static final int MAX_HEAP_SIZE = (int)Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap, e.g. 268435456 / 4 = 67108864 bytes (64 MB), used as the cache byte
     * cap and, on newer releases, also as the per-bitmap cap.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE/4;

    /**
     * 获取应用中默认的Fresco配置
     * @param context 环境上下文
     * @return 默认Fresco配置
     */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        LogUtils.e("memory --->MAX_HEAP_SIZE =="+MAX_HEAP_SIZE);
        LogUtils.e("memory --->MAX_MEMORY_CACHE_SIZE =="+MAX_MEMORY_CACHE_SIZE);
        LogUtils.e("memory --->MAX_MEMORY_CACHE_SIZE =="+MAX_MEMORY_CACHE_SIZE);
        // Returned by the supplier below only on Android 6.0 (API 23) and older; the last argument
        // allows 30 * 1024 = 30720 bytes per bitmap.
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,                     // 内存缓存中总图片的最大大小,以字节为单位。
                1000,                            // 内存缓存中图片的最大数量。
                MAX_MEMORY_CACHE_SIZE,                     // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                            // 内存缓存中准备清除的总图片的最大数量。
                30 * 1024  //限制每个图片最大尺寸
        );

        //该闭包的参数式含一个MemoryCacheParams并返回MemoryCacheParams值，当图片缓存中各项参数超过该值时会做一些裁剪操作
        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // VERSION_CODES.M is API 23, so the strict comparison sends API 24 and above to
                // the tight limits and leaves Android 6.0 on the fallback.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    LogUtils.e("\u662f\u5426\u5927\u4e8e6.0");
                    // An eviction queue of one entry and one byte means bitmaps no longer in use
                    // are dropped almost at once instead of kept for reuse; each get() builds a
                    // new params object.
                    return new MemoryCacheParams(
                            MAX_MEMORY_CACHE_SIZE,                     // 内存缓存图片的最大缓存空间,以ashmem为基准。
                            MAX_CACHE_ENTRIES,                            // 内存缓存中图片的最大数量储存到ashmem时。
                            MAX_CACHE_EVICTION_SIZE,                      // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以ashmem为基准。
                            MAX_CACHE_EVICTION_ENTRIES,                   // 内存缓存中准备清除的总图片的最大数量。
                            MAX_MEMORY_CACHE_SIZE                  // 内存缓存中单个图片的最大大小
                    );
                }else{
                    return bitmapCacheParams;
                }
            }
        };

        /**
         * 小图片的磁盘缓存配置，位于应用缓存目录
         */
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                /**缓存目录基路径 getApplicationContext 获取 Android 应用包路径 getCacheDir 获取应用缓存路径*/
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                /**磁盘缓存基文件夹的名称*/
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                /**最大缓存大小*/
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)

                /**低磁盘空间缓存配置*/
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)

                /**
                 * 极低磁盘空间缓存配置
                 * setMaxCacheSizeOnVeryLowDiskSpace 磁盘低空间配置
                 */
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        /**
         * 默认图片的磁盘缓存配置，外部存储可用时位于SDCard
         * setMaxCacheSizeOnVeryLowDiskSpace 磁盘低空间配置
         */
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getCacheFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();


        // Both disk caches share the 80 MB normal cap; the small-image cache drops to 60 MB and
        // then 20 MB as device storage runs low, and the main cache drops to 50 MB and 20 MB.
        // RGB_565 uses 2 bytes per pixel with no alpha channel, half of ARGB_8888. The no-op trim
        // registries deliver no events, so memory trimming comes only from the callbacks
        // registered below.
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(
                        bitmapCacheParamsSupplier)

                        /**
                         * 小磁盘文件缓存的参数
                         */
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)

                        /**
                         * 默认磁盘文件缓存的参数
                         */
                .setMainDiskCacheConfig(mainDiskCacheConfig)

                        /**
                         * 设置内存降低的注册表。
                         */
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                /**
                 * 缩放图片功能代码
                 */
                .setDownsampleEnabled(true);

        /**
         * 当需要清除Fresco内存的时候，就执行这里的回调方法即可。
         */
        final MemoryTrimmable memoryTrimmable = new MemoryTrimmable() {
                    @Override
                    public void trim(MemoryTrimType trimType) {
                        // Types are matched by suggested ratio rather than identity, so any trim
                        // type whose ratio equals one of the three listed ratios clears the
                        // caches.
                        final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                        LogUtils.d("frest___>> =" + String.format("onCreate suggestedTrimRatio : %f", suggestedTrimRatio));
                        if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                                || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                                || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                            // Clears only memory caches, first through the factory singleton and
                            // then through the Fresco entry point; disk caches are left alone.
                            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                            Fresco.getImagePipeline().clearMemoryCaches();
                            LogUtils.e("frest___>>\u8c03\u7528\u4e86\u6e05\u9664\u7f13\u5b58");
                        }
                    }
                };
        // The system's low-memory events reach the callback through the application's component
        // callbacks: running low or critical in the foreground, background and later levels behind.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Levels that match neither branch, such as TRIM_MEMORY_UI_HIDDEN and
                // TRIM_MEMORY_RUNNING_MODERATE, trim nothing.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                    memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onLowMemory() {
                // Mapped to the foreground type, so it clears the caches the same way the
                // running-low levels do.
                memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        // The callbacks stay attached to the application context after this returns, and each call
        // of this method adds one more.
        return configBuilder.build();
    }




    /**返回图片使用的文件缓存路径*/
    public static File getCacheFile(){
        File cacheFile;
        // Only MEDIA_MOUNTED, meaning readable and writable, selects shared storage; read-only,
        // removed or any other state falls back to the internal cache directory.
        String storageState = Environment.getExternalStorageState();

        if (storageState.equals(Environment.MEDIA_MOUNTED)){
            cacheFile = new File(Environment.getExternalStorageDirectory(),
                    "Android/data/"+ AppManager.getInstance().getPackageName()+"/fresco_cache");
        } else {
            cacheFile = new File(AppManager.getInstance().getCacheDir(), "fresco_cache");
        }

        // mkdirs also creates missing parent folders; its result is ignored, so the path is
        // returned even if creation failed.
        if (!cacheFile.exists()){
            cacheFile.mkdirs();
        }
        return cacheFile;
    }
}
