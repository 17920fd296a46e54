/*
 * Shows a vertically paged, full-screen image viewer for a picture list that another screen puts
 * in WeakDataHolder under "FolderSubject", together with paging context passed as intent extras.
 * initView reads those extras and then uses mDetailsType to choose a path: types 1 and 23 build
 * the pager directly, and the other listed types pass the list to the presenter. initViewPager, an
 * override of the view contract, builds the adapter on its first call and only appends pages on
 * later calls that have loadMore set. Settling on the last item makes loadNextPageData ask the
 * presenter for more, using the same detail type. Taps, favourites (through a gallery picker and
 * EventBus) and an image search flow (download, Handler message, compress, Base64 upload, open
 * result screen) all act on the item at mCurrentPage.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PictureImageShoesContract
import com.talravel.app.android._av7._presenter.PictureImageShoesPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info7_2.adapter.ShoesMaxImageAdapter
import com.talravel.app.android._av7._view.info7_2.adapter.SinglePictureShoesBottomAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesImageSearchActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesMaxThemeActivity
import com.talravel.app.android._av7._view.user.GalleryTabShoesActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNewShoes
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchImageIndexBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.CompressorImageUtil
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.android.synthetic.main.v7_3_3_activity_max_picture_layout_view.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 大图详情-鞋包
 */

class ShoesMaxPictureInfoActivityNew733 : BaseActivity(), PictureImageShoesContract.ViewInfo{
    /**
     * Every load, collect and delete call below uses presenter?., so each of those calls does
     * nothing while this assignment has not run.
     */
    override fun initPresenter() {
        presenter = PictureImageShoesPresenter(this, this)
    }

    private var presenter: PictureImageShoesPresenter?=null

    private var scanBg: TextView? = null
    private var mAlertDialog: AlertDialog? = null

    private var bottomAdapter: SinglePictureShoesBottomAdapter? = null//底部的品牌相关图adapter
    private var tagAdapter: PicDetailsTagsAdapterNewShoes? = null//装饰标签的数据

    //大图适配器
    private var mMaxAdapter: ShoesMaxImageAdapter? = null

    /**
     * Index of the item to show first. The default is 0, and -1 makes initViewPager skip the
     * initial scroll.
     */
    private var mPosition = 0       //点击图片的位置
    /**
     * Page number of the list already on screen. loadNextPageData increments it before each
     * request, so a list that arrived as page 1 asks for page 2 next.
     */
    private var mPage = 1           //点击时传过来的页数
    /**
     * Chooses both the initial data path in initView and the next-page request in
     * loadNextPageData. The default -1 matches no branch in either, so nothing is loaded.
     */
    private var mDetailsType = -1    //点击时传过来的详情界面的跳转类型
    private var mChannel: String? = ""   //点击时传过来的频道
    private var mColumn: String? = ""    //点击时传过来的子频道
    private var mSubcolumn: String? = ""
    private var mKeyWords: String? = ""    //点击时传过来的搜索关键词
    private var mFoldId: String? = ""     //点击时传过来的文件夹id
    private var mTagId: String? = ""       //点击时传过来的标签ID
    private var mGalleryId: String? = null       //点击时传过来的画廊ID
    private var mCurrentId: String? = ""    //当前数据的id
    private var mBrandId: String? = ""      //品牌id
    private var mSortType: String? = ""
    private var mCurrentPictureId: String? = null
    private var mColorList: ArrayList<String>? = null//色彩列表数据
    private var mRecommendKeyWords: String? = ""
    private var mRecommendPage: String? = ""
    private var mRecommendIdList: ArrayList<String>? = null
    /**
     * Handed only to loadSerchIamgeFor740 for detail type 21.
     */
    private var posMap: HashMap<String, String>? = null
    private var mFileData: String? = ""
    /**
     * Filter values handed only to the type 2 next-page request.
     */
    private var arrList: java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>? = null
    private var mColorRGB: String? = ""
    private var mColorScheme: String? = ""
    private var mPanTongRgb: String? = ""
    /**
     * Filter map handed to the next-page requests of types 9, 14, 15, 16, 17 and 22.
     */
    private var mFilterMap: HashMap<String, MoreFiterBean>? = null
    private var mThemeId4Futu: String? = ""

    /**
     * Checked before each next-page request. setLoadMoreFalse clears it, and nothing in this class
     * sets it back to true.
     */
    private var canLoadMore = true
    /**
     * Toast text for detail types that have no further pages (5, 6, 18, 23).
     */
    private val lastPageDesc = "已经是最后一张啦~"

    var mParams: Params? = null
    var moveY: Float = 0.toFloat()
    var moverX: Float = 0.toFloat()
    protected var FLIP_DISTANCE = 50f
    //滑动手势配置
    private var gestureDetector: GestureDetector? = null
    private var mCoverPictureDetector: GestureDetector? = null
    //组图的数据
    protected var dataList: java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean> =
            java.util.ArrayList()

    private var mOpenTime: String? = ""
    /**
     * Time range handed to the next-page requests of types 2 and 9. It stays an empty list when
     * the extra is missing.
     */
    private var time_between: ArrayList<String> = ArrayList()
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null


    /**
     * Press position recorded on ACTION_DOWN. ACTION_MOVE compares against it to decide whether
     * the finger has moved more than 20 px.
     */
    var startX: Float = 0.toFloat()//手指按下的x坐标
    var startY: Float = 0.toFloat()//手指按下的y坐标
    /**
     * Set on ACTION_UP or on a move beyond 20 px. The delayed runnable in dispatchTouchEvent reads
     * it to decide whether to open the share panel.
     */
    private var isUp: Boolean = false
    var isDoubleClicks: Boolean = false
    var firstClick: Long = 0
    var secondClick: Long = 0
    var count: Int = 0     //点击次数
    /**
     * firstClickTime and secondClickTime both at 0 means no tap is pending. Scrolling and the
     * delayed runnable reset both to 0, which allows a new press to post a new runnable.
     */
    var firstClickTime: Long = 0
    var secondClickTime: Long = 0
    var stillTime: Long = 0//两次点击时间差

