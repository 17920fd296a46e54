/*
 * Runs the main information screen: a channel label, a tab bar that swaps four child list
 * fragments (image, subject, video and brand), and a search box with a dropdown of suggested
 * words. Nothing is built until getFocusKeyWords returns a non-empty list of followed words.
 * initViewAfterFocustWords then creates the children, restores browse-history state from
 * SharedPrefs and wires the clicks through initKtListenerAfterWords. Typing requests suggestions,
 * which setSearchPopuWindow shows through SearchMatchKeyAdapter. Submitting a word or tapping a
 * suggestion passes it to the child that matches listType, while EventBus messages switch the
 * channel or rebuild the screen.
 */
package com.talravel.app.android._av7._view.info

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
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
import com.talravel.app.android._av7.domain.BrandHotWordsBean
import com.talravel.app.android._av7.domain.HotWordsBean
import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.common.SearhPictureFromPictureV7Activity
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新首页 - 首页Fragmnet
 */
class InfomationFragmentV7 : BaseFragment() {

    /**
     * Child list for listType 3. It is created in initViewAfterFocustWords, so it stays null until
     * the followed-words request succeeds, and every use goes through a safe call.
     */
    private var imageFragment: InfoImageFragment?=null

    /**
     * Child list for listType 4, created and null under the same conditions as imageFragment.
     */
    private var subjectFragment: InfoSubjectFragment?=null

    /**
     * Child list for listType 14. It is reachable only while the current channel shows the video
     * tab.
     */
    private var videoFragment: InfoVideoFragment?=null

    /**
     * Child list for listType 5. It is never chosen from browse history; only a click on the brand
     * tab shows it.
     */
    private var brandFragment: InfoBrandFragment?=null

    /**
     * Channel id sent with every suggestion request. It starts at 20850 and is replaced by the
     * stored new_v7_his_channal value in initChannel and scanModeMessage.
     */
    private var mChannelId = "20850"

    /**
     * Receives true when a tab switches or a child reports a change, and false when the search
     * area is tapped. It stays null until setOnTabChangedListener is called, and calls made before
     * that are skipped.
     */
    private var tabListener:OnTabChangedListener?=null

    /**
     * One-shot flag. goToSearchResultAct sets it just before writing a chosen word into et_search,
     * so the next onTextChanged skips the suggestion request, and that same call clears it.
     */
    private var hasIntercepter = false

    /**
     * Decides which child receives keywords and which suggestion request runs: 5 uses brand
     * suggestions, every other value uses keyword suggestions. It changes only on tab clicks and
     * when browse history is restored.
     */
    internal var listType = 3 //3：图片；4：专题；5：品牌；14：视频

    /**
     * Handed to KeyboardUtils.hideSoftInput as the view whose window closes the keyboard. It is
     * looked up in initViewAfterFocustWords, so it is null before that runs.
     */
    internal var searchConteainer: RelativeLayout? = null

    /**
     * Banner message that checkRight fills for each right state.
     */
    private var skipText: SkipTextView? = null

    /**
     * Banner button. checkRight sets its label, and a click passes that label to toBuyOrLogin, so
     * the label also chooses the action.
     */
    private var status:TextView?=null

    /**
     * Built from the first suggestion result and reused for every later result, so the
     * RecyclerView is wired only once.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter?=null

    override fun setLayout(): Int = R.layout.v7_fragmnet_layout_infomation_main

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun needRegistEventBus(): Boolean = true

    /**
     * Only starts the followed-words request. The rest of the screen is built from that request's
     * success callback, so tabs and the search box have no listeners until it returns.
     */
    override fun initKtView() {
        super.initKtView()
        //查询用户关注的指定tag,如果有，则展示，如果为空，跳转到兴趣选择页面
        getFocusKeyWords(100,"-1")
    }

