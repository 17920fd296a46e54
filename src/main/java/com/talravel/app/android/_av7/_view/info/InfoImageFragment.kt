/*
 * Shows an image list screen with a horizontal strip of tags above a two-column staggered grid.
 * Both lists are filled by InfomationImagePresenter, which calls back into setTagAdapter,
 * setImageListAapter, hideRefesh and setFilterNoData. Pull-to-refresh, load-more, tag clicks and
 * EventBus messages change the shared query state (page, mCurrentKeyWords, mCurrentColumn,
 * mFilterIdList, sortHot, mChannelId) and then call getIamgeList, which hands that state to the
 * presenter. The channel and the hot/new sort choice are stored in SharedPrefs so they survive
 * restarts. While scrolling, the tag container is collapsed or expanded by a height animation, at
 * most once per second, and templeHeight records its target height.
 */
package com.talravel.app.android._av7._view.info

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfomationImageContract
import com.talravel.app.android._av7._presenter.InfomationImagePresenter
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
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
import com.talravel.app.android.utils.WeakDataHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import kotlinx.android.synthetic.main.v7_fragmnet_layout_infomation_image.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 图集
 */
class InfoImageFragment : InfoFragmentBase(), InfomationImageContract.ViewInfo {

    private var mPresenter: InfomationImagePresenter? = null
    private var tagContainer: RelativeLayout? = null
    private var mDataView: RelativeLayout? = null
    private var mEmptyView: LinearLayout? = null
     /**
      * Time in ms of the last hideOrShowIndication call that was not throttled. The to_top click
      * sets it back to 0 so the next call always passes the one-second throttle.
      */
     protected var mFirstTime = 0L
    var mTagList = java.util.ArrayList<FilterTagBean.ResultBean>()
    var mImageList = java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    /**
     * The list type sent to the presenter, the filter screen and the detail screen. Filter
     * messages apply only when their message equals this value as a string, e.g. "3".
     */
    protected var listType = 3
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    private var adapterIsInit = false
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * The target height of the last tag container animation. It starts at -1, so the first
     * downward scroll can collapse the container (it is not 0), but an upward scroll cannot expand
     * it (it is not yet 0).
     */
    private var templeHeight = -1
    private var enterL: OnEnterDetailsListener? = null
    private var mPopupWindow: PopupWindow? = null
    private var downPicture: RelativeLayout? = null
    private var hotAndNew: FontIconView? = null
    private var newNew: TextView? = null
    private var hotHot: TextView? = null
    private var jubao: RelativeLayout? = null
    private var isFilter = false

    override fun initPresenter() {
        mPresenter = InfomationImagePresenter(ktContext, this)
    }

    override fun initView() {
        mEmptyView = mView.findViewById(R.id.common_empty_view)
        mDataView = mView.findViewById(R.id.focus_content_layout)
        tagContainer = mView.findViewById(R.id.tag_container_layout)
        hotAndNew = mView.findViewById(R.id.sort_hot)
    }

    override fun initData() {
        // A stored non-empty channel overrides the inherited mChannelId. The value is then written
        // back so the key always holds the channel in use.
        var channelId = SharedPrefsUtils.getString("new_v7_his_channal")
        LogUtils.e("mChannelId--->$channelId")
        if (!channelId.isNullOrEmpty()) {
            mChannelId = channelId
        }
        LogUtils.e("mChannelId--->$mChannelId")
        SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
        checkHasRight()
        initOftenUserHistoryData()
        initPopupWindow()
    }

    override fun initKtView() {
        super.initKtView()
        // Any stored value other than "new", including a missing one, selects the "hot" sort. The
        // label and sortHot must be set before getTagFromSerVer, because the first request reads
        // sortHot.
        if (TextUtils.equals(SharedPrefsUtils.getString("hot_or_new"), "new")) {
            view!!.sort_hot?.text = "最新"
            sortHot = "new"
        } else {
            view!!.sort_hot?.text = "最热"
            sortHot = "hot"
        }
        getTagFromSerVer()
        view!!.sort_hot?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    }

