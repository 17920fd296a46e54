/*
 * Loads inspiration tags and per-tag item pages and pushes the results into an InspriationView.
 * Both request methods build a Params map, create an ApiService call and hand it to ProxyRetrefit
 * with this presenter as the listener. Every response therefore comes back through onSuccess,
 * onNetError or onServerError. Success handling switches on the response's tag: 100 fills the tag
 * list and opens its first entry, 200 and 300 replace the item list, and 400 appends to it. The
 * error callbacks stop the refresh indicator and show the message as a toast. Except for tags 300
 * and 400, they also switch the view to an error status.
 */
package com.talravel.app.android._presenter.kt_presenter

import android.content.Context

import com.talravel.app.android._contract.ktcontract.InspriationContract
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

class InspriationPresenter(view: InspriationContract.InspriationView, context: Context) : BasePresenter<InspriationContract.InspriationView>(view),
        InspriationContract.InsPresenter,StringCallBackListener<BaseResponse> {

    /**
     * Passed to ProxyRetrefit with every request.
     */
    var context: Context? = context

    /**
     * 获取灵感集列表
     *
     * @param tag
     */
    override fun getInspriationTag(tag: Int, msg: String) {
        val params = Params.createParams()
        params.add("type", "5")
        val requestBodyCall = HttpStringFactory.getInstance().retrofit
                .create<ApiService>(ApiService::class.java).getBloggerTagsData(params.params)
        ProxyRetrefit.getInstance().postParams(context, requestBodyCall, BloggerTagBean::class.java, tag, msg, this)
    }

    /**
     * 获取灵感集高清大图
     *
     * @param id
     * @param page
     */
     override   fun loadInspriationListData(tag: Int, msg: String, id: String?, page: Int) {
        LogUtils.e("    setDataListAdapter---------------->4    $tag  $page")
        val params = Params.createParams()

        params.add("tags_id", id)
        params.add("p", page.toString() + "")
        // Reads the current user's customer_id from AppManager, so user info must already be set
        // when this runs.
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
        val requestBodyCall = HttpStringFactory.getInstance().retrofit
                .create<ApiService>(ApiService::class.java)
                .getInspriationNewData(params.params)
        ProxyRetrefit.getInstance().postParams(context, requestBodyCall, BloggerTagBean::class.java, tag, msg, this)

    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Returns early when view is null, so a response arriving without a view changes nothing.
        if (view == null) {
            return
        }
        // Runs before the tag check, so even an empty or unmatched response stops the refresh and
        // sets status 1.
        view.hideRefrsh()
        view.showStatus(1)
        when (entity?.tag) {
            // For example, a result of [A, B, C] opens A through loadFirstData and shows all three
            // as tags; a null or empty result leaves both untouched.
            100 -> {

                val result = entity as BloggerTagBean
                if (result.result != null && result.result.size>0) {
                    view.loadFirstData(result.result.get(0))
                    view.setTagListAdapter(result.result)
                }
            }

            // loadMore is false, so the view replaces its list instead of appending.
            200, 300-> {
                    val result1 = entity as BloggerTagBean
                    if (result1.result != null && result1.result.size>0) {
                        view.setDataListAdapter(result1.result, false)
                    }
                }

             // Tag 400 is the only one that appends (loadMore true).
             400
           -> {
                    val result2 = entity as BloggerTagBean
                    if (result2.result != null && result2.result.size>0) {


                        view.setDataListAdapter(result2.result, true)
                    }
                }
            }
    }

    override fun onNetError(tag: Int, desc: String?) {
        if (view == null) {
            return
        }
        view.hideRefrsh()
        // Errors on tags 300 and 400 leave the status alone; any other tag, such as 100 or 200,
        // switches it to 3.
        if (tag != 300
                && tag != 400
                ) {
            view.showStatus(3)
        }
        ToastUtils.showShort("" + desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (view == null) {
            return
        }
        view.hideRefrsh()
        // Same rule as onNetError, but with status 2.
        if (tag != 300
                && tag != 400
                ) {
            view.showStatus(2)
        }
        ToastUtils.showShort("" + desc)
    }
}
