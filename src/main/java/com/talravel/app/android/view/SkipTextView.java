/*
 * Adds one override to AppCompatTextView: isFocused answers true whatever the real focus is; the
 * constructors only pass through.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 标题/提示文字: 一直当作有焦点, 布局里设了 ellipsize="marquee" 的长文字会滚动显示。
 */
public class SkipTextView extends AppCompatTextView {

    public SkipTextView(Context context) {
        super(context);
    }

    public SkipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The real focus state is never consulted, so any code that asks this view whether it is
     * focused always gets true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
