/*
 * Shows a brand or attribute picker inside this layout's container, drawn first from a cached
 * filter response and refreshed from the server. loadFilterData builds a cache key and renders any
 * cached JSON at once, then requests fresh data with tag 200; with no cache, or a cache that fails
 * to parse, it requests with tag 100. onSuccess reads that tag back: 100 renders the response and
 * caches it, while 200 only caches it, so it shows on the next load. Rendering flattens the
 * grouped JSON into a flat list plus a group-to-count map for FilterSpecialViewV7, whose
 * selections are forwarded to the registered listener together with mLeftKey.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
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
import retrofit2.Call

/**
 * The view is its own callback for the requests it sends in getData, so onSuccess and the error
 * methods receive those responses.
 */
class ShoesMoreBrandFilterView : LinearLayout, StringCallBackListener<BaseResponse> {

    private var mContext: Context? = null
    private var mViewContainer: LinearLayout? = null
    private var optyionSelListener: OnOptionSelectedListener? = null
    /**
     * Set on each loadFilterData call and read when an item is clicked, so a click reports the key
     * of the latest load.
     */
    private var mLeftKey: String = ""

    private val cacheBaseName = "fitler_cache_shoes_brand_color_data"
    /**
     * Recomputed on every loadFilterData call. onSuccess saves under whatever value it holds when
     * the response arrives.
     */
    private var cacheName = cacheBaseName

    constructor(context: Context) : super(context) {
        initView(context)
    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) { //获取context
        mContext = context
        //加载布局
        val view = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as root attaches the layout to this view, so the container lookup
        // below finds it inside this view.
        val contentView: View? = view.inflate(R.layout.v7_3_4_shoes_more_filter_popup_view, this)
        contentView?.findViewById<View>(R.id.filter_type)

        mViewContainer = contentView?.findViewById<LinearLayout>(R.id.filter_view_container)
    }


    fun loadFilterData(mCurrentChannel: String?, mCurrentColumn: String?, listType: String?, key: String) {

        // Null arguments appear as the text "null", and the base name is repeated. For example,
        // channel "a", column null, type "b" and key "k" give the base name twice followed by
        // "anullbk".
        cacheName = "$cacheBaseName$cacheBaseName$mCurrentChannel$mCurrentColumn$listType$key"
        this.mLeftKey = key

        var localFilterJson = CacheResourceUtisl.getInstance().getLocalDataFilter(cacheName)

        // With nothing cached, tag 100 makes onSuccess render the response as well as store it.
        if (TextUtils.isEmpty(localFilterJson)) {
            getData(mCurrentChannel, listType, key, 100)
        } else {
            try {
                val object1 = JSONObject(localFilterJson)
                val resultArray: JSONArray = object1.getJSONArray("result")
                var keyMap = HashMap<String, Int>()
                var listRight: ArrayList<RightSpeciaBean> = getListFromObject(resultArray, keyMap)

                if (null != listRight && listRight.size > 0) {
                    initSpeicalBrandView(listRight, mLeftKey, true, keyMap)
                }

                // The cached list is already on screen, so tag 200 only refreshes the stored JSON
                // and leaves the current view as it is.
                getData(mCurrentChannel, listType, key, 200)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
                // The cache could not be read, so this falls back to a request that renders its
                // result.
                getData(mCurrentChannel, listType, key, 100)
            }
        }


    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        var tag = entity?.tag
        // The tag is the one passed to getData and returned through the response entity, so it
        // tells the two request kinds apart.
        if (tag!=null && tag == 100) {
            try {
                val object1 = JSONObject(json)
                val resultArray: JSONArray = object1.getJSONArray("result")
                var keyMap = HashMap<String, Int>()
                var listRight: ArrayList<RightSpeciaBean> = getListFromObject(resultArray, keyMap)

                if (null != listRight && listRight.size > 0) {
                    initSpeicalBrandView(listRight, mLeftKey, true, keyMap)
                }

                CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
            }
        }else if (tag!=null && tag == 200) {
            try {
                val object1 = JSONObject(json)
                val resultArray: JSONArray = object1.getJSONArray("result")


                CacheResourceUtisl.getInstance().saveCacheOneWeekFilter(json, cacheName)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("filter-new setSpeciaAdapter出error了" + e.toString())
            }
        }
    }

