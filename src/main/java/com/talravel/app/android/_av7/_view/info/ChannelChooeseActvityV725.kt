/*
 * Lets the user pick a clothing column or a shoes and bags channel, saves the choice to shared
 * preferences, usually posts an EventBus message, and closes the screen. initData reads the launch
 * extras. It then fills two lists, each from a local JSON cache or, when that cache is empty or
 * fails to parse, from a channelList request whose successful reply is rendered and cached.
 * Clothing columns become MajorColumnParentView rows built by setFashionShowRecycler. Shoes
 * channels go into a two-column grid through MajorColumnAdapter, and four fixed tiles handled in
 * onClick make the same kind of pick. Shoes picks end in toOldVersionShoesVersion and clothing
 * picks in postChannelRefreshMajorColumn, unless only a column was being chosen.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.MajorColumnParentView
import com.talravel.app.android._view.information.clothes.ChannelSelectActivity
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Screen that records the picked channel and tells other screens about it through EventBus before
 * finishing. It keeps no selection state of its own beyond the launch extras read in initData.
 */
class ChannelChooeseActvityV725 : BaseActivity(), View.OnClickListener {
    /**
     * Copied from the hide_shoes_chooes_3300 extra. A value of 1 hides the shoes section; any
     * other value, including null from a missing intent, shows it.
     */
    private var mHideShoesChannel: Int? = 0
    /**
     * Copied from the just_selected_major_012205 extra. When it is 1, a clothing pick only sets
     * the version flag and finishes, without posting a refresh or switch message.
     */
    private var mJustSelectedMajor: Int? = 0
    /**
     * Copied from the switch extra and may become null. Only the exact string "1" sends a clothing
     * pick through the version-switch path in postChannelRefreshMajorColumn.
     */
    private var fromOldeChannelChooese: String? = "0"
    /**
     * Copied from the from_main extra. Both routing methods treat null the same as false.
     */
    private var fromMain: Boolean? = false

    private var switch_ = ""

