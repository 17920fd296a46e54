/*
 * Shows a two-column staggered list of related pictures for one subject, under a header made from
 * the picture and description passed in the arguments, and pages through the list with load-more.
 * initData reads the arguments, and initKtView builds the header and requests page 1. Load-more
 * requests the following pages. Every response comes back through onSuccess, onNetError or
 * onServerError, which send the picture list to setAttachPictureList. That method creates the
 * RecyclerView and adapter on its first call and later replaces or appends data. It then decides
 * whether to request recommendations, which setRecommentList shows as a footer that ends further
 * load-more.
 */
package com.talravel.app.android._av7._view.info

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.SinglePictureDetailsActivity
import com.talravel.app.android._av7.adapter.PinjieAttachAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Receives every network result through the StringCallBackListener methods and tells requests
 * apart by the integer tag sent with each call: 200 for the first page, 300 for later pages and
 * 400 for recommendations.
 */
class DetailsPinJieFragment : BaseFragment(), StringCallBackListener<BaseResponse> {
    private var adapter: PinjieAttachAdapter? = null
    private var recommendFootView: FolderRecommondView? = null
    private var attachAdapter: MyAttachAdapter? = null
    /**
     * Item passed in the arguments; it is forwarded to the detail screen on click, and its tagmap
     * narrows the recommendation request.
     */
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    private var description = ""
    private var headPicture = ""
    /**
     * When empty, no recommendation request is ever sent, and an empty page turns auto load-more
     * off instead.
     */
    private var recommentKey = ""
    private var currentId = ""
    private var subjectId = ""
    private var headView: View? = null
    /**
     * One-based page number sent as p; it goes up on load-more and back down when that load fails.
     */
    private var page = 1
    /**
     * Only chooses whether the recommendation footer draws its bottom line.
     */
    private var hasAttach = false
    /**
     * Server total as a string, overwritten by every result; the failure paths set it to "0".
     */
    private var mCount = "0"//总长度

    override fun setLayout(): Int {
        return R.layout.v7_fragment_pin_jie
    }

    override fun initPresenter() {

    }

    /**
     * Leaves every field at its default when there are no arguments; a missing string becomes
     * empty.
     */
    override fun initData() {
        val mbd = arguments
        if (null == mbd) {
            return
        }
        subjectId = mbd.getString("subject_id") ?: ""
        currentId = mbd.getString("current_id") ?: ""
        recommentKey = mbd.getString("recommentKey") ?: ""
        headPicture = mbd.getString("title_picture") ?: ""
        description = mbd.getString("desc") ?: ""
        // The cast sits inside try, so an item of another serializable type leaves mItem null
        // rather than crashing.
        if (null != mbd.getSerializable("item")) {
            try {
                mItem = mbd.getSerializable("item") as InfomationImageListBean.ResultBean.ListBean
            } catch (e: Exception) {
            }
        }
    }

    override fun initView() {

    }


