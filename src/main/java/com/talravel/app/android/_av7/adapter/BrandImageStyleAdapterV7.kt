/*
 * Binds the style home page image list, where each entry is either a square placeholder or a card
 * with an image, publish date, tag name, lock overlay and click target. convert sets the item's
 * margins and then fills the views for the holder's view type. In the card branch, lock visibility
 * depends only on finalRight, which is set by the single-argument setImageRight. The five-argument
 * setImageRight stores its flags, but convert does not read them. Taps forward the holder's
 * current position to the registered OnEnteryDetialsSubjectListener.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList
import java.util.HashMap

/**
 * 风格主页   图文列表Adatper
 */
class BrandImageStyleAdapterV7(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) :
        BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {
    private var detailsListener: OnEnteryDetialsSubjectListener? = null
    private var channelRight = false//用户的channel权限
    private var columnIdRight = false//用户的columnID权限
    private var devicedRight = false//设备来源权限（false表示用户没有权限观看且不显示抽屉,true表示用户没有权限观看但是显示抽屉）
    private var buyVip = false//用户是否购买过vip
    private var isTry = false//是否免费

    /**
     * Public and mutable; nothing in this class reads or writes it after creation.
     */
    var heightMap: HashMap<String, Int> = HashMap()
    /**
     * Controls the lock overlay: true hides it on every card, and false shows it.
     */
    private var finalRight = false

    init {
        //empty   type
        addItemType(3, R.layout.v7_empty_picture_place_holder)
        //normal type
        addItemType(8, R.layout.v7_item_image_list_layout)
    }

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {

        val itemViewType = helper.itemViewType
        if (itemViewType == 3) {
            val rlImageListItemRoot = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            // The item root must be laid out by a RecyclerView, or this cast throws. setMargins
            // changes these params in place, without assigning them back.
            val params = rlImageListItemRoot.layoutParams as RecyclerView.LayoutParams
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            LogUtils.e("BaseViewHolder-->" + helper.layoutPosition)

            // All four branches apply 9 dp on every side, so placeholders get the same margins at
            // any position.
            if (helper.layoutPosition == 0) {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else if (helper.layoutPosition == 1) {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else if (helper.layoutPosition % 2 == 0) {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

            }

            val draweeView = helper.getView<View>(R.id.v7_item_brand_image)
            // The placeholder image is sized to a square of the computed width; its parent must be
            // a RelativeLayout for the cast to succeed.
            val draweeViewLayoutParams: RelativeLayout.LayoutParams = draweeView?.layoutParams as RelativeLayout.LayoutParams
            draweeViewLayoutParams.width = width
            draweeViewLayoutParams.height = width
            draweeView?.layoutParams = draweeViewLayoutParams
        } else {
            val rlImageListItemRoot = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            val params = rlImageListItemRoot.layoutParams as RecyclerView.LayoutParams

            // Positions 0 and 1 get a top margin of dp2px(18f) instead of dp2px(9f), giving the
            // first two cards extra space above them.
            if (helper.layoutPosition == 0 || helper.layoutPosition == 1) {//设置顶部边距
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            }

            // desc stays null when tag_base exists but tagBaseName is null. TextUtils.isEmpty
            // treats that the same as "", which hides the brand view.
            val desc: String? = if (item?.tag_base != null) {//设置区域  风格
                item.tag_base?.tagBaseName
            } else {
                ""
            }

            val draweeView = helper.getView<SimpleDraweeView>(R.id.v7_item_brand_image)
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2

            val lockLayout = helper.getView<LinearLayout>(R.id.item_lock_out)
            ImageLoadUtils.setControllerListenerAndSetLayer(draweeView, item?.title_picture, width, lockLayout)

            // The per-item rights stored by the five-argument setImageRight play no part here.
            if (finalRight) {
                lockLayout?.visibility = View.GONE
            } else {
                lockLayout?.visibility = View.VISIBLE
            }

            val title = helper.getView<TextView>(R.id.new_title)
            val brand = helper.getView<TextView>(R.id.new_brand)

            // A missing or empty publish_date hides the title view, so no stale date from a
            // recycled holder remains visible.
            if (TextUtils.isEmpty(item?.publish_date)) {
                title?.visibility = View.GONE
            } else {
                if (title != null) {
                    title.text = item?.publish_date + ""
                }
                title?.visibility = View.VISIBLE
            }

            // The brand text is set only when the view is shown; when it is hidden, the old text
            // stays but is not visible.
            if (TextUtils.isEmpty(desc)) {
                brand?.visibility = View.GONE
            } else {
                brand?.visibility = View.VISIBLE
                brand?.text = desc
            }

            // Reading layoutPosition inside the listener gives the position at tap time.
            rlImageListItemRoot.setOnClickListener {
                detailsListener?.onEnteryDetails(helper.layoutPosition)
            }
        }
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(position: Int)
    }

    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        detailsListener = ll
    }

    // 更新状态
    fun upDateItemStatus(id: String?, status: String?) {
        // Each bean with a matching id gets isFav set to true for status "1" and to false for
        // anything else, including null.
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else
                    bean.isFav = false
            }
        }
    }

    /**
     * Null arguments become false.
     */
    fun setImageRight(channelRight: Boolean?, columnIdRight: Boolean?, isTry: Boolean?, buyVip: Boolean, devicedRight: Boolean) {
        this.channelRight = channelRight ?: false
        this.columnIdRight = columnIdRight ?: false
        this.isTry = isTry ?: false
        this.buyVip = buyVip
        this.devicedRight = devicedRight

    }

    /**
     * This overload is what convert's lock check depends on; call it before binding, or rebind
     * afterwards, to change which cards show the lock.
     */
    fun setImageRight(devicedRight: Boolean) {
        finalRight = devicedRight
    }
}
