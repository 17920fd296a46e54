/*
 * Shows a pie chart of color ratios together with a filter panel whose selections decide which
 * colors are loaded. initKtListener reads the arguments, wires up the images and taps, configures
 * the chart and requests the filter groups. Results come back through the contract callbacks:
 * setFilterData stores the groups, attaches the panel listener, then requests colors with
 * filterMap; setPieData or setEmptyView then shows the outcome. filterMap is the shared selection
 * state, keyed by group pid. Panel choices, default options and EventBus messages change it. Slice
 * taps and the "more" screen receive it.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PanTongColorAnalysisContract
import com.talravel.app.android._av7._presenter.PanTongColorAnalysisPresenter
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.SeriesColorDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.UserInfo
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

/**
 * Acts as the contract's view for the presenter and as the chart's selection listener, so taps on
 * slices arrive in onValueSelected.
 */
class ColorAnalysisFragment : BaseFragment(), OnChartValueSelectedListener , PanTongColorAnalysisContract.ViewInfo {

    /**
     * Set from outside through setOnPanTongClickedListener; while it is null, tapping the PanTong
     * image does nothing.
     */
    private var ptListener :OnPanTongClickedListener? = null
    /**
     * Filled from the "is_from_shoes_list" argument with a default of 0. It becomes null when the
     * fragment has no arguments, and it is passed unchanged to loadAllFilterData.
     */
    private var fromShoes:Int? = 0


    /**
     * Null when no "channel" argument exists; it is passed to every presenter load and to each
     * activity started from here.
     */
    private var mChannel: String? = ""
    private var mPresenter: PanTongColorAnalysisPresenter? = null

    /**
     * Holds the last groups given to setFilterData; onValueSelected hands it to the details screen
     * through WeakDataHolder instead of intent extras.
     */
    private var mFilterDataResult: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * Created on the first non-empty option list and reused afterwards, so the RecyclerView is
     * only set up once.
     */
    private var filterAdapter: FilterSelectionAdapter? = null

    /**
     * put replaces an existing key, so each group pid holds at most one MoreFiterBean(value,
     * name).
     */
    private var filterMap: HashMap<String, MoreFiterBean> = HashMap()//保存选中的数据
    /**
     * Only default options flagged as deletable land here; scanModeMessage passes it to
     * takeMoreFilter together with filterMap.
     */
    private var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()//保存可以被删除的tag


    override fun initPresenter() {
        mPresenter = PanTongColorAnalysisPresenter(this, ktContext)
    }

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * Runs the setup that needs the inflated view, which is why requireView is used throughout;
     * the last step starts the first load.
     */
    override fun initKtListener() {


        // Both the empty-state block and the chart stay hidden until setPieData or setEmptyView
        // decides which one to show.
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE

        mChannel = arguments?.getString("channel")
        fromShoes = arguments?.getInt("is_from_shoes_list", 0)

        ImageLoadUtils.setControllerListener(requireView().findViewById<SimpleDraweeView>(R.id.pan_tong_color_7_2_5), "res://com.talravel.app.android/" + R.mipmap.pan_tong_test_pic, ScreenUtils.getScreenWidth())
        requireView().findViewById<SimpleDraweeView>(R.id.pan_tong_color_7_2_5)?.setOnClickListener {
            ptListener?.onPTCliked()
        }

        // Sized to screen width minus 36dp.
        ImageLoadUtils.setControllerListener(requireView().findViewById<SimpleDraweeView>(R.id.education_public_7_2_5), "http://admin.colorapp.example/Uploads/cover/2020-06-16/5ee87124eae55.jpg", ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f))
        requireView().findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {

        }

