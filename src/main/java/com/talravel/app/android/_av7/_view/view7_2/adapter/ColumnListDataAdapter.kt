/*
 * Binds a list of strings to rows of the given layout but sets nothing on a row, so each row shows
 * only its layout defaults.
 */
package com.talravel.app.android._av7._view.view7_2.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ColumnListDataAdapter(resId: Int, list: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
