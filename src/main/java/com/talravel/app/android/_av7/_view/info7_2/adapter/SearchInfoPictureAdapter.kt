/*
 * Binds a single card layout for search picture results, filling brand, title, image and lock view
 * for each item. The lock view hides when is_powwer is "1" or "2" or when finalRight is true; both
 * fields are set through setters that do not refresh the list. A click reports the layout position
 * together with the current power and right values to detailsListener. upDateItemStatus changes
 * the favourite flag of items with a matching id without rebinding.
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
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 搜索信息图片列表适配器
 */
class SearchInfoPictureAdapter(resId: Int, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>, power: String) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, listData) {

    /**
     * power is stored on its own; changing it later does not change is_powwer, which only
     * setIsPoser writes.
     */
    var power = power
    private var is_powwer = ""

    init {
        // Copies the constructor's power into is_powwer so that the first bind already uses it.
        setIsPoser(power)
    }

    /**
     * No refresh follows, so cards already on screen keep their lock state until they are bound
     * again.
     */
    fun setIsPoser(power: String) {
        this.is_powwer = power
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val root: RelativeLayout? = helper?.getView(R.id.datu_root)
        val params = root?.layoutParams as RecyclerView.LayoutParams

        if (helper?.layoutPosition == 0 || helper?.layoutPosition == 1) {
            params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
        } else {
            params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
        }

        //标题
        val titleView: TextView? = helper?.getView(R.id.new_title)
        //品牌
        val brandView: TextView? = helper?.getView(R.id.new_brand)

        //品牌 有或无  的处理
        if (TextUtils.isEmpty(item?.tag_base?.brand_more)) {
            brandView?.visibility = View.GONE
        } else {
            brandView?.visibility = View.VISIBLE
            // "A,B" becomes "A  B  ".
            brandView?.text = ("${item?.tag_base?.brand_more}" + "  ").replace(",","  ")
            //文字末尾添空格，防斜体出现trim  问题
        }

        // Falls back from "season | date" to whichever of the two is present, and hides the title
        // when both are empty.
        if (!TextUtils.isEmpty(item?.tag_base?.season) && !TextUtils.isEmpty(item?.publish_date)) {
            titleView?.text =  item?.tag_base?.season+" | "+item?.publish_date
            titleView?.visibility = View.VISIBLE
        } else if (TextUtils.isEmpty(item?.publish_date) && !TextUtils.isEmpty(item?.tag_base?.season)) {
            titleView?.text = item?.tag_base?.season
            titleView?.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(item?.publish_date) && TextUtils.isEmpty(item?.tag_base?.season)) {
            titleView?.text = item?.publish_date
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }


        //图片
        val pictureView: SimpleDraweeView? = helper?.getView(R.id.new_picture)
        // Half of the screen width after 54dp of padding, which is the width of one of two
        // columns.
        val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(27f * 2)) / 2 //计算图片大小
        val powerView: LinearLayout? = helper?.getView(R.id.enter_my_power)

        ImageLoadUtils.setControllerListenerAndSetLayer(pictureView, item?.title_picture, imageWidth, powerView)

        //设置小锁是否存在
        PrintlnUtils.pringLog("setImageRight-----------------------"+is_powwer+"    "+finalRight)
        // When finalRight is true the lock view is hidden whatever the power value is.
        if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2") ||finalRight) {
            powerView?.visibility = View.GONE
        } else {
            powerView?.visibility = View.VISIBLE
        }

        //详情监听
        root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The fields are read at click time, so a setter called after binding still
                // affects the values sent. The position is the raw layout position.
                detailsListener?.onEnteryDetails(helper?.layoutPosition ?: 0, is_powwer ?: "",finalRight)
            }
        })
    }

    //详情监听
    private var detailsListener: OnEnteryDetialsSubjectListener? = null

    //详情监听
    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        this.detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(position: Int, is_power: String, finalRight:Boolean)
    }


    /**
     * 根据id 更新状态
     */
    fun upDateItemStatus(id: String?, status: String?) {
        // Every item with a matching id is updated, not just the first one.
        for (mBean in this.mData) {
            if (TextUtils.equals(mBean.id,id)){
                // Only a status of "1" marks an item as a favourite; any other value or null
                // clears the flag. Views are not refreshed here.
                if (TextUtils.equals(status, "1")) mBean.isFav = true
                else mBean.isFav = false
            }
        }
    }


    private var finalRight = false
    fun setImageRight(check72Right: Boolean?) {
        PrintlnUtils.pringLog("setImageRight-----------------------" + check72Right)
        // A null value counts as false, so the lock view then depends on the power value alone.
        finalRight = check72Right ?: false

    }

}
