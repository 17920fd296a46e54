/*
 * Shows a vertical list of channel groups, taken from a locally cached JSON string when it parses
 * to a non-empty result and otherwise requested from the server. initKtListener chooses between
 * cache and network. initMajorColumnData builds the request and, on a non-empty reply, fills the
 * list and hands the raw response to CacheResourceUtisl under the same key that initKtListener
 * reads. setFashionShowRecycler binds the data to the RecyclerView and forwards item clicks to
 * whatever listener setOnChannelSelectedListener registered.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ChannelFZAdapter
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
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

import retrofit2.Call

class ChannelChooeseFZFragment : BaseFragment() {

    /**
     * Stays null until setOnChannelSelectedListener is called; item clicks are forwarded through a
     * safe call, so clicks before registration are dropped.
     */
    private var channelListener: OnChannelSelectedListener? = null

    interface OnChannelSelectedListener {
        fun onChannelSelected(bean: MajorColumnBean.ResultBean.ListBean?)
    }

    override fun initKtListener() {

        // This key must match the one written in initMajorColumnData's onSuccess, or the cache is
        // never hit.
        val majorColumnCache: String? = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache")
        if (TextUtils.isEmpty(majorColumnCache)) {
            // 获取专业列表信息
            initMajorColumnData()
            PrintlnUtils.pringLog("initMajorColumnData---0101")
        } else {
            // A cached string that throws while parsing, or parses to null or an empty result,
            // falls back to the network request, so a bad cache entry cannot leave the list blank.
            try {
                val cacheJson = Gson().fromJson(majorColumnCache, MajorColumnBean::class.java)
                if (cacheJson != null && cacheJson.result != null && cacheJson.result.size > 0) {
                    // 解析专业列表并加载界面
                    setFashionShowRecycler(cacheJson.result)
                    PrintlnUtils.pringLog("initMajorColumnData---0102")
                } else {
                    PrintlnUtils.pringLog("initMajorColumnData---0103")
                    initMajorColumnData()
                }
            } catch (e: Exception) {
                PrintlnUtils.pringLog("initMajorColumnData---0104")
                initMajorColumnData()
            }
        }
    }

    /**
     * 获取专业列表信息并且 初始化服饰信息数据
     */
    private fun initMajorColumnData() {

        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "channelList"

        // Params is sent as constructed; the server receives controller and func with this params
        // object.
        val params = ReqParams.Params()
        reqParams.params = params
        val gson = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val majorClass: Call<String> = retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(ktContext, majorClass, MajorColumnBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(baseResponse: BaseResponse?, response: String?) {
                // The reply is treated as MajorColumnBean because that class was passed to
                // postParams for parsing.
                val majorChannel = baseResponse as MajorColumnBean
                if (majorChannel != null && majorChannel.result != null && majorChannel.result.size > 0) {
                    // 解析专业列表并加载界面
                    setFashionShowRecycler(majorChannel.result)
                    // Only non-empty replies are cached, so an empty reply leads to another
                    // request on the next launch.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(response, "majro_channel_name_cache")
                }
            }

            // On either error only a toast is shown; the list stays empty and nothing is cached.
            override fun onNetError(errorCode: Int, errorMsg: String?) {
                ToastUtils.showShort("$errorMsg" + "")
            }

            override fun onServerError(errorCode: Int, errorMsg: String?) {
                ToastUtils.showShort("$errorMsg" + "")
            }
        })
    }

    /**
     * Each call builds a fresh adapter, so a later call replaces the earlier list rather than
     * appending to it.
     */
    private fun setFashionShowRecycler(result: ArrayList<MajorColumnBean.ResultBean>) {

        val adapter = ChannelFZAdapter(R.layout.v7_3_4_channel_layout_item, result)

        adapter.setOnItemClickedListener(object : ChannelFZAdapter.OnItemClickedListener {
            override fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?) {
                channelListener?.onChannelSelected(bean)
            }
        })

        val mLayoutManager = LinearLayoutManager(ktContext)

        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // view is null when the fragment's view has not been created yet or is already gone when a
        // network reply arrives; the safe calls make binding a no-op then.
        view?.findViewById<RecyclerView>(R.id.channel_list)?.layoutManager = mLayoutManager
        view?.findViewById<RecyclerView>(R.id.channel_list)?.adapter = adapter
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun initView() {

    }

    /**
     * Replaces any earlier listener; only one receives clicks at a time.
     */
    fun setOnChannelSelectedListener(ll: OnChannelSelectedListener) {
        channelListener = ll
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_channel_clothes_fragment
    }
}
