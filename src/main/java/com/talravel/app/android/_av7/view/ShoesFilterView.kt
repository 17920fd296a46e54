/*
 * Builds a collapsible filter panel that loads filter groups from a local cache or the server and
 * inflates one ShoesFilterLevelView row per group into a container. Single choices are kept in
 * filterList, keyed by group key. Multiple choices are kept in mapIdList, keyed by group key and
 * then by item. Each change goes through setFilterText, which rebuilds the "/"-joined summary and
 * notifies OnFilterConfirmedLisenter. Network replies come back through the StringCallBackListener
 * methods and are told apart by an integer tag. "Often used" selections from setOftenFitler and
 * setDefaultFilter wait in two maps until addChildrenView has built the rows, and are then
 * applied.
 */
package com.talravel.app.android._av7.view

import com.talravel.app.android.view.FontIconView
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call

/**
 * The view is its own network callback: every request passes `this` to postParamsNoToast, and
 * onSuccess, onNetError and onServerError branch on the tag given with that request.
 */
class ShoesFilterView : LinearLayout, StringCallBackListener<BaseResponse> {
    private var mContext: Context? = null
    private var resetCondition: FontIconView? = null
    private var saveOftenCondition: FontIconView? = null
    private var filteTextShow: TextView? = null
    private var expandText: TextView? = null
    private var bottomLise: View? = null
    private var expandTextIcon: FontIconView? = null
    private var mFilterContainer: LinearLayout? = null
    private var mFilterChooestContainer: LinearLayout? = null
    private var mFilterShowContainer: LinearLayout? = null
    private var expandOrColls: LinearLayout? = null
    /**
     * Empty unless getFilterFromServerForBrand has set it. It is part of every cache name and is
     * sent as brand_id only when non-empty, so a brand set once keeps affecting later
     * getFilterFromServer calls.
     */
    private var mBrandId = ""
    private var mDataType: String? = null
    private var mColumnId: String = ""
    private var mChannelId: String? = null

    /**
     * Written only by setFilterText and setFilterTextWord. It is 4 whenever something is chosen or
     * there are more than four rows, and 1 when nothing is chosen and there are at most four rows.
     */
    var isChooeseFilterOpetion = 1

    interface OnFilterBackListener {
        fun onFilterBack(items: FilterKtBean.ResultBean.ValueBean?, key: String)
    }

    interface OnFilterConfirmedLisenter {
        /**
         * Called at the end of every setFilterText with the maps that were passed in. These are
         * usually this view's own filterList and mapIdList objects, so a listener that changes
         * them changes the panel state.
         */
        fun onFilterChooesed(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>,
                             mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {}

        /**
         * Forwarded unchanged from a row's onMoreItemClicked, with the row's key, its left key and
         * its picture flag.
         */
        fun onMoreFilterOption(key: String, is_level: String, mIsPicture: Boolean?) {}
        /**
         * Fired by the reset button before the selection is cleared, so the listener still sees
         * the old maps if it holds them.
         */
        fun onFilterReset() {}
        /** Any change of the selection; keyAndValue is the "A/B" summary shown in the panel. */
        fun onLevelChooesed(keyAndValue: String?) {}
    }

    companion object {
        /** Stands for "no option chosen" (empty id and name). */
        val mEmptyOption = FilterKtBean.ResultBean.ValueBean()
    }

