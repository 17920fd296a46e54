/*
 * Runs an image-by-image search results screen that shows a local picture in a crop view and
 * fetches matching items for the whole picture or for a dragged selection, as a two-column grid.
 * The picture is scaled to fit, and each finished drag maps the selection back to original-image
 * pixels in posMap, which is sent with fileData in every later request. getSearchDataFromSerVer
 * posts to one of two endpoints chosen by fromShoes and tags each call: 100 for a plain refresh,
 * 200 for load more, and currentMoveTag for a refresh after a drag. The onSuccess, onNetError and
 * onServerError callbacks act only on tags they recognise, then fill the shoe or clothes adapter.
 * Touch handling snaps the collapsing header fully open or shut when the finger lifts.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterShoesV73
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterV73
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.search.SearchImageCameraPhotoActivity2
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParamsPicture
import com.talravel.app.android._av7.view.crop_iamge.CropImageView
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

/**
 * 以图搜图列表界面
 */
class ShoesImageSearchActivity : Activity(), StringCallBackListener<BaseResponse> {

    /**
     * Passed on as the picture "filename" in every request; onCreate starts the first refresh only
     * when this is non-empty.
     */
    private var fileData: String? = null
    /**
     * File path of the picture decoded in initView; if it cannot be decoded, no preview, crop view
     * or selection listener is set up.
     */
    private var mOriginPic: String? = null
    private var mChannelId: String? = ""
    /**
     * When this is 1, requests go to the shoe endpoint and results go to ShoeModePictureAdapter.
     * Any other value uses the clothes endpoint and InfomationImageStyleAdapterV7.
     */
    private var fromShoes: Int = 0
    /**
     * Either "rel" or "new". It is sent as sort_type and switched by the two sort buttons.
     */
    private var mSortType = "rel"
    /**
     * The two scale fields end up holding the same uniform factor from initView. Dividing by it
     * turns crop-view pixels back into original-image pixels.
     */
    private var scaleHeigh = 1f
    private var scaleWidth = 1f
    /**
     * Makes onSuccess collapse the app bar on the first successful response only.
     */
    private var isFirstLoad = true
    private var adapter: SearchResultAdapterV73? = null
    /**
     * The bar's total scroll range, refreshed on every offset change. It is reset to 0 after each
     * snap in dispatchTouchEvent.
     */
    private var totalRange = 0 //appbar总长度
    private var mCurrentRange = 0 //appbar当前偏移量
    /**
     * Set when a drag yields a valid selection, so that the next onRefresh sends currentMoveTag
     * instead of 100. It is cleared when that tagged request succeeds or fails.
     */
    private var isMoved = false // 是否移动过
    private var newBitmap: Bitmap? = null
    private var adapteShoes: SearchResultAdapterShoesV73? = null
    /**
     * Total result count from the latest non-empty refresh. It is forwarded to the detail screens
     * as "pic_count".
     */
    private var mCount = ""

    /**
     * One-based page sent as "p". onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load more steps it back.
     */
    var page = 1


    /**
     * 是否是来自衣服的识别
     */
    private var mFromClothes = false
    /**
     * The bottom-in animation is set before super.onCreate, and finish plays the matching
     * bottom-out. initView must run before the refresh is triggered, because autoRefresh calls the
     * refresh listener registered there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_4_0_activity_shoes_iamge_search)
        fileData = intent.getStringExtra("fileData")
        mOriginPic = intent.getStringExtra("origin_pic")
        mChannelId = intent.getStringExtra("channel")
        fromShoes = intent.getIntExtra("from_shoes_740", 0)
        initView()
        PrintUtilsJava.pringtLog("524902---->" + javaClass.simpleName)
        PrintUtilsJava.pringtLog("onCreate---->$fileData   $mOriginPic")

        // Without a file name there is nothing to search, so no request is made and the list stays
        // empty.
        if (!TextUtils.isEmpty(fileData)) {
            findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        }
        setIconText(mSortType)
    }


    /**
     * 移动刮刮乐的下标
     */
    var currentMoveTag = 110

