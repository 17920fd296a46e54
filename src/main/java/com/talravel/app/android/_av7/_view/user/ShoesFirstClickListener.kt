/*
 * Handles a tap on the first collection slot by passing list item 0 to goToCollectionShoes, and
 * ignores the tap for a null or empty list.
 */
package com.talravel.app.android._av7._view.user

import android.view.View

import com.talravel.app.android._av7.domain.InfomationImageListBean

class ShoesFirstClickListener(private val callback: CollectionDataListener, private val list: ArrayList<*>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        list ?: return
        if (list.size < 1) return
        // A non-ListBean element here throws ClassCastException.
        val item = list[0] as InfomationImageListBean.ResultBean.ListBean
        callback.goToCollectionShoes(item)
    }
}
