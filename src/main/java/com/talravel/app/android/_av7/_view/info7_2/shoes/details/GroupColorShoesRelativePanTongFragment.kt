/*
 * Builds a color-group detail screen for shoes: a color swatch, a title, a filter bar and a
 * two-column grid of related color entries with an optional recommendation footer. initData reads
 * the arguments and any carried-over filters, and initKtListener then requests the filter
 * attribute list. A successful 200/300 reply stores dataList and calls setDataUI, which wires the
 * filter bar and sends the list request (tag 100). A 100/202 reply goes to setDataList, which
 * makes a further combination request before setDataListAndView fills the grid. filterMap is the
 * shared selection state: filter-bar callbacks and EventBus messages change it, each request reads
 * it, and setRefreshMsg broadcasts many of the changes.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorAnalysisAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorGroupPtListBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ColorGroupRecommendShoesView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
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

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Serves as the callback for its own filter and list requests; onSuccess, onNetError and
 * onServerError branch on the integer tag passed when the request was made (100, 202, 200 or 300).
 */
class GroupColorShoesRelativePanTongFragment : BaseFragment(), StringCallBackListener<BaseResponse> {
    private var mHueName: String? = ""
    private var mGroupName: String? = ""
    /**
     * Read from the "to_se_zu_details_type" argument; 2 selects tag 300 in initKtListener, and any
     * other value selects tag 200.
     */
    private var mFromType: Int? = 0

    /**
     * 品牌id
     */
    var mBrandId: String? = ""

    /**
     * 当前 rgb 色值
     */
    private var mColorRgb: String? = ""
    /**
     * Title view, looked up once in initView and filled by setDataUI.
     */
    private var mColorName: TextView? = null
    /**
     * Sent as color_group in every request built here and as colorScheme in the setRefreshMsg
     * broadcast.
     */
    private var mColorGroup: String? = ""
    /**
     * Sent as channel in every request and forwarded to the screens opened from here; it is also
     * part of the cache key written after a filter-list response.
     */
    var mChannelId: String? = ""
    /**
     * Created on the first non-empty setFilterListData call; later calls only refresh its map and
     * data.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Null until the first setDataListAndView call; that null check decides between full grid
     * setup and a data/footer refresh.
     */
    private var ptColorListAdapterAdapter: ColorAnalysisAdapter? = null
    /**
     * Seeded from WeakDataHolder in initData, replaced by a non-empty 200/300 response, and saved
     * back under "result_data" before the detail activity opens.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()

    /**
     * 过滤后的数据
     */
    var filterMap = HashMap<String, MoreFiterBean>()

    /**
     * Set to true only in getFilterData when a brand id is present; the "more" option then
     * launches FilterMoreActivity with from_type 11.
     */
    var isShowScan = false

    private var mColorBlock: View? = null

    override fun needRegistEventBus(): Boolean = true;

    override fun setLayout(): Int = R.layout.v7_3_4_fragment_color_details;

    /**
     * Eight values in GradientDrawable corner-radii order (top-left, top-right, bottom-right,
     * bottom-left, an x/y pair each): 5dp on the two left corners and 0 on the right.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5.0F).toFloat(), SizeUtils.dp2px(5.0F).toFloat(), 0F, 0F, 0F, 0F, SizeUtils.dp2px(5.0F).toFloat(), SizeUtils.dp2px(5.0F).toFloat())
    /**
     * Mirror of radius_left: 5dp on the top-right and bottom-right corners, 0 on the left.
     */
    private val radius_right = floatArrayOf(0F, 0F, SizeUtils.dp2px(5.0F).toFloat(), SizeUtils.dp2px(5.0F).toFloat(), SizeUtils.dp2px(5.0F).toFloat(), SizeUtils.dp2px(5.0F).toFloat(), 0F, 0F)

    override fun initView() {
        mColorName = mView?.findViewById<TextView>(R.id.color_details_name_text);
    }

    override fun initPresenter() {

    }

