/*
 * Shows the results of a search by image for one channel in a two-column staggered grid, loading
 * 20 items per page from a remote list service. initData reads the channel id and image file name
 * from the Intent and starts the first request. Pull-to-refresh and load-more call the same
 * getIamgeList, tagged 100, 300 or 200, and the callbacks use that tag to replace or append the
 * list. The sort type ("rel" or "new") is state read by every request, so changing it triggers a
 * refresh. Tapping an item checks access, hands the loaded list to WeakDataHolder and opens a
 * detail screen with the current paging state.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7.adapter.BrandImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_search_iamge_by_image_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Network results come back through the StringCallBackListener callbacks, which pick their branch
 * by the numeric tag sent with each request.
 */
class SearchImageByImageActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Stays null until the first non-empty result reaches setRecyclerListAdapter, which builds it
     * once and reuses it after that.
     */
    private var iamgeListAdapter: BrandImageStyleAdapterV7? = null
    /**
     * These three nullable flags are written only by setRightDow and are read with == true.
     */
    protected var isTry: Boolean? = false
    protected var isChannelRight: Boolean? = false
    protected var isColumnIdRight: Boolean? = false


    /**
     * Server-side file name of the query image, sent as picture.filename; this and mChannelId must
     * both be non-empty before initData or a sort change will request anything.
     */
    private var fileData: String? = ""
    private var mChannelId: String? = ""
    /**
     * 1-based page sent as p; load-more raises it before the request, and a failed load-more
     * lowers it again, so it names the last page that loaded.
     */
    private var page = 1
    /**
     * Either "rel" or "new"; sent as sort_type and also picks the label shown by setNewRelIcon.
     */
    private var mSortType = "rel"
    /**
     * Total count from the last page-1 response (tag 100 or 300); passed on to the detail screen.
     */
    private var picCount = ""

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_search_iamge_by_image_layout
    }

    override fun initView() {
        titlebar?.centerTextView?.text = "搜图结果"

        titlebar?.setListener { view, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish()
            }

        }

        v7_search_iamge_refresh?.setEnableAutoLoadMore(true)
        v7_search_iamge_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh restarts at page 1 with tag 300, so onSuccess replaces the list instead
                // of appending to it.
                page = 1
                getIamgeList(page, 300, "1")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page advances before the request so the new value is sent; with tag 200,
                // onSuccess appends and the error callbacks roll the page back.
                page++
                getIamgeList(page, 200, "1")
            }

        })
        v7_search_iamge_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button appears once the list has scrolled one screen height,
                // e.g. at offset 1920 or more on a 1920px-tall screen.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top?.visibility = View.VISIBLE
                } else {
                    to_top?.visibility = View.GONE
                }
                // Any scroll closes the sort dropdown if it is open.
                if (option_container_new_or_time != null) {
                    if (option_container_new_or_time.visibility == View.VISIBLE) {
                        option_container_new_or_time?.visibility = View.GONE
                    }
                }


            }
        })
        to_top?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var recycler = v7_search_iamge_list
                smoothScroolTop(recycler)
            }
        })
        new_or_hot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening the dropdown colours the active sort option with the first colour and
                // the other with the second, based on mSortType.
                if (option_container_new_or_time?.visibility == View.GONE) {
                    option_container_new_or_time?.visibility = View.VISIBLE
                    if (TextUtils.equals(mSortType, "rel")) {
                        rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                        new_new?.setTextColor(Color.parseColor("#777A81"))

                    } else {
                        new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                        rel_rel?.setTextColor(Color.parseColor("#777A81"))
                    }
                } else {
                    option_container_new_or_time?.visibility = View.GONE
                }
            }
        })
        rel_rel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                option_container_new_or_time?.visibility = View.GONE
                // Choosing the sort already in use only closes the dropdown; a different one calls
                // autoRefresh, whose onRefresh reloads page 1 with the new sort. mSortType changes
                // even when the required extras are missing and no reload happens.
                if (!TextUtils.equals(mSortType, "rel")) {
                    mSortType = "rel"
                    if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(fileData)) {
                        v7_search_iamge_refresh?.autoRefresh()
                        option_container_new_or_time?.visibility = View.GONE

                    }

                }
                setNewRelIcon()
            }
        })
        new_new?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                option_container_new_or_time?.visibility = View.GONE
                if (!TextUtils.equals(mSortType, "new")) {
                    mSortType = "new"
                    if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(fileData)) {
                        v7_search_iamge_refresh?.autoRefresh()
                        option_container_new_or_time?.visibility = View.GONE
                    }
                }
                setNewRelIcon()
            }

        })
        // Sets the label for the starting sort type, "rel".
        setNewRelIcon()
    }

    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * Starts the first load with tag 100 while page is still 1; if either extra is missing, only a
     * toast is shown, no request is made and the list stays empty.
     */
    override fun initData() {
        mChannelId = intent.getStringExtra("channel_id")
        fileData = intent.getStringExtra("file_name")
        if (TextUtils.isEmpty(mChannelId) || TextUtils.isEmpty(fileData)) {
            ToastUtils.showShort("缺少必要参数!")

        } else {
            getIamgeList(page, 100, "-1")
        }
    }

    /**
     * Builds a JSON body for controller ListData7D2, func getList, data_type 3, 20 items per page
     * and empty keywords. The tag (100 first load, 200 load more, 300 refresh) comes back
     * unchanged in this activity's callbacks, and msg is passed as-is to ProxyRetrefit.
     */
    fun getIamgeList(page: Int, tag: Int, msg: String) {
        var params = ReqParams()
        params.controller = "ListData7D2"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mChannelId
        params.params.data_type = "3"
        params.params.p = page.toString()
        params.params.page_size = "20"
        params.params.key_words = ""
        params.params.sort_type = mSortType
        var map = HashMap<String, String>()
        // A null file name is sent as an empty string.
        map.put("filename", fileData ?: "")
        params.params.picture = map
        var body = Gson().toJson(params)
        var requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        val httpStringFactory = HttpStringFactory.getInstance()
        var retrofit = httpStringFactory.retrofit
        var service = retrofit.create(ApiService::class.java)
        var observable = service.getInfoMationV7Base(requestBodyJson)
        // The activity is passed both as the context and as the listener that gets the parsed
        // InfomationImageListBean.
        ProxyRetrefit.getInstance().postParams(this, observable, InfomationImageListBean::class.java, tag, msg, this)
    }


    /**
     * An empty or missing list leaves the adapter as it is, so on tag 100 or 300 the old items and
     * picCount are kept.
     */
    override fun onSuccess(entity: BaseResponse?, resultJson: String?) {
        hideLoading()
        data_view_container?.visibility = View.VISIBLE
        filter_no_data_container?.visibility = View.GONE
        when (entity?.tag) {
            100 -> {
                // The cast relies on the request in getIamgeList having asked for
                // InfomationImageListBean.
                var bean = entity as InfomationImageListBean
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setRecyclerListAdapter(bean.result.list, false)
                    picCount = bean.result.count
                }
            }
            // Load-more results are appended after the items already shown.
            200 -> {
                var bean = entity as InfomationImageListBean
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setRecyclerListAdapter(bean.result.list, true)
                }
            }
            300 -> {
                var bean = entity as InfomationImageListBean
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setRecyclerListAdapter(bean.result.list, false)
                    picCount = bean.result.count
                }
            }

        }
    }

    /**
     * Only the first load (tag 100) switches to the empty-state view; a failed refresh or
     * load-more keeps the current list visible. Lowering the page for tag 200 makes the next
     * load-more ask for the same page again.
     */
    override fun onNetError(tag: Int, errorMsg: String?) {
        hideLoading()
        if (tag == 200) page--
        ToastUtils.showShort(errorMsg + "")
        when (tag) {
            100 -> {
                data_view_container?.visibility = View.GONE
                status_text?.text = "哎呀，没搜出来，换张图试试吧"
                filter_no_data_container?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Server-reported errors get the same page rollback and empty-state handling as network
     * errors.
     */
    override fun onServerError(tag: Int, errorMsg: String?) {
        hideLoading()
        if (tag == 200) page--
        ToastUtils.showShort(errorMsg + "")
        when (tag) {
            100 -> {
                data_view_container?.visibility = View.GONE
                status_text?.text = "哎呀，没搜出来，换张图试试吧"
                filter_no_data_container?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every callback calls this, so whichever of the refresh or load-more indicators is running
     * gets stopped.
     */
    override fun hideLoading() {
        super.hideLoading()
        v7_search_iamge_refresh?.finishRefresh()
        v7_search_iamge_refresh?.finishLoadMore()
    }

    /**
     * The image access right is checked again for each batch through check72Right before the data
     * is set.
     */
    fun setRecyclerListAdapter(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = BrandImageStyleAdapterV7(list)
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : BrandImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) {
                        return
                    }
                    // A non-empty result from check72RightNow is shown as a toast and stops the
                    // detail screen from opening.
                    var right = CheckPowerUtils.check72RightNow(this@SearchImageByImageActivity, mChannelId, "0")
                    if (!TextUtils.isEmpty(right)) {
                        ToastUtils.showShort(right)
                        return
                    }
                    // The detail screen gets the tapped position plus the current page, count,
                    // channel and file name.
                    var intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 10)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("pic_count", picCount)
                    intent.putExtra("page", page)
                    intent.putExtra("FILE_DATA_search_image_by_image", fileData)
                    intent.putExtra("v7_filter_id_list", arrayListOf<String>())
                    // The full adapter list goes through WeakDataHolder under the key
                    // "FolderSubject" rather than inside the Intent, and it is saved before
                    // startActivity.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                    mContext.startActivity(intent)
                }

            })
            // Two vertical columns; with GAP_HANDLING_NONE set below, items are not moved between
            // columns to fill gaps.
            var layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Item animations are turned off, so replacing or appending data draws with no
            // animation.
            v7_search_iamge_list?.setItemAnimator(null)
            v7_search_iamge_list?.setLayoutManager(layoutManager)
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_search_iamge_list?.adapter = iamgeListAdapter
        }
    }

    /**
     * Starts a smooth scroll, then after 200 ms jumps straight to position 0 if the offset is
     * still above 0. A null RecyclerView gives -1 and skips the jump.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if ((mRecyclerViewListRec?.computeVerticalScrollOffset() ?: -1) > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    /**
     * Removing pending callbacks stops the delayed scroll-to-top from running after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * mCurrentColumn starts empty, which steers setRightDow into its no-column branches; isBuyVip
     * and devicedRight are loaded from preferences by checkHasRight.
     */
    protected var mCurrentColumn = ""
    protected var isBuyVip = false
    protected var devicedRight = false
    /**
     * Resets the flags, loads the stored VIP and device flags, then walks AppManager's rightList
     * to set the channel, column and trial flags for mChannelId.
     */
    fun setRightDow() {
        isChannelRight = false
        isColumnIdRight = false
        checkHasRight()
        this.isTry = false
        // Non-VIP path: isTry is set only by a trial entry for this channel. After that, any later
        // entry also sets all four flags.
        if (!isBuyVip) {
            for (bean in AppManager.getInstance().rightList) {
                if (bean.is_try == true && TextUtils.equals(bean.channel_id, mChannelId)) {
                    isTry = true
                }
                if (TextUtils.equals((bean.channel_id), mChannelId)) {
                    isChannelRight = true
                }
                // With no column, each entry grants column access. Example: entries A(channel X,
                // no trial) then B(channel X, trial) give isColumnIdRight after A, and isTry plus
                // all four flags after B.
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    if (isTry == true) {
                        isChannelRight = true
                        isColumnIdRight = true
                        isBuyVip = true
                        devicedRight = true
                    } else {
                        isColumnIdRight = true

                    }
                } else {
                    // With a column, a trial entry for this channel and column grants everything
                    // and ends the loop. A non-trial match clears column access, but the loop
                    // keeps going, so a later trial match can still grant it.
                    if (TextUtils.equals((bean.channel_id), mChannelId) && TextUtils.equals((bean.column_id), mCurrentColumn)) {
                        if (bean.is_try == true) {
                            isColumnIdRight = true
                            isChannelRight = true
                            isBuyVip = true
                            devicedRight = true
                            break
                        } else {
                            isColumnIdRight = false
                        }
                    }
                }
            }
        } else {
            // VIP path: a channel match sets isChannelRight, while the column check compares only
            // column_id. Later matching entries overwrite earlier ones, so the last matching
            // column entry decides isColumnIdRight.
            for (bean in AppManager.getInstance().rightList) {
                if (TextUtils.equals((bean.channel_id), mChannelId)) {
                    isChannelRight = true
                }
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    isColumnIdRight = true
                } else {
                    // For a matching column, a trial entry grants every flag, is_power "1" grants
                    // column access, and anything else denies it.
                    if (TextUtils.equals(mCurrentColumn, bean.column_id)) {
                        if (bean.is_try == true) {
                            isTry = true
                            isColumnIdRight = true
                            isChannelRight = true
                            isBuyVip = true
                            devicedRight = true
                        } else if (TextUtils.equals(bean.is_power, "1")) {
                            if (bean.is_try != true) {
                                isColumnIdRight = true
                            } else {
                                isColumnIdRight = false
                            }
                        } else {
                            isColumnIdRight = false
                        }
                    }
                }

            }
        }
    }

    /**
     * Only the exact string "1" in each preference gives true; any other stored value gives false.
     */
    protected fun checkHasRight() {
        devicedRight = TextUtils.equals("1", SharedPrefsUtils.getString("is_v7_devices_has_right"))
        isBuyVip = TextUtils.equals("1", SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"))
    }

    /**
     * A no-op Handler that is used only to post the delayed scroll in smoothScroolTop; onDestroy
     * clears it.
     */
    protected var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }

}
