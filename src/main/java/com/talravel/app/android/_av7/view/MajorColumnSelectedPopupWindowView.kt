/*
 * Shows a full-screen channel picker as a popup: initView inflates the layout, wires four fixed
 * tiles and sizes them from the screen, while setMajorData fills a container with server-defined
 * rows, read from a local cache or fetched over HTTP. Both paths record the choice in
 * SharedPrefsUtils first and then report it through OnMajorSeletedListener. Clicks only reach a
 * caller after setOnMajorSeletedListener has been called; until then a tap still writes
 * preferences but notifies nobody. Callers invoke setMajorData after construction to populate the
 * list.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class MajorColumnSelectedPopupWindowView : PopupWindow {

    /**
     * Receives one MajorColumnParentView per result entry; it is emptied before each rebuild.
     */
    private var rootContainer: LinearLayout? = null

    /**
     * Set first in initView; used for dimension lookups and to construct rows, so
     * setFashionShowRecycler does nothing while it is null.
     */
    private var mContext: Context? = null

    /**
     * Only one listener is kept, and each call to setOnMajorSeletedListener replaces the previous
     * one.
     */
    private var listener: OnMajorSeletedListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        PrintlnUtils.pringLog("setMajorData--->   --------------------------01")
        mContext = context
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflate.inflate(R.layout.v7_activity_channel_chooese_layout_25_pop_new, null)
        contentView = view
        // Focusable so the popup takes input; touches outside it are not treated as a dismiss
        // request.
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Applies the size and touch settings changed above to the window.
        update()
        PrintlnUtils.pringLog("setMajorData--->   ------------01--------------01")
        view.findViewById<CommonTitleBar>(R.id.v7_channel_title_bar)?.let {
            it.setListener { v, action, extra ->
                // the title bar's left button closes the panel
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    listener?.onMajorCloseed()
                }
            }
        }
        rootContainer = view.findViewById(R.id.v7_clothes_container)
        val womenWearLL = view.findViewById<LinearLayout>(R.id.v7_clothes_women_wearing_llayout)
        val womenShoesLL = view.findViewById<LinearLayout>(R.id.v7_clothes_women_shoes_llayout)
        val womenLeatherLL = view.findViewById<LinearLayout>(R.id.v7_clothes_women_leather_llayout)
        val menShoesLL = view.findViewById<LinearLayout>(R.id.v7_clothes_men_shoes_llayout)

        val shoesContainer = view.findViewById<LinearLayout>(R.id.v7_shoes_container)

        womenWearLL?.setOnClickListener {
            // Fixed tiles store "0" here, while list entries store "1". Each tile also writes
            // channel 6, its own history_column code and its shoes channel's id and name before notifying the listener.
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            SharedPrefsUtils.setInt("current_channel", 6)
            SharedPrefsUtils.setString("history_column", "2222")
            SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.WOMEN_SHEOMS_CHANNEL_ID)
            SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "女鞋")
            listener?.onMajorSeleted(AppConfig.WOMEN_SHEOMS_CHANNEL_ID)
        }
        womenShoesLL?.setOnClickListener {
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            SharedPrefsUtils.setInt("current_channel", 6)
            SharedPrefsUtils.setString("history_column", "4444")
            SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.SPORT_CHANNEL_ID)
            SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "运动鞋")
            listener?.onMajorSeleted(AppConfig.SPORT_CHANNEL_ID)
        }
        womenLeatherLL?.setOnClickListener {
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            SharedPrefsUtils.setInt("current_channel", 6)
            SharedPrefsUtils.setString("history_column", "3333")
            SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.SHOEN_BAGS_CHANNEL_ID)
            SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "箱包")
            listener?.onMajorSeleted(AppConfig.SHOEN_BAGS_CHANNEL_ID)
        }
        menShoesLL?.setOnClickListener {
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            SharedPrefsUtils.setInt("current_channel", 6)
            SharedPrefsUtils.setString("history_column", "1111")
            SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.MAN_SHOEM_CHANNE_ID)
            SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "男鞋")
            listener?.onMajorSeleted(AppConfig.MAN_SHOEM_CHANNE_ID)
        }

        // A 0 spec is MeasureSpec.UNSPECIFIED, so this yields the container's natural height
        // before any layout pass; the height budget below relies on it.
        shoesContainer.measure(0, 0)
        val contentHeight = shoesContainer.measuredHeight

        // Two tiles per row with three x30 gaps; e.g. a 1080px screen with x30 = 30px gives 1080 -
        // 90 = 990, so each tile is 495px wide.
        val allItemContainerWidth = ScreenUtils.getScreenWidth().toFloat() - (mContext?.resources?.getDimension(R.dimen.x30)
                ?: 1f) * 3

        val itemContainerWidth = allItemContainerWidth / 2
        // Vertical space left for the tiles after one x30 gap, 130dp and the shoes container
        // height subtracted twice; e.g. 1920 - 30 - 390 - 200 - 200 = 1100.
        val allItemContainerHeight = (ScreenUtils.getScreenHeight().toFloat()
                - (mContext?.resources?.getDimension(R.dimen.x30) ?: 0f)
                - SizeUtils.dp2px(130f)
                - contentHeight
                - contentHeight)
        // These are the views' own LayoutParams objects, so setting width and height on them
        // resizes the tiles when they are laid out.
        val mw = womenWearLL?.layoutParams
        val ms = menShoesLL?.layoutParams
        val ml = womenLeatherLL?.layoutParams
        val mm = womenShoesLL?.layoutParams
        mw?.width = itemContainerWidth.toInt()
        ml?.width = itemContainerWidth.toInt()
        ms?.width = itemContainerWidth.toInt()
        mm?.width = itemContainerWidth.toInt()


        // With the example above itemH is 1060; at 10 or below the heights are left as the layout
        // defines them.
        val itemH = allItemContainerHeight - 40

        if (itemH > 10) {

            // A quarter of the remaining height, e.g. 1060 / 4 = 265.
            val oneItemTH = itemH / 4

            // Height at a 15:7 aspect of the tile width, e.g. 495 / 15 * 7 = 231.
            val itemH2 = (itemContainerWidth / 15) * 7
            // The proportional height is used only when it is below the y140 dimension; e.g. with
            // y140 = 280px, 231 is used, and with y140 = 140px the tiles get 140 + 265 = 405.
            if (itemH2 < (mContext?.resources?.getDimension(R.dimen.y140) ?: (0f + oneItemTH))) {
                mw?.height = itemH2.toInt()
                ml?.height = itemH2.toInt()
                ms?.height = itemH2.toInt()
                mm?.height = itemH2.toInt()
            } else {
                mw?.height = (context.resources.getDimension(R.dimen.y140) + oneItemTH).toInt()
                ml?.height = (context.resources.getDimension(R.dimen.y140) + oneItemTH).toInt()
                ms?.height = (context.resources.getDimension(R.dimen.y140) + oneItemTH).toInt()
                mm?.height = (context.resources.getDimension(R.dimen.y140) + oneItemTH).toInt()
            }

        }
        PrintlnUtils.pringLog("setMajorData--->   ------------03-------------01")
    }

    /**
     * Prefers the cached JSON; an empty cache or a parse exception triggers a network fetch, while
     * a parsed bean with a null or empty result leaves the container as it is.
     */
    fun setMajorData() {
        PrintlnUtils.pringLog("setMajorData--->   01")
        val majorColumnData = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache")
        if (TextUtils.isEmpty(majorColumnData)) {
            initMajorColumnData()
            PrintlnUtils.pringLog("setMajorData--->   02")
        } else {
            try {
                val bean = Gson().fromJson(majorColumnData, MajorColumnBean::class.java)
                bean?.result?.takeIf { it != null && it.size > 0 }?.let {

                    setFashionShowRecycler(bean.result)

                }
                PrintlnUtils.pringLog("setMajorData--->   03")
            } catch (e: Exception) {
                initMajorColumnData()

            }
        }


    }

    /**
     * Posts a JSON body built from ReqParams with controller "General" and func "channelList", and
     * parses the reply as MajorColumnBean.
     */
    private fun initMajorColumnData() {
        PrintlnUtils.pringLog("setMajorData--->   04")
        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "channelList"
        reqParams.setParams(ReqParams.Params())
        val gs = Gson().toJson(reqParams)


        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gs)
        val factory = HttpStringFactory.getInstance()
        val create = factory.retrofit.create(ApiService::class.java)
        val infoMationV7Base = create.getInfoMationV7Base(body)
        // Server and network errors are ignored, so a failed fetch leaves any rows already shown
        // in place.
        ProxyRetrefit.getInstance().postParams(mContext,infoMationV7Base,  MajorColumnBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {

            override fun onServerError(requestCode: Int, reason: String?) {}


            override fun onSuccess(bean: BaseResponse?, response: String?) {
                // The reply is cast to MajorColumnBean, matching the class passed to postParams.
                val baseResponse = bean as MajorColumnBean
                baseResponse.result?.takeIf { it != null && it.size > 0 }?.let {
                    setFashionShowRecycler(it)
                    // Only a non-empty result is cached, so the next setMajorData can build rows
                    // without a request.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(response,"majro_channel_name_cache")
                }
            }

            override fun onNetError(requestCode: Int, errorMessage: String?) {

            }
        })
    }

    /**
     * Rebuilds the list from scratch: removeAllViews means a later call, such as the network reply
     * after a cached render, replaces rows instead of appending them.
     */
    fun setFashionShowRecycler(majorList: java.util.ArrayList<MajorColumnBean.ResultBean>) {
        if (mContext == null) {
            PrintlnUtils.pringLog("setMajorData--->   04.9")
            return
        }
        PrintlnUtils.pringLog("setMajorData--->   05")
        rootContainer?.removeAllViews()
        for (item in majorList) {
            val majorColumnParentView = MajorColumnParentView(mContext!!)
            majorColumnParentView.setMajorData(item)
            majorColumnParentView.setOnMajorChooeseClickedListener(object : MajorColumnParentView.OnMajorChooeseClickedListener {
                override fun onMajorChooeseClicked(chooeseBean: MajorColumnBean.ResultBean.ListBean?) {
                    // Entries without an id are ignored: nothing is written and the listener is
                    // not called.
                    if (chooeseBean != null && !TextUtils.isEmpty(chooeseBean.id)) {

                        // List entries store "1" for IS_V7_NEW_INFO_MATION and their own id as the
                        // history channel, unlike the fixed tiles.
                        SharedPrefsUtils.setString("new_v7_his_channal", chooeseBean.id)
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                        // An empty overview type writes an empty string, so a flag left by an
                        // earlier choice is cleared rather than kept.
                        if (chooeseBean.show_overview_type.isNullOrEmpty()) {
                            SharedPrefsUtils.setString("show_scan_tab_controller_flag", "")
                        } else {
                            SharedPrefsUtils.setString("show_scan_tab_controller_flag", chooeseBean.show_overview_type.toString())
                        }
                        PrintlnUtils.pringLog("show+tag:   " + SharedPrefsUtils.getString("show_scan_tab_controller_flag"))
                        SharedPrefsUtils.setString("current_majro_name", chooeseBean.name_full)

                        SharedPrefsUtils.setString("is_show_book_magazine", chooeseBean.is_book_magazine)

                        // Preferences are written before the callback, so a listener reading them
                        // sees the new selection.
                        listener?.onMajorSeleted(chooeseBean.id ?: "20850")
                    }
                }
            })
            rootContainer?.addView(majorColumnParentView)
        }

    }


    fun setOnMajorSeletedListener(ll: OnMajorSeletedListener) {

        listener = ll
    }


    /**
     * onMajorCloseed fires from the title bar's left button and onMajorSeleted from any tile or
     * list entry with the chosen id.
     */
    interface OnMajorSeletedListener {


        fun onMajorCloseed()

        fun onMajorSeleted(majorID: String)

    }

}
