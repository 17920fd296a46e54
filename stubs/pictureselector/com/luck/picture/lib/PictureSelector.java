// Stand-in for PictureSelector 2.2's com.luck.picture.lib.PictureSelector (not served here): the
// selection opens the system picker (and camera), and the result comes back as LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The last selection started; its result is read by obtainMultipleResult. */
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** Copies the pictures the picker or camera handed back into the cache, compressing them if asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The library reads the selection from the result intent's extras. This stub ignores those
        // and rebuilds the list from the URIs the system picker put in data, or from the camera
        // URI, using the options of the last selection started. It also does the copying and
        // compressing here. So if no selection has been started, the list is empty whatever data
        // holds.
        PictureSelectionModel model = pending;
        if (model == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = model.context;
        if (model.cameraUri != null) {
            if (uris.isEmpty()) {
                uris.add(model.cameraUri);
            } else {
                context.getContentResolver().delete(model.cameraUri, null, null);
            }
            model.cameraUri = null;
        }
        File dir = PictureFileUtils.getCacheDir(context);
        for (int i = 0; i < uris.size() && result.size() < model.maxSelectNum; i++) {
            File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                Log.e("PictureSelector", "cannot read " + uris.get(i), e);
                continue;
            }
            if (file.length() == 0) {
                file.delete();
                continue;
            }
            LocalMedia media = new LocalMedia(file.getPath());
            if (model.compress && file.length() > model.minimumCompressSize * 1024L) {
                media.setCompressPath(compress(file, new File(dir, "c_" + file.getName())));
            }
            result.add(media);
        }
        return result;
    }

    /** Scales the picture down to at most 1280 px a side and writes it as a JPEG; null on failure. */
    private static String compress(File src, File dst) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= 1280) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), opts);
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? dst.getPath() : null;
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
