/*
 * Runs a two-pane filter screen: a left list of filter categories, a right container that shows
 * one filter view per category, and a horizontal strip of chosen conditions. initData reads the
 * category list, earlier selections and a mode flag from the Intent. In modes 1 and 2 with no
 * categories passed, loadImageTag fetches them from a cache or the network instead. Either way
 * FilterPresenter builds the left adapter and loads the option data, then calls back through the
 * FilterV7Contract overrides. Left-list clicks build each category's view lazily and keep it in
 * mViewMap, and every pick flows through setFilterId into selectedIdAapter. That adapter's data,
 * with columnId, is what confirm posts over EventBus and what save hands to the presenter.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.FilterV7Contract
import com.talravel.app.android._av7._presenter.FilterPresenter
import com.talravel.app.android._av7.adapter.FilterIdSelectedAdapter
import com.talravel.app.android._av7.adapter.FilterLeftTitleAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android._av7.view.FilterColumnViewV7
import com.talravel.app.android._av7.view.FilterLevelViewV7
import com.talravel.app.android._av7.view.FilterNormalViewV7
import com.talravel.app.android._av7.view.FilterSpecialViewV7
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StachesDialogOnClickListenter
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BaseFilterView
import com.talravel.app.android.view.FontIconView
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view side of FilterV7Contract: initPresenter hands this activity to FilterPresenter,
 * which answers through initLeftCommontAdapter, setOriginalData, analyseAdapterPosition and
 * initSpeicalBrandView.
 */
class FilterActivityV7 :BaseActivity(),View.OnClickListener,FilterV7Contract.ViewFilter{


    /**
     * Created in initPresenter and always called through ?., so any call made before it exists is
     * silently skipped.
     */
    var filterPresenter: FilterPresenter?=null

    /**
     * Null until initLeftCommontAdapter runs, which is why the left-list click checks it and
     * saveFilterCondition returns at once without it.
     */
    private var mleftTitleAdapter: FilterLeftTitleAdapterV7?=null

    /**
     * Created by the first setChooesFilterRecycler call, either from history at startup or from
     * the first pick. Its data is the list that confirm posts and save turns into keyMap.
     */
    private var selectedIdAapter:FilterIdSelectedAdapter?=null

    /**
     * loadImageTag appends channel id and list type to this base name. For example, channel
     * "20850" with type "2" reads and writes the key "leftKeyListname208502".
     */
    private var cacheLeftKeyName="leftKeyListname"
    private var channelId:String=""
    private var type:String=""
    private var columnId:String=""
    /**
     * Set only from filterData during the initial load. It decides whether confirming with an
     * empty strip is rejected or posts an empty list.
     */
    private var hasFilterHistory=false//是否存在选中项


    /**
     * Earlier selections from the Intent extra "filterData". getIdByLeftKey uses them to preselect
     * each new view, and initLeftCommontAdapter uses them to mark categories.
     */
    private var filterData = ArrayList<FilterRightCommonBean>()

    /**
     * Both are filled by setOriginalData. The left-list click reads mOriginalList at the clicked
     * left-list position, so it is indexed in the same order as the left adapter.
     */
    private var mOriginalJson=""
    private var mOriginalList=ArrayList<FilterKtBean.ResultBean>()

    /**
     * One view per left key, built on first visit and reused afterwards. Clear, strip deletion and
     * the save payload all walk this map, so only categories opened in this session take part.
     */
    private var mViewMap=HashMap<String,BaseFilterView>()

    /**
     * Read from the Intent as 0, 1 or 2. It picks the EventBus message type, hides the save button
     * for 1 and 2, and lets those two modes load categories through loadImageTag when the passed
     * list is empty.
     */
    private var mBrandFilter:Int=0



