/*
 * Asks a backend for picture-detail data and passes the results to a picture-details view. Each
 * request fills a ReqParams object with a controller, a function name and parameters, serializes
 * it with Gson into a UTF-8 JSON body, and posts it through the ApiService call via
 * ProxyRetrefit's no-toast method. The bottom-bar request reports to this presenter's own
 * callbacks, which hand picture_list and subsidiary_list to setBottomView. getSimilarPic takes
 * those two lists as arguments and passes them, with the fetched similar pictures, to
 * initBottomViewUI.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.PictureDetailsContract
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

class PictureDetailsPresenter : BasePresenter<PictureDetailsContract.ViewInfo>,PictureDetailsContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    var view: PictureDetailsContract.ViewInfo
    /**
     * Context handed to ProxyRetrefit on every request this presenter sends.
     */
    var context:Context
    constructor(view: PictureDetailsContract.ViewInfo,context:Context) : super(view) {
        this.view = view
        this.context = context
    }
    //图集底部的交互
    override fun loadDetailsBottomData(item: FolderSubjectBean.ResultBean.PicListBean?) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getFirstPictureInfo"
        params.params = ReqParams.Params()
        // A null item leaves picture_id null instead of failing here.
        params.params.picture_id = item?.id
        params.params.picture_page_size = "8"
        params.params.subject_id = ""

        var s: String? = Gson().toJson(params)
        var body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s)
        var instance: HttpStringFactory = HttpStringFactory.getInstance()
        val infoMationV7Base: Call<String>? = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Registers this presenter as the listener with tag 200, the value onSuccess requires
        // before it casts the response to PicDetailBottomBean.
        ProxyRetrefit.getInstance().postParamsNoToast(context, infoMationV7Base, PicDetailBottomBean::class.java,
                200, "1", this)
    }

    //获取图集相关的数据
    fun getSimilarPic(picturenId: String,tag:Int,msg:String,picture_list: PicDetailBottomBean.ResultBean.PictureBean,subsidiary_list:PicDetailBottomBean.ResultBean.SubsidiaryBean,channelId:String) {
        LogUtils.e("getSimilar-->pic =  发送请求" + picturenId)
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        params.params.id = picturenId
        params.params.p = "1"
        params.params.page_size = "10"
        params.params.channel = channelId
        var s: String? = Gson().toJson(params)
        var body: RequestBody? = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        var instance: HttpStringFactory = HttpStringFactory.getInstance()
        var infoMationV7Base: Call<String>? = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)

        // Uses its own anonymous listener, so results never reach this presenter's onSuccess or
        // its error toasts, and server or network errors here are dropped without notice; tag and
        // msg come straight from the caller.
        ProxyRetrefit.getInstance().postParamsNoToast(context,
                infoMationV7Base,
                InfomationImageListBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onServerError(tag: Int, desc: String?) {

            }

            override fun onNetError(tag: Int, desc: String?) {
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val bean = entity as InfomationImageListBean
                // A missing or empty list leaves the view untouched, so initBottomViewUI runs only
                // when at least one similar picture came back.
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                            getView()?.initBottomViewUI(picture_list,subsidiary_list,bean.result.list)
                    }
            }

        })
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val tag = entity?.tag
        // Only a response carrying tag 200 is handled; a null entity or any other tag is ignored.
        if (tag != null && tag == 200) {
            val bean = entity as PicDetailBottomBean
             if (bean != null) {
                 if(bean.result!=null) {
                     getView()?.setBottomView(bean.result.picture_list,bean.result.subsidiary_list)
                 }
                }
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Concatenating "" makes a null desc show as the text "null" instead of failing.
        ToastUtils.showShort(desc + "")
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }



}
