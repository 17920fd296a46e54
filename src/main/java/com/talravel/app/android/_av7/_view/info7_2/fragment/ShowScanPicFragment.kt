/*
 * Shows a channel's images in a two-column staggered grid with pull-to-refresh and paging,
 * narrowed by a filter bar whose choices are kept in filterMap. Setup first asks the server for
 * the filter groups (tag 100). When they arrive, setFilterData fills the bar, applies any show
 * passed in through the arguments and starts an automatic refresh, which requests page 1 (tag
 * 300); loading more requests the next page (tag 200). Every reply comes back through onSuccess,
 * onNetError or onServerError and is routed by its tag. Filter choices travel as EventBus messages
 * that this fragment also receives: scanModeMessage merges them into filterMap and triggers a
 * refresh, and getListImageFromServer turns filterMap into request parameters.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_2_6_fragment_show_scan_analsic_layout_pic.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Subclasses can change the list kind through setListType and react to subject, video and login
 * events by overriding the open hooks. The fragment is itself the callback for both of its network
 * requests.
 */
@Suppress("DEPRECATION")
open class ShowScanPicFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Sent as data_type with both the filter-group request and the list request, and also passed
     * to FilterMoreActivity. It is set by setListType, which initView calls.
     */
    protected var mListType: String? = null
    private var filterAdapter: FilterSelectionAdapter? = null
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    /**
     * Colour scheme carried by the last filter-change event. It is sent as color_scheme when not
     * empty and is also passed on to the detail screen.
     */
    private var mColorScheme = ""
    var tagIdShow = "0";
    /**
     * Only used for the delayed check in smoothScroolTop; it handles no messages of its own.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }
    /**
     * Column from the arguments. It is the single default entry of column_list unless filterMap
     * holds a choice under key "2".
     */
    private var mColumn: String? = ""
    /**
     * Together with mShowParentId and mShowName, this is a preselection from the arguments. When
     * all three are non-empty, setFilterData stores it in filterMap under the parent id.
     */
    open var mShoWScanId: String? = ""
    private var mShowParentId: String? = ""
    private var mShowName: String? = ""
    open var mChannel: String? = ""
    /**
     * Keys are filter group ids (pid) and values are the chosen options. getListImageFromServer
     * turns these into column_list, attr_jun and ai_style_piclist.
     */
    open var filterMap: java.util.HashMap<String, MoreFiterBean> = java.util.HashMap()//存放筛选类型。。。。。。。。
    /**
     * Default options that the filter bar reported as deletable, keyed by group id. They are put
     * back into filterMap whenever a "color_analysis_filter_more_six" message arrives.
     */
    open var canBeDeleted: java.util.HashMap<String, MoreFiterBean> = java.util.HashMap()//可以被删除的 筛选类型。。。。。。
    /**
     * Page sent as p. It is reset to 1 on refresh, raised on load more, and lowered again when a
     * load-more request (tag 200) fails, so the next attempt asks for the same page.
     */
    open var page = 1
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Filter groups from the last non-empty tag 100 reply. The filter-change handler only applies
     * keys that match one of these ids.
     */
    private var mFilterDataResult = ArrayList<ColorAnalysisFilterBean.ResultBean>()

    override fun setLayout(): Int {
        return R.layout.v7_2_6_fragment_show_scan_analsic_layout_pic
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initView() {
        mChannel = arguments?.getString("channel")
        mShoWScanId = arguments?.getString("show_scan_id_for_details")
        mColumn = arguments?.getString("column")
        mShowName = arguments?.getString("SHOW_SCAN_NAME_chin")
        mShowParentId = arguments?.getString("show_scan_id_parent_id")
        // Runs after the arguments are read, so an override can use them.
        setListType()
    }

    open fun setListType() {
        mListType = 3.toString()
    }

    override fun initKtListener() {
        super.initKtListener()
        //获取筛选类型
        getFilterData(mChannel, 100, "1")
        //刷新控件
        this.v7_2_6_refresh_?.run {
            // Refresh and load-more differ only in the tag. onSuccess uses that tag to choose
            // between replacing the list and appending to it.
            this.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) { //刷新监听
                    page = 1
                    getListImageFromServer(300, "1")
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {//加载监听
                    page += 1
                    getListImageFromServer(200, "1")
                }
            })
        }
        this.tag_recycler_list?.run {
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The to-top button appears once the list has scrolled at least one screen
                    // height.
                    if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                        this@ShowScanPicFragment.to_top?.visibility = View.VISIBLE
                    } else {
                        this@ShowScanPicFragment.to_top?.visibility = View.GONE
                    }
                }
            })
        }
        //回到顶部
        this.to_top?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ShowScanPicFragment.run {
                    smoothScroolTop(tag_recycler_list)
                }
            }
        })
        //隐藏列表
        this.color_anylysis_empty?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ShowScanPicFragment.run {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }
            }

        })
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    /**
     * Starts a smooth scroll to the top. 200 ms later it jumps straight to position 0 if the list
     * still has a positive offset. Because offset starts at -1, a null list never jumps.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        mHandler.postDelayed({
            var offset = -1
            mRecyclerViewListRec?.run {
                offset = computeVerticalScrollOffset()
            }
            if (offset > 0) {
                mRecyclerViewListRec?.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    /***
     * 获取筛选类型
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        //获取频道，栏目，发送请求
        val reqParams = ReqParams()
        // Asks the Show controller's getAttrList for the channel's filter groups. ProxyRetrefit
        // parses the reply as ColorAnalysisFilterBean and calls back this fragment with the given
        // tag, which initKtListener sets to 100.
        reqParams.controller = "Show"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAttrList"
        reqParams.params?.channel = channelId
        reqParams.params?.data_type = mListType
        val gson = Gson()
        val bodyJsons = gson.toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJsons)
        val call: Call<String> = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * Routes each reply by the tag given to its request: 100 fills the filter bar, 300 replaces
     * the grid and 200 appends to it. A list reply with no items leaves the grid as it is. Every
     * reply first ends the refresh and load-more animations through hideLoading.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        val tag: Int? = entity?.tag
        if (tag == 100) {//筛选类型 列表刷新
            val entity = entity as ColorAnalysisFilterBean
            val filterDate: ArrayList<ColorAnalysisFilterBean.ResultBean>? = entity.result
            if (filterDate != null) {
                setFilterData(filterDate)
            }
        } else if (tag == 300 || tag == 200) {
            val entity = entity as InfomationImageListBean
            val mListDate = entity.result?.list
            if (entity != null && entity.result != null && mListDate != null && mListDate.size > 0) {
                setRecyclerListData(mListDate, tag == 200)
            }
        }
    }
    /**
     * 设置大列表
     */
    open fun setRecyclerListData(mListDate: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean) {
        PrintlnUtils.pringLog("加载--图片")
        // Once the adapter exists, later calls only re-apply the image right and then replace or
        // append the data. The grid setup below runs only on the first call.
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.run {
                this.setImageRight(CheckPowerUtils.check72Right(mChannel, "0"))
            }
            if (isLoadMore) {
                iamgeListAdapter?.addData(mListDate)
            } else {
                iamgeListAdapter?.setNewData(mListDate)
            }
            return
        }
        // The first call builds the adapter from whatever list it is given, including the empty
        // list that onServerError passes.
        iamgeListAdapter = InfomationImageStyleAdapterV7(mListDate)
        iamgeListAdapter?.run {
            this.setImageRight(CheckPowerUtils.check72Right(mChannel, "0"))
        }
        iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
            override fun onEnteryDetails(position: Int) {
                if (iamgeListAdapter == null) {
                    return
                }
                //跳转到详情
                val check72Right = CheckPowerUtils.check72RightNow(getKtContext(), mChannel, "0")
                if (!TextUtils.isEmpty(check72Right)) {
                    ToastUtils.showShort(check72Right)
                    return
                }
                val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                intent.putExtra("detail_type", 12)
                intent.putExtra("position", position)
                intent.putExtra("data_type_v7", 3)
                intent.putExtra("channel", mChannel)
                intent.putExtra("column", mColumn + "")
                intent.putExtra("color_scheme", mColorScheme)
                intent.putExtra("page", page)
                intent.putExtra("filter_map", filterMap)
                // The detail screen receives the current adapter list through WeakDataHolder under
                // "FolderSubject" rather than through the intent, alongside the page and
                // filter_map extras.
                WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                mContext!!.startActivity(intent)
            }
        })
        // Sets up two vertical columns. GAP_HANDLING_NONE keeps the layout manager from moving
        // items between columns to fill gaps, and itemAnimator is cleared before the adapter is
        // attached.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        tag_recycler_list?.itemAnimator = null
        tag_recycler_list?.layoutManager = layoutManager
        tag_recycler_list?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
        layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        tag_recycler_list?.adapter = iamgeListAdapter
        // Binding hands the adapter its RecyclerView, which setEmptyView with a layout id relies
        // on, so binding comes first.
        iamgeListAdapter?.bindToRecyclerView(tag_recycler_list)
        try {
            iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
        } catch (e: Exception) {
        }
    }

    /**
     * Handles EventBus messages on the main thread, chosen by messageType. These are filter
     * results, filter changes (including those this fragment posts itself through setRefreshMsg),
     * favourite status updates and login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_six")) {
            val filterList = bean.filterList
            // An empty list resets filterMap to the deletable defaults alone. A non-empty list
            // rebuilds filterMap from each item's leftKey, id and name, then adds deletable
            // defaults for groups the list does not cover. Either way the bar icons are updated
            // and a change event is posted, which returns to the branch below.
            if (filterList.isNullOrEmpty()) {
                filterMap.run {
                    this.clear()
                    if (!canBeDeleted.isEmpty()) {
                        this.putAll(canBeDeleted)
                    }
                }
                //普通
                filter_root_container?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap)
            } else {
                //刷新
                filterMap.run {
                    this.clear()
                    for (item in filterList) {
                        filterMap.put(item.leftKey, MoreFiterBean(item.id, item.name))
                    }
                    if (!canBeDeleted.isEmpty()) {
                        for (key in canBeDeleted.entries) {
                            if (!filterMap.containsKey(key.key)) {
                                filterMap.put(key.key, MoreFiterBean(key.value.id, key.value.name))
                            }
                        }
                    }
                }

                filter_root_container?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap)
            }

        } else if (TextUtils.equals(bean.messageType, "on_show_scan_fitler_changed_refresh")) {
            // Merges the posted map into filterMap, counting hsChangeNum down for each entry
            // already present with the same id. A refresh runs when something changed or when
            // every entry was already present. For example, a single entry "5"→"a" already in
            // filterMap takes hsChangeNum from 1 to 0 and refreshes. An empty map starts at 0 and
            // refreshes. An entry whose key is not a group id changes nothing and keeps the count
            // above 0.
            val filterListMap: java.util.HashMap<String, MoreFiterBean> = bean.filterListMap
            mColorScheme = bean.colorScheme
            var hsChangeNum = filterListMap.size
            var isRever = false
            for (entry in filterListMap.entries) {
                PrintlnUtils.pringLog("ai_style_piclist--->001   " + entry.value.ai_style_piclist)
                for (result in mFilterDataResult) {
                    // A key only counts when it names one of the loaded filter groups.
                    if (TextUtils.equals(entry.key, result.id)) {
                        if (filterMap.containsKey(entry.key)) {
                            val item = filterMap[entry.key]
                            if (TextUtils.equals(item?.id, entry.value.id)) {//相同跳过
                                hsChangeNum--
                                continue
                            } else {
                                filterMap.put(entry.key, entry.value)
                            }

                        } else {
                            filterMap.put(entry.key, entry.value)
                        }
                        isRever = true
                    }
                }
            }
            if (isRever || hsChangeNum == 0) {
                // autoRefresh goes through onRefresh, so page 1 is requested with the updated
                // filterMap.
                this.v7_2_6_refresh_?.autoRefresh()
                this.filter_root_container?.setFilterDataIcon(filterMap)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            //收藏状态
            val message = bean.message
            val desc = bean.desc
            if (!TextUtils.isEmpty(message)) {
                iamgeListAdapter?.upDateItemStatus(message, desc)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_iamge_fav_status_list")) {
            //收藏状态 images
            val idList = bean.idList
            if (idList.isNullOrEmpty()) {
                return
            }
            for (item in idList) {
                iamgeListAdapter?.upDateItemStatus(item, "0")
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
            //收藏状态  套图
            val message = bean.message
            val desc = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     $message    $desc")
            if (!TextUtils.isEmpty(message)) {
               refreshSubjectItemStatus(message, desc)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_video_fav_status")) {
            //收藏状态 视频
            val message = bean.message
            val desc = bean.desc
            if (!TextUtils.isEmpty(message)) {
                refreshVideoItemStatus(message, desc)
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
           // refreshAdapter re-applies the image right from CheckPowerUtils to the existing
           // adapter.
           refreshAdapter()
        }
    }



    /**
     * Empty hooks for subclasses. This class only updates image favourites itself.
     */
    open fun refreshSubjectItemStatus(message: String?, desc: String?) {}

    open fun refreshVideoItemStatus(message: String?, desc: String?) {}

    open fun refreshAdapter() {
        iamgeListAdapter?.run {
            this.setImageRight(CheckPowerUtils.check72Right(mChannel, "0"))
        }
    }

    /**
     * Undoes the page increment of a failed load-more, then shows the error text as a toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page -= 1
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page -= 1
        // A failed refresh clears the grid, or builds it empty if it was never built.
        if (tag == 300) {
            setRecyclerListData(ArrayList(), false)
        }
    }

    /**
     * Ends both animations, whichever request finished.
     */
    override fun hideLoading() {
        super.hideLoading()
        this.v7_2_6_refresh_?.finishRefresh()
        this.v7_2_6_refresh_?.finishLoadMore()
    }

    /**
     * 设置筛选类型
     */
    fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        // An empty result hides the filter bar and leaves mFilterDataResult unchanged. The list
        // still loads, with the passed-in show.
        if (result.isEmpty()) {
            this.filter_root_container?.visibility = View.GONE
            if (!TextUtils.isEmpty(mShowParentId) && !TextUtils.isEmpty(mShowName) && !TextUtils.isEmpty(mShoWScanId)) {
                filterMap.put(mShowParentId ?: "", MoreFiterBean(mShoWScanId ?: "", mShowName))
            }
            this.v7_2_6_refresh_?.autoRefresh()
            return
        }
        mFilterDataResult = result
        PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")
        this.filter_root_container?.visibility = View.VISIBLE
        // The bar calls back for default options, user choices, closing, and group clicks that
        // open the small option list.
        this.filter_root_container?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
            override fun closeFilterView() {
                this@ShowScanPicFragment.run {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }
            }

            // A default never overwrites a choice already in filterMap. Deletable defaults are
            // also remembered in canBeDeleted.
            override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                if (isCanBeDelete) {
                    canBeDeleted.put(pid, MoreFiterBean(id, name))
                }
                if (!filterMap.containsKey(pid)) {
                    filterMap.put(pid, MoreFiterBean(id, name))
                }
            }

            override fun onOptionChooesed(pid: String, id: String, name: String) {
                // Choosing "all" removes that group's choice from filterMap itself and posts the
                // map. Nothing is posted if the group had no choice.
                if (TextUtils.equals(id, "all")) {
                    if (!(filterMap.isEmpty())) {
                        if (filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            setRefreshMsg(filterMap)
                            PrintlnUtils.pringLog("setRefreshMsg---> 33")
                        }
                    }
                    PrintlnUtils.pringLog("setRefreshMsg---> 44")
                } else if (TextUtils.equals(id, "more")) {
                    // Opens FilterMoreActivity with the current choices, channel, group id and
                    // list type.
                    val intent = Intent(getKtContext(), FilterMoreActivity::class.java)
                    intent.putExtra("filter_map", filterMap)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("pid", pid)
                    intent.putExtra("data_type_v7", mListType)
                    intent.putExtra("from_type", 9)
                    startActivity(intent)
                } else {
                    // Other choices leave filterMap unchanged here. A copy holding the new choice
                    // is posted instead, and the change handler merges it into filterMap before
                    // refreshing.
                    PrintlnUtils.pringLog("setRefreshMsg---> 22")
                    val duplicateMap = HashMap<String, MoreFiterBean>()
                    duplicateMap.putAll(filterMap)
                    duplicateMap.put(pid, MoreFiterBean(id, name))
                    setRefreshMsg(duplicateMap)
                }
            }

            override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                setFilterListData(list)
            }
        })
        PrintlnUtils.pringLog("setFilterData-->showScan " + mShoWScanId + "  " + mShoWScanId + "   " + mShowName)
        this.filter_root_container?.setFilterData(result)
        //接收上个页面的数据
        if (!TextUtils.isEmpty(mShowParentId) && !TextUtils.isEmpty(mShowName) && !TextUtils.isEmpty(mShoWScanId)) {
            // The preselected show is added after the bar has received its groups, and is then
            // marked as chosen in the bar.
            filterMap.put(mShowParentId ?: "", MoreFiterBean(mShoWScanId ?: "", mShowName))
            this.filter_root_container?.setChooesedFilterMap(filterMap)

        }
        // Loads page 1 through onRefresh with whatever filterMap holds at this point.
        this.v7_2_6_refresh_?.autoRefresh()
    }

    //小列表
    private fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        // Hides the small option list when a group has no options. The adapter is built on the
        // first call; later calls only pass it the current filterMap and the new data.
        if (list.isNullOrEmpty()) {
            this.color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            return
        }
        this.color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
        if (filterAdapter == null) {
            filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
            filterAdapter?.setFilterMap(filterMap)
            val manager = LinearLayoutManager(getKtContext())
            manager.orientation = LinearLayoutManager.VERTICAL
            this.color_anylysis_v7_2_5_recy?.run {
                this.layoutManager = manager
                this.adapter = filterAdapter
            }
            filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                // Picking an option hides the small list and hands the option to the filter bar.
                override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                   try{
                       this@ShowScanPicFragment.run {
                           color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                           filter_root_container?.setIconResultBean(bean)
                       }
                   }catch (e:Exception){

                   }
                }

            })
            return
        }
        filterAdapter?.setFilterMap(filterMap)
        filterAdapter?.setNewData(list)
    }

    /**
     * 获取列表数据
     */
    private fun getListImageFromServer(tag: Int, msg: String) {
        //获取频道，栏目，发送请求
        val reqParams = ReqParams()
        // Requests 20 items of the current page from ListData7D2/getList. By default column_list
        // holds only mColumn. Choices under key "2" replace it, and all other choices go to
        // attr_jun. For example, filterMap {"2"→"7", "9"→"x"} sends column_list ["7"] and attr_jun
        // ["x"].
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mChannel
        reqParams.params?.data_type = mListType
        reqParams.params?.p = page.toString()
        reqParams.params?.page_size = "20"
        reqParams.params?.column = mColumn
        val columnList = ArrayList<String>()
        columnList.add(mColumn ?: "")
        reqParams.params?.column_list = columnList
        if (!TextUtils.isEmpty(mColorScheme)) {//颜色
            reqParams.params?.color_scheme = mColorScheme
        }
        val styleList = ArrayList<String>()
        if (!(filterMap.isEmpty())) {
            val columnList = ArrayList<String>()
            for (key in filterMap.entries){
                if (TextUtils.equals(key.key, "2")){
                    val item = key.value.id?:""
                    columnList.add(item)
                }else{
                    val item = key.value.id?:""
                    styleList.add(item)
                }
            }
            if (!columnList.isEmpty()){
                reqParams.params?.column_list = columnList
            }
        }
        // ai_style_piclist takes the first non-empty value met while iterating filterMap. HashMap
        // order is unspecified, so when several entries have one, any of them may be sent.
        for (key in filterMap.entries){
            val ai_style_piclist = key.value.ai_style_piclist
            PrintlnUtils.pringLog("ai_style_piclist--->$ai_style_piclist")
            if (TextUtils.isEmpty(ai_style_piclist)){
                continue
            }
            reqParams.params?.ai_style_piclist = key.value.ai_style_piclist
            break
        }
        if (!styleList.isEmpty()){
            reqParams.params?.attr_jun = styleList
        }



        val gson = Gson()
        val bodyJsons = gson.toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJsons)
        // Uses the same transport as getFilterData but parses the reply as
        // InfomationImageListBean. Tag 300 or 200 tells onSuccess whether to replace or append.
        val call: Call<String> = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(getKtContext(), call, InfomationImageListBean::class.java, tag, msg, this)

    }

    /**
     * Item decoration that adds 12 dp above every item except the one at layout position 0.
     */
    open class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            if (position == 0) {
                outRect.top = SizeUtils.dp2px(0f)
            } else {
                outRect.top = SizeUtils.dp2px(12f)
            }
        }
    }

    /**
     * 给秀场页面发广播，通知刷新
     */
    private fun setRefreshMsg(filterMapbBack: java.util.HashMap<String, MoreFiterBean>) {
        // Posts a filter-change event through EventBus carrying the given map and mColorScheme.
        // scanModeMessage in this fragment also receives it and applies it.
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "on_show_scan_fitler_changed_refresh"
        messageBean.message = "1"
        messageBean.colorScheme = mColorScheme
        messageBean.filterListMap = filterMapbBack
        EventBus.getDefault().post(messageBean)
    }

}
