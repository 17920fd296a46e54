/*
 * Shows a two-column grid of shoe gallery entries, fetched one page at a time from the UserCenter
 * collection endpoint, with pull-to-refresh and load-more. initKtView fills the grid with
 * placeholder cells, wires the refresh listener and marks the view prepared. Every fetch, whether
 * it comes from a visibility change, a refresh or a load-more, passes through lazyLoad, which
 * sends a request only when the view is prepared, visible and has a load pending. loadData posts
 * the current page and then either hands results to setView or rolls the page back, finishing the
 * matching spinner in both cases. An event bus message triggers an automatic refresh after a shoe
 * gallery is created.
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
import com.talravel.app.android._av7._view.info7_2.shoes.details.GalleryShoesDetailsActivity
import com.talravel.app.android._av7.domain.MyClothesGalleryBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryTabShoesFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * mIsPrepare becomes true once the views exist, and mIsVisible follows the visibility hint.
     * mIsFirstLoad means a load is pending: refresh, load-more and onDestroyView set it, and
     * lazyLoad clears it once a request is sent.
     */
    private var mIsPrepare = false
    private var mIsVisible = false
    private var mIsFirstLoad = true
    /**
     * This list is the one handed to the adapter in initKtView, so setView and the error path
     * change the grid by editing it and then calling notifyDataSetChanged.
     */
    var dataList: ArrayList<MyClothesGalleryBean.ResultBean.ListBean> = arrayListOf()
    lateinit var adapter: GalleryAdapter
    /**
     * isRefresh chooses between replacing and appending results, and between finishing the refresh
     * spinner or the load-more spinner. page is 1-based.
     */
    private var isRefresh = true
    private var page = 1


    override fun setLayout(): Int {
        return  R.layout.v7_fragment_my_gallery
    }

    override fun initKtView() {
        val layoutManager = GridLayoutManager(activity, 2)
        view!!.findViewById<RecyclerView>(R.id.result_recycler_view).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.result_recycler_view).addItemDecoration(ItemSpace())
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        // placeholder items shown until the first page arrives
        dataList.clear()
        isRefresh = true
        page = 1
        // Eight beans with item_type 0 use the adapter's EMPTY layout. Because isRefresh is true
        // here, the first successful response clears them.
        for (i in 1..8) {
            val bean = MyClothesGalleryBean.ResultBean.ListBean()
            bean.item_type = 0
            dataList.add(bean)
        }

        adapter = GalleryAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.result_recycler_view).adapter = adapter
        // The flag is set before lazyLoad runs, so if the fragment was already made visible before
        // its view existed, the first request is sent from here.
        mIsPrepare = true
        lazyLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isRefresh = false
        // The page advances before the request. The error callbacks undo it, so a failed page can
        // be asked for again.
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
        // Becoming visible only loads when a load is pending, so switching back to this tab does
        // not fetch again after the first load.
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flags makes a recreated view build fresh placeholders and load again once
        // it is visible.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    private fun lazyLoad() {
        // For example, prepared and visible but already loaded (mIsFirstLoad false) returns
        // without a request.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData()
        // The request is asynchronous, so the flag is cleared right after it is sent. Further
        // visibility changes then do not start duplicate requests while it is in flight.
        mIsFirstLoad = false
    }

    private fun loadData() {
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "collection"
        params.params = ReqParams.Params()
        // Each request asks for type "10" with 20 items per page, and p carries the current page
        // number.
        params.params.type = "10"
        params.params.p = page.toString()
        params.params.page_size = "20"
        val json = Gson().toJson(params)
        val test_json = json
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                test_json)
        val call = HttpStringFactory
                .getInstance()
                .retrofit
                .create<ApiService>(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(mContext, call, MyClothesGalleryBean::class.java, 99, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                // The response was parsed with MyClothesGalleryBean::class.java, so the cast
                // matches that class.
                val bean = entity as MyClothesGalleryBean
                setView(bean)
                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                }
            }

            override fun onNetError(tag: Int, desc: String) {
                showToast(desc)
                // Example: a load-more that fails for page 3 sets page back to 2, and the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) page -= 1
                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                }
            }

            override fun onServerError(tag: Int, desc: String) {
                showToast(desc)
                if (page > 1) page -= 1
                if (isRefresh) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                }
                // the server reports "no data" as an error; show the empty view on refresh
                if (!TextUtils.isEmpty(desc) && (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains("暂无"))) {
                    // The list is cleared and the empty view shown only on refresh. On load-more
                    // the items already loaded stay.
                    if (isRefresh) {
                        dataList!!.clear()
                        val emptyview = View.inflate(mContext, R.layout.v7_empty_view, null)
                        adapter!!.setEmptyView(emptyview)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun setView(bean: MyClothesGalleryBean?) {
        // On refresh the list is cleared first, which also drops the placeholder beans. On
        // load-more the new items are appended.
        if (isRefresh) {
            dataList.clear()
        }
        // A null result or an empty list adds nothing. After a refresh this leaves the grid empty,
        // and no empty view is set on this path.
        val lists = bean?.result?.list
        if (lists != null) {
            if (!lists.isEmpty()) {
                dataList.addAll(lists)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * With two columns, positions 0 and 1 form the top row and get 14dp above them. Every other
     * cell gets 7dp on each side.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1)
                outRect.top = SizeUtils.dp2px(14f)
            else
                outRect.top = SizeUtils.dp2px(7f)
            outRect.left = SizeUtils.dp2px(7f)
            outRect.right = SizeUtils.dp2px(7f)
            outRect.bottom = SizeUtils.dp2px(7f)
        }
    }


    /**
     * The adapter picks a layout from each item's type: EMPTY (0) gives a sized placeholder and
     * LIST (1) gives a cell with a three-image cover and a title.
     */
    class GalleryAdapter(data: ArrayList<MyClothesGalleryBean.ResultBean.ListBean>?) : BaseMultiItemQuickAdapter<MyClothesGalleryBean.ResultBean.ListBean, BaseViewHolder>(data) {

        init {
            addItemType(EMPTY, R.layout.v7_empty_picture_place_holder)
            addItemType(LIST, R.layout.v7_item_my_gallery_clothes)
        }

        override fun convert(helper: BaseViewHolder, item: MyClothesGalleryBean.ResultBean.ListBean) {
            // Cell width is half of the screen width minus 34dp, and height is 1.2 times the
            // width. Example: a 1080px screen at density 3 gives (1080 − 102) / 2 = 489px wide and
            // 586px tall.
            val width = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)) / 2f).toInt()
            val height = (width * 1.2).toInt()
            if (helper.itemViewType == EMPTY) {
                val imageView = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                val layoutParams = imageView.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                imageView.layoutParams = layoutParams
            } else if (helper.itemViewType == LIST) {
                val image1 = helper.getView<SimpleDraweeView>(R.id.left_image)
                val image2 = helper.getView<SimpleDraweeView>(R.id.mid_image)
                val image3 = helper.getView<SimpleDraweeView>(R.id.right_image)
                val title = helper.getView<TextView>(R.id.gallery_bottom_desc)
                val container = helper.getView<LinearLayout>(R.id.gallery_cover_container)
                val containerParams = container.layoutParams
                containerParams.height = height
                containerParams.width = width
                container.layoutParams = containerParams
                title.text = item.title
                val collages = item.cover_picture
                // Covers fill the left, middle and right images in order. Any covers past the
                // third are ignored, and slots with no cover are passed an empty string.
                if (collages == null || collages.isEmpty()) {
                    ImageLoadUtils.loadImage(image1, "")
                    ImageLoadUtils.loadImage(image2, "")
                    ImageLoadUtils.loadImage(image3, "")
                } else if (collages.size == 1) {
                    ImageLoadUtils.loadImage(image1, collages[0])
                    ImageLoadUtils.loadImage(image2, "")
                    ImageLoadUtils.loadImage(image3, "")
                } else if (collages.size == 2) {
                    ImageLoadUtils.loadImage(image1, collages[0])
                    ImageLoadUtils.loadImage(image2, collages[1])
                    ImageLoadUtils.loadImage(image3, "")
                } else {
                    ImageLoadUtils.loadImage(image1, collages[0])
                    ImageLoadUtils.loadImage(image2, collages[1])
                    ImageLoadUtils.loadImage(image3, collages[2])
                }

                // A new listener is set on each bind so the click uses this item's id, description
                // and title for GalleryShoesDetailsActivity.
                container.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent  = Intent(mContext,GalleryShoesDetailsActivity::class.java)
                        intent.putExtra("gallery_id",item.id.toString())
                        intent.putExtra("gallery_desc",item.description)
                        intent.putExtra("gallery_title",item.title)
                        mContext.startActivity(intent)
                    }

                })
            }
        }

        companion object {
            /**
             * These values must match the item_type on the beans. The placeholders in initKtView
             * use 0.
             */
            private val LIST = 1
            private val EMPTY = 0
        }
    }

    /**===============================加载三个方法的透传 /  禁用=====================================*/
    override fun initPresenter() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * This runs on the main thread. autoRefresh leads to onRefresh through the listener set in
     * initKtView, which resets to page 1 and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (TextUtils.isEmpty(message?.messageType)) return
        when (message.messageType) {
            "shoes_gallery_create_success"->{
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
            }
        }
    }
    override fun needRegistEventBus() = true

}
