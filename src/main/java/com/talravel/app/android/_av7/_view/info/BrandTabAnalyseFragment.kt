/*
 * Shows a brand's profile and a colour analysis of its items: a header with logo, names,
 * introduction and a follow toggle, then a pie chart of colour shares that can be narrowed by
 * column tabs and attribute filters. Every request goes through ProxyRetrefit with this fragment
 * as the callback, and onSuccess dispatches on the numeric tag each request was sent with. On
 * start, initKtView asks for the filter configuration (600) and the brand details (300). The 600
 * reply builds the column tabs and filter bar and then calls loadAllColor, whose 500 reply fills
 * the pie. Tapping a slice lists that hue's sub-colours, and each sub-colour opens
 * ColorBlockDetailsActivity.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.NoExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorFilterBrandAdapter
import com.talravel.app.android._av7.domain.BrandAnalyseBean
import com.talravel.app.android._av7.domain.BrandDetailsBean
import com.talravel.app.android._av7.domain.BrandSeasonBean
import com.talravel.app.android._av7.domain.ColorAnalysisBeanNew
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindowBrand
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindowBrand
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.v7_fragment_brand_tab_analyse.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrandTabAnalyseFragment :BaseFragment(), OnChartValueSelectedListener, StringCallBackListener<BaseResponse> {
    override fun setLayout()= R.layout.v7_fragment_brand_tab_analyse

    /**
     * Reads brand_id and channel_id from the arguments, falling back to empty strings when they
     * are absent, so every later request sends at least an empty brand and channel. It also wires
     * the static click handlers and sets up the chart before the two first requests are sent.
     */
    override fun initKtView() {
        super.initKtView()
        brandId = arguments?.getString("brand_id")?:""
        channelId = arguments?.getString("channel_id")?:""
        // The chart and the no-data panel stay hidden until a colour reply (tag 500) or a server
        // error for it decides which one to show.
        pie_chart?.visibility = View.GONE
        filter_no_data_container?.visibility = View.GONE
        // Closing the empty area hides the expanded filter option list and lets
        // filter_root_container reset its child icons.
        color_anylysis_empty?.setOnClickListener {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            filter_root_container?.let {
                filter_root_container.releaseChildIcon()
            }
        }
        folder_share?.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
        // The follow button decides its action from its own label, so the label must stay in step
        // with the server. The label is set from is_fav in setBrandDetailsInfo and rewritten by
        // the 202 and 203 replies.
        tv_brand_attention_status?.setOnClickListener{
            var statusStr = tv_brand_attention_status?.text
            statusStr =  statusStr.toString()
            // Trimmed text equal to the label that the 203 reply writes means the brand is
            // followed, so the tap unfollows with tag 202. Any other text follows with tag 203.
            if(TextUtils.equals(statusStr.trim(),"已关注")){
                var array = arrayListOf<String>()
                array.add(brandId)
                deleteNewFocustTag(array,202)
            }else{
                var array = arrayListOf<String>()
                array.add(brandId)
                addNewFocustTag(array,203)
            }
        }
        initPieChart()
        // Leaves the sub-colour detail list and brings the pie chart back.
        close_details?.setOnClickListener{
            filter_no_data_container?.visibility = View.GONE
            pie_chart?.visibility = View.VISIBLE
            details_color_recycler?.visibility = View.GONE
        }
        // Order of the first requests: the filter configuration (tag 600) leads to the first
        // colour load, and the brand details (tag 300) fill the header independently.
        getBrandFilterNew()
        getBrandInfomation()
    }
    /**
     * Raw list from the last non-empty colour reply. onValueSelected searches it by hue to find a
     * slice's sub-colours, and it is replaced only when a reply yields at least one item.
     */
    private var mDataList:ArrayList<ColorAnalysisBeanNew.ResultBean.ListBean> ?= null
    private var adapter:ColorFilterBrandAdapter?=null
    private var filterAdapter: FilterSelectionAdapter?=null
    /**
     * Column id sent as the columnattr argument in loadAllColor. It is set to the first column
     * from the 600 reply and changed by taps in FilterColumnAapter.
     */
    private var mColumn: String? = ""
    private var mCurrentSeasonId: String? = ""
    private var brandId = ""
    private var titleName: String? = ""
    private var channelId = ""
    private var seasonList : ArrayList<BrandSeasonBean.ResultBean> = arrayListOf()
    /**
     * Selected options of filter_root_container keyed by parent id. It is also handed to
     * FilterSelectionAdapter and FilterMoreActivity so they can show the current choices.
     */
    private var filterMap:HashMap<String,MoreFiterBean> = hashMapOf()
    /**
     * Popup cache keyed by filter name, so reopening the same filter shows the same PopupWindow
     * instance with its earlier state.
     */
    private var filterMapP:HashMap<String,PopupWindow> = hashMapOf()
    private var mFilterDataResult:ArrayList<ColorAnalysisFilterBean.ResultBean>? = arrayListOf()
    /**
     * Default options reported as deletable by onDefaultOptionChooesed. scanModeMessage copies
     * them back into filterMap after it clears the map.
     */
    private var canBeDeleted:HashMap<String,MoreFiterBean> = hashMapOf()
    /**
     * Options chosen in the ColorFilterBrandAdapter popups, keyed by list_key. updateFilter
     * toggles entries here, and loadAllColor sends each entry as one extra argument.
     */
    private var filterMapIds:HashMap<String,String> = hashMapOf()
    /**
     * scanModeMessage receives the FilterMoreActivity result only while this fragment is
     * registered with EventBus, which this override requests.
     */
    override fun needRegistEventBus() = true
    /**
     * Asks for the filter configuration of this brand and channel. The reply, tag 600, carries
     * both the column tabs and the attribute filter list.
     */
    private fun getBrandFilterNew(){
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getSpecialAttrList"
        reqParams.params.channel = channelId
        reqParams.params.column_id = "-3"
        reqParams.params.brand = brandId
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        // Tag 600 routes the reply to the ColorAnalysisFilterBeanNew745 branch of onSuccess.
        ProxyRetrefit.getInstance().postParams(ktContext, articleCategory, ColorAnalysisFilterBeanNew745::class.java, 600, "-1", this)
    }
    private fun getBrandFilterData(){
        val reqParams = ReqParams()
        reqParams.controller = "Brand"
        reqParams.func = "getAttrList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = channelId
        reqParams.params.brand = brandId
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, articleCategory, ColorAnalysisFilterBean::class.java, 400, "-1", this)
    }
    /**
     * Loads the header data. The reply is dispatched as tag 300 to setBrandDetailsInfo.
     */
    private fun getBrandInfomation(){
        val reqParams = ReqParams()
        reqParams.controller = "Brand"
        reqParams.func = "getBrandDetail"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = channelId
        reqParams.params.brand = brandId
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, articleCategory, BrandDetailsBean::class.java, 300, "1", this)
    }
    override fun initPresenter() {

    }

    override fun initData() {

    }

    override fun onNothingSelected() {
    }

    override fun initView() {

    }
    /**
     * Slices are drawn as percentages of the total with white entry labels and no legend,
     * description or centre hole. This fragment is the selection listener, so a tap reaches
     * onValueSelected.
     */
    private fun initPieChart() {
        pie_chart.setUsePercentValues(true)
        pie_chart.description.isEnabled = false
        pie_chart.setBackgroundColor(Color.WHITE)
        pie_chart.setExtraOffsets(10f,0f,10f,0f)
        pie_chart.dragDecelerationFrictionCoef = 0.95f
        pie_chart.rotationAngle = 0f
        pie_chart.isRotationEnabled = true
        pie_chart.isHighlightPerTapEnabled = true
        pie_chart.animateY(700, Easing.EaseInOutQuad)
        pie_chart.setOnChartValueSelectedListener(this)
        pie_chart.setDrawEntryLabels(true)
        pie_chart.setEntryLabelColor(Color.WHITE)
        pie_chart.setEntryLabelTextSize(12f)
        val l = pie_chart.legend
        l.isEnabled = false
        pie_chart.setDrawHoleEnabled(false)
    }

    private fun getOtherData(currentPosition: Int) {
        if(seasonList.isEmpty()) {
            showToast("暂无数据，请稍后重试")
            return
        }
        val reqParams = ReqParams()
        reqParams.controller = "Brand"
        reqParams.func = "extList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = channelId
        if(!TextUtils.isEmpty(brandId)){
            var array = arrayListOf<String>()
            array.add(brandId)
            array.add(seasonList.get(currentPosition).id)
            reqParams.params.attr_jun = array
            mCurrentSeasonId = seasonList.get(currentPosition).id
        }
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(mContext, articleCategory, BrandAnalyseBean::class.java, 200, "-1", this)
    }

    /**
     * Dispatches replies by the tag each request used: 202 and 203 come from the follow calls, 300
     * from the brand details, 500 from loadAllColor and 600 from the filter configuration.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        if(entity?.tag == 100) {
            val brandSeasonBean = (entity as BrandSeasonBean)
            seasonList = brandSeasonBean.result

            getOtherData(0)
        }else if (entity?.tag == 202){
            tv_brand_attention_status?.text = "未关注"
            sendRefreshUserCenterMsg()
        }else if (entity?.tag == 203){
            tv_brand_attention_status?.text = "已关注"
            sendRefreshUserCenterMsg()
        }else if (entity?.tag == 300){
            var data = (entity as BrandDetailsBean)
            if(data.result!=null)
                setBrandDetailsInfo(data.result)
        }else if (entity?.tag == 400){
            var data = (entity as ColorAnalysisFilterBean)
            if(data!=null&&data.result!=null&&data.result.size>0)
                setFilterData(data.result)
        }else if (entity?.tag == 500){
            var data = (entity as ColorAnalysisBeanNew)
            if(data.result!=null) {
                var  dataList = data.result.list
                if(dataList==null||dataList.isEmpty()){
                    PrintlnUtils.pringLog("dataList--->003    " + dataList?.size)
                }else{
                    var datas = arrayListOf<PanTongColorAnalysisBean.ResultBean>()
                    for (item in dataList) {
                        datas.add(item.info)
                    }
                    PrintlnUtils.pringLog("dataList--->" + datas.size)
                    // mDataList is replaced together with the chart, so slice labels and the
                    // lookup list in onValueSelected come from the same reply.
                    if (datas.isNotEmpty()) {
                        setPieData(datas)
                        mDataList = data.result.list
                    }
                }
            }else{
                PrintlnUtils.pringLog("dataList--->002")
            }
        }else if (entity?.tag == 600){
            var data = (entity as ColorAnalysisFilterBeanNew745)
            PrintlnUtils.pringLog("------>"+data.result.attr_list?.size+"   "+data.result.columnattr?.size)
            if (data.result.columnattr!=null&&!data.result.columnattr.isEmpty()){
                setFilterColumnList(data.result.columnattr)
                // Matches the tab adapter, which highlights position 0 before any tap, so the
                // first load uses the highlighted column.
                mColumn = data.result.columnattr[0].id
            }
            if(data.result.attr_list!=null&&data.result.attr_list.isNotEmpty()){
                setFilterFiterData(data.result.attr_list)
            }
            loadAllColor()
        }
    }

    /**
     * Builds the horizontal filter bar. Tapping a filter opens a popup chosen by its showType, and
     * the popup then reports a choice to updateFilter.
     */
    private fun setFilterFiterData(attr_list: ArrayList<BloggerFilterAttrBean.ResultBean>){
        if (attr_list.isNotEmpty()) {
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            color_analysis_recy.layoutManager = layoutManager
            adapter = ColorFilterBrandAdapter(R.layout.v7_blogger_fitler_layout, attr_list)
            adapter?.setOnFilterClickedListener(object : ColorFilterBrandAdapter.OnFilterClickedListener {
                override fun onFilterClicked(list: MutableList<BloggerFilterAttrBean.ResultBean.ChildBean>, id: String?, name: String?,listKey:String?,showType:String?) {
                    PrintUtilsJava.pringtLog("set_Filter----->"+list.size+"  "+id)
                    showFilterPopupWindow(showType, list as ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,name,listKey)
                }
            })
            color_analysis_recy.adapter = adapter
        }
    }

    /**
     * Each popup is cached under its filter name after it is first built. showType "0" and "2"
     * build the same type-two popup, "1" builds the type-one popup with setDataListClothes, and
     * any other value shows nothing.
     */
    private fun showFilterPopupWindow(showType: String?, list: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,name:String?,listKey: String?){
        when (showType) {
            "0" -> {
                // A cached popup is shown again as it is, without setDataList, so a list passed on
                // a later tap is not applied to it.
                if(filterMapP.containsKey(name)&&filterMapP.get(name)!=null){
                    filterMapP.get(name)?.showAsDropDown(color_analysis_recy)
                    PrintUtilsJava.pringtLog("复用了------")
                }else {
                    var popup =
                        BloggerTypeTwoFilterPopupWindowBrand(ktContext)
                    popup.setDataList(list, name, listKey)
                    popup.setLister(object : BloggerTypeTwoFilterPopupWindowBrand.OnItemClickedLisener {
                        override fun onItemClicked(name: String?, id: String?,parentkey:String,list_key: String) {
                            PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :"+"name ="+name+"  "+id+"  "+parentkey+"  "+list_key)
                            updateFilter(name,id,list_key)
                        }
                    })
                    // Redraws the filter bar when the popup closes, so labels that updateFilter
                    // changed through updataLeftKeyId become visible.
                    popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (adapter != null) {
                                adapter!!.notifyDataSetChanged()
                            }
                        }

                    })
                    popup.showAsDropDown(color_analysis_recy)
                    // A null name is stored under an empty key.
                    filterMapP.put(name ?: "",popup)
                }
            }
            "1" -> {
                if(filterMapP.containsKey(name)&&filterMapP.get(name)!=null){
                    filterMapP.get(name)?.showAsDropDown(color_analysis_recy)
                    PrintUtilsJava.pringtLog("复用了------")
                }else {
                    var popup =
                        BloggerTypeOneFilterPopupWindowBrand(ktContext)
                    popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (adapter != null) {
                                adapter!!.notifyDataSetChanged()
                            }
                        }

                    })
                    popup.setOnOptionSelectedListener(object : BloggerTypeOneFilterPopupWindowBrand.OnOptionSelectedListener {
                        override fun onOptionSelected(
                            name: String,
                            id: String,
                            parentKey: String,
                            list_key: String
                        ) {
                            PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow name ="+name+"  "+id+"  "+parentKey+"  "+list_key)
                            updateFilter(name,id,list_key)
                        }
                    })
                    popup.setDataListClothes(list, name, listKey)
                    popup.showAsDropDown(color_analysis_recy)
                    filterMapP.put(name ?: "",popup)
                }
            }
            "2" -> {
                if(filterMapP.containsKey(name)&&filterMapP.get(name)!=null){
                    filterMapP.get(name)?.showAsDropDown(color_analysis_recy)
                    PrintUtilsJava.pringtLog("复用了------")
                }else {
                    var popup =
                        BloggerTypeTwoFilterPopupWindowBrand(ktContext)
                    popup.setDataList(list, name, listKey)
                    popup.setLister(object : BloggerTypeTwoFilterPopupWindowBrand.OnItemClickedLisener {
                        override fun onItemClicked(name: String?, id: String?,parentkey:String,list_key: String) {
                            PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :"+"name ="+name+"  "+id+"  "+parentkey+"  "+list_key)
                            updateFilter(name,id,list_key)
                        }
                    })
                    popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (adapter != null) {
                                adapter!!.notifyDataSetChanged()
                            }
                        }

                    })
                    popup.showAsDropDown(color_analysis_recy)
                    filterMapP.put(name ?: "",popup)
                }
            }
        }
    }

    /**
     * Calls with an empty id or list_key are ignored. Any other call changes filterMapIds and
     * reloads the colours. For example, choosing id "12" under key "k" stores k=12. Choosing "12"
     * again removes k, and the bar is told "0" for that key.
     */
    private fun updateFilter(name:String?,id:String?,list_key:String){
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(list_key)) {
            // choosing the already selected option again clears it
            if (filterMapIds.containsKey(list_key)&&TextUtils.equals(filterMapIds[list_key],id)){
                filterMapIds.remove(list_key)
                adapter?.updataLeftKeyId(list_key,"0",name)
            }else{
                filterMapIds.put(list_key,id ?: "")
                adapter?.updataLeftKeyId(list_key,id,name)
            }
            loadAllColor()
        }
    }
    /**
     * Shows the column tabs, or hides them when there are none. Before binding, the column whose
     * id is "0" gets its num set to the sum of every column's num, its own included.
     */
    private fun setFilterColumnList(columnAttr: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>?) {
        if (columnAttr == null || columnAttr.isEmpty()) {
            column_recy?.visibility = View.GONE
        } else {
            var count = 0
            // For example, nums "2", "3" and "5", with "2" on the id "0" column, give a count of
            // 10, so that column then shows 10. A num that fails to parse stops the loop at that
            // point, and the total is then whatever was added before it.
            try {
                for (item in columnAttr) {
                    count += if (item.num != null) Integer.parseInt(item.num) else 0
                }
            } catch (e: Exception) {
            }
            // the column with id "0" shows the total of all columns
            if (count > 0) {
                for (item in columnAttr) {
                    if (TextUtils.equals(item.id, "0")) {
                        item.num = count.toString()
                    }
                }
            }
            // A new adapter is created on each call, so the highlight goes back to position 0
            // whenever the tabs are rebuilt.
            column_recy?.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            column_recy?.layoutManager = layoutManager
            val aapter = FilterColumnAapter(R.layout.v7_745_item_filter_column_layout, columnAttr)
            // A tap changes only the column and reloads. The attribute choices in filterMapIds
            // stay as they are.
            aapter.setOncolumnClickedListener(object : FilterColumnAapter.OncolumnClickedListener {
                override fun onColumnClicked(id: String?) {
                    mColumn = id
                    loadAllColor()
                }

            })
            column_recy?.adapter = aapter
        }

    }

    /**
     * Column tab adapter with single selection. postionList holds at most one layout position,
     * which is the highlighted tab.
     */
    class FilterColumnAapter(resId: Int, dataList: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>) : BaseQuickAdapter<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr, BaseViewHolder>(resId, dataList) {
        /**
         * Starts with position 0, so the first tab is highlighted before any tap.
         */
        private var postionList: ArrayList<Int> = arrayListOf()

        init {
            postionList.add(0)
        }

        private var columnClickListener: OncolumnClickedListener? = null
        override fun convert(helper: BaseViewHolder?, item: ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr?) {
            // The label is the name followed by the count in brackets. A null num shows as "null".
            helper?.setText(R.id.column_name, item?.name + "" + "(" + item?.num + ")")
            val columnSep = helper?.getView<View>(R.id.column_sep)
            val columNmae = helper?.getView<TextView>(R.id.column_name)
            val rootLayout = helper?.getView<LinearLayout>(R.id.column_root)
            // Only the stored position gets black text and the separator. Every other row is grey
            // with no separator.
            if (postionList.isEmpty() || postionList[0] != helper?.layoutPosition) {
                columNmae?.setTextColor(Color.parseColor("#999999"))
                columnSep?.visibility = View.GONE
            } else {
                columnSep?.visibility = View.VISIBLE
                columNmae?.setTextColor(Color.parseColor("#000000"))
            }
            // Replaces the stored position, redraws all rows so the old highlight clears, then
            // reports the column id.
            rootLayout?.setOnClickListener {
                postionList.clear()
                postionList.add(helper?.layoutPosition ?: 0)
                notifyDataSetChanged()
                if (columnClickListener != null) {
                    columnClickListener?.onColumnClicked(item?.id)
                }
            }
        }

        fun setOncolumnClickedListener(listenre: OncolumnClickedListener) {
            columnClickListener = listenre
        }

        interface OncolumnClickedListener {
            fun onColumnClicked(id: String?)
        }

    }

    /**
     * Uses the logo image when img is non-empty, and otherwise shows the English name as a text
     * logo. The introduction is shown only when info is non-empty, and its expand tap opens the
     * full text in a dialog.
     */
    private fun setBrandDetailsInfo(result: BrandDetailsBean.ResultBean) {
        if(TextUtils.isEmpty(result?.img)){
            iv_brand.visibility = View.GONE
            tv_brand.visibility = View.VISIBLE
            tv_brand.text = result?.name_en
        }else{
            iv_brand.visibility = View.VISIBLE
            tv_brand.visibility = View.GONE
            ImageLoadUtils.loadImage(iv_brand,result?.img)
        }
        tv_brand_name.text = result?.name_zh
        titleName = result?.name_zh
        tv_brand_english_name.text = result?.name_en
        if(!TextUtils.isEmpty(result?.info)){
            brand_introduce?.visibility = View.VISIBLE
            brand_introduce?.setContent(result?.info)
            brand_introduce?.setExpandOrContractClickListener(object :NoExpandableTextView.OnExpandOrContractClickListener{
                override fun onClick(type: StatusType?) {
                    if(!TextUtils.isEmpty(result?.info)) {
                        DialogUtils.showBrandInfoDialog(ktContext,result?.info)
                    }
                }
            })
        }
        // is_fav equal to "1" sets the label that the follow button reads as followed. Any other
        // value, null included, sets the other label.
        if(TextUtils.equals("1",result?.is_fav)){
            tv_brand_attention_status.text = "已关注"
        }else{
            tv_brand_attention_status?.text = "未关注"
        }
    }

    /**
     * Network failures for every tag only show the message. The views keep their current state.
     */
    override fun onNetError(tag: Int, desc: String?) {
        showToast(desc.toString())
    }

    /**
     * For the colour load (tag 500), the no-data panel replaces both the chart and the detail
     * list.
     */
    override fun onServerError(tag: Int, desc: String?) {
        showToast(desc.toString())
        if(tag==500){
            filter_no_data_container?.visibility = View.VISIBLE
            pie_chart?.visibility = View.GONE
            details_color_recycler?.visibility = View.GONE
        }
    }

    /**
     * Same chart setup as setPieData, but it reads BrandAnalyseBean items, takes each colour from
     * rgb and hides the chart when the list is null or empty.
     */
    private fun setPieChartView(data: MutableList<BrandAnalyseBean.ResultBean.DataBean>?) {
        if (data == null || data.isEmpty()) {
            pie_chart.visibility = View.GONE
            return
        }
        pie_chart.visibility = View.VISIBLE
        val entries = ArrayList<PieEntry>()
        val colorList = ArrayList<Int>()
        for (i in data.indices) {
            entries.add(PieEntry(data[i].percent, data[i].name,data[i].id))
            colorList.add(ColorUtils.parseColor(if ((data[i].rgb ?: "").contains("#")) data[i].rgb else "#" + data[i].rgb))
        }
        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 0f
        dataSet.colors = colorList
        val data = PieData(dataSet)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        val percentFormatter = PercentFormatter(pie_chart)
        percentFormatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(percentFormatter)
        pie_chart.data = data
        pie_chart.highlightValues(null)
        pie_chart.invalidate()
    }


    /**
     * The slice label is the hue that setPieData gave the entry. The first item of mDataList with
     * an equal info.hue supplies the sub-colours, and a label with no match does nothing.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val key = (e as PieEntry).label
        if(!TextUtils.isEmpty(key)) {
            if(mDataList!=null&&!mDataList!!.isEmpty()){
                for (item in mDataList!!) {
                    if(TextUtils.equals(item.info.hue,key)){
                        setDetailsAlysis(item.sub_color)
                        break
                    }
                }
            }
        }
    }
    /**
     * Swaps to the sub-colour detail list and creates a new adapter on each call. close_details
     * brings the pie chart back.
     */
    private fun setDetailsAlysis(sub_color: ArrayList<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean>) {
        filter_no_data_container?.visibility = View.GONE
        color_analysis_pie_chart_7_2_5?.visibility = View.GONE
        details_color_recycler?.visibility = View.VISIBLE
        val mLayoutNanager = LinearLayoutManager(ktContext)
        mLayoutNanager.orientation = LinearLayoutManager.VERTICAL
        recycler_percent?.layoutManager = mLayoutNanager
        val percentListAdapter = DataFxListAdapter(R.layout.v7_4_5_percent_color_item, sub_color, channelId, brandId)
        recycler_percent?.adapter = percentListAdapter
    }
    /**
     * Each item with at least one hex code becomes one slice: its value is ratio, its label is hue
     * and its data is the first hex code. Items without a code are left out, so their hue can
     * never be tapped.
     */
    fun setPieData(datas: ArrayList<PanTongColorAnalysisBean.ResultBean>) {
        filter_no_data_container?.visibility = View.GONE
        pie_chart?.visibility = View.VISIBLE
        details_color_recycler?.visibility = View.GONE
        val entries = ArrayList<PieEntry>()
        val list = ArrayList<Int>()
        val secorldList = arrayListOf<GradientColor>()
        for (i in datas.indices) {
            if(datas[i].color_rgbhex==null||datas[i].color_rgbhex.isEmpty())
                continue
            entries.add(PieEntry(datas[i].ratio, datas[i].hue,datas[i].color_rgbhex[0]))
            if (datas[i].color_rgbhex.size > 1) {
                // The slice colour always comes from the first hex code. A code without '#' gets
                // it added, so "FF0000" is parsed as "#FF0000".
                list.add(ColorUtils.parseColor(if ((datas[i].color_rgbhex[0] ?: "").contains("#")) datas[i].color_rgbhex[0] else "#" + datas[i].color_rgbhex[0]))
                val color1 = Color.parseColor("#00ff00")
                val color2 = Color.parseColor("#444444")
                secorldList.add(GradientColor(color1, color2))
            } else {
                list.add(ColorUtils.parseColor(if ((datas[i].color_rgbhex[0] ?: "").contains("#")) datas[i].color_rgbhex[0] else "#" + datas[i].color_rgbhex[0]))
                val color1 = ColorUtils.parseColor(if ((datas[i].color_rgbhex[0] ?: "").contains("#")) datas[i].color_rgbhex[0] else "#" + datas[i].color_rgbhex[0])
                val color2 = ColorUtils.parseColor(if ((datas[i].color_rgbhex[0] ?: "").contains("#")) datas[i].color_rgbhex[0] else "#" + datas[i].color_rgbhex[0])
                secorldList.add(GradientColor(color1, color2))
            }
        }
        val dataSet = PieDataSet(entries, "颜色分布")
        dataSet.setDrawIcons(false)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 0f
        dataSet.colors = list
        // Values are not drawn. Because the chart uses percent values, each slice's size is its
        // ratio's share of the sum of all ratios.
        val data = PieData(dataSet as IPieDataSet?)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(12f)
        data.setValueTypeface(Typeface.DEFAULT_BOLD)
        // The "#" pattern rounds to whole percents, but it only matters if value drawing is turned
        // on.
        val percentFormatter = PercentFormatter(pie_chart)
        percentFormatter.mFormat = DecimalFormat("#")
        data.setValueFormatter(percentFormatter)
        pie_chart?.data = data
        // Clears any highlight left from the previous data before redrawing.
        pie_chart?.highlightValues(null)
        pie_chart?.invalidate()
    }
    /**
     * Horizontal bar list of sub-colours. Each bar's width is scaled against the largest ratio,
     * and a tap on a row opens ColorBlockDetailsActivity for that colour.
     */
    class DataFxListAdapter(layoutResId: Int, data: MutableList<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean>?, private val channel:String,private var brandId:String) : BaseQuickAdapter<ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Both fields are declared above the init block. Kotlin runs initializers and init blocks
         * in declaration order, so moving init above them would reset the computed values to 0.
         */
        private var totalWidth = 0
        private var maxValue = 0f
        fun removeAllViews() {
            mData.clear()
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, item: ColorAnalysisBeanNew.ResultBean.ListBean.SubColorBean) {
            val title_pt_rgb_name = helper.getView<TextView>(R.id.title)
            val right_View = helper.getView<TextView>(R.id.right_block_view)
            val percent_number = helper.getView<TextView>(R.id.percent_number)
            title_pt_rgb_name?.setText(item?.name)
            // The ratio is cut to an int, so 12.9 shows as "12%".
            percent_number.setText("   " + item.ratio.toInt().toString() + "%")
            val layoutParams = right_View?.getLayoutParams() as ViewGroup.LayoutParams
            // The largest ratio takes the full width. Any other ratio takes its share, so with
            // totalWidth 775 and maxValue 40, a ratio of 20 gives (20 / 40 * 775).toInt() = 387.
            if (item?.ratio == maxValue) {
                layoutParams.width = totalWidth
            } else {
                layoutParams.width = (item.ratio / maxValue * totalWidth).toInt()
            }
            right_View?.setLayoutParams(layoutParams)
            // An empty hex falls back to the fixed colour #91B5F5, and a hex without '#' gets it
            // added before parsing.
            if(TextUtils.isEmpty(item?.color_rgbhex)){
                right_View.setBackgroundColor(Color.parseColor("#91B5F5"))
            }else if(item.color_rgbhex.startsWith("#"))
                right_View.setBackgroundColor(Color.parseColor(item?.color_rgbhex))
            else
                right_View.setBackgroundColor(Color.parseColor("#"+item?.color_rgbhex))
            // The extras carry the channel, the brand id, and this colour's hex, name, code and
            // RGB value to the detail screen.
            helper.getView<LinearLayout>(R.id.btn_item_onclick).setOnClickListener {
                val intent = Intent(mContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", channel)
                    intent.putExtra("SELECT_PICTURE_PI_FOR_COLOR", 1)
                    intent.putExtra("pt_rgb", item?.color_rgbhex)
                    intent.putExtra("pt_rgb_name", item?.name_zh)
                    intent.putExtra("pt_rgb_name_en", item?.name_zh)
                    intent.putExtra("pt_rgb_nameNum", item?.code)
                    intent.putExtra("pt_iamge_rgb", item?.color_rgb)
                    intent.putExtra("pt_iamge_code", item?.color_rgb)
                    intent.putExtra("from_pan_tong_se", 3)
                    intent.putExtra("brand_id", brandId)
                    intent.putExtra("color_search_group", 1)
                mContext.startActivity(intent)
            }
        }

        /**
         * maxValue is computed once from the data given to the constructor, so data set later
         * keeps the old scale.
         */
        init {
            // Integer arithmetic: a 1080 px screen with dp2px(50f) = 150 gives (930 / 6) * 5 = 775
            // px.
            totalWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f))/6*5
            for (item in mData) {
                if (item.ratio > maxValue) {
                    maxValue = item.ratio
                }
            }
        }

        // shows at most 10 items
        override fun getItemCount(): Int {
            return if (mData != null && mData.size <= 10) mData.size else 10
        }

    }
    interface OnOtherItemOnClickListener{
        fun onItemOnClick(tabId:String,tabName:String)
    }
    interface OnSeasonItemOnClickListener{
        fun onItemOnClick(tabId:String,tabPosition:Int)
    }
    /**
     * Season tabs with single selection. Clicking a tab that is already selected does nothing.
     */
    class SeasonTabListAdapter(layoutResId: Int, data: MutableList<BrandSeasonBean.ResultBean>?, private val mListener:OnSeasonItemOnClickListener) : BaseQuickAdapter<BrandSeasonBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: BrandSeasonBean.ResultBean) {
            helper.setText(R.id.tv_title,item.name)
            val tvTitle = helper.getView<View>(R.id.tv_title)
            tvTitle?.isSelected = item.isSelected
            // layoutPosition is read at click time, so the position is current even after the list
            // has changed.
            tvTitle.setOnClickListener {
                val position = helper.layoutPosition
                val itemData = mData[position]
                if(itemData.isSelected)
                    return@setOnClickListener
                val size = mData.size
                var i = 0
                // Marks only the clicked row as selected, redraws all rows and then reports the
                // season id and position.
                while (i < size){
                    mData[i].isSelected = i == position
                    i++
                }
                notifyDataSetChanged()
                mListener?.onItemOnClick(item.id,position)
            }
        }
    }

    private class BrandTabAnalyseItemSpace:RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.left = SizeUtils.dp2px(18f)
            }
        }
    }

    /**
     * Removes the given words from the user's follows. The caller's tag decides which onSuccess
     * branch handles the reply, and 202 is the one that updates the follow label.
     */
    fun deleteNewFocustTag(wordArray:ArrayList<String>,Tag:Int){
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.words = wordArray
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(ktContext, articleCategory, BaseResponse::class.java, Tag, "-1",this)
    }
    /**
     * Posts two MessageBean events through EventBus so that other subscribers can refresh their
     * follow state after a follow change.
     */
    private fun sendRefreshUserCenterMsg(){
        var msg = MessageBean()
        msg.messageType = "refresh_user_center_focus_tag"
        EventBus.getDefault().post(msg)
        var brandMsg = MessageBean()
        brandMsg.messageType = "refresh_brand_fragmnet_focus_tag"
        EventBus.getDefault().post(brandMsg)
    }
    /**
     * Adds the given words to the user's follows. Tag 203 is the one that onSuccess turns into the
     * followed label.
     */
    fun addNewFocustTag(wordArray:ArrayList<String>,Tag:Int){
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "addFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.words = wordArray
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(ktContext, articleCategory, BaseResponse::class.java, Tag, "-1",this)
    }
    /**
     * Receives the result of FilterMoreActivity. An empty list resets filterMap to the deletable
     * defaults and reloads. A non-empty list rebuilds filterMap from the chosen items, then
     * re-adds the defaults for the keys it did not set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(msg: MessageBean) {
        // Any other message type is ignored.
        if(TextUtils.equals(msg.messageType,"color_analysis_filter_more_five")){
            val list = msg.filterList
            if(list==null||list.isEmpty()){
                filterMap.clear()
                if(canBeDeleted.isNotEmpty())
                    filterMap.putAll(canBeDeleted)
                filter_root_container?.setFilterResetIcon(filterMap)
                loadAllColor()
            }else{
                filterMap.clear()
                for (item in list){
                    filterMap.put(item.leftKey,MoreFiterBean(item.id,item.name))
                }
                if(canBeDeleted.isNotEmpty()){
                    for (item in canBeDeleted){
                        // Defaults only fill keys the user did not set. For example, with
                        // canBeDeleted {a:x} and a returned list setting a=y and b=z, the map ends
                        // as {a:y, b:z}.
                        if (!filterMap.containsKey(item.key)) filterMap.put(item.key,MoreFiterBean(item.value.id,item.value.name))
                    }
                }
                filter_root_container?.setFilterDataIcon(filterMap)
            }
        }
    }

    /**
     * Shows the option list of one filter group. The adapter is created once and reused through
     * setNewData, and each path hands it the current filterMap so that the chosen options are
     * marked.
     */
    private fun setFilterListData(datas: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if(datas==null||datas.isEmpty()){
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            return
        }else{
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            if(filterAdapter==null){
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item,datas)
                filterAdapter?.setFilterMap(filterMap)
                val mLayoutNanager = LinearLayoutManager(ktContext)
                mLayoutNanager?.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = mLayoutNanager
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                // Picking an option closes the list and passes the item to filter_root_container,
                // which reports the choice back through onOptionChooesed.
                filterAdapter?.setOnFilterItemClickedListener(object :FilterSelectionAdapter.OnFilterItemClickedListener{
                    override fun OnFilterItemClicked(item: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                            filter_root_container?.setIconResultBean(item)
                        }catch (e:Exception){ }
                    }

                })
            }else{
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(datas)
            }

        }
    }
    /**
     * Wires filter_root_container to filterMap and then starts a colour load. The listener is set
     * before setFilterData, so default options reported while the data is bound already reach
     * filterMap and canBeDeleted.
     */
    private fun setFilterData(result: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>?) {
        mFilterDataResult = result
        if(result==null||result.isEmpty()){
            filter_root_container?.visibility = View.GONE
            return
        }
        filter_root_container?.visibility = View.VISIBLE
        filter_root_container?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
            override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                setFilterListData(list)
            }

            override fun onOptionChooesed(pid: String, id: String, name: String) {
                // "all" clears the choice for that parent and reloads only when an entry was
                // present.
                if(TextUtils.equals(id,"all")){
                    if(filterMap.isNotEmpty()&&filterMap.containsKey(pid)){
                        filterMap.remove(pid)
                        loadAllColor()
                    }
                }else if(TextUtils.equals(id,"more")){
                    var intent =  Intent(ktContext, FilterMoreActivity::class.java)
                    intent.putExtra("filter_map",filterMap)
                    intent.putExtra("channel",channelId)
                    intent.putExtra("pid",pid)
                    intent.putExtra("from_type",5)
                    intent.putExtra("brand_id",brandId)
                    startActivity(intent)
                }else{
                    filterMap.put(pid, MoreFiterBean(id,name))
                    loadAllColor()
                }
            }

            // Records the default without reloading. Deletable defaults are also kept in
            // canBeDeleted so a reset can restore them.
            override fun onDefaultOptionChooesed(pid: String, id: String, name: String,isCanBeDelete:Boolean) {
                if(isCanBeDelete)
                    canBeDeleted.put(pid, MoreFiterBean(id,name))
                filterMap.put(pid, MoreFiterBean(id,name))
            }

            override fun closeFilterView() {
                color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
            }

        })
        filter_root_container?.setFilterData(result)
        loadAllColor()
    }
    /**
     * Builds the colour analysis request for tag 500. Its args are the columnattr entry with
     * mColumn, then a type "6" entry with the brand id, then one entry for each key in
     * filterMapIds.
     */
    private fun loadAllColor() {
        val reqParams = ReqParams()
        reqParams.controller = "ListDataKw"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getSubjectAnalyzeByColor"
        reqParams.params.channel = channelId
        val mBrandArray = ArrayList<String>()
        mBrandArray.add(brandId)
        // A null mColumn is sent as an empty value.
        var mArgMap = hashMapOf<String?,String?>()
        mArgMap["type"] = "columnattr"
        mArgMap["value"] = mColumn ?: ""
        if (reqParams.params.args == null||reqParams.params.args.isEmpty())
            reqParams.params.args = arrayListOf()
        reqParams.params.args.add(mArgMap)

        reqParams.params.data_type = "3"
        var mBrandtMap = hashMapOf<String?,String?>()
        mBrandtMap["type"] = "6"
        mBrandtMap["value"] = brandId
        reqParams.params.args.add(mBrandtMap)

        // The filter entries follow HashMap iteration order, not the order in which they were
        // chosen. For example, mColumn "5" with filterMapIds {"k":"12"} sends the args
        // columnattr=5, 6=brandId and k=12.
        if(filterMapIds!=null&&!filterMapIds.isEmpty()) {
            for (key in filterMapIds.keys) {
                var map = hashMapOf<String?,String?>()
                map["type"] = key
                map.put("value", if(filterMapIds[key]==null) "" else filterMapIds[key])
                reqParams.params.args.add(map)
            }
        }
        val paramStr = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr)
        val articleCategory = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, articleCategory, ColorAnalysisBeanNew::class.java, 500, "-1", this)

    }
}
