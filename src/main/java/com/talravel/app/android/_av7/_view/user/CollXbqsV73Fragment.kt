/*
 * Reuses the MyFootPrintShoesV73 list screen but swaps in collection requests for loading and
 * deleting. getShoesFootPrintData posts a UserCenter/collection request with type "11" and 16
 * items per page, using the parent's page and passing tag, msg and this as the callback, so the
 * parent handles the parsed InfomationImageListBean. doDeleteFromServer posts UserCenter/delFav
 * for one item and, on success, removes it from the adapter and shows a toast. Both paths
 * serialize a ReqParams with Gson into a JSON body and send it via getInfoMationV7ShoesBase
 * through ProxyRetrefit.postParamsNoToast.
 */
package com.talravel.app.android._av7._view.user

import android.text.TextUtils
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.mine.footprint.MyFootPrintShoesV73
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class CollXbqsV73Fragment : MyFootPrintShoesV73() {

    override fun getShoesFootPrintData(tag: Int, msg: String) {
        PrintlnUtils.pringLog("CollXbqsV73Fragment----------------------------->")
        // 组装数据
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.params = ReqParams.Params()

        // The page counter is inherited from the parent, which controls paging.
        reqParams.params.p = page.toString()
        reqParams.params.type = "11"
        reqParams.params.page_size = "16"
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, InfomationImageListBean::class.java, tag, msg, this)
    }

    override fun doDeleteFromServer(item: InfomationImageListBean.ResultBean.ListBean?) {

        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFav"
        reqParams.params = ReqParams.Params()
        reqParams.params.p = page.toString()
        // If item is null, id is null and the type below falls to "2".
        reqParams.params.id = item?.id

        // temp_type "6" is sent as type "1"; every other value, null included, is sent as "2".
        if (TextUtils.equals(item?.temp_type, "6")) {
            reqParams.params.type = "1"
        } else {
            reqParams.params.type = "2"
        }

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        // Fixed tag 1011 and message "1"; the reply is parsed as a plain BaseResponse.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 1011, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(result: BaseResponse?, json: String?) {
                if (adapter !=null){
                    // The item is removed locally only after the server confirms, so a failed call
                    // leaves the list unchanged.
                    adapter?.removeItem(item)
                }
                ToastUtils.showShort("删除收藏成功!")
            }

            // Network failures and server rejections show different messages, and neither changes
            // the list.
            override fun onNetError(mErrorTag: Int, mMessage: String?) {
                ToastUtils.showShort("网络出错了!")
            }

            override fun onServerError(mErrorTag: Int, mMessage: String?) {
                ToastUtils.showShort("删除收藏失败!")
            }
        })
    }
}
