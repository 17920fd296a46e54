/*
 * Binds PtColorListBeanBlock entries into swatch cards in the same way as ColorAnalysisAdapter,
 * but with its own title rule and a 54dp gutter. The hex color fills a rounded MLoadRoundView, and
 * margins alternate by layout position. Taps go to a single OnPTItemClickedListener with the
 * tapped position and the entry's fields.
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
import com.talravel.app.android._av7.domain.PtColorListBeanBlock
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

class ColorAnalysisBlockAdapter(res: Int, list: ArrayList<PtColorListBeanBlock.ResultBean.ListBean>) : BaseQuickAdapter<PtColorListBeanBlock.ResultBean.ListBean, BaseViewHolder>(res, list) {

    interface OnPTItemClickedListener {
        fun OnItemClicked(position: Int, name: String?,nameEn:String, rgb: String?, nameNum: String?,imageRGB:String)
    }

    private var listener: OnPTItemClickedListener? = null
    fun setOnPTItemClickedListener(ls: OnPTItemClickedListener?) {
        listener = ls
    }

    override fun convert(holder: BaseViewHolder?, item: PtColorListBeanBlock.ResultBean.ListBean?) {
        val spiratioPPangtong = holder?.getView<LinearLayout>(R.id.spirationg_pangtong_listdata_root)
        val layoutParams = spiratioPPangtong?.layoutParams as RecyclerView.LayoutParams
        // Odd positions get the wider 9dp margin on the left, and even positions other than 0 get
        // it on the right. Position 0 keeps the margins it was inflated with.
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
        // With 54dp subtracted, a 1080px screen at density 3 gives (1080 - 162) / 2 = 459px per
        // swatch.
        layoutParamsImg?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
        coverImg?.layoutParams = layoutParamsImg
        // The Chinese name is shown when present, and name otherwise; the appended empty string
        // leaves the text unchanged.
        if (!TextUtils.isEmpty(item?.name_zh)) {
            holder?.setText(R.id.pant_tong_color_title, item?.name_zh.toString() + "")
        } else {
            holder?.setText(R.id.pant_tong_color_title, item?.name.toString() + "")
        }
        // Code and hex are joined by two spaces, and a missing field shows as the text null.
        holder?.setText(R.id.pan_tong_color_desc, item?.code.toString() + "  " + item?.color_rgbhex.toString())
        if (!TextUtils.isEmpty(item?.color_rgbhex)) {
            // the hex value may come with or without a leading "#"
            if (item?.color_rgbhex?.startsWith("#") == true) {
                // parseColor throws IllegalArgumentException on a value it cannot parse, and that
                // exception would escape convert.
                val colord = ColorDrawable(Color.parseColor(item?.color_rgbhex.toString()))
                coverImg?.setImageDrawable(colord)
            } else {
                val colord = ColorDrawable(Color.parseColor("#" + item?.color_rgbhex.toString()))
                coverImg?.setImageDrawable(colord)
            }
        }
        spiratioPPangtong?.setOnClickListener {
            if (listener != null) {
                // Unlike ColorAnalysisAdapter, this passes name_en as nameEn. The position is
                // taken when the card is tapped.
                listener?.OnItemClicked(holder?.layoutPosition!!, item?.name_zh, item?.name_en ?: "",item?.color_rgbhex, item?.code,item?.color_rgb ?: "")
            }
        }
    }
}
