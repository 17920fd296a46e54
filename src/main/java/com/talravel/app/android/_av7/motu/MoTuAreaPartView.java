package com.talravel.app.android._av7.motu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.MoTuPartBean;
import com.talravel.app.android.interf.OnHeightAndWidthBackListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模特底图---draws the model picture (a local file) fitted into the model area, keeping its
 * aspect ratio, and reports the fitted size so the part and mask layers can be laid over it.
 */
public class MoTuAreaPartView extends View {
    private Bitmap bg_bitmap;
    private Paint paint;
    private int width, height;

    public MoTuAreaPartView(Context context) {
        this(context, null);
    }

    public MoTuAreaPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoTuAreaPartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Loads bgImage and scales it into width x height with its own aspect ratio. The listener gets
     * the fitted size as (height, width), the order MoTuMainActivity reads it in. The parts in
     * resourceMap are drawn by the PartView layers above this one.
     */
    public void setBitmapResource(String bgImage, HashMap<String, ArrayList<MoTuPartBean>> resourceMap, int width, int height, OnHeightAndWidthBackListener listener) {
        PrintUtilsJava.pringtLog("MoTuAreaPartView--->" + bgImage + "  " + width + "  " + height);
        if (TextUtils.isEmpty(bgImage) || width < 1 || height < 1) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(bgImage);
        if (source == null) {
            return;
        }
        int sourceW = source.getWidth();
        int sourceH = source.getHeight();
        if (sourceW * height >= sourceH * width) {
            this.width = width;
            this.height = Math.max(1, (int) (width * sourceH / (sourceW * 1f)));
        } else {
            this.height = height;
            this.width = Math.max(1, (int) (height * sourceW / (sourceH * 1f)));
        }
        bg_bitmap = Bitmap.createScaledBitmap(source, this.width, this.height, true);
        if (bg_bitmap != source) {
            source.recycle();
        }
        requestLayout();
        postInvalidate();
        if (listener != null) {
            listener.onHeigthAndWidthBack(this.height, this.width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bg_bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bg_bitmap == null) {
            return;
        }
        canvas.drawBitmap(bg_bitmap, 0, 0, paint);
    }
}
