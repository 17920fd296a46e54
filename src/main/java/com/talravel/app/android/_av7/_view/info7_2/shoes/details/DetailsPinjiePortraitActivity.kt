/*
 * Shows one item passed in the intent as a paged set of pictures, with a tag strip, a grid of
 * attached pictures below and a recommendation footer, plus share and favourite actions in a
 * popup. initData reads the intent and asks the presenter for the page list. The presenter answers
 * through the ViewInfo callbacks: setViewPagerAdapterAndTag builds the pager and tags, flattens
 * every page's small pictures into listData and indexList, and requests the attached pictures for
 * the current page. Those arrive in setAttachPictureList and setRecommentList, which share page,
 * mCurrentId and hasAttach with the page-change and load-more listeners. Touch hit tests on a page
 * open the picture viewer or a save dialog.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PinJiePicShoesContract
import com.talravel.app.android._av7._presenter.PinJiePicShoesPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PinJiePagerAdapter
import com.talravel.app.android._av7.adapter.PinJieTagAdapter
import com.talravel.app.android._av7.adapter.PinjieAttachAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's ViewInfo callbacks, so the presenter drives most UI updates by
 * calling back into this activity.
 */
class DetailsPinjiePortraitActivity : BaseActivity(), PinJiePicShoesContract.ViewInfo {

    /**
     * Created in initPresenter. Every use goes through ?., so any request made before it exists is
     * silently skipped.
     */
    private var presenter: PinJiePicShoesPresenter? = null
    /**
     * Set in initView; initKtListener writes the item title into it and again through a fresh
     * findViewById on the same id.
     */
    private var titltBar: SkipTextView? = null

    /**
     * Index of the pager page last reported by onPageSelected; public and written only there.
     */
    var mCurrentPage = 0

    override fun initPresenter() {
        presenter = PinJiePicShoesPresenter(this, this)
    }

    override fun initView() {
        titltBar = findViewById(R.id.education_details_new_title)

    }

    /**
     * Bean read from the "item" extra. It supplies the id, title, favourite flag and share fields,
     * and is handed on to the landscape screen and the picture viewer.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var mChanelId: String? = ""
    //是否是免费试看数据
    private var isTry: String = ""

    private var type: String = "0"

    /**
     * Id of the bean on the selected pager page; used to filter attached-picture requests and sent
     * to the viewer as MOTO_ID.
     */
    private var mCurrentId: String? = ""
    private var recommentKey: String = ""

    /**
     * Set to true after a recommendation list arrives and back to false after an attached-picture
     * list arrives.
     */
    private var loadRecommend = false
    /**
     * Decides whether the popup's favourite button adds or removes the item. setCollectionStatus
     * keeps it in step with item.isFav.
     */
    private var mCollectionStatus = false

    var tagAdapter: PinJieTagAdapter? = null
    /**
     * Built by initPopupWindow at the end of initKtListener, which is why the more button checks
     * for null before showing it.
     */
    private var mPopupWindow: PopupWindow? = null
    private var shareIcon: FontIconView? = null
    private var collectionIcon: FontIconView? = null
    private var collectionText: TextView? = null

