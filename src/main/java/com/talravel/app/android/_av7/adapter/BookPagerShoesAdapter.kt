/*
 * Shows one zoomable picture per list entry in a ViewPager. instantiateItem inflates a page,
 * passes the entry's vip_picture URL to setImage and returns the page view itself as its key.
 * setImage loads the picture through Fresco and, once it arrives, fits the view to the screen
 * width and registers it for zooming. addData and getAllData work on the same list object that was
 * passed to the constructor.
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

class BookPagerShoesAdapter(
        var context: Context, var list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, private val isTry: String) : PagerAdapter(), ImageZoomScale.OnZoomStateChangedListener {

    private var pageSynoized: OnPhotoPagerScrolledListener? = null

    /**
     * Pages are keyed by their own view in instantiateItem, so a simple equality check matches
     * them.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {

        return view == obj
    }

    override fun getCount(): Int {

        return list.size

    }

    /**
     * Appends to the shared list and then notifies the adapter, so getCount picks up the new size.
     */
    fun addData(lists: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {

        list.addAll(lists)

        notifyDataSetChanged()

    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {

        container.removeView(view as View)

    }


    /**
     * An empty URL loads nothing. Otherwise cover must be non-null, or the !! below throws. The
     * decode is capped at width x height, which is the screen size.
     */
    private fun setImage(url: String, cover: PhotoDraweeView?, width: Int, height: Int) {
        if (!TextUtils.isEmpty(url)) {
            val builder = Fresco.newDraweeControllerBuilder()
            val layoutParams = cover?.layoutParams

            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(ResizeOptions(width, height)).build()

            builder.setImageRequest(request)

            // Passing the old controller lets Fresco reuse it instead of building a fresh one for
            // every load.
            builder.oldController = cover!!.controller
            builder.controllerListener = object : BaseControllerListener<ImageInfo>() {

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {

                    super.onFinalImageSet(id, imageInfo, animatable)

                    if (imageInfo != null) {

                        val imageHeight: Int = imageInfo.height
                        val imageWidth: Int = imageInfo.width
                        // Fit the view to the target width, keeping the image's aspect ratio
                        layoutParams?.width = width

                        // Integer math keeps the aspect ratio. For example, width 1080 with an
                        // 800x1200 image gives 1080*1200/800 = 1620.
                        layoutParams?.height = width * imageHeight / imageWidth

                        cover.layoutParams = layoutParams

                        cover.update(width, width * imageHeight / imageWidth)

                        try {

                            // Runs only after the real image size is known. Any exception is
                            // swallowed, so the picture still shows if registration fails.
                            ImageZoomScale.addZoomableView(cover)

                        } catch (e: Exception) {

                        }

                    }

                }

                override fun onFailure(id: String, throwable: Throwable) {

                    super.onFailure(id, throwable)

                    // On failure the error is only logged, and the view keeps its previous size.
                    Log.e("图片加载失败", throwable.toString())

                }


            }

            cover.setController(builder.build())

        }

    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val mWebView = View.inflate(context, R.layout.v7_item_book_view_pager_layout, null)

        val vip_picture = list[position].vip_picture

        // A null vip_picture becomes "", which setImage skips, so the page stays blank.
        setImage(vip_picture ?: "", mWebView.findViewById<PhotoDraweeView>(R.id.v7_pinjie_bg_iamge), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())

        container.addView(mWebView)

        return mWebView

    }


    fun setOnPhotoPagerScrolledListener(ll: OnPhotoPagerScrolledListener) {

        pageSynoized = ll

    }

    /**
     * 点击事件的接口
     */
    interface OnPhotoPagerScrolledListener {

        fun onPageScrolled(position: Int)

        fun onPageLongPress(get: InfomationImageListBean.ResultBean.ListBean)

    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it only show after
     * notifyDataSetChanged.
     */
    fun getAllData(): ArrayList<InfomationImageListBean.ResultBean.ListBean> {

        return list

    }

    //获取当前的数据
    fun getCurrentItem(mCurrentPage: Int): InfomationImageListBean.ResultBean.ListBean? {

        // Any index at or past the end gives null; with 3 items, page 3 returns null.
        return if (mCurrentPage < list.size) list[mCurrentPage] else null

    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {


    }


}
