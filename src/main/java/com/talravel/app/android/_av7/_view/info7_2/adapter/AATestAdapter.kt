/*
 * Shows each string of the list in the test_title view of the given row layout; a null entry is
 * displayed as the text null.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R

class AATestAdapter(resId: Int, dataList: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(resId,dataList){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.test_title, "" + item)
    }
}
