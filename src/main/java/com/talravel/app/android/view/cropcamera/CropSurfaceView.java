package com.talravel.app.android.view.cropcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceView;

/**
 * Camera preview surface with a crop frame. In {@link CropMode#CIRCLE} a centred circle is drawn
 * over the preview (unless {@link #setHasCircle(boolean)} turns it off), and {@link #getPicture}
 * returns the part of the photo under that circle's square; without the circle it returns the
 * whole photo, turned upright for a portrait view.
 */
public class CropSurfaceView extends SurfaceView {

    public enum CropMode {
        CIRCLE, FREE
    }

    /** Circle diameter as a share of the view's shorter side. */
    private static final float CIRCLE_RATIO = 0.6f;

    private CropMode mCropMode = CropMode.FREE;
    private boolean mHasCircle = true;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropSurfaceView(Context context) {
        this(context, null);
    }

    public CropSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode == null ? CropMode.FREE : mode;
        invalidate();
    }

    public void setHasCircle(boolean hasCircle) {
        mHasCircle = hasCircle;
        invalidate();
    }

    private boolean showsCircle() {
        return mCropMode == CropMode.CIRCLE && mHasCircle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showsCircle()) {
            float radius = Math.min(getWidth(), getHeight()) * CIRCLE_RATIO / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mFramePaint);
        }
    }

    /**
     * Decodes a JPEG from the camera and crops it to the frame.
     *
     * @return the picture, or null if the data can't be decoded
     */
    public Bitmap getPicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        // The back camera delivers landscape frames; a portrait preview shows them turned 90°.
        if (getHeight() > getWidth() && bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        if (!showsCircle() || getWidth() == 0 || getHeight() == 0) {
            return bitmap;
        }
        // Map the view's centred square onto the photo (the preview fills the view).
        float scaleX = bitmap.getWidth() / (float) getWidth();
        float scaleY = bitmap.getHeight() / (float) getHeight();
        float side = Math.min(getWidth(), getHeight()) * CIRCLE_RATIO;
        int w = Math.max(1, Math.min(bitmap.getWidth(), Math.round(side * scaleX)));
        int h = Math.max(1, Math.min(bitmap.getHeight(), Math.round(side * scaleY)));
        int x = (bitmap.getWidth() - w) / 2;
        int y = (bitmap.getHeight() - h) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
