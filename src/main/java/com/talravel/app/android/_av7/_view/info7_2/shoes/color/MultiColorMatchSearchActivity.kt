/*
 * Shows a two-column grid of images that match a set of colors passed in through the intent, with
 * server-supplied filter groups, a "rel"/"new" sort switch, and paged loading. initView reads the
 * channel and the color list, then builds the title and a color strip, and starts both the first
 * image refresh and the filter request. Each network reply comes back through onSuccess,
 * onServerError or onNetError and is routed by tag: 100 for a refresh, 200 for filters and 300 for
 * load-more. The shared state filterMap, page, mSortType and colorList is read every time a list
 * request is built, and it is also forwarded to the editor, filter and detail screens.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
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
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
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
 * Every network call here passes this activity as the callback, so replies are told apart only by
 * the integer tag given when the request was sent.
 */
class MultiColorMatchSearchActivity : BaseActivity() , StringCallBackListener<BaseResponse> {
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Set only by a non-empty tag-100 reply from the result count. It stays "" until then, and an
     * empty refresh does not reset it. It is forwarded to the detail screen as "pic_count".
     */
    private var mPictureCount = ""

    override fun setActivityPageName(): String {
        return "服装-潘通色-多色搭配搜图"
    }

    override fun setLayout() = R.layout.v7_4_0_multi_color_match_search_img

