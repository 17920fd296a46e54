/*
 * Lets the user edit a saved filter subscription. Left-hand filter categories are loaded from a
 * one-day cache or the server, and a pre-selected history is taken from the intent. Clicking a
 * category builds one of four BaseFilterView kinds, chosen by the item's level, or reuses the one
 * cached in mViewMap under its left key. Every pick updates two places: the horizontal list of
 * chosen conditions (selectedIdAapter) and the category markers in mleftTitleAdapter. Confirm
 * sends all choices as one updateSubscribe request, and delete sends delSubscribe. Both success
 * paths post an EventBus message and close the screen.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.FilterV7Contract
import com.talravel.app.android._av7._presenter.FilterPresenter
import com.talravel.app.android._av7.adapter.FilterIdSelectedAdapter
import com.talravel.app.android._av7.adapter.FilterLeftTitleAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterKtBean.ResultBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BaseFilterView
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_activity_filter_layout_edit.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click handler, as the ViewFilter that FilterPresenter reports to, and as the
 * callback for the update and delete requests. The separate `listener` field handles the
 * category-header requests, tagged 100 and 102.
 */
class FilterEditActivity : BaseActivity(), View.OnClickListener, FilterV7Contract.ViewFilter, StringCallBackListener<BaseResponse> {
    override fun initView() {

    }
    /**
     * Created in initPresenter with this activity as both context and view. Every presenter call
     * uses a safe call, so it is skipped while this is null.
     */
    var filterPresenter: FilterPresenter? = null
    override fun initPresenter() {
        filterPresenter = FilterPresenter(this, this)
    }

    private var mleftTitleAdapter: FilterLeftTitleAdapterV7? = null
    private var selectedIdAapter: FilterIdSelectedAdapter? = null
    /**
     * The base name of the category-header cache key. loadImageTag appends the channel, type and
     * column to it, so different filter contexts keep separate cache entries.
     */
    private var cacheLeftKeyName = "leftKeyListname"
    private var mFilterId = ""
    private var mTitle = ""
    private var channelId: String = ""
    private var type: String = ""
    /**
     * The raw JSON of the filter results, as passed to setOriginalData. It is forwarded to the
     * presenter when a level-2 (special) view is built.
     */
    private var mOriginalJson: String = ""

    /**
     * Indexed by the left-list position on click. Its order therefore has to match the rows of
     * mleftTitleAdapter.
     */
    private var mOriginalList = arrayListOf<ResultBean>()
    /**
     * Maps each left key to the right-hand panel already built for it. A category is built at most
     * once, and its selections survive switching between categories. Confirm reads every panel in
     * this map.
     */
    private var mViewMap = hashMapOf<String, BaseFilterView>()
    /**
     * The previously saved conditions for this subscription, taken from the intent. It is null
     * when the extra is missing or has the wrong type. It drives the initial left selection, the
     * category markers and each panel's history id.
     */
    private var filterData: ArrayList<FilterRightCommonBean>? = null
    /**
     * True only when setLeftAdater found a non-empty filterData. In that case the confirm button
     * accepts an empty current selection.
     */
    private var hasFilterHistory: Boolean = false
    /**
     * Starts as the "column" extra. It can later be replaced by a level view's "conclass"
     * selection, and it is sent as the subscription's column on confirm.
     */
    private var mColumnId = ""
    override fun setLayout(): Int {
        return R.layout.v7_activity_filter_layout_edit
    }

