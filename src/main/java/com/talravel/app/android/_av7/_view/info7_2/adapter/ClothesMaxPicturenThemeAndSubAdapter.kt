/*
 * Shows each PictureDownBean's cover picture in a zoomable photo view, loading it with Fresco at a
 * size capped to the screen width and the height left over after fixed margins. Once the real
 * image size is known, the load listener resizes both the photo view and the content LinearLayout
 * to the fitted size. The rightB flag picks between hiding the content layout and registering the
 * photo for pinch zoom, or showing the content layout. A double-click listener can be stored
 * through its setter.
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import me.relex.photodraweeview.PhotoDraweeView

 class ClothesMaxPicturenThemeAndSubAdapter: BaseQuickAdapter<PictureDownBean, BaseViewHolder>, ImageZoomScale.OnZoomStateChangedListener{


    /**
     * Set once in the constructor; true hides the content layout and makes the cover zoomable,
     * false shows the layout.
     */
    private val rightB:Boolean

    constructor(resId: Int, dataList: ArrayList<PictureDownBean>,rightB:Boolean) : super(resId, dataList) {
          this.rightB=rightB

    }

    private var pointList= ArrayList<Long>()

    private var listenerDouble: OnImageDoubleClickedListener?=null



    /**
     * Runs for every bound row, so a recycled view gets a fresh load for its own item's cover URL.
     */
    override fun convert(helper: BaseViewHolder?, item: PictureDownBean?) {
        val cover: PhotoDraweeView? = if (null != helper) helper?.getView<PhotoDraweeView>(R.id.v7_3_3_max_img) else null

        val contentLL: LinearLayout?=if (null != helper)helper.getView<LinearLayout>(R.id.v7_clothes_pro_ll) else null
        cover?.enableDraweeMatrix=false
        // Screen height minus three fixed dimensions; this is the tallest the picture may be, and
        // it is also passed to Fresco as the resize height.
        var helperH:Float=ScreenUtils.getScreenHeight()- mContext.resources.getDimension(R.dimen.x200)- mContext.resources.getDimension(R.dimen.y80)-mContext.resources.getDimension(R.dimen.x92)
        // A null bean or null cover turns into an empty URL, so the view's controller is cleared.
        // Passing 1 as hide means the extra y90 subtraction in setImage never runs from here.
        setImage(item?.coverPic?:"",cover,ScreenUtils.getScreenWidth(),helperH.toInt(),mContext,1,contentLL,rightB)




    }

    fun setOnImageDoubleClickedListener(ll: OnImageDoubleClickedListener) {
         this.listenerDouble=ll
    }


    private fun setImage(url: String, cover: PhotoDraweeView?, imageWidth: Int, imageHight: Int, context: Context,hide:Int,contentLL: LinearLayout?,rightB:Boolean) {
        // An empty or missing URL clears the view's current controller so no earlier image stays.
        if (!TextUtils.isEmpty(url)) {

            var controller: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()

            val lp= cover?.layoutParams

            var request : ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(ResizeOptions(imageWidth,
                    imageHight)).build()

            controller.imageRequest = request
            // Passing the old controller lets Fresco reuse it when a recycled view gets a new
            // request.
            controller.oldController = cover!!.getController()
            controller.controllerListener=object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    if (imageInfo == null || cover == null) {
                        return
                    }
                    val height = imageInfo.height
                    val width = imageInfo.width
                    lp?.width=imageWidth

                    // Despite its name, this is the picture's height once scaled to the full
                    // width, for example 2160 for a 1000x2000 image on a 1080-wide screen.
                    var aspectRatio=imageWidth*height/width.toFloat()
                    var helperH:Float? =ScreenUtils.getScreenHeight()- context.resources.getDimension(R.dimen.x200)- context.resources.getDimension(R.dimen.y80)-context.resources.getDimension(R.dimen.x92)
                    // Any value other than 1 leaves extra room by taking away a further y90 from
                    // the height limit.
                    if(hide!=1){
                          helperH=helperH?.minus(context.resources.getDimension(R.dimen.y90))
                    }
                    if(rightB){
                        contentLL?.visibility=View.GONE
                        // Errors from registering the zoomable view are swallowed, so the layout
                        // sizing below still runs.
                        try {

                            ImageZoomScale.addZoomableView(cover)
                        }catch (e:java.lang.Exception){

                        }

                    }else{
                        contentLL?.visibility=View.VISIBLE

                    }
                    PrintUtilsJava.pringtLog("setControllerListenerFeedBackHight00---->11  ${helperH}")
                    LogUtils.e("${helperH}000===#${aspectRatio}")

                    //需要适配屏幕高度
                    LogUtils.e("${helperH}000===#${aspectRatio}")

                    // A picture too tall for the space is fitted to the height limit and keeps its
                    // aspect ratio. With a 1500 limit, a 1000x2000 image becomes 1500 high and 750
                    // wide.
                    if(aspectRatio>helperH!!){

                        LogUtils.e("${helperH}=  000==${aspectRatio}")
                        lp?.height=helperH.toInt()
                        lp?.width=(width*helperH/height).toInt()

                    }else{
                        LogUtils.e("${helperH}=  000==1${aspectRatio}")
                        // Otherwise the picture keeps the full width. A 1000x500 image on a
                        // 1080-wide screen becomes 540 high.
                        lp?.height=(imageWidth*height/width.toFloat()).toInt()

                    }
                    cover.layoutParams=lp
                    // The final size goes to the photo view. If the params are null, it falls back
                    // to the full width and the height limit.
                    cover.update(lp?.width?:imageWidth,lp?.height?:helperH.toInt())

                    // The content layout copies the picture's computed size so the two line up.
                    var param=contentLL?.layoutParams
                        param?.height=lp?.height!!
                        param?.width=lp?.width?:imageWidth
                    contentLL?.layoutParams=param



                }

                override fun onFailure(id: String?, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    Log.e("图片加载失败",""+throwable.toString())
                }
            }
            cover.setController(controller.build())
        } else {
            cover?.setController(null)
        }
    }


    interface OnImageDoubleClickedListener{
        fun onImageDoubleCliked()
    }





    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }


}
