/*
 * Loads the user's collection list from the server page by page, groups it by collection time into
 * header and content rows with a left/right flag, and shows it in a single-column RecyclerView.
 * Every fetch goes through lazyLoad, which only proceeds while the view is prepared, visible and
 * re-armed by mIsFirstLoad. loadData sends one of three tags, where 100 is an initial or reload,
 * 200 a pull-to-refresh and 300 a load-more. onSuccess branches on entity.tag with those same
 * values, so the response runs through updateData and then setView into the adapter. totalList and
 * page hold the paging state between calls. Deleting goes from the adapter's check callback to a
 * confirmation dialog and a delete request, then to a reload of page 1 and an EventBus broadcast.
 */
package com.talravel.app.android._av7._view.user

import android.animation.ObjectAnimator
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.CollectionAdapter
import com.talravel.app.android._view.information.detail.PjDetailActivity
import com.talravel.app.android._view.information.detail.XbDetailActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.CollectionItemBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.http.HttpModel
import com.talravel.app.android.http.RetrofitFactory
import com.talravel.app.android.http.params.CollectionRequest
import com.talravel.app.android.http.params.DeleteFavRequest
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener
import com.talravel.app.android.interf.OnItemOnClickListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.z_oldver_code.VideoDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_collection.*

import org.greenrobot.eventbus.EventBus

/**
 * The fragment is its own refresh/load-more, item-check, item-click and view-click listener, and
 * initKtView passes it to the adapter and refresh layout in those roles.
 */
class CollXbqsFragment : BaseFragment(), OnRefreshLoadMoreListener, OnItemCheckedStatusChangedListener, OnItemOnClickListener, View.OnClickListener {


    /**
     * Assigned only in initKtView, so showEditView or setView called before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CollectionAdapter

    /**
     * These three flags must all be true for lazyLoad to fetch. mIsFirstLoad is cleared after each
     * fetch and set again by refresh, load-more, a successful delete and onDestroyView, so it
     * works as a one-shot permission for the next load.
     */
    private var mIsPrepare = false //标识视图创建完毕
    private var mIsVisible = false //标识fragment可见
    private var mIsFirstLoad = true //标识第一次初始化数据

    /**
     * A 1-based page number sent as "p". Load-more increments it before the request, and a failed
     * tag-300 request decrements it again, so the next load-more asks for the same page.
     */
    private var page = 1

    // 初始化列表和刷新布局
    override fun initKtView() {
        // Marking the view as prepared before calling lazyLoad lets the first fetch happen here
        // when the visibility callback already arrived; otherwise the fetch waits for
        // setUserVisibleHint(true).
        mIsPrepare = true
        lazyLoad(100, false)
        this.adapter = CollectionAdapter(mContext, "shoes_bag", false, false, this, this)
        // A GridLayoutManager with one span lays the rows out as a plain vertical list.
        val layoutManager = GridLayoutManager(this.activity, 1)
        rv_content_list.layoutManager = layoutManager
        rv_content_list.adapter = adapter
        // Row updates then redraw without add, move, remove or change animations.
        closeDefaultAnimator(rv_content_list)
        adapter.showEmptyData(0)
        this.refresh_layout.setOnRefreshLoadMoreListener(this)
        btn_delete.setOnClickListener(this)
    }

    override fun initData() {}

    override fun initPresenter() {}

