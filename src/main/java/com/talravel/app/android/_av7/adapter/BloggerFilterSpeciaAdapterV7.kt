/*
 * Lists bloggers given as plain strings, shows each one with the "#*#33" marker removed, and opens
 * BloggerDetailsActivity for it when its row is tapped.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._view.blogger.BloggerDetailsActivity
import java.util.ArrayList

class BloggerFilterSpeciaAdapterV7(layoutId: Int, list: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutId, list) {

    private var positionSelected: ArrayList<String> = ArrayList()
    override fun convert(helper: BaseViewHolder?, item: String?) {

        val rootView = helper?.getView<LinearLayout>(R.id.root_view)
        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var intent = Intent(mContext, BloggerDetailsActivity::class.java)
                // The same stripped text is sent as blogger_id; for a null item, Kotlin's
                // null-safe concatenation gives the string "null" here and in the name.
                intent!!.putExtra("blogger_id",item?.replace("#*#33","") + "")
                mContext.startActivity(intent)
            }
        })
        helper?.setText(R.id.name,item?.replace("#*#33","") + "")
    }
}
