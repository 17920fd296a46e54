/*
 * Shows a theme's pictures in a two-column staggered grid, with an optional header row built from
 * the theme's tags and description, and a footer of recommendations once the last page has
 * arrived. initData reads the launching Intent and either uses the passed item directly or, when
 * relative_subject is "1", asks the presenter for it, which answers through setSubjectItem.
 * setItemData then requests the first page, wires pull-to-refresh and load-more to request by
 * page, and builds the popup with share and favourite rows. Presenter callbacks feed results back,
 * and page and mPicCount together decide whether more pages load or recommendations are requested.
 * EventBus messages carry favourite changes to and from other screens.
 */
package com.talravel.app.android._av7._view.info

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
import com.talravel.app.android._av7._contract.ThemeImageContract
import com.talravel.app.android._av7._presenter.ThemeImagePresenter
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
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
import com.talravel.app.android.utils.SharedPrefsUtils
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

/**
 * 主题详情页
 */
class DetailsThemeImageActivity : BaseActivity(), ThemeImageContract.ViewInfo {

    /**
     * Created in initPresenter; every network request goes through it, and results return through
     * the ThemeImageContract.ViewInfo overrides below.
     */
    private var presenter: ThemeImagePresenter? = null
    /**
     * Set from the item in setItemData; used for list requests, favourite toggling, the posted
     * EventBus message and the Intent that opens the large-picture screen.
     */
    private var subject_id: String? = null
    private var layoutManagerN: StaggeredGridLayoutManager? = null
    private var themeFolderImageAdapter: ThemeFolderImageAdapter? = null
    private var picCount: String = ""
    /**
     * Built once in setRecommendList; later calls re-add this same view instead of building a new
     * one.
     */
    private var recommendFootView: FolderRecommondView? = null
    private var mChannel: String? = ""
    private var isTry: String = ""
    private var mDetailsType: String? = ""
    private var commendKey: String = ""
    /**
     * Matched with TextUtils.equals against each picture id of the first page in initAdapterList;
     * if nothing matches, the list stays at the top.
     */
    private var initPositionID: String = ""       //这个是	relative_subject 为 1 的时候使用定位的是哪一条
    private var commendMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean? = null
    private var mPopupWindow: PopupWindow? = null
    private var shareText: TextView? = null
    private var shareIcon: FontIconView? = null
    /**
     * Seeded from item.isFav in setItemData and replaced in setCollectionStatus; the popup's
     * favourite row reads it to choose between adding and removing.
     */
    private var mCollectionStatus: Boolean = false//true is collected
    private var item: InfomationImageListBean.ResultBean.ListBean? = null

    override fun setLayout(): Int {
        return R.layout.v7_activity_theme_image_layout
    }

    override fun initPresenter() {
        presenter = ThemeImagePresenter(this, this)
    }

    override fun initData() {
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener { finish() }
        // With relative_subject "1", the passed item supplies only its id, and the presenter
        // fetches the item to show; otherwise the passed item is shown as is.
        val relativeSubject = intent.getStringExtra("relative_subject")
        isTry = intent.getStringExtra("is_try") ?: ""
        mChannel = intent.getStringExtra("channel")
        if (TextUtils.equals(relativeSubject, "1")) {
            try {
                item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
                initPositionID = intent.getStringExtra("relative_subject_item_id")
                presenter?.getRelativeBean(item?.id)
            } catch (ee: Exception) {
            }
        } else {
            item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
            mDetailsType = intent.getStringExtra("type")
            setItemData()
        }
    }

    /**
     * Presenter callback for the relative_subject path; it stores the fetched item and runs the
     * same setup as the direct path.
     */
    override fun setSubjectItem(result: InfomationImageListBean.ResultBean.ListBean) {
        this.item = result
        setItemData()
    }

