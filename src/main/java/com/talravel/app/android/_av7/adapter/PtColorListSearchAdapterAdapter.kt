/*
 * Binds color search result beans into the same swatch cells as PtColorListAdapterAdapter: a
 * rounded swatch tinted from the bean's hex value, a title, and a caption of code plus hex. The
 * swatch and the root cell are sized from half the screen width. A click reports the bean's fields
 * to the listener set through setOnPTItemClickedListener. This listener interface orders those
 * fields differently from the color list adapter's, so callers must follow this one.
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
import com.talravel.app.android._av7.domain.PtColorSearchListBean
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

class PtColorListSearchAdapterAdapter(res: Int, list: ArrayList<PtColorSearchListBean.ResultBean.DataBean>) : BaseQuickAdapter<PtColorSearchListBean.ResultBean.DataBean, BaseViewHolder>(res, list) {

    private var listener: OnPTItemClickedListener? = null


    override fun convert(holder: BaseViewHolder?, item: PtColorSearchListBean.ResultBean.DataBean?) {
        val view = holder?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)
        val parama = view?.layoutParams as RecyclerView.LayoutParams
        // Positions 0 and 1 have a zero right margin; all later cells have 5dp on each side.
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
        // The width is (screen width - 30dp) / 2; a 1080px screen at density 3 gives 495px.
        colorImgParma?.width=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30f))/2
        colorImg?.layoutParams = colorImgParma
        // The title is name_zh if it has text, else name.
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
        if (!TextUtils.isEmpty(item?.color_rgbhex)) {
            // A hex without '#' is given one so Color.parseColor can read it, e.g. 3366cc becomes
            // #3366cc; with no hex the drawable is not replaced.
            if (item?.color_rgbhex?.startsWith("#")==true) {
                colorImg?.setImageDrawable(ColorDrawable(Color.parseColor(item?.color_rgbhex ?: "")))
            } else {
                colorImg?.setImageDrawable(ColorDrawable(Color.parseColor("#" + (item?.color_rgbhex?:""))))
            }
        }
        // The root cell takes the swatch's width and height, or 0 when the swatch has no layout
        // params.
        parama.height = colorImgParma?.height?: 0
        parama.width = colorImgParma?.width?: 0

        view?.layoutParams = parama

        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    // The order here is position, name_zh, hex, code, name (or empty), color_rgb
                    // (or empty), and the position is read when the click happens.
                    listener?.OnItemClicked(holder?.layoutPosition?:0, item?.name_zh, item?.color_rgbhex, item?.code, item?.name?:"",item?.color_rgb?:"")
                }
            }

        })
    }

    fun setOnPTItemClickedListener(ls: OnPTItemClickedListener?) {
        this.listener = ls
    }

    interface OnPTItemClickedListener {
        fun OnItemClicked(position: Int, name: String?, rgb: String?, nameNum: String?,naemEn:String,imgRGB:String)
    }
}
