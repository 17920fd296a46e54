/*
 * Shows a paged, vertically scrolling list of subject items under a horizontal tag bar, and
 * decides which detail screen an item opens. The presenter loads tags and list pages and calls
 * back into setTagAdapter, setSubjectListData, setFilterNoData and hideRefesh, which build or
 * refill the two adapters. Pull-to-refresh, load-more, the tag bar and EventBus messages all
 * change shared state (page, mCurrentTagName, mCurrentColumn, mFilterIdList, mChannelId), then ask
 * for data again through getSubjectList. Scrolling the list collapses or expands the tag container
 * with a height animation, and the host activity is told through OnEnterDetailsListener.
 */
package com.talravel.app.android._av7._view.info

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfomationSubjectContract
import com.talravel.app.android._av7._presenter.InfomationSubjectPresenter
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.adapter.InfomationSubjectStyleAdapterV7
import com.talravel.app.android._av7.adapter.InfomationTagAdapter
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoSubjectFragment : InfoFragmentBase(), InfomationSubjectContract.ViewInfo {


    override fun needRegistEventBus(): Boolean {
        return true
    }


    /**
     * Both lists go to the presenter in getTagFromSerVer so it can fill them with initial entries
     * before any network result comes back.
     */
    var mTagList = arrayListOf<FilterTagBean.ResultBean>()
    var mImageList = arrayListOf<InfomationImageListBean.ResultBean.ListBean>()

    /**
     * Sent with every list and tag request. It is also part of the adapter title key and is passed
     * to the filter screen, and a filter message is accepted only when its message text equals
     * this value.
     */
    protected var listType = 4

    private var isFilter = false

    /**
     * Callbacks to the host. Called when an item is opened, when list data arrives, when the tag
     * bar is shown or hidden, when the "最新" tag is tapped, when keywords are reset, and after
     * onRightBack.
     */
    interface OnEnterDetailsListener {
        fun onEnterDetils()
        fun onDataBack()
        fun onTabChangedListener(show: Boolean)
        fun onRecommendClicked()
        fun resetSearchWords()
        fun onRightBack()
    }

    private var enterL: OnEnterDetailsListener? = null

    override fun initPresenter() {
        mPresenter = InfomationSubjectPresenter(getKtContext(), this@InfoSubjectFragment)
    }

    /**
     * Only one of these two views is visible at a time. showDataView switches between them.
     */
    private var mEmptyView: LinearLayout? = null
    private var mDataView: RelativeLayout? = null


    override fun initView() {


        mEmptyView = mView.findViewById(R.id.empty_subject_v7)
        mDataView = mView.findViewById(R.id.rv_subject_v7)
        tagContainer = mView.findViewById(R.id.tag_container)


    }

    override fun initData() {

        // A channel id stored in shared preferences replaces the default mChannelId. The same key
        // is checked again when a channel-change message arrives.
        if ((!TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal")))) {
            mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
        }

        checkHasRight()

        initOftenUserHistoryData()

    }

    override fun initKtView() {
        super.initKtView()
        // Issues the first tag and list requests once the base view setup has finished.
        getTagFromSerVer()
    }

    override fun initKtListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {


            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // page is raised before the request because getSubjectList sends the current page
                // value.
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    page = page + 1
                    getSubjectList(mCurrentTagName, 401, "1", mCurrentColumn)
                }

                // A refresh always restarts at page 1. Tags are requested again only if the last
                // tag result did not set isTagLoad, so a loaded tag bar is kept.
                // hideOrShowIndication(-1, 0) acts like an upward scroll, so a collapsed tag bar
                // expands again, unless the one-second throttle blocks it.
                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    page = 1
                    if (!isTagLoad)
                        mPresenter?.loadImageTag(100, "1", listType, mChannelId)


                    getSubjectList(mCurrentTagName, 301, "1", mCurrentColumn)
                    enterL?.onTabChangedListener(true)
                    hideOrShowIndication(-1, 0)
                }
            })


        }
        view!!.findViewById<FontIconView>(R.id.sort_hot)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Switches sortHot between "hot" and "new" and updates the icon text.
                    // autoRefresh then runs onRefresh, so the list reloads from page 1 with the
                    // new order.
                    if (TextUtils.equals(sortHot, "hot")) {
                        sortHot = "new"
                        view!!.findViewById<FontIconView>(R.id.sort_hot)?.text = this@InfoSubjectFragment.resources.getString(R.string.v7_new)

                    } else {
                        sortHot = "hot"
                        view!!.findViewById<FontIconView>(R.id.sort_hot)?.text = this@InfoSubjectFragment.resources.getString(R.string.v7_fire)
                    }

                    //刷新数据
                    view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {
                        autoRefresh()
                    }

                }
            })


        }


        // The sort button is hidden, so the toggle above is only reachable if something makes it
        // visible again.
        view!!.findViewById<FontIconView>(R.id.sort_hot)?.visibility = View.GONE

        view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())
                // The back-to-top button shows only after the list has scrolled at least one
                // screen height. For example, on a 1920 px screen it appears at an offset of 1920
                // or more.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.to_top)?.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })

        view!!.findViewById<ImageView>(R.id.to_top)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Resetting mFirstTime clears the throttle in hideOrShowIndication, so the scroll
                // events from the jump to the top can expand the tag bar right away.
                mFirstTime = 0L
                smoothScroolTop(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))
            }

        })
    }

    /**
     * Time in milliseconds of the last tag-bar decision that passed the throttle. The throttle
     * compares the current time against it.
     */
    protected var mFirstTime: Long = 0

    /**
     * Target height of the last tag-container animation. -1 means no animation has run yet, 0
     * means collapsed, and any other value means expanded.
     */
    private var templeHeight = -1

    private var tagContainer: RelativeLayout? = null


    /**
     * Decides at most once per second whether to collapse or expand the tag container. Calls
     * within 1000 ms of the last accepted one return early and leave mFirstTime unchanged. A
     * downward scroll (dy > 0) past half the screen height collapses the container if it is not
     * already collapsed. For example, on a 1920 px screen with an offset of 1000 and templeHeight
     * -1, it animates from the x108 height to 0. An upward scroll expands it only when it is
     * collapsed.
     */
    private fun hideOrShowIndication(dy: Int, length: Int) {

        var mSecondTime = System.currentTimeMillis()

        if (mSecondTime - mFirstTime < 1000) {

            return
        }
        if (dy > 0 && length > ScreenUtils.getScreenHeight() / 2 && templeHeight != 0) {
            doAnimator(tagContainer, resources.getDimension(R.dimen.x108).toInt(), 0)
        } else if (dy < 0 && templeHeight == 0) {
            doAnimator(tagContainer, 0, resources.getDimension(R.dimen.x108).toInt())
        }
        mFirstTime = mSecondTime
    }

    fun getTagFromSerVer() {
        // The presenter fills both lists first, then requests the first tag page and the first
        // list page for the current channel.
        mPresenter?.initPlaceHolderTag(mTagList)
        mPresenter?.initPlaceHolderImage(mImageList, listType)
        mPresenter?.loadImageTag(100, "1", listType, mChannelId)
        getSubjectList(mCurrentTagName, 301, "1", mCurrentColumn)
    }

    /**
     * Stops both the refresh and the load-more indicators, because the same callback ends either
     * kind of request.
     */
    override fun hideRefesh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
    }


    private var mPresenter: InfomationSubjectPresenter? = null

    /**
     * The page comes from the shared field, not from a parameter. Callers set page before calling
     * this. Filters, sort order, channel and column are always taken from the current fragment
     * state.
     */
    override fun getSubjectList(name: String, tag: Int, msg: String, columnId: String) {
        mPresenter?.laodListData(tag, msg, page.toString(), listType, name, mChannelId, mFilterIdList, sortHot, columnId)

    }

    private var subjectAdapter: InfomationSubjectStyleAdapterV7? = null
    /**
     * The first call sets up the RecyclerView (vertical layout, spacing, click handling) and
     * attaches a new adapter. Later calls reuse that adapter: they append the list when loadMore
     * is true and replace all items otherwise. Rights are read with setRight and pushed to the
     * adapter on every call, so items reflect the latest permissions.
     */
    override fun setSubjectListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        enterL?.onDataBack()
        showDataView(true)
        if (subjectAdapter == null) {
            var linearLayoutManager = LinearLayoutManager(getKtContext())
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addItemDecoration(ItemSpace())


            LogUtils.e("setSubjectListData--->2")
            subjectAdapter = InfomationSubjectStyleAdapterV7(list)


            // The key combines the channel id and listType, so each channel and list type gets its
            // own key.
            subjectAdapter?.setTitleKey(mChannelId + "InfomationSubjectStyleAdapterV7" + listType)


            setRight()

            subjectAdapter?.apply {
                setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            }

            subjectAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Items whose temp_type is "-1" do not respond to taps.
                    if (TextUtils.equals(item.temp_type, "-1")) return
                    enterL?.onEnterDetils()
                    if (TextUtils.isEmpty("IS_V7_HAS_BUY_VIP_VIP_7.0") && TextUtils.isEmpty("is_v7_devices_has_right") && TextUtils.isEmpty("v7_channel_and_column_righ_json_string")) {
                        getUserRightV7()
                    }
                    // Rights are checked in a fixed order: VIP purchase, device authorization,
                    // channel right, then column right. The first failure shows its own toast,
                    // calls checkEnterRight with "-1" (or "-2" for the device case) and stops.
                    if (!isBuyVip) {
                        CheckPowerUtils.checkEnterRight("-1", getKtContext())
                        ToastUtils.showShort("对不起,您当前还没有购买会员!")
                        return
                    }
                    if (!devicedRight) {
                        CheckPowerUtils.checkEnterRight("-2", getKtContext())
                        ToastUtils.showShort("对不起,您的设备还没有授权!")
                        return
                    }
                    // Uses != true so that a null right counts as missing.
                    if (isChannelRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", getKtContext())
                        ToastUtils.showShort("对不起,您还没有当前频道的权限!")
                        return
                    }
                    if (isColumnIdRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", getKtContext())
                        ToastUtils.showShort("对不起,您还没有当前栏目的权限!")
                        return
                    }
                    LogUtils.e("subjectAdapter--temp_type--" + item.temp_type)
                    // temp_type picks the detail screen. "1", "2" and "3" all open
                    // DetailsPinjieImageActivity, with type extras "0", "1" and "3". "5" opens the
                    // folder or theme screen depending on item.type, and "6" opens the shoes book
                    // list. "7", "8" and any other value open nothing.
                    when (item.temp_type) {
                        "1" -> {
                            var it = Intent(getKtContext(), DetailsPinjieImageActivity::class.java)
                            it.putExtra("type", "0")
                            it.putExtra("item", item)
                            // A null isTry is treated as false, so the extra is "0".
                            if (isTry ?: false) {
                                it.putExtra("is_try", "1")
                            } else {
                                it.putExtra("is_try", "0")
                            }
                            it.putExtra("channel", mChannelId)
                            startActivity(it)

                        }
                        "2" -> {
                            var it = Intent(getKtContext(), DetailsPinjieImageActivity::class.java)
                            it.putExtra("type", "1")
                            it.putExtra("item", item)
                            if (isTry ?: false) {
                                it.putExtra("is_try", "1")
                            } else {
                                it.putExtra("is_try", "0")
                            }
                            it.putExtra("channel", mChannelId)
                            startActivity(it)
                        }
                        "3" -> {
                            var it = Intent()
                            it.setClass(getKtContext(), DetailsPinjieImageActivity::class.java)
                            it.putExtra("type", "3")
                            it.putExtra("item", item)
                            if (isTry ?: false) {
                                it.putExtra("is_try", "1")
                            } else {
                                it.putExtra("is_try", "0")
                            }
                            it.putExtra("channel", mChannelId)
                            startActivity(it)
                        }
                        "5" -> {

                            var it = Intent()
                            // When item.type is "1" the folder screen opens; any other value opens
                            // the plain theme screen.
                            if (TextUtils.equals(item.type, "1")) {
                                it.setClass(getKtContext(), DetailsThemeFolderImageActivity::class.java)

                            } else {
                                it.setClass(getKtContext(), DetailsThemeImageActivity::class.java)
                            }
                            it.putExtra("item", item)
                            if (isTry ?: false) {
                                it.putExtra("is_try", "1")
                            } else {
                                it.putExtra("is_try", "0")
                            }


                            it.putExtra("channel", mChannelId)
                            startActivity(it)
                        }
                        "6" -> {
                            var it = Intent()
                            it.setClass(getKtContext(), DetailsShoesBookListActivity::class.java)
                            it.putExtra("item", item)
                            if (isTry ?: false) {
                                it.putExtra("is_try", "1")
                            } else {
                                it.putExtra("is_try", "0")
                            }
                            it.putExtra("channel", mChannelId)
                            startActivity(it)
                        }
                        "7" -> {
                        }
                        "8" -> {
                        }
                    }

                }

            })

            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = subjectAdapter
        } else {
            LogUtils.e("setSubjectListData--->3")


            subjectAdapter?.setTitleKey(mChannelId + "InfomationSubjectStyleAdapterV7" + listType)
            setRight()

            subjectAdapter?.apply {
                setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            }
            if (loadMore) {
                subjectAdapter?.addData(list)
            } else {
                subjectAdapter?.setNewData(list)
            }
        }
    }

    /*************************************tag adapter action****************************************************************/


    override fun setTagAdapter(result: List<FilterTagBean.ResultBean>, isTagLoads: Boolean) {
        // The flag is stored before anything else because onRefresh and the filter message handler
        // read it later.
        isTagLoad = isTagLoads
        if (tagAdapter == null) {
            // The cast keeps the same list object, so the "最新" entry inserted at index 0 is also
            // in result. When mTagResult is later set to result, its indices match the adapter
            // positions used in the click handler.
            var templeTag = result as ArrayList<FilterTagBean.ResultBean>

            if (isTagLoad) {
                var filterBean = FilterTagBean.ResultBean()
                filterBean.name = "最新"
                filterBean.id = "rec_1012"
                templeTag.add(0, filterBean)
            }
            tagAdapter = InfomationTagAdapter(templeTag)


            // Tags already chosen in a filter are highlighted on the new adapter.
            if (mFilterIdList != null && !mFilterIdList.isEmpty())
                tagAdapter?.upDataTagBg(mFilterIdList)

            if (isTagLoad) {
                // 跟新到最新的颜色
                var rightList = ArrayList<FilterRightCommonBean>()
                var rightBean = FilterRightCommonBean()
                rightBean.leftKey = "rec_1012"
                rightList.add(rightBean)
                tagAdapter?.upDataTagBg(rightList)

            }


            tagAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {

                    // Indexes mTagResult, the last non-empty tag result, by the clicked position.
                    // Entries with tag_init == 1 show a network toast instead of acting.
                    if (mTagResult?.get(i)?.tag_init == 1) {
                        ToastUtils.showShort("请检查您的网络是否连接!")
                        return
                    } else {
                        // The "rec_1012" tag clears all filters, the keyword and the column,
                        // restarts at page 1 with msg "-1", highlights itself and notifies the
                        // host. It does not open the filter screen.
                        if (TextUtils.equals(mTagResult?.get(i)?.id, "rec_1012")) {
                            mFilterIdList.clear()
                            mCurrentTagName = ""
                            mCurrentColumn = ""
                            enterL?.resetSearchWords()
                            page = 1
                            getSubjectList(mCurrentTagName, 301, "-1", mCurrentColumn)
                            var rightList = ArrayList<FilterRightCommonBean>()
                            var rightBean = FilterRightCommonBean()
                            rightBean.leftKey = "rec_1012"
                            rightList.add(rightBean)
                            tagAdapter?.upDataTagBg(rightList)
                            enterL?.onRecommendClicked()
                            return
                        }
                        // Any other tag opens the filter screen with the full tag list, the
                        // current filters, column, list type, channel and tapped position. The
                        // chosen filters come back through the "v7_filter_msg_0213" message
                        // handled below.
                        var it = Intent(getKtContext(), FilterActivityV7::class.java)

                        it.putExtra("listData", tagAdapter?.data as Serializable)
                        LogUtils.e("mFilterIdList--->" + mFilterIdList.size)
                        it.putExtra("filterData", mFilterIdList as Serializable)
                        it.putExtra("column", mCurrentColumn)
                        it.putExtra("filter_type", listType.toString())
                        it.putExtra("channel_id", mChannelId)
                        it.putExtra("position", i)
                        startActivity(it)
                    }

                }

            })

            var linearLayoutManager = LinearLayoutManager(getKtContext())
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
            view!!.findViewById<RecyclerView>(R.id.info_tag_recy)?.layoutManager = linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.info_tag_recy)?.adapter = tagAdapter
        } else {

            // Refill path. The "最新" entry is inserted and highlighted before setNewData, and saved
            // filter highlights are applied after it.
            var templeResult = result as ArrayList<FilterTagBean.ResultBean>
            if (isTagLoad) {
                var filterBean = FilterTagBean.ResultBean()
                filterBean.name = "最新"
                filterBean.id = "rec_1012"
                templeResult.add(0, filterBean)
                var rightList = ArrayList<FilterRightCommonBean>()
                var rightBean = FilterRightCommonBean()
                rightBean.leftKey = "rec_1012"
                rightList.add(rightBean)
                tagAdapter?.upDataTagBg(rightList)

            }
            tagAdapter?.setNewData(templeResult)

            if (mFilterIdList != null && !mFilterIdList.isEmpty())
                tagAdapter?.upDataTagBg(mFilterIdList)

        }
        // An empty result leaves the previous mTagResult in place, so clicks still index the last
        // real tag list.
        if (!result.isEmpty())
            mTagResult = result


    }

    /******************UI Thread Event   Bus************************* ******************** ******************** ********************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // A favorite-status change updates the matching adapter item. Messages with an empty
        // message are ignored.
        if (TextUtils.equals(bean.messageType, "refresh_subject_fav_status")) {


            var message = bean.message
            var desc = bean.desc

            LogUtils.e("deleteCollItemSucceed---> 2     $message    $desc")
            if (!TextUtils.isEmpty(message)) {
                subjectAdapter?.upDateItemStatus(message, desc)

            }


        } else if (TextUtils.equals(bean.messageType, "v7_filter_msg_0213") && TextUtils.equals(bean.message, "" + listType)) {
            // Filter results apply only when the message matches this fragment's listType. The old
            // filters and column are replaced. If filterList is null, no request is made and the
            // filters stay cleared.
            mFilterIdList.clear()
            mCurrentColumn = bean.bloggerImageId
            var filterList = bean.filterList
            LogUtils.e("mFilterIdList--->InfoSubjectFragment ")
            if (filterList != null) {
                tagAdapter?.upDataTagBg(filterList)
                // An empty filter result, when tags are loaded, moves the highlight back to
                // "rec_1012".
                if (filterList.isEmpty() && isTagLoad) {
                    var templeTag = ArrayList<FilterTagBean.ResultBean>()
                    var filterBean = FilterTagBean.ResultBean()
                    filterBean.name = "最新"
                    filterBean.id = "rec_1012"
                    templeTag.add(0, filterBean)
                    var rightList = ArrayList<FilterRightCommonBean>()
                    var rightBean = FilterRightCommonBean()
                    rightBean.leftKey = "rec_1012"
                    rightList.add(rightBean)
                    tagAdapter?.upDataTagBg(rightList)


                }

                // The new filters are stored and the list reloads from page 1 with request tag
                // 500.
                mFilterIdList.addAll(filterList)
                isFilter = true
                page = 1
                getSubjectList(mCurrentTagName, 500, "-1", mCurrentColumn)
                LogUtils.e("mFilterIdList--->" + mFilterIdList.size)
            }

        } else if (TextUtils.equals(bean.messageType, "refresh_channel_v7_frs")) {
            // Repeated channel-change messages for the channel already shown are ignored.
            if (TextUtils.equals(mChannelId, SharedPrefsUtils.getString("new_v7_his_channal"))) {
                return
            }
            mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            LogUtils.e("mFilterIdList--->InfoSubjectFragment--频道切换  ")
            mFilterIdList.clear()
            mCurrentColumn = ""
            // cleaKeyWords starts its own refresh only if a keyword was set. The autoRefresh below
            // always runs, so the list reloads with the new channel either way.
            cleaKeyWords()
            var templeTag = ArrayList<FilterRightCommonBean>()
            var rightBean = FilterRightCommonBean()
            rightBean.leftKey = "rec_1012"
            templeTag.add(rightBean)
            tagAdapter?.upDataTagBg(templeTag)
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {
                autoRefresh()
            }


        }
    }

    /**
     * Called when a filtered request finds nothing; it shows the empty view in place of the list.
     */
    override fun setFilterNoData() {
        showDataView(false)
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

    /**
     * A null keyword becomes an empty string. The refresh then sends it through onRefresh at page
     * 1.
     */
    fun setOnTagRefresh(keyWords: String?) {
        mCurrentTagName = keyWords ?: ""
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {
            autoRefresh()
        }
    }

    /**
     * Clears the keyword and refreshes only when a keyword was set, so an empty keyword causes no
     * extra request.
     */
    fun cleaKeyWords() {
        if (!TextUtils.isEmpty(mCurrentTagName)) {
            mCurrentTagName = ""
            view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {
                autoRefresh()
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnEnterDetailsListener(ll: OnEnterDetailsListener) {
        this.enterL = ll
    }

    private class ItemSpace : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first row gets no top gap; every later row gets a 12 dp gap above it.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = SizeUtils.dp2px(0f)
            } else {
                outRect.top = SizeUtils.dp2px(12f)

            }

        }
    }



    /*************************************动画****************************************************************/

    protected fun doAnimator(view: RelativeLayout?, start: Int, end: Int) {

        // templeHeight is updated before the animation starts, so scroll events during the 300 ms
        // run already see the new state and do not start the same animation again. A collapse (end
        // 0) tells the host false and any expand tells it true.
        templeHeight = end
        if (end == 0) {
            enterL?.onTabChangedListener(false)
        } else {
            enterL?.onTabChangedListener(true)
        }

        var valueAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        valueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // Each frame writes the animated value, cut to an int, into the layout params height
            // and sets the params again so the new height takes effect.
            override fun onAnimationUpdate(animation: ValueAnimator) {
                var value = animation.getAnimatedValue() as Float
                var layoutParams = view?.layoutParams
                layoutParams?.height = value.toInt()
                view?.layoutParams = layoutParams

            }
        })
        valueAnimator?.duration = 300

        valueAnimator?.start()
    }

    /**
     * Expands the tag container to the x108 height only when it is collapsed. Otherwise it does
     * nothing.
     */
    fun showFilter() {
        if (templeHeight == 0) {
            doAnimator(tagContainer, 0, resources.getDimension(R.dimen.x108).toInt())
        }
    }

    /**
     * Reloads the list, so rights-dependent item state is rebuilt through setSubjectListData, and
     * then forwards the event to the host.
     */
    override fun onRightBack() {
        view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.apply {
            autoRefresh()
        }
        enterL?.onRightBack()
    }

}