        // Tapping the empty area closes the option list and tells the panel to release its child
        // icon.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.releaseChildIcon()
        }
        requireView().findViewById<CommonTitleBar>(R.id.topbar)?.visibility = View.GONE
        // Setting a listener again on the same view supersedes any earlier one. Logged-in users
        // open the web view at the fixed address, and everyone else gets the login dialog.
        requireView().findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {
            val userInfo: UserInfo = AppManager.getInstance().userInfo
            if (userInfo.isLogin) {
                val intent = Intent(mContext, EducationWebViewActivity::class.java)
                intent.putExtra("web_view_address", "http://m.colorapp.example/#/epdColor/")
                startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }
        }

        // The chart is configured before the data request, so a later setPieData finds its
        // settings already in place.
        initPieChart()
        mPresenter?.loadAllFilterData(200, "1", mChannel, fromShoes)
    }


    /**
     * Shows raw ratios rather than percentages and keeps rotation and tap highlighting on. It
     * draws white 12f entry labels with no legend, no description and no center hole.
     */
    private fun initPieChart() {
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setUsePercentValues(false)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.description?.isEnabled = false
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setBackgroundColor(Color.WHITE)

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setExtraOffsets(10f, 0f, 10f, 0f)

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.dragDecelerationFrictionCoef = 0.95f
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.rotationAngle = 0f
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isRotationEnabled = true
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isHighlightPerTapEnabled = true
        // Slices grow in over 700 ms with an ease-in-out curve.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.animateY(700, Easing.EaseInOutQuad)
        // Registers this fragment so that tapped slices reach onValueSelected.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setOnChartValueSelectedListener(this)

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawEntryLabels(true)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelTextSize(12f)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.legend?.isEnabled = false

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isDrawHoleEnabled = false
    }

    /**
     * Items with a null or empty color_rgbhex are skipped entirely, so entries, colors and
     * mGradientColors stay the same length. Each entry uses ratio as its value, hue as its label
     * and the first hex string as its data.
     */
    override fun setPieData(list: ArrayList<PanTongColorAnalysisBean.ResultBean>) {
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.VISIBLE
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        val mGradientColors = ArrayList<GradientColor>()
        for (i in 0 until list.size) {
            if (list.get(i).color_rgbhex != null && list.get(i).color_rgbhex.isNotEmpty()) {
                entries.add(PieEntry(list.get(i).ratio, list.get(i).hue, list.get(i).color_rgbhex[0]))
                // Two or more hex strings give a gradient from the first to the second color; for
                // example ["FF0000","00FF00"] becomes #FF0000 to #00FF00. A single hex string
                // yields a gradient with the same color at both ends.
                if (list.get(i).color_rgbhex.size > 1) {
                    // "#" is prepended only when missing, so "FF0000" and "#FF0000" parse to the
                    // same color.
                    colors.add(ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]))
                    val mainColor = ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0])
                    val coverColor = ColorUtils.parseColor(if ((list[i].color_rgbhex[1] ?: "").contains("#")) list[i].color_rgbhex[1] else "#" + list[i].color_rgbhex[1])
                    mGradientColors.add(GradientColor(mainColor, coverColor))
                } else {
                    colors.add(ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0]))
                    val mainColor = ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0])
                    val coverColor = ColorUtils.parseColor(if ((list[i].color_rgbhex[0] ?: "").contains("#")) list[i].color_rgbhex[0] else "#" + list[i].color_rgbhex[0])
                    mGradientColors.add(GradientColor(mainColor, coverColor))
                }
            }

        }

        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        // A zero shift keeps a tapped slice from moving outward.
        dataSet.selectionShift = 0f
        dataSet.colors = colors
        dataSet.setGradientColors(mGradientColors)


        val data = PieData(dataSet)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)

        val formatter = PercentFormatter(requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5))
        // The "#" pattern drops fractional digits, so a value of 12.6 is shown as 13.
        formatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(formatter)

        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setData(data)
        // Clearing highlights keeps a slice from staying selected once the new data is set;
        // invalidate then redraws the chart.
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.highlightValues(null)
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.invalidate()
    }

    /**
     * Every entry comes from setPieData as a PieEntry, so label holds the hue and data holds the
     * first hex string. The current filterMap goes along so the details screen can use the same
     * selection.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val info: PieEntry = e as PieEntry
        PrintlnUtils.pringLog("onValueSelected -->点击了" + info.label + "-" + info.data)

        val intent = Intent(ktContext, SeriesColorDetailsActivity::class.java)
        intent.putExtra("color_scheme", info.label)
        intent.putExtra("color_rgb", info.data.toString())
        intent.putExtra("channel_id", mChannel)
        intent.putExtra("filter_map", filterMap)
        WeakDataHolder.getInstance().saveData("result_data", mFilterDataResult)
        startActivity(intent)
    }

    /**
     * Always ends by requesting colors, even when no filter groups came back.
     */
    override fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        mFilterDataResult = result


        //是否显示 filter
        if (result.isEmpty()) {
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.GONE
        } else {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6");
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.VISIBLE
            // The listener is attached before the groups are handed to the panel, so any callback
            // the panel makes while taking the data already finds it.
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun onOptionChooesed(pid: String, s: String, name: String) {
                    // "all" clears the group's choice and reloads, but only if that group had one;
                    // otherwise nothing happens.
                    if (TextUtils.equals(s, "all")) {
                        if (filterMap.isNotEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid)
                            mPresenter?.loadAllColor(100, "-1", mChannel, filterMap)
                        }
                    } else if (TextUtils.equals(s, "more")) {
                        val intent = Intent(ktContext, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pid", pid)
                        intent.putExtra("from_type", 1)
                        startActivity(intent)
                    } else {
                        // Any other value becomes the group's choice, replacing an earlier one,
                        // and the colors are reloaded.
                        filterMap.put(pid, MoreFiterBean(s, name))
                        mPresenter?.loadAllColor(100, "-1", mChannel, filterMap)
                    }
                }

                // Defaults never overwrite a group that already has a choice. Deletable defaults
                // are also remembered in canBeDeleted.
                override fun onDefaultOptionChooesed(pid: String, s: String, name: String, isCanBeDelete: Boolean) {
                    PrintlnUtils.pringLog("$TAG_NM onDefaultOptionChooesed : $pid == $s")
                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(s, name))
                    }

                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(s, name))
                    }

                }

                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }

                // The panel hands over a group's options, which are shown in the dropdown list.
                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(list)
                }
            })
            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterData(result)
        }

        PrintlnUtils.pringLog("$TAG_NM onDefaultOptionChooesed :  filterMap   ${filterMap.size}")




       // filterMap may already hold defaults gathered while the panel took the data, so the first
       // color load uses them.
       mPresenter?.loadAllColor(100, "-1", mChannel, filterMap)
    }

    /**
     * Shows the empty message and hides the chart; setPieData reverses both.
     */
    override fun setEmptyView() {
        requireView().findViewById<TextView>(R.id.status_text)?.text = "暂无色彩分析"
        requireView().findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
        requireView().findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
    }


    /**
     * An empty list hides the dropdown. The adapter always gets the same filterMap instance, so it
     * sees the current selections.
     */
    private fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if (list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)


                val mLayoutManager = LinearLayoutManager(ktContext)
                mLayoutManager.orientation = RecyclerView.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = mLayoutManager
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter

                // A picked option closes the list and goes to the panel. requireView throws once
                // the fragment view is gone, and the catch swallows that.
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setIconResultBean(bean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                // Later calls only refresh the map and data of the existing adapter.
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }

    override fun onNothingSelected() {

    }

    /**
     * Returning true asks for EventBus registration, which scanModeMessage relies on.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. view? makes it a no-op while the fragment has no view. The panel
     * may change filterMap and canBeDeleted, and colors are reloaded only when takeMoreFilter
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (view?.findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.takeMoreFilter(bean, filterMap, canBeDeleted) == true) mPresenter?.loadAllColor(100, "-1", mChannel, filterMap)
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_activity_color_analysis_layout
    }

    public fun setOnPanTongClickedListener(ll:OnPanTongClickedListener){
        this.ptListener = ll
    }


    /**
     * Lets the host react to taps on the PanTong image through onPTCliked.
     */
    public interface OnPanTongClickedListener{
        fun onPTCliked()
    }
}
