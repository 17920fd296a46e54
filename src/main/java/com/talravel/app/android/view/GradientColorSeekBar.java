/*
 * Draws a pill-shaped bar filled with a left-to-right linear gradient through mColors, and gives
 * the colour at any fraction of it. setColorArray replaces the colours and redraws.
 * calculateCurrentColor splits the range into equal segments between neighbouring colours, which
 * matches how LinearGradient spaces colours when positions are null, so the returned colour
 * matches what is drawn at that point.
 */
package com.talravel.app.android.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled with a left-to-right gradient through the given colours (e.g. black to
 * white for brightness). calculateCurrentColor gives the colour at a fraction of the bar.
 */
public class GradientColorSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int[] mColors = {0xFF000000, 0xFFFFFFFF};

    public GradientColorSeekBar(Context context) {
        super(context);
    }

    public GradientColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorArray(int[] colors) {
        if (colors == null || colors.length == 0) return;
        // A single colour is doubled because LinearGradient needs at least two. The array is
        // cloned, so later changes by the caller do not reach the bar.
        mColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
        invalidate();
    }

    /** The colour at fraction (0 = left end, 1 = right end) of the gradient. */
    public int calculateCurrentColor(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int segments = mColors.length - 1;
        // E.g. three colours give 2 segments. Fraction 0.75 gives 1.5, so index 1 and local 0.5:
        // halfway between the second and third colour. At fraction 1 the index is capped at 1, so
        // local is 1 and the last colour is returned without reading past the array.
        int index = Math.min((int) (f * segments), segments - 1);
        float local = f * segments - index;
        return (Integer) mEvaluator.evaluate(local, mColors[index], mColors[index + 1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mRect.width() <= 0 || mRect.height() <= 0) return;
        // The shader is rebuilt on each draw so it follows the current size and colours.
        mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, mColors, null, Shader.TileMode.CLAMP));
        // A radius of half the height gives fully round ends.
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
