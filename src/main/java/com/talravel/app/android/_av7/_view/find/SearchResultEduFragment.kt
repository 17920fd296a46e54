/*
 * Shows paged search results for education courses in a RecyclerView inside a refresh layout. A
 * search key comes from the fragment arguments, initSearchResult or an EventBus message, and is
 * posted with a page number. Each request carries a tag that decides how its reply is merged: 100
 * for the first load from initKtView, 200 for pull-to-refresh and 300 for load more. First loads
 * and refreshes replace the rows in dataList and report the total count through
 * OnPictureBackListener, while load more appends rows and steps page back on failure. The nested
 * adapter turns each row's cash and points fields into one of four price layouts and opens a
 * course screen on tap.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.EducationSerachNewBean
import com.talravel.app.android._view.edu.EducationNewDetailsActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.EducationCourseBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_fragment_find_search_result.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initKtView must run before any request or refresh, because every reply handler touches adapter
 * and refresh_layout.
 */
class SearchResultEduFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * Assigned only in initKtView, so any use before that throws an uninitialized-property error.
     */
    lateinit var adapter: EduCourseListAdapter
    /**
     * Receives the result count after a first load or a refresh, whether or not rows came back,
     * and never after a load more.
     */
    private var countListener: OnPictureBackListener? = null
    private var mIsPrepare = false//View加载完成的标记
    private var mIsVisible = false//当前页面可见的标记
    private var mIsFirstLoad = true//第一次加载数据的标记
    /**
     * The single list backing the adapter: the adapter is built on this instance, and every later
     * change clears or fills it in place before notifying the adapter.
     */
    var dataList = ArrayList<EducationCourseBean.ResultBean.ListBean>()
    /**
     * Sent as the keyword parameter; it stays empty when the arguments lack key_words and nothing
     * else sets it.
     */
    private var searchKey = ""
    private var isRefresh = true//是否是刷新状态
    /**
     * One-based page sent as p; reset to 1 by refresh, raised by load more, and lowered again only
     * when a load more fails.
     */
    private var page = 1

    /**
     * Returning true makes the base class register this fragment so scanModeMessage receives
     * MessageBean events.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Implemented by the host through setOnPictureBackListener; the value passed is the result's
     * count field, unchanged.
     */
    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String)
    }
    /**
     * Runs on the main thread, so it can touch the views directly; only messages of the matching
     * type with a non-empty message start a new search from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "msg_for_find_page_737")) {
            if (!TextUtils.isEmpty(bean.message)) {
                searchKey = bean.message
                onRefresh(refresh_layout)
            }
        }
    }
    /**
     * Only stores the key, and no request is sent; it is used by the next load, refresh or load
     * more.
     */
    fun initSearchResult(keyWords: String){
        this.searchKey = keyWords
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_find_search_result
    }

    override fun initView() {
        // Reads the key_words argument; a missing bundle or key gives an empty search key.
        searchKey = arguments?.getString("key_words")?:""
    }

    override fun initKtView() {
        println("my_test:initKtView-edu")
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        result_recycler_view.layoutManager = manager
        result_recycler_view.addItemDecoration(ItemSpace())
        refresh_layout.setOnRefreshLoadMoreListener(this)

        // Five placeholder rows with show_type 1 fill the list before the first reply; every
        // tag-100 outcome (rows, empty result or error) clears them.
        for (i in 1..5){
            val bean = EducationCourseBean.ResultBean.ListBean().apply {
                show_type = 1
            }
            dataList.add(bean)
        }
        // The adapter shows this layout only when dataList is empty, e.g. after a first load or
        // refresh that returns no rows.
        val view = View.inflate(mContext, R.layout.status_search_no_data_, null)
        adapter = EduCourseListAdapter(dataList)
        adapter.emptyView = view
        result_recycler_view.adapter = adapter

        //标志已经初始化完成
        mIsPrepare = true
        // Tag 100 marks the first load: its reply replaces the placeholders, and only tag 100
        // clears the list on a network or server error.
        lazyLoad(100)
    }

    /**
     * The page is raised before the request; if the request fails, the tag-300 handlers lower it
     * again, so a failed load more of page 3 leaves page at 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        page++
        lazyLoad(300)
    }

    /**
     * Refresh restarts from page 1 with tag 200, so the reply replaces the list instead of
     * appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        lazyLoad(200)
    }

    /**
     * Passes straight through to loadData; no visibility or first-load check is made here.
     */
    private fun lazyLoad(reqTag:Int) {
        loadData(reqTag)
    }
    /**
     * Builds the request from the current searchKey and page and hands it to ProxyRetrefit with
     * the tag, so the reply handlers can tell first load, refresh and load more apart.
     */
    private  fun  loadData(reqTag:Int){
        println("my_test:loadData2-edu")
        val params =Params.createParams()
        // A page_size of 10 means page 3 asks for rows 21 to 30 of the results.
        params.add("keyword",searchKey)
        params.add("p",page.toString())
        params.add("page_size","10")
        val factory = HttpStringFactory.getInstance()
        val retrofit = factory.retrofit
        val service = retrofit.create(ApiService::class.java)
        // params.params is the collected key-value map built above.
        val call = service.getEduCourseSearchResultListData(params.params)
        // The reply is parsed as EducationSerachNewBean, and the same tag given here is read back
        // in the handlers.
        ProxyRetrefit.getInstance().postParams(mContext,call, EducationSerachNewBean::class.java, reqTag, "1",object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                // The cast holds because EducationSerachNewBean is the class passed to postParams.
                val baseBean = entity as EducationSerachNewBean
                baseBean.let {
                    if (baseBean.result != null){
                        val ll = baseBean.result.list
                        // An empty result list for the first load or a refresh clears the rows so
                        // the empty view shows. A missing result leaves dataList untouched.
                        if (ll != null && ll.isNotEmpty()){//判断是否有数据
                            setView(baseBean.tag,baseBean.result.list)
                            // Only first loads and refreshes report the count; a load more with
                            // rows leaves the listener silent.
                            if (baseBean.tag == 100 || baseBean.tag == 200){
                                countListener?.onPictureCountBack(baseBean.result.count)
                            }
                        } else if (baseBean.tag == 100 || baseBean.tag == 200){
                            // For example, a refresh for a key with no matches empties the list,
                            // and the empty view replaces the old rows.
                            dataList.clear()
                            adapter.setNewData(dataList)
                            countListener?.onPictureCountBack(baseBean.result.count)
                        }
                    }
                }
                // Both finish calls run on every success, so the header and footer animations stop
                // whichever gesture started the request.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onNetError(tag: Int, desc: String) {
                // A failed first load drops the five placeholders so the empty view shows; a
                // failed refresh keeps the rows already shown.
                if (tag == 100){
                    dataList.clear()
                    adapter.setNewData(dataList)
                }
                if (tag == 300) {
                    showToast(desc)
                }
                // Undoes the page++ from onLoadMore, so the next load more asks for the same page
                // again.
                if (tag == 300) page--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            // Same handling as onNetError: tag 100 clears the list, while tag 300 shows the
            // message and steps page back.
            override fun onServerError(tag: Int, desc: String) {
                if (tag == 100){
                    dataList.clear()
                    adapter.setNewData(dataList)
                }
                if (tag == 300) {
                    showToast(desc)
                }
                if (tag == 300) page--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

        })
    }
    /**
     * A null or empty list changes nothing, so callers never clear rows through this method.
     */
    private  fun setView(reqTag:Int,beanList:ArrayList<EducationCourseBean.ResultBean.ListBean>?){
        if (beanList!= null && beanList.isNotEmpty()){
            // Tags 100 and 200 replace the list, and any other tag, such as 300, appends: a second
            // page of 10 after a first of 10 gives 20 rows.
            when(reqTag){
                100 -> dataList.clear()
                200 -> dataList.clear()
            }
            // notifyDataSetChanged redraws every row, so appended and replaced rows are handled
            // the same way.
            dataList.addAll(beanList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Two layouts are registered under item types 0 and 1; convert fills the course row for type 0
     * and only sizes the placeholder for every other type.
     */
    class EduCourseListAdapter(data: List<EducationCourseBean.ResultBean.ListBean>?) : BaseMultiItemQuickAdapter<EducationCourseBean.ResultBean.ListBean, BaseViewHolder>(data) {
        /**
         * Declared var but used only as the item-type key 0 in the init block and the when below.
         */
        private var list = 0
        private val empty = 1

        init {
            addItemType(list, R.layout.v7_item_education_course_list)
            addItemType(empty, R.layout.v7_item_find_page_article_placeholder)
        }

        /**
         * Any exception while binding is caught and printed, so one bad row leaves that view only
         * partly filled instead of crashing the list.
         */
        override fun convert(helper: BaseViewHolder, item: EducationCourseBean.ResultBean.ListBean) {
            try {
                when(helper.itemViewType){
                    this.list ->{
                        val scanListRoot = helper.getView<RelativeLayout>(R.id.scan_list_root)
                        val courseImage = helper.getView<SimpleDraweeView>(R.id.course_image)
                        val courseTitle = helper.getView<TextView>(R.id.course_title)
                        val courseTime = helper.getView<TextView>(R.id.course_time)
                        val lookNumber = helper.getView<TextView>(R.id.look_number)
                        val topBuyJifen = helper.getView<TextView>(R.id.top_buy_jifen)
                        val topOriginalJifen = helper.getView<TextView>(R.id.top_original_jifen)
                        val topOriginalJifenContainer = helper.getView<RelativeLayout>(R.id.top_original_jifen_container)
                        val courseVipTag = helper.getView<View>(R.id.course_vip_tag)
                        val courseNewTag = helper.getView<View>(R.id.course_new_tag)
                        val buyPriceOrFree = helper.getView<TextView>(R.id.buy_price_or_free)
                        val originalPrice = helper.getView<TextView>(R.id.original_price)
                        val originalPriceContainer = helper.getView<RelativeLayout>(R.id.original_price_container)
                        val bottomBuyJifen = helper.getView<TextView>(R.id.bottom_buy_jifen)
                        val bottomOriginalJifen = helper.getView<TextView>(R.id.bottom_original_jifen)
                        val bottomOriginalJifenContainer = helper.getView<RelativeLayout>(R.id.bottom_original_jifen_container)
                        val priceContainerView = helper.getView<RelativeLayout>(R.id.price_container_view)
                        val jifenContainerView = helper.getView<RelativeLayout>(R.id.jifen_container_view)
                        val imageContainer = helper.getView<RelativeLayout>(R.id.image_container)

                        // The cover box is 49% of the screen width with a 0.56 height ratio: on a
                        // 1080-pixel screen, width 529 and height 296 after truncation.
                        val width = (ScreenUtils.getScreenWidth() * 0.49).toInt()
                        val layoutParams = imageContainer.layoutParams
                        layoutParams.width = width
                        layoutParams.height = (width * 0.56).toInt()
                        imageContainer.layoutParams = layoutParams

                        // Only the exact string 1 shows the VIP tag; null or any other value hides
                        // it.
                        if (TextUtils.equals(item.is_vip_view, "1")) {
                            courseVipTag.visibility = View.VISIBLE
                        } else {
                            courseVipTag.visibility = View.GONE
                        }
                        // The new tag follows un_study the same way: exactly 1 shows it.
                        if (TextUtils.equals(item.un_study, "1")) {
                            courseNewTag.visibility = View.VISIBLE
                        } else {
                            courseNewTag.visibility = View.GONE
                        }

                        courseTitle.text = item.title
                        // An empty or null duration hides the time label, so the row has no blank
                        // label.
                        if (TextUtils.isEmpty(item.duration)) {
                            courseTime.visibility = View.GONE
                        } else {
                            courseTime.visibility = View.VISIBLE
                            courseTime.text = item.duration
                        }
                        lookNumber.text = item.view_num

                        val r_price = item.r_price//r_price 是现金价格
                        val integral = item.integral//integral 是积分价格
                        ImageLoadUtils.loadImage(courseImage, item.cover)

                        // type is 0 for free, 1 for cash only, 2 for points only and 3 for cash
                        // plus points, chosen from r_price and integral as strings.
                        val type: Int
                        // Traces: r_price empty and integral 50 gives 2; r_price 19.9 and integral
                        // 0 gives 1; r_price 0.00 and integral 50 gives 2; r_price 19.9 and
                        // integral 50 gives 3; both empty gives 0.
                        if (TextUtils.isEmpty(r_price) && TextUtils.isEmpty(integral)) {//是否都为空
                            type = 0
                        } else if (TextUtils.isEmpty(r_price) && !TextUtils.isEmpty(integral)) {//现金是不是空的
                            if (integral == "0") {//如果是就判断第二个是不是免费的
                                type = 0//如果也是空的就是免费的
                            } else {
                                type = 2//如果不是空的就是积分
                            }
                        } else if (!TextUtils.isEmpty(r_price) && !TextUtils.isEmpty(integral)) {//现金是不是空的
                            if (integral == "0") {//如果是就判断第二个是不是免费的
                                if (r_price == "0.00" || r_price == "0") {//如果也是空的就是免费的
                                    type = 0
                                } else {
                                    type = 1
                                }
                            } else {
                                if (r_price == "0.00" || r_price == "0") {//如果是0 就是积分
                                    type = 2
                                } else {
                                    type = 3
                                }
                            }
                        } else {//只有现金，现金为0就是免费
                            // Reached only when r_price is non-empty and integral is empty; a cash
                            // price written as 0 or 0.00 counts as free, but 0.0 does not.
                            if (r_price == "0.00" || r_price == "0") {
                                type = 0
                            } else {
                                type = 1
                            }
                        }
                        // Each branch sets the visibility of most price and points views it uses,
                        // because rows are recycled and could carry state from an earlier course.
                        when (type) {
                            0 -> {//都没有就是免费
                                jifenContainerView.visibility = View.GONE
                                priceContainerView.visibility = View.VISIBLE
                                topBuyJifen.visibility = View.GONE
                                topOriginalJifen.visibility = View.GONE
                                topOriginalJifenContainer.visibility = View.GONE
                                bottomBuyJifen.visibility = View.GONE
                                bottomOriginalJifen.visibility = View.GONE
                                bottomOriginalJifenContainer.visibility = View.GONE
                                originalPrice.visibility = View.GONE
                                originalPriceContainer.visibility = View.GONE

                                // A null relation_crm_course differs from both 0 and 0.00, so it
                                // also shows the free label; course_type 1 shows it regardless.
                                if (TextUtils.equals(item.course_type, "1")//如果是新课程或者绑定了crm课程就显示免费
                                        || (!TextUtils.equals(item.relation_crm_course, "0")//判断0.00这种情况
                                                && !TextUtils.equals(item.relation_crm_course, "0.00"))) {
                                    buyPriceOrFree.visibility = View.VISIBLE
                                    buyPriceOrFree.text = "免费"
                                } else {
                                    buyPriceOrFree.visibility = View.GONE
                                }
                            }
                            1 -> {//只有现金
                                //积分购买隐藏，现金购买显示，底部积分控件啊只显示一个，
                                jifenContainerView.visibility = View.GONE
                                priceContainerView.visibility = View.VISIBLE
                                topBuyJifen.visibility = View.GONE
                                topOriginalJifen.visibility = View.GONE
                                topOriginalJifenContainer.visibility = View.GONE
                                bottomBuyJifen.visibility = View.GONE
                                bottomOriginalJifen.visibility = View.GONE
                                bottomOriginalJifenContainer.visibility = View.GONE
                                // When r_price is empty, neither price label is updated here. An
                                // empty o_price hides the original price.
                                if (!TextUtils.isEmpty(item.r_price)) {
                                    // For example, o_price 99 and r_price 49 show a struck-through
                                    // style pair of 99 and 49; o_price equal to r_price or zero
                                    // hides the first.
                                    if (!TextUtils.isEmpty(item.o_price) && item.o_price != item.r_price && item.o_price != "0" && item.o_price != "0.00") {
                                        originalPrice.visibility = View.VISIBLE
                                        originalPriceContainer.visibility = View.VISIBLE
                                        originalPrice.text = "￥" + item.o_price
                                    } else{
                                        originalPrice.visibility = View.GONE
                                        originalPriceContainer.visibility = View.GONE
                                    }
                                    buyPriceOrFree.visibility = View.VISIBLE
                                    buyPriceOrFree.text = "￥" + item.r_price
                                }
                            }
                            2 -> {//只有积分
                                jifenContainerView.visibility = View.VISIBLE
                                priceContainerView.visibility = View.GONE
                                topBuyJifen.visibility = View.GONE
                                topOriginalJifen.visibility = View.GONE
                                topOriginalJifenContainer.visibility = View.GONE
                                buyPriceOrFree.visibility = View.GONE
                                originalPrice.visibility = View.GONE
                                originalPriceContainer.visibility = View.GONE
                                // When integral is empty, neither bottom points label is updated
                                // here. An empty min_integral hides the second points figure.
                                if (!TextUtils.isEmpty(item.integral)) {
                                    // For example, integral 100 and min_integral 80 show 100积分
                                    // with 80 beside it; min_integral 0 or equal to integral hides
                                    // the second figure.
                                    if (!TextUtils.isEmpty(item.min_integral) && item.integral != item.min_integral && item.min_integral != "0") {
                                        bottomOriginalJifen.visibility = View.VISIBLE
                                        bottomOriginalJifenContainer.visibility = View.VISIBLE
                                        bottomOriginalJifen.text = item.min_integral
                                    } else {
                                        bottomOriginalJifen.visibility = View.GONE
                                        bottomOriginalJifenContainer.visibility = View.GONE
                                    }
                                    bottomBuyJifen.visibility = View.VISIBLE
                                    bottomBuyJifen.text = item.integral + "积分"
                                }
                            }
                            3 -> {//既有积分又有现金
                                //积分购买隐藏，现金购买显示，底部积分控件啊只显示一个，
                                jifenContainerView.visibility = View.GONE
                                priceContainerView.visibility = View.VISIBLE
                                bottomBuyJifen.visibility = View.GONE
                                bottomOriginalJifen.visibility = View.GONE
                                bottomOriginalJifenContainer.visibility = View.GONE
                                // The top points labels are updated only when both integral and
                                // min_integral are non-empty; otherwise their visibility is left
                                // unchanged here.
                                if (!TextUtils.isEmpty(item.integral) && !TextUtils.isEmpty(item.min_integral)) {
                                    if (item.integral != item.min_integral && item.min_integral != "0") {
                                        topOriginalJifen.visibility = View.VISIBLE
                                        topOriginalJifenContainer.visibility = View.VISIBLE
                                        topOriginalJifen.text = item.min_integral
                                    } else {
                                        topOriginalJifen.visibility = View.GONE
                                        topOriginalJifenContainer.visibility = View.GONE
                                    }
                                    topBuyJifen.visibility = View.VISIBLE
                                    topBuyJifen.text = item.integral + "积分"
                                }

                                // The cash labels need both o_price and r_price here; unlike type
                                // 1, an empty o_price leaves the cash labels unchanged.
                                if (!TextUtils.isEmpty(item.o_price) && !TextUtils.isEmpty(item.r_price)) {
                                    if (item.o_price != item.r_price && item.o_price != "0" && item.o_price != "0.00") {
                                        originalPrice.visibility = View.VISIBLE
                                        originalPriceContainer.visibility = View.VISIBLE
                                        originalPrice.text = "￥" + item.o_price
                                    } else{
                                        originalPrice.visibility = View.GONE
                                        originalPriceContainer.visibility = View.GONE
                                    }
                                    buyPriceOrFree.visibility = View.VISIBLE
                                    buyPriceOrFree.text = "￥" + item.r_price
                                }
                            }
                        }

                        // The listener is set again on every bind, so it always uses the item
                        // currently shown in the recycled view.
                        scanListRoot.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent = Intent()
                                // course_type 1 opens the native detail screen with id,
                                // description and share URL; any other value loads share_url in
                                // the web view screen.
                                if (TextUtils.equals(item.course_type, "1")) {
                                    intent.setClass(mContext,EducationNewDetailsActivity::class.java)
                                    intent.putExtra("course_id_new",item.id )
                                    intent.putExtra("course_DESC_new",item.description)
                                    intent.putExtra("course_share_url_new",item.share_url)
                                }else{
                                    intent.setClass(mContext,EducationWebViewActivity::class.java)
                                    intent.putExtra("web_view_address",item.share_url )
                                }
                                mContext.startActivity(intent)
                            }

                        })
                    }
                    else ->{
                        // Reached for every view type other than 0, which here means the
                        // placeholder layout.
                        val leftEmptyView = helper.getView<View>(R.id.left_empty_view)
                        //占位用的view按屏幕宽度计算尺寸
                        val width = (ScreenUtils.getScreenWidth() * 0.34).toInt()
                        val layoutParams = leftEmptyView.layoutParams
                        // The placeholder is a square 34% of the screen width: 367 by 367 pixels
                        // on a 1080-pixel screen.
                        layoutParams.width = width
                        layoutParams.height = width
                        leftEmptyView.layoutParams = layoutParams
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Should be set before the first reply arrives; a count delivered while it is null is dropped.
     */
    fun setOnPictureBackListener(ll:OnPictureBackListener){
        countListener = ll
    }
    /**
     * RecyclerView 设置padding
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {

        /**
         * The first child at layout position 0 gets an 18dp top gap, and every row gets a 12dp
         * bottom gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildLayoutPosition(view)//获取item所在位置
            if (itemPosition == 0) {
                outRect.top = SizeUtils.dp2px(18f)//设置第一个内边距
            }
            outRect.bottom = SizeUtils.dp2px(12f)//设置分割线
        }
    }
}
