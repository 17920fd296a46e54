/*
 * Handles a tap on the second collection slot by passing list item 1 to goToCollectionShoes, and
 * ignores the tap when the list is null or holds fewer than two items.
 */
package com.talravel.app.android._av7._view.user

import android.view.View

import com.talravel.app.android._av7.domain.InfomationImageListBean

class ShoesSecondClickListener(private val callback: CollectionDataListener, private val list: ArrayList<*>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        list ?: return
        if (list.size < 2) return
        // A non-ListBean element here throws ClassCastException.
        val item = list[1] as InfomationImageListBean.ResultBean.ListBean
        callback.goToCollectionShoes(item)
    }
}
