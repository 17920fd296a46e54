/*
 * Shows one color group as a horizontal strip of color blocks sized by each color's ratio, and
 * below it a paged two-column grid of pictures fetched from the server for those colors. initView
 * reads the group from the intent, builds the strip, copies each color's color_rgb into colorList
 * and calls autoRefresh. A refresh resets page to 1 and sends a request tagged getColorNum. A
 * load-more increments page and sends one tagged getInformationRelativeData. The
 * StringCallBackListener callbacks route each result by tag into initRelativeDataListShoes734,
 * which creates the grid adapter on first use and later replaces or appends data. page, colorList,
 * mChannel and mPicCount are shared between building requests and opening the detail screen when
 * an item is tapped.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 *
 * @desc  色组详情
 *
 */
class ShoesMaxColorGroupDetailsActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Holds the color group passed in through the intent; it is set only when that list is
     * non-empty.
     */
    private var mDataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>? = null
    private var pictureAdapter: ShoeModePictureAdapter? = null
    /**
     * Picture count from the latest response, or the fallback value, sent to the detail screen as
     * pic_count.
     */
    private var mPicCount: String = ""
    /**
     * One-based page number sent as p. It is incremented before a load-more request and
     * decremented again when that request fails.
     */
    private var page = 1
    private var mChannel: String? = ""
    /**
     * Each color's color_rgb, or an empty string for a null entry, in strip order. It is sent as
     * the color filter in every request and passed to the detail screen.
     */
    private var colorList = arrayListOf<String?>()

    /**
     * Request tags: getColorNum marks a first-page request whose items replace the grid, and
     * getInformationRelativeData marks a load-more request whose items are appended.
     */
    companion object {
        private const val getColorNum = 100
        private const val getInformationRelativeData = 200
    }

    override fun initView() {
        val position = intent.getIntExtra("position", 0)
        val colorGroup = intent.getSerializableExtra("color_group")
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.color_group_refresh)
        // The listener is set before autoRefresh below, so the refresh that call starts reaches
        // onRefresh and sends the first request.
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before the request so the next page is asked for; the error
                // callbacks undo this on failure.
                page++
                getColorGroupData(getInformationRelativeData)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                getColorGroupData(getColorNum)
            }
        })
        mChannel = intent.getStringExtra("channel")
        // If the extra is not an ArrayList the cast throws, and the empty catch leaves the screen
        // with no strip and no request.
        try {
            if (colorGroup != null) {
                val colorList = colorGroup as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>
                if (!colorList.isEmpty()) {
                    mDataList = colorList
                    setColorGroupAdapter(mDataList!!, position)

                    for (any in colorList) {
                        this.colorList.add(any?.color_rgb ?: "")
                    }
                    // Only a non-empty color group starts loading; with a null or empty extra, no
                    // request is made and the grid adapter is never created.
                    refreshLayout?.autoRefresh()
                }
            }
        } catch (e: Exception) {
        }
        // Only the left title button is handled, and it closes the screen.
        findViewById<CommonTitleBar>(R.id.titlebar)
                ?.setListener(object : CommonTitleBar.OnTitleBarListener {
                    override fun onClicked(v: View?, action: Int, extra: String?) {
                        when (action) {
                            CommonTitleBar.ACTION_LEFT_BUTTON -> finish()
                            else -> {
                            }
                        }
                    }
                })
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    /**
     * Both request tags parse into InfomationImageListBean, so the response object is cast to that
     * class once its tag is matched.
     */
    override fun onSuccess(tag: BaseResponse?, response: String?) {
        hideLoading()
        when (tag?.tag) {
            // An empty first page still goes through initRelativeDataListShoes734, with an empty
            // list, the last count and is_power "-1", so the grid is cleared and its empty view
            // can show.
            getColorNum -> {
                val tag = tag as InfomationImageListBean?
                if (tag != null && tag.result != null && tag.result.list != null && tag.result.list.size > 0) {
                    initRelativeDataListShoes734(tag.result?.list ?: arrayListOf(), tag.result.count, tag.result.is_power, false)
                } else {
                    initRelativeDataListShoes734(arrayListOf(), mPicCount, "-1", false)
                }
            }
            // An empty load-more page leaves the grid as it is and only shows a toast; page is not
            // decremented here.
            getInformationRelativeData -> {
                val tag = tag as InfomationImageListBean?
                if (tag != null && tag.result != null && tag.result.list != null && tag.result.list.size > 0) {
                    initRelativeDataListShoes734(tag.result?.list ?: arrayListOf(), tag.result.count, tag.result.is_power, true)

                } else {
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
            else -> {
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Only a failed load-more on page 2 or later undoes the increment made in onLoadMore.
        if (tag == getInformationRelativeData && page > 1) page--
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        ToastUtils.showShort("${desc}")
        when (tag) {
            // A failed first page clears the grid, using count "0" and is_power "1".
            getColorNum -> {
                initRelativeDataListShoes734(arrayListOf(), "0", "1", false)
            }
            getInformationRelativeData -> {
                if (page > 1) page--
            }
            else -> {
            }
        }
    }


    /**
     * The first call builds the adapter with list as its initial data, ignoring loadMore. Later
     * calls update the power flag, then append when loadMore is true or replace otherwise.
     * is_power must be non-null on the first call. Example: a refresh returns 20 items with count
     * "57", so mPicCount becomes "57" and 20 items show; a load-more returning 20 more brings the
     * grid to 40.
     */
    fun initRelativeDataListShoes734(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, count: String, is_power: String?, loadMore: Boolean) {
        hideLoading()
        mPicCount = count
        if (pictureAdapter == null) {
            pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, is_power!!)
            //条目进入大图详情监听
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                // isPower "1" or "2" opens the picture detail screen directly; any other value is
                // passed with this activity to CheckPowerUtils.shoesCheckRightNow.
                override fun onEnteryDetails(position: Int, isPower: String) {
                    if (pictureAdapter == null) return
                    if (TextUtils.equals(isPower, "1") || TextUtils.equals(isPower, "2")) {//直接进入详情页面
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 19)
                        intent.putExtra("pic_count", mPicCount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3")
                        intent.putExtra("color_lsit_fdfaff", colorList as Serializable)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("page", page)
                        // The adapter's currently loaded list goes through WeakDataHolder under
                        // "FolderSubject" instead of the intent; it is stored just before
                        // startActivity, together with the current page in the intent.
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                        mContext.startActivity(intent)
                    } else {//校验权限
                        CheckPowerUtils.shoesCheckRightNow(isPower, this@ShoesMaxColorGroupDetailsActivity)
                    }
                }
            })
            // Two vertical columns. GAP_HANDLING_NONE, set below, stops items being moved between
            // columns to fill gaps.
            var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            //去掉默认动画
            findViewById<RecyclerView>(R.id.color_group_recyclerView).itemAnimator = null
            findViewById<RecyclerView>(R.id.color_group_recyclerView).layoutManager = manager
            findViewById<RecyclerView>(R.id.color_group_recyclerView).setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            findViewById<RecyclerView>(R.id.color_group_recyclerView).adapter = pictureAdapter
            // Binds the adapter to the grid; the empty view set below shows while the list is
            // empty.
            pictureAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.color_group_recyclerView))
            try {
                // Any failure while inflating the empty view is swallowed, leaving the grid
                // without one.
                val define = View.inflate(this, R.layout.status_filter_no_data_new, null)
                define?.findViewById<TextView>(R.id.status_filter_no_content)?.text = "没有找到颜色搭配数据哦~"
                pictureAdapter?.setEmptyView(define)
            } catch (all: Exception) {

            }

        } else {
            // A null is_power becomes an empty string.
            pictureAdapter?.setIsPoser(is_power ?: "")
            if (loadMore) {
                pictureAdapter?.addData(list)
            } else {
                pictureAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animation because it does not know which one is
     * running; every callback path calls it.
     */
    override fun hideLoading() {
        findViewById<SmartRefreshLayout>(R.id.color_group_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.color_group_refresh)?.finishRefresh()
    }

    /**
     * Serializes a ListData/getList request with Gson: channel, data_type "3", page and page_size
     * 20, plus the colors. The tag passed through decides how the callbacks treat the result.
     * Example: page 3 sends p "3" for items 41 to 60.
     */
    private fun getColorGroupData(tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.data_type = "3"
        reqParams.params.p = page.toString() + ""
        reqParams.params.page_size = "20"
        reqParams.params.color = colorList

        val gson = Gson()
        val strEntity = gson.toJson(reqParams)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val informationRelativeData = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, informationRelativeData, InfomationImageListBean::class.java, tag, "1", this)
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_activity_color_group_layout
    }

    /**
     * 设置色组数据适配器
     */
    private fun setColorGroupAdapter(colorList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>,
                                     position: Int) {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.block_recycler)?.layoutManager = manager
        // The adapter computes every block's width once, from the list given here.
        val colorAdapter = ColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, colorList)
        colorAdapter.setOnColorGroupClickedListener(object : ColorGroupAdapter.OnColorGroupClickedListener {
            override fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?,
                                        totalCount: Float) {

            }
        })

        findViewById<RecyclerView>(R.id.block_recycler)?.adapter = colorAdapter

    }

    /**
     * Each block's width is miniW plus that color's share of totalW, by ratio. totalCount and
     * totalW are fixed in init from the constructor's list.
     */
    class ColorGroupAdapter(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>)
        : BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean,
            BaseViewHolder>(resId, dataList) {

        private var colorListener: OnColorGroupClickedListener? = null
        private var maxCount = 0.0f
        private var minCount = 10000.0f
        private var totalCount = 0.0f
        private var totalW = 0f
        private var miniW = 50f

        init {
            var size = dataList.size
            // Reserves 50 for each block's minimum width. Example: a width of 1080 with 4 colors
            // gives totalW 880.
            totalW = (ScreenUtils.getScreenWidth() - 50 * size).toFloat()

            for (color in dataList) {
                // Adds up the ratios used as the denominator for every width; a null entry throws
                // here.
                totalCount += color!!.ratio
            }
            PrintUtilsJava.pringtLog("ColorGroupAdapter-->${maxCount}  ${minCount}  ${totalCount}")
        }

        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            var colorView = helper?.getView<View>(R.id.v7_4_block)
            val layoutParams = colorView?.layoutParams

            PrintUtilsJava.pringtLog("color---<${item?.color_rgbhex}")
            // A single color uses the drawable rounded at both ends; otherwise the center drawable
            // is used at every position.
            if (mData?.size == 1) {
                colorView?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_both)
            } else {
                if (helper?.layoutPosition == 0) {
                    colorView?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
                } else if (helper?.layoutPosition == mData!!.size - 1) {
                    colorView?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
                } else {
                    colorView?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
                }
            }
            // mutate keeps setColor from changing the shared state of the same drawable resource
            // used by other blocks. The cast needs the background to be a GradientDrawable.
            var drawable = colorView?.background?.mutate() as GradientDrawable
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                var color_rgbhex = item?.color_rgbhex!!
                // Accepts hex with or without a leading '#'. Color.parseColor throws
                // IllegalArgumentException on text it cannot parse.
                if(color_rgbhex.startsWith("#")){
                    drawable?.setColor(Color.parseColor(color_rgbhex))
                }else{
                    drawable?.setColor(Color.parseColor("#" + color_rgbhex))
                }
            } else {
                drawable?.setColor(Color.GRAY)
            }
            PrintUtilsJava.pringtLog("color---<realW  00   ${item?.ratio}")
            PrintUtilsJava.pringtLog("color---<realW  02   ${totalCount}")
            PrintUtilsJava.pringtLog("color---<realW  01   ${(item?.ratio ?: 1f) / (totalCount * 1f)}")
            // 按占比分配剩余宽度，再加上最小宽度
            var realWidth = (((item?.ratio ?: 1f))/(totalCount*1f))*totalW+miniW
            // Example: ratios 1, 1, 1, 1 on a 1080 width give 0.25 × 880 + 50 = 270 each, so the
            // four blocks add up to 1080. A null ratio counts as 1 in the numerator but added
            // nothing to totalCount.
            layoutParams?.width = realWidth.toInt()
            PrintUtilsJava.pringtLog("color---<realW    ${realWidth}")
            colorView?.layoutParams = layoutParams

        }

        fun setOnColorGroupClickedListener(ll: OnColorGroupClickedListener) {
            this.colorListener = ll
        }

        /**
         * 色块监听
         */
        interface OnColorGroupClickedListener {
            /**
             * Called with the tapped color and the sum of all ratios.
             */
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?,
                               totalCount: Float)
        }
    }

    override fun setActivityPageName(): String {
        return "鞋包-大图详情-色组详情—相关资讯"
    }

}
