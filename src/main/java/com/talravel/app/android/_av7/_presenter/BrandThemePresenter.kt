/*
 * Builds JSON requests for a brand's item list and for its filter options, posts them through the
 * shared Retrofit string service, and sends each parsed reply to a BrandThemeContract view
 * according to its tag number. A filter reply fills the view's column and attribute filters, then
 * calls the view's getList whatever the reply held, so the list is requested after the filter
 * reply arrives. loadSubjectPlaceHolder fills the view with blank entries and makes no request.
 * The presenter keeps no state beyond the view and context it was built with.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.BrandThemeContract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

/**
 * Registers itself as the StringCallBackListener on every call, so each reply comes back to
 * onSuccess, onNetError or onServerError below. The view and context fields hold the constructor
 * arguments, and postParams receives that context.
 */
class BrandThemePresenter(view: BrandThemeContract.ViewInfo, context: Context) : BasePresenter<BrandThemeContract.ViewInfo>(view), BrandThemeContract.PresenterInfo, StringCallBackListener<BaseResponse> {
    var view = view
    var context = context
    /**
     * Assembles ListDataKw/getList params. args always starts with the brand entry (type 6), then
     * an optional key_word entry, an optional columnattr entry, and one entry per filterMapIds
     * pair in the map's iteration order. Example: brandId "b1", currentWords "red", empty columnId
     * and filterMapIds {k: v} gives args [{6, b1}, {key_word, red}, {k, v}].
     */
    override fun getBrandThemeList(brandId: String?, channelId: String?, page: Int, tag: Int, msg: String, currentWords: String?, mFilterIdList: ArrayList<FilterRightCommonBean>, columnId: String, listType: String, filterMapIds: HashMap<String, String>) {
        var params: ReqParams = ReqParams()
        params.controller = "ListDataKw"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params.channel = channelId
        params.params.data_type = listType
        // The page goes out as a string, so page 3 becomes "3".
        params.params.p = "" + page
        if (params.params.args == null) {
            params.params.args = ArrayList();
        }
        params.params.is_index = "1"
        val bArgersBean = HashMap<String, String>();
        bArgersBean.put("type", "6")
        // A null brandId still adds this entry, with an empty value.
        bArgersBean.put("value", brandId ?: "")
        params.params.args.add(bArgersBean)
        val twoB = TextUtils.isEmpty(currentWords)
        if (!twoB) {
            val tagsBean = HashMap<String, String>()
            tagsBean.put("type", "key_word")
            tagsBean.put("value", currentWords ?: "")
            val args = params.params.args
            // The brand entry has already been added, so args is not empty here and the existing
            // list is kept.
            if (args == null || args.isEmpty()) {
                params.params.args = ArrayList()
            }
            params.params.args.add(tagsBean)
        }
        if (!TextUtils.isEmpty(columnId)) {
            val columnBean = HashMap<String, String>()
            columnBean.put("type", "columnattr")
            columnBean.put("value", columnId)
            val args = params.params.args
            if (args == null || args.isEmpty()) {
                params.params.args = ArrayList()
            }
            params.params.args.add(columnBean)
        }

        // Each map key becomes the type field as given, so the caller chooses the server-side
        // filter type for every entry.
        if (!filterMapIds.isEmpty()) {
            for (item in filterMapIds) {
                val argersBean = HashMap<String, String>();
                argersBean.put("type", item.key)
                argersBean.put("value", item.value)
                params.params.args.add(argersBean)
            }
        }
        // Page size is fixed at 16 items per request.
        params.params.page_size = "16"
        var s: String? = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s
        )
        val instance: HttpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The reply string is parsed into InfomationImageListBean. tag is handed to postParams
        // with this presenter as listener, and the callbacks below branch on tag numbers.
        ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * Requests ListData/getSpecialAttrList for one brand with column_id fixed to "-3". Only
     * channel, brand and data_type come from the arguments. The reply is parsed as
     * ColorAnalysisFilterBeanNew745, the type that the 205 branch of onSuccess reads.
     */
    override fun getBrandFilter(brandId: String?, mChannelId: String?, tag: Int, msg: String, currentWords: String?, mCurrentColumn: String, sortHot: String, data_type: String) {
        var params: ReqParams = ReqParams()
        params.controller = "ListData"
        params.params = ReqParams.Params()
        params.func = "getSpecialAttrList"
        params.params.channel = mChannelId
        params.params.column_id = "-3"
        params.params.brand = brandId
        params.params.data_type = data_type
        var s: String? = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s
        )
        val instance: HttpStringFactory = HttpStringFactory.getInstance()
        val call: Call<String> = instance.retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBeanNew745::class.java, tag, "1", this)
    }

    //栏目、轮播占位图
    override fun loadSubjectPlaceHolder() {
        // Ten entries (1..10 inclusive) are created with list_type 3 and no other fields set, and
        // are handed to the view without any network call.
        val placeholderList = java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>()
        for (`in` in 1..10) {
            val listBean = InfomationImageListBean.ResultBean.ListBean()
            listBean.list_type = 3
            placeholderList.add(listBean)
        }
        view?.setPlaceHolder(placeholderList, false)
    }

    /**
     * Loading and the empty view are hidden before the tag is examined, so an unknown tag or an
     * empty result still clears them. Tags 100, 102 and 300 pass a non-empty list to
     * setPlaceHolder with false, and tag 200 passes it with true. A null or empty list leaves the
     * view unchanged.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view.hideLoading()
        view.showEmptyview(false)
        when (entity?.tag) {
            100 -> {
                var bean = entity as InfomationImageListBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.list.size > 0) {
                        view.setPlaceHolder(bean.result.list, false)
                    }
                }
                return
            }
            //占位栏目数据
            200 -> {
                var bean = entity as InfomationImageListBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.list.size > 0) {
                        view.setPlaceHolder(bean.result.list, true)
                    }
                }
            }
            300 -> {
                var bean = entity as InfomationImageListBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.list.size > 0) {
                        view.setPlaceHolder(bean.result.list, false)
                    }
                }
            }
            205 -> {
                // Column and attribute lists are set only when non-empty. getList runs in every
                // case, so the item list is fetched after the filter reply whatever it contained.
                var bean = entity as ColorAnalysisFilterBeanNew745
                PrintlnUtils.pringLog("------>" + bean.result.attr_list?.size + "   " + bean.result.columnattr?.size)
                //set column
                if (bean.result.columnattr != null && !bean.result.columnattr.isEmpty()) {
                    view.setFilterColumnList(bean.result.columnattr)
                }
                if (bean.result.attr_list != null && !bean.result.attr_list.isEmpty()) {
                    view.setFilterFiterData(bean.result.attr_list)
                }
                //获取列表
                view?.getList()
            }
            102 -> {
                var bean = entity as InfomationImageListBean?
                if (bean != null && bean.result != null && bean.result.list != null) {
                    if (bean.result.list.size > 0) {
                        view.setPlaceHolder(bean.result.list, false)
                    }
                }
            }
        }
    }

    /**
     * Tags 100 and 205 clear the list with an empty setPlaceHolder. Tag 205 also calls getList, so
     * the list still loads without filters. Tag 300 fails silently, and every other tag, including
     * 102 and 200, shows desc in a toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        when (tag) {
            100 -> {
                view.setPlaceHolder(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
            }
            // no toast for 300
            300 -> {
            }
            205 -> {
                view.setPlaceHolder(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
                //获取列表
                view?.getList()
            }
            else -> {
                ToastUtils.showShort(desc + "")
            }
        }
    }

    /**
     * Differs from onNetError in two ways. Tags 300 and 102 clear the list instead of staying
     * silent or toasting. Tag 205 calls getList and toasts, but does not clear the list.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        when (tag) {
            100 -> {
                view.setPlaceHolder(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
            }
            205 -> {
                //获取列表
                view?.getList()
                ToastUtils.showShort(desc + "")
            }
            300, 102 -> {
                view.setPlaceHolder(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
            }
            else -> {
                ToastUtils.showShort(desc + "")
                if (tag == 100) {
                    view.showFilterData()
                }
            }

        }
    }
}
