/*
 * Shows a shoe brand's colour breakdown as a pie chart and lets the user narrow it with attribute
 * filters. initKtView reads the brand and channel ids and requests the brand's filter attributes.
 * That response (tag 400) fills the filter view and triggers loadAllColor. Its colour-analysis
 * response (tag 500) is drawn by setPieData, or turns into the no-data state. filterMap holds the
 * current choice per filter key and is shared by the filter callbacks, the EventBus handler, the
 * request builder and the detail screen opened from a pie slice.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.BrandAnalyseBean
import com.talravel.app.android._av7.domain.BrandDetailsBean
import com.talravel.app.android._av7.domain.BrandSeasonBean
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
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
import kotlin.collections.ArrayList
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each request is posted through ProxyRetrefit with an integer tag and this fragment as the
 * callback; onSuccess and onServerError tell the responses apart by that tag.
 */
class BrandTabAnalyseShoesFragment : BaseFragment(), OnChartValueSelectedListener,
        StringCallBackListener<BaseResponse> {

    /**
     * Created on the first non-empty filter list and reused afterwards, so later lists only swap
     * its data.
     */
    private var filterAdapter: FilterSelectionAdapter? = null

    /**
     * Starts with the pie chart hidden and the no-data box hidden. Tapping the empty overlay
     * closes the open option list and clears the parent view's highlighted icon. Chart setup runs
     * before the first request so the listener and styling are in place when data arrives.
     */
    override fun initKtView() {
        super.initKtView()
        // Both ids default to an empty string when the argument is absent, so later requests still
        // serialize a value instead of null.
        brandId = arguments?.getString("brand_id") ?: ""
        channelId = arguments?.getString("channel_id") ?: ""
        arguments?.getSerializable("item")
        requireView().findViewById<PieChart>(R.id.pie_chart)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.status_text)?.text = "暂无色彩分析"
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.releaseChildIcon()
        }
        initPieChart()
        getBrandFilterData()
    }


    /**
     * Filter key (pid) mapped to the chosen option; key "2" is sent as column_list by loadAllColor
     * and every other key goes into attr_jun.
     */
    private var filterMap: HashMap<String, MoreFiterBean> = HashMap()
    /**
     * Updated only by getOtherData, and only when brandId is non-empty.
     */
    private var mCurrentSeasonId = ""
    private var titleName = ""
    private var channelId = ""

    private var brandId = ""//品牌id

    /**
     * Replaced wholesale by the tag 100 response; getOtherData indexes into it by position.
     */
    private var seasonList: ArrayList<BrandSeasonBean.ResultBean> = ArrayList()


    /**
     * Asks the Brand controller for getAttrList with the current channel and brand; the reply is
     * parsed as ColorAnalysisFilterBean and arrives in onSuccess under tag 400.
     */
    private fun getBrandFilterData() {
        val newFilter = ReqParams()
        newFilter.controller = "Brand"
        newFilter.func = "getAttrList"
        newFilter.params = ReqParams.Params()
        newFilter.params?.channel = channelId
        newFilter.params!!.brand = brandId

        val relatedParams = Gson().toJson(newFilter)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), relatedParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, 400, "-1", this)
    }

    private fun getBrandInfomation() {
        val newFilter = ReqParams()
        newFilter.controller = "Brand"
        newFilter.func = "getBrandDetail"
        newFilter.params = ReqParams.Params()
        newFilter.params?.channel = channelId
        newFilter.params!!.brand = brandId

        val relatedParams = Gson().toJson(newFilter)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), relatedParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, BrandDetailsBean::class.java, 300, "1", this)
    }


    /**
     * Percent mode scales slice values to their share of the total, although setPieData later
     * turns off drawing of those values. Rotation is disabled while tap highlighting stays on, so
     * a tap reaches onValueSelected instead of spinning the chart. Legend and centre hole are off,
     * and slice labels are drawn in white at 12sp.
     */
    private fun initPieChart() {
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.pie_chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setBackgroundColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setExtraOffsets(10f, 0f, 10f, 0f)

        requireView().findViewById<PieChart>(R.id.pie_chart)?.dragDecelerationFrictionCoef = 0.95f


        requireView().findViewById<PieChart>(R.id.pie_chart)?.rotationAngle = 0f
        requireView().findViewById<PieChart>(R.id.pie_chart)?.isRotationEnabled = false
        requireView().findViewById<PieChart>(R.id.pie_chart)?.isHighlightPerTapEnabled = true

        // Plays a 700 ms Y-axis reveal; the library applies it to whatever data is on the chart
        // when it is drawn.
        requireView().findViewById<PieChart>(R.id.pie_chart)?.animateY(700, Easing.EaseInOutQuad)

        requireView().findViewById<PieChart>(R.id.pie_chart)?.setOnChartValueSelectedListener(this)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setDrawEntryLabels(true)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setEntryLabelColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.setEntryLabelTextSize(12f)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.legend?.isEnabled = false
        requireView().findViewById<PieChart>(R.id.pie_chart)?.isDrawHoleEnabled = false

    }

    /**
     * Requests the Brand extList for one season, parsed as BrandAnalyseBean under tag 200.
     * currentPosition must be a valid index into seasonList. An empty list shows a toast and sends
     * nothing.
     */
    private fun getOtherData(currentPosition: Int) {
        if (seasonList.isEmpty()) {
            showToast("暂无数据，请稍后重试")
            return
        }

        val newFilter = ReqParams()
        newFilter.controller = "Brand"
        newFilter.func = "extList"
        newFilter.params = ReqParams.Params()
        newFilter.params.channel = channelId
        // With a brand id, attr_jun becomes [brandId, seasonId]. Without one, no attribute filter
        // is sent and mCurrentSeasonId keeps its old value.
        if (!TextUtils.isEmpty(brandId)) {
            val list = ArrayList<String>()
            list.add(brandId)
            list.add(seasonList[currentPosition].id)
            newFilter.params.attr_jun = list
            mCurrentSeasonId = seasonList[currentPosition].id ?: ""
        }

        val post = Gson().toJson(newFilter)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), post)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(mContext, call, BrandAnalyseBean::class.java, 200, "-1", this)

    }


    /**
     * The when branches are tested in order, so a null entity never matches the tag 100 check and
     * lands in the empty tag 202 branch. Tags 202 and 203 are accepted without any UI change.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when {
            entity != null && entity.tag == 100 -> {// (具体品牌信息==》品牌季节)
                entity as BrandSeasonBean
                // Stores the season list and immediately requests data for the first season
                // (position 0).
                seasonList = entity.result
                getOtherData(0)
            }
            entity == null || entity.tag == 202 -> {
            }

            entity == null || entity.tag == 203 -> {
            }

            entity != null && entity.tag == 300 -> {
                //品牌描述信息
                entity as BrandDetailsBean
                entity.result
            }

            entity != null && entity.tag == 400 -> {
                //获取品牌指定细分条件
                entity as ColorAnalysisFilterBean
                // An empty or null filter list leaves the filter view in whatever state initKtView
                // set.
                if (entity.result != null && entity.result.isNotEmpty()) {
                    setFilterData(entity.result)
                }
            }
            entity != null && entity.tag == 500 -> {
                //获取泛同色彩分析
                entity as PanTongColorAnalysisBean
                // A non-empty list redraws the chart. Otherwise the status text is reset, the
                // no-data box is shown, the chart is hidden and a short toast appears.
                if (entity.result != null && entity.result.isNotEmpty()) {
                    setPieData(entity.result)
                } else {
                    requireView().findViewById<TextView>(R.id.status_text)?.text = "暂无色彩分析"
                    requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
                    requireView().findViewById<PieChart>(R.id.pie_chart)?.visibility = View.GONE
                    ToastUtils.showShort("暂无数据")
                }
            }
        }

    }

    /**
     * Last filter definition list received; onValueSelected hands it to the detail screen through
     * WeakDataHolder.
     */
    private var mFilterDataResult: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * Default options the filter view flagged as deletable. They are restored whenever the
     * EventBus handler resets or rebuilds filterMap.
     */
    private var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()
    /**
     * Shows the filter view and wires its callbacks before passing it the data. It then requests
     * the colour analysis, so the first chart is built from whatever filterMap holds after
     * setFilterDataShoes returns.
     */
    private fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        mFilterDataResult = result
        if (result.isNullOrEmpty()) {
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.VISIBLE
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                // Opens the option list for the tapped filter category through setFilterListData.
                override fun colorAnalysisClicked(bean: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(bean)

                }

                override fun onOptionChooesed(pid: String, item: String, name: String) {
                    // The "all" and "more" items do not change filterMap or start a request; any
                    // other item replaces the entry for pid and reloads the chart.
                    if (!TextUtils.equals(item, "all") && !TextUtils.equals(item, "more")) {
                        filterMap[pid] = MoreFiterBean(item, name)
                        loadAllColor()
                    }
                }

                // Records a default without reloading. It always goes into filterMap, and into
                // canBeDeleted as well when the view marks it as deletable.
                override fun onDefaultOptionChooesed(pid: String, item: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted[pid] = MoreFiterBean(item, name)
                    }
                    filterMap[pid] = MoreFiterBean(item, name)
                }

                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }
            })

            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterDataShoes(result)
            loadAllColor()
        }
    }


    /**
     * Builds the Color getAnalyzeByColorOld request, answered under tag 500. Example: filterMap
     * {"2": id "c1", "5": id "a7"} with brand "b" gives column_list ["c1"] and attr_jun ["b",
     * "a7"]. An empty filterMap sends only attr_jun ["b"] and no column_list.
     */
    private fun loadAllColor() {
        val bean = ReqParams()
        bean.controller = "Color"
        bean.params = ReqParams.Params()
        bean.func = "getAnalyzeByColorOld"
        bean.params.channel = channelId
        val attr = ArrayList<String>();
        attr.add(brandId)

        if (filterMap.isNotEmpty()) {
            val columnList = ArrayList<String>();
            // key "2" is sent as a column filter, every other key as an attribute
            for ((key, value) in filterMap) {
                if (TextUtils.equals(key, "2")) {
                    // A null option id is sent as an empty string rather than being skipped, so
                    // the list length still matches the number of filter entries.
                    columnList.add(value.id ?: "")
                } else {
                    attr.add(value.id ?: "")
                }
            }

            if (columnList.isNotEmpty()) {
                bean.params.column_list = columnList
            }
        }

        if (attr.isNotEmpty()) {
            bean.params.attr_jun = attr;
        }
        val post = Gson().toJson(bean)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), post)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, PanTongColorAnalysisBean::class.java, 500, "-1", this)

    }

    /**
     * Network failures show only a toast with the description, so the chart keeps its previous
     * content; a null description prints as "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        showToast(desc.toString())
    }

    /**
     * Only the colour-analysis request (tag 500) changes the UI on a server error, switching to
     * the same no-data state as an empty result; other tags are ignored.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            500 -> {
                requireView().findViewById<TextView>(R.id.status_text)?.text = "暂无色彩分析"
                requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
                requireView().findViewById<PieChart>(R.id.pie_chart)?.visibility = View.GONE
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_brand_tab_analyse_shoes

    }

    /**
     * Draws BrandAnalyseBean items as slices using percent as the value, name as the label and id
     * as the entry data. A null or empty list hides the chart.
     */
    private fun setPieChartView(list: List<BrandAnalyseBean.ResultBean.DataBean>?) {
        if (list == null || list.isEmpty()) {
            requireView().findViewById<PieChart>(R.id.pie_chart).visibility = View.GONE
            return
        }
        requireView().findViewById<PieChart>(R.id.pie_chart).visibility = View.VISIBLE

        val entries = ArrayList<PieEntry>()
        //设置数据
        val colors = ArrayList<Int>()
        for (childIndexBean in list.indices) {
            entries.add(PieEntry(list[childIndexBean].percent, list[childIndexBean].name, list[childIndexBean].id))
            // An rgb value without "#" is prefixed with one, so "ff0000" is parsed as "#ff0000".
            colors.add(ColorUtils.parseColor(if (list[childIndexBean].rgb?.contains("#") == true) list[childIndexBean].rgb else "#" + list[childIndexBean].rgb))
        }

        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 0f
        dataSet.colors = colors


        val data = PieData(dataSet)
        data.setDrawValues(false)

        data.setValueFormatter(PercentFormatter(requireView().findViewById<PieChart>(R.id.pie_chart)).apply {
            mFormat = DecimalFormat("#")
        })

        data.setValueTextSize(12f)
        data.setValueTextColor(Color.WHITE)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        requireView().findViewById<PieChart>(R.id.pie_chart).data = data
        // undo all highlights
        requireView().findViewById<PieChart>(R.id.pie_chart).highlightValues(null)

        requireView().findViewById<PieChart>(R.id.pie_chart).invalidate()
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initPresenter() {
    }

    /**
     * Opens the shoe colour detail screen for the tapped slice. The label becomes color_scheme,
     * and the entry data becomes color_rgb, which is the first hex string set in setPieData. The
     * ids and the whole filterMap go along as extras. The filter definitions travel through
     * WeakDataHolder under "result_data" rather than in the intent.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // The cast holds because every entry this fragment puts on the chart is a PieEntry.
        e as PieEntry
        PrintlnUtils.pringLog("onValueSelected -->点击了" + e.label + "-" + e.data)
        val intent = Intent(mContext, SeriesColorShoesDetailsActivity::class.java)
        intent.putExtra("color_scheme", e.label)
        intent.putExtra("color_rgb", e.data.toString())
        intent.putExtra("channel_id", channelId)
        intent.putExtra("brand_id", brandId)
        intent.putExtra("filter_map", filterMap)
        WeakDataHolder.getInstance().saveData("result_data", mFilterDataResult)
        startActivity(intent)
    }

    override fun onNothingSelected() {
    }


    /**
     * Single-choice season tab list; the selected flag on each item drives the title's selected
     * state.
     */
    class SeasonTabListAdapter(layoutResId: Int, data: List<BrandSeasonBean.ResultBean>?, private val mListener: OnSeasonItemOnClickListener) : BaseQuickAdapter<BrandSeasonBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: BrandSeasonBean.ResultBean) {
            helper.setText(R.id.tv_title, item.name)
            helper.getView<TextView>(R.id.tv_title).apply {
                isSelected = item.isSelected
            }.setOnClickListener {
                // layoutPosition is read at click time, not bind time, so the index reflects the
                // row's current place in the list.
                val itemIndx = helper.layoutPosition
                // Tapping the tab that is already selected does nothing and does not notify the
                // listener.
                if (mData[itemIndx].isSelected) {
                    return@setOnClickListener
                }

                // Clears every other flag so exactly one item is selected, redraws all rows, then
                // reports the item id and index.
                for (it2 in 0 until mData.size) {
                    mData[it2].isSelected = it2 == itemIndx
                }
                notifyDataSetChanged()
                mListener.onItemOnClick(item.id, itemIndx)
            }
        }
    }

    interface OnSeasonItemOnClickListener {
        fun onItemOnClick(id: String, position: Int)
    }

    interface OnOtherItemOnClickListener {
        fun onItemOnClick(id: String, name: String)
    }

    /**
     * Ranked bar list in which each row's right block gets a width scaled to its num. init reads
     * the first and last items as the maximum and minimum counts, so the data must be non-empty
     * and ordered from highest to lowest num.
     */
    class DataFxListAdapter(layoutResId: Int, data: List<BrandAnalyseBean.ResultBean.DataBean>?, private val mListener: OnOtherItemOnClickListener) : BaseQuickAdapter<BrandAnalyseBean.ResultBean.DataBean, BaseViewHolder>(layoutResId, data) {

        private var totalWidth = 0.0
        private var minWidth = 0.0
        private var maxCount = 0
        private var minCount = 0
        init {
            // Usable width is the screen width minus 81dp, and the narrowest bar is a quarter of
            // that.
            totalWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(81f)).toDouble()
            minWidth = totalWidth / 4
            maxCount = mData[0].num
            minCount = mData[mData.size - 1].num
            LogUtils.e("my_test_xx:totalWidth = " + totalWidth)
            LogUtils.e("my_test_xx:minWidth = " + minWidth)
        }

        fun removeAllViews() {
            mData.clear()
            notifyDataSetChanged()

        }

        /**
         * Shows at most 10 rows, even when the data holds more.
         */
        override fun getItemCount(): Int {
            return if (mData != null && mData.size <= 10) {
                mData.size
            } else 10
        }

        override fun convert(helper: BaseViewHolder, item: BrandAnalyseBean.ResultBean.DataBean) {
            val title = helper.getView<TextView>(R.id.title)
            val rightView = helper.getView<TextView>(R.id.right_block_view)
            title.text = item.name
            rightView.text = "" + item.num
            val layoutParams = rightView.layoutParams
            // The first row always takes the full width, because it holds the maximum count.
            if (helper.adapterPosition == 0) {
                layoutParams.width = (totalWidth).toInt()
            } else {
                // scale the bar linearly between minWidth and totalWidth by count
                val convert = if (maxCount - minCount == 0) {
                    totalWidth
                } else {
                    (totalWidth - minWidth) / (maxCount - minCount) * (item.num - minCount) + minWidth
                }
                layoutParams.width = convert.toInt()
                LogUtils.e("my_test_xx:convert = " + convert)
            }
            rightView.layoutParams = layoutParams
            // The whole row reports the item's id and name to the listener.
            helper.getView<LinearLayout>(R.id.btn_item_onclick).setOnClickListener {
                mListener.onItemOnClick(item.id, item.name)
            }
        }
    }

    private fun sendRefreshUserCenterMsg() {
        val bean2 = MessageBean()
        bean2.messageType = "refresh_user_center_focus_tag"
        EventBus.getDefault().post(bean2)
        val bean3 = MessageBean()
        bean3.messageType = "refresh_brand_fragmnet_focus_tag"
        EventBus.getDefault().post(bean3)
    }

    /**
     * Handles the "color_analysis_filter_more_four" message on the main thread and ignores every
     * other type. Either branch rebuilds filterMap, refreshes the filter view's icons and reloads
     * the chart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_four")) {
            // An empty or null list means a reset, so filterMap falls back to just the deletable
            // defaults. With canBeDeleted {"1": A}, filterMap becomes {"1": A}.
            if (bean.filterList.isNullOrEmpty()) {
                filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterResetIcon(filterMap)
                loadAllColor()
            } else {
                // Example: list [{leftKey "3", B}] with canBeDeleted {"1": A} gives {"3": B, "1":
                // A}. If the list also carried key "1" with C, then C would stay.
                filterMap.clear()
                for (it in bean.filterList!!) {
                    filterMap[it.leftKey] = MoreFiterBean(it.id, it.name)
                }
                // The defaults are applied after the incoming list, only for keys it did not set.
                if (canBeDeleted.isNotEmpty()) {
                    for ((key, value) in canBeDeleted) {
                        if (!filterMap.containsKey(key)) filterMap[key] = MoreFiterBean(value.id, value.name)
                    }
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterDataIcon(filterMap)
                loadAllColor()
            }
        }
    }


    /**
     * Shows the option list for one filter category, or hides the list container when there are no
     * options. The adapter receives the current filterMap each time, both on first creation and on
     * reuse.
     */
    private fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if (list.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                val mLayoutManager = LinearLayoutManager(getKtContext())
                mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = mLayoutManager
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Choosing an option closes the list and passes the chosen bean to the parent
                    // filter view.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setIconResultBean(bean)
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
     * Adds an 18dp left inset to the first item only.
     */
    private class BrandTabAnalyseItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = SizeUtils.dp2px(18f)
            }
        }

    }

    /**
     * Replaces the chart data with one slice per result that has at least one hex colour. Results
     * with a null or empty color_rgbhex are skipped. Each slice uses ratio as the value, hue as
     * the label and the first hex string as the entry data.
     */
    fun setPieData(list: ArrayList<PanTongColorAnalysisBean.ResultBean>) {
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.pie_chart)?.visibility = View.VISIBLE
        val entries = ArrayList<PieEntry>()
        //设置数据
        val colors = ArrayList<Int>()
        val colorArray = ArrayList<GradientColor>()
        for (childIndexBean in list.indices) {
            if (list[childIndexBean].color_rgbhex.isNullOrEmpty())
                continue
            val value = list[childIndexBean].ratio
            val label = list[childIndexBean].hue
            val data = list[childIndexBean].color_rgbhex[0]
            entries.add(PieEntry(value, label, data))

            if (list[childIndexBean].color_rgbhex.size > 1) {
                // In both branches the slice colour comes from the first hex string, with "#"
                // prefixed when it is missing.
                colors.add(ColorUtils.parseColor(if ((list[childIndexBean].color_rgbhex[0] ?: "").contains("#")) list[childIndexBean].color_rgbhex[0] else "#" + list[childIndexBean].color_rgbhex[0]))
                colorArray.add(GradientColor(Color.parseColor("#00ff00"), Color.parseColor("#444444")))
            } else {
                colors.add(ColorUtils.parseColor(if ((list[childIndexBean].color_rgbhex[0] ?: "").contains("#")) list[childIndexBean].color_rgbhex[0] else "#" + list[childIndexBean].color_rgbhex[0]))
                colorArray.add(GradientColor(ColorUtils.parseColor(if ((list[childIndexBean].color_rgbhex[0] ?: "").contains("#")) list[childIndexBean].color_rgbhex[0] else "#" + list[childIndexBean].color_rgbhex[0]), ColorUtils.parseColor(if ((list[childIndexBean].color_rgbhex[0] ?: "").contains("#")) list[childIndexBean].color_rgbhex[0] else "#" + list[childIndexBean].color_rgbhex[0])))
            }

        }

        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 0f
        dataSet.colors = colors


        val data = PieData(dataSet)
        // Values are not drawn, so the percent formatter and the text styling below only matter if
        // value drawing is switched on.
        data.setDrawValues(false)

        data.setValueFormatter(PercentFormatter(requireView().findViewById<PieChart>(R.id.pie_chart)).apply {
            mFormat = DecimalFormat("#")
        })

        data.setValueTextSize(12f)
        data.setValueTextColor(Color.WHITE)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        requireView().findViewById<PieChart>(R.id.pie_chart)?.data = data
        // undo all highlights
        requireView().findViewById<PieChart>(R.id.pie_chart)?.highlightValues(null)

        requireView().findViewById<PieChart>(R.id.pie_chart)?.invalidate()

    }

    /**
     * Sends a UserCenter delFollowsWords request with the given follow_words map. The caller
     * supplies the tag, and the reply is parsed as a plain BaseResponse.
     */
    fun deleteNewFocustTag(list: HashMap<String, ArrayList<String>>, tag: Int) {
        val newFilter = ReqParams()
        newFilter.controller = "UserCenter"
        newFilter.func = "delFollowsWords"
        newFilter.params = ReqParams.Params()
        newFilter.params.follow_words = list
        val relatedParams = Gson().toJson(newFilter)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), relatedParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(ktContext, call, BaseResponse::class.java, tag, "-1", this)
    }

    /**
     * Same request shape as deleteNewFocustTag but calls addFollowsWords. The reply comes back to
     * onSuccess under the caller's tag.
     */
    fun addNewFocustTag(list: HashMap<String, ArrayList<String>>, tag: Int) {
        val newFilter = ReqParams()
        newFilter.controller = "UserCenter"
        newFilter.func = "addFollowsWords"
        newFilter.params = ReqParams.Params()
        newFilter.params.follow_words = list

        val relatedParams = Gson().toJson(newFilter)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), relatedParams)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(ktContext, call, BaseResponse::class.java, tag, "-1", this)
    }

}
