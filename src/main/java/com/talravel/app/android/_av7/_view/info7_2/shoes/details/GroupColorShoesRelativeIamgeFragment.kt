/*
 * Shows a paged, two-column grid of shoe images for one color group, with a filter bar, a sort
 * switch and a color swatch above it. initData reads the arguments, and initKtListener then
 * requests the filter attributes under tag 400 or 500. When that succeeds, onSuccess stores them
 * in dataList and calls setDataUI, which wires every listener and ends with autoRefresh. Each
 * refresh or load-more calls getDataFromServer with tag 100, 200, 202 or 300, and onSuccess routes
 * the page to setColumnListAdater. filterMap, page, mSortType and tempTag are shared by the
 * listeners, the request builder and the EventBus handler, which also takes filter changes from
 * other screens.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.annotation.SuppressLint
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
import android.view.ViewGroup
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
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
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView

import kotlinx.android.synthetic.main.v7_3_4_fragment_color_details_image.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Network results come back through onSuccess, onNetError and onServerError as the
 * StringCallBackListener. The integer tag given to each request tells the callbacks which kind of
 * request finished.
 */
@SuppressLint("ValidFragment")
class GroupColorShoesRelativeIamgeFragment : BaseFragment(),
        StringCallBackListener<BaseResponse> {


    /**
     * When this is "1" and there is no brand, the filter request gets is_pantone "1".
     */
    private var mSelectedAll: String? = ""
    /**
     * mGroupName and mHueName feed only the title text built in setDataUI.
     */
    private var mHueName: String? = ""
    private var mGroupName: String? = ""
    /**
     * Column id sent with image requests and passed to the detail screen. getDataFromServer
     * overwrites it from filterMap key "2" and restores it from mArgColumnId when that key is
     * absent.
     */
    private var mColumnId: String? = ""
    /**
     * Unchanging copy of the column id from the arguments, after "null" and "NULL" have been
     * cleared to empty.
     */
    private var mArgColumnId: String? = ""
    /**
     * A value of 2 sends the filter request under tag 500. Any other value uses 400, and onSuccess
     * handles both tags the same way.
     */
    private var mFromType: Int? = 0
    /**
     * Empty or "null" means color mode and the "Color" controller. Otherwise the filter request
     * uses "Brand", and the id is appended to attr_jun in image requests.
     */
    var mBrandId: String? = ""

    /**
     * Hex color with or without a leading '#'. setDataUI adds the '#' when it is missing.
     */
    private var mColorRgb: String? = ""
    /**
     * Sent as the single color_group entry in both request kinds and in the outgoing EventBus
     * message.
     */
    private var mColorScheme: String? = ""
    var mChannelId: String? = ""

    /**
     * When true, the "more" filter screen is opened with from_type 10 and data_type_v7 "3" instead
     * of the brand-based choice.
     */
    private var isShowScan = false

    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and a failed
     * load-more (tag 300) steps it back.
     */
    private var page: Int = 1

    /**
     * Only the very first refresh uses tag 100. Later refreshes use 200, or 202 after a filter
     * change.
     */
    private var isFirstLoad = true
    /**
     * Prefix of the cache key. The channel id is appended, so each channel caches its filter JSON
     * separately.
     */
    private var cahcheName = "colorblockCheche_shoes_0303"

    /**
     * Created at construction, so it posts to the thread that built the fragment. Its only use is
     * the delayed jump in smoothScroolTop, and onDestroy clears it.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    /**
     * Corner radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left, with
     * an x and y value for each. This array rounds the two left corners by 5dp and radius_right
     * rounds the two right corners.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5F).toFloat(), SizeUtils.dp2px(5F).toFloat(), 0F, 0F, 0F, 0F, SizeUtils.dp2px(5F).toFloat(), SizeUtils.dp2px(5F).toFloat())
    private val radius_right = floatArrayOf(0F, 0F, SizeUtils.dp2px(5F).toFloat(), SizeUtils.dp2px(5F).toFloat(), SizeUtils.dp2px(5F).toFloat(), SizeUtils.dp2px(5F).toFloat(), 0F, 0F)


    /**
     * Defaults that the filter view reported as deletable. They are put back into filterMap
     * whenever the "more" screen returns a result.
     */
    var canBeDeleted = HashMap<String, MoreFiterBean>()
    /**
     * Current filter choices keyed by pid. Key "2" holds column ids and every other key holds
     * attribute ids. The same map object is handed to adapters, intents and EventBus messages.
     */
    var filterMap = HashMap<String, MoreFiterBean>()

    override fun initPresenter() {

    }

    override fun initView() {

    }

    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        // mBrandId.toString() yields "null" both for a missing argument and for a literal "null"
        // string, so both cases end up empty.
        if (TextUtils.equals(mBrandId.toString(), "null")) {
            mBrandId = ""
        }
        mGroupName = arguments?.getString("group_name")
        mHueName = arguments?.getString("hue_name")

        // If an earlier screen left a filter list under "result_data", dataList is filled in
        // advance. setDataUI still runs only after the filter request succeeds.
        val data = WeakDataHolder.getInstance().getData("result_data")
        mFromType = arguments?.getInt("to_se_zu_details_type", 0)
        mColumnId = arguments?.getString("column")
        if (TextUtils.equals(mColumnId, "null") || TextUtils.equals(mColumnId, "NULL")) {
            mColumnId = ""
        }
        mArgColumnId = mColumnId

        val filterMap2 = arguments?.getSerializable("filter_map")
        mSelectedAll = arguments?.getString("color_select_all")

        if (filterMap2 != null) {
            // Unchecked cast: an argument of any other Serializable type would throw here. An
            // empty map adds nothing.
            if (!(filterMap2 as HashMap<String, MoreFiterBean>).isNullOrEmpty()) {
                filterMap.putAll(filterMap2)
            }
        }

        if (data != null) {
            dataList = data as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initKtListener() {

        // Starts the chain: the filter request must succeed before setDataUI runs and before the
        // first image page is requested.
        if (mFromType == 1) {
            getFilterData(mChannelId, 400, "-1", 1)
        } else if (mFromType == 2) {
            getFilterData(mChannelId, 500, "-1", 2)
        } else {
            getFilterData(mChannelId, 400, "-1", 1)
        }
    }

    /**
     * Builds the attribute-list request and posts it with tag, so onSuccess can pick the branch.
     * The response is parsed as ColorAnalysisFilterBean and delivered to this fragment.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {

        val params = ReqParams()
        params.params = ReqParams.Params()

        // Color mode sets no brand or data_type, and Gson leaves those null fields out of the
        // JSON.
        if (TextUtils.isEmpty(mBrandId) || TextUtils.equals(mBrandId.toString(), "null")) {
            params.controller = "Color"
            if (TextUtils.equals(mSelectedAll, "1")) {
                params.params?.is_pantone = "1"
            }
        } else {
            params.controller = "Brand"
            params.params?.brand = mBrandId
            params.params?.data_type = "3"
        }

        params.func = "getAttrList"

        params.params?.channel = channelId

        val colorGroup = ArrayList<String>()
        // Always exactly one entry; a null scheme is sent as an empty string.
        colorGroup.add(mColorScheme ?: "")

        params.params?.color_group = colorGroup

        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)

    }

    /**
     * Called from onSuccess for tags 400 and 500. It registers every UI listener and then triggers
     * the first refresh, so the grid never loads if the filter request returns nothing.
     */
    fun setDataUI() {


        this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.setEnableAutoLoadMore(true)
        this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Picks the tag for a page-1 request. The first refresh uses 100. Later, tempTag 202
            // (set just before autoRefresh by a filter change) keeps 202, and anything else uses
            // 200. hideLoading resets tempTag to 0 after every callback.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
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

            // Page is raised before the request, and the error callbacks undo it if the request
            // fails.
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page += 1
                getDataFromServer(300, "1", filterMap)
            }
        })

        this@GroupColorShoesRelativeIamgeFragment.to_top_to?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                smoothScroolTop(this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy)
            }

        })

        this@GroupColorShoesRelativeIamgeFragment.new_or_hot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening the dropdown highlights the current sort option, while a second tap
                // closes it.
                if (this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time != null &&
                        option_container_new_or_time.visibility == View.GONE
                ) {

                    if (TextUtils.equals(mSortType, "rel")) {
                        this@GroupColorShoesRelativeIamgeFragment.rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                        this@GroupColorShoesRelativeIamgeFragment.new_new?.setTextColor(Color.parseColor("#777A81"))
                    } else {
                        this@GroupColorShoesRelativeIamgeFragment.new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                        this@GroupColorShoesRelativeIamgeFragment.rel_rel?.setTextColor(Color.parseColor("#777A81"))
                    }

                    this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time?.visibility = View.VISIBLE
                } else {
                    this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time?.visibility = View.GONE
                }
            }
        })


        this@GroupColorShoesRelativeIamgeFragment.rel_rel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time?.visibility = View.GONE

                // Choosing the sort that is already active only closes the dropdown. Otherwise the
                // label updates and autoRefresh reloads from page 1 with the new sort_type.
                if (!TextUtils.equals(mSortType, "rel")) {
                    mSortType = "rel"
                    setNewRelIcon()
                    this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                }
            }
        })

        this@GroupColorShoesRelativeIamgeFragment.new_new?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time?.visibility = View.GONE

                if (!TextUtils.equals(mSortType, "new")) {
                    mSortType = "new"
                    setNewRelIcon()
                    this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                }
            }
        })
        setNewRelIcon()

        this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // The to-top button shows once the list has scrolled at least one screen height,
                // and any scroll closes the sort dropdown.
                val offY = recyclerView.computeVerticalScrollOffset()

                if (offY >= ScreenUtils.getScreenHeight()) {
                    this@GroupColorShoesRelativeIamgeFragment.to_top_to?.visibility = View.VISIBLE
                } else {
                    this@GroupColorShoesRelativeIamgeFragment.to_top_to?.visibility = View.GONE
                }

                if (option_container_new_or_time != null
                        && option_container_new_or_time.visibility == View.VISIBLE
                ) {
                    this@GroupColorShoesRelativeIamgeFragment.option_container_new_or_time?.visibility = View.GONE
                }

                // Asks the staggered layout to recompute span assignments on every scroll. This
                // works together with GAP_HANDLING_NONE set in setColumnListAdater.
                layoutManager?.invalidateSpanAssignments()
            }
        })


        // Color.parseColor throws IllegalArgumentException on a malformed value. The exception is
        // caught and logged, so no swatch is added.
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {

                val childView = View(getKtContext())

                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()

                childView.setBackgroundDrawable(gradientDrawable)

                // For example, "FF8800" is parsed as "#FF8800", while "#FF8800" is used as given.
                if ((mColorRgb ?: "").startsWith("#")) {
                    gradientDrawable.setColor(Color.parseColor(mColorRgb))
                } else {
                    gradientDrawable.setColor(Color.parseColor("#$mColorRgb"))
                }

                // Width 0 with weight 1 makes the swatch fill the container width, at full
                // container height.
                val famentParms = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

                this@GroupColorShoesRelativeIamgeFragment.block_container?.addView(childView, famentParms)
            }


        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->$mColorRgb   $mColorScheme$e")
        }

        // Title is the group name, plus a bracketed suffix with mHueName when that is non-empty. A
        // null mGroupName renders as "null" through the string template.
        color_name_zh?.text = "${this@GroupColorShoesRelativeIamgeFragment.mGroupName}" + "" + "${if (TextUtils.isEmpty(mHueName)) "" else "(所属" + mHueName + "系)"}"

        // The filter bar is wired and filled only when filter data exists.
        if (!dataList.isNullOrEmpty()) {

            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {

                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }

                // A default never replaces a choice already in filterMap, such as one passed in
                // through filter_map. Deletable defaults are also remembered in canBeDeleted.
                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted[pid] = MoreFiterBean(id, name)
                    }

                    if (!filterMap.containsKey(pid)) {
                        filterMap[pid] = MoreFiterBean(id, name)
                    }
                }

                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    // "all" clears the choice for pid. The refresh and broadcast happen only if
                    // pid was actually set.
                    if (TextUtils.equals(id, "all")) {
                        if (!filterMap.isNullOrEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            tempTag = 202
                            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                            setRefreshMsg(filterMap)
                        }

                    } else if (TextUtils.equals(id, "more")) {
                        val intent = Intent(this@GroupColorShoesRelativeIamgeFragment.getKtContext(), FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", pid)

                        if (isShowScan) {
                            intent.putExtra("from_type", 10)
                            intent.putExtra("data_type_v7", "3")
                        } else {
                            // Without scan mode, the brand decides the screen type: from_type 3
                            // with no brand, or 6 together with the brand id.
                            if (TextUtils.isEmpty(mBrandId)) {
                                intent.putExtra("from_type", 3)
                            } else {
                                intent.putExtra("from_type", 6)
                                intent.putExtra("brand_id", mBrandId)
                            }
                        }

                        startActivity(intent)
                    } else {
                        // Replaces any earlier choice for pid, marks the refresh as tag 202,
                        // reloads page 1 and broadcasts the new map.
                        filterMap.put(pid, MoreFiterBean(id, name))
                        tempTag = 202
                        this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                        setRefreshMsg(filterMap)
                    }
                }

                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {

                    // Tag "6" shows the brand panel instead of the option list. The brand view is
                    // built and loaded only once, on the first open, since later opens find a
                    // child already in brand_container.
                    if (TextUtils.equals(tag, "6")) {
                        this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE

                        this@GroupColorShoesRelativeIamgeFragment.not_brand_container?.visibility = View.GONE
                        this@GroupColorShoesRelativeIamgeFragment.brand_container?.visibility = View.VISIBLE
                        val childCount = this@GroupColorShoesRelativeIamgeFragment.brand_container?.getChildCount()
                        if ((childCount ?: 0) <= 0) {

                            val shoesBrandView = ShoesMoreBrandFilterView(this@GroupColorShoesRelativeIamgeFragment.ktContext)

                            shoesBrandView.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                override fun onOptionSelected(name: String, id: String, key: String) {
                                    PrintlnUtils.pringLog(TAG_NM + "onOptionSelected  " + name + "  " + id + "  " + key)
                                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE

                                    val listBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    listBean.id = id
                                    listBean.pid = key
                                    listBean.name = name

                                    // Picking the brand that is already selected for key deselects
                                    // it: the key is removed, page 1 reloads and the brand text
                                    // resets. Any other pick goes to
                                    // color_filter.setIconResultBean.
                                    if (!filterMap.isNullOrEmpty()) {
                                        if (filterMap.containsKey(key)) {
                                            val tempData = filterMap.get(key)
                                            if (TextUtils.equals(tempData?.id, id)) {
                                                filterMap.remove(key)
                                                tempTag = 202
                                                this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                                                this@GroupColorShoesRelativeIamgeFragment.color_filter?.resetBrandText(key)
                                            } else {
                                                this@GroupColorShoesRelativeIamgeFragment.color_filter?.setIconResultBean(listBean)
                                            }
                                        } else {
                                            this@GroupColorShoesRelativeIamgeFragment.color_filter?.setIconResultBean(listBean)
                                        }
                                    } else {
                                        this@GroupColorShoesRelativeIamgeFragment.color_filter?.setIconResultBean(listBean)
                                    }
                                }
                            })

                            shoesBrandView.loadFilterData(mChannelId, "", "3", "6")

                            this@GroupColorShoesRelativeIamgeFragment.brand_container?.addView(
                                    shoesBrandView,
                                    LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                            )
                        }
                    } else {
                        // Every other tag shows the plain option list for that group.
                        setFilterListData(list)
                    }
                }

            })

            // The filter data is given to the view before the chosen map, so the view has its
            // groups when it marks the choices.
            color_filter?.setFilterDataShoes(dataList)
            color_filter?.setChooesedFilterMap(filterMap)
        }
        // Tapping outside the options closes the panel and clears the filter view's child icon
        // state.
        color_anylysis_empty?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                this@GroupColorShoesRelativeIamgeFragment.color_filter?.releaseChildIcon()
            }
        })


        // Fires onRefresh; on the first call after loading this sends tag 100.
        this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
    }

    /**
     * Sets the dropdown label from mSortType; only "rel" picks v7_rel, and every other value shows
     * v7_new.
     */
    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            this@GroupColorShoesRelativeIamgeFragment.new_or_hot_icon?.setText(com.talravel.app.android.R.string.v7_rel)
        } else {
            this@GroupColorShoesRelativeIamgeFragment.new_or_hot_icon?.setText(com.talravel.app.android.R.string.v7_new)
        }
    }

    /**
     * JSON body for both requests. Field names are the JSON keys, and with a default Gson instance
     * null fields are left out, so optional lists appear only once set.
     */
    class ReqParams {
        var module: String = "app"
        var controller: String? = ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null

        class Params {
            var channel: String? = ""
            var data_type: String? = ""
            var p: String? = ""
            var sort_type: String? = ""
            var page_size: String? = ""
            var column_list: ArrayList<String>? = null
            var attr_jun: ArrayList<String>? = null
            var color: ArrayList<String>? = null
            var color_group: ArrayList<String>? = null

            var platform: String = "android"
            /**
             * Read from the current user info each time a Params object is built.
             */
            var version: String? = AppManager.getInstance().getUserInfo().appVersion

            var brand: String? = null
            var is_pantone: String? = null
        }
    }

    /**
     * Builds a page request for the grid from page, mSortType, mColorScheme, filterMap and
     * mBrandId. The msg argument is not used; "1" is always sent.
     */
    private fun getDataFromServer(tag: Int, msg: String, filterMap: HashMap<String, MoreFiterBean>) {

        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"

        params.params = ReqParams.Params()
        params.params?.channel = mChannelId

        params.params?.data_type = 3.toString()
        params.params?.p = page.toString()
        // Fixed page size of 20 items.
        params.params?.page_size = "20"
        params.params?.sort_type = mSortType

        val attrColorListId = ArrayList<String>()
        attrColorListId.add(mColorScheme ?: "")
        params.params?.color_group = attrColorListId


        val v7_filter_id_list = ArrayList<String>()
        val attrIdList = ArrayList<String>()
        if (!filterMap.isNullOrEmpty()) {
            // Splits choices by key. Example: filterMap {"2": id 15, "7": id 40} and brand 9 give
            // column_list ["15"] and attr_jun ["40", "9"]. HashMap iteration order is not fixed,
            // so the attr_jun order may vary.
            for (key in filterMap.keys) {
                when (key) {
                    "2" -> {
                        v7_filter_id_list.add(filterMap!![key]?.id ?: "")
                        // mColumnId keeps the last key-"2" id. When that entry leaves filterMap,
                        // the fallback below goes back to the column from the arguments.
                        mColumnId = filterMap!![key]?.id
                    }
                    else -> {
                        attrIdList.add(filterMap!![key]?.id ?: "")
                    }
                }
            }

            if (!v7_filter_id_list.isEmpty()) {
                params.params?.column_list = v7_filter_id_list
            }
        }

        // When filterMap has no key "2", mColumnId from the arguments becomes the column filter.
        // The check is against mChannelId, not mColumnId.
        if (v7_filter_id_list.isEmpty()) mColumnId = mArgColumnId
        if (v7_filter_id_list.isEmpty() && !TextUtils.isEmpty(mColumnId) && !TextUtils.equals(mChannelId, "null")) {
            v7_filter_id_list.add(mColumnId ?: "")
            params.params?.column_list = v7_filter_id_list
        }

        // The brand id travels as one more attribute id, after the filter attributes.
        if (!TextUtils.isEmpty(mBrandId) && !TextUtils.equals(mBrandId.toString(), "null")) {
            attrIdList.add(mBrandId ?: "")
        }

        if (!attrIdList.isEmpty()) {
            params.params?.attr_jun = attrIdList
        }

        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this@GroupColorShoesRelativeIamgeFragment.getKtContext(), call, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * hideLoading runs first, resetting tempTag and stopping the refresh and load-more animations.
     * Tags 100, 200 and 202 replace the grid, 300 appends to it, and 400 and 500 store the
     * filters, build the UI and cache the raw JSON for one day.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when {
            entity?.tag == 100 -> {
                entity as InfomationImageListBean
                if (entity.result != null && entity.result.list != null && entity.result.list.isNotEmpty()) {
                    setColumnListAdater(entity.result.list, false, entity.result.is_power)
                    // The count is updated only by a non-empty page-1 result and is passed to the
                    // detail screen as pic_count.
                    mPictureCount = entity.result.count
                } else {
                    // An empty first page clears the grid with is_power "1", so the adapter's
                    // empty view shows.
                    setColumnListAdater(ArrayList(), false, "1")
                }
            }
            entity?.tag == 200 -> {
                entity as InfomationImageListBean
                if (entity.result != null && entity.result.list != null && entity.result.list.isNotEmpty()) {
                    setColumnListAdater(entity.result.list, false, entity.result.is_power)
                    mPictureCount = entity.result.count
                } else {
                    setColumnListAdater(ArrayList(), false, "1")
                }
            }
            entity?.tag == 202 -> {
                entity as InfomationImageListBean
                if (entity.result != null && entity.result.list != null && entity.result.list.isNotEmpty()) {
                    setColumnListAdater(entity.result.list, false, entity.result.is_power)
                    mPictureCount = entity.result.count
                } else {
                    setColumnListAdater(ArrayList(), false, "1")
                }
            }

            entity?.tag == 300 -> {

                entity as InfomationImageListBean
                if (entity.result != null && entity.result.list != null && entity.result.list.isNotEmpty()) {
                    setColumnListAdater(entity.result.list, true, entity.result.is_power)
                } else {
                    // An empty load-more keeps the raised page number and only shows a toast.
                    ToastUtils.showShort(R.string.has_no_more_data)
                }
            }
            entity?.tag == 400 -> {
                entity as ColorAnalysisFilterBean
                // An empty filter result does nothing, so setDataUI is never called and no images
                // load.
                if (entity.result != null && entity.result.size > 0) {
                    dataList = entity.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId)
                }
            }
            entity?.tag == 500 -> {
                entity as ColorAnalysisFilterBean
                if (entity.result != null && entity.result.size > 0) {
                    dataList = entity.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId)
                }
            }

        }
    }

    override fun onNetError(msgTag: Int, msg: String?) {
        // A failed load-more rolls back the page; the page > 1 check keeps it from going below 1.
        if (msgTag == 300 && page > 1) page--

        if (msgTag == 100 || msgTag == 202) {
            setColumnListAdater(ArrayList(), false, "1")
        } else {
            ToastUtils.showShort("$msg")
        }

        hideLoading()
    }

    override fun onServerError(msgTag: Int, msg: String?) {
        // Same handling as onNetError, for errors reported by the server.
        if (msgTag == 300 && page > 1) page--
        if (msgTag == 100 || msgTag == 202) {
            setColumnListAdater(ArrayList(), false, "1")
        } else {
            ToastUtils.showShort("$msg")
        }
        hideLoading()
    }

    /**
     * 202 marks the next refresh as caused by a filter change. Listeners set it just before
     * autoRefresh, and it is cleared when any response or error arrives.
     */
    var tempTag = 0
    override fun hideLoading() {
        tempTag = 0
        v7_2_5_color_picture_refresh?.finishLoadMore()
        v7_2_5_color_picture_refresh?.finishRefresh()
    }

    private var iamgeListAdapter: ShoeModePictureAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null

    private var mPictureCount: String? = null
    /**
     * The first call creates the adapter and sets up the RecyclerView. Later calls pass is_power
     * to the adapter and either append (loadMore) or replace its data.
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
            iamgeListAdapter = ShoeModePictureAdapter(com.talravel.app.android.R.layout.v7_shoes_item_image_list_layout, list, is_power)
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                // is_power "1" or "2" opens the detail screen. The screen gets the current page,
                // sort, filters and column so it can continue paging, and the adapter data goes to
                // it through WeakDataHolder under "FolderSubject". Any other value goes to
                // CheckPowerUtils.
                override fun onEnteryDetails(position: Int, is_power: String) {
                    if (iamgeListAdapter == null) {
                        return
                    }
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 15)
                        intent.putExtra("position", position)
                        intent.putExtra("pic_count", mPictureCount)
                        intent.putExtra("data_type_v7", 3)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("column", mColumnId.toString())

                        intent.putExtra("SORI_TYPE_new_hot", mSortType)
                        intent.putExtra("page", page)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("color_scheme", mColorScheme)
                        intent.putExtra("brand_id", mBrandId)
                        // This list is the one captured when the adapter was created, that is, the
                        // first page passed in, not later pages.
                        intent.putExtra("v7_filter_id_list", list)
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)

                        mContext.startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(is_power, getKtContext())
                    }
                }
            })

            // Two vertical columns of different item heights.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy?.setItemAnimator(null)

            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy?.setLayoutManager(this.layoutManager)
            // With no gap handling, the grid does not move items between spans by itself, so
            // onScrolled calls invalidateSpanAssignments.
            this.layoutManager?.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy?.setAdapter(this.iamgeListAdapter)

            try {
                // Any exception from binding or from setting the empty view is swallowed, so the
                // grid still shows without an empty view.
                this@GroupColorShoesRelativeIamgeFragment.iamgeListAdapter?.bindToRecyclerView(this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_details_recy)
                this@GroupColorShoesRelativeIamgeFragment.iamgeListAdapter?.setEmptyView(com.talravel.app.android.R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }
        }
    }


    /**
     * 滚动到顶部
     *
     * @param mRecyclerViewListRec
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // The smooth scroll starts at once. After 200 ms, if the list is still not at the top, it
        // jumps to position 0 so a long list does not stop short.
        if (null == mRecyclerViewListRec) {
            return
        }
        mHandler.postDelayed(Runnable {
            if (mRecyclerViewListRec!!.computeVerticalScrollOffset() > 0) {
                mRecyclerViewListRec?.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }


    /**
     * Filter groups from tag 400 or 500, or from WeakDataHolder at start. setDataUI hands them to
     * color_filter.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()


    private var filterAdapter: FilterSelectionAdapter? = null

    /**
     * Empty data only hides the panel. Otherwise the option list shows and the brand panel hides;
     * the adapter is created once and later gets the current map and new data.
     */
    fun setFilterListData(data: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if (data.isNullOrEmpty()) {
            this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            return
        } else {
            this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            this@GroupColorShoesRelativeIamgeFragment.not_brand_container?.visibility = View.VISIBLE
            this@GroupColorShoesRelativeIamgeFragment.brand_container?.visibility = View.GONE
        }

        if (filterAdapter == null) {
            filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, data)
            filterAdapter?.setFilterMap(filterMap)

            val layoutManager = LinearLayoutManager(getKtContext())
            layoutManager.orientation = LinearLayout.VERTICAL
            this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy?.setLayoutManager(layoutManager)
            this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy?.adapter = filterAdapter

            filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                // Passes the picked option to the filter view and closes the panel. Exceptions are
                // ignored.
                override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                    try {
                        this@GroupColorShoesRelativeIamgeFragment.color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                        this@GroupColorShoesRelativeIamgeFragment.color_filter?.setIconResultBean(bean)
                    } catch (e: Exception) {

                    }
                }
            })
        } else {
            filterAdapter?.setFilterMap(filterMap)
            filterAdapter?.setNewData(data)
        }
    }


    /**
     * Runs on the main thread. Filter results from the "more" screen and from other listeners
     * rewrite filterMap and reload page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(messageBean: MessageBean) {
        if (TextUtils.equals(messageBean.messageType, "color_analysis_filter_more_three")) {
            val mFilterList = messageBean.filterList

            // An empty result resets filterMap to the deletable defaults only. No tempTag is set
            // and nothing is broadcast.
            if (mFilterList.isNullOrEmpty()) {
                this@GroupColorShoesRelativeIamgeFragment.filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    this@GroupColorShoesRelativeIamgeFragment.filterMap.putAll(canBeDeleted)
                }

                color_filter?.setFilterResetIcon(filterMap)
                this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
            } else {
                this@GroupColorShoesRelativeIamgeFragment.filterMap.clear()
                for (ite in mFilterList) {
                    this@GroupColorShoesRelativeIamgeFragment.filterMap.put(ite.leftKey, MoreFiterBean(ite.id, ite.name))
                }

                // Deletable defaults are put back after the returned list, only for keys it did
                // not set.
                if (canBeDeleted.isNotEmpty()) {
                    for (ite in canBeDeleted.keys) {
                        if (!this@GroupColorShoesRelativeIamgeFragment.filterMap.containsKey(ite)) this@GroupColorShoesRelativeIamgeFragment.filterMap.put(ite, MoreFiterBean(canBeDeleted[ite]?.id, canBeDeleted[ite]?.name))
                    }
                }

                color_filter?.setFilterDataIcon(filterMap)
                tempTag = 202
                this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
                setRefreshMsg(filterMap)
            }
        } else if (TextUtils.equals(messageBean.messageType, "on_color_analysis_changed_QRU")) {
            // Replaces filterMap with the received map and reloads as tag 202. It does not
            // broadcast back through setRefreshMsg, and an empty or null map is ignored.
            val filterListMap = messageBean.filterListMap as HashMap<String, MoreFiterBean>?

            if (!filterListMap.isNullOrEmpty()) {
                this@GroupColorShoesRelativeIamgeFragment.filterMap.clear()

                this@GroupColorShoesRelativeIamgeFragment.filterMap.putAll(filterListMap)

                tempTag = 202
                this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()

                color_filter?.setFilterDataIcon(filterMap)
            }
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {   //登陆接收会员重新加载
            this@GroupColorShoesRelativeIamgeFragment.v7_2_5_color_picture_refresh?.autoRefresh()
        }
    }

    /**
     * Posts the shared message bean from MessageBeanUtils with type
     * "on_color_analysis_changed_reverse", this color scheme and the live filterMap object itself,
     * which is not copied.
     */
    internal fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")

        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "on_color_analysis_changed_reverse"
        messageBean.message = "1"
        messageBean.colorScheme = mColorScheme

        messageBean.filterListMap = filterMap

        EventBus.getDefault().post(messageBean)
    }


    /**
     * "rel" or "new"; sent as sort_type and passed to the detail screen. Its default is "rel".
     */
    private var mSortType = "rel"


    override fun setLayout(): Int {
        return R.layout.v7_3_4_fragment_color_details_image
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed scroll from smoothScroolTop, so it cannot run after the
        // fragment is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

}
