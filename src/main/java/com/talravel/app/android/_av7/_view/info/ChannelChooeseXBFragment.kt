/*
 * Shows a vertical list of shoe and bag channels and passes a tapped channel to a listener set by
 * the host. When initKtListener runs, it reads cached channel JSON. If that JSON is empty,
 * unparseable or has no results, it posts a "General"/"channelList" request through ProxyRetrefit
 * instead. A successful response fills the list, caches the raw JSON for a week, and stores the id
 * of each item typed "1" to "4" in shared preferences. A tap goes from the row's click to the
 * adapter's listener and then to the fragment's listener, which is read at tap time, so the host
 * may set it before or after the list is built.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class ChannelChooeseXBFragment : BaseFragment() {

    /**
     * Null until the host calls setOnChannelSelectedListener; taps before that are dropped by the
     * safe call.
     */
    private var channelListener: OnChannelSelectedListener? = null
    override fun setLayout(): Int {
        return R.layout.v7_3_4_channel_shoes_fragment
    }

    override fun initView() {

    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun initKtListener() {
        // An empty or missing cache string goes straight to the network request.
        val majorColumnShoeBase = CacheResourceUtisl.getInstance().getLocalData("majro_channel_shoes_name_cache")
        if (TextUtils.isEmpty(majorColumnShoeBase)) {
            PrintlnUtils.pringLog("initMajorColumnDataShoes---0104")
            initMajorColumnDataShoes()
        } else {
            // Any parse exception falls back to the network. This branch never writes the channel
            // ids, so the ids in shared preferences come only from an earlier network success.
            try {
                PrintlnUtils.pringLog("initMajorColumnDataShoes---0103")
                val majorCO = Gson().fromJson<MajorColumnBean>(majorColumnShoeBase, MajorColumnBean::class.java)
                // A cached result with zero items counts as a miss and triggers a fresh request.
                if (majorCO != null && majorCO!!.result != null && majorCO!!.result!!.size > 0) {
                    setFashionShowRecyclerShoes(majorCO!!.result!!)
                    PrintlnUtils.pringLog("initMajorColumnDataShoes---01  02")
                } else {
                    initMajorColumnDataShoes()
                    PrintlnUtils.pringLog("initMajorColumnDataShoes---010  2")
                }
            } catch (e: Exception) {
                initMajorColumnDataShoes()
                PrintlnUtils.pringLog("initMajorColumnDataShoes---0102  ")
            }

        }
    }

    private fun initMajorColumnDataShoes() {

        val params = ReqParams()
        params.controller = "General"
        params.func = "channelList"
        val param = ReqParams.Params()
        params.params = param
        // Params is set to an empty object so the JSON carries an empty params object; Gson leaves
        // out null fields by default.
        val jsonParams = Gson().toJson(params)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams)
        val retrofit = HttpStringFactory.getInstance()
        val channelListCall = retrofit.retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)

        ProxyRetrefit.getInstance().postParams(ktContext, channelListCall, MajorColumnBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val inforInter = entity as MajorColumnBean

                if (inforInter != null && inforInter!!.result != null && inforInter!!.result!!.size > 0) {
                    setFashionShowRecyclerShoes(inforInter!!.result!!)
                    // The raw response string is cached, which is the same JSON the cache branch
                    // later parses back into MajorColumnBean.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_shoes_name_cache")
                    // Each type writes its own key, and other types are ignored. If several items
                    // share a type, the last one wins: items of type "2" with ids a then b leave
                    // the men key holding b.
                    for ( item in inforInter!!.result!!){
                       if( TextUtils.equals(item.type,"1")){
                          SharedPrefsUtils.setString("new_shoes_women_channle_id_7_3",item.id)
                       }
                        else  if( TextUtils.equals(item.type,"2")){
                           SharedPrefsUtils.setString("new_shoes_men_channle_id_7_3",item.id)
                       }
                        else  if( TextUtils.equals(item.type,"3")){
                           SharedPrefsUtils.setString("new_shoes_SPORT_channle_id_7_3",item.id)
                       }
                        else  if( TextUtils.equals(item.type,"4")){
                           SharedPrefsUtils.setString("new_shoes_BAGS_channle_id_7_3",item.id)
                       }
                    }
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                // Adding "" turns a null description into the text "null" rather than passing null
                // to the toast.
                ToastUtils.showShort(desc + "")
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort(desc + "")
            }
        })
    }


    /**
     * Builds a new adapter on every call and replaces any adapter already on the list.
     */
    private fun  setFashionShowRecyclerShoes(result: ArrayList<MajorColumnBean.ResultBean>) {

        val fashionShowAdapterShoes = ShoesBagsChannelAdapter(R.layout.v7_3_4_item_shoes_channel_layout, result)
        // This bridge is needed because the adapter's interface is a separate type from the
        // fragment's, even though its method signature is the same.
        fashionShowAdapterShoes.setOnChannelSelectedListener(object :ShoesBagsChannelAdapter.OnChannelSelectedListener{
            override fun onChannelSelected(bean: MajorColumnBean.ResultBean?) {
                channelListener?.onChannelSelected(bean)
            }
        })
        val ms = LinearLayoutManager(ktContext)
        ms.orientation = LinearLayoutManager.VERTICAL

        // The fragment view may be gone here, and then the list is not set. This is also
        // reached from the network callback.
        view?.findViewById<RecyclerView?>(R.id.channel_list_shoes)?.layoutManager = ms
        view?.findViewById<RecyclerView?>(R.id.channel_list_shoes)?.adapter = fashionShowAdapterShoes

    }

    /**
     * Binds each ResultBean to a row: name and name_en go into the two title views, pic loads into
     * the drawee, and a click on the root reports the item.
     */
    class ShoesBagsChannelAdapter(resId: Int, result: ArrayList<MajorColumnBean.ResultBean>) : BaseQuickAdapter<MajorColumnBean.ResultBean, BaseViewHolder>(resId, result) {
        private var  channelListener:OnChannelSelectedListener?=null

        override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean?) {
                helper?.setText(R.id.title_zh,item?.name)
                helper?.setText(R.id.title_en,item?.name_en)
            val ll     = helper?.getView<LinearLayout>(R.id.channel_shoes_root)
            val  pics = helper?.getView<SimpleDraweeView?>(R.id.v7_2_9_major_pic)

            // A new click listener is set on every bind, so a recycled row reports the item it now
            // shows, not the one it showed before.
            ll?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    channelListener?.onChannelSelected(item)
                }
            })

            ImageLoadUtils.loadImage(pics, item?.pic)
        }


        interface OnChannelSelectedListener {
            fun onChannelSelected(bean: MajorColumnBean.ResultBean?)
        }

        fun setOnChannelSelectedListener(ll: OnChannelSelectedListener) {
            channelListener = ll
        }
    }

    interface OnChannelSelectedListener {
        fun onChannelSelected(bean: MajorColumnBean.ResultBean?)
    }

    /**
     * Keeps one listener only; a later call replaces the earlier one.
     */
    fun setOnChannelSelectedListener(ll: OnChannelSelectedListener) {
        channelListener = ll
    }
}
