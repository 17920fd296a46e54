/*
 * Declares one callback receiving the position of a menu item.
 */
package com.talravel.app.android.interf;

public interface SlidingMenuInface {
        public void slidingMenuListener(int itemPosition);
}
