/*
 * Shows brands in a three-column grid and opens a brand or blogger detail screen when one is
 * picked. The "type" argument picks the mode. "1" loads a paged hot list with a filter bar and
 * load-more. "2" loads the followed list as one page of 200 and reloads on an EventBus message.
 * Any other value shows a list taken from WeakDataHolder, with both gestures off. getAllBrand
 * posts tag 100 on refresh and 200 on load more; the callbacks on this fragment route the results
 * into setBrandAdapter, and roll page back when a load more fails.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.BrandTabShoesActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BrandListNewAdapter
import com.talravel.app.android._av7.domain.BrandShoesNewBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android._av7.domain.V7BrandBeanNew
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterPopupWindow
import com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow
import com.talravel.app.android._view.blogger.BloggerDetailsActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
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
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：找鞋
 */
class ShoesBrandLeverFragment : BaseFragment() ,StringCallBackListener<BaseResponse> {

    private var mRecyclerView: RecyclerView? = null
    private var adapter: BrandListNewAdapter? = null
    private var mRefresh: SmartRefreshLayout? = null
    private var mFilterView: ShoesFilterView? = null
    /**
     * Sent as the "column" extra from the filter paths and passed to the filter loaders; falls
     * back to "" when the argument is missing.
     */
    private var mColumnId: String? = ""
    private var mTitle: String? = ""
    /**
     * Decides the mode read across the fragment: "1" hot list, "2" followed list, anything else
     * (including null) the cached list; onDestroy sets it back to "0".
     */
    private var type: String? = "0"
    private var mChannel: String? = ""
    /**
     * One-based page number sent as p. Refresh sets it to 1; load more raises it before the
     * request and the error callbacks lower it again.
     */
    var page = 1
    // 已经选择的标签
    private val mFilterMap = HashMap<String, FilterKtBean.ResultBean.ValueBean>()

    /**
     * Chosen values per key, keyed by an outer string, handed to the level-4 popup's
     * loadFilterData.
     */
    private var mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>> = HashMap()

    override fun initView() {
    }

