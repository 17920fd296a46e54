/*
 * Builds JSON POST requests for a picture-detail screen (montage lists, non-montage pages,
 * recommendations and favourites) and sends them through ProxyRetrefit to one shared ApiService
 * endpoint. The results go back to the view. Each request method serializes a ReqParams with Gson,
 * naming a controller and a func, and gives ProxyRetrefit an integer tag with this presenter as
 * the callback. The three callbacks branch on that tag, so the tag a caller chooses decides which
 * view method gets the data or which toast appears. PDF downloads run separately through
 * DownloadPDF and report only by toast.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils
import com.talravel.app.android._av7._contract.PinJiePicContract
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.download.DownloadListener
import com.talravel.app.android.http.download.DownloadPDF
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as its own StringCallBackListener, so every request it starts comes back through onSuccess,
 * onNetError or onServerError on this instance.
 */
class PinJiePicPresenter(view: PinJiePicContract.ViewInfo, context: Context) : BasePresenter<PinJiePicContract.ViewInfo>(view), PinJiePicContract.PresenterInfo, StringCallBackListener<BaseResponse> {

    /**
     * Context handed to ProxyRetrefit with each request.
     */
    var context: Context = context

    /**
     * The view the callbacks update; each of the three callbacks calls hideLoading on it before
     * branching.
     */
    var view: PinJiePicContract.ViewInfo = view

    /**
     * Adds a favourite using controller UserCenter, func addFav, the item id and type "2". Success
     * is expected under tag 500, which shows a toast and marks the item as collected.
     */
    override fun startCollection(collectionId: String, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = collectionId
        params.params.type = "2"
        val Json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
        val call = mApiService.getInfoMationV7Base(body)
        // msg is passed through unchanged here, while the list requests pass fixed strings
        // instead.
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Mirror of startCollection using func delFav. Its tag is expected to be 600 so that onSuccess
     * clears the collected state.
     */
    override fun deletelCollection(collectionId: String, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = collectionId
        params.params.type = "2"
        val Json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
        val call = mApiService.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse::class.java, tag, msg, this)

     }

