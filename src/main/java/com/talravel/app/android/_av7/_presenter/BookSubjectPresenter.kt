/*
 * Fetches a subject's or folder's picture data and hands it to a BookSubjectContract view.
 * getBookPictureList picks one of three request bodies by fromType and serializes it with Gson
 * into a JSON RequestBody. It then posts the body through ProxyRetrefit, with this presenter as
 * the listener and a fixed tag. onSuccess routes by that tag: 100 feeds setBookViewPager and 200
 * feeds setBookViewPagerMag. Both error callbacks only show a toast.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.BookSubjectContract
import com.talravel.app.android._av7.domain.InfomationImageListBean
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

/**
 * Passes view to BasePresenter and also keeps it as a property, and onSuccess calls the view
 * through that property.
 */
class BookSubjectPresenter(var view: BookSubjectContract.ViewInfo, var context: Context) : BasePresenter<BookSubjectContract.ViewInfo>(view), BookSubjectContract.PresenterInfo, StringCallBackListener<BaseResponse> {


    /**
     * Returns before building any request when subjectId is null or empty, so the view gets no
     * callback at all. The s argument is forwarded to postParams, while each branch fixes its own
     * tag.
     */
    override fun getBookPictureList(subjectId: String?, mTag: Int, s: String, isMag: String, fromType: String?) {
        if (TextUtils.isEmpty(subjectId)) return
        // TextUtils.equals accepts null, so a null fromType falls through to the last branch. For
        // "shoes" the body asks getFolderList by folder_id on the shoes endpoint, for page 1 with
        // page_size 1000.
        if (TextUtils.equals(fromType, "shoes")) {
            val body = ReqParams()
            body.controller = "DetailData"
            body.params = ReqParams.Params()
            body.func = "getFolderList"
            body.params.folder_id = subjectId
            body.params.page_size = "1000"
            body.params.p = "1"
            // 1.第一步，构建json格式的请求参数
            val json = Gson().toJson(body)
            // 2.第二步，参数放到请求体中
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            // 3.通过封装的网络请求框架，提交数据
            val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            // The last branch also uses tag 100, so onSuccess handles both responses the same way
            // and reads result.list.
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, InfomationImageListBean::class.java, 100, s, this)
        } else if (TextUtils.equals(fromType, "shoes_mag")) {

            // For "shoes_mag" the body asks getPicList by subject_id on the shoes endpoint, for
            // page 1 with page_size 600.
            val body = ReqParams()
            body.controller = "DetailData"
            body.params = ReqParams.Params()
            body.func = "getPicList"
            body.params.subject_id = subjectId
            body.params.page_size = "600"
            body.params.p = "1"
            // 1.第一步，构建json格式的请求参数
            val json = Gson().toJson(body)
            // 2.第二步，参数放到请求体中
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            // 3.通过封装的网络请求框架，提交数据
            val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            // Tag 200 makes onSuccess read result.pic_list instead of result.list.
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, InfomationImageListBean::class.java, 200, s, this)
        } else {
            // Any other fromType, including null, calls subjectBookList with only subject_id and
            // no paging fields, through getInfoMationV7Base rather than the shoes endpoint.
            val body = ReqParams()
            body.controller = "DetailData"
            body.params = ReqParams.Params()
            body.func = "subjectBookList"
            body.params.subject_id = subjectId
            // 1.第一步，构建json格式的请求参数
            val json = Gson().toJson(body)
            // 2.第二步，参数放到请求体中
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            // 3.通过封装的网络请求框架，提交数据
            val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            ProxyRetrefit.getInstance().postParams(context, infoMationV7Base, InfomationImageListBean::class.java, 100, s, this)
        }
    }

    /**
     * A response whose tag is null, or is neither 100 nor 200, is dropped without a toast or a
     * view call.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {

        if (entity?.tag != null && entity.tag == 100) {
            val mItemBean = entity as InfomationImageListBean
            // For tag 100, an empty but non-null list still goes to the view. Only a missing
            // result or a missing list shows the toast.
            if (mItemBean != null && mItemBean.result != null && mItemBean.result.list != null) {
                view.setBookViewPager(mItemBean.result.list)
            } else {
                ToastUtils.showShort("没有数据哦！")
            }
        } else if (entity?.tag != null && entity.tag == 200) {
            val mItemBean = entity as InfomationImageListBean
            // Tag 200 also treats an empty pic_list as no data. For example, 0 pictures shows the
            // toast and skips setBookViewPagerMag.
            if (mItemBean != null && mItemBean.result != null && mItemBean.result.pic_list != null && mItemBean.result.pic_list.isEmpty()?.not()!!) {
                view.setBookViewPagerMag(mItemBean.result.pic_list)
            } else {
                ToastUtils.showShort("没有数据哦！")
            }
        }
    }

    /**
     * Kotlin's String?.plus turns a null desc into the text "null", so the toast shows that word
     * instead of failing.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }
}