    /**
     * Reads every paging and filter extra before picking the data path. The pager and the
     * next-page requests depend only on these fields.
     */
    override fun initView() {
        mPosition = intent.getIntExtra("position", 0)
        mPage = intent.getIntExtra("page", 1)
        mListType = intent.getStringExtra("data_type_v7")
        mDetailsType = intent.getIntExtra("detail_type", -1)
        mChannel = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mSortType = intent.getStringExtra("SORI_TYPE_new_hot")
        mSubcolumn = intent.getStringExtra("subcolumn")
        mKeyWords = intent.getStringExtra("key_words")
        mCurrentPictureId = intent.getStringExtra("V7_CURRENT_PICTURE_ID_fafaf")
        mGalleryId = intent.getStringExtra("V7_GALLERY_ID_gallery_id")
        mRecommendPage = intent.getStringExtra("PAGE_FOR_RECOMMEND")
        mRecommendKeyWords = intent.getStringExtra("key_words_for_recommed")
        // Each Serializable extra is read inside its own try. A missing key leaves the field at
        // its default, and a cast failure is swallowed. Because generics are erased, the cast only
        // checks the outer collection type.
        try {
            val list = intent.getSerializableExtra("v7_filter_shoes_recommend_id_data_list_attr")
            if (list != null) {
                mRecommendIdList = list as ArrayList<String>
            }
        } catch (e: Exception) {
        }

        try{
            val map = intent.getSerializableExtra("file_data_position_for_search")
            if(map!=null){
                posMap = map as HashMap<String,String>
            }
        }catch (e:Exception){
        }

        try{
            val map = intent.getSerializableExtra("v7_filter_id_list")
            if(map!=null){
                arrList = map as java.util.HashMap<String,FilterKtBean.ResultBean.ValueBean>
            }
        }catch (e:Exception){
        }

        try {
            val list = intent.getSerializableExtra("color_lsit_fdfaff")
            if (list != null) {
                mColorList = list as java.util.ArrayList<String>
            }
        } catch (e: Exception) {
        }

        try {
            val list = intent.getSerializableExtra("color_list_for_sheos_search_match")
            if (list != null) {
                colorList = list as java.util.ArrayList<ColorBean>
            }
        } catch (e: java.lang.Exception) {
        }
        mFoldId = intent.getStringExtra("fold_id")
        mTagId = intent.getStringExtra("tag_id_7_0")
        val object2 = intent?.getSerializableExtra("time_bettwen")
        if (object2 != null)
            time_between = object2 as ArrayList<String>
        // A null, "-1" or "0" total makes the page counter fall back to the number of loaded
        // items.
        mTotalCount = intent.getStringExtra("pic_count")
        PrintlnUtils.pringLog("mTotalCount----" + mTotalCount)
        mBrandId = intent.getStringExtra("brand_id_details")
        mFileData = intent.getStringExtra("FILE_DATA_search_image_by_image")
        try {
            val map = intent.getSerializableExtra("filter_map")
            if (map != null) {
                mFilterMap = map as HashMap<String, MoreFiterBean>?
            }
        } catch (e: Exception) {

        }

        mColorScheme = intent.getStringExtra("color_scheme")
        mColorRGB = intent.getStringExtra("color_rgb")
        // This read of "brand_id" replaces the value read from "brand_id_details" a few lines
        // above. When this extra is absent, the field becomes null.
        mBrandId = intent.getStringExtra("brand_id")
        mThemeId4Futu = intent.getStringExtra("themeId")//相关主题id
        // Types 1 and 23 read the holder data as folder pictures and build the pager here. Every
        // other listed type reads it as an info list and passes it to the presenter. A null or
        // mismatched holder value makes the cast throw, which is only logged, and setListener
        // still runs.
        try{
            when (mDetailsType) {
                2 -> setViewPageData()
                1 -> setViewPageDataFolder()   //文件夹
                5 -> setViewPageData()
                6 -> setViewPageData()
                7 -> setViewPageData()
                8 -> setViewPageData()
                9 -> setViewPageData()   //品牌
                10 -> setViewPageData() //相似图片
                11 -> setViewPageData()//搜索
                12 -> setViewPageData()
                13 -> setViewPageData()
                14 -> setViewPageData()
                15 -> setViewPageData()
                16 -> setViewPageData()
                18 -> setViewPageData()
                17 -> setViewPageData()
                19 -> setViewPageData()
                20 -> setViewPageData()
                21 -> setViewPageData()
                22 -> setViewPageData()
                23 -> setViewPageDataFolder()
            }
        }catch (e:Exception){
            LogUtils.e("details_picture_details-----"+e.toString())
        }

        setListener()
        // Sets a minimum zoom scale of 1f on the shared zoom helper before any image is shown.
        ImageZoomScale.getInstance().setMinScale(1f)
    }

    //设置需要的点击事件监听
    private fun setListener() {
        //返回
        v7_2_single_back?.setOnClickListener {
            // Closes the screen without any other cleanup. onDestroy clears the handler queue and
            // releases the zoom helper.
            finish()
        }
        // Acts only when mCurrentPage indexes the adapter data. The item's isRight.isRightD flag
        // chooses between -1 and -5 as the second argument to showShareWindow.
        folder_share_s?.setOnClickListener {
            if(mMaxAdapter!= null && mCurrentPage!= -1&& mCurrentPage < mMaxAdapter!!.data.size){
                val item = mMaxAdapter!!.getItem(mCurrentPage)
                val isRight = item?.isRight?.isRightD?:false
                if(isRight){
                    showShareWindow(v7_2_single_picture_root,-1)
                }else{
                    showShareWindow(v7_2_single_picture_root,-5)
                }
            }

        }
        //收藏
        v7_folder_pic_details_like_?.setOnClickListener { v -> doCollectionOrDelete(0) }
        // setViewHight is applied to like_view2 only, and each like view hides itself when its
        // animation finishes.
        like_view2?.setViewHight()
        like_view2?.setOnAnimationfinishListener {
            like_view2?.visibility = View.GONE
        }

        like_view?.setOnAnimationfinishListener {
            like_view?.visibility = View.GONE
        }

        //拦截引导层的点击
        finish_guide_container?.setOnClickListener {

        }
        //引导页
        finish_guide?.setOnClickListener {
            // Each press advances next through three steps. Step 0 shows image_one with the zoom
            // images, step 1 hides it and swaps to the double-tap image, and the final step hides
            // the guide, lets the zoom helper act again and saves guide info with "1".
            if(next==0){
                next +=1
                image_one?.visibility = View.VISIBLE
                image_one?.setImageResource(R.mipmap.fangda)
                image_two?.setImageResource(R.mipmap.suoxiao)
                finish_guide?.setText("下一步")
            }else if(next ==1) {
                next += 1
                image_one?.visibility = View.GONE
                image_one?.setImageResource(R.mipmap.fangda)
                image_two?.setImageResource(R.mipmap.shuangji)
                finish_guide?.setText("朕知道了")
            }else{
                finish_guide_container?.visibility = View.GONE
                ImageZoomScale.getInstance().setNeedStopAction(false)
                AdataBeanConver.saveGuideInfo(this@ShoesMaxPictureInfoActivityNew733, "1")//引导页点击完成后  不再显示
            }
        }

    }

