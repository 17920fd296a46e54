/*
 * Binds colour swatch rows, painting each row's background from its hex value and showing a marker
 * on the one row last tapped. The selected position is kept as a string in a one-element list that
 * starts at row 0. A tap replaces it, reports the row and its hue to the registered listener, and
 * redraws every row so the marker moves.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.PtColorListBean

internal class PtColorTitleAdapter(res: Int, lists: ArrayList<PtColorListBean.ResultBean>) : BaseQuickAdapter<PtColorListBean.ResultBean, BaseViewHolder>(res, lists) {

    private var positionSelected = ArrayList<String>()

    private var mListener: OnItemClickedListener? = null

    interface OnItemClickedListener {
        fun onItemClicked(position: Int, id: String?)
    }

    init {
        positionSelected.add(0.toString())
    }


    override fun convert(helper: BaseViewHolder?, item: PtColorListBean.ResultBean?) {
        var view: RelativeLayout? = helper?.getView(R.id.spitation_root)
        try {
            if (TextUtils.equals(item?.color_rgbhex, "#FFFFFF")) {
                view?.setBackgroundColor(Color.parseColor("#EFEEE5"))
            } else {
                // Values without a leading '#' get one added, so "FF0000" and "#FF0000" both
                // parse. A null hex makes the elvis give false, and "#null" then fails to parse;
                // the empty catch swallows that and the background is left unchanged.
                if (item?.color_rgbhex?.startsWith("#") ?: "".startsWith("#")) {
                    view?.setBackgroundColor(Color.parseColor(item?.color_rgbhex))
                } else {
                    view?.setBackgroundColor(Color.parseColor("#" + item?.color_rgbhex))
                }
            }
        } catch (e: Exception) {
        }
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                positionSelected.clear()
                positionSelected.add(helper?.layoutPosition!!.toString() + "")
                mListener?.onItemClicked(helper!!.layoutPosition, item?.hue)
                notifyDataSetChanged()
            }
        })

        // In this library setGone(id, true) shows the view and false hides it, so only the row
        // whose position matches the stored string shows the marker.
        if (positionSelected.contains((helper!!.adapterPosition.toString() + ""))) {
            helper.setGone(R.id.selected_pantong, true)
        } else {
            helper.setGone(R.id.selected_pantong, false)
        }
    }


    fun setOnItemClickedListener(l: OnItemClickedListener?) {
        mListener = l
    }
}
