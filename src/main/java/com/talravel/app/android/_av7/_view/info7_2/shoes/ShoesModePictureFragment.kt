/*
 * Shows a two-column staggered list of shoe pictures that can be in one of three modes, kept in
 * mRefreshType: the ordinary filtered list, a recommended-keyword list, or an often-used
 * subscription list. The SmartRefreshLayout listener sends each refresh or load-more to the
 * presenter for the current mode. The ViewInfo contract overrides that receive the results swap
 * adapters on the shared mRecyclerView, and each one nulls the other mode's adapter and paging.
 * Filter state lives in mFilterMap and mFilterMuiltMap and is sent with every ordinary request.
 * The lifecycle order is initView (reads arguments), then initKtListener (first load), then
 * setListener, which runs 120 ms later on mHandler; EventBus messages trigger refreshes
 * afterwards.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.ShoesLlistContract
import com.talravel.app.android._av7._presenter.ShoesListPresenter
import com.talravel.app.android._av7._view.info7_2.adapter.SeachKeyWordResultAdapterShoesV73
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.adapter.SubscribeRecommendAapter
import com.talravel.app.android._av7._view.user.MyOftenScanOptionsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FocusKeyWordsBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesTimeFilterPopupWindow
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_3_frament_shoes_mode_picture_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the list contract's view side; subclasses override setType and the open hooks to
 * reuse this screen for other data types.
 */
open class ShoesModePictureFragment : BaseFragment(), ShoesLlistContract.ViewInfo {
    /**
     * 图片列表页面，Fragment
     */
    var scrollListenr: OnHideOrShowIndicatorListener? = null
    /**
     * Read from the "column_name" argument; when empty, setFragmentPageName returns an empty page
     * name.
     */
    private var mCurrentColumnName = ""//column的name
    /**
     * Stays "-1" until setPicture stores a total, and is passed as "pic_count" to every detail
     * screen.
     */
    private var picount = "-1"  //图片总数
    /**
     * Set to true by the login and focus-tag events. setRecyclerListData reads it once for column
     * "-1" and then sets it back to false.
     */
    private var needCheckFilterOption: Boolean? = false//需要检测是否显示筛选项，登录后或关注标签变化后检测

    /**
     * In setKeyWordHeader, the first subscription's ids are appended to this list. A header click
     * replaces the whole list with that item's att_ids. The list is sent with every often-mode
     * request.
     */
    private var mOfterAttids = arrayListOf<String>() //部分刷新所需参数ID
    private var mOftenUpdateNumber = ""//部分刷新所需参数count
    private var mOftenUpdateName = ""//推荐头部显示的名字
    /**
     * Sent as the last argument of loadOftenDataFromServer, so refresh and load-more in mode 3
     * keep using the last selected subscription.
     */
    private var mOftenUpdataId = ""//刷新使用的id

    //权限相关
    var mIsRightFinal = ""
    /**
     * The "-5" default marks that no permission answer has come yet; setListRightNotice overwrites
     * both fields.
     */
    var mIsTry: String? = "-5"
    var mIsPower: String? = "-5"
    /**
     * One-shot flag: LOGIN_SUCCESS sets it, and needCheckRight clears it after forwarding the next
     * permission result.
     */
    open var needCheckRight: Boolean? = false

    //常用刷新所需参数
    private var ofterBrowerType = ""
    /**
     * Passed unchanged into loadDataListFromServer for both refresh and load-more.
     */
    private var oftenBrowerCloumn = ""

    /**
     * Refresh sets it to 1 and load-more increments it before the request. It is also the test in
     * setRecyclerListData that decides whether the picture adapter is rebuilt.
     */
    var mPage = 1
    private var mPicSearchWordsAdapter: SeachKeyWordResultAdapterShoesV73? = null //推荐词列表Adapter
    private var pictureAdapter: ShoeModePictureAdapter? = null //图片列表Adapter
    private var layoutManager: StaggeredGridLayoutManager? = null //瀑布流布局

    /**
     * Timestamp of the last scroll event that was handled; onScrolled ignores events less than
     * 1000 ms after it.
     */
    private var mFirstTime: Long = 0//滚动节流用到

    /**
     * Holds the page string returned by the server, not a counter, so keyword paging follows
     * whatever page the server last reported.
     */
    private var Ofterpage = "1"     //推荐词分页
    var mOftenKeyWords: String? = ""  //推荐词缓存
    var mCurrentKeyWords: String? = ""  //用于加载图片列表的关键字
    var listType = ""
    var mCurrentColumn: String? = ""
    var mCurrentChannel: String? = ""
    private var sortHot = "new"     //排序 new/hot
    var time_between = arrayListOf<String>() // 网络请求时间筛选
    /**
     * In this class it goes back to 1 only in onDestroy. Changing it without triggering a refresh
     * leaves the list showing the old mode's data until the next pull.
     */
    open var mRefreshType = 1 //用于区分刷新的类型 mRefreshType==1普通刷新  mRefreshType==2推荐词的刷新  mRefreshType==3常用刷新
    var mCurrentDate = ""
    var popuupWindow: ShoesTimeFilterPopupWindow? = null //时间选择弹窗

    /**
     * Runs before any load; every data call goes through mPresenter and is skipped by the
     * null-safe calls once onDestroy sets it to null.
     */
    override fun initPresenter() {
        mPresenter = ShoesListPresenter(this, ktContext)
    }

