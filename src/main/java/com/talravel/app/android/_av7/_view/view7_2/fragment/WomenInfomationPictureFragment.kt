/*
 * Shows a paged, two-column staggered grid of images loaded from a JSON list endpoint, with
 * pull-to-refresh and load-more handled by a SmartRefreshLayout. initData reads the fragment
 * arguments and the saved sort order, then calls loadPictureData, which resets filters and
 * keywords and calls autoRefresh. onRefresh resets page to 1 and requests with code 100, while
 * load-more increments page and requests with code 200. Replies come back through onSuccess,
 * onServerError and onNetError, keyed by that code, and feed setColumnListAdater, which builds the
 * adapter and its empty view on the first call and replaces or appends data after that. The query
 * state (page, sortHot, filters, keywords, channel and column) is changed by EventBus messages in
 * scanModeMessage and by the sort switches, and each change ends in autoRefresh so the next
 * request uses the new values.
 */
package com.talravel.app.android._av7._view.view7_2.fragment

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.ChooesFocusTagActivity
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.InfoBaseFragmentV7_2
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 只需要显示图片内容的父类界面
 */
open class WomenInfomationPictureFragment : InfoBaseFragmentV7_2(),StringCallBackListener<BaseResponse>{


    /**
     * Looked up in initData from mView, so it stays null until then; if initKtListener runs while
     * it is still null, the scroll listener is not attached.
     */
    protected var mRecyclerView:RecyclerView?=null  //内容列表

    /**
     * Same focus_refresh view that initKtListener looks up directly; every finishRefresh,
     * finishLoadMore and autoRefresh call on it is null-safe.
     */
    private var mRefresh:SmartRefreshLayout?=null
    /**
     * Created together with the adapter on the first setColumnListAdater call; onScrolled asks it
     * to reassign spans on every scroll.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * Created on the first data delivery; whether it is null decides which branch
     * setColumnListAdater takes.
     */
    private var iamgeListAdapter: InfomationImageStyleAdapterV7?=null  //内容的adapter

    /**
     * Assigned in initPopupWindow, where a click on it switches the sort to "hot".
     */
    private var downPicture:RelativeLayout?=null
    /**
     * Assigned in initPopupWindow, where a click on it switches the sort to "new".
     */
    private var jubao:RelativeLayout?=null
    private var hotHot:TextView?=null  //热门
    private var newNew:TextView?=null  //最新
    /**
     * Total count taken only from a successful refresh (code 100) with at least one item;
     * load-more never changes it. Passed to the detail screen as pic_count and stays "-1" until
     * such a refresh arrives.
     */
    private var mPicCount:String?="-1"  //图片的数量

    /**
     * Filled from the search_desc argument in initData; open so subclasses can override it.
     */
    open var mSearchDesc = ""

    //排序方式
    open var sortHot = "new"

    /**
     * Built by initPopupWindow; both item clicks dismiss it before changing the sort.
     */
    private var mPopupWindow: PopupWindow? = null  //PopupWindow视图
    /**
     * Set through setOnHideOrShowIndicatorListener; every use is null-safe, so without a listener
     * the indicator calls are skipped.
     */
    private var scrollListenr:OnHideOrShowIndicatorListener?=null  //滚动监听，隐藏或显示指示灯


    /**
     * Filled from the zonglan argument. It decides need_all_picture for list type "3", the page
     * name, and whether the follow-tag refresh event applies.
     */
    private var zongLanName = ""  //当前的标签类型，是否是总览

    /**
     * 1-based. Load-more increments it before requesting and the error callbacks decrement it for
     * code 200, so a failed load-more retries the same page: 3 becomes 4, the request fails, and
     * it goes back to 3.
     */
    protected var page = 1  //翻页参数
    /**
     * Sent as the page_size string on every request.
     */
    protected  var pageSize = 16  //页数长度

    /**
     * Replaced in initData by setType() ("3" here). Sent as data_type and compared with the type
     * carried by filter events.
     */
    protected var listType = "4"  //内容是什么样的，是视频、图片

    /**
     * Built from the runtime class, so log lines from subclasses show the subclass name.
     */
    val TAG =""+ this.javaClass.simpleName
    /**
     * scanModeMessage only receives MessageBean events if this instance is registered with
     * EventBus; returning true asks for that.
     */
    override fun needRegistEventBus(): Boolean {
            return true
    }

    override fun initPresenter() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun hideOrShowIndication(dy: Int, computeVerticalScrollOffset: Int) {
    }

