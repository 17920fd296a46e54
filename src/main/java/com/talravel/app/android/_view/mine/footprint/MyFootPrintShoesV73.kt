/*
 * Loads the user's paginated footprint list from the server, shows it grouped under sticky date
 * headers, and deletes single entries after confirmation. Each list request carries a tag: 100 for
 * the first load, 200 for a refresh and 300 for loading more. The fragment's own onSuccess,
 * onNetError and onServerError branch on that tag. The first successful response builds the
 * adapter and decoration once; later responses only replace or append data. Load-more raises the
 * shared page counter before the request and lowers it again when the request fails.
 */
package com.talravel.app.android._view.mine.footprint

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoesFootPrintNewSubjectAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.utils.ShoesJumpUtils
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
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit

/**
 *  我的 足迹 鞋类相关
 */
open class MyFootPrintShoesV73 : MyFootPrintBastFragment(), StringCallBackListener<BaseResponse> {
    /**
     * Stays null until the first response arrives; setRecyclerAdaoter checks it to choose between
     * building the whole list and only updating data.
     */
    var adapter: ShoesFootPrintNewSubjectAdapter? = null

    override fun initPresenter() {
    }

    /**
     * Tag 100 marks the first load, so the error handlers show no toast for it.
     */
    override fun initData() {
        //初始数据
        getShoesFootPrintData(100,"-1")
    }

    override fun onDataRefresh() {
        //刷新
        page = 1
        // The page is reset to 1 before the request, so a refresh always asks for the first page
        // and its result replaces the current data.
        getShoesFootPrintData(200,"1")
    }

    /**
     * The page is raised before the request. If the request fails, the tag-300 error path lowers
     * it again, so page 3 becomes 4 and then 3, and the next try asks for the same page.
     */
    override fun onDataLoadMore() {
        //加载更多
        page++
        getShoesFootPrintData(300,"1")
    }

