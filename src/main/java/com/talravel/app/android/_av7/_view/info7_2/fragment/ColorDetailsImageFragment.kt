/*
 * Shows a two-column staggered image list for one color scheme, with a filter bar that narrows it.
 * initData reads the arguments and any filter definitions handed over through WeakDataHolder.
 * initKtListener either builds the screen right away or first loads filter definitions from a
 * per-channel cache or the network (tag 400). setDataUI then wires the refresh and load-more, the
 * color swatch and the filter callbacks, and starts a refresh. Each list request is built from
 * page, mColorScheme, filterMap and mBrandId, and returns through onSuccess or an error callback,
 * routed by its int tag. The filter callbacks, the EventBus handler and the request code all read
 * and change filterMap, page and tempTag.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.SinglePictureDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.v7_2_5_fragment_color_details_image.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the callback for both the filter-definition request and the image-list request. Every
 * response comes back through onSuccess, onNetError or onServerError, keyed by the tag the request
 * was sent with.
 */
class ColorDetailsImageFragment : BaseFragment(), StringCallBackListener<BaseResponse> {
    private var iamgeListAdapter:InfomationImageStyleAdapterV7? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Set to 202 just before a filter change calls autoRefresh, so that onRefresh sends tag 202.
     * hideLoading puts it back to 0, so a later plain pull-to-refresh sends 200.
     */
    private var tempTag = 0
    private var mFromType = 0
    private var mBrandId: String? = ""
    private var mChannelId: String? = ""
    private var mColorScheme: String? = ""
    private var mColorRgb: String? = ""
    /**
     * Starts at 1. onRefresh resets it to 1, and onLoadMore raises it before sending. A failed
     * load-more (tag 300) lowers it again, so a retry asks for the same page.
     */
    private var page = 1
    /**
     * Makes only the very first refresh use tag 100. On failure, 100 and 202 clear the list, while
     * 200 only shows a toast.
     */
    private var isFirstLoad = true
    /**
     * Used only to post the delayed scroll check in smoothScroolTop. onDestroy removes its pending
     * callbacks.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }
    /**
     * Eight values as four x/y radius pairs. In the corner order GradientDrawable.setCornerRadii
     * uses, the 5dp pairs fall on the top-left and bottom-left corners; radius_right rounds the
     * other two.
     */
    private val radius_left = floatArrayOf(
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),
            0f, 0f,
            0f, 0f,
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat()
    )
    private val radius_right = floatArrayOf(0f, 0f,
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),
            0f, 0f
    )
    /**
     * Default filter options flagged as deletable. scanModeMessage writes them back into filterMap
     * after it replaces the user's choices.
     */
    private var canBeDeleted = HashMap<String, MoreFiterBean>()
    /**
     * Prefix of the cache key. The channel id is appended, so each channel keeps its own cached
     * filter JSON.
     */
    private val cahcheName = "colorblockCheche"
    /**
     * Copies the options passed in under "filter_map" into the existing filterMap with putAll, so
     * filterMap stays the same map instance. Filter definitions stored under "result_data" replace
     * dataList.
     */
    override fun initData() {

        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")


        val filterData = WeakDataHolder.getInstance().getData("result_data")
        mFromType = arguments?.getInt("From_type", 0) ?: 0
        val filterSerial: Any? = arguments?.getSerializable("filter_map")
        if (filterSerial != null) {
            val filterMapTemp=filterSerial as java.util.HashMap<String, MoreFiterBean>
            if (!filterMapTemp.isEmpty()) {
                filterMap.putAll(filterMapTemp)
            }
        }
        if (filterData != null) {
            dataList = filterData as java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    /**
     * Filter definitions for the filter bar. The bar's callbacks are wired in setDataUI only when
     * this list is non-empty.
     */
    private var dataList = java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * Maps each filter key to the chosen option. Every list request reads it, and it is passed to
     * FilterMoreActivity and to the detail screen.
     */
    private var filterMap = HashMap<String, MoreFiterBean>()
    override fun initView() {
    }

    /**
     * Unless From_type is 1, the dataList from initData is used as it is. When From_type is 1, the
     * screen is built only after cached or fetched filter data arrives.
     */
    override fun initKtListener() {
        if (mFromType != 1) {
            setDataUI()
        } else {// 优先使用缓存的筛选数据，没有缓存时请求接口
            val cacheData = CacheResourceUtisl.getInstance().getLocalData(cahcheName+mChannelId)
            if (TextUtils.isEmpty(cacheData)) {
                // Tag 400 routes the response to the branch in onSuccess that fills dataList,
                // calls setDataUI and caches the JSON.
                getFilterData(mChannelId, 400, "-1")
            } else {
                try {
                    val filterBean = Gson().fromJson<ColorAnalysisFilterBean>(cacheData, ColorAnalysisFilterBean::class.java)
                    if (filterBean != null && filterBean.result != null && filterBean.result.size > 0) {
                        dataList = filterBean.result
                        setDataUI()
                    }
                } catch (e: Exception) {
                    // Any parse failure of the cached JSON falls back to the network request.
                    getFilterData(mChannelId, 400, "-1")
                }
            }
        }
    }

    /**
     * Sends controller "Color", func "getAttrList" with only the channel set. It uses the domain
     * ReqParams, not the nested class below, and the response is parsed as
     * ColorAnalysisFilterBean.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        val reqParams = com.talravel.app.android._av7.domain.ReqParams()
        reqParams.controller = "Color"
        reqParams.params = com.talravel.app.android._av7.domain.ReqParams.Params()
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        val reqParamsJson = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqParamsJson)
        val infoMationBeanCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, infoMationBeanCall, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * Wires the screen and ends with autoRefresh, which runs onRefresh and so sends the first list
     * request.
     */
    fun setDataUI() {
        v7_2_5_color_picture_refresh?.setEnableAutoLoadMore(true)
        v7_2_5_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before sending. Both error callbacks undo this for tag 300,
                // but an empty successful page leaves it raised.
                page += 1
                getDataFromServer(300, "1", filterMap)
            }
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // Refresh tag choice: 100 on the first refresh, 202 after a filter change
                // (tempTag), otherwise 200. onSuccess treats all three alike and replaces the
                // list.
                if (isFirstLoad) {
                    getDataFromServer(100, "1", filterMap)
                    isFirstLoad = false
                } else if (tempTag == 202) {
                    getDataFromServer(tempTag, "1", filterMap)
                } else {
                    getDataFromServer(200, "1", filterMap)
                }
            }
        })

        to_top_to?.setOnClickListener { smoothScroolTop(v7_2_5_color_details_recy) }
        v7_2_5_color_details_recy?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The back-to-top button appears once the list has scrolled at least one screen
                // height.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top_to?.visibility = VISIBLE
                } else {
                    to_top_to?.visibility = GONE
                }
                // Needed because the layout manager uses GAP_HANDLING_NONE. Span assignments are
                // recomputed on every scroll so columns don't keep gaps left by items of varying
                // height.
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })

        try {
            // The swatch accepts the color with or without a leading "#": "FF0000" becomes
            // "#FF0000". An unparsable value makes Color.parseColor throw, which is logged below,
            // and no swatch is added.
            if (!TextUtils.isEmpty(mColorRgb)) {
                val blockView = View(ktContext)
                val gradientDrawable=GradientDrawable()

                gradientDrawable.cornerRadius=SizeUtils.dp2px(5F).toFloat()
                blockView.background=gradientDrawable
                if ((mColorRgb ?: "").startsWith("#")) {
                    gradientDrawable.setColor(Color.parseColor(mColorRgb))
                } else {
                    gradientDrawable.setColor(Color.parseColor("#$mColorRgb"))
                }
                // Zero width with weight 1 makes the swatch take the container's remaining width.
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                block_container?.addView(blockView, layoutParams)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + e.toString())
        }

        color_name_zh?.text = "$mColorScheme"

        if (dataList.isNotEmpty()) {
            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(filterList: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, rightTitle: String) {
                    setFilterListData(filterList)
                }

                override fun onOptionChooesed(key: String, itemId: String, leftName: String) {
                    // "all" removes the key's choice and refreshes with tag 202. If the key had no
                    // choice, nothing is sent.
                    if (TextUtils.equals(itemId, "all")) {
                        if (filterMap.isNotEmpty() && filterMap.containsKey(key)) {
                            filterMap.remove(key)
                            tempTag = 202
                            v7_2_5_color_picture_refresh?.autoRefresh()
                        }
                    } else if (TextUtils.equals(itemId, "more")) {
                        // Opens the full option list with the current choices. from_type is 6 when
                        // a brand id exists, otherwise 3.
                        val intent = Intent(ktContext, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", key)
                        if (!TextUtils.isEmpty(mBrandId)) {
                            intent.putExtra("from_type", 6)
                            intent.putExtra("brand_id", mBrandId)
                        } else {
                            intent.putExtra("from_type", 3)
                        }
                        startActivity(intent)
                    } else {
                        // Any other item id replaces the key's previous choice, then refreshes
                        // with tag 202.
                        filterMap.put(key, MoreFiterBean(itemId, leftName))
                        tempTag = 202
                        v7_2_5_color_picture_refresh?.autoRefresh()
                    }
                }

                // Defaults never overwrite a choice already present, such as one passed in through
                // arguments. A deletable default is remembered even when its key is already
                // chosen.
                override fun onDefaultOptionChooesed(key: String, itemId: String, leftName: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted.put(key, MoreFiterBean(itemId, leftName))
                    }
                    if (!filterMap.containsKey(key)) {
                        filterMap.put(key, MoreFiterBean(itemId, leftName))
                    }
                }

                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = GONE
                }
            })
            // The definitions are set before the chosen map, so the view has its options when the
            // choices arrive.
            color_filter?.setFilterData(dataList)
            color_filter?.setChooesedFilterMap(filterMap)
        }
        // Tapping outside the dropdown hides it and resets the filter bar's expanded icon.
        color_anylysis_empty?.setOnClickListener {
            color_anylysis_v7_2_5_recy_container?.visibility = GONE
            color_filter?.releaseChildIcon()
        }
        v7_2_5_color_picture_refresh?.autoRefresh()
    }

    /**
     * The filterMap parameter shadows the field, although every caller passes the field. It sends
     * controller "ListData7D2", func "getList", 20 items per page, and a single-element
     * color_scheme list ("" when mColorScheme is null).
     */
    private fun getDataFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mChannelId
        reqParams.params?.data_type = 3.toString()
        reqParams.params?.p = page.toString()
        reqParams.params?.page_size = "20"

        val colorList = java.util.ArrayList<String>()

        colorList.add(mColorScheme ?: "")

        reqParams.params?.color_scheme = colorList

        val attrJunList = java.util.ArrayList<String>()
        if (!filterMap.isEmpty()) {
            val columnIdList = java.util.ArrayList<String>()
            // Key "2" goes to column_list, and every other key plus the brand id goes to attr_jun.
            // For example, {"2"→"15", "7"→"30"} with brand "9" gives column_list ["15"] and
            // attr_jun ["30", "9"], and the order of ids from the map follows HashMap iteration.
            for ((key, value) in filterMap) {
                if (TextUtils.equals(key, "2")) {//2 栏目
                    columnIdList.add(value.id ?: "")
                    continue
                }
                attrJunList.add(value.id ?: "")
            }
            // Empty lists are left null, and Gson by default leaves null fields out of the JSON.
            if (!columnIdList.isEmpty()) {
                reqParams.params?.column_list = columnIdList
            }
        }
        if (!TextUtils.isEmpty(mBrandId)) {
            attrJunList.add(mBrandId ?: "")
        }
        if (!attrJunList.isEmpty()) {
            reqParams.params?.attr_jun = attrJunList
        }
        val reqParamsJson = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqParamsJson)
        val infoMationBeanCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // The response is parsed as InfomationImageListBean and comes back with the caller's tag.
        ProxyRetrefit.getInstance().postParams(ktContext, infoMationBeanCall, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * hideLoading runs first for every tag, which ends both refresh indicators and resets tempTag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.getTag()) {
            // A successful response with an empty list clears the items and shows the empty view.
            200, 202, 100 -> {
                val imageListBean = entity as InfomationImageListBean
                val detailsImageListBeen = imageListBean.result?.list
                setColumnListAdater(detailsImageListBeen ?: java.util.ArrayList(), false)
            }
            // An empty or null next page changes nothing in the adapter.
            300 -> {//加载更多
                val nextImageListBean = entity as InfomationImageListBean
                val detailsImageListBean = nextImageListBean.result?.list
                if (detailsImageListBean != null && detailsImageListBean.size > 0) {
                    setColumnListAdater(detailsImageListBean, true)
                }
            }

            // The raw JSON is cached for a day under the per-channel key only when the result is
            // non-empty. That happens after setDataUI has run.
            400 -> {
                val filterBean = entity as ColorAnalysisFilterBean
                if (filterBean.result != null && filterBean.result.size > 0) {
                    dataList = filterBean.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName+mChannelId)
                }
            }
        }
    }

    /**
     * The page rollback happens before the tag switch. For 100 and 202 the list is replaced with
     * an empty one, which shows the adapter's empty view; other tags only show desc as a toast.
     */
    override fun onNetError(getTag: Int, desc: String?) {
        if (getTag == 300) page -= 1
        when (getTag) {
            100, 202 -> setColumnListAdater(java.util.ArrayList(), false)
            else -> ToastUtils.showShort(desc + "")
        }
        hideLoading()
    }

    /**
     * Handled the same way as onNetError.
     */
    override fun onServerError(getTag: Int, desc: String?) {
        if (getTag == 300) page -= 1
        when (getTag) {
            100, 202 -> setColumnListAdater(java.util.ArrayList(), false)
            else -> ToastUtils.showShort(desc + "")
        }
        hideLoading()
    }

    /**
     * Resetting tempTag here is what lets the next plain refresh go back to tag 200.
     */
    override fun hideLoading() {
        tempTag = 0
        v7_2_5_color_picture_refresh?.finishLoadMore()
        v7_2_5_color_picture_refresh?.finishRefresh()
    }

    /**
     * The first call creates the adapter and configures the RecyclerView, using list as the
     * initial data whatever loadMore is. Later calls append when loadMore is true and replace
     * otherwise. The image permission flag is re-read on every call.
     */
    fun setColumnListAdater(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            if (loadMore) {// 上拉加载
                iamgeListAdapter?.addData(list)
            } else {//下拉刷新
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) {
                        return
                    }
                    // A non-empty string from check72RightNow blocks opening the detail screen and
                    // is shown as a toast. An empty string lets it proceed.
                    val userRight = CheckPowerUtils.check72RightNow(ktContext, mChannelId, "0")
                    if (!TextUtils.isEmpty(userRight)) {
                        ToastUtils.showShort(userRight)
                        return
                    }
                    // Passes the position along with the current page, filters, color and brand.
                    val intent= Intent(mContext, SinglePictureDetailsActivity::class.java)
                    intent.putExtra("detail_type", 12)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", 3)
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("page", page)
                    intent.putExtra("filter_map", filterMap)
                    intent.putExtra("color_scheme", mColorScheme)
                    intent.putExtra("brand_id", mBrandId)
                    // The list here was captured when the adapter was created, which was the first
                    // batch. "FolderSubject" holds the adapter's current data, including later
                    // pages.
                    intent.putExtra("v7_filter_id_list", list)
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                    mContext.startActivity(intent)
                }
            })
            // Two vertical columns. Combined with GAP_HANDLING_NONE, this depends on the
            // invalidateSpanAssignments call in onScrolled.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Removing the item animator avoids change animations when setNewData swaps the list.
            v7_2_5_color_details_recy?.setItemAnimator(null)
            v7_2_5_color_details_recy?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            v7_2_5_color_details_recy?.setLayoutManager(layoutManager)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_2_5_color_details_recy?.setAdapter(iamgeListAdapter)
            // Exceptions from binding or from setting the empty view are swallowed, and the list
            // still works through setAdapter above.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_5_color_details_recy)
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * smoothScroolTop 回到顶部
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // With a null view there is nothing to scroll, and no runnable is posted.
        if (mRecyclerViewListRec == null) {
            return
        }
        // The check is posted before the smooth scroll starts. If after 200 ms the list is still
        // not at the top, scrollToPosition(0) jumps there directly.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mRecyclerViewListRec != null) {
                    if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                        mRecyclerViewListRec.scrollToPosition(0)
                    }
                }
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details_image
    }

    /**
     * Created on the first non-empty option list. Later lists reuse it through setNewData.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    override fun initPresenter() {
    }

    /**
     * An empty option list hides the dropdown. Otherwise the dropdown is shown and the adapter is
     * given the current filterMap before the new options.
     */
    private fun setFilterListData(filterList: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if (filterList.isEmpty()) {
            color_anylysis_v7_2_5_recy_container?.visibility = GONE
        } else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, filterList)
                filterAdapter?.setFilterMap(filterMap)
                val layoutManager = LinearLayoutManager(ktContext)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.setLayoutManager(layoutManager)
                color_anylysis_v7_2_5_recy?.setAdapter(filterAdapter)
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Choosing an option hides the dropdown and hands the item to the filter bar.
                    // Exceptions here are swallowed.
                    override fun OnFilterItemClicked(itemBean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = GONE
                            color_filter?.setIconResultBean(itemBean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(filterList)
            }
        }
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread. Only messages of type "color_analysis_filter_more_three" are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_three")) {
            val filterList = bean.filterList
            // A null or empty list drops every choice and keeps only the deletable defaults.
            // tempTag is not set here, so onRefresh sends tag 200 unless this is the first load.
            if (filterList == null || filterList.isEmpty()) {
                filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                color_filter?.setFilterResetIcon(filterMap)
                v7_2_5_color_picture_refresh?.autoRefresh()
            } else {
                // The choices are rebuilt from the list, keyed by leftKey. For example, [{leftKey
                // "7", id "30"}] plus the deletable default "2"→"15" gives {"7"→"30", "2"→"15"}.
                filterMap.clear()
                for (child in filterList) {
                    filterMap.put(child.leftKey, MoreFiterBean(child.id, child.name))
                }
                // Deletable defaults are written last and fill only keys that have no chosen
                // value.
                if (canBeDeleted.isNotEmpty()) {
                    for ((key, value) in canBeDeleted) {
                        if (!filterMap.containsKey(key)) {
                            filterMap.put(key, MoreFiterBean(value.id, value.name))
                        }
                    }
                }
                color_filter?.setFilterDataIcon(filterMap)
                // Tag 202 means a failed reload clears the list instead of keeping stale results.
                tempTag = 202
                v7_2_5_color_picture_refresh?.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending back-to-top check so it can't touch the RecyclerView after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Request body for getDataFromServer, serialized with Gson. module is always "app", and
     * no_cache comes from AppConfig.REQ_CACHE.
     */
    class ReqParams {

        var module: String = "app"
        var controller: String? = ""
        var func: String? = ""
        var params: Params? = null
        var no_cache = AppConfig.REQ_CACHE

        class Params {
            var attr_jun: ArrayList<String>? = null
            var color_scheme: ArrayList<String>? = null
            var channel: String? = ""
            var data_type: String? = ""
            var column_list: ArrayList<String>? = null
            var p: String? = ""
            var page_size: String? = ""
            var platform: String = "android"
            var version: String? = null

            /**
             * The app version is read from the user info each time a Params is constructed, so
             * each request carries it.
             */
            init {
                version = AppManager.getInstance().getUserInfo().getAppVersion()
            }
        }
    }
}
