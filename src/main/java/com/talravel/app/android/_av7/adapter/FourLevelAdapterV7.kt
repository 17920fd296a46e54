/*
 * Renders a flat list of third-level filter entries and tracks one selected entry by its id,
 * drawing that row bold black and the others normal grey. The selection is kept in a list that
 * never holds more than one id, because addPosition and addOneKey clear it before adding.
 * addPosition, addOneKey and removerPosition each call notifyDataSetChanged, so builderData
 * restyles every row after any change. The getOneKey* methods read back the selected id and look
 * up its name or parent_id in the current list, returning "" when nothing is selected or the id is
 * not found.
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
import com.talravel.app.android._av7.domain.FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder

class FourLevelAdapterV7(context: Context, list: ArrayList<FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild>) : MyCommonAdapter<FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild>(context, list) {
    /**
     * Holds zero or one id, so index 0 is always the current selection when the list is non-empty.
     */
    private val mPositionSelected = ArrayList<String?>()
    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        val bean = obj as thirdChild
        val title = viewHolder?.findViewById(R.id.filter_left_title) as TextView?
        title?.text = bean.name
        // Rows are matched by id, not by position, so the highlight follows the entry rather than
        // the row index.
        if (mPositionSelected.contains(bean.id)) {
            title?.setTextColor(Color.parseColor("#000000"))
            title?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            title?.setTextColor(Color.parseColor("#666666"))
            title?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * Acts as a toggle. Tapping the selected row clears the selection and returns "". Tapping any
     * other row replaces the selection and returns that entry's parent_id. For example, with "5"
     * selected, tapping id "5" returns "", while tapping id "7" leaves ["7"] and returns its
     * parent_id.
     */
    fun addPosition(position: Int): String {
        val value = list[position]
        val thirdChild = value as thirdChild
        return if (mPositionSelected.contains(thirdChild.id)) {
            mPositionSelected.clear()
            notifyDataSetChanged()
            ""
        } else {
            mPositionSelected.clear()
            mPositionSelected.add(thirdChild.id)
            notifyDataSetChanged()
            thirdChild.parent_id
        }
    }

    fun removerPosition(): Unit {
        mPositionSelected.clear()
        notifyDataSetChanged()
    }

    /**
     * Stores the id without checking that it is in the list; if it is absent, no row highlights
     * and the name and column getters return "".
     */
    fun addOneKey(id: String): Unit {
        mPositionSelected.clear()
        mPositionSelected.add(id)
        notifyDataSetChanged()
    }

    fun getOneKeyName(): String? {
        if (mPositionSelected != null && mPositionSelected.size != 0) {
            for (bean in list) {
                val childBean = bean as thirdChild
                if (TextUtils.equals(childBean.id, mPositionSelected[0])) {
                    // When the selected entry's name equals this fixed label, realName is returned
                    // instead; getOneKeyNameAll returns name unchanged.
                    return if (TextUtils.equals(childBean.name, "全部")) {
                        //显示原来的名字
                        childBean.realName
                    } else {
                        childBean.name
                    }
                }
            }
        } else {
            return ""
        }
        return ""
    }

    fun getOneKeyNameAll(): String? {
        if (mPositionSelected != null && mPositionSelected.size != 0) {
            for (bean in list) {
                val childBean = bean as thirdChild
                if (TextUtils.equals(childBean.id, mPositionSelected[0])) {
                    return childBean.name
                }
            }
        } else {
            return ""
        }
        return ""
    }

    fun getOneKeyColumnId(): String? {
        if (mPositionSelected != null && mPositionSelected.size != 0) {
            for (bean in list) {
                val childBean = bean as thirdChild
                if (TextUtils.equals(childBean.id, mPositionSelected[0])) {
                    return childBean.parent_id
                }
            }
        } else {
            return ""
        }
        return ""
    }

    /**
     * Returns the stored id without checking that it is in the list, unlike the lookups above.
     */
    fun getOneKeyId(): String? {
        if (mPositionSelected != null && mPositionSelected.size != 0) {
            return mPositionSelected[0]
        } else {
            return ""
        }
    }

    /**
     * Linear scan by id; returns -1 when nothing matches, so callers must check the result before
     * using it as an index.
     */
    fun getInitPosition(secondId: String): Int {
        for (i in 0 until this.list.size) {
            val item = list[i]
            val nBean = item as thirdChild
            if (TextUtils.equals(nBean.id, secondId)) {
                return i
            }
        }
        return -1
    }

    /**
     * The inflater is not used; only the layout id is returned for the base adapter to inflate.
     */
    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_left_title_layout
    }

}
