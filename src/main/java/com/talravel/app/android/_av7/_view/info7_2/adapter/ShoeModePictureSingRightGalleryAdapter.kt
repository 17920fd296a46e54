/*
 * Binds image-list beans into gallery cards. Each card gets side margins chosen by its position,
 * an optional brand line, a season and date caption, and a picture sized to half the width left
 * after 48dp. An overlay is shown when the bean lacks the isRightB flag. Clicks on cards that have
 * the flag go to the registered listener, along with the power string set through setIsPoser.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

class ShoeModePictureSingRightGalleryAdapter(resId:Int, listData:ArrayList<InfomationImageListBean.ResultBean.ListBean>):BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean,BaseViewHolder>(resId,listData){

    private var detailsListener:OnEnteryDetialsSubjectListener?=null

    /**
     * Stays empty until setIsPoser is called; it is only passed through to the listener and never
     * read here.
     */
    private var is_powwer = ""

    fun setIsPoser(power: String) {
        is_powwer = power
    }
    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val root = helper?.getView<RelativeLayout>(R.id.datu_root)
        val layoutParams = root?.layoutParams as RecyclerView.LayoutParams
        // Position 0 gets 9dp left and 6dp right; every other position gets 6dp left and 9dp
        // right, with 9dp top and bottom in both cases.
        if (helper?.layoutPosition?:0 == 0){
            layoutParams.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(9f),SizeUtils.dp2px(6f),SizeUtils.dp2px(9f))
        }else{
            layoutParams.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(9f),SizeUtils.dp2px(9f),SizeUtils.dp2px(9f))
        }

        var title_text = helper?.getView<TextView>(R.id.new_title)
        val new_brand = helper?.getView<TextView>(R.id.new_brand)
        if (TextUtils.isEmpty(item?.tag_base?.brand_more)){
            new_brand?.visibility = View.GONE
        }else{
            new_brand?.visibility = View.VISIBLE
            // Commas become two spaces, so "A,B" shows as "A  B".
            new_brand?.text = "${item?.tag_base?.brand_more}".replace(",","  ")
        }
        // Both values give "season | date"; only one gives that value alone; neither hides the
        // caption.
        if (!TextUtils.isEmpty(item?.tag_base?.season)&&!TextUtils.isEmpty(item?.publish_date)){
            title_text?.text = "${item?.tag_base?.season} | ${item?.publish_date}"
            title_text?.visibility = View.VISIBLE
        }else if (TextUtils.isEmpty(item?.publish_date)&&!TextUtils.isEmpty(item?.tag_base?.season)){
            title_text?.text = "${item?.tag_base?.season}"
            title_text?.visibility = View.VISIBLE
        }else if (!TextUtils.isEmpty(item?.publish_date)&&TextUtils.isEmpty(item?.tag_base?.season)){
            title_text?.text = "${item?.publish_date}"
            title_text?.visibility = View.VISIBLE
        }else{
            title_text?.visibility = View.GONE
        }

        val new_image = helper?.getView<SimpleDraweeView>(R.id.new_image)
        // Half of the screen width minus 48dp: a 1080px screen at 3x density gives (1080 - 144) /
        // 2 = 468px.
        val real = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) / 2
        val meng_ceng = helper?.getView<LinearLayout>(R.id.meng_ceng)
        ImageLoadUtils.setControllerListenerAndSetLayer(new_image,item?.title_picture,real,meng_ceng)
        // A null isRight or a null flag counts as not permitted, so the overlay stays visible.
        if (item?.isRight?.isRightB == true){
            meng_ceng?.visibility = View.GONE
        }else{
            meng_ceng?.visibility = View.VISIBLE
        }

        root?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Same check as the overlay: cards without the flag show a short toast and stop
                // before reaching the listener.
                if (item?.isRight?.isRightB != true){
                    ToastUtils.showShort("权限不足,无法查看")
                    return
                }
                // The position is read at click time from the captured holder and falls back to 0
                // when it is null.
                detailsListener?.onEnteryDetails(helper?.layoutPosition?:0,is_powwer)
            }
        })
    }

    fun setOnEnteryDetialsSubjectListener(ll:OnEnteryDetialsSubjectListener){
        detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(position:Int,is_power:String)
    }

    /**
     * Every bean with a matching id gets isFav set to true for status "1" and false for any other
     * status, including null.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1"))
                    bean.isFav = true
                else
                    bean.isFav = false
            }
        }
    }
}
