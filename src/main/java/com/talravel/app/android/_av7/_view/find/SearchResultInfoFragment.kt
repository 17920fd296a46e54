/*
 * Shows one tab of search results in a two-column staggered grid and pages through them with
 * FindInfoSearchResultPresenter. Every load except the post-login one goes through lazyLoad. It
 * calls the presenter only when three flags hold: the view has been built (initKtView), the tab is
 * visible (setUserVisibleHint), and mIsFirstLoad is set. Refresh, load-more and updateSearchResult
 * set mIsFirstLoad again. The presenter answers through the contract: setParamsData keeps the
 * server's paging flags, setAdapter fills the SearchAdapter list, and setNewInfomationAdapter
 * attaches InfomationImageStyleAdapterV7 with its own spacing. Item clicks pass the query, channel
 * and position to a detail activity as Intent extras, and pass the list through WeakDataHolder.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android._av7._presenter.FindInfoSearchResultPresenter
import com.talravel.app.android._av7._view.info7_2.SinglePictureDetailsActivity
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._contract.SearchResultContract
import com.talravel.app.android._view.information.detail.PicDetailActivity
import com.talravel.app.android.adapter.SearchAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchBean
import com.talravel.app.android.entity.SearchMultipleBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_result.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索结果:看点
 */
class SearchResultInfoFragment : BaseFragment() , OnRefreshLoadMoreListener, SearchResultContract.View, View.OnClickListener {

    override fun setLayout(): Int {
        return R.layout.activity_search_result
    }

    /**
     * Created in initPresenter; loadData dereferences it, so a load before initPresenter would
     * throw for an uninitialized lateinit.
     */
    private lateinit var  mPresenter: FindInfoSearchResultPresenter

    override fun initPresenter() {
        mPresenter  = FindInfoSearchResultPresenter(activity,this)
    }

    /**
     * Passed to the presenter on every load. updateSearchResult sets it true and onRefresh and
     * onLoadMore set it false; later loads keep the last value.
     */
    private var isNeedDiolag = true//true为见刷新

    /**
     * Only stores the query, channel and type; nothing loads here, and the values take effect on
     * the next loadData.
     */
    fun initSearchResult(keyWords: String, channelId: String,isFromClothes:Boolean ){
        this.searchKey = keyWords
        this.channelId = channelId
        this.isFromClothes = isFromClothes

        System.out.println("my_跳转_test:isFromClothes = ${isFromClothes};channelId = ${channelId}")
    }

    //更新搜索结果
    fun updateSearchResult( isFromClothes:Boolean, channelId: String){
        // Resets to page 1 and sets mIsFirstLoad again. searchKey is left as it was, so only the
        // channel and type change.
        isNeedDiolag = true
        dataList.clear()

        // The list is cleared and refilled with eight SearchMultipleBean(3) items; setAdapter
        // later replaces dataList with the presenter's list.
        for (i in 1..8) {
            val bean = SearchMultipleBean(3)
            dataList.add(bean)
        }
        adapter?.setNewData(dataList)

        this.channelId = channelId
        this.isFromClothes = isFromClothes
        page = 1
        this.mIsFirstLoad = true

        // Skipped while adapter is null; setOldAdapter then reads the updated channelId field when
        // it builds the adapter.
        adapter?.updateChannelId(this.channelId,isFromClothes)

        // If the tab is hidden, lazyLoad does nothing here, and the load waits for
        // setUserVisibleHint(true). That call requests with tag 100 instead of 200.
        lazyLoad(200,true)

        System.out.println("my_切换_test:isFromClothes = ${isFromClothes};channelId = ${channelId}")
    }

    override fun initKtView() {
        System.out.println("my_test:initKtView-info")

        titlebar.visibility = View.GONE
        refresh.setOnRefreshLoadMoreListener(this)

        show_status.setOnClickListener(this)//跳转登录或者开通会员,onClick接口

        initAdapterStatus()

        // mIsPrepare becomes true only after the listeners and adapter are in place, so no
        // lazyLoad reaches the presenter before the views are wired.
        mIsPrepare = true
        lazyLoad(100,true)
    }

    override fun onClick(view: View?) {
        // The trimmed button label itself is the argument to CheckPowerUtils.checkEnterRight.
        val status = show_status.text.toString()
        toBuyOrLogin(status.trim())
    }

    private fun toBuyOrLogin(trim: String) {
        CheckPowerUtils.checkEnterRight(trim, ktContext)
    }

    private var decoration :ItemSpace? = null

    private fun initAdapterStatus() {
        checkLogin()

        recyclerView.setHasFixedSize(true) //让RecyclerView避免重新计算大小
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)

        // One ItemSpace instance is kept in a field so setNewInfomationAdapter can remove it and
        // setAdapter can add the same one back.
        decoration = ItemSpace()
        recyclerView.addItemDecoration(decoration ?: ItemSpace())