    /**
     * Receives both requests made by loadImageTag, told apart by tag: 102 only rewrites the cache,
     * while 100 drives the same setup as initData. Both error callbacks are empty, so a failed
     * fetch shows no message.
     */
    var listener: StringCallBackListener<BaseResponse> = object : StringCallBackListener<BaseResponse> {
        override fun onServerError(tag: Int, desc: String?) {
        }

        override fun onNetError(tag: Int, desc: String?) {
        }

        override fun onSuccess(entity: BaseResponse?, json: String?) {
            val tag = entity?.tag
            // The cache is rewritten only when the reply has at least one entry, so an empty reply
            // leaves the stored copy as it was.
            if (tag == 102) {
                val filterKtBean = entity as FilterTagBean?
                val resultBeanList = filterKtBean!!.result
                if (resultBeanList != null && resultBeanList.size > 0) {
                    // 请求成功，则跟新本地数据
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cacheLeftKeyName)
                }

            }else if(tag== 100){
                // Same sequence as the Intent path in initData and the cached path in
                // loadImageTag, except it always starts at position 0.
                val filterKtBean = entity as FilterTagBean?
                val resultBeanList = filterKtBean!!.result
                if (resultBeanList != null && resultBeanList.size > 0) {
                    filterPresenter?.initLeftAdapter(resultBeanList as ArrayList<FilterTagBean.ResultBean>, channelId, type, 0,mBrandFilter)//分析接口数据 获取key  填入adapter
                    if (!filterData.isNullOrEmpty()) {//筛选条件是否存在历史数值，存在在顶部添加条数
                        hasFilterHistory=true
                        setChooesFilterRecycler(filterData)
                    }else{
                        hasFilterHistory=false
                    }
                    filterPresenter?.loadFilterData(channelId, 100, "", type, 0,mBrandFilter)//通过key数据  请求筛选条件数据
                }else{
                    ToastUtils.showShort("没有筛选项")
                }
            }

        }
    }

    /**
     * Marks every history entry's left key as selected before attaching the adapter. An entry with
     * a null leftKey is marked under "-1".
     */
    override fun initLeftCommontAdapter(list: ArrayList<FilterLeftCommonBeanKt>, position: Int) {
        mleftTitleAdapter= FilterLeftTitleAdapterV7(this,list)
        if(!filterData.isNullOrEmpty()) {
            val size = filterData?.size ?:0
            for (i in 0 until  size) {//根据历史数据 在页面显示
                val item = filterData?.get(i)
                val leftKey = item?.leftKey ?: "-1"
                mleftTitleAdapter?.addLeftKey(leftKey, true)
            }
        }
        // Only highlights the start row. The right pane is filled separately, after
        // loadFilterData's result comes back.
        mleftTitleAdapter?.updatePosition(position)
        findViewById<ListView>(R.id.left_list_view)?.adapter=mleftTitleAdapter


    }


    protected override fun setLayout(): Int {
        return R.layout.v7_activity_filter_layout
    }

    protected override fun initView() {
    }


    protected override fun initData() {
         findViewById<FontIconView>(R.id.filterback)?.setOnClickListener(this)
         findViewById<FontIconView>(R.id.filter_save)?.setOnClickListener(this)
         findViewById<TextView>(R.id.chosse_cancle)?.setOnClickListener(this)
         findViewById<TextView>(R.id.chosse_confirm)?.setOnClickListener(this)// 添加单击事件
        findViewById<ListView>(R.id.left_list_view)?.setOnItemClickListener(object : AdapterView.OnItemClickListener {//左侧列表点击事件

            // A key with a built view is shown again. Otherwise a row whose big-data flag is "1"
            // is fetched through getSpeciaBrandData, and any other row is built from mOriginalList
            // and mOriginalJson via analyseAdapterPosition. updatePosition runs in every case, so
            // the highlight follows the click before any view arrives.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (mleftTitleAdapter != null) {
                    val key = mleftTitleAdapter?.getLeftKey(position)//  当前右侧的key值
                    if(mViewMap.containsKey(key)){
                        showView(mViewMap[key]!!)
                    }else{//加入视图
                        if(TextUtils.equals(mleftTitleAdapter?.getBigData(position),"1")) {//显示品牌列表
                            filterPresenter?.getSpeciaBrandData(key?:"-1",channelId,type)
                        }else{//正常解析
                            var item = mOriginalList.get(position)
                            val leftKey= mleftTitleAdapter?.getLeftKey(position)?:""
                            analyseAdapterPosition(item, mOriginalJson,leftKey,position)
                        }
                    }
                    // 刷新左侧选中列表



                    mleftTitleAdapter?.updatePosition(position)
                }
            }

        })

        // Callers must pass both "listData" and "filterData" as serialized ArrayLists, because the
        // results are cast to non-null types.
        var mListType=intent.getSerializableExtra("listData") as ArrayList<FilterTagBean.ResultBean>
        filterData=intent.getSerializableExtra("filterData") as ArrayList<FilterRightCommonBean>

        var position=intent.getIntExtra("position",0)
        // "channel_id" and "filter_type" must be present, since both are assigned to non-null
        // String fields. "column" may be absent and falls back to "".
        channelId=intent.getStringExtra("channel_id")
        type=intent.getStringExtra("filter_type")
        columnId=intent.getStringExtra("column")?:""

        mBrandFilter=intent.getIntExtra("BRAND_FILTER_brand_filter_dafafafka", 0)
        // Removes at most one entry, the first whose id is "rec_1012" or whose name matches one of
        // the two labels, because break ends the loop after it. If that entry sits at or before
        // the selected position, position drops by one so the same category stays selected.
        // Example: [R, B, C] with position 2 (C) becomes [B, C] with position 1.
        if(mListType.size>0) {
            for (index  in mListType.indices){
                var resultBean= mListType.get(index)
                if( TextUtils.equals(resultBean.id, "rec_1012") || TextUtils.equals(resultBean.name, "推荐") ||TextUtils.equals(resultBean.name, "最新")){
                    if(position>0&&index<=position){//当去除推荐项的时候，需要减少position的值，重新指定新选中项
                        position--
                    }
                    mListType.remove(resultBean)
                    break
                }
            }
            filterPresenter?.initLeftAdapter(mListType, channelId, type, position,mBrandFilter)//分析接口数据 获取key  填入adapter
            if (!filterData.isNullOrEmpty()) {//筛选条件是否存在历史数值，存在在顶部添加条数
                hasFilterHistory=true
                setChooesFilterRecycler(filterData)
            }else{
                hasFilterHistory=false
            }
            filterPresenter?.loadFilterData(channelId, 100, "", type, position,mBrandFilter)//通过key数据  请求筛选条件数据
        }else if(mBrandFilter==1||mBrandFilter==2){
            loadImageTag(100,"-1",type,channelId)
        }else{
            ToastUtils.showShort("没有筛选项")
        }

        // With the button invisible in modes 1 and 2, saveFilterCondition is reachable only in
        // mode 0.
        if (mBrandFilter == 1 || mBrandFilter == 2) {
            findViewById<FontIconView>(R.id.filter_save)?.visibility = View.INVISIBLE
        }else{
            findViewById<FontIconView>(R.id.filter_save)?.visibility = View.VISIBLE
        }


    }


     /**
      * s is passed unchanged to postParams for the first request; the refresh passes "1". With no
      * cached copy, one tag-100 request feeds listener's setup path. With a cached copy, setup
      * runs at once from it, and a tag-102 request then refreshes the cache.
      */
     fun loadImageTag(tag: Int, s: String, listType: String, channel_id: String) {
        cacheLeftKeyName +=  channel_id + listType
        val params = ReqParams()
        params.controller = "General"
        params.func = "getAttrHead"
        params.params = ReqParams.Params()
        params.params.channel = channel_id
        // mid is fixed and data_type carries the list type; the JSON is sent as the body of
        // getInfoMationV7Base.
        params.params.mid = "1"
        params.params.data_type = listType.toString()
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        var factory = HttpStringFactory.getInstance()
        val apiService = factory.getRetrofit().create(ApiService::class.java)
        val callObj = apiService.getInfoMationV7Base(requestBody)
        val localStrData = CacheResourceUtisl.getInstance().getLocalData(cacheLeftKeyName )
        if (TextUtils.isEmpty(localStrData)) {
            ProxyRetrefit.getInstance().postParams(this, callObj, FilterTagBean::class.java, tag, s, listener)
        } else {
            try {
                val filterKtBean = Gson().fromJson(localStrData,FilterTagBean::class.java)
                val resultBeanList =  filterKtBean?.result
                // A cache that parses but has no entries shows the "no filter items" toast and
                // does not fall back to the network for setup.
                if (resultBeanList != null && resultBeanList.size > 0) {
                    filterPresenter?.initLeftAdapter(resultBeanList as ArrayList<FilterTagBean.ResultBean>, channelId, type, 0,mBrandFilter)//分析接口数据 获取key  填入adapter
                    if (!filterData.isNullOrEmpty()) {//筛选条件是否存在历史数值，存在在顶部添加条数
                        hasFilterHistory=true
                        setChooesFilterRecycler(filterData)
                    }else{
                        hasFilterHistory=false
                    }
                    filterPresenter?.loadFilterData(channelId, 100, "", type, 0,mBrandFilter)//通过key数据  请求筛选条件数据
                }else{
                    ToastUtils.showShort("没有筛选项")
                }

            } catch (e: Exception) {
                // 本地数据解析失败 请求网络数据
                ProxyRetrefit.getInstance().postParams(this, callObj, FilterTagBean::class.java, tag, s, listener)
            }

            // 请求网络更新本地内容
            ProxyRetrefit.getInstance().postParams(this, callObj, FilterTagBean::class.java, 102, "1", listener)
        }

    }

    override fun onClick(v: View?) {
        var id=v?.id
        if(id==R.id.filterback){
            finish()
        }else if(id==R.id.filter_save){// 保存当前筛选
            saveFilterCondition()
        }else if(id==R.id.chosse_cancle){// 清空所有筛选项
            // Clear resets left-key marks, every built view's selection, the strip and columnId,
            // but not filterData or hasFilterHistory. With history present and an emptied strip,
            // confirming right after takes the empty-list branch.
            mleftTitleAdapter?.removeAllKey()
            val iterator = mViewMap.entries.iterator()
            while(iterator.hasNext()){// Key值遍历
                val item = iterator.next();
                item.value.cleanHistoryFilter()
            }
            selectedIdAapter?.clean()
            columnId=""
            showToast("已为您清空所有的选项!")
        }else if(id==R.id.chosse_confirm){// 确认使用筛选
            // Three outcomes follow. With nothing chosen and no history, the screen shows a prompt
            // and stays open. With history but an empty strip, it posts an empty list, which the
            // log marks as the cleared case, and sends "" instead of columnId. Otherwise it posts
            // the strip's list with columnId. The message type follows mBrandFilter.
            if((selectedIdAapter==null||(selectedIdAapter?.data?.isEmpty()?:false))&&(!hasFilterHistory)){
                ToastUtils.showShort("请选择筛选条件")
                return
            }else if(hasFilterHistory&&(selectedIdAapter==null||(selectedIdAapter?.data?.isEmpty()?:false))){//存在历史信息  并且 没有更改新的
                if(mBrandFilter==0) {
                    var list = ArrayList<FilterRightCommonBean>()
                    LogUtils.e("mFilterIdList--->清空了筛选项")
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = ""
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)
                }else if(mBrandFilter==1){
                    var list = ArrayList<FilterRightCommonBean>()
                    LogUtils.e("mFilterIdList--->清空了筛选项")
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = ""
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)
                }else{
                    var list = ArrayList<FilterRightCommonBean>()
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_BRAND_DADADA_analysis_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = ""
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)
                }

            }else{
                if(mBrandFilter==0) {
                    var list = selectedIdAapter?.data as ArrayList<FilterRightCommonBean>
                    LogUtils.e("mFilterIdList--->开始筛选项")
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = columnId
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)
                }else if(mBrandFilter==1){
                    var list = selectedIdAapter?.data as ArrayList<FilterRightCommonBean>
                    LogUtils.e("mFilterIdList--->开始筛选项")
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = columnId
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)
                }else{
                    var list = selectedIdAapter?.data as ArrayList<FilterRightCommonBean>
                    LogUtils.e("mFilterIdList--->开始筛选项")
                    var messageBean = MessageBean()
                    messageBean.messageType = "v7_filter_BRAND_DADADA_analysis_msg_0213"
                    messageBean.message = type
                    messageBean.bloggerImageId = columnId
                    messageBean.filterList = list
                    EventBus.getDefault().post(messageBean)

                    // Mode 2 also posts the mode-1 message type with the same list and columnId,
                    // so subscribers of either type receive it.
                    LogUtils.e("mFilterIdList--->开始筛选项")
                    var topicNameBean = MessageBean()
                    topicNameBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                    topicNameBean.message = type
                    topicNameBean.bloggerImageId =  columnId
                    topicNameBean.filterList = list
                    EventBus.getDefault().post(topicNameBean)
                }
            }

            // Reached after either posting branch; only the prompt case above keeps the screen
            // open.
            finish()
        }
    }


    /**
     * Builds the save payload from the strip and the built views, then asks for a title before
     * handing everything to the presenter.
     */
    private fun saveFilterCondition(){//保存筛选条件
        if(mleftTitleAdapter==null)return

        // History alone gets past this check, but keyMap below is built only from the strip, so an
        // empty strip still stops at the second prompt.
        if((selectedIdAapter==null||(selectedIdAapter?.data?.isEmpty()?:false))&&(!hasFilterHistory)){
            ToastUtils.showShort("请选择筛选条件")
            return
        }

        var selecedData=selectedIdAapter?.data

        var keyMap= HashMap<String,String>()

        SharedPrefsUtils.getString("new_v7_his_channal")
        var desc= ""

        // Any channel id other than the two listed gets the third label.
        if(TextUtils.equals(channelId, "20860")){
            desc = "童装"
        }else if(TextUtils.equals(channelId, "20850")){
            desc = "女装"
        }else{
            desc = "男装"
        }

        // keyMap keeps one id per left key, so a later pick under the same key overwrites an
        // earlier one. Each pick whose key has a name in the left adapter appends "-name" to desc.
        // For example, picks A and B under channel "20850" give "女装-A-B".
        selecedData?.forEach {
            keyMap.put(it.leftKey,it.id)
            var name=mleftTitleAdapter?.getNameByLeftKey(it.leftKey)?:""
            if(!TextUtils.isEmpty(name)){
                if(TextUtils.isEmpty(desc)){
                    desc=it.name
                }else{
                    desc+="-"+it.name
                }

            }
        }

        // Each element is a one-entry LinkedHashMap from a left key to that view's getIOSData
        // list. Views with null or empty data are left out.
        val newDatamap = ArrayList<LinkedHashMap< String, ArrayList< LinkedHashMap< String ,String>>>>()
        val iterator = mViewMap.entries.iterator()
        while(iterator.hasNext()){// Key值遍历
            val item = iterator.next();
            var hashMap = LinkedHashMap< String, ArrayList< LinkedHashMap<String,String>>>()
            val key = item.key// Key
            val value = item.value
            val iosData = value.getIOSData()
            if(!iosData.isNullOrEmpty()){
                hashMap.put(key,iosData)
                newDatamap.add(hashMap)
            }
        }
        if(keyMap.isEmpty()){
            ToastUtils.showShort("请选择筛选项!")
            return
        }

        // Saving needs a logged-in user and a confirmed title from the dialog; cancel does
        // nothing.
        var userInfo=AppManager.getInstance().userInfo
        if(userInfo.isLogin){
            DialogUtils.showEditStachesTitle(this,false,false,object : StachesDialogOnClickListenter {
                override fun onCancel() {
                }
                override fun onConfirm(title: String) {
                    saveDataToServer(keyMap,title,type,columnId,channelId,desc,newDatamap)
                }

            })
        }else{
            ToastUtils.showShort("您还没有登录,请先登录!")
        }


    }
    /**
     * Forwards everything unchanged to the presenter, with type passed in as lever.
     */
    private fun saveDataToServer(keyMap:HashMap<String, String>, title:String,lever:String,columnId:String,channelId:String, desc:String,dataMap:ArrayList<LinkedHashMap< String, ArrayList< LinkedHashMap< String ,String>>>>) {
      filterPresenter?.saveFilterToServer(keyMap,title,lever,columnId,channelId,desc,dataMap,1)
    }




    //分析筛选项内容  并加入视图
    override fun analyseAdapterPosition(bean: FilterKtBean.ResultBean, resultJson: String,leftKey:String,position:Int){
        // is_level picks the view kind. 2 goes through the presenter's initSpciaBrandData, 4 and 1
        // are built here, and any other value becomes a column view. Each branch first reuses an
        // already built view for the key.
        if(bean.is_level==2){//集合视图
            if(mViewMap.containsKey(leftKey)){
                showView(mViewMap[leftKey]!!)
            }else{
                initSpecialView(resultJson,leftKey,position)
            }
        }else if(bean.is_level==4){//专属视图
            if(mViewMap.containsKey(leftKey)){
                showView(mViewMap[leftKey]!!)
            }else{
                initLevelView(bean,leftKey)
            }
        }else if(bean.is_level==1){//普通视图
            if(mViewMap.containsKey(leftKey)){
                showView(mViewMap[leftKey]!!)
            }else{
                initNormalView(bean,leftKey)
            }
        }else{//情景视图
            if(mViewMap.containsKey(leftKey)){
                showView(mViewMap[leftKey]!!)
            }else{
                initColumnView(bean,leftKey)
            }
        }
    }
    //情景视图
    private fun initColumnView(bean: FilterKtBean.ResultBean,leftKey:String) {
        // setHistoryId runs before setAdapterData, so the view already has the earlier id when its
        // data is bound.
        var columnView=FilterColumnViewV7(this,leftKey)
        var histroyId=getIdByLeftKey(leftKey)
        if(!TextUtils.isEmpty(histroyId)){
            columnView.setHistoryId(histroyId)
        }

        var name=mleftTitleAdapter?.getNameByLeftKey(leftKey)?:""
        columnView.setLeftKeyName(name)
        columnView.setAdapterData(bean)
        columnView.setOnItemSelectedListener(object : FilterColumnViewV7.OnImteSelectedListener {
            // The strip entry uses this view's own leftKey, while the left adapter is marked with
            // the key the view reports.
            override fun onItemSelected(selected : Boolean, key: String, name: String, id: String) {
                LogUtils.e("onConlumnChoosed---2>" + selected + "  1-->" + leftKey + "  2-->" + id + "   3-->" + name)
                if (selected) {
                    setFilterId(name,id,true,leftKey)
                    mleftTitleAdapter?.addLeftKey(key,true)
                } else {
                    setFilterId(name,id,false,leftKey)
                    mleftTitleAdapter?.addLeftKey(key,false)
                }
            }

            // Forwards a name the view resolves for an id to the strip through notifyDataName.
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

        })

        mViewMap.put(leftKey,columnView)
    }

    private fun initNormalView(bean: FilterKtBean.ResultBean?,leftKey:String) {
        // Returns without caching anything when bean is null or has no values, so a later click on
        // that key tries again.
        if(bean==null||(bean.value?.size?:0)<1)return
        val mNormalView=FilterNormalViewV7(this,leftKey)
        val name= mleftTitleAdapter?.getNameByLeftKey(leftKey)?:""
        mNormalView.setLeftKeyName(name)
        var histroyId=getIdByLeftKey(leftKey)
        mNormalView.setOnItemSelectedListener(object : FilterNormalViewV7.OnImteSelectedListener {
            override fun onItemSelected(selected : Boolean, key: String, name: String, id: String) {
                if (selected) {
                    setFilterId(name,id,true,leftKey)
                    mleftTitleAdapter?.addLeftKey(key,true)
                } else {
                    setFilterId(name,id,false,leftKey)
                    mleftTitleAdapter?.addLeftKey(key,false)
                }

            }

            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

        })
        // As in the other builders, history is set before setAdapterData; here it comes after the
        // listener.
        if (!TextUtils.isEmpty(histroyId)) {
            mNormalView.setHistoryId(histroyId)
        }
        mNormalView.setAdapterData(bean?.value ?: ArrayList())
        mViewMap.put(leftKey,mNormalView)

    }
    //专属视图
    private fun initLevelView(bean: FilterKtBean.ResultBean,leftKey:String) {
        var levelView=FilterLevelViewV7(this,leftKey)
        var histroyId=getIdByLeftKey(leftKey)
        var name=mleftTitleAdapter?.getNameByLeftKey(leftKey)?:""
        levelView.setLeftKeyName(name)
        // The name listener is attached before setHistoryId and setAdapterData, so a name reported
        // while binding reaches the strip.
        levelView.setOnImteSelectedInitListener(object : FilterLevelViewV7.OnImteSelectedInitListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }
        })
        if(!TextUtils.isEmpty(histroyId)){
            levelView.setHistoryId(histroyId)
        }
        levelView.setAdapterData(bean)
        levelView.setOnItemSelectedListener(object :  FilterLevelViewV7.OnImteSelectedListener {
            override fun onItemSelected(selected : Boolean, key: String, name: String, id: String, columnIdL: String,secondParentId:String,thirdParent:String) {
                LogUtils.e("onItemSelected--->" + selected + "   key=" + key + "   name=" + name + "  id=" + id + "   columnIdL=" + columnIdL)


                // Picks under "conclass" also set columnId, which confirm sends as bloggerImageId
                // and save passes on. The strip's delete listener resets it.
                if(TextUtils.equals(key,"conclass")){
                    columnId=columnIdL
                }
                // Unlike the column and normal views, the strip entry uses the reported key, so
                // one level view can add entries under several keys.
                if (selected) {
                    //当前选中的ID
                    setFilterId(name,id,true,key)
                    mleftTitleAdapter?.addLeftKey(key,true)
                } else {
                    setFilterId(name,id,false,key)
                    mleftTitleAdapter?.addLeftKey(key,false)
                }


            }

        })

        mViewMap.put(leftKey,levelView)
    }
    //集合视图
    private fun initSpecialView(resultJson: String,leftKey: String, position: Int) {
        // Only hands the JSON, key and position to the presenter; the view itself is built in
        // initSpeicalBrandView.
        filterPresenter?.initSpciaBrandData(resultJson,leftKey,position)
    }

    override fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String,show: Boolean,keyMap:HashMap<String,Int>) {
        LogUtils.e("initSpeicalBrandView=-----2      "+dataList.size)
        // Only this builder receives keyMap. It also shows the view itself when show is true, and
        // registers it in mViewMap before binding the data list.
        var speciView=FilterSpecialViewV7(this,leftKey,keyMap)

        var name=mleftTitleAdapter?.getNameByLeftKey(leftKey)?:""
        speciView.setLeftKeyName(name)
        var histroyId=getIdByLeftKey(leftKey)
        if(!TextUtils.isEmpty(histroyId)){
            speciView.setHistoryId(histroyId)
        }

        speciView.setOnItemSelectedListener(object : FilterSpecialViewV7.OnImteSelectedListener {
            override fun onItemSelected(selected : Boolean, key: String, name: String, id: String) {
                if (selected) {
                    setFilterId(name,id,true,key)
                    mleftTitleAdapter?.addLeftKey(key,true)
                } else {
                    setFilterId(name,id,false,key)
                    mleftTitleAdapter?.addLeftKey(key,false)
                }
            }

            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

        })
        if(show) {
            showView(speciView)
        }
        mViewMap.put(leftKey,speciView)
        speciView.setAdapterData(dataList)
    }

    /**
     * Empties the right container before adding, so a cached view can be added again after another
     * view replaced it.
     */
    private  fun showView(view: BaseFilterView) {

        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val  contentContainer=findViewById<LinearLayout>(R.id.right_filter_ontainer)
        contentContainer?.removeAllViews()
        val  contentContainer1=findViewById<LinearLayout>(R.id.right_filter_ontainer)
        contentContainer1?.addView(view, params)

    }

    /**
     * Until this runs, mOriginalList is empty and a plain left-list click has no row to read.
     */
    override fun setOriginalData(mResultList: ArrayList<FilterKtBean.ResultBean>, mResultJson: String) {
        this.mOriginalList=mResultList
        this.mOriginalJson=mResultJson
    }

    /**
     * A pick adds an entry, creating the strip on the first one. An unpick passes a new bean with
     * the same name, id and leftKey rather than the stored instance.
     */
    private fun setFilterId(name:String,id:String,add: Boolean,leftKey: String){
        var bean=FilterRightCommonBean()
        bean.name=name
        bean.id=id
        bean.leftKey=leftKey

        if(add){//添加项
            if(selectedIdAapter==null){
                var list=ArrayList<FilterRightCommonBean>()
                list.add(bean)
                setChooesFilterRecycler(list)
            }else{
                // Both views are shown again on every add, because onItemListClear hides them when
                // the strip empties.
                findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility=View.VISIBLE
                findViewById<View>(R.id.sec_devi)?.visibility=View.VISIBLE
                selectedIdAapter?.addBean(bean)
            }
        }else{//删除项
          selectedIdAapter?.removerBeam(bean)
        }
    }


    /**
     * Builds the adapter only once and wires strip deletions back to the views. Later calls append
     * to the existing list and show the strip again.
     */
    private fun setChooesFilterRecycler(list:ArrayList<FilterRightCommonBean>){
        if(selectedIdAapter==null) {
            selectedIdAapter = FilterIdSelectedAdapter(R.layout.v7_item_filter_id_seleced_layout, list)
            selectedIdAapter?.onItemDeletyToEmptyListener(object : FilterIdSelectedAdapter.OnItemDeletyToEmpty {
                override fun onConditionDelete(leftKey: String) {
                    // An empty leftKey is ignored. Otherwise every built view whose getKey matches
                    // drops its selection, columnId resets for "conclass", and the left key is
                    // unmarked.
                    if(TextUtils.isEmpty(leftKey))return
                    val iterator = mViewMap.entries.iterator()
                    while(iterator.hasNext()){// 遍历视图列表
                        val item =  iterator.next();
                        val value = item.value
                        if(TextUtils.equals(value.getKey(),leftKey)){
                            value.cleanHistoryFilter()
                            if(TextUtils.equals(value.getKey(),"conclass")){
                                columnId=""
                            }
                        }
                    }
                    mleftTitleAdapter?.addLeftKey(leftKey,false)
                }

                override fun onItemListClear() {
                    findViewById<View>(R.id.sec_devi)?.visibility=View.GONE
                   findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility=View.GONE
                }
            })
            // Chosen conditions scroll sideways in one row.
            var layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.adapter = selectedIdAapter

            findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility=View.VISIBLE
            findViewById<View>(R.id.sec_devi)?.visibility=View.VISIBLE
        }else{
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility=View.VISIBLE
            findViewById<View>(R.id.sec_devi)?.visibility=View.VISIBLE
            selectedIdAapter?.addList(list)
        }
    }


    fun getIdByLeftKey(leftKey: String):String{// 通过key  获取历史id
        // Returns the first history id for the key, or "" when there is none. Every builder treats
        // "" as no history, and with duplicate keys only the first entry counts.
        if(filterData.isNullOrEmpty())return ""
        val size =filterData.size
        for (index in 0 until size) {
            val item = filterData?.get(index)
            if(TextUtils.equals(item?.leftKey,leftKey)){
                LogUtils.e("getIdByLeftKey--->" + leftKey+"  =   " + item?.id)
                return item?.id?:""
            }
        }

        return  ""
    }

    /**
     * Must run before initData, since every presenter call there is skipped while filterPresenter
     * is null.
     */
    override fun initPresenter() {
        filterPresenter= FilterPresenter(this,this)
    }

}
