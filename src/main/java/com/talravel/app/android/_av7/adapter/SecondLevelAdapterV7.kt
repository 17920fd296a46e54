/*
 * Lists a filter's second-level entries and tracks two separate one-item selections by entry id: a
 * highlighted row, drawn with a background, and a chosen key, drawn in bold black. Callers set the
 * highlight with addPosition and the key with addOnKey, addOnOneKey, removewOneKey or cleanOnkey.
 * Each change redraws all rows, and only addOnKey and removewOneKey notify the listener.
 * getFinalId, getOneKeyId and getOneKeyName read the chosen key back and return an empty string
 * when nothing is chosen.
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

class SecondLevelAdapterV7(context: Context, list: MutableList<FilterKtBean.ResultBean.ValueBean>) : MyCommonAdapter<FilterKtBean.ResultBean.ValueBean>(context, list) {
    /**
     * Holds at most one id, the row drawn with the white rounded background.
     */
    private var leftPositionSelected = ArrayList<String>()
    /**
     * Holds at most one id, the chosen key; every setter clears it before adding.
     */
    private val selectedOneKeyList = ArrayList<String>()
    private var mListener: OnItemOnKeySelectedListener? = null

    interface OnItemOnKeySelectedListener {
        fun onItemSelected(selected: Boolean, key: String, name: String)
    }

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_left_title_layout
    }

    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        obj as FilterKtBean.ResultBean.ValueBean
        val leftTitle = viewHolder?.findViewById(R.id.filter_left_title) as TextView?
        leftTitle?.text = obj.name
        if (leftPositionSelected.contains(obj.id.toString())) {
            leftTitle?.background = context.resources.getDrawable(R.drawable.v7_circle_radius_17dp_ffffff_bg)
            leftTitle?.setTextColor(Color.parseColor("#666666"))
            leftTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            leftTitle?.setBackgroundColor(Color.TRANSPARENT)
            leftTitle?.setTextColor(Color.parseColor("#666666"))
            leftTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // The text colour and weight set above are always overwritten here, so the highlight
        // changes only the background.
        if (selectedOneKeyList.contains(obj.id)) {
            leftTitle?.setTextColor(Color.parseColor("#000000"))
            leftTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            leftTitle?.setTextColor(Color.parseColor("#666666"))
            leftTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * True only when the entry's child is non-null and non-empty.
     */
    fun getHasChild(positon: Int): Boolean {
        val type = list.get(positon) as FilterKtBean.ResultBean.ValueBean
        return type.child != null && type.child!!.isNotEmpty()
    }

    /**
     * With addId true the given id is stored as it is; otherwise the id of the entry at positon is
     * used and the id argument is ignored.
     */
    fun addPosition(positon: Int, id: String, addId: Boolean) {
        if (addId) {
            leftPositionSelected.clear()
            leftPositionSelected.add(id)
        } else {
            val bean = list.get(positon) as FilterKtBean.ResultBean.ValueBean
            leftPositionSelected.clear()
            leftPositionSelected.add("" + bean.id.toString())
        }
        notifyDataSetChanged()
    }

    /**
     * Selects the key and fires onItemSelected(true) with an empty key and name. It then returns
     * the parent_id of the last entry whose id matches, or "" if none does.
     */
    fun addOnKey(second_paretnid: String): String {
        selectedOneKeyList.clear()
        selectedOneKeyList.add(second_paretnid)
        mListener?.onItemSelected(true, "", "")
        notifyDataSetChanged()
        var parentId = ""
        for (valueBean in list!!) {
            if (TextUtils.equals(valueBean.id, second_paretnid)) {
                parentId = valueBean.parent_id
            }
        }
        return parentId
    }

    /**
     * Clears the key and tells the listener, passing false.
     */
    fun removewOneKey() {
        selectedOneKeyList.clear()
        mListener?.onItemSelected(false, "", "")
        notifyDataSetChanged()
    }


    /**
     * Clears the key like removewOneKey but does not notify the listener.
     */
    fun cleanOnkey() {
        selectedOneKeyList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first entry with that id, or -1 when there is none.
     */
    fun getInitPosition(secondId: String): Int {
        for (i in 0 until list!!.size) {
            if (TextUtils.equals((list.get(i) as FilterKtBean.ResultBean.ValueBean).id, secondId)) {
                return i
            }
        }
        return -1
    }

    fun getFinalId(): String {
        if (selectedOneKeyList.isEmpty()) {
            return ""
        }
        return selectedOneKeyList[0]
    }

    fun getCurrentOneKey(position: Int): String {
        return list!![position].id
    }

    fun setOnItemSelectedListener(listener: OnItemOnKeySelectedListener) {
        mListener = listener
    }

    /**
     * Toggles the key without calling the listener. With "5" chosen, addOnOneKey("5") clears the
     * key and returns false; addOnOneKey("7") then stores "7" and returns true.
     */
    fun addOnOneKey(key: String): Boolean {
        if (selectedOneKeyList.contains(key)) {
            selectedOneKeyList.clear()
            notifyDataSetChanged()
            return false
        }
        selectedOneKeyList.clear()
        selectedOneKeyList.add(key)
        notifyDataSetChanged()
        return true
    }

    /**
     * Returns the name of the first entry whose id equals the chosen key, or "" when nothing is
     * chosen or no entry matches.
     */
    fun getOneKeyName(): String? {
        if (selectedOneKeyList.isEmpty()) {
            return ""
        } else {
            for (valueBean in list!!) {
                if (TextUtils.equals(valueBean.id, selectedOneKeyList[0])) {
                    return valueBean.name
                }
            }
            return ""
        }
    }

    fun getOneKeyId(): String? {
        if (selectedOneKeyList.isEmpty()) {
            return ""
        } else {
            return selectedOneKeyList[0]
        }
    }



}
