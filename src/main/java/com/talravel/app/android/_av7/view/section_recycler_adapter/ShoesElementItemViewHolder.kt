/*
 * Binds one selectable element of a filter section in a RecyclerView, from either of two data
 * types, and reports taps to a registered listener. Both load methods set the label, then compare
 * the element's id with the entry stored in the selection map under its parent id to choose
 * highlighted or plain colours, and install a click handler that forwards name, id and parent id.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ShoesMyFocusBean

import java.util.HashMap

class ShoesElementItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var itemViewS: View? = null
    private var mColumnText: TextView? = null
    private var elementContainer: View? = null

    init {
        itemViewS = itemView
        mColumnText = itemView.findViewById(R.id.element_name) as TextView?
        elementContainer = itemView.findViewById(R.id.element_conti)
    }

    /**
     * Colours are set on every path, not only on a match, because a recycled holder keeps the
     * colours of its previous element. Example: with parentId "p1" mapped to a bean whose id is
     * "7", an element with id "7" gets the highlighted pair and any other id gets the plain pair.
     */
    fun loadSessionData(get: FilterKtBean.ResultBean.ValueBean.SecondChild, parentId: String, chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
        mColumnText?.setText("" + get.name)
        // the element chosen for this parent is shown highlighted
        if (chooessMap.containsKey(parentId)) {
            val bean = chooessMap.get(parentId)
            if (TextUtils.equals(get.id, bean?.id)) {
                mColumnText?.setTextColor(Color.parseColor("#ffffff"))
                elementContainer?.setBackgroundColor(Color.parseColor("#000000"))
            } else {
                mColumnText?.setTextColor(Color.parseColor("#555555"))
                elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
            }
        } else {
            mColumnText?.setTextColor(Color.parseColor("#555555"))
            elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }

        elementContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener is read at click time, so setLitener may be called before or after
                // loading; until it is set, taps do nothing. The first argument is always true
                // here.
                listener?.onItemAdd(true, get.name, get.id, parentId)
            }
        })

    }

    /**
     * One listener per holder, shared by both load methods.
     */
    private var listener: OnItemAddListener? = null
    interface OnItemAddListener {
        fun onItemAdd(add: Boolean, name: String, id: String, parentId: String)
    }

    fun setLitener(ll: OnItemAddListener)
    {
        listener = ll
    }


    /**
     * Same flow as loadSessionData, but the match uses tag_id, and the click handler passes empty
     * strings for a null name or tag_id.
     */
    fun loadSessionDataUserTage(get: ShoesMyFocusBean.ResultBean.ChildBean, parentId: String, chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
        mColumnText?.setText(get.name + "")
        // the element chosen for this parent is shown highlighted
        if (chooessMap.containsKey(parentId)) {
            val bean = chooessMap.get(parentId)
            if (TextUtils.equals(get.tag_id, bean?.id)) {
                mColumnText?.setTextColor(Color.parseColor("#ffffff"))
                elementContainer?.setBackgroundColor(Color.parseColor("#000000"))
            } else {
                mColumnText?.setTextColor(Color.parseColor("#555555"))
                elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
            }
        } else {
            mColumnText?.setTextColor(Color.parseColor("#555555"))
            elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }

        elementContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onItemAdd(true, get.name ?: "", get.tag_id ?: "", parentId)
            }
        })

    }

}
