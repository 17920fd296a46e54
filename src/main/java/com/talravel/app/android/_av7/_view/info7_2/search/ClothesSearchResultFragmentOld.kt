/*
 * Shows search results as a two-column staggered image grid, fetched page by page through a JSON
 * POST request. Pull-to-refresh sets page to 1 and sends tag 200, load-more increments page and
 * sends tag 100, and the same tag comes back to onSuccess, onNetError or onServerError to decide
 * whether the list is replaced, appended or rolled back. page, sort_type_new_hot and picount are
 * shared by the request builder, the callbacks and the item-click handler. A sort popup switches
 * between "new" and "hot", resets paging and triggers a refresh. The adapter is created on the
 * first result and reused after that, and tapping an item opens a detail screen with the current
 * paging state.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.information.CommonWomenFragmentNew
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Passes itself as the callback to ProxyRetrefit.postParams, so every response of
 * loadDataListFromServer lands in the overrides below.
 */
class ClothesSearchResultFragmentOld : CommonWomenFragmentNew(), StringCallBackListener<BaseResponse> {
    override fun initPresenter() {}

    override fun setLayout(): Int = R.layout.v7_3_7_search_shoes_result_fragemnt

    private var mRecyclerViewListRec: RecyclerView? = null
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null

    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Not used for requests; only forwarded to countListener after a successful refresh.
     */
    private var mCurrentPage: String? = ""//从哪个页面跳转进来
    private var mIndexS: String? = "" //首页标示
    private var countListener: OnPictureBackListener? = null
    /**
     * Total count from the last non-empty refresh; stays "" until one arrives and is passed to the
     * detail screen as pic_count.
     */
    private var picount: String = ""
    private var mColumn: String? = ""//当前图片的栏目id
    private var mChannel: String? = ""//当前图片的频道id
    private var mKeyWords: String? = ""//搜索关键字
    /**
     * Holds either "new" or "hot"; sent as sort_type and passed to the detail screen.
     */
    private var sort_type_new_hot: String = "new"

    private var refresh: SmartRefreshLayout? = null
    /**
     * One-based page number. It is changed before a request is sent, and failed or empty
     * load-mores step it back, never below 1.
     */
    var page: Int = 1

