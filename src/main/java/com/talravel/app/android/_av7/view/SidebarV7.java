/*
 * Adds only a narrower listener type. The setter hands it to Sidebar's setter, which accepts it
 * because it extends Sidebar's listener interface.
 */
package com.talravel.app.android._av7.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talravel.app.android.view.Sidebar;

/**
 * The v7 screens' letter index; it works as {@link Sidebar}.
 */
public class SidebarV7 extends Sidebar {

    public interface OnTouchTextPositionChangedListener extends Sidebar.OnTouchTextPositionChangedListener {
    }

    public SidebarV7(Context context) {
        super(context);
    }

    public SidebarV7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchTextListener(OnTouchTextPositionChangedListener listener) {
        super.setOnTouchTextListener(listener);
    }
}
