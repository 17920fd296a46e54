/*
 * Fills the view with a vertical gradient from white at the top to black at the bottom, drawn over
 * the full measured bounds. setHue stores a hue in the HSV array and invalidates the view, which
 * triggers a redraw; the painted end colors are the fixed white and black.
 */
package com.talravel.app.android._av7.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ColorPlateViewVertical extends View {

    /**
     * Hue, saturation, value; only the hue at index 0 is written, by setHue.
     */
    private final float mHSV[] = {1, 1, 1};

    private Paint mPaint;
    private static final String TAG = ColorPlateViewVertical.class.getCanonicalName();

    public ColorPlateViewVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is created once on the first draw and reused; only its shader is replaced on
        // later draws.
        if (mPaint == null) {
            mPaint = new Paint();
        }

        int color = Color.HSVToColor(mHSV);

        // The gradient starts white at y = 0 and ends black at y equal to the measured height.
        // CLAMP holds black beyond that point.
        LinearGradient gradient = new LinearGradient(0, 0,
                0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);

        mPaint.setShader(gradient);

        // The rectangle matches the gradient's end point, so black is reached exactly at the
        // bottom edge.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);

    }

    public void setHue(float hue) {
        mHSV[0] = hue;
        invalidate();
    }
}
