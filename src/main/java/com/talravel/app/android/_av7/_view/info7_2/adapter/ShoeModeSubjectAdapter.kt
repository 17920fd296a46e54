/*
 * Binds image-list beans into subject rows with a picture, a title that turns grey once viewed,
 * brand, season and area text, view count and publish date. The power string from the constructor
 * or setIsPoser decides whether the lock overlay is shown. It also decides whether a click is
 * recorded in the view history, under the channel prefix set by setChannel. Clicks pass the whole
 * bean and the power string to the registered listener.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScanHistoryUtils
import com.facebook.drawee.view.SimpleDraweeView

class ShoeModeSubjectAdapter(resId:Int, listData:ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPower: String)
    :BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean,BaseViewHolder>(resId,listData){


    private var detailsListener:OnEnteryDetialsSubjectListener?=null
    private var is_powwer = ""
    /**
     * Prefix for history keys; while it is empty, the key is just "shoes_subject".
     */
    private var mChannel = ""

    init {
        setIsPoser(isPower)
    }

    fun setIsPoser(power: String) {
        is_powwer = power
    }

    fun setChannel(channel: String) {
        mChannel = channel
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        ImageLoadUtils.loadImage(helper?.getView<SimpleDraweeView>(R.id.v7_subject_list_item),item?.title_picture)
        val root = helper?.getView<LinearLayout>(R.id.v7_subject_root)
        val layoutParams = root?.layoutParams as RecyclerView.LayoutParams

        val meng_ceng = helper?.getView<LinearLayout>(R.id.meng_ceng)
        val meng_iv = helper?.getView<ImageView>(R.id.mengceng)
        val mengceng_text = helper?.getView<TextView>(R.id.mengceng_text)
        // Power "1" or "2" hides the overlay; any other value, including the empty default, shows
        // it with its icon.
        if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2")) {
            meng_ceng?.visibility = View.GONE
        } else {
            meng_ceng?.visibility = View.VISIBLE
            meng_iv?.visibility = View.VISIBLE
            // Only vipType "3" shows the overlay text; "0", null and every other value hide it.
            if(TextUtils.equals(item?.isRight?.vipType,"0")){
                mengceng_text?.visibility = View.GONE
            }else if(TextUtils.equals(item?.isRight?.vipType,"3")){
                mengceng_text?.visibility = View.VISIBLE
            }else{
                mengceng_text?.visibility = View.GONE
            }
        }

        val subject_list_title = helper?.getView<TextView>(R.id.v7_subject_list_title)
        // A null title shows as "null" because of the string concatenation.
        subject_list_title?.text = item?.title+""
        // The key must match the one written on click, so setChannel has to be called before rows
        // bind; a null id is looked up as "null".
        if (ScanHistoryUtils.isScaned(mChannel + "shoes_subject", item?.id + "")) {
            subject_list_title?.setTextColor(mContext.resources.getColor(R.color.color_666666))
        } else {
            subject_list_title?.setTextColor(mContext.resources.getColor(R.color.color_000000))
        }


        val subject_list_desc = helper?.getView<TextView>(R.id.v7_subject_list_desc)

        if (TextUtils.isEmpty(item?.tag_base?.brand_more)) {
            subject_list_desc?.visibility = View.GONE
        } else {
            subject_list_desc?.visibility = View.VISIBLE
            subject_list_desc?.text = ("${item?.tag_base?.brand_more}").replace(",", "  ")
        }
        val areaTV = helper?.getView<TextView>(R.id.v7_subject_list_area)

        // Season "SS" and area "Paris" give "SS | Paris"; a null or empty area leaves "SS | ",
        // which is cleaned up below.
        var aea = "${item?.tag_base?.season.let { if (it.isNullOrEmpty()) "" else "${item?.tag_base?.season} | " }}${item?.tag_base?.area ?: ""}"


        // With a season and no area, "SS | " becomes "SS"; with no season, only the area is left,
        // and any " | " inside it is removed too.
        if(!TextUtils.isEmpty(item?.tag_base?.season)&&TextUtils.isEmpty(item?.tag_base?.area)){
            aea = aea.replace(" | ","")
        }else if(TextUtils.isEmpty(item?.tag_base?.season)){
            aea = aea.replace(" | ","")
        }
        areaTV?.text = ""+aea

        // A null view count shows "0", while a null publish date shows "null".
        helper?.getView<TextView>(R.id.subject_scan)?.text = "${item?.pv ?:"0"}"
        helper?.getView<TextView>(R.id.subject_time)?.text = "${item?.publish_date}"

        root?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                //记录已经查看
                if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2")) {
                    // Only rows the user may open are recorded, and their title is greyed at once
                    // without waiting for a rebind.
                    ScanHistoryUtils.updataScanHistory(mChannel + "shoes_subject", item?.id)
                    subject_list_title?.setTextColor(mContext.resources.getColor(R.color.color_666666))
                }
                // Called on every click whatever the power value; a null item is replaced by a
                // freshly built empty bean.
                detailsListener?.onEnteryDetails(item?:InfomationImageListBean.ResultBean.ListBean().apply {  },is_powwer)
            }
        })

    }

    fun setOnEnteryDetialsSubjectListener(ll:OnEnteryDetialsSubjectListener){
        detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(item:InfomationImageListBean.ResultBean.ListBean,isPower:String)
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
