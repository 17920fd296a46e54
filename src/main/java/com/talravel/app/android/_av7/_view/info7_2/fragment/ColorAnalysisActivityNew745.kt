/*
 * Shows a color-distribution pie chart for one channel, with column tabs and attribute filters
 * that send the query again. initView reads the channel extra and sends the tag-100 request for
 * filter options. The tag-100 branch of onSuccess builds the column tabs and the filter bar,
 * selects the first column and sends the tag-200 color query through loadAllColor. Each tab click
 * or filter change updates mColumn or filterMapIds and calls loadAllColor again. A tag-200 reply
 * redraws the pie through setPieData and keeps the raw list in mDataList. Tapping a slice looks up
 * its label in mDataList and swaps the chart for a bar list of that hue's sub-colors, and the
 * close button swaps back.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ColorFilterBrandAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisBeanNew
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackStatueListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindowBrand
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindowBrand
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The activity is both the chart's selection listener and the network callback. Each request
 * passes this activity as the listener, and replies are told apart by the tag they were sent with:
 * 100 for filter options, 200 for color data.
 */
class ColorAnalysisActivityNew745 : BaseActivity(), OnChartValueSelectedListener,
    StringCallBackStatueListener<BaseResponse> {


    /**
     * Filter-bar adapter. It is set only once a non-empty attr_list arrives and stays null before
     * that, which is why callers check for null before notifying it.
     */
    private var adapter: ColorFilterBrandAdapter? = null
    /**
     * Items from the last tag-200 reply whose info fed the pie. onValueSelected searches this list
     * by hue to find sub_color. It is replaced only when a reply has a non-empty list, so an error
     * or an empty reply keeps the previous items.
     */
    private var mDataList: ArrayList<ColorAnalysisBeanNew.ResultBean.ListBean>? = null
    /**
     * Popups cached by the name passed to showFilterPopupWindow, which is the theId from the
     * filter adapter. Reopening the same filter shows the existing popup, with its earlier state,
     * instead of building a new one.
     */
    private val filterMap = HashMap<String?, PopupWindow>()
    /**
     * Selected option per filter category, mapping list_key to option id. There is at most one
     * option per key. loadAllColor sends each pair as an extra arg.
     */
    private val filterMapIds = HashMap<String, String>()
    /**
     * Channel from the launching intent. It is sent in both requests and passed to the details
     * screen by DataFxListAdapter.
     */
    private var mChannelId = ""
    /**
     * Selected column id. It is set to the first column when filter options arrive and on each tab
     * click, and it is sent as the columnattr arg.
     */
    private var mColumn: String? = ""
    override fun setLayout(): Int {
        return R.layout.v7_4_5_activity_layout_color_analysis_layout
    }

    override fun initView() {

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { this@ColorAnalysisActivityNew745.finish() }
        ImageLoadUtils.setControllerListener(
            findViewById(R.id.education_public_7_2_5),
            "http://images.example/Uploads/cover/2020-06-16/5ee87124eae55.jpg",
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f)
        )
        // A missing extra becomes an empty string, so both requests still carry a non-null
        // channel.
        mChannelId = intent.getStringExtra("channel") ?: ""
        PrintlnUtils.pringLog("mCh--"+mChannelId)
        // Tag 100 routes the reply to the filter-options branch of onSuccess, which then starts
        // the first color query.
        getFilterDataNew(mChannelId, 100, "-1", 2)

        initPieChart()
        // The empty-state container starts hidden. Only onServerError for tag 200 makes it
        // visible.
        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        // Closing the details returns to the pie without sending a request. mDataList and the
        // chart data stay as they were.
        findViewById<FontIconView>(R.id.close_details)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
            findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.VISIBLE
            findViewById<View>(R.id.details_color_recycler)?.visibility = View.GONE
        }
    }

    /**
     * Builds a request for getSpecialAttrList with column_id -4 and the given channel, and posts
     * it through ProxyRetrefit, which parses the reply as ColorAnalysisFilterBeanNew745. Tag and
     * msg travel with the call and come back in this activity's callbacks.
     */
    fun getFilterDataNew(
        channelId: String?,
        tag: Int,
        msg: String,
        fromShoes: Int?
    ) {

        val params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.func = "getSpecialAttrList"
        params.params.channel = channelId
        params.params.column_id = "-4"

        // The whole ReqParams object, including controller and func, is serialized as the JSON
        // body.
        val s = Gson().toJson(params)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), s
        )
        val retrofit = HttpStringFactory.getInstance()
            .retrofit
        //  访问的请求方法
        val service = retrofit.create<ApiService>(ApiService::class.java!!)
        val observable = service!!.getInfoMationV7Base(body)
        // The reply reaches onSuccess, onNetError or onServerError with tag 100.
        ProxyRetrefit.getInstance().postParamsStatue(
            this,
            observable,
            ColorAnalysisFilterBeanNew745::class.java,
            tag, msg, this
        )
    }

    /**
     * 获取数据接口
     * @param tag
     * @param msg
     */
    fun loadAllColor(
        tag: Int,
        msg: String
    ) {
        // The body always carries the columnattr arg first, then one arg per selected filter. For
        // example, mColumn 5 with filterMapIds {k1: 12} gives args [{type: columnattr, value: 5},
        // {type: k1, value: 12}].
        val params = ReqParams()
        params.controller = "ListDataKw"
        params.params = ReqParams.Params()
        params.func = "getSubjectAnalyzeByColor"
        params.params.channel = mChannelId
        val map = HashMap<String, String>()
        map["type"] = "columnattr"
        map["value"] = mColumn ?: ""
        // If args is null or empty on the fresh Params, a new list is created so the adds below
        // have a target.
        if (params.params.args == null || params.params.args.isEmpty()) {
            params.params.args = java.util.ArrayList()
        }
        params.params.args.add(map)
        params.params.data_type = "3"
        if (filterMapIds == null || filterMapIds.isEmpty()) {
        } else {
            // HashMap iteration order applies, so the filter args follow the column arg in no
            // fixed order.
            for ((key, value) in filterMapIds) {
                val mapFilter = HashMap<String, String>()
                mapFilter["type"] = key
                mapFilter["value"] = value ?: ""
                params.params.args.add(mapFilter)
            }
        }


        val s = Gson().toJson(params)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), s
        )
        val retrofit = HttpStringFactory.getInstance()
            .retrofit
        //  访问的请求方法
        val service = retrofit.create<ApiService>(ApiService::class.java!!)
        val observable = service!!.getInfoMationV7Base(body)
        // The reply is parsed as ColorAnalysisBeanNew and handled by the tag-200 branches of the
        // callbacks.
        ProxyRetrefit.getInstance().postParamsStatue(
            this,
            observable,
            ColorAnalysisBeanNew::class.java,
            tag, msg, this
        )
    }

    /**
     * Builds the horizontal filter bar from attr_list. A null or empty list leaves the bar as it
     * was. Each tag-100 reply with attributes creates a new adapter in place of the old one.
     */
    private fun setFilterFiterData(attrList: ArrayList<BloggerFilterAttrBean.ResultBean>?) {
        if (attrList != null && attrList.isNotEmpty()){
            val ll = LinearLayoutManager(this)
            ll.orientation=LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.color_analysis_recy).layoutManager = ll
            adapter = ColorFilterBrandAdapter(R.layout.v7_blogger_fitler_layout, attrList)
            adapter?.setOnFilterClickedListener(object :
                ColorFilterBrandAdapter.OnFilterClickedListener {
                // The adapter hands over a category's children, its show type and its key. theId
                // becomes the popup's cache name in showFilterPopupWindow.
                override fun onFilterClicked(
                    child: List<BloggerFilterAttrBean.ResultBean.ChildBean>,
                    filterName: String?,
                    theId: String?,
                    listKey: String?,
                    allshow: String?
                ) {
                    PrintUtilsJava.pringtLog("set_Filter----->" + child.size + "  " + filterName)
                    showFilterPopupWindow(
                        allshow,
                        child as java.util.ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,
                        theId,
                        listKey
                    )
                }
            })
            findViewById<RecyclerView>(R.id.color_analysis_recy).adapter = adapter
        }

    }

    /**
     * 查看筛选条件
     * @param showType 弹窗类型
     * @param item 分类下的子项
     * @param name 分类名称
     * @param listKey 标识用于标识一个筛选分类项
     */
    private fun showFilterPopupWindow(
        showType: String?,
        item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>?,
        name: String?,
        listKey: String?
    ) {
        // Show type 1 opens the one-style popup, and types 2 and 0 open the two-style popup. Type
        // 3 and any other value open nothing.
        if (TextUtils.equals(showType, "1")) {
            // A cached popup is shown as it is, with its earlier data and listeners, so item and
            // listKey from this call are not applied.
            if (filterMap.containsKey(name) && filterMap[name] != null) {
                val pw = filterMap[name]
                pw!!.showAsDropDown(findViewById<RecyclerView>(R.id.color_analysis_recy))
                PrintUtilsJava.pringtLog("复用了------")
            } else {
                val PW = BloggerTypeOneFilterPopupWindowBrand(
                    this
                )
                // On dismiss the filter bar is redrawn, so labels changed through updataLeftKeyId
                // appear.
                PW.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        if (null != adapter) adapter!!.notifyDataSetChanged()
                    }
                })
                PW.setOnOptionSelectedListener(object :
                    BloggerTypeOneFilterPopupWindowBrand.OnOptionSelectedListener {
                    override fun onOptionSelected(
                        name: String,
                        theId: String,
                        parentKey: String,
                        list_key: String
                    ) {
                        PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow name =" + name + "  " + theId + "  " + parentKey + "  " + list_key)
                        // Picking an option toggles it in filterMapIds and sends the color query
                        // again.
                        updateFilter(name, theId, list_key)
                    }
                })
                PW.setDataListClothes(item ?: arrayListOf(), name, listKey)
                PW.showAsDropDown(findViewById<RecyclerView>(R.id.color_analysis_recy))

                // The popup is cached after its first show. A null name is stored under the empty
                // string, which containsKey(null) never matches, so such a popup is rebuilt on
                // every open.
                filterMap[name ?: ""] = PW


            }
        } else if (TextUtils.equals(showType, "2") ||
            TextUtils.equals(showType, "0")
        ) {
            if (filterMap.containsKey(name) && filterMap[name] != null) {
                val pw = filterMap[name]
                pw!!.showAsDropDown(findViewById<RecyclerView>(R.id.color_analysis_recy))
                PrintUtilsJava.pringtLog("复用了------")
            } else {
                val PW = BloggerTypeTwoFilterPopupWindowBrand(
                    this
                )
                PW.setDataList(item ?: arrayListOf(), name, listKey)
                // Same toggle-and-query path as the one-style popup, reached through this popup's
                // item-click listener.
                PW.setLister(object : BloggerTypeTwoFilterPopupWindowBrand.OnItemClickedLisener {
                    override fun onItemClicked(
                        name: String?,
                        theId: String?,
                        parentkey: String,
                        list_key: String
                    ) {
                        PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :name =" + name + "  " + theId + "  " + parentkey + "  " + list_key)
                        updateFilter(name, theId, list_key)
                    }
                })

                PW.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {

                        if (null != adapter) adapter!!.notifyDataSetChanged()
                    }
                })

                PW.showAsDropDown(findViewById<RecyclerView>(R.id.color_analysis_recy))
                // Cached under the same name rule as the one-style popup.
                filterMap[name ?: ""] = PW

            }
        } else if (TextUtils.equals(showType, "3")) {

        }


    }

    /**
     * Toggles one filter option. Choosing the option already stored for listKey removes it and
     * resets that bar item with id 0, and any other choice replaces the stored one. For example,
     * with {k: 12} stored, picking 12 again removes k, and picking 15 stores {k: 15}. Every
     * accepted change sends a new color query.
     */
    private fun updateFilter(
        name: String?,
        theId: String?,
        listKey: String
    ) {
        // An empty id or key is ignored and sends no query.
        if (TextUtils.isEmpty(theId) || TextUtils.isEmpty(listKey)) return

        if (filterMapIds.containsKey(listKey) && TextUtils.equals(
                filterMapIds.get(
                    listKey
                ), theId
            )
        ) {
            filterMapIds.remove(listKey)
            if (null != adapter) adapter!!.updataLeftKeyId(listKey, "0", name)
        } else {
            filterMapIds.put(listKey, theId ?: "")
            if (null != adapter) adapter!!.updataLeftKeyId(
                listKey,
                theId,
                name
            )
        }
        loadAllColor(200, "-1")
    }

    /**
     * 设置子分类
     */
    private fun setFilterColumnList(columnAttr: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>?) {
        // With no columns the tab row is hidden and mColumn keeps its previous value.
        if (columnAttr == null || columnAttr.isEmpty()) {
            findViewById<RecyclerView>(R.id.column_recy)?.visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.column_recy)?.visibility = View.VISIBLE
            // Sums every column's num so the column with id 0 can show the total. For example,
            // nums 3, 5 and null give 8. A non-numeric num throws out of the loop and leaves the
            // sum reached before it.
            var all = 0
            try {
                for (item in columnAttr) {
                    item.num?.let {
                        all += Integer.parseInt(it)
                    }
                }
            } catch (ex: Exception) {

            }
            // Only a positive total replaces the id-0 count. A zero total leaves the server's
            // value.
            if (all > 0) {
                for (item in columnAttr) {
                    if (TextUtils.equals(item.id, "0"))
                        item.num = all.toString()
                }
            }
            val ll = LinearLayoutManager(this)
            ll.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.column_recy)?.layoutManager = ll
            // A new tab adapter is created on each call. Its highlight starts at position 0, which
            // matches the first-column default that onSuccess sets right after this call.
            val adapter =
                FilterColumnAapter(R.layout.v7_745_item_filter_column_layout, columnAttr)
            adapter.setOncolumnClickedListener(object :
                FilterColumnAapter.OncolumnClickedListener {
                // A tab click replaces the column and sends the query again. Selected filters in
                // filterMapIds are kept.
                override fun onColumnClicked(id: String?) {
                    mColumn = id
                    loadAllColor(200, "-1")
                }
            })

            findViewById<RecyclerView>(R.id.column_recy)?.adapter = adapter
        }
    }

    /**
     * For tag 100, builds the tabs and filter bar, defaults to the first column, then always sends
     * the color query, even when both lists are empty, in which case mColumn keeps its last value.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        if (entity?.tag == 100) {
            val cafbn: ColorAnalysisFilterBeanNew745? = entity as ColorAnalysisFilterBeanNew745
            PrintlnUtils.pringLog("------>" + cafbn!!.result.attr_list?.size + "   " + cafbn!!.result.columnattr?.size)
            val columnattr = cafbn.result.columnattr
            if (columnattr != null && columnattr.isNotEmpty()) {
                setFilterColumnList(cafbn.result.columnattr)
                // Set after the tabs are built, so the highlighted tab and the queried column are
                // both the first one.
                mColumn = cafbn.result.columnattr[0].id
            }
            val attr = cafbn.result.attr_list
            if (attr != null && attr.isNotEmpty()) {
                setFilterFiterData(cafbn.result.attr_list)
            }
            loadAllColor(200, "-1")
        } else if (entity?.tag == 200) {
            var cabn = entity as ColorAnalysisBeanNew?
            if (cabn != null && cabn.result != null) {
                var resultBean = cabn.result
                if (resultBean.list != null && resultBean.list.isNotEmpty()) {
                    // Only each item's info goes to the pie. The full items are kept in mDataList
                    // for the sub_color lookup on tap.
                    var dataList = ArrayList<PanTongColorAnalysisBean.ResultBean>()
                    for (item in resultBean!!.list) {
                        dataList.add(item.info)
                    }
                    PrintlnUtils.pringLog("dataList--->" + dataList.size)
                    if (dataList != null && dataList.isNotEmpty()) {
                        // Both are updated together, so the chart slices and mDataList always come
                        // from the same reply.
                        setPieData(dataList)
                        mDataList = resultBean.list
                    }
                } else {
                    // An empty list is only logged, and the chart keeps showing the previous data.
                    PrintlnUtils.pringLog("dataList--->003    " + resultBean.list?.size)
                }
            } else {
                PrintlnUtils.pringLog("dataList--->002")
            }
        }

    }

    /**
     * A failed filter-options request shows desc as a toast, and a null desc shows the text null.
     * A failed color query is only logged and leaves the current view.
     */
    override fun onNetError(tag: Int, desc: String?) {

        if (tag == 100) {

            ToastUtils.showShort("$desc")
        } else if (tag == 200) {
            PrintlnUtils.pringLog("dataList--->onNetError")
        }
    }

    /**
     * For tag 100, shows a toast and sends no color query, so the chart stays empty. For tag 200
     * with type 2, or type 3 with status 4000, shows the empty-state container in place of the
     * chart and details. Other combinations are only logged.
     */
    override fun onServerError(tag: Int, desc: String?, type: Int, statue: String?) {
        if (tag == 100) {
            ToastUtils.showShort("没有数据")
        } else if (tag == 200) {
            PrintlnUtils.pringLog("dataList--->onServerError")

            if (type == 2) {
                findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
                findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
                findViewById<View>(R.id.details_color_recycler)?.visibility = View.GONE
                ToastUtils.showShort("没有获取到服务器数据~")
            } else if (type == 3 && TextUtils.equals(statue, "4000")) {
                findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
                findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
                findViewById<View>(R.id.details_color_recycler)?.visibility = View.GONE
                ToastUtils.showShort("没有数据~")
            }
        }
    }

    /**
     * Turns each color result into a slice. The slice value is ratio, its label is hue, and its
     * data is the first hex string, then the chart is refreshed and shown.
     */
    fun setPieData(list: java.util.ArrayList<PanTongColorAnalysisBean.ResultBean>) {
        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.VISIBLE
        findViewById<View>(R.id.details_color_recycler)?.visibility = View.GONE
        val entries = java.util.ArrayList<PieEntry>()
        val colors = java.util.ArrayList<Int>()
        val colorsGradient = java.util.ArrayList<GradientColor>()
        for (i in 0 until list.size) {
            // Items without hex values are skipped here, so entries, colors and colorsGradient
            // stay the same length and aligned by index.
            if (list[i].color_rgbhex == null || list[i].color_rgbhex.isEmpty()) continue
            entries.add(
                PieEntry(
                    list[i].ratio,
                    list[i].hue,
                    list[i].color_rgbhex[0]
                )
            )

            if (list[i].color_rgbhex != null && list[i].color_rgbhex.isNotEmpty()) {

                // Two or more hex values give a gradient from the first to the second. A single
                // value gives a gradient whose start and end are the same color. A # is prepended
                // when the string has none, for example ff0000 becomes #ff0000.
                if (list[i].color_rgbhex.size > 1) {
                    colors.add(ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]))
                    val startColor = ColorUtils.parseColor(
                        if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]
                    )
                    val endColor = ColorUtils.parseColor(
                        if ((list[i].color_rgbhex[1] ?: "").contains("#")) list[i].color_rgbhex[1] else "#" + list[i].color_rgbhex[1]
                    )
                    colorsGradient.add(GradientColor(startColor, endColor))
                } else {
                    colors.add(ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]))
                    val startColor = ColorUtils.parseColor(
                        if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]
                    )
                    val endColor = ColorUtils.parseColor(
                        if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]
                    )
                    colorsGradient.add(GradientColor(startColor, endColor))
                }
            }
        }

        // Icons are off, slices do not shift when selected, and values are hidden, so the hue
        // labels enabled in initPieChart are the only text on the slices.
        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        dataSet.selectionShift = 0f
        dataSet.setColors(colors)
        dataSet.setGradientColors(colorsGradient)
        val data = PieData(dataSet)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        // The formatter's pattern # rounds to whole numbers. Values are not drawn while
        // setDrawValues is false.
        val pFormatter=PercentFormatter(findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5))
        pFormatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(pFormatter)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setData(data)
        // Clears any highlight, so a slice tapped before the refresh is not left selected.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.highlightValues(null)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.invalidate()

    }

    /**
     * One-time chart setup before any data arrives: raw values rather than percentages, rotation
     * and tap highlighting enabled, a 700 ms Y animation, white entry labels, no legend and no
     * center hole.
     */
    private fun initPieChart() {
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setUsePercentValues(false)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.description?.isEnabled = false
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setBackgroundColor(Color.WHITE)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setExtraOffsets(
            10f,
            0f,
            10f,
            0f
        )
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.dragDecelerationFrictionCoef =
            0.95f
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.rotationAngle = 0f
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isRotationEnabled = true
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isHighlightPerTapEnabled = true
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.animateY(
            700,
            Easing.EaseInOutQuad
        )
        // Tapping a slice calls onValueSelected, which opens the sub-color details.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setOnChartValueSelectedListener(
            this@ColorAnalysisActivityNew745
        )
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawEntryLabels(true)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelColor(Color.WHITE)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelTextSize(12f)

        // legend styling
        val legend = findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.getLegend()
        legend?.isEnabled = false
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawHoleEnabled(false)
    }

    /**
     * Finds the first mDataList item whose info.hue equals the tapped slice's label and shows its
     * sub_color. With duplicate hues only the first item matches. An empty label or no match
     * leaves the pie as it is.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        var entry = e as PieEntry
        var selectName = entry?.getLabel()
        if (!TextUtils.isEmpty(selectName)) {
            if (mDataList != null && mDataList!!.isNotEmpty()) {
                for (item in mDataList!!) {
                    if (TextUtils.equals(item.info.hue, selectName)) {
                        setDetailsAlysis(item.sub_color)
                        break
                    }
                }
            }
        }
    }

    /**
     * Replaces the pie with the sub-color bar list. A new adapter is built on each tap with the
     * current channel.
     */
    private fun setDetailsAlysis(subcolor: ArrayList<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean>) {
        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
        findViewById<View>(R.id.details_color_recycler)?.visibility = View.VISIBLE
        val ll = LinearLayoutManager(this)
        ll.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_percent)?.layoutManager = ll
        val adapter = DataFxListAdapter(R.layout.v7_4_5_percent_color_item, subcolor, mChannelId)
        findViewById<RecyclerView>(R.id.recycler_percent)?.adapter = adapter
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun onNothingSelected() {
    }

    /**
     * Horizontal tab adapter. It marks one selected position, starting at the first item, and
     * reports the clicked column's id.
     */
    class FilterColumnAapter :
        BaseQuickAdapter<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr, BaseViewHolder> {

        constructor(resId: Int, dataList: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>) : super(
            resId,
            dataList
        )

        private var columnClickedListener: OncolumnClickedListener? = null
        /**
         * Holds the selected tab's position. Only index 0 is read, and clicks keep the list at one
         * entry.
         */
        private var postionList: ArrayList<Int> = ArrayList()

        init {
            postionList.add(0)
        }

        override fun convert(
            helper: BaseViewHolder?,
            item: ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr?
        ) {
            // The label is name(num), for example name A with num 8 gives A(8). A null field
            // prints as null.
            helper?.setText(R.id.column_name, "" + item?.name + "(" + item?.num + ")")
            val sep = helper?.getView<View>(R.id.column_sep)
            val txtName = helper?.getView<TextView>(R.id.column_name)
            val ll = helper?.getView<LinearLayout>(R.id.column_root)
            // The selected tab shows its separator and black text. Other tabs show grey text with
            // no separator.
            if (postionList != null && postionList.isNotEmpty() && postionList.get(0) == helper?.layoutPosition) {
                sep?.visibility = View.VISIBLE
                txtName?.setTextColor(Color.parseColor("#000000"))
            } else {
                txtName?.setTextColor(Color.parseColor("#999999"))
                sep?.visibility = View.GONE
            }
            // On click, the selection moves to this row's current position and all rows are
            // rebound to move the highlight. The listener then sends a query with the row's id. A
            // missing position falls back to 0.
            ll?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    postionList.clear()
                    postionList.add(helper?.layoutPosition ?: 0)

                    notifyDataSetChanged()

                    columnClickedListener?.onColumnClicked(item?.id)
                }
            })
        }

        fun setOncolumnClickedListener(listenre: OncolumnClickedListener) {
            this.columnClickedListener = listenre
        }

        interface OncolumnClickedListener {
            fun onColumnClicked(id: String?)
        }
    }

    /**
     * Horizontal bars for a hue's sub-colors. Each bar's width is scaled against the largest
     * ratio, and tapping a row opens the color details screen.
     */
    class DataFxListAdapter :
        BaseQuickAdapter<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean, BaseViewHolder> {
        private var totalWidth: Int = 0
        private var maxValue = 0f
        private var channel = ""

        constructor(
            layoutResId: Int,
            data: MutableList<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean>?,
            channel: String
        ) : super(layoutResId, data) {

            this.channel = channel
            // Bar width budget is five sixths of the screen minus 50 dp, using integer division.
            // For example, 1080 px wide with 50 dp at 150 px gives 930 / 6 * 5 = 775.
            totalWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f))/6*5
            // maxValue is the largest ratio across all items, including those past the tenth that
            // are not shown. If every ratio is 0 or less, maxValue stays 0.
            for (inde in mData) {
                if (inde.ratio > maxValue) maxValue = inde.ratio
            }
        }

        fun removeAllViews() {
            mData.clear()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Shows at most 10 rows, even when the list is longer.
            return if (mData != null && mData.size <= 10) mData.size else 10
        }

        override fun convert(
            helper: BaseViewHolder,
            item: ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean
        ) {
            val title = helper.getView<TextView>(R.id.title)
            val right_block_view = helper.getView<TextView>(R.id.right_block_view)
            val percent_number = helper.getView<TextView>(R.id.percent_number)
            title.text = item.name
            // The ratio is truncated to an int, so 37.8 shows as 37%.
            percent_number.text = "   " + item.ratio.toInt().toString() + "%"
            val lp = right_block_view.getLayoutParams()
            // The largest ratio gets the full width, and the others scale linearly. For example,
            // ratio 20 with a max of 40 and a budget of 775 gives 387.
            if (item.ratio == maxValue) {
                lp.width = totalWidth
            } else {
                lp.width = (item.ratio / maxValue * totalWidth).toInt()
            }
            right_block_view.setLayoutParams(lp)
            // An empty hex falls back to a fixed blue. Otherwise a # is prepended when missing
            // before the color is parsed.
            if (TextUtils.isEmpty(item.color_rgbhex)) {
                right_block_view.setBackgroundColor(Color.parseColor("#91B5F5"))
            } else {
                if (item.color_rgbhex.startsWith("#")) {
                    right_block_view.setBackgroundColor(Color.parseColor(item.color_rgbhex))
                } else {
                    right_block_view.setBackgroundColor(Color.parseColor("#" + item.color_rgbhex))
                }
            }
            helper.getView<LinearLayout>(R.id.btn_item_onclick)
                .setOnClickListener(object : View.OnClickListener {
                    // Passes this sub-color's hex, name, code and rgb fields, plus the channel and
                    // fixed mode flags, as extras to ColorBlockDetailsActivity.
                    override fun onClick(v: View?) {
                        val intent =
                            Intent(mContext, ColorBlockDetailsActivity::class.java)
                        intent.putExtra("channel", channel)
                        intent.putExtra("SELECT_PICTURE_PI_FOR_COLOR", 1)
                        intent.putExtra("pt_rgb", item.color_rgbhex)
                        intent.putExtra("pt_rgb_name", item.name_zh)
                        intent.putExtra("pt_rgb_name_en", item.name_zh)
                        intent.putExtra("pt_rgb_nameNum", item.code)
                        intent.putExtra("pt_iamge_rgb", item.color_rgb)
                        intent.putExtra("pt_iamge_code", item.color_rgb)
                        intent.putExtra("from_pan_tong_se", 3)
                        intent.putExtra("color_search_group", 1)
                        mContext.startActivity(intent)
                    }
                })
        }
    }
}
