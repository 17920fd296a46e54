/*
 * Paints a horizontal gradient from white at the left edge to the current hue at full saturation
 * and brightness at the right edge. setHue stores a new hue and invalidates the view, so the next
 * onDraw rebuilds the gradient from it.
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

public class ColorPlateView extends View {

    /**
     * Hue, saturation, value; only index 0 is ever written, so saturation and value stay 1.
     */
    private final float mHSV[] = {1, 1, 1};

    private Paint mPaint;
    private static final String TAG = ColorPlateView.class.getCanonicalName();

    public ColorPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
        }

        int color = Color.HSVToColor(mHSV);

        // A new gradient is built on each draw so it follows the current width and hue; hue 0
        // gives pure red at the right edge.
        LinearGradient gradient = new LinearGradient(0, 0,
                getMeasuredWidth(), 0, Color.WHITE, color, Shader.TileMode.CLAMP);

        mPaint.setShader(gradient);

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);

    }

    public void setHue(float hue) {
        mHSV[0] = hue;
        invalidate();
    }
}
