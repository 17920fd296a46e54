/*
 * Shows a horizontal strip of color blocks sized by their ratio, above a two-column staggered grid
 * of images fetched page by page for those colors. initView reads the color groups from the
 * intent, builds the strip, collects their color_rgb values into colorList and starts an auto
 * refresh. Refresh requests use tag 100 and load-more requests use tag 200; the callbacks route on
 * that tag into initRelativeDataListShoes734, which replaces or appends grid data. page,
 * mPicCount, colorList, mChannel and mColumn are shared by the requests, the callbacks and the
 * image click handler, which opens the picture screen.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_4_0_activity_color_group_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

class ClothesMaxColorGroupDetailsActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Created on the first response by initRelativeDataListShoes734 and reused afterwards, so it
     * stays null until a request has returned.
     */
    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null

    private var mDataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>? = null
    /**
     * 获取 图片列表的 栏目参数
     */
    private var mColumn: String? = ""
    /**
     * Last count reported by the server; it is reused when a refresh comes back empty and is
     * passed on to the picture screen.
     */
    private var mPicCount: String = ""
    /**
     * One-based page sent as p: refresh sets it to 1 and load-more increments it before the
     * request, so a failed or empty load-more steps it back, e.g. 3 becomes 4 and returns to 3.
     */
    private var page: Int = 1
    private var mChannel: String? = ""
    /**
     * color_rgb of each color group in intent order, with null stored as an empty string; sent as
     * the color filter and handed to the picture screen.
     */
    private var colorList: ArrayList<String> = ArrayList()

    override fun initData() {
    }

    override fun initView() {
        var position: Int = intent.getIntExtra("position", 0)
        val serializable = intent.getSerializableExtra("color_group")

        // Refresh always restarts at page 1 with tag 100 so results replace the grid; load-more
        // uses tag 200 so results are appended.
        color_group_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                getColorGroupData(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                getColorGroupData(100)
            }
        })
        mChannel = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        // A missing or empty column falls back to "0", which is then sent in every request and
        // permission check.
        if(TextUtils.isEmpty(mColumn)){
            mColumn = "0"
        }
        // The cast is unchecked; if the extra is missing or of another type, the exception is
        // swallowed and neither the strip nor the grid is loaded.
        try {
            val colorDataList = serializable as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>
            if (null != colorDataList && colorDataList.isNotEmpty()) {
                mDataList = colorDataList
                setColorGroupAdapter(colorDataList, position)

                colorDataList.forEach {
                    colorList.add(it?.color_rgb ?: "")
                }

                // Fires onRefresh, which performs the first fetch; it only runs when at least one
                // color group was passed in.
                color_group_refresh?.autoRefresh()
            }
        } catch (e: Exception) {
        }

        titlebar?.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
                finish()
        }
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_activity_color_group_layout
    }

    /**
     * Both tags parse into InfomationImageListBean; the tag decides whether the result replaces
     * the grid (100) or is appended (200).
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        entity?.run {
            when (tag) {
                100 -> {
                    //相关资讯图片数据
                    val bean = entity as InfomationImageListBean
                    if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                        initRelativeDataListShoes734(bean.result.list ?: arrayListOf(), bean.result.count, bean.result.is_power, false)
                    } else {

                        // An empty refresh clears the grid but keeps the previous mPicCount.
                        initRelativeDataListShoes734(arrayListOf(), mPicCount, "-1", false)
                    }
                }
                200 -> {
                    //相关资讯图片数据
                    val bean = entity as InfomationImageListBean
                    if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                        initRelativeDataListShoes734(bean.result.list ?: arrayListOf(), bean.result.count, bean.result.is_power, true)
                    } else {
                        // An empty load-more shows a toast and steps the page back; the list is left as it is.
                        this@ClothesMaxColorGroupDetailsActivity.page--
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Only load-more failures undo the page increment, since refresh already reset page to 1.
        if (tag == 200) page--
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page--
        ToastUtils.showShort(desc + "")
        when (tag) {
            100 -> {
                // A server error on refresh clears the grid and records a count of "0"; load-more
                // errors leave the grid as it is.
                initRelativeDataListShoes734(arrayListOf(), "0", "1", false)
            }
        }
    }

    /**
     * Ends both indicators, because the same callback serves refresh and load-more.
     */
    override fun hideLoading() {
        color_group_refresh?.finishLoadMore()
        color_group_refresh?.finishRefresh()
    }

    /**
     * 相关资讯的  图片列表数据
     */
    fun initRelativeDataListShoes734(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, count: String, is_power: String?, loadMore: Boolean) {

        // On the first call this builds the adapter and sets up the grid; on later calls it only
        // refreshes the image right for the current channel and column, then replaces or appends
        // the data.
        hideLoading()

        mPicCount = count

        PrintlnUtils.pringLog("加载--图片")
        if (iamgeListAdapter != null) {
            iamgeListAdapter?.run {
                setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))

            }

            // Appending keeps earlier pages; replacing discards them, so a refresh always starts
            // the list again from page 1.
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {

            iamgeListAdapter = InfomationImageStyleAdapterV7(list).apply {
                setImageRight(CheckPowerUtils.check72Right(mChannel, mColumn))
                setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                    override fun onEnteryDetails(position: Int) {
                        if (iamgeListAdapter == null) return
                        // The permission is checked again on each tap; a non-empty message means
                        // access is refused, so it is shown and the screen is not opened.
                        val check72RightNow = CheckPowerUtils.check72RightNow(this@ClothesMaxColorGroupDetailsActivity, mChannel, mColumn)
                        //无权限
                        if (!TextUtils.isEmpty(check72RightNow)) {
                            ToastUtils.showShort(check72RightNow)
                            return
                        }

                        val intent = Intent(this@ClothesMaxColorGroupDetailsActivity.mContext, ClothesMaxPictureActivity744::class.java)
                        intent.putExtra("detail_type", 19)
                        intent.putExtra("pic_count", mPicCount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3")
                        intent.putExtra("color_lsit_fdfaff", colorList)
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("column", mColumn)
                        // The current page goes with the list so the picture screen knows how many
                        // pages are already loaded.
                        intent.putExtra("page", page)
                        // The full adapter list is stored under "FolderSubject" before the picture
                        // screen starts, while the intent carries only the position into it.
                        WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                        this@ClothesMaxColorGroupDetailsActivity.mContext.startActivity(intent)
                    }
                })
            }
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // No item animator and no gap handling, so cells are not animated or moved between the
            // two columns as pages arrive.
            color_group_recyclerView?.itemAnimator = null
            color_group_recyclerView?.layoutManager = staggeredGridLayoutManager
            color_group_recyclerView?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            color_group_recyclerView?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(color_group_recyclerView)

            try {
                // The no-data layout becomes the adapter's empty view; an inflation failure is
                // ignored and the grid then simply stays blank.
                val inflate = View.inflate(this, R.layout.status_filter_no_data_new, null)
                iamgeListAdapter?.setEmptyView(inflate)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds a JSON body for ListData7D2/getList asking for 20 items of data_type "3" on the
     * current page, filtered by all collected colors.
     */
    private fun getColorGroupData(tag: Int) {
            val paramsObj = ReqParams()
            paramsObj.controller = "ListData7D2"
            paramsObj.func = "getList"
            paramsObj.params = ReqParams.Params()
            paramsObj.params.channel = mChannel
            paramsObj.params.column = mColumn
            paramsObj.params.data_type = "3"
            paramsObj.params.p = "" + page
            paramsObj.params.page_size = "20"
            paramsObj.params.color = colorList

            val gson = Gson()
            val strEntity = gson.toJson(paramsObj)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
            val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
            val infoMationV7Base = apiService.getInfoMationV7Base(body)
            // The tag travels with the request and comes back unchanged in onSuccess, onNetError
            // or onServerError on this activity.
            ProxyRetrefit.getInstance().postParams(this, infoMationV7Base, InfomationImageListBean::class.java, tag, "1", this)
        }


    private fun setColorGroupAdapter(dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>, position: Int) {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        block_recycler?.layoutManager = linearLayoutManager
        val colorGroupAdapter = ColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, dataList)
        colorGroupAdapter.setOnColorGroupClickedListener(object : ClothesMaxColorGroupDetailsActivity.ColorGroupAdapter.OnColorGroupClickedListener {
            override fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float) {

            }
        })
        block_recycler?.adapter = colorGroupAdapter
    }

    /**
     * Lays out one block per color group, each with a fixed minimum width plus a share of the
     * remaining screen width in proportion to its ratio.
     */
    class ColorGroupAdapter(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>) :
        BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean, BaseViewHolder>(resId, dataList) {
        private var colorListener: OnColorGroupClickedListener? = null
        private var totalWidth = 0f
        private var minWidth = 0f
        private var totalCount = 0f
        private var maxCount = 0f
        private var minCount = 0f

        init {
            // The screen width minus 50 for each block is shared out by ratio. E.g. width 1080
            // with 3 blocks leaves 930; ratios 2, 1, 1 give a total of 4, so the blocks get
            // 2/4·930+50 = 515 and 1/4·930+50 = 282 (after truncation) twice.
            totalWidth = (ScreenUtils.getScreenWidth() - 50 * dataList.size).toFloat()
            minWidth = 50f
            for (i in dataList) {
                totalCount += i.ratio
            }
            maxCount = 0f
            minCount = 10000f
            PrintUtilsJava.pringtLog("ColorGroupAdapter-->" + maxCount + "  " + minCount + "  " + totalCount)
        }

        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val v7_4_block = helper?.getView<View>(R.id.v7_4_block)
            val layoutParams = v7_4_block?.layoutParams//获取块的父容器布局参数
            PrintUtilsJava.pringtLog("color---<" + item?.color_rgbhex)
            // A single block gets the drawable with both ends styled; with several blocks every
            // position gets the same center drawable.
            if (mData.size == 1) {
                v7_4_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_both)
            } else if (helper?.layoutPosition == 0) {
                v7_4_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            } else if (helper?.layoutPosition == mData.size - 1) {
                v7_4_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            } else {
                v7_4_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            }
            // mutate gives this block its own drawable state, so setting its color does not
            // recolor other blocks that share the same resource.
            val background = v7_4_block?.background?.mutate()
            val gradientDrawable = background as GradientDrawable
            val color = item?.color_rgbhex

            // The hex value is accepted with or without a leading "#"; an empty value paints the
            // block gray.
            if (!TextUtils.isEmpty(color)) {
                if (color!!.startsWith("#")) {
                    gradientDrawable.setColor(Color.parseColor(color))
                } else {
                    gradientDrawable.setColor(Color.parseColor("#" + color))
                }
            } else {
                gradientDrawable.setColor(Color.GRAY)
            }
            PrintUtilsJava.pringtLog("color---<realW  00   " + item?.ratio)
            PrintUtilsJava.pringtLog("color---<realW  02   " + totalCount)
            // A missing ratio counts as 1; the share is taken against the sum of all ratios
            // computed in init.
            val ratio: Float = (item?.ratio ?: 1f) / (totalCount * 1f)
            PrintUtilsJava.pringtLog("color---<realW  01   " + ratio)

            var realW = ratio * totalWidth + minWidth
            layoutParams?.width = realW.toInt()
            PrintUtilsJava.pringtLog("color---<realW    " + realW) //要改变的宽高
            v7_4_block?.layoutParams = layoutParams
        }

        fun setOnColorGroupClickedListener(ll: OnColorGroupClickedListener) {
            colorListener = ll
        }

        interface OnColorGroupClickedListener {
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float)
        }
    }


    override fun setActivityPageName(): String {
        return "服装-大图详情-色组详情—相关资讯"
    }
}