    /**
     * Called when the user picks (bean, its group key, bean.category set to it) or drops (null,
     * group key) a single choice, and with (null, "") when the panel is reset.
     */
    var onFilterLevelChooesedListener: ((FilterKtBean.ResultBean.ValueBean?, String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private var backListener: OnFilterBackListener? = null
    private var filterConfirmListener: OnFilterConfirmedLisenter? = null
    var isAnimationHide: Boolean = false//是否隐藏是过度动画，默认不过度
    var hasFilterOption = false//是否显示筛选选项
    var needHideSaveOfterOpten = false//是否隐藏保存常用筛选按钮
    /**
     * Single-choice selections, at most one bean per group key. A row's onFilterChooesed puts the
     * bean on add and removes the key on deselect.
     */
    private var filterList = HashMap<String, FilterKtBean.ResultBean.ValueBean>()

    /**
     * Multiple-choice selections. A multi change from any row clears the whole map and keeps only
     * that row's group, while refreshOftenChooesOption can merge several groups into it.
     */
    var mapIdList = HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>()

    /**
     * Rebuilt by both load methods. onSuccess writes the reply under whatever name is current when
     * the reply arrives, not the name in force when the request was made.
     */
    private var cacheName: String = "fitler_cache_shoes"//缓存
    /**
     * Pending single and multiple "often used" selections, filled by setOftenFitler and
     * setDefaultFilter. addChildrenView applies them after building the rows, and they are never
     * cleared here, so every later rebuild applies them again.
     */
    private var mOftenFilterMap = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
    private var mOftenUseBeanFilterMuiltMap = HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>()


    /**
     * Inflates the layout into this LinearLayout itself, which is why findViewById finds the
     * children directly. It then wires the save, reset and expand/collapse buttons.
     */
    private fun initView(context: Context) {
        this.mContext = context

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.v7_3_shoes_filter_view_layout, this)

        mFilterContainer = findViewById(R.id.v7_3_shoes_filter_container)
        mFilterChooestContainer = findViewById(R.id.choooese_cotainer)
        mFilterShowContainer = findViewById(R.id.filter_show_conteainer)

        expandOrColls = findViewById(R.id.expand_or_colls)
        expandText = findViewById(R.id.expand_text)
        filteTextShow = findViewById(R.id.filter_text_show)
        saveOftenCondition = findViewById(R.id.save_filter_shoes)
        resetCondition = findViewById(R.id.save_filter_shoes_clean)
        bottomLise = findViewById(R.id.bottom_line_filter_sep)
        expandTextIcon = findViewById(R.id.expand_text_icon)

        // Save needs a logged-in user and at least one choice. With nothing chosen it only shows a
        // toast. Otherwise every chosen id is posted.
        saveOftenCondition?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val shared = AppManager.getInstance()
                val userInfo = shared.getUserInfo()
                // The !! throws if AppManager returns no user info object. isLogin decides between
                // saving and opening the login screen.
                if (userInfo!!.isLogin) {
                    if (filterList.isEmpty() && mapIdList.isEmpty()) {
                        ToastUtils.showShort("请选择筛选项")
                        return
                    }
                    saveOftenConditionToServer(mapIdList, filterList)
                } else {
                    CheckPowerUtils.startLoginActivity(-1, mContext, null)
                }

            }

        })
        // The reset order matters. The icon spins first, then the listener is told, then
        // cleanAllFitelter empties the maps and rows (its setFilterText also fires
        // onFilterChooesed and onLevelChooesed("")), and finally (null, "") goes to the lambda
        // listener.
        resetCondition?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (resetCondition != null) {
                    startRotate(resetCondition!!)
                }
                filterConfirmListener?.onFilterReset()
                cleanAllFitelter()
                onFilterLevelChooesedListener?.invoke(null, "")
            }
        })
        expandOrColls?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Both heights stay 0 until addChildrenView has measured a row, so the toggle does
                // nothing before the first load. isClosed starts true, so the first tap expands.
                // For example, 6 rows of 48px animate from 192 to 288.
                if (expandHighter > 0 && collsHighter > 0) {
                    if (isClosed) {
                        expandText?.setText("收起")
                        expandTextIcon?.text = mContext?.resources?.getString(R.string.v7_arrow_up)
                        doAnimator(mFilterContainer, collsHighter, expandHighter)
                    } else {
                        expandText?.setText("展开")
                        doAnimator(mFilterContainer, expandHighter, collsHighter)
                        expandTextIcon?.text = mContext?.resources?.getString(R.string.v7_arrow_down)
                    }
                    isClosed = !isClosed
                }
            }
        })
    }

    /**
     * True while the container height is collsHighter. It flips only after a toggle has started an
     * animation.
     */
    var isClosed = true

    /**
     * 同步筛选项到服务器
     */
    private fun saveOftenConditionToServer(mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>,
                                           filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
        // Collects every chosen id: one per single-choice group plus each item of each
        // multiple-choice group. For example, filterList {a→x} and mapIdList {b→{y,z}} give x, y
        // and z, in HashMap iteration order.
        val mParamsSubTagId: ArrayList<String> = java.util.ArrayList()

        for (i in filterList.entries) {
            if (i.value != null) {
                mParamsSubTagId.add(i.value.id)
            }
        }
        for (e in mapIdList.entries) {
            if (e.value != null) {
                for (s in e.value.entries) {
                    if (s.value != null) {
                        mParamsSubTagId.add(s.value.id)
                    }
                }
            }
        }


        val params: ReqParams = ReqParams()
        params.controller = "UserCenter"
        params.func = "addSubscribe"
        params.params = ReqParams.Params()
        params.params.channel = this.mChannelId
        params.params.data_type = this.mDataType
        // The list always holds exactly one element, so column_list is always sent, even when
        // mColumnId is still "".
        var columnIds: ArrayList<String> = java.util.ArrayList()
        columnIds.add(this.mColumnId)
        if (columnIds.isNotEmpty()) {
            params.params.column_list = columnIds
        }
        if (mParamsSubTagId.isNotEmpty()) {
            params.params.attr_jun = mParamsSubTagId
        }
        // The saved entry is named after the "/"-joined summary currently shown in the panel.
        params.params.name = filteTextShow?.text.toString().trim()

        var paramsJson = Gson().toJson(params)
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson)
        var call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!)!!.getInfoMationV7ShoesBase(body)
        // Tag 300 sends the reply to the onSuccess branch that shows a toast and posts the refresh
        // message. A failure only shows the error text as a toast.
        ProxyRetrefit.getInstance()!!.postParamsNoToast(mContext, call, FilterKtBean::class.java, 300, "-1", this)
    }

    /**
     * Loads cache first. If the cache for this channel, type, column and brand parses to a
     * non-empty list, rows are built at once and a tag 200 request only refreshes the cache. A
     * missing, empty or unparseable cache leads to a tag 100 request, which builds the rows when
     * it returns.
     */
    fun getFilterFromServer(channelId: String, dataType: String, columnId: String) {
        if (needHideSaveOfterOpten) {
            saveOftenCondition?.visibility = View.GONE
        }
        mChannelId = channelId
        mColumnId = columnId
        mDataType = dataType
        // The name joins the parameters with no separator, so different parameter splits that
        // concatenate to the same text share one cache entry.
        cacheName = "fitler_cache_shoes" + "fitler_cache_shoes" + "filter" + channelId + dataType + columnId + mBrandId
        var s = CacheResourceUtisl.getInstance().getLocalDataFilter(cacheName)
        if (TextUtils.isEmpty(s)) {
            getData(channelId, dataType, columnId, 100, mBrandId)
        } else {
            try {
                val filterJsonKotlin = Gson().fromJson<FilterKtBean>(s, FilterKtBean::class.java)
                if (filterJsonKotlin != null && filterJsonKotlin.result != null && filterJsonKotlin.result.size > 0) {
                    addChildrenView(filterJsonKotlin.result)
                    getData(channelId, dataType, columnId, 200, mBrandId)
                } else {
                    getData(channelId, dataType, columnId, 100, mBrandId)
                }
            } catch (e: Exception) {
                // Any parse or build exception falls back to a full tag 100 fetch instead of
                // leaving the panel empty.
                getData(channelId, dataType, columnId, 100, mBrandId)
            }
        }
    }

    /**
     * Never reads the cache. It always fetches with tag 100, and onSuccess then stores the reply
     * under this brand-specific name, which leaves out the column id.
     */
    fun getFilterFromServerForBrand(channelId: String, dataType: String, columnId: String, brandId: String) {
        if (needHideSaveOfterOpten) {
            saveOftenCondition?.visibility = View.GONE
        }
        mChannelId = channelId
        mColumnId = columnId
        mDataType = dataType
        mBrandId = brandId
        cacheName = "fitler_cache_shoes" + "fitler_cache_shoes" + "Brand" + channelId + dataType + brandId
        PrintlnUtils.pringLog("getFilterFromServerForBrand--->" + cacheName)
        getData(channelId, dataType, columnId, 100, mBrandId)
    }

    /**
     * The tag picks the onSuccess branch: 100 builds the rows and caches the reply, while 200 only
     * caches it. The mBrandId parameter shadows the field of the same name.
     */
    fun getData(channelId: String, dataType: String, columnId: String, tag: Int, mBrandId: String?) {
        val params: ReqParams = ReqParams()
        params.controller = "ListData"
        params.func = "getAttrList"
        params.params = ReqParams.Params()
        params.params.channel = channelId
        params.params.data_type = dataType
        var columnIds: ArrayList<String> = java.util.ArrayList()
        columnIds.add(columnId)
        if (columnIds.isNotEmpty()) {
            params.params.column_list = columnIds
        }
        if (!TextUtils.isEmpty(mBrandId)) {
            params.params.brand_id = mBrandId
        }
        var paramsJson = Gson().toJson(params)
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson)
        var call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!)!!.getInfoMationV7ShoesBase(body)
        if (tag == 100) {
            ProxyRetrefit.getInstance()!!.postParamsNoToast(mContext, call, FilterKtBean::class.java, tag, "-1", this)
        } else {
            ProxyRetrefit.getInstance()!!.postParamsNoToast(mContext, call, FilterKtBean::class.java, tag, "1", this)
        }

    }

    /**
     * When a tag 100 load fails, the back listener gets (null, "") so the caller is not left
     * waiting. Tag 300 failures show the error text, and tag 200 failures are ignored, which keeps
     * the rows built from cache.
     */
    override fun onNetError(tag: Int, desc: String?) {
        if (tag == 100)
            backListener?.onFilterBack(null, "")
        if (tag == 300)
            ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 100)
            backListener?.onFilterBack(null, "")
        if (tag == 300)
            ToastUtils.showShort("$desc")
    }

    /**
     * A null entity matches no branch and is ignored. Other tags, including the 400 used by
     * getSubribeDataList, fall through with no effect.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                var detailResponse = entity as FilterKtBean
                if (detailResponse.result != null && detailResponse.result.size > 0) {
                    addChildrenView(detailResponse.result)
                    // Replies for column "-1" are shown but never cached.
                    if (!TextUtils.equals(mColumnId, "-1")) {
                        CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
                    }

                } else {
                    // An empty result builds no rows and reports (null, "") to the back listener,
                    // just as a failure does.
                    backListener?.onFilterBack(null, "")
                }
            }
            200 -> {
                var detailResponse = entity as FilterKtBean
                if (detailResponse.result != null && detailResponse.result.size > 0) {
                    // The rows built from the old cache stay on screen; the fresh reply is only
                    // used the next time this cache name is loaded.
                    if (!TextUtils.equals(mColumnId, "-1")) {
                        CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
                    }
                }
            }
            // After a successful save, the desc text is shown and a message with this type is
            // posted on EventBus, so any subscriber to it can reload.
            300 -> {
                //添加订阅标签返回
                ToastUtils.showShort("${entity?.desc}")
                val messageBean: MessageBean = MessageBean()
                messageBean.messageType = "refrsh_user_center_sheos_channel_focu"
                EventBus.getDefault().post(messageBean)
            }
        }
    }

    /**
     * Row height times the number of visible rows: at most four rows when collapsed, and every row
     * when expanded.
     */
    var collsHighter: Int = 0
    var expandHighter: Int = 0
    /**
     * Also makes doAnimator add 40dp to the panel height and makes setFilterText keep
     * isChooeseFilterOpetion at 4.
     */
    var moreThanFourLineOption = false//默认少于四行不可展开

    private fun getSubribeDataList() {
        val params: ReqParams = ReqParams()
        params.controller = "UserCenter"
        params.func = "getSubscribe"
        params.params = ReqParams.Params()
        params.params.channel = this.mChannelId
        params.params.data_type = this.mDataType
        var columnIds: ArrayList<String> = java.util.ArrayList()
        columnIds.add(this.mColumnId)
        if (columnIds.isNotEmpty()) {
            params.params.column_list = columnIds
        }
        var paramsJson = Gson().toJson(params)
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson)
        var call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!)!!.getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance()!!.postParamsNoToast(mContext, call, FilterKtBean::class.java, 400, "1", this)
    }

    /**
     * First scans group "36093" for its first selected item and reports it to the back listener.
     * It also hands that item to setDefaultFilter, which may queue it as a pending often-used
     * choice. If there is no such item, it reports (null, ""). It then rebuilds all rows and sizes
     * the container.
     */
    private fun addChildrenView(beanList: List<FilterKtBean.ResultBean>) {
        var hasDefaultChooese = false
        for (i in beanList) {
            if (TextUtils.equals(i.key, "36093")) {
                if (i.value != null && i.value.isNotEmpty()) {
                    for (e in i.value) {
                        if (e.selected) {
                            hasDefaultChooese = true
                            backListener?.onFilterBack(e, i.key)
                            setDefaultFilter(e, i.key)
                            break
                        }
                    }
                }
            }
        }
        if (!hasDefaultChooese) {
            backListener?.onFilterBack(null, "")
        }
        // Clears old rows so that a second load replaces the rows instead of appending to them.
        mFilterContainer?.removeAllViews()
        hasFilterOption = true
        bottomLise?.visibility = View.VISIBLE
        for (i in beanList) {
            // Groups with a null or empty value list get no row, so childCount can be lower than
            // beanList.size.
            if (i.value != null && i.value.size > 0) {
                PrintlnUtils.pringLog("onMoreItemClicked--->" + i.name + "   isLevel   " + i.key)
                val filterLevelView = ShoesFilterLevelView(mContext!!)
                filterLevelView.setOnFilterLevelChooesedListener(object : ShoesFilterLevelView.OnFilterLevelViewChooesedListener {
                    // Any multiple-choice change replaces mapIdList with this one group, so
                    // choices made earlier in another multi row are dropped from the summary and
                    // from the save request.
                    override fun onFilterMuiltechooesed(parentId: String, mapIdLists: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {
                        if (mapIdLists.isEmpty()) {
                            mapIdList.clear()
                        } else {
                            mapIdList.clear()
                            mapIdList.put(parentId, mapIdLists)
                        }
                        PrintlnUtils.pringLog("setOnFilterLevelChooesedListener--->" + mapIdLists.size)
                        setFilterText(filterList, mapIdList)
                    }

                    // category is set after the summary is rebuilt, so the lambda listener
                    // receives the bean with its group key. On deselect the lambda gets null and
                    // the key instead of the bean.
                    override fun onFilterChooesed(item: FilterKtBean.ResultBean.ValueBean?, isAdd: Boolean, parentId: String) {
                        if (item != null) {
                            if (!isAdd) {
                                filterList.remove(parentId)
                            } else {
                                filterList.put(parentId, item)
                            }
                            setFilterText(filterList, mapIdList)
                            item.category = parentId
                            onFilterLevelChooesedListener?.invoke(if (isAdd) item else null, parentId)
                        }
                    }

                    override fun onMoreItemClicked(key: String, leftKey: String, mIsPicture: Boolean?) {
                        PrintlnUtils.pringLog("onMoreItemClicked--->" + key + "   isLevel   " + leftKey)
                        filterConfirmListener?.onMoreFilterOption(key, leftKey, mIsPicture)
                    }
                })
                filterLevelView.setFilterData(i)
                mFilterContainer?.addView(filterLevelView)
            }
        }
        // measure(0, 0) measures the first row with unspecified size. For example, 7 rows of 50px
        // give 200 collapsed and 350 expanded, and the toggle is shown; 3 rows give 150 for both,
        // and the toggle is hidden. With no rows, getChildAt(0) is null and both heights are 0.
        var childCount = mFilterContainer?.childCount ?: 0
        if (childCount > 4) {
            var oneItem = mFilterContainer?.getChildAt(0)
            oneItem?.measure(0, 0)
            var i = oneItem?.measuredHeight
            collsHighter = (i ?: 0) * 4
            expandHighter = (i ?: 0) * childCount
            expandOrColls?.visibility = View.VISIBLE
            mFilterChooestContainer?.visibility = View.VISIBLE
            var layoutParams = mFilterContainer?.layoutParams
            layoutParams?.height = collsHighter
            moreThanFourLineOption = true
        } else {
            var oneItem = mFilterContainer?.getChildAt(0)
            oneItem?.measure(0, 0)
            var i = oneItem?.measuredHeight
            collsHighter = (i ?: 0) * childCount
            expandHighter = (i ?: 0) * childCount
            moreThanFourLineOption = false
            mFilterChooestContainer?.visibility = View.GONE
            expandOrColls?.visibility = View.GONE
        }
        // Pending often-used selections are applied only now, because refreshOftenChooesOption
        // finds its targets among the container's rows by leftKey.
        if (mOftenFilterMap.isNotEmpty() || mOftenUseBeanFilterMuiltMap.isNotEmpty()) {
            PrintlnUtils.pringLog("refreshOftenChooesOption--->0")
            refreshOftenChooesOption(mOftenFilterMap, mOftenUseBeanFilterMuiltMap)
        }
    }


    /**
     * @param items 当前组选中的对象
     * @param key 当前组的key
     */
    private fun setDefaultFilter(items: FilterKtBean.ResultBean.ValueBean?, key: String) {
        // A null item does nothing. The item is queued only when no often-used selection is
        // pending, and only for the column and data type combinations tested below.
        if (items == null)
            return
        PrintlnUtils.pringLog("setDefaultFilter01 " + mOftenUseBeanFilterMuiltMap.size + "  " + mOftenFilterMap.size)
        if (mOftenUseBeanFilterMuiltMap.isEmpty() && mOftenFilterMap.isEmpty()) {//多选 和单选 的常用数据不为空 退出
            // The queued copy has only id, name and the group key as parent_id. addChildrenView's
            // final step then puts it on its row and into filterList.
            if (TextUtils.equals("2088", mColumnId) && !TextUtils.equals(mDataType, "14")) {
                val valueBean = FilterKtBean.ResultBean.ValueBean()
                valueBean.id = items.id
                valueBean.name = items.name
                valueBean.parent_id = key
                mOftenFilterMap.put(key, valueBean)
            } else if (TextUtils.equals("142840", mColumnId)) {
                val valueBean = FilterKtBean.ResultBean.ValueBean()
                valueBean.id = items.id
                valueBean.name = items.name
                valueBean.parent_id = key
                mOftenFilterMap.put(key, valueBean)
            }
        }
        PrintlnUtils.pringLog("setDefaultFilter02 " + mOftenUseBeanFilterMuiltMap.size + "  " + mOftenFilterMap.size)

    }


    /**
     * With nothing chosen, it hides the summary and the reset button. The chosen container is
     * hidden only when there are at most four rows, since addChildrenView shows it for longer
     * lists. Otherwise, every single-choice name and then every multi name is followed by "/", and
     * the last "/" is cut. For example, {size→"42"} and {color→{red,black}} give "42/red/black".
     */
    private fun setFilterText(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, filterListN: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        PrintlnUtils.pringLog("setFilterText----->" + filterList.size + "  " + filterListN.size)
        if (filterList.isEmpty() && filterListN.isEmpty()) {
            mFilterShowContainer?.visibility = View.INVISIBLE
            resetCondition?.visibility = View.GONE
            if ((mFilterContainer?.childCount ?: 0) <= 4) {
                mFilterChooestContainer?.visibility = View.GONE
            }
            isChooeseFilterOpetion = if (moreThanFourLineOption) {
                4
            } else {
                1
            }

        } else {
            mFilterShowContainer?.visibility = View.VISIBLE
            mFilterChooestContainer?.visibility = View.VISIBLE
            var sb = StringBuilder()
            var index: Int = 0
            for (i in filterList.entries) {
                index++
                if (index == filterList.size) {
                    sb.append(i.value.name + "" + "/")
                } else {
                    sb.append(i.value.name + "" + "/")
                }
            }
            for (i in filterListN) {
                var valueBean = i.value
                for (value in valueBean) {
                    if (index == valueBean.size) {
                        sb.append(value.value.name + "" + "/")
                    } else {
                        sb.append(value.value.name + "" + "/")
                    }
                }

            }
            isChooeseFilterOpetion = 4
            var textStr: String = sb.toString()
            if (!TextUtils.isEmpty(textStr)) {
                if (textStr.endsWith("/")) {
                    textStr = textStr.substring(0, textStr.length - 1)
                }
            }
            filteTextShow?.text = textStr
            resetCondition?.visibility = View.VISIBLE
        }
        filterConfirmListener?.onFilterChooesed(filterList, filterListN)
        // Gets "" when both maps are empty. Otherwise it gets the text just written to
        // filteTextShow.
        filterConfirmListener?.onLevelChooesed(if (filterList.isEmpty() && filterListN.isEmpty()) "" else filteTextShow?.text?.toString())

    }


    /**
     * Animates the height from start to end over 200 ms, writing each frame to both the given view
     * and this panel. For example, going from 200 to 350 with more than four rows, the panel goes
     * from 200+dp2px(40) to 350+dp2px(40). A null view does nothing.
     */
    protected fun doAnimator(view: View?, start: Int, end: Int) {
        if (view == null) {
            return
        }
        var valueAnima = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())

        valueAnima.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(p0: ValueAnimator?) {
                var value = p0?.animatedValue as Float
                var layoutParams = view.layoutParams
                layoutParams.height = value.toInt()
                // The layoutParams are reassigned on every frame so that the new height triggers a
                // layout pass.
                view.layoutParams = layoutParams
                var layoutParams3 = this@ShoesFilterView.getLayoutParams()
                if (moreThanFourLineOption) {
                    layoutParams3.height = value.toInt() + SizeUtils.dp2px(40F)
                } else {
                    layoutParams3.height = value.toInt()
                }
                this@ShoesFilterView.layoutParams = layoutParams3
                view.clearAnimation()
            }

        })

        valueAnima.duration = 200
        valueAnima.start()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnFilterLevelChooesedListener(ll: OnFilterConfirmedLisenter) {
        this.filterConfirmListener = ll
    }

    /**
     * Only one back listener is kept; it receives the default item or (null, "") after each load.
     */
    fun setOnFilterBackListener(ll: OnFilterBackListener) {
        this.backListener = ll
    }

    /**
     * Every event first posts false, and ACTION_UP or ACTION_CANCEL then posts true, so the flag
     * stays false only while a gesture is in progress. The parent is also asked not to intercept,
     * so the whole gesture stays inside this panel. x and y are only logged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val x = ev?.rawX?.toInt() ?: -1
        val y = ev?.rawY?.toInt() ?: -1
        sendMessageCloseScro(false)
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                sendMessageCloseScro(true)
                PrintlnUtils.pringLog("setScroll--->ACTION_UP " + x + "  " + y)
            }
            MotionEvent.ACTION_CANCEL -> {
                sendMessageCloseScro(true)
                PrintlnUtils.pringLog("setScroll--->ACTION_CANCEL  " + x + "  " + y)
            }
        }
        PrintlnUtils.pringLog("setScroll--->" + x + "  " + y)
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Consuming every touch that reaches the panel itself keeps later events of the gesture,
     * including ACTION_UP, coming to this view, where dispatchTouchEvent can post true again.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {

        return true
    }

    /**
     * Posts the on/off flag in collectionOrFocus under a fixed message type, for any EventBus
     * subscriber to that type.
     */
    fun sendMessageCloseScro(scr: Boolean) {
        PrintlnUtils.pringLog("setScroll--->" + scr)
        val messageBean = MessageBean()
        messageBean.messageType = "control_parent_scroll_swithc_030105"
        messageBean.collectionOrFocus = scr
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Merges filterMap into the single choices and rebuilds the summary only when filterMap is
     * non-empty. The bean is then passed to the row whose leftKey equals key. The loop's last
     * index equals childCount, where getChildAt returns null and the type check skips it.
     */
    fun refreshChooesOption(filterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>?, bean: FilterKtBean.ResultBean.ValueBean, key: String) {
        if (filterMap != null && filterMap.isNotEmpty()) {
            filterList.putAll(filterMap)
            setFilterText(filterList, mapIdList)
        }
        var childCount: Int = mFilterContainer?.childCount ?: 0
        for (i in 0..childCount) {
            val childAt = mFilterContainer?.getChildAt(i)
            if (childAt is ShoesFilterLevelView) {
                if (TextUtils.equals(key, childAt.leftKey)) {
                    childAt.addNewElement(bean)
                }
            }
        }
    }

    /**
     * Only stores the flag in isAnimationHide.
     */
    fun setHided(hide: Boolean) {
        this.isAnimationHide = hide
    }

    /**
     * The summary is built from filterList and the given map, but mapIdList itself is left
     * unchanged. The row matching leftKey receives that map's entry for leftKey, which is null if
     * the map has no such key.
     */
    fun refreshChooesOption2(leftKey: String, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        setFilterText(filterList, mFilterMuiltMap)
        var childCount: Int = mFilterContainer?.childCount ?: 0
        if (mFilterMuiltMap.isNotEmpty()) {
            for (i in 0..childCount) {
                val childAt = mFilterContainer?.getChildAt(i)
                if (childAt is ShoesFilterLevelView) {
                    if (TextUtils.equals(leftKey, childAt.leftKey)) {
                        childAt.addNewElement2(mFilterMuiltMap.get(leftKey))
                    }
                }
            }
        }
    }

    /**
     * 只刷新对应类目的多选项，不更新筛选文字
     */
    fun refreshChooesOption3(leftKey: String, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        // filterList and mapIdList are also left unchanged, and an empty map updates no row at
        // all.
        var childCount: Int = mFilterContainer?.childCount ?: 0
        if (mFilterMuiltMap.isNotEmpty()) {
            for (i in 0..childCount) {
                val childAt = mFilterContainer?.getChildAt(i)
                if (childAt is ShoesFilterLevelView) {
                    if (TextUtils.equals(leftKey, childAt.leftKey)) {
                        childAt.addNewElement2(mFilterMuiltMap.get(leftKey))
                    }
                }
            }
        }
    }

    /**
     * 清空用户选中 返回类目
     */
    fun cleanAllFitelter() {
        // Both maps are emptied before setFilterText, so listeners receive empty maps and ""
        // before each row clears its own state.
        filterList.clear()
        mapIdList.clear()
        setFilterText(filterList, mapIdList)
        var childCount: Int = mFilterContainer?.childCount ?: 0
        for (i in 0..childCount) {
            val childAt = mFilterContainer?.getChildAt(i)
            if (childAt is ShoesFilterLevelView) {
                childAt.clearnFilter()
            }
        }

    }
    /**
     * 清空用户选中图片类型 返回类目
     */
    fun cleanPictureFitelter() {
        // Keeps only non-picture items. A multiple-choice group with no non-picture items left is
        // dropped entirely. For example, {color→{red(picture), blue}} becomes {color→{blue}}, and
        // {style→{a(picture)}} disappears.
        val mfilterlist=HashMap<String,FilterKtBean.ResultBean.ValueBean>()
        val mapfilterlist=HashMap<String,HashMap<String,FilterKtBean.ResultBean.ValueBean>>()
        for (i in filterList){
            if (!i.value.is_picture){
                mfilterlist.put(i.key,i.value)
            }
        }

        for (i in mapIdList){
            if (i.value.isNotEmpty()){
                val map=HashMap<String,FilterKtBean.ResultBean.ValueBean>()
                for (ii in i.value){
                    if (!ii.value.is_picture){
                        map.put(ii.key,ii.value)
                    }
                }
                if (map.isNotEmpty()){
                    //说明这种类目还有不是图片的元素
                    mapfilterlist.put(i.key,map)
                }
            }
        }

        // Clearing and refilling keeps the same map objects, so references held by listeners or
        // rows still see the result.
        filterList.clear()
        mapIdList.clear()
        filterList.putAll(mfilterlist)
        mapIdList.putAll(mapfilterlist)

        setFilterText(filterList, mapIdList)
        var childCount: Int = mFilterContainer?.childCount ?: 0
        for (i in 0..childCount) {
            val childAt = mFilterContainer?.getChildAt(i)
            if (childAt is ShoesFilterLevelView) {
                // Only rows whose mIsPicture is exactly true are cleared; rows where it is null or
                // false keep their state.
                if (childAt.mIsPicture==true){
                //说明此类目下是图片
                    childAt.clearnFilter()
                }
            }
        }

    }

    /**
     * Multi maps go to the rows whose leftKey they contain, and single beans go to the matching
     * rows, with a null bean replaced by an empty one. Both are then merged into filterList and
     * mapIdList. The summary is written from the often maps alone, no listener is called, and any
     * exception while writing it is swallowed.
     */
    fun refreshOftenChooesOption(filterIdListOften: HashMap<String, FilterKtBean.ResultBean.ValueBean>,
                                 filterIdMapOften: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        PrintlnUtils.pringLog("refreshOftenChooesOption--->1")
        var childCount: Int = mFilterContainer?.childCount ?: 0
        if (filterIdMapOften.isNotEmpty()) {
            for (j in 0..childCount) {
                val childAt = mFilterContainer?.getChildAt(j)
                if (childAt is ShoesFilterLevelView) {
                    var leftKey = childAt.leftKey
                    if (filterIdMapOften.containsKey(leftKey)) {
                        childAt.addNewElement2(filterIdMapOften.get(leftKey))
                    }

                }
            }
        }
        if (filterIdListOften.isNotEmpty()) {
            for (z in 0..childCount) {
                val childAt = mFilterContainer?.getChildAt(z)
                if (childAt is ShoesFilterLevelView) {
                    var leftKey = childAt.leftKey
                    if (filterIdListOften.containsKey(leftKey)) {
                        var beannN: FilterKtBean.ResultBean.ValueBean? = filterIdListOften.get(leftKey)
                        if (beannN == null) {
                            beannN = FilterKtBean.ResultBean.ValueBean()
                        }
                        childAt.addNewElement(beannN)
                    }

                }
            }
        }
        filterList.putAll(filterIdListOften)
        mapIdList.putAll(filterIdMapOften)
        try {
            setFilterTextWord(filterIdListOften, filterIdMapOften)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the same "/"-joined text as setFilterText but skips items whose id equals the channel
     * or column id. Unlike setFilterText, it always shows the reset button and sets the flag to 4,
     * even when the text comes out empty. The containers are made visible only for non-empty text.
     */
    fun setFilterTextWord(list: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mOftenUseBeanFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        var sb = StringBuilder()
        var index: Int = 0
        for (i in list.entries) {
            index++
            if (TextUtils.equals(i.value.id, mChannelId) || TextUtils.equals(i.value.id, mColumnId)) {
                continue
            } else {
                if (index == list.size) {
                    sb.append(i.value.name + "" + "/")
                } else {
                    sb.append(i.value.name + "" + "/")
                }
            }
        }
        for (i in mOftenUseBeanFilterMuiltMap) {
            var valueBean = i.value
            for (i2 in valueBean) {
                if (TextUtils.equals(i2.value.id, mChannelId) || TextUtils.equals(i2.value.id, mColumnId)) {
                    continue
                } else {
                    if (index == valueBean.size) {
                        sb.append(i2.value.name + "" + "/")
                    } else {
                        sb.append(i2.value.name + "" + "/")
                    }
                }
            }
        }
        isChooeseFilterOpetion = 4
        var textStr: String = sb.toString()

        if (!TextUtils.isEmpty(textStr)) {
            if (textStr.endsWith("/")) {
                textStr = textStr.substring(0, textStr.length - 1)
            }
        }
        if (!TextUtils.isEmpty(textStr)) {
            mFilterShowContainer?.visibility = View.VISIBLE
            mFilterChooestContainer?.visibility = View.VISIBLE
        }
        filteTextShow?.text = textStr
        resetCondition?.visibility = View.VISIBLE
    }

    /**
     * Turns the server's often-used attributes into the pending maps, without touching the rows.
     * Children whose tag_id equals channelId or columnId are skipped, and null tag_id, name or pid
     * become "".
     */
    fun setOftenFitler(list: ArrayList<OftenUseBean.ResultBean.AttrListBean>, channelId: String, columnId: String) {
        for (i in list) {
            //此处判断是一个具备条件 如果他的is_multiple 为true则就是多选 反之则是单选
            if (i.child != null && i.child.isNotEmpty()) {
                // Multi groups get a map keyed by child tag_id. In single groups each child
                // overwrites the one before under the group's tag_id, so the last remaining child
                // wins; for example, children [a, b] leave b.
                if (i.is_multiple) {
                    val map = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
                    for (child in i.child) {
                        if (TextUtils.equals(child.tag_id, channelId) || TextUtils.equals(child.tag_id, columnId)) {
                            continue
                        }
                        val valueBean: FilterKtBean.ResultBean.ValueBean = with(FilterKtBean.ResultBean.ValueBean()) {
                            id = child.tag_id ?: ""
                            name = child.name ?: ""
                            parent_id = child.pid ?: ""
                            this
                        }
                        map.put(child.tag_id ?: "", valueBean)
                    }
                    // Groups whose children were all skipped are not stored, so an empty map never
                    // counts as a pending selection in addChildrenView.
                    if (map.isNotEmpty()) {
                        mOftenUseBeanFilterMuiltMap.put(i.tag_id ?: "", map)
                    }
                } else {
                    for (child in i.child) {
                        if (TextUtils.equals(child.tag_id, channelId) || TextUtils.equals(child.tag_id, columnId)) {
                            continue
                        }
                        val valueBean: FilterKtBean.ResultBean.ValueBean = with(FilterKtBean.ResultBean.ValueBean()) {
                            id = child.tag_id ?: ""
                            name = child.name ?: ""
                            parent_id = child.pid ?: ""
                            this
                        }
                        mOftenFilterMap.put(i.tag_id ?: "", valueBean)
                    }
                }

            }
        }

    }

    /**
     * One 360° turn around the view's center in 200 ms, played a second time because of the repeat
     * count, after a 10 ms offset. The rotation is not kept once the animation ends.
     */
    fun startRotate(view: View) {
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val interpolator = LinearInterpolator()
        rotate.setInterpolator(interpolator)
        rotate.setDuration(200)
        rotate.setRepeatCount(1)
        rotate.setFillAfter(false)
        rotate.setStartOffset(10)
        view.setAnimation(rotate)
        rotate.start()
    }

    /**
     * Only changes mDataType, which the next save request and setDefaultFilter read. It does not
     * reload the filter groups.
     */
    fun setType(type: String) {
        this.mDataType = type
    }
}