    /**
     * Copies id, type, recommend key and tag map from item into fields, sets the title, builds the
     * popup, shows the favourite state, and starts the first page request.
     */
    private fun setItemData() {
        if (item == null) {
            ToastUtils.showShort("出错了")
            return
        }
        subject_id = item?.id
        val type = item?.type
        commendKey = item?.commend_column ?: ""
        commendMap = item?.tagmap
        findViewById<SkipTextView>(R.id.education_details_new_title)?.text = "${item?.title}"
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener { finish() }
        initPopupWindow()
        // The favourite row is styled here and again on each tap of the more button, because
        // setCollectionStatus only changes the flag, so the row catches up the next time the popup
        // opens.
        mCollectionStatus = item?.isFav ?: false
        if (mCollectionStatus) {
            shareIcon?.text = resources.getString(R.string.v7_like_fill)
            shareIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
            shareText?.text = "取消收藏"
        } else {
            shareIcon?.text = resources.getString(R.string.v7_like)
            shareIcon?.setTextColor(Color.BLACK)
            shareText?.text = "收藏主题"
        }
        findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_more_more)
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            if (mCollectionStatus) {
                shareIcon?.text = resources.getString(R.string.v7_like_fill)
                shareIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
                shareText?.text = "取消收藏"
            } else {
                shareIcon?.text = resources.getString(R.string.v7_like)
                shareIcon?.setTextColor(Color.BLACK)
                shareText?.text = "收藏主题"
            }
            // x is screen width minus popup width minus a 10dp margin, putting the popup's right
            // edge 10dp from the screen edge; e.g. a 1080px screen at density 3 gives 1080 - 294 -
            // 30 = 756. y is 30dp plus a fixed 102 pixels.
            mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?: 0) - SizeUtils.dp2px(10f), SizeUtils.dp2px(30f) + 102)
        }
        // The first request passes code 100 and flag "-1"; load-more and refresh below pass 200
        // and 300 with flag "1". A missing type is sent as an empty string.
        presenter?.getThemeImageList(subject_id ?: "", 100, "-1", type
                ?: "", page)
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // page is raised before the request, so it holds the number of the last page asked
                // for; checkPictureCount compares page * 16 with the total count on that basis.
                page += 1
                presenter?.getThemeImageList(subject_id
                        ?: "", 200, "1", type ?: "", page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh resets to page 1, so the next load-more asks for page 2 again.
                page = 1
                presenter?.getThemeImageList(subject_id
                        ?: "", 300, "1", type ?: "", page)
            }
        })
        //统计元数据
        AdataBeanConver.caculateDataInfo(this@DetailsThemeImageActivity, item?.id ?: "", "2")
    }

    /**
     * The favourite row's icon and text are kept in shareIcon and shareText so setItemData can
     * restyle them. The share row dismisses the popup and calls showShareWindow on the root layout
     * with 3. The favourite row picks startCollection or deletelCollection from mCollectionStatus,
     * and the new state returns later through setCollectionStatus.
     */
    private fun initPopupWindow() {
        val view = LayoutInflater.from(this).inflate(R.layout.v7_share_colletcion_layout_land_scape, null)
        val shareLayout = view.findViewById<RelativeLayout>(R.id.share)
        shareIcon = view.findViewById(R.id.collection_icon)
        shareText = view.findViewById(R.id.collection_text)
        val collectionLayout = view.findViewById<RelativeLayout>(R.id.colletion)
        shareLayout.setOnClickListener {
            mPopupWindow?.dismiss()
            showShareWindow(findViewById<LinearLayout>(R.id.root), 3)
        }
        collectionLayout.setOnClickListener {
            if (!mCollectionStatus) {
                presenter?.startCollection(subject_id, 500, "-1")
            } else {
                presenter?.deletelCollection(subject_id, 600, "-1")
            }
            mPopupWindow?.dismiss()
        }
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(98f), SizeUtils.dp2px(86f))
        // Focusable and outside-touchable with a background drawable let a tap outside the popup
        // or the back key close it.
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener { })
    }

    /**
     * Stops both the load-more and refresh indicators whichever request just ended, so neither
     * spinner is left running.
     */
    override fun hideLoading() {
        super.hideLoading()
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.finishRefresh()

    }

    /**
     * Starts at 1 and is shared by the request listeners, checkPictureCount and the Intent for the
     * large-picture screen.
     */
    var page = 1
    /**
     * -1 means the count is unknown, and checkPictureCount then leaves paging alone.
     */
    var mPicCount = -1//如果接口不将这个字段返回，就给个默认值

    /**
     * The first call builds the adapter and grid; later calls append when loadMore is true, or
     * replace the list with a fresh header when it is false. Each call ends in checkPictureCount,
     * which may bring the recommendation footer back.
     */
    override fun initAdapterList(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean, piccount: String) {
        try{
            // A count that doesn't parse as a number leaves mPicCount at its previous value, -1 if
            // none has been parsed yet.
            mPicCount = piccount.toInt()
        }catch (ee:Exception){

        }

        LogUtils.e("initAdapterList---->  $mPicCount")
        if (themeFolderImageAdapter == null) {
            val headItemBean = getHeadItemBean()

            // The header goes in at index 0 only when getHeadItemBean marked it type 1, which
            // shifts every picture's position by one.
            if (headItemBean.item_type == 1) {
                list.add(0, headItemBean)
            }
            //寻找当前item的位置
            var initPosition = -1
            // The search runs after the header is inserted, so initPosition is an adapter
            // position: with a header and the target as the third picture it is 3. Only this first
            // page is searched.
            for (index in 0 until list.size) {
                val picListBean = list[index]
                PrintUtilsJava.pringtLog(TAG + "  " + initPositionID + "   " + picListBean?.id)
                if (TextUtils.equals(initPositionID, picListBean.id)) {
                    initPosition = index
                    break
                }
            }
            themeFolderImageAdapter = ThemeFolderImageAdapter(list, 1)
            themeFolderImageAdapter?.setOnEnterDetailsClickedListener(object : ThemeFolderImageAdapter.OnEnterDetailsClickedListener {
                // The adapter's list goes through WeakDataHolder under "FolderSubject" rather than
                // the Intent; page and the picture count go along so the next screen can carry on
                // paging. is_try is normalised to "1" or "0".
                override fun onIEnterDetailsClicked(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, position: Int) {
                    val mIntent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    mIntent.putExtra("position", position)
                    mIntent.putExtra("detail_type", 1)
                    mIntent.putExtra("data_type_v7", "" + SharedPrefsUtils.getString("new_v7_his_channal"))
                    mIntent.putExtra("page", page)
                    if (TextUtils.equals(isTry, "1")) {
                        mIntent.putExtra("is_try", "1")
                    } else {
                        mIntent.putExtra("is_try", "0")
                    }
                    mIntent.putExtra("fold_id", subject_id)
                    mIntent.putExtra("pic_count", mPicCount.toString())
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    startActivity(mIntent)
                }
            })
            // Two columns, scrolling vertically.
            layoutManagerN = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.details_image_version_list)?.layoutManager = layoutManagerN
            findViewById<RecyclerView>(R.id.details_image_version_list)?.adapter = themeFolderImageAdapter
            if (initPosition != -1) {
                findViewById<RecyclerView>(R.id.details_image_version_list)?.scrollToPosition(initPosition)
            }
            cleanRecyclerAnimation(findViewById<RecyclerView>(R.id.details_image_version_list))
            findViewById<RecyclerView>(R.id.details_image_version_list)?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        } else {
            // The footer is removed before new data arrives so the recommendations are never added
            // twice; checkPictureCount decides whether setRecommendList adds it back.
            themeFolderImageAdapter?.removeAllFooterView()
            if (loadMore) {
                themeFolderImageAdapter?.addData(list)
            } else {
                val headItemBean = getHeadItemBean()

                if (headItemBean.item_type == 1) {
                    list.add(0, headItemBean)
                }
                themeFolderImageAdapter?.setNewData(list)
            }
        }
        checkPictureCount()
    }

    /**
     * Assumes 16 pictures per page and acts only when the count is known, the adapter exists and
     * the item has a commend_column; otherwise the load-more state is left as it was. Under 16
     * pictures, one page holds them all. Otherwise, with 40 pictures, page 2 gives 32 < 40 and
     * keeps load-more on, and page 3 gives 48, which turns it off and requests recommendations.
     */
    private fun checkPictureCount() {
        if (mPicCount != -1 && themeFolderImageAdapter != null && !TextUtils.isEmpty(item?.commend_column)) {
            //pic_count 是专题中一共有多少图片
            if (mPicCount < 16) {
                //增加底部的推荐页面
                presenter?.getRecommendList(
                        (item?.commend_column ?: ""),
                        item?.tagmap,
                        item?.id,
                        mChannel
                )
                findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(false)
            } else if (page * 16 < mPicCount) {
                findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(true)
            } else {
                //增加底部的推荐页面
                presenter?.getRecommendList(
                        (item?.commend_column ?: ""),
                        item?.tagmap,
                        item?.id,
                        mChannel
                )
                findViewById<SmartRefreshLayout>(R.id.details_image_version_refresh)?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Returns a row of type 0 when the item has neither attr tags nor a description, so callers
     * skip it. Otherwise it returns type 1 carrying the description, and each tag is copied into
     * attrTagBean with null fields turned into empty strings.
     */
    private fun getHeadItemBean(): FolderSubjectBean.ResultBean.PicListBean {
        val attr_tag = item?.attr_tag
        if ((attr_tag == null || attr_tag.isEmpty()) && TextUtils.isEmpty(item?.description)) {
            //什么都不用添加
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 0
            return picListBean
        } else {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 1
            val attrTagBean = picListBean.attr_tag ?: ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>()
            if (attr_tag != null && !attr_tag.isEmpty()) {
                for (index in 0 until attr_tag.size) {
                    val netTagBean = FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                    val newItem = attr_tag[index]
                    netTagBean.name = newItem.name ?: ""
                    netTagBean.pid = newItem.pid ?: ""
                    netTagBean.tag_id = newItem.tag_id ?: ""
                    netTagBean.tag_str = newItem.tag_str ?: ""
                    netTagBean.tag_str_zh = newItem.tag_str_zh ?: ""
                    attrTagBean.add(netTagBean)
                }
            }
            picListBean.setDesc(item?.description ?: "")
            return picListBean
        }
    }

    /**
     * Keeps only groups whose list is non-empty, and adds no footer if none remain. After the
     * footer is built, later calls ignore result and re-add the same view.
     */
    override fun setRecommendList(result: ArrayList<RecommendBean.ResultBean>) {
        if (recommendFootView == null) {
            val list = ArrayList<RecommendBean.ResultBean>()
            for (index in 0 until result.size) {
                val picListBean = result[index]
                if (picListBean.list != null && picListBean.list.size > 0) {
                    list.add(picListBean)
                }
            }

            if (!list.isEmpty()) {
                // The footer receives is_try as "1" or "0" and the channel from the Intent.
                recommendFootView = FolderRecommondView(this, list, if (TextUtils.equals(isTry, "1")) "1" else "0", mChannel)
                themeFolderImageAdapter?.addFooterView(recommendFootView)
                themeFolderImageAdapter?.addFootViewNotify()
            }
        } else {
            themeFolderImageAdapter?.addFooterView(recommendFootView)
            themeFolderImageAdapter?.addFootViewNotify()
        }
    }

    override fun setPicCount(count: String?) {
        picCount = count ?: ""
    }

    /**
     * Posts "refresh_subject_fav_status" with the subject id as message and "1" or "0" as desc so
     * other EventBus subscribers can update; the popup row shows the new state the next time it
     * opens.
     */
    override fun setCollectionStatus(collectionStatus: Boolean) {
        mCollectionStatus = collectionStatus
        val bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = subject_id
        bean.desc = if (mCollectionStatus) "1" else "0"
        EventBus.getDefault().post(bean)
    }

    /**
     * Sets every item-animator duration to zero and turns off change animations so item updates
     * such as upDateItemStatus apply at once. The cast throws if the animator isn't a
     * SimpleItemAnimator, and the catch only logs it.
     */
    private fun cleanRecyclerAnimation(mRecyclerView: RecyclerView?) {
        if (mRecyclerView == null) return
        try {
            mRecyclerView.itemAnimator?.addDuration = 0
            mRecyclerView.itemAnimator?.changeDuration = 0
            mRecyclerView.itemAnimator?.moveDuration = 0
            mRecyclerView.itemAnimator?.removeDuration = 0
            (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mRecyclerView.clearAnimation()
            LogUtils.e("cleanRecyclerAnimation------>全部清空了")
        } catch (e: Exception) {
            LogUtils.e("cleanRecyclerAnimation------>全部清空了" + e.toString())
        }
    }

    /**
     * Returns true to request event registration; scanModeMessage receives messages only while
     * this activity is registered.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Runs on the main thread and reacts only to "refresh_image_fav_status" with a non-empty
     * message, passing the picture id and desc to the adapter. This activity's own
     * "refresh_subject_fav_status" posts are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            if (!TextUtils.isEmpty(bean.message)) {
                themeFolderImageAdapter?.upDateItemStatus(bean.message, bean.desc)
            }
        }
    }

    /**
     * Shares the item's share_url, title and title_picture with the given type; without an item, a
     * toast is shown and nothing is shared.
     */
    override fun doShare(type: Int) {
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        val smn = ShareManagerNew(this@DetailsThemeImageActivity, -1)
        smn.initShare(item?.share_url, item?.title, item?.title_picture, "", type)
    }

    /**
     * Prefixes the log line printed for each picture during the position search in
     * initAdapterList.
     */
    val TAG = "DetailsThemeImageActivity"

    override fun initView() {

    }

    override fun setActivityPageName(): String {
        return "主题详情"
    }
}
