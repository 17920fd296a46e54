/*
 * Shows a row of tag titles and highlights one of them as selected, starting with position 0.
 * Tapping a title notifies the listener with that item's id, makes its position the only selection
 * and rebinds every row, so the old highlight is cleared and the new one drawn.
 */
package com.talravel.app.android.adapter.ktadapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.entity.BloggerTagBean

class InspriationTagAdapter(layoutResId: Int, list: List<BloggerTagBean.ResultBean>) : BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder>(layoutResId, list) {

    /**
     * Holds positions as strings. It is cleared before each add, so it holds at most one entry.
     */
    private var positionSelectedList = ArrayList<String>()

    var listener: OnCollectionClickedListener? = null

    init {
        positionSelectedList.add("0")
    }

    override fun convert(helper: BaseViewHolder?, item: BloggerTagBean.ResultBean?) {
        if (item != null) {
            helper?.setText(R.id.spiration_title, item.tag_name + "")
            val tv = helper?.getView<TextView>(R.id.spiration_title)
            tv?.setOnClickListener {
                if (listener != null) {
                    // Both arguments are item.id; the interface allows the second to be null, but
                    // this call passes the same id twice.
                    listener?.onCollectionClicked(item.id, item.id)
                }
                positionSelectedList.clear()

                positionSelectedList.add(helper?.layoutPosition.toString())

                notifyDataSetChanged()
            }

            // Both branches set the background and the text color, so a recycled view never keeps
            // the previous row's highlight.
            if (positionSelectedList.contains(helper?.layoutPosition.toString())) {
                tv?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg_replace)
                tv?.setTextColor(Color.parseColor("#ffffff"))
            } else {
                tv?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffedeff5_bg)
                tv?.setTextColor(Color.parseColor("#000000"))
            }
        }
    }

    fun setOnCollectionClickedListener(ll: OnCollectionClickedListener) {
        this.listener = ll
    }

    interface OnCollectionClickedListener {
        fun onCollectionClicked(params: String, type: String?)
    }
}
