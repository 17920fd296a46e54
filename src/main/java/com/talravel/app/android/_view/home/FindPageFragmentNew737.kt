/*
 * Builds a discovery page: a scrolling list with a header of shortcut tiles, followed by sections
 * of blogger posts, fashion-circle articles, inspiration images and videos. Loading runs in
 * stages. loadData gets the fashion-circle data from cache or network, loadDataForBlogger does the
 * same for the blogger list, and setDataList turns both into FindPageVoBean sections for a new
 * FindPageAdapter. When cached data is shown, background requests with their own tags only rewrite
 * the cache through onSuccess. Preference keys choose a clothes or shoes channel for the photo,
 * color and palette actions, and EventBus messages resume those actions after a channel is picked.
 */
package com.talravel.app.android._view.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734
import com.talravel.app.android._av7._view.info7_2.search.PanTongSeSearchActivity
import com.talravel.app.android._av7._view.info7_2.search.SearchImageCameraPhotoActivity2
import com.talravel.app.android._av7._view.info7_2.shoes.color.PanTongSeNewActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FindBloggerTabListBean
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean
import com.talravel.app.android._av7.domain.FindPageVoBean
import com.talravel.app.android._view.blogger.BloggerPicturenDetailsNew
import com.talravel.app.android._view.blogger.FashionBloggerActivity
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew
import com.talravel.app.android._view.kt.InspriationActivityNew
import com.talravel.app.android._view.mine.color.MySwatchesActivity
import com.talravel.app.android._view.mine.sign.MyCalendarActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragmentForCountOne
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.FullyLinearLayoutManager
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own StringCallBackListener, so every request posted with `this` comes back
 * to onSuccess, onNetError or onServerError. Those methods tell the requests apart only by the
 * integer tag passed to postParams.
 */
class FindPageFragmentNew737 : BaseFragmentForCountOne(), StringCallBackListener<BaseResponse> {

    /**
     * Cache keys for CacheResourceUtisl. FASHION_CICLE_CACHEN_NEME holds the fashion-circle JSON
     * and FASHION_BLOG_CACHE_NAME holds the blogger-list JSON; both are read back at load time.
     * SPIRT_FIND_CACHE_NAME is only written, by responses with tag 1030.
     */
    private val FASHION_CICLE_CACHEN_NEME = "fashion_cicle_cachen_neme_737"
    private val SPIRT_FIND_CACHE_NAME = "SPIRT_cicle_cachen_neme_737"
    private val FASHION_BLOG_CACHE_NAME = "BLOG_cicle_cachen_neme_737"

    /**
     * Anchor view for the channel popup in showChannlePopupWindow, so that popup needs initView to
     * have run first.
     */
    private var rootView: RelativeLayout? = null

    private var mQrad: RelativeLayout? = null
    private var mCalendry: RelativeLayout? = null

    /**
     * These point into the list header that setDataList inflates. They stay null until the first
     * list build, so a setCurrentInfomation call from onResume before then changes nothing.
     */
    private var clothesZone: LinearLayout? = null
    private var shoesBagZone: LinearLayout? = null

    private var mRecyclerView: RecyclerView? = null
    /**
     * Replaced on every setDataList call. The EventBus refresh handlers call it with `?.`, so
     * refresh messages that arrive before the first build are dropped.
     */
    private var dapter: FindPageAdapter? = null


    override fun setLayout(): Int {
        return R.layout.v7_3_7_fragemnt_find_page
    }

    override fun setFragmentPageName(): String {
        return "发现页"
    }


