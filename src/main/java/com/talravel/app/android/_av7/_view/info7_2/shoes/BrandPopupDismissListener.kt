/*
 * A single shared dismiss listener for the brand popup; dismissing does nothing.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.widget.PopupWindow

/**
 * 品牌选择列表POP的关闭监听
 */
internal object  BrandPopupDismissListener: PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
