/*
 * Shows the user's footprint list as a date-grouped list with paging, pull-to-refresh, delete and
 * tap-to-open-detail. Loading is gated by three flags, so a request goes out only when the view is
 * built, the page is visible and no load has yet run for the current cycle. A shared preference
 * picks one of two backends: a legacy form request or a JSON controller/func request. Both feed
 * updateData, which inserts a date header before each new day and alternates content items left
 * and right. The request tags 100 (first load), 200 (refresh) and 300 (load more) travel through
 * the HTTP layer and pick the adapter call in setView.
 */
package com.talravel.app.android._av7._view.user

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.adapter.CollectionAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.information.detail.DtDetailActivity
import com.talravel.app.android._view.information.detail.PjDetailActivity
import com.talravel.app.android._view.information.detail.SjDetailActivity
import com.talravel.app.android.app.AppConfig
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
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

/**
 * The fragment is its own refresh, check-change, item-click and view-click listener, so the
 * adapter and refresh layout call back into the methods below.
 */
class FootFzqsFragment : BaseFragment(), OnRefreshLoadMoreListener, OnItemCheckedStatusChangedListener,OnItemOnClickListener,View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.v7_fragment_collection
    }

    override fun initView() {
    }

    override fun initData() {


    }
    override fun initPresenter() {
    }

    /**
     * Set true only once initKtView has wired the views; lazyLoad refuses to run before that,
     * because the callbacks look up views from the fragment's view.
     */
    private  var mIsPrepare: Boolean = false//是否准备好
    private  var mIsVisible: Boolean = false//是否可见
    /**
     * Gate that lets exactly one load through per cycle: lazyLoad clears it after sending, and
     * refresh, load-more, delete success and onDestroyView set it again to allow the next request.
     */
    private var mIsFirstLoad = true  // 是否第一次加载

    /**
     * One-based page sent as "p" to both backends; reset to 1 on refresh and after a delete,
     * incremented on load-more.
     */
    private var page = 1
    /**
     * Assigned in initKtView; any call that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CollectionAdapter
    /**
     * A single-column GridLayoutManager makes the list behave as a vertical list. The initial
     * lazyLoad here only fires if setUserVisibleHint has already marked the page visible;
     * otherwise the visibility callback triggers it later.
     */
    override fun initKtView() {
        adapter = CollectionAdapter(mContext, "footprint", false,false, this,this)
        val manager = GridLayoutManager(mContext, 1)
        view!!.findViewById<RecyclerView>(R.id.rv_content_list).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.rv_content_list).adapter = adapter
        closeDefaultAnimator(view!!.findViewById<RecyclerView>(R.id.rv_content_list))

        adapter.showEmptyData(0)

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)

        view!!.findViewById<ImageView>(R.id.btn_delete).setOnClickListener(this)

        // Must be set before lazyLoad, which returns immediately while this flag is false.
        mIsPrepare = true
        lazyLoad(100, false)
    }

    /**
     * Holds every converted item shown so far, headers included. updateData reads its last entry
     * to decide whether a load-more page continues the previous day and which side its first item
     * takes.
     */
    private val totalList = ArrayList<CollectionItemBean.ResultBean>()

    /**
     * Both refresh and load-more reopen the mIsFirstLoad gate, because lazyLoad would otherwise
     * drop the request after the first load.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        mIsFirstLoad = true
        lazyLoad(200, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The page number goes up before the request. A failed load-more steps it back.
        page++
        mIsFirstLoad = true
        lazyLoad(300, false)
    }

    private val mIdsList = java.util.ArrayList<String>()// 添加 图片集  ids
    /**
     * Switches the adapter between normal and edit mode and slides the bottom delete bar.
     * Selections and the on-screen count are reset on every call, whether opening or closing.
     */
    fun showEditView(isShowBottomView: Boolean) {

        adapter.showOrHideView(isShowBottomView)

        mIdsList.clear()
        view!!.findViewById<TextView>(R.id.delete_count).text = "0"
        // The animation starts from the bar's current offset, so a repeated call mid-animation
        // continues from where the bar is rather than jumping.
        val mHeight = view!!.findViewById<RelativeLayout>(R.id.bottom_delete_view).translationY

        if (isShowBottomView) {
            view!!.findViewById<TextView>(R.id.selected_item_desc).text = " 个足迹"
            // Animates to -40dp to reveal the bar. The hide branch below goes to +40dp, so the two
            // offsets are 80dp apart.
            val animator = ObjectAnimator.ofFloat(
                    view!!.findViewById<RelativeLayout>(R.id.bottom_delete_view), "translationY", mHeight, -SizeUtils.dp2px(40f).toFloat())
            animator.duration = 300

            animator.start()
        } else {

            val animator = ObjectAnimator.ofFloat(view!!.findViewById<RelativeLayout>(R.id.bottom_delete_view),
                    "translationY", mHeight, SizeUtils.dp2px(40f).toFloat())
            animator.setDuration(300)
            animator.start()
        }

    }

    /**
     * The isAdd flag is ignored: every check-state callback from the adapter goes straight to the
     * delete confirmation for that one id.
     */
    override fun OnColItemCheckedStatusChanged(id: String, isAdd: Boolean) {
        doDelete(id)
    }

    /**
     * Opens the detail screen for a tapped footprint. Any exception thrown inside, such as a
     * non-numeric is_power or a missing field, is caught at the end and shown as a generic toast.
     */
    override fun OnItemOnClick(itemData: CollectionItemBean.ResultBean?, position: Int) {
        try {
            // These preference strings are compared to "1". A missing value does not equal "1" and
            // so counts as not granted.
            val isV7NewInforMation = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
            val isV7DevicesHasRight = SharedPrefsUtils.getString("is_v7_devices_has_right")
            var isV7HasBuyVip = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0")

            // New-backend mode needs both the device right and the VIP flag. The raw ListBean is
            // looked up in originalDataResource by id, because the adapter items carry only the
            // converted fields.
            if (TextUtils.equals(isV7NewInforMation, "1")){
                if (TextUtils.equals(isV7DevicesHasRight,"1") && TextUtils.equals(isV7HasBuyVip,"1")){
                    var realIndex = -1
                    // The loop does not stop at a match, so with duplicate ids the last matching
                    // index wins.
                    originalDataResource.forEachIndexed { index, listBean ->
                        if (TextUtils.equals(listBean.id, itemData?.id)) {
                            realIndex = index
                        }
                    }

                    if (realIndex == -1) {
                        showToast("数据异常，请稍后重试")
                        return
                    }

                    val pos = originalDataResource[realIndex]
                    // The temp_type of the raw item picks the screen. For example, "1" and "2"
                    // both open DetailsPinjieImageActivity but pass type "0" and "1"; "3" passes
                    // "3". Values not listed here do nothing.
                    when (pos.temp_type) {
                        "1" -> {// 竖图
                            val intent = Intent(getKtContext(), DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "0")
                            intent.putExtra("item", pos)
                            intent.putExtra("channel", pos.channel)
                            startActivity(intent)
                        }
                        "2" -> {// 横图
                            val intent = Intent(getKtContext(), DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "1")
                            intent.putExtra("item", pos)
                            intent.putExtra("channel", pos.channel)
                            startActivity(intent)
                        }
                        "3"->{// 拼接
                            val intent = Intent()
                            intent.setClass(getKtContext(), DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "3")
                            intent.putExtra("item", pos)
                            intent.putExtra("channel", pos.channel)
                            startActivity(intent)
                        }
                        "5" -> {// 文件夹
                            val intent = Intent()
                            // For folders, type "1" opens the folder screen and any other type
                            // opens the theme screen.
                            if (TextUtils.equals(pos.type, "1")) {
                                intent.setClass(getKtContext(), DetailsThemeFolderImageActivity::class.java)
                            } else {
                                intent.setClass(getKtContext(), DetailsThemeImageActivity::class.java)
                            }
                            intent.putExtra("item", pos)
                            intent.putExtra("channel", pos.channel)
                            startActivity(intent)
                        }
                        "6" -> {// 图译
                            val intent2 = Intent()
                            intent2.setClass(getKtContext(), DetailsShoesBookListActivity::class.java)
                            intent2.putExtra("item", pos)
                            intent2.putExtra("channel", pos.channel)
                            startActivity(intent2)
                        }
                        "8" -> {
                            val intent = Intent(getKtContext(), DetailsVideoActivity::class.java)
                            intent.putExtra("item", pos)
                            intent.putExtra("channel", pos.channel)
                            startActivity(intent)
                        }
                        "7"->{
                            showToast("数据异常，请稍后重试")
                        }
                    }
                }else{
                    // Reached when either right is missing. A missing VIP flag gets the count
                    // message; VIP present with no device right gets the mobile message.
                    if (!TextUtils.equals(isV7HasBuyVip,"1")){
                        showToast(mContext.resources.getString(R.string.has_no_right_count))
                    }else{
                        showToast(mContext.resources.getString(R.string.has_no_right_mobile))
                    }
                }
            }else{
                // The legacy path reads the adapter item directly. is_power -2 and -1 block
                // opening, and each shows its own message before returning.
                if (itemData == null) return

                if (Integer.parseInt(itemData.is_power) == -2){// 没有移动端权限
                    showToast(mContext.resources.getString(R.string.has_no_right_mobile))
                    return
                }

                if (Integer.parseInt(itemData.is_power) == -1){// 没有次数权限
                    showToast(mContext.resources.getString(R.string.has_no_right_count))
                    return
                }

                val viewType = itemData.view_type
                LogUtils.e("foot_view_type:    $viewType")
                // The shared extras are put once here, and only the target class differs per
                // view_type. view_type "2" adds is_from_book; types other than "1"–"3" open
                // nothing.
                val i = Intent()
                i.putExtra("channel", itemData?.channel)
                i.putExtra("column",itemData?.column)
                i.putExtra("subcolumn",itemData?.subcolumn)
                i.putExtra("page", "1")
                i.putExtra("tid", itemData?.subject_id)
                i.putExtra("detail_mame", "" + itemData?.title)
                i.putExtra("is_from_clothes", true)
                when (viewType) {
                    "1" -> {//拼图
                        i.setClass(mContext, PjDetailActivity::class.java).run {
                            mContext.startActivity(i)
                        }
                    }
                    "2" -> {//图译

                        i.putExtra("is_from_book", "Y")
                        i.setClass(mContext, SjDetailActivity::class.java)
                        mContext.startActivity(i)

                    }
                    "3" -> {//单图
                        i.setClass(mContext, DtDetailActivity::class.java)
                        mContext.startActivity(i)
                    }
                }
            }
        }catch (e:java.lang.Exception){
            showToast("数据异常，请稍后重试")
        }


    }

    /**
     * Raw items from the new backend, kept in the same order as the adapter data: replaced on tags
     * 100 and 200, appended on 300. OnItemOnClick depends on it to find the full item.
     */
    private var originalDataResource = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

    override fun onClick(view: View?) {
        view?.id
    }
    /**
     * This callback may arrive before the view exists; mIsPrepare then stops the load until
     * initKtView runs.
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
     * Clearing the flags makes a recreated view wait for both preparation and visibility again
     * before loading.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true   //恢复原始状态，下次再进来的还可以进行懒加载
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * isShowLoading 是否要显示loading
     */
    private fun lazyLoad(reqTag: Int, isShowLoading:Boolean) {
        // All three conditions must hold. For example, a refresh while the page is hidden sets
        // mIsFirstLoad but sends nothing until visibility returns.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData(reqTag, isShowLoading)

        // 恢复标记,防止重复加载
        mIsFirstLoad = false
    }

    /**
     * The backend choice is read on every load, so changing the preference switches the request
     * format from the next request on.
     */
    private fun loadData(reqTag: Int, isShowLoading:Boolean) {
        if (SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1"){
            loadNewData(reqTag,isShowLoading)
        }else{
            loadOldData(reqTag,isShowLoading)
        }

    }

    /**
     * 旧版服装足迹请求数据 flag: 1 显示loading传 "-1" 隐藏loading传 "1"
     */
    private fun loadOldData(reqTag: Int, isShowLoading: Boolean) {
        // The legacy request sends only the page number as form param "p"; the server decides the
        // page size.
        var gson = Gson()
        val params: Params = Params.createParams()
        params.add("p", page.toString())
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getclotheFootPrint(params.params)

        // isShowLoading is turned into the flag strings the HTTP layer expects: "-1" shows a
        // loading indicator, "1" hides it. reqTag comes back on the entity and on the error
        // callbacks so each response can be routed.
        ProxyRetrefit.getInstance().postParams(
                activity as Context?,
                call,
                BaseResponse::class.java,
                reqTag,
                if (isShowLoading) "-1" else "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

                val jsonStr = json
                val bean = gson.fromJson(jsonStr, CollectionItemBean::class.java)

                // The raw JSON is parsed again into CollectionItemBean, because the typed entity
                // is only a BaseResponse. Tags 100 and 200 rebuild totalList (isFirst true), while
                // 300 appends to it.
                when (entity?.tag) {
                    100 -> {
                        val updateData = updateData(bean.result, true, false)
                        setView(100,updateData)
                    }
                    200 -> {
                        val updateData = updateData(bean.result, true, false)
                        setView(200,updateData)
                    }
                    300 -> {
                        val updateData = updateData(bean.result, false, false)
                        setView(300,updateData)
                    }
                }
            }

            override fun onNetError(tag: Int, msg: String?) {
                // A failed load-more undoes the page++ from onLoadMore, so the next attempt asks
                // for the same page again.
                if (tag == 300) page--
                showToast(msg.toString())
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }

            override fun onServerError(tag: Int, msg: String?) {
                if (tag == 300) page--
                showToast(msg.toString())
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

                // Only the first-load tag can switch to the empty view, and only when the server
                // message contains one of the listed phrases. Refresh and load-more errors leave
                // the list as it is.
                if (tag == 100 && msg != null){
                    if (!TextUtils.isEmpty(msg) && (msg.contains("没") || msg.contains("没有") || msg.contains("无") || msg.contains("暂无"))){
                        view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        view!!.findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 新版服装足迹请求数据 flag: 1 显示loading传 "-1" 隐藏loading传 "1"
     */
    private fun loadNewData(reqTag: Int, isShowLoading:Boolean) {
        // The new backend takes a JSON body naming controller and func, with the page and a fixed
        // page size of 20 in a nested params object.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getUserFooter"
        params.params = ReqParams.Params()
        params.params.p = page.toString()
        params.params.page_size = "20"

        val json: String = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
                mContext,
                call,
                InfomationImageListBean::class.java,
                reqTag,
                if (isShowLoading) "-1" else "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

                // The entity was parsed as InfomationImageListBean because that class was passed
                // to postParams, which makes this cast match the request.
                val bean = entity as InfomationImageListBean

                val list = bean.result.list
                // An empty page returns after the refresh indicators are finished, leaving the
                // adapter, totalList and originalDataResource unchanged.
                if (list.isNullOrEmpty()) return

                // Each raw ListBean is copied into a CollectionItemBean.ResultBean so the same
                // updateData and adapter can serve both backends.
                val collectionList = ArrayList<CollectionItemBean.ResultBean>()
                for (i in 0 until list.size) {
                    val collectionItem = CollectionItemBean.ResultBean()
                    collectionItem.id = list[i].id
                    collectionItem.title = list[i].title
                    collectionItem.publish_time = list[i].publish_time
                    try {
                        // add_time is formatted to a yyyy-MM-dd day. That day string is the
                        // fav_time updateData groups by, so items from the same day share one
                        // header. A conversion error is swallowed and fav_time keeps the bean's
                        // default.
                        collectionItem.fav_time = DateUtils.timeStamp2Date(list[i].add_time, "yyyy-MM-dd")
                    }catch (e:Exception){}
                    collectionItem.title_picture = list[i].title_picture
                    collectionItem.fav_type = list[i].type
                    collectionItem.tag_base.brand = list[i].tag_base.brand
                    collectionItem.tag_base.season = list[i].tag_base.season
                    collectionItem.tag_base.area = list[i].tag_base.area
                    collectionItem.pv_count = list[i].pv_count
                    collectionItem.type = list[i].type
                    collectionItem.fotoplace_id = list[i].id
                    // temp_type "8" is marked as video. parseData keeps this value for new data
                    // instead of deriving it from view_type.
                    collectionItem.is_video = if (TextUtils.equals(list[i].temp_type, "8")) "1" else "0"
                    // pv_count is assigned twice; this later assignment from pv is the value that
                    // stays.
                    collectionItem.pv_count = list[i].pv
                    collectionList.add(collectionItem)
                }

                // The routing uses bean.tag, the same object as entity, carrying the reqTag sent
                // with the request.
                when (bean.tag) {
                    100 -> {
                        originalDataResource.clear()
                        originalDataResource.addAll(list)

                        val collectionList1 = updateData(collectionList,true, true)
                        setView(100,collectionList1)

                    }
                    200 -> {
                        originalDataResource.clear()
                        originalDataResource.addAll(list)

                        val updateData = updateData(collectionList, true, true)
                        setView(200,updateData)
                    }
                    300 -> {
                        originalDataResource.addAll(list)

                        val updateData = updateData(collectionList, false, true)
                        setView(300,updateData)
                    }
                }
            }

            override fun onNetError(tag: Int, msg: String?) {
                if (tag == 300) page--
                showToast(msg.toString())
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }

            override fun onServerError(tag: Int, msg: String?) {
                if (tag == 300) page--
                showToast(msg.toString())
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

                if (tag == 100 && msg != null){
                    if (!TextUtils.isEmpty(msg) && (msg.contains("没") || msg.contains("没有") || msg.contains("无") || msg.contains("暂无"))){
                        view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                        view!!.findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.GONE
                    }
                }
            }
        })
    }


    /**
     * Deletes one footprint after a confirmation dialog. An empty id is rejected with a toast
     * before any dialog is shown.
     */
    private fun doDelete(id:String) {

        if (id.length == 0){
            showToast(" 暂时无法删除，请稍后重试" )
            return
        }

        DialogUtils.showDialogNoTitle(context, "", "是否删除", false, true,
                object : DialogOnClickListener {

                    override fun onConfirm() {
                        println("my_test_id = $id")
                        // The id is a comma-joined string from the adapter. A second segment equal
                        // to the fixed marker selects the legacy delete with the first segment as
                        // form "id"; otherwise both segments are parsed as integers, e.g. "123,2"
                        // gives obj_id 123 and data_type 2.
                        val ids = id.split(",")
                        val call: Call<String>
                        if (ids.size >= 2 && ids[1] == "fuck"){
                            println("my_test:旧版服装删除")
                            val params: Params = Params.createParams()
                            params.add("id", ids[0])
                            call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).deleteclotheFootPrint(params.params)
                        }else{
                            println("my_test:新版服装删除")
                            // The new delete uses the same JSON endpoint as loading, with
                            // delUserFooter as func.
                            val params = DeleteFootReqParams()
                            params.controller = "UserCenter"
                            params.func = "delUserFooter"
                            params.params = DeleteFootReqParams.Params()
                            params.params?.obj_id = Integer.parseInt(ids[0])
                            params.params?.data_type = Integer.parseInt(ids[1])

                            val json: String = Gson().toJson(params)
                            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                            call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
                        }
                        // Tag 400 lies outside the load tags and shows loading ("-1"). Success
                        // reloads the list from page 1; errors only show the message.
                        ProxyRetrefit.getInstance().postParams(
                                activity as Context?,
                                call,
                                BaseResponse::class.java,
                                400,
                                "-1", object : StringCallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse?, json: String?) {
                                deleteCollItemSucceed()
                            }

                            override fun onNetError(tag: Int, msg: String?) {
                                showToast(msg.toString())
                            }

                            override fun onServerError(tag: Int, msg: String?) {
                                showToast(msg.toString())
                            }
                        })

                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Gson serializes this class into the delete request body, so the property names are the JSON
     * keys and renaming one changes the request. Inside this class, Params refers to the nested
     * class, not the imported one.
     */
    private class DeleteFootReqParams {
        var controller: String? = null
        var func: String? = null
        /**
         * These two keys are sent with fixed values on every delete request.
         */
        var module: String = "app"
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null

        class Params {
            var obj_id: Int = 0
            var data_type: Int = 0
        }
    }

    /**
     * Resets paging and selection and reopens the load gate. The reload uses tag 100, so the
     * adapter is reinitialised and totalList and originalDataResource are rebuilt.
     */
    private fun deleteCollItemSucceed() {
        page = 1
        mIdsList.clear()
        view!!.findViewById<TextView>(R.id.delete_count).text = mIdsList.size.toString()
        mIsFirstLoad = true
        // On the new backend the reload is delayed 700 ms before lazyLoad; the legacy backend
        // reloads at once. Either way lazyLoad still needs the page to be prepared and visible.
        if (SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1"){
            Handler().postDelayed(object : Runnable{
                override fun run() {
                    lazyLoad(100, true)
                }
            },700)
            showToast("删除成功")
        }else{
            showToast("删除成功")
            lazyLoad(100, true)
        }
    }

    /**
     * Data arriving makes the list visible again and hides the empty view set by an earlier
     * first-load error. A null list from updateData is passed through to the adapter unchanged.
     */
    private fun setView(type: Int, bean: List<CollectionItemBean.ResultBean>?) {
        if (view!!.findViewById<RecyclerView>(R.id.rv_content_list).visibility == View.GONE){
            view!!.findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        }
        // The tag picks the adapter call: 100 initialises, 200 replaces after a refresh, 300
        // appends a page. Other tags are ignored.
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
     * Zeroes every item animation and turns off change cross-fades, so items updated in place
     * redraw at once without flicker.
     */
    fun closeDefaultAnimator(rl: RecyclerView) {
        rl.itemAnimator!!.addDuration = 0
        rl.itemAnimator!!.changeDuration = 0
        rl.itemAnimator!!.moveDuration = 0
        rl.itemAnimator!!.removeDuration = 0
        (rl.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Turns a flat page into header and content rows. Each new day gets a header (itemType 1)
     * followed by a content row (itemType 2); items from the same day as the previous item add
     * only a content row. For example, days [A, A, B] on a first load give [H(A), A, A, H(B), B].
     */
    private fun updateData(collection: List<CollectionItemBean.ResultBean>?, isFirst: Boolean, isNewData: Boolean): List<CollectionItemBean.ResultBean>? {
        if (collection != null && collection.isNotEmpty()) {
            val collectionList = ArrayList<CollectionItemBean.ResultBean>()
            // Only the index is used; each item is read from collection by index so it can be
            // compared with the one before it.
            collection.forEachIndexed { i, _ ->

                if (i == 0) {
                    if (isFirst) {//选择前进后出执行的
                        parseData(collection, collectionList, i, 1, isNewData)
                        parseData(collection, collectionList, i, 2, isNewData)
                    } else { //前进后出第二次执行
                        // On load-more, the first item skips its header when it falls on the same
                        // day as the last item already shown, so one day split across two pages
                        // keeps a single header.
                        val favTime = collection[i].fav_time
                        if (totalList.isNotEmpty() && favTime == totalList[totalList.size - 1].fav_time) {
                            parseData(collection, collectionList, i, 2, isNewData)
                        } else {
                            parseData(collection, collectionList, i, 1, isNewData)
                            parseData(collection, collectionList, i, 2, isNewData)
                        }
                    }
                } else {
                    //如果上下条数据为同一天
                    if (collection[i].fav_time == collection[i - 1].fav_time) {
                        if (isFirst) {//选择前进后出执行的
                            parseData(collection, collectionList, i, 2, isNewData)
                        } else {
                            parseData(collection, collectionList, i, 2, isNewData)
                        }
                    } else {
                        // A day change between neighbours in the same page always starts a new
                        // header.
                        parseData(collection, collectionList, i, 1, isNewData)
                        parseData(collection, collectionList, i, 2, isNewData)
                    }
                }

            }

            LogUtils.e("解析前：" + collection.size)
            LogUtils.e("解析后：" + collectionList.size)

            // Assigns the left/right side. Each header marks the next row as left, and every other
            // content row takes the opposite of the row before it. For [H, A, A, H, B] this gives
            // A left, A right, B left.
            collectionList.forEachIndexed { index, resultBean ->
                if (resultBean.getItemType() === 1) {
                    // Each header is always followed by its content row from parseData, so index +
                    // 1 exists.
                    if (!collectionList[index + 1].isSetIsLeft) {
                        collectionList[index + 1].isLeft = true;
                        collectionList[index + 1].isSetIsLeft = true//表示已经给它的position设置过了

                    }
                } else {
                    // A row already marked by its header is skipped, so an unmarked content row
                    // always follows another content row, or sits at index 0 on load-more.
                    if (!collectionList[index].isSetIsLeft) {

                        if (isFirst) {//选择前进后出执行的
                            collectionList[index].isLeft =  !collectionList[index - 1].isLeft
                        } else {
                            // A load-more page that opens mid-day without a header continues the
                            // alternation from the last row in totalList.
                            if (index == 0) {
                                collectionList[index].isLeft =  !totalList[totalList.size-1].isLeft
                            } else {
                                collectionList[index].isLeft =  !collectionList[index - 1].isLeft
                            }
                        }
                        collectionList[index].isSetIsLeft = true//表示已经给它的position设置过了

                    }

                }
            }
            // A first load or refresh replaces the running list; load-more appends to it, so the
            // next page can keep comparing days and sides.
            if (isFirst) totalList.clear()
            totalList.addAll(collectionList)
            return collectionList
        }
        // Null or empty input returns null, and totalList is left untouched.
        return null
    }

    /**
     * 按 type 复制 collection[i] 并追加到 collectionList
     */
    private fun parseData(collection: List<CollectionItemBean.ResultBean>, collectionList: MutableList<CollectionItemBean.ResultBean>, i: Int, type: Int, isNewData:Boolean) {
        // Builds a fresh bean for each row, so the header and content rows for one item are
        // separate objects. The isLeft flags set later apply to each row on its own.
        val favFootBean = CollectionItemBean.ResultBean()
        favFootBean.itemType = type
        favFootBean.min_picture = collection[i].min_picture
        favFootBean.vip_backup = collection[i].vip_backup
        favFootBean.channel = collection[i].channel
        favFootBean.column = collection[i].column
        favFootBean.column_name = collection[i].column_name
        favFootBean.fav_time = collection[i].fav_time
        favFootBean.fav_type = collection[i].fav_type
        favFootBean.is_collect = collection[i].is_collect.toString()
        favFootBean.publish_time = collection[i].publish_time
        favFootBean.share_url = collection[i].share_url
        favFootBean.show_time = collection[i].show_time
        favFootBean.subcolumn = collection[i].subcolumn
        favFootBean.subject_id = collection[i].subject_id
        favFootBean.title = collection[i].title
        favFootBean.title_picture = collection[i].title_picture
        favFootBean.view_type = collection[i].view_type
        favFootBean.picture_id = collection[i].picture_id
        favFootBean.favorites_id = collection[i].favorites_id
        favFootBean.subsidiary = collection[i].subsidiary
        favFootBean.recommend = collection[i].recommend
        favFootBean.video_url = collection[i].video_url
        favFootBean.is_power = collection[i].is_power
        favFootBean.fotoplace_id = collection[i].fotoplace_id
        // tid takes subject_id, the same value as subject_id.
        favFootBean.tid = collection[i].subject_id
        favFootBean.id = collection[i].id
        favFootBean.pv_count = collection[i].pv_count
        favFootBean.tag_base.brand = collection[i].tag_base.brand
        favFootBean.tag_base.season = collection[i].tag_base.season
        favFootBean.tag_base.area = collection[i].tag_base.area
        favFootBean.type = collection[i].type

        // New-backend items already carry is_video from temp_type. Legacy items derive it here,
        // with view_type "4" meaning video.
        if (isNewData){
            favFootBean.is_video = collection[i].is_video
        }else{
            favFootBean.is_video = if (TextUtils.equals(collection[i].view_type, "4")) "1" else "0"
        }

        collectionList.add(favFootBean)
    }

}
