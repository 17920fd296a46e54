/*
 * Shows clothes search results for a keyword, with a search box, live keyword suggestions,
 * tag-based exact search and one pager tab per result column. The activity sends every request
 * through ProxyRetrefit with itself as the callback, and onSuccess routes replies by tag: 900
 * carries the column list and 909 carries the suggestion list. loadKeyWrodPage builds the request
 * from mKeyWords, mChannel and searchMap, and setViewPagerList then rebuilds all fragments and
 * tabs from the reply. The suggestion list and the tag strip come from the two inner
 * BaseQuickAdapter subclasses. The one-shot flags intercepter and intercepterFocus stop text that
 * the code sets itself from acting like user typing.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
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
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.InfomationImageListBeanNew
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
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own StringCallBackListener, so every reply to this activity's requests, from any
 * sender, lands in the three overrides below and is told apart only by its tag.
 */
class ClothesSearchResultActivity745 : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * One-shot flag that onTextChanged consumes: when true, the next non-blank text change sends
     * no suggestion request. It is set just before the code calls setText itself.
     */
    private var intercepter = false

    /**
     * One-shot flag shared by onTextChanged and the focus listener: whichever runs first while it
     * is true resets it and skips swapping the image-search icon for the delete icon.
     */
    private var intercepterFocus = false
    private var intercepterFocusChange = false

    /**
     * Keyword of the list now shown. The keyboard and button searches compare the box text against
     * it to skip a repeat search.
     */
    private var mKeyWords: String? = ""

    /**
     * Channel read from the launching intent and passed on to every request, fragment and launched
     * activity.
     */
    private var mChannel: String? = ""

    /**
     * Holds the exact-search tags as tag id to pid. It is empty in global mode, and that emptiness
     * alone decides which branch loadKeyWrodPage takes. Tags with the same id collapse into one
     * entry.
     */
    private var searchMap: HashMap<String, String> = HashMap()

    /**
     * Pager adapter from the last reply, kept so tab titles can be rewritten by position.
     */
    private var adapterVR: ShoesSearchPagerAdapter? = null

    /**
     * Copy of the last column list, so onPageSelected can turn a position into a column id.
     */
    private var dataList = ArrayList<ShoesSearchHeaderCountBean.ResultBean.ListBean>()

    /**
     * Id of the selected column, kept so a rebuilt pager can reopen on the same column.
     */
    private var mCurrentPageId = ""

    /**
     * Created on the first non-empty suggestion reply and reused afterwards through setNewData.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null

    /**
     * Last keyword sent for suggestions, used to highlight the matching prefix in each row.
     */
    private var mSearchKey: String = ""


    override fun setActivityPageName(): String {
        return "服装搜索结果"
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_shoes_result_layout
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    /**
     * The first back press only hides the suggestion list when it is visible. The next one leaves
     * the screen. The top-left arrow does the same but calls finish.
     */
    override fun onBackPressed() {
        //如果联想列表显示
        if ((findViewById<RecyclerView>(R.id.seach_key_match))?.getVisibility() == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Wires up all listeners, reads the intent extras and sends the first result request. At the
     * end it fills the search box with the flags set, so that text change neither asks for
     * suggestions nor swaps the icons.
     */
    override fun initView() {

        //返回
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //如果联想列表显示
                if ((findViewById<RecyclerView>(R.id.seach_key_match))?.getVisibility() == View.VISIBLE) {
                    findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                } else {
                    finish()
                }
            }
        })

        // Both extras may be absent, so mChannel and mKeyWords can be null from here on.
        val channel = getIntent()?.getStringExtra("channel")
        mChannel = channel
        //关键字
        val keywords = getIntent()?.getStringExtra("key_words")
        mKeyWords = keywords


        //删除输入框关键字
        findViewById<ImageView>(R.id.btn_delete_search_key)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the keyword does not empty the box. It posts an EventBus message, opens
                // PanTongSeSearchActivity with the same channel and closes this screen.
                val messageBean = MessageBean()
                messageBean.messageType = "clean_seach_worda_rest"
                EventBus.getDefault().post(messageBean)

                val intent = Intent(this@ClothesSearchResultActivity745, PanTongSeSearchActivity::class.java)
                intent.putExtra("channel", mChannel)
                intent.putExtra("data_type_v7", 2)
                startActivity(intent)
                finish()
            }
        })

        // First load, sent before the box is filled. searchMap is still empty here, so it is a
        // global search on the intent's keyword.
        loadKeyWrodPage()

        findViewById<EditText>(R.id.edit_search)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Blank text hides the suggestions and shows the image-search icon, then returns
            // before either flag is reset. A flag that is still pending therefore also applies to
            // the next non-blank change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val name = s.toString()
                // Only whitespace counts as blank here, because the text is trimmed first.
                if (TextUtils.isEmpty(name.trim())) {
                    findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                    return
                }

                // 检查是否需要拦截
                if (intercepter) {
                    // 如果拦截标志为true，则重置标志，不做模糊查询
                    intercepter = false
                } else {
                    //模糊查询
                    getClothesRemindWord(s.toString().trim())
                }

                // 检查是否需要拦截焦点监听器
                if (intercepterFocus) {
                    // 如果拦截标志为true，则重置标志，不切换图标
                    intercepterFocus = false
                } else {
                    // 显示/隐藏相关图标
                    findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                }


            }

        })

        //图片搜索
        findViewById<ImageView>(R.id.iv_imageSearch)?.setOnClickListener(object : View.OnClickListener {
            // Image search needs both a logged-in user and storage and camera permission. Without
            // a login it shows the login dialog, and a failed permission check starts nothing.
            override fun onClick(v: View?) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@ClothesSearchResultActivity745, true, this@ClothesSearchResultActivity745)) {
                        val intent = Intent(this@ClothesSearchResultActivity745, SearchImageCameraPhotoActivity2::class.java)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("is_from_clothes", true)
                        intent.putExtra("seleted_camera_PUC", 1)
                        startActivity(intent)
                    }
                } else {
                    CheckPowerUtils.showCheckLoginDialog(this@ClothesSearchResultActivity745)
                }
            }
        })

        //定义一个focuschenge监听
        findViewById<EditText>(R.id.edit_search)?.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Only gaining focus is handled. When the box holds text it shows the delete icon,
            // unless a pending intercepterFocus is consumed first.
            override fun onFocusChange(v: View?, hasFocus: Boolean) {

                    if (hasFocus) {
                        // 检查是否需要拦截焦点监听器
                        if (intercepterFocus) {
                            // 如果拦截标志为true，则重置标志并直接返回，不处理后续逻辑
                            intercepterFocus = false
                            return
                        }
                        val name = findViewById<EditText>(R.id.edit_search)?.getText().toString()
                        // 显示/隐藏相关图标
                        if (TextUtils.isEmpty(name.trim())) {
                            return
                        } else {
                            findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.GONE
                            findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                        }
                    }

            }
        }

        //  当前键盘重新定义
        findViewById<EditText>(R.id.edit_search)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the keyboard's search action is handled and consumed. Any other action returns
            // false, so the EditText keeps its default handling.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //处理搜索事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The box text is trimmed before the check, so a box of spaces gets the
                    // empty-keyword toast.
                    var keyWord = findViewById<EditText>(R.id.edit_search)?.getText().toString()

                    keyWord = keyWord.trim()
                    if (!TextUtils.isEmpty(keyWord)) {

                        // Re-submitting the keyword that is already shown only shows a toast, and
                        // no request is sent. A new keyword clears searchMap, as the search button
                        // does, so the request carries the new keyword.
                        if (TextUtils.equals(mKeyWords, keyWord)) {
                            showToast("当前列表就是" + mKeyWords + "相关数据")
                        } else {
                            mKeyWords = keyWord
                            findViewById<LinearLayout>(R.id.is_tag_container)?.visibility = View.GONE
                            searchMap.clear()
                            findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                            loadKeyWrodPage()
                        }
                    } else {
                        showToast("请输入搜索的关键字")
                    }

                    // Returns true even after a toast, so the search key never falls through to
                    // default handling.
                    return true
                }
                return false
            }
        })

        //搜索
        findViewById<TextView>(R.id.tv_search)?.setOnClickListener(object : View.OnClickListener {

            // Shows the same checks as the keyboard search action. With "shirt" shown and " shirt
            // " typed, the trimmed text equals mKeyWords, so only the toast appears.
            override fun onClick(v: View?) {
                var editWords = findViewById<EditText>(R.id.edit_search)?.text.toString()
                //还没有输入关键字符
                if (TextUtils.isEmpty(editWords.trim())) {
                    showToast("请输入搜索的关键字")
                    return
                }
                //在键盘上输入的内容和现在结果集上显示的内容并没有什么不同。
                if (TextUtils.equals(mKeyWords, findViewById<EditText>(R.id.edit_search)?.text.toString().trim())) {
                    showToast("当前列表就是" + mKeyWords + "相关数据")
                    return
                }
                mKeyWords = findViewById<EditText>(R.id.edit_search)?.text.toString().trim()
                findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                //精确搜素失效
                findViewById<LinearLayout>(R.id.is_tag_container)?.visibility = View.GONE
                // A new keyword drops any exact-search tags. Otherwise loadKeyWrodPage would send
                // the old tags and ignore the new word.
                searchMap.clear()
                loadKeyWrodPage()
            }

        })

        //精确和取消精确两个模式下的转变
        findViewById<TextView>(R.id.seach_ex)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The button text is the mode state. "精确搜索" means global mode is active, and
                // clicking switches to exact mode. Any other text switches back to global.
                val state = findViewById<TextView>(R.id.seach_ex)?.text.toString()
                if (TextUtils.equals(state.trim(), "精确搜索")) {
                    if (adapter != null) {
                        // Exact mode uses every tag the strip shows now. A tag with id "12" and
                        // pid "color" becomes the entry 12→color. Nothing happens until the tag
                        // strip has been built once.
                        searchMap.clear()
                        val list = adapter?.getData()
                        list?.forEach { parentBean ->
                            searchMap.put(parentBean.id, parentBean.pid)
                        }
                        loadKeyWrodPage()
                        findViewById<TextView>(R.id.seach_ex)?.text = "全局搜索"
                    }
                } else {
                    // Clearing the map is enough to return to the key_word request in
                    // loadKeyWrodPage.
                    searchMap.clear()
                    findViewById<TextView>(R.id.seach_ex)?.text = "精确搜索"
                    loadKeyWrodPage()
                }
            }
        })

        findViewById<NoScrollViewPager>(R.id.v7_3_7_shoes_search_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The bounds check keeps a position from an older list from reading past the end of
            // dataList.
            override fun onPageSelected(position: Int) {
                //记录当前页的id
                if (dataList.isNotEmpty() && position < dataList.size)
                    mCurrentPageId = dataList[position].id ?: ""
            }

        })

        // Both flags are set right before setText, whose text change runs onTextChanged at once
        // and consumes them. Without them, opening the screen would send a suggestion request and
        // show the delete icon.
        intercepter = true
        intercepterFocus = true
        findViewById<EditText>(R.id.edit_search)?.setText(mKeyWords+"")
        findViewById<EditText>(R.id.edit_search)?.setSelection((mKeyWords+"").length)
        // Clearing focus keeps the focus listener from switching icons until the user taps the
        // box.
        findViewById<EditText>(R.id.edit_search)?.clearFocus()
    }

    /**
     * 加载关键字页面
     */
    fun loadKeyWrodPage() {

        // Builds the count request for the current mode and sends it as tag 900, and onSuccess
        // handles the reply. Each call rebuilds the pager from scratch.
        val reqParams = ReqParams()
        reqParams.controller = "ListDataKw"
        reqParams.func = "getColumnSKWCount"

        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.data_type = 3.toString()
        reqParams.params.sort_type = "3"
        //精确搜索
        if (searchMap.isNotEmpty()) {
            // 确保 reqParams.params.args 已初始化为 ArrayList
            if (reqParams.params.args == null) {
                reqParams.params.args = ArrayList()
            }

            // Each map entry turns round into one arg. The entry 12→color becomes {type: "color",
            // value: "12"}, so the pid goes out as the type.
            searchMap.entries.forEach { entry ->
                val arg = HashMap<String, String>().apply {
                    put("type", entry.value)
                    put("value", entry.key)
                }
                reqParams.params.args.add(arg)
            }
        }
        //全局搜索
        else {
            // Global mode sends one key_word arg. A null keyword is sent as an empty value.
            val temp = HashMap<String, String>()
            temp["type"] = "key_word"
            temp["value"] = mKeyWords ?: ""
            // 确保 reqParams.params.args 已初始化为 ArrayList
            if (reqParams.params.args == null) {
                reqParams.params.args = ArrayList()
            }
            reqParams.params.args.add(temp)
        }
        reqParams.params.data_type = "3"
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val obs = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = obs.getInfoMationV7Base(body)
        // No result comes back here. The reply arrives in onSuccess, or in onNetError or
        // onServerError, with tag 900.
        ProxyRetrefit.getInstance().postParams(this, call, ShoesSearchHeaderCountBean::class.java, 900, "-1", this)


    }

    /**
     * Sends the suggestion lookup for the typed text as tag 909, using the no-toast call so typing
     * raises no pop-ups.
     */
    private fun getClothesRemindWord(keyWord: String) {

        val reqParams = ReqParams()
        reqParams.controller = "Sundries"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.title = keyWord
        reqParams.func = "getSearchKeyword"
        // Set at send time, so rows are highlighted against the most recently sent keyword.
        mSearchKey = keyWord
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val obs = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = obs.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SearchMatchKeyBean::class.java, 909, "1", this)
    }


    /**
     * The tag picks the reply type. The cast on each branch depends on ProxyRetrefit having parsed
     * it into the class passed with that same tag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {

        when (entity?.tag) {
            900 -> {
                // An empty or missing list counts as no result: it shows the empty view and a
                // toast, and leaves the pager as it was.
                entity as ShoesSearchHeaderCountBean
                if (entity.result != null && !entity.result.list.isNullOrEmpty()) {
                    setViewPagerList(entity.result.list, entity.result.is_power, entity.result.is_try)
                    findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.data_container)?.visibility = View.VISIBLE
                    // This hides search_match, a different view from the seach_key_match
                    // suggestion list.
                    findViewById<RecyclerView>(R.id.search_match)?.visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.search_container)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.data_container)?.visibility = View.GONE
                    ToastUtils.showShort("没有找到与" + mKeyWords + "的相关数据~")
                }
            }

            // An empty suggestion reply hides the list, so old suggestions do not stay under new
            // text.
            909 -> {
                entity as SearchMatchKeyBean
                if (entity.result != null && entity.result.isNotEmpty()) {
                    setSearchData(entity.result)
                } else {
                    findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Builds one ClothesSearchResultFragmentParent per column and passes the column, keyword and
     * current searchMap in its arguments. It then rebuilds the pager and tries to reselect the
     * column kept in mCurrentPageId.
     */
    private fun setViewPagerList(pageList: ArrayList<ShoesSearchHeaderCountBean.ResultBean.ListBean>, backIsPower: String?, backIsTry: String?) {

        var mFrageList = ArrayList<BaseFragment>()
        var mTabList = ArrayList<String>()
        var searchBean: ShoesSearchHeaderCountBean.ResultBean.ListBean

        var currentPos = 0
        // dataList is refilled first, so onPageSelected maps positions against the new list.
        dataList.clear()
        dataList.addAll(pageList)
        for (position in pageList.indices) {
            //当前的id
            searchBean = pageList[position]
            // If the kept id is missing from the new list, currentPos stays 0. If it appears
            // twice, the last match wins.
            if (TextUtils.equals(pageList[position].id, mCurrentPageId)) {
                currentPos = position
            }
            var mFragment = ClothesSearchResultFragmentParent()
            mFragment.setOnPictureBackListener(object : ClothesSearchResultFragmentParent.OnPictureBackListener {
                override fun onPageCountReturn(pictureCount: String, position: Int) {
                    // Skips empty counts, "0" and negative positions, so such tabs keep their
                    // plain title.
                    if (!TextUtils.isEmpty(pictureCount) && !TextUtils.equals(pictureCount, "0") && position >= 0) {
                        setTabViewTitle(pictureCount, position)
                    }
                }

                // Every fragment reports its crumb here, and the last non-empty attr_arr to arrive
                // replaces the tag strip.
                override fun onPictureCountBack(pictureCount: String, channel: String?, column: String?, pageId: String?, crumb: InfomationImageListBeanNew.ResultBean.CrumbBean) {
                    val tagList = crumb.attr_arr
                    if (!tagList.isNullOrEmpty()) {
                        setTagRecycler(crumb.attr_arr)
                    }
                }
            })
            val bundle = Bundle()
            bundle.putSerializable("bean", searchBean)
            bundle.putString("channel", mChannel)
            bundle.putString("key_words", mKeyWords)
            bundle.putString("column", searchBean.id ?: "")
            bundle.putInt("position", position)
            //主要用来解析当前是不是精确查询
            bundle.putSerializable("search_value", searchMap)
            // Tab titles line up with the fragments by index. This list becomes the adapter's
            // mutable title list.
            mTabList.add(searchBean.name)
            mFragment.arguments = bundle
            mFrageList.add(mFragment)
        }

        // An empty column list leaves the pager as it was.
        if (mFrageList.isNotEmpty()) {
            initViewPager(mFrageList, mTabList, currentPos)
        }

    }

    /**
     * Tag strip adapter, created once. Exact mode reads its current data to fill searchMap.
     */
    private var adapter: ColumnListAdapter? = null
    /**
     * Drops tags whose pid is "columnattr" and shows the rest in a horizontal strip. When every
     * tag is dropped, the strip keeps what it showed before.
     */
    private fun setTagRecycler(tagList: ArrayList<InfomationImageListBeanNew.ResultBean.CrumbBean.AttarBean>?) {

        var mList = ArrayList<InfomationImageListBeanNew.ResultBean.CrumbBean.AttarBean>()

        if(!tagList.isNullOrEmpty()) {
            // 过滤掉栏目属性标签
            tagList.forEach { bean ->
                if (TextUtils.equals(bean.pid, "columnattr")) {
                    PrintUtilsJava.pringtLog("setTagRecycler--->" + bean?.name)
                } else {
                    mList.add(bean)
                }
            }

            if(!mList.isNullOrEmpty()){
                // The first call sets up the layout manager and adapter, and later calls only swap
                // the data. Both paths show is_tag_container again after a new search hid it.
                if(adapter == null){
                    findViewById<LinearLayout>(R.id.is_tag_container)?.visibility = View.VISIBLE
                    val manager: LinearLayoutManager = LinearLayoutManager(this)
                    //设置为横向滑动
                    manager.orientation = LinearLayoutManager.HORIZONTAL
                    findViewById<RecyclerView>(R.id.tab_recycler_for_search)?.layoutManager = manager
                    adapter = ColumnListAdapter(R.layout.v7_4_5_item_column_recy_layout, mList)
                    findViewById<RecyclerView>(R.id.tab_recycler_for_search)?.adapter = adapter
                }else{
                    findViewById<LinearLayout>(R.id.is_tag_container)?.visibility = View.VISIBLE
                    adapter?.setNewData(mList)
                }
            }
        }

    }

    /**
     * Gives the pager a new adapter with the given fragments and titles, then selects currentPos.
     */
    private fun initViewPager(
        viewPagerList: ArrayList<BaseFragment>,
        tabList: ArrayList<String>,
        currentPos: Int
    ) {

        // setupWithViewPager is called before the adapter is set. The TabLayout listens for
        // adapter changes and rebuilds its tabs when the adapter below is set.
        findViewById<TabLayout>(R.id.v7_3_7_shoes_search_tab)?.setupWithViewPager(findViewById<NoScrollViewPager>(R.id.v7_3_7_shoes_search_view_pager))

        var adapter = supportFragmentManager?.let { ShoesSearchPagerAdapter(it, viewPagerList, tabList) }
        adapterVR = adapter
        findViewById<NoScrollViewPager>(R.id.v7_3_7_shoes_search_view_pager)?.adapter = adapter
        findViewById<NoScrollViewPager>(R.id.v7_3_7_shoes_search_view_pager)?.setScroll(true)
        // A new adapter already starts at position 0, so only a later column needs an explicit
        // jump.
        if (currentPos > 0) {
            findViewById<NoScrollViewPager>(R.id.v7_3_7_shoes_search_view_pager)?.currentItem = currentPos
        }
    }

    /**
     * Appends the picture count to a tab title, built from the stored original so repeated updates
     * do not pile up. With original "Tops" and count "37", the title becomes "Tops(37)". A later
     * count of "40" gives "Tops(40)".
     */
    private fun setTabViewTitle(pictureCount: String, position: Int) {
        PrintUtilsJava.pringtLog("setNewTitle--->" + pictureCount.toString())

        // With no adapter yet the safe call yields null, and the empty check below skips the
        // update.
        val orginTitle = adapterVR?.getOrginTitle(position)

        if (!TextUtils.isEmpty(orginTitle)) {

            val name = orginTitle + "(" + pictureCount + ")"

            val mTab = findViewById<TabLayout>(R.id.v7_3_7_shoes_search_tab)?.getTabAt(position)
            mTab?.setText(name)
            // The adapter's title list is updated as well as the tab, so a later tab rebuild from
            // getPageTitle shows the same text.
            adapterVR?.setNewTitle(pictureCount, position)
        }
    }


    /**
     * Network errors toast for every tag, suggestion lookups included, and the views stay as they
     * were.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        // A failed suggestion lookup changes nothing. Only a failed result request switches to the
        // empty view.
        if (tag == 909) return
        findViewById<LinearLayout>(R.id.search_container)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.data_container)?.visibility = View.GONE
        ToastUtils.showShort("没有找到与" + mKeyWords + "的相关数据~")

    }


    /**
     * Shows up to five suggestions and highlights the typed prefix. The adapter is created on the
     * first call and reused after that.
     */
    private fun setSearchData(list: List<SearchMatchKeyBean.ResultBean?>?) {

        if (mMatchKeyAdapter == null) {
            findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.VISIBLE
            // Picking a suggestion runs a fresh global search on it: the tags are dropped, the box
            // shows the word and the result request is sent.
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, list, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                override fun goToSearchResultAct(key: String) {
                    findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.GONE
                    mKeyWords = key
                    findViewById<LinearLayout>(R.id.is_tag_container)?.visibility = View.GONE
                    searchMap.clear()
                    // Set so the setText below does not start another suggestion lookup for the
                    // chosen word. intercepterFocus stays false, so the delete icon is shown.
                    intercepter = true
                    findViewById<EditText>(R.id.edit_search)?.setText(mKeyWords+"")
                    findViewById<EditText>(R.id.edit_search)?.setSelection((mKeyWords+"").length)
                    loadKeyWrodPage()
                }
            })
            val manager = LinearLayoutManager(mContext)
            manager.setOrientation(LinearLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.seach_key_match)?.layoutManager = manager
            findViewById<RecyclerView>(R.id.seach_key_match)?.adapter = mMatchKeyAdapter

        } else {
            findViewById<RecyclerView>(R.id.seach_key_match)?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(list)
        }


        // convert dereferences searchKey with !!, so this call is what lets rows bind. It runs at
        // the end of every update.
        mMatchKeyAdapter?.updateSearchKey(mSearchKey)

    }

    /**
     * FragmentStatePagerAdapter over a fixed fragment list. It keeps two title lists: `title`, the
     * caller's list that setNewTitle changes in place, and `orignaltitle`, a copy taken at
     * construction that is never changed.
     */
    class ShoesSearchPagerAdapter(fragmentManager: FragmentManager, fragmentList: ArrayList<BaseFragment>, title: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {

        private var fragmentList = fragmentList
        private var orignaltitle = ArrayList<String>()
        private var title = title

        /**
         * The titles are copied one by one, so later changes to `title` leave the originals
         * untouched.
         */
        init {
            if (title != null) {
                for (string in title) {
                    orignaltitle.add(string)
                }
            }
        }

        /**
         * Returns the prebuilt fragment for the position, so no fragment is created here.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * On an empty list or an exception it falls back to the plain title, and an empty list
         * then has no element at any position.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            try {
                if (!title.isNullOrEmpty()) {
                    val ss = SpannableString(title.get(position))
                    ss.setSpan("sans_serif", 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return ss
                } else {
                    return title.get(position)
                }
            } catch (e: Exception) {
                return title.get(position)
            }
        }

        /**
         * Rebuilds the entry from the original title. A position that is out of range is caught
         * and ignored.
         */
        fun setNewTitle(pictureCount: String, position: Int) {

            try {
                val oTitle = orignaltitle.get(position)
                title.removeAt(position)
                val name = oTitle + "(" + pictureCount + ")"
                title.add(position, name.toString())
            } catch (e: Exception) {

            }

        }


        /**
         * This has no bounds check, unlike setNewTitle, so an out-of-range position throws here.
         */
        fun getOrginTitle(position: Int): String {
            return orignaltitle.get(position)
        }

    }

    /**
     * Suggestion rows. Each row highlights the part of its title that matches searchKey as a
     * prefix, and clicking a row passes its title to the listener.
     */
    private class SearchMatchKeyAdapter : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder> {

        private var searchKey: String? = null

        private val mListener: GoToSearchResultListener?

        constructor(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean?>?, mListener: GoToSearchResultListener) : super(layoutResId, data) {
            this.mListener = mListener
        }

        @SuppressLint("DefaultLocale")
        override fun convert(holder: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {

            val rootVIew = holder.getView<View>(R.id.root_view)
            val matchKeyTv = holder.getView<TextView>(R.id.tv_match_key)

            // Matching ignores case, but the highlighted text keeps the title's own case. With key
            // "ab" and title "ABcd", "AB" is highlighted and "cd" stays plain.
            val gou_red_key_word = item.title
            val search_math_lower_case = gou_red_key_word.toLowerCase()
            val searchKey_lowercase = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$searchKey_lowercase:$search_math_lower_case")
            if (search_math_lower_case.startsWith(searchKey_lowercase)) {
                val search_math = gou_red_key_word.substring(0, searchKey!!.length)
                val search_not_match = gou_red_key_word.substring(searchKey!!.length)
                // The match and the remainder go into the HTML markup as they are, and
                // Html.fromHtml renders the first part in the accent color.
                val textKey = "<font color='#FFAD2B'>$search_math</font>$search_not_match"
                matchKeyTv.text = Html.fromHtml(textKey)
                LogUtils.e("search_math_substring:$gou_red_key_word:$search_math$search_not_match")
            } else {
                matchKeyTv.text = gou_red_key_word
            }

            rootVIew.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mListener?.goToSearchResultAct(item.title)
                }

            })
        }

        /**
         * Caps the rows at five. A reply with eight suggestions shows the first five.
         */
        override fun getItemCount(): Int {
            return if (mData == null) {
                0
            } else {
                if (mData.size > 5) {
                    5
                } else {
                    mData.size
                }
            }
        }


        /**
         * Set by setSearchData after every data change and read by convert during binding.
         */
        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }


        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }

    }

    /**
     * 标签适配器
     */
    class ColumnListAdapter(

        // 列表布局
        layoutResId: Int,
        // 数据
        data: ArrayList<InfomationImageListBeanNew.ResultBean.CrumbBean.AttarBean>
    ) : BaseQuickAdapter<InfomationImageListBeanNew.ResultBean.CrumbBean.AttarBean, BaseViewHolder>(layoutResId, data){

        private var detailsListener: OnColumnClickedListener? = null

        /**
         * Binds one tag. It shows the follow icon only when the tag allows following and picks the
         * icon from is_follow. Clicking sends an add or remove request for that one tag id.
         */
        override fun convert(helper: BaseViewHolder?, item: InfomationImageListBeanNew.ResultBean.CrumbBean.AttarBean?) {

            val rootView = helper?.getView<LinearLayout>(R.id.root_view)
            /**
             * 是否被关注了
             */
            val focus = helper?.getView<ImageView>(R.id.tag_focus)

            helper?.setText(R.id.column_name, item?.name)

            helper?.getView<TextView>(R.id.column_name)?.text = item?.name + ""

            // Only "1" counts as followed, and any other value or null gets the add icon.
            if (TextUtils.equals(item?.is_follow,"1") ) {
                focus?.setImageResource(R.mipmap.selected)
            } else {
                focus?.setImageResource(R.mipmap.tianjia)
            }
            if(TextUtils.equals(item?.is_allow_follow, "1")){
                focus?.visibility = View.VISIBLE
            }
            else{
                 focus?.visibility = View.GONE
            }


            //首个距离
            val layoutParams = rootView?.getLayoutParams() as RecyclerView.LayoutParams
            // The first tag gets an 18dp left margin and every other tag 5dp. Both get 5dp on the
            // right.
            if (helper?.getLayoutPosition() == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(5f), 0)
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
            }

            //关注/取消关注

            rootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {



                    // Tags that cannot be followed send nothing and only show a toast.
                    if (TextUtils.equals(item?.is_allow_follow , "1")) {
                        // The request always carries a single-element list holding this tag's id,
                        // or an empty string when the id is null.
                        var word: ArrayList<String>? = ArrayList<String>()
                        word!!.add(item?.id ?: "")

                        // 已关注则取消关注，否则添加关注
                        if (TextUtils.equals(item?.is_follow, "1")) {
                            //创建请求参数
                            val reqParams = ReqParams()
                            reqParams.controller = "UserCenter"
                            reqParams.func = "delFollowsWords"


                            reqParams.params = ReqParams.Params()

                            reqParams.params.words = word
                            val json = Gson().toJson(reqParams)
                            //创建RequestBody
                            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                            val obs = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                            val call = obs.getInfoMationV7Base(body)

                            //发送请求
                            ProxyRetrefit.getInstance().postParamsNoToast(
                                mContext,
                                call,
                                BaseResponse::class.java,
                                100,
                                "-1",
                                object : StringCallBackListener<BaseResponse> {
                                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                                        ToastUtils.showShort("取消关注成功！")
                                        focus?.setImageResource(R.mipmap.tianjia)
                                        // The bean changes only after the server succeeds, so the
                                        // next click chooses the add branch. A failure leaves the
                                        // icon and the state as they were.
                                        item?.is_follow = "0"
                                    }

                                    override fun onNetError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("取消关注失败！")

                                    }

                                    override fun onServerError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("取消关注失败！")
                                    }
                                }
                            )
                        } else {

                            //创建请求参数
                            val reqParams = ReqParams()
                            reqParams.controller = "UserCenter"
                            reqParams.func = "addFollowsWords"


                            reqParams.params = ReqParams.Params()

                            reqParams.params.words = word
                            val json = Gson().toJson(reqParams)
                            //创建RequestBody
                            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                            val obs = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                            val call = obs.getInfoMationV7Base(body)

                            //发送请求
                            ProxyRetrefit.getInstance().postParamsNoToast(
                                mContext,
                                call,
                                BaseResponse::class.java,
                                100,
                                "-1",
                                object : StringCallBackListener<BaseResponse> {
                                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                                        ToastUtils.showShort("关注成功！")
                                        focus?.setImageResource(R.mipmap.selected)
                                        // Mirrors the remove path: after success is_follow becomes
                                        // "1", so the next click removes the tag.
                                        item?.is_follow = "1"

                                    }

                                    override fun onNetError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("关注失败！")
                                    }

                                    override fun onServerError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("关注失败！")
                                    }
                                }
                            )
                        }
                    } else {
                        // The toast is the only result for a tag that cannot be followed.
                        ToastUtils.showShort("此标签不能关注哦~")
                    }

                }


            })


        }

        fun setOnColumnClickedListener(ll: OnColumnClickedListener) {
            this.detailsListener = ll
        }

        interface OnColumnClickedListener {
            fun onColumnClickedListener(bean: ColumnBean.ResultBean, postion: Int)
        }

    }
}
