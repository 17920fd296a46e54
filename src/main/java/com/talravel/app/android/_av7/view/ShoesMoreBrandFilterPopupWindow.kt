/*
 * A full-screen popup that lists brands grouped by letter for a channel, column, list type and
 * parent key. loadFilterData shows any cached JSON at once and then requests fresh data with tag
 * 200, which only refreshes the cache. With no usable cache it requests with tag 100, which both
 * renders and saves. Responses come back through onSuccess, where getListFromObject flattens the
 * JSON into a list plus letter offsets and initSpeicalBrandView swaps a FilterSpecialViewV7 into
 * the container. A pick is reported to the listener and closes the popup.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShoesMoreBrandFilterPopupWindow : PopupWindow, StringCallBackListener<BaseResponse> {
    private var mContext: Context? = null
    private var mViewContainer: LinearLayout? = null
    private var optyionSelListener: OnOptionSelectedListener? = null
    private var mListType: String? = ""
    /**
     * Passed unchanged to the listener on each pick; when true and the list type is "4", the
     * view's filter history is also cleared.
     */
    private var mIsPictures: Boolean? = false

    // 网络缓存的 KEY
    private val cacheNamePrefix = "fitler_cache_shoes_brand"
    /**
     * onSuccess reads this field when the response arrives, so loadFilterData must set it before
     * getData is called.
     */
    private var cacheName = cacheNamePrefix

    /**
     * Parent key of the current load, used both as the view's leftKey and as the key reported to
     * the listener.
     */
    private var mLeftKey: String? = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * 初始化布局
     * @param context Context
     */
    private fun initView(context: Context) {
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        val view = inflater.inflate(R.layout.v7_3_shoes_more_filter_popup_view, null)
        contentView = view

        isFocusable = true
        // Touches outside do not dismiss; the popup closes through close_tv or a selection.
        isOutsideTouchable = false // 设置sportPopuwindow 外部是否可以点击
        setBackgroundDrawable(BitmapDrawable()) // 设置背景
        // 设置sportPopuwindow大小
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //  设置动画
        animationStyle = R.style.mypopStyle
        update()
        val closeTv = view?.findViewById<View>(R.id.close_tv)
        mViewContainer = view?.findViewById(R.id.filter_view_container)

        closeTv?.setOnClickListener {
            dismiss()
        }
    }


    /**
     * 直接加载本地缓存的数据，然后去加载网络最新的数据
     * */
    fun loadFilterData(mCurrentChannel : String?,mCurrentColumn : String?,listType : String?,key : String){
        // The prefix is joined twice and nulls become the text "null": channel "shoes", column
        // null, type "4", key "12" gives
        // "fitler_cache_shoes_brandfitler_cache_shoes_brandshoesnull412".
        cacheName = cacheNamePrefix+cacheNamePrefix+mCurrentChannel+mCurrentColumn+listType+key;
        this.mLeftKey = key
        mListType = listType
        val filterData = CacheResourceUtisl.getInstance().getLocalDataFilter(cacheName)
        // A null or empty cache goes straight to the network with tag 100, so the response both
        // renders and is saved.
        if(TextUtils.isEmpty(filterData)){
            getData(mCurrentChannel,mCurrentColumn,listType,key,100)
        }else {
            try {
                val mlistStru = JSONObject(filterData)
                val resultArray = mlistStru.getJSONArray("result")
                val keyMap = HashMap<String, Int>()
                val listRightBean = getListFromObject(resultArray, keyMap)
                if(listRightBean !=null && listRightBean.size>0){
                    initSpeicalBrandView(listRightBean, mLeftKey ?: "",true,keyMap)
                }
                // Cached data is already shown, so tag 200 only rewrites the cache and the fresh
                // list appears on a later load.
                getData(mCurrentChannel,mCurrentColumn,listType,key,200)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了$e")
                // Bad cached JSON falls back to tag 100 so the network result is rendered instead.
                getData(mCurrentChannel,mCurrentColumn,listType,key,100)
            }

        }

    }


    /**
     * 加载数据
     * @param key String
     */
    fun getData(mCurrentChannel : String?,mCurrentColumn : String?,listType : String?,key: String, tag: Int ) {
        val reqParms = ReqParams()
        reqParms.controller = "ListData"
        reqParms.func = "getAttrList"
        reqParms.params = ReqParams.Params()
        reqParms.params.channel = mCurrentChannel
        reqParms.params.data_type = listType
        reqParms.params.is_more = "1"
        reqParms.params.attr_list_pid = key
        val columnList = ArrayList<String>()
        // A null column is sent as an empty string, so column_list always carries one entry.
        columnList.add(mCurrentColumn?:"")
        if (!columnList.isEmpty()) {
            reqParms.params.column_list = columnList
        }
        val jsonReq = Gson().toJson(reqParms)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val observable = apiService.getInfoMationV7ShoesBase(body)
        // The tag is carried back in entity.tag and chooses the branch in onSuccess.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, FilterKtBean::class.java, tag, "1", this)
    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // A null entity or any other tag matches no branch, and nothing is drawn or cached.
        when (entity?.tag) {
            100 ->{
                try {
                    // Any parse failure is logged and skips both drawing and saving, leaving the
                    // current content as it was.
                    val mlistStru = JSONObject(json)
                    val resultArray = mlistStru.getJSONArray("result")
                    val keyMap = HashMap<String, Int>()
                    val listRightBean = getListFromObject(resultArray, keyMap)
                    if(listRightBean !=null && listRightBean.size>0){
                        initSpeicalBrandView(listRightBean, mLeftKey ?: "",true,keyMap)
                    }
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json,cacheName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("filter-new setSpeciaAdapter出error了$e")
                }
            }
            200->{
                try {
                    val mlistStru = JSONObject(json)
                    // The parsed array is unused; reading it only checks that "result" is present,
                    // since a JSONException here stops the save.
                    val resultArray = mlistStru.getJSONArray("result")
                    CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json,cacheName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("filter-new setSpeciaAdapter出error了$e")
                }
            }
        }
    }


    /**
     * Network and server errors are ignored, so without cached data the container stays empty.
     */
    override fun onNetError(tag: Int, desc: String?) {

    }

    override fun onServerError(tag: Int, desc: String?) {

    }

    /**
     * 初始化品牌view
     * @param dataList ArrayList<RightSpeciaBean>
     */
    fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String, show : Boolean, keyMap :  HashMap<String, Int>) {
        LogUtils.e("initSpeicalBrandView=-----2      " + dataList.size)
        // mContext is set in initView from both constructors, so it is non-null here.
        val biSpeciaView = FilterSpecialViewV7(mContext!!,leftKey,keyMap)
        biSpeciaView.setOnItemSelectedListener(object : FilterSpecialViewV7.OnImteSelectedListener {
            override fun onItemSelected(selected: Boolean, key: String, name: String, id: String) {
                if (optyionSelListener != null) {
                    optyionSelListener!!.onOptionSelected(name,id,mLeftKey ?: "", mIsPictures)
                }

                // History is cleared only after the listener has been told, and only for list type
                // "4" with the picture flag true.
                if (TextUtils.equals(mListType, 4.toString())) {
                    if (mIsPictures == true) {
                        biSpeciaView.cleanHistoryFilter()
                    }
                }

                // Every selection closes the popup, whatever the list type.
                dismiss()
            }

            override fun onItemLoadGetName(name: String, id: String) {

            }
        })
        biSpeciaView.setAdapterData(dataList)
        //加背景
        val bac1 = mContext?.resources?.getDrawable(R.drawable.corners_radius_20dp_topleft_topright)
        biSpeciaView.background = bac1
        val mp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        // 10dp gaps on the left, top and right, and none at the bottom.
        mp.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), 0)
        // Clearing first keeps repeated loads from stacking several lists in the container.
        mViewContainer?.removeAllViews()
        mViewContainer?.addView(biSpeciaView, mp)
    }

    /**
     * 解析数据
     * @param resultArray JSONArray
     * @param keyMap HashMap<String, Int>
     * @return ArrayList<RightSpeciaBean>
     */
    @Throws(JSONException::class)
    fun getListFromObject(resultArray: JSONArray, keyMap: HashMap<String, Int>): ArrayList<RightSpeciaBean> {
        // Flattens every result entry's groupValue letters into one list in iterator order. The
        // keyMap records each letter's end offset. For groupValue {"A":[a1,a2],"B":[b1]}, this
        // gives [a1,a2,b1] and {A=2, B=3}. A letter that appears in a later entry overwrites its
        // earlier offset. A non-object element throws ClassCastException, and both callers catch
        // it.
        val listData = ArrayList<RightSpeciaBean>()

        var i = 0
        val l = resultArray.length()
        while (i < l) {
            val brandSortBean = resultArray.get(i) as JSONObject

            val groupValueObject = brandSortBean.getJSONObject("groupValue")
            val groupValueIte = groupValueObject.keys()
            while (groupValueIte.hasNext()) {
                val key = groupValueIte.next()
                val secondArray = groupValueObject.getJSONArray(key)
                for (j in 0 until secondArray.length()) {
                    val dataObject = secondArray.getJSONObject(j)
                    val dataBean = RightSpeciaBean()
                    dataBean.id = dataObject.getString("id")
                    dataBean.name = dataObject.getString("name")
                    dataBean.firstLetter = key
                    listData.add(dataBean)
                }

                // 记录该字母分组结束时的列表长度
                keyMap[key] = listData.size
            }
            i++
        }

        return listData
    }

    /**
     * 设置选中回调
     */
    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.optyionSelListener = ll
    }

    /**
     * 设置 mIsPictures
     */
    fun setIsPicture(mIsPicture: Boolean?) {
        mIsPictures = mIsPicture
    }



    /**
     * 选项选中的监听
     */

    interface OnOptionSelectedListener {
        /**
         * Receives the chosen name and id, the popup's current parent key and its picture flag.
         */
        fun onOptionSelected(name: String, id: String, key: String, mIsPictures : Boolean?)
    }

}
