/*
 * Shows a two-column staggered grid of shoe images filtered by the color groups passed in the
 * intent, and draws those groups as a strip of color blocks with a joined title. Startup requests
 * filter attributes with tag 100. A non-empty result fills the filter bar and calls autoRefresh,
 * which runs onRefresh and requests the first page of images with tag 400; load-more requests use
 * tag 300, and onSuccess routes each response by its tag. filterMap holds the chosen option per
 * filter pid, and the filter bar callbacks, the options overlay, the event handler and the detail
 * screen all share it. page, mSortType and filterMap are read again each time the image request is
 * built, so changing any of them and then calling autoRefresh is how the grid is reloaded.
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
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.info7_2.FilterMoreActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.FilterSelectionAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.view.ColorAnalysisParentView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_3_4_activty_color_group_search_img_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ColorGroupShoesSearchIamgeActivity : BaseActivity(),StringCallBackListener<BaseResponse>{

    /**
     * Created on the first image response; every later response reuses it and either replaces or
     * appends its data.
     */
    private var iamgeListAdapter: ShoeModePictureAdapter? = null


    /**
     * Assigned only when the image adapter is first built, and onScrolled calls
     * invalidateSpanAssignments on it.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * An empty value makes getFilterData query the Color controller; a non-empty one selects the
     * Brand controller and becomes the first attr_jun entry of each image request.
     */
    private var mBrandId: String? = ""

    /**
     * When this is 1, color_group is sent under the key color; any other value sends it under
     * color_group, in both requests.
     */
    private var mtype: Int? = 0
    private var mChannel: String? = ""
    /**
     * Column id taken from filterMap key "2" while the image request is built, and forwarded to
     * the detail screen.
     */
    private var mColumnId: String? = ""
    private var filterAdapter: FilterSelectionAdapter? = null
    /**
     * Maps a filter pid to its selected option; each image request turns these ids into attr_jun
     * or column_list.
     */
    var filterMap: HashMap<String, MoreFiterBean> = HashMap()
    /**
     * Default options reported as deletable, handed with filterMap to the filter bar when a "more"
     * event arrives.
     */
    var canBeDeleted: HashMap<String, MoreFiterBean> = HashMap()
    private var mFilterDataResult: ArrayList<ColorAnalysisFilterBean.ResultBean> = arrayListOf()
    /**
     * GradientDrawable radii come as x/y pairs for top-left, top-right, bottom-right, bottom-left,
     * so this rounds only the two left corners by 5dp; radius_right rounds only the right ones.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), 0f, 0f, 0f, 0f, SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat())
    private val radius_right = floatArrayOf(0f, 0f, SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), SizeUtils.dp2px(5f).toFloat(), 0f, 0f)

    /**
     * 1-based page for the image request, incremented before a load-more and decremented when that
     * load-more fails, so a retry asks for the same page.
     */
    private var page = 1
    /**
     * Either "rel" or "new"; sent as sort_type and shown by setNewRelIcon.
     */
    private var mSortType = "rel"
    private var groupList: ArrayList<GroupColorRecommendBean.ResultBean.ChildBean> = arrayListOf()
    /**
     * group_rgb of each group in groupList order, with missing values stored as empty strings.
     */
    private var color_group: ArrayList<String> = arrayListOf()
    /**
     * When "1" and there is no brand, getFilterData adds is_pantone = "1".
     */
    private var mSelectedAll: String? = ""

    override fun setLayout() = R.layout.v7_3_4_activty_color_group_search_img_layout

    override fun initView() {

        // The title bar closes the screen only for its left-button action.
        topbar_color_group?.let {
            it.setListener { _, action, _ ->
                // left button of the title bar
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish()
                }
            }
        }

    }

    override fun initData() {

        mChannel = intent?.getStringExtra("channel")
        mBrandId = intent?.getStringExtra("brand_id")
        // toString on a null String gives "null", so both a missing extra and a literal "null" end
        // up as an empty brand id.
        if (TextUtils.equals(mBrandId.toString(), "null")) {
            mBrandId = ""
        }
        mSelectedAll = intent.getStringExtra("color_select_all")
        mtype = intent?.getIntExtra("type", 0)
        // The group list comes in as a serializable extra; when it is absent groupList stays
        // empty.
        val intennt_dt = intent?.getSerializableExtra("group_color_list")
        if (null != intennt_dt) {
            groupList = intennt_dt as ArrayList<GroupColorRecommendBean.ResultBean.ChildBean>
        }

        PrintlnUtils.pringLog("$TAG_NM brand_id  $mBrandId")
        PrintlnUtils.pringLog("$TAG_NM initGroup  $mChannel  ${groupList.size}")
        var title = ""
        // The color strip, the title and the filter request need both a channel and at least one
        // group; without them nothing loads until the user pulls to refresh.
        if (!TextUtils.isEmpty(mChannel)) {
            if (groupList.isNotEmpty()) {
                for (index in 0 until groupList.size) {
                    val group = groupList[index]
                    // Names are joined with " + " except after the last one, e.g. groups Red,
                    // Blue, Grey give "Red + Blue + Grey".
                    title = if (index == groupList.size - 1) {
                        title + group.group_name

                    } else {
                        title + group.group_name + " + "
                    }
                    color_group.add(group.group_rgb ?: "")
                    // An empty hex falls back to a fixed default, and a value without a leading
                    // "#" gets one, e.g. "FF0000" becomes "#FF0000".
                    var group_rgbhex = "#001100"
                    if (TextUtils.isEmpty(group.group_rgbhex)) {
                        group_rgbhex = "#001100"
                    } else {
                        group_rgbhex = if ((group.group_rgbhex ?: "").startsWith("#")) group.group_rgbhex
                                ?: "" else ("#" + (group.group_rgbhex ?: ""))
                    }
                    // Each group becomes a view with width 0 and weight 1, so the blocks split the
                    // container width equally.
                    val v = View(this)
                    // Corner rounding depends on position: a single block has all four corners
                    // rounded, the first of several rounds its left side, the last rounds its
                    // right side, and middle blocks stay square; with three groups that gives
                    // left, square, right.
                    if (groupList.size == 1) {

                        val group_shape = GradientDrawable()
                        group_shape.cornerRadius = SizeUtils.dp2px(5f).toFloat()
                        v.background = group_shape

                        group_shape.setColor(Color.parseColor(group_rgbhex))

                        val group_params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

                        block_container?.addView(v, group_params)

                    } else if (index == 0) {
                        /**
                         * 第一个
                         */
                        val group_shape = GradientDrawable()
                        group_shape.setCornerRadii(radius_left)
                        group_shape.setColor(Color.parseColor(group_rgbhex))
                        v.background = group_shape
                        val group_params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        block_container?.addView(v, group_params)
                    } else if (index == groupList.size - 1) {

                        val group_shape = GradientDrawable()
                        group_shape.setColor(Color.parseColor(group_rgbhex))
                        group_shape.setCornerRadii(radius_right)
                        v.background = group_shape
                        val group_params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        block_container?.addView(v, group_params)


                    } else {
                        val group_shape = GradientDrawable()
                        v.background = group_shape
                        group_shape.setColor(Color.parseColor(group_rgbhex))
                        val group_params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        block_container?.addView(v, group_params)
                    }

                }
                topbar_color_group?.tvCenter?.text = title
                // Loads the filter attributes; the list itself is only requested after
                // setFilterData receives a non-empty result.
                getFilterData(100, "-1")
            }
        }


        //下拉刷新
        v7_2_7_color_picture_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Advances the page first; tag 300 makes onSuccess append the results.
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                getColorGroupFilterIamge(300, "1")
            }

            // Restarts at page 1; tag 400 makes onSuccess replace the grid, or clear it when
            // nothing comes back.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                getColorGroupFilterIamge(400, "1")
            }

        })

        // Tapping the empty area of the options overlay hides it and resets the icon state in the
        // filter bar.
        color_anylysis_empty?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                color_filter?.releaseChildIcon()
            }

        })

        // Toggles the sort dropdown, and on each opening highlights the option that matches
        // mSortType.
        new_or_hot?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if (option_container_new_or_time?.visibility == View.GONE) {
                    if (TextUtils.equals(mSortType, "rel")) {
                        rel_rel?.setTextColor(Color.parseColor("#FFAD2B"))
                        new_new?.setTextColor(Color.parseColor("#777A81"))
                    } else {
                        new_new?.setTextColor(Color.parseColor("#FFAD2B"))
                        rel_rel?.setTextColor(Color.parseColor("#777A81"))
                    }
                    option_container_new_or_time?.visibility = View.VISIBLE
                } else {
                    option_container_new_or_time?.visibility = View.GONE
                }

            }
        })


        rel_rel?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                option_container_new_or_time?.visibility = View.GONE

                // Picking the sort already in use only closes the dropdown; a new sort updates the
                // label and triggers a refresh, which resets page to 1.
                if (!TextUtils.equals(mSortType, "rel")) {
                    mSortType = "rel"
                    setNewRelIcon()
                    v7_2_7_color_picture_refresh?.autoRefresh()
                }
            }
        })

        new_new?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                option_container_new_or_time?.visibility = View.GONE
                if (!TextUtils.equals(mSortType, "new")) {
                    mSortType = "new"
                    setNewRelIcon()
                    v7_2_7_color_picture_refresh?.autoRefresh()
                }
            }
        })

        // Sets the initial sort label, "rel" by default.
        setNewRelIcon()


        v7_2_7_color_details_recy?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // The back-to-top button is shown once the grid has scrolled at least one screen
                // height down and hidden above that.
                val offset = recyclerView.computeVerticalScrollOffset()

                if (offset >= ScreenUtils.getScreenHeight()) {
                    to_top_to?.visibility = View.VISIBLE
                } else
                    if (offset < ScreenUtils.getScreenHeight()) {
                        to_top_to?.visibility = View.GONE
                    }
                // Any scroll of the grid closes an open sort dropdown.
                if (option_container_new_or_time?.visibility==View.VISIBLE){
                    option_container_new_or_time?.visibility = View.GONE
                }
                // Paired with GAP_HANDLING_NONE on this layout manager, this recomputes which
                // column each item sits in while scrolling.
                layoutManager?.invalidateSpanAssignments()
            }
        })

        to_top_to?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Scrolls the grid back to the first item.
                smoothScroolTop(v7_2_7_color_details_recy)
            }
        })


    }

    /**
     * Shows the label matching mSortType; every value other than "rel" shows the "new" label.
     */
    private fun setNewRelIcon() {
        if (TextUtils.equals(mSortType, "rel")) {
            new_or_hot_icon?.setText(R.string.v7_rel)
        } else {
            new_or_hot_icon?.setText(R.string.v7_new)
        }
    }

    /**
     * Builds the attribute-list request for the current channel and colors, posts it as a JSON
     * body, and returns the parsed ColorAnalysisFilterBean to onSuccess with the given tag.
     */
    fun getFilterData(tag: Int, msg: String) {
        val param = GroupColorRelativeIamgeFragment.ReqParams()
        param.params = GroupColorRelativeIamgeFragment.ReqParams.Params()
        // With no brand, the Color controller is queried, and is_pantone is only sent when
        // color_select_all is "1". With a brand, the Brand controller is scoped to that brand id.
        if (TextUtils.isEmpty(mBrandId) || TextUtils.equals(mBrandId.toString(), "null")) {
            param.controller = "Color"
            if (TextUtils.equals(mSelectedAll, "1")) {
                param.params?.is_pantone = "1"
            }
        } else {
            param.controller = "Brand"
            param.params?.brand = mBrandId
        }

        param.func = "getAttrList"
        param.params?.channel = mChannel

        // Same rule as in the image request: type 1 sends the colors as color, other types as
        // color_group.
        if (mtype == 1) {
            param?.params?.color = color_group
        } else {
            param?.params?.color_group = color_group
        }
        val json = Gson().toJson(param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val api = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = api.getInfoMationV7ShoesBase(body)
        // This activity is the listener, so the result arrives in onSuccess, onNetError or
        // onServerError carrying the same tag.
        ProxyRetrefit.getInstance().postParams(this, call, ColorAnalysisFilterBean::class.java, tag, msg, this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Both refresh and load-more indicators are stopped before any tag is handled.
        hideLoading()
        // An empty filter result changes nothing here, so no filter bar is shown and no image
        // request follows.
        if (entity?.tag == 100) {
            val analysisFilterBean = entity as ColorAnalysisFilterBean
            if (null != analysisFilterBean && null != analysisFilterBean.result && analysisFilterBean.result.size > 0) {
                setFilterData(analysisFilterBean.result)
            }
        } else if (entity?.tag == 200) {
            val infomationBean = entity as InfomationImageListBean
            if (null != infomationBean && null != infomationBean.result && null != infomationBean.result.list && infomationBean.result.list.size > 0) {
                setColumnListAdater(infomationBean.result.list, false, infomationBean.result.is_power)
            }
        } else if (entity?.tag == 300) {
            val infomationBean = entity as InfomationImageListBean
            if (null != infomationBean && null != infomationBean.result && null != infomationBean.result.list && infomationBean.result.list.size > 0) {
                setColumnListAdater(infomationBean.result.list, true, infomationBean.result.is_power)
            }else{
                ToastUtils.showShort(R.string.has_no_more_data)
            }
        } else if (entity?.tag == 400) {
            val infomationBean = entity as InfomationImageListBean
            if (null != infomationBean && null != infomationBean.result && null != infomationBean.result.list && infomationBean.result.list.size > 0) {
                setColumnListAdater(infomationBean.result.list, false, infomationBean.result.is_power)
            }else{
                setColumnListAdater(arrayListOf(),false, "1")
            }
        }
    }

    /**
     * A failed load-more gives back its page; a failed refresh keeps the current grid.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 300) page--
        ToastUtils.showShort(desc.toString())
    }

    /**
     * A server error on a refresh (tag 400) or tag 200 clears the grid, while a failed load-more
     * only gives back its page.
     */
    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc.toString())
        hideLoading()
        if (tag == 400||tag==200){
            setColumnListAdater(arrayListOf(),false, "1")
        }
        if (tag == 300) page--
    }

    /**
     * Ends both indicators, whichever of them is running.
     */
    override fun hideLoading() {

        v7_2_7_color_picture_refresh?.finishLoadMore()
        v7_2_7_color_picture_refresh?.finishRefresh()
    }

    /**
     * Fills the image grid: the first call creates the adapter and sets up the RecyclerView, and
     * later calls pass the new is_power and either append the list (loadMore) or replace all data.
     */
    fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean,is_power: String) {


        if (iamgeListAdapter != null) {
            iamgeListAdapter?.setIsPoser(is_power)

            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            iamgeListAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout,list,is_power)
            //点击事件
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object :ShoeModePictureAdapter.OnEnteryDetialsSubjectListener{
                // The listener is created once, so the list it forwards is the one captured from
                // the first call to this method.
                override fun onEnteryDetails(position: Int, is_power: String) {

                    if (iamgeListAdapter == null) {
                        return
                    }
                    // Only is_power "1" or "2" opens the detail screen; any other value goes to
                    // CheckPowerUtils and stops there.
                    if (!TextUtils.equals(is_power,"1")&&!TextUtils.equals(is_power,"2")){
                        CheckPowerUtils.shoesCheckRightNow(is_power,this@ColorGroupShoesSearchIamgeActivity)
                        return
                    }

                    // Passes the sort, page, filters and colors to the detail screen, and stores
                    // the adapter's full data in WeakDataHolder under "FolderSubject".
                    val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent.putExtra("detail_type", 15)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", 3)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("column", mColumnId.toString())
                    intent.putExtra("SORI_TYPE_new_hot", "" + mSortType)
                    intent.putExtra("page", page)


                    intent.putExtra("filter_map", filterMap as java.io.Serializable)
                    intent.putExtra("color_lsit_fdfaff", color_group as java.io.Serializable)
                    intent.putExtra("v7_filter_id_list", list as java.io.Serializable)
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }


            })

            // Two vertical columns of varying item heights.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            v7_2_7_color_details_recy?.itemAnimator=null
            v7_2_7_color_details_recy?.setPadding(SizeUtils.dp2px(9f),0,SizeUtils.dp2px(9f),0)
            v7_2_7_color_details_recy?.layoutManager = layoutManager

            // With no gap handling, the columns are only rebalanced by the
            // invalidateSpanAssignments call in onScrolled.
            layoutManager?.gapStrategy= StaggeredGridLayoutManager.GAP_HANDLING_NONE

            v7_2_7_color_details_recy?.adapter = iamgeListAdapter
            // Exceptions from binding the adapter or setting its empty view are ignored, so the
            // grid still shows without an empty view.
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_2_7_color_details_recy)
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e: Exception) {
            }
        }

    }


    /**
     * Sets up the filter bar from the attribute result, then calls autoRefresh, which starts the
     * first image request; an empty result hides the bar and skips that refresh.
     */
    fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        mFilterDataResult = result
        if (mFilterDataResult.isEmpty()) {
            color_filter?.visibility = View.GONE
        } else {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->6")
            color_filter?.visibility = View.VISIBLE
            color_filter?.setOnColorAnalysisClickedListener(object : ColorAnalysisParentView.OnColorAnalysisClickedListener {

                override fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                    // Tag "6" opens the brand panel inside the overlay; the panel is built only
                    // when the container has no children, so later openings reuse it.
                    if (TextUtils.equals(tag, "6")) {
                        color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
                        not_brand_container?.visibility = View.GONE
                        brand_container?.visibility = View.VISIBLE
                        if ((brand_container?.childCount ?: 0) <= 0) {
                            val shoesMoreFilterView = ShoesMoreBrandFilterView(this@ColorGroupShoesSearchIamgeActivity)
                            shoesMoreFilterView?.setOnOptionSelectedListener(object : ShoesMoreBrandFilterView.OnOptionSelectedListener {
                                override fun onOptionSelected(name: String, id: String, key: String) {
                                    PrintlnUtils.pringLog(TAG_NM + "onOptionSelected  $name  $id  $key")
                                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                                    val resultBean = ColorAnalysisFilterBean.ResultBean.ListBean()
                                    resultBean.id = id
                                    resultBean.pid = key
                                    resultBean.name = name

                                    // Choosing the brand already stored under the same key removes
                                    // it, refreshes the grid and resets the brand text; any other
                                    // choice only goes to the filter bar, and filterMap is not
                                    // written here.
                                    if (filterMap.isNotEmpty() && filterMap.containsKey(key)) {

                                        val analysisOldBean = filterMap.get(key)
                                        if (TextUtils.equals(analysisOldBean?.id, id)) {
                                            filterMap?.remove(key)
                                            v7_2_7_color_picture_refresh?.autoRefresh()
                                            color_filter?.resetBrandText(key)
                                        } else {
                                            color_filter?.setIconResultBean(resultBean)
                                        }
                                    } else {
                                        color_filter?.setIconResultBean(resultBean)
                                    }
                                }
                            })
                            // Loads the brand options for the current channel into the new panel.
                            shoesMoreFilterView?.loadFilterData(mChannel, "", "3", "6")
                            val parentLayoutParamsx = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            brand_container?.addView(shoesMoreFilterView, parentLayoutParamsx)
                        }
                    } else {
                        // All other tags show their option list in the overlay.
                        setFilterListData(list)
                    }
                }

                // Receives an option chosen from the filter bar and turns it into a filterMap
                // change.
                override fun onOptionChooesed(pid: String, id: String, name: String) {
                    // "all" clears the pid's selection and refreshes, but only when something was
                    // selected.
                    if (TextUtils.equals(id, "all")) {
                        if (filterMap.isNotEmpty() && filterMap.containsKey(pid)) {
                            filterMap?.remove(pid)
                            v7_2_7_color_picture_refresh?.autoRefresh()
                        }
                    } else if (TextUtils.equals(id, "more")) {
                        // "more" opens FilterMoreActivity with the current selections and the pid;
                        // nothing is refreshed at this point.
                        val intent = Intent(this@ColorGroupShoesSearchIamgeActivity, FilterMoreActivity::class.java)
                        intent.putExtra("filter_map", filterMap as java.io.Serializable)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("pid", pid)
                        intent.putExtra("from_type", 1)
                        startActivity(intent)
                    } else {//选择了筛选选项
                        // Any other id replaces whatever was selected for that pid, then refreshes
                        // the grid.
                        filterMap.put(pid, MoreFiterBean(id, name))
                        v7_2_7_color_picture_refresh?.autoRefresh()
                    }
                }

                // Records a default option without refreshing the grid.
                override fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                    PrintlnUtils.pringLog(TAG_NM + " onDefaultOptionChooesed : $pid == $id")

                    if (isCanBeDelete) {
                        canBeDeleted.put(pid, MoreFiterBean(id, name))
                    }
                    // A default is stored only when the pid has no selection yet, so an existing
                    // choice is kept.
                    if (!filterMap.containsKey(pid)) {
                        filterMap.put(pid, MoreFiterBean(id, name))
                    }

                }

                // Hides the options overlay.
                override fun closeFilterView() {
                    color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                }

            })
            // The listener is set before the data so that callbacks raised while the bar is filled
            // are received.
            color_filter?.setFilterDataShoes(result)
            v7_2_7_color_picture_refresh?.autoRefresh()
        }
    }

    /**
     * Builds the image-list request for the current page, sort and colors and adds the selected
     * filters; TAG picks the onSuccess branch.
     */
    private fun getColorGroupFilterIamge(TAG: Int, tab_title: String) {
        val param = GroupColorRelativeIamgeFragment.ReqParams()
        param.controller = "ListData"
        param.func = "getList"

        param.params = GroupColorRelativeIamgeFragment.ReqParams.Params()
        param.params?.channel = mChannel
        param.params?.sort_type = mSortType
        // 20 items per page.
        param.params?.data_type = 3.toString()
        param.params?.p = page.toString()
        param.params?.page_size = "20"


        if (mtype == 1) {
            param?.params?.color = color_group
        } else {
            param?.params?.color_group = color_group
        }

        // The brand id, when present, is always the first attr_jun entry.
        val attr_jun = arrayListOf<String>()
        if (!TextUtils.isEmpty(mBrandId)) {
            attr_jun.add(mBrandId ?: "")
        }

        // Each filterMap entry goes to one of two lists: key "2" feeds column_list and mColumnId,
        // all other keys feed attr_jun. For example brand "b1" with {"2": "c9", "5": "s3"} gives
        // attr_jun ["b1", "s3"], column_list ["c9"] and mColumnId "c9".
        mColumnId = ""
        val column_list = arrayListOf<String>()
        if (filterMap.isNotEmpty()) {
            for ((index, value) in filterMap) {
                if (TextUtils.equals(index, "2")) {
                    column_list.add(value.id ?: "")
                    mColumnId = value.id
                } else {
                    attr_jun.add(value.id ?: "")
                }
            }


            if (column_list.isNotEmpty()) {
                param?.params?.column_list = column_list
            }
        }
        // mColumnId is cleared before each request, so it only holds a column id taken from
        // filterMap (key "2"). A column choice therefore ends when it leaves filterMap.
        if (column_list.isEmpty() && !TextUtils.isEmpty(mColumnId) && !TextUtils.equals(mColumnId, "null") && !column_list.contains(mColumnId)) {
            column_list.add(mColumnId ?: "")
            param?.params?.column_list = column_list
        }

        // attr_jun is only sent when it has at least one id.
        if (attr_jun.isNotEmpty()) {
            param?.params?.attr_jun = attr_jun
        }

        val json = Gson().toJson(param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val api = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = api.getInfoMationV7ShoesBase(body)
        // The response is parsed as InfomationImageListBean.
        ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, TAG, tab_title, this)
    }


    /**
     * A null or empty list hides the overlay; otherwise the overlay shows the option list, with
     * the adapter built once and later given the new list and the current filterMap.
     */
    fun setFilterListData(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>?) {
        if (list == null || list?.isEmpty()!!) {
            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
        } else {
            color_anylysis_v7_2_5_recy_container?.visibility = View.VISIBLE
            not_brand_container?.visibility = View.VISIBLE
            brand_container?.visibility = View.GONE
            if (filterAdapter == null) {
                filterAdapter = FilterSelectionAdapter(R.layout.v7_2_5_analysis_filter_layout_item, list)
                filterAdapter?.setFilterMap(filterMap)

                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL

                // 设置recyclerview 布局管理器
                color_anylysis_v7_2_5_recy?.layoutManager = layoutManager
                //设置recyclerview 适配器
                color_anylysis_v7_2_5_recy?.adapter = filterAdapter
                //item点击事件
                filterAdapter?.setOnFilterItemClickedListener(object : FilterSelectionAdapter.OnFilterItemClickedListener {
                    // A tapped option hides the overlay and goes to the filter bar; any exception
                    // during this is ignored.
                    override fun OnFilterItemClicked(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
                        try {

                            color_anylysis_v7_2_5_recy_container?.visibility = View.GONE
                            color_filter?.setIconResultBean(bean)
                        } catch (ex: Exception) {
                        }
                    }
                })
            } else {
                filterAdapter?.setFilterMap(filterMap)
                filterAdapter?.setNewData(list)
            }
        }
    }


    /**
     * Handles no messages; it is only used to post the delayed runnable in smoothScroolTop.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

        }
    }

    /**
     * Starts a smooth scroll to the top, and after 200 ms jumps straight to the first item if the
     * list is still not at offset 0. A null RecyclerView does nothing.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        mRecyclerViewListRec ?: return
        mHandler.postDelayed(object : Runnable {

            override fun run() {
                if (mRecyclerViewListRec?.computeVerticalScrollOffset()!! > 0) {
                    mRecyclerViewListRec?.scrollToPosition(0)
                }
            }
        }, 200)
        mRecyclerViewListRec.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending scroll runnable so it cannot run after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }


    override fun initPresenter() {
    }

    /**
     * Event bus events are handled on the main thread; a login refreshes the grid, and a "more"
     * filter result refreshes only when takeMoreFilter returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        when (bean.messageType) {
            "LOGIN_SUCCESS" -> v7_2_7_color_picture_refresh?.autoRefresh()
            "color_analysis_filter_more_one" -> if (color_filter?.takeMoreFilter(bean, filterMap, canBeDeleted) == true) v7_2_7_color_picture_refresh?.autoRefresh()

        }
    }

    /**
     * Returning true makes the base class register this activity with the event bus, which
     * scanModeMessage needs in order to receive events.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setActivityPageName(): String {
        return "鞋包-色组搭配"
    }


}
