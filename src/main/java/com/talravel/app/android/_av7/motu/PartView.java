/*
 * Draws a textured, optionally tinted fill clipped to the shape of a mask image. setBitmapInfo
 * decodes the mask, fits the target size to its aspect ratio and stores the scaled mask.
 * setBottomImage then decodes a fill image at that size, wraps it in a repeating shader and
 * reapplies any stored tint. onDraw paints the scaled fill into an offscreen layer and draws the
 * mask with DST_IN so only the mask's opaque area survives. setBitmapInfo has to run first, since
 * setBottomImage scales to its size and setColorFilter may read the mask's size.
 */
package com.talravel.app.android._av7.motu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;

/**
 * 铺底的图片---
 */

public class PartView extends View {
    private Bitmap bitmapBottom;
    private Paint paint;
    private int width, height;
    private Bitmap bitmapMask;
    private PorterDuffXfermode porterDuffXfermode;
    private BitmapShader bitmapShader;
    private Matrix matrix;
    /**
     * initX and initY are half the size passed to setBitmapInfo and shift the pivot of the fill's
     * scale in onDraw.
     */
    private int initX = 0;
    private int initY = 0;
    /**
     * Scale applied to the fill in onDraw; setScaleFloat changes it.
     */
    private float mInScale = 0.4f;
    private float mScaleF;
    public String mBottmonResource;
    public String mBgImagePath;
    /**
     * -1, opaque white in ARGB, means no tint; setColorFilter stores the last color and
     * setBottomImage reapplies it.
     */
    public int mColorFilter = -1;
    public String partId;

    public PartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getPartId() {
        return partId;
    }

    public PartView(Context context) {
        this(context, null);
    }

