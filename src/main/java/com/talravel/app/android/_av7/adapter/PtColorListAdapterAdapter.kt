/*
 * Binds color beans into cells that each show a rounded swatch filled with the bean's hex color, a
 * title, and a caption made of the code and hex. The swatch width is set first, and then the root
 * cell is resized to the swatch's layout size, so the cell follows the swatch. A click passes the
 * position and the bean's name, hex, code and RGB fields to the listener set through
 * setOnPTItemClickedListener.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

/**
 * @ Description：潘通色区选择器
 */
class PtColorListAdapterAdapter(res: Int, list: ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>) : BaseQuickAdapter<PtColorListBean.ResultBean.ListBean.DataBean, BaseViewHolder>(res, list) {

    private var listener: OnPTItemClickedListener? = null


    override fun convert(holder: BaseViewHolder?, item: PtColorListBean.ResultBean.ListBean.DataBean?) {
        val view = holder?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)
        val parama = view?.layoutParams as RecyclerView.LayoutParams
        // The first two positions get no right margin; every other cell gets 5dp on all four
        // sides.
        if (holder?.layoutPosition == 0) {
            parama.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(0f), SizeUtils.dp2px(5f))
        } else if (holder?.layoutPosition == 1) {
            parama.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(0f), SizeUtils.dp2px(5f))
        } else if ((holder?.layoutPosition?:0) % 2 == 0) {
            parama.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
        } else {
            parama.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
        }
        val colorImg = holder?.getView<MLoadRoundView>(R.id.color_img)
        colorImg?.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE)
        val colorImgParma = colorImg?.layoutParams
        // This is half of the screen width after a 30dp gutter, e.g. (1080 - 90) / 2 = 495px on a
        // 1080px screen at density 3.
        colorImgParma?.width=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30f))/2
        colorImg?.layoutParams = colorImgParma
        // name_zh is shown when it has text; otherwise name is shown.
        if (!TextUtils.isEmpty(item?.name_zh)){
            holder?.setText(R.id.pant_tong_color_title, item?.name_zh+"")
        }else{
            holder?.setText(R.id.pant_tong_color_title, item?.name+"")
        }
        holder?.setText(R.id.pan_tong_color_desc, item?.code + "  " + item?.color_rgbhex)
        try {
            holder?.setTextColor(R.id.pant_tong_color_title, Color.parseColor("#ffffff"))
            holder?.setTextColor(R.id.pan_tong_color_desc, Color.parseColor("#ffffff"))
        } catch (e: Exception) {
        }
        // Color.parseColor needs a leading '#', so a value such as ff8800 becomes #ff8800 first;
        // an empty hex leaves the swatch's drawable as it was.
        if (!TextUtils.isEmpty(item?.color_rgbhex)) {
            if (item?.color_rgbhex?.startsWith("#")==true) {
                colorImg?.setImageDrawable(ColorDrawable(Color.parseColor(item?.color_rgbhex ?: "")))
            } else {
                colorImg?.setImageDrawable(ColorDrawable(Color.parseColor("#" + (item?.color_rgbhex?:""))))
            }
        }
        // Copies the swatch's size onto the root cell; if the swatch has no layout params, both
        // sizes become 0.
        parama.height = colorImgParma?.height?: 0
        parama.width = colorImgParma?.width?: 0

        view?.layoutParams = parama

        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    // Argument order is position, name_zh, name (or empty), hex, code, color_rgb
                    // (or empty), and the position is taken at click time.
                    listener?.OnItemClicked(holder?.layoutPosition?:0, item?.name_zh, item?.name?:"", item?.color_rgbhex, item?.code, item?.color_rgb?:"")
                }
            }

        })
    }

    fun setOnPTItemClickedListener(ls: OnPTItemClickedListener?) {
        this.listener = ls
    }

    interface OnPTItemClickedListener {
        fun OnItemClicked(position: Int, name: String?,nameEn:String, rgb: String?, nameNum: String?,imageRGB:String)
    }

}