    override fun initView() {
        // Only the left button reacts. It closes this screen.
        topbar?.setListener { view, action, extra ->
            if(action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                this@MultiColorMatchSearchActivity.finish()
            }
        }
        btn_edit?.setOnClickListener {
            // The editor opens only when at least one color arrived through the intent. Otherwise
            // a toast is shown. The current timestamp string is passed as
            // "open_time_for_color_edit".
            if (colorList.isNotEmpty()) {
                val intent = Intent(this@MultiColorMatchSearchActivity, PanTongSeDetailsEditNewActivity::class.java)
                intent.putExtra("channel",mChannelId)
                intent.putExtra("is_from_shoes_list","0")
                intent.putExtra("color_group", colorList)
                intent.putExtra("open_time_for_color_edit",""+System.currentTimeMillis())
                startActivity(intent)
            }else {
                ToastUtils.showShort("为获取到颜色哦~")
            }
        }
        v7_2_5_color_picture_refresh?.setEnableAutoLoadMore(true)
        v7_2_5_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request is sent and stepped back if the
                // load-more fails.
                page ++
                getListImageFromServer(300,"1")
            }
            // A refresh restarts from page 1, and tag 100 makes the reply replace the whole grid
            // instead of appending to it.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                getListImageFromServer(100,"1")
            }
        })
        // getStringExtra returns null when the extra is absent, so mChannelId can be null from
        // here on. It is sent as-is in every request.
        mChannelId = intent.getStringExtra("channel")
        val serializableExtra = intent.getSerializableExtra("color_group")
        if (serializableExtra != null) {
            // The cast checks only that the extra is an ArrayList. If the extra is some other
            // type, the exception is swallowed and colorList stays empty, so there is no title or
            // color strip and the edit button only shows a toast.
            try {
                colorList = serializableExtra as ArrayList<ColorBean>
                if(!colorList.isEmpty()){
                    //潘通色 多色 搭配搜图
                    setTitleText()
                }
            }catch (e: Exception){}
        }
        // dataList is still empty at this point, so this call only triggers autoRefresh, which
        // starts the first tag-100 image request. When the tag-200 filter reply succeeds, it calls
        // initFilterData again, which wires up the filter bar and refreshes a second time.
        initFilterData()
        getFilterData(mChannelId, 200, "1")
        // Opens or closes the sort panel. Before showing it, the active option ("rel" or "new") is
        // colored orange and the other gray.
        new_or_hot?.setOnClickListener {
            if (option_container_new_or_time == null) return@setOnClickListener
            if (option_container_new_or_time.visibility == View.GONE) {
                if (TextUtils.equals(mSortType,"rel")){
                    rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                    new_new?.setTextColor(Color.parseColor("#777A81"))
                }else {
                    new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                    rel_rel?.setTextColor(Color.parseColor("#777A81"))
                }
                option_container_new_or_time.visibility = View.VISIBLE
            }else {
                option_container_new_or_time.visibility = View.GONE
            }
        }
        // Picking the sort already in use only closes the panel. Picking a different one updates
        // the label and refreshes, which resets page to 1.
        rel_rel?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            if (!TextUtils.equals(mSortType,"rel")){
                mSortType = "rel"
                setNewRelIcon()
                v7_2_5_color_picture_refresh?.autoRefresh()
            }
        }
        new_new?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            if (!TextUtils.equals(mSortType,"new")){
                mSortType = "new"
                setNewRelIcon()
                v7_2_5_color_picture_refresh?.autoRefresh()
            }
        }
        // Sets the label to match the default sort, "rel", before the user touches anything.
        setNewRelIcon()
        to_top_to?.setOnClickListener{
            smoothScroolTop(this@MultiColorMatchSearchActivity.v7_2_5_color_details_recy)
        }
        // The back-to-top button appears once the scroll offset reaches one screen height. Any
        // scroll closes the sort panel. Span assignments are recomputed on every scroll, and
        // layoutManager stays null until the first list is shown, so until then that call does
        // nothing.
        v7_2_5_color_details_recy?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()){
                    to_top_to?.visibility = View.VISIBLE
                }else {
                    to_top_to?.visibility = View.GONE
                }
                if (option_container_new_or_time?.visibility == View.VISIBLE) {
                    option_container_new_or_time?.visibility = View.GONE
                }
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun setNewRelIcon(){
        if (TextUtils.equals(mSortType,"rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        }else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * The list order sets both the title order and the order of the "color" values in each list
     * request.
     */
    private var colorList = ArrayList<ColorBean>()

    /**
     * Joins the color names with "+": names Red and Blue give "Red+Blue". It also adds one view
     * per color with layout weight 1, so two colors each take half of the strip. Each call appends
     * more views, and initView calls it once.
     */
    private fun setTitleText() {
        if (colorList.isNotEmpty()) {
            val size = colorList.size
            var colorStr = ""
            for (i in 0  until size){
                val bean = colorList[i]
                if(i != (colorList.size -1)){
                    colorStr += bean.color_rgb_name + "+"
                }else {
                    colorStr += bean.color_rgb_name
                }
                val view = View(this)
                // A null or unparsable hex falls back to "#00ff00". A hex without a leading "#" gets one added
                // so Color.parseColor accepts it.
                try {
                    if ((bean.color_rgb_hex ?: "#00ff00").startsWith("#")) {
                        view.setBackgroundColor(Color.parseColor(bean.color_rgb_hex ?: "#00ff00"))
                    }else {
                        view.setBackgroundColor(Color.parseColor("#"+bean.color_rgb_hex))
                    }
                } catch (e: IllegalArgumentException) {
                    view.setBackgroundColor(Color.parseColor("#00ff00"))
                }
                val params = LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1f)
                color_container_bg?.addView(view,params)
            }
            topbar?.tvCenter?.text = ""+colorStr
        }
    }
    private var mChannelId :String? = ""
    /**
     * Maps each filter group key (pid) to the option chosen in it. The same map object is handed
     * to color_filter and filterAdapter, and it is put into the intents for FilterMoreActivity and
     * the detail screen.
     */
    private var filterMap = HashMap<String,MoreFiterBean>()
    /**
     * Records default options that were flagged as deletable, keyed by group pid.
     */
    private var canBeDeleted = HashMap<String,MoreFiterBean>()
    /**
     * Requests the filter groups using the domain ReqParams class, not the nested one below:
     * controller "Color", func "getAttrList", is_pantone "1". The reply is parsed as
     * ColorAnalysisFilterBean and returned with the given tag, which is 200 from initView.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String){
        val reqParams = com.talravel.app.android._av7.domain.ReqParams()
        reqParams.params = com.talravel.app.android._av7.domain.ReqParams.Params()
        reqParams.controller = "Color"
        reqParams.params?.is_pantone = "1"
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        val gson = Gson()
        val strEntity = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val projectList = service.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, projectList, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }
    /**
     * Holds the filter groups from the last non-empty tag-200 reply. An empty reply leaves the
     * earlier contents in place.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * A failed load-more steps page back, so the next load-more asks for the same page again. A
     * failed refresh only shows the toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 300 && page > 1) page--
        ToastUtils.showShort(desc+"")
    }

    /**
     * A refresh error (100) clears the grid, which makes the empty view show. A filter error (200)
     * is ignored and the existing filters stay. A load-more error (300) steps page back, as in
     * onNetError.
     */
    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        when(tag){
            100 -> {
                ToastUtils.showShort(desc+"")
                setColumnListAdater(ArrayList(),false)
            }
            200 -> {

            }
            300 -> {
                if (page > 1) page--
                ToastUtils.showShort(desc+"")
            }
        }
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }

    /**
     * Each cast relies on the tag-to-type pairing set when the request was sent: 200 is
     * ColorAnalysisFilterBean, and 100 and 300 are InfomationImageListBean. A null entity matches
     * no branch, and only the loading indicators are stopped.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when(entity?.tag){
            200 -> {
                (entity as ColorAnalysisFilterBean).let {
                    if (it.result != null && it.result.size  > 0) {
                        dataList.clear()
                        dataList.addAll(it.result)
                        initFilterData()
                    }
                }
            }
            // A refresh with results replaces the grid and records the total count. An empty
            // refresh also clears the grid.
            100 -> {
                (entity as InfomationImageListBean).let {
                    if (it.result != null && it.result.list != null && it.result.list.size > 0) {
                        setColumnListAdater(it.result.list, false)
                        mPictureCount = it.result.count
                    }else {
                        setColumnListAdater(ArrayList(), false)
                    }
                }
            }
            // Load-more results are appended. An empty page leaves the grid as it is and shows a
            // "no more data" toast.
            300 -> {
                (entity as InfomationImageListBean).let {
                    if (it.result != null && it.result.list != null && it.result.list.size > 0) {
                        setColumnListAdater(it.result.list, true)
                    }else {
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                }
            }
        }
    }

    /**
     * The 1-based page sent as "p". onRefresh resets it, onLoadMore raises it, a failed load-more
     * lowers it, and it is passed to the detail screen.
     */
    private var page: Int = 1
    /**
     * Either "rel" or "new". Sent as sort_type and passed to the detail screen.
     */
    private var mSortType: String = "rel"
    /**
     * While this is empty, the permission checks use column "0".
     */
    private var mColumnId =""
    /**
     * Builds the list request with data_type "3", 20 items per page, the current page and sort,
     * and the color_rgb_number of each color, with null sent as "". Filters are split by key: key
     * "2" goes to column_list, every other key goes to attr_jun. For example, {"2"→"15", "6"→"88"}
     * gives column_list ["15"] and attr_jun ["88"]. A list with no entries is left unset. The
     * reply comes back with the given tag.
     */
    private fun getListImageFromServer(tag: Int, msg: String){
        val reqParams = ReqParams()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mChannelId
        reqParams.params?.data_type = 3.toString()
        reqParams.params?.p = page.toString()
        reqParams.params?.page_size = "20"
        reqParams.params?.sort_type = mSortType
        val colorJunStrList = ArrayList<String>()
        if (colorList.isNotEmpty()) {
            colorList.forEach {
                colorJunStrList.add(it?.color_rgb_number?:"")
            }
        }
        reqParams.params?.color = colorJunStrList
        val attrJunArray = ArrayList<String>()
        val columnIdList = ArrayList<String>()
        if (filterMap.isNotEmpty()) {
            for (mutableEntry in filterMap) {
                if (TextUtils.equals("2",mutableEntry.key)) {
                    columnIdList.add(mutableEntry.value.id?:"")
                } else {
                    attrJunArray.add(mutableEntry.value.id?:"")
                }
            }
            if (columnIdList.isNotEmpty()) {
                reqParams.params?.column_list = columnIdList
            }
        }
        if (attrJunArray.isNotEmpty()) {
            reqParams.params?.attr_jun = attrJunArray
        }

        val gson = Gson()
        val strEntity = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val projectList = service.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(this, projectList, InfomationImageListBean::class.java, tag, "1", this)
    }
    /**
     * When filter groups exist, this wires the filter bar's callbacks and hands it the groups
     * together with the shared filterMap. In every case it ends by triggering a refresh of the
     * image list.
     */
    private fun initFilterData() {
        if (dataList.isNotEmpty()) {
            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                // Tag "6" opens the brand panel. The brand view is created and loaded only the
                // first time, which the childCount check ensures. Any other tag shows the clicked
                // group's options in the dropdown list.
                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    if (TextUtils.equals(tag, "6")) {//品牌
                        color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
                        not_brand_container?.visibility = View.GONE
                        brand_container?.visibility = View.VISIBLE
                        if (brand_container?.childCount ?: 0 <= 0) {
                            val view = ShoesMoreBrandFilterView(this@MultiColorMatchSearchActivity)
                            view.setOnOptionSelectedListener(object :
                                    ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                // Picking the brand that is already selected under the same key
                                // removes it, then refreshes and resets the brand text. Any other
                                // pick is passed on to color_filter.
                                override fun onOptionSelected(name: String, id: String, key: String) {
                                    PrintlnUtils.pringLog("" + TAG_NM + "onOptionSelected  " + name + "  " + id + "  " + key)
                                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                                    val listBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    listBean.id = id
                                    listBean.pid = key
                                    listBean.name = name
                                    if (filterMap != null && filterMap.isNotEmpty() && filterMap.containsKey(key)) {
                                        val moreFiterBean = filterMap.get(key)
                                        if (TextUtils.equals(moreFiterBean?.id, id)) {
                                            filterMap.remove(key)
                                            v7_2_5_color_picture_refresh?.autoRefresh()
                                            color_filter?.resetBrandText(key)
                                        } else {
                                            color_filter?.setIconResultBean(listBean)
                                        }
                                    } else {
                                        color_filter?.setIconResultBean(listBean)
                                    }
                                }
                            })
                            view.loadFilterData(mChannelId, "", "3", "6")
                            brand_container?.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        }
                    } else {
                        setFilterListData(list)
                    }
                }

                // "all" clears that group's choice and refreshes, but only when a choice existed.
                // "more" opens FilterMoreActivity with the current map and the group pid. Any
                // other id stores or replaces the group's choice and refreshes.
                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    if (TextUtils.equals(id, "all")) {
                        if (filterMap != null && filterMap.isNotEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            v7_2_5_color_picture_refresh?.autoRefresh()
                        }
                    } else if (TextUtils.equals(id, "more")) {
                        val intent = Intent(this@MultiColorMatchSearchActivity, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", pid)
                        startActivity(intent)
                    } else {
                        filterMap.put(pid, MoreFiterBean(id, name))
                        v7_2_5_color_picture_refresh?.autoRefresh()
                    }

                }

                // A default is added only when the group has no choice yet, so it never overwrites
                // a user choice. This callback does not trigger a refresh.
                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(id, name))
                    }
                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(id, name))
                    }
                }

                // Hides the dropdown container, which holds both the option list and the brand
                // panel.
                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }
            })
            color_filter?.setFilterData(dataList)
            color_filter?.setChooesedFilterMap(filterMap)
        }
        v7_2_5_color_picture_refresh?.autoRefresh()
    }
    /**
     * An empty option list hides the dropdown. The adapter is built on the first call and shares
     * filterMap. Later calls only update its map and data. The parameter hides the dataList field.
     */
    private fun setFilterListData(dataList: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>){
        if (dataList.isEmpty()) {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
        }else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            not_brand_container?.visibility = View.VISIBLE
            brand_container?.visibility =View.GONE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, dataList)
                filterAdapter?.setFilterMap(filterMap)
                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = layoutManager
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                // Tapping an option closes the dropdown and forwards the option to the filter bar.
                // Any exception from the filter bar is swallowed.
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                            color_filter?.setIconResultBean(bean)
                        } catch (e: Exception) {}
                    }
                })
            }else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(dataList)
            }
        }
    }
    /**
     * With loadMore true the items are appended; otherwise they replace the grid. The image
     * permission is refreshed on every call. The first call also builds the adapter and the grid:
     * 2 columns, no item animator, 9 dp side padding, GAP_HANDLING_NONE, and an empty view for "no
     * data".
     */
    fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean){
        if (iamgeListAdapter != null) {
            if (TextUtils.isEmpty(mColumnId)) {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }else {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,mColumnId))
            }
            if(loadMore){
                iamgeListAdapter?.addData(list)
            }else {
                iamgeListAdapter?.setNewData(list)
            }
        }else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            if (TextUtils.isEmpty(mColumnId)) {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }else {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,mColumnId))
            }
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object: InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                // When the permission check returns a message, it is shown and nothing opens.
                // Otherwise the sort, page, colors and filters go to the detail screen, and the
                // adapter's current items are stored in WeakDataHolder under "FolderSubject" for
                // it to read.
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) return
                    var error_msg_tip = ""
                    if (TextUtils.isEmpty(mColumnId)) {
                        error_msg_tip = CheckPowerUtils.check72RightNow(this@MultiColorMatchSearchActivity, mChannelId,"0")
                    }else {
                        error_msg_tip = CheckPowerUtils.check72RightNow(this@MultiColorMatchSearchActivity, mChannelId,mColumnId)
                    }
                    if (!TextUtils.isEmpty(error_msg_tip)) {
                        ToastUtils.showShort(error_msg_tip)
                        return
                    }
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 19)
                    intent.putExtra("pic_count",mPictureCount)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7","3")
                    intent.putExtra("channel",mChannelId)
                    intent.putExtra("SORI_TYPE_new_hot",mSortType)
                    intent.putExtra("page", page)
                    intent.putExtra("color_list_for_sheos_search_match", colorList)
                    intent.putExtra("filter_map", filterMap)
                    intent.putExtra("pic_count",mPictureCount)
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    startActivity(intent)
                }
            })
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            v7_2_5_color_details_recy?.itemAnimator=null
            v7_2_5_color_details_recy?.setPadding(SizeUtils.dp2px(9f),0, SizeUtils.dp2px(9f),0)
            v7_2_5_color_details_recy?.layoutManager = layoutManager
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_2_5_color_details_recy?.adapter = iamgeListAdapter
            // Errors while binding the adapter or setting its empty view are swallowed, and the
            // grid stays set up as above.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_5_color_details_recy)
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e: Exception){}
        }
    }

    /**
     * Each reply path calls this. It stops both the refresh and the load-more indicators,
     * whichever one is running.
     */
    override fun hideLoading() {
        v7_2_5_color_picture_refresh?.finishLoadMore()
        v7_2_5_color_picture_refresh?.finishRefresh()
    }
    /**
     * Used only to post the delayed step in smoothScroolTop.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }
    /**
     * Starts a smooth scroll to the top. After 200 ms, if the list is still not at offset 0, it
     * jumps straight to position 0.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if(mRecyclerViewListRec == null)return
        mHandler.postDelayed({
            if(mRecyclerViewListRec.computeVerticalScrollOffset() >0){
                mRecyclerViewListRec.scrollToPosition(0)
            }
        },200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    /**
     * Clears the pending scroll step so it cannot run after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The JSON body for list requests. Gson uses the field names as keys and by default leaves out
     * null fields, so unset attr_jun, color_scheme or column_list are not sent.
     */
    class ReqParams {
        var module: String = "app"
        var controller: String?= ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null

        class Params {
            var channel: String? = ""
            var data_type: String?= ""
            var attr_jun: ArrayList<String>? = null//搜索条件组
            var color_scheme: ArrayList<String>? = null//配色方案
            var color: ArrayList<String>? = null//搜索颜色
            var sort_type: String? = ""//排序方式：new 最新 rel 相关/默认
            var p: String? = ""//	当前页码
            var page_size: String? = ""//당 페이지 갯수
            var platform: String = "android"
            var column_list: ArrayList<String>? = null
            /**
             * Read from the current user info each time Params is constructed, so every request
             * carries the app version.
             */
            var version: String?
            init {
                version = AppManager.getInstance().userInfo.appVersion
            }
        }
    }
}