    /**
     * Step counter for the guide overlay. It is not persisted, so the guide restarts at step 0
     * whenever the activity is recreated.
     */
    private var next: Int = 0//引导页---下一步

    /**
     * Registers the adapter for zoom state changes. If the adapter is still null or does not
     * implement the listener, the cast throws and registration is skipped without notice.
     */
    override fun onResume() {
        super.onResume()
        try {
            ImageZoomScale.getInstance().addOnZoomStateChangedListener(mMaxAdapter!! as ImageZoomScale.OnZoomStateChangedListener)
        } catch (e: Exception) {
        }

    }

    /**
     * Removes the same registration made in onResume. Any failure is ignored for the same reasons.
     */
    override fun onPause() {
        super.onPause()
        try {
            ImageZoomScale.getInstance().removeOnZoomStateChangedListener(mMaxAdapter!! as ImageZoomScale.OnZoomStateChangedListener)
        } catch (e: Exception) {
        }

    }

    /**
     * Builds the pager straight from the holder data without going through the presenter. An empty
     * list leaves the screen without an adapter.
     */
    private fun setViewPageDataFolder() {  //设置viewpage的数据---文件夹
        val o = WeakDataHolder.getInstance().getData("FolderSubject")
        val list = o as java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean>
        if (list.isNotEmpty()) { //设置viewpager
            initViewPager(list,false)
        }
    }

    //设置viewpage的数据
    private fun setViewPageData() {
        // Reads the same "FolderSubject" key as setViewPageDataFolder, but as info-list items. A
        // non-empty list goes to the presenter with loadMore set to false.
        val o = WeakDataHolder.getInstance().getData("FolderSubject")
        val list = o as java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>
        if (list.isNotEmpty()) { //设置viewpager
            presenter?.setImageViewPager(list,false)
        }
    }

    /**
     * Left empty: all loading starts from initView.
     */
    override fun initData() {

    }

    /**
     * Index of the item on screen. It is updated when scrolling settles. Every action on the
     * current item first checks that this value is not -1 and is below the adapter's data size.
     */
    private var mCurrentPage: Int = 0   //当前页

    private var mTempChannel: String? = ""
    /**
     * Kept as a string from the intent. Any value other than "-1", "0" or empty is shown as the
     * denominator of the page counter.
     */
    private var mTotalCount: String? = "-1"   //数据总数---如果小于等于0 显示真实的集合数量

    /**
     * Guard that stops doCollection from sending a second collect request. setColletion clears it.
     */
    private var colletion = false//收藏按钮防止多次点击

    //---------------------------------------设置viewpager-----------------------------------------------------
    override fun initViewPager(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore:Boolean) {
        // The first call builds the adapter, the listeners and the guide. Later calls only append
        // data, and only when loadMore is true; otherwise the new list is dropped.
        if (mMaxAdapter == null) {
            //判断是否显示指导页
            val info = SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_")
            // The guide shows when the stored guide string is empty or lacks "1". While it shows,
            // the zoom helper is told to stop its actions so gestures cannot zoom under the
            // overlay.
            if (TextUtils.isEmpty(info)) {      //显示指导页
                finish_guide_container?.visibility = View.VISIBLE
                ImageZoomScale.getInstance().setNeedStopAction(true)
            } else {
                //显示
                val b = SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_").contains("1")
                if (!b) {
                    finish_guide_container?.visibility = View.VISIBLE
                    ImageZoomScale.getInstance().setNeedStopAction(true)
                } else {
                    finish_guide_container?.visibility = View.GONE
                    ImageZoomScale.getInstance().setNeedStopAction(false)
                }
            }
            // A vertical layout plus the PagerSnapHelper attached below makes each swipe settle on
            // exactly one full-screen item.
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            page_recycler?.layoutManager = linearLayoutManager
            page_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {

                        // On settle, the first visible item becomes current. For example, with 20
                        // items loaded and a total of "135", settling on index 4 shows "5/135",
                        // and with a total of "-1" it shows "5/20". Settling on index 19 (size -
                        // 1) requests the next page when canLoadMore is true. Any exception inside
                        // is dropped.
                        RecyclerView.SCROLL_STATE_IDLE -> { //要做的事情
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                //获取最后一个可见view的位置
                                //获取第一个可见view的位置
                                val firItemPosition = layoutManager.findFirstVisibleItemPosition()
                                try {
                                    if (mMaxAdapter != null && firItemPosition < mMaxAdapter!!.data.size) {
                                        val item = mMaxAdapter!!.data[firItemPosition]
                                        //获取当前展示的位置
                                        mCurrentPage = firItemPosition
                                        if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                                            main_page?.text = "" + (mCurrentPage + 1) + "/" + mMaxAdapter!!.data!!.size
                                        } else {
                                            main_page?.text = "" + (mCurrentPage + 1) + "/" + mTotalCount!!
                                        }

                                        if (item != null) {
                                            if (TextUtils.isEmpty(item.titile)) {
                                                v7_2_single_titile?.text = getTitle(item)
                                            } else {
                                                v7_2_single_titile?.text = item.titile
                                            }
                                            // The title uses the item's own titile when present.
                                            // Otherwise it is built from the tag area and season
                                            // by getTitle.
                                            setCurrentCollectionStatus(item!!)
                                        }

                                        // 滑到最后一条数据时
                                        if (firItemPosition == mMaxAdapter!!.data.size - 1) {
                                            //加载下一页的数据
                                            if (canLoadMore) {
                                                loadNextPageData()
                                            }
                                        }
                                        // Clears the collect guard on every settle, so a collect
                                        // request on the new item is not blocked by the previous
                                        // one.
                                        setColletion()
                                    }
                                }catch (e:Exception){}
                            }

                        }
                        // A drag cancels the pending single-tap runnable and resets the tap times.
                        // removeCallbacksAndMessages(null) clears every callback and message
                        // queued on mHandler.
                        RecyclerView.SCROLL_STATE_DRAGGING -> { //正在被外部拖拽,一般为用户正在用手指滚动
                            mHandler?.removeCallbacksAndMessages(null)
                            isDoubleClicks = false
                            firstClickTime = 0
                            secondClickTime = 0
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> { //自动滚动开始

                        }
                    }
                }

