/*
 * Draws a toggle as a rounded track, whose colour is blended from COLOR_OFF to COLOR_ON, and a
 * white knob; both are placed by mFraction between 0 and 1. mOpened holds the logical state and
 * changes at once. mFraction follows it either instantly, through setOpened, or over 200 ms,
 * through the ValueAnimator that toggleSwitch starts. performClick decides what a tap does before
 * it hands on to the click listener.
 */
package com.talravel.app.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关。点击时: 没有 {@link OnStateChangedListener} 就自己切换状态, 再执行 OnClickListener
 * (点击监听里 isOpened() 已是新状态); 有监听时只把将要切到的状态告诉监听, 状态由调用方
 * (监听或点击监听) 用 toggleSwitch/setOpened 设置。toggleSwitch/setOpened 不回调监听。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD864");
    private static final int COLOR_OFF = Color.parseColor("#E3E3E3");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    /** 滑块位置 0 (关) .. 1 (开) */
    private float mFraction;
    /**
     * Kept so that a later setOpened or toggleSwitch can cancel a run still in progress; otherwise
     * the old animation's updates would keep overwriting mFraction.
     */
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets taps reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Without a size from the parent the switch asks for 52 by 32 dp; resolveSize keeps an
        // exact size and caps this request at an AT_MOST limit.
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean performClick() {
        boolean open = !mOpened;
        if (mListener == null) {
            toggleSwitch(open);
        } else if (open) {
            mListener.toggleToOn(this);
        } else {
            mListener.toggleToOff(this);
        }
        return super.performClick();
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** 直接设为开/关, 无动画 */
    public void setOpened(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpened = opened;
        mFraction = opened ? 1f : 0f;
        invalidate();
    }

    /** 以动画切换到开/关 */
    public void toggleSwitch(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // isOpened reports the new state from here on, even while the knob is still moving.
        mOpened = opened;
        // The animation starts from the current mFraction, not from 0 or 1, so a tap during a
        // running animation turns the knob back from where it is.
        mAnimator = ValueAnimator.ofFloat(mFraction, opened ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float r = h / 2f;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mixColor(COLOR_OFF, COLOR_ON, mFraction));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The knob centre runs from left + r to left + w - r; for a 100 by 40 track, r is 20 and
        // cx goes from 20 to 80 past the left padding as mFraction goes from 0 to 1.
        float cx = left + r + (w - 2 * r) * mFraction;
        mPaint.setColor(Color.WHITE);
        // The knob radius is 2 dp smaller than the track's half height, which leaves a ring of
        // track colour around the knob.
        canvas.drawCircle(cx, top + r, r - inset, mPaint);
    }

    private static int mixColor(int from, int to, float f) {
        // Each channel is interpolated linearly and then truncated: a channel going from 200 to
        // 100 at f 0.25 gives 200 + (-100) * 0.25 = 175.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int rr = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, rr, g, b);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
