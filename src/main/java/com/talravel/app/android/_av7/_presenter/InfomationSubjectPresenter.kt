/*
 * Loads a subject list and its filter tags for a channel and routes the parsed replies to a
 * subject view. Each load builds a ReqParams envelope naming the server controller and func,
 * serializes it to JSON and posts it through ProxyRetrefit with this presenter as the listener.
 * The caller's integer tag travels with each request, and onSuccess and onServerError branch on
 * it. The subject list uses tags 201, 301 and 401 plus 500, tag requests use 100, and the
 * placeholder helpers prefill lists with ten empty beans before data loads.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.InfomationSubjectContract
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

import okhttp3.MediaType
import okhttp3.RequestBody

class InfomationSubjectPresenter (var context: Context, view: InfomationSubjectContract.ViewInfo) : BasePresenter<InfomationSubjectContract.ViewInfo>(view), InfomationSubjectContract.PresenterInfo  ,StringCallBackListener<BaseResponse> {
    /**
     *  读取图片列表数据
     */
    override fun laodListData(tag: Int, msg: String, page: String, listType: Int, key_words: String, channel_id: String, idList: java.util.ArrayList<FilterRightCommonBean>, sortHot: String, columnId: String) {

        // controller and func name the server action; the Params object carries channel, type,
        // paging and filters.
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = channel_id
        params.params.data_type = listType.toString()
        params.params.p = page
        // Each page asks for 16 items, and p is forwarded unchanged as a string.
        params.params.page_size = "16"
        params.params.key_words = key_words
        // An empty columnId leaves column at its ReqParams.Params default instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(columnId)) {
            params.params.column = columnId
        }
        // Sends every chosen filter id except one equal to columnId, which goes separately as
        // column. For instance, ids 3, 9 and 12 with columnId "9" produce attr_jun ["3","12"].
        // With no chosen filters, attr_jun is not set at all.
        if (!idList.isEmpty()) {
            val _fiList = java.util.ArrayList<String>()
            for (bean in idList) {
                if (!TextUtils.equals(bean.id,columnId)){
                    _fiList.add(bean.id)
                }

            }
            params.params.attr_jun = _fiList
        }
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // A fresh ApiService proxy is created for each request. Its reply is parsed as
        // InfomationImageListBean, the same list bean the image presenter uses.
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)

        ProxyRetrefit.getInstance()
                .postParams(context, call, InfomationImageListBean::class.java, tag, msg, this)
    }
    /**
     * 读取图片tag
     */
    override fun loadImageTag(tag: Int, s: String, listType: Int, channel_id: String) {
        // The tag header request needs only channel and data_type, and its reply is parsed as
        // FilterTagBean.
        val params = ReqParams()
        params.controller = "General"
        params.func = "getAttrHead"
        params.params = ReqParams.Params()
        params.params.channel = channel_id
        params.params.data_type = listType.toString()

        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)
        ProxyRetrefit.getInstance()
                .postParams(context, call, FilterTagBean::class.java, tag, s, this)
    }

    /**
     * Hides the refresh indicator first on every success; a null entity or a tag not listed below
     * does nothing else.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideRefesh()
        when (entity?.tag) {
            // tag
            100 -> {
                // This cast holds only when tag 100 is paired with loadImageTag; pairing it with
                // laodListData would fail the cast.
                val bean = entity as FilterTagBean
                if (bean!= null && bean.result != null && bean.result!!.size > 0) {
                    view.setTagAdapter(bean.result!!, true)
                }
            }

            // Tags 201, 301 and 500 replace the data with false; 401 alone passes true. A missing
            // or empty list skips the update.
            201 -> {
                val bean = entity as InfomationImageListBean
                if (bean != null && bean.result != null && bean.result!!.list != null && bean.result!!.list!!.size > 0) {
                    view.setSubjectListData(bean.result!!.list!!, false)
                }
            }
            301 -> {
                val bean = entity as InfomationImageListBean
                if (bean != null && bean.result != null && bean.result!!.list != null && bean.result!!.list!!.size > 0) {
                    view.setSubjectListData(bean.result!!.list!!, false)
                }
            }
            // 上拉加载列表
            401 -> {
                val bean = entity as InfomationImageListBean
                if (bean != null && bean.result != null && bean.result!!.list != null && bean.result!!.list!!.size > 0) {
                    view.setSubjectListData(bean.result!!.list!!, true)
                }
            }
            500 -> {
                val bean = entity as InfomationImageListBean
                if (bean != null && bean.result != null && bean.result!!.list != null && bean.result!!.list!!.size > 0) {
                    view.setSubjectListData(bean.result!!.list!!, false)
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        view.hideRefesh()
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Only 301 and 500 mark the view as having no data, and this happens before the indicator
        // is hidden and the toast is shown.
        when (tag) {
            301, 500 -> {
                view.setFilterNoData()
            }

        }
        view.hideRefesh()
        ToastUtils.showShort(desc + "")
    }

    /**
     * Adds ten beans flagged tag_init = 1 to whatever the list already holds, then shows them with
     * false, unlike the server tags passed with true.
     */
    override fun initPlaceHolderTag(mTagList: ArrayList<FilterTagBean.ResultBean>) {
        for (i in 1..10) {
            val bean = FilterTagBean.ResultBean()
            bean.tag_init = 1
            mTagList.add(bean)
        }
        if (!mTagList.isEmpty()) {
            view.setTagAdapter(mTagList, false)
        }
    }

    override fun initPlaceHolderImage(mImageList: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, listType: Int) {
        // Clears the list, then refills it with ten beans set to list_type 3.
        mImageList.clear()
        for (i in 1..10) {
            val bean = InfomationImageListBean.ResultBean.ListBean()
            bean.list_type = 3
            mImageList.add(bean)
        }
        // The list is always refilled, but the view receives it only when listType is 4.
        if (listType == 4) {
            view.setSubjectListData(mImageList, false)
        }
    }

}
