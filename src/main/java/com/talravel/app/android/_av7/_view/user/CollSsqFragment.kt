package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.CollectionAdapter
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Shows the user's saved fashion items as a paged list, grouped by the time each item was saved.
 * It sends load, refresh and load-more requests, removes items after the user confirms, and opens
 * an item's detail page when it is tapped.
 */
class CollSsqFragment : BaseFragment() , OnRefreshLoadMoreListener,  OnItemCheckedStatusChangedListener,OnItemOnClickListener {

    /**
     * Assigned in initKtView after lazyLoad(100, false) is called, so the first response must not
     * reach setView before this line has run.
     */
    lateinit var adapter: CollectionAdapter
    /**
     * Set in initKtView and cleared in onDestroyView; lazyLoad sends nothing until the views
     * exist.
     */
    private var mIsPrepare: Boolean = false
    private var mIsVisible: Boolean = false
    /**
     * Lets each trigger send at most one request: lazyLoad clears it, and refresh, load-more and a
     * successful delete set it again first.
     */
    private var mIsFirstLoad = true
    /**
     * Page numbers start at 1; onError decrements the page after a failed load-more, so a retry
     * asks for the same page again.
     */
    private var page = 1
    /**
     * Keeps every row built so far, across pages, so the next page can check the last fav_time and
     * the last left/right flag.
     */
    private val totalList = ArrayList<CollectionItemBean.ResultBean>()
    private val mIdsList = ArrayList<String>()

