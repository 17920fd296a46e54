/*
 * Loads a paged list of subscription entries from the server and shows it in a pull-to-refresh
 * RecyclerView, using a nested adapter to bind each row. Every load goes through lazyLoad, which
 * runs only once the view is built, the fragment is visible and a new load has been requested.
 * Refresh, load-more, a sort change and certain event-bus messages request a load by resetting the
 * page state. loadData posts a JSON request, and the reply comes back through onSuccess,
 * onNetError or onServerError, which stop the refresh animation and update the list the adapter
 * shares. Tapping a row posts an event-bus message and then calls the host's
 * OnFinishActivityListener; tapping the row's filter area opens FilterEditActivity with the row's
 * filter pairs.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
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
import com.talravel.app.android._av7._view.info.FilterEditActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable
import kotlin.random.Random
import kotlinx.android.synthetic.main.v7_fragment_often_fzqs.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 常用订阅列表的Fragment
 */
class OftenFzqsFragment() : BaseFragment(), OnRefreshLoadMoreListener, StringCallBackListener<BaseResponse> {
    private var listener: OnFinishActivityListener? = null
    private var mIsPrepare = false//标志位，标志Fragment已经初始化完成
    private var mIsVisible = false//标志位，Fragment是否可见
    private var newVersion: String = "0"
    /**
     * Set to true whenever a new request is wanted, and set back to false once lazyLoad issues it,
     * so later visibility changes do not reload the same data.
     */
    private var mIsFirstLoad = true //是否第一次加载
    lateinit var adapter: FashionSearchAdapter
    /**
     * The adapter is given this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    var dataList = arrayListOf<OftenUseBean.ResultBean>()
    /**
     * Decides whether a reply replaces the list and ends the refresh animation (true), or is
     * appended and ends the load-more animation (false).
     */
    private var isRefresh = true
    /**
     * One-based page number, sent as p; load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private var page = 1
    /**
     * Sent as order_model with each request; updateSortRule replaces it.
     */
    private var currentSortType = "2"


    override fun setLayout() = R.layout.v7_fragment_often_fzqs

    override fun initView() {}

    override fun initData() {}

    override fun initPresenter() {}


    override fun initKtView() {
        // If the arguments or the key are missing, toString turns the null into the text "null".
        newVersion = arguments?.get("new_version").toString()


        rv_list.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        refresh_layout.setOnRefreshLoadMoreListener(this)
        adapter = FashionSearchAdapter(R.layout.v7_item_my_oftn_sacn_list, dataList)
        // A row tap in the adapter reaches the host's onFinish, but only if the host has
        // registered a listener through setOnFinishActivityListener.
        adapter.setOnClickEnterOftenUserList(object : FashionSearchAdapter.OnClickEnterOftenUserList {
            override fun onEnterUserList() {
                listener?.onFinish()
            }
        })
        rv_list.adapter = adapter
        /**
         * 标志位，标志已经初始化完成。
         */
        mIsPrepare = true
        // Loads now only if the fragment is already visible; otherwise the first load waits for
        // setUserVisibleHint(true).
        lazyLoad(true)

    }

    /**
     * @Description 模块通信的订阅器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        val userInfo = AppManager.getInstance().userInfo
        if (!TextUtils.isEmpty(message.messageType)) {
            // All three handled message types start the same pull-to-refresh, which reaches
            // onRefresh through the listener set in initKtView, so the list restarts at page 1;
            // the safe call does nothing when the view lookup returns null.
            when (message.messageType) {
                "delete_often_scan_v7_new_version" -> {
                    refresh_layout?.autoRefresh()
                }
                "update_tag_clothes" -> {
                    refresh_layout?.autoRefresh()
                }

                "delete_tag_clothes" -> {
                    refresh_layout?.autoRefresh()
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        isRefresh = true
        page = 1
        // Setting mIsFirstLoad lets the request get past lazyLoad's guard; passing false makes
        // loadData send "1" rather than "-1" to postParams.
        mIsFirstLoad = true
        lazyLoad(false)
    }

    /**
     * 上拉加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isRefresh = false
        // Example: with pages 1 and 2 shown, page becomes 3, and because isRefresh is false the
        // reply is appended to dataList.
        page += 1
        mIsFirstLoad = true
        lazyLoad(false)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(true)
        } else {
            mIsVisible = false
        }
    }


    /**
     * Resetting all three flags means a recreated view loads again, but only after initKtView
     * marks it prepared and the visibility hint turns true again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        /**
         * 初始化
         */
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * 真正的数据请求
     */
    private fun lazyLoad(isShowDialog: Boolean) {
        // All three conditions must hold: the view is built, it is visible, and a load is pending.
        // A refresh requested while hidden leaves mIsFirstLoad true, so it runs the next time the
        // fragment becomes visible.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        /**
         * 首次加载数据
         */
        loadData(isShowDialog)

        /**
         * 把这个标志位还原
         */
        mIsFirstLoad = false
    }

