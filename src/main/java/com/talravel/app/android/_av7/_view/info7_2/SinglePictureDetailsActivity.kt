/*
 * Shows one picture at a time from a list placed in WeakDataHolder under "FolderSubject", with
 * mDetailsType choosing how that list is read and which presenter call fetches more pages.
 * Vertical flings move mPosition through dataList, horizontal flings step the bottom panel, a tap
 * opens a landscape viewer and a long press opens the share window. Each time mPosition changes,
 * setCurrentPageCoverAndTag redraws the title, colour strip, image, tags and like icon, asks the
 * presenter for the bottom data, and requests the next page once the last loaded item is current.
 * The presenter answers through the contract callbacks (initViewPager, setBottomView,
 * initBottomViewUI, setFavStatus), and they share dataList, mPosition, mPage and hasBottomLoad
 * with the gesture handlers. Favourite changes go out and come back as EventBus MessageBean posts,
 * which updateUserInfos handles.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PictureImageContract
import com.talravel.app.android._av7._presenter.PictureImagePresenter
import com.talravel.app.android._av7._view.info.ChooesGalleryActivity
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity
import com.talravel.app.android._av7._view.info7_2.adapter.SinglePictureBottomAdapter
import com.talravel.app.android._av7._view.info7_2.fragment.ClothesBigPictureBottomFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNew
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.v7_2_activity_picture_details_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is the presenter's view (PictureImageContract.ViewInfo), so the presenter's results
 * arrive through the overridden callbacks below; it is also the click listener given to the colour
 * strip container.
 */
class SinglePictureDetailsActivity : BaseActivity(), PictureImageContract.ViewInfo, View.OnClickListener {
    /**
     * Stays false from the moment a new picture is shown until setBottomView or initBottomViewUI
     * accepts the answer for that same position; doBottomLeft ignores flings while it is false.
     */
    private var hasBottomLoad = false
    private var hideRecommendLine = false

    /**
     * The presenter receives the activity twice in its constructor. Until this runs, presenter is
     * null, and every presenter?.call in the class does nothing.
     */
    override fun initPresenter() {
        presenter = PictureImagePresenter(this, this)

    }

    /**
     * Nullable, and always used through ?. , so a call made before initPresenter is skipped rather
     * than failing.
     */
    private var presenter: PictureImagePresenter? = null

    /**
     * Filled from the "file_data_position_for_search" extra and only passed on by the type 18
     * next-page request.
     */
    private var posMap: HashMap<String, String>? = null

    override fun onClick(v: View?) {

    }

    /**
     * The list item handed in under "item"; only the type 3 next-page request reads it.
     */
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    /**
     * Shown as a toast for detail types 6, 8 and 17, which request no next page when the last item
     * becomes current.
     */
    private val lastPageDesc = "已经是最后一张啦~"

    /**
     * Together with mColorScheme and mBrandId, this is passed unchanged to the colour-analysis
     * next-page requests (types 12 and 14).
     */
    private var mColorRGB: String? = ""
    private var mColorScheme: String? = ""
    private var mSortType: String? = ""


    /**
     * Intent values kept as they arrive; the next-page requests forward them, and a null column or
     * sort value is replaced by "" where a request requires it.
     */
    private var mSubcolumn: String? = ""
    private var mColumn: String? = ""
    private var mPanTongRgb: String? = ""
    private var mThemeId4Futu: String? = ""

    /**
     * Receives every touch on the root view, so swipes anywhere on the page move through the list.
     */
    private var gestureDetector: GestureDetector? = null
    val TAG = this.javaClass.simpleName

    /**
     * Used only by the type 7 next-page request, as mGalleryId is only by type 9.
     */
    private var mCurrentPictureId: String? = null
    private var mGalleryId: String? = null

    private var mKeyWords: String? = ""
    private var mChannel: String? = ""
    private var mListType: String? = ""

    /**
     * Starts at the "page" extra (default 1) and is raised by one before each next-page request,
     * so the first request asks for the page after the one already shown.
     */
    private var mPage = 1
    /**
     * Holds the dataList size at the last next-page request, -1 before any. With 20 items,
     * reaching index 19 records 20 and sends one request; flinging back and forth onto index 19
     * sends no more until the list grows, for example to 40.
     */
    private var mNextPageRequestedSize = -1
    /**
     * Index in dataList of the picture on screen; the gestures, the bottom callbacks, sharing and
     * liking all read it.
     */
    private var mPosition = 0
    /**
     * Comes from the "detail_type" extra (default -1). It selects both the element type cast out
     * of WeakDataHolder and the next-page request; values with no branch (for example -1 or 4)
     * load nothing.
     */
    private var mDetailsType = -1
    private var mFileData: String? = ""
    private var mFoldId: String? = ""
    private var mTagId: String? = ""
    private var mCurrentId: String? = ""


    /**
     * Wires the buttons and touch listeners, copies every extra into fields, then loads the first
     * list. The extras must come first: showing the first picture may at once send a next-page
     * request that reads mPosition, mPage and the filter fields.
     */
    override fun initData() {
        // Unique to this screen instance; it is passed to the gallery chooser as "time", and
        // replies whose desc does not equal it are ignored in updateUserInfos.
        mOpenTime = System.currentTimeMillis().toString()

        v7_2_single_back?.setOnClickListener {
            finish()
        }
        // Passes -1 when the current picture's isRightD flag is true and -5 otherwise, the same
        // choice the long press makes; nothing happens while mPosition is outside dataList.
        folder_share_s?.setOnClickListener {
            if (mPosition < dataList.size) {
                val currentBean = dataList[mPosition]
                if (currentBean.isRight.isRightD) {
                    showShareWindow(v7_2_single_picture_root, -1)
                } else {
                    showShareWindow(v7_2_single_picture_root, -5)
                }
            }
        }
        //手势监听
        v7_2_single_picture_root?.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }

