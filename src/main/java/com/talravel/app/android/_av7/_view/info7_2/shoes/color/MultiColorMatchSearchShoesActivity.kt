/*
 * Shows a two-column grid of shoe pictures that match a group of colors passed in by the caller,
 * with sort and attribute filters above it. On start it reads the channel and the color list from
 * the intent, paints one strip per color behind the title, and asks the server for the filter
 * attributes with tag 200. When those arrive, the filter bar is wired up and a pull-to-refresh
 * starts. Refresh (tag 100) and load-more (tag 300) both go through getListImageFromServer, which
 * packs the colors, sort type, page and filterMap into one JSON body, and onSuccess routes each
 * response by its tag. The fields page, mSortType, filterMap and colorList are shared state: every
 * list request reads them, and they are forwarded to the detail screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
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
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_4_0_multi_color_match_search_img.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 描述：潘通色>多色搭配搜图
 */
class MultiColorMatchSearchShoesActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Created on the first non-empty option list in setFilterListData and reused after that;
     * filterMap is passed to it again each time the list is shown.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Null until the first list response; setColumnListAdater creates it once and afterwards only
     * replaces or appends its data.
     */
    private var iamgeListAdapter: ShoeModePictureAdapter? = null
    /**
     * Set together with the image adapter, so before the first list response it is null and the
     * scroll listener's invalidateSpanAssignments call does nothing.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Total count from the last non-empty refresh response, passed to the detail screen as
     * pic_count; load-more responses leave it unchanged.
     */
    private var mPictureCount: String? = ""

    override fun initPresenter() {
    }

    override fun initData() {
    }

    override fun setActivityPageName(): String {
        return "鞋包-潘通色-多色搭配搜图"
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_multi_color_match_search_img
    }

    /**
     * Colors received from the caller. Every list request sends their color_rgb_number values, and
     * the list is also forwarded to the edit and detail screens.
     */
    private var colorList = ArrayList<ColorBean>()

    /**
     * 频道
     */
    var mChannelId: String? = ""

    /**
     * Wires the title bar, edit button, refresh layout, sort menu and scroll listener, then reads
     * the intent. The image list is not requested here; it is loaded only after the filter
     * attributes come back.
     */
    override fun initView() {
        topbar?.setListener { v, action, extra ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    finish()
                }
            }
        }
        btn_edit?.setOnClickListener {
            // An empty colorList means the intent carried no usable colors, so there is nothing to
            // open the editor with.
            if (colorList.isEmpty()) {
                ToastUtils.showShort("为获取到颜色哦~")
            } else {
                val intent = Intent(this@MultiColorMatchSearchShoesActivity, PanTongSeDetailsEditNewActivity::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("is_from_shoes_list", "1")
                intent.putExtra("color_group", colorList)
                intent.putExtra("open_time_for_color_edit", System.currentTimeMillis().toString())
                startActivity(intent)
            }
        }
        // Lets load-more start by itself as the list nears its end, without a pull.
        v7_2_5_color_picture_refresh?.setEnableAutoLoadMore(true)
        //上拉加载 下拉刷新
        v7_2_5_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before the request. For tag 300, onNetError and onServerError
                // step it back, so a failed page is asked for again: page 2 becomes 3, the request
                // fails, page returns to 2, and the next load-more asks for 3 again.
                page += 1
                getListImageFromServer(300, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh always restarts at page 1 with tag 100, which makes onSuccess replace
                // the adapter data instead of appending to it.
                page = 1
                getListImageFromServer(100, "1")
            }
        })

        mChannelId = intent.getStringExtra("channel")
        val list = intent.getSerializableExtra("color_group")
        if (list != null) {
            try {
                // Unchecked cast of the serializable extra. Any exception in this block is
                // swallowed, leaving colorList as the empty list and the title unset.
                colorList = list as ArrayList<ColorBean>
                if (colorList.isNotEmpty()) {
                    // Filter attributes are fetched only when there are colors. With an empty
                    // list, nothing triggers the automatic first refresh, so only a manual pull
                    // loads images.
                    getFilterData(mChannelId, 200, "-1")
                }
                setTitleText()
            } catch (e: Exception) {
            }

        }

        //综合排序按钮初始化
        new_or_hot?.setOnClickListener {
            // Toggles the sort dropdown. On opening, the active sort option is drawn in the first
            // color and the other option in the second.
            if (option_container_new_or_time != null && option_container_new_or_time!!.visibility == View.GONE) {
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
            // Choosing the sort that is already active only closes the menu. A change updates the
            // label and triggers a refresh, which resets page to 1.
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
        // Sets the label for the starting sort "rel" before any click.
        setNewRelIcon()

        to_top_to?.setOnClickListener {
            smoothScroolTop(v7_2_5_color_details_recy)
        }

        //监听滚动到解决头部的问题
        v7_2_5_color_details_recy?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Shows the back-to-top button once the list has scrolled at least one screen
                // height. On a 1920 px screen, an offset of 2000 px shows it and 1500 px hides it.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                val screenHeight = ScreenUtils.getScreenHeight()
                if (scrollY >= screenHeight) {
                    to_top_to?.visibility = View.VISIBLE
                } else {
                    to_top_to?.visibility = View.GONE
                }
                //如果综合排序按钮列表显示的花直接关闭粗列表
                if (option_container_new_or_time != null && option_container_new_or_time?.visibility == View.VISIBLE) {
                    option_container_new_or_time?.visibility = View.GONE
                }
                // Asks the staggered grid to recompute which column each item sits in on every
                // scroll, since gap handling is turned off in setColumnListAdater.
                layoutManager?.invalidateSpanAssignments()
            }
        })
    }

    /**
     * The label follows mSortType: "rel" shows the rel string, and any other value shows the new
     * string.
     */
    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * 设置title显示
     */
    private fun setTitleText() {
        // Joins the color names with "+", so the names Red, Navy and White give "Red+Navy+White".
        // It also adds one strip per color to color_container_bg, each with weight 1, so three
        // colors each take a third of its width. Strips are appended, not replaced, on each call.
        if (colorList.isNotEmpty()) {
            var name = ""
            for (i in 0 until colorList.size) {
                val colorBean = colorList[i]
                if (i != colorList.size - 1) {
                    name += colorBean.color_rgb_name + "+"
                } else {
                    name += colorBean.color_rgb_name
                }
                val view = View(this)
                var color = colorBean.color_rgb_hex
                // A missing or unparsable hex falls back to "#00ff00". A value without "#", such as "FF0000",
                // gets the "#" added before parsing.
                if (color == null) {
                    color = "#00ff00"
                }
                try {
                    if (color.startsWith("#")) {
                        view.setBackgroundColor(Color.parseColor(color))
                    } else {
                        view.setBackgroundColor(Color.parseColor("#" + colorBean.color_rgb_hex))
                    }
                } catch (e: IllegalArgumentException) {
                    view.setBackgroundColor(Color.parseColor("#00ff00"))
                }
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F)
                color_container_bg?.addView(view, layoutParams)
            }
            //设置title文字
            topbar?.tvCenter?.text = "" + name
        }
    }


    /**
     * Requests the Color controller's attribute list for this channel with is_pantone "1". The
     * response reaches onSuccess as ColorAnalysisFilterBean under the given tag, which is 200 when
     * called from initView.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        val params = com.talravel.app.android._av7.domain.ReqParams()
        params.params = com.talravel.app.android._av7.domain.ReqParams.Params()
        params.controller = "Color"
        params.params?.is_pantone = "1"
        params.func = "getAttrList"
        params.params?.channel = channelId

        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val mApiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val enqueue = mApiService.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this@MultiColorMatchSearchShoesActivity, enqueue, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * Both error paths end the refresh or load-more animation; only network errors show a toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Only a failed load-more moves page back, and never below 1.
        if (tag == 300 && page > 1) page -= 1
        ToastUtils.showShort("" + desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 300 && page > 1) page -= 1
    }

    /**
     * Responses are routed by the tag given at request time: 200 for filter attributes, 100 for
     * the first page and 300 for the next page. Each cast relies on the class passed along with
     * that tag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.tag) {
            200 -> {
                val entityBean = entity as ColorAnalysisFilterBean
                // An empty or missing filter result keeps the old dataList and skips
                // initFilterData, so the automatic first list refresh does not happen.
                if (entityBean.result != null && entityBean.result.size > 0) {
                    dataList.clear()
                    dataList.addAll(entityBean.result)
                    initFilterData()
                }
            }
            100 -> {
                val entityBean = entity as InfomationImageListBean
                if (entityBean.result != null && entityBean.result.list != null && entityBean.result.list.size > 0) {
                    setColumnListAdater(entityBean.result.list, false, entityBean.result.is_power)
                    mPictureCount = entityBean.result.count
                } else {
                    // An empty first page still goes through the adapter with is_power "1". This
                    // clears the old items, and the empty view appears if it was already attached.
                    setColumnListAdater(ArrayList(), false, "1")
                }
            }
            300 -> {
                val entityBean = entity as InfomationImageListBean
                if (entityBean.result != null && entityBean.result.list != null && entityBean.result.list.size > 0) {
                    // Load-more appends; an empty next page adds nothing.
                    setColumnListAdater(entityBean.result.list, true, entityBean.result.is_power)
                } else {
                    setColumnListAdater(ArrayList(), true, "1")
                }
            }
        }

    }

    private fun getListImageFromServer(tag: Int, msg: String) {
        // Uses this class's nested ReqParams, not the domain one used by getFilterData, and fills
        // it from the shared state: page, mSortType, colorList and filterMap.
        val params = ReqParams()
        /**
         * 颜色获取图片列表
         */
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params?.channel = mChannelId
        // Data type 3 with 20 items per page; the same "3" goes to the detail screen as
        // data_type_v7.
        params.params?.data_type = 3.toString()
        params.params?.p = page.toString()
        params.params?.page_size = "20"
        params.params?.sort_type = mSortType

        //全拼的RGB码
        val colorGet = ArrayList<String>()
        if (colorList.isNotEmpty()) {
            for (colorBean in colorList) {
                // A color without a number still adds an empty string, so the color array keeps
                // one entry per color in colorList.
                var color_number: String = colorBean?.color_rgb_number ?: ""
                colorGet.add(color_number)
            }
        }
        params.params?.color = colorGet
        val filterMapKeys = ArrayList<String>()
        if (filterMap.isNotEmpty()) {
            val colors2 = ArrayList<String>()
            for ((key, value) in filterMap) {
                // Choices under filter key "2" go to column_list and all other keys go to
                // attr_jun, so {"2": id 15, "6": id 88} sends column_list [15] and attr_jun [88].
                // A null id is sent as an empty string.
                if (TextUtils.equals(key, "2")) {
                    var id = value.id
                    if (id == null) {
                        id = ""
                    }
                    colors2.add(id)
                } else {
                    var id = value.id
                    if (id == null) {
                        id = ""
                    }
                    filterMapKeys.add(id)
                }
            }
            if (colors2.isNotEmpty()) {
                params.params?.column_list = colors2
            }
        }
        // Lists with no entries stay null, and Gson leaves null fields out of the JSON by default,
        // so no empty array is sent.
        if (filterMapKeys.isNotEmpty()) {
            //筛选的是对应的id 数组
            params.params?.attr_jun = filterMapKeys
        }
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val mApiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val enqueue = mApiService.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this@MultiColorMatchSearchShoesActivity, enqueue, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * Sort key sent as sort_type, either "rel" or "new".
     */
    var mSortType = "rel"
    /**
     * Active filter choices keyed by filter group id (pid), one choice per group. Every list
     * request reads it, and it is handed to FilterMoreActivity, the filter adapter, the filter bar
     * and the detail screen.
     */
    var filterMap = HashMap<String, MoreFiterBean>()
    /**
     * Filter groups from the last non-empty tag 200 response, given to the filter bar.
     */
    private var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * Default choices that the filter bar reports as deletable, keyed by pid.
     */
    var canBeDeleted = HashMap<String, MoreFiterBean>()

    /**
     * Attaches the filter bar listener, then hands it dataList and filterMap, and only then
     * triggers the refresh. With this order, any callback made during setup already reaches
     * filterMap before the first list request is built.
     */
    private fun initFilterData() {
        if (!colorList.isNullOrEmpty()) {
            //筛选布局的点击事件接口
            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    //先打开给筛选的选择下面的菜单
                    if (TextUtils.equals(tag, "6")) {
                        // Group "6" is the brand group, which gets a dedicated brand picker
                        // instead of the plain option list.
                        color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
                        not_brand_container?.visibility = View.GONE
                        brand_container?.visibility = View.VISIBLE

                        // The brand picker is built and loaded only once; later taps just show its
                        // container again.
                        if ((brand_container?.childCount ?: 0) <= 0) {
                            val brandFilterView = ShoesMoreBrandFilterView(this@MultiColorMatchSearchShoesActivity)
                            brandFilterView.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                override fun onOptionSelected(name: String, id: String, key: String) {
                                    PrintlnUtils.pringLog("" + TAG_NM + "onOptionSelected  " + name + "  " + id + "  " + key)
                                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                                    //key 就是筛选的大类型
                                    val listBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    listBean.id = id
                                    listBean.pid = key
                                    listBean.name = name
                                    //取消选择  回复默认
                                    if (!filterMap.isEmpty() && filterMap.containsKey(key)) {
                                        // Picking the brand already stored under this key
                                        // deselects it: the entry is removed, the list refreshes
                                        // and the bar text is reset. Any other pick goes to the
                                        // filter bar through setIconResultBean.
                                        val filterBean = filterMap[key]
                                        if (TextUtils.equals(filterBean?.id, id)) {
                                            filterMap.remove(key)
                                            v7_2_5_color_picture_refresh?.autoRefresh()
                                            color_filter?.resetBrandText(key)
                                        } else {
                                            color_filter?.setIconResultBean(listBean)
                                        }
                                    } else {
                                        //且是第一次添加也需要
                                        color_filter?.setIconResultBean(listBean)
                                    }
                                }
                            })
                            brandFilterView.loadFilterData(mChannelId, "", "3", "6")
                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                            brand_container?.addView(brandFilterView, layoutParams)
                        }
                    } else {
                        setFilterListData(list)
                    }
                }

                //选择或者取消选择的接口 更多的话需要跳转到另外一个页面 先存着
                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    //这个集合是存储的全部的筛选条件
                    if (TextUtils.equals(id, "all")) {
                        // id "all" clears this group's choice, and the refresh runs only if a
                        // choice existed.
                        if (!filterMap.isEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            //刷新
                            v7_2_5_color_picture_refresh?.autoRefresh()
                        }
                    } else if (TextUtils.equals(id, "more")) {
                        // id "more" opens FilterMoreActivity with the current map and changes
                        // nothing here.
                        var intent: Intent = Intent(this@MultiColorMatchSearchShoesActivity, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", pid)
                        startActivity(intent)
                    } else {
                        //刷新
                        filterMap.put(pid, MoreFiterBean(id, name))
                        // Any other id replaces this group's single entry, then refreshes.
                        v7_2_5_color_picture_refresh?.autoRefresh()
                    }
                }

                // A default is stored only where the group has no choice yet, so it never
                // overwrites a user choice, and storing it does not trigger a refresh.
                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(id, name))
                    }
                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(id, name))
                    }
                }

                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }

            })
            //初始化选项
            color_filter?.setFilterDataShoes(dataList)

            color_filter?.setChooesedFilterMap(filterMap)
        }
        v7_2_5_color_picture_refresh?.autoRefresh()
    }

    //展示筛选项列表，没有选项时关闭
    fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        // An empty option list closes the panel instead of showing nothing.
        if (list.isEmpty()) {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
        } else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            not_brand_container?.visibility = View.VISIBLE
            brand_container?.visibility = View.GONE
            // The adapter and its layout manager are set up on the first show. Later shows swap in
            // the new list and pass filterMap again, so the marks follow the current choices.
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                val lin = LinearLayoutManager(this)
                lin.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = lin
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // A tapped option closes the panel and goes to the filter bar; exceptions from
                    // either call are swallowed.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                            //设置筛选头部值的问题
                            color_filter?.setIconResultBean(bean)
                        } catch (e: Exception) {
                        }

                    }

                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Current 1-based page. It is set to 1 on refresh, raised by load-more, lowered on a failed
     * load-more, and sent to the detail screen.
     */
    var page = 1

    /**
     * The first call builds the adapter and the grid; later calls update is_power and either
     * append the list (loadMore) or replace the data.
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
            iamgeListAdapter?.setIsPoser(is_power)
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, is_power: String) {
                    // For is_power "1" or "2", the detail viewer opens with the state it needs to
                    // keep paging the same query: page, sort, colors, filters and the tapped
                    // position. Other values go to CheckPowerUtils.
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {
                        var intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 2)
                        intent.putExtra("pic_count", mPictureCount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3")
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("SORI_TYPE_new_hot", mSortType)
                        intent.putExtra("page", page)
                        intent.putExtra("color_list_for_sheos_search_match", colorList as java.io.Serializable)
                        intent.putExtra("v7_filter_id_list", filterMap as java.io.Serializable)
                        // The adapter's current items are stored in WeakDataHolder under
                        // "FolderSubject" just before the detail screen starts.
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                        startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(is_power, this@MultiColorMatchSearchShoesActivity)
                    }
                }
            })
            // Two vertical columns, with item animations off and gap handling disabled.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            v7_2_5_color_details_recy?.itemAnimator = null
            v7_2_5_color_details_recy?.setPadding(SizeUtils.dp2px(9F), 0, SizeUtils.dp2px(9F), 0)
            v7_2_5_color_details_recy?.layoutManager = layoutManager
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_2_5_color_details_recy?.adapter = iamgeListAdapter
            // Binding comes before setEmptyView, which works on the bound RecyclerView. A failure
            // in either is ignored, leaving no empty view.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_5_color_details_recy)
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Runs on every response and error, ending whichever of refresh or load-more is in progress.
     */
    override fun hideLoading() {
        v7_2_5_color_picture_refresh?.finishLoadMore()
        v7_2_5_color_picture_refresh?.finishRefresh()
    }

    /**
     * 点击滚到recyclerview 置顶部
     *
     * @param mRecyclerViewListRec
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Starts a smooth scroll to the top and, 200 ms later, jumps to position 0 if the offset
        // is still above zero, so a long list that is still scrolling ends up at the top.
        if (mRecyclerViewListRec == null) return
        if (mHandler != null) {
            mHandler.postDelayed({
                val recyY = mRecyclerViewListRec?.computeVerticalScrollOffset() ?: 0
                if (recyY > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
            }, 200)
        }
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    /**
     * Used only to post the delayed jump; handleMessage adds nothing. The no-argument constructor
     * binds it to the looper of the thread that creates the activity.
     */
    private val mHandler = object : android.os.Handler() {
        override fun handleMessage(msg: android.os.Message?) {
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            // Drops any pending delayed jump so it cannot touch the list after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * JSON shape of the list request built by getListImageFromServer, serialized by Gson; no_cache
     * takes its value from AppConfig.REQ_CACHE.
     */
    class ReqParams {
        var module = "app"
        /**
         * 控制器名
         */
        var controller: String? = ""
        /**
         * 方法名
         */
        var func: String? = ""
        /**
         * 是否禁用缓存
         */
        var no_cache = AppConfig.REQ_CACHE

        var params: Params? = null

        class Params {
            var channel: String? = ""
            var attr_jun: ArrayList<String>? = null
            var color_scheme: ArrayList<String>? = null
            /**
             * 数据类型
             */
            var data_type: String? = ""
            /**
             * 第几页
             */
            var p: String? = ""
            /**
             * 排序类型
             */
            var sort_type: String? = ""
            /**
             * 每页数量
             */
            var page_size: String? = ""
            var platform = "android"
            var color: ArrayList<String>? = null
            var column_list: ArrayList<String>? = null
            var version: String? = null

            /**
             * Each new Params reads the app version from the current user info when it is
             * constructed.
             */
            init {
                val userInfo = AppManager.getInstance().userInfo
                version = userInfo.appVersion
            }
        }


    }

}
