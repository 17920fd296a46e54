/*
 * Shows a filterable color and style analysis for one channel: a filter bar, a pie chart of color
 * shares and a ranked bar list of styles. The fragment first loads the filter groups (tag 100).
 * When those arrive it wires the filter bar, preselects the show passed in the arguments and fires
 * the pie request (tag 200) and the style request (tag 300). onSuccess dispatches each response by
 * its tag. Every filter change goes through filterMap, which maps a filter group id to the chosen
 * option. Changes are broadcast on EventBus, and scanModeMessage merges incoming maps and re-runs
 * both chart requests.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.SeriesColorDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShowScanStyleBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.FullyLinearLayoutManager
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.github.mikephil.charting.animation.Easing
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
import kotlinx.android.synthetic.main.v7_2_6_fragment_show_scan_analsic_layout.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

/**
 * Acts as its own network callback, routing each response by tag, and as the pie chart's selection
 * listener.
 */
class ShowScanAnalysisFragment : BaseFragment(), StringCallBackListener<BaseResponse>, OnChartValueSelectedListener {

    /**
     * Column value taken from the arguments; only forwarded to the color details screen.
     */
    private var mColumn: String? = ""
    /**
     * Filter group id under which the preselected show is put into filterMap in setFilterData.
     */
    private var mShowParentId: String? = ""
    private var mShowName: String? = ""
    /**
     * Option id of the preselected show; it is used only if the parent id, name and this id are
     * all non-empty.
     */
    private var mShoWScanId: String? = ""
    private var mChannel: String? = ""
    /**
     * Current selection, keyed by filter group id. Key "2" goes to column_list in requests, and
     * every other key goes to attr_jun.
     */
    private var filterMap = java.util.HashMap<String, MoreFiterBean>()
    /**
     * Default options the filter bar reports as deletable; they are put back whenever the "more"
     * screen sends back its selection.
     */
    private var canBeDeleted = java.util.HashMap<String, MoreFiterBean>()
    /**
     * Top-level filter groups received so far. The merge branch of scanModeMessage only accepts
     * keys that match one of these ids.
     */
    private  var mFilterDataResult = java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>()
    var tagId: String = "0"

    override fun setLayout(): Int {
        return R.layout.v7_2_6_fragment_show_scan_analsic_layout
    }

    /**
     * Only reads the arguments; the view setup and requests happen later in initKtListener.
     */
    override fun initView() {
        mChannel = arguments?.getString("channel")
        mShoWScanId = arguments?.getString("show_scan_id_for_details")
        mShowName = arguments?.getString("SHOW_SCAN_NAME_chin")
        mShowParentId = arguments?.getString("show_scan_id_parent_id")
        mColumn = arguments?.getString("column")
    }

