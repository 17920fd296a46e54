/*
 * Sends blogger-collection requests for the current user and routes their results back to a
 * BloggerCollectionActivity. Each request method builds a parameter map that carries the user's
 * customer_id, creates an ApiService call, and hands it to ProxyRetrefit with an int tag and this
 * presenter as the listener. The three callbacks then branch on entity.tag or the tag argument.
 * Tags 100, 200 and 300 are list loads parsed as BloggerTagBean, and 400 and 500 map to
 * cancelItemSuccess and changeTagSuccess. Any other tag gets only the shared handling: hide
 * loading, plus a toast on errors.
 */
package com.talravel.app.android._presenter.kt_presenter

import android.text.TextUtils
import com.talravel.app.android._contract.ktcontract.BloggerCollectionContract
import com.talravel.app.android._view.kt.BloggerCollectionActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils

class BloggerCollectionPresenter(view: BloggerCollectionActivity?) : BasePresenter<BloggerCollectionActivity>(view),
    BloggerCollectionContract.BloggerCollectionPresenter, StringCallBackListener<BaseResponse>{
    /**
     * 更换标签
     */
    override fun changedTags(tagListId: List<String>?,imageId:String?, tag: Int) {
        val params = Params.createParams()
            params.add("img_id",imageId)
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
        // Joins the ids into one comma-separated string with every '*' stripped, so ["12*", "7"]
        // becomes "12,7"; a null or empty list leaves it empty.
        val buffer = StringBuffer()
        if(tagListId!=null && tagListId.size>0){
            for(i in 0 until tagListId.size){
                // Only the last id is appended without a comma, so the string never ends in a
                // separator.
                if(i==tagListId.size-1){
                    buffer.append(tagListId[i].replace("*",""))
                }else{
                    buffer.append(tagListId[i].replace("*",""))
                        .append(",")
                }
            }
        }
        val label_id =     buffer.toString()
        // img_label_id is sent only when the joined string is non-empty, so an empty list posts
        // just img_id and user_id.
        if(!TextUtils.isEmpty(label_id))  params.add("img_label_id",label_id)
        // Uses the same collectionBloggerPic endpoint as cancelCollection; the caller's tag
        // decides the success branch, where 500 calls changeTagSuccess.
        val allBloggerCollectionImage = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).collectionBloggerPic(params.params)
        // getView() is passed as the context here, while the other two requests pass context.
        ProxyRetrefit.getInstance().postParams(getView(),allBloggerCollectionImage,BaseResponse::class.java,tag,"-1",this)
    }

    /**
     * 获取博主收藏列表
     */
    override fun getCollectionData(tag: Int, msg: String, page: Int, lableId:String,fromX:Int) {
        // p carries the page number. type=1 is added only when fromX is 1, and label_id only when
        // lableId is non-empty, so an empty id requests the list without a label filter.
        val params = Params.createParams()
        params?.add("user_id", AppManager.getInstance().userInfo.customer_id)
        params?.add("p",page.toString())
        if(fromX==1)
        params?.add("type","1")
        if(!TextUtils.isEmpty(lableId))
        params?.add("label_id", lableId)
        val allBloggerCollectionImage = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getAllBloggerCollectionImage(params.params)
        // Parsed as BloggerTagBean, which onSuccess casts back for tags 100, 200 and 300.
        ProxyRetrefit.getInstance().postParams(context,allBloggerCollectionImage,BloggerTagBean::class.java,tag,msg,this)

    }

    /**
     * 取消收藏,调用收藏博主的方法
     */
    override fun cancelCollection(imageId: String?) {
        // Posts only img_id and user_id to collectionBloggerPic, the endpoint changedTags also
        // uses.
        val params = Params.createParams()
        params.add("img_id",imageId)
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
        val allBloggerCollectionImage = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).collectionBloggerPic(params.params)
        // The fixed tag 400 makes onSuccess call cancelItemSuccess instead of loading a list.
        ProxyRetrefit.getInstance().postParams(context,allBloggerCollectionImage,BaseResponse::class.java,400,"-1",this)
    }

    /**
     * Every success hides loading and shows the data container before branching, including tags
     * 400 and 500.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view?.hideLoading()
        view?.showDataContainer(true)
        when(entity?.tag){
            100->{
                val data = entity as BloggerTagBean
                // A missing or empty result only logs and returns, so the list already on screen
                // stays unchanged.
                if(data==null||data.result==null||data.result.size<1){
                    LogUtils.e("BloggerCollectionPresenter-->空")
                    return
                }
                view?.loadRecyclerImageList(data.result,false)
            }
            200->{
                val data = entity as BloggerTagBean
                if(data==null||data.result==null||data.result.size<1){
                    LogUtils.e("BloggerCollectionPresenter-->空")
                    return
                }
                // Only tag 200 passes true as the second argument; 100 and 300 pass false.
                view?.loadRecyclerImageList(data.result,true)
            }
            300->{
                val data = entity as BloggerTagBean

                if(data==null||data.result==null||data.result.size<1){
                    LogUtils.e("BloggerCollectionPresenter-->空")
                    return
                }
                view?.loadRecyclerImageList(data.result,false)
            }
            400->{
                //取消收藏--->调用收藏方法
                view?.cancelItemSuccess()
            }
            500->{
                view?.changeTagSuccess()
            }
        }
    }

    /**
     * After the toast, tags 100 and 300 also hide the data container; 200, 400 and 500 only hide
     * loading and toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view?.hideLoading()
        ToastUtils.showShort(desc)
        when(tag){
            100->{
                    view?.showDataContainer(false)
            }
            200->{
            }
            300->{
                view?.showDataContainer(false)
            }
        }
    }

    /**
     * Handles server errors exactly as onNetError does, tag for tag.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view?.hideLoading()
        ToastUtils.showShort(desc)
        when(tag){
            100->{
                view?.showDataContainer(false)
            }
            200->{
            }
            300->{
                view?.showDataContainer(false)
            }
        }
    }
}
