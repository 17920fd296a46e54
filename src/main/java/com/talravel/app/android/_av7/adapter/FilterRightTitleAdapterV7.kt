/*
 * Shows RightSpeciaBean entries in the right column with at most one id selected, drawn bold
 * black, while the others are grey normal. upDataList swaps the backing list, addPosition toggles
 * the choice on a tap and reports whether something is now selected, and clearPosition resets it.
 * Each of these calls redraws the list.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder

/**
 * 流派
 */
class FilterRightTitleAdapterV7(context: Context, list: ArrayList<RightSpeciaBean>) : MyCommonAdapter<RightSpeciaBean>(context, list) {
    /**
     * Holds bean ids rather than positions, so a selection survives upDataList when the new list
     * contains the same id.
     */
    private val positionSelected = ArrayList<String>()

    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        val bean = obj as RightSpeciaBean

        viewHolder?.let {
            it.setText(R.id.right_title, bean.name)
        }

        val textView = viewHolder?.findViewById(R.id.right_title) as TextView?
        if (positionSelected.contains(bean.id)) {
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
     * The selection is not cleared here, so an id absent from the new list stays stored while no
     * row shows it.
     */
    fun upDataList(newList: ArrayList<RightSpeciaBean>) {
        this.list = newList
        notifyDataSetChanged()
    }

    /**
     * Clearing instead of removing works because the list holds at most one id. The method returns
     * true only when the tapped id becomes the selection.
     */
    fun addPosition(position: Int): Boolean {
        val bean = list[position] as RightSpeciaBean
        if (positionSelected.contains(bean.id)) {
            positionSelected.clear()
            notifyDataSetChanged()
            return false
        } else {
            positionSelected.clear()
            positionSelected.add(bean.id)
            notifyDataSetChanged()
            return true
        }
    }

    fun getItemIdByPositon(position: Int): String {
        return (list[position] as RightSpeciaBean).id
    }

    fun getItemNameByPostion(position: Int): String {
        return (list[position] as RightSpeciaBean).name
    }

    fun clearPosition() {
        positionSelected.clear()
        notifyDataSetChanged()
    }

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_right_title_layout
    }
}