    /**
     * The header must exist before the first response, because setAttachPictureList attaches
     * headView only when it first creates the adapter.
     */
    override fun initKtView() {
        initHeadview()
        getNotMonTageList(subjectId, currentId, 200, "-1", page)
        view!!.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout?) {
                }

                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    // The page is incremented before the request, so the request and any later
                    // click carry the page being loaded. A failed load-more rolls the page back.
                    page++
                    getNotMonTageList(subjectId, currentId, 300, "-1", page)
                }

            })
        }
        // Pull-to-refresh is switched off, so only load-more drives paging.
        view!!.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableRefresh(false)
    }

    private fun initHeadview() {
        // Inflated without a parent; the adapter adds it as a header later.
        headView = View.inflate(ktContext, R.layout.v7_item_pinjie_layout_new, null)
        var headImage = headView?.findViewById<SimpleDraweeView>(R.id.v7_pinjie_bg_iamge_new)
        val headText = headView?.findViewById<TextView>(R.id.v7_pinjie_text_new)
        // The header image is laid out at the screen width minus 36dp.
        val displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f)
        headImage?.let {
            ImageLoadUtils.setControllerListener(it, headPicture, displayWidth)
        }
        headText?.setText(description + "")
        LogUtils.e("initHeadview----->" + headPicture + "    desc=" + description)
    }

    /**
     * Serialises a DetailData/getNotMontage request to JSON and posts it, passing tag through
     * unchanged so the callback can tell first load from load-more.
     */
    fun getNotMonTageList(subjectId: String, midId: String?, tag: Int, msg: String, page: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.params.subject_id = subjectId
        reqParams.params.mid = midId
        reqParams.params.p = "$page"
        // The page size of 16 must match the 16 used by the total-count check in
        // setAttachPictureList.
        reqParams.params.page_size = "16"
        reqParams.params.type = "1"
        reqParams.func = "getNotMontage"//获取部件数据
        val gson = Gson()
        val params = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val infoMationBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, infoMationBase, InfomationImageListBean::class.java, tag, "1", this)
    }

    /**
     * Network failure: a failed first page still builds the list with an empty list and count "0",
     * so the header appears and recommendations can be requested.
     */
    override fun onNetError(tag: Int, desc: String?) {
        when (tag) {
            200 -> {//详情数据
                setAttachPictureList(ArrayList(), "0", false)//虚拟长度为0 填充附近列表
            }
            300 -> {//详情数据
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                page--
                view?.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.finishLoadMore()
                setAttachPictureList(ArrayList(), "0", true)//虚拟长度为0 填充附近列表
            }
        }
    }

    /**
     * A successful response whose list is null or empty is not passed on, so unlike the failure
     * paths it builds no list and requests no recommendations.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val tag = entity?.tag
        when (tag) {
            400 -> {//推荐列表
                // The cast holds because getRecommendPicList asks ProxyRetrefit to parse tag 400
                // as RecommendBean.
                val recommendBean = entity as RecommendBean
                if (null != recommendBean && recommendBean.result.size > 0) {
                    setRecommentList(recommendBean.result)
                }
            }
            300 -> {//相关图片列表
                // The load-more spinner is stopped before the list check, so it ends even when the
                // page is empty.
                view?.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.finishLoadMore()
                val infomationBase = entity as InfomationImageListBean
                if (null != infomationBase && null != infomationBase.result && null != infomationBase.result.list && infomationBase.result.list.size > 0) {
                    setAttachPictureList(infomationBase.result.list, infomationBase.result.count, true)//总长度
                }
            }
            200 -> {//相关图片列表
                val infomationBase = entity as InfomationImageListBean
                if (null != infomationBase && null != infomationBase.result && null != infomationBase.result.list && infomationBase.result.list.size > 0) {
                    setAttachPictureList(infomationBase.result.list, infomationBase.result.count, false)//总长度
                }
            }
        }
    }

    /**
     * Server errors are handled the same way as network errors, per tag.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            200 -> {//详情数据
                setAttachPictureList(ArrayList(), "0", false)//虚拟长度为0 填充附近列表
            }
            300 -> {//详情数据
                page--
                view?.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.finishLoadMore()
                setAttachPictureList(ArrayList(), "0", true)//虚拟长度为0 填充附近列表
            }
        }
    }

    /**
     * On the first call it sets up the RecyclerView and adapter; on later calls it replaces the
     * data (first page) or appends it (load-more). It then checks whether paging is finished.
     * Example: 16 items with count "40" on page 1 gives 16 < 40, so no recommendations are
     * requested; on page 3, 48 >= 40 triggers the request.
     */
    private fun setAttachPictureList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, count: String, isLoadMore: Boolean) {
        mCount = count
        if (null == adapter) {
            // Two vertical columns of varying-height cells.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            view!!.findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.let {
                it.setLayoutManager(manager)
            }
            // With gap handling off, the scroll listener below calls invalidateSpanAssignments on
            // each scroll event so spans are assigned again.
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            view!!.findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.let {
                it.setHasFixedSize(true)
            }
            view!!.findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    manager?.invalidateSpanAssignments();

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            // The adapter is seeded with this first list, which is empty when the first page
            // failed.
            adapter = PinjieAttachAdapter(R.layout.v7_item_pinjie_attach_layout, list)
            headView?.let {
                adapter?.addHeaderView(headView)
            }

            // The listener reads page and currentId when the click happens, so it passes their
            // values at that moment.
            adapter?.setOnEnterDetailsClickedListener(object : PinjieAttachAdapter.OnEnterDetailsClickedListener {
                override fun onIEnterDetailsClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int) {
                    //跳转到详情
                    if (list.isEmpty()) return
                    //列图详情页面
                    val intent = Intent(mContext, SinglePictureDetailsActivity::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("detail_type", 3)
                    intent.putExtra("data_type_v7", "" + SharedPrefsUtils.getString("new_v7_his_channal"))
                    intent.putExtra("page", page)
                    intent.putExtra("MOTO_ID", currentId)
                    intent.putExtra("item", mItem as Serializable?)
                    // The list is handed over through WeakDataHolder under "FolderSubject" instead
                    // of as an intent extra, and it is stored before the activity starts.
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    startActivity(intent)
                    LogUtils.e("onIEnterDetailsClicked--->" + position + "    " + list.size)
                }
            })

            view!!.findViewById<RecyclerView>(R.id.v7_pinjie_recy)?.setAdapter(adapter)
        } else {
            // Every footer is removed here, including a recommendation footer; setRecommentList
            // adds it again when recommendations are requested again.
            adapter?.removeAllFooterView()
            if (isLoadMore) {
                adapter?.addData(list)
            } else {
                adapter?.setNewData(list)
            }
        }
        // Only the failure paths reach this with an empty list, because onSuccess drops empty
        // lists.
        if (list.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(recommentKey)) {
                getRecommendPicList(subjectId ?: "", 400, "1", recommentKey ?: "", mItem)
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableAutoLoadMore(false)
                //不加载更多了
            }
        } else {
            // Recommendations are requested once the pages loaded so far cover the server's total
            // count. For example, page 2 with a total of 30 gives 32 >= 30.
            if (page * 16 >= (mCount.toIntOrNull() ?: 0)) {
                if (!TextUtils.isEmpty(recommentKey)) {
                    getRecommendPicList(subjectId ?: "", 400, "1", recommentKey ?: "", mItem)
                }
            }
        }
    }

    /**
     * Builds a ListData/getCommendList request from the saved channel, the recommend key and the
     * subject id, and posts it with the given tag, 400 from this class.
     */
    fun getRecommendPicList(subjectId: String, tag: Int, msg: String, recommentKey: String, bean: InfomationImageListBean.ResultBean.ListBean?) {
        val reqParams = ReqParams()
        reqParams.controller = "ListData"//获取列表
        reqParams.params = ReqParams.Params()
        reqParams.func = "getCommendList"//获取推荐列表
        reqParams.params.channel = SharedPrefsUtils.getString("new_v7_his_channal")//主频道id
        reqParams.params.commend = recommentKey
        reqParams.params.id = subjectId
        // The tagmap is sent only when the item and its tagmap are present, and it holds only the
        // tag fields that are non-empty.
        bean?.tagmap?.let {
            reqParams.params.tagmap = HashMap()
            if (!TextUtils.isEmpty(it?.age ?: "")) {
                reqParams.params.tagmap.put("age", it?.age ?: "")
            }
            if (!TextUtils.isEmpty(it?.books ?: "")) {
                reqParams.params.tagmap.put("books", it?.books ?: "")
            }
            if (!TextUtils.isEmpty(it?.brand ?: "")) {
                reqParams.params.tagmap.put("brand", it?.brand ?: "")
            }
            if (!TextUtils.isEmpty(it?.month ?: "")) {
                reqParams.params.tagmap.put("month", it?.month ?: "")
            }
            if (!TextUtils.isEmpty(it?.season ?: "")) {
                reqParams.params.tagmap.put("season", it?.season ?: "")
            }
            if (!TextUtils.isEmpty(it?.subcolumn ?: "")) {
                reqParams.params.tagmap.put("subcolumn", it?.subcolumn ?: "")
            }
        }
        val gson = Gson()
        val params = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val infoMationBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(context, infoMationBase, RecommendBean::class.java, tag, "1", this)

    }

    /**
     * On the first call it builds the footer from the groups that have a non-empty list; if there
     * are none, nothing is added and load-more stays on. Later calls re-add the footer built the
     * first time and do not use the result passed in.
     */
    fun setRecommentList(result: ArrayList<RecommendBean.ResultBean>) {
        if (recommendFootView == null) {
            val listTemp = ArrayList<RecommendBean.ResultBean>()
            result.forEach {
                if (it.list != null && it.list.size > 0) {
                    listTemp.add(it)
                }
            }
            if (!listTemp.isEmpty()) {
                recommendFootView = FolderRecommondView(ktContext, listTemp, "0", "")
                if (hasAttach) {
                    recommendFootView?.showBottomLine(true)
                } else {
                    recommendFootView?.showBottomLine(false)
                }
                adapter?.addFooterView(recommendFootView)
                // Once recommendations are showing, load-more is turned off, so no more picture
                // pages are requested.
                view!!.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableLoadMore(false)
            }
        } else {
            // Re-added because setAttachPictureList removes all footers before updating data.
            adapter?.addFooterView(recommendFootView)
            if (hasAttach) {
                recommendFootView?.showBottomLine(true)
            } else {
                recommendFootView?.showBottomLine(false)
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.v7_pinjie_refrsh)?.setEnableLoadMore(false)
        }
    }

    /**
     * List adapter that inflates the attach-picture item and loads each picture at half of the
     * screen width minus 54dp.
     */
    class MyAttachAdapter(context: Context, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        : MyCommonAdapter<InfomationImageListBean.ResultBean.ListBean>(context, list) {

        override fun builderView(inflater: LayoutInflater?): Int {
            return R.layout.v7_item_pinjie_attach_layout
        }

        /**
         * Each bind sets a new click listener that shows a toast with the bound position.
         */
        override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
            val bean = obj as InfomationImageListBean.ResultBean.ListBean
            val rootView = viewHolder?.findViewById(R.id.v7_pinjie_attach_image_root_se) as LinearLayout?
            var image: SimpleDraweeView? = viewHolder?.findViewById(R.id.v7_pinjie_attach_image) as SimpleDraweeView?

            ImageLoadUtils.setControllerListener(image, bean?.title_picture,
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2)
            rootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ToastUtils.showShort("我是 +" + position)
                }
            })
        }
    }

    /**
     * Drops the references to the footer view and attachAdapter when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != recommendFootView) {
            recommendFootView = null
        }
        if (null != attachAdapter) {
            attachAdapter = null
        }
        headView?.let {

        }
        LogUtils.e("DetailsPinJieFragment---->onDestroy")
    }
}