    /**
     * Uses the app-wide mShoesOftenResultBean as a one-shot carrier of preselected filters. Only a
     * bean whose data_type equals setType() and whose column equals this column is applied, and it
     * is then set to null so no other fragment applies it again. Children matching the current
     * channel or column are skipped.
     */
    override fun setNomalGetList() {
        //常用筛选选项
        val oftenFilterIdList: ArrayList<OftenUseBean.ResultBean.AttrListBean> = arrayListOf()
        // All four checks must pass; otherwise oftenFilterIdList stays empty and the filter view
        // gets no preselected options.
        if (AppManager.getInstance().mShoesOftenResultBean != null && AppManager.getInstance().mShoesOftenResultBean.att_list != null
                && AppManager.getInstance().mShoesOftenResultBean.att_list.isNotEmpty()
                && TextUtils.equals(AppManager.getInstance().mShoesOftenResultBean.data_type, setType()) && TextUtils.equals(mCurrentColumn, AppManager.getInstance().mShoesOftenResultBean.column)) {
            for (attList in AppManager.getInstance().mShoesOftenResultBean.att_list) {
                oftenFilterIdList.add(attList)
            }
        }
        for (oftenFilter in oftenFilterIdList) {
            //筛选一级  是否单选
            if (oftenFilter.child != null && !oftenFilter.child.isEmpty()) {
                //是多选
                if (oftenFilter.is_multiple) {
                    val mMapFilterItem = hashMapOf<String, FilterKtBean.ResultBean.ValueBean>()
                    for (filterItem in oftenFilter.child) {
                        if (!TextUtils.equals(filterItem.tag_id, mCurrentChannel) && !TextUtils.equals(filterItem.tag_id, mCurrentColumn)) {
                            val valueBean = FilterKtBean.ResultBean.ValueBean()
                            valueBean.id = filterItem.tag_id ?: ""
                            valueBean.name = filterItem.name ?: ""
                            valueBean.parent_id = filterItem.pid ?: ""
                            mMapFilterItem[filterItem.tag_id ?: ""] = valueBean
                        }
                    }
                    if (mMapFilterItem.isNotEmpty()) {
                        // An inner map is added only when a child survives the exclusion, so
                        // mFilterMuiltMap never holds empty groups.
                        mFilterMuiltMap[oftenFilter.tag_id ?: ""] = mMapFilterItem
                    }
                } else { //单选
                    // Single-select children all write the same key (the parent tag_id), so the
                    // last child that is not excluded wins. Example: children A, B, where B equals
                    // mCurrentChannel, leaves A.
                    for (filterItem in oftenFilter.child) {
                        if (!TextUtils.equals(filterItem.tag_id, mCurrentChannel) && !TextUtils.equals(filterItem.tag_id, mCurrentColumn)) {
                            val valueBean = FilterKtBean.ResultBean.ValueBean()
                            valueBean.id = filterItem.tag_id ?: ""
                            valueBean.name = filterItem.name ?: ""
                            valueBean.parent_id = filterItem.pid ?: ""
                            mFilterMap[oftenFilter.tag_id ?: ""] = valueBean
                        }
                    }
                }
            }
        }
        //清空 OftenChooseresultBean条目
        if (AppManager.getInstance().mShoesOftenResultBean != null && TextUtils.equals(AppManager.getInstance().mShoesOftenResultBean.data_type, setType()) && TextUtils.equals(mCurrentColumn, AppManager.getInstance().mShoesOftenResultBean.column)) {
            AppManager.getInstance().mShoesOftenResultBean = null
        }
        v7_shoes_filter_view?.setType(setType())

        // Gives the filter view the same preselected list, so its UI matches the maps built above.
        v7_shoes_filter_view?.setOftenFitler(oftenFilterIdList, mCurrentChannel ?: "", mCurrentColumn ?: "")
        v7_shoes_filter_view?.let {
            it.setOnFilterBackListener(object : ShoesFilterView.OnFilterBackListener {
                override fun onFilterBack(items: FilterKtBean.ResultBean.ValueBean?, key: String) {
                    items?.let {
                        // A picked item is copied into mFilterMap only when no often filters were
                        // preset and the column is one of the two literal ids checked here. In
                        // every case the list then reloads through autoRefresh.
                        if (oftenFilterIdList.isEmpty()) {
                            if ((TextUtils.equals("2088", mCurrentColumn) &&
                                            !TextUtils.equals(setType(), "14")) ||
                                    TextUtils.equals("142840", mCurrentColumn)) {
                                val valueBean = FilterKtBean.ResultBean.ValueBean()
                                valueBean.id = items.id
                                valueBean.name = items.name
                                valueBean.parent_id = items.parent_id
                                mFilterMap[key] = valueBean
                            }
                        }
                    }
                    focus_refresh?.autoRefresh()
                }
            })
        }

        // Filter options are fetched after the listener is installed, so any callback raised by
        // the fetch already has a receiver.
        v7_shoes_filter_view?.getFilterFromServer(mCurrentChannel ?: "", setType(), mCurrentColumn
                ?: "")
        PrintlnUtils.pringLog("ShoesModePictureFragment:time4-->" + System.currentTimeMillis())
    }

    /**
     * Returns the fixed prefix joined to the column name with "-", or an empty string when no name
     * was given.
     */
    override fun setFragmentPageName(): String {
        if (!TextUtils.isEmpty(mCurrentColumnName)) {
            return "鞋包" + "-" + mCurrentColumnName
        }
        return ""
    }

    //加载推荐词列表
    override fun loadKeyWordDataFromServer(tag: Int, msg: String) {
        // Switching to mode 2 here makes later refresh and load-more calls stay in keyword mode.
        // Callers use tag 500 for a refresh, 600 for load-more and 500 from setKeyWordHeader.
        mRefreshType = 2
        mPresenter?.loadCommendKeyWordsList(mCurrentChannel, setType(),
                Ofterpage, mOftenKeyWords, tag, msg)
    }

