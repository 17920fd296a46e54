/*
 * Binds each PictureDownBean's coverPic into a PhotoDraweeView through Fresco. The image is fitted
 * to the screen width, with its height capped by the space left after the fixed dimensions. The
 * convert method works out the size limits and hands them to setImage. setImage starts the
 * request, and its listener resizes the view once the real image size is known. When rightB is
 * true, the content layout is hidden and the view is registered with ImageZoomScale; otherwise the
 * content layout is shown and takes the same size as the image.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sylavio.zoomhelper.ImageZoomScale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.PictureDownBean
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.image.ImageInfo

import me.relex.photodraweeview.PhotoDraweeView

class ShoeMaxPicturenThemeAndSubAdapter(layoutResId: Int, dataList: ArrayList<PictureDownBean>, private val rightB:Boolean) : BaseQuickAdapter<PictureDownBean, BaseViewHolder>(layoutResId, dataList),
    ImageZoomScale.OnZoomStateChangedListener {

    private var pointList =ArrayList<Long>()

    private var listenerDouble : OnImageDoubleClickedListener? = null

    override fun convert(helper: BaseViewHolder?, item: PictureDownBean?) {
        val photoDraweeView: PhotoDraweeView ?= helper?.getView(R.id.v7_3_3_max_img)
        val contentLayout:  LinearLayout ?= helper?.getView(R.id.fl_input_container)

        photoDraweeView?.setEnableDraweeMatrix(false)
        // The available height is the screen height minus three dimension resources, and the image
        // request uses it as its decode bound.
        val screenHeight = ScreenUtils.getScreenHeight() - mContext.resources.getDimension(R.dimen.x200) - mContext.resources.getDimension(R.dimen.y80) - mContext.resources.getDimension(R.dimen.x92)
        mContext.resources.getDimension(R.dimen.x52)
        // If the item or its coverPic is null, this becomes empty, and setImage then skips
        // loading.
        val photoUrl:String = item?.coverPic ?: ""
        // Because convert passes hide as 1, the extra y90 deduction in the listener does not apply
        // to these calls.
        setImage(photoUrl,photoDraweeView, ScreenUtils.getScreenWidth(), screenHeight.toInt(),mContext,1,contentLayout,rightB)
    }

    fun setOnImageDoubleClickedListener(ll :OnImageDoubleClickedListener){
        this.listenerDouble = ll
    }

    /**
     * Loads url into cover only when url is non-empty, and sizes cover and contentLayout in the
     * load callback rather than up front.
     */
    private fun setImage(url: String, cover: PhotoDraweeView?, imageWidth: Int, imageHeight: Int, context: Context, hide: Int, contentLayout: LinearLayout?,rightB:Boolean) {
        if (!TextUtils.isEmpty(url)) {
            val controller = Fresco.newDraweeControllerBuilder()
            // These params are captured before the load and changed later inside the callback,
            // then assigned back to the view.
            val layoutParams = cover?.layoutParams
            val request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions(imageWidth, imageHeight)).build()
            controller.setImageRequest(request)
            // Passing the current controller lets Fresco reuse it when a recycled row binds a new
            // image.
            controller.setOldController(cover!!.controller)
            controller.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    if (imageInfo != null && cover != null) {
                        val height = imageInfo.height
                        val width = imageInfo.width
                        layoutParams?.width = imageWidth
                        // This recomputes the same available height as convert, so the cap still
                        // matches it when the image arrives.
                        var screenHeight = ScreenUtils.getScreenHeight() - context.resources.getDimension(R.dimen.x200) - context.resources.getDimension(R.dimen.y80) - context.resources.getDimension(R.dimen.x92)
                        if(hide != 1){
                            screenHeight -= context.resources.getDimension(R.dimen.y90)
                        }
                        if(rightB){
                            contentLayout?.visibility = View.GONE
                            // Any exception from zoom registration is discarded, so sizing still
                            // goes ahead.
                            try {
                                ImageZoomScale.addZoomableView(cover)
                            }catch (e:java.lang.Exception){

                            }
                        } else{
                            contentLayout?.visibility = View.VISIBLE
                        }
                        PrintUtilsJava.pringtLog("setControllerListenerFeedBackHight00---->11  $screenHeight")

                        LogUtils.e("$screenHeight" + "000===#" + (imageWidth * height / width.toFloat()))
                        LogUtils.e("$screenHeight" + "000===#" + (imageWidth * height / width.toFloat()))
                        // The image is scaled to imageWidth and checked against the cap. For
                        // example, with imageWidth 1080 and an 800x1200 image, the scaled height
                        // is 1620. If the cap is 1500, the height becomes 1500 and the width
                        // becomes 1500*800/1200 = 1000; otherwise the width stays 1080.
                        if (imageWidth * height / width.toFloat() > screenHeight) {
                            LogUtils.e("$screenHeight=" + "  000==" + imageWidth * height / width.toFloat())
                            layoutParams?.height = screenHeight.toInt()
                            layoutParams?.width = (screenHeight * width / height).toInt()
                        } else {
                            LogUtils.e("$screenHeight=" + "  000==1" + imageWidth * height / width.toFloat())
                            layoutParams?.height = (imageWidth * height / width.toFloat()).toInt()
                        }

                        cover.layoutParams = layoutParams
                        // Falls back to imageWidth and the cap if the view has no layout params.
                        cover.update(layoutParams?.width ?: imageWidth, layoutParams?.height ?: screenHeight.toInt())

                        // The content layout copies the image's final size so that the two cover
                        // the same area.
                        val layoutParamsRla = contentLayout?.layoutParams
                        layoutParamsRla?.height = layoutParams?.height ?:0
                        layoutParamsRla?.width = layoutParams?.width ?: imageWidth
                        contentLayout?.layoutParams = layoutParamsRla
                    }

                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    Log.e("图片加载失败", throwable.toString())
                }

            })
            // The listener is attached before build, so it applies to this request when the
            // controller is assigned.
            cover.controller = controller.build()
        }
    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {
    }


    interface OnImageDoubleClickedListener{
        fun onImageDoubleCliked()
    }

}
