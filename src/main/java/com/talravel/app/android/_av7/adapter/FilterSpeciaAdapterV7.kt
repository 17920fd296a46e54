/*
 * Binds RightSpeciaBean items through BaseQuickAdapter, showing each name, and gives the single
 * selected id bold black text plus a visible close icon. The selection lives in positionSelected,
 * where addPosition toggles it on a tap, addItemId sets it directly and removePositon resets it.
 * Every change redraws all rows, and lookups read mData, the adapter's own data list.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.RightSpeciaBean

class FilterSpeciaAdapterV7(layoutId: Int, list: ArrayList<RightSpeciaBean>) : BaseQuickAdapter<RightSpeciaBean, BaseViewHolder>(layoutId, list) {

    /**
     * Both branches set color, typeface and icon visibility, so a reused holder never keeps
     * another row's look. A null item has a null id, which is never found, so it gets the
     * unselected look.
     */
    override fun convert(helper: BaseViewHolder?, item: RightSpeciaBean?) {
        helper?.setText(R.id.right_title, item?.name)
        val textView = helper?.getView<TextView>(R.id.right_title)
        val delete = helper?.getView<ImageView>(R.id.close_or_deleter)
        if (positionSelected.contains(item?.id)) {
            textView?.let {
                it.setTextColor(Color.parseColor("#000000"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            delete?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            textView?.let {
                it.setTextColor(Color.parseColor("#666666"))
            }
            textView?.let {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            delete?.let {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Holds at most one id, since every add is preceded by a clear.
     */
    private val positionSelected = ArrayList<String>()

    /**
     * Toggles the selection. Tapping the selected row empties the set and returns false, while any
     * other row becomes the sole selection and returns true.
     */
    fun addPosition(position: Int): Boolean {

        val bean = mData[position]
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

    fun getItemIdByPostion(position: Int): String {
        return mData[position].id
    }

    fun getItemNameByPostion(position: Int): String {
        return mData[position].name
    }

    fun removePositon() {
        positionSelected.clear()
        notifyDataSetChanged()
    }

    /**
     * Unlike addPosition, this never deselects. An empty or null id is ignored and the current
     * selection is kept.
     */
    fun addItemId(id: String) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        positionSelected.clear()
        positionSelected.add(id)
        notifyDataSetChanged()
    }

    fun getSelectedIdNew(): String {
        if (positionSelected.size > 0) {
            return positionSelected[0]
        }
        return ""
    }

    /**
     * The first item whose id matches supplies the name. An empty string is returned otherwise.
     */
    fun getItemNameById(mHistoryId: String): String {
        for (bean in mData) {
            if (TextUtils.equals(mHistoryId, bean.id)) {
                return bean.name
            }
        }
        return ""
    }

}