    /**
     * Wires the whole screen from the intent extras. If item is null, a toast is shown and no
     * listener, request or popup is set up.
     */
    @SuppressLint("WrongConstant")
    fun initKtListener() {
        StatusBarUtil.setLightMode(this)

        item = intent?.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        mChanelId = intent?.getStringExtra("channel")

        if (null == item) {
            ToastUtils.showShort("出错了")
            return
        }

        // A missing favourite flag counts as not favourited.
        mCollectionStatus = item?.isFav ?: false

        LogUtils.e("type --->" + type)


        // subjectId keys every attachment and favourite request made later, so it has to be set
        // before those listeners can fire.
        subjectId = item?.id ?: ""
        recommentKey = item?.commend_column ?: ""
        titltBar?.text = item?.title + ""

        // First request. Its result comes back through setViewPagerAdapterAndTag.
        presenter?.getMonTageList(item?.id ?: "", 100, "-1", "0")

        findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_more_more)
        findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        // x is the screen width minus the popup width minus 10dp, which keeps the popup's right
        // edge 10dp from the screen edge. For example, on a 1080px screen at density 3, 1080 - 294
        // - 30 gives x = 756. y is 30dp plus a fixed 102px.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            if (null != mPopupWindow) {
                mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share),
                        Gravity.NO_GRAVITY,
                        ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?: 0) - SizeUtils.dp2px(10f),
                        SizeUtils.dp2px(30f) + 102)

            }
        }



        // Keeps the pager height, the description, the tag strip and the attached-picture grid in
        // step with the page on show.
        findViewById<ViewPager>(R.id.v7_pinjie_big_vg)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Any change in scroll state drops every pending callback and message on mHandler,
                // so queued work does not run during a swipe.
                mHandler?.removeCallbacksAndMessages(null)

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Same clearing on every scroll step while the pager moves.
                mHandler?.removeCallbacksAndMessages(null)

            }

            // Each new page restarts attachment paging at 1 and re-enables load-more, which
            // setRecommentList may have turned off.
            override fun onPageSelected(position: Int) {
                page = 1
                findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableLoadMore(true)
                //重点
                mCurrentPage = position
                PrintUtilsJava.pringtLog("onPageSelected---02 00  >  " + mCurrentPage + "  " + pageAdapter?.heightMap?.containsKey(position.toString()))

                // Heights are stored under the position as a string. Only values above 50 are
                // applied: a stored 900 makes the pager 900px tall, while a stored 40 leaves its
                // current height in place.
                if (pageAdapter?.heightMap?.containsKey(position.toString()) ?: false) {
                    var height = pageAdapter?.heightMap?.get(position.toString()) ?: 0

                    if (height > 50) {
                        val group = findViewById<ViewPager>(R.id.v7_pinjie_big_vg)
                        var params = group?.layoutParams
                        PrintUtilsJava.pringtLog("onPageSelected---01  >  " + height + "  " + params?.height)

                        params?.height = height
                        group?.layoutParams = params
                    }
                }

                // An index missing from mDataList throws here and is swallowed, which skips the
                // tag highlight and the attachment request for that page.
                try {
                    findViewById<TextView>(R.id.v7_pinjie_text)?.text = mDataList?.get(position)?.description + ""
                    mCurrentId = mDataList?.get(position)?.id

                    tagAdapter?.addPosition(position)
                    findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.smoothScrollToPosition(position)


                    // page was just reset, so this fetches the first page of attachments for the
                    // new id.
                    presenter?.getNotMonTageList(subjectId, mCurrentId, 200, "-1", page)

                } catch (e: Exception) {
                }
            }
        })

        // Pull-to-refresh is off; the layout is used only for loading more attachments.
        findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(p0: RefreshLayout?) {
            }

            override fun onLoadMore(p0: RefreshLayout?) {
                // page is incremented before the request, so the first load-more asks for page 2.
                page++
                presenter?.getNotMonTageList(subjectId, mCurrentId, 300, "-1", page)
            }
        })


        findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.setNestedScrollingEnabled(false)

        AdataBeanConver.caculateDataInfo(this, item?.id ?: "", "2")

        findViewById<SkipTextView>(R.id.education_details_new_title)?.setText(item?.title + "")

        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Switches to the landscape screen with the same item and channel, then finishes so only
        // one of the two screens stays open.
        findViewById<FontIconView>(R.id.change_to_land_scape)?.setOnClickListener {
            var intent = Intent()
            intent.setClass(this@DetailsPinjiePortraitActivity, DetailsPinjieLandScapeActivityNew::class.java)
            intent.putExtra("item", item)
            intent.putExtra("channel", mChanelId)
            startActivity(intent)
            finish()
        }

        initPopupWindow()

    }

    override fun initData() {
        initKtListener()
        // Records "0" under the portrait/landscape mode key each time this screen initialises.
        SharedPrefsUtils.setString("pin_jie_portrait_or_land_scape_look_mode", "0")
    }


    /**
     * Builds the share/favourite popup. Note that the shareIcon field holds the view with the
     * collection_icon id, which is the one setCollectionIcon recolours.
     */
    private fun initPopupWindow() {
        var shareView = LayoutInflater.from(this).inflate(R.layout.v7_share_colletcion_layout_land_scape, null)

        val share = shareView.findViewById<RelativeLayout>(R.id.share)

        shareIcon = shareView.findViewById<FontIconView>(R.id.collection_icon)

        val colletion = shareView.findViewById<RelativeLayout>(R.id.colletion)

        // Safe to call before the popup exists, because shareView is already inflated.
        setCollectionIcon()

        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != mPopupWindow) {
                    if (null != mPopupWindow) {
                        mPopupWindow?.dismiss()
                    }
                }
                // Share dismisses the popup first, then opens the share sheet over the root
                // layout.
                showShareWindow(findViewById<CoordinatorLayout>(R.id.root_find_page), 3)
            }
        })

        // Favourite dismisses the popup, then adds or removes the item depending on
        // mCollectionStatus. The outcome comes back through setCollectionStatus.
        colletion.setOnClickListener {
            if (null != mPopupWindow) {
                if (null != mPopupWindow) {
                    mPopupWindow?.dismiss()
                }
            }
            if (!mCollectionStatus) {
                presenter?.startCollection(subjectId, 500, "-1")
            } else {
                presenter?.deletelCollection(subjectId, 600, "-1")
            }
        }

        // The popup is 98x86dp. Being focusable and outside-touchable with a background drawable
        // lets a tap outside it dismiss it.
        mPopupWindow = PopupWindow(shareView, SizeUtils.dp2px(98f), SizeUtils.dp2px(86f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener { }
    }

    /**
     * Reads item.isFav rather than mCollectionStatus, so callers must update the item before
     * calling it, as setCollectionStatus does.
     */
    fun setCollectionIcon() {
        if (item?.isFav == true) {
            shareIcon?.text = resources.getString(R.string.v7_like_fill)
            shareIcon?.setTextColor(Color.parseColor("#ff3c74"))
        } else {
            shareIcon?.text = resources.getString(R.string.v7_like)
            shareIcon?.setTextColor(Color.BLACK)
        }
    }

    /**
     * Holds heightMap, the per-page heights that onPageSelected applies to the pager.
     */
    private var pageAdapter: PinJiePagerAdapter? = null

    /**
     * Maps a touch point into image coordinates through the inverse of the view's image matrix.
     * For example, if the matrix scales by 2, a touch at (400, 200) becomes (200, 100). The result
     * is only logged.
     */
    private fun onSingleTop(event: MotionEvent, img: SimpleDraweeView) {
        //第一层，原控件的坐标信息
        val x = event.x
        val y = event.y
        //第二层，图片的坐标信息
        val imgPoint = FloatArray(2)
        //获得SimpleDraweeView缩放之后的 Matrix 信息
        val matrix = img.imageMatrix
        //Matrix中含有变化矩阵的逆信息，然后
        val tempMatrix = Matrix()
        //将关系层层映射，既（原第一层 -> 第二层）
        matrix.invert(tempMatrix);
        tempMatrix.mapPoints(imgPoint, floatArrayOf(x, y))


        //转换为 int，得到最终坐标
        val finalX = (imgPoint[0]).toInt()
        val finalY = (imgPoint[1]).toInt()


        PrintlnUtils.pringLog("pageAdapter-->05   " + finalX + "    " + finalY)

    }

    /**
     * The page list from the last setViewPagerAdapterAndTag call, indexed by pager position.
     */
    private var mDataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>? = null

    /**
     * Builds the pager and tag strip from the page list, and appends each page's small pictures to
     * listData and their ids to indexList in the same order.
     */
    override fun setViewPagerAdapterAndTag(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        LogUtils.e("setViewPagerAdapterAndTag---->" + list.size)

        mDataList = list
        pageAdapter = PinJiePagerAdapter(this, list, isTry)
        pageAdapter?.setPinJieOnTouchListener(PinJieTouchListener(this))
        findViewById<ViewPager>(R.id.v7_pinjie_big_vg)?.adapter = pageAdapter
        findViewById<TextView>(R.id.v7_pinjie_text)?.text = mDataList?.get(0)?.description + ""
        if (list?.isNotEmpty() == true) {
            for (i in list) {
                val pic = i.mtg_pic
                if (pic != null && pic.isNotEmpty()) {
                    var picSize = pic.size

                    for (j in 0 until picSize) {
                        val pictureBean = pic.get(j)
                        // Pictures keep their own titles when the page title is empty. Otherwise a
                        // page titled "A" with 3 pictures labels them "A 3 - 1", "A 3 - 2" and "A
                        // 3 - 3", and a page with one picture uses "A" unchanged.
                        if (!TextUtils.isEmpty(i.title)) {
                            if (pic.size > 1) {
                                pictureBean.title = i.title + " " + pic.size + " - " + (j + 1)
                            } else {
                                pictureBean.title = i.title
                            }
                        }
                        listData.add(pictureBean)

                        indexList.add(pictureBean.id)
                    }

                }
            }
        }


        // Shares the page list with the pager, so a tag's position is a pager position. Setting
        // currentItem triggers onPageSelected.
        tagAdapter = PinJieTagAdapter(R.layout.v7_item_info_tag_layout, list)
        tagAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                try {
                    findViewById<ViewPager>(R.id.v7_pinjie_big_vg)?.currentItem = position
                } catch (e: Exception) {
                }
            }
        })
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.adapter = tagAdapter

        // ViewPager does not call onPageSelected for the first page when an adapter is set, so the
        // first attachment request is made here.
        mCurrentId = mDataList?.get(0)?.id

        try {
            presenter?.getNotMonTageList(subjectId, mCurrentId, 200, "-1", page)
        } catch (e: Exception) {
        }

    }

    /**
     * Created on the first attached-picture list and reused after that, so later lists only add or
     * replace data.
     */
    private var adapter: PinjieAttachAdapter? = null

    /**
     * Registered because needRegisterEvent returns true. It handles only
     * "refresh_image_fav_status", with message as the picture id and desc as the new state. The
     * "refresh_subject_fav_status" events that setCollectionStatus posts are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean?.messageType, "refresh_image_fav_status")) {
            val id = bean?.message
            val fav = bean?.desc

            if (!TextUtils.isEmpty(id)) {
                adapter?.upDateItemStatus(id, fav)
            }
        }
    }

    /**
     * Records whether the attachment header is shown. It controls the footer's bottom line and app
     * bar scrolling in setEmptyList.
     */
    private var hasAttach = false

    /**
     * The header is hidden only for an empty first page. An empty load-more page keeps what was
     * already shown.
     */
    override fun setAttachPictureList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, attachPic: String, loadMore: Boolean) {
        loadRecommend = false

        if (list?.isEmpty() == true && !loadMore) {
            findViewById<LinearLayout>(R.id.v7_attach_header)?.visibility = View.GONE
            hasAttach = false
        } else {
            findViewById<LinearLayout>(R.id.v7_attach_header)?.visibility = View.VISIBLE
            hasAttach = true
        }

        mCount = attachPic
        if (null == adapter) {
            // The first call sets up a two-column staggered grid and the click handler.
            var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.layoutManager = manager
            adapter = PinjieAttachAdapter(R.layout.v7_item_pinjie_attach_layout, list)
            adapter?.setOnEnterDetailsClickedListener(object : PinjieAttachAdapter.OnEnterDetailsClickedListener {
                override fun onIEnterDetailsClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int) {

                    if (list.isEmpty()) {
                        return
                    }
                    // The tapped list goes to the viewer through WeakDataHolder under
                    // "FolderSubject", with the position, page and count passed as extras.
                    val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("detail_type", 18)
                    intent.putExtra("channel", item?.channel + "")
                    intent.putExtra("page", page)
                    intent.putExtra("pic_count", list.size)
                    intent.putExtra("MOTO_ID", mCurrentId)

                    if (TextUtils.equals(isTry, "1")) {
                        intent.putExtra("is_try", "1")
                    } else {
                        intent.putExtra("is_try", "0")
                    }
                    intent.putExtra("item", item as Serializable)
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    startActivity(intent)

                    LogUtils.e("onIEnterDetailsClicked--->" + position + "    " + list.size)
                }
            })
            findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.adapter = adapter

            // Zeroing the animator durations stops addData and setNewData from animating items.
            cleanRecyclerAnimation(findViewById(R.id.v7_pinjie_recy))

            findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.addItemDecoration(PinjieAttachItemDecoration())


        } else {
            // Removes the recommendation footer, which setRecommentList adds back after
            // attachments load.
            adapter?.removeAllFooterView()
            if (loadMore) {
                adapter?.addData(list)
            } else {
                adapter?.setNewData(list)
            }
        }

        // An empty first page pins the app bar. Otherwise scrolling turns on when page*16 is at
        // least the list size: page 1 with 10 items gives 16 >= 10, so scrolling starts, while
        // page 1 with 20 items leaves the flags as they are.
        if (list.isEmpty() && !loadMore) {
            stopScrolling()
        } else {
            if (page * 16 >= list.size) {
                startScrolling()
            }
        }

    }

    /**
     * Built once from the first non-empty recommendation list and re-added on later calls.
     */
    private var recommendFootView: FolderRecommondView? = null
    /**
     * Groups with a null or empty list are dropped. If none remain, no footer is made and
     * load-more stays on. Adding the footer turns load-more off until the next page change.
     */
    override fun setRecommentList(result: ArrayList<RecommendBean.ResultBean>) {
        loadRecommend = true

        if (recommendFootView == null) {
            var list = ArrayList<RecommendBean.ResultBean>()
            result?.let {
                for (i in it) {
                    if (i.list != null && i.list.size > 0) {
                        list.add(i)
                    }

                }
            }
            if (list.isNotEmpty()) {
                TextUtils.equals(isTry, "1")
                recommendFootView = FolderRecommondView(this, list, "5", mChanelId)

                // The bottom line is shown only when attached pictures are above the footer.
                if (hasAttach) {
                    recommendFootView?.showBottomLine(true)
                } else {
                    recommendFootView?.showBottomLine(false)
                }

                adapter?.addFooterView(recommendFootView)
                findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableLoadMore(false)

            }
        } else {
            adapter?.addFooterView(recommendFootView)

            if (hasAttach) {
                recommendFootView?.showBottomLine(true)
            } else {
                recommendFootView?.showBottomLine(false)
            }
            findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableLoadMore(false)
        }

    }

    /**
     * Updates the item and the flag, refreshes the icon, then posts the new state ("1" or "0")
     * with the item id so other screens can update.
     */
    override fun setCollectionStatus(collection: Boolean) {
        item?.isFav = collection
        this.mCollectionStatus = collection
        setCollectionIcon()

        var bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = item?.id
        if (collection) {
            bean.desc = "1"
        } else {
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)
    }

    override fun hideLoading() {
        super.hideLoading()
        // Every hideLoading also ends a pending load-more animation.
        findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.finishLoadMore()
    }

    /**
     * With nothing more to load, the app bar scrolls only if the attachment header is visible.
     */
    override fun setEmptyList() {
        if (!hasAttach) {
            stopScrolling()
        } else {
            startScrolling()
        }

    }

    /**
     * Small-picture lists keyed by id. A repeated id replaces the earlier list, and an empty or
     * null id is ignored.
     */
    private var itemSmallPictureMap = HashMap<String, ArrayList<InfomationImageListBean.ResultBean.ListBean>>()

    override fun getItemSmallPicture(id: String?, pictureList: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        if (!TextUtils.isEmpty(id)) {
            PrintlnUtils.pringLog(TAG_NM + " getItemSmallPicture --> " + id + "  " + pictureList?.size)
            itemSmallPictureMap.put(id!!, pictureList)
        }
    }

    /**
     * Hit-tests a touch against the small-picture boxes scaled to the view bounds, then opens the
     * viewer on the flattened listData at that picture's place. The comparisons are strict, so a
     * touch exactly on an edge misses.
     */
    fun caculatePostionAndJumpDetails(startX: Float, startY: Float, left: Int?, right: Int?, bottom: Int?, top: Int?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {
        PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->startX=" + startX + "    endX=" + startY + "  left=" + left + "  right=" + right + "  bottom=" + bottom)
        if (itemSmallPicList == null || itemSmallPicList.isEmpty()) {
            return
        }

        // First small picture whose area contains the touch point
        var needPosition = -1
        for (index in 0 until itemSmallPicList.size) {
            val bean = itemSmallPicList[index]
            // Each small picture's tpl values are percentages of the view, scaled by its width
            // right-left for x and height bottom-top for y. Example: tp_x 25 and width 50 with a
            // view width of 800 give a box from 200 to 600. A null right or bottom gives a
            // negative scale, which with a positive width leaves an empty box.
            var leftStart = (bean.tpl.tp_x / 100f) * ((right ?: -1) - (left ?: 0))
            var topStart = (bean.tpl.tp_y / 100f) * ((bottom ?: -1) - (top ?: 0))
            var leftEnd = leftStart + (bean.tpl.width / 100f) * ((right ?: -1) - (left ?: 0))
            var bottomEnd = topStart + (bean.tpl.height / 100f) * ((bottom ?: -1) - (top ?: 0))

            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->smallX=" + leftStart + "    endX=" + leftEnd)
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->ssmallY=" + topStart + "    endY=" + bottomEnd)

            if (startX > leftStart && startX < leftEnd && startY > topStart && startY < bottomEnd) {
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + bean.title)
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + bean.title_picture)
                needPosition = index
                break
            }
        }

        var rPosition = 0
        try {
            // Finds the picture's place in the flattened indexList; with no hit, the first small
            // picture is used. A missing id (indexOf gives -1) or any exception falls back to 0.
            // For example, a hit on a picture whose id is seventh in indexList opens position 6.
            rPosition = indexList.indexOf(itemSmallPicList[if (needPosition == -1) 0 else needPosition]!!.id)
            if (rPosition <= 0) {
                rPosition = 0
            }
        } catch (e: Exception) {
            rPosition = 0
        }

        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
        intent.putExtra("detail_type", 5)
        intent.putExtra("channel", mChanelId)
        intent.putExtra("position", rPosition)

        // The viewer gets the whole flattened list, not just this page's pictures, which is why
        // the position comes from indexList.
        WeakDataHolder.getInstance().saveData("FolderSubject", listData)
        mContext.startActivity(intent)
    }

    /**
     * Offers to open this app's system settings page, built from the package name, with a message
     * about read/write permission.
     */
    private fun setPermissions() {
        DialogUtils.showDialog(mContext, null, "设备读写权限已被禁止，请在应用设置中打开相关权限。",
                true,
                false, object : DialogOnClickListener {
            override fun onConfirm() {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", mContext.packageName, null)
                mContext.startActivity(intent)
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * The durations are set before the SimpleItemAnimator cast. If the cast fails, that exception
     * is caught and logged, and the zeroed durations stay in place.
     */
    private fun cleanRecyclerAnimation(view: RecyclerView?) {

        if (null != view) {
            try {
                view.itemAnimator?.addDuration = 0
                view.itemAnimator?.changeDuration = 0
                view.itemAnimator?.moveDuration = 0
                view.itemAnimator?.removeDuration = 0
                (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                view.clearAnimation()
                LogUtils.e("cleanRecyclerAnimation------>全部清空了")
            } catch (e: Exception) {
                LogUtils.e("cleanRecyclerAnimation------>全部清空了" + e?.toString())
            }

        }

    }


    /**
     * A scroll flag of 0 pins the first child of the app bar, so it no longer collapses. The
     * params must be reassigned for the change to take effect.
     */
    private fun stopScrolling() {

        var appbarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        var flexibleLayout = appbarLayout?.getChildAt(0)
        val params = flexibleLayout?.layoutParams as AppBarLayout.LayoutParams
        params.setScrollFlags(0)
        flexibleLayout?.layoutParams = params

    }

    /**
     * SCROLL with EXIT_UNTIL_COLLAPSED lets the first child scroll away down to its minimum
     * height.
     */
    private fun startScrolling() {
        var appbarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        var flexibleLayout = appbarLayout?.getChildAt(0)
        val params = flexibleLayout?.layoutParams as AppBarLayout.LayoutParams
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        flexibleLayout?.layoutParams = params
    }


    private var landScanListener: TolandScapeLisntener? = null

    interface TolandScapeLisntener {
        fun toLandScape()

    }

    /**
     * Stores the listener in landScanListener.
     */
    fun setTolandScapeLisntener(ll: TolandScapeLisntener) {
        this.landScanListener = ll
    }

    /**
     * onDestroy clears every pending callback and message so none runs after the activity is gone.
     */
    var mHandler: PinjieHandler? = PinjieHandler()
    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)

    }

    /**
     * Flattened small pictures from every page, in the same order as indexList.
     */
    var listData = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

    /**
     * Ids of listData entries, used to turn a picture into its global position for the viewer.
     */
    var indexList = ArrayList<String>()

    //媒体拼接图ID
    private var subjectId: String = ""

    //首次点击的事件
    var firstClickTime = (0).toLong()
    //再次点击的事件
    var secondClickTime = (0).toLong()
    var downTime = (0).toLong()

    /**
     * The attachPic value from the last setAttachPictureList call.
     */
    private var mCount = "0"
    /**
     * 1-based attachment page. onPageSelected resets it, onLoadMore increments it, and it is sent
     * to the viewer.
     */
    private var page = 1

    var isUp = false

    var moverX = 0f
    var moveY = 0f
    var startX: Float = 0f;
    var startY: Float = 0f;


    /**
     * Shares the item's URL, title and cover picture with the given type, or shows a toast when
     * there is no item.
     */
    override fun doShare(type: Int) {

        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        ShareManagerNew(this, -1).initShare(item?.share_url, item?.title, item?.title_picture, "", type)
    }

    override fun isUseDefaultStatusBarColor(): Boolean {
        return false
    }

    override fun needRegisterEvent(): Boolean {
        // Returning true is what puts scanModeMessage on the event bus.
        return true
    }

    override fun setActivityPageName(): String {
        return "拼接图-鞋包"
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_pinjie_details_layout_new
    }

    /**
     * One small picture is offered for saving directly. Several are hit-tested against v's bounds
     * to pick one. A null or empty list does nothing.
     */
    fun downLoadPictureByPoint(xDis: Float, yDis: Float, startX: Float, startY: Float, s: String?, v: View?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {

        if (itemSmallPicList == null || itemSmallPicList.isEmpty()) {
            return
        }

        if (itemSmallPicList.size == 1) {
            downPicbyPoint(itemSmallPicList[0]?.vip_picture ?: "", itemSmallPicList[0]?.isRight?.isRightD == true)
        } else {
            caculatePostionAndJumpDetailsDown(startX, startY, v?.left, v?.right, v?.bottom, v?.top, itemSmallPicList)
        }

    }

    /**
     * Asks for confirmation first. On confirm, it downloads only when canDown is true and
     * otherwise shows a toast; any exception is swallowed.
     */
    private fun downPicbyPoint(downUrl: String?, canDown: Boolean) {
        DialogUtils.showDialog(this, "", "是否保存图片", false,
                true, object : DialogOnClickListener {
            override fun onConfirm() {
                try {
                    if (canDown) {
                        AsynDownLoagPic(mContext).execute(downUrl)
                    } else {
                        ToastUtils.showShort("暂无下载权限!")
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Uses the same box test as caculatePostionAndJumpDetails. When nothing is hit, the first
     * picture is offered for saving.
     */
    private fun caculatePostionAndJumpDetailsDown(startX: Float, startY: Float, left: Int?, right: Int?, bottom: Int?, top: Int?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->startX=" + startX + "    endX=" + startY + "  left=" + left + "  right=" + right + "  bottom=" + bottom)

        // First small picture whose area contains the touch point
        var needPosition = -1
        for (index in 0 until itemSmallPicList.size) {
            val bean = itemSmallPicList[index]
            // Same percentage hit test as caculatePostionAndJumpDetails. Example: tp_y 10 and
            // height 40 with a view height of 1000 give a vertical range of 100 to 500.
            var leftStart = (bean.tpl.tp_x / 100f) * ((right ?: -1) - (left ?: 0))
            var topStart = (bean.tpl.tp_y / 100f) * ((bottom ?: -1) - (top ?: 0))
            var leftEnd = leftStart + (bean.tpl.width / 100f) * ((right ?: -1) - (left ?: 0))
            var bottomEnd = topStart + (bean.tpl.height / 100f) * ((bottom ?: -1) - (top ?: 0))

            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->smallX=" + leftStart + "    endX=" + leftEnd)
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->ssmallY=" + topStart + "    endY=" + bottomEnd)

            if (startX > leftStart && startX < leftEnd && startY > topStart && startY < bottomEnd) {
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + bean.title)
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + bean.title_picture)
                needPosition = index
                break
            }
        }
        downPicbyPoint(itemSmallPicList[if (needPosition == -1) 0 else needPosition]!!.vip_picture,
            itemSmallPicList[if (needPosition == -1) 0 else needPosition]!!.isRight?.isRightD == true)
    }


}
