/*
 * Jumps a possibly null RecyclerView straight to position 0, and only when its vertical scroll
 * offset is above 0.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.support.v7.widget.RecyclerView

internal class SmoothScrollTopRunnable(private val recyclerView: RecyclerView?) : Runnable {
    override fun run() {
        if ((recyclerView?.computeVerticalScrollOffset() ?: 0) > 0) {
            recyclerView?.scrollToPosition(0)
        }
    }
}
