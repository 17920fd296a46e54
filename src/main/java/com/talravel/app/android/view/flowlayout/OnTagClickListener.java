/*
 * Callback receiving a FlowTagLayout, the clicked view, its position and text.
 */
package com.talravel.app.android.view.flowlayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position, String txt);
}
