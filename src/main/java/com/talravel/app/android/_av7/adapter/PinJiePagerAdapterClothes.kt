/*
 * Supplies a ViewPager with one page per list item, inflated from the same layout as the other
 * pinjie pager but with no text filled in and no touch forwarding on the image. Each page loads
 * the item's bg_picture at screen width. When loading finishes, the reported height is saved in
 * heightMap by position and the listener, if set, gets onIamgeLoad. A tap on any page converts the
 * whole list into picture entries, stores them in WeakDataHolder and opens the landscape picture
 * screen at that page's position.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.interf.OnImageAlreadyLoadListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView

class PinJiePagerAdapterClothes(var context: Context, var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, var isTry: String) : PagerAdapter() {
    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }

    /**
     * Reported image heights keyed by page position as a string, for example "0" for the first
     * page; a rebuilt page overwrites its earlier value.
     */
    var heightMap = hashMapOf<String, Int>()
    override fun getCount(): Int {
        if (list.isNullOrEmpty())
            return 0
        else
            return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object is the page view returned by instantiateItem, so it can be removed from
        // the container directly.
        container.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val l = View.inflate(context, R.layout.v7_item_pinjie_layout, null)
        val imageView = l.findViewById<SimpleDraweeView>(R.id.v7_pinjie_bg_iamge)
        // Load failures are ignored, so a page whose image fails gets no heightMap entry and the
        // listener hears nothing for it.
        ImageLoadUtils.setControllerListener735ForSize(imageView, list[position].bg_picture, ScreenUtils.getScreenWidth(), object : OnImageAlreadyLoadListener {
            override fun onImageAlradyLoad(width: Int, height: Int) {
                heightMap[position.toString()] = height
                pinJieTouch?.onIamgeLoad(width, height, position)
            }

            override fun onImageLoadFailure(code: Int) {
            }

        })
        container.addView(l)
        l.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!list.isNullOrEmpty()) {
                    var pictureList = ArrayList<AttachPictureBean.ResultBean>()
                    // Entries are built in list order, one per item, so the position put in the
                    // Intent points at the tapped page's image.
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
                    // Saved before startActivity so the list is already in the holder when the new
                    // screen is launched; the Intent itself carries only the flag and the
                    // position.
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
     * Null until setPinJieOnTouchListener is called, and the safe calls skip every callback until
     * then.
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
