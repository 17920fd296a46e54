/*
 * Builds the paged list request for a brand's shoes listing, posts it to getInfoMationV7ShoesBase,
 * and receives the reply itself as the StringCallBackListener. Entries from mFilterMap are split
 * by key: the subcolumn key goes into column_list, every other key joins the brand id in attr_jun.
 * In onSuccess, tag 100 replaces the list, or clears it when the result holds no rows, while tag
 * 200 passes true as the flag and shows a toast when no rows come back. Both error callbacks stop
 * the refresh indicator and show the message, leaving the list as it was.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.BrandShoesContract
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class BrandShoesPresenter(var view: BrandShoesContract.ViewInfo,var context: Context): BasePresenter<BrandShoesContract.ViewInfo>(view),
    BrandShoesContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    /**
     * The refresh indicator is stopped for every success; tags other than 100 and 200 change
     * nothing else.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view?.hideLoadRefresh()
        val tag = entity?.getTag()
        if (tag != null && tag == 200) {
            var bean= entity as InfomationImageListBean
            if(bean!=null&&bean.result!=null&&bean.result.list!=null&&bean.result.list.size>0) {
                //数据大于0的情况
                view?.setRecyclerListData(bean.result.list,true,bean.result.is_power,bean.result.is_try)
            }else{
                ToastUtils.showShort("没有更多数据了哦~")
            }
        }else if (tag != null && tag == 100) {
            // is_power and is_try are passed through from the result unchanged; a null result
            // leaves the view untouched.
            var bean= entity as InfomationImageListBean
            if(bean!=null&&bean.result!=null&&bean.result.list!=null&&bean.result.list.size>0) {
                //数据大于0的情况
                view?.setRecyclerListData(bean.result.list,false,bean.result.is_power,bean.result.is_try)
            }else{
                // An empty first page that carries a result still replaces the list, so rows from
                // an earlier query are cleared.
                if (bean.result != null) {
                    view?.setRecyclerListData(ArrayList(),false,bean.result.is_power,bean.result.is_try)
                }
            }
        }
    }

    /**
     * Network and server errors are handled the same way: no list change, so rows from the last
     * success stay.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view?.hideLoadRefresh()
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        view?.hideLoadRefresh()
        ToastUtils.showShort("${desc}")
    }

    /**
     * listType fills data_type and also decides whether sortHot is sent; a null sortHot leaves
     * sort_type null, so Gson omits it.
     */
    override fun loadDataListFromServer(mCurrentChannel: String, brandId: String?, columnId: String, listType: String, page: Int, tag: Int, mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, keyWords: String, timeBetween: ArrayList<String>, sortHot: String?) {
        var params= ReqParams()
        params.controller="ListData"
        params.func="getList"

        params.params= ReqParams.Params()
        params.params?.channel=mCurrentChannel
        params.params?.data_type=listType
        params.params?.p=page.toString()
        //列表类型14不按热度排序
        if(!TextUtils.equals(listType,"14")){
            params.params?.sort_type=sortHot
        }
        params.params?.page_size="16"

        if(!TextUtils.isEmpty(keyWords)){
            params.params?.key_words=keyWords
        }

        //筛选
        var columnList=ArrayList<String>()
        var attrJun=ArrayList<String>()
        // Because the brand entry is added first, attr_jun always holds at least one element and
        // is always sent, with "" when brandId is null.
        attrJun?.add(brandId?:"")//品牌同时也需要筛选；type都是attr_jun
        if (!mFilterMap.isNullOrEmpty()) {
            for (entry in mFilterMap.entries) {
                // Only each value's id is used; for example {SHOES_SUBCOLUMN_KEY_ID→id "5",
                // "color"→id "9"} gives column_list ["5"] and attr_jun [brandId, "9"].
                if(TextUtils.equals(entry.key,AppConfig.SHOES_SUBCOLUMN_KEY_ID)){
                    columnList?.add(entry.value.id)
                }else{
                    attrJun?.add(entry.value.id)
                }
            }
        }
        if (!attrJun.isNullOrEmpty()) {
            params.params?.attr_jun = attrJun
        }
        // Without a subcolumn filter column_list stays unset and is left out of the JSON.
        if(!columnList.isNullOrEmpty()){
            params.params?.column_list = columnList
        }

        if(!timeBetween.isNullOrEmpty()){
            //时间
            params.params?.time_between=timeBetween
        }
        val json = Gson().toJson(params)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        val instance = HttpStringFactory.getInstance()
        // This request goes to the shoes endpoint, and the reply is parsed as
        // InfomationImageListBean like the picture list.
        val infoMationV7Base =
                instance.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, infoMationV7Base,
                InfomationImageListBean::class.java, tag, "1", this)
    }
}
