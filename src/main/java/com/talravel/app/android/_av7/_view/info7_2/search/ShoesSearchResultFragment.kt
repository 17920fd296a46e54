/*
 * Shows keyword search results as a two-column staggered picture grid, paged from a JSON list
 * endpoint. prepareData first reads the arguments and finds the refresh layout and list, then
 * wires the sort, scroll and back-to-top listeners and starts an automatic refresh. A
 * pull-to-refresh resets page to 1 and sends tag 200, while a load-more raises page and sends tag
 * 100. The fragment itself is the callback, and it replaces or appends the adapter data according
 * to that tag. Every request reads the shared fields page, mSort_type, keyword, channel and
 * column, and a tapped item passes them on to the detail screen.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.information.CommonWomenFragmentNew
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
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Description:关键字搜索过来的图片的fragement
 */
class ShoesSearchResultFragment : CommonWomenFragmentNew(), StringCallBackListener<BaseResponse> {
    /**
     * Receives the total picture count, but only after a refresh response (tag 200) that has a
     * non-empty list.
     */
    private var countListener: OnPictureBackListener? = null
    /**
     * Raw "current_page" argument, kept only to hand back through countListener.
     */
    private var mCurrentPage: String? = ""
    /**
     * Total count from the latest non-empty refresh response; it is sent to the detail screen and
     * returned by getCurrentCount.
     */
    private var picount: String? = null
    private var pictureAdapter: ShoeModePictureAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var mREcycler: RecyclerView? = null
    private var mRefresh: SmartRefreshLayout? = null
    private var mColumn: String? = ""
    private var mChannel: String? = ""
    private var mKeyWords: String? = ""
    /**
     * Sort key sent with every request, either "new" or "hot"; the sort options and their
     * highlight colours compare against it.
     */
    private var mSort_type: String? = "new"
    /**
     * One-based page number. It is reset to 1 on refresh or a sort change, raised before each
     * load-more, and lowered again when that load-more fails.
     */
    var page = 1
    override fun initData() {}
    override fun initPresenter() {}
    override fun setLayout(): Int {
        return R.layout.v7_3_7_search_shoes_result_fragemnt
    }

