/*
 * Builds JSON requests for a brand's picture list and for its filter options, posts them through
 * ProxyRetrefit, and handles each reply in the callbacks below according to its integer tag.
 * getBrandPicList sends a list of type/value maps for the brand, keyword, column and extra
 * filters, and its reply is parsed as InfomationImageListBean. getBrandFilter's reply is parsed as
 * ColorAnalysisFilterBeanNew745. For tag 205, success or error, the presenter calls
 * view.getList(), so the list is requested once filter loading has finished.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.BrandPicContract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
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

/**
 * The presenter passes itself as the StringCallBackListener for both requests, so every reply
 * lands in onSuccess, onNetError or onServerError.
 */
class BrandPicPresenter(var view: BrandPicContract.ViewInfo, var context: Context) : BasePresenter<BrandPicContract.ViewInfo>(view), BrandPicContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    /**
     * Fills the view with ten empty beans of list_type 3, passing false as the flag, before any
     * server data is set.
     */
    override fun loadIamgePlaceHolder() {
        val list=ArrayList<InfomationImageListBean.ResultBean.ListBean>()
        for (i in 1..10){
            var bean=InfomationImageListBean.ResultBean.ListBean()
            bean.list_type = 3
            list.add(bean)
        }
        view.setRecyclerListAdapter(list,false)
    }

    override fun getBrandPicList(brandId: String?, channelId: String?, page: Int, tag: Int, msg: String, currentWords: String?, mFilterIdList: ArrayList<FilterRightCommonBean>, columnId: String, sortHot: String,filterMapIds: HashMap<String,String>) {
        var params=ReqParams()
        params.controller="ListDataKw"
        params.func="getList"

        params.params= ReqParams.Params()
        params.params?.channel=channelId
        params.params?.data_type="3"
        params.params?.p=page.toString()
        // Params was just created, so args is normally null here; the list must exist before the
        // brand entry is added.
        if(params.params?.args==null){
            params.params?.args=ArrayList()
        }
        params.params?.is_index="1"
        var model=HashMap<String,String>()
        // The brand entry is always added first with type "6"; a null brandId is sent as an empty
        // value rather than skipped.
        model.put("type","6")
        model.put("value",brandId?:"")
        params.params?.args?.add(model)
        // The keyword entry is added only when currentWords is neither null nor empty.
        val empty = TextUtils.isEmpty(currentWords)
        if(!empty){
            var model=HashMap<String,String>()
            model.put("type","key_word")
            model.put("value",currentWords?:"")
            // args already holds the brand entry at this point, so this check does not replace it.
            if(params.params?.args.isNullOrEmpty()){
                params.params?.args=ArrayList()
            }
            params.params?.args?.add(model)

        }
        if(!TextUtils.isEmpty(columnId)){
            var  mmodel=HashMap<String,String>()
            mmodel.put("type","columnattr")
            mmodel.put("value",columnId)
            if(params.params?.args.isNullOrEmpty()){
                params.params?.args=ArrayList()
            }
            params.params?.args?.add(mmodel)
        }
        // Each filterMapIds entry becomes its own map, for example {"color":"12"} adds
        // {"type":"color","value":"12"}; HashMap iteration sets the order of these entries.
        if(!filterMapIds.isNullOrEmpty()){
            for (entry in filterMapIds.entries) {
                var  mmodel=HashMap<String,String>()
                mmodel.put("type",entry.key)
                mmodel.put("value",entry.value)
                params?.params?.args?.add(mmodel)
            }
        }
        params?.params?.sort_type=sortHot
        params?.params?.page_size="16"
        // Gson leaves out null fields by default, so unset fields such as column_id are not sent.
        val json = Gson().toJson(params)
        var body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)

        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base =
                instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context,infoMationV7Base,
                InfomationImageListBean::class.java,tag,"1",this)
    }

    override fun getBrandFilter(brandId: String?, mChannelId: String?, tag: Int, s: String, currentWords: String?, mCurrentColumn: String, sortHot: String, sortType: String) {
        var params=ReqParams()
        params.controller="ListData"
        params.params= ReqParams.Params()
        params.func="getSpecialAttrList"
        params.params?.channel=mChannelId
        // The column id is fixed at "-3" and data_type at "3"; only brand and channel vary between
        // calls.
        params.params?.column_id="-3"
        params.params?.data_type="3"
        params.params?.brand=brandId
        val json = Gson().toJson(params)
        var body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        val instance = HttpStringFactory.getInstance()
        val infoMationV7Base =
                instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context,infoMationV7Base,
                ColorAnalysisFilterBeanNew745::class.java,tag,"1",this)
    }


    /**
     * Loading is hidden and the empty state cleared for every success, before the tag is checked,
     * including tags matched below by no branch.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideLoading()
        view.showEmpty(false)
        val tag = entity?.getTag()
        // Tags 100, 102 and 300 are handled alike; an empty or missing list leaves the view's
        // current rows and count untouched.
        if(tag != null && tag==100){
            var model=entity as InfomationImageListBean

            if(model!=null&&model.result!=null&&model.result.list!=null&&model.result.list.size>0){
                view.setRecyclerListAdapter(model.result.list,false)
                view.setPictureCount(model.result.count)
            }
        }else  if(tag != null && tag==102){
            var model=entity as InfomationImageListBean
            if(model!=null&&model.result!=null&&model.result.list!=null&&model.result.list.size>0){
                view.setRecyclerListAdapter(model.result.list,false)
                view.setPictureCount(model.result.count)
            }
        }else  if(tag != null && tag==300){
            var model=entity as InfomationImageListBean
            if(model!=null&&model.result!=null&&model.result.list!=null&&model.result.list.size>0){
                view.setRecyclerListAdapter(model.result.list,false)
                view.setPictureCount(model.result.count)
            }
        }else  if(tag != null && tag==200){
            // Tag 200 passes true as the flag and does not update the picture count.
            var model=entity as InfomationImageListBean
            if(model!=null&&model.result!=null&&model.result.list!=null&&model.result.list.size>0){
                view.setRecyclerListAdapter(model.result.list,true)
            }
        }else  if(tag != null && tag== 205){
            // Column and attribute filters are pushed only when non-empty, but getList runs either
            // way, so the list request follows even without filters.
            var model=entity as ColorAnalysisFilterBeanNew745
            PrintlnUtils.pringLog("------>"+model.result.attr_list?.size+"   "+model.result.columnattr?.size)
            if(!model.result.columnattr.isNullOrEmpty()){
                view.setFilterColumnList(model.result.columnattr)
            }
            if(!model.result.attr_list.isNullOrEmpty()){
                view.setFilterFiterData(model.result.attr_list)
            }
            view?.getList()
        }
    }

    /**
     * Every network error shows the toast; only tags 100 and 205 clear the list, and 205 also
     * shows the empty state after triggering getList.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        ToastUtils.showShort("$desc")
        if(tag == 100){
            view.setRecyclerListAdapter(ArrayList(),false)
        }
        if(tag == 205){
            view?.getList()
            view.showEmpty(true)
            view.setRecyclerListAdapter(ArrayList(),false)
        }
    }

    /**
     * Tag 205 triggers getList and then, not being 300 or 102, also shows the toast; tags 300 and
     * 102 show the empty state and clear the list without a toast.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()

        if(tag == 205){
            view?.getList()
        }
        if(tag == 300||tag == 102){
            view.showEmpty(true)
            view.setRecyclerListAdapter(ArrayList(),false)
        }else {
            ToastUtils.showShort("$desc")
            if(tag == 100){
                view.setRecyclerListAdapter(ArrayList(),false)
            }
        }
    }
}
