/*
 * Fetches a list of Pantone colour titles and shows it in the view, using a cached copy of the raw
 * response JSON to avoid waiting on the network. initPanTongColorTitle picks the path. With an
 * empty, unparsable or result-less cache it requests with tag 100, and that response is shown and
 * cached. With a usable cache it shows the cached list at once and requests with tag 200, and that
 * response only replaces the cache. Both paths read and write the same cacheName key.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.PtColor72Contract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class PtColor72Presenter(var view: PtColor72Contract.ViewInfo, var context: Context) : BasePresenter<PtColor72Contract.ViewInfo>(view), PtColor72Contract.PresenterInfo {

    /**
     * Single key for reading in initPanTongColorTitle and for both saves in getColorByHue's
     * callback, so all three must stay identical.
     */
    val cacheName = "PtColor72Presenter_ptColor_cache"

    override fun initPanTongColorTitle() {
        val str = CacheResourceUtisl.getInstance().getLocalData(cacheName)
        if (TextUtils.isEmpty(str)) {
            // No cached text, so request with tag 100, which makes the response both displayed and
            // cached.
            getColorByHue("", 100, "-1")
        } else {
            try {
                val json = Gson().fromJson(str, PtColorListBean::class.java)
                // A cache that parses but holds no result list is handled like an empty cache.
                if (json == null || json!!.result == null) {
                    getColorByHue("", 100, "-1")
                } else {
                    view?.setTitleAdapter(json.result!!)
                }
                // refresh the cached list in the background
                getColorByHue("", 200, "1")
            } catch (e: Exception) {
                // Malformed cached JSON falls back to the same tag-100 request as an empty cache,
                // so the view is still filled from the network.
                getColorByHue("", 100, "-1")
            }

        }
    }

    override fun getColorByHue(hue: String, tag: Int, msg: String) {
        val params = ReqParams()
        params.module = "app"
        params.controller = "General"
        params.func = "getPantoneColor"
        // Params is left empty, so the request sends only module, controller and func.
        params.params = ReqParams.Params()
        val params1 = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params1)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val call = retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7Base(requestBody)
        // tag and msg go to the proxy with the request, and onSuccess below branches on the tag
        // read from the returned entity.
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, PtColorListBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val data = entity
                val tag = if (data != null) data!!.tag else null
                // Tag 100 shows the list and caches it. Tag 200 only caches it. A null entity or
                // any other tag does nothing.
                if (tag == null || tag != 100) {
                    if (tag == null || tag != 200) {
                    } else {
                        val bean = data as PtColorListBean?
                        if (bean == null) {
                        } else if (bean.result != null) {
                            // Caches the raw json string rather than the bean, so
                            // initPanTongColorTitle can parse it back with Gson into
                            // PtColorListBean.
                            CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheName)
                        }
                    }
                } else {
                    val bean = data as PtColorListBean?
                    if (bean == null) {
                    } else if (bean!!.result != null) {
                        // The list is shown before it is cached, and both happen only when result
                        // is non-null.
                        view?.setTitleAdapter(bean!!.result!!)
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, cacheName)
                    }
                }
            }

            // Failures are only logged, so if the cache was empty the view never receives a title
            // list.
            override fun onNetError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("getColorByHue-->onNetError")
            }

            override fun onServerError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("getColorByHue-->onServerError")
            }
        })
    }
}
