/*
 * Binds a two-type image list for brand analysis: each entry either shows a square image
 * placeholder or a full card with an image, a tag line, a lock overlay and a click target. convert
 * picks the branch from the holder's view type. The tag line joins whichever of brand_more, area,
 * season, style and fashion are non-empty. Whether the lock overlay shows depends on the flags set
 * through setImageRight, so callers should set them before the list binds or rebinds. Taps report
 * the holder's position to the registered OnEnteryDetialsSubjectListener.
 */
package com.talravel.app.android._av7.adapter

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

/**
 * 品牌分析列表   图文列表Adatper
 */
class BrandAnalysisAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {


    /**
     * Stays null until setOnEnteryDetialsSubjectListener is called; clicks before then do nothing.
     */
    private var detailsListener: OnEnteryDetialsSubjectListener? = null
    private var channelRight = false//用户的channel权限
    private var columnIdRight = false//用户的columnID权限
    private var devicedRight = false//设备来源权限（false表示用户没有权限观看且不显示抽屉,true表示用户没有权限观看但是显示抽屉）
    private var buyVip = false//用户是否购买过vip
    private var isTry = false//是否免费
 
    /**
     * Items reporting type 3 inflate the placeholder layout, and items reporting type 8 inflate
     * the normal image card.
     */
    init {
        //empty   type
        addItemType(3, R.layout.v7_empty_picture_place_holder)
        //normal type
        addItemType(8, R.layout.v7_item_image_list_layout)

    }

    /**
     * Any view type other than 3 takes the card branch, so the card layout must provide every view
     * id read there.
     */
    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {

        val itemViewType = helper.itemViewType
        if (itemViewType == 3) {
            // Half of the screen width after subtracting dp2px(54f): with a 1080 px screen and a
            // 162 px result from dp2px, the square side is (1080 - 162) / 2 = 459.
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            LogUtils.e("BaseViewHolder-->" + helper.layoutPosition)

            val draweeView = helper.getView<View>(R.id.v7_item_brand_image)
            // The placeholder image must sit directly inside a RelativeLayout; otherwise this cast
            // throws ClassCastException.
            var draweeViewLayoutParams: RelativeLayout.LayoutParams = draweeView?.layoutParams as RelativeLayout.LayoutParams
            draweeViewLayoutParams.width = width
            draweeViewLayoutParams.height = width

            draweeView?.layoutParams = draweeViewLayoutParams
        } else {
            val rlImageListItemRoot = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            val area = helper.getView<TextView>(R.id.area)
            var desc = ""
            // The parts are appended in the order brand_more, area, season, style, fashion, with
            // two spaces between them; an empty part adds no extra gap.
            if (item?.tag_base != null) {//界面显示的tag文字处理
                if (!TextUtils.isEmpty(item.tag_base!!.brand_more)) {
                    // Commas inside brand_more also become two spaces, so "A,B" with area "Paris"
                    // yields "A  B  Paris".
                    desc = ((item.tag_base?.brand_more + "")).replace(",", "  ")
                }
                if (!TextUtils.isEmpty(item.tag_base!!.area)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc = desc + "  " + item.tag_base!!.area
                    } else {
                        desc = item.tag_base?.area ?: ""
                    }
                }
                if (!TextUtils.isEmpty(item.tag_base!!.season)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc = desc + "  " + item.tag_base!!.season
                    } else {
                        desc = item.tag_base?.season ?: ""
                    }
                }

                if (!TextUtils.isEmpty(item.tag_base!!.style)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc = desc + "  " + item.tag_base!!.style
                    } else {
                        desc = item.tag_base?.style ?: ""
                    }
                }
                if (!TextUtils.isEmpty(item.tag_base!!.fashion)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc = desc + "  " + item.tag_base!!.fashion
                    } else {
                        desc = item.tag_base?.fashion ?: ""
                    }
                }
            }
            LogUtils.e("desc-->" + desc)

            // Writing the empty string on every bind clears text left over when a recycled holder
            // was bound to another item.
            if (!TextUtils.isEmpty(desc)) {
                area.text = desc
            } else {
                area.text = ""
            }

            val draweeView = helper.getView<SimpleDraweeView>(R.id.v7_item_brand_image)
            // Uses the same width formula as the placeholder, so cards and placeholders line up in
            // width.
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2

            val lockLayout = helper.getView<LinearLayout>(R.id.item_lock_out)
            ImageLoadUtils.setControllerListenerAndSetLayer(draweeView, item?.title_picture, width, lockLayout)


            // Both hiding branches require the same four rights, so the lock is hidden exactly
            // when channelRight, columnIdRight, devicedRight and buyVip are all true, whatever
            // isTry holds.
            if (!isTry && channelRight && columnIdRight && devicedRight && buyVip) {
                lockLayout?.visibility = View.GONE
            } else if (isTry && channelRight && columnIdRight && devicedRight && buyVip) {
                lockLayout?.visibility = View.GONE
            } else {
                lockLayout?.visibility = View.VISIBLE
            }

            // The position is read when the tap happens, not at bind time, so it reflects any
            // moves since binding.
            rlImageListItemRoot.setOnClickListener {
                detailsListener?.onEnteryDetails(helper.layoutPosition)
            }
        }

    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(position: Int)
    }

    /**
     * Replaces any earlier listener; only one listener is held at a time.
     */
    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        this.detailsListener = ll
    }

    // 更新状态
    fun upDateItemStatus(id: String?, status: String?) {
        // Every bean whose id matches is updated, including duplicates. Only the status "1" marks
        // a bean as a favourite; any other value, including null, clears the mark.
        for (bean in this.mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else
                    bean.isFav = false
            }
        }
    }

    /**
     * Null rights default to false, which keeps the lock overlay visible on the next bind.
     */
    fun setImageRight(channelRight: Boolean?, columnIdRight: Boolean?, isTry: Boolean?, buyVip: Boolean, devicedRight: Boolean) {
        this.channelRight = channelRight ?: false
        this.columnIdRight = columnIdRight ?: false
        this.isTry = isTry ?: false
        this.buyVip = buyVip
        this.devicedRight = devicedRight
    }
}
