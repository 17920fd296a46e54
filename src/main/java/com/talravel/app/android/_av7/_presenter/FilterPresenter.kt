/*
 * Loads filter attributes and brand groupings from the server for a filter screen, caches each
 * reply under a key built from the request, and pushes the results into the view. On the 7.2 path,
 * getHeaderData72 gets the left-side headers from the cache or from a 0x12f request, builds the
 * left list with initLeftAdapter, and then calls loadFilterData72. The attribute list goes through
 * setDataList, which either starts a brand request or points the view at the left item chosen by
 * initPsition. When a request has cached data, the cache is shown at once, and the reply to the
 * follow-up 0x41f or 0x42a request only rewrites the cache. Requests posted with this presenter as
 * listener come back through onSuccess and are routed by tag.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.FilterV7Contract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own StringCallBackListener, so every request posted with this as the listener ends
 * in onSuccess, onNetError or onServerError here.
 */
class FilterPresenter(view: FilterV7Contract.ViewFilter, context: Context) :
        BasePresenter<FilterV7Contract.ViewFilter>(view),
        FilterV7Contract.PresenterFilter, StringCallBackListener<BaseResponse> {

    var view: FilterV7Contract.ViewFilter = view
    var context: Context = context
    /**
     * Gets the column, channel and type appended in getHeaderData72. Each call rebuilds it from the
     * base name, so repeated calls on the same instance use the same key.
     */
    private var NewVersionCahcheName = "cache7-2VersionFirstReq"
    /**
     * Set by getHeaderData72 and read when the 0x12f reply arrives, so the header reply is paired
     * with the last column, channel and type requested. mColumnId7_2 also goes into the cacheBrand
     * keys of both brand methods.
     */
    private var mChannelId7_2 = ""
    private var mColumnId7_2 = ""
    private var mType7_2 = ""

    /**
     * Rebuilt from the base name by loadFilterData and loadFilterData72 on each call, so repeated
     * loads on the same instance use the same key.
     */
    private var cacheName = "FilterPresenter-cache"
    /**
     * Rebuilt before each brand request, and written by the 200 and 0x42a replies, so a reply is
     * saved under the key of the latest brand request.
     */
    private var cacheBrand = "cacheBrand-cache"

    /**
     * Set in initLeftAdapter and read by setDataList when the selected left item needs a brand
     * request.
     */
    private var MChannel = ""
    private var MType = ""
    /**
     * The left key of the most recent brand request. The 200 reply passes it to the view, so a
     * later brand call changes the key that an earlier reply is shown under.
     */
    private var mLeftKey = "-1"
    var gson: Gson = Gson()
    /**
     * 实体右侧分页请求的结果
     */
    private var mResultList = ArrayList<FilterKtBean.ResultBean>()

    /**
     * 左侧属性的请求结果
     */
    private var mLeftCommonList: ArrayList<FilterLeftCommonBeanKt> = ArrayList()

    /**
     * 属性返回的原始结果
     */
    private var mResultJson = ""

    /**
     * Works cache first: a cached header list that parses with a non-empty result builds the left
     * list and loads the attribute list with no header request. For example, column "5", channel
     * "2" and type "1" give the key "cache7-2VersionFirstReq521".
     */
    override fun getHeaderData72(mColumnId: String, channelId: String, type: String) {
        mChannelId7_2 = channelId
        mColumnId7_2 = mColumnId
        mType7_2 = type
        // Only the 0x12f reply writes under this name, and the cache read just below uses the same
        // name.
        NewVersionCahcheName = "cache7-2VersionFirstReq" + mColumnId + channelId + type

        val localData = CacheResourceUtisl.getInstance().getLocalData(NewVersionCahcheName)
        if (TextUtils.isEmpty(localData)) {
            getLeftData7_2(mColumnId, channelId, type)
        } else {
            try {
                val data = Gson().fromJson(localData, FilterTagBean::class.java)
                // A cached entry that parses but has an empty result leaves the view unchanged and
                // sends no request.
                if (data != null && data.result != null && data.result.size>0) {
                    initLeftAdapter(data.result as ArrayList<FilterTagBean.ResultBean>, mChannelId7_2, mType7_2, 0, 0)
                    loadFilterData72(mChannelId7_2, 100, "-1", mType7_2, mColumnId7_2)
                }
            } catch (e: Exception) {
                // A cached entry that fails to parse falls back to the network as if nothing were
                // cached.
                getLeftData7_2(mColumnId, channelId, type)
            }
        }

    }

    /**
     * Posts the header request and asks for the reply as a FilterTagBean, which the 0x12f branch
     * of onSuccess casts to.
     */
    private fun getLeftData7_2(mColumnId: String, channelId: String, type: String) {

        val req = ReqParams()
        req.controller = "General"
        req.func = "getAttrHead7D2"

        req.params = ReqParams.Params()
        req.params.channel = channelId
        req.params.data_type = type
        val list = ArrayList<String>()
        list.add(mColumnId)
        req.params.column_list = list
        val json = Gson().toJson(req)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, FilterTagBean::class.java, 0x12f, "-1", this)
    }

    /**
     * Sends the 7.2 attribute request. With no cache it posts with the given tag, and the callers
     * here pass 100, so the reply goes to setDataList. With a cache it draws the cached list
     * first. For example, channel "2", type "1" and column "5" give the key
     * "FilterPresenter-cache215v70100405".
     */
    fun loadFilterData72(channelId: String, tag: Int, msg: String, type: String, columnId: String) {

        // Rebuilt from the base name on each call. The same key is used when the reply is saved.
        cacheName = "FilterPresenter-cache" + (channelId + type + columnId + "v70100405")
        val localData = CacheResourceUtisl.getInstance().getLocalData(cacheName)

        val req = ReqParams()
        req.controller = "ListData7D2"
        req.func = "getAttrList"

        req.params = ReqParams.Params()
        req.params.channel = channelId
        req.params.data_type = type
        val list = ArrayList<String>()
        list.add(columnId)
        req.params.column_list = list

        val json = Gson().toJson(req)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)


        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        if (TextUtils.isEmpty(localData)) {
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, tag, "-1", this)
        } else {
            // setDataList saves the cached text again under cacheName, so cacheName has to be
            // rebuilt above before this call.
            setDataList(localData!!)
            // The reply to this 0x41f request only replaces the cache. The view keeps the cached
            // list until the next load.
            ProxyRetrefit.getInstance().postParamsNoToast(context, infoMationV7Base, BaseResponse::class.java, 0x41f, "1", this)
        }
    }

    /**
     * 条件品牌请求以及品牌拼音的初始化以及右侧view的更新
     */
    fun getSpeciaBrandData_7_2(leftKey: String, channelId: String, type: String, columnId: String) {
        // Same flow as getSpeciaBrandData, but it asks the ListData7D2 controller and sends a
        // one-item column_list along with the fixed attr_list_pid.
        LogUtils.e("getSpeciaBrandData--->start")
        mLeftKey = leftKey

        val req = ReqParams()
        req.controller = "ListData7D2"
        req.func = "getAttrList"

        req.params = ReqParams.Params()
        req.params.channel = channelId
        req.params.data_type = type
        val list = ArrayList<String>()
        list.add(columnId)
        req.params.column_list = list
        req.params.attr_list_pid = "6"

        val json = Gson().toJson(req)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // Takes the column from mColumnId7_2 rather than from the columnId argument. For example,
        // left key "9", channel "2", column "5" and type "1" give "cacheBrand-cache9251050609".
        cacheBrand = "cacheBrand-cache" + (leftKey + channelId + mColumnId7_2 + type + "050609")
        val localData = CacheResourceUtisl.getInstance().getLocalData(cacheBrand)

        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        if (TextUtils.isEmpty(localData)) {
            // The reply to tag 200 is drawn and then cached.
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 200, "-1", this)
        } else {
            // Draws the cached brands with the same parser as the 200 branch. A parse error is
            // only logged, and the 0x42a refresh below is still sent.
            try {
                var result: JSONArray? = null
                val obj = JSONObject(localData)
                result = obj.getJSONArray("result")
                val map = HashMap<String, Int>()
                // getListFromObject fills map with, for each first letter, the list size reached
                // after that letter's brands.
                val list = getListFromObject(result, map)

                if (list != null) {
                    if (list.size > 0)
                        view!!.initSpeicalBrandView(list, mLeftKey, true, map)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
            }

            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 0x42a, "1", this)
        }
    }

    /**
     * Saves the current filter as a subscription. The reply goes to its own anonymous listener
     * instead of to this presenter's onSuccess. On success it shows a toast and posts a
     * MessageBean with a fixed messageType on the default EventBus.
     */
    override fun saveFilterToServer(dataMap: HashMap<String, String>, title: String, type: String, columnId: String, channelId: String, desc: String, iosData: ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>, isFoucsList: Int) {
        val req = ReqParamsR()
        req.controller = "UserSubscribe"
        req.func = "addSubscribe"

        req.params = ReqParamsR.Params()
        req.params?.channel = channelId
        req.params?.data_type = type.toString()
        req.params?.name = title
        if (!TextUtils.isEmpty(desc))
            req.params?.title = desc
        if (!TextUtils.isEmpty(columnId))
            req.params?.column = columnId
        // Any value other than 1 or 2 leaves is_follow at its default empty string.
        when (isFoucsList) {
            1 -> req.params?.attr_jun?.is_follow = "1"
            2 -> req.params?.attr_jun?.is_follow = "2"
        }
        PrintlnUtils.pringLog("saveFilterToServer  currentColumnName-->is_follow  :" + isFoucsList)
        if (!TextUtils.isEmpty(channelId))
            req.params?.channel = channelId
        // An empty map leaves android null, and Gson leaves null fields out of the JSON by
        // default.
        if (!dataMap.isEmpty()) {
            // Android数据添加
            req.params?.attr_jun?.android = dataMap
        }

        // Merges the list of maps into one map, and later keys replace earlier ones. For example,
        // [{A:[x]}, {A:[y], B:[z]}] becomes {A:[y], B:[z]}.
        if (!iosData.isEmpty()) {
            val iosResult = HashMap<String, ArrayList<LinkedHashMap<String, String>>>()
            for (data in iosData) {
                for ((key, value) in data) {
                    iosResult[key] = value
                }
            }

            req.params?.attr_jun?.ios = iosResult
        }

        val json = Gson().toJson(req)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)

        ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 0x2730, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String?) {
                // Network and server errors are shown as toasts. Appending "" turns a null desc
                // into the text "null" instead of failing.
                ToastUtils.showShort(desc + "")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort(desc + "")
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                ToastUtils.showShort("已保存,请到个人中心-常用浏览查看!")
                val messageBean = MessageBean()
                messageBean.messageType = "refresh_often_brower_starty_11"
                EventBus.getDefault().post(messageBean)
            }
        })
    }

    /**
     * Rebuilds mLeftCommonList from listData and passes the whole list to the view.
     */
    override fun initLeftAdapter(listData: ArrayList<FilterTagBean.ResultBean>, channelId: String, type: String, postion: Int, mBrandFilter: Int) {
        // Clearing first means the left list holds only listData's items. setDataList reads this
        // list to decide whether to update the view at all.
        mLeftCommonList.clear()

        for (bean in listData) {
            val filterLeftCommonBeanKt = FilterLeftCommonBeanKt()
            filterLeftCommonBeanKt.key = bean.id
            filterLeftCommonBeanKt.name = bean.name
            filterLeftCommonBeanKt.big_data = bean.big_data
            mLeftCommonList.add(filterLeftCommonBeanKt)
        }
        // Stored for setDataList, which passes them to getSpeciaBrandData.
        this.MChannel = channelId
        this.MType = type
        view?.initLeftCommontAdapter(mLeftCommonList, postion)
    }

    /**
     *  属性列表请求以及缓存逻辑处理
     */
    override fun loadFilterData(channel: String, tag: Int, msg: String, type: String, positon: Int, brandFilter: Int) {
        // initPsition is set before any reply arrives, so setDataList uses this position even when
        // it draws from the cache. For example, channel "2", type "1" and brandFilter 0 give the
        // key "FilterPresenter-cache210v7010203".
        this.initPsition = positon
        /**
         *  channelType相关，重新设置缓存
         */
        cacheName = "FilterPresenter-cache" + (channel + type + brandFilter + "v7010203")
        val localData = CacheResourceUtisl.getInstance().getLocalData(cacheName)
        LogUtils.e("loadFilterData--initPsition  ->   " + initPsition)
        val req = ReqParams()
        req.controller = "ListData"
        req.func = "getAttrList"

        req.params = ReqParams.Params()
        req.params.channel = channel
        req.params.data_type = type
        val json = Gson().toJson(req)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        if (TextUtils.isEmpty(localData)) {
            // Same cache-first pattern as loadFilterData72, but it uses the ListData controller
            // and sends no column_list.
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 100, "-1", this)
        } else {
            setDataList(localData!!)
            ProxyRetrefit.getInstance().postParamsNoToast(context, infoMationV7Base, BaseResponse::class.java, 0x41f, "1", this)
        }
    }

    /**
     * 条件品牌请求以及品牌拼音的初始化以及右侧view的更新
     */
    override fun getSpeciaBrandData(leftKey: String, channelId: String, type: String) {
        // Called by setDataList when the selected left item has big_data "1". With no cache it
        // posts with tag 200. With a cache it draws the cached brands and then refreshes the cache
        // with 0x42a.
        LogUtils.e("getSpeciaBrandData--->start")
        mLeftKey = leftKey

        val req = ReqParams()
        req.controller = "ListData"
        req.func = "getAttrList"

        req.params = ReqParams.Params()
        req.params.channel = channelId
        req.params.data_type = type
        req.params.attr_list_pid = "6"

        val json = Gson().toJson(req)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        cacheBrand = "cacheBrand-cache" + (leftKey + channelId + mColumnId7_2 + type + "050609")
        val localData = CacheResourceUtisl.getInstance().getLocalData(cacheBrand)

        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        if (TextUtils.isEmpty(localData)) {
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 200, "-1", this)
        } else {
            try {
                var result: JSONArray? = null
                val obj = JSONObject(localData)
                result = obj.getJSONArray("result")
                val map = HashMap<String, Int>()
                val list = getListFromObject(result, map)

                if (list != null) {
                    if (list.size > 0)
                        view!!.initSpeicalBrandView(list, mLeftKey, true, map)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
            }

            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, BaseResponse::class.java, 0x42a, "1", this)
        }
    }


    /**
     * Tag 100 stores, draws and caches the list. 0x41f only re-caches a non-empty list. 0x42a only
     * caches. 200 draws brands and caches them. 0x12f builds the left list. A null entity or any
     * other tag is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String) {
        when (entity?.tag) {
            100 -> {
                /**
                 * 属性返回的json
                 */
                mResultJson = json
                // An empty reply is ignored before parsing, and mResultJson keeps the empty text.
                if (TextUtils.isEmpty(mResultJson))
                    return

                LogUtils.e("analyseAdapterPosition--mResultJson  >" + initPsition)
                setDataList(json)
            }

            0x41f-> {
                /**
                 * 属性返回的json
                 */
                mResultJson = json
                if (TextUtils.isEmpty(mResultJson))
                    return

                var bean= gson.fromJson(json,FilterKtBean::class.java)
                // Only a reply with at least one result is cached, so an empty reply never
                // replaces a usable cached list.
                if (bean==null || bean.result==null || bean.result.size<1)
                    return
                val result = bean.result
                if (result == null || result.size<1)
                    return

                // 缓存的数据
                CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheName)
            }

            0x42a -> {
                try {

                    // The parse makes a reply that is not a JSON object throw before the save, so
                    // it is logged and not cached.
                    val obj = JSONObject(json)
                    // 缓存的数据
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheBrand)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
                }
            }

            // The view is updated before the cache is written. If parsing throws, neither happens.
            200 -> {
                var result: JSONArray? = null
                try {
                    val obj = JSONObject(json)
                    result = obj.getJSONArray("result")
                    val map = HashMap<String, Int>()
                    val list = getListFromObject(result, map)
                    if (list != null) {
                        if (list.size > 0)
                            view!!.initSpeicalBrandView(list, mLeftKey, true, map)
                    }
                    // 缓存的数据
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheBrand)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
                }
            }

            0x12f->{
                // The reply is cached only when it has results, and then the attribute list is
                // loaded.
                val data = entity as FilterTagBean
                if (data != null && data.result != null && data.result.size>0) {
                    initLeftAdapter(data.result as ArrayList<FilterTagBean.ResultBean>, mChannelId7_2, mType7_2, 0, 0)
                    // 缓存的数据
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, NewVersionCahcheName)
                    // Runs after initLeftAdapter because setDataList returns before any view
                    // update while mLeftCommonList is empty.
                    loadFilterData72(mChannelId7_2, 100, "-1", mType7_2, mColumnId7_2)
                }
            }

        }
    }

    /**
     * Parses the attribute list. An empty result returns before anything is cached or shown.
     * Otherwise it caches the text under the current cacheName, replaces mResultList, and feeds
     * the view. Then it acts on the left item at initPsition: it requests brands, re-sends the
     * matching items, or falls back to index 0.
     */
    fun setDataList(json :String){
        val data = gson.fromJson(json, FilterKtBean::class.java)
        // 属性列表
        if (data == null || data.result == null || data.result.size<1)
            return

        val result = data.result
        if (result == null || result.size<1)
            return

        // 缓存的数据


        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheName)
        // Replaced on each call, so repeated loads do not add the same items twice.
        mResultList.clear()
        mResultList.addAll(data.result)
        mResultJson = json
        // When the left list is empty, the data is stored but the view is not touched.
        if (mLeftCommonList == null || mLeftCommonList.size < 1)
            return
        view?.setOriginalData(mResultList, mResultJson)
        var i = 0
        val size = mResultList.size
        // Each result item is sent with its own index, before the selected item is handled below.
        while (i < size) {
            view?.analyseAdapterPosition(mResultList[i], mResultJson, mResultList[i].key, i)
            i++
        }

        LogUtils.e("analyseAdapterPosition--1>" + initPsition)
        // For example, with initPsition 2, a left list of three items and item 2 having big_data
        // "1", brands are requested for item 2's key. With initPsition 5, the last branch runs.
        if (initPsition < mLeftCommonList.size && TextUtils.equals(mLeftCommonList.get(initPsition).big_data, "1")) {
            // 条件品牌
            val key = mLeftCommonList.get(initPsition).key
            getSpeciaBrandData(key, MChannel, MType)
        } else if (initPsition < mLeftCommonList.size) {
            LogUtils.e("analyseAdapterPosition--2>" + initPsition + "   " + mLeftCommonList!![initPsition].key)
            // Every result whose key matches the selected left item is sent again, with the left
            // position as its index.
            for (bean in mResultList) {
                if (TextUtils.equals(bean.key, mLeftCommonList!![initPsition].key))
                    view?.analyseAdapterPosition(bean, mResultJson, mLeftCommonList!![initPsition].key, initPsition)

            }
        } else {
            LogUtils.e("analyseAdapterPosition--3>0")
            // Both lists have at least one item here because of the early returns above, so index
            // 0 exists in each.
            view?.analyseAdapterPosition(mResultList[0], mResultJson, mLeftCommonList!![0].key, 0)
        }
    }

    /**
     * This listener ignores network and server errors, so a failed request leaves the view as it
     * was.
     */
    override fun onNetError(tag: Int, desc: String?) {
    }

    override fun onServerError(tag: Int, desc: String?) {
    }

    /**
     * Builds a flat brand list from the one result entry at position, grouped by letter in the
     * order keys() yields them. keyMap maps each letter to the list size after its brands. For
     * example, A with two brands and B with three gives A→2 and B→5. Any parse error or bad
     * position is printed, and nothing is shown.
     */
    fun initSpciaBrandData(resultJson: String, leftKey: String, position: Int) {
        val list = ArrayList<RightSpeciaBean>()
        try {
            val obj = JSONObject(resultJson)
            val keyMap = HashMap<String, Int>()

            val jsonArrays = obj.getJSONArray("result")
            //解析属性的groupvalue
            // 多个品牌的集合
            val jsonArray = jsonArrays.get(position)
            val jsonObject1 = (jsonArray as JSONObject).getJSONObject("groupValue")
            val iterator = jsonObject1.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val keyArray = jsonObject1.getJSONArray(key)

                /**
                 * 单个品牌
                 */
                val size = keyArray.length()
                for (i in 0..size - 1) {
                    val jsonObject = keyArray.getJSONObject(i)


                    val speciaBrandBeanV6 = RightSpeciaBean()
                    speciaBrandBeanV6.id = jsonObject.getString("id")
                    speciaBrandBeanV6.name = jsonObject.getString("name")
                    speciaBrandBeanV6.firstLetter = key
                    list.add(speciaBrandBeanV6)
                }
                keyMap[key] = list.size
            }

            if (list.size > 0)
                // This path passes false to the view, while the cache and network paths pass true.
                view!!.initSpeicalBrandView(list, leftKey, false,keyMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Throws(JSONException::class)
    fun getListFromObject(resultArray: JSONArray, keyMap: HashMap<String, Int>): ArrayList<RightSpeciaBean> {
        val list = ArrayList<RightSpeciaBean>()
        // The last index, which is -1 for an empty array. An empty array then returns an empty
        // list and leaves keyMap untouched.
        val brandLength = resultArray.length() - 1

        if (brandLength < 0) {
            return list
        }

        for (i in 0..brandLength) {
            val jsonArray = resultArray.get(i)
            val jsonObject1 = (jsonArray as JSONObject).getJSONObject("groupValue")
            val iterator = jsonObject1.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val keyArray = jsonObject1.getJSONArray(key)

                /**
                 * 单个品牌
                 */
                val size = keyArray.length()
                for (k in 0..size - 1) {
                    val jsonObject = keyArray.getJSONObject(k)


                    val speciaBrandBeanV6 = RightSpeciaBean()
                    speciaBrandBeanV6.id = jsonObject.getString("id")
                    speciaBrandBeanV6.name = jsonObject.getString("name")
                    speciaBrandBeanV6.firstLetter = key
                    list.add(speciaBrandBeanV6)
                }
                keyMap[key] = list.size
            }
        }
        return list
    }

    /**
     * Set only by loadFilterData, so the 7.2 path uses whatever position was set last, which is 0
     * on a new instance.
     */
    private var initPsition = 0

    /**
     * The request body for saveFilterToServer. Gson turns its field names into the JSON keys, with
     * module and no_cache sent on every request.
     */
    class ReqParamsR {
        var controller: String? = null
        var func: String? = null
        var params: Params? = null
        var module: String = "app"
        var no_cache = AppConfig.REQ_CACHE

        class Params {
            var version: String? = null
            var channel: String? = null
            var key_words: String? = null

            var data_type: String? = null

            var p: String? = null
            var page_size: String? = null
            var attr_list_pid: String? = null
            var platform: String = "android"

            var title: String? = null
            var name: String? = null
            var column: String? = null
            var attr: String? = null
            /**
             * Created together with Params, so the attr_jun writes in saveFilterToServer always
             * reach an object.
             */
            var attr_jun: AttrBean = AttrBean()

            /**
             * version is read from AppManager's user info each time a Params is constructed.
             */
            init {
                val userInfo = AppManager.getInstance().userInfo
                version = userInfo.appVersion
            }

            class AttrBean {
                var is_follow: String = ""
                var android: HashMap<String, String>? = null
                var ios: HashMap<String, ArrayList<LinkedHashMap<String, String>>>? = null
            }
        }
    }
}
