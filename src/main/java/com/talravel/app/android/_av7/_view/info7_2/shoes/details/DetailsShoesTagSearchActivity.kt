/*
 * Shows a paged, two-column image grid for one shoe tag inside one channel, and lets the user
 * follow or unfollow that tag. initView reads the tag and channel from the intent, sets the follow
 * label, and builds a list of up to 36 related tags from a local cache. initData then requests
 * page 1 and wires pull-to-refresh and load-more. Every list and follow request comes back to this
 * activity's own onSuccess and error callbacks, which choose the action by request tag: 100 is the
 * first page, 200 is load-more, 300 is refresh, 202 is unfollow and 203 is follow. The text on the
 * folder_share button doubles as the follow state that onClick reads, so every path that changes
 * it must keep the two label strings exactly as written.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.SearchResultAdapterShoesV73
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesAllFollowBean
import com.talravel.app.android._av7.domain.ShoesFocusUserCenterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the network callback for its own list and follow requests. The tag passed to
 * postParams is returned in entity.tag and chooses the branch in onSuccess.
 */
class DetailsShoesTagSearchActivity : BaseActivity(), View.OnClickListener, StringCallBackListener<BaseResponse> {

    /**
     * Refresh container; every response path calls both finishLoadMore and finishRefresh on it, so
     * neither spinner is left running.
     */
    private var mRefresh: SmartRefreshLayout? = null
    private var mListRecycler: RecyclerView? = null
    /**
     * Declared but never assigned in this class; the grid uses adapteShoes.
     */
    private var resultAdapter: ShoeModePictureAdapter? = null
    /**
     * Stays null until the first list response arrives. setSearchResultAdapter tests it to decide
     * between building the grid and updating the existing data.
     */
    private var adapteShoes: SearchResultAdapterShoesV73? = null
    private var status: TextView? = null
    /**
     * Channel sent with every list and follow request. It comes from the intent, or from shared
     * preferences when the intent value is empty.
     */
    private var channelId: String? = ""

