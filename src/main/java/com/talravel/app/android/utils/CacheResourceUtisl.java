/*
 * Stores JSON strings and bitmaps as files in per-purpose directories, and reads the JSON back
 * with an expiry check. Every path helper checks whether external storage reports mounted. If so
 * it uses a directory under external storage, otherwise one under the cache directory from
 * AppManager, and it creates that directory if absent. Most helpers name the file with
 * Md5Util.getMD5Str of the key. JSON writers run on the ThreadManager pool and write two lines, a
 * millisecond time and then the JSON, and the readers return the second line only if the first has
 * not aged out. Bitmap savers compress on the calling thread into the temppicture directory and
 * return the path or file, or null on failure.
 */
package com.talravel.app.android.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CacheResourceUtisl {
    /**
     * Created lazily and then reused; the class holds no other state, so every caller shares this
     * one object.
     */
    private static CacheResourceUtisl mInstance = null;

    /**
     * synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized CacheResourceUtisl getInstance() {
        if (mInstance == null) {
            mInstance = new CacheResourceUtisl();
        }
        return mInstance;
    }

    private CacheResourceUtisl() {
    }


    /**
     * Queues the write and returns without waiting, so a read issued right after this call may
     * still find the old file or none. FileWriter truncates any earlier file for the same key. An
     * IOException is only printed, so the caller gets no sign that the write failed.
     */
    public void saveCacheOneDay(final String json, final String key) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                BufferedWriter buffw = null;
                try {
                    buffw = new BufferedWriter(new FileWriter(getCacheFile(key)));
                    buffw.write(86400000 + System.currentTimeMillis() + "");
                    buffw.newLine();
                    // Written after newLine with no line break after it. The readers take back
                    // only one line, so JSON that contains line breaks is cut at the first one.
                    buffw.write(json);
                    buffw.flush();
                    LogUtils.e("json 缓存保存成功---》" + key);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buffw != null)
                            buffw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Same two-line format as saveCacheOneDay; only the stored time differs.
     */
    public void saveCacheOneWeek(final String json, final String key) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                BufferedWriter buffw = null;
                try {
                    buffw = new BufferedWriter(new FileWriter(getCacheFile(key)));
                    // 7 * 86400000 is computed in int as 604800000, which is inside int range, and
                    // is then added to the long time.
                    buffw.write(7 * 86400000 + System.currentTimeMillis() + "");
                    buffw.newLine();
                    buffw.write(json);
                    buffw.flush();
                    LogUtils.e("json 缓存保存成功---》" + key);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buffw != null)
                            buffw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Writes the one-week format into the filter directory from getCacheFileFilter, so
     * getLocalDataFilter reads it back and getLocalData does not.
     */
    public void saveCacheOneWeekFilter(final String json, final String key) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                BufferedWriter buffw = null;
                try {
                    buffw = new BufferedWriter(new FileWriter(getCacheFileFilter(key)));
                    buffw.write(7 * 86400000 + System.currentTimeMillis() + "");
                    buffw.newLine();
                    buffw.write(json);
                    buffw.flush();
                    LogUtils.e("json 缓存保存成功---》" + key);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buffw != null)
                            buffw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Same format as the other writers, written into the directory used by getCacheFile.
     */
    public void saveCacheOneWeekDouble(final String json, final String key) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                BufferedWriter buffw = null;
                try {
                    buffw = new BufferedWriter(new FileWriter(getCacheFile(key)));
                    // 1296000000 ms is fifteen days, still within int range before it is added to
                    // the long time.
                    buffw.write(1296000000 + System.currentTimeMillis() + "");
                    buffw.newLine();
                    buffw.write(json);
                    buffw.flush();
                    LogUtils.e("json 缓存保存成功---》" + key);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buffw != null)
                            buffw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Returns the JSON line for key, or null in any of these cases: the file is missing, the first
     * line is absent or not a number, the entry has aged out, or the second line is empty. Every
     * exception is caught and becomes null.
     */
    public String getLocalData(String key) {
        File file = getCacheFile(key);
        BufferedReader buffread = null;
        try {
            buffread = new BufferedReader(new FileReader(file));
            // One more day is added to the stored value before it is compared with now. Example: a
            // first line of 5000 becomes 86405000, and at now 86406000 the sum is smaller, so null
            // is returned. A missing first line makes parseLong throw, which lands in the catch.
            if (Long.parseLong(buffread.readLine()) + 86400000 < System.currentTimeMillis()) {//表示缓存过期
                LogUtils.e(" json 缓存过期啦" + key);
                return null;
            }
            // TextUtils.isEmpty treats both null (the file ends after the time line) and an empty
            // line as no data.
            String json = buffread.readLine();
            if (!TextUtils.isEmpty(json)) {
                LogUtils.e(" json 缓存拿到了啦" + key);
                return json;
            }
            LogUtils.e(" json 缓存空" + key);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed in finally so the reader is released on every return path, including the
            // early return on expiry.
            if (buffread != null) {
                try {
                    buffread.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirror of getLocalData over getCacheFileFilter, so it sees only entries written into the
     * filter directory, such as those from saveCacheOneWeekFilter.
     */
    public String getLocalDataFilter(String key) {
        File file = getCacheFileFilter(key);
        BufferedReader buffread = null;
        try {
            buffread = new BufferedReader(new FileReader(file));
            if (Long.parseLong(buffread.readLine()) + 86400000 < System.currentTimeMillis()) {//表示缓存过期
                LogUtils.e(" json 缓存过期啦" + key);
                return null;
            }
            String json = buffread.readLine();
            if (!TextUtils.isEmpty(json)) {
                LogUtils.e(" json 缓存拿到了啦" + key);
                return json;
            }
            LogUtils.e(" json 缓存空" + key);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (buffread != null) {
                try {
                    buffread.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When external storage is not mounted, the fallback is under the app's internal cache
     * directory. The mkdirs result is not checked, so the returned file may sit in
     * a directory that does not exist.
     */
    public File getCacheFile(String key) {
        LogUtils.e(key);
        File file = null;
        // When mounted, the directory is Android/data/ plus the package name plus /cache, under
        // the external storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/cache");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "cache");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is Md5Util.getMD5Str(key), not key itself, so a writer and a reader meet
        // at the same file only when they pass the same key.
        String fileName = Md5Util.getMD5Str(key);
        return new File(file, fileName);
    }


    /**
     * Same rules as getCacheFile but with a filter subdirectory, which keeps filter entries apart
     * from cache entries even for an equal key.
     */
    public File getCacheFileFilter(String key) {
        LogUtils.e(key);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/filter");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "filter");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = Md5Util.getMD5Str(key);
        return new File(file, fileName);
    }


    /**
     * Checks only the .jpg name from getTempPictureCacheFile, so a picture saved for the same key
     * by the PNG savers is reported as absent. Calling it also creates the temppicture directory
     * if it is missing.
     */
    public boolean localFileExitence(String key) {
        File file = getTempPictureCacheFile(key);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Matches what saveBitmap2File writes: the name derived from key plus .jpg.
     */
    public File getTempPictureCacheFile(String key) {
        LogUtils.e(key);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/temppicture");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "temppicture");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = Md5Util.getMD5Str(key);
        return new File(file, fileName + ".jpg");
    }

    /**
     * Same directory as getTempPictureCacheFile; only the .png suffix differs, so a JPEG and a PNG
     * for one key sit side by side.
     */
    public File getTempPictureCacheFilepng(String key) {
        LogUtils.e(key);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/temppicture");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "temppicture");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = Md5Util.getMD5Str(key);
        return new File(file, fileName + ".png");
    }

    /**
     * Returns the directory itself, the parent of the files that the two name helpers above
     * produce.
     */
    public File getTempPictureCacheDir() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/temppicture");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "temppicture");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * A separate longpicture directory, with the derived name plus .png; localLongFileExitence
     * checks this same name.
     */
    public File getLongRecyclerFile(String key) {
        LogUtils.e(key);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/longpicture");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "longpicture");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = Md5Util.getMD5Str(key);
        return new File(file, fileName + ".png");
    }

    /**
     * getLongRecyclerFile always returns a new File, so the result depends only on exists().
     */
    public boolean localLongFileExitence(String fileName) {
        File file1 = getLongRecyclerFile(fileName);
        if (file1 != null && file1.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Compresses on the calling thread into the .jpg path for fileName and returns its absolute
     * path, or null if anything throws.
     */
    public static String saveBitmap2File(String fileName, Bitmap bitmap) {
        File file = getInstance().getTempPictureCacheFile(fileName);
        FileOutputStream out = null;
        try {
            // FileOutputStream creates or truncates the file at this point, so a later failure
            // leaves a file behind, which the catch removes.
            out = new FileOutputStream(file);
            // Quality 100 is the top JPEG setting. A null bitmap throws here and takes the delete
            // path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            LogUtils.e("*-*-*-保存成功" + file.getAbsolutePath() + "   " + fileName);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting on failure keeps localFileExitence from reporting a partly written picture.
            if (file.exists()) {
                file.delete();
            }
            LogUtils.e("*-*-*-保存失败" + e.toString());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * PNG counterpart of saveBitmap2File, writing to the .png path. PNG is lossless, so the
     * quality argument of 100 does not change the output.
     */
    public static String saveBitmap2FilePNG(String fileName, Bitmap bitmap) {
        File file = getInstance().getTempPictureCacheFilepng(fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            LogUtils.e("*-*-*-保存成功" + file.getAbsolutePath() + "   " + fileName);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            LogUtils.e("*-*-*-保存失败" + e.toString());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Same as saveBitmap2FilePNG but returns the File rather than its path; null still means
     * failure.
     */
    public static File saveBitmap2FilePNGReturnFile(String fileName, Bitmap bitmap) {
        File file = getInstance().getTempPictureCacheFilepng(fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            LogUtils.e("*-*-*-保存成功" + file.getAbsolutePath() + "   " + fileName);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            LogUtils.e("*-*-*-保存失败" + e.toString());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike the other key-based helpers, this one uses key as the file name as-is. A key
     * containing a path separator therefore resolves into a subdirectory of tab.
     */
    public File getTabCecheFile(String key) {
        LogUtils.e(key);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppManager.getInstance().getPackageName() + "/tab");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "tab");
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        return new File(file, key);
    }

    /**
     * The extension is appended directly, so callers pass it with its dot: "clip" and ".mp4" give
     * clip.mp4. When mounted, the directory is Diction/video at the storage root, not under the
     * package path.
     */
    public File getVideoFile(String fileName, String extendtionName) {
        LogUtils.e(fileName);
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "Diction/video");
        } else {
            file = new File(AppManager.getInstance().getCacheDir(), "video");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, fileName + extendtionName);
    }
    /**
     * The name is hashed with no extension added. With storage mounted the directory is outside
     * the package path.
     */
    public File getTempPictureCacheDirForMotu(String fileName) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "taotecent/temppicture");
        } else {
            // Without mounted storage, mkdirs below creates this two-level path inside the cache
            // directory.
            file = new File(AppManager.getInstance().getCacheDir(), "taotecent/temppicture");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName1 = Md5Util.getMD5Str(fileName);
        return new File(file, fileName1);
    }
}
