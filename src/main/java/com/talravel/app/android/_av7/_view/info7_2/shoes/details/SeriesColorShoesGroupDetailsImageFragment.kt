/*
 * Shows a two-column, paginated grid of shoe images for one colour scheme, narrowed by an optional
 * brand, a column and a map of attribute filters. Startup runs in this order: initData reads the
 * arguments and any shared filter list, then initKtListener requests the filter attributes with
 * tag 400 or 500, and a successful reply calls setDataUI. setDataUI wires the views and
 * auto-refreshes, and that refresh sends the first list request with getDataFromServer. Every
 * network reply comes back to onSuccess or one of the error callbacks, which use the integer tag
 * to choose replace, append or filter handling. The fields filterMap, page, tempTag, mSortType and
 * mColumnId are shared state, read by each request and changed by UI listeners and by EventBus
 * messages in scanModeMessage.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android.view.FontIconView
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   鞋子系列详情商品列表页面
 */
class SeriesColorShoesGroupDetailsImageFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Total picture count from the last non-empty first-page reply (tags 100, 200, 202). It is
     * passed on as "pic_count" when an image is opened and stays unchanged when a reply is empty.
     */
    private var mPictureCount: String? = ""
    private var mColumnId: String? = ""
    /**
     * Column id exactly as it came from the arguments. getDataFromServer copies it back into
     * mColumnId whenever filterMap holds no "2" (column) entry.
     */
    private var mArgColumnId: String? = ""

    /**
     * Only the value 2 changes behaviour: it makes the filter request use tag 500 instead of 400.
     * The value is also part of the one-day cache key.
     */
    private var mFromType: Int? = 0

    var mBrandId: String? = ""
    private var mColorRgb: String? = ""
    private var mColorScheme: String? = ""

    var mChannelId: String? = ""

    /**
     * One-based page number sent as "p". A refresh resets it to 1 and load-more increments it
     * before the request. A failed load-more rolls it back, so a retry asks for the same page
     * again.
     */
    private var page = 1
    /**
     * True until the first refresh, which is the only one that uses tag 100.
     */
    private var isFirstLoad = true
    /**
     * Set to 202 just before a filter-driven autoRefresh so that onRefresh requests with tag 202
     * instead of 200. hideLoading resets it to 0 after every reply. Both tags fill the list the
     * same way on success, but on failure 202 clears the list while 200 only shows a toast.
     */
    internal var tempTag: Int = 0
    /**
     * Prefix of the cache key for the filter reply. The key is this prefix, then the channel, then
     * mFromType, so channel "5" with type 2 gives the prefix followed by "52".
     */
    private var cahcheName = "colorblockCheche_shoes0303"

    /**
     * Sort mode sent as sort_type and shown by setNewRelIcon. It only ever holds "rel" or "new".
     */
    private var mSortType = "rel" //rel， new
    /**
     * The handler adds nothing to message handling. It exists for the delayed runnable in
     * smoothScroolTop, and onDestroy clears any pending one.
     */
    private var mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    /**
     * When true, opening "more" filters sends from_type 10 and data_type_v7 "3" instead of the
     * brand or colour variants.
     */
    var isShowScan = false //是否扫码进来

    private val radius_left = floatArrayOf((SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), 0f, 0f, 0f, 0f, (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat())
    private val radius_right = floatArrayOf(0f, 0f, (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), 0f, 0f)

    /**
     * Created lazily by the first setColumnListAdater call; later calls only update it.
     */
    private var iamgeListAdapter: ShoeModePictureAdapter? = null
    /**
     * Two-column vertical layout. The scroll listener calls invalidateSpanAssignments on it
     * because gap handling is switched off.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Default options that color_filter reported as deletable. When a filter message arrives, they
     * are put back into filterMap for every key the user has not set.
     */
    internal var canBeDeleted = HashMap<String, MoreFiterBean>()

    /**
     * Filter groups for color_filter. This starts as the list shared under "result_data" and is
     * replaced by each successful 400/500 reply. The filter bar is wired only when the list is
     * non-empty.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * Created on the first non-empty setFilterListData call and reused after that.
     */
    private var filterAdapter: FilterSelectionAdapter? = null

    /**
     * Active filters keyed by filter group. Key "2" becomes column_list and every other value's id
     * goes to attr_jun. The map is passed by reference to adapters, intents and outgoing messages.
     */
    var filterMap = HashMap<String, MoreFiterBean>()

    override fun initView() {}

    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")

        mBrandId = arguments?.getString("brand_id")
        // A string template turns a null brand id into "null", so this one check clears both a
        // missing argument and a literal "null" string.
        if ("$mBrandId" == "null") {
            mBrandId = ""
        }

        val weakData = WeakDataHolder.getInstance().getData("result_data")
        mFromType = arguments?.getInt("to_se_zu_details_type", 0)

        mColumnId = arguments?.getString("column")
        // A missing column stays null rather than "". Later checks use TextUtils.isEmpty, which
        // treats null and "" the same way.
        if (mColumnId == "null" || mColumnId == "NULL") {
            mColumnId = ""
        }
        mArgColumnId = mColumnId

        var serializableFilterMap = arguments?.getSerializable("filter_map")

        if (serializableFilterMap != null) {
            // Unchecked cast: the serialized extra is assumed to be this map type. Its entries are
            // copied into filterMap, not aliased.
            val argumentFilterMap = (serializableFilterMap) as HashMap<String, MoreFiterBean>
            if (argumentFilterMap.isNotEmpty()) {
                this.filterMap.putAll(argumentFilterMap)
            }
        }

        // Replaces the default empty list with the shared filter groups, so setDataUI can wire the
        // filter bar even before the 400/500 reply adds anything.
        if (weakData != null) {
            dataList = weakData as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initKtListener() {
        // Mode 2 asks for filters with tag 500. Every other value, including 1 and null, uses tag
        // 400. onSuccess handles both tags the same way.
        if (mFromType != 1) {
            when (mFromType) {
                2 -> {
                    getFilterData(mChannelId, 500, "-1", 2)
                }
                else -> {
                    getFilterData(mChannelId, 400, "-1", 1)
                }
            }
        } else {
            getFilterData(mChannelId, 400, "-1", 1)
        }

    }


    /**
     * 获取品牌, 站高, 尺码，品牌线等
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        // Builds the filter-attribute request. With a brand id it goes to the "Brand" controller
        // with data_type "3"; otherwise it goes to "Color". Both variants send the single colour
        // scheme (or "") and the channel. The reply is parsed as ColorAnalysisFilterBean and comes
        // back through onSuccess with the given tag.
        var params = ReqParams()
        params.params = ReqParams.Params()
        if (!TextUtils.isEmpty(mBrandId)) {
            params.controller = "Brand"
            params.params?.brand = mBrandId
            params.params?.data_type = 3.toString()
        } else {
            params.controller = "Color"
        }
        params.func = "getAttrList"
        var schemeList = ArrayList<String>()
        schemeList.add(mColorScheme ?: "")
        params.params?.color_scheme = schemeList
        params.params?.channel = channelId

        var reqParams = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)

    }

    private fun setNewRelIcon() {

        // Any value other than "rel" shows the "new" icon.
        if (TextUtils.equals(mSortType, "rel")) {
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_rel)
        } else {
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
        }
    }

    /**
     * 设置数据源
     */
    fun setDataUI() {
        // Wires every listener, draws the colour swatch and the filter bar, then auto-refreshes to
        // load the first page. It runs after each successful filter reply, so it must be called
        // only after the view exists.
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is incremented before the request. The tag 300 reply is appended, and a
                // failure decrements the page again.
                page++
                getDataFromServer(300, "1", filterMap)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Every refresh starts again from page 1. The tag chooses how the reply and any
                // error are treated: 100 the first time, 202 after a filter change, and 200
                // otherwise (for example after a sort change or login).
                page = 1
                if (isFirstLoad) {
                    getDataFromServer(100, "1", filterMap)
                    isFirstLoad = false
                } else {
                    if (tempTag == 202) {
                        getDataFromServer(tempTag, "1", filterMap)
                    } else {
                        getDataFromServer(200, "1", filterMap)
                    }
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                smoothScroolTop(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
            }
        })

        requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the sort menu and highlights the active option in orange, or closes the
                // menu if it is already shown.
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.GONE) {
                    if (TextUtils.equals(mSortType, "rel")) {
                        requireView().findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#777A81"))
                    } else {
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#777A81"))
                    }
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.rel_rel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                // Choosing the current sort only closes the menu. A real change updates the icon
                // and reloads from page 1.
                if (!TextUtils.equals(mSortType, "rel")) {
                    mSortType = "rel"
                    setNewRelIcon()
                    requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }
        })
        requireView().findViewById<TextView>(R.id.new_new)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                if (!TextUtils.equals(mSortType, "new")) {
                    mSortType = "new"
                    setNewRelIcon()
                    requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }
        })

        setNewRelIcon()
        requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // The back-to-top button appears once the list has scrolled at least one screen
                // height. For example, on a 1920 px screen it shows at offset 1920 and above.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }

                // With GAP_HANDLING_NONE set, items in the staggered grid are re-spanned on each
                // scroll so that column gaps are laid out again.
                layoutManager?.invalidateSpanAssignments()
            }
        })


        // Color.parseColor throws on a malformed value. The swatch is added only after parsing
        // succeeds, so a bad colour adds no view and is just logged.
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {
                var colorVew = View(getKtContext())
                var drawable = GradientDrawable()
                drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                colorVew.setBackgroundDrawable(drawable)
                // Accepts the colour with or without a leading '#'; for example "FF0000" is parsed
                // as "#FF0000".
                if ((mColorRgb ?: "").startsWith("#")) {
                    drawable.setColor(Color.parseColor(mColorRgb))
                } else {
                    drawable.setColor(Color.parseColor("#$mColorRgb"))
                }
                var layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                requireView().findViewById<LinearLayout>(R.id.block_container)?.addView(colorVew, layoutParams)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + e.toString())
        }

        requireView().findViewById<TextView>(R.id.color_name_zh)?.setText(mColorScheme + "")
        if (dataList.isNotEmpty()) {

            // Sets up the handling of color_filter events, which add to or remove from filterMap
            // and then reload, or open the full filter screen.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {

                override fun onOptionChooesed(key: String, iconType: String, dirction: String) {

                    // "all" clears that group's filter. Nothing reloads unless the key was
                    // actually set.
                    if (TextUtils.equals(iconType, "all")) {
                        if (this@SeriesColorShoesGroupDetailsImageFragment.filterMap.isNotEmpty() && this@SeriesColorShoesGroupDetailsImageFragment.filterMap.containsKey(key)) {

                            this@SeriesColorShoesGroupDetailsImageFragment.filterMap.remove(key)

                            tempTag = 202
                            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                            setRefreshMsg(filterMap)
                        }
                    } else if (TextUtils.equals(iconType, "more")) {
                        // "more" opens the full option list for group key "pid", together with the
                        // current filters. from_type is 10 for scan mode, 6 with a brand and 3
                        // otherwise.
                        val intent = Intent(getKtContext(), FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", key)
                        if (isShowScan) {
                            intent.putExtra("from_type", 10)
                            intent.putExtra("data_type_v7", "3")
                        } else {
                            if (!TextUtils.isEmpty(mBrandId)) {
                                intent.putExtra("from_type", 6)
                                intent.putExtra("brand_id", mBrandId)
                            } else {
                                intent.putExtra("from_type", 3)
                            }
                        }
                        startActivity(intent)
                    } else {
                        // Any other value is a concrete option. It overwrites the group's entry,
                        // reloads with tag 202 and announces the new map with setRefreshMsg.
                        this@SeriesColorShoesGroupDetailsImageFragment.filterMap[key] = MoreFiterBean(iconType, dirction)
                        tempTag = 202
                        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                        setRefreshMsg(filterMap)
                    }


                }

                /**
                 * 点击某一项筛选的监听事件
                 *
                 * @param tag
                 */
                override fun colorAnalysisClicked(clickableList: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {

                    // Group "6" uses its own brand panel instead of the generic option list, and
                    // hides the non-brand panel.
                    if (TextUtils.equals(tag, "6")) {
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.VISIBLE)
                        requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.brand_container)?.setVisibility(View.VISIBLE)


                        // The brand panel is built only when the container is empty, so reopening
                        // the group reuses the existing panel and its loaded data.
                        if (requireView().findViewById<LinearLayout>(R.id.brand_container)?.getChildCount() ?: 0 <= 0) {

                            var moreBrandFilterView = ShoesMoreBrandFilterView(getKtContext())

                            moreBrandFilterView.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                override fun onOptionSelected(option: String, iconType: String, key: String) {

                                    PrintlnUtils.pringLog(TAG_NM + "onOptionSelected  " + option + "  " + iconType + "  " + key)
                                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                                    var listBean = ColorAnalysisFilterBean.ResultBean.ListBean()

                                    listBean.id = iconType
                                    listBean.pid = key
                                    listBean.name = option

                                    // Picking the brand that is already selected in filterMap
                                    // deselects it: the entry is removed, the list reloads and the
                                    // brand text is reset. Any other pick is passed to
                                    // color_filter as the new icon result.
                                    if (this@SeriesColorShoesGroupDetailsImageFragment.filterMap.isNotEmpty() && this@SeriesColorShoesGroupDetailsImageFragment.filterMap.containsKey(key)) {


                                        val choosedBean = filterMap[key]
                                        if (TextUtils.equals(choosedBean?.id, iconType)) {
                                            filterMap.remove(key)
                                            tempTag = 202
                                            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.resetBrandText(key)

                                            return
                                        } else {
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(listBean)
                                        }

                                    } else {
                                        requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(listBean)
                                    }

                                }
                            })
                            moreBrandFilterView.loadFilterData(mChannelId, "", "3", "6")
                            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                            requireView().findViewById<LinearLayout>(R.id.brand_container)?.addView(moreBrandFilterView, layoutParams)
                        }
                    } else {
                        // Other groups list their options in the shared recycler panel.
                        setFilterListData(clickableList)
                    }
                }


                // Defaults never overwrite a filter already in filterMap, such as one from the
                // arguments. Only the ones marked deletable are remembered in canBeDeleted.
                override fun onDefaultOptionChooesed(key: String, iconType: String, dirction: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted[key] = MoreFiterBean(iconType, dirction)
                    }

                    if (!this@SeriesColorShoesGroupDetailsImageFragment.filterMap.containsKey(key)) {
                        this@SeriesColorShoesGroupDetailsImageFragment.filterMap[key] = MoreFiterBean(iconType, dirction)
                    }
                }

                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                }
            })
            // The groups are set first and then the chosen map, so color_filter can mark the
            // current selections on the groups it has just built.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataShoes(dataList)
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }

        // Tapping the empty area closes the option panel and releases the highlighted group icon.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }
        })
        // Triggers onRefresh, which sends the first page request.
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
    }


    /**
     * Builds and posts the ListData/getList request for the current page, 20 items at a time, with
     * data_type "3". The request carries the colour scheme, sort, column and attributes taken from
     * filterMap and the brand. Example: filters {"2": id "c9", "7": id "a1"} with brand "b3" give
     * column_list ["c9"] and attr_jun ["a1", "b3"], and set mColumnId to "c9".
     */
    private fun getDataFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {
        var params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params?.channel = mChannelId
        params.params?.data_type = 3.toString()
        //商品数据传入
        params.params?.p = page.toString()
        params.params?.sort_type = mSortType

        params.params?.page_size = "20"

        var colorScheme = ArrayList<String>()

        colorScheme.add(mColorScheme ?: "")
        params.params?.color_scheme = colorScheme


        var attrJunList = ArrayList<String>()
        var columnList = ArrayList<String>()
        // HashMap iteration order is not insertion order, so the order of ids in attr_jun follows
        // the keys' hash order.
        if (filterMap.isNotEmpty()) {

            var set = filterMap.entries
            var iterator = set.iterator()

            while (iterator.hasNext()) {
                var mapEntry: MutableMap.MutableEntry<String, MoreFiterBean> = iterator.next()

                if (TextUtils.equals(mapEntry.key, "2")) {
                    var column_list = mapEntry.value?.id ?: ""
                    columnList.add(column_list)
                    // The chosen column id is saved into mColumnId. When the "2" entry leaves
                    // filterMap, the fallback below goes back to the column from the arguments.
                    mColumnId = mapEntry.value?.id

                } else {
                    var strKey = mapEntry.value?.id ?: ""
                    attrJunList.add(strKey)
                }
            }
            if (columnList.isNotEmpty()) {
                params.params?.column_list = columnList
            }
        }

        // With no column filter chosen, the argument column is restored and sent if non-empty. For
        // example, an empty filterMap with argument column "c1" sends column_list ["c1"].
        if (columnList.isEmpty()) mColumnId = mArgColumnId
        if (columnList.isEmpty() && !TextUtils.isEmpty(mColumnId)) {
            var column_list = mColumnId ?: ""
            columnList.add(column_list)
            params.params?.column_list = columnList
        }


        // The brand id goes into attr_jun after the filter ids, not into a separate field.
        if (!TextUtils.isEmpty(mBrandId)) {
            attrJunList.add(mBrandId ?: "")
        }

        if (attrJunList.isNotEmpty()) {
            params.params?.attr_jun = attrJunList
        }



        var reqParams = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // The reply is parsed as InfomationImageListBean and dispatched by tag in onSuccess.
        ProxyRetrefit.getInstance().postParams(getKtContext(), call, InfomationImageListBean::class.java, tag, "1", this)
    }


    override fun initPresenter() {
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {

        // hideLoading runs first, so tempTag is already 0 and both spinners have stopped before
        // any branch below runs.
        hideLoading()

        when (entity?.tag) {
            // Tags 100, 202 and 200 all replace the list. An empty or missing result shows an
            // empty list with is_power "1" and leaves mPictureCount unchanged.
            100 -> {
                var imageListBean = entity as InfomationImageListBean
                if (imageListBean.result != null && imageListBean.result.list != null && imageListBean.result.list.size > 0) {
                    setColumnListAdater(imageListBean.result.list, false, imageListBean.result.is_power)
                    mPictureCount = imageListBean.result.count
                } else {
                    setColumnListAdater(ArrayList(), false, "1")
                }
            }
            202 -> {
                var imageListBean = entity as InfomationImageListBean
                if (imageListBean.result != null && imageListBean.result.list != null && imageListBean.result.list.size > 0) {
                    setColumnListAdater(imageListBean.result.list, false, imageListBean.result.is_power)
                    mPictureCount = imageListBean.result.count
                } else {
                    setColumnListAdater(ArrayList(), false, "1")

                }
            }
            200 -> {
                var imageListBean = entity as InfomationImageListBean
                if (imageListBean.result != null && imageListBean.result.list != null && imageListBean.result.list.size > 0) {
                    setColumnListAdater(imageListBean.result.list, false, imageListBean.result.is_power)
                    mPictureCount = imageListBean.result.count
                } else {
                    setColumnListAdater(ArrayList(), false, "1")

                }
            }
            // Tag 300 appends the next page. An empty page only shows the "no more data" toast,
            // and the page number keeps its incremented value.
            300 -> {
                var imageListBean = entity as InfomationImageListBean
                if (imageListBean.result != null && imageListBean.result.list != null && imageListBean.result.list.size > 0) {
                    setColumnListAdater(imageListBean.result.list, true, imageListBean.result.is_power)
                } else {
                    ToastUtils.showShort(R.string.has_no_more_data)
                }
            }

            //第一次请求过滤条件
            400 -> {
                // A non-empty filter reply replaces dataList, rebuilds the UI and caches the raw
                // JSON for a day. An empty reply changes nothing.
                var filterBean = entity as ColorAnalysisFilterBean
                if (filterBean.result != null && filterBean.result.size > 0) {

                    dataList = filterBean.result
                    setDataUI()

                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId + mFromType)
                }
            }

            //第一次请求过滤条件
            500 -> {
                var filterBean = entity as ColorAnalysisFilterBean
                if (filterBean.result != null && filterBean.result.size > 0) {

                    dataList = filterBean.result
                    setDataUI()

                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId + mFromType)
                }

            }
        }

    }


    override fun onNetError(tag: Int, desc: String?) {
        // The rollback only applies to load-more: for example, if page 3 fails, page goes back to
        // 2 and the next load-more requests 3 again. For tags 100 and 202 the list is cleared so
        // the empty view shows; every other tag keeps the current list and shows the error text.
        if (tag == 300 && page > 1) page--
        if (tag == 100 || tag == 202) {
            setColumnListAdater(ArrayList(), false, "1")
        } else {
            ToastUtils.showShort("$desc")
        }
        hideLoading()
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Handles the reply exactly as onNetError does: rolls back a failed load-more and either
        // clears the list or shows the error text.
        if (tag == 300 && page > 1) page--
        if (tag == 100 || tag == 202) {
            setColumnListAdater(ArrayList(), false, "1")
        } else {
            ToastUtils.showShort("$desc")
        }
        hideLoading()
    }

    override fun hideLoading() {
        // Resets the filter-refresh marker and ends both the load-more and the refresh animations,
        // since each reply may belong to either one.
        tempTag = 0
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishRefresh()
    }


    /**
     * The first call creates the adapter and configures the RecyclerView. Later calls update the
     * permission value and then append (loadMore) or replace the data.
     */
    fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean, is_power: String) {

        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setIsPoser(is_power)

            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {

                iamgeListAdapter?.setNewData(list)
            }

        } else {
            iamgeListAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, is_power)
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, is_power: String) {
                    // Permission values "1" and "2" open the large-picture screen with the full
                    // current query: page, sort, column, filters, colour and brand. The loaded
                    // items are handed over through WeakDataHolder under "FolderSubject". Any
                    // other value goes to CheckPowerUtils.
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {

                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 14)
                        intent.putExtra("pic_count", mPictureCount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", 3)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("column", mColumnId + "")
                        intent.putExtra("SORI_TYPE_new_hot", mSortType)
                        intent.putExtra("page", page)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("color_scheme", mColorScheme)
                        intent.putExtra("brand_id", mBrandId)
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                        mContext.startActivity(intent)
                    } else {
                        //没有权限跳转页面
                        CheckPowerUtils.shoesCheckRightNow(is_power, getKtContext())
                    }
                }
            })

            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setItemAnimator(null)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setLayoutManager(layoutManager)
            // GAP_HANDLING_NONE stops the grid from moving items to close gaps by itself. The
            // scroll listener re-spans them instead.
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setAdapter(iamgeListAdapter)

            // Any exception from binding or from setting the empty view is swallowed, so the list
            // is still shown without an empty view.
            try {
                iamgeListAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }
        }
    }


    /**
     * 导航栏颜色筛选栏RecyclerView || 回到顶部
     * smoothScroolTop
     *
     * @param mRecyclerViewListRec
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {

        // Starts a smooth scroll to the top. If the list is still off the top 200 ms later, it
        // jumps to position 0 so a long list always ends at the first item.
        if (mRecyclerViewListRec == null) {
            return
        }

        mHandler?.postDelayed(object : Runnable {
            override fun run() {
                var scrolloffSet = mRecyclerViewListRec.computeVerticalScrollOffset()
                if (scrolloffSet > 0) {
                    mRecyclerViewListRec.scrollToPosition(0)
                }
            }
        }, 200)

        mRecyclerViewListRec.smoothScrollToPosition(0)
    }


    internal fun setFilterListData(clickableList: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {

        // An empty option list hides the panel. Otherwise the panel shows with the non-brand
        // container in front.
        if (clickableList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
        } else {

            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.brand_container)?.setVisibility(View.GONE)

            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, clickableList)
                // The adapter gets the live filterMap so it can mark the options that are
                // currently chosen. Later calls pass the map again along with the new list.
                filterAdapter?.setFilterMap(filterMap)

                var layoutManager = LinearLayoutManager(getKtContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setLayoutManager(layoutManager)
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setAdapter(filterAdapter)

                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Tapping an option closes the panel and gives the option to color_filter.
                    // Exceptions here are swallowed.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(bean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(clickableList)
            }
        }
    }


    /**
     * 扫码展示刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {

        // An empty list resets the filters to the deletable defaults and reloads. It does not set
        // tag 202 and does not broadcast the change.
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_three")) {

            if (bean.filterList == null || bean.filterList.isEmpty()) {

                filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }

                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap)

                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()

            } else {

                // A non-empty list rebuilds filterMap from each entry's leftKey, id and name, then
                // reloads with tag 202 and broadcasts the new map.
                filterMap.clear()
                for (filterBean in bean.filterList) {
                    filterMap.put(filterBean.leftKey, MoreFiterBean(filterBean.id, filterBean.name))
                }

                // Deletable defaults are added after the user's choices, only for keys the user
                // did not choose.
                if (canBeDeleted.isNotEmpty()) {
                    val set = canBeDeleted.entries
                    val iterator = set.iterator()
                    while (iterator.hasNext()) {
                        var mapEntry: MutableMap.MutableEntry<String, MoreFiterBean> = iterator.next()
                        if (!filterMap.containsKey(mapEntry.key)) filterMap.put(mapEntry.key, MoreFiterBean(mapEntry.value.id, mapEntry.value.name))
                    }
                }

                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)

                tempTag = 202
                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()

                setRefreshMsg(filterMap)
            }

        } else if (TextUtils.equals(bean.messageType, "on_color_analysis_changed_QRU")) {
            // Replaces filterMap with the received map and reloads. setRefreshMsg is not called,
            // so no reverse message is posted in reply. An empty or null map is ignored.
            if (bean.filterListMap != null && bean.filterListMap.isNotEmpty()) {
                this.filterMap.clear()
                this.filterMap.putAll(bean.filterListMap)

                tempTag = 202
                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()


                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // Reloads after login so that items and permission values reflect the new session.
            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
        }

    }


    /**
     * Posts "on_color_analysis_changed_reverse" with message "1", this colour scheme and the
     * current filterMap on the default EventBus. The MessageBean comes from MessageBeanUtils and
     * its fields are overwritten here.
     */
    internal fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {

        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        var messageBean: MessageBean? = MessageBeanUtils.getInstance().messageBean
        messageBean?.messageType = "on_color_analysis_changed_reverse"
        messageBean?.message = "1"
        messageBean?.colorScheme = mColorScheme
        messageBean?.filterListMap = filterMap
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Returns true. scanModeMessage only receives MessageBean events while the fragment is
     * registered with EventBus.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_fragment_color_details_image
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending scroll-to-top runnable so it cannot run after the fragment is
        // destroyed.
        if (mHandler != null) {
            mHandler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * JSON body shape for both requests, serialized with Gson. module, controller and func select
     * the endpoint, and params carries the query.
     */
    class ReqParams {


        var module = "app"
        var controller: String? = ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE

        /**
         * Each request sets this before filling it, so it is never serialized as null.
         */
        var params: ReqParams.Params? = null

        class Params {

            /**
             * Gson leaves null fields out by default, so brand, attr_jun and column_list are sent
             * only when a request sets them.
             */
            var brand: String? = null
            var color_scheme: ArrayList<String>? = null
            var attr_jun: ArrayList<String>? = null
            var column_list: ArrayList<String>? = null
            var channel: String? = ""
            var data_type: String? = ""
            var sort_type: String? = ""
            /**
             * Page number as a string, filled from page.
             */
            var p: String? = ""
            var page_size: String? = ""
            var platform = "android"
            var version: String? = null

            init {
                // The app version is read from AppManager's user info each time a Params object is
                // created.
                version = AppManager.getInstance().userInfo.appVersion
            }
        }
    }

}
