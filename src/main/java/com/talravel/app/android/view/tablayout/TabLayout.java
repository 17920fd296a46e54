package com.talravel.app.android.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The design library's TabLayout whose selection bar can have a fixed width, centred under the
 * selected tab, instead of the tab's full width.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The selection bar becomes width pixels wide (its colour and height stay as set). */
    public void setSelectedTabIndicatorWidth(int width) {
        setSelectedTabIndicator(new CenteredBarDrawable(width));
    }

    /** A bar of a fixed width in the middle of its bounds, in the tint the TabLayout gives it. */
    private static class CenteredBarDrawable extends Drawable {
        private final int mWidth;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CenteredBarDrawable(int width) {
            mWidth = width;
            mPaint.setColor(Color.BLACK);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            int w = Math.min(mWidth, b.width());
            int left = b.centerX() - w / 2;
            canvas.drawRect(left, b.top, left + w, b.bottom, mPaint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (tint != null) mPaint.setColor(tint.getDefaultColor());
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
