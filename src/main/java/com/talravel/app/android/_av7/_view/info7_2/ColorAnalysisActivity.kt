/*
 * Shows a pie chart of how colors are spread across a channel, plus rows of filters that narrow
 * the chart. On start the presenter loads the filter groups into setFilterData. That method wires
 * the ColorAnalysisParentView callbacks and then requests the color data, which comes back in
 * setPieData or setEmptyView. Each filter change updates filterMap (chosen option per left key)
 * before another loadAllColor call. A "more" choice opens FilterMoreActivity, whose answer comes
 * back as an EventBus MessageBean to scanModeMessage. Tapping a slice opens the details screen
 * with the current filters.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PanTongColorAnalysisContract
import com.talravel.app.android._av7._presenter.PanTongColorAnalysisPresenter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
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
import com.github.mikephil.charting.utils.MPPointF

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the contract view so the presenter can push results back, and implements the chart
 * listener to react to slice taps.
 */
@Suppress("DEPRECATION")
class ColorAnalysisActivity : BaseActivity() ,PanTongColorAnalysisContract.ViewInfo,OnChartValueSelectedListener{

    /**
     * Created on the first non-empty option list in setFilterListData and reused afterwards, with
     * new data and the current filterMap each time.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    private var mPresenter: PanTongColorAnalysisPresenter? = null
    /**
     * Latest filter groups from the presenter, handed to the details screen through WeakDataHolder
     * when a slice is tapped.
     */
    private var mFilterDataResult = ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * Read from the "channel" intent extra, so it stays null if the extra is absent. It is passed
     * to every presenter call and to each screen launched from here.
     */
    private var mChannel:String? = ""

