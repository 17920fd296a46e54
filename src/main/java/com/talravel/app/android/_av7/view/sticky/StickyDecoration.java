/*
 * getItemOffsets reserves room above each item, and onDrawOver paints headers and dividers into
 * that room after the children are drawn, so headers cover the rows. Both ask the GroupListener
 * through getGroupName and isFirstInGroup, which compare a position's name with the one before it.
 * A StickyDecoration is only made through Builder. Its setters write straight into the fields and
 * paints of the one instance that build returns.
 */
package com.talravel.app.android._av7.view.sticky;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Group headers for a vertical list: the first item of each group (by {@link GroupListener})
 * gets a header of groupHeight above it, the other items a divider of divideHeight. The header of
 * the group at the top stays pinned until the next group's header pushes it up.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    /**
     * Pixels. With the default divider height of 0 there is no gap between rows and no divider is
     * drawn.
     */
    private int mGroupHeight = 120;
    private int mDivideHeight = 0;
    private int mTextSideMargin = 40;
    private boolean isCenter = false;
    private final Paint mGroupPaint = new Paint();
    private final Paint mDividePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        this.mGroupListener = groupListener;
        mGroupPaint.setColor(Color.parseColor("#48BDFF"));
        mDividePaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(50);
    }

    public boolean isCenter() {
        return isCenter;
    }

    /** true: header text centred; false: at textSideMargin from the left. */
    public void setCenter(boolean center) {
        isCenter = center;
    }

    private String getGroupName(int position) {
        // A null listener or a negative position (position - 1 for the first item) gives null,
        // which callers treat as no group.
        if (mGroupListener == null || position < 0) {
            return null;
        }
        return mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Example: names A, A, B at positions 0 to 2 give true, false, true.
        return position == 0 || !TextUtils.equals(name, getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position. It gets no offset from here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        } else {
            outRect.top = mDivideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        // Holds the last header name drawn in this pass, so a group gets at most one header per
        // frame.
        String drawnName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Child 0 always gets its group's header, even in the middle of a group. That header
            // is the pinned one.
            if (i == 0 || isFirstInGroup(position)) {
                if (TextUtils.equals(name, drawnName)) {
                    continue;
                }
                drawnName = name;
                // The header sits in the gap above the child but never higher than the top of the
                // list. Example: child 0 scrolled to top -300 with groupHeight 120 gives bottom
                // 120, a header from 0 to 120.
                int bottom = Math.max(mGroupHeight, child.getTop());
                if (i == 0 && position + 1 < itemCount) {
                    // The next group's header pushes this one up when it reaches it.
                    String next = getGroupName(position + 1);
                    // If the top child is the last of its group and its bottom is above the
                    // header's bottom, the header rides up with it. Example: groupHeight 120 and
                    // child bottom 80 draw the header from -40 to 80.
                    if (!TextUtils.equals(name, next) && child.getBottom() < bottom) {
                        bottom = child.getBottom();
                    }
                }
                drawHeader(c, name, left, right, bottom);
            } else if (mDivideHeight > 0) {
                c.drawRect(left, child.getTop() - mDivideHeight, right, child.getTop(), mDividePaint);
            }
        }
    }

    private void drawHeader(Canvas c, String name, int left, int right, int bottom) {
        int top = bottom - mGroupHeight;
        c.drawRect(left, top, right, bottom, mGroupPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the font's box in the header. Example with fm.top -46 and fm.bottom 13: the box
        // is 59, the spare space is (120 - 59) / 2 = 30.5, and the baseline is bottom - 43.5.
        float baseLine = bottom - (mGroupHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
        float x;
        if (isCenter) {
            // Leaves equal space on both sides of the measured text width.
            x = left + (right - left - mTextPaint.measureText(name)) / 2;
        } else {
            x = left + mTextSideMargin;
        }
        c.drawText(name, x, baseLine, mTextPaint);
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(GroupListener listener) {
            mDecoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            mDecoration.mGroupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            mDecoration.mDivideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        /** Typeface style, e.g. Typeface.BOLD (1). */
        public Builder setGroupTextBold(int style) {
            mDecoration.mTextPaint.setTypeface(Typeface.defaultFromStyle(style));
            // Any style with the BOLD bit, such as BOLD_ITALIC (3), also turns on fake bold. Other
            // styles turn it off.
            mDecoration.mTextPaint.setFakeBoldText((style & Typeface.BOLD) != 0);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            mDecoration.mTextPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            mDecoration.mTextSideMargin = margin;
            return this;
        }

        /** true: header text at textSideMargin from the left; false: centred. */
        public Builder isAlignLeft(boolean alignLeft) {
            // This and setCenter write the same flag, so the last call wins.
            mDecoration.isCenter = !alignLeft;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called later still change it.
         */
        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
