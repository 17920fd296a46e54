/*
 * Binds color entries into cards, each with a rounded swatch filled with the entry's hex color, a
 * title line and a caption of code plus hex. Card margins alternate by layout position between a
 * wider left edge and a wider right edge. The swatch width is half of the screen width after 48dp
 * is subtracted. Taps are reported through OnPTItemClickedListener with the position and the
 * entry's text and color fields.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ColorGroupPtListBean
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

class ColorAnalysisAdapter(res: Int, list: ArrayList<ColorGroupPtListBean.ResultBean.ColorListBean>) : BaseQuickAdapter<ColorGroupPtListBean.ResultBean.ColorListBean, BaseViewHolder>(res, list) {

    interface OnPTItemClickedListener {
        fun OnItemClicked(position: Int, name: String?,nameEn:String, rgb: String?, nameNum: String?,imageRGB:String)
    }

    private var listener: OnPTItemClickedListener? = null
    /**
     * Passing null clears the listener, after which taps on cards do nothing.
     */
    fun setOnPTItemClickedListener(ls: OnPTItemClickedListener?) {
        listener = ls
    }

    override fun convert(holder: BaseViewHolder?, item: ColorGroupPtListBean.ResultBean.ColorListBean?) {
        val spiratioPPangtong = holder?.getView<LinearLayout>(R.id.spirationg_pangtong_listdata_root)
        val layoutParams = spiratioPPangtong?.layoutParams as RecyclerView.LayoutParams
        // Position 0 keeps the margins from its layout. For example, position 3 gets 9dp left and
        // 5dp right, while position 4 gets 5dp left and 9dp right.
        if (holder?.layoutPosition!! != 0) {
            if (holder?.layoutPosition!! % 2 == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(9f), SizeUtils.dp2px(5f))
            }
        }
        val coverImg = holder?.getView<MLoadRoundView>(R.id.color_img)
        coverImg?.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE)
        val layoutParamsImg = coverImg?.layoutParams
        // On a 1080px-wide screen at density 3, 48dp is 144px, which gives (1080 - 144) / 2 =
        // 468px per swatch.
        layoutParamsImg?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) / 2
        coverImg?.layoutParams = layoutParamsImg
        if (!TextUtils.isEmpty(item?.name_zh)) {
            // The title is the Chinese name, a space and then name; a null field appears as the
            // text null through toString.
            holder?.setText(R.id.pant_tong_color_title, (item?.name_zh).toString() + " " + (item?.name).toString())
        } else {
            holder?.setText(R.id.pant_tong_color_title, item?.name_zh.toString() + " " + item?.name.toString())
        }
        holder?.setText(R.id.pan_tong_color_desc, item?.code.toString() + "  " + item?.color_rgbhex.toString())
        if (!TextUtils.isEmpty(item?.color_rgbhex)) {
            // the hex value may come with or without a leading "#"
            if (item?.color_rgbhex?.startsWith("#") == true) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // and that exception would escape convert.
                val colord = ColorDrawable(Color.parseColor(item?.color_rgbhex.toString()))
                coverImg?.setImageDrawable(colord)
            } else {
                // A value like FF8800 becomes #FF8800 before it is parsed.
                val colord = ColorDrawable(Color.parseColor("#" + item?.color_rgbhex.toString()))
                coverImg?.setImageDrawable(colord)
            }
        }
        spiratioPPangtong?.setOnClickListener {
            if (listener != null) {
                // The position is read when the card is tapped, not when it was bound. nameEn
                // receives name here, and a null name or color_rgb is passed as an empty string.
                listener?.OnItemClicked(holder?.layoutPosition!!, item?.name_zh, item?.name ?: "",item?.color_rgbhex, item?.code,item?.color_rgb ?: "")
            }
        }
    }
}
