/*
 * Builds a getAttrList request whose controller and parameters depend on the caller's fromtype,
 * posts it, and turns the tag-100 reply into a two-level filter UI. The reply is parsed again from
 * the raw JSON string into FilterKtBean, and each result becomes one left-column entry. The view
 * then receives the left list, the original data and one analyseAdapterPosition call per result.
 * mResultList and mLeftCommonList are cleared and refilled on every reply that has results.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.MoreFilterContract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.RequestBody

class MoreFilterPresenter(view: MoreFilterContract.ViewInfo,context: Context) :BasePresenter<MoreFilterContract.ViewInfo>(view),MoreFilterContract.PresenterInfo,StringCallBackListener<BaseResponse> {

    var context: Context = context

    var view: MoreFilterContract.ViewInfo = view

    /**
     * Left-column entries, one per result, kept in the same order as mResultList so that an index
     * names the same item in both lists.
     */
    private val mLeftCommonList:ArrayList<FilterLeftCommonBeanKt> = arrayListOf()

    private val mResultList:ArrayList<FilterKtBean.ResultBean> = arrayListOf()

    override fun getMoreFilterData(mChannel: String?, tag: Int, msg: String, pid: String?, brandId: String?, fromtype: String?, dataType: String) {
        var filterParams:ReqParams = ReqParams()

        filterParams.params=ReqParams.Params()
        // fromtype "9" to "11" selects Show, "5" to "8" selects Brand, and any other value, null
        // included, falls to Color; for example, fromtype "12" sends controller Color with brandId
        // wrapped as a one-element attr_jun list.
        if (TextUtils.equals(fromtype, "9") ||
                TextUtils.equals(fromtype, "10") ||
                TextUtils.equals(fromtype, "11")) {
            filterParams.controller = "Show"
            // Left unset when empty; Gson omits null fields by default, so data_type is then
            // absent from the JSON.
            if (!TextUtils.isEmpty(dataType)) {
                filterParams.params.data_type = dataType
            }

        } else if (TextUtils.equals(fromtype, "5") ||
                TextUtils.equals(fromtype, "6") ||
                TextUtils.equals(fromtype, "7")||
                TextUtils.equals(fromtype, "8")) {
            filterParams.controller = "Brand"
            // Set even when brandId is null or empty, whereas the Color branch checks it first.
            filterParams.params.brand=brandId

        } else {
            filterParams.controller = "Color"
            if (!TextUtils.isEmpty(brandId)) {
                var attr_jun_list: ArrayList<String> = ArrayList()
                // brandId is non-empty here, so the "" fallback only satisfies the nullable type.
                attr_jun_list.add(brandId?:"")
                filterParams.params.attr_jun = attr_jun_list
            }
        }

        filterParams.func="getAttrList"
        filterParams.params.channel=mChannel
        filterParams.params.attr_list_pid=pid

        var params=Gson().toJson(filterParams)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params)
        var moregilterDataListCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)

        // Replies arrive at this presenter's own onSuccess, onNetError or onServerError, and tag
        // and msg are handed on unchanged.
        ProxyRetrefit.getInstance().postParams(context,moregilterDataListCall, BaseResponse::class.java,tag,msg,this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Only tag 100 is handled; a null entity or any other tag is ignored.
        when (entity?.getTag()) {
             100-> {
                initAdapter(json)
            }
        }
    }

    private fun initAdapter(json: String?) {
        PrintlnUtils.pringLog("initAdapter00fei --->000")
        // Reads the raw json instead of entity, because the filter structure is only available
        // from the string; a null or empty result list stops here with no view update.
        var mData= Gson().fromJson(json,FilterKtBean::class.java)
        if(mData==null||mData.result==null||mData.result.size<1){
            return
        }
        PrintlnUtils.pringLog("initAdapter00fei --->1111")

        mData.result.let {
            mResultList.clear()
            mLeftCommonList.clear()
            mResultList.addAll(it)
            PrintlnUtils.pringLog("initAdapter00fei --->2222")

            for(i in mResultList){
                var filterLeftCommonBean=FilterLeftCommonBeanKt()
                filterLeftCommonBean.id=i.id
                filterLeftCommonBean.key=i.key
                filterLeftCommonBean.name=i.name
                mLeftCommonList.add(filterLeftCommonBean)

            }

            // Index 0 is passed as the initially selected left item.
            view?.initLeftCommontAdapter(mLeftCommonList,0)

            if(mLeftCommonList==null||mLeftCommonList.size<1){
                return
            }


            view.setOriginalData(mResultList,json)
            var size=mResultList.size
            // With three results this calls analyseAdapterPosition for indices 0, 1 and 2, and the
            // call below then repeats index 0, making four calls in all.
            for (i in 0..size-1){
                view.analyseAdapterPosition(mResultList[i],json?:"",mResultList[i].key,i)
            }

            // select the first left item again after all items were analysed
            view.analyseAdapterPosition(mResultList[0],json?:"",mLeftCommonList[0].key,0)

            PrintlnUtils.pringLog("initAdapter00fei --->5555555555555555")


        }


    }

    override fun onNetError(tag: Int, desc: String?) {
        // desc + "" turns a null description into the text "null" instead of throwing.
        ToastUtils.showShort(desc +"")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc +"")
    }



}
