/*
 * Declares one callback receiving a pager position and an int id.
 */
package com.talravel.app.android.interf;

public interface ClothesStyleChooseIntenerface {
    public void onStyleChangedListener(int pagerPosition,int id);
}