    override fun initView() {
        mRefresh = findViewById(R.id.v7_serarch_refresh)
        mListRecycler = findViewById(R.id.v7_serarch_refresh_list)
        status = findViewById(R.id.show_status)
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener(this)
        // mId is the tag whose items are listed; initData stops with a toast when it is empty.
        mId = intent.getStringExtra("tag_id")
        mName = intent.getStringExtra("tag_name")
        channelId = intent.getStringExtra("channel")
        //这里查询下是否关注了
        val foucuShouFormUsercenter333 = intent?.getIntExtra("foucu_shou_form_usercenter333", 0)
        // The fallback lookup runs before both the follow query and the cache scan, because each
        // of them filters by channelId.
        if (TextUtils.isEmpty(channelId)) {
            channelId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        }
        // Only logged below; nothing else reads this value.
        val focusedTagString = ("" + SharedPrefsUtils.getString("user_focu_list_string")).replace(" ", "").replace("[", "").replace("]", "")
        findViewById<FontIconView>(R.id.folder_share)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        LogUtils.e("focusedTagString------》$focusedTagString")
        LogUtils.e("focusedTagString---brandId---》  $mId,")

        if (foucuShouFormUsercenter333 == 1) {
            findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
        } else {
            getShoesAttentionData(channelId
                    ?: "")
        }

        // Builds mTagList from the cached follow tree: only the entry whose id matches channelId
        // is used, then every child of every follow group except the one named 全部.
        val localData = CacheResourceUtisl.getInstance().getLocalData("shoes_follow_cache_for_tag_focus")
        if (!TextUtils.isEmpty(localData))
            try {
                val gson = Gson()
                val shoesTagBean = gson.fromJson<ShoesAllFollowBean>(localData, ShoesAllFollowBean::class.java)
                if (shoesTagBean != null && !shoesTagBean.result.isNullOrEmpty()) {
                    for (result in shoesTagBean.result) {
                        if (TextUtils.equals(channelId, result.id)) {
                            if (!(result.follow.isNullOrEmpty())) {
                                for (follow in result.follow) {
                                    if (!(follow.child.isNullOrEmpty())) {
                                        for (child in follow.child) {
                                            // Children named 全部 are skipped. All other children
                                            // become DataListBean entries whose name and
                                            // tag_str_zh are both filled from the child name.
                                            if (!TextUtils.equals(child.name, "全部")) {
                                                val dataListBean = FocusTagBean.ResultBean.DataListBean()
                                                dataListBean.tag_id = child?.tag_id ?: ""
                                                dataListBean.name = child?.name ?: ""
                                                dataListBean.tag_str_zh = child?.name ?: ""
                                                PrintlnUtils.pringLog("localData--->${dataListBean.tag_id}   ${dataListBean.tag_str_zh}")
                                                mTagList?.add(dataListBean)
                                            }

                                            // The size check runs after each child, whether or not
                                            // it was added, so the list stops growing at 36
                                            // entries. For example, at 35 entries the next add
                                            // makes 36, which is greater than 35, so the loop
                                            // breaks.
                                            if ((mTagList?.size
                                                            ?: 0) > 35) {
                                                break
                                            }

                                        }
                                        // The same limit is checked again at each outer level, so
                                        // all the loops stop once the inner loop hits it.
                                        if (mTagList?.size ?: 0 > 35) {
                                            break
                                        }
                                    }
                                }

                            }
                            // Only the matching channel entry reaches this check; a non-matching
                            // entry just moves the loop on.
                            if ((mTagList?.size ?: 0) > 35) {
                                break
                            }
                        }
                    }
                    if (!mTagList.isNullOrEmpty()) {
                        // Shuffling means the tag row appears in a different order each time the
                        // screen opens.
                        mTagList?.shuffle()
                    }
                }
            } catch (e: Exception) {

            }

        findViewById<SkipTextView>(R.id.education_details_new_title)?.text = "$mName" + ""

        findViewById<LinearLayout>(R.id.v7_2_show_status_container)?.setOnClickListener(this)
    }

