/*
 * Shows a brand's shoe pictures in a two-column staggered grid and pages them in through
 * BrandShoesPresenter, narrowed by sort order, a time range, search keywords and ShoesFilterView
 * selections. initView reads brand, channel and column from the arguments and sets listType.
 * initKtListener then wires the sort and time menus, the filter view, the scroll behaviour and the
 * SmartRefreshLayout. Its refresh and load-more callbacks send the shared criteria fields (page,
 * mFilterMap, time_between, sortHot, mCurrentKeyWords) to loadDataListFromServer, and results come
 * back through setRecyclerListData. Criteria changes from the menus, the filter view,
 * refreshFilterOption and EventBus messages end in autoRefresh, so the list reloads from page 1.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BrandShoesContract
import com.talravel.app.android._av7._presenter.BrandShoesPresenter
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesInsterestingAllTagActivity
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesTimeFilterPopupWindow
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so subclasses can override setType, doAnimator and the refresh*ItemStatus hooks. As the
 * contract's view side, it receives list results and refresh-finish calls from the presenter.
 */
open class BrandShoesPicFragment:BaseFragment(),BrandShoesContract.ViewInfo{
    /**
     * One-based page number sent with each request: reset to 1 by refresh and by filter changes,
     * and incremented before each load-more request.
     */
    var page = 1
    var brandId: String? = null
    /**
     * Set from setType() in initView; the value "14" hides the new/hot menu in initKtListener.
     */
    var listType: String? = ""
    var mCurrentColumn: String? = ""
    protected var mCurrentChannel: String? = ""
    /**
     * Search keywords set or cleared by the EventBus keyword message; blank means no keyword
     * filter.
     */
    var mCurrentKeyWords: String? = ""
    /**
     * Either "new" or "hot". It is sent with every request, passed to the detail screen, and
     * decides which menu option is highlighted.
     */
    private var sortHot = "new"
    /**
     * Holds zero to two non-empty date strings from the time popup; empty means no time filter,
     * and emptiness decides the time label's colour.
     */
    var time_between: ArrayList<String> = arrayListOf()
    var mCurrentDate = ""
    /**
     * Single-choice filter selections keyed by category. After a reset it holds only
     * ShoesFilterView.mEmptyOption under the empty key.
     */
    var mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()
    /**
     * Multi-choice selections, replaced only by refreshFilterOption and handed to the host
     * listener; requests in this class do not send it.
     */
    var mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>> = HashMap()
    private var mPresenter: BrandShoesPresenter? = null
    private var pictureAdapter: ShoeModePictureAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var layoutManager:StaggeredGridLayoutManager?=null
    /**
     * Optional host callback for scroll offsets, filter changes and scroll-to-top; every use is
     * null-guarded.
     */
    var scrollListenr: OnHideOrShowIndicatorListener? = null
    /**
     * Built lazily on the first time tap and dropped after it reports a result, so the next tap
     * builds a fresh popup.
     */
    var popuupWindow: ShoesTimeFilterPopupWindow? = null

    override fun initPresenter() {
        // The presenter keeps this fragment as its view and calls back into setRecyclerListData
        // and hideLoadRefresh.
        mPresenter = BrandShoesPresenter(this,ktContext)
    }

