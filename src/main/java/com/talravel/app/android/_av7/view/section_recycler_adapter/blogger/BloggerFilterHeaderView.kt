/*
 * Binds a filter-attribute header row: loadData shows the child's name and wires taps to report
 * its name and id, while setTextColor separately marks the row red when its id is in the caller's
 * selected list.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter.blogger

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.entity.BloggerFilterAttrBean

import java.util.ArrayList

class BloggerFilterHeaderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var itemViewS: View? = null
    private var mColumnText: TextView? = null
    private var elementContainer: View? = null


    init {
        this.itemViewS = itemView
        this.mColumnText = itemView.findViewById(R.id.element_title) as TextView?
        this.elementContainer = itemView.findViewById(R.id.element_title_contanier)
    }
    private var listener: OnItemAddListener? = null
    interface OnItemAddListener {
        fun onItemAdd(name: String, id: String)
    }

    fun setLitener(ll: OnItemAddListener)
    {
        listener = ll
    }


    /**
     * A null child shows an empty label and, when tapped, reports empty strings for both name and
     * id.
     */
    fun loadData(get: BloggerFilterAttrBean.ResultBean.ChildBean?) {
        mColumnText?.setText(get?.name ?: "")
        elementContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                PrintlnUtils.pringLog("BloggerFilterHeaderView---->onItemAdd")
                listener?.onItemAdd(get?.name ?: "", get?.id ?: "")
            }
        })
    }

    /**
     * Kept apart from loadData so the caller supplies the selection list; both branches set a
     * colour so recycled rows lose stale highlighting.
     */
    fun setTextColor(postionIdList: ArrayList<String>, get: BloggerFilterAttrBean.ResultBean.ChildBean?) {
        // selected ids are shown in red
        if (postionIdList.contains(get?.id)) {
            mColumnText?.setTextColor(Color.RED)
        } else {
            mColumnText?.setTextColor(Color.parseColor("#000000"))
        }

    }
}
