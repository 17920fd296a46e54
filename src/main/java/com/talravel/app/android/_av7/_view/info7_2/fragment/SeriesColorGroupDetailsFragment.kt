/*
 * Shows the detail screen for one color scheme: a rounded swatch of its color, a filter bar, and a
 * two-column grid of color groups with an optional recommendation footer. Arguments pick one of
 * three start modes. Shade and palette modes first need the filter category list, from a one-day
 * cache or a request tagged 200 or 300, while group mode reuses the list handed over through
 * WeakDataHolder. Once setDataUI has that list it wires the filter bar and requests the groups
 * with tag 100. Each group reply triggers a second combination request, and only its outcome fills
 * the grid through setDataList. filterMap is the shared selection state: filter clicks, EventBus
 * messages and every request read or rewrite it.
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
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.GroupColorRelativePtColorIamgeActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorGroupAnalysisAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorGroupBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ColorGroupRecommendView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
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

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeriesColorGroupDetailsFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Channel id from the "channel" argument. It is sent as params.channel in every request and is
     * part of the filter cache key.
     */
    private var mChannelId: String? = ""

    /**
     * Start mode from "to_se_zu_details_type": 1 loads shade filters, 2 loads palette filters, and
     * any other value uses the filter list from WeakDataHolder. It is also the last part of the
     * cache key.
     */
    private var mFromType: Int? = 0

    private var mColorBlock: View? = null
    private var mColorName: TextView? = null

    /**
     * Scheme name, shown in the title with "系" appended and sent as params.color_scheme in group
     * and combination requests.
     */
    private var mColorScheme: String? = ""
    /**
     * Hex color for the swatch, accepted with or without a leading "#".
     */
    private var mColorRgb: String? = ""
    private var tempTag = 0

    /**
     * Optional brand id. When set, it is appended to attr_jun in group requests and makes "more"
     * open FilterMoreActivity with from_type 7.
     */
    private var mBrandId: String? = ""

    private var ptColorListAdapterAdapter: ColorGroupAnalysisAdapter? = null
    /**
     * Filter categories fed to ColorAnalysisParentView; setDataUI wires the filter bar only when
     * this list is not empty.
     */
    private var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * Current selection, keyed by filter category id, with the chosen option as the value.
     * Requests send the id under key "2" in column_list and the ids under all other keys in
     * attr_jun.
     */
    private var filterMap: HashMap<String, MoreFiterBean> = HashMap()
    /**
     * Created on the first click on a category that has options, and reused for later clicks.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Set only when palette filters are requested, so that "more" marks the jump as a palette scan
     * with from_type 11.
     */
    private var isShowScan = false

    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f,
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())

    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), 0f, 0f)


    /**
     * Defaults that the filter view reports as deletable. A reset coming back from
     * FilterMoreActivity puts these into filterMap again, so they survive a clear.
     */
    private var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()


    /**
     * Prefix of the filter cache key. The full key appends the channel id and the start mode, so
     * channel "5" in mode 1 ends in "51", and each channel and mode pair gets its own entry.
     */
    private var cahcheName = "colorblockCheche"

    override fun initView() {
        mColorName = mView?.findViewById(R.id.title_fragment_details)
    }

    /**
     * Reads the arguments; each getString yields null when the bundle or key is missing. A
     * non-empty serialized filter_map is merged into filterMap first, so these preset choices win
     * over defaults reported later by onDefaultOptionChooesed, which never overwrites an existing
     * key.
     */
    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        val filter = arguments?.getSerializable("filter_map")
        mFromType = arguments?.getInt("to_se_zu_details_type", 0)
        if (filter != null) {
            val filterTemp = filter as HashMap<String, MoreFiterBean>
            if (!filterTemp.isEmpty()) {
                this.filterMap.putAll(filterTemp)
            }
        }
        // Takes the filter list left by the previous screen under "result_data". Group mode relies
        // on it, and the other modes replace it once their own list loads.
        val temp = WeakDataHolder.getInstance().getData("result_data")
        if (temp != null) {
            dataList = temp as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    /**
     * Decides where the filter category list comes from before the screen is built; each path that
     * gets a non-empty list ends in setDataUI, which issues the group request.
     */
    override fun initKtListener() {
        if (mFromType == 1) { //色号类型

            // 先在缓存中查找数据
            val tempCache = CacheResourceUtisl.getInstance().getLocalData(cahcheName + mChannelId + mFromType)
            if (TextUtils.isEmpty(tempCache)) {
                //取不到，则获取网络数据
                getFilterData(mChannelId, 200, "-1", 1)
            } else {
                // An exception while parsing the cached string falls back to the same request,
                // tagged 200, that an empty cache uses.
                try {
                    val bean = Gson().fromJson(tempCache, ColorAnalysisFilterBean::class.java)
                    if (bean != null && bean.result != null && bean.result.size > 0) {
                        dataList = bean.result
                        setDataUI()
                    }
                } catch (e1: Exception) {
                    //当缓存数据有问题时
                    getFilterData(mChannelId, 200, "-1", 1)
                }
            }

        } else if (mFromType == 2) {  //色板类型
            //此时获取筛选条件
            getFilterData(mChannelId, 300, "-1", 2)
        } else {  //色组类型
            setDataUI()
        }
    }

    /**
     * Requests the filter category list. The reply reaches onSuccess under the given tag, 200 for
     * shade or 300 for palette, where it is stored in dataList, rendered and cached. Type 2
     * switches to the "Show" controller with data_type "3" and flags palette mode; any other type
     * uses the "Color" controller.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        if (type == 2) { //色板
            isShowScan = true
            reqParams.controller = "Show"
            reqParams.params.data_type = 3.toString()
        } else {
            reqParams.controller = "Color"
        }
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The reply is parsed as ColorAnalysisFilterBean and routed back with the tag to this
        // fragment's onSuccess, onNetError or onServerError.
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * Builds the screen once the filter list is known, in this order: swatch, title, filter bar
     * listener and data, the click-away handler, and last the first group request tagged 100.
     */
    fun setDataUI() {
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {
                val colorView = View(ktContext)
                val drawable = GradientDrawable()
                drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                colorView.setBackgroundDrawable(drawable)
                // For example, "FF0000" becomes "#FF0000" before parsing. An unparsable value
                // makes Color.parseColor throw; the catch below logs it, and the setup after the
                // try still runs.
                if (mColorRgb.orEmpty().startsWith("#")) {
                    drawable.setColor(Color.parseColor(mColorRgb))
                } else {
                    drawable.setColor(Color.parseColor("#$mColorRgb"))
                }
                // Width 0 with weight 1 and height MATCH_PARENT, so the block fills the
                // container.
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                val container: LinearLayout? = requireView().findViewById(R.id.block_container)
                container?.addView(colorView, layoutParams)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + e.toString())
        }

        mColorName?.text = mColorScheme + "系"

        PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + "   " + mColorBlock)

        if (!dataList.isNullOrEmpty()) {// 筛选数据不为空的时候，才进行以下方法
            // Listener for the filter bar. A category click opens its option list, option choices
            // edit filterMap and refresh the grid, default reports seed filterMap, and close hides
            // the option list.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(arrayList: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, title: String) {
                    setFilterListData(arrayList)
                }

                override fun onOptionChooesed(key: String, value: String, particularName: String) {
                    // The removal applies only when the key is currently selected, so choosing
                    // "all" for an unselected category sends no request and no broadcast.
                    if (TextUtils.equals(value, "all")) { //当为默认时 移除。重新请求网络数据
                        if (!filterMap.isNullOrEmpty() && filterMap.containsKey(key)) {
                            filterMap.remove(key)
                            getColorFromServer(202, "-1", filterMap)
                            setRefreshMsg(filterMap)
                        }
                    } else if (TextUtils.equals(value, "more")) { //当点击为更多时 跳入更多界面
                        val intent = Intent(ktContext, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", key)
                        // Jump codes depend on the mode: 11 for palette scan, otherwise 2 without
                        // a brand and 7 with one.
                        if (isShowScan) {
                            intent.putExtra("from_type", 11) //11:表示来自色板扫描的跳转
                            intent.putExtra("data_type_v7", "3") //表示色板扫描
                        } else {
                            if (TextUtils.isEmpty(mBrandId)) {
                                intent.putExtra("from_type", 2)
                            } else {
                                intent.putExtra("from_type", 7)
                                intent.putExtra("brand_id", mBrandId)
                            }
                        }
                        startActivity(intent)
                    } else { //筛选点击选中
                        // Replaces any earlier choice for this category, broadcasts the new map,
                        // then re-requests the groups with tag 202.
                        filterMap.put(key, MoreFiterBean(value, particularName))
                        setRefreshMsg(filterMap)
                        getColorFromServer(202, "-1", filterMap)
                    }
                }

                // 默认筛选选中情况
                override fun onDefaultOptionChooesed(key: String, value: String, particularName: String, canBeDelete: Boolean) {
                    // Deletable defaults are kept apart so a full reset can restore them. The
                    // containsKey check keeps a preset choice from the arguments in place of the
                    // default.
                    if (canBeDelete) {
                        canBeDeleted.put(key, MoreFiterBean(value, particularName))
                    }
                    if (!filterMap.containsKey(key))
                        filterMap.put(key, MoreFiterBean(value, particularName))
                }

                override fun closeFilterView() {
                    val container: LinearLayout? = requireView().findViewById(R.id.color_anylysis_v7_2_5_recy_container)
                    container?.visibility = View.GONE
                }
            })

            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterData(dataList) //填入数据
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }

        // Tapping the empty area hides the option list and calls releaseChildIcon on the filter
        // bar.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val container: LinearLayout? = requireView().findViewById(R.id.color_anylysis_v7_2_5_recy_container)
                container?.visibility = View.GONE
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }

        })

        // The first group request uses whatever filterMap holds at this point, with tag 100.
        getColorFromServer(100, "-1", filterMap)
    }

    /**
     * Builds the group query from the channel, the scheme and filterMap. Example: filterMap {"2" →
     * id "a", "7" → id "b"} with brand "x" sends column_list ["a"] and attr_jun ["b", "x"]. The
     * order within attr_jun follows HashMap iteration, and a null option id is sent as "". The
     * reply returns under the tag: 100 for initial and reset loads, 202 for filter-bar changes.
     */
    private fun getColorFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {
        val reqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAnalyzeByColorNew"
        reqParams.params.channel = mChannelId
        reqParams.params.color_scheme = mColorScheme

        val attribute = ArrayList<String>()

        if (!filterMap.isNullOrEmpty()) {
            // 键 "2" 的选项放入 column_list，其余放入 attr_jun
            val columnList = ArrayList<String>()
            filterMap.forEach {
                if (TextUtils.equals(it.key, "2")) {
                    columnList.add(it.value.id ?: "")
                } else {
                    attribute.add(it.value.id ?: "")
                }
            }
            // Each list is attached only when it holds at least one entry.
            if (!columnList.isEmpty())
                reqParams.params.column_list = columnList
        }

        // Unlike the combination request, this request still sends a brand id whose value is the
        // literal string "null".
        if (!TextUtils.isEmpty(mBrandId)) {
            attribute.add(mBrandId ?: "")
        }
        if (!attribute.isNullOrEmpty())
            reqParams.params.attr_jun = attribute

        val json = Gson().toJson(reqParams)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorGroupBean::class.java, tag, msg, this)
    }

    /**
     * Dispatches on the tag given to the request. Shade and palette filter lists also build the
     * screen, because setDataUI is not called earlier in those modes.
     */
    override fun onSuccess(any: BaseResponse?, msg: String?) {
        val responseTag = any?.tag

        // Tags 100 and 202 are handled the same way. An empty or missing group_list empties the
        // grid, which shows the no-data view, and skips the recommendation request.
        if (responseTag != null && responseTag == 100) { //得到了系数组数据

            val colorGroupBean = any as ColorGroupBean

            if (colorGroupBean != null && colorGroupBean.result != null && colorGroupBean.result.group_list != null && colorGroupBean.result.group_list.size > 0) {

                getColorGrouprrecommendList(colorGroupBean.result.group_list)
            } else setDataList(ArrayList(), null)

        } else if (responseTag != null && responseTag == 202) { //得到筛选数据
            val colorGroupBean2 = any as ColorGroupBean
            if (colorGroupBean2 != null && colorGroupBean2.result != null && colorGroupBean2.result.group_list != null && colorGroupBean2.result.group_list.size > 0) {

                getColorGrouprrecommendList(colorGroupBean2.result.group_list)
            } else setDataList(ArrayList(), null)
        } else if (responseTag != null && responseTag == 200) { //得到 色号 筛选列表数据
            val filterBean = any as ColorAnalysisFilterBean
            if (filterBean != null && filterBean.result != null && filterBean.result.size > 0) {
                dataList = filterBean.result
                setDataUI()
                //存储缓存
                CacheResourceUtisl.getInstance().saveCacheOneDay(msg, cahcheName + mChannelId + mFromType)
            }
        } else if (responseTag != null && responseTag == 300) { //得到 色板 筛选列表数据
            val filterBean = any as ColorAnalysisFilterBean
            if (filterBean != null && filterBean.result != null && filterBean.result.size > 0) {
                dataList = filterBean.result
                setDataUI()
                //存储缓存
                CacheResourceUtisl.getInstance().saveCacheOneDay(msg, cahcheName + mChannelId + mFromType)
            }
        }
    }

    /**
     * Second step for each group list: asks for color combinations with the same scheme and
     * filters, then fills the grid with groupList whatever the outcome. Only a non-empty result
     * adds a ColorGroupRecommendView footer. It has its own listener, so its tag 100 never reaches
     * this fragment's onSuccess.
     */
    private fun getColorGrouprrecommendList(groupList: ArrayList<ColorGroupBean.ResultBean.GroupListBean>) {
        val reqParams2 = ReqParams()
        reqParams2.controller = "Color"
        reqParams2.params = ReqParams.Params()
        reqParams2.func = "getColorGroupCombination"
        reqParams2.params.channel = mChannelId
        reqParams2.params.color_scheme = mColorScheme

        val attribute = ArrayList<String>()

        if (!filterMap.isNullOrEmpty()) {
            // 键 "2" 的选项放入 column_list，其余放入 attr_jun
            val columnList = ArrayList<String>()
            filterMap.forEach {
                if (TextUtils.equals(it.key, "2")) {
                    columnList.add(it.value.id ?: "")
                } else {
                    attribute.add(it.value.id ?: "")
                }
            }
            if (!columnList.isEmpty())
                reqParams2.params.column_list = columnList
        }

        // Here the literal string "null" is also treated as no brand.
        if (!TextUtils.isEmpty(mBrandId) && !TextUtils.equals(mBrandId, "null")) {
            attribute.add(mBrandId ?: "")
        }
        if (!attribute.isNullOrEmpty())
            reqParams2.params.attr_jun = attribute

        val json2 = Gson().toJson(reqParams2)

        val body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json2)
        val call2 = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body2)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call2, GroupColorRecommendBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(any: BaseResponse?, msg: String?) {
                val data = any as GroupColorRecommendBean
                if (data != null && data.result != null && data.result.size > 0) {


                    val colorView = ColorGroupRecommendView(ktContext)
                    // The item width fits three per row after 98 dp of margins. On a 1080 px
                    // screen where 98 dp is 294 px, (1080 - 294) / 3 = 262 px.
                    colorView.setRecyclerData(
                            data.result,
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(98f)) / 3,
                            resources.getString(R.string.color_da_pei),
                            mChannelId ?: "")
                    setDataList(groupList, colorView)

                } else {
                    setDataList(groupList, null)
                }
            }

            // Network and server failures still show the groups, only without a footer.
            override fun onNetError(tag: Int, msg: String?) {
                setDataList(groupList, null)
            }

            override fun onServerError(tag: Int, msg: String?) {
                setDataList(groupList, null)
            }

        })
    }

    /**
     * The first call creates the adapter and attaches it to the grid with a header, the footer if
     * any, and the no-data layout. Later calls only swap the footer and the data, so the header
     * and the empty view are set only once.
     */
    private fun setDataList(arrayList: ArrayList<ColorGroupBean.ResultBean.GroupListBean>, colorView: ColorGroupRecommendView?) {
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = ColorGroupAnalysisAdapter(R.layout.item_v7__spiration_pangtong_layout_group, arrayList)

            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : ColorGroupAnalysisAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(position: Int, name: String?, nameEn: String, rgb: String?, group_rgb: String?, groupName: String, hueName: String) {
                    if (ptColorListAdapterAdapter == null) {
                        return
                    }
                    // Hands over the clicked group's group_rgb as color_scheme and its rgb as
                    // color_rgb, together with the channel, the names and the current filters.
                    val intent = Intent(mContext, GroupColorRelativePtColorIamgeActivity::class.java)
                    intent.putExtra("color_scheme", group_rgb)
                    intent.putExtra("color_rgb", rgb)
                    intent.putExtra("channel_id", mChannelId)
                    intent.putExtra("group_name", groupName)
                    intent.putExtra("hue_name", hueName)
                    intent.putExtra("filter_map", filterMap)
                    // Leaves the filter list under "result_data" so the next screen can read it,
                    // as initData does here.
                    WeakDataHolder.getInstance().saveData("result_data", dataList)
                    startActivity(intent)
                }
            })

            // Two items per row; the header and footer are added to this same grid.
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.layoutManager = GridLayoutManager(ktContext, 2)

            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.adapter = ptColorListAdapterAdapter

            // 设置头尾布局
            try {

                val headerV = View.inflate(ktContext, R.layout.v7_2_7_recycler_header, null)
                headerV.findViewById<TextView>(R.id.color_title_sing)?.text = "占比TOP"

                if (headerV != null) {
                    ptColorListAdapterAdapter?.addHeaderView(headerV)
                }

                if (colorView != null) {
                    ptColorListAdapterAdapter?.addFooterView(colorView)
                }

                ptColorListAdapterAdapter?.bindToRecyclerView(requireView().findViewById(R.id.v7_2_5_color_details_recy))

                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }

        } else {
            // Drops the previous recommendation footer first, so at most one stays after each
            // refresh.
            ptColorListAdapterAdapter?.removeAllFooterView()
            if (colorView != null) {
                ptColorListAdapterAdapter?.addFooterView(colorView)
            }
            ptColorListAdapterAdapter?.setNewData(arrayList)
        }
    }

    /**
     * Only group requests (tags 100 and 202) clear the grid. Failed filter-list requests (tags 200
     * and 300) only show the toast, and setDataUI is not called for them.
     */
    override fun onNetError(tag: Int, msg: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(ArrayList(), null)
        }

        ToastUtils.showShort(msg + "")
    }

    /**
     * Handles server-side failures the same way as onNetError.
     */
    override fun onServerError(tag: Int, msg: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(ArrayList(), null)
        }

        ToastUtils.showShort(msg + "")
    }

    /**
     * Shows the option list for a clicked filter category below the bar, or hides it when the
     * category has no options. The existing adapter receives filterMap again on each call before
     * its data is replaced.
     */
    private fun setFilterListData(result: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if (result == null || result.isEmpty()) {
            val container: LinearLayout? = requireView().findViewById(R.id.color_anylysis_v7_2_5_recy_container)
            container?.visibility = View.GONE
        } else {
            val container: LinearLayout? = requireView().findViewById(R.id.color_anylysis_v7_2_5_recy_container)
            container?.visibility = View.VISIBLE

            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, result)
                filterAdapter?.setFilterMap(filterMap)
                val layoutManager = LinearLayoutManager(ktContext)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter

                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Choosing an option hides the list and passes the option back to the filter
                    // bar through setIconResultBean; an exception here is swallowed.
                    override fun OnFilterItemClicked(resultBean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            val container: LinearLayout? = requireView().findViewById(R.id.color_anylysis_v7_2_5_recy_container)
                            container?.visibility = View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(resultBean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(result)
            }
        }
    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details
    }

    /**
     * Opts in to EventBus delivery, which scanModeMessage depends on.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }


    /**
     * Handles two broadcasts on the main thread. "color_analysis_filter_more_two" with an empty
     * list clears filterMap back to the deletable defaults; otherwise the list replaces the
     * selection, and any deletable defaults it lacks are added back. Either way the bar icons are
     * updated, the change is rebroadcast, and the groups reload with tag 100.
     * "on_color_analysis_changed_reverse" copies a non-empty map from elsewhere and reloads
     * without a rebroadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_two")) {
            val filterList = bean.filterList
            if (filterList == null || filterList.isEmpty()) {
                filterMap.clear()
                if (!canBeDeleted.isNullOrEmpty())
                    filterMap.putAll(canBeDeleted)
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap)
                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            } else {
                filterMap.clear()
                // Entries are keyed by leftKey. For example, the list [{leftKey "3", id "c"}] with
                // canBeDeleted {"2" → a} gives filterMap {"3" → c, "2" → a}.
                for (item in filterList) {
                    filterMap.put(item.leftKey, MoreFiterBean(item.id, item.name))
                }
                if (!canBeDeleted.isNullOrEmpty()) {
                    canBeDeleted.forEach {
                        if (!filterMap.containsKey(it.key)) filterMap.put(it.key, MoreFiterBean(it.value.id, it.value.name))
                    }
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap)
                getColorFromServer(100, "-1", filterMap)
            }
        } else if (TextUtils.equals(bean.messageType, "on_color_analysis_changed_reverse")) {
            if (bean.filterListMap != null && !bean.filterListMap.isEmpty()) {
                filterMap.clear()
                filterMap.putAll(bean.filterListMap)
                getColorFromServer(100, "1", filterMap)
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
            }
        }
    }

    /**
     * Broadcasts the current filters and scheme with type "on_color_analysis_changed_QRU". It is
     * sent after filter-bar changes and FilterMoreActivity results, but not after
     * "on_color_analysis_changed_reverse" messages.
     */
    private fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "on_color_analysis_changed_QRU"
        messageBean.message = "1"
        messageBean.colorScheme = mColorScheme
        messageBean.filterListMap = filterMap
        EventBus.getDefault().post(messageBean)
    }
}