    /**
     *  根据规则刷新数据
     */
    fun updateSortRule(s: String) {
        // Same reset as onRefresh, but with the new value sent as order_model; it loads only if
        // the fragment is prepared and visible.
        currentSortType = s
        isRefresh = true
        page = 1
        mIsFirstLoad = true
        lazyLoad(false)
    }

    /**
     * 发送网络请求
     */
    private fun loadData(isShowDialog: Boolean) {
        // Builds the request with controller UserSubscribe, function getSubscribe, the sort type,
        // the page and a page size of 20; Gson then serializes it into the JSON body.
        val reqParams = ReqParams()
        reqParams.controller = "UserSubscribe"
        reqParams.func = "getSubscribe"
        reqParams.params = ReqParams.Params()
        reqParams.params.order_model = currentSortType


        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"
        reqParams.params.page_size = "20"

        val gson = Gson()
        val requestParams = gson.toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // The reply is parsed into OftenUseBean and sent to this fragment's callbacks with tag
        // 100; the dialog flag picks "-1" when true and "1" otherwise.
        ProxyRetrefit.getInstance().postParams(mContext, call, OftenUseBean::class.java, 100, if (isShowDialog) "-1" else "1", this)
    }


    override fun onSuccess(entity: BaseResponse, json: String) {
        LogUtils.e("json--->:$json")
        if (isRefresh) {
            refresh_layout.finishRefresh()
        } else {
            refresh_layout.finishLoadMore()
        }
        // setView accepts null; in that case a refresh still clears the list before it is redrawn.
        setView(entity as OftenUseBean?)
    }

    override fun onNetError(tag: Int, desc: String) {
        //网络错误
        showToast(desc)
        // Undoes the load-more increment so the next load-more asks for the same page again; for
        // example, a failed page 3 sets page back to 2.
        if (!isRefresh) page -= 1
        if (isRefresh) {
            refresh_layout.finishRefresh()
        } else {
            refresh_layout.finishLoadMore()
        }
    }

