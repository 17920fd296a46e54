/*
 * Shows the analysis of one shoe colour scheme: a colour swatch, a filter bar, a two-column grid
 * of colour groups and an optional footer of recommended combinations, all fetched from the
 * server. Loading runs as a chain. initKtListener requests the filter options (tag 200 or 300),
 * and onSuccess stores them and calls setDataUI. setDataUI wires the filter bar and requests the
 * colour groups (tag 100); a non-empty group reply triggers getColorGrouprrecommendList, whose
 * outcome feeds setDataList. filterMap, keyed by filter pid, is the shared state: filter changes
 * edit it, usually post it through setRefreshMsg, and request the groups again with tag 202 or
 * 100. EventBus messages handled by scanModeMessage can replace filterMap wholesale.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.adapter.ColorGroupAnalysisAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.ColorGroupBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ColorGroupRecommendShoesView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the callback for its own tagged requests, and the tag decides the branch in onSuccess,
 * onNetError and onServerError: 100 and 202 are colour-group replies, and 200 and 300 are
 * filter-option replies.
 */
class SeriesColorShoesGroupDetailsFragment : BaseFragment(),
    StringCallBackListener<BaseResponse> {


    /**
     * Changes only the extras that the "more" option puts into the FilterMoreActivity intent.
     */
    var isShowScan: Boolean = false
    /**
     * The layout must provide every id looked up below, such as block_container, color_filter,
     * brand_container and v7_2_5_color_details_recy, since each lookup is null-checked and a
     * missing view is skipped without error.
     */
    override fun setLayout(): Int {
        return R.layout.v7_3_4_fragment_color_details
    }


    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Created by the first setDataList call and reused afterwards; its null check is what
     * separates first-time set-up from later data swaps.
     */
    private var ptColorListAdapterAdapter: ColorGroupAnalysisAdapter? = null
    private var mColorName: TextView? = null
    private var tempTag: Int = 0
    private var mFromType: Int? = 0
    /**
     * A non-empty value switches getFilterData to the Brand controller and is appended to attr_jun
     * in both group requests; initData turns an absent argument into an empty string.
     */
    var mBrandId: String? = ""
    private var mColorBlock: View? = null
    private var mColorRgb: String? = ""
    private var mColorScheme: String? = ""
    var mChannelId: String? = ""

    /**
     * Filter options from the last 200/300 reply. setDataUI builds the filter bar only when this
     * list is non-empty, and it is also handed to the group image screen through WeakDataHolder.
     */
    private var dataList = java.util.ArrayList<ColorAnalysisFilterBean.ResultBean>()
    /**
     * Created on the first non-empty setFilterListData call, then refilled on later calls.
     */
    private var filterAdapter: FilterSelectionAdapter?=null
    /**
     * Current filter selection, mapping pid to the chosen option. The id under key "2" is sent as
     * column_list and the ids under all other keys go to attr_jun; see getColorFromServer.
     */
    var filterMap = HashMap<String, MoreFiterBean>()
    /**
     * Defaults reported with canBeDelete true, kept by pid so that scanModeMessage can put them
     * back after a selection from the more screen replaces filterMap.
     */
    var canBeDeleted = HashMap<String, MoreFiterBean>()

    /**
     * Eight values form four x/y radius pairs in the corner order GradientDrawable.setCornerRadii
     * uses (top-left, top-right, bottom-right, bottom-left); here only the two left corners get
     * 5dp.
     */
    private val radius_left = floatArrayOf(
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        0f,
        0f,
        0f,
        0f,

        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat()

    )
    /**
     * Same layout as radius_left, but only the top-right and bottom-right corners are rounded by
     * 5dp.
     */
    private val radius_right = floatArrayOf(
        0f,
        0f,
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        0f,
        0f

    )
    /**
     * Prefix of the one-day cache key for the filter JSON. onSuccess appends mChannelId and
     * mFromType, so channel "5" with type 2 gives this prefix followed by "52".
     */
    private var cahcheName = "colorblockCheche_shoes0303"
    override fun initView() {
        mColorName = mView?.findViewById(R.id.anlyse_color_info)
    }

    override fun initPresenter() {

    }

    /**
     * Copies the screen arguments into fields. Every request builder reads these fields rather
     * than the arguments, so a request sent before this runs would go out without scheme, channel
     * or brand.
     */
    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mColorScheme = arguments?.getString("color_scheme")
        mColorRgb = arguments?.getString("color_rgb")
        mBrandId = arguments?.getString("brand_id")
        // A missing brand_id leaves mBrandId null, and toString on a null String? gives the text
        // "null". Both that case and a literal "null" argument become the empty string, so the
        // brand checks below treat them as no brand.
        if (TextUtils.equals(mBrandId.toString(), "null")) {
            mBrandId = ""
        }

        // Defaults to 0 when absent; initKtListener handles 0 the same way as 1.
        mFromType = arguments?.getInt("to_se_zu_details_type", 0)

        // Optional preselected filters, cast as a map of pid to MoreFiterBean; its entries are
        // added on top of whatever filterMap already holds.
        val filterMapss = arguments?.getSerializable("filter_map")
        if (filterMapss != null) {
            val filterMapObject = filterMapss as Map<String, MoreFiterBean>
            if (!filterMapObject.isNullOrEmpty()) {
                filterMap.putAll(filterMapObject)
            }
        }


    }

    /**
     * Starts the load chain. Type 2 requests with tag 300, while type 1 or any other value
     * requests with tag 200; onSuccess handles both tags in the same way.
     */
    override fun initKtListener() {
        when (mFromType) {
            1 -> {
                getFilterData(mChannelId, 200, "-1", 1)
            }
            2 -> {
                getFilterData(mChannelId, 300, "-1", 2)
            }
            else -> {

                getFilterData(mChannelId, 200, "-1", 1)
            }
        }


    }


    /**
     * 获取服务器解析的数据
     */
    fun getFilterData(channelId: String?, tag: Int, msg: String, type: Int) {
        // When a brand is set, the Brand controller is asked with data_type "3" and the brand id;
        // otherwise the Color controller is used. Both ask getAttrList for mColorScheme on the
        // given channel.
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        if (!TextUtils.isEmpty(mBrandId)) {
            reqParams.controller = "Brand"
            reqParams.params?.brand = mBrandId
            reqParams.params.data_type = 3.toString()
        } else {
            reqParams.controller = "Color"
        }
        reqParams.func = "getAttrList"
        reqParams.params.color_scheme = mColorScheme
        reqParams.params.channel = channelId

        // Serialized with Gson and posted as a JSON body. ProxyRetrefit parses the reply as
        // ColorAnalysisFilterBean and calls this fragment back with the given tag and msg.
        val str = Gson().toJson(reqParams)
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call = HttpStringFactory.getInstance().retrofit.create(
            ApiService::class.java
        ).getInfoMationV7ShoesBase(
            body
        )
        ProxyRetrefit.getInstance().postParams(
            context,
            call,
            ColorAnalysisFilterBean::class.java,
            tag,
            msg,
            this@SeriesColorShoesGroupDetailsFragment
        )


    }


    /**
     * Runs after each non-empty filter-option reply. It draws the swatch, names the scheme, wires
     * the filter bar when options exist and hooks the empty-area tap. Last of all it asks for the
     * colour groups with tag 100.
     */
    fun setDataUI() {
        // Color.parseColor throws on text it cannot read. The catch logs the values and skips the
        // swatch, while the rest of the method still runs.
        try {
            if (!TextUtils.isEmpty(mColorRgb)) {
                val layoutMa = View(ktContext)
                val gradientDrawablehaha = GradientDrawable()
                gradientDrawablehaha.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                layoutMa.background = gradientDrawablehaha
                // Accepts the RGB with or without a leading hash: "FF8800" is parsed as "#FF8800",
                // and "#FF8800" is parsed as it is.
                if (mColorRgb.orEmpty().startsWith("#")) {
                    gradientDrawablehaha.setColor(
                        Color.parseColor(
                            mColorRgb
                        )
                    )
                } else {
                    gradientDrawablehaha.setColor(
                        Color.parseColor(
                            "#$mColorRgb"
                        )
                    )
                }
                // A zero width with weight 1 makes each added swatch share block_container's width
                // equally.
                val weights = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                val layout = requireView().findViewById<LinearLayout>(R.id.block_container)
                layout?.addView(layoutMa, weights)
            }
        } catch (e: Exception) {
            PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + e.toString())
        }

        // The scheme name is shown with the suffix "系" appended, so "红" is displayed as "红系".
        mColorName?.text = "" + mColorScheme + "系"

        PrintlnUtils.pringLog("ColorDetailsFragment-->" + mColorRgb + "   " + mColorScheme + "   " + mColorBlock)




        if (dataList.isNotEmpty()) {
            val analysisViewParent =
                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
            // The listener is attached before setFilterDataShoes is called, so any callback the
            // view fires while taking the data already reaches filterMap and canBeDeleted.
            analysisViewParent?.setOnColorAnalysisClickedListener(object :
                ColorAnalysisParentView.OnColorAnalysisClickedListener {
                override fun colorAnalysisClicked(
                    mlist: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>,
                    type: String
                ) {

                    // Type "6" opens the option panel with the brand container instead of the
                    // plain list. If brand_container already holds a view, the method returns
                    // early and that existing brand view is shown again with its state.
                    if (TextUtils.equals(type, "6")) {
                        val layout = requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
                        layout?.setVisibility(View.VISIBLE)
                        val notBrandContainer =
                            requireView().findViewById<LinearLayout>(R.id.not_brand_container)
                        notBrandContainer?.setVisibility(View.GONE)
                        val layoutBrand =
                            requireView().findViewById<LinearLayout>(R.id.brand_container)
                        layoutBrand?.setVisibility(View.VISIBLE)
                        val brandChildCount =
                            requireView().findViewById<LinearLayout>(R.id.brand_container)
                        if (brandChildCount?.childCount ?: 0 > 0) {
                            //不管,让他自己露出来
                            return
                        }
                        // Built at most once per brand_container; it loads brand options for the
                        // current channel using the fixed arguments below.
                        val brandView = ShoesMoreBrandFilterView(ktContext)
                        brandView.setOnOptionSelectedListener(object :
                            ShoesMoreBrandFilterView.OnOptionSelectedListener {
                            override fun onOptionSelected(name: String, id: String, pid: String) {
                                PrintlnUtils.pringLog(TAG_NM + "onOptionSelected  " + name + "  " + id + "  " + pid)
                                val layout =
                                    requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
                                layout?.setVisibility(View.GONE)
                                // The picked brand is wrapped as a ListBean so that it can go to
                                // setIconResultBean like a choice from the plain list.
                                val listBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                listBean.id = id
                                listBean.pid = pid
                                listBean.name = name
                                //之前存在的品牌在弹出的框中做出改变
                                if (!filterMap.isNullOrEmpty() && filterMap.containsKey(pid)) {
                                    val moreFiterBean = filterMap.get(pid)
                                    //等于本来存在的品牌 filterMap中  移除该key
                                    if (TextUtils.equals(moreFiterBean?.id, id)) {
                                        // Picking the brand that is already selected for this pid
                                        // toggles it off. The groups are requested again with tag
                                        // 202, the bar's brand text for that pid is reset and the
                                        // new selection is posted.
                                        filterMap.remove(pid);
                                        getColorFromServer(202, "-1", filterMap);
                                        //刷新ui时用
                                        val analysisViewParent =
                                            requireView().findViewById<ColorAnalysisParentView>(
                                                R.id.color_filter
                                            )
                                        analysisViewParent?.resetBrandText(pid)
                                        setRefreshMsg(filterMap);
                                    } else {
                                        //不等于本来存在的品牌，进行设置
                                        val analysisViewParent =
                                            requireView().findViewById<ColorAnalysisParentView>(
                                                R.id.color_filter
                                            )
                                        // filterMap is not written in this branch; the new brand
                                        // is only handed to the bar.
                                        analysisViewParent?.setIconResultBean(listBean)
                                    }
                                } else {
                                    val analysisViewParent =
                                        requireView().findViewById<ColorAnalysisParentView>(
                                            R.id.color_filter
                                        )
                                    analysisViewParent?.setIconResultBean(listBean)
                                }
                            }
                        })

                        brandView.loadFilterData(mChannelId, "", "3", "6")
                        val brandViewParms =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        val layoutBrandContainer =
                            requireView().findViewById<LinearLayout>(R.id.brand_container)
                        layoutBrandContainer?.addView(
                            brandView,
                            brandViewParms
                        )

                    } else {
                        setFilterListData(mlist);
                    }

                }

                // Handles a choice in one filter row by its id: "all" clears that pid, "more"
                // opens the full filter screen, and any other id becomes the pid's selection.
                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    //除品牌外，其他层级如若选择全部 统一去除
                    if (TextUtils.equals(id, "all")) {
                        // Choosing "all" for a pid that has no entry changes nothing and sends no
                        // request.
                        if (!filterMap.isNullOrEmpty() && filterMap.containsKey(pid)) {
                            filterMap.remove(pid);
                            getColorFromServer(202, "-1", filterMap);
                            //刷新ui时用
                            setRefreshMsg(filterMap);
                        }
                    } else if (TextUtils.equals(id, "more")) {
                        // FilterMoreActivity receives the whole current selection and the pid that
                        // was tapped. from_type is 11 when isShowScan is set, 7 together with
                        // brand_id when mBrandId is non-empty, and 2 otherwise.
                        val intent = Intent(
                            ktContext,
                            FilterMoreActivity::class.java
                        )
                        intent.putExtra("filter_map", filterMap)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("pid", pid)
                        if (isShowScan) {
                            intent.putExtra("from_type", 11)
                            intent.putExtra("data_type_v7", "3")
                        } else {
                            if (!TextUtils.isEmpty(mBrandId)) {
                                intent.putExtra("from_type", 7)
                                intent.putExtra("brand_id", mBrandId)
                            } else {
                                intent.putExtra("from_type", 2)
                            }
                        }

                        startActivity(intent)

                    } else {
                        // Overwrites any earlier option for the same pid, so each pid holds one
                        // selection. The refresh message is posted before the 202 request is sent.
                        filterMap.put(pid, MoreFiterBean(id, name))
                        //刷新ui时用
                        setRefreshMsg(filterMap);
                        getColorFromServer(202, "-1", filterMap);
                    }
                }

                // Receives a row's preselected option. It is added to filterMap only when the pid
                // has no entry yet, so a selection already there, for example one from the
                // filter_map argument, is kept. Deletable defaults are also remembered in
                // canBeDeleted.
                override fun onDefaultOptionChooesed(
                    pid: String,
                    id: String,
                    name: String,
                    canBeDelete: Boolean
                ) {
                    if (canBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(id, name))
                    }

                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(id, name));
                    }

                }

                override fun closeFilterView() {
                    val layout =
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
                    layout?.setVisibility(View.GONE)
                }
            })
            // The bar gets the option data first and the current selection second.
            analysisViewParent?.setFilterDataShoes(dataList)

            analysisViewParent?.setChooesedFilterMap(filterMap)
        }

        //跟多内容的消失
        requireView().findViewById<View>(R.id.color_anylysis_empty)
            ?.setOnClickListener(object : View.OnClickListener {
                // Tapping the empty area closes the option panel and calls releaseChildIcon on the
                // bar.
                override fun onClick(p0: View?) {
                    val layout =
                        requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
                    layout?.setVisibility(View.GONE)
                    val analysisViewParent =
                        requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
                    analysisViewParent?.releaseChildIcon()
                }
            })

        // Sent last, after the bar has been wired and filled, so the first group request carries
        // whatever filterMap holds at that point, including any defaults added in the meantime.
        getColorFromServer(100, "-1", filterMap);

    }

    /**
     * Asks the Color controller's getAnalyzeByColorNew for the groups of the current scheme and
     * channel, narrowed by the given map. The reply returns to this fragment's callbacks under the
     * given tag.
     */
    fun getColorFromServer(
        tag: Int,
        message: String?,
        filterMap: HashMap<String, MoreFiterBean>
    ) {


        val reqParams = ReqParams()
        //单品色彩分析
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getAnalyzeByColorNew"
        reqParams.params.channel = mChannelId
        reqParams.params.color_scheme = mColorScheme

        // Entries are split by key. With {"2": id "a", "7": id "b"} and brand "9", column_list
        // becomes ["a"] and attr_jun becomes ["b", "9"]. A null or empty id is sent as an empty
        // string.
        var attr_jun = java.util.ArrayList<String?>();
        if (!filterMap.isNullOrEmpty()) {
            var attr_column = java.util.ArrayList<String?>();
            for (item in filterMap) {
                val id =
                    if (TextUtils.isEmpty(item.value.id)) {
                        ""
                    } else {
                        item.value.id
                    };
                if (TextUtils.equals(item.key, "2")) {
                    attr_column!!.add(id);
                } else {
                    attr_jun!!.add(id);

                }
            }

            if (attr_column.isNotEmpty()) {
                reqParams.params.column_list = attr_column;
            }
        }


        if (!TextUtils.isEmpty(mBrandId)) {
            attr_jun!!.add(mBrandId + "");
        }

        // Each list is set only when it is non-empty; otherwise the field keeps the value
        // ReqParams.Params starts with.
        if (attr_jun.isNotEmpty()) {
            reqParams.params.attr_jun = attr_jun;
        }
        val content = Gson().toJson(reqParams)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)

        val call =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance()
            .postParams(context, call, ColorGroupBean::class.java, tag, message, this)
    }

    /**
     * 100 and 202 carry colour groups: a non-empty group_list leads to the recommendation request,
     * and anything else shows an empty grid at once. 200 and 300 carry filter options, which are
     * stored, drawn and cached for a day; an empty or missing result leaves dataList and the
     * screen untouched.
     */
    override fun onSuccess(resultBean: BaseResponse?, jsonStr: String?) {
        when (resultBean?.tag) {
            100, 202 -> {
                val  mGroupData = resultBean as ColorGroupBean;
                if (mGroupData.result != null && mGroupData.result.group_list != null && mGroupData.result.group_list.size > 0) {
                    getColorGrouprrecommendList(mGroupData.result.group_list);
                } else {
                    setDataList(arrayListOf(), null);
                }
            }
            200, 300 -> {
                val  mFilterdata = resultBean as ColorAnalysisFilterBean;
                if(mFilterdata.result!=null&& mFilterdata.result.size>0){
                    dataList = mFilterdata.result
                    setDataUI()
                    CacheResourceUtisl.getInstance().saveCacheOneDay(jsonStr, cahcheName + mChannelId + mFromType)
                }
            }
        }
    }


    /**
     * 获取色彩搭配数据
     */
    private fun getColorGrouprrecommendList(mGroupData: ArrayList<ColorGroupBean.ResultBean.GroupListBean>) {
        // Builds the same filter split as getColorFromServer but for getColorGroupCombination. It
        // also skips a brand id that reads "null".
        val reqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getColorGroupCombination"
        reqParams.params.channel = mChannelId
        reqParams.params.color_scheme = mColorScheme

        var attr_jun = java.util.ArrayList<String?>();
        if (!filterMap.isNullOrEmpty()) {
            var attr_column = java.util.ArrayList<String?>();
            for (item in filterMap) {
                val id =
                    if (TextUtils.isEmpty(item.value.id)) {
                        ""
                    } else {
                        item.value.id
                    };
                if (TextUtils.equals(item.key, "2")) {
                    attr_column!!.add(id);
                } else {
                    attr_jun!!.add(id);

                }
            }
            if (attr_column.isNotEmpty()) {
                reqParams.params.column_list = attr_column;
            }
        }

        if (!TextUtils.isEmpty(mBrandId) && !TextUtils.equals(mBrandId.toString(), "null")) {
            attr_jun!!.add(mBrandId + "");
        }

        if (attr_jun.isNotEmpty()) {
            reqParams.params.attr_jun = attr_jun;
        }
        val content = Gson().toJson(reqParams)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)

        // The reply uses the no-toast post with its own listener, so errors show no message and
        // never reach this fragment's onNetError. Tag 100 therefore does not re-enter onSuccess.
        // Every outcome ends in setDataList with the groups, and only a non-empty result adds the
        // recommendation footer.
        val call =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(requestBody)
        //这里没有时,就不显示了
        ProxyRetrefit.getInstance().postParamsNoToast(context, call,
            GroupColorRecommendBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(resultBean: BaseResponse?, jsonStr: String?) {
                    val  mGRecommendlata = resultBean as GroupColorRecommendBean;
                    if (mGRecommendlata.result != null && mGRecommendlata.result.size > 0) {
                        val recommendColorsView =
                            ColorGroupRecommendShoesView(ktContext)
                        val ptresultBeans: java.util.ArrayList<GroupColorRecommendBean.ResultBean> =
                            mGRecommendlata.result

                        // Item width for the recommendation row is the screen width less 98dp,
                        // divided by three with integer division. A 1080px screen at density 3
                        // gives (1080 - 294) / 3 = 262px.
                        val ptwidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(98f)) / 3

                        val title = resources.getString(R.string.color_da_pei)

                        recommendColorsView.setRecyclerData(
                            ptresultBeans,
                            ptwidth,
                            title,
                            mChannelId ?: "",
                            mBrandId ?: ""
                        )

                        setDataList(mGroupData, recommendColorsView)

                    } else {
                        setDataList(mGroupData, null);
                    }
                }

                override fun onNetError(tag: Int, message: String?) {
                    setDataList(mGroupData, null);
                }

                override fun onServerError(tag: Int, message: String?) {
                    setDataList(mGroupData, null);
                }
            })
    }

    /**
     * The first call builds the adapter, the two-column grid, the "占比TOP" header, the optional
     * footer and the no-data view. Later calls keep the header, swap the footer and replace the
     * rows, so a null footer leaves no footer at all.
     */
    private fun setDataList(
        mGroupData: java.util.ArrayList<ColorGroupBean.ResultBean.GroupListBean>,
        recommendColorsView: ColorGroupRecommendShoesView?
    ) {
        if (ptColorListAdapterAdapter == null) {

            ptColorListAdapterAdapter =
                ColorGroupAnalysisAdapter(
                    R.layout.item_v7__spiration_pangtong_layout_group,
                    mGroupData
                )


            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object :
                ColorGroupAnalysisAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(
                    pos: Int,
                    target_name: String?,
                    target_name_en: String,
                    rgb_code: String?,
                    color_scheme: String?,
                    groupName: String,
                    hueName: String
                ) {
                    if (ptColorListAdapterAdapter == null) {
                        return;
                    }
                    // Opens the group's image screen with the colour, group and current filters.
                    // dataList travels through WeakDataHolder under "result_data" instead of in
                    // the intent, so that screen has to read it from the holder.
                    val intent = Intent(
                        mContext,
                        GroupColorRelativtPtColorShoesImageActivity::class.java
                    );
                    intent.putExtra("color_scheme", color_scheme);
                    intent.putExtra("color_rgb", rgb_code);
                    intent.putExtra("channel_id", mChannelId)
                    intent.putExtra("group_name", groupName)
                    intent.putExtra("hue_name", hueName)
                    intent.putExtra("brand_id", mBrandId)
                    intent.putExtra("filter_map", filterMap)
                    WeakDataHolder.getInstance().saveData("result_data", dataList)
                    startActivity(intent);
                }

            })


            val recy =
                requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)
            recy?.setLayoutManager(GridLayoutManager(ktContext, 2))
            val ptrecy1 =
                requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)
            ptrecy1?.setAdapter(ptColorListAdapterAdapter)

            // The catch ignores every exception, so a failure here skips the remaining steps of
            // this block without any message.
            try {
                val headerLayout = View.inflate(ktContext, R.layout.v7_2_7_recycler_header, null)
                val textView = headerLayout.findViewById<TextView>(R.id.color_title_sing)
                textView?.text = "占比TOP"
                ptColorListAdapterAdapter?.addHeaderView(headerLayout)
                if (recommendColorsView != null) {
                    ptColorListAdapterAdapter?.addFooterView(recommendColorsView)
                }
                ptColorListAdapterAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {


            }


        } else {

            // Footers are removed first, so a recommendation view from an earlier reply never sits
            // beside a new one.
            ptColorListAdapterAdapter?.removeAllFooterView()
            if (recommendColorsView != null) {
                ptColorListAdapterAdapter?.addFooterView(recommendColorsView)
            }
            ptColorListAdapterAdapter?.setNewData(mGroupData)

        }

    }


    /**
     * For the group tags 100 and 202 the grid is reset to an empty list. Every failure, filter
     * requests included, shows the message as a toast.
     */
    override fun onNetError(tag: Int, message: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(arrayListOf(), null);
        }
        ToastUtils.showShort("${message}")
    }

    /**
     * Handled exactly like onNetError.
     */
    override fun onServerError(tag: Int, message: String?) {
        if (tag == 202 || tag == 100) {
            setDataList(arrayListOf(), null);
        }
        ToastUtils.showShort("${message}")
    }


    /**
     * Opens the option panel for a non-brand row. A null or empty list only closes the panel.
     * Otherwise the plain list is shown and the brand container hidden, the reverse of the type
     * "6" branch.
     */
    fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if (list.isNullOrEmpty()) {
            val layout =
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
            layout?.setVisibility(View.GONE)
        } else {
            val layout =
                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
            layout?.setVisibility(View.VISIBLE)

            val notBrandContainer =
                requireView().findViewById<LinearLayout>(R.id.not_brand_container)
            notBrandContainer?.setVisibility(View.VISIBLE)
            val layoutBrand = requireView().findViewById<LinearLayout>(R.id.brand_container)
            layoutBrand?.setVisibility(View.GONE)

            // The adapter and its layout manager are made once. Later calls hand over the latest
            // filterMap before the new rows.
            if (filterAdapter == null) {
                filterAdapter =
                    FilterSelectionAdapter(
                        R.layout.v7_2_5_analysis_filter_layout_item,
                        list
                    )

                filterAdapter?.setFilterMap(filterMap);
                val managerlay = LinearLayoutManager(ktContext)
                managerlay.orientation = LinearLayoutManager.VERTICAL
                val recy =
                    requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)
                recy?.setLayoutManager(managerlay)
                val ptrecy1 =
                    requireView().findViewById<RecyclerView>(R.id.color_anylysis_v7_2_5_recy)
                ptrecy1?.setAdapter(filterAdapter)

                filterAdapter?.setOnFilterItemClickedListener(object :
                    FilterSelectionAdapter.OnFilterItemClickedListener {
                    // Choosing an item closes the panel and passes the item to the bar; any
                    // exception is ignored.
                    override fun OnFilterItemClicked(resultBean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {

                            val layout =
                                requireView().findViewById<LinearLayout>(R.id.color_anylysis_v7_2_5_recy_container)
                            layout?.setVisibility(View.GONE)
                            val analysisViewParent =
                                requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
                            analysisViewParent?.setIconResultBean(resultBean)

                        } catch (e: Exception) {

                        }
                    }

                })
            } else {
                filterAdapter?.setFilterMap(filterMap);
                filterAdapter?.setNewData(list)

            }


        }
    }

    /**
     * Delivered on the main thread. Two message types change the selection from outside:
     * "color_analysis_filter_more_two" carries a list of choices, and
     * "on_color_analysis_changed_reverse" carries a ready map. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {

        if (bean != null && TextUtils.equals(bean.messageType, "color_analysis_filter_more_two")) {
            val filterBeans = bean.filterList
            // An empty list resets the selection to the deletable defaults only; for example,
            // canBeDeleted {"3": x} leaves filterMap as {"3": x}. The bar is then reset, the
            // change posted and the groups reloaded with tag 100.
            if (filterBeans.isNullOrEmpty()) {
                filterMap.clear()
                if (!canBeDeleted.isNullOrEmpty()) {
                    filterMap.putAll(canBeDeleted)
                }
                val layout =
                    requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
                layout?.setFilterResetIcon(filterMap)
                //刷新ui时用
                setRefreshMsg(filterMap);
                getColorFromServer(100, "-1", filterMap)
            } else {
                filterMap.clear()
                // Each choice is keyed by its leftKey, so a later choice with the same leftKey
                // replaces an earlier one.
                filterBeans.map {
                    filterMap.put(it.leftKey, MoreFiterBean(it.id, it.name))
                }
                if (!canBeDeleted.isNullOrEmpty()) {
                    // Defaults are written after the returned selection, only for a pid it did not
                    // set.
                    for (item in canBeDeleted) {
                        if (!filterMap.containsKey(item.key)) filterMap.put(item.key, MoreFiterBean(item.value.id, item.value.name))
                    }
                }

                val layout =
                    requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
                layout?.setFilterDataIcon(filterMap)

                //刷新ui时用
                setRefreshMsg(filterMap);
                getColorFromServer(100, "-1", filterMap)

            }
        } else if (TextUtils.equals(bean?.messageType, "on_color_analysis_changed_reverse")) {
            // An empty map is ignored. Otherwise the map replaces filterMap, the groups reload
            // with message "1" and the bar icons update; unlike the other branch, this one posts
            // no refresh message.
            val filterMapa = bean.filterListMap
            if (filterMapa.isNullOrEmpty()) {
                return
            } else {
                filterMap.clear()
                filterMap.putAll(filterMapa);
                getColorFromServer(100, "1", filterMap);
                //刷新页面
                val analysisViewParent = requireView().findViewById<ColorAnalysisParentView>(R.id.color_filter)
                analysisViewParent?.setFilterDataIcon(filterMap)
            }
        }


    }


    /**
     * 条件筛选列表条件改变刷新
     */
    fun setRefreshMsg(filterMap: HashMap<String, MoreFiterBean>) {
        // Posts the given selection and mColorScheme with message "1" as an
        // "on_color_analysis_changed_QRU" event on the default EventBus; the bean comes from
        // MessageBeanUtils rather than being created here.
        PrintlnUtils.pringLog("setRefreshMsg---> 00 ");
        val messageBean = MessageBeanUtils.getInstance().getMessageBean()
        messageBean.messageType = "on_color_analysis_changed_QRU"
        messageBean.message = "1"
        messageBean.colorScheme = mColorScheme
        messageBean.filterListMap = filterMap
        EventBus.getDefault().post(messageBean)
    }

}
