/*
 * Shows paged search results for one keyword in a RecyclerView with pull-to-refresh and load-more.
 * The keyword comes from the fragment arguments, from initSearchResult or from an EventBus
 * message. initKtView fills the list with five placeholder rows, installs the adapter and starts
 * an INITIAL load. loadData sends the page request tagged INITIAL, REFRESH or LOADMORE, and the
 * callbacks branch on that tag: setView replaces or appends rows, and the error handlers clear the
 * list or roll the page counter back. dataList and page are shared by all of these paths.
 */
package com.talravel.app.android._av7._view.find

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FashionCircleSearchBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_find_search_result.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Registers for EventBus, since needRegistEventBus returns true, so scanModeMessage receives
 * keyword changes while the fragment is registered.
 */
class SearchResultFashionFragment : BaseFragment(), OnRefreshLoadMoreListener{


    override fun initPresenter() {
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_find_search_result
    }

    /**
     * Told the result count only after a successful INITIAL load; while null, no count is
     * reported.
     */
    private var countListener: OnPictureBackListener? = null

    private var mIsPrepare: Boolean = false
    private var mIsVisible: Boolean = false
    private var mIsFirstLoad: Boolean = true
    /**
     * Handed to the adapter in initKtView and later mutated in place. INITIAL and REFRESH results
     * clear it before adding, and LOADMORE results append to it.
     */
    var dataList = arrayListOf<FashionCircleSearchBean.ResultBean>()
    lateinit var adapter: FashionSearchAdapter
    /**
     * While this is empty, loadData returns before building a request, so nothing loads until a
     * keyword is set.
     */
    private var searchKey = ""
    /**
     * One-based page number, sent as "p". It is advanced before a load-more request and moved back
     * when that request fails.
     */
    private var page = 1
    /**
     * Saved by onRefresh so a refresh that fails with a network error can restore the old page.
     * For example, on page 3 a refresh sets page to 1, and a network error puts it back to 3.
     */
    private var pageBeforeRefresh = 1

    /**
     * Request tags. They are passed into the request and come back as entity.tag or the error tag,
     * so each callback knows which kind of load it answers.
     */
    companion object {
        const val REFRESH = 200
        const val LOADMORE = 300
        const val INITIAL = 100
    }

    override fun initView() {
        // Falls back to an empty keyword when there are no arguments or no "key_words" entry.
        searchKey = arguments?.getString("key_words") ?: ""
    }

    /**
     * Binds three row kinds: article, video, and a placeholder row that has no data binding beyond
     * sizing.
     */
    class FashionSearchAdapter(dataList: ArrayList<FashionCircleSearchBean.ResultBean>?) : BaseMultiItemQuickAdapter<FashionCircleSearchBean.ResultBean, BaseViewHolder>(dataList) {

        override fun convert(holder: BaseViewHolder, item: FashionCircleSearchBean.ResultBean) {
            if (holder.itemViewType == article) {
                val rootView = holder.getView<RelativeLayout>(R.id.root_view)
                val title = holder.getView<TextView>(R.id.title)
                val des = holder.getView<TextView>(R.id.desc)
                val imageView = holder.getView<SimpleDraweeView>(R.id.image)
                val time = holder.getView<TextView>(R.id.time)
                val readCount = holder.getView<TextView>(R.id.read_count)
                title.text = item.title
                des.text = item.des
                time.text = DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd")
                readCount.text = item.pv_count
                // The thumbnail is a square 34% of the screen width. For example, a 1080 px screen
                // gives 1080 × 0.34 = 367.2, truncated to 367 px.
                val width = (ScreenUtils.getScreenWidth() * 0.34).toInt()
                val layoutParams = imageView.layoutParams
                layoutParams.width = width
                layoutParams.height = width
                imageView.layoutParams = layoutParams
                ImageLoadUtils.loadImage(imageView, item.title_picture)
                // A tap opens the web view activity with the item's detail URL as
                // "web_view_address".
                rootView.setOnClickListener {
                    val intent = Intent(mContext, FashionCirlceWebViewActivity::class.java)
                    intent.putExtra("web_view_address", item.fashion_detail_url)
                    mContext.startActivity(intent)
                }
            } else if (holder.itemViewType == video) {
                val rootView = holder.getView<RelativeLayout>(R.id.root_view)
                val title = holder.getView<TextView>(R.id.title)
                val imageView = holder.getView<SimpleDraweeView>(R.id.image)
                val leftImageView = holder.getView<RelativeLayout>(R.id.left_image_view)
                val time = holder.getView<TextView>(R.id.time)
                val readCount = holder.getView<TextView>(R.id.read_count)
                title.text = item.title
                time.text = DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd")
                readCount.text = item.pv_count
                val width = (ScreenUtils.getScreenWidth() * 0.34).toInt()
                val layoutParams = leftImageView.layoutParams
                layoutParams.width = width
                // The video frame keeps a 0.62 aspect ratio. A 367 px width gives a height of 227
                // px (227.54 truncated).
                layoutParams.height = (width * 0.62).toInt()
                leftImageView.layoutParams = layoutParams
                ImageLoadUtils.loadImage(imageView, item.title_picture)
                rootView.setOnClickListener {
                    val intent = Intent(mContext, FashionCirlceWebViewActivity::class.java)
                    intent.putExtra("web_view_address", item.fashion_detail_url)
                    mContext.startActivity(intent)
                }
            } else if (holder.itemViewType == empty) {
                // The placeholder's left block gets the same square size as an article thumbnail,
                // so placeholder rows line up with real article rows.
                val leftEmptyView = holder.getView<View>(R.id.left_empty_view)
                val width = (ScreenUtils.getScreenWidth() * 0.34).toInt()
                val layoutParams = leftEmptyView.layoutParams
                layoutParams.width = width
                layoutParams.height = width
                leftEmptyView.layoutParams = layoutParams
            }
        }

