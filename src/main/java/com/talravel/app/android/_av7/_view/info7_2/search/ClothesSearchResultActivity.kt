/*
 * Shows search results for a clothing channel, using the channel and key words passed in the
 * intent. A count request (tag 900) returns categories, and each category becomes one tab page in
 * a ViewPager. Typing sends suggestion requests (tag 909), which fill the seach_key_match list.
 * Both kinds of response come back through this activity's StringCallBackListener methods, which
 * branch on the tag. The intercepter and intercepterFocus flags mute the text and focus listeners
 * once, whenever the code writes into edit_search itself, so that programmatic text neither
 * requests suggestions nor swaps the buttons.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesSearchHeaderCountBean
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

import kotlinx.android.synthetic.main.v7_3_7_activity_shoes_result_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class ClothesSearchResultActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Set just before the code calls setText on edit_search; the next non-empty onTextChanged
     * clears it and skips the suggestion request.
     */
    private var intercepter: Boolean = false
    /**
     * Set only in initView. The first non-empty text change or the first focus gain clears it, so
     * the search icon stays in place of the delete button after the initial setText.
     */
    private var intercepterFocus: Boolean = false

    private var intercepterFocusChange: Boolean = false

    /**
     * Created on the first non-empty suggestion response and reused after that, with only its data
     * replaced.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null

    /**
     * Keyword of the results on screen. It is sent as key_words in the count request and passed to
     * every tab fragment. A new search is made only when the input differs from it.
     */
    private var mKeyWords: String? = ""

    private var mChannel: String? = ""

    /**
     * Text of the latest suggestion request, handed to the adapter so rows can highlight the
     * matching prefix.
     */
    private var mSearchKey: String = ""

    /**
     * An open suggestion list is closed first; only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        if (seach_key_match != null && seach_key_match.visibility == View.VISIBLE) {
            seach_key_match?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_shoes_result_layout
    }

    override fun initView() {
        // Same rule as the back key.
        iv_back?.setOnClickListener {
            if (seach_key_match != null && seach_key_match.visibility == View.VISIBLE) {
                seach_key_match?.visibility = View.GONE
            } else {
                this.finish()
            }
        }
        mChannel = intent?.getStringExtra("channel")
        mKeyWords = intent?.getStringExtra("key_words")
        // Posts a reset message over EventBus, opens PanTongSeSearchActivity with the channel and
        // data_type_v7 set to 2, then finishes this screen.
        btn_delete_search_key?.setOnClickListener {
            //重置搜索页面
            val messageBean = MessageBean()
            messageBean.messageType = "clean_seach_worda_rest"
            EventBus.getDefault().post(messageBean)
            val intent = Intent(this@ClothesSearchResultActivity, PanTongSeSearchActivity::class.java)
            intent.putExtra("channel", mChannel)
            intent.putExtra("data_type_v7", 2)
            startActivity(intent)
            this.finish()
        }
        loadKeyWrodPage()

        // 搜索文本监听
        edit_search?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Blank or whitespace-only text hides the suggestions and shows the image-search icon.
            // Other text requests suggestions unless intercepter is pending, and swaps the icon
            // for the delete button unless intercepterFocus is pending. Each pending flag is
            // consumed by this one call.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchRightKey = s.toString()
                if (TextUtils.isEmpty(searchRightKey.trim())) {
                    iv_imageSearch?.visibility = View.VISIBLE
                    btn_delete_search_key?.visibility = View.GONE
                    seach_key_match?.visibility = View.GONE
                } else {
                    if (intercepter) {
                        intercepter = false
                    } else {
                        //搜索框出现补齐提示
                        getClothesRemindWord(s.toString().trim())
                    }
                    if (!intercepterFocus) {
                        iv_imageSearch?.visibility = View.GONE
                        btn_delete_search_key?.visibility = View.VISIBLE
                    } else {
                        intercepterFocus = false
                    }
                }
            }
        })
        // Image search needs a logged-in user and a permission check that returns true. A user who
        // is not logged in gets the login dialog, and a failed check does nothing here.
        iv_imageSearch?.setOnClickListener {
          val userInfo = AppManager.getInstance().userInfo
            if(userInfo.isLogin) {
                if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@ClothesSearchResultActivity, true, this@ClothesSearchResultActivity)) {
                    val intent = Intent(this@ClothesSearchResultActivity, SearchImageCameraPhotoActivity2::class.java)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("is_from_clothes", true)
                    intent.putExtra("seleted_camera_PUC", 1)
                    startActivity(intent)
                }
            }else{
                CheckPowerUtils.showCheckLoginDialog(this@ClothesSearchResultActivity)
            }
        }

        // On focus gain with non-blank text, the delete button replaces the search icon, unless
        // intercepterFocus is still pending, in which case the flag is only cleared.
        edit_search?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                if (!intercepterFocus) {
                    val trim = edit_search.text.toString().trim()
                    if (!TextUtils.isEmpty(trim)) {
                        iv_imageSearch?.visibility = View.GONE
                        btn_delete_search_key?.visibility = View.VISIBLE
                    }
                } else {
                    intercepterFocus = false
                }
            }
        }
        // 设置搜索的点击事件
        edit_search?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val trim = edit_search.text.toString().trim()
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入搜索的关键字")
                } else {
                    if (TextUtils.equals(mKeyWords, trim)) {
                        showToast("当前列表就是" + mKeyWords + "相关数据")
                    } else {
                        mKeyWords = trim
                        if (seach_key_match != null) {
                            seach_key_match.visibility = View.GONE
                        }
                        loadKeyWrodPage()
                    }

                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Same rules as the keyboard search action above.
        tv_search?.setOnClickListener{
            val trim = edit_search?.text.toString().trim()
            if (TextUtils.isEmpty(trim)) {
                showToast("请输入搜索的关键字")
            } else {
                if (TextUtils.equals(mKeyWords, edit_search?.text.toString().trim())) {
                    showToast("当前列表就是" + mKeyWords + "相关数据")
                } else {
                    mKeyWords = edit_search?.text.toString().trim()
                    if (seach_key_match != null) {
                        seach_key_match?.visibility = View.GONE
                    }
                    loadKeyWrodPage()
                }
            }
        }
        // Both flags are raised before setText, so the onTextChanged it fires neither requests
        // suggestions nor shows the delete button. The cursor then goes to the end and focus is
        // dropped.
        intercepter = true
        intercepterFocus = true
        edit_search?.setText(mKeyWords.toString())
        edit_search?.setSelection(mKeyWords.toString().length)
        edit_search?.clearFocus()
    }

    /**
     * Sends the current mChannel and mKeyWords with data_type "3" as a JSON body. The reply is
     * parsed into ShoesSearchHeaderCountBean and delivered to onSuccess or the error callbacks
     * with tag 900.
     */
    fun loadKeyWrodPage() {
        val reqParams = ReqParams()
        reqParams.controller = "ListDataKw"
        reqParams.func = "getColumnSKWCount"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.data_type = 3.toString()
        reqParams.params.key_words = mKeyWords
        val json_data = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_data)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, call, ShoesSearchHeaderCountBean::class.java, 900, "-1", this)
    }

    /**
     * mSearchKey is stored before the request so the highlight matches the text this request was
     * sent for. The no-toast variant is used and the tag is 909.
     */
    private fun getClothesRemindWord(searchKey: String) {
        mSearchKey = searchKey
        val reqParams = ReqParams()
        reqParams.controller = "Sundries"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.title = searchKey
        reqParams.func = "getSearchKeyword"
        val params_json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params_json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SearchMatchKeyBean::class.java, 909, "1", this)
    }

    /**
     * The tag tells which request answered, and each cast matches the class passed with that tag
     * in the request.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when {
            entity?.tag == 900 -> {//搜索的结果
                entity as ShoesSearchHeaderCountBean
                // A null result, a null list and an empty list all show the empty-search state
                // with a toast.
                if (entity.result == null || entity.result.list == null || entity.result.list.isEmpty()) {
                    search_container?.visibility = View.VISIBLE
                    data_container?.visibility = View.GONE
                    ToastUtils.showShort("没有找到与" + mKeyWords + "的相关数据~")
                } else {
                    setViewPagerList(entity.result.list, entity.result.is_power ?: "", entity.result.is_try ?: "")
                    search_container?.visibility = View.GONE
                    data_container?.visibility = View.VISIBLE
                    // search_match is a separate view from the suggestion list seach_key_match.
                    search_match?.visibility = View.GONE
                }

            }
            entity?.tag == 909 -> {
                entity as SearchMatchKeyBean
                // A null or empty suggestion list hides the list instead of showing stale rows.
                if (entity.result != null && !entity.result.isEmpty()) {
                    setSearchData(entity.result)
                } else {
                    seach_key_match?.visibility = View.GONE
                }

            }
        }
    }



    /**
     * 按分类生成搜索结果页
     */
    private fun setViewPagerList(list: ArrayList<ShoesSearchHeaderCountBean.ResultBean.ListBean>, is_power: String, is_try: String) {
        // One fragment is built per category, with arguments bean, channel, key_words and column
        // (the category id, or "" when it is null). The tab title is name(count); for example,
        // name Coats with count 12 gives "Coats(12)".
        val mTitleList = ArrayList<String>()
        val fragmentList = ArrayList<BaseFragment>()
        for (index in list.indices) {
            val listBean = list[index]
            val fragment = ClothesSearchResultFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", listBean as Serializable)
            bundle.putString("channel", mChannel)
            bundle.putString("key_words", mKeyWords)
            bundle.putString("column", if (listBean.id == null) "" else listBean.id)//分类的id
            mTitleList.add(listBean.name + "(" + listBean.count + ")")
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        if (fragmentList.isNotEmpty()) {
            initViewPager(fragmentList, mTitleList)
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager(fragmentList: ArrayList<BaseFragment>, titleList: ArrayList<String>) {
        // Every successful search calls this, so the old adapter is replaced and all tabs are
        // rebuilt from the new list.
        v7_3_7_shoes_search_tab?.setupWithViewPager(v7_3_7_shoes_search_view_pager)
        v7_3_7_shoes_search_view_pager?.adapter = ShoesSearchPagerAdapter(supportFragmentManager, fragmentList, titleList)
        v7_3_7_shoes_search_view_pager?.setScroll(true)
    }

    /**
     * Shows the network error text for either tag; a null description appears as "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc.toString())
    }

    /**
     * A failed suggestion request is ignored. Otherwise the empty-search state is shown with the
     * current keyword.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 909) return
        search_container?.visibility = View.VISIBLE
        data_container?.visibility = View.GONE
        ToastUtils.showShort("没有找到与" + mKeyWords + "的相关数据~")
    }

    /**
     * The first call creates the adapter and attaches it with a vertical LinearLayoutManager.
     * Later calls only swap the data. Both paths show the list, then pass mSearchKey, which the
     * row binding reads.
     */
    private fun setSearchData(result: List<SearchMatchKeyBean.ResultBean>) {
        if (mMatchKeyAdapter == null) {
            if (seach_key_match != null) {
                seach_key_match?.visibility = View.VISIBLE
            }
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Selecting a suggestion hides the list, takes its title as the new keyword and
                // raises intercepter so that the following setText requests no suggestions. The
                // reload runs even if the title equals the current keyword.
                override fun goToSearchResultAct(keyWords: String) {
                    if (seach_key_match != null) {
                        seach_key_match?.visibility = View.GONE
                    }
                    mKeyWords = keyWords
                    intercepter = true
                    edit_search?.setText(mKeyWords.toString())
                    edit_search?.setSelection(mKeyWords.toString().length)
                    loadKeyWrodPage()
                }
            })
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            if (seach_key_match != null) {
                seach_key_match?.layoutManager = linearLayoutManager
            }
            if (seach_key_match != null) {
                seach_key_match?.adapter = mMatchKeyAdapter
            }
        } else {
            if (seach_key_match != null) {
                seach_key_match?.visibility = View.VISIBLE
            }
            mMatchKeyAdapter?.setNewData(result)
        }
        mMatchKeyAdapter?.updateSearchKey(mSearchKey)
    }

    override fun initData() {

    }

    override fun setActivityPageName(): String {
        return "服装搜索结果"
    }

    /**
     * Serves a fixed list of prebuilt fragments. getItem returns the same instances each time, so
     * the count always equals fragmentList.size.
     */
    class ShoesSearchPagerAdapter(fragmentManager: FragmentManager,
                                  private val fragmentList: ArrayList<BaseFragment>, private val title: ArrayList<String>)
        : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * Wraps the title in a SpannableString. If anything throws, the plain title string is
         * returned instead.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            try {
                title.isEmpty()
                val spaceStr = SpannableString(title[position])
                spaceStr.setSpan("sans_serif", 0, spaceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spaceStr
            } catch (e: Exception) {
                return title[position]
            }

        }
    }

    /**
     * Binds suggestion rows and shows at most five. A tap passes the row title back through
     * GoToSearchResultListener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener)
        : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        private var searchKey: String? = null

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }

        /**
         * The prefix match ignores case, but the shown text keeps the title's own casing. For
         * example, key "jac" with title "Jacket" shows "Jac" in the highlight color, followed by a
         * plain "ket". Titles that do not start with the key are shown unchanged.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {

            val root_view = helper.getView<View>(R.id.root_view)

            val match_key = helper.getView<TextView>(R.id.tv_match_key)
            val mTitle = item.title
            val userInputKey = mTitle.toLowerCase()
            val search_math_lower_case = searchKey!!.toLowerCase()

            LogUtils.e("search_math_lower_case:$search_math_lower_case:$userInputKey")

            if (userInputKey.startsWith(search_math_lower_case)) {
                //fromHtml
                val search_math_substring = mTitle.substring(0, searchKey!!.length)
                val substring = mTitle.substring(searchKey!!.length)
                match_key!!.text = Html.fromHtml("<font color='#FFAD2B'>$search_math_substring</font>$substring")

                LogUtils.e("search_math_substring:$mTitle:$search_math_substring$substring")
            } else {
                match_key!!.text = mTitle
            }

            // The full title, not the typed text, becomes the new keyword.
            root_view!!.setOnClickListener { mListener?.goToSearchResultAct(item.title!!) }
        }

        /**
         * Caps the list at five rows; for example, 8 results show 5, and 3 results show 3.
         */
        override fun getItemCount(): Int {
            if (mData == null || mData.size <= 5) {
                return mData.size
            } else {
                return 5
            }
        }

        /**
         * Must be called before rows are bound, because convert reads searchKey with a non-null
         * assertion.
         */
        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

    }
}
