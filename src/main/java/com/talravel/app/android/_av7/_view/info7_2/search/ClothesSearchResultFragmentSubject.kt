/*
 * Shows server search results as a paged, sortable list and opens a detail screen that depends on
 * each tapped item's type. Fragment arguments supply the channel, column, keywords and an optional
 * search-value map. The refresh layout's refresh and load-more callbacks call
 * loadDataListFromServer with tag 200 for page 1 or tag 100 for the next page, and onSuccess,
 * onNetError and onServerError use that tag to either replace or append rows through
 * setRecyclerList. The sort panel in the header and EventBus messages change mSort_type and call
 * autoRefresh, which reloads from page 1 with the new sort.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationSubjectStyleAdapterV7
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
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe

class ClothesSearchResultFragmentSubject : CommonWomenFragmentNew(), StringCallBackListener<BaseResponse> {
    /**
     * initViewData must run first: it finds mRefresh and mREcycler and registers the refresh
     * listener, and initKtListenerData then calls autoRefresh, which depends on both.
     */
    override fun prepareData() {
        initViewData()
        initKtListenerData()
    }

    private var mRefresh: SmartRefreshLayout? = null
    private var mREcycler: RecyclerView? = null
    private var iamgeListAdapter: InfomationSubjectStyleAdapterV7? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Read from the "current_page" argument; it is never sent to the server, only passed back
     * through countListener.
     */
    private var mCurrentPage: String? = ""
    private var mIndexS: String? = ""
    /**
     * Total count string from the last first-page reply that had items; it stays "" until then and
     * is returned by getCurrentCount.
     */
    var picount = ""
    private var mColumn: String? = ""
    private var mChannel: String? = ""
    private var mKeyWords: String? = ""
    /**
     * Either "new" or "hot"; sent as sort_type on every request and compared by the header panel
     * to decide which option to highlight.
     */
    private var mSort_type: String? = "new"
    /**
     * One-based page number sent as p; refresh and the sort options set it back to 1.
     */
    var page = 1
    /**
     * Keys are sent as the filter value and map values as the filter type, so an entry "abc" to
     * "t1" becomes {"type":"t1","value":"abc"} in the request args.
     */
    private val searchMap = HashMap<String, String>()
    override fun initPresenter() {
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setLayout(): Int = R.layout.v7_3_7_search_shoes_result_fragemnt

    fun initViewData() {
        arguments?.getSerializable("bean")
        mKeyWords = arguments?.getString("key_words")
        mChannel = arguments?.getString("channel")
        mIndexS = arguments?.getString("index")
        mColumn = arguments?.getString("column")
        mRefresh = mView.findViewById(R.id.search_refresh)
        mREcycler = mView.findViewById(R.id.search_recycler)
        mCurrentPage = arguments?.getString("current_page")
        // The cast to HashMap<String, String> is unchecked; any exception thrown while reading or
        // copying the map is swallowed and searchMap stays empty, so requests fall back to the
        // keyword filter.
        try {
            if (arguments?.getSerializable("search_value") != null) {
                val searchValue =
                    arguments?.getSerializable("search_value") as HashMap<String, String>?
                if (searchValue?.isNotEmpty()!!) {
                    searchMap.putAll(searchValue)
                }
            }
        } catch (_e: Exception) {
        }
        PrintlnUtils.pringLog("$TAG_NM    initViewData-->   $mCurrentPage")
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from page 1, and tag 200 tells the callbacks to
                // replace the whole list instead of appending.
                page = 1
                loadDataListFromServer(
                    mChannel ?: "",
                    mColumn ?: "",
                    page,
                    200,
                    mKeyWords ?: ""
                )
            }

            // Tag 100 marks the reply as an extra page, which onSuccess appends to the rows
            // already shown.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is raised before the request is sent. A failed load-more rolls it back, so
                // the next load-more asks for the same page again.
                page++
                loadDataListFromServer(
                    mChannel ?: "",
                    mColumn ?: "",
                    page,
                    100,
                    mKeyWords ?: ""
                )
            }

        })

    }

    fun initKtListenerData() {
        super.initKtListener()
        // autoRefresh fires the onRefresh callback above, so the first page loads as soon as the
        // data is prepared.
        mRefresh?.autoRefresh()
        mRefresh?.setEnableAutoLoadMore(true)
        // Tapping the header toggles the sort option panel; when opening it, the active sort
        // option is drawn in the highlight color and the other one in black.
        view!!.findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener {
            if (view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.GONE) {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.VISIBLE
                // For example, with mSort_type "hot" the else branch runs, so hot_hot gets the
                // highlight color and new_new is drawn in black.
                if (TextUtils.equals(mSort_type, "new")) {
                    view!!.findViewById<TextView>(R.id.new_new)
                        ?.setTextColor(Color.parseColor("#FFAD2B"))
                    view!!.findViewById<TextView>(R.id.hot_hot)
                        ?.setTextColor(Color.parseColor("#000000"))
                } else {
                    view!!.findViewById<TextView>(R.id.hot_hot)
                        ?.setTextColor(Color.parseColor("#FFAD2B"))
                    view!!.findViewById<TextView>(R.id.new_new)
                        ?.setTextColor(Color.parseColor("#000000"))
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.GONE
            }
        }
        // Choosing the sort that is already active only closes the panel; choosing the other one
        // sets mSort_type and reloads page 1. The header icon text is set in both cases.
        view!!.findViewById<TextView>(R.id.hot_hot)?.setOnClickListener {
            if (TextUtils.equals(mSort_type, "hot")) {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.GONE
            } else {
                // onRefresh also resets page, but setting it here keeps the value at 1 even before
                // the refresh callback fires.
                this@ClothesSearchResultFragmentSubject.page = 1
                mSort_type = "hot"
                mRefresh?.autoRefresh()
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.GONE
            }
            view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
        }
        // Same flow as the hot option, with "new" as the sort and v7_new as the icon text.
        view!!.findViewById<TextView>(R.id.new_new)?.setOnClickListener {
            if (TextUtils.equals(mSort_type, "new")) {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.GONE
            } else {
                mSort_type = "new"
                this@ClothesSearchResultFragmentSubject.page = 1
                mRefresh?.autoRefresh()
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                    View.GONE
            }
            view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
        }
        // This option only closes the panel; it changes neither the sort nor the data.
        view!!.findViewById<TextView>(R.id.time_time)?.setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                View.GONE
        }

        mREcycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll closes an open sort panel before the back-to-top button is updated.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 滑动监听，关闭头部出行筛选提示
                if (view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility =
                        View.GONE
                }
                // view滑动逻辑
                val space: Int = recyclerView.computeVerticalScrollOffset()
                // 一屏的高度
                val firstItemHeight = ScreenUtils.getScreenHeight()
                // With a screen height of 1920 px, a scroll offset of 2000 shows the back-to-top
                // button and an offset of 1500 hides it.
                if (space >= firstItemHeight) {
                    // 滑动距离超过一屏时显示置顶的控件
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }

            }
        })
        view!!.findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener {
            smoothScroolTop(mREcycler)
        }

    }

    /**
     * Starts a smooth scroll to position 0, then after 200 ms jumps straight to position 0 if the
     * offset is still above 0, so the list reaches the top even when the smooth scroll has not
     * finished.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (mRecyclerViewListRec == null || mHandler == null) {
            return
        }

        mHandler.postDelayed(Runnable {
            if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                mRecyclerViewListRec.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     * handleMessage does nothing because this handler is only used for postDelayed.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }

    /**
     * Only messages of type "CLOTHES_645_SEARCH_FRAGMENT" whose text is "new" or "hot" are
     * handled; each one sets the sort and reloads, and onRefresh resets the page. The header icon
     * is not changed here.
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
     * 从服务器加载列表数据
     */
    fun loadDataListFromServer(
        mCurrentChannel: String,
        mCurrentColumn: String,
        page: Int,
        tag: Int,
        keyWords: String
    ) {
        // Builds the request that is serialized to JSON: controller and func name the server
        // action, and params carry the channel, the data type, the page, the sort, the page size
        // and a list of type/value filter maps.
        val reqParams = ReqParams()
        reqParams.controller = "ListDataKw"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mCurrentChannel
        reqParams.params.data_type = "4"
        reqParams.params.p = page.toString()
        if (TextUtils.equals(mIndexS, "1")) {
            reqParams.params.is_index = "1"
        }
        reqParams.params.is_index = "1"
        if (reqParams.params.args == null) {
            reqParams.params.args = ArrayList()
        }
        // The search-value map takes priority over the keywords, so the two filters are never sent
        // together.
        if (searchMap != null && searchMap?.isNotEmpty()!!) {
            if (reqParams.params.args == null) {
                reqParams.params.args = ArrayList()
            }
            for ((key, value) in searchMap) {
                val map2: HashMap<String, String> = HashMap()
                map2["type"] = value
                map2["value"] = key
                reqParams.params.args.add(map2)
            }
        } else if (!TextUtils.isEmpty(keyWords)) {
            val map1: HashMap<String, String> = HashMap()
            map1["type"] = "key_word"
            map1["value"] = mKeyWords?:""
            // The list is only replaced when it is null or empty, so entries added earlier are
            // kept.
            if (reqParams.params.args == null || reqParams.params.args?.isEmpty() == true) {
                reqParams.params.args = ArrayList()
            }
            reqParams.params.args.add(map1)
        }
        // The column filter is added on top of either search filter, and it is skipped when the
        // column is empty or "0". For example, column "12" adds
        // {"type":"columnattr","value":"12"}.
        if (!TextUtils.isEmpty(mCurrentColumn) && !TextUtils.equals(mCurrentColumn, "0")) {
            val map2: HashMap<String, String> = HashMap()
            map2["type"] = "columnattr"
            map2["value"] = mCurrentColumn
            if (reqParams.params.args == null || reqParams.params.args?.isEmpty() == true) {
                reqParams.params.args = ArrayList()
            }
            reqParams.params.args.add(map2)
        }
        reqParams.params.sort_type = mSort_type
        // The server is asked for 16 items per page.
        reqParams.params.page_size = "16"
        // The whole ReqParams object is serialized with Gson and posted as a JSON body.
        val parmas = Gson().toJson(reqParams)
        val fileBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parmas)
        val observableInfomationV7Base =
            HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java)
                .getInfoMationV7Base(fileBody)
        // The reply is parsed into InfomationImageListBeanNew and handed back to this fragment's
        // StringCallBackListener methods. The tag passed here is the value that onSuccess and the
        // error callbacks switch on.
        ProxyRetrefit.getInstance().postParams(
            context, observableInfomationV7Base, InfomationImageListBeanNew::class.java,
            tag, "1", this
        )
    }

    /**
     * Every reply first stops the refresh and load-more animations. For tag 200, a non-empty list
     * replaces the rows and reports the count, while a null or empty list clears the rows so the
     * no-data view can show. Tag 100 appends its rows.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.tag) {
            200 -> {
                val infomationListBean: InfomationImageListBeanNew =
                    entity as InfomationImageListBeanNew
                if (infomationListBean?.result != null && infomationListBean?.result?.list != null) {
                    if (infomationListBean?.result?.list?.isNotEmpty()!!) {
                        setRecyclerList(
                            infomationListBean.result.list,
                            infomationListBean.result.getIs_power(),
                            infomationListBean.result.getIs_try(),
                            false
                        )
                        // The count is only updated for a first page that has items, so an empty
                        // result keeps the previous value.
                        picount = infomationListBean.result.count
                        // The listener is optional; it is only called after a first page with
                        // items.
                        countListener?.onPictureCountBack(
                            picount,
                            mChannel,
                            mColumn,
                            mCurrentPage,
                            infomationListBean.result.crumb
                        )
                    } else {
                        // Replacing the rows with an empty list clears results left over from an
                        // earlier sort or search.
                        setRecyclerList(ArrayList(), "", "", false)
                    }
                } else {
                    setRecyclerList(ArrayList(), "", "", false)
                }
            }

            // For tag 100, an empty or missing list leaves the rows already shown untouched.
            100 -> {
                val infomationListBean: InfomationImageListBeanNew =
                    entity as InfomationImageListBeanNew
                if (infomationListBean?.result != null && infomationListBean?.result?.list != null) {
                    if (infomationListBean?.result?.list?.isNotEmpty()!!) {
                        setRecyclerList(
                            infomationListBean.result.list,
                            infomationListBean.result.getIs_power(),
                            infomationListBean.result.getIs_try(),
                            true
                        )
                    } else {
                        ToastUtils.showShort("")
                    }
                } else {
                    ToastUtils.showShort("")
                }
            }
        }

    }

    /**
     * Finishes both the load-more and refresh animations, whichever one is running; each server
     * callback calls this first.
     */
    override fun hideLoading() {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }

    /**
     * For tag 100 the page is rolled back, but never below 1, so the next load-more asks for the
     * same page. For tag 200 the rows are cleared so rows from an earlier sort do not remain.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        ToastUtils.showShort("$desc")
        if (tag == 100 && page > 1) {
            page--
        }
        // 请求失败
        if (tag == 200) {
            // 如果是第一次加载
            setRecyclerList(ArrayList(), "", "", false)
        }
    }

    /**
     * Server-side failures are handled exactly like network failures, by tag.
     */
    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        ToastUtils.showShort("$desc")
        if (tag == 100 && page > 1) {
            page--
        }
        // 请求失败
        if (tag == 200) {
            // 如果是第一次加载
            setRecyclerList(ArrayList(), "", "", false)
        }
    }

    /**
     * The first call builds the adapter and sets up the RecyclerView once: the layout manager,
     * item spacing, padding, the tap listener and the no-data view. Later calls only refresh the
     * image-right flag and then either append the rows or replace them.
     */
    private fun setRecyclerList(
        list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
        isPower: String?,
        isTry: String?,
        isLoadMore: Boolean
    ) {
        if (iamgeListAdapter != null) {
            // The image-right flag is computed again on every call from the current channel and
            // column.
            iamgeListAdapter?.setImageRight(
                CheckPowerUtils.check72Right(
                    mChannel,
                    mColumn
                )
            )
            if (isLoadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = InfomationSubjectStyleAdapterV7(list)
            iamgeListAdapter?.setImageRight(
                CheckPowerUtils.check72Right(
                    mChannel,
                    mColumn
                )
            )
            //点击进入详情
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object :
                InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Items whose temp_type is "-1" ignore taps.
                    if (TextUtils.equals(
                            item.temp_type,
                            "-1"
                        )
                    ) {
                        return
                    }
                    // A non-empty result is shown as a toast and stops navigation; an empty result
                    // allows the detail screen to open.
                    val checkReason = CheckPowerUtils.check72RightNow(
                        ktContext,
                        mChannel,
                        mColumn
                    )
                    if (!TextUtils.isEmpty(checkReason)) {
                        // 无权限时提示原因
                        ToastUtils.showShort(checkReason)
                        return
                    } else {
                        LogUtils.e("subjectAdapter--temp_type--" + item?.temp_type)
                        // temp_type picks the screen. "1", "2" and "3" open
                        // DetailsPinjieImageActivity with type "0", "1" and "3"; "5" opens a theme
                        // screen; "6" opens the shoes book list. "7", "8" and any other value open
                        // nothing. Every screen gets the item and the channel as extras.
                        when (item?.temp_type) {
                            "1" -> {
                                // 长图
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra(
                                    "type",
                                    "0"
                                )
                                intent.putExtra(
                                    "item",
                                    item
                                )
                                intent.putExtra(
                                    "channel",
                                    mChannel
                                )
                                startActivity(intent)
                            }

                            "2" -> {
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra(
                                    "type",
                                    "1"
                                )
                                intent.putExtra(
                                    "item",
                                    item
                                )
                                intent.putExtra(
                                    "channel",
                                    mChannel
                                )
                                startActivity(intent)
                            }

                            "3" -> {
                                val intent = Intent()
                                intent.setClass(
                                    ktContext,
                                    DetailsPinjieImageActivity::class.java
                                )
                                intent.putExtra(
                                    "type",
                                    "3"
                                )
                                intent.putExtra(
                                    "item",
                                    item
                                )
                                intent.putExtra(
                                    "channel",
                                    mChannel
                                )
                                startActivity(intent)
                            }

                            "5" -> {
                                //主题库流程
                                val intent = Intent()
                                // An item.type of "1" opens the folder screen; any other value
                                // opens the single theme image screen.
                                if (TextUtils.equals(
                                        item.type,
                                        "1"
                                    )
                                ) {
                                    intent.setClass(
                                        ktContext,
                                        DetailsThemeFolderImageActivity::class.java
                                    )
                                } else {
                                    intent.setClass(
                                        ktContext,
                                        DetailsThemeImageActivity::class.java
                                    )
                                }
                                intent.putExtra(
                                    "item",
                                    item
                                )
                                intent.putExtra(
                                    "channel",
                                    mChannel
                                )
                                startActivity(intent)
                            }

                            "6" -> {
                                //鞋类书籍列表
                                val intent = Intent()
                                intent.setClass(
                                    ktContext,
                                    DetailsShoesBookListActivity::class.java
                                )
                                intent.putExtra(
                                    "item",
                                    item
                                )
                                intent.putExtra(
                                    "channel",
                                    mChannel
                                )
                                startActivity(intent)
                            }

                            "7" -> {
                            }

                            "8" -> {
                            }
                        }
                    }

                }
            })
            layoutManager = LinearLayoutManager(ktContext)
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            // With no item animator, setNewData and addData redraw the rows without change
            // animations.
            mREcycler?.itemAnimator = null
            // ItemSpace adds a 12 dp gap above every row except the first.
            mREcycler?.addItemDecoration(ItemSpace())
            mREcycler?.layoutManager = layoutManager
            // Gives the list 9 dp of side padding and no vertical padding.
            mREcycler?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            mREcycler?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(mREcycler)
            // If inflating the no-data layout fails, the exception is swallowed and an empty
            // result then shows nothing at all.
            try {
                val iNoDatas: View =
                    View.inflate(ktContext, R.layout.status_search_no_data_, null)
                iamgeListAdapter?.emptyView = iNoDatas
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Computes spacing from each row's layout position: position 0 gets a top offset of 0, and
     * position 3 gets 12 dp converted to pixels by SizeUtils.
     */
    class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildLayoutPosition(view)
            //这里就是所有item之间的间隔了，第一个不要，所以判断了下，如果是第一个，顶部间距为0
            if (position == 0) {
                outRect.top = SizeUtils.dp2px(0f)
            } else {
                outRect.top = SizeUtils.dp2px(12f)
            }
        }
    }

    /**
     * Set by the host through setOnPictureBackListener; while it is null, counts are not reported.
     */
    private var countListener: OnPictureBackListener? = null

    /**
     * Receives the total count, the channel, the column, the current-page argument and the reply's
     * crumb after each first page that has items.
     */
    interface OnPictureBackListener {
        fun onPictureCountBack(
            pictureCount: String,
            mChannel: String?,
            mColumn: String?,
            mCurrentPage: String?,
            crumb: InfomationImageListBeanNew.ResultBean.CrumbBean
        )
    }

    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        countListener = ll
    }

    /**
     * Dropping the adapter makes the next setRecyclerList call build a new one and configure the
     * list again, and page goes back to 1.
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
     * Returns "" until a first page with items has loaded.
     */
    fun getCurrentCount(): String {
        return picount
    }

}
