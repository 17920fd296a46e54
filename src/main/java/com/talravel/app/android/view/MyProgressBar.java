/*
 * Horizontal ProgressBar: both shorter constructors chain down to the three-argument one, which
 * takes the platform's horizontal style as its default.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载进度条: 水平进度条 (setMax/setProgress)。
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // Without this default style attribute the bar would be drawn as the platform's spinning
        // indicator instead of a filling bar.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
