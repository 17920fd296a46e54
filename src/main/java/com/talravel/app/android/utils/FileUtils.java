package com.talravel.app.android.utils;

import java.io.File;

/**
 * Files and folders.
 */
public class FileUtils {
    /** True when the folder exists afterwards (made here if missing). */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.trim().isEmpty()) return false;
        File file = new File(dirPath);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
