/*
 * Handles a click on the time filter. It hides the new-or-time option container, then shows the
 * fragment's time popup at the same spot as the other filter popups. The popup is built once, with
 * the fragment's mCurrentDate at that moment, and kept in fragment.popuupWindow. Later clicks
 * therefore reuse the same instance and its selection listener.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7.view.ShoesTimeFilterPopupWindow
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils

internal class FilterTimeClickListener(val fragment:ShoesModePictureFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
        // Only the first click builds the popup and attaches FilterTimeSelectedListener; later
        // clicks just show it again.
        if (fragment.popuupWindow == null) {
            fragment.popuupWindow = ShoesTimeFilterPopupWindow(fragment.ktContext, fragment.mCurrentDate)
            fragment.popuupWindow?.showAtLocation(fragment.view!!.findViewById<LinearLayout>(R.id.root_view_3), Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f))
            fragment.popuupWindow?.setOnOptionSelectedListener(FilterTimeSelectedListener(this))

        } else {
            fragment.popuupWindow?.showAtLocation(fragment.view!!.findViewById<LinearLayout>(R.id.root_view_3), Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f))

        }
    }
}
