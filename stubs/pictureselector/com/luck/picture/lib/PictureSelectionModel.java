// Stand-in for PictureSelector 2.2's com.luck.picture.lib.PictureSelectionModel (not served here):
// forResult opens the system picker, with the camera offered beside it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

public final class PictureSelectionModel {
    private Activity activity;
    private final int mimeType;
    final Context context;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean camera = true;
    boolean compress;
    int minimumCompressSize = 100;
    Uri cameraUri;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.context = activity.getApplicationContext();
    }

    /**
     * Ignored in this stub, like every other setter here that only returns this. The system picker
     * takes no theme, span count, crop, sound or animation settings, while the library applies
     * them to its own gallery screen.
     */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /**
     * The system picker does not cap how many pictures are chosen. obtainMultipleResult keeps only
     * the first maxSelectNum of them, while the library stops the choice at the limit.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.camera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        Intent chooser = Intent.createChooser(pick, null);
        PictureSelectionModel last = PictureSelector.pending;
        if (last != null && last.cameraUri != null) {
            context.getContentResolver().delete(last.cameraUri, null, null); // that camera was cancelled
        }
        if (camera) {
            try {
                cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null; // no storage permission: the picker alone is offered
            }
            if (cameraUri != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{capture});
            }
        }
        PictureSelector.pending = this;
        activity.startActivityForResult(chooser, requestCode);
        activity = null;
    }
}
