/*
 * Shows a two-column grid of show entries for the channel passed in the launching intent. Data
 * loading first tries cached JSON stored under the cache name plus the channel. If that cache is
 * empty, fails to parse or holds no results, it posts a JSON request instead, and a non-empty
 * reply fills the grid and is cached. setRecyclerAdapterData builds the grid and adapter on its
 * first call and only swaps the data after that. The nested adapter binds each cell's texts and
 * icon, sizes the cell from the screen width, and opens the details screen on tap.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShowScanBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 *
 *      秀场总览
 *
 */
class ShowScanActivity : BaseActivity() {


    private var adapter: ShowScanAdapter? = null

    /**
     * Prefix of the cache key; the channel is appended as-is, so a null channel produces a key
     * ending in "null".
     */
    val CACHENAME = "showScanMainCache"
    private var mChannel: String? = ""

    override fun initPresenter() {
    }

    override fun setActivityPageName(): String {
        return "秀场总览"
    }


    override fun initView() {
        val intent = intent
        // Both initData and getShowScanData read mChannel, so it must be set before they run; it
        // becomes null when the extra is missing.
        mChannel = intent?.getStringExtra("channel")

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_6_activity_show_scan_layout
    }


    override fun initData() {
        // A non-empty usable cache is shown as-is, and no network request is made in that case.
        val null2EmptyString = CacheResourceUtisl.getInstance().getLocalData(CACHENAME + mChannel)


        if (TextUtils.isEmpty(null2EmptyString)) {
            getShowScanData()
        } else {

            try {
                val result = Gson().fromJson(null2EmptyString, ShowScanBean::class.java)
                // Empty or missing results count as a cache miss and fall through to the network.
                if (result != null && result.result != null && result.result!!.size > 0) {
                    PrintlnUtils.pringLog(TAG_NM + "getShowScanData   " + result.result!!.size)
                    setRecyclerAdapterData(result.result!!)
                } else {
                    getShowScanData()
                }
            } catch (e: Exception) {
                // Malformed cached JSON is treated like a miss rather than crashing the screen.
                getShowScanData()
            }

        }

        val topbar = findViewById<CommonTitleBar?>(R.id.topbar)
        if (topbar != null) {
            // Only the left title bar button is handled, and it closes the screen; other actions
            // are ignored.
            topbar.setListener { v, action, extra ->
                when (action) {
                    // left (back) button
                    CommonTitleBar.ACTION_LEFT_BUTTON -> {
                        finish()
                    }

                }
            }
        }



    }


    private fun getShowScanData() {

        val reqParams = ReqParams()
        reqParams.module = "app"
        reqParams.controller = "Show"
        reqParams.func = "showList"
        reqParams.params = ReqParams.Params()
        // The request sends an empty string for a null channel, while the cache key still uses the
        // raw value.
        reqParams.params!!.channel = mChannel ?: ""

        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The 100 passed here is the tag that onSuccess switches on, and ShowScanBean is the class
        // it then casts the entity to.
        ProxyRetrefit.getInstance()
                .postParamsNoToast(this, call, ShowScanBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        when (entity?.tag?.toInt()) {
                            100 -> {
                                val result = entity as ShowScanBean
                                if (result != null && result.result != null && result.result!!.size > 0) {
                                    PrintlnUtils.pringLog(TAG_NM + "getShowScanData   " + result.result!!.size)
                                    setRecyclerAdapterData(result.result!!)
                                    // Only a non-empty reply is written to the cache, and the raw
                                    // JSON text is stored so initData can parse it again.
                                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, CACHENAME + mChannel)
                                }
                            }
                        }
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                        ToastUtils.showShort(desc + "")
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        ToastUtils.showShort(desc + "")
                    }

                })


    }

    private fun setRecyclerAdapterData(result: ArrayList<ShowScanBean.ResultBean>) {

        // The first call attaches a two-span grid layout and creates the adapter; later calls
        // replace its list through setNewData.
        if (adapter == null) {
            val layoutManager = GridLayoutManager(this, 2)
            val findViewById1 = findViewById<RecyclerView?>(R.id.show_scan_recy)
            if (findViewById1 != null) {
                findViewById1.layoutManager = layoutManager
            }
            adapter = ShowScanAdapter(R.layout.v7_2_6_item_show_scan, result, mChannel ?: "")
            val findViewById2 = findViewById<RecyclerView?>(R.id.show_scan_recy)
            if (findViewById2 != null) {
                findViewById2.adapter = adapter
            }
        } else {
            adapter?.setNewData(result)
        }
    }


    /**
     * channelId is not used for binding; it is only forwarded to the details screen on click.
     */
    class ShowScanAdapter(res: Int, list: ArrayList<ShowScanBean.ResultBean>, val channelId: String) : BaseQuickAdapter<ShowScanBean.ResultBean, BaseViewHolder>(res, list) {
        override fun convert(helper: BaseViewHolder?, item: ShowScanBean.ResultBean?) {

            val findViewById = helper?.getView<SimpleDraweeView>(R.id.showScan_cover)
            val itemRoot = helper?.getView<RelativeLayout?>(R.id.show_scan_root)
            val itemRootLP = itemRoot?.layoutParams
            val cd = itemRootLP as RecyclerView.LayoutParams

            helper?.setText(R.id.show_scan_name, item?.name)
            helper?.setText(R.id.show_scan_name_en, item?.name_en)
            ImageLoadUtils.loadImage(findViewById, item?.icon)

            // even positions sit in the left column, odd ones in the right
            if (helper!!.layoutPosition % 2 == 0) {
                if (cd != null) {
                    // Left-column cells get a 60dp outer (left) margin and 16dp elsewhere;
                    // right-column cells mirror this below, so the pair sits centred.
                    cd?.setMargins(SizeUtils.dp2px(60f), SizeUtils.dp2px(16f), SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
                }
            } else {
                if (cd != null) {
                    cd?.setMargins(SizeUtils.dp2px(16f), SizeUtils.dp2px(16f), SizeUtils.dp2px(60f), SizeUtils.dp2px(16f))
                }
            }

            val lp = itemRoot?.layoutParams
            val ivLP = findViewById?.layoutParams
            // The image is a square of (screenWidth − 152dp)/2, and the root is a square of
            // (screenWidth − 150dp)/2. For example, with a 1080px screen at density 3: (1080 −
            // 456)/2 = 312px for the image and (1080 − 450)/2 = 315px for the root.
            ivLP?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(152f)) / 2
            ivLP?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(152f)) / 2
            lp!!.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(150f)) / 2
            lp!!.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(150f)) / 2


            // A new listener is set on every bind, so it captures the item currently bound to this
            // reused view.
            itemRoot?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {


                    // The details screen receives the channel, the column, the item id, the parent
                    // id and the Chinese name as intent extras.
                    mContext.startActivity(Intent(mContext, ShowScanDetailsActivity::class.java).apply {

                        putExtra("channel", channelId)
                        putExtra("column", item?.column)
                        putExtra("show_scan_id_for_details", item?.id)
                        putExtra("show_scan_id_parent_id", item?.pid)
                        putExtra("SHOW_SCAN_NAME_chin", item?.name)

                    })

                }

            })
        }

    }
}
