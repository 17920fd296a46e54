/*
 * Sends JSON requests for a shoes information screen and passes the parsed results to the view.
 * Each request method fills a ReqParams with a controller, a func and params, serializes it with
 * Gson into a UTF-8 JSON body, and creates the same getInfoMationV7ShoesBase call, which
 * ProxyRetrefit then runs. Only the column request uses this presenter as the listener, so its
 * result reaches the class-level onSuccess and its errors are shown as toasts. The hot-word,
 * search and follow-status requests use anonymous listeners, and the follow-status replies end in
 * initDataList calls on the view.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.ShoesNewInfomationContract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.HotWordsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.UserFocusConditionBean
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

class ShoesNewInfomationPresenter(var view: ShoesNewInfomationContract.ViewInfo, var context: Context) :
        BasePresenter<ShoesNewInfomationContract.ViewInfo>(view), ShoesNewInfomationContract.PresenterInfo , StringCallBackListener<BaseResponse> {
    /**
     * Asks General/columnList for one channel; onSuccess matches the 100 passed to postParams
     * against entity.tag to treat the reply as a ColumnBean.
     */
    override fun getColumnListDataFromServer(channelId: String) {
        PrintlnUtils.pringLog("InfomationV7_2Presenter getColumnList--->+获取栏目数据---start")

        //获得栏目字段
        val params = ReqParams()
        params.controller = "General"
        params.func = "columnList"
        val p= ReqParams.Params()
        p.channel=channelId
        params.params=p

        // A plain Gson instance skips null fields by default, so only the values set above appear
        // in the body.
        val _jsonObject = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _jsonObject)

        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Passing this presenter as the listener sends errors to onNetError and onServerError
        // below, which show the description as a toast.
        ProxyRetrefit.getInstance().postParams(context, call, ColumnBean::class.java, 100, "-1", this)
    }

    /**
     * 搜索关键词查询
     */
    override fun doSearchHotKey(trim: String, mCurrentChannel: String) {

        // The typed text goes to the server as title and is handed back to setSearchPopuWindow
        // alongside the matches.
        val params = ReqParams()
        params.controller = "General"
        val p=ReqParams.Params()
        p.channel=mCurrentChannel
        p.title = trim
        params.func = "getSearchKeyword"
        params.params=p

        val _jsonObject = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _jsonObject)

        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, SearchMatchKeyBean::class.java, 602, "1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        try {
                            // A null entity or one of another type makes the cast throw; the catch
                            // then returns without opening the popup.
                            val bean1 = entity as SearchMatchKeyBean
                            view?.setSearchPopuWindow(bean1, trim)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                    }

                    // Both failure callbacks are empty, so a failed search leaves the view as it
                    // was.
                    override fun onServerError(tag: Int, desc: String?) {

                    }

                    override fun onNetError(tag: Int, desc: String?) {

                    }
                })
    }
    /**
     * Asks General/getWord for the channel's hot words, shuffles them and shows up to six of them
     * in the same popup that search results use.
     */
    override fun getOftenHotKey(channel: String) {
        val params = ReqParams()
        params.controller = "General"
        var p=ReqParams.Params()
        p.channel= channel
        params.params=p
        params.func = "getWord"

        val _jsonObject = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _jsonObject)

        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, HotWordsBean::class.java,602 ,"1",
                object : StringCallBackListener<BaseResponse>{
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        try {
                            val bean = entity as HotWordsBean
                            // If the hot list is missing or empty, the view is not called.
                            if (bean != null && bean.result != null && bean.result.hot != null && bean.result.hot.size > 0) {

                                val list = bean.result.hot
                                // The shuffle reorders bean.result.hot in place, so when more than
                                // six words come back, repeated calls can show a different six.
                                Collections.shuffle(list)

                                val bean1 = SearchMatchKeyBean()
                                if (bean1.result == null) {
                                    bean1.result = java.util.ArrayList()
                                }
                                // at most six hot words go into the popup
                                loop@
                                for (s: String in list) {
                                    LogUtils.e("getOftenHotKey----> $s")
                                    // The size is checked before each add: with ten words, sizes 0
                                    // to 5 each add one, and at the seventh word the size is 6, so
                                    // the loop breaks.
                                    if (bean1.result.size > 5) {
                                        break@loop
                                    } else {
                                        val bean2 = SearchMatchKeyBean.ResultBean()
                                        bean2.title = "$s"
                                        bean1.result.add(bean2)
                                    }
                                }

                                LogUtils.e("getOftenHotKey----> " + bean1.result.size)

                                if (!bean1.result.isNullOrEmpty()) {
                                    // Passes "-1" where doSearchHotKey passes the typed text.
                                    view?.setSearchPopuWindow(bean1, "-1")
                                }

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                    }

                    override fun onServerError(tag: Int, desc: String?) {

                    }

                    override fun onNetError(tag: Int, desc: String?) {

                    }
                })

    }

    /**
     * Asks UserCenter/getIsFollow with empty params. initDataList gets true only when
     * result.is_follow is true; a missing result, a flag that is not true, a network error or a
     * server error all give false.
     */
    override fun getUserFocusCondition() {
        val params = ReqParams()
        params.controller = "UserCenter"
        val p =ReqParams.Params()
        params.params  =p
        params.func = "getIsFollow"

        val _jsonObject = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _jsonObject)

        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, UserFocusConditionBean::class.java , 602,"1",
                object :StringCallBackListener<BaseResponse>{
                    override fun onNetError(tag: Int, desc: String?) {
                        view?.initDataList(false)
                    }

                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        val  bean = entity as UserFocusConditionBean
                        if (bean == null || bean.result == null) {
                            view?.initDataList(false)
                        } else {
                            // Comparing with true makes a null flag, where the type allows one,
                            // take the false branch.
                            if (bean.result.is_follow == true) {
                                view?.initDataList(true)
                            } else {
                                view?.initDataList(false)
                            }
                        }
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        view?.initDataList(false)
                    }
                })

    }
    /**
     * Sends the same getIsFollow request as getUserFocusCondition, but never calls
     * initDataList(true). A followed result or any error leaves the view untouched, and only a
     * missing result or a not-followed flag resets it.
     */
    override fun cheUserFocusTag()  {
        val params = ReqParams()
        params.controller = "UserCenter"
        val p = ReqParams.Params()
        params.params = p
        params.func = "getIsFollow"

        val _jsonObject = Gson().toJson(params)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), _jsonObject)

        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, UserFocusConditionBean::class.java , 602 , "1",
                object :StringCallBackListener<BaseResponse>{
                    override fun onNetError(tag: Int, desc: String?) {

                    }

                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        val  bean = entity as UserFocusConditionBean
                        if (bean == null || bean.result == null) {
                            view?.initDataList(false)
                        } else {
                            // only a user without followed tags gets the list reset
                            if (bean.result.is_follow != true) {
                                view?.initDataList(false)
                            }
                        }
                    }

                    override fun onServerError(tag: Int, desc: String?) {

                    }
                })
    }

    /**
     * Only replies from getColumnListDataFromServer arrive here. A null entity gives a null tag,
     * which matches no branch, and so does any tag other than 100.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {

                val bean: ColumnBean = entity as ColumnBean
                // A missing or empty column list sends the view to its no-column state instead of
                // setColumnList.
                if (bean == null || bean.result == null || bean.result.size <= 0) {
                    //没有查询到任务栏目
                    view?.hasNoColumnFromServer()
                } else {

                    view?.setColumnList(bean.result,0)
                }

            }
        }

    }

    /**
     * The string template turns a null desc into the text null, so a toast is shown even without a
     * description.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }
}
