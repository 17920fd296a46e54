/*
 * Shows the user's saved subscription conditions in a RecyclerView with pull-to-refresh, load-more
 * and a sort switch, and lets each row be renamed or deleted. The data comes from the UserCenter
 * getSubscribe call. Every load goes through lazyLoad. It sends a request only when the view is
 * built, the fragment is visible, and the action asking for data has set mIsFirstLoad back to
 * true. The request tag records which action asked, and onSuccess uses it to decide whether to
 * replace or extend dataList, which the adapter displays directly. Row actions call the server or
 * post EventBus messages themselves, and some incoming EventBus messages trigger a refresh.
 */
package com.talravel.app.android._av7._view.user

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._av7.domain.OftenUseBean.ResultBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StachesDialogOnClickListenter
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlin.random.Random

import kotlinx.android.synthetic.main.v7_fragment_often_fzqs.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OftenXbqsFragment : BaseFragment(), OnRefreshLoadMoreListener, StringCallBackListener<BaseResponse> {
    /**
     * Assigned in initKtView; as a lateinit property it throws if read before that.
     */
    lateinit var adapter: FashionSearchAdapter
    /**
     * Host callback for the adapter's enter-user-list callback; it stays null until
     * setOnFinishActivityListener is called.
     */
    private var listener: OnFinishActivityListener? = null

    override fun setLayout(): Int {
        return R.layout.v7_fragment_often_fzqs
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    override fun initView() {
    }

    /**
     * Gate flags for lazyLoad: mIsPrepare turns true at the end of initKtView, mIsVisible follows
     * setUserVisibleHint, and mIsFirstLoad lets one request through until an action sets it again.
     * All three are reset in onDestroyView.
     */
    private var mIsPrepare = false
    private var mIsVisible = false
    private var mIsFirstLoad = true
    /**
     * This is the same list instance the adapter receives, so the clear and addAll calls in
     * onSuccess change what the RecyclerView shows once it is notified.
     */
    var dataList: ArrayList<ResultBean> = ArrayList()
    private var isRefresh = true
    /**
     * Page number sent as params.p, starting at 1; refresh and sort changes reset it to 1.
     */
    private var page = 1

    //初始化View
    override fun initKtView() {
        val mLayoutManager = LinearLayoutManager(
                mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_list.layoutManager = mLayoutManager
        // The fragment handles both pull-to-refresh and load-more itself.
        refresh_layout.setOnRefreshLoadMoreListener(this)
        adapter = FashionSearchAdapter(R.layout.v7_item_my_oftn_sacn_list, dataList)
        adapter?.bindToRecyclerView(rv_list)
        // A failure while setting the empty view is ignored so that list setup continues.
        try {
            adapter?.setEmptyView(R.layout.status_filter_no_data_new)
        } catch (e: Exception) {
        }

        //进入用户党序列表
        adapter.setOnClickEnterOftenUserList(object : FashionSearchAdapter.OnClickEnterOftenUserList {
            override fun onEnterUserList() {
                listener?.onFinish()
            }
        })

        rv_list.adapter = adapter
        // mIsPrepare is set only after the list is wired, so lazyLoad cannot start a request
        // before the adapter exists. The first load uses tag 300 with the dialog and runs now only
        // if the fragment is already visible.
        mIsPrepare = true
        lazyLoad(true, 300)
    }


    /**
     * page goes up before the request is sent. A failed load-more rolls it back, so the next
     * load-more asks for the same page again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isRefresh = false
        page++
        mIsFirstLoad = true
        // Tag 400 makes onSuccess append and makes the error handlers undo the page++. If the
        // fragment is hidden here, lazyLoad returns and mIsFirstLoad stays true, so the next
        // setUserVisibleHint(true) loads the current page under tag 300 instead.
        lazyLoad(false, 400)
    }

    /**
     * Also reached through refresh_layout.autoRefresh() in updateUserInfos. Tag 200 makes
     * onSuccess replace dataList even when the result is empty.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        isRefresh = true
        page = 1
        mIsFirstLoad = true
        lazyLoad(false, 200)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(true, 300)
        } else {
            mIsVisible = false
        }
    }

    /**
     * Clearing mIsPrepare stops lazyLoad from sending requests after the views are destroyed and
     * before the next initKtView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //fragment destroy时，该标志位在重置为初始状态
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * 懒加载
     * 调用数据加载,参数用来控制弹窗
     */
    private fun lazyLoad(isShowDialog: Boolean, tag: Int) {
        //不可见或者没有初始化完成就不执行请求
        if (!mIsPrepare || !mIsVisible) {
            return
        }
        // Clearing the flag after loadData means repeated visibility callbacks do not resend. Only
        // onRefresh, onLoadMore, updateSortRule and onDestroyView set it back to true.
        if (mIsFirstLoad) {
            loadData(isShowDialog, tag)
            mIsFirstLoad = false
        } else {
            return
        }
    }

    /**
     * Kept across refreshes and load-more, so later pages use the same order as page 1.
     */
    private var currentSortType = "1"

    /**
     * Restarts from page 1 under tag 200, so the list is replaced in the new order. Any value
     * other than "1" selects the other order_model.
     */
    fun updateSortRule(s: String) {
        PrintlnUtils.pringLog("updateSortRule-----${s}")
        currentSortType = s
        isRefresh = true
        page = 1
        mIsFirstLoad = true
        lazyLoad(false, 200)
    }

    /**
     * Serialises ReqParams with Gson and posts it through ProxyRetrefit. The fragment itself
     * receives the result, and the tag comes back as entity.tag in onSuccess and as the tag
     * argument in the error callbacks. The dialog flag is passed as "-1" when isShowDialog is true
     * and "1" otherwise.
     */
    private fun loadData(isShowDialog: Boolean, tag: Int) {
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getSubscribe"
        params.params = ReqParams.Params()
        params.params.p = page.toString()

        //排序类型 "1" 对应 order_model "0"，其余对应 "1"
        if (TextUtils.equals(currentSortType, "1")) {
            params.params.order_model = "0"
        } else {
            params.params.order_model = "1"
        }

        var paramsStr = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr)
        val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, OftenUseBean::class.java, tag, if (isShowDialog) "-1" else "1",
                this@OftenXbqsFragment)
    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        // Only tag 400 appends. Tag 200 always replaces the list. Tags 100 and 300 replace it only
        // when the result is non-empty; an empty or null result leaves the rows already shown.
        when (entity?.tag) {
            100 -> {
                var bean = entity as OftenUseBean
                bean?.apply {
                    val result = bean.result
                    if (!result.isNullOrEmpty()) {
                        dataList.clear()
                        dataList.addAll(result)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            300 -> {
                var bean = entity as OftenUseBean
                bean?.apply {
                    val result = bean.result
                    if (!result.isNullOrEmpty()) {
                        dataList.clear()
                        dataList.addAll(result)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            200 -> {
                var bean = entity as OftenUseBean
                bean?.apply {
                    val result = bean.result
                    // Clearing before the emptiness check is what lets a refresh after the last
                    // deletion leave the list empty, so the adapter's empty view shows.
                    dataList.clear()
                    if (!result.isNullOrEmpty()) {
                        dataList.addAll(result)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            400 -> {
                var bean = entity as OftenUseBean
                val result = bean?.result
                // For example, with 20 rows shown, a page-2 success returning 20 more gives 40
                // rows. An empty page leaves 20 rows, and page stays at 2.
                if (!result.isNullOrEmpty()) {
                    dataList.addAll(result)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both error paths behave the same way: they stop the refresh indicators, undo page++ only for
     * a failed load-more (tag 400), and show desc as a toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 400) page--
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 400) page--
        ToastUtils.showShort("${desc}")
    }

    /**
     * Runs on every result, so it stops both the refresh and the load-more animation whichever one
     * was running; the ?. calls skip the view when it is not available.
     */
    override fun hideLoading() {
        super.hideLoading()
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    fun setOnFinishActivityListener(ll: OnFinishActivityListener) {
        listener = ll
    }

    interface OnFinishActivityListener {
        fun onFinish()
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. Both handled types call autoRefresh, which goes through onRefresh
     * and reloads page 1 under tag 200. Any other type is ignored, including the types the adapter
     * rows post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        val appManager = AppManager.getInstance()
        appManager.userInfo
        //刷新
        var messageType = message.messageType
        if (!TextUtils.isEmpty(messageType)) {
            when (messageType) {
                "update_tag_shoes" -> {
                    refresh_layout?.autoRefresh()
                }
                "delete_tag_shoes" -> {
                    refresh_layout?.autoRefresh()
                }
            }
        }
    }

    /**
     * Binds each ResultBean to one row and owns that row's tap, rename and delete actions. These
     * actions talk to the server directly with the adapter's mContext, not through the fragment.
     * mData is the list given to the constructor, which here is the fragment's dataList.
     */
    class FashionSearchAdapter(resId: Int, data: ArrayList<ResultBean>?) : BaseQuickAdapter<ResultBean, BaseViewHolder>(resId, data) {
        private var listener: OnClickEnterOftenUserList? = null
        /**
         * Title colours; convert picks one at random on every bind, so a row can change colour
         * whenever the adapter is notified.
         */
        private val colorList = arrayListOf("#F76E7D", "#46879D", "#E39952")

        override fun convert(helper: BaseViewHolder?, item: ResultBean?) {
            var name = helper?.getView<TextView>(R.id.title)
            var desc = helper?.getView<TextView>(R.id.desc)
            // Joins every child name across all att_list entries with "/". For example, children A
            // and B under one entry and C under another give "A/B/C" once the trailing slash is
            // cut. Entries without children add nothing.
            if (!item?.att_list.isNullOrEmpty()) {
                PrintlnUtils.pringLog("FashionSearchAdapter---> ${0} ")
                //输出属性
                var neiron1 = ""
                item?.att_list!!.forEach { att ->
                    if (!att?.child.isNullOrEmpty()) {
                        att?.child!!.forEach { bean ->
                            neiron1 = "${neiron1}${bean?.name}/"
                            PrintlnUtils.pringLog("FashionSearchAdapter---> ${0} ${neiron1}")
                        }
                    }
                }
                //判断是否有 “/” ，有去除
                if (!TextUtils.isEmpty(neiron1) && neiron1.endsWith("/")) {
                    neiron1 = neiron1.substring(0, neiron1.length - 1)
                }
                desc?.text = neiron1
            } else {
                PrintlnUtils.pringLog("FashionSearchAdapter---> ${0} ")
                desc?.text = ""
            }


            var modifyLly = helper?.getView<LinearLayout>(R.id.h_ll_modify)
            var deleteLly = helper?.getView<LinearLayout>(R.id.h_lly_delete)
            //删除按钮区域显示/隐藏
            deleteLly?.visibility = View.VISIBLE

            //用户点击事件
            helper?.getView<RelativeLayout>(R.id.often_user_root_view)?.setOnClickListener {
                var messageBean = MessageBean()
                messageBean.messageType = "often_user_brower_Shoes_by"
                messageBean.channel = item?.channel
                messageBean.column = item?.column
                messageBean.data_type = item?.data_type
                messageBean.message = item?.channel_name
                messageBean.att_list = item?.att_list
                messageBean.bloggerImageId = item?.id
                EventBus.getDefault().post(messageBean)
            }

            //删除操作
            deleteLly?.setOnClickListener {
                // Nothing is sent to the server until the user confirms the dialog.
                DialogUtils.showDialogNoTitle(mContext, "", "是否删除该条件", false, true, object : DialogOnClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        var params = ReqParams()
                        params.controller = "UserCenter"
                        params.func = "delSubscribe"
                        params.params = ReqParams.Params()

                        //id 
                        params.params.id = item?.id

                        var paramsStr = Gson().toJson(params)
                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr)
                        val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
                        // Tag 100 only labels this request; the result goes to this anonymous
                        // listener, not to the fragment's onSuccess.
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, OftenUseBean::class.java, 100, "-1",
                                object : StringCallBackListener<BaseResponse> {
                                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                                        ToastUtils.showShort("删除成功~")
                                        //全局刷新
                                        var messgae = MessageBean()
                                        // updateUserInfos does not handle this broadcast type, so
                                        // the local removal below is what updates this list.
                                        // Because mData is the fragment's dataList, the row is
                                        // removed from both.
                                        messgae.messageType = "refrsh_user_center_sheos_channel_focu"
                                        EventBus.getDefault().post(messgae)
                                        //如果删除成功，刷新界面
                                        mData.remove(item)
                                        notifyDataSetChanged()
                                    }

                                    override fun onNetError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("删除失败~")
                                    }

                                    override fun onServerError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("删除失败~")
                                    }

                                })
                    }
                })
            }

            //编辑操作
            modifyLly?.setOnClickListener {
                // Opens an edit dialog prefilled with the current name. On confirm,
                // updateSubscribe is sent with the row's id and channel plus the new title.
                DialogUtils.showEditStachesTitleForShoes(mContext, false, false, item?.name, object : StachesDialogOnClickListenter {
                    override fun onConfirm(title: String) {
                        //调用修改传ID
                        var params = ReqParams()
                        params.controller = "UserCenter"
                        params.func = "updateSubscribe"
                        params.params = ReqParams.Params()

                        //id 
                        params.params.id = item?.id
                        //channel
                        params.params.channel = item?.channel
                        //name
                        params.params.name = title

                        var paramsStr = Gson().toJson(params)
                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr)
                        val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, OftenUseBean::class.java, 100, "-1",
                                object : StringCallBackListener<BaseResponse> {
                                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                                        // On success only the in-memory name changes and the rows
                                        // are rebound; no reload is requested.
                                        ToastUtils.showShort("修改成功~")
                                        //修改本地数据
                                        item?.name = title
                                        notifyDataSetChanged()
                                    }

                                    override fun onNetError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("修改失败~")
                                    }

                                    override fun onServerError(tag: Int, desc: String?) {
                                        ToastUtils.showShort("修改失败~")
                                    }

                                })
                    }

                    override fun onCancel() {
                    }
                })
            }

            name?.text = item?.name

            //随机显示颜色
            var nextInt = Random.nextInt(3)
            name?.setTextColor(ColorUtils.parseColor(colorList.get(nextInt)))
        }

        /**
         * Stores the callback the fragment installs in initKtView.
         */
        fun setOnClickEnterOftenUserList(ll: OnClickEnterOftenUserList) {
            listener = ll
        }

        interface OnClickEnterOftenUserList {
            fun onEnterUserList()
        }
    }
}
