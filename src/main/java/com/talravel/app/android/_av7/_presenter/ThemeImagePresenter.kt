/*
 * Builds JSON POST requests for a theme image screen and hands each decoded reply to the image
 * view. Request methods fill a ReqParams with controller, func and params, serialise it with Gson,
 * and post it through ProxyRetrefit with a result class, a tag and this presenter as listener.
 * onSuccess first hides the loading indicator, then branches on the tag: 1011 is subject details,
 * 100, 200 and 300 are picture pages, 500 and 600 are favourite changes, and 400 is
 * recommendations. The error callbacks also hide loading before showing the message, so all three
 * callbacks clear the view's loading state.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.ThemeImageContract
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.SingleInfoResultBean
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
 * Holds no state beyond the view and context; which part of the screen a reply updates is decided
 * only by its tag.
 */
class ThemeImagePresenter(var view: ThemeImageContract.ViewInfo, var context: Context)
    : BasePresenter<ThemeImageContract.ViewInfo>(view), ThemeImageContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Fetches one subject by subject_id; the reply comes back under tag 1011 and is shown through
     * setSubjectItem.
     */
    override fun getRelativeBean(id: String?) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.func = "getSubject"
        params.params.subject_id = id
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, SingleInfoResultBean::class.java, 1011, "-1", this)
    }

    /**
     * Favourite removal sends type "2" where the folder presenter sends "1"; onSuccess acts on it
     * only when the caller's tag is 600.
     */
    override fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = subject_id
        params.params.type = "2"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Favourite add with type "2"; only tag 500 gets the success toast and sets the collected
     * status to true.
     */
    override fun startCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = subject_id
        params.params.type = "2"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Fetches one page of a subject's pictures, 16 per page, with the page sent as text, e.g. page
     * 3 becomes "3". The caller's tag picks the handling in onSuccess: 100 also updates the
     * picture count, 200 passes true to initAdapterList, and 300 passes false.
     */
    override fun getThemeImageList(subject_id: String, tag: Int, msg: String, type: String, page: Int) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = subject_id
        params.func = "getPicList"
        params.params.page_size = "16"
        params.params.p = page.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, FolderSubjectBean::class.java, tag, msg, this)
    }

    /**
     * Fetches recommendations for a channel and commend key; a null channelId is sent as an empty
     * string and folderId goes into id. Results come back under tag 400 as RecommendBean.
     */
    override fun getRecommendList(commentKey: String, commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?, folderId: String?, channelId: String?) {
        val params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.func = "getCommendList"
        params.params.channel = channelId ?: ""
        params.params.commend = commentKey
        // tagmap is created only when commentMap is given, and only non-empty fields are copied.
        // For example, a map with just age and season set sends two entries; without commentMap
        // the field stays unset and Gson leaves it out.
        if (commentMap != null) {
            params.params.tagmap = HashMap()
            if (!TextUtils.isEmpty(commentMap.age))
                params.params.tagmap.put("age", commentMap.age)
            if (!TextUtils.isEmpty(commentMap.books))
                params.params.tagmap.put("books", commentMap.books)
            if (!TextUtils.isEmpty(commentMap.brand))
                params.params.tagmap.put("brand", commentMap.brand)
            if (!TextUtils.isEmpty(commentMap.month))
                params.params.tagmap.put("month", commentMap.month)
            if (!TextUtils.isEmpty(commentMap.season))
                params.params.tagmap.put("season", commentMap.season)
            if (!TextUtils.isEmpty(commentMap.subcolumn))
                params.params.tagmap.put("subcolumn", commentMap.subcolumn)
        }
        params.params.id = folderId
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(context, call, RecommendBean::class.java, 400, "1", this)
    }

    /**
     * hideLoading runs before the tag check, so even an unmatched tag or a null entity clears the
     * loading indicator.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideLoading()
        val tag = entity?.tag
        if (tag == null || tag != 1011) {
            if (tag == null || tag != 100) {
                if (tag == null || tag != 200) {
                    if (tag == null || tag != 300) {
                        if (tag == null || tag != 500) {
                            if (tag == null || tag != 600) {
                                // An empty or missing recommendation list leaves the view
                                // unchanged.
                                if (tag != null && tag == 400) {
                                    val bean = entity as RecommendBean
                                    if (bean != null && bean.result != null && bean.result.size > 0) {
                                        view.setRecommendList(bean.result)
                                    }
                                }
                            } else {
                                ToastUtils.showShort("取消收藏成功!")
                                view.setCollectionStatus(false)
                            }
                        } else {
                            ToastUtils.showShort("收藏成功!")
                            view.setCollectionStatus(true)
                        }
                    } else {
                        // Tags 300 and 200 differ only in the flag given to initAdapterList; both
                        // need a non-empty pic_list and default a null pic_count to "0".
                        val bean = entity as FolderSubjectBean
                        if (bean != null && bean.result != null && bean.result.pic_list != null && bean.result.pic_list.size > 0) {
                            view.initAdapterList(bean.result.pic_list, false, bean.result.pic_count ?: "0")
                        }
                    }
                } else {
                    val bean = entity as FolderSubjectBean
                    if (bean != null && bean.result != null && bean.result.pic_list != null && bean.result.pic_list.size > 0) {
                        view.initAdapterList(bean.result.pic_list, true, bean.result.pic_count ?: "0")
                    }
                }
            } else {
                // Tag 100 is the only picture branch that also calls setPicCount, and it passes
                // pic_count as received, so a null count reaches setPicCount even though
                // initAdapterList got "0".
                val bean = entity as FolderSubjectBean
                if (bean != null && bean.result != null && bean.result.pic_list != null && bean.result.pic_list.size > 0) {
                    view.initAdapterList(bean.result.pic_list, false, bean.result.pic_count ?: "0")
                    view.setPicCount(bean.result.pic_count)
                }
            }
        } else {
            // Subject details reply; a null result skips setSubjectItem.
            val bean = entity as SingleInfoResultBean
            if (bean != null && bean.result != null)
                view.setSubjectItem(bean.result)
        }
    }

    /**
     * Failure paths show only desc; the tag is not used to tell which request failed, and no view
     * state other than loading is reset.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        ToastUtils.showShort(desc + "")
    }
}