        // The picture uses a second detector with the same swipes plus tap and long press, so
        // gestures that start on the picture are handled by it.
        v7_2_single_picture?.setOnTouchListener { _, event ->
            mCoverPictureDetector?.onTouchEvent(event) ?: false
        }
        // A liked picture is removed at once through deleteCollection; an unliked one opens
        // ChooesGalleryActivity only when isRightB is set, and the chosen gallery comes back as a
        // "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" event.
        v7_folder_pic_details_like_?.setOnClickListener {
            if (dataList.isEmpty()) return@setOnClickListener
            if (mPosition <= dataList.size) {
                try {
                    val currentBean = dataList[mPosition]
                    // A null isFav counts as not liked.
                    var currentCollectionStatus = currentBean.isFav ?: false
                    if (currentCollectionStatus) {
                        //已经收藏过的
                        presenter?.deleteCollection(currentBean.id, mDetailsType)

                    } else {
                        //没收藏过
                        if (currentBean.isRight.isRightB) {
                            //可以收藏
                            val it = Intent(this, ChooesGalleryActivity::class.java)
                            it.putExtra("fav", currentBean.isFav ?: false)
                            it.putExtra("time", mOpenTime)
                            startActivity(it)
                        } else {
                            ToastUtils.showShort("权限不足，无法收藏")
                        }

                    }
                } catch (e: Exception) {

                }

            }
        }

        color_group_container?.setOnClickListener(this)

        // Must be read before the first list is shown, because initViewPager displays
        // dataList[mPosition] and skips showing anything when the index is past the end.
        mPosition = intent.getIntExtra("position", 0)
        mPage = intent.getIntExtra("page", 1)
        mListType = intent.getStringExtra("data_type_v7")

        mDetailsType = intent.getIntExtra("detail_type", -1)
        mChannel = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mSortType = intent.getStringExtra("SORI_TYPE_new_hot")
        mSubcolumn = intent.getStringExtra("subcolumn")

        mKeyWords = intent.getStringExtra("key_words")
        //获取当前图片ID
        mCurrentPictureId = intent.getStringExtra("V7_CURRENT_PICTURE_ID_fafaf")
        //获取当前画廊Id
        mGalleryId = intent.getStringExtra("V7_GALLERY_ID_gallery_id")
        // Cast without checks; this filter id list is sent by the type 2 and type 11 next-page
        // requests.
        val serializableExtra = intent.getSerializableExtra("v7_filter_id_list")
        if (serializableExtra != null) {
            arrList = serializableExtra as ArrayList<String>?
        }
        //获取FolDID
        mFoldId = intent.getStringExtra("fold_id")

        // The raw extra is kept and cast to a list item further down, after the other extras are
        // read.
        val itemBeanData = intent.getSerializableExtra("item")


        mCurrentId = intent.getStringExtra("MOTO_ID")
        mTagId = intent.getStringExtra("tag_id_7_0")

        mFileData = intent.getStringExtra("FILE_DATA_search_image_by_image")
        mThemeId4Futu = intent.getStringExtra("themeId")
        mPanTongRgb = intent.getStringExtra("pan_tong_rgb_size")
        if (itemBeanData != null) mItem = itemBeanData as InfomationImageListBean.ResultBean.ListBean

        // Filter choices keyed by String; sent by the type 12, 14, 15 and 19 next-page requests.
        val filterData = intent.getSerializableExtra("filter_map")
        if (filterData != null) {
            mFilterMap = filterData as HashMap<String, MoreFiterBean>
        }

        val colorList = intent.getSerializableExtra("color_lsit_fdfaff")
        if (colorList != null) {
            mColorList = colorList as ArrayList<String>
        }
        // ColorBean list used only by the type 19 request (loadColorMuiltMatch).
        val colorBeans = intent.getSerializableExtra("color_list_for_sheos_search_match")
        if (colorBeans != null) this.colorList = colorBeans as ArrayList<ColorBean>

        // A failed cast here is swallowed and posMap stays null.
        try {
            val posMapData = intent.getSerializableExtra("file_data_position_for_search")
            if (posMapData != null) posMap = posMapData as HashMap<String, String>
        } catch (e: Exception) {

        }
        try {
            val colorList = intent.getSerializableExtra("color_lsit_fdfaff")
            if (colorList != null) mColorList = colorList as ArrayList<String>
        } catch (e: Exception) {

        }


        //表示颜色
        mColorScheme = intent.getStringExtra("color_scheme")
        //传递rgb值
        mColorRGB = intent.getStringExtra("color_rgb")
        //传递品牌
        mBrandId = intent.getStringExtra("brand_id")