    /**
     * Asks the server which words the user follows in mChannelId and sets the button label. The
     * label becomes 取消关注 if any returned tag_id equals mId, and 关注 otherwise, including when the
     * result is empty. Network and server errors are only logged and leave the label as it was.
     */
    private fun getShoesAttentionData(mChannelId: String) {
        val baseReq = ReqParams()
        baseReq.controller = "UserCenter"
        baseReq.func = "getFollowWords"
        baseReq.params = ReqParams.Params()
        baseReq.params.channel = mChannelId

        val json = Gson().toJson(baseReq)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create<ApiService>(ApiService::class.java)
        val infoMationV7ShoesBase = apiService.getInfoMationV7ShoesBase(requestBody)
        // Uses an anonymous listener rather than this activity. Its tag 100 therefore never
        // reaches the activity's onSuccess, where 100 means the first page of the list.
        ProxyRetrefit.getInstance().postParams(mContext, infoMationV7ShoesBase, ShoesFocusUserCenterBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包关注： onNetError")
            }

            override fun onServerError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包---关注： onServerError")
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                PrintlnUtils.pringLog("鞋包关注： onSuccess")
                val shoesFocusUserCenterBean = entity as ShoesFocusUserCenterBean
                if (shoesFocusUserCenterBean != null && !shoesFocusUserCenterBean.result.isNullOrEmpty()) {
                    for (result in shoesFocusUserCenterBean.result) {
                        if (TextUtils.equals(mId, result.tag_id)) {
                            findViewById<FontIconView>(R.id.folder_share)?.text = "取消关注"
                            return
                        }

                    }
                    findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
                } else {
                    findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
                    PrintlnUtils.pringLog("鞋包关注： 没有数据")
                }
            }
        })
    }

    /**
     * Tag id from the intent; it is used for listing, as the follow target, and for matching
     * follow results.
     */
    private var mId: String? = ""
    private var mName: String? = ""
    /**
     * One-based page number; load-more increments it and refresh resets it to 1.
     */
    private var mPage = 1
    /**
     * Related tags drawn from the cache; when non-empty, they are shown as a single header row of
     * list_type 3 in the grid.
     */
    private var mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean> = arrayListOf()

    override fun setActivityPageName(): String {
        return "鞋包-标签详情"
    }

    /**
     * Loads the first page with tag 100. Pull-to-refresh and load-more reuse getTagList with tags
     * 300 and 200, so the response handler can tell the three cases apart.
     */
    override fun initData() {
        if (TextUtils.isEmpty(mId)) {
            ToastUtils.showShort("网络出错了")
            return
        }
        getTagList(mId
                ?: "", mPage, 100, "-1")
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request is sent. The error callbacks undo this
                // for tag 200 so that a failed load-more retries the same page.
                mPage++
                getTagList(mId
                        ?: "", mPage, 200, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPage = 1
                getTagList(mId
                        ?: "", mPage, 300, "1")
            }
        })

        findViewById<ImageView>(R.id.to_top)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                smoothScroolTop(mListRecycler)
            }
        })

        // The back-to-top button is visible only once the list has scrolled at least one screen
        // height. For example, with a 1920-pixel screen it appears when the offset reaches 1920.
        mListRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    findViewById<ImageView>(R.id.to_top)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.to_top)?.visibility = View.GONE
                }
            }
        })


    }

    /**
     * Posts ListData/getArchive for the given tag and channel, 16 items per page, with page as p.
     * The response is parsed into InfomationImageListBean and delivered to this activity with the
     * given tag, which decides how onSuccess applies it.
     */
    fun getTagList(tagId: String, page: Int, tag: Int, msg: String) {
        val baseReq = ReqParams()
        baseReq.controller = "ListData"
        baseReq.params = ReqParams.Params()
        baseReq.params.attr = tagId
        baseReq.params.channel = channelId
        baseReq.params.p = "$page"
        baseReq.params.page_size = "16"
        baseReq.func = "getArchive"
        val json = Gson().toJson(baseReq)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create<ApiService>(ApiService::class.java)
        val infoMationV7ShoesBase = apiService.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, InfomationImageListBean::class.java, tag, msg, this)
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Only load-more advanced mPage before the request, so only tag 200 rolls it back.
        if (tag == 200) mPage--
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 200) mPage--
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        ToastUtils.showShort(desc + "")
    }

    /**
     * Both spinners are stopped first, so a response of any tag ends the loading state.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()

        when (entity?.tag) {
            // First page: an empty result still calls setSearchResultAdapter, with an empty list
            // and power "1", so that the grid and its empty view are created.
            100 -> {
                val infoMationImageListBean = entity as InfomationImageListBean
                if (infoMationImageListBean.result != null && infoMationImageListBean.result.list != null && infoMationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infoMationImageListBean.result.list, false, infoMationImageListBean.result.is_power)
                } else {
                    ToastUtils.showShort("没有数据哦~")
                    setSearchResultAdapter(arrayListOf(),false,"1")
                }
            }
            // Load-more appends results; an empty page changes nothing.
            200 -> {
                val infoMationImageListBean = entity as InfomationImageListBean
                if (infoMationImageListBean.result != null && infoMationImageListBean.result.list != null && infoMationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infoMationImageListBean.result.list, true, infoMationImageListBean.result.is_power)
                }
            }

            // A refresh replaces the data only when the page has items; an empty refresh keeps the
            // old list on screen.
            300 -> {
                val infomationImageListBean = entity as InfomationImageListBean
                if (infomationImageListBean.result != null && infomationImageListBean.result.list != null && infomationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infomationImageListBean.result.list, false, infomationImageListBean.result.is_power)
                }
            }
            // After unfollow or follow succeeds, the label is flipped and an event is posted so
            // other screens can reload their followed tags.
            202 -> {
                sendRefreshUserCenterMsg()
                ToastUtils.showShort("取消关注成功!")
                findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
            }

            203 -> {
                sendRefreshUserCenterMsg()
                ToastUtils.showShort("关注成功!")
                findViewById<FontIconView>(R.id.folder_share)?.text = "取消关注"
            }
        }
    }

    /**
     * On the first call it builds the adapter and the two-column staggered grid. Later calls
     * append when moreLoad is true, or otherwise replace the data. In both the first-call and
     * replace paths, the tag header row is placed at index 0 when tags and items both exist.
     * Load-more never adds the header.
     */
    @SuppressLint("WrongConstant")
    private fun setSearchResultAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, moreLoad: Boolean, isPower: String) {
        if (adapteShoes == null) {
            // The list passed in is modified in place, so the header row also ends up in the
            // response bean's list.
            if (!mTagList.isNullOrEmpty() && !list.isNullOrEmpty())  //添加标签
            {
                val listBean = InfomationImageListBean.ResultBean.ListBean()
                listBean.setList(mTagList ?: arrayListOf())
                listBean.list_type = 3
                list.add(0, listBean)
            }

            adapteShoes = SearchResultAdapterShoesV73(list)
            adapteShoes?.setOnEnteryDetialsSubjectListener(object : SearchResultAdapterShoesV73.OnEnteryDetialsSubjectListener {
                // The choice between opening the detail screen and running the power check uses
                // isPower from the call that created the adapter, not the is_power value the
                // adapter passes to this callback.
                override fun onEnteryDetails(listate: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int, is_power: String) {

                    if (TextUtils.equals(isPower, "1") || TextUtils.equals(isPower, "2")) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 8)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", 3)
                        intent.putExtra("channel", channelId)
                        intent.putExtra("tag_id_7_0", mId)
                        intent.putExtra("page", mPage)
                        // The clicked list is handed over through WeakDataHolder under the key
                        // FolderSubject, not through the intent. The page, tag and channel travel
                        // as extras.
                        WeakDataHolder.getInstance().saveData("FolderSubject", listate)
                        mContext.startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(isPower, this@DetailsShoesTagSearchActivity)
                    }
                }
            })
            adapteShoes?.setIsPower(isPower)

            val staggerGridLayoutManger = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // GAP_HANDLING_NONE stops the staggered grid from moving items between columns while
            // scrolling.
            staggerGridLayoutManger.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            mListRecycler?.layoutManager = staggerGridLayoutManger
            mListRecycler?.adapter = adapteShoes
            adapteShoes?.bindToRecyclerView(mListRecycler)
            try {
                adapteShoes?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }

        } else {
            // If the first page failed and load-more creates the adapter, the first branch runs,
            // and moreLoad has no effect there.
            if (moreLoad) {
                adapteShoes?.addData(list)
            } else {
                if (!mTagList.isNullOrEmpty() && !list.isNullOrEmpty()) {
                    val listBean = InfomationImageListBean.ResultBean.ListBean()
                    listBean.setList(mTagList ?: arrayListOf())
                    listBean.list_type= 3
                    list.add(0, listBean)
                }
                // The power value is updated before setNewData so that rows bound by the new data
                // see it.
                adapteShoes?.setIsPower(isPower)
                adapteShoes?.setNewData(list)
            }

        }

    }

    /**
     * scanModeMessage is an EventBus subscriber and receives events only while this object is
     * registered.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_details_search_layout
    }

    override fun initPresenter() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.folder_back -> {//返回

                finish()
            }
            // The action follows the current label: 取消关注 sends an unfollow request with tag 202,
            // and any other text sends a follow request with tag 203. Both send the single id mId.
            R.id.folder_share -> {
                if (TextUtils.isEmpty(mId))
                    return
                val foucuString = findViewById<FontIconView>(R.id.folder_share)?.text.toString()
                if (TextUtils.equals(foucuString.trim(), "取消关注")) {
                    val attentionList = arrayListOf<String>()
                    attentionList.add(mId ?: "")
                    deleteNewFocustTag(attentionList, 202)
                } else {
                    val attentionList = arrayListOf<String>()
                    attentionList.add(mId ?: "")
                    addNewFocustTag(attentionList, 203)
                }
            }
            R.id.show_status -> {
                // Passes the text shown in the status view to CheckPowerUtils.toBuyOrLogin.
                toBuyOrLogin(status?.text.toString() + "")
            }
        }
    }


    /**
     * 取消关注
     */

    fun deleteNewFocustTag(list: ArrayList<String>, tag: Int) {
        // Sends UserCenter/delFollowsWords with follow_words set to a map from channelId to the
        // given ids, for example {channelId: [mId]}. The reply is parsed as a plain BaseResponse
        // and arrives in onSuccess with the given tag.
        val baseReq = ReqParams()
        baseReq.controller = "UserCenter"
        baseReq.func = "delFollowsWords"
        baseReq.params = ReqParams.Params()
        val followMaps: HashMap<String, ArrayList<String>> = hashMapOf()
        followMaps.put(channelId ?: "", list)
        baseReq.params.follow_words = followMaps

        val json = Gson().toJson(baseReq)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create<ApiService>(ApiService::class.java)
        val infoMationV7ShoesBase = apiService.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, tag, "-1", this)
    }

    /**
     * 添加关注
     */

    fun addNewFocustTag(list: ArrayList<String>, tag: Int) {
        // Same request shape as deleteNewFocustTag, but calls addFollowsWords; the result reaches
        // onSuccess with the given tag.
        val baseReq = ReqParams()
        baseReq.controller = "UserCenter"
        baseReq.func = "addFollowsWords"
        baseReq.params = ReqParams.Params()
        val followMaps: HashMap<String, ArrayList<String>> = hashMapOf()
        followMaps.put(channelId ?: "", list)
        baseReq.params.follow_words = followMaps

        val json = Gson().toJson(baseReq)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create<ApiService>(ApiService::class.java)
        val infoMationV7ShoesBase = apiService.getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7ShoesBase, BaseResponse::class.java, tag, "-1", this)
    }

    /**
     * Subscribers that check for this message type can reload their followed-tag lists after a
     * follow change here.
     */
    private fun sendRefreshUserCenterMsg() {
        val messageBean = MessageBean()
        messageBean.messageType = "refresh_user_center_focus_tag_shoes_focus"
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Main-thread handler; only smoothScroolTop posts to it, and it handles no messages itself.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mHandler) {
            // Clearing pending runnables keeps the delayed scroll check from running after the
            // activity is destroyed.
            mHandler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 列表平滑滚动到顶部，200ms 后若仍未到顶则直接跳到顶部
     *
     * @param mRecyclerViewListRec
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Backup for the smooth scroll started below: 200 ms later, if the list is still not at
        // offset 0, it jumps straight to position 0. A null RecyclerView gives -1, so nothing is
        // done.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                val index = mRecyclerViewListRec?.computeVerticalScrollOffset() ?: -1
                if (index > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    /**
     * Keeps favourite flags in the grid in step with changes made on other screens. message
     * carries an item id, and desc equal to 1 marks it as a favourite, while any other desc clears
     * the mark. The event is ignored if message is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            val message = bean.message
            val desc = bean.desc
            if (!TextUtils.isEmpty(message)) {
                adapteShoes?.data?.forEach { if (TextUtils.equals(it.id, message)) it.isFav = TextUtils.equals(desc, "1") }
            }
        }
    }


    /**
     * Hands the text and this activity to CheckPowerUtils.toBuyOrLogin.
     */
    private fun toBuyOrLogin(fromMessage: String) {
        CheckPowerUtils.toBuyOrLogin(fromMessage, this)
    }

}
