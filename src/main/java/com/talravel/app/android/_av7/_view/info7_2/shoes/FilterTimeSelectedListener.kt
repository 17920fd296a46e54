/*
 * Applies a date chosen in the time popup. The fragment's time_between list is rebuilt with
 * exactly two entries, an empty string followed by the date. It then updates mCurrentDate,
 * requests a refresh and dismisses the shared popup.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.view.ShoesTimeFilterPopupWindow

internal class FilterTimeSelectedListener(val clickListener: FilterTimeClickListener) : ShoesTimeFilterPopupWindow.OnOptionSelectedListener {
    override fun onOptionSelected(date: String) {
        PrintlnUtils.pringLog("onOptionSelected--->$date")
        clickListener.fragment.time_between.clear()
        clickListener.fragment.time_between.add("")
        clickListener.fragment.time_between.add(date)
        clickListener.fragment.mCurrentDate =date
        // mRefresh is nullable; when it is null no refresh starts, but the popup is still
        // dismissed.
        clickListener.fragment.mRefresh?.autoRefresh()

        clickListener.fragment.popuupWindow?.dismiss()
    }
}
