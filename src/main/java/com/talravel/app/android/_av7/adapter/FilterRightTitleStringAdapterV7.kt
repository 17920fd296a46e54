/*
 * Shows plain strings in the right column. Tapping a row opens BloggerDetailsActivity with the
 * row's text as the blogger_id extra, and upDataList swaps the strings and redraws.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._view.blogger.BloggerDetailsActivity
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder

/**
 * 流派
 */
class FilterRightTitleStringAdapterV7(context: Context, list: ArrayList<String>) : MyCommonAdapter<String>(context, list) {
    private val positionSelected = ArrayList<String>()

    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        // Calling toString on a null item yields the text "null" instead of throwing.
        val item = obj.toString()

        viewHolder?.let {
            // Every occurrence of the literal is removed, and the extra below is stripped the same
            // way, so the shown text and the passed id match.
            it.setText(R.id.right_title, "${item.replace("#*#33", "")}")
        }

        val rootView = viewHolder?.findViewById(R.id.root_view) as LinearLayout?
        rootView?.let {
            // A new listener is set on each bind and replaces the earlier one, so a reused row
            // opens the item it currently shows.
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(context, BloggerDetailsActivity::class.java)
                    intent.putExtra("blogger_id", "${item.replace("#*#33", "")}")
                    context.startActivity(intent)
                }
            })
        }
    }

    fun upDataList(newList: ArrayList<String>) {
        this.list = newList
        notifyDataSetChanged()
    }

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_right_title_layout
    }
}
