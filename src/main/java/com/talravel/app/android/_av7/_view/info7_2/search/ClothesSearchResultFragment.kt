/*
 * Shows search results as a two-column staggered image grid that is fetched from the server one
 * page at a time. initViewData reads the keywords, channel, column and filter map from the
 * arguments and installs the refresh and load-more listeners. Both listeners call
 * loadDataListFromServer with tag 200 (refresh) or 100 (load more), and the reply comes back to
 * onSuccess, onNetError or onServerError with that tag. The sort type ("new" or "hot") and the
 * page number are shared state read by every request; changing the sort from the dropdown or from
 * an EventBus message triggers a refresh. The adapter is created on the first result and is
 * afterwards only replaced or appended to.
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
import com.talravel.app.android._av7.domain.InfomationImageListBeanNew
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.information.CommonWomenFragmentNew
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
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

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe

/**
 * 首页搜索返回页面
 */
class ClothesSearchResultFragment : CommonWomenFragmentNew(), StringCallBackListener<BaseResponse> {


    /**
     * Sort mode, either "new" or "hot"; it is sent as sort_type in every request and passed on to
     * the detail screen.
     */
    private var mSort_type = "new"
    /**
     * Column id from the arguments. It is added as a "columnattr" filter unless it is empty or
     * "0", and it is also passed to the permission checks.
     */
    private var mColumn: String? = ""
    private var mKeyWords: String? = ""
    private var mRefresh: SmartRefreshLayout? = null
    private var mREcycler: RecyclerView? = null

    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    /**
     * Page number sent as p. It is reset to 1 on refresh or sort change, raised by load more, and
     * lowered again when a load-more request fails.
     */
    var page = 1
    private var mIndexS: String? = ""
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Read from the arguments and used only when reporting the count to countListener.
     */
    private var mCurrentPage: String? = ""
    /**
     * Filter map from the "search_value" argument. When it is non-empty, its entries replace the
     * keyword filter in the request.
     */
    private var searchMap = HashMap<String, String>()

    private var mChannel: String? = ""
    /**
     * Total count from the last successful refresh, returned by getCurrentCount and passed to the
     * detail screen.
     */
    var picount = ""

    override fun initPresenter() {

    }


    /**
     * Returning true asks the base class to register for EventBus, so refreshData can receive
     * MessageBean posts.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setLayout(): Int = R.layout.v7_3_7_search_shoes_result_fragemnt

    /**
     * Order matters: initViewData must read the arguments and install the refresh listener before
     * initKtListenerData calls autoRefresh.
     */
    override fun prepareData() {
        initViewData()
        initKtListenerData()
    }

    /**
     * 初始化视图数据
     */
    fun initViewData() {
        arguments?.getSerializable("bean")
        // When there are no arguments these fields become null, and the request builder then
        // substitutes "".
        mKeyWords = arguments?.getString("key_words")
        mChannel = arguments?.getString("channel")
        mIndexS = arguments?.getString("index")
        mColumn = arguments?.getString("column")
        mRefresh = mView.findViewById<View>(R.id.search_refresh) as SmartRefreshLayout?
        mREcycler = mView.findViewById<View>(R.id.search_recycler) as RecyclerView?
        mCurrentPage = arguments?.getString("current_page")
        // The cast is unchecked. If the value is not a HashMap, the exception is swallowed and
        // searchMap stays empty, which falls back to keyword search.
        try {
            val serializable = arguments?.getSerializable("search_value")
            if (serializable != null) {
                val paramsList = serializable as HashMap<String, String>
                if (!paramsList.isEmpty()) {
                    searchMap.putAll(paramsList)
                }
            }
        } catch (f: Exception) {
        }

        PrintlnUtils.pringLog(TAG_NM + "    " + "initViewData-->   " + mCurrentPage)
        // The two tags tell the callbacks apart: 200 replaces the list and 100 appends to it.
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                //刷新
                page = 1
                loadDataListFromServer(mChannel
                        ?: "", mColumn ?: "", page, 200, mKeyWords ?: "")
            }

