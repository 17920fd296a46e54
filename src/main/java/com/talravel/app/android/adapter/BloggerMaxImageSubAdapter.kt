/*
 * Shows large zoomable pictures in a RecyclerView, each with a collect button, and keeps the
 * collect state in step with a gallery choice screen over EventBus. convert binds each row: it
 * sets the heart icon from pic_follow, wires a click that either removes the collection at once or
 * opens MyGalleryCollectionActivity, and loads the picture through setImage. The gallery choice
 * comes back as a MessageBean to scanModeMessage, which checks it against idList, sends the
 * collect request and then marks the row. Bus registration starts in init and then follows the
 * RecyclerView's window attachment.
 */
package com.talravel.app.android.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._view.blogger.MyGalleryCollectionActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean.ResultBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import me.relex.photodraweeview.PhotoDraweeView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mType is not read while binding; it is only copied into blogger_type on each
 * refresh_blogger_collection message this adapter posts.
 */
class BloggerMaxImageSubAdapter(res: Int, listDAta: ArrayList<ResultBean>, val mType: Int) : BaseQuickAdapter<ResultBean, BaseViewHolder>(res, listDAta) {

    /**
     * Holds at most one id: the picture whose collect flow was last started from this adapter.
     * scanModeMessage acts only on choices for that id.
     */
    private var idList: ArrayList<String> = arrayListOf()
    private var width :Int = ScreenUtils.getScreenWidth()
    /**
     * Pager height is 60% of the screen less 50dp, computed once in integer pixels. For example, a
     * 2000px screen with 50dp = 150px gives (2000 - 150) * 6 / 10 = 1110.
     */
    private var height :Int = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50f) )*6/10

    /**
     * Registers as soon as the adapter is built, before any view exists. The attach listener below
     * therefore finds it already registered on the first attach.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Each bind of a row gives its pager a new adapter, and the pager goes with its screen: the bus
     * keeps this adapter only while its pager is on screen, so a replaced adapter or a closed
     * screen handles no later choice, and a pager shown again listens again.
     */
    private val busWhileShown = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            // The isRegistered check is needed because EventBus throws if the same subscriber is
            // registered twice, and init has already registered this adapter.
            if (!EventBus.getDefault().isRegistered(this@BloggerMaxImageSubAdapter)) EventBus.getDefault().register(this@BloggerMaxImageSubAdapter)
        }

        override fun onViewDetachedFromWindow(v: View?) {
            if (EventBus.getDefault().isRegistered(this@BloggerMaxImageSubAdapter)) EventBus.getDefault().unregister(this@BloggerMaxImageSubAdapter)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // From here on, the RecyclerView's window attach and detach drive registration.
        recyclerView.addOnAttachStateChangeListener(busWhileShown)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(busWhileShown)
        // Once the listener is removed, no later detach callback will come, so unregistration is
        // done directly here. The guard inside makes this call harmless if the adapter was already
        // unregistered.
        busWhileShown.onViewDetachedFromWindow(recyclerView)
    }

    override fun convert(helper: BaseViewHolder?, item: ResultBean?) {
       val image = helper?.getView<PhotoDraweeView>(R.id.v7_3_3_max_img)

        val collectionImage = helper?.getView<ImageView>(R.id.item_blogger_collection_image)
        // pic_follow "1" means collected (red heart). Any other value, including null, shows the
        // plain heart.
        if (TextUtils.equals(item?.pic_follow, "1")){
            collectionImage?.setImageResource(R.mipmap.blogger_like_red)
        }else{
            collectionImage?.setImageResource(R.mipmap.blogger_like)
        }
        // The listener is set again on each bind, so it always acts on the item that this row
        // currently holds.
        collectionImage?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val instance = AppManager.getInstance()
                val userInfo = instance.userInfo
                val login = userInfo.isLogin
                // A logged-out user is sent to login, and the collect state is left as it is.
                if (!login){
                    CheckPowerUtils.startLoginActivity(-1,mContext,null)
                }else{
                    // Both removing here and adding in scanModeMessage call collectionBloggerPic
                    // with only img_id. Which way the state moves locally is decided only by
                    // pic_follow at click time.
                    if (TextUtils.equals(item?.pic_follow, "1")){
                        val params = Params.createParams()
                        params.add("img_id",item?.id)
                        val instance = HttpStringFactory.getInstance()
                        val service = instance.retrofit.create(ApiService::class.java)
                        val call = service.collectionBloggerPic(params.params)
                        // The server-error and net-error callbacks are empty, so on failure the
                        // icon and pic_follow stay as they were.
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 100,"1",object : StringCallBackListener<BaseResponse> {
                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onNetError(tag: Int, desc: String?) {
                            }

                            // The response body is not checked. The icon is changed directly
                            // instead of through notifyDataSetChanged, so only this row changes.
                            // Other subscribers get refresh_blogger_collection with
                            // collectionOrFocus false. This adapter also receives that message,
                            // but scanModeMessage ignores its type.
                            override fun onSuccess(entity: BaseResponse?, json: String?) {
                                    collectionImage?.setImageResource(R.mipmap.blogger_like)
                                    item?.pic_follow = "0"
                                    val bean = MessageBean()
                                    bean.messageType = "refresh_blogger_collection"
                                    bean.message = item?.blogger_id
                                    bean.blogger_type = mType
                                    bean.collectionOrFocus = false
                                    bean.bloggerImageId = item?.id
                                    EventBus.getDefault().post(bean)
                             }
                         })
                    }else{
                        // Clearing first keeps only the newest pending id. A null id is stored as
                        // "", which no real choice will match.
                        idList.clear()
                        idList.add(item?.id ?: "")
                        val intent = Intent(mContext,MyGalleryCollectionActivity::class.java)
                        // The subscriber below waits for a MessageBean whose type equals this
                        // extra's value.
                        intent.putExtra("msg_inspirt_choose_gallery","msg_blogger_choose_gallery")
                        intent.putExtra("msg_blogger_choose_gallery_page",item?.id)
                        mContext.startActivity(intent)
                    }
                }
            }
        })

        // Runs on every bind, even when the click and heart parts find no item. An empty thumbnail
        // URL leaves the image view untouched.
        setImage(item?.img_url_thumbnail ?:"",image, width, height,mContext)
    }

    /**
     * MAIN delivery lets the request and the later notifyDataSetChanged run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun scanModeMessage(messageBean: MessageBean){
        PrintUtilsJava.pringtLog("===============================BloggerMaxImageSubAdapter")
            // A choice is handled only when its message text is not empty and its bloggerImageId
            // is the id this adapter put in idList. Other adapters on the bus do nothing with it.
            if (TextUtils.equals(messageBean.messageType,"msg_blogger_choose_gallery") && !TextUtils.isEmpty(messageBean.message)){
                if (idList.isNotEmpty()){
                    if (idList.contains(messageBean.bloggerImageId)){
                        PrintUtilsJava.pringtLog("===============================BloggerMaxImageSubAdapter")
                        val params = Params.createParams()
                        params.add("img_id",messageBean.bloggerImageId)
                        val instance = HttpStringFactory.getInstance()
                        val service = instance.retrofit.create(ApiService::class.java)
                        val call = service.collectionBloggerPic(params.params)
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 100,"1",object : StringCallBackListener<BaseResponse> {
                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onNetError(tag: Int, desc: String?) {
                            }

                            override fun onSuccess(entity: BaseResponse?, json: String?) {
                                // Only the first row with the matching id is marked "1" and
                                // announced with collectionOrFocus true. If no row matches,
                                // nothing is posted, but the list still refreshes.
                                for (dataBean in mData) {
                                    if (TextUtils.equals(dataBean.id,messageBean.bloggerImageId)){
                                        dataBean.pic_follow = "1"
                                        val bean = MessageBean()
                                        bean.messageType = "refresh_blogger_collection"
                                        bean.message = dataBean?.blogger_id
                                        bean.collectionOrFocus = true
                                        bean.blogger_type = mType
                                        bean.bloggerImageId = dataBean?.id
                                        EventBus.getDefault().post(bean)
                                        break
                                    }
                                }
                                // Rebinding makes convert draw the red heart from the updated
                                // pic_follow.
                                notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
    }

    /**
     * 加载图片
     *
     */
    private fun setImage(url: String, cover: PhotoDraweeView?, imageWidth: Int, imageHight: Int, context: Context) {
        // An empty URL loads nothing, so the view keeps whatever controller it already had.
        if (!TextUtils.isEmpty(url)) {
            val imagePipeline = Fresco.newDraweeControllerBuilder()
            // These layout params are read once here, and the load listener changes this same
            // object when the picture arrives.
            val params = cover?.getLayoutParams()
            var resizeOptions: ImageRequest?
            resizeOptions = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(ResizeOptions(imageWidth, imageHight))
                    .build()
            imagePipeline.imageRequest = resizeOptions
            // Passing the old controller lets Fresco reuse it for a recycled row. A null view has
            // already passed the URL check and throws at this assertion.
            imagePipeline.oldController = cover!!.controller
            imagePipeline.controllerListener = object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // The new size is set only once the final image's real dimensions are known.
                    if (imageInfo == null || cover == null) {
                        return
                    }
                    val height = imageInfo.height
                    val width = imageInfo.width
                    // 判断图片是横向图片还是纵向图片
                    if (width > height) {
                        // 图片是横向图片
                        params?.width = imageWidth
                        // Landscape images fill the given width, and their height keeps the aspect
                        // ratio in integer math. For example, width 1080 with a 2000x1000 image
                        // gives 1080 * 1000 / 2000 = 540.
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
                        // Portrait images take the given height, and their width follows the
                        // ratio. For example, height 1110 with a 600x1200 image gives 1110 * 600 /
                        // 1200 = 555. This width is not limited to the screen width.
                        params?.width = imageHight * width / height
                    }
                    cover.setLayoutParams(params)
                    // update passes the computed size to PhotoDraweeView so that its zoom bounds
                    // match the new layout. The fallbacks apply only when the view had no layout
                    // params.
                    cover.update(params?.width?:imageWidth, params?.height?:imageHight)
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // A failed load is only logged: the layout is not changed and nothing is
                    // retried.
                    Log.e("图片加载失败", throwable.toString())
                }
            }

            cover.setController(imagePipeline.build())
        }
    }
}
