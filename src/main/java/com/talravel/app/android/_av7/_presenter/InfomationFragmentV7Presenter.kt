/*
 * Runs a list screen: it fills placeholder rows, asks for filter tags and pages of list data, and
 * passes each response to the view by tag. Every request is a ReqParams object turned into JSON
 * and posted to the base endpoint, with this presenter as the listener. The caller's tag decides
 * the handling: 100 means tags, while 500, 202, 302 and 402 mean list loads, and only 402 calls
 * setVideoList with true. Each success and each error calls hideRefesh.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.InfomationV7Contract
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

class InfomationFragmentV7Presenter (context: Context, view: InfomationV7Contract.ViewInfo) : BasePresenter<InfomationV7Contract.ViewInfo>(view), InfomationV7Contract.PresenterInfo, StringCallBackListener<BaseResponse> {

    var context: Context = context


    /**
     * 展示画册第一条默认数据样式
     */
    override fun initPlaceHolderImage(mImageList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, listType: Int){
        // The list is cleared and refilled with exactly 10 beans of list_type 3. Only listType 14
        // pushes them to the view.
        mImageList.clear()
        for (i in 1..10){
            val bean=InfomationImageListBean.ResultBean.ListBean()
            bean.list_type=3
            mImageList.add(bean)
        }
        if (listType==14){
            view.setVideoList(mImageList,false)
        }

    }


    /**
     * 展示标签第一条默认数据样式
     */
    override fun initPlaceHolderTag(mTagList: ArrayList<FilterTagBean.ResultBean>){
        // This list is not cleared, so the 10 placeholder entries (tag_init 1) are added after
        // whatever it already holds.
        for (i in 1..10){
            val bean=FilterTagBean.ResultBean()
            bean.tag_init=1
            mTagList.add(bean)
        }
        if (!mTagList.isEmpty()){
            view.setTagAdapter(mTagList,false)
        }
    }




    /**
     * 获取标签
     */
    override fun loadImageTag(tag: Int, s: String, listType: Int, channel_id: String) {

        val params = ReqParams()
        // This asks General/getAttrHead for the filter tags of a channel, sending listType as the
        // string data_type; the result is parsed as FilterTagBean, so callers use tag 100.
        params.controller = "General"
        params.func = "getAttrHead"
        // 方法中的参数部分
        params.params = ReqParams.Params()
        params.params.channel = channel_id
        params.params.data_type = listType.toString()

        val loginParams = Gson().toJson(params)
        // 根据json格式封装一下
        val requestLoginBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), loginParams) as RequestBody
        val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestLoginBody)
        ProxyRetrefit.getInstance().postParams(context, loginCall, FilterTagBean::class.java, tag, s, this)
    }


    /**
     * 获取图片
     */
    override fun laodListData(tag: Int, msg: String, page: String, listType: Int, key_words: String, channel_id: String, idList:ArrayList<FilterRightCommonBean>, sorHot: String, columnId: String) {

        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        // 方法中的参数部分
        params.params = ReqParams.Params()
        params.params.channel = channel_id
        params.params.data_type = listType.toString()
        params.params.p = page
        // The page size is fixed at 16 rows, and page is sent unchanged as p.
        params.params.page_size = "16"
        params.params.key_words = key_words

        // column is only set when columnId is non-empty.
        if(!TextUtils.isEmpty(columnId)) {
            params.params.column=columnId
        }

        // Every id except the one equal to columnId goes into attr_jun. For example, ids [a, b, c]
        // with columnId b send [a, c]. An empty idList leaves attr_jun unset.
        if (!idList.isEmpty()){
            val idTempList=ArrayList<String>()
            for (bean in idList){
                if (!TextUtils.equals(bean.id,columnId)){
                    idTempList.add(bean.id)
                }
            }
            params.params.attr_jun = idTempList
        }

        val loginParams = Gson().toJson(params)
        // 根据json格式封装一下
        val requestLoginBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), loginParams) as RequestBody

        val loginCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestLoginBody)
        ProxyRetrefit.getInstance().postParams(context, loginCall, InfomationImageListBean::class.java, tag, msg, this)

    }

    /**
     * 数据监听成功
     * @param entity
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The refresh indicator is hidden before dispatching, so it stops even for a null entity
        // or an unknown tag.
        view.hideRefesh()
        when (entity?.tag) {

            100 -> {//获取标签
                val data = entity as FilterTagBean
                // A null or empty tag result never reaches the adapter, so any placeholders stay
                // in place.
                if (data.result != null && data.result!!.size>0) {
                    view.setTagAdapter(data.result,true)
                }
            }


            //照片
            500 -> {
                val data = entity as InfomationImageListBean
                // Branches 500, 202 and 302 handle the result the same way: a non-empty list goes
                // to setVideoList with false, and an empty one leaves the view untouched.
                if (data.result != null && data.result!!.list != null && data.result!!.list.size > 0) {
                    view.setVideoList(data.result.list,false)
                }
            }



            //画册加载更多
            202->{
                val data = entity as InfomationImageListBean
                if (data.result != null && data.result!!.list != null && data.result!!.list.size > 0) {
                    view.setVideoList(data.result.list,false)
                }
            }

            //手动刷新
            302->{
                val data = entity as InfomationImageListBean
                if (data.result != null && data.result!!.list != null && data.result!!.list.size > 0) {
                    view.setVideoList(data.result.list,false)
                }
            }

            //筛选重试
            402->{
                val data = entity as InfomationImageListBean
                if (data.result != null && data.result!!.list != null && data.result!!.list.size > 0) {
                    // This is the only branch that passes true to setVideoList.
                    view.setVideoList(data.result.list,true)
                }
            }

        }
    }

    /**
     * 网络请求 - 出现错误
     * debug信息
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideRefesh()
        // Every network error shows a toast, whatever its tag; a null desc appears as "null".
        ToastUtils.showShort(desc + "")
    }

    /**
     * 服务器数据错误
     */
    override fun onServerError(tag: Int, desc: String?) {
        // Only tags 302 and 500 switch the view to its no-data state. Tags 100, 202, 402 and any
        // others just hide the refresh indicator and show a toast.
        when (tag) {


            //手动刷新
            302->{
                view.setFilterNoData()
            }

            100->{
            }

            //筛选
            500->{
                view.setFilterNoData()
            }
        }
        view.hideRefesh()
        ToastUtils.showShort(desc + "")
    }


}