    /**
     * Errors are ignored, so any list drawn from the cache stays on screen and nothing else is
     * shown.
     */
    override fun  onNetError(tag: Int, desc: String?) {

    }

    override fun onServerError(tag: Int, desc: String?) {

    }


    @Throws(JSONException::class)
    fun getListFromObject(resultArray: JSONArray, keyMap: HashMap<String, Int>): ArrayList<RightSpeciaBean> {
        var listRight: ArrayList<RightSpeciaBean> = ArrayList()
        for (i in 0 until resultArray.length()) {
            val jsonObject = resultArray.get(i) as JSONObject
            var dataJson: JSONObject = jsonObject.getJSONObject("groupValue")
            var iterator: Iterator<String> = dataJson.keys()
            while (iterator.hasNext()) {
                val key: String = iterator.next()
                val jsonArry = dataJson.getJSONArray(key)
                for (j in 0 until jsonArry.length()) {
                    val obj = jsonArry.getJSONObject(j)
                    var rightBean: RightSpeciaBean = RightSpeciaBean()
                    rightBean.id = (obj.getString("id"))
                    rightBean.name = (obj.getString("name"))

                    // The group key is stored as each item's first letter, which ties every item
                    // to its entry in keyMap.
                    rightBean.firstLetter = key
                    listRight.add(rightBean)
                }
                keyMap.put(key, listRight.size)

            }
        }
        return listRight
    }

    fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String, show: Boolean, keyMap: HashMap<String, Int>) {
        LogUtils.e("initSpeicalBrandView=-----2      " + dataList.size)


        // mContext is set by initView from both constructors, so it is not null here.
        val mFilterSpecialView = FilterSpecialViewV7(mContext!!, leftKey, keyMap)
        mFilterSpecialView.setOnItemSelectedListener(object : FilterSpecialViewV7.OnImteSelectedListener {
            override fun onItemSelected(selected: Boolean, key: String, name: String, id: String) {
                if (null != optyionSelListener) {
                    // Only the name and id are passed on, together with mLeftKey as it stands at
                    // click time; the selected flag and item key are dropped.
                    optyionSelListener!!.onOptionSelected(name, id, mLeftKey)
                }

            }

            override fun onItemLoadGetName(name: String, id: String) {

            }
        })

        mFilterSpecialView.setAdapterData(dataList)
        var background= mContext?.resources?.getDrawable(R.drawable.corners_radius_20dp_topleft_topright)
        mFilterSpecialView.setBackground(background)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The margins are 10dp on the left, top and right, with none at the bottom.
        params.setMargins(SizeUtils.dp2px((10).toFloat()), SizeUtils.dp2px((10).toFloat()), SizeUtils.dp2px((10).toFloat()), 0)
        // Clearing the container first means a later render replaces the earlier picker instead of
        // adding a second one.
        mViewContainer?.removeAllViews()
        mViewContainer?.addView(mFilterSpecialView,params)
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(name: String, id: String, key: String)
    }

    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        this.optyionSelListener = ll
    }


    /**
     * Posts a JSON body asking for the attribute list under the key. The tag travels through
     * postParamsNoToast and comes back to onSuccess, which uses it to choose between rendering and
     * caching only.
     */
    fun getData(mCurrentChannel: String?, listType: String?, key: String, tag:Int) {
        var reqParams = ReqParams()
        reqParams.controller = ("ListData")
        reqParams.func = ("getAttrList")

        reqParams.params = ReqParams.Params()
        reqParams.params.channel = (mCurrentChannel)
        reqParams.params.data_type = (listType)
        reqParams.params.is_more = ("1")
        reqParams.params.attr_list_pid = (key)
        var json = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val instance: HttpStringFactory? = HttpStringFactory.getInstance()

        val instanceCall: Call<String> = instance!!.getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, instanceCall, FilterKtBean::class.java, tag, "1", this)
    }

}
