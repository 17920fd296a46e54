/*
 * Runs a two-pane filter screen: a left list of filter categories, a right container that shows
 * one category's selection view at a time, and a horizontal strip of chosen conditions. Startup
 * reads prior selections and context from the intent and asks the presenter for header data. The
 * presenter calls back through the contract methods (initLeftCommontAdapter, setOriginalData,
 * analyseAdapterPosition, initSpeicalBrandView) to build the left adapter and the right views.
 * Each right view is built on first visit and cached in mViewMap by left key, so switching
 * categories keeps its selections. Selection callbacks go through setFilterId into the strip
 * adapter and mark the left row; confirm posts the result over EventBus and closes, while save
 * sends it to the server through the presenter.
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
import com.talravel.app.android._av7._view.utils.PrintlnUtils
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

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class FilterActivityV72 : BaseActivity(), View.OnClickListener, FilterV7Contract.ViewFilter {

    /**
     * Prior selections passed in by the caller; when non-empty they seed the chosen strip and give
     * each right view its history id through getIdByLeftKey.
     */
    private var filterData: ArrayList<FilterRightCommonBean>? = null
    var filterPresenter: FilterPresenter? = null
    /**
     * True when the screen opened with prior selections; confirm uses it to tell "nothing ever
     * chosen" (just close) from "history cleared" (post an empty list).
     */
    private var hasFilterHistory = false
    /**
     * Chooses which message types confirm posts (0, 1 or any other value) and, with mgFrom,
     * whether the save icon shows; no code here assigns it beyond its initial 0.
     */
    private var mBrandFilter = 0
    /**
     * From the "magazine_from" extra; 1 or 2 picks its own message type on confirm when
     * mBrandFilter is 0, and hides the save icon.
     */
    private var mgFrom = 0
    private var mleftTitleAdapter: FilterLeftTitleAdapterV7? = null
    private var selectedIdAapter: FilterIdSelectedAdapter? = null
    /**
     * From the "is_follow" extra, -1 by default, passed unchanged to the presenter when saving.
     */
    private var isFocusList = -1


    /**
     * Cache key for left header data; loadImageTag appends the channel id and list type to it.
     */
    private var cacheLeftKeyName = "leftKeyListname"
    private var channelId = ""
    private var type: String? = ""
    private var mOriginalJson = ""/*原始筛选条件Json*/
    private var mOriginalList: ArrayList<FilterKtBean.ResultBean> = ArrayList()/*原始筛选lIST*/
    /**
     * Built right views keyed by left key; a key present here means its view exists and clicks
     * just re-show it. Clear and chip deletion walk this map to reset views.
     */
    private var mViewMap: HashMap<String, BaseFilterView> = HashMap()
    /**
     * Column id picked in a level view under the "conclass" key; sent as bloggerImageId on confirm
     * and reset to empty on clear or on deleting that chip.
     */
    private var mColumnId = ""/*栏目id*/
    /**
     * Column id as received from the intent; unlike mColumnId it is never changed by selection,
     * and it is used for every presenter request and as the message column.
     */
    private var mMsgColumnId = ""/*消息传递的  栏目id*/
    override fun setLayout(): Int {
        return R.layout.v7_activity_filter_layout
    }

    override fun initPresenter() {
        filterPresenter = FilterPresenter(this, this)
    }

    override fun initView() {

    }

    /**
     * Wires click handlers, reads the intent extras, shows any prior selections, then requests
     * header data from the presenter and sets save icon visibility.
     */
    override fun initData() {
        findViewById<FontIconView>(R.id.filterback)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.filter_save)?.setOnClickListener(this)
        findViewById<TextView>(R.id.chosse_cancle)?.setOnClickListener(this)
        findViewById<TextView>(R.id.chosse_confirm)?.setOnClickListener(this)
