/*
 * Fetches the pictures of one subject page by page, and a list of related recommendations. Each
 * request is posted as a JSON ReqParams through the shared Retrofit string service, and the parsed
 * results go to a FolderDetailsContract view. Picture requests carry the caller's tag, and in
 * onSuccess that tag decides whether the data is set with the true or false flag. Recommendation
 * requests always use tag 400. Errors only hide loading, with a toast added for tags 100 and 200.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.FolderDetailsContract
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.base.BaseView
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

/**
 * Passes itself as the listener on every call, so all replies come back to the three callbacks at
 * the end.
 */
class FolderDetailsPresenter(view: FolderDetailsContract.ViewInfo, context: Context) : BasePresenter<FolderDetailsContract.ViewInfo>(view), FolderDetailsContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    var view = view
    var context = context

    //获取专题下面的图片集合
    override fun getFolderThemePicList(subject_id: String?, tag: Int, msg: String, type: String, page: Int) {
        var params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = subject_id ?: ""
        // The page goes out as a string, so page 2 is sent as "2".
        params.params.p = page.toString()
        params.params.page_size = "16"
        params.func = "getPicList"
        var s: String? = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        val instance: HttpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, FolderSubjectBean::class.java, tag, "1", this)
    }

    /**
     * 获取关联推荐信息
     */
    override fun getRecommendList(commentKey: String, commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?, folderId: String?, channelId: String?) {
        var params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.func = "getCommendList"
        params.params.commend = commentKey
        if (commentMap != null) {
            params.params.tagmap = java.util.HashMap()
            if (!TextUtils.isEmpty(commentMap.age)) {
                params.params.tagmap.put("age", commentMap.age)
            }
            if (!TextUtils.isEmpty(commentMap.books)) {
                params.params.tagmap.put("books", commentMap.books)
            }
            if (!TextUtils.isEmpty(commentMap.brand)) {
                params.params.tagmap.put("brand", commentMap.brand)
            }
            if (!TextUtils.isEmpty(commentMap.month)) {
                params.params.tagmap.put("month", commentMap.month)
            }
            if (!TextUtils.isEmpty(commentMap.season)) {
                params.params.tagmap.put("season", commentMap.season)
            }
            if (!TextUtils.isEmpty(commentMap.subcolumn)) {
                params.params.tagmap.put("subcolumn", commentMap.subcolumn)
            }
        }
        params.params.id = folderId
        params.params.channel = channelId ?: ""
        var s: String? = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        val instance: HttpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Tag 400 is fixed here, which matches the recommendation branch of onSuccess.
        ProxyRetrefit.getInstance().postParams(context, call, RecommendBean::class.java, 400, "1", this)
    }

    /**
     * Tags 100 and 200 give the view the picture list with flag false, and tag 300 gives it with
     * flag true. Each passes pic_count, or an empty string when pic_count is null. The list must
     * be non-empty, otherwise the view is left as is. Tag 400 passes a non-empty recommendation
     * list to setRecommendList.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view?.hideLoading()
        when (entity?.tag) {
            100 -> {
                var bean = entity as FolderSubjectBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.pic_list.size > 0) {
                        view?.setAdapterData(bean.result.pic_list, false, bean.result.pic_count
                                ?: "")
                    }
                }
                return
            }
            200 -> {
                var bean = entity as FolderSubjectBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.pic_list.size > 0) {
                        view?.setAdapterData(bean.result.pic_list, false, bean.result.pic_count
                                ?: "")
                    }
                }
            }
            //专题
            300 -> {
                var bean = entity as FolderSubjectBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.pic_list.size > 0) {
                        view?.setAdapterData(bean.result.pic_list, true, bean.result.pic_count
                                ?: "")
                    }
                }
            }
            //推荐
            400 -> {
                var bean = entity as RecommendBean?
                if (bean != null && bean.result != null && bean.result.size > 0) {
                    LogUtils.e("checkPictureCount--->4 " + " setRecommendList")
                    view.setRecommendList(bean.result)
                }
            }
        }
    }

    /**
     * Loading is hidden for every tag, but only picture requests under tags 100 or 200 show desc
     * as a toast. Failures under tag 300 and recommendation tag 400 stay silent.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        when (tag) {
            100, 200 -> {
                ToastUtils.showShort("$desc")
            }
        }
    }

    /**
     * Server-side failures get the same handling as onNetError: loading is hidden, and only tags
     * 100 and 200 show a toast.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        when (tag) {
            100, 200 -> {
                ToastUtils.showShort("$desc")
            }
        }
    }
}
