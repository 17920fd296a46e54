/*
 * Binds a vertical list of picture cards in which one row is shown as selected, with a black title
 * and a transparent overlay, while every other row has a gray title and a darker overlay. The
 * selected position is kept in positionList. A tap or a setPosition call replaces it and redraws
 * every row, but only a tap also reports the position to OnItemClickedListener. An image reloads
 * only when the view's stored URL differs from the item's, which avoids reloading on these full
 * redraws.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class PinJieLandScapeAdapterNew(resId:Int,dataList:ArrayList<InfomationImageListBean.ResultBean.ListBean>): BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId,dataList) {

    private var listener: OnItemClickedListener? = null
    /**
     * Holds the selected position as a string. Every write clears it first, so it has at most one
     * entry. It starts with "0", so the first row begins selected.
     */
    private var positionList=ArrayList<String>()
    init {
        try {
            positionList.add(0.toString())
        }catch (e:Exception){}
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {

        val simpleDraweeView = helper?.getView<SimpleDraweeView>(R.id.pinjie_land_img)


        val overLayerView=helper?.getView<View>(R.id.pin_jie_container_vovber)

        val linearLayoutCompat = helper?.getView<LinearLayout>(R.id.pinjie_root)

        val params = linearLayoutCompat?.layoutParams as RecyclerView.LayoutParams

        linearLayoutCompat?.setOnClickListener {

            positionList.clear()
            // A null holder gives -1, which matches no bound row, so no row then shows as
            // selected.
            positionList.add((helper?.layoutPosition ?: -1).toString())
            // Redraws all rows so the previously selected row loses its highlight as well.
            notifyDataSetChanged()
            listener?.onItemClicked(helper?.layoutPosition?:-1)
        }


        if (positionList.contains((helper?.layoutPosition ?: -1).toString())){
            helper?.setTextColor(R.id.pinjie_land_title, Color.BLACK)

            overLayerView?.background= mContext.resources.getDrawable(R.drawable.pinjie_land_scape_over_layer_transparent)

            PrintlnUtils.pringLog("positionList--->  you  ")

        }else{

            overLayerView?.background= mContext.resources.getDrawable(R.drawable.pinjie_land_scape_over_layer)

            helper?.setTextColor(R.id.pinjie_land_title, Color.GRAY)

            PrintlnUtils.pringLog("positionList--->  you  mei ")
        }


        // The first row gets a 13.5dp top margin; every later row gets 5dp.
        if (helper?.layoutPosition==0) {
            params.setMargins(SizeUtils.dp2px(8f),
                    SizeUtils.dp2px(13.5f),
                    SizeUtils.dp2px(8f),
                    SizeUtils.dp2px(5f))
        } else{
            params.setMargins(SizeUtils.dp2px(8f),
                    SizeUtils.dp2px(5f),
                    SizeUtils.dp2px(8f),
                    SizeUtils.dp2px(5f))

        }


        // The view's tag keeps the URL it last loaded, so a recycled view showing the same URL
        // skips the load.
        val tag = simpleDraweeView?.tag
        try {
            if (tag == null || !TextUtils.equals(tag.toString(), item?.bg_picture)) {
                ImageLoadUtils.loadImage(simpleDraweeView, item?.bg_picture)
                simpleDraweeView?.tag = item?.bg_picture
            }
        } catch (e: Exception) {
            ImageLoadUtils.loadImage(simpleDraweeView, item?.bg_picture)
            simpleDraweeView?.tag = item?.bg_picture
        }


        helper?.setText(R.id.pinjie_land_title, item?.title?:null)
    }

    /**
     * Ids equal positions, so an id follows the row, not the item shown in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnItemClickedListener {
        fun onItemClicked(position: Int)
    }

    fun setOnItemClickedListener(ll: OnItemClickedListener) {
        this.listener = ll
    }

    /**
     * Selects a row from code without calling the click listener.
     */
    fun setPosition(position: Int) {
        PrintlnUtils.pringLog("position position?? ---"+position)
        positionList.clear()
        positionList.add(position.toString())
        notifyDataSetChanged()
        for (s in positionList) {
            PrintlnUtils.pringLog("position ?? ---"+s)
        }
    }

}