        for (i in 1..8) {
            val bean = SearchMultipleBean(3)
            dataList.add(bean)
        }

        setOldAdapter()
    }

    private var dataList: ArrayList<SearchMultipleBean> = ArrayList()

    /**
     * Builds a SearchAdapter over the current dataList, channelId, isFromClothes and mCount. It
     * runs from initAdapterStatus and again from setAdapter after resetOldAdapter cleared the
     * field.
     */
    private fun setOldAdapter() {
        adapter = SearchAdapter(dataList, channelId, "", null, isFromClothes,mCount)

        val headview = View.inflate(mContext,R.layout.v7_empty_view,null)
        adapter?.setEmptyView(headview)

        recyclerView.setHasFixedSize(true) //让RecyclerView避免重新计算大小
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
        recyclerView.adapter = adapter

        // The handler reads the fragment's fields at click time, so later changes to channelId,
        // isFromClothes, searchKey or mCount reach the Intent.
        adapter?.setEntryLisener(object : SearchAdapter.OnEntryDetailerListener {
            override fun onEntryDetailsClicked(searchMultipleBean: SearchMultipleBean, id: Int, is_power: Int) {
                val intent = Intent(mContext,
                        PicDetailActivity::class.java)
                intent.putExtra("detail_type", 2)
                if (isFromClothes) {
                    intent.putExtra("is_from_clothes", true)
                } else {
                    intent.putExtra("is_from_clothes", false)
                }

                intent.putExtra("channel", channelId)
                // A non-empty mColumn takes priority; otherwise the clicked item's own column is
                // sent.
                if (!TextUtils.isEmpty(mColumn)) {
                    intent.putExtra("column", mColumn)
                } else {
                    intent.putExtra("column", searchMultipleBean.getPicturesBean().getColumn())
                }
                intent.putExtra("is_try", searchMultipleBean.getPicturesBean().getIs_try().toInt())
                intent.putExtra("is_power", is_power)// 1 有权限 0 无权限
                intent.putExtra("is_have_theme", true)// 是否有主题
                // "key" carries mFileData for an image search and searchKey for a text search;
                // key_type is true for image and false for text.
                if (mIsFromSearchImage) {
                    intent.putExtra("key", this@SearchResultInfoFragment.mFileData)
                    intent.putExtra("key_type", true)
                } else {
                    intent.putExtra("key", this@SearchResultInfoFragment.searchKey)
                    intent.putExtra("key_type", false)
                }
                intent.putExtra("pic_count", "" + mCount)

                // Only the index travels in the Intent; the adapter's mPicturesList is stored
                // under "SearchList" in WeakDataHolder before the activity starts.
                intent.putExtra("position", id)
                WeakDataHolder.getInstance().saveData("SearchList", adapter?.mPicturesList)

                mContext.startActivity(intent)
            }
        })
    }


    /**
     * Advances the page before loading, for example from 3 to 4, and requests with isUpdate false
     * and tag 300.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isNeedDiolag = false
        isRefresh = false
        page += 1
        mIsFirstLoad = true
        lazyLoad(300,false)
    }

    /**
     * Pull-to-refresh restarts from page 1 with isUpdate true and tag 200.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        isNeedDiolag = false
        isRefresh = true
        page = 1
        mIsFirstLoad = true
        lazyLoad(200,true)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible triggers at most one load, because lazyLoad clears mIsFirstLoad, so
        // returning to an already loaded tab does not reload.
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad(100,true)
            System.out.println("my_test:setUserVisibleHint-true-info")
        } else {
            mIsVisible = false
            System.out.println("my_test:setUserVisibleHint-false-info")
        }
    }

    private var channelId = "20850" //默认二级频道id  20850,参数这样就填
    private var isRefresh = true //是否为下拉刷新  true  false
    private var mColumn = ""
    private var mCount = ""
    private var searchKey = ""//有文字必传 图片不用
    private var mFileData = "" //有图片必传 文字不用
    private var mIsFromSearchImage = false //默认值 false传文字,true传图片
    private var mIsDataOver = ""//默认值 : 空   1: 有结束标记  默认可不传
    private var mDataLinkNum = ""//默认值: 空   1: 查询出来的结果内容一致,跳转下一个频道  默认可不传
    private var mRemove = ""//默认值: 空  1: 不需要去重  默认可不传
    private var mIsPageReset = ""//默认值: 空   1: 查询为最新的内容,之前的历史记录. 默认可不传

    private var isFromClothes = true //是否是看布,这样传
    override fun setParamsData(searchBean: SearchBean?) {
        // A null bean or result keeps the previous flags.
        if (searchBean == null) return
        if (searchBean.result == null) return

        // mIsDataOver, mDataLinkNum and mRemove are sent back on the next loadData; mIsPageReset
        // is only checked here.
        mIsDataOver = searchBean.result.is_data_over
        mDataLinkNum = searchBean.result.data_link_num
        mRemove = searchBean.result.remove
        mIsPageReset = searchBean.result.is_page_reset

        // For example, if page was 5 it becomes 1, so the next onLoadMore asks for page 2.
        if (mIsPageReset == "1") {
            page = 1
        }
    }

    private var mIsFirstLoad = true//是否首次加载数据
    private var mIsVisible: Boolean = false //页面对用户是否可见
    private var mIsPrepare: Boolean = false //控件是否初始化完成
    private var page = 1//页数 也作为数据偏移量

    private var adapter: SearchAdapter?=null

    /**
     * Clears mIsFirstLoad after one request, so repeated triggers send nothing more until a caller
     * sets the flag again. A trigger that fails the check is dropped, not queued.
     */
    private fun lazyLoad(reqTag: Int, isUpdate: Boolean) {
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData(reqTag, isUpdate)
            mIsFirstLoad = false
        }else{
            return
        }
    }

    private fun loadData(reqTag: Int, isUpdate: Boolean) {
        System.out.println("my_test:loadData-info")
        // page and the other fields are read at call time, so callers set them first; the fourth
        // argument is always "1".
        mPresenter.loadData(page, isNeedDiolag, reqTag, "1",
                isUpdate, channelId, mColumn, searchKey, mFileData,
                mIsDataOver, mDataLinkNum, mRemove, isFromClothes, mIsFromSearchImage)
    }


    /**
     * Runs on the main thread because it touches views. Only "LOGIN_SUCCESS" is handled: it calls
     * loadData directly, bypassing lazyLoad, so page 1 loads even while the tab is hidden, and
     * mIsFirstLoad is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: MessageBean) {
        LogUtils.e("evenbus:" + bean.messageType)
        when (bean.messageType) {
            "LOGIN_SUCCESS" -> {
                checkLogin()
                page = 1
                loadData(200, true)
            }
        }
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    private fun checkLogin() {
        val user = AppManager.getInstance().userInfo
        // notice_container is shown only to logged-out users; this runs at setup and again after a
        // login event.
        if (user.isLogin) {
            notice_container.visibility = View.GONE
        } else {
            notice_container.visibility = View.VISIBLE
        }
    }

    override fun finishRefresh() {
        // Stops both indicators regardless of which one started the request.
        refresh?.finishRefresh()
        refresh?.finishLoadMore()
    }

    override fun setAdapter(beanList: ArrayList<SearchMultipleBean>?, listBean: ArrayList<SearchBean.ResultBean.PicturesBean>?,
                            isLoadMore: Boolean, count: String?, is_power:String) {
        System.out.println("my_test -> search1:${beanList?.size}")

        // The decoration is added back only when the view has none, since setNewInfomationAdapter
        // removes it. Adding it again while present would stack a second set of offsets.
        val countSum = (recyclerView?.getItemDecorationCount())?:0
        try {
            if (countSum == 0) {
                if (decoration != null){
                    recyclerView?.addItemDecoration(decoration!!)
                    recyclerView?.setPadding(  SizeUtils.dp2px(5f),  SizeUtils.dp2px(5f),  SizeUtils.dp2px(5f),  SizeUtils.dp2px(5f))
                }
            }
        }catch (e:Exception){

        }

        // Only "1" enables pull-to-refresh and load-more; any other value, including empty,
        // disables both. For example, "0" leaves the list at its current page.
        if (!TextUtils.isEmpty(is_power)){
            if (is_power.equals("1")){//不过期
                refresh.setEnableLoadMore(true)
                refresh.setEnableRefresh(true)
            }else{
                refresh.setEnableLoadMore(false)
                refresh.setEnableRefresh(false)
            }
        }else{
            refresh.setEnableLoadMore(false)
            refresh.setEnableRefresh(false)
        }

        mCount = count ?: ""

        // The list is taken as a reference, not copied; a null beanList keeps the previous list.
        if (beanList != null){
            dataList = beanList
            System.out.println("my_test -> search2:${beanList?.size}-----${dataList?.size}")
        }
        // The branch taken depends on whether resetOldAdapter cleared the adapter. If it did, a
        // new one is built over the new dataList. Otherwise the existing one gets the new data,
        // and listBean is assigned to mPicturesList as passed, even when null.
        if (adapter == null) {
            setOldAdapter()
        } else {
            adapter?.setNewData(dataList)

            adapter?.mPicturesList = (listBean)
        }
    }

    private class ItemSpace : RecyclerView.ItemDecoration() {

        /**
         * Positions 0 and 1 are the first row of the two-column grid and get 18dp on top; later
         * cells get 9dp. Every cell gets 9dp left and right, so neighbouring cells sit 18dp apart.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemNum: Int
            itemNum = parent.getChildLayoutPosition(view)
            if (itemNum == 0 || itemNum == 1) { //如果是第一行
                outRect.top = SizeUtils.dp2px(18f)
            } else {
                outRect.top = SizeUtils.dp2px(9f)
            }
            outRect.right = SizeUtils.dp2px(9f)
            outRect.bottom = SizeUtils.dp2px(9f)//底部间隔
            outRect.left = SizeUtils.dp2px(9f)//左间隔
        }

    }

    //info-7.2
    var layoutManager :StaggeredGridLayoutManager? =null
    /**
     * Null before the first setNewInfomationAdapter call and after resetNewAdapter. Either way the
     * next call rebuilds the layout manager, click listener and binding.
     */
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    override fun setNewInfomationAdapter(listBeans:ArrayList<InfomationImageListBean.ResultBean.ListBean>,  isLoadMore: Boolean) {
        var channel = ""
        // "2084" maps to "20840", "2085" to "20850", and anything else to "20860". For example,
        // the default "20850" is not "2085", so it gives "20860".
        channel = when {
            TextUtils.equals(channelId, "2084") -> {
                "20840"
            }
            TextUtils.equals(channelId, "2085") -> {
                "20850"
            }
            else -> {
                "20860"
            }
        }

        // Unlike setAdapter, both gestures are enabled here whatever the access state.
        refresh.setEnableLoadMore(true)
        refresh.setEnableRefresh(true)

        val countRecycler = recyclerView?.itemDecorationCount ?: 0
        if (countRecycler > 0) {
            try {
                if (decoration != null) recyclerView?.removeItemDecoration(decoration!!)
            }catch (e:Exception){

            }
        }
        // Runs on every call. On the first call, the padding set further down replaces it with 9dp
        // left and right and 0 top. Later calls leave 0 left and right and 9dp top.
        recyclerView?.setPadding(SizeUtils.dp2px(0f), SizeUtils.dp2px(9f), SizeUtils.dp2px(0f), SizeUtils.dp2px(0f))

        if (iamgeListAdapter != null){
            // Access for the image adapter is re-evaluated on each batch; isLoadMore appends,
            // otherwise the data is replaced.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(channel,"0"))

            if (isLoadMore) {
                iamgeListAdapter?.addData(listBeans)
            }else {
                iamgeListAdapter?.setNewData(listBeans)
            }

        }else{
            iamgeListAdapter = InfomationImageStyleAdapterV7(listBeans)
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(channel,"0"))

            // The channel is mapped again from channelId at click time, so a channel switched
            // through updateSearchResult is used.
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener { position ->
                var channel = ""
                channel = when {
                    TextUtils.equals(channelId, "2084") -> {
                        "20840"
                    }
                    TextUtils.equals(channelId, "2085") -> {
                        "20850"
                    }
                    else -> {
                        "20860"
                    }
                }
                if (iamgeListAdapter == null) return@setOnEnteryDetialsSubjectListener

                // A non-empty message means the click is refused: the toast is shown and no
                // activity starts.
                val message = CheckPowerUtils.check72RightNow(ktContext, channel, "0")
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message)
                    return@setOnEnteryDetialsSubjectListener
                }

                val intent = Intent(mContext,
                        SinglePictureDetailsActivity::class.java)
                intent.putExtra("detail_type", 2)
                intent.putExtra("position",position)
                intent.putExtra("data_type_v7", "3")
                intent.putExtra("channel", channel)
                intent.putExtra("column", "0")
                intent.putExtra("SORI_TYPE_new_hot", "")
                // The current page and searchKey go with the Intent; the adapter's data goes
                // through WeakDataHolder under "FolderSubject".
                intent.putExtra("page",page)
                intent.putExtra("key_words",searchKey)
                WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                mContext.startActivity(intent)
            }

            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView?.itemAnimator = null
            recyclerView?.layoutManager = layoutManager
            recyclerView?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)

            // With GAP_HANDLING_NONE the layout manager does not rearrange items to close gaps
            // between the two columns.
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

            recyclerView?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(recyclerView)

            try {
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e:Exception){

            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is recreated, a load again needs initKtView and a fresh
        // setUserVisibleHint(true).
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    fun resetNewAdapter() {
        // Only the reference is dropped; recyclerView keeps showing the old adapter until the next
        // setNewInfomationAdapter attaches a new one.
        if (iamgeListAdapter != null) {
            iamgeListAdapter = null
        }
    }

    fun resetOldAdapter() {
        // Only the reference is dropped; the next setAdapter call rebuilds the adapter through
        // setOldAdapter.
        if (adapter != null) {
            adapter = null
        }
    }
}
