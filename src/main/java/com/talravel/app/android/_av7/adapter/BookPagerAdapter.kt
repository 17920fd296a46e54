/*
 * Pages through image items in a ViewPager, inflating one view per item that shows its vip_picture
 * at screen width and its description. A long press passes the page's item to the listener from
 * setOnPhotoPagerScrolledListener. A tap copies the whole list into AttachPictureBean entries,
 * stores them in WeakDataHolder under "Picture_list" and opens LandScapePictureDetailsActivity at
 * the tapped position, so that screen reads the list from the holder. addData appends to the
 * shared list in place and notifies the pager.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import java.util.ArrayList

class BookPagerAdapter(var context: Context, var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,private val isTry:String) : PagerAdapter(),ImageZoomScale.OnZoomStateChangedListener {
    /**
     * instantiateItem returns the page's root view as its key, so comparing the view with that key
     * is enough.
     */
    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }

    override fun getCount(): Int {
        return if (list.isEmpty()) 0 else list!!.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rootView = View.inflate(context, R.layout.v7_item_book_view_pager_layout, null)
        val simpleDraweeView = rootView.findViewById<SimpleDraweeView>(R.id.v7_pinjie_bg_iamge)
        if (simpleDraweeView!=null){
            simpleDraweeView?.setOnLongClickListener(object :View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    // Returns true so the press is consumed even when no listener has been set.
                    pageSynoized?.onPageLongPress(list.get(position))
                    return true
                }
            })
        }

        val description = rootView.findViewById<TextView>(R.id.imagenotify)
        if (description!=null){
            description.text = list.get(position).description + ""
        }


        ImageLoadUtils.setControllerListener( simpleDraweeView,list[position].vip_picture, ScreenUtils.getScreenWidth())
        simpleDraweeView.setOnClickListener {
            var attachImages=java.util.ArrayList<AttachPictureBean.ResultBean>()
            for (data:InfomationImageListBean.ResultBean.ListBean in list){
                var newData=AttachPictureBean.ResultBean()
                // The source item supplies only vip_picture, so all three picture fields of the
                // copy get it; a missing isRight counts as false.
                newData.app_picture=data.vip_picture
                newData.min_picture=data.vip_picture
                newData.vip_picture=data.vip_picture
                newData.isRightD = data.isRight?.isRightD ?: false
                attachImages.add(newData)
            }
            // attachImages has one entry per list item, so it is empty only when list is.
            if (attachImages.isEmpty()){
                return@setOnClickListener
            }else{
                // Stored before startActivity so the detail screen can read it; the list itself is
                // not put into the intent.
                WeakDataHolder.getInstance().saveData("Picture_list", attachImages)
                val intent = Intent(context, LandScapePictureDetailsActivity::class.java)
                intent.putExtra("hideDown", 5)
                intent.putExtra("position", position)
                context.startActivity(intent)
            }
        }

        container.addView(rootView)
        return rootView

    }

    /**
     * Holds one listener; a later set replaces the earlier one. onPageScrolled is never called
     * from this adapter.
     */
    private var pageSynoized: OnPhotoPagerScrolledListener? = null

    interface OnPhotoPagerScrolledListener {
        fun onPageScrolled(position: Int)
        fun onPageLongPress(get: InfomationImageListBean.ResultBean.ListBean)
    }

    fun setOnPhotoPagerScrolledListener(ll: OnPhotoPagerScrolledListener) {
        this.pageSynoized = ll
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the pager after the next
     * notify.
     */
    fun getAllData(): ArrayList<InfomationImageListBean.ResultBean.ListBean> {
        return list
    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }

    fun addData(lists: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        list.addAll(lists)
        notifyDataSetChanged()
    }


}
