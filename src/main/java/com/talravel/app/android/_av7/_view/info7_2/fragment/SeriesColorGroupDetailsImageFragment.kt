/*
 * Shows a paged, two-column grid of images for one color scheme, with a filter bar, a sort menu
 * and a back-to-top button above it. initData reads the launch arguments and a filter tree, and
 * initKtListener then gets the filter tree from a one-day cache, from the server or from what was
 * passed in, before reaching setDataUI. setDataUI wires the views and calls autoRefresh. That
 * triggers onRefresh or onLoadMore, which call getDataFromServer with the shared filterMap, page
 * and mSortType. ProxyRetrefit returns each result with its int tag, and onSuccess or the error
 * callbacks route it to setColumnListAdater or back to setDataUI. filterMap is the shared state:
 * the filter view, EventBus messages and the more-filter screen rewrite it before a refresh, and
 * setRefreshMsg broadcasts local changes.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own StringCallBackListener, so every request made here reports back through
 * onSuccess, onNetError or onServerError. The int tag given at request time tells those methods
 * which request answered and which response class to cast to.
 */
class SeriesColorGroupDetailsImageFragment : BaseFragment(), StringCallBackListener<BaseResponse>{

    /**
     * Created on the first non-empty list that setFilterListData receives, then reused with new
     * data.
     */
    private var filterAdapter:FilterSelectionAdapter?=null
    /**
     * Stays null until the first image response reaches setColumnListAdater; that first call also
     * sets up the RecyclerView.
     */
    private var iamgeListAdapter:InfomationImageStyleAdapterV7?=null
    /**
     * Set to true only when getFilterData runs with type 2; it makes the more-filter screen open
     * with from_type 10.
     */
    private var isShowScan=false
    /**
     * Created together with the image adapter; onScrolled calls invalidateSpanAssignments on it
     * while scrolling.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * Working column id, reset to mArgColumnId at the start of each image request and replaced by
     * the value under filter key "2" when present. It feeds the permission checks and the detail
     * screen.
     */
    private var mColumnId:String?=""
    private var mArgColumnId:String?=""
    /**
     * Picks the branch in initKtListener and is part of the filter cache key.
     */
    private var mFromType:Int?=0
    private var mBrandId:String?=""
    private var mColorRgb:String?=""
    private var mColorScheme:String?=""
    private var mChannelId:String?=""
    /**
     * One-based page number: reset to 1 on refresh, raised before a load-more request, and lowered
     * again when that request fails.
     */
    private var page=1
    /**
     * Makes only the first refresh use tag 100; later refreshes use 202 or 200.
     */
    private var isFirstLoad=true

    /**
     * Cache key prefix. The channel and from type are appended, so channel "5" with type 1 gives
     * "colorblockCheche51", and a null channel contributes the text "null".
     */
    private var cahcheName="colorblockCheche"
    /**
     * Either "rel" or "new". It is sent as sort_type and decides the sort icon and the highlighted
     * menu entry.
     */
    private var mSortType="rel"

