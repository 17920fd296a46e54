/*
 * Binds one selectable filter chip in a RecyclerView row from either a filter child or a focus-tag
 * child. It shows the chip white on black when its id matches the entry stored in the shared
 * selection map, and grey on light grey otherwise. Each bind replaces the chip's click listener,
 * which reports the chip's name, id and parentId to the OnItemAddListener. The holder only reads
 * the map and never changes it.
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

// 单选元素条目，选中项高亮显示
class ShoesElementItemViewHolderSingle(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var itemViewS: View? = itemView
    private var mColumnText: TextView? = itemView.findViewById(R.id.element_name)
    private var elementContainer: View? = itemView.findViewById(R.id.element_conti)

    fun loadSessionData(get: FilterKtBean.ResultBean.ValueBean.SecondChild, parentId: String, chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {

        mColumnText?.text = get.name + ""
        // The lookup key is the fixed string "9", not parentId, so every chip bound here compares
        // against the same map entry. parentId is only passed on in the click.
        if (chooessMap.containsKey("9")) {
            if (TextUtils.equals(get.id, chooessMap["9"]?.id)) {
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
                var name = get.name
                // If the label is "全部" and realName is non-empty, the click reports realName
                // instead. For example, name "全部" with realName "X" reports "X".
                if (TextUtils.equals(name, "全部") && !TextUtils.isEmpty(get.realName)) {
                    name = get.realName
                }
                // The first argument is always true, so a click never asks for removal.
                listener?.onItemAdd(true, name, get.id, parentId)
            }
        })
    }

    /**
     * The listener stays null until setLitener is called, and clicks before that are silently
     * dropped.
     */
    private var listener: OnItemAddListener? = null

    interface OnItemAddListener {
        fun onItemAdd(add: Boolean, name: String, id: String, parentId: String)
    }

    fun setLitener(ll: OnItemAddListener) {
        listener = ll
    }

    fun loadSessionDataUserTage(get: ShoesMyFocusBean.ResultBean.ChildBean, parentId: String, chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
        mColumnText?.text = get.name + ""
        // This bind keys the map by parentId and matches the entry's id against tag_id rather than
        // id.
        if (chooessMap.containsKey("$parentId")) {
            if (TextUtils.equals(get.tag_id, chooessMap["$parentId"]?.id)) {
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
                // A null name or tag_id is sent as an empty string, so the listener always
                // receives non-null values.
                listener?.onItemAdd(true, get.name ?: "", get.tag_id ?: "", parentId)
            }
        })
    }
}
