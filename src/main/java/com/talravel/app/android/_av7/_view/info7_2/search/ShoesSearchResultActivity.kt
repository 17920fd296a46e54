/*
 * Shows search results for a keyword, one tab per column, and offers live keyword suggestions
 * while the user edits the query. Starting the activity or submitting a new keyword sends a
 * request tagged 900; its column list becomes one ShoesSearchResultFragment per tab in the pager.
 * Each non-empty edit sends a suggestion request tagged 909, and at most five matches appear in a
 * list with the typed prefix highlighted. Both responses come back through the same onSuccess and
 * are routed by tag. Three one-shot flags let programmatic setText and focus changes skip the
 * reactions that user typing triggers.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesSearchHeaderCountBean
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own network callback, so every request it sends must carry a tag that onSuccess and
 * onServerError know, currently 900 or 909.
 */
class ShoesSearchResultActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * The keyword whose results are shown now; a submitted query equal to it only shows a toast
     * instead of reloading.
     */
    private var mKeyWords: String? = ""

    /**
     * Read from the launching intent and passed on to every request, to each result fragment and
     * to the screens this one starts.
     */
    private var mChannel: String? = ""

    /**
     * One-shot: when true, the next non-empty text change clears it and skips the suggestion
     * request, so programmatic setText calls don't open the suggestion list.
     */
    private var intercepter: Boolean = false

    /**
     * One-shot: when true, the next non-empty text change clears it and leaves the image-search
     * and delete icons as they are.
     */
    private var intercepterFocus: Boolean = false

    /**
     * One-shot for the focus listener: when true, the next focus gain clears it without touching
     * the icons.
     */
    private var intercepterFocusChange: Boolean = false

    /**
     * The text last sent for suggestions; setSearchData hands it to the adapter to highlight the
     * matching prefix.
     */
    private var mSearchKey: String = ""

    /**
     * Created on the first non-empty suggestion result and reused afterwards through setNewData.
     */
    private var mMatchKeyAdapter:SearchMatchKeyAdapter?=null
    /**
     * While the suggestion list is visible, a back press only hides it; the next press leaves as
     * usual.
     */
    override fun onBackPressed() {
        if (findViewById<RecyclerView?>(R.id.seach_key_match) != null && findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility == View.VISIBLE) {
            findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun initView() {
        // The toolbar back button follows the same two-step rule as onBackPressed, but calls
        // finish() directly.
        findViewById<ImageView?>(R.id.iv_back)?.setOnClickListener {

            if (findViewById<RecyclerView?>(R.id.seach_key_match) != null && findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility == View.VISIBLE) {
                findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.GONE
            } else {
                finish()
            }

        }


        // Clearing the query leaves this screen: it posts an event to EventBus subscribers, opens
        // the plain search screen with the same channel and data_type_v7 = 1, then finishes.
        findViewById<ImageView>(R.id.btn_delete_search_key)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val messageBean = MessageBean()
                messageBean.messageType = "clean_seach_worda_rest"
                EventBus.getDefault().post(messageBean)

                var intent = Intent(this@ShoesSearchResultActivity, PanTongSeSearchActivity::class.java)
                intent.putExtra("channel",mChannel)
                intent.putExtra("data_type_v7", 1)
                startActivity(intent)
                finish()
            }
        })

        // Image search needs a logged-in user; otherwise a login dialog is shown. When logged in,
        // the camera screen opens only if the permission check returns true.
        findViewById<ImageView?>(R.id.iv_imageSearch)?.setOnClickListener {

            var mAppManager = AppManager.getInstance()
            var userInfo = mAppManager.getUserInfo()
            if (userInfo.isLogin) {

                if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@ShoesSearchResultActivity, true, this@ShoesSearchResultActivity)) {
                    val intent = Intent(this@ShoesSearchResultActivity, SearchImageCameraPhotoActivity2::class.java)
                    intent.putExtra("channel",mChannel)
                    intent.putExtra("is_from_clothes",false)
                    intent.putExtra("seleted_camera_PUC",1)
                    startActivity(intent)
                }

            } else {
                CheckPowerUtils.showCheckLoginDialog(this@ShoesSearchResultActivity)
            }
        }

        // The extras must be read before loadKeyWrodPage, because the request body takes both
        // channel and key_words from these fields.
        mChannel = intent?.getStringExtra("channel")
        mKeyWords = intent?.getStringExtra("key_words")

        loadKeyWrodPage()

        // Only onTextChanged does work; it keeps the icons and the suggestion list in step with
        // the field.
        findViewById<android.widget.EditText>(R.id.edit_search)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var mSearch = s.toString()
                // Whitespace-only text counts as empty: the image-search icon returns, the delete
                // icon hides and the suggestion list is dismissed, with no request sent.
                if (TextUtils.isEmpty(mSearch.trim())) {
                    var mSearchIcon = findViewById<ImageView?>(R.id.iv_imageSearch)
                    if (mSearchIcon != null) {
                        mSearchIcon.visibility = View.VISIBLE
                    }
                    var mDeleteIcon = findViewById<ImageView?>(R.id.btn_delete_search_key)
                    if (mDeleteIcon != null) {
                        mDeleteIcon.visibility = View.GONE
                    }
                    findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.GONE
                } else {
                    // The icon swap and the suggestion request each have their own flag, so one
                    // programmatic setText can skip either or both independently.
                    if(!intercepterFocus) {
                        var mSearchIcon = findViewById<ImageView?>(R.id.iv_imageSearch)
                        if (mSearchIcon != null) {
                            mSearchIcon.visibility = View.GONE
                        }
                        var mDeleteIcon = findViewById<ImageView?>(R.id.btn_delete_search_key)
                        if (mDeleteIcon != null) {
                            mDeleteIcon.visibility = View.VISIBLE
                        }
                    }else{
                        intercepterFocus = false
                    }
                    // Example: picking a suggestion sets intercepter before setText, so the
                    // resulting text change is not sent back out as a new suggestion query.
                    if(intercepter){
                        intercepter = false
                    }else {
                        getShoesRemindWord(s.toString().trim())
                    }
                }
            }
        })

        // The keyboard's search action and the tv_search button follow the same rule: empty input
        // shows a toast, the same keyword as mKeyWords shows a toast, and any other keyword
        // replaces mKeyWords and reloads the tabs. Only IME_ACTION_SEARCH is consumed.
        findViewById<EditText?>(R.id.edit_search)?.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val etSearch = findViewById<EditText>(R.id.edit_search)
                        val mKeys = etSearch.text.toString().trim()
                        if (!TextUtils.isEmpty(mKeys)) {

                            if (TextUtils.equals(mKeyWords,mKeys)) {
                                showToast("当前列表就是$mKeyWords"+"相关数据")
                            }else {
                                mKeyWords = mKeys
                                loadKeyWrodPage()
                                val rv = findViewById<RecyclerView>(R.id.search_match)
                                if (rv != null) {
                                    rv.visibility = View.GONE
                                }
                            }
                        } else {
                            showToast("请输入搜索的关键字")
                        }
                        return true
                    }
                    else -> {
                    }
                }
                return false
            }
        })
        // Gaining focus with non-empty text shows the delete icon; this is how the icons swap
        // after the initial fill, whose text change was told to leave them alone.
        findViewById<android.widget.EditText>(R.id.edit_search)?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(hasFocus){
                    if(!intercepterFocusChange){
                        val mSearch = findViewById<EditText?>(R.id.edit_search)?.text.toString()
                        if (!TextUtils.isEmpty(mSearch.trim())) {
                            var mSearchIcon = findViewById<ImageView?>(R.id.iv_imageSearch)
                            if (mSearchIcon != null) {
                                mSearchIcon.visibility = View.GONE
                            }
                            var mDeleteIcon = findViewById<ImageView?>(R.id.btn_delete_search_key)
                            if (mDeleteIcon != null) {
                                mDeleteIcon.visibility = View.VISIBLE
                            }
                        }
                    }else{
                        intercepterFocusChange = false
                    }
                }
            }

        });

        findViewById<TextView?>(R.id.tv_search)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val mSearch = findViewById<EditText?>(R.id.edit_search)?.text.toString()
                if(TextUtils.isEmpty(mSearch.trim())){
                    showToast("请输入搜索的关键字")
                }else{
                    if(TextUtils.equals(mKeyWords,findViewById<EditText?>(R.id.edit_search)?.text.toString().trim())){
                        showToast("当前列表就是$mKeyWords"+"相关数据")
                    }else{
                        mKeyWords = findViewById<EditText?>(R.id.edit_search)?.text.toString().trim()
                        loadKeyWrodPage()
                        val rv = findViewById<RecyclerView>(R.id.search_match)
                        if (rv != null) {
                            rv.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // Both flags are set before the initial fill, so filling in the launch keyword neither
        // swaps the icons nor sends a suggestion request.
        intercepter = true
        intercepterFocus = true
        findViewById<EditText?>(R.id.edit_search)?.setText(mKeyWords+"")
        // Places the cursor after the last character of the filled text.
        findViewById<EditText?>(R.id.edit_search)?.setSelection((mKeyWords+"").length)
        val etSearch = findViewById<EditText>(R.id.edit_search)
        if (etSearch != null) {
            etSearch.clearFocus()
        }
    }

    /**
     * Asks the server for the per-column result counts of mKeyWords in mChannel, sent as a JSON
     * body built with Gson. The reply arrives in onSuccess under tag 900, or in onServerError with
     * the same tag.
     */
    fun loadKeyWrodPage(){
        var mParams = ReqParams()
        mParams.controller = "ListData"
        mParams.func = "getColumnSKWCount"
        mParams.params = ReqParams.Params()
        mParams.params.channel = mChannel
        // data_type is sent as the string "3" and page_size as "20", both as text rather than
        // numbers.
        mParams.params.data_type = 3.toString()
        mParams.params.page_size = "20"
        mParams.params.key_words = mKeyWords
        var mGson = Gson()
        var mJson = mGson.toJson(mParams)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJson)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, ShoesSearchHeaderCountBean::class.java, 900, "-1", this)
    }


    /**
     * The tag picks the bean type that was requested, so each cast matches the class passed to
     * ProxyRetrefit for that tag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            900 -> {
                var shoesSearchHeaderCountBean = entity as ShoesSearchHeaderCountBean
                // A null result, a null list or an empty list all count as no data: the
                // empty-search container is shown with a toast that names the keyword.
                if (shoesSearchHeaderCountBean.result != null && shoesSearchHeaderCountBean.result.list != null && shoesSearchHeaderCountBean.result.list.isNotEmpty()) {
                    setViewPagerList(shoesSearchHeaderCountBean.result.list,shoesSearchHeaderCountBean.result.is_power ?: "",shoesSearchHeaderCountBean.result.is_try ?: "")
                    findViewById<LinearLayout?>(R.id.search_container)?.visibility = View.GONE
                    findViewById<LinearLayout?>(R.id.data_container)?.visibility = View.VISIBLE
                    var rv = findViewById<RecyclerView>(R.id.search_match)
                    if (rv != null) {
                        rv.visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout?>(R.id.search_container)?.visibility = View.VISIBLE
                    findViewById<LinearLayout?>(R.id.data_container)?.visibility = View.GONE
                    ToastUtils.showShort("没有找到与"+mKeyWords+"的相关数据~")
                }

            }
            909 -> {
                var searchMatchKeyBean = entity as SearchMatchKeyBean
                // A null or empty suggestion result hides the suggestions of the earlier text.
                if(searchMatchKeyBean.result!=null&&searchMatchKeyBean.result.isNotEmpty()){
                    setSearchData(searchMatchKeyBean.result)
                }else{
                    findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Builds one fragment and one tab title per column, in list order, so fragment and title share
     * the same index. Each fragment gets the column bean, the channel, the keyword and the column
     * id, which becomes "" when null. Example: a column named Sneakers with count 12 gets the tab
     * title Sneakers(12).
     */
    private fun setViewPagerList(list: ArrayList<ShoesSearchHeaderCountBean.ResultBean.ListBean>,isPower:String,isTry:String) {
        var viewPagerTitle = ArrayList<String>()
        var viewPagerFragment = ArrayList<BaseFragment>()
        list.forEach {
            val mFragment = ShoesSearchResultFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean",it as Serializable)
            bundle.putString("channel",mChannel)
            bundle.putString("key_words",mKeyWords)
            bundle.putString("column",it.id?:"")
            viewPagerTitle.add(it.name+"(" + it.count + ")")
            mFragment.arguments=bundle;
            viewPagerFragment.add(mFragment)

        }
        // Each successful load builds a new fragment list and adapter, replacing the previous
        // tabs.
        if(viewPagerFragment.isNotEmpty())
            initViewPager(viewPagerFragment, viewPagerTitle)
    }



    /**
     * Links the tab strip to the pager before the adapter is set; setupWithViewPager listens for
     * adapter changes, so the tabs are filled when the adapter is assigned below.
     */
    private fun initViewPager(fragmentList: ArrayList<BaseFragment>, titleList: ArrayList<String>) {
        var mTabLayout = findViewById<TabLayout?>(R.id.v7_3_7_shoes_search_tab)
        if(mTabLayout!=null){
            mTabLayout.setupWithViewPager(findViewById<NoScrollViewPager?>(R.id.v7_3_7_shoes_search_view_pager))
        }
        var fragmentManager = supportFragmentManager
        var mViewPagerAdapter = ShoesSearchPagerAdapter(fragmentManager, fragmentList, titleList)
        var mViewPager = findViewById<NoScrollViewPager?>(R.id.v7_3_7_shoes_search_view_pager)
        if(mViewPager!=null){
            mViewPager.adapter = mViewPagerAdapter
        }
        var mNoScrollViewPager = findViewById<NoScrollViewPager?>(R.id.v7_3_7_shoes_search_view_pager)
        if(mNoScrollViewPager!=null){
            mNoScrollViewPager.setScroll(true)
        }
    }
    /**
     * Serves fragments that were built in advance by position. The fragment list and the title
     * list must have the same length and order, since getPageTitle indexes titles by fragment
     * position.
     */
    class ShoesSearchPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>, private val title: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * Returns the title wrapped in a SpannableString; if that throws, it falls back to the
         * plain title string.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            try {
                title.isEmpty()
                var sp = SpannableString(title[position])
                sp.setSpan("sans_serif", 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return sp
            } catch (e: Exception) {
                return title[position]
            }
        }
    }

    /**
     * Network failures of both tags, including suggestion requests, show the error text as a
     * toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)

    }

    /**
     * A failed suggestion request is ignored. Any other server error is shown as an empty result
     * for the current keyword.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 909) return
        findViewById<LinearLayout?>(R.id.search_container)?.visibility = View.VISIBLE
        findViewById<LinearLayout?>(R.id.data_container)?.visibility = View.GONE
        ToastUtils.showShort("没有找到与"+mKeyWords+"的相关数据~")
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }
    override fun setActivityPageName(): String {
        return "鞋包搜索结果"
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_shoes_result_layout
    }

    /**
     * Sends the typed text to the suggestion endpoint through postParamsNoToast, tagged 909, so
     * the reply reaches onSuccess or onServerError with that tag.
     */
    private fun getShoesRemindWord(trim: String) {
        var mReqParams = ReqParams()
        mReqParams.controller="General"
        mReqParams.params = ReqParams.Params()
        mReqParams.params.channel = mChannel
        mReqParams.params.title = trim
        // Stored before the request goes out; setSearchData later highlights with whatever text
        // was sent last.
        mSearchKey = trim
        mReqParams.func = "getSearchKeyword"
        var mGson = Gson()
        var mJson = mGson.toJson(mReqParams)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJson)
        val call = HttpStringFactory.getInstance().retrofit.create(
                ApiService::class.java).getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SearchMatchKeyBean::class.java,
                909, "1",this)
    }

    /**
     * The first call makes the list visible, creates the adapter with its click handler and
     * attaches a vertical layout manager. Later calls only show the list and swap in the new data.
     * In both cases the highlight key is updated afterwards.
     */
    private fun setSearchData(result: List<SearchMatchKeyBean.ResultBean>) {
        if (mMatchKeyAdapter == null) {
            val rv = findViewById<RecyclerView?>(R.id.seach_key_match)
            if(rv!=null){
                rv.visibility = View.VISIBLE
            }
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Choosing a suggestion hides the list, makes that word the current keyword, fills
                // the field with intercepter set so no new suggestion request is sent, and reloads
                // the tabs.
                override fun goToSearchResultAct(keyWords: String) {
                    findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.GONE
                    mKeyWords = keyWords
                    intercepter = true
                    findViewById<EditText?>(R.id.edit_search)?.setText(mKeyWords+"")
                    findViewById<EditText?>(R.id.edit_search)?.setSelection((mKeyWords+"").length)
                    loadKeyWrodPage()
                }
            })
            var layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView?>(R.id.seach_key_match)?.layoutManager = layoutManager
            findViewById<RecyclerView?>(R.id.seach_key_match)?.adapter = mMatchKeyAdapter
        } else {
            findViewById<RecyclerView?>(R.id.seach_key_match)?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(result)

        }
        mMatchKeyAdapter?.updateSearchKey(mSearchKey)


    }

    /**
     * Shows at most five suggestions and reports a tapped row's full title through
     * GoToSearchResultListener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Caps the row count at five; example: eight suggestions show five rows, three show three.
         */
        override fun getItemCount(): Int {

            return if (mData != null && mData.size > 5) {
                5
            } else {
                mData.size
            }
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        private var searchKey:String?=null
        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }

        /**
         * Colours the start of the title that matches searchKey, ignoring case, and shows other
         * titles unchanged. searchKey must be set before rows bind, because it is dereferenced
         * with !!.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = helper.getView<View>(R.id.root_view)
            val tv_match_key = helper.getView<TextView>(R.id.tv_match_key)
            val search_math_key = item.title
            val search_math_lower_case = search_math_key.toLowerCase()
            val s = this@SearchMatchKeyAdapter.searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:"+s+":"+search_math_lower_case)
            // Example: searchKey "ni" and title "Nike Air" give "nike air", which starts with
            // "ni", so "Ni" is coloured and "ke Air" stays plain. The title keeps its own capitals
            // because the split uses the original title.
            if (search_math_lower_case.startsWith(s)) {

                val substringStart = search_math_key.substring(0, this@SearchMatchKeyAdapter.searchKey!!.length)
                val substringEnd = search_math_key.substring(this@SearchMatchKeyAdapter.searchKey!!.length, search_math_key.length)
                tv_match_key.text = Html.fromHtml("<font color='#FFAD2B'>" + substringStart + "</font>" + substringEnd)
                LogUtils.e("search_math_substring:"+search_math_key+":"+substringStart+substringEnd)
            }else{
                tv_match_key.text = search_math_key
            }
            // Each row passes the full title, not the typed prefix, to the activity, which uses it
            // as the new keyword.
            rootView.setOnClickListener { if (mListener != null) mListener.goToSearchResultAct(item.title) }
        }

    }
}