//左边列表点击
        findViewById<ListView>(R.id.left_list_view)?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter exists only after the presenter has called initLeftCommontAdapter,
                // so clicks before that do nothing.
                if (mleftTitleAdapter != null) {
                    val leftKey = mleftTitleAdapter?.getLeftKey(position)
                    // Reusing the cached view keeps its selections when the user switches
                    // categories.
                    if (mViewMap.containsKey(leftKey)) {
                        //如果已存在分析过的类型
                        showView(mViewMap[leftKey])
                    } else {
                        // Rows whose big-data flag is "1" get a separate presenter request that
                        // ends in initSpeicalBrandView; other rows are built from mOriginalList at
                        // the same index, so the left list and mOriginalList are read by the same
                        // position.
                        if (TextUtils.equals(mleftTitleAdapter?.getBigData(position), "1")) {
                            // "-1" is sent when the adapter gives no key; a null type is sent as
                            // an empty string.
                            filterPresenter?.getSpeciaBrandData_7_2(leftKey ?: "-1", channelId, type
                                    ?: "", mMsgColumnId)
                        } else {
                            analyseAdapterPosition(mOriginalList[position], mOriginalJson, mleftTitleAdapter?.getLeftKey(position)
                                    ?: "", position)
                        }

                    }
                    // The clicked row is highlighted whichever path built its view.
                    mleftTitleAdapter?.updatePosition(position)
                }
            }
        }


        // The extra is read twice, once to test for null and once to cast.
        if (intent.getSerializableExtra("filterData") != null) {
            filterData = intent.getSerializableExtra("filterData") as ArrayList<FilterRightCommonBean>
        }
        channelId = intent.getStringExtra("channel_id")
        type = intent.getStringExtra("filter_type")
        mColumnId = intent.getStringExtra("column") ?: ""
        // Copies the incoming column id so mMsgColumnId keeps it after mColumnId is changed by
        // selection or cleared.
        mMsgColumnId = mColumnId
        mgFrom = intent.getIntExtra("magazine_from", 0)
        isFocusList = intent.getIntExtra("is_follow", -1)
        PrintlnUtils.pringLog("FilterActivityV72  currentColumnName-->is_follow  :" + "1")
        // Prior selections fill the chosen strip before any right view exists; views pick up their
        // history id later as they are built.
        if (filterData?.isNotEmpty() == true) {
            hasFilterHistory = true
            setChooesFilterRecycler(filterData ?: ArrayList())
        } else {
            hasFilterHistory = false
        }
        filterPresenter?.getHeaderData72(mMsgColumnId, channelId, type ?: "")

        // Save is hidden when mBrandFilter is 1 or 2 or the screen was opened with magazine_from 1
        // or 2, and shown otherwise.
        if (mBrandFilter == 1 || mBrandFilter == 2 || mgFrom == 2 || mgFrom == 1) {
            findViewById<FontIconView>(R.id.filter_save)?.visibility = View.INVISIBLE
        } else {
            findViewById<FontIconView>(R.id.filter_save)?.visibility = View.VISIBLE

        }
    }

    /**
     * Fetches left header tags for a channel and list type with a JSON body naming controller
     * "General" and func "getAttrHead". Without cached JSON under cacheLeftKeyName it posts with
     * the caller's tag, and listener builds the screen when that tag is 100. With a cache it
     * parses and uses it at once, then still posts with tag 102 so listener refreshes the cache; a
     * parse failure also posts with the caller's tag.
     */
    fun loadImageTag(tag: Int, s: String, listType: String, channel_id: String) {
        // The key grows by channel id plus list type on each call, since it is appended to rather
        // than replaced.
        cacheLeftKeyName += (channel_id + listType)
        val params = ReqParams()
        params.controller = "General"
        params.func = "getAttrHead"
        params.setParams(ReqParams.Params())
        params.params.channel = channel_id
        params.params.mid = "1"
        params.params.data_type = listType.toString()
        val dataJson = Gson().toJson(params)
        // The Gson JSON of ReqParams is sent as a UTF-8 JSON request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val response = service.getInfoMationV7Base(body)
        val localData = CacheResourceUtisl.getInstance().getLocalData(cacheLeftKeyName)
        if (TextUtils.isEmpty(localData)) {
            ProxyRetrefit.getInstance().postParams(this, response, FilterTagBean::class.java, tag, s, listener)
        } else {
            try {
                val bean = Gson().fromJson(localData, FilterTagBean::class.java)
                // Only a non-empty result list is used; otherwise a toast reports that there are
                // no filter items.
                if (bean != null && bean.result != null && bean.result.size > 0) {
                    // Same order as listener's tag 100 branch: left adapter, then the history
                    // strip, then a filter data request with 100 and mBrandFilter.
                    filterPresenter?.initLeftAdapter(bean.result as ArrayList<FilterTagBean.ResultBean>, channelId, type
                            ?: "", 0, mBrandFilter)
                    if (filterData?.isNotEmpty() == true) {
                        hasFilterHistory = true
                        setChooesFilterRecycler(filterData ?: ArrayList())
                    } else {
                        hasFilterHistory = false
                    }
                    filterPresenter?.loadFilterData(channelId, 100, "", type ?: "", 0, mBrandFilter)
                } else {
                    ToastUtils.showShort("没有筛选项")
                }
            } catch (e: Exception) {
                // A cache that fails to parse falls back to a network request with the caller's
                // tag.
                ProxyRetrefit.getInstance().postParams(this, response, FilterTagBean::class.java, tag, s, listener)
            }

            // Runs whenever a cache was found, whether or not parsing succeeded, so the cached
            // copy is refreshed in the background.
            ProxyRetrefit.getInstance().postParams(this, response, FilterTagBean::class.java, 102, "1", listener)
        }
    }

    /**
     * Routes network results by tag: 100 builds the screen from fresh header data, 102 only stores
     * the response; server and network errors are ignored.
     */
    var listener: StringCallBackListener<BaseResponse> = object : StringCallBackListener<BaseResponse> {
        override fun onSuccess(entity: BaseResponse?, json: String?) {
            when (entity?.tag) {
                100 -> {
                    // The cast assumes the response class passed to postParams, FilterTagBean, for
                    // tag 100.
                    val bean = entity as FilterTagBean
                    if (bean.result != null && bean.result.size > 0) {
                        filterPresenter?.initLeftAdapter(bean.result as ArrayList<FilterTagBean.ResultBean>, channelId, type
                                ?: "", 0, mBrandFilter)
                        if (filterData?.isNotEmpty() == true) {
                            hasFilterHistory = true
                            setChooesFilterRecycler(filterData ?: ArrayList())
                        } else {
                            hasFilterHistory = false
                        }
                        filterPresenter?.loadFilterData(channelId, 100, "", type ?: "", 0, mBrandFilter)
                    } else {
                        ToastUtils.showShort("没有筛选项")
                    }
                }
                102-> {
                    val bean = entity as FilterTagBean
                    if (bean.result != null && bean.result.size > 0) {
                        // The raw json string, not the parsed bean, is cached for one day, so
                        // loadImageTag can parse it back with Gson; empty results are not cached.
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json, cacheLeftKeyName)
                    }
                }
            }
        }

        override fun onServerError(tag: Int, desc: String?) {

        }

        override fun onNetError(tag: Int, desc: String?) {

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.filterback -> {
                finish()
            }
            R.id.filter_save -> {
                saveFilterCondition()
            }
            // Clear unmarks every left row, resets each built view, empties the strip and the
            // chosen column id; mMsgColumnId is kept, so later messages still carry the incoming
            // column.
            R.id.chosse_cancle -> {
                if (mleftTitleAdapter != null) {
                    mleftTitleAdapter?.removeAllKey()
                }
                for (entry in mViewMap) {
                    entry.value.cleanHistoryFilter()
                }
                selectedIdAapter?.clean()
                mColumnId = ""
                showToast("已为您清空所有的选项!")
            }
            R.id.chosse_confirm -> {
                // Three cases: nothing chosen and no history closes without posting; history
                // existed but every chip was removed posts an empty list so the receiver drops its
                // old filters; otherwise the chosen list is posted. Each case ends in finish.
                if ((selectedIdAapter == null || selectedIdAapter?.data?.isEmpty() == true) && !hasFilterHistory) {
                    finish()
                } else if (hasFilterHistory && (selectedIdAapter == null || selectedIdAapter?.data?.isEmpty() == true)) {
                    //历史筛选条件已被清空，通知列表使用空条件
                    when (mBrandFilter) {
                        // For mBrandFilter 0 the message type comes from mgFrom: 1 and 2 have
                        // their own types, any other value the default.
                        0 -> {
                            val emptyList = ArrayList<FilterRightCommonBean>()
                            LogUtils.e("mFilterIdList--->清空了筛选项")
                            val messageBean = MessageBean()
                            messageBean.messageType = when (mgFrom) {
                                1 -> "v7_filter_msg_0214_090909"
                                2 -> "v7_filter_msg_0215_10101010"
                                else -> "v7_filter_msg_0213"
                            }
                            messageBean.message = type
                            // bloggerImageId is blank in the cleared case, while the non-empty
                            // case sends mColumnId.
                            messageBean.bloggerImageId = ""
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = emptyList
                            EventBus.getDefault().post(messageBean)
                        }
                        1 -> {
                            val emptyList = ArrayList<FilterRightCommonBean>()
                            LogUtils.e("mFilterIdList--->清空了筛选项")
                            val messageBean = MessageBean()
                            messageBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                            messageBean.message = type
                            messageBean.bloggerImageId = ""
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = emptyList
                            EventBus.getDefault().post(messageBean)
                        }
                        else -> {
                            // Any mBrandFilter other than 0 and 1 uses the analysis message type
                            // for the empty list.
                            val emptyList = ArrayList<FilterRightCommonBean>()
                            val messageBean = MessageBean()
                            messageBean.messageType = "v7_filter_BRAND_DADADA_analysis_msg_0213"
                            messageBean.message = type
                            messageBean.bloggerImageId = ""
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = emptyList
                            EventBus.getDefault().post(messageBean)
                        }
                    }
                } else {
                    //把已选的筛选条件发送给列表
                    val filterList = selectedIdAapter?.data as ArrayList<FilterRightCommonBean>
                    when (mBrandFilter) {
                        0 -> {
                            LogUtils.e("mFilterIdList--->开始筛选项")
                            val messageBean = MessageBean()
                            messageBean.messageType = when (mgFrom) {
                                1 -> "v7_filter_msg_0214_090909"
                                2 -> "v7_filter_msg_0215_10101010"
                                else -> "v7_filter_msg_0213"
                            }
                            messageBean.message = type
                            // The column chosen in a level view travels as bloggerImageId, the
                            // incoming one as column.
                            messageBean.bloggerImageId = mColumnId
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = filterList
                            EventBus.getDefault().post(messageBean)
                        }
                        1 -> {
                            LogUtils.e("mFilterIdList--->开始筛选项")
                            val messageBean = MessageBean()
                            messageBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                            messageBean.message = type
                            messageBean.bloggerImageId = mColumnId
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = filterList
                            EventBus.getDefault().post(messageBean)
                        }
                        else -> {
                            // Any mBrandFilter other than 0 and 1 posts two messages with the same
                            // list: first the analysis type, then the type used for mBrandFilter
                            // 1.
                            LogUtils.e("mFilterIdList--->开始筛选项")
                            val messageBean = MessageBean()
                            messageBean.messageType = "v7_filter_BRAND_DADADA_analysis_msg_0213"
                            messageBean.message = type
                            messageBean.bloggerImageId = mColumnId
                            messageBean.column = mMsgColumnId
                            messageBean.filterList = filterList
                            EventBus.getDefault().post(messageBean)
                            LogUtils.e("mFilterIdList--->开始筛选项")
                            val brandMessageBean = MessageBean()
                            brandMessageBean.messageType = "v7_filter_BRAND_DADADA_msg_0213"
                            brandMessageBean.message = type
                            brandMessageBean.bloggerImageId = mColumnId
                            brandMessageBean.column = mMsgColumnId
                            brandMessageBean.filterList = filterList
                            EventBus.getDefault().post(brandMessageBean)
                        }
                    }
                }
                finish()
            }

        }
    }

    /**
     * Builds a saved filter from the current selection and, for a logged-in user, asks for a title
     * in a dialog before handing everything to the presenter. Returns early with a toast when the
     * title adapter is missing, when nothing is chosen and there is no history, or when the id map
     * comes out empty.
     */
    private fun saveFilterCondition() {
        if (mleftTitleAdapter == null) return
        if ((selectedIdAapter == null || selectedIdAapter?.data?.isEmpty() == true) && !hasFilterHistory) {
            ToastUtils.showShort("请选择筛选条件")
            return
        }
        val filterList = selectedIdAapter?.data
        val filterIdList = HashMap<String, String>()
        SharedPrefsUtils.getString("new_v7_his_channal")
        var favoriteName = ""
        // The name starts from a label chosen by channel id, the third label for any id other than
        // the two listed; each selected item whose left key the title adapter can name is then
        // appended after "-". Example: channel "20850" with items "A" and "B" gives "女装-A-B".
        favoriteName = if (TextUtils.equals(channelId, "20860")) {
            "童装"
        } else if (TextUtils.equals(channelId, "20850")) {
            "女装"
        } else {
            "男装"

        }

        for (dat in filterList
                ?: ArrayList<FilterRightCommonBean>()) {
            // One id per left key: a later selection under the same key overwrites the earlier one
            // in the map, while both names still go into favoriteName.
            filterIdList[dat.leftKey] = dat.id
            if (!TextUtils.isEmpty(mleftTitleAdapter?.getNameByLeftKey(dat.leftKey))) {
                if (TextUtils.isEmpty(favoriteName)) {
                    favoriteName = dat.name
                } else {
                    favoriteName += "-" + dat.name
                }
            }
        }
        // Each built view adds a one-entry map from its key to its getIOSData(), in mViewMap's
        // iteration order; views with null or empty data are left out.
        val newDataMap = ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>()
        for (entry in mViewMap) {
            val j = LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>()
            val titleKey = entry.key
            val data = entry.value.getIOSData()
            if (!data.isNullOrEmpty()) {
                j[titleKey] = data
                newDataMap.add(j)
            }
        }

        // Checked after the maps are built; with history but no current chips the map is empty and
        // this toast stops the save.
        if (filterIdList.isEmpty()) {
            ToastUtils.showShort("请选择筛选项!")
            return
        }
        // The id map, name and per-view data are built before the dialog opens; only the edited
        // title comes from the dialog on confirm.
        if (AppManager.getInstance().getUserInfo().isLogin) {
            DialogUtils.showEditStachesTitle(this, false, false, object : StachesDialogOnClickListenter {
                override fun onConfirm(editTitle: String) {
                    saveDataToServer(filterIdList, editTitle, type ?: "", mMsgColumnId, channelId, favoriteName, newDataMap, isFocusList)
                }

                override fun onCancel() {
                }
            })
        } else {
            ToastUtils.showShort("您还没有登录,请先登录!")
        }


    }

    /**
     * Passes every value straight to the presenter without change.
     */
    private fun saveDataToServer(dataMap: HashMap<String, String>, title: String, type: String, columnId: String, channelId: String, desc: String, newDataMap: java.util.ArrayList<java.util.LinkedHashMap<String, java.util.ArrayList<java.util.LinkedHashMap<String, String>>>>, isFoucsList: Int) {
        filterPresenter?.saveFilterToServer(dataMap, title, type, columnId, channelId, desc, newDataMap, isFoucsList)
    }

    /**
     * Presenter callback that builds the left list; every left key found in the prior selections
     * is marked as chosen, then the row at position is highlighted.
     */
    override fun initLeftCommontAdapter(list: ArrayList<FilterLeftCommonBeanKt>, position: Int) {
        mleftTitleAdapter = FilterLeftTitleAdapterV7(this, list)
        if (this.filterData?.isNotEmpty() == true) {
            for (i in 0 until (this.filterData?.size ?: 0)) {
                val leftKey = this.filterData?.get(i)?.leftKey ?: "-1"
                mleftTitleAdapter?.addLeftKey(leftKey, true)
            }
        }
        mleftTitleAdapter?.updatePosition(position)
        findViewById<ListView>(R.id.left_list_view)?.adapter = mleftTitleAdapter
    }

    /**
     * Picks the right view type by is_level: 2 builds a special view through the presenter from
     * the raw JSON, 4 a level view, 1 a normal view, and any other value a column view. Each
     * branch reuses a cached view for leftKey first. For 2 the view is shown later by
     * initSpeicalBrandView when its show flag is true.
     */
    override fun analyseAdapterPosition(bean: FilterKtBean.ResultBean, resultJson: String, leftKey: String, position: Int) {
        when {
            bean.is_level == 2 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey])
                } else {
                    initSpecialView(resultJson, leftKey, position)
                }
            }
            bean.is_level == 4 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey])
                } else {
                    initLevelView(bean, leftKey)
                    mViewMap[leftKey]?.let { showView(it) }
                }
            }
            bean.is_level == 1 -> {
                if (mViewMap.containsKey(leftKey)) {
                    showView(mViewMap[leftKey])
                } else {
                    initNormalView(bean, leftKey)
                    // initNormalView can return without storing a view, in which case nothing new
                    // is shown and the right pane keeps its current view.
                    mViewMap[leftKey]?.let { showView(it) }
                }
            }
            else -> if (mViewMap.containsKey(leftKey)) {
                showView(mViewMap[leftKey])
            } else {
                initColumnView(bean, leftKey)
                mViewMap[leftKey]?.let { showView(it) }
            }
        }
    }

    /**
     * Builds a column view; like the other builders it applies the history id before the adapter
     * data and stores the view under leftKey last.
     */
    private fun initColumnView(bean: FilterKtBean.ResultBean?, leftKey: String) {
        val filterView = FilterColumnViewV7(this, leftKey)
        val historyId = getIdByLeftKey(leftKey)
        if (!TextUtils.isEmpty(historyId)) {
            filterView.setHistoryId(historyId)
        }
        filterView.setLeftKeyName(mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: "")
        // Throws if bean is null.
        filterView.setAdapterData(bean!!)
        filterView.setOnItemSelectedListener(object : FilterColumnViewV7.OnImteSelectedListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name, id)
            }

            // The chip is stored under the view's leftKey, while the left row is marked by
            // showName.
            override fun onItemSelected(isAdd: Boolean, showName: String, name: String, id: String) {
                LogUtils.e("onConlumnChoosed---2>" + isAdd + "  1-->" + leftKey + "  2-->" + id + "   3-->" + name)
                if (isAdd) {
                    setFilterId(name, id, true, leftKey, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, true)
                } else {
                    setFilterId(name, id, false, leftKey, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, false)
                }
            }
        })
        mViewMap[leftKey] = filterView
    }

    private fun initNormalView(bean: FilterKtBean.ResultBean?, leftKey: String) {
        // Returns without storing a view when bean or its value list is null or empty.
        if (bean == null || bean.value == null) return
        val dataList = bean.value
        if (dataList == null || dataList.size < 1) return
        val filterView = FilterNormalViewV7(this, leftKey)
        val name = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
        filterView.setLeftKeyName(name)
        val historyId = getIdByLeftKey(leftKey)
        filterView.setOnItemSelectedListener(object : FilterNormalViewV7.OnImteSelectedListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name, id)
            }

            override fun onItemSelected(isAdd: Boolean, showName: String, name: String, id: String) {
                if (isAdd) {
                    setFilterId(name, id, true, leftKey, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, true)
                } else {
                    setFilterId(name, id, false, leftKey, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, false)
                }
            }
        })
        if (!TextUtils.isEmpty(historyId)) {
            filterView.setHistoryId(historyId)
        }
        filterView.setAdapterData(dataList as List<FilterKtBean.ResultBean.ValueBean>)
        mViewMap[leftKey] = filterView
    }

    /**
     * Builds a level view with two listeners: the init listener only forwards loaded names to the
     * chosen strip, while the selection listener records items with their second and third parent
     * ids.
     */
    private fun initLevelView(bean: FilterKtBean.ResultBean?, leftKey: String) {
        val filterView = FilterLevelViewV7(this, leftKey)
        val historyId = getIdByLeftKey(leftKey)
        filterView.setLeftKeyName(mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: "")
        //<editor-fold desc="所有的栏目的initListener">
        filterView.setOnImteSelectedInitListener(object : FilterLevelViewV7.OnImteSelectedInitListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name, id)
            }
        })