    /**
     * Builds the screen once followed words exist, and runs again on a
     * refresh_user_center_focus_tag_first_add_tag message. Each call creates four new child
     * fragments, gives each the same handlers, shows one of them, and then binds the banner and
     * clicks. It needs the fragment's view to exist, because view!! is used throughout.
     */
    fun initViewAfterFocustWords(){
        //判断是否从浏览记录中来：如果从浏览记录中来则切换频道和栏目
        val browerChannel = SharedPrefsUtils.getString("brower_channel_v7")
        // brower_data_type picks the starting tab and is emptied further down, so a later rebuild
        // starts on the image list.
        val browerDataType = SharedPrefsUtils.getString("brower_data_type")
        // A channel taken from browse history is moved into new_v7_his_channal and its own key is
        // emptied, so initChannel below uses it once.
        if (!TextUtils.isEmpty(browerChannel)){
            SharedPrefsUtils.setString("new_v7_his_channal",browerChannel)
            SharedPrefsUtils.setString("brower_channel_v7","")
        }
        // In these handlers, onEnterDetils hides the keyboard and onTabChangedListener forwards to
        // tabListener. resetSearchWords empties et_search, which fires onTextChanged and swaps the
        // icon. onRightBack reruns checkRight, and onRecommendClicked leaves search mode by
        // showing the tab bar and hiding the search bar and the suggestion list.
        imageFragment = InfoImageFragment()
        imageFragment?.setOnEnterDetailsListener(object :InfoImageFragment.OnEnterDetailsListener{
            override fun onDataBack() {
            }

            override fun onEnterDetils() {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(searchConteainer)
            }

            override fun onTabChangedListener(isShow: Boolean) {
                tabListener?.onTabChangedListener(isShow)
            }

            override fun resetSearchWords() {
                view!!.findViewById<EditText>(R.id.et_search)?.setText(
                    ""
                )
            }

            override fun onRightBack() {
                checkRight()
            }

            override fun onRecommendClicked() {
                // These three visibility changes match the cancel button's layout steps, but
                // unlike cancel they keep the typed text and the child's keyword.
                view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            }

        })
        // The subject child gets the same handlers as the image child.
        subjectFragment = InfoSubjectFragment()
        subjectFragment?.setOnEnterDetailsListener(object :InfoSubjectFragment.OnEnterDetailsListener{
            override fun onDataBack() {
            }

            override fun onEnterDetils() {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(searchConteainer)
            }

            override fun onTabChangedListener(isShow: Boolean) {
                tabListener?.onTabChangedListener(isShow)
            }

            override fun resetSearchWords(){
                view!!.findViewById<EditText>(R.id.et_search)?.setText(
                    ""
                )
            }

            override fun onRightBack() {
                checkRight()
            }

            override fun onRecommendClicked() {
                view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            }
        })
        // The video child gets the same handlers as the image child.
        videoFragment = InfoVideoFragment()
        videoFragment?.setOnEnterDetailsListener(object :InfoVideoFragment.OnEnterDetailsListener{
            override fun onDataBack() {
            }

            override fun onEnterDetils() {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(searchConteainer)
            }

            override fun onTabChangedListener(isShow: Boolean) {
                tabListener?.onTabChangedListener(isShow)
            }

            override fun resetSearchWords() {
                view!!.findViewById<EditText>(R.id.et_search)?.setText(
                    ""
                )
            }

            override fun onRightBack() {
                checkRight()
            }

            override fun onRecommendClicked() {
                view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            }
        })
        // The brand child gets the same handlers as the image child.
        brandFragment = InfoBrandFragment()
        brandFragment?.setOnEnterDetailsListener(object :InfoBrandFragment.OnEnterDetailsListener{
            override fun onDataBack() {
            }

            override fun onEnterDetils() {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(searchConteainer)
            }

            override fun onTabChangedListener(isShow: Boolean) {
                tabListener?.onTabChangedListener(isShow)
            }

            override fun resetSearchWords() {
                view!!.findViewById<EditText>(R.id.et_search)?.setText(
                    ""
                )
            }

            override fun onRightBack() {
                checkRight()
            }

            override fun onRecommendClicked() {
                view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            }
        })
        // Example: brower_data_type "14" sets listType to 14 and shows the video list. Any other
        // value, including empty or "5", shows the image list and leaves listType unchanged, which
        // is 3 on the first build.
        if (TextUtils.equals(browerDataType,"3")) {//图片
            putFragmentForGround(imageFragment)
            listType = 3
        }else if (TextUtils.equals(browerDataType,"4")){//专题
            listType = 4
            putFragmentForGround(subjectFragment)
        }else if (TextUtils.equals(browerDataType,"14")){//视频
            listType = 14
            putFragmentForGround(videoFragment)
        }else{
            putFragmentForGround(imageFragment)
        }
        // Emptied only after the choice is applied, so this history value is used once.
        SharedPrefsUtils.setString("brower_data_type","")


        // Looked up after the child is chosen, because checkRight and the status click below need
        // skipText and status.
        searchConteainer = mView.findViewById(R.id.search_conteainer)
        skipText = mView.findViewById(R.id.mSkip)
        status = mView.findViewById(R.id.status)
        // Applies the channel stored above before checkRight fills the banner, so the video tab
        // and the channel label are correct on first display.
        initChannel()//初始化频道
        checkRight()
        //购买权限
        status?.setOnClickListener {
            // The label is trimmed before it is passed on, and toBuyOrLogin ignores an empty
            // label.
            toBuyOrLogin("${status?.text}".trim())
        }
        //初始化当前选择的类型
        initKtListenerAfterWords()//点击事件绑定
    }

