/*
 * Shows each list entry as a card: a cover image whose height is 61% of the screen width, an
 * overlay of the same size, a title, a season/area tag line and a publish date. The power string
 * given at construction, or later through setIsPoser, decides on every bind whether the overlay is
 * shown. That same string goes to the listener set by setOnEnteryDetialsSubjectListener, together
 * with the tapped item. upDateItemStatus changes isFav flags in the backing list and does not
 * notify the adapter.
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

class ShoeModeVideoAdapter(layout: Int, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>, var isPower: String) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layout, listData) {
    private var detailsListener: OnEnteryDetialsSubjectListener? = null
    /**
     * convert reads this field, not the isPower property; init copies isPower into it, and
     * setIsPoser can replace it later while isPower keeps its first value.
     */
    private var is_powwer = ""

    init {
        setIsPoser(isPower)
    }

    fun setIsPoser(power: String) {
        this.is_powwer = power
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val image = helper?.getView<SimpleDraweeView>(R.id.image)
        // Example: on a 1080px-wide screen, 1080 * 0.61 = 658.8, truncated to 658px, used as the
        // height of both the image and the overlay.
        val width = (ScreenUtils.getScreenWidth() * 0.61).toInt()
        val layoutParams = image?.layoutParams
        layoutParams?.height = width
        image?.layoutParams = layoutParams
        // The cast assumes the overlay's parent is a RelativeLayout; any other parent throws
        // ClassCastException here.
        val coverLayoutParams = helper?.getView<LinearLayout>(R.id.meng_cheng)?.layoutParams as RelativeLayout.LayoutParams
        coverLayoutParams.height = width
        // The overlay takes the image's width and falls back to the full screen width only when
        // the image has no layout params.
        coverLayoutParams.width = layoutParams?.width ?: ScreenUtils.getScreenWidth()
        val mengchen = helper?.getView<LinearLayout>(R.id.meng_cheng)
        // is_powwer 为 1 或 2 时隐藏蒙层
        if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2")) {
            mengchen?.visibility = View.GONE
        } else {
            mengchen?.visibility = View.VISIBLE
        }
        ImageLoadUtils.loadImage(image, item?.title_picture)

        val title = helper?.getView<TextView>(R.id.title)
        title?.text = item?.title.toString()
        val rootView = helper?.getView<LinearLayout>(R.id.root_view)

        val tags = helper?.getView<TextView>(R.id.tags)
        // Example: season "Spring" and area "Asia" give "Spring | Asia"; an empty season gives
        // only the area; a season with a null area gives "Spring | ".
        tags?.text = "${if (item?.tag_base?.season.isNullOrEmpty()) "" else "${item?.tag_base?.season} | "}${item?.tag_base?.area ?: ""}"
        val time = helper?.getView<TextView>(R.id.time)
        time?.text = "" + item?.publish_date
        val layoutParams1 = rootView?.layoutParams as RecyclerView.LayoutParams
        // The first row gets no top margin, so the list starts flush; every other row gets 8dp
        // above and below; all rows get 18dp on both sides.
        if (helper!!.layoutPosition == 0) {
            layoutParams1.setMargins(SizeUtils.dp2px(18F), 0, SizeUtils.dp2px(18F), SizeUtils.dp2px(8F))
        } else
            layoutParams1.setMargins(SizeUtils.dp2px(18F), SizeUtils.dp2px(8F), SizeUtils.dp2px(18F), SizeUtils.dp2px(8F))
        rootView?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                mengchen?.visibility
                // A null item is replaced by a new empty ListBean, so the listener always gets a
                // non-null item along with the current is_powwer.
                detailsListener?.onEnteryDetails(item?:InfomationImageListBean.ResultBean.ListBean(),is_powwer)
            }

        })
    }

    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean,isPower:String)
    }

    /**
     * Matches entries by id and sets isFav to true only for status "1", and to false for any other
     * value including null.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        mData.forEach {
            if (TextUtils.equals(it.id, id)) {
                if (TextUtils.equals(status, "1"))
                    it.isFav = true
                else
                    it.isFav = false
            }
        }

    }
}
