/*
 * A fragment that shows a pie chart of how shoe colours are distributed, with a filter bar above
 * it that narrows the data. initKtListener reads the arguments, wires the banner images, styles
 * the chart and asks the presenter for filter definitions. setFilterData then hands those
 * definitions to ColorAnalysisParentView and requests colour data, which comes back through
 * setPieData or setPieDataEmpty. filterMap is the shared selection state: list, brand, "more" and
 * EventBus callbacks change it, and each change reloads colours with it. It is also passed to the
 * activities opened from the screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.ShoesColorAnalysisContract
import com.talravel.app.android._av7._presenter.ShoesColorAnalysisPresenter
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity
import com.facebook.drawee.view.SimpleDraweeView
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.text.DecimalFormat
import java.util.HashMap

/**
 * Acts as the view side of ShoesColorAnalysisContract and as the chart's own selection listener,
 * so slice taps land in onValueSelected.
 */
class ColorAnalysisShoesFragment : BaseFragment(), ShoesColorAnalysisContract.ViewInfo, OnChartValueSelectedListener {

    /**
     * Set by the host through setOnPanTongClickedListener and called when the pan_tong image is
     * tapped; while it is null the tap does nothing.
     */
    private var ptListener: OnPanTongClickedListener? = null

    /**
     * Taken from the "is_from_shoes_list" argument with a default of 0; it becomes null when the
     * fragment has no arguments bundle at all.
     */
    private var fromShoes: Int? = 0

    override fun setLayout(): Int {
        return R.layout.v7_3_4_activity_color_analysis_layout
    }

    /**
     * Read from the "channel" argument in initKtListener and may be null if that argument is
     * missing; every presenter load and every launched activity receives it.
     */
    var mChannel: String? = ""

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * Selected filters keyed by group pid (or brand key), each value a MoreFiterBean of id and
     * name. It is sent with every loadAllColor call, handed to the adapter, and put into the
     * FilterMoreActivity and detail intents. canBeDeleted below is filled only by
     * onDefaultOptionChooesed when isCanBeDelete is true, and is passed with this map to
     * takeMoreFilter.
     */
    internal var filterMap: HashMap<String, MoreFiterBean> = HashMap()
    /**
     * 可以清除的map
     */
    internal var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()


    /**
     * Built on the first non-empty list in setFilterListData and reused afterwards, so the
     * RecyclerView keeps a single adapter.
     */
    private var filterAdapter: FilterSelectionAdapter? = null

    internal var presenter: ShoesColorAnalysisPresenter? = null

    /**
     * The presenter has to exist before initKtListener runs, because that method starts the first
     * load; all later calls go through ?. and are skipped if it is null.
     */
    override fun initPresenter() {
        presenter = ShoesColorAnalysisPresenter(this, getKtContext())
    }

    override fun initKtListener() {
        // The no-data panel and the chart stay hidden until setPieData or setPieDataEmpty picks
        // which one to show.
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE

        fromShoes = arguments?.getInt("is_from_shoes_list", 0)

        mChannel = arguments?.getString("channel")

        requireView().findViewById<CommonTitleBar>(R.id.topbar)?.visibility = View.GONE

        // The banner is loaded at the screen width less 36dp.
        ImageLoadUtils.setControllerListener(requireView().findViewById(R.id.education_public_7_2_5), "http://images.example/Uploads/cover/2020-06-16/5ee87124eae55.jpg", ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f))
        ImageLoadUtils.setControllerListener(requireView().findViewById(R.id.pan_tong_color_7_2_5), "res://com.talravel.app.android/${R.mipmap.pan_tong_color_shoes}", ScreenUtils.getScreenWidth())

        requireView().findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {
        }

        requireView().findViewById<SimpleDraweeView>(R.id.pan_tong_color_7_2_5)?.setOnClickListener {
            ptListener?.onPTCliked()
        }

