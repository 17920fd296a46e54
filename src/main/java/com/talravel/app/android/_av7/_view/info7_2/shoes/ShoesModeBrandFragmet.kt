/*
 * Shows a paged four-column grid of shoe brands for one channel and column, with a filter bar
 * whose picks or popups open BrandTabShoesActivity for a single brand. initData settles
 * mChannelId, and initKtListener reads it to wire pull-to-refresh, load-more, the filter view and
 * the first InfoBrandPresenter request, so it must run after initData. The presenter answers
 * through initListDataAdapter, hideLoading and showHasNoFilter. EventBus messages for this column
 * set or clear mCurrentKeyWords, and every refresh branches on it between a plain brand list and a
 * keyword search. Scrolling shows a back-to-top button and, at most once a second, tells the host
 * listener to show or hide its tabs.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfoBrandContract
import com.talravel.app.android._av7._presenter.InfoBrandPresenter
import com.talravel.app.android._av7._view.info.BrandTabShoesActivity
import com.talravel.app.android._av7._view.info.InfoFragmentBase
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BrandListAdapter
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterPopupWindow
import com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoesModeBrandFragmet : InfoFragmentBase(), InfoBrandContract.ViewInfo {


    /**
     * Created in initPresenter; every call goes through ?., so calls made before creation do
     * nothing.
     */
    private var presenter: InfoBrandPresenter? = null

    private var mFilterView: ShoesFilterView? = null

    private var adapterBrand: BrandListAdapter? = null
    /**
     * Sent with every keyword search and cleared by the brand refresh message; nothing in this
     * class adds entries.
     */
    private var mFilterMap = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
    /**
     * Handed to the element popup on each open, so the same map instance carries over between
     * popups.
     */
    private var mFilterMuiltMap = HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>()

    override fun initPresenter() {

        presenter = InfoBrandPresenter(this, getKtContext())
    }

    /**
     * Toggled against mDataView by showDataView so that exactly one of the two is visible.
     */
    private var mEmptyView: LinearLayout? = null
    private var mDataView: RelativeLayout? = null

    override fun initView() {

        mEmptyView = mView.findViewById(R.id.ll_empty_filter)
        mDataView = mView.findViewById(R.id.rl_data_container)

        mFilterView = mView.findViewById(R.id.filter_view)

    }

    override fun initData() {
        super.initData()

        // Missing arguments give "" rather than null.
        mChannelId = arguments?.getString("channel") ?: ""
        mCurrentColumn = arguments?.getString("column") ?: ""

        // A non-empty stored value overrides the argument: argument "12" with stored "" keeps
        // "12", while stored "30" makes the channel "30".
        val mChannelIdItem = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")

        LogUtils.e("mChannelId--->$mChannelIdItem")

        if (!TextUtils.isEmpty(mChannelIdItem)) {
            mChannelId = mChannelIdItem
        }

        LogUtils.e("mChannelId--->$mChannelId")
    }

    override fun initKtListener() {
        super.initKtListener()

        // The tag row is always hidden in this screen.
        view!!.findViewById<RelativeLayout>(R.id.tag_container)?.visibility = View.GONE

        //刷新回调
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setEnableAutoLoadMore(true)
        // Both callbacks branch on mCurrentKeyWords: when it is empty they ask for the plain brand
        // list, otherwise for a keyword search with mFilterMap.
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {

                // Page goes back to 1, so the refresh asks for the first page again.
                page = 1
                if (TextUtils.isEmpty(mCurrentKeyWords)) {
                    presenter?.getCollectionBrandShoes(page, mChannelId, 100, "1")
                } else {
                    presenter?.getSearchBrandListShoes(page, mChannelId, 400, "1", mCurrentKeyWords, mFilterMap)
                }
            }

            override fun onLoadMore(refreshlayout: RefreshLayout?) {

                // Page advances before the request and is not stepped back here if the request
                // fails.
                page++
                if (TextUtils.isEmpty(mCurrentKeyWords)) {
                    presenter?.getBrandListDataShoes(page, mChannelId, 200, "1")
                } else {
                    presenter?.getSearchBrandListShoes(page, mChannelId, 500, "1", mCurrentKeyWords, mFilterMap)
                }

            }
        })

        mFilterView?.visibility = View.VISIBLE
        mFilterView?.needHideSaveOfterOpten = true
        // Filter options are requested for this channel and column with type "3", the same type
        // the popups below use.
        mFilterView?.getFilterFromServer(mChannelId, "3", mCurrentColumn)
        mFilterView?.setOnFilterLevelChooesedListener(object : ShoesFilterView.OnFilterConfirmedLisenter {
            override fun onFilterChooesed(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {

                // Each non-null entry overwrites id and name, so with several entries the one that
                // HashMap iteration visits last is used; the order of that iteration is not
                // defined.
                val mBean = V7BrandBean.ResultBean.ListBean()
                if (!filterList.isEmpty()) {
                    for ((_, value) in filterList) {
                        if (value != null) {
                            mBean.id = value.id
                            mBean.name_en = value.name
                        }
                    }
                }

                // An empty map or a null value leaves id empty, and then nothing opens.
                if (!TextUtils.isEmpty(mBean.id)) {
                    val intent = Intent(mContext, BrandTabShoesActivity::class.java)
                    intent.putExtra("item", mBean as Serializable)
                    intent.putExtra("column", mCurrentColumn)
                    intent.putExtra("channel_id", mChannelId)
                    mContext.startActivity(intent)
                }
            }

            override fun onFilterReset() {

            }

            override fun onMoreFilterOption(key: String, is_level: String, mIsPicture: Boolean?) {

                // An empty level or "-1" shows nothing, "2" opens the brand popup, "4" opens the
                // element popup, and any other value does nothing.
                if (TextUtils.isEmpty(is_level) || TextUtils.equals(is_level, "-1")) {
                    return
                }

                if (TextUtils.equals(is_level, "2")) {

                    val mMoreOptionPop = ShoesMoreBrandFilterPopupWindow(getKtContext())
                    // y is the screen height minus 500dp in pixels, so the popup's top sits 500dp
                    // above the bottom; e.g. 1920px at density 3 gives 1920 - 1500 = 420.
                    val y = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f)
                    mMoreOptionPop.showAtLocation(view!!.findViewById<LinearLayout>(R.id.root), Gravity.NO_GRAVITY, 0, y)
                    mMoreOptionPop.loadFilterData(mChannelId, mCurrentColumn, "3", key)
                    mMoreOptionPop.setOnDismissListener {

                    }
                    mMoreOptionPop.setOnOptionSelectedListener(object : ShoesMoreBrandFilterPopupWindow.OnOptionSelectedListener {
                        override fun onOptionSelected(name: String, id: String, key: String, mIsPictures: Boolean?) {

                            val mBean = V7BrandBean.ResultBean.ListBean()

                            mBean.id = id
                            mBean.name_en = name

                            if (!TextUtils.isEmpty(mBean.id)) {
                                val intent = Intent(mContext, BrandTabShoesActivity::class.java)
                                intent.putExtra("item", mBean as Serializable)
                                intent.putExtra("column", mCurrentColumn)
                                intent.putExtra("channel_id", mChannelId)
                                mContext.startActivity(intent)
                            }
                        }
                    })
                } else if (TextUtils.equals(is_level, "4")) {


                    val mMoreOptionPop = ShoesMoreElementFilterPopupWindow(getKtContext())
                    mMoreOptionPop.setOnDismissListener {

                    }

                    val y = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f)
                    mMoreOptionPop.showAtLocation(view!!.findViewById<LinearLayout>(R.id.root), Gravity.NO_GRAVITY, 0, y)
                    mMoreOptionPop.loadFilterData(mChannelId, mCurrentColumn, "3", key, mFilterMuiltMap)
                    mMoreOptionPop.setOnOptionSelectedListener(object : ShoesMoreElementFilterPopupWindow.OnOptionSelectedListener {
                        override fun onOptionSelected(optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>, leftKey: String, mIsPictures: Boolean?) {
                        }

                    })

                }

            }
        })

        // First load when the listeners are wired, using the inherited page value and the "-1"
        // flag, where pull-to-refresh passes "1".
        presenter?.getCollectionBrandShoes(page, mChannelId, 100, "-1")

        //返回顶部
        view!!.findViewById<ImageView>(R.id.to_top)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Clearing the throttle timestamp lets the first scroll event after the jump
                // update the tabs at once.
                mFirstTime = 0
                smoothScroolTop(view!!.findViewById(R.id.tag_recycler_list))
            }
        })

        view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // The button appears once the scroll offset reaches one screen height and hides
                // below that.
                hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.GONE
                }
            }
        })
    }

    protected var mFirstTime: Long = 0

    /**
     * Throttled to one pass per second: calls at 0 ms, 500 ms and 1200 ms run, return early, then
     * run. Scrolling down past half a screen while the tabs are shown hides them, and scrolling up
     * while they are hidden shows them. The timestamp updates on every pass that is not throttled,
     * even if neither branch fires.
     */
    private fun hideOrShowIndication(dy: Int, length: Int) {
        val secondTime = System.currentTimeMillis()
        if (secondTime - mFirstTime < 1000) {
            return
        }
        if (dy > 0 && length > (ScreenUtils.getScreenHeight() / 2) && templeHeight != 0) {
            doAnimator(resources.getDimension(R.dimen.x108).toInt(), 0)
        } else if (dy < 0 && templeHeight == 0) {
            doAnimator(0, resources.getDimension(R.dimen.x108).toInt())
        }
        mFirstTime = secondTime
    }

    /**
     * Starts at -1, so the hide branch can fire first, but the show branch needs a prior hide that
     * set it to 0.
     */
    private var templeHeight = -1
    /**
     * Records end as the new tab state and reports false to the host for 0 (hidden) and true
     * otherwise; start is not read.
     */
    protected fun doAnimator(start: Int, end: Int) {

        templeHeight = end
        if (end == 0) {
            enterL?.onTabChangedListener(false)
        } else {
            enterL?.onTabChangedListener(true)
        }


    }

    override fun hideLoading() {
        super.hideLoading()
        // Both are finished because this single callback serves refresh and load-more alike.
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
    }

    /**
     * The first call builds the adapter, a four-span grid and the empty view; later calls append
     * when loadMore is set and replace the list otherwise. isPower is kept in mIsRightFinal on
     * every call.
     */
    override fun initListDataAdapter(list: ArrayList<V7BrandBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String?, isTry: String?) {

        mIsRightFinal = isPower

        if (adapterBrand == null) {
            adapterBrand = BrandListAdapter(list)
            adapterBrand?.setOnBrandDetailsClickedListener(object : BrandListAdapter.OnBrandDetailsClickedListener {
                override fun onBrandDetailsClicked(item: V7BrandBean.ResultBean.ListBean?) {

                    val intent = Intent(mContext, BrandTabShoesActivity::class.java)
                    intent.putExtra("item", item as Serializable?)
                    intent.putExtra("column", mCurrentColumn)
                    intent.putExtra("channel_id", mChannelId)
                    mContext.startActivity(intent)
                }
            })

            val mLayoutManager = GridLayoutManager(activity, 4)
            val mRecylerView = view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)
            mRecylerView?.layoutManager = mLayoutManager
            mRecylerView?.adapter = adapterBrand

            adapterBrand?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))
            // Any exception from setting the empty view is swallowed, and the list still shows.
            try {
                adapterBrand?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }

        } else {
            if (loadMore) {
                // itemPosition is a column index from 0 to 3, continued from the adapter's last
                // position across pages.
                var lastPosition = 0
                if (adapterBrand != null) {
                    lastPosition = adapterBrand?.getLastPosition() ?: 0
                }

                for (i in list.indices) {

                    val descBean = list[i]

                    // Items with typeItem 1 are forced to column 3, and the next item continues
                    // from there at column 0.
                    if (descBean.typeItem == 1) {
                        descBean.itemPosition = 3
                    } else {

                        if (i > 0) { //不能超过4个
                            val lastPositionPre = list[i - 1].itemPosition
                            // E.g. with lastPosition 2 the new items get columns 3, 0, 1, so
                            // numbering wraps every four items; a page's first item continues from
                            // the adapter instead of restarting.
                            descBean.itemPosition = (lastPositionPre + 1) % 4
                        } else {// 第一个
                            descBean.itemPosition = (lastPosition + 1) % 4
                        }
                    }
                }
                // Only appended pages are numbered here; lists that set or replace the data keep
                // their itemPosition as delivered.
                adapterBrand?.addData(list)
            } else {
                adapterBrand?.setNewData(list)
            }
        }

    }

    /**
     * Spacing for the grid: full-width items (span 4) get no side inset, and the others take their
     * side insets from itemPosition. Column 0 gets 18dp left and 6dp right, columns 1 and 2 get
     * 6dp on both sides, and column 3, any other value or a null item gets 6dp left and 18dp
     * right.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val layoutManager = parent.layoutManager
            val itemPosition = parent.getChildAdapterPosition(view)
            if (layoutManager is GridLayoutManager) {
                if (layoutManager.spanSizeLookup.getSpanSize(itemPosition) == 4) {
                    // header设置 充满一列
                    outRect.left = 0
                    outRect.right = 0
                } else {

                    try {
                        // A failed cast or lookup is caught and leaves the side insets unset,
                        // while top and bottom are still applied.
                        val lastPosition = (parent.adapter as BrandListAdapter).getItem(itemPosition)?.itemPosition
                                ?: 3
                        when (lastPosition) {
                            0 -> {
                                // left
                                outRect.left = SizeUtils.dp2px(18f)
                                outRect.right = SizeUtils.dp2px(6f)
                            }
                            1 -> {
                                outRect.left = SizeUtils.dp2px(6f)
                                outRect.right = SizeUtils.dp2px(6f)
                            }
                            2 -> {
                                outRect.left = SizeUtils.dp2px(6f)
                                outRect.right = SizeUtils.dp2px(6f)

                            }
                            else -> {
                                //right
                                outRect.left = SizeUtils.dp2px(6f)
                                outRect.right = SizeUtils.dp2px(18f)
                            }
                        }
                    } catch (e: Exception) {

                    }

                }

                // 上下间距6
                outRect.top = SizeUtils.dp2px(6f)
                outRect.bottom = SizeUtils.dp2px(6f)
            }

        }
    }

    /**
     * Holds the last isPower passed to initListDataAdapter.
     */
    var mIsRightFinal: String? = ""

    fun setOnEnterDetailsListener(ll: OnEnterDetailsListener) {

        enterL = ll
    }

    /**
     * Of its methods, only onTabChangedListener is called in this class.
     */
    private var enterL: OnEnterDetailsListener? = null

    interface OnEnterDetailsListener {
        fun onEnterDetils()
        fun onDataBack()
        fun resetSearchWords()
        fun onRecommendClicked()
        fun onTabChangedListener(show: Boolean)
        fun onRightBack()
    }

    /**
     * The stored name does not take part in the refresh queries, which branch on mCurrentKeyWords.
     */
    fun setOnTagRefresh(keyWords: String) {
        mCurrentTagName = keyWords
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
    }

    /**
     * Refreshes only when a tag name was set, so repeated calls do not reload.
     */
    fun cleanKeyWords() {
        if (!TextUtils.isEmpty(mCurrentTagName)) {
            mCurrentTagName = ""
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        }
    }

    /**
     * Runs on the main thread; needRegistEventBus returning true is what subscribes this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        PrintlnUtils.pringLog("sendHotWordsMsg-->V7_VERSION_7_2_KEYWORDS_SHOES   " + mChannelId + "   " + mCurrentColumn + "  =  " + bean.bloggerImageId)

        // This message clears the filter map and refreshes no matter which column sent it.
        if (TextUtils.equals(bean.messageType, "refresh_brand_fragmnet_focus_tag")) {
            mFilterMap?.clear()
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        } else if (TextUtils.equals(bean.messageType, "v7_version_7_2__SHOES_keywords01659874")
                //匹配当前栏目
                && TextUtils.equals(mCurrentColumn, bean.bloggerImageId)) {

            // For a matching column, any non-empty desc other than the delete marker becomes the
            // search keyword and triggers a refresh. An empty desc changes nothing.
            if (!TextUtils.isEmpty(bean.desc) && !TextUtils.equals(bean.desc, "#delete*524")) {
                val mItem = bean.desc

                mCurrentKeyWords = mItem
                view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
            } else if (TextUtils.equals(bean.desc, "#delete*524")) {
                //取消就下拉界面 和下部网络
                if (TextUtils.isEmpty(mCurrentKeyWords)) {
                    // Clearing an already empty keyword returns early without refreshing.
                    return
                }
                mCurrentKeyWords = ""
                view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
            }
        }
    }

    /**
     * The flag is passed through as is: true shows the data container and false shows the empty
     * layout.
     */
    override fun showHasNoFilter(filterNoData: Boolean) {

        showDataView(filterNoData)
    }

    fun showDataView(showData: Boolean) {
        if (showData) {
            mDataView?.visibility = View.VISIBLE
            mEmptyView?.visibility = View.GONE
        } else {
            mDataView?.visibility = View.GONE
            mEmptyView?.visibility = View.VISIBLE
        }
    }

    fun getSearchKeyWords(): String {
        // Gives "" when no keyword is set, so callers never get null.
        return mCurrentKeyWords ?: ""
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Fixed page label for this fragment.
     */
    override fun setFragmentPageName(): String {
        return "品牌库-鞋包"
    }
}