    override fun initKtListener() {
        view!!.focus_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Whether isTry is true or false, paging needs channel, column, device and VIP
                // rights all granted. page is incremented before the request because getIamgeList
                // reads it.
                if (isTry != true && isChannelRight == true && isColumnIdRight == true && devicedRight && isBuyVip) {
                    page++
                    getIamgeList(mCurrentKeyWords, 400, "1", mCurrentColumn)
                }else if (isTry == true && isChannelRight == true && isColumnIdRight == true && devicedRight && isBuyVip) {
                    page++
                    getIamgeList(mCurrentKeyWords, 400, "1", mCurrentColumn)
                } else {
                    // Without those rights, a toast says the next page is not allowed, and the
                    // load-more indicator is stopped here because no request will finish it.
                    ToastUtils.showShort("您当前的权限不足,无法查看下一页!")
                    hideRefesh()
                }
            }

            // A refresh always restarts at page 1. Tags are reloaded only when the last
            // setTagAdapter call received a false isTagLoad.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                if (!isTagLoad) {
                    mPresenter?.loadImageTag(100, "1", listType, mChannelId)
                }
                getIamgeList(mCurrentKeyWords, 300, "1", mCurrentColumn)
                enterL?.onTabChangedListener(true)
                // dy of -1 counts as an upward scroll, so a collapsed tag container expands on
                // refresh unless a call within the last second throttles it.
                hideOrShowIndication(-1,0)
            }
        })
        view!!.sort_hot?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The x value puts the popup's right edge 10dp from the screen edge. For example,
                // on a 1080px-wide screen at density 3, the popup is 240px wide and 10dp is 30px,
                // so x = 1080 - 240 - 30 = 810.
                mPopupWindow?.showAtLocation(hotAndNew,
                        Gravity.NO_GRAVITY,
                        ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?: 0) - SizeUtils.dp2px(10f),
                        SizeUtils.dp2px(30f) + 250)
                // The entry matching the current sortHot is shown in orange and the other in
                // black.
                if (TextUtils.equals(sortHot,"new")){
                    newNew?.setTextColor(Color.parseColor("#FFAD2B"))
                    hotHot?.setTextColor(Color.BLACK)
                }else{
                    hotHot?.setTextColor(Color.parseColor("#FFAD2B"))
                    newNew?.setTextColor(Color.BLACK)
                }

            }
        })
        view!!.tag_recycler_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            // The current scroll offset is passed as the length, so hideOrShowIndication can
            // require the user to be more than half a screen down before collapsing.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                hideOrShowIndication(dy,recyclerView.computeVerticalScrollOffset())
                // This pairs with GAP_HANDLING_NONE set on the layout manager. Span assignments
                // are recomputed on every scroll event.
                layoutManager?.invalidateSpanAssignments()
               // The back-to-top button appears only after the list has scrolled at least one full
               // screen height.
               if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()){
                   view!!.to_top?.visibility=View.VISIBLE
               }else{
                   view!!.to_top?.visibility=View.GONE
               }
            }
        })
        view!!.to_top?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mFirstTime=0L
                smoothScroolTop(view!!.tag_recycler_list)
            }
        })
    }

   /**
    * Collapses the tag container on a downward scroll past half a screen height, and expands it on
    * any upward scroll, but only if it is not already at that state. dy of 0 does nothing. For
    * example, with a screen height of 1920, dy 5 and offset 1000 (more than 960), it animates from
    * the x108 dimension to 0.
    */
   private fun hideOrShowIndication(dy: Int, length: Int) {
       val currentTimeMillis = System.currentTimeMillis()
       // Calls that come less than 1000 ms after the last accepted one are dropped. mFirstTime is
       // updated even when no animation starts.
       if (currentTimeMillis - mFirstTime < 1000) return
       if (dy > 0 && length > ScreenUtils.getScreenHeight() / 2) {
           if (templeHeight != 0){
               doAnimator(tagContainer,resources.getDimension(R.dimen.x108).toInt(),0)
           }
       } else if (dy < 0) {
           if (templeHeight == 0){
               doAnimator(tagContainer,0,resources.getDimension(R.dimen.x108).toInt())
           }

       }
       mFirstTime = currentTimeMillis
   }
    /**
     * Placeholder tags and images are put in the lists first, so both lists have rows before the
     * network answers. Then the tags and the first page are requested.
     */
    fun getTagFromSerVer() {
        mPresenter?.initPlaceHolderTag(mTagList)
        mPresenter?.initPlaceHolderImage(mImageList, listType)
        mPresenter?.loadImageTag(100, "1", listType, mChannelId)
        getIamgeList(mCurrentKeyWords, 300, "1", mCurrentColumn)
    }

    /**
     * The first call creates the adapter, its click listener and the two-column layout. Later
     * calls reuse the adapter, replacing its data on a refresh or appending on load-more. Rights
     * are pushed to the adapter each time, so items always reflect the latest rights.
     */
    override fun setImageListAapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        enterL?.onDataBack()
        showDataView(true)
        if (iamgeListAdapter != null) {
            setRight()
            iamgeListAdapter?.setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            setRight()
            iamgeListAdapter?.setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    // When no right at all is granted, the rights are fetched again. The checks
                    // below still use the current flags, so this click is refused anyway.
                    if (!isBuyVip && isChannelRight != true && isColumnIdRight != true && isTry != true && !devicedRight) {
                        getUserRightV7()
                    }
                    if (iamgeListAdapter == null) return
                    enterL?.onEnterDetils()
                    // Checks run in this order: VIP, device, channel, column. The first one that
                    // fails shows its toast and returns. Only the device check passes "-2"; the
                    // others pass "-1".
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
                    // The detail screen gets the paging and query state (page, keywords, filter
                    // ids, channel, type, trial flag) so it can continue the same list. The items
                    // themselves go through WeakDataHolder under "FolderSubject", not through the
                    // intent.
                    var intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 2)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", listType.toString())
                    intent.putExtra("channel", mChannelId)
                    if (isTry == true) {
                        intent.putExtra("is_try", "1")
                    } else {
                        intent.putExtra("is_try", "0")
                    }
                    intent.putExtra("page", page)
                    intent.putExtra("key_words", mCurrentKeyWords)
                    var idlist = ArrayList<String>()
                    for (bean in mFilterIdList) {
                        idlist.add(bean.id)
                    }

                    intent.putExtra("v7_filter_id_list", idlist as Serializable)
                    // WeakDataHolder 弱引用对象保存数据
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                    mContext.startActivity(intent)
                }
            })
            // Two vertical columns with no item animator. GAP_HANDLING_NONE means gaps are not
            // reordered automatically, which is why onScrolled invalidates span assignments.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            view!!.tag_recycler_list?.setItemAnimator(null)
            view!!.tag_recycler_list?.setLayoutManager(layoutManager)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            view!!.tag_recycler_list?.adapter = iamgeListAdapter
        }
    }

    /**
     * The page sent is whatever the field holds, so callers must set page (1 or incremented)
     * before calling. The name argument is sent as the keyword.
     */
    override fun getIamgeList(name: String, tag: Int, msg: String, columnId:String) {
        mPresenter?.laodListData(tag, msg, page.toString(), listType, name, mChannelId, mFilterIdList, sortHot,columnId)
    }

    override fun hideRefesh() {
        view!!.focus_refresh?.finishRefresh()
        view!!.focus_refresh?.finishLoadMore()
    }

    /**
     * result is cast, not copied, so inserting the recommend tag changes the caller's list in
     * place. Because mTagResult then points to the same list, its positions match the adapter's
     * positions, which onItemClick relies on.
     */
    override fun setTagAdapter(result: List<FilterTagBean.ResultBean>, isTagLoads: Boolean) {
        isTagLoad = isTagLoads
        if (tagAdapter == null) {
            //如果是第一次加载 就显示推荐标签
            var list = result as ArrayList<FilterTagBean.ResultBean>
            // The recommend tag with id "rec_1012" is put at position 0 only when isTagLoad is
            // true.
            if (isTagLoad) {
                val resultBean = FilterTagBean.ResultBean()
                resultBean.name = "推荐"
                resultBean.id = "rec_1012"
                list.add(0, resultBean)
            }
            tagAdapter = InfomationTagAdapter(list)
            if (mFilterIdList != null && !mFilterIdList.isEmpty()) {
                tagAdapter?.upDataTagBg(mFilterIdList)
            }
            // This highlight call, which passes only the recommend key, runs after the highlight
            // of the selected filter ids.
            if (isTagLoad) {
                val beanList = ArrayList<FilterRightCommonBean>()
                var bean = FilterRightCommonBean()
                bean.leftKey = "rec_1012"
                beanList.add(bean)
                tagAdapter?.upDataTagBg(beanList)
            }
            //item点击事件
            tagAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // Items whose tag_init is 1 only show a network-check toast.
                    if (mTagResult?.get(position)?.tag_init == 1) {
                        ToastUtils.showShort("请检查您的网络是否连接!")
                    } else if (TextUtils.equals(mTagResult?.get(position)?.id, "rec_1012")) {
                        mFilterIdList.clear()
                        mCurrentKeyWords = ""
                        mCurrentColumn = ""
                        enterL?.resetSearchWords()
                        page = 1
                        getIamgeList(mCurrentKeyWords, 300, "-1", mCurrentColumn)
                        var beanList = ArrayList<FilterRightCommonBean>()
                        var bean = FilterRightCommonBean()
                        bean.leftKey = "rec_1012"
                        beanList.add(bean)
                        tagAdapter?.upDataTagBg(beanList)
                        enterL?.onRecommendClicked()
                    } else {
                        // Any other tag opens the filter screen with the current tags, the
                        // selected filters, the column, the type, the channel and the clicked
                        // position.
                        var intent = Intent(ktContext, FilterActivityV7::class.java)
                        intent.putExtra("listData", tagAdapter?.data as java.io.Serializable)
                        LogUtils.e("mFilterIdList--->${mFilterIdList!!.size}")
                        intent.putExtra("column", mCurrentColumn)
                        intent.putExtra("filterData", mFilterIdList as java.io.Serializable)
                        intent.putExtra("filter_type", listType.toString())
                        intent.putExtra("channel_id", mChannelId)
                        intent.putExtra("position", position)
                        startActivity(intent)
                    }
                }
            })
            val linearLayoutManager = LinearLayoutManager(ktContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            view!!.info_tag_recy?.layoutManager = linearLayoutManager
            view!!.info_tag_recy?.adapter = tagAdapter
        } else {
            //刷新recommender
            var list = result as ArrayList<FilterTagBean.ResultBean>
            if (isTagLoad) {
                val resultBean = FilterTagBean.ResultBean()
                resultBean.name = "推荐"
                resultBean.id = "rec_1012"
                list.add(0, resultBean)
                var beanList = ArrayList<FilterRightCommonBean>()
                var bean = FilterRightCommonBean()
                bean.leftKey = "rec_1012"
                beanList.add(bean)
                tagAdapter?.upDataTagBg(beanList)
            }
            tagAdapter?.setNewData(list)
            if (mFilterIdList != null && !mFilterIdList.isEmpty()) {
                tagAdapter?.upDataTagBg(mFilterIdList)
            }
        }
        // An empty result leaves the previous mTagResult in place. When isTagLoad is true, the
        // list is never empty here, because the recommend tag was added.
        if (!result.isEmpty()) {
            mTagResult = result
        }
    }

    /**
     * Runs on the main thread. For a channel switch it does nothing if the stored channel equals
     * mChannelId; otherwise it clears filters, column and keywords, highlights the recommend tag,
     * and refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_channel_v7_frs")) {
            if (TextUtils.equals(mChannelId, SharedPrefsUtils.getString("new_v7_his_channal"))) return
            mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            LogUtils.e("mFilterIdList--->InfoImageFragment--频道切换  ")
            mFilterIdList.clear()
            mCurrentColumn = ""
            cleaKeyWords()
            var beanList = ArrayList<FilterRightCommonBean>()
            var rcBean = FilterRightCommonBean()
            rcBean.leftKey = "rec_1012"
            beanList.add(rcBean)
            tagAdapter?.upDataTagBg(beanList)
            view!!.focus_refresh?.autoRefresh()
        } else if (TextUtils.equals(bean.messageType, "v7_filter_msg_0213") && TextUtils.equals(bean.message, listType.toString())) {
            mFilterIdList.clear()
            mCurrentColumn = bean.bloggerImageId
            var filterList = bean.filterList
            if (filterList != null) {
                tagAdapter?.upDataTagBg(filterList)
                // An empty filter list while isTagLoad is true highlights the recommend tag again.
                if (filterList.isEmpty() && isTagLoad) {
                    var list = ArrayList<FilterTagBean.ResultBean>()
                    val resultBean = FilterTagBean.ResultBean()
                    resultBean.name = "推荐"
                    resultBean.id = "rec_1012"
                    list.add(0, resultBean)
                    var beanList = ArrayList<FilterRightCommonBean>()
                    var bean = FilterRightCommonBean()
                    bean.leftKey = "rec_1012"
                    beanList.add(bean)
                    tagAdapter?.upDataTagBg(beanList)
                }
                isFilter = true
                mFilterIdList.addAll(filterList)
                // The filtered list restarts at page 1.
                page = 1
                getIamgeList(mCurrentKeyWords, 500, "-1", mCurrentColumn)
                LogUtils.e("mFilterIdList--->${mFilterIdList!!.size}")
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            var message = bean.message
            var status = bean.desc
            // Updates one item's favourite state, using message as the item id and desc as the new
            // status.
            if (!TextUtils.isEmpty(message)) {
                iamgeListAdapter?.upDateItemStatus(message, status)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_iamge_fav_status_list")) {
            var idList = bean.idList
            if (idList != null && !idList.isEmpty()) {
                // Each id in the list is reset to status "0".
                for (status in bean.idList) {
                    iamgeListAdapter?.upDateItemStatus(status, "0")
                }
            }

        }
    }

    /**
     * Called by the presenter when a filtered query returns nothing. It swaps the grid for the
     * empty view.
     */
    override fun setFilterNoData() {
        showDataView(false)
    }

    /**
     * Shows exactly one of the data layout and the empty view.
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
        // A null keyword becomes "". autoRefresh runs onRefresh, which resets page to 1 and
        // queries with this keyword.
        mCurrentKeyWords = keyWords ?: ""
        view!!.focus_refresh?.autoRefresh()
    }

    fun cleaKeyWords() {
        // Refreshes only when there was a keyword to clear, so calling it with no keyword causes
        // no request.
        if (!TextUtils.isEmpty(mCurrentKeyWords)) {
            mCurrentKeyWords = ""
            view!!.focus_refresh?.autoRefresh()
        }
    }

    fun setOnEnterDetailsListener(ll: OnEnterDetailsListener) {
        enterL = ll
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragmnet_layout_infomation_image
    }

    /**
     * templeHeight is set to the target before the 300 ms animation runs, so calls made during it
     * already see the new state. Collapsing (end 0) tells the listener false; expanding tells it
     * true. Each frame writes the animated value into the container's layout height.
     */
    protected fun doAnimator(view: RelativeLayout?, start: Int, end: Int) {
        templeHeight = end
        if (end == 0) enterL?.onTabChangedListener(false) else  enterL?.onTabChangedListener(true)
        val animator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val layoutParams = view?.layoutParams
            layoutParams?.height = value.toInt()
            view?.layoutParams = layoutParams
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * Expands a collapsed tag container without the one-second throttle that scrolling uses.
     */
    fun showFilter() {
        if (templeHeight == 0) {
            doAnimator(tagContainer, 0, resources.getDimension(R.dimen.x108).toInt())
        }
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }


    /**
     * Builds the sort popup once. Its blogger_image_save row selects "hot" and its blogger_ju_bao
     * row selects "new". Each row closes the popup, updates sortHot and the label, refreshes, and
     * stores the choice under "hot_or_new".
     */
    private fun initPopupWindow() {
        var view = LayoutInflater.from(ktContext).inflate(R.layout.hot_new_popup_layout, null)
        downPicture = view.findViewById<RelativeLayout>(R.id.blogger_image_save)
        newNew = view.findViewById<TextView>(R.id.new_txt)
        hotHot = view.findViewById<TextView>(R.id.hot_txt)
        jubao = view.findViewById<RelativeLayout>(R.id.blogger_ju_bao)
        downPicture?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                sortHot = "hot"
                getView()!!.sort_hot?.text = "最热"
                getView()!!.focus_refresh?.autoRefresh()
                SharedPrefsUtils.setString("hot_or_new", "hot")
            }

        })

        jubao?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                sortHot = "new"
                getView()!!.sort_hot?.text = "最新"
                getView()!!.focus_refresh?.autoRefresh()
                SharedPrefsUtils.setString("hot_or_new", "new")
            }

        })

        // The popup is 80dp by 90dp, focusable and touchable outside, with a background drawable
        // set.
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(80f), SizeUtils.dp2px(90f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.setOutsideTouchable(true)
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {
        }
    }

    /**
     * Reloads the list after rights come back, then forwards the event to the host listener.
     */
    override fun onRightBack() {
      view!!.focus_refresh?.autoRefresh()
        enterL?.onRightBack()
    }

    /**
     * Callbacks to the host. onTabChangedListener receives true on refresh and on expand, and
     * false when the tag container collapses.
     */
    interface OnEnterDetailsListener {
        fun onEnterDetils()
        fun onTabChangedListener(show: Boolean)
        fun onDataBack()
        fun resetSearchWords()
        fun onRightBack()
        fun onRecommendClicked()
    }


}
