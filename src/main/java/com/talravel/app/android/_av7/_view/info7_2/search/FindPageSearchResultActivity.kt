/*
 * Shows the results of a keyword search across three result types and lets the user refine the
 * keyword, pick a typed suggestion or start a camera search. A search opens a loading dialog and
 * runs three requests one after another: a count request, then a fashion-circle request, then an
 * education request. Each step sets a has-data flag and moves on whether it succeeds or fails, and
 * the last step builds one tab per type that has data. While the user types, a separate suggestion
 * request fills a list of at most five matches. The intercepter flags stop text that the code sets
 * itself from firing another suggestion request or swapping the search-box icons.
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
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.find.SearchResultEduFragment
import com.talravel.app.android._av7._view.find.SearchResultFashionFragment
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.EducationSerachNewBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesSearchHeaderCountBean
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FashionCircleSearchBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.LoadingDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_3_7_activity_find_page_seach_result_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 * 发现页搜索结果
 */
class FindPageSearchResultActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    override fun setActivityPageName(): String {
        return "发现搜索结果"
    }

    /**
     * Current search term, first read from the "key_words" extra. It is compared with typed text
     * to refuse a repeat search, sent in all three result requests, and passed to each result
     * fragment.
     */
    private var mKeyWords: String? = ""

    /**
     * Set just before the code writes the search box itself, so the next non-empty text change
     * skips one suggestion request; onTextChanged clears it again.
     */
    private var intercepter = false

    /**
     * Replaced with a new adapter each time initViewPager builds tabs for a finished search.
     */
    private var dapter: InfoFragmnetAdapter? = null

    /**
     * The three flags are cleared by sendMsgForKey, filled one by one by the request chain, and
     * read only by initViewPager to decide which tabs to build.
     */
    private var hasInfo = false
    private var hasCicle = false
    private var hasEdu = false

    //弹窗菊花
    var mDialog: LoadingDialog? = null
    /**
     * The first back press only closes an open suggestion list; the activity closes only when the
     * list is not showing.
     */
    override fun onBackPressed() {
        if (seach_key_match != null && seach_key_match!!.visibility == View.VISIBLE) {
            if (seach_key_match != null) seach_key_match!!.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun initData() {

    }

    /**
     * Wires every control, then runs the first search and fills the box with the starting keyword.
     * The two intercept flags are set before that fill so it neither asks for suggestions nor
     * swaps the camera icon for the delete button.
     */
    override fun initView() {
        iv_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Same two-step behaviour as the system back key: close suggestions first, then
                // finish.
                if (seach_key_match != null && seach_key_match!!.visibility == View.VISIBLE) {
                    if (seach_key_match != null) seach_key_match!!.visibility = View.GONE
                } else {
                    finish()
                }
            }
        })
        // Read before loadKeyWrodPage at the end of this method, which sends this value.
        mKeyWords = intent.getStringExtra("key_words")

        tv_search?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val searchWord = edit_search.text.toString().trim()
                // Blank input is refused with a toast and nothing is sent.
                if (TextUtils.isEmpty(searchWord)) {
                    showToast("请输入搜索的关键字")
                    return
                }
                // Resubmitting the keyword already shown only toasts and does not reload the tabs.
                if (TextUtils.equals(mKeyWords, searchWord)) {
                    showToast("当前列表就是" + mKeyWords + "相关数据")
                    return
                }
                mKeyWords = searchWord
                // Set before setText so the text change it causes does not reopen the suggestion
                // list that the next lines hide.
                intercepter = true
                edit_search?.setText(mKeyWords + "")
                edit_search?.setSelection((mKeyWords + "").length)
                seach_key_match?.visibility = View.GONE
                sendMsgForKey(mKeyWords)
            }

        })
        //清空搜索数据
        btn_delete_search_key?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Posts a clean-up message on the event bus, opens the search entry page with
                // data_type_v7 set to 3, and closes this result page.
                val msg = MessageBean()
                msg.messageType = "clean_seach_worda_rest"
                EventBus.getDefault().post(msg)
                val intent = Intent(this@FindPageSearchResultActivity,PanTongSeSearchActivity::class.java)
                intent.putExtra("data_type_v7",3)
                startActivity(intent)
                finish()
            }

        })
        //拍图搜索
        iv_imageSearch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val userInfoBean = AppManager.getInstance().userInfo
                // Camera search needs a logged-in user; otherwise the login prompt is shown
                // instead.
                if (userInfoBean.isLogin) {
                    doSerchIamge()

                } else {
                    CheckPowerUtils.showCheckLoginDialog(this@FindPageSearchResultActivity)
                }
            }

        })
        edit_search?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text restores the camera icon and hides the delete button and suggestions,
            // with no request. Non-empty text swaps the icons unless intercepterFocus is set, and
            // asks for suggestions unless intercepter is set; each flag is consumed by exactly one
            // such change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    iv_imageSearch?.visibility = View.VISIBLE
                    btn_delete_search_key?.visibility = View.GONE
                    seach_key_match?.visibility = View.GONE
                } else {
                    if (!intercepterFocus) {
                        iv_imageSearch?.visibility = View.GONE
                        btn_delete_search_key?.visibility = View.VISIBLE
                    } else {
                        intercepterFocus = false
                    }
                    if (intercepter) {
                        intercepter = false
                    } else {
                        getFindPageRemindWord(s.toString().trim())
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // On gaining focus with non-empty text, the delete button replaces the camera icon, unless
        // intercepterFocusChange is set, in which case only that flag is cleared.
        edit_search?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (!intercepterFocusChange) {
                    val searchWord = edit_search!!.text.toString()

                    if (!TextUtils.isEmpty(searchWord.trim())) {
                        iv_imageSearch?.visibility = View.GONE
                        btn_delete_search_key?.visibility = View.VISIBLE
                    }
                } else {
                    intercepterFocusChange = false
                }
            }
        }

        // The keyboard's search key follows the same rules as the search button. Returning true
        // marks the action as handled; any other action returns false so default handling still
        // applies.
        edit_search?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchWord = edit_search?.text!!.toString().trim()
                    if (TextUtils.isEmpty(searchWord)) {
                        showToast("请输入搜索的关键字")
                    } else {
                        if (TextUtils.equals(mKeyWords, searchWord)) {
                            showToast("当前列表就是" + mKeyWords + "相关数据")
                        } else {
                            mKeyWords = searchWord
                            intercepter = true
                            seach_key_match?.visibility = View.GONE
                            edit_search?.setText(mKeyWords + "")
                            edit_search?.setSelection((mKeyWords + "").length)
                            seach_key_match?.visibility = View.GONE
                            sendMsgForKey(mKeyWords)
                        }
                    }
                    return true
                }
                return false
            }
        })
        // mKeyWords is already read from the intent, so this first search uses the passed keyword.
        loadKeyWrodPage()
        intercepter = true

        // Focus is cleared and both flags are set before setText, so the onTextChanged this causes
        // leaves the camera icon in place and sends no suggestion request.
        intercepterFocus = true
        edit_search?.clearFocus()
        edit_search?.setText(mKeyWords + "")
        edit_search?.setSelection((mKeyWords + "").length)


    }

    /**
     * Runs on the main thread because needRegisterEvent returns true. The handled type is the same
     * string passed as message_type_for_just_channel to the channel chooser in doSerchIamge, and a
     * bloggerImageId of "1" ends it without starting a camera search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(msg: MessageBean) {
        LogUtils.e("MainActivity --eventMessage: ----> " + msg.messageType)
        if (!TextUtils.isEmpty(msg.messageType)) {
            when (msg.messageType) {

                "find_page_search_choose_channel_SEARCY_RESUT" -> {
                    if (TextUtils.equals(msg.bloggerImageId, "1")) return
                    doSerchIamge()

                }
                else -> {

                }
            }
        }
    }

    /**
     * Chooses where a camera search starts from saved preferences. An empty IS_V7_NEW_INFO_MATION
     * opens the channel chooser in camera mode. A value of "1" uses the clothing channel saved
     * under new_v7_his_channal, and any other value uses the shoes channel key. A missing channel
     * id opens the chooser with channel_tag 1 or 2. A saved one opens the camera page with that
     * channel only after the storage and camera permission check passes.
     */
    private fun doSerchIamge() {
        //开始拍图搜索 找頻道
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
            ToastUtils.showShort("请先选择频道~")
            val choose = Intent(this@FindPageSearchResultActivity, ChannelChooeseJustForColorActivity734::class.java)
            choose.putExtra("message_type_for_just_channel", "find_page_search_choose_channel_SEARCY_RESUT")
            choose.putExtra("is_from_clothes", true)
            choose.putExtra("need_set_info_channel", 1)
            choose.putExtra("seleted_camera_PUC", 1)//相机拍摄
            startActivity(choose)

        } else if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")) {
            //服装
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                val clothes = Intent(this@FindPageSearchResultActivity, ChannelChooeseJustForColorActivity734::class.java)
                clothes.putExtra("message_type_for_just_channel", "find_page_search_choose_channel_SEARCY_RESUT")
                clothes.putExtra("channel_tag_03256231/", 1)
                clothes.putExtra("need_set_info_channel", 1)

                startActivity(clothes)
            } else {
                //频道ID
                if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@FindPageSearchResultActivity, true, this@FindPageSearchResultActivity)) {//申请了权限
                    val shoes = Intent(this@FindPageSearchResultActivity, SearchImageCameraPhotoActivity2::class.java)
                    shoes.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"))
                    shoes.putExtra("is_from_clothes", true)
                    shoes.putExtra("seleted_camera_PUC", 1)
                    startActivity(shoes)
                    PrintlnUtils.pringLog("QCRD:==选择旧频道================服装频道")

                }
            }
        } else {
            //鞋包
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                val shoes = Intent(this@FindPageSearchResultActivity, ChannelChooeseJustForColorActivity734::class.java)
                shoes.putExtra("message_type_for_just_channel", "find_page_search_choose_channel_SEARCY_RESUT")
                shoes.putExtra("channel_tag_03256231/", 2)
                shoes.putExtra("need_set_info_channel", 1)
                startActivity(shoes)
            } else {
                //频道ID
                if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@FindPageSearchResultActivity, true, this@FindPageSearchResultActivity)) {//申请了权限
                    val shoes = Intent(this@FindPageSearchResultActivity, SearchImageCameraPhotoActivity2::class.java)
                    shoes.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))
                    shoes.putExtra("is_from_clothes", false)
                    shoes.putExtra("seleted_camera_PUC", 1)
                    startActivity(shoes)
                }


            }
        }

    }

    /**
     * mSearchKey is recorded here so the suggestion rows later highlight the text this request was
     * made for. The JSON body names the Sundries controller and getSearchKeywordAll function, and
     * the reply comes back to onSuccess under tag 3010 through the no-toast post.
     */
    private fun getFindPageRemindWord(key_wrod: String) {
        mSearchKey = key_wrod
        val searchParam = ReqParams()
        searchParam.controller = "Sundries"
        searchParam.params = ReqParams.Params()
        searchParam.params.title = key_wrod
        searchParam.func = "getSearchKeywordAll"
        val strJson = Gson().toJson(searchParam)
        val searchBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson)
        //获取retrofit对象
        val retrofit = HttpStringFactory.getInstance().retrofit
        val getSearchRemindWord = retrofit.create(ApiService::class.java).getInfoMationV7Base(searchBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this@FindPageSearchResultActivity, getSearchRemindWord, SearchMatchKeyBean::class.java, 3010, "1", this)
    }

    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null
    /**
     * The first non-empty reply builds the adapter and a vertical layout manager; later replies
     * reuse the adapter with setNewData. In both cases the list is made visible, and the search
     * key is handed over afterwards so rows are highlighted against it.
     */
    private fun setSearchData(result: List<SearchMatchKeyBean.ResultBean>) {
        if (null == mMatchKeyAdapter) {
            if (null != seach_key_match) seach_key_match!!.visibility = View.VISIBLE
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Picking a suggestion hides the list and searches for it at once. Unlike the
                // search button, it does not check whether it equals the current keyword.
                override fun goToSearchResultAct(keyWords: String) {
                    seach_key_match?.visibility = View.GONE
                    intercepter = true
                    mKeyWords = keyWords
                    edit_search?.setText(mKeyWords + "")
                    edit_search?.setSelection((mKeyWords + "").length)

                    sendMsgForKey(keyWords)


                }
            })

            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL//Vertical

            seach_key_match?.layoutManager = manager


            seach_key_match?.adapter = mMatchKeyAdapter


        } else {
            if (null != seach_key_match) seach_key_match!!.visibility = View.VISIBLE
            if (null != mMatchKeyAdapter) mMatchKeyAdapter!!.setNewData(result)

        }
        // The adapter dereferences this key when binding a row, so it must be set before the list
        // lays out its rows.
        mMatchKeyAdapter?.updateSearchKey(mSearchKey)

    }

    private var mSearchKey = ""

    private var intercepterFocus = false
    private var intercepterFocusChange = false

    /**
     * Clears all three flags so a type found by the previous keyword cannot keep its tab. The new
     * search works from mKeyWords, which every caller sets beforehand.
     */
    private fun sendMsgForKey(keyWords: String?) {
        //获取发现页搜索结果 章句搜索
        hasInfo = false
        hasCicle = false
        hasEdu = false
        loadKeyWrodPage()
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_find_page_seach_result_layout
    }

    override fun initPresenter() {

    }

    override fun needRegisterEvent(): Boolean {

        return true
    }

    //章句搜索
    fun loadKeyWrodPage() {
        //显示菊花
        mDialog = LoadingDialog(this@FindPageSearchResultActivity)
        mDialog?.show()
        val searchParam = ReqParams()
        searchParam.controller = "ListDataKw"
        searchParam.func = "getChannelSKWCount"
        searchParam.params = ReqParams.Params()
        searchParam.params.data_type = "3"
        searchParam.params.key_words = mKeyWords
        val strJson = Gson().toJson(searchParam)
        val searchBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson)
        //获取retrofit对象
        val retrofit = HttpStringFactory.getInstance().retrofit
        val getShoesSearch = retrofit.create(ApiService::class.java).getInfoMationV7Base(searchBody)
        ProxyRetrefit.getInstance().postParams(this@FindPageSearchResultActivity, getShoesSearch, ShoesSearchHeaderCountBean::class.java, 800, "1", this)


    }

    /**
     * Routes replies by the tag given when each request was posted: 3010 for suggestions, 800 for
     * counts and 900 for the circle check. Education replies (1000) go to their own listener in
     * checkEduData.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val tag = entity?.tag
        when (tag) {
            3010 -> {
                val mReult = entity as SearchMatchKeyBean
                // An empty or null suggestion list hides the suggestions of the earlier text.
                if (null != mReult.result && mReult.result.isNotEmpty()) {
                    setSearchData(mReult.result)
                } else {
                    seach_key_match?.visibility = View.GONE
                }

            }
            800 -> {
                val resultBean = entity as ShoesSearchHeaderCountBean
                // Only a non-empty result list counts as information data; a null result or list
                // gives false.
                hasInfo = null != resultBean.result && null != resultBean.result.list && resultBean.result.list.isNotEmpty()
                checkCircleData()
            }
            900 -> {

                val mCircleResult = entity as FashionCircleSearchBean
                // Like hasInfo, a null or empty circle result gives false, and the chain then
                // moves on to the education check.
                hasCicle = null != mCircleResult.result && mCircleResult.result.isNotEmpty()
                checkEduData()
            }
            else -> {

            }
        }

    }

    /**
     * Last step of the chain. It asks for page 1 with 10 items of education results, only to learn
     * whether any exist. It uses its own listener, and success, network error and server error all
     * end in initViewPager. hasEdu is only ever set true here, so it depends on sendMsgForKey
     * having cleared it.
     */
    private fun checkEduData() {

        //检查学院是否存在数据
        val params = Params.createParams()
        params.add("keyword", mKeyWords)
        params.add("p", 1.toString())
        params.add("page_size", "10")
        val getEduSearchResultList = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getEduCourseSearchResultListData(params.params)
        ProxyRetrefit.getInstance().postParams(mContext, getEduSearchResultList, EducationSerachNewBean::class.java, 1000, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                val fashMosseResult = entity as EducationSerachNewBean?
                if (null != fashMosseResult!!.result) {
                    if (null != fashMosseResult.result.list && fashMosseResult.result.list.isNotEmpty()) {
                        hasEdu = true
                    }
                }

                initViewPager()
            }

            override fun onNetError(tag: Int, desc: String) {

                initViewPager()
            }

            override fun onServerError(tag: Int, desc: String) {
                initViewPager()
            }
        })
    }

    /**
     * Second step of the chain. It fetches page 1 with 10 fashion-circle items for the keyword
     * only to test for presence, and replies arrive under tag 900.
     */
    private fun checkCircleData() {
        val params = Params.createParams()
        params.add("keyword", mKeyWords)
        params.add("p", "1")
        params.add("page_size", "10")
        //获取retrofit对象
        val retrofit = HttpStringFactory.getInstance().retrofit
        val getCricleSearch = retrofit.create(ApiService::class.java).getFashionCircleSearchData(params.params)
        ProxyRetrefit.getInstance().postParams(mContext, getCricleSearch, FashionCircleSearchBean::class.java, 900, "1", this)
    }

    /**
     * A failed request counts as no data for that type, and the chain still moves on, so the
     * loading dialog is still dismissed at the end.
     */
    override fun onNetError(tag: Int, desc: String?) {
        when (tag) {
            800 -> {
                hasInfo = false
                checkCircleData()
            }
            900 -> {
                hasCicle = false
                checkEduData()
            }
            else -> {

            }
        }
    }

    /**
     * Server errors are handled exactly like network errors: that type is marked empty and the
     * next step runs.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            800 -> {
                hasInfo = false
                checkCircleData()
            }
            900 -> {
                hasCicle = false
                checkEduData()
            }
            else -> {

            }
        }
    }

    /**
     * Ends the chain. It dismisses the dialog, then either shows the no-data view or builds tabs
     * in a fixed order (information, fashion circle, education), skipping types without data.
     * Example: hasInfo false with hasCicle and hasEdu true gives titles [时尚圈, 学院], so circleTab is
     * 0 and eduTab is 1.
     */
    private fun initViewPager() {
        PrintlnUtils.pringLog("initViewPager-->" + hasInfo.toString() + "  " + hasCicle + "  " + hasEdu)
        if (null != mDialog) {
            mDialog?.dismiss()
            mDialog = null
        }
        //控制展示
        if (!hasCicle && !hasInfo && !hasEdu) {
            statue_serch_no_data?.visibility = View.VISIBLE
            data_container?.visibility = View.GONE
            return
        }

        statue_serch_no_data?.visibility = View.GONE
        data_container?.visibility = View.VISIBLE


        val mTabTitleList = ArrayList<String>()
        val fragments = ArrayList<BaseFragment>()


        // One Bundle instance is given to every fragment built below, so each receives the same
        // key_words value.
        val argument1 = Bundle()
        argument1.putString("key_words", mKeyWords)
        //资讯
        if (hasInfo) {
            mTabTitleList.add("资讯")
            val shoesFragment = FindPageInfomationFragment()
            shoesFragment.setOnPictureBackListener(object : FindPageInfomationFragment.OnPictureBackListener {
                override fun onPictureCountBack(pictureCount: String) {
                    PrintlnUtils.pringLog("onPictureCountBack---01$pictureCount")
                    if (!TextUtils.isEmpty(pictureCount)) {
                        // Index 0 is safe here because the information tab, when present, is
                        // always added first. The tabCount check covers callbacks that arrive
                        // before the tabs exist.
                        if ((v7_3_7_shoes_search_tab?.tabCount ?: 0) > 0) {
                            val tabAt = v7_3_7_shoes_search_tab?.getTabAt(0)
                            tabAt?.text = "资讯($pictureCount)"
                        }
                    }
                }
            })
            argument1.putString("index", "1")
            shoesFragment.arguments = argument1
            fragments.add(shoesFragment)
        }
        if (hasCicle) {
            mTabTitleList.add("时尚圈")
            // The tab index is taken now from the title count, since the tab's position depends on
            // whether the information tab was added before it.
            val circleTab = mTabTitleList.size - 1
            val bagFragment = SearchResultFashionFragment()
            bagFragment.setOnPictureBackListener(object : SearchResultFashionFragment.OnPictureBackListener {
                override fun onPictureCountBack(pictureCount: String) {
                    if (!TextUtils.isEmpty(pictureCount)) {
                        if ((v7_3_7_shoes_search_tab?.tabCount ?: 0) > circleTab) {
                            val tabAt = v7_3_7_shoes_search_tab?.getTabAt(circleTab)
                            tabAt?.text = "时尚圈($pictureCount)"
                        }
                    }
                }
            })
            bagFragment.arguments = argument1
            fragments.add(bagFragment)
        }
        if (hasEdu) {
            mTabTitleList.add("学院")
            // As with circleTab, this is 0, 1 or 2 depending on how many tabs were added before
            // it.
            val eduTab = mTabTitleList.size - 1
            val eduFragmnewt = SearchResultEduFragment()
            eduFragmnewt.setOnPictureBackListener(object : SearchResultEduFragment.OnPictureBackListener {
                override fun onPictureCountBack(pictureCount: String) {
                    if (!TextUtils.isEmpty(pictureCount)) {
                        if ((v7_3_7_shoes_search_tab?.tabCount ?: 0) > eduTab) {
                            val tabAt = v7_3_7_shoes_search_tab?.getTabAt(eduTab)
                            tabAt?.text = "学院($pictureCount)"
                        }
                    }
                }
            })
            eduFragmnewt.arguments = argument1
            fragments.add(eduFragmnewt)
        }


        // The tabs take their titles from the adapter's getPageTitle once the adapter is set a few
        // lines below.
        v7_3_7_shoes_search_tab?.setupWithViewPager(v7_3_7_shoes_search_view_pager)
        v7_3_7_shoes_search_view_pager?.setScroll(true)
        val mFragmentManager = supportFragmentManager
        dapter = InfoFragmnetAdapter(mFragmentManager, fragments, mTabTitleList)
        // A limit of 3 covers the most tabs this page can have, so no result page is dropped while
        // swiping.
        v7_3_7_shoes_search_view_pager?.offscreenPageLimit = 3
        v7_3_7_shoes_search_view_pager?.adapter = dapter


    }

    /**
     * Serves fragments and titles by the same position, so both lists must keep the same size and
     * order as built in initViewPager. Because it extends FragmentStatePagerAdapter, fragments off
     * screen may have their state saved and their views destroyed.
     */
    class InfoFragmnetAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>, private val title: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

        /**
         * Replaces the first title with a count label and refreshes the pager. It assumes the list
         * is not empty, since removeAt(0) throws on an empty list.
         */
        fun setInfoTitleCount(count: String) {
            title.removeAt(0)
            title.add(0, "资讯($count)")
            this.notifyDataSetChanged()
        }
    }

    /**
     * Binds each suggestion row and reports taps through GoToSearchResultListener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {

        /**
         * Compares lower-cased forms, so matching ignores case while the shown text keeps its own
         * case. Example: searchKey "ab" and title "Abc" match; "Ab" is wrapped in the coloured
         * font and "c" follows plain. A title that does not start with the key is shown without
         * colour.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val root_view = helper.getView<View>(R.id.root_view)
            val tv_match_key = helper.getView<TextView>(R.id.tv_match_key)
            val kRemind = item.title
            val m_lowerKey = kRemind.toLowerCase()
            val SearchKey = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$SearchKey:$m_lowerKey")
            if (m_lowerKey.startsWith(SearchKey)) {
                // Both cuts use the key's length on the original title, which lines up with the
                // lower-cased check only when lower-casing keeps string lengths unchanged.
                val normalKey = kRemind.substring(0, searchKey!!.length)
                val lightKey = kRemind.substring(searchKey!!.length)
                tv_match_key.text = Html.fromHtml("<font color='#FFAD2B'>" + normalKey + "</font>" + lightKey)

                LogUtils.e("search_math_substring:" + kRemind + ":" + normalKey + lightKey)

            } else {
                tv_match_key.text = kRemind
            }

            root_view.setOnClickListener {
                if (null != mListener) {

                    mListener.goToSearchResultAct(item.title)
                }
            }

        }

        /**
         * Shows at most five suggestions: eight results show five rows, three results show three.
         */
        override fun getItemCount(): Int {
            return if (null == mData || mData.size <= 5) mData.size else 5
        }

        private var searchKey: String? = null
        /**
         * Must be called before rows are bound, since convert dereferences searchKey with !!.
         */
        fun updateSearchKey(mSearchKey: String) {
            this.searchKey = mSearchKey
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }

    }
}
