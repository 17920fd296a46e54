/*
 * Caches strings by key in two layers: an in-memory LruCache and one file per key in a
 * "cache_double" folder under the app's cache directory. put writes both layers. getString reads
 * memory first, falls back to the file and puts a file hit back into memory. An entry whose due
 * time has passed is removed when it is read. Each entry pairs a due time in milliseconds, or -1,
 * with the value; on disk that is the due time, a newline, then the value. Public methods
 * synchronize on the single instance.
 */
package com.talravel.app.android.utils;

import android.util.LruCache;

import com.talravel.app.android.app.AppManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A string cache kept twice: in memory and in files under the app's cache folder ("cache_double").
 * A value put with a save time (seconds) reads as null once that time has passed.
 */
public class CacheDoubleUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheDoubleUtils instance;
    /**
     * The limit counts entries, not bytes: at most 256 keys stay in memory, and evicted ones are
     * read back from their files.
     */
    private final LruCache<String, String[]> memory = new LruCache<>(256);
    private final File dir;

    private CacheDoubleUtils() {
        dir = new File(AppManager.getInstance().getCacheDir(), "cache_double");
        // If the folder cannot be made, put logs the write error and the value lives in memory
        // only.
        dir.mkdirs();
    }

    public static synchronized CacheDoubleUtils getInstance() {
        if (instance == null) {
            instance = new CacheDoubleUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** @param saveTime seconds the value stays valid; -1 for no end. */
    public synchronized void put(String key, String value, int saveTime) {
        // A null value deletes the key from both layers.
        if (value == null) {
            remove(key);
            return;
        }
        // Example: saveTime 60 at clock t gives a due time of t + 60000. The long factor keeps
        // large save times from overflowing int, and any negative saveTime means no expiry.
        long due = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        String[] entry = new String[]{String.valueOf(due), value};
        memory.put(key, entry);
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((entry[0] + "\n" + value).getBytes(UTF8));
        } catch (IOException e) {
            LogUtils.e("CacheDoubleUtils put: " + e.getMessage());
        }
    }

    public synchronized String getString(String key) {
        String[] entry = memory.get(key);
        if (entry == null) {
            entry = read(key);
            if (entry != null) {
                memory.put(key, entry);
            }
        }
        if (entry == null) {
            return null;
        }
        long due = Long.parseLong(entry[0]);
        // An entry expires only strictly after its due time; at exactly that millisecond it is
        // still returned.
        if (due >= 0 && System.currentTimeMillis() > due) {
            remove(key);
            return null;
        }
        return entry[1];
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        file(key).delete();
    }

    private String[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The whole file is read, and the loop collects short reads until the end.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            String text = new String(data, 0, off, UTF8);
            // The split is at the first newline, since the due time never contains one while the
            // value may.
            int nl = text.indexOf('\n');
            if (nl < 0) {
                return null;
            }
            return new String[]{text.substring(0, nl), text.substring(nl + 1)};
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private File file(String key) {
        // The MD5 of the key is the file name, so keys containing slashes or other characters
        // still map to a valid name.
        return new File(dir, Md5Util.getMD5Str(key));
    }
}
