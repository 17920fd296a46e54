/*
 * A single shared dismiss listener for the element popup; dismissing does nothing.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.widget.PopupWindow

internal object ElementPopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
