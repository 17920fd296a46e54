package com.talravel.app.android._av7.view.section_recycler_adapter.blogger

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android.entity.BloggerFilterAttrBean

import java.util.ArrayList

/**
 * One element row of a blogger filter section (layout v7_4_4_item_shoes_element_view). The name
 * and click are set in loadData, the selection colours in setTextColor.
 */
class BloggerFilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mColumnText: TextView? = null
    private var elementContainer: View? = null
    private var lister: OnItemClickedLisener? = null

    init {
        mColumnText = itemView.findViewById(R.id.element_name) as TextView?
        elementContainer = itemView.findViewById(R.id.element_conti)
    }

    interface OnItemClickedLisener {
        fun onItemClicked(name: String?, id: String?)
    }

    fun setLister(ll: OnItemClickedLisener?) {
        lister = ll
    }

    /**
     * With a null bean the name is blank, and a click reports a null name and id.
     */
    fun loadData(get: BloggerFilterAttrBean.ResultBean.ChildBean?) {
        mColumnText?.setText(get?.name ?: "")
        elementContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                lister?.onItemClicked(get?.name, get?.id)
            }
        })
    }

    /**
     * Both branches set the colours, so a recycled row does not keep an old highlight.
     */
    fun setTextColor(postionIdList: ArrayList<String>, get: BloggerFilterAttrBean.ResultBean.ChildBean?) {
        if (postionIdList.contains(get?.id)) {
            mColumnText?.setTextColor(Color.parseColor("#ffffff"))
            elementContainer?.setBackgroundColor(Color.parseColor("#000000"))
        } else {
            mColumnText?.setTextColor(Color.parseColor("#555555"))
            elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }
    }
}
