/*
 * Shows a swipeable pager of image beans handed over through WeakDataHolder under "itemList". The
 * user can add or remove the current image as a favourite, and a long press offers to save the
 * picture. initData reads the intent extras, wires the buttons and builds the pager through
 * setBookViewPager; page changes keep mCurrentPage, the "n/total" counter and the heart icon in
 * step and post an EventBus message. Favourite requests go through ProxyRetrefit with a numeric
 * tag (500/501 add, 600/601 remove) that returns in onSuccess or onServerError, and
 * setCollectionStatus then applies and broadcasts the new state. dispatchTouchEvent shares its tap
 * timestamps with the pager listener, which clears them on every scroll.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BookSubjectContract
import com.talravel.app.android._av7._presenter.BookSubjectPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info.ChooesGalleryActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BookPagerShoesAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.v7_3_3_book_subject_activity_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 *  书籍主题详情
 */
class DetailsShoesBookSubjectActivity : BaseActivity(), BookSubjectContract.ViewInfo, StringCallBackListener<BaseResponse> {
    private var mPresenter: BookSubjectPresenter? = null
    /**
     * Index of the page on screen, written by the adapter's scroll callback and by onPageSelected;
     * every lookup checks it against adapter.count before calling getCurrentItem.
     */
    private var mCurrentPage: Int = 0
    private var isTry: String? = null
    /**
     * Read from the "shoes_type_book_981" extra; "shoes" or "shoes_mag" selects the shoe endpoints
     * and tags 501/601, while any other value, null included, selects the gallery flow and tags
     * 500/600.
     */
    private var shoesType: String? = ""
    private var itemId: String? = ""
    private var isFav: Boolean? = false
    private var shoeType: String? = ""
    private var adapter: BookPagerShoesAdapter? = null
    /**
     * Set false on ACTION_DOWN and true on ACTION_UP or once the finger travels over 80 px; the
     * delayed check reads it after 700 ms to tell a held press from a release or drag.
     */
    private var isUp: Boolean = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN and latest ACTION_MOVE, compared in
     * dispatchTouchEvent to detect a drag.
     */
    var startX: Float = 0.toFloat()
    var moverX: Float = 0.toFloat()
    var startY: Float = 0.toFloat()
    var moveY: Float = 0.toFloat()
    /**
     * Tap timestamps in milliseconds, where 0 means no tap is in progress; ACTION_UP, the delayed
     * check and every pager scroll reset both to 0.
     */
    var firstClickTime: Long = 0
    var secondClickTime: Long = 0
    var stillTime: Long = 0
    var isDoubleClicks: Boolean = false
    /**
     * Set to the current millisecond time as a string on each initData; it is passed to
     * ChooesGalleryActivity as "time" and must come back as the message desc, so only the gallery
     * choice started from this screen is acted on.
     */
    private var mOpenTime: String = ""
    /**
     * Bean captured when a favourite request is sent, so setCollectionStatus updates the item that
     * was requested even if the user swiped to another page before the reply.
     */
    private var mFavItem: InfomationImageListBean.ResultBean.ListBean? = null


