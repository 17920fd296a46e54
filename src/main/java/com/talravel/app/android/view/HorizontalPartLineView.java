/*
 * Draws one dashed grey horizontal line across the vertical middle of the view, between the left
 * and right padding. Stroke width and dash lengths scale with screen density.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed horizontal line across the middle of the view (虚线).
 */
public class HorizontalPartLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalPartLineView(Context context) {
        this(context, null);
    }

    public HorizontalPartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is never thinner than 1px, even at densities below 1.
        mPaint.setStrokeWidth(Math.max(1f, density));
        // Dashes are 4dp long with 3dp gaps.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // The dash effect is applied to drawLine on a software layer; on older Android versions,
        // hardware drawing ignores it and shows a solid line.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, mPaint);
    }
}
