/*
 * Shows a paged list of footprint items, grouped by date, in a one-column grid, and lets the user
 * open an item's detail screen or delete an item after a confirmation dialog. Loading goes through
 * lazyLoad, which needs the view built, the page visible and the mIsFirstLoad flag set; refresh,
 * load more, visibility changes and a successful delete all raise that flag and then call it.
 * loadData posts the page number and routes each reply by its tag (100 first load, 200 refresh,
 * 300 load more) through updateData. updateData expands each record into a date header row and a
 * content row and assigns left or right placement, and setView then hands the rows to the adapter.
 * totalList keeps every row built so far, so later pages can continue the last date group and the
 * left/right alternation.
 */
package com.talravel.app.android._av7._view.user

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.CollectionItemBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener
import com.talravel.app.android.interf.OnItemOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_collection.*

class FootXbqsFragment : BaseFragment(), OnRefreshLoadMoreListener,
        OnItemCheckedStatusChangedListener, OnItemOnClickListener,
        View.OnClickListener {

    // True once initKtView has run and the views exist; cleared in onDestroyView so no load runs
    // against a torn-down view.
    private var mIsPrepare = false
    // Mirrors setUserVisibleHint, so only a visible page sends a request.
    private var mIsVisible = false
    // Allows one request per trigger: lazyLoad sets it false after starting a load, and refresh,
    // load more and a finished delete set it back to true first.
    private var mIsFirstLoad = true
    // Server page number, sent as parameter p; raised before a load-more request and lowered again
    // if that request (tag 300) fails.
    private var page = 1
    // Every row built by updateData so far; a later page reads its last row's fav_time and isLeft
    // to continue grouping and alternation.
    private val totalList = ArrayList<CollectionItemBean.ResultBean>()
    // Selection ids; emptied when edit mode toggles and after a delete, with delete_count showing
    // its size.
    private val mIdsList = ArrayList<String>()

    // Assigned in initKtView; any access before that throws.
    lateinit var adapter: CollectionAdapter

    override fun initView() {
    }
    override fun initKtView() {
        mIsPrepare = true
        // Sends a request only if the fragment is already visible; otherwise setUserVisibleHint
        // starts the first load later.
        lazyLoad(100, false)
        adapter = CollectionAdapter(mContext, "footprint",
                false, false,
                this, this)
        val layoutManager = GridLayoutManager(activity, 1)
        rv_content_list.layoutManager = layoutManager
        rv_content_list.adapter = adapter
        // Turns off item animations, so rows are swapped without animation when the adapter data
        // changes.
        closeDefaultAnimator(rv_content_list)
        adapter.showEmptyData(0)
        refresh_layout.setOnRefreshLoadMoreListener(this)
        btn_delete.setOnClickListener(this)
    }

    /**
     * 编辑模式
     */
    fun showEditView(isShowBottomView: Boolean) {
        // Toggles the adapter's edit view and resets the selection and counter. It then slides
        // bottom_delete_view over 300 ms, from its current offset to -40dp when shown or +40dp
        // when hidden; starting from the current translationY keeps a half-finished slide from
        // jumping.
        adapter.showOrHideView(isShowBottomView)
        mIdsList.clear()
        delete_count.text = "0"
        val fromY = bottom_delete_view.translationY

        if (isShowBottomView) {
            selected_item_desc.text = " 个足迹"
            val y = ObjectAnimator.ofFloat(bottom_delete_view, "translationY", fromY, (-SizeUtils.dp2px(40f)).toFloat())
            y.duration = 300
            y.start()

        } else {
            val y = ObjectAnimator.ofFloat(bottom_delete_view, "translationY", fromY, SizeUtils.dp2px(40f).toFloat())
            y.duration = 300
            y.start()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun OnColItemCheckedStatusChanged(id: String, isAdd: Boolean) {
       // Ignores isAdd, so any checked-state change is treated as a request to delete that item,
       // which doDelete confirms with a dialog first.
       doDelete(id)
    }

    override fun OnItemOnClick(itemData: CollectionItemBean.ResultBean?, position: Int) {
        if (itemData == null) {
            return
        }
        // is_power must be an integer string, since parseInt throws otherwise; -2 and -1 each
        // block opening with their own message, and any other value continues.
        if (Integer.parseInt(itemData.is_power) == -2) {
            showToast(mContext.resources.getString(R.string.has_no_right_mobile))
            return
        } else if (Integer.parseInt(itemData.is_power) == -1) {
            showToast(mContext.resources.getString(R.string.has_no_right_count))
            return
        }

        // Both detail screens get the same base extras; detail_mame is built by concatenation, so
        // a null title becomes the text null rather than a null extra.
        val intent = Intent()
        intent.putExtra("channel", itemData.channel)
        intent.putExtra("column", itemData.column)
        intent.putExtra("page", "1")
        intent.putExtra("tid", itemData.subject_id)
        intent.putExtra("detail_mame", "" + itemData.title)
        intent.putExtra("detail_type", "2")
        // view_type 1 opens PjDetailActivity with the extra flags set; every other view_type opens
        // XbDetailActivity.
        if (TextUtils.equals(itemData.view_type, "1")) {
            intent.putExtra("is_from_shoes_list", true)
            intent.putExtra("is_from_clothes", false)
            intent.putExtra("is_show_pin_jie", true)
            intent.setClass(mContext, PjDetailActivity::class.java)
        } else {
            intent.setClass(mContext, XbDetailActivity::class.java)
            intent.putExtra("is_from_shoes_list", false)
            intent.putExtra("is_from_clothes", false)
        }
        mContext.startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    // The page number is raised before the request; onNetError and onServerError lower it again
    // for tag 300, so a failed load more can be retried on the same page.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page++
        mIsFirstLoad = true
        lazyLoad(300, false)
    }

    // Resets to page 1 and uses tag 200, which replaces the adapter data instead of appending to
    // it.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        mIsFirstLoad = true
        lazyLoad(200, false)
    }

    // Becoming visible tries a load with tag 100; lazyLoad drops it if the view is not ready or a
    // load already ran since the flag was last raised.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(100, false)
        } else {
            mIsVisible = false
        }
    }

    // Resetting the flags makes a recreated view load again once it is prepared and visible.
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    // Example: on a visible page after a refresh, mIsFirstLoad is true, so the request is sent and
    // the flag goes false; a visibility change before the next refresh then returns early.
    private fun lazyLoad(reqTag: Int, isShowLoading: Boolean) {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        // 填充各控件的数据
        loadData(reqTag, isShowLoading)
        // 这里执行完请求网络后修改为false
        mIsFirstLoad = false
    }

    // The reply's tag is compared with the same 100/200/300 values passed here as reqTag to pick
    // how the rows are applied; isShowLoading selects -1 over 1 as the mode passed to postParams.
    private fun loadData(reqTag: Int, isShowLoading: Boolean) {
        val gson = Gson()
        val params = Params.createParams()
        params.add("p", page.toString())
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val request = apiService.getShoesFootPrint(params.getParams())
        ProxyRetrefit.getInstance().postParams(this@FootXbqsFragment.activity, request, BaseResponse::class.java,
                reqTag, if (isShowLoading) "-1" else "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // Both finish calls run on every reply, so whichever of refresh or load more was
                // active stops its spinner.
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                val result = gson.fromJson(json, CollectionItemBean::class.java)
                val tag = entity?.tag
                // Tags 100 and 200 build rows as a fresh first page, and 300 continues from
                // totalList; any other tag leaves the list untouched.
                if (tag == 100) {
                    setView(100, updateData(result.result, true))
                } else if (tag == 200) {
                    setView(200, updateData(result.result, true))
                } else if (tag == 300) {
                    setView(300, updateData(result.result, false))
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                if (tag == 300) page--
                showToast(desc.toString())
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
            }

            override fun onServerError(tag: Int, desc: String?) {
                if (tag == 300) page--
                showToast(desc.toString())
                refresh_layout.finishLoadMore()
                refresh_layout.finishRefresh()
                // Only on the first load, a server message containing one of the listed no-data
                // words swaps the list for empty_view; setView reverses this on the next
                // successful reply.
                if (tag == 100) {
                    if (!TextUtils.isEmpty(desc) && (desc!!.contains("没") || desc.contains("没有") ||
                                    desc.contains("无") || desc.contains("暂无"))) {
                        empty_view.visibility = View.VISIBLE
                        rv_content_list.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 调用删除接口
     *
     * @param id
     */
    private fun doDelete(id: String) {
        // An empty id stops here with a retry message and no dialog.
        if (TextUtils.isEmpty(id)) {
            showToast(" 暂时无法删除，请稍后重试")
            return
        }
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true, object :DialogOnClickListener{
            override fun onConfirm() {
                val idss = id
                println("my_test_id = $idss")
                val params = Params.createParams()
                // Only an id with at least two comma-separated parts, whose second part equals the
                // fixed marker, contributes its first part as fotoplace_id; other ids add no
                // parameter.
                val strings = id.split(",")
                if (strings.size >= 2 && strings[1] == "fuck") {
                    val idd = strings[0]
                    println("my_test:旧版鞋包删除$idd")
                    params.add("fotoplace_id", strings[0])

                }

                val request = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java)
                        .deleteShoesFootPrint(params.getParams())
                // Uses tag 400 and mode -1; the reply is not routed through setView, and success
                // reloads the list instead.
                ProxyRetrefit.getInstance().postParams(this@FootXbqsFragment.activity, request, BaseResponse::class.java, 400,
                        "-1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        deleteCollItemSucceed()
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

    @SuppressLint("SetTextI18n")
    internal fun deleteCollItemSucceed() {
        showToast("删除成功")
        page = 1
        mIdsList.clear()
        delete_count.text = mIdsList.size.toString()
        mIsFirstLoad = true
        lazyLoad(100, true)
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_collection
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    private fun setView(type: Int, result: List<CollectionItemBean.ResultBean>?) {
        // A successful reply always brings the list back if an earlier empty-data error had hidden
        // it.
        if (rv_content_list.visibility == View.GONE) {
            rv_content_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        }
        when (type) {
            100 -> adapter.initData(result)
            200 -> adapter.refreshData(result)
            300 -> adapter.loadMoreData(result)
            else -> {
            }
        }
    }

    /**
     * 关闭动画
     */
    fun closeDefaultAnimator(rl: RecyclerView) {
        // The !! and the cast assume the RecyclerView still has a SimpleItemAnimator; a null or
        // other animator throws.
        rl.itemAnimator!!.addDuration = 0
        rl.itemAnimator!!.changeDuration = 0
        rl.itemAnimator!!.moveDuration = 0
        rl.itemAnimator!!.removeDuration = 0
        (rl.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }


    /**
     * 数据分为左右结构
     * @param collection
     */
    private fun updateData(collection: List<CollectionItemBean.ResultBean>?, isFirst: Boolean): List<CollectionItemBean.ResultBean>? {
        // An empty or missing page returns null without touching totalList, so grouping for the
        // next page still uses the rows already shown.
        if (collection == null || collection.isEmpty()) {
            return null
        }
        val itemList = ArrayList<CollectionItemBean.ResultBean>()
        val size = collection.size
        // Each record becomes a content row (type 2), preceded by a date header row (type 1) when
        // it starts a new fav_time group; a header is always immediately followed by its own
        // record's content row.
        for (i in 0 until size) {
            if (i == 0) {
                if (isFirst) {
                    parseData(collection, itemList, i, 1)
                    parseData(collection, itemList, i, 2)
                } else {
                    val fav_time = collection[i].fav_time
                    // The first item of a later page is compared with the last row already shown.
                    // If the dates match, no new date header is added and the item continues the
                    // previous group. With no earlier rows, the item gets its own header.
                    if (totalList.isNotEmpty() && fav_time == totalList[totalList.size - 1].fav_time) {
                        parseData(collection, itemList, i, 2)
                    } else {
                        parseData(collection, itemList, i, 1)
                        parseData(collection, itemList, i, 2)
                    }
                }
            } else {
                val fav_time = collection[i].fav_time
                val beforeFTime = collection[i - 1].fav_time
                // Same date as the previous record: only a content row is added, on first and
                // later pages alike.
                if (fav_time == beforeFTime) {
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
        val siz = itemList.size
        // Example on a first page with fav_time A, A, B: the rows are header A, item, item, header
        // B, item. Each header marks the row after it left, the third row becomes right as the
        // opposite of the second, and the fifth row is left again.
        for (position in 0 until siz) {
            val resultBean = itemList[position]
            // 1是时间表头，2是左右布局
            if (resultBean.itemType == 1) {
                // position + 1 exists because a header is never the last row.
                if (!itemList[position + 1].isSetIsLeft) {
                    itemList[position + 1].isLeft = true
                    itemList[position + 1].isSetIsLeft = true
                }
            } else {
                if (!itemList[position].isSetIsLeft) {
                    if (isFirst) {
                        // On a first page row 0 is always a header, so position - 1 exists.
                        itemList[position].isLeft = !itemList[position - 1].isLeft
                    } else {
                        if (position == 0) {
                            // On a later page, row 0 can be a content row with no header, which
                            // happens only when totalList is not empty; it then alternates against
                            // the last row in totalList.
                            itemList[position].isLeft = !totalList[totalList.size - 1].isLeft

                        } else {
                            itemList[position].isLeft = !itemList[position - 1].isLeft
                        }
                    }
                    itemList[position].isSetIsLeft = true
                }
            }
        }
        // First and refreshed pages replace totalList; later pages append to it.
        if (isFirst) {
            totalList.clear()
        }
        totalList.addAll(itemList)
        return itemList
    }

    /**
     *
     * @param collection 列表集合
     * @param itemList 要解析到的列表
     * @param i 索引
     * @param type 1是时间头部，2是左右布局
     */
    private fun parseData(collection: List<CollectionItemBean.ResultBean>, itemList: MutableList<CollectionItemBean.ResultBean>, i: Int, type: Int) {
        // Builds a fresh bean per row, so a record's header and content rows are separate objects
        // with separate isLeft flags; tid repeats subject_id, and is_video is 1 only for view_type
        // 4.
        val itemData = CollectionItemBean.ResultBean()
        itemData.itemType = type
        itemData.min_picture = collection[i].min_picture
        itemData.vip_backup = collection[i].vip_backup
        itemData.channel = collection[i].channel
        itemData.column = collection[i].column
        itemData.column_name = collection[i].column_name
        itemData.fav_time = collection[i].fav_time
        itemData.fav_type = collection[i].fav_type
        itemData.is_collect = collection[i].is_collect.toString()
        itemData.publish_time = collection[i].publish_time
        itemData.share_url = collection[i].share_url
        itemData.show_time = collection[i].show_time
        itemData.subcolumn = collection[i].subcolumn
        itemData.subject_id = collection[i].subject_id
        itemData.title = collection[i].title
        itemData.title_picture = collection[i].title_picture
        itemData.view_type = collection[i].view_type
        itemData.picture_id = collection[i].picture_id
        itemData.favorites_id = collection[i].favorites_id
        itemData.subsidiary = collection[i].subsidiary
        itemData.recommend = collection[i].recommend
        itemData.video_url = collection[i].video_url
        itemData.is_power = collection[i].is_power
        itemData.fotoplace_id = collection[i].fotoplace_id
        itemData.tid = collection[i].subject_id

        itemData.pv_count = collection[i].pv_count
        itemData.tag_base.brand = collection[i].tag_base.brand
        itemData.tag_base.season = collection[i].tag_base.season
        itemData.tag_base.area = collection[i].tag_base.area
        itemData.is_video = if (collection[i].view_type == "4") "1" else "0"
        itemList.add(itemData)
    }

}
