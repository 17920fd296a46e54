/*
 * Shows search results for a keyword in one channel as a two-column staggered grid, in one of two
 * modes picked by mFromClothes, each with its own request and its own adapter. The refresh layout
 * drives paging: a refresh resets page to 1 and sends tag 100, a load-more raises page and sends
 * tag 200, and the callbacks use that tag to replace or append the list. Keyword, channel and mode
 * come from the arguments or later from initSearchResult or updateSearchResult, and must be set
 * before a refresh fires. A shuffled, cached tag list is put in front of each non-empty first
 * page, and a login event reloads from page 1.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterShoesV73
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterV73
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Collections

import kotlinx.android.synthetic.main.v7_3_search_result_info_fragment_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself as the callback to every request, so each response comes back through onSuccess,
 * onNetError or onServerError with the tag it was sent with.
 */
class SearchResultInfoFragmentV73 : BaseFragment(), StringCallBackListener<BaseResponse> {
    /**
     * Grid adapter for the mode where mFromClothes is true; at most one of adapter and adapteShoes
     * is kept, and switching mode drops the other one.
     */
    private var adapter: SearchResultAdapterV73? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Tags read from the local cache once, in initKtListener, and shuffled then; the same list
     * object goes into the header item of every first page.
     */
    private var mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null
    private var mKeyWords: String? = ""
    private var mChannelId: String? = ""
    private var mFromClothes: Boolean? = true
    /**
     * Page number sent as p; it is 1 after a refresh and goes up by one per load-more, so a second
     * page sends p = "2".
     */
    private var page = 1
    private var adapteShoes: SearchResultAdapterShoesV73? = null
    /**
     * Result count from the last non-empty first page, passed on to the detail screens; an empty
     * first page leaves the previous value.
     */
    private var picount = ""