        // Types 1 and 6 keep FolderSubjectBean picture beans in the holder and go straight to
        // initViewPager; all other listed types keep InfomationImageListBean items and pass them
        // to presenter.setImageViewPager. Both use loadMore = false, so they replace the list. If
        // the holder has no entry, the cast to a non-null list throws and the catch below logs it,
        // leaving dataList empty.
        try {
            if (mDetailsType == 2 || mDetailsType == 10) {

                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }

            } else if (mDetailsType == 1) {

                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<FolderSubjectBean.ResultBean.PicListBean>
                if (!data.isEmpty()) {
                    initViewPager(data, false)
                }

            } else if (mDetailsType == 3) {

                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 5) {
                //标签搜索

                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }


            } else if (mDetailsType == 6) {
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<FolderSubjectBean.ResultBean.PicListBean>
                if (!data.isEmpty()) {
                    initViewPager(data, false)
                }

            } else if (mDetailsType == 7 || mDetailsType == 8) {
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }

            } else if (mDetailsType == 9) {
                //画廊详情
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 11) {
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 12) {
                //色彩搜索
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 13) {
                //颜色库
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 14) {
                //色彩搜索-列表
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 15) {
                //色彩搜索-单个颜色色群
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 16) {
                //关键词搜索-列表
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 17) {
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 18) {
                //图像-搜索-分析结果页面
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            } else if (mDetailsType == 19) {
                //联合搜索
                var data = (WeakDataHolder.getInstance().getData("FolderSubject")) as ArrayList<InfomationImageListBean.ResultBean.ListBean>
                if (!data.isEmpty()) {
                    presenter?.setImageViewPager(data, false)
                }
            }
        } catch (e: Exception) {
            // Also catches a ClassCastException raised when the held list's element type does not
            // match the branch's cast.
            LogUtils.e("details_picture_details-----" + e.toString())
        }


        // Starts the endless fade-and-rise hint animation on the arrow view.
        val imageView = findViewById<ImageView>(R.id.arrow_animation_view)
        startBtnAnimation(imageView)


    }

    private var mBrandId: String? = ""

    /**
     * Attached only to the picture view; it adds tap-to-enlarge and long-press-to-share to the
     * swipes.
     */
    private var mCoverPictureDetector: GestureDetector? = null

    /**
     * Builds both gesture detectors. Their fling rules are the same, and only the picture's
     * detector reacts to taps and long presses.
     */
    override fun initView() {

        gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            // A fling counts as horizontal when the x distance exceeds 50 px and is larger than
            // the y distance in either direction. For example, x 300→200 with y 400→430 gives 100
            // > 50 and 100 > 30, a left fling. Vertical flings follow the same rule with x and y
            // swapped, so one fling never matches both axes.
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val TAG = "TAG_"

                if ((e1.x - e2.x > 50) && (e1.x - e2.x) > (e2.y - e1.y) && (e1.x - e2.x) > (e1.y - e2.y)) {
                    //向左滑动点
                    PrintlnUtils.pringLog("${TAG}onFling<--- left, left, go go go")
                    doBottomRight()
                }

                if ((e2.x - e1.x > 50) && (e2.x - e1.x) > (e2.y - e1.y) && (e2.x - e1.x) > (e1.y - e2.y)) {
                    PrintlnUtils.pringLog("${TAG}onFling right, right, go go go --->")
                    //向右滑动点
                    doBottomLeft()
                }

                if ((e1.y - e2.y > 50) && (e1.y - e2.y) > (e1.x - e2.x) && (e1.y - e2.y) > (e2.x - e1.x)) {
                    //上滑动
                    PrintlnUtils.pringLog("${TAG}onFling top, top, go go go --->")
                    // 当前条目索引加加
                    if (mPosition < dataList.size - 1) {
                        mPosition++
                        PrintlnUtils.pringLog("${TAG}onFling---" + "${dataList.size}   $mPosition")
                        setCurrentPageCoverAndTag(dataList[mPosition])
                        v7_2_single_picture_root?.clearAnimation()
                        // The root starts one screen height below and slides to 0, so the next
                        // picture appears to come up from the bottom.
                        transAnimation(v7_2_single_picture_root, ScreenUtils.getScreenHeight().toFloat(), 0f)
                    }
                }
                if ((e2.y - e1.y > 50) && (e2.y - e1.y) > (e1.x - e2.x) && (e2.y - e1.y) > (e2.x - e1.x)) {
                    //向下滑动

                    // 当前条目索引减减
                    PrintlnUtils.pringLog("${TAG}onFling  bottom, bottom, go go go --->")

                    // A down fling shows the previous item and slides the root in from one screen
                    // height above; at index 0 it does nothing.
                    if (mPosition > 0 && dataList.isNotEmpty()) {
                        mPosition--
                        PrintlnUtils.pringLog("${TAG}onFling---" + "${dataList.size}   $mPosition")
                        setCurrentPageCoverAndTag(dataList[mPosition])
                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root, -(ScreenUtils.getScreenHeight().toFloat()), 0f)
                    }


                }


                // Returning false does not stop the detector; only onDown's true keeps the event
                // stream flowing to it.
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent?) {

            }
        })


        mCoverPictureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {


            // Must return true; otherwise the picture view drops the rest of the gesture and
            // neither flings nor taps are seen.
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            override fun onShowPress(e: MotionEvent?) {
            }

            // A tap opens the full-screen viewer for the whole list at the current position.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                PrintlnUtils.pringLog("TAG_onFling---  ---> onSingleTapUp")
                jumpLookBigPicture()
                return false
            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val TAG = "TAG_"
                if ((e1.x - e2.x > 50) && (e1.x - e2.x) > (e2.y - e1.y) && (e1.x - e2.x) > (e1.y - e2.y)) {
                    //向左滑动点
                    PrintlnUtils.pringLog("${TAG}onFling<--- left, left, go go go")
                    doBottomRight()
                }

                if ((e2.x - e1.x > 50) && (e2.x - e1.x) > (e2.y - e1.y) && (e2.x - e1.x) > (e1.y - e2.y)) {
                    PrintlnUtils.pringLog("${TAG}onFling right, right, go go go --->")
                    //向右滑动点
                    doBottomLeft()
                }

                if ((e1.y - e2.y > 50) && (e1.y - e2.y) > (e1.x - e2.x) && (e1.y - e2.y) > (e2.x - e1.x)) {
                    //上滑动
                    PrintlnUtils.pringLog("${TAG}onFling top, top, go go go --->")
                    if (mPosition < dataList.size - 1) {
                        mPosition++
                        PrintlnUtils.pringLog("${TAG}onFling---" + "${dataList.size}   $mPosition")
                        setCurrentPageCoverAndTag(dataList[mPosition])
                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root, ScreenUtils.getScreenHeight().toFloat(), 0f)
                    }

                }
                if ((e2.y - e1.y > 50) && (e2.y - e1.y) > (e1.x - e2.x) && (e2.y - e1.y) > (e2.x - e1.x)) {
                    //向下滑动
                    PrintlnUtils.pringLog("${TAG}onFling  bottom, bottom, go go go --->")
                    if (mPosition > 0 && dataList.isNotEmpty()) {
                        mPosition--
                        PrintlnUtils.pringLog("${TAG}onFling---" + "${dataList.size}   $mPosition")
                        setCurrentPageCoverAndTag(dataList[mPosition])
                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root, -(ScreenUtils.getScreenHeight().toFloat()), 0f)
                    }
                }


                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return true
            }

            // Offers the same share window as the share button, choosing -1 or -5 from isRightD.
            override fun onLongPress(e: MotionEvent?) {
                if (mPosition < dataList.size) {
                    val currentBean = dataList[mPosition]
                    if (currentBean.isRight.isRightD) {
                        showShareWindow(v7_2_single_picture_root, -1)
                    } else {
                        showShareWindow(v7_2_single_picture_root, -5)
                    }

                }
            }

        })


    }


    /**
     * Moves the bottom panel one step toward LEFT_POS: RIGHT_POS goes to MIDDLE_POS (indicator 1),
     * and MIDDLE_POS goes to LEFT_POS (indicator 0) only when the adapter's mPictureListBean is
     * not empty. currentType is read once, so a call that starts at RIGHT_POS stops at MIDDLE_POS
     * instead of running on to LEFT_POS.
     */
    private fun doBottomLeft() {
        if (bottomAdapter == null || !hasBottomLoad) return
        val currentType = bottomAdapter?.getCurrentType()
        if (currentType == LEFT_POS) return
        if (currentType == MIDDLE_POS) {
            if (!bottomAdapter?.mPictureListBean.isNullOrEmpty()) {
                PrintlnUtils.pringLog("doBottomLeft--->  ${bottomAdapter?.mPictureListBean?.size}")
                bottomAdapter?.setType(LEFT_POS)
                setCurrentIndicater(0)
            }
        }
        if (currentType == RIGHT_POS) {
            bottomAdapter?.setType(MIDDLE_POS)
            setCurrentIndicater(1)
        }
    }


    protected var FLIP_DISTANCE = 50f
    private var bottomAdapter: SinglePictureBottomAdapter? = null

    /**
     * Only initViewPager changes this list: it is replaced on a first load and appended to on
     * later pages; mPosition always indexes into it.
     */
    protected var dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean> = ArrayList()
    /**
     * With loadMore the new items are appended and nothing is redrawn, so the user stays on the
     * old last index and the next up fling lands on the first new item. Without it the list is
     * replaced and the item at mPosition is shown, if that index exists.
     */
    override fun initViewPager(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean) {
        PrintlnUtils.pringLog("${TAG} initViewPager ---->$loadMore")
        if (loadMore) {
            dataList.addAll(listData)
        } else {
            dataList.clear()
            dataList.addAll(listData)
            if (dataList.isNotEmpty() && dataList.size > mPosition) {
                val curent = dataList[mPosition]
                setCurrentPageCoverAndTag(curent)
            }
        }
    }

    /**
     * Draws the given bean, asks for its bottom data and may request the next page; the gestures,
     * initViewPager and so mPosition changes all pass through here.
     */
    private fun setCurrentPageCoverAndTag(bean: FolderSubjectBean.ResultBean.PicListBean) {
        PrintlnUtils.pringLog("setCurrentPageCoverAndTag-b-->" + bean.isRight.isRightB)
        PrintlnUtils.pringLog("setCurrentPageCoverAndTag--d->" + bean.isRight.isRightD)
        PrintlnUtils.pringLog("setCurrentPageCoverAndTag--s->" + bean.isRight.isRightS)
        // Pictures with isRightB hide content_ll; all others show it.
        if (bean.isRight.isRightB) {
            content_ll?.visibility = View.GONE
        } else {
            content_ll?.visibility = View.VISIBLE
        }
        if (bean == null) return
        // Uses the bean's own title when it has one, otherwise a title built from its tag_base
        // values.
        if (TextUtils.isEmpty(bean.titile)) {
            v7_2_single_titile?.text = getTitle(bean)
        } else {
            v7_2_single_titile?.text = bean.titile
        }

        // Records whether the colour strip was hidden; the image loader receives 1 in that case
        // and 0 otherwise.
        var isGone = false
        //色块
        try {

            if (bean?.color_group == null || (bean?.color_group?.size ?: 0) < 1) {
                color_group_container?.visibility = View.GONE
                isGone = true
            } else {

                color_group_container?.visibility = View.VISIBLE
                color_group_container?.removeAllViews()
                // A single colour becomes one view that fills the strip, with all four corners
                // rounded by 5dp.
                if (bean?.color_group != null && bean?.color_group?.size == 1) {
                    val view = View(this)

                    val drawable = GradientDrawable()
                    drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                    view.setBackgroundDrawable(drawable)
                    view.setOnClickListener {
                        toColorBlockDetailsActivity(0)
                    }

                    // Adds the "#" that Color.parseColor needs when the value lacks it, so
                    // "FF8800" becomes "#FF8800".
                    if ((bean.color_group?.get(0)?.color_rgbhex ?: "").startsWith("#")) {
                        drawable.setColor(Color.parseColor("${bean.color_group?.get(0)?.color_rgbhex}"))

                    } else {
                        drawable.setColor(Color.parseColor("#${bean.color_group?.get(0)?.color_rgbhex}"))

                    }
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    color_group_container?.addView(view, params)
                } else {
                    // Each colour gets a view whose width weight is its ratio (1 when null).
                    // Ratios 0.5, 0.3 and 0.2 fill 50%, 30% and 20% of the strip. Only the first
                    // and last views get rounded outer corners.
                    bean.color_group?.indices?.forEach { index ->

                        val groupBean = bean.color_group?.get(index)
                        val view = View(this)
                        val drawable = GradientDrawable()
                        if (index == 0) {
                            drawable.cornerRadii = radius_left
                        } else if (index == (bean.color_group?.size ?: 0) - 1) {
                            drawable.cornerRadii = radius_right

                        }


                        if (groupBean?.color_rgbhex?.startsWith("#") == true) {
                            drawable.setColor(Color.parseColor("${groupBean?.color_rgbhex}"))

                        } else {
                            drawable.setColor(Color.parseColor("#${groupBean?.color_rgbhex}"))

                        }

                        view.setBackgroundDrawable(drawable)
                        // Clicking a block opens the colour group screen at that block's index.
                        view.setOnClickListener {
                            toColorBlockDetailsActivity(index)
                        }
                        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, groupBean?.ratio
                                ?: 1f)
                        color_group_container.addView(view, params)
                    }
                }


            }
        } catch (e: Exception) {
        }


        PrintlnUtils.pringLog("vip_picture--->" + bean.vip_picture)
        // Loads the full-size vip_picture when present, otherwise title_picture, at screen width
        // into the container.
        if (TextUtils.isEmpty(bean.vip_picture)) {
            ImageLoadUtils.setControllerListenerFeedBackHight(this, v7_2_single_picture, bean.title_picture, ScreenUtils.getScreenWidth(), v7_2_single_picture_container, 1, if (isGone) 1 else 0)
        } else {
            ImageLoadUtils.setControllerListenerFeedBackHight(this, v7_2_single_picture, bean.vip_picture, ScreenUtils.getScreenWidth(), v7_2_single_picture_container, 1, if (isGone) 1 else 0)
        }
        //初始化当前的标签记录
        setTagListRecycler(bean)
        // Hides the bottom panel and clears hasBottomLoad before asking for this picture's bottom
        // data. mPosition goes with the request so that setBottomView and initBottomViewUI can
        // drop answers for a picture the user has already left.
        if (mPosition < dataList.size && mPosition >= 0) {
            hasBottomLoad = false
            bottom_contailer?.visibility = View.GONE
            presenter?.loadDetailsBottomData(dataList[mPosition], mPosition)
            setCurrentCollectionStatus(dataList[mPosition])
        }
        if (mPosition < dataList.size) {
            // This fires once per loaded list size when the last loaded index becomes current, and
            // first raises mPage by one.
            if (mPosition == dataList.size - 1 && mNextPageRequestedSize != dataList.size) {
                mNextPageRequestedSize = dataList.size
                mPage++
                LogUtils.e("loadNextPage-->" + mPosition)
                // Each detail type asks its own source for page mPage with the filters it was
                // opened with. Types 6, 8 and 17 only show the last-page toast, and types with no
                // branch request nothing, though mPage and mNextPageRequestedSize have already
                // moved on.
                if (mDetailsType == 2) {
                    presenter?.loadNextPage(mChannel
                            ?: "", mKeyWords ?: "", mPage, mListType
                            ?: "", arrList, mColumn ?: "", mSubcolumn
                            ?: "", mSortType ?: "")
                } else if (mDetailsType == 1) {
                    //专辑
                    presenter?.loadFolderNextPage(mFoldId, mPage)
                } else if (mDetailsType == 3) {

                    presenter?.loadPinJieNextPage(mItem, mPage, mCurrentId)

                } else if (mDetailsType == 5) {
                    //相同标签
                    presenter?.loadTagSearchNextPage(mTagId, mPage, mChannel)
                } else if (mDetailsType == 6) {

                    ToastUtils.showShort("" + lastPageDesc)

                } else if (mDetailsType == 7) {
                    presenter?.loadSimilarPictureNextPage(mCurrentPictureId, mPage)
                } else if (mDetailsType == 8) {
                    ToastUtils.showShort("" + lastPageDesc)
                } else if (mDetailsType == 9) {
                    //画廊

                    presenter?.loadGalleryDetailsNextPage(mGalleryId, mPage)
                } else if (mDetailsType == 10) {
                    //图片搜索详情
                    presenter?.loadSearchByImageNextPage(mChannel, mPage, mFileData)
                } else if (mDetailsType == 11) {
                    presenter?.loadPanTongSearchIamgeByColor(mChannel, mPage, mPanTongRgb, arrList)
                } else if (mDetailsType == 12) {
                    //色彩搜索下一页
                    presenter?.loadColorAnalysisImageNextPage(mChannel, mPage, mFilterMap, mColorScheme, mColorRGB, mBrandId
                            , mColumn ?: "", mSortType)


                } else if (mDetailsType == 13) {
                    //颜色库
                    presenter?.loadColorBlockRelativePic(mChannel, mPage, mColorList ?: ArrayList())
                } else if (mDetailsType == 14) {
                    //色彩搜索-列表-色群
                    presenter?.loadColorGroupRelativeIamgeNextPage(mChannel, mPage, mFilterMap, mColorScheme, mColorRGB, mBrandId
                            , mColumn
                            ?: "", mSortType)
                } else if (mDetailsType == 15) {
                    //色彩搜索-列表-色群
                    presenter?.loadColorGroupSearchNextPage(mChannel, mPage, mFilterMap, mColorList ?: ArrayList(), mColumn, mSortType)
                } else if (mDetailsType == 16) {
                    //关键词搜索-列表
                    presenter?.loadSearchKeyWordNextPage(mChannel, mPage, mKeyWords)
                } else if (mDetailsType == 17) {

                    ToastUtils.showShort(lastPageDesc)
                } else if (mDetailsType == 18) {
                    //图像-搜索-分析结果页
                    presenter?.loadSerchIamgeFor740(mChannel, mColumn, mFileData, mSortType, posMap, mPage)
                } else if (mDetailsType == 19) {
                    //联合搜索
                    presenter?.loadColorMuiltMatch(mChannel, mColumn, mFilterMap, mSortType, colorList, mPage)
                }
            }
        }


    }

    /**
     * Opens ClothesMaxColorGroupActivity with the current picture's whole colour group, the
     * channel and the clicked block index; nothing happens when there is no current picture or its
     * group is empty.
     */
    private fun toColorBlockDetailsActivity(position: Int) {
        if (dataList.isNotEmpty() && mPosition < dataList.size) {
            val bean = dataList[mPosition]
            if (bean.color_group != null && (bean.color_group?.size ?: 0) > 0) {
                val detailsIntent = Intent(this, ClothesMaxColorGroupActivity::class.java)
                detailsIntent.putExtra("color_group", bean.color_group as Serializable)
                detailsIntent.putExtra("channel", mChannel)
                detailsIntent.putExtra("position", position)
                detailsIntent.putExtra("From_type", 1)
                startActivity(detailsIntent)
            }
        }
    }

    /**
     * Handed in under "color_list_for_sheos_search_match"; sent with type 19 next-page requests.
     */
    private var colorList:java.util.ArrayList<ColorBean> = arrayListOf()

    /**
     * String colour list from "color_lsit_fdfaff"; types 13 and 15 send it, or an empty list when
     * it is null.
     */
    private var mColorList : java.util.ArrayList<String> ? = null
    private var mFilterMap : java.util.HashMap<String,MoreFiterBean> ? = null

    private var arrList: ArrayList<String>? = null

    /**
     * Panel positions compared with bottomAdapter.getCurrentType() in doBottomLeft.
     */
    val LEFT_POS = 1
    val MIDDLE_POS = 2
    val RIGHT_POS = 3

    private fun doBottomRight() {

    }

    private fun setCurrentIndicater(position: Int) {


    }


    /**
     * Joins brand_more, area, season, style and fashion with single spaces, skipping empty ones.
     * brand_more is used only when brand is non-empty, and its ASCII and full-width commas become
     * spaces, so "A，B" with season "S1" gives "A B S1". A null item or tag_base gives "".
     */
    private fun getTitle(item: FolderSubjectBean.ResultBean.PicListBean?): String? {
        var title = ""
        if (item?.tag_base != null) {
            if (!TextUtils.isEmpty(item?.tag_base?.brand)) {
                title = (item?.tag_base?.brand_more ?: "").replace(",", " ").replace("，", " ")
            }
            if (!TextUtils.isEmpty(item?.tag_base?.area)) {
                if (!TextUtils.isEmpty(title)) {
                    title += (" " + (item?.tag_base?.area ?: ""))
                } else {
                    title = item?.tag_base?.area ?: ""
                }
            }

            if (!TextUtils.isEmpty(item?.tag_base?.season)) {
                if (!TextUtils.isEmpty(title)) {
                    title += (" " + (item?.tag_base?.season ?: ""))
                } else {
                    title = item?.tag_base?.season ?: ""
                }
            }

            if (!TextUtils.isEmpty(item?.tag_base?.style)) {
                if (!TextUtils.isEmpty(title)) {
                    title += (" " + (item?.tag_base?.style ?: ""))
                } else {
                    title = item?.tag_base?.style ?: ""
                }
            }

            if (!TextUtils.isEmpty(item?.tag_base?.fashion)) {
                if (!TextUtils.isEmpty(title)) {
                    title += (" " + (item?.tag_base?.fashion ?: ""))
                } else {
                    title = item?.tag_base?.fashion ?: ""
                }
            }


        }
        return title

    }

    /**
     * 初始化属性滚动标签
     */
    private fun setTagListRecycler(bean: FolderSubjectBean.ResultBean.PicListBean) {

        if(bean.attr_tag.isNullOrEmpty()){
            tag_recycler_list?.visibility = View.GONE
        } else {
            tag_recycler_list?.visibility = View.VISIBLE
            if(tagAdapter == null){
                val linearLayoutManager = LinearLayoutManager(this@SinglePictureDetailsActivity)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                tag_recycler_list?.let { it.layoutManager = linearLayoutManager }
                tagAdapter = PicDetailsTagsAdapterNew(R.layout.v7_item_details_tags_layout,bean.attr_tag,1)
                tag_recycler_list?.adapter = tagAdapter
            } else {
                tagAdapter?.setNewData(bean.attr_tag)
            }
        }

    }

    /**
     * Created once by setTagListRecycler and then reused for every later picture.
     */
    private var tagAdapter : PicDetailsTagsAdapterNew ? = null


    /**
     * Presenter callback carrying the bottom data for one picture. It is dropped unless tagPage
     * equals the current mPosition. Up to three tabs are built in this order: "附图" when
     * subsidiary_list is non-empty, "所属主题" when picture_list is non-empty, and "为您推荐" always. With
     * both lists empty only the last tab appears.
     */
    override fun setBottomView(
            picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>,
            subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>,
            tagPage: Int
    ) {
        if (tagPage != mPosition) {
            PrintlnUtils.pringLog("tagPage-->" + tagPage + "  =  " + mPosition + "   拦截了一个")
            return
        }
        if (mPosition >= dataList.size || mPosition < 0) {

            return
        }

        // Only the recommendation tab gets pictureId; a non-empty mThemeId4Futu takes priority
        // over the current picture's id.
        var pictureId = ""
        if (!TextUtils.isEmpty(mThemeId4Futu)) {
            pictureId = mThemeId4Futu ?: ""
        } else {
            pictureId = dataList[mPosition].id ?: ""
        }


        val mainPageDataList = ArrayList<BaseFragment>()
        mainPageDataList.clear()
        val listTitele = ArrayList<String>()


        // From here on doBottomLeft accepts flings for this picture.
        hasBottomLoad = true
        var id = dataList[mPosition].id
        val currentBean = dataList[mPosition]

        //第一步判断是否有附图
        var tagFolderDataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
        if (subsidiary_list.isNotEmpty()) {
            for (i in 0 until subsidiary_list.size) {
                val bean = subsidiary_list[i]
                val item = InfomationImageListBean.ResultBean.ListBean()
                item.title = bean.title
                item.id = bean.id
                // Permission flags are copied only when the source has them; a missing IsRightBean
                // is created first, and null flags become false.
                if (bean.isRight != null) {
                    if (item?.isRight == null) {
                        val rightBean = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                        item?.isRight = rightBean
                    }
                    item?.isRight!!.isRightB = bean.isRight?.isRightB ?: false
                    item?.isRight!!.isRightD = bean.isRight?.isRightD ?: false
                    item?.isRight!!.isRightS = bean.isRight?.isRightS ?: false
                }
                item.title_picture = bean.title_picture
                item.vip_picture = bean.vip_picture
                item.temp_type = bean.temp_type
                item.type = bean.type
                item.isFav = bean.isFav
                tagFolderDataList.add(item)
            }
            PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "有附图")

            val dataFr = ClothesBigPictureBottomFragment()
            val bundleData = Bundle()
            bundleData.putBoolean("right", dataList[mPosition].isRight.isRightB)

            bundleData.putSerializable("data_list_data", tagFolderDataList)
            bundleData.putInt("BOTTOM_TYPE_FOR_DETAILS", 0)
            bundleData.putString("subject_id", id)
            bundleData.putSerializable("currentBean", currentBean)
            bundleData.putString("channel", mChannel)
            bundleData.putString("themeId4Futu", mThemeId4Futu)
            dataFr.arguments = bundleData
            mainPageDataList.add(dataFr)
            listTitele.add("附图")
        } else {
            PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "没有有附图")
        }
        var tagWallDataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
        if (picture_list.size > 0) {
            for (i in 0 until picture_list.size) {
                val bean = picture_list[i]
                val item = InfomationImageListBean.ResultBean.ListBean()
                item.title = bean.title
                item.title_picture = bean.title_picture
                item.vip_picture = bean.vip_picture
                item.temp_type = bean.temp_type
                item.type = bean.type
                item.isFav = bean.isFav
                if (bean.isRight != null) {
                    if (item?.isRight == null) {
                        val rightBean = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                        item?.isRight = rightBean
                    }
                    item?.isRight!!.isRightB = bean.isRight?.isRightB ?: false
                    item?.isRight!!.isRightD = bean.isRight?.isRightD ?: false
                    item?.isRight!!.isRightS = bean.isRight?.isRightS ?: false
                }
                item.id = bean.id
                // Only the theme entries copy attr_tag, field by field, into new AttrTagBean
                // objects; subsidiary entries are left without tags.
                if (bean.attr_tag != null && bean.attr_tag.size > 0) {
                    item.attr_tag = ArrayList()
                    for (it in bean.attr_tag) {
                        val tag = InfomationImageListBean.ResultBean.ListBean.AttrTagBean()
                        tag.name = it.name
                        tag.pid = it.pid
                        tag.tag_id = it.tag_id
                        tag.tag_str = it.tag_str
                        tag.tag_str_zh = it.tag_str_zh
                        item.attr_tag.add(tag)
                    }
                }
                tagWallDataList.add(item)
            }
            val dataFr = ClothesBigPictureBottomFragment()
            val bundleData = Bundle()
            bundleData.putSerializable("data_list_data", tagWallDataList)
            bundleData.putInt("BOTTOM_TYPE_FOR_DETAILS", 1)
            bundleData.putBoolean("right", dataList[mPosition].isRight.isRightB)
            bundleData.putString("subject_id", id)
            bundleData.putSerializable("currentBean", currentBean)

            bundleData.putString("channel", mChannel)
            bundleData.putString("themeId4Futu", mThemeId4Futu)
            dataFr.arguments = bundleData
            PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "有主题")
            mainPageDataList.add(dataFr)
            listTitele.add("所属主题")
        } else {
            PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "没有主题")

        }


        bottom_contailer?.visibility = View.VISIBLE

        progressBar_?.visibility = View.GONE


        /**
         * 添加第三个Vp的View
         */
        val dataFr2 = ClothesBigPictureBottomFragment()
        val bundleData2 = Bundle()
        bundleData2.putSerializable("data_list_data", tagWallDataList)
        bundleData2.putInt("BOTTOM_TYPE_FOR_DETAILS", 2)
        bundleData2.putBoolean("right", dataList[mPosition].isRight.isRightB)
        bundleData2.putString("pictureId", pictureId)
        bundleData2.putString("subject_id", id)
        bundleData2.putSerializable("currentBean", currentBean)
        bundleData2.putString("channel", mChannel)
        bundleData2.putString("themeId4Futu", mThemeId4Futu)
        bundleData2.putBoolean("right", dataList[mPosition].isRight.isRightB)
        dataFr2.arguments = bundleData2
        mainPageDataList.add(dataFr2)
        listTitele.add("为您推荐")
        // Existing views are cleared before a new adapter with freshly built fragments replaces
        // the old one. An offscreenPageLimit of 3 keeps all three possible tabs alive.
        viewPager?.removeAllViews()

        v7_3_bottom_tablayout?.visibility = View.VISIBLE
        v7_3_bottom_tablayout?.setupWithViewPager(viewPager)
        val adapter = Women72VrAdapter(supportFragmentManager, mainPageDataList, listTitele)

        viewPager?.adapter = adapter
        viewPager?.currentItem = 0
        viewPager?.offscreenPageLimit = 3


    }

    private var mOpenTime: String = ""

    /**
     * An older bottom-data callback, with the same stale-position check as setBottomView; it only
     * marks the bottom data as loaded and does not display the lists.
     */
    override fun initBottomViewUI(
            picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>,
            subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>,
            list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
            page: Int) {
        PrintlnUtils.pringLog("tagPage-->" + page + "  =  " + mPosition)
        if (page != mPosition) {
            PrintlnUtils.pringLog("tagPage-->" + page + "  =  " + mPosition + "   拦截了一个")
            return
        }

        hasBottomLoad = true
        hideRecommendLine = false
    }

    private fun getEmptyView(): View {
        val emptyView = View.inflate(this, R.layout.v7_empty_view_other, null)
        return emptyView
    }


    /**
     * 设置收集状态
     */
    override fun setFavStatus(collectionStatus: Boolean) {
        if (dataList?.isNotEmpty() == true && dataList.size > mPosition) {
            dataList[mPosition].isFav = collectionStatus
            setCurrentCollectionStatus(dataList[mPosition])
            val item = dataList[mPosition]
            val msg = MessageBean()
            msg.messageType = "refresh_image_fav_status"
            msg.message = item?.id ?: ""
            if (collectionStatus) {
                msg.desc = "1"
            } else {
                msg.desc = "0"
            }
            EventBus.getDefault().post(msg)
        }

    }

    /**
     * Shows like_pre when isFav is true and like_nor when it is false or null.
     */
    fun setCurrentCollectionStatus(it: FolderSubjectBean.ResultBean.PicListBean) {
        if (it.isFav ?: false) {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
        } else {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
        }
    }

    /**
     * Delivered on the main thread; needRegisterEvent returning true is what has this activity
     * subscribe. Message types other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {

        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "refresh_image_fav_status" -> {
                    val itemId = message.message
                    val status = message.desc
                    LogUtils.e("upDateItemStatus--->" + itemId + "   " + status)
                    if (!TextUtils.isEmpty(itemId)) {

                        // Passes the id and the "1"/"0" status to the bottom adapter when one
                        // exists.
                        bottomAdapter?.upDateItemStatus(itemId, status)
                    }

                }
                "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" -> {
                    LogUtils.e("time===3   " + message.desc + "    " + mOpenTime)
                    // Only chooser replies that carry a gallery id and this screen's mOpenTime in
                    // desc are acted on, so replies meant for other open detail screens are
                    // ignored. The gallery id (message.message) becomes the second argument of
                    // startCollection.
                    if (TextUtils.isEmpty(message.message) || !TextUtils.equals(message.desc, mOpenTime)) return
                    if (dataList.isEmpty()) return
                    if (mPosition >= dataList.size) return
                    val currentBean = dataList[mPosition]
                    if (TextUtils.equals(message.data_type, "1")) {
                        //表示取消收藏
                        presenter?.deleteCollection(currentBean.id, mDetailsType)
                    } else {
                        //表示收藏
                        presenter?.startCollection(currentBean.id, message.message, mDetailsType)
                    }
                }
            }
        }

    }

    /**
     * Turns the whole dataList into AttachPictureBean items, stores them under "Picture_list" and
     * opens LandScapePictureDetailsActivity at mPosition with hideDown 5. Both vip_picture and
     * app_picture take the source vip_picture, and min_picture takes title_picture.
     */
    private fun jumpLookBigPicture() {
        if (dataList.isNotEmpty()) {
            val list = ArrayList<AttachPictureBean.ResultBean>()
            for (bean in dataList) {
                val item = AttachPictureBean.ResultBean()
                item.vip_picture = bean.vip_picture

                item.min_picture = bean.title_picture
                item.app_picture = bean.vip_picture
                // A null isRight throws here; the catch leaves isRightD at its default and the
                // item is still added.
                try {
                    item.isRightD = bean.isRight.isRightD
                } catch (e: Exception) {

                }
                list.add(item)
            }
            WeakDataHolder.getInstance().saveData("Picture_list", list)
            val landscapeIntent = Intent(this, LandScapePictureDetailsActivity::class.java)
            landscapeIntent.putExtra("hideDown", 5)
            landscapeIntent.putExtra("position", mPosition)
            startActivity(landscapeIntent)
        }
    }


    /**
     * GradientDrawable.cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners. This array rounds the two left corners by 5dp, and the next one rounds
     * the two right corners.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Slides the view vertically from startY to endY, in pixels relative to where it is laid out,
     * over 330 ms; it is set as the view's animation and started at once. Callers clear any
     * running animation first.
     */
    private fun transAnimation(view: View, startY: Float, endY: Float) {
        ScreenUtils.getScreenWidth()
        val containerTrans = TranslateAnimation(0f, 0f, startY, endY)
        containerTrans.duration = 330
        containerTrans.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {


            }

            override fun onAnimationEnd(p0: Animation?) {


            }

            override fun onAnimationStart(p0: Animation?) {


            }

        })
        view.animation = containerTrans
        containerTrans.startNow()

    }

    override protected fun isUseDefaultStatusBarColor(): Boolean {
        return false
    }

    /**
     * Returning true has this activity subscribe for EventBus posts, which updateUserInfos depends
     * on.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_activity_picture_details_layout
    }

    override fun setActivityPageName(): String {
        return "大图详情-服装"
    }


    /**
     * Type 4 means download: the current vip_picture is downloaded only when isRightD is true,
     * otherwise a toast is shown. Every other type shares the current share_url with title_picture
     * as the image through ShareManagerNew, passing the type through.
     */
    override fun doShare(type: Int) {
        if (type == 4) {
            try {
                if (dataList.isNotEmpty() && mPosition < dataList.size) {
                    val currentBean = dataList[mPosition]
                    if (currentBean.isRight?.isRightD == true) {
                        AsynDownLoagPic(this).execute(currentBean.vip_picture)
                    } else {
                        ToastUtils.showShort("暂无下载权限!")
                    }
                }


            } catch (e: Exception) {

            }

        } else {
            if (dataList.isNotEmpty() && mPosition < dataList.size) {
                val currentBean = dataList[mPosition]
                ShareManagerNew(this, -1)
                        .initShare(currentBean.share_url,
                                "",
                                currentBean.title_picture,
                                "", type)
            }
        }

    }

    /**
     * Fades the arrow from opaque to clear while it rises by its own height, over 1.3 s, repeating
     * without end. AnimationSet(true) makes both parts share one interpolator, and fillAfter false
     * returns the arrow to its start after each run.
     */
    private fun startBtnAnimation(view: View?) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1300L
        alphaAnimation.fillAfter = false
        alphaAnimation.repeatCount = Animation.INFINITE

        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
                0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1F)
        translateAnimation.duration = 1300L
        translateAnimation.repeatCount = Animation.INFINITE
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        view?.startAnimation(animationSet)

    }
}