    /**
     * Left key of a filter group mapped to the chosen option's id and name. A missing key means no
     * option is chosen for that group, which is how "all" is expressed.
     */
    private var filterMap:HashMap<String,MoreFiterBean> = HashMap()
    /**
     * Defaults the parent view reported as deletable. They are put back into filterMap whenever
     * the more-screen event rebuilds the filters.
     */
    private var canBeDeleted:HashMap<String,MoreFiterBean> = HashMap()
    override fun initPresenter() {
        mPresenter = PanTongColorAnalysisPresenter(this,this)
    }
    override fun initData() {
        // Both the placeholder and the chart stay hidden until the first color result decides
        // which one to show.
        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
        mChannel = intent?.getStringExtra("channel")
        ImageLoadUtils.setControllerListener(findViewById<SimpleDraweeView>(R.id.pan_tong_color_7_2_5),
                "res://com.talravel.app.android/${R.mipmap.pan_tong_color_analysis}",ScreenUtils.getScreenWidth())
        findViewById<SimpleDraweeView>(R.id.pan_tong_color_7_2_5)?.setOnClickListener {
            val intent = Intent(this@ColorAnalysisActivity,PtColorActivity::class.java)
            intent.putExtra("channel",mChannel)
            intent.putExtra("type",3)
            startActivity(intent)
        }
        // Remote banner sized to screen width minus 36dp, which matches the horizontal margins
        // around it.
        ImageLoadUtils.setControllerListener(findViewById<SimpleDraweeView>(R.id.education_public_7_2_5),
                "http://admin.app.example/Uploads/cover/2020-06-16/5ee87124eae55.jpg",ScreenUtils.getScreenWidth()-SizeUtils.dp2px(36f))


        findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {

        }

        /*去掉选色*/
        findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener {
            // Hides the option list and tells the parent view to release its selected icon.
            // filterMap itself is not touched here.
            findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.releaseChildIcon()
        }

        // Only the left title button is handled, and it closes the screen.
        findViewById<CommonTitleBar>(R.id.topbar)?.setListener { v, action, extra ->
            if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                finish()
            }
        }
        // Set after the empty listener above on the same view, so this one runs on tap. It opens
        // the web view with sharing hidden.
        findViewById<SimpleDraweeView>(R.id.education_public_7_2_5)?.setOnClickListener {
            val intent = Intent(mContext, EducationWebViewActivity::class.java)
            intent.putExtra("web_view_address","http://m.app.example/#/epdColor/")
            intent.putExtra("hide_share",true)
            startActivity(intent)

        }
        // The chart is styled and given its listener before any data request, so it is ready when
        // setPieData arrives.
        initPieChart()
        // Only the filter groups are requested here. The color data is requested at the end of
        // setFilterData.
        mPresenter?.loadAllFilterData(200,"1",mChannel,0)
    }
    private fun initPieChart(){
        // Slices use the raw ratio values, and the chart does not turn them into percentages
        // itself.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setUsePercentValues(false)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.description?.isEnabled = false
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setBackgroundColor(Color.WHITE)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setExtraOffsets(10f, 0f, 10f, 0f)
        // A coefficient near 1 lets a flung chart keep rotating longer before it stops.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.dragDecelerationFrictionCoef = 0.95f
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.rotationAngle = 0f
        // enable rotation of the chart by touch
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isRotationEnabled = true
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isHighlightPerTapEnabled = true

        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.animateY(700, Easing.EaseInOutQuad)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setOnChartValueSelectedListener(this@ColorAnalysisActivity)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setDrawEntryLabels(true)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelColor(Color.WHITE)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setEntryLabelTextSize(12f)
        // No legend and no centre hole, so the chart is a full pie whose slice labels (the hue
        // names) are drawn in white.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.legend?.isEnabled = false
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.isDrawHoleEnabled = false

    }
    /**
     * Entries come only from setPieData, so the cast holds. The label is the hue and data is the
     * first hex string. Both are forwarded together with the channel and a copy of the active
     * filters.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val pieEntry = e as PieEntry
        PrintlnUtils.pringLog("onValueSelected -->点击了${pieEntry.label}-${pieEntry.data}")
        val intent = Intent(mContext, ColorAnalysisDetailsActivity::class.java)
        intent.putExtra("color_scheme",pieEntry.label)//色相
        intent.putExtra("color_rgb",pieEntry.data.toString())//rgb十六进制
        intent.putExtra("channel_id",mChannel)//频道ID
        intent.putExtra("filter_map",filterMap)//选中过滤器

        // The filter groups go through WeakDataHolder under "result_data" instead of the intent.
        // The details screen has to read them with that key.
        WeakDataHolder.getInstance().saveData("result_data",mFilterDataResult)
        startActivity(intent)
    }

    /**
     * Registration is needed so scanModeMessage receives the EventBus messages from the
     * filter-more screen.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun onNothingSelected() {
    }
    override fun initView() {

    }

    /**
     * Builds one slice per item that has at least one hex color. For example, ratio 0.25, hue
     * "warm" and hex ["1A2B3C"] give a slice of value 0.25 labelled "warm", colored from
     * "#1A2B3C".
     */
    override fun setPieData(list: ArrayList<PanTongColorAnalysisBean.ResultBean>) {

        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.GONE
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.VISIBLE
        val entries = ArrayList<PieEntry>()
        val mColors = ArrayList<Int>()

        for (i in list.indices) {
            // Items with a null or empty hex list are skipped, so index 0 exists below and entries
            // and mColors stay the same length.
            if (list[i].color_rgbhex.isNullOrEmpty()) continue
            entries.add(PieEntry(list[i].ratio.toFloat(), list[i].hue, list[i].color_rgbhex[0]))
            // A '#' is added when missing so parseColor gets "#RRGGBB". Colors are added in the
            // same order as entries, so slice i gets color i.
            mColors.add( ColorUtils.parseColor(if((list[i].color_rgbhex[0]?:"").contains("#")) list[i].color_rgbhex[0] else  "#${list[i].color_rgbhex[0]}"))

        }


        val dataSet = PieDataSet(entries, "颜色分布")

        dataSet.setDrawIcons(false)

         dataSet.iconsOffset = MPPointF(0f, 40f)
        // A shift of zero keeps a tapped slice from popping out, because a tap navigates away
        // instead.
        dataSet.selectionShift = 0f



        dataSet.colors = mColors

        val data = PieData(dataSet)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)

        // The "#" pattern rounds formatted values to whole numbers, so 12.6 shows as 13.
        val percentFormatter = PercentFormatter(findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5))
        percentFormatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(percentFormatter)
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.setData(data)




        // undo all highlights
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.highlightValues(null)
        // Redraws with the new data after any earlier highlight is cleared.
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.invalidate()

    }

    /**
     * Stores the groups, shows or hides the filter view, and always ends with a color load. With
     * an empty result that load uses whatever filterMap already holds.
     */
    override fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {

        this.mFilterDataResult = result
        if(result.isEmpty()){
            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.GONE
        }else{
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")
            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.visibility = View.VISIBLE
            // The listener is attached before the data is passed in at the end of this branch. Any
            // callback the view fires while taking the data therefore already reaches filterMap.
            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener{
                // A default never overwrites an option already in filterMap. A deletable default
                // is also stored in canBeDeleted, replacing any earlier one for that key.
                override fun onDefaultOptionChooesed(leftKey: String, rightKey: String, subTitle: String, isCanBeDelete: Boolean) {
                    PrintlnUtils.pringLog("${TAG_NM} onDefaultOptionChooesed : $leftKey == $rightKey")
                    if(isCanBeDelete){
                        canBeDeleted[leftKey] = MoreFiterBean(rightKey,subTitle)
                    }
                    if(!filterMap.containsKey(leftKey)){
                        filterMap[leftKey] = MoreFiterBean(rightKey,subTitle)
                    }
                }

                override fun onOptionChooesed(leftKey: String, rightkey: String, subTitle: String) {
                    // "all" clears the group. Nothing is reloaded unless the key was actually
                    // present, so a group with no choice costs no request.
                    if(TextUtils.equals(rightkey,"all")){
                        if(!filterMap.isEmpty() && filterMap.containsKey(leftKey)){
                            filterMap.remove(leftKey)
                            mPresenter?.loadAllColor(100,"-1",mChannel,filterMap)
                        }
                    }else if(TextUtils.equals(rightkey,"more")){
                        // Opens the multi-choice screen for this group (pid = leftKey), passing
                        // the current map. Its answer comes back through scanModeMessage.
                        val intent = Intent(this@ColorAnalysisActivity,FilterMoreActivity::class.java)
                        intent.putExtra("filter_map",filterMap)
                        intent.putExtra("channel",mChannel)
                        intent.putExtra("pid",leftKey)
                        intent.putExtra("from_type",1)
                        startActivity(intent)
                    }else{
                        // Any other key is a concrete option. It replaces the group's entry and
                        // reloads, e.g. A:1 becomes A:5.
                        filterMap[leftKey] = MoreFiterBean(rightkey,subTitle)
                        mPresenter?.loadAllColor(100,"-1",mChannel,filterMap)
                    }
                }

                override fun closeFilterView() {
                    findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }

                // Tapping a filter row shows that group's options in the list below.
                override fun colorAnalysisClicked(resultBeansList: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(resultBeansList)
                }
            })

            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterData(result)
        }
        PrintlnUtils.pringLog("${TAG_NM} onDefaultOptionChooesed :  filterMap   ${filterMap.size}")
        mPresenter?.loadAllColor(100,"-1",mChannel,filterMap)
    }

    override fun setEmptyView() {

        findViewById<LinearLayout>(R.id.filter_no_data_container)?.visibility = View.VISIBLE
        findViewById<PieChart>(R.id.color_analysis_pie_chart_7_2_5)?.visibility = View.GONE
    }

    /**
     * An empty list hides the option panel. Otherwise the panel is shown and the single adapter is
     * filled.
     */
    private fun setFilterListData(resultBeans: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>){
        if(resultBeans.isEmpty()){
            findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            if(filterAdapter == null){
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, resultBeans)
                // The adapter gets filterMap so it can mark the option already chosen in each
                // group.
                filterAdapter?.setFilterMap(filterMap)
                val manager = LinearLayoutManager(this)
                manager.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = manager
                findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object :FilterSelectionAdapter.OnFilterItemClickedListener{
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                            // A picked option closes the panel and is handed to the parent view.
                            // Any exception from these calls is caught and dropped.
                            findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setIconResultBean(bean)
                        }catch (e:Exception){

                        }
                    }

                })
            }else{
                // The map is set before the new data so the rows are bound with the current
                // choices.
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(resultBeans)
            }
        }
    }
    /**
     * Runs on the main thread because it touches views. Only the "color_analysis_filter_more_one"
     * message type is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean){
        if(TextUtils.equals(bean.messageType,"color_analysis_filter_more_one")){

            val list = bean.filterList
            // An empty answer resets the filters to the deletable defaults alone, then refreshes
            // the icons and reloads.
            if(list.isNullOrEmpty()){
                filterMap.clear()
                if(!canBeDeleted.isEmpty()){
                    filterMap.putAll(canBeDeleted)
                }
                findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterResetIcon(filterMap)
                mPresenter?.loadAllColor(100,"-1",mChannel,filterMap)
            }else{
                // Rebuilt from scratch, e.g. event [A:3] with canBeDeleted {A:1, B:2} gives {A:3,
                // B:2}.
                filterMap.clear()
                for (filter in list){
                    filterMap[filter.leftKey] = MoreFiterBean(filter.id,filter.name)
                }
                // Default entries are written after the event's list, only for left keys the
                // event's list did not already set.
                if(!canBeDeleted.isEmpty()){
                    for (deleteMap in canBeDeleted.entries){
                        if(!filterMap.containsKey(deleteMap.key)) filterMap[deleteMap.key] = MoreFiterBean(deleteMap.value.id,deleteMap.value.name)
                    }
                }
                // The icons are refreshed from the rebuilt map before the chart is reloaded with
                // it.
                findViewById<ColorAnalysisParentView>(R.id.filter_root_container)?.setFilterDataIcon(filterMap)
                mPresenter?.loadAllColor(100,"-1",mChannel,filterMap)
            }
        }
    }
    /**
     * Layout that holds every view id looked up in this activity.
     */
    override fun setLayout(): Int {
        return R.layout.v7_2_5_activity_color_analysis_layout
    }
}
