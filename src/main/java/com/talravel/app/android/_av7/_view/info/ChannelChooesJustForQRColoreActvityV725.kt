/*
 * An Android screen for choosing a channel. It shows clothing "major" channels as
 * MajorColumnParentView rows, plus shoe and bag categories both as four fixed tiles and as a
 * two-column grid filled from the server. initData reads two intent extras, then fills each list
 * from a cached JSON string, or from a General/channelList request when that cache is empty or
 * cannot be parsed. Every pick writes its choice into SharedPrefsUtils keys, posts a MessageBean
 * tagged with mMessageType on EventBus and finishes the activity. The caller therefore learns the
 * result only through that event and the stored preferences.
 */
package com.talravel.app.android._av7._view.info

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
 * Implements View.OnClickListener so that the four fixed shoe/bag tiles registered in initView all
 * route to onClick.
 */
class ChannelChooesJustForQRColoreActvityV725:BaseActivity(),View.OnClickListener {

    /**
     * A value of exactly 1 hides the shoe section. Any other value shows it, including the default
     * 0 and null (null when the activity has no intent).
     */
    private var mHideShoesChannel: Int? = 0
    /**
     * Stamped onto every MessageBean this screen posts. initData replaces it with the intent
     * extra, or with "-333" when the extra is absent.
     */
    private var mMessageType:String? = "-3333"

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_channel_chooese_layout_25
    }

    /**
     * Findings use ?. throughout, so a layout missing any of these ids silently skips that wiring
     * instead of crashing.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.setOnClickListener(this)

        findViewById<CommonTitleBar>(R.id.topbar)?.setListener(object :CommonTitleBar.OnTitleBarListener
        {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when(action)
                {
                    CommonTitleBar.ACTION_LEFT_BUTTON ->
                    {
                        // Unlike toOldVersionShoesVersion, which posts the same kind of bean
                        // without touching bloggerImageId, this back path sets bloggerImageId to
                        // "1" before posting.
                        var bean = MessageBeanUtils.getInstance().messageBean
                        bean.messageType = mMessageType
                        bean.bloggerImageId = "1"
                        EventBus.getDefault().post(bean)
                        finish()
                    }

                    CommonTitleBar.ACTION_RIGHT_TEXT -> {
                        finish()
                    }
                }
            }
        })

        findViewById<CommonTitleBar>(R.id.topbar)?.rightTextView?.visibility = View.GONE

    }

    override fun initData() {
        // With intent?. a missing intent yields null here. That null still fails the == 1 test
        // below, so the shoe section stays visible.
        mHideShoesChannel = intent?.getIntExtra("hide_shoes_chooes_3300",0)
        mMessageType = intent?.getStringExtra("message_type_for_just_channel") ?: "-333"

        if (mHideShoesChannel != 1)
        {
            findViewById<LinearLayout>(R.id.xiebao_container_title)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.shoes_channel_item)?.visibility = View.VISIBLE
        }else
        {
            findViewById<LinearLayout>(R.id.xiebao_container_title)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.shoes_channel_item)?.visibility = View.GONE
        }

        // Any exception from sizing is swallowed, and the tiles keep whatever size the layout file
        // gave them.
        try {
            initChannelWidth()
        }catch (e :Exception)
        {}
        // Cache first: the network is hit only when the cached string is empty or Gson throws. A
        // cached value that parses but has an empty result neither renders nor refetches, so the
        // clothing rows stay empty until the cache changes.
        var localData = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache")
        if (TextUtils.isEmpty(localData))
        {
            initMajorColumnData()
        }else
        {
            try {
                var majorback = Gson().fromJson(localData, MajorColumnBean::class.java)

                if (majorback != null && majorback.result != null && majorback.result.size > 0)
                {
                    //刷新主栏目布局
                    setFashionShowRecycler(majorback.result)
                }

            }catch (e:Exception)
            {
                // Parse failure falls back to a fresh request. That request overwrites the cache
                // on success.
                initMajorColumnData()
            }
        }

        // The shoe list follows the same cache-then-network rule under its own key, independent of
        // the clothing list above.
        var localDataShoes = CacheResourceUtisl.getInstance().getLocalData("majro_channel_shoes_name_cache")

        if (TextUtils.isEmpty(localDataShoes))
        {
            initMajorColumnDataShoes()
        }else
        {
            try {
                var majorback = Gson().fromJson(localDataShoes, MajorColumnBean::class.java)

                if (majorback != null && majorback.result != null && majorback.result.size > 0)
                {
                    setFashionShowRecyclerShoes(majorback.result)
                }
            }catch (e:Exception)
            {
                initMajorColumnDataShoes()
            }
        }

    }

    /**
     * 获取 类目（男鞋、女鞋、运动、箱包等）
     */
    private fun initMajorColumnDataShoes() {
        // Builds the same JSON payload as initMajorColumnData (controller General, func
        // channelList, empty Params). The two differ only in the ApiService method the body is
        // posted to.
        var reqParmans = ReqParams()
        reqParmans.controller = "General"
        reqParmans.func = "channelList"
        reqParmans.params = ReqParams.Params()

        val gson = Gson()
        val parmansJson = gson.toJson(reqParmans)

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parmansJson)
        var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)

        // ProxyRetrefit parses the response into MajorColumnBean and passes both the bean (typed
        // as BaseResponse) and the raw json to the callback.
        ProxyRetrefit.getInstance().postParams(this@ChannelChooesJustForQRColoreActvityV725,call,MajorColumnBean::class.java,100,"1",object :StringCallBackListener<BaseResponse>{
            override fun onSuccess(entity: BaseResponse?, json: String?)
            {
                var majorback = entity as MajorColumnBean

                if (majorback != null && majorback.result != null && majorback.result.size > 0)
                {
                    setFashionShowRecyclerShoes(majorback.result)
                    // The raw json string, not the bean, is cached, so initData can re-parse it
                    // with Gson on the next visit.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json,"majro_channel_shoes_name_cache")

                    // Maps type codes to preference keys: "1" women, "2" men, "3" sport, "4" bags.
                    // Other types are ignored, and if a type repeats, the last bean's id wins.
                    for (bean in majorback.result)
                    {
                        if (TextUtils.equals(bean.type,"1"))
                        {
                            SharedPrefsUtils.setString("new_shoes_women_channle_id_7_3",bean.id)
                        }else if (TextUtils.equals(bean.type,"2"))
                        {
                            SharedPrefsUtils.setString("new_shoes_men_channle_id_7_3",bean.id)
                        }else if (TextUtils.equals(bean.type,"3"))
                        {
                            SharedPrefsUtils.setString("new_shoes_SPORT_channle_id_7_3",bean.id)
                        }else if (TextUtils.equals(bean.type,"4"))
                        {
                            SharedPrefsUtils.setString("new_shoes_BAGS_channle_id_7_3",bean.id)
                        }
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                // A null desc is shown as the text "null" because of the string template.
                ToastUtils.showShort("$desc")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("$desc")
            }

        })

    }

    /**
     * 设置鞋包栏目列表
     */
    private fun setFashionShowRecyclerShoes(result: ArrayList<MajorColumnBean.ResultBean>) {

        // Clicks are forwarded to the listener below through the adapter's own
        // OnItemClickedListener, not through onClick.
        var adapterShoes = MajorColumnAdapter(R.layout.item_shoes_channel,result)
        adapterShoes.setOnItemClickedListener(object :MajorColumnAdapter.OnItemClickedListener
        {
            // A grid pick always stores history_column "2222", whatever the item is, which is the
            // same code the fixed women tile writes. Only the name and id vary per item.
            override fun onMajorClicked(bean: MajorColumnBean.ResultBean) {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column","2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes",bean.name)
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",bean.id)
                toOldVersionShoesVersion()
            }
        })
        // Two columns, matching the adapter's even/odd margin split in convert.
        val layoutManager :GridLayoutManager = GridLayoutManager(this@ChannelChooesJustForQRColoreActvityV725,2)

        findViewById<RecyclerView>(R.id.shoes_channel_item)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.shoes_channel_item)?.adapter = adapterShoes
    }

    /**
     * 获取类目 - 主栏目
     */
    private fun initMajorColumnData() {
        var reqParmans = ReqParams()
        reqParmans.controller = "General"
        reqParmans.func = "channelList"
        reqParmans.params = ReqParams.Params()

        val gson = Gson()
        val parmansJson = gson.toJson(reqParmans)

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parmansJson)
        // Identical request to initMajorColumnDataShoes, sent through getInfoMationV7Base instead.
        var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)

        ProxyRetrefit.getInstance().postParams(this@ChannelChooesJustForQRColoreActvityV725,call,MajorColumnBean::class.java,100,"1",object :StringCallBackListener<BaseResponse>{

            override fun onSuccess(entity: BaseResponse?, json: String?)
            {
                var majorback = entity as MajorColumnBean

                if (majorback != null && majorback.result != null && majorback.result.size > 0)
                {
                    //刷新主栏目布局
                    setFashionShowRecycler(majorback.result)
                    // Cached only when the result is non-empty, so an empty reply leaves any
                    // earlier cache untouched and the next visit refetches.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json,"majro_channel_name_cache")
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("$desc")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("$desc")

            }

        })
    }

    /**
     * 刷新主栏目布局
     */
    public fun setFashionShowRecycler(majorList:ArrayList<MajorColumnBean.ResultBean>)
    {
        // Clears the previous rows so repeated calls rebuild the list rather than appending to it.
        findViewById<LinearLayout>(R.id.v7_clothes_container)?.removeAllViews()
        for (bean in majorList)
        {
            var majroView = MajorColumnParentView(this@ChannelChooesJustForQRColoreActvityV725)
            majroView.setMajorData(bean)
            majroView.setOnMajorChooeseClickedListener(object :MajorColumnParentView.OnMajorChooeseClickedListener
            {
                override
                // A null bean or empty id does nothing: no preference is written and the screen
                // stays open.
                fun onMajorChooeseClicked(bean: MajorColumnBean.ResultBean.ListBean?) {
                    bean?.let {
                        if (!TextUtils.isEmpty(bean.id)) {
                            SharedPrefsUtils.setString("new_v7_his_channal",bean.id)
                            //保存show值
                            if (bean.show_overview_type == null || bean.show_overview_type.isEmpty())
                            {
                                //默认为空。
                                SharedPrefsUtils.setString("show_scan_tab_controller_flag","")
                            }else
                            {
                                SharedPrefsUtils.setString("show_scan_tab_controller_flag",bean.show_overview_type.toString())
                            }
                            PrintlnUtils.pringLog("show+tag:   " + SharedPrefsUtils.getString("show_scan_tab_controller_flag"))
                            SharedPrefsUtils.setString("current_majro_name",bean.name_full)

                            //是否精简版杂志
                            SharedPrefsUtils.setString("is_show_book_magazine",bean.is_book_magazine)

                            //小类栏目集合
                            if (bean.sundry != null && !bean.sundry.isEmpty())
                            {
                                //主栏目--小类
                                AppManager.getInstance().mainMajorList.clear()
                                for (sBean in bean.sundry)
                                {
                                    AppManager.getInstance().mainMajorList.add(sBean)
                                }
                            }

                            // Posts name_full as the message and closes. The
                            // is_v7_new_info_mation_just_channel_id flag is set to "1" on this
                            // path.
                            postChannelRefreshMajorColumn(bean.name_full)


                        }
                    }
                }

            })
            findViewById<LinearLayout>(R.id.v7_clothes_container)?.addView(majroView)
        }
        // Sizing runs again after the rows are added, and failures are again swallowed.
        try {
            initChannelWidth()
        }catch (e:Exception)
        {

        }
    }

    /**
     * Worked example: screen 1080×1920, x30=30px, dp2px(130)=390, container measured height 0.
     * Then widthPie=(1080−90)/2=495 and heightPie=1920−30−390−0−0=1500. That gives
     * heightPieAll=1460 and heightChild=365. heightChildForWidthType=495/15*7=231; with y140=140,
     * 231 < 505, so every tile gets height 231. In effect the height is the smaller of width·7/15
     * and heightChild+y140.
     */
    private fun initChannelWidth() {
        // measure(0,0) passes MeasureSpec.UNSPECIFIED for both axes, so measuredHeight is the
        // container's natural height. This line has no ?., so a missing view throws, and callers
        // catch that.
        findViewById<LinearLayout>(R.id.v7_shoes_container).measure(0,0)
        var widthPie = ((ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.x30) * 3) / 2)
        // The container's measured height is subtracted twice.
        var heightPie = (ScreenUtils.getScreenHeight() - (resources.getDimension(R.dimen.x30)) - SizeUtils.dp2px(130F) - (findViewById<LinearLayout>(R.id.v7_shoes_container)?.measuredHeight ?: 0) - (findViewById<LinearLayout>(R.id.v7_shoes_container)?.measuredHeight ?: 0))

        // widthParam and widthParam4 are read from the same view, v7_channel_25_shoes_women. That
        // tile gets its width through widthParam4 and has its height assigned twice with the same
        // value.
        var widthParam = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.layoutParams
        var widthParam2 = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.layoutParams
        var widthParam3 = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.layoutParams
        var widthParam4 = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.layoutParams
        var widthParam5 = findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.layoutParams

        widthParam2?.width = widthPie.toInt()
        widthParam3?.width = widthPie.toInt()
        widthParam4?.width = widthPie.toInt()
        widthParam5?.width = widthPie.toInt()

        // After taking 40 px off, a result of 10 or less skips all height changes, and the tiles
        // get only the new widths.
        var heightPieAll = heightPie - 20 - 20
        if (heightPieAll > 10)
        {
            var heightChild = heightPieAll / 4
            var heightChildForWidthType = widthPie / 15 * 7

            if (heightChildForWidthType < (resources.getDimension(R.dimen.y140) + heightChild)) {
                widthParam?.height = heightChildForWidthType.toInt()
                widthParam3?.height = heightChildForWidthType.toInt()
                widthParam2?.height = heightChildForWidthType.toInt()
                widthParam4?.height = heightChildForWidthType.toInt()
                widthParam5?.height = heightChildForWidthType.toInt()
            }else
            {
                widthParam?.height = (heightChild + resources.getDimension(R.dimen.y140)).toInt()
                widthParam3?.height = (heightChild + resources.getDimension(R.dimen.y140)).toInt()
                widthParam2?.height = (heightChild + resources.getDimension(R.dimen.y140)).toInt()
                widthParam4?.height = (heightChild + resources.getDimension(R.dimen.y140)).toInt()
                widthParam5?.height = (heightChild + resources.getDimension(R.dimen.y140)).toInt()
            }
        }

        // The container is emptied after it has been measured, so its height only feeds the
        // calculation above.
        findViewById<LinearLayout>(R.id.v7_shoes_container)?.removeAllViews()
    }

    /**
     * Overridden with an empty body, so the system back key does nothing. The screen closes only
     * through the title bar or a pick.
     */
    override fun onBackPressed() {
    }

    /**
     * Each fixed tile stores current_channel 6, a history_column code (men "1111", women "2222",
     * bags "3333", sport "4444"), a fixed AppConfig id and a Chinese display name. The id comes
     * from AppConfig, not from the ids the channel request saved to preferences.
     */
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.v7_channel_25_shoes_men ->
            {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column","1111")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",AppConfig.MAN_SHOEM_CHANNE_ID)
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes","男鞋")
                toOldVersionShoesVersion()

            }

            R.id.v7_channel_25_shoes_women ->
            {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column","2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes","女鞋")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",AppConfig.WOMEN_SHEOMS_CHANNEL_ID)
                toOldVersionShoesVersion()
            }

            R.id.v7_channel_25_shoes_bags ->
            {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column","3333")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",AppConfig.SHOEN_BAGS_CHANNEL_ID)
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes","箱包")
                toOldVersionShoesVersion()
            }
            R.id.v7_channel_25_shoes_sport ->
            {
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column","4444")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes","运动")
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",AppConfig.SPORT_CHANNEL_ID)
                toOldVersionShoesVersion()

            }
        }
    }

    /**
     * 选中鞋包栏目后发送通知并关闭页面
     */
    private fun toOldVersionShoesVersion() {
        // Flag "0" marks a shoe/bag pick, where postChannelRefreshMajorColumn writes "1". The bean
        // carries only mMessageType; the choice itself travels through the preferences written
        // just before.
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id","0")
        PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")
        var bean = MessageBeanUtils.getInstance().messageBean
        bean.messageType = mMessageType
        EventBus.getDefault().post(bean)
        finish()
    }

    /**
     * 发送所选主栏目名称并关闭页面
     */
    private fun postChannelRefreshMajorColumn(miniCloumn:String) {
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id","1")
        // Unlike toOldVersionShoesVersion, a new MessageBean is built here, and its message field
        // carries the chosen name.
        var bean = MessageBean()
        bean.message = miniCloumn
        bean.messageType = mMessageType
        EventBus.getDefault().post(bean)
        finish()
    }


    /**
     * Binds each ResultBean to an item_shoes_channel cell showing name, English name and picture,
     * and forwards cell clicks to a single listener.
     */
    class MajorColumnAdapter(resId: Int, list: ArrayList<MajorColumnBean.ResultBean>) : BaseQuickAdapter<MajorColumnBean.ResultBean, BaseViewHolder>(resId, list) {
        private  var majroListener:OnItemClickedListener? = null


        override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean) {
            var major = helper?.getView<LinearLayout>(R.id.root_shoes_major)
            var container_main_iem = helper?.getView<LinearLayout>(R.id.v7_channel_25_shoes_women)
            var containerParamChannelItemView = container_main_iem?.layoutParams
            // Both operands are Int, so division truncates. Example: width 1080 and dp2px(60)=180
            // give 900/2=450 wide and 900/30*7=30*7=210 high, close to the 7/15 ratio used in
            // initChannelWidth.
            containerParamChannelItemView?.width = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60F))) / 2
            containerParamChannelItemView?.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60F))) / 30 * 7

            var checkBl = helper?.getView<TextView>(R.id.shoes_chanel_text)
            var checkBlText = helper?.getView<TextView>(R.id.shoes_chanel_text_en)
            var sdv = helper?.getView<SimpleDraweeView>(R.id.shoes_chanel_text_pic)
            // The cast requires the root view's params to be RecyclerView.LayoutParams; anything
            // else, or a null view, throws here.
            var param = major?.layoutParams as RecyclerView.LayoutParams
            // Even positions get 18dp left and 9dp right, odd positions the reverse. In the
            // two-column grid this gives 18dp outer edges and an 18dp gap (9+9) between columns.
            if ((helper?.layoutPosition ?: 0) % 2 == 0)
            {
                param.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(6f),SizeUtils.dp2px(9f),SizeUtils.dp2px(6f))
            }else
            {
                param.setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(6f),SizeUtils.dp2px(18f),SizeUtils.dp2px(6f))
            }

            checkBlText?.text = item.name_en
            ImageLoadUtils.loadImage(sdv, item.pic)
            // Appending "" turns a null name into the text "null" rather than leaving the view
            // blank.
            checkBl?.text = item.name + ""

            // The listener is reset on every bind and captures the current item, so a recycled
            // cell reports the bean it now shows.
            major?.setOnClickListener(object :View.OnClickListener
            {
                override fun onClick(v: View?) {
                    majroListener?.onMajorClicked(item)
                }

            })
        }

        /**
         * Holds one listener only; a later call replaces the earlier one, and with none set,
         * clicks are ignored.
         */
        public fun setOnItemClickedListener(ll:OnItemClickedListener)
        {
            majroListener = ll
        }

        interface OnItemClickedListener
        {
            fun onMajorClicked(bean: MajorColumnBean.ResultBean)
        }
    }

}
