/*
 * Shows the images for one color group in a two-column staggered grid, loaded page by page from
 * the server. initData reads the arguments into fields and filterMap, and initKtListener then
 * calls setDataUI. setDataUI wires the refresh, sort and scroll controls and starts a refresh
 * whose onRefresh calls getDataFromServer. Each request carries an integer tag, and the response
 * comes back through onSuccess, onNetError or onServerError, where the tag decides whether the
 * grid is replaced, appended or left alone. EventBus messages in scanModeMessage rewrite filterMap
 * and trigger a new refresh, so filterMap, page and mSortType are the state that every request
 * reads.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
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
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_2_5_fragment_color_details_image.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Network responses arrive through the StringCallBackListener methods, carrying the same tag that
 * was passed to ProxyRetrefit.postParams.
 */
class GroupColorRelativeIamgeFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Created by the first setColumnListAdater call; later calls reuse it and only replace or
     * append its data.
     */
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    private var isShowScan = false
    /**
     * Assigned together with the adapter, so it stays null until the first result arrives.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * Either 0 or 202. Filter messages set it to 202 so the next onRefresh sends tag 202, and
     * hideLoading resets it to 0 after any response.
     */
    private var tempTag = 0

    /**
     * Only the value "1" has an effect: getFilterData then sends is_pantone "1" on Color requests.
     */
    private var mSelectedAll: String? = ""
    private var mHueName: String? = ""
    private var mGroupName: String? = ""
    private var mColumnId: String? = ""
    /**
     * Column id from the arguments. getDataFromServer copies it back into mColumnId before each
     * request, so a column taken from an earlier filter does not carry over.
     */
    private var mArgsColumnId: String? = ""
    private var mFromType: Int? = 0
    private var mBrandId: String? = ""
    private var mColorRgb: String? = ""
    private var mColorScheme: String? = ""
    private var mChannelId: String? = ""

    /**
     * One-based. onRefresh resets it to 1, onLoadMore raises it first, and a failed tag 300
     * request lowers it again.
     */
    private var page = 1
    /**
     * Only the first onRefresh uses tag 100; refreshes after that use 202 or 200.
     */
    private var isFirstLoad = true
    /**
     * Prefix of the one-day cache key; the channel id is appended in onSuccess.
     */
    private val cahcheName = "colorblockCheche"


    /**
     * Runs the delayed scroll in smoothScroolTop; onDestroy clears its pending callbacks.
     */
    private var mHandler: FragmentHandler? = FragmentHandler()
    /**
     * Corner radii in x/y pairs ordered top-left, top-right, bottom-right, bottom-left, so only
     * the left corners are 5dp. radius_right mirrors this.
     */
    private val radius_left = floatArrayOf(
        SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
        0f, 0f,
        0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat()
    )
    private val radius_right = floatArrayOf(
        0f, 0f,
        SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
        0f, 0f
    )


    /**
     * Entries added back into filterMap whenever scanModeMessage resets or rebuilds it.
     */
    private var canBeDeleted = HashMap<String, MoreFiterBean>()
    /**
     * Either "rel" or "new". It is sent as sort_type and passed on to the details screen.
     */
    private var mSortType = "rel"


    /**
     * Serialized by Gson into the JSON request body. Gson leaves out null fields by default, so
     * list fields that stay null are not sent.
     */
    class ReqParams {
        var module = "app"
        var controller: String? = ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE

        var params: Params? = null

        class Params {
            var version: String? = null
            var p: String? = ""
            var page_size: String? = ""
            var is_pantone: String? = ""
            var brand: String? = null
            var platform = "android"
            var sort_type = ""
            var color_group: ArrayList<String>? = null
            var color: ArrayList<String>? = null
            var data_type: String? = ""
            var column_list: ArrayList<String>? = null
            var channel: String? = ""
            var attr_jun: ArrayList<String>? = null

            init {
                // Read at every construction, so each request carries the current app version.
                version = AppManager.getInstance().userInfo.appVersion
            }
        }
    }

    /**
     * Taken from WeakDataHolder under "result_data", or replaced by filter responses with tags 400
     * and 500.
     */
    private var dataList = arrayListOf<ColorAnalysisFilterBean.ResultBean>()

    /**
     * Key "2" holds the column; every other key holds an attribute id sent as attr_jun. The same
     * map object is handed to the filter adapter, to EventBus messages and to the details intent.
     */
    private var filterMap = hashMapOf<String, MoreFiterBean>()


    override fun initPresenter() {

    }

    override fun initView() {

    }

    override fun initData() {

        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        mGroupName = arguments?.getString("group_name")
        mHueName = arguments?.getString("hue_name")
        mSelectedAll = arguments?.getString("color_select_all")

        val obj = WeakDataHolder.getInstance().getData("result_data")
        // Read with a default of 0 when the argument is missing.
        mFromType = arguments?.getInt("to_se_zu_details_type",0)

        mColumnId = arguments?.getString("column")
        // A column passed as the literal text "null" or "NULL" is treated as no column.
        if (TextUtils.equals(mColumnId, "null") || TextUtils.equals(mColumnId, "NULL")) {
            mColumnId = ""
        }
        mArgsColumnId = mColumnId

        // Filters passed in by the caller prefill filterMap before the first request.
        val fromMoreAnadysisData = arguments?.getSerializable("filter_map")
        if (fromMoreAnadysisData != null) {
            val fromMoreAnadysis =
                fromMoreAnadysisData as HashMap<String, MoreFiterBean>?
            if (fromMoreAnadysis!!.isNotEmpty()) {
                this.filterMap.putAll(fromMoreAnadysis)
            }
        }


        if (obj != null) {

            // Unchecked cast. The holder is expected to hold a list of ResultBean under this key.
            dataList = obj as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initKtListener() {
        // The filter bar starts hidden, and setDataUI then issues the first refresh.
        color_filter?.visibility = View.GONE
        setDataUI()
    }


    /**
     * 筛选标签
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        // Uses the domain ReqParams, a different class from the nested one below. The response is
        // parsed as ColorAnalysisFilterBean under the caller's tag, and onSuccess handles it only
        // for tags 400 and 500.
        val reqParams = com.talravel.app.android._av7.domain.ReqParams()
        reqParams.params = com.talravel.app.android._av7.domain.ReqParams.Params()
        // Type 2 asks the Show controller with data_type 3. Any other type asks Color and adds
        // is_pantone only when mSelectedAll is "1".
        if (type == 2) {
            reqParams.controller = "Show"
            isShowScan = true
            reqParams.params.data_type = 3.toString()
        } else {
            reqParams.controller = "Color"
            if (TextUtils.equals(mSelectedAll, "1")) {
                reqParams.params.is_pantone = "1"
            }
        }
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId


        val json = Gson().toJson(reqParams)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), json
        )
        val jsonCall = HttpStringFactory.getInstance().retrofit
            .create(ApiService::class.java).getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(
            context,
            jsonCall, ColorAnalysisFilterBean::class.java,
            tag, msg, this
        )

    }


    /**
     * 点新或热的UI icon
     */
    private fun setNewRelIcon() {
        // Any value other than "rel" shows the "new" label.
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * Called from initKtListener and again after filter responses 400 and 500. Each call adds
     * another scroll listener and, when a color is set, another color block, and then starts a
     * refresh.
     */
    fun setDataUI() {
        v7_2_5_color_picture_refresh?.setEnableAutoLoadMore(true)
        v7_2_5_color_picture_refresh?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before the request. Tag 300 appends results, and a failure
                // lowers the page back, so a failed load of page 3 leaves page at 2.
                page += 1
                getDataFromServer(
                    300,
                    "1",
                    filterMap
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {


                // Every refresh restarts at page 1. Tags 100, 202 and 200 all replace the grid on
                // success; they differ in failure handling and in the first-load case.
                page = 1
                when {
                    isFirstLoad -> {
                        isFirstLoad = false
                        getDataFromServer(
                            100,
                            "1",
                            filterMap
                        )
                    }
                    tempTag == 202 -> getDataFromServer(
                        tempTag,
                        "1",
                        filterMap
                    )
                    else -> getDataFromServer(200, "1", filterMap)
                }


            }
        })

        /**
         * 新或热标签
         */
        new_or_hot?.setOnClickListener {
            // Opens the sort menu with the current choice highlighted, or closes it if it is
            // already open.
            if (option_container_new_or_time != null && option_container_new_or_time.visibility == View.GONE) {

                if (TextUtils.equals(mSortType, "rel")) {
                    rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                    new_new?.setTextColor(Color.parseColor("#777A81"))
                } else {
                    new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                    rel_rel?.setTextColor(Color.parseColor("#777A81"))
                }

                option_container_new_or_time?.visibility = View.VISIBLE
            } else {
                option_container_new_or_time?.visibility = View.GONE
            }
        }
        rel_rel?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            // Refreshes only when the choice actually changes; picking the current sort just
            // closes the menu.
            if (!TextUtils.equals(mSortType, "rel")) {
                mSortType = "rel"
                setNewRelIcon()
                v7_2_5_color_picture_refresh?.autoRefresh()
            }
        }
        new_new?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            if (!TextUtils.equals(mSortType, "new")) {
                mSortType = "new"
                setNewRelIcon()
                v7_2_5_color_picture_refresh?.autoRefresh()
            }
        }
        setNewRelIcon()

        /**
         * to top
         */
        to_top_to?.setOnClickListener {
            smoothScroolTop(v7_2_5_color_details_recy)
        }

        v7_2_5_color_details_recy?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The to-top button shows once the list has scrolled at least one screen height.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top_to?.visibility = View.VISIBLE
                } else {
                    to_top_to?.visibility = View.GONE
                }

                // Any scroll closes an open sort menu.
                if (option_container_new_or_time != null && option_container_new_or_time.visibility == View.VISIBLE) {
                    option_container_new_or_time?.visibility = View.GONE
                }


                // Used with GAP_HANDLING_NONE so spans are reassigned while scrolling and the
                // columns do not keep uneven gaps.
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {

            }
        })



        try {
            // Accepts the color with or without a leading "#", so "FF0000" is parsed as "#FF0000".
            // A value parseColor rejects throws, and the exception is only logged.
            if (!TextUtils.isEmpty(mColorRgb)) {
                val colorItem = View(ktContext)
                val detailsColor = GradientDrawable()
                detailsColor.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                colorItem.setBackgroundDrawable(detailsColor)

                if ((mColorRgb ?: "").startsWith("#")) {
                    detailsColor.setColor(Color.parseColor(mColorRgb))
                } else {
                    detailsColor.setColor(Color.parseColor("#$mColorRgb"))
                }


                // Zero width with weight 1 shares block_container's width equally with any other
                // blocks.
                val mixSty =
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
                block_container?.addView(colorItem, mixSty)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog(
                "ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + e.toString()
            )
        }


        // The group name, followed by the hue name in a parenthesized suffix only when a hue name
        // is set.
        color_name_zh?.setText(
            StringBuilder()
                .append(mGroupName).append("")
                .append(if (TextUtils.isEmpty(mHueName)) "" else "(所属" + mHueName + "系)")
                .toString()
        )

        v7_2_5_color_picture_refresh?.autoRefresh()
    }


    /**
     * The filterMap parameter shadows the field, but callers in this class always pass the field.
     * The request asks for 20 items of data_type 3 for the current page and sort, limited to the
     * one color group mColorScheme.
     */
    private fun getDataFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {

        //1创建req
        val reqParams = ReqParams()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mChannelId
        reqParams.params?.data_type = 3.toString()
        reqParams.params?.p = "$page"
        reqParams.params?.page_size = "20"
        reqParams.params?.sort_type = mSortType


        val groupList = arrayListOf<String>()
        groupList.add(mColorScheme ?: "")
        reqParams.params?.color_group = groupList


        // Restored first so that only a column in the current filterMap can override the argument
        // column.
        mColumnId = mArgsColumnId
        val reqFilterList = arrayListOf<String>()
        val columnList = arrayListOf<String>()
        if (filterMap.isNotEmpty()) {
            val iterator = filterMap.entries.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()
                // Key "2" goes to column_list and also becomes mColumnId, which the rights checks
                // in setColumnListAdater use.
                if (next.key == "2") {
                    columnList.add(next.value.id ?: "")
                    mColumnId = next.value.id
                } else {
                    reqFilterList.add(next.value.id ?: "")
                }
            }
            if (columnList.isNotEmpty()) {
                reqParams.params?.column_list = columnList
            }
        }


        // With no column in the filter map, falls back to the column from the arguments.
        if (columnList.isEmpty() && !TextUtils.isEmpty(mColumnId) && !TextUtils.equals(mChannelId, "null")) {
            columnList.add(mColumnId ?: "")
            reqParams.params?.column_list = columnList
        }



        ///品牌过来的话 首先在这里添加品牌
        if (!TextUtils.isEmpty(mBrandId)) {
            reqFilterList.add(mBrandId ?: "")
        }
        if (reqFilterList.isNotEmpty()) {
            reqParams.params?.attr_jun = reqFilterList
        }


        //最终处理数据
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), json
        )

        val jsonCall = HttpStringFactory.getInstance().retrofit
            .create(ApiService::class.java).getInfoMationV7Base(body)

        // The msg passed is always "1", whatever msg the caller gave.
        ProxyRetrefit.getInstance().postParams(
            ktContext,
            jsonCall, InfomationImageListBean::class.java,
            tag,
            "1",
            this
        )
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Runs first, so tempTag is already back to 0 before the data is applied.
        hideLoading()
        when (entity?.tag) {
            // A null or empty list replaces the grid with an empty one.
            100, 202, 200 -> {
                val imageListBean = entity as InfomationImageListBean
                setColumnListAdater(imageListBean.result?.list ?: arrayListOf(), false)
            }
            // An empty or missing page is ignored, and page keeps its raised value.
            300 -> {
                val imageListBean = entity as InfomationImageListBean
                if (imageListBean.result != null && imageListBean.result.list != null
                    && imageListBean.result.list.size > 0
                ) {
                    setColumnListAdater(imageListBean.result.list, true)
                }
            }
            // A non-empty filter result replaces dataList, runs setDataUI again and caches the raw
            // JSON for one day under the channel's key. An empty result changes nothing.
            500 -> {
                val beanFilter = entity as ColorAnalysisFilterBean
                if (beanFilter.result != null && beanFilter.result.size > 0) {
                    dataList = beanFilter.result
                    setDataUI()
                    //缓存
                    CacheResourceUtisl.getInstance()
                        .saveCacheOneDay(json, "$cahcheName$mChannelId")
                }
            }

            400 -> {
                val beanFilter = entity as ColorAnalysisFilterBean
                if (beanFilter.result != null && beanFilter.result.size > 0) {
                    dataList = beanFilter.result
                    setDataUI()
                    //缓存
                    CacheResourceUtisl.getInstance()
                        .saveCacheOneDay(json, "$cahcheName$mChannelId")
                }
            }
        }
    }

    /**
     * 网络 访问失败
     */
    override fun onNetError(tag: Int, msg: String?) {
        // For tags 100 and 202 the grid is cleared with no message. Every other tag shows the
        // error text, and tag 300 also undoes the page increment from onLoadMore.
        if (tag == 100 || tag == 202) {
            setColumnListAdater(arrayListOf(), loadMore = false)
        } else {
            if (tag == 300) {
                page -= 1
            }
            ToastUtils.showShort(msg + "")
        }
        hideLoading()
    }

    /**
     * 服务器数据错误onError
     */
    override fun onServerError(tag: Int, msg: String?) {
        // Same handling as onNetError: tags 100 and 202 clear the grid, and tag 300 rolls the page
        // back.
        if (tag == 100 || tag == 202) {
            setColumnListAdater(arrayListOf(), loadMore = false)
        } else {
            if (tag == 300) {
                page -= 1
            }
            ToastUtils.showShort(msg + "")
        }
        hideLoading()
    }

    override fun hideLoading() {
        // Resetting the tag here means the next plain pull-to-refresh uses tag 200, not 202.
        tempTag = 0
        v7_2_5_color_picture_refresh?.finishLoadMore()
        v7_2_5_color_picture_refresh?.finishRefresh()
    }

    override fun needRegistEventBus(): Boolean {
        // Registers the fragment for EventBus so scanModeMessage receives messages.
        return true
    }


    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details_image
    }


    /**
     * 专题放入集合
     */
    fun setColumnListAdater(
        list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>,
        loadMore: Boolean
    ) {

        // With no column, rights are checked against column "0". loadMore appends the list,
        // otherwise the list replaces the current data.
        if (iamgeListAdapter != null) {
            if (TextUtils.isEmpty(mColumnId)) {
                iamgeListAdapter?.setImageRight(
                    CheckPowerUtils.check72Right(mChannelId, "0")
                )
            } else {
                iamgeListAdapter?.setImageRight(
                    CheckPowerUtils.check72Right(
                        mChannelId,
                        mColumnId
                    )
                )
            }


            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            // On the first call the list becomes the adapter's initial data, and the rest of this
            // branch sets up the grid one time only.
            iamgeListAdapter =
                InfomationImageStyleAdapterV7(list)


            if (TextUtils.isEmpty(mColumnId)) {
                iamgeListAdapter?.setImageRight(
                    CheckPowerUtils.check72Right(mChannelId, "0")
                )
            } else {
                iamgeListAdapter?.setImageRight(
                    CheckPowerUtils.check72Right(mChannelId, mColumnId)
                )
            }


            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object :
                InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(parentPosition: Int) {
                    if (iamgeListAdapter == null) {
                        return
                    }

                    // check72RightNow returns a message when access is denied; an empty result
                    // means the details screen may open.
                    val hasPower =
                        if (TextUtils.isEmpty(mColumnId)) {
                            CheckPowerUtils.check72RightNow(
                                ktContext, mChannelId, "0"
                            )
                        } else {
                            CheckPowerUtils.check72RightNow(
                                ktContext, mChannelId, mColumnId
                            )
                        }


                    if (!TextUtils.isEmpty(hasPower)) {
                        ToastUtils.showShort(hasPower)
                        return
                    }

                    val intent =
                        Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra(
                        "detail_type",
                        14
                    )
                    intent.putExtra(
                        "SORI_TYPE_new_hot",
                        mSortType
                    )
                    intent.putExtra("position", parentPosition)
                    intent.putExtra(
                        "data_type_v7",
                        3
                    )
                    intent.putExtra("channel", mChannelId)
                    // Written through a string template, so a null column id becomes the text
                    // "null".
                    intent.putExtra("column", "$mColumnId")
                    intent.putExtra("page", page)
                    intent.putExtra("filter_map", filterMap)
                    intent.putExtra("color_scheme", mColorScheme)
                    intent.putExtra("brand_id", mBrandId)
                    // list here is the list given when the adapter was created, not the current
                    // data; the current data goes through WeakDataHolder under "FolderSubject".
                    intent.putExtra("v7_filter_id_list", list)
                    WeakDataHolder.getInstance()
                        .saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }
            })

            // Two vertical columns. Together with the null item animator this avoids animated
            // jumps when the data is replaced.
            layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            v7_2_5_color_details_recy?.itemAnimator = null

            v7_2_5_color_details_recy?.setPadding(
                SizeUtils.dp2px(9f),
                0, SizeUtils.dp2px(9f), 0
            )
            v7_2_5_color_details_recy?.layoutManager = layoutManager

            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_2_5_color_details_recy?.adapter = iamgeListAdapter
            // Exceptions from binding or setting the empty view are swallowed, and the grid stays
            // attached through the adapter set above.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_5_color_details_recy)
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * recyclerView 滑动到顶部
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Smooth-scrolls to the top, then after 200 ms jumps to position 0 if the list is still
        // not at the top, so a long list always ends there.
        if (null == mRecyclerViewListRec) {
            return
        }
        mHandler?.postDelayed({
            if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                mRecyclerViewListRec.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }


    private fun setFilterListData(list: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        // A null or empty list hides the filter container and leaves the adapter unchanged.
        if (list.isNullOrEmpty()) {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            return
        } else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE

            if (this.filterAdapter == null) {
                this.filterAdapter = FilterSelectionAdapter(
                    R.layout.v7_2_5_analysis_filter_layout_item,
                    list
                )

                // The adapter gets the same map object, so later changes to filterMap are visible
                // to it without another call.
                filterAdapter?.setFilterMap(filterMap)


                val manager = LinearLayoutManager(ktContext)
                manager.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = manager
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object :
                    FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Choosing an item closes the list and passes the item to the filter bar; any
                    // exception here is ignored.
                    override fun OnFilterItemClicked(item: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE

                            if (color_filter != null) {
                                color_filter.setIconResultBean(item)
                            }
                        } catch (e: Exception) {

                        }
                    }
                })
            } else {
                this.filterAdapter?.setFilterMap(filterMap)
                this.filterAdapter?.setNewData(list)
            }
        }
    }

    private var filterAdapter: FilterSelectionAdapter? = null


    /**
     *回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(
                bean.messageType,
                "color_analysis_filter_more_three"
            )
        ) {
            val filterList = bean.filterList
            // An empty filter list resets filterMap to just the canBeDeleted entries. tempTag is
            // not set, so the refresh uses tag 200, or 100 if no refresh has run yet.
            if (filterList.isNullOrEmpty()) {
                filterMap.clear()


                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }

                if (color_filter != null) {
                    color_filter.setFilterResetIcon(filterMap)
                }

                v7_2_5_color_picture_refresh?.autoRefresh()
            } else {
                filterMap.clear()
                filterList.forEach {
                    // Entries are keyed by leftKey, so a later item with the same key replaces an
                    // earlier one. canBeDeleted entries are applied last, only for keys not set.
                    filterMap[it.leftKey] = MoreFiterBean(it.id, it.name)
                }
                if (canBeDeleted.isNotEmpty()) {
                    canBeDeleted?.forEach {
                        if (!filterMap.containsKey(it.key)) filterMap[it.key] = MoreFiterBean(it.value.id, it.value.name)
                    }
                }

                if (color_filter != null) {
                    color_filter.setFilterDataIcon(filterMap)
                }

                // Makes the refresh use tag 202, which on failure clears the grid instead of
                // showing a message.
                tempTag = 202

                v7_2_5_color_picture_refresh?.autoRefresh()
                // Echoes the new map back on the reverse message type, carrying this fragment's
                // color group.
                setRefreshMsg(filterMap)
            }
        }
        else if (TextUtils.equals(bean.messageType, "on_color_analysis_changed_QRU")) {
            val mapEnd = bean.filterListMap
            // A null or empty map is ignored. Otherwise it replaces filterMap and triggers a tag
            // 202 refresh, without echoing back.
            if (mapEnd != null && mapEnd.isNotEmpty()) {
                filterMap.clear()
                filterMap.putAll(mapEnd)

                tempTag = 202
                v7_2_5_color_picture_refresh?.autoRefresh()


                if (color_filter != null) {
                    color_filter.setFilterDataIcon(filterMap)
                }
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // Reloads after login, since image rights may have changed.
            v7_2_5_color_picture_refresh?.autoRefresh()
        }
    }


    private fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        val messageBean = MessageBeanUtils.getInstance().getMessageBean()
        messageBean.messageType = "on_color_analysis_changed_reverse"
        messageBean.message = "1"
        messageBean.colorScheme = mColorScheme
        // Sends the live filterMap object itself, so receivers share it with this fragment.
        messageBean.filterListMap = filterMap
        EventBus.getDefault().post(messageBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed scroll so it cannot run after the fragment is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
    }

}
