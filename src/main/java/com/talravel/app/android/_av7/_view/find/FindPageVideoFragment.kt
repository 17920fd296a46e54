/*
 * Shows the discovery page's video list in a RecyclerView: first five placeholder rows, then
 * videos from a locally cached response or from the network. Three flags allow only one load per
 * view. initKtView marks the view ready, setUserVisibleHint marks it visible, and lazyLoad calls
 * loadData once both hold; onDestroyView resets the flags for the next view. loadData renders the
 * cache at once, saves every successful response, and renders the network result only when no
 * cache existed. setView refills the lists the adapter holds, and the adapter picks one of three
 * row layouts per item, including a trailing row that opens the column list.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
import com.talravel.app.android._view.home.FashionCircleListActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.TabListBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

/**
 * 发现页的视频页面
 */
class FindPageVideoFragment : BaseFragment() {

    /**
     * Set once initKtView has built the adapter and RecyclerView; setView must not run before this
     * because it uses the lateinit adapter.
     */
    private var mIsPrepare = false

    private var mIsVisible = false

    /**
     * Cleared after the first load so later visibility changes do not fetch again; onDestroyView
     * sets it back to true.
     */
    private var mIsFirstLoad = true

    lateinit var adapter: ArticleAdapter

    /**
     * The same instance is passed to ArticleAdapter, so clearing and refilling it in setView
     * changes what the adapter shows without creating a new adapter.
     */
    var dataList: ArrayList<FindFashionCircleTabsBean.ResultBean.VideosBean> = ArrayList()
    /**
     * Also shared with the adapter; the bottom row reads it on click to build the extras for the
     * column list.
     */
    var tagList: ArrayList<TabListBean> = ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    /**
     * Visibility may arrive before or after initKtView, and whichever of the two comes last lets
     * lazyLoad pass its checks.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun initKtView() {
        // 数据加载前先显示占位条目
        dataList.clear()
        for (index in 1..5) {
            val beanLast = FindFashionCircleTabsBean.ResultBean.VideosBean()
            // show_type 2 equals the adapter's empty type value, so these rows use the placeholder
            // layout sized like real images.
            beanLast.show_type = 2
            dataList.add(beanLast)
        }

        adapter = ArticleAdapter(dataList, tagList)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // view!! throws if the fragment's view does not exist yet, so this method must only run
        // after the layout is inflated.
        view!!.findViewById<RecyclerView>(R.id.article_recycler_view).layoutManager = linearLayoutManager


        view!!.findViewById<RecyclerView>(R.id.article_recycler_view).addItemDecoration(ItemSpace())

        view!!.findViewById<RecyclerView>(R.id.article_recycler_view).adapter = adapter
        mIsPrepare = true
        lazyLoad()
    }

    private fun lazyLoad() {
        // For example, if the fragment becomes visible before its view exists, the call returns
        // here; initKtView later sets mIsPrepare and calls again, and the load runs.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData()
        mIsFirstLoad = false
    }

    private fun loadData() {
        val params = Params.createParams()
        val mService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val url = mService.getFindPageFashionCircleDataV7(params.params)
        val cacheJson = CacheResourceUtisl.getInstance().getLocalData("find_page_video_tab_cache")
        // Captured once; the callbacks below use this value, so a cache written by onSuccess
        // during this call does not change their choice.
        val isEmpty = TextUtils.isEmpty(cacheJson)

        if (!isEmpty) {
            LogUtils.e("loadData有缓存")
            val gson = Gson()
            val videosData = gson.fromJson(cacheJson, FindFashionCircleTabsBean::class.java)
            setView(videosData)
        }

        ProxyRetrefit.getInstance().postParams(mContext, url, FindFashionCircleTabsBean::class.java, 1010, "1"
                , object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // The raw JSON is stored under the same key read above, so the next load starts
                // from this response.
                CacheResourceUtisl.getInstance().saveCacheOneDay(json, "find_page_video_tab_cache")
                // 已有缓存时只更新缓存，不刷新界面
                if (isEmpty) {
                    setView(entity as FindFashionCircleTabsBean?)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                // Errors are shown only when nothing was rendered from cache; otherwise the cached
                // list stays on screen without a message.
                if (isEmpty) {
                    showToast(desc.toString())
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                if (isEmpty) {
                    showToast(desc.toString())
                }
            }
        })
    }

    private fun setView(videosData: FindFashionCircleTabsBean?) {
        dataList.clear()
        tagList.clear()
        // Null when the response or its result is missing; both lists then stay empty, and the
        // refresh below removes the placeholders.
        val listData = videosData?.result?.videos
        // 列表末尾的“查看更多”条目
        val videosBean = FindFashionCircleTabsBean.ResultBean.VideosBean()
        videosBean.show_type = 1
        // A non-null list always holds at least this appended row, so the emptiness check below
        // passes whenever the list exists.
        listData?.add(videosBean)
        if (listData != null && !listData.isEmpty()) {
            dataList.addAll(listData)
            val listCloumn = videosData?.result?.columns
            if (listCloumn != null) {
                for (i in 0 until listCloumn.size) {
                    val tabBean = TabListBean()
                    tabBean.id = listCloumn[i].id
                    tabBean.name = listCloumn[i].name
                    // Tags are appended to the list cleared above.
                    tagList.add(tabBean)
                }
            }
        }
        // A full refresh is used because the whole list, placeholders included, was replaced.
        adapter.notifyDataSetChanged()
    }

    class ArticleAdapter(data: MutableList<FindFashionCircleTabsBean.ResultBean.VideosBean>?,private val tagList:ArrayList<TabListBean>) : BaseMultiItemQuickAdapter<FindFashionCircleTabsBean.ResultBean.VideosBean, BaseViewHolder>(data) {

        /**
         * These values are compared with helper.itemViewType in convert: 0 is a video row, 1 the
         * more row, 2 a placeholder.
         */
        private var list = 0
        private val empty = 2
        private val bottom = 1

