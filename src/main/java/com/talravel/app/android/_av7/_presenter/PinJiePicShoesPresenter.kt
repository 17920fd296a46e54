/*
 * Builds JSON requests for one posting endpoint and routes their parsed replies to the shoe image
 * view. Each request method fills a ReqParams with a controller, a func name and params. It
 * serializes them with Gson into a UTF-8 JSON body, creates the call through the shared Retrofit
 * instance and hands it to ProxyRetrefit with a result class and an integer tag. Replies come back
 * to onSuccess, onNetError or onServerError, where the tag, not the calling method, picks the view
 * update, so a caller's tag must fit the result class that method asks for. PDF downloads and the
 * small-picture request use listeners of their own.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.PinJiePicShoesContract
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
 * Serves as its own StringCallBackListener, so every request that passes this shares one set of
 * callbacks. The context is handed to each ProxyRetrefit post.
 */
class PinJiePicShoesPresenter(var view: PinJiePicShoesContract.ViewInfo, var context: Context) : BasePresenter<PinJiePicShoesContract.ViewInfo>(view), PinJiePicShoesContract.PresenterInfo,StringCallBackListener<BaseResponse>{

    /**
     * Adds a favourite of type "2" under the UserCenter controller. When posted with tag 500,
     * success shows a toast and marks the view as collected.
     */
    override fun startCollection(collectionId:String, tag:Int, msg:String) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "addFav"
        reqParams.params.id = collectionId
        reqParams.params.type = "2"
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        // Every request in this class uses this same getInfoMationV7ShoesBase call; only the
        // controller and func inside the JSON body tell the actions apart.
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context,call, BaseResponse::class.java,tag, msg,this)
    }

    /**
     * Builds the same request as startCollection but with func delFav. When posted with tag 600,
     * success shows a toast and clears the collected state.
     */
    override fun deletelCollection(collectionId:String, tag:Int, msg:String) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.params = ReqParams.Params()
        reqParams.func = "delFav"
        reqParams.params.id = collectionId
        reqParams.params.type = "2"
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context,call, BaseResponse::class.java,tag, msg,this)
    }

    /**
     * Requests the montage list for subject_id. The reply is parsed as InfomationImageListBean,
     * which is the class the 100, 101 and 103 branches of onSuccess cast to.
     */
    override fun getMonTageList(subject_id:String, tag:Int, msg:String, type:String) {
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.params.subject_id = subject_id
        reqParams.func = "getMtgList"
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context,call, InfomationImageListBean::class.java,tag, "-1",this)
    }

    /**
     * Fetches one page of non-montage images through the no-toast post. The reply is parsed as
     * InfomationImageListBean, so it fits the 200, 300 and 301 branches.
     */
    override fun getNotMonTageList(subjectId:String,midId : String?, tag:Int, msg:String,page : Int) {
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.params.subject_id = subjectId
        reqParams.params.mid = midId
        // Page numbers travel as text with a fixed page size: page 2 becomes p "2" with page_size
        // "500". A null midId is left out of the JSON, because Gson skips null fields by default.
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "500"
        reqParams.params.type = "1"
        reqParams.func = "getNotMontage"
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context,call, InfomationImageListBean::class.java,tag,msg ,this)

    }

    /**
     * Asks for recommendations for subjectId under the channel id read from shared preferences and
     * the given recommentKey. The reply is parsed as RecommendBean, which is the class the 400
     * branch casts to.
     */
    override fun getRecommendPicList(subjectId : String, tag: Int, msg: String,recommentKey : String,bean : InfomationImageListBean.ResultBean.ListBean?) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getCommendList"
        reqParams.params.channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        reqParams.params.commend = recommentKey
        reqParams.params.id = subjectId
        // If bean or its tagmap is null, no tagmap is set at all. Otherwise only non-empty fields
        // are copied: a tagmap with brand "B" and an empty age sends {"brand":"B"}.
        val tagmap = bean?.tagmap
        if(null != tagmap) {
            reqParams.params.tagmap = HashMap<String, String>()
            if (!TextUtils.isEmpty(tagmap?.age)) {
                reqParams.params.tagmap["age"] = tagmap.age
            }
            if (!TextUtils.isEmpty(tagmap.books)) {
                reqParams.params.tagmap["books"] = tagmap.books
            }
            if (!TextUtils.isEmpty(tagmap.brand)) {
                reqParams.params.tagmap["brand"] = tagmap.brand
            }
            if (!TextUtils.isEmpty(tagmap.month)) {
                reqParams.params.tagmap["month"] = tagmap.month
            }
            if (!TextUtils.isEmpty(tagmap.season)) {
                reqParams.params.tagmap["season"] = tagmap.season
            }
            if (!TextUtils.isEmpty(tagmap.subcolumn)) {
                reqParams.params.tagmap["subcolumn"] = tagmap.subcolumn
            }
        }
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context,call, RecommendBean::class.java, tag, "1",this)
    }

    /**
     * Dispatches on the tag the request was posted with, and a null entity matches no branch. Each
     * image branch casts to the class its request was parsed into, so the tag must agree with that
     * class.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when(entity?.tag){
            100 ->{//获取分类图片列表
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setViewPagerAdapterAndTag(it.result.list)
                    }
                }
            }
            101->{//获取分类图片列表
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setViewPagerAdapterAndTag(it.result.list)
                    }
                }
            }
            103 ->{//获取分类图片列表
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setViewPagerAdapterAndTag(it.result.list)
                    }
                }
            }
            // When the result is missing or empty, the view still gets an empty list with count
            // "0" and the flag false.
            200 ->{//获取更多附图列表
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setAttachPictureList(it.result.list,it.result.count,false)
                    }else{
                        view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "0",false)
                    }
                }
            }
            // Unlike 301, this branch leaves the view untouched when the list is missing or empty.
            300 -> {//刷新附图列表
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setAttachPictureList(it.result.list,it.result.count,true)
                    }
                }
            }
            // A filled list passes true as the last flag, while the empty case passes false with
            // count "0".
            301 -> {//刷新附图列表，无数据时置空
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null && it.result.list != null && it.result.list.size > 0) {
                        view?.setAttachPictureList(it.result.list,it.result.count,true)
                    }else{
                        view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "0",false)
                    }
                }
            }
            400 ->{//获取推荐图片列表
                (entity as RecommendBean)?.let {
                    // A null or empty result sends nothing to the view.
                    if (it?.result != null && it.result.size > 0) {
                        view?.setRecommentList(it.result)
                    }
                }
            }
            // Tags 500 and 600 never read entity; they only show a toast and set the collection
            // state.
            500 -> {//收藏
                ToastUtils.showShort("收藏成功!")
                view?.setCollectionStatus(true)
            }
            600 ->{//取消收藏
                ToastUtils.showShort("取消收藏成功!")
                view?.setCollectionStatus(false)
            }
        }
    }

    /**
     * Every failure first hides loading. Tags 101, 103 and 300 get nothing more. Tags 100, 500 and
     * 600 toast desc, and a null desc shows as the text "null" through the string template.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view?.hideLoading()
        when (tag) {
            100 -> {
                ToastUtils.showShort("${desc}")
            }
            200 -> {
                // Tags 200 and 301 answer a failure the same way as an empty success, by sending
                // an empty list with count "0".
                view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(),"0",false)
            }
            301 ->{
                view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "0",false)
            }
            400 ->{
                // The recommendation tag clears its list through setEmptyList instead of passing
                // an empty list.
                view?.setEmptyList()
            }
            500 -> {
                ToastUtils.showShort("${desc}")
            }
            600 -> {
                ToastUtils.showShort("${desc}")
            }
        }

    }

    /**
     * Handles server-side failures the same way onNetError handles network failures, tag for tag.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view?.hideLoading()
        when (tag) {
            100 -> {
                ToastUtils.showShort("${desc}")
            }
            200 -> {
                view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "0",false)
            }
            301 ->{
                view?.setAttachPictureList(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), "0",false)
            }
            400 ->{
                view?.setEmptyList()
            }
            500 -> {
                ToastUtils.showShort("${desc}")
            }
            600 -> {
                ToastUtils.showShort("${desc}")
            }
        }
    }

    /**
     * Starts a download through DownloadPDF and reports start, finish and failure with fixed
     * toasts. Progress callbacks do nothing, and the toast on finish does not include localPath.
     */
    override fun downLoadPdfFile(pdfUrl: String, title: String?) {
        LogUtils.e("downLoadPdfFile--->$pdfUrl")
        val downloadPDF = DownloadPDF()
        downloadPDF.downloadFile(pdfUrl,title, object :DownloadListener {
            override fun onStart() {
                ToastUtils.showShort("主题PDF正在下载，请稍等!")
            }
            override fun onProgress(currentInfos: String?) {
            }
            override fun onFinish(localPath: String?) {
                ToastUtils.showShort("主题PDF已保存至/storage/emulated/0/Diction/PDF/文件夹")
            }
            override fun onFailure(erroInfo: String?) {
                LogUtils.e("----onFailure")
                ToastUtils.showShort("主题PDF下载失败！")
            }
        })
    }

    /**
     * Requests the small pictures of one montage by its mid, using fixed tag 105 and a listener of
     * its own, so the reply never reaches this presenter's onSuccess.
     */
    fun getPinjieSmallPiture(id: String?) {
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.params.mid = id
        reqParams.func = "getMontagePicList"
        val jsonNews = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNews)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, InfomationImageListBean::class.java, 105, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                (entity as InfomationImageListBean)?.let {
                    if (it?.result != null) {
                        val list = it.result.list
                        // Only a non-empty list reaches the view, paired with the same id that was
                        // requested. Empty results, network errors and server errors all stay
                        // silent.
                        if (!list.isNullOrEmpty()) {
                            view?.getItemSmallPicture(id, it.result.list)
                        }
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }

        })
    }
}