    /**
     * Uses view!!, so it must run once the fragment's view exists, or it throws.
     */
    override fun initKtListener() {
        //加载刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setEnableAutoLoadMore(true)
        // Auto load-more is enabled just above, so reaching the list end fires onLoadMore without
        // a pull.
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load-more only goes ahead when the current channel and column pass check72Right.
                // Otherwise page is left unchanged and a toast explains why.
                val b = CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn)
                if(b){
                    // Incremented before the request so getDataFromServer sends the next page
                    // number; the error callbacks undo it for code 200.
                    page++
                    onDataLoadMore(refreshLayout)
                }else{ //无权限看下一页
                    val userInfo = AppManager.getInstance().userInfo
                   // The toast text depends on whether the user is logged in.
                   if(userInfo.isLogin()){
                       ToastUtils.showShort("您当前的权限不足,无法查看下一页!")
                   }else{
                       ToastUtils.showShort("登录之后可查看更多资讯内容!")
                   }
                    // Both spinners are stopped here because no request is made, so no callback
                    // will stop them.
                    mRefresh?.finishLoadMore()
                    mRefresh?.finishRefresh()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Reset before the request so a refresh always starts from the first page;
                // scanModeMessage also sets it before calling autoRefresh.
                page = 1
                onDataRefresh(refreshLayout)

                  // A negative dy means scrolling up according to the listener's contract; 2500 is
                  // passed as the length, the same pair the back-to-top click sends.
                  scrollListenr?.hideOrShowIndication(-10,2500)

            }
        })

        // Back-to-top button; its visibility is driven by onScrolled below.
        val toTopView = view!!.findViewById<ImageView>(R.id.to_top_to)

        toTopView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                  // Scrolls the list back to the top, then sends the indicator the same upward
                  // signal as a refresh.
                  smoothScroolTop(mRecyclerView)
                  scrollListenr?.hideOrShowIndication(-10,2500)
            }
        })

        //列表滚动监听
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Shows the back-to-top button once the scroll offset reaches one screen height (on a
            // 1920px screen, 1919 hides it and 1920 shows it). Spans are reassigned on every
            // scroll because gap handling is set to NONE, so the layout manager will not rebalance
            // columns by itself.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if(recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()){
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                }else{
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }

                //隐藏或者显示indicator
                scrollListenr?.hideOrShowIndication(dy,recyclerView.computeVerticalScrollOffset())

                //动态刷新item的位置
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
    }

    /**
     * 刷新
     */
    private fun onDataRefresh(refreshLayout: RefreshLayout?) {
        // Code 100 marks a refresh: onSuccess replaces the list, and any non-200 error clears it
        // through setEmptyView(false).
        getDataFromServer(100)
    }

    /**
     * Builds ReqParams from the current query state, serializes it with Gson and posts it through
     * ProxyRetrefit. reqCode comes back as the tag on this fragment's callback methods.
     */
    private fun getDataFromServer(reqCode:Int) {

        PrintlnUtils.pringLog("getDataFromServer-->"+TAG+"-----------------start  "+reqCode)
        val params = ReqParams()
        params.controller = "ListData7D2"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = mCurrentChannel
        params.params.data_type = listType
        // Sent as a string and already incremented when this is a load-more.
        params.params.p = "$page"
        params.params.column = mCurrentColumn
        // sort_type is left out only when listType is "14".
        if(!TextUtils.equals(listType,"14")){
            params.params.sort_type = sortHot
        }
        // need_all_picture is sent only for list type "3" and when zongLanName is the overview
        // label; the default setType gives "3", so the zonglan argument decides.
        if(TextUtils.equals(listType,"3") && TextUtils.equals(zongLanName, "总览")){
            params.params.need_all_picture = "1"
        }
        params.params.page_size = "$pageSize"

        if(!TextUtils.isEmpty(mCurrentKeyWords)){
            params.params.key_words = mCurrentKeyWords
        }

        // Always starts with the current column (or "" when null), so column_list is never empty
        // and is always sent.
        val columList = ArrayList<String>()
        columList.add(mCurrentColumn?:"")

        //filter 过滤
         if(!mFilterIdList.isNullOrEmpty()){
             // Only filters other than the current column count. Non-"conclass" ids go to
             // attr_jun. A "conclass" filter adds its second and third parent ids (when non-empty
             // and not already present) and then its own id to column_list. Example: column "5"
             // with {conclass, id "9", second "7"} gives ["5","7","9"].
             val arrayList = ArrayList<String>()
             for(devidList in mFilterIdList ){
                  if(!TextUtils.equals(devidList.id,mCurrentColumn) && !TextUtils.equals(devidList.leftKey,"conclass")){
                      arrayList.add(devidList.id)
                  }
                  if(TextUtils.equals(devidList.leftKey,"conclass") && !TextUtils.equals(devidList.id,mCurrentColumn)){
                      if(!TextUtils.isEmpty(devidList.secondParentId) &&  !columList.contains(devidList.secondParentId)){
                          columList.add(devidList.secondParentId)
                      }
                      if(!TextUtils.isEmpty(devidList.thirdParentID) && !columList.contains(devidList.thirdParentID)){
                          columList.add(devidList.thirdParentID)
                      }
                      columList.add(devidList.id)
                  }
             }
             // attr_jun is only set when at least one attribute id is left.
             if(!arrayList.isNullOrEmpty()){
                 params.params.attr_jun = arrayList
             }
        }
        if(!columList.isNullOrEmpty()){
            params.params.column_list = columList
        }
        val paramsJson = Gson().toJson(params)
        // The body is the JSON of the whole ReqParams, sent as UTF-8 JSON.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),paramsJson)
        val apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java)
        val infoMationV7Base =  apiService.getInfoMationV7Base(body)

        // The reply is parsed into InfomationImageListBean and delivered to onSuccess or an error
        // callback with reqCode as its tag.
        ProxyRetrefit.getInstance().postParams(ktContext, infoMationV7Base,InfomationImageListBean::class.java, reqCode, "1", this)
    }

    /**
     * 加载更多
     */
    private fun onDataLoadMore(refreshLayout: RefreshLayout?) {
        // Code 200 marks a load-more: onSuccess appends, and errors roll back page.
        getDataFromServer(200)
    }


    /**
     * 加载内容数据
     */
    open fun loadPictureData(channelIds: String, columnID: String,oftenBrowerCloumn:String?,ofterBrowerType:String?) {
        // Clears filters and keywords and may restore saved filters. It then switches channel and
        // column and calls autoRefresh, whose onRefresh resets page and requests with code 100.
        PrintlnUtils.pringLog(TAG+"loadPictureData-->"+mCurrentChannel+"   "+columnID +"   "+oftenBrowerCloumn+"  "+ofterBrowerType)
        mFilterIdList.clear()
        mCurrentKeyWords = ""
        // Saved filters are restored only when the column matches the saved often-browse column
        // and the list type matches too. Any exception is swallowed, keeping whatever filters were
        // parsed before it.
        if(TextUtils.equals(columnID,oftenBrowerCloumn) && TextUtils.equals(ofterBrowerType,listType)){
             try {
                 //读取常用浏览的筛选条件
                 initOftenUserHistoryData()
                 if(!mFilterIdList.isNullOrEmpty()){ //提示搜索到相关历史记录
                     // The listener is told only when restoration actually produced filters.
                     scrollListenr?.onOftenUerLoad()
                 }
             }catch (e : Exception){
             }
        }
        // Set before autoRefresh so the request it triggers uses the new channel and column.
        mCurrentChannel = channelIds
        mCurrentColumn = columnID

        mRefresh?.autoRefresh()
    }


    /**
     * Stops both spinners. For a load-more it rolls back page; for any other tag it clears the
     * list so the empty view shows. A null desc is shown as the text "null".
     */
    override fun onServerError(tag: Int, desc: String?) {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        if (tag == 200) page--
        if(tag !=200){
            setEmptyView(false)
        }
        ToastUtils.showShort("$desc")
        PrintlnUtils.pringLog("getDataFromServer-->"+TAG+"-----------------end ----onServerError --- "+tag)
    }

    /**
     * Dispatches on the tag that getDataFromServer passed through. A result with no items changes
     * nothing, so after an empty refresh the previous items stay on screen.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        PrintlnUtils.pringLog("getDataFromServer-->"+TAG+"-----------------start ----onSuccess --- "+entity?.tag)

            when(entity?.tag){
                100 ->{
                    val imageListBean = entity as InfomationImageListBean
                    // size ?: 0 binds tighter than >, so this requires at least one item.
                    if(imageListBean?.result!= null && imageListBean.result?.list!= null && imageListBean.result?.list?.size?:0 >0){

                        // Only a refresh updates the total count passed on to the detail screen.
                        mPicCount = imageListBean?.result?.count
                        setColumnListAdater(imageListBean.result.list,false)
                    }
                }
                200 ->{
                    val imageListBean = entity as InfomationImageListBean
                    if(imageListBean?.result!= null && imageListBean.result?.list!= null && imageListBean.result?.list?.size?:0 >0){
                        setColumnListAdater(imageListBean.result.list,true)
                    }
                }
            }

    }

    /**
     * On the first call it builds the adapter, grid, item click handling and empty view, and the
     * list becomes the initial data whatever loadMore is. Later calls recompute the image right,
     * reconfigure the empty view, and then append or replace.
     */
    open fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
         PrintlnUtils.pringLog("加载--图片")
        if(iamgeListAdapter!= null){

            // Recomputed on every delivery so the adapter reflects the current channel and column.
            val b = CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn)
            iamgeListAdapter?.setImageRight(b)



            // Wrapped so that a failure while configuring the empty view still lets the data
            // update below run.
            try {
                val emptyView= iamgeListAdapter?.emptyView
                val textView = emptyView?.findViewById<TextView>(R.id.empty_view_text)
                val emptBtn = emptyView?.findViewById<TextView>(R.id.to_focus)
                val  filter_no_data = emptyView?.findViewById<ImageView>(R.id.filter_no_data)

                // Column "0" is the followed-content list. Its empty text depends on login and,
                // for logged-in users, on whether filters are active.
                if(TextUtils.equals(mCurrentColumn,"0")){
                    filter_no_data?.setImageResource(R.mipmap.img_follow_empty_page)
                    var userInfo = AppManager.getInstance().userInfo
                    if(!userInfo.isLogin()){ //未登录
                        textView?.text = "没有关注数据，登录之后可查看关注内容!"
                        emptBtn?.visibility = View.VISIBLE
                        emptBtn?.text = "去登录"

                    }else{
                        if(mFilterIdList.isNullOrEmpty()){

                            textView?.text = "你还没有关注任何资讯哦！"
                            emptBtn?.visibility = View.VISIBLE
                            emptBtn?.text = "去关注"
                        }else{
                            filter_no_data?.setImageResource(R.mipmap.img_search_empty_page)
                            textView?.text = "哎呀，没筛选出来，换个属性试试吧！"
                            emptBtn?.visibility = View.GONE
                        }
                    }
                }else{
                    filter_no_data?.setImageResource(R.mipmap.img_search_empty_page)
                    textView?.text = "哎呀，没筛选出来，换个属性试试吧！"
                    emptBtn?.visibility = View.GONE
                }
            }catch (e: Exception){}


            // addData appends for load-more; setNewData replaces the list for a refresh.
            if(loadMore){
                iamgeListAdapter?.addData(list)
            }else{
                iamgeListAdapter?.setNewData(list)
            }
        }else{
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)

            val b = CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn)
            iamgeListAdapter?.setImageRight(b)


            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener{
                override fun onEnteryDetails(currentPosition: Int) {

                    if(iamgeListAdapter == null){
                        return
                    }
                    // check72RightNow returns a message when viewing is blocked; a non-empty
                    // message is toasted and the detail screen is not opened.
                    val tryNext = CheckPowerUtils.check72RightNow(ktContext,mCurrentChannel, mCurrentColumn)
                    if(!TextUtils.isEmpty(tryNext)){
                        ToastUtils.showShort(tryNext)
                        return
                    }

                    // The extras carry the full query state (type, position, channel, column,
                    // sort, count, page, keywords, filters) so the detail screen can work on the
                    // same list.
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type",2)
                    intent.putExtra("position",currentPosition)
                    intent.putExtra("data_type_v7",listType)
                    intent.putExtra("channel",mCurrentChannel)
                    intent.putExtra("column",mCurrentColumn)
                    intent.putExtra("SORI_TYPE_new_hot",sortHot)
                    intent.putExtra("pic_count",mPicCount)
                    // A null isTry is sent as "0".
                    if(isTry == true){
                        intent.putExtra("is_try","1")
                    }else{
                        intent.putExtra("is_try","0")
                    }
                    intent.putExtra("page",page)

                    intent.putExtra("key_words",mCurrentKeyWords) //搜索内容
                    val arrayListOf = arrayListOf<String>()
                    // Every filter id is collected. subcolumn is set for each "conclass" filter
                    // that differs from the current column, so with several of them the last one
                    // wins.
                    for(filterList in mFilterIdList){

                        arrayListOf.add(filterList.id)
                        if(TextUtils.equals(filterList.leftKey,"conclass") && !TextUtils.equals(filterList.id,mCurrentColumn) ){
                            intent.putExtra("subcolumn",filterList.id)
                        }
                    }
                    intent.putExtra("v7_filter_id_list",arrayListOf)

                    // The adapter's full current list is handed over under the FolderSubject key,
                    // not through the Intent.
                    val instance = WeakDataHolder.getInstance()
                    instance.saveData("FolderSubject",iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }
            })

            // Two vertical columns, no item animator and 9dp side padding. GAP_HANDLING_NONE
            // leaves span rebalancing to the invalidate call in onScrolled.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView?.itemAnimator = null
            mRecyclerView?.layoutManager = layoutManager
            mRecyclerView?.setPadding(SizeUtils.dp2px(9.0f),0, SizeUtils.dp2px(9.0f),0)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            mRecyclerView?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(mRecyclerView)


            // The empty view is inflated only here, once; later calls reconfigure the same view in
            // the branch above.
            try {
                val noDataView = View.inflate(ktContext, R.layout.status_filter_no_data_new, null)
                val textView = noDataView.findViewById<TextView>(R.id.empty_view_text)
                val viewBlock = noDataView.findViewById<TextView>(R.id.empty_bloack)
                val toFocus = noDataView.findViewById<TextView>(R.id.to_focus)
                val filter_no_data = noDataView?.findViewById<ImageView>(R.id.filter_no_data)

                iamgeListAdapter?.emptyView = noDataView
                if(TextUtils.equals(mCurrentColumn,"0")){
                    filter_no_data?.setImageResource(R.mipmap.img_follow_empty_page)
                    // One button does two jobs based on its current label: the follow label opens
                    // the tag chooser, and any other label opens login. The label is set below and
                    // in the update branch.
                    toFocus?.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val toString = toFocus.text.toString()
                            if(TextUtils.equals(toString?.trim(),"去关注")){
                                  toAllTagActivity()
                            }else{
                                CheckPowerUtils.startLoginActivity(-1,ktContext,null)
                            }
                        }
                    })
                    // The empty_bloack view is shown only for the followed-content column.
                    viewBlock?.visibility =  View.VISIBLE
                    var userInfo = AppManager.getInstance().userInfo
                    if(!userInfo.isLogin()){ //未登录
                        textView.text = "没有关注数据，登录之后可查看关注内容!"
                        toFocus?.visibility =  View.VISIBLE
                        toFocus?.text = "去登录"

                    }else{
                        textView.text = "你还没有关注任何资讯哦！"
                        toFocus?.visibility =  View.VISIBLE
                        toFocus?.text = "去关注"
                    }
                }else{
                    filter_no_data?.setImageResource(R.mipmap.img_search_empty_page)
                    textView?.text = "哎呀，没筛选出来，换个属性试试吧！"
                    toFocus?.visibility = View.GONE
                }
            }catch (e : Exception){
            }

        }
    }



    /**
     * Handled the same way as onServerError: spinners stop, page rolls back for code 200, and the
     * list is cleared for other tags.
     */
    override fun onNetError(tag: Int, desc: String?) {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
        if (tag == 200) page--
        if(tag !=200){
            setEmptyView(false)
        }
        ToastUtils.showShort("$desc")
        PrintlnUtils.pringLog("getDataFromServer-->"+TAG+"-----------------end ----onNetError --- "+tag)
    }

    /**
     * Opens the tag chooser with an empty history_tag list.
     */
    private fun toAllTagActivity() {
        val intent = Intent(ktContext, ChooesFocusTagActivity::class.java)
        intent.putExtra("history_tag", ArrayList<String>())
        startActivity(intent)
    }

    /**
     * Empty when there is no tag name; for example, a zongLanName of 关注 gives 服装-关注.
     */
    override fun setFragmentPageName(): String {

        var pageName = ""
        if(!TextUtils.isEmpty(zongLanName)){
            pageName ="服装-${zongLanName}"
        }

         return pageName
    }


    /**
     * Order matters: listType must come from setType before loadPictureData, which compares it
     * against the saved often-browse type.
     */
    override fun initData() {

        // A saved sort choice overrides the default "new".
        if(!TextUtils.isEmpty(SharedPrefsUtils.getString("hot_or_new"))){
            sortHot = SharedPrefsUtils.getString("hot_or_new")
        }

        mRecyclerView = mView?.findViewById<RecyclerView>(R.id.rc_details_data)
        mRefresh = mView?.findViewById<SmartRefreshLayout>(R.id.focus_refresh)

        listType = setType()

        //判断当前的权限显示值
        checkHasRight()

        
        // Missing arguments become "", so channel and column are never null after this.
        val channel = arguments?.getString("channel")?:""
        mCurrentChannel = channel
        val column = arguments?.getString("column")?:""
        mCurrentColumn = column
        // "all" is stripped from often_column before it is compared with the column in
        // loadPictureData.
        val oftenColumn = arguments?.getString("often_column")?:""
        val oftenType = arguments?.getString("often_type")?:""
        zongLanName = arguments?.getString("zonglan")?:""
        mSearchDesc = arguments?.getString("search_desc")?:""

        //导航刷新
        loadPictureData(mCurrentChannel?:"",mCurrentColumn?:"", oftenColumn?.replace("all",""),oftenType)

        PrintlnUtils.pringLog(TAG+" zonglan--->"+zongLanName)
    }

    /**
     * Subclasses return their own content type here. Type "3" also enables need_all_picture and
     * the follow-tag refresh.
     */
    open  fun setType(): String {
          return "3"
    }


    /**
     * Runs on the main thread and handles one MessageBean by its messageType; types that match
     * nothing are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        PrintlnUtils.pringLog(TAG+"bean.messageType  -->"+bean.messageType+"    "+bean.message+" =  "+listType+"   "+bean.column+"="+ mCurrentColumn)
        // A filter event applies only when its message equals listType and its column equals the
        // current column. Filters are cleared first; a null filter list leaves them cleared and
        // does not refresh.
        if(TextUtils.equals(bean.messageType,"v7_filter_msg_0213")  && TextUtils.equals(bean.message,listType)
        &&  TextUtils.equals(bean.column,mCurrentColumn)){ //数据来源的标记，是否是属于一个type
            mFilterIdList.clear()
            val filterList = bean.filterList
            if(filterList !=null){
                mFilterIdList.addAll(filterList)
                page = 1
                mRefresh?.autoRefresh()
                LogUtils.e("mFilterIdList--->"+mFilterIdList.size)
            }
        }else if(TextUtils.equals(bean.messageType,"v7_version_7_2_keywords01659874") && TextUtils.equals(mCurrentColumn,bean.bloggerImageId)){  //刷新标记

           // Matched when bloggerImageId equals the current column. A non-empty desc other than
           // the delete marker becomes the keyword and refreshes; for column "0" the
           // shoesClothesType must also equal listType. The delete marker clears an existing
           // keyword and refreshes, or does nothing when there is none. An empty desc is ignored.
           PrintlnUtils.pringLog(TAG+" scanModeMessage  收到了一个----"+bean)
            if(!TextUtils.isEmpty(bean.desc)){
                 if(!TextUtils.equals(bean.desc,"#delete*524")){

                     if(TextUtils.equals(bean.bloggerImageId,"0")){ //此时是啥icon都有的标识，需要判断一下
                         if(TextUtils.equals(bean.shoesClothesType,listType) ){ //图片可以刷新
                             mCurrentKeyWords = bean.desc
                             mRefresh?.autoRefresh()
                         }
                     }else{
                         mCurrentKeyWords = bean.desc
                         mRefresh?.autoRefresh()
                     }

                 }else{
                     if(TextUtils.equals(bean.desc,"#delete*524")){ //删除内容
                         if(TextUtils.isEmpty(mCurrentKeyWords)){
                             return
                         }else{
                             mCurrentKeyWords = ""
                             mRefresh?.autoRefresh()
                         }
                     }
                 }
            }

        }else if(TextUtils.equals(bean.messageType,"refresh_image_fav_status")){

            // Updates the favourite status of one item, keyed by message, to desc.
            val message = bean.message
            val desc = bean.desc
            if(!TextUtils.isEmpty(message)){
                iamgeListAdapter?.upDateItemStatus(message,desc)
            }
        }else if(TextUtils.equals(bean.messageType,"refresh_iamge_fav_status_list")){

            // Each listed id is given status "0".
            val idList = bean.idList
            if(idList != null && !idList.isEmpty()){
                for(list in idList)
                iamgeListAdapter?.upDateItemStatus(list,"0")
            }
        }else if(TextUtils.equals(bean.messageType,"refresh_subject_fav_status")){

            val message = bean.message
            val desc = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     "+message+"    "+desc)
            if(!TextUtils.isEmpty(message)){
                // Passed to an open hook, which does nothing in this class.
                refreshSubjectItemStatus(message, desc)
            }
        }else if(TextUtils.equals(bean.messageType,"refresh_video_fav_status")){

            val message = bean.message
            val desc = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     "+message+"    "+desc)
            if(!TextUtils.isEmpty(message)){
                refreshVideoItemStatus(message, desc)
            }
        }else if(TextUtils.equals(bean.messageType,"refresh_user_center_focus_tag")){ //刷新关注，如果列表是关注列表 ，且在个人中心设置了标签

              PrintlnUtils.pringLog("刷新关注了---------------"+zongLanName+"  "+mCurrentColumn)
            // The brace-less if covers the next if, so the refresh needs list type "3", column "0"
            // and the follow label all together.
            if(TextUtils.equals(listType,"3"))
            if(TextUtils.equals(mCurrentColumn,"0")&&TextUtils.equals(zongLanName,"关注")  ){ //刷新关注列表的
                mRefresh?.autoRefresh()
                PrintlnUtils.pringLog("刷新关注了--------------- 2   "+zongLanName+"  "+mCurrentColumn)
            }
         }else if(TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
             // After login the image right is recomputed, and the followed list reloads.
             refreshAdapter()
         }
    }

    /**
     * Recomputes the image right when the adapter exists, and reloads only the followed-content
     * column "0".
     */
    open fun refreshAdapter() {
        if (iamgeListAdapter != null) {

            val b = CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn)
            iamgeListAdapter?.setImageRight(b)

        }
        if (TextUtils.equals(mCurrentColumn, "0")) {  //刷新关注列表的
            mRefresh?.autoRefresh()
        }
    }

    /**
     * Hook for subject favourite updates; empty here.
     */
    open fun refreshSubjectItemStatus(s: String?, status: String?) {
    }


    /**
     * Hook for video favourite updates; empty here.
     */
    open fun refreshVideoItemStatus(s: String?, status: String?) {
    }


    /**
     * The layout must contain rc_details_data, focus_refresh and to_top_to, which are looked up by
     * id above.
     */
    override fun setLayout(): Int {
        return R.layout.v7_2_fragment_details_layout
    }


    /**
     * Gives no top offset to the item at position 0 and 12dp to every other item.
     */
    open class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if(parent.getChildLayoutPosition(view) == 0){
                outRect.top = SizeUtils.dp2px(0f)
            }else{
                outRect.top = SizeUtils.dp2px(12f)
            }
        }
    }

    /**
     * The length is the current scroll offset, or 2500 when called from a refresh or the
     * back-to-top click.
     */
    interface OnHideOrShowIndicatorListener{

        /**
         * 正数向下滚动，负数向上滚动
         */

        fun hideOrShowIndication(dy:Int,length:Int)

        /**
         * 加载常用搜索标签
         */
        fun onOftenUerLoad()
    }

    /**
     * Reads three comma-separated preferences and clears them after reading, so they are restored
     * only once. Ids become filters with "all" removed. Keys are matched to filters by index, and
     * each "conclass" filter gets its parent ids from the level list. Example: ids "12,all34",
     * keys "color,conclass", levels "7,8" give {12,color} and {34,conclass,7,8}.
     */
    protected fun initOftenUserHistoryData() {

        val brower_keyList_v7 = SharedPrefsUtils.getString("brower_keyList_v7")  //以及分类存在的条件
        val brower_idList_v7 = SharedPrefsUtils.getString("brower_idList_v7")
        val brower_level_column_v7 = SharedPrefsUtils.getString("brower_level_column_v7") //商品、搭配的二、三级别标签

        if(!TextUtils.isEmpty(brower_idList_v7) ){
            val split = brower_idList_v7?.split(",")
             if(!split.isNullOrEmpty()){
                 for(filterBean in split){

                     if(!TextUtils.isEmpty(filterBean)){
                         val filterRightCommonBean = FilterRightCommonBean()
                         filterRightCommonBean.id = filterBean.replace("all","")
                         mFilterIdList.add(filterRightCommonBean)
                     }

                 }
             }
            SharedPrefsUtils.setString("brower_idList_v7","")
        }
        if(!TextUtils.isEmpty(brower_keyList_v7) ){
             val split = brower_keyList_v7.split(",")

            if(!mFilterIdList.isNullOrEmpty()){
                // One try per index, so when there are fewer keys than filters, only the later
                // filters are left without a leftKey.
                for(filterIndex in 0 until  mFilterIdList.size){ //存在不能越界的情况

                    val filterRightCommonBean = mFilterIdList.get(filterIndex)

                    try {
                        filterRightCommonBean.leftKey = split.get(filterIndex)

                        if(TextUtils.equals(filterRightCommonBean.leftKey,"conclass") && !TextUtils.isEmpty(brower_level_column_v7)){ //分离二级

                            val brower_level = brower_level_column_v7?.split(",")
                            if(!brower_level.isNullOrEmpty() ){
                                if(brower_level.size==1){
                                    filterRightCommonBean.secondParentId = brower_level.get(0)
                                }
                                if(brower_level.size>1){
                                    filterRightCommonBean.secondParentId = brower_level.get(0)
                                    filterRightCommonBean.thirdParentID = brower_level.get(1)
                                }
                            }
                        }
                    }catch (e: Exception){
                    }
                }
            }
            // The level preference is cleared only here, inside the branch for a non-empty key
            // list.
            SharedPrefsUtils.setString("brower_keyList_v7","")
            SharedPrefsUtils.setString("brower_level_column_v7","")  //一、二级id
        }
    }

    //没有数据，或者网络加载出错，需要显示空白或者服务器错误数据了
    open fun setEmptyView(showDataView: Boolean){
           // Both branches hide filter_no_data_container. false pushes an empty list through
           // setColumnListAdater so the adapter's empty view shows, and it creates the adapter if
           // there is none yet.
           if(showDataView){
               view!!.findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility =View.GONE
               view!!.findViewById<RelativeLayout>(R.id.v7_info_data_view)?.visibility = View.VISIBLE
           }else{
               view!!.findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility =View.GONE
               setColumnListAdater(ArrayList<InfomationImageListBean.ResultBean.ListBean>(),false)
           }
    }



    /**
     * 初始化popup window
     */
    private fun initPopupWindow() {
        // Inflates the sort popup; its two items switch the sort between "hot" and "new".
        val itemView = LayoutInflater.from(this!!.ktContext).inflate(R.layout.hot_new_popup_layout, null)
        downPicture = itemView.findViewById(R.id.blogger_image_save)
        newNew = itemView.findViewById(R.id.new_new)
        hotHot = itemView.findViewById(R.id.hot_hot)
        jubao = itemView.findViewById(R.id.blogger_ju_bao)

        downPicture?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                // Nothing happens when "hot" is already active. Otherwise the choice is saved to
                // hot_or_new, which initData reads back, and autoRefresh reloads from page 1.
                if(TextUtils.equals(sortHot,"hot")){
                    return
                }
                sortHot= "hot"
                view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
                SharedPrefsUtils.setString("hot_or_new", "hot")
                view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
            }

        })

        jubao?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                    // Same as the other item, for "new".
                    if(TextUtils.equals(sortHot,"new")){
                        return
                    }
                sortHot= "new"
                view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
                view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                SharedPrefsUtils.setString("hot_or_new","new")
            }
        })

        // 80×90dp. Focusable, outside-touchable and with a background drawable, so a tap outside
        // dismisses it.
        mPopupWindow = PopupWindow(itemView, SizeUtils.dp2px(80f),  SizeUtils.dp2px(90f))
        mPopupWindow?.isFocusable = true // 使其聚集
        mPopupWindow?.isOutsideTouchable = true // 设置允许在外点击消失
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {}
    }


    /**
     * type 1 switches to "new" and any other value to "hot"; both return early when that sort is
     * already active, and otherwise save the choice and refresh.
     */
    open fun setHotOrNew(type: Int){
        PrintlnUtils.pringLog("setHotOrNew--->"+type+"  "+sortHot)
          if(type == 1 ){//更换为最新
              if(TextUtils.equals(sortHot,"new")){
                  return
              }
              sortHot ="new"
              view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
              view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
              SharedPrefsUtils.setString("hot_or_new","new")
          }else{                 //更改为最热
              if(TextUtils.equals(sortHot,"hot")){
                  return
              }
              sortHot ="hot"
              view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
              SharedPrefsUtils.setString("hot_or_new","hot")
              view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
          }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnHideOrShowIndicatorListener(ll: OnHideOrShowIndicatorListener) {
        this.scrollListenr = ll
    }

    /**
     * Clears the keyword without refreshing, so it takes effect at the next request.
     */
    fun cleanWords() {
        mCurrentKeyWords = ""
    }
}