    override fun initData() {

        filterback?.setOnClickListener(this)
        chosse_cancle?.setOnClickListener(this)
        chosse_confirm?.setOnClickListener(this)
        chosse_deleter?.setOnClickListener(this)

        // A row click first reuses a cached panel. A row flagged "1" by getBigData asks the
        // presenter for its data, and "-1" stands in for a null key. Any other row is built from
        // mOriginalList at the same position. The clicked row is always highlighted afterwards.
        left_list_view?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if (null != mleftTitleAdapter) {
                    var leftKey = mleftTitleAdapter?.getLeftKey(position)
                    if (leftKey != null && mViewMap.containsKey(leftKey)) {
                        var view = mViewMap.get(leftKey!!)
                        showView(view)
                    } else {
                        //是否是大类
                        if (TextUtils.equals(mleftTitleAdapter?.getBigData(position), "1")) {
                            //请求大类的数据
                            filterPresenter?.getSpeciaBrandData_7_2(leftKey
                                    ?: "-1", channelId, type, mColumnId)
                        } else {
                            //普通的分析类
                            val item = mOriginalList[position]
                            var key = mleftTitleAdapter?.getLeftKey(position) ?: ""
                            analyseAdapterPosition(item, mOriginalJson, key, position)
                        }
                    }
                    mleftTitleAdapter?.updatePosition(position)
                }

            }
        }

        // The cast is unchecked, so a wrong element type is not caught here. Only a failure of the
        // cast itself is swallowed, which leaves filterData null and the screen without history.
        try {
            var obj = intent.getSerializableExtra("filterData")
            filterData = obj as ArrayList<FilterRightCommonBean>?
        } catch (e: Exception) {
        }

        // These two extras have no fallback and must be present. A null would fail on assignment
        // to the non-null property. The extras that follow default to empty strings.
        channelId = intent.getStringExtra("channel_id")
        type = intent.getStringExtra("filter_type")
        mColumnId = intent.getStringExtra("column") ?: ""
        mTitle = intent.getStringExtra("title") ?: ""
        mFilterId = intent.getStringExtra("item_id") ?: ""
        edit_tag_v7?.setText(mTitle)
        // Tag 100 marks the first header load. The result comes back through `listener` and on to
        // setLeftAdater.
        loadImageTag(100, "-1", type, channelId)
    }

    /**
     * Loads the left-hand category headers. With no cache, one tag-100 request fills the list.
     * With a cache, the list is filled at once from it and a tag-102 request then refreshes the
     * cache in the background; if the cached text fails to parse, a tag-100 request is also sent.
     * For example, channel "3", type "1" and an empty column give the key "leftKeyListname31".
     */
    fun loadImageTag(tag: Int, s: String, listType: String, channel_id: String) {
        // The key is appended to on every call. It is only correct because initData calls this
        // method once.
        cacheLeftKeyName = cacheLeftKeyName + channel_id + listType + mColumnId
        val req = ReqParams()
        req.controller = "General"
        req.func = "getAttrHead7D2"
        req.params = ReqParams.Params()
        req.params.channel = channel_id
        var column = ArrayList<String>()
        column.add(mColumnId)
        req.params.column_list = column
        req.params.data_type = listType.toString()
        val gson = Gson()
        val json = gson.toJson(req)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // The body is the Gson JSON of req, sent as UTF-8 JSON through the shared
        // getInfoMationV7Base endpoint. deleteOftenUser and updateOftenUser use the same endpoint
        // with a different controller and func.
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)


        var localData = CacheResourceUtisl.getInstance().getLocalData(cacheLeftKeyName)
        if (TextUtils.isEmpty(localData)) {
            //没有缓存
            ProxyRetrefit.getInstance().postParams(this, call, FilterTagBean::class.java, tag, s, listener)
        } else {
            //有缓存
            try {
                var bean = Gson().fromJson(localData, FilterTagBean::class.java)
                // An empty json is passed on purpose, so setLeftAdater does not write the cache
                // back over itself.
                setLeftAdater(bean, "")
            } catch (e: Exception) {
                ProxyRetrefit.getInstance().postParams(this, call, FilterTagBean::class.java, tag, s, listener)

            }
            // Runs whenever a cache existed, even when it was just used. Tag 102 only refreshes
            // the stored copy and never touches the UI.
            ProxyRetrefit.getInstance().postParams(this, call, FilterTagBean::class.java, 102, "1", listener)
        }
    }

    /**
     * Handles only the header requests. Tag 100 fills the list and saves the JSON through
     * setLeftAdater. Tag 102 saves the JSON only when the result is non-empty, so an empty reply
     * never replaces a good cache. Network and server errors are ignored here.
     */
    var listener: StringCallBackListener<BaseResponse> = object : StringCallBackListener<BaseResponse> {
        override fun onSuccess(entity: BaseResponse?, json: String?) {
            when (entity?.tag) {
                100 -> {
                    var tagBean = entity as FilterTagBean
                    setLeftAdater(tagBean, json ?: "")
                }
                102 -> {
                    var tagBeans = entity as FilterTagBean
                    if (null != tagBeans.result && tagBeans.result.size > 0) {
                        //不为空的时候保存缓存
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json, cacheLeftKeyName)
                    }
                }
            }
        }

        override fun onNetError(tag: Int, desc: String?) {
        }

        override fun onServerError(tag: Int, desc: String?) {
        }
    }

    /**
     * Does nothing for an empty or null result. Otherwise it picks the initial left row, sets up
     * the left adapter through the presenter, shows any history chips, requests the first
     * category's filter data, and caches the json when one was given.
     */
    fun setLeftAdater(bean: FilterTagBean, json: String) {
        if (null != bean.result && bean.result.size > 0) {
            var result = bean.result
            var selectPosition = 0
            try {
                // Picks the first row whose id matches the leftKey of any history entry, and stays
                // at 0 otherwise. For example, with rows [a, b, c] and history keys {c, b}, the
                // loop stops at index 1 (b).
                for (i in 0..(result.size - 1)) {
                    var resultBean = result.get(i)
                    if (null != filterData && filterData?.isNotEmpty() == true) {
                        var key = filterData?.any {
                            TextUtils.equals(it.leftKey, resultBean.id)
                        }
                        if (key == true) {
                            selectPosition = i
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
            filterPresenter?.initLeftAdapter(result as ArrayList<FilterTagBean.ResultBean>, channelId, type, selectPosition, 0)
            if (null != filterData && filterData?.isNotEmpty() == true) {
                hasFilterHistory = true
                // Seeds the chosen-conditions list with the whole history. This is also what
                // creates selectedIdAapter when no pick has been made yet.
                setChooesFilterRecycler(filterData!!)
            } else {
                hasFilterHistory = false
            }
            //请求第一条
            filterPresenter?.loadFilterData72(channelId, 100, "-1", type, mColumnId)

            if (!TextUtils.isEmpty(json))
                CacheResourceUtisl.getInstance().saveCacheOneDay(json, cacheLeftKeyName)

        }
    }

    /**
     * Cancel clears every marker, every panel's history and the chips, but keeps the cached
     * panels. Delete removes the subscription under mFilterId.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filterback -> finish()
            R.id.chosse_cancle -> {
                //清空所有的选项
                mleftTitleAdapter?.removeAllKey()
                for ((_, v) in mViewMap) {
                    v.cleanHistoryFilter()
                }
                selectedIdAapter?.clean()
                showToast("已为您清空所有的选项!")
            }
            R.id.chosse_deleter -> {

                deleteOftenUser(202, mFilterId)
            }
            R.id.chosse_confirm -> {
                //获取到已经获取的id
                if (selectedIdAapter == null || selectedIdAapter?.getData()?.isEmpty() == true) {
                    //当前没有添加过选项
                    if (!hasFilterHistory) {
                        ToastUtils.showShort("请选择筛选条件")
                        return
                    }
                }
                var list = selectedIdAapter?.getData() as ArrayList<FilterRightCommonBean>
                //获取顶部的标题
                var trim = edit_tag_v7?.getText().toString().trim()
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showShort("请再输入框输入标题!")
                    return
                }

                // Collects one id per left key; a later condition with the same key overwrites an
                // earlier id. The generated title joins "category-value" pairs with "-". For
                // example, (Brand, A) then (Price, B) gives "Brand-A-Price-B". Conditions whose
                // category name is empty stay in dataMap but are left out of the title.
                var dataMap = hashMapOf<String, String>()
                var title = ""
                list.forEach {
                    dataMap.put(it.leftKey, it.id)

                    var leftName = mleftTitleAdapter?.getNameByLeftKey(it.leftKey)
                    if (!TextUtils.isEmpty(leftName)) {

                        if (TextUtils.isEmpty(title)) {
                            title = "$leftName-" + it.name.toString()
                        } else {
                            title += "-" + "$leftName-" + it.name.toString()
                        }
                    }
                }
                // Ends silently without a toast when nothing was collected, which can happen when
                // history exists but every chip was removed.
                if (dataMap.isEmpty()) {
                    return
                }
                // Collects each panel's getIOSData output under that panel's map key, as a list of
                // single-entry maps. Panels that return null or empty data are left out.
                var resultData = arrayListOf<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>()
                for ((k, v) in mViewMap) {
                    var map = LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>()
                    val iosData = v.getIOSData()
                    if (iosData != null && iosData.isNotEmpty()) {
                        map.put(k, iosData)
                        resultData.add(map)
                    }
                }
                // The user's text is passed as `title` and becomes the subscription's name. The
                // generated string is passed as `desc` and becomes its title.
                updateOftenUser(dataMap, trim, type, mColumnId, channelId, mFilterId, resultData, title)
            }
        }
    }


    /**
     * Sends updateSubscribe for subscription ofterUserId. The Android selection goes in
     * attr_jun.android as leftKey→id. The per-panel data is merged into attr_jun.ios, where a
     * repeated key keeps the last list. The reply comes back to this activity's onSuccess under
     * tag 203.
     */
    fun updateOftenUser(dataMap: HashMap<String, String>, title: String, type: String, columnId: String, channelId: String, ofterUserId: String, iosList: ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>, desc: String) {

        var r = FilterEditActivity.ReqParamsR()


        r.controller = "UserSubscribe"
        r.func = "updateSubscribe"
        r.params = ReqParamsR.Params()
        r.params?.channel = channelId
        r.params?.data_type = type.toString()
        r.params?.name = title
        r.params?.id = ofterUserId
        // Optional fields are set only when non-empty. Fields left null are not written by Gson's
        // default settings.
        if (!TextUtils.isEmpty(desc)) r.params?.title = desc
        if (!TextUtils.isEmpty(columnId)) r.params?.column = columnId
        if (!TextUtils.isEmpty(channelId)) r.params?.channel = channelId

        if (dataMap.isNotEmpty()) r.params?.attr_jun?.android = dataMap

        if (iosList.isNotEmpty()) {
            var map = hashMapOf<String, ArrayList<LinkedHashMap<String, String>>>()
            iosList.forEach {
                for ((k, v) in it) {
                    map.put(k, v)
                }
            }

            r.params?.attr_jun?.ios = map
        }
        val gson = Gson()
        val json = gson.toJson(r)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 203, "-1", this)
    }

    /**
     * Sends delSubscribe with only the subscription id. The reply comes back to this activity's
     * onSuccess under the given tag, which is 202 from the delete button.
     */
    fun deleteOftenUser(tag: Int, userId: String) {
        val req = ReqParams()
        req.controller = "UserSubscribe"
        req.func = "delSubscribe"
        req.params = ReqParams.Params()
        req.params.id = userId
        val gson = Gson()
        val json = gson.toJson(req)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, FilterTagBean::class.java, tag, "-1", this)
    }

    /**
     * Handles only the delete (202) and update (203) replies. Both post the same message type
     * carrying mFilterId, so listeners react the same way to an edit and a delete. Both then close
     * the screen; only the update shows a toast.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
        //删除
            202 -> {
                var bean = MessageBean()
                bean.messageType = "delete_often_scan_v7_new_version"
                bean.message = mFilterId
                EventBus.getDefault().post(bean)
                finish()
            }
            203 -> {
                var bean = MessageBean()
                bean.messageType = "delete_often_scan_v7_new_version"
                bean.message = mFilterId
                EventBus.getDefault().post(bean)
                ToastUtils.showShort("修改成功!")
                finish()
            }

        }
    }

    /**
     * `desc + ""` turns a null description into the text "null" instead of failing.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }


    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    /**
     * Marks every left key in the history as selected, using "-1" when a key is null, before
     * highlighting the initial row. The adapter is attached to the list only after that, so the
     * markers show on the first draw.
     */
    override fun initLeftCommontAdapter(list: ArrayList<FilterLeftCommonBeanKt>, position: Int) {
        mleftTitleAdapter = FilterLeftTitleAdapterV7(this, list)
        if (null != filterData && filterData?.isNotEmpty()==true) {
            var size = filterData!!.size
            for (i in 0..(size - 1)) {
                var key = filterData?.get(i)?.leftKey
                mleftTitleAdapter?.addLeftKey(key ?: "-1", true)
            }
        }
        // 默认选项
        mleftTitleAdapter?.updatePosition(position)
        left_list_view?.adapter = mleftTitleAdapter
    }

    //分析适配器的位置
    override fun analyseAdapterPosition(bean: ResultBean, resultJson: String, leftKey: String, position: Int) {

        if (bean.is_level == 2) {
            //特殊的视图
            if (mViewMap.containsKey(leftKey)) {
                var view = mViewMap.get(leftKey!!)
                showView(view)
            } else
                initSpecialView(resultJson, leftKey, position)

        } else if (bean.is_level == 4) {
            //四级类型的适配器
            if (mViewMap.containsKey(leftKey)) {
                var view = mViewMap.get(leftKey!!)
                showView(view)
            } else
                initLevelView(bean, leftKey)
        } else if (bean.is_level == 1) {
            //普通类型的适配器
            if (mViewMap.containsKey(leftKey)) {
                var view = mViewMap.get(leftKey!!)
                showView(view)
            } else
                initNormalView(bean, leftKey)
        } else {
            //条目格式的适配器
            if (mViewMap.containsKey(leftKey)) {
                var view = mViewMap.get(leftKey!!)
                showView(view)
            } else
                initColumnView(bean, leftKey)
        }
    }

    /**
     * Builds the row-style panel. The panel's history id is restored before the data is set. A
     * selection is recorded under this panel's own leftKey, while the left marker uses the key
     * that the callback reports.
     */
    private fun initColumnView(item: ResultBean, leftKey: String) {
        var itemView = com.talravel.app.android._av7.view.FilterColumnViewV7(this, leftKey)
        var lefTitle = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
        itemView?.setLeftKeyName(lefTitle)
        var idByLeftKey = getIdByLeftKey(leftKey)

        itemView?.setOnItemSelectedListener(object : com.talravel.app.android._av7.view.FilterColumnViewV7.OnImteSelectedListener {
            override fun onItemLoadGetName(name: String, id: String) {
                LogUtils.e("onItemLoadGetName--->" + name + "    " + id)
                selectedIdAapter?.notifyDataName(name, id)
            }

            override fun onItemSelected(chlkd: Boolean, key: String, name: String, id: String) {
                LogUtils.e("onConlumnChoosed---2>" + chlkd + "  1-->" + leftKey + "  2-->" + id + "   3-->" + name)
                if (chlkd) {
                    //添加
                    setFilterId(name, id, true, leftKey)
                    mleftTitleAdapter?.addLeftKey(key, true)
                } else {
                    setFilterId(name, id, false, leftKey)
                    mleftTitleAdapter?.addLeftKey(key, false)
                }
            }

        })

        if (!TextUtils.isEmpty(idByLeftKey))
            itemView?.setHistoryId(idByLeftKey)

        // The panel goes into mViewMap at the end, so the next click on this category shows it
        // through showView.
        itemView?.setAdapterData(item)
        mViewMap.put(leftKey, itemView)
    }

    /**
     * Builds the plain list panel only when the item has at least one value. Otherwise nothing is
     * stored, and every click on the category tries again.
     */
    private fun initNormalView(item: ResultBean?, leftKey: String) {
        if (null != item && item.value != null && item.value.size >= 1) {
            var value = item?.value
            val itemView = com.talravel.app.android._av7.view.FilterNormalViewV7(this, leftKey)
            var lefTitle = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
            itemView?.setLeftKeyName(lefTitle)
            var idByLeftKey = getIdByLeftKey(leftKey)
            itemView?.setOnItemSelectedListener(object : com.talravel.app.android._av7.view.FilterNormalViewV7.OnImteSelectedListener {
                override fun onItemLoadGetName(name: String, id: String) {
                    LogUtils.e("onItemLoadGetName--->" + name + "    " + id)
                    selectedIdAapter?.notifyDataName(name, id)
                }

                override fun onItemSelected(chlkd: Boolean, key: String, name: String, id: String) {
                    if (chlkd) {
                        //添加
                        setFilterId(name, id, true, leftKey)
                        mleftTitleAdapter?.addLeftKey(key, true)
                    } else {
                        setFilterId(name, id, false, leftKey)
                        mleftTitleAdapter?.addLeftKey(key, false)
                    }
                }
            })

            if (!TextUtils.isEmpty(idByLeftKey))
                itemView?.setHistoryId(idByLeftKey)
            value?.let { itemView?.setAdapterData(it) }
            mViewMap.put(leftKey, itemView)

        }
    }

    /**
     * Builds the four-level panel. Unlike the other panels, selections are recorded under the key
     * the callback reports, not under leftKey. item must not be null, because it is dereferenced
     * with `!!`.
     */
    private fun initLevelView(item: ResultBean?, leftKey: String) {
        var levelView = com.talravel.app.android._av7.view.FilterLevelViewV7(this@FilterEditActivity, leftKey)

        var idByLeftKey = getIdByLeftKey(leftKey)

        var lefTitle = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
        levelView?.setLeftKeyName(lefTitle)
        levelView?.setOnImteSelectedInitListener(object : com.talravel.app.android._av7.view.FilterLevelViewV7.OnImteSelectedInitListener {
            override fun onItemLoadGetName(name: String, id: String) {
                selectedIdAapter?.notifyDataName(name, id)
            }
        })
        if (!TextUtils.isEmpty(idByLeftKey))
            levelView?.setHistoryId(idByLeftKey)

        levelView?.setAdapterData(item!!)
        levelView?.setOnItemSelectedListener(object : com.talravel.app.android._av7.view.FilterLevelViewV7.OnImteSelectedListener {
            override fun onItemSelected(chlkd: Boolean, key: String, name: String, id: String, columnIdL: String, secondParentId: String, thirdParent: String) {
                LogUtils.e("onItemSelected--->" + chlkd + "   key=" + key + "   name=" + name + "  id=" + id + "   columnIdL=" + columnIdL)
                // A "conclass" pick replaces mColumnId. Confirm then saves the subscription with
                // that column. The header cache key, already built in loadImageTag, does not
                // change.
                if (TextUtils.equals(key, "conclass")) {
                    //conclass = 次级分类
                    mColumnId = columnIdL
                }
                if (chlkd) {
                    //添加
                    setFilterId(name, id, true, key)
                    mleftTitleAdapter?.addLeftKey(key, true)
                } else {
                    setFilterId(name, id, false, key)
                    mleftTitleAdapter?.addLeftKey(key, false)
                }
            }

        })
        mViewMap.put(leftKey, levelView)

    }

    //初始化特殊的视图控件
    private fun initSpecialView(resultJson: String, leftKey: String, dispal: Int) {
        filterPresenter?.initSpciaBrandData(resultJson, leftKey, dispal)
    }

    /**
     * Builds the special panel with its key→index map. When `show` is true it replaces the right
     * container at once. It is stored before its data is set, and a history id from filterData is
     * applied first.
     */
    override fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String, show: Boolean, keyMap: HashMap<String, Int>) {
        LogUtils.e("initSpeicalBrandView=-----2      " + dataList.size)
        var specialView = com.talravel.app.android._av7.view.FilterSpecialViewV7(this, leftKey, keyMap)
        var lefTitle = mleftTitleAdapter?.getNameByLeftKey(leftKey) ?: ""
        specialView?.setLeftKeyName(lefTitle)
        var idByLeftKey = getIdByLeftKey(leftKey)
        specialView?.setOnItemSelectedListener(object : com.talravel.app.android._av7.view.FilterSpecialViewV7.OnImteSelectedListener {
            override fun onItemLoadGetName(name: String, id: String) {
                LogUtils.e("onItemLoadGetName--->" + name + "    " + id)
                selectedIdAapter?.notifyDataName(name, id)
            }

            override fun onItemSelected(chkd: Boolean, key: String, name: String, id: String) {
                if (chkd) {
                    //添加
                    setFilterId(name, id, true, key)
                    mleftTitleAdapter?.addLeftKey(key, true)
                } else {
                    setFilterId(name, id, false, key)
                    mleftTitleAdapter?.addLeftKey(key, false)
                }
            }

        })

        if (show) showView(specialView)

        if (!TextUtils.isEmpty(idByLeftKey))
            specialView?.setHistoryId(idByLeftKey)

        mViewMap.put(leftKey, specialView)
        specialView?.setAdapterData(dataList)
    }

    /**
     * Replaces whatever the right container holds with the given panel, filling the container in
     * both directions. Panels keep their state while detached because mViewMap holds them.
     */
    private fun showView(specialView: BaseFilterView?) {
        val params_linear = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        right_filter_ontainer?.removeAllViews()
        right_filter_ontainer?.addView(specialView, params_linear)
    }

    /**
     * Stores the list that left-row positions index into, and the JSON used for special panels.
     * This must run before a non-"big" row is clicked, or the row lookup reads an empty list.
     */
    override fun setOriginalData(mResultList: ArrayList<ResultBean>, mResultJson: String) {
        mOriginalList = mResultList
        mOriginalJson = mResultJson
    }

    //添加或移除选中的筛选条件
    private fun setFilterId(name: String, id: String, add: Boolean, leftKey: String) {
        var rightCommonBean = FilterRightCommonBean()
            rightCommonBean.name=name
            rightCommonBean.id=id
            rightCommonBean.leftKey=leftKey

        if (add) {
            if (selectedIdAapter == null) {
                var list = arrayListOf<FilterRightCommonBean>(rightCommonBean)
                //第一次添加的时候需要调用此方法来初始化此view,不只是对它进行添加
                setChooesFilterRecycler(list)
            } else {
                // Shown again on every add, since onItemListClear hides both when the last chip
                // goes.
                choose_filter_recy?.visibility = View.VISIBLE
                sec_devi?.visibility = View.VISIBLE
                selectedIdAapter?.addBean(rightCommonBean)
            }

        } else {
            selectedIdAapter?.removerBeam(rightCommonBean)
        }

    }

    //初始化选择的已经创建的选项,
    private fun setChooesFilterRecycler(list:ArrayList<FilterRightCommonBean>) {
        if (null == selectedIdAapter) {
            //初始化创建选择对象类
            selectedIdAapter = FilterIdSelectedAdapter(R.layout.v7_item_filter_id_seleced_layout, list)
            selectedIdAapter?.onItemDeletyToEmptyListener(object : FilterIdSelectedAdapter.OnItemDeletyToEmpty {
                // Removing a chip clears the history of every panel whose key matches and drops
                // that category's left marker. An empty key is ignored.
                override fun onConditionDelete(leftKey: String) {
                    if (TextUtils.isEmpty(leftKey)) {
                        return
                    }
                    for ((_, v) in mViewMap) {
                        if (TextUtils.equals(v.key, leftKey)) {
                            v.cleanHistoryFilter()
                        }
                    }
                    mleftTitleAdapter?.addLeftKey(leftKey, false)

                }
                override fun onItemListClear() {

                    sec_devi?.visibility = View.GONE
                    choose_filter_recy?.visibility = View.GONE

                }
            })
            // The chosen conditions scroll horizontally in one row.
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            choose_filter_recy?.layoutManager = linearLayoutManager
            choose_filter_recy?.adapter = this@FilterEditActivity.selectedIdAapter
            choose_filter_recy?.visibility = View.VISIBLE
            sec_devi?.visibility = View.VISIBLE
        } else {

            /**
             * 此时已经选择过,并且选择的内容不为null, 从新刷新
             */
            choose_filter_recy?.visibility = View.VISIBLE
            sec_devi?.visibility = View.VISIBLE
            selectedIdAapter?.addList(list)
        }
    }


    /**
     * Returns the id of the first history entry with this left key, or "" when there is no history
     * or no match. For example, with history [(brand, 7), (brand, 9)], "brand" gives "7".
     */
    fun getIdByLeftKey(leftKey: String): String {

        //选中的集合为空
        if (filterData == null || filterData?.isEmpty() == true) {
            return ""
        } else {
            var size = filterData?.size ?: 0
            for (i in 0..(size - 1)) {
                var item = filterData?.get(i)
                if (TextUtils.equals(item?.leftKey, leftKey)) {
                    LogUtils.e("getIdByLeftKey--->" + leftKey + "  =   " + item?.id)
                    return item?.id ?: ""
                }
            }
            return ""
        }
    }

    /**
     * The body for the update request: controller, func and params, plus a module fixed at "app"
     * and the cache flag from AppConfig.
     */
    class ReqParamsR {

        var controller: String? = null
        var func: String? = null
        var params: Params? = null
        var module: String = "app"
        var no_cache = AppConfig.REQ_CACHE

        class Params {
            var version: String? = null
            var platform: String = "android"
            var channel: String? = null
            var data_type: String? = null
            var p: String? = null
            var id: String? = null
            var name: String? = null
            var attr: String? = null
            var attr_jun: AttrBean
            var page_size: String? = null
            var column: String? = null
            var attr_list_pid: String? = null
            var key_words: String? = null
            var title: String? = null

            /**
             * Requires user info from AppManager; a null value throws at `!!`. attr_jun is always
             * created here, so the safe calls on attr_jun in updateOftenUser reach a real object.
             */
            constructor() {
                val inf = AppManager.getInstance().getUserInfo()
                version = inf!!.getAppVersion()
                attr_jun = AttrBean()
            }


            class AttrBean {

                /**
                 * android holds leftKey→id. ios holds each panel key mapped to the list its
                 * getIOSData returned.
                 */
                var android: HashMap<String, String>? = null
                var ios: HashMap<String, ArrayList<LinkedHashMap<String, String>>>? = null
            }
        }
    }
}