    /**
     * Handles no messages; it only runs the delayed runnable posted by smoothScroolTop.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }

    override fun prepareData() {

        // Must run first: initKtListenerData calls autoRefresh and adds listeners to refresh and
        // mRecyclerViewListRec, which stay null until initViewData finds them.
        initViewData()
        initKtListenerData()
    }

    fun initViewData() {
        arguments?.getSerializable("bean")
        mKeyWords = arguments?.getString("key_words")
        mChannel = arguments?.getString("channel")
        mIndexS = arguments?.getString("index")
        mColumn = arguments?.getString("column")
        refresh = mView.findViewById(R.id.search_refresh)
        mRecyclerViewListRec = mView.findViewById(R.id.search_recycler) as RecyclerView?
        mCurrentPage = arguments?.getString("current_page")
        PrintlnUtils.pringLog(TAG_NM + "    initViewData-->   " + mCurrentPage)
        // Refresh sends tag 200 and load-more sends tag 100; the callbacks branch on these two
        // numbers.
        refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(p0: RefreshLayout?) {
                // Reset before the request so it asks for p = "1".
                page = 1
                loadDataListFromServer(mChannel ?: "", mColumn ?: "", page, 200, mKeyWords ?: "")
            }

            override fun onLoadMore(p0: RefreshLayout?) {
                // Incremented before the result is known; the callbacks decrement it again when
                // the page fails or comes back empty.
                page += 1
                loadDataListFromServer(mChannel ?: "", mColumn ?: "", page, 100, mKeyWords ?: "")
            }

        })
    }

    fun initKtListenerData() {
        super.initKtListener()

        // autoRefresh fires onRefresh, which makes the first request, so no separate initial load
        // is needed.
        refresh?.autoRefresh()
        refresh?.setEnableAutoLoadMore(true)

        // Toggles the sort popup; on opening, the active sort is drawn in the highlight colour and
        // the other option in black.
        requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time) != null && requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time).visibility == View.GONE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.VISIBLE
                    if (TextUtils.equals(sort_type_new_hot, "new")) {
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#000000"))
                    } else {
                        requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#000000"))
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
            }
        })
        requireView().findViewById<TextView>(R.id.hot_hot)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Choosing the sort that is already active only closes the popup. Otherwise page
                // is reset, the sort switches and autoRefresh fires onRefresh, which requests with
                // the new sort_type. The icon is updated in both cases.
                if (TextUtils.equals(sort_type_new_hot, "hot")) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                } else {
                    page = 1
                    sort_type_new_hot = "hot"
                    refresh?.autoRefresh()
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
                requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
            }

        })
        requireView().findViewById<TextView>(R.id.new_new)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.equals(sort_type_new_hot, "new")) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                } else {
                    page = 1
                    sort_type_new_hot = "new"
                    refresh?.autoRefresh()
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
                requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
            }

        })
        // This option only closes the popup; it changes neither sort nor data.
        requireView().findViewById<TextView>(R.id.time_time)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            }

        })
        // Any scroll closes the popup. The back-to-top button appears once the scroll offset
        // reaches one screen height, e.g. with a 1920 px screen an offset of 2000 shows it and
        // 1500 hides it.
        mRecyclerViewListRec?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time) != null && requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time).visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
                val currentDistance = recyclerView.computeVerticalScrollOffset()//滑动的距离
                if (currentDistance >= (ScreenUtils.getScreenHeight())) {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }


            }
        })
        requireView().findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                smoothScroolTop(mRecyclerViewListRec)
            }
        })
    }

    /**
     * 点击按钮后，滑动到顶部
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Returns without scrolling when there is no list view.
        if(mRecyclerViewListRec==null||mHandler==null){
            return
        }
        // The smooth scroll below starts at once; if the list is still not at offset 0 after 200
        // ms, this runnable snaps it straight to the first item.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mRecyclerViewListRec?.computeVerticalScrollOffset()?:0 > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec!!.smoothScrollToPosition(0)
    }

    /**
     * Builds a ReqParams, serialises it with Gson and posts it as JSON; tag is handed to
     * postParams and comes back to the callbacks. Example: a refresh with channel "a", empty
     * column and keywords "dress" sends p "1", data_type "3", is_index "1", sort_type "new",
     * page_size "16", key_words "dress" and no column.
     */
    fun loadDataListFromServer(mCurrentChannel: String, mCurrentColumn: String, page: Int, tag: Int, keyWords: String) {
        val reqParams = ReqParams()

        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params!!.channel = mCurrentChannel
        reqParams.params!!.data_type = "" + 3
        reqParams.params!!.p = "" + page//页码
        if (TextUtils.equals(this.mIndexS, "1")) {
            reqParams.params!!.is_index = "1"
        }
        // Set regardless of the check above, so is_index is always sent as "1" whatever mIndexS
        // holds.
        reqParams.params!!.is_index = "1"
        // An empty column is left out entirely; a non-empty one is sent both as column and as a
        // one-element column_list.
        if (!TextUtils.isEmpty(mCurrentColumn)) {
            reqParams.params!!.column = mCurrentColumn
            val list = arrayListOf<String>()
            list.add(mCurrentColumn)
            if (!list.isEmpty()) {
                reqParams.params!!.column_list = list
            }
        }
        reqParams.params!!.sort_type = "" + sort_type_new_hot
        reqParams.params!!.page_size = "16"
        if (!TextUtils.isEmpty(keyWords)) {
            reqParams.params!!.key_words = keyWords
        }
        val gson = Gson()
        val json = gson.toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance()
        val apiService = instance!!.retrofit.create(ApiService::class.java)

        val call = apiService.getInfoMationV7Base(requestBody)
        // The response is parsed as InfomationImageListBean and delivered to this fragment with
        // the given tag.
        ProxyRetrefit.getInstance().postParams(this.context, call, InfomationImageListBean::class.java, tag, "1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Stops both refresh and load-more indicators first, because the indicator in progress is
        // not tracked.
        hideLoading()
        // entity?.tag is null for a null entity, so the 100 and 200 branches, and their casts, are
        // only reached with a non-null entity; any other tag is ignored.
        when (entity?.tag) {
            100 -> {
                //加载更多
                val bean = entity as InfomationImageListBean
                if (bean != null && bean!!.result != null && bean!!.result!!.list != null && bean!!.result!!.list!!.isNotEmpty()) {
                    setRecyclerList(bean.result!!.list!!, bean.result!!.is_power, bean.result!!.is_try, true)
                } else {
                    // An empty page steps page back, so the next load-more asks for the same page
                    // again: page 3 empty gives 2, and the next load-more requests 3.
                    if (page > 1) page -= 1
                    ToastUtils.showShort("")
                }
            }
            200 -> {
                //刷新
                val bean = entity as InfomationImageListBean
                if (bean != null && bean!!.result != null && bean!!.result!!.list != null && bean!!.result!!.list!!.isNotEmpty()) {
                    setRecyclerList(bean.result!!.list!!, bean.result!!.is_power, bean.result!!.is_try, false)
                    // The count is taken only on refresh, so it describes the whole result set
                    // rather than one page.
                    picount = bean!!.result!!.count ?: ""
                    countListener?.onPictureCountBack(picount, mChannel, mColumn, mCurrentPage)
                } else {
                    // An empty refresh clears the list so the adapter's empty view can show.
                    setRecyclerList(arrayListOf(), "", "", false)
                }
            }
        }

    }


    /**
     * Finishes both states because the callbacks do not track which one is active.
     */
    override fun hideLoading() {
        refresh?.finishLoadMore()
        refresh?.finishRefresh()
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // A null desc is shown as the text "null" by the string template.
        ToastUtils.showShort("$desc")
        when (tag) {
            100 -> {
                // Same rollback as an empty load-more, so the failed page is requested again next
                // time.
                if (page > 1) page -= 1
            }
            200 -> {
                //刷新请求失败
                setRecyclerList(arrayListOf(), "", "", false)
            }
        }

    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        // Handled exactly like onNetError: toast, rollback for load-more, cleared list for
        // refresh.
        ToastUtils.showShort("$desc")
        when (tag) {
            100 -> {
                if (page > 1) page -= 1
            }
            200 -> {
                //刷新请求失败
                setRecyclerList(arrayListOf(), "", "", false)
            }
        }

    }

    /**
     * With an adapter present it updates the image-rights flag, then appends for load-more or
     * replaces for refresh. On the first call it builds the adapter from list whatever isLoadMore
     * is, attaches the click handler, sets up the grid and adds the empty view.
     */
    private fun setRecyclerList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPower: String?, isTry: String?, isLoadMore: Boolean) {

        if (iamgeListAdapter != null) {
            // Rights are recomputed on every call from the current channel and column.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))
            if (isLoadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }

        } else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(p: Int) {
                    // Ignores clicks once onDestroy has cleared the adapter.
                    iamgeListAdapter ?: return
                    //判断当前频道和栏目是否有权限，若否，则提示并返回
                    val checkReturn = CheckPowerUtils.check72RightNow(getKtContext(), mChannel, mColumn)
                    if (!TextUtils.isEmpty(checkReturn)) {
                        ToastUtils.showShort("" + checkReturn)
                        return
                    }
                    var intents: Intent? = null
                    intents = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intents.putExtra("detail_type", 2)//进去详情 大类型
                    intents.putExtra("position", p)
                    intents.putExtra("data_type_v7", "3")
                    intents.putExtra("channel", mChannel)
                    intents.putExtra("column", mColumn)
                    intents.putExtra("SORI_TYPE_new_hot", sort_type_new_hot)//需要sort_type
                    // The current page, sort and keywords let the detail screen repeat the same
                    // query.
                    intents.putExtra("page", page)
                    intents.putExtra("key_words", mKeyWords)//关键词
                    intents.putExtra("pic_count", "" + picount)
                    intents.putExtra("v7_filter_id_list", arrayListOf<String>())
                    // The loaded items go through WeakDataHolder under "FolderSubject" instead of
                    // the intent, and the screen is opened after they are stored.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intents)
                }
            })

            // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
            // between columns to close gaps, and no item animator is used.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerViewListRec?.itemAnimator = null
            mRecyclerViewListRec?.layoutManager = layoutManager
            mRecyclerViewListRec?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0);
            layoutManager?.gapStrategy = (StaggeredGridLayoutManager.GAP_HANDLING_NONE)

            mRecyclerViewListRec?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(mRecyclerViewListRec)

            try {
                // If inflating the empty view throws, the exception is swallowed and the list
                // simply has no empty view.
                var inflate = View.inflate(getKtContext(), R.layout.status_search_no_data_, null)
                iamgeListAdapter?.setEmptyView(inflate)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called after each non-empty refresh with the count, channel, column and current_page value.
     */
    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        countListener = ll;
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the adapter cleared, the next result builds a fresh one in setRecyclerList.
        if (iamgeListAdapter != null) {
            iamgeListAdapter = null
        }
        if (mRecyclerViewListRec != null) {
            // refresh is cleared only when the list view was found.
            refresh = null
        }
        // Reset so paging starts from 1 again.
        page = 1
    }

    /**
     * Returns the count from the last non-empty refresh, or "" before one.
     */
    fun getCurrentCount(): String = picount

    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, mCurrentPage: String?)
    }
}