    /**
     * Eight corner radii in GradientDrawable order, two values per corner from top-left clockwise;
     * this one rounds the top-left and bottom-left corners by 5dp.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f,
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())
    /**
     * Same layout as radius_left, but it rounds the top-right and bottom-right corners instead.
     */
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)


    override fun initPresenter() {

    }

    /**
     * Must run before initKtListener, because mFromType, mChannelId and dataList set here decide
     * what loads next. The casts below throw if the stored objects have other types.
     */
    override fun initData() {

        mChannelId=arguments?.getString("channel")
        mColorScheme=arguments?.getString("color_scheme")
        mColorRgb=arguments?.getString("color_rgb")
        mBrandId=arguments?.getString("brand_id")
        val data=WeakDataHolder.getInstance().getData("result_data")
        mFromType=arguments?.getInt("to_se_zu_details_type",0)
        mColumnId=arguments?.getString("column")
        // A column passed as the literal text "null" or "NULL" is cleared, so later
        // TextUtils.isEmpty checks treat it as absent and the permission checks fall back to "0".
        if(TextUtils.equals(mColumnId,"null")||TextUtils.equals(mColumnId,"NULL")){
            mColumnId=""
        }
        // Kept as the baseline so that getDataFromServer can restore the column after a "2" filter
        // is removed.
        mArgColumnId=mColumnId

        // The starting filters are merged into filterMap, so the first request and the filter view
        // start with them already chosen.
        val serializable = arguments?.getSerializable("filter_map")
        if(serializable!=null){
            val map=serializable as HashMap<String, MoreFiterBean>
            if(!map.isEmpty()){
                filterMap.putAll(map)
            }
        }
        // When the holder returns null, dataList stays empty and setDataUI skips wiring the filter
        // view.
        if(data!=null){
            dataList= data as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initView() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_details_image
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }


    /**
     * Defaults reported as deletable are kept here so they can be put back when a
     * "color_analysis_filter_more_three" message rebuilds filterMap.
     */
    private var canBeDeleted=HashMap<String, MoreFiterBean>()//再筛选的区域里 可以被删除的 但是需要被暂时保存
    /**
     * Filter tree for ColorAnalysisParentView; the filter view is hooked up only when this list is
     * non-empty.
     */
    private var dataList = ArrayList<ColorAnalysisFilterBean.ResultBean>()//筛选的数据 一级二级

    /**
     * Maps a filter group pid to its chosen option. getDataFromServer sends the option under key
     * "2" as column_list and all other options as attr_jun.
     */
    private var filterMap= HashMap<String,MoreFiterBean>()

    /**
     * In the shown code it is used only for the delayed jump in smoothScroolTop, and onDestroy
     * clears its callbacks.
     */
    private var mHandler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }

    }

    /**
     * Type 1 tries the cached filter tree first, type 2 always asks the server, and any other type
     * uses the dataList from initData at once.
     */
    override fun initKtListener() {
        when(mFromType){
            1->{
                // Cache lookup under the same key that onSuccess writes for tags 400 and 500.
                var localData = CacheResourceUtisl.getInstance().getLocalData(cahcheName + mChannelId+mFromType)
                if (TextUtils.isEmpty(localData)) {
                    getFilterData(mChannelId,400, "-1",1)
                }else{
                    // Cached JSON that fails to parse falls back to the same network request as an
                    // empty cache.
                    try{
                        val fromJson = Gson().fromJson(localData, ColorAnalysisFilterBean::class.java)
                        if(fromJson!=null&&fromJson.result!=null&&fromJson.result.size>0){
                            dataList=fromJson.result
                            setDataUI()
                        }
                    }catch (e:Exception){
                        getFilterData(mChannelId,400, "-1",1)
                    }

                }
            }
            2->{
                getFilterData(mChannelId,500, "-1",2)
            }
            else->{
                setDataUI()
            }
        }
    }





    /**
     * Builds the filter-tree request with the domain ReqParams, not the nested class below. Type 2
     * asks the "Show" controller with data_type 3 and marks isShowScan; any other type asks
     * "Color". The tag passed in (400 or 500 from initKtListener) comes back in onSuccess, where
     * both are handled the same way.
     */
    fun getFilterData(channelId:String?, tag:Int, msg:String,type:Int){
        var req= com.talravel.app.android._av7.domain.ReqParams()
        req.params= com.talravel.app.android._av7.domain.ReqParams.Params()
        if(type==2){
            req.controller="Show"
            isShowScan=true
            req.params.data_type=3.toString()
        }else{
            req.controller="Color"
        }
        req.func="getAttrList"
        req.params.channel=channelId

        var gson= Gson().toJson(req)

        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg,this )
    }

    /**
     * Keeps the sort icon in step with mSortType; any value other than "rel" shows the "new" icon.
     */
    private fun setNewRelIcon(){
        if(TextUtils.equals(mSortType,"rel")){
            requireView()?.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_rel)
        }else{
            requireView()?.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)

        }
    }

    /**
     * Registers the refresh, sort, scroll and filter listeners, draws the color swatch and name,
     * and ends with autoRefresh to load the first page. It is reached from initKtListener, from
     * onSuccess for tags 400 and 500, and from their error paths.
     */
    fun setDataUI(){
        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setEnableAutoLoadMore(true)
        //下拉刷新
        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // The page is raised before the request; tag 300 lets the error callbacks roll it back
            // and makes onSuccess append instead of replace.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getDataFromServer(300, "1",filterMap)
            }
            // Picks the tag for a first-page reload: 100 on the first load, 202 when a filter
            // change set tempTag just before autoRefresh, and 200 otherwise. All three replace the
            // list on success. On error, 100 and 202 clear the grid, while 200 shows a toast and
            // keeps the old items.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                if (isFirstLoad) {
                    //第一次加载数据 下拉刷新
                    getDataFromServer(100, "1",filterMap)
                    isFirstLoad=false
                }else {
                    if (tempTag == 202) {
                        getDataFromServer(tempTag, "1",filterMap)
                    }else {
                        getDataFromServer(200, "1",filterMap)
                    }
                }
            }
        })

        requireView()?.findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                smoothScroolTop(requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
            }

        })

        // Toggles the sort menu; opening it highlights the entry that matches mSortType.
        requireView()?.findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener ( object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility==View.GONE){

                    if(TextUtils.equals(mSortType,"rel")){
                        requireView()?.findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView()?.findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#777A81"))

                    }else{
                        requireView()?.findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView()?.findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#777A81"))
                    }

                    requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility=View.VISIBLE
                }else{
                    requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility=View.GONE
                }

            }
        })

        // Picking a sort only reloads when the choice changes, so tapping the current sort just
        // closes the menu.
        requireView()?.findViewById<TextView>(R.id.rel_rel)?.setOnClickListener ( object : View.OnClickListener{
            override fun onClick(p0: View?) {
                requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility=View.GONE
                if(!TextUtils.equals(mSortType,"rel")){
                    mSortType="rel"
                    setNewRelIcon()
                    requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }

            }
        })

        requireView()?.findViewById<TextView>(R.id.new_new)?.setOnClickListener ( object : View.OnClickListener{
            override fun onClick(p0: View?) {
                requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility=View.GONE
                if(!TextUtils.equals(mSortType,"new")){
                    mSortType="new"
                    setNewRelIcon()
                    requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }

            }
        })
        setNewRelIcon()

        // While scrolling, the back-to-top button shows once the offset reaches one screen height
        // (for example 1920 px on a 1920 px tall screen), and an open sort menu is closed.
        requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                if (computeVerticalScrollOffset >= ScreenUtils.getScreenHeight()) {
                    // 大于一屏 显示回到顶部
                    requireView()?.findViewById<ImageView>(R.id.to_top_to)?.visibility=View.VISIBLE
                } else {
                    // 隐去
                    requireView()?.findViewById<ImageView>(R.id.to_top_to)?.visibility=View.GONE
                }
                if(requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility==View.VISIBLE){
                    requireView()?.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility=View.GONE
                }

                // Goes with GAP_HANDLING_NONE set in setColumnListAdater; invalidating spans while
                // scrolling lets the two columns be laid out again.
                layoutManager?.invalidateSpanAssignments()
            }
        })


        // The swatch color is accepted with or without a leading '#'. Color.parseColor throws
        // IllegalArgumentException on text it cannot read; that is caught and logged, and the
        // swatch is then not added.
        try{
            if(!TextUtils.isEmpty(mColorRgb)){

                var view= View(ktContext)
                var drawable = GradientDrawable()
                drawable.setCornerRadius(SizeUtils.dp2px(5f).toFloat())
                view.background = drawable
                if(mColorRgb!!.startsWith("#")){
                    drawable.setColor(Color.parseColor(mColorRgb))

                }else{
                    drawable.setColor(Color.parseColor("#"+mColorRgb))

                }
                // Width 0 with weight 1 lets the swatch take the free width of block_container.
                var params=LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                requireView()?.findViewById<LinearLayout>(R.id.block_container)?.addView(view,params)
            }
        }catch (e:Exception){
            PrintlnUtils.pringLog("ColorDetailsFragment-->${mColorRgb}   ${mColorScheme}"+e.toString())
        }
        // A null scheme shows as the text "null", since Kotlin string templates print null that
        // way.
        requireView()?.findViewById<TextView>(R.id.color_name_zh)?.setText("${mColorScheme}")

        if(dataList.isNotEmpty()){
            requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener{
                // Opening a group fills and shows the option panel through setFilterListData.
                override fun colorAnalysisClicked(list:ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    setFilterListData(list)
                }

                override fun onOptionChooesed(pid: String, id: String, name: String) {

                    // "all" clears that group's choice. The reload and broadcast only happen when
                    // the group had a choice to remove.
                    if(TextUtils.equals(id,"all")){
                        if(!filterMap.isNullOrEmpty()&&filterMap.containsKey(pid)){
                            filterMap.remove(pid)
                            tempTag=202
                            requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                            setRefreshMsg(filterMap)
                        }

                    }else if(TextUtils.equals(id,"more")){
                        //这里应该跳转到更多筛选界面      点击的是more
                        var intent= Intent(ktContext,FilterMoreActivity::class.java)
                        intent.putExtra("filter_map",filterMap)
                        intent.putExtra("channel",mChannelId)
                        intent.putExtra("pid",pid)
                        if(isShowScan){
                            intent.putExtra("from_type",10)
                            intent.putExtra("data_type_v7","3")
                        }else if(!TextUtils.isEmpty(mBrandId)){
                            intent.putExtra("from_type",6)
                            intent.putExtra("brand_id",mBrandId)
                        }else{
                            intent.putExtra("from_type",3)
                        }
                        startActivity(intent)
                    }else{
                        // Any other option replaces the group's choice, then the list reloads with
                        // tag 202 and the new map is broadcast.
                        filterMap.put(pid, MoreFiterBean(id, name))
                        tempTag=202
                        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                        setRefreshMsg(filterMap)
                    }

                }

                // A default never overrides a choice already in filterMap, for example one passed
                // in through filter_map. Deletable defaults are also stored in canBeDeleted.
                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                    if(isCanBeDelete){
                        canBeDeleted.put(pid, MoreFiterBean(id, name))
                    }
                    if(!filterMap.containsKey(pid)){
                        filterMap.put(pid, MoreFiterBean(id, name))
                    }
                }


                override fun closeFilterView() {
                    requireView()?.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility=View.GONE
                }
            })
            requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterData(dataList)
            requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }

        // Tapping the empty area closes the option panel and resets the group icons.
        requireView()?.findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                requireView()?.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility=View.GONE
                requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()

            }

        })


        // Triggers onRefresh, which loads the first page.
        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()

    }



    /**
     * Request envelope serialized by Gson, with property names used as JSON keys. Gson leaves out
     * null fields by default, so attr_jun, column_list and color_scheme are sent only when set.
     */
    class ReqParams{

        var params:Params?=null
        var module="app"
        var controller:String?=""
        var func:String?=""
        var no_cache=AppConfig.REQ_CACHE
        class Params{

            var attr_jun:ArrayList<String>?=null//属性选择器选择的id
            var column_list:ArrayList<String>?=null//二级标签选择的id
            var channel:String? = ""
            var data_type:String? = ""
            var color_scheme:ArrayList<String>?=null
            var sort_type:String?=""
            var p: String? = ""
            var page_size: String? = ""
            var platform: String = "android"
            var version: String? = null

            // 获取版本号
            init {
                // The app version is read from the current user info each time Params is built.
                val instance = AppManager.getInstance()
                val userInfo = instance.userInfo
                version = userInfo.appVersion
            }

        }
    }

    /**
     * Builds a 20-item page request for data_type 3 with the current page, sort and color scheme.
     * Example: filterMap {"2"→"15", "7"→"3"} with brand "b1" gives column_list ["15"], attr_jun
     * ["3","b1"], and mColumnId becomes "15".
     */
    private fun getDataFromServer(tag:Int,msg:String,filterMap:HashMap<String, MoreFiterBean>){
        var reqParam= ReqParams()
        reqParam.controller="ListData7D2"
        reqParam.func="getList"
        reqParam.params=ReqParams.Params()
        reqParam.params!!.channel=mChannelId
        reqParam.params!!.data_type=3.toString()
        reqParam.params!!.p=page.toString()
        reqParam.params!!.sort_type=mSortType
        reqParam.params!!.page_size="20"

        var colorList= ArrayList<String>()
        colorList.add(mColorScheme?:"")
        reqParam.params!!.color_scheme=colorList


        // Restored at every request, so a removed "2" filter does not leave its column in
        // mColumnId.
        mColumnId=mArgColumnId
        var attrArr= ArrayList<String>()
        var labelArr= ArrayList<String>()
        if(!filterMap.isNullOrEmpty()){

            for (mutableEntry in filterMap) {
                // HashMap keys are unique, so the map gives at most one label id and one column
                // value.
                if(TextUtils.equals(mutableEntry.key,"2")){
                    labelArr.add(mutableEntry.value.id?:"")
                    mColumnId=mutableEntry.value.id
                }else{
                    attrArr.add(mutableEntry.value.id?:"")
                }
            }

            if(labelArr.isNotEmpty()){
                reqParam.params!!.column_list=labelArr
            }
        }

        // With no "2" filter, the column passed in is still sent.
        if(labelArr.isEmpty()&&!TextUtils.isEmpty(mColumnId)){
            labelArr.add(mColumnId?:"")
            reqParam.params!!.column_list=labelArr
        }

        // The brand id is sent as one more attribute id, not as its own field.
        if(!TextUtils.isEmpty(mBrandId)){
            attrArr.add(mBrandId?:"")
        }

        if(attrArr.isNotEmpty()){
            reqParam.params!!.attr_jun=attrArr
        }

        var reqString=Gson().toJson(reqParam)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqString)
        var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)!!.getInfoMationV7Base(body)
        // The answer arrives in onSuccess as an InfomationImageListBean carrying the tag given
        // here.
        ProxyRetrefit.getInstance().postParams(ktContext, call, InfomationImageListBean::class.java, tag, msg, this)
    }

    /**
     * hideLoading runs first, which ends both spinners and clears tempTag. Tags 100, 200 and 202
     * replace the list, with an empty list when nothing came back so the empty view shows. Tag 300
     * appends only non-empty results. Tags 400 and 500 store the filter tree, cache the raw JSON
     * for one day and rebuild the UI.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when(entity?.tag){
            100,200,202->{
                // The tag decides the cast, because each request was posted with the matching
                // response class.
                var entity=entity as InfomationImageListBean
                if(entity.result?.list!=null&&entity.result.list.isNotEmpty()){
                    setColumnListAdater(entity.result.list,false)
                }else{
                    setColumnListAdater(ArrayList(),false)
                }
            }
            300->{
                var entity=entity as InfomationImageListBean
                if(entity.result?.list!=null&&entity.result.list.isNotEmpty()){
                    setColumnListAdater(entity.result.list,true)
                }
            }

            400->{
                val entity = entity as ColorAnalysisFilterBean
                if(entity.result!=null&&entity.result.isNotEmpty()){
                    dataList=entity.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId+mFromType)
                }else{
                    setDataUI()
                }
            }

            500->{
                val entity = entity as ColorAnalysisFilterBean
                if(entity.result!=null&&entity.result.isNotEmpty()){
                    dataList=entity.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName + mChannelId+mFromType)
                }else{
                    setDataUI()
                }
            }
        }
    }

    /**
     * A failed load-more rolls the page back: page 3 fails and becomes 2, so the next onLoadMore
     * asks for 3 again. Tags 100 and 202 clear the grid instead of showing a toast. Filter-tree
     * failures still reach setDataUI, so the grid loads with whatever dataList holds.
     */
    override fun onNetError(tag: Int, desc: String?) {

        if(tag==300&&page>1){
            page--
        }
        if(tag==100||tag==202){
            setColumnListAdater(ArrayList(),false)
        }else{
            ToastUtils.showShort("$desc")
        }
        hideLoading()
        if(tag==400||tag==500){
            setDataUI()
        }
    }

    /**
     * Handled the same way as onNetError: the page rolls back for tag 300, tags 100 and 202 clear
     * the grid, other tags show a toast, and filter-tree failures still reach setDataUI.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if(tag==300&&page>1){
            page--
        }
        if(tag==100||tag==202){
            setColumnListAdater(ArrayList(),false)
        }else{
            ToastUtils.showShort("$desc")
        }
        hideLoading()
        if(tag==400||tag==500){
            setDataUI()
        }
    }

    /**
     * Set to 202 just before a filter-driven autoRefresh, read by onRefresh, and set back to 0 by
     * hideLoading.
     */
    private var tempTag=0
    override fun hideLoading() {
        tempTag=0
        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishLoadMore()
        requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishRefresh()
    }


    /**
     * The first call builds the adapter and sets up the RecyclerView; later calls replace the
     * list, or append to it when loadMore is true. The image permission is checked against the
     * column, or "0" when there is no column.
     */
    fun setColumnListAdater(list:ArrayList<InfomationImageListBean.ResultBean.ListBean>,loadMore:Boolean){

        if(iamgeListAdapter!=null){
            if(TextUtils.isEmpty(mColumnId)){
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }else{
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,mColumnId))

            }
            if(loadMore){
                iamgeListAdapter?.addData(list)
            }else{
                iamgeListAdapter?.setNewData(list)
            }

        }else{
            iamgeListAdapter=InfomationImageStyleAdapterV7(list)
            if(TextUtils.isEmpty(mColumnId)){
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }else{
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,mColumnId))
            }

            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                // check72RightNow returns a non-empty message when the item may not be opened; the
                // message is shown and nothing opens.
                override fun onEnteryDetails(position: Int) {

                    if (iamgeListAdapter == null) {
                        return
                    }


                    var power=""
                    if(TextUtils.isEmpty(mColumnId)){
                        power=CheckPowerUtils.check72RightNow(ktContext,mChannelId,"0")
                    }else{
                        power=CheckPowerUtils.check72RightNow(ktContext,mChannelId,mColumnId)
                    }
                    if(!TextUtils.isEmpty(power)){
                        ToastUtils.showShort(power)
                        return
                    }

                    // Passes the current page, sort, filters and column so the detail screen can
                    // continue the same query. A null column is sent as the text "null" because of
                    // the + "".
                    var intentDetails = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intentDetails.putExtra("detail_type", 12)
                    intentDetails.putExtra("position", position)
                    intentDetails.putExtra("data_type_v7", 3)
                    intentDetails.putExtra("channel", mChannelId)
                    intentDetails.putExtra("column", mColumnId + "")
                    intentDetails.putExtra("page", page)
                    intentDetails.putExtra("SORI_TYPE_new_hot", mSortType)
                    intentDetails.putExtra("filter_map", filterMap)
                    intentDetails.putExtra("color_scheme", mColorScheme)
                    intentDetails.putExtra("brand_id", mBrandId)

                    // The loaded items are stored under "FolderSubject" before the detail screen
                    // starts.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intentDetails)
                }

            })
            // Two vertical columns. The item animator is turned off and GAP_HANDLING_NONE is set
            // before the adapter is attached.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setItemAnimator(null)
            requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setLayoutManager(layoutManager)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setAdapter(iamgeListAdapter)
            try {

                iamgeListAdapter?.bindToRecyclerView(requireView()?.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e:Exception){

            }
        }
    }

    /**
     * Starts a smooth scroll to the top. After 200 ms, a list that is still not at the top jumps
     * straight to position 0. A null view does nothing.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?){
        if(mRecyclerViewListRec==null){
            return
        }
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if(mRecyclerViewListRec.computeVerticalScrollOffset()>0){
                    mRecyclerViewListRec.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0);

    }

    /**
     * A null or empty list hides the option panel. Otherwise the panel shows, built once, and
     * later calls only pass in the current filterMap and the new list.
     */
    private fun setFilterListData(filterList:ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?){
        if(filterList==null|| filterList.isEmpty()){
            requireView()?.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility=View.GONE
            return
        }else{
            requireView()?.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility=View.VISIBLE

            if(filterAdapter==null){
                filterAdapter= FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item,filterList)
                filterAdapter!!.setFilterMap(filterMap)
                var manager= LinearLayoutManager(ktContext)
                manager.orientation= LinearLayoutManager.VERTICAL

                requireView()?.findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setLayoutManager(manager)
                requireView()?.findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setAdapter(filterAdapter)

                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener{
                    // Choosing an option closes the panel and hands the option to
                    // ColorAnalysisParentView, which reports it back through onOptionChooesed.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            requireView()?.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility=View.GONE
                            requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(bean)
                        }catch (e:Exception){

                        }

                    }

                })
            }else{
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(filterList)
            }
        }
    }


    //清空filterList
    //根据filterList 重新获取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Three message types are handled; messages of any other type are ignored.
        if(TextUtils.equals(bean?.messageType,"color_analysis_filter_more_three")){

            val filterList = bean.filterList
            // An empty list resets filterMap to the kept deletable defaults. tempTag is not set
            // here, so the reload uses tag 200, and nothing is broadcast.
            if(filterList.isNullOrEmpty()) {//为空的时候，也要把带删除的数据加进去
                filterMap.clear()
                if(!canBeDeleted.isNullOrEmpty()){
                    filterMap.putAll(canBeDeleted!!)
                }
                requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap)
                requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()

            }else{
                // filterMap is rebuilt from the list by leftKey. When two items share a key, the
                // later item wins.
                filterMap.clear()
                for (bean in filterList) {
                    filterMap.put(bean.leftKey, MoreFiterBean(bean.id, bean.name))
                }
                if(!canBeDeleted.isNullOrEmpty()){
                    // Kept defaults are put after the list, only for keys the list did not bring.
                    for (mutableEntry in canBeDeleted) {
                        if(!filterMap.containsKey(mutableEntry.key)) filterMap.put(mutableEntry.key, MoreFiterBean(mutableEntry.value.id, mutableEntry.value.name))
                    }
                }
                requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
                tempTag=202
                requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                setRefreshMsg(filterMap)
            }

        }else if(TextUtils.equals(bean.messageType, "on_color_analysis_changed_QRU")){
            // A map received this way replaces filterMap as a whole and triggers a reload with tag
            // 202. An empty or missing map changes nothing, and this path does not call
            // setRefreshMsg.
            val serializable1 = bean.filterListMap as HashMap<String, MoreFiterBean>?
            if(!serializable1.isNullOrEmpty()){
                filterMap.clear()
                filterMap.putAll(serializable1)
                tempTag=202
                requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                requireView()?.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
            }

        }else if(TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")){
            // After login the first page is loaded again.
            requireView()?.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
        }
    }

    /**
     * Posts the shared message bean with the color scheme and filterMap, so other listeners for
     * "on_color_analysis_changed_reverse" see the new filters. A null bean is still posted.
     */
    private fun setRefreshMsg(filterMap:HashMap<String, MoreFiterBean>) {
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ")
        var messageBeanUtils = MessageBeanUtils.getInstance()
        var bean = messageBeanUtils.getMessageBean()
        bean?.messageType = "on_color_analysis_changed_reverse"
        bean?.message = "1"
        bean?.colorScheme = mColorScheme
        bean?.filterListMap = filterMap
        EventBus.getDefault().post(bean)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pending delayed scrolls from smoothScroolTop are dropped, so none runs after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);

    }
}
