/*
 * Fills a grid of half-width tiles with two item types: placeholder cards sized as squares, and
 * image cards that load title_picture, show a joined tag description and the publish date, and
 * report clicks. Tile width is the screen width minus 54dp, halved, and margins are reapplied by
 * layout position on every bind. A click on an image card passes the holder's layout position to
 * the listener registered with setOnEnteryDetialsSubjectListener; with no listener, clicks do
 * nothing. setImageRight(Boolean) switches the final_photo_right overlay for all cards and rebinds
 * every item, while upDateItemStatus changes only the isFav flag in the data.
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

class InfomationImageStyleAdapterV7(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {
    private var channelRight: Boolean = false
    private var columnIdRight: Boolean = false
    private var isTry: Boolean = false
    private var buyVip: Boolean = false
    private var devicedRight: Boolean = false
    private var finalRight: Boolean = false
    var heightMap: HashMap<String, Int> = HashMap()

    init {

        // 3: header placeholder, 8: image item
        addItemType(3, R.layout.v7_empty_picture_place_holder)
        addItemType(8, R.layout.v7_item_image_list_layout)

    }

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {
        if (helper.itemViewType == 3) {
            val root = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            var layoutParams = root?.layoutParams as RecyclerView.LayoutParams
            // If 54dp converts to 162px on a 1080px-wide screen, width = (1080 - 162) / 2 = 459px.
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            LogUtils.e("BaseViewHolder-->" + helper.layoutPosition)
            if (helper.layoutPosition == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else if (helper.layoutPosition == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else {
                val p = helper.layoutPosition % 2
                if (p == 0) {
                    layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
                } else {
                    layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
                }
            }
            val view = helper.getView<View>(R.id.new_img_layout_big)
            val layoutParamsImage = view?.layoutParams as RelativeLayout.LayoutParams
            // Width and height are set to the same value so the placeholder image is square.
            layoutParamsImage.width = width
            layoutParamsImage.height = width
            view?.layoutParams = layoutParamsImage

        } else {
            val root = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            var layoutParams = root?.layoutParams as RecyclerView.LayoutParams
            // Positions 0 and 1 get a zero top margin; all other image cards get 9dp on every
            // side.
            if (helper.layoutPosition == 0 || helper.layoutPosition == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(0f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            }
            // Tags are joined in this order: brand_more, area, season, style, fashion, skipping
            // empty ones. For example, brand_more "A,B" becomes "A  B " (a trailing space, each
            // comma turned into two spaces), and then area "X" gives "A  B   X".
            var desc: String? = ""
            if (item?.tag_base != null) {
                if (!TextUtils.isEmpty(item?.tag_base?.brand_more)) {
                    desc += item?.tag_base?.brand_more + " "
                    // The comma replacement runs only here, so commas inside the later tags are
                    // kept.
                    desc = desc?.replace(",", "  ")
                }

                if (!TextUtils.isEmpty(item?.tag_base?.area)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += "  " + item?.tag_base?.area
                    } else {
                        // With no earlier text, the first non-empty tag becomes desc with no
                        // leading separator.
                        desc = item?.tag_base?.area
                    }
                }

                if (!TextUtils.isEmpty(item?.tag_base?.season)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += "  " + item?.tag_base?.season
                    } else {
                        desc = item?.tag_base?.season
                    }
                }

                if (!TextUtils.isEmpty(item?.tag_base?.style)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += "  " + item?.tag_base?.style
                    } else {
                        desc = item?.tag_base?.style
                    }
                }

                if (!TextUtils.isEmpty(item?.tag_base?.fashion)) {
                    if (!TextUtils.isEmpty(desc)) {
                        desc += "  " + item?.tag_base?.fashion
                    } else {
                        desc = item?.tag_base?.fashion
                    }
                }
            }
            LogUtils.e("desc-->" + desc)
            val view = helper.getView<SimpleDraweeView>(R.id.new_img_layout_big)
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2

            val finalIma = helper.getView<LinearLayout>(R.id.final_photo_right)
            // Uses the same tile width as the placeholders and hands the overlay view to the
            // loader.
            ImageLoadUtils.setControllerListenerAndSetLayer(view, item?.title_picture, width, finalIma)
            // Set on every bind so a recycled view does not keep the overlay state from another
            // item.
            if (finalRight) {
                finalIma?.visibility = View.GONE
            } else {
                finalIma?.visibility = View.VISIBLE
            }

            // Rebound on each bind; the position is read when the click happens, so it reflects
            // the current layout.
            root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (detailsListener != null) {
                        detailsListener!!.onEnteryDetails(helper.getLayoutPosition())
                    }
                }

            })

            val title = helper.getView<TextView>(R.id.new_title)
            val brand = helper.getView<TextView>(R.id.new_brand)
            // Hidden when no tag produced any text.
            if (TextUtils.isEmpty(desc)) {
                brand?.visibility = View.GONE
            } else {
                brand?.visibility = View.VISIBLE
                brand?.text = desc
            }

            if (TextUtils.isEmpty(item?.publish_date)) {
                title?.visibility = View.GONE
            } else {
                title?.text = item?.publish_date + ""
                title?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Stays null until a listener is set; onClick checks it before calling.
     */
    private var detailsListener: OnEnteryDetialsSubjectListener? = null

    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        detailsListener = ll
    }

    fun interface OnEnteryDetialsSubjectListener {
        /**
         * 进入专题详情页
         * @param position
         */
        fun onEnteryDetails(position: Int)

    }

    /**
     * Only status "1" marks a favourite; any other value, including null, clears it. Every bean
     * with a matching id is updated, and no refresh is triggered here.
     */
    fun upDateItemStatus(id: String?, status: String?): Unit {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
    }

    /**
     * The three nullable flags are stored as false when null.
     */
    fun setImageRight(channelRight: Boolean?, columnIdRight: Boolean?, isTry: Boolean?, buyVip: Boolean, devicedRight: Boolean) {
        this.channelRight = if (channelRight == null) false else channelRight
        this.columnIdRight = if (columnIdRight == null) false else columnIdRight
        this.isTry = if (isTry == null) false else isTry
        this.buyVip = buyVip
        this.devicedRight = devicedRight
    }

    /**
     * Calls notifyDataSetChanged so every visible card picks up the new overlay state.
     */
    fun setImageRight(hasRight: Boolean): Unit {
        finalRight = hasRight
        notifyDataSetChanged()
    }
}