    //推荐词列表数据
    override fun setKeyWordCommendAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean,
                                          isPower: String, page: String, keyWord: String, s2: String) {
        // The new/hot sort does not apply to keyword results, so it is hidden whenever this list
        // is shown.
        new_or_hot?.visibility = View.GONE
        // An empty keyWord keeps the cached one, so a later page request still sends the previous
        // keywords.
        if (!TextUtils.isEmpty(keyWord)) {
            mOftenKeyWords = keyWord
        }
        //常用刷新时在列表头部插入当前常用项
        if (mRefreshType == 3 && !loadMore && !TextUtils.isEmpty(mOftenUpdateName) && !TextUtils.isEmpty(mOftenUpdateNumber)) {
            val bean = InfomationImageListBean.ResultBean.ListBean()
            bean.keyword = mOftenUpdateName
            bean.count = mOftenUpdateNumber
            bean.list_type = 3
            list.add(0, bean)
        }
        Ofterpage = page
        // The adapter and its click listener are created once. Later calls either append
        // (loadMore) or replace the data with a fresh power value.
        if (mPicSearchWordsAdapter == null) {
            mPicSearchWordsAdapter = SeachKeyWordResultAdapterShoesV73(list)
            mPicSearchWordsAdapter?.setOnEnteryDetialsSubjectListener(object : SeachKeyWordResultAdapterShoesV73.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, is_power: String, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
                    // Reads the isPower captured when this adapter was created. Values other than
                    // "1" or "2" go to the permission check instead of opening the detail screen.
                    if (!TextUtils.equals(isPower, "1") && !TextUtils.equals(isPower, "2")) {
                        CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                    } else if (mRefreshType == 2) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 12)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", listType)
                        intent.putExtra("pic_count", picount)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("PAGE_FOR_RECOMMEND", Ofterpage)
                        intent.putExtra("key_words_for_recommed", mOftenKeyWords)
                        // The full list goes through WeakDataHolder under "FolderSubject" rather
                        // than in the Intent, so the detail screen must read it from there.
                        WeakDataHolder.getInstance().saveData("FolderSubject", list)
                        mContext.startActivity(intent)
                    } else {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("pic_count", picount)
                        intent.putExtra("detail_type", 13)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", listType)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("column", mCurrentColumn)
                        intent.putExtra("page", mPage)
                        intent.putExtra("v7_filter_shoes_recommend_id_data_list_attr", mOfterAttids)
                        WeakDataHolder.getInstance().saveData("FolderSubject", list)
                        mContext.startActivity(intent)
                    }
                }
            })
            mPicSearchWordsAdapter?.setIsPower(isPower)
            // Two vertical columns with gap handling off, 9 dp side padding, and
            // bindToRecyclerView so the adapter's own views attach to this RecyclerView.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView?.layoutManager = layoutManager
            mRecyclerView?.adapter = mPicSearchWordsAdapter
            mRecyclerView?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            mPicSearchWordsAdapter?.bindToRecyclerView(mRecyclerView)
        } else if (loadMore) {
            mPicSearchWordsAdapter?.addData(list)
        } else {
            mPicSearchWordsAdapter?.setIsPower(isPower)
            mPicSearchWordsAdapter?.setNewData(list)
        }
        //清空图片列表Adapter
        if (pictureAdapter != null) {
            pictureAdapter = null
            mPage = 1
        }
    }

    /**
     * @param subscribe 推荐词列表
     * @param mKeyBean 关键字 看是否隐藏
     */
    override fun setKeyWordHeader(subscribe: ArrayList<FocusKeyWordsBean.ResultBean.Subscribean>,
                                  mKeyBean: FocusKeyWordsBean.ResultBean.KeyWordsBean) {
        //判断是否显示关键字
        PrintlnUtils.pringLog("setKeyWordHeader--->00000" + "  " + mKeyBean.show_keyword + "   ")
        // A false or null show_keyword goes to often mode driven by the first subscription. Only
        // true loads the keyword list and prepends a keyword entry.
        if (mKeyBean.show_keyword != true) {
            if (!subscribe.isEmpty()) {
                PrintlnUtils.pringLog("setKeyWordHeader--->00001")
                key_words_recycler_container?.visibility = View.VISIBLE
                mRefreshType = 3
                val subscribean = subscribe[0]
                subscribean.att_ids?.let {
                    if (!it.isEmpty()) {
                        // Appends rather than replaces, so ids already in mOfterAttids stay in the
                        // request.
                        mOfterAttids.addAll(it)
                    }
                }
                mOftenUpdateNumber = subscribean.count ?: ""
                mOftenUpdateName = subscribean.name ?: ""
                mOftenUpdataId = subscribean.id ?: ""
                // The presenter is told which subscription was used before the list refreshes with
                // autoRefresh below.
                mPresenter?.updataShoesOftenWords(subscribean.id)
                initHeaderAdapter(subscribe)
                focus_refresh?.autoRefresh()
            } else {
                PrintlnUtils.pringLog("setKeyWordHeader--->2000")
                key_words_recycler_container?.visibility = View.GONE
            }
        } else {
            // Starts the keyword load and sets mode 2 before the header is built.
            loadKeyWordDataFromServer(500, "-1")
            if (!subscribe.isEmpty()) {
                key_words_recycler_container?.visibility = View.VISIBLE
                // The synthetic entry has key_type 1, which the header click listener treats as
                // "switch back to keyword mode". It is inserted into the caller's list itself.
                var subscribean = FocusKeyWordsBean.ResultBean.Subscribean()
                subscribean.name = "关键字"
                subscribean.keyWord = ""
                subscribean.key_type = 1
                subscribe.add(0, subscribean)
                initHeaderAdapter(subscribe)
            } else {
                key_words_recycler_container?.visibility = View.GONE
            }
        }

    }

    /**
     * Only stores the total; it is read when a detail screen is opened.
     */
    override fun setPicture(count: String) {
        picount = count
        PrintlnUtils.pringLog("mTotalCount----setPicture" + picount)
    }

    /**
     * 初始化推荐词的头部列表
     */
    private fun initHeaderAdapter(subscribe: ArrayList<FocusKeyWordsBean.ResultBean.Subscribean>) {
        //初始化Adapter
        val aapter = SubscribeRecommendAapter(R.layout.v7_3_subscribe_recommend_layout, subscribe)
        // The header row scrolls horizontally and is rebuilt with a new adapter on each call,
        // replacing any earlier header.
        val manager = LinearLayoutManager(ktContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        key_words_recycler?.layoutManager = manager
        key_words_recycler?.adapter = aapter
        aapter.setOnRecommendKeyWordsClickedListener(object : SubscribeRecommendAapter.OnRecommendKeyWordsClickedListener {
            override fun onRecommedKeyClicked(item: FocusKeyWordsBean.ResultBean.Subscribean?) {

                // A null item is ignored; a key_type 1 item switches to keyword mode and reloads.
                if (item == null) {
                    return
                }
                if (item.key_type == 1) {
                    //关键字 刷新推荐词
                    mRefreshType = 2
                    focus_refresh?.autoRefresh()
                    return
                }

                // Items with no att_ids and a key_type other than 1 do nothing. Otherwise the list
                // is switched to often mode with that item's ids, count, name and id, reloaded,
                // and the item is reported to the presenter.
                if (!item.att_ids.isNullOrEmpty()) {
                    mRefreshType = 3
                    mOfterAttids = item.att_ids//刷新 部分
                    mOftenUpdateNumber = item.count ?: ""
                    mOftenUpdateName = item.name ?: ""
                    mOftenUpdataId = item.id ?: ""
                    focus_refresh?.autoRefresh()
                    mPresenter?.updataShoesOftenWords(item.id)
                }
            }
        })
    }

    /**
     * Data type sent with requests and used as listType; "3" here. The special cases in
     * initKtListener ("3") and setListener ("14") depend on what a subclass returns.
     */
    open fun setType() = 3.toString()

    //图片列表数据
    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, is_try: String, json: String?) {
        PrintlnUtils.pringLog(TAG_NM + "is_poer --" + isPower)

        // An adapter is only kept when one exists and mPage is not 1. Every refresh sets mPage to
        // 1, so a refresh result always rebuilds the adapter, and load-more results are appended.
        if (pictureAdapter != null && mPage != 1) {
            if (isLoadMore) {
                pictureAdapter?.addData(list)
            } else {
                // This branch fires any pending post-login permission callback before the data is
                // replaced.
                needCheckRight(isPower, is_try)
                // The empty view was made when the adapter was built, so its texts are updated
                // here to match the current filters and login state.
                val emptyView = pictureAdapter?.emptyView
                try {
                    val mNotice = emptyView?.findViewById<TextView>(R.id.filter_no_data_notice)
                    val toFcousButton = emptyView?.findViewById<TextView>(R.id.to_focus)
                    val noDataImg = emptyView?.findViewById<ImageView>(R.id.filter_no_data)
                    // Column "-1" with no filters and no keywords is the followed-content feed, so
                    // the empty state points to follow or login. Any active filter or keyword
                    // shows the no-results empty state instead.
                    if (TextUtils.equals(mCurrentColumn, "-1")
                            && mFilterMuiltMap.isEmpty() && mFilterMap.isEmpty() && TextUtils.isEmpty(mCurrentKeyWords)) {
                        //关注的数据
                        noDataImg?.setImageResource(R.mipmap.img_follow_empty_page)
                        if (AppManager.getInstance().getUserInfo().isLogin) {
                            mNotice?.text = "你还没有关注任何资讯哦！"
                            toFcousButton?.text = "去关注"
                            toFcousButton?.visibility = View.VISIBLE
                        } else {
                            toFcousButton?.visibility = View.VISIBLE
                            mNotice?.text = "没有关注数据，登录之后可查看关注内容！"
                        }
                    } else {
                        //其他
                        noDataImg?.setImageResource(R.mipmap.img_search_empty_page)
                        mNotice?.text = "哎呀，没筛选出来，换个属性试试吧！"
                        toFcousButton?.visibility = View.GONE
                    }
                } catch (e: Exception) {

                }
                // Runs after the try block, so a failure while updating the empty view still lets
                // the new data be shown.
                pictureAdapter?.setIsPoser(isPower)
                pictureAdapter?.setNewData(list)
            }
        } else {
            //第一页或未创建Adapter时重新创建
            pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, isPower)
            // Items open the detail screen only when the row's isPower is "1" or "2"; otherwise
            // the permission check runs.
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, isPower: String) {
                    PrintlnUtils.pringLog(TAG_NM + "is_poer -01-" + isPower)
                    if (TextUtils.equals(isPower, "1") || TextUtils.equals(isPower, "2")) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 2)
                        intent.putExtra("pic_count", picount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", listType)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("column", mCurrentColumn)
                        intent.putExtra("SORI_TYPE_new_hot", sortHot)
                        intent.putExtra("page", mPage)
                        intent.putExtra("key_words", mCurrentKeyWords)
                        // Only the single-select mFilterMap is sent to the detail screen, together
                        // with the sort, keywords, page and time range, so the detail screen can
                        // repeat the same query.
                        intent.putExtra("v7_filter_id_list", mFilterMap)//筛选选项是序列化的
                        intent.putExtra("time_bettwen", time_between)//时间筛选
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                        mContext.startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                    }
                }
            })
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView?.layoutManager = layoutManager
            mRecyclerView?.adapter = pictureAdapter
            mRecyclerView?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            pictureAdapter?.bindToRecyclerView(mRecyclerView)
            try {
                // Each rebuild inflates a new empty view, so texts set on an older one are not
                // carried over.
                val emptyView = View.inflate(ktContext, R.layout.status_filter_no_data_new, null)
                pictureAdapter?.setEmptyView(emptyView)
                val mNotice = emptyView.findViewById<TextView>(R.id.filter_no_data_notice)
                val toFcousButton: TextView? = emptyView.findViewById(R.id.to_focus)
                val noDataImg: ImageView? = emptyView.findViewById(R.id.filter_no_data)
                toFcousButton?.let {
                    //点击行为
                    it.setOnClickListener {
                        // The action depends on the label set below: the logged-in label opens the
                        // tag screen and any other label opens login.
                        val mBackMsg = toFcousButton?.text.toString().trim()
                        if (TextUtils.equals(mBackMsg, "去关注")) {
                            //跳转关注
                            toAllTagActivity()
                        } else {
                            //去登陆
                            CheckPowerUtils.startLoginActivity(-1, ktContext, null)
                        }
                    }
                }

                if (TextUtils.equals(mCurrentColumn, "-1")
                        && mFilterMuiltMap.isEmpty() && mFilterMap.isEmpty() && TextUtils.isEmpty(mCurrentKeyWords)) {
                    //关注的数据
                    //显示登录注册按钮
                    if (AppManager.getInstance().getUserInfo().isLogin) {
                        noDataImg?.setImageResource(R.mipmap.img_follow_empty_page)
                        mNotice.text = "你还没有关注任何资讯哦！"
                        toFcousButton?.text = "去关注"
                        toFcousButton?.visibility = View.VISIBLE
                    } else {
                        noDataImg?.setImageResource(R.mipmap.img_follow_empty_page)
                        toFcousButton?.visibility = View.VISIBLE
                        toFcousButton?.text = "去登录"
                        mNotice.text = "没有关注数据，登录之后可查看关注内容"
                    }
                } else {
                    //其他
                    noDataImg?.setImageResource(R.mipmap.img_search_empty_page)
                    mNotice.text = "哎呀，没筛选出来，换个属性试试吧！"
                    toFcousButton?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        //清空推荐词Adapter
        if (mPicSearchWordsAdapter != null) {
            mPicSearchWordsAdapter = null
            mOftenKeyWords = ""
            Ofterpage = "1"
        }
        mIsRightFinal = isPower

        //关注合集无数据时隐藏排序
        if (TextUtils.equals(mCurrentColumn, "-1") && list.isEmpty()) {
            new_or_hot?.visibility = View.GONE
        } else {
            new_or_hot?.visibility = View.VISIBLE
        }

        // After login or a tag change on the followed feed, an empty result hides a filter view
        // that has options. A non-empty result shows it and fetches options if it has none. The
        // flag is then cleared, so this check runs once per event.
        if (needCheckFilterOption == true && TextUtils.equals(mCurrentColumn, "-1")) {
            /**
             * 判断是否隐藏
             * **/
            if (list.isEmpty()) {
                //数据为空，隐藏
                if (v7_shoes_filter_view != null && v7_shoes_filter_view.hasFilterOption) {
                    v7_shoes_filter_view?.visibility = View.GONE
                }
            } else {
                //显示
                v7_shoes_filter_view?.visibility = View.VISIBLE
                //没有Filter重新获取
                if (v7_shoes_filter_view == null || !v7_shoes_filter_view.hasFilterOption) {
                    v7_shoes_filter_view?.getFilterFromServer(mCurrentChannel
                            ?: "", setType(), mCurrentColumn ?: "")
                }
            }
            needCheckFilterOption = false
        } else {
            // Without a pending check the filter view is always made visible.
            v7_shoes_filter_view?.visibility = View.VISIBLE
        }
    }

    //登录后回调权限检测结果
    open fun needCheckRight(isPower: String, is_try: String) {
        // Fires at most once per login, because the flag is set to false right after forwarding.
        if (needCheckRight == true) {
            scrollListenr?.onRightBack(isPower, is_try)
            needCheckRight = false
        }
    }

    /**
     * Opens the tag screen with the current channel and the fixed extra value 2.
     */
    private fun toAllTagActivity() {
        var intent = Intent(ktContext, ShoesInsterestingAllTagActivity::class.java)
        intent.putExtra("channel", mCurrentChannel)
        intent.putExtra("FIRST_FOCUS_TAG_shoes_tag_biaoqian", 2)
        startActivity(intent)
    }

    /**
     * Ends both spinners regardless of which one was active, so one call covers refresh and
     * load-more.
     */
    override fun hideLoadRefresh() {
        focus_refresh?.finishRefresh()
        focus_refresh?.finishLoadMore()
    }

    /*
    * 该方法用于权限及浏览模式的判断
    * isPower  权限
    * isTry  是否为浏览模式
    * reBack  为true时回调onRightBack
    * */
    override fun setListRightNotice(isPower: String, isTry: String, reBack: Boolean) {
        // Both branches store the values; reBack only controls whether the listener hears about
        // them first.
        if (reBack) {
            scrollListenr?.onRightBack(isPower, isTry)
            mIsPower = isPower
            mIsTry = isTry
        } else {
            mIsPower = isPower
            mIsTry = isTry
        }
        PrintlnUtils.pringLog("onRightBack 03---->" + TAG_NM + "  " + isPower + "  " + isTry + "  mIsPower=" + mIsPower + "   mIsTry = " + mIsTry)
    }

    //回顶部
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // Starts a smooth scroll at once, then after 200 ms jumps exactly to item 0 with offset 0.
        // The jump is skipped if the layout manager is not staggered.
        if (mRecyclerViewListRec != null) {
            mHandler.postDelayed({
                val manager: StaggeredGridLayoutManager? = mRecyclerViewListRec.layoutManager as? StaggeredGridLayoutManager
                manager?.scrollToPositionWithOffset(0, 0)
            }, 200)
            mRecyclerViewListRec.smoothScrollToPosition(0)
        }
    }

    /**
     * Alpha 1 clears FLAG_DIM_BEHIND and any other value adds it; the attributes are written back
     * so the window applies the change.
     */
    fun setBackgroundAlpha(bgAlpha: Float) {
        val attributes = activity?.window?.attributes
        attributes?.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity?.window?.attributes = attributes
    }

    fun setOnHideOrShowIndicatorListener(ll: OnHideOrShowIndicatorListener) {
        scrollListenr = ll
    }

    override fun initView() {
        // Views are looked up through mView, so this must run after the layout is inflated.
        // Missing arguments become empty strings.
        mRecyclerView = mView?.findViewById(R.id.mRecyclerView)
        mRefresh = mView?.findViewById(R.id.refresh)
        listType = setType()
        mCurrentChannel = arguments?.getString("channel") ?: ""
        mCurrentColumn = arguments?.getString("column") ?: ""
        mCurrentColumnName = arguments?.getString("column_name") ?: ""
    }

    override fun setLayout() = R.layout.v7_3_frament_shoes_mode_picture_layout

    override fun initData() {
    }

    override fun initKtListener() {
        PrintlnUtils.pringLog("ShoesModePictureFragment:time3-->" + System.currentTimeMillis())
        PrintlnUtils.pringLog("ShoesModePictureFragmentprepareData--->initViewPager" + "  " + "3")
        // The often-recommendation request is made only for column "-2" with type "3", when the
        // user is logged in and no preselection bean is waiting. All other cases go straight to
        // the ordinary setup.
        if (TextUtils.equals(mCurrentColumn, "-2") && TextUtils.equals(setType(), 3.toString())) {
            if (AppManager.getInstance().getUserInfo().isLogin && AppManager.getInstance().mShoesOftenResultBean == null) {
                //获取常用推荐 后获取推荐并设置Adapter
                mPresenter?.getCommendKeyData(mCurrentChannel, 400, "-1")
            } else {
                setNomalGetList()
            }
        } else {
            setNomalGetList()
        }
        // The listeners are attached 120 ms later through mHandler; onDestroy removes pending
        // callbacks, so a fragment destroyed within that time never attaches them.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                setListener()
            }

        }, 120)
    }

    fun setListener() {
        // Type "14" gets no sort or time controls, and the sort button is hidden.
        if (!TextUtils.equals(listType, 14.toString())) {
            //new_or_hot选择 热和新的切换
            new_or_hot?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PrintlnUtils.pringLog("new_or_hot  ------------------------------>0")
                    // A second tap on the sort button closes an open menu instead of reopening it.
                    if (option_container_new_or_time != null && option_container_new_or_time.visibility == View.VISIBLE) {
                        PrintlnUtils.pringLog("new_or_hot  ------------------------------>1.5")
                        option_container_new_or_time?.visibility = View.GONE
                        return
                    }
                    PrintlnUtils.pringLog("new_or_hot  ------------------------------>1")
                    // The active sort is highlighted in the accent colour and the other in black.
                    // The time entry is highlighted when a time range is set.
                    if (TextUtils.equals(sortHot, "new")) {
                        new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                        hot_hot?.setTextColor(Color.parseColor("#000000"))
                    } else {
                        hot_hot?.setTextColor(Color.parseColor("#FFAD2B"))
                        new_new?.setTextColor(Color.parseColor("#000000"))
                    }
                    //有时间筛选时高亮时间
                    if (time_between.isNullOrEmpty()) {
                        time_time?.setTextColor(Color.parseColor("#000000"))
                    } else {
                        time_time?.setTextColor(Color.parseColor("#FFAD2B"))
                    }
                    option_container_new_or_time?.visibility = View.VISIBLE
                }
            })
            new_new?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping the already active sort does nothing, which avoids a needless
                        // reload.
                        if (TextUtils.equals(sortHot, "new")) {
                            return
                        }
                        option_container_new_or_time?.visibility = View.GONE
                        sortHot = "new"
                        new_or_hot_icon?.setText(R.string.v7_new)
                        focus_refresh?.autoRefresh()
                    }
                })
            }
            hot_hot?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (TextUtils.equals(sortHot, "hot")) {
                            return
                        }
                        option_container_new_or_time?.visibility = View.GONE
                        sortHot = "hot"
                        new_or_hot_icon?.setText(R.string.v7_fire)
                        focus_refresh?.autoRefresh()
                    }
                })
            }
            //时间选择筛选
            time_time?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The popup and its callback are created once and reused. Each choice first
                    // clears time_between, so the list holds either no bounds or exactly two.
                    if (popuupWindow == null) {
                        popuupWindow = ShoesTimeFilterPopupWindow(mContext, ShoesTimeFilterPopupWindow.OnTimeChooeseclicked { msg, startTime, endTime, monthList ->
                            time_between.clear()
                            when (msg) {
                                -1 -> { //不限
                                    time_time?.text = "时间"
                                }
                                1 -> { //昨天
                                    // Preset ranges take their two bounds from
                                    // DateUtils.getAfterDateByDay with the offsets shown, and set
                                    // a fixed label.
                                    time_between.add(DateUtils.getAfterDateByDay(-1))
                                    time_between.add(DateUtils.getAfterDateByDay(1))
                                    time_time?.text = "昨天"
                                }
                                7 -> { //近7天
                                    time_between.add(DateUtils.getAfterDateByDay(-7))
                                    time_between.add(DateUtils.getAfterDateByDay(1))
                                    time_time?.text = "近7天"
                                }
                                30 -> { //近30天
                                    time_between.add(DateUtils.getAfterDateByDay(-30))
                                    time_between.add(DateUtils.getAfterDateByDay(1))
                                    time_time?.text = "近30天"
                                }
                                -10 -> { //自定义时间
                                    // A custom range is used only when both ends are non-empty.
                                    // The month is the second field after splitting on "-".
                                    // Example: months 3 and 3 give a single-month label, 3 and 4
                                    // give the first label form, and 3 and 6 give the range label.
                                    // A negative difference or a parse error leaves the label
                                    // unchanged.
                                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                        time_between.add(startTime)
                                        time_between.add(endTime)
                                        try {
                                            val startMonth = startTime.split("-")[1].toInt()
                                            val endMonth = endTime.split("-")[1].toInt()
                                            val monthDif = endMonth - startMonth
                                            when {
                                                monthDif == 0 -> time_time?.text = "${startMonth}月"
                                                monthDif == 1 -> time_time?.text = "${startMonth}月-${endMonth}月"
                                                monthDif > 1 -> time_time?.text = "${startMonth}-${endMonth}月"
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }
                                }
                            }
                        })
                    }
                    //全屏模式
                    popuupWindow?.setIsFullScreenModel(true)
                    //点击  选择 时间 改变颜色
                    time_time?.setTextColor(Color.parseColor("#FF4B45"))
                    // The popup is anchored to the sort button, and the time label is tinted red
                    // while it is open.
                    popuupWindow?.show(new_or_hot, 0)
                }
            })
        } else {
            new_or_hot?.visibility = View.GONE
        }


        //编辑常用
        edit_often?.setOnClickListener(object : View.OnClickListener {
            // Opens the screen for editing often-used options; nothing is reloaded here on return.
            override fun onClick(p0: View?) {
                val intent = Intent(ktContext, MyOftenScanOptionsActivity::class.java)
                startActivity(intent)
            }

        })
        //筛选控件
        v7_shoes_filter_view?.setOnFilterLevelChooesedListener(object : ShoesFilterView.OnFilterConfirmedLisenter {
            // Any level chosen in the filter view reloads the list through autoRefresh.
            override fun onLevelChooesed(keyAndValue: String?) {
                PrintlnUtils.pringLog("onLevelChooesed---> 直接筛选  00")
                focus_refresh?.autoRefresh()
            }
        })
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any scroll closes the sort menu.
                if (option_container_new_or_time != null && option_container_new_or_time.visibility == View.VISIBLE) {
                    option_container_new_or_time?.visibility = View.GONE
                }
                // The back-to-top button appears once the scroll offset reaches one screen height.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top_to?.visibility = View.VISIBLE
                } else {
                    to_top_to?.visibility = View.GONE
                }
                // The host gets every scroll, before the throttle below.
                scrollListenr?.hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())
                //1秒内只处理一次
                val currentTime = System.currentTimeMillis()
                // Events at 0, 400 and 1100 ms are handled only at 0 and 1100, since 400 minus 0
                // is under 1000.
                if (currentTime - mFirstTime < 1000) {
                    return
                }
                mFirstTime = currentTime
                //Hide and Show
                if (dy > 0 && recyclerView.computeVerticalScrollOffset() > ScreenUtils.getScreenHeight() / 6) {
                    hideFiterData()
                } else if (dy < 0) {
                    showFilterData()
                }
                //重新分配span
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })


        to_top_to?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Besides scrolling to the top, it also brings the filter view back.
                smoothScroolTop(mRecyclerView)
                showFilterData()
            }
        })
        focus_refresh?.setEnableAutoLoadMore(true)
        focus_refresh?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    // Keyword mode pages through loadKeyWordDataFromServer using Ofterpage. The
                    // other modes increment mPage first and request that page with their own tag
                    // (304 or 200).
                    if (mRefreshType == 2) {
                        loadKeyWordDataFromServer(600, "1")
                    } else if (mRefreshType == 3) {
                        mPage++
                        mPresenter?.loadOftenDataFromServer(mCurrentChannel, mCurrentColumn, setType(),
                                mPage, mOfterAttids, 304, "-1", mOftenUpdataId)
                    } else {
                        mPage++
                        mPresenter?.loadDataListFromServer(mCurrentChannel ?: "", mCurrentColumn
                                ?: "", oftenBrowerCloumn, ofterBrowerType,
                                listType, mPage, 200, mFilterMap, mCurrentKeyWords
                                ?: "", time_between, sortHot, mFilterMuiltMap)
                    }

                }

                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    // A keyword refresh clears the cached keywords and page. The other modes reset
                    // mPage to 1 and use their refresh tag (303 or 100).
                    if (mRefreshType == 2) {
                        mOftenKeyWords = ""
                        Ofterpage = "1"
                        loadKeyWordDataFromServer(500, "1")
                    } else if (mRefreshType == 3) {
                        mPage = 1
                        mPresenter?.loadOftenDataFromServer(mCurrentChannel, mCurrentColumn, setType(),
                                mPage, mOfterAttids, 303, "-1", mOftenUpdataId)
                    } else {
                        mPage = 1
                        mPresenter?.loadDataListFromServer(mCurrentChannel ?: "", mCurrentColumn
                                ?: "", oftenBrowerCloumn, ofterBrowerType,
                                listType, mPage, 100, mFilterMap, mCurrentKeyWords
                                ?: "", time_between, sortHot, mFilterMuiltMap)
                    }

                }
            })

        }
    }

    /***********************************
     * Show、Hide 动画显示隐藏筛选控件
     * *********************************/
    private fun hideFiterData() {
        // Hiding runs only if the view has options and is not already hidden. The start height
        // depends on the view's state: the collapsed or expanded height plus 40 dp when it has
        // more than four lines, or when fewer lines have more than one chosen option; otherwise
        // the bare collapsed height.
        if (v7_shoes_filter_view != null && v7_shoes_filter_view.hasFilterOption && !v7_shoes_filter_view.isAnimationHide) {
            if (v7_shoes_filter_view.moreThanFourLineOption) {
                if (v7_shoes_filter_view.isClosed) {
                    //关闭状态
                    doAnimator(v7_shoes_filter_view, v7_shoes_filter_view.collsHighter + SizeUtils.dp2px(40.0f), 0)

                } else {
                    //展开状态
                    doAnimator(v7_shoes_filter_view, v7_shoes_filter_view.expandHighter + SizeUtils.dp2px(40.0f), 0)
                }
            } else {

                //不够4行
                if (v7_shoes_filter_view.isChooeseFilterOpetion > 1) {
                    doAnimator(v7_shoes_filter_view, v7_shoes_filter_view.collsHighter + SizeUtils.dp2px(40.0f), 0)

                } else {

                    doAnimator(v7_shoes_filter_view, v7_shoes_filter_view.collsHighter, 0)

                }
            }
            // Marks the view as hidden so the next hide call is skipped until showFilterData runs.
            v7_shoes_filter_view?.setHided(true)
        }
    }

    private fun showFilterData() {
        // Mirror of hideFiterData: it animates from 0 back to the same height the hide started
        // from, and only when the view is currently hidden.
        if (v7_shoes_filter_view != null && v7_shoes_filter_view.hasFilterOption && v7_shoes_filter_view.isAnimationHide) {
            if (v7_shoes_filter_view.moreThanFourLineOption) {
                if (v7_shoes_filter_view.isClosed) {
                    //关闭状态
                    doAnimator(v7_shoes_filter_view, 0, v7_shoes_filter_view.collsHighter + SizeUtils.dp2px(40.0f))
                } else {
                    //展开状态
                    doAnimator(v7_shoes_filter_view, 0, v7_shoes_filter_view.expandHighter + SizeUtils.dp2px(40.0f))
                }
            } else {

                //不够4行
                if (v7_shoes_filter_view.isChooeseFilterOpetion > 1) {
                    doAnimator(v7_shoes_filter_view, 0, v7_shoes_filter_view.collsHighter + SizeUtils.dp2px(40.0f))
                } else {
                    doAnimator(v7_shoes_filter_view, 0, v7_shoes_filter_view.collsHighter)
                }
            }
            v7_shoes_filter_view?.setHided(false)
        }
    }

    //高度动画
    protected open fun doAnimator(view: View, start: Int, end: Int) {

        // Animates the height from start to end over 300 ms.
        var animator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())

        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                var value: Float = animation.animatedValue as Float
                // Each frame sets the height directly and requests layout. For a ShoesFilterView,
                // isAnimationHide is set from the end value on the first frame, so the hide and
                // show guards see the new state while the animation is still running.
                view.layoutParams.height = value.toInt()
                if (view is ShoesFilterView) {
                    view.isAnimationHide = end <= 0
                }
                view.requestLayout()
            }
        })
        animator.setDuration(300).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the paging, mode and filter state and drops references. Handler callbacks are
        // removed so delayed work (setListener, the scroll-to-top jump) cannot run after
        // destruction.
        try {
            mRefreshType = 1
            popuupWindow = null
            mPage = 1
            time_between.clear()
            mFilterMap.clear()
            v7_shoes_filter_view?.removeAllViews()
            mHandler.removeCallbacksAndMessages(null)
            mRecyclerView?.clearOnChildAttachStateChangeListeners()
            pictureAdapter = null
            mPicSearchWordsAdapter = null
            mPresenter = null
            layoutManager = null
            PrintlnUtils.pringLog("ShoesModePictureFragment----->置空 onDestroy")
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true so the base class registers the fragment on EventBus and scanModeMessage
     * receives messages.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread and dispatches on messageType. Each branch uses message as an id and
     * desc as a status or a keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
            val id = bean.message
            val isFav = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     " + id + "    " + isFav)
            // Subject and video status changes go to open hooks that do nothing here; image status
            // changes update the picture adapter directly.
            if (!TextUtils.isEmpty(id)) {
                refreshSubjectItemStatus(id, isFav)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_video_fav_status")) {
            val id = bean.message
            val isFav = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     " + id + "    " + isFav)
            if (!TextUtils.isEmpty(id)) {
                refreshVideoItemStatus(id, isFav)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            //关注，不感兴趣状态改变
            val id = bean.message
            val isFav = bean.desc
            if (!TextUtils.isEmpty(id)) {
                pictureAdapter?.upDateItemStatus(id, isFav)
            }
        } else if (TextUtils.equals(bean.messageType, "v7_version_7_2__SHOES_keywords01659874")
                && TextUtils.equals(mCurrentColumn, bean.bloggerImageId)
        ) {

            // The marker string in desc means delete: keywords are cleared and the list reloads
            // only if some were set. Any other non-empty desc becomes the new keywords.
            if (!TextUtils.isEmpty(bean.desc) && !TextUtils.equals(bean.desc, "#delete*524")) {
                if (TextUtils.equals(bean.shoesClothesType, listType)) {//listType 本页面的
                    mCurrentKeyWords = bean.desc
                    // Reloads through mRefresh, the view found in initView, while other paths use
                    // focus_refresh.
                    mRefresh?.autoRefresh()
                }
            } else if (TextUtils.equals(bean.desc, "#delete*524")) {
                //删除的时候，本地有就删除
                if (TextUtils.isEmpty(mCurrentKeyWords)) return
                mCurrentKeyWords = ""
                mRefresh?.autoRefresh()
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // After login, the next list result forwards the permission state and re-checks filter
            // visibility.
            needCheckRight = true//登录成功
            needCheckFilterOption = true
            focus_refresh?.autoRefresh()
        } else if (TextUtils.equals(bean.messageType, "refresh_user_center_focus_tag_shoes_focus") && TextUtils.equals(mCurrentColumn, "-1")) {
            //关注标签变化的反馈
            mFilterMuiltMap.clear()
            mFilterMap.clear()
            needCheckFilterOption = true
            v7_shoes_filter_view?.cleanAllFitelter()
            focus_refresh?.autoRefresh()
        }
    }

    /**
     * Replaces both filter maps with the given selections, resets paging, reloads, and then shows
     * the same selections in the filter view.
     */
    fun refreshFilterOption(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>,
                            mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        mFilterMap.clear()
        mFilterMap.putAll(filterList)
        mPage = 1
        mFilterMuiltMap.clear()
        mFilterMuiltMap.putAll(mapIdList)
        focus_refresh?.autoRefresh()
        v7_shoes_filter_view?.refreshOftenChooesOption(filterList, mapIdList)
    }

    /**
     * Only updates the filter view's display of one single-select option; the maps and the list
     * are not changed here.
     */
    fun addElement(key: String, bean: FilterKtBean.ResultBean.ValueBean) {
        v7_shoes_filter_view?.refreshChooesOption(null, bean, key)
    }

    fun addElement2(key: String, beanList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        v7_shoes_filter_view?.refreshChooesOption3(key, beanList)
    }

    /**
     * Empty hook for subclasses, called from scanModeMessage with a non-empty id.
     */
    open fun refreshSubjectItemStatus(s: String?, status: String?) {

    }

    open fun refreshVideoItemStatus(s: String?, status: String?) {

    }


    /**
     * Set in initPresenter and nulled in onDestroy; every use goes through a null-safe call.
     */
    private var mPresenter: ShoesListPresenter? = null
    protected var mRecyclerView: RecyclerView? = null //主题或者图片列表
    var mRefresh: SmartRefreshLayout? = null

    /**
     * Single-select filters keyed by parent tag id; sent with every ordinary request and to the
     * detail screen.
     */
    var mFilterMap = hashMapOf<String, FilterKtBean.ResultBean.ValueBean>()
    /**
     * Multi-select filters: parent tag id maps to child tag id maps to value.
     */
    var mFilterMuiltMap = hashMapOf<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>()


    protected var cacheName = "cache_name_shoes_list_02020236549"

    /**
     * Created with no arguments, so it is bound to the looper of the thread that constructs the
     * fragment; all delayed work in this class runs there.
     */
    protected var mHandler: Handler = object : Handler() {}

    open class ItemSpace : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            /**
             * 给第一个item 正常，其他item上方具有margin
             * @param outRect 子view的偏移区域
             * @param view 子view
             */
            val position = parent.getChildLayoutPosition(view)
            // Uses the layout position, so any position other than 0 gets the 12 dp top offset.
            if (position == 0) outRect.top = SizeUtils.dp2px(0f)
            else outRect.top = SizeUtils.dp2px(12f)  //top
        }
    }

    /**
     * Callbacks to the host: scroll movement feeds hideOrShowIndication, and permission results
     * feed onRightBack.
     */
    interface OnHideOrShowIndicatorListener {
        fun onSubject2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>)
        fun onSubject2PictureList2(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>, bean: FilterKtBean.ResultBean.ValueBean, key: String)
        fun onSubject2PictureList3(mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>, beanList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>, key: String)

        fun hideOrShowIndication(dy: Int, length: Int)
        fun onRightBack(is_power: String, is_try: String)
        fun onOftenUerLoad()
    }
}
