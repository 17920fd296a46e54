/*
 * Shows a paged two-column grid of images for one color, with a sort switch and a group-based
 * filter panel. initData reads the color, channel and mode from the arguments and falls back to
 * saved preferences for the channel. initKtListener then either shows a channel picker or wires
 * the filter view and starts a pull-to-refresh. initKtListener reads fields that initData sets, so
 * initData must run first. Each refresh or load-more sends one JSON POST whose integer tag comes
 * back through the StringCallBackListener callbacks, where it picks how the list is updated.
 * Filter choices live in filterMap, the page number in page, the sort in mSortType and the pending
 * refresh kind in tempTag; the filter view, the "more" screen events and every request share this
 * state.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.annotation.SuppressLint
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.info7_2.shoes.color.PanTongSeDetailsEditNewActivity
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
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
 * The fragment passes itself as the callback for every request it sends. Tags 100, 200 and 202
 * replace the first page, 300 appends a page, and 400 and 500 carry filter-group data.
 */
class ColorBlockImageDetailsFragment : BaseFragment(),StringCallBackListener<BaseResponse>
{
    override fun initPresenter()
    {

    }

    /**
     * Opts in to event-bus registration; scanModeMessage is this fragment's subscriber.
     */
    override fun needRegistEventBus(): Boolean  = true


    /**
     * Receives title-bar back clicks. It is set through setOnBackClickedListener, and while it is
     * null those clicks do nothing.
     */
    private var listenerss:OnBackClickedListener?=null
    override fun setLayout(): Int  = R.layout.v7_2_5_fragment_color_block_iamge_details_layout

    private var mFilterView:ColorAnalysisParentView?=null
    private var filterAdapter: FilterSelectionAdapter?=null
    /**
     * Total count string from the last first-page response, forwarded to the detail screen as
     * pic_count.
     */
    private var pictureCount = ""
    private var iamgeListAdapter: InfomationImageStyleAdapterV7?=null
    private var mPopupWindow: PopupWindow?=null
    private var layoutManager: StaggeredGridLayoutManager?=null
    /**
     * The value 202 marks the next refresh as caused by a filter change, so onRefresh sends tag
     * 202 instead of 200. hideLoading resets it to 0 after every response.
     */
    private var tempTag=0

    private var mChannelId: String?=null
    /**
     * When this is 1, the color goes out under color_group and the detail screen gets detail_type
     * 24; any other value sends color and 12.
     */
    private var mColorSearchGroup :Int=-1
    private var mSelectedAll:String?=""
    private var mBrandId: String? = ""
    private var mPtNameEn: String? = ""
    /**
     * Mode switch read in initData and initKtListener. With 1, loading starts through
     * getFilterDataFormServer. With 3, the filter view is hidden. Any other value preloads the
     * filter groups and prior selections.
     */
    private var mFromPanTongSE = 0
    private var mImageRGB: String? = ""
    private var mPtNameNumber: String? = ""
    private var mPtName: String? = ""
    private var mPtRgb: String? = ""
    /**
     * Filter groups shown by the filter view. While this is empty, initFilterData skips wiring the
     * filter view.
     */
    private var dataList:ArrayList<ColorAnalysisFilterBean.ResultBean> = ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * Chosen filter option per group id. The key "2" is sent as column_list and every other key
     * goes into attr_jun.
     */
    private var filterMap: HashMap<String, MoreFiterBean> = HashMap<String, MoreFiterBean>()
    /**
     * One-based page number. Load-more increments it before the request, and a failed load-more
     * (tag 300) decrements it again.
     */
    private var page=1
    /**
     * Makes only the first refresh use tag 100; later refreshes use 200 or 202.
     */
    private var isFirstLoad = true
    /**
     * mFilterView is used only in initData to hide the filter for mode 3; other code looks the
     * filter view up by id each time.
     */
    override fun initView() {
        mFilterView= mView?.findViewById(R.id.color_filter)
    }


    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mPtName = arguments?.getString("color_name")
        mPtNameEn = arguments?.getString("color_name_en")
        mPtRgb = arguments?.getString("color_rgb")
        mPtNameNumber = arguments?.getString("color_rgb_name_number")
        mImageRGB = arguments?.getString("pt_iamge_rgb")

