/*
 * Shows a paged, four-column grid of brand items for the stored channel. Pages are requested
 * through InfoBrandPresenter and come back through initListDataAdapter. Pull-to-refresh and
 * load-more choose the plain or the search request by whether mCurrentTagName is empty, so
 * setOnTagRefresh, cleanKeyWords and the EventBus handler only change the channel or tag and then
 * call autoRefresh. The listeners and the first load set up in initKtListener read the presenter
 * built in initPresenter and the channel id settled in initData. Scrolling toggles the back-to-top
 * button and, at most once per second, tells OnEnterDetailsListener whether to show or hide its
 * tab bar.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfoBrandContract
import com.talravel.app.android._av7._presenter.InfoBrandPresenter
import com.talravel.app.android._av7.adapter.BrandListAdapter
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoBrandFragment : InfoFragmentBase(), InfoBrandContract.ViewInfo {
    private var presenter: InfoBrandPresenter? = null
    /**
     * Holds the last end value passed to doAnimator. It starts at -1, so the first downward scroll
     * may hide the bar, while an upward scroll can only show it after it was reported hidden (0).
     */
    private var templeHeight = -1
    private var mDataView: RelativeLayout? = null
    private var mEmptyView: LinearLayout? = null
    /**
     * Time in ms of the last scroll event that hideOrShowIndication handled. The to_top click
     * resets it to 0 so the next scroll is never throttled.
     */
    protected var mFirstTime: Long = 0
    private var enterL: OnEnterDetailsListener? = null
    private var adapterBrand: BrandListAdapter? = null

    override fun initPresenter() {
        presenter = InfoBrandPresenter(this, ktContext)
    }

    override fun initView() {
        mEmptyView = mView.findViewById<LinearLayout>(R.id.empty_container)
        mDataView = mView.findViewById<RelativeLayout>(R.id.data_container)
    }

    override fun initData() {
        super.initData()
        // A non-empty stored channel overrides the inherited mChannelId. An empty or null one
        // keeps the inherited value.
        val channelId = SharedPrefsUtils.getString("new_v7_his_channal")
        LogUtils.e("mChannelId--->$channelId")
        if (!channelId.isNullOrEmpty()) {
            mChannelId = channelId
        }
        LogUtils.e("mChannelId--->$mChannelId")
        // Written back so the preference always matches the current channel, which scanModeMessage
        // compares against on a channel switch.
        SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
    }

    override fun initKtListener() {
        super.initKtListener()

        requireView().findViewById<RelativeLayout>(R.id.tag_container)?.visibility =
                View.GONE

        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onRefresh(refreshLayout: RefreshLayout?) {
                        // Refresh always restarts at page 1. Without a tag it reloads the
                        // collection request, and with a tag it reloads the search.
                        page = 1
                        if (TextUtils.isEmpty(mCurrentTagName)) {
                            presenter?.getCollectionBrand(page, mChannelId, 100, "1")
                        } else {
                            presenter?.getSearchBrandList(page, mChannelId, 400, "1", mCurrentTagName)
                        }
                    }

                    override fun onLoadMore(refreshLayout: RefreshLayout?) {
                        // The page is advanced before the request. After a refresh sets page to 1,
                        // the first load-more asks for page 2.
                        page++
                        if (TextUtils.isEmpty(mCurrentTagName)) {
                            presenter?.getBrandListData(page, mChannelId, 200, "1")
                        } else {
                            presenter?.getSearchBrandList(page, mChannelId, 500, "1", mCurrentTagName)
                        }
                    }
                })

        presenter?.initPlaceHolder()

        // The first load passes "-1" as its last argument, while pull-to-refresh passes "1".
        presenter?.getCollectionBrand(page, mChannelId, 100, "-1")

        requireView().findViewById<ImageView>(R.id.to_top)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clearing the throttle lets the scroll events caused by this jump update
                        // the tab bar at once.
                        mFirstTime = 0L
                        smoothScroolTop(requireView().findViewById<RecyclerView>(R.id.tag_recycler_list))
                    }
                })
        requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)
                ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        hideOrShowIndication(dy, recyclerView.computeVerticalScrollOffset())
                        // The button appears once the list is scrolled at least one full screen
                        // height and hides again below that.
                        if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                            requireView().findViewById<ImageView>(R.id.to_top)
                                    ?.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ImageView>(R.id.to_top)
                                    ?.visibility = View.GONE
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    }
                })
    }

    /**
     * Ignores calls within 1000 ms of the last handled one. It hides the bar when scrolling down
     * past half the screen height while it isn't already hidden, and shows it when scrolling up
     * while it is hidden. Example: with a 2000 px screen and the bar shown, dy=5 at offset 1200
     * hides it, but the same event 400 ms after a handled one does nothing.
     */
    private fun hideOrShowIndication(dy: Int, length: Int) {
        val curTime = System.currentTimeMillis()
        // 1秒内只处理一次
        if (curTime - mFirstTime < 1000) {
            return
        }

        if (dy > 0 && length > ScreenUtils.getScreenHeight() / 2 && templeHeight != 0) {
            //下滑  隐藏
            doAnimator(resources.getDimension(R.dimen.x108).toInt(), 0)
        } else if (dy < 0 && templeHeight == 0) {
            //向上滑动  显示
            doAnimator(0, resources.getDimension(R.dimen.x108).toInt())
        }
        // The time is stamped even when neither branch fires, so any scroll event restarts the
        // one-second window.
        mFirstTime = curTime
    }

    /**
     * Stores end as the new bar state and reports false to the listener for 0 and true for
     * anything else.
     */
    protected fun doAnimator(start: Int, end: Int) {
        templeHeight = end
        if (templeHeight == 0) {
            enterL?.onTabChangedListener(false)
        } else {
            enterL?.onTabChangedListener(true)
        }
    }

    /**
     * Both finish calls are made because the same hook ends either a refresh or a load-more.
     */
    override fun hideLoading() {
        super.hideLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                ?.finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                ?.finishRefresh()
    }

    override fun initListDataAdapter(list: ArrayList<V7BrandBean.ResultBean.ListBean>, loadMore: Boolean, isPower: String?, isTry: String?) {
        // The first delivery builds the adapter and the four-span grid. Later deliveries either
        // append the list (load-more) or replace it.
        if (adapterBrand == null) {
            adapterBrand = BrandListAdapter(list)
            adapterBrand?.let {
                it.setOnBrandDetailsClickedListener(object : BrandListAdapter.OnBrandDetailsClickedListener {
                    override fun onBrandDetailsClicked(item: V7BrandBean.ResultBean.ListBean?) {
                        // Opens BrandTabActivity with the clicked item and the current channel id
                        // as extras.
                        mContext.startActivity(Intent(mContext, BrandTabActivity::class.java).apply {
                            putExtra("item", item)
                            putExtra("channel_id", mChannelId)
                        })
                    }
                })
            }

            var layoutManager = GridLayoutManager(activity, 4)
            requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)
                    ?.setLayoutManager(layoutManager)
            requireView().findViewById<RecyclerView>(R.id.tag_recycler_list)
                    ?.setAdapter(adapterBrand)
        } else {
            if (loadMore) {
                // The adapter's last position seeds the column of the first new item. It falls
                // back to 0 when the adapter returns null.
                var laspos = adapterBrand?.getLastPosition()
                if (laspos == null) {
                    laspos = 0
                }
                // 计算每项在一行四列中的位置
                list.forEachIndexed { index, listBean ->
                    if (listBean.typeItem == 1) {
                        listBean.itemPosition = 3
                    } else {
                        if (index > 0) {
                            listBean.itemPosition =
                                    (list[index - 1].itemPosition + 1) % 4
                        } else {
                            listBean.itemPosition = (laspos!! + 1) % 4
                        }
                    }
                }
                adapterBrand?.addData(list)
            } else {
                // Replacing the data does not recompute itemPosition, so the values already on the
                // beans are used.
                adapterBrand?.setNewData(list)
            }
        }
    }

    fun setOnEnterDetailsListener(ll: OnEnterDetailsListener) {
        enterL = ll
    }

    /**
     * Setting a tag makes the next refresh and load-more use the search request.
     */
    fun setOnTagRefresh(keyWords: String) {
        mCurrentTagName = keyWords
        requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                ?.autoRefresh()
    }


    /**
     * Refreshes only when a tag was set, so repeated calls with no tag trigger no reload.
     */
    fun cleanKeyWords() {
        if (!TextUtils.isEmpty(mCurrentTagName)) {
            mCurrentTagName = ""
            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                    ?.autoRefresh()
        }
    }

    /**
     * Runs on the main thread. One message type just refreshes, and the other switches to the
     * channel stored in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_brand_fragmnet_focus_tag")) {
            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                    ?.autoRefresh()
        } else if (TextUtils.equals(bean.messageType, "refresh_channel_v7_frs")) {
            // Ignores the switch when the stored channel already equals the current one. This
            // avoids a redundant reload.
            if (TextUtils.equals(mChannelId, SharedPrefsUtils.getString("new_v7_his_channal"))) return
            mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            LogUtils.e("mFilterIdList--->InfoSubjectFragment--频道切换  ")
            // The tag is cleared so the refresh after a channel change uses the plain collection
            // request.
            mCurrentTagName = ""
            requireView().findViewById<SmartRefreshLayout>(R.id.focus_refresh)
                    ?.autoRefresh()
        }
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * true shows the data container and false shows the empty placeholder.
     */
    override fun showHasNoFilter(filterNoData: Boolean) {
        showDataView(filterNoData)
    }

    fun showDataView(showData: Boolean) {
        if (showData) {
            mDataView?.let {
                it.visibility = View.VISIBLE
            }
            mEmptyView?.let {
                it.visibility = View.GONE
            }
        } else {
            mDataView?.let {
                it.visibility = View.GONE
            }
            mEmptyView?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gives grid cells side padding by column: 18dp outside and 6dp inside, with 6dp above and
     * below. Example: column 0 gets left 18dp and right 6dp, and column 3 gets left 6dp and right
     * 18dp.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = parent.layoutManager
            val itemPosition = parent.getChildAdapterPosition(view)
            if (layoutManager is GridLayoutManager) {
                // grid布局中
                if (layoutManager.getSpanSizeLookup().getSpanSize(itemPosition) == 4) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    // Any exception here leaves left and right as they were, but top and bottom
                    // are still set below.
                    try {
                        val data = (parent.adapter as BrandListAdapter)?.getItem(itemPosition)
                        // A missing item is treated as column 3, so it gets the right-edge
                        // padding.
                        if ((data?.itemPosition ?: 3) == 0) {
                            outRect.left = SizeUtils.dp2px(18f)
                            outRect.right = SizeUtils.dp2px(6f)
                        } else if ((data?.itemPosition ?: 3) == 1) {
                            outRect.left = SizeUtils.dp2px(6f)
                            outRect.right = SizeUtils.dp2px(6f)
                        } else if ((data?.itemPosition ?: 3) == 2) {
                            outRect.left = SizeUtils.dp2px(6f)
                            outRect.right = SizeUtils.dp2px(6f)
                        } else {
                            outRect.left = SizeUtils.dp2px(6f)
                            outRect.right = SizeUtils.dp2px(18f)
                        }
                    } catch (e: Exception) {
                    }
                }
                outRect.top = SizeUtils.dp2px(6f)
                outRect.bottom = SizeUtils.dp2px(6f)
            }
        }
    }

    /**
     * Callbacks to the host. Within this class only onTabChangedListener is called, from
     * doAnimator.
     */
    interface OnEnterDetailsListener {
        fun onEnterDetils()

        fun onRecommendClicked()
        fun resetSearchWords()
        fun onRightBack()
        fun onDataBack()
        fun onTabChangedListener(show: Boolean)
    }
}
