/*
 * Feeds the left column of a filter screen, showing each FilterLeftCommonBeanKt name and styling
 * rows from two separate selection sets. A single row position, stored as text, picks the row with
 * the highlight drawable, while a set of keys picks the rows drawn in bold black. Each mutator
 * triggers a full redraw, and the getters read keys, big_data or names back by position or key.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder
import com.talravel.app.android.utils.LogUtils

/**
 * title adapter
 */
class FilterLeftTitleAdapterV7(context: Context, list: ArrayList<FilterLeftCommonBeanKt>) : MyCommonAdapter<FilterLeftCommonBeanKt>(context, list) {


    /**
     * Holds at most one entry, the row position as a string (position 3 is stored as "3"). Only
     * updatePosition writes it.
     */
    private val selectedList = ArrayList<String>()
    var list: ArrayList<FilterLeftCommonBeanKt> = list

    fun updatePosition(position: Int) {
        selectedList.clear()
        selectedList.add(position.toString())
        notifyDataSetChanged()
    }

    fun getLeftKey(position: Int): String {
        return (getItem(position) as FilterLeftCommonBeanKt).key
    }

    /**
     * Keys whose rows are drawn bold and black. This set is independent of the highlighted
     * position.
     */
    private val leftKeySelected = ArrayList<String>()

    /**
     * With add true the key is appended even if already present. Removal drops only one
     * occurrence, so a key added twice stays bold after one call with add false.
     */
    fun addLeftKey(key: String, add: Boolean) {

        LogUtils.e("FilterLeftTitleAdapterV7---->" + add)

        if (add) {
            leftKeySelected.add(key)
        } else {
            if (leftKeySelected.contains(key)) {
                leftKeySelected.remove(key)
            }
        }
        notifyDataSetChanged()
    }

    fun getBigData(position: Int): String {
        return (getItem(position) as FilterLeftCommonBeanKt).big_data
    }

    /**
     * The key check runs after the position check and sets color and typeface again, so the
     * position only decides the background. For example, a highlighted row whose key is absent
     * still ends with grey normal text.
     */
    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        val bean = obj as FilterLeftCommonBeanKt
        val textView: TextView? = viewHolder?.findViewById(R.id.filter_left_title) as TextView?
        textView?.let {
            it.text = bean.name
        }
        if (selectedList.contains(position.toString())) {
            textView?.let {
                it.background = context.resources.getDrawable(R.drawable.v7_circle_radius_17dp_ffffff_bg)
            }
            textView?.let {
                it.setTextColor(Color.parseColor("#666666"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            }

        } else {
            textView?.let {
                it.setTextColor(Color.parseColor("#666666"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            textView?.let {
                // A transparent background replaces the highlight drawable, so a row that was
                // highlighted earlier loses it on the next redraw.
                it.setBackgroundColor(Color.argb(0, 0, 0, 0))
            }
        }

        if (leftKeySelected.contains(bean.key)) {
            textView?.let {
                it.setTextColor(Color.parseColor("#000000"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }


        } else {
            textView?.let {
                it.setTextColor(Color.parseColor("#666666"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }


    }

    /**
     * Clears the bold styling on all rows but leaves the highlighted position as it is.
     */
    fun removeAllKey() {
        leftKeySelected.clear()
        notifyDataSetChanged()
    }

    /**
     * Scans the base adapter's list. The first bean whose key matches supplies the name, and an
     * empty string comes back when none matches.
     */
    fun getNameByLeftKey(leftKey: String?): String {
        for (bean in super.list as ArrayList<FilterLeftCommonBeanKt>) {
            if (TextUtils.equals(leftKey, bean.key)) {
                return bean.name
            }
        }
        return ""
    }

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_left_title_layout
    }

}
