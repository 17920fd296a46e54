/*
 * Lists the values of one filter category and keeps at most one value id selected, drawing that
 * row bold black and the others grey normal. Taps go through addPosition, which toggles the
 * selection and tells the caller whether a value is now chosen. addHistoryId applies the same
 * toggle to an id supplied from elsewhere. Getters read ids and names by position or id, and every
 * mutator redraws the whole list.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder
import com.talravel.app.android.utils.LogUtils

/**
 * 过滤      标题  普通
 */
class FilterRightNormalAdapterV7(context: Context, list: List<FilterKtBean.ResultBean.ValueBean>) : MyCommonAdapter<FilterKtBean.ResultBean.ValueBean>(context, list) {

    /**
     * Holds selected value ids. Every add is preceded by a clear, so the list holds zero or one
     * id.
     */
    private val selectedList = ArrayList<String>()

    override fun builderData(viewHolder: ViewHolder, obj: Any?, position: Int) {
        val bean = obj as FilterKtBean.ResultBean.ValueBean
        viewHolder.setText(R.id.right_title, bean.name)

        val textView = viewHolder.findViewById(R.id.right_title) as TextView?
        if (selectedList.contains(bean.id)) {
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
     * Toggles a single choice. With "7" selected, tapping the row of id "7" empties the list and
     * returns false, while tapping the row of id "9" replaces "7" with "9" and returns true.
     */
    fun addPosition(position: Int): Boolean {
        val bean = list[position] as FilterKtBean.ResultBean.ValueBean

        val isSubmit: Boolean
        if (selectedList.contains(bean.id)) {
            selectedList.remove(bean.id)
            isSubmit = false
        } else {
            selectedList.clear()
            selectedList.add(bean.id)
            isSubmit = true
        }
        LogUtils.e("FilterRightNormalAdapterV7 :addPosition--->$isSubmit")
        notifyDataSetChanged()
        return isSubmit

    }

    /**
     * Applies the same toggle as addPosition, keyed by id, so a second call with the same id
     * deselects it.
     */
    fun addHistoryId(id: String) {
        if (selectedList.contains(id)) {
            selectedList.remove(id)
        } else {
            selectedList.clear()
            selectedList.add(id)
        }
        notifyDataSetChanged()
    }

    fun getItemIdByPosition(position: Int): String {
        return (list[position] as FilterKtBean.ResultBean.ValueBean).id
    }

    fun getItemNameByPosition(position: Int): String {
        return (list[position] as FilterKtBean.ResultBean.ValueBean).name
    }

    fun removeAllHistory() {
        selectedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the single selected id, or an empty string when nothing is selected.
     */
    fun getSelectedIdNew(): String {
        if (selectedList.size > 0) {
            return selectedList[0]
        }
        return ""
    }

    /**
     * The first value whose id matches supplies the name. An empty string is returned when no
     * value matches.
     */
    fun getNameById(mHistoryId: String): String {
        for (item in list) {
            val bean = item as FilterKtBean.ResultBean.ValueBean
            if (TextUtils.equals(bean.id, mHistoryId)) {
                return bean.name
            }
        }
        return ""
    }

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_right_title_layout
    }
}
