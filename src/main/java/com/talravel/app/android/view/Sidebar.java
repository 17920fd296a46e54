/*
 * Draws 27 index labels stacked in equal cells down its height and turns touches into letters.
 * Down and move events map the touch's y to a cell, bold that letter and pass it to onLetter once
 * for each change of cell; up or cancel clears the highlight and the tinted background. onLetter
 * gives the listener priority, and the ListView from setListView is used only when no listener is
 * set.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index at the side of a list (A to Z, then #). Touching or sliding over a letter
 * reports it to the listener; without a listener, a list whose adapter is a SectionIndexer jumps
 * to that letter's section.
 */
public class Sidebar extends View {

    public interface OnTouchTextPositionChangedListener {
        void onTouchTextPositionChanged(String text);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchTextPositionChangedListener mListener;
    private ListView mListView;
    /**
     * -1 means no letter is touched; onDraw bolds the letter at this index, and onTouchEvent
     * compares against it so that each letter is reported only once while the finger stays in its
     * cell.
     */
    private int mTouchedIndex = -1;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setOnTouchTextListener(OnTouchTextPositionChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mTouchedIndex);
            // Centres the text in its cell: ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline down. With a 540-pixel height each cell is 20 pixels
            // tall, and letter 0 is centred around y 10.
            float baseline = cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#1A000000"));
                // Example: height 540 and y 275 give 275 / 540 * 27 = 13.75, cast to 13 ("N"); a y
                // above the view or at its bottom edge is clamped into 0..26 on the next line.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    onLetter(LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mTouchedIndex = -1;
                invalidate();
                return true;
            // Returning true for every action keeps the rest of the gesture coming to this view.
            default:
                return true;
        }
    }

    private void onLetter(String letter) {
        if (mListener != null) {
            mListener.onTouchTextPositionChanged(letter);
            return;
        }
        if (mListView == null) return;
        ListAdapter adapter = mListView.getAdapter();
        if (!(adapter instanceof SectionIndexer)) return;
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        if (sections == null) return;
        // Sections are compared with the letter by their string form, so a letter with no matching
        // section leaves the list where it is.
        for (int i = 0; i < sections.length; i++) {
            if (letter.equals(String.valueOf(sections[i]))) {
                mListView.setSelection(indexer.getPositionForSection(i));
                return;
            }
        }
    }
}