    /**
     * 识别操作的坐标
     */
    var posMap: HashMap<String, String> = hashMapOf()
    /**
     * Created on the first clothes result. Its null check decides between building the grid and
     * swapping its data.
     */
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    /**
     * Wires up every view: the scaled preview and crop listener, the header touch forwarding, the
     * non-draggable app bar, refresh and load-more, the camera button and the two sort buttons.
     */
    fun initView() {
        findViewById<LinearLayout>(R.id.back_seach)?.setOnClickListener {
            finish()
        }

        val originBitmap = BitmapFactory.decodeFile(mOriginPic)
        if (originBitmap != null) {
            // 计算缩放比例
            val originWidth = originBitmap.width
            val originHeight = originBitmap.height
            PrintUtilsJava.pringtLog("onMoverListner--->mover01 width    $originWidth  $originHeight")
            // Example: a 1080 px screen, a 400dp height of 1200 px, and a 2160x1200 image. That
            // gives scaleWidth 0.5 and scaleHeigh 1.0. The branch below sets both to 0.5, so the
            // image is shown at 1080x600 with its aspect ratio kept.
            scaleWidth = ScreenUtils.getScreenWidth() * 1f / originWidth

            scaleHeigh = SizeUtils.dp2px(400f) * 1f / originHeight
            PrintUtilsJava.pringtLog("onMoverListner--->mover01 width    ${ScreenUtils.getScreenWidth()}  ${SizeUtils.dp2px(400f)}")
            //设置缩放
            val matrix = Matrix()

            // Takes the smaller factor for both axes, so the scaled image fits inside both the
            // screen width and the 400dp height.
            if (scaleHeigh < scaleWidth) {
                matrix.postScale(scaleHeigh, scaleHeigh)
                scaleWidth = scaleHeigh
            } else if (scaleHeigh > scaleWidth) {
                matrix.postScale(scaleWidth, scaleWidth)
                scaleHeigh = scaleWidth
            } else {
                matrix.postScale(scaleWidth, scaleHeigh)
            }
            PrintUtilsJava.pringtLog("onMoverListner--->mover01   $scaleHeigh  $scaleWidth")
            //获得新的图片
            newBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originWidth, originHeight, matrix, false)
            try {
                if (newBitmap != null) {
                    // The preview thumbnail starts as the whole original picture, rounded and
                    // fitted to 90dp. Any exception while building it is swallowed, leaving the
                    // view unchanged.
                    findViewById<CropImageView>(R.id.cropimage).setDrawable(newBitmap, 300, 300)
                    //圆角图片，第一个参数是Bitmap本身，第二个是圆角程度
                    val roundBitmap = bimapRound(originBitmap, SizeUtils.dp2px(30f).toFloat())
                    if (roundBitmap != null)
                        findViewById<ImageView>(R.id.palce_scan)?.setImageBitmap(getFitBitmap(roundBitmap))
                }
            } catch (e: Exception) {
            }
            findViewById<CropImageView>(R.id.cropimage)?.setOnFloatDrawableMoverListner(object : CropImageView.OnFloatDrawableMoverListner {
                override fun onMoverListner() {
                    PrintUtilsJava.pringtLog("onMoverListner--->mover$scaleHeigh  $scaleWidth")
                    // Asks the crop view for its current crop at the end of each move. The
                    // coordinates come back through onImageCropcoordinate below.
                    findViewById<CropImageView>(R.id.cropimage)?.getCropImage()
                }

                override fun onImageCropcoordinate(left: Int, top: Int, width: Int, height: Int) {
                    PrintlnUtils.pringLog("onImageCropcoordinate     left: -->$left")
                    PrintlnUtils.pringLog("onImageCropcoordinate     top: -->$top")
                    PrintlnUtils.pringLog("onImageCropcoordinate     width: -->$width")
                    PrintlnUtils.pringLog("onImageCropcoordinate     height: -->$height")
                    PrintlnUtils.pringLog("onImageCropcoordinate     scaleHeigh: -->$scaleHeigh  $scaleWidth")
                    // The callback reports coordinates in the scaled bitmap's pixels. With scale
                    // 0.5, left 100 and width 300 become 200 and 600 in the original picture,
                    // which is the space the server receives in posMap.
                    val realLeft = (left / scaleWidth).toInt()
                    val realTop = (top / scaleHeigh).toInt()
                    val realWidth = (width / scaleWidth).toInt()
                    val realHeight = (height / scaleHeigh).toInt()
                    // Selections with a negative origin, or that round down to zero size, are
                    // ignored. The previous posMap and results then stay in place.
                    if (top >= 0 && left >= 0 && realWidth > 0 && realHeight > 0) {
                        if (posMap.isNotEmpty())
                            posMap.clear()
                        posMap.put("left", realLeft.toString())
                        posMap.put("top", realTop.toString())
                        posMap.put("width", realWidth.toString())
                        posMap.put("height", realHeight.toString())
                        isMoved = true
                        //结束移动事件清空之前的数据，重新请求接口
                        currentMoveTag += 3
                        // Each finished drag gets a new tag, stepping 110, 113, 116 and so on. An
                        // older in-flight response still carries a stale tag, so it matches no
                        // branch in onSuccess and is dropped. The jump past 200 happens at the
                        // 30th drag and keeps drag tags from colliding with the load-more tag.
                        if (currentMoveTag == 200) currentMoveTag += 3
                        // While a refresh is already running, the request is sent directly with
                        // the new tag. Otherwise autoRefresh starts the spinner and onRefresh
                        // sends currentMoveTag, because isMoved is now true.
                        if (findViewById<SmartRefreshLayout>(R.id.focus_refresh).isRefreshing) {
                            getSearchDataFromSerVer(currentMoveTag, "1")
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                        }
                        if (newBitmap != null)
                            try {
                                // The thumbnail is cut from newBitmap, the scaled copy, so the raw
                                // callback coordinates are used here rather than the
                                // original-pixel values.
                                val cutBitmap = Bitmap.createBitmap(newBitmap!!, left, top, width, height)
                                //圆角图片，第一个参数是Bitmap本身，第二个是圆角程度
                                val roundBitmap = bimapRound(cutBitmap, SizeUtils.dp2px(30f).toFloat())
                                if (roundBitmap != null)
                                    findViewById<ImageView>(R.id.palce_scan)?.setImageBitmap(getFitBitmap(roundBitmap))
                            } catch (e: Exception) {
                            }
                    }
                }
            })
        }
        // Touches on the title area are handed to the results list and always consumed. Dragging
        // the header therefore scrolls the list instead of acting on the views beneath it.
        findViewById<LinearLayout>(R.id.title_touch)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                try {
                    findViewById<RecyclerView>(R.id.recyclerView_searc)?.onTouchEvent(event)
                } catch (e: Exception) {
                }
                return true
            }
        })

        val params: CoordinatorLayout.LayoutParams = findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams as CoordinatorLayout.LayoutParams
        // A fresh Behavior is installed so that its drag callback can forbid dragging the app bar
        // directly. The bar then moves only with list scrolling and the snap in
        // dispatchTouchEvent.
        params.behavior = AppBarLayout.Behavior()

        var behavior: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })

        //监听滑动的距离
        findViewById<AppBarLayout>(R.id.appbar_layout)?.addOnOffsetChangedListener { appBarLayout, i ->
            PrintUtilsJava.pringtLog("--->$totalRange   $i")
            // The offset i is zero when the bar is fully expanded and grows more negative as it
            // collapses. dispatchTouchEvent compares its absolute value with totalScrollRange.
            totalRange = findViewById<AppBarLayout>(R.id.appbar_layout)?.totalScrollRange ?: 0
            mCurrentRange = i
        }
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load more always uses tag 200, even after a drag. It still carries the current
                // posMap, because posMap is only replaced and never emptied after a selection.
                page++
                getSearchDataFromSerVer(200, "1")
            }

            // A refresh restarts at page 1, with the drag tag when a new selection is pending and
            // 100 otherwise.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                if (isMoved) {
                    getSearchDataFromSerVer(currentMoveTag, "1")
                } else {
                    getSearchDataFromSerVer(100, "1")
                }
            }
        })

        findViewById<LinearLayout>(R.id.camera_pic)?.setOnClickListener {
            // The camera screen opens only when the permission check passes. It uses the stored
            // shoe channel id, and "is_from_clothes" is the inverse of fromShoes == 1.
            if (AndPermissionUtils.checkStorgeAndCaneraPermission(this, true, this)) {
                val cameraIntent = Intent(this, SearchImageCameraPhotoActivity2::class.java)
                cameraIntent.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))
                if (fromShoes == 1) {
                    cameraIntent.putExtra("is_from_clothes", false)
                } else {
                    cameraIntent.putExtra("is_from_clothes", true)
                }
                cameraIntent.putExtra("seleted_camera_PUC", 1)
                startActivity(cameraIntent)
            }
        }

        // Both sort buttons do nothing when their sort is already active. Otherwise they switch
        // mSortType, refresh from page 1 and recolour the labels.
        findViewById<LinearLayout>(R.id.new_new)?.setOnClickListener {
            if (!TextUtils.equals(mSortType, "new")) {
                mSortType = "new"
                findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                setIconText(mSortType)
            }
        }

        findViewById<LinearLayout>(R.id.hot_hot)?.setOnClickListener {
            if (!TextUtils.equals(mSortType, "rel")) {
                mSortType = "rel"
                findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                setIconText(mSortType)
            }
        }

    }

    /**
     * Colours the active sort label black and the other grey. Any value other than "new" is
     * treated as "rel".
     */
    private fun setIconText(newOrHOt: String) {
        if (TextUtils.equals(newOrHOt, "new")) {
            findViewById<TextView>(R.id.new_x)?.setTextColor(Color.parseColor("#000000"))
            findViewById<TextView>(R.id.hot_x)?.setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            findViewById<TextView>(R.id.hot_x)?.setTextColor(Color.parseColor("#000000"))
            findViewById<TextView>(R.id.new_x)?.setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * 从服务器拿数据
     * @param tag 区分首次加载、加载更多和移动选区后的请求
     * @param changeTitle 原样传给回调
     */
    private fun getSearchDataFromSerVer(tag: Int, changeTitle: String) {

        // The two branches build the same ReqParamsPicture, page size 20 with column "0". The
        // clothes request also sets need_all_picture and uses the ListData7D2 controller. The shoe
        // request uses ListData and a different ApiService method.
        if (fromShoes == 0) {
            PrintlnUtils.pringLog("TAG_NMgetSearchDataFromSerVer------>服装")

            var mReqParamsPicture = ReqParamsPicture()
            mReqParamsPicture.controller = "ListData7D2"
            mReqParamsPicture.func = "getList"
            mReqParamsPicture.params = ReqParamsPicture.Params()
            //频道id
            mReqParamsPicture.params.channel = mChannelId
            mReqParamsPicture.params.data_type = "3"
            //列表页码
            val currentPage = "" + page
            mReqParamsPicture.params.p = "" + currentPage
            //排序依据
            mReqParamsPicture.params.sort_type = mSortType
            //栏目id
            mReqParamsPicture.params.column = "0"
            val arrrs = ArrayList<String>()
            arrrs.add("0")
            //栏目列表id
            mReqParamsPicture.params.column_list = arrrs
            mReqParamsPicture.params.need_all_picture = "1"
            mReqParamsPicture.params.page_size = "20"
            val picture = HashMap<String, Any>()
            picture["filename"] = fileData ?: ""
            // "pos" is added only after a valid drag. Until then the server gets just the filename
            // and searches the whole picture.
            if (posMap.isNotEmpty()) {
                picture["pos"] = posMap
            }
            mReqParamsPicture.params.picture = picture
            val gson = Gson()
            val jsonData = gson.toJson(mReqParamsPicture)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
            val instance = HttpStringFactory.getInstance()
            /** 衣服请求接口 */
            val call: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            // The response is parsed into InfomationImageListBean and comes back to this
            // activity's callbacks with the same tag and changeTitle, which is how onSuccess tells
            // the request kinds apart.
            ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, changeTitle, this)
        } else {
            PrintlnUtils.pringLog("TAG_NMgetSearchDataFromSerVer------>鞋包")
            var mReqParamsPicture = ReqParamsPicture()
            mReqParamsPicture.controller = "ListData"
            mReqParamsPicture.func = "getList"
            mReqParamsPicture.params = ReqParamsPicture.Params()
            //频道id
            mReqParamsPicture.params.channel = mChannelId
            mReqParamsPicture.params.data_type = "3"
            //列表页码
            val currentPage = "" + page
            mReqParamsPicture.params.p = "" + currentPage
            //排序依据
            mReqParamsPicture.params.sort_type = mSortType
            //栏目id
            mReqParamsPicture.params.column = "0"
            val arrrs = ArrayList<String>()
            arrrs.add("0")
            //栏目列表id
            mReqParamsPicture.params.column_list = arrrs
            mReqParamsPicture.params.page_size = "20"
            val picture = HashMap<String, Any>()
            // Same picture map as the clothes branch, built in a different order. The map's key
            // order does not change which keys are sent.
            if (posMap.isNotEmpty()) {
                picture["pos"] = posMap
            }
            picture["filename"] = fileData ?: ""
            mReqParamsPicture.params.picture = picture
            val gson = Gson()
            val jsonData = gson.toJson(mReqParamsPicture)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData)
            val instance = HttpStringFactory.getInstance()
            /** 鞋包请求接口 */
            val callShoes: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            ProxyRetrefit.getInstance().postParams(this, callShoes, InfomationImageListBean::class.java, tag, changeTitle, this)
        }

    }

    /**
     * Runs before any child gets the event, so the snap happens wherever the finger lifts. The
     * event is still passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                PrintUtilsJava.pringtLog("onTouchEvent----up")
                // Snaps only when the bar is part way open, that is, when the offset is non-zero.
                // Example: with a range of 600 and an offset of -400, 400 is more than 300, so the
                // bar collapses; an offset of -200 expands it.
                if (totalRange != mCurrentRange && mCurrentRange != 0) {
                    PrintUtilsJava.pringtLog("onTouchEvent----up   01   $totalRange")
                    PrintUtilsJava.pringtLog("onTouchEvent----up   02    $mCurrentRange")


                    //滑动一半时回弹
                    if (Math.abs(mCurrentRange) > Math.abs(totalRange) / 2) {
                        // The 50 ms delay lets the lift gesture finish before the animated change.
                        // Both ranges are zeroed afterwards, so a later lift does not snap again
                        // until a new offset arrives.
                        findViewById<AppBarLayout>(R.id.appbar_layout)?.postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(false, true)

                                totalRange = 0
                                mCurrentRange = 0
                            }
                        }, 50)
                    } else {
                        findViewById<AppBarLayout>(R.id.appbar_layout)?.postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(true, true)
                                totalRange = 0
                                mCurrentRange = 0
                            }
                        }, 50)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Stops both the refresh and the load-more indicators, whichever one is running.
     */
    private fun hideLoading() {
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
    }

    /**
     * 成功回调的接口
     *
     * @param bean 返回的实体
     * @param json 返回的json内容
     */
    override fun onSuccess(bean: BaseResponse?, json: String?) {
        //第一次成功时收起AppBar
        if (isFirstLoad) {
            // The header is collapsed once, when the first results arrive, so the list gets the
            // screen. Later refreshes leave the bar where the user put it.
            isFirstLoad = false
            findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(false, true)
        }
        PrintlnUtils.pringLog("是否拦截一个空----$currentMoveTag   ${bean?.tag}")
        // Any tag other than these three, such as a stale drag tag, falls through without touching
        // the list. In that case the spinner is not stopped by this response either.
        when (bean?.tag) {
            // Plain refresh. A non-empty list replaces the adapter data and updates mCount. An
            // empty or missing result still replaces it with an empty list, which shows the shoe
            // adapter's empty view.
            100 -> {
                hideLoading()
                var mJson = bean as InfomationImageListBean
                if (fromShoes == 1) {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        val dataList = mJson.result.list
                        setRecyclerListData(dataList, false, mJson.result.is_power, mJson.result.is_try ?: "", mFromClothes)
                        mCount = mJson.result.count
                    } else {
                        val dataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                        setRecyclerListData(dataList, false, mJson.result?.is_power ?: "", mJson.result?.is_try ?: "", mFromClothes)
                    }
                } else {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        val dataList = mJson.result.list
                        mCount = mJson.result.count
                        setRecyclerListDataClothes(dataList, false, mJson.result.is_power, mJson.result.is_try
                                ?: "", mFromClothes)
                    } else {
                        val dataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                        setRecyclerListDataClothes(dataList, false, mJson.result?.is_power ?: "", mJson.result?.is_try
                                ?: "", mFromClothes)
                    }
                }
            }
            // Same handling as tag 100 for a drag-driven refresh. It also clears isMoved, so the
            // next pull-to-refresh goes back to tag 100 unless another drag happens.
            currentMoveTag -> {
                hideLoading()
                isMoved = false
                var mJson = bean as InfomationImageListBean
                if (fromShoes == 1) {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        val dataList = mJson.result.list
                        setRecyclerListData(dataList, false, mJson.result.is_power, mJson.result.is_try ?: "", mFromClothes)
                        mCount = mJson.result.count
                    } else {
                        val dataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                        setRecyclerListData(dataList, false, mJson.result?.is_power ?: "", mJson.result?.is_try ?: "", mFromClothes)
                    }
                } else {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        mCount = mJson.result.count
                        val dataList = mJson.result.list
                        setRecyclerListDataClothes(dataList, false, mJson.result.is_power, mJson.result.is_try
                                ?: "", mFromClothes)
                    } else {
                        val dataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                        setRecyclerListDataClothes(dataList, false, mJson.result?.is_power ?: "", mJson.result?.is_try
                                ?: "", mFromClothes)
                    }
                }
            }
            // Load more appends only when items are present. An empty page leaves the list as it
            // is and shows a "no more data" toast.
            200 -> {
                hideLoading()
                var mJson = bean as InfomationImageListBean
                if (fromShoes == 1) {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        val dataList = mJson.result.list
                        setRecyclerListData(dataList, true, mJson.result.is_power, mJson.result.is_try ?: "", mFromClothes)
                    } else {
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                } else {
                    if (mJson != null && mJson.result != null && mJson.result.list != null && mJson.result.list.size > 0) {
                        val dataList = mJson.result.list
                        setRecyclerListDataClothes(dataList, true, mJson.result.is_power, mJson.result.is_try
                                ?: "", mFromClothes)
                    } else {
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                }
            }
        }
    }


    /**
     * 将列表数据添加至Adapter
     *
     * @param dataList               加载完成的数据
     * @param loadMore               是否为加载更多
     */
    private fun setRecyclerListDataClothes(dataList: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String, s: String, mFromClothes: Boolean) {
        // The first call creates the adapter with the list and ignores loadMore. Later calls
        // refresh the image-rights flag, then append for load more or replace for a refresh.
        if (iamgeListAdapter == null) {
            iamgeListAdapter = InfomationImageStyleAdapterV7(dataList)
            // check72Right is evaluated again on every later call, so the adapter's rights flag
            // follows the current state of the channel.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter === null) {
                        return
                    }
                    // An empty tip means the user may open details. Otherwise the tip text is
                    // shown and nothing is opened.
                    val rightTip = CheckPowerUtils.check72RightNow(this@ShoesImageSearchActivity, mChannelId, "0")
                    if (TextUtils.isEmpty(rightTip)) {
                        val intent2 = Intent(this@ShoesImageSearchActivity, ClothesMaxPictureActivity744::class.java)
                        intent2.putExtra("detail_type", 18)
                        intent2.putExtra("position", position)
                        intent2.putExtra("data_type_v7", mSortType)
                        intent2.putExtra("channel", mChannelId)
                        intent2.putExtra("column", "0")
                        intent2.putExtra("SORI_TYPE_new_hot", mSortType)
                        intent2.putExtra("pic_count", mCount)
                        intent2.putExtra("page", page)
                        intent2.putExtra("file_data_position_for_search", posMap)
                        intent2.putExtra("v7_filter_id_list", dataList)
                        intent2.putExtra("pic_count", mCount)
                        // The adapter's current list is shared through WeakDataHolder under
                        // "FolderSubject". The detail screen gets every loaded item, while
                        // position, page and posMap go in the intent.
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                        startActivity(intent2)
                    } else {
                        ToastUtils.showShort(rightTip)
                    }
                }
            })

            //创建StaggeredGridLayoutManager实例
            this.layoutManager = StaggeredGridLayoutManager(2,//瀑布流的列数
                    StaggeredGridLayoutManager.VERTICAL)//瀑布流的方向
            // The animator is removed and gap handling is turned off, so items are not shifted or
            // animated between the two columns when data is replaced or appended.
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.itemAnimator = null
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.layoutManager = this.layoutManager
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            this.layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.adapter = this.iamgeListAdapter
        } else {
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            if (loadMore) {
                iamgeListAdapter?.addData(dataList)
            } else {
                iamgeListAdapter?.setNewData(dataList)
            }
        }
    }

    /**
     * 将列表数据添加至Adapter
     *
     * @param dataList               加载完成的数据
     * @param loadMore               是否为加载更多
     */
    private fun setRecyclerListData(dataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String, is_try: String, mFromClothes: Boolean?) {
        PrintlnUtils.pringLog("setRecyclerListData------------->$mFromClothes${dataList.size}")
        // Builds the shoe grid once and then only swaps data. isPower is applied again on a
        // refresh but not on load more.
        if (pictureAdapter == null) {
            pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, dataList, isPower)
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, isPower: String) {
                    val intent2 = Intent(this@ShoesImageSearchActivity, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent2.putExtra("detail_type", 21)
                    intent2.putExtra("pic_count", mCount)
                    intent2.putExtra("position", position)
                    intent2.putExtra("data_type_v7", dataList)
                    intent2.putExtra("channel", mChannelId)
                    intent2.putExtra("column", "0")
                    intent2.putExtra("SORI_TYPE_new_hot", mSortType)
                    intent2.putExtra("page", page)
                    intent2.putExtra("FILE_DATA_search_image_by_image", fileData)
                    intent2.putExtra("pic_count", mCount)
                    intent2.putExtra("file_data_position_for_search", posMap)
                    // Shares the same "FolderSubject" slot as the clothes path, holding whichever
                    // adapter opened a detail screen last.
                    WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                    startActivity(intent2)
                }

            })
            //创建StaggeredGridLayoutManager实例
            this.layoutManager = StaggeredGridLayoutManager(2,//瀑布流的列数
                    StaggeredGridLayoutManager.VERTICAL)//瀑布流的方向
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.layoutManager = this.layoutManager
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.adapter = pictureAdapter
            findViewById<RecyclerView>(R.id.recyclerView_searc)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            this.layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            // Binds the adapter to the RecyclerView so the empty view set below can be shown in
            // it.
            pictureAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView_searc))
            //没数据时显示
            try {
                //设置空界面

                val view = View.inflate(this, R.layout.status_filter_no_data_new, null)
                // The empty view asks the user to try another area. Inflation errors are
                // swallowed, leaving no empty view.
                pictureAdapter?.emptyView = view
                (view.findViewById<TextView>(R.id.txt_status_tip))?.text = "没搜出来，换个区域试试~"
            } catch (e: Exception) {

            }
        } else {
            when (loadMore) {
                true -> {
                    pictureAdapter?.addData(dataList)
                }
                false -> {
                    pictureAdapter?.setIsPoser(isPower)
                    pictureAdapter?.setNewData(dataList)
                }
            }
        }
    }

    /**
     * 网络连接失败
     *
     * @param desc
     */
    override fun onNetError(tag: Int, desc: String?) {
        // Each recognised tag stops the spinners and toasts the message. A failed drag refresh
        // also clears isMoved, so the next pull uses tag 100.
        when (tag) {
            100 -> {
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
            200 -> {
                // Steps back the page that onLoadMore advanced, so the next load more asks for the
                // same page again. It never goes below 1.
                if (page > 1) page--
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
            currentMoveTag -> {
                isMoved = false
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
        }
    }

    /**
     * 网络获取数据失败
     *
     * @param desc
     */
    override fun onServerError(tag: Int, desc: String?) {
        // Handles a server error exactly as onNetError does, tag for tag.
        when (tag) {
            100 -> {
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
            200 -> {
                if (page > 1) page--
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
            currentMoveTag -> {
                isMoved = false
                hideLoading()
                ToastUtils.showShort(desc + "")
            }
        }
    }

    /**
     * The slide-out runs after super.finish, matching the slide-in set in onCreate. The back
     * button and the back area both end up here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)


    }

    /**
     * Shared by both grid builders. Whichever adapter is created first sets it up.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Created on the first shoe result. Its null check decides between building the grid and
     * swapping its data.
     */
    private var pictureAdapter: ShoeModePictureAdapter? = null
    /**
     * 传入bitmap,和对应角度,返回处理后的bitmap
     *
     * @param mBitmap
     * @param index
     * @return
     */
    private fun bimapRound(mBitmap: Bitmap, index: Float): Bitmap {
        // Draws an opaque rounded rectangle on a transparent canvas. Drawing the bitmap with
        // SRC_IN then keeps only its pixels inside that shape, giving corners of radius index. The
        // result uses the 4444 colour format.
        val result = Bitmap.createBitmap(mBitmap.width, mBitmap.height, Bitmap.Config.ARGB_4444)
        val mCanvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        val mRect = Rect(0, 0, mBitmap.width, mBitmap.height)
        val mRectF = RectF(mRect)
        mCanvas.drawARGB(0, 0, 0, 0)
        mCanvas.drawRoundRect(mRectF, index, index, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        mCanvas.drawBitmap(mBitmap, mRect, mRect, paint)
        return result
    }

    /**
     * Scales the bitmap so its longer side is 90dp and keeps the aspect ratio. For example,
     * 300x150 with a 90dp size of 270 px becomes 270x135, and a square becomes 270x270.
     */
    private fun getFitBitmap(bitmap: Bitmap): Bitmap {
        val w = bitmap.width // 得到图片的宽，高
        val h = bitmap.height
        val retX: Float
        val retY: Float
        val nf_out: Float
        PrintlnUtils.pringLog("getFitBitmap--->0000   $w  $h")
        if (w > h) {
            nf_out = SizeUtils.dp2px(90f).toFloat()
            retX = nf_out
            retY = (h * 1f / w * nf_out)
            PrintlnUtils.pringLog("getFitBitmap--->1111 $retX  $retY")
        } else if (w < h) {
            nf_out = SizeUtils.dp2px(90f).toFloat()
            retX = (w * 1f / h * nf_out)
            retY = nf_out
            PrintlnUtils.pringLog("getFitBitmap--->2222    $retX  $retY")
        } else {
            nf_out = SizeUtils.dp2px(90f).toFloat()
            retX = nf_out
            retY = nf_out
        }
        PrintlnUtils.pringLog("getFitBitmap--->$retX  $retY")
        PrintUtilsJava.pringtLog("onMoverListner--->mover01 width    ${ScreenUtils.getScreenWidth()}  ${SizeUtils.dp2px(400f)}")
        // The computed sizes are truncated to whole pixels, so a very thin input can produce a
        // zero dimension.
        val newbmp = Bitmap.createScaledBitmap(bitmap, retX.toInt(), retY.toInt(), true)
        return newbmp
    }

}
