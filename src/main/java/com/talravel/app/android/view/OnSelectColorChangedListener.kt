/*
 * Callback that reports a view together with the color int chosen for it.
 */
package com.talravel.app.android.view

import android.support.annotation.ColorInt
import android.view.View

interface OnSelectColorChangedListener {
    fun onSelectColorChanged(view: View, @ColorInt color: Int)
}
