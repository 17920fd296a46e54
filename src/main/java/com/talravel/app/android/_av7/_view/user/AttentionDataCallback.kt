/*
 * Handles the reply to a request for the user's followed-tag ids and chains a second request for
 * the followed words, then reports to UserCenterFragment whether attention data came back. On a
 * non-empty id list, onSuccess caches the ids, posts a General/getFollowWords request and, in an
 * anonymous listener, sets the fragment's isMyAttentionDataBack flag, calls
 * judgeAllBackDataStatus, hands both beans to dealData and shows or hides the attention button and
 * list. Every error path and the inner success path set the flag before calling
 * judgeAllBackDataStatus and set the views after it.
 */
package com.talravel.app.android._av7._view.user

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SharedPrefsUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * All state lives in the fragment passed in; the callback keeps none of its own between calls.
 */
class AttentionDataCallback(
    private val userCenterFragment: UserCenterFragment
) : StringCallBackListener<BaseResponse> {

    /**
     * Precondition: entity is a MyFocusTagBean, since the cast throws on null or on any other
     * type. With a null or empty result nothing is cached or requested, and the fragment's flag
     * and views are left as they were.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val idBean = entity as MyFocusTagBean
        if (idBean.result != null && idBean.result!!.size >= 1) {
            // Caches the id list as its toString text, not as Gson JSON, under this key.
            SharedPrefsUtils.setString(
                "user_focu_list_string",
                idBean.result.toString()
            )
            // The follow-word request sets only controller and func; Gson turns the ReqParams
            // object into the JSON body, sent as UTF-8 JSON.
            val params = ReqParams()
            params.controller = "General"
            params.func = "getFollowWords"
            val gson = Gson()
            val json2 = gson.toJson(params)
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json2
            )
            // Retrofit builds the ApiService proxy from the shared factory, and
            // getInfoMationV7Base wraps the body into the call that ProxyRetrefit then posts, with
            // the fragment's mContext, the FocusTagBean reply class and the values 101 and "1"
            // passed through as given.
            val infoMationV7Base = HttpStringFactory.getInstance()
                .retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(userCenterFragment.mContext, infoMationV7Base, FocusTagBean::class.java,
                101, "1", object : StringCallBackListener<BaseResponse>{
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        // Worked cases: a null or empty desc gives false, a desc such as "ok"
                        // gives true, and any desc holding one of the four listed words gives
                        // false.
                        val desc = entity?.desc
                        // A description saying there is nothing counts as no attention data
                        userCenterFragment.isMyAttentionDataBack =
                            desc != null && !TextUtils.isEmpty(desc) && (!desc.contains("没")&&!desc.contains("没有")&&!desc.contains("无")&&!desc.contains("暂无"))

                        // judgeAllBackDataStatus runs before dealData, so the fragment reads the
                        // flag before the beans are handed over; dealData gets the outer idBean
                        // captured from the first reply together with this reply's focusBean.
                        userCenterFragment.judgeAllBackDataStatus()
                        // Relies on this reply being a FocusTagBean, the class passed to
                        // postParams; any other type throws here, after the flag has already been
                        // reported.
                        val focusBean = entity as FocusTagBean
                        userCenterFragment.dealData(idBean,focusBean)
                        // hideEmptyView runs on every inner success, whatever the flag, before the
                        // attention views are set.
                        userCenterFragment.hideEmptyView()

                        // The ?. calls skip the update if the fragment's view is gone when the
                        // response arrives, or if an id is missing from the layout.
                        if (userCenterFragment.isMyAttentionDataBack) {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.VISIBLE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.VISIBLE
                        } else {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.GONE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.GONE
                        }
                    }

                    // A network failure never counts as data. On a server error the flag comes from
                    // the error text by the same rule as on success.
                    override fun onNetError(tag: Int, desc: String?) {
                        userCenterFragment.isMyAttentionDataBack = false

                        userCenterFragment.judgeAllBackDataStatus()

                        if (userCenterFragment.isMyAttentionDataBack) {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.VISIBLE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.VISIBLE
                        } else {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.GONE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.GONE
                        }
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        userCenterFragment.isMyAttentionDataBack =
                            desc != null && !TextUtils.isEmpty(desc) && (!desc.contains("没")&&!desc.contains("没有")&&!desc.contains("无")&&!desc.contains("暂无"))

                        userCenterFragment.judgeAllBackDataStatus()

                        if (userCenterFragment.isMyAttentionDataBack) {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.VISIBLE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.VISIBLE
                        } else {
                            userCenterFragment.view?.findViewById<RelativeLayout>(R.id.btn_my_attention)
                                ?.visibility = View.GONE
                            userCenterFragment.view?.findViewById<RecyclerView>(R.id.rv_my_attention)
                                ?.visibility = View.GONE
                        }
                    }
                })

        }
    }

    /**
     * Failures of the first, id-list request are handled like the inner ones, but these expect the
     * fragment's view to exist, as view!! throws when it is null.
     */
    override fun onNetError(tag: Int, desc: String?) {
        userCenterFragment.isMyAttentionDataBack = false

        userCenterFragment.judgeAllBackDataStatus()

        if (userCenterFragment.isMyAttentionDataBack) {
            userCenterFragment.view!!.findViewById<RelativeLayout>(R.id.btn_my_attention)
                ?.visibility = View.VISIBLE
            userCenterFragment.view!!.findViewById<RecyclerView>(R.id.rv_my_attention)
                ?.visibility = View.VISIBLE
        } else {
            userCenterFragment.view!!.findViewById<RelativeLayout>(R.id.btn_my_attention)
                ?.visibility = View.GONE
            userCenterFragment.view!!.findViewById<RecyclerView>(R.id.rv_my_attention)
                ?.visibility = View.GONE
        }
    }

    /**
     * Uses the same desc rule as the inner handlers: with a desc of "ok" the button and list show,
     * and with a null or empty desc they are hidden.
     */
    override fun onServerError(tag: Int, desc: String?) {
        userCenterFragment.isMyAttentionDataBack =
            desc != null && !TextUtils.isEmpty(desc) && (!desc.contains("没")&&!desc.contains("没有")&&!desc.contains("无")&&!desc.contains("暂无"))

        userCenterFragment.judgeAllBackDataStatus()

        if (userCenterFragment.isMyAttentionDataBack) {
            userCenterFragment.view!!.findViewById<RelativeLayout>(R.id.btn_my_attention)
                ?.visibility = View.VISIBLE
            userCenterFragment.view!!.findViewById<RecyclerView>(R.id.rv_my_attention)
                ?.visibility = View.VISIBLE
        } else {
            userCenterFragment.view!!.findViewById<RelativeLayout>(R.id.btn_my_attention)
                ?.visibility = View.GONE
            userCenterFragment.view!!.findViewById<RecyclerView>(R.id.rv_my_attention)
                ?.visibility = View.GONE
        }
    }

}
