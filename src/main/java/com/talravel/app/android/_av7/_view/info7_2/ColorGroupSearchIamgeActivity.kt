/*
 * Shows images for a color group picked on an earlier screen. initData reads the channel, a type
 * flag and a serialized list of color groups from the intent, draws one colored block per group,
 * joins their names into the title, and asks for filter attributes with tag 100. When the
 * attributes arrive, setFilterData fills the filter bar and starts a refresh, and each refresh or
 * load-more builds a list request from the shared page, mSortType, filterMap and color_group
 * fields. Every reply comes back through this class's StringCallBackListener methods, and the tag
 * routes it to the filter bar or the image adapter. Choices from the sort buttons, the filter bar,
 * the filter list panel and the more-filter page arriving over EventBus all end in autoRefresh,
 * which reloads from page 1.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean.ResultBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean.ResultBean.ChildBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import kotlinx.android.synthetic.main.v7_2_7_activty_color_group_search_img_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Acts as the callback listener for both of its request kinds, so every network reply and error
 * comes back through onSuccess, onNetError and onServerError with the tag it was sent with.
 */
class ColorGroupSearchIamgeActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    private lateinit var iamgeListAdapter: InfomationImageStyleAdapterV7
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Only the value "1" matters: it makes getFilterData send is_pantone = "1".
     */
    private var mSelectedAll: String? = ""
    /**
     * Selects the request field for the colors: 1 sends color_group as color, and any other value,
     * null included, sends it as color_group.
     */
    private var mtype: Int? = 0
    /**
     * Holds the id last taken from filter key "2". It outlives a single request, so later requests
     * fall back to it when filterMap has no "2" entry, and it is passed to the detail page.
     */
    private var mColumnId: String? = ""
    /**
     * Filled once from the "group_color_list" extra and only read afterwards. When it is empty,
     * initData builds no blocks and sends no request.
     */
    private var groupList = ArrayList<ChildBean>()
    /**
     * One group_rgb per group, in groupList order, with "" for a null value. It goes with every
     * list request and is also handed to the detail page.
     */
    private var color_group = ArrayList<String>()
    private var mChannel: String? = ""
    /**
     *  当前选中的筛选项
     **/
    private var filterMap: HashMap<String, MoreFiterBean> = HashMap()


    /**
     *  备选，默认的内容
     **/
    private var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()

    /**
     * Keeps the last filter attribute list handed to setFilterData.
     */
    private var mFilterDataResult = ArrayList<ResultBean>()

    /**
     * GradientDrawable.cornerRadii takes four x/y pairs for top-left, top-right, bottom-right and
     * bottom-left, so this rounds only the two left corners by 5dp. It is used for the first of
     * several blocks.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())

    /**
     * Rounds only the top-right and bottom-right corners by 5dp, for the last of several blocks.
     */
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_7_activty_color_group_search_img_layout
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        // Only the left button is handled, by closing the page. Any other title bar action is
        // ignored.
        topbar_color_group?.setListener { v, action, name ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    finish()
                }
            }
        }

    }

    /**
     * A 1-based page index. Refresh sets it back to 1, load more raises it before the request, and
     * a failed load more lowers it again.
     */
    private var page = 1
    override fun initData() {
        mChannel = intent?.getStringExtra("channel")
        mtype = intent?.getIntExtra("type", 0)

        // A missing extra leaves groupList empty, which skips all of the setup below.
        var listStr: Serializable? = intent?.getSerializableExtra("group_color_list")
        mSelectedAll = intent.getStringExtra("color_select_all")

        if (listStr != null) {
            // At runtime the cast checks only that the value is an ArrayList. The elements are
            // taken to be ChildBean and are checked only when they are read.
            groupList = listStr as ArrayList<ChildBean>
        }

        PrintlnUtils.pringLog(TAG_NM + " initGroup  " + mChannel + "  " + groupList.size)

        // With no channel or no groups, no blocks or title are built and the filter request is not
        // sent. The list then loads only if the user pulls to refresh, because the refresh
        // listener below is still set.
        if (!TextUtils.isEmpty(mChannel) && groupList.isNotEmpty()) {
            var size: Int = groupList.size
            var name: String = ""

            for (index in 0 until size) {

                var bean = groupList[index]


                // Builds the title as the names joined by " + ". For groups A, B and C the result
                // is "A + B + C", with no separator after the last name.
                if (index == groupList.size - 1) {
                    name += bean.group_name
                } else {
                    name += bean.group_name + " + "
                }

                color_group.add(bean.group_rgb ?: "")

                var colorStr: String = ""

                // Normalizes the hex value: "FF0000" becomes "#FF0000", "#FF0000" is kept, and a
                // null or empty value uses the fixed fallback. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse, which would stop initData
                // here.
                if (bean.group_rgbhex.isNullOrEmpty()) {
                    colorStr = "#001100"
                } else {
                    var starts: Boolean = bean.group_rgbhex!!.startsWith("#") ?: false
                    if (starts) {
                        colorStr = bean.group_rgbhex ?: ""
                    } else {
                        colorStr = "#" + bean.group_rgbhex
                    }
                }


                var view = View(this);
                // Chooses the corners for each block. A single block is rounded all round, the
                // first of several takes the left corners, the last takes the right corners, and
                // the middle ones stay square. Each block has width 0 and weight 1, so three
                // groups split the strip into equal thirds.
                if (groupList.size == 1) {
                    var gradientDrawable = GradientDrawable()
                    gradientDrawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()

                    view?.background = gradientDrawable
                    gradientDrawable.setColor(Color.parseColor(colorStr))
                    var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    block_container?.addView(view, layoutParams)
                } else if (index == 0) {
                    var gradientDrawable = GradientDrawable()
                    gradientDrawable.cornerRadii = radius_left

                    gradientDrawable.setColor(Color.parseColor(colorStr))
                    view?.background = gradientDrawable
                    var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    block_container?.addView(view, layoutParams)
                } else if (index == groupList.size - 1) {
                    var gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor(colorStr))

                    gradientDrawable.cornerRadii = radius_right
                    view?.background = gradientDrawable
                    var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    block_container?.addView(view, layoutParams)
                } else {
                    var gradientDrawable = GradientDrawable()


                    view?.background = gradientDrawable
                    gradientDrawable.setColor(Color.parseColor(colorStr))
                    var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    block_container?.addView(view, layoutParams)
                }
            }
            topbar_color_group?.tvCenter?.text = name


            // Asks for the filter attributes. Tag 100 sends the reply to setFilterData, which then
            // starts the first list load.
            getFilterData(100, "-1")
        }

        // 下拉刷新的监听
        v7_2_7_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Asks for the next page with tag 300, so onSuccess appends it. On failure the error
            // handlers undo the page increment.
            override fun onLoadMore(p0: RefreshLayout) {
                page += 1
                getColorGroupFilterIamge(300, "1")
            }

            // Reloads page 1 with tag 400, so onSuccess replaces the list, and an empty reply
            // clears it.
            override fun onRefresh(p0: RefreshLayout) {
                page = 1
                getColorGroupFilterIamge(400, "1")
            }
        })
        // 点击了最新和最热的按钮
        new_or_hot?.setOnClickListener {
            // Toggles the sort option panel. Before showing it, the current sort is drawn in the
            // highlight color and the other option is dimmed.
            if (option_container_new_or_time?.visibility == View.GONE) {

                //当前排序类型: new-新品 || rel-最热

                if (TextUtils.equals(mSortType, "rel")) {
                    rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                    new_new?.setTextColor(Color.parseColor("#777A81"))
                } else {
                    new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                    rel_rel?.setTextColor(Color.parseColor("#777A81"))
                }

                option_container_new_or_time?.visibility = View.VISIBLE
            } else {
                option_container_new_or_time?.visibility = View.GONE
            }
        }

        rel_rel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                option_container_new_or_time?.visibility = View.GONE

                // Choosing the sort that is already active only hides the panel and sends no
                // request.
                if (!TextUtils.equals(mSortType, "rel")) {
                    mSortType = "rel"
                    setNewRelIcon()

                    // Calling autoRefresh runs onRefresh above, which reloads page 1 with the new
                    // sort.
                    v7_2_7_color_picture_refresh?.autoRefresh()
                }
            }
        })

        new_new?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                option_container_new_or_time?.visibility = View.GONE

                if (!TextUtils.equals(mSortType, "new")) {
                    mSortType = "new"

                    setNewRelIcon()

                    v7_2_7_color_picture_refresh?.autoRefresh()
                }
            }
        })

        // Sets the initial label to match the default sort value "rel".
        setNewRelIcon()
        //设置通往搜图筛选的recyclerView主动隐藏的按钮
        color_anylysis_empty?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the filter list panel and calls releaseChildIcon on the filter bar.
                color_anylysis_v7_2_7_recy_container?.visibility = View.GONE
                color_filter?.releaseChildIcon()
            }
        })

        /**
         *  列表滚动时控制回到顶部按钮和排序选项的显示
         **/
        v7_2_7_color_details_recy?.run {

            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Shows the back-to-top button once the list has scrolled at least one screen
                    // height. For example, on a 1920px screen it appears at offset 1920 and hides
                    // again below that.
                    var scrollD: Int = recyclerView!!.computeVerticalScrollOffset()

                    if (scrollD >= ScreenUtils.getScreenHeight()) {
                        to_top_to?.visibility = View.VISIBLE
                    } else {
                        to_top_to?.visibility = View.GONE
                    }

                    if (option_container_new_or_time?.visibility == View.VISIBLE) {
                        option_container_new_or_time?.visibility = View.GONE
                    }
                    // The grid uses GAP_HANDLING_NONE (set in setColumnListAdater), so the span
                    // assignments are invalidated on every scroll to make the two columns lay out
                    // again.
                    this@ColorGroupSearchIamgeActivity.layoutManager?.invalidateSpanAssignments()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }

        to_top_to?.setOnClickListener({
            smoothScroolTop(v7_2_7_color_details_recy)
        })
    }

    /**
     * Updates the sort label. Any value other than "rel" shows the "new" text.
     */
    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * Builds a Color/getAttrList request for the current channel and posts it as JSON. The reply
     * is parsed as ColorAnalysisFilterBean and arrives in onSuccess or the error callbacks with
     * the given tag.
     */
    fun getFilterData(tag: Int, msg: String) {

        val reqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAttrList"
        if (TextUtils.equals(mSelectedAll, "1")) {
            reqParams.params.is_pantone = "1"
        }
        reqParams.params.channel = mChannel

        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var call: Call<String> = apiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }


    override fun onSuccess(p0: BaseResponse?, p1: String?) {
        hideLoading()

        // Tags: 100 means filter attributes, 200 and 400 replace the list, and 300 appends a page.
        // An empty page for 200 or 300 leaves the adapter as it is, while an empty 400 clears it.
        when (p0?.tag) {
            100 -> {

                // The cast relies on tag 100 being used only by getFilterData. An empty or null
                // result skips setFilterData, so no automatic list load follows.
                var result: ArrayList<ResultBean>? = (p0 as ColorAnalysisFilterBean).result

                if (result != null && result.isNotEmpty()) {
                    setFilterData(result)
                }
            }
            200 -> {
                var result: ArrayList<InfomationImageListBean.ResultBean.ListBean> = (p0 as InfomationImageListBean).result?.list ?: ArrayList()

                if (result != null && result.isNotEmpty()) {
                    setColumnListAdater(result, false)
                }
            }
            300 -> {
                var result: ArrayList<InfomationImageListBean.ResultBean.ListBean> = (p0 as InfomationImageListBean).result?.list ?: ArrayList()

                if (result != null && result.isNotEmpty()) {
                    setColumnListAdater(result, true)
                }
            }
            400 -> {
                var result: ArrayList<InfomationImageListBean.ResultBean.ListBean> = (p0 as InfomationImageListBean).result?.list ?: ArrayList()
                if (result != null) {
                    setColumnListAdater(result, false)
                }
            }
        }
    }

    /**
     * Undoes the page increment of a failed load more. If page 3 fails, page goes back to 2 and
     * the next load more asks for 3 again. It never goes below 1.
     */
    override fun onNetError(p0: Int, p1: String?) {
        hideLoading()
        if (p0 == 300 && page > 1) page -= 1
        ToastUtils.showShort(p1 + "")
    }

    /**
     * Does the same rollback as onNetError. In addition, a failed replace request (200 or 400)
     * empties the list, so the adapter's empty view is shown instead of stale images.
     */
    override fun onServerError(p0: Int, p1: String?) {
        ToastUtils.showShort(p1 + "")
        if (p0 == 300 && page > 1) page -= 1
        hideLoading()

        if (p0 == 400 || p0 == 200) {
            setColumnListAdater(ArrayList(), false)
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one was running.
     */
    override fun hideLoading() {
        v7_2_7_color_picture_refresh?.finishLoadMore()
        v7_2_7_color_picture_refresh?.finishRefresh()
    }

    /**
     * The first call builds the adapter and sets up the RecyclerView, and later calls reuse it.
     * Either way, the member image right is checked again on every call.
     */
    fun setColumnListAdater(list: ArrayList<ListBean>, loadMore: Boolean) {
        val isMemberRight: Boolean = CheckPowerUtils.check72Right(mChannel, "0")

        if (::iamgeListAdapter.isInitialized) {
            iamgeListAdapter?.setImageRight(isMemberRight)
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)

            iamgeListAdapter?.setImageRight(isMemberRight)

            // The callback receives the clicked position as it. A non-empty string from
            // check72RightNow means access is refused: the string is shown as a toast and nothing
            // is opened.
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener {
                if (::iamgeListAdapter.isInitialized) {
                    var enteryPageRight: String? = CheckPowerUtils.check72RightNow(this@ColorGroupSearchIamgeActivity, mChannel, "0")

                    if (!TextUtils.isEmpty(enteryPageRight)) {
                        ToastUtils.showShort(enteryPageRight)
                        return@setOnEnteryDetialsSubjectListener
                    }

                    val intent: Intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    // Passes the current query state (channel, sort, column, page, filters and
                    // colors) so the detail page can work with the same list.
                    intent.putExtra("detail_type", 15)
                    intent.putExtra("position", it)
                    intent.putExtra("data_type_v7", 3)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("SORI_TYPE_new_hot", mSortType)
                    intent.putExtra("column", mColumnId + "")
                    intent.putExtra("page", page)
                    intent.putExtra("filter_map", filterMap)
                    intent.putExtra("color_lsit_fdfaff", color_group)
                    intent.putExtra("v7_filter_id_list", list)
                    // The full adapter data goes through WeakDataHolder under "FolderSubject"
                    // instead of as an Intent extra.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter.data)
                    mContext.startActivity(intent)
                }
            }
            // Sets up a vertical staggered grid with two columns.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // 关闭条目动画
            v7_2_7_color_details_recy?.itemAnimator = null

            // Adds 9dp of side padding, with no padding at the top or bottom.
            v7_2_7_color_details_recy?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)

            v7_2_7_color_details_recy?.layoutManager = layoutManager

            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

            v7_2_7_color_details_recy?.setAdapter(iamgeListAdapter)

            // Any exception from binding or from setting the empty view is ignored. The adapter
            // set just above stays attached either way.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_7_color_details_recy)

                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)

            } catch (e: Exception) {

            }
        }
    }

    /**
     *  显示基本筛选项
     **/

    fun setFilterData(result: ArrayList<ResultBean>) {

        // An empty list hides the filter bar and starts no refresh, so the image list then waits
        // for a manual pull.
        mFilterDataResult = result

        if (mFilterDataResult?.isEmpty() == true) {
            color_filter?.visibility = View.GONE
        } else {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")

            color_filter?.visibility = View.VISIBLE

            /**
             *  监听基本筛选选择的内容
             *
             *  点击"更多"时进入更多筛选页面
             **/

            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {

                // A tap on a bar item opens the option panel with that item's options.
                override fun colorAnalysisClicked(list: ArrayList<ResultBean.ListBean>, formi: String) {

                    setFilterListData(list)
                }

                // "all" removes that pid's choice and refreshes only if a choice existed. "more"
                // opens FilterMoreActivity, whose result comes back as a MessageBean to
                // scanModeMessage.
                override fun onOptionChooesed(pid: String, tid: String, name: String) {
                    if (TextUtils.equals(tid, "all")) {
                        //点击了全部: 移除该筛选项并刷新
                        if (filterMap != null && filterMap.isNotEmpty()) {
                            if (filterMap!!.containsKey(pid)) {
                                filterMap!!.remove(pid)

                                v7_2_7_color_picture_refresh?.autoRefresh()
                            }
                        }
                    } else if (TextUtils.equals(tid, "more")) {
                        //进入更多页面选择..
                        val intent: Intent = Intent(this@ColorGroupSearchIamgeActivity, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pid", pid)
                        intent.putExtra("from_type", 1)
                        startActivity(intent)

                    } else {
                        //其他的
                        filterMap!!.put(pid, MoreFiterBean(tid, name))

                        v7_2_7_color_picture_refresh?.autoRefresh()
                    }
                }

                // Removable defaults are recorded in canBeDeleted. A default enters filterMap only
                // when the user has made no choice for that pid, so a user's choice always wins.
                override fun onDefaultOptionChooesed(pid: String, tid: String, name: String, isCanBeDelete: Boolean) {
                    PrintlnUtils.pringLog(TAG_NM + " onDefaultOptionChooesed : " + pid + " == " + tid)

                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(tid, name))
                    }

                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(tid, name))
                    }
                }

                override fun closeFilterView() {
                    color_anylysis_v7_2_7_recy_container?.visibility = View.GONE
                }
            })

            // The listener is registered before the data is passed in, so any callback the view
            // fires while taking the data already reaches the handlers above.
            color_filter?.setFilterData(result)

            // Starts the first list load through onRefresh, with page 1 and tag 400.
            v7_2_7_color_picture_refresh?.autoRefresh()
        }
    }


    /**
     * Holds "rel" or "new". It is sent as sort_type and drives the label and the option colors.
     */
    private var mSortType: String = "rel"

    /**
     *  按当前筛选条件请求色组图片列表
     **/
    private fun getColorGroupFilterIamge(tag: Int, msg: String) {
        // Builds the ListData7D2/getList request for data_type "3", with 20 items per page and the
        // current page and sort.
        var params: GroupColorRelativeIamgeFragment.ReqParams = GroupColorRelativeIamgeFragment.ReqParams()

        params.controller = "ListData7D2"
        params.func = "getList"

        params.params = GroupColorRelativeIamgeFragment.ReqParams.Params()

        params.params?.channel = mChannel

        params.params?.data_type = "3"

        params.params?.p = "" + page

        params.params?.page_size = "20"

        params.params?.sort_type = mSortType


        if (mtype != null && mtype == 1) {
            params.params?.color = color_group
        } else {
            params.params?.color_group = color_group
        }


        var moreS: ArrayList<String> = ArrayList()
        var default: ArrayList<String> = ArrayList()

        // Splits the filters: the value under key "2" goes to column_list, and all others go to
        // attr_jun. For example, {"2": 15, "7": a3} gives column_list [15], attr_jun [a3] and
        // mColumnId 15.
        if (filterMap != null && filterMap.isNotEmpty()) {
            for (hashMap in filterMap) {
                if (TextUtils.equals(hashMap.key, "2")) {
                    default.add(hashMap.value?.id ?: "")
                    mColumnId = hashMap.value?.id
                } else {
                    moreS.add(hashMap.value?.id ?: "")
                }
            }


            if (default.isNotEmpty()) {
                params.params?.column_list = default
            }
        }


        // Without a "2" filter, the request falls back to the remembered mColumnId. The id is
        // skipped when it is empty or is the text "null".
        if (default.isEmpty()) {
            if (!TextUtils.isEmpty(mColumnId) && !TextUtils.equals(mColumnId, "null")) {
                if (!default.contains(mColumnId)) {
                    default.add(mColumnId ?: "")
                    params.params?.column_list = default
                }
            }
        }

        if (moreS.isNotEmpty()) {
            params.params?.attr_jun = moreS
        }

        // Uses the same endpoint as getFilterData, but the reply is parsed as
        // InfomationImageListBean for the tag 200–400 branches of onSuccess.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))

        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)

        var call: Call<String> = apiService.getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, msg, this)
    }


    /**
     *  为基本的Filter点击设置相关内容
     **/
    private fun setFilterListData(list: ArrayList<ResultBean.ListBean>) {
        // An empty option list just hides the panel.
        if (list.isEmpty()) {
            color_anylysis_v7_2_7_recy_container?.visibility = View.GONE
        } else {
            color_anylysis_v7_2_7_recy_container?.visibility = View.VISIBLE

            // The adapter is created on the first non-empty call and reused after that, and it
            // gets the current filterMap each time.
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)

                filterAdapter?.setFilterMap(filterMap)

                val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_7_recy?.layoutManager = linearLayoutManager

                color_anylysis_v7_2_7_recy?.adapter = filterAdapter

                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // A tap hides the panel and passes the chosen item to the filter bar. Any
                    // exception raised there is ignored.
                    override fun OnFilterItemClicked(bean: ResultBean.ListBean) {
                        try {

                            color_anylysis_v7_2_7_recy_container?.visibility = View.GONE
                            color_filter?.setIconResultBean(bean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Starts a smooth scroll to the top. After 200ms, if the list has not reached offset 0 yet, a
     * jump to position 0 finishes it, which covers long lists where the smooth scroll is slow.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (null == mRecyclerViewListRec) {
            return
        }

        mHandler?.postDelayed(object : Runnable {
            override fun run() {
                if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                    mRecyclerViewListRec.scrollToPosition(0)
                }
            }
        }, 200L)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    /**
     * Used only for the delayed jump in smoothScroolTop, and it handles no messages of its own.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops a pending jump to the top so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on the main thread. For a LOGIN_SUCCESS message takeMoreFilter is not called at all,
     * because the condition short-circuits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // After a login the list is reloaded so that image rights are evaluated again, and after the 更多 filter with its choices.
        if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS") || color_filter?.takeMoreFilter(bean, filterMap, canBeDeleted) == true) {
            v7_2_7_color_picture_refresh?.autoRefresh()
        }
    }

    override fun setActivityPageName(): String {
        return "服装-潘通色-色组搭配搜图"
    }

    /**
     * Stays null until setFilterListData first receives a non-empty list.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
}