    /**
     * Used only for postDelayed long-press checks; removeCallbacksAndMessages(null) drops any
     * pending check.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {}
    }

    override fun initPresenter() {
        mPresenter = BookSubjectPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_3_book_subject_activity_layout
    }

    override fun setActivityPageName(): String {
        return if (TextUtils.equals(shoesType, "shoes") || TextUtils.equals(shoesType, "shoes_mag")) {
            "书籍主题详情-鞋包"
        } else {
            "书籍主题详情-鞋包"
        }
    }

    override fun initView() {}

    override fun initData() {
        // Set before the list check, so the timestamp exists even when the method returns early.
        mOpenTime = System.currentTimeMillis().toString()
        // The caller must store the list in WeakDataHolder before starting; if it is missing, of
        // another type or empty, the method returns before any click listener or pager is set up.
        @Suppress("UNCHECKED_CAST")
        val infoList = WeakDataHolder.getInstance().getData("itemList") as? ArrayList<InfomationImageListBean.ResultBean.ListBean>
        if (infoList == null || infoList.isEmpty()) {
            return
        }

        val title = intent?.getStringExtra("title")
        itemId = intent?.getStringExtra("item_id")
        // Starting page, defaulting to 0; it is applied only after the adapter is attached at the
        // end of this method.
        val mPageView = intent?.getIntExtra("position", 0)
        shoesType = intent?.getStringExtra("shoes_type_book_981")
        isFav = intent?.getBooleanExtra("is_fav", false)
        if (isFav == true) {
            folder_share?.text = resources.getString(R.string.v7_like_fill)
            folder_share?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            folder_share?.text = resources.getString(R.string.v7_like)
            folder_share?.setTextColor(Color.BLACK)
        }
        folder_share?.visibility = View.GONE
        // Dismissing the guide hides the overlay and records it through
        // AdataBeanConver.saveGuideInfo under key "3".
        finish_guide?.setOnClickListener {
            guide_container?.visibility = View.GONE
            AdataBeanConver.saveGuideInfo(this, "3")
        }

        // Swallow clicks so they don't reach the views under the guide
        guide_container?.setOnClickListener {

        }
        PrintlnUtils.pringLog("title___0303---" + title)
        education_details_new_title?.text = "$title"
        folder_back?.setOnClickListener {
            finish()
        }
        v7_folder_pic_details_like_?.setOnClickListener {
            // Acts only when the pager is built and mCurrentPage is within the adapter's range.
            if (adapter != null && mCurrentPage < adapter!!.count) {
                val infomationImageListBean: InfomationImageListBean.ResultBean.ListBean?
                if (adapter != null) {
                    infomationImageListBean = adapter?.getCurrentItem(mCurrentPage)
                } else {
                    infomationImageListBean = null
                }

                // Remembered before the request so the reply updates this exact bean.
                mFavItem = infomationImageListBean
                // For example, with shoesType "shoes": a favourited item sends
                // deletelCollectionShoes with tag 601, otherwise startCollectionShoes with tag
                // 501. With other types, a favourited item sends deletelCollection with tag 600,
                // otherwise the gallery chooser opens and the add happens later in
                // scanModeMessage.
                if (TextUtils.equals(shoesType, "shoes") || TextUtils.equals(shoesType, "shoes_mag")) {
                    if (infomationImageListBean != null && infomationImageListBean.isFav) {
                        deletelCollectionShoes(infomationImageListBean?.id, 601, "-1")
                    } else {
                        startCollectionShoes(infomationImageListBean?.id, 501, "-1")
                    }
                } else {
                    if (infomationImageListBean != null && infomationImageListBean.isFav) {
                        deletelCollection(infomationImageListBean?.id, 600, "-1")
                    } else {
                        val intent = Intent(this, ChooesGalleryActivity::class.java)
                        intent.putExtra("fav", infomationImageListBean?.isFav ?: false)
                        intent.putExtra("time", mOpenTime)
                        startActivity(intent)
                    }
                }
            }
        }
        // setBookViewPager shows "1/n" first; moving to another start page then fires
        // onPageSelected, which rewrites the counter.
        setBookViewPager(infoList)
        v7_book_view_pager?.currentItem = mPageView ?: 0
        // Keeps the zoom helper from shrinking images below their fitted size.
        ImageZoomScale.getInstance().setMinScale(1.0f)
    }

    override fun setBookViewPager(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        // The adapter receives isTry, or an empty string when it is null.
        adapter = BookPagerShoesAdapter(this, list, isTry ?: "")
        adapter?.setOnPhotoPagerScrolledListener(object : BookPagerShoesAdapter.OnPhotoPagerScrolledListener {
            override fun onPageLongPress(get: InfomationImageListBean.ResultBean.ListBean) {

            }

            // Adapter-driven page change: moves the pager and syncs the counter and mCurrentPage;
            // any exception here is ignored.
            override fun onPageScrolled(position: Int) {
                try {
                    v7_book_view_pager?.currentItem = position
                    page_text?.text = "" + (position + 1) + "/" + adapter?.count
                    mCurrentPage = position
                } catch (e: Exception) {

                }
            }

        })
        v7_book_view_pager?.also {
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Any scroll activity cancels a pending long-press check and clears the tap
                // timestamps, so a swipe is never read as a long press or repeated tap.
                override fun onPageScrollStateChanged(state: Int) {
                    mHandler?.removeCallbacksAndMessages(null)
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    mHandler?.removeCallbacksAndMessages(null)
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }

                // For example, selecting position 2 of 5 shows "3/5", posts
                // refresh_book_subject_position_1077 with mPageView 2, and redraws the heart for
                // that page.
                override fun onPageSelected(position: Int) {
                    page_text?.text = "" + (position + 1) + "/" + adapter?.count
                    mCurrentPage = position
                    val message = MessageBean()
                    message.messageType = "refresh_book_subject_position_1077"
                    message.mPageView = mCurrentPage
                    EventBus.getDefault().post(message)
                    setCurrentPageCollectionStatues()
                }

            }
            )
        }
        v7_book_view_pager?.adapter = adapter
        // Counter starts at page 1 of adapter.count.
        page_text?.text = "1" + "/" + adapter?.count
        setCurrentPageCollectionStatues()
    }


    /**
     * Shows like_pre when the bean at mCurrentPage is a favourite and like_nor otherwise; leaves
     * the icon unchanged when the index is out of range.
     */
    private fun setCurrentPageCollectionStatues() {
        if (adapter != null && mCurrentPage < adapter!!.count) {
            val infomationImageListBean: InfomationImageListBean.ResultBean.ListBean?
            if (adapter != null) {
                infomationImageListBean = adapter?.getCurrentItem(mCurrentPage)
            } else {
                infomationImageListBean = null
            }
            if (infomationImageListBean?.isFav == true) {
                v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
            } else {
                v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
            }
        }
    }

