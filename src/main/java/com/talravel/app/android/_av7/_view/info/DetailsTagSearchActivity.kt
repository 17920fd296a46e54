/*
 * Shows the images carrying one tag in a two-column staggered grid, with paging, follow and
 * unfollow of that tag, and a header row of other tags. initView reads the tag id and name from
 * the intent, loads the user's rights from preferences and asks the server which tags are
 * followed. initData requests page 1 and loads the shuffled tag list from cache. Every list and
 * follow request reports back to this activity's onSuccess, onNetError and onServerError, which
 * tell the requests apart by an int tag. setSearchResultAdapter turns each list reply into adapter
 * data, and SearchResultAdapter sends image clicks back here, where the rights checks run before
 * the full picture screen opens.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.adapter.SearchTagTextAdapter
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 根据标签搜图界面
 */
class DetailsTagSearchActivity : BaseActivity(), View.OnClickListener,
        StringCallBackListener<BaseResponse> {

    /**
     * Every response handler calls finishLoadMore and finishRefresh on this layout, so its spinner
     * stops whichever request came back.
     */
    private var mRefresh: SmartRefreshLayout? = null
    private var mListRecycler: RecyclerView? = null
    /**
     * Stays null until the first non-empty list reply; setSearchResultAdapter treats null as the
     * sign of a first load.
     */
    private var resultAdapter: SearchResultAdapter? = null
    /**
     * Tags from the local cache, shuffled once in initData, and shown as the header row at
     * position 0 of the grid.
     */
    private var mTagList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null
    private var status: TextView? = null
    /**
     * Total picture count taken from tag 100 and 300 replies and passed to the picture screen;
     * load-more replies leave it unchanged.
     */
    private var picCount: String? = ""
    /**
     * Set by checkRight from preferences. Together with hasBuyVip it gates load more, the lock
     * overlay on each image and image clicks.
     */
    protected var devicedRight: Boolean = false
    private var hasBuyVip: Boolean? = false
    /**
     * 1-based page number. Load more raises it before sending the request, a failed tag 200
     * request lowers it again, and refresh resets it to 1.
     */
    private var mPage: Int = 1
    private var mName: String? = ""
    private var mId: String? = ""

    /**
     * Used only for the delayed scroll in smoothScroolTop; onDestroy clears its pending callbacks.
     */
    protected var mHandler: Handler = object : Handler() {}

    override fun setLayout(): Int {
        return R.layout.v7_activity_details_search_layout
    }

    override fun setActivityPageName(): String = "标签详情"

    override fun initPresenter() {

    }

    override fun initView() {
        mRefresh = findViewById(R.id.v7_serarch_refresh)
        mListRecycler = findViewById(R.id.v7_serarch_refresh_list)
        status = findViewById(R.id.v7_2_show_status)
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener(this)
        // When tag_id is missing, initData shows a toast and loads nothing.
        mId = intent.getStringExtra("tag_id")
        mName = intent.getStringExtra("tag_name")
        var focusedTagString = "" + SharedPrefsUtils.getString("user_focu_list_string")
        focusedTagString = focusedTagString.replace(" ", "").replace("[", "").replace("]", "")
        findViewById<FontIconView>(R.id.folder_share)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        LogUtils.e("focusedTagString------》" + focusedTagString)
        LogUtils.e("focusedTagString---brandId---》  " + mId + ",")
        // The label starts as follow; getShoesAttentionData sets it again once the followed list
        // arrives, and onClick reads this label to pick the action.
        findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
        // Falls back to channel "20850" only when the stored channel is null, whereas getTagList
        // also falls back when it is empty.
        checkRight(
                if (SharedPrefsUtils.getString("new_v7_his_channal") == null) {
                    "20850"
                } else {
                    SharedPrefsUtils.getString("new_v7_his_channal")
                }, "0")
        findViewById<SkipTextView>(R.id.education_details_new_title)?.text = mName
        findViewById<LinearLayout>(R.id.v7_2_show_status_container)?.setOnClickListener(this)

        getShoesAttentionData()
    }

    /**
     * 鞋包关注
     */
    private fun getShoesAttentionData() {
        // Posts controller UserCenter and func getFollowsWordsByUserId with empty params. It uses
        // its own listener, so this tag 100 reply never reaches the activity's onSuccess, where
        // tag 100 means a first list page.
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getFollowsWordsByUserId"
        var paramData = ReqParams.Params()
        params.params = paramData
        var gson = Gson()
        var toResult = gson.toJson(params)
        var requestBodyString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toResult)
        var instance = HttpStringFactory.getInstance()
        var apiService = instance.retrofit.create(ApiService::class.java)
        var infoMationV7 = apiService.getInfoMationV7Base(requestBodyString)
        ProxyRetrefit.getInstance().postParams(mContext, infoMationV7, MyFocusTagBean::class.java,
                100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                PrintlnUtils.pringLog("鞋包关注： onSuccess")
                var focusTagBean = entity as MyFocusTagBean
                // result is the list of followed tag ids; an empty or null list leaves the follow
                // label.
                var list = focusTagBean.result
                if (list == null || list.isEmpty()) {
                    findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
                    PrintlnUtils.pringLog("鞋包关注： 没有数据")
                } else {
                    // For example, result ["12", "34"] with mId "34" gives the unfollow label, and
                    // mId "56" gives follow.
                    if (list.contains(mId)) {
                        findViewById<FontIconView>(R.id.folder_share)?.text = "取消关注"
                    } else {
                        findViewById<FontIconView>(R.id.folder_share)?.text = "关注"
                    }
                }
            }

            // Failures are only logged, so the label keeps the follow text set in initView.
            override fun onServerError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包---关注： onServerError")
            }

            override fun onNetError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包关注： onNetError")
            }
        })
    }

    override fun initData() {

        if (TextUtils.isEmpty(mId)) {
            ToastUtils.showShort("网络出错了")
            return
        }
        // First page, tag 100: its reply replaces the adapter data and records picCount.
        getTagList(mId!!, mPage, 100, "-1")
        // A parse error is swallowed, so a broken cache only leaves mTagList null and the grid
        // without a header row.
        var focusTagListJson = CacheResourceUtisl.getInstance().getLocalData("ALL_FOCUS_TAG_LIST_JSON")
        if (!TextUtils.isEmpty(focusTagListJson)) {
            try {
                var fromJson = Gson().fromJson(focusTagListJson, FocusTagBean::class.java)
                if (fromJson != null && fromJson.result != null && fromJson.result.data_list != null && fromJson.result.data_list.size > 0) {
                    mTagList = fromJson.result.data_list
                    if (mTagList != null && !mTagList!!.isEmpty()) {
                        // Gives the header row a different tag order each time the screen opens.
                        Collections.shuffle(mTagList!!)
                    }
                }
            } catch (e: Exception) {
            }
        }
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only a VIP user on an authorized device pages on; others get a toast, and the
                // spinner stops without mPage changing.
                if (hasBuyVip == true && devicedRight) {
                    // For example, page 1 becomes 2 and is requested with tag 200; if it fails,
                    // onNetError or onServerError set it back to 1.
                    mPage++
                    getTagList(mId ?: "", mPage, 200, "1")
                } else {
                    ToastUtils.showShort("您当前的权限不足,无法查看下一页!")
                    mRefresh?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh uses tag 300, which onSuccess handles like 100 and replaces the data.
                mPage = 1
                getTagList(mId ?: "", mPage, 300, "1")
            }
        })

        findViewById<ImageView>(R.id.to_top)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    smoothScroolTop(mListRecycler)
                }
            })
        }
        mListRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The to-top button appears once the list has scrolled at least one screen height.
                if (recyclerView!!.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    findViewById<ImageView>(R.id.to_top)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.to_top)?.visibility = View.GONE
                }
            }
        })
    }


    /**
     * Builds a ListData/getArchive request with attr set to the tag id, the stored channel or
     * "20850" when empty, p as the page string and a fixed page_size of 16. tag picks the
     * onSuccess branch, and msg is passed on to ProxyRetrefit unchanged.
     */
    fun getTagList(tagId: String, page: Int, tag: Int, msg: String) {
        var params = ReqParams()
        params.controller = "ListData"
        var paramsData = ReqParams.Params()
        params.params = paramsData
        params.params.attr = tagId
        params.params.channel = if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) "20850" else SharedPrefsUtils.getString("new_v7_his_channal")
        params.params.p = "" + page
        params.params.page_size = "" + 16
        params.func = "getArchive"
        var gson = Gson()
        var toResult = gson.toJson(params)
        var requestBodyString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toResult)
        var instance = HttpStringFactory.getInstance()
        var apiService = instance.retrofit.create(ApiService::class.java)
        var infoMationV7 = apiService.getInfoMationV7Base(requestBodyString)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7, InfomationImageListBean::class.java,
                tag, msg, this)
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Only a failed load more (tag 200) undoes the page increment, and the mPage > 1 guard
        // keeps the page at 1 or above.
        if (tag == 200 && mPage > 1) mPage--
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 200 && mPage > 1) mPage--
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        ToastUtils.showShort("$desc")
    }

    /**
     * Dispatches on the tag carried by the response. A list reply with no items changes nothing,
     * so a refresh that returns nothing keeps the old items on screen.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        when (entity?.tag) {
            100 -> {
                // Tags 100 and 300 replace the data and update picCount; tag 200 below appends.
                var infoMationImageListBean = entity as InfomationImageListBean
                if (infoMationImageListBean.result != null && infoMationImageListBean.result.list != null && infoMationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infoMationImageListBean.result.list, false)
                    picCount = infoMationImageListBean.result.count
                }
            }
            200 -> {
                var infoMationImageListBean = entity as InfomationImageListBean
                if (infoMationImageListBean.result != null && infoMationImageListBean.result.list != null && infoMationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infoMationImageListBean.result.list, true)
                }
            }
            300 -> {
                var infoMationImageListBean = entity as InfomationImageListBean
                if (infoMationImageListBean.result != null && infoMationImageListBean.result.list != null && infoMationImageListBean.result.list.size > 0) {
                    setSearchResultAdapter(infoMationImageListBean.result.list, false)
                    picCount = infoMationImageListBean.result.count
                }
            }
            // 202 and 203 are the replies to deleteNewFocustTag and addNewFocustTag; each
            // broadcasts a refresh and flips the label.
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
     * The first call creates the adapter, puts the tag header at index 0 when tags exist, wires
     * the click handler, sets the rights flag and installs the grid. Later calls either append or
     * replace, adding the header again on replace. The header is inserted into the list passed in.
     */
    private fun setSearchResultAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (resultAdapter == null) {
            if (mTagList != null && !mTagList!!.isEmpty()) {
                var resultBean = InfomationImageListBean.ResultBean.ListBean()
                resultBean.setList(mTagList ?: ArrayList())
                // The adapter registers type 3 for the tag-grid layout and drops a leading type 3
                // entry before it reports a click.
                resultBean.list_type = 3
                list.add(0, resultBean)
            }
            resultAdapter = SearchResultAdapter(list)
            resultAdapter?.setOnItemClickedListener(object : SearchResultAdapter.OnItemClickedListener {
                override fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int) {
                    // VIP is checked before the device right. Each failure calls checkEnterRight
                    // with its own code, shows a toast and opens nothing.
                    if (hasBuyVip != true) {
                        CheckPowerUtils.checkEnterRight("-1", this@DetailsTagSearchActivity);
                        ToastUtils.showShort("对不起,您当前还没有购买会员!")
                        return
                    }
                    if (!devicedRight) {
                        CheckPowerUtils.checkEnterRight("-2", this@DetailsTagSearchActivity);
                        ToastUtils.showShort("对不起,您的设备还没有授权!")
                        return
                    }
                    // The extras carry position, page, tag id, count and channel, while the list
                    // itself goes through WeakDataHolder under "FolderSubject".
                    var intent = Intent(mContext, ClothesMaxPictureActivity744::class.java);
                    intent.putExtra("detail_type", 5)
                    intent.putExtra("position", position);
                    intent.putExtra("page", mPage);
                    intent.putExtra("tag_id_7_0", mId ?: "");
                    intent.putExtra("pic_count", picCount);
                    intent.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"));
                    WeakDataHolder.getInstance().saveData("FolderSubject", list);
                    mContext.startActivity(intent);
                }
            })
            // The rights flag is read only when the adapter is created; later changes to hasBuyVip
            // or devicedRight do not reach it.
            if (hasBuyVip == true && devicedRight) {
                resultAdapter?.setHasChannelRight(true)
            } else {
                resultAdapter?.setHasChannelRight(false)
            }
            var staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE keeps the staggered manager from moving items between columns to
            // fill gaps.
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE;
            mListRecycler?.layoutManager = staggeredGridLayoutManager
            mListRecycler?.adapter = resultAdapter
        } else {
            if (loadMore) {
                // Appended pages get no header row; only the first page has one.
                resultAdapter?.addData(list)
            } else {
                if (mTagList != null && !mTagList!!.isEmpty()) {
                    var resultBean = InfomationImageListBean.ResultBean.ListBean()
                    resultBean.setList(mTagList ?: ArrayList())
                    resultBean.list_type = 3
                    list.add(0, resultBean)
                }
                resultAdapter?.setNewData(list)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.folder_back -> {
                finish()
            }
            R.id.folder_share -> {
                if (TextUtils.isEmpty(mId)) {
                    return
                }
                // The current label text is the only record of follow state used here; the
                // unfollow text sends a delete, and anything else sends an add.
                var focusedTagString = findViewById<FontIconView>(R.id.folder_share)?.text.toString()
                if (focusedTagString.trim() == "取消关注") {
                    var list = ArrayList<String>();
                    list.add(mId ?: "")
                    deleteNewFocustTag(list, 202)
                } else { //没有关注
                    var list = ArrayList<String>();
                    list.add(mId ?: "")
                    addNewFocustTag(list, 203)
                }
            }
            // The status text is passed to CheckPowerUtils, which decides between buying and
            // logging in.
            R.id.v7_2_show_status_container -> toBuyOrLogin("" + status?.text.toString() + "")
        }
    }

    /**
     * 删除给关注的标签
     */
    fun deleteNewFocustTag(list: ArrayList<String>, tag: Int) {
        // Sends controller UserCenter and func delFollowsWords with the ids. The reply comes back
        // to onSuccess under the given tag, 202 from onClick.
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "delFollowsWords"
        var paramsData = ReqParams.Params()
        params.params = paramsData
        params.params.words = list
        var gson = Gson()
        var toResult = gson.toJson(params)
        var requestBodyString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toResult)
        var instance = HttpStringFactory.getInstance()
        var apiService = instance.retrofit.create(ApiService::class.java)
        var infoMationV7 = apiService.getInfoMationV7Base(requestBodyString)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7, BaseResponse::class.java,
                tag, "-1", this)
    }

    /**
     * Same request shape as deleteNewFocustTag, with func addFollowsWords; onClick passes tag 203.
     */
    fun addNewFocustTag(list: ArrayList<String>, tag: Int) {
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "addFollowsWords"
        var paramsData = ReqParams.Params()
        params.params = paramsData
        params.params.words = list
        var gson = Gson()
        var toResult = gson.toJson(params)
        var requestBodyString = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toResult)
        var instance = HttpStringFactory.getInstance()
        var apiService = instance.retrofit.create(ApiService::class.java)
        var infoMationV7 = apiService.getInfoMationV7Base(requestBodyString)
        ProxyRetrefit.getInstance().postParams(this, infoMationV7, BaseResponse::class.java,
                tag, "-1", this)
    }

    /**
     * Posts a refresh_user_center_focus_tag message on the default EventBus after a follow or
     * unfollow succeeds.
     */
    private fun sendRefreshUserCenterMsg() {
        var messageBean = MessageBean()
        messageBean.messageType = "refresh_user_center_focus_tag"
        EventBus.getDefault().post(messageBean)
    }

    /**
     * A preference value of "1" means the device right or VIP is granted, and anything else, null
     * included, means it is not. The ids and the notice views go to CheckPowerUtils.checkRight.
     */
    fun checkRight(channelId: String, columnId: String) {
        devicedRight = TextUtils.equals("1", SharedPrefsUtils.getString("is_v7_devices_has_right"))
        hasBuyVip = TextUtils.equals(SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"), "1")
        CheckPowerUtils.checkRight(channelId, columnId, findViewById<SkipTextView>(R.id.show_notice),
                findViewById(R.id.v7_2_show_status), findViewById(R.id.notice_container), findViewById(R.id.phone_icon));
    }

    private fun toBuyOrLogin(trim: String) {
        CheckPowerUtils.toBuyOrLogin(trim, this);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed scroll from smoothScroolTop, so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The smooth scroll starts at once. After 200 ms, if the offset is still above 0, for example
     * on a long list where the smooth scroll stopped partway, it jumps straight to position 0.
     */
    protected fun smoothScroolTop(recycler: RecyclerView?) {
        mHandler.postDelayed({
            // A null recycler gives -1 here, so no jump runs.
            if (recycler?.computeVerticalScrollOffset() ?: -1 > 0) {
                recycler!!.scrollToPosition(0);
            }
        }, 200);
        recycler?.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            var id = bean.message
            var status = bean.desc
            if (!TextUtils.isEmpty(id)) {
                resultAdapter?.upDateItemStatus(id, status)
            }
        }
    }

    /**
     * Returning true tells BaseActivity to register for events, which scanModeMessage needs.
     */
    override fun needRegisterEvent(): Boolean = true


    /**
     * Two view types: 8 is an image card and 3 is the header grid of tags.
     */
    class SearchResultAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) :
            BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {
        private var enterListener: OnItemClickedListener? = null
        var mHasChannelRight: Boolean = false;
        var mHasColumnRight: Boolean = false;

        init {
            addItemType(8, R.layout.v7_item_search_result_layout)
            addItemType(3, R.layout.search_text_item_new)
        }

        override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
            if (helper?.itemViewType == 8) {
                var view = helper.getView<SimpleDraweeView>(R.id.imgview)
                var tipView = helper.getView<LinearLayout>(R.id.rent_buy_buy)
                var root = helper.getView<RelativeLayout>(R.id.v7_serach_root)
                var layoutParams: RecyclerView.LayoutParams = (root.layoutParams
                        as RecyclerView.LayoutParams)
                // Each card gets a 9 dp margin on all four sides.
                layoutParams.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f)
                        , SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f))
                // The image width is half of the screen width minus 30 dp; for example, a 1080 px
                // screen at 3x density gives (1080 - 90) / 2 = 495 px.
                ImageLoadUtils.setControllerListenerAndSetLayer(view, item?.title_picture,
                        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0f)) / 2, tipView);
                // The tip overlay shows only when the user lacks the channel right.
                if (mHasChannelRight) {
                    tipView?.visibility = View.GONE;
                } else {
                    tipView?.visibility = View.VISIBLE;
                }
                root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Copies the data and removes the header so that positions count images
                        // only; for example, with the header at 0, a tap at layoutPosition 3 is
                        // reported as position 2.
                        if (mData != null && !mData.isEmpty()) {
                            var rptList = ArrayList<InfomationImageListBean.ResultBean.ListBean>(mData)
                            if (rptList != null && !rptList.isEmpty()) {
                                var pos = helper!!.layoutPosition
                                var listBean = rptList[0]
                                if (listBean.itemType == 3) { //去除头
                                    rptList.remove(listBean)
                                    pos--;
                                }
                                if (rptList != null && !rptList.isEmpty()) {
                                    enterListener?.onItemClicked(rptList, pos)
                                }
                            }
                        }
                    }
                })
            } else {
                // Header branch: an inner two-column grid of tags, where tapping a tag opens a new
                // instance of this activity for that tag.
                var root = helper!!.getView<LinearLayout>(R.id.search_root)
                var layoutParams: RecyclerView.LayoutParams = (root.layoutParams
                        as RecyclerView.LayoutParams)
                layoutParams.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f)
                        , SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f))
                var recommend = item?.tagList;
                var recyclerView = helper?.getView<RecyclerView>(R.id.recyclerView)
                recyclerView?.layoutManager = GridLayoutManager(mContext, 2)
                var searchTagTextAdapter = SearchTagTextAdapter(R.layout.search_text_adapter_item, item?.tagList)
                recyclerView?.adapter = searchTagTextAdapter
                searchTagTextAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                        var intent = Intent(mContext, DetailsTagSearchActivity::class.java)
                        // The string templates turn a missing tag_id or tag_str_zh into the text
                        // "null".
                        intent.putExtra("tag_id", "${recommend?.get(position)?.tag_id}");
                        intent.putExtra("tag_name", "${recommend?.get(position)?.tag_str_zh}");
                        mContext?.startActivity(intent)
                    }
                })
            }
        }

        /**
         * Read in convert to show or hide the tip overlay on each image card.
         */
        fun setHasChannelRight(hasChannelRight: Boolean) {
            mHasChannelRight = hasChannelRight;
            LogUtils.e("SearchResultAdapter mHasChannelRight-->" + mHasChannelRight)
        }

        fun setHasColumn(hasColumnRight: Boolean) {
            mHasColumnRight = hasColumnRight
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            enterListener = ll;
        }

        interface OnItemClickedListener {
            fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int)
        }

        /**
         * Sets isFav on every item whose id matches s: true when status is "1", false for any
         * other value, null included.
         */
        fun upDateItemStatus(s: String?, status: String?) {
            for (item in mData) {
                if (TextUtils.equals(item.id, s)) {
                    if (TextUtils.equals(status, "1")) {
                        item.isFav = true
                    } else {
                        item.isFav = false
                    }
                }
            }
        }

    }

}
