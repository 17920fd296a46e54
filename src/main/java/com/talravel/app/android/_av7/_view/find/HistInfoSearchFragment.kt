/*
 * Shows the info-search history and hot keywords as two tag flows, and turns a tap on either into
 * a search. History is a most-recent-first list of strings, stored as JSON under the
 * shared-preferences key "historyList_info". Each change rewrites that key and then refreshes the
 * history adapter. Hot keywords come from one of two endpoints, chosen by isFromClothes. The first
 * load waits until the view is ready and visible, and any tag tap or saveHistoryKey opens
 * FindSearchResultActivity, or the login screen when no user is logged in.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.view.View
import android.widget.ListAdapter
import android.widget.RelativeLayout
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.HotSearchV7Bean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.adapter.SearchHistoryAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.HotSearchBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.flowlayout.FlowTagLayout
import com.talravel.app.android.view.flowlayout.OnTagClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.v7_fragment_search_fashion_history.view.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 资讯搜索：历史记录与热门搜索
 */
class HistInfoSearchFragment : BaseFragment(), View.OnClickListener {
    /**
     * The newest keyword is kept at index 0. The list is filled by initHistoryData, so nothing may
     * touch it before initKtView has run.
     */
    private lateinit var mHistoryList: ArrayList<String>
    private var mSearchHistoryAdapter: SearchHistoryAdapter? = null
    private var mSearchHotAdapter: SearchHistoryAdapter? = null
    private lateinit var mGson: Gson

    /**
     * mIsFirstLoad, mIsVisible and mIsPrepare gate lazyLoad together, and onDestroyView resets all
     * three.
     */
    private var mIsFirstLoad = true //是否第一次加载
    private var mIsVisible = false //fragment是否可见
    private var mIsPrepare = false //初始化完成

    /**
     * These defaults are used until saveInfoReqInfo replaces them; they pick the endpoint and
     * channel and are passed on to the result screen.
     */
    private var isFromClothes = true
    private var currentChannelId = "20850"
    private var currentChannelName = "女装"
    /**
     * Once the refresh button sets this, it is never cleared, so every later hot-keyword load is
     * shuffled.
     */
    private var isUpdate = false

    override fun initKtView() {
        // mIsPrepare must be set before lazyLoad, or a fragment that is already visible would skip
        // its first load.
        mIsPrepare = true
        lazyLoad()
        // This sets mGson and mHistoryList, which every click handler and saveHistoryKey depend
        // on.
        initHistoryData()
        view!!.btn_update_hot_key.setOnClickListener(this)
        view!!.btn_delete_old_key.setOnClickListener(this)
    }

    override fun setLayout(): Int = R.layout.v7_fragment_search_fashion_history

    override fun initData() {

    }


    override fun initView() {

    }

    override fun initPresenter() {

    }


    /**
     * 历史记录获取
     */
    private fun initHistoryData() {
        mGson = Gson()
        mHistoryList = java.util.ArrayList<String>()
        //从sp取出历史记录值 传入历史记录列表更新历史界面
        val historyStringV2 = SharedPrefsUtils.getString("historyList_info")
        if (!historyStringV2.isNullOrEmpty()) {
            val historyListV2: List<String>? =
                mGson.fromJson(historyStringV2, object : TypeToken<List<String>>() {}.type)
            if (historyListV2 != null && historyListV2.isNotEmpty()) {
                mHistoryList.addAll(historyListV2)
            }
        }
        setHistoryAdapter()
    }

