/*
 * Shows a two-column grid of magazine items for one channel, loaded page by page through JSON POST
 * requests built in loadListData, together with search suggestions, a filter screen and an access
 * status bar. Each list request carries an integer tag: 100 for the first load, 200 for a pull
 * refresh, 300 for load more and 400 for the first refresh after a filter change. onSuccess and
 * the error callbacks use that tag to decide whether to append rows, replace them, roll back the
 * page counter or show the empty view. The page, key_words and filterIdList fields are shared
 * state read by every list request, so they are set before autoRefresh triggers onRefresh. Typed
 * text fetches up to five suggestions, and picking one sets key_words and refreshes. Filter
 * choices come back as an EventBus message that rebuilds filterIdList.
 */
package com.talravel.app.android._av7._view.info7_2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.FilterActivityV72
import com.talravel.app.android._av7._view.info7_2.adapter.MagazineAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.PermissionListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.permission.AndPermission

import java.io.Serializable

import kotlinx.android.synthetic.main.v7_2_activity_magazine_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own StringCallBackListener for list requests, so all four list tags arrive in the
 * same onSuccess, onNetError and onServerError methods; suggestion requests use a separate
 * anonymous listener instead.
 */
class MagazineActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    // set when the search text is changed from code, so the next text change is ignored
    private var hasIntercpter = false
    /**
     * Read from the "channel" extra in initView; when it is null or empty, initData sends no
     * request. It is sent as the channel of every list and suggestion request.
     */
    private var mChannelId: String? = ""
    /**
     * Keyword sent with every list request. It changes only when a suggestion is picked (set to
     * that title) or the search box is cleared (reset to empty), not while typing.
     */
    private var key_words = ""
    /**
     * Sent as column and as the only column_list entry, and removed from the filter ids so it
     * never appears in attr_jun.
     */
    val columnId = "141392"
    /**
     * Page numbers start at 1. onLoadMore increments the page before the request, and a failed tag
     * 300 request decrements it, so after page 3 a failed load-more goes to 4 and back to 3.
     */
    private var page = 1
    /**
     * Filter selections received through scanModeMessage; passed to the filter screen so it can
     * show the current choice, and turned into attr_jun by loadListData.
     */
    private var filterIdList = ArrayList<FilterRightCommonBean>()

    override fun setLayout() = R.layout.v7_2_activity_magazine_layout

    override fun initPresenter() {

    }

    /**
     * Registers this activity on the event bus so scanModeMessage receives filter results.
     */
    override fun needRegisterEvent() = true

    override fun initView() {
        mg_back?.setOnClickListener {
            if (mg_back != null) {
                KeyboardUtils.hideSoftInput(mg_back)
            }
            finish()
        }
        // Opens the filter screen with the current channel, column and selections; the result
        // returns to scanModeMessage as a MessageBean, not as an activity result.
        mg_filter?.setOnClickListener {
            val intent = Intent(this, FilterActivityV72::class.java)
            intent.putExtra("channel_id", mChannelId)
            intent.putExtra("filter_type", 4.toString())
            intent.putExtra("column", columnId)
            intent.putExtra("filterData", filterIdList as Serializable)
            intent.putExtra("magazine_from", 1)
            startActivity(intent)
        }
        //刷新
        mg_refresh?.setEnableAutoLoadMore(true)
        mg_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Advances the page first so loadListData sends the next page number; onNetError
                // and onServerError undo this for tag 300.
                page += 1
                loadListData(300, "1", key_words, filterIdList)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // isFitler is set by scanModeMessage and cleared here, so only the first refresh
                // after a filter change uses tag 400, whose failures show the empty view.
                if (isFitler) {
                    //筛选条件发生变化
                    isFitler = false
                    loadListData(400, "1", key_words, filterIdList)
                } else {
                    loadListData(200, "1", key_words, filterIdList)
                }
            }
        })
        val intent = intent
        mChannelId = intent?.getStringExtra("channel")
        // the leading "0" is replaced by the search icon
        var spannableString = SpannableString("0请输入书籍名称")
        var imageSpan = ImageSpan(this, R.mipmap.search_hui)
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mg_et_search?.hint = spannableString
        btn_delete_search_key?.visibility = View.GONE
        // The search action only validates and logs the typed text; it does not change key_words
        // or reload the list.
        mg_et_search?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val searchKey = mg_et_search.text.toString().trim()
                    if (!TextUtils.isEmpty(searchKey)) {
                        LogUtils.e("setOnHotWords+ClickedListener---->" + searchKey)
                    } else {
                        showToast("请输入搜索的关键字")
                    }
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        mg_et_search?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The flag is consumed by the single change that setText in the suggestion pick
                // handler causes, so that change does not start a new lookup.
                if (hasIntercpter) {
                    hasIntercpter = false
                    return
                }
                // This checks the untrimmed text, so text of only spaces still shows the clear
                // button and sends an empty trimmed title to doSearchHotKey.
                if (s.toString().isEmpty()) {
                    match_key_container?.visibility = View.GONE
                    btn_delete_search_key?.visibility = View.GONE
                } else {
                    btn_delete_search_key?.visibility = View.VISIBLE
                    doSearchHotKey(s.toString().trim())
                }
            }

        })

        // Clearing does not set hasIntercpter, so the resulting empty text change also hides the
        // suggestions; autoRefresh then reloads page 1 without a keyword through onRefresh.
        btn_delete_search_key?.setOnClickListener {

            mg_et_search?.setText("")
            key_words = ""
            match_key_container?.visibility = View.GONE
            KeyboardUtils.hideSoftInput(mg_back)
            //刷新
            mg_refresh?.autoRefresh()
        }
        close_match_key_container?.setOnClickListener {
            mg_et_search?.setText("")
            key_words = ""
            match_key_container?.visibility = View.GONE
            KeyboardUtils.hideSoftInput(mg_back)

            mg_refresh?.autoRefresh()
        }

        // The text of the status label decides the action taken in toBuyOrLogin.
        v7_2_show_status_container?.setOnClickListener {
            toBuyOrLogin(v7_2_show_status?.text.toString().trim())
        }
    }

    override fun initData() {
        // Without a channel, neither the list load nor the access check runs.
        if (TextUtils.isEmpty(mChannelId)) {
            return
        }
        // Tag 100 marks the first load; onSuccess handles it like a refresh, creating the adapter
        // or replacing its rows.
        loadListData(100, "-1", key_words, filterIdList)
        // Hands the notice and status views to CheckPowerUtils.checkRight along with the channel
        // and column; a null channel is passed as an empty string.
        CheckPowerUtils.checkRight(mChannelId ?: "", columnId, v7_2_show_notice, v7_2_show_status, v7_2_notice_container, phone_icon)
    }

    /**
     * Builds the ListData7D2/getList request from page, mChannelId, columnId and the arguments,
     * then serializes it with Gson and posts it as a JSON body. The tag and msg come back with the
     * response so the callbacks know which kind of load finished.
     */
    fun loadListData(tag: Int, msg: String, key_words: String, idList: ArrayList<FilterRightCommonBean>) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannelId
        reqParams.params.data_type = 4.toString()
        // Each request asks for a fixed page of 16 items.
        reqParams.params.page_size = 16.toString()
        reqParams.params.key_words = key_words
        reqParams.params.p = page.toString()


        if (!TextUtils.isEmpty(columnId)) {
            reqParams.params.column = columnId
        }
        var mList = ArrayList<String>()
        mList.add(columnId)
        reqParams.params.column_list = mList
        // Filter ids go to attr_jun without the column id: selections with ids 141392, 7 and 9
        // send attr_jun [7, 9] and column_list [141392]. With no selections, attr_jun is left
        // unset.
        if (idList.isNotEmpty()) {
            //筛选
            var list = ArrayList<String>()
            idList.forEach {
                if (!TextUtils.equals(it.id, columnId)) {
                    list.add(it.id)
                }
            }
            reqParams.params.attr_jun = list
        }

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val api = service.getInfoMationV7Base(requestBody)
        // The response is parsed as InfomationImageListBean and delivered to this activity's own
        // callbacks with the given tag.
        ProxyRetrefit.getInstance().postParams(this, api, InfomationImageListBean::class.java, tag, msg, this)
    }

    /**
     * Stops the refresh indicators and undoes the page increment of a failed load-more. The empty
     * view appears only when a filtered refresh failed; failures of tags 100 and 200 leave the
     * current rows in place.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 300) page -= 1
        if (tag == 400) {
            setEmptyView(true)
        }
    }

    /**
     * A server-side error gets the same handling as a network failure.
     */
    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 300) page -= 1
        if (tag == 400) {
            setEmptyView(true)
        }
    }

    /**
     * Any success hides the empty view, even when the returned list is empty. Tag 300 appends rows
     * through setData, and the other three tags replace them.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        setEmptyView(false)
        when (entity?.tag) {
            100 -> {
                setData(entity as InfomationImageListBean, false)
            }
            200 -> {
                setData(entity as InfomationImageListBean, false)
            }
            400 -> {
                setData(entity as InfomationImageListBean, false)
            }
            300 -> {
                setData(entity as InfomationImageListBean, true)
            }
        }
    }

    /**
     * A null or empty load-more page leaves the adapter unchanged, so it keeps the rows already
     * shown; a null or empty first load or refresh clears them.
     */
    private fun setData(firstLoadBean: InfomationImageListBean?, isLoadMore: Boolean) {
        if (firstLoadBean != null
                && firstLoadBean.result != null
                && firstLoadBean.result.list != null
                && firstLoadBean.result.list.size > 0) {
            setMagazienAdapter(firstLoadBean.result.list, isLoadMore)
        } else if (!isLoadMore) {
            // Passing an empty list with isLoadMore false creates the adapter if needed or clears
            // its rows through setNewData.
            setMagazienAdapter(ArrayList(), false)
        }

    }

    private var magazineAdapter: MagazineAdapter? = null
    /**
     * The first call builds the adapter with the given list as its data, installs the item
     * listener and a two-column grid, whatever isLoadMore is. Later calls append with addData or
     * replace with setNewData.
     */
    private fun setMagazienAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean) {
        if (magazineAdapter == null) {
            magazineAdapter = MagazineAdapter(R.layout.v7_2_item_magazine_layout, list)
            magazineAdapter?.setOnMagazineItemClickedListener(object : MagazineAdapter.OnMagazineItemClickedListener {
                override fun onItemMagazienClicked(item: InfomationImageListBean.ResultBean.ListBean?) {
                    // check72RightNow returns a non-empty message when the item may not be opened;
                    // that message is shown as a toast and the details screen is not started.
                    val mCheck72Data = CheckPowerUtils.check72RightNow(this@MagazineActivity, mChannelId, columnId)
                    if (!TextUtils.isEmpty(mCheck72Data)) {
                        ToastUtils.showShort(mCheck72Data)
                        return
                    }

                    val intent = Intent()
                    intent.setClass(this@MagazineActivity, DetailsShoesBookListActivity::class.java)
                    // The clicked bean is passed as an extra, together with the channel.
                    intent.putExtra("item", item)
                    intent.putExtra("channel", mChannelId)
                    startActivity(intent)
                }
            })
            val layoutManager = GridLayoutManager(this, 2)
            mg_recy?.layoutManager = layoutManager
            mg_recy?.adapter = magazineAdapter
        } else {
            if (isLoadMore) {
                magazineAdapter?.addData(list)
            } else {
                magazineAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Ends both the refresh and the load-more indicator, since the callbacks do not track which
     * one started the request.
     */
    override fun hideLoading() {
        mg_refresh?.finishRefresh()
        mg_refresh?.finishLoadMore()
    }

    /**
     * Suggestion list adapter; it holds the current search key so each row can highlight a title
     * that begins with that key.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, listData: List<SearchMatchKeyBean.ResultBean>?,
                                        private val mListener: GoToSearchResultListener)
        : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, listData) {

        private var searchKey: String? = null

        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = helper.getView<View>(R.id.root_view)
            val mTextView = helper.getView<TextView>(R.id.tv_match_key)

            val title = item.title
            val titleLower = title.toLowerCase()
            // searchKey is dereferenced with !!, so updateSearchKey must have run before rows are
            // bound; setSearchPopuWindow calls it each time results arrive.
            val search_math_lower_case = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:" + search_math_lower_case + ":" + titleLower)
            // highlight the matching prefix of the suggestion
            if (titleLower.startsWith(search_math_lower_case)) {
                val find_substring = title.substring(0, searchKey?.length!!)
                val found_substring = title.substring(searchKey?.length!!)
                mTextView.text = Html.fromHtml("<font color='#FFAD2B'>${find_substring}</font>$found_substring")
                LogUtils.e("search_math_substring:" + title + ":" + find_substring + found_substring)
            } else {
                mTextView.text = title

            }
            // Clicking a row hands its full title to the listener, which runs the search.
            rootView.setOnClickListener {
                mListener.goToSearchResultAct(item.title)
            }
        }


        // show at most 5 suggestions
        override fun getItemCount(): Int {
            return if (mData!!.size > 5 && mData != null) {
                5
            } else {
                mData!!.size
            }
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }

    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null
    /**
     * Requests keyword suggestions for the typed text with tag 602 and no error toast. Failures
     * are ignored, and a response that cannot be cast to SearchMatchKeyBean is only logged.
     */
    private fun doSearchHotKey(trim: String) {
        val reqParams = ReqParams()
        reqParams.controller = "Sundries"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannelId
        reqParams.params.title = trim
        reqParams.func = "getSearchKeyword"
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val service = retrofit.create(ApiService::class.java)
        val api = service.getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this, api, SearchMatchKeyBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onServerError(tag: Int, desc: String?) {
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                try {
                    val matchKeyBean = entity as SearchMatchKeyBean
                    // The trimmed text that started this request becomes the key used for
                    // highlighting.
                    setSearchPopuWindow(matchKeyBean, trim)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

    }

    /**
     * The first call creates the adapter, its pick handler and a vertical list; later calls only
     * show the container and replace the data. Both paths then store searchKey for highlighting.
     */
    private fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean?, searchKey: String) {
        if (mMatchKeyAdapter == null) {
            match_key_container?.visibility = View.VISIBLE
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, matchKeyBean?.result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Hides the list and keyboard, then writes the title into the box with
                // hasIntercpter set so no new lookup starts. It moves the cursor to the end,
                // stores the title as key_words and refreshes the list from page 1.
                override fun goToSearchResultAct(keyWords: String) {
                    match_key_container?.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(mg_back)
                    hasIntercpter = true
                    mg_et_search?.setText(keyWords)
                    mg_et_search?.setSelection(keyWords.length)
                    key_words = keyWords
                    mg_refresh.autoRefresh()
                    LogUtils.e("setOnHotWords" + "ClickedListener---->" + keyWords)
                }
            })
            val matchLayoutManager = LinearLayoutManager(mContext)
            matchLayoutManager.orientation = LinearLayoutManager.VERTICAL
            match_key_recycler?.layoutManager = matchLayoutManager
            match_key_recycler?.adapter = mMatchKeyAdapter
        } else {
            match_key_container?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(matchKeyBean?.result)
        }
        mMatchKeyAdapter?.updateSearchKey(searchKey)
    }

    /**
     * Set by scanModeMessage and cleared by the next onRefresh, which then uses tag 400 instead of
     * 200.
     */
    private var isFitler = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Handles only filter messages whose message is "4", the same value as the filter_type
        // extra sent from initView.
        if (TextUtils.equals(bean.messageType, "v7_filter_msg_0214_090909") && TextUtils.equals(bean.message, "4")) {
            // The old selections are cleared and isFitler is set even when the message carries no
            // list. In that case no refresh starts, so the next manual refresh sends no filters
            // under tag 400.
            filterIdList.clear()
            isFitler = true
            var filterList = bean.filterList
            if (filterList != null) {
                filterIdList.addAll(filterList)
                page = 1
                mg_refresh?.autoRefresh()
            }
        }
    }

    /**
     * true shows the no-data container and hides the data view; false does the reverse.
     */
    private fun setEmptyView(b: Boolean) {
        if (b) {
            filter_no_data_container?.visibility = View.VISIBLE
            v7_info_data_view?.visibility = View.GONE
        } else {
            filter_no_data_container?.visibility = View.GONE
            v7_info_data_view?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does nothing for an empty label. One fixed label starts the login screen, another asks for
     * confirmation and then places a phone call, and any other text opens VipWebViewActivity.
     */
    private fun toBuyOrLogin(string: String) {
        if (TextUtils.isEmpty(string)) {
            return
        }
        val intent = Intent()
        if (string == "登录") {
            CheckPowerUtils.startLoginActivity(-1, this, null)
        } else if (string == "拨打") {
            DialogUtils.showDialogLoginNow(this, "提示", "即将拨打电话：0755-55501234(1000)给设备授权！开通后请重启APP方可正常使用。是否拨打？", false, false,
                    object : CustomDialogOnClickListenter {
                        override fun onConfirm() {
                            try {
                                val intent = Intent()
                                // ACTION_CALL needs the CALL_PHONE permission. If startActivity
                                // throws, a second dialog explains the problem, and its confirm
                                // checks the permission again.
                                intent.action = Intent.ACTION_CALL
                                intent.data = Uri.parse("tel:0755-55501234")
                                startActivity(intent)
                            } catch (e: Exception) {
                                DialogUtils.showDialog(this@MagazineActivity, null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。",
                                        true, true, object : DialogOnClickListener {
                                    override fun onConfirm() {

                                        if (AndPermission.hasPermissions(this@MagazineActivity, Manifest.permission.CALL_PHONE)) {
                                            val intent = Intent()
                                            intent.action = Intent.ACTION_CALL
                                            intent.data = Uri.parse("tel:0755-55501234")
                                            startActivity(intent)
                                        } else {
                                            // Requests CALL_PHONE through CheckPowerUtils. When
                                            // the callback reports allow and the permission is
                                            // granted, the call is placed; when it reports allow
                                            // but the permission is still missing, the app
                                            // settings screen opens instead.
                                            CheckPowerUtils.checkPermission(this@MagazineActivity, Manifest.permission.CALL_PHONE, "电话权限", object : PermissionListener {
                                                override fun onPermissionAllow(hasAllow: Boolean) {
                                                   if (hasAllow && AndPermission.hasPermissions(this@MagazineActivity, Manifest.permission.CALL_PHONE)){
                                                       val intent = Intent()
                                                       intent.action = Intent.ACTION_CALL
                                                       intent.data = Uri.parse("tel:0755-55501234")
                                                       startActivity(intent)
                                                   } else if (hasAllow){
                                                       CheckPowerUtils.openAppSettings(this@MagazineActivity)
                                                   }
                                                }
                                            })
                                        }

                                    }

                                    override fun onCancel() {

                                    }
                                })
                            }
                        }

                        override fun onCancel() {

                        }
                    }, "拨打")
        } else {
            // The empty intent created above is only given a target class here.
            intent.setClass(this, VipWebViewActivity::class.java)
            startActivity(intent)
        }
    }
}
