/*
 * Builds directory paths for the app's logs, pictures, audio and video under the external storage
 * root, all nested in a folder named after ConstantUtil.APP_NAME. The methods only build strings
 * and never create directories. Callers can check judageSDIsExist first, because the paths are of
 * no use when storage is not mounted.
 */
package com.talravel.app.android._av7.view.cameraveiew;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    // log 目录
    private static final String APP_LOG_PATH = "logFile";

    // pic 目录
    private static final String APP_PIC_PATH = "pics";

    // audio 目录
    private static final String APP_AUDIO_PATH = "audio";

    // video 目录
    private static final String APP_VIDEO_PATH = "video";

    /**
     * 获取日志文件
     * /sdcard/APP_NAME/APP_LOG_PATH/
     */
    public static String getLogPath() {
        // With a root of /sdcard this gives "/sdcard/VidewDemo/logFile/". The trailing separator
        // lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + ConstantUtil.APP_NAME + File.separator + APP_LOG_PATH + File.separator;
    }

    /**
     * 获取APP 目录
     * /sdcard/APP_NAME/
     */
    public static String getAppDocPath() {
        // Every other path method builds on this same prefix, which is recomputed on each call
        // from the current storage root.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + ConstantUtil.APP_NAME + File.separator;
    }

    /**
     * 获取APP 图片目录
     * /sdcard/APP_NAME/APP_PIC_PATH/
     */
    public static String getAppPicPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + ConstantUtil.APP_NAME + File.separator + APP_PIC_PATH + File.separator;
    }

    /**
     * 获取APP 音频目录
     * /sdcard/APP_NAME/APP_AUDIO_PATH/
     */
    public static String getAppAudioPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + ConstantUtil.APP_NAME + File.separator + APP_AUDIO_PATH + File.separator;
    }

    /**
     * 获取APP 视频目录
     * /sdcard/APP_NAME/APP_VIDEO_PATH/
     */
    public static String getAppVideoPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + ConstantUtil.APP_NAME + File.separator + APP_VIDEO_PATH + File.separator;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean judageSDIsExist() {
        // Only the exact MEDIA_MOUNTED state counts as present. A read-only mount, a removed card
        // or a shared card all return false.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        return true;
    }
}
