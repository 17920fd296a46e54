// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.charts.PieChart (not served here):
// draws the data set's slices (colours or gradients) from the rotation angle, with value texts,
// entry labels and an optional hole; a tap selects the slice under it (moved out by the selection
// shift) and tells the listener, a drag turns the chart when rotation is enabled, and animateY
// grows the slices in. Description and legend are not drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, drawEntryLabels = true, drawHole = true, rotationEnabled = true, highlightPerTap = true;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float entryLabelTextSize = 13f, rotationAngle = 270f, dragDecelerationFrictionCoef = 0.9f, phaseY = 1f;
    private int entryLabelColor = Color.WHITE;
    private int highlighted = -1;
    private float touchAngle, downX, downY;
    private boolean rotating;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** In dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Kept for the caller; a released drag stops at once in this stand-in. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the slices named by the highlights' x (entry index); null or empty selects none. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is used here, while the library can keep several slices
        // highlighted at once.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private List<PieEntry> entries() {
        IPieDataSet set = data == null ? null : data.getDataSet();
        return set == null ? null : set.getEntries();
    }

    private float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry e : entries) total += Math.abs(e.getValue());
        return total;
    }

    /** Works out the pie's square and returns its radius. */
    private float layoutOval() {
        float shift = data == null ? 0 : dp(data.getDataSet().getSelectionShift());
        float left = getPaddingLeft() + dp(offsetLeft) + shift, top = getPaddingTop() + dp(offsetTop) + shift;
        float right = getWidth() - getPaddingRight() - dp(offsetRight) - shift, bottom = getHeight() - getPaddingBottom() - dp(offsetBottom) - shift;
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        // Nothing at all is drawn when no data has been set, unlike the library's chart, which
        // writes its no-data text in that case.
        if (entries == null || entries.isEmpty()) return;
        IPieDataSet set = data.getDataSet();
        float total = total(entries);
        if (total <= 0) return;
        float radius = layoutOval();
        float cx = oval.centerX(), cy = oval.centerY(), hole = drawHole ? radius * 0.5f : 0;
        List<Integer> colors = set.getColors();
        List<GradientColor> gradients = set.getGradientColors();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float shift = i == highlighted ? dp(set.getSelectionShift()) : 0;
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            paint.setShader(null);
            paint.setColor(colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            if (gradients != null && !gradients.isEmpty()) {
                GradientColor g = gradients.get(i % gradients.size());
                paint.setShader(new LinearGradient(oval.left, oval.top, oval.right, oval.bottom, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
            }
            canvas.save();
            canvas.translate(dx, dy);
            canvas.drawArc(oval, angle, sweep, true, paint);
            canvas.restore();
            angle += sweep;
        }
        paint.setShader(null);
        // Only the hole is drawn here; by default the library also draws a semi-transparent ring
        // around the hole, which this stub leaves out.
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        angle = rotationAngle;
        float textRadius = drawHole ? (radius + hole) / 2 : radius * 0.7f;
        // Value and label texts are skipped until phaseY reaches 1, so they stay hidden during
        // animateY, while the library draws them as the slices grow.
        for (int i = 0; i < entries.size() && phaseY >= 1f; i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * textRadius, y = cy + (float) Math.sin(mid) * textRadius;
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean drawValue = data.isDrawValuesEnabled();
            if (drawValue) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                ValueFormatter formatter = data.getValueFormatter();
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(dp(data.getValueTextSize()));
                textPaint.setTypeface(data.getValueTypeface());
                canvas.drawText(formatter != null ? formatter.getPieLabel(value, entry) : String.valueOf(value), x, y, textPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setTypeface(null);
                canvas.drawText(entry.getLabel(), x, drawValue ? y + textPaint.getTextSize() * 1.2f : y, textPaint);
            }
            angle += sweep;
        }
    }

    private float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - oval.centerY(), x - oval.centerX()));
        return angle < 0 ? angle + 360 : angle;
    }

    /** The index of the slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        List<PieEntry> entries = entries();
        if (entries == null || entries.isEmpty()) return -1;
        float radius = layoutOval();
        double distance = Math.hypot(x - oval.centerX(), y - oval.centerY());
        // A tap inside the hole selects nothing here, unlike the library, whose tap handling
        // checks only the outer radius and so picks the slice at that angle.
        if (distance > radius || (drawHole && distance < radius * 0.5f)) return -1;
        float total = total(entries);
        float angle = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360, start = 0;
        for (int i = 0; i < entries.size(); i++) {
            start += Math.abs(entries.get(i).getValue()) / total * 360f;
            if (angle < start) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                layoutOval();
                touchAngle = angleOf(downX, downY) - rotationAngle;
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - downX, event.getY() - downY) > dp(8))) {
                    rotating = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    rotationAngle = angleOf(event.getX(), event.getY()) - touchAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating && highlightPerTap) {
                    int index = sliceAt(event.getX(), event.getY());
                    if (index < 0 || index == highlighted) {
                        highlighted = -1;
                        if (listener != null) listener.onNothingSelected();
                    } else {
                        highlighted = index;
                        if (listener != null) listener.onValueSelected(entries().get(index), new Highlight(index, 0));
                    }
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
