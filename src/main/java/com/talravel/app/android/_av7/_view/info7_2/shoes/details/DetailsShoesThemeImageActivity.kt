/*
 * Shows a theme's images as a two-column staggered grid with pull-to-refresh and load-more, a menu
 * popup for sharing and favoriting, and a recommendation footer once paging ends. The theme item
 * comes from the launching intent. Either it is used directly, or, when relative_subject is "1",
 * its id is sent to the presenter and the full item comes back in setSubjectItem. setItemData then
 * wires the menu and paging and requests page 1. The presenter answers through initAdapterList,
 * setRecommendList, setCollectionStatus and hideLoading, which share the item, the page counter
 * and the picture count, while favorite changes are exchanged with other screens as EventBus
 * MessageBean posts.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.ThemeImageShoesContract
import com.talravel.app.android._av7._presenter.ThemeImageShoesPresenter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ThemeFolderImageAdapter
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsShoesThemeImageActivity : BaseActivity(), ThemeImageShoesContract.ViewInfo {
    private var presenter: ThemeImageShoesPresenter? = null
    /**
     * The theme being shown, null until read from the intent or delivered by setSubjectItem; every
     * presenter call and the share use its id.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    /**
     * Both belong to the popup and stay null until initPopupWindow inflates it, so
     * setCollectionIcon changes nothing visible before then.
     */
    private var shareIcon: FontIconView? = null
    private var collectionText: TextView? = null
    private var mPopupWindow: PopupWindow? = null
    private var themeFolderImageAdapter: ThemeFolderImageAdapter? = null
    private var layoutManagerN: StaggeredGridLayoutManager? = null
    private var mDetailsType: String? = ""
    /**
     * Raw picture count from the last initAdapterList, forwarded to the detail screen; mPicCount
     * holds the parsed value, stays -1 until a parsable count arrives, and checkPictureCount does
     * nothing while it is -1.
     */
    private var picount = "-1"
    private var mChannel: String? = ""
    /**
     * Id of a picture to scroll to when the grid is first built; empty unless the screen was
     * opened with relative_subject "1".
     */
    private var initPositionID = ""
    /**
     * Built once from the first recommendation result that has content, then re-attached on later
     * calls.
     */
    private var recommendFootView: FolderRecommondView? = null
    private var isTry = ""
    private var mPicCount = -1
    val TAG: String = "DetailsShoesThemeImageActivity"

    /**
     * Starts at 1: load-more increments it, refresh resets it to 1, and checkPictureCount compares
     * it with the total at 16 pictures a page.
     */
    var page = 1


    override fun setActivityPageName(): String {
        return "主题详情-鞋包"
    }


    override fun initPresenter() {
        presenter = ThemeImageShoesPresenter(this, this)
    }

    override fun initView() {
    }


    override fun initData() {
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })


        findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)

        val intent = intent
        val relative_subject = intent.getStringExtra("relative_subject")
        isTry = intent.getStringExtra("is_try") ?: ""
        mChannel = intent.getStringExtra("channel")
        PrintlnUtils.pringLog("$TAG_NM $mChannel")

        // With "1" the intent's item only supplies an id; the full item comes back from
        // getRelativeBean through setSubjectItem, which then calls setItemData.
        if (TextUtils.equals(relative_subject, "1")) {

            try {
                item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
                initPositionID = intent.getStringExtra("relative_subject_item_id")
                presenter?.getRelativeBean(item?.id)
            } catch (e: Exception) {
            }

        } else {
            // Otherwise the intent's item is shown as it arrived.
            item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
            setItemData()
        }
    }


    /**
     * Presenter callback for the relative-subject path; it replaces the intent's item with the
     * fetched one.
     */
    override fun setSubjectItem(result: InfomationImageListBean.ResultBean.ListBean) {
        item = result
        setItemData()
    }


    /**
     * Needs item to be set: it registers the menu click, starts the page-1 request and attaches
     * the refresh and load-more listener.
     */
    private fun setItemData() {
        if (item == null) {
            return
        }

        findViewById<FontIconView>(R.id.folder_share)?.setText(R.string.v7_more_more)
        // The icon is refreshed on each open because the favorite flag can change while the popup
        // is hidden. X puts the popup's right edge 10dp from the screen edge: on a 1080px screen
        // at density 3 the 108dp popup is 324px, so x = 1080 - 324 - 30 = 726.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            setCollectionIcon()
            mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?: 0) - SizeUtils.dp2px(10f), 102 + SizeUtils.dp2px(30f))
        }

        mDetailsType = intent.getStringExtra("type")

        findViewById<SkipTextView>(R.id.education_details_new_title)?.setText((item?.title ?: ""))

        // Initial load, load-more and refresh each pass their own request number (100, 200, 300);
        // initial load and refresh both ask for page 1.
        presenter?.getThemeImageList(item?.id ?: "", 100, "-1", "", page)

        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Advances page before requesting, so the request and the later checkPictureCount
                // both see the new page number.
                page++
                presenter?.getThemeImageList(item?.id ?: "", 200, "1", "", page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                presenter?.getThemeImageList(item?.id ?: "", 300, "1", "", page)
            }

        })

        // Runs before initPopupWindow, so on the first call shareIcon and collectionText are still
        // null; the menu click above calls it again once they exist.
        setCollectionIcon()
        initPopupWindow()


    }


    /**
     * Called after a collect or uncollect request. It stores the new flag, redraws the popup state
     * and broadcasts the theme id under type refresh_subject_fav_status, with desc "1" for
     * favorited and "0" for not.
     */
    override fun setCollectionStatus(collectionStatus: Boolean) {
        item?.isFav = collectionStatus
        val bean = MessageBean()
        setCollectionIcon()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = item?.id
        if (collectionStatus) {
            bean.desc = "1"
        } else {
            bean.desc = "0"
        }

        EventBus.getDefault().post(bean)

    }


    /**
     * Shows the filled pink icon and the cancel text only when item is non-null and favorited; a
     * null item counts as not favorited.
     */
    fun setCollectionIcon() {
        if (item == null || !item!!.isFav) {
            shareIcon?.text = resources.getString(R.string.v7_like)
            shareIcon?.setTextColor(Color.BLACK)
            collectionText?.text = "收藏主题"
        } else {
            shareIcon?.text = resources.getString(R.string.v7_like_fill)
            shareIcon?.setTextColor(Color.parseColor("#ff3c74"))
            collectionText?.text = "取消收藏"
        }


    }


    override fun initAdapterList(pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean, piccount: String) {

        try {
            // A count that fails to parse leaves both picount and mPicCount at their previous
            // values.
            mPicCount = Integer.parseInt(piccount)
            picount = piccount
        } catch (e: Exception) {

        }

        LogUtils.e("initAdapterList---->  $piccount")

        var targetAdapterPositio = 0
        // The first result builds the adapter, layout manager and list once; later results only
        // change the adapter's data.
        if (themeFolderImageAdapter == null) {
            //如果adapter为空的情况
            val headItemBean = getHeadItemBean()
            // item_type 1 means the theme has tags or a description, so a header cell is put in
            // front of the pictures at position 0.
            if (headItemBean.item_type == 1) {
                pic_list.add(0, headItemBean)
            }


            // The search runs after the header is inserted, so the index found matches the adapter
            // position; -1 keeps the list at the top when no picture id matches initPositionID.
            targetAdapterPositio = -1

            val size = pic_list.size
            for (i in 0 until size) {
                val bean = pic_list.get(i)
                if (TextUtils.equals(initPositionID, bean.id)) {
                    targetAdapterPositio = i
                    break
                }
            }


            themeFolderImageAdapter = ThemeFolderImageAdapter(pic_list, 2)


            themeFolderImageAdapter?.setOnEnterDetailsClickedListener(object : ThemeFolderImageAdapter.OnEnterDetailsClickedListener {

                override fun onIEnterDetailsClicked(list: java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean>, position: Int) {
                    val intent1 = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent1.putExtra("position", position)
                    intent1.putExtra("detail_type", 1)
                    intent1.putExtra("pic_count", picount)
                    intent1.putExtra("data_type_v7", "3")
                    intent1.putExtra("channel", mChannel)
                    intent1.putExtra("page", page)
                    intent1.putExtra("fold_id", item?.id)
                    // The clicked list is handed over through WeakDataHolder under key
                    // "FolderSubject" rather than as an intent extra; only position, counts, page
                    // and theme id travel in the intent.
                    WeakDataHolder.getInstance().saveData("FolderSubject", list);
                    startActivity(intent1)
                }

            })



            // Two columns. With GAP_HANDLING_NONE the manager does not fill gaps on its own, so
            // the scroll listener re-assigns spans whenever the scroll state changes.
            layoutManagerN = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManagerN?.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)

            findViewById<RecyclerView>(R.id.details_image_version_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    layoutManagerN?.invalidateSpanAssignments()
                }
            })

            findViewById<RecyclerView>(R.id.details_image_version_list)?.setLayoutManager(layoutManagerN)
            findViewById<RecyclerView>(R.id.details_image_version_list)?.setAdapter(themeFolderImageAdapter)
            if (targetAdapterPositio != -1) {
                findViewById<RecyclerView>(R.id.details_image_version_list)?.scrollToPosition(targetAdapterPositio)
            }
            cleanRecyclerAnimation(findViewById<RecyclerView>(R.id.details_image_version_list))
            findViewById<RecyclerView>(R.id.details_image_version_list)?.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        } else {

            // Footers are dropped on every later result; checkPictureCount below puts the
            // recommendation footer back once paging has ended.
            themeFolderImageAdapter?.removeAllFooterView()

            // Load-more appends without a header; a refresh replaces everything and so needs the
            // header inserted again.
            if (loadMore) {
                themeFolderImageAdapter?.addData(pic_list)
            } else {
                val headItemBean = getHeadItemBean()
                if (headItemBean.item_type == 1) {
                    pic_list.add(0, headItemBean)
                }

                themeFolderImageAdapter?.setNewData(pic_list)


            }

        }


        checkPictureCount()
    }

    /**
     * Decides after each page whether more pages exist. Nothing happens until a count is known, an
     * adapter exists and the theme has a commend_column.
     */
    private fun checkPictureCount() {

        if (mPicCount == -1 || themeFolderImageAdapter == null || TextUtils.isEmpty(item?.commend_column)) {
            return
        }

        // Example with 40 pictures: pages 1 and 2 give 16 and 32, both below 40, so load-more
        // stays on; page 3 gives 48, so recommendations are requested and load-more is turned off.
        // Fewer than 16 pictures means there is only one page.
        if (mPicCount < 16) {
            presenter?.getRecommendList(item?.commend_column ?: "", item?.tagmap, item?.id, mChannel)
            findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(false)
        } else if (page * 16 < mPicCount) {

            findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(true)
        } else {
            presenter?.getRecommendList(item?.commend_column ?: "", item?.tagmap, item?.id, mChannel)
            findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(false)
        }


    }


    override fun setRecommendList(result: java.util.ArrayList<RecommendBean.ResultBean>) {
        // Only groups whose list is non-empty are kept. If none remain, no footer is added and
        // recommendFootView stays null, so the next result is filtered again.
        if (recommendFootView == null) {

            val listT: ArrayList<RecommendBean.ResultBean> = java.util.ArrayList()
            for (indexTemp in result) {
                if (indexTemp.list != null && indexTemp.list.size > 0) {
                    listT.add(indexTemp)
                }
            }


            if (listT.isNotEmpty()) {
                recommendFootView = FolderRecommondView(this, listT, "5", mChannel)
                themeFolderImageAdapter?.addFooterView(recommendFootView)
                themeFolderImageAdapter?.addFootViewNotify()
            }
        } else {
            // Re-attaches the cached view after initAdapterList removed the footers; the new
            // result is not used.
            themeFolderImageAdapter?.addFooterView(recommendFootView)
            themeFolderImageAdapter?.addFootViewNotify()
        }


    }


    /**
     * Returns a header bean with item_type 0 when the theme has neither attr_tag entries nor a
     * description, and item_type 1 with the description in desc_ otherwise; callers insert only
     * item_type 1.
     */
    private fun getHeadItemBean(): FolderSubjectBean.ResultBean.PicListBean {
        val detail = item?.attr_tag
        val desc: String
        if (detail.isNullOrEmpty() && TextUtils.isEmpty(item?.description)) {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 0
            return picListBean
        } else {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 1
            var attr_tag = picListBean.attr_tag
            if (attr_tag == null) {
                attr_tag = ArrayList()
            }

            if (!detail.isNullOrEmpty()) {
                for (bean1 in detail) {
                    val bean = FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                    bean.name = bean1.name ?: ""
                    bean.pid = bean1.pid ?: ""
                    bean.tag_id = bean1.tag_id ?: ""
                    bean.tag_str = bean1.tag_str ?: ""
                    bean.tag_str_zh = bean1.tag_str_zh ?: ""
                    attr_tag.add(bean)
                }
            }
            desc = "${item?.description}"
            picListBean.desc_ = desc
            return picListBean
        }


    }

    override fun needRegisterEvent(): Boolean {
        return true

    }

    /**
     * Keeps single pictures' favorite marks in step with other screens: a refresh_image_fav_status
     * post carries the picture id in message and the status in desc. Posts with an empty id are
     * ignored, and delivery runs on the main thread, so the adapter is updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {

        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            val message = bean.message
            val status = bean.desc
            if (!TextUtils.isEmpty(message)) {
                themeFolderImageAdapter?.upDateItemStatus(message, status)
            }
        }

    }


    override fun setLayout(): Int {
        return R.layout.v7_activity_theme_image_layout
    }


    /**
     * Zeroes every item animation duration and turns off change animations, so data updates redraw
     * in place. The cast throws if the animator is null or not a SimpleItemAnimator; that
     * exception is caught and logged, and the durations already set stay in place.
     */
    private fun cleanRecyclerAnimation(details_image_version_list: RecyclerView?) {
        if (details_image_version_list != null) {
            try {
                details_image_version_list.itemAnimator?.addDuration = 0
                details_image_version_list.itemAnimator?.changeDuration = 0
                details_image_version_list.itemAnimator?.moveDuration = 0
                details_image_version_list.itemAnimator?.removeDuration = 0
                (details_image_version_list.itemAnimator as SimpleItemAnimator)
                        .supportsChangeAnimations = false
                details_image_version_list.clearAnimation()
                LogUtils.e("cleanRecyclerAnimation------>全部清空了")
            } catch (e: Exception) {
                LogUtils.e("cleanRecyclerAnimation------>全部清空了$e")
            }
        }
    }


    /**
     * Ends both the load-more and the refresh indicator, whichever request just finished.
     */
    override fun hideLoading() {
        super.hideLoading()
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.finishRefresh()

    }


    /**
     *
     * 初始化分享/收藏的弹框
     */
    private fun initPopupWindow() {
        // Runs on every setItemData call; shareIcon and collectionText then point at the views of
        // the newest popup.
        val customView = LayoutInflater.from(this).inflate(R.layout.v7_share_colletcion_layout_land_scape, null)
        val share = customView.findViewById<RelativeLayout>(R.id.share)
        shareIcon = customView.findViewById<FontIconView>(R.id.collection_icon)
        val colletion = customView.findViewById<RelativeLayout>(R.id.colletion)
        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (null != mPopupWindow) {
                    mPopupWindow?.dismiss()
                }

                showShareWindow(findViewById<LinearLayout>(R.id.root), 3)
            }
        })

        colletion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Picks collect or uncollect from the current flag; the flag itself changes only
                // when the presenter answers through setCollectionStatus.
                val statusTemp = item?.isFav ?: false
                if (!statusTemp) {
                    presenter?.startCollection(item?.id, 500, "1")
                } else {
                    presenter?.deletelCollection(item?.id, 600, "1")
                }

                if (null != mPopupWindow) {
                    mPopupWindow?.dismiss()
                }

            }
        })

        collectionText = customView.findViewById(R.id.collection_text)

        // 108dp by 86dp; the width also feeds the x offset used when the popup is shown.
        mPopupWindow = PopupWindow(customView, SizeUtils.dp2px(108f), SizeUtils.dp2px(86f))

        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup or the back key dismiss it.
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener { })
    }


    /**
     * Share callback: without an item it shows a toast and returns; otherwise it shares the item's
     * url, title and title picture with the given type.
     */
    override fun doShare(type: Int) {
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        val smn = ShareManagerNew(this, -1)
        smn.initShare(item?.share_url, item?.title, item?.title_picture, "", type)
    }


}
