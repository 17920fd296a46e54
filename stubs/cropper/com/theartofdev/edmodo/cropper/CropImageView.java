// Stand-in for android-image-cropper 2.x's com.theartofdev.edmodo.cropper.CropImageView (not
// served here): shows a picture with a crop window the user drags by its edges, corners or middle;
// getCroppedImage cuts the picture to that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private static final int MAX_SIDE = 2048;
    private final Paint border = new Paint();
    private final Paint shade = new Paint();
    private final float touchSlop;
    private Bitmap bitmap;
    /** The crop window, in bitmap pixels. */
    private final RectF crop = new RectF();
    private int dragEdges; // LEFT|TOP|RIGHT|BOTTOM bits, or MOVE
    private float lastX, lastY;
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shade.setColor(0x99000000);
    }

    /** This view never zooms into the crop window, so there is nothing to switch. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /** Decodes the picture off the UI thread, then shows it with the crop window on the whole picture. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(context, uri);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (decoded == null) {
                            Log.e("CropImageView", "cannot decode " + uri);
                            return;
                        }
                        bitmap = decoded;
                        // The crop window starts on the whole picture. The library by default
                        // starts it inset by a tenth of the picture on each side.
                        crop.set(0, 0, decoded.getWidth(), decoded.getHeight());
                        setImageBitmap(decoded);
                    }
                });
            }
        }).start();
    }

    /** The picture cut to the crop window, or null when no picture is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        // The result is cut from that sampled bitmap, so a crop of a large photo comes out at the
        // reduced resolution. The library decodes the source Uri again to crop at full size.
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * EXIF orientation is not applied, so a photo stored sideways shows and crops sideways. The
     * library rotates the loaded picture by its EXIF data.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            opts.inSampleSize = 1;
            // The sample size doubles until the longer side fits in MAX_SIDE. For a 5000-pixel
            // side: 5000 becomes 2500 at 2, then 1250 at 4, so the bitmap is decoded at a quarter
            // size.
            while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private RectF cropOnScreen() {
        RectF r = new RectF(crop);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    /**
     * Only the shade and a plain border are drawn, with no guidelines or corner marks, unlike the
     * library's crop overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = cropOnScreen();
        canvas.drawRect(0, 0, getWidth(), r.top, shade);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
        canvas.drawRect(r, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = cropOnScreen();
                dragEdges = 0;
                boolean inY = y > r.top - touchSlop && y < r.bottom + touchSlop;
                boolean inX = x > r.left - touchSlop && x < r.right + touchSlop;
                if (inY && Math.abs(x - r.left) < touchSlop) dragEdges |= LEFT;
                else if (inY && Math.abs(x - r.right) < touchSlop) dragEdges |= RIGHT;
                if (inX && Math.abs(y - r.top) < touchSlop) dragEdges |= TOP;
                else if (inX && Math.abs(y - r.bottom) < touchSlop) dragEdges |= BOTTOM;
                if (dragEdges == 0 && r.contains(x, y)) dragEdges = MOVE;
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(dragEdges != 0);
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                float[] scale = new float[9];
                getImageMatrix().getValues(scale);
                drag((x - lastX) / scale[Matrix.MSCALE_X], (y - lastY) / scale[Matrix.MSCALE_Y]);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragEdges = 0;
                return true;
        }
    }

    /** Moves the dragged edges (or the whole window) by dx, dy bitmap pixels, inside the picture. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight(), min = Math.min(w, h) / 10;
        if (dragEdges == MOVE) {
            dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        if ((dragEdges & LEFT) != 0) crop.left = Math.max(0, Math.min(crop.right - min, crop.left + dx));
        if ((dragEdges & RIGHT) != 0) crop.right = Math.min(w, Math.max(crop.left + min, crop.right + dx));
        if ((dragEdges & TOP) != 0) crop.top = Math.max(0, Math.min(crop.bottom - min, crop.top + dy));
        if ((dragEdges & BOTTOM) != 0) crop.bottom = Math.min(h, Math.max(crop.top + min, crop.bottom + dy));
    }
}