    //更新历史记录
    private fun setHistoryAdapter() {
        // The adapter and click listener are created once per view; later calls only hand the
        // list over again.
        if (mSearchHistoryAdapter == null) {
            // The adapter is built on mHistoryList itself, so later edits to that list show up
            // after notifyDataSetChanged.
            mSearchHistoryAdapter = SearchHistoryAdapter(mContext, mHistoryList)
            view!!.flow_layout_old.adapter = mSearchHistoryAdapter
            mSearchHistoryAdapter?.notifyDataSetChanged()
            view!!.flow_layout_old.setOnTagClickListener(object : OnTagClickListener {
                override fun onItemClick(parent: FlowTagLayout?, view: View?, position: Int, item: String) {
                    // Tapping a history tag only moves it to the front, so the list never grows
                    // here.
                    setHistoryListSort(item.trim())
                    SharedPrefsUtils.setString("historyList_info", mGson.toJson(mHistoryList))
                    setHistoryAdapter()
                    goToSearchResult(item)
                }
            })
        } else {
            mSearchHistoryAdapter?.upDataList(mHistoryList)
        }


        // This runs after layout, so measuredHeight reflects the new tags. A flow taller than 46dp
        // has wrapped, so two lines are shown; otherwise one line is shown.
        view!!.flow_layout_old.post {
            val height = view!!.flow_layout_old.measuredHeight
            val dp2px = SizeUtils.dp2px(46f)

            println("my_test:height = $height")
            println("my_test:dp2px = $dp2px")
            if (height > dp2px) {
                //两行
                view!!.flow_layout_old.setShowLineNumber(2)

            } else {
                //一行
                view!!.flow_layout_old.setShowLineNumber(1)

            }
        }

        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    private fun setHotAdapter(keyBean: HotSearchV7Bean?) {
        if (isUpdate) {
            // The shuffle reorders the bean's list in place before it is handed to the adapter.
            keyBean?.result?.hot?.shuffle()
        }
        // Both endpoints arrive here as a HotSearchV7Bean. A null bean or a null hot list is
        // passed on to the adapter as null.
        val hotData = keyBean?.result?.hot
        if (mSearchHotAdapter == null) {
            mSearchHotAdapter = SearchHistoryAdapter(mContext, hotData)
            view!!.flow_layout_hot.adapter = mSearchHotAdapter
            mSearchHotAdapter?.notifyDataSetChanged()
            view!!.flow_layout_hot.setOnTagClickListener(object : OnTagClickListener {
                override fun onItemClick(parent: FlowTagLayout?, view: View?, position: Int, item: String) {
                    // A keyword already in the history is moved to the front. A new one is
                    // inserted at the front and is subject to the eight-item cap.
                    if (mHistoryList.contains(item.trim())) {
                        setHistoryListSort(item.trim())
                    } else {
                        setHistoryList(item.trim())
                    }
                    SharedPrefsUtils.setString("historyList_info", mGson.toJson(mHistoryList))
                    setHistoryAdapter()
                    goToSearchResult(item)
                }
            })
        } else {
            mSearchHotAdapter?.upDataList(hotData)
        }


        view!!.flow_layout_hot.post {
            val height = view!!.flow_layout_hot.measuredHeight
            val dp2px = SizeUtils.dp2px(46f)

            println("my_test:height = $height")
            println("my_test:dp2px = $dp2px")
            if (height > dp2px) {
                //两行
                view!!.flow_layout_hot.setShowLineNumber(2)

            } else {
                //一行
                view!!.flow_layout_hot.setShowLineNumber(1)

            }
        }

        mSearchHotAdapter?.notifyDataSetChanged()

    }

    /**
     * The list is rebuilt without keyWords, which is then put first. For example, ["a","b","c"]
     * with "b" gives ["b","a","c"]. An absent keyword is simply prepended, with no cap.
     */
    private fun setHistoryListSort(keyWords: String) {
        val newList = ArrayList<String>()
        for (item in mHistoryList) {
            if (keyWords != item) {
                newList.add(item)
            }
        }
        newList.add(0, keyWords)
        mHistoryList.clear()
        mHistoryList.addAll(newList)
    }

    /**
     * 将keyWord加入到历史记录缓存中
     */
    private fun setHistoryList(keyWords: String) {
        // With 8 items, adding "x" makes 9, and removeAt(8) drops the oldest. This keeps the list
        // at no more than 8 items, provided it held 8 or fewer before.
        mHistoryList.add(0, keyWords)
        if (mHistoryList.size > 8) {
            mHistoryList.removeAt(8)
        }
    }

    /**
     * This is the entry point for typed keywords. Unlike tag taps, it does not trim them, so " a"
     * and "a" count as different entries.
     */
    fun saveHistoryKey(keyWords: String) {
        if (mHistoryList.contains(keyWords)) {
            setHistoryListSort(keyWords)
        } else {
            setHistoryList(keyWords)
        }
        SharedPrefsUtils.setString("historyList_info", mGson.toJson(mHistoryList))
        setHistoryAdapter()
        goToSearchResult(keyWords)
    }

    /**
     * When isLoadData is true, this loads at once and bypasses the lazy-load flags. mIsFirstLoad
     * is left unchanged.
     */
    fun saveInfoReqInfo(isFromClothes: Boolean, currentChannelId: String, currentChannelName: String, isLoadData: Boolean) {
        this.isFromClothes = isFromClothes
        this.currentChannelId = currentChannelId
        this.currentChannelName = currentChannelName
        println("my_历史_test:isFromClothes = $isFromClothes;currentChannelId = $currentChannelId;currentChannelName = $currentChannelName")
        if (isLoadData) {
            loadData()
        }
    }

    /**
     * 去搜索结果页，未登录时去登录页
     */
    private fun goToSearchResult(keyWord: String) {
        LogUtils.e("my_test: goToSearchResult")
        val userInfo = AppManager.getInstance().userInfo
        // History is already saved by the time this check runs, so a logged-out tap still records
        // the keyword.
        if (!userInfo.isLogin()) {
            CheckPowerUtils.startLoginActivity(-1, ktContext, null)
            return
        }
        var intent = Intent(mContext, FindSearchResultActivity::class.java)
        intent.putExtra("is_from_clothes", isFromClothes)
        intent.putExtra("channel", currentChannelId)
        intent.putExtra("channel_name", currentChannelName)
        // An empty column and the type "info" mark this as an info search with no column filter.
        intent.putExtra("column", "")
        intent.putExtra("key_words", keyWord)
        intent.putExtra("search_result_type", "info")
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete_old_key -> {
                // The empty list is stored as an empty JSON array, which initHistoryData later
                // reads back as no history.
                mHistoryList.clear()
                SharedPrefsUtils.setString("historyList_info", mGson.toJson(mHistoryList))
                setHistoryAdapter()
            }
            R.id.btn_update_hot_key -> {
                // This forces a fresh request, whose result will be shuffled.
                isUpdate = true
                loadData()
            }
        }
    }

