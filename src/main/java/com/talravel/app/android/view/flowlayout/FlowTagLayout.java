/*
 * Builds its children from a ListAdapter in reloadData and rebuilds all of them whenever the
 * adapter reports a change. Children go left to right, and a new line starts when the next child's
 * margin box would pass the right padding. onMeasure and onLayout walk the children with the same
 * wrapping rule; onMeasure also records the line count that onLayout reports to
 * OLayoutFinishChildLine. mCheckedTagArray, keyed by adapter position, holds the selection across
 * reloads, and onTagClicked updates it together with each child's selected flag.
 */
package com.talravel.app.android.view.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: 子 View 由 ListAdapter 提供, 一行放不下就换行。
 * 选择模式 {@link #setTagCheckedMode(int)}: 0 不可选, 1 单选, 2 多选; 选中的标签 setSelected(true)。
 * {@link #setShowLineNumber(int)} 限制显示的行数 (小于 1 为不限)。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mObserver;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * A position already present keeps its value through a reload, so an adapter refresh doesn't
     * reset what the user picked; positions with no entry get their initial value in reloadData.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    private OLayoutFinishChildLine mLayoutFinishChildLine;
    private int mShowLineNumber = -1;
    /**
     * When a limit is set this is not the total number of lines. Measuring stops one line past the
     * limit, so with a limit of 2 and five lines of tags it is 3, which tells the listener that
     * tags were cut off.
     */
    private int mLineCount;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED width never forces a wrap, so every tag goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0, lineHeight = 0, totalHeight = 0, usedWidth = 0, lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's spec with no width used, so a single tag
            // can take up the whole inner width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + cw > maxLineWidth) {
                if (lines > 0) {
                    // Once the limit is reached, the line that would start is counted but not
                    // measured, and the loop stops; the height of the last shown line is added
                    // after the loop.
                    if (mShowLineNumber > 0 && lines >= mShowLineNumber) {
                        lines++;
                        break;
                    }
                    totalHeight += lineHeight;
                }
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last open line, which no later child closed; with no visible children
        // lineHeight is 0 and the height is padding only.
        totalHeight += lineHeight;
        mLineCount = lines;

        // An AT_MOST width shrinks to the widest line plus padding, capped at the given size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Mirrors onMeasure's wrapping so that the lines here match the measured height; the
            // first child never wraps, even if it is wider than the space.
            if (line == 0) {
                line = 1;
            } else if (left + cw > maxRight) {
                line++;
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Children on lines past the limit get an empty rectangle, so they take no room, but
            // they stay attached and keep their click listeners.
            if (mShowLineNumber > 0 && line > mShowLineNumber) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        if (mLayoutFinishChildLine != null) {
            // Reported on every layout pass, using the count from the last measure.
            mLayoutFinishChildLine.onFinshLine(mLineCount);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are needed because onMeasure and onLayout cast every child's params to
        // MarginLayoutParams; checkLayoutParams makes addView convert any other type through
        // generateLayoutParams(LayoutParams).
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old observer stops a replaced adapter from reloading this layout.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mCheckedTagArray.clear();
        if (mAdapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /** 同 {@link #setAdapter(ListAdapter)}; 数据由 adapter 提供, data 只是它的数据列表。 */
    public void setAdapter(ListAdapter adapter, List<?> data) {
        setAdapter(adapter);
    }

    private void reloadData() {
        // Each reload drops every child and calls getView with no view to reuse, so every tag is a
        // fresh view.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            if (mCheckedTagArray.indexOfKey(i) < 0) {
                // The adapter is asked for an initial selection only when selection is on and it
                // implements OnInitSelectedPosition. Because this runs only for positions with no
                // entry yet, setTagCheckedMode must be called before setAdapter for it to apply.
                boolean initSelected = mTagCheckMode != FLOW_TAG_CHECKED_NONE
                        && mAdapter instanceof OnInitSelectedPosition
                        && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
                // In single mode only the first position the adapter marks is kept; if positions 1
                // and 3 both answer true, 3 is stored as false.
                if (initSelected && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && getSelectedPositions().size() > 0) {
                    initSelected = false;
                }
                mCheckedTagArray.put(i, initSelected);
            }
            child.setSelected(mCheckedTagArray.get(i));
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(child, position);
                }
            });
        }
    }

    private void onTagClicked(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Reading the old value before clearing lets a tap on the checked tag uncheck it,
            // which leaves nothing selected.
            boolean wasChecked = mCheckedTagArray.get(position);
            for (int j = 0; j < getChildCount(); j++) {
                mCheckedTagArray.put(j, false);
                getChildAt(j).setSelected(false);
            }
            mCheckedTagArray.put(position, !wasChecked);
            child.setSelected(!wasChecked);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            child.setSelected(checked);
        }
        // The click listener runs in every mode, including none, after the selection has been
        // updated.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, child, position, tagText(child, position));
        }
        if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getSelectedPositions());
        }
    }

    private List<Integer> getSelectedPositions() {
        List<Integer> list = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so the select listener gets positions in
        // ascending order; entries stored as false are skipped.
        for (int k = 0; k < mCheckedTagArray.size(); k++) {
            if (mCheckedTagArray.valueAt(k)) {
                list.add(mCheckedTagArray.keyAt(k));
            }
        }
        return list;
    }

    /** 标签的文字: 标签内第一个 TextView 的文字, 没有时用 adapter 的 item。 */
    private String tagText(View view, int position) {
        TextView tv = findTextView(view);
        if (tv != null) {
            return tv.getText().toString();
        }
        return String.valueOf(mAdapter.getItem(position));
    }

    /**
     * Searches depth-first: a view that is itself a TextView wins; otherwise children are searched
     * in order, and the first match down any branch is returned.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    public void setTagCheckedMode(int tagMode) {
        // This neither reloads nor clears the selection; it changes how later clicks and later
        // initial selections behave.
        this.mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    /** 最多显示 lineNumber 行, 小于 1 为不限。 */
    public void setShowLineNumber(int lineNumber) {
        // Relayout happens only on a real change; the limit affects measuring and layout, not the
        // children themselves, so no reload is needed.
        if (mShowLineNumber != lineNumber) {
            mShowLineNumber = lineNumber;
            requestLayout();
        }
    }

    public void setOLayoutFinishChildLine(OLayoutFinishChildLine listener) {
        this.mLayoutFinishChildLine = listener;
    }

    /** 每次布局完成后报告标签占的行数。 */
    public interface OLayoutFinishChildLine {
        void onFinshLine(int count);
    }
}