    /**
     * Has to run before initKtListenerData, because that method uses mRefresh and mREcycler, which
     * are only assigned here.
     */
    fun initViewData() {
        arguments?.getSerializable("bean")
        mKeyWords = arguments?.getString("key_words")
        mChannel = (arguments?.getString("channel"))
        mColumn = (arguments?.getString("column"))

        (mView.findViewById<SmartRefreshLayout>(R.id.search_refresh)).also {
            mRefresh = it
        }
        (mView.findViewById<RecyclerView>(R.id.search_recycler)).also {
            mREcycler = it
        }
        mCurrentPage = arguments?.getString("current_page")
        PrintlnUtils.pringLog("$TAG_NM   initViewData-->$mCurrentPage")
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Tag 200 marks a refresh, so onSuccess replaces the list and reports the count.
                page = 1
                loadDataListFromServer(mChannel ?: "", mColumn ?: "", page, 200, mKeyWords ?: "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request is sent. If the request fails, the error
                // callbacks undo this for tag 100, so the same page is asked for again next time.
                page += 1
                loadDataListFromServer(mChannel ?: "", mColumn ?: "", page, 100, mKeyWords ?: "")
            }
        })
    }

    fun initKtListenerData() {
        super.initKtListener()
        // autoRefresh fires the listener set in initViewData, which loads page 1 with tag 200.
        mRefresh?.autoRefresh()
        mRefresh?.setEnableAutoLoadMore(true)
        // Tapping the sort header toggles the options panel. When it opens, the current mSort_type
        // option is highlighted and the other is shown in black.
        requireView().findViewById<LinearLayout>(R.id.new_or_hot)?.setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time) != null && requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.VISIBLE
                if (TextUtils.equals(mSort_type, "new")) {
                    requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#FFAD2B"))
                    requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#000000"))
                } else {
                    requireView().findViewById<TextView>(R.id.hot_hot)?.setTextColor(Color.parseColor("#FFAD2B"))
                    requireView().findViewById<TextView>(R.id.new_new)?.setTextColor(Color.parseColor("#000000"))
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            }
        }

        // Picking the sort already in use only closes the panel. A different sort is stored, then
        // autoRefresh reloads from page 1 with it, because every request reads mSort_type.
        requireView().findViewById<TextView>(R.id.hot_hot)?.setOnClickListener {
            if (TextUtils.equals(mSort_type, "hot"))
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            else {
                page = 1
                mSort_type = "hot"
                mRefresh?.autoRefresh()
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            }
            // The header icon is set to match the tapped option in both branches.
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_fire)
        }

        requireView().findViewById<TextView>(R.id.new_new)?.setOnClickListener {
            if (TextUtils.equals(mSort_type, "new"))
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            else {
                page = 1
                mSort_type = "new"
                mRefresh?.autoRefresh()
                requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
            }
            requireView().findViewById<FontIconView>(R.id.new_or_hot_icon)?.setText(R.string.v7_new)
        }
        requireView().findViewById<TextView>(R.id.time_time)?.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
        }

        // Any scroll closes an open sort panel. The back-to-top button is shown only once the
        // scroll offset reaches one screen height, for example an offset of 2000 px on a 1920 px
        // screen shows it.
        mREcycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time) != null && requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time).visibility == View.VISIBLE)
                    requireView().findViewById<LinearLayout>(R.id.option_container_new_or_time)?.visibility = View.GONE
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.VISIBLE
                } else requireView().findViewById<ImageView>(R.id.to_top_to)?.visibility = View.GONE
            }
        })
        requireView().findViewById<ImageView>(R.id.to_top_to)?.setOnClickListener {
            smoothScroolTop(mREcycler)
        }
    }

    /**
     * An empty handler, used only to post the delayed scroll check in smoothScroolTop.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }

    /**
     * Starts a smooth scroll to the top. As a fallback, if the offset is still above 0 after 200
     * ms, it jumps straight to position 0. A null view does nothing.
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?){
        mRecyclerViewListRec?.run {
            mHandler.postDelayed({
                if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                    mRecyclerViewListRec.scrollToPosition(0)
                }
            }, 200)
            mRecyclerViewListRec.smoothScrollToPosition(0)
        } ?: return
    }

    /**
     * The order matters: the views and the refresh listener must exist before the listeners are
     * wired and the automatic refresh starts.
     */
    override fun prepareData() {
        initViewData()
        initKtListenerData()
    }

    /**
     * Builds a ListData/getList request with data_type "3" and 16 items per page, then sends it as
     * a JSON body. The tag (200 or 100) is passed with the call and is what onSuccess and the
     * error callbacks switch on.
     */
    fun loadDataListFromServer(mCurrentChannel: String, mCurrentColumn: String, page: Int, tag: Int, keyWords: String) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mCurrentChannel
        reqParams.params?.data_type = "3"
        // The page number is sent as a string, so page 2 becomes "2".
        reqParams.params?.p = page.toString()//页码
        reqParams.params?.column = mCurrentColumn
        reqParams.params?.sort_type = mSort_type
        reqParams.params?.page_size = "16"
        // The key_words field is set only when the keyword is non-empty.
        if (!TextUtils.isEmpty(keyWords)) {
            reqParams.params?.key_words = keyWords
        }

        // column_list always holds exactly one element, the current column, even when that column
        // is an empty string.
        val columnList = java.util.ArrayList<String>()
        columnList.add(mCurrentColumn)

        val attrJunJoin = java.util.ArrayList<String>()
        if (attrJunJoin.isNotEmpty()) {
            reqParams.params?.attr_jun = attrJunJoin
        }
        if (columnList.isNotEmpty()) {
            reqParams.params?.column_list = columnList
        }
        val gson = Gson()
        val json = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java!!).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(context, call, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * Both tags treat a null or empty list the same way, so the adapter stays unchanged. Any tag
     * other than 200 or 100 is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        when (entity?.getTag()) {
            200 -> {
                val mEntity = entity as InfomationImageListBean
                val mPic = mEntity.result?.list
                if (mPic == null || mPic.isEmpty()) {
                    ToastUtils.showShort("")
                } else {
                    // A refresh replaces the grid and then reports the new count, together with
                    // channel, column and mCurrentPage, to countListener.
                    setRecyclerList(mEntity.result.list, mEntity.result.is_power, mEntity.result.is_try, false)
                    picount = mEntity.result.count
                    countListener?.onPictureCountBack(picount ?: "", mChannel, mColumn, mCurrentPage)
                }
            }
            100 -> {
                val mEntity = entity as InfomationImageListBean
                val mPic = mEntity.result?.list
                if (mPic == null || mPic.isEmpty()) {
                    ToastUtils.showShort("")
                } else {
                    // A load-more appends to the existing data, and the count is not reported
                    // again.
                    setRecyclerList(mEntity.result.list, mEntity.result.is_power, mEntity.result.is_try, true)
                }
            }
            else -> {

            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Only a failed load-more rolls page back, and never below 1. For example, page 3 fails
        // and returns to 2, so the next load-more asks for 3 again.
        if (tag == 100 && page > 1) page -= 1
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 100 && page > 1) page -= 1
        ToastUtils.showShort(desc + "")
    }


    /**
     * Ends both the refresh and the load-more indicators, whichever of them is running, so every
     * callback can call it without knowing which request finished.
     */
    override fun hideLoading() {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }


    /**
     * The first non-empty response creates and binds the adapter with its list, whatever
     * isLoadMore says. After that, a load-more appends, and a refresh updates the power flag and
     * replaces the data. isTry is not used here.
     */
    private fun setRecyclerList(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, is_power: String?, isTry: String?, isLoadMore: Boolean) {
        if (pictureAdapter == null) {
            pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, is_power ?: "")
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
                // When is_Power is "1" or "2", the detail screen opens with the current query
                // state. Otherwise the check goes to CheckPowerUtils instead.
                override fun onEnteryDetails(position: Int, is_Power: String) {
                    PrintlnUtils.pringLog("${TAG_NM}is_poer -01-$is_Power")
                    if (TextUtils.equals(is_Power, "1") || TextUtils.equals(is_Power, "2")) {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 2)
                        intent.putExtra("pic_count", picount)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3") //区分 对象 的 类型
                        intent.putExtra("channel", mChannel)
                        intent.putExtra("column", mColumn)
                        intent.putExtra("SORI_TYPE_new_hot", mSort_type)
                        intent.putExtra("page", page)
                        intent.putExtra("key_words", mKeyWords)
                        // The full adapter list is stored under "FolderSubject" before the
                        // activity starts, so it can be read alongside the page, position and sort
                        // extras.
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                        startActivity(intent)
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(is_power, ktContext)
                    }

                }
            })
            // Two vertical columns. GAP_HANDLING_NONE stops the layout from moving items between
            // columns to fill gaps.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mREcycler?.layoutManager = layoutManager
            mREcycler?.adapter = pictureAdapter
            mREcycler?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            pictureAdapter?.bindToRecyclerView(mREcycler)
            //获取空view的方式(自定义view)
            try {
                val emptyView = View.inflate(ktContext, R.layout.status_search_no_data_, null)
                pictureAdapter?.emptyView = emptyView
            }catch (e:Exception){}
        } else {
            if (isLoadMore) {
                pictureAdapter?.addData( list)
            } else {
                pictureAdapter?.setIsPoser(is_power ?: "")
                pictureAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Implemented by the host to receive the total count for a given channel, column and page
     * argument.
     */
    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, page: String?)
    }

    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        this.countListener = ll
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pictureAdapter != null) {
            pictureAdapter = null
        }
        if (mREcycler != null) {
           mRefresh = null
        }
        // page is put back to 1 so a reused instance starts from the first page.
        page = 1
    }

    /**
     * Returns an empty string until a refresh with results has arrived.
     */
    fun getCurrentCount(): String {
        return picount ?: ""
    }

}