    override fun initData() {

    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initView() {
        mRecyclerView = mView?.findViewById(R.id.tag_recycler_list)
        mRefresh = mView?.findViewById(R.id.focus_refresh)
        // listType has to be set here, because initKtListener compares it with "14" and the
        // requests send it.
        listType = setType()
        brandId = arguments?.getString("brand_id")
        mCurrentChannel = arguments?.getString("channel_id")
        mCurrentColumn = arguments?.getString("column")
    }

    /**
     * Refers to the same R.id.focus_refresh layout that other methods look up by id; the EventBus
     * handler triggers reloads through it.
     */
    var mRefresh: SmartRefreshLayout? = null

    /**
     * Default list type "3". It is sent to the presenter and to the filter view's option request,
     * and a subclass can override it.
     */
    open fun setType(): String {
        return 3.toString()
    }

    override fun initKtListener() {
        // List type "14" gets no sort/time menu; every other type gets the toggle panel below.
        if (!TextUtils.equals(listType, 14.toString())) {
            requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.visibility = View.VISIBLE
            // Tapping the header closes the option panel if it is open. Otherwise it repaints the
            // options before showing the panel: the active sort option and the time label get
            // #FFAD2B and the rest black. For example, with sortHot "hot" and two dates, hot and
            // time are highlighted and new is black.
            requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener {
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                    return@setOnClickListener
                }
                if (TextUtils.equals(sortHot, "new")) {
                    requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                    requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#000000"))
                } else {
                    requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#FFAD2B"))
                    requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#000000"))
                }
                if (time_between.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.time_time)?.setTextColor(Color.parseColor("#000000"))
                } else {
                    requireView().findViewById<TextView>(R.id.time_time)?.setTextColor(Color.parseColor("#FFAD2B"))
                }
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.VISIBLE
            }
            // Tapping the option that is already active does nothing. Otherwise the panel closes,
            // the sort changes and autoRefresh reloads through onRefresh at page 1.
            requireView().findViewById<TextView>(R.id.new_new)?.setOnClickListener {
                if (TextUtils.equals(sortHot, "new")) {
                    return@setOnClickListener
                }
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                sortHot = "new"
                requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
            }
            // Mirrors the "new" handler, except that the fire icon is set before the refresh
            // starts.
            requireView().findViewById<TextView>(R.id.hot_hot)?.setOnClickListener {
                if (TextUtils.equals(sortHot, "hot")) {
                    return@setOnClickListener
                }

                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                sortHot = "hot"
                requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
                requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
            }
            // Closes the sort panel, reuses or creates the popup, and registers a one-shot
            // callback that receives the chosen range.
            requireView().findViewById<TextView>(R.id.time_time)?.setOnClickListener {

                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
                context?.let { ctxt ->
                    if (popuupWindow == null) popuupWindow = ShoesTimeFilterPopupWindow(ctxt, requireView(), ShoesTimeFilterPopupWindow.TYPE_TIME_DATA)
                    popuupWindow?.setOncallBackCycle(object : ShoesTimeFilterPopupWindow.OnCycleCallBackListener {
                        override fun setTimeCycleData(type: Int, dataLeft: String?, dataRight: String?) {
                            // Each branch first empties time_between. The type -1 case with no
                            // dates, and the type -2 case, leave it empty. Otherwise only
                            // non-empty ends are kept: for example, left "a" with right "" gives
                            // ["a"].
                            if (dataLeft == null && dataRight == null && type == -1) {
                                time_between.clear()
                            } else if (dataLeft == "\"" && dataRight == null && type == -2) {
                                time_between.clear()
                            } else {
                                time_between.clear()
                                if (dataLeft != null && !TextUtils.isEmpty(dataLeft)) {
                                    time_between.add(dataLeft)
                                }
                                if (dataRight != null && !TextUtils.isEmpty(dataRight)) {
                                    time_between.add(dataRight)
                                }
                            }
                            // After any result the list reloads, the cancel/ok buttons are shown,
                            // and the callback is detached and the popup dropped.
                            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
                            requireView().findViewById<TextView>(R.id.cancel_cancel)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.ok_ok)?.visibility = View.VISIBLE
                            popuupWindow?.setOncallBackCycle(null)
                            popuupWindow = null
                        }
                    })
                }

            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.visibility = View.GONE
        }
        // Asks the filter view to fetch its options for this channel, list type, column and brand,
        // with blank strings in place of nulls.
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.needHideSaveOfterOpten = true
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.getFilterFromServerForBrand(mCurrentChannel
                ?: "", setType(), mCurrentColumn ?: "", brandId ?: "")
        // Runs on each filter choice. An empty key resets the map to only the empty option.
        // Otherwise the first entry whose category equals the key is removed, then a non-null bean
        // is stored under its own category. Example: {color→red} with key "color" and bean blue
        // gives {color→blue}. The host is then told and the list reloads.
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.onFilterLevelChooesedListener = { bean, key ->
            page = 1
            if (TextUtils.isEmpty(key)) {
                mFilterMap.clear()
                mFilterMap[""] = ShoesFilterView.mEmptyOption
            } else {
                val iterable = mFilterMap.iterator()
                while (iterable.hasNext()) {
                    val (key2, value) = iterable.next()
                    if (TextUtils.equals(value.category, key)) {
                        // The loop stops right after the removal, so the iterator is never
                        // advanced again after the map has changed.
                        mFilterMap.remove(key2)
                        break
                    }
                }
            }

            if (bean != null) {
                mFilterMap[bean.category] = bean
            }
            if (scrollListenr != null)
                scrollListenr?.onSubject2PictureList(mFilterMap, mFilterMuiltMap)
            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()

        }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Shows the back-to-top button once the scroll offset reaches one screen height,
                // and hides it below that.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }
                // Any scroll closes the sort/time option panel.
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }

                if (scrollListenr != null)
                    scrollListenr?.hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())

                // Scrolling down past half a screen collapses a filter view that has options and
                // is not yet hidden, animating its height to 0. The start height is collsHighter
                // or expandHighter (by isClosed) plus 40dp when options exceed four lines. With
                // fewer lines it is collsHighter, plus 40dp only when isChooeseFilterOpetion is
                // above 1.
                if (dy > 0 && recyclerView.computeVerticalScrollOffset() > ScreenUtils.getScreenHeight() / 2) {
                    //down
                    //判断是否有务过滤器
                    if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view) != null && requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.hasFilterOption!! && !requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isAnimationHide!!) {
                        if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.moreThanFourLineOption!!) {//如果是想过四行梢
                            if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isClosed!!) {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!! + SizeUtils.dp2px(40f), 0)
                            } else {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.expandHighter!! + SizeUtils.dp2px(40f), 0)
                            }
                        } else {//少于四行
                            if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isChooeseFilterOpetion!! > 1) {
                                //隐藏第一行排白
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!! + SizeUtils.dp2px(40f), 0)
                            } else {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!!, 0)
                            }
                        }
                        // The down branch runs only while isAnimationHide is false and the up
                        // branch only while it is true, so the view is not animated again in the
                        // same direction on each scroll event.
                        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.setHided(true)
                    }
                } else if (dy < 0) {
                    //up
                    if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view) != null && requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.hasFilterOption!! && requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isAnimationHide!!) {
                        if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.moreThanFourLineOption!!) {//如果是想过四行梢
                            if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isClosed!!) {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), 0, requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!! + SizeUtils.dp2px(40f))
                            } else {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), 0, requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.expandHighter!! + SizeUtils.dp2px(40f))
                            }
                        } else {//少于四行
                            if (requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.isChooeseFilterOpetion!! > 1) {
                                //显示第一行排白
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), 0, requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!! + SizeUtils.dp2px(40f))
                            } else {
                                doAnimator(requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view), 0, requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.collsHighter!!)
                            }
                        }
                        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.setHided(false)
                    }
                }
                // Clears cached span assignments and requests a layout, so the staggered columns
                // are rebalanced while scrolling.
                if (layoutManager!=null)layoutManager?.invalidateSpanAssignments()
            }
        })
        requireView().findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener {
            smoothScroolTop(mRecyclerView)
        }
        // Both callbacks send the same criteria. Load-more first increments page and passes 200;
        // refresh resets page to 1 and passes 100.
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                page += 1
                mPresenter?.loadDataListFromServer(mCurrentChannel ?: "", brandId, mCurrentColumn
                        ?: "", listType?:"", page,200,mFilterMap,mCurrentKeyWords?:"",time_between,sortHot)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                page = 1
                mPresenter?.loadDataListFromServer(mCurrentChannel ?: "", brandId, mCurrentColumn
                        ?: "", listType?:"", page,100,mFilterMap,mCurrentKeyWords?:"",time_between,sortHot)
            }
        })
        // Starts the first load as soon as the listeners are in place.
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
    }

    override fun setLayout(): Int = R.layout.v7_3_frament_shoes_mode_picture_layout

    /**
     * The first call builds the adapter around this list and ignores isLoadMore. Later calls
     * append when loading more; otherwise they update the power flag and replace the data.
     */
    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, isTry: String) {
        if (pictureAdapter == null) {//初始化
            pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list,isPower)
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int, is_power: String) {
                    // A power value of "1" or "2" opens the detail screen with every current
                    // criterion and the page, and stores the adapter's full data in WeakDataHolder
                    // under "FolderSubject". Other values go to CheckPowerUtils with the isPower
                    // passed to the call that created the adapter.
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {
                        val enteryDetialsItent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        enteryDetialsItent.putExtra("detail_type", 9)
                        enteryDetialsItent.putExtra("position", position)
                        enteryDetialsItent.putExtra("data_type_v7", listType.toString())
                        enteryDetialsItent.putExtra("channel", mCurrentChannel)
                        enteryDetialsItent.putExtra("brand_id_details", brandId)
                        enteryDetialsItent.putExtra("SORI_TYPE_new_hot",sortHot)
                        enteryDetialsItent.putExtra("page",page)
                        enteryDetialsItent.putExtra("key_words", mCurrentKeyWords)
                        enteryDetialsItent.putExtra("v7_filter_id_list", mFilterMap)
                        enteryDetialsItent.putExtra("time_bettwen", time_between)
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                        mContext.startActivity(enteryDetialsItent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                    }
                }
            })

            // Two vertical columns; items keep their own heights.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = pictureAdapter
            requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
             // With GAP_HANDLING_NONE the layout manager does not move items to close gaps between
             // columns.
             layoutManager?.gapStrategy=StaggeredGridLayoutManager.GAP_HANDLING_NONE
            pictureAdapter?.bindToRecyclerView(mRecyclerView)
            // A failure to inflate the empty view is swallowed, leaving the list without one.
            try {
                val emptyView = View.inflate(ktContext, R.layout.status_filter_no_data_new, null)
                pictureAdapter?.emptyView=emptyView

            } catch (e: Exception) {
            }
        } else {
            if (isLoadMore) {
                pictureAdapter?.addData(list)
            } else {
                pictureAdapter?.setIsPoser(isPower)
                pictureAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Opens the all-tag screen for the current channel with that screen's extra set to 2.
     */
    private fun toAllTagActivity() {
        val v7AllTagIntent = Intent(this.ktContext, ShoesInsterestingAllTagActivity::class.java)
        v7AllTagIntent.putExtra("channel", mCurrentChannel)
        v7AllTagIntent.putExtra("FIRST_FOCUS_TAG_shoes_tag_biaoqian", 2)
        startActivity(v7AllTagIntent)

    }

    /**
     * Ends both indicators, because the presenter's call does not say whether it answered a
     * refresh or a load-more.
     */
    override fun hideLoadRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
    }

    /**
     * Starts a smooth scroll at once. After 200 ms the list jumps to position 0 if it is still not
     * at the top, and the host is notified.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (mRecyclerViewListRec == null || mHandler == null) return
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mRecyclerViewListRec!!.computeVerticalScrollOffset() > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
                scrollListenr?.onOftenUerLoad()
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    /**
     * Handles no messages; it only runs the delayed scroll-to-top task, and onDestroy clears its
     * queue.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {}
    }

    /**
     * Sets the window alpha. Exactly 1f clears FLAG_DIM_BEHIND and any other value adds it, so
     * 0.5f gives a half-transparent, dimmed window.
     */
    fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = activity?.window?.getAttributes()
        lp?.alpha = bgAlpha
        if (bgAlpha == 1f)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity?.window?.attributes = lp
    }
    fun setOnHideOrShowIndicatorListener(ll: OnHideOrShowIndicatorListener) {
        this.scrollListenr = ll
    }
    /**
     * Host callbacks. Only hideOrShowIndication, onSubject2PictureList and onOftenUerLoad are
     * called in this class.
     */
    interface OnHideOrShowIndicatorListener {
        fun hideOrShowIndication(dy: Int, length: Int)
        fun onSubject2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>)
        fun onSubject2PictureList3(mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>,beanList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>,key: String)
        fun onSubject2PictureList2(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>, bean: FilterKtBean.ResultBean.ValueBean, key: String)
        fun onOftenUerLoad()
    }
    /**
     * Animates the view's height from start to end in 300 ms, truncating each float frame to whole
     * pixels; for example, 480→0 shrinks the view until it is gone.
     */
    protected open fun doAnimator(view: View, start: Int, end: Int) {
        val va = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        // animate the view's height between start and end
        va.addUpdateListener { animation ->
            val params = view.layoutParams
            params.height = (animation.animatedValue as Float).toInt()
            view.layoutParams = params
        }
        va.duration = 300
        va.start()
    }
    /**
     * Drops the popup, criteria, adapter, presenter and layout manager, and cancels pending
     * handler tasks so a delayed scroll does not run afterwards; any exception is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (popuupWindow != null)
                popuupWindow = null
            time_between.clear()
            mFilterMap.clear()
            view?.findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.removeAllViews()
            mHandler.removeCallbacksAndMessages(null)
            view?.findViewById<RecyclerView>(R.id.tag_recycler_list)?.clearOnChildAttachStateChangeListeners()
            if (pictureAdapter != null) pictureAdapter = null
            if (mPresenter != null) mPresenter = null
            if (layoutManager!=null)layoutManager = null
            PrintlnUtils.pringLog("ShoesModePictureFragment----->置空 onDestroy")
        } catch (e: Exception) {
        }
    }
    /**
     * Runs on the main thread. Keyword messages count only when bloggerImageId equals this
     * fragment's column.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "v7_version_7_2__SHOES_keywords01659874") && TextUtils.equals(mCurrentColumn, bean.bloggerImageId)) {
            // A non-empty desc other than the delete marker becomes the keyword, but only if
            // shoesClothesType equals listType. The delete marker clears the keyword and reloads
            // only when a keyword was set.
            if (!TextUtils.isEmpty(bean.desc) && !TextUtils.equals(bean.desc, "#delete*524")) {
                if (TextUtils.equals(bean.shoesClothesType, listType.toString()))//冗余防止接收其他栏目消息
                {
                    mCurrentKeyWords = bean.desc
                    mRefresh?.autoRefresh()

                }
            } else if (TextUtils.equals(bean.desc, "#delete*524")) {
                if (TextUtils.isEmpty(mCurrentKeyWords)) return
                mCurrentKeyWords = ""
                mRefresh?.autoRefresh()

            }
        } else if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            // For favourite updates, message carries the item position and desc the new state;
            // image updates go to the adapter and subject/video updates go to the overridable
            // hooks.
            val parentPosition = bean.message
            val isFavor = bean.desc

            if (!TextUtils.isEmpty(parentPosition)) {
                pictureAdapter?.upDateItemStatus(parentPosition, isFavor)
            }

        } else if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
            val parentPosition = bean.message
            val isFavor = bean.desc

            LogUtils.e("deleteCollItemSucceed---> 2     " + parentPosition + "    " + isFavor)

            if (!TextUtils.isEmpty(parentPosition)) {
                refreshSubjectItemStatus(parentPosition, isFavor)
            }

        }else if (TextUtils.equals(bean.messageType, "refresh_video_fav_status")) {
            val parentPosition = bean.message
            val isFavor = bean.desc

            LogUtils.e("deleteCollItemSucceed---> 2     " + parentPosition + "    " + isFavor)

            if (!TextUtils.isEmpty(parentPosition)) {
                refreshVideoItemStatus(parentPosition, isFavor)
            }

        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        }
    }
    /**
     * Does nothing by default; subclasses that list videos can override it.
     */
    open fun refreshVideoItemStatus(parentPosition: String?, isFavor: String?) {

    }

    /**
     * Does nothing by default; subclasses that list subjects can override it.
     */
    open fun refreshSubjectItemStatus(parentPosition: String?, isFavor: String?) {

    }
    /**
     * Copies both maps from the host into its own maps, resets the page, reloads, and brings the
     * filter view's chosen options into line with them.
     */
    fun refreshFilterOption(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        mFilterMap.clear()
        mFilterMap.putAll(filterList)
        page = 1
        mFilterMuiltMap.clear()
        mFilterMuiltMap.putAll(mapIdList)
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.refreshOftenChooesOption(filterList, mapIdList)
    }
    /**
     * Passes a single choice to the filter view, whose own selection callback then updates
     * mFilterMap and reloads.
     */
    fun addElement(key: String, bean: FilterKtBean.ResultBean.ValueBean) {
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.refreshChooesOption(null, bean, key)
    }
    /**
     * Hands a multi-choice map for one key to the filter view.
     */
    fun addElement2(key: String, beanList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        requireView().findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)?.refreshChooesOption3(key, beanList)
    }

    /**
     * Adds a 12dp top gap above every item except the one at layout position 0.
     */
    open class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if(parent.getChildLayoutPosition(view) == 0){
                outRect.top = SizeUtils.dp2px(0f)
            }else {
                outRect.top = SizeUtils.dp2px(12f)
            }
        }
    }
}
