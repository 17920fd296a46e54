/*
 * Shows a list in which one row at a time is marked selected, with a black title and a transparent
 * overlay, while the other rows get a grey title and a covering overlay. The selected position is
 * kept as text in positionList, starts at 0, and changes either by a tap on a row or through
 * setPosition. Both paths clear the list, store the new position and rebind every row; a tap also
 * reports the tapped position to the listener after the rebind is requested.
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

class LandScaperBookSubjectShoesNew(resId:Int,dataList:ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId,dataList){
    override fun getItemId(position: Int): Long {
        // The item id is simply the adapter position.
        return position.toLong()
    }
    /**
     * After any selection change this holds exactly one entry: the selected layout position as a
     * string.
     */
    private var positionList = ArrayList<String>()
    init {
        try {
            positionList.add(0.toString())
        }catch (e:Exception){

        }
    }
    interface  OnItemClickedListener{
        fun onItemClicked(position:Int)
    }
    private var listener:OnItemClickedListener? = null
    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        var imageView = helper?.getView<SimpleDraweeView>(R.id.pinjie_land_img)
        var overLayer = helper?.getView<View>(R.id.pin_jie_container_vovber)

        var lp = helper?.getView<LinearLayout>(R.id.pinjie_root)?.layoutParams as RecyclerView.LayoutParams

        var rootView = helper?.getView<LinearLayout>(R.id.pinjie_root)
        rootView?.setOnClickListener {
            positionList.clear()
            // A missing holder stores -1, which matches no row, so no row then shows as selected.
            positionList.add((helper?.layoutPosition ?: -1).toString())
            notifyDataSetChanged()
            for (str in positionList){
                PrintlnUtils.pringLog("position ?? ---"+str)
            }

            listener?.onItemClicked(helper?.layoutPosition ?: -1)
        }
        // Both branches set the title colour and the overlay so that a recycled row does not keep
        // the previous row's selection look.
        if (positionList.contains((helper?.layoutPosition ?: -1).toString())){
            helper?.setTextColor(R.id.pinjie_land_title,Color.BLACK)
            overLayer?.setBackground(mContext.resources.getDrawable(R.drawable.pinjie_land_scape_over_layer_transparent))
            PrintlnUtils.pringLog("positionList--->  you  ")
        }else{
            overLayer?.setBackground(mContext.resources.getDrawable(R.drawable.pinjie_land_scape_over_layer))
            helper?.setTextColor(R.id.pinjie_land_title,Color.GRAY)
            PrintlnUtils.pringLog("positionList--->  you  mei ")

        }

        // The first row gets a 13.5dp top margin and later rows 5dp; with 5dp bottom margins, rows
        // sit 10dp apart.
        if (helper?.layoutPosition == 0){
            lp.setMargins(SizeUtils.dp2px(8f), SizeUtils.dp2px(13.5f), SizeUtils.dp2px(8f), SizeUtils.dp2px(5f))
        }else{
            lp.setMargins(SizeUtils.dp2px(8f), SizeUtils.dp2px(5f), SizeUtils.dp2px(8f), SizeUtils.dp2px(5f))
        }
        // The image view's tag remembers the last URL loaded into it, so the full rebinds caused
        // by selection changes skip reloading a picture already shown; a null tag or a different
        // URL triggers a load.
        var tag = imageView?.getTag()
        try {
            if (tag == null || !TextUtils.equals(tag?.toString(),item?.title_picture)){
                ImageLoadUtils.loadImage(imageView,item?.title_picture)
                imageView?.setTag(item?.title_picture)
            }
        }catch ( e:Exception){
            ImageLoadUtils.loadImage(imageView,item?.title_picture)
            imageView?.setTag(item?.title_picture)
        }
        helper?.setText(R.id.pinjie_land_title,item?.title)
    }

    fun setOnItemClickedListener(ll:OnItemClickedListener){
        this.listener = ll
    }
    //选中状态
    public fun setPosition(position: Int){
        // Selects a row from outside: e.g. setPosition(2) stores "2" and redraws row 2 as selected
        // and all others as unselected, without calling the listener.
        PrintlnUtils.pringLog("position position?? ---"+position)
        positionList.clear()
        positionList.add(position.toString())
        this.notifyDataSetChanged()
    }
}
