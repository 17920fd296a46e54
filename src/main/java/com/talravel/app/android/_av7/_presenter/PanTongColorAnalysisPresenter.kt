/*
 * Drives a color analysis screen through two request paths that share one set of callbacks.
 * loadAllColor turns the chosen filters into a getAnalyzeByColorOld request, and its tag-100 reply
 * feeds the pie chart. loadAllFilterData shows the filter lists from a per-channel cache first and
 * then fetches them again. Filter replies arrive with tag 200 (shown and cached) or tag 300
 * (cached only) and are saved for a day under cahcheName plus mChannelId, so mChannelId must match
 * the channel of the reply being handled. When fromShoes equals 1, filter requests go to the shoes
 * endpoint instead of the base one.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.PanTongColorAnalysisContract
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PanTongColorAnalysisBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class PanTongColorAnalysisPresenter(view: PanTongColorAnalysisContract.ViewInfo, context: Context)
    : BasePresenter<PanTongColorAnalysisContract.ViewInfo>(view), PanTongColorAnalysisContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    var context: Context = context
    var view: PanTongColorAnalysisContract.ViewInfo = view
    /**
     * Suffix of the cache key used when filter replies are saved; it starts empty and is set by
     * loadAllFilterData and by each channelListener success callback.
     */
    private var mChannelId: String? = ""

    /**
     * Prefix of the per-channel cache key; a null channel gives "colorAnalysisCachenull", because
     * Kotlin concatenation renders null as "null".
     */
    private var cahcheName: String = "colorAnalysisCache"

    override fun loadAllColor(tag: Int, msg: String, channelId: String?, filterMap: HashMap<String, MoreFiterBean>) {

        var filterParams = ReqParams()
        filterParams.controller = "Color"
        filterParams.params = ReqParams.Params()
        filterParams.func="getAnalyzeByColorOld"

        filterParams.params.channel = channelId

        // Entries keyed "2" go to column_list and every other key goes to attr_jun, each by the
        // value's id with null turned into ""; for example, {"2"→"a", "5"→"b"} sends column_list
        // ["a"] and attr_jun ["b"], with order inside each list following HashMap iteration order.
        if (filterMap.isNotEmpty()) {
            var atrrlist = arrayListOf<String>()
            var artPolicylist = arrayListOf<String>()
            for (item in filterMap) {
                if (TextUtils.equals(item.key, "2")) {
                    var id: String = item.value.id ?: ""
                    artPolicylist.add(id)
                } else {

                    var id: String = item.value.id ?: ""

                    atrrlist.add(id)
                }
            }

            // Empty lists stay unset, so Gson, which skips nulls by default, leaves those fields
            // out of the JSON.
            if (atrrlist.isNotEmpty()) {
                filterParams.params.attr_jun = atrrlist
            }
            if (artPolicylist.isNotEmpty()) {
                filterParams.params.column_list = artPolicylist
            }
        }

        var params=Gson().toJson(filterParams)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        var moregilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
        // The reply is parsed as PanTongColorAnalysisBean, which onSuccess casts to for tag 100.
        ProxyRetrefit.getInstance().postParams(context,moregilterDataListCall, PanTongColorAnalysisBean::class.java,tag,msg,this)
    }

    override fun loadAllFilterData(tag: Int, msg: String, channelId: String?, fromShoes: Int?) {
        var localData = CacheResourceUtisl.getInstance().getLocalData(cahcheName + channelId)
        // Each filter response from getFilterData sets it again to the channel it was requested
        // for, so onSuccess saves the response under the same key that was read here.
        mChannelId = channelId
        // With no cache, a plain request goes out with the caller's tag and msg.
        if (TextUtils.isEmpty(localData)) {
            getFilterData(channelId, tag, msg, fromShoes)
        } else {
            try {
                var cacheBean= Gson().fromJson(localData, ColorAnalysisFilterBean::class.java)
                // A cached file that parses but holds no results shows nothing here, and the
                // tag-300 refresh below never calls setFilterData.
                if (cacheBean != null && cacheBean.result != null && cacheBean.result.size > 0) {
                    view?.setFilterData(cacheBean.result)
                }
                // Refreshes with the fixed tag 300 and msg "1" instead of the caller's values, so
                // onSuccess only saves the cache again and does not redraw the data already shown.
                getFilterData(channelId, 300, "1", fromShoes)
            } catch (e: Exception) {
                getFilterData(channelId, tag, msg, fromShoes)
            }
        }
    }

    /**
     * Builds a getSpecialAttrList request to ListData with column_id "-2" and chooses the endpoint
     * like getFilterData, but passes this presenter as the listener, so its replies reach
     * onSuccess without updating mChannelId.
     */
    fun getFilterDataNew(channelId: String?, tag: Int, msg: String, fromShoes: Int?) {
        var filterParams = ReqParams()
        filterParams.controller = "ListData"
        filterParams.params = ReqParams.Params()
        filterParams.func = "getSpecialAttrList"
        filterParams.params.channel = channelId
        filterParams.params.column_id = "-2"

        var params=Gson().toJson(filterParams)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        if (fromShoes != null && 1 == fromShoes) {
            var colorFilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
            ProxyRetrefit.getInstance().postParams(context,colorFilterDataListCall, ColorAnalysisFilterBean::class.java,tag,msg,this)
        } else {
            var colorFilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(context,colorFilterDataListCall, ColorAnalysisFilterBean::class.java,tag,msg,this)
        }
    }

    fun getFilterData(channelId: String?, tag: Int, msg: String, fromShoes: Int?) {
        var filterParams=ReqParams()
        filterParams.controller="Color"
        filterParams.params= ReqParams.Params()
        filterParams.func="getAttrList"
        filterParams.params.channel=channelId

        var params=Gson().toJson(filterParams)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)


        if (fromShoes != null && 1 == fromShoes) {
            var colorFilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
            // Each reply goes through a channelListener bound to this call's channelId.
            ProxyRetrefit.getInstance().postParams(context,colorFilterDataListCall, ColorAnalysisFilterBean::class.java,tag,msg,channelListener(channelId))

        } else {
            var colorFilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(context,colorFilterDataListCall, ColorAnalysisFilterBean::class.java,tag,msg,channelListener(channelId))
        }
    }

    /**
     * Wraps the presenter's callbacks so that a successful reply first restores mChannelId to the
     * channel it was requested for; error callbacks are passed through unchanged.
     */
    private fun channelListener(channelId: String?): StringCallBackListener<BaseResponse> {
        return object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                mChannelId = channelId
                this@PanTongColorAnalysisPresenter.onSuccess(entity, json)
            }

            override fun onNetError(tag: Int, desc: String?) {
                this@PanTongColorAnalysisPresenter.onNetError(tag, desc)
            }

            override fun onServerError(tag: Int, desc: String?) {
                this@PanTongColorAnalysisPresenter.onServerError(tag, desc)
            }
        }
    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.getTag()) {
        /**
         * 根据颜色获取占比
         */
            100 -> {
                // Depends on the tag-to-class pairing: tag 100 must come from a request parsed as
                // PanTongColorAnalysisBean, or the cast throws ClassCastException.
                var cacheBabyBean = entity as PanTongColorAnalysisBean
                if (cacheBabyBean != null && cacheBabyBean.result != null && cacheBabyBean.result.size > 0) {
                    view?.setPieData(cacheBabyBean!!.result)
                }
            }

        /**
         * 获取筛选数据并缓存
         */
            200-> {
                // Tags 200 and 300 must come from requests parsed as ColorAnalysisFilterBean; only
                // a non-empty result is shown and saved.
                var cacheBabyBean = entity as ColorAnalysisFilterBean
                if (cacheBabyBean != null && cacheBabyBean.result != null && cacheBabyBean.result.size > 0) {
                    view?.setFilterData(cacheBabyBean!!.result)
                    // Stores the raw json string, which loadAllFilterData later parses back as
                    // ColorAnalysisFilterBean.
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName+mChannelId )
                }
            }
        /**
         * 刷新缓存的筛选数据
         */
            300 -> {
                var cacheBabyBean = entity as ColorAnalysisFilterBean
                if (cacheBabyBean != null && cacheBabyBean.result != null && cacheBabyBean.result.size > 0) {
                    // Saves without touching the view; this is the background refresh that follows
                    // showing cached data.
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, cahcheName+mChannelId )
                }
            }

        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc +"")
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Only a failed pie-data request (tag 100) switches the view to its empty state, and every
        // server error also shows a toast.
        if (tag == 100) {
            view?.setEmptyView()
        }
        ToastUtils.showShort(desc +"")
    }


}
