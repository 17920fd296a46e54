/*
 * Shows a paged vertical list of video items with a horizontal tag bar above it, and does all its
 * loading through InfomationFragmentV7Presenter, which answers through setVideoList,
 * setTagAdapter, setFilterNoData and hideRefesh. Refresh, load-more, tag clicks and EventBus
 * messages each change the shared query state (page, channel, keyword, column, filter ids, sort)
 * and then call getVideoList, so that state must be set before the call. The video adapter and the
 * tag adapter are built on the first answer and only updated after that. Scrolling collapses or
 * expands the tag bar with a height animation tracked in templeHeight. Item clicks pass a chain of
 * rights checks before the detail screen opens.
 */
package com.talravel.app.android._av7._view.info

import android.animation.ValueAnimator
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfomationV7Contract
import com.talravel.app.android._av7._presenter.InfomationFragmentV7Presenter
import com.talravel.app.android._av7.adapter.InfomationTagAdapter
import com.talravel.app.android._av7.adapter.InfomationVideoStyleAdapterV7
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoVideoFragment : InfoFragmentBase(), InfomationV7Contract.ViewInfo {

    /**
     * Created in initPresenter; every loader call uses ?. so nothing is requested before that.
     */
    private var mPresenter: InfomationFragmentV7Presenter? = null
    private var adapterIsInit: Boolean = false
    private var videoStyleAdapter: InfomationVideoStyleAdapterV7? = null
    private var isFilter: Boolean = false
    /**
     * Filled with placeholder tags by getTagFromSerVer before the server has answered.
     */
    var mTagList = ArrayList<FilterTagBean.ResultBean>()
    var mImageList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    private var mDataView: RelativeLayout? = null
    private var mEmptyView: LinearLayout? = null
    /**
     * Sent with every presenter request and compared as text with filter messages, so with 14 only
     * messages whose message is "14" apply to this fragment.
     */
    protected var listType = 14
    private var tagContainer: RelativeLayout? = null
    // Current target height of the tag bar; 0 means it is hidden
    private var templeHeight = -1
    /**
     * Time in ms of the last handled scroll event; setting it to 0 lets the next event pass the
     * 100 ms throttle.
     */
    protected var mFirstTime: Long = 0
    private var enterL: OnEnterDetailsListener? = null

    override fun initPresenter() {
        mPresenter = InfomationFragmentV7Presenter(ktContext, this)
    }

    override fun initView() {
        mEmptyView = mView.findViewById(R.id.networkErrorBg)
        mDataView = mView.findViewById(R.id.refersh_container)
        tagContainer = mView.findViewById(R.id.tag_container)
    }

    override fun initData() {
        // A non-empty saved channel replaces the inherited mChannelId before rights and history
        // load, so every later request uses it.
        val newChannel = SharedPrefsUtils.getString("new_v7_his_channal")
        if (!TextUtils.isEmpty(newChannel))
            mChannelId = newChannel
        checkHasRight()
        initOftenUserHistoryData()
    }

    override fun initKtView() {
        super.initKtView()
        getTagFromSerVer()
    }

    override fun initKtListener() {
        // Load-more raises page before the request so the presenter gets the next page number;
        // refresh resets page to 1.
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page += 1
                getVideoList(mCurrentTagName, 402, "1", mCurrentColumn)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // Tags are requested again on refresh only while isTagLoad is false, that is,
                // until a tag result with isTagLoads true has arrived.
                if (!isTagLoad) {
                    mPresenter?.loadImageTag(100, "1", listType, mChannelId)
                }
                getVideoList(mCurrentTagName, 302, "1", mCurrentColumn)
                enterL?.onTabChangedListener(true)
                // A dy of -1 with offset 0 expands the tag bar when it is collapsed (templeHeight
                // 0), unless another scroll was handled in the last 100 ms.
                hideOrShowIndication(-1, 0)
            }
        })

        // Switches sortHot between "hot" and "new", updates the icon text and refreshes so the
        // list is requested again with the new sort.
        view!!.findViewById<FontIconView>(R.id.sort_hot)?.setOnClickListener {
            if (TextUtils.equals(sortHot, "hot")) {
                sortHot = "new"
                view!!.findViewById<FontIconView>(R.id.sort_hot)?.text = resources.getString(R.string.v7_new)
            } else {
                sortHot = "hot"
                view!!.findViewById<FontIconView>(R.id.sort_hot)?.text = resources.getString(R.string.v7_fire)
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        }
        view!!.findViewById<FontIconView>(R.id.sort_hot)?.visibility = View.GONE

        view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: on a 1920 px screen, scrolling down with dy 12 at offset 1000 passes
                // 960 and collapses the bar; the to-top button shows once the offset reaches 1920.
                hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.GONE
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.to_top)?.setOnClickListener {
            // Clears the throttle so the scroll events made by the smooth scroll are not dropped.
            mFirstTime = 0
            smoothScroolTop(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))
        }
    }

    /**
     * Throttles to one handled event per 100 ms, then picks collapse or expand from the scroll
     * direction, the scroll offset and templeHeight.
     */
    private fun hideOrShowIndication(dy: Int, length: Int) {
        val iscurrentTime = System.currentTimeMillis()
        // Ignore scroll events that arrive within 100 ms of the last handled one
        if (iscurrentTime - mFirstTime < 100) return
        // Collapses only on a downward scroll past half the screen height while the bar is not
        // already at 0.
        if (dy > 0 && length > ScreenUtils.getScreenHeight() / 2 && templeHeight != 0) {
            doAnimator(tagContainer, resources.getDimension(R.dimen.x108).toInt(), 0)
        } else if (dy < 0 && templeHeight == 0) {
            doAnimator(tagContainer, 0, resources.getDimension(R.dimen.x108).toInt())
        }
        // Recorded even when no branch animates, so every handled event opens a new 100 ms window.
        mFirstTime = iscurrentTime
    }

    fun getTagFromSerVer() {
        // Placeholders come first so both lists have content while the tag request and the first
        // list request are in flight.
        mPresenter?.initPlaceHolderTag(mTagList)
        mPresenter?.initPlaceHolderImage(mImageList, listType)
        mPresenter?.loadImageTag(100, "1", listType, mChannelId)
        getVideoList(mCurrentTagName, 302, "1", mCurrentColumn)
    }

    /**
     * Both indicators are ended because this same callback serves refresh and load-more.
     */
    override fun hideRefesh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
    }

    override fun getVideoList(name: String, tag: Int, msg: String, columnId: String) {
        // page is sent as text; tag and msg go through unchanged, and callers in this class use
        // 302 for refresh, 402 for load-more and 500 after a filter message.
        mPresenter?.laodListData(tag, msg, "$page", listType, name, mChannelId, mFilterIdList, sortHot, columnId)
    }

    override fun setVideoList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        // The listener is told first, on load-more answers as well.
        enterL?.onDataBack()
        showDataView(true)
        // The first result builds the adapter and attaches it with a vertical layout manager;
        // later results only update it.
        if (videoStyleAdapter == null) {
            val layoutmanager = LinearLayoutManager(ktContext)
            videoStyleAdapter = InfomationVideoStyleAdapterV7(list)
            // setRight runs before setImageRight so the adapter gets the current rights flags.
            setRight()
            // The key joins channel, class name and listType, e.g. channel "5" gives
            // "5InfoVideoFragment14".
            videoStyleAdapter?.setTitleKey(mChannelId + "InfoVideoFragment" + listType)
            videoStyleAdapter?.setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            videoStyleAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationVideoStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    enterL?.onEnterDetils()
                    if (TextUtils.isEmpty("IS_V7_HAS_BUY_VIP_VIP_7.0")
                            && TextUtils.isEmpty("is_v7_devices_has_right")
                            && TextUtils.isEmpty("v7_channel_and_column_righ_json_string")) {
                        getUserRightV7()
                    }

                    // The checks run in this order and stop at the first failure: VIP, device,
                    // channel, column; the device check passes "-2" to CheckPowerUtils, the others
                    // pass "-1", and each shows a toast.
                    if (!isBuyVip) {
                        CheckPowerUtils.checkEnterRight("-1", ktContext)
                        ToastUtils.showShort("对不起,您当前还没有购买会员!")
                        return
                    }

                    if (!devicedRight) {
                        CheckPowerUtils.checkEnterRight("-2", ktContext)
                        ToastUtils.showShort("对不起,您的设备还没有授权!")
                        return
                    }

                    // != true makes a null flag count as no right.
                    if (isChannelRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", ktContext)
                        ToastUtils.showShort("对不起,您还没有当前频道的权限!")
                        return
                    }

                    if (isColumnIdRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", ktContext)
                        ToastUtils.showShort("对不起,您还没有当前栏目的权限!")
                        return
                    }
                    val enterDetails = Intent(ktContext, DetailsVideoActivity::class.java)
                    // A null isTry is sent as "0".
                    if (isTry == true) {
                        enterDetails.putExtra("is_try", "1")
                    } else {
                        enterDetails.putExtra("is_try", "0")
                    }
                    enterDetails.putExtra("channel", mChannelId)
                    // The item must be Serializable at run time, or this cast throws
                    // ClassCastException.
                    enterDetails.putExtra("item", item as Serializable)
                    startActivity(enterDetails)
                }
            })
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = layoutmanager
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = videoStyleAdapter
        } else {
            setRight()
            videoStyleAdapter?.setTitleKey(mChannelId + "InfoVideoFragment" + listType)
            videoStyleAdapter?.setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            // Load-more appends; any other answer, such as after a refresh or filter, replaces the
            // whole list.
            if (loadMore) {
                videoStyleAdapter?.addData(list)
            } else {
                videoStyleAdapter?.setNewData(list)
            }
        }
    }

    override fun setFilterNoData() {
        showDataView(false)
    }

    /**
     * Builds the tag bar on the first call and swaps its data on later calls, prepending the
     * "rec_1012" entry whenever isTagLoad is true.
     */
    override fun setTagAdapter(result: List<FilterTagBean.ResultBean>, isTagLoads: Boolean) {
        isTagLoad = isTagLoads
        if (tagAdapter == null) {
            // "as ArrayList" is a cast, not a copy, so prepending changes result itself and
            // mTagResult, set from result below, keeps the same positions as the adapter rows; a
            // result that is not an ArrayList throws ClassCastException.
            val mList = result as ArrayList
            if (isTagLoad) {
                val filterTagBean = FilterTagBean.ResultBean()
                filterTagBean.name = "最新"
                filterTagBean.id = "rec_1012"
                mList.add(0, filterTagBean)
            }
            tagAdapter = InfomationTagAdapter(mList)
            // Reapplies the highlight of the filters chosen before.
            if (!mFilterIdList.isEmpty()) {
                tagAdapter?.upDataTagBg(mFilterIdList)
            }

            if (isTagLoad) {
                val mBgList = ArrayList<FilterRightCommonBean>()
                val commonBean = FilterRightCommonBean()
                commonBean.leftKey = "rec_1012"
                mBgList.add(commonBean)
                tagAdapter?.upDataTagBg(mBgList)
            }

            tagAdapter?.setOnItemClickListener { adapter, view, i ->
                if (mTagResult?.get(i)?.tag_init != 1) {
                    if (TextUtils.equals(mTagResult?.get(i)?.id, "rec_1012")) {
                        // Picking "rec_1012" clears filters, keyword and column, resets the page
                        // to 1, requests the list with msg "-1" and highlights that entry again.
                        mFilterIdList.clear()
                        mCurrentTagName = ""
                        mCurrentColumn = ""
                        enterL?.resetSearchWords()
                        page = 1
                        getVideoList(mCurrentTagName, 302, "-1", mCurrentColumn)
                        val mBgList = ArrayList<FilterRightCommonBean>()
                        val commonBean = FilterRightCommonBean()
                        commonBean.leftKey = "rec_1012"
                        mBgList.add(commonBean)
                        tagAdapter?.upDataTagBg(mBgList)
                        enterL?.onRecommendClicked()
                        return@setOnItemClickListener
                    }
                    // Other tags open FilterActivityV7 with startActivity, so no result comes back
                    // here; the list changes only when a filter message reaches scanModeMessage.
                    val enterFilter = Intent(ktContext, FilterActivityV7::class.java)
                    enterFilter.putExtra("listData", tagAdapter?.data as Serializable)
                    LogUtils.e("mFilterIdList--->" + mFilterIdList.size)
                    enterFilter.putExtra("filterData", mFilterIdList as Serializable)
                    enterFilter.putExtra("filter_type", listType.toString())
                    enterFilter.putExtra("column", mCurrentColumn)
                    enterFilter.putExtra("channel_id", mChannelId)
                    enterFilter.putExtra("position", i)
                    startActivity(enterFilter)
                } else {
                    ToastUtils.showShort("请检查您的网络是否连接!")
                }
            }

            val layoutmanager = LinearLayoutManager(ktContext)
            layoutmanager.orientation = LinearLayoutManager.HORIZONTAL
            view!!.findViewById<RecyclerView>(R.id.info_tag_recy)?.layoutManager = layoutmanager
            view!!.findViewById<RecyclerView>(R.id.info_tag_recy)?.adapter = tagAdapter
        } else {
            // Later results replace the adapter data; the "rec_1012" entry is prepended again each
            // time isTagLoad is true, and the filter highlight is applied after it.
            val mList = result as ArrayList
            if (isTagLoad) {
                val filterTagBean = FilterTagBean.ResultBean()
                filterTagBean.name = "最新"
                filterTagBean.id = "rec_1012"
                mList.add(0, filterTagBean)
                val mBgList = ArrayList<FilterRightCommonBean>()
                val commonBean = FilterRightCommonBean()
                commonBean.leftKey = "rec_1012"
                mBgList.add(commonBean)
                tagAdapter?.upDataTagBg(mBgList)
            }
            tagAdapter?.setNewData(mList)
            if (!mFilterIdList.isEmpty()) {
                tagAdapter?.upDataTagBg(mFilterIdList)
            }
        }

        // An empty result keeps the earlier mTagResult for click lookups.
        if (result.isNotEmpty())
            mTagResult = result
    }

    /**
     * Runs on the main thread; it receives events because needRegistEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_channel_v7_frs")) {
            // Nothing happens when the saved channel equals the current one.
            if (TextUtils.equals(mChannelId, SharedPrefsUtils.getString("new_v7_his_channal")))
                return
            this.mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            // For "20860" the new id is stored, but filters are kept and no refresh starts.
            if (!TextUtils.equals(mChannelId, "20860")) {
                mFilterIdList.clear()
                mCurrentColumn = ""
                // cleaKeyWords may already start a refresh when a keyword was set, before the
                // explicit autoRefresh below.
                cleaKeyWords()
                val mBgList = ArrayList<FilterRightCommonBean>()
                val commonBean = FilterRightCommonBean()
                commonBean.leftKey = "rec_1012"
                mBgList.add(commonBean)
                tagAdapter?.upDataTagBg(mBgList)
                view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
            }
            LogUtils.e("mFilterIdList--->InfoVideoFragment--频道切换---")
        } else if (TextUtils.equals(bean.messageType, "v7_filter_msg_0213")) {
            // The message carries a listType, so filter results for other list types are ignored.
            if (!TextUtils.equals(bean.message, listType.toString()))
                return
            mFilterIdList.clear()
            // The column comes from bloggerImageId; mFilterIdList is already cleared even if the
            // list turns out null.
            mCurrentColumn = bean.bloggerImageId
            val list = bean.filterList
            // A null filter list leaves the filters cleared and requests nothing.
            list?.apply {
                LogUtils.e("mFilterIdList--->InfoVideoFragment")
                tagAdapter?.upDataTagBg(list)
                if (list.isEmpty() && isTagLoad) {
                    val mList = ArrayList<FilterTagBean.ResultBean>()
                    val filterTagBean = FilterTagBean.ResultBean()
                    filterTagBean.name = "最新"
                    filterTagBean.id = "rec_1012"
                    mList.add(0, filterTagBean)
                    val mBgList = ArrayList<FilterRightCommonBean>()
                    val commonBean = FilterRightCommonBean()
                    commonBean.leftKey = "rec_1012"
                    mBgList.add(commonBean)
                    tagAdapter?.upDataTagBg(mBgList)
                }
                // The new filter ids replace the old ones, then page goes back to 1 and the list
                // is requested with tag 500.
                mFilterIdList.addAll(list)
                isFilter = true
                page = 1
                getVideoList(mCurrentTagName, 500, "-1", mCurrentColumn)
                LogUtils.e("mFilterIdList--->" + mFilterIdList.size)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_video_fav_status")) {
            // message holds the item id and desc the status passed to the adapter; an empty id is
            // ignored.
            val itemId = bean.message
            val tag = bean.desc
            if (!TextUtils.isEmpty(itemId)) {
                videoStyleAdapter?.upDateItemStatus(itemId, tag)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {
            val itemId = bean.message
            val tag = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 3  $itemId    $tag")
            if (!TextUtils.isEmpty(itemId)) {
                videoStyleAdapter?.upDateItemStatus(itemId, tag)
            }
        }
    }

    /**
     * Switches between the list and the error view; exactly one of them is visible after each
     * call.
     */
    fun showDataView(showData: Boolean) {
        if (showData) {
            mDataView?.visibility = View.VISIBLE
            mEmptyView?.visibility = View.GONE
        } else {
            mDataView?.visibility = View.GONE
            mEmptyView?.visibility = View.VISIBLE
        }
    }

    fun setOnTagRefresh(keyWords: String?) {
        // A null keyword becomes "", which clears it; autoRefresh then goes through onRefresh,
        // which resets the page.
        mCurrentTagName = keyWords ?: ""
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
    }

    fun cleaKeyWords() {
        // Refreshes only when a keyword was actually set, so clearing an empty keyword starts no
        // request.
        if (!TextUtils.isEmpty(mCurrentTagName)) {
            mCurrentTagName = ""
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        }
    }

    fun setOnEnterDetailsListener(ll: OnEnterDetailsListener) {
        enterL = ll
    }


    /**
     * Sets templeHeight to the target before the animation, so hideOrShowIndication and showFilter
     * already see the final state during the 300 ms; the listener hears false only when collapsing
     * to 0.
     */
    protected fun doAnimator(v: RelativeLayout?, start: Int, end: Int) {
        templeHeight = end
        if (end == 0) {
            enterL?.onTabChangedListener(false)
        } else {
            enterL?.onTabChangedListener(true)
        }
        val mAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        mAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            val layoutParams = v?.layoutParams
            layoutParams?.height = value.toInt()
            v?.layoutParams = layoutParams
        }
        mAnimator.duration = 300
        mAnimator.start()
    }


    fun showFilter() {
        // Expands only when the bar is collapsed, so repeated calls start no extra animations.
        if (templeHeight == 0)
            doAnimator(tagContainer, 0, resources.getDimension(R.dimen.x108).toInt())
    }


    override fun onRightBack() {
        // A refresh after a rights answer reaches setVideoList, where setRight and setImageRight
        // pass the new flags to the adapter.
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
        enterL?.onRightBack()
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Callbacks to the host: detail opened, rights answer, data arrival, keyword reset, tag bar
     * shown or hidden, and the "rec_1012" tag clicked.
     */
    interface OnEnterDetailsListener {
        fun onEnterDetils()
        fun onRightBack()
        fun onDataBack()
        fun resetSearchWords()
        fun onTabChangedListener(show: Boolean)
        fun onRecommendClicked()
    }
}
