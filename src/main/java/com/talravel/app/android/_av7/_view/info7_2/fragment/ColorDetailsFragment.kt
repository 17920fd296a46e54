/*
 * Shows one colour scheme's swatch and a two-column grid of Pantone colours that match it,
 * narrowed by the filters held in filterMap. initData reads the arguments and a list shared
 * through WeakDataHolder. initKtListener then either builds the screen at once or first gets the
 * filter groups from a one-day cache or a getAttrList request. setDataUI wires the filter bar, and
 * each choice made there changes filterMap and sends a getAnalyzeByColor request through
 * getColorFromServer. Responses come back through onSuccess, onNetError or onServerError and are
 * told apart by the integer tag: 200 for filter groups, and 100 or 202 for colour lists.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorAnalysisAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ColorGroupPtListBean
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import java.io.Serializable

import kotlinx.android.synthetic.main.v7_2_5_fragment_color_details.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ColorDetailsFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    private var mColorBlock: View? = null
    private var mColorName: TextView? = null

    /**
     * Filled from the fragment arguments in initData. The channel is part of every request and of
     * the cache key.
     */
    private var mChannelId: String? = ""
    private var mColorScheme: String? = ""
    private var mColorRgb: String? = ""

    /**
     * A value of 1 makes initKtListener load the filter groups before building the screen. Any
     * other value, including null when there are no arguments, builds the screen straight away.
     */
    private var mFromType :Int?=0

    private var mBrandId: String? = ""


    /**
     * Created once, on the first colour-list response in setDataList. Later responses only swap
     * its data.
     */
    private  var ptColorListAdapterAdapter: ColorAnalysisAdapter?=null
    /**
     * Filter groups for the filter bar. They come from WeakDataHolder, from the cache or from a
     * tag-200 response, in that order of precedence over time.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()


    /**
     * Keyed by filter group pid. Every colour request sends its ids, and the map is passed on to
     * FilterMoreActivity and ColorBlockDetailsActivity.
     */
    private var filterMap = HashMap<String, MoreFiterBean>()  //筛选结果 选中的map


    private var tempTag: Int = 0

    /**
     * Eight corner radii in GradientDrawable order (top-left, top-right, bottom-right,
     * bottom-left, each as an x,y pair). This one rounds only the two left corners by 5dp.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f,
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())
    /**
     * Same layout as radius_left, but it rounds only the top-right and bottom-right corners.
     */
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)


    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details
    }

    override fun initView() {
        mColorName = mView?.findViewById(R.id.color_details_name_left_top)
    }

    override fun initPresenter() {

    }

    override fun initData() {

        mChannelId = arguments?.getString("channel")
        mColorScheme =arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        // getInt falls back to 0 when the key is missing, so only an explicit 1 selects the
        // filter-loading path.
        mFromType = arguments?.getInt("From_type",0)
        //传入的已选筛选条件
        val otherParams: Serializable? = arguments?.getSerializable("filter_map")
        if (otherParams!=null){
            // This unchecked cast relies on the caller having put a HashMap<String, MoreFiterBean>
            // under filter_map, as this fragment itself does when it starts the other screens.
            var map= otherParams as HashMap<String, MoreFiterBean>
            if (!map.isEmpty()){
                filterMap.putAll(map)
            }
        }

        // ColorBlockDetailsActivity is started from the item click below after the same key is
        // saved. A fragment opened that way reuses the filter groups instead of fetching them
        // again.
        var data: Any? = WeakDataHolder.getInstance().getData("result_data")
        if (data != null) {
            dataList = data as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }

    }

    override fun initKtListener() {

        if(mFromType!=1){//直接加载页面数据

            setDataUI()
        }else{//除了加载页面还要去加载筛选条件

            //缓存
            var cache = CacheResourceUtisl.getInstance().getLocalData("colorblockCheche$mChannelId")
            if (TextUtils.isEmpty(cache)) {
                getFilterData(mChannelId, 200, "-1")
            } else {
                try {
                    var cacheResult = Gson().fromJson(cache, ColorAnalysisFilterBean::class.java)
                    // setDataUI runs only when the cached result is non-empty. An empty but
                    // parseable cache leaves the screen unbuilt.
                    if(cacheResult!=null&&cacheResult.result!=null&&cacheResult.result.size>0){
                        dataList= cacheResult.result
                        setDataUI()
                    }
                } catch (ex: Exception) {
                    // A cache entry that cannot be parsed falls back to the same network request
                    // as an empty cache.
                    getFilterData(mChannelId, 200, "-1")
                }

            }

        }
    }


    //获取筛选条件
    fun getFilterData(channel: String?, tag: Int, msg: String) {
        val mReqParams = ReqParams()
        mReqParams.controller = "Color"
        mReqParams.params = ReqParams.Params()
        mReqParams.func = "getAttrList"
        mReqParams.params.channel = channel

        val strEntity = Gson().toJson(mReqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val restterfit = HttpStringFactory.getInstance().retrofit
        val infoservice = restterfit.create(ApiService::class.java)
        val call = infoservice.getInfoMationV7Base(body)
        // The tag 200 comes back in onSuccess, where it selects the filter-group branch and leads
        // to setDataUI.
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }



    @SuppressLint("WrongViewCast", "CheckResult")
    fun setDataUI(){
        try {
            //初始化颜色赋值
            if (!TextUtils.isEmpty(mColorRgb)) {
                // The swatch is built in code as a rounded 5dp block and added to block_container.
                val view = View(ktContext)
                val drawable = GradientDrawable()
                drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                view.background = drawable
                // Color.parseColor needs a leading #, so a value such as "FF0000" is sent as
                // "#FF0000". Input it rejects throws, and the catch below logs it without adding
                // the view.
                if((mColorRgb ?: "").startsWith("#")){
                    drawable.setColor(Color.parseColor(mColorRgb))
                }else{
                    drawable.setColor(Color.parseColor("#" +  mColorRgb))
                }

                // A width of 0 with weight 1 makes the block take its weighted share of the
                // container's free space.
                val params = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                block_container?.addView(view, params)

            }
        }catch (ex:Exception){
            PrintlnUtils.pringLog("ColorDetailsFragment-->"+mColorRgb+"   "+mColorScheme+ex.toString())
        }

        mColorName?.text =mColorScheme+""


        color_title_sing?.text = "潘通色推荐"


        PrintlnUtils.pringLog("ColorDetailsFragment-->"+mColorRgb+"   "+mColorScheme+"   "+mColorBlock)

        // The filter bar is wired only when filter groups exist. Without them the colour list
        // still loads below.
        if(!dataList.isNullOrEmpty()){
            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {

                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility=View.GONE

                }

                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, canBeDelete: Boolean) {
                    if(canBeDelete){
                        // Defaults the filter view marks as deletable are kept aside, so
                        // scanModeMessage can put them back after a reset.
                        canBeDeleted[pid]= MoreFiterBean(id,name)
                    }
                    // A pid already in filterMap, for example one passed in through filter_map,
                    // keeps its value rather than taking the default.
                    if(!filterMap.containsKey(pid)){
                        filterMap?.put(pid,MoreFiterBean(id,name))
                    }
                }

                override fun onOptionChooesed(pid:String ,id: String, name: String) {
                    if(id=="all"){
                        // Choosing "all" clears that group's choice. A reload happens only if the
                        // group actually had an entry.
                        if(!filterMap.isNullOrEmpty()&&filterMap.containsKey(pid)){
                            filterMap.remove(pid)
                            getColorFromServer(202, "-1",filterMap)
                        }

                    }else if(id=="more"){
                        val intent = Intent(ktContext, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap as Serializable)
                        intent.putExtra("channel",mChannelId)
                        intent.putExtra("pid",pid)
                        // FilterMoreActivity receives from_type 7 together with the brand when a
                        // brand is set, and 2 otherwise. Its result comes back as an EventBus
                        // message handled in scanModeMessage.
                        if(!TextUtils.isEmpty(mBrandId)){
                            intent.putExtra("from_type",7)
                            intent.putExtra("brand_id",mBrandId)
                        }else{
                            intent.putExtra("from_type",2)
                        }

                        startActivity(intent)
                    }else{

                        filterMap?.put(pid, MoreFiterBean(id, name))
                        // Any other option replaces the choice for its pid, and the list is
                        // reloaded under tag 202.
                        getColorFromServer(202, "-1",filterMap)
                    }
                }

                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(list)
                }
            })
            color_filter?.setFilterData(dataList)
            color_filter?.setChooesedFilterMap(filterMap)

        }

        // Tapping outside the dropdown hides it and resets the filter bar's open-group icon.
        color_anylysis_empty?.setOnClickListener {
            color_anylysis_v7_2_5_recy_container?.visibility= View.GONE
            color_filter?.releaseChildIcon()
        }


        // The first colour list is requested with tag 100 on every call of setDataUI, using
        // whatever filterMap holds at that point.
        getColorFromServer(100, "-1",filterMap)


    }

    /**
     * Deletable defaults keyed by pid, filled from onDefaultOptionChooesed and read only in
     * scanModeMessage.
     */
    private var canBeDeleted=HashMap<String ,MoreFiterBean>()



    /**
     * Cache key prefix. The channel is appended, and initKtListener uses the same literal when
     * reading.
     */
    private var cahcheName="colorblockCheche"


    /**
     * Builds a getAnalyzeByColor request for the current channel and scheme. Ids under pid "2" go
     * into column_list, and every other id, plus the brand id when one is set, goes into attr_jun.
     */
    private fun getColorFromServer(tag: Int, msg: String?, filterMap: HashMap<String, MoreFiterBean>) {

        val mReqParams = ReqParams()
        mReqParams.controller = "Color"
        mReqParams.params = ReqParams.Params()
        mReqParams.func = "getAnalyzeByColor"
        mReqParams.params.channel = mChannelId
        mReqParams.params.color_scheme = mColorScheme

        //筛选出来的ParamsList
        var filterParamsList = ArrayList<String>()
        if(!filterMap.isNullOrEmpty()){
            var column_list =ArrayList<String>()
            // Example: {"2" to id "a", "5" to id "b"} with brand "9" gives column_list ["a"] and
            // attr_jun ["b", "9"]. A null id is sent as an empty string.
            filterMap.forEach {
                if(it.key=="2"){
                    column_list.add(it.value.id?:"")
                }else{
                    filterParamsList.add(it.value.id?:"")
                }
            }
            if(column_list.isNotEmpty()){
                mReqParams.params.column_list=column_list
            }
        }
        if(!TextUtils.isEmpty(mBrandId)){
            filterParamsList.add(mBrandId?:"")
        }

        // Each list is set only when it is non-empty, so unused filters stay out of the request
        // fields.
        if(filterParamsList.isNotEmpty()){
            mReqParams.params.attr_jun = filterParamsList
        }


        val strEntity = Gson().toJson(mReqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val restterfit = HttpStringFactory.getInstance().retrofit
        val infoservice = restterfit.create(ApiService::class.java)
        val call = infoservice.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, PtColorListBean::class.java, tag, msg, this)
    }




    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The tag passed with the request picks the branch and the cast. A tag-200 response is
        // always a ColorAnalysisFilterBean, and tags 100 and 202 are PtColorListBean.
        when (entity?.tag) {
            200 -> {
                entity as ColorAnalysisFilterBean
                if (entity.result != null && entity.result.size > 0) {
                    dataList = entity.result
                    // Only a non-empty filter result is cached. setDataUI still runs either way,
                    // so the colour list loads even without filter groups.
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json,cahcheName+mChannelId)
                }
                setDataUI()

            }
            100, 202 -> {
                entity as PtColorListBean
                if (entity.result != null && entity.result.size > 0) {
                    // An empty or null result still goes through setDataList, so the grid clears
                    // and shows its empty view instead of keeping stale colours.
                    setDataList(entity.result)
                } else {
                    setDataList(ArrayList<PtColorListBean.ResultBean>())
                }
            }
        }
    }

    /**
     * Turns the Pantone results into the colour-group bean type the adapter takes. The first call
     * creates and binds the adapter, and each later call replaces its data.
     */
    private fun setDataList(ftAnalysisList: ArrayList<PtColorListBean.ResultBean>) {
        // The adapter shows colour-group entries, so each Pantone colour is carried over field by field.
        val colorList = ArrayList(ftAnalysisList.map { pt ->
            ColorGroupPtListBean.ResultBean.ColorListBean().apply {
                code = pt.code; color_rgb = pt.color_rgb; color_rgbhex = pt.color_rgbhex
                color_rgbstr = pt.color_rgbstr; hue = pt.hue; name_zh = pt.name_zh; name = pt.name
            }
        })
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = ColorAnalysisAdapter(R.layout.item_v7__spiration_pangtong_layout, colorList)
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : ColorAnalysisAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(position: Int, name: String?, nameEn: String, rgb: String?, nameNum: String?, imageRGB: String) {
                    if (ptColorListAdapterAdapter == null) {
                        return
                    }
                    val intent = Intent(ktContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel",mChannelId)
                    intent.putExtra("position",position)
                    intent.putExtra("pt_rgb",rgb)
                    intent.putExtra("pt_rgb_name",name)
                    intent.putExtra("pt_rgb_name_en",nameEn)
                    intent.putExtra("pt_rgb_nameNum",nameNum)
                    intent.putExtra("pt_iamge_rgb",imageRGB)
                    intent.putExtra("pt_iamge_code",imageRGB)

                    //由颜色对应筛选的MAP 传递到颜色详情
                    intent.putExtra("brand_id", mBrandId)
                    intent.putExtra("filter_map", filterMap as Serializable)
                    // The filter groups are parked under result_data, which the next
                    // ColorDetailsFragment picks up in initData.
                    WeakDataHolder.getInstance().saveData("result_data", dataList)
                    startActivity(intent)
                }
            })
            // The two-column grid is set up only once, together with the adapter's click listener
            // and its empty layout.
            v7_2_5_color_details_recy?.layoutManager = GridLayoutManager(ktContext,2)
            v7_2_5_color_details_recy?.adapter = ptColorListAdapterAdapter
            try {
                ptColorListAdapterAdapter?.bindToRecyclerView(v7_2_5_color_details_recy)
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (ex:Exception){

            }
        } else {
            // Replaces the list in place. The click listener and empty view from the first call
            // stay attached.
            ptColorListAdapterAdapter?.setNewData(colorList)
        }

    }

    override fun onNetError(tag: Int, desc: String?) {
        // Failed colour requests clear the grid in the same way as an empty result. A failed
        // filter request, tag 200, only shows the toast.
        if(tag==202||tag==100){
            setDataList(ArrayList<PtColorListBean.ResultBean>())

        }
        ToastUtils.showShort(desc+"")

    }

    override fun onServerError(tag: Int, desc: String?) {
        if(tag==202||tag==100){
            setDataList(ArrayList<PtColorListBean.ResultBean>())
        }
        ToastUtils.showShort(desc+"")

    }



    //----------筛选---------
    private  var filterAdapter:FilterSelectionAdapter?=null
    /**
     * Shows the dropdown for one filter group. An empty list hides it. The adapter is made once
     * and afterwards gets the current filterMap and the new options.
     */
    private fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if(list.isNullOrEmpty()){
            color_anylysis_v7_2_5_recy_container?.visibility= View.GONE
        }else{
            color_anylysis_v7_2_5_recy_container?.visibility= View.VISIBLE
            if(filterAdapter==null){
                filterAdapter= FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item,list)
                filterAdapter?.setFilterMap(filterMap)
                val manager = LinearLayoutManager(ktContext)
                manager.orientation = LinearLayoutManager.VERTICAL
                color_anylysis_v7_2_5_recy?.layoutManager = manager
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            // Picking an item closes the dropdown and hands the bean to the filter
                            // bar. Any exception there is ignored.
                            color_anylysis_v7_2_5_recy_container?.visibility=View.GONE
                            color_filter?.setIconResultBean(bean)
                        }catch (ex:Exception){

                        }

                    }
                })

            }else{
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }

    }


    /**
     * Receives the filters chosen on FilterMoreActivity, on the main thread. Only messages of type
     * color_analysis_filter_more_two are handled.
     */
    @SuppressLint("WrongViewCast")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean){

        //颜色过滤 品种刷新接受器
        if(bean.messageType=="color_analysis_filter_more_two"){
            var moreFilterList=bean.filterList
            // An empty result resets filterMap to the deletable defaults alone, then updates the
            // icons and reloads the list under tag 100.
            if(moreFilterList.isNullOrEmpty()){
                this.filterMap.clear()
                if(canBeDeleted.isNotEmpty()){
                    this.filterMap?.putAll(canBeDeleted)
                }
                color_filter?.setFilterResetIcon(this.filterMap)
                getColorFromServer(100, "-1",filterMap)
            }else{
                this.filterMap.clear()
                moreFilterList.forEach {
                    // Each returned entry is stored under its leftKey, which becomes the pid key
                    // in filterMap.
                    this.filterMap?.put(it.leftKey,MoreFiterBean(it.id,it.name))
                }
                // These are applied after the returned filters and fill only a pid with no
                // returned entry.
                if(canBeDeleted.isNotEmpty()){
                    for ((key,value)in canBeDeleted) {
                        if(!this.filterMap.containsKey(key)) this.filterMap?.put(key, MoreFiterBean(value.id, value.name))
                    }
                }
                color_filter?.setFilterDataIcon(this.filterMap)
                getColorFromServer(100, "-1",filterMap)
            }



        }
    }


    /**
     * scanModeMessage is an EventBus subscriber, so this always answers true.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }


}
