/*
 * Shows two tag flows for fashion search: recent keywords, kept in shared preferences as a JSON
 * string list, and hot keywords, read from a one-day local cache or fetched by a JSON POST
 * request. Tapping a tag, or calling saveHistoryKey, moves the keyword to the front of the
 * history, saves the list, redraws the history flow and opens FindSearchResultActivity with the
 * channel values last given to saveInfoReqInfo. Hot keywords load only once both initKtView has
 * run and the fragment has been made visible, and they load again when the refresh button is
 * pressed. onDestroyView resets the flags and adapters so that a rebuilt view sets everything up
 * again.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.HotSearchV7Bean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.adapter.SearchHistoryAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.flowlayout.FlowTagLayout
import com.talravel.app.android.view.flowlayout.OnTagClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.v7_fragment_search_fashion_history.*
import okhttp3.MediaType
import okhttp3.RequestBody

class HistFashionSearchFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set by the refresh button; while it is true, each hot list handed to setHotAdapter is
     * shuffled in place before it is shown.
     */
    private var isUpdate = false
    /**
     * The lazy-load gate: mIsPrepare means views exist, mIsVisible means the user can see the
     * page, and mIsFirstLoad means no load has run yet for this view.
     */
    private var mIsPrepare = false
    private var mIsVisible = false
    private var mSearchHistoryAdapter: SearchHistoryAdapter? = null
    private var mSearchHotAdapter: SearchHistoryAdapter? = null
    private var mIsFirstLoad = true
    /**
     * Newest keyword first. Every edit mutates this same instance, which the history adapter also
     * receives when it is first built.
     */
    private var mHistoryList: ArrayList<String> = arrayListOf()
    private var mGson = Gson()

    //默认的请求信息
    private var isFromClothes = true
    /**
     * Defaults used for the result Intent until saveInfoReqInfo overrides them.
     */
    private var currentChannelId = "2085"
    private var currentChannelName = "女装资讯"

    override fun setLayout(): Int {
        return R.layout.v7_fragment_search_fashion_history
    }

    override fun initView() {

    }

    override fun initKtView() {
        // Set before lazyLoad so the hot load can start at once if the page was already made
        // visible.
        mIsPrepare = true
        lazyLoad()
        //历史
        initHistoryData()
        //事件
        btn_update_hot_key.setOnClickListener(this)
        btn_delete_old_key.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    /**
     * 历史
     */
    private fun initHistoryData() {
        // Starts from a fresh list so a rebuilt view shows only what is stored, never stale
        // in-memory entries.
        mHistoryList = arrayListOf()
        val historyList = SharedPrefsUtils.getString("historyList_fashion")
        if (!historyList.isNullOrEmpty()) {
            // A TypeToken carries the generic List<String> type to Gson; a missing or empty stored
            // string leaves the history empty.
            val mHistoryList2 = mGson.fromJson<MutableList<String>>(historyList, object : TypeToken<List<String>>() {

            }.type)
            if (!mHistoryList2.isNullOrEmpty())
                mHistoryList.addAll(mHistoryList2)
        }
        setHistoryAdapter()
    }

    private fun setHistoryAdapter() {
        // The adapter and click listener are set up once per view; later calls only hand the
        // updated list to the adapter.
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = SearchHistoryAdapter(mContext, mHistoryList)
            flow_layout_old.adapter = mSearchHistoryAdapter
            mSearchHistoryAdapter?.notifyDataSetChanged()

            flow_layout_old.setOnTagClickListener(object : OnTagClickListener {
                override fun onItemClick(parent: FlowTagLayout?, view: View?, position: Int, data: String) {

                    setHistoryListSort(data.trim())
                    SharedPrefsUtils.setString("historyList_fashion", mGson.toJson(mHistoryList))
                    setHistoryAdapter()
                    //跳转搜索结果页面
                    goToSearchResult(data)

                }
            })
        } else {
            mSearchHistoryAdapter?.upDataList(mHistoryList)
        }

        // Runs after layout, so measuredHeight reflects the tags. A height above 46dp shows two
        // lines and anything at or below it shows one; for example, at 3x density the limit is
        // 138px, so a 120px flow shows one line.
        flow_layout_old.post {
            val height = flow_layout_old.measuredHeight
            val dp2px = SizeUtils.dp2px(46f)
            println("my_test:height = $height")
            println("my_test:dp2px = $dp2px")
            if (height > dp2px) {
                flow_layout_old.setShowLineNumber(2)
            } else {
                flow_layout_old.setShowLineNumber(1)
            }
        }

        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    //推荐
    private fun setHotAdapter(keyBean: HotSearchV7Bean?) {
        // Shuffling mutates the bean's own list, so a cached bean shows a new order on each
        // refresh.
        if (isUpdate && keyBean != null) {
            keyBean.result?.hot?.shuffle()
        }
        val list = keyBean?.result?.hot

        // The first call builds the adapter and listener; later calls only hand the new list to
        // the existing adapter.
        if (mSearchHotAdapter == null) {
            mSearchHotAdapter = SearchHistoryAdapter(mContext, list)
            flow_layout_hot.adapter = mSearchHotAdapter
            mSearchHotAdapter?.notifyDataSetChanged()

            flow_layout_hot.setOnTagClickListener(object : OnTagClickListener {
                override fun onItemClick(parent: FlowTagLayout?, view: View?, position: Int, data: String) {

                    //插入历史
                    if (mHistoryList.contains(data.trim())) {
                        setHistoryListSort(data.trim())
                    } else {
                        setHistoryList(data.trim())
                    }
                    SharedPrefsUtils.setString("historyList_fashion", mGson.toJson(mHistoryList))
                    setHistoryAdapter()
                    //跳转搜索结果页面
                    goToSearchResult(data)
                }
            })
        } else {
            mSearchHotAdapter?.upDataList(list)
        }

        flow_layout_hot.post {
            val height = flow_layout_hot.measuredHeight
            val dp2px = SizeUtils.dp2px(46f)
            println("my_test:height = $height")
            println("my_test:dp2px = $dp2px")
            if (height > dp2px) {
                flow_layout_hot.setShowLineNumber(2)
            } else {
                flow_layout_hot.setShowLineNumber(1)
            }
        }

        mSearchHotAdapter?.notifyDataSetChanged()
    }

    /**
     * Copies every entry not equal to the keyword, then puts the keyword first. For example, [a,
     * b, c] with b gives [b, a, c]. The size stays the same when the keyword was present and grows
     * by one when it was not.
     */
    private fun setHistoryListSort(keyWords: String) {
        val newList = ArrayList<String>()
        mHistoryList.forEach {
            if (keyWords != it)
                newList.add(it)
        }
        newList.add(0, keyWords)
        //刷新
        mHistoryList.clear()
        mHistoryList.addAll(newList)
    }

    private fun setHistoryList(keyWords: String) {
        // Prepending and then removing index 8 keeps at most eight entries: with eight stored,
        // adding x gives nine, and the oldest is dropped.
        mHistoryList.add(0, keyWords)
        if (mHistoryList.size > 8) {
            mHistoryList.removeAt(8)
        }
    }

    /**
     * 保存搜索关键字
     */
    fun saveHistoryKey(keyWords: String) {
        // Matching is by exact string here; unlike the tag handlers, this method does not trim the
        // keyword.
        if (mHistoryList.contains(keyWords)) {
            setHistoryListSort(keyWords)
        } else {
            setHistoryList(keyWords)
        }
        SharedPrefsUtils.setString("historyList_fashion", mGson.toJson(mHistoryList))
        setHistoryAdapter()
        //跳转搜索结果页面
        goToSearchResult(keyWords)
    }

    /**
     * 请求信息需要的信息
     */
    fun saveInfoReqInfo(isFromClothes: Boolean, currentChannelId: String, currentChannelName: String) {
        // These values are only copied into the Intent in goToSearchResult, so they must be set
        // before a search starts to take effect.
        this.isFromClothes = isFromClothes
        this.currentChannelId = currentChannelId
        this.currentChannelName = currentChannelName
        println("my_历史_test:isFromClothes = $isFromClothes;currentChannelId = $currentChannelId;currentChannelName = $currentChannelName")
    }

    /**
     * 跳转搜索结果
     */
    private fun goToSearchResult(keyWords: String) {
        LogUtils.e("my_test: goToSearchResult-fashion-circle")
        // When no user is logged in, the login screen opens instead. The keyword has already been
        // saved to history by the caller.
        if (!AppManager.getInstance().userInfo.isLogin) {
            CheckPowerUtils.startLoginActivity(-1, getKtContext(), null)
            return
        }
        val intent = Intent(mContext, FindSearchResultActivity::class.java)
        intent.run {
            putExtra("is_from_clothes", isFromClothes)
            putExtra("channel", currentChannelId)
            putExtra("channel_name", currentChannelName)
            putExtra("key_words", keyWords)
            putExtra("search_result_type", "fashion_circle")
        }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //换一批
            R.id.btn_update_hot_key -> {
                // A refresh passes true so a network response redraws the hot flow even if data
                // was already shown.
                isUpdate = true
                loadData(true)
            }
        //删除
            R.id.btn_delete_old_key -> {
                // Clears in place, so the adapter's list empties too, and an empty JSON array is
                // stored.
                mHistoryList.clear()
                SharedPrefsUtils.setString("historyList_fashion", mGson.toJson(mHistoryList))
                setHistoryAdapter()
            }
        }
    }

    /********fragment**********************************************************************/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible it tries the lazy load, but the mIsFirstLoad flag
        // lets it run only once per view.
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restoring the first-load state lets the next view load hot keys again; dropping the
        // adapters makes setHistoryAdapter and setHotAdapter bind to the new views.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
        mSearchHistoryAdapter = null
        mSearchHotAdapter = null
    }

    /**
     * 懒加载
     */
    private fun lazyLoad() {
        // All three conditions must hold, so whichever of initKtView or setUserVisibleHint comes
        // last triggers the single load.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData(false)
        mIsFirstLoad = false
    }


    /********数据*************************************************************************/
    private fun loadData(isRefresh: Boolean) {
        // If the cache holds data, it is parsed, shown and the method returns without a request.
        val localData = CacheResourceUtisl.getInstance().getLocalData("find_search_key_cache_fashion")
        val isEmpty = TextUtils.isEmpty(localData)
        if (!isEmpty) {
            LogUtils.e("loadData有缓存")
            setHotAdapter(Gson().fromJson(localData, HotSearchV7Bean::class.java))
            return
        }

        val mRPs = ReqParams()
        mRPs.controller = "ListData"
        mRPs.func = "getWord"
        mRPs.params = ReqParams.Params()
        mRPs.params.channel = "19"
        mRPs.params.column = "143403"
        val mGson = Gson().toJson(mRPs)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mGson)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
        // The response is parsed into HotSearchV7Bean, and the callback receives both the entity
        // and the raw JSON.
        ProxyRetrefit.getInstance().postParams(mContext, call, HotSearchV7Bean::class.java,
                1010, if (isEmpty) "-1" else "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // The raw JSON is cached for a day for later loads; the flow is redrawn only when
                // there was no cache or this is a refresh.
                CacheResourceUtisl.getInstance().saveCacheOneDay(json, "find_search_key_cache_fashion")
                if (isEmpty || isRefresh)
                    setHotAdapter(entity as HotSearchV7Bean?)
            }

            override fun onNetError(tag: Int, string: String?) {
                // Network and server errors show a toast only when there was no cached data.
                if (isEmpty)
                    showToast(string.toString())
            }

            override fun onServerError(tag: Int, string: String?) {
                if (isEmpty)
                    showToast(string.toString())
            }
        })
    }
}
