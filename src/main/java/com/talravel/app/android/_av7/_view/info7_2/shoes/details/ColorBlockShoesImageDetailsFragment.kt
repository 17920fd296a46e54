/*
 * Shows a two-column grid of shoe images for one colour, with a filter bar and a sort popup above
 * it. initData reads the colour, brand and channel from the arguments or from saved preferences.
 * initKtListener wires the views and, once a channel is known, requests the filter groups with tag
 * 400. A non-empty filter reply fills dataList, builds the filter bar in initFilterData and starts
 * a pull-to-refresh; the refresh handler requests page 1 of images, and reaching the end of the
 * grid requests more pages with tag 300. Every reply and error comes back through the
 * StringCallBackListener methods and is handled by its tag, and every image request reads the
 * shared filterMap, page, mSortType and mImageRGB, so each change to these is followed by
 * autoRefresh.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.info7_2.shoes.color.PanTongSeDetailsEditNewActivity
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is the callback for every request it makes, so each reply reaches onSuccess,
 * onNetError or onServerError with the tag it was sent with: 400 for filter groups, 100, 200 or
 * 202 for a first page, and 300 for a further page.
 */
class ColorBlockShoesImageDetailsFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * setColumnListAdater stores this when it first builds the grid, and the scroll listener uses
     * it to re-balance spans. It stays null until the first image reply arrives, so before then
     * the listener's let block does nothing.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Created on the first image reply and reused after that. Later replies replace or append its
     * data instead of building a new adapter.
     */
    private var iamgeListAdapter: ShoeModePictureAdapter? = null
    /**
     * setFilterListData builds this the first time it gets a non-empty option list.
     */
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Sent with every request. While it is empty, the channel picker is shown in place of the
     * colour content.
     */
    private var mChannelId: String? = null
    private var listenerss: OnBackClickedListener? = null
    /**
     * Set to 202 just before a refresh caused by a filter change, so onRefresh sends tag 202
     * instead of 200. hideLoading sets it back to 0 whenever any reply or error arrives.
     */
    private var tempTag = 0
    private var mSelectedAll: String? = ""
    private var mPictureCount: String? = ""
    private var mBrandId: String? = ""
    private var mPtNameEn: String? = ""
    /**
     * Read from the from_pan_tong_se argument with a default of 0. When it equals 1, initData
     * ignores the filter list and the filter map passed in by the caller.
     */
    private var mFromPanTongSE: Int? = 0
    /**
     * Sent as the only element of the color list in both the filter request and the image request.
     * setItem replaces it, and a null value is sent as an empty string.
     */
    private var mImageRGB: String? = ""
    private var mPtNameNumber: String? = ""
    private var mPtName: String? = ""
    private var mPtRgb: String? = ""
    private var mPopupWindow: PopupWindow? = null
    /**
     * Filter groups shown in the filter bar. initData may seed it from WeakDataHolder, and a tag
     * 400 reply with a non-empty result replaces it.
     */
    private var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList()
    /**
     * Selected filter options keyed by their group id (pid). Every image request reads it, and the
     * same map object is given to ColorAnalysisParentView and FilterSelectionAdapter.
     */
    var filterMap = HashMap<String, MoreFiterBean>()
    /**
     * 1-based page number sent as p. A refresh resets it to 1 and each load-more raises it first.
     * A load-more that returns nothing or fails lowers it again, so the next attempt asks for the
     * same page.
     */
    private var page = 1
    /**
     * Makes only the very first refresh use tag 100. Every later refresh uses 200 or 202.
     */
    private var isFirstLoad = true
    /**
     * Either "rel" or "new". It is sent as sort_type and decides the popup highlight and the sort
     * icon.
     */
    private var mSortType = "rel"
    /**
     * Used only for the delayed jump in smoothScroolTop. onDestroy removes its pending callbacks.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }
    /**
     * Prefix of the one-day cache key for filter replies. The channel id is appended, so each
     * channel gets its own entry.
     */
    private val PAN_TONG_SE_FILTER_COLOR_CACHE = "pangtongsefiltercolorcacheNNm_shoes_1259742"
    /**
     * Default options reported with isCanBeDelete true. scanModeMessage puts these back whenever
     * it rebuilds filterMap from a broadcast.
     */
    var canBeDeleted = HashMap<String, MoreFiterBean>()

    /**
     * Copies the screen's inputs into fields. A missing argument leaves its field null, or 0 for
     * from_pan_tong_se.
     */
    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mPtName = arguments?.getString("color_name")
        mPtNameEn = arguments?.getString("color_name_en")
        mPtRgb = arguments?.getString("color_rgb")
        mPtNameNumber = arguments?.getString("color_rgb_name_number")
        mImageRGB = arguments?.getString("pt_iamge_rgb")
        mBrandId = arguments?.getString("brand_id")
        mSelectedAll = arguments?.getString("color_select_all")

        // Kotlin's toString on a null String? returns "null", so both a missing brand and the
        // literal text "null" become an empty string here.
        if (mBrandId.toString() == "null") {
            mBrandId = ""
        }

        mFromPanTongSE = arguments?.getInt("from_pan_tong_se", 0)
        if (TextUtils.isEmpty(mChannelId)) {
            // When no channel was passed, a saved one is used. The channel stored together with
            // the IS_V7_NEW_INFO_MATION flag is written only on the very first pick, and it wins
            // over the latest pick. For example, picking 20850 and later 20840 still yields 20850
            // here.
            if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1") && TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal")).not()) {
                mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            } else if (TextUtils.isEmpty(SharedPrefsUtils.getString("has_chooes_channel_color_pantong024562")).not()) {
                mChannelId = SharedPrefsUtils.getString("has_chooes_channel_color_pantong024562")
            }
        }

        // The caller's state is reused only when from_pan_tong_se is not 1. That state is a filter
        // list held in WeakDataHolder under result_data and a filter_map argument, whose entries
        // are added to filterMap rather than replacing it.
        if (mFromPanTongSE != 1) {
            WeakDataHolder.getInstance().getData("result_data")?.let {
                // This cast is unchecked. The list is replaced anyway once a tag 400 reply
                // arrives.
                dataList = it as ArrayList<ColorAnalysisFilterBean.ResultBean>
            }
            val tempFilterMap = arguments?.getSerializable("filter_map")
            if (tempFilterMap != null) {
                val temp = tempFilterMap as HashMap<String, MoreFiterBean>
                if (temp.isNotEmpty()) {
                    filterMap.putAll(temp)
                }
            }
        }
    }

    /**
     * Wires every click, refresh and scroll listener, fills the colour header from the arguments,
     * and chooses between the channel picker and the colour content.
     */
    override fun initKtListener() {

        requireView().findViewById<CommonTitleBar>(R.id.topbar)?.setListener { v, action, extra ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    // Passes the back action to the listener set through setOnBackClickedListener.
                    // If none is set, nothing happens.
                    listenerss?.onBackClicked()
                }
                else -> {
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_edit)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the colour shown in the header to the edit screen as a one-item list. The
                // name and hex are read back from the header views, and the number comes from
                // mImageRGB.
                val sendColorList = ArrayList<ColorBean>()
                val colorBean = ColorBean()
                colorBean.color_rgb_name =
                    requireView().findViewById<TextView>(R.id.color_name)?.text.toString().trim()
                colorBean.color_rgb_number = mImageRGB
                colorBean.color_rgb_hex =
                    requireView().findViewById<TextView>(R.id.color_rgb)?.text.toString().trim()
                sendColorList.add(colorBean)
                if (sendColorList.isEmpty().not()) {
                    val intent2Edit = Intent(ktContext, PanTongSeDetailsEditNewActivity::class.java)
                    intent2Edit.putExtra("channel", mChannelId)
                    intent2Edit.putExtra("is_from_shoes_list", "1")
                    intent2Edit.putExtra("color_group", sendColorList)
                    intent2Edit.putExtra("open_time_for_color_edit", System.currentTimeMillis().toString())
                    startActivity(intent2Edit)
                } else {
                    ToastUtils.showShort("为获取到颜色哦~")
                }
            }
        })
        // The three channel buttons run the same steps, each with its own channel id: hide the
        // picker, show the content, save the choice and request filters. The flag and
        // new_v7_his_channal are written only if the flag was empty, while
        // has_chooes_channel_color_pantong024562 is overwritten on every tap.
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_women)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.channel_root)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.color_data_container)?.visibility = View.VISIBLE
                mChannelId = "20850"
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                // Filters must load first, because the image list is first requested from
                // initFilterData once the filter reply arrives.
                getFilterDataFormServer()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_men)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.channel_root)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.color_data_container)?.visibility = View.VISIBLE
                mChannelId = "20840"
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                getFilterDataFormServer()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_kid)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.channel_root)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.color_data_container)?.visibility = View.VISIBLE
                mChannelId = "20860"
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                getFilterDataFormServer()
            }
        })
        // These channel entries and the title bar are always hidden, which leaves the three
        // buttons above as the only choices.
        requireView().findViewById<LinearLayout>(R.id.xiebao_container_title)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.visibility = View.GONE
        requireView().findViewById<CommonTitleBar>(R.id.topbar)?.visibility = View.GONE
        // With no channel, only the picker is shown and nothing is requested until a button is
        // tapped. With a channel, filters are requested at once, and both inner branches make the
        // same call.
        if (TextUtils.isEmpty(mChannelId)) {
            requireView().findViewById<LinearLayout>(R.id.channel_root)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.color_data_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.channel_root)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.color_data_container)?.visibility = View.VISIBLE
            if (mFromPanTongSE != 1) {//非潘通色
                getFilterDataFormServer()
            } else {//潘通色
                getFilterDataFormServer()
            }
        }


        // The swatch accepts hex with or without a leading #, so "FFAD2B" is parsed as "#FFAD2B".
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so mPtRgb must
        // be a colour it accepts.
        if (TextUtils.isEmpty(mPtRgb).not()) {
            val colorView = View(ktContext)
            val bgdDrawable = GradientDrawable()
            colorView.setBackgroundDrawable(bgdDrawable)
            if ((mPtRgb?:"").startsWith("#")) {
                bgdDrawable.setColor(Color.parseColor(mPtRgb))
            } else {
                bgdDrawable.setColor(Color.parseColor("#${mPtRgb}"))
            }
            requireView().findViewById<LinearLayout>(R.id.color_container_bg)?.background = bgdDrawable
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // page is raised before the request is sent. onSuccess or the error handlers lower
                // it again if that page returns nothing or fails.
                page++
                getListImageFromServer(300, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // A refresh always starts again at page 1. The tag is 100 the first time, then 202
                // if a filter change set tempTag, otherwise 200. On error, tags 100 and 202 clear
                // the grid, while 200 only shows a toast and leaves the old images in place.
                page = 1
                if (isFirstLoad) {
                    isFirstLoad = false
                    getListImageFromServer(100, "1")
                } else {
                    if (tempTag == 202) {
                        getListImageFromServer(202, "1")
                    } else {
                        getListImageFromServer(200, "1")
                    }
                }
            }

        })
        // Tapping the empty area closes the option panel and tells the filter bar to release its
        // active icon.
        requireView().findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }
        })
        requireView().findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                smoothScroolTop(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
            }
        })
        // The header starts with the English name and the number from the arguments. The hex text
        // gets the same # handling as the swatch.
        requireView().findViewById<TextView>(R.id.color_name)?.text = mPtNameEn
        requireView().findViewById<TextView>(R.id.color_rgb_cen)?.text = "${mPtNameNumber}"
        if (TextUtils.isEmpty(mPtRgb).not()) {
            if ((mPtRgb?:"").startsWith("#")) {
                requireView().findViewById<TextView>(R.id.color_rgb)?.text = "${mPtRgb}"
            } else {
                requireView().findViewById<TextView>(R.id.color_rgb)?.text = "#${mPtRgb}"
            }
        }
        // Toggles the sort popup. When it opens, the option matching mSortType is drawn in the
        // highlight colour and the other in grey.
        requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.GONE) {
                    if (TextUtils.equals(mSortType, "rel")) {
                        requireView().findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#777A81"))
                    } else {
                        requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                        requireView().findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#777A81"))
                    }
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
            }
        })
        // Choosing the option already in use only closes the popup. Choosing the other option
        // stores it, swaps the icon and reloads from page 1 through autoRefresh; the "new" option
        // below behaves the same way.
        requireView().findViewById<TextView>(R.id.rel_rel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                if (TextUtils.equals(mSortType, "rel").not()) {
                    mSortType = "rel"
                    setNewRelIcon()
                    requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }
        })
        requireView().findViewById<TextView>(R.id.new_new)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                if (TextUtils.equals(mSortType, "new").not()) {
                    mSortType = "new"
                    setNewRelIcon()
                    requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }
        })
        // Draws the icon for the starting value "rel".
        setNewRelIcon()
        requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The back-to-top button shows once the list has scrolled at least one screen
                // height. For example, an offset of 2000 px on a 1920 px screen shows it, and 1500
                // px hides it.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
                }
                // Any scroll also closes the sort popup if it is open.
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time) != null && requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                }
                layoutManager?.let {
                    it.invalidateSpanAssignments()//防止第一行到顶部有空白区域
                }
            }
        })
    }

    /**
     * Switches the screen to another colour. It updates the header and swatch from the item,
     * stores the item's color_rgb in mImageRGB and reloads the grid, using the same # and parse
     * rules as initKtListener. Filters are not requested again here; only the image list reloads
     * with the new colour.
     */
    fun setItem(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean) {
        requireView().findViewById<TextView>(R.id.color_name)?.text = item.name
        requireView().findViewById<TextView>(R.id.color_rgb_cen)?.text = "${item.code}"
        if (TextUtils.isEmpty(item.color_rgbhex).not()) {
            if ((item.color_rgbhex?:"").startsWith("#")) {
                requireView().findViewById<TextView>(R.id.color_rgb)?.text = "${item.color_rgbhex}"
            } else {
                requireView().findViewById<TextView>(R.id.color_rgb)?.text = "#${item.color_rgbhex}"
            }
        }
        if (TextUtils.isEmpty(item.color_rgbhex).not()) {
            val colorView = View(ktContext)
            val bgdDrawable = GradientDrawable()
            colorView.setBackgroundDrawable(bgdDrawable)
            if ((item.color_rgbhex?:"").startsWith("#")) {
                bgdDrawable.setColor(Color.parseColor(item.color_rgbhex))
            } else {
                bgdDrawable.setColor(Color.parseColor("#${item.color_rgbhex}"))
            }
            requireView().findViewById<LinearLayout>(R.id.color_container_bg)?.background = bgdDrawable
        }
        mImageRGB = item.color_rgb
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
    }

    /**
     * Any value other than "rel" shows the "new" icon.
     */
    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_rel)
        } else {
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
        }
    }

    override fun initPresenter() {

    }

    override fun initView() {

    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_fragment_color_block_iamge_details_layout
    }

    /**
     * Filter requests from this screen always use tag 400. A success therefore rebuilds the filter
     * bar, and a network error stays silent.
     */
    private fun getFilterDataFormServer() {
        getFilterData(mChannelId, 400, "1")
    }

    /**
     * Builds the filter request with the domain ReqParams class, not the nested one below. A real
     * brand id selects the Brand controller and sends the brand. Otherwise the Color controller is
     * used, with is_pantone "1" only when color_select_all was "1". The reply comes back to this
     * fragment's callbacks with the given tag and msg.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String) {
        val reqParams = com.talravel.app.android._av7.domain.ReqParams()
        reqParams.params = com.talravel.app.android._av7.domain.ReqParams.Params()
        val isEmpty = TextUtils.isEmpty(mBrandId).not()
        if (isEmpty && TextUtils.equals(mBrandId.toString(), "null").not()) {
            reqParams.controller = "Brand"
            reqParams.params?.brand = mBrandId
        } else {
            reqParams.controller = "Color"
            if (TextUtils.equals(mSelectedAll, "1")) {
                reqParams.params?.is_pantone = "1"
            }
        }
        reqParams.func = "getAttrList"
        reqParams.params.channel = channelId
        // The color list always holds exactly one element: mImageRGB, or an empty string when it
        // is null.
        val colors = ArrayList<String>()
        colors.add(mImageRGB ?: "")
        reqParams.params?.color = colors
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(getContext(), call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    /**
     * 加载筛选数据
     */
    private fun initFilterData() {
        // Without filter groups, the filter bar gets no listener and no data, but the refresh at
        // the end still runs.
        if (dataList.isNullOrEmpty().not()) {
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    // Group tag "6" opens the brand panel. Every other group shows its options
                    // through setFilterListData.
                    if (TextUtils.equals(tag, "6")) {
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility = View.VISIBLE
                        // The brand view is created only while the container is empty. Later taps
                        // reuse the same view and the data it has already loaded.
                        if ((requireView().findViewById<LinearLayout>(R.id.brand_container)?.childCount
                                ?: 0) <= 0) {
                            val view = ShoesMoreBrandFilterView(ktContext)
                            view.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                override fun onOptionSelected(name: String, s: String, key: String) {
                                    PrintlnUtils.pringLog("${TAG_NM}onOptionSelected  ${name}  ${s}  ${key}")
                                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                                    val copyBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    copyBean.id = s
                                    copyBean.pid = key
                                    copyBean.name = name
                                    if (filterMap.isNotEmpty() && filterMap.containsKey(key)) {//如果当前已经选中要取消
                                        val resultSelected = filterMap[key]
                                        // Tapping the brand already stored under this key
                                        // deselects it: the key is removed from filterMap, the
                                        // bar's brand text is reset, and the grid reloads with tag
                                        // 202. Any other brand goes to the filter bar through
                                        // setIconResultBean and is not written to filterMap here.
                                        if (TextUtils.equals(resultSelected?.id, s)) {
                                            filterMap.remove(key)
                                            tempTag = 202
                                            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.resetBrandText(key)
                                        } else {
                                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(copyBean)
                                        }
                                    } else {
                                        requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(copyBean)
                                    }
                                }
                            })
                            view?.loadFilterData(mChannelId, "", "3", "6")
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            requireView().findViewById<LinearLayout>(R.id.brand_container)?.addView(view, params)
                        }
                    } else {
                        setFilterListData(list)
                    }
                }

                // s is either an option id or one of two markers. "all" removes the group and
                // reloads, but only if the group was set. "more" opens FilterMoreActivity with the
                // current map. Any other value stores that option under pid and reloads with tag
                // 202.
                override fun onOptionChooesed(pid: String, s: String, name: String) {
                    when (s) {
                        "all" -> {//自己 取消自己
                            if (filterMap.isNotEmpty() && filterMap.containsKey(pid)) {
                                filterMap.remove(pid)
                                tempTag = 202
                                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                            }
                        }
                        "more" -> {//添加 筛选条件
                            val mFilerIntent = Intent(ktContext, FilterMoreActivity::class.java)
                            mFilerIntent.putExtra("filter_map", filterMap)
                            mFilerIntent.putExtra("channel", mChannelId)
                            mFilerIntent.putExtra("pid", pid)
                            // from_type is 4 without a brand and 8 with one, and brand_id is sent
                            // only in the second case.
                            if (TextUtils.isEmpty(mBrandId)) {
                                mFilerIntent.putExtra("from_type", 4)
                            } else {
                                mFilerIntent.putExtra("from_type", 8)
                                mFilerIntent.putExtra("brand_id", mBrandId)
                            }
                            startActivity(mFilerIntent)
                        }
                        else -> {//新增过滤条件
                            filterMap[pid] = MoreFiterBean(s, name)
                            tempTag = 202
                            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                        }
                    }
                }

                // A default never overwrites an option already in filterMap, so an option from the
                // filter_map argument or chosen by the user is kept. Defaults marked deletable are
                // also recorded in canBeDeleted for scanModeMessage.
                override fun onDefaultOptionChooesed(pid: String, s: String, name: String, isCanBeDelete: Boolean) {
                    if (isCanBeDelete) {
                        canBeDeleted[pid] = MoreFiterBean(s, name)
                    }
                    if (filterMap.containsKey(pid).not()) {
                        filterMap[pid] = MoreFiterBean(s, name)
                    }
                }

                override fun closeFilterView() {
                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                }

            })
            // Data and the current selection are handed to the filter bar only after its listener
            // has been set.
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataShoes(dataList)
            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }
        // On a channel's first open, this refresh is what triggers the first image request after
        // the filter reply.
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()//在进入当前单品搜索的时候会有筛选参数传入
    }

    /**
     * 图片数据
     */
    private fun getListImageFromServer(tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getList"
        params.params = ReqParams.Params()
        params.params?.channel = mChannelId
        // data_type is fixed at 3 for every page request.
        params.params?.data_type = 3.toString()//图片
        params.params?.p = page.toString()
        params.params?.page_size = "20"
        params.params?.sort_type = mSortType
        val colors = ArrayList<String>()
        colors.add(mImageRGB ?: "")
        params.params?.color = colors

        // A real brand id goes first in attr_jun. Filter entries under pid "2" go to column_list
        // and all others to attr_jun. For example, brand "88" with filterMap {"2" → id "15", "7" →
        // id "40"} sends attr_jun ["88", "40"] and column_list ["15"]; HashMap iteration decides
        // the order of the remaining entries.
        val attr_juns = ArrayList<String>()
        if (TextUtils.isEmpty(mBrandId).not() && TextUtils.equals(mBrandId.toString(), "null").not()) {
            attr_juns.add("${mBrandId}")
        }
        if (filterMap.isNotEmpty()) {
            val filtersList = ArrayList<String>()
            for ((pid, content) in filterMap) {
                if (TextUtils.equals(pid, "2")) {
                    filtersList.add(content.id?:"")
                } else {
                    attr_juns.add(content.id?:"")
                }
            }
            if (filtersList.isEmpty().not()) {
                params.params?.column_list = filtersList
            }
        }
        // Empty lists stay null. Gson leaves null fields out of the JSON by default, so these keys
        // are then missing rather than sent as empty lists.
        if (attr_juns.isEmpty().not()) {
            params.params?.attr_jun = attr_juns
        }
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParamsNoToast(ktContext, call, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * hideLoading runs first, so tempTag is back to 0 and both refresh indicators have stopped
     * before the result is applied.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.tag) {
            // A first-page result (tag 100, 200 or 202) replaces the grid and updates
            // mPictureCount. An empty result shows an empty grid with is_power "1", and
            // mPictureCount keeps its previous value.
            200, 202, 100 -> {
                val homeEntity = entity as InfomationImageListBean?
                if (homeEntity?.result != null && homeEntity.result?.list != null && homeEntity.result!!.list!!.size > 0) {
                    setColumnListAdater(homeEntity.result?.list!!, false, homeEntity.result!!.is_power!!)
                    mPictureCount = homeEntity.result!!.count
                } else {
                    setColumnListAdater(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false,  "1")
                }
            }
            // A further page is appended. An empty one lowers page again: if page 3 returns
            // nothing, page goes back to 2 and the next load-more asks for 3 again.
            300 -> {
                val homeEntity = entity as InfomationImageListBean?
                if (homeEntity?.result != null && homeEntity.result!!.list != null && homeEntity.result!!.list!!.size > 0) {
                    setColumnListAdater(homeEntity.result?.list!!, true, homeEntity.result!!.is_power!!)
                } else {
                    if (page > 1) page--
                    ToastUtils.showShort(R.string.has_no_more_data)
                }
            }
            // A non-empty filter result replaces dataList, rebuilds the filter bar (which also
            // starts the image load) and is cached for one day under the channel's key. An empty
            // or missing result changes nothing, so no image load follows it.
            400 -> {
                val colorFilterDataModel = entity as ColorAnalysisFilterBean?
                if (colorFilterDataModel?.result != null && colorFilterDataModel.result.isEmpty().not()) {
                    dataList.clear()
                    dataList.addAll(colorFilterDataModel.result)
                    initFilterData()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, PAN_TONG_SE_FILTER_COLOR_CACHE + "${mChannelId}")
                }
            }
            // Tag 500 replies are only cached, under the same key as tag 400.
            500 -> {
                val colorFilterDataModel = entity as ColorAnalysisFilterBean?
                if (colorFilterDataModel?.result != null && colorFilterDataModel.result.isEmpty().not()) {
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, PAN_TONG_SE_FILTER_COLOR_CACHE + "${mChannelId}")
                }
            }
        }
    }

    /**
     * A failed load-more gives its page number back. Tags 100 and 202 show an empty grid, tag 400
     * fails silently, and every other tag, 200 and 300 included, only shows desc as a toast.
     */
    override fun onNetError(tag: Int, desc: String?) {
        if (tag == 300 && page > 1) page--
        when (tag) {
            202, 100 -> {
                setColumnListAdater(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false,  "1")
            }
            400 -> {

            }
            else -> {
                // Adding "" to a null desc gives the text "null", so the toast always has some
                // text.
                ToastUtils.showShort(desc + "")
            }
        }
        hideLoading()
    }

    /**
     * Works like onNetError, except that tag 400 has no silent case and also shows the toast.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 300 && page > 1) page--
        when (tag) {
            202, 100 -> {
                setColumnListAdater(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false,  "1")
            }
            else -> {
                ToastUtils.showShort(desc + "")
            }
        }
        hideLoading()
    }

    /**
     * loadMore true appends the list and false replaces it. is_power goes to the adapter on every
     * call, so the latest reply sets it for all items.
     */
    fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean, is_power: String) {
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setIsPoser(is_power)
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, is_power)
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                // is_power "1" or "2" opens the large-picture screen at the tapped position,
                // passing the same page, sort, filters and colour. The adapter's whole list is
                // placed in WeakDataHolder under FolderSubject for that screen. Any other value
                // goes to CheckPowerUtils.
                override fun onEnteryDetails(position: Int, is_power: String) {
                    if (iamgeListAdapter == null) return
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 16)
                        intent.putExtra("position", position)
                        intent.putExtra("pic_count", mPictureCount)
                        intent.putExtra("data_type_v7", 3)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("SORI_TYPE_new_hot", mSortType)
                        intent.putExtra("page", page)
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("color_rgb", mImageRGB)
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData())
                        mContext.startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(is_power, ktContext)
                    }
                }
            })
            // Two columns, scrolling vertically, with 9 dp of side padding on the list.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.itemAnimator = null
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.layoutManager = layoutManager
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE//防止item 换位置
            requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.adapter = iamgeListAdapter
            // Any exception from binding or from setting the empty view is dropped. The list
            // already has its adapter from the line above.
            try {
                iamgeListAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Runs on every reply and on both kinds of error. It stops the refresh and load-more
     * indicators and clears tempTag, so the next plain refresh uses tag 200.
     */
    override fun hideLoading() {
        tempTag = 0
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishRefresh()
    }

    /**
     * 置顶
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (mRecyclerViewListRec == null) {
            return
        }
        if (mHandler != null) {
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    if ((mRecyclerViewListRec?.computeVerticalScrollOffset() ?: 0) > 0) {
                        mRecyclerViewListRec?.scrollToPosition(0)
                    }
                }
            }, 200)
        }
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    /**
     * An empty or null list hides the option panel. Otherwise the option list shows and the brand
     * panel hides. The adapter is created once; later calls give it the current filterMap and the
     * new list.
     */
    internal fun setFilterListData(list: java.util.ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if (list.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.not_brand_container)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.brand_container)?.visibility = View.GONE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)

                val linearLayoutManager = LinearLayoutManager(ktContext)
                linearLayoutManager.orientation = RecyclerView.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.layoutManager = linearLayoutManager
                requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.adapter = filterAdapter
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        // A tapped option closes the panel and goes to the filter bar through
                        // setIconResultBean. Any exception from these two calls is dropped.
                        try {
                            requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.visibility = View.GONE
                            requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(bean)
                        } catch (e: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // A filter result broadcast with this message type replaces filterMap. An empty result
        // keeps only the canBeDeleted defaults; a non-empty one is rebuilt from the list, and the
        // canBeDeleted entries then fill only the keys it did not set.
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_four")) {
            val tempBean = bean.filterList
            if (tempBean.isNullOrEmpty()) {
                filterMap.clear()
                if (canBeDeleted.isNotEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                // tempTag is not set on this path, so the refresh uses tag 200, or 100 if it is
                // the very first refresh.
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap)
                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
            } else {
                filterMap.clear()
                tempBean.forEach {
                    filterMap[it.leftKey] = MoreFiterBean(it.id, it.name)
                }
                if (canBeDeleted.isNotEmpty()) {
                    canBeDeleted.entries.forEach {
                        if (!filterMap.containsKey(it.key)) filterMap[it.key] = MoreFiterBean(it.value.id, it.value.name)
                    }
                }
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap)
                // Tag 202 means a failed reload shows an empty grid rather than the images from
                // before the filter change.
                tempTag = 202
                requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // A login broadcast reloads from page 1 with the same colour, sort and filters.
            requireView().findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any delayed scroll-to-top jump still pending from smoothScroolTop.
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnBackClickedListener(ll: OnBackClickedListener) {
        this.listenerss = ll
    }

    interface OnBackClickedListener {
        fun onBackClicked()
    }

    /**
     * Request body for the image list, turned into JSON by Gson with field names as keys. module
     * is always "app", and no_cache is taken from AppConfig.REQ_CACHE.
     */
    class ReqParams {
        var module = "app"
        var controller: String? = ""
        var func: String? = ""
        var no_cache = AppConfig.REQ_CACHE
        var params: Params? = null

        /**
         * Every value is a string, page numbers included, and platform is always "android".
         */
        class Params {
            var channel: String? = ""
            var data_type: String? = ""
            var p: String? = ""
            var page_size: String? = ""
            var version: String? = ""
            var platform = "android"

            //参数
            var sort_type: String? = ""
            var attr_jun: ArrayList<String>? = null
            var color: ArrayList<String>? = null
            var column_list: ArrayList<String>? = null
            var color_scheme: ArrayList<String>? = null

            /**
             * version is read from the current user info each time a Params is created, so each
             * request carries the app version known when it was built.
             */
            init {
                val mUserInfo = AppManager.getInstance().userInfo
                version = mUserInfo.appVersion
            }
        }
    }
}
