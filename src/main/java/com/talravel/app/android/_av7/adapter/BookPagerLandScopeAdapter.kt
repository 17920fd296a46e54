/*
 * Supplies a pager with one zoomable page per ListBean item, each showing that item's vip_picture
 * through Fresco. instantiateItem inflates a page, passes the URL and a target size taken from the
 * screen to setImage, and returns the page view itself as its key. When the image has decoded, the
 * listener fixes the page height, scales the width to keep the image's aspect ratio, and registers
 * the view for zooming. The adapter keeps the caller's list rather than a copy, so addData and the
 * getters all act on that one list.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ScreenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import me.relex.photodraweeview.PhotoDraweeView

/**
 * 横向 阅读器
 */
class BookPagerLandScopeAdapter(var context: Context, var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, private val isTry: String) :
        PagerAdapter(),ImageZoomScale.OnZoomStateChangedListener{
    /*
    * 监听 回调 ，ui层使用
    */
    private var pageSynoized:OnPhotoPagerScrolledListener?=null

    /**
     * Callbacks for the UI layer: a page position, and the item under a long press.
     */
    interface OnPhotoPagerScrolledListener {
        fun onPageScrolled(position: Int)
        fun onPageLongPress(get: InfomationImageListBean.ResultBean.ListBean)
    }

    /**
     * The key returned by instantiateItem is the page view itself, so a view matches only its own
     * key.
     */
    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }

    override fun getCount(): Int {
        return if (list.isEmpty()){
            0
        }else{
            this.list.size
        }

    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too, then asks the
     * pager to refresh.
     */
    fun addData(lists: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        list.addAll(lists)
        notifyDataSetChanged()
    }
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * 设置图片
     */
    private fun setImage(url: String?, cover: PhotoDraweeView?, width: Int, height: Int) {
        // 使用控制器
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL leaves the page without an image and never reaches the null
            // check on cover.
            return
        }
        val mControllerBuilder = Fresco.newDraweeControllerBuilder()
        //根据url设置图片
        val params = cover?.layoutParams
        // The resize options let Fresco decode the bitmap down to about width by height.
        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions(width, height))
                .build()
        mControllerBuilder.imageRequest = imageRequest
        //复用旧的控制器
        if (cover == null) throw NullPointerException()
        // Giving the view's current controller to the builder lets Fresco reuse it on rebind.
        mControllerBuilder.oldController = cover.controller
        //获取图片信息，包括宽和高
        mControllerBuilder.controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                if (imageInfo == null || cover == null) {
                    return
                }
                //获取图片的原始高宽
                val imageHeight = imageInfo.height
                val imageWidth = imageInfo.width
                //修改控件的高宽
                params?.height = height
                // Height is fixed and width follows the aspect ratio in integer math: height 1800
                // with a 1000x2000 image gives width 900.
                params?.width = height * imageWidth / imageHeight
                cover.layoutParams = params
                cover.update(height * imageWidth / imageHeight, height)
                //设置缩放
                try {
                    // Exceptions from zoom registration are dropped so that the loaded image still
                    // shows.
                    ImageZoomScale.addZoomableView(cover)
                } catch (ex: Exception) {
                }
            }

            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
                // On failure the error is only logged, and the page stays without an image.
                Log.e("图片加载失败", throwable.toString())
            }
        }

        cover.controller = mControllerBuilder.build()
    }
    /**
     * 去加载图片
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.v7_3_6_item_book_view_pager_layout, null)
        var cover: PhotoDraweeView = view.findViewById(R.id.v7_pinjie_bg_iamge)
        // Target height is the screen height minus the x100 dimension, truncated to Int; the
        // screen width is used only in the resize request.
        setImage(list[position].vip_picture, cover, ScreenUtils.getScreenWidth(), (ScreenUtils.getScreenHeight()-context.resources.getDimension(R.dimen.x100)).toInt())
        container.addView(view)
        return view
    }
    fun setOnPhotoPagerScrolledListener(ll: OnPhotoPagerScrolledListener) {
        this.pageSynoized = ll
    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }
    fun getAllData(): ArrayList<InfomationImageListBean.ResultBean.ListBean> {
        return list
    }
    /**
     * An index at or past the list size returns null.
     */
    fun getCurrentItem(mCurrentPage: Int):InfomationImageListBean.ResultBean.ListBean? {
        if (mCurrentPage<list.size){
            return list[mCurrentPage]
        }
        return null

    }
}
