/*
 * Shows plain string tags, writing each string into the tag label and giving every tag root an
 * 18dp left margin and no other spacing.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.utils.SizeUtils

class PicDetailsTagsAdapter(layoutId: Int, list: java.util.ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutId, list) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

        // Appending "" turns a null item into the text "null" instead of passing null.
        helper?.setText(R.id.vy_tag_name, item + "")

        val layout: LinearLayout? = helper?.getView(R.id.v7_tag_root_view)
        val param = layout?.layoutParams as RecyclerView.LayoutParams
        param.setMargins(SizeUtils.dp2px(18f), 0, 0, 0)
    }
}