    /**
     * Reads the launch arguments; none of these values are used until initKtListener starts the
     * first request.
     */
    override fun initData() {
        mChannelId = arguments?.getString("channel");
        mColorGroup = arguments?.getString("color_scheme");
        mColorRgb = arguments?.getString("color_rgb");
        mBrandId = arguments?.getString("brand_id");
        // A missing argument gives null, and null.toString() is "null", so both an absent brand id
        // and the literal text "null" end up as "", which the later isEmpty checks treat as no
        // brand.
        if (TextUtils.equals(mBrandId.toString(), "null")) {
            mBrandId = ""
        }
        mGroupName = arguments?.getString("group_name");
        mHueName = arguments?.getString("hue_name");
        mSelectedAll = arguments?.getString("color_select_all")

        // Falls back to 0 when the argument is missing, which initKtListener treats the same as 1.
        mFromType = arguments?.getInt("to_se_zu_details_type", 0);
        // Filters selected on a previous screen are copied into filterMap, so the first list
        // request already applies them.
        val cacheData = arguments?.getSerializable("filter_map");
        if (cacheData != null) {
            val sendMap = cacheData as HashMap<String, MoreFiterBean>
            if (sendMap != null && sendMap.isNotEmpty()) {
                filterMap.putAll(sendMap)
            }
        }
        // Same key that the grid item click saves dataList under, so a fresh instance starts with
        // the filter data of the screen that opened it.
        val localData = WeakDataHolder.getInstance().getData("result_data");
        if (localData != null) {
            dataList = localData as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }

    }

    /**
     * Types 1 and default both request with tag 200; only type 2 uses tag 300, and onSuccess
     * handles both tags identically.
     */
    override fun initKtListener() {
        if (mFromType != null && mFromType == 1) getFilterData(
                mChannelId,
                200,
                "-1",
                1
        ) else if (mFromType != null && mFromType == 2) getFilterData(
                mChannelId,
                300,
                "-1",
                2
        ) else getFilterData(
                mChannelId,
                200,
                "-1",
                1
        )
    }

    private var cahcheName = "colorblockCheche_shoes_0303"
    private var mSelectedAll: String? = ""

    /**
     * Without a brand id the request goes to the "Color" controller and sets is_pantone to "1"
     * only when the color_select_all argument was "1". With a brand id it goes to "Brand" with
     * brand and data_type "3", and sets isShowScan. The reply is parsed as ColorAnalysisFilterBean
     * and comes back to this fragment with the given tag and msg.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        var params = ReqParams()
        params.params = ReqParams.Params()
        if (TextUtils.isEmpty(mBrandId) || TextUtils.equals(mBrandId.toString(), "null")) {
            params.controller = "Color"
            if (TextUtils.equals(mSelectedAll, "1")) {
                params.params.is_pantone = "1"
            }
        } else {
            isShowScan = true;
            params.controller = "Brand"
            params.params.brand = mBrandId;
            // String template around the literal 3, giving the string "3".
            params.params.data_type = "${3}"
        }
        params.func = "getAttrList"
        params.params.color_group = mColorGroup
        params.params.channel = channelId
        // The whole ReqParams object is serialized with Gson and posted as a UTF-8 JSON body.
        var data = Gson().toJson(params)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                data
        )
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(
                context, call, ColorAnalysisFilterBean::class.java, tag, msg, this
        )
    }

    /**
     * Runs each time a non-empty filter list arrives: draws the swatch, sets the title and binds
     * the filter bar when dataList is non-empty. It then always starts the list request with tag
     * 100.
     */
    fun setDataUI() {
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {
                val colorBlock = View(ktContext)
                var shape = GradientDrawable()
                shape.setCornerRadius(SizeUtils.dp2px(5.0F).toFloat());
                colorBlock.background = shape;
                // Accepts the color with or without a leading '#': "FF0000" becomes "#FF0000". An
                // unparsable value makes parseColor throw, and the catch below logs it and skips
                // the swatch.
                if (mColorRgb.orEmpty().startsWith("#")) {
                    shape.setColor(android.graphics.Color.parseColor(mColorRgb))
                } else {
                    shape.setColor(android.graphics.Color.parseColor("#" + mColorRgb))
                }
                // Width 0 with weight 1, so the swatch fills whatever horizontal space
                // block_container has left.
                var mParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1F
                )
                requireView().findViewById<LinearLayout>(R.id.block_container)?.addView(colorBlock, mParams)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->$mColorRgb   $mColorGroup$e")
        }

