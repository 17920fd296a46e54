/*
 * Shows one bitmap, decoded from a fixed file path, scaled to a size the caller gives and drawn
 * through a color-matrix filter that doubles the green channel. setBitmapResource decodes and
 * scales the image, stores it in bg_bitmap and asks for a redraw. onDraw then draws it at the
 * origin inside a layer bounded by the stored width and height. Until setBitmapResource succeeds,
 * onDraw draws nothing.
 */
package com.talravel.app.android._av7.motu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;

/**
 * 做一些图片的操作---
 */

public class MoTuMaskViewBack extends View {
    private Bitmap bg_bitmap;
    private Paint paint;
    private int width, height;
    private OnDrawFinishListener listner;

    //花季
    public static final float colormatrix_huajiu[] = {
            1f, 0, 0, 0, 0,
            0, 2f, 0, 0, 0,
            0, 0, 1f, 0, 0,
            0, 0, 0, 1f, 0};

    public MoTuMaskViewBack(Context context) {
        this(context, null);
    }

    public MoTuMaskViewBack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoTuMaskViewBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (paint != null) {
            // The matrix keeps red, blue and alpha and doubles green, which Android clamps at 255:
            // a pixel (100,100,100) becomes (100,200,100), and a green of 150 becomes 255.
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colormatrix_huajiu);
            paint.setColorFilter(colorFilter);
        }
    }


    public void setBitmapResource(String bgImage, int width, int height) {
        PrintUtilsJava.pringtLog("setBitmapResource--->" + "/storage/emulated/0/taotecent/temppicture/001.png");
        PrintUtilsJava.pringtLog("setBitmapResource--->" + width);
        PrintUtilsJava.pringtLog("setBitmapResource--->" + height);
        // A width or height below 1 returns before any state changes, because createScaledBitmap
        // needs positive sizes.
        if (TextUtils.isEmpty("/storage/emulated/0/taotecent/temppicture/001.png") || width < 1 || height < 1) {
            return;
        }
        if (paint != null) {
            paint.setColorFilter(null);
            ColorFilter colorFilter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(colorFilter);
        }
        // This color-matrix filter replaces the PorterDuff filter set just above, so the paint
        // leaves here with the green-doubling filter.
        if (paint != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colormatrix_huajiu);
            paint.setColorFilter(colorFilter);
        }
        // The size is stored before decoding so that onDraw's layer bounds match the scaled
        // bitmap.
        this.width = width;
        this.height = height;
        if (TextUtils.isEmpty("/storage/emulated/0/taotecent/temppicture/001.png")) {
            return;
        } else {
            //用文件路径加载图片
            Bitmap resourceBitmap = BitmapFactory.decodeFile("/storage/emulated/0/taotecent/temppicture/001.png");
            // A file that is missing or cannot be decoded returns here and leaves any earlier
            // bg_bitmap in place.
            if (resourceBitmap == null) {
                return;
            }
            // Scaling ignores aspect ratio, so a 1000x500 image asked into 300x300 is squeezed
            // horizontally.
            bg_bitmap = Bitmap.createScaledBitmap(resourceBitmap, this.width, this.height, true);
            PrintUtilsJava.pringtLog("bg_bitmap-->" + bg_bitmap);
            postInvalidate();
            // The source can be recycled here when it is not bg_bitmap itself, because onDraw only
            // draws bg_bitmap.
            if (resourceBitmap != bg_bitmap) {
                resourceBitmap.recycle();
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bg_bitmap == null) {
            return;
        }
        // The offscreen layer spans only the stored width and height, and restoreToCount(sc)
        // composites it back onto the view.
        int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bg_bitmap, 0, 0, paint);

        canvas.restoreToCount(sc);
    }

    public void setOnDrawFinishListener(OnDrawFinishListener listner) {
        this.listner = listner;
    }

    public interface OnDrawFinishListener {
        void onDrawFinish();
    }
}