    /**
     * Wires the four fixed shoes tiles to onClick and sets up the title bar. The left button
     * closes the screen.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.setOnClickListener(this)
        findViewById<CommonTitleBar>(R.id.topbar)?.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when (action) {
                    CommonTitleBar.ACTION_LEFT_BUTTON -> {
                        finish()
                    }
                    CommonTitleBar.ACTION_RIGHT_TEXT -> {
                        // Opens ChannelSelectActivity with from_new set to "1" and closes this
                        // screen, so the back stack does not return here.
                        val intent = Intent(this@ChannelChooeseActvityV725, ChannelSelectActivity::class.java)
                        intent.putExtra("from_new", "1")
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })
        // Hides the right text right after its listener is set, so the left button is the only
        // title bar action left showing.
        findViewById<CommonTitleBar>(R.id.topbar)?.rightTextView?.visibility = View.GONE
    }

    /**
     * Must run after the layout is set, since it looks up views by id. It reads the extras first
     * so that the later click handlers can see them.
     */
    override fun initData() {
        fromMain = intent?.getBooleanExtra("from_main", false)
        mJustSelectedMajor = intent?.getIntExtra("just_selected_major_012205", 0)
        mHideShoesChannel = intent?.getIntExtra("hide_shoes_chooes_3300", 0)
        fromOldeChannelChooese = intent?.getStringExtra("switch")
        // The comparison is on a nullable Int, so a null extra falls through to the visible
        // branch.
        if (mHideShoesChannel == 1) {
            findViewById<LinearLayout>(R.id.xiebao_container_title)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.v7_shoes_container)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.xiebao_container_title)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.v7_shoes_container)?.visibility = View.VISIBLE
        }
        // Sizing can throw, for example when v7_shoes_container is missing and the non-null lookup
        // in initChannelWidth fails. The error is ignored so that the lists still load.
        try {
            initChannelWidth()
        } catch (ex: Exception) {

        }
        val moshiList = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache")
        // An empty or missing cache entry starts a network fetch. A cache entry that parses but
        // holds an empty result shows nothing and triggers no fetch.
        if (TextUtils.isEmpty(moshiList)) {
            initMajorColumnData()
        } else {
            try {
                val majorBeanList = Gson().fromJson(moshiList, MajorColumnBean::class.java)
                if (majorBeanList != null) {
                    if (majorBeanList.result != null) {
                        if (majorBeanList.result.size > 0) {
                            setFashionShowRecycler(majorBeanList.result)
                        }
                    }
                }
            } catch (ex: Exception) {
                // JSON that Gson cannot parse is treated like a cache miss.
                initMajorColumnData()
            }
        }

        // Same cache-or-fetch flow as above, under a separate cache key for the shoes channels.
        // Loading from cache does not rewrite the per-type channel id preferences; only the
        // network path does.
        val shoesList = CacheResourceUtisl.getInstance().getLocalData("majro_channel_shoes_name_cache")
        if (TextUtils.isEmpty(shoesList)) {
            initMajorColumnDataShoes()
        } else {
            try {
                val majorBeanList = Gson().fromJson(shoesList, MajorColumnBean::class.java)
                if (majorBeanList != null) {
                    if (majorBeanList.result != null) {
                        if (majorBeanList.result.size > 0) {
                            setFashionShowRecyclerShoes(majorBeanList.result)
                        }
                    }
                }
            } catch (ex: Exception) {
                initMajorColumnDataShoes()
            }
        }

    }

    /**
     * Posts a General.channelList request with empty params through the shoes endpoint. On success
     * it renders the grid, caches the raw JSON and saves channel ids by type. Network and server
     * errors are only shown as a toast.
     */
    private fun initMajorColumnDataShoes() {
        val req = ReqParams()
        req.controller = "General"
        req.func = "channelList"
        req.params = ReqParams.Params()
        val json = Gson().toJson(req)
        val reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(reqBody)
        ProxyRetrefit.getInstance().postParams(this, call, MajorColumnBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(baseResponseEntity: BaseResponse?, json: String?) {
                val majorBeanList = baseResponseEntity as MajorColumnBean
                if (majorBeanList != null) {
                    if (majorBeanList.result != null) {
                        if (majorBeanList.result.size > 0) {
                            setFashionShowRecyclerShoes(majorBeanList.result)
                            // The raw reply string is cached rather than the parsed object, so
                            // initData can parse it back with Gson on the next launch.
                            CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_shoes_name_cache")
                            // Maps type "1" to "4" onto four preference keys. Beans of any other
                            // type are skipped, and a later bean with the same type overwrites an
                            // earlier one.
                            for (bean: MajorColumnBean.ResultBean in majorBeanList.result) {
                                if (TextUtils.equals(bean.type, "1")) {
                                    SharedPrefsUtils.setString("new_shoes_women_channle_id_7_3", bean.id)
                                } else if (TextUtils.equals(bean.type, "2")) {
                                    SharedPrefsUtils.setString("new_shoes_men_channle_id_7_3", bean.id)
                                } else if (TextUtils.equals(bean.type, "3")) {
                                    SharedPrefsUtils.setString("new_shoes_SPORT_channle_id_7_3", bean.id)
                                } else if (TextUtils.equals(bean.type, "4")) {
                                    SharedPrefsUtils.setString("new_shoes_BAGS_channle_id_7_3", bean.id)
                                }
                            }
                        }
                    }
                }
            }

            override fun onNetError(tag: Int, error: String?) {
                ToastUtils.showShort(error + "")
            }

            override fun onServerError(tag: Int, error: String?) {
                ToastUtils.showShort(error + "")
            }
        })
    }

    /**
     * Builds a new adapter for each call and puts it into a two-span grid. The span count of 2
     * matches the even and odd margins set in MajorColumnAdapter.convert.
     */
    private fun setFashionShowRecyclerShoes(result: ArrayList<MajorColumnBean.ResultBean>) {
        val majorRecyclerAdapter = MajorColumnAdapter(R.layout.item_shoes_channel, result)
        majorRecyclerAdapter.setOnItemClickedListener(object : MajorColumnAdapter.OnItemClickedListener {
            override fun onMajorClicked(bean: MajorColumnBean.ResultBean) {
                // Writes the same preference keys as the fixed tiles in onClick, using this bean's
                // name and id, with history code "2222".
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", bean.name)
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", bean.id)
                toOldVersionShoesVersion()
            }
        })
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.shoes_channel_item)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.shoes_channel_item)?.adapter = majorRecyclerAdapter
    }

    /**
     * Same request as initMajorColumnDataShoes but through the clothing endpoint and cache key. It
     * saves no per-type ids.
     */
    private fun initMajorColumnData() {
        val req = ReqParams()
        req.controller = "General"
        req.func = "channelList"
        req.params = ReqParams.Params()
        val json = Gson().toJson(req)
        val reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(reqBody)
        ProxyRetrefit.getInstance().postParams(this, call, MajorColumnBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(baseResponseEntity: BaseResponse?, json: String?) {
                val majorBeanList = baseResponseEntity as MajorColumnBean
                if (majorBeanList != null) {
                    if (majorBeanList.result != null) {
                        if (majorBeanList.result.size > 0) {
                            setFashionShowRecycler(majorBeanList.result)
                            CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_name_cache")
                        }
                    }
                }
            }

            override fun onNetError(tag: Int, error: String?) {
                ToastUtils.showShort(error + "")
            }

            override fun onServerError(tag: Int, error: String?) {
                ToastUtils.showShort(error + "")
            }
        })
    }


    /**
     * Clears the clothing container and adds one MajorColumnParentView per bean, so calling it
     * again replaces the rows instead of adding to them. Sizing is run again afterwards because
     * the layout has changed.
     */
    fun setFashionShowRecycler(majorList: ArrayList<MajorColumnBean.ResultBean>) {
        findViewById<LinearLayout>(R.id.v7_clothes_container)?.removeAllViews()
        for (bean: MajorColumnBean.ResultBean in majorList) {
            val view = MajorColumnParentView(this)
            view.setMajorData(bean)
            view.setOnMajorChooeseClickedListener(object : MajorColumnParentView.OnMajorChooeseClickedListener {
                override fun onMajorChooeseClicked(majorBean: MajorColumnBean.ResultBean.ListBean?) {
                    // A pick with a null bean or an empty id is ignored and writes nothing.
                    if (majorBean != null) {
                        if (!TextUtils.isEmpty(majorBean.id)) {
                            PrintlnUtils.pringLog("onMajorChooeseClicked--->" + mJustSelectedMajor)
                            SharedPrefsUtils.setString("new_v7_his_channal", majorBean.id)
                            // A null or empty show_overview_type is stored as an empty string, so
                            // readers of this key never see the previous column's value.
                            if (majorBean.show_overview_type == null || majorBean.show_overview_type.isEmpty()) {
                                SharedPrefsUtils.setString("show_scan_tab_controller_flag", "")
                            } else {
                                SharedPrefsUtils.setString("show_scan_tab_controller_flag", majorBean.show_overview_type.toString())
                            }
                            PrintlnUtils.pringLog("show+tag:   " + SharedPrefsUtils.getString("show_scan_tab_controller_flag"))
                            SharedPrefsUtils.setString("current_majro_name", majorBean.name_full)
                            SharedPrefsUtils.setString("is_show_book_magazine", majorBean.is_book_magazine)

                            // The shared mainMajorList is cleared and refilled only when the new
                            // column has sundry tags. If it has none, the previous column's tags
                            // stay in the list.
                            if (majorBean.sundry != null) {
                                if (majorBean.sundry.isNotEmpty()) {
                                    AppManager.getInstance().mainMajorList.clear()
                                    for (tagBean: MajorColumnBean.ResultBean.ListBean.SundryBean in majorBean.sundry) {
                                        AppManager.getInstance().mainMajorList.add(tagBean)
                                    }
                                }
                            }
                            // A column-only pick sets the flag to "1" and closes the screen
                            // without posting an event. Every other pick hands the full name to
                            // postChannelRefreshMajorColumn.
                            if (mJustSelectedMajor == 1) {
                                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                                finish()
                            } else {
                                postChannelRefreshMajorColumn(majorBean.name_full)
                            }
                        }
                    }
                }
            })
            findViewById<LinearLayout>(R.id.v7_clothes_container)?.addView(view)
        }
        try {
            initChannelWidth()
        } catch (ex: Exception) {

        }
    }

    /**
     * Sizes the shoes tiles. Width is half of the screen width minus three x30 gaps. For example,
     * a 1080 px screen with x30 at 30 px gives (1080 - 90) / 2 = 495.
     */
    private fun initChannelWidth() {

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the container's natural
        // height. This line throws if the view is missing, which the callers catch.
        findViewById<LinearLayout>(R.id.v7_shoes_container).measure(0, 0)
        val realWidth = (ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.x30) * 3) / 2
        // Available height is the screen height minus one x30, dp2px(130f) and the container's
        // measured height taken twice. For example, 1920 - 30 - 390 - 200 - 200 = 1100 when dp2px
        // gives 390 and the height is 200.
        var realheight = (ScreenUtils.getScreenHeight() - resources.getDimension(R.dimen.x30) - SizeUtils.dp2px(130f) - (findViewById<LinearLayout>(R.id.v7_shoes_container)?.measuredHeight ?: 0) - (findViewById<LinearLayout>(R.id.v7_shoes_container)?.measuredHeight ?: 0))

        var womenShoes = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.layoutParams
        var bagsShoes = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.layoutParams
        var menShoes = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.layoutParams
        var sportShoes = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.layoutParams
        var sportSport = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.layoutParams

        bagsShoes?.width = realWidth.toInt()
        menShoes?.width = realWidth.toInt()
        sportShoes?.width = realWidth.toInt()
        sportSport?.width = realWidth.toInt()

        // After 40 more pixels are taken off, heights are changed only if more than 10 pixels are
        // left. Otherwise the tiles keep their layout heights.
        realheight -= 40
        if (realheight > 10) {

            val realHeightNew = realheight / 4
            // Picks the smaller of two heights: 7/15 of the width, or a quarter of the spare
            // height plus y140. Continuing the example, 495 / 15 * 7 = 231 and (1100 - 40) / 4 +
            // 140 = 405 with y140 at 140, so each tile gets 231.
            val realWithNew = realWidth / 15 * 7

            if ((realWithNew) < (realHeightNew + resources.getDimension(R.dimen.y140))) {
                womenShoes?.height = (realWithNew).toInt()
                menShoes?.height = (realWithNew).toInt()
                bagsShoes?.height = (realWithNew).toInt()
                sportShoes?.height = (realWithNew).toInt()
                sportSport?.height = (realWithNew).toInt()
            } else {
                womenShoes?.height = (realHeightNew + resources.getDimension(R.dimen.y140)).toInt()
                menShoes?.height = (realHeightNew + resources.getDimension(R.dimen.y140)).toInt()
                bagsShoes?.height = (realHeightNew + resources.getDimension(R.dimen.y140)).toInt()
                sportShoes?.height = (realHeightNew + resources.getDimension(R.dimen.y140)).toInt()
                sportSport?.height = (realHeightNew + resources.getDimension(R.dimen.y140)).toInt()
            }
        }
        findViewById<LinearLayout>(R.id.v7_shoes_container)?.removeAllViews()
    }

    /**
     * Each fixed tile sets current_channel to 6, its own history code, a fixed display name and a
     * channel id from AppConfig. It then routes through toOldVersionShoesVersion.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v7_channel_25_shoes_women -> {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "女鞋")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.WOMEN_SHEOMS_CHANNEL_ID)
                toOldVersionShoesVersion()
            }
            R.id.v7_channel_25_shoes_bags -> {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "3333")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.SHOEN_BAGS_CHANNEL_ID)
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "箱包")
                toOldVersionShoesVersion()
            }
            R.id.v7_channel_25_shoes_men -> {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "1111")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.MAN_SHOEM_CHANNE_ID)
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "男鞋")
                toOldVersionShoesVersion()
            }
            R.id.v7_channel_25_shoes_sport -> {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "4444")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "运动")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", AppConfig.SPORT_CHANNEL_ID)
                toOldVersionShoesVersion()
            }
        }


    }

    /**
     * Routes a shoes pick. If the stored flag is "0" and the screen was not opened from main, it
     * posts the refresh message. Otherwise it sets the flag to "0" and posts swithc_version_v7.
     * Either way the flag ends up "0" and the screen closes.
     */
    private fun toOldVersionShoesVersion() {

        PrintlnUtils.pringLog("toOldVersionShoesVersion--->00       " + fromOldeChannelChooese + "   " + SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))


        if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "0") && (fromMain == null || !fromMain!!)) {

            PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")

            // Reuses the MessageBean held by MessageBeanUtils and sets its type and message before
            // posting it.
            val recive = MessageBeanUtils.getInstance().messageBean
            recive.messageType = "CHANNEL_CHOOESS_REFRESH_v7v7009"
            recive.message = "CHANNEL_CHOOESS_REFRESH"
            EventBus.getDefault().post(recive)

            finish()


        } else {
            PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")

            // 版本切换
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            val swithcVersion = MessageBean()
            swithcVersion.messageType = "swithc_version_v7"
            EventBus.getDefault().post(swithcVersion)

            finish()
        }

    }

    /**
     * Layout used by BaseActivity. The ids looked up in initView, initData and initChannelWidth
     * refer to this layout.
     */
    override fun setLayout(): Int {
        return R.layout.v7_activity_channel_chooese_layout_25
    }

    override fun initPresenter() {
    }

    /**
     * Routes a clothing pick and passes the column's full name as the message. If the screen was
     * not opened from main and switch is not "1", it posts refresh_channel_v7_frs. In every other
     * case it sets the flag to "1" and posts swithc_version_v7.
     */
    private fun postChannelRefreshMajorColumn(back: String?) {
        PrintlnUtils.pringLog("postChannelRefreshMajorColumn--->" + fromMain + "  " + fromOldeChannelChooese)
        if (fromMain == null || !fromMain!!) {

            if (TextUtils.equals(fromOldeChannelChooese, "1")) {
                // 版本切换
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                val swithcVersion = MessageBean()
                swithcVersion.message = back
                swithcVersion.messageType = "swithc_version_v7"
                EventBus.getDefault().post(swithcVersion)

                finish()
                return
            }


            val swithcVersion = MessageBean()
            swithcVersion.message = back
            swithcVersion.messageType = "refresh_channel_v7_frs"
            EventBus.getDefault().post(swithcVersion)

            finish()

        } else {


            // 版本切换
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            val swithcVersion = MessageBean()
            swithcVersion.message = back
            swithcVersion.messageType = "swithc_version_v7"
            EventBus.getDefault().post(swithcVersion)

            finish()
        }

    }

    /**
     * Same three-way routing as postChannelRefreshMajorColumn, but the posted messages carry no
     * column name.
     */
    private fun postChannelRefresh() {
        if (fromMain == null || !fromMain!!) {

            if (TextUtils.equals(fromOldeChannelChooese, "1")) {
                // 版本切换
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                val swithcVersion = MessageBean()
                swithcVersion.messageType = "swithc_version_v7"
                EventBus.getDefault().post(swithcVersion)

                finish()
                return
            }


            val swithcVersion = MessageBean()
            swithcVersion.messageType = "refresh_channel_v7_frs"
            EventBus.getDefault().post(swithcVersion)

            finish()

        } else {


            // 版本切换
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            val swithcVersion = MessageBean()
            swithcVersion.messageType = "swithc_version_v7"
            EventBus.getDefault().post(swithcVersion)

            finish()
        }

    }

    /**
     * Grid adapter for the shoes channels. It sizes each tile from the screen width and passes
     * root clicks to a single optional listener.
     */
    class MajorColumnAdapter(resid: Int, list: ArrayList<MajorColumnBean.ResultBean>) : BaseQuickAdapter<MajorColumnBean.ResultBean, BaseViewHolder>(resid, list) {

        /**
         * Stays null until setOnItemClickedListener is called. Clicks made before that do nothing.
         */
        private var majroListener: OnItemClickedListener? = null

        override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean) {

            val root = helper?.getView<LinearLayout>(R.id.root_shoes_major)
            val container = helper?.getView<LinearLayout>(R.id.v7_channel_25_shoes_women)
            val containerParams = container?.layoutParams
            // Width is half of the screen width minus 60 dp, and height is that span divided by 30
            // and times 7. For example, with a 1080 px screen and dp2px(60f) at 180, the width is
            // 450 and the height is 210.
            containerParams?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 2
            containerParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 30 * 7


            val typeText = helper?.getView<TextView>(R.id.shoes_chanel_text)
            val typeTextEn = helper?.getView<TextView>(R.id.shoes_chanel_text_en)
            val typePicture = helper?.getView<SimpleDraweeView>(R.id.shoes_chanel_text_pic)
            // The item layout's root_shoes_major must be the row root, because its params are cast
            // to RecyclerView.LayoutParams and a missing view makes the cast throw.
            val re: RecyclerView.LayoutParams = root?.layoutParams as RecyclerView.LayoutParams
            // Even positions get 18 dp on the left and 9 dp on the right, and odd positions the
            // reverse. In the two-span grid this makes an 18 dp gap both between the columns and
            // at the outer edges. A null holder counts as position 0.
            if ((helper?.layoutPosition ?: 0) % 2 == 0) {
                re.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
            } else {
                re.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(18f), SizeUtils.dp2px(6f))
            }

            typeTextEn?.text = item.name_en
            ImageLoadUtils.loadImage(typePicture, item.pic)
            // Adding an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            typeText?.text = item.name + ""


            // The item captured here is the one bound to this holder, so a recycled row reports
            // its newly bound bean.
            root?.setOnClickListener {
                majroListener?.onMajorClicked(item)
            }
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            majroListener = ll
        }

        interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBean.ResultBean)
        }
    }

}
