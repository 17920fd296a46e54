package com.talravel.app.android._av7.motu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;

/**
 * 选中部位的遮罩---draws the mask picture (a local file) of the chosen part tinted over the model
 * and makes it blink while started, so the user sees which area was picked.
 */
public class MoTuMaskView extends View {
    private Bitmap bg_bitmap;
    private Paint paint;
    private int width, height;
    private boolean isStart;
    private ValueAnimator animator;

    public MoTuMaskView(Context context) {
        this(context, null);
    }

    public MoTuMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoTuMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColorFilter(new PorterDuffColorFilter(Color.argb(160, 255, 255, 255), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Loads the mask from its file path and scales it to width x height, the size of the model
     * area. A missing file or a size below 1 leaves the view empty.
     */
    public void setBitmapResource(String bgImage, int width, int height) {
        PrintUtilsJava.pringtLog("MoTuMaskView--->" + bgImage + "  " + width + "  " + height);
        if (TextUtils.isEmpty(bgImage) || width < 1 || height < 1) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(bgImage);
        if (source == null) {
            return;
        }
        this.width = width;
        this.height = height;
        bg_bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        if (bg_bitmap != source) {
            source.recycle();
        }
        postInvalidate();
    }

    public boolean isStart() {
        return isStart;
    }

    /** Starts the blinking (alpha 0 to 255 and back, repeated) until stopAnimolotpart. */
    public void startAnimMask() {
        isStart = true;
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 255);
            animator.setDuration(250);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    paint.setAlpha((Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        animator.start();
    }

    /** Stops the blinking and hides the mask. */
    public void stopAnimolotpart() {
        isStart = false;
        if (animator != null) {
            animator.cancel();
        }
        paint.setAlpha(0);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bg_bitmap == null) {
            return;
        }
        canvas.drawBitmap(bg_bitmap, 0, 0, paint);
    }
}
