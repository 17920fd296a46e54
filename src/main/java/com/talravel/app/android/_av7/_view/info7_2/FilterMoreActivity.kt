/*
 * Hosts a two-pane filter picker: a left list of filter groups, a right container that shows one
 * cached filter view per group key, and a horizontal strip of chosen-condition chips. Earlier
 * choices arrive in the intent as a serialized map and become filterData. filterData fills the
 * chip strip, marks keys in the left list and gives each group view its history id when that view
 * is first built. The contract callbacks initLeftCommontAdapter and analyseAdapterPosition build
 * the left list and the right views, and selections in any right view pass through setFilterId
 * into the chips and the left marks. Confirming posts the chip list on EventBus under a message
 * type chosen from fromType, then closes the screen.
 */
package com.talravel.app.android._av7._view.info7_2

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.MoreFilterContract
import com.talravel.app.android._av7._presenter.MoreFilterPresenter
import com.talravel.app.android._av7.adapter.FilterIdSelectedAdapter
import com.talravel.app.android._av7.adapter.FilterLeftTitleAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android._av7.view.FilterColumnViewV7
import com.talravel.app.android._av7.view.FilterLevelViewV7
import com.talravel.app.android._av7.view.FilterNormalViewV7
import com.talravel.app.android._av7.view.FilterSpecialViewV7
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BaseFilterView
import kotlinx.android.synthetic.main.v7_2_4_activity_filter_more_layout.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class FilterMoreActivity : BaseActivity() ,View.OnClickListener, MoreFilterContract.ViewInfo{
    private var mPresenter: MoreFilterPresenter?= null
    override fun initPresenter() {
        mPresenter = MoreFilterPresenter(this,this)
    }

    /**
     * Left group list adapter, created in initLeftCommontAdapter. Name lookups made by views built
     * before it exists return null and fall back to an empty name.
     */
    private var mleftTitleAdapter: FilterLeftTitleAdapterV7? = null
    /**
     * Chip adapter, created lazily by setChooesFilterRecycler on the first history load or the
     * first selection. Until then it is null, which onClick and setFilterId treat as having no
     * chips.
     */
    private var selectedIdAapter: FilterIdSelectedAdapter? = null

    override fun setActivityPageName(): String {

        return "鞋包-更多筛选"
    }

    override fun setLayout(): Int {

        return R.layout.v7_2_4_activity_filter_more_layout
    }
    private var mDataType:String?=""
    private var  fromType:Int? = 0
    /**
     * True only when the intent map produced at least one entry. It lets confirm go ahead with no
     * chips, so that clearing earlier conditions is still reported.
     */
    private var hasFilterHistory:Boolean = false
    /**
     * Condition history built from the intent map. getIdByLeftKey reads it when a group view is
     * first built, and the cancel button replaces it with an empty list.
     */
    private var filterData:ArrayList<FilterRightCommonBean> = ArrayList()
    private var pid:String? = ""
    private var mChannel: String? = ""
    /**
     * Keyed by group key, holding the id and name of each previously chosen condition.
     */
    private val mFilterMap: HashMap<String, MoreFiterBean> =  HashMap()
    private var mBrandId:String? = null

    override fun initView() {
        var data = intent?.getSerializableExtra("filter_map")
        mChannel = intent?.getStringExtra("channel")
        pid = intent?.getStringExtra("pid")
        mBrandId = intent?.getStringExtra("brand_id")
        fromType = intent?.getIntExtra("from_type",0)
        mDataType = intent?.getStringExtra("data_type_v7")
        if(data!= null){
            try {
                // The unchecked cast sits inside try, so an extra of the wrong type is ignored and
                // the screen opens with no history.
                val s =  data as HashMap<String,MoreFiterBean>
                if(!s.isEmpty()){
                    mFilterMap.putAll(s)
                }
            }catch (e:Exception){

            }
        }
        // Each map entry becomes one chip bean; for example, an entry with key k and id "7" gives
        // leftKey k, id "7" and the stored name.
        if(mFilterMap != null && mFilterMap.isNotEmpty()){
            filterData = ArrayList()
            val entries = mFilterMap!!.entries
            for ( s in entries){
                val bean = FilterRightCommonBean()
                bean.leftKey = s.key
                bean.id = s.value.id
                bean.name = s.value.name
                filterData.add(bean)
            }
            if(filterData!= null && filterData.isNotEmpty()){
                 hasFilterHistory = true
                setChooesFilterRecycler(filterData)
            }else  hasFilterHistory = false
        }else hasFilterHistory = false
        // The save button is hidden here, and its click branch does nothing.
        filter_save?.visibility = View.GONE
        mPresenter?.getMoreFilterData(mChannel,100,"-1",pid,mBrandId, fromType.toString(), mDataType?: "")
        // A click only swaps in a view already cached in mViewMap. For a group with no cached
        // view, the click changes only the left highlight.
        left_list_view?.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var adapter = mleftTitleAdapter
                if(adapter != null){
                    var leftKey = adapter.getLeftKey(position)
                    if (mViewMap.containsKey(leftKey)) {
                        showView(mViewMap[leftKey]!!)
                    }
                    adapter.updatePosition(position)
                }
            }

        })
    }
    override fun initData() {
        filterback?.setOnClickListener(this)
        filter_save?.setOnClickListener(this)
        chosse_cancle?.setOnClickListener(this)
        chosse_confirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.filterback ->{
                finish()
            }
            R.id.filter_save ->{
            }
            R.id.chosse_cancle ->{
                //清空筛选列表
                mleftTitleAdapter?.removeAllKey()
               // Clears the left marks, every cached view's history, the chips and filterData.
               // hasFilterHistory is kept, so confirming afterwards posts an empty list when
               // history existed.
               val entries = mViewMap.entries
                entries.forEach {
                    it.value.cleanHistoryFilter()
                }
                selectedIdAapter?.clean()
                filterData = ArrayList()
                showToast("已为您清空所有的选项!")
            }
            R.id.chosse_confirm ->{
                val adpter = selectedIdAapter
                // && binds tighter than ||, so this reads: no adapter, or an adapter with an empty
                // list. If there is no history either, the user is told to choose something and
                // the screen stays open.
                if(adpter == null || adpter.getData() != null && adpter.getData().isEmpty()){
                    if(!hasFilterHistory){
                        ToastUtils.showShort("请选择筛选条件")
                        return
                    }
                }
                // History existed but every chip was removed, so an empty list is posted to tell
                // the receiver the filters were cleared.
                if(hasFilterHistory && ( adpter == null || adpter.getData().isEmpty())){
                    //直接执行返回操作
                    postFilterMessage( ArrayList())
                }else {
                    // Reaching here means the adapter exists and holds chips, because the null and
                    // empty cases already returned or posted above.
                    var list: ArrayList<FilterRightCommonBean> = adpter?.getData()  as ArrayList<FilterRightCommonBean>
                    postFilterMessage(list)
                }
                // finish runs even when postFilterMessage posted nothing because fromType had no
                // message type.
                finish()
            }
        }
    }

    private fun postFilterMessage(list: ArrayList<FilterRightCommonBean>) {
        // Several fromType values share one message type; for example, 2, 7 and 11 all post the
        // "two" variant. Any value not listed, including the default 0, returns without posting.
        var messageType = when(fromType){
            1 -> "color_analysis_filter_more_one"
            5 -> "color_analysis_filter_more_five"
            2,7,11 -> "color_analysis_filter_more_two"
            3,6,10 ->"color_analysis_filter_more_three"
            4,8 ->"color_analysis_filter_more_four"
            9 -> "color_analysis_filter_more_six"
            else -> return
        }
        var bean = MessageBean()
        bean.messageType = messageType
        bean.filterList = list
        EventBus.getDefault().post(bean)
    }

    /**
     * Keeps the parsed result list and its raw json on the activity.
     */
    override fun setOriginalData(mResultList: java.util.ArrayList<FilterKtBean.ResultBean>, json: String?) {
        mOriginalList = mResultList
        mOriginalJson = json
    }
    private var mOriginalJson:String? = ""
    private  var   mOriginalList: ArrayList<FilterKtBean.ResultBean> = ArrayList()
    override fun analyseAdapterPosition(
        bean: FilterKtBean.ResultBean,
        json: String,
        leftKey: String,
        position: Int
    ): Unit {
        // Picks the right-pane view type by is_level: 2 gives the special list parsed from json, 4
        // the level view, 1 the normal list, and anything else the column view. A cached view for
        // leftKey is shown; otherwise a new one is built and cached. Only the special path uses
        // position, which selects the group inside the json.
        when {
            bean.is_level == 2 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey]!!)
                } else {
                    initSpecialView(json, leftKey, position)
                }
            }
            bean.is_level == 4 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey]!!)
                } else {
                    initLevelView(bean, leftKey)
                }
            }
            bean.is_level == 1 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey]!!)
                } else {
                    initNormalView(bean, leftKey)
                }
            }
            else -> {
                if (mViewMap.containsKey(leftKey)) {

                    showView(mViewMap[leftKey]!!)
                } else {
                    initColumnView(bean, leftKey)
                }

            }
        }
    }

    /**
     * Marks every group that has a history entry before the adapter is attached, so the marks show
     * on first draw. A history entry with a null leftKey is marked under "-1".
     */
    override fun initLeftCommontAdapter( list: ArrayList<FilterLeftCommonBeanKt>,  position: Int) {
        mleftTitleAdapter =  FilterLeftTitleAdapterV7( this,list)
        if(filterData!= null && filterData.isNotEmpty())
        {
            for(item in 0 until filterData.size){
                val leftKey = if(filterData[item].leftKey == null) "-1" else filterData[item].leftKey
                mleftTitleAdapter?.addLeftKey(leftKey!!,true)
            }
        }
        // position picks the group highlighted at first.
        mleftTitleAdapter?.updatePosition(position)
        left_list_view?.adapter = mleftTitleAdapter

    }
    private fun  initColumnView( bean: FilterKtBean.ResultBean,leftKey: String){
        val v =  FilterColumnViewV7( this,leftKey)
        //从筛选历史中去加载数据
        var idByLeftKey = getIdByLeftKey(leftKey)
        // History is passed on only when filterData holds a non-empty id for this group; otherwise
        // the view starts with nothing preset.
        if(!TextUtils.isEmpty(idByLeftKey)){
            v.setHistoryId(idByLeftKey)
        }
        var nameByLeftKey = mleftTitleAdapter?.getNameByLeftKey(leftKey)
        v.setLeftKeyName(nameByLeftKey?:"")
        v.setAdapterData(bean)
        v.setOnItemSelectedListener(object : FilterColumnViewV7.OnImteSelectedListener{
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

            // The chip is stored under this view's leftKey, while the left mark uses the key
            // reported by the view, and the two may differ.
            override fun onItemSelected(select: Boolean, key: String, name: String, id: String) {

                LogUtils.e("onConlumnChoosed---2>$select  1-->$leftKey  2-->$id   3-->$name")
                if(select){
                    setFilterId(name,id,true,leftKey,"","")
                    mleftTitleAdapter?.addLeftKey(key,true)
                }else{
                    setFilterId(name,id,false,leftKey,"","")
                    mleftTitleAdapter?.addLeftKey(key,false)                }

            }
        })
        mViewMap[leftKey] = v
    }


    private fun  initNormalView( bean: FilterKtBean.ResultBean? ,leftKey: String){
        // Groups with no values get no view, so they are never cached, and clicking them later
        // shows nothing new on the right.
        if(bean == null || bean.value == null || bean.value.size < 1){
            return
        }
        val values  =  bean.value
        val v =  FilterNormalViewV7( this,leftKey)
        var nameByLeftKey = mleftTitleAdapter?.getNameByLeftKey(leftKey)
        v.setLeftKeyName(nameByLeftKey?:"")
        val idByLeftKey = getIdByLeftKey(leftKey)
        v.setOnItemSelectedListener(object : FilterNormalViewV7.OnImteSelectedListener{
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

            override fun onItemSelected(select: Boolean, key: String, name: String, id: String) {

                if(select){
                    setFilterId(name,id,true,leftKey,"","")
                    mleftTitleAdapter?.addLeftKey(key,true)
                }else{
                    setFilterId(name,id,false,leftKey,"","")
                    mleftTitleAdapter?.addLeftKey(key,false)
                }

            }
        })
        if(!TextUtils.isEmpty(idByLeftKey)){
            v.setHistoryId(idByLeftKey)
        }
        v.setAdapterData(values)
        mViewMap[leftKey] = v
    }

    //三级分类
    private fun initLevelView( bean: FilterKtBean.ResultBean, leftKey: String) {

        val v = FilterLevelViewV7( this, leftKey)
        val idByLeftKey = getIdByLeftKey(leftKey)
        var nameByLeftKey = mleftTitleAdapter?.getNameByLeftKey(leftKey)
        v.setLeftKeyName(nameByLeftKey?:"")
        // The name listener is registered before setHistoryId and setAdapterData run, so any
        // onItemLoadGetName those calls trigger reaches the chip adapter.
        v.setOnImteSelectedInitListener(object : FilterLevelViewV7.OnImteSelectedInitListener{
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }

        })
        if(!TextUtils.isEmpty(idByLeftKey)){
            v.setHistoryId(idByLeftKey)
        }
        v.setAdapterData(bean)
        v.setOnItemSelectedListener(object : FilterLevelViewV7.OnImteSelectedListener{
            override fun onItemSelected(
                selected: Boolean,
                key: String,
                name: String,
                id: String,
                columnIdL: String,
                secondParentId: String,
                thirdParentId: String
            ) {


                LogUtils.e("onItemSelected--->$selected   key=$key   name=$name  id=$id   columnIdL=$columnIdL")
                if(selected){

                    // Unlike the column and normal views, the chip here uses the key reported by
                    // the view and carries the second and third parent ids.
                    setFilterId(name,id,true,key,secondParentId,thirdParentId )
                    mleftTitleAdapter?.addLeftKey(key,true)
                }else{
                    setFilterId(name,id,false,key,secondParentId,thirdParentId )
                    mleftTitleAdapter?.addLeftKey(key,false)
                }

            }
        })
        mViewMap[leftKey] = v
    }
    /**
     * Expects resultJson to hold a result array whose entry at position has a groupValue object.
     * That object maps each key to an array of objects with id and name.
     */
    private fun  initSpecialView( resultJson: String, leftKey: String, position: Int){
        val mechanismNature = ArrayList<RightSpeciaBean>()
        try {
            val jsonObject = JSONObject(resultJson)
            var map = HashMap<String, Int>()
            val resultArray: JSONArray = jsonObject.getJSONArray("result")
            val realObj = resultArray.get(position)   as JSONObject
            val  groupValue = realObj.getJSONObject("groupValue")
            groupValue?.let {
                val enums:Iterator<String>  =   it.keys()
                while (enums.hasNext()) {
                    val sKey = enums.next()
                    val jsonArray =   it.getJSONArray(sKey)
                    val er =  jsonArray.length()
                    for (index in 0  until er) {
                        //第一索引数据
                        val obj: JSONObject = jsonArray.getJSONObject(index)
                        val beam = RightSpeciaBean()
                        beam.id = obj.getString("id")
                        val string = obj.getString("name")
                        beam.name = string
                        // The group key becomes each item's firstLetter, tying every item to the
                        // group it was read from.
                        beam.firstLetter = sKey
                        mechanismNature.add(beam)
                    }
                    // Values are running totals, not per-group sizes: group A with 2 items, then
                    // group B with 3, gives A=2 and B=5.
                    map[sKey] = mechanismNature.size
                }
            }
            // An empty groupValue or any parse error leaves no view cached for this key, so the
            // group shows nothing later.
            if (mechanismNature.size > 0) {
                initSpeicalBrandView(mechanismNature, leftKey, false, map)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 品牌特殊构建，特殊处理
     */
    fun initSpeicalBrandView( dataList: ArrayList<RightSpeciaBean>, leftKey: String,show:Boolean,keyMap:HashMap<String,Int>) {
        // show decides whether the new view replaces the right pane at once; initSpecialView
        // passes false, so it is only cached. The view is put into mViewMap before setAdapterData
        // runs.
        LogUtils.e("initSpeicalBrandView=-----2      "+dataList.size)
        var v: FilterSpecialViewV7?=null
        v =  FilterSpecialViewV7( this,leftKey,keyMap)
        var nameByLeftKey = mleftTitleAdapter?.getNameByLeftKey(leftKey)
        v.setLeftKeyName(nameByLeftKey?:"")
        var idByLeftKey = getIdByLeftKey(leftKey)
        if(!TextUtils.isEmpty(idByLeftKey)){
            v.setHistoryId(idByLeftKey)
        }
        v.setOnItemSelectedListener(object : FilterSpecialViewV7.OnImteSelectedListener{
            override fun onItemSelected(select: Boolean, key: String, name: String, id: String) {

                if(select){
                    setFilterId(name,id,true,key,"","" )
                    mleftTitleAdapter?.addLeftKey(key,true)
                }else{
                    setFilterId(name,id,false,key,"","" )
                    mleftTitleAdapter?.addLeftKey(key,false)
                }

            }

            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name,id)
            }
        })
        if(show){
            showView(v)
        }
        mViewMap.put(leftKey,v)
        v.setAdapterData(dataList!!)
    }
    //所有的view都存储在这里
    private var mViewMap:HashMap<String, BaseFilterView> = HashMap()
    /**
     * Only one filter view is visible at a time: the container is emptied, then the given view is
     * added to fill it. Detached views stay in mViewMap with their state.
     */
    private  fun showView(view: BaseFilterView){
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        right_filter_ontainer?.removeAllViews()
        right_filter_ontainer?.addView(view, params)
    }
    //选择的筛选条件--对应选择的是谁--针对考虑哪一个去做添加 删除--配备的是哪一个key
    private fun  setFilterId(name: String, id:String, add:Boolean, leftKey: String,secondParentId: String,thirdParentID:String?){
        // Removal builds a fresh bean with the same fields, so whether the chip is found depends
        // on how removerBeam matches beans.
        val bean = FilterRightCommonBean()
        bean.name = name
        bean.id = id
        bean.leftKey = leftKey
        bean.secondParentId = secondParentId
        bean.thirdParentID = thirdParentID
        if(add){
            // The first selection creates the chip adapter with a one-item list. Later selections
            // show the strip again, which may have been hidden when the list emptied, and append
            // the new chip.
            if(selectedIdAapter == null){

                setChooesFilterRecycler(java.util.ArrayList<FilterRightCommonBean>().apply { add(bean) })
            }else{
                choose_filter_recy?.visibility = View.VISIBLE
                sec_devi?.visibility = View.VISIBLE
                selectedIdAapter?.addBean(bean)
            }
        }else{
            // With no adapter yet there is nothing to remove, and the call is skipped.
            selectedIdAapter?.removerBeam(bean)

        }
    }
    private fun setChooesFilterRecycler( list: java.util.ArrayList<FilterRightCommonBean>) {

        // Creates and wires the adapter once; later calls append list to the existing chips.
        if(selectedIdAapter == null){
            selectedIdAapter =  FilterIdSelectedAdapter(R.layout.v7_item_filter_id_seleced_layout,list)
            selectedIdAapter!!.onItemDeletyToEmptyListener(object : FilterIdSelectedAdapter.OnItemDeletyToEmpty{
                // When a chip is deleted, every cached view whose key matches is told to drop its
                // history, and then the group's left mark is cleared. An empty key does nothing.
                override fun onConditionDelete(leftKey: String) {
                    if(TextUtils.isEmpty(leftKey)) return
                    mViewMap?.let {
                        val entries: Set<MutableMap.MutableEntry<String, BaseFilterView>> = it.entries
                        for (item in entries) {
                            var value = item.value
                            if (TextUtils.equals(value.getKey(), leftKey)) {
                                value.cleanHistoryFilter()
                                if(TextUtils.equals(value.getKey(),"conclass")){
                                }

                            }
                        }
                    }
                    //完成左边选项中未选择
                    mleftTitleAdapter?.addLeftKey(leftKey,false)
                }

                // Hides the strip and its divider once the last chip is gone.
                override fun onItemListClear() {
                    sec_devi?.visibility = View.GONE
                    choose_filter_recy?.visibility = View.GONE
                }

            })
            // A horizontal layout manager lays the chips out in a single scrolling row.
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            choose_filter_recy?.layoutManager = manager
            choose_filter_recy?.adapter = selectedIdAapter
            choose_filter_recy?.visibility = View.VISIBLE
            sec_devi?.visibility = View.VISIBLE
        }else{
            choose_filter_recy?.visibility = View.VISIBLE
            sec_devi?.visibility = View.VISIBLE
            selectedIdAapter?.addList(list)
        }
    }
    //根据leftKey找对应的id
    //筛查id
    fun  getIdByLeftKey( leftKey: String):String{
        // Returns the id of the first history entry whose leftKey matches, or an empty string when
        // none matches or that id is null. After cancel empties filterData, views built later
        // start without history.
        if(filterData.isEmpty()){
            return ""
        }
        for(index in 0 until filterData.size){
            var bean = filterData[index]
            if(TextUtils.equals(bean?.leftKey,leftKey)){
                LogUtils.e("getIdByLeftKey--->$leftKey  =   ${bean?.id}")
                return if(bean?.id == null) ""  else  bean.id
            }
        }
        return  ""
    }

}