    override fun initView() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_collection
    }

    //向adapter传递删除的isShowBottomView
    fun showEditView(isShowBottomView: Boolean) {
        adapter.showOrHideView(isShowBottomView)
        mIdsList.clear()
        delete_count.text = "0"
        val originallyTransY = bottom_delete_view.translationY
        if (isShowBottomView) {
            val btnAnimator = ObjectAnimator.ofFloat(bottom_delete_view, "translationY", originallyTransY, -SizeUtils.dp2px(40f).toFloat())
            btnAnimator.duration = 300
            btnAnimator.start()
        } else {
            val btnAnimator = ObjectAnimator.ofFloat(bottom_delete_view, "translationY", originallyTransY, SizeUtils.dp2px(40f).toFloat())
            btnAnimator.duration = 300
            btnAnimator.start()
        }

    }

    /**
     * Any check-status change goes straight to the delete confirmation for that id, whatever the
     * isAdd value.
     */
    override fun OnColItemCheckedStatusChanged(id: String, isAdd: Boolean) {
        doDelete(id)
    }

    /**
     * When is_power is "-2" or "-1", the tap only shows a toast with a different message for each.
     * Otherwise view_type picks the screen: "4" opens VideoDetailActivity, "1" opens
     * PjDetailActivity, and any other value, including null, opens XbDetailActivity. Any exception
     * while building or starting the intent becomes a generic toast.
     */
    override fun OnItemOnClick(itemData: CollectionItemBean.ResultBean?, position: Int) {
        try {
            // TextUtils.equals accepts nulls, so a null itemData or is_power skips both checks and
            // reaches the launch path.
            if (TextUtils.equals(itemData?.is_power, "-2")) {
                showToast(resources.getString(R.string.has_no_right_mobile));
                return
            }
            if (TextUtils.equals(itemData?.is_power, "-1")) {
                showToast(resources.getString(R.string.has_no_right_count));
                return
            }
            val intent = Intent()
            intent.putExtra("is_from_clothes", false)
            intent.putExtra("is_try", 0)
            intent.putExtra("is_power", 1)
            intent.putExtra("channel", itemData?.channel)
            intent.putExtra("column", itemData?.column)
            intent.putExtra("subcolumn", itemData?.subcolumn)
            intent.putExtra("channel", itemData?.channel)
            // A true result also proves itemData is non-null, which lets this branch read its
            // fields without safe calls.
            if (itemData?.view_type == "4") {
                intent.putExtra("title", itemData.title)
                intent.putExtra("url", itemData.video_url)
                intent.putExtra("pic_url", itemData.title_picture)
                intent.setClass(mContext, VideoDetailActivity::class.java)
            } else if (TextUtils.equals(itemData?.view_type, "1")) {
                intent.putExtra("is_from_shoes_list", true)
                intent.putExtra("is_from_clothes", false)
                intent.putExtra("is_show_pin_jie", true)
                intent.putExtra("tid", itemData?.subject_id)
                intent.setClass(mContext, PjDetailActivity::class.java)
            } else {
                intent.putExtra("tid", itemData?.subject_id)
                intent.setClass(mContext, XbDetailActivity::class.java)
            }
            startActivity(intent)
        } catch (e: Exception) {
            showToast("暂时无法访问该收藏!");
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Advances the page, re-arms the gate and requests with tag 300, so success appends through
     * loadMoreData and an error rolls the page back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page += 1
        mIsFirstLoad = true
        lazyLoad(300, false)
    }

    /**
     * Tag 200 treats the response as a first page: totalList is rebuilt and the adapter's rows are
     * replaced through refreshData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        mIsFirstLoad = true
        lazyLoad(200, false)
    }

    /**
     * Becoming visible tries a tag-100 load. After the first load this does nothing until
     * something sets mIsFirstLoad again, so switching back to the page does not refetch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(100, false)
        } else {
            mIsVisible = false
        }
    }

    /**
     * Resetting the flags means a recreated view fetches again once it is both prepared and
     * visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * For example, if initKtView runs while the fragment is hidden, the flags are (true, false,
     * true) and nothing is fetched. Becoming visible then loads once, and later visibility changes
     * are ignored until a refresh, load-more or delete re-arms the gate.
     */
    private fun lazyLoad(reqTag: Int, isShowLoading: Boolean) {
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData(reqTag, isShowLoading)
            mIsFirstLoad = false
        }
    }

    private fun loadData(reqTag: Int, isShowLoading: Boolean) {
        // customer_id from AppManager fills both user_id and customer_id, and the current page
        // fills p.
        val request = CollectionRequest()
        request.params.type = "1"
        request.params.user_id = AppManager.getInstance().userInfo.customer_id
        request.params.version = AppManager.getInstance().userInfo.appVersion
        request.params.device = AppManager.getInstance().userInfo.deviceId
        request.params.mobile = AppManager.getInstance().userInfo.phone
        request.params.p = page.toString()
        request.params.customer_id = AppManager.getInstance().userInfo.customer_id
        val requestBody = RequestHelper.getInstance().getRequestBody(request)
        val call = RetrofitFactory.getInstance().getShoesBagsCollectionCall(requestBody)
        val httpModel = HttpModel<CollectionItemBean>(this.activity, call)
        // Both finish calls run on every success, whichever gesture started the request. Tags 100
        // and 200 are parsed as a first page and tag 300 as a continuation; any other tag leaves
        // the list untouched.
        httpModel.doRequest(reqTag, isShowLoading, object : CallBackListener<CollectionItemBean> {
            override fun onSuccess(entity: CollectionItemBean) {
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                when (entity.tag) {
                    100 -> {
                        val list = updateData(entity.result, true)
                        setView(100, list);
                    }
                    200 -> {
                        val list = updateData(entity.result, true)
                        setView(200, list);
                    }
                    300 -> {
                        val list = updateData(entity.result, false)
                        setView(300, list);
                    }
                }
            }

            override fun onError(errorBean: ErrorBean) {
                // Only a failed load-more changes page, because the other requests already use
                // page 1.
                if (errorBean.tag == 300) page -= 1
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                //展示暂无数据view
                if (errorBean.tag == 100) {
                    val desc = errorBean.desc
                    if (!TextUtils.isEmpty(desc)) {
                        if (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains("暂无")) {
                            //显示暂无数据空界面
                            empty_view.visibility = View.VISIBLE;
                            rv_content_list.visibility = View.GONE
                        }
                    }
                }
            }

        })
    }

    /**
     * Holds every row built by updateData across the loaded pages and is cleared on each
     * first-page load. The last entry lets the next page continue the current group and the
     * left/right alternation.
     */
    private val totalList = ArrayList<CollectionItemBean.ResultBean>()

    /**
     * An empty id only shows a toast. Otherwise the request is sent only after the user confirms,
     * and cancelling does nothing.
     */
    private fun doDelete(id: String) {
        if (id.isEmpty()) {
            showToast(" 暂时无法删除，请稍后重试")
            return
        }
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true,
                (object : DialogOnClickListener {
                    override fun onConfirm() {
                        val request = DeleteFavRequest()
                        request.params.id = id
                        request.params.user_id = AppManager.getInstance().userInfo.customer_id
                        request.params.version = AppManager.getInstance().userInfo.appVersion
                        request.params.mobile = AppManager.getInstance().userInfo.phone
                        request.params.device = AppManager.getInstance().userInfo.deviceId
                        request.params.customer_id = AppManager.getInstance().userInfo.customer_id
                        val requestBody = RequestHelper.getInstance().getRequestBody(request)
                        val call = RetrofitFactory.getInstance().getDeleteShoesBagsCollItemCall(requestBody)
                        val httpModel = HttpModel<BaseResponse>(this@CollXbqsFragment.activity, call)
                        httpModel.doRequest(true, true, object : CallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse) {
                                // A successful delete reloads the list; a failed one only shows
                                // the server's description.
                                deleteCollItemSucceed()
                            }

                            override fun onError(errorBean: ErrorBean) {
                                showToast(errorBean.desc.toString())
                            }

                        })
                    }

                    override fun onCancel() {

                    }

                }))
    }

    /**
     * The reload goes through lazyLoad with tag 100, so it runs only while the view is prepared
     * and visible. After it, the message bean from MessageBeanUtils is posted on the default
     * EventBus with type "refresh_subject_fav_status".
     */
    fun deleteCollItemSucceed() {
        this@CollXbqsFragment.showToast("删除成功")
        //刷新列表
        page = 1
        mIdsList.clear()
        delete_count.text = mIdsList.size.toString()
        mIsFirstLoad = true
        lazyLoad(100, true)
        val messageBeanUtilsIn = MessageBeanUtils.getInstance()
        val messageBean = messageBeanUtilsIn.messageBean
        messageBean.messageType = "refresh_subject_fav_status"
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Unhides the list if an earlier empty-state error had hidden it. The tag then picks initData,
     * refreshData or loadMoreData, and bean is null when the page came back empty.
     */
    private fun setView(type: Int, bean: List<CollectionItemBean.ResultBean>?) {
        if (rv_content_list.visibility == View.GONE) {
            rv_content_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        }
        when (type) {
            100 -> {
                adapter.initData(bean)
            }
            200 -> {
                adapter.refreshData(bean)
            }
            300 -> {
                adapter.loadMoreData(bean)
            }
        }
    }

    /**
     * Cleared by showEditView and deleteCollItemSucceed, and its size is written to delete_count.
     */
    private val mIdsList = ArrayList<String>()

    /**
     * The !! operators throw if the RecyclerView has no item animator, and the cast throws
     * ClassCastException if that animator is not a SimpleItemAnimator.
     */
    fun closeDefaultAnimator(rl: RecyclerView) {
        rl.itemAnimator!!.addDuration = 0
        rl.itemAnimator!!.changeDuration = 0
        rl.itemAnimator!!.moveDuration = 0
        rl.itemAnimator!!.removeDuration = 0
        (rl.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * 按收藏时间分组解析数据，并确定每条数据在左侧还是右侧
     */
    private fun updateData(result: List<CollectionItemBean.ResultBean>?, isFirstPage: Boolean): List<CollectionItemBean.ResultBean>? {
        // An empty or null page returns null and leaves totalList unchanged.
        if (result == null || result.isEmpty()) {
            return null
        }
        val order_list = ArrayList<CollectionItemBean.ResultBean>()
        val size = result.size
        var item: CollectionItemBean.ResultBean
        // Each item whose fav_time differs from the previous item produces a header row (itemType
        // 1) followed by a content row (itemType 2); an item with the same fav_time produces only
        // a content row. For example, fav_time values [A, A, B] on a first page give [H(A), C(A),
        // C(A), H(B), C(B)], five rows from three items.
        for (i in 0 until size) {
            if (i == 0) {
                if (isFirstPage) {
                    //第一条时的分组逻辑
                    parseData(result, order_list, i, 1)
                    parseData(result, order_list, i, 2)
                } else {
                    //当前请求和最后一条相同
                    if (totalList.isNotEmpty() && result[i].fav_time == totalList[totalList.size - 1].fav_time) {
                        parseData(result, order_list, i, 2)
                    } else {
                        //分页数据中的第一条和之前的数据的最后一条不相同，需要新增一条数据单独添加到集合里
                        parseData(result, order_list, i, 1)
                        parseData(result, order_list, i, 2)
                    }
                }
            } else {
                //确定是否与上一条属于同一组
                if (result[i].fav_time == result[i - 1].fav_time) {
                    if (isFirstPage) {
                        parseData(result, order_list, i, 2)
                    } else {
                        parseData(result, order_list, i, 2)
                    }
                } else {
                    if (isFirstPage) {
                        parseData(result, order_list, i, 1)
                        parseData(result, order_list, i, 2)
                    } else {
                        parseData(result, order_list, i, 1)
                        parseData(result, order_list, i, 2)
                    }
                }
            }
        }
        // For the [A, A, B] example, these lines log 3 and 5.
        LogUtils.e("解析前：" + result.size)
        LogUtils.e("解析后：" + order_list.size)
        // A content row right after a header is forced left, and every other content row takes the
        // opposite of the row before it. The example then gives C(A) left, C(A) right and C(B)
        // left.
        for (i in 0 until order_list.size) {
            item = order_list[i]
            //如果是分组标题，那么下一条放在左侧
            if (item.itemType == 1) {
                // i + 1 always exists here, because parseData with type 1 is always followed by
                // parseData with type 2, so a header is never the last row.
                if (!order_list[i + 1].isSetIsLeft) {
                    order_list[i + 1].isLeft = true
                    order_list[i + 1].isSetIsLeft = true
                }
            } else {
                //确定是左/右边
                //初始化isLeft属性
                if (!order_list[i].isSetIsLeft) {
                    if (isFirstPage) {
                        // On a first page, row 0 is always a header, so a content row handled here
                        // always has a row before it.
                        order_list[i].isLeft = !order_list[i - 1].isLeft
                    } else {
                        if (i == 0) {
                            // At index 0 of a continuation page, a content row appears only when
                            // the item continued the last group, and that branch already required
                            // totalList to be non-empty.
                            order_list[i].isLeft = !totalList[totalList.size - 1].isLeft
                        } else {
                            order_list[i].isLeft = !order_list[i - 1].isLeft
                        }
                    }
                    order_list[i].isSetIsLeft = true
                }
            }
        }
        // First-page loads replace the accumulated rows and continuations append to them, so the
        // next page can read the last row.
        if (isFirstPage) totalList.clear()
        totalList.addAll(order_list)
        return order_list
    }

    /**
     * Builds a new ResultBean of the given itemType by copying the item's fields, so header and
     * content rows carry the same data. tid is taken from subject_id, and is_video is "1" only
     * when view_type is "4", otherwise "0". brand, season and area are written into
     * summary.tag_base instead of assigning the source's tag_base object.
     */
    private fun parseData(result: List<CollectionItemBean.ResultBean>, order_list: MutableList<CollectionItemBean.ResultBean>, i: Int, type: Int) {
        val summary = CollectionItemBean.ResultBean()
        summary.itemType = type
        summary.min_picture = result[i].min_picture
        summary.vip_backup = result[i].vip_backup
        summary.channel = result[i].channel
        summary.column = result[i].column
        summary.column_name = result[i].column_name
        summary.fav_time = result[i].fav_time
        summary.fav_type = result[i].fav_type
        summary.is_collect = result[i].is_collect.toString()
        summary.publish_time = result[i].publish_time
        summary.share_url = result[i].share_url
        summary.show_time = result[i].show_time
        summary.subcolumn = result[i].subcolumn
        summary.subject_id = result[i].subject_id
        summary.title = result[i].title
        summary.title_picture = result[i].title_picture
        summary.view_type = result[i].view_type
        summary.picture_id = result[i].picture_id
        summary.favorites_id = result[i].favorites_id
        summary.subsidiary = result[i].subsidiary
        summary.recommend = result[i].recommend
        summary.video_url = result[i].video_url
        summary.is_power = result[i].is_power
        summary.tid = result[i].subject_id
        summary.pv_count = result[i].pv_count
        val tagBase1 = summary.tag_base
        val tagBase2 = result[i].tag_base
        tagBase1.brand = tagBase2.brand
        tagBase1.season = tagBase2.season
        tagBase1.area = tagBase2.area
        summary.is_video = if (result[i].view_type == "4") "1" else "0"

        order_list.add(summary)
    }
}
