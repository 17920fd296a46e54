/*
 * Shows a bitmap scaled to fit and centred in the view, dims the image outside a rectangular crop
 * frame, and lets touches move or resize that frame. The image rectangle and frame are both kept
 * in view coordinates. They are computed lazily in onDraw once the view has a size. onTouchEvent
 * picks a mode on touch-down and applies each move's delta through moveFrame, which keeps the
 * frame inside the image and at least 40dp on a side. getCropImage scales the frame back to bitmap
 * pixels.
 */
package com.talravel.app.android._av7.view.crop_iamge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a movable crop frame (FloatDrawable) over it. Dragging
 * inside the frame moves it, dragging a corner resizes it; the frame stays on the image. When the
 * finger is lifted the listener's onMoverListner is called; getCropImage reports the frame in
 * bitmap pixels through onImageCropcoordinate and returns the cropped part.
 */
public class CropImageView extends View {
    /**
     * Touch modes: NONE means the current gesture is ignored, MOVE drags the whole frame, and each
     * corner mode resizes from that corner.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private Bitmap mBitmap;
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF mImageRect = new RectF();
    /** The crop frame, in view coordinates. */
    private final RectF mFrame = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Black at alpha 120 of 255, drawn over the image outside the frame.
     */
    private final Paint mShadePaint = new Paint();
    private FloatDrawable mFloatDrawable;
    /**
     * Requested frame size, already converted from dp to pixels.
     */
    private int mCropWidth, mCropHeight;
    /**
     * False until layoutImage has run for the current bitmap and view size; setDrawable and
     * onSizeChanged clear it, and touches are ignored until onDraw rebuilds the layout.
     */
    private boolean mFrameReady;
    private int mMode = NONE;
    /**
     * The previous touch point, so each move applies only the distance travelled since the last
     * event.
     */
    private float mLastX, mLastY;
    private OnFloatDrawableMoverListner mListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFloatDrawable = new FloatDrawable(context);
        mShadePaint.setColor(Color.argb(120, 0, 0, 0));
    }

    /**
     * Shows bitmap and places a cropWidth x cropHeight dp frame in its middle (smaller if the
     * image is smaller).
     */
    public void setDrawable(Bitmap bitmap, int cropWidth, int cropHeight) {
        mBitmap = bitmap;
        mCropWidth = dp2px(cropWidth);
        mCropHeight = dp2px(cropHeight);
        mFrameReady = false;
        requestLayout();
        invalidate();
    }

    public void setOnFloatDrawableMoverListner(OnFloatDrawableMoverListner listener) {
        mListener = listener;
    }

    /**
     * Reports the frame in bitmap pixels to onImageCropcoordinate and returns that part of the
     * bitmap, or null while no bitmap is set.
     */
    public Bitmap getCropImage() {
        if (mBitmap == null || mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return null;
        }
        // Maps view distances back to bitmap pixels; one factor serves both axes because
        // layoutImage keeps the aspect ratio. For example, a 2000px-wide bitmap shown 500px wide
        // gives 4, so a frame 50px right of the image edge starts at bitmap x 200.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, (int) ((mFrame.left - mImageRect.left) * scale));
        int top = Math.max(0, (int) ((mFrame.top - mImageRect.top) * scale));
        // Width and height are clipped so the rectangle does not run past the bitmap's right or
        // bottom edge.
        int width = Math.min(mBitmap.getWidth() - left, (int) (mFrame.width() * scale));
        int height = Math.min(mBitmap.getHeight() - top, (int) (mFrame.height() * scale));
        // The listener hears the rectangle before the size check below, so it can receive a zero
        // width or height.
        if (mListener != null) {
            mListener.onImageCropcoordinate(left, top, width, height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Prefers the bitmap's own pixel size, limited by what the parent allows.
        setMeasuredDimension(resolveSize(mBitmap.getWidth(), widthMeasureSpec), resolveSize(mBitmap.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFrameReady = false;
    }

    /** Fits the bitmap into the view, centred, and centres the frame on it. */
    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // Uses the smaller ratio so the whole image fits; for example, a 1080x1500 view and a
        // 2000x1000 bitmap give min(0.54, 1.5) = 0.54, drawing it 1080x540 with a top offset of
        // 480.
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        float l = (getWidth() - w) / 2f;
        float t = (getHeight() - h) / 2f;
        mImageRect.set(l, t, l + w, t + h);
        // The frame is never larger than the shown image.
        float fw = Math.min(mCropWidth, w);
        float fh = Math.min(mCropHeight, h);
        mFrame.set(mImageRect.centerX() - fw / 2f, mImageRect.centerY() - fh / 2f, mImageRect.centerX() + fw / 2f, mImageRect.centerY() + fh / 2f);
        mFrameReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        // Layout is done here because the view's width and height are only known after measuring.
        if (!mFrameReady) layoutImage();
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        // Darkens the image outside the frame.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrame.top, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, mImageRect.right, mFrame.bottom, mShadePaint);
        // Frame edges are truncated to whole pixels for the drawable's bounds.
        mFloatDrawable.setBounds(new Rect((int) mFrame.left, (int) mFrame.top, (int) mFrame.right, (int) mFrame.bottom));
        mFloatDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the first layout has run, there is no frame to hit, so touches go to the default
        // handling.
        if (mBitmap == null || !mFrameReady) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = touchMode(x, y);
                mLastX = x;
                mLastY = y;
                // Keeps a scrolling parent from taking over the drag.
                if (mMode != NONE) getParent().requestDisallowInterceptTouchEvent(true);
                // A touch outside the frame and its corners returns false, so this view receives
                // no further events from that gesture.
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == NONE) return false;
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                moveFrame(dx, dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told only when a move or resize gesture ends, whether by lift or
                // by cancel.
                boolean moved = mMode != NONE;
                mMode = NONE;
                if (moved && mListener != null) {
                    mListener.onMoverListner();
                }
                return moved;
        }
        return super.onTouchEvent(event);
    }

    private int touchMode(float x, float y) {
        // Each corner has a hit square 24dp each side of it, checked before MOVE, so a touch
        // inside the frame near a corner resizes instead of moving. On a small frame the corners
        // overlap, and the earlier checks win.
        float slop = dp2px(24);
        if (Math.abs(x - mFrame.left) < slop && Math.abs(y - mFrame.top) < slop) return LEFT_TOP;
        if (Math.abs(x - mFrame.right) < slop && Math.abs(y - mFrame.top) < slop) return RIGHT_TOP;
        if (Math.abs(x - mFrame.left) < slop && Math.abs(y - mFrame.bottom) < slop) return LEFT_BOTTOM;
        if (Math.abs(x - mFrame.right) < slop && Math.abs(y - mFrame.bottom) < slop) return RIGHT_BOTTOM;
        if (mFrame.contains(x, y)) return MOVE;
        return NONE;
    }

    private void moveFrame(float dx, float dy) {
        // Smallest allowed frame side while resizing.
        float min = dp2px(40);
        switch (mMode) {
            case MOVE:
                // Clamps the delta so no edge leaves the image; for example, with the frame's left
                // edge 5px from the image's and dx -20, the frame moves only -5.
                dx = Math.max(mImageRect.left - mFrame.left, Math.min(dx, mImageRect.right - mFrame.right));
                dy = Math.max(mImageRect.top - mFrame.top, Math.min(dy, mImageRect.bottom - mFrame.bottom));
                mFrame.offset(dx, dy);
                break;
            case LEFT_TOP:
                // Each edge stays between the image border and a point 40dp from the opposite
                // edge.
                mFrame.left = Math.max(mImageRect.left, Math.min(mFrame.left + dx, mFrame.right - min));
                mFrame.top = Math.max(mImageRect.top, Math.min(mFrame.top + dy, mFrame.bottom - min));
                break;
            case RIGHT_TOP:
                mFrame.right = Math.min(mImageRect.right, Math.max(mFrame.right + dx, mFrame.left + min));
                mFrame.top = Math.max(mImageRect.top, Math.min(mFrame.top + dy, mFrame.bottom - min));
                break;
            case LEFT_BOTTOM:
                mFrame.left = Math.max(mImageRect.left, Math.min(mFrame.left + dx, mFrame.right - min));
                mFrame.bottom = Math.min(mImageRect.bottom, Math.max(mFrame.bottom + dy, mFrame.top + min));
                break;
            case RIGHT_BOTTOM:
                mFrame.right = Math.min(mImageRect.right, Math.max(mFrame.right + dx, mFrame.left + min));
                mFrame.bottom = Math.min(mImageRect.bottom, Math.max(mFrame.bottom + dy, mFrame.top + min));
                break;
        }
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnFloatDrawableMoverListner {
        /** The finger was lifted after moving or resizing the frame. */
        void onMoverListner();

        /** The frame in bitmap pixels, reported by getCropImage. */
        void onImageCropcoordinate(int left, int top, int width, int height);
    }
}
