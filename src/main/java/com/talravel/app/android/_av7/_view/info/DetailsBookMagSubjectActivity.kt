/*
 * Shows a full-screen, swipeable pager of pictures handed over through WeakDataHolder, with a page
 * counter, a like button for each picture and a like toggle for the whole subject. Requests are
 * built as JSON ReqParams, sent through ProxyRetrefit, and answered in onSuccess, onServerError or
 * onNetError, keyed by an integer tag: 100 and 200 for picture lists, 501 and 601 for subject
 * favourites, 603 and 604 for picture favourites. Like-state changes are posted on EventBus, and
 * scanModeMessage reacts to page jumps and to a chooser event that sends the picture favourite
 * request. dispatchTouchEvent runs its own 700 ms long-press timer to offer saving the current
 * picture, then passes every event to ImageZoomScale before the normal dispatch.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.user.GalleryTabShoesActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BookPagerPicAdapter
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
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_book_vertical_subject_activity_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsBookMagSubjectActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Read only for its id, by getMagDataFromServer and by the refresh_subject_fav_status handler;
     * while it is null, that handler changes nothing.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var commendMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean? = null
    private var shoeType = ""
    /**
     * Subject id from the "item_id" extra; the subject favourite requests send it, and
     * setCollectionStatus broadcasts it as the message.
     */
    private var itemId: String? = ""
    /**
     * Favourite state of the whole subject. It is nullable because it comes from the nullable
     * intent, and every reader treats null as false.
     */
    private var isFav: Boolean? = false
    private var mCollettiooView: RelativeLayout? = null
    private var isTry: String? = null
    private var commendKey = ""
    private var page = 1
    /**
     * Set true on ACTION_UP or once the finger moves more than 80 px; the delayed long-press check
     * reads it 700 ms after the press.
     */
    private var isUp: Boolean = false
    /**
     * Index of the last selected pager page. Every per-picture lookup checks it against
     * adapter.count before calling getCurrentItem.
     */
    private var mCurrentPage = 0
    var isDoubleClicks = false
    var startY: Float = 0.toFloat()
    var startX: Float = 0.toFloat()
    var moverX: Float = 0.toFloat()
    var moveY: Float = 0.toFloat()
    /**
     * Both click times at 0 means no press is pending; ACTION_DOWN only starts a new long-press
     * timer in that state.
     */
    var firstClickTime: Long = 0
    var secondClickTime: Long = 0
    /**
     * handleMessage does nothing; the handler exists only to post and cancel the long-press
     * runnable from dispatchTouchEvent.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }
    /**
     * Gap in milliseconds between the first and second press of a possible double click.
     */
    var stillTime: Long = 0

    /**
     * Stays null until setBookViewPager runs, so every use is null-checked or wrapped in
     * try/catch.
     */
    private var adapter: BookPagerPicAdapter? = null

    /**
     * Reads the intent extras, wires the click handlers, styles the subject like label, then
     * builds the pager from the list held in WeakDataHolder.
     */
    override fun initData() {
        folder_share?.setVisibility(View.GONE)
        folder_share?.setOnClickListener {
            // A favourite subject is removed with tag 601; otherwise it is added with tag 501.
            // onSuccess then calls setCollectionStatus with the new state.
            if (isFav != null && isFav!!) {
                deletelCollectionShoes(itemId, 601, "-1")
            } else {
                startCollectionShoes(itemId, 501, "-1")

            }
        }
        v7_folder_pic_details_like_?.setOnClickListener {
            // A picture that is already a favourite is removed at once with tag 604. Otherwise
            // GalleryTabShoesActivity opens, and the add request is sent only when the
            // "on_shoes_gallery_chooesed_767" event arrives.
            if (adapter != null && mCurrentPage < adapter!!.count) {
                val item = adapter!!.getCurrentItem(mCurrentPage)
                val isFav = item?.isFav ?: false
                if (isFav) {
                    deleteCollection(
                        item?.id,
                        3
                    )
                } else {
                    startActivity(
                        Intent(
                            this@DetailsBookMagSubjectActivity,
                            GalleryTabShoesActivity::class.java
                        )
                    )
                }

            }

        }
        folder_back?.setOnClickListener {
            finish()
        }
        var title = intent?.getStringExtra("title")
        mCollettiooView = findViewById(R.id.like_layout_view)
        education_details_new_title?.setText("$title")
        itemId = intent?.getStringExtra("item_id")
        // Start page, default 0. It is applied only after the pager has an adapter.
        val p = intent?.getIntExtra("position", 0)
        intent?.getStringExtra("shoes_type_book_981")
        isFav = intent?.getBooleanExtra("is_fav", false)
        // Same styling as setCollectionStatus, but nothing is broadcast for the initial state.
        if (isFav ?: false) {
            folder_share?.setText(getResources().getString(R.string.v7_like_fill));
            folder_share?.setTextColor(getResources().getColor(R.color.color_ff3c74))
        } else {
            folder_share?.setText(getResources().getString(R.string.v7_like));
            folder_share?.setTextColor(Color.BLACK)

        }
        // Hides the guide overlay and saves the marker "3" through AdataBeanConver.
        finish_guide?.setOnClickListener {

            guide_container?.setVisibility(View.GONE)

            AdataBeanConver.saveGuideInfo(this@DetailsBookMagSubjectActivity, "3")
        }

        // The empty listener makes the overlay clickable, so it takes the taps meant for the pager
        // underneath while it is shown.
        guide_container?.setOnClickListener {

        }


        // The caller must store the picture list in WeakDataHolder under "itemList" before
        // starting this screen. A missing entry leaves the pager empty.
        val mData = WeakDataHolder.getInstance().getData("itemList") as? ArrayList<InfomationImageListBean.ResultBean.PictureList>
        if (!mData.isNullOrEmpty()) {
            setBookViewPager(mData)
            // ViewPager clamps an index past the last page, so a position larger than the list
            // opens the last picture.
            v7_book_view_pager?.setCurrentItem(p ?: 0)
            ImageZoomScale.getInstance().minScale = 1f
        }


        // Set again outside the branch, so the minimum zoom of 1 also holds when the list is
        // empty.
        ImageZoomScale.getInstance().minScale = 1f

    }

    override fun onResume() {
        super.onResume()
        try {
            // Registers the adapter for zoom-state changes while the screen is visible. If the
            // adapter is still null, the !! throws, the exception is swallowed, and nothing is
            // registered.
            ImageZoomScale.getInstance().addOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Mirrors onResume: unregisters the adapter from ImageZoomScale, with a null adapter
            // ignored the same way.
            ImageZoomScale.getInstance().removeOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {
        }
    }


    /**
     * Builds a DetailData/getPicList request for page `page`, 600 items per page. Tag 100 makes
     * onSuccess rebuild the pager; tag 200 makes it append to the adapter.
     */
    private fun getMagDataFromServer(msg: String, tag: Int) {

        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.func = "getPicList"
        params.params.subject_id = item?.id
        params.params.page_size = "600"
        params.params.p = page.toString() + ""
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, InfomationImageListBean::class.java, tag, msg, this)
    }

    /**
     * 类 描述：设置画板数据
     */
    fun setBookViewPager(list: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
        // Guide visibility comes from one stored string. If it is empty, finish_guide_container is
        // shown. If it is stored without "3", guide_container is shown. If it contains "3",
        // finish_guide_container is hidden; for example, "1,2" shows guide_container.
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_"))) {
            finish_guide_container?.setVisibility(View.VISIBLE)
        } else {
            val string = SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_")
            if (!string.contains("3")) {
                guide_container?.setVisibility(View.VISIBLE)
            } else {
                finish_guide_container?.setVisibility(View.GONE)

            }
        }



        // A new adapter replaces any earlier one, so a tag-100 response discards the pictures
        // shown before it.
        adapter = BookPagerPicAdapter(this, list, isTry ?: "")
        // When the adapter reports a scroll, the pager moves to that page and the counter reads
        // position+1 over the count; position 4 of 10 shows "5/10".
        adapter?.setOnPhotoPagerScrolledListener(object : BookPagerPicAdapter.OnPhotoPagerScrolledListener {
            override fun onPageScrolled(position: Int) {
                try {

                    v7_book_view_pager?.setCurrentItem(position)
                    page_text?.setText((position + 1).toString() + "/" + adapter?.getCount())
                } catch (e: Exception) {
                }


            }

            // Same flow as downLoadPicture: once confirmed, vip_picture is downloaded only when
            // isRight.isRightB is true; otherwise a toast is shown.
            override fun onPageLongPress(get: InfomationImageListBean.ResultBean.PictureList) {
                DialogUtils.showDialog(this@DetailsBookMagSubjectActivity, "", "是否保存图片", false, true, object : DialogOnClickListener {
                    override fun onConfirm() {
                        try {
                            if (get != null && get.isRight != null && get.isRight.isRightB)
                                AsynDownLoagPic(mContext).execute(get.vip_picture);
                            else
                                ToastUtils.showShort("暂无下载权限！")
                        } catch (e: Exception) {
                        }
                    }

                    override fun onCancel() {
                    }
                })
            }


        })
        v7_book_view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Any scroll cancels the pending long-press runnable and clears the click timing, so a
            // swipe never opens the save dialog.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null)
                }
                isDoubleClicks = false
                firstClickTime = 0L
                secondClickTime = 0L;
            }

            // Keeps the counter, mCurrentPage and the like icon in step with the visible page.
            // Because setCurrentCollectionStatus also posts an EventBus message, every page change
            // broadcasts the state of the new picture.
            override fun onPageSelected(position: Int) {

                page_text?.setText((position + 1).toString() + "/" + adapter?.getCount())

                mCurrentPage = position

                if (adapter != null && mCurrentPage < adapter!!.count) {
                    val currentItem = adapter!!.getCurrentItem(mCurrentPage)
                    setCurrentCollectionStatus(currentItem)
                }

            }

            // Each scroll-state change, such as dragging, settling or idle, cancels a pending long
            // press, as onPageScrolled does.
            override fun onPageScrollStateChanged(state: Int) {

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null)
                }
                isDoubleClicks = false
                firstClickTime = 0L
                secondClickTime = 0L;
            }

        })
        // The adapter is set after the listeners. The counter starts at "1/count", and a later
        // setCurrentItem to another page fires onPageSelected, which rewrites it.
        v7_book_view_pager?.adapter = adapter
        page_text?.setText("1/" + adapter?.getCount())
        // Sets the like icon for the page at mCurrentPage, which is 0 on the first build.
        if (this.adapter != null && mCurrentPage < this.adapter!!.count) {
            val picTureDetailListBean = this.adapter!!.getCurrentItem(mCurrentPage)
            setCurrentCollectionStatus(picTureDetailListBean)
        }

    }

    override fun initPresenter() {

    }

    override fun needRegisterEvent(): Boolean {
        return true;
    }

    override fun initView() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_book_vertical_subject_activity_layout
    }

    override fun setActivityPageName(): String {
        return "鞋包-书刊杂志-大图详情"
    }


    /**
     * Routes each response by the tag given when the request was sent; tags not listed here are
     * ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.getTag()) {
            200 -> {
                // Tag 200 appends the page to the existing adapter. An empty or missing list shows
                // a toast and stops.
                val entity = entity as InfomationImageListBean?
                if (entity == null || entity.result == null || entity.result.pic_list == null || entity.result.pic_list.isEmpty()) {
                    ToastUtils.showShort("没有更多数据了哦~")
                    return
                }
                if (adapter != null) {
                    adapter?.addData(entity.result.pic_list)
                }
            }

            // Tag 100 rebuilds the pager with the received list through setBookViewPager.
            100 -> {
                val entity = entity as InfomationImageListBean?
                if (entity == null || entity.result == null || entity.result.pic_list == null || entity.result.pic_list.isEmpty()) {
                    ToastUtils.showShort("没有数据哦~")
                    return
                }
                setBookViewPager(entity.result.pic_list)

            }

            // Subject favourite results; setCollectionStatus updates the label and broadcasts the
            // new state.
            501 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }

            601 -> {
                ToastUtils.showShort("取消收藏成功!");
                setCollectionStatus(false);
            }

            // Picture favourite results change isFav on whichever picture is at mCurrentPage when
            // the response arrives, then refresh its icon and broadcast the change.
            603 -> {
                if (adapter != null && mCurrentPage < adapter!!.count) {
                    val currentItem = adapter!!.getCurrentItem(mCurrentPage)
                    currentItem?.isFav = true
                    setCurrentCollectionStatus(currentItem)
                }
                ToastUtils.showShort("收藏成功");
            }
            604 -> {//删除
                if (adapter != null && mCurrentPage < adapter!!.count) {
                    val currentItem = adapter!!.getCurrentItem(mCurrentPage)

                    currentItem?.isFav = false
                    setCurrentCollectionStatus(currentItem)
                }
                ToastUtils.showShort("取消收藏成功")
            }
        }
    }

    /**
     * 类 描述：设置当期virePage的显示状态
     */
    fun setCurrentCollectionStatus(currentItem: InfomationImageListBean.ResultBean.PictureList?) {

        // A null picture or a null isFav shows the unfilled icon and broadcasts false.
        if (currentItem?.isFav ?: false)
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
        else v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
        val messageBean = MessageBean()
        messageBean.messageType = "refresh_mag_shoes_colletcion"
        messageBean.bloggerImageId = currentItem?.id
        messageBean.collectionOrFocus = currentItem?.isFav ?: false
        EventBus.getDefault().post(messageBean)

    }

    /**
     * 类 描述：设置收藏状态
     */
    fun setCollectionStatus(collection: Boolean) {
        // Styles the subject label, then posts refresh_subject_fav_status with the subject id as
        // the message and "1" or "0" as desc.
        isFav = collection
        if (isFav!!) {
            folder_share?.setText(getResources().getString(R.string.v7_like_fill))
            folder_share?.setTextColor(getResources().getColor(R.color.color_ff3c74))
        } else {
            folder_share?.setText(getResources().getString(R.string.v7_like))
            folder_share?.setTextColor(Color.BLACK)
        }
        val bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = itemId
        if (isFav == true) {
            bean.desc = "1"
        } else {
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean);
    }


    /**
     * The string template turns a null desc into the text "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}");

    }

    /**
     * Only the listed tags show a failure toast; failures of other requests, such as the list
     * loads or tag 603, show nothing.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            501 -> ToastUtils.showShort("收藏失败!")
            503 -> ToastUtils.showShort("收藏失败!")
            601 -> ToastUtils.showShort("取消收藏失败!");
            604 -> ToastUtils.showShort("取消收藏失败!")
        }
    }

    /**
     * Runs on the main thread and handles three message types; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
            val messageItemId = bean.message
            // Applies only when the message id equals the subject's id; desc "1" means favourite,
            // and any other value means not.
            if (TextUtils.equals(messageItemId, item?.id)) {
                val fav = bean.desc;
                if (TextUtils.equals(fav, "1")) {
                    item?.isFav = true
                } else {
                    item?.isFav = false
                }
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_book_subject_position_pic_list")) {
            // Jumps to the page index carried in mPageView, and any exception from the pager is
            // swallowed.
            try {
                v7_book_view_pager?.setCurrentItem(bean.mPageView)
            } catch (e: Exception) {
            }
        } else if (TextUtils.equals(bean.messageType, "on_shoes_gallery_chooesed_767")) {
            // Adds the current picture to favourites, with bloggerImageId from the event as the
            // folder id; the response comes back as tag 603.
            if (adapter != null && mCurrentPage < adapter!!.count) {
                val currentItem = adapter!!.getCurrentItem(mCurrentPage)
                startCollection(currentItem?.id, bean.bloggerImageId, 3);
            }

        }
    }


    /**
     * 收藏
     */
    fun startCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = subject_id
        params.params.type = "2"
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Removes the subject favourite (type "2"). Unlike the add request, it is sent through
     * getInfoMationV7Base.
     */
    fun deletelCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = subject_id
        params.params.type = "2"
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Tracks only single-finger touches whose raw Y lies below the x140 dimension. A press posts a
     * 700 ms runnable; if by then the finger has neither lifted nor moved more than 80 px, and no
     * zoom is running, the save dialog opens for the current picture. For example, holding still
     * from t=0 opens it at t=700, while lifting at t=300 sets isUp, so the runnable only resets
     * the state.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val yScreen = ev?.getRawY();

        val pointerCount = ev?.getPointerCount() ?: 0
        val ymin = resources.getDimension(R.dimen.x140)
        PrintlnUtils.pringLog("dispatchTouchEvent-->ys  $yScreen");
        PrintlnUtils.pringLog("dispatchTouchEvent-->yx    ymin-->$ymin");
        // Only single-finger touches below the title area are tracked for long press / double click
        if ((yScreen ?: 0f) > ymin && pointerCount == 1) {
            when (ev?.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev?.getRawX()!!
                    startY = ev?.getRawY()!!
                    isUp = false
                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  " + "secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)
                    if (firstClickTime == 0L && secondClickTime == 0L) {
                        firstClickTime = System.currentTimeMillis()
                        // Clears any earlier runnable so only one long-press check is pending at a
                        // time.
                        mHandler.removeCallbacksAndMessages(null)
                        val pCount = pointerCount
                        mHandler.postDelayed({
                            PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  01");
                            if (!isUp) {
                                //保存
                                PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 " + "长按");
                                firstClickTime = 0L
                                secondClickTime = 0L
                                isDoubleClicks = false
                                // pCount is captured when the press starts; the gate above already
                                // requires it to be 1.
                                if (pCount == 1) {
                                    if (!ImageZoomScale.getInstance().isZooming()) {
                                        if (adapter != null) {
                                            val currentItem = adapter?.getCurrentItem(mCurrentPage)
                                            if (currentItem != null) {
                                                downLoadPicture(currentItem)
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!isDoubleClick()) {
                                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 " + "点击");
                                }
                                isDoubleClicks = false
                                firstClickTime = 0L
                                secondClickTime = 0L
                            }
                        }, 700);
                    } else {
                        PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03  " + "secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)
                        secondClickTime = System.currentTimeMillis()
                        // A second press less than 500 ms after the first counts as a double
                        // click; that branch only logs.
                        stillTime = secondClickTime - firstClickTime
                        if (stillTime < 500) {
                            PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 " + "双击");
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    moverX = ev?.getRawX()!!
                    moveY = ev?.getRawY()!!
                    // Movement is measured in raw screen pixels on each axis. With startY 500 and
                    // moveY 590, the difference of 90 exceeds 80, so the press no longer counts as
                    // a long press.
                    if (Math.abs(moveY - startY) > 80 || Math.abs(moverX - startX) > 80) {
                        isUp = true;
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isUp = true
                    isDoubleClicks = false
                    firstClickTime = 0L
                    secondClickTime = 0L;
                }
            }
        }
        // ImageZoomScale sees every event first; when it returns true, the activity's normal
        // dispatch is skipped.
        return ImageZoomScale.getInstance().dispatchTouchEvent(ev!!, this) || super.dispatchTouchEvent(ev);
    }

    /**
     * Asks for confirmation, then downloads vip_picture only if the picture's isRight.isRightB is
     * true; otherwise a toast says there is no permission.
     */
    fun downLoadPicture(get: InfomationImageListBean.ResultBean.PictureList) {
        DialogUtils.showDialog(this@DetailsBookMagSubjectActivity, "", "是否保存图片", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                try {
                    if (get != null && get.isRight != null && get.isRight.isRightB)
                        AsynDownLoagPic(mContext).execute(get.vip_picture);
                    else
                        ToastUtils.showShort("暂无下载权限！")
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * 收藏
     */
    fun startCollection(picTureId: String?, fold_id: String, detailType: Int) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = picTureId
        if (detailType == 18) {
            params.params.type = "3"
        } else {
            params.params.type = "3"
        }
        params.params.pic_folder_id = fold_id
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, 603, "1", this)
    }

    /**
     * Removes a picture favourite of type "3", always with tag 604, which onSuccess handles by
     * clearing isFav on the current picture.
     */
    fun deleteCollection(picTureId: String?, detailType: Int) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = picTureId
        if (detailType == 18) {
            params.params.type = "3"
        } else {
            params.params.type = "3"
        }
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, 604, "1", this)
    }

}