                // Applies the same reset on every scroll step, so no press that started a scroll
                // can later open the share panel.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    PrintlnUtils.pringLog("onPageScroll----> onScrolled  "+dx+"   "+dy)
                    if(mHandler!=null){
                        mHandler!!.removeCallbacksAndMessages(null)
                    }
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }
            })
            // The adapter gets the channel (empty when null) and the detail type along with the
            // first list.
            mMaxAdapter = ShoesMaxImageAdapter(R.layout.v7_7_3_3_max_image_item_layout, listData, mChannel ?: "",mDetailsType)
            mMaxAdapter?.setOnPictureCollectionListener(object : ShoesMaxImageAdapter.OnPictureCollectionListener {
                // Requires storage and camera permission. It then shows the scan dialog, remembers
                // the item's channel for the search screen, and downloads vip_picture in the
                // background. The result comes back to mHandler as message 1101 or 1201.
                override fun onSearchImageClicked(item: FolderSubjectBean.ResultBean.PicListBean?) { //以图搜图
                    if(AndPermissionUtils.checkStorgeAndCaneraPermission(this@ShoesMaxPictureInfoActivityNew733, true, this@ShoesMaxPictureInfoActivityNew733)){
                        showScanAnimation()
                        mTempChannel = item?.channel  //记录搜索图片的频道
                        AsynDownLoagPicQR(this@ShoesMaxPictureInfoActivityNew733,mHandler).execute(item?.vip_picture)
                    }

                }

                // An empty ref_subject_id, or one equal to "0", only shows a toast. Otherwise the
                // theme screen opens with the subject id, the item id as "filter_id" and the
                // current channel.
                override fun onItemThemeClicked(item: FolderSubjectBean.ResultBean.PicListBean?) {
                    if (TextUtils.isEmpty(item?.ref_subject_id) || TextUtils.equals(item?.ref_subject_id, "0")) {
                        ToastUtils.showShort("未获取到图片的相关主题~")
                    } else {
                        val intent = Intent(this@ShoesMaxPictureInfoActivityNew733, ShoesMaxThemeActivity::class.java)
                        intent.putExtra("shoes_subject_id", item?.ref_subject_id)
                        intent.putExtra("filter_id", item?.id)
                        intent.putExtra("channel", mChannel)
                        startActivity(intent)
                    }
                }

                override fun onPictureCollection(position: Int, collectionId: String) {

                }

                // The adapter reports its own scrolling here. This clears pending taps the same
                // way the RecyclerView scroll callbacks do.
                override fun onPageScroll(dx: Int, dy: Int) {
                    if(mHandler!=null){
                        mHandler!!.removeCallbacksAndMessages(null)
                    }
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }


            })
            page_recycler?.adapter = mMaxAdapter   //设置适配器
            // Attached after the adapter is set, so the initial scrollToPosition below lands on a
            // whole item.
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(page_recycler)
            // mCurrentPage takes mPosition before the scroll. An index past the list throws inside
            // the try, which skips the icon and title setup.
            if (mPosition != -1) {
                try {
                    mCurrentPage = mPosition
                    page_recycler?.scrollToPosition(mPosition)

                    setCurrentCollectionStatus(listData.get(mPosition))
                    if (TextUtils.isEmpty(listData.get(mPosition).titile)) {
                        v7_2_single_titile?.text = getTitle(listData.get(mPosition))
                    } else {
                        v7_2_single_titile?.text = listData.get(mPosition).titile
                    }

                } catch (e: Exception) {
                }
            }
            // The counter is written once on setup with the same rule that the settle handler
            // uses.
            if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                main_page?.text = "" + (mCurrentPage + 1) + "/" + mMaxAdapter!!.data!!.size
            } else {
                main_page?.text = "" + (mCurrentPage + 1) + "/" + mTotalCount!!
            }

            // setFavStatus writes this flag back onto the current item, updates the icon and posts
            // a "refresh_image_fav_status" event, even on first display.
            try {
                val fav = listData[mCurrentPage]?.isFav?:false
                setFavStatus(fav)
            } catch (e: Exception) {
            }

        }else{
            //加载更多的数据
            if (loadMore) {
                // Appends the page and refreshes the counter. When the total is unknown, the
                // denominator grows: "20/20" becomes "20/40" after a 20-item page.
                mMaxAdapter?.addData(listData)
                if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                    main_page?.text = "" + (mCurrentPage + 1) + "/" + mMaxAdapter!!.data!!.size
                } else {
                    main_page?.text = "" + (mCurrentPage + 1) + "/" + mTotalCount!!
                }
            }

        }


    }

    var doubleTime = 0L



    /**
     * mPage is incremented before the branch, so types that only show the last-page toast (5, 6,
     * 18, 23) and unlisted types still advance it.
     */
    private fun loadNextPageData() { //加载下一页的数据
        mPage++
        when (mDetailsType) {
            // Type 2 sends the channel, keywords, list type, filter values, column, subcolumn,
            // sort type and time range, with nulls replaced by "".
            2 -> {
                presenter?.let {

                    it?.loadNextPage(mChannel ?: "", mKeyWords ?: "", mPage, mListType ?: "",arrList,
                            mColumn ?: "",mSubcolumn?:"",mSortType?:"",time_between)
                }
            }
            1 -> {   //文件夹

                    presenter?.let {
                        presenter?.loadFolderNextPage(mFoldId,mPage)
                    }
            }
            5 -> {
                ToastUtils.showShort("" + lastPageDesc)
            }
            6 -> {
                ToastUtils.showShort("" + lastPageDesc)
            }
            // Type 7 pages by gallery id, and type 8 pages by channel and tag id.
            7 -> {  //画廊
                presenter?.loadNextPageGallery(mGalleryId, mPage)
            }
            8 -> {  //关注
                presenter?.loadShoesFocusList(mChannel, mPage, mTagId)
            }
            9 -> { //品牌

                presenter?.let {
                    it?.loadShoeBrandImageList(mChannel?:"",mBrandId,mPage,200,mFilterMap,mKeyWords?:"",
                            time_between,mSortType)
                }
            }
            10 -> {  //相似图片
                presenter?.loadSimilarPictureNextPage(mCurrentPictureId, mPage)
            }
            11 -> {    //搜索

                presenter?.let {
                    presenter?.loadSerchKeyWordNextPage(mChannel, mKeyWords, mPage)
                }
            }
            // Type 12 pages with the recommend page string from the intent, not with mPage.
            12 -> {  //推荐关键词
                presenter?.loadSearchRecommedKeyListNextPage(mChannel, mRecommendKeyWords, mRecommendPage)

            }
            13 -> { //推荐图片
                presenter?.loadRecommendOfterScanNextPage(mChannel,mColumn,mPage,mRecommendIdList)
            }
            14 -> { //色彩分析
                presenter?.loadColorAnalysisImageNextPage(mChannel, mPage, mFilterMap,
                        mColorScheme, mColorRGB, mBrandId,mColumn?:"",mSortType)
            }
            15 -> { //色彩组合
                presenter?.loadColorGroupRelativeIamgeNextPage(mChannel, mPage, mFilterMap,
                        mColorScheme, mColorRGB, mBrandId,mColumn?:"",mSortType)
            }
            16 -> { //单色色彩分析
                presenter?.loadColorBlockRelativePicShoes(mChannel, mPage, mColorRGB,mFilterMap,mSortType)
            }
            18 -> {
                ToastUtils.showShort("" + lastPageDesc)
            }
            17 -> { //色彩组合搜索
                presenter?.loadColorGroupSearchNextPage(mChannel, mPage, mFilterMap, mColorList?: ArrayList(),mColumn)
            }

            19 -> {  //单色
               presenter?.loadColorBlockRelativePic(mChannel,mPage,mColorList?: ArrayList())
            }

            20 -> { //图片搜索
                presenter?.loadPicSearchNextPage(mChannel,mPage,mFileData,mSortType,mColumn)
            }
            21 -> { //以图搜图
                presenter?.loadSerchIamgeFor740(mChannel, mColumn, mFileData, mSortType, posMap, mPage)
            }
            22 -> {
                presenter?.loadColorMuiltMatch(mChannel,mColumn,mFilterMap,mSortType,colorList,mPage)
            }
            23 -> {
                ToastUtils.showShort("" + lastPageDesc)
            }
        }

    }

    //————————————————————————       收藏区域        ———————————————————
    fun setCurrentCollectionStatus(bean: FolderSubjectBean.ResultBean.PicListBean?) {
        //设置当前收藏状态
        val fav = bean?.isFav ?:false
        // A null bean or a null isFav shows the not-liked icon.
        if (fav) {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
        } else {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
        }
    }



    /**
     * Called through the view contract. Once it runs, reaching the last item no longer requests
     * anything for the rest of this screen's life.
     */
    override fun setLoadMoreFalse() {
        canLoadMore = false
    }

    //设置显示标题
    private fun getTitle(item: FolderSubjectBean.ResultBean.PicListBean?): String {
        // Joins tag_base.area and tag_base.season with one space, skipping empty parts. Area "A"
        // and season "B" give "A B", season only gives "B", and a null tag_base gives "".
        var title = ""
        if(item?.tag_base!=null){
            if (!TextUtils.isEmpty(item.tag_base.area)) {
                if (!(title == null ||  TextUtils.isEmpty(title))) { //已有内容,则添加空格
                    title += " " + item?.tag_base?.area
                } else {
                    title += item?.tag_base?.area?:""
                }
            }
            if (!TextUtils.isEmpty(item?.tag_base?.season)) {
                if (!(title == null || TextUtils.isEmpty(title))) { //已有内容,则添加空格
                    title += " " + item?.tag_base?.season
                } else {
                    title += item?.tag_base?.season?:""
                }
            }
        }
        return title ?: ""
    }



    //接收以图搜图的图片加载结果
    var mHandler = object : Handler() {
        // Created as an activity field with the no-argument Handler, so it uses the Looper of the
        // thread that builds the activity. Both the AsyncTask and startRequest post their results
        // here.
        override fun handleMessage(msg: Message) {
            when(msg.what){
                // 1101 carries the downloaded Bitmap. It is written as a JPEG at quality 100 over
                // the same cache file each time, then compressed and uploaded. Any exception
                // closes the scan UI with a failure toast.
                1101->{    //图片获取成功,保存后压缩上传
                    try {
                        val bitmap = msg.obj as Bitmap
                        val file = File(cacheDir, "search_image_by_image.jpg")
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                        compressFileAndUpload(file)
                    } catch (e: Exception) {
                        scanBg?.clearAnimation()
                        mAlertDialog?.dismiss()
                        ToastUtils.showShort("图片识别失败了~")
                    }
                }
                // 1201 means the download or decode gave no bitmap. It closes the scan UI and
                // shows the failure toast.
                1201->{    //图片获取失败
                    scanBg?.clearAnimation()
                    mAlertDialog?.dismiss()
                    ToastUtils.showShort("图片识别失败了~")
                }
            }
        }
    }

    /**
     * Type 4 downloads the current image, and any other type shares its share_url and
     * title_picture through ShareManagerNew.
     */
    override fun doShare(type: Int) {
        // The download needs storage permission and the item's isRight flag. Without that flag
        // only a toast is shown, and exceptions end the attempt silently.
        if(type == 4){
            try {
                if(!AndPermissionUtils.checkStorgePermission(this,true,this)){
                    return
                }
                if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
                    val item = mMaxAdapter!!.getItem(mCurrentPage)
                    val isRight = item?.isRight?.isRightD?:false
                    if(isRight){
                        // A non-empty imgMap entry under the item id is downloaded in place of
                        // vip_picture. For example, an entry mapping the item id to a path
                        // downloads that path. A missing or empty entry falls back to vip_picture.
                        val imgMap = mMaxAdapter?.imgMap
                        if(imgMap==null|| imgMap.isEmpty()){
                            AsynDownLoagPic(this).execute(item?.vip_picture)
                            PrintlnUtils.pringLog("downLoadURL---->0 "+item?.vip_picture)
                        }else{
                            val itemId = item?.id
                            if(imgMap.containsKey(itemId)){
                                val s = imgMap.get(item?.id)
                                if(TextUtils.isEmpty(s)){
                                    AsynDownLoagPic(this).execute(item?.vip_picture)
                                    PrintlnUtils.pringLog("downLoadURL---->1 "+item?.vip_picture)
                                }else{
                                    AsynDownLoagPic(this).execute(s)
                                    PrintlnUtils.pringLog("downLoadURL---->2 "+s)
                                }
                            }else{
                                if(AndPermissionUtils.checkStorgePermission(this,true,this)){
                                    AsynDownLoagPic(this).execute(item?.vip_picture)
                                    PrintlnUtils.pringLog("downLoadURL---->3 "+item?.vip_picture)
                                }
                            }

                        }

                    }else{
                        ToastUtils.showShort("暂无下载权限!")
                    }
                }
            }catch (e:Exception){

            }
        }else{
            // Sharing uses the same bounds check on mCurrentPage, and it does nothing when the
            // adapter is not built.
            if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
                val item = mMaxAdapter!!.getItem(mCurrentPage)
                val shareManager = ShareManagerNew(this,-1)
                shareManager.initShare(item?.share_url,
                        "",
                        item?.title_picture,"",type)
            }
        }


    }

    val TAG = javaClass.simpleName

    /**
     * Clearing the handler queue stops a pending tap runnable or a queued 1101/1201 message from
     * running after the screen is gone. The zoom helper singleton is then released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(mHandler!=null){
            mHandler!!.removeCallbacksAndMessages(null)
        }

        ImageZoomScale.getInstance().release()
    }

    //收藏或删除
    private fun doCollectionOrDelete(type: Int) {
        // A favourited item is deleted when type is 0, and left alone when type is 1. For an item
        // that is not favourited, the gallery picker opens, and the actual collect happens when
        // its event reaches updateUserInfos.
        if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
            val item = mMaxAdapter!!.getItem(mCurrentPage)
            val isFav = item?.isFav?:false
            if (isFav) {
                if (type == 1) {//type为1时不做操作

                } else {
                    // The collect guard is cleared before the delete request is sent.
                    setColletion()
                    presenter?.deleteCollection(item?.id, mDetailsType,item?.data_type)
                }
            }else{    //跳转到选择画廊界面
                val intent = Intent(this,GalleryTabShoesActivity::class.java)
                startActivity(intent)
            }
        }

    }

    /**
     * 选择画廊后收藏当前图片
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        // Runs on the main thread. It reacts only to "on_shoes_gallery_chooesed_767" with a
        // non-empty bloggerImageId, and collects whichever item is current when the event arrives
        // into that gallery.
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "on_shoes_gallery_chooesed_767" -> { //选择画廊事件监听
                    if (!TextUtils.isEmpty(message.bloggerImageId)) {
                        if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
                            val item = mMaxAdapter!!.getItem(mCurrentPage)
                            presenter?.startCollection(item?.id, message.bloggerImageId, mDetailsType, item?.data_type)
                        }
                    }
                }
            }
        }


    }

    /**
     * Part of the view contract, so the presenter can also clear the collect guard after a request
     * finishes.
     */
    override fun setColletion() {
        colletion = false
    }


    /**
     * Collects into no gallery (an empty id). The colletion flag blocks repeats until setColletion
     * runs, and an item already favourited is skipped.
     */
    private fun doCollection(type: Int) {    //收藏
        if(mMaxAdapter != null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
            val item = mMaxAdapter!!.getItem(mCurrentPage)
            val isFav = item?.isFav?:false

            if (!isFav && !colletion) {
                colletion = true  //防止多次点击
                presenter?.startCollection(item?.id, "", mDetailsType, item?.data_type)
            }
        }
        PrintlnUtils.pringLog("dispatchTouchEvent    ----双击count-=doCollection")

    }

    /**
     * Makes the like view visible and starts it. The listener set in setListener hides it again
     * when the animation ends.
     */
    private fun startCollectionAnimation2() {
        like_view2?.visibility = View.VISIBLE
        like_view2?.start()
    }

    private fun startCollectionAnimation() {
        like_view?.visibility = View.VISIBLE
        like_view?.start()
    }


    /**
     * @param ev
     * @return
     * @Description 双击事件 & 单击事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only single-pointer events inside a vertical band are used for tap detection. The band
        // runs from y80 + 15 px below the top to 30 px above screen height minus y88 and y200.
        // Events outside it go straight to the zoom helper and the default dispatch.
        val moveY = ev?.rawY ?: 0f
        val count = ev?.pointerCount?:0
        val popupHeight = ScreenUtils.getScreenHeight() - resources.getDimension(R.dimen.y88) - resources.getDimension(R.dimen.y200)
        val popupTopHeight = resources.getDimension(R.dimen.y80)
        if (moveY >  (popupTopHeight + 15) && moveY < popupHeight - 30) {
            if (1 == count) {     //单点
                val action = ev?.action
                when(action){
                    MotionEvent.ACTION_DOWN -> {   //手指按下
                        startX = ev?.rawX ?: 0f
                        startY = ev?.rawY ?: 0f
                        isUp = false
                        // A press with no pending tap records the time and posts a check 700 ms
                        // later. A press while a tap is pending only records secondClickTime, so
                        // no second runnable is queued.
                        if (firstClickTime == 0L && secondClickTime == 0L) {
                            firstClickTime = System.currentTimeMillis()
                            val pCount = count
                            mHandler?.postDelayed(object : Runnable {
                                override fun run() {
                                    // The share panel opens only if, 700 ms after the press, no
                                    // ACTION_UP and no move beyond 20 px have been seen, meaning
                                    // the finger is still held in place. It is also skipped while
                                    // the panel is already showing, while zooming, or while the
                                    // guide is visible.
                                    if (!isUp) {
                                        firstClickTime = 0;
                                        secondClickTime = 0;
                                        isDoubleClicks = false;
                                        //单击显示分享面板
                                        if (!(mSharePopupWindow != null && mSharePopupWindow!!.isShowing) && pCount == 1 && !ImageZoomScale.getInstance().isZooming) {
                                            //如果是引导界面就不操作
                                            if (finish_guide_container != null && finish_guide_container?.visibility == View.VISIBLE) {

                                            } else {
                                                if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
                                                    val item = mMaxAdapter!!.getItem(mCurrentPage)
                                                    val isRight = item?.isRight?.isRightD?:false
                                                    if(isRight){
                                                        showShareWindow(v7_2_single_picture_root,-1)
                                                    }else{
                                                        showShareWindow(v7_2_single_picture_root,-5)
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        isDoubleClicks = false;
                                        firstClickTime = 0;
                                        secondClickTime = 0;
                                    }
                                }
                            }, 700)
                        } else {
                            // stillTime is the gap between the two presses. For example, presses
                            // at 1000 and 1300 ms give 300, which is under the 500 ms limit.
                            secondClickTime = System.currentTimeMillis()
                            stillTime = secondClickTime - firstClickTime
                            if (stillTime < 500) {//双击事件
                                if ( finish_guide_container != null && finish_guide_container?.visibility == View.VISIBLE) {

                                } else {
                                }
                            }

                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moverX = ev?.rawX ?: 0f
                        this.moveY = ev?.rawY ?: 0f
                        // A move of more than 20 px on either axis from the press position counts
                        // as leaving the tap, so the pending check will not open the panel.
                        if (Math.abs(this.moveY - startY!!) > 20 || Math.abs(moverX - startX!!) > 20) {
                            isUp = true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        isUp = true
                    }

                }

            }
        }
        // The zoom helper sees every event, whether inside the band or not. When it reports the
        // event as handled, super.dispatchTouchEvent is not called, so the views below do not get
        // it.
        val zoomHandled = ImageZoomScale.getInstance().dispatchTouchEvent(ev!!, this)
        PrintlnUtils.pringLog(" ZoomHelper.getInstance().dispatchTouchEvent(ev!!, this)--->$zoomHandled")
        return zoomHandled || super.dispatchTouchEvent(ev)

    }


    /**
     * Description 为按钮设置动画效果
     *
     * @param view
     */
    private fun startBtnAnimation(view: View?) {
        // Fades the view from fully visible to invisible while moving it up by its own height,
        // over 1300 ms, repeating without end.
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1300
        alphaAnimation.fillAfter = false
        alphaAnimation.repeatCount = Animation.INFINITE
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f)
        translateAnimation.duration = 1300
        translateAnimation.repeatCount = Animation.INFINITE
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        view?.startAnimation(animationSet)
    }

    override fun onBackPressed() {
        try {
            // Asks the zoom helper to animate out of any zoom before the default back handling.
            // Failures are ignored so back still works.
            ImageZoomScale.getInstance().animateDismiss()
        }catch (e:Exception){
        }
        super.onBackPressed()
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }
    //----------------------------------------------设置收藏状态---------------------------------------------------------------------------
    /**
     * 设置图片收藏状态
     * @param status
     */
    override fun setFavStatus(status: Boolean) {
        // Writes the status onto the current item and updates the icon. It then broadcasts the
        // item id with desc "1" for favourited or "0" otherwise. For example, removing item "42"
        // posts message "42" with desc "0".
        if(mMaxAdapter!= null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size){
            val item = mMaxAdapter!!.getItem(mCurrentPage)
            item?.isFav = status
            setCurrentCollectionStatus(item)
            //发送给图库----收藏-----
            val messageBean = MessageBean()
            messageBean.messageType = "refresh_image_fav_status"
            messageBean.message = item?.id ?: ""
            if(status){
                messageBean.desc = "1"
            }else{
                messageBean.desc = "0"
            }
            EventBus.getDefault().post(messageBean)
        }

    }


    override fun setActivityPageName(): String {
        return "大图详情-鞋包"
    }

    override fun initBottomViewUI(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, page: Int) {

    }

    override fun setBottomView(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, page: Int) {

    }


    override fun setRecommedPageAndWords(page: String, keyWords: String, s: String) {

    }

    override fun setLayout(): Int {
        return R.layout.v7_3_3_activity_max_picture_layout_view
    }

    /**
     * Passed only to the type 2 next-page request.
     */
    private var mListType: String? = ""
    /**
     * Filled from the "color_list_for_sheos_search_match" extra and passed only to the type 22
     * request.
     */
    private var colorList = java.util.ArrayList<ColorBean>()

    /**
     * Fetches the image through the Fresco pipeline and reports the result to mHandler with the
     * same 1101 and 1201 codes as the AsyncTask. An empty URL only closes the scan UI.
     */
    private fun startRequest(imgUrl:String?){
        if(TextUtils.isEmpty(imgUrl)){
            if(scanBg!=null){
                scanBg?.clearAnimation()
            }
            if(mAlertDialog!=null){
                mAlertDialog?.dismiss()
            }
            return
        }
        val build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setProgressiveRenderingEnabled(true).build()
        val fetchDecodedImage = Fresco.getImagePipeline().fetchDecodedImage(build, this)
        // With CallerThreadExecutor, the subscriber runs on whatever thread delivers the result.
        // Posting a Message moves the handling onto mHandler's thread.
        fetchDecodedImage.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                val msg = Message()
                msg.what = 1201
                mHandler.sendMessage(msg)

            }

            // A null bitmap is reported as a failure (1201), not a success.
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if(bitmap!=null){
                    val msg = Message()
                    msg.obj = bitmap
                    msg.what = 1101
                    mHandler.sendMessage(msg)
                }else{
                    val msg = Message()
                    msg.what = 1201
                    mHandler.sendMessage(msg)
                }


            }
        }, CallerThreadExecutor.getInstance())


    }

    //上传图片进行识别
    fun postClothesForColor() {
        // An empty fileData closes the scan UI without a request. This is how a failed compression
        // or file read ends the flow.
        if (TextUtils.isEmpty(fileData)) {
            scanBg?.clearAnimation()
            mAlertDialog?.dismiss()
            return
        }
        // The request body is the JSON of ReqParams with controller "SearchPicture", func "upload"
        // and the Base64 image in params.file.
        val params = ReqParams()
        params.params = ReqParams.Params()
        params.controller = "SearchPicture"
        params.func = "upload"
        params.params.file = fileData
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Network and server errors each close the scan UI and show the same failure toast.
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SearchImageIndexBean::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String) {
                scanBg?.clearAnimation()
                mAlertDialog?.dismiss()
                ToastUtils.showShort("图片识别失败了~")
            }

            override fun onServerError(tag: Int, desc: String) {
                scanBg?.clearAnimation()
                mAlertDialog?.dismiss()
                ToastUtils.showShort("图片识别失败了~")
            }

            // A non-null result opens the search results screen with the returned filename. The
            // channel is mChannel, or the searched item's channel when mChannel is empty. The
            // local compressed path is passed as origin_pic.
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val bean = entity as SearchImageIndexBean
                if (bean.result != null) {
                    val intent = Intent(this@ShoesMaxPictureInfoActivityNew733, ShoesImageSearchActivity::class.java)
                    intent.putExtra("fileData", bean.result.filename)
                    intent.putExtra("channel", mChannel)
                    if (TextUtils.isEmpty(mChannel) && !TextUtils.isEmpty(mTempChannel)) {
                        intent.putExtra("channel", mTempChannel)
                    }
                    intent.putExtra("origin_pic", finalePathString)
                    intent.putExtra("from_shoes_740", 1)
                    startActivity(intent)
                    scanBg?.clearAnimation()
                    mAlertDialog?.dismiss()
                } else {
                    scanBg?.clearAnimation()
                    mAlertDialog?.dismiss()
                    ToastUtils.showShort("图片识别失败了~")
                }
            }
        })
    }

    //压缩图片后上传
    fun compressFileAndUpload(file: File) {
        // Both outcomes end in postClothesForColor. On error, fileData is "", so that call only
        // closes the scan UI.
        PrintlnUtils.pringLog("handleMessage--6->")
        CompressorImageUtil.builder(this, file).lunch(object : OnMuiltCompress {
            // Stores the compressed file's path for the results screen, then Base64-encodes its
            // bytes. NO_WRAP keeps the string on one line for the JSON body. A null file or a
            // failed read leaves fileData as "".
            override fun onSuccess(file: File?) {
                finalePathString = file?.absolutePath
                val bytes = if (file != null) File2byte(file.absolutePath) else null
                fileData = if (bytes != null) Base64.encodeToString(bytes, Base64.NO_WRAP) else ""
                postClothesForColor()
            }

            override fun onError(e: Throwable?) {
                fileData = ""
                postClothesForColor()
            }
        })
    }

    //读取文件为字节数组
    fun File2byte(filePath: String?): ByteArray? {
        // Reads the whole file in 1 KB chunks. It returns null when the file is missing or a read
        // fails.
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n: Int
            while (fis.read(b).also { n = it } != -1) {
                bos.write(b, 0, n)
            }
            fis.close()
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer
    }

        /**
     * 显示扫一扫界面
     */
    private fun showScanAnimation() {
        // The dialog cannot be dismissed by the user, fills the screen over a transparent
        // background, and shows the scan layout.
        mAlertDialog = AlertDialog.Builder(mContext).create()
        mAlertDialog?.show()
        mAlertDialog?.setCanceledOnTouchOutside(false)
        mAlertDialog?.setCancelable(false)
        val window = mAlertDialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setContentView(R.layout.v7_4_0_scan_picture_layout)
        // scanBg and mAlertDialog are what every failure and success path in the search flow stops
        // and dismisses.
        scanBg = window?.findViewById(R.id.scan_bac)
        val layoutBg = window?.findViewById<RelativeLayout>(R.id.layout)
        doTransLation(scanBg, layoutBg)
    }

    /**
     * Set by compressFileAndUpload and read by postClothesForColor. fileData holds the Base64
     * image, and finalePathString holds the compressed file path sent as origin_pic.
     */
    var finalePathString: String? = null
    var fileData: String? = null
    /**
     * 为扫一扫的扫描线设置移动动画
     */
    private fun doTransLation(imgView: View?, view: RelativeLayout?) {
        // Both views must exist, otherwise no animation starts.
        if (imgView == null|| view == null) {
            return
        }
        imgView.measure(50, 50)
        view.measure(50, 50)
        // 从顶部移动到底部
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1 - (imgView
                        .measuredHeight * 1.0f / view.measuredHeight))
        // The end Y is 1 minus the line's height over the layout's height, relative to the parent.
        // A 40 px line in a 400 px layout gives 0.9, so the line's bottom edge stops at the
        // layout's bottom. Each pass takes 2 s and repeats without end.
        translateAnimation.duration = 2000
        translateAnimation.repeatCount = Animation.INFINITE
        imgView.startAnimation(translateAnimation)
    }

    /**
     * A nested class rather than an inner one, so it reaches the activity only through the context
     * and handler it is given. It downloads one image URL and reports 1101 with the bitmap or
     * 1201.
     */
    class AsynDownLoagPicQR(var mContext: Context,private val mHandler:Handler) : AsyncTask<String, Void, Bitmap?>() {
        var url: URL? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * A GET with a 10 s connect timeout reads the whole response and decodes it. Any
         * exception, including a bad URL or an undecodable body, returns null, and the stream and
         * connection are closed in finally.
         */
        override fun doInBackground(vararg params: String?): Bitmap? {
            var `is`: InputStream? = null
            var conn: HttpURLConnection? = null
            try {
                url = URL(params[0])
                conn = url?.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 10000
                `is` = conn.inputStream
                val byteArray = getBytesFromStream(`is`)
                LogUtils.e("bitmapCahche--->转换成bitmap对象------")
                return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
                if (conn != null) {
                    conn.disconnect()
                }
            }
            return null
        }

        /**
         * Runs on the UI thread and turns the result into the handler message the activity
         * expects.
         */
        override fun onPostExecute(result: Bitmap?) {
            if(result!=null){
                val msg = Message()
                msg.obj = result
                msg.what = 1101
                mHandler.sendMessage(msg)
            }else{
                val msg = Message()
                msg.what = 1201
                mHandler.sendMessage(msg)
            }

        }
        /**
         * Reads in 10 KB chunks until end of stream. An IOException stops the loop and returns the
         * bytes read so far, which may fail to decode and then lead to 1201.
         */
        private  fun getBytesFromStream(`is`: InputStream?): ByteArray {
            val bos = ByteArrayOutputStream()
            val buffer = ByteArray(10240)
            var len: Int = -1
            while (true) {
                try {
                    len = `is`!!.read(buffer)
                    if (len == -1) {
                        break
                    }
                    bos.write(buffer, 0, len)
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.e("bitmapCahche*-*-*-写入出错------" + e)
                    break
                }

            }
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            LogUtils.e("bitmapCahche*-*-*-图片写入完毕------")
            return bos.toByteArray()
        }
    }

}