    public PartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);//抗抖动
        paint.setFilterBitmap(true);
        mScaleF = 0.4f;

        initPor();

        matrix = new Matrix();
        matrix.setScale(mInScale, mInScale);//在缩放

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public void setBitmapInfo(String bgImagePath, String partId, int width, int height, int centeX, int centerY) {
        this.width = width;
        this.height = height;
        this.partId = partId;
        mBgImagePath = bgImagePath;
        PrintUtilsJava.pringtLog("setBitmapInfo--center->" + centeX + "   " + centerY);

        Bitmap mask = BitmapFactory.decodeFile(bgImagePath);
        if (mask != null) {
            int sourceW = mask.getWidth();
            int sourceH = mask.getHeight();
            // Fits to the mask's ratio: for 600x800 and a 400x200 mask, height becomes 600*200/400
            // = 300; for a 200x400 mask, width becomes 800*200/400 = 400.
            if (sourceW >= sourceH) {
                if (this.height > this.width) {
                    this.height = (int) (this.width * sourceH / (sourceW * 1f));
                }
            } else {
                this.width = (int) (this.height * sourceW / (sourceH * 1f));
            }
            PrintUtilsJava.pringtLog("MoTuMaskView--->reqal = " + this.height + "   " + this.width + "    " + sourceH + " " + sourceW);
            // Uses the width and height arguments, not the fitted fields: with 600x800 passed in,
            // initX is 300 and initY 400 even after height became 300.
            initX = width / 2;
            initY = height / 2;
            PrintUtilsJava.pringtLog("setBitmapInfo--initcente->" + initX + "   " + initY);

            // The mask is scaled to the fitted size; if decoding fails, nothing in the view
            // changes.
            bitmapMask = Bitmap.createScaledBitmap(mask, this.width, this.height, true);
            invalidate();
        }
    }

    public void setBottomImage(String bottomImage) {
        Bitmap bitmapResouce = BitmapFactory.decodeFile(bottomImage);
        if (bitmapResouce != null) {
            mBottmonResource = bottomImage;
            // Clears xfermode and shader so the paint starts plain; onDraw sets both again on each
            // draw.
            paint.setXfermode(null);
            paint.setShader(null);
            // createScaledBitmap throws for a zero size, so width and height must already be set
            // by setBitmapInfo.
            bitmapBottom = Bitmap.createScaledBitmap(bitmapResouce, width, height, true);
            bitmapShader = new BitmapShader(bitmapBottom, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setDither(true);//抗抖动
                paint.setFilterBitmap(true);
            }
            //设置颜色----
            if (mColorFilter != -1) {
                float colorMatri[] = {
                        1f, 0, 0, 0, 0,
                        0, 1f, 0, 0, 0,
                        0, 0, 1f, 0, 0,
                        0, 0, 0, 1f, 0,
                };
                // Splits the color into 0-255 channels: 0xFF8040C0 gives r=128, g=64, b=192, i.e.
                // multipliers of about 0.50, 0.25 and 0.75 on the diagonal.
                int b = mColorFilter & 0xff;
                int g = (mColorFilter & 0xff00) >> 8;
                int r = (mColorFilter & 0xff0000) >> 16;

                colorMatri[0] = r / 255f;
                colorMatri[6] = g / 255f;
                colorMatri[12] = b / 255f;
                ColorFilter filter = new ColorMatrixColorFilter(colorMatri);
                paint.setColorFilter(filter);
            }

            postInvalidate();
        }
        PrintUtilsJava.pringtLog("setBottomImage--->" + bottomImage + "  bitmapResouce =" + bitmapResouce);
    }

    private void initPor() {
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("initx01", "initx-->bitmapMask    " + bitmapBottom + "  bitmapMask   " + bitmapMask);

        if (bitmapBottom == null || bitmapMask == null) {
            Log.e("initx02", "initx-->bitmapMask    " + bitmapBottom + "  bitmapMask   " + bitmapMask);
            return;
        }
        if (porterDuffXfermode == null) {
            porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        PrintUtilsJava.pringtLog("onDraw---01 >" + mBottmonResource + "     " + mBgImagePath);

        // Drawing happens in an offscreen layer so DST_IN below cuts only this part's pixels, not
        // whatever is already on the view.
        int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        Log.e("initx", "initx-->" + initX + "  " + initY);

        // The pivot is the view centre plus initX/initY: with width 600 and initX 300 the pivot x
        // is 600, so scales below 1 shrink the fill toward the right edge.
        matrix.setScale(mInScale, mInScale, width / 2 + initX, height / 2 + initY);//在缩放
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        // The shader tiles with REPEAT, so this rect covers the whole layer even when the scaled
        // fill is smaller than it.
        canvas.drawRect(0, 0, width, height, paint);//画出了区域---
        canvas.drawBitmap(bitmapBottom, matrix, paint);
        // DST_IN keeps the layer's pixels only where the mask has alpha, multiplied by that alpha;
        // transparent mask pixels erase the fill.
        paint.setXfermode(porterDuffXfermode);//设置画笔图形叠加模式
        PrintUtilsJava.pringtLog("#8*    02020");
        canvas.drawBitmap(bitmapMask, 0, 0, paint);//把遮罩绘制到画板上去
        // Resetting here keeps the later draws in setBottomImage and the next onDraw from
        // inheriting the shader or the blend mode.
        paint.setShader(null);
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
        PrintUtilsJava.pringtLog("onDraw---01 >" + mBottmonResource + "     " + mBgImagePath);
    }

    /**
     * Clears the tint on the paint but keeps mColorFilter, so a later setBottomImage brings the
     * tint back.
     */
    public void resetColorFilter() {
        if (paint != null) {
            paint.setColorFilter(null);
            Log.e("setScaleFloat", "resetColorFilter----");
            postInvalidate();
        }
    }

    /**
     * The new scale takes effect on the next onDraw, which rebuilds the matrix from mInScale.
     */
    public void setScaleFloat(float scale) {
        Log.e("setScaleFloat", "setScaleFloat----" + scale);
        mInScale = scale;
        postInvalidate();
    }

    public void setColorFilter(int mColor) {
        float colorMatri[] = {
                1f, 0, 0, 0, 0,
                0, 1f, 0, 0, 0,
                0, 0, 1f, 0, 0,
                0, 0, 0, 1f, 0,
        };
        int b = mColor & 0xff;
        int g = (mColor & 0xff00) >> 8;
        int r = (mColor & 0xff0000) >> 16;

        // Each channel becomes a multiplier in 0..1 on the matrix diagonal, so a channel of 255
        // leaves that colour as it is.
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        colorMatri[0] = rf;
        colorMatri[6] = gf;
        colorMatri[12] = bf;

        Log.e("setColorFilter", "colorMatri   0--->" + rf);
        Log.e("setColorFilter", "colorMatri   1--->" + gf);
        Log.e("setColorFilter", "colorMatri   2--->" + bf);
        // With no fill image, a solid bitmap of the mask's size filled with the exact color (alpha
        // included) becomes the fill, which needs bitmapMask to be set already.
        if (TextUtils.isEmpty(mBottmonResource)) {
            bitmapBottom = Bitmap.createBitmap(this.bitmapMask.getWidth(), this.bitmapMask.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapBottom.eraseColor(mColor);
            new Canvas(bitmapBottom);
            bitmapShader = new BitmapShader(bitmapBottom, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else {
            // With a fill image, the color tints it through the paint's multiply matrix instead.
            ColorFilter filter = new ColorMatrixColorFilter(colorMatri);
            paint.setColorFilter(filter);
        }
        mColorFilter = mColor;
        postInvalidate();
    }
}