        // Tapping the empty area closes the dropdown and tells the parent view to release its
        // highlighted filter icon.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener { requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.releaseChildIcon()
        }

        requireView().findViewById<CommonTitleBar>(R.id.topbar)?.visibility = View.GONE

        // Logged-in users open the education page in a web view; anyone else gets the login check
        // dialog.
        requireView().findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                val intent = Intent(mContext, EducationWebViewActivity::class.java)
                intent.putExtra("web_view_address", "http://mobile.example/#/epdColor/")
                startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }
        }


        // The chart is styled and its selection listener attached before any data is requested, so
        // setPieData only has to supply entries.
        initPieChart()
        // Only filter definitions are requested here; the colour request is issued from
        // setFilterData.
        presenter?.loadAllFilterData(200, "1", mChannel)

    }

    /**
     * Kept so that onValueSelected can pass the full filter definitions to the detail screen
     * through WeakDataHolder.
     */
    private var mFilterDataResult: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * With an empty result the filter bar is hidden, but colours are still loaded with whatever
     * filterMap holds. Otherwise the listener is attached first and the data handed over after it,
     * so any default options reported while the view fills are already in filterMap when
     * loadAllColor runs at the end.
     */
    override fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        mFilterDataResult = result
        if (result.isEmpty()) {
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.GONE
        } else {

            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")

            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.VISIBLE
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    //点击显示筛选
                    PrintlnUtils.pringLog("colorAnalysisClicked--------->$tag")
                    // Tag "6" goes to the brand path, a ShoesMoreBrandFilterView inside
                    // brand_container; every other tag fills the shared RecyclerView through
                    // setFilterListData.
                    if (TextUtils.equals(tag, "6")) {
                        //品牌筛选
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility = View.VISIBLE
                        //首次加载
                        if ((requireView().findViewById<LinearLayout>(R.id.brand_container)?.childCount
                                        ?: 0) <= 0) {
                            val shoesMoreBrandFilterView = ShoesMoreBrandFilterView(ktContext)
                            shoesMoreBrandFilterView.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                // A bean is built with id = s and pid = key. If filterMap already
                                // holds that key with the same id, the tap deselects it: the entry
                                // is removed, colours reload and the brand text is reset. For
                                // example, with {"6" -> id "12"}, tapping "12" clears it, while
                                // tapping "15" only passes the bean to setIconResultBean.
                                // filterMap itself is not changed on that second path here.
                                override fun onOptionSelected(name: String, s: String, key: String) {
                                    //点击了鞋类的筛选
                                    PrintlnUtils.pringLog("${TAG_NM}onOptionSelected  $name  $s  $key")
                                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                                    val bean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    bean.id = s
                                    bean.pid = key
                                    bean.name = name
                                    //判断是不是同一个筛选
                                    if (!filterMap.isNullOrEmpty() && filterMap.containsKey(key)) {
                                        val moreFiterBean = filterMap[key]
                                        if (TextUtils.equals(moreFiterBean?.id, s)) {
                                            //是同一个,取消
                                            filterMap?.remove(key)
                                            presenter?.loadAllColor(100, "-1", mChannel, filterMap)

                                            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.resetBrandText(key)
                                        } else {
                                            //不是同一个,选中
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setIconResultBean(bean)
                                        }
                                    } else {
                                        requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setIconResultBean(bean)
                                    }
                                }
                            })
                            //获取筛选的数据
                            shoesMoreBrandFilterView.loadFilterData(mChannel, "", 3.toString(), "6")
                            // MATCH_PARENT in both directions makes the brand view fill
                            // brand_container.
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT)
                            requireView().findViewById<LinearLayout>(R.id.brand_container)?.addView(shoesMoreBrandFilterView, params)
                        }
                    } else {
                        setFilterListData(list)
                    }
                }

                // s is either a sentinel or a real option id. "all" removes the group and reloads,
                // but only if the group was set. "more" opens FilterMoreActivity with the current
                // map and from_type 1 and changes nothing. Any other value stores or replaces the
                // pid entry and then reloads. For example, pid "3" with s "7" sets filterMap["3"]
                // = MoreFiterBean("7", name).
                override fun onOptionChooesed(pid: String, s: String, name: String) {
                    if (TextUtils.equals(s, "all")) {
                        if (!filterMap.isNullOrEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            presenter?.loadAllColor(100, "-1", mChannel, filterMap)
                        }
                    } else {
                        if (TextUtils.equals(s, "more")) {
                            val moreFilterBean = Intent(getKtContext(), FilterMoreActivity::class.java)
                            moreFilterBean.putExtra("filter_map", filterMap)
                            moreFilterBean.putExtra("channel", mChannel)
                            moreFilterBean.putExtra("pid", pid)
                            moreFilterBean.putExtra("from_type", 1)
                            startActivity(moreFilterBean)
                        } else {
                            filterMap[pid] = MoreFiterBean(s, name)
                            presenter?.loadAllColor(100, "-1", mChannel, filterMap)
                        }
                    }
                }

                // Records defaults without reloading. A choice already stored under pid is kept
                // over the default, while canBeDeleted is overwritten every time the default is
                // flagged as deletable.
                override fun onDefaultOptionChooesed(pid: String, s: String, name: String, isCanBeDelete: Boolean) {
                    PrintlnUtils.pringLog("$TAG_NM onDefaultOptionChooesed : $pid == $s")
                    if (isCanBeDelete) {
                        canBeDeleted[pid] = MoreFiterBean(s, name)
                    }

                    if (!filterMap.containsKey(pid)) {
                        filterMap[pid] = MoreFiterBean(s, name)
                    }
                }

                override fun closeFilterView() {
                    //点击筛选外部
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }
            })
            // The listener is registered above before this call, so callbacks fired while the view
            // builds reach it.
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterDataShoes(result)
        }
        // Runs for both empty and non-empty results, so colours always load once the filter
        // definitions arrive.
        presenter?.loadAllColor(100, "-1", mChannel, filterMap)
    }

    /**
     * 初始化饼图
     */
    private fun initPieChart() {
        // With percent values off, each slice is sized by the raw ratio field sent to PieEntry.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setUsePercentValues(false)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.description?.isEnabled = false
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setBackgroundColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setExtraOffsets(10f, 0f, 10f, 0f)
        // A coefficient near 1 makes a flung chart slow down gradually instead of stopping at
        // once.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.dragDecelerationFrictionCoef = 0.95f

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.rotationAngle = 0f
        // enable rotation of the chart by touch
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isRotationEnabled = true
        // Tap highlighting must stay on, because onValueSelected is reached only through a
        // highlight.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isHighlightPerTapEnabled = true


        // Entries sweep in over 700 ms whenever data is shown after this setup.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.animateY(700, Easing.EaseInOutQuad)
        // add a selection listener
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setOnChartValueSelectedListener(this)

        // Slice labels carry each entry's hue text in white at 12; the legend is turned off, so
        // these labels are the only key.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawEntryLabels(true)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelTextSize(12f)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.legend?.isEnabled = false

        // With no centre hole the chart draws as a full pie.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawHoleEnabled(false)
    }


    override fun setPieData(list: java.util.ArrayList<PanTongColorAnalysisBean.ResultBean>) {
        // Data arriving means the chart replaces any earlier "no data" panel.
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.VISIBLE


        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        val gradColors = ArrayList<GradientColor>()

        // Items with a null or empty color_rgbhex are skipped completely, which keeps entries,
        // colors and gradColors aligned one to one by index. A hex without "#" gets one added, so
        // "FF0000" becomes "#FF0000". Two or more hex values give a gradient from the first to the
        // second; one value gives a gradient whose start and end are the same colour.
        list.indices.forEach { i ->

            if (!list[i].color_rgbhex.isNullOrEmpty()) {
                // The entry's data is the first hex string as received, without any added "#";
                // onValueSelected sends that raw string as color_rgb.
                entries.add(PieEntry(list[i].ratio, list[i].hue, list[i].color_rgbhex[0]))
                if (list[i].color_rgbhex.size > 1) {
                    colors.add(ColorUtils.parseColor(
                            if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#${list[i].color_rgbhex[0]}"
                    ))
                    gradColors.add(GradientColor(ColorUtils.parseColor(
                            if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#${list[i].color_rgbhex[0]}"
                    ),
                            ColorUtils.parseColor(
                                    if ((list[i].color_rgbhex[1] ?: "").contains("#")) list[i].color_rgbhex[1] else "#${list[i].color_rgbhex[1]}"
                            )))
                } else {
                    colors.add(ColorUtils.parseColor(
                            if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#${list[i].color_rgbhex[0]}"
                    ))
                    gradColors.add(GradientColor(ColorUtils.parseColor(
                            if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#${list[i].color_rgbhex[0]}"
                    ),
                            ColorUtils.parseColor(
                                    if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#${list[i].color_rgbhex[0]}"
                            )))
                }
            }
        }


        // The legend is disabled, so this data set label is not shown on screen.
        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        // A shift of 0 keeps a tapped slice from popping outward.
        dataSet.selectionShift = 0f

        dataSet.colors = colors
        dataSet.gradientColors = gradColors

        val data = PieData(dataSet)
        // Values are not drawn, so the text settings and formatter below only matter if drawing is
        // switched on. DecimalFormat("#") would round to whole numbers, for example 23.6 to 24.
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        val percentFormatter = PercentFormatter(requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5))
        percentFormatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(percentFormatter)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.data = (data)

        // undo all highlights
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.highlightValues(null)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.invalidate()

    }

    /**
     * Shows the status text and the no-data panel in place of the chart.
     */
    override fun setPieDataEmpty() {
        requireView().findViewById<TextView>(R.id.status_text)?.text = "暂无色彩分析"
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
    }


    /**
     * 改变筛选的列表
     */
    internal fun setFilterListData(list: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        // A null or empty list closes the dropdown. Otherwise it opens the non-brand list and
        // hides the brand view that shares the same container.
        if (list.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility = View.GONE
            // On the first call the adapter, layout manager and item listener are set up; later
            // calls only push the current filterMap and replace the list data.
            if (null == filterAdapter) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                val layoutManager = LinearLayoutManager(getKtContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = (layoutManager)
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = (filterAdapter)
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // A chosen item closes the dropdown and goes to the parent view as its icon
                    // result.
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

    override fun onNothingSelected() {

    }

    /**
     * scanModeMessage is an EventBus subscriber and only receives posts while the fragment is
     * registered.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. It uses view? so nothing happens once the view is gone, and colours
     * reload only when takeMoreFilter returns true after working on filterMap and canBeDeleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (view?.findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.takeMoreFilter(bean, filterMap, canBeDeleted) == true) presenter?.loadAllColor(100, "-1", mChannel, filterMap)
    }

    /**
     * 跳转到新的页面
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Every entry in this chart is a PieEntry, with the hue as label and the raw first hex as
        // data. The detail screen receives them together with the channel and filterMap. The
        // filter definitions are saved under "result_data" before the activity starts, so they are
        // in WeakDataHolder before the detail screen opens.
        e as PieEntry
        PrintlnUtils.pringLog("onValueSelected -->点击了" + e.label + "-" + e.data)
        val intent = Intent(getKtContext(), SeriesColorShoesDetailsActivity::class.java)
        intent.putExtra("color_scheme", e.label)
        intent.putExtra("color_rgb", e.data.toString())
        intent.putExtra("channel_id", mChannel) //栏目的ID
        intent.putExtra("filter_map", filterMap)
        //设置弱数据
        WeakDataHolder.getInstance().saveData("result_data", mFilterDataResult)
        startActivity(intent)
    }

    /**
     * Implemented by the host to react to taps on the pan_tong image.
     */
    interface OnPanTongClickedListener {
        fun onPTCliked()
    }

    /**
     * Replaces any earlier listener; only one host callback is kept.
     */
    fun setOnPanTongClickedListener(ll: OnPanTongClickedListener) {
        ptListener = ll
    }
}
