/*
 * Shows the results of an image search in a two-column staggered grid, with pull-to-refresh and
 * load-more. On start it reads a cached JSON of followed tags, keeps the child tags that belong to
 * the current channel, shuffles them, and puts them in front of every replaced page as one entry
 * with list_type 3. Refresh and load-more build a JSON request from the channel, page, sort type
 * and image file name. The request goes to one of two endpoints, chosen by the clothes flag.
 * Responses return through onSuccess under tag 100 (refresh) or tag 200 (load more), and
 * setRecyclerListData then creates, replaces or extends the matching adapter. Changing the sort
 * order, calling updateSearchResult or initSearchResult, or a login event starts a new refresh.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterShoesV73
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterV73
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesAllFollowBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import kotlinx.android.synthetic.main.v7_3_search_result_info_fragment_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 以图搜图的结果列表页
 */
class SearchResultInfoActivity73 : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Adapter for clothes results. Only one of adapter and adapteShoes is kept, because building
     * either one sets the other to null.
     */
    private var adapter: SearchResultAdapterV73? = null
    /**
     * Adapter for shoes and bags results. It is built on the first response whose clothes flag is
     * false.
     */
    private var adapteShoes: SearchResultAdapterShoesV73? = null
    private var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * Tags collected once in initKtListener. Collection stops once the list holds more than 35
     * entries, so it holds at most 36.
     */
    private var mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = ArrayList()
    /**
     * Total count from the last refresh that returned results. It is passed to the shoes detail
     * screen as pic_count, and an empty refresh leaves the previous value in place.
     */
    private var mCount: String? = ""


    override fun setActivityPageName(): String {
        // mFromClothes starts as true but is overwritten in initKtListener from the intent extra,
        // which defaults to false.
        return if (mFromClothes == true) {
            "服装-以图搜图—结果列表"
        } else {
            "鞋包-以图搜图—结果列表"
        }
    }

    override fun initView() {
        // Runs first so the intent extras and the refresh listener are in place before the rest of
        // the view setup.
        initKtListener()
        titlebar?.visibility = View.VISIBLE
        titlebar?.centerTextView?.text = "搜图结果"
        titlebar.setListener { _, action, _ ->
            when (action) {
                // 左侧返回按钮
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    finish()
                }
            }
        }

        // Toggles the sort dropdown. When it opens, the current sort option is drawn in the
        // highlight colour and the other option in grey.
        new_or_hot?.setOnClickListener {
            val optionContainer = findViewById<LinearLayout>(R.id.option_container_new_or_time)
            if (optionContainer != null && optionContainer.visibility == View.VISIBLE) {
                optionContainer.visibility = View.GONE
            } else {
                optionContainer?.visibility = View.VISIBLE
                if (TextUtils.equals(mSortType, "rel")) {
                    rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                    new_new?.setTextColor(Color.parseColor("#777A81"))
                } else {
                    new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                    rel_rel?.setTextColor(Color.parseColor("#777A81"))
                }
            }
        }

        to_top?.setOnClickListener {
            smoothScroolTop(recyclerView)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerViews: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button shows once the list has scrolled at least one screen
                // height. Any scroll also closes the sort dropdown.
                if (recyclerViews.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top?.visibility = View.VISIBLE
                } else {
                    to_top?.visibility = View.GONE
                }
                val optionContainer = findViewById<LinearLayout>(R.id.option_container_new_or_time)
                if (optionContainer != null && optionContainer.visibility == View.VISIBLE) {
                    optionContainer.visibility = View.GONE
                }
            }
        })

        // Picking "rel" re-requests only when the sort actually changes and both the channel id
        // and the file name are set. autoRefresh goes through onRefresh, which resets page to 1.
        // The label is refreshed in every case.
        rel_rel?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            if (!TextUtils.equals(mSortType, "rel")) {
                mSortType = "rel"
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mFileDate)) {
                    refresh.autoRefresh()
                    option_container_new_or_time?.visibility = View.GONE
                }
            }
            setNewRelIcon()
        }
        new_new?.setOnClickListener {
            option_container_new_or_time?.visibility = View.GONE
            // Same flow as the "rel" option, but it switches the sort to "new".
            if (!TextUtils.equals(mSortType, "new")) {
                mSortType = "new"
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mFileDate)) {
                    refresh.autoRefresh()
                    option_container_new_or_time?.visibility = View.GONE
                }
            }
            setNewRelIcon()
        }
        setNewRelIcon()
    }

    /**
     * 平滑的滚动回到顶部
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Starts a smooth scroll to the top, then after 200 ms jumps straight to position 0 if the
        // offset is still positive, so a long list reaches the top quickly. onDestroy removes this
        // pending callback.
        mHandler.postDelayed({
            val index = mRecyclerViewListRec?.computeVerticalScrollOffset() ?: -1
            if (index > 0) {
                mRecyclerViewListRec?.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    private fun setNewRelIcon() {
        // Any sort value other than "rel" shows the "new" label.
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }

    /**
     * Read from the "channel" extra and sent as the request channel. Tag collection compares it
     * against each cached entry id.
     */
    private var mChannelId: String? = "" //频道 id
    /**
     * Read from the "fileData" extra and sent as picture.filename. Refreshes started by the sort
     * options or by initKtListener need it to be non-empty.
     */
    private var mFileDate: String? = ""
    /**
     * Set only by initSearchResult and forwarded to both detail screens as key_words.
     */
    private var mKeyWords = "" //搜索关键词
    private var mFromClothes: Boolean? = true //是否是服装的
    /**
     * One-based page number. Load-more increments it before the request, and a failed load-more
     * decrements it again.
     */
    private var page = 1
    /**
     * Either "rel" or "new". Sent as sort_type and used to pick the dropdown highlight and the
     * label.
     */
    private var mSortType = "rel"
    private var isFirstLoad = true

    fun initKtListener() {
        // The channel is read before the cache is parsed, because the tag filter below matches
        // against it.
        mChannelId = intent?.getStringExtra("channel")
        val mResult = CacheResourceUtisl.getInstance().getLocalData("shoes_follow_cache_for_tag_focus")
        // Any parsing failure is swallowed, so mTagList may end up empty or only partly filled.
        if (!TextUtils.isEmpty(mResult)) {
            try {
                val gson = Gson()
                val mData = gson.fromJson(mResult, ShoesAllFollowBean::class.java)
                if (mData != null) {
                    if (mData.result != null && !mData.result.isEmpty()) {
                        // 收集当前频道下关注的子标签（跳过“全部”），超过 35 个即停止
                        resultLoop@ for (it in mData.result) {
                            // Only the cached entry whose id equals the current channel adds tags.
                            if (TextUtils.equals(mChannelId, it.id)) {
                                if (it.follow != null && !it.follow.isEmpty()) {
                                    for (followBean in it.follow) {
                                        if (followBean.child != null && !followBean.child.isEmpty()) {
                                            for (childBean in followBean.child) {
                                                // Children named "全部" are skipped, but the size
                                                // check below still runs after each of them.
                                                if (!TextUtils.equals(childBean.name, "全部")) {
                                                    val dataBean = FocusTagBean.ResultBean.DataListBean()
                                                    dataBean.tag_id = childBean.tag_id ?: ""
                                                    dataBean.name = childBean?.name ?: ""
                                                    dataBean.tag_str_zh = childBean?.name ?: ""
                                                    PrintlnUtils.pringLog("localData--->" + dataBean.tag_id + "   " + dataBean.tag_str_zh)
                                                    mTagList?.add(dataBean)
                                                }
                                                if ((mTagList?.size ?: 0) > 35) {
                                                    break@resultLoop
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (!mTagList.isNullOrEmpty()) {
                            // Shuffled so the tag entry shows the followed tags in a different
                            // order on each visit.
                            Collections.shuffle(mTagList!!)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The listener is registered before autoRefresh below, so the first automatic refresh
        // reaches onRefresh.
        refresh?.setEnableAutoLoadMore(true)
        refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // Tag 100 marks a replace in onSuccess. Tag 200 marks an append, and the error
                // handlers also use it to decide whether to roll back page.
                getSearchDataFromSerVer(100, "1")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                getSearchDataFromSerVer(200, "1")
            }
        })
        mFileDate = intent?.getStringExtra("fileData")
        // With no extra the flag becomes false, which selects the shoes endpoint and adapter.
        mFromClothes = intent?.getBooleanExtra("is_from_clothes", false)
        if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mFileDate)) {
            refresh.autoRefresh()
        }
        PrintUtilsJava.pringtLog("IS_FROM_CLOTHES1----->$mFromClothes   $mChannelId   $mFileDate")
    }

    /**
     * Both branches send data_type 3, column "0", column_list ["0"] and page_size 20. They differ
     * in the controller name, in need_all_picture (set only for clothes) and in the ApiService
     * method. The response is parsed as InfomationImageListBean and delivered to this activity's
     * callbacks together with the tag.
     */
    private fun getSearchDataFromSerVer(tag: Int, msg: String) {
        if (mFromClothes == true) {
            PrintlnUtils.pringLog(TAG_NM + "getSearchDataFromSerVer------>服装")
            val params = ReqParams()
            params.controller = "ListData7D2"
            params.func = "getList"

            params.params = ReqParams.Params()
            params.params.channel = mChannelId
            params.params.data_type = "3"
            params.params.p = "" + page.toString()
            params.params.sort_type = mSortType
            params.params.column = "0"
            val list = ArrayList<String>()
            list.add("0")
            params.params.column_list = list
            params.params.need_all_picture = "1"
            params.params.page_size = "20"
            val params1 = HashMap<String, String>()
            params1["filename"] = mFileDate ?: ""
            params.params.picture = params1

            val request = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request)
            val deaultService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!)
            val mcall = deaultService.getInfoMationV7Base(body)
            // The tag passed here comes back as entity.tag in onSuccess, or as the tag argument of
            // the error callbacks.
            ProxyRetrefit.getInstance().postParams(mContext, mcall, InfomationImageListBean::class.java, tag, msg, this)
        } else {
            PrintlnUtils.pringLog(TAG_NM + "getSearchDataFromSerVer------>鞋包")
            val params = ReqParams()
            params.controller = "ListData"
            params.func = "getList"

            params.params = ReqParams.Params()
            params.params.channel = mChannelId
            params.params.data_type = "3"
            params.params.p = "" + page.toString()
            params.params.sort_type = mSortType
            params.params.column = "0"
            val list = ArrayList<String>()
            list.add("0")
            params.params.column_list = list
            params.params.page_size = "20"
            val params1 = HashMap<String, String>()
            params1["filename"] = mFileDate ?: ""
            params.params.picture = params1

            val request = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request)
            val deaultService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!)
            val mcall = deaultService.getInfoMationV7ShoesBase(body)
            ProxyRetrefit.getInstance().postParams(mContext, mcall, InfomationImageListBean::class.java, tag, msg, this)
        }
    }

    /**
     * 更新搜索结果
     */
    fun updateSearchResult(clothes: Boolean, channelId: String) {
        mChannelId = channelId
        mFromClothes = clothes
        refresh?.autoRefresh()
        PrintlnUtils.pringLog(TAG_NM + "   updateSearchResult")
    }

    /**
     * 初始化搜索结果
     */
    fun initSearchResult(keyWords: String, channelId: String, fromClothes: Boolean) {
        mKeyWords = keyWords
        mChannelId = channelId
        mFromClothes = fromClothes
        refresh?.autoRefresh()
        PrintlnUtils.pringLog(TAG_NM + "   initSearchResult")
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.tag) {
            // A refresh replaces the list. An empty result still passes an empty list, so the tag
            // entry, if there is one, is prepended and the list is replaced.
            100 -> {
                entity as InfomationImageListBean
                if (entity?.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    val mList = entity.result.list
                    val is_power = entity.result.is_power
                    val is_try = entity.result.is_try
                    setRecyclerListData(mList, false, is_power, is_try ?: "", mFromClothes)
                    mCount = entity?.result?.count
                } else {
                    val mList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                    val is_power = entity.result?.is_power
                    val is_try = entity.result?.is_try
                    setRecyclerListData(mList, false, is_power, is_try ?: "", mFromClothes)
                }
            }
            // A load-more appends results. When nothing comes back, the user gets a "no more data"
            // toast and the list is left unchanged.
            200 -> {
                entity as InfomationImageListBean
                if (entity?.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    val mList = entity.result.list
                    val is_power = entity.result.is_power
                    val is_try = entity.result.is_try
                    setRecyclerListData(mList, true, is_power, is_try ?: "", mFromClothes)
                } else {
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
        }
    }

    /**
     * On the first call for a category this builds the adapter, the two-column grid and the empty
     * view. Later calls either append the list (loadMore) or replace the data. The tag entry is
     * inserted at index 0 of the passed list itself, and only when the data is replaced.
     */
    private fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String?, is_try: String, fromClothes: Boolean?) {
        if (fromClothes ?: false) {
            if (adapter == null) {
                if (!mTagList.isNullOrEmpty()) {
                    val ls = InfomationImageListBean.ResultBean.ListBean()
                    ls.setList(mTagList ?: ArrayList())
                    ls.list_type = 3
                    list.add(0, ls)
                }
                adapter = SearchResultAdapterV73(list)
                // Image rights for the channel are recomputed on each build and each replace.
                adapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
                adapter?.setOnItemClickedListener(object : SearchResultAdapterV73.OnItemClickedListener {
                    override fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int) {
                        if (adapter == null) {
                            return
                        }
                        // A non-empty result is a denial message, shown as a toast instead of
                        // opening the detail screen.
                        val checkResult = CheckPowerUtils.check72RightNow(this@SearchResultInfoActivity73, mChannelId, "0")
                        if (!TextUtils.isEmpty(checkResult)) {
                            ToastUtils.showShort(checkResult)
                            return
                        }
                        val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                        intent.putExtra("detail_type", 16)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3")
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("column", "0")
                        intent.putExtra("page", page)
                        intent.putExtra("FILE_DATA_search_image_by_image", mFileDate)
                        intent.putExtra("key_words", mKeyWords)
                        // The clicked list goes to the detail screen through WeakDataHolder under
                        // "FolderSubject", not through the intent.
                        WeakDataHolder.getInstance().saveData("FolderSubject", list!!)
                        mContext.startActivity(intent)
                    }
                })
                // Two vertical spans with gap handling turned off, so the layout manager does not
                // move items between spans to fill gaps.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                recyclerView?.layoutManager = layoutManager
                recyclerView?.adapter = adapter
                adapter?.bindToRecyclerView(recyclerView)
                try {
                    // Empty view with the "nothing found, try another picture" text. If inflation
                    // fails, the adapter simply has no empty view.
                    val headView = View.inflate(this, R.layout.status_filter_no_data_new, null)
                    val mNoDataTip = headView?.findViewById<TextView>(R.id.id_tv_no_data_text)
                    mNoDataTip?.setText("哎呀，没搜出来，换张图试试吧")
                    adapter?.setEmptyView(headView)
                } catch (e: Exception) {
                }

                // Dropping the other adapter means that switching back to that category builds it
                // again, with a new grid and listener.
                if (adapteShoes != null) {
                    adapteShoes = null
                }
            } else {
                if (loadMore) {
                    adapter?.addData(list)
                } else {
                    if (!mTagList.isNullOrEmpty()) {
                        val ls = InfomationImageListBean.ResultBean.ListBean()
                        ls.setList(mTagList ?: ArrayList())
                        ls.list_type = 3
                        list.add(0, ls)
                    }
                    adapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
                    adapter?.setNewData(list)
                }
            }
        } else {
            if (adapteShoes == null) {
                if (!mTagList.isNullOrEmpty()) {
                    val ls = InfomationImageListBean.ResultBean.ListBean()
                    ls.setList(mTagList ?: ArrayList())
                    ls.list_type = 3
                    list.add(0, ls)
                }
                adapteShoes = SearchResultAdapterShoesV73(list)
                adapteShoes?.setOnEnteryDetialsSubjectListener(object : SearchResultAdapterShoesV73.OnEnteryDetialsSubjectListener {
                    override fun onEnteryDetails(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int, is_power: String) {
                        // Power values "1" and "2" open the shoes detail screen. Any other value
                        // is passed to shoesCheckRightNow.
                        if (!TextUtils.equals(isPower, "1") && !TextUtils.equals(isPower, "2")) {
                            CheckPowerUtils.shoesCheckRightNow(isPower, this@SearchResultInfoActivity73)
                        } else {
                            val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                            intent.putExtra("detail_type", 20)
                            intent.putExtra("position", position)
                            intent.putExtra("data_type_v7", "3")
                            intent.putExtra("channel", mChannelId)
                            // mCount comes from the last refresh that returned results.
                            intent.putExtra("pic_count", mCount)
                            intent.putExtra("column", "0")
                            intent.putExtra("page", page)
                            intent.putExtra("FILE_DATA_search_image_by_image", mFileDate)
                            intent.putExtra("key_words", mKeyWords)
                            WeakDataHolder.getInstance().saveData("FolderSubject", list!!)
                            mContext.startActivity(intent)
                        }
                    }

                })
                // Set on build and again on every replace, so the adapter holds the value from the
                // latest refresh.
                adapteShoes?.setIsPower(isPower ?: "")
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                recyclerView?.layoutManager = layoutManager
                recyclerView?.adapter = adapteShoes
                adapteShoes?.bindToRecyclerView(recyclerView)
                try {
                    val headView = View.inflate(this, R.layout.status_filter_no_data_new, null)
                    val mNoDataTip = headView?.findViewById<TextView>(R.id.id_tv_no_data_text)
                    mNoDataTip?.setText("哎呀，没搜出来，换张图试试吧")
                    adapteShoes?.setEmptyView(headView)
                } catch (e: Exception) {
                }

                if (adapter != null) {
                    adapter = null
                }
            } else {
                if (loadMore) {
                    adapteShoes?.addData(list)
                } else {
                    if (!mTagList.isNullOrEmpty()) {
                        val ls = InfomationImageListBean.ResultBean.ListBean()
                        ls.setList(mTagList ?: ArrayList())
                        ls.list_type = 3
                        list.add(0, ls)
                    }
                    adapteShoes?.setIsPower(isPower ?: "")
                    adapteShoes?.setNewData(list)
                }
            }
        }
    }


    override fun onNetError(tag: Int, desc: String?) {
        // Rolls back the page only for a failed load-more, so the next load-more asks for the same
        // page again. A failed refresh leaves page at 1.
        if (tag == 200 && page > 1) page--
        hideLoading()
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Same rollback as for network errors: only a failed load-more lowers the page.
        if (tag == 200 && page > 1) page--
        hideLoading()
        ToastUtils.showShort(desc + "")
    }

    override fun hideLoading() {
        // Both indicators are stopped whatever kind of request finished, because one callback
        // serves refresh and load-more.
        refresh?.finishRefresh()
        refresh?.finishLoadMore()
    }

    /**
     * Used only to post the delayed scroll-to-top check. Sent messages are ignored.
     */
    protected var mHandler = object : Handler() {

        override fun handleMessage(msg: Message?) {
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_search_result_info_fragment_layout
    }

    /**
     * Opts into event registration, which onMessageEvent depends on.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: MessageBean) {
        LogUtils.e("evenbus:" + bean.messageType)
        when (bean.messageType) {
            "LOGIN_SUCCESS" -> {
                // After a successful login the results reload from the first page.
                page = 1
                refresh?.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending scroll-to-top callback so it does not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

}
