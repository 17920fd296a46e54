/*
 * Extends SimpleDraweeView with a transform matrix that onDraw applies before drawing the image,
 * so pinch gestures scale it and, once it is enlarged, drags move it. onTouchEvent feeds every
 * event to the scale detector and forwards events to the gesture detector only while no pinch is
 * in progress. mCurrentScale tracks the zoom: panning is allowed only above 1, and a pinch back to
 * 1 or below resets the matrix.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.apkfuns.logutils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zoomable2DraweeView
 * 支持双指缩放、放大后拖动、单击和长按回调的 SimpleDraweeView
 */
public class Zoomable2DraweeView extends SimpleDraweeView {

    private Matrix mCurrentMatrix;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Holds the product of all scale factors applied since the last reset; 1.0 means unzoomed.
     */
    private float mCurrentScale = 1.0f;
    /**
     * Set to the view centre on the first pinch and kept after that, since reset leaves them
     * unchanged.
     */
    private float mMidX,mMidY; // 缩放时候的中心点
    private OnLongPressListener mLongPressListener;
    private OnClickListener mClickListener;


    public Zoomable2DraweeView(Context context) {

        this(context,null);
    }

    public Zoomable2DraweeView(Context context, AttributeSet attrs) {

        this(context,attrs,0);
    }

    public Zoomable2DraweeView(Context context, AttributeSet attrs,
                              int defStyle) {

        super(context,attrs, defStyle);

        init();
    }



    private void init()
    {
        mScaleDetector = new ScaleGestureDetector(getContext(), mScaleListener);
        mCurrentMatrix =  new Matrix();

        mGestureDetector = new GestureDetector(getContext(),mGestureListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {

        // Saving and restoring around concat keeps the zoom matrix from affecting anything drawn
        // on this canvas after the image.
        int restore = canvas.save();
        canvas.concat(this.mCurrentMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(restore);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        mScaleDetector.onTouchEvent(event);
        LogUtils.e("ZoomableDraweeView: " + mScaleDetector.isInProgress());
        // Keeping the gesture detector out during a pinch stops two-finger movement from also
        // panning or firing taps.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void reset()
    {
        mCurrentMatrix.reset();
        mCurrentScale = 1.0f;
        invalidate();
    }
    public void setCurrentScale() {
           // Doubles the tracked scale (2 becomes 4) to match the fixed 2x post-scale about the
           // view centre.
           mCurrentScale = mCurrentScale+mCurrentScale*1.0f;
           mCurrentMatrix.postScale(2f, 2f, getWidth() / 2f, getHeight() / 2f);
           invalidate();
    }

    public void setOnLongPressListener(OnLongPressListener listener)
    {
        mLongPressListener = listener;
    }
    /**
     * Takes this class's own OnClickListener type, so it overloads View's setter rather than
     * replacing it. The callback fires from onSingleTapConfirmed.
     */
    public void setOnClickListener(OnClickListener listener)
    {
        mClickListener = listener;
    }

    public interface OnLongPressListener
    {
        void onLongPress();
    }
    public interface OnClickListener
    {
        void onClick();
    }


    GestureDetector.SimpleOnGestureListener mGestureListener =
    new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if(mLongPressListener!=null)
            {
                mLongPressListener.onLongPress();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if(mClickListener!=null)
            {
                mClickListener.onClick();

            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.e("ZoomableDraweeView:onScroll双击了");

            // 放大状态下才允许拖动
            if (mCurrentScale > 1) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                mCurrentMatrix.postTranslate(-distanceX, -distanceY);
                invalidate();
            }
            return true;
        }

    };


        ScaleGestureDetector.OnScaleGestureListener mScaleListener =
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // For example, a current scale of 1.5 and a factor of 1.2 give 1.8 and a further 1.2x
            // post-scale. A factor of 0.6 gives 0.9, which goes to reset.
            float newScale = mCurrentScale * scaleFactor;
            if (newScale > 1) {
                if (mMidX == 0) {
                    mMidX = getWidth() / 2f;
                }
                if (mMidY == 0) {
                    mMidY = getHeight() / 2f;
                }
                mCurrentScale = newScale;
                mCurrentMatrix.postScale(scaleFactor, scaleFactor, mMidX, mMidY);
                LogUtils.e("scaleFactor:" + scaleFactor + "---newScale:" + newScale + "---mMidX:" + mMidX + "---mMidY" + mMidY);
                invalidate();
            } else {
                // 缩小到原始尺寸以下时恢复原状
                // A pinch reaching 1 or below clears the pan offset as well as the scale.
                reset();
            }
            return true;
        }

    };



}