        /**
         * Item type codes registered in init. 666 is the same value the placeholder beans carry in
         * is_video.
         */
        private var article = 0
        private val video = 1
        private val empty = 666

        init {
            addItemType(article, R.layout.v7_item_find_page_article)
            addItemType(video, R.layout.v7_item_find_search_video)
            addItemType(empty, R.layout.v7_item_find_page_article_placeholder)
        }

    }

    /**
     * Delivered on the main thread. Only a "msg_for_find_page_737" message with a non-empty text
     * replaces the keyword, and it then triggers a full refresh from page 1.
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
     * Only stores the keyword; no request is sent until the next refresh or load.
     */
    fun initSearchResult(keyWords: String) {
        searchKey = keyWords
    }

    /**
     * The adapter must be assigned before lazyLoad runs, because the callbacks use the lateinit
     * adapter.
     */
    override fun initKtView() {
        println("my_test:initKtView-fashion")
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        result_recycler_view.layoutManager = manager
        result_recycler_view.addItemDecoration(ItemSpace())
        refresh_layout.setOnRefreshLoadMoreListener(this)

        // placeholder items shown until the first result arrives
        for (i in 1..5) {
            val bean = FashionCircleSearchBean.ResultBean()
            // Same value as the adapter's placeholder type code 666.
            bean.is_video = "666"
            dataList.add(bean)
        }


        @SuppressLint("InflateParams")
        val emptyView = View.inflate(mContext, R.layout.status_search_no_data_, null)
        adapter = FashionSearchAdapter(dataList)
        // The adapter shows this view when the list is empty, for example after an error clears
        // the placeholders.
        adapter.setEmptyView(emptyView)
        result_recycler_view.adapter = adapter

        mIsPrepare = true
        lazyLoad(INITIAL)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Advanced before the request; the error handlers undo it.
        page++
        mIsFirstLoad = true
        lazyLoad(LOADMORE)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Remembers the current page before resetting to 1, for the network-error rollback.
        pageBeforeRefresh = page
        page = 1
        mIsFirstLoad = true
        lazyLoad(REFRESH)
    }

    private fun lazyLoad(reqTag: Int) {
        loadData(reqTag)
    }

    private fun loadData(reqTag: Int) {
        println("my_test:loadData1-fashion")
        if (searchKey.isEmpty()) return
        println("my_test:loadData2-fashion")
        val params = Params.createParams()
        params.add("keyword", searchKey)
        params.add("p", page.toString())
        // Fixed page size of 10 rows per request.
        params.add("page_size", "10")
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val fashionCircleSearchData: Call<String> = service.getFashionCircleSearchData(params.params)
        // reqTag and the bean class travel with the request; the success callback receives the
        // parsed bean with that tag.
        ProxyRetrefit.getInstance().postParams(mContext, fashionCircleSearchData, FashionCircleSearchBean::class.java, reqTag, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                // The cast matches the FashionCircleSearchBean class passed to postParams.
                setView(entity.tag, entity as FashionCircleSearchBean)
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            // A server error on INITIAL or REFRESH clears the list, which brings up the empty
            // view. A server error on LOADMORE shows the message. Every tag then moves the page
            // back by one.
            override fun onServerError(tag: Int, desc: String) {
                if (tag == INITIAL) {
                    dataList.clear()
                    adapter.setNewData(dataList)
                } else if (tag == REFRESH) {
                    dataList.clear()
                    adapter.setNewData(dataList)
                }
                if (tag == LOADMORE) showToast(desc)
                page--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            // On a network error, only INITIAL clears the list, so a failed refresh keeps the rows
            // already shown. REFRESH restores the saved page, and other tags decrement it.
            override fun onNetError(tag: Int, desc: String) {
                if (tag == INITIAL) {
                    dataList.clear()
                    adapter.setNewData(dataList)
                }
                if (tag == LOADMORE) showToast(desc)
                if (tag == REFRESH) page = pageBeforeRefresh else page--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }
        })
    }


    /**
     * INITIAL clears the list and reports bean.count (empty if the bean is null). REFRESH only
     * clears, and LOADMORE keeps the existing rows.
     */
    private fun setView(reqTag: Int, bean: FashionCircleSearchBean?) {
        val list = bean?.result
        when (reqTag) {
            INITIAL -> {
                dataList.clear()
                if (countListener != null) {
                    val count = bean?.count ?: ""
                    countListener!!.onPictureCountBack(count)
                }
            }
            REFRESH -> dataList.clear()
            LOADMORE -> {}
        }
        // A null or empty result adds nothing. After INITIAL or REFRESH that leaves the list
        // empty, so the empty view appears.
        if (list != null && list.isNotEmpty()) {
            dataList.addAll(list)
        }
        // This works because the adapter was built on dataList itself, so it sees the changes made
        // in place.
        adapter.notifyDataSetChanged()
    }

    /**
     * The listener replaces any earlier one and is used only by INITIAL results.
     */
    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        this.countListener = ll
    }

    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String)
    }

    /**
     * Adds 18 dp above the first item and 12 dp below every item.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = SizeUtils.dp2px(18f)
            }
            outRect.bottom = SizeUtils.dp2px(12f)
        }
    }

}
