/*
 * One row of padding above and below lets the first and last items reach the middle slot, which
 * starts at paddingTop. When scrolling stops, settle finds the row nearest the middle. It either
 * smooth-scrolls that row into place, which ends in another idle state and another settle, or it
 * selects the row. select stores the position, restyles the rows and calls the listener. The wheel
 * adapter is wrapped in Rows, which forces every row to mItemHeight.
 */
package com.talravel.app.android._av7.view.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.app.android._av7.view.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a short list (three rows seen) that always settles with one row in the middle,
 * the selected one. The selected row's text takes the style's selected colour, size and weight;
 * the Holo skin draws a line above and below the middle row. The listener hears every change of
 * selection, whether by scrolling or by setSelection.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Text and line styles; sizes are in sp, -1 keeps the default. */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int holoBorderColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public boolean selectedTextBold;
    }

    /**
     * WHEEL_SIZE / 2 is 1, giving one row of padding on each side of the middle slot.
     */
    private static final int WHEEL_SIZE = 3;

    private final int mItemHeight;
    private final Paint mBorderPaint = new Paint();
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mWheelData = new ArrayList<>();
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private int mSelection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp per row. Example: density 3 gives 120 px rows and a 360 px tall wheel.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mBorderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDivider(null);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setClipToPadding(false);
        setPadding(0, mItemHeight * (WHEEL_SIZE / 2), 0, mItemHeight * (WHEEL_SIZE / 2));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Settling waits until the list is idle. refreshStyles runs on every scroll
                // callback so the highlight follows the rows.
                if (scrollState == SCROLL_STATE_IDLE) settle();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyles();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        // A new Rows wrapper is made on each call. The observer passes the wheel adapter's change
        // notifications on to the list.
        final Rows rows = new Rows();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rows.notifyDataSetChanged();
                }
            });
            // Hands the current data to the adapter, so data set before the adapter is kept.
            adapter.setData(mWheelData);
        }
        super.setAdapter(rows);
    }

    public BaseWheelAdapter<T> getWheelAdapter() {
        return mWheelAdapter;
    }

    public void setWheelData(List<T> data) {
        mWheelData = data == null ? new ArrayList<T>() : data;
        if (mWheelAdapter != null) mWheelAdapter.setData(mWheelData);
        // Keeps the stored selection in range. It neither moves the list nor calls the listener.
        if (mSelection >= mWheelData.size()) mSelection = 0;
    }

    public List<T> getWheelData() {
        return mWheelData;
    }

    public void setSkin(Skin skin) {
        mSkin = skin == null ? Skin.None : skin;
        invalidate();
    }

    public Skin getSkin() {
        return mSkin;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        refreshStyles();
        invalidate();
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** Puts the row at position in the middle and reports it. */
    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= mWheelData.size()) return;
        // With y 0 the row's top lands at paddingTop, which is the middle slot. The listener is
        // then called even if the position is unchanged.
        super.setSelectionFromTop(position, 0);
        select(position);
    }

    public int getSelection() {
        return mSelection;
    }

    public T getCurrentItem() {
        // Gives null when there is no item at the selection, for example with empty data.
        return mSelection < mWheelData.size() ? mWheelData.get(mSelection) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always three rows, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The lines mark the top and bottom of the middle slot and are drawn after the children,
        // so they lie over the rows.
        if (mSkin == Skin.Holo) {
            mBorderPaint.setColor(mStyle.holoBorderColor != -1 ? mStyle.holoBorderColor : Color.parseColor("#C9CCCF"));
            float top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, mBorderPaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mBorderPaint);
        }
    }

    /** The row whose middle is nearest the wheel's middle, scrolled exactly there. */
    private void settle() {
        if (getChildCount() == 0) return;
        // The middle of the middle slot. Example with 120 px rows: 120 + 60 = 180.
        int center = getPaddingTop() + mItemHeight / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        int bestTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (d < bestDistance) {
                bestDistance = d;
                // Child indexes count from the first visible row, so this adds
                // getFirstVisiblePosition to get the adapter position.
                best = getFirstVisiblePosition() + i;
                bestTop = child.getTop();
            }
        }
        if (best < 0) return;
        if (bestTop != getPaddingTop()) {
            // Example: bestTop 150 and paddingTop 120 scroll by 30 over 150 ms. The selection
            // waits for the settle at the next idle.
            smoothScrollBy(bestTop - getPaddingTop(), 150);
            return;
        }
        // Only a changed row is reported, so repeated idles do not call the listener again.
        if (best != mSelection) select(best);
    }

    private void select(int position) {
        mSelection = position;
        refreshStyles();
        if (mListener != null) mListener.onItemSelected(position, mWheelData.get(position));
    }

    private void refreshStyles() {
        int center = getPaddingTop() + mItemHeight / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The middle row is the one that covers the centre pixel.
            boolean middle = child.getTop() <= center && child.getBottom() > center;
            TextView text = findText(child);
            if (text == null) continue;
            int color = middle ? mStyle.selectedTextColor : mStyle.textColor;
            int size = middle ? mStyle.selectedTextSize : mStyle.textSize;
            // A value of -1 leaves the view's own colour or size.
            if (color != -1) text.setTextColor(color);
            if (size != -1) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            // Other rows are reset to normal, so a recycled row loses the bold.
            text.setTypeface(null, middle && mStyle.selectedTextBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The wheel adapter's rows, each one wheel row high. */
    private class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            // With no wheel adapter the list shows no rows.
            return mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mWheelAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = mWheelAdapter.getView(position, convertView, parent);
            // Replaces the row's own layout params, so each row is exactly one wheel row high.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            return row;
        }
    }
}
