/*
 * Callback that answers, for each int position, whether it is selected.
 */
package com.talravel.app.android.view.flowlayout;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