    override fun initKtView() {
        mIsPrepare = true
        // Sends a request only if the fragment is already visible; otherwise the request waits
        // until setUserVisibleHint is called.
        lazyLoad(100, false)
        adapter = CollectionAdapter(mContext, "fashion_circle", false, false, this, this)
        val manager = GridLayoutManager(activity, 1)
        requireView().findViewById<RecyclerView>(R.id.rv_content_list).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_content_list).adapter = adapter
        // Turns off the item animations so that reloading or changing rows does not animate.
        closeDefaultAnimator(requireView().findViewById<RecyclerView>(R.id.rv_content_list))
        adapter.showEmptyData(4)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
    }

    override fun OnColItemCheckedStatusChanged(id: String, isAdd: Boolean) {
        // The isAdd flag is ignored, so every check-state change from the adapter leads to a
        // delete prompt for that id.
        doDelete(id)
    }

    override fun OnItemOnClick(itemData: CollectionItemBean.ResultBean?, position: Int) {

        // A null item still opens the page, and the web view address extra is then null.
        val intent = Intent(mContext, FashionCirlceWebViewActivity::class.java)
        intent.putExtra("web_view_address",itemData?.fashion_detail_url)
        mContext!!.startActivity(intent)
        println("web_view_address:" + itemData?.fashion_detail_url)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The page number goes up before the request is sent, and onError rolls it back for tag
        // 300.
        page++
        mIsFirstLoad = true
        // Tag 300 routes the response to updateData with isFirst false and then to
        // adapter.loadMoreData.
        lazyLoad(300, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Refresh starts over from page 1, and tag 200 replaces the adapter's rows through
        // refreshData.
        page = 1
        mIsFirstLoad = true
        lazyLoad(200, false)
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_collection
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            // The first time the fragment becomes visible, this starts the initial tag-100 load,
            // provided the views were already prepared.
            lazyLoad(100,false)
        } else {
            mIsVisible = false
        }
    }

    /**
     * All three flags are reset, so a recreated view loads again once it is both prepared and
     * visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    private fun lazyLoad(reqTag: Int, isShowLoading: Boolean) {
        // All three conditions must hold. For example, onRefresh on a fragment that is not visible
        // sets page to 1 but sends nothing.
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData(reqTag, isShowLoading)
            mIsFirstLoad = false
        }
    }

    /**
     * reqTag comes back as entity.tag or errorBean.tag and chooses how the result is merged: 100
     * for the initial load, 200 for refresh, 300 for load-more.
     */
    private fun loadData(reqTag: Int, isShowLoading: Boolean) {
        val request = CollectionRequest()
        request.function = "fashionFavoriteList"
        // Every identity field comes from the stored user info, which must be non-null before any
        // load.
        request.params!!.user_id = AppManager.getInstance().userInfo!!.customer_id
        request.params!!.version = AppManager.getInstance().userInfo!!.appVersion
        request.params!!.device = AppManager.getInstance().userInfo!!.deviceId
        request.params!!.mobile = AppManager.getInstance().userInfo!!.phone
        request.params!!.customer_id = AppManager.getInstance().userInfo!!.customer_id
        request.params!!.token = AppManager.getInstance().userInfo!!.token
        request.params!!.p = page.toString()
        val requestBody = RequestHelper.getInstance().getRequestBody(request)
        val call = RetrofitFactory.getInstance().getFashionCollectionCollectionCall(requestBody)
        val httpHelper = HttpModel<CollectionItemBean>(activity, call)
        httpHelper.doRequest(reqTag, isShowLoading, object : CallBackListener<CollectionItemBean> {
            override fun onSuccess(entity: CollectionItemBean) {
                // The response can arrive after the view is destroyed, so it is dropped in that
                // case.
                if (view == null) return
                // Both spinners are stopped, because the same callback serves refresh and
                // load-more.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                when (entity.tag) {
                    100 -> {
                        //第一次进来时用
                        val mContentList = updateData(entity.result, true)
                        setView(100, mContentList)
                    }
                    300 -> {
                        val mContentList = updateData(entity.result, false)
                        setView(300, mContentList)
                    }
                    200 -> {
                        //下拉刷新使用
                        val mContentList = updateData(entity.result, true)
                        setView(200, mContentList)
                    }
                }
            }

            override fun onError(errorBean: ErrorBean) {
                // This runs before the view check, so the page rollback happens even when the view
                // is gone.
                if (errorBean.tag == 300) page--
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                // Only a failed initial load can switch to the empty view, and only when desc
                // contains one of the listed phrases.
                if (errorBean.tag == 100)
                    if (!TextUtils.isEmpty(errorBean.desc)) {
                        if (errorBean.desc?.contains("没") == true
                                || errorBean.desc?.contains("没有") == true
                                || errorBean.desc?.contains("无") == true
                                || errorBean.desc?.contains("暂无") == true) {
                            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.GONE
                        }
                    }
            }
        })
    }

    private fun doDelete(id: String) {
        // An empty id shows a toast and no confirm dialog.
        if (id.isEmpty()) {
            showToast(" 暂时无法删除，请稍后重试")
            return
        }
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                val request = DeleteFavRequest()
                request.function = "delFashionFavorite"
                request.params!!.info_id = id
                request.params!!.token = AppManager.getInstance().userInfo!!.token
                request.params!!.user_id = AppManager.getInstance().userInfo!!.customer_id
                request.params!!.version = AppManager.getInstance().userInfo!!.appVersion
                val requestBody = RequestHelper.getInstance().getRequestBody(request)
                val call = RetrofitFactory.getInstance().getDeleteFashionCircleCollItemCall(requestBody)
                val httpHelper = HttpModel<BaseResponse>(activity, call)
                // On success the list is reloaded from page 1, not edited in place.
                httpHelper.doRequest(true, true, object : CallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse) {
                        deleteCollItemSucceed()
                    }

                    override fun onError(errorBean: ErrorBean) {
                        showToast(errorBean.desc.toString())
                    }
                })
            }

            override fun onCancel() {

            }
        })
    }

    internal fun deleteCollItemSucceed() {
        // The list is reset to page 1 and the delete counter is cleared before the reload.
        showToast("删除成功")
        page = 1
        mIdsList.clear()
        requireView().findViewById<TextView>(R.id.delete_count).text = mIdsList.size.toString()
        mIsFirstLoad = true
        // Tag 100 rebuilds the rows with isFirst true and shows a loading indicator.
        lazyLoad(100, true)
    }

    private fun setView(type: Int, bean: List<CollectionItemBean.ResultBean>?) {
        // The list view is shown again if an earlier tag-100 error had hidden it behind the empty
        // view.
        if (requireView().findViewById<RecyclerView>(R.id.rv_content_list).visibility == View.GONE) {
            requireView().findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        }
        when (type) {
            100 -> adapter.initData(bean)
            300 -> adapter.loadMoreData(bean)
            200 -> adapter.refreshData(bean)
        }
    }

    fun closeDefaultAnimator(rl: RecyclerView) {
        // This assumes the RecyclerView still has its default SimpleItemAnimator; the cast below
        // would fail with another animator.
        rl.itemAnimator!!.addDuration = 0
        rl.itemAnimator!!.changeDuration = 0
        rl.itemAnimator!!.moveDuration = 0
        rl.itemAnimator!!.removeDuration = 0
        (rl.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Turns raw items into display rows. A type-3 row starts each run of equal fav_time, and it is
     * followed by a type-5 row for a video (is_video "1") or a type-6 row for anything else. A
     * null or empty input returns null and leaves totalList unchanged.
     */
    private fun updateData(collection: List<CollectionItemBean.ResultBean>?, isFirst: Boolean): List<CollectionItemBean.ResultBean>? {
        var mContentList: MutableList<CollectionItemBean.ResultBean>? = null
        if (collection != null && !collection.isEmpty()) {
            mContentList = ArrayList<CollectionItemBean.ResultBean>()
            for (i in collection.indices) {
                val type: Int
                if (collection[i].is_video == "1") {
                    type = 5
                } else {
                    type = 6
                }
                // With isFirst true, the first item always gets a type-3 row. On load-more, that
                // row is skipped if the first item's fav_time matches the last row already shown.
                if (i == 0) {
                    if (isFirst) {
                        parseData(collection, mContentList, i, 3)
                        parseData(collection, mContentList, i, type)

                    } else {
                        if (totalList.isNotEmpty() && collection[i].fav_time == totalList[totalList.size - 1].fav_time) {
                            parseData(collection, mContentList, i, type)
                        } else {
                            parseData(collection, mContentList, i, 3)
                            parseData(collection, mContentList, i, type)
                        }
                    }
                } else {
                    // The two isFirst branches do the same thing here: a new group starts only
                    // when fav_time differs from the item before.
                    if (collection[i].fav_time == collection[i - 1].fav_time) {
                        if (isFirst) {
                            parseData(collection, mContentList, i, type)
                        } else {
                            parseData(collection, mContentList, i, type)
                        }

                    } else {
                        if (isFirst) {
                            parseData(collection, mContentList, i, 3)
                            parseData(collection, mContentList, i, type)
                        } else {
                            parseData(collection, mContentList, i, 3)
                            parseData(collection, mContentList, i, type)
                        }

                    }
                }
            }
            LogUtils.e("解析前：" + collection.size)
            LogUtils.e("解析后：" + mContentList.size)
            // Alternates the left flag between rows. For fav_time values A, A, B, the rows are
            // [3,5,6,3,6], and the content rows get left = true, false, true.
            for (i in 0 until mContentList.size) {
                if (mContentList[i].itemType == 3) {
                    // Index i+1 always exists here, because every type-3 row is added right before
                    // its content row.
                    if (!mContentList[i + 1].isSetIsLeft) {
                        mContentList[i + 1].setLeft(true)
                        mContentList[i + 1].isSetIsLeft = true
                    }
                } else {
                    if (!mContentList[i].isSetIsLeft) {
                        if (isFirst) {
                            // With isFirst true, index 0 is always a type-3 row, so i-1 is never
                            // -1 on this path.
                            mContentList[i].setLeft(!mContentList[i - 1].isLeft)
                        } else {
                            if (i == 0) {
                                // On load-more, the first content row continues the alternation
                                // from the last row already shown in totalList.
                                mContentList[i].setLeft(!totalList[totalList.size - 1].isLeft)
                            } else {
                                mContentList[i].setLeft(!mContentList[i - 1].isLeft)
                            }
                        }
                        mContentList[i].isSetIsLeft = true
                    }
                }
            }
            // A first load or refresh replaces the saved rows; a load-more adds to them.
            if (isFirst) {
                totalList.clear()
            }
            totalList.addAll(mContentList)
        }
        return mContentList
    }

    /**
     * Builds a new bean rather than reusing json[i], so one source item can become both a type-3
     * row and a content row, each with its own itemType and left flag.
     */
    private fun parseData(json: List<CollectionItemBean.ResultBean>, itemList: MutableList<CollectionItemBean.ResultBean>, i: Int, type: Int) {
        val bean = CollectionItemBean.ResultBean()
        bean.itemType=type
        bean.min_picture = json[i].min_picture
        bean.vip_backup = json[i].vip_backup
        bean.channel = json[i].channel
        bean.column = json[i].column
        bean.column_name = json[i].column_name
        bean.fav_time = json[i].fav_time
        bean.fav_type = json[i].fav_type
        bean.is_collect = json[i].is_collect.toString()
        bean.publish_time = json[i].publish_time
        bean.share_url = json[i].share_url
        bean.show_time = json[i].show_time
        bean.subcolumn = json[i].subcolumn
        bean.subject_id = json[i].subject_id
        bean.title = json[i].title
        bean.title_picture = json[i].title_picture
        bean.view_type = json[i].view_type
        bean.picture_id = json[i].picture_id
        bean.favorites_id = json[i].favorites_id
        bean.subsidiary = json[i].subsidiary
        bean.recommend = json[i].recommend
        bean.video_url = json[i].video_url
        bean.is_power = json[i].is_power
        // tid is filled from subject_id, not from any tid field of the source item.
        bean.tid = json[i].subject_id
        bean.pv_count = json[i].pv_count
        bean.des = json[i].des
        bean.fashion_detail_url = json[i].fashion_detail_url
        itemList.add(bean)
    }

}
