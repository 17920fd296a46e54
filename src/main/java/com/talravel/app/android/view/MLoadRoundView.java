/*
 * ImageView whose draw() clips the whole view, background and image, to a rounded rectangle in
 * ROUNDRECTANGLE mode, then strokes an optional border on top. Radius, border width and border
 * colour come from XML attributes read once in the constructor. Only the mask type can change
 * later, through setMaskType.
 */
package com.talravel.app.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.talravel.app.android.R;

/**
 * 图片/色块 View: ROUNDRECTANGLE 时把背景和图片裁成圆角矩形 (圆角取 cornerRadius, 默认 10dp),
 * RECTANGLE 时不裁。可选描边 (borderWidth/borderColor)。属性与 ColorRoundBackGroupView 共用 MLoadRoundView styleable。
 */
@SuppressLint("AppCompatCustomView")
public class MLoadRoundView extends ImageView {

    public enum MaskType {
        RECTANGLE, ROUNDRECTANGLE
    }

    /**
     * Rounded by default; RECTANGLE leaves drawing unclipped.
     */
    private MaskType mMaskType = MaskType.ROUNDRECTANGLE;
    private float mCornerRadius;
    private float mBorderWidth;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public MLoadRoundView(Context context) {
        this(context, null);
    }

    public MLoadRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MLoadRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MLoadRoundView, defStyleAttr, 0);
        mCornerRadius = a.getDimension(R.styleable.MLoadRoundView_cornerRadius, defRadius);
        // A width of 0 means no border is drawn; the colour defaults to white.
        mBorderWidth = a.getDimension(R.styleable.MLoadRoundView_borderWidth, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.MLoadRoundView_borderColor, Color.WHITE));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public MaskType getMaskType() {
        return mMaskType;
    }

    public void setMaskType(MaskType maskType) {
        // Null and an unchanged type are ignored, so no redraw is made for nothing.
        if (maskType != null && maskType != mMaskType) {
            mMaskType = maskType;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw lets the clip cover the background too. A zero radius
        // skips the clip.
        if (mMaskType == MaskType.ROUNDRECTANGLE && mCornerRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Saving and restoring keeps the clip off the border drawn afterwards and off anything
            // drawn later.
            int save = canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view; e.g. a 4px border on a 100px view runs along 2 to 98.
            float half = mBorderWidth / 2;
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            if (mMaskType == MaskType.ROUNDRECTANGLE) {
                // The border uses the same radius as the clip, so it follows the rounded edge.
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            } else {
                canvas.drawRect(mRect, mBorderPaint);
            }
        }
    }
}
