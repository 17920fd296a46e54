/*
 * Runs one search screen whose requests and targets depend on mType (1 to 4). initData sends a
 * hot-word request and sets the hint, and each text change in onEditTextChanged stores the key and
 * sends a suggestion request. Every request goes through ProxyRetrefit with an integer tag, and
 * onSuccess uses that tag to route the reply. Hot words go to setHotSearchDataClothes, while
 * suggestions go to setSearchData and the nested SearchMatchKeyAdapter. Picking a suggestion or
 * submitting a query opens the result activity for that mType, passing the words as "key_words".
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.color.PanTongSearhResultActivity
import com.talravel.app.android._av7.domain.HotSearchV7Bean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.google.gson.Gson

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * 所有搜索的主页面(包括各个模块)
 */
class PanTongSeSearchActivity : SearchBaseActivity(), StringCallBackListener<BaseResponse> {


    /**
     * Types 2 and 3 share one title, and null or any value outside 1 to 4 gets the generic title.
     */
    override fun setActivityPageName(): String {
        return when {
            mType == null -> "搜索"
            mType == 1 -> "鞋包搜索"
            mType == 2 -> "服装搜索"
            mType == 3 -> "服装搜索"
            mType == 4 -> "潘通色搜索"
            else -> "搜索"
        }
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may touch views. Only the
     * "clean_seach_worda_rest" message empties the search box and closes the screen; every other
     * MessageBean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "clean_seach_worda_rest")) {
            findViewById<EditText>(R.id.edit_search)?.setText("")
            finish()
        }
    }
    /**
     * Holds the last text passed to onEditTextChanged, and setSearchData hands it to the adapter
     * for highlighting. The highlight uses the newest key, which may be newer than the key a late
     * reply was built for.
     */
    private var mSearchKey = ""
    /**
     * Types 1 and 2 share the "搜索所有图片" hint. For null or any other value, no request is sent and
     * the hint stays at its default.
     */
    override fun initData() {
        when {
            mType == null -> return
            mType == 1 -> {
                getShoesHotSearch()
                setSearchHint("搜索所有图片")
            }
            mType == 2 -> {
                getClothesHotSearch()
                setSearchHint("搜索所有图片")
            }
            mType == 3 -> {
                getFindPageHotSearch()
                setSearchHint("想找什么")
            }
            mType == 4 -> {
                getPanTongSerchHot()
                setSearchHint("输入名称、#16进制、潘通色")
            }
            else -> return
        }
    }

    /**
     * Switches on the parameter mType, not the field. There is no branch for 4, so a refresh on
     * that screen only runs super.
     */
    override fun onHotRefresh(mType: Int?, mChannelId: String?) {
        super.onHotRefresh(mType, mChannelId)
        when {
            mType == 1 -> getShoesHotSearch()
            mType == 2 -> getClothesHotSearch()
            mType == 3 -> getFindPageHotSearch()
            mType == null -> return
            else -> return
        }
    }

    /**
     * 搜索联想词的请求
     */
    override fun onEditTextChanged(trim: String) {
        // Stored before the request is sent, so the key is already in place when the reply reaches
        // setSearchData.
        mSearchKey = trim
        when {
            mType == 1 -> getShoesRemindWord(trim)
            mType == 2 -> getClothesRemindWord(trim)
            mType == 3 -> getFindPageRemindWord(trim)
            mType == null -> return
            // Type 4 reuses the all-keyword request of type 3, so both get their suggestions back
            // under tag 3010.
            mType == 4 -> getFindPageRemindWord(trim)
            else -> return
        }
    }

    /**
     * Sends only the title, with no channel, to Sundries/getSearchKeywordAll. The reply comes back
     * under tag 3010, which onSuccess passes to setSearchData.
     */
    private fun getFindPageRemindWord(trim: String) {
        val bean = ReqParams()
        bean.controller = "Sundries"
        bean.params = ReqParams.Params()
        bean.params.title = trim
        bean.func = "getSearchKeywordAll"

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val remindWordObservable: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParamsNoToast(this, remindWordObservable, SearchMatchKeyBean::class.java, 3010, "1", this)
    }

    /**
     * 搜索主页面的搜索
     */
    override fun onSearchOnclicked(keyWords: String, mType: Int?) {
        // Uses the parameter mType. Type 3 sends no "channel" extra, and type 4 also passes
        // mIsFromShoes as "is_from_shoes_list".
        when {
            mType == null -> return
            mType == 1 -> {
                val intent = Intent(this, ShoesSearchResultActivity::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("key_words", keyWords)
                startActivity(intent)
            }
            mType == 2 -> {
                val intent = Intent(this, ClothesSearchResultActivity745::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("key_words", keyWords)
                startActivity(intent)
            }
            mType == 3 -> {
                val intent = Intent(this, FindPageSearchResultActivity::class.java)
                intent.putExtra("key_words", keyWords)
                startActivity(intent)
            }
            mType == 4 -> {
                val intent = Intent(this, PanTongSearhResultActivity::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("key_words", keyWords)
                intent.putExtra("is_from_shoes_list", mIsFromShoes)
                startActivity(intent)
            }
            else -> return
        }

    }


    /**
     * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊热搜相关的＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
     */
    fun getShoesHotSearch() {

        // Unlike the other hot-word requests, this one is public and goes through
        // getInfoMationV7ShoesBase. Its tag is 1010.
        val bean = ReqParams()
        bean.controller = "General"
        bean.func = "getWord"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val shoesHotSearch: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParams(this, shoesHotSearch, HotSearchV7Bean::class.java, 1010, "1", this)
    }
    /**
     * Color/getWord with the channel, tagged 4000.
     */
    private fun getPanTongSerchHot() {

        val bean = ReqParams()
        bean.controller = "Color"
        bean.func = "getWord"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val panTongHotSearch: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(this, panTongHotSearch, HotSearchV7Bean::class.java, 4000, "1", this)
    }

    /**
     * Same controller as the type 2 request, but getWordAll instead of getWord. Tagged 3000.
     */
    private fun getFindPageHotSearch() {

        val bean = ReqParams()
        bean.controller = "ListData"
        bean.func = "getWordAll"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val findPageHotSearch: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(this, findPageHotSearch, HotSearchV7Bean::class.java, 3000, "1", this)
    }

    /**
     * ListData/getWord with the channel, tagged 2000.
     */
    private fun getClothesHotSearch() {

        val bean = ReqParams()
        bean.controller = "ListData"
        bean.func = "getWord"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val clothesHotSearch: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(this, clothesHotSearch, HotSearchV7Bean::class.java, 2000, "1", this)
    }


    /**
     * Routes each reply by its tag. A null entity makes the tag null, so it falls through to else.
     * Tags 2000, 3000 and 4000 cast the entity to HotSearchV7Bean, so the call must have been
     * built with that class. Tag 1010 instead re-parses the raw json with Gson. Null or empty
     * lists are skipped, which leaves the earlier display in place.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when {
            entity?.tag == 1010 -> {
                val gson = Gson()
                val shoesReProcessHot = gson.fromJson<HotSearchV7Bean>(json, HotSearchV7Bean::class.java)
                // Unlike the other hot-word branches, this list is shown in server order, not
                // shuffled.
                if (shoesReProcessHot.result != null && shoesReProcessHot.result.hot != null && !shoesReProcessHot.result.hot.isEmpty()) {
                    setHotSearchDataClothes(shoesReProcessHot.result.hot)
                }
            }
            entity?.tag == 2000 -> {
                val clothesHotSearch = entity as HotSearchV7Bean
                if (clothesHotSearch.result != null && clothesHotSearch.result.hot != null && !clothesHotSearch.result.hot.isEmpty()) {
                    // Shuffles the list in place, so the same words appear in a new order on every
                    // load.
                    Collections.shuffle(clothesHotSearch.result.hot)
                    setHotSearchDataClothes(clothesHotSearch.result.hot)
                }
            }
            entity?.tag == 3000 -> {
                val clothesHotSearch = entity as HotSearchV7Bean
                if (clothesHotSearch.result != null && clothesHotSearch.result.hot != null && !clothesHotSearch.result.hot.isEmpty()) {
                    Collections.shuffle(clothesHotSearch.result.hot)
                    setHotSearchDataClothes(clothesHotSearch.result.hot)
                }
            }
            entity?.tag == 4000 -> {
                val reProcessHot = entity as HotSearchV7Bean
                if (reProcessHot.result != null && reProcessHot.result.hot != null && !reProcessHot.result.hot.isEmpty()) {
                    Collections.shuffle(reProcessHot.result.hot)
                    setHotSearchDataClothes(reProcessHot.result.hot)
                }
            }
            // Tags 1012, 2012 and 3010 each come from a different suggestion request. An empty
            // result does not hide the list, so the previous suggestions stay visible.
            entity?.tag == 1012 -> {
                val searchData = entity as SearchMatchKeyBean
                if (searchData.result != null && !searchData.result.isEmpty()) {
                    setSearchData(searchData.result)
                }
            }

            entity?.tag == 2012 -> {
                val searchData = entity as SearchMatchKeyBean
                if (searchData.result != null && !searchData.result.isEmpty()) {
                    setSearchData(searchData.result)
                }
            }

            entity?.tag == 3010 -> {
                val searchData = entity as SearchMatchKeyBean
                if (searchData.result != null && !searchData.result.isEmpty()) {
                    setSearchData(searchData.result)
                }
            }

            else -> return
        }
    }


    /**
     * Created on the first non-empty suggestion reply and reused after that.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null
    /**
     * The first call builds the adapter, a vertical LinearLayoutManager and the click listener.
     * Later calls only show the list again and swap the data through setNewData.
     */
    private fun setSearchData(result: List<SearchMatchKeyBean.ResultBean>) {
        if (mMatchKeyAdapter == null) {
            matRecycler?.visibility = View.VISIBLE
            // A tap hides the list, opens the result screen for the field mType and records the
            // word in history.
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                override fun goToSearchResultAct(keyWords: String) {
                    matRecycler?.visibility = View.GONE
                    onSearchOnclicked(keyWords, mType)
                    setHistorySearch(keyWords)
                }

            })
            val linearManager = LinearLayoutManager(mContext)
            linearManager.orientation = LinearLayoutManager.VERTICAL
            matRecycler?.layoutManager = linearManager
            matRecycler?.adapter = mMatchKeyAdapter
        } else {
            matRecycler?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(result)
        }

        // convert dereferences searchKey with !!, so the key must be set before any row is bound.
        mMatchKeyAdapter?.updateSearchKey(mSearchKey)
    }


    /**
     * Shows at most five suggestions and highlights the typed prefix in each title.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {

        private var searchKey: String? = null

        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = helper.getView<View>(R.id.root_view)
            val tvMatchKey = helper.getView<TextView>(R.id.tv_match_key)

            // The prefix match ignores case. For example, with key "Re" and title "Red Shoe", "red
            // shoe" starts with "re". The first 2 characters "Re" are then drawn in #FFAD2B and "d
            // Shoe" in plain text. A title that does not start with the key is shown unchanged.
            val match_lower_case = item.title.toLowerCase()
            val search_math_lower_case = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$search_math_lower_case:$match_lower_case")
            if (match_lower_case.startsWith(search_math_lower_case)) {
                val startStr = item.title.substring(0, searchKey!!.length)
                val endStr = item.title.substring(searchKey!!.length)
                tvMatchKey.text = Html.fromHtml("<font color='#FFAD2B'>$startStr</font>$endStr")
                LogUtils.e("search_math_substring:" + item.title + ":" + startStr + endStr)
            } else {
                tvMatchKey.text = item.title
            }

            // Passes the full title, not the typed prefix, to the search.
            rootView.setOnClickListener {
                mListener?.goToSearchResultAct(item.title)
            }
        }

        /**
         * Caps the row count at five. For example, 8 items show 5, 3 items show 3, and null data
         * shows 0.
         */
        override fun getItemCount(): Int {
            var count = 0
            if (mData == null) {
                return 0
            }
            if (mData.size > 5) {
                count = 5
            } else {
                count = mData.size
            }
            return count
        }


        /**
         * Does not rebind rows on its own. It only changes the key that convert uses from then on.
         */
        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }


    /**
     * Only delegates to the base class.
     */
    override fun deleteHistroySeach(mType: Int?, mChannelId: String?) {
        super.deleteHistroySeach(mType, mChannelId)
    }


    /**
     * Sends the channel and title to General/getSearchKeyword through the shoes endpoint, tagged
     * 1012.
     */
    private fun getShoesRemindWord(trim: String) {

        val bean = ReqParams()
        bean.controller = "General"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId
        bean.params.title = trim
        bean.func = "getSearchKeyword"

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val remindWordObservable: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParamsNoToast(this, remindWordObservable, SearchMatchKeyBean::class.java, 1012, "1", this)
    }


    /**
     * Sends the channel and title to Sundries/getSearchKeyword, tagged 2012.
     */
    private fun getClothesRemindWord(trim: String) {

        val bean = ReqParams()
        bean.controller = "Sundries"
        bean.params = ReqParams.Params()
        bean.params.channel = mChannelId
        bean.params.title = trim
        bean.func = "getSearchKeyword"

        val gson = Gson()
        val json = gson.toJson(bean)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val remindWordObservable: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParamsNoToast(this, remindWordObservable, SearchMatchKeyBean::class.java, 2012, "1", this)
    }


    /**
     * Errors are ignored, so hot words and suggestions keep whatever they last showed.
     */
    override fun onServerError(tag: Int, desc: String?) {

    }

    override fun onNetError(tag: Int, desc: String?) {

    }

}