    /**
     * Both listeners use requireView(), so this must run after the fragment's view exists;
     * otherwise requireView() throws IllegalStateException.
     */
    override fun initKtView() {
        super.initKtView()

        requireView().findViewById<TextView>(R.id.search_tv_search)?.setOnClickListener {
            val intent = Intent(ktContext, PanTongSeSearchActivity::class.java)
            intent.putExtra("data_type_v7", 3)
            startActivity(intent)
        }

        // Photo search requires a logged-in user; goToQrcode(1) then checks the channel before
        // anything opens.
        requireView().findViewById<ImageView>(R.id.iv_imageSearch)?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                goToQrcode(1)
            } else {
                CheckPowerUtils.showCheckLoginDialog(ktContext)
            }
        }
    }

    /**
     * The search bar and title image that the scroll listener in initView resizes and moves.
     */
    private var ll_search: LinearLayout? = null
    private var tv_title: ImageView? = null

    /**
     * Pixel bounds for the scroll animation, filled in initView. They stay 0 before it runs. Each
     * layout-params object is kept and mutated on every scroll, so the last margin and width
     * written remain in place.
     */
    private var
            searchLayoutParams: ViewGroup.MarginLayoutParams? = null
    private var titleLayoutParams: ViewGroup.MarginLayoutParams? = null
    private var LL_SEARCH_MIN_TOP_MARGIN: Float = 0.toFloat()
    private var LL_SEARCH_MIN_WIDTH: Float = 0.toFloat()

    private var LL_SEARCH_MAX_TOP_MARGIN: Float = 0.toFloat()
    private var LL_SEARCH_MAX_WIDTH: Float = 0.toFloat()

    private var TV_TITLE_MAX_TOP_MARGIN: Float = 0.toFloat()

    override fun initView() {
        ll_search = mView.findViewById<LinearLayout>(R.id.search_ll_search)
        rootView = (mView.findViewById<RelativeLayout>(R.id.root_view))
        tv_title = mView.findViewById<ImageView>(R.id.search_tv_title)
        mQrad = mView.findViewById<RelativeLayout>(R.id.expand_qrcode)
        mCalendry = mView.findViewById<RelativeLayout>(R.id.expand_calendry)
        mRecyclerView = mView.findViewById<RecyclerView>(R.id.find_page_recycler)

        // Both casts assume the parent layout gives these views margin-capable params. A
        // non-margin params type would throw ClassCastException here.
        searchLayoutParams = ll_search?.getLayoutParams() as ViewGroup.MarginLayoutParams
        titleLayoutParams = tv_title?.getLayoutParams() as ViewGroup.MarginLayoutParams

        // Worked values, assuming dp2px(60)=180, dp2px(4.5)=13, dp2px(11.5)=35 and a 1080 px
        // screen where dp2px(30)=90 and dp2px(130)=390. That gives a top margin from 180 down to
        // 13, a width from 990 down to 690, and a title margin that starts at 35.
        LL_SEARCH_MIN_TOP_MARGIN = SizeUtils.dp2px(4.5f).toFloat()
        LL_SEARCH_MAX_TOP_MARGIN = SizeUtils.dp2px(60f).toFloat()

        LL_SEARCH_MAX_WIDTH = ScreenUtils.getScreenWidth().toFloat() - SizeUtils.dp2px(30f).toFloat()
        LL_SEARCH_MIN_WIDTH = ScreenUtils.getScreenWidth().toFloat() - SizeUtils.dp2px(130f).toFloat()

        TV_TITLE_MAX_TOP_MARGIN = SizeUtils.dp2px(11.5f).toFloat()


        // This expand button takes the color-pick path (code 2) of goToQrcode, behind the same
        // login check as the header tile.
        mQrad?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                goToQrcode(2)
            } else {
                CheckPowerUtils.showCheckLoginDialog(ktContext)
            }
        }

        mCalendry?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                val intent = Intent(mContext, MyCalendarActivity::class.java)
                mContext.startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(ktContext)
            }
        }

        //随列表滚动收窄搜索框、上移并渐隐标题
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Uses the list's total vertical scroll offset rather than the per-event delta, so the
            // layout depends only on the scroll position. Scaling by 0.65 slows the effect: an
            // offset of 100 px gives distance 65.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, ds: Int) {
                super.onScrolled(recyclerView, dx, ds)
                val distance = 0.65f * recyclerView.computeVerticalScrollOffset().toFloat()
                // Fully collapsed: with a 180 px max margin this happens once the offset passes
                // about 277 px. The title's margin is not changed here, so it keeps whatever the
                // last partial step wrote.
                if (distance > LL_SEARCH_MAX_TOP_MARGIN) {
                    val width = LL_SEARCH_MIN_WIDTH
                    val topMargin = LL_SEARCH_MIN_TOP_MARGIN
                    tv_title?.setAlpha(0f)
                    tv_title?.setLayoutParams(titleLayoutParams)

                    searchLayoutParams?.topMargin = topMargin.toInt()
                    searchLayoutParams?.width = width.toInt()
                    ll_search?.setLayoutParams(searchLayoutParams)
                } else {
                    // Partial collapse, traced with the example bounds. An offset of 100 gives
                    // distance 65, so the search top margin is 180-65=115, the width is
                    // 990-97.5=892.5 (892 after toInt), and the title margin is 35-32.5=2.5.
                    var topMarin = LL_SEARCH_MAX_TOP_MARGIN - distance
                    var widths = LL_SEARCH_MAX_WIDTH - distance * 1.5f
                    var tv_title_top_margin = TV_TITLE_MAX_TOP_MARGIN - distance * 0.5
                    // Width and top margin are floored at their minimums. The title margin is not
                    // floored, so it goes negative: at distance 130 it is 35-65=-30 and the title
                    // moves up past its start.
                    if (widths < LL_SEARCH_MIN_WIDTH) {
                        widths = LL_SEARCH_MIN_WIDTH
                    }
                    if (topMarin < LL_SEARCH_MIN_TOP_MARGIN) {
                        topMarin = LL_SEARCH_MIN_TOP_MARGIN
                    }
                    if (widths < LL_SEARCH_MIN_WIDTH) {
                        widths = LL_SEARCH_MIN_WIDTH
                    }

                    // Alpha is the fraction of the title margin still left. For 2.5/35 that is
                    // about 0.07, and once the margin goes negative the alpha is clamped to 0.
                    var titleAlpha = tv_title_top_margin / TV_TITLE_MAX_TOP_MARGIN
                    if (titleAlpha < 0) {
                        titleAlpha = 0.0
                    }
                    tv_title?.setAlpha(titleAlpha.toFloat())
                    titleLayoutParams?.topMargin = tv_title_top_margin.toInt()
                    tv_title?.setLayoutParams(titleLayoutParams)

                    searchLayoutParams?.topMargin = topMarin.toInt()
                    searchLayoutParams?.width = widths.toInt()
                    ll_search?.setLayoutParams(searchLayoutParams)

                }
            }
        })

    }

    /**
     * Reapplies the clothes/shoes highlight on every resume, so a channel picked on another screen
     * shows up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        setCurrentInfomation()
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }

    /**
     * The only place loading starts; each call runs the whole chain from cache or network and ends
     * in a new adapter.
     */
    override fun initKtListener() {
        loadData()
    }

    /**
     * Three cases. With no cache it requests with tag 1010, whose response renders the page. With
     * a readable cache and a non-null result it renders the cache at once, then requests with tag
     * 1040, whose response only rewrites the cache. With a null result or a parse failure it falls
     * back to the tag 1010 request.
     */
    private fun loadData() {

        val localData = CacheResourceUtisl.getInstance().getLocalData(FASHION_CICLE_CACHEN_NEME)
        if (TextUtils.isEmpty(localData)) {
            val params = Params.createParams()
            val call = HttpStringFactory.getInstance().retrofit
                    .create(ApiService::class.java).getFindPageFashionCircleDataV7(params.getParams())
            ProxyRetrefit.getInstance().postParams(mContext, call, FindFashionCircleTabsBean::class.java, 1010, "-1", this)
        } else {
            //get cache data
            try {
                // Gson throws on malformed cached JSON; the catch below turns that into a fresh
                // network load instead of a crash.
                val bean = Gson().fromJson<FindFashionCircleTabsBean>(localData, FindFashionCircleTabsBean::class.java)
                if (bean.result != null) {
                    loadDataForBlogger(bean.result!!)

                    val params = Params.createParams()
                    val call = HttpStringFactory.getInstance().retrofit
                            .create(ApiService::class.java).getFindPageFashionCircleDataV7(params.getParams())
                    ProxyRetrefit.getInstance().postParams(mContext, call, FindFashionCircleTabsBean::class.java, 1040, "1", this)
                } else {
                    val params = Params.createParams()
                    val call = HttpStringFactory.getInstance().retrofit
                            .create(ApiService::class.java).getFindPageFashionCircleDataV7(params.getParams())
                    ProxyRetrefit.getInstance().postParams(mContext, call, FindFashionCircleTabsBean::class.java, 1010, "-1", this)
                }
            } catch (e: Exception) {
                val params = Params.createParams()
                val call = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java).getFindPageFashionCircleDataV7(params.getParams())
                ProxyRetrefit.getInstance().postParams(mContext, call, FindFashionCircleTabsBean::class.java, 1010, "-1", this)
            }

        }
    }

    /**
     * Dispatches on the response tag. Tags 1040, 1020 and 1030 come from background refreshes and
     * only update caches, so fresh data shows on the next load. Tag 1010 is the first load, and
     * its response must always lead to a render.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        PrintlnUtils.pringLog("onSuccess-->BaseResponse ${entity?.tag}")
        when (entity?.tag) {
            1040 -> {
                // A null result is not cached, so a cached copy that is already good is not
                // replaced by an empty one.
                if (entity != null && (entity as FindFashionCircleTabsBean).result != null) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, FASHION_CICLE_CACHEN_NEME)
                }
            }

            1010 -> {
                if (entity != null) {
                    val bean = entity as FindFashionCircleTabsBean
                    if (bean.result != null) {
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, FASHION_CICLE_CACHEN_NEME)
                        loadDataForBlogger(bean.result!!)
                    } else {
                        loadDataForBlogger(FindFashionCircleTabsBean.ResultBean())
                    }
                }
            }

            // The blogger cache is rewritten only when the list has entries.
            1020 -> {
                val bean = entity as FindBloggerTabListBean
                if (!bean.result.isNullOrEmpty()) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, FASHION_BLOG_CACHE_NAME)
                }
            }
            1030 -> {
                val bean = entity as BloggerTagBean
                if (!bean.result.isNullOrEmpty()) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, SPIRT_FIND_CACHE_NAME)
                }
            }

        }
    }

    /**
     * Only the first-load tag reaches a render after a failure. Failed background refreshes are
     * ignored because a cached page is already on screen.
     */
    override fun onNetError(tag: Int, desc: String?) {
        when (tag) {
            1010 -> {
                loadDataForBlogger(FindFashionCircleTabsBean.ResultBean())
            }
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            1010 -> {
                loadDataForBlogger(FindFashionCircleTabsBean.ResultBean())
            }
        }
    }

    /**
     * Second stage. An empty cache goes to the network. A cached bean that is null or has an empty
     * list renders at once with no blogger section and no refresh. A non-empty list renders and
     * then starts a tag 1020 refresh. A parse failure goes to the network.
     */
    private fun loadDataForBlogger(result: FindFashionCircleTabsBean.ResultBean) {

        val localData = CacheResourceUtisl.getInstance().getLocalData(FASHION_BLOG_CACHE_NAME)
        if (TextUtils.isEmpty(localData)) {
            //request data from network
            getBloggerData(result)
        } else {
            try {
                val bean = Gson().fromJson<FindBloggerTabListBean>(localData, FindBloggerTabListBean::class.java)
                if (bean == null) {
                    getInspritListData(result, ArrayList<FindBloggerTabListBean.ResultBean>())
                    return
                }
                if (bean.result.isNullOrEmpty()) {
                    getInspritListData(result, ArrayList<FindBloggerTabListBean.ResultBean>())
                    return
                }
                getInspritListData(result, bean.result!!)
                getBloggerDataCache()
            } catch (e: Exception) {
                getBloggerData(result)
            }
        }
    }

    /**
     * Always asks for page 1 with 10 entries for tags_id 1. It uses its own listener, so its tag
     * does not reach the fragment's onSuccess. Every outcome calls getInspritListData, so the page
     * renders exactly once whether the request works or not.
     */
    private fun getBloggerData(result: FindFashionCircleTabsBean.ResultBean) {
        val params = Params.createParams()
        params.add("tags_id", "1")
        params.add("p", "1")
        params.add("page_size", "10")

        val call = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java).getBloggerListNew(params.getParams())
        ProxyRetrefit.getInstance().postParams(mContext, call, FindBloggerTabListBean::class.java, 1010, "-1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        val bean = entity as FindBloggerTabListBean
                        if (bean.result.isNullOrEmpty()) {
                            getInspritListData(result, ArrayList<FindBloggerTabListBean.ResultBean>())
                        } else {
                            // The blogger cache is written only for a non-empty list; an empty
                            // response leaves any earlier cache as it is.
                            CacheResourceUtisl.getInstance().saveCacheOneWeek(json, FASHION_BLOG_CACHE_NAME)
                            getInspritListData(result, bean.result!!)
                        }
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                        getInspritListData(result, ArrayList<FindBloggerTabListBean.ResultBean>())
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        getInspritListData(result, ArrayList<FindBloggerTabListBean.ResultBean>())
                    }
                })
    }

    /**
     * Passes an empty inspiration list, so setDataList builds no type-2 section when called from
     * here.
     */
    private fun getInspritListData(fashionsBean: FindFashionCircleTabsBean.ResultBean,
                                   bloggerBean: ArrayList<FindBloggerTabListBean.ResultBean>) {
        setDataList(fashionsBean, bloggerBean, ArrayList<BloggerTagBean.ResultBean>())
    }

    private fun getSpritData(fashionsBean: FindFashionCircleTabsBean.ResultBean,
                             bloggerBean: ArrayList<FindBloggerTabListBean.ResultBean>) {
        val params = Params.createParams()
        params.add("tags_id", "1")
        params.add("p", "1")
        params.add("page_size", "10")
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)

        val call = HttpStringFactory.getInstance()
                .retrofit.create(ApiService::class.java).getInspriationNewData(params.params)
        ProxyRetrefit.getInstance().postParams(context, call, BloggerTagBean::class.java, 1010, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val bean = entity as BloggerTagBean
                if (bean.result.isNullOrEmpty()) {
                    setDataList(fashionsBean, bloggerBean, ArrayList<BloggerTagBean.ResultBean>())
                } else {
                    setDataList(fashionsBean, bloggerBean, bean.result as ArrayList<BloggerTagBean.ResultBean>)
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, SPIRT_FIND_CACHE_NAME)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                setDataList(fashionsBean, bloggerBean, ArrayList<BloggerTagBean.ResultBean>())
            }

            override fun onServerError(tag: Int, desc: String?) {
                setDataList(fashionsBean, bloggerBean, ArrayList<BloggerTagBean.ResultBean>())
            }
        })
        setDataList(fashionsBean, bloggerBean, ArrayList<BloggerTagBean.ResultBean>())
    }

    /**
     * The highlight depends only on the IS_V7_NEW_INFO_MATION value. Empty highlights neither
     * tile, "1" highlights the clothes tile, and any other value highlights the shoes tile. Inside
     * each branch, both channel-key cases set the same backgrounds.
     */
    private fun setCurrentInfomation(){
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
            clothesZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
            shoesBagZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
        } else if (SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1") {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                clothesZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke_select)
                shoesBagZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
            } else {
                clothesZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke_select)
                shoesBagZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
            }
        } else {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                clothesZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
                shoesBagZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke_select)
            } else {
                clothesZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke)
                shoesBagZone?.background = resources.getDrawable(R.drawable.corner_10dp_radius_white_bg_not_stroke_select)

            }
        }
    }

    /**
     * Rebuilds the whole list each call. Section order is bloggers (type 0), fashion articles
     * (type 1), inspiration (type 2) and videos (type 3), and a section with no items is left out.
     * For example, 10 bloggers, no fashions, no inspiration and 5 videos give [type 0, type 3].
     */
    private fun setDataList(result: FindFashionCircleTabsBean.ResultBean,
                            bloggerBean: ArrayList<FindBloggerTabListBean.ResultBean>?,
                            spritresult: ArrayList<BloggerTagBean.ResultBean>?) {
        // A new header is inflated on each build, so the zone fields below are rebound to the new
        // views.
        val view = View.inflate(ktContext, R.layout.v7_3_7_find_page_item_header_layout, null)
        clothesZone = view.findViewById<LinearLayout>(R.id.find_page_clothes)
        clothesZone?.setOnClickListener { }
        shoesBagZone = view.findViewById<LinearLayout>(R.id.find_page_shoes)
        // Called here because the zone views were just created and carry no highlight until this
        // sets it.
        setCurrentInfomation()
        val mySwtache = view?.findViewById<LinearLayout>(R.id.my_swtache)
        val pantongGo = view?.findViewById<LinearLayout>(R.id.pantong_go)
        val colorText = view?.findViewById<LinearLayout>(R.id.color_trend)
        val color_board_recommend = view?.findViewById<LinearLayout>(R.id.color_board_recommend)
        val getColor = view?.findViewById<LinearLayout>(R.id.get_color)

        shoesBagZone?.setOnClickListener { }
        // Same login gate and color-pick path (code 2) as the expand button in initView.
        getColor?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                goToQrcode(2)
            } else {
                CheckPowerUtils.showCheckLoginDialog(ktContext)
            }
        }

        mySwtache?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                val intent = Intent(mContext, MySwatchesActivity::class.java)
                mContext.startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(ktContext)
            }
        }
        // getoPantong does its own channel checks and has no login check.
        pantongGo?.setOnClickListener {
            getoPantong()
        }

        // The web view gets a fixed address and `hide_share` set to true; without a login only the
        // dialog shows.
        colorText?.setOnClickListener {
            if (AppManager.getInstance().userInfo.isLogin) {
                val intent = Intent(mContext, EducationWebViewActivity::class.java)
                intent.putExtra("web_view_address", "http://m.fashion-portal.example/#/epdColor/")
                intent.putExtra("hide_share", true)
                startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }
        }

        // The only header tile that opens its screen without any login or channel check.
        color_board_recommend?.setOnClickListener {
            val intent = Intent(mContext, ColorStudioActivity::class.java)
            startActivity(intent)
        }

        val beans = ArrayList<FindPageVoBean.ResultBean>()

        // Each blogger entry is mapped onto the fields BloggerAdapter binds. title gets blogger_id
        // (shown as the name), designer gets the avatar URL, and title_picture gets the image URL.
        if (!bloggerBean.isNullOrEmpty()) {
            val bean = FindPageVoBean.ResultBean()
            bean.type = 0
            if (bean.dataList == null) {
                bean.dataList = ArrayList()
            }
            for (data in bloggerBean) {
                val item = FindFashionCircleTabsBean.ResultBean.VideosBean()
                item.title = data.blogger_id
                item.designer = data.profile_pic_url_hd
                item.title_picture = data.img_url
                item.add_time = data.add_time
                item.blogger_follow = data.blogger_follow
                item.blogger_id = data.blogger_id
                item.collection_number = data.collection_number
                item.file_path = data.file_path
                item.img_id = data.img_id
                item.img_url = data.img_url
                item.img_url_thumbnail = data.img_url_thumbnail
                item.is_publish = data.is_publish
                item.like_count = data.like_count
                item.order_id = data.order_id
                item.pic_follow = data.pic_follow
                item.profile_pic_url_hd = data.profile_pic_url_hd
                item.release_time = data.release_time
                item.report = data.report
                item.img_text = data.img_text
                bean.dataList.add(item)
            }
            if (!bean.dataList.isNullOrEmpty()) {
                // beans is still empty at this point, so index 0 and append give the same result
                // here.
                beans.add(0, bean)
            }
        }

        // The column list is shared: both the article section and the video section use it for
        // their "more" links.
        val columns = result.columns
        val fashions = result.fashions
        val bean = FindPageVoBean.ResultBean()

        // columnList is set even when fashions is empty, but this bean is added only when fashions
        // is non-empty.
        if (!columns.isNullOrEmpty()) {
            bean.columnList = columns
        }
        if (!fashions.isNullOrEmpty()) {
            // The section list holds VideosBean items; each article is copied over field by field.
            bean.dataList = fashions!!.mapTo(ArrayList()) { f ->
                FindFashionCircleTabsBean.ResultBean.VideosBean().apply {
                    min_picture = f.min_picture; pic_width = f.pic_width; is_video = f.is_video; des = f.des
                    designer = f.designer; id = f.id; title_picture = f.title_picture; title = f.title
                    is_collect = f.is_collect; fashion_detail_url = f.fashion_detail_url; column_name = f.column_name
                    medium_picture = f.medium_picture; show_type = f.show_type; pic_height = f.pic_height
                    background_color = f.background_color; pv_count = f.pv_count; publish_time = f.publish_time
                }
            }
            bean.type = 1
            beans.add(bean)

        }
        // Inspiration entries reuse VideosBean; title_picture is set from img_url because
        // SpritSourceAdapter loads the image from title_picture.
        if (!spritresult.isNullOrEmpty()) {
            val bean = FindPageVoBean.ResultBean()
            bean.type = 2
            if (bean.dataList == null) {
                bean.dataList = ArrayList()
            }
            for (data in spritresult) {
                val item = FindFashionCircleTabsBean.ResultBean.VideosBean()
                item.add_time = data.add_time
                item.blogger_id = data.blogger_id
                item.file_path = data.file_path
                item.img_id = data.img_id
                item.img_url = data.img_url
                item.img_url_thumbnail = data.img_url_thumbnail
                item.is_publish = data.is_publish
                item.like_count = data.like_count
                item.order_id = data.order_id
                item.profile_pic_url_hd = data.profile_pic_url_hd
                item.release_time = data.release_time
                item.report = data.report
                item.img_text = data.img_text
                item.title_picture = data.img_url
                bean.dataList.add(item)
            }
            if (!bean.dataList.isNullOrEmpty()) {
                beans.add(bean)
            }
        }

        // The video section takes the server's video list as its item list and copies the column
        // list, so its "more" link can find a matching column.
        val videos = result.videos
        if (!videos.isNullOrEmpty()) {
            val bean = FindPageVoBean.ResultBean()
            if (!columns.isNullOrEmpty()) {
                bean.columnList = columns
            }
            bean.type = 3
            bean.dataList = videos!!
            beans.add(bean)
        }
        // The header is added before the adapter is attached, and a new linear manager replaces
        // any earlier one on each rebuild.
        dapter = FindPageAdapter(beans)
        val linearLayoutManager = LinearLayoutManager(ktContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        dapter?.addHeaderView(view)
        mRecyclerView?.layoutManager = linearLayoutManager
        mRecyclerView?.adapter = dapter
    }

    /**
     * Uses the same three-way channel branching as goToQrcode. An unset flag shows a toast and the
     * channel popup. A set flag without a stored channel opens the chooser with tag 1 (clothes) or
     * 2 (shoes). With a stored channel, PanTongSeNewActivity opens with that channel and
     * is_from_shoes_list "0" or "1".
     */
    private fun getoPantong() {
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
            ToastUtils.showShort("请先选择频道~")
            showChannlePopupWindow()
        } else if (SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1") {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
                // This message type is one that eventMessage handles by calling getoPantong again,
                // so the action can resume once a MessageBean of this type is posted.
                intent.putExtra("message_type_for_just_channel", "message_fing_page_737_pantong")
                intent.putExtra("channel_tag_03256231/", 1)
                intent.putExtra("need_set_info_channel", 1)
                startActivity(intent)
            } else {
                val intent = Intent(mContext, PanTongSeNewActivity::class.java)
                intent.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"))
                intent.putExtra("is_from_shoes_list", "0")
                startActivity(intent)
            }
        } else {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {

                val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
                intent.putExtra("message_type_for_just_channel", "message_fing_page_737_pantong")
                intent.putExtra("channel_tag_03256231/", 2)
                intent.putExtra("need_set_info_channel", 1)
                startActivity(intent)
            } else {
                val intent = Intent(mContext, PanTongSeNewActivity::class.java)
                intent.putExtra("is_from_shoes_list", "1")
                intent.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))
                startActivity(intent)

            }
        }
    }

    /**
     * 弹出频道选择提示框
     */
    private fun showChannlePopupWindow() {
        // Full-screen window; focusable with a transparent background and outside touches on, so
        // tapping outside the two choices dismisses it.
        val preViews = View.inflate(ktContext, R.layout.v_7_3_4_item_channel_popup_, null)
        val mTradeWindow = PopupWindow(preViews, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val mClothes = preViews.findViewById<View>(R.id.v7_3_4_channel_clothes)
        val mShoestBag = preViews.findViewById<View>(R.id.v7_3_4_channel_shoes)

        mTradeWindow.isFocusable = true
        mTradeWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mTradeWindow.setOutsideTouchable(true)
        mTradeWindow.animationStyle = R.style.PullUpDownPopupAnimation
        mTradeWindow.setOnDismissListener { }

        // Each choice dismisses the popup first, then opens the chooser with the channel tag for
        // its side: 1 for clothes, 2 for shoes.
        mClothes.setOnClickListener {
            mTradeWindow.dismiss()
            val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
            intent.putExtra("message_type_for_just_channel", "message_fing_page_737_pantong")
            intent.putExtra("channel_tag_03256231/", 1)
            intent.putExtra("need_set_info_channel", 1)
            startActivity(intent)
        }

        mShoestBag.setOnClickListener {
            mTradeWindow.dismiss()
            val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
            intent.putExtra("message_type_for_just_channel", "message_fing_page_737_pantong")
            intent.putExtra("channel_tag_03256231/", 2)
            intent.putExtra("need_set_info_channel", 1)
            startActivity(intent)
        }

        // Shown at the top-left of rootView's window with no gravity; rootView must have been set
        // by initView.
        mTradeWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Runs on the main thread. The first three message types re-run the matching action, unless
     * bloggerImageId equals "1", in which case nothing happens. The two refresh types start a
     * background cache refresh and set pic_follow in the current adapter's items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(msg: MessageBean) {
        LogUtils.e("MainActivity --eventMessage: ----> " + msg.messageType)
        if (TextUtils.isEmpty(msg.messageType)){
            return
        }
        when (msg.messageType) {
            "message_type_for0202_qrc_img" -> {
                if (TextUtils.equals(msg.bloggerImageId, "1")) {
                    return
                }
                goToQrcode(1)
            }
            "MESSAGE_TYPE_FOR_qrc_COLOR" -> {
                if (TextUtils.equals(msg.bloggerImageId, "1")) {
                    return
                }
                goToQrcode(2)
            }
            "message_fing_page_737_pantong" -> {
                if (TextUtils.equals(msg.bloggerImageId, "1")) {
                    return
                }
                getoPantong()
            }

            "refresh_find_page_740_blogger_stauaa" -> {
                // Tag 1020 refresh; its response only rewrites the blogger cache.
                getBloggerDataCache()
                val bloggerImageId = msg.bloggerImageId
                val boolean = msg.collectionOrFocus
                // Only changes model fields; rows on screen show the new value when they are bound
                // again.
                dapter?.refreshBloggerId(bloggerImageId, boolean)

            }
            "refresh_find_page_740_blogger_stauaa_SPRITEDSADA" -> {
                // Tag 1030 refresh, for the inspiration data.
                getSpritDataCache()
                val bloggerImageId = msg.bloggerImageId
                val boolean = msg.collectionOrFocus
                dapter?.refreshSpriteId(bloggerImageId, boolean)
            }

        }
    }

    /**
     * Returning true tells the base class to register this fragment with EventBus; without that,
     * eventMessage never receives anything.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * 拍照搜图(1)或取色(2)
     */
    private fun goToQrcode(code: Int) {
        try {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                ToastUtils.showShort("请先选择频道~")
                val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
                if (code == 1) {
                    intent.putExtra("message_type_for_just_channel", "message_type_for0202_qrc_img")
                } else {
                    intent.putExtra("message_type_for_just_channel", "MESSAGE_TYPE_FOR_qrc_COLOR")
                }
                // The unset-flag branch sends is_from_clothes true and no channel_tag extra,
                // unlike the two branches below.
                intent.putExtra("is_from_clothes", true)
                intent.putExtra("need_set_info_channel", 1)
                startActivity(intent)
            } else if (SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1") {
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                    val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
                    if (code == 1) {
                        intent.putExtra("message_type_for_just_channel", "message_type_for0202_qrc_img")
                    } else {
                        intent.putExtra("message_type_for_just_channel", "MESSAGE_TYPE_FOR_qrc_COLOR")
                    }
                    intent.putExtra("channel_tag_03256231/", 1)
                    intent.putExtra("need_set_info_channel", 1)
                    startActivity(intent)
                } else {
                    // If the permission check returns false, nothing is started here.
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(ktContext, true, activity)) {
                        val intent = Intent()
                        intent.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"))
                        intent.putExtra("is_from_clothes", true)
                        if (code == 1) {
                            intent.putExtra("seleted_camera_PUC", 1)
                            intent.setClass(ktContext, SearchImageCameraPhotoActivity2::class.java)
                        } else {
                            intent.setClass(ktContext, QRCodeAndFindColorActivity::class.java)
                            intent.putExtra("seleted_camera_PUC", 2)
                        }
                        startActivity(intent)
                        PrintlnUtils.pringLog("QCRD:==选择旧频道================服装频道")
                    }
                }
            } else {
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                    val intent = Intent(ktContext, ChannelChooeseJustForColorActivity734::class.java)
                    if (code == 1) {
                        intent.putExtra("message_type_for_just_channel", "message_type_for0202_qrc_img")
                    } else {
                        intent.putExtra("message_type_for_just_channel", "MESSAGE_TYPE_FOR_qrc_COLOR")
                    }
                    intent.putExtra("channel_tag_03256231/", 2)
                    intent.putExtra("need_set_info_channel", 1)
                    startActivity(intent)

                } else {

                    // Same as the clothes branch, but it reads the shoes channel key and sets
                    // is_from_clothes to false.
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(ktContext, true, activity)) {
                        val intent = Intent()
                        intent.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))
                        intent.putExtra("is_from_clothes", false)
                        if (code == 1) {
                            intent.putExtra("seleted_camera_PUC", 1)
                            intent.setClass(ktContext, SearchImageCameraPhotoActivity2::class.java)
                        }else{
                            intent.setClass(ktContext, QRCodeAndFindColorActivity::class.java)
                            intent.putExtra("seleted_camera_PUC", 2)

                        }
                        startActivity(intent)
                    }
                }
            }
        } catch (i: Exception) {
            LogUtils.e("goToQrcode----->$i")
        }


    }

    /**
     * Same query as getBloggerData, but it posts to the fragment with tag 1020, so the response
     * only refreshes FASHION_BLOG_CACHE_NAME.
     */
    private fun getBloggerDataCache() {
        val params = Params.createParams()
        params.add("tags_id", "1")
        params.add("p", "1")
        params.add("page_size", "10")

        val call = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java).getBloggerListNew(params.getParams())
        ProxyRetrefit.getInstance().postParams(mContext, call, FindBloggerTabListBean::class.java, 1020, "1", this)
    }

    /**
     * Inspiration query for the current customer_id; the tag 1030 response only refreshes
     * SPIRT_FIND_CACHE_NAME.
     */
    private fun getSpritDataCache() {
        val params = Params.createParams()
        params.add("tags_id", "1")
        params.add("p", "1")
        params.add("page_size", "10")
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)

        val call = HttpStringFactory.getInstance()
                .retrofit.create(ApiService::class.java).getInspriationNewData(params.params)
        ProxyRetrefit.getInstance().postParams(context, call, BloggerTagBean::class.java, 1030, "1", this)
    }

    private fun setDataBean(result: FindFashionCircleTabsBean.ResultBean) {
    }

    /**
     * Keys 0–3 match the type values setDataList gives each section. All four use the same layout
     * and differ only in convert.
     */
    private class FindPageAdapter(data: ArrayList<FindPageVoBean.ResultBean>) :
            BaseMultiItemQuickAdapter<FindPageVoBean.ResultBean, BaseViewHolder>(data) {

        init {
            addItemType(0, R.layout.v7_3_7_item_find_page_blogger)
            addItemType(1, R.layout.v7_3_7_item_find_page_blogger)
            addItemType(2, R.layout.v7_3_7_item_find_page_blogger)
            addItemType(3, R.layout.v7_3_7_item_find_page_blogger)
        }

        /**
         * Every bind creates a new inner adapter and layout manager for the section's horizontal
         * or vertical list, so scrolling the outer list rebuilds the inner lists.
         */
        override fun convert(helper: BaseViewHolder?, item: FindPageVoBean.ResultBean?) {
            when (helper?.itemViewType) {
                0 -> {
                    val list = helper?.getView<RecyclerView>(R.id.recyclerList)
                    val title = helper?.getView<TextView>(R.id.title)
                    val more = helper?.getView<LinearLayout>(R.id.more)
                    more?.setOnClickListener {
                        if (AppManager.getInstance().userInfo.isLogin) {
                            val intent = Intent(mContext, FashionBloggerActivity::class.java)
                            mContext.startActivity(intent)
                        } else {
                            // Logged-out users get the login dialog variant with argument 9
                            // instead of the blogger list.
                            CheckPowerUtils.showCheckLoginDialogAndType(this.mContext, 9)
                        }
                    }

                    title?.text = "时尚博主"
                    val layoutManager = LinearLayoutManager(mContext)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    list?.layoutManager = layoutManager
                    val adapter = BloggerAdapter(R.layout.v7_item_find_page_blogger, item?.dataList)
                    list!!.adapter = adapter
                }
                1 -> {
                    val list = helper?.getView<RecyclerView>(R.id.recyclerList)
                    val title = helper?.getView<TextView>(R.id.title)
                    val more = helper?.getView<LinearLayout>(R.id.more)
                    title?.text = "时尚圈"
                    // The article list opens on the first column, and the whole column list is
                    // passed along as a Serializable extra. An empty or null column list makes the
                    // tap do nothing.
                    more?.setOnClickListener {
                        if (item?.columnList.isNullOrEmpty()) {
                            return@setOnClickListener
                        }
                        val intent = Intent(mContext, FashionCircleListActivity::class.java)
                        intent.putExtra("current_column_id", item?.columnList?.get(0)?.id)
                        intent.putExtra("current_position", 0)
                        intent.putExtra("tab_list_data", item?.columnList as java.io.Serializable)
                        mContext.startActivity(intent)
                    }
                    val layoutManager = LinearLayoutManager(mContext)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    list?.layoutManager = layoutManager
                    val adapter = FashionCircleAdapter(R.layout.v7_3_7_item_fashion_circle_layout, item?.dataList ?: ArrayList())
                    list!!.adapter = adapter
                }
                2 -> {
                    val list = helper?.getView<RecyclerView>(R.id.recyclerList)
                    val title = helper?.getView<TextView>(R.id.title)
                    val more = helper?.getView<LinearLayout>(R.id.more)
                    title?.text = "灵感源"
                    more?.setOnClickListener {
                        if (AppManager.getInstance().userInfo.isLogin) {
                            val intent = Intent(mContext, InspriationActivityNew::class.java)
                            mContext.startActivity(intent)
                        } else {
                            CheckPowerUtils.showCheckLoginDialog(this.mContext)
                        }
                    }
                    val layoutManager = LinearLayoutManager(mContext)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    list?.layoutManager = layoutManager
                    // The inspiration section reuses the article item layout; SpritSourceAdapter
                    // hides the title view in it.
                    val adapter = SpritSourceAdapter(R.layout.v7_3_7_item_fashion_circle_layout, item?.dataList ?: ArrayList())
                    list!!.adapter = adapter

                }
                3 -> {
                    val list = helper?.getView<RecyclerView>(R.id.recyclerList)
                    val title = helper?.getView<TextView>(R.id.title)
                    val more = helper?.getView<LinearLayout>(R.id.more)
                    title?.text = "时尚视频"
                    more?.setOnClickListener {
                        if (item?.columnList.isNullOrEmpty()) {
                            return@setOnClickListener
                        }
                        val intent = Intent(mContext, FashionCircleListActivity::class.java)
                        // The last matching column wins, because later matches overwrite both
                        // extras. For columns [A, B, C] where B and C match, current_position is
                        // 2. If none match, neither extra is added.
                        for (i in item?.columnList?.indices ?: IntRange(0, 0)) {
                            val column = item?.columnList?.get(i)
                            if (column?.name?.contains("视频") == true) {
                                intent.putExtra("current_column_id", column?.id)
                                intent.putExtra("current_position", i)
                            }
                        }
                        intent.putExtra("tab_list_data", item?.columnList as java.io.Serializable)
                        mContext.startActivity(intent)
                    }
                    // A vertical list nested inside the outer vertical list, using
                    // FullyLinearLayoutManager.
                    val layoutManager = FullyLinearLayoutManager(mContext)
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    list?.layoutManager = layoutManager
                    val adapter = FashionCircleVideoAdapter(R.layout.v7_item_find_page_video, item?.dataList ?: ArrayList())
                    list!!.adapter = adapter
                }
            }
        }

        /**
         * Sets pic_follow to 1 or 0 on every item in type 0 sections whose img_id equals imageId.
         * TextUtils.equals treats two nulls as equal, so a null imageId matches items whose img_id
         * is null.
         */
        fun refreshBloggerId(imageId: String?, collection: Boolean) {
            for (resultBean in data) {
                if (resultBean.type == 0){
                    if (resultBean.dataList.isNullOrEmpty()){
                        continue
                    }
                    for (videosBean in resultBean.dataList) {
                        if (TextUtils.equals(videosBean.img_id, imageId)) {
                            if (collection){
                                videosBean.pic_follow = 1

                            }else{
                                videosBean.pic_follow = 0

                            }
                        }
                    }
                }

            }
        }

        /**
         * Same as refreshBloggerId, but for the type 2 inspiration section.
         */
        fun refreshSpriteId(imageId: String?, collection: Boolean) {
            for (resultBean in data) {
                if (resultBean.type == 2){
                    if (resultBean.dataList.isNullOrEmpty()){
                        continue
                    }
                    for (videosBean in resultBean.dataList) {
                        if (TextUtils.equals(videosBean.img_id, imageId)) {
                            if (collection){
                                videosBean.pic_follow = 1

                            }else{
                                videosBean.pic_follow = 0

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Cards are square at (screen width − 50dp) / 2; with 1080 px and dp2px(50)=150 that is 465
     * px. A tap needs a login and then blogger rights. Every item in the list is turned into a
     * BloggerTagBean, stored under "BloggetRec" in WeakDataHolder, and the detail screen opens at
     * the tapped position, sent as a string.
     */
    class BloggerAdapter(resId: Int, dataList: ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean>?) : BaseQuickAdapter<FindFashionCircleTabsBean.ResultBean.VideosBean, BaseViewHolder>(resId, dataList) {
        override fun convert(helper: BaseViewHolder?, item: FindFashionCircleTabsBean.ResultBean.VideosBean?) {
            val image = helper?.getView<SimpleDraweeView>(R.id.image)
            val screenWith = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f))/2)
            val layoutParams = image?.layoutParams
            layoutParams?.width = screenWith
            layoutParams?.height = screenWith
            val head = helper?.getView<SimpleDraweeView>(R.id.head)
            val relative = helper?.getView<LinearLayout>(R.id.root_view)
            relative?.setOnClickListener {
                if (AppManager.getInstance().userInfo.isLogin) {
                    if (AppManager.getInstance().userInfo.isHasBloggerRight) {

                        val bloggetRec = ArrayList<BloggerTagBean.ResultBean>()
                        for (i in mData.indices) {
                            val item = mData[i]
                            val resultBean = BloggerTagBean.ResultBean()
                            resultBean.add_time = item.add_time
                            resultBean.blogger_follow = item.blogger_follow.toString()
                            resultBean.blogger_id = item.blogger_id
                            resultBean.collection_number = item.collection_number.toString()
                            resultBean.file_path = item.file_path
                            resultBean.id = item.id
                            resultBean.img_id = item.img_id
                            resultBean.img_url = item.img_url
                            resultBean.img_url_thumbnail = item.img_url_thumbnail
                            resultBean.is_publish = item.is_publish
                            resultBean.like_count = item.like_count
                            resultBean.order_id = item.order_id
                            resultBean.pic_follow = item.pic_follow.toString()
                            resultBean.profile_pic_url_hd = item.profile_pic_url_hd
                            resultBean.release_time = item.release_time
                            resultBean.report = item.report
                            resultBean.img_text = item.img_text
                            bloggetRec.add(resultBean)
                        }
                        // The list comes from mData, so it is empty only when this adapter has no
                        // items.
                        if (bloggetRec.isNotEmpty()) {
                            val intent = Intent()
                            intent.putExtra("position", helper?.layoutPosition.toString())
                            WeakDataHolder.getInstance().saveData("BloggetRec", bloggetRec)
                            intent.setClass(mContext, BloggerPicturenDetailsNew::class.java)
                            mContext.startActivity(intent)
                        }
                    } else {
                        ToastUtils.showShort("开通会员即可浏览~")
                    }
                } else {
                    CheckPowerUtils.showCheckLoginDialogAndType(this.mContext, 9)
                }
            }
            val name = helper?.getView<TextView>(R.id.name)
            // Concatenating with "" turns a null URL or title into the text "null" rather than
            // passing null on.
            ImageLoadUtils.loadImage(image, item?.title_picture + "")
            ImageLoadUtils.loadImage(head, item?.designer + "")
            name?.text = item?.title.toString() + ""
            val layoutParams1 = relative?.layoutParams as RecyclerView.LayoutParams
            layoutParams1.width = screenWith
            // The first card gets an 18dp left margin, the last an 18dp right margin, and the rest
            // 6dp on both sides. A list with one card takes the first branch, so its right margin
            // stays 6dp.
            if (helper?.layoutPosition == 0){
                layoutParams1.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }else if (helper?.layoutPosition == mData.size -1){
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(18f),SizeUtils.dp2px(5f))
            }else{
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }
        }
    }

    /**
     * Square cards sized like BloggerAdapter's. A tap opens the article's fashion_detail_url in a
     * web view after login; otherwise the dialog variant with argument 8 shows.
     */
    class FashionCircleAdapter(resId: Int, dataList: ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean>) : BaseQuickAdapter<FindFashionCircleTabsBean.ResultBean.VideosBean, BaseViewHolder>(resId, dataList) {
        override fun convert(helper: BaseViewHolder?, item: FindFashionCircleTabsBean.ResultBean.VideosBean?) {
            val image = helper?.getView<SimpleDraweeView>(R.id.item_fashion_show_image)
            val root = helper?.getView<LinearLayout>(R.id.find_page_fashion_circle)
            val title = helper?.getView<TextView>(R.id.item_fashion_show_title)
            val screenWith = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f))/2)
            val layoutParams = image?.layoutParams
            layoutParams?.width = screenWith
            layoutParams?.height = screenWith
            ImageLoadUtils.loadImage(image, item?.title_picture)
            title?.text = item?.title
            root?.setOnClickListener {
                if (AppManager.getInstance().userInfo.isLogin) {
                    val intent = Intent(mContext, FashionCirlceWebViewActivity::class.java)
                    intent.putExtra("web_view_address", item?.fashion_detail_url)
                    mContext.startActivity(intent)
                } else {
                    CheckPowerUtils.showCheckLoginDialogAndType(this.mContext, 8)
                }

            }
            val layoutParams1 = root?.layoutParams as RecyclerView.LayoutParams
            layoutParams1.width = screenWith
            if (helper?.layoutPosition == 0){
                layoutParams1.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }else if (helper?.layoutPosition == mData.size -1){
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(18f),SizeUtils.dp2px(5f))
            }else{
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }

        }
    }

    /**
     * Image-only cards with the title hidden. After login, a tap turns every item into a
     * BloggerTagBean, stores the list under "DetailList", and opens PicDetailsActivityNew. It
     * sends the position as an Int, detail_type 3, pic_count as a string, and IS_SPIRATION_LIST
     * true.
     */
    class SpritSourceAdapter(resId: Int, dataList: ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean>) : BaseQuickAdapter<FindFashionCircleTabsBean.ResultBean.VideosBean, BaseViewHolder>(resId, dataList) {
        override fun convert(helper: BaseViewHolder?, item: FindFashionCircleTabsBean.ResultBean.VideosBean?) {
            val image = helper?.getView<SimpleDraweeView>(R.id.item_fashion_show_image)
            val root = helper?.getView<LinearLayout>(R.id.find_page_fashion_circle)
            val title = helper?.getView<TextView>(R.id.item_fashion_show_title)
            val screenWith = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f))/2)
            val layoutParams = image?.layoutParams
            layoutParams?.width = screenWith
            layoutParams?.height = screenWith
            ImageLoadUtils.loadImage(image, item?.title_picture)
            title?.visibility = View.GONE
            root?.setOnClickListener {
                if (!AppManager.getInstance().userInfo.isLogin) {
                    CheckPowerUtils.showCheckLoginDialog(this.mContext)
                    return@setOnClickListener
                }

                val bloggetRec = ArrayList<BloggerTagBean.ResultBean>()
                for (i in mData) {
                    val item = i
                    val resultBean = BloggerTagBean.ResultBean()
                    resultBean.add_time = item.add_time
                    resultBean.blogger_follow = item.blogger_follow.toString()
                    resultBean.blogger_id = item.blogger_id
                    resultBean.collection_number = item.collection_number.toString()
                    resultBean.file_path = item.file_path
                    resultBean.id = item.id
                    resultBean.img_id = item.img_id
                    resultBean.img_url = item.img_url
                    resultBean.img_url_thumbnail = item.img_url_thumbnail
                    resultBean.is_publish = item.is_publish
                    resultBean.like_count = item.like_count
                    resultBean.order_id = item.order_id
                    resultBean.pic_follow = item.pic_follow.toString()
                    resultBean.profile_pic_url_hd = item.profile_pic_url_hd
                    resultBean.release_time = item.release_time
                    resultBean.report = item.report
                    resultBean.img_text = item.img_text
                    bloggetRec.add(resultBean)
                }
                if (bloggetRec.size > 0) {
                    val intent = Intent()
                    try {
                        intent.putExtra("position", helper?.layoutPosition)
                        intent.putExtra("is_power", 1)
                        intent.putExtra("is_try", 0)
                    } catch (e: Exception) {
                        //ignore
                    }
                    intent.putExtra("detail_type", 3)
                    intent.getBooleanExtra("is_from_list", false)
                    intent.setClass(mContext, PicDetailsActivityNew::class.java)
                    intent.putExtra("pic_count", bloggetRec.size.toString())
                    intent.putExtra("IS_SPIRATION_LIST", true)
                    WeakDataHolder.getInstance().saveData("DetailList", bloggetRec)
                    mContext.startActivity(intent)
                }
            }
            val layoutParams1 = root?.layoutParams as RecyclerView.LayoutParams
            layoutParams1.width = screenWith
            if (helper?.layoutPosition == 0){
                layoutParams1.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }else if (helper?.layoutPosition == mData.size -1){
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(18f),SizeUtils.dp2px(5f))
            }else{
                layoutParams1.setMargins(SizeUtils.dp2px(6f),SizeUtils.dp2px(10f),SizeUtils.dp2px(6f),SizeUtils.dp2px(5f))
            }
        }
    }

    /**
     * Full-width vertical rows with 18dp side and 9dp vertical margins. publish_time is formatted
     * with the "yyyy-MM-dd" pattern, and a null pv_count shows as "null".
     */
    class FashionCircleVideoAdapter(resId: Int, dataList: ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean>) : BaseQuickAdapter<FindFashionCircleTabsBean.ResultBean.VideosBean, BaseViewHolder>(resId, dataList) {
        override fun convert(helper: BaseViewHolder?, item: FindFashionCircleTabsBean.ResultBean.VideosBean?) {
            val image = helper?.getView<SimpleDraweeView>(R.id.image)
            val root = helper?.getView<LinearLayout>(R.id.root_view)
            ImageLoadUtils.loadImage(image, item?.title_picture)
            helper?.setText(R.id.title, item?.title ?: "")
            val read_count = helper?.getView<TextView>(R.id.read_count)
            val time = helper?.getView<TextView>(R.id.time)
            time?.text = DateUtils.timeStamp2Date(item?.publish_time, "yyyy-MM-dd")
            read_count?.text = item?.pv_count.toString()
            val layoutParams1 = root?.layoutParams as RecyclerView.LayoutParams
            layoutParams1.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(9f),SizeUtils.dp2px(18f),SizeUtils.dp2px(9f))
            // Same web-view target and login dialog variant as FashionCircleAdapter.
            root?.setOnClickListener {
                if (AppManager.getInstance().userInfo.isLogin) {
                    val intent = Intent(mContext, FashionCirlceWebViewActivity::class.java)
                    intent.putExtra("web_view_address", item?.fashion_detail_url)
                    mContext.startActivity(intent)
                } else {
                    CheckPowerUtils.showCheckLoginDialogAndType(this.mContext, 8)
                }
            }

        }
    }


}
