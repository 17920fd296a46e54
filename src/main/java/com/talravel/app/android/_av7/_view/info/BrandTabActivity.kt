/*
 * Shows a detail screen for the brand passed in the intent: a pager of three or four fragment
 * pages, a row of tab buttons matching them, and an inline keyword search. initView reads the
 * brand and channel and starts one list request; its callback calls setHeaderData, which builds
 * the pages and decides from the result whether a fourth page and its tab exist. Page swipes and
 * tab taps both end in changeViewStatus, while onPageSelected keeps currentPage, which decides
 * which fragment gets a submitted keyword or a clear call. Typing in the search field requests
 * matching keywords on each change and lists up to five of them. hasIntercepter lets code that
 * writes the field skip that lookup once.
 */
package com.talravel.app.android._av7._view.info

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.HotWordsBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The pager gets its adapter only inside setHeaderData, which runs from the callback of the
 * request started in initView. The activity is also registered as a page listener, and that is how
 * currentPage is kept.
 */
class BrandTabActivity :  BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Channel id from the "channel_id" intent extra. It is sent with every request here and handed
     * to each page through the arguments bundle.
     */
    private  var  mChannel: String? = null
    /**
     * Pager position last reported to onPageSelected: 0 analyse, 1 pic, 2 theme, 3 video. Search
     * submit, suggestion taps and search cancel pick a fragment by this value, and position 0
     * picks none.
     */
    private var currentPage: Int = 0
    /**
     * All four page fragments are created in setHeaderData. The video one is built even when the
     * pager leaves it out; in that case currentPage never reaches 3, so it gets no search calls.
     */
    private var analyseFragment: BrandTabAnalyseFragment? = null
    private var themeFragment: BrandTabThemeFragment? = null
    private var picFragment: BrandTabPicFragment? = null
    private var videoFragment: BrandTabVideoFragment? = null
    /**
     * One-shot flag. It is set to true just before code calls setText on the search field, and the
     * next onTextChanged consumes and resets it so that change starts no doSearchHotKey request.
     */
    private var hasIntercepter: Boolean = false
    /**
     * Created on the first suggestion result and reused afterwards with new data.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null
    /**
     * Assigned in initData and used as the view for showing and hiding the soft keyboard.
     */
    private var searchConteainer: RelativeLayout? = null
    private var skipText: SkipTextView? = null

    /**
     * Brand from the "item" intent extra. Its id filters the list request, and the item itself
     * goes to every page in the arguments bundle.
     */
    private  var item: V7BrandBean.ResultBean.ListBean? = null
    /**
     * Text view whose trimmed text, when non-empty, is passed to toBuyOrLogin on a tap.
     */
    private var status:TextView?=null
    override fun setLayout(): Int {
        return R.layout.v7_activity_brand_tab
    }

    /**
     * Without an "item" extra this returns before any request, so setHeaderData never runs and the
     * pager keeps no adapter. The tag 100 and message "-1" are passed through to postParams
     * unchanged.
     */
    override fun initView() {
        val serializableExtra = intent.getSerializableExtra("item")
        if(serializableExtra != null){
            item =  serializableExtra as V7BrandBean.ResultBean.ListBean
        }
        if(item == null){
            return
        }
        mChannel = intent.getStringExtra("channel_id")
        val brandId = item?.id
        getBrandThemeList(brandId, mChannel, 100, "-1")
    }
    /**
     * Every fragment receives the same Bundle object holding the brand id, channel and item. The
     * list order fixes the positions at analyse 0, pic 1, theme 2 and video 3, and onClick,
     * changeViewStatus and currentPage routing all rely on that order. With hasvideo false the
     * pager has three pages, and the video tab and its divider are hidden.
     */
    private  fun  setHeaderData(hasvideo:Boolean){
        val bundle  = Bundle()
        bundle.putString("brand_id",item?.id)
        bundle.putString("channel_id",mChannel)
        bundle.putSerializable("item",item)
        analyseFragment = BrandTabAnalyseFragment()
        analyseFragment?.arguments = bundle
        themeFragment = BrandTabThemeFragment()
        themeFragment?.arguments = bundle
        picFragment = BrandTabPicFragment()
        picFragment?.arguments = bundle
        videoFragment = BrandTabVideoFragment()
        videoFragment?.arguments = bundle

        val mAdapter: BrandPagerAdapter
        if(hasvideo){
            mAdapter = BrandPagerAdapter(supportFragmentManager, arrayListOf(
                    analyseFragment?:BrandTabAnalyseFragment(),
                    picFragment?: BrandTabPicFragment(),
                    themeFragment?: BrandTabThemeFragment(),
                    videoFragment?: BrandTabVideoFragment()))

            findViewById<FontIconView>(R.id.btn_tab_video)?.visibility = View.VISIBLE
            findViewById<View>(R.id.btn_tab_video_line)?.visibility = View.VISIBLE
        }else{
            mAdapter = BrandPagerAdapter(supportFragmentManager, arrayListOf(
                    analyseFragment?:BrandTabAnalyseFragment(),
                    picFragment?: BrandTabPicFragment(),
                    themeFragment?: BrandTabThemeFragment()
                    ))
            findViewById<FontIconView>(R.id.btn_tab_video)?.visibility = View.GONE
            findViewById<View>(R.id.btn_tab_video_line)?.visibility = View.GONE

        }

        findViewById<NoScrollViewPager>(R.id.vp_content)?.setScroll(true)
        // This listener only recolours the tabs. The activity's own listener, added below, also
        // records currentPage, so both run on every page change.
        findViewById<NoScrollViewPager>(R.id.vp_content)
                ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
                    override fun onPageSelected(position: Int) {
                        changeViewStatus(position)
                    }
                })
        findViewById<NoScrollViewPager>(R.id.vp_content)?.adapter = mAdapter
        findViewById<NoScrollViewPager>(R.id.vp_content).addOnPageChangeListener(this)

        // There are at most four pages, so a limit of 6 keeps every page alive next to the current
        // one, and the fragment fields keep pointing at the pages on screen.
        findViewById<NoScrollViewPager>(R.id.vp_content).offscreenPageLimit = 6
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)

        findViewById<FontIconView>(R.id.btn_tab_analyse).setOnClickListener(this)
        findViewById<FontIconView>(R.id.btn_tab_theme).setOnClickListener(this)
        findViewById<FontIconView>(R.id.btn_tab_pic).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.v7_brand_search_container)
                .setOnClickListener(this)
        findViewById<TextView>(R.id.btn_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_search_key).setOnClickListener(this)

        findViewById<FontIconView>(R.id.btn_tab_video)?.setOnClickListener(this)

        // On the keyboard's search action, a trimmed non-empty key goes to the fragment for
        // currentPage. On page 0 no fragment receives it, although the keyboard and suggestions
        // are still hidden. An empty key shows a toast instead. Only the search action is consumed
        // by returning true; other actions return false so default handling goes on.
        findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchKey = findViewById<EditText>(R.id.et_search).text.toString().trim()
                    if (!TextUtils.isEmpty(searchKey)){
                        LogUtils.e("setOnHotWords+ClickedListener---->"+searchKey)
                        when(currentPage){
                            1 -> {  picFragment?.setOnTagRefresh(searchKey)   }
                            2 -> {  themeFragment?.setOnTagRefresh(searchKey) }
                            3 -> {  videoFragment?.setOnTagRefresh(searchKey)   }
                        }

                        KeyboardUtils.hideSoftInput(searchConteainer)
                        findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    }else{
                        showToast("请输入搜索的关键字")
                    }

                    return true
                }
                return false
            }
        })
        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // This runs on every edit, including setText from code. First the delete button is
            // shown with the large delete icon when text exists, and hidden with icon_xiangji when
            // it is empty. Then, unless the flag is set, non-empty text starts a keyword request
            // and empty text hides the suggestions.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(s.toString().isNotEmpty()){
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_delete_large)
                }else{
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                }
                // text set from code skips the keyword lookup once
                if(hasIntercepter){
                    hasIntercepter = false
                    return
                }
                if(s.toString().isEmpty()){
                    findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                }else{
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                    // Example: typing "ab" sends one request for "a" and then one for "ab".
                    // doSearchHotKey drops any answer whose keyword no longer matches the field.
                    val toString = s.toString().trim()
                    doSearchHotKey(toString)

                }
            }

        })

    }

    /**
     * Posts a JSON body to getInfoMationV7Base asking for page 1 with 16 entries for the channel.
     * Here it only decides the page count: a non-empty result list calls setHeaderData(true),
     * while a null or empty result, a network error or a server error call setHeaderData(false).
     * Every callback path therefore builds the pager.
     */
    fun getBrandThemeList(brandId: String?, channelId: String?, tag: Int, msg: String) {
        var params = ReqParams()
        params.controller = "ListData7D2"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = channelId
        params.params.data_type = "14"
        params.params.p = "1"
        params.params.page_size = "16"
        // A null or empty brand id sends no attr_jun, so the request is not narrowed to this
        // brand.
        if(!TextUtils.isEmpty(brandId)){
            var arrayListOf = arrayListOf<String>()
            arrayListOf.add(brandId?:"")
            params.params.attr_jun = arrayListOf
        }

        val json = com.google.gson.Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val iotInfoMationV7 = retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, iotInfoMationV7, InfomationImageListBean::class.java, tag, msg,
                object: StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {

                        // The entity is cast to the class that was given to postParams above.
                        val tempBean = entity as InfomationImageListBean

                        var result = tempBean.result
                        if(result != null ){

                            var list = result.list
                            if(list != null && list.isNotEmpty()){
                                setHeaderData(true)
                                return
                            }
                        }
                        setHeaderData(false)
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                        setHeaderData(false)
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        setHeaderData(false)
                    }
                })
    }


    /**
     * Looks up the views that the search and permission code reuse. searchConteainer must be set
     * before the keyboard helpers receive it.
     */
    override fun initData() {
        searchConteainer = findViewById<RelativeLayout>(R.id.search_container_edit)
        skipText = findViewById<SkipTextView>(R.id.brand_tab_skipTV)
        status = findViewById<TextView>(R.id.show_status)
        checkRight()
    }
    /**
     * A null channel is passed as an empty string. The click listener reads the status text at the
     * moment of the tap, so it acts on whatever the view shows then.
     */
    private fun  checkRight(){
        CheckPowerUtils.checkRight(mChannel?:"",
                "0",
                skipText, status,
                findViewById<LinearLayout>(R.id.notice_container),
                findViewById<FontIconView>(R.id.phone_icon))
        status?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val skipText = status?.text.toString()
                val trim = skipText.trim()
                if (!TextUtils.isEmpty(trim)) {
                    toBuyOrLogin(trim)
                }
            }
        })
    }
    override fun initPresenter() {
    }

    /**
     * Tab buttons set the pager's currentItem and recolour the tabs directly. The theme button
     * maps to 2 and the pic button to 1 because of the list order in setHeaderData.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.btn_back->finish()
            R.id.btn_tab_analyse ->{
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem =0
                changeViewStatus(0)
            }
            R.id.btn_tab_theme ->{
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem =2
                changeViewStatus(2)
            }
            R.id.btn_tab_pic ->{
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem =1
                changeViewStatus(1)
            }
            R.id.btn_tab_video ->{
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem =3
                changeViewStatus(3)
            }

            // Enters search mode: the tab bar is hidden and the search bar shown. Focus is
            // requested 200 ms later through postDelayed, while the keyboard is asked for at once.
            R.id.v7_brand_search_container ->{
                findViewById<RelativeLayout>(R.id.tab_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.search_container)?.visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_search)?.postDelayed({
                    findViewById<EditText>(R.id.et_search).requestFocus()
                }, 200)
               KeyboardUtils.showSoftInput(searchConteainer)
            }
            // Leaves search mode: the tab bar comes back and the suggestions are hidden. The field
            // is cleared with the flag set, so clearing starts no lookup, and the fragment for the
            // current page is told to drop its keyword.
            R.id.btn_search ->{
                findViewById<RelativeLayout>(R.id.tab_container)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                hasIntercepter = true
                findViewById<EditText>(R.id.et_search)?.setText("")
                KeyboardUtils.hideSoftInput(searchConteainer)
                when(currentPage){
                    1 -> {  picFragment?.cleaKeyWords()   }
                    2 -> {  themeFragment?.cleaKeyWords() }
                    3 -> {  videoFragment?.cleaKeyWords()   }
                }
            }

            // Here the flag is cleared after setText, which has already fired onTextChanged, so
            // the next typed character runs the keyword lookup.
            R.id.btn_delete_search_key ->{
                findViewById<EditText>(R.id.et_search)?.setText("")
                hasIntercepter = false
            }
        }
    }

    /**
     * Colours the selected tab color_222222 and the others color_999999. The search entry is
     * hidden on page 0 and shown on pages 1 to 3. A position outside 0 to 3 changes nothing.
     */
    private fun changeViewStatus(position: Int) {
        when(position){
            0 ->{
                findViewById<LinearLayout>(R.id.v7_brand_search_container)?.visibility = View.GONE
                findViewById<FontIconView>(R.id.btn_tab_analyse)
                        .setTextColor(getResources().getColor(R.color.color_222222))
                findViewById<FontIconView>(R.id.btn_tab_theme)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_pic)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_video)
                        .setTextColor(getResources().getColor(R.color.color_999999))
            }
            1 ->{
                findViewById<LinearLayout>(R.id.v7_brand_search_container)?.visibility = View.VISIBLE
                findViewById<FontIconView>(R.id.btn_tab_analyse)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_theme)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_pic)
                        .setTextColor(getResources().getColor(R.color.color_222222))
                findViewById<FontIconView>(R.id.btn_tab_video)
                        .setTextColor(getResources().getColor(R.color.color_999999))
            }
            2 ->{
                findViewById<LinearLayout>(R.id.v7_brand_search_container)?.visibility = View.VISIBLE
                findViewById<FontIconView>(R.id.btn_tab_analyse)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_theme)
                        .setTextColor(getResources().getColor(R.color.color_222222))
                findViewById<FontIconView>(R.id.btn_tab_pic)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_video)
                        .setTextColor(getResources().getColor(R.color.color_999999))
            }
            3 ->{
                findViewById<LinearLayout>(R.id.v7_brand_search_container)?.visibility = View.VISIBLE
                findViewById<FontIconView>(R.id.btn_tab_analyse)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_theme)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_pic)
                        .setTextColor(getResources().getColor(R.color.color_999999))
                findViewById<FontIconView>(R.id.btn_tab_video)
                        .setTextColor(getResources().getColor(R.color.color_222222))
            }

        }

    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    /**
     * This is the only place currentPage changes. Tapping the tab of the page already shown does
     * not reach here, but currentPage already matches that page.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        changeViewStatus(position)
    }

    private fun getOftenHotKey() {
        var params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.column ="0"
        params.func = "getWord"
        val json  = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val iotInfoMationV7 = retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, iotInfoMationV7, HotWordsBean::class.java, 602, "1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        val tempBean = entity as HotWordsBean
                        if(tempBean.result != null && tempBean.result.hot !=null && tempBean.result.hot.size > 0){
                            val arrayListOf = tempBean.result.hot
                            Collections.shuffle(arrayListOf)
                            var searchMatchKeyBean  = SearchMatchKeyBean()
                            if(searchMatchKeyBean.result == null){
                                searchMatchKeyBean.result = arrayListOf()
                            }
                            for( item in arrayListOf){
                                LogUtils.e("getOftenHotKey----> "+item)
                                if(searchMatchKeyBean.result.size > 5){
                                    break
                                }
                                var resultBean  = SearchMatchKeyBean.ResultBean()
                                resultBean.title = ""+item
                                searchMatchKeyBean.result.add(resultBean)
                            }
                            LogUtils.e("getOftenHotKey----> "+searchMatchKeyBean.result.size)
                            val result = searchMatchKeyBean.result
                            if(result != null && result.isNotEmpty()){
                                setSearchPopuWindow(searchMatchKeyBean,"-1")
                            }
                        }
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                    }
                    override fun onServerError(tag: Int, desc: String?) {
                    }
                })

    }
    /**
     * The first call shows the suggestion container and creates the adapter with its tap listener,
     * then attaches it with a vertical layout manager to match_key_recycler. Later calls only show
     * the container and replace the data. In both cases updateSearchKey stores the key that
     * convert highlights, and convert needs that key to be non-null.
     */
    private fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean?, searchKey: String) {
        if (mMatchKeyAdapter == null) {
            findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, matchKeyBean?.result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // A tapped suggestion hides the list and the keyboard. It writes the full title
                // into the field with the flag set, so no new lookup starts, moves the cursor to
                // the end, and sends the title to the fragment for currentPage.
                override fun goToSearchResultAct(keyWords: String) {
                    findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(searchConteainer)
                    hasIntercepter = true
                    findViewById<EditText>(R.id.et_search)?.setText(""+keyWords)
                    findViewById<EditText>(R.id.et_search)?.setSelection(keyWords.length)
                    when(currentPage){
                        1 -> {  picFragment?.setOnTagRefresh(keyWords)   }
                        2 -> {  themeFragment?.setOnTagRefresh(keyWords) }
                        3 -> {  videoFragment?.setOnTagRefresh(keyWords)   }
                    }

                }

            })
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.match_key_recycler).layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.match_key_recycler).adapter = mMatchKeyAdapter
        } else {
            findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(matchKeyBean?.result)
        }
        mMatchKeyAdapter?.updateSearchKey(searchKey)
    }
    /**
     * Sends the channel and the typed keyword to getSearchKeyword through postParamsNoToast.
     * Network and server errors are ignored, so the list keeps its previous contents.
     */
    private fun doSearchHotKey(keyword: String) {
        var params = ReqParams()
        params.controller =  "Sundries"
        params.params = ReqParams.Params()
        params.params.channel = mChannel
        params.params.title = keyword
        params.func = "getSearchKeyword"
        val json  = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val iotInfoMationV7 = retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this, iotInfoMationV7, SearchMatchKeyBean::class.java, 602, "1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        // Stale-answer guard: the field's current trimmed text is compared with
                        // this request's keyword, and a mismatch discards the result.
                        if (findViewById<EditText>(R.id.et_search)?.text.toString().trim() != keyword) {
                            return
                        }
                        // An exception from the cast or from building the list is caught and
                        // printed, so the activity keeps running.
                        try {
                            val matchKeyBean = entity as SearchMatchKeyBean
                            setSearchPopuWindow(matchKeyBean, keyword)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                    }
                })
    }
    /**
     * Hands the tapped status text and this activity to CheckPowerUtils.
     */
    private fun toBuyOrLogin(trim: String) {
        CheckPowerUtils.toBuyOrLogin(trim, this)
    }
    /**
     * Runs on the main thread. The matching message type with message "3" calls performClick on
     * btn_tab_pic, which goes through onClick to page 1 just as a user tap would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "v7_filter_BRAND_DADADA_analysis_msg_0213")) {
            if (TextUtils.equals(bean.message, "3")) {
                val btnPic = findViewById<FontIconView>(R.id.btn_tab_pic)
                btnPic?.performClick()
            }
        }else  if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
        }
    }
    override fun needRegisterEvent(): Boolean {
        return  true
    }

    /**
     * Serves a fixed list of pages. getItem returns the stored instance instead of creating one,
     * so the pages shown are the same fragments held in the activity's fields. A position outside
     * the list throws from ArrayList.get.
     */
    class BrandPagerAdapter : FragmentStatePagerAdapter {
        private val fragmentList: ArrayList<BaseFragment>
        constructor(fragmentManager: FragmentManager, fragmentList: ArrayList<BaseFragment>):super(fragmentManager){
            this.fragmentList = fragmentList
        }
        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
          return  fragmentList.size
        }
    }
    /**
     * Returns a fixed page name to the base class.
     */
    override fun setActivityPageName(): String {
        return  "品牌详情"
    }


    /**
     * Binds suggestion rows: each title is shown with the matching prefix highlighted, and a row
     * tap sends the full title to the listener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: MutableList<SearchMatchKeyBean.ResultBean>?, private val mListener:GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Key to highlight, set through updateSearchKey. It must be set before any row binds,
         * because convert dereferences it with !!.
         */
        private var searchKey: String ?=null
        override fun convert(p0: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = p0.getView<View>(R.id.root_view)
            val textView = p0.getView<TextView>(R.id.tv_match_key)
            val mTitle: String = item.title
            mTitle.let {
                val search_math_lower_case = it.toLowerCase()
                val search_math_lower_case2 = searchKey!!.toLowerCase()

                LogUtils.e("search_math_lower_case:$search_math_lower_case2:$search_math_lower_case")
                // highlight the part of the title that matches the typed key
                if (search_math_lower_case.startsWith(search_math_lower_case2)) {
                    val substring = it.substring(0, searchKey!!.length)
                    val substring2 = it.substring(searchKey!!.length)
                    textView.text = Html.fromHtml("<font color='#FFAD2B'>$substring</font>$substring2")
                    LogUtils.e("search_math_substring:$it:$substring$substring2")
                } else {
                    textView.text = it
                }
            }
            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mListener.goToSearchResultAct(item.title)
                }
            })
        }

        /**
         * Caps the list at five rows: 8 results show 5 rows, and 3 results show 3.
         */
        override fun getItemCount(): Int {
            if(mData == null || mData.size <= 5){
                return mData.size
            }
            return 5
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        /**
         * Callback the activity implements to receive the title of the tapped suggestion.
         */
        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }
}
