/*
 * Shows a search page with two tag flows: recent keywords the user searched, and hot keywords.
 * Tapping a tag or calling saveHistoryKey moves the word to the front of the history and stores
 * the history as JSON in shared preferences under "historyList_edu". It then redraws the history
 * flow and opens FindSearchResultActivity. Hot keywords are read from a local cache when one
 * exists; otherwise a network request fetches them and fills that cache. Loading waits until the
 * view is built and the page is visible, and onDestroyView clears those flags and the adapters so
 * the next view starts fresh.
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
import java.util.ArrayList
import java.util.Collections
import kotlinx.android.synthetic.main.v7_fragment_search_fashion_history.*
import okhttp3.MediaType
import okhttp3.RequestBody

class HistEduSearchFragment : BaseFragment(), View.OnClickListener {

    /**
     * lazyLoad needs both flags: mIsPrepare is set once the view is built, and mIsVisible follows
     * setUserVisibleHint.
     */
    private var mIsPrepare = false
    private var mIsVisible = false

    /**
     * Makes the automatic hot-keyword load run once per view; onDestroyView sets it back to true.
     */
    private var mIsFirstLoad = true
    /**
     * Once the refresh button sets this, nothing shown resets it, so every later setHotAdapter
     * call with a bean shuffles the hot list.
     */
    private var isUpdate = false

    private lateinit var mHistoryList: ArrayList<String>
    private lateinit var mGson: Gson

    /**
     * Defaults that are sent with the search until saveInfoReqInfo replaces them.
     */
    private var isFromClothes = true
    private var currentChannelId = "2085"
    private var currentChannelName = "女装资讯"
    override fun setLayout(): Int {
        return R.layout.v7_fragment_search_fashion_history
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    /**
     * lazyLoad runs before the history is read, and it does nothing here unless the page is
     * already visible.
     */
    override fun initKtView() {
        mIsPrepare = true
        lazyLoad()
        initHistoryData()
        btn_update_hot_key.setOnClickListener(this)
        btn_delete_old_key.setOnClickListener(this)
    }

    private var mSearchHistoryAdapter: SearchHistoryAdapter? = null
    private var mSearchHotAdapter: SearchHistoryAdapter? = null

    private fun initHistoryData() {
        mGson = Gson()

        mHistoryList = arrayListOf()
        // A missing or empty stored string leaves the history empty; otherwise the JSON array is
        // parsed and copied in order.
        val historyListStr = SharedPrefsUtils.getString("historyList_edu")
        if (!historyListStr.isNullOrEmpty()) {
            val type = object : TypeToken<List<String>>() {}.type
            val historyListStrData = mGson.fromJson<List<String>>(historyListStr, type)
            if (!historyListStrData.isNullOrEmpty()) {
                mHistoryList.addAll(historyListStrData)
            }
        }
        setHistoryAdapter()
    }

    /**
     * The adapter is built once per view and later calls only push the current list into it, so the
     * tag click listener is attached a single time.
     */
    private fun setHistoryAdapter() {
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = SearchHistoryAdapter(mContext, mHistoryList)
            flow_layout_old.adapter = mSearchHistoryAdapter
            mSearchHistoryAdapter?.notifyDataSetChanged()
            // A tapped history word is moved to the front, saved and redrawn before the result
            // screen opens; the stored copy is trimmed, but the untrimmed text is sent to the
            // search.
            flow_layout_old.setOnTagClickListener({ parent, view, position, str ->
                setHistoryListSort(str.trim())
                val mHistoryListStrData = mGson.toJson(mHistoryList)
                SharedPrefsUtils.setString("historyList_edu", mHistoryListStrData)
                setHistoryAdapter()

                goToSearchResult(str)
            })
        } else {
            mSearchHistoryAdapter?.upDataList(mHistoryList)
        }
        // Runs after layout so measuredHeight is real. Above 46dp the flow shows two lines,
        // otherwise one; for example, at 3x density the limit is 138px, so a 200px flow shows two
        // lines.
        flow_layout_old.post(Runnable {
            val flowViewHeight = flow_layout_old.measuredHeight
            val chooseHeight = SizeUtils.dp2px(46f)
            System.out.println("my_test:height = " + flowViewHeight)
            System.out.println("my_test:dp2px = " + chooseHeight)
            if (flowViewHeight > chooseHeight) {
                flow_layout_old.setShowLineNumber(2)
            } else {
                flow_layout_old.setShowLineNumber(1)
            }
        })
        // Also needed on the upDataList branch, which does not notify by itself here.
        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    private fun setHotAdapter(keyBean: HotSearchV7Bean?) {
        if (isUpdate && null != keyBean) {
            // The shuffle reorders the bean's own hot list in place before it reaches the adapter.
            keyBean.result?.hot?.let { Collections.shuffle(it) }
        }
        if (mSearchHotAdapter == null) {
            // The hot list may be null here if the bean or its result is null.
            mSearchHotAdapter = SearchHistoryAdapter(mContext, keyBean?.result?.hot)
            flow_layout_hot.adapter = mSearchHotAdapter
            mSearchHotAdapter?.notifyDataSetChanged()
            flow_layout_hot.setOnTagClickListener({ parent, view, position, str ->
                if (mHistoryList.contains(str.trim())) {
                    setHistoryListSort(str.trim())
                } else {
                    setHistoryList(str.trim())
                }
                val mHistoryListStrData = mGson.toJson(mHistoryList)
                SharedPrefsUtils.setString("historyList_edu", mHistoryListStrData)
                setHistoryAdapter()
                goToSearchResult(str)
            })
        } else {
            mSearchHotAdapter?.upDataList(keyBean?.result?.hot)
        }
        flow_layout_hot.post(Runnable {
            val flowViewHeight = flow_layout_hot.measuredHeight
            val chooseHeight = SizeUtils.dp2px(46f)
            System.out.println("my_test:height = " + flowViewHeight)
            System.out.println("my_test:dp2px = " + chooseHeight)

            if (flowViewHeight > chooseHeight) {
                flow_layout_hot.setShowLineNumber(2)
            } else {
                flow_layout_hot.setShowLineNumber(1)
            }
        })
        mSearchHotAdapter?.notifyDataSetChanged()
    }

    /**
     * Drops every copy of the keyword and puts one copy first, so the size never grows; for
     * example, [a, b, c] with "c" becomes [c, a, b].
     */
    private fun setHistoryListSort(keyWords: String) {
        val historyListTemp = arrayListOf<String>()
        for (item in mHistoryList) {
            if (keyWords != item) {
                historyListTemp.add(item)
            }
        }
        historyListTemp.add(0, keyWords)
        mHistoryList.clear()
        mHistoryList.addAll(historyListTemp)
    }

    /**
     * Each call removes at most one entry, so the cap holds only while the list has eight or fewer
     * before the call; eight words plus a new one become nine, then the ninth is dropped.
     */
    private fun setHistoryList(keyWords: String) {
        mHistoryList.add(0, keyWords)
        if (mHistoryList.size > 8) {//保留8条
            mHistoryList.removeAt(8)
        }
    }

    /**
     * Needs initKtView to have run first, because mHistoryList and mGson are lateinit. Unlike the
     * tag paths, the keyword is not trimmed here.
     */
    public fun saveHistoryKey(keyWords: String) {
        if (mHistoryList.contains(keyWords)) {
            setHistoryListSort(keyWords)
        } else {
            setHistoryList(keyWords)
        }
        val mHistoryListStrData = mGson.toJson(mHistoryList)
        SharedPrefsUtils.setString("historyList_edu", mHistoryListStrData)
        setHistoryAdapter()
        goToSearchResult(keyWords)
    }

    /**
     * These values are only stored here; they are read later when goToSearchResult builds the
     * intent.
     */
    public fun saveInfoReqInfo(isFromClothes: Boolean, currentChannelId: String, currentChannelName: String) {
        this.isFromClothes = isFromClothes
        this.currentChannelId = currentChannelId
        this.currentChannelName = currentChannelName
        System.out.println("my_历史_test:isFromClothes = " + isFromClothes
                + ";currentChannelId = " + currentChannelId + ";currentChannelName = " + currentChannelName)
    }

    /**
     * The keyword has already been saved to the history by the time this runs.
     */
    private fun goToSearchResult(keyWords: String) {
        LogUtils.e("my_test: goToSearchResult-fashion-edu")
        //检查登陆,
        val userInfo = AppManager.getInstance().userInfo
        // A logged-out user is sent to login and no search opens.
        if (!userInfo.isLogin()) {
            CheckPowerUtils.startLoginActivity(-1, ktContext, null)
            return
        }
        val intent2Search = Intent(mContext, FindSearchResultActivity::class.java)
        intent2Search.putExtra("is_from_clothes", isFromClothes)
        intent2Search.putExtra("channel", currentChannelId)
        intent2Search.putExtra("channel_name", currentChannelName)
        intent2Search.putExtra("key_words", keyWords)
        intent2Search.putExtra("search_result_type", "edu")
        startActivity(intent2Search)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // When a cache exists, loadData returns the cached words without a request, so refresh
            // then only reshuffles them.
            R.id.btn_update_hot_key -> {
                isUpdate = true
                loadData(true)
            }
            R.id.btn_delete_old_key -> {
                // Saving the cleared list stores an empty JSON array, which initHistoryData reads
                // back as an empty history.
                mHistoryList.clear()
                val mHistoryListStrData = mGson.toJson(mHistoryList)
                SharedPrefsUtils.setString("historyList_edu", mHistoryListStrData)
                setHistoryAdapter()
            }
        }
    }

    /**
     * A visible page triggers lazyLoad, which loads only if the view is also ready and this is the
     * first load.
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
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
        // New FlowTagLayouts come with the next view, so adapters and click listeners must be
        // built again for them.
        mSearchHistoryAdapter = null
        mSearchHotAdapter = null
    }


    private fun lazyLoad() {
        if (!mIsPrepare || !mIsVisible) {
            return
        }
        if (mIsFirstLoad) {
            loadData(false)
            mIsFirstLoad = false
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // When this returns text, it is parsed, shown, and no request is made.
        val deaAESStr = CacheResourceUtisl.getInstance().getLocalData("find_search_key_cache_edu")
        val isLocalDataNullOrEmpty = TextUtils.isEmpty(deaAESStr)
        if (!isLocalDataNullOrEmpty) {//有缓存
            LogUtils.e("loadData有缓存")
            // This parse always uses a fresh Gson, not mGson, because it can run from lazyLoad
            // before initHistoryData has set mGson.
            val keyBean = Gson().fromJson<HotSearchV7Bean>(deaAESStr, HotSearchV7Bean::class.java!!)
            setHotAdapter(keyBean)
            return
        }
        // The request body is this object serialized by Gson and posted as UTF-8 JSON.
        val reqData1 = ReqParams().apply {
            controller = "ListData"
            func = "getWord"
            params = (ReqParams.Params()).apply {
                channel = "29"
                column = "143403"
            }
        }

        val json1 = Gson().toJson(reqData1)
        val requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json1)
        //建立请求
        val mBaseV7Service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val observable = mBaseV7Service.getInfoMationV7Base(requestBody1)
        // Code here runs only after the cache read came back empty, so isLocalDataNullOrEmpty is
        // true for this request and its callbacks.
        ProxyRetrefit.getInstance().postParams(mContext, observable, HotSearchV7Bean::class.java, 1012
                , if (isLocalDataNullOrEmpty) "-1" else "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // The raw response text is stored under the same key that the cache branch above
                // reads.
                CacheResourceUtisl.getInstance().saveCacheOneDay(json, "find_search_key_cache_edu")
                if (isLocalDataNullOrEmpty || isRefresh) {
                    // The entity is cast to HotSearchV7Bean, the class passed to postParams above.
                    setHotAdapter(entity as HotSearchV7Bean?)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                // Network and server errors show their description as a toast.
                if (isLocalDataNullOrEmpty) {
                    showToast(desc.toString())
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                if (isLocalDataNullOrEmpty) {
                    showToast(desc.toString())
                }
            }
        })

    }
}