    override fun initKtListener() {
        // A missing cache entry or JSON that fails to parse leaves mTagList null, and then no
        // header item is added.
        val tagJson = CacheResourceUtisl.getInstance().getLocalData("ALL_FOCUS_TAG_LIST_JSON")
        if (!TextUtils.isEmpty(tagJson)) {
            try {
                val bean = Gson().fromJson(tagJson, FocusTagBean::class.java)
                if (bean != null && bean.result != null && bean.result.data_list != null && bean.result.data_list.size > 0) {
                    mTagList = bean.result.data_list
                    if (!mTagList.isNullOrEmpty()) {
                        // Shuffled in place, so the header order is fixed for the life of this
                        // fragment.
                        Collections.shuffle(mTagList)
                    }
                }
            } catch (e: Exception) {

            }
        }
        refresh?.let {
            it.setEnableAutoLoadMore(true)
        }

        refresh?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    // Raised before the request; if the request fails, the error callbacks lower
                    // it again for tag 200.
                    page += 1
                    getSearchDataFromSerVer(200,"1")
                }

                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    page = 1
                    getSearchDataFromSerVer(100,"1")
                }
            })
        }
        // run is called on the nullable result, so without arguments mKeyWords becomes null, not
        // the empty string it starts as.
        arguments?.getString("keywords")
                .run {
                    mKeyWords = this
                }
        arguments?.getString("channel")
                .run {
                    mChannelId = this
                }
        // Without arguments mFromClothes becomes null, and null counts as the second mode, because
        // the checks below test for true.
        arguments?.getBoolean("is_from_clothes", false)
                .run {
                    mFromClothes = this
                }

        // Loads at once only if both keyword and channel came in; otherwise nothing loads until
        // initSearchResult or updateSearchResult fires a refresh.
        if (!TextUtils.isEmpty(mKeyWords) && !TextUtils.isEmpty(mChannelId)) {
            refresh.autoRefresh()
        }

    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_3_search_result_info_fragment_layout
    }

    override fun initView() {
    }

    /**
     * Builds a JSON body for the current page, keyword and channel, with 20 items per page. The
     * clothes mode uses controller ListData7D2, asks for all pictures and calls
     * getInfoMationV7Base; the other mode uses ListData and getInfoMationV7ShoesBase. Both pass
     * tag and msg on to ProxyRetrefit, which hands the tag back in the callbacks.
     */
    private fun getSearchDataFromSerVer(tag: Int,msg:String) {
        if (mFromClothes == true) {
            PrintlnUtils.pringLog(TAG_NM + "getSearchDataFromSerVer------>服装")
            var reqParams = ReqParams()
            reqParams.controller = "ListData7D2"
            reqParams.func = "getList"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.data_type = "3"
            reqParams.params.p = "$page"
            reqParams.params.column = "0"
            reqParams.params.column_list = ArrayList<String>().apply {
                this.add("0")
            }
            reqParams.params.need_all_picture = "1"
            reqParams.params.page_size = "20"
            reqParams.params.key_words = mKeyWords
            val s = Gson().toJson(reqParams)
            // The whole ReqParams object is sent as a JSON request body, not as form fields.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
            (HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)).run {
                ProxyRetrefit.getInstance().postParams(mContext, this, InfomationImageListBean::class.java, tag, msg,this@SearchResultInfoFragmentV73)
            }
        } else {
            PrintlnUtils.pringLog(TAG_NM + "getSearchDataFromSerVer------>鞋包")
            var reqParams = ReqParams()
            reqParams.controller = "ListData"
            reqParams.func = "getList"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.data_type = "3"
            reqParams.params.p = "$page"
            reqParams.params.column = "0"
            reqParams.params.column_list = ArrayList<String>().apply {
                this.add("0")
            }
            reqParams.params.page_size = "20"
            reqParams.params.key_words = mKeyWords
            val s = Gson().toJson(reqParams)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
            (HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)).run {
                ProxyRetrefit.getInstance().postParams(mContext, this, InfomationImageListBean::class.java, tag, msg,this@SearchResultInfoFragmentV73)
            }
        }
    }

    /**
     * 更新搜索结果
     */
    fun updateSearchResult(clothes: Boolean, channelId: String) {
        // Keeps the current keyword; autoRefresh goes through onRefresh, which resets page to 1
        // before the request.
        mChannelId = channelId
        mFromClothes = clothes
        refresh?.let {
            it.autoRefresh()
        }
        PrintlnUtils.pringLog("${TAG_NM}   updateSearchResult")
    }

    /**
     * 获取搜索结果
     */
    fun initSearchResult(keyWords: String, channelId: String, fromClothes: Boolean) {
        // Unlike updateSearchResult, this also replaces the keyword.
        mKeyWords = keyWords
        mChannelId = channelId
        mFromClothes = fromClothes
        refresh?.let {
            it.autoRefresh()
        }
        PrintlnUtils.pringLog("${TAG_NM}   initSearchResult")
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        // Tag 100 is a refresh and replaces the list; tag 200 is a load-more and appends to it.
        // Any other tag is ignored.
        when (entity?.tag) {
            100 -> {
                entity as InfomationImageListBean
                if (entity != null && entity.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    // The count is taken only here, from a non-empty first page.
                    picount = entity.result.count
                    setRecyclerListData(entity.result.list, false,entity.result.is_power,entity.result.is_try?: "", mFromClothes)
                }else{
                    val arrayList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                    // An empty first page still goes to setRecyclerListData, so the old results
                    // are replaced and not left on screen.
                    setRecyclerListData(arrayList, false,entity.result?.is_power ?: "",entity.result?.is_try?: "", mFromClothes)
                }
            }
            200 -> {
                entity as InfomationImageListBean
                if (entity != null && entity.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    setRecyclerListData(entity.result.list, true,entity.result.is_power, entity.result.is_try?: "", mFromClothes)
                } else {
                    // An empty later page changes nothing on screen and keeps the raised page
                    // number.
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
        }
    }

    /**
     * Creates the adapter for the current mode when it does not exist yet, and otherwise appends
     * to it or replaces its data. The tag header (list_type 3) is added at index 0 of the incoming
     * list itself, and only for a non-empty first page; appended pages never get one. The
     * mFromClothes parameter shadows the field of the same name.
     */
    private fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isAddMore: Boolean, isPower:String,is_try: String, mFromClothes: Boolean?) {
        if (mFromClothes ?: false) {
            // A null adapter means first use or a switch from the other mode; the branch installs
            // a new layout manager and adapter on recyclerView.
            if (adapter == null) {
                if (!mTagList.isNullOrEmpty()) {
                    if (!list.isNullOrEmpty()){
                        InfomationImageListBean.ResultBean.ListBean().apply {
                            this.setList(mTagList?:ArrayList<FocusTagBean.ResultBean.DataListBean>())
                            this.list_type = 3
                        }.run {
                            list.add(0, this)
                        }
                    }
                }
                adapter = SearchResultAdapterV73(list)
                // The result of check72Right for the channel, with column "0", is given to the
                // adapter before its first bind and again on every refreshed page.
                adapter?.setImageRight(CheckPowerUtils.check72Right(this@SearchResultInfoFragmentV73.mChannelId,"0"))
                adapter?.setOnItemClickedListener(object : SearchResultAdapterV73.OnItemClickedListener {
                    override fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int) {
                        if (adapter == null) return
                        // A non-empty message from check72RightNow blocks the detail screen and is
                        // shown as a toast.
                        val checkRightMsg = CheckPowerUtils.check72RightNow(this@SearchResultInfoFragmentV73.ktContext,this@SearchResultInfoFragmentV73.mChannelId, "0")
                        if (!TextUtils.isEmpty(checkRightMsg)) {
                            ToastUtils.showShort(checkRightMsg)
                            return
                        }
                        Intent(mContext, ClothesMaxPictureActivity744::class.java).run {
                            // The detail screen gets the same channel, keyword, page and column as
                            // this search, so it can go on from the same results.
                            this.putExtra("detail_type", 16)
                            this.putExtra("position", position)
                            this.putExtra("data_type_v7", "3")
                            this.putExtra("channel", mChannelId)
                            this.putExtra("pic_count", picount)
                            this.putExtra("column", "0")
                            this.putExtra("page", page)
                            this.putExtra("key_words", mKeyWords)
                            // The clicked list goes to the detail screen through WeakDataHolder
                            // under the key FolderSubject, not as an Intent extra.
                            WeakDataHolder.getInstance().saveData("FolderSubject", list)
                            mContext.startActivity(this)
                        }
                    }
                })
                val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                // GAP_HANDLING_NONE keeps the grid from moving items between spans to close gaps.
                manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                recyclerView?.let {
                    it.layoutManager = manager
                }
                recyclerView?.let {
                    it.adapter = adapter
                }

                // Binding comes after the adapter is set, so that the empty view can be attached
                // next; a failing setEmptyView is ignored.
                adapter?.bindToRecyclerView(recyclerView)
                try {
                    adapter?.setEmptyView(R.layout.status_filter_no_data_new)
                } catch (e: Exception) {
                }
                // Drops the adapter of the other mode, so switching back later builds it again
                // from a first page.
                adapteShoes?.run {
                    adapteShoes = null
                }
            } else {
                // Load-more pages are appended without a header item and without updating the
                // result of check72Right.
                if (isAddMore) {
                    adapter?.addData(list)
                } else {
                    if (!mTagList.isNullOrEmpty()) {
                        if (!list.isNullOrEmpty()){
                            InfomationImageListBean.ResultBean.ListBean().apply {
                                this.setList(mTagList?:ArrayList<FocusTagBean.ResultBean.DataListBean>())
                                this.list_type = 3
                            }.run {
                                list.add(0, this)
                            }
                        }
                    }
                    adapter?.setImageRight(CheckPowerUtils.check72Right(this@SearchResultInfoFragmentV73.mChannelId,"0"))
                    adapter?.setNewData(list)
                }
            }
        }else{
            if (adapteShoes == null) {
                if (!mTagList.isNullOrEmpty()) {
                    if (!list.isNullOrEmpty()){
                    InfomationImageListBean.ResultBean.ListBean().apply {
                        this.setList(mTagList?:ArrayList<FocusTagBean.ResultBean.DataListBean>())
                        this.list_type = 3
                    }.run {
                        list.add(0, this)
                    }}
                }
                // The adapter of the second mode takes the permission value of the page it was
                // built with; a refreshed page later updates it through setIsPower.
                adapteShoes = SearchResultAdapterShoesV73(list)
                adapteShoes?.setOnEnteryDetialsSubjectListener(object : SearchResultAdapterShoesV73.OnEnteryDetialsSubjectListener {
                    override fun onEnteryDetails(
                        list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                        position: Int, is_power: String
                    ) {
                        // the permission of the loaded result list decides, not the one passed by the adapter
                        if (!TextUtils.equals(isPower,"1")&&!TextUtils.equals(isPower,"2")){
                            // Any value other than "1" or "2" goes to shoesCheckRightNow and does
                            // not open the detail screen.
                            CheckPowerUtils.shoesCheckRightNow(isPower,this@SearchResultInfoFragmentV73.ktContext)
                        }else{
                        Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java).run {
                            // Detail type 11 here, against 16 in the clothes mode; the other
                            // extras are the same in both modes.
                            this.putExtra("detail_type", 11)
                            this.putExtra("position", position)
                            this.putExtra("data_type_v7", "3")
                            this.putExtra("channel", mChannelId)
                            this.putExtra("pic_count",picount)
                            this.putExtra("column", "0")
                            this.putExtra("page", page)
                            this.putExtra("key_words", mKeyWords)
                            WeakDataHolder.getInstance().saveData("FolderSubject", list)
                            mContext.startActivity(this)
                        }
                    }
                }
                })
                adapteShoes?.setIsPower(isPower)
                val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                recyclerView?.let {
                    it.layoutManager = manager
                }
                recyclerView?.let {
                    it.adapter = adapteShoes
                }
                adapteShoes?.bindToRecyclerView(recyclerView)
                try{
                    adapteShoes?.setEmptyView(R.layout.status_filter_no_data_new)}
                catch (e:Exception){}
                // Drops the adapter of the clothes mode, which mirrors the clean-up in the first
                // branch.
                adapter?.run {
                    adapter = null
                }
            } else {
                if (isAddMore) {
                    adapteShoes?.addData(list)
                } else {
                    if (!mTagList.isNullOrEmpty()) {
                        if (!list.isNullOrEmpty()){
                            InfomationImageListBean.ResultBean.ListBean().apply {
                                this.setList(mTagList?:ArrayList<FocusTagBean.ResultBean.DataListBean>())
                                this.list_type = 3
                            }.run {
                                list.add(0, this)
                            }
                        }
                    }
                    // The permission value is set before setNewData, so the new items are bound
                    // with it.
                    adapteShoes?.setIsPower(isPower)
                    adapteShoes?.setNewData(list)
                }
            }
        }
    }


    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // A failed load-more gives back the page it took; with page 3 failing, page returns to 2
        // and the next load-more asks for 3 again.
        if (tag == 200) page -= 1
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page -= 1
        ToastUtils.showShort("${desc}")
        when (tag) {
            100 -> {
                // On a server error for a first page the grid is cleared with an empty list and
                // empty permission values, which leaves an existing adapter in place; a failed
                // load-more keeps what is shown.
                setRecyclerListData(ArrayList<InfomationImageListBean.ResultBean.ListBean>().apply { }, false, "","",mFromClothes)
            }
        }
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever one was running.
     */
    override fun hideLoading() {
        refresh?.let {
            it.finishRefresh()
        }
        refresh?.let {
            it.finishLoadMore()
        }
    }


    /**
     * Runs on the main thread, as it touches the refresh layout; the fragment registers for events
     * through needRegistEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: MessageBean) {
        LogUtils.e("evenbus:" + bean.messageType)
        when (bean.messageType) {
            "LOGIN_SUCCESS" -> {
                // onRefresh sets page to 1 again too; setting it here as well keeps page right
                // even if refresh is null and no reload takes place.
                page = 1
                refresh?.let {
                    it.autoRefresh()
                }
            }
        }
    }
}