    /**
     * This can run before the view exists, and lazyLoad then waits for mIsPrepare.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flags and adapters are reset so that a recreated view loads again and binds new
        // adapters to its new flow layouts.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
        mSearchHistoryAdapter = null
        mSearchHotAdapter = null
    }

    /**
     * 懒加载（ViewPager + fragment）
     * 条件：1.view已经初始化完成 mIsPrepare 2.对用户可见 mIsVisible 3.第一次加载 mIsFirstLoad
     */
    private fun lazyLoad() {
        // A load happens only when all three conditions hold: the view is prepared, it is visible,
        // and nothing has been loaded yet.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData()
        // The flag is cleared as soon as the asynchronous request starts. A failed request is
        // therefore not retried by lazyLoad; only the refresh button or saveInfoReqInfo can load
        // again.
        mIsFirstLoad = false
    }


    private fun loadData() {
        // The flag chooses between a JSON-body endpoint and an older form-parameter endpoint.
        if (isFromClothes) {
            //新版服装
            loadNewData()
        } else {
            //旧版鞋包
            loadOldData()
        }

    }

    private fun loadOldData() {
        println("my_test:---------旧版鞋包")
        val params = Params.createParams()
        // The old endpoint takes the channel id as the app_id form field.
        params.add("app_id", currentChannelId)
        val proxy = HttpStringFactory.getInstance().retrofit
        val proxyInfo = proxy.create<ApiService>(ApiService::class.java)
        val httpCall = proxyInfo.getHotSearchData(params.params)
        // The response is parsed as a HotSearchBean, and 1010 tags this request in the error
        // callbacks.
        ProxyRetrefit.getInstance().postParams(context, httpCall, HotSearchBean::class.java, 1010, "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(resultV2: BaseResponse?, json: String?) {
                val resultV7 = HotSearchV7Bean()
                val hotSearchKeys = ArrayList<String>()
                // Only each entry's title is kept, wrapped in a HotSearchV7Bean so that
                // setHotAdapter handles both sources the same way. A null or empty result gives an
                // empty hot list.
                val keys = resultV2 as HotSearchBean
                if (keys.result != null) {
                    if (keys.result.isNotEmpty()) {
                        for (index in keys.result.indices) {
                            hotSearchKeys.add(keys.result[index].title)
                        }
                    }
                }
                resultV7.result.hot = hotSearchKeys
                setHotAdapter(resultV7)
            }

            override fun onNetError(tag: Int, error: String?) {
                // A null error message is shown as the text "null", because toString on a null
                // String? gives that.
                showToast(error.toString())
            }

            override fun onServerError(tag: Int, error: String?) {
                showToast(error.toString())
            }

        })
    }

    private fun loadNewData() {
        println("my_test:---------新版服装")

        // The request is sent as JSON that names the controller and function, with the channel id
        // inside params.
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.func = "getWord"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = currentChannelId
        val values = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), values)
        val proxy = HttpStringFactory.getInstance().retrofit
        val proxyInfo = proxy.create<ApiService>(ApiService::class.java)
        val httpCall = proxyInfo.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(mContext, httpCall, HotSearchV7Bean::class.java, 1011, "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(resultV2: BaseResponse?, json: String?) {
                // The nullable cast lets a null response reach setHotAdapter, whose safe calls
                // turn it into a null hot list.
                setHotAdapter(resultV2 as HotSearchV7Bean?)
            }

            override fun onNetError(tag: Int, error: String?) {
                // Network and server errors are handled the same way: the message is shown and the
                // hot list stays as it was.
                showToast(error.toString())
            }

            override fun onServerError(tag: Int, error: String?) {
                showToast(error.toString())
            }

        })
    }

}
