/*
 * Builds JSON requests to fetch a video or album's details and to add or remove a favourite. It
 * posts each one through ProxyRetrefit with this presenter as the callback, then passes the
 * results to the view according to the response tag. getVideoDetailsList picks both the controller
 * and the endpoint from ishoes, while the favourite calls always use the base endpoint and the
 * caller's tag. Errors on tag 100 produce no message; errors on any other tag show desc in a
 * toast.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.InfoVideoContract
import com.talravel.app.android._av7.domain.InfomationImageListBean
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

class InfoVideoPresenter(view: InfoVideoContract.ViewInfo, context: Context) : BasePresenter<InfoVideoContract.ViewInfo>(view), InfoVideoContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * onSuccess calls the view through this field, which is separate from the view given to
     * BasePresenter.
     */
    var view: InfoVideoContract.ViewInfo = view
    var context: Context = context


    /**
     * 画册集合列表
     */
    override fun getVideoDetailsList(item:InfomationImageListBean.ResultBean.ListBean, channeId:String?, ishoes: Int) {

        /** 画册列表请求体入参 **/
        val params = ReqParams()
        // A value of 1 selects "DetailData" and, at the later check, the shoes endpoint; any other
        // value, such as 0 or 2, selects "ListData" and the base endpoint, so the two checks must
        // change together.
        if (ishoes==1){
            params.controller = "DetailData"
        }else{
            params.controller = "ListData"
        }
        params.func = "getVideoInfo"
        // 方法中的参数部分
        params.params = ReqParams.Params()
        // A null channel id is sent as an empty string, because a default Gson leaves null fields
        // out of the JSON.
        params.params.channel=(channeId?:"")
        LogUtils.e("----->"+channeId)
        params.params.folder_id=item.id?:""
        // brand can stay null, and in that case the default Gson drops it from the body.
        params.params.brand=item?.tagmap?.brand

        val loginParams = Gson().toJson(params)
        // 根据json格式封装一下
        val requestLoginBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), loginParams) as RequestBody

        if (ishoes==1){
            val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestLoginBody)
            // The tag is fixed at 100 and the message at "1", and the response is parsed as
            // InfomationImageListBean, which is what the tag-100 branch of onSuccess casts to.
            ProxyRetrefit.getInstance().postParams(context, loginCall, InfomationImageListBean::class.java, 100, "1", this)
        }else{
            val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestLoginBody)
            ProxyRetrefit.getInstance().postParams(context, loginCall, InfomationImageListBean::class.java, 100, "1", this)
        }

    }



    /**
     * 收藏
     */
    override fun startCollection(subjectId: String, tag: Int, msg: String) {

        // The favourite request sends subjectId as id, with type fixed at "1", to
        // UserCenter/addFav.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "addFav"
        // 方法中的参数部分
        params.params = ReqParams.Params()
        params.params.id = subjectId
        params.params.type = "1"

        val loginParams = Gson().toJson(params)
        // 根据json格式封装一下
        val requestLoginBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), loginParams) as RequestBody
        val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestLoginBody)
        // The caller's tag is passed on unchanged, but onSuccess only reacts to 500 for an add, so
        // any other tag gives no toast and no status change.
        ProxyRetrefit.getInstance().postParams(context, loginCall, BaseResponse::class.java, tag, msg, this)
    }


    /**
     * 取消收藏
     */
    override fun deletelCollection(subjectId: String, tag: Int, msg: String) {

        // This has the same shape as startCollection; only func differs ("delFav"), and onSuccess
        // expects tag 600.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "delFav"
        // 方法中的参数部分
        params.params = ReqParams.Params()
        params.params.id = subjectId
        params.params.type = "1"

        val loginParams = Gson().toJson(params)
        // 根据json格式封装一下
        val requestLoginBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), loginParams) as RequestBody
        val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestLoginBody)
        ProxyRetrefit.getInstance().postParams(context, loginCall, BaseResponse::class.java, tag, msg, this)

    }


    /**
     * 数据监听成功
     * @param entity
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {

        // A null entity matches no branch, so nothing happens.
        when (entity?.tag) {
        // 视频详情
            100 -> {
                // This cast is safe only because tag 100 comes from the detail request, which
                // asked for InfomationImageListBean.
                val data = entity as InfomationImageListBean
                if (data.result != null) {
                    view.setVideoDetails(data.result!!.list,data.result!!.pic_list)
                }
            }

        // 收藏
            500 -> {
                ToastUtils.showShort("收藏成功!")
                view?.setCollectionStatus(true)
            }

        // 取消收藏
            600 -> {
                ToastUtils.showShort("取消收藏成功!")
                view?.setCollectionStatus(false)
            }
        }
    }

    /**
     * 网络请求 - 出现错误
     */
    override fun onNetError(tag: Int, desc: String?) {

        // Because desc + "" is string concatenation, a null desc shows the text "null".
        when (tag) {
        // 画册集合
            100 -> {

            }
            else -> {
                ToastUtils.showShort(desc + "")
            }
        }
    }

    /**
     * 服务器数据错误
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
        // 画册集合
            100 -> {

            }
            else -> {
                ToastUtils.showShort(desc + "")
            }
        }
    }

}
