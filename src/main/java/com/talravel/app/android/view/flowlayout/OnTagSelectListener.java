/*
 * Callback handed a FlowTagLayout and the list of selected positions.
 */
package com.talravel.app.android.view.flowlayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectPosList);
}
