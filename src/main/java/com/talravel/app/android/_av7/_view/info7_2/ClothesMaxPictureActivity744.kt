/*
 * Shows pictures in a vertical list that snaps one picture per page, and lets the user favourite,
 * share, download, open a related theme or search by the shown picture. initView copies the launch
 * extras into fields. initData takes the list from WeakDataHolder and either shows it through
 * initViewPager or hands it to presenter.setImageViewPager, depending on mDetailsType. When
 * scrolling stops, mPosition and mCurrentPage are set to the visible item; the favourite, share
 * and download actions read them, and stopping on the last item requests the next page. Search by
 * image runs through AsynDownLoagPicQR, mHandler, compressFileAndUpload and postClothesForColor,
 * with a scan dialog shown until it succeeds or fails.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PictureImageContract
import com.talravel.app.android._av7._presenter.PictureImagePresenter
import com.talravel.app.android._av7._view.info.ChooesGalleryActivity
import com.talravel.app.android._av7._view.info7_2.adapter.ClothesMaxImageAdapter
import com.talravel.app.android._av7._view.info7_2.adapter.SinglePictureBottomAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesImageSearchActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNew
import com.talravel.app.android._av7.domain.ColorBean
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
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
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

import kotlinx.android.synthetic.main.v7_4_4_activity_max_picture_layout_view.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 大图详情
 */
class ClothesMaxPictureActivity744 : BaseActivity(), PictureImageContract.ViewInfo {
    var doubleTime = 0L
    /**
     * firstClickTime and secondClickTime are both 0 when no press is pending. dispatchTouchEvent
     * sets the first on a down and the second on a later down while the 700 ms check is pending,
     * and every reset path sets both back to 0.
     */
    var firstClickTime = 0L
    var secondClickTime = 0L
    var firstClick: Long = 0
    var secondClick: Long = 0
    var isDoubleClicks: Boolean = false
    var count = 0
    /**
     * Gap in ms between the two downs. For example, downs at 1000 and 1300 give 300, which is
     * under the 500 ms threshold tested in dispatchTouchEvent.
     */
    var stillTime = 0L
    /**
     * Raw screen coordinates of the last down, compared with later moves to decide whether the
     * finger has stayed still.
     */
    var startX = 0f;
    var startY = 0f;
    var moverX = 0f;
    var moveY = 0f;
    /**
     * Becomes true once the finger lifts or moves more than 20 px. The delayed runnable opens the
     * share window only while it is still false, so only a press held still for 700 ms counts.
     */
    private var isUp = false
    private var tagAdapter: PicDetailsTagsAdapterNew? = null
    private var mCoverPictureDetector: GestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    private var next: Int = 0

    /**
     * Compressed image string from CompressorImageUtil that postClothesForColor uploads; when it
     * is empty, nothing is sent.
     */
    var fileData: String? = null
    /**
     * 最终被下载的图片地址
     */
    var finalePathString: String? = null
    private var colletion: Boolean = false

    val TAG = javaClass.simpleName

    /**
     * Passed to loadPinJieNextPage for detail type 3.
     */
    private var mCurrentId: String? = ""

    private var mChannel: String? = ""
    private var mColumn: String? = ""
    /**
     * Starts from the position extra and becomes the first visible item each time scrolling stops.
     * The favourite, share and download actions read the bean at this index.
     */
    private var mPosition: Int = 0
    /**
     * The default -1 matches no branch, so when the extra is missing initData shows nothing and
     * loadNextPageData sends no request.
     */
    private var mDetailsType: Int = -1
    private var mFileData: String? = ""
    private var mFoldId: String? = ""

    /**
     * Channel of the picture last searched by image; it is used when mChannel is empty.
     */
    private var mTempChannel: String? = ""
    /**
     * 当前展示的位置
     */
    private var mCurrentPage: Int = 0

    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    private var mMaxAdapter: ClothesMaxImageAdapter? = null
    private var mAlertDialog: AlertDialog? = null
    protected var FLIP_DISTANCE = 50f
    private var mColorRGB: String? = ""
    private var mCurrentPictureId: String? = null
    var mParams: Params? = null

    private var mGalleryId: String? = null
    private var mTagId: String? = ""
    /**
     * initData sets this to the open time in millis. It is sent as time to the gallery chooser and
     * compared with the desc of returning events, so only this screen acts on its own reply.
     */
    private var mOpenTime: String? = ""
    private var mColorScheme: String? = ""
    private var mBrandId: String? = ""
    private var colorList: ArrayList<ColorBean> = arrayListOf()


    /**
     * A value of -1, 0, empty or null means the total is unknown, and the page counter then shows
     * the loaded count instead.
     */
    private var mTotalCount: String? = "-1"

    private var mColorList: ArrayList<String>? = null

