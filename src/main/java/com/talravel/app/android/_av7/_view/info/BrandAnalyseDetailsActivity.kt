/*
 * Shows one brand's per-season analysis: a line chart of season counts as the list header, a
 * horizontal row of season tags, and a two-column staggered grid of images paged from the server.
 * initView reads ids from the launching Intent, and initData asks for the season list. Its tag-100
 * reply builds the tag row, the chart header and placeholder cells, then requests the first image
 * page. Every request passes this activity to ProxyRetrefit as callback, and an integer tag routes
 * the reply: 200 first page, 300 refresh, 400 load more, 500 season switch. The season, page and
 * filter fields are shared by the chart, the tag row, the refresh layout and the filter screen, so
 * each season switch resets page to 1 and clears the filter list before fetching.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7.adapter.BrandAnalysisAdapter
import com.talravel.app.android._av7.domain.BrandSeasonBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.ChartView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrandAnalyseDetailsActivity : BaseActivity(), StringCallBackListener<BaseResponse> {


    /**
     * Chart inside the list header; getHeadView assigns it and a season-tag click moves its
     * selected point.
     */
    private var chartView: ChartView? = null
    /**
     * Device-authorisation flag reloaded by checkHasRight; setRightDow can also force it true for
     * a trial right, and the image-click handler refuses entry while it is false.
     */
    protected var devicedRight: Boolean = false

    /**
     * Season-tag adapter for the horizontal row; it stays null until a non-empty season list
     * arrives, so every use is null-guarded.
     */
    private var floatAdapter: BrandFloatAdapter? = null

    /**
     * Grid adapter; whichever of initRecyclerData or setRecyclerListAdaptr runs first creates it
     * and wires the RecyclerView, and later calls only swap or append data.
     */
    private var imageAdapter: BrandAnalysisAdapter? = null

    /**
     * VIP flag reloaded from preferences by checkHasRight; a trial right found in setRightDow can
     * also set it true.
     */
    protected var isBuyVip: Boolean = false

    /**
     * Season list behind the chart, kept so that a clicked point index can be mapped back to a
     * season id and name.
     */
    private var mHeadResult: ArrayList<BrandSeasonBean.ResultBean>? = null

    /**
     * Label of the extra filter value id_2, handed to the filter screen with that value.
     */
    private var idName: String? = ""

    /**
     * Filter group key for id_2; the filter screen gets the id_2 entry only when both this and
     * id_2 are non-empty.
     */
    private var leftKey: String? = ""

    /**
     * Filter entries sent to the filter screen and added to image requests; rebuilt on each
     * filter-button click and cleared on each season switch.
     */
    protected var mFilterIdList = ArrayList<FilterRightCommonBean>()

    /**
     * Selected season id, first taken from the "season_id" extra, then from a clicked chart point
     * or season tag.
     */
    private var mSeasonId: String? = ""

    /**
     * Name of the selected season, set when the header finds the current season or when a season
     * is picked.
     */
    private var mSeasonIdName = ""


    override fun setLayout(): Int {
        return R.layout.v7_activity_layout_analyse_details
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {

        findViewById<TextView>(R.id.brand_filter)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {


                        val intent = Intent(this@BrandAnalyseDetailsActivity, FilterActivityV7::class.java)
                        intent.putExtra("BRAND_FILTER_brand_filter_dafafafka", 2)
                        intent.putExtra("listData", ArrayList<Any>())
                        intent.putExtra("column", mCurrentColumn)


                        // The list is rebuilt from scratch on each click so repeated clicks don't
                        // pile up entries; the optional id_2 entry goes first and the season
                        // entry, under left key "7", last.
                        mFilterIdList.clear()

                        val seasonBean = FilterRightCommonBean()

                        seasonBean.name = mSeasonIdName
                        seasonBean.id = mSeasonId
                        seasonBean.leftKey = "7"


                        if (!TextUtils.isEmpty(leftKey) && !TextUtils.isEmpty(id_2)) {
                            val bean = FilterRightCommonBean()

                            bean.name = idName
                            bean.id = id_2
                            bean.leftKey = leftKey
                            mFilterIdList.add(bean)
                        }

                        mFilterIdList.add(seasonBean)


                        intent.putExtra("filterData", mFilterIdList)
                        intent.putExtra("filter_type", "3")

                        intent.putExtra("channel_id", mChannelId)
                        intent.putExtra("position", 0)
                        startActivity(intent)
                    }
                }
        )

        findViewById<ImageView>(R.id.btn_back)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {

                        finish()
                    }
                }
        )

        // A missing extra leaves its field null; the request helpers are called with an empty
        // string in place of a null id.
        titleName = intent.getStringExtra("title_name")
        idName = intent.getStringExtra("title_name_name")
        id_2 = intent.getStringExtra("id")
        leftKey = intent.getStringExtra("leftKey")
        brandId = intent.getStringExtra("brand_id")
        channelId = intent.getStringExtra("channel_id")

        mSeasonId = intent.getStringExtra("season_id")

        // mChannelId, which the rights checks and the detail screen read, takes the Intent's
        // channel and replaces its default.
        mChannelId = channelId


        findViewById<TextView>(R.id.brand_title)?.setText(titleName)
    }

    override fun initPresenter() {


    }


    override fun initData() {

        // Only the season list is requested here; the first image page follows from its tag-100
        // reply. The empty third argument keeps the season out of this request.
        getSeasonItemData(brandId ?: "", id_2 ?: "", "")

        findViewById<SmartRefreshLayout>(
                R.id.v7_brand_refresh
        )?.setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshlayout: RefreshLayout?) {
                        // The page advances before the request; a failed tag-400 reply steps it
                        // back in onNetError or onServerError, and a successful one appends
                        // instead of replacing.
                        page++
                        getSeasonImageListData(brandId ?: "", id_2 ?: "", mSeasonId ?: "", 400, "1", mFilterIdList)
                    }

                    override fun onRefresh(refreshlayout: RefreshLayout?) {
                        // Refresh restarts at page 1 with tag 300, whose reply replaces the grid.
                        page = 1
                        getSeasonImageListData(brandId ?: "", id_2 ?: "", mSeasonId ?: "", 300, "1", mFilterIdList)
                    }
                }
        )
    }

    private var channelId: String? = ""
    private var brandId: String? = ""
    /**
     * Extra filter value from the "id" extra, sent in every season and image request.
     */
    private var id_2: String? = ""

    private var titleName: String? = ""
    /**
     * One-based page number sent as "p"; reset to 1 on refresh or season change and handed to the
     * detail screen.
     */
    private var page = 1
    /**
     * Column id; while empty, image requests send no column and setRightDow grants column rights
     * for any entry in the right list.
     */
    protected var mCurrentColumn = ""

    /**
     * @param  brandId   品牌id
     * @param  seasonId  季节id
     */
    private fun getSeasonItemData(brandId: String, filterId: String, seasonId: String) {


        // Posts a Brand/seasonList request whose attr_jun holds the non-empty ids in brand,
        // filter, season order; the reply is parsed as BrandSeasonBean and comes back to onSuccess
        // under tag 100.
        val params = ReqParams()

        params.controller = "Brand"
        params.func = "seasonList"
        params.params = ReqParams.Params()
        params.params.channel = channelId
        val list = ArrayList<String>()

        if (!TextUtils.isEmpty(brandId)) list.add(brandId)
        if (!TextUtils.isEmpty(filterId)) list.add(filterId)
        if (!TextUtils.isEmpty(seasonId)) list.add(seasonId)

        params.params.attr_jun = list

        val gson = Gson()
        val json = gson.toJson(params)
        // The Gson-serialised ReqParams is the whole JSON body; the same endpoint serves season
        // and image lists, which differ only in controller and func.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val stringObservable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(mContext, stringObservable, BrandSeasonBean::class.java, 100, "-1", this)


    }

    /**
     * Posts a ListData/getList request for 20 images on the current page; the tag decides how
     * onSuccess applies the reply, and msg is handed through to ProxyRetrefit.
     */
    private fun getSeasonImageListData(brandId: String, filterId: String, seasonId: String, tag: Int, msg: String, mFilterIdList: ArrayList<FilterRightCommonBean>?) {
        val params = ReqParams()

        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = channelId
        params.params.data_type = "3"
        params.params.page_size = "20"
        params.params.p = "" + page
        val list = ArrayList<String>()


        if (!TextUtils.isEmpty(brandId)) list.add(brandId)
        if (!TextUtils.isEmpty(filterId)) list.add(filterId)
        if (!TextUtils.isEmpty(mCurrentColumn)) {

            params.params.column = "" + mCurrentColumn
        }

        if (!TextUtils.isEmpty(seasonId)) list.add(seasonId)

        // Filter ids are added except one equal to mCurrentColumn; the parameter shadows the
        // field, though every call here passes the field itself.
        if (mFilterIdList != null) {
            for (bean in mFilterIdList) {

                if (!TextUtils.equals(bean.id, mCurrentColumn)) {
                    list.add(bean.id)
                }
            }
        }
        // filterId is appended once more at the end whether or not it is empty; e.g. brand "b",
        // filter "f", season "s" and one filter entry "x" give [b, f, s, x, f].
        list.add(filterId)

        params.params.attr_jun = list

        val gson = Gson()
        val json = gson.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val stringObservable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(mContext, stringObservable, InfomationImageListBean::class.java, tag, msg, this)
    }

    /**
     * Each tag downcasts entity to the bean class its request gave ProxyRetrefit; a null entity
     * matches no branch, and the refresh indicators are stopped first in every case.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()

        when (entity?.tag) {
            100 -> {
                val bean = entity as BrandSeasonBean

                // A brand with no seasons gets no tag row, no header and no image request, so the
                // grid is not created here.
                if (bean.result != null && bean.result.size > 0) {

                    // Order matters: floatAdapter must exist before initRecyclerData calls
                    // getHeadView, which highlights and scrolls to the current season's tag.
                    initFloatRecyclerAdapter(bean.result)


                    initRecyclerData(bean.result)

                    // The first image page, tag 200, is requested only after the header and
                    // placeholders are in place.
                    getSeasonImageListData(brandId ?: "", id_2 ?: "", mSeasonId ?: "", 200, "-1", mFilterIdList)
                }
            }
            200 -> {

                val bean = entity as InfomationImageListBean

                // An empty or missing page leaves the current list unchanged, for every image tag
                // but a season switch (500), which empties it.
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {

                    setRecyclerListAdaptr(bean.result.list, false)
                }
            }
            300 -> {

                val bean = entity as InfomationImageListBean

                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {

                    setRecyclerListAdaptr(bean.result.list, false)

                }
            }
            400 -> {

                val bean = entity as InfomationImageListBean

                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {

                    // Tag 400 appends, so the earlier pages stay in the grid.
                    setRecyclerListAdaptr(bean.result.list, true)

                }
            }
            500 -> {

                val bean = entity as InfomationImageListBean

                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {

                    // Tag 500 replaces the grid with the new season's first page.
                    setRecyclerListAdaptr(bean.result.list, false)

                } else {
                    setRecyclerListAdaptr(java.util.ArrayList(), false)
                }
            }
            600 -> {

                val bean = entity as InfomationImageListBean

                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    // Tag 600 is applied like tag 200: a non-empty page replaces the grid.
                    setRecyclerListAdaptr(bean.result.list, false)
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {


        // The page bump of a failed load-more is undone so that the next attempt asks for the same
        // page again.
        ToastUtils.showShort("$desc")
        hideLoading()
        if (tag == 400) page--
    }

    override fun onServerError(tag: Int, desc: String?) {


        ToastUtils.showShort("$desc")
        hideLoading()

        // Only 400, 500 and 600 change state: 400 rolls back the page, while 500 and 600 fill the
        // grid with 11 placeholder cells, since 0..10 is inclusive.
        when (tag) {

            100 -> {


            }

            200 -> {


            }

            300 -> {


            }

            400 -> {
                page--


            }

            500 -> {
                val listBeen = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

                for (i in 0..10) {

                    val bean = InfomationImageListBean.ResultBean.ListBean()
                    bean.list_type = 3
                    listBeen.add(bean)
                }
                setRecyclerListAdaptr(listBeen, false)
            }

            600 -> {

                val listBeen = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

                for (i in 0..10) {

                    val bean = InfomationImageListBean.ResultBean.ListBean()
                    bean.list_type = 3
                    listBeen.add(bean)
                }
                setRecyclerListAdaptr(listBeen, false)
            }
        }
    }

    override fun hideLoading() {

        // Both indicators are stopped no matter which one is running, because every reply path
        // calls this without knowing which gesture started the request.
        findViewById<SmartRefreshLayout>(R.id.v7_brand_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.v7_brand_refresh)?.finishRefresh()
    }

    private fun initRecyclerData(result: ArrayList<BrandSeasonBean.ResultBean>) {

        // Eleven list_type 3 placeholders fill the grid until the tag-200 page replaces them.
        val listBeen = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

        for (i in 0..10) {
            val bean = InfomationImageListBean.ResultBean.ListBean()
            bean.list_type = 3
            listBeen.add(bean)
        }

        // The header, click handler, spacing and scroll listener are attached only when the
        // adapter is first created; later calls reset the data and keep the existing header.
        if (imageAdapter == null) {
            imageAdapter = BrandAnalysisAdapter(listBeen)
            if (result.isNotEmpty()) {
                imageAdapter?.addHeaderView(getHeadView(result))
            }
            imageAdapter?.setOnEnteryDetialsSubjectListener(object : BrandAnalysisAdapter.OnEnteryDetialsSubjectListener {
                // Entry is checked in a fixed order (VIP, device, channel, column), and each
                // failure calls CheckPowerUtils.checkEnterRight with its own code, shows a toast
                // and stops.
                override fun onEnteryDetails(position: Int) {

                    if (imageAdapter == null) return
                    if (!isBuyVip) {
                        CheckPowerUtils.checkEnterRight("-1", this@BrandAnalyseDetailsActivity)
                        ToastUtils.showShort("对不起,您当前还没有购买会员!")
                        return
                    }

                    if (!devicedRight) {
                        CheckPowerUtils.checkEnterRight("-2", this@BrandAnalyseDetailsActivity)
                        ToastUtils.showShort("对不起,您的设备还没有授权!")
                        return
                    }

                    if (isChannelRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", this@BrandAnalyseDetailsActivity)
                        ToastUtils.showShort("对不起,您还没有当前频道的权限!")
                        return
                    }
                    if (isColumnIdRight != true) {
                        CheckPowerUtils.checkEnterRight("-1", this@BrandAnalyseDetailsActivity)
                        ToastUtils.showShort("对不起,您还没有当前栏目的权限!")
                        return
                    }


                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 2)
                    // Adapter position 0 is the chart header, so one is subtracted to get the
                    // index into the image list.
                    intent.putExtra("position", position - 1)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("page", page)

                    val filterIdList = ArrayList<String>()
                    filterIdList.add(brandId ?: "")
                    filterIdList.add(mSeasonId ?: "")
                    filterIdList.add(id_2 ?: "")
                    intent.putExtra("v7_filter_id_list", filterIdList)
                    // The current image list goes through WeakDataHolder under "FolderSubject",
                    // not through the Intent; the page, channel and the brand, season and id_2
                    // filter ids go as extras.
                    WeakDataHolder.getInstance().saveData("FolderSubject", imageAdapter?.data)
                    mContext.startActivity(intent)
                }
            })

            // Two vertical spans; the scroll listener below relies on this span count.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.layoutManager = manager
            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.adapter = imageAdapter
            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        // 设置ItemView的偏移量，注意这是是一个矩形的四个边
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            super.getItemOffsets(outRect, view, parent, state)

                            // Layout position counts the header as 0, so parity includes it: the
                            // header and position 2 get a 3dp left offset, positions 1 and 3 get
                            // 6dp.
                            val position = parent.getChildLayoutPosition(view)

                            LogUtils.e("getItemOffsets---------- 12313   " + state.itemCount + "     " + position)

                            if (position % 2 == 0) {//左侧
                                outRect.left = SizeUtils.dp2px(3f)
                            } else {
                                outRect.left = SizeUtils.dp2px(6f)
                            }
                            outRect.right = SizeUtils.dp2px(3f)

                            // Every item but the last gets a 6dp bottom gap and the last gets 0;
                            // e.g. with 12 items, positions 0 to 10 get 6dp and position 11 gets
                            // 0.
                            if (position >= 0 && position <= state.itemCount - 2) {

                                outRect.bottom = SizeUtils.dp2px(6f)
                            } else if (position == state.itemCount - 1) {

                                outRect.bottom = SizeUtils.dp2px(0f)
                            }
                        }
                    }
            )

            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)

                            LogUtils.e("onScrolled--dy--:" + dy + "   " + dx + "    " + recyclerView.computeVerticalScrollOffset() + "  " + SizeUtils.dp2px(270f))
                            // The shared array is reset to -1, then findFirstVisibleItemPositions
                            // fills one entry per span into it; its size of 2 matches the two
                            // spans.
                            if (firstVisibleItems !=null){
                            firstVisibleItems[0] = -1
                            firstVisibleItems[1] = -1}


                            val staggerManager = recyclerView.layoutManager as StaggeredGridLayoutManager

                            firstVisibleItems = staggerManager.findFirstVisibleItemPositions(firstVisibleItems)

                            LogUtils.e("firstVisibleItems--->" + firstVisibleItems[0] + "  " + firstVisibleItems[1])
                            // The tag row is hidden while the chart header is first visible in the
                            // first span and shown once it scrolls away, so the row takes over
                            // from the chart.
                            if (firstVisibleItems != null && firstVisibleItems[0] == 0) {
                                findViewById<RecyclerView>(R.id.float_).visibility = View.GONE
                            } else {
                                findViewById<RecyclerView>(R.id.float_).visibility = View.VISIBLE
                            }

                        }
                    }
            )
        } else {
            imageAdapter?.setNewData(listBeen)
        }
    }

    /**
     * Reused by the header-grid scroll listener so that each scroll event does not allocate a new
     * array.
     */
    var firstVisibleItems: IntArray = IntArray(2)


    private fun setRecyclerListAdaptr(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean) {


        // This branch builds a grid with no header, spacing or click handler; the shown flows
        // reach it only when an image reply arrives before any adapter exists, e.g. a refresh on a
        // brand whose season list was empty.
        if (imageAdapter == null) {
            imageAdapter = BrandAnalysisAdapter(list)

            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.layoutManager = manager
            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.adapter = imageAdapter


            findViewById<RecyclerView>(R.id.v7_brand_analyse_details_list)?.addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)

                            LogUtils.e("onScrolled--dy--:" + dy + "   " + dx + "    " + recyclerView.computeVerticalScrollOffset() + "  " + SizeUtils.dp2px(270f))


                            val staggerManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                            var firstVisibleItems: IntArray? = null
                            // Passing null lets StaggeredGridLayoutManager allocate a new array
                            // sized to its span count.
                            firstVisibleItems = staggerManager.findFirstVisibleItemPositions(firstVisibleItems)
                            LogUtils.e("firstVisibleItems--->" + firstVisibleItems!!.get(0) + "  " + firstVisibleItems[1])
                            if (firstVisibleItems != null && firstVisibleItems[0] == 0) {

                                findViewById<RecyclerView>(R.id.float_).visibility = View.GONE
                            } else {

                                findViewById<RecyclerView>(R.id.float_).visibility = View.VISIBLE
                            }


                        }
                    }
            )
        } else {

            // Rights are recomputed before each data change so that setImageRight hands the
            // adapter current flags.
            setRightDow()
            imageAdapter?.setImageRight(isChannelRight, isColumnIdRight, isTry, isBuyVip, devicedRight)

            // Load more appends with addData; every other caller replaces the list with
            // setNewData.
            if (isLoadMore) {
                imageAdapter?.addData(list)
            } else {

                imageAdapter?.setNewData(list)
            }
        }
    }

    private fun getHeadView(result: ArrayList<BrandSeasonBean.ResultBean>): View {

        // Builds the chart header: it stores the seasons for point clicks, wires point clicks to a
        // season switch, marks the current season and scales the y axis to the largest count.
        mHeadResult = result

        val list = ArrayList<String>()
        val valueMap = HashMap<String, Int>()

        val headView = View.inflate(this, R.layout.v7_item_line_chart_layout, null)
        chartView = headView.findViewById<ChartView>(R.id.chartview)
        chartView?.setOnPointClickedListener(
                object : ChartView.OnPointClickedListener {
                    override fun onPointClicked(point: Int) {
                        // Ignores clicks when there are no stored seasons or the point index is
                        // past the end of the list.
                        if (mHeadResult == null || mHeadResult?.size?:0 <= 0 )return
                        if ( point >=mHeadResult?.size?:0){
                            return
                        }
                        mSeasonId = mHeadResult?.get(point)?.id
                        mSeasonIdName = mHeadResult?.get(point)?.name?:""
                        LogUtils.e("onPointClicked--->" + mHeadResult?.get(point)?.name)
                        // A chart point switches season like a tag click: page back to 1, tag
                        // highlighted and scrolled into view, filter entries dropped, then a
                        // tag-500 request.
                        page = 1
                        if (floatAdapter != null) {

                            floatAdapter?.upDataTagBg(mSeasonId?:"")
                            findViewById<RecyclerView>(R.id.float_)?.scrollToPosition(point)
                        }

                        mFilterIdList.clear()
                        getSeasonImageListData(brandId ?: "", id_2 ?: "", mSeasonId ?: "", 500, "-1", mFilterIdList)
                    }
                }
        )

        var lesPosition = 0


        var index = 0
        // Finds the index of mSeasonId; if several seasons match, the last one wins, and no match
        // leaves the index at 0 and the name unchanged.
        for (bean in result) {

            if (TextUtils.equals(bean.id, mSeasonId)) {
                mSeasonIdName = bean.name
                lesPosition = index
            }
            index++
        }


        // onSuccess creates floatAdapter just before this runs, so the current season's tag is
        // highlighted and scrolled to from the start.
        if (floatAdapter != null) {

            floatAdapter?.upDataTagBg(mSeasonId?:"")
            findViewById<RecyclerView>(R.id.float_)?.scrollToPosition(lesPosition)
        }

        // The y step is (max count + 40) / 5 in integer division when the max exceeds 1, otherwise
        // 1; e.g. max 160 gives step 40, and max 7 gives 47 / 5 = 9.
        var yValue = 1

        for (bean in result) {
            list.add(bean.name)
            // Counts are keyed by season name, so seasons with the same name keep the later count,
            // while the label list keeps every name in order.
            valueMap.put(bean.name, bean.num)

            if (bean.num > yValue) yValue = bean.num
        }
        if (yValue > 1) {
            yValue += 40
            yValue /= 5
        }

        val yValues = ArrayList<Int>()

        // Six ticks from 0 to 5 × step; with step 40 they are 0, 40, 80, 120, 160, 200.
        for (i in 0..5) {
            LogUtils.e("yValue----" + i)
            yValues.add(i * yValue)
        }

        // The chart's start position is set only when the current season is not the first one.
        if (lesPosition != 0) {
            chartView?.setInitPosition(lesPosition)
        }
        chartView?.setValue(valueMap, list, yValues)

        return headView
    }

    /**
     * Recomputes the five access flags the grid adapter and the image-click handler read: channel
     * and column rights start false, device and VIP are reloaded, and then the right list for
     * mChannelId and mCurrentColumn can raise them. A trial entry grants everything, including VIP
     * and device.
     */
    fun setRightDow() {

        isChannelRight = false
        isColumnIdRight = false
        checkHasRight()
        this.isTry = false
        // Non-VIP path. Once a trial entry for this channel is seen, isTry stays true for the rest
        // of the loop, so with no column every later entry grants all rights again.
        if (!isBuyVip) {

            for (bean in AppManager.getInstance().rightList) {
                if (bean.is_try == true && TextUtils.equals(bean.channel_id, mChannelId)) {
                    isTry = true
                }
                if (TextUtils.equals(bean.channel_id, mChannelId)) isChannelRight = true

                if (TextUtils.isEmpty(mCurrentColumn)) {
                    if (isTry == true) {

                        isChannelRight = true
                        isColumnIdRight = true
                        isBuyVip = true
                        devicedRight = true
                        continue
                    }
                    isColumnIdRight = true
                    continue
                }
                // With a column set, a matching channel and column first clears the column right;
                // only a trial entry grants rights back and ends the loop.
                if (TextUtils.equals(bean.channel_id, mChannelId) && TextUtils.equals(bean.column_id, mCurrentColumn)) {
                    isColumnIdRight = false

                    if (bean.is_try == true) {
                        isColumnIdRight = true
                        isChannelRight = true
                        isBuyVip = true
                        devicedRight = true
                        break
                    }
                }
            }
            return
        }
        // VIP path: a column match is checked without the channel. It clears the column right,
        // then either a trial entry grants everything or is_power "1" restores the column right.
        for (bean in AppManager.getInstance().rightList) {
            if (TextUtils.equals(bean.channel_id, mChannelId)) isChannelRight = true

            if (TextUtils.isEmpty(mCurrentColumn)) {
                isColumnIdRight = true
                continue
            }

            if (TextUtils.equals(mCurrentColumn, bean.column_id)) {
                isColumnIdRight = false
                if (bean.is_try == true) {
                    this.isTry = true
                    isColumnIdRight = true
                    isChannelRight = true
                    isBuyVip = true
                    devicedRight = true
                    continue
                }
                if (TextUtils.equals(bean.is_power, "1") && bean.is_try != true) {
                    isColumnIdRight = true
                    continue
                }
            }
        }
    }

    protected var mChannelId: String? = "20850"
    protected var isTry: Boolean? =false

    protected var isChannelRight: Boolean? = false
    protected var isColumnIdRight: Boolean?= false

    /**
     * Each flag is true only when its stored string equals "1"; a missing or other value gives
     * false.
     */
    protected fun checkHasRight() {
        val isDevicesRight = SharedPrefsUtils.getString("is_v7_devices_has_right")
        devicedRight = TextUtils.equals(isDevicesRight, "1")

        val isBuyVip7 = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0")
        isBuyVip = TextUtils.equals(isBuyVip7, "1")
    }


    private fun initFloatRecyclerAdapter(result: java.util.ArrayList<BrandSeasonBean.ResultBean>) {
        if (result.isEmpty()) return

        // Builds the horizontal season-tag row. A tag click switches season with a tag-500 request
        // and moves the chart's start position to the clicked index.
        floatAdapter = BrandFloatAdapter(R.layout.v7_item_info_tag_layout, result)

        floatAdapter?.setOnItemClickedListener(
                object : BrandFloatAdapter.OnItemClickedListener {
                    override fun onItemClicked(position: Int, season_id: String) {
                        if (!TextUtils.isEmpty(season_id)) {

                            mSeasonId = season_id
                            // The name is looked up by id in the same season list the tags show;
                            // an unknown id gives an empty name.
                            mSeasonIdName = result.firstOrNull { it.id == season_id }?.name ?: ""
                            page = 1
                            mFilterIdList.clear()
                            getSeasonImageListData(brandId ?: "", id_2 ?: "", mSeasonId ?: "", 500, "-1", mFilterIdList)

                            // Index 0 leaves the chart as it is, and any exception from the chart
                            // calls is swallowed so that the season switch still goes ahead.
                            if (position > 0) {

                                try {
                                    chartView?.setInitPosition(position)
                                    chartView?.initXInit(true)
                                } catch (e: Exception) {

                                }

                            }
                        }
                    }
                }
        )
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.float_)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.float_)?.adapter = floatAdapter
    }


    /**
     * Tag adapter that colours the tag whose id is in positionSelected black and the others gray,
     * and widens the outer margin of the first and last tags.
     */
    class BrandFloatAdapter(res: Int, list: ArrayList<BrandSeasonBean.ResultBean>) : BaseQuickAdapter<BrandSeasonBean.ResultBean, BaseViewHolder>(res, list) {
        private var listener: OnItemClickedListener? = null

        /**
         * Selected season ids; upDataTagBg keeps it to exactly one entry.
         */
        var positionSelected = ArrayList<String>()

        override fun convert(helper: BaseViewHolder?, item: BrandSeasonBean.ResultBean?) {


            LogUtils.e("initPlaceHolderTag--->" + "itemViewType === " + helper?.itemViewType)

            val rootText = helper?.getView<LinearLayout>(R.id.info_text_root)

            rootText?.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The listener is re-attached on every bind and reports the layout
                            // position, or -1 without a holder, before the tag highlights itself.
                            listener?.onItemClicked(helper?.layoutPosition ?: -1, item?.id ?: "")

                            upDataTagBg(item?.id ?: "")
                        }
                    }
            )
            val resLayoutParams = rootText?.layoutParams as RecyclerView.LayoutParams

            // The first tag gets an 18dp left margin and the last an 18dp right margin, with 6dp
            // elsewhere; a single tag takes the first-item branch, 18dp left and 6dp right.
            if (helper?.layoutPosition == 0) {

                resLayoutParams.setMargins(SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(0f),
                        SizeUtils.dp2px(6f),
                        SizeUtils.dp2px(0f))
            } else if (helper?.layoutPosition == mData.size - 1) {

                resLayoutParams.setMargins(SizeUtils.dp2px(6f),
                        SizeUtils.dp2px(0f),
                        SizeUtils.dp2px(18f),
                        SizeUtils.dp2px(0f))
            } else {

                resLayoutParams.setMargins(SizeUtils.dp2px(6f),
                        SizeUtils.dp2px(0f),
                        SizeUtils.dp2px(6f),
                        SizeUtils.dp2px(0f))
            }

            val infoText = helper?.getView<TextView>(R.id.info_tag_text)
            if (positionSelected.contains(item?.id)) {

                infoText?.setTextColor(Color.BLACK)
            } else {

                infoText?.setTextColor(Color.GRAY)

            }
            infoText?.text = "${item?.name}"
        }

        fun upDataTagBg(id: String) {

            // Replaces the selection with one id and redraws every row so that the old tag turns
            // gray.
            positionSelected.clear()
            positionSelected.add(id)
            notifyDataSetChanged()

        }

        fun clear() {
            // Empties the selection without notifying, so the rows keep their colours until they
            // are next bound.
            positionSelected.clear()
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {

            this.listener = ll

        }

        interface OnItemClickedListener {
            fun onItemClicked(position: Int, season_id: String)
        }
    }

    /**
     * Runs on the main thread: a filter message carrying "3" closes this screen, and a
     * favourite-status message passes its item id (message) and collection id (desc) to the grid
     * adapter when the id is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {


        if (TextUtils.equals(bean.messageType, "v7_filter_BRAND_DADADA_analysis_msg_0213") && TextUtils.equals(bean.message, "3")) {

            finish()
        } else if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {

            val id = bean.message
            val collId = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     " + id + "    " + collId)
            if (!TextUtils.isEmpty(id)) imageAdapter?.upDateItemStatus(id, collId)
        }
    }
}
