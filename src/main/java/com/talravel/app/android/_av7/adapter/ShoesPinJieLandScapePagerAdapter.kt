/*
 * Pages through one background image per list entry, loading each at the height and width caps set
 * through setMaxHeight and setMaxWidth. Every touch on a page's image goes to the registered
 * listener along with that entry's id and bean. Pages are inflated fresh in instantiateItem and
 * removed in destroyItem, and the inflated view itself serves as the page key. The caps must be
 * set before pages are created, because each page keeps the values that were current when it was
 * built.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

internal class ShoesPinJieLandScapePagerAdapter(
        var context: Context,
        var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
        var isTry: String)
    : PagerAdapter() {


    private var pinJieTouch: PinJieOnTouchListener? = null
    /**
     * Both caps are 0 until their setters are called.
     */
    private var mMaxHeight: Int = 0
    private var mMaxWidth: Int = 0

    interface PinJieOnTouchListener {
        fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, get: InfomationImageListBean.ResultBean.ListBean)
    }

    /**
     * Each page is keyed by its own root view, which instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return if (list.isEmpty()) {
            0
        } else {
            list.size
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(`view` as View)
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var inflate = View.inflate(context, R.layout.v7_item_pinjie_layout_shoes, null)
        var img_bg = inflate.findViewById(R.id.v7_pinjie_bg_iamge) as SimpleDraweeView
        ImageLoadUtils.setAutoWidthControllerListenerWithHeightAndWidth(img_bg, list.get(position).bg_picture,mMaxHeight,mMaxWidth)
        container.addView(inflate)
        // Returning true consumes every touch, even when no listener is set, so the image's own
        // touch handling never runs.
        img_bg.setOnTouchListener { v, event ->
            pinJieTouch?.onTouch(v, event, img_bg, list.get(position).id, list.get(position))
            true
        }
        return inflate
    }






    fun getItemBean(position: Int): InfomationImageListBean.ResultBean.ListBean {
        return list.get(position)
    }

    /**
     * Adding "" turns a null title into the text "null".
     */
    override fun getPageTitle(position: Int): String? {
        return "" + list.get(position).title
    }

    fun setPinJieOnTouchListener(ll: PinJieOnTouchListener) {
        pinJieTouch = ll
    }

    fun setMaxHeight(maxHeight: Int) {
        mMaxHeight=maxHeight
    }

    fun setMaxWidth(maxWidth: Int) {
        mMaxWidth=maxWidth
    }
}