        init {
            addItemType(list, R.layout.v7_item_find_page_video)
            addItemType(bottom, R.layout.v7_item_bottm_video_read_more_view)
            addItemType(empty, R.layout.v7_item_find_page_video_placeholder)
        }

        override fun convert(helper: BaseViewHolder, item: FindFashionCircleTabsBean.ResultBean.VideosBean) {
            if (helper.itemViewType == list) {
                val rootView: LinearLayout = helper.getView(R.id.root_view)
                val title: TextView = helper.getView(R.id.title)
                val image: SimpleDraweeView = helper.getView(R.id.image)
                val time:TextView = helper.getView(R.id.time)
                val readCount:TextView = helper.getView(R.id.read_count)

                title.text = item.title
                time.text = DateUtils.timeStamp2Date(item.publish_time, "yyyy-MM-dd")
                readCount.text = item.pv_count.toString()

                // The height is 61% of the screen width, truncated: a 1080 px wide screen gives
                // 658 px, the same height the placeholder branch below uses.
                val imageHeight = (ScreenUtils.getScreenWidth() * 0.61).toInt()
                val params = image.layoutParams
                params.height = imageHeight
                image.layoutParams = params

                ImageLoadUtils.loadImage(image, item.title_picture)
                rootView.setOnClickListener {
                    val intent = Intent(this.mContext, FashionCirlceWebViewActivity::class.java)
                    intent.putExtra("web_view_address", item.fashion_detail_url)
                    this.mContext.startActivity(intent)
                }
            } else if (helper.itemViewType == empty) {
                val emptyImage:RelativeLayout = helper.getView(R.id.top_empty_view)
                val imageHeight = (ScreenUtils.getScreenWidth() * 0.61).toInt()
                val params = emptyImage.layoutParams
                params.height = imageHeight
                emptyImage.layoutParams = params
            } else if (helper.itemViewType == bottom) {
                val bottomView:RelativeLayout = helper.getView(R.id.root_view)
                bottomView.setOnClickListener {
                    val intent = Intent(this.mContext, FashionCircleListActivity::class.java)
                    // Every tag whose name contains 视频 is marked selected and written to the
                    // extras; if several match, the activity receives the last one's index and id.
                    // With no match, the intent carries no extras.
                    for (i in 0 until  tagList.size){
                        val bean = tagList[i]
                        if (bean.name.contains("视频")){
                            intent.putExtra("current_position", i)
                            intent.putExtra("current_column_id", tagList[i].id)
                            tagList[i].selected = true;
                            intent.putExtra("tab_list_data", tagList)
                        }
                    }

                    this.mContext.startActivity(intent)
                }
            }
        }


    }

    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first row gets 18dp above it and the others 8dp; with 8dp below every row,
            // adjacent rows are 16dp apart.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = SizeUtils.dp2px(18f)
            } else {
                outRect.top = SizeUtils.dp2px(8f)
            }
            outRect.bottom = SizeUtils.dp2px(8f)

        }

    }

    override fun initView() {}

    override fun initData() {}

    override fun initPresenter() {}

    /**
     * This layout must contain article_recycler_view, which initKtView looks up.
     */
    override fun setLayout(): Int {
        return R.layout.v7_fragment_video_tabs
    }
}
