/*
 * Holds the labels, the values by label and the y ticks passed to setValue, and maps them to
 * pixels with fixed dp spacings. onDraw draws the ticks and grid first, then the line, points and
 * labels clipped to the right of the y axis. A GestureDetector feeds drags to scrollChart, which
 * clamps mOffsetX, and feeds taps to pointAt. Centring needs a width, so setValue defers initXInit
 * with post while the width is 0.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A line chart of one count per x label (e.g. pictures per season), with the y ticks given. It
 * scrolls sideways when the points do not fit; tapping a point selects it (drawn larger, its label
 * highlighted) and reports its index.
 */
public class ChartView extends View {

    public interface OnPointClickedListener {
        void onPointClicked(int point);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FF8023");
    private static final int LINE_COLOR = Color.parseColor("#333333");
    private static final int GRID_COLOR = Color.parseColor("#EEEEEE");
    private static final int TEXT_COLOR = Color.parseColor("#999999");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final GestureDetector mGestureDetector;
    /**
     * Pixels per dp, used for every size below; at density 2 the axis is 80 px wide and points are
     * 128 px apart.
     */
    private final float mDensity;

    private List<String> mXLabels = new ArrayList<>();
    private Map<String, Integer> mValues = new HashMap<>();
    private List<Integer> mYTicks = new ArrayList<>();
    private int mSelected;
    /**
     * Horizontal scroll in px, kept by scrollChart between a minimum of 0 or less and 0.
     */
    private float mOffsetX;
    private OnPointClickedListener mListener;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setColor(LINE_COLOR);
        mGridPaint.setStrokeWidth(Math.max(1f, mDensity / 2));
        mGridPaint.setColor(GRID_COLOR);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(TEXT_COLOR);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture, so
                // scrolls and taps are seen.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollChart(-distanceX);
                // Once a drag scrolls the chart, the parent may no longer intercept this gesture,
                // so an enclosing scroll view does not take it over.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int hit = pointAt(e.getX(), e.getY());
                if (hit >= 0) {
                    mSelected = hit;
                    invalidate();
                    if (mListener != null) mListener.onPointClicked(hit);
                }
                return true;
            }
        });
    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        mListener = listener;
    }

    /** Selects the point at position (without telling the listener). */
    public void setInitPosition(int position) {
        mSelected = Math.max(0, position);
        invalidate();
    }

    /** With true, scrolls so the selected point is in the middle (as far as the chart allows). */
    public void initXInit(boolean toSelected) {
        if (!toSelected) {
            mOffsetX = 0;
        } else {
            float plotWidth = getWidth() - axisWidth();
            mOffsetX = 0;
            // Resets the offset, then scrolls the centre of the selected point to the middle of
            // the plot. At density 2, with a 640 px plot and point 5, dx = 320 - (64 + 640) =
            // -384, which scrollChart keeps within bounds.
            scrollChart(plotWidth / 2f - (interval() / 2f + mSelected * interval()));
        }
        invalidate();
    }

    /**
     * xLabels in order; values by label; yTicks from the bottom (the last is the top of the chart).
     */
    public void setValue(Map<String, Integer> values, List<String> xLabels, List<Integer> yTicks) {
        mValues = values == null ? new HashMap<String, Integer>() : values;
        mXLabels = xLabels == null ? new ArrayList<String>() : xLabels;
        mYTicks = yTicks == null ? new ArrayList<Integer>() : yTicks;
        // A selection beyond the new labels goes back to the first point.
        if (mSelected >= mXLabels.size()) mSelected = 0;
        // Before layout, getWidth() is 0 and the centring would come out wrong, so the call is
        // posted to run later.
        if (getWidth() > 0) {
            initXInit(mSelected > 0);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    initXInit(mSelected > 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to the screen width; any height that is not exact
        // becomes 220 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (220 * mDensity);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float axis = axisWidth();
        float top = plotTop();
        float bottom = plotBottom();
        int maxTick = maxTick();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();

        // y ticks and grid lines
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setColor(TEXT_COLOR);
        for (Integer tick : mYTicks) {
            float y = yOf(tick == null ? 0 : tick, maxTick, top, bottom);
            canvas.drawLine(axis, y, getWidth(), y, mGridPaint);
            // Shifting the baseline by half of ascent plus descent centres the tick text
            // vertically on its grid line.
            canvas.drawText(String.valueOf(tick), axis - 6 * mDensity, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }

        canvas.save();
        // Clips to the right of the axis so scrolled points and labels do not draw over the tick
        // column.
        canvas.clipRect(axis, 0, getWidth(), getHeight());
        mPath.reset();
        for (int i = 0; i < mXLabels.size(); i++) {
            float x = xOf(i);
            float y = yOf(valueOf(i), maxTick, top, bottom);
            if (i == 0) mPath.moveTo(x, y);
            else mPath.lineTo(x, y);
        }
        canvas.drawPath(mPath, mLinePaint);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mXLabels.size(); i++) {
            float x = xOf(i);
            float y = yOf(valueOf(i), maxTick, top, bottom);
            boolean selected = i == mSelected;
            mPointPaint.setColor(selected ? SELECTED_COLOR : LINE_COLOR);
            canvas.drawCircle(x, y, (selected ? 5 : 3) * mDensity, mPointPaint);
            mTextPaint.setColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            String label = mXLabels.get(i);
            canvas.drawText(label == null ? "" : label, x, bottom + 20 * mDensity, mTextPaint);
            if (selected) {
                canvas.drawText(String.valueOf(valueOf(i)), x, y - 10 * mDensity, mTextPaint);
            }
        }
        canvas.restore();
    }

    private void scrollChart(float dx) {
        float plotWidth = getWidth() - axisWidth();
        float content = mXLabels.size() * interval();
        // Content wider than the plot gives a negative minimum. For example, 10 points at 128 px
        // make 1280 px, so in a 640 px plot the offset stays within -640 to 0; content that fits
        // allows only 0.
        float min = Math.min(0, plotWidth - content);
        mOffsetX = Math.max(min, Math.min(0, mOffsetX + dx));
        invalidate();
    }

    private int pointAt(float x, float y) {
        float radius = 20 * mDensity;
        int maxTick = maxTick();
        for (int i = 0; i < mXLabels.size(); i++) {
            float px = xOf(i);
            // Points scrolled left of the axis are clipped away, so they cannot be hit.
            if (px < axisWidth()) continue;
            float py = yOf(valueOf(i), maxTick, plotTop(), plotBottom());
            boolean onPoint = Math.abs(px - x) < radius && Math.abs(py - y) < radius;
            // A tap below the plot within half an interval of a point's x selects that point by
            // its label; the first match in order wins.
            boolean onLabel = Math.abs(px - x) < interval() / 2f && y > plotBottom();
            if (onPoint || onLabel) return i;
        }
        return -1;
    }

    private int valueOf(int i) {
        Integer v = mValues.get(mXLabels.get(i));
        // A label with no value counts as 0.
        return v == null ? 0 : v;
    }

    private int maxTick() {
        // Starts at 1 so yOf never divides by zero, even with no ticks.
        int max = 1;
        for (Integer t : mYTicks) if (t != null && t > max) max = t;
        return max;
    }

    private float xOf(int i) {
        // Point i is centred in its own interval; at density 2 with no scroll, point 0 sits at 80
        // + 64 = 144 px and point 1 at 272 px.
        return axisWidth() + interval() / 2f + i * interval() + mOffsetX;
    }

    private float yOf(int value, int maxTick, float top, float bottom) {
        // Maps the value linearly from bottom (0) to top (maxTick), capped at the top; value 5
        // with maxTick 10 sits halfway between.
        return bottom - (bottom - top) * Math.min(1f, value / (float) maxTick);
    }

    private float axisWidth() {
        return 40 * mDensity;
    }

    private float interval() {
        return 64 * mDensity;
    }

    private float plotTop() {
        return 24 * mDensity;
    }

    private float plotBottom() {
        // Leaves 36 dp under the plot for the x labels.
        return getHeight() - 36 * mDensity;
    }
}