    /**
     * Picks the server func from type: "1" gives getCustomMontageList, "0" gives getMontageList
     * and "3" gives getAnalysisList. Any other value, including null, matches no branch, so no
     * request is sent and no callback runs.
     */
    override  fun getMonTageList(subject_id: String, tag: Int, msg: String,type:String) {
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        // subject_id is set before the branching, so all three variants send it.
        params.params.subject_id = subject_id
        LogUtils.e("getMonTageList------------------->"+type)
        if(TextUtils.equals(type,"1")){
            LogUtils.e("getMonTageList-------------1------>"+type)
            params.func = "getCustomMontageList"
            val Json = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
            val httpStringFactory = HttpStringFactory.getInstance()
            val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
            val call = mApiService.getInfoMationV7Base(body)
            // The response is parsed as InfomationImageListBean, which onSuccess casts to for tags
            // 100, 101 and 103.
            ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "-1", this)
        }else if(TextUtils.equals(type,"0")){
            LogUtils.e("getMonTageList-------------0------>"+type)
            params.func = "getMontageList"
            val Json = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
            val httpStringFactory = HttpStringFactory.getInstance()
            val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
            val call = mApiService.getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "-1", this)
        }else if(TextUtils.equals(type,"3")){
            LogUtils.e("getMonTageList-------------3------>"+type)
            params.func = "getAnalysisList"
            val Json = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
            val httpStringFactory = HttpStringFactory.getInstance()
            val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
            val call = mApiService.getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "-1", this)
        }

    }

    /**
     * Requests one page of non-montage pictures for a subject with func getNotMontage, type "1"
     * and a fixed page size of "300"; page 2 is sent as p "2".
     */
    override  fun getNotMonTageList(subjectId:String,midId:String?,tag:Int,msg:String,page:Int){
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id=subjectId
        // midId may be null and is assigned as given.
        params.params.mid=midId
        params.params.p=""+page
        params.params.page_size="300"
        params.params.type="1"
        params.func = "getNotMontage"
        val Json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
        val httpStringFactory = HttpStringFactory.getInstance()
        val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
        val call = mApiService.getInfoMationV7Base(body)
        // Uses the no-toast variant, so the view hears of failures only through the tag branches
        // in the error callbacks (tag 200 falls back to an empty list).
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * Requests recommendations with func getCommendList. It combines the stored channel, the
     * recommendation key, the subject id and, when present, the tag map of the given list item.
     */
    override fun getRecommendPicList(subjectId: String, tag: Int, msg: String,recommentKey:String,bean:InfomationImageListBean.ResultBean.ListBean?) {
        val params = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.func = "getCommendList"
        // The channel comes from SharedPrefsUtils under a fixed key and is sent as returned.
        params.params.channel = SharedPrefsUtils.getString("new_v7_his_channal")
        params.params.commend=recommentKey
        params.params.id=subjectId
        // If bean or its tagmap is null, params.params.tagmap is never set here and the request
        // goes without it.
        val tagMap = bean?.tagmap
        if (tagMap != null) {
            params.params.tagmap=HashMap()
            // Only non-empty fields are copied. For example, an item with age "3" and an empty
            // books sends a map holding only age.
            if(!TextUtils.isEmpty(tagMap.age)) params.params.tagmap.put("age",tagMap.age)
            if(!TextUtils.isEmpty(tagMap.books)) params.params.tagmap.put("books",tagMap.books)
            if(!TextUtils.isEmpty(tagMap.brand)) params.params.tagmap.put("brand",tagMap.brand)
            if(!TextUtils.isEmpty(tagMap.month)) params.params.tagmap.put("month",tagMap.month)
            if(!TextUtils.isEmpty(tagMap.season)) params.params.tagmap.put("season",tagMap.season)
            if(!TextUtils.isEmpty(tagMap.subcolumn)) params.params.tagmap.put("subcolumn",tagMap.subcolumn)
        }
            val Json = Gson().toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
            val httpStringFactory = HttpStringFactory.getInstance()
            val mApiService = httpStringFactory.retrofit.create(ApiService::class.java)
            val call = mApiService.getInfoMationV7Base(body)
            // Parsed as RecommendBean, the type the 400 branch of onSuccess casts to.
            ProxyRetrefit.getInstance().postParams(context, call, RecommendBean::class.java, tag, "1", this)

    }

    /**
     * Dispatches on the entity's tag. A null entity gives a null tag, matches no branch and only
     * hides loading. Tags 100 to 300 cast to InfomationImageListBean and tag 400 casts to
     * RecommendBean, so each tag must be paired with a request of the matching response class or
     * the cast throws.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
            view.hideLoading()
            when(entity?.tag){
                // Tags 100, 101 and 103 all feed the pager, and only when the list has at least
                // one entry; an empty list leaves the pager as it was.
                100->{
                    val bean = entity as InfomationImageListBean
                    if(bean!=null && bean.result!=null && bean.result.list!=null && bean.result.list.size>0){
                        view.setViewPagerAdapterAndTag(bean.result.list)
                    }
                }
                101->{
                    val bean = entity as InfomationImageListBean
                    if(bean!=null && bean.result!=null && bean.result.list!=null && bean.result.list.size>0){
                        view.setViewPagerAdapterAndTag(bean.result.list)
                    }
                }
                103->{
                    val bean = entity as InfomationImageListBean
                    if(bean!=null && bean.result!=null && bean.result.list!=null && bean.result.list.size>0){
                        view.setViewPagerAdapterAndTag(bean.result.list)
                    }
                }
                // Tag 200 is a first page. An empty result still calls setAttachPictureList with
                // an empty list and count "0" so the view can reset, and the final false marks the
                // list as not appended.
                200->{
                    val bean = entity as InfomationImageListBean
                    if(bean!=null && bean.result!=null && bean.result.list!=null && bean.result.list.size>0){
                        view.setAttachPictureList(bean.result.list,bean.result.count,false)
                    }else{
                        view.setAttachPictureList(ArrayList(),"0",false)
                    }
                }
                // Tag 300 is a further page, passed with true. An empty result keeps the current
                // list and shows a toast saying there is no more data.
                300->{
                    val bean = entity as InfomationImageListBean
                    if(bean!=null && bean.result!=null && bean.result.list!=null && bean.result.list.size>0){
                        view.setAttachPictureList(bean.result.list,bean.result.count,true)
                    }else{
                        ToastUtils.showShort("没有更多数据了哦")
                    }
                }
                // Only a non-empty result reaches setRecommentList; otherwise the view is left
                // unchanged.
                400->{
                    val bean = entity as RecommendBean
                    if(bean!=null && bean.result.size>0){
                        view.setRecommentList(bean.result)
                    }
                }
                // Tags 500 and 600 ignore the body and only report the favourite status.
                500->{
                    ToastUtils.showShort("收藏成功!")
                    view?.setCollectionStatus(true)
                }
                600->{
                    ToastUtils.showShort("取消收藏成功!")
                    view?.setCollectionStatus(false)
                }
            }
    }

    /**
     * On network failure, tags 100, 500 and 600 show the description as a toast, 200 resets the
     * attached list to empty, and 400 empties the recommendations. Tags 300, 101 and 103 only hide
     * loading.
     */
    override fun onNetError(tag: Int, desc: String?) {
            view.hideLoading()
            when(tag){
                100->{
                    // The string template turns a null description into the text "null".
                    ToastUtils.showShort("$desc")
                }
                200->{
                    view.setAttachPictureList(ArrayList(),"0",false)
                }
                400->{
                    view.setEmptyList()
                }
                500->{
                    ToastUtils.showShort("$desc")
                }
                600->{
                    ToastUtils.showShort("$desc")
                }
            }
    }

    /**
     * Same mapping as onNetError, except that tag 300 also gets the no-more-data toast, so a
     * failed further page reads as the end of the list.
     */
    override fun onServerError(tag: Int, desc: String?) {
            view.hideLoading()
            when(tag){
                100->{
                    ToastUtils.showShort("$desc")
                }
                200->{
                    view.setAttachPictureList(ArrayList(),"0",false)
                }
                300->{
                    ToastUtils.showShort("没有更多数据了哦")
                }
                400->{
                    view.setEmptyList()
                }
                500->{
                    ToastUtils.showShort("$desc")
                }
                600->{
                    ToastUtils.showShort("$desc")
                }
            }
    }

    //主题PDF下载
    override fun downLoadPdfFile(pdfUrl: String, title: String?) {
        // Starts the download with a new DownloadPDF instance. Progress reports are ignored, and
        // the outcome is shown only by toasts.
        LogUtils.e("downLoadPdfFile--->"+pdfUrl)
        DownloadPDF().downloadFile(pdfUrl, title, object : DownloadListener {
            override fun onProgress(currentInfos: String?) {
            }

            override fun onStart() {
                ToastUtils.showShort("主题PDF正在下载，请稍等!")
            }

            override fun onFinish(localPath: String?) {
                // The finish toast names a fixed folder and does not use localPath.
                ToastUtils.showShort("主题PDF已保存至/storage/emulated/0/Diction/PDF/文件夹")
            }

            override fun onFailure(erroInfo: String?) {
                LogUtils.e("----onFailure")
                ToastUtils.showShort("主题PDF下载失败！")
            }
        })
    }
}
