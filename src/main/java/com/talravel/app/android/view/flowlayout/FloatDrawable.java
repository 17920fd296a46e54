/*
 * Draws a crop frame as a thin white rectangle with four thicker L-shaped marks on its corners.
 * setBounds(Rect) takes the frame rectangle and builds the corner paths from it. It then stores
 * bounds grown outward by half the corner drawable's intrinsic size. draw shrinks the bounds back
 * by the same amount, so the rectangle lands on the one passed in. setBounds(Rect) must run before
 * draw.
 */
package com.talravel.app.android.view.flowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class FloatDrawable extends Drawable {
    /**
     * Corner marks, rebuilt on each setBounds(Rect) call and null before the first one.
     */
    private Path leftPath,rightPath,bottomLeft,mFourPath;
    private Paint mLinePaint;
    /**
     * Never drawn; only its intrinsic size feeds the inset in draw and the outset in setBounds.
     */
    private Drawable mCropPointDrawable;
    private Context mContext;
    /**
     * Stroke for the four corner marks, thicker than the frame line.
     */
    private Paint mMPathPaint;//画笔
    public FloatDrawable(Context context){
        mLinePaint = new Paint();
        mLinePaint.setARGB(200, 50, 50, 50);
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true); // Set anti alias for smoother lines.
        mLinePaint.setColor(Color.WHITE);
        mContext = context;
        init();
    }
    private void init() {
        mCropPointDrawable = new ColorDrawable(Color.TRANSPARENT);
        mMPathPaint = new Paint();
        mMPathPaint.setColor(Color.parseColor("#ff094a"));
        mMPathPaint.setStrokeWidth(5);
        mMPathPaint.setAntiAlias(true);
        mMPathPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        int left = this.getBounds().left;
        int top = this.getBounds().top;
        int right = this.getBounds().right;
        int bottom = this.getBounds().bottom;
        // Undoes the outward growth applied in setBounds, recovering the frame rectangle.
        Rect rRect = new Rect(left + mCropPointDrawable.getIntrinsicWidth() / 2,
                top + mCropPointDrawable.getIntrinsicHeight() / 2, right - mCropPointDrawable.getIntrinsicWidth() / 2,
                bottom - mCropPointDrawable.getIntrinsicHeight() / 2);
        canvas.drawRect(rRect, mLinePaint);
        // Needs setBounds(Rect) to have run first; until then these paths are null.
        canvas.drawPath(leftPath,mMPathPaint);
        canvas.drawPath(rightPath,mMPathPaint);
        canvas.drawPath(bottomLeft,mMPathPaint);
        canvas.drawPath(mFourPath,mMPathPaint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * 设置框的大小
     * @param imgBitmapBounds
     */
    @Override
    public void setBounds(Rect imgBitmapBounds) {
        int bLeft = imgBitmapBounds.left;
        int bTop = imgBitmapBounds.top;
        int bRight = imgBitmapBounds.right;
        int bBottom = imgBitmapBounds.bottom;
        // Paths are built from the unexpanded rectangle so the marks sit exactly on the frame's
        // corners.
        iniPath(bLeft,bTop,bRight,bBottom);
        Rect rect = new Rect(bLeft - mCropPointDrawable.getIntrinsicWidth() / 2,
                bTop - mCropPointDrawable.getIntrinsicHeight() / 2,
                bRight + mCropPointDrawable.getIntrinsicWidth() / 2,
                bBottom + mCropPointDrawable.getIntrinsicHeight() / 2);
        super.setBounds(rect);
    }
    /**
     * Each path is an L with 50-pixel arms meeting at a corner; for bounds (0,0,200,100) the
     * top-left one runs (0,50) to (0,0) to (50,0).
     */
    private void iniPath(int bLeft, int bTop, int bRight, int bBottom) {
        int l = 50;
        leftPath = new Path();//左上
        leftPath.moveTo(bLeft, bTop + l);
        leftPath.lineTo(bLeft, bTop);
        leftPath.lineTo(bLeft + l, bTop);
        rightPath = new Path();//右上
        rightPath.moveTo(bRight - l,bTop);
        rightPath.lineTo(bRight,bTop);
        rightPath.lineTo(bRight,bTop + l);
        bottomLeft = new Path();//左下
        bottomLeft.moveTo(bLeft,bBottom - l);
        bottomLeft.lineTo(bLeft,bBottom);
        bottomLeft.lineTo(bLeft + l,bBottom);
        mFourPath = new Path();//右下
        mFourPath.moveTo(bRight - l,bBottom);
        mFourPath.lineTo(bRight,bBottom);
        mFourPath.lineTo(bRight,bBottom - l);
    }
}
