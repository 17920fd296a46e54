/*
 * Shows picture rows in two columns, each with a brand line, a season/date title and a title
 * picture. A single power string, set at construction or through setIsPoser, decides whether each
 * row's content layout is hidden ("1" or "2") or shown. Tapping a row reports its current position
 * and that power value to the registered listener. upDateItemStatus changes the favourite flag on
 * matching beans in place and makes no notify call itself.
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
import com.facebook.drawee.view.SimpleDraweeView

class ShoeModePictureAdapter(layoutResId: Int, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>,var power:String) :
    BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, listData) {

    /**
     * Holds the power value that convert checks and that clicks pass on; it is replaced whenever
     * setIsPoser is called.
     */
    private var is_powwer = ""

    init {
        setIsPoser(power)
    }

    fun setIsPoser(power:String){
        is_powwer = power
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val root:RelativeLayout ?= helper?.getView(R.id.datu_root)
        val layoutParams = root?.layoutParams
        // Requires the row root to be present with RecyclerView layout params, because this
        // unchecked cast throws otherwise.
        val params = layoutParams as RecyclerView.LayoutParams

        if (helper != null && helper.layoutPosition == 0 || helper != null && helper.layoutPosition == 1){
            params.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(6f),SizeUtils.dp2px(9f),SizeUtils.dp2px(6f))
        }else{
            params.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(6f),SizeUtils.dp2px(9f),SizeUtils.dp2px(6f))
        }
        val title:TextView ?= helper?.getView(R.id.new_title)
        val brand:TextView ?= helper?.getView(R.id.new_brand)
        val brandData = item?.tag_base?.brand_more
        // A null or empty brand_more hides the brand line.
        if (TextUtils.isEmpty(brandData)){
            brand?.visibility = View.GONE
        }else{

            brand?.visibility = View.VISIBLE
            // Commas become double spaces after a trailing pair is added, so "A,B" shows as "A  B
            // ".
            brand?.text = (item?.tag_base?.brand_more + "  ").replace(",","  ")
        }
        // When both season and publish_date are present, season and publish_date are joined with "
        // | ". Otherwise, whichever of season or publish_date is the only one present is shown,
        // and the title is hidden in any other case.
        if (TextUtils.isEmpty(item?.tag_base?.season) || TextUtils.isEmpty(item?.publish_date)){
            if (TextUtils.isEmpty(item?.publish_date)&&!TextUtils.isEmpty(item?.tag_base?.season)){
                title?.text = item?.tag_base?.season
                title?.visibility = View.VISIBLE
            }else if (!TextUtils.isEmpty(item?.publish_date)&&TextUtils.isEmpty(item?.tag_base?.season)){
                title?.text = item?.publish_date
                title?.visibility = View.VISIBLE
            } else {
                title?.visibility = View.GONE
            }
        }else{
            title?.visibility = View.VISIBLE
            title?.text = item?.tag_base?.season + " | " + item?.publish_date
        }
        val cover: SimpleDraweeView ?= helper?.getView(R.id.photoDraw_item)
        // Gives two columns sharing the width minus 54dp. For example, a 1080px screen at density
        // 3 gives (1080-162)/2 = 459px.
        val imageWidth = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2)

        val contentLayout:  LinearLayout ?= helper?.getView(R.id.fl_input_container)
        ImageLoadUtils.setControllerListenerAndSetLayer(cover,item?.title_picture,imageWidth,contentLayout)

        // Visibility is set after the load call, so it depends only on the power value and not on
        // the image.
        if(TextUtils.equals(is_powwer,"1") || TextUtils.equals(is_powwer,"2")){
            contentLayout?.visibility = View.GONE
        } else{
            contentLayout?.visibility = View.VISIBLE
        }

        root?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after items move; it falls back to 0 when the holder is null.
                // Nothing happens if no listener is set.
                detailsListener?.onEnteryDetails(helper?.layoutPosition ?: 0,is_powwer)
            }
        })
    }

    private var detailsListener:OnEnteryDetialsSubjectListener?=null

    fun setOnEnteryDetialsSubjectListener(ll:OnEnteryDetialsSubjectListener){
        detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(position:Int,is_power:String)
    }

    /**
     * Every bean whose id equals id gets isFav true only when status is "1", and false otherwise.
     * Duplicate ids are all updated, and a null id matches beans whose id is null.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        for (subjectBean in mData) {
            if (TextUtils.equals(subjectBean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    subjectBean.isFav = true
                } else {
                    subjectBean.isFav = false
                }
            }
        }
    }


}
