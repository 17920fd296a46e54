/*
 * On every scroll state change of the RecyclerView, tells the given staggered grid layout manager
 * to drop its cached span assignments and lay the items out again.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager


class AttachScrollListener(val layoutManager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        layoutManager.invalidateSpanAssignments()
    }
}
