/*
 * Builds JSON POST requests for a folder screen and passes each decoded reply back to the folder
 * view. Every request method fills a ReqParams with a controller, func and params, serialises it
 * with Gson into a JSON body, and hands the call to ProxyRetrefit with a result class, a numeric
 * tag and this presenter as the listener. onSuccess then branches on the response tag: 1011
 * delivers folder details, 100 delivers the theme list with its pictures, and 500 and 600 report
 * adding and removing a favourite. Network and server failures only show the error text as a
 * toast.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.ThemeFolderContract
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.SingleInfoResultBean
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

/**
 * Keeps the view and context for its whole life; the context goes into every postParams call and
 * the view receives all decoded results.
 */
class ThemeFolderPresenter(var view: ThemeFolderContract.ViewInfo, var context: Context)
    : BasePresenter<ThemeFolderContract.ViewInfo>(view), ThemeFolderContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Requests one folder's details by folder_id; the reply is decoded as SingleInfoResultBean and
     * onSuccess recognises it by tag 1011.
     */
    override fun getFolderItem(id: String) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.func = "getFolder"
        params.params.folder_id = id
        // Gson serialises the whole ReqParams, and its default instance omits null fields, so
        // Params fields left unset are not sent.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, SingleInfoResultBean::class.java, 1011, "-1", this)

    }


    /**
     * Removes the item from favourites with type "1"; the caller's tag and msg are passed through,
     * and onSuccess reports the removal only when that tag is 600.
     */
    override fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = subject_id
        params.params.type = "1"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Same request shape as deletelCollection but with func addFav; onSuccess reacts only to tag
     * 500, so any other caller tag leaves the reply without a toast or status change.
     */
    override fun startCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = subject_id
        params.params.type = "1"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Fetches a folder's theme list with page_size 16; a null id is sent as an empty folder_id.
     * The reply is decoded as FolderSubjectBean and handled under tag 100.
     */
    override fun getFolderAndPictureList(subject_id: String?, tag: Int, msg: String, type: String) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.folder_id = subject_id ?: ""
        params.func = "getThemeList"
        params.params.page_size = "16"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, FolderSubjectBean::class.java, 100, "-1", this)
    }

    /**
     * Dispatches on the tag carried by the decoded response; a null entity or an unmatched tag
     * falls through every branch and does nothing. Each branch casts entity to the class its
     * request asked for, so reusing a tag with another result class would throw
     * ClassCastException.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val tag = entity?.tag
        if (tag == null || tag != 1011) {
            if (tag == null || tag != 100) {
                if (tag == null || tag != 500) {
                    if (tag != null && tag == 600) {
                        ToastUtils.showShort("取消收藏成功!")
                        view?.setCollectionStatus(false)
                    }
                } else {
                    ToastUtils.showShort("收藏成功!")
                    view?.setCollectionStatus(true)
                }
            } else {
                LogUtils.e("entity--->-------------------------------------")
                val bean = entity as FolderSubjectBean
                // Nothing reaches the view unless the theme list is non-empty, even when pictures
                // were returned.
                if (bean != null && bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    LogUtils.e("entity--->" + bean.result.list.size);
                    // An empty or missing pic_list is replaced by an empty ArrayList and a null
                    // pic_count by an empty string, so initThemeFragment always gets non-null
                    // arguments.
                    if (bean.result.pic_list != null && bean.result.pic_list.size > 0) {
                        view.initThemeFragment(bean.result.list, bean.result.pic_list, bean.result.pic_count
                                ?: "")
                    } else {
                        view.initThemeFragment(bean.result.list, ArrayList(), bean.result.pic_count
                                ?: "")
                    }
                }
            }
        } else {
            // Tag 1011 reply: a null result leaves the view unchanged.
            val bean = entity as SingleInfoResultBean
            if (bean != null && bean.result != null)
                view.setItemBean(bean.result)
        }
    }

    /**
     * Both failure callbacks show desc as a toast without using the tag, so every failed request
     * looks the same to the user.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }
}
