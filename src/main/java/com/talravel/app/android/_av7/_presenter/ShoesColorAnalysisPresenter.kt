/*
 * Loads shoe colour-analysis data for a channel: a filter attribute list and pie-chart data, both
 * requested from the "Color" controller. The presenter is itself the callback for both requests,
 * so onSuccess tells the responses apart only by tag. Tag 100 is cast to PanTongColorAnalysisBean
 * and tag 200 to ColorAnalysisFilterBean. Callers therefore must pass 100 to loadAllColor and 200
 * to loadAllFilterData, or the casts in onSuccess fail. Network and server errors only show a
 * toast.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.ShoesColorAnalysisContract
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
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class ShoesColorAnalysisPresenter(var view: ShoesColorAnalysisContract.ViewInfo, var context: Context) : BasePresenter<ShoesColorAnalysisContract.ViewInfo>(view), ShoesColorAnalysisContract.PresenterInfo, StringCallBackListener<BaseResponse> {


    /*加载所有数据*/
    override fun loadAllFilterData(tag: Int, msg: String, mChannel: String?) {
        // Just reorders the arguments for getFilterData. tag should be 200 so onSuccess reads the
        // response as a filter list.
        getFilterData(mChannel, tag, msg)
    }

    /*加载所有数据*/
    override fun loadAllColor(tag: Int, msg: String, mChannel: String?, filterMap: HashMap<String, MoreFiterBean>) {

        val reqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAnalyzeByColorOld"
        reqParams.params.channel = mChannel
        // Entries keyed "2" go to column_list and every other key goes to attr_jun. For example,
        // {"1"→"a", "2"→"b", "3"→"c"} gives attr_jun ["a","c"] and column_list ["b"], in HashMap
        // iteration order. A null id is sent as "" rather than dropped. An empty map sends only
        // the channel.
        if (filterMap.isNotEmpty()) {
            val mListOne = ArrayList<String>()
            val mListTwo = ArrayList<String>()
            for ((key, value) in filterMap) {

                if (key.equals("2")) {
                    val id = value.id ?: ""
                    mListTwo.add(id)
                } else {
                    val id = value.id ?: ""
                    mListOne.add(id)
                }
            }

            // An empty group leaves the field as ReqParams.Params set it instead of assigning an
            // empty list.
            if (mListOne.isNotEmpty()){
                reqParams.params.attr_jun = mListOne
            }
            if (mListTwo.isNotEmpty()){
                reqParams.params.column_list = mListTwo
            }
        }
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val call = retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        // The response comes back to this class's onSuccess, which treats it as pie data only when
        // its tag is 100.
        ProxyRetrefit.getInstance().postParams(context, call, PanTongColorAnalysisBean::class.java, tag, msg, this)
    }

    /*获取筛选数据*/
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getAttrList"
        params.params.channel = channelId
        val params1 = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params1)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val call = retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {

        val data = entity
        val tag = if (data != null) data!!.tag else null
        when (tag) {
            100 -> {
                // Non-null cast: a tag-100 response of any other type throws a ClassCastException
                // here.
                val entity = (data as PanTongColorAnalysisBean)
                if (entity != null && entity.result != null && entity.result.size > 0) {
                    // An empty or missing result switches the view to its empty state rather than
                    // drawing an empty pie.
                    view?.setPieData(entity.result!!)
                } else {
                    view?.setPieDataEmpty()
                }
            }
            200 -> {
                // Unlike the pie branch, an empty or missing filter result calls nothing, so the
                // view keeps whatever filters it already shows.
                val entity = data as ColorAnalysisFilterBean?
                if (entity == null) {

                } else if (entity != null && entity.result != null) {
                    if (entity.result!!.size > 0) {
                        view?.setFilterData(entity!!.result!!)
                    } else {
                    }
                }
            }

        }
    }

    override fun onNetError(tag: Int, desc: String?) {

        // Both failure callbacks behave the same way: desc is shown as a short toast, and the view
        // gets no empty or error state.
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }
}
