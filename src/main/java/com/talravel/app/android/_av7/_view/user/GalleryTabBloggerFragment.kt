/*
 * Shows a two-column grid of gallery entries fetched page by page, with pull-to-refresh and
 * load-more. initKtView fills the list with eight placeholder items and marks the view prepared.
 * lazyLoad then starts a request only when the view is prepared, the tab is visible and a load is
 * pending, so setUserVisibleHint, onRefresh and onLoadMore all pass through it. Responses go
 * through setView into dataList, which the adapter shares by reference. A main-thread event with
 * one specific message type triggers an automatic refresh.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.MyGalleryBean
import com.talravel.app.android.entity.MyGalleryBean.ResultBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android._view.blogger.GalleryDetailsActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_fragment_my_gallery.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryTabBloggerFragment : BaseFragment(), OnRefreshLoadMoreListener {


    /**
     * Set once the views exist in initKtView and cleared in onDestroyView; together with
     * mIsVisible and mIsFirstLoad it gates lazyLoad.
     */
    private var mIsPrepare: Boolean = false
    private var mIsVisible: Boolean = false
    /**
     * True while a load is pending; lazyLoad clears it after issuing a request, and refresh,
     * load-more and onDestroyView set it again.
     */
    private var mIsFirstLoad: Boolean = true
    lateinit var adapter: GalleryAdapter
    /**
     * Backing list handed to GalleryAdapter and mutated in place, so every change must be followed
     * by notifyDataSetChanged.
     */
    var dataList = ArrayList<MyGalleryBean.ResultBean>()
    /**
     * Decides whether setView replaces or appends, and whether finishRefresh or finishLoadMore
     * ends the indicator.
     */
    private var isRefresh: Boolean = true
    /**
     * One-based page number sent as p; it is incremented before a load-more and decremented again
     * if that load fails.
     */
    private var page: Int = 1

    override fun setLayout(): Int {
        return R.layout.v7_fragment_my_gallery
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun initKtView() {
        val gridLayoutManager = GridLayoutManager(activity, 2)
        result_recycler_view.layoutManager = gridLayoutManager
        result_recycler_view.addItemDecoration(ItemSpace())
        refresh_layout.setOnRefreshLoadMoreListener(this)

        // placeholder items shown until the first page arrives
        dataList.clear()
        // Paging is reset so the first response replaces the placeholders instead of appending
        // after them.
        isRefresh = true
        page = 1
        // Eight entries with item_type 0 map to the placeholder layout registered in
        // GalleryAdapter.
        for (i in 1..8) {
            val resultBean = ResultBean()
            resultBean.item_type = 0
            dataList.add(resultBean)
        }

        adapter = GalleryAdapter(dataList)
        result_recycler_view.adapter = adapter
        // Marked prepared before lazyLoad: if the tab is already visible the first page is
        // requested now, otherwise setUserVisibleHint requests it later.
        mIsPrepare = true
        lazyLoad()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout?) {

        isRefresh = false
        // The page advances and mIsFirstLoad is re-armed, because lazyLoad would otherwise return
        // without loading.
        page++
        mIsFirstLoad = true
        lazyLoad()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        isRefresh = true
        page = 1
        mIsFirstLoad = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flags are reset so that, after the view is recreated, initKtView and the next visibility
        // change load again.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    // loads only once the view is ready, the tab is visible and a load is pending
    private fun lazyLoad() {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData()

        // Cleared right after the request is issued, so repeated visibility changes fire no
        // duplicate requests until a refresh or load-more re-arms it.
        mIsFirstLoad = false
    }

    private fun loadData() {
        val mParams = Params.createParams()
        mParams.add("menu_id", "4")
        // With page_size fixed at 10, the page maps directly to p; for example, the second
        // load-more after a refresh sends p=3.
        mParams.add("p", page.toString() + "")
        mParams.add("page_size", "10")
        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create(ApiService::class.java)
        val call = apiService.getMyGalleryList(mParams.getParams())
        ProxyRetrefit.getInstance().postParams(mContext, call, MyGalleryBean::class.java, 99, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                // The cast holds because MyGalleryBean::class.java was passed as the response
                // type.
                setView(entity as MyGalleryBean)

                if (isRefresh) {
                    refresh_layout?.finishRefresh()
                } else {
                    refresh_layout?.finishLoadMore()
                }
            }

            override fun onServerError(tag: Int, desc: String) {
                showToast(desc)
                // A failed load-more undoes the increment from onLoadMore, for example page 3 back
                // to 2, so the next attempt asks for the same page.
                if (!isRefresh) page--

                if (isRefresh) {
                    refresh_layout?.finishRefresh()
                } else {
                    refresh_layout?.finishLoadMore()
                }

                if (!TextUtils.isEmpty(desc)) {
                    // A message containing any of these phrases is treated as having no data. Only
                    // on refresh is the list cleared and the empty view shown, so a failed
                    // load-more keeps the items already on screen.
                    if (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains("暂无")) {
                        if (isRefresh){
                            dataList.clear()
                            val emptyView = View.inflate(mContext, R.layout.v7_empty_view, null)
                            adapter.setEmptyView(emptyView)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String) {
                showToast(desc)
                // Network errors roll the page back the same way but never show the empty view.
                if (!isRefresh) page--

                if (isRefresh) {
                    refresh_layout?.finishRefresh()
                } else {
                    refresh_layout?.finishLoadMore()
                }
            }
        })
    }

    /**
     * On refresh the whole list, placeholders included, is cleared first, so a null or empty
     * result leaves the grid empty; on load-more such a result appends nothing.
     */
    private fun setView(bean: MyGalleryBean?) {
        if (isRefresh) dataList.clear()
        bean?.result?.let {
            if (it.isNotEmpty()){
                dataList.addAll(it)
            }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Chooses between two layouts using each ResultBean's item_type: 0 gets the placeholder layout
     * and 1 gets the gallery card.
     */
    class GalleryAdapter(data: ArrayList<ResultBean>?) : BaseMultiItemQuickAdapter<ResultBean, BaseViewHolder>(data) {

        private var empty: Int = 0
        private val list: Int = 1

        init {
            addItemType(empty, R.layout.v7_empty_picture_place_holder)
            addItemType(list, R.layout.v7_item_my_gallery_blogger)
        }

        override fun convert(helper: BaseViewHolder, item: ResultBean) {
            // A cell is half the screen width minus 34dp, and 1.2 times that tall; for example, a
            // 1080px screen at 3x density gives (1080 - 102) / 2 = 489 by 586 px.
            val measuredWith = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)) / 2f).toInt()
            val measuredHeight = (measuredWith * 1.2).toInt()

            if (helper.itemViewType == empty){
                val imageRoot = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                val layoutParams = imageRoot.layoutParams
                layoutParams.width = measuredWith
                layoutParams.height = measuredHeight
                imageRoot.layoutParams = layoutParams
            }else if (helper.itemViewType == list){
                val imageCover = helper.getView<SimpleDraweeView>(R.id.gallery_pic)
                val bottomDesc = helper.getView<TextView>(R.id.gallery_bottom_desc)
                val bottomLayout = helper.getView<LinearLayout>(R.id.gallery_bottom_layout)

                val layoutParams = bottomLayout.layoutParams
                layoutParams.width = measuredWith
                layoutParams.height = measuredHeight
                bottomLayout.layoutParams = layoutParams
                bottomDesc.text = item.title
                ImageLoadUtils.loadImage(imageCover, item.img_url_thumbnail)
                // Opens the detail screen with this entry's id and owner id.
                bottomLayout.setOnClickListener {
                    val intent = Intent(mContext, GalleryDetailsActivity::class.java)
                    intent.putExtra("gallery_id", item.id)
                    intent.putExtra("gallery_own_id", item.userid)
                    mContext.startActivity(intent)
                }
            }
        }

    }

    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0 and 1 form the first row of the two-column grid, so they get 14dp of top
            // space instead of 7dp.
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                outRect.top = SizeUtils.dp2px(14f)
            } else {
                outRect.top = SizeUtils.dp2px(7f)
            }
            outRect.left = SizeUtils.dp2px(7f)
            outRect.right = SizeUtils.dp2px(7f)
            outRect.bottom = SizeUtils.dp2px(7f)
        }
    }

    /**
     * Runs on the main thread. Only the matching message type calls autoRefresh, which goes
     * through onRefresh and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "create_gallery_success_refresh" -> refresh_layout?.autoRefresh()
            }
        }
    }

}
