/*
 * Binds each color-group entry into a cell of a two-column grid. It sizes the rounded color swatch
 * from the screen width, fills it with a flat color parsed from the entry's hex value, and sizes
 * the cell's root to match the swatch. Margins are chosen by layout position so each column gets a
 * wider outer gap. A tap on the cell sends the position and the entry's names, hex and group
 * fields to the listener set through setOnPTItemClickedListener, if one is set.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ColorGroupBean
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

class ColorGroupAnalysisAdapter : BaseQuickAdapter<ColorGroupBean.ResultBean.GroupListBean, BaseViewHolder> {

    /**
     * Set from outside; while it is null, taps on a cell do nothing.
     */
    private var listener: OnPTItemClickedListener? = null

    constructor(res: Int, list: ArrayList<ColorGroupBean.ResultBean.GroupListBean>) : super(res, list)

    override fun convert(holder: BaseViewHolder?, item: ColorGroupBean.ResultBean.GroupListBean?) {
        val layoutParams = holder?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)?.layoutParams
                ?: throw TypeCastException("null cannot be cast to non-null type android.support.v7.widget.RecyclerView.LayoutParams")
        val rParams = layoutParams as RecyclerView.LayoutParams


        // odd positions sit in the left column, even ones in the right
        if (holder?.layoutPosition != 0) {
            if (holder?.layoutPosition!! % 2 == 1) {
                rParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            } else {
                rParams.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(9f), SizeUtils.dp2px(5f))
            }
        }

        val img = holder?.getView<MLoadRoundView>(R.id.color_img)
        img?.maskType = MLoadRoundView.MaskType.ROUNDRECTANGLE
        var layoutParams1: ViewGroup.LayoutParams? = img?.layoutParams

        layoutParams1?.let {
            // Two swatches share the screen width less 46dp of margins. For example, with a 1080px
            // screen and dp2px(46f) = 138, the width is (1080 - 138) / 2 = 471.
            it.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(46f)) / 2
        }
        layoutParams1?.let {
            // Keeps a 314:160 aspect using integer division, so a width of 471 gives 471 * 160 /
            // 314 = 240.
            it.height = it.width * 160 / 314
        }

        img?.layoutParams = layoutParams1

        var color_iconurl = item?.color_rgbhex
        // A null or empty hex value leaves the swatch image untouched.
        if (!TextUtils.isEmpty(color_iconurl)) {
            if (item?.color_rgbhex?.startsWith("#") ?: false) {
                val color = ColorDrawable(Color.parseColor(item?.color_rgbhex))
                img?.setImageDrawable(color)
            } else {
                // Values without a leading # get one prepended, so bare hex such as FF8800 is
                // parsed the same as #FF8800.
                val color = ColorDrawable(Color.parseColor("#${item?.color_rgbhex}"))
                img?.setImageDrawable(color)
            }
        }


        // The cell takes the swatch's size, or 0 when the swatch has no layout params.
        rParams.height = layoutParams1?.height ?: 0
        rParams.width = layoutParams1?.width ?: 0

        holder?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)?.layoutParams = rParams


        holder?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    // The position is read when the click happens, so it reflects where the cell
                    // sits now. A missing name, group_name or hue is sent as an empty string.
                    it.OnItemClicked(holder?.layoutPosition!!,item?.name_zh,item?.name ?: "",item?.color_rgbhex,
                            item?.group_rgb,item?.group_name ?: "",item?.hue ?: "" )
                }
            }
        })


    }

    interface OnPTItemClickedListener {
        fun OnItemClicked(position: Int, name: String?, nameEn: String, rgb: String?, nameNum: String?,groupName:String,hueName:String)
    }

    fun setOnPTItemClickedListener(ls: OnPTItemClickedListener?) {
        this.listener = ls
    }

}