    //点击事件绑定
    fun initKtListenerAfterWords(){
        //频道选择
        view!!.findViewById<LinearLayout>(R.id.channl_text_container)?.setOnClickListener {
            // The channel is chosen in another activity. A changed channel is applied here only
            // when scanModeMessage receives refresh_channel_v7_frs.
            val intent = Intent(activity,
                ChannelChooeseActvityV7::class.java)
            startActivity(intent)
        }
        //图片
        view!!.findViewById<LinearLayout>(R.id.mode_v7_pic)?.setOnClickListener {
            // A tab click does nothing when its tab is already current. Otherwise it shows that
            // child, updates listType and the title colors, reports true to tabListener and calls
            // showFilter on the other children. No tab click calls showFilter on the brand child.
            if (listType!=3) {
                putFragmentForGround(imageFragment)
                listType = 3
                initTitleBackGroud(listType)
                tabListener?.onTabChangedListener(true)
                subjectFragment?.showFilter()
                videoFragment?.showFilter()
            }
        }
        //专题
        view!!.findViewById<LinearLayout>(R.id.mode_v7_subject)?.setOnClickListener {
            if (listType!=4) {
                putFragmentForGround(subjectFragment)
                listType = 4
                initTitleBackGroud(listType)
                tabListener?.onTabChangedListener(true)
                imageFragment?.showFilter()
                videoFragment?.showFilter()
            }
        }
        //视频
        view!!.findViewById<LinearLayout>(R.id.mode_v7_video)?.setOnClickListener {
            if (listType!=14) {
                putFragmentForGround(videoFragment)
                listType = 14
                initTitleBackGroud(listType)
                tabListener?.onTabChangedListener(true)
                imageFragment?.showFilter()
                subjectFragment?.showFilter()
            }
        }
        //品牌
        view!!.findViewById<LinearLayout>(R.id.mode_v7_brand)?.setOnClickListener {
            // The brand tab calls showFilter on all three other children, because none of them is
            // current after this switch.
            if (listType!=5) {
                putFragmentForGround(brandFragment)
                listType = 5
                initTitleBackGroud(listType)
                tabListener?.onTabChangedListener(true)
                imageFragment?.showFilter()
                subjectFragment?.showFilter()
                videoFragment?.showFilter()
            }
        }

        //搜索关键词
        view!!.findViewById<LinearLayout>(R.id.v7_info_search_container)?.setOnClickListener(
            View.OnClickListener { tabListener?.onTabChangedListener(false) })
        //取消
        view!!.findViewById<TextView>(R.id.btn_search)?.setOnClickListener {
            // Cancel restores the tab bar, hides the suggestions, empties the box, clears the
            // current child's keyword and hides the keyboard. close_match_key_container and
            // cancleSearch reuse this whole sequence through performClick.
            view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            view!!.findViewById<EditText>(R.id.et_search)?.setText(
                ""
            )
            clearSerachCondition()
            KeyboardUtils.hideSoftInput(
                searchConteainer
            )
        }
        //清空搜索条件事件
        view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.setOnClickListener {
            // This button has two roles. With an empty box it opens the picture search activity
            // for the current channel id. With text it only empties the box, and onTextChanged
            // then swaps its icon back.
            if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_search)?.text.toString().trim())){
                KeyboardUtils.hideSoftInput(
                    searchConteainer
                )
                val intent = Intent(ktContext, SearhPictureFromPictureV7Activity::class.java)
                intent.putExtra("channel_id",mChannelId)
                startActivity(intent)
            }else{
                view!!.findViewById<EditText>(R.id.et_search)?.setText(
                    ""
                )
            }
        }
        view!!.findViewById<View>(R.id.close_match_key_container)?.setOnClickListener { view!!.findViewById<TextView>(R.id.btn_search)?.performClick() }
        //监听Et - 输入框输入事件，发送请求
        //监听et输入事件
        view!!.findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The icon is updated on every change, even when the change is intercepted. Example:
            // typing "a" shows the delete icon and calls getBrandHotKey("a") on the brand tab and
            // doSearchHotKey("a") on any other tab. Clearing the box shows icon_xiangji and sends
            // no request.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length==0) {
                    view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                }else{
                    view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_delete_large)
                }
                // Consumes the flag set in goToSearchResultAct, so writing a chosen suggestion
                // back into the box does not request suggestions for that word.
                if (hasIntercepter) {
                    hasIntercepter = false
                    return
                }
                if (s.toString().isEmpty()){
                    view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                }else{
                    view!!.findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                    if (listType==5){
                        getBrandHotKey("${s.toString()}".trim())
                    }else {
                        doSearchHotKey("${s.toString()}".trim())
                    }
                }
            }
        })
        //监听et
        view!!.findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener { p0, p1, p2 ->
            if (p1 != EditorInfo.IME_ACTION_SEARCH) {
                // Returning false for other editor actions leaves them to the default handling.
                return@setOnEditorActionListener false
            }
            // Submitting refreshes only the child that matches listType and hides the suggestions,
            // but the search bar stays open. A blank word shows only a toast, and the action is
            // still consumed.
            val sKeyWord = view!!.findViewById<EditText>(R.id.et_search).text.toString().trim()
            if (!TextUtils.isEmpty(sKeyWord)) {
                LogUtils.e("setOnHotWords+ClickedListener---->" + sKeyWord)
                //刷新当前fragment列表
                if (listType == 3) {
                    imageFragment?.setOnTagRefresh(sKeyWord)
                } else if (listType == 14) {
                    videoFragment?.setOnTagRefresh(sKeyWord)
                }else if (listType == 4) {
                    subjectFragment?.setOnTagRefresh(sKeyWord)
                }else if (listType == 5) {
                    brandFragment?.setOnTagRefresh(sKeyWord)
                }
                KeyboardUtils.hideSoftInput(searchConteainer)
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
            } else {
                showToast("请输入搜索的关键字")
            }
            true
        }
        // Paints the titles for the tab chosen while restoring, because no tab click has run yet.
        initTitleBackGroud(listType)
    }

    /**
     * Sends the cancel only to the visible child; the brand child's method is named cleanKeyWords
     * and the others use cleaKeyWords. Any listType value not listed does nothing.
     */
    private fun clearSerachCondition() {
        when(listType){
            3//图片
            ->{
                imageFragment?.cleaKeyWords()
            }
            4//专题
            ->{
                subjectFragment?.cleaKeyWords()
            }
            14//视频
            ->{
                videoFragment?.cleaKeyWords()
            }
            5//品牌
            ->{
                brandFragment?.cleanKeyWords()
            }
        }
    }

    //联想品牌关键词
    fun getBrandHotKey(pinyin:String) {
        // Two request shapes share one call. A fixed literal input asks Brand/hotSearch for 15
        // items with no title. Any other input asks Sundries/getSearchBrand for 25 items that
        // match the title. Both requests use mChannelId.
        val reqParams = ReqParams()
        if (TextUtils.equals(pinyin,"puya0109")) {
            reqParams.controller = "Brand"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.page_size = "15"
            reqParams.func = "hotSearch"
        }else{
            reqParams.controller = "Sundries"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.page_size = "25"
            reqParams.params.title = pinyin
            reqParams.func = "getSearchBrand"
        }
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        // Both error callbacks are empty, so a failed request leaves the previous suggestions on
        // screen. Unlike doSearchHotKey, the reply is not checked against the current box text.
        ProxyRetrefit.getInstance().postParams(context, call, BrandHotWordsBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String?) {
            }

            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // A null result, a null list or an empty list shows nothing and keeps the old
                // suggestions.
                val result = entity as BrandHotWordsBean
                if (result != null && result.result != null && result.result.size > 0) {
                    //放置品牌资料
                    val bHotResult = result.result
                    val bHotArr = bHotResult
                    // The shuffle reorders the response list itself, so the suggestions appear in
                    // random order on each reply.
                    Collections.shuffle(bHotArr)
                    val searchMatchKeyBean = SearchMatchKeyBean()
                    if (searchMatchKeyBean.getResult()==null){
                        searchMatchKeyBean.result = ArrayList()
                    }
                    // The size check runs before each add, so at most six titles are copied. With
                    // 10 brands the loop stops once the list holds 6, and the adapter then shows 5
                    // of them.
                    for (oftenHotKey in bHotArr) {
                        LogUtils.e("getOftenHotKey----> $oftenHotKey")
                        if (searchMatchKeyBean.getResult().size > 5) {
                            break
                        }
                        val bean = SearchMatchKeyBean.ResultBean()
                        bean.title = oftenHotKey.title
                        searchMatchKeyBean.getResult().add(bean)
                    }
                    LogUtils.e("getOftenHotKey----> " + searchMatchKeyBean.getResult().size)
                    if (searchMatchKeyBean.getResult() != null && !searchMatchKeyBean.getResult().isEmpty()) {
                        // Passes "-1" as the highlight key, so only titles that start with that
                        // text get the colored prefix.
                        setSearchPopuWindow(searchMatchKeyBean, "-1")
                    }
                }
            }
        })
    }

    //获取频繁搜索热词
    fun getOftenHotKey() {
        // Follows the same pattern as getBrandHotKey, but asks ListData/getWord for column 0 and
        // reads result.hot. Each hot entry becomes a title through string concatenation, and the
        // list is shuffled and capped the same way.
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannelId
        reqParams.params.column = "0"
        reqParams.func = "getWord"
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, HotWordsBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String?) {
            }

            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val result = entity as HotWordsBean
                if (result != null && result.result != null && result.result.hot != null && result.result.hot.size > 0) {
                    //放置频繁搜索热词
                    val oftenHotResult = result.result.hot
                    val hotArr = oftenHotResult
                    Collections.shuffle(hotArr)
                    val searchMatchKeyBean = SearchMatchKeyBean()
                    if (searchMatchKeyBean.getResult()==null){
                        searchMatchKeyBean.result = ArrayList()
                    }
                    for (oftenHotKey in hotArr) {
                        LogUtils.e("getOftenHotKey----> $oftenHotKey")
                        if (searchMatchKeyBean.getResult().size > 5) {
                            break
                        }
                        val bean = SearchMatchKeyBean.ResultBean()
                        bean.title = "" + oftenHotKey
                        searchMatchKeyBean.getResult().add(bean)
                    }
                    LogUtils.e("getOftenHotKey----> " + searchMatchKeyBean.getResult().size)
                    if (searchMatchKeyBean.getResult() != null && !searchMatchKeyBean.getResult().isEmpty()) {
                        setSearchPopuWindow(searchMatchKeyBean, "-1")
                    }
                }
            }
        })
    }

    //获取关键词联想
    private fun doSearchHotKey(key: String) {
        // Sends the typed text as the title to Sundries/getSearchKeyword for the current channel.
        // One request goes out per text change, with no delay between them.
        val reqParams = ReqParams()
        reqParams.controller = "Sundries"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannelId
        reqParams.params.title = key
        reqParams.func = "getSearchKeyword"
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        // Replies can arrive in any order, so a reply is dropped unless the box still holds
        // exactly the key it was requested for. Example: if the reply for "ab" arrives after the
        // box shows "abc", it is ignored, and only the "abc" reply is shown.
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, SearchMatchKeyBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String?) {
            }

            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                if (view?.findViewById<EditText>(R.id.et_search)?.text.toString().trim() != key) {
                    return
                }
                // If the reply cannot be cast to SearchMatchKeyBean, the exception is printed and
                // the suggestions stay unchanged.
                try {
                    val searchMatchKeyBean = entity as SearchMatchKeyBean
                    setSearchPopuWindow(searchMatchKeyBean, key)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * searchKey is stored last, and convert reads it to highlight the typed prefix in each row.
     * The hot-word and brand paths pass "-1", while doSearchHotKey passes the typed text.
     */
    private fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean?, searchKey: String) {
        // Only the first result creates the adapter. Later results swap the data and the key.
        // Every result makes the list container visible again.
        if (mMatchKeyAdapter == null) {
            view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            // goToSearchResultAct hides the list and keyboard and sets hasIntercepter before
            // writing the word into the box, so no new request fires. It then moves the cursor to
            // the end and refreshes only the child that matches listType.
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, (if (matchKeyBean != null) matchKeyBean.result else null) as List<SearchMatchKeyBean.ResultBean>?, object :SearchMatchKeyAdapter.GoToSearchResultListener{
                override fun goToSearchResultAct(keyWords: String) {
                    //图片标签栏目需要刷新列表数据
                    view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(
                        searchConteainer
                    )
                    hasIntercepter = true
                    view!!.findViewById<EditText>(R.id.et_search)?.setText("" + keyWords)
                    view!!.findViewById<EditText>(R.id.et_search)?.setSelection(
                        keyWords.length
                    )
                    LogUtils.e("setOnHotWordsClickedListener---->" + keyWords)
                    //刷新当前fragment列表
                    when(listType) {
                        3-> {
                            imageFragment?.setOnTagRefresh(keyWords)
                        }
                        14-> {
                            videoFragment?.setOnTagRefresh(keyWords)
                        }
                        4->{
                            subjectFragment?.setOnTagRefresh(keyWords)
                        }
                        5->{
                            brandFragment?.setOnTagRefresh(keyWords)
                        }
                    }
                }
            } )
            // The layout manager and adapter are attached only here; later results go through
            // setNewData on the same adapter.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.match_key_recycler).layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.match_key_recycler).adapter = mMatchKeyAdapter
        } else {
            if (mMatchKeyAdapter != null) {
                view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
                // A null matchKeyBean passes null to setNewData while the container is still made
                // visible.
                mMatchKeyAdapter?.setNewData((if (matchKeyBean != null) matchKeyBean.result else null) as List<SearchMatchKeyBean.ResultBean>?)
            }
        }
        if (mMatchKeyAdapter != null){
            mMatchKeyAdapter?.updateSearchKey(searchKey)
        }
    }

    /**
     * Hides every attached, visible child, then shows or adds the target in v7_info_main_container
     * within one transaction, so one child is visible at a time. Children are never removed, so
     * their list state survives tab switches. A null target returns before commit and changes
     * nothing. commitAllowingStateLoss lets the switch go through after state is saved.
     */
    private fun putFragmentForGround(fragment:BaseFragment?){
        LogUtils.e("InfomationFragmentV7--->putFragmentForGround")
        val fragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment(fragmentTransaction)
        if (fragment==null)return
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(R.id.v7_info_main_container,fragment)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Only children that exist, are attached and are not already hidden get a hide entry in the
     * transaction.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        LogUtils.e("InfomationFragmentV7--->hideAllFragment")
        if (imageFragment!=null)
            if (!imageFragment!!.isHidden)
                if (imageFragment!!.isAdded)
                    fragmentTransaction.hide(imageFragment!!)
        if (subjectFragment!=null)
            if (!subjectFragment!!.isHidden)
                if (subjectFragment!!.isAdded)
                    fragmentTransaction.hide(subjectFragment!!)
        if (videoFragment!=null)
            if (!videoFragment!!.isHidden)
                if (videoFragment!!.isAdded)
                    fragmentTransaction.hide(videoFragment!!)
        if (brandFragment!=null)
            if (!brandFragment!!.isHidden)
                if (brandFragment!!.isAdded)
                    fragmentTransaction.hide(brandFragment!!)
    }

    /**
     * EventBus handler on the main thread for three message types; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean:MessageBean){
        //切换频道之后更新符合条件的界面
        if (TextUtils.equals(bean.messageType,"refresh_channel_v7_frs")){
            // An unchanged channel returns here and skips the tab and banner updates below.
            if (TextUtils.equals(mChannelId,SharedPrefsUtils.getString("new_v7_his_channal"))){
                return
            }else{
                val channel = SharedPrefsUtils.getString("new_v7_his_channal")
                mChannelId = channel
                initChannel()

            }
            // Channel 20860 has no video tab. If the video tab is current, a click on the image
            // tab first switches the content and titles, and then the video tab is hidden.
            if (TextUtils.equals(mChannelId,"20860")) {
                if (listType==14) {
                    view!!.findViewById<LinearLayout>(R.id.mode_v7_pic)?.performClick()
                }
                view!!.findViewById<LinearLayout>(R.id.mode_v7_video)?.visibility = View.GONE
                view!!.findViewById<View>(R.id.mode_v7_video_line)?.visibility = View.GONE
            }else{
                view!!.findViewById<LinearLayout>(R.id.mode_v7_video)?.visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.mode_v7_video_line)?.visibility = View.VISIBLE
            }
            checkRight()
        }else if (TextUtils.equals(bean.messageType,"refresh_user_center_focus_tag_first_add_tag")){
            // Rebuilds the whole screen with new child fragments once the first followed tag is
            // added.
            initViewAfterFocustWords()
        }else if (TextUtils.equals(bean.messageType,"refresh_user_center_focus_tag")){//关注标签有增加，就刷新搜索词缓存
            // Only refreshes the stored followed-words string; the screen is not rebuilt.
            cacheFocusKeyWords(502,"1")
        }
    }

    /**
     * Whenever the stored channel is non-empty, it replaces mChannelId. An empty store keeps the
     * current id, which is 20850 at first. The method then shows or hides the video tab and sets
     * the channel label.
     */
    private fun initChannel(){
        //当频道id不为空时，初始化
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))){
            //从缓存中获取频道id
            val channel = SharedPrefsUtils.getString("new_v7_his_channal")
            mChannelId = channel
        }
        if (TextUtils.equals(mChannelId,"20860")) {
            view!!.findViewById<LinearLayout>(R.id.mode_v7_video)?.visibility = View.GONE
            view!!.findViewById<View>(R.id.mode_v7_video_line)?.visibility = View.GONE
        }else{
            view!!.findViewById<LinearLayout>(R.id.mode_v7_video)?.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.mode_v7_video_line)?.visibility = View.VISIBLE
        }
        setChannelText()
    }

    /**
     * Sets the selected tab's icon text to #222222 and the others to #999999, and resets the text
     * resources of the image and subject icons each time. Values other than 3, 4, 5 and 14 change
     * nothing. The parameter shadows the field of the same name.
     */
    fun initTitleBackGroud(listType:Int) {
        when(listType) {
            3// 图片
            ->{
                view!!.findViewById<FontIconView>(R.id.mode_v7_video_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setText(
                    R.string.v7_mode_pic_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setTextColor(Color.parseColor("#222222"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setText(
                    R.string.v7_mode_subject_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_brand_ft)?.setTextColor(Color.parseColor("#999999"))
            }
            4// 专题
            ->{
                view!!.findViewById<FontIconView>(R.id.mode_v7_video_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setText(
                    R.string.v7_mode_pic_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setText(
                    R.string.v7_mode_subject_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setTextColor(Color.parseColor("#222222"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_brand_ft)?.setTextColor(Color.parseColor("#999999"))
            }
            14// 视频
            ->{
                view!!.findViewById<FontIconView>(R.id.mode_v7_video_ft)?.setTextColor(Color.parseColor("#222222"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setText(
                    R.string.v7_mode_pic_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setText(
                    R.string.v7_mode_subject_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_brand_ft)?.setTextColor(Color.parseColor("#999999"))
            }
            5// 品牌
            ->{
                view!!.findViewById<FontIconView>(R.id.mode_v7_video_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setText(
                    R.string.v7_mode_pic_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_pic_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setText(
                    R.string.v7_mode_subject_new
                )
                view!!.findViewById<FontIconView>(R.id.mode_v7_subject_ft)?.setTextColor(Color.parseColor("#999999"))
                view!!.findViewById<FontIconView>(R.id.mode_v7_brand_ft)?.setTextColor(Color.parseColor("#222222"))
            }
        }
    }

    /**
     * Maps the three known ids to string resources on channel_text. Any other id leaves the
     * previous label in place.
     */
    private fun setChannelText(){
        when(mChannelId){
            "20840"->
                view!!.findViewById<FontIconView>(R.id.channel_text)?.setText(
                    R.string.v7_men
                )
            "20850"->
                view!!.findViewById<FontIconView>(R.id.channel_text)?.setText(
                    R.string.v7_wonmen
                )
            "20860"->
                view!!.findViewById<FontIconView>(R.id.channel_text)?.setText(
                    R.string.v7_baby
                )
        }
    }

    //取消搜索
    fun cancleSearch() {
        // Acts only when the search bar and the suggestion list are both showing, and then runs
        // the cancel button's full handler.
        if (view!!.findViewById<View>(R.id.match_key_container)?.visibility == View.VISIBLE && view!!.findViewById<View>(
                R.id.search_container
            )?.visibility == View.VISIBLE
        ) {
            view!!.findViewById<TextView>(R.id.btn_search)?.performClick()
        }
    }

    /**
     * Uses the same two-visibility test as cancleSearch, so it is true only while suggestions are
     * open in search mode.
     */
    fun isSearchCondition():Boolean {
        if (view!!.findViewById<View>(R.id.match_key_container)?.visibility == View.VISIBLE && view!!.findViewById<View>(
                R.id.search_container
            )?.visibility == View.VISIBLE
        ){
            return true
        }else{
            return false
        }

    }

    /**
     * Replaces any earlier listener. Tab events that fire before this is called are dropped.
     */
    fun setOnTabChangedListener(l:OnTabChangedListener){
        this.tabListener = l
    }

    //移除popu
    fun hidePop(){
        // Hides only the suggestion list; the search bar and the typed text stay as they are.
        view!!.findViewById<View>(R.id.match_key_container)?.visibility = View.GONE
    }

    /**
     * The banner label decides the action. 登录 opens login, and 联系我们 asks for confirmation before
     * placing a call. Any other non-empty label, such as 购买 or 去购买 set by checkRight, opens
     * VipWebViewActivity.
     */
    private fun toBuyOrLogin(buyText:String){
        if (TextUtils.isEmpty(buyText)) return
        val intent = Intent()
        if (buyText == "登录"){
            CheckPowerUtils.startLoginActivity(-1, ktContext, null)
        }else if (buyText == "联系我们"){
            DialogUtils.showDialogLoginNow(activity, "提示","即将拨打电话：000-00000000给设备授权！开通后请重启APP方可正常使用。是否拨打？", false, false, object : CustomDialogOnClickListenter{
                override fun onConfirm() {
                    // On M and later, CALL_PHONE is a runtime permission. The call is placed
                    // directly when the permission is granted; otherwise the permission is
                    // requested with code 1 and this path returns without dialing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val permissions = arrayOf(Manifest.permission.CALL_PHONE)
                        /**
                         * 第 1 步: 检查是否有相应的权限
                         */
                        val isAllGranted = permissions.all {
                            ActivityCompat.checkSelfPermission(getKtContext(), it) == PackageManager.PERMISSION_GRANTED
                        }
                        // 如果已拥有拨号权限, 则直接拨号
                        if (isAllGranted) {
                            // 去拨号
                            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"))
                            if (ActivityCompat.checkSelfPermission(getKtContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED){
                                return
                            }
                            startActivity(intent)
                            return
                        }
                        /**
                         * 第 2 步: 请求权限
                         */
                        ActivityCompat.requestPermissions(
                            activity!!,
                            permissions,
                            1
                        )
                    } else{
                        // 去拨号
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"))
                        // Below M the call starts only if the permission check passes; otherwise
                        // it returns silently.
                        if (ActivityCompat.checkSelfPermission(getKtContext(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED){
                            return
                        }
                        startActivity(intent)
                        return
                    }
                }

                override fun onCancel() {
                }

            }, "去授权")
        }else{
            intent.setClass(getKtContext(), VipWebViewActivity::class.java)
            startActivity(intent)
        }

    }

    //更新权限
    fun checkRight(){
        // The banner state comes from two stored flags and the in-memory right list. The trial
        // state (any item with is_try true and not bought) asks the user to buy the full right.
        // Bought with device right "1" hides the banner, bought without it asks the user to make
        // contact, and not bought asks the user to buy.
        val right = SharedPrefsUtils.getString("is_v7_devices_has_right")
        val isBuyRight = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0")
        var hastry = false
        for (item in AppManager.getInstance().rightList){
            if (item.`is_try` == true){
                hastry = true
                break
            }
        }
        //试用
        if (hastry && !TextUtils.equals(isBuyRight,"1")) {
            // Example: with is_try found and isBuyRight "1", this branch is skipped and the result
            // depends on the device check below.
            view!!.findViewById<LinearLayout>(R.id.notice_container)?.visibility = View.VISIBLE
            skipText?.setText("您当前是试用权限,点击购买正式权限!")
            status?.setText("去购买")
        }else
            //购买
            if (TextUtils.equals(isBuyRight,"1")){
                //匹配设备权限
                if (TextUtils.equals(right, "1")) {
                    view!!.findViewById<LinearLayout>(R.id.notice_container)?.visibility = View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.notice_container)?.visibility = View.VISIBLE
                    skipText?.setText("此台设备还未授权，请联系我们授权以便使用")
                    status?.setText("联系我们")
                }//未购买
            }else{
                view!!.findViewById<LinearLayout>(R.id.notice_container)?.visibility = View.VISIBLE
                skipText?.setText("您尚未购买资讯服务 请购买享受全部功能和资讯")
                status?.setText("购买")
            }
    }

    /**
     * This sends the same request as getFocusKeyWords but only stores the result. Errors keep the
     * last stored string.
     */
    fun cacheFocusKeyWords(taskId:Int,type:String){
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getFollowsWordsByUserId"
        reqParams.params = ReqParams.Params()
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(ktContext, call, MyFocusTagBean::class.java, taskId, type, object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String?) {
            }

            override fun onNetError(tag: Int, desc: String?) {
            }

            // Saves the result list's toString form under user_focu_list_string. A null result
            // leaves the old value.
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                entity as MyFocusTagBean
                if (entity!=null&&entity.result!=null) {
                    SharedPrefsUtils.setString("user_focu_list_string",entity.result.toString())//存储上次用户兴趣关键词
                }
            }
        })
    }

    /**
     * 获取用户已选兴趣关键词
     */
    fun getFocusKeyWords(taskId:Int,type:String){
        // This request decides whether the screen is built. A server error, a network error or an
        // empty list opens ChooesFocusTagActivity with an empty history_tag list instead of
        // building the UI. Only a non-empty result stores the words and calls
        // initViewAfterFocustWords.
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getFollowsWordsByUserId"
        reqParams.params = ReqParams.Params()
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(ktContext, call, MyFocusTagBean::class.java, taskId, type, object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String) {
                val intent = Intent(ktContext, ChooesFocusTagActivity::class.java)
                ArrayList<String>().also { intent.putExtra("history_tag", it) }
                startActivity(intent)
            }

            override fun onNetError(tag: Int, desc: String) {
                val intent = Intent(ktContext, ChooesFocusTagActivity::class.java)
                ArrayList<String>().also { intent.putExtra("history_tag", it) }
                startActivity(intent)
            }

            override fun onSuccess(entity: BaseResponse, json: String) {
                entity as MyFocusTagBean
                if (entity.result!=null&&entity.result!!.size>0) {
                    SharedPrefsUtils.setString("user_focu_list_string",entity.result.toString())//存储上次用户兴趣关键词
                    initViewAfterFocustWords()
                }else{
                    val intent = Intent(ktContext, ChooesFocusTagActivity::class.java)
                    ArrayList<String>().also { intent.putExtra("history_tag", it) }
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Builds the suggestion rows: it highlights the typed prefix and passes taps to
     * GoToSearchResultListener. It holds searchKey itself, and updateSearchKey replaces it.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener:GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {

        private var searchKey:String? = null//搜索关键字

        /**
         * The prefix match ignores case but keeps the title's own letters. Example: for the title
         * "Nike Air" and the key "ni", "nike air" starts with "ni", so "Ni" is wrapped in the
         * #FFAD2B font tag and " Air" follows. Without a match the plain title is shown.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val textView = helper.getView<TextView>(R.id.tv_match_key)
            val findView = helper.getView<View>(R.id.root_view)
            val match_title = item.getTitle()
            val search_math_lower_case = match_title!!.toLowerCase()
            val search_key_lower_case = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$search_key_lower_case:$search_math_lower_case")
            if (search_math_lower_case.startsWith(search_key_lower_case)) {
                val search_math_substring = match_title.substring(0, searchKey!!.length)
                val search_math_substring_end = match_title.substring(searchKey!!.length)
                textView.text = Html.fromHtml("<font color='#FFAD2B'>" + search_math_substring + "</font>" + search_math_substring_end)
                LogUtils.e("search_math_substring:$match_title:$search_math_substring$search_math_substring_end")
            } else {
                textView.text = match_title
            }
            // A tap sends the row's full title, not the typed key.
            findView.setOnClickListener {
                // 以界面的上的热词为关键词来搜索咨询
                mListener.goToSearchResultAct(item.getTitle())
            }
        }

        /**
         * Shows at most 5 rows whatever the data size, so with 6 suggestions the sixth is not
         * shown.
         */
        override fun getItemCount(): Int {
            return if (mData == null || mData.size <= 5) {
                mData.size
            } else 5
        }

        fun updateSearchKey(key: String) {
            this.searchKey = key
        }

        /**
         * Implemented in setSearchPopuWindow, where a choice is written back into the box and sent
         * to the current child.
         */
        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }

    /**
     * The host implements this through setOnTabChangedListener. It gets true after tab switches
     * and child reports, and false when the search area is tapped.
     */
    interface OnTabChangedListener{
        fun onTabChangedListener(isShow:Boolean)
    }
}