//</editor-fold>
        if (!TextUtils.isEmpty(historyId)) {
            filterView.setHistoryId(historyId)
        }
        // Throws if bean is null.
        filterView.setAdapterData(bean!!)
        filterView.setOnItemSelectedListener(object : FilterLevelViewV7.OnImteSelectedListener {
            override fun onItemSelected(isAdd: Boolean, showName: String, name: String, id: String, columnIdL: String, secondParentId: String, thirdParentId: String) {
                LogUtils.e("onItemSelected--->$isAdd   key=$showName   name=$name  id=$id   columnIdL=$columnIdL")
                // A selection reported under "conclass" also sets the column id sent on confirm,
                // for removals as well as additions.
                if (TextUtils.equals(showName, "conclass")) {
                    mColumnId = columnIdL
                }
                if (isAdd) {
                    // Unlike column and normal views, level selections are stored under showName,
                    // not the view's leftKey.
                    setFilterId(name, id, true, showName, secondParentId, thirdParentId)
                    mleftTitleAdapter?.addLeftKey(showName, true)
                } else {
                    setFilterId(name, id, false, showName, secondParentId, thirdParentId)
                    mleftTitleAdapter?.addLeftKey(showName, false)
                }
            }
        })
        mViewMap[leftKey] = filterView
    }

    /**
     * The view is built asynchronously: the presenter parses the raw JSON and then calls
     * initSpeicalBrandView.
     */
    private fun initSpecialView(resultJson: String, leftKey: String, position: Int) {
        filterPresenter?.initSpciaBrandData(resultJson, leftKey, position)
    }

    /**
     * Presenter callback that builds a special view with the presenter's keyMap; the show flag
     * decides whether it replaces the right pane now, and it is cached either way. Adapter data is
     * set after the view is shown and stored.
     */
    override fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String, show: Boolean, keyMap: HashMap<String, Int>) {
        LogUtils.e("initSpeicalBrandView=-----2      ${dataList.size}")
        val filterView = FilterSpecialViewV7(this, leftKey, keyMap)
        val name = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
        filterView.setLeftKeyName(name)
        val historyId = getIdByLeftKey(leftKey)
        if (!TextUtils.isEmpty(historyId)) {
            filterView.setHistoryId(historyId)
        }
        filterView.setOnItemSelectedListener(object : FilterSpecialViewV7.OnImteSelectedListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name, id)
            }

            override fun onItemSelected(isAdd: Boolean, showName: String, name: String, id: String) {
                if (isAdd) {
                    setFilterId(name, id, true, showName, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, true)
                } else {
                    setFilterId(name, id, false, showName, "", "")
                    mleftTitleAdapter?.addLeftKey(showName, false)
                }
            }
        })
        if (show) {
            showView(filterView)
        }
        mViewMap[leftKey] = filterView
        filterView.setAdapterData(dataList)
    }

    /**
     * The right container holds one view at a time; removing all children first also detaches a
     * cached view that is being shown again, since a view with a parent can't be added a second
     * time.
     */
    private fun showView(currentView: BaseFilterView?) {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<LinearLayout>(R.id.right_filter_ontainer)?.removeAllViews()
        findViewById<LinearLayout>(R.id.right_filter_ontainer)?.addView(currentView, lp)
    }

    /**
     * Keeps the presenter's parsed list and raw JSON; left clicks index mOriginalList by row
     * position and the special path reparses mOriginalJson.
     */
    override fun setOriginalData(mResultList: ArrayList<FilterKtBean.ResultBean>, mResultJson: String) {
        mOriginalList = mResultList
        mOriginalJson = mResultJson
    }

    /**
     * Turns a view's selection event into a chip bean. Adding creates the strip adapter on first
     * use, otherwise shows the strip and divider and adds the bean; removing hands a newly built
     * bean with the same fields to removerBeam, and does nothing if the strip adapter doesn't
     * exist yet.
     */
    private fun setFilterId(name: String, id: String, isAdd: Boolean, leftKey: String, secondParentId: String, thirdParentId: String) {
        val bean = FilterRightCommonBean()
        bean.name = name
        bean.id = id
        bean.leftKey = leftKey
        bean.secondParentId = secondParentId
        bean.thirdParentID = thirdParentId
        if (isAdd) {
            if (selectedIdAapter == null) {
                setChooesFilterRecycler(arrayListOf(bean))
            } else {
                findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility = View.VISIBLE
                findViewById<View>(R.id.sec_devi)?.visibility = View.VISIBLE
                selectedIdAapter?.addBean(bean)
            }
        } else {
            selectedIdAapter?.removerBeam(bean)
        }
    }

    /**
     * Creates the strip adapter once from the given list; later calls show the strip and append to
     * it. Deleting a chip resets every built view whose key matches, clears mColumnId for
     * "conclass" and unmarks the left row; when the list empties the strip and divider are hidden.
     */
    private fun setChooesFilterRecycler(arrayListOf: ArrayList<FilterRightCommonBean>) {
        if (selectedIdAapter == null) {
            selectedIdAapter = FilterIdSelectedAdapter(R.layout.v7_item_filter_id_seleced_layout, arrayListOf)
            selectedIdAapter?.onItemDeletyToEmptyListener(object : FilterIdSelectedAdapter.OnItemDeletyToEmpty {
                override fun onConditionDelete(leftKey: String) {
                    // An empty key would match no view, so deletion stops before touching views or
                    // the left list.
                    if (TextUtils.isEmpty(leftKey)) return
                    for (entry in mViewMap) {
                        if (TextUtils.equals(entry.value.getKey(), leftKey)) {
                            entry.value.cleanHistoryFilter()
                            if (TextUtils.equals(entry.value.getKey(),"conclass")){
                                mColumnId = ""
                            }
                        }
                    }
                    mleftTitleAdapter?.addLeftKey(leftKey, false)
                }

                override fun onItemListClear() {
                    findViewById<View>(R.id.sec_devi)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility = View.GONE
                }
            })
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.adapter = selectedIdAapter
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility = View.VISIBLE
            findViewById<View>(R.id.sec_devi)?.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.choose_filter_recy)?.visibility = View.VISIBLE
            findViewById<View>(R.id.sec_devi)?.visibility = View.VISIBLE
            selectedIdAapter?.addList(arrayListOf)
        }

    }

    /*
    *   通过父节点的Key获取  历史数据的Id
    * */
    fun getIdByLeftKey(leftKey: String): String {
        // Returns "" with no history or no match; otherwise the first history entry for the key
        // wins, so later entries under the same key are not returned.
        if (filterData.isNullOrEmpty()) return ""
        val listSize = filterData?.size ?: 0
        for (i in 0 until listSize) {
            val bean = filterData?.get(i)
            if (TextUtils.equals(bean?.leftKey, leftKey)) {
                LogUtils.e("getIdByLeftKey--->" + "$leftKey" + "  =   " + "${bean?.id}")
                return bean?.id ?: ""
            }
        }
        return ""
    }
}
