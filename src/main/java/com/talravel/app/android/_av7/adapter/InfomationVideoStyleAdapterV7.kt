/*
 * Binds a mixed list of items to two layouts: type 3 gets a placeholder row, and every other type
 * gets a card with a picture, title, tags, read count, publish date and an overlay view. Cards
 * size their picture from the screen width, and show or hide the overlay from finalRight, which
 * only the one-argument setImageRight changes before rebinding every row. Titles turn grey once
 * ScanHistoryUtils holds the item's id under mTitleKey, so setTitleKey should be called before
 * rows bind. A tap on a card hands its item to the listener from
 * setOnEnteryDetialsSubjectListener.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScanHistoryUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class InfomationVideoStyleAdapterV7(list:ArrayList<InfomationImageListBean.ResultBean.ListBean>):
        BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean,BaseViewHolder>(list){
    init {
       // Registers the placeholder layout for type 3 and the card layout for type 8; convert
       // checks only for type 3, so any other view type takes the card branch.
       addItemType(3, R.layout.v7_empty_video_place_holder)
       addItemType(8,R.layout.v7_item_find_page_video_has_meng)

    }
    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        var _itemType = helper?.itemViewType

        if (_itemType == 3){
            var empty = helper?.getView<LinearLayout>(R.id.video_roor)
            // The first row gets no top margin and every later row 8dp, so with the 8dp bottom
            // margins rows sit 16dp apart, with 18dp at each side.
            var lp = empty?.layoutParams as RecyclerView.LayoutParams
            if (helper?.layoutPosition  == 0) {
                lp.setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), SizeUtils.dp2px(8f))
            }else {
                lp.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(8f), SizeUtils.dp2px(18f), SizeUtils.dp2px(8f))
            }
        }else{
            var imageView = helper?.getView<SimpleDraweeView>(R.id.image)
            // Picture height is 61% of screen width, e.g. a 1080px screen gives 658px (658.8
            // truncated); the overlay below is given the same height so it covers the picture.
            var height = (ScreenUtils.getScreenWidth() * 0.61).toInt()
            var _lp = imageView?.layoutParams
            _lp?.height = height
            imageView?.setLayoutParams(_lp)
            var contain = helper?.getView<LinearLayout>(R.id.meng)
            var mCur = contain?.layoutParams as android.widget.RelativeLayout.LayoutParams
            mCur.height = height
            // If the picture's layout params are missing, the overlay falls back to the full
            // screen width.
            mCur.width = _lp?.width ?: ScreenUtils.getScreenWidth()
            // The overlay is shown or hidden on every bind, so a finalRight change reaches all
            // rows after the rebind in setImageRight.
            if (finalRight){
                contain?.visibility = View.GONE
            }else{
                contain?.visibility = View.VISIBLE
            }

            ImageLoadUtils.loadImage(imageView, item?.title_picture)
            var title = helper?.getView<android.widget.TextView>(R.id.title)
            title?.setText("${item?.title}")
            // Read items are grey and unread ones black; both branches set a colour because a
            // recycled view would otherwise keep the previous row's colour.
            if (ScanHistoryUtils.isScaned(mTitleKey,"${item?.id}")){
                title?.setTextColor(mContext.resources.getColor(R.color.color_666666))
            }else{
                title?.setTextColor(mContext.resources.getColor(R.color.color_000000))
            }
            var root = helper?.getView<LinearLayout>(R.id.root_view)
            var tags = helper?.getView<android.widget.TextView>(R.id.tags)
            tags?.let {
                // Season and area join as "Summer | Hill"; an empty or null season leaves only the
                // area, and a null area adds nothing.
                it.setText(StringBuilder().append(if (item?.tag_base?.season.isNullOrEmpty()) "" else "${item?.tag_base?.season} | ").append(item?.tag_base?.area ?: ""))
            }
            var curread = helper?.getView<android.widget.TextView>(R.id.read_count)
            // A null pv is shown as 0.
            var pv = item?.pv ?: "0"
            curread?.setText(StringBuilder().append("").append(pv))
            var time = helper?.getView<android.widget.TextView>(R.id.time)
            time?.setText(StringBuilder().append("").append(DateUtils.timeStamp2Date(item?.publish_time,"yyyy-MM-dd")))
            var root_lp = root?.layoutParams as RecyclerView.LayoutParams
            if (helper?.layoutPosition  == 0) {
                root_lp.setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), SizeUtils.dp2px(8f))
            }else {
                root_lp.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(8f), SizeUtils.dp2px(18f), SizeUtils.dp2px(8f))
            }
            // The item is marked read and greyed only when the overlay is hidden; details then
            // open with the item, or with a new empty bean if the item is null.
            root?.setOnClickListener {
                if (contain?.visibility == View.GONE){
                    title?.setTextColor(mContext.resources.getColor(R.color.color_666666))
                    ScanHistoryUtils.updataScanHistory(mTitleKey,item?.id)
                }
                detailsListener?.onEnteryDetails(item ?: InfomationImageListBean.ResultBean.ListBean())
            }
        }

    }

    //当前的其他状态

    private var isTry = false
    private var channelRight = false
    private var buyVip = false
    private var columnIdRight = false
    private var devicedRight = false
    private var finalRight = false
    private var mTitleKey = ""
    /**
     * Stores the access flags, with null treated as false; it neither changes finalRight nor
     * rebinds rows.
     */
    fun setImageRight(channelRight: Boolean?, columnIdRight : Boolean?, isTry : Boolean?, buyVip: Boolean, devicedRight:Boolean){

        this.channelRight = channelRight ?: false
        this.columnIdRight = columnIdRight ?: false
        this.isTry = isTry ?: false
        this.buyVip = buyVip
        this.devicedRight = devicedRight
    }
    fun setImageRight(devicedRight:Boolean){
        // Rebinding every row applies the new overlay state to rows already on screen.
        finalRight = devicedRight
        notifyDataSetChanged()
    }

    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(item:InfomationImageListBean.ResultBean.ListBean)
    }
    private var detailsListener:OnEnteryDetialsSubjectListener? = null

    fun setOnEnteryDetialsSubjectListener(ll:OnEnteryDetialsSubjectListener){
        this.detailsListener = ll
    }

    /**
     * Sets isFav on every item whose id matches: status "1" gives true, and any other status, null
     * included, gives false. Rows are not rebound here.
     */
    fun upDateItemStatus(id:String?,status:String?){
        mData.forEach{
            if (TextUtils.equals(it.id, id)) {
                if (TextUtils.equals(status,"1")){
                    it.isFav = true
                }else{
                    it.isFav = false
                }
            }
        }

    }

    fun setTitleKey(titleKey:String){
        // Key under which scan history is both checked in convert and updated on tap.
        mTitleKey = titleKey
    }
}
