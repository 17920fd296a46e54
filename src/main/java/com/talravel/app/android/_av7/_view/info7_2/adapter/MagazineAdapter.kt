/*
 * Binds magazine list items into a two-column grid of square covers with titles. Each cover's side
 * is half of what remains after 54dp of horizontal margins, and margins set by position parity
 * give 18dp outer edges and 9dp gaps. A tap on a row passes that row's item to the listener set
 * through the setter.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class MagazineAdapter : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>     {

    var res:Int=0
    constructor(res:Int, list:ArrayList<InfomationImageListBean.ResultBean.ListBean> ):super(res,list){
        this.res=res
    }


    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val cover:SimpleDraweeView?=if(null!=helper)helper.getView(R.id.v7_mg_cover)else null
        val contentRoot: LinearLayout?=if(null!=helper)helper.getView(R.id.mg_root)else null
        // The click listener is set again on every bind, so it always captures the item now shown.
        // Taps do nothing until a listener is set.
        contentRoot?.setOnClickListener {

            itemListener?.onItemMagazienClicked(item)

        }
        val titleMg:TextView?=if(null!=helper)helper.getView(R.id.v7_mg_title)else null
        titleMg?.text=item?.title

        val para:ViewGroup.LayoutParams?=cover?.layoutParams
        // The 54dp is 18+9+9+18, the margins across both columns. For example, on a 1080px screen
        // at density 3 this gives (1080-162)/2 = 459px.
        para?.height=(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(54f))/2
        para?.width=(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(54f))/2


        ImageLoadUtils.loadImage(cover,item?.title_picture)
        // The item root is cast to RecyclerView layout params, so the margins below set its
        // spacing in the list.
        var mlp:RecyclerView.LayoutParams?=contentRoot?.layoutParams as RecyclerView.LayoutParams
        // Even positions are laid out as the left column: 18dp left margin and 9dp right margin.
        if((helper?.layoutPosition?:0)%2==0){
            // Only the first row gets an 18dp top margin. Other rows get 9dp, which together with
            // the 9dp bottom margin gives an 18dp gap between rows.
            if(helper?.layoutPosition==0){

                mlp?.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(18f), SizeUtils.dp2px(9f),SizeUtils.dp2px(9f))
            }else{
                mlp?.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(9f), SizeUtils.dp2px(9f),SizeUtils.dp2px(9f))
            }
        }else{
            // Odd positions are the right column, with the side margins mirrored. Position 1 takes
            // the 18dp top margin of the first row.
            if(helper?.layoutPosition==1){
                mlp?.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(18f), SizeUtils.dp2px(18f),SizeUtils.dp2px(9f))

            }else{
                mlp?.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(9f), SizeUtils.dp2px(18f),SizeUtils.dp2px(9f))

            }
        }

    }
    private var itemListener:OnMagazineItemClickedListener?=null
    fun setOnMagazineItemClickedListener(ll: OnMagazineItemClickedListener) {
        this.itemListener=ll
    }

    interface OnMagazineItemClickedListener {
        fun onItemMagazienClicked(item:InfomationImageListBean.ResultBean.ListBean?)
    }
}