    /**
     * Passed to the next-page request for detail type 18.
     */
    private var posMap: HashMap<String, String>? = null
    private var mKeyWords: String? = ""
    private var bottomAdapter: SinglePictureBottomAdapter? = null
    private var scanBg: TextView? = null
    private var mSubcolumn: String? = ""
    private var mSortType: String? = ""
    /**
     * 从颜色检索时的筛选条件实体
     */
    private var mFilterMap: HashMap<String, MoreFiterBean>? = null


    private var mThemeId4Futu: String? = ""
    private var mPanTongRgb: String? = ""
    /**
     * Number of the last page loaded. It is incremented before each next-page request: a screen
     * opened with page 3 asks for page 4 first.
     */
    private var mPage: Int = 1;
    private var presenter: PictureImagePresenter? = null
    private var mListType: String? = ""

    /**
     * Toast text for detail types 6, 8, 17 and 23, which load no further pages.
     */
    private val lastPageDesc = "已经是最后一张啦~"
    private var arrList: ArrayList<String>? = null
    /**
     * Filled from the v7_filter_id_list_745 extra and used by detail types 20 and 21.
     */
    private var searchMap: HashMap<String, String> = HashMap()

    val LEFT_POS = 1
    val MIDDLE_POS = 2
    val RIGHT_POS = 3
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f,
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)
    /**
     * Checked together with the last-item test before loadNextPageData is called.
     */
    private var canLoadMore = true

    /**
     * 接收以图搜图时图片下载的结果
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // AsynDownLoagPicQR.onPostExecute sends 1101 with the Bitmap in obj, or 1201 when no
            // bitmap was decoded.
            when (msg.what) {
                //图片下载成功，保存后压缩上传
                1101 -> {
                    try {
                        val bitmap = msg.obj as Bitmap
                        val file = File(cacheDir, "search_image.jpg")
                        // Writes a full-quality JPEG to a fixed cache file, replacing the previous
                        // search image; use closes the stream even if compress throws.
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                        finalePathString = file.absolutePath
                        compressFileAndUpload(file)
                    } catch (ex: Exception) {
                        scanBg?.clearAnimation()
                        mAlertDialog?.dismiss()
                        ToastUtils.showShort("图片识别失败了~")
                    }
                }
                //图片下载失败
                1201 -> {
                    scanBg?.clearAnimation()
                    mAlertDialog?.dismiss()
                    ToastUtils.showShort("图片识别失败了~")
                }
            }
        }
    }

    /**
     * Called each time scrolling stops on a page, so the flag resets per page.
     */
    fun setColletion() {
        colletion = false
    }

    /**
     * Copies the launch extras into fields. Each Serializable extra is cast only when present, so
     * a missing one leaves the field's default. Some casts sit in try blocks that swallow a
     * failure and leave the field unchanged.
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
        // getStringExtra gives null when the extra is absent, and the page counter treats null
        // like -1.
        mTotalCount = intent.getStringExtra("pic_count")

        var serializableExtra = intent.getSerializableExtra("v7_filter_id_list")
        if (serializableExtra != null) {
            arrList = serializableExtra as ArrayList<String>
        }


        mFoldId = intent.getStringExtra("fold_id")
        var serializableExtra1 = intent.getSerializableExtra("item")
        mCurrentId = intent.getStringExtra("MOTO_ID")

        mTagId = intent.getStringExtra("tag_id_7_0")
        mFileData = intent.getStringExtra("FILE_DATA_search_image_by_image")
        mThemeId4Futu = intent.getStringExtra("themeId")
        mPanTongRgb = intent.getStringExtra("pan_tong_rgb_size")

        if (serializableExtra1 != null) {
            mItem = serializableExtra1 as InfomationImageListBean.ResultBean.ListBean
        }


        serializableExtra = intent.getSerializableExtra("filter_map")
        if (serializableExtra != null) {
            mFilterMap = serializableExtra as HashMap<String, MoreFiterBean>
        }


        serializableExtra = intent.getSerializableExtra("color_lsit_fdfaff")
        if (serializableExtra != null) {
            mColorList = serializableExtra as ArrayList<String>
        }

        try {
            serializableExtra = intent.getSerializableExtra("file_data_position_for_search")
            if (serializableExtra != null) {
                posMap = serializableExtra as HashMap<String, String>
            }
        } catch (ex: Exception) {
        }

        try {
            serializableExtra = intent.getSerializableExtra("color_lsit_fdfaff")
            if (serializableExtra != null) {
                mColorList = serializableExtra as ArrayList<String>
            }
        } catch (ex: Exception) {
        }

        serializableExtra = intent.getSerializableExtra("color_list_for_sheos_search_match")
        if (serializableExtra != null) {
            colorList = serializableExtra as ArrayList<ColorBean>
        }

        try {
            serializableExtra = intent.getSerializableExtra("v7_filter_id_list_745")
            if (serializableExtra != null) {
                // putAll merges the extra into the existing map rather than replacing it.
                searchMap.putAll(serializableExtra as HashMap<String, String>)
            }
        } catch (ex: Exception) {
        }

        mColorScheme = intent.getStringExtra("color_scheme")
        mColorRGB = intent.getStringExtra("color_rgb")
        mBrandId = intent.getStringExtra("brand_id")
    }

    override fun initPresenter() {
        presenter = PictureImagePresenter(this, this)
    }


    override fun initData() {
        // Set before any gallery chooser can open, so events tagged with this value belong to this
        // screen.
        mOpenTime = System.currentTimeMillis().toString()
        try {
            // Types 1, 6 and 23 already hold PicListBean items and go straight to initViewPager.
            // The other listed types hold ListBean items and go through the presenter. Any other
            // type, including -1, shows nothing. A missing or wrongly typed holder entry throws
            // here and is only logged.
            when (mDetailsType) {
            //数据已是图片详情列表，直接展示
                1, 6, 23 -> {
                    val data = WeakDataHolder.getInstance().getData("FolderSubject") as ArrayList<FolderSubjectBean.ResultBean.PicListBean>
                    if (data.size > 0) initViewPager(data, false)
                }
            //图片列表数据，交由presenter转换后展示
                2, 3, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24 -> {
                    val data = WeakDataHolder.getInstance().getData("FolderSubject") as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                    if (data.size > 0) presenter?.setImageViewPager(data, false)
                }
                else -> {
                }
            }
        } catch (ex: Exception) {
            LogUtils.e("details_picture_details-----" + ex.toString())
        }

        // Listeners are attached even when loading the list failed.
        setListener()
    }

    private fun setListener() {
        /**
         * 收藏
         */
        v7_folder_pic_details_like_?.setOnClickListener {
            PrintlnUtils.pringLog("v7_folder_pic_details_like_----收藏01")
            doCollectionOrDelete(0)
        }

        v7_2_single_back?.setOnClickListener { finish() }


        // The share window gets -1 when the current item has isRightD and -5 otherwise, the same
        // choice the long press makes.
        folder_share_s?.setOnClickListener {
            if (mMaxAdapter != null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size) {
                val bean = mMaxAdapter!!.getItem(mCurrentPage)
                //分享
                if (bean?.isRight?.isRightD == true) {
                    showShareWindow(v7_2_single_picture_root, -1)
                } else {
                    showShareWindow(v7_2_single_picture_root, -5)
                }
            }
        }

    }


    /**
     * 收藏/喜欢的点击
     */
    private fun doCollectionOrDelete(type: Int) {
        if (mMaxAdapter == null || mCurrentPage == -1 || mCurrentPage >= mMaxAdapter!!.data.size)
            return
        PrintlnUtils.pringLog("v7_folder_pic_details_like_----收藏02")
        try {
            val bean = mMaxAdapter!!.data[mPosition]
            val mBean = bean as FolderSubjectBean.ResultBean.PicListBean
            val isFav = mBean?.isFav ?: false
            if (isFav) {
                presenter?.deleteCollection(mBean?.id, mDetailsType)
            } else {
                if (!mBean.isRight.isRightB) {
                    ToastUtils.showShort("权限不足，无法收藏")
                    return
                }
                var intent = Intent(this, ChooesGalleryActivity::class.java)
                intent.putExtra("fav", mBean?.isFav ?: false)
                intent.putExtra("time", mOpenTime)
                startActivity(intent)

            }
        } catch (ex: Exception) {

        }
    }


    /**
     * Returning true asks the base activity to register this screen for events; updateUserInfos
     * relies on that.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Press tracking runs only for single-finger touches whose raw y lies between the top bar
        // height plus 15 px and the screen height minus two bottom dimensions minus 30 px. Touches
        // outside that band and multi-finger touches skip tracking but still reach zoom handling.
        var y = ev?.rawY
        val size: Int = ev?.pointerCount ?: 0
        val result = ScreenUtils.getScreenHeight()
        val underHeight = result.toFloat() - resources.getDimension(R.dimen.y88) - resources.getDimension(R.dimen.y200)
        val topHeight = resources.getDimension(R.dimen.y80);
        if ((y ?: 0f) > topHeight + 15 &&
                (y ?: 0f) < underHeight - 30 &&
                size == 1) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev!!.rawX
                    startY = ev.rawY
                    isUp = false
                    // On a first down with no pending press, the time is recorded and a 700 ms
                    // check is posted. If by then the finger has neither lifted nor moved more
                    // than 20 px, the check opens the share window, provided no share popup is
                    // showing and no zoom is in progress. In every case the check clears both
                    // press times.
                    if (firstClickTime == 0L && secondClickTime == 0L) {
                        firstClickTime = System.currentTimeMillis()
                        val pointerCount = size
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                if (!isUp) {
                                    firstClickTime = 0
                                    secondClickTime = 0
                                    isDoubleClicks = false
                                    if ((mSharePopupWindow == null || !mSharePopupWindow!!.isShowing) && pointerCount == 1 && !ImageZoomScale.getInstance().isZooming) {
                                        if (mMaxAdapter != null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size) {
                                            var bean = mMaxAdapter!!.getItem(mCurrentPage)
                                            //分享
                                            if (bean?.isRight?.isRightD == true) {
                                                showShareWindow(v7_2_single_picture_root, -1)
                                            } else {
                                                showShareWindow(v7_2_single_picture_root, -5)
                                            }

                                        }
                                    }
                                } else {
                                    isDoubleClicks = false
                                    firstClickTime = 0
                                    secondClickTime = 0
                                }
                            }

                        }, 700)
                    } else {
                        // A down while the 700 ms check is pending measures the gap from the first
                        // down, for example 1300 minus 1000 gives 300.
                        secondClickTime = System.currentTimeMillis()
                        stillTime = secondClickTime - firstClickTime
                        if (stillTime < 500) {//双击事件
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {

                    isUp = true
                }
                MotionEvent.ACTION_MOVE -> {
                    moverX = ev!!.rawX
                    moveY = ev.rawY
                    // Movement beyond 20 px on either axis rules out a still press. For example, a
                    // down at y 400 and a move to y 425 differ by 25, which is more than 20.
                    if (Math.abs(moveY - startY) > 20 || Math.abs(moverX - startX) > 20) {
                        isUp = true
                    }
                }
            }
        }

        // Every event, inside or outside the band, goes to ImageZoomScale first. When it consumes
        // the event, the normal dispatch to the views is skipped.
        val zoomHandled = ImageZoomScale.getInstance().dispatchTouchEvent(ev!!, this)
        PrintlnUtils.pringLog(" ZoomHelper.getInstance().dispatchTouchEvent(ev!!, this)--->$zoomHandled")
        return zoomHandled || super.dispatchTouchEvent(ev!!)
    }

    /**
     * Runs on the main thread for every MessageBean posted, including the refresh events this
     * screen posts itself in setFavStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (TextUtils.isEmpty(message.messageType)) return
        when (message.messageType) {
            "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" -> {
                LogUtils.e("time===3   " + message.desc + "    " + mOpenTime)
                // Acts only when message is non-empty and desc equals mOpenTime, so a reply meant
                // for another open screen is ignored. A data_type of 1 removes the favourite;
                // otherwise message is passed to startCollection with the picture id.
                if (!TextUtils.isEmpty(message.message) && TextUtils.equals(message.desc, mOpenTime)) {
                    if (mMaxAdapter == null || mCurrentPage == -1 || mCurrentPage >= mMaxAdapter!!.data.size)
                        return
                    val bean = mMaxAdapter!!.data[mPosition]
                    val mBean = bean as FolderSubjectBean.ResultBean.PicListBean
                    /**
                     * 如果 点击的是删除 不应该走添加到图库的接口
                     */
                    if (TextUtils.equals(message.data_type, "1")) {
                        presenter?.deleteCollection(mBean?.id, mDetailsType)
                    } else {
                        presenter?.startCollection(mBean?.id, message.message, mDetailsType)
                    }
                }
            }

            "refresh_image_fav_status" -> {
                // message holds the picture id and desc holds the new state, 1 or 0, as
                // setFavStatus builds them.
                var imageId =
                        message.message
                var type = message.desc
                LogUtils.e("upDateItemStatus--->" + imageId + "   " + type)
                if (!TextUtils.isEmpty(imageId)) {
                    //设置喜欢的状态
                    bottomAdapter?.upDateItemStatus(imageId, type)
                }
            }
        }
    }

    /**
     * 展示图片列表
     * @param listData ArrayList<FolderSubjectBean.ResultBean.PicListBean>
     * @param loadMore Boolean
     */
    override fun initViewPager(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean) {
        // The first call builds the vertical list, the scroll listener, the adapter and page
        // snapping, then jumps to mPosition. Later calls only append listData when loadMore is
        // true and otherwise ignore it.
        if (mMaxAdapter == null) {
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            page_recycler?.layoutManager = manager
            page_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                    //滑动停止调用
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager = recyclerView.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                // When scrolling stops, the first visible item is taken as the
                                // page, because snapping leaves one item in view. It becomes both
                                // mPosition and mCurrentPage.
                                var itemPosition = layoutManager.findFirstVisibleItemPosition()
                                try {
                                    mPosition = itemPosition
                                    if (mMaxAdapter != null && itemPosition < mMaxAdapter!!.data.size) {
                                        val bean = mMaxAdapter!!.data[itemPosition] as FolderSubjectBean.ResultBean.PicListBean

                                        mCurrentPage = itemPosition
                                        // The counter shows index plus 1 over the total when it is
                                        // known, and over the loaded count otherwise. At index 4
                                        // with 20 loaded, a pic_count of 120 gives 5/120, and a
                                        // pic_count of -1 gives 5/20.
                                        if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                                            main_page?.text = "${mCurrentPage + 1}/${mMaxAdapter!!.data.size}"
                                        } else {
                                            main_page?.text = "${mCurrentPage + 1}/${mTotalCount}"
                                        }

                                        if (bean != null) {
                                            if (TextUtils.isEmpty(bean.titile)) {
                                                v7_2_single_titile?.setText(getTitle(bean))
                                            } else {
                                                v7_2_single_titile?.setText(bean.titile)
                                            }
                                            setCurrentCollectionStatus(bean)
                                        }

                                        /**
                                         * 滑到最后一张时加载下一页
                                         */
                                        if (itemPosition == mMaxAdapter!!.data.size - 1 && canLoadMore) {
                                            loadNextPageData()
                                        }
                                        setColletion()
                                    }
                                } catch (ex: Exception) {

                                }
                            }
                        }
                    //用户拖动
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // A drag cancels the pending long-press check and resets the press
                            // times, so a press that turns into a swipe does not open the share
                            // window.
                            mHandler.removeCallbacksAndMessages(null)
                            isDoubleClicks = false
                            firstClickTime = 0
                            secondClickTime = 0
                        }
                    //自动滑动到最终位置时
                        RecyclerView.SCROLL_STATE_SETTLING -> {

                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    PrintlnUtils.pringLog("onPageScroll----> onScrolled  $dx   $dy")
                    // This also fires for scrolls made in code, such as scrollToPosition, and
                    // resets the same press state.
                    mHandler.removeCallbacksAndMessages(null)
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }
            })

            // The adapter receives the channel, using an empty string for null, plus the detail
            // type and the column.
            mMaxAdapter = ClothesMaxImageAdapter(R.layout.v7_7_3_3_max_image_item_layout, listData, this.mChannel
                    ?: "", mDetailsType, mColumn)
            if (mMaxAdapter != null) {
                mMaxAdapter!!.setOnPictureCollectionListener(object : ClothesMaxImageAdapter.OnPictureCollectionListener {
                    // Scrolling reported by the adapter resets the press state the same way the
                    // list listener does.
                    override fun onPageScroll(dx: Int, dy: Int) {
                        mHandler.removeCallbacksAndMessages(null)
                        isDoubleClicks = false
                        firstClickTime = 0
                        secondClickTime = 0
                    }

                    override fun onItemThemeClicked(item: FolderSubjectBean.ResultBean.PicListBean?) {
                        //当前图片没有搜索到相关主题
                        if (TextUtils.isEmpty(item?.ref_subject_id) || TextUtils.equals(item?.ref_subject_id, "0")) {
                            ToastUtils.showShort("未获取到图片的相关主题~")
                            return
                        }
                        var intent = Intent(this@ClothesMaxPictureActivity744, ClothesMaxThemeActivity::class.java)
                        //主题同款id
                        intent.putExtra("shoes_subject_id", item?.ref_subject_id)
                        intent.putExtra("filter_id", item?.id)
                        intent.putExtra("channel", mChannel)
                        startActivity(intent)


                    }

                    override fun onSearchImageClicked(item: FolderSubjectBean.ResultBean.PicListBean?) {
                        /**
                         * 再次判断权限
                         */
                        if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@ClothesMaxPictureActivity744, true, this@ClothesMaxPictureActivity744)) {
                            showScanAnimation()
                            mTempChannel = item?.channel
                            /**
                             * 下载图片成功后
                             * 执行post
                             */
                            AsynDownLoagPicQR(this@ClothesMaxPictureActivity744, mHandler).execute(item?.vip_picture)
                        }
                    }

                    override fun onPictureCollection(position: Int, pictureId: String) {
                    }
                })
            }
            page_recycler?.adapter = mMaxAdapter
            val snap = PagerSnapHelper()
            // Snapping makes each fling stop on exactly one picture.
            snap.attachToRecyclerView(page_recycler)
            // mPosition defaults to 0. An index beyond listData throws inside the try, which
            // leaves the title unset even though mCurrentPage has already been set.
            if (mPosition != -1) {
                try {
                    mCurrentPage = mPosition
                    page_recycler?.scrollToPosition(mPosition)
                    if (TextUtils.isEmpty(listData.get(mPosition).titile)) {
                        v7_2_single_titile?.setText(getTitle(listData.get(mPosition)))
                    } else {
                        v7_2_single_titile?.setText(listData.get(mPosition).titile)
                    }
                } catch (ex: Exception) {
                }
            }
            if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                main_page?.text = "${mCurrentPage + 1}/${mMaxAdapter!!.data.size}"
            } else {
                main_page?.text = "${mCurrentPage + 1}/${mTotalCount}"
            }
            try {
                // setFavStatus also posts the refresh event for the starting item.
                setFavStatus(listData.get(mCurrentPage).isFav ?: false)
            } catch (ex: Exception) {

            }
        } else {
            // When the adapter exists and loadMore is false, listData is dropped.
            if (loadMore) {
                mMaxAdapter?.addData(listData)
                if (TextUtils.equals(mTotalCount, "-1") || TextUtils.equals(mTotalCount, "0") || TextUtils.isEmpty(mTotalCount)) {
                    main_page?.text = "${mCurrentPage + 1}/${mMaxAdapter!!.data.size}"
                } else {
                    main_page?.text = "${mCurrentPage + 1}/${mTotalCount}"
                }
            }

        }

    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPageData() {
        // Runs only when mPosition is the last loaded index. It then increments mPage and sends
        // the request that matches mDetailsType, using the fields read in initView. For example,
        // with 20 loaded, mPosition 19 and mPage 1, it requests page 2. Types 6, 8, 17 and 23 only
        // show a toast, and unlisted types such as 4 or 22 only increment the page.
        if (mMaxAdapter != null && mMaxAdapter!!.data != null && mMaxAdapter!!.data.size > 0 && mMaxAdapter!!.data != null && mPosition < mMaxAdapter!!.data.size && mPosition == mMaxAdapter!!.data.size - 1) {
            mPage++
            LogUtils.e("loadNextPage-->$mPosition")
            when (mDetailsType) {
                2 -> presenter?.loadNextPage(mChannel
                        ?: "", mKeyWords ?: "", mPage, mListType ?: "", arrList, mColumn
                        ?: "", mSubcolumn ?: "", mSortType ?: "")
                1 -> presenter?.loadFolderNextPage(mFoldId, mPage)
                3 -> presenter?.loadPinJieNextPage(mItem, mPage, mCurrentId)
                5 -> presenter?.loadTagSearchNextPage(mTagId, mPage, mChannel)
                6 -> ToastUtils.showShort("" + lastPageDesc)
                7 -> presenter?.loadSimilarPictureNextPage(mCurrentPictureId, mPage)
                8 -> ToastUtils.showShort("" + lastPageDesc)
                9 -> presenter?.loadGalleryDetailsNextPage(mGalleryId, mPage)
                10 -> presenter?.loadSearchByImageNextPage(mChannel, mPage, mFileData)
                11 -> presenter?.loadPanTongSearchIamgeByColor(mChannel, mPage, mPanTongRgb, arrList)
                12 -> presenter?.loadColorAnalysisImageNextPage(mChannel, mPage, mFilterMap, mColorScheme, mColorRGB, mBrandId, mColumn ?: "", mSortType)
                13 -> presenter?.loadColorBlockRelativePic(mChannel, mPage, mColorList ?: ArrayList())
                14 -> presenter?.loadColorGroupRelativeIamgeNextPage(mChannel, mPage, mFilterMap, mColorScheme, mColorRGB, mBrandId, mColumn ?: "", mSortType)
                15 -> presenter?.loadColorGroupSearchNextPage(mChannel, mPage, mFilterMap, mColorList?: ArrayList(), mColumn, mSortType)
                16 -> presenter?.loadSearchKeyWordNextPage(mChannel, mPage, mKeyWords)
                17 -> ToastUtils.showShort(lastPageDesc)
                18 -> presenter?.loadSerchIamgeFor740(mChannel, mColumn, mFileData, mSortType,posMap,mPage)
                19 -> presenter?.loadColorMuiltMatch(mChannel, mColumn, mFilterMap, mSortType, colorList, mPage)
                20 -> presenter?.loadSearchData745(mChannel ?: "", mColumn ?: "", mPage, mKeyWords ?: "", searchMap, mSortType)
                21 -> presenter?.loadSearchDataBrand745(mChannel ?: "", mColumn ?: "", mPage, mKeyWords ?: "", searchMap, mSortType,mBrandId)
                23 -> ToastUtils.showShort(lastPageDesc)
                24 -> presenter?.loadColorAnalysisImageNextPageColorGroup(mChannel, mPage, mFilterMap, mColorScheme, mColorRGB, mBrandId, mColumn ?: "", mSortType)
            }
        }
    }


    /**
     * Updates isFav on the current item and redraws the heart icon. It then posts
     * refresh_image_fav_status with the id and 1 or 0, so other subscribers, and this screen's
     * updateUserInfos, see the change.
     */
    override fun setFavStatus(collectionStatus: Boolean) {
        if (mMaxAdapter == null || mCurrentPage == -1 || mCurrentPage >= mMaxAdapter!!.data.size)
            return
        val bean = mMaxAdapter!!.getItem(mCurrentPage)
        bean?.isFav = collectionStatus
        setCurrentCollectionStatus(bean)
        val mMessage = MessageBean()
        mMessage.messageType = "refresh_image_fav_status"
        mMessage.message = bean?.id ?: ""
        mMessage.desc = if (collectionStatus) "1" else "0"
        EventBus.getDefault().post(mMessage)
    }

    fun setCurrentCollectionStatus(bean: FolderSubjectBean.ResultBean.PicListBean?) {
        // A null bean shows the not-favourite icon.
        val isFav = bean?.isFav ?: false
        if (isFav) {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
        } else {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
        }
    }

    override fun setActivityPageName(): String {
        return "服装--大图详情"
    }

    /**
     * Builds a fallback title from tag_base: the area first, then the season joined with a space.
     * Area X and season Y give X Y, only a season Y gives Y, and no tag_base gives an empty
     * string.
     */
    private fun getTitle(item: FolderSubjectBean.ResultBean.PicListBean?): String {
        var result = ""
        if (item?.tag_base != null) {
            if (!TextUtils.isEmpty(item?.tag_base?.area)) {
                if (!TextUtils.isEmpty("")) {
                    result += (" " + (item?.tag_base?.area ?: ""))
                } else {
                    result = item?.tag_base?.area ?: ""
                }
            }
            if (!TextUtils.isEmpty(item?.tag_base?.season)) {
                if (!TextUtils.isEmpty(result)) {
                    result += (" " + (item?.tag_base?.season ?: ""))
                } else {
                    result = item?.tag_base?.season ?: ""
                }
            }
        }
        return result
    }

    override fun doShare(type: Int) {
        // Type 4 downloads the item at mPosition, and only when isRightD allows it. It prefers the
        // URL the adapter keeps in imgMap under the item id and falls back to vip_picture;
        // exceptions are ignored. Any other type passes share_url, title_picture and the type to
        // ShareManagerNew.
        if (type == 4) {
            try {
                if (mMaxAdapter != null && mMaxAdapter!!.data != null && mMaxAdapter!!.data.size > 0 && mMaxAdapter!!.data != null && mPosition < mMaxAdapter!!.data.size) {
                    val bean = mMaxAdapter!!.data[mPosition] as FolderSubjectBean.ResultBean.PicListBean
                    if (bean?.isRight?.isRightD == true) {
                        val url = mMaxAdapter!!.imgMap[bean.id]
                        if (!TextUtils.isEmpty(url)) {
                            //当前有高清图，直接下载
                            AsynDownLoagPic(this).execute(url)
                        } else {
                            AsynDownLoagPic(this).execute(bean.vip_picture)
                        }
                    } else {
                        ToastUtils.showShort("暂无下载权限!");
                    }
                }
            } catch (ex: Exception) {
            }


        } else {
            if (mMaxAdapter != null && mMaxAdapter!!.data != null && mMaxAdapter!!.data.size > 0 && mMaxAdapter!!.data != null && mPosition < mMaxAdapter!!.data.size) {
                val bean = mMaxAdapter!!.data[mPosition] as FolderSubjectBean.ResultBean.PicListBean
                val shareManager = ShareManagerNew(this, -1)
                shareManager.initShare(bean.share_url, "", bean.title_picture, "", type)
            }

        }
    }


    /**
     * Compresses the saved search image. A non-empty output path is read back to bytes, turned
     * into fileData and uploaded; an empty path or an error stops the scan UI and shows a toast.
     */
    fun compressFileAndUpload(file: File) {
        PrintlnUtils.pringLog("handleMessage--6->")
        CompressorImageUtil.builder(this, file).lunch(object : OnMuiltCompress {
            override fun onSuccess(path: String) {
                LogUtils.e(path)
                if (TextUtils.isEmpty(path)) {
                    scanBg?.clearAnimation()
                    mAlertDialog?.dismiss()
                    ToastUtils.showShort("图片识别失败了~")
                    return
                }
                fileData = CompressorImageUtil.rePortraitPostZipStr(File2byte(path), "", this@ClothesMaxPictureActivity744)
                postClothesForColor()
            }

            override fun onError(throwable: Throwable) {
                scanBg?.clearAnimation()
                mAlertDialog?.dismiss()
                ToastUtils.showShort("图片识别失败了~")
            }
        })
    }


    /**
     * Reads the whole file into memory in 1 KB chunks. It returns null when the file is missing or
     * a read fails, because buffer is set only after the full read.
     */
    fun File2byte(filePath: String?): ByteArray? {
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
     * 上传图片进行识别，成功后进入以图搜图页面
     */
    fun postClothesForColor() {
        // An empty fileData ends the scan quietly, with no toast.
        if (TextUtils.isEmpty(fileData)) {
            scanBg?.clearAnimation()
            mAlertDialog?.dismiss()
            return
        }
        // The JSON body names controller SearchPicture and func upload, and carries fileData as
        // params.file.
        val params = ReqParams()
        params.params = ReqParams.Params()
        params.controller = "SearchPicture"
        params.func = "upload"
        params.params.file = fileData

        val gson = Gson()
        var toJson = gson.toJson(params)
        val body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)

        val retrofit = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(this@ClothesMaxPictureActivity744,
                retrofit, SearchImageIndexBean::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, msg: String) {
                scanBg?.clearAnimation()
                mAlertDialog?.dismiss()
                ToastUtils.showShort("图片识别失败了~")
            }

            override fun onServerError(tag: Int, msg: String) {
                scanBg?.clearAnimation()
                mAlertDialog?.dismiss()
                ToastUtils.showShort("图片识别失败了~")
            }

            // A non-null result opens ShoesImageSearchActivity with the returned filename, the
            // channel (mTempChannel when mChannel is empty), the local image path as origin_pic
            // and 0 for from_shoes_740. The scan UI closes only after that screen is started.
            override fun onSuccess(e: BaseResponse?, res: String?) {
                var bean = e as SearchImageIndexBean
                if (bean.result != null) {
                    var intent = Intent(this@ClothesMaxPictureActivity744, ShoesImageSearchActivity::class.java)
                    intent.putExtra("fileData", bean.result.filename)
                    intent.putExtra("channel", mChannel)

                    //当前频道为空的选择
                    if (TextUtils.isEmpty(mChannel) && !TextUtils.isEmpty(mTempChannel)) {
                        intent.putExtra("channel", mTempChannel)
                    }

                    intent.putExtra("origin_pic", finalePathString)
                    intent.putExtra("from_shoes_740", 0)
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

    /**
     * Downloads one image on a background thread and sends the decoded Bitmap, or a failure, to
     * the given handler. Only params[0] is used. A bad URL, a network failure, the 10 s connect
     * timeout or bytes that do not decode all end as null.
     */
    class AsynDownLoagPicQR(var mContext: Context, private val mHandler: Handler) : AsyncTask<String, Void, Bitmap>() {
        var url: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String): Bitmap? {
            var stream: InputStream? = null
            var conn: HttpURLConnection? = null
            try {
                this.url = URL(params[0])
                conn = this.url!!.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 10000
                stream = conn.inputStream
                val bytes = getBytesFromStream(stream)
                LogUtils.e("bitmapCahche--->转换成bitmap对象------")
                var bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                return bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                conn?.disconnect()
            }
            return null
        }

        /**
         * Runs on the main thread and sends 1101 with the bitmap, or 1201, to mHandler.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                val message = Message()
                message.obj = result
                message.what = 1101
                mHandler.sendMessage(message)
            } else {
                val message = Message()
                message.what = 1201
                mHandler.sendMessage(message)
            }
        }

        /**
         * Reads until -1 in 10 KB chunks. A read error stops the loop and returns the bytes read
         * so far, which may then fail to decode.
         */
        private fun getBytesFromStream(inputStream: InputStream?): ByteArray {
            var outputStream: ByteArrayOutputStream? = null
            outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024 * 10)
            var count = 0
            while (count != -1) {
                try {
                    count = inputStream!!.read(buffer)
                    if (count != -1) {
                        outputStream.write(buffer, 0, count)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.e("bitmapCahche*-*-*-写入出错------$e")
                    count = -1
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            LogUtils.e("bitmapCahche*-*-*-图片写入完毕------")
            return outputStream.toByteArray()
        }

    }


    /**
     * Opens a full-screen, transparent dialog holding the scan layout. It cannot be closed by
     * touch or back, so it stays until one of the outcome paths of the search clears scanBg's
     * animation and dismisses it.
     */
    private fun showScanAnimation() {
        mAlertDialog = AlertDialog.Builder(mContext).create()
        mAlertDialog?.show()
        mAlertDialog?.setCanceledOnTouchOutside(false)
        mAlertDialog?.setCancelable(false)
        val window = mAlertDialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setContentView(R.layout.v7_4_0_scan_picture_layout)
        scanBg = window?.findViewById<View>(R.id.scan_bac) as TextView?
        val rootBg = window?.findViewById<View>(R.id.scan_root_bac) as RelativeLayout?
        doTransLation(scanBg, rootBg)
    }

    /**
     * Moves the scan bar down from the top of its parent by 1 minus bar height over root height,
     * repeating every 2 s. A 10 px bar in a 200 px root travels to 0.95 of the parent's height.
     */
    private fun doTransLation(scanBg: View?, root1: RelativeLayout?) {
        if (scanBg == null || root1 == null)
            return
        scanBg?.measure(50, 50)
        root1?.measure(50, 50)
        val animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, (1 - (scanBg?.measuredHeight?.times(1f)
                ?: 0f) / (root1?.measuredHeight?.times(1f) ?: 0f)))
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        scanBg?.startAnimation(animation)
    }


    override fun setLayout(): Int {
        return R.layout.v7_4_4_activity_max_picture_layout_view

    }


    /**
     * Empty, so the bottom data handed over by the presenter is ignored on this screen.
     */
    override fun setBottomView(dataPicture: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, dataSubsidiary: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, currentPage: Int) {
    }

    override fun initBottomViewUI(dataPicture: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, dataSubsidiary: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>, currentItem: Int) {

    }


}
