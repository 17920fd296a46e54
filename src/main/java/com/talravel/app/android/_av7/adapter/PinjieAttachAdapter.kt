/*
 * Binds image list beans into a grid of picture cells. Each cell loads the bean's title picture
 * and sizes the image to half the screen width less a gutter. Tapping a cell passes a copy of the
 * whole data list and the tapped position to the listener set through
 * setOnEnterDetailsClickedListener. upDateItemStatus rewrites the favourite flag of matching beans
 * in that same list.
 */
package com.talravel.app.android._av7.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class PinjieAttachAdapter(resId:Int,list:ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {

    /**
     * Stays null until a listener is set, so clicks before then do nothing.
     */
    private var enterListener:OnEnterDetailsClickedListener?=null

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val view = helper?.getView<LinearLayout>(R.id.v7_pinjie_attach_image_root)
        val devicesImg = helper?.getView<SimpleDraweeView>(R.id.v7_pinjie_attach_image)
        ImageLoadUtils.loadImage(devicesImg,item?.title_picture)
        // This is half of the screen width after removing 54dp; for example, a 1080px screen at
        // density 3 gives (1080 - 162) / 2 = 459px.
        val widthimg=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(54f))/2
        val imageParma=devicesImg?.layoutParams as LinearLayout.LayoutParams
        imageParma.width=widthimg
        LogUtils.e("宽高比---------------------${item?.img_width}  =  ${item?.img_height}")
        // keep the image's aspect ratio when both sizes are known, otherwise make it square
        if (item?.img_height!=null&&item.img_height>0
                &&item?.img_width!=null&&item.img_width>0){
            // The stored height is scaled by the same factor as the width, so a 400 by 600 picture
            // shown 459px wide gets 600 × 459 / 400, about 688px.
            val heightImg=item?.img_height!!.times(widthimg)/item.img_width!!
            LogUtils.e("宽高比---------------------${heightImg}   ${widthimg}   ${item.img_height!!/item.img_width!!}")
            imageParma.height= heightImg!!.toInt()
        }else{
            imageParma.height=widthimg
        }
        devicesImg?.layoutParams=imageParma

        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new list object holding the same beans, so adding or removing entries does not
                // alter the adapter's list.
                var anscaleList=ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                anscaleList.addAll(mData)
                // The position is read when the click happens, and falls back to 0 if the holder
                // is null.
                if (enterListener!=null)enterListener?.onIEnterDetailsClicked(anscaleList,helper?.layoutPosition?:0)
            }
        })
    }

    fun setOnEnterDetailsClickedListener(ll: OnEnterDetailsClickedListener){
        this.enterListener=ll
    }

    interface OnEnterDetailsClickedListener{
        fun onIEnterDetailsClicked(list:ArrayList<InfomationImageListBean.ResultBean.ListBean>,position:Int)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Every bean whose id equals the given id gets isFav true only for status "1"; any other
     * status, including null, sets it false. Only the beans change here.
     */
    fun upDateItemStatus(id:String?,status:String?){
        mData?.forEach {
            if (TextUtils.equals(it.id,id)){
                if (TextUtils.equals(status,"1")){
                    it.isFav=true
                }else{
                    it.isFav=false
                }
            }
        }
    }

}