        mBrandId = arguments?.getString("brand_id")
        // Bundle.getInt returns 0 for a missing key, so -1 remains only when there are no
        // arguments at all.
        mColorSearchGroup = arguments?.getInt("color_search_group")?:-1
        mFromPanTongSE = arguments?.getInt("from_pan_tong_se",0)?:0
        mSelectedAll = arguments?.getString("color_select_all")
        // Channel fallback order: the history channel, but only when the flag is "1" and the
        // history channel is non-empty; otherwise the latest picked channel. If both are empty,
        // mChannelId stays empty and initKtListener shows the channel picker.
        if (TextUtils.isEmpty(mChannelId)) {
            if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")
                    && !TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                mChannelId = SharedPrefsUtils.getString("new_v7_his_channal")
            }else  if (!TextUtils.isEmpty(SharedPrefsUtils.getString("has_chooes_channel_color_pantong024562"))){
                mChannelId = SharedPrefsUtils.getString("has_chooes_channel_color_pantong024562")
            }
        }


        if(mFromPanTongSE==1) {

        }else if(mFromPanTongSE==3){

            mFilterView?.setVisibility(View.GONE)
        }else{
            // Unchecked cast; it expects an ArrayList of ResultBean stored under "result_data". A
            // null result leaves dataList empty.
            val data = WeakDataHolder.getInstance().getData("result_data")

            if (data != null) {
                dataList = data as ArrayList<ColorAnalysisFilterBean.ResultBean>
            }
            // Prior selections from the arguments are merged into filterMap, so the filter view
            // and the first request start with them.
            val  serializable = arguments?.getSerializable("filter_map")
            if(serializable!=null) {

                val tempMao = serializable as HashMap<String, MoreFiterBean>
                if(!tempMao.isEmpty()) {

                    filterMap.putAll(tempMao)
                }
            }

        }


    }

    /**
     * Prefix of the one-day cache key for filter-group JSON. The channel id is appended, for
     * example channel "20850" gives "pangtongsefiltercolorcacheNNm20850".
     */
    private val PAN_TONG_SE_FILTER_COLOR_CACHE = "pangtongsefiltercolorcacheNNm"
    @SuppressLint("SetTextI18n")
    override fun initKtListener() {
        val titlebar =  view!!.findViewById<CommonTitleBar>(R.id.topbar);

        titlebar?.setListener(object :CommonTitleBar.OnTitleBarListener{
            override fun onClicked(v: View?, action: Int, extra: String?) {

                when(action){
                    // Only the left button is handled; any other action is ignored.
                    CommonTitleBar.ACTION_LEFT_BUTTON ->listenerss?.onBackClicked()
                }
            }

        })

        // Each channel tile hides the picker, shows the data area, sets a fixed channel id, saves
        // it and starts loading.
        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_women)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.channel_root)?.setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.color_data_container)?.setVisibility(View.VISIBLE)
                mChannelId = "20850"
                // The flag is written only while it is empty, so new_v7_his_channal keeps the
                // first channel ever picked. The other key follows the latest pick, and initData
                // checks the history channel first.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                getFilterDataFormServer()



            }

        })

        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_men)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.channel_root)?.setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.color_data_container)?.setVisibility(View.VISIBLE)
                mChannelId = "20840"
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                getFilterDataFormServer()


            }

        })

        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_kid)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.channel_root)?.setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.color_data_container)?.setVisibility(View.VISIBLE)
                mChannelId = "20860"
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                    SharedPrefsUtils.setString("new_v7_his_channal", mChannelId)
                }
                SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", mChannelId)
                getFilterDataFormServer()



            }

        })


        // Shoe and bag tiles and the title bar are hidden on every setup. This happens after the
        // title-bar listener has been set.
        view!!.findViewById<LinearLayout>(R.id.xiebao_container_title)?.setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_shoes_bags)?.setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_shoes_men)?.setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_shoes_sport)?.setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(R.id.v7_channel_25_shoes_women)?.setVisibility(View.GONE)
        view!!.findViewById<CommonTitleBar>(R.id.topbar)?.setVisibility(View.GONE)
        // With no channel, nothing loads until a tile is tapped. getFilterDataFormServer only
        // calls initFilterData, so both inner branches end in the same call.
        if(TextUtils.isEmpty(mChannelId)){
  
            view!!.findViewById<LinearLayout>(R.id.channel_root)?.setVisibility(View.VISIBLE)
            view!!.findViewById<LinearLayout>(R.id.color_data_container)?.setVisibility(View.GONE)
        }else {
            view!!.findViewById<LinearLayout>(R.id.channel_root)?.setVisibility(View.GONE)
            view!!.findViewById<LinearLayout>(R.id.color_data_container)?.setVisibility(View.VISIBLE)
            if(mFromPanTongSE==1){
                getFilterDataFormServer()
            }else{
                initFilterData()
            }

        }
        // The color is accepted with or without "#"; for example "FF0000" is parsed as "#FF0000".
        if(!TextUtils.isEmpty(mPtRgb)) {
            val view = View(ktContext)
            val drawable = GradientDrawable()
            view.background = drawable
            if ((mPtRgb ?: "").startsWith("#"))
                drawable.setColor(Color.parseColor((mPtRgb)))
            else {
                drawable.setColor(Color.parseColor("#" + (mPtRgb)))
            }
            this.view!!.findViewById<LinearLayout>(R.id.color_container_bg)?.setBackground(drawable)
        }


        view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setEnableAutoLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            // The page is advanced before the request. onNetError and onServerError roll it back
            // for tag 300, so a retry asks for the same page.
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page ++
                getListImageFromServer(300,"1")
            }

            // Every refresh restarts at page 1. The tag is chosen in order: 100 on the first
            // refresh, 202 after a filter change, 200 otherwise. onSuccess treats all three alike,
            // but on failure 100 and 202 clear the list while 200 only shows a toast.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page=1
                if(isFirstLoad){
                    isFirstLoad=false
                    getListImageFromServer(100,"1")

                }else if (tempTag == 202) {

                    getListImageFromServer(202,"1")
                }   else
                    getListImageFromServer(200,"1")
            }

        })

        // Tapping the empty area closes the option list and lets the filter view reset its group
        // icon.
        view!!.findViewById<View>(R.id.color_anylysis_empty)?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.releaseChildIcon()
            }

        })




        view!!.findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                smoothScroolTop(view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
            }

        })

        // Builds a single ColorBean from the shown texts. The hex text was set as three spaces
        // plus "#", so "   #FF0000" trims to "#FF0000". The number comes from mImageRGB.
        view!!.findViewById<LinearLayout>(R.id.btn_edit)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val list =ArrayList<ColorBean>()
                val bean =ColorBean()
                bean.color_rgb_name = view!!.findViewById<TextView>(R.id.color_name)?.text.toString().trim();
                bean.color_rgb_number = mImageRGB;
                bean.color_rgb_hex = view!!.findViewById<TextView>(R.id.color_rgb)?.text.toString().trim();
                list.add(bean)
                if (list.isNotEmpty()) {
                    val pantong = Intent(ktContext, PanTongSeDetailsEditNewActivity::class.java)
                    pantong.putExtra("channel",mChannelId);
                    pantong.putExtra("is_from_shoes_list","0");
                    pantong.putExtra("color_group",list);
                    // The current time in milliseconds is sent as a string with the edit screen's
                    // extras.
                    pantong.putExtra("open_time_for_color_edit",System.currentTimeMillis().toString())
                    startActivity(pantong)
                } else {
                    ToastUtils.showShort("为获取到颜色哦~")
                }
            }

        })

        view!!.findViewById<TextView>(R.id.color_name)?.setText(mPtName)
        view!!.findViewById<TextView>(R.id.color_rgb_cen)?.setText(mPtNameNumber)
        // Mirrors the "#" handling above for the visible hex label, with three leading spaces.
        if(!TextUtils.isEmpty(mPtRgb)) {
            if((mPtRgb?:"").startsWith("#") )
                view!!.findViewById<TextView>(R.id.color_rgb)?.setText("   "+mPtRgb)
            else
                view!!.findViewById<TextView>(R.id.color_rgb)?.setText("   #"+mPtRgb)
        }



        // Toggles the sort panel. Before showing it, the current sort option is highlighted and
        // the other is greyed.
        view!!.findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.GONE) {

                    if (TextUtils.equals(mSortType, "rel")) {
                        view!!.findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#FFAD2B"))
                        view!!.findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#777A81"))
                    } else {
                        view!!.findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                        view!!.findViewById<TextView>(R.id.rel_rel)?.setTextColor(Color.parseColor("#777A81"))
                    }

                    view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.setVisibility(View.VISIBLE)
                } else {
                    view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.setVisibility(View.GONE)
                }
            }

        })

        // Picking the sort already in use only closes the panel. A new sort updates the icon and
        // auto-refreshes, which goes through onRefresh and resets to page 1.
        view!!.findViewById<TextView>(R.id.rel_rel)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.setVisibility(View.GONE)
                if (!TextUtils.equals("rel", mSortType)) {
                    mSortType = "rel"
                    setNewRelIcon()
                    view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }

        })

        view!!.findViewById<TextView>(R.id.new_new)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.setVisibility(View.GONE)
                if (!TextUtils.equals("new", mSortType)) {
                    mSortType = "new"
                    setNewRelIcon()
                    view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                }
            }

        })
        // Sets the icon for the starting sort, "new".
        setNewRelIcon()
        view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            // The to-top button shows once the list is scrolled at least one screen height. Any
            // scroll closes the sort panel.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.setVisibility(View.VISIBLE)
                } else {
                    view!!.findViewById<ImageView>(R.id.to_top_to)?.setVisibility(View.GONE)

                }
                if (view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility == View.VISIBLE) {
                    view!!.findViewById<LinearLayout>(R.id.option_container_new_or_time)?.setVisibility(View.GONE)
                }
                // Span assignments are recomputed on each scroll; the grid is set to
                // GAP_HANDLING_NONE in setColumnListAdater.
                layoutManager?.invalidateSpanAssignments()
            }
        })



    }





    /**
     * Any sort other than "rel" shows the "new" icon.
     */
    private fun setNewRelIcon(){
        if (TextUtils.equals(mSortType, "rel")) {
            view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_rel)
        } else {
            view!!.findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
        }

    }
    /**
     * Sends no request itself; it only delegates to initFilterData.
     */
    private fun getFilterDataFormServer() {
        initFilterData()
    }

    /**
     * Builds a Color/getAttrList request for the given channel and adds is_pantone "1" when
     * mSelectedAll is "1". The response is parsed as ColorAnalysisFilterBean and returns to
     * onSuccess or the error callbacks with the given tag. It uses the domain ReqParams, not the
     * nested class below.
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String){
        val req = com.talravel.app.android._av7.domain.ReqParams();
        req.controller = "Color";
        req.setParams(com.talravel.app.android._av7.domain.ReqParams.Params())
        req.func="getAttrList"
        req.getParams().channel = channelId;
        if(TextUtils.equals(mSelectedAll,"1")){
            req.getParams().is_pantone="1"
        }
        val gson = Gson();
        val json = gson.toJson(req)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService::class.java).getInfoMationV7Base(body);
        ProxyRetrefit.getInstance().postParams(context, call, ColorAnalysisFilterBean::class.java,
                tag, msg, this@ColorBlockImageDetailsFragment);
    }
    /**
     * The filter view is wired only when groups exist, but the list auto-refresh at the end runs
     * either way. That refresh is what first loads the images.
     */
    private fun initFilterData() {
        if (dataList.isNotEmpty()) {
            view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setOnColorAnalysisClickedListener(object :ColorAnalysisParentView.OnColorAnalysisClickedListener{




                override fun colorAnalysisClicked(
                        list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>,
                        tag: String
                ) {
                    setFilterListData(list)
                }

                // With "all", the group's choice is removed and a 202 refresh runs, but only if
                // the group had a choice. With "more", the full option screen opens with the
                // current map and no refresh happens here. Any other value stores the option and
                // refreshes with tag 202.
                override fun onOptionChooesed(pid: String, s: String, name: String) {
                    if (TextUtils.equals(s, "all")) {  //全部
                        if(!filterMap.isEmpty() && filterMap.contains(pid)) {
                            filterMap.remove(pid)
                            tempTag = 202
                            view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                        }

                    } else if (TextUtils.equals(s, "more")) {
                        val intent = Intent(ktContext, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map",filterMap)
                        intent.putExtra("channel",mChannelId)
                        intent.putExtra("pid",pid)
                        if(!TextUtils.isEmpty(mBrandId)) {
                            // from_type is 8 when a brand id is present and 4 otherwise.
                            intent.putExtra("from_type",8)
                            intent.putExtra("brand_id",mBrandId)
                        }else{
                            intent.putExtra("from_type",4)
                        }
                      startActivity(intent)
                    } else {
                        filterMap.put(pid, MoreFiterBean(s, name))
                        tempTag = 202
                        view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
                    }

                }

                // Defaults marked removable are also kept in canBeDeleted so a later reset can
                // restore them. A default never replaces a choice already in filterMap, for
                // example one from the arguments, and no refresh is started.
                override fun onDefaultOptionChooesed(pid: String, s: String, name: String,isCanBeDelete:Boolean) {
                    if(isCanBeDelete){
                        canBeDeleted.put(pid,MoreFiterBean(s, name))
                    }
                    if(!filterMap.contains(pid))
                        filterMap.put(pid,MoreFiterBean(s, name))
                }

                override fun closeFilterView() {
                    view!!.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                }

            })
            // The filter view gets both the groups and the current selections.
            view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterData(dataList)
            view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setChooesedFilterMap(filterMap)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
    }

   /**
    * Either "new" or "rel". It is sent as sort_type and forwarded to the detail screen.
    */
   private var mSortType = "new"

    /**
     * 获取图片
     */
    private fun getListImageFromServer(tag:Int, msg:String) {
        // Fixed values are data_type "3" and page_size "20"; p carries the current page.
        val req = ReqParams();
        req.controller = "ListData7D2";
        req.func="getList"
        req.params = ReqParams.Params()
        req.params?.channel=mChannelId
        req.params?.data_type= 3.toString()
        req.params?.p= page.toString()
        req.params?.sort_type= mSortType
        req.params?.page_size=  "20"
        // The one-entry color list holds mImageRGB, or "" when it is null.
        val temoColor = ArrayList<String>()
        temoColor.add(mImageRGB?:"")
        if (mColorSearchGroup == 1) {
            req.params?.color_group = temoColor
        } else {
            req.params?.color = temoColor
        }

        // The brand id goes first in attr_jun. For example, brand "b1" with filterMap {"2"→"c",
        // "5"→"x"} gives column_list ["c"] and attr_jun ["b1","x"]. A list stays null when empty,
        // and Gson omits null fields by default.
        val filterList = ArrayList<String>();
        if (!TextUtils.isEmpty(mBrandId)){
            filterList.add(mBrandId?:"")
        }
        if(filterMap.isNotEmpty()) {
            val list = ArrayList<String>()
            for ((k, v) in filterMap) {
                if (TextUtils.equals(k, "2"))
                    list.add(v.id ?: "")
                else
                    filterList.add(v.id ?: "")
            }
            if (list.isNotEmpty())
                req.params?.column_list = list
        }
        if (filterList.isNotEmpty()) {
            req.params?.attr_jun= filterList
        }

        val gson = Gson();
        val json = gson.toJson(req)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService::class.java).getInfoMationV7Base(body);
        // The tag chosen by the caller comes back in the callbacks.
        ProxyRetrefit.getInstance().postParamsNoToast(ktContext, call, InfomationImageListBean::class.java,
                tag, "1", this@ColorBlockImageDetailsFragment);
    }

    /**
     * hideLoading runs first for every tag, which also clears tempTag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading();
        when (entity?.tag) {

            // First-page tags replace the list. The count is stored even when the list is empty; a
            // missing result gives "".
            200, 100, 202 -> {
                val bean = entity as InfomationImageListBean
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setColumnListAdater(bean.result.list, false);
                    pictureCount = bean.result.count
                } else {
                    setColumnListAdater(ArrayList(), false);
                    pictureCount = bean.result?.count ?: ""
                }
            }
                        // Fresh filter groups replace dataList and re-run initFilterData, which
                        // starts another list refresh. The raw JSON is then cached for one day per
                        // channel. An empty result changes nothing.
                        400->{
                 val bean = entity as ColorAnalysisFilterBean
                            if (bean.result != null && bean.result.size > 0) {

                                dataList.clear();
                                dataList.addAll( bean.result?: ArrayList())
                                initFilterData()
                                CacheResourceUtisl.getInstance().saveCacheOneDay(json, PAN_TONG_SE_FILTER_COLOR_CACHE+mChannelId);

                            }

            }
            // Caches non-empty filter-group JSON without touching the screen.
            500->{

                val bean = entity as ColorAnalysisFilterBean
                if (bean.result != null && bean.result.size > 0) {
                    CacheResourceUtisl.getInstance().saveCacheOneDay(json, PAN_TONG_SE_FILTER_COLOR_CACHE+mChannelId);
                }
            }

            // A load-more page is appended. An empty page only shows a toast and keeps the
            // advanced page number.
            300 -> {
                val bean = entity as InfomationImageListBean
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setColumnListAdater(bean.result.list, true);
                } else {
                    ToastUtils.showShort(R.string.has_no_more_data);
                }

            }
            else -> {
            }
        }
    }

    /**
     * For 100 and 202 the list is cleared so the empty view shows; any other tag shows the error
     * text.
     */
    override fun onNetError(tag: Int, desc: String?) {
        if (tag == 300) page--
        when (tag) {
            100, 202 -> setColumnListAdater(ArrayList(), false);
            else -> ToastUtils.showShort("$desc");
        }
        hideLoading();
    }

    /**
     * Same handling as onNetError, except tag 400 fails silently.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 300) page--
        when (tag) {
            100, 202 -> setColumnListAdater(ArrayList(), false);
            400->{}
            else -> ToastUtils.showShort("$desc");
        }
        hideLoading();
    }

     /**
      * The first call builds the adapter, click handling and grid. Later calls only refresh the
      * image-right flag and then append (loadMore) or replace the data.
      */
     fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"));
            if (loadMore) {
                iamgeListAdapter?.addData(list);

            } else {
                iamgeListAdapter?.setNewData(list);
            }

        } else {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list);
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"));
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object :InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener{
                // If the permission check returns a message, it is shown and nothing opens.
                // Otherwise the detail screen gets the sort, channel, brand, count, page and
                // filters so it can keep paging the same query.
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) return;
                    val msg = CheckPowerUtils.check72RightNow(ktContext, mChannelId, "0");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                        return;
                    }
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java);
                    if (mColorSearchGroup == 1)
                        intent.putExtra("detail_type", 24);
                    else
                        intent.putExtra("detail_type", 12);
                    intent.putExtra("position", position);
                    intent.putExtra("data_type_v7", 3);
                    intent.putExtra("SORI_TYPE_new_hot",mSortType);
                    intent.putExtra("channel",mChannelId);
                    intent.putExtra("brand_id",mBrandId);
                    intent.putExtra("pic_count", pictureCount);
                    intent.putExtra("page", page);
                    intent.putExtra("filter_map", filterMap);

                    intent.putExtra("color_rgb", mImageRGB);
                    // The loaded items are handed over through WeakDataHolder under
                    // "FolderSubject" instead of the intent.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.getData());
                    mContext.startActivity(intent);
                }

            });
             // A vertical two-column staggered grid.
             layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setItemAnimator(null);
            view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setPadding(SizeUtils.dp2px(9F), 0, SizeUtils.dp2px(9F), 0);
            view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setLayoutManager(layoutManager);
            layoutManager?.gapStrategy =StaggeredGridLayoutManager.GAP_HANDLING_NONE;

            view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)?.setAdapter(iamgeListAdapter);
            // Exceptions from binding and the empty view are swallowed, so a failure there leaves
            // the list shown without an empty view.
            try {
                iamgeListAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy));
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new);
            }catch (e:Exception){

            }
        }
    }




     /**
      * Called from every response path. It ends both the refresh and load-more indicators, and
      * resetting tempTag makes the next plain refresh use tag 200.
      */
     override fun hideLoading() {
        tempTag = 0;
         view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishLoadMore()
         view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.finishRefresh()

    }
    /**
     * Used only for the delayed jump in smoothScroolTop; handleMessage adds nothing. Created with
     * no looper argument, it binds to the thread that constructs the fragment.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    /**
     * Starts a smooth scroll to the top. After 200 ms it jumps straight to position 0 if the list
     * is still not at the top, which covers long lists the smooth scroll has not finished.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (null == mRecyclerViewListRec) return
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                if (mRecyclerViewListRec!!.computeVerticalScrollOffset() > 0) {
                    mRecyclerViewListRec!!.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)

    }

    /**
     * An empty list hides the option panel. The adapter is built once; later calls pass filterMap
     * again before the new data so items show the current selections.
     */
    private fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>) {
        if(list.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
        }else {
            view!!.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.VISIBLE)
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)
                val layoutManager = LinearLayoutManager(ktContext)
                layoutManager.orientation  =LinearLayoutManager.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setLayoutManager(layoutManager)
                view!!.findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)?.setAdapter(filterAdapter)
                filterAdapter?.setOnFilterItemClickedListener(object :FilterSelectionAdapter.OnFilterItemClickedListener{
                    // Picking an option closes the panel and hands the bean to the filter view;
                    // exceptions are swallowed.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {
                            view!!.findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)?.setVisibility(View.GONE)
                        view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setIconResultBean(bean)
                    }catch (e:Exception){

                        }

                    }

                })
            } else {

                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed scroll so it cannot run after the fragment is destroyed.
        mHandler?.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread. An empty list from the "more" screen resets filterMap to only the
     * removable defaults and refreshes without the 202 mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "color_analysis_filter_more_four")) {
            val filterList = bean.filterList;
            if ( filterList.isNullOrEmpty()) {
                filterMap.clear()
                if(canBeDeleted.isNotEmpty())
                    filterMap.putAll(canBeDeleted)
                view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterResetIcon(filterMap);
                view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
            } else {


                // The map is rebuilt from the returned list. Removable defaults fill only keys the
                // "more" screen returned no value for.
                filterMap.clear()
                for( bean in filterList) {
                    filterMap.put(bean.leftKey,MoreFiterBean(bean.id, bean.name))
                }
                if(canBeDeleted.isNotEmpty()){
                    for (( k,v) in canBeDeleted){
                        if(!filterMap.containsKey(k)) filterMap.put(k,MoreFiterBean(v.id, v.name))
                    }
                }

                view!!.findViewById<ColorAnalysisParentView>(R.id.color_filter)?.setFilterDataIcon(filterMap);
                // Marks the reload as a filter change so onRefresh uses tag 202.
                tempTag = 202
                view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
            }
        }else if(TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")){
            view!!.findViewById<SmartRefreshLayout>(R.id.v7_2_5_color_picture_refresh)?.autoRefresh()
        }
    }

    /**
     * Implemented by the host to learn about title-bar back clicks.
     */
    interface OnBackClickedListener{
        fun onBackClicked()
    }
    fun setOnBackClickedListener(ll: OnBackClickedListener){
        this.listenerss=ll
    }

    /**
     * Removable default options per group from onDefaultOptionChooesed. They are restored into
     * filterMap when the "more" screen returns, either as the whole map or to fill missing keys.
     */
    private var canBeDeleted = HashMap<String, MoreFiterBean>()
    /**
     * Request envelope serialized by Gson for the image list. module is always "app" and no_cache
     * comes from AppConfig.
     */
    class ReqParams {

        var module: String = "app"

        var controller: String? = "";
        var func: String? = "";

        var params: ReqParams.Params? = null;
        var no_cache = AppConfig.REQ_CACHE

        // The list fields stay null unless set, so unset ones are left out of the JSON.
        class Params {
            var channel: String? = ""
            var data_type: String? = ""
            var p: String? = ""
            var sort_type: String? = ""
            var page_size: String? = ""
            var platform: String = "android"
            var version: String? = null;
            var color_group:ArrayList<String>?=null;
            var color:ArrayList<String>?=null;
            var column_list:ArrayList<String>?=null;
            var attr_jun: ArrayList<String>? = null
            var color_scheme: ArrayList<String>? = null

            /**
             * Each Params stamps the app version from the current user info when it is created.
             */
            init {
                val userInfo = AppManager.getInstance().userInfo
                this.version = userInfo.appVersion
            }
        }

    }
}