        // The hue suffix is added only when mHueName is non-empty: group "A" with hue "B" gives
        // "A(所属B系)", and group "A" with no hue gives just "A".
        mColorName?.text = "$mGroupName" + "" + (if (TextUtils.isEmpty(mHueName)) ("") else ("(所属$mHueName" + "系)"));

        PrintlnUtils.pringLog("ColorDetailsFragment-->$mColorRgb   $mColorGroup   $mColorBlock")

        // The filter bar is wired only when there is filter data; with an empty dataList the grid
        // request below still runs.
        if (dataList != null && dataList.isNotEmpty()) {
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                // Pid "6" opens the brand panel; every other pid shows its option list through
                // setFilterListData.
                override fun colorAnalysisClicked(beans: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, pid: String) {
                    if (TextUtils.equals(pid, "6")) {
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility =
                                View.GONE
                        requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility =
                                View.VISIBLE
                        // The brand filter view is created and loaded only once, on the first tap;
                        // later taps just show the existing container.
                        if ((requireView().findViewById<LinearLayout>(R.id.brand_container)?.childCount ?: 0) <= 0) {
                            val brandEvent = ShoesMoreBrandFilterView(ktContext)
                            brandEvent.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {

                                // Tapping the brand already stored under this pid clears that
                                // filter, re-queries with tag 202, resets the bar text and
                                // broadcasts. Any other option is passed to the bar through
                                // setIconResultBean and does not change filterMap here.
                                override fun onOptionSelected(
                                        n: String,
                                        i: String,
                                        pid: String
                                ) {
                                    PrintlnUtils.pringLog("$TAG_NM" + "onOptionSelected  $n  $i  $pid")
                                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                                            View.GONE
                                    var results = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    results.id = i
                                    results.pid = pid
                                    results.name = n
                                    if (filterMap != null && filterMap.isNotEmpty() && filterMap.containsKey(pid)) {
                                        val it = filterMap.get(pid)
                                        if (TextUtils.equals(it?.id, i)) {
                                            filterMap.remove(pid)
                                            getColorFromServer(202, "-1", filterMap)
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.resetBrandText(pid)
                                            setRefreshMsg(filterMap)
                                        } else {
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(results)
                                        }
                                    } else {
                                        requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(results)
                                    }
                                }
                            })
                            brandEvent.loadFilterData(mChannelId, "", "3", "6");
                            val mParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            requireView().findViewById<LinearLayout>(R.id.brand_container)?.addView(brandEvent, mParams)
                        }

                    } else {
                        setFilterListData(beans);
                    }
                }

