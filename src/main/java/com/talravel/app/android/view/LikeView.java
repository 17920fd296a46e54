/*
 * Animates a heart and a points label that rise and fade out. startViewMotion, or start, runs a
 * two-second ValueAnimator from 0 to 1 and stores its value in mProgress. Each update redraws, and
 * onDraw derives the heart's height and the alpha of both heart and text from that value. When the
 * animator ends, the view hides itself, resets progress and calls the finish listener. Starting
 * does not make the view visible again, so a caller reusing it must set it VISIBLE first.
 */
package com.talravel.app.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 点赞/签到获得积分的动画: 一颗红心带着积分文字 (如 "+1") 向上飘起并淡出, 结束后隐藏自己。
 */
public class LikeView extends View {

    /**
     * Length of one animation, in milliseconds.
     */
    private static final long DURATION = 2000L;

    private final Paint mHeartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private String mIntegral = "";
    /** 动画进度 0..1 */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnAnimationfinishListener mFinishListener;

    /** 动画结束 (View 已设为 GONE) 时回调 */
    public interface OnAnimationfinishListener {
        void onAnimationfinish();
    }

    public void setOnAnimationfinishListener(OnAnimationfinishListener listener) {
        mFinishListener = listener;
    }

    /** 把 View 拉高到 200dp, 心形飘起的距离随之变长 */
    public void setViewHight() {
        // 200dp in pixels. When layout params exist the height is forced; otherwise only a minimum
        // height is set.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = h;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(h);
        }
    }

    /** 同 startViewMotion */
    public void start() {
        startViewMotion();
    }

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeartPaint.setColor(Color.parseColor("#FF3B73"));
        mHeartPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.parseColor("#FF3B73"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /** 心形上方显示的积分文字, 如 "+5" */
    public void setIntegral(String integral) {
        mIntegral = integral == null ? "" : integral;
        invalidate();
    }

    /** 开始向上飘起的动画, 结束后 View 设为 GONE */
    public void startViewMotion() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd. Without
            // this, a restart would hide the view and call the finish listener.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs when onDetachedFromWindow cancels the animator, so the listener
                // is called on detach too.
                setVisibility(GONE);
                mProgress = 0f;
                if (mFinishListener != null) {
                    mFinishListener.onAnimationfinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling stops updates to a detached view; its end listener still runs.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Alpha falls linearly from 255 at the start to 0 at the end.
        int alpha = (int) (255 * (1f - mProgress));
        // The heart's size is a third of the shorter side.
        float size = Math.min(w, h) / 3f;
        float cx = w / 2f;
        // The centre starts at 65% of the height and rises by 30%, ending at 35%; e.g. in a
        // 600px-tall view it moves from 390px to 210px. A taller view from setViewHight therefore
        // gives a longer climb.
        float cy = h * 0.65f - mProgress * h * 0.3f;

        mHeart.reset();
        // The outline runs as two cubic curves from the bottom point, around each lobe to the
        // notch at cy - size/2, and back.
        mHeart.moveTo(cx, cy + size / 2);
        mHeart.cubicTo(cx - size, cy - size / 4, cx - size / 2, cy - size, cx, cy - size / 2);
        mHeart.cubicTo(cx + size / 2, cy - size, cx + size, cy - size / 4, cx, cy + size / 2);
        mHeart.close();
        mHeartPaint.setAlpha(alpha);
        canvas.drawPath(mHeart, mHeartPaint);

        mTextPaint.setAlpha(alpha);
        // The text baseline sits a quarter of size above the notch, so the label rides just over
        // the heart and fades with it.
        canvas.drawText(mIntegral, cx, cy - size * 0.75f, mTextPaint);
    }
}