            // The page is raised before the request, for example from 2 to 3. If the request
            // fails, the error callbacks bring it back to 2.
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                //page是显示页数p参数
                page++
                loadDataListFromServer(mChannel
                        ?: "", mColumn ?: "", page, 100, mKeyWords ?: "")
            }
        })
    }


    /**
     * 初始化点击事件
     */
    fun initKtListenerData() {

        super.initKtListener()
        // Starting a refresh here fires onRefresh, which makes the first page-1 load.
        mRefresh?.autoRefresh()
        mRefresh?.setEnableAutoLoadMore(true)
        (view!!.findViewById<View>(R.id.new_or_hot) as? LinearLayout)?.setOnClickListener {
            if ((view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility == View.GONE) {
                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.VISIBLE
                if (TextUtils.equals(mSort_type, "new")) {
                    (view!!.findViewById<View>(R.id.new_new) as? TextView)?.setTextColor(Color.parseColor("#FFAD2B"))
                    (view!!.findViewById<View>(R.id.hot_hot) as? TextView)?.setTextColor(Color.parseColor("#000000"))
                } else {
                    (view!!.findViewById<View>(R.id.hot_hot) as? TextView)?.setTextColor(Color.parseColor("#FFAD2B"))
                    (view!!.findViewById<View>(R.id.new_new) as? TextView)?.setTextColor(Color.parseColor("#000000"))
                }

            } else {
                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
            }
        }
        (view!!.findViewById<View>(R.id.hot_hot) as? TextView)?.setOnClickListener {

            // Tapping the sort that is already active only closes the dropdown. Tapping the other
            // one stores the new sort, resets the page and reloads.
            if (TextUtils.equals(mSort_type, "hot")) {

                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
            } else {
                page = 1
                mSort_type = "hot"
                mRefresh?.autoRefresh()
                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE


            }
            (view!!.findViewById<View>(R.id.new_or_hot_icon) as? FontIconView)?.setText(R.string.v7_fire)
        }
        (view!!.findViewById<View>(R.id.new_new) as? TextView)?.setOnClickListener {

            // Mirrors the "hot" handler for the "new" sort. In both handlers the header icon is
            // updated even when the sort did not change.
            if (TextUtils.equals(mSort_type, "new")) {


                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
            } else {
                page = 1
                mSort_type = "new"
                mRefresh?.autoRefresh()
                (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
            }
            (view!!.findViewById<View>(R.id.new_or_hot_icon) as? FontIconView)?.setText(R.string.v7_new)

        }
        (view!!.findViewById<View>(R.id.time_time) as? TextView)?.setOnClickListener {
            (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
        }

        // Any scroll closes the dropdown. The back-to-top button appears once the scroll offset
        // reaches one screen height.
        mREcycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if ((view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility == View.VISIBLE) {
                    (view!!.findViewById<View>(R.id.option_container_new_or_time) as? LinearLayout)?.visibility = View.GONE
                }
                // Example: with a 1920 px screen, an offset of 1920 shows the button and an offset
                // of 1919 hides it.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    (view!!.findViewById<View>(R.id.to_top_to) as? ImageView)?.visibility = View.VISIBLE
                } else {
                    (view!!.findViewById<View>(R.id.to_top_to) as? ImageView)?.visibility = View.GONE
                }
            }
        })



        (view!!.findViewById<View>(R.id.to_top_to) as? ImageView)?.setOnClickListener {
            smoothScroolTop(mREcycler)
        }
    }

    /**
     * Its handleMessage does nothing; the handler is used only for the delayed post in
     * smoothScroolTop.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }

    /**
     * Starts a smooth scroll to the top, then after 200 ms jumps straight to position 0 if the
     * offset is still above zero, so a long list always ends at the top.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (mRecyclerViewListRec != null) {
            mHandler.postDelayed(Runnable {
                if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                    mRecyclerViewListRec.scrollToPosition(0)
                }
            }, 200)
            mRecyclerViewListRec.smoothScrollToPosition(0)
        }
    }
    /**
     * Acts only on messages of type "CLOTHES_645_SEARCH_FRAGMENT" whose text is "new" or "hot".
     * The page is not reset here, but the onRefresh triggered by autoRefresh sets it to 1. It
     * reloads even when the sort is unchanged.
     */
    @Subscribe
    fun refreshData(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "CLOTHES_645_SEARCH_FRAGMENT")) {
            if (TextUtils.equals(bean.message, "new")) {
                mSort_type = "new"
                mRefresh?.autoRefresh()
            } else if (TextUtils.equals(bean.message, "hot")) {
                mSort_type = "hot"
                mRefresh?.autoRefresh()
            }
        }

    }

    /**
     * 从服务器获取列表数据
     *
     */
    fun loadDataListFromServer(mCurrentChannel: String, mCurrentColumn: String, page: Int, tag: Int, keyWords: String) {
        // Builds the JSON request from the current state. The parameters give the channel, page
        // and tag, while the sort, filters and index flag come from fields.
        val reqparams = ReqParams()
        reqparams.controller = "ListDataKw"
        reqparams.func = "getList"
        reqparams.params = ReqParams.Params()
        reqparams.params.channel = mCurrentChannel
        reqparams.params.data_type = "3"
        // Example: page 3 is sent as p "3".
        reqparams.params.p = page.toString()
        if (TextUtils.equals(mIndexS, "1")) {
            reqparams.params.is_index = "1"
        }
        reqparams.params.is_index = "1"
        reqparams.params.need_all_picture = "1"

        // Makes sure the args list exists before any filter entries are added to it.
        if (reqparams.params.args == null) {
            reqparams.params.args = ArrayList<Map<String?, String?>>()
        }

        // Filters have a precedence: the searchMap entries if there are any, otherwise a keyword
        // filter. An entry "a"->"b" becomes {type:"b", value:"a"}.
        if (!searchMap.isEmpty()) {
            if (reqparams.params.args == null) {
                reqparams.params.args = ArrayList<Map<String?, String?>>()
            }
            searchMap.entries.forEach { it ->
                val map = HashMap<String?, String?>()

                map.put("type", it.value)
                map.put("value", it.key)
                reqparams.params.args.add(map)
            }

        } else if (!TextUtils.isEmpty(keyWords)) {
            val map = HashMap<String?, String?>()

            map.put("type", "key_word")
            map.put("value", mKeyWords ?: "")
            if (reqparams.params.args.isNullOrEmpty()) {
                reqparams.params.args = ArrayList<Map<String?, String?>>()
            }
            reqparams.params.args.add(map)
        }

        // The column filter is added after the others. Example: column "12" adds
        // {type:"columnattr", value:"12"}, while "0" or "" adds nothing.
        if (!TextUtils.isEmpty(mCurrentColumn) && !TextUtils.equals(mCurrentColumn, "0")) {
            val mColumnMap = HashMap<String?, String?>()

            mColumnMap.put("type", "columnattr")
            mColumnMap.put("value", mCurrentColumn)
            if (reqparams.params.args.isNullOrEmpty()) {
                reqparams.params.args = ArrayList<Map<String?, String?>>()
            }
            reqparams.params.args.add(mColumnMap)
        }

        reqparams.params.sort_type = mSort_type
        // Page size is fixed at 16 items per page.
        reqparams.params.page_size = "16"
        val gson = Gson()
        val content = gson.toJson(reqparams)
        // The request object is serialized with Gson and posted as a UTF-8 JSON body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)

        val apiservice = HttpStringFactory.getInstance().retrofit.create<ApiService>(ApiService::class.java)
        val getInfoListBeanCallBack = apiservice.getInfoMationV7Base(requestBody)
        // The reply is parsed as InfomationImageListBeanNew and reported to this fragment. The tag
        // is passed along so the callbacks can tell a refresh from a load more.
        ProxyRetrefit.getInstance().postParams(context, getInfoListBeanCallBack, InfomationImageListBeanNew::class.java, tag, "1", this)

    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {

        // Ends both the refresh and the load-more animations, whichever one was running.
        hideLoading()
        val tag = entity?.tag
        when (tag) {
            // Refresh result: it replaces the list and reports the count and crumb to the
            // listener. An empty or missing result clears the list so the empty view shows.
            200 -> {
                val response = entity as InfomationImageListBeanNew
                val result = response.result
                val list = result?.list
                if (result != null && !list.isNullOrEmpty()) {
                    setRecyclerList(result.list, result.getIs_power(), result.getIs_try(), false)
                    this.picount = result.count
                    countListener?.onPictureCountBack(picount, mChannel, mColumn, mCurrentPage, result.crumb)
                } else
                    setRecyclerList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "", "", false)
            }
            // Load-more result: it appends the page. An empty page leaves the list unchanged and
            // keeps the raised page number.
            100 -> {
                val response = entity as InfomationImageListBeanNew
                val result = response.result
                val list = result?.list
                if (result != null && !list.isNullOrEmpty()) {
                    setRecyclerList(result.list, result.getIs_power(), result.getIs_try(), true)
                } else
                    ToastUtils.showShort("")
            }

        }
    }

    override fun hideLoading() {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }

    /**
     * A failed load more lowers the page so the next attempt asks for the same page again; for
     * example, a failed page 3 goes back to 2. A failed refresh clears the list.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        ToastUtils.showShort(desc + "")
        if (tag == 100 && page > 1) page--
        if (tag == 200) {
            setRecyclerList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "", "", false)
        }
    }

    /**
     * Handles server errors the same way as network errors.
     */
    override fun onServerError(tag: Int, desc: String?) {

        hideLoading()
        ToastUtils.showShort(desc + "")
        if (tag == 100 && page > 1) page--
        if (tag == 200) {
            setRecyclerList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "", "", false)
        }
    }

    /**
     * On the first call it creates the adapter and sets up the grid. Later calls only refresh the
     * image-right flag and then either replace the list or append to it.
     */
    private fun setRecyclerList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isPower: String?, isTry: String?, isLoadMore: Boolean) {
        if (iamgeListAdapter != null) {
            // The right flag is recomputed on every call from the current channel and column.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))
            if (isLoadMore) {
                iamgeListAdapter?.addData(list)
            } else
                iamgeListAdapter?.setNewData(list)
        } else {

            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {

                // Opening a detail is blocked with a toast when check72RightNow returns a
                // non-empty tip. Otherwise the current query state is passed on and the loaded
                // items are stored in WeakDataHolder under "FolderSubject".
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) {
                        return
                    }
                    val tips = CheckPowerUtils.check72RightNow(ktContext, mChannel, mColumn)
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtils.showShort(tips)
                        return
                    }
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 20)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", 3)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("column", mColumn)
                    intent.putExtra("SORI_TYPE_new_hot", mSort_type)
                    // The detail screen receives the last page number that was requested.
                    intent.putExtra("page", page)
                    intent.putExtra("key_words", mKeyWords)
                    intent.putExtra("v7_filter_id_list", ArrayList<Int>() as Serializable?)
                    intent.putExtra("pic_count", picount)
                    intent.putExtra("v7_filter_id_list_745", searchMap)
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }
            })
            // Two vertical staggered columns; item animations are turned off.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mREcycler?.itemAnimator = null
            mREcycler?.layoutManager = layoutManager
            mREcycler?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            layoutManager?.gapStrategy = 0//StaggeredGridLayoutManager.GAP_HANDLING_NONE
            mREcycler?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(mREcycler)
            // If inflating the empty view fails, the error is ignored and the list still works
            // without it.
            try {
                val v = View.inflate(ktContext, R.layout.status_search_no_data_, null)
                iamgeListAdapter?.setEmptyView(v)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Receives the picture count after each refresh that returns items.
     */
    private var countListener: OnPictureBackListener? = null
    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        countListener = ll
    }

    /**
     * Callback that passes the total count and crumb of a refreshed search, together with the
     * query context that produced them.
     */
    interface OnPictureBackListener {

        fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, mCurrentPage: String?, crumb: InfomationImageListBeanNew.ResultBean.CrumbBean)

    }

    /**
     * Drops the adapter reference and resets the page to 1 when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (iamgeListAdapter != null) {
            iamgeListAdapter = null
        }
        if (mREcycler != null) {
            mRefresh = null
        }
        page = 1


    }

    /**
     * 获取当前页面列表数量
     */
    fun getCurrentCount(): String {
        // Returns the count from the last successful refresh, or "" if none has completed yet.
        return picount

    }
}
