/*
 * Loads the column list for a channel. If a usable local cache exists, the list is shown from it
 * at once and the cache is then refreshed quietly; otherwise the list is fetched from the server
 * and errors are shown to the user. getColumnList records the preferred column and data type,
 * picks the data source, and sends server replies through channelListener, which drops successes
 * for a channel that is no longer current. onSuccess tells the two request kinds apart by their
 * response tag: 100 shows the list and caches it, while 200 only caches it. Before display,
 * setColummnListData puts two fixed columns at the front, so a selected position is the server
 * index plus two.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._contract.InfomationV7_2Contract
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class InfomationV7_2Presenter(view: InfomationV7_2Contract.ViewInfo, context: Context) : BasePresenter<InfomationV7_2Contract.ViewInfo>(view), InfomationV7_2Contract.PresenterInfo, StringCallBackListener<BaseResponse> {

    internal var view: InfomationV7_2Contract.ViewInfo = view
    internal var context: Context = context

    /**
     * The preferred data type and column are set by getColumnList and read again in onSuccess, so
     * a reply always uses the preference from the latest call.
     */
    private var mOfterBrowerDataType: String? = ""
    private var mOfterBroserColumn: String? = ""
    /**
     * Channel of the latest getColumnList call. It forms the cache key and lets channelListener
     * discard replies that belong to an earlier channel.
     */
    private var mChannel: String? = ""

    val TAG = "InfomationV7_2Presenter"


    /**
     * 加载栏目数据
     * @param ofterBroserColumn 常用预览栏目
     * @param ofterBroserDataType 常用预览数据类型
     */
    override fun getColumnList(channelId: String, ofterBroserColumn: String?, ofterBroserDataType: String?) {
        PrintlnUtils.pringLog(TAG + " getColumnList--->+获取栏目数据---start")

        mOfterBroserColumn = ofterBroserColumn
        mOfterBrowerDataType = ofterBroserDataType

        PrintlnUtils.pringLog("常用预览数据  " + TAG + " ----》" + mOfterBroserColumn + "   " + mOfterBrowerDataType)


        val req = ReqParams()
        req.controller = "General"
        req.func = "columnList"

        val param = ReqParams.Params()
        param.channel = channelId
        // This is set before any request is sent, so a reply to a request for the previous channel
        // fails the channel check from now on.
        this.mChannel = channelId

        req.params = param


        val gson = Gson()
        val json = gson.toJson(req)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance()

        val columnListBeanCall = instance.getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)

        // The cache key is per channel. The stored text is the raw server JSON saved in onSuccess,
        // without the two fixed columns, so inserting them on each load does not add them twice.
        val localData = CacheResourceUtisl.getInstance().getLocalData("InfomationV7_2" + mChannel)

        if (!TextUtils.isEmpty(localData)) {
            try {
                val columnListBeanCache = gson.fromJson(localData, ColumnBean::class.java)
                if (columnListBeanCache != null && columnListBeanCache.result != null && columnListBeanCache.result.size > 0) {
                    PrintlnUtils.pringLog(TAG + " getColumnList--->使用缓存")

                    // Searches for the preferred column. For example, if the server list has the
                    // preferred id at index 3 and one of its data types matches, position becomes
                    // 5, because recommend and follow are inserted at 0 and 1. A column whose id
                    // matches but has no matching type lets the search continue.
                    var position = -1
                    if (!TextUtils.isEmpty(mOfterBroserColumn)) {
                        for (i in columnListBeanCache.result.indices) {
                            PrintlnUtils.pringLog("常用预览数据  " + TAG + " ----》" + columnListBeanCache.result[i].id + " 栏目==名字  " + columnListBeanCache.result[i].name)
                            if (TextUtils.equals(columnListBeanCache.result[i].id, mOfterBroserColumn)) {
                                if (columnListBeanCache.result[i].data_type != null) {
                                    for (m in columnListBeanCache.result[i].data_type.indices) {
                                        if (TextUtils.equals(columnListBeanCache.result[i].data_type[m].type, mOfterBrowerDataType)) {
                                            position = i + 2
                                            break
                                        }
                                    }
                                }
                            }
                            // Stops the outer loop once the inner loop has found a match; the
                            // inner break alone only leaves the data type loop.
                            if (position != -1) {
                                break
                            }
                        }
                    }

                    //点击推荐同步数据
                    if (position == -1 && TextUtils.equals(mOfterBroserColumn, 0.toString())) {
                        // Column "0" is the id of both fixed columns. Data type "3" selects the
                        // follow column at index 1, and "5" keeps index 0.
                        if (TextUtils.equals(mOfterBrowerDataType, 3.toString())) {
                            // 我关注
                            position = 1
                        }
                        if (TextUtils.equals(mOfterBrowerDataType, 5.toString())) {
                            position = 0
                        }
                    }

                    // Any preference left unmatched falls back to index 0, the recommend column.
                    if (position == -1) {
                        position = 0
                    }
                    PrintlnUtils.pringLog("常用预览数据  " + TAG + " ----》" + position)
                    setColummnListData(columnListBeanCache, position)
                    // The cached list is already on screen, so this tag 200 request only rewrites
                    // the stored copy. It shows no toast, and onNetError and onServerError also
                    // stay silent for tag 200.
                    ProxyRetrefit.getInstance().postParamsNoToast(context, columnListBeanCall, ColumnBean::class.java, 200, "1", channelListener(channelId))
                } else {
                    // A cached list with no entries counts as no cache, so the tag 100 request is
                    // sent and its reply is what gets displayed.
                    ProxyRetrefit.getInstance().postParams(context, columnListBeanCall, ColumnBean::class.java, 100, "-1", channelListener(channelId))
                }
            } catch (e: Exception) {
                // Cache text that fails to parse also falls back to a normal, displayed request.
                ProxyRetrefit.getInstance().postParams(context, columnListBeanCall, ColumnBean::class.java, 100, "-1", channelListener(channelId))
            }

        } else {
            ProxyRetrefit.getInstance().postParams(context, columnListBeanCall, ColumnBean::class.java, 100, "-1", channelListener(channelId))
        }
    }


    // Delivers a response only while its channel is still the current one.
    private fun channelListener(channelId: String): StringCallBackListener<BaseResponse> {
        // Only onSuccess is checked against mChannel. Error callbacks are forwarded whatever
        // channel they came from.
        return object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                if (TextUtils.equals(channelId, mChannel)) {
                    this@InfomationV7_2Presenter.onSuccess(entity, json)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                this@InfomationV7_2Presenter.onNetError(tag, desc)
            }

            override fun onServerError(tag: Int, desc: String?) {
                this@InfomationV7_2Presenter.onServerError(tag, desc)
            }
        }
    }

    /**
     * The tag comes from the reply entity and defaults to 0 when it is missing. A tag of 0 matches
     * neither branch, so the reply is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        var tag = 0
        if (entity?.tag != null) {
            tag = entity.tag
        }
        when (tag) {
            100 -> {
                val tag100 = (entity as ColumnBean?)!!
                if (tag100 != null && tag100.result != null && tag100.result.size > 0) {
                    PrintlnUtils.pringLog(TAG + " getColumnList--->+获取栏目数据---start---成功")

                    var position = -1
                    if (!TextUtils.isEmpty(mOfterBroserColumn)) {
                        for (i in tag100.result!!.indices) {
                            PrintlnUtils.pringLog("常用预览数据  " + TAG + " ----》" + tag100.result!![i].id + " 栏目==名字  " + tag100.result!![i].name)
                            if (TextUtils.equals(tag100.result!![i].id, mOfterBroserColumn)) {
                                if (tag100.result!![i].data_type != null) {
                                    for (m in tag100.result!![i].data_type!!.indices) {
                                        if (TextUtils.equals(tag100.result!![i].data_type!![m].type, mOfterBrowerDataType)) {
                                            position = i + 2
                                            break
                                        }
                                    }
                                }
                            }
                            if (position != -1) {
                                break
                            }
                        }
                    }

                    //点击推荐同步数据
                    if (position == -1 && TextUtils.equals(mOfterBroserColumn, 0.toString())) {
                        // This is the same fallback as the cache path, except that data type "4"
                        // maps to index 0. "4" is the type that setColummnListData gives the
                        // recommend column.
                        if (TextUtils.equals(mOfterBrowerDataType, 3.toString())) {
                            // 我关注
                            position = 1
                        }
                        if (TextUtils.equals(mOfterBrowerDataType, 4.toString())) {
                            //成册浏览
                            position = 0
                        }
                    }
                    if (position == -1) {
                        position = 0
                    }

                    PrintlnUtils.pringLog("常用预览数据  " + TAG + " ----》" + position)
                    setColummnListData(tag100, position)
                    // The reply is saved as its JSON string, not as the changed bean, so the
                    // inserted fixed columns never reach the cache. It is kept for a week under
                    // the current channel key.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "InfomationV7_2" + mChannel)
                }
            }

            // This is the reply to the background refresh sent after a cache hit. Nothing is
            // redrawn; a non-empty list only replaces the cached copy.
            200 -> {
                val tag200 = entity as ColumnBean?

                if (tag200 != null && tag200.result != null && tag200.result.size > 0) {
                    PrintlnUtils.pringLog(TAG + " getColumnList--->+获取栏目数据---刷新缓存成功")
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "InfomationV7_2" + mChannel)
                }

            }
        }
    }

    /**
     * Changes bean.result in place by putting the recommend and follow columns at its front.
     * Calling it twice on the same bean would add them again and shift every index. The position
     * must already include the offset of two, so it ranges from 0 to the server list size plus
     * one.
     */
    fun setColummnListData(bean: ColumnBean, position: Int) {
        //新增 推荐的数据 移动 当前栏目 （在 关注 初始化之前 进行栏目的移动）
        val recommendColumn = ColumnBean.ResultBean()
        recommendColumn.name = ("推荐")
        recommendColumn.id = ("0")
        recommendColumn.data_type = (ArrayList())
        val dataTypeBeanRecommend = ColumnBean.ResultBean.DataTypeBean()
        dataTypeBeanRecommend.name = ("成册浏览")
        dataTypeBeanRecommend.type = 4.toString()
        recommendColumn.data_type!!.add(dataTypeBeanRecommend)


        //新增 关注的dai数据 移动 当前的 栏目 （在推荐 初始化之后，其他 数据初始化之前 创建）
        val followColumn = ColumnBean.ResultBean()
        followColumn.name = ("我的关注")
        followColumn.id = ("0")
        followColumn.data_type = (ArrayList())
        val dataTypeBean = ColumnBean.ResultBean.DataTypeBean()
        dataTypeBean.name = ("单张浏览")
        dataTypeBean.type = 3.toString()
        followColumn.data_type!!.add(dataTypeBean)
        // The recommend column goes in first and the follow column second, which matches the
        // fallbacks where index 0 means recommend and 1 means follow.
        bean.result!!.add(0, recommendColumn)
        bean.result!!.add(1, followColumn)

        if (view != null) {
            // The view gets the full list with the selected index, then the fragment for the
            // selected column, then that column's data; both later calls use the same element.
            view.setColumnRecyclerAdapter(bean.result!!, position)
        }
        if (view != null) {
            view.setNeedFragment(bean.result!![position])
        }
        if (view != null) {
            view.getColumnListData(bean.result!![position])
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        PrintlnUtils.pringLog(TAG + " getColumnList--->+获取栏目数据---end---onNetError")
        // Errors with tag 200 come from the background refresh after the cache was shown, so they
        // are not toasted. Tag 100 errors are shown because nothing was displayed.
        if (tag != 200) {
            ToastUtils.showShort(desc + "")
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        PrintlnUtils.pringLog(TAG + " getColumnList--->+获取栏目数据---end---onServerError")

        if (tag != 200) {
            ToastUtils.showShort(desc + "")
        }
    }


}