    override fun initKtListener() {
        // Only the tag 100 request is started here; the pie and style requests wait until the
        // filter groups have arrived.
        getFilterData(mChannel, 100, "-1")
        // Configures the chart before any data arrives, so setPieData only has to supply a data
        // set.
        initPieChart()

        // Tapping the empty area closes the option list and resets the icons on the filter bar,
        // the same as closeFilterView.
        color_anylysis_empty?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                filter_root_container?.releaseChildIcon()
            }
        })
    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    /**
     * Posts the Show/getAttrList request for the channel. The tag and msg are handed to
     * ProxyRetrefit together with this fragment as the listener, and the same tag comes back in
     * onSuccess or in the error callbacks.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "Show"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        var json = Gson().toJson(reqParams)
        // The ReqParams object is sent as a JSON body, and the target controller and function are
        // chosen by fields inside it rather than by the URL.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val informationService = retrofit.create(ApiService::class.java)
        val call: Call<String> = informationService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * The tag picks which response type the entity is cast to: 100 is the filter groups, 200 the
     * color analysis and 300 the style analysis. A null or empty result leaves the current views
     * unchanged.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                val bean: ColorAnalysisFilterBean = entity as ColorAnalysisFilterBean
                if (bean.result != null && bean.result.size > 0) {
                    setFilterData(bean.result)
                }
            }
            200 -> {
                var bean: PanTongColorAnalysisBean = entity as PanTongColorAnalysisBean
                if (bean.result != null && bean.result.size > 0) {
                    //数据解析
                    setPieData(bean.result)
                }
            }
            300 -> {
                var bean: ShowScanStyleBean = entity as ShowScanStyleBean
                if (bean.result != null && bean.result.size > 0) {
                    setStyleRecylerData(bean.result)
                }
            }
        }
    }

    /**
     * Builds the style ranking list that appears when the tag 300 request succeeds, and hides the
     * empty placeholder that onServerError may have shown.
     */
    private fun setStyleRecylerData(result: java.util.ArrayList<ShowScanStyleBean.ResultBean>) {
        style_recy.visibility = View.VISIBLE
        filter_no_data_container_new_new?.visibility = View.GONE


        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = OrientationHelper.VERTICAL
        // Vertical scrolling is turned off, so the list is laid out at full height and scrolls
        // with the page.
        style_recy.layoutManager = object : FullyLinearLayoutManager(getKtContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // The adapter reads its first and last items when it is built. It is only created here,
        // where onSuccess has already checked that the result is non-empty.
        var adapter = DataFxListAdapter(R.layout.v7_2_6_show_scan_tu_xing, result)
        adapter.setOnStyleChooeseListener(object : DataFxListAdapter.OnStyleChooeseListener {
            override fun onStyleChooesed(pid: String, s: String, name: String, ai_style_piclist: String) {
                // Works on a copy, so the chosen style is sent out without being written into
                // filterMap. The new map is also not identical to filterMap, so the merge branch
                // of scanModeMessage will accept it.
                val filterListMapNew = HashMap<String, MoreFiterBean>()
                filterListMapNew.putAll(filterMap)
                val moreFiterBean = MoreFiterBean(s, name)
                if(!TextUtils.isEmpty(ai_style_piclist)){
                    moreFiterBean.ai_style_piclist = ai_style_piclist
                }
                // The style's pid is the key, so choosing a style replaces any earlier option in
                // that group.
                filterListMapNew.put(pid, moreFiterBean)
                PrintlnUtils.pringLog("setRefreshMsg---> 33  onStyleChooesed +" + pid + " " + s + "  " + name)
                val messageBean = MessageBeanUtils.getInstance().messageBean
                messageBean.messageType = "on_show_scan_fitler_changed_refresh"
                // Message "1" sends receivers into the merge branch of scanModeMessage, which only
                // takes keys that are known filter groups.
                messageBean.message = "1"
                messageBean.filterListMap = filterListMapNew
                messageBean.colorScheme = ""
                org.greenrobot.eventbus.EventBus.getDefault().post(messageBean)
                // After sending the filter, asks the host to switch to the picture view; nothing
                // happens if no listener has been set.
                pageListener?.onPageToPicture()
            }
        })

        style_recy.adapter = adapter

    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
    }

    /**
     * Besides the toast, swaps the failed chart for its empty placeholder. Tag 100 failures only
     * show the toast.
     */
    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
        if (tag == 300) {
            style_recy.visibility = View.GONE
            filter_no_data_container_new_new?.visibility = View.VISIBLE
        }else if(tag==200){
            color_analysis_pie_chart_7_2_5?.visibility=View.GONE
            filter_no_data_container?.visibility=View.VISIBLE
        }
    }

    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Called with the filter groups from the tag 100 response. An empty list hides the filter bar
     * and starts no chart requests.
     */
    fun setFilterData(result: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        if (result.isEmpty()) {
            filter_root_container?.visibility = View.GONE
        } else {
            // Appends rather than replaces, so if this runs twice, groups from both responses
            // count as known keys in scanModeMessage.
            mFilterDataResult.addAll(result)
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")
            filter_root_container?.visibility = View.VISIBLE
            // The listener is set before setFilterData on the container, so default selections
            // reported while the bar is built are already caught.
            filter_root_container?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                // Deletable defaults are also saved in canBeDeleted. A default is only written
                // into filterMap when the group has no choice yet, so it never overwrites an
                // existing choice.
                override fun onDefaultOptionChooesed(pid: String, s: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(s, name))
                    }
                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(s, name))
                    }
                }


                // The filter bar passes the options of the tapped group, and they are shown in the
                // dropdown list.
                override fun colorAnalysisClicked(list: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(list)

                }

                // "all" clears the group and sends a refresh only if the group had a choice.
                // "more" opens the full selection screen, whose result returns as the
                // "color_analysis_filter_more_six" event. Any other value becomes the group's
                // choice.
                override fun onOptionChooesed(pid: String, s: String, name: String) {
                    if (TextUtils.equals(s, "all")) {
                        if (!filterMap.isEmpty()) {
                            if (filterMap.containsKey(pid)) {
                                filterMap.remove(pid)
                                setRefreshMsg(filterMap, "")
                            }
                        }
                    } else if (TextUtils.equals(s, "more")) {
                        var intent = Intent(getKtContext(), FilterMoreActivity::class.java)
                        // The whole current selection is passed so the next screen can start from
                        // it; from_type 9 is passed as well.
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pid", pid)
                        intent.putExtra("data_type_v7", "")
                        intent.putExtra("from_type", 9)
                        startActivity(intent)
                    } else {
                        // Only the event is sent here. The chart requests are started by
                        // scanModeMessage when the event comes back.
                        filterMap.put(pid, MoreFiterBean(s, name))
                        setRefreshMsg(filterMap, "")
                    }
                }

                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                    filter_root_container?.releaseChildIcon()
                }
            })
            PrintlnUtils.pringLog("setFilterData-->showScan " + mShoWScanId + "  " + mShoWScanId + "   " + mShowName)
            // Preselecting the show from the arguments comes after setFilterData, so the bar
            // already has its groups when setChooesedFilterMap marks the choice.
            filter_root_container?.setFilterData(result)
            if (!TextUtils.isEmpty(mShowParentId) && !TextUtils.isEmpty(mShowName) && !TextUtils.isEmpty(mShoWScanId)) {
                filterMap[mShowParentId ?: ""] = MoreFiterBean(mShoWScanId ?: "", mShowName)
                filter_root_container?.setChooesedFilterMap(filterMap)
            }
            // Both charts are requested with the filter as it stands after the defaults and the
            // preselection.
            getFilterPieData(200, "-1")
            getFilterPieDataBottom(300, "1")
        }
    }

    /**
     * Posts Show/styleAnalyze with the current filter; the response comes back with tag 300 and
     * fills the style list.
     */
    private fun getFilterPieDataBottom(tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "Show"
        reqParams.params = ReqParams.Params()
        reqParams.func = "styleAnalyze"
        reqParams.params.channel = mChannel
        // For example, filterMap {"2": x, "7": y} sends column_list [x] and attr_jun [y]. An empty
        // map sends only the channel.
        if (!filterMap.isEmpty()) {
            val jun_list: ArrayList<String> = java.util.ArrayList()
            val column_list: ArrayList<String> = java.util.ArrayList()
            filterMap.apply {
                for (entry in this) {
                    // A choice with a null id is still sent, as an empty string.
                    var id = entry.value.id ?: ""
                    if (TextUtils.equals(entry.key, "2")) {
                        column_list.add(id)
                    } else {
                        jun_list.add(id)
                    }
                }
            }
            if (!jun_list.isEmpty()) {
                reqParams.params.attr_jun = jun_list
            }
            if (!column_list.isEmpty()) {
                reqParams.params.column_list = column_list
            }
        }

        var json = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val informationService = retrofit.create(ApiService::class.java)
        val call: Call<String> = informationService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, ShowScanStyleBean::class.java, tag, msg, this)
    }

    /**
     * Shows the options of one filter group in the dropdown, or hides the dropdown when the list
     * is empty.
     */
    private fun setFilterListData(list: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if (list == null || list.isEmpty()) {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
        } else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            // The adapter and its click listener are created once. Later calls only refresh the
            // data and the selection map, so the current choice is highlighted.
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                var layoutManager = LinearLayoutManager(getKtContext())
                layoutManager.orientation = OrientationHelper.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = layoutManager
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                            // A tapped option closes the dropdown and is handed to the filter bar,
                            // which reports it back through onOptionChooesed.
                            filter_root_container?.setIconResultBean(bean)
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
     * Handles two events. The first is the result of the "more" selection screen, which replaces
     * the whole filter. The second is a filter change from anywhere, which is merged into
     * filterMap and re-runs both chart requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_six")) {
            var objectT = bean.filterList
            // An empty result from the "more" screen resets the filter to the deletable defaults
            // and sends that state out.
            if (objectT == null || objectT.isEmpty()) {
                filterMap.clear()
                filterMap.putAll(canBeDeleted)
                filter_root_container?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap, "")
            } else {
                // The returned list replaces the filter, keyed by each item's leftKey. Deletable
                // defaults then fill only the groups the list left out.
                filterMap.clear()
                objectT.forEach {
                    filterMap.put(it.leftKey, MoreFiterBean(it.id, it.name))
                }

                if (canBeDeleted != null && !canBeDeleted.isEmpty()) {
                    canBeDeleted.forEach {
                        if (!filterMap.containsKey(it.key)) {
                            filterMap[it.key] = MoreFiterBean(it.value.id, it.value.name)
                        }
                    }
                }
                filter_root_container?.setFilterDataIcon(filterMap)
                setRefreshMsg(filterMap, "")
            }
        } else if (TextUtils.equals(bean.messageType, "on_show_scan_fitler_changed_refresh")) {
            // An empty or null map is ignored, so no requests are made.
            var tuMap = bean.filterListMap
            if (tuMap != null && !tuMap.isEmpty()) {
                // With message "1" and a different map object, entries are merged one by one. A
                // map identical to filterMap, or any other message, takes the else branch, where
                // putAll copies everything.
                if (TextUtils.equals(bean.message, "1") && tuMap !== filterMap) {
                    var isPass = false
                    // Only keys that match a loaded filter group are taken. For example, if
                    // filterMap has "5" set to id "a", an incoming "5" with id "a" changes
                    // nothing, while id "b" replaces it and sets isPass.
                    for (entry in tuMap) {
                        for (item in mFilterDataResult) {
                            if (TextUtils.equals(entry.key, item.id)) {
                                if (filterMap.containsKey(entry.key)) {
                                    if (TextUtils.equals(filterMap.get(entry.key)?.id, entry.value.id)) {
                                        continue
                                    } else {
                                        filterMap.put(entry.key, entry.value)
                                        isPass = true
                                    }
                                } else {
                                    filterMap.put(entry.key, entry.value)
                                    isPass = true
                                }
                            }
                        }

                    }
                    // Requests are made only when the merge changed something, so a repeated event
                    // does not reload the charts.
                    if (isPass) {
                        getFilterPieData(200, "-1")
                        getFilterPieDataBottom(300, "1")
                        filter_root_container?.setFilterDataIcon(filterMap)
                    }
                } else {
                    // Copies all entries without checking the groups and always reloads both
                    // charts.
                    filterMap.putAll(tuMap)
                    getFilterPieData(200, "-1")
                    getFilterPieDataBottom(300, "1")
                    filter_root_container?.setFilterDataIcon(filterMap)
                }


            }
        }

    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Sends the filter as an "on_show_scan_fitler_changed_refresh" event. The map sent is the one
     * passed in, not a copy, and the message field is left as it is.
     */
    private fun setRefreshMsg(filterMap: java.util.HashMap<String, MoreFiterBean>, colorScheme: String) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = "on_show_scan_fitler_changed_refresh"
        messageBean.filterListMap = filterMap
        messageBean.colorScheme = colorScheme
        org.greenrobot.eventbus.EventBus.getDefault().post(messageBean)
    }

    /**
     * Posts Color/getAnalyzeByColorOld with the same split of filterMap as the style request; the
     * response comes back with tag 200 and feeds setPieData.
     */
    private fun getFilterPieData(tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAnalyzeByColorOld"
        reqParams.params.channel = mChannel
        if (!filterMap.isEmpty()) {
            val jun_list: java.util.ArrayList<String> = java.util.ArrayList()
            val column_list: java.util.ArrayList<String> = java.util.ArrayList()
            filterMap.apply {
                for (entry in this) {
                    var id = entry.value.id ?: ""
                    if (TextUtils.equals(entry.key, "2")) {
                        column_list.add(id)
                    } else {
                        jun_list.add(id)
                    }
                }
            }
            if (!jun_list.isEmpty()) {
                reqParams.params.attr_jun = jun_list
            }
            if (!column_list.isEmpty()) {
                reqParams.params.column_list = column_list
            }
        }


        var json = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val informationService = retrofit.create(ApiService::class.java)
        val call: Call<String> = informationService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, PanTongColorAnalysisBean::class.java, tag, msg, this)
    }

    /**
     * Makes one slice per result that has at least one hex color. The slice label is hue, its
     * extra data is the first hex value, and its size is ratio.
     */
    fun setPieData(list: java.util.ArrayList<PanTongColorAnalysisBean.ResultBean>) {

        color_analysis_pie_chart_7_2_5?.visibility = View.VISIBLE
        filter_no_data_container?.visibility = View.GONE
        val entries: java.util.ArrayList<PieEntry> = java.util.ArrayList()
        val colors: java.util.ArrayList<Int> = java.util.ArrayList()
        val gradientBeans: java.util.ArrayList<GradientColor> = java.util.ArrayList()
        val size = list.size
        for (i in 0 until size) {
            // Results without colors are skipped, so the entries, colors and gradients lists all
            // stay the same length.
            if (list.get(i).color_rgbhex.isNullOrEmpty()) continue
            entries.add(PieEntry(list.get(i).ratio, list.get(i).hue, list.get(i).color_rgbhex.get(0)))

            if (list.get(i).color_rgbhex != null && !list.get(i).color_rgbhex.isEmpty()) {
                // With two or more hex values the slice gets a gradient from the first to the
                // second. With one value, the gradient starts and ends on the same color. A value
                // without "#" gets it added first, so "ff0000" becomes "#ff0000".
                if (list.get(i).color_rgbhex.size > 1) {

                    colors.add(ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(0)?: "").contains("#")){list.get(i).color_rgbhex.get(0) }else{ "#"+list.get(i).color_rgbhex.get(0) } ))
                    var startColor1 = ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(0)?: "").contains("#")){list.get(i).color_rgbhex.get(0) }else{ "#"+list.get(i).color_rgbhex.get(0) } )
                    var startColor2 = ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(1)?: "").contains("#")){list.get(i).color_rgbhex.get(1) }else{ "#"+list.get(i).color_rgbhex.get(1) } )
                    gradientBeans.add(GradientColor(startColor1, startColor2))
                } else {
                    colors.add(ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(0)?: "").contains("#")){list.get(i).color_rgbhex.get(0) }else{ "#"+list.get(i).color_rgbhex.get(0) } ))
                    var startColor1 = ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(0)?: "").contains("#")){list.get(i).color_rgbhex.get(0) }else{ "#"+list.get(i).color_rgbhex.get(0) } )
                    var startColor2 = ColorUtils.parseColor(if ((list.get(i).color_rgbhex.get(0)?: "").contains("#")){list.get(i).color_rgbhex.get(0) }else{ "#"+list.get(i).color_rgbhex.get(0) } )
                    gradientBeans.add(GradientColor(startColor1, startColor2))
                }
            }
        }
        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        // A shift of zero keeps a tapped slice from moving out, since a tap opens the details
        // screen instead.
        dataSet.selectionShift = 0f
        dataSet.colors = colors
        // The gradient list is only set when it has items, so an empty result still draws with the
        // plain color list.
        if (!gradientBeans.isEmpty()) {
            dataSet.gradientColors = gradientBeans
        }
        val data = PieData(dataSet)
        // Values are not drawn. The formatter with the "#" pattern would show whole percentages if
        // they were turned on.
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        val formatter = PercentFormatter(color_analysis_pie_chart_7_2_5)
        formatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(formatter)
        color_analysis_pie_chart_7_2_5?.data = data
        // undo all highlights
        color_analysis_pie_chart_7_2_5?.highlightValues(null)
        // redraw chart
        color_analysis_pie_chart_7_2_5?.invalidate()
    }


    /**
     * Sets the chart's look and registers this fragment as its selection listener. The Y animation
     * is started here, before any data has been set.
     */
    private fun initPieChart() {
        color_analysis_pie_chart_7_2_5?.setUsePercentValues(false)
        color_analysis_pie_chart_7_2_5?.description?.isEnabled = false
        color_analysis_pie_chart_7_2_5?.setBackgroundColor(Color.WHITE)
        color_analysis_pie_chart_7_2_5?.setExtraOffsets(10f, 0f, 10f, 0f)
        color_analysis_pie_chart_7_2_5?.dragDecelerationFrictionCoef = 0.95f
        color_analysis_pie_chart_7_2_5?.rotationAngle = 0f
        color_analysis_pie_chart_7_2_5?.isRotationEnabled = false
        color_analysis_pie_chart_7_2_5?.isHighlightPerTapEnabled = true
        color_analysis_pie_chart_7_2_5?.animateY(700, Easing.EaseInOutQuad)
        // add a selection listener
        color_analysis_pie_chart_7_2_5?.setOnChartValueSelectedListener(this)
        color_analysis_pie_chart_7_2_5?.setDrawEntryLabels(true)
        color_analysis_pie_chart_7_2_5?.setEntryLabelColor(Color.WHITE)
        color_analysis_pie_chart_7_2_5?.setEntryLabelTextSize(12f)
        color_analysis_pie_chart_7_2_5?.legend?.isEnabled = false
        //没有指示内部
        color_analysis_pie_chart_7_2_5?.setDrawHoleEnabled(false)
    }


    /**
     * Opens the color details for the tapped slice. The slice label (hue) is sent as the color
     * scheme and its first hex value as the color.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val pieEntry = e as PieEntry
        PrintlnUtils.pringLog("onValueSelected -->点击了" + pieEntry.label + "-" + pieEntry.data)
        var intent = Intent(mContext, SeriesColorDetailsActivity::class.java)
        intent.putExtra("color_scheme", pieEntry.label)
        intent.putExtra("color_rgb", pieEntry.data.toString())
        intent.putExtra("channel_id", mChannel)
        intent.putExtra("column", "${mColumn}")
        intent.putExtra("From_type", 2)
        intent.putExtra("to_se_zu_details_type", 2)
        startActivity(intent)
    }

    override fun onNothingSelected() {

    }


    //page view to picture view
    private var pageListener: OnPageToPictureListener? = null

    /**
     * Implemented by the host to switch to the picture view after a style is chosen.
     */
    interface OnPageToPictureListener {
        fun onPageToPicture()
    }

    fun setOnPageToPictureListener(ll: OnPageToPictureListener) {
        pageListener = ll
    }

    //adapter for fx
    class DataFxListAdapter(layoutResId: Int, data: List<ShowScanStyleBean.ResultBean>)
        : BaseQuickAdapter<ShowScanStyleBean.ResultBean, BaseViewHolder>(layoutResId, data) {

        /**
         * Receives the pid, id, name and picture list of the tapped style row.
         */
        private var chooeseLister: OnStyleChooeseListener? = null

        /**
         * Shows at most 10 rows, however many items the data holds.
         */
        override fun getItemCount(): Int {
            return if (null != mData && mData.size <= 10) mData.size else 10
        }

        /**
         * Each row's container takes the full available width. The value bar's width is scaled by
         * the item's num between minWidth and totalWidth, and the first row is always full width.
         */
        override fun convert(helper: BaseViewHolder, item: ShowScanStyleBean.ResultBean) {
            val textTile = helper.getView<TextView>(R.id.title)
            val textView = helper.getView<TextView>(R.id.right_block_view)
            val containerSac = helper.getView<LinearLayout>(R.id.sac_container)
            val lpxc = containerSac.layoutParams
            lpxc.width = totalWidth.toInt()
            containerSac.layoutParams = lpxc
            textTile.text = item.tag_name
            textView.text = item.num.toString()

            val lp = textView.layoutParams
            if (helper.adapterPosition == 0) {
                lp.width = totalWidth.toInt()
            } else {
                // The scale runs from minCount at a quarter width to maxCount at full width. For
                // example, with totalWidth 1000, counts from 10 to 50 and num 30, the bar is
                // 750/40*20+250 = 625. If all counts are equal, every bar is full width.
                var widthNew = if ((maxCount-minCount)==0){totalWidth}else{(totalWidth - minWidth) / (maxCount-minCount)*(item.num-minCount) + minWidth}
                lp.width = widthNew.toInt()
                LogUtils.e("my_test_xx:convert = $widthNew")
            }
            textView.layoutParams = lp

            var btnClick = helper.getView<LinearLayout>(R.id.btn_item_onclick)
            btnClick.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    chooeseLister?.onStyleChooesed(item.pid, item.id, item.tag_name, item.ai_style_piclist)
                }
            })

        }


        /**
         * The space left for bars is the screen width minus 95dp.
         */
        private val totalWidth: Double = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(95f)).toDouble()

        private val minWidth: Double = totalWidth / 4
        /**
         * The range comes from the first and last items, so the data is expected to be non-empty
         * and sorted by num from high to low.
         */
        private val maxCount = mData[0].num
        private val minCount = mData[mData.size - 1].num

        init {

            LogUtils.e("my_test_xx:totalWidth = $totalWidth")
            LogUtils.e("my_test_xx:minWidth = $minWidth")
        }

        /**
         * Empties the data and redraws the list.
         */
        fun removeAllViews() {
            mData.clear()
            notifyDataSetChanged()
        }

        /**
         * Called with the item's pid as the filter group key and its id as the chosen option.
         */
        public interface OnStyleChooeseListener {
            fun onStyleChooesed(pid: String, id: String, name: String, ai_style_piclist: String)
        }

        fun setOnStyleChooeseListener(ll: OnStyleChooeseListener) {
            chooeseLister = ll
        }
    }
}
