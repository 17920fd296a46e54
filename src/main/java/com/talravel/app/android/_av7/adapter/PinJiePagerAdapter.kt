/*
 * Supplies a ViewPager with one page per list item, each inflated from the same layout with the
 * item's description as text and its bg_picture loaded at screen width. When an image finishes
 * loading, its reported height is kept in heightMap under the page position and passed on, with
 * the width and position, to the listener set through setPinJieOnTouchListener. Touches on the
 * image go to that listener too. Tapping a page turns every item into a picture entry, hands that
 * list to WeakDataHolder and opens the landscape picture screen at the tapped position. Set the
 * listener before pages are built, because callbacks made while it is null are dropped.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.interf.OnImageAlreadyLoadListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView

class PinJiePagerAdapter(var context: Context, var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, var isTry: String) : PagerAdapter() {
    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so a page matches its
        // key only when both are that same view.
        return p0 == p1
    }

    /**
     * Heights reported by the image loader, keyed by page position as a string; for example, page
     * 2 loading an image reported as 1080 by 1600 stores "2" to 1600. Entries are only written
     * here, never removed, so a page that is destroyed and rebuilt overwrites its entry.
     */
    var heightMap = hashMapOf<String, Int>()
    override fun getCount(): Int {
        if (list.isNullOrEmpty())
            return 0
        else
            return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; the page is attached to the pager's container a few steps
        // later and removed again in destroyItem.
        val l = View.inflate(context, R.layout.v7_item_pinjie_layout, null)
        val imageView = l.findViewById<SimpleDraweeView>(R.id.v7_pinjie_bg_iamge)
        val text = l.findViewById<TextView>(R.id.info_text_root)
        text?.text = list[position]!!.description + ""
        PrintlnUtils.pringLog("instantiateItem--->" + position + "  " + list[position]!!.description)
        // Screen width is passed as the target size. The callback may fire after this method
        // returns, and the captured position ties its result to this page.
        ImageLoadUtils.setControllerListener735ForSize(imageView, list[position].bg_picture, ScreenUtils.getScreenWidth(), object : OnImageAlreadyLoadListener {
            override fun onImageAlradyLoad(width: Int, height: Int) {
                heightMap[position.toString()] = height
                pinJieTouch?.onIamgeLoad(width, height, position)
            }

            override fun onImageLoadFailure(code: Int) {
            }

        })
        container.addView(l)
        // Returning true consumes every touch on the image. Touches there go to the listener with
        // the item's id and bean instead of reaching the page's click handler below.
        imageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                pinJieTouch?.onTouch(v, event, imageView, list[position].id, list[position])
                return true
            }
        })
        l.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!list.isNullOrEmpty()) {
                    var pictureList = ArrayList<AttachPictureBean.ResultBean>()
                    // Every item becomes an entry, not only the tapped one, and its vip, min and
                    // app pictures all point to the same bg_picture. List order matches pager
                    // order, so the tapped position indexes the same image.
                    list.forEach {
                        var bean = AttachPictureBean.ResultBean()
                        bean.vip_picture = it!!.bg_picture
                        bean.min_picture = it!!.bg_picture
                        bean.app_picture = it!!.bg_picture
                        try {
                            bean.isRightD = true
                        } catch (b: Exception) {

                        }
                        pictureList.add(bean)
                    }
                    // The list is passed through this holder rather than the Intent; the Intent
                    // carries only the hideDown flag and the tapped position, which indexes into
                    // this list.
                    WeakDataHolder.getInstance().saveData("Picture_list", pictureList)
                    val i = Intent(context, LandScapePictureDetailsActivity::class.java)
                    i.putExtra("hideDown", 1)
                    i.putExtra("position", position)
                    context!!.startActivity(i)
                }
            }
        })
        return l
    }

    override fun getPageTitle(position: Int): String? {
        return list[position].title + ""
    }

    /**
     * Single listener slot; each call to setPinJieOnTouchListener replaces the previous listener.
     */
    private var pinJieTouch: PinJieOnTouchListener? = null

    fun setPinJieOnTouchListener(ll: PinJieOnTouchListener) {
        this.pinJieTouch = ll
    }

    interface PinJieOnTouchListener {
        public fun onIamgeLoad(width: Int, height: Int, position: Int);
        public fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, get: InfomationImageListBean.ResultBean.ListBean);
    }

    fun getItemBean(position: Int): InfomationImageListBean.ResultBean.ListBean {
        return list[position]
    }
}