    /**
     * Reads views and arguments, wires the filter bar (hot mode only) and the refresh listener,
     * then starts the first load or fills the grid from the cache.
     */
    override fun initKtView() {
        mRecyclerView = mView?.findViewById(R.id.rv_all_brand_recyclerView)
        mRefresh = mView?.findViewById(R.id.tv_all_brand_tuijian_refreshLayout)
        mFilterView = mView.findViewById(R.id.filter_view)
        mChannel = arguments?.getString("channel")
        mColumnId = arguments?.getString("column") ?: ""
        type = arguments?.getString("type")
        val mId = arguments?.getString("id")
        mTitle = arguments?.getString("title") ?: null
        // Only hot mode shows the filter bar; the filter options are fetched with level "3" for
        // this channel and column, with null channel and column sent as "".
        if (TextUtils.equals(type, "1")) {// 热门品牌
            mFilterView?.visibility = View.VISIBLE
            mFilterView?.needHideSaveOfterOpten = true
            mFilterView?.getFilterFromServer(mChannel ?: "", "3", mColumnId ?: "")
            // 筛选监听
            mFilterView?.setOnFilterLevelChooesedListener(object :
                ShoesFilterView.OnFilterConfirmedLisenter {
                override fun onFilterReset() {

                }

                // Every non-null entry overwrites id and name_en, so with several choices the last
                // one in HashMap iteration order wins. No screen opens unless that id is
                // non-empty.
                override fun onFilterChooesed(
                    filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>,
                    mapIdList: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>
                ) {
                    val mBean = V7BrandBean.ResultBean.ListBean()
                    if (filterList.isNotEmpty()) {
                        for (entry in filterList) {
                            if (entry.value != null) {
                                mBean.id = entry.value.id
                                mBean.name_en = entry.value.name
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(mBean.id)) {
                        val detailIntent =
                            Intent(mContext, BrandTabShoesActivity::class.java)
                        detailIntent.putExtra("item", mBean)
                        detailIntent.putExtra("column", mColumnId)
                        detailIntent.putExtra("channel_id", this@ShoesBrandLeverFragment.mChannel)
                        startActivity(detailIntent)
                    }
                }

                // Routes on is_level: empty or "-1" does nothing; "2" opens a single-choice popup
                // that opens the brand detail; "4" opens the element popup, whose selection
                // callback does nothing here; other values also do nothing.
                override fun onMoreFilterOption(key: String, is_level: String, mIsPicture: Boolean?) {
                    // 打开
                    // 级联选项
                    if (TextUtils.isEmpty(is_level) || TextUtils.equals(is_level, "-1")) {
                        return
                    }
                    if (TextUtils.equals(is_level, "2")) {// 普通的多级菜单
                        val pop = ShoesMoreBrandFilterPopupWindow(getKtContext())
                        // The popup is anchored to R.id.root with gravity 0 and y equal to the
                        // screen height minus 500dp. For example, a 2000px screen at density 3
                        // gives 2000 - 1500 = 500px.
                        pop.showAtLocation(
                            requireView().findViewById<LinearLayout>(R.id.root),
                            0,
                            0,
                            ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f)
                        )
                        // Options load after the popup is shown, for the tapped key at level "3".
                        pop.loadFilterData(mChannel, mColumnId, "3", key)
                        pop.setOnDismissListener(object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                // 消失的时候应该处理的事情写到这里
                            }
                        })
                        pop.setOnOptionSelectedListener(object :
                            ShoesMoreBrandFilterPopupWindow.OnOptionSelectedListener {
                            // Builds the same minimal brand bean as the filter path. It carries
                            // only id and name_en, and the "column" and "channel_id" extras are
                            // added to the intent.
                            override fun onOptionSelected(name: String, id: String, key: String, mIsPicture: Boolean?) {
                                val mBean =
                                    V7BrandBean.ResultBean.ListBean()
                                mBean.id = id
                                mBean.name_en = name
                                if (!TextUtils.isEmpty(mBean.id)) {
                                    val detailIntent =
                                        Intent(mContext, BrandTabShoesActivity::class.java)
                                    detailIntent.putExtra("item", mBean)
                                    detailIntent.putExtra("column", mColumnId)
                                    detailIntent.putExtra("channel_id", this@ShoesBrandLeverFragment.mChannel)
                                    startActivity(detailIntent)
                                }
                            }

                        })
                    } else if (TextUtils.equals(is_level, "4")) {//高级筛选菜单-升级版
                        val pop = ShoesMoreElementFilterPopupWindow(getKtContext())
                        pop.setOnDismissListener(object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                // 消失的时候应该处理的事情写到这里
                            }
                        })
                        // Same anchor and offset as the level-2 popup; the current multi-choice
                        // map is passed along so earlier choices can be shown.
                        pop.showAtLocation(requireView().findViewById<LinearLayout>(R.id.root), 0, 0, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f))
                        pop.loadFilterData(mChannel, mColumnId, "3", key, mFilterMuiltMap)
                        pop.setOnOptionSelectedListener(object :
                            ShoesMoreElementFilterPopupWindow.OnOptionSelectedListener {
                            override fun onOptionSelected(optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>, leftKey: String, mIsPictures: Boolean?) {

                            }
                        })
                    }

                }

            })
        }

        // Refresh resets to page 1 with tag 100, which replaces the list. Load more first advances
        // the page and uses tag 200, which appends.
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                page++
                getAllBrand(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                getAllBrand(100)
            }

        })
        // Hot mode pages by 36 and keeps load-more on. Followed mode fetches 200 at once, so
        // load-more is off. autoRefresh fires onRefresh, which makes the first request.
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2")) {
            if (TextUtils.equals(type, "1")) {
                mRefresh?.setEnableLoadMore(true)
            } else {
                mRefresh?.setEnableLoadMore(false)
            }
            mRefresh?.setEnableRefresh(true)
            mRefresh?.autoRefresh()
        } else {
            mRefresh?.setEnableRefresh(false)
            mRefresh?.setEnableLoadMore(false)
            // Cached mode reads the list stored under the "id" argument. A failed cast is
            // swallowed, and an empty list builds no adapter, so neither case shows the empty
            // view.
            val dataMapList = WeakDataHolder.getInstance()
                .getDataMapList(mId)
            if (dataMapList != null) {
                try {
                    val listS =
                        dataMapList as ArrayList<BrandShoesNewBean.ResultBean.ListBean>
                    if (listS.isNotEmpty()) {
                        setBrandAdapter(listS, false)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun initData() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_fragment_brand_level_layout
    }

    /**
     * 网络请求
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Stops both the refresh and load-more indicators, whichever one started the request.
        hideLoading()
        val tag = entity?.tag
        when {
            // Tag 100 replaces the grid. A null result or an empty list sets an empty list, so the
            // empty view shows.
            tag == 100 -> {//刷新
                val bean = entity as V7BrandBeanNew
                if (bean.result != null) {
                    if (!bean.result.list.isNullOrEmpty()) {
                        setBrandAdapter(bean.result.list, false)
                    } else {
                        setBrandAdapter(ArrayList(), false)
                    }
                } else {
                    setBrandAdapter(ArrayList(), false)
                }
            }
            // Tag 200 appends. An empty or null result only shows a toast, and page keeps its
            // advanced value.
            tag == 200 -> {
                val bean = entity as V7BrandBeanNew
                if (bean.result != null) {
                    if (bean.result.list.isNullOrEmpty()) {
                        ToastUtils.showShort("没有更多数据了哦~")
                    } else {
                        setBrandAdapter(bean.result.list, true)
                    }
                } else {
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Lowers page only after a failed load more, so the next pull asks for the same page
        // again. For example, page 3 fails, drops to 2, and the next load more asks for 3 again.
        // The page > 1 check keeps it at 1 or more.
        if (tag == 200 && page > 1) page--
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        // Same rollback as onNetError, so a server error on load more also retries the same page.
        if (tag == 200 && page > 1) page--
        ToastUtils.showShort("$desc")
    }

    /**
     * Also called from onSuccess and both error callbacks, so every request ends both indicators.
     */
    override fun hideLoading() {
        mRefresh?.finishRefresh()
        mRefresh?.finishLoadMore()
    }

    /**
     * 查询所有品牌
     */
    private fun getAllBrand(tag: Int) {
        // Builds the Brand controller request. Hot mode uses hotList with 36 per page and the
        // non-empty ids from mFilterMap as attr_jun. Every other mode uses favList with 200 per
        // page. The channel is set last for both.
        val mPostParams = ReqParams()
        mPostParams.controller = "Brand"
        mPostParams.params = ReqParams.Params()
        if (TextUtils.equals(type, "1")) {
            mPostParams.func = "hotList"
            mPostParams.params.p = page.toString()
            mPostParams.params.page_size = "36"
            // 系列-品类-款式

            val mAtrrList = ArrayList<String>()
            if (mFilterMap.isNotEmpty()) {// 处理系列-品类-款式
                for (entry in mFilterMap) {
                    if (entry.value != null && !TextUtils.isEmpty(entry.value.id)) {
                        mAtrrList.add(entry.value.id)
                    }
                }
            }
            // attr_jun is only assigned when at least one id was collected.
            if (mAtrrList.isNotEmpty()) {
                mPostParams.params.attr_jun = mAtrrList
            }

        } else {
            mPostParams.func = "favList"
            mPostParams.params.p = page.toString()
            mPostParams.params.page_size = "200"
        }
        mPostParams.params.channel = mChannel
        var gson = Gson()
        var strEntity = gson.toJson(mPostParams);
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        var call_get = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body);
        // The tag given here is what onSuccess and the error callbacks branch on: 100 for refresh,
        // 200 for load more.
        ProxyRetrefit.getInstance().postParams(getKtContext(), call_get, V7BrandBeanNew::class.java, tag, "1", this);
    }

    /**
     * The first call creates the adapter with dataList as its initial data, whatever loadMore
     * says, and sets up the grid and the empty view. Later calls append when loadMore is true and
     * replace the data otherwise.
     */
    private fun setBrandAdapter(
        dataList: ArrayList<BrandShoesNewBean.ResultBean.ListBean>,
        loadMore: Boolean
    ) {
        if (adapter == null) {
            adapter =
                BrandListNewAdapter(R.layout.v7_item_brand_list_new, dataList, type)
            adapter?.setOnBrandDetailsClickedListener(
                object : BrandListNewAdapter.OnBrandDetailsClickedListener {
                    // With the title "ins" or "INS", an item that has a blogger_id opens the
                    // blogger page, but only for a logged-in user; otherwise a login dialog shows.
                    // Every other click opens the brand detail with name_en, id and img copied
                    // over, without the "column" extra.
                    override fun onBrandDetailsClicked(item: BrandShoesNewBean.ResultBean.ListBean?) {
                        if (item != null) {
                            if (TextUtils.equals(mTitle, "ins") || TextUtils.equals(mTitle, "INS")) {
                                if (TextUtils.isEmpty(item.blogger_id)) {
                                    val mBean = V7BrandBean.ResultBean.ListBean()
                                    mBean.name_en = item.name_en
                                    mBean.id = item.id
                                    mBean.img = item.img
                                    val detailIntent =
                                        Intent(getKtContext(), BrandTabShoesActivity::class.java)
                                    detailIntent.putExtra("item", mBean)
                                    detailIntent.putExtra("channel_id", mChannel)
                                    startActivity(detailIntent)
                                } else {
                                    val userInfo = AppManager.getInstance().userInfo
                                    if (userInfo.isLogin) {
                                        val bloggerIntent = Intent(getKtContext(), BloggerDetailsActivity::class.java)
                                        bloggerIntent.putExtra("blogger_id", item.blogger_id)
                                        mContext.startActivity(bloggerIntent)
                                    } else {
                                        CheckPowerUtils.showCheckLoginDialog(getKtContext())
                                    }
                                }


                            } else {
                                val mBean = V7BrandBean.ResultBean.ListBean()
                                mBean.name_en = item.name_en
                                mBean.id = item.id
                                mBean.img = item.img
                                val detailIntent =
                                    Intent(getKtContext(), BrandTabShoesActivity::class.java)
                                detailIntent.putExtra("item", mBean)
                                detailIntent.putExtra("channel_id", mChannel)
                                startActivity(detailIntent)
                            }
                            // The click is reported after navigation, and only for items whose num
                            // is above zero.
                            if (item.num > 0) {
                                updateItemNumber(item)
                            }
                        }
                    }

                })
            val layoutmanager: RecyclerView.LayoutManager = GridLayoutManager(getKtContext(), 3)
            mRecyclerView?.layoutManager = layoutmanager
            mRecyclerView?.adapter = adapter
            // The empty view is set after binding, and an inflation failure is swallowed, which
            // leaves the grid without an empty view.
            adapter?.bindToRecyclerView(mRecyclerView)
            try {
                val noDataView = View.inflate(getKtContext(), R.layout.status_filter_no_data_new, null)
                val textMsg = noDataView.findViewById<TextView>(R.id.tv_status_filter_msg)
                textMsg?.text = "没有获取到数据哦~"
                adapter?.emptyView = noDataView
            } catch (e: Exception) {

            }
        } else {
            // Only reached once the adapter exists.
            if (loadMore) {
                adapter?.addData(dataList)
            } else {
                adapter?.setNewData(dataList)
            }
        }
    }

    /**
     * 上报品牌点击-更新item的数量
     */
    private fun updateItemNumber(item: BrandShoesNewBean.ResultBean.ListBean?) {
        // Posts a clickBrand report with the channel and the item's brand id under tag 1020. It
        // uses its own listener, so the answer never reaches the fragment's onSuccess.
        val mPostParams = ReqParams()
        mPostParams.controller = "Brand"
        mPostParams.params = ReqParams.Params()
        mPostParams.func = "clickBrand"
        mPostParams.params.channel = mChannel
        mPostParams.params.brand = item?.id
        var gson = Gson()
        var strEntity = gson.toJson(mPostParams);
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        var call_get = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body);
        ProxyRetrefit.getInstance().postParamsNoToast(
            getKtContext(),
            call_get,
            BaseResponse::class.java,
            1020,
            "1",
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse?, json: String?) {
                    PrintlnUtils.pringLog("focus---onSuccessonSuccess   02type  $type")
                    // Only followed mode posts "user_focus_brand_nember_update" after a successful
                    // report; failures are only logged.
                    if (TextUtils.equals(type, "2")) {
                        PrintlnUtils.pringLog("focus---onSuccessonSuccess   02type  $type")
                        val msg = MessageBean()
                        msg.messageType = "user_focus_brand_nember_update"
                        EventBus.getDefault().post(msg)
                    }
                }

                override fun onNetError(tag: Int, desc: String?) {
                    PrintlnUtils.pringLog("focus---onNetError   02type  $type")
                }

                override fun onServerError(tag: Int, desc: String?) {
                    PrintlnUtils.pringLog("focus---onServerError   02type  $type")
                }

            })

    }

    /**
     * On "refrsh_shoes_brand_number_or_coll", followed mode reloads from page 1 through
     * autoRefresh; other modes ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun scanModeMessage(bean: MessageBean) {
        when (bean.messageType) {
            "refrsh_shoes_brand_number_or_coll" -> {
                if (TextUtils.equals(type, "2")) {
                    mRefresh?.autoRefresh()
                }
            }
        }
    }

    override fun initPresenter() {

    }

    /**
     * Drops the adapter, so any later setBrandAdapter call builds a new one with fresh listeners
     * and a fresh empty view. It also resets type to "0".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mRecyclerView != null) {
            mRecyclerView?.removeAllViews()
        }
        if (adapter != null) {
            adapter = null
        }
        type = "0"
    }

    /**
     * Returns true so that scanModeMessage can receive EventBus messages.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

}
