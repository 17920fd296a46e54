/*
 * Builds a colour browser with three linked lists and a second view that shows a grid of
 * recommended colour combinations. The left list holds hue groups, the second list holds the
 * colour groups of the chosen hue, and the third list holds that group's individual colours.
 * initKtListener sends two JSON POST requests with this fragment as the callback, and onSuccess
 * routes each reply by its tag: 100 fills the left list and 200 fills the recommendation grid.
 * Tapping a left row filters its groups by mType and fills the second list, which fills the third,
 * and tapping a third-level row opens one of two detail activities. mType changes only through an
 * EventBus message, and isLoadPantongSe tells the left-list code whether recommendations have
 * already arrived, so the result depends on which reply comes back first.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.PanTongComBinationShoesAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PanTongNewVersionBean
import com.talravel.app.android._av7.domain.PanTongRecmendBeanList
import com.talravel.app.android._av7.domain.PanTongRecomendVoBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_2_7_color_analysis_pan_tong_fragment_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own StringCallBackListener, so both network requests report to the same
 * onSuccess, onNetError and onServerError methods. Only the integer tag passed with each call
 * tells the replies apart.
 */
class ColorAnalysisShoesPanTongNewFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Stays null until a tag-100 reply with a non-empty result builds the left list. Every use is
     * a null-checked call, so header clicks, the recommendation reply and EventBus refreshes
     * before then do nothing to the left list.
     */
    private var colorLeftAdapter: ColorLeftAdapter? = null
    /**
     * Created on the first setLevelDataList call and reused afterwards. Later calls swap its data
     * with setNewData instead of building a new adapter.
     */
    private var secondAdapter: RightSecondAdapter? = null
    /**
     * Created on the first setThirdAdapter call and reused afterwards. Later calls replace its
     * rows and clear its tick mark.
     */
    private var thirdAdapter: RightThirdAdapter? = null
    /**
     * Set by the host through setOnPanTongRecommendClickedListener. It receives true whenever the
     * recommendation view is shown and false whenever the left-list view is shown.
     */
    private var ptListener: OnPanTongRecommendClickedListener? = null

    //是否加载过推荐数据，   默认没有
    private var isLoadPantongSe: Boolean? = false

    /**
     * Read from the fragment arguments in initView. It is sent as params.channel in both requests
     * and passed into every detail intent, so it must be set before initKtListener builds the
     * requests. It is null if the argument is missing.
     */
    private var mChannel: String? = ""
    /**
     * The filter key compared against "all", "TCX", "TSX" and "TN" in the filtering code. Any
     * other value matches no branch, so the filtered group list stays empty and only the toast
     * appears. scanModeMessage is the only place that changes it.
     */
    private var mType: String = "all"

    override fun initView() {
        mChannel = arguments?.getString("channel")
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_7_color_analysis_pan_tong_fragment_layout
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Five fixed #RRGGBB strings, drawn in order by initKtListener as equal stripes inside
     * color_series_rgb. They never change at runtime.
     */
    private var colorList: List<String> =
        listOf("#FF9C9C", "#B2CCFF", "#AAFFAC", "#FFF9A5", "#FF9494")

    /**
     * Sends the pan-tong colour request (tag 100) and the recommendation request (tag 200) one
     * after the other. Their replies may arrive in either order. If 200 is handled first,
     * initLeftRecyclerAdapter later clears the default selection instead of loading the first hue.
     * If 100 is handled first, the first hue loads and the 200 reply then switches to the
     * recommendation view.
     */
    override fun initKtListener() {
        getPTColorFromServer(100, "1")
        //获取推荐数据
        getRecommendDataFromServer()

        // The header starts hidden. It becomes visible in recommendation mode, and in left-list
        // mode only after recommendations have loaded, which gives the user a way back to them.
        recomment_left_chooese?.visibility = View.GONE
        recomment_left_chooese?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the header returns to the recommendation view and clears the left
                // selection through setRecomendBagColor.
                showRecomendOrPanTongSe(true)
            }
        })

        //初始化  rgb色彩系列
        for (item in colorList) {
            // Each colour gets a plain View with no content of its own. The height of 0 with
            // weight 1.0 makes the five views share the container's length equally along its
            // orientation.
            var view: View = View(mContext)
            view.setBackgroundColor(Color.parseColor(item))
            var layoutParam =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f
                )
            color_series_rgb?.addView(view, layoutParam)
        }
    }


    /**
     * 获取推荐tab的数据
     */
    private fun getRecommendDataFromServer() {
        // The request is a ReqParams object serialised by Gson into a UTF-8 JSON body, with
        // controller "Color" and func "getColorGroupRecommend". mChannel is copied in at the
        // moment of the call.
        var reqParams: ReqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getColorGroupRecommend"
        reqParams.params.channel = mChannel
        // column_list carries one fixed id string. It is the only field that differs from the
        // pan-tong colour request apart from func.
        var articlist = ArrayList<String>()
        articlist.add("145725")
        reqParams.params.column_list = articlist
        val gson = Gson()
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            gson.toJson(reqParams)
        )
        // Both requests go through the same ApiService method, getInfoMationV7ShoesBase. The
        // server is told which data to return only by the func field in the body.
        val boWangShoesService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val stringCall = boWangShoesService.getInfoMationV7ShoesBase(body)
        // The reply is parsed as PanTongRecmendBeanList and tagged 200. onSuccess relies on that
        // tag to cast the entity back to the same class.
        ProxyRetrefit.getInstance().postParams(
            context,
            stringCall,
            PanTongRecmendBeanList::class.java,
            200,
            "1",
            this
        )
    }

    /**
     * 获取潘通色
     */
    private fun getPTColorFromServer(tag: Int, msg: String) {
        // tag and msg are passed straight through to ProxyRetrefit so onSuccess can recognise the
        // reply. The only caller passes 100, which is the value onSuccess casts to
        // PanTongNewVersionBean.
        var reqParams: ReqParams = ReqParams()
        reqParams.controller = "Color"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getPantoneColor"
        reqParams.params.channel = mChannel
        val gson = Gson()
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            gson.toJson(reqParams)
        )
        // The service is created fresh for each call from the shared Retrofit instance returned by
        // HttpStringFactory.
        val boWangShoesService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val stringCall = boWangShoesService.getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(
            context,
            stringCall,
            PanTongNewVersionBean::class.java,
            tag,
            msg,
            this
        )
    }

    /**
     * Chooses a cast by entity.tag. A null entity or an unknown tag matches no branch and is
     * ignored. Each cast assumes ProxyRetrefit built the class that was passed with that tag.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                //服务器返回的潘通色数据
                val panTongNewVersionBean = entity as PanTongNewVersionBean
                // A null or empty result leaves the left list unbuilt. colorLeftAdapter then stays
                // null, and later EventBus refreshes have no selection to work from.
                if (panTongNewVersionBean.result != null && panTongNewVersionBean.result.size > 0) {
                    PrintlnUtils.pringLog("$TAG_NM  getPTColorFromServer   ${panTongNewVersionBean.result.size}")
                    //设置左边数据
                    initLeftRecyclerAdapter(panTongNewVersionBean.result)
                }
            }

            200 -> {
                    // A null result ends here. A non-null result is flattened by resetDataList
                    // into the row list used by the grid adapter.
                    var panRecommendBeanList = entity as PanTongRecmendBeanList
                if (panRecommendBeanList.result != null) {
                     //重组回原来的数据
                    var arrayList = resetDataList(panRecommendBeanList.result)
                    // The flag is set, the grid is filled and the view is switched only when
                    // resetDataList produced at least one row. An all-empty reply leaves the
                    // fragment in its current view.
                    if (arrayList.isNotEmpty()) {
                        // Must be set before any later initLeftRecyclerAdapter or
                        // showRecomendOrPanTongSe(false) call. Both read it, to skip the default
                        // hue load and to keep the header visible.
                        isLoadPantongSe = true
                        //设置联动recy数据
                        setConBinationRecycler(arrayList)
                        //展示推荐
                        showRecomendOrPanTongSe(true)

                    }
                }
            }

        }
    }

    /**
     * 显示推荐Tab 或者 原来的潘通色Tab内容
     * true :表示显示推荐 ,  false: 表示显示潘通色
     */
    private fun showRecomendOrPanTongSe(showRec: Boolean) {
        // Switches between two views: the combination grid, and the container holding the second
        // and third lists. The header stays visible in recommendation mode. In list mode it is
        // visible only if recommendations were loaded, so the user can go back to them.
        if (showRec) {
            //展示左侧去选择潘通色文字，
            recomment_left_chooese?.visibility = View.VISIBLE
            //展示组合推荐recy
            color_group_conbination_recy?.visibility = View.VISIBLE
            //隐藏潘通色recycler导航区
            data_recycler_container?.visibility = View.GONE

            // Clears the left selection and shows the RGB stripes, so no hue row stays highlighted
            // while the grid is on screen.
            setRecomendBagColor(true)
            // The host is told about every switch, with the same boolean that chose the view.
            ptListener?.onPTCliked(true)
        } else {
            //展示原来潘通色数据
            if (isLoadPantongSe == true) {
                //展示左侧去选择潘通色文字，
                recomment_left_chooese?.visibility = View.VISIBLE
            } else {
                recomment_left_chooese?.visibility = View.GONE
            }
            //隐藏组合推荐recy
            color_group_conbination_recy?.visibility = View.GONE
            //展示潘通色recycler导航区
            data_recycler_container?.visibility = View.VISIBLE

            // Hides the stripes and greys the header. The left row just tapped keeps its
            // highlight, because ColorLeftAdapter updates its own selection after calling the
            // listener.
            setRecomendBagColor(false)
            ptListener?.onPTCliked(false)
        }
    }

    /**
     * 设置或者取消 背景色
     */
    private fun setRecomendBagColor(showBg: Boolean) {
        // Paints the header white when recommendations are active and #F0F2F4 otherwise. These
        // match the selected and unselected row colours in ColorLeftAdapter.convert, so the header
        // looks like the selected row while the grid is shown.
        if (showBg) {
            // Leaves positionList empty. refreshThirdAdapterData therefore finds no selection and
            // ignores type changes while the recommendation view is active.
            colorLeftAdapter?.cleanPostion()
            //展示rgb色彩系列
            color_series_rgb?.visibility = View.VISIBLE
            recomment_left_chooese?.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            //隐藏rgb色彩系列
            color_series_rgb?.visibility = View.GONE
            recomment_left_chooese?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }
    }

    /**
     * 设置组合推荐recycler数据
     */
    private fun setConBinationRecycler(resetDataList: ArrayList<PanTongRecomendVoBean.ResultBean>) {
        // Builds a new adapter on every tag-200 reply over a grid of six spans. A null channel is
        // passed as an empty string.
        var conbinationAdapter = PanTongComBinationShoesAdapter(resetDataList, mChannel?:"")
        var gridLayout = GridLayoutManager(getKtContext(), 6)
        color_group_conbination_recy?.layoutManager = gridLayout
        color_group_conbination_recy?.adapter = conbinationAdapter
    }


    //设置左边导航栏
    private fun initLeftRecyclerAdapter(result: java.util.ArrayList<PanTongNewVersionBean.ResultBean>) {
        // The left hue list is a vertical linear list. A new manager and a new adapter are created
        // on each tag-100 reply.
        val layoutColorLeftManager: LinearLayoutManager = LinearLayoutManager(getKtContext())
        layoutColorLeftManager.orientation = LinearLayoutManager.VERTICAL
        left_container_recycler?.layoutManager = layoutColorLeftManager

        // The adapter's init block preselects row 0, so the first hue is highlighted until cleared
        // below or another row is tapped.
        colorLeftAdapter =
            ColorLeftAdapter(
                R.layout.v7_2_7_item_color_pantong_layout,
                result
            )

        // Runs before the adapter moves its own selection. It filters the tapped hue's colour
        // groups by mType and sends the survivors to the second list.
        colorLeftAdapter?.setOnColorItemClickedListener(object : ColorLeftAdapter.OnColorItemClickedListener {
            override fun onColorItemClicked(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, name: String) {
                // A hue with no color_group returns before the views switch. The adapter still
                // highlights the tapped row afterwards.
                if (list == null) {
                    return
                }
                //更新颜色 大系列 列表, 筛选, 不包含的情况给弹出提示
                var refreshList = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>()

                // "all" keeps every group. "TCX", "TSX" and "TN" keep only groups whose matching
                // list is non-null and non-empty. For example, with group A (3 TCX colours, 0 TSX)
                // and group B (0 TCX, 2 TSX), mType "TSX" keeps only B.
                if (TextUtils.equals(mType, "all")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0005")
                    refreshList.addAll(list)
                } else if (TextUtils.equals(mType, "TCX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0006")
                    list.forEach {
                        if (it.color_list?.TcxBeanList != null && it.color_list.TcxBeanList!!.isNotEmpty()) {
                            refreshList.add(it)
                        }
                    }
                } else if (TextUtils.equals(mType, "TSX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0007")
                    list.forEach {
                        if (it.color_list?.TsxBeanList != null && it.color_list.TsxBeanList!!.isNotEmpty()) {
                            refreshList.add(it)
                        }
                    }
                } else if (TextUtils.equals(mType, "TN")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009")
                    list.forEach {
                        if (it.color_list?.TnBeanList != null && it.color_list.TnBeanList!!.isNotEmpty()) {
                            refreshList.add(it)
                        }
                    }
                }

                PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009*   ${refreshList.size}")
                // When nothing survives, a toast names the hue and mType, and the second and third
                // lists keep their previous contents.
                if (refreshList.isNotEmpty()) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 00010")
                    //设置详细颜色列表数据
                    setLevelDataList(refreshList)
                } else {
                    ToastUtils.showShort("$name" + "没有相关${mType}数据！")
                }

                //取消  recomment背景色
                showRecomendOrPanTongSe(false)
            }
        })
        //配置适配器
        left_container_recycler?.adapter = colorLeftAdapter


        //刚进来直接加载默认  级别数据的位置。
        try {
            //只有未加载过推荐数据时候才会加载第一个。
            if (isLoadPantongSe != true) {
                // This default load passes the first hue's groups straight through, without the
                // mType filter used by clicks. The enclosing try catches any exception from get(0)
                // and does nothing with it.
                setLevelDataList(result.get(0).color_group)
            } else {
                // Recommendations have already been shown, so the preselected row 0 is cleared to
                // keep the left list unhighlighted under the grid.
                colorLeftAdapter?.cleanPostion()
            }

        } catch (e: Exception) {

        }
    }


    /**
     * Every network failure, whatever its tag, is shown only as a toast with the given
     * description. Nothing is retried.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }

    /**
     * Server errors are handled the same way as network errors: a toast and no state change.
     */
    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }

    /**
     *  set second leve  data
     */
    private fun setLevelDataList(list: java.util.ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?) {
        // Null or empty input returns at once, leaving both the second and third lists as they
        // were.
        if (list == null || list.isEmpty()) {
            return
        }
        // The first call builds the adapter, its listener and its layout manager. Every later call
        // only swaps data. Both paths then send the first group's colours to the third list and
        // tick row 0.
        if (secondAdapter == null) {
            val layoutManager = LinearLayoutManager(getKtContext())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            //颜色第二级别
            secondAdapter =
                RightSecondAdapter(
                    R.layout.v7_2_7_item_color_second_lever_layout,
                    list
                )


            secondAdapter?.setOnColorItemClickedListener(object :
                RightSecondAdapter.OnSecondColorItemClickedListener {
                override fun onSecondColorItemClicked(
                    list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,
                    item: PanTongNewVersionBean.ResultBean.GroupBean?
                ) {
                    // A tap on a second-level row rebuilds the third list from that group's colour
                    // lists under the current mType.
                    setThirdLevelDataList(list, item)
                }
            })

            color_second_recycycler?.layoutManager = layoutManager
            // On this first build, the third list is filled from list[0] right after the adapter
            // is attached, and addPosition(0) then ticks that row.
            color_second_recycycler?.adapter = secondAdapter

            //更新第三级数据
            setThirdLevelDataList(list.get(0).color_list, list.get(0))
            //更新第二级数据
            secondAdapter?.addPosition(0)
        } else {
            // Replacing the data always resets the second list to its first group. Any earlier
            // second-level choice is lost when the hue or the type changes.
            secondAdapter?.setNewData(list)
            //更新第三级数据
            setThirdLevelDataList(list.get(0).color_list, list.get(0))
            //更新第二级数据
            secondAdapter?.addPosition(0)
        }
    }

    /**
     * 设置三级数据list
     */
    private fun setThirdLevelDataList(
        result: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,
        item: PanTongNewVersionBean.ResultBean.GroupBean?
    ) {
        // A null colour list empties the third list. The null resultList only has an effect on the
        // very first adapter creation.
        if (result == null) {
            setThirdAdapter(ArrayList(), result)
            return
        }

        // The list starts with a synthetic "全部" row built from the group's own fields, followed by
        // the colours mType allows. For example, with mType "all" and 2 TCX, 1 TSX and 0 TN
        // colours there are 4 rows. With mType "TN" and no TN colours, only the synthetic row
        // remains.
        var list = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>()
        //全部 item
        var allDATA = PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean()
        // RightThirdAdapter.convert compares name_zh with this exact text to draw the row without
        // a code.
        allDATA.name_zh = "全部"
        allDATA.color_rgbhex = item?.group_rgbhex ?: ""
        allDATA.color_rgb = item?.group_rgb ?: ""
        allDATA.hue = item?.hue ?: ""
        // The third-level click handler sends any row whose type is "1" to the group image
        // activity. This synthetic row always takes that path.
        allDATA.type = "1"
        allDATA.name = item?.group_name ?: ""

        PrintlnUtils.pringLog("quxuan: -->${allDATA.color_rgb}   ${allDATA.color_rgbhex}    =${item?.group_rgb}")

        //添加第一个数据 rgb豆色, 跳转新详情装置
        list.add(allDATA)

        //根据当前选择类型计算不同类型的数据
        val isSelAll = TextUtils.equals(mType, "all")

        // In "all" mode the three lists are appended in the fixed order TCX, TSX, TN, after the
        // synthetic row.
        if (isSelAll) {
            if (result.TcxBeanList != null && result.TcxBeanList!!.isNotEmpty()) {
                list.addAll(result.TcxBeanList!!)
            }
            if (result.TsxBeanList != null && result.TsxBeanList!!.isNotEmpty()) {
                list.addAll(result.TsxBeanList!!)
            }
            if (result.TnBeanList != null && result.TnBeanList!!.isNotEmpty()) {
                list.addAll(result.TnBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TCX")) {
            if (result.TcxBeanList != null && result.TcxBeanList!!.isNotEmpty()) {
                list.addAll(result.TcxBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TSX")) {
            if (result.TsxBeanList != null && result.TsxBeanList!!.isNotEmpty()) {
                list.addAll(result.TsxBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TN")) {
            if (result.TnBeanList != null && result.TnBeanList!!.isNotEmpty()) {
                list.addAll(result.TnBeanList!!)
            }
        }

        //->recy
        setThirdAdapter(list, result)

    }

    //设置第三级的数据
    private fun setThirdAdapter(
        list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>,
        resultList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?
    ) {
        // resultList is used only when the adapter is first constructed. Later calls pass only the
        // new rows.
        if (thirdAdapter == null) {
            val layoutManager = LinearLayoutManager(getKtContext())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            //第三级颜色名字
            thirdAdapter =
                RightThirdAdapter(
                    R.layout.v7_2_7_item_color_third_lever_layout,
                    list,
                    resultList
                )

            thirdAdapter?.setOnColorItemClickedListener(object :
                RightThirdAdapter.OnSecondColorItemClickedListener {
                // A null row is ignored. Otherwise type decides which detail activity opens.
                override fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?) {
                    if (list == null) {
                        return
                    }
                    // A type "1" row opens GroupColorRelativtPtColorShoesImageActivity with the
                    // group's colour fields and to_se_zu_details_type 1. Every other row opens
                    // ColorBlockShoesDetailsActivity with from_pan_tong_se 1.
                    if (TextUtils.equals(list.type, "1")) {
                        PrintlnUtils.pringLog("quxuan: -->${list.color_rgb}   ${list.color_rgbhex}    mChannel=$mChannel")
                        //新详情装置
                        var intent =
                            Intent(mContext, GroupColorRelativtPtColorShoesImageActivity::class.java)
                        // The extra named color_scheme carries color_rgb, and the extra named
                        // color_rgb carries color_rgbhex, paired exactly as written here.
                        intent.putExtra("color_scheme", list.color_rgb)
                        intent.putExtra("color_rgb", list.color_rgbhex)
                        intent.putExtra("channel_id", mChannel)
                        intent.putExtra("group_name", list.name)
                        intent.putExtra("hue_name", list.hue)
                        //从潘通色相第一级跳转到详情
                        intent.putExtra("to_se_zu_details_type", 1)
                        startActivity(intent)
                    } else {
                        var intent =
                            Intent(getKtContext(), ColorBlockShoesDetailsActivity::class.java)
                        // pt_rgb_name carries name and pt_rgb_name_en carries name_zh. code is
                        // sent twice, as pt_rgb_nameNum and as pt_iamge_code.
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pt_rgb", list.color_rgbhex)
                        intent.putExtra("pt_rgb_name", list.name)
                        intent.putExtra("pt_rgb_name_en", list.name_zh)
                        intent.putExtra("pt_rgb_nameNum", list.code)
                        intent.putExtra("pt_iamge_rgb", list.color_rgb)
                        intent.putExtra("pt_iamge_code", list.code)
                        //代表由潘通色点击列表而来.
                        intent.putExtra("from_pan_tong_se", 1)
                        startActivity(intent)
                    }
                }
            })

            color_third_recycycler?.layoutManager = layoutManager
            color_third_recycycler?.adapter = thirdAdapter
            // Binds the adapter to the RecyclerView before the empty layout is set. Any exception
            // thrown while setting that layout is caught and ignored.
            thirdAdapter?.bindToRecyclerView(color_third_recycycler)

            try {
                // The list can only be empty when setThirdLevelDataList received a null colour
                // list, because otherwise the synthetic "全部" row is always present.
                thirdAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }

        } else {
            // The new rows replace the old ones, and the tick mark is cleared so no row shows as
            // chosen.
            thirdAdapter?.setNewData(list)
            thirdAdapter?.clearPosition()
        }
    }

    /**
     * Handled on the main thread. Only messageType "COLOR_TSC_TSC_TCX" with a non-empty message is
     * acted on. The message becomes the new mType, and the lists are re-filtered at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        when (bean.messageType) {
            "COLOR_TSC_TSC_TCX" -> {
                if (!TextUtils.isEmpty(bean.message)) {
                    //改变不同的状态， 根据不同的数据
                    this.mType = bean.message

                    //改变列表界面中数据的类型
                    refreshThirdAdapterData()
                }
            }
        }
    }

    //根据当前类型 , 更新adapter数据
    private fun refreshThirdAdapterData() {

        // Re-filters from the left adapter's current selection. With no adapter, no selection
        // (recommendation mode) or an empty color_group, only mType changes, and the new filter
        // applies at the next hue tap.
        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0001")
        //更新RGB豆色列表
        if (colorLeftAdapter != null) {

            PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0002")

            var positionList = colorLeftAdapter?.positionList

            if (positionList != null && positionList.isNotEmpty()) {
                PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0003")
                //获取当前选择项
                var bean = colorLeftAdapter?.getItem(positionList.get(0))
                if (bean?.color_group != null && bean.color_group.isNotEmpty()) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0004")
                    //前面选择项目的data
                    var list = bean.color_group
                    //更新颜色 第二级  列表, 筛选, 不包含的情况给弹出提示
                    var refreshList = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>()
                    // Uses the same filter as the hue click listener. The toast here omits the hue
                    // name, and the view is not switched.
                    if (TextUtils.equals(mType, "all")) {
                        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0005")
                        refreshList.addAll(list)
                    } else if (TextUtils.equals(mType, "TCX")) {
                        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0006")
                        list.forEach {
                            if (it.color_list?.TcxBeanList != null && it.color_list.TcxBeanList!!.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    } else if (TextUtils.equals(mType, "TSX")) {
                        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0007")
                        list.forEach {
                            if (it.color_list?.TsxBeanList != null && it.color_list.TsxBeanList!!.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    } else if (TextUtils.equals(mType, "TN")) {
                        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009")
                        list.forEach {
                            if (it.color_list?.TnBeanList != null && it.color_list.TnBeanList!!.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009*   ${refreshList.size}")
                    if (refreshList.isNotEmpty()) {
                        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 00010")
                        //设置详细颜色列表数据
                        setLevelDataList(refreshList)
                    } else {
                        ToastUtils.showShort("没有相关${mType}数据！")
                    }

                }
            }
        }
    }


    //数据转化为组合推荐列表使用的数据格式.
    private fun resetDataList(result: PanTongRecmendBeanList.ResultBean): ArrayList<PanTongRecomendVoBean.ResultBean> {
        // Flattens the reply into one list in this order: a "有彩色" header (type 0), color_top rows
        // (type 1), color_combination rows (type 2), a "无彩色" header, uncolor_top rows, then
        // uncolor_combination rows. A header is added only when its top list is non-empty.
        // Combination rows are added even when their section has no header.
        var arraylist = ArrayList<PanTongRecomendVoBean.ResultBean>()
        //有彩色数据组装
        if (result.color_top != null && result.color_top.isNotEmpty()) {
            var colorTitles = PanTongRecomendVoBean.ResultBean()
            colorTitles.type = 0
            colorTitles.typeText = "有彩色"
            arraylist.add(colorTitles)
            var data = result.color_top

            //遍历数据
            for (index in 0 until data.size) {
                var item = data.get(index)
                var colorResultBean = PanTongRecomendVoBean.ResultBean()
                colorResultBean.type = 1
                // Alternates 0 and 1 along single-colour rows. Combination rows use index % 3
                // instead, so the fifth item (index 4) gets 0 here and 1 there.
                colorResultBean.itemPosition = index % 2
                //显示色板信息数据
                if (colorResultBean.color_group == null) {
                    colorResultBean.color_group = ArrayList()
                }
                //组合色彩方案
                colorResultBean.scheme = item.group_rgb
                //色彩方案名字
                colorResultBean.schme_name = item.group_name
                //第一个RGB潘通色，
                var colorGroup = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                // A null colour is stored as an empty string. The combination loops below copy
                // color_rgb without this default.
                colorGroup.color_rgb = item.color_rgb ?: ""
                colorResultBean.color_group.add(colorGroup)

                //颜色名字
                colorResultBean.color_group_name = item.group_name
                if (colorResultBean.color_group_rgb == null) colorResultBean.color_group_rgb =
                    ArrayList()
                //第二个色板信息 ，rgb潘通色号
                colorResultBean.color_group_rgb.add(item.color_rgbhex ?: "")
                //色相信息
                colorResultBean.hue = item.hue ?: ""

                arraylist.add(colorResultBean)
            }
        }

        //有彩色组合
        var colorCombination = result.color_combination
        if (colorCombination != null && colorCombination.isNotEmpty()) {
            for (element in 0 until colorCombination.size) {
                PrintlnUtils.pringLog("conmmmm------color_combination")
                var item = colorCombination[element]

                var colorResultBean = PanTongRecomendVoBean.ResultBean()

                colorResultBean.type = 2
                colorResultBean.itemPosition = element % 3
                //显示色板信息数据
                if (colorResultBean.color_group == null) {
                    colorResultBean.color_group = ArrayList()
                }
                if (colorResultBean.color_group_rgb == null) {
                    colorResultBean.color_group_rgb = ArrayList()
                }

                // Each child adds one swatch (colour and name) and one hex string. A combination
                // with no children still becomes a type-2 row, with both lists empty.
                if (item.child != null && item.child.isNotEmpty()) {

                    // The loop variable hides the outer item, so the fields read inside are the
                    // child's own.
                    for (item in item.child) {
                        //第一个RGB潘通色，
                        var colorGroup = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                        colorGroup.color_rgb = item.color_rgb
                        colorGroup.color_name = item.group_name
                        colorResultBean.color_group.add(colorGroup)
                        colorResultBean.color_group_rgb.add(item.color_rgbhex ?: "")
                    }
                }

                arraylist.add(colorResultBean)

            }
        }
        PrintlnUtils.pringLog("conmmmm------color_combination${colorCombination?.size}")

        //无彩色
        if (result.uncolor_top != null && result.uncolor_top.isNotEmpty()) {
            var noColorTitles = PanTongRecomendVoBean.ResultBean()
            noColorTitles.type = 0
            noColorTitles.typeText = "无彩色"
            arraylist.add(noColorTitles)

            var data = result.uncolor_top
            for (index in 0 until data.size) {
                var item = data.get(index)
                var colorResultBean = PanTongRecomendVoBean.ResultBean()
                colorResultBean.type = 1
                colorResultBean.itemPosition = index % 2
                if (colorResultBean.color_group == null) {
                    colorResultBean.color_group = ArrayList()
                }

                //组合色彩方案
                colorResultBean.scheme = item.group_rgb
                //色彩方案名字
                colorResultBean.schme_name = item.group_name

                //第一个RGB潘通色，
                var colorGroup = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                colorGroup.color_rgb = item.color_rgb ?: ""
                colorResultBean.color_group.add(colorGroup)

                //颜色名字
                colorResultBean.color_group_name = item.group_name
                if (colorResultBean.color_group_rgb == null) colorResultBean.color_group_rgb =
                    ArrayList()
                //第二个色板信息 ，rgb潘通色号
                colorResultBean.color_group_rgb.add(item.color_rgbhex ?: "")
                //色相信息
                colorResultBean.hue = item.hue ?: ""

                arraylist.add(colorResultBean)
            }
        }
        var uncolorCombination = result.uncolor_combination
        if (uncolorCombination != null && uncolorCombination.isNotEmpty()) {
            for (element in 0 until uncolorCombination.size) {
                PrintlnUtils.pringLog("conmmmm------uncolorCombination")
                var item = uncolorCombination[element]

                var colorResultBean =
                    PanTongRecomendVoBean.ResultBean()


                colorResultBean.type = 2
                colorResultBean.itemPosition = element % 3
                //显示色板信息数据
                if (colorResultBean.color_group == null) {
                    colorResultBean.color_group = ArrayList()
                }
                if (colorResultBean.color_group_rgb == null) {
                    colorResultBean.color_group_rgb = ArrayList()
                }

                // Child group names are joined with no separator, so children "A" and "B" give
                // "AB". Coloured combinations never set color_group_name.
                var colorName = ""
                if (item.child != null && item.child.isNotEmpty()) {

                    for (item in item.child) {
                        //第一个RGB潘通色，
                        var colorGroup = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                        colorGroup.color_rgb = item.color_rgb
                        colorGroup.color_name = item.group_name
                        colorResultBean.color_group.add(colorGroup)
                        colorResultBean.color_group_rgb.add(item.color_rgbhex ?: "")

                        colorName += item.group_name
                    }
                }
                colorResultBean.color_group_name = colorName

                arraylist.add(colorResultBean)
            }
        }
        PrintlnUtils.pringLog("conmmmm------color_combination${uncolorCombination?.size}")
        // The caller treats an empty result as "no recommendations" and leaves isLoadPantongSe
        // false.
        return arraylist
    }


    // ------------------------------------------------ rgb豆荚点击列表 -------------------------------------------------
    class ColorLeftAdapter(res: Int, result: ArrayList<PanTongNewVersionBean.ResultBean>) :
        BaseQuickAdapter<PanTongNewVersionBean.ResultBean, BaseViewHolder>(res, result) {

        /**
         * Holds at most one position, because every add follows a clear. The init block adds 0 so
         * the first row starts selected. An empty list means no selection, which
         * refreshThirdAdapterData reads as recommendation mode.
         */
        var positionList = ArrayList<Int>()
        private var colorItemListener: OnColorItemClickedListener? = null

        init {
            positionList.add(0)
        }

        /**
         * Rebinds a row from scratch. It shows the hue plus "系", and removeAllViews drops the
         * stripes left by the previous item before new ones are added.
         */
        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean?) {
            //第一级名字
            helper?.setText(R.id.color_series_name, "" + item?.hue + "" + "系")

            val pantongLayout: LinearLayout? = helper?.getView(R.id.color_se_zu_ll)
            val rlItemRoot: RelativeLayout? = helper?.getView(R.id.color_root_new)

            pantongLayout?.removeAllViews()
            try {
                // Each non-empty hex string becomes a stripe with equal weight. A missing '#' is
                // added, so "FF9C9C" is parsed as "#FF9C9C". A parse error stops the loop, and the
                // caught exception leaves only the stripes added so far.
                if (!item?.color_rgbhex.isNullOrEmpty()) {
                    //第一级rgb列表联动下的左边色彩组色系
                    for (colorItem in item?.color_rgbhex!!) {

                        if (TextUtils.isEmpty(colorItem)) continue
                        //创建几个view，添加到pantongLayout中
                        var view2: View = View(mContext)

                        if (colorItem.startsWith("#")) {
                            view2.setBackgroundColor(Color.parseColor(colorItem))
                        } else {
                            view2.setBackgroundColor(Color.parseColor("#" + colorItem))
                        }

                        var layoutParam =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                0,
                                1.0f
                            )
                        pantongLayout?.addView(view2, layoutParam)
                    }
                }
            } catch (e: Exception) {

            }

            //选中项显示色系并高亮背景
            if (positionList.contains(helper?.layoutPosition)) {
                pantongLayout?.visibility = View.VISIBLE
                rlItemRoot?.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                pantongLayout?.visibility = View.GONE
                rlItemRoot?.setBackgroundColor(Color.parseColor("#F0F2F4"))
            }

            //行点击
            rlItemRoot?.setOnClickListener(object : View.OnClickListener {
                // The listener is called with this row's groups before the selection moves. The
                // whole list is then redrawn so the old row loses its highlight.
                override fun onClick(v: View?) {
                    if (colorItemListener != null) {
                        colorItemListener?.onColorItemClicked(
                            item?.color_group,
                            item?.hue ?: ""
                        )
                    }

                    positionList.clear()
                    positionList.add(helper!!.layoutPosition)
                    this@ColorLeftAdapter.notifyDataSetChanged()
                }
            })
        }

        /**
         * Clears the selection so every row draws grey without stripes.
         */
        fun cleanPostion() {
            positionList.clear()
            this@ColorLeftAdapter.notifyDataSetChanged()
        }

        fun setOnColorItemClickedListener(ll: OnColorItemClickedListener) {
            this.colorItemListener = ll;
        }

        interface OnColorItemClickedListener {
            fun onColorItemClicked(
                list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?,
                name: String
            )
        }

    }


    // ------------------------------------------------ 色系名称 点击列表 -------------------------------------------------
    class RightSecondAdapter(res: Int, result: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) :
        BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean, BaseViewHolder>(res, result) {

        /**
         * Holds at most one position and starts empty, so no tick shows until the fragment calls
         * addPosition or a row is tapped. A null helper stores -1, which matches no row.
         */
        var positionSelected = ArrayList<Int>()
        private var colorItemListener: OnSecondColorItemClickedListener? = null
        override fun convert(
            helper: BaseViewHolder?,
            item: PanTongNewVersionBean.ResultBean.GroupBean?
        ) {

            var secondGroup = helper?.getView<View>(R.id.second_group_bg)
            val secondLlRoot = helper?.getView<LinearLayout>(R.id.color_second_root)
            val vRight = helper?.getView<ImageView>(R.id.iv_select_color)


            // Colours the swatch from group_rgbhex, adding '#' when it is missing. An empty or
            // unparsable value leaves whatever background the recycled view already had.
            try {
                if (!TextUtils.isEmpty(item?.group_rgbhex)) {
                    if (item?.group_rgbhex?.startsWith("#") == true) {
                        secondGroup?.setBackgroundColor(Color.parseColor(item?.group_rgbhex))
                    } else {
                        secondGroup?.setBackgroundColor(Color.parseColor("#" + item?.group_rgbhex))
                    }
                }
            } catch (e: Exception) {

            }

            // Reports the group's colour lists to the fragment first, then moves the single tick
            // to this row and redraws.
            secondLlRoot?.setOnClickListener {
                if (colorItemListener != null) {
                    colorItemListener?.onSecondColorItemClicked(item?.color_list, item)
                }
                positionSelected.clear()
                positionSelected.add(helper?.layoutPosition ?: -1)
                notifyDataSetChanged()
            }
            if (positionSelected.contains(helper?.layoutPosition)) {
                vRight?.visibility = View.VISIBLE
            } else {
                vRight?.visibility = View.GONE
            }
        }

        fun setOnColorItemClickedListener(ll: OnSecondColorItemClickedListener) {
            this.colorItemListener = ll;
        }

        /**
         * Lets the fragment mark a row as chosen without a tap. setLevelDataList uses it with 0
         * after every reload.
         */
        fun addPosition(posi: Int) {
            this.positionSelected.clear()
            this.positionSelected.add(posi)
            notifyDataSetChanged()
        }

        interface OnSecondColorItemClickedListener {
            fun onSecondColorItemClicked(
                list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,
                item: PanTongNewVersionBean.ResultBean.GroupBean?
            )
        }

    }

    // ------------------------------------------------ 色系具体名字 点击列表 -------------------------------------------------
    class RightThirdAdapter(
        res: Int,
        result: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>,
        val resultList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?
    ) :
        BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean, BaseViewHolder>(
            res,
            result
        ) {

        override fun convert(
            helper: BaseViewHolder?,
            item: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?
        ) {
            // Row background, colour name text and code text are all redrawn on every bind,
            // because views are recycled.
            val body: LinearLayout? = helper?.getView(R.id.color_third_root)
            //颜色名字
            val textName: TextView? = helper?.getView(R.id.color_third_item_name)
            val textNum: TextView? = helper?.getView(R.id.color_third_item_name_code)

            val vRight: ImageView? = helper?.getView(R.id.iv_select_color)

            // The background comes from color_rgbhex, with '#' added when missing. An empty or
            // unparsable value keeps the recycled background.
            try {
                //显示颜色
                if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                    if (item?.color_rgbhex?.startsWith("#") == true) {
                        body?.setBackgroundColor(Color.parseColor(item?.color_rgbhex))
                    } else {
                        body?.setBackgroundColor(Color.parseColor("#" + item?.color_rgbhex))
                    }
                }
            } catch (e: Exception) {

            }

            //三级名字
            if (TextUtils.equals(item?.name_zh, "全部")) {
                // The synthetic "全部" row shows only its name and an empty code. Other rows show
                // name_zh enlarged, then name, with code and color_rgbhex joined with no separator
                // in the code line.
                textName?.text = Html.fromHtml("<font><big size=\"14\">" + "${item?.name_zh}" + "</font>")
                textNum?.text = ""
            } else {
                textName?.text =
                    Html.fromHtml(
                        "<font><big size=\"14\">" + "${item?.name_zh}" + "" + "</big>" + "</font>"
                                + "<font>" + "  " + "${item?.name}" + "" + "</font>"
                    )
                textNum?.text = "${item?.code}${item?.color_rgbhex}"
            }


            //点击事件
            body?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    positionList.clear()
                    positionList.add(helper?.layoutPosition)
                    this@RightThirdAdapter.notifyDataSetChanged()
                }
            })

            // Only the single tapped position shows the tick icon.
            if (positionList.contains(helper?.layoutPosition)) {
                vRight?.visibility = View.VISIBLE
            } else {
                vRight?.visibility = View.GONE
            }
            //  如果是  rgb豆色使用新的详情装置，需要在这里处理页面跳转
            body?.setOnClickListener {
                positionList.clear()
                positionList.add(helper?.layoutPosition)
                this@RightThirdAdapter.notifyDataSetChanged()
                if (colorItemListener != null) {
                    colorItemListener?.onSecondColorItemClicked(item)
                }
            }
        }

        /**
         * Holds at most one position and starts empty. clearPosition empties it whenever the
         * fragment replaces the rows.
         */
        private var positionList = ArrayList<Int?>();
        private var colorItemListener: OnSecondColorItemClickedListener? = null
        fun clearPosition() {
            positionList.clear()
            notifyDataSetChanged()
        }

        fun setOnColorItemClickedListener(ll: OnSecondColorItemClickedListener) {
            this.colorItemListener = ll;
        }

        interface OnSecondColorItemClickedListener {
            fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?)
        }

    }

    // 潘通色文字点击回调
    interface OnPanTongRecommendClickedListener {
        /**
         * hideFilter is true when the recommendation view is shown and false when the list view is
         * shown. checkFilter repeats the true case on request.
         */
        fun onPTCliked(hideFilter: Boolean)
    }

    /**
     * Replaces any previously set listener. Only one host is notified.
     */
    fun setOnPanTongRecommendClickedListener(ll: OnPanTongRecommendClickedListener) {
        this.ptListener = ll;
    }

    //rgb色彩系列显示时通知外部
    fun checkFilter() {
        // setRecomendBagColor(true) shows the stripes and setRecomendBagColor(false) hides them.
        // After any view switch, visible stripes therefore mean recommendation mode, and only then
        // is true sent again. Otherwise nothing is sent.
        if (color_series_rgb?.visibility == View.VISIBLE) {
            ptListener?.onPTCliked(true)
        }
    }
}
