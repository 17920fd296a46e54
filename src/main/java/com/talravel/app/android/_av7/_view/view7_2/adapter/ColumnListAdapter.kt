/*
 * Shows a row of selectable column names and keeps one of them highlighted. The selection is
 * stored as layout positions written as strings in positionSelected. A tap moves the highlight,
 * redraws every row, and then reports the tapped column and its position to the registered
 * listener. addPosition lets other code move the highlight without a tap.
 */
package com.talravel.app.android._av7._view.view7_2.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ColumnBean

class ColumnListAdapter(resId: Int, list: ArrayList<ColumnBean.ResultBean>) : BaseQuickAdapter<ColumnBean.ResultBean, BaseViewHolder>(resId, list) {

    /**
     * Starts as "0", so the first row is highlighted before any tap. Click handling and
     * addPosition clear it before adding, so through them it holds one entry; it is public, so
     * other code can change it.
     */
    var positionSelected: ArrayList<String> = arrayListOf("0") // 记录选中位置

    override fun convert(helper: BaseViewHolder?, item: ColumnBean.ResultBean?) {
        helper?.setText(R.id.column_name, item?.name)
        val tv = helper?.getView<TextView>(R.id.column_name)
        // A missing holder yields the string "-1", which matches only if "-1" itself was stored.
        if (positionSelected.contains((helper?.layoutPosition ?: -1).toString())){ // 选中状态
            tv?.background = mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_222222_bg)
            tv?.setTextColor(Color.WHITE)
        } else {
            tv?.background = mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_fff0f2f4_bg)
            tv?.setTextColor(Color.BLACK)
        }
        // A new listener is set on every bind, so it always uses the item and holder of that bind.
        tv?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Tapping the row that is already highlighted does nothing, and the listener is
                // not called.
                if (positionSelected.contains(helper!!.layoutPosition.toString())){
                    return
                } else {
                    // A null id counts as an empty string and so moves the highlight; a "-3"
                    // column still reaches the listener below.
                    if (!TextUtils.equals(item?.id?:"", "-3")) {  // id 为 -3 的栏目不改变选中位置
                        positionSelected.clear()
                        positionSelected.add(helper!!.layoutPosition.toString())
                        // Every row is rebound, so the row that was highlighted before goes back
                        // to the grey background.
                        notifyDataSetChanged()
                    }
                    // A null item is replaced by a new empty ResultBean, so the listener never
                    // gets null.
                    detailsListener?.onColumnClickedListener(item?: ColumnBean.ResultBean(), helper?.layoutPosition?:-1)
                }
            }

        })
    }

    private var detailsListener: OnColumnClickedListener? = null

    fun setOnColumnClickedListener(ll: OnColumnClickedListener){
        this.detailsListener = ll
    }

    interface OnColumnClickedListener {
        fun onColumnClickedListener(bean: ColumnBean.ResultBean, postion: Int)
    }

    /**
     * Column positions keyed by index; a page that becomes selected is taken out of it.
     */
    private val map = HashMap<Int, Boolean>()

    /**
     * Returns the adapter's own map rather than a copy, so a caller's changes are seen here.
     */
    fun getMap(): HashMap<Int, Boolean> = map

    /**
     * 重置选中位置
     */
    fun addPosition(position: Int){
        // Unlike a tap, this skips the "-3" check and does not call the listener.
        positionSelected.clear()
        positionSelected.add(position.toString())
        notifyDataSetChanged()
    }
}
