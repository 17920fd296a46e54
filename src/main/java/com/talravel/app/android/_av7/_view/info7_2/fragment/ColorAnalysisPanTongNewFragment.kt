/*
 * Shows Pantone colors in three linked lists, plus a grid of recommended color groups and
 * combinations; both come from the same JSON endpoint when the fragment sets up its listeners. A
 * left list of hues drives a middle list of color groups. Picking a group fills a right list of
 * single colors, headed by a synthetic entry for the whole group, and tapping a right-hand row
 * opens one of two detail activities. A type filter received over EventBus ("all", "TCX", "TSX" or
 * "TN") is kept in mType and narrows which groups and colors appear. Each adapter keeps its own
 * selection in a position list, and the fragment switches between the grid and the three lists,
 * telling an optional listener which one is showing.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.GroupColorRelativePtColorIamgeActivity
import com.talravel.app.android._av7._view.info7_2.adapter.PanTongComBinationAdapter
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

import retrofit2.Call

/**
 * Handles both request tags in onSuccess. The shared state is mChannel for every request and
 * intent, mType for filtering, isLoadPantongSe for whether recommendations arrived, and the three
 * adapters, which are built once and then refilled.
 */
class ColorAnalysisPanTongNewFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Read from the "channel" argument in initView. It stays null when the argument is missing and
     * is sent as-is in both requests and in the detail intents.
     */
    private var mChannel: String? = ""
    /**
     * Current type filter. Only "all", "TCX", "TSX" and "TN" match a branch, so any other value
     * removes every group from a hue tap and leaves only the synthetic entry in the right list.
     */
    private var mType: String = "all"
    /**
     * Becomes true once a non-empty recommendation list is shown. It keeps the recommend toggle
     * visible and stops the Pantone reply from preselecting the first hue.
     */
    private var isLoadPantongSe: Boolean? = false
    /**
     * Left hue list. It stays null until a tag 100 reply brings at least one hue, and until then
     * refreshThirdAdapterData does nothing.
     */
    private var colorLeftAdapter: ColorLeftAdapter? = null
    /**
     * The middle and right adapters are built on first use and afterwards only refilled with
     * setNewData, so their click listeners are attached once.
     */
    private var secondAdapter: RightSecondAdapter? = null
    private var thirdAdapter: RightThirdAdapter? = null


    override fun setLayout(): Int = R.layout.v7_2_7_color_analysis_pan_tong_fragment_layout

    override fun initPresenter() {
    }

    /**
     * EventBus registration is required for scanModeMessage to receive the type filter.
     */
    override fun needRegistEventBus(): Boolean = true

    override fun initData() {
    }

    override fun initView() {
        // Both requests and all detail intents read mChannel, so it has to be set before any of
        // them is built.
        mChannel = arguments?.getString("channel")
    }

    override fun initKtListener() {
        // Tag 100 routes this reply to the Pantone branch of onSuccess, and the recommendation
        // request below uses tag 200. Because onSuccess handles each tag on its own,
        // initLeftRecyclerAdapter checks isLoadPantongSe to learn whether the grid is already
        // showing.
        getPTColorFromServer(100, "1")
        getRecommendDataFromServer()
        // The recommend toggle stays hidden until recommendations load. Tapping it returns to the
        // grid and clears the hue highlight.
        recomment_left_chooese?.visibility = View.GONE
        recomment_left_chooese?.setOnClickListener { showRecomendOrPanTongSe(true) }


        // Builds the stripe bar shown above the grid from colorList. Each entry becomes a plain
        // view with height 0 and weight 1, so in a vertical layout each of the five stripes takes
        // a fifth of the height.
        for (i in 0 until colorList.size) {
            val view = View(mContext)
            // No try/catch is needed here, unlike in the adapters, because every fixed value in
            // colorList already starts with '#'.
            view.setBackgroundColor(Color.parseColor(colorList[i]))
            val mParems = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f)
            color_series_rgb?.addView(view, mParems)
        }
    }

    /**
     * Requests the recommended groups and combinations for this channel. The single column id in
     * column_list is sent as given, and the reply is expected as PanTongRecmendBeanList under tag
     * 200.
     */
    private fun getRecommendDataFromServer() {
        val mParams = ReqParams()
        mParams.controller = "Color"
        mParams.params = ReqParams.Params()
        mParams.func = "getColorGroupRecommend"
        mParams.params.channel = mChannel
        val mColumnList = ArrayList<String>()
        mColumnList.add("35884")
        mParams.params.column_list = mColumnList
        // The whole ReqParams object is serialized with Gson and posted as a JSON body. Apart from
        // column_list, only controller, func and params.channel are set.
        val content = Gson().toJson(mParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)
        // The class given to postParams decides which entity type onSuccess receives, and the
        // casts there rely on it.
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The fragment itself is the callback, so onSuccess, onNetError or onServerError gets the
        // reply for this tag.
        ProxyRetrefit.getInstance().postParams(context, call, PanTongRecmendBeanList::class.java, 200, "1", this)
    }


    /**
     * Fetches the hue tree for the left list. tag and msg go to postParams unchanged, and
     * onSuccess only handles tag 100, the value initKtListener passes.
     */
    private fun getPTColorFromServer(tag: Int, msg: String) {
        val mParams = ReqParams()
        mParams.controller = "Color"
        mParams.params = ReqParams.Params()
        mParams.func = "getPantoneColor"
        mParams.params.channel = mChannel
        val content = Gson().toJson(mParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, call, PanTongNewVersionBean::class.java, tag, msg, this)
    }

    /**
     * Dispatches on the tag the request was made with. A null entity or any other tag is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                // The cast is valid only because tag 100 was requested with PanTongNewVersionBean
                // as the target class.
                val mPanTongNewVersionBean = entity as PanTongNewVersionBean
                // A missing or empty hue list leaves the left list unset, so colorLeftAdapter
                // stays null and filter changes have no effect.
                if (mPanTongNewVersionBean.result != null && mPanTongNewVersionBean.result.size > 0) {
                    PrintlnUtils.pringLog("$TAG_NM  getPTColorFromServer   ${mPanTongNewVersionBean.result.size}")
                    initLeftRecyclerAdapter(mPanTongNewVersionBean.result)

                }
            }
            200 -> {
                val mRecomendBeanList = entity as PanTongRecmendBeanList
                if (mRecomendBeanList.result != null) {
                    // resetDataList flattens the four server lists into grid rows. Only a
                    // non-empty result switches the screen to the recommendation grid.
                    val resultData = resetDataList(mRecomendBeanList.result)
                    if (resultData.isNotEmpty()) {
                        // If this is set before the Pantone reply is handled,
                        // initLeftRecyclerAdapter clears the hue highlight instead of loading the
                        // first hue over the grid.
                        isLoadPantongSe = true
                        setConBinationRecycler(resultData)
                        showRecomendOrPanTongSe(true)
                    }
                }
            }
        }
    }


    //搭配跟潘通色搜索
    private fun showRecomendOrPanTongSe(isLoadRecomend: Boolean) {
        // true shows the recommendation grid with its stripe bar; false shows the three Pantone
        // lists. In both cases ptListener is told which one with onPTCliked.
        if (isLoadRecomend) {
            recomment_left_chooese?.visibility = View.VISIBLE
            color_group_conbination_recy?.visibility = View.VISIBLE
            data_recycler_container?.visibility = View.GONE
            setRecomendBagColor(true)
            ptListener?.onPTCliked(true)
        } else {
            // Once recommendations exist, the toggle stays visible while browsing Pantone colors,
            // so the user can return to the grid.
            if (isLoadPantongSe == true) {
                recomment_left_chooese?.visibility = View.VISIBLE
            } else {
                recomment_left_chooese?.visibility = View.GONE
            }
            color_group_conbination_recy?.visibility = View.GONE
            data_recycler_container?.visibility = View.VISIBLE
            setRecomendBagColor(false)
            ptListener?.onPTCliked(false)
        }
    }

    //判断是否显示颜色系列条
    private fun setRecomendBagColor(isShow: Boolean) {
        // Showing the stripe bar also clears the left hue highlight. That leaves positionList
        // empty, so refreshThirdAdapterData returns early while the grid is shown. The toggle gets
        // the same two backgrounds the left adapter uses for a selected and an unselected hue.
        if (isShow) {
            colorLeftAdapter?.cleanPostion()
            color_series_rgb?.visibility = View.VISIBLE
            recomment_left_chooese?.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            color_series_rgb?.visibility = View.GONE
            recomment_left_chooese?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }
    }

    //设置搭配recyclerview
    private fun setConBinationRecycler(resultData: ArrayList<PanTongRecomendVoBean.ResultBean>) {
        // A null channel reaches the adapter as an empty string.
        val comBinationAdapter = PanTongComBinationAdapter(resultData, mChannel
                ?: "")
        // Six spans per row. Span sizes for header, top and combination rows are not set here.
        val layoutManager = GridLayoutManager(ktContext, 6)
        color_group_conbination_recy?.layoutManager = layoutManager
        color_group_conbination_recy?.adapter = comBinationAdapter
    }

    //左边adapter
    private fun initLeftRecyclerAdapter(result: ArrayList<PanTongNewVersionBean.ResultBean>) {
        val layoutManager = LinearLayoutManager(ktContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        left_container_recycler?.layoutManager = layoutManager
        // Each Pantone reply builds a new adapter that replaces any earlier one. Its positionList
        // starts at [0], so the first hue is highlighted.
        colorLeftAdapter = ColorLeftAdapter(R.layout.v7_2_7_item_color_pantong_layout, result)
        colorLeftAdapter?.setOnColorItemClickedListener(object : ColorLeftAdapter.OnColorItemClickedListener {
            // A hue tap filters the hue's groups by mType the same way refreshThirdAdapterData
            // does and fills the middle list. It then always switches to the Pantone lists, even
            // when nothing matched.
            override fun onColorItemClicked(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, name: String) {
                if (list == null)
                    return
                val refreshList = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>()
                // Example: with mType "TCX" and three groups whose TcxBeanList has 2 entries, 0
                // entries and null, only the first group is kept.
                if (TextUtils.equals(mType, "all")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0005")
                    refreshList.addAll(list)
                } else if (TextUtils.equals(mType, "TCX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0006")
                    list.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TcxBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                } else if (TextUtils.equals(mType, "TSX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0007")
                    list.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TsxBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                } else if (TextUtils.equals(mType, "TN")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009")
                    list.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TnBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                }
                PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009*   ${refreshList.size}")
                // When nothing matches, the middle and right lists keep their previous content and
                // a toast names the hue and the filter.
                if (refreshList.isNotEmpty()) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 00010")
                    setLevelDataList(refreshList)
                } else {
                    ToastUtils.showShort("$name" + "没有相关${mType}数据！")
                }
                showRecomendOrPanTongSe(false)
            }
        })
        left_container_recycler?.adapter = colorLeftAdapter

        try {
            // If recommendations are not showing, the middle list is filled from the first hue's
            // groups to match the preselected left row. Otherwise the highlight is cleared, so no
            // hue looks selected under the grid.
            if (isLoadPantongSe != true) {
                setLevelDataList(result[0].color_group)
            } else {
                colorLeftAdapter?.cleanPostion()
            }
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Network and server errors for either tag only show the description as a toast; the screen
     * keeps whatever it showed before.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }


    //中间加载对应的数据
    private fun setLevelDataList(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?) {
        // A null or empty list returns without touching the middle or right lists, so they keep
        // their previous selection.
        if (list == null || list.isEmpty())
            return
        // The first call builds the middle adapter and attaches its click listener, and later
        // calls reuse it with setNewData. In both cases the first group is selected and its colors
        // fill the right list.
        if (secondAdapter == null) {
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            secondAdapter = RightSecondAdapter(R.layout.v7_2_7_item_color_second_lever_layout, list)
            secondAdapter?.setOnColorItemClickedListener(object : RightSecondAdapter.OnSecondColorItemClickedListener {
                // The middle adapter moves its own check icon after this call returns.
                override fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,item: PanTongNewVersionBean.ResultBean.GroupBean?) {
                    setThirdLevelDataList(list, item)
                }

            })
            color_second_recycycler?.layoutManager = layoutManager
            color_second_recycycler?.adapter = secondAdapter

            // list is known to be non-empty here, so list[0] exists.
            setThirdLevelDataList(list[0].color_list,list[0])
            // addPosition checks row 0 to match the colors just loaded into the right list.
            secondAdapter?.addPosition(0)
        } else {
            secondAdapter?.setNewData(list)
            setThirdLevelDataList(list[0].color_list,list[0])
            secondAdapter?.addPosition(0)
        }
    }

    //第三个列表数据
    private fun setThirdLevelDataList(result: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,item: PanTongNewVersionBean.ResultBean.GroupBean?) {
        // A group without color_list gives an empty right list, which shows the no-data empty
        // view. No synthetic entry is added in that case.
        if (result == null) {
            setThirdAdapter(ArrayList(), result)
            return
        }
        val result1 = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>()

        // The synthetic first row carries the group's own hex, rgb, hue and name, with type "1".
        // The right adapter's click handler uses that type to open the group page instead of a
        // single-color page.
        val mBean = PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean()
        mBean.name_zh = "全部"
        mBean.color_rgbhex = item?.group_rgbhex?:""
        mBean.color_rgb = item?.group_rgb?:""
        mBean.hue = item?.hue?:""
        mBean.type = "1"
        mBean.name = item?.group_name?:""
        PrintlnUtils.pringLog("quxuan: -->"+mBean.color_rgb+"   "+mBean.color_rgbhex+"    ="+item?.group_rgb)
        result1.add(mBean)

        // Example: with mType "all" and a group holding 2 TCX colors, 1 TSX color and no TN
        // colors, the right list gets 4 rows: the synthetic entry, then the TCX colors, then the
        // TSX color.
        if (TextUtils.equals(mType, "all")) {
            if (result.TcxBeanList != null && result.TcxBeanList!!.isNotEmpty())
                result1.addAll(result.TcxBeanList!!)
            if (result.TsxBeanList != null && result.TsxBeanList!!.isNotEmpty())
                result1.addAll(result.TsxBeanList!!)
            if (result.TnBeanList != null && result.TnBeanList!!.isNotEmpty())
                result1.addAll(result.TnBeanList!!)
        } else if (TextUtils.equals(mType, "TCX")) {
            if (result.TcxBeanList != null && result.TcxBeanList!!.isNotEmpty())
                result1.addAll(result.TcxBeanList!!)
        } else if (TextUtils.equals(mType, "TSX")) {
            if (result.TsxBeanList != null && result.TsxBeanList!!.isNotEmpty())
                result1.addAll(result.TsxBeanList!!)
        } else if (TextUtils.equals(mType, "TN")) {
            if (result.TnBeanList != null && result.TnBeanList!!.isNotEmpty())
                result1.addAll(result.TnBeanList!!)
        }

        setThirdAdapter(result1, result)
    }

    /**
     * The first call creates the right adapter with both the items and the ColorListBean and binds
     * it to the view. Later calls only swap the items with setNewData and drop the highlight.
     */
    private fun setThirdAdapter(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>, resultList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?) {
        if (thirdAdapter == null) {
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            thirdAdapter = RightThirdAdapter(R.layout.v7_2_7_item_color_third_lever_layout, list, resultList)
            thirdAdapter?.setOnColorItemClickedListener(object : RightThirdAdapter.OnSecondColorItemClickedListener {
                override fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?) {
                    if (list == null)
                        return
                    // type "1" marks the synthetic group entry built in setThirdLevelDataList; any
                    // other type opens ColorBlockDetailsActivity.
                    if (TextUtils.equals(list.type,"1")) {
                        PrintlnUtils.pringLog("quxuan: -->"+list.color_rgb+"   "+list.color_rgbhex+"    mChannel="+mChannel)
                        // For the group entry, its rgb and hex values, group name and hue go to
                        // the group image page, with to_se_zu_details_type set to 1.
                        val intent = Intent(mContext, GroupColorRelativePtColorIamgeActivity::class.java)
                        intent.putExtra("color_scheme", list.color_rgb)
                        intent.putExtra("color_rgb", list.color_rgbhex)
                        intent.putExtra("channel_id", mChannel)
                        intent.putExtra("group_name", list.name)
                        intent.putExtra("hue_name", list.hue)
                        intent.putExtra("to_se_zu_details_type", 1)
                        startActivity(intent)
                    } else {
                        // For a single color, the hex, both names, the code and the rgb are passed
                        // with from_pan_tong_se set to 1. pt_rgb_nameNum and pt_iamge_code both
                        // carry code.
                        val intent = Intent(ktContext, ColorBlockDetailsActivity::class.java)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pt_rgb", list.color_rgbhex)
                        intent.putExtra("pt_rgb_name", list.name)
                        intent.putExtra("pt_rgb_name_en", list.name_zh)
                        intent.putExtra("pt_rgb_nameNum", list.code)
                        intent.putExtra("pt_iamge_rgb", list.color_rgb)
                        intent.putExtra("pt_iamge_code", list.code)
                        intent.putExtra("from_pan_tong_se", 1)
                        startActivity(intent)
                    }
                }

            })
            color_third_recycycler?.layoutManager = layoutManager
            color_third_recycycler?.adapter = thirdAdapter
            // The adapter is bound to the RecyclerView before setEmptyView(layoutId) is called,
            // since inflating the empty layout by id uses the bound view as parent; the catch
            // guards that call.
            thirdAdapter?.bindToRecyclerView(color_third_recycycler)
            try {
                thirdAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: java.lang.Exception) {
            }
        } else {
            thirdAdapter?.setNewData(list)
            // Clearing the highlight stops it from landing on the same row index in the new list.
            thirdAdapter?.clearPosition()
        }

    }

    /**
     * Runs on the main thread because it changes adapters. Only messages of type
     * "COLOR_TSC_TSC_TCX" with a non-empty message change the filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "COLOR_TSC_TSC_TCX") && !TextUtils.isEmpty(bean.message)) {
            // The new filter is stored even when refreshThirdAdapterData finds nothing, so the
            // next hue tap and group pick use it.
            mType = bean.message
            refreshThirdAdapterData()
        }
    }

    /**
     * Reapplies mType to the highlighted hue. positionList[0] picks the hue, its groups are
     * filtered, and the first matching group fills the right list.
     */
    private fun refreshThirdAdapterData() {
        PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0001")
        if (colorLeftAdapter != null) {
            PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0002")
            val positionList = colorLeftAdapter?.positionList
            // An empty selection means the recommendation grid cleared the highlight, so the
            // filter is only stored for later.
            if (positionList == null || positionList.isEmpty()) {
                return
            }
            PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0003")
            // getItem takes the layout position that the left adapter stored on the last click, or
            // 0 at start.
            val levelDataBean = colorLeftAdapter?.getItem(positionList[0])
            if (levelDataBean != null && levelDataBean.color_group != null && levelDataBean.color_group.isNotEmpty()) {
                PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0004")
                val refreshList = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>()
                if (TextUtils.equals(mType, "all")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0005")
                    refreshList.addAll(levelDataBean.color_group)
                } else if (TextUtils.equals(mType, "TCX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0006")
                    levelDataBean.color_group.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TcxBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                } else if (TextUtils.equals(mType, "TSX")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0007")
                    levelDataBean.color_group.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TsxBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                } else if (TextUtils.equals(mType, "TN")) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009")
                    levelDataBean.color_group.forEach {
                        if (it.color_list != null) {
                            val tcxList = it.color_list.TnBeanList
                            if (tcxList != null && tcxList.isNotEmpty()) {
                                refreshList.add(it)
                            }
                        }
                    }
                }

                PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 0009*   ${refreshList.size}")
                // Unlike a hue tap, a filter change never switches between the grid and the lists.
                if (refreshList.isNotEmpty()) {
                    PrintlnUtils.pringLog("$TAG_NM refreshThirdAdapterData 00010")
                    setLevelDataList(refreshList)
                } else {
                    ToastUtils.showShort("没有相关${mType}数据！")
                }
            }
        }
    }


    /**
     * Flattens the recommendation reply into rows for PanTongComBinationAdapter, told apart by
     * type: 0 is a section header, 1 a single top color, 2 a combination.
     */
    private fun resetDataList(result: PanTongRecmendBeanList.ResultBean): ArrayList<PanTongRecomendVoBean.ResultBean> {
        val mDataList = ArrayList<PanTongRecomendVoBean.ResultBean>()
        //有彩色推荐
        if (result.color_top != null && result.color_top.isNotEmpty()) {
            val mBean = PanTongRecomendVoBean.ResultBean()
            mBean.type = 0
            mBean.typeText = "有彩色"
            mDataList.add(mBean)

            for (i in 0 until result.color_top.size) {
                val bean = result.color_top[i]
                val mBean = PanTongRecomendVoBean.ResultBean()
                mBean.type = 1
                // itemPosition alternates within the top colors; three top colors get 0, 1, 0.
                mBean.itemPosition = i % 2

                // Each top row holds exactly one ColorGroupBean and one hex string, with a null
                // hex falling back to an empty string.
                if (mBean.color_group == null) {
                    mBean.color_group = ArrayList()
                }
                mBean.scheme = bean.group_rgb
                mBean.schme_name = bean.group_name
                val colorGrop = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                colorGrop.color_rgb = bean.color_rgb?:""
                mBean.color_group.add(colorGrop)
                mBean.color_group_name = bean.group_name
                if (mBean.color_group_rgb == null) {
                    mBean.color_group_rgb = ArrayList()
                }
                mBean.color_group_rgb.add(bean.color_rgbhex ?: "")

                mBean.hue = bean.hue?:""
                mDataList.add(mBean)
            }

        }
        //有彩色搭配
        if (result.color_combination != null && result.color_combination.isNotEmpty()) {
            for (i in 0 until result.color_combination.size) {
                PrintlnUtils.pringLog("conmmmm------color_combination")
                val bean = result.color_combination[i]
                val mBean = PanTongRecomendVoBean.ResultBean()
                mBean.type = 2
                // itemPosition cycles through 0, 1, 2 for combinations; five combinations get 0,
                // 1, 2, 0, 1.
                mBean.itemPosition = i % 3
                if (mBean.color_group == null) {
                    mBean.color_group = ArrayList()
                }
                if (mBean.color_group_rgb==null){
                    mBean.color_group_rgb = ArrayList()
                }
                // Each child adds one ColorGroupBean and its hex in the same order, so three
                // children give three of each. A combination without children still appears, with
                // empty lists.
                if (bean.child != null && bean.child.isNotEmpty()) {
                    bean.child.forEach {
                        val colorGrop = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                        colorGrop.color_rgb = it.color_rgb
                        colorGrop.color_name = it.group_name
                        mBean.color_group.add(colorGrop)
                        if (mBean.color_group_rgb==null){
                            mBean.color_group_rgb = ArrayList()
                        }
                        mBean.color_group_rgb.add(it.color_rgbhex?:"")
                    }
                }
                mDataList.add(mBean)
            }
        }

        PrintlnUtils.pringLog("conmmmm------color_combination" + result.color_combination?.size)
        //无彩色推荐
        if (result.uncolor_top != null && result.uncolor_top.isNotEmpty()) {
            val mBean = PanTongRecomendVoBean.ResultBean()
            mBean.type = 0
            mBean.typeText = "无彩色"
            mDataList.add(mBean)

            for (i in 0 until result.uncolor_top.size) {
                val bean = result.uncolor_top[i]
                val mBean = PanTongRecomendVoBean.ResultBean()
                mBean.type = 1
                // Same row shape as the colored top colors, with itemPosition restarting at 0 for
                // this section.
                mBean.itemPosition = i % 2

                if (mBean.color_group == null) {
                    mBean.color_group = ArrayList()
                }
                mBean.scheme = bean.group_rgb
                mBean.schme_name = bean.group_name
                val colorGrop = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                colorGrop.color_rgb = bean.color_rgb?:""
                mBean.color_group.add(colorGrop)
                mBean.color_group_name = bean.group_name
                if (mBean.color_group_rgb == null) {
                    mBean.color_group_rgb = ArrayList()
                }
                mBean.color_group_rgb.add(bean.color_rgbhex ?: "")

                mBean.hue = bean.hue?:""
                mDataList.add(mBean)
            }
        }
        //无彩色搭配
        if (result.uncolor_combination != null && result.uncolor_combination.isNotEmpty()) {
            for (i in 0 until result.uncolor_combination.size) {
                PrintlnUtils.pringLog("conmmmm------uncolorCombination")
                val bean = result.uncolor_combination[i]
                val mBean = PanTongRecomendVoBean.ResultBean()
                mBean.type = 2
                mBean.itemPosition = i % 3
                if (mBean.color_group == null) {
                    mBean.color_group = ArrayList()
                }
                if (mBean.color_group_rgb==null){
                    mBean.color_group_rgb = ArrayList()
                }
                // Child group names are joined with no separator: children named A and B give AB.
                // With no children the name stays empty.
                var groupName = ""
                if (bean.child != null && bean.child.isNotEmpty()) {
                    bean.child.forEach {
                        val colorGrop = PanTongRecomendVoBean.ResultBean.ColorGroupBean()
                        colorGrop.color_rgb = it.color_rgb
                        colorGrop.color_name = it.group_name
                        mBean.color_group.add(colorGrop)
                        if (mBean.color_group_rgb==null){
                            mBean.color_group_rgb = ArrayList()
                        }
                        mBean.color_group_rgb.add(it.color_rgbhex?:"")
                        groupName += it.group_name
                    }
                }
                mBean.color_group_name = groupName
                mDataList.add(mBean)
            }
        }
        PrintlnUtils.pringLog("conmmmm------color_combination" + result.uncolor_combination?.size)
        return mDataList
    }


    /**
     * Optional. When unset, view switches skip the notification.
     */
    private var ptListener: OnPanTongRecommendClickedListener? = null

    /**
     * Fixed stripe colors for the bar above the recommendation grid, built into views in
     * initKtListener.
     */
    private val colorList = listOf("#FF9C9C", "#B2CCFF", "#AAFFAC", "#FFF9A5", "#FF9494")

    fun setOnPanTongRecommendClickedListener(ll: OnPanTongRecommendClickedListener) {
        this.ptListener = ll
    }

    /**
     * hideFilter is true when the recommendation grid with its stripe bar is shown and false when
     * the Pantone lists are shown.
     */
    interface OnPanTongRecommendClickedListener {
        fun onPTCliked(hideFilter: Boolean)
    }

    /**
     * 色彩条显示时通知监听
     */
    fun checkFilter() {
        // Resends onPTCliked(true) only while the stripe bar is visible. Nothing is sent while the
        // Pantone lists are showing or before the view exists.
        if (color_series_rgb != null && color_series_rgb.visibility == View.VISIBLE) {
            ptListener?.onPTCliked(true)
        }
    }


    /**
     * Left hue list. positionList holds at most one adapter position, the highlighted hue, and
     * refreshThirdAdapterData reads it.
     */
    class ColorLeftAdapter(res: Int, result: ArrayList<PanTongNewVersionBean.ResultBean>) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean, BaseViewHolder>(res, result) {


        private var colorItemListener: OnColorItemClickedListener? = null
        var positionList = ArrayList<Int>()

        init {
            // Row 0 starts highlighted, matching initLeftRecyclerAdapter loading the first hue's
            // groups.
            positionList.add(0)
        }

        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean?) {
            helper?.setText(R.id.color_series_name, item?.hue + "系")
            val colorRoot = helper?.getView<LinearLayout>(R.id.color_series_rgb_left)
            val relativeRoot = helper?.getView<RelativeLayout>(R.id.color_root_new)
            // Rows are recycled, so the old stripes must be removed before this hue's stripes are
            // added.
            colorRoot?.removeAllViews()
            try {
                // Example: ["12AB34", "#56CD78"] gives two stripes, the first parsed as "#12AB34".
                // In a vertical container each takes half the height, and a malformed value stops
                // the remaining stripes through the catch.
                if (item?.color_rgbhex != null && item.color_rgbhex.isNotEmpty()) {
                    for (i in 0 until item.color_rgbhex.size) {
                        val rgb = item.color_rgbhex[i]
                        if (!TextUtils.isEmpty(rgb)) {
                            val view = View(mContext)

                            // Hex strings are accepted with or without a leading '#'.
                            // Color.parseColor throws on a malformed value, and the catch then
                            // skips the remaining stripes.
                            if (rgb.startsWith("#")) {
                                view.setBackgroundColor(Color.parseColor(rgb))
                            } else {
                                view.setBackgroundColor(Color.parseColor("#$rgb"))
                            }

                            val mParems = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0,
                                    1.0f)
                            colorRoot?.addView(view, mParems)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {

            }
            // Only the highlighted row shows its stripes and gets the white background; other rows
            // hide their stripes.
            if (helper != null && positionList.contains(helper.layoutPosition)) {
                colorRoot?.visibility = View.VISIBLE
                relativeRoot?.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                colorRoot?.visibility = View.GONE
                relativeRoot?.setBackgroundColor(Color.parseColor("#F0F2F4"))
            }

            // The fragment's listener runs first; then the clicked position replaces the highlight
            // and every row rebinds.
            relativeRoot?.setOnClickListener {
                colorItemListener?.onColorItemClicked(item?.color_group,item?.hue?:"")
                positionList.clear()
                positionList.add(helper!!.layoutPosition)
                notifyDataSetChanged()
            }
        }


        fun setOnColorItemClickedListener(ll: OnColorItemClickedListener) {
            this.colorItemListener = ll
        }

        /**
         * Leaves no hue highlighted; called when the recommendation grid is shown.
         */
        fun cleanPostion() {
            positionList.clear()
            notifyDataSetChanged()
        }

        interface OnColorItemClickedListener {
            fun onColorItemClicked(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?,name:String)
        }
    }


    /**
     * Middle list of color groups. positionSelected holds the checked row, set by a click or by
     * addPosition.
     */
    class RightSecondAdapter(res: Int, result: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean, BaseViewHolder>(res, result) {


        var positionSelected = ArrayList<Int>()
        private var colorItemListener: OnSecondColorItemClickedListener? = null


        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean.GroupBean?) {
            val bgView = helper?.getView<View>(R.id.second_group_bg)
            val secondRoot = helper?.getView<LinearLayout>(R.id.color_second_root)
            val ivSelected = helper?.getView<ImageView>(R.id.iv_select_color)
            try {
                // The group's hex colors the swatch, with or without a leading '#'. A malformed
                // value leaves the background unchanged, because the exception is swallowed.
                if (!TextUtils.isEmpty(item?.group_rgbhex)) {
                    val rgb = item?.group_rgbhex?:""
                    if (rgb.startsWith("#")) {
                        bgView?.setBackgroundColor(Color.parseColor(rgb))
                    } else {
                        bgView?.setBackgroundColor(Color.parseColor("#$rgb"))
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // A click first loads the group's colors into the right list through the fragment,
            // then moves the check icon.
            secondRoot?.setOnClickListener {
                colorItemListener?.onSecondColorItemClicked(item?.color_list,item)
                positionSelected.clear()
                // -1 never matches a layout position, so a missing holder just clears the check.
                positionSelected.add(helper?.layoutPosition?:-1)
                notifyDataSetChanged()
            }
            if (helper != null && positionSelected.contains(helper.layoutPosition)) {
                ivSelected?.visibility = View.VISIBLE
            } else {
                ivSelected?.visibility = View.GONE
            }
        }


        fun setOnColorItemClickedListener(ll: OnSecondColorItemClickedListener) {
            this.colorItemListener = ll
        }

        interface OnSecondColorItemClickedListener {
            fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?,item: PanTongNewVersionBean.ResultBean.GroupBean?)
        }


        /**
         * Used by setLevelDataList to check the row whose colors were just loaded.
         */
        fun addPosition(posi: Int) {
            positionSelected.clear()
            positionSelected.add(posi)
            notifyDataSetChanged()

        }
    }


    /**
     * Right list of single colors. resultList is kept from construction, and positionList holds
     * the highlighted row, or nothing after clearPosition.
     */
    class RightThirdAdapter(res: Int, result: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>, val resultList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean, BaseViewHolder>(res, result) {

        private var colorItemListener: OnSecondColorItemClickedListener? = null
        private var positionList = ArrayList<Int?>()


        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?) {
            val rootView = helper?.getView<LinearLayout>(R.id.color_third_root)
            val tvName = helper?.getView<TextView>(R.id.color_third_item_name)
            val tvPanTongNumber = helper?.getView<TextView>(R.id.color_third_item_name_code)
            val ivSelected = helper?.getView<ImageView>(R.id.iv_select_color)
            try {
                if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                    val rgb = item?.color_rgbhex?:""
                    if (rgb.startsWith("#")) {
                        rootView?.setBackgroundColor(Color.parseColor(rgb))
                    } else {
                        rootView?.setBackgroundColor(Color.parseColor("#$rgb"))
                    }
                }
            } catch (e: java.lang.Exception) {
            }

            // The synthetic group row shows only its name and no code line. Other rows show
            // name_zh large with name beside it, and the code followed by the hex below, with no
            // separator.
            if (TextUtils.equals(item?.name_zh, "全部")) {
                val sourceString = "<font><big size=\"14\">${item?.name_zh}</font>"
                tvName?.text = Html.fromHtml(sourceString)
                tvPanTongNumber?.text = ""
            } else {
                val sourceString = "<font><big size=\"14\">${item?.name_zh}</big></font><font>  ${item?.name}</font>"
                tvName?.text = Html.fromHtml(sourceString)
                tvPanTongNumber?.text = "${item?.code}${item?.color_rgbhex}"
            }
            rootView?.setOnClickListener {
                positionList.clear()
                positionList.add(helper?.layoutPosition)
                notifyDataSetChanged()
            }
            if (positionList.contains(helper?.layoutPosition)) {
                ivSelected?.visibility = View.VISIBLE
            } else {
                ivSelected?.visibility = View.GONE
            }
            // A click highlights the row, rebinds every row, then passes the item to the fragment,
            // which opens the matching detail page.
            rootView?.setOnClickListener {
                positionList.clear()
                positionList.add(helper?.layoutPosition)
                notifyDataSetChanged()
                colorItemListener?.onSecondColorItemClicked(item)
            }
        }


        /**
         * Called when the list is refilled, so no row stays checked.
         */
        fun clearPosition() {
            positionList.clear()
            notifyDataSetChanged()
        }

        fun setOnColorItemClickedListener(ll: OnSecondColorItemClickedListener) {
            this.colorItemListener = ll
        }

        interface OnSecondColorItemClickedListener {
            fun onSecondColorItemClicked(list: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?)
        }
    }


}
