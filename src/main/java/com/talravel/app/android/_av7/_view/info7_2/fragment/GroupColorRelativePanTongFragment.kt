/*
 * Shows one color group: a swatch and title for the group, a filter bar, and a two-column grid of
 * its Pantone colors with an optional footer of recommended combinations. Arguments and the shared
 * "result_data" list seed the state in initData. initKtListener then either loads the filter
 * attributes (from a one-day cache or the server) or goes straight to setDataUI. setDataUI wires
 * the filter bar and requests the color list. That reply is chained into a second combination
 * request before the grid is filled. filterMap is the single shared filter state: every filter
 * change, local or arriving over EventBus, rewrites it, rebuilds the request from it and
 * rebroadcasts it.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorAnalysisAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean.ResultBean
import com.talravel.app.android._av7.domain.ColorGroupPtListBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ColorGroupRecommendView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Receives the replies to every request it sends through ProxyRetrefit except the combination
 * request, telling them apart by the integer tag. Tags 100 and 202 mean color lists; 200 and 300
 * mean filter attributes.
 */
class GroupColorRelativePanTongFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Set only when filter attributes are requested in type-2 mode. It later makes the "more"
     * option open the filter screen with from_type 11 and data_type_v7 "3".
     */
    private var isShowScan: Boolean = false
    private var mColorBlock: View? = null
    private var mColorName: TextView? = null
    private var ptColorListAdapterAdapter: ColorAnalysisAdapter? = null
    private var tempTag: Int = 0
    private var mSelectedAll: String? = ""
    private var mHueName: String? = ""
    private var mGroupName: String? = ""
    private var mFromType: Int? = 0
    private var mBrandId: String? = ""
    private var mColorRgb: String? = ""
    private var mColorGroup: String? = ""
    private var mChannelId: String? = ""
    /**
     * Filter attribute groups shown in the filter bar. They come from WeakDataHolder in initData,
     * from the cache, or from a 200/300 reply. They are stored back under "result_data" when a
     * color is opened.
     */
    private var dataList: ArrayList<ResultBean> = ArrayList()
    /**
     * The current filter selection, keyed by attribute group (the brand/pid string from the filter
     * bar). The key "2" is special: its id goes to column_list instead of attr_jun in every color
     * request.
     */
    private var filterMap = HashMap<String, MoreFiterBean>()

    /**
     * Eight radii in the x/y pairs that GradientDrawable.setCornerRadii takes: top-left,
     * top-right, bottom-right, bottom-left. Only the two left corners get 5dp here.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f.toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat())
    /**
     * The mirror of radius_left: only the top-right and bottom-right corners are rounded to 5dp.
     */
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), 0f, 0f)
    /**
     * Defaults reported by the filter bar as removable. When the filter screen sends back an empty
     * selection, filterMap is reset to exactly these. When it sends a non-empty one, they fill any
     * keys it left out.
     */
    private var canBeDeleted = HashMap<String, MoreFiterBean>()
    /**
     * Prefix of the cache key; the channel id is appended, so each channel keeps its own cached
     * filter attributes.
     */
    private var cahcheName: String? = "colorblockCheche"

    override fun initView() {
        mColorName = mView?.findViewById(R.id.color_details_title_name)
    }

    /**
     * Only reads state here; no view or network work is done. to_se_zu_details_type defaults to 0,
     * which later selects the path that uses the shared dataList directly.
     */
    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mColorGroup = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        mGroupName = arguments?.getString("group_name")
        mHueName = arguments?.getString("hue_name")
        mSelectedAll = arguments?.getString("color_select_all")
        mFromType = arguments?.getInt("to_se_zu_details_type", 0)
        // A filter selection passed in by the caller is merged into filterMap, so the first color
        // request already applies it. The value is cast to HashMap without a check.
        var serializable: Serializable? = arguments?.getSerializable("filter_map")
        if (serializable != null) {
            val filterMapArgu = serializable as HashMap<String, MoreFiterBean>
            if (filterMapArgu.isNotEmpty()) {
                filterMap.putAll(filterMapArgu)
            }
        }
        // Reuses the attribute list that a previous screen saved under "result_data"; this
        // fragment saves it under the same key before opening a color. Nothing is copied: the
        // stored list object itself becomes dataList.
        val dataShareStore = WeakDataHolder.getInstance().getData("result_data")
        if (dataShareStore != null) {
            dataList = dataShareStore as ArrayList<ResultBean>
        }
    }

    /**
     * Chooses how the filter attributes are obtained, based on mFromType from initData. Each
     * branch ends in setDataUI, either directly or through onSuccess once the reply arrives.
     */
    override fun initKtListener() {
        if (mFromType == 1) {
            // A cached reply is the raw JSON saved in onSuccess. When present, it is parsed here
            // instead of calling the server.
            val cacheData = CacheResourceUtisl.getInstance().getLocalData(cahcheName + mChannelId)
            if (TextUtils.isEmpty(cacheData)) {
                getFilterData(mChannelId, 200, "-1", 1)
            } else {
                try {
                    // A parsed cache with no result entries does nothing further: no request is
                    // made and setDataUI is not called.
                    val colorAnalysisFilter = Gson().fromJson<ColorAnalysisFilterBean>(cacheData, ColorAnalysisFilterBean::class.java)
                    if (colorAnalysisFilter != null
                            && colorAnalysisFilter.result != null
                            && colorAnalysisFilter.result.size > 0) {
                        dataList = colorAnalysisFilter.result
                        setDataUI()
                    }
                } catch (e: Exception) {
                    // A cache string that Gson cannot parse falls back to the same request as an
                    // empty cache.
                    getFilterData(mChannelId, 200, "-1", 1)
                }
            }
        } else if (mFromType == 2) {
            // Type 2 asks the "Show" controller (data_type "3") rather than "Color". The reply
            // returns with tag 300 but is handled exactly like tag 200.
            getFilterData(mChannelId, 300, "-1", 2)
        } else {
            // Any other mode, including the default 0, trusts the list taken from WeakDataHolder;
            // it may be empty.
            setDataUI()
        }
    }

    /**
     * Builds a getAttrList request and posts it asynchronously. The reply reaches onSuccess with
     * the given tag, which decides how it is handled.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        // Only type 2 switches the controller and sets isShowScan. Any other type uses "Color".
        if (type == 2) {
            isShowScan = true
            reqParams.controller = "Show"
            reqParams.params.data_type = "3"
        } else {
            reqParams.controller = "Color"
            // is_pantone "1" is sent unless the caller passed color_select_all = "1". A null or
            // missing flag therefore still restricts the request.
            if (!TextUtils.equals(mSelectedAll, "1")) {
                reqParams.params.is_pantone = "1"
            }
        }
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        val json = Gson().toJson(reqParams)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, json)
        val call = HttpStringFactory.getInstance()
                .retrofit!!
                .create(ApiService::class.java)
                .getInfoMationV7Base(body)
        // The bean class given here is what onSuccess later casts the entity to for this tag.
        ProxyRetrefit.getInstance()
                .postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * Runs once from initKtListener, and again after every 200/300 reply. Each run adds a swatch,
     * re-binds the filter bar and requests the color list with tag 100.
     */
    fun setDataUI() {
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {
                val view = View(ktContext)
                val drawable = GradientDrawable()
                drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                view.background = drawable

                // parseColor needs a leading '#'. For example, "FF0000" becomes "#FF0000", and
                // "#FF0000" is used as is. A value that is not 6 or 8 hex digits throws, and the
                // catch below only logs it, so no swatch is shown.
                if ((mColorRgb ?: "").startsWith("#")) {
                    drawable.setColor(Color.parseColor("" + mColorRgb))
                } else {
                    drawable.setColor(Color.parseColor("#$mColorRgb"))
                }

                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

                // The swatch has weight 1 with zero width, so it stretches across whatever room
                // the container gives it.
                val blockContainer = requireView().findViewById<LinearLayout>(R.id.block_container)
                blockContainer?.addView(view, params)
            }
        } catch (ex: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   "
                    + mColorGroup + ex.toString())
        }

        // The hue part is added only when a hue name exists. For example, group "A" with hue "B"
        // gives "A(所属B系)". A null group name is concatenated as the text "null".
        mColorName?.text = "" + mGroupName + "" + (if (TextUtils.isEmpty(mHueName)) "" else "(所属" + mHueName + "系)")
        PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorGroup + "   " + mColorBlock)

        // The filter bar is wired only when there are attribute groups to show. Otherwise it keeps
        // whatever state it had, and the color list is still requested below.
        if (dataList.isNotEmpty()) {

            // Bridges the filter bar and filterMap. Each choice edits filterMap, then both
            // rebroadcasts it through setRefreshMsg and re-requests colors with tag 202.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(filterListBeans: ArrayList<ResultBean.ListBean>,
                                                  type: String) {
                    setFilterListData(filterListBeans)
                }

                override fun onOptionChooesed(brand: String,
                                              id: String,
                                              name: String) {
                    // "all" clears one attribute group. If that group had no selection, nothing is
                    // sent or broadcast.
                    if (TextUtils.equals(id, "all")) {
                        if (filterMap.isNotEmpty() && filterMap.containsKey(brand)) {
                            filterMap.remove(brand)
                            getColorFromServer(202, "-1", filterMap)
                            setRefreshMsg(filterMap)
                        }
                        return
                    }
                    // "more" does not change filterMap here. The full selection goes to
                    // FilterMoreActivity, and its answer arrives later as a
                    // "color_analysis_filter_more_two" message in scanModeMessage.
                    if (TextUtils.equals(id, "more")) {
                        val toFilterMoreActivity = Intent(ktContext, FilterMoreActivity::class.java)
                        toFilterMoreActivity.putExtra("filter_map", filterMap)
                        toFilterMoreActivity.putExtra("channel", mChannelId)
                        toFilterMoreActivity.putExtra("pid", brand)
                        // from_type is 11 in show-scan mode, 7 when a brand is fixed (the brand id
                        // is passed along), and 2 otherwise.
                        if (isShowScan) {
                            toFilterMoreActivity.putExtra("from_type", 11)
                            toFilterMoreActivity.putExtra("data_type_v7", "3")
                        } else {
                            if (!TextUtils.isEmpty(mBrandId)) {
                                toFilterMoreActivity.putExtra("from_type", 7)
                                toFilterMoreActivity.putExtra("brand_id", mBrandId)
                            } else {
                                toFilterMoreActivity.putExtra("from_type", 2)
                            }
                        }
                        startActivity(toFilterMoreActivity)
                        return
                    }
                    // A plain choice replaces any earlier selection for the same group, since each
                    // group holds one entry.
                    filterMap[brand] = MoreFiterBean(id, name)
                    setRefreshMsg(filterMap)
                    getColorFromServer(202, "-1", filterMap)
                }

                // Called for the options the filter bar marks as defaults. It fills filterMap
                // without triggering a request.
                override fun onDefaultOptionChooesed(brand: String,
                                                     id: String,
                                                     name: String,
                                                     canBeDeleted: Boolean) {
                    if (canBeDeleted) {
                        this@GroupColorRelativePanTongFragment.canBeDeleted[brand] = MoreFiterBean(id, name)
                    }
                    // Existing selections, such as those from the filter_map argument, win over
                    // defaults, which only fill empty groups.
                    if (!filterMap.containsKey(brand)) {
                        filterMap[brand] = MoreFiterBean(id, name)
                    }
                }

                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }
            })
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterData(dataList)
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }


        // The empty area closes the option panel and clears the highlighted group icon in the
        // filter bar.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }
        })
        // Always requested, even when the filter bar was not wired, so the grid loads on every
        // setDataUI run.
        getColorFromServer(100, "-1", filterMap)
    }

    /**
     * Posts getAnalyzeByColorNew for this channel and color group with the current filters. A
     * non-empty list in the reply continues to setDataList through onSuccess.
     */
    private fun getColorFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {
        val params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getAnalyzeByColorNew"
        params.params.channel = mChannelId
        params.params.color_group = mColorGroup
        val attrJun = ArrayList<String>()
        // The entries are split by key. For example, filterMap {"2" → id "5", "7" → id "9"} with
        // mBrandId "12" gives column_list ["5"] and attr_jun ["9", "12"]. HashMap iteration order
        // sets the order inside attr_jun.
        if (filterMap.isNotEmpty()) {
            val columnList = ArrayList<String>()
            val set = filterMap.entries
            for (entry in set) {
                if (TextUtils.equals(entry.key, "2")) {
                    columnList.add(entry.value.id ?: "")
                } else {
                    attrJun.add(entry.value.id ?: "")
                }
            }
            if (columnList.isNotEmpty()) {
                params.params.column_list = columnList
            }
        }
        // The fixed brand id is always appended after the filter ids. A null id and the literal
        // text "null" are both skipped.
        if (!TextUtils.isEmpty(mBrandId)
                && !TextUtils.equals(mBrandId.toString(), "null")) {
            attrJun.add(mBrandId ?: "")
        }
        // Empty lists are left unset rather than sent as empty arrays.
        if (attrJun.isNotEmpty()) {
            params.params.attr_jun = attrJun
        }
        val json = Gson().toJson(params)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, json)
        val call = HttpStringFactory.getInstance()
                .retrofit!!
                .create(ApiService::class.java)
                .getInfoMationV7Base(body)
        ProxyRetrefit.getInstance()
                .postParams(context, call, ColorGroupPtListBean::class.java, tag, msg, this)
    }

    /**
     * The entity is cast to the bean class that the matching request registered for its tag.
     */
    override fun onSuccess(entity: BaseResponse?,
                           json: String?) {
        // 100/202: color list of the group; 200/300: filter attributes
        when (entity?.tag) {
            100, 202 -> {
                val colorGroupPtListBean = entity as ColorGroupPtListBean
                if (colorGroupPtListBean.result != null
                        && colorGroupPtListBean.result.color_list != null
                        && colorGroupPtListBean.result.color_list.size > 0) {
                    // Only a non-empty color_list moves on. An empty list in a successful reply
                    // leaves the grid as it was, while a failed request clears it through
                    // onNetError/onServerError.
                    setDataList(colorGroupPtListBean.result.color_list)
                }
            }
            200, 300 -> {
                val colorAnalysisFilterBean = entity as ColorAnalysisFilterBean
                if (colorAnalysisFilterBean.result != null && colorAnalysisFilterBean.result.size > 0) {
                    // New attribute groups trigger a full setDataUI pass, which also requests
                    // colors again. The raw JSON is cached for the channel so a later mode-1 open
                    // can skip the request.
                    dataList = colorAnalysisFilterBean.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId)
                }
            }
        }
    }

    /**
     * Second step before the grid is filled: requests getColorGroupCombination with the same
     * filter and brand rules as getColorFromServer, then passes groupList on together with an
     * optional recommendation footer.
     */
    private fun setDataList(groupList: ArrayList<ColorGroupPtListBean.ResultBean.ColorListBean>) {
        val params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getColorGroupCombination"
        params.params.channel = mChannelId
        params.params.color_group = mColorGroup
        val attrJun = ArrayList<String>()
        if (filterMap.isNotEmpty()) {
            val columnList = ArrayList<String>()
            val set = filterMap.entries
            for (entry in set) {
                if (TextUtils.equals(entry.key, "2")) {
                    columnList.add(entry.value.id ?: "")
                } else {
                    attrJun.add(entry.value.id ?: "")
                }
            }
            if (columnList.isNotEmpty()) {
                params.params.column_list = columnList
            }
        }
        if (!TextUtils.isEmpty(mBrandId)
                && !TextUtils.equals(mBrandId.toString(), "null")) {
            attrJun.add(mBrandId ?: "")
        }
        if (attrJun.isNotEmpty()) {
            params.params.attr_jun = attrJun
        }
        val json = Gson().toJson(params)
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, json)
        val call = HttpStringFactory.getInstance()
                .retrofit!!
                .create(ApiService::class.java)
                .getInfoMationV7Base(body)
        // Uses its own listener with no toast, so this reply never reaches the fragment's
        // onSuccess. Success, network error and server error all end in setDataListAndView, so the
        // color grid is shown even when the recommendation request fails.
        ProxyRetrefit.getInstance()
                .postParamsNoToast(context, call, GroupColorRecommendBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?,
                                           json: String?) {
                        val groupColorRecommend = entity as GroupColorRecommendBean
                        if (groupColorRecommend.result != null && groupColorRecommend.result.size > 0) {
                            val recommendView = ColorGroupRecommendView(ktContext)
                            // Each recommendation cell is a third of the screen width minus 98dp.
                            // For example, 1080px at density 3 gives (1080 − 294) / 3 = 262px.
                            recommendView.setRecyclerData(groupColorRecommend.result,
                                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(98F)) / 3,
                                    this@GroupColorRelativePanTongFragment.resources.getString(R.string.color_da_pei),
                                    mChannelId ?: "")
                            // The footer is added only when the recommendation result is
                            // non-empty; any other outcome passes null and shows no footer.
                            setDataListAndView(groupList, recommendView)
                        } else {
                            setDataListAndView(groupList, null)
                        }
                    }

                    override fun onNetError(tag: Int,
                                            desc: String?) {
                        setDataListAndView(groupList, null)
                    }

                    override fun onServerError(tag: Int,
                                               desc: String?) {
                        setDataListAndView(groupList, null)
                    }
                })
    }

    /**
     * Creates and binds the grid adapter on the first call. Later calls keep the adapter and only
     * swap its data and footer, so the header and the click listener are set up once.
     */
    private fun setDataListAndView(arrayList: ArrayList<ColorGroupPtListBean.ResultBean.ColorListBean>,
                                   view: View?) {
        // Two-column grid with a fixed title header, an optional footer and an empty-state layout.
        // Errors while adding the header, footer or empty view are swallowed after the adapter is
        // already attached.
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = ColorAnalysisAdapter(R.layout.item_v7_2_7_spiration_pangtong_layout, arrayList)
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : ColorAnalysisAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(position: Int,
                                           name: String?,
                                           nameEn: String,
                                           rgb: String?,
                                           nameNum: String?,
                                           imageRGB: String) {
                    if (ptColorListAdapterAdapter == null) {
                        return
                    }
                    val intent = Intent(ktContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("position", position)
                    intent.putExtra("pt_rgb", rgb)
                    intent.putExtra("pt_rgb_name", name)
                    intent.putExtra("pt_rgb_name_en", nameEn)
                    intent.putExtra("pt_rgb_nameNum", nameNum)
                    intent.putExtra("pt_iamge_rgb", imageRGB)
                    // The image RGB value is sent under both pt_iamge_rgb and pt_iamge_code.
                    intent.putExtra("pt_iamge_code", imageRGB)
                    intent.putExtra("brand_id", mBrandId)
                    intent.putExtra("filter_map", filterMap)
                    // The attribute list is handed over through WeakDataHolder rather than the
                    // Intent. It is read back under the same key in initData.
                    WeakDataHolder.getInstance().saveData("result_data", dataList)
                    startActivity(intent)
                }
            })

            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.layoutManager = GridLayoutManager(ktContext, 2)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.adapter = ptColorListAdapterAdapter
            try {
                val headerView = View.inflate(ktContext, R.layout.v7_2_7_recycler_header, null)
                headerView.findViewById<TextView>(R.id.color_title_sing)?.text = "潘通色推荐"
                ptColorListAdapterAdapter?.addHeaderView(headerView)
                if (view != null) ptColorListAdapterAdapter?.addFooterView(view)
                ptColorListAdapterAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }

        } else {
            // Old footers are removed before the new one is added, so repeated loads never stack
            // recommendation rows.
            ptColorListAdapterAdapter?.removeAllFooterView()
            if (view != null) ptColorListAdapterAdapter?.addFooterView(view)
            ptColorListAdapterAdapter?.setNewData(arrayList)
        }
    }

    /**
     * For color requests (tags 100 and 202), a failure still goes through setDataList with an
     * empty list, so the grid is cleared. The desc text is shown in a toast for every tag,
     * including the filter requests 200 and 300.
     */
    override fun onNetError(tag: Int,
                            desc: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(ArrayList())
        }
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int,
                               desc: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(ArrayList())
        }
        ToastUtils.showShort("$desc")
    }

    /**
     * Shows the option panel for one attribute group. An empty option list hides the panel
     * instead.
     */
    private fun setFilterListData(list: ArrayList<ResultBean.ListBean>) {
        if (list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            // The adapter and its click listener are created only once. Later calls push the
            // current filterMap and the new options into the same adapter.
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                val manager = LinearLayoutManager(ktContext)
                manager.orientation = LinearLayoutManager.VERTICAL

                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = manager
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Picking an option closes the panel and passes the option to the filter bar.
                    // The filter bar then appears to report it back through onOptionChooesed.
                    // Exceptions from either step are swallowed.
                    override fun OnFilterItemClicked(bean: ResultBean.ListBean) {
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(bean)
                        } catch (ex: Exception) {
                        }
                    }
                })
            } else {
                // filterMap is pushed before the data so the new rows are bound against the
                // current selection.
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * This fragment registers itself with EventBus through needRegistEventBus. It handles only two
     * message types, so its own "on_color_analysis_changed_QRU" broadcasts are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // The answer from the "more" filter screen. It replaces the whole selection, updates the
        // filter bar icons, rebroadcasts and re-requests colors with tag 100.
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_two")) {
            val list = bean.filterList
            // An empty answer is treated as a reset: only the removable defaults in canBeDeleted
            // stay selected.
            if (list == null || list.isEmpty()) {
                filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap)
                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            } else {
                // A non-empty list replaces filterMap. The canBeDeleted defaults are written last,
                // only for keys the list did not set.
                filterMap.clear()
                list.forEach {
                    filterMap[it.leftKey] = MoreFiterBean(it.id, it.name)
                }
                if (canBeDeleted.isNotEmpty()) {
                    val set = canBeDeleted.entries
                    for (entry in set) {
                        if (!filterMap.containsKey(entry.key)) filterMap[entry.key] = MoreFiterBean(entry.value.id, entry.value.name)
                    }
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            }

        } else if (TextUtils.equals(bean.messageType, "on_color_analysis_changed_reverse")) {
            // Another screen's selection is copied into filterMap, but only when it is non-empty.
            // Unlike the other paths, this one does not call setRefreshMsg, so the change is not
            // broadcast back.
            val filterMapArgu = bean.filterListMap
            if (filterMapArgu != null && filterMapArgu.isNotEmpty()) {
                filterMap.clear()
                filterMap.putAll(bean.filterListMap)
                // The msg argument is "1" here, while every other color request passes "-1".
                getColorFromServer(100, "1", filterMap)
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
            }
        }
    }

    /**
     * Broadcasts the current filter selection and this color group to other subscribers.
     */
    private fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        // The MessageBean comes from a shared MessageBeanUtils instance and its fields are
        // overwritten before each post. The filterMap reference itself is assigned to it.
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "on_color_analysis_changed_QRU"
        messageBean.message = "1"
        messageBean.colorScheme = mColorGroup
        messageBean.filterListMap = filterMap
        EventBus.getDefault().post(messageBean)
    }
}
