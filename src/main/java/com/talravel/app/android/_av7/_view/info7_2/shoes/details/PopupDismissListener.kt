/*
 * Dismiss listener for a PopupWindow; onDismiss does nothing.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.widget.PopupWindow

internal class PopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