                // "all" removes this pid's filter and re-queries only if the pid was set. "more"
                // opens FilterMoreActivity, whose result returns through scanModeMessage. Any
                // other id replaces this pid's option, broadcasts and re-queries with tag 202.
                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    if (TextUtils.equals(id, "all")) {
                        if (filterMap != null && filterMap.isNotEmpty() && filterMap.containsKey(
                                        pid
                                )
                        ) {
                            filterMap.remove(pid)
                            getColorFromServer(202, "-1", filterMap)
                            setRefreshMsg(filterMap)
                        }
                    } else if (TextUtils.equals(id, "more")) {
                        var intent = Intent(ktContext, FilterMoreActivity::class.java);
                        intent.putExtra("filter_map", filterMap);
                        intent.putExtra("channel", mChannelId);
                        intent.putExtra("pid", pid)
                        // The from_type sent depends on mode: 11 with data_type_v7 "3" for the
                        // brand flow, 7 with the brand id when one is set, and 2 otherwise.
                        if (isShowScan) {
                            intent.putExtra("from_type", 11);
                            intent.putExtra("data_type_v7", "3");
                        } else if (!TextUtils.isEmpty(mBrandId)) {
                            intent.putExtra("from_type", 7)
                            intent.putExtra("brand_id", mBrandId);
                        } else {
                            intent.putExtra("from_type", 2)
                        }
                        startActivity(intent)
                    } else {
                        filterMap?.put(pid, MoreFiterBean(id, name))
                        setRefreshMsg(filterMap)
                        getColorFromServer(202, "-1", filterMap)
                    }
                }

                // Records the bar's default options. Options flagged isHashMap also go into
                // canBeDeleted so they can be restored later, and a default never overwrites an
                // option the user has already chosen for that key.
                override fun onDefaultOptionChooesed(
                        s: String,
                        id: String,
                        name: String,
                        isHashMap: Boolean
                ) {
                    if (isHashMap) {
                        canBeDeleted?.put(s, MoreFiterBean(id, name))
                    }
                    if (!filterMap.containsKey(s)) filterMap.put(s, MoreFiterBean(id, name))
                }

                // Hides only the dropdown panel; filterMap is left as it is.
                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                            View.GONE
                }

            })
            // The data and the current selections are passed after the listener is set, so the
            // callbacks above are in place before the bar has content.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataShoes(
                    dataList
            )
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(
                    filterMap
            )
        }

        // Tapping the empty area closes the panel and tells the bar to release its highlighted
        // icon.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                        View.GONE
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }

        })

        // First grid request; tag 100 makes onSuccess pass the reply to setDataList.
        getColorFromServer(100, "-1", filterMap)
    }

    /**
     * Defaults reported with isHashMap; scanModeMessage puts them back after it rebuilds filterMap
     * from another screen's result.
     */
    var canBeDeleted = HashMap<String, MoreFiterBean>()

    /**
     * Splits the filters the same way as setDataList. Example: {"2"→"c1", "5"→"m3"} with brand
     * "b9" gives column_list ["c1"] and attr_jun ["m3","b9"]. A list left empty is not set. The
     * reply is parsed as ColorGroupPtListBean and returns under the given tag.
     */
    fun getColorFromServer(
            tag: Int,
            msgDetails: String?,
            filterMap: HashMap<String, MoreFiterBean>
    ) {
        var params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getAnalyzeByColorNew"
        params.params.channel = mChannelId
        params.params.color_group = mColorGroup
        var notcolorList = ArrayList<String>()
        if (filterMap != null && filterMap.isNotEmpty()) {
            var colorList = ArrayList<String>()
            for ((k, v) in filterMap) {
                // HashMap iteration order is not defined, so the order of ids within attr_jun may
                // vary; the brand id is always appended after them.
                if (TextUtils.equals(k, "2")) {
                    colorList.add(v.id ?: "")
                } else {
                    notcolorList.add(v.id ?: "");
                }
            }
            if (colorList.isNotEmpty()) {
                params.params.column_list = colorList
            }
        }
        if (!TextUtils.isEmpty(mBrandId) && !TextUtils.equals(mBrandId.toString(), "null")) {
            PrintlnUtils.pringLog("");
            notcolorList.add(mBrandId ?: "");
        }
        if (notcolorList.isNotEmpty()) {
            params.params.attr_jun = notcolorList
        }
        var data = Gson().toJson(params)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                data
        )
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(
                context, call, ColorGroupPtListBean::class.java, tag, msgDetails, this
        )
    }

    /**
     * Tags 100 and 202 both pass the color list, or an empty list when it is missing, to
     * setDataList, so an empty reply still clears the grid. Tags 200/300 act only on a non-empty
     * result: they rebuild the filter UI and store the raw JSON under cahcheName plus the channel
     * id.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                var data = entity as ColorGroupPtListBean
                if (data != null && data.result != null && data.result.color_list != null && data.result.color_list.size > 0) {
                    setDataList(data.result.color_list)
                } else {
                    setDataList(ArrayList())
                }
            }
            202 -> {
                var data = entity as ColorGroupPtListBean
                if (data != null && data.result != null && data.result.color_list != null && data.result.color_list.size > 0) {
                    setDataList(data.result.color_list)
                } else {
                    setDataList(ArrayList())
                }
            }
            200 -> {
                var data = entity as ColorAnalysisFilterBean
                if (data != null && data.result != null && data.result.size > 0) {
                    dataList = data.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId)
                }
            }
            300 -> {
                var data = entity as ColorAnalysisFilterBean
                if (data != null && data.result != null && data.result.size > 0) {
                    dataList = data.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId)
                }
            }
        }
    }

    /**
     * Holds the grid list while it requests color combinations with the same filter split as
     * getColorFromServer. The success, net-error and server-error paths all end in
     * setDataListAndView, so the grid updates even when this request fails; only a non-empty
     * result adds a footer.
     */
    private fun setDataList(groupList: ArrayList<ColorGroupPtListBean.ResultBean.ColorListBean>) {
        var params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getColorGroupCombination"
        params.params.channel = mChannelId
        params.params.color_group = mColorGroup
        var notcolorList = ArrayList<String>()
        if (filterMap != null && filterMap.isNotEmpty()) {
            var colorList = ArrayList<String>()
            for ((k, v) in filterMap) {
                if (TextUtils.equals(k, "2")) {
                    colorList.add(v.id ?: "")
                } else {
                    notcolorList.add(v.id ?: "");
                }
            }
            if (colorList.isNotEmpty()) {
                params.params.column_list = colorList
            }
        }
        if (!TextUtils.isEmpty(mBrandId) && !TextUtils.equals(mBrandId.toString(), "null")) {
            notcolorList.add(mBrandId ?: "");
        }
        if (notcolorList.isNotEmpty()) {
            params.params.attr_jun = notcolorList
        }
        var data = Gson().toJson(params)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                data
        )
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Uses its own anonymous listener, so the tag 100 here never reaches this fragment's
        // onSuccess and cannot loop back into setDataList.
        ProxyRetrefit.getInstance().postParamsNoToast(
                context, call, GroupColorRecommendBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                var data = entity as GroupColorRecommendBean
                var imageDetailsViewLL: ColorGroupRecommendShoesView? = null
                if (data != null && data.result != null && data.result.size > 0) {
                    imageDetailsViewLL = ColorGroupRecommendShoesView(ktContext)
                    // Item width is a third of the screen minus 98dp: a 1080px screen at 3x
                    // density gives (1080 − 294) / 3 = 262px.
                    imageDetailsViewLL?.setRecyclerData(
                            data.result, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(98.0F)) / 3, resources.getString(R.string.color_da_pei), mChannelId ?: "", mBrandId ?: ""
                    )
                    setDataListAndView(groupList, imageDetailsViewLL)
                } else {
                    setDataListAndView(groupList, imageDetailsViewLL)
                }
            }

            override fun onNetError(tag: Int, msg: String?) {
                setDataListAndView(groupList, null)
            }

            override fun onServerError(tag: Int, msg: String?) {
                setDataListAndView(groupList, null)
            }

        })
    }

    /**
     * On the first call it creates the adapter with a two-column grid, one header, an optional
     * footer and an empty view, and any exception during that setup is swallowed. On later calls
     * it only swaps the footer and the data, so the header is never added twice.
     */
    private fun setDataListAndView(
            groupList: ArrayList<ColorGroupPtListBean.ResultBean.ColorListBean>,
            footerView: View?
    ) {
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = ColorAnalysisAdapter(R.layout.item_v7_2_7_spiration_pangtong_layout, groupList)
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : ColorAnalysisAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(
                        position: Int,
                        name: String?,
                        code: String,
                        pt_rgb: String?,
                        code_num: String?,
                        relative_pt_rgb: String
                ) {
                    // The click reads the adapter field, so it returns early if that field is
                    // null.
                    if (ptColorListAdapterAdapter == null) return
                    var intent = Intent(ktContext, ColorBlockShoesDetailsActivity::class.java);
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("position", position)
                    intent.putExtra("pt_rgb", pt_rgb)
                    intent.putExtra("pt_rgb_name", name)
                    intent.putExtra("pt_rgb_name_en", code)
                    intent.putExtra("pt_rgb_nameNum", code_num)
                    intent.putExtra("pt_iamge_rgb", relative_pt_rgb)
                    // Both image extras carry relative_pt_rgb.
                    intent.putExtra("pt_iamge_code", relative_pt_rgb)
                    intent.putExtra("brand_id", mBrandId)
                    intent.putExtra("filter_map", filterMap)
                    // Stored under the key initData reads, so a detail screen that opens this
                    // fragment again can reuse the filter data without waiting for it.
                    WeakDataHolder.getInstance().saveData("result_data", dataList)
                    startActivity(intent)
                }

            })
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.layoutManager =
                    GridLayoutManager(ktContext, 2)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.adapter =
                    ptColorListAdapterAdapter
            try {
                var header = View.inflate(
                        ktContext, R.layout.v7_2_7_recycler_header, null
                )
                header.findViewById<TextView>(R.id.color_title_sing)?.text = "潘通色推荐"
                ptColorListAdapterAdapter?.addHeaderView(header);
                if (footerView != null) ptColorListAdapterAdapter?.addFooterView(footerView)
                ptColorListAdapterAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        } else {
            // Old footers are removed before the new one is added, so repeated refreshes do not
            // stack recommendation views.
            ptColorListAdapterAdapter?.removeAllFooterView()
            if (footerView != null) ptColorListAdapterAdapter?.addFooterView(footerView)
            ptColorListAdapterAdapter?.setNewData(groupList)
        }
    }

    /**
     * For list tags, an empty list is still passed on so the grid is built or cleared. A failure
     * of the 200/300 filter request only shows the message, so setDataUI never runs.
     */
    override fun onNetError(tag: Int, msg: String?) {
        if (tag == 202 || tag == 100) setDataList(ArrayList())
        ToastUtils.showShort("$msg")
    }

    /**
     * Same handling as onNetError: empty grid for list tags, and the message is shown for every
     * tag.
     */
    override fun onServerError(tag: Int, msg: String?) {
        if (tag == 202 || tag == 100) setDataList(ArrayList())
        ToastUtils.showShort("$msg")
    }

    /**
     * A null or empty list just hides the dropdown. Otherwise it shows the option list panel,
     * hides the brand panel and binds the options, creating the adapter and its vertical layout
     * only once.
     */
    fun setFilterListData(beans: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if (beans == null || beans.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                    View.GONE
        } else {

            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                    View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility =
                    View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility =
                    View.GONE

            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, beans)
                filterAdapter?.setFilterMap(filterMap)
                val linearLayoutManagers =
                        LinearLayoutManager(ktContext)
                linearLayoutManagers.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager =
                        linearLayoutManagers
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter =
                        filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // A chosen option closes the panel and is handed to the filter bar; it is not
                    // written to filterMap here, and exceptions are swallowed.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility =
                                    View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(
                                    bean
                            )
                        } catch (e: Exception) {

                        }

                    }

                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(beans)
            }
        }
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so it can touch views directly. It reacts to two
     * message types and ignores all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(mb: MessageBean) {

        // An empty list resets filterMap to the saved defaults. Otherwise filterMap is rebuilt
        // from the list, keyed by leftKey, and then topped up with any defaults whose keys are
        // still missing. Example: list {"2"→c1} with defaults {"2"→d, "4"→e} gives {"2"→c1,
        // "4"→e}. Both paths update the bar, broadcast and re-query with tag 100.
        if (TextUtils.equals(mb.messageType, "color_analysis_filter_more_two")) {
            var messageBean = mb.filterList
            if (messageBean == null || messageBean.isEmpty()) {
                filterMap.clear();
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(
                        filterMap
                )
                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            } else {
                filterMap.clear()
                messageBean.forEach {
                    filterMap.put(it.leftKey, MoreFiterBean(it.id, it.name))
                }
                if (canBeDeleted.isNotEmpty()) {
                    for ((k, v) in canBeDeleted) {
                        if (!filterMap.containsKey(k)) filterMap.put(
                                k,
                                MoreFiterBean(
                                        v.id,
                                        v.name
                                )
                        )
                    }
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(
                        filterMap
                )

                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            }
        } else if (TextUtils.equals(mb.messageType, "on_color_analysis_changed_reverse")) {
            var messageBean = mb.filterListMap ?: return
            if (messageBean != null && messageBean.isNotEmpty()) {
                filterMap.clear()
                filterMap.putAll(mb.filterListMap)
                getColorFromServer(100, "1", filterMap)
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(
                        filterMap
                )
            }
        }
    }


    /**
     * Fills the MessageBean obtained from MessageBeanUtils and posts it with type
     * "on_color_analysis_changed_QRU". The map is posted by reference, so later changes to
     * filterMap are visible to any receiver that keeps it.
     */
    fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        var beans = MessageBeanUtils.getInstance().messageBean;
        beans.messageType = "on_color_analysis_changed_QRU"
        beans.message = "1"
        beans.colorScheme = mColorGroup
        beans.filterListMap = filterMap
        EventBus.getDefault().post(beans)
    }
}
