/*
 * Binds each URL string in the list to a zoomable PhotoDraweeView, with no collect button or
 * EventBus traffic. convert passes every item to setImage, which asks Fresco to decode within a
 * square the width of the screen and then resizes the view when the picture arrives. Landscape and
 * square pictures fill the screen width; portrait pictures take a fixed height of 60% of the
 * screen less 50dp.
 */
package com.talravel.app.android.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import me.relex.photodraweeview.PhotoDraweeView

class BloggerMaxImageSubAdapterTopic(res: Int, listDAta: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, listDAta) {

    private var idList: ArrayList<String> = arrayListOf()
    private var width :Int = ScreenUtils.getScreenWidth()
    /**
     * The height is integer pixels worked out once per adapter. For example, a 2000px screen with
     * 50dp = 150px gives 1850 * 6 / 10 = 1110.
     */
    private var height :Int = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50f) )*6/10

    override fun convert(helper: BaseViewHolder?, item: String?) {
       val image = helper?.getView<PhotoDraweeView>(R.id.v7_3_3_max_img)
        // A null item becomes an empty URL, which leaves the view as it was.
        setImage(item?:"",image, width, height,mContext)
    }

    /**
     * 加载图片
     *
     */
    private fun setImage(url: String, cover: PhotoDraweeView?, imageWidth: Int, imageHight: Int, context: Context) {
        if (!TextUtils.isEmpty(url)) {
            val imagePipeline = Fresco.newDraweeControllerBuilder()
            val params = cover?.getLayoutParams()
            var resizeOptions: ImageRequest?
            resizeOptions = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(ResizeOptions(imageWidth, imageWidth))
                    .build()
            imagePipeline.imageRequest = resizeOptions
            // This reuses the recycled row's controller. A null view throws here once the URL is
            // not empty.
            imagePipeline.oldController = cover!!.controller
            imagePipeline.controllerListener = object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    if (imageInfo == null || cover == null) {
                        return
                    }
                    val height = imageInfo.height
                    val width = imageInfo.width
                    PrintUtilsJava.pringtLog("height--00-$height  $width $imageWidth  $imageHight")
                    // 判断图片是横向图片还是纵向图片
                    if (width > height) {
                        // 图片是横向图片
                        params?.width = imageWidth
                        // Landscape: for example, width 1080 with a 1600x900 picture gives 1080 *
                        // 900 / 1600 = 607, since integer division drops the fraction.
                        params?.height = imageWidth * height / width
                        PrintUtilsJava.pringtLog("height--01-$height  $width $imageWidth  $imageHight")
                    } else if (width == height) {
                        params?.width = imageWidth
                        params?.height = imageWidth
                        PrintUtilsJava.pringtLog("height--011-$height  $width $imageWidth  $imageHight")
                    } else {
                        // 图片是竖向图片
                        PrintUtilsJava.pringtLog("height--03-$height  $width $imageWidth  $imageHight")
                        params?.height = imageHight
                        // Portrait: for example, height 1110 with a 750x1500 picture gives 1110 *
                        // 750 / 1500 = 555.
                        params?.width = imageHight * width / height
                    }
                    cover.setLayoutParams(params)
                    // The fallbacks apply only when the view had no layout params. In that case
                    // the zoom bounds use the default size while the layout stays as it was.
                    cover.update(params?.width?:imageWidth, params?.height?:imageHight)
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // A failed load is only logged, so the row keeps its earlier size.
                    Log.e("图片加载失败", throwable.toString())
                }
            }

            cover.setController(imagePipeline.build())
        }
    }
}
