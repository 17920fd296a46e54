/*
 * PopupWindow dismiss listener with an empty onDismiss, so a dismissal does nothing extra.
 */
package com.talravel.app.android._view.home

import android.widget.PopupWindow

internal object FindPageFragmentNew737ShowChannlePopupWindow1 : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }

}
