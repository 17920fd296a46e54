/*
 * Shows the user's footprint list in a paged RecyclerView grouped by date, and lets the user open
 * or delete entries. Each load goes through getShoesFootPrintData with a tag: 100 for the first
 * load, 200 for pull-to-refresh and 300 for load-more. The tag comes back to onSuccess, onNetError
 * or onServerError, which replace the list, append to it or roll back the page counter shared with
 * the base fragment. setRecyclerAdaoter builds the adapter and sticky date headers on its first
 * call and only swaps or appends data afterwards. Deletion runs from an adapter callback through a
 * confirm dialog to a separate request, whose own listener removes the row locally.
 */
package com.talravel.app.android._view.mine.footprint

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info7_2.adapter.ShoesFootPrintNewSubjectAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.sticky.GroupListener
import com.talravel.app.android._av7.view.sticky.StickyDecoration
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The fragment is itself the callback for list requests, so every list response arrives in the
 * overrides below, keyed by tag.
 */
class MyFootPrintClothesV73 : MyFootPrintBastFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Null until the first response, successful or not, reaches setRecyclerAdaoter; while it is
     * null, the one-time setup has not run yet.
     */
    private var adapter: ShoesFootPrintNewSubjectAdapter? = null

    override fun initPresenter() {

    }

    /**
     * The first load uses tag 100 and whatever page value the base fragment starts with.
     */
    override fun initData() {
        getShoesFootPrintData(100,"-1")
    }

    /**
     * Resets to page 1 before requesting, so the response (tag 200) replaces the whole list rather
     * than adding to it.
     */
    override fun onDataRefresh() {
        page = 1
        getShoesFootPrintData(200,"1")

    }

    /**
     * The page is advanced before the request; if it fails, the error handlers step it back so the
     * same page is asked for again. Example: page 2 becomes 3, the call fails, page returns to 2,
     * and the next load-more asks for 3 again.
     */
    override fun onDataLoadMore() {
        page += 1
        getShoesFootPrintData(300,"1")
    }


    /**
     * Serializes a ReqParams for UserCenter/getUserFooter to JSON and posts it as the body. tag
     * and msg are handed to postParamsNoToast with this fragment as listener, and the tag is what
     * the callbacks switch on.
     */
    private fun getShoesFootPrintData(tag : Int, msg : String) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getUserFooter"
        reqParams.params = ReqParams.Params()
        // p is a string copy of page read at call time, so callers must set page before calling.
        reqParams.params.p = page.toString()
        // Fixed page size of 20 rows per request.
        reqParams.params.page_size = "20"
        val gson = Gson()
        val json = gson.toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val intance = HttpStringFactory.getInstance()
        val create = intance!!.retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, create, InfomationImageListBean::class.java, tag, msg, this)
    }


    override fun onNetError(tag: Int, desc: String?) {
        hideRefreshStyle()
        // Only a failed load-more moves the page back, and the page > 1 guard keeps it from
        // dropping below 1. A failed first load or refresh leaves the list as it was.
        if (tag == 300 && page > 1) page -= 1
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideRefreshStyle()
        ToastUtils.showShort(desc + "")
        // Unlike a network error, a server error on first load or refresh clears the list. That
        // call also creates the adapter if it does not exist yet, so the empty view is shown.
        when(tag) {
            100 -> {
                setRecyclerAdaoter(ArrayList(), false)
            }
            200-> {
                setRecyclerAdaoter(ArrayList(), false)
            }
            300-> {
                // Same rollback as in onNetError, so a retry requests the page that failed.
                if (page > 1) page -= 1
            }
        }
    }

    /**
     * Stops both the load-more and refresh animations, whichever request finished; does nothing
     * when the refresh layout is null.
     */
    fun hideRefreshStyle() {
        if (maRefreshLayout != null) {
            maRefreshLayout!!.finishLoadMore()
            maRefreshLayout!!.finishRefresh()
        }
    }



    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideRefreshStyle()
        // entity.tag carries the tag passed in getShoesFootPrintData. A null entity matches no
        // branch, so only the refresh animation is stopped.
        when(entity?.tag) {
            100 -> {
                // A response counts as data only when the bean, its result and its list are all
                // non-null and the list is non-empty. Otherwise the toast shows and the list is
                // replaced with an empty one.
                val infomationImageList = entity as InfomationImageListBean?
                if (infomationImageList != null && infomationImageList.result != null && infomationImageList.result.list != null && !infomationImageList.result.list.isEmpty()) {
                    setRecyclerAdaoter(infomationImageList.result.list, false)
                } else {
                    ToastUtils.showShort("没有数据哦")
                    setRecyclerAdaoter(ArrayList(), false)
                }

            }
            200 -> {
                val infomationImageList = entity as InfomationImageListBean?
                if (infomationImageList != null && infomationImageList.result != null && infomationImageList.result.list != null && !infomationImageList.result.list.isEmpty()) {
                    setRecyclerAdaoter(infomationImageList.result.list, false)
                } else {
                    ToastUtils.showShort("没有数据哦")
                    setRecyclerAdaoter(ArrayList(), false)
                }
            }
            // A non-empty load-more page is appended; an empty one only shows a toast and leaves
            // the existing rows as they are.
            300 -> {
                val infomationImageList = entity as InfomationImageListBean?
                if (infomationImageList != null && infomationImageList.result != null && infomationImageList.result.list != null && !infomationImageList.result.list.isEmpty()) {
                    setRecyclerAdaoter(infomationImageList.result.list, true)
                } else {
                    ToastUtils.showShort("没有更多数据哦")
                }
            }
        }
    }


    /**
     * On the first call the list seeds the new adapter and append is ignored. On later calls,
     * append chooses between addData (load-more) and setNewData (first load or refresh).
     */
    private fun setRecyclerAdaoter(infomationImageList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, append : Boolean) {
        // Setup runs once, so the layout manager, sticky decoration and listener are attached a
        // single time; running it again would add a second decoration and draw the headers twice.
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            if (mRecycler != null) {
                mRecycler!!.layoutManager = layoutManager
            }
            // The decoration groups rows by the name getGroupName returns for each position, here
            // the calendar day of add_time.
            val build = StickyDecoration.Builder
                    .init(object : GroupListener {
                        override fun getGroupName(position: Int): String {
                            //获取组名，用于判断是否是同一组
                            try {
                                if (adapter!=null && adapter!!.data != null && !adapter!!.data.isEmpty() && position < adapter!!.data.size) {
                                    val listBean = adapter!!.data.get(position)
                                    // add_time is formatted as yyyy-MM-dd, so rows from the same
                                    // day get the same group name. The name is read from the
                                    // adapter's current data, so it follows adds, replacements and
                                    // removals.
                                    return "" + DateUtils.timeStamp2Date(listBean.add_time, "yyyy-MM-dd")
                                }
                            } catch (e: Exception) {
                            }

                            // An empty group name is returned for positions outside the data or
                            // when formatting throws, so header drawing does not fail.
                            return ""
                        }
                    }) //组间背景色
                    .setGroupBackground(resources.getColor(R.color.color_f7f7f7))
                    //组高度
                    .setGroupHeight(SizeUtils.dp2px(35f))
                    //组内分隔线颜色
                    .setDivideColor(Color.parseColor("#222222"))
                    //组内分隔线高度
                    .setDivideHeight(SizeUtils.dp2px(0f))
                    //字体颜色
                    .setGroupTextColor(Color.parseColor("#666666"))
                    //字体加粗
                    .setGroupTextBold(1)
                    //字体大小
                    .setGroupTextSize(SizeUtils.sp2px(12f))
                    //左边距
                    .setTextSideMargin(SizeUtils.dp2px(0f))
                    //文字居左
                    .isAlignLeft(true)
                    .build()
            build.isCenter = true
            if (mRecycler != null) {
                mRecycler!!.addItemDecoration(build)
            }
            // The adapter is created with the incoming list as its data, so the first response is
            // shown without a separate setNewData call.
            adapter =  ShoesFootPrintNewSubjectAdapter(R.layout.v7_3_shoes_item_foot_print_delete, infomationImageList)
            if (adapter!=null) {
                adapter!!.setOnEnteryDetialsSubjectListener(object : ShoesFootPrintNewSubjectAdapter.OnEnteryDetialsSubjectListener {
                    override fun deleteFootPrint(item: InfomationImageListBean.ResultBean.ListBean?) {
                        doDelete(item)
                    }

                    override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                        PrintlnUtils.pringLog("ShoesFootPrintNewSubjectAdapter--0101--" + item.temp_type)
                        val right = item.isRight
                        // Rows the user has no right to view stop here with a toast, before any
                        // screen is opened.
                        if (!right.isRightB) {
                            ToastUtils.showShort("您当前权限不足,无法浏览~")
                            return
                        }

                        // temp_type chooses the detail screen. 1, 2 and 3 open
                        // DetailsPinjieImageActivity with type "0", "1" and "3"; 5 picks the
                        // folder or single theme screen by item.type; 6 opens the book list; 7, 8
                        // and any other value do nothing.
                        when(item.temp_type) {
                            "1"->{
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "0")
                                intent.putExtra("item", item as Serializable)
                                intent.putExtra("channel", item.channel)
                                startActivity(intent)
                            }
                            "2"->{
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "1")
                                intent.putExtra("item", item as Serializable)
                                intent.putExtra("channel", item.channel)
                                startActivity(intent)
                            }
                            "3"->{
                                val intent = Intent()
                                intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "3")
                                intent.putExtra("item", item as Serializable)
                                intent.putExtra("channel", item.channel)
                                startActivity(intent)
                            }

                            "5"->{
                                val intent = Intent()
                                if (TextUtils.equals(item.type, "1")) {
                                    intent.setClass(ktContext, DetailsThemeFolderImageActivity::class.java)
                                } else {
                                    intent.setClass(ktContext, DetailsThemeImageActivity::class.java)
                                }
                                intent.putExtra("item", item as Serializable)
                                intent.putExtra("channel", item.channel)
                                startActivity(intent)
                            }

                            "6"->{
                                val intent = Intent()
                                intent.setClass(ktContext, DetailsShoesBookListActivity::class.java)
                                intent.putExtra("item", item as Serializable)
                                intent.putExtra("channel", item.channel)
                                startActivity(intent)
                            }

                            "7"->{
                            }
                            "8"->{
                            }
                        }
                    }
                })
            }

            // bindToRecyclerView and setEmptyView are wrapped, so an exception from either is
            // caught and the adapter is still assigned below.
            try {
                if (adapter!=null) {
                    adapter!!.bindToRecyclerView(mRecycler)
                }
                if (adapter!=null) {
                    adapter!!.setEmptyView(R.layout.status_filter_no_data_new_new)
                }
            } catch (e: java.lang.Exception) {
            }

            if (mRecycler!=null) {
                mRecycler!!.adapter = adapter
            }
        } else {
            // After setup only the data changes; the decoration reads adapter.data, so headers
            // follow the new rows without extra calls.
            if (append) {
                if (adapter!=null) {
                    adapter!!.addData(infomationImageList)
                }
            } else {
                if (adapter!=null) {
                    adapter!!.setNewData(infomationImageList)
                }
            }
        }
    }



    /**
     * 删除
     */
    private fun doDelete(item: InfomationImageListBean.ResultBean.ListBean?) {
        // Nothing is sent until the user confirms; cancel just closes the dialog.
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true, object : DialogOnClickListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                doDeleteFromServer(item)
            }

        })
    }

    /**
     * Posts UserCenter/delUserFooter with obj_id set to the row's id and a data_type derived from
     * the row's kind; the current page is also sent as p.
     */
    fun doDeleteFromServer(item: InfomationImageListBean.ResultBean.ListBean?){
        val requestBean = ReqParams()
        requestBean.controller = "UserCenter"
        requestBean.func = "delUserFooter"
        requestBean.params = ReqParams.Params()
        requestBean.params.p = page.toString()
        requestBean.params.obj_id = item?.id
        PrintlnUtils.pringLog("  item-type == " + item?.temp_type + "   " + item?.type)
        // temp_type 1, 2 and 3 send data_type "2"; 6 and 8 send "1"; 5 sends "1" when item.type is
        // "1" and "2" otherwise. 7, null or any other value leaves data_type unset. Example: a
        // temp_type "5" row with type "1" sends data_type "1".
        when (item?.temp_type) {
            "1" ->
                requestBean.params.data_type = "2"
            "2", "3" ->
                requestBean.params.data_type = "2"
            "6" ->
                requestBean.params.data_type = "1"
            "5" -> if (TextUtils.equals(item.type, "1")) {
                requestBean.params.data_type = "1"
            } else {
                requestBean.params.data_type = "2"
            }
            "7"->{

            }
            "8" -> {
                requestBean.params.data_type = "1"
            }
        }

        val gson = Gson()
        val json = gson.toJson(requestBean)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val intance = HttpStringFactory.getInstance()
        val create = intance!!.retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // Uses its own anonymous listener with tag 1011, so the response never goes through the
        // fragment's tag switch and does not change paging.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, create, BaseResponse::class.java, 1011, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                if (adapter!=null) {
                    // On success the row is removed locally instead of reloading, so the page
                    // counter and the other loaded rows stay as they are.
                    adapter!!.removeItem(item)
                }
                ToastUtils.showShort("足迹删除成功!")
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("网络出错了!")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("足迹删除失败!")
            }

        })
    }


}