    override fun onServerError(tag: Int, desc: String) {
        //服务器返回的错误信息
        showToast(desc)
        if (!isRefresh) page -= 1
        if (isRefresh) {
            refresh_layout.finishRefresh()
        } else {
            refresh_layout.finishLoadMore()
        }

        // If the message contains any of the listed substrings and the failed request was a
        // refresh, the list is emptied and the empty layout becomes the adapter's empty view; a
        // failed load-more keeps the rows already shown.
        if (!TextUtils.isEmpty(desc) && (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains("暂无"))) {
            //还需要判断是否是下拉刷新的问题
            if (isRefresh) {
                dataList.clear()
                val inflate = View.inflate(mContext, R.layout.v7_empty_view, null)
                adapter.setEmptyView(inflate)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置数值
     */
    private fun setView(bean: OftenUseBean?) {
        // A refresh replaces the rows and a load-more appends to them; a null or empty result adds
        // nothing.
        if (isRefresh) {
            dataList.clear()
        }
        if (bean?.result != null && !bean.result!!.isEmpty()) {
            dataList.addAll(bean.result!!)
        }
        adapter.notifyDataSetChanged()
    }


    fun setOnFinishActivityListener(ll: OnFinishActivityListener) {
        listener = ll
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    interface OnFinishActivityListener {
        fun onFinish()
    }

    /**
     * Binds each row's name and title and sets up two click targets; the fragment hooks into row
     * taps through setOnClickEnterOftenUserList.
     */
    class FashionSearchAdapter(layoutResId: Int, data: ArrayList<OftenUseBean.ResultBean>?) : BaseQuickAdapter<OftenUseBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        private val colorList = arrayListOf("#F76E7D", "#46879D", "#E39952")
        private var listener: OnClickEnterOftenUserList? = null

        override fun convert(helper: BaseViewHolder?, item: OftenUseBean.ResultBean?) {
            // convert runs on every bind, so both click listeners are set again each time a row
            // view is reused, and each captures the item currently bound.
            val title = helper?.getView<TextView>(R.id.title)
            val desc = helper?.getView<TextView>(R.id.desc)
            val rootView = helper?.getView<RelativeLayout>(R.id.often_user_root_view)
            rootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    /**
                     * 这里需要做新老版本的接口判断了
                     */
                    val IS_V7_NEW_INFO_MATION = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
                    // The stored flag picks the message: "1" sends the newer type with the
                    // attr_jun android and ios values, channel, column, data type and follow
                    // state; any other value sends the older type with params and type.
                    if (TextUtils.equals(IS_V7_NEW_INFO_MATION, "1")) {
                        InformationFragmentFactory.caculateOftenuseNew(item?.id, mContext)
                        val messageBean = MessageBean()
                        messageBean.messageType = "often_browers_clothes_v7_user_often_brower"
                        messageBean.message = item?.attr_jun?.android.toString()
                        messageBean.message_ios = item?.attr_jun?.ios.toString()
                        messageBean.channel = item?.channel
                        messageBean.column = item?.column
                        messageBean.data_type = item?.data_type
                        messageBean.isFollow = item?.attr_jun?.is_follow
                        PrintlnUtils.pringLog("brower_level_column_v7-->"+item?.attr_jun?.is_follow)
                        // The message is posted before onEnterUserList, so subscribers receive it
                        // before the host is told to finish.
                        EventBus.getDefault().post(messageBean)
                        listener?.onEnterUserList()
                    } else {
                        InformationFragmentFactory.caculateOftenuse(item?.id, mContext, false)
                        val messageBean = MessageBean()
                        messageBean.messageType = "often_user_brower_clothes_by"
                        messageBean.message = item?.params.toString()
                        messageBean.bloggerImageId = item?.type
                        EventBus.getDefault().post(messageBean)
                        listener?.onEnterUserList()
                    }
                }
            })
            val filterSerach = helper?.getView<LinearLayout>(R.id.scan_user_header_filter)
            filterSerach?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    try {
                        val channel = item?.channel
                        val column = item?.column
                        val data_type = item?.data_type
                        val intent = Intent(mContext, FilterEditActivity::class.java)
                        val gson = Gson()
                        // If attr_jun is missing or its android text is empty, the tap does
                        // nothing.
                        val attrJunBean = item?.attr_jun ?: return
                        val json = attrJunBean.android.toString()
                        if (TextUtils.isEmpty(json)) {
                            return
                        }
                        // Parses the android value as a JSON object; each entry becomes one
                        // FilterRightCommonBean, with the key as leftKey and the value as id.
                        val fromJson = gson.fromJson(json, Map::class.java)
                        //添加默认数据
                        val arrayListOf = arrayListOf<FilterRightCommonBean>()
                        for (key in fromJson.entries) {
                            val commonBean = FilterRightCommonBean()
                            // Gson reads untyped JSON numbers into a Map as Double, so an id of 12
                            // arrives as 12.0; a whole Double is written as a whole number, "12".
                            val value = key.value
                            // Example: 12.5 % 1.0 is 0.5, so the value stays "12.5"; a string
                            // value such as " a " is trimmed to "a".
                            commonBean.id = (if (value is Double && !value.isInfinite() && value % 1.0 == 0.0) value.toLong().toString() else value.toString()).trim()
                            commonBean.leftKey = key.key.toString().trim()
                            arrayListOf.add(commonBean)
                            LogUtils.e("biaoqian--->" + key.key + "   " + key.value)
                        }
                        intent.putExtra("column", column)
                        intent.putExtra("filterData", arrayListOf as Serializable)
                        intent.putExtra("filter_type", "$data_type")
                        intent.putExtra("channel_id", channel)
                        intent.putExtra("title", item?.name)
                        intent.putExtra("item_id", item?.id)
                        mContext.startActivity(intent)
                    } catch (e: Exception) {
                        LogUtils.e("出错了--->$e")
                        ToastUtils.showShort("出错了!")
                    }
                }
            })
            title?.text = item?.name
            // INVISIBLE keeps the view's space in the layout; when title is null the text becomes
            // "null", but it stays hidden.
            if (TextUtils.isEmpty(item?.title)) {
                desc?.visibility = View.INVISIBLE
            } else {
                desc?.visibility = View.VISIBLE
            }
            desc?.text = item?.title.toString()
            // nextInt(3) returns 0, 1 or 2, which indexes colorList; a new index is picked on
            // every bind, so a row's title colour can change when the row is rebound.
            val nextInt = Random.nextInt(3)
            title?.setTextColor(ColorUtils.parseColor(colorList[nextInt]))


        }

        fun setOnClickEnterOftenUserList(ll: OnClickEnterOftenUserList) {
            listener = ll
        }

        interface OnClickEnterOftenUserList {
            fun onEnterUserList()
        }
    }
}
