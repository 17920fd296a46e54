/*
 * Presenter for a subject image screen: it posts JSON requests for a subject's details, its
 * picture pages, favourite add/remove and a recommendation list, and sends the results to the
 * view. Each request method fills a ReqParams with a controller, a func and params, serializes it
 * with Gson, builds a Call through getInfoMationV7ShoesBase and hands it to ProxyRetrefit with a
 * response class, an integer tag and this presenter as listener. onSuccess switches on the
 * entity's tag to pick the cast and the view method, so a tag sent with a request must match the
 * response class its branch casts to. getRelativeBean always sends tag 1011 and getRecommendList
 * always sends 400; the other request methods take their tag from the caller.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.ThemeImageShoesContract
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
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

class ThemeImageShoesPresenter(view: ThemeImageShoesContract.ViewInfo, var context: Context)
    : BasePresenter<ThemeImageShoesContract.ViewInfo>(view), ThemeImageShoesContract.PresenterInfo
        , StringCallBackListener<BaseResponse> {

    // Every callback below reports to this view.
    var  view:ThemeImageShoesContract.ViewInfo
    init {
        this.view=view
    }
    // Asks DetailData/getSubject for one subject with the fixed tag 1011, so the reply reaches the
    // SingleInfoResultBean branch of onSuccess.
    override fun getRelativeBean(id: String?) {
        var reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getSubject"
        reqParams.params.subject_id = id
        // The whole ReqParams object becomes the JSON body, so the server sees the controller, the
        // func and the params together in one request.
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        var requestCell = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, requestCell, SingleInfoResultBean::class.java, 1011, "-1", this)
    }

    // The caller's tag picks the branch in onSuccess: 100 shows the first page and toasts when it
    // is empty, 200 adds a page and ignores an empty one, and 300 shows a page without any toast.
    // For example, page 3 is sent as p "3" with page_size "16".
    override fun getThemeImageList(subject_id: String, tag: Int, msg: String, type: String, page: Int) {
        var reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.params.subject_id = subject_id
        reqParams.func = "getPicList"
        reqParams.params.page_size = "16"
        reqParams.params.p = page.toString()
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        var requestCell = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, requestCell, FolderSubjectBean::class.java, tag, msg, this)
    }

    // hideLoading runs before the switch, so loading is cleared for every tag, including tags with
    // no branch and a null entity, which matches no branch at all.
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideLoading()
        when (entity?.tag) {
            //获取单篇信息回調
            1011 -> {
                // This cast holds only because getRelativeBean sends tag 1011 with
                // SingleInfoResultBean as its response class.
                var singleInfoBasrBean = entity as SingleInfoResultBean
                if (singleInfoBasrBean.result != null) {
                    view.setSubjectItem(singleInfoBasrBean.result)
                }
            }
            //获取专题素材
            100 -> {
                var mEntity = entity as FolderSubjectBean
                if (mEntity.result != null && mEntity.result.pic_list != null && !mEntity.result.pic_list.isEmpty()) {
                    var list = mEntity.result.pic_list
                    var pic_count = mEntity.result.pic_count
                    // A missing pic_count is passed as "0". The flag is false here and true in the
                    // load-more branch, which lets the view tell a first load from an added page.
                    view.initAdapterList(list,false, pic_count ?: "0")
                } else {
                    ToastUtils.showShort("没有数据哦!")
                }
            }
            //加载更多
            200 -> {
                var mEntity = entity as FolderSubjectBean
                if (mEntity.result != null) {
                    if (mEntity.result.pic_list != null && !mEntity.result.pic_list.isEmpty()) {
                        var list = mEntity.result.pic_list
                        var pic_count = mEntity.result.pic_count
                        view.initAdapterList(list,true, pic_count ?: "0")
                    }
                }
            }
            //专题素材
            300 -> {
                var bean = entity as FolderSubjectBean
                if (bean.result != null) {
                    if (bean.result.pic_list != null) {
                        if (!bean.result.pic_list.isEmpty()) {
                            var list = bean.result.pic_list
                            var pic_count = bean.result.pic_count
                            view.initAdapterList(list, false, pic_count ?: "0")
                        }
                    }
                }
            }
            //收藏
            500 -> {
                // Tags 500 and 600 are handled only by toasting and updating the favourite state,
                // so the reply body is not read and a plain BaseResponse is enough.
                ToastUtils.showShort("收藏成功")
                view.setCollectionStatus(true)
            }
            //取消收藏
            600 -> {
                ToastUtils.showShort("取消收藏成功")
                view.setCollectionStatus(false)
            }
            //推荐列表
            400 -> {
                var bean = entity as RecommendBean
                // An empty or null recommendation list leaves the view unchanged.
                if (bean.result != null && bean.result.size > 0) {
                    view.setRecommendList(bean.result)
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        // Failures with tag 400 give no toast, so a recommendation request can fail without the
        // user seeing it. Because "" + desc is string concatenation, a null desc is shown as
        // "null".
        if (tag != 400) {
            ToastUtils.showShort("" + desc)
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        // This uses the same rule as network errors: hide loading always, and toast unless the tag
        // is 400.
        if (tag != 400) {
            ToastUtils.showShort("" + desc)
        }
    }

    //开始收藏
    override fun startCollection(subject_id: String?, tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "addFav"
        reqParams.params.id = subject_id
        // delFav below sends the same type value, so adding and removing a favourite refer to the
        // same kind of item.
        reqParams.params.type = "2"
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        var requestCell = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, requestCell, BaseResponse::class.java, tag, msg, this)
    }

    //取消收藏
    override fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "delFav"
        reqParams.params.id = subject_id
        reqParams.params.type = "2"
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        var requestCell = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(context, requestCell, BaseResponse::class.java, tag, msg, this)
    }

    // Asks ListData/getCommendList for recommendations, with the fixed tag 400 and the fixed msg
    // "1".
    override fun getRecommendList(commentKey: String, commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean?, folderId: String?, channelId: String?) {
        var reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getCommendList"
        // A null channelId is sent as an empty string rather than left out.
        reqParams.params.channel = channelId?:""
        reqParams.params.commend = commentKey
        // tagmap is created only when commentMap is present, and it holds only the non-empty
        // fields. For example, age "3" with an empty brand gives the map {age=3}.
        if(commentMap!=null){
            reqParams.params.tagmap = HashMap()
            if(!TextUtils.isEmpty(commentMap.age)){
                reqParams.params.tagmap.put("age",commentMap.age)
            }
            if(!TextUtils.isEmpty(commentMap.books)){
                reqParams.params.tagmap.put("books",commentMap.books)
            }
            if(!TextUtils.isEmpty(commentMap.brand)){
                reqParams.params.tagmap.put("brand",commentMap.brand)
            }
            if(!TextUtils.isEmpty(commentMap.month)){
                reqParams.params.tagmap.put("month",commentMap.month)
            }
            if(!TextUtils.isEmpty(commentMap.season)){
                reqParams.params.tagmap.put("season",commentMap.season)
            }
            if(!TextUtils.isEmpty(commentMap.subcolumn)){
                reqParams.params.tagmap.put("subcolumn",commentMap.subcolumn)
            }
        }
        reqParams.params.id = folderId
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(reqParams))
        var requestCell = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        // Tag 400 sends the reply to the RecommendBean branch of onSuccess and keeps its failures
        // from toasting.
        ProxyRetrefit.getInstance().postParams(context, requestCell, RecommendBean::class.java, 400, "1", this)

    }

}
