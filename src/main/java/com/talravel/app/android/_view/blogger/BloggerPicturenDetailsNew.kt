/*
 * Shows a full-screen, vertically paging list of blogger images. From this list the user can
 * collect or uncollect the image on screen, save it, or report it. initView takes the image list
 * left in WeakDataHolder under "BloggetRec" and the start index from the intent. initData relies
 * on that list to build the RecyclerView, the like button and the save/report popup. mCurrentPage
 * is the shared state: it starts at the intent's index, moves whenever a scroll settles, and is
 * read by every collect, save and report action. Collecting a new image is a round trip:
 * doCollection opens a gallery picker, and the request is only sent when scanModeMessage later
 * receives a matching EventBus MessageBean.
 */
package com.talravel.app.android._view.blogger

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.adapter.BloggerMaxImageAdapterTopic
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.QRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BloggerPicturenDetailsNew : BaseActivity() {
    /**
     * Index into the adapter's data of the image now on screen. Every action checks it against the
     * adapter's data size before reading an item.
     */
    private var mCurrentPage = 0
    private var mMaxAdapter: BloggerMaxImageAdapterTopic? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Assigned only when the held list is non-empty; while it stays null, initData builds no list.
     */
    private var mDataList: ArrayList<BloggerTagBean.ResultBean>? = null
    /**
     * Read from the "type" extra (default 0), handed to the adapter and copied into blogger_type
     * of every refresh message this screen posts.
     */
    private var mType = 0

    override fun initView() {
        val intent = intent
        if (intent != null) {
            // The position arrives as a String extra; "3" parses to page 3, while null or
            // non-numeric text throws, is swallowed at 66, and leaves mCurrentPage at 0.
            val position = intent.getStringExtra("position")
            mType = intent.getIntExtra("type", 0)
            val data = WeakDataHolder.getInstance().getData("BloggetRec")
            // Anything that is not an ArrayList, including nothing at all, becomes an empty list,
            // so the size check below covers both cases.
            val dataList = data as? ArrayList<BloggerTagBean.ResultBean> ?: ArrayList()
            PrintlnUtils.pringLog("mDataList---" + dataList.size)

            // With no images, the method returns here: mDataList stays null, the back button gets
            // no listener and the holder is not cleared.
            if (dataList.size < 1) return
            try {
                mCurrentPage = Integer.parseInt(position)
            }catch (e:Exception){}
            mDataList = dataList
            findViewById<FontIconView>(R.id.v7_2_single_back)?.setOnClickListener { finish() }
            // The list is already referenced by mDataList, so clearing the holder does not lose
            // it.
            WeakDataHolder.getInstance().clearData()
        }

    }

    override fun initPresenter() {

    }

    override fun initData() {
        PrintlnUtils.pringLog("mDataList---" + mDataList?.size)
        if (mDataList != null && !mDataList!!.isEmpty())
            setBloggerDetails(mDataList!!)
        // The popup is built even without images, so the share button at 83 always has a popup to
        // show.
        initPopupWindow()
        findViewById<FontIconView>(R.id.folder_share_s)?.setOnClickListener {
            startSavaPicOrJuBao()
        }
        findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setOnClickListener {
            val userInfo = AppManager.getInstance().userInfo
            // A logged-out user is sent to login and no collection request or picker is started.
            if (!userInfo.isLogin) {
                CheckPowerUtils.startLoginActivity(-1, mContext, null)
                return@setOnClickListener
            }
            doCollection()
        }
    }

    private fun doCollection() {
        // Guards against an index beyond the adapter's data, e.g. a start position larger than the
        // list.
        if (mMaxAdapter != null && mCurrentPage < mMaxAdapter!!.data.size) {
            val item = mMaxAdapter!!.data[mCurrentPage]
            // pic_follow "1" marks the image as collected; this branch sends the same
            // collectionBloggerPic request that scanModeMessage sends to collect, and only the
            // local state, icon, toast and message flag differ.
            if (TextUtils.equals(item.pic_follow, "1")) {//取消收藏
                val params = Params.createParams()
                params.add("img_id", item.id)
                HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                        .collectionBloggerPic(params.params).let {
                            ProxyRetrefit.getInstance().postParamsNoToast(mContext, it, BaseResponse::class.java, 100, "1",
                                    object : StringCallBackListener<BaseResponse> {
                                        override fun onSuccess(entity: BaseResponse?, json: String?) {

                                            findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like)
                                            // Updating the item itself keeps the scroll listener
                                            // and the next tap consistent with the new state.
                                            item.pic_follow = "0"
                                            ToastUtils.showShort("取消收藏成功~")
                                            // Broadcasts the change with collectionOrFocus false,
                                            // the blogger id as message and the image id, for
                                            // other screens subscribed to
                                            // "refresh_blogger_collection".
                                            val messageBean = MessageBean()
                                            messageBean.messageType = "refresh_blogger_collection"
                                            messageBean.message = item.blogger_id
                                            messageBean.collectionOrFocus = false
                                            messageBean.blogger_type = mType
                                            messageBean.bloggerImageId = item.id
                                            EventBus.getDefault().post(messageBean)
                                        }

                                        override fun onNetError(tag: Int, desc: String?) {
                                            ToastUtils.showShort("取消收藏失败~")

                                        }

                                        override fun onServerError(tag: Int, desc: String?) {

                                            ToastUtils.showShort("取消收藏失败~")

                                        }
                                    })
                        }
            } else {//图片收藏
                // Not yet collected: opens MyGalleryCollectionActivity with the image id; the
                // actual request is sent in scanModeMessage.
                val intent = Intent(mContext, MyGalleryCollectionActivity::class.java)
                intent.putExtra("msg_inspirt_choose_gallery", "msg_blogger_choose_gallery")
                intent.putExtra("msg_blogger_choose_gallery_page", item.id)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Delivered on the main thread, so the view updates in the callbacks run there; receiving
     * relies on needRegisterEvent returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Reacts only to "msg_blogger_choose_gallery" events with a non-empty message while a
        // valid current item exists.
        if (TextUtils.equals(bean.messageType, "msg_blogger_choose_gallery") && !TextUtils.isEmpty(bean.message) && mMaxAdapter != null && mCurrentPage < mMaxAdapter!!.data.size) {
            val item = mMaxAdapter!!.data[mCurrentPage]
            // The event's image id must equal the image on screen; if the user has paged to
            // another image meanwhile, the event is ignored.
            if (TextUtils.equals(bean.bloggerImageId, item.id)) {
                val params = Params.createParams()
                params.add("img_id", bean.bloggerImageId)
                HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                        .collectionBloggerPic(params.params).let {
                            ProxyRetrefit.getInstance().postParamsNoToast(mContext, it, BaseResponse::class.java, 100, "1",
                                    object : StringCallBackListener<BaseResponse> {
                                        override fun onSuccess(entity: BaseResponse?, json: String?) {
                                            // Marks the item collected before updating the icon,
                                            // so later scroll-idle checks show the red icon.
                                            item.pic_follow = "1"
                                            findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like_red)
                                            val messageBean = MessageBean()
                                            messageBean.messageType = "refresh_blogger_collection"
                                            messageBean.message = item.blogger_id
                                            messageBean.collectionOrFocus = true
                                            messageBean.blogger_type = mType
                                            messageBean.bloggerImageId = item.id
                                            EventBus.getDefault().post(messageBean)
                                            ToastUtils.showShort("图片收藏成功~")
                                        }

                                        override fun onNetError(tag: Int, desc: String?) {
                                            ToastUtils.showShort("图片收藏失败~")

                                        }

                                        override fun onServerError(tag: Int, desc: String?) {

                                            ToastUtils.showShort("图片收藏失败~")
                                        }
                                    })
                        }
            }
        }
    }

    private fun startSavaPicOrJuBao() {
        if (mPopupWindow != null) {
            // With NO_GRAVITY the x/y values are offsets from the screen's top-left. At density 3
            // on a 1080px screen, x = 1080 - 324 (108dp width) - 30 = 726 and y = 142 + 90 = 232.
            mPopupWindow!!.showAtLocation(findViewById<View>(R.id.folder_share_s), Gravity.NO_GRAVITY,
                    ScreenUtils.getScreenWidth() - mPopupWindow!!.width - SizeUtils.dp2px(10f),
                    142 + SizeUtils.dp2px(30f))
        }
    }

    private fun setBloggerDetails(data: ArrayList<BloggerTagBean.ResultBean>) {
        val linearLayoutManager = LinearLayoutManager(this)
        // Vertical scrolling combined with the PagerSnapHelper below gives page-by-page vertical
        // paging.
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<QRecyclerView>(R.id.page_recycler)?.layoutManager = linearLayoutManager
        findViewById<QRecyclerView>(R.id.page_recycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // When scrolling settles, the first visible item becomes the current page and
                    // the like icon is synced to its pic_follow.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lin = layoutManager
                            lin.findLastVisibleItemPosition()
                            val firstItemPosition = lin.findFirstVisibleItemPosition()
                            try {
                                // Out-of-range positions are skipped, including -1 when nothing is
                                // visible; any exception here is swallowed, leaving the previous
                                // page and icon unchanged.
                                if (mMaxAdapter != null && firstItemPosition < mMaxAdapter!!.data.size) {
                                    val item = mMaxAdapter!!.data[firstItemPosition]
                                    mCurrentPage = firstItemPosition
                                    if (TextUtils.equals(item.pic_follow, "1")) {
                                        findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like_red)
                                    } else {
                                        findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                PrintlnUtils.pringLog("onPageScroll----> onScrolled  $dx   $dy")
            }
        })
        // The adapter holds the same list instance as mDataList, so pic_follow changes made
        // through mMaxAdapter.data are visible through both.
        mMaxAdapter = BloggerMaxImageAdapterTopic(R.layout.v7_4_4_blogger_max_image_item_layout, data,mType)
        findViewById<QRecyclerView>(R.id.page_recycler)?.adapter = mMaxAdapter

        // Makes a fling stop with one item snapped into place rather than scrolling freely.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(findViewById(R.id.page_recycler))
        PrintlnUtils.pringLog("mDataList---setBloggerDetails   " + data.size)
        // Page 0 is already the top, so a jump is only needed for a later start index.
        if (mCurrentPage > 0) {
            findViewById<QRecyclerView>(R.id.page_recycler)?.scrollToPosition(mCurrentPage)
        }


        // The scroll listener updates the icon only when a scroll settles, so the icon for the
        // start page is set here directly.
        if (mMaxAdapter != null && mCurrentPage < mMaxAdapter!!.data.size) {
            val item = mMaxAdapter!!.data[mCurrentPage]
            mCurrentPage = mCurrentPage
            if (TextUtils.equals(item.pic_follow, "1")) {
                findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like_red)
            } else {
                findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.blogger_like)
            }
        }


    }

    private fun initPopupWindow() {
        val view = LayoutInflater.from(this).inflate(R.layout.blogger_popup_layout, null)
        // Row for saving the image; shareQQZone below is the report row.
        val shareQQ = view.findViewById<RelativeLayout>(R.id.blogger_image_save)
        val shareQQZone = view.findViewById<RelativeLayout>(R.id.blogger_ju_bao)
        shareQQ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mPopupWindow != null) {
                    mPopupWindow!!.dismiss()
                }
                // Without storage permission the click ends after dismissing the popup.
                if (!AndPermissionUtils.checkStorgePermission(this@BloggerPicturenDetailsNew, true, this@BloggerPicturenDetailsNew))
                    return
                val userInfo = AppManager.getInstance().userInfo
                // Download is refused when the trial flag is set or the blogger right is missing;
                // only a user with the right and no trial flag gets past.
                if (userInfo.isHasBloggerRightTry || !AppManager.getInstance().userInfo.isHasBloggerRight) {
                    ToastUtils.showShort("您的账号权限不足，无法下载~")
                    return
                }
                if (mMaxAdapter != null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size) {
                    val entity = mMaxAdapter!!.getItem(mCurrentPage)
                    val tempMap: MutableMap<String, String?>? = mMaxAdapter?.imgMap
                    // URL choice: an empty or null imgMap, an id not in the map, or an empty
                    // mapped value all fall back to img_url; only a non-empty mapped value for
                    // this image's id is downloaded instead.
                    if (tempMap == null || tempMap.isEmpty()) {
                        AsynDownLoagPic(this@BloggerPicturenDetailsNew).execute(entity?.img_url)
                        PrintlnUtils.pringLog("downLoadURL---->0 " + entity?.img_url)
                    } else {
                        if (tempMap.containsKey(entity?.id)) {
                            val urlNew = tempMap[entity?.id]
                            if (TextUtils.isEmpty(urlNew)) {
                                AsynDownLoagPic(this@BloggerPicturenDetailsNew).execute(entity?.img_url)
                                PrintlnUtils.pringLog("downLoadURL---->1 " + entity?.img_url)
                            } else {
                                AsynDownLoagPic(this@BloggerPicturenDetailsNew).execute(urlNew)
                                PrintlnUtils.pringLog("downLoadURL---->2 " + urlNew)
                            }
                        } else {
                            AsynDownLoagPic(this@BloggerPicturenDetailsNew).execute(entity?.img_url)
                            PrintlnUtils.pringLog("downLoadURL---->3 " + entity?.img_url)
                        }
                    }
                }
            }
        })

        shareQQZone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mPopupWindow != null) {
                    mPopupWindow!!.dismiss()
                }
                reportBlogger()
            }
        })

        // Fixed 108dp by 86dp size; the same width is used to place the popup in
        // startSavaPicOrJuBao.
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(108f), SizeUtils.dp2px(86f))
        // Focusable plus outside-touchable plus a background drawable lets a tap outside the popup
        // dismiss it.
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow!!.update()
        mPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
            }
        })
    }

    private fun reportBlogger() {
        // The window is sized and given its content after show(), replacing the dialog's own
        // layout with the report layout at a 200dp width.
        val mAlertDialog = AlertDialog.Builder(this).create()
        mAlertDialog.show()
        mAlertDialog.setCanceledOnTouchOutside(true)
        mAlertDialog.setCancelable(true)
        val window = mAlertDialog.window
        window.setLayout(SizeUtils.dp2px(200f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setContentView(R.layout.blogger_report_popup_layout)

        // Each of the five rows dismisses the dialog and sends its own fixed reason text as the
        // report content.
        val soild1 = window.findViewById<TextView>(R.id.laji_ads)
        val soild2 = window.findViewById<TextView>(R.id.seqing_msg)
        val soild3 = window.findViewById<TextView>(R.id.minga_msg)
        val soild4 = window.findViewById<TextView>(R.id.saorao_msg)
        val soild5 = window.findViewById<TextView>(R.id.qita_msg)
        soild1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                startReportToServer("垃圾广告")
            }
        })
        soild2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                startReportToServer("淫秽色情")
            }
        })
        soild3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                startReportToServer("敏感信息")
            }
        })
        soild4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                startReportToServer("骚扰")
            }
        })
        soild5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                startReportToServer("其他")
            }
        })
    }

    /**
     * Sends the reason as "content"; "img_id" is added only when a valid current item exists,
     * otherwise the report is sent without it.
     */
    private fun startReportToServer(s: String) {
        val params = Params.createParams()
        params.add("content", "" + s)
        if (mMaxAdapter != null && mCurrentPage != -1 && mCurrentPage < mMaxAdapter!!.data.size) {
            val entity = mMaxAdapter!!.getItem(mCurrentPage)
            // Reports use the item's img_id field, while collection requests use its id field.
            params.add("img_id", "" + entity?.img_id)
        }
        val service = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java)
        val call = service.reportBloggerImage(params.params)
        // Unlike the collection requests, this uses postParams rather than postParamsNoToast.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String) {
                ToastUtils.showShort("举报提交失败,请检查你的网络!")
            }

            override fun onServerError(tag: Int, desc: String) {
                // Server errors show the server's own description text.
                ToastUtils.showShort("" + desc)
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                ToastUtils.showShort("您的举报提交成功,我们会尽快审核确认!")
            }
        })

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_4_bloggger_details_pic_topic
    }

    /**
     * Returning true is what lets scanModeMessage receive the gallery-choice events.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    protected fun needRegistEventBus(): Boolean {
        return true
    }

}