    /**
     * Handles EventBus messages on the main thread; only the gallery-chosen message with a
     * non-empty message and a desc equal to mOpenTime proceeds, and its message is sent as
     * pic_folder_id with tag 500.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY") && !TextUtils.isEmpty(bean.message)) {
            if (TextUtils.equals(bean.desc, mOpenTime)) {
                if (adapter != null && mCurrentPage < adapter!!.count) {
                    val infomationImageListBean: InfomationImageListBean.ResultBean.ListBean?
                    if (adapter != null) {
                        infomationImageListBean = adapter?.getCurrentItem(mCurrentPage)
                    } else {
                        infomationImageListBean = null
                    }
                    mFavItem = infomationImageListBean
                    startCollection(infomationImageListBean?.id, 500, "-1", bean.message)
                }
            }
        }
    }

    /**
     * Gson turns ReqParams into JSON (controller UserCenter, func addFav, params id, type "3",
     * pic_folder_id "0") and posts it as application/json to the shoe endpoint; ProxyRetrefit
     * reports back through this activity's callbacks with the given tag.
     */
    fun startCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val reqParams: com.talravel.app.android._av7.domain.ReqParams? = ReqParams()
        reqParams?.controller = "UserCenter"
        reqParams?.params = ReqParams.Params()
        reqParams?.func = "addFav"
        reqParams?.params?.id = subject_id
        reqParams?.params?.type = "3"
        reqParams?.params?.pic_folder_id = "0"
        val json = Gson().toJson(reqParams)
        val body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Same request shape with func delFav and no pic_folder_id, sent to the shoe endpoint.
     */
    fun deletelCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val reqParams: com.talravel.app.android._av7.domain.ReqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "delFav"
        reqParams.params?.id = subject_id
        reqParams.params.type = "3"
        val json = Gson().toJson(reqParams)
        val body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * delFav request like deletelCollectionShoes, but sent through getInfoMationV7Base.
     */
    fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        val reqParams: com.talravel.app.android._av7.domain.ReqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "delFav"
        reqParams.params?.id = subject_id
        reqParams.params.type = "3"
        val json = Gson().toJson(reqParams)
        val body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * addFav request that files the item into the gallery chosen in ChooesGalleryActivity, sent
     * through getInfoMationV7Base.
     */
    fun startCollection(subject_id: String?, tag: Int, msg: String, galleryId : String) {
        val reqParams: com.talravel.app.android._av7.domain.ReqParams? = ReqParams()
        reqParams?.controller = "UserCenter"
        reqParams?.params = ReqParams.Params()
        reqParams?.func = "addFav"
        reqParams?.params?.id = subject_id
        reqParams?.params?.type = "3"
        reqParams?.params?.pic_folder_id = galleryId
        val json = Gson().toJson(reqParams)
        val body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Switches on the tag carried by the response: 500/501 mark the item as a favourite and
        // 600/601 unmark it; a null entity or any other tag does nothing.
        when (entity?.tag) {
            501, 500 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }
            601, 600 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false)
            }
        }
    }

    /**
     * Writes the new state into the bean the request was made for and redraws the icon. It then
     * broadcasts the item id and state so other lists holding the same item can update.
     */
    fun setCollectionStatus(collection: Boolean) {
        // For example, if a request is sent on page 2 and the user swipes to page 4 before the
        // reply, mFavItem still holds page 2's bean and that bean's flag changes, while the icon
        // redraw reads page 4.
        if (adapter != null && mCurrentPage < adapter!!.count) {
            val infomationImageListBean: InfomationImageListBean.ResultBean.ListBean?
            if (adapter != null) {
                infomationImageListBean = mFavItem ?: adapter?.getCurrentItem(mCurrentPage)
            } else {
                infomationImageListBean = null
            }
            infomationImageListBean?.isFav = collection
            setCurrentPageCollectionStatues()
            val message = MessageBean()
            message.messageType = "refresh_book_shoes_colletcion"
            message.bloggerImageId = infomationImageListBean?.id
            message.collectionOrFocus = infomationImageListBean?.isFav ?: false
            EventBus.getDefault().post(message)
        }
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Registers the adapter for zoom state changes; when the list was missing, adapter is null,
     * the !! throws and the catch ignores it.
     */
    override fun onResume() {
        super.onResume()
        try {
            ImageZoomScale.getInstance().addOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {}
    }

    /**
     * Unregisters the adapter; a null adapter throws and is ignored, as in onResume.
     */
    override fun onPause() {
        super.onPause()
        try {
            ImageZoomScale.getInstance().removeOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {

        }
    }

    /**
     * Releasing the zoom helper and clearing pending callbacks stops a long-press check from
     * running after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageZoomScale.getInstance().release()
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)
    }

    /**
     * Shows the matching failure message for add (500/501) or remove (600/601); other tags are
     * silent.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            501, 500 -> ToastUtils.showShort("收藏失败!")
            601, 600 -> ToastUtils.showShort("取消收藏失败!")
        }
    }

    override fun setBookViewPagerMag(picList: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {}
    /**
     * Only single-finger events below the R.dimen.x140 offset feed the tap tracking. Every event
     * then goes to ImageZoomScale first, and super receives it only when the zoom helper returns
     * false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val ys = ev?.rawY
        val pointerCount: Int = ev?.pointerCount ?: 0
        val ymin = resources.getDimension(R.dimen.x140)
        PrintlnUtils.pringLog("dispatchTouchEvent-->ys  " + ys)
        PrintlnUtils.pringLog("dispatchTouchEvent-->yx    ymin-->" + ymin)
        if ((ys ?: 0f) > ymin && pointerCount == 1) {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev!!.rawX
                    startY = ev.rawY
                    isUp = false
                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)
                    // Reached only when no tap is in progress: records the time and schedules the
                    // 700 ms held-press check.
                    if (firstClickTime == 0L && secondClickTime == 0L) {
                        firstClickTime = System.currentTimeMillis()
                        val pCount = pointerCount
                        // Still pressed after the delay counts as a long press
                        mHandler.postDelayed({
                            PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  01")
                            // Still held after 700 ms with no large drag: clears the tap state,
                            // then offers a download if one finger is down, the zoom helper is not
                            // zooming and the current bean exists.
                            if (!isUp) {
                                PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 长按")
                                firstClickTime = 0
                                secondClickTime = 0
                                isDoubleClicks = false
                                if (pCount == 1 && !ImageZoomScale.getInstance().isZooming() && null != adapter) {
                                    var entity: InfomationImageListBean.ResultBean.ListBean? = adapter?.getCurrentItem(mCurrentPage)
                                    if (entity != null) {
                                        downLoadPicture(entity)
                                    }
                                }
                            } else {
                                if (!isDoubleClick()) {
                                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 点击")
                                }
                                // Whether or not isDoubleClick() holds, the tap state is cleared
                                // so the next down starts fresh.
                                isDoubleClicks = false
                                firstClickTime = 0
                                secondClickTime = 0
                            }
                        }, 700)

                    } else {
                        PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03  secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)
                        // Reached when a down arrives while the timestamps are still non-zero,
                        // since no ACTION_UP in the tracked region has cleared them; for example,
                        // downs at 1000 and 1300 ms give stillTime 300, below the 500 ms
                        // double-tap limit.
                        secondClickTime = System.currentTimeMillis()
                        stillTime = secondClickTime - firstClickTime
                        if (stillTime < 500) {
                            PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 双击")
                        }
                    }

                }
                MotionEvent.ACTION_MOVE -> {
                    moverX = ev!!.rawX
                    moveY = ev.rawY
                    // An 80 px move on either axis counts as a drag: a down at (100, 500) and a
                    // move to (100, 590) gives dy 90, so isUp becomes true and the pending check
                    // will not trigger a long press.
                    if (Math.abs(moveY - startY) > 80 || Math.abs(moverX - startX) > 80) {
                        isUp = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing cancels the pending check, so a press shorter than 700 ms never
                    // reaches the long-press branch.
                    mHandler.removeCallbacksAndMessages(null)
                    isUp = true
                    isDoubleClicks = false
                    firstClickTime = 0
                    secondClickTime = 0
                }
                else -> {
                }
            }

        }

        return ImageZoomScale.getInstance().dispatchTouchEvent(ev!!, this) || super.dispatchTouchEvent(ev)
    }

    /**
     * Asks for confirmation first; on confirm, the download of vip_picture through AsynDownLoagPic
     * starts only when isRight is present and isRightB is true, otherwise a no-permission message
     * is shown, and any exception is ignored.
     */
    fun downLoadPicture(get: InfomationImageListBean.ResultBean.ListBean) {
        DialogUtils.showDialog(this, "", "是否保存图片", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                try {
                    if (get != null && get.isRight != null && get.isRight.isRightB) {
                        AsynDownLoagPic(mContext).execute(get.vip_picture)
                    } else {
                        ToastUtils.showShort("暂无下载权限！")
                    }
                } catch (e: Exception) {

                }
            }

            override fun onCancel() {}
        })
    }
}