    /**
     *  获取足迹相关
     */
    open fun getShoesFootPrintData(tag: Int, msg: String) {
        // The controller and func fields select the server action, p carries the current page and
        // page_size asks for 16 entries per page.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getUserFooter"
        val info = ReqParams.Params()
        info.p = page.toString()
        info.page_size = "16"
        params.params = info
        // The request object is sent to the server as a JSON body, not as form fields.
        val body_parms = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body_parms)
        val mRetrofit: Retrofit = HttpStringFactory.getInstance().retrofit
        val networkCallBack: Call<String> = mRetrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        // The reply is parsed into InfomationImageListBean and comes back to this fragment's
        // onSuccess or error methods together with the given tag.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext,
                networkCallBack, InfomationImageListBean::class.java,
                tag, "1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The refresh and load-more spinners are stopped first, whatever the tag.
        hideRefreshStyle()
        // A null entity matches no branch, so nothing changes on screen.
        when (entity?.tag) {
            100 -> {
                //页面初始数据
                val bean = entity as InfomationImageListBean
                if (bean.result != null) {
                    val list = bean.result.list
                    if (list != null && !list.isEmpty()) {
                        setRecyclerAdaoter(bean.result.list, false)
                    } else {
                        // An empty or missing list still goes to the adapter, so the first load
                        // builds the list and can show its empty view. The first load shows no
                        // toast.
                        setRecyclerAdaoter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
                    }
                } else {
                    setRecyclerAdaoter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
                }
            }
            200 -> {
                //刷新数据
                val bean = entity as InfomationImageListBean
                if (bean.result != null) {
                    val list = bean.result.list
                    if (list != null && !list.isEmpty()) {
                        // loadMore false makes the adapter replace its data instead of appending
                        // to it.
                        setRecyclerAdaoter(bean.result.list, false)
                    } else {
                        ToastUtils.showShort("没有数据哦")
                        setRecyclerAdaoter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
                    }
                } else {
                    ToastUtils.showShort("没有数据哦")
                    setRecyclerAdaoter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
                }
            }
            300 -> //加载更多数据
                run {
                    val bean_more = entity as InfomationImageListBean
                    if (bean_more.result != null) {
                        val list_more = bean_more.result.list
                        if (list_more != null && !list_more.isEmpty()) {
                            // An empty further page only shows a toast. The page counter keeps its
                            // raised value in that case.
                            setRecyclerAdaoter(bean_more.result.list, true)
                        } else {
                            ToastUtils.showShort("没有更多数据哦")
                        }
                    } else {
                        ToastUtils.showShort("没有更多数据哦")
                    }
                }
        }
    }

    //recycler 相关信息
    open fun setRecyclerAdaoter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                           loadMore: Boolean) {
        // The first call sets up the layout manager, the sticky decoration and the adapter. Later
        // calls only hand the new list to the existing adapter.
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mRecycler?.layoutManager = layoutManager
            // 标签组头 粘性分布
            val decoration = StickyDecoration.Builder.init(object : GroupListener {
                // Uses the item's fav_date as the header text for that position. A missing
                // adapter, empty data, an out-of-range position or any exception returns an empty
                // string.
                override fun getGroupName(position: Int): String {
                    try {
                        if (adapter != null &&
                                adapter!!.data != null &&
                                !adapter!!.data.isNullOrEmpty() &&
                                position < adapter!!.data!!.size && adapter != null &&
                                adapter!!.data != null && !adapter!!.data.isNullOrEmpty() &&
                                position < adapter!!.data!!.size) {
                            return adapter!!.data!![position].fav_date
                        } else {
                            return ""
                        }
                    } catch (e: Exception) {
                        return ""
                    }
                }
            })//组间背景色
                    .setGroupBackground(resources.getColor(R.color.color_f7f7f7))
                    //组内文字高度
                    .setGroupHeight(SizeUtils.dp2px(35f))
                    //组间分割线颜色
                    .setDivideColor(0x00000000)
                    //组间分割线高度
                    .setDivideHeight(SizeUtils.dp2px(0f))
                    //组内文字颜色
                    .setGroupTextColor(Color.parseColor("#666666"))
                    //组内文字粗体
                    .setGroupTextBold(1)
                    //组内文字sp
                    .setGroupTextSize(SizeUtils.sp2px(12f))
                    //对齐方式(TextSideMargin)设置了才有效
                    .setTextSideMargin(SizeUtils.dp2px(0f))
                    .isAlignLeft(true)
                    .build()
            // isCenter is set on the built decoration rather than through the builder.
            decoration.isCenter = true
            mRecycler?.addItemDecoration(decoration)
            // The adapter is created with the first list and the row layout that includes delete.
            adapter = ShoesFootPrintNewSubjectAdapter(R.layout.v7_3_shoes_item_foot_print_delete, list)
            adapter!!.setOnEnteryDetialsSubjectListener(object : ShoesFootPrintNewSubjectAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // 进入 详情
                    doToDetailsToEntery(item)
                }

                override fun deleteFootPrint(item: InfomationImageListBean.ResultBean.ListBean?) {
                    doDelete(item)
                }
            })
            try {
                // Failures from binding or from setting the empty view are swallowed. The adapter
                // is still assigned to the RecyclerView below.
                adapter!!.bindToRecyclerView(mRecycler)
                adapter!!.setEmptyView(R.layout.status_filter_no_data_new_new)
            } catch (e: Exception) {

            }
            mRecycler?.adapter = adapter
        } else {
            // Load-more results are appended to the existing rows; first-load and refresh results
            // replace them.
            if (loadMore) {
                adapter?.addData(list)
            } else {
                adapter?.setNewData(list)
            }
        }
    }

    /**
     *  去 选鞋详情
     */
    open fun doToDetailsToEntery(item: InfomationImageListBean.ResultBean.ListBean) {
        // The item's isRight.isRightB flag decides whether to open the details screen or show a
        // no-permission toast.
        if (item.isRight.isRightB) {
            PrintlnUtils.pringLog("ShoesFootPrintNewSubjectAdapter----" + item.temp_type)
            // A null temp_type or channel is passed on as an empty string.
            ShoesJumpUtils.jumpShoesDetailsActivity(tempype = item.temp_type
                    ?: "", item = item, ktContext = mContext, mCurrentChannel = item.channel ?: "")
        } else {
            ToastUtils.showShort("您当前权限不足,无法浏览~")
        }
    }

    private fun doDelete(item: InfomationImageListBean.ResultBean.ListBean?) {
        // Only onConfirm starts the server delete; onCancel does nothing.
        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                doDeleteFromServer(item)
            }

            override fun onCancel() {

            }
        })
    }

    open fun doDeleteFromServer(item: InfomationImageListBean.ResultBean.ListBean?) {
        //从服务器 删除
        val params = ReqParams()
        params.controller = "UserCenter"
        // Uses the same controller and endpoint as the list request, with the delUserFooter action
        // and the item's id as obj_id.
        params.func = "delUserFooter"
        val info = ReqParams.Params()
        info.p = page.toString()
        info.obj_id = item?.id
        // TextUtils.equals also accepts null, so a null temp_type gets type "2", the same as any
        // value other than "6".
        if (TextUtils.equals(item?.temp_type, "6")) {
            info.type = "1"
        } else {
            info.type = "2"
        }
        params.params = info
        val body_parms = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body_parms)
        val mRetrofit: Retrofit = HttpStringFactory.getInstance().retrofit
        val networkCallBack: Call<String> = mRetrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        // A separate callback with tag 1011 keeps delete results out of the fragment's list
        // handlers, so the list data and the page counter stay untouched.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext,
                networkCallBack, BaseResponse::class.java,
                1011, "1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        //成功
                        if (adapter != null) {
                            // The row is removed locally only after the server reports success.
                            adapter?.removeItem(item)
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

    override fun onNetError(tag: Int, desc: String?) {
        hideRefreshStyle()
        // Only a failed load-more lowers the page again, which undoes the increase made in
        // onDataLoadMore.
        if (tag == 300) page--
        if (tag != 100) {
            // The first load (tag 100) fails quietly; refresh and load-more show the server or
            // network message.
            ToastUtils.showShort(desc.toString() + "")
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideRefreshStyle()
        // A failed load-more lowers the page here too, in the same way as the network error path.
        if (tag == 300) page--
        if (tag != 100) {
            ToastUtils.showShort(desc.toString() + "")
        }
    }

    /**
     * Stops both the refresh and the load-more state, because the caller does not know which of
     * the two was active.
     */
    fun hideRefreshStyle() {
        maRefreshLayout?.finishLoadMore()
        maRefreshLayout?.finishRefresh()
    }

}
