package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.talravel.app.android.utils.SizeUtils

/**
 * Gaps of the two-column grid of attached pictures: the cells are (screen width - 54dp) / 2 wide,
 * so 18dp go to each outer edge and 18dp between the columns, with 18dp above each cell. Rows that
 * span both columns (the recommendation footer) get none.
 */
class PinjieAttachItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (params.isFullSpan) return
        val outer = SizeUtils.dp2px(18f)
        val inner = SizeUtils.dp2px(9f)
        if (params.spanIndex == 0) {
            outRect.set(outer, outer, inner, 0)
        } else {
            outRect.set(inner, outer, outer, 0)
        }
    }
}
