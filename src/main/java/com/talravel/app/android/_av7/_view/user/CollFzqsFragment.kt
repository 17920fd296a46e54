/*
 * Shows the user's collection entries of data_type 11 as a paged one-column list with
 * pull-to-refresh, grouped under date header rows, and lets the user open or delete an entry.
 * Every load goes through lazyLoad. It calls loadData only when the views exist, the fragment is
 * visible and a reload has been asked for. The callback turns server rows into display rows, runs
 * them through updateData to add headers and left/right flags, and hands them to the adapter
 * according to request tag 100 (initial), 200 (refresh) or 300 (more). Raw rows stay in
 * originalDataResource for opening details, and display rows stay in totalList for continuing
 * pages.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.adapter.CollectionAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.CollectionItemBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener
import com.talravel.app.android.interf.OnItemOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_collection.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollFzqsFragment : BaseFragment(), OnRefreshLoadMoreListener,
        OnItemCheckedStatusChangedListener, OnItemOnClickListener, View.OnClickListener {
    /**
     * Set in initKtView once the views exist and cleared in onDestroyView; one of the three gates
     * lazyLoad checks.
     */
    private var mIsPrepare = false
    /**
     * Follows setUserVisibleHint; lazyLoad skips every request while this is false.
     */
    private var mIsVisible = false
    /**
     * Set to true before each intended reload and cleared by lazyLoad when the request starts, so
     * repeated visibility changes do not send the same request again.
     */
    private var mIsFirstLoad = true
    /**
     * Server page number, starting at 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private var page = 1
    /**
     * Display rows (headers and items) already given to the adapter; updateData reads its last row
     * to decide whether the next page starts a new date group and which side its first item takes.
     */
    private val totalList = java.util.ArrayList<CollectionItemBean.ResultBean>()
    /**
     * Raw server rows in load order; OnItemOnClick looks up the clicked id here to get the full
     * record the detail screens need.
     */
    private var originalDataResource = java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>()

    lateinit var adapter: CollectionAdapter

    override fun setLayout(): Int {
        return R.layout.v7_fragment_collection
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initKtView() {
        // Marks the view ready before the first lazyLoad call, which sends a request only if the
        // fragment is already visible.
        mIsPrepare = true
        lazyLoad(100, false)
        // This fragment is registered as both listeners, so delete requests and item clicks from
        // the adapter land in OnColItemCheckedStatusChanged and OnItemOnClick.
        adapter = CollectionAdapter(mContext, "clothes", false, false,
                this, this)
        val gridLayoutManager = GridLayoutManager(activity, 1)
        rv_content_list.layoutManager = gridLayoutManager
        rv_content_list.adapter = adapter
        closeDefaultAnimator(rv_content_list)
        adapter.showEmptyData(0)
        refresh_layout.setOnRefreshLoadMoreListener(this)
        btn_delete.setOnClickListener(this)
    }

    override fun initPresenter() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        // Both collection message types are handled the same way: go back to page 1, re-arm the
        // gate and reload with tag 100 and the loading indicator, still subject to visibility and
        // readiness.
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "refresh_subject_fav_status" -> {
                    println("消息：" + message.messageType)
                    page = 1
                    mIsFirstLoad = true
                    lazyLoad(100, true)

                }
                "refresh_video_fav_status" -> {
                    println("消息：" + message.messageType)
                    page = 1
                    mIsFirstLoad = true
                    lazyLoad(100, true)
                }
            }
        }
    }

    /**
     * isAdd is ignored; any checked-status change from the adapter opens the delete confirmation
     * for that id.
     */
    override fun OnColItemCheckedStatusChanged(id: String, isAdd: Boolean) {
        doDelete(id)
    }

    override fun OnItemOnClick(itemData: CollectionItemBean.ResultBean?, positon: Int) {
        // An entry opens only when both stored flags equal "1".
        val mHasV7Power = TextUtils.equals(SharedPrefsUtils.getString("is_v7_devices_has_right"), "1")
        val mHasV7BuyFlagPower = TextUtils.equals(SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"), "1")
        if (mHasV7Power && mHasV7BuyFlagPower) {
            var requestPosition = -1
            var needJumpBean: InfomationImageListBean.ResultBean.ListBean // 需要跳转的对应咨询的bean类
            // The loop does not stop at a match, so if an id appears more than once the last
            // occurrence is used.
            for (i in originalDataResource.indices) {
                if (TextUtils.equals(originalDataResource[i].id, itemData?.id)) {
                    requestPosition = i
                }
            }
            if (requestPosition == -1) {
                showToast("数据异常，请稍后重试")
                return
            } else {
                needJumpBean = originalDataResource[requestPosition]
            }
            // temp_type picks the detail screen: 1, 2 and 3 all open DetailsPinjieImageActivity
            // with type extras "0", "1" and "3", 7 only shows the error toast, and any value not
            // listed here does nothing.
            when (needJumpBean.temp_type) {
                "1" -> { // 合图1
                    val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "0")
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
                "2" -> { // 合图2
                    val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "1")
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
                "3" -> { // 合图3
                    val intent = Intent()
                    intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "3")
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
                "5" -> {// 大图,小图
                    val intent = Intent()
                    // For temp_type 5, type "1" opens the folder screen and any other type opens
                    // the single theme screen.
                    if (TextUtils.equals(needJumpBean.type, "1")) {
                        intent.setClass(ktContext, DetailsThemeFolderImageActivity::class.java)
                    } else {
                        intent.setClass(ktContext, DetailsThemeImageActivity::class.java)
                    }
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
                "6" -> { // 鞋书
                    val intent = Intent()
                    intent.setClass(ktContext, DetailsShoesBookListActivity::class.java)
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
                "7" -> { // 书单
                    showToast("数据异常，请稍后重试")
                }
                "8" -> { // 视频
                    val intent = Intent(ktContext, DetailsVideoActivity::class.java)
                    intent.putExtra("item", needJumpBean)
                    intent.putExtra("channel", needJumpBean.channel)
                    startActivity(intent)
                }
            }
        } else {
            // A missing buy flag shows has_no_right_count first; otherwise the device flag is the
            // missing one and has_no_right_mobile is shown.
            if (!mHasV7BuyFlagPower) {
                showToast(mContext.resources.getString(R.string.has_no_right_count))
            } else {
                showToast(mContext.resources.getString(R.string.has_no_right_mobile))
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * 监听器
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_delete -> {
            }
        }
    }

    /**
     * Moves to the next page before the request; both error callbacks subtract it back for tag
     * 300, so a failed load-more retries the same page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page = page + 1
        mIsFirstLoad = true
        lazyLoad(300, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Refresh starts again at page 1 with tag 200, which replaces both originalDataResource
        // and the adapter contents.
        page = 1
        mIsFirstLoad = true
        lazyLoad(200, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible sends a tag 100 load if the views are ready and a reload is pending;
        // the first time the fragment is shown, this is the initial load.
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(100, false)
        } else {
            mIsVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-arms mIsFirstLoad and clears readiness, so a newly created view makes its own load
        // once it is prepared and visible.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * 延迟操作
     */
    private fun lazyLoad(reqTag: Int, isShowLoading: Boolean) {
        // Loads only when all three flags are true. Clearing mIsFirstLoad afterwards makes each
        // reload fire at most once: for example, a second setUserVisibleHint(true) after the
        // initial load does nothing.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        } else {
            loadData(reqTag, isShowLoading)
            mIsFirstLoad = false
        }
    }

    private fun loadData(reqTag: Int, isShowLoading: Boolean) {
        // Builds a UserCenter/collection request for data_type "11", the current page and 20 rows
        // per page, serialized by Gson and posted as application/json.
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.setParams(ReqParams.Params())
        reqParams.params.data_type = "11"
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val service = retrofit.create(ApiService::class.java)
        val call = service.getInfoMationV7Base(body)
        // reqTag is passed through and compared below as the response tag or error tag to choose
        // the branch; isShowLoading sends "-1", otherwise "1" is sent.
        ProxyRetrefit.getInstance().postParams(mContext, call, InfomationImageListBean::class.java, reqTag, if (isShowLoading) "-1" else "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // Both finish calls run whichever gesture started the request.
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                val baseResponse = entity as InfomationImageListBean
                val resultList = baseResponse.result.list
                // An empty page switches to the empty view only for tag 100; for refresh or
                // load-more, the current list stays as it is.
                if (resultList == null || resultList.isEmpty()) {
                    // 只有初次加载数据才刷新
                    if (baseResponse.tag == 100) {
                        empty_view.visibility = View.VISIBLE
                        rv_content_list.visibility = View.GONE
                    }
                    return
                }
                // 数据转整理
                val beanList = java.util.ArrayList<CollectionItemBean.ResultBean>()
                // Converts each server row into a CollectionItemBean row; brand is taken from
                // brand_more.
                for (i in 0 until resultList.size) {
                    val bean = CollectionItemBean.ResultBean()
                    bean.id = resultList[i].id
                    bean.title = resultList[i].title
                    bean.publish_time = resultList[i].publish_time
                    try {
                        // add_time is formatted as yyyy-MM-dd, and updateData groups rows by this
                        // string; if formatting throws, fav_time keeps its default.
                        bean.fav_time = DateUtils.timeStamp2Date(resultList[i].add_time, "yyyy-MM-dd")
                    } catch (e: Exception) {
                    }

                    bean.title_picture = resultList[i].title_picture
                    bean.fav_type = resultList[i].type
                    bean.tag_base.brand = resultList[i].tag_base.brand_more
                    bean.tag_base.season = resultList[i].tag_base.season
                    bean.tag_base.area = resultList[i].tag_base.area
                    bean.pv_count = resultList[i].pv
                    // temp_type "8" is the same value OnItemOnClick sends to DetailsVideoActivity.
                    bean.is_video = if (resultList[i].temp_type == "8") "1" else "0"
                    beanList.add(bean)
                }

                // Tags 100 and 200 replace the raw list and rebuild totalList from scratch; tag
                // 300 appends to both, so dates and sides continue from the previous page.
                when (baseResponse.tag) {
                    100 -> { // 初始化刷新
                        // 初始化
                        originalDataResource.clear()
                        originalDataResource.addAll(resultList)

                        val bttt = updateData(beanList, true)
                        setView(100, bttt)
                    }
                    200 -> { // 下拉刷新
                        // 初始化
                        originalDataResource.clear()
                        originalDataResource.addAll(resultList)

                        val bttt = updateData(beanList, true) // 是否是第一次加载
                        setView(200, bttt)
                    }
                    300 -> {// 加载更多
                        originalDataResource.addAll(resultList)
                        val bttt = updateData(beanList, false) // 是否是第一次加载
                        setView(300, bttt)
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                // Undoes the page increment made by onLoadMore.
                if (tag == 300) page = page - 1
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                showToast(desc.toString())
            }

            override fun onServerError(tag: Int, desc: String?) {
                if (tag == 300) page = page - 1
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                showToast(desc.toString())
                // Only a failed initial load switches to the empty view.
                if (tag == 100) {
                    empty_view.visibility = View.VISIBLE
                    rv_content_list.visibility = View.GONE
                }
            }
        })
    }

    private fun doDelete(id: String) {
        LogUtils.e("my_test:delete_id = $id")
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                // The id must be "id,type" with both parts integer text, since each part is parsed
                // with toInt. For example, "123,2" sends id 123 and type 2, while "123" shows the
                // cannot-delete toast.
                val split = id.split(",")
                if (split.isEmpty() || split.size < 2) {
                    showToast(" 暂时无法删除，请稍后重试")
                    return
                }
                LogUtils.e("split0 = ${split[0]}")
                LogUtils.e("split1 = ${split[1]}")
                val reqParams = DeleteReqParams()
                reqParams.controller = "UserCenter"
                reqParams.func = "delFav"
                reqParams.params = DeleteReqParams.Params()
                reqParams.params!!.id = split[0].toInt()
                reqParams.params!!.type = split[1].toInt()
                val json = Gson().toJson(reqParams)
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

                val retrofit = HttpStringFactory.getInstance().retrofit
                val service = retrofit.create(ApiService::class.java)
                val call = service.getInfoMationV7Base(body)
                // Sent with tag 100 and the "-1" loading flag; only a success callback leads on to
                // the reload.
                ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        try {
                            // Only the collection id, split[0], is passed on, as the message of
                            // the broadcast.
                            deleteCollItemSucceed(split[0])
                        } catch (e: Exception) {

                        }
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                        showToast(desc.toString())
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        showToast(desc.toString())
                    }
                })

            }

            override fun onCancel() {

            }
        })
    }

    /**
     * 删除收藏成功后重新加载列表，并通知收藏状态已变化
     */
    fun deleteCollItemSucceed(message: String) {
        // This fragment also subscribes to refresh_subject_fav_status, so the post below reaches
        // its own handler too, which resets page and mIsFirstLoad and calls lazyLoad(100, true)
        // again.
        showToast("删除成功")
        page = 1
        mIsFirstLoad = true
        lazyLoad(100, true)
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "refresh_subject_fav_status"
        messageBean.message = message
        messageBean.desc = "0"
        EventBus.getDefault().post(messageBean)
        LogUtils.e("deleteCollItemSucceed---> $message    ")

    }

    /**
     * If the empty view was showing, the list is made visible again before the adapter update;
     * type picks initData, refreshData or loadMoreData.
     */
    private fun setView(type: Int, bean: List<CollectionItemBean.ResultBean>?) {
        if (rv_content_list.visibility == View.GONE) {
            rv_content_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        }
        when (type) {
            100 -> {//初始化
                adapter.initData(bean)
            }
            200 -> {// 刷新
                adapter.refreshData(bean)
            }
            300 -> {// 加载更多
                adapter.loadMoreData(bean)
            }
        }
    }

    /**
     * Sets all item animation durations to zero and turns off change animations; the cast expects
     * the RecyclerView to still use a SimpleItemAnimator.
     */
    fun closeDefaultAnimator(rl: RecyclerView) {
        rl.itemAnimator!!.addDuration = 0
        rl.itemAnimator!!.changeDuration = 0
        rl.itemAnimator!!.moveDuration = 0
        rl.itemAnimator!!.removeDuration = 0;
        (rl.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false);
    }

    /**
     * Expands rows into header rows (itemType 1) and item rows (itemType 2), adding a header
     * before an item whenever its fav_time differs from the one before it. For example, dates A,
     * A, B give H(A), a1, a2, H(B), b1. On a later page, the first item gets no header if its date
     * equals the last row of totalList.
     */
    private fun updateData(collection: List<CollectionItemBean.ResultBean>, isFirst: Boolean): List<CollectionItemBean.ResultBean>? {
        if (collection.isNotEmpty()) {
            val itemList = ArrayList<CollectionItemBean.ResultBean>()

            for (i in 0 until collection.size) {
                if (i == 0) {
                    if (isFirst) { // 时间抽和第一个数据
                        parseData(collection, itemList, i, 1)
                        parseData(collection, itemList, i, 2)
                    } else {
                        if (totalList.isNotEmpty() && collection[i].fav_time == totalList[totalList.size - 1].fav_time) {
                            parseData(collection, itemList, i, 2)
                        } else {
                            parseData(collection, itemList, i, 1)
                            parseData(collection, itemList, i, 2)
                        }
                    }
                } else {
                    if (collection[i].fav_time == collection[i - 1].fav_time) { // 相等
                        if (isFirst) {
                            parseData(collection, itemList, i, 2)
                        } else {
                            parseData(collection, itemList, i, 2)
                        }
                    } else {
                        if (isFirst) {
                            parseData(collection, itemList, i, 1)
                            parseData(collection, itemList, i, 2)
                        } else {
                            parseData(collection, itemList, i, 1)
                            parseData(collection, itemList, i, 2)
                        }
                    }
                }
            }
            LogUtils.e("解析前：" + collection.size)
            LogUtils.e("解析后：" + itemList.size)

            // 数据整理，设置各个bean是否靠左
            for (i in 0 until itemList.size) {
                // An item directly after a header is placed left, and every other item takes the
                // opposite side of the row before it. For example: H, a1 left, a2 right, a3 left,
                // H, b1 left. parseData always adds a header together with its item, so i + 1
                // exists.
                if (itemList[i].itemType == 1) {
                    if (!itemList[i + 1].isSetIsLeft) {
                        itemList[i + 1].isSetIsLeft = true
                        itemList[i + 1].isLeft = true
                    }
                } else {
                    if (!itemList[i].isSetIsLeft) {
                        if (isFirst) {
                            itemList[i].isSetIsLeft = true
                            // On a first page, itemList[0] is always a header, so any item
                            // reaching this line has i of at least 1.
                            itemList[i].isLeft = !itemList[i - 1].isLeft
                        } else {
                            if (i == 0) {
                                itemList[i].isSetIsLeft = true
                                // A page that continues the last group flips the side of
                                // totalList's last row, so the alternation runs on across pages.
                                itemList[i].isLeft = !totalList[totalList.size - 1].isLeft
                            } else {
                                itemList[i].isSetIsLeft = true
                                itemList[i].isLeft = !itemList[i - 1].isLeft
                            }
                        }
                    }
                }
            }
            // A first page replaces totalList and later pages append; in both cases only the new
            // rows are returned for the adapter.
            if (isFirst) { // 如果是第一次的话清除所有数据
                totalList.clear()
            }
            totalList.addAll(itemList)
            return itemList
        }
        // Returned only for an empty collection; loadData returns before this point on an empty
        // page.
        return null
    }

    /**
     * Copies one source row into a new row of the given itemType, so the header and item rows of
     * the same source share every field; tid repeats subject_id.
     */
    private fun parseData(collection: List<CollectionItemBean.ResultBean>, itemList: MutableList<CollectionItemBean.ResultBean>, i: Int, type: Int) {
        val bean = CollectionItemBean.ResultBean()
        bean.itemType = type
        bean.min_picture = collection[i].min_picture
        bean.vip_backup = collection[i].vip_backup
        bean.channel = collection[i].channel
        bean.column = collection[i].column
        bean.column_name = collection[i].column_name
        bean.fav_time = collection[i].fav_time
        bean.fav_type = collection[i].fav_type
        bean.is_collect = collection[i].is_collect.toString()
        bean.publish_time = collection[i].publish_time
        bean.share_url = collection[i].share_url
        bean.show_time = collection[i].show_time
        bean.subcolumn = collection[i].subcolumn
        bean.subject_id = collection[i].subject_id
        bean.title = collection[i].title
        bean.title_picture = collection[i].title_picture
        bean.view_type = collection[i].view_type

        bean.picture_id = collection[i].picture_id
        bean.favorites_id = collection[i].favorites_id
        bean.subsidiary = collection[i].subsidiary
        bean.recommend = collection[i].recommend
        bean.video_url = collection[i].video_url
        bean.is_power = collection[i].is_power

        bean.tid = collection[i].subject_id
        bean.id = collection[i].id

        bean.pv_count = collection[i].pv_count // pv

        bean.tag_base.brand = collection[i].tag_base.brand
        bean.tag_base.season = collection[i].tag_base.season
        bean.tag_base.area = collection[i].tag_base.area
        bean.is_video = collection[i].is_video
        LogUtils.e("my_test:is_video = ${bean.is_video}")
        itemList.add(bean)
    }


    /**
     * Body for the delFav call, turned into JSON by Gson. module is fixed to "app" and no_cache
     * follows AppConfig.REQ_CACHE. doDelete never sets page_size, and with default settings Gson
     * leaves null fields out of the JSON.
     */
    class DeleteReqParams {
        var module = "app"
        var controller: String? = null
        var func: String? = null
        var params: Params? = null
        var page_size: String? = null
        //是否使用缓存
        var no_cache = AppConfig.REQ_CACHE

        class Params {
            // 收藏id
            var id: Int = 0
            // 收藏类型
            var type: Int = 0
        }
    }
}
