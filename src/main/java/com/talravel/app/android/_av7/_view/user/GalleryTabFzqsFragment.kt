/*
 * Shows the user's collected galleries as a two-column grid, fetched page by page through a JSON
 * "UserCenter"/"collection" request. The grid first shows eight placeholder cells, then loads
 * lazily once the view is built, the tab is visible and the first-load flag is set.
 * Pull-to-refresh asks for page 1 and replaces the list, while load-more asks for the next page
 * and appends. A failed load-more moves the page back one, so the next attempt asks for the same
 * page again. An EventBus message can start a refresh from outside.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_my_gallery.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The three flags below gate lazyLoad; a request goes out only while all three are true.
 */
class GalleryTabFzqsFragment : BaseFragment(), OnRefreshLoadMoreListener {
    private var mIsPrepare: Boolean = false
    private var mIsVisible: Boolean = false
    /**
     * Cleared right after a request is sent, so repeated visibility changes do not refetch;
     * refresh and load-more set it again.
     */
    private var mIsFirstLoad: Boolean = true
    override fun setLayout(): Int {
        return R.layout.v7_fragment_my_gallery
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * a notify call.
     */
    var dataList: ArrayList<MyClothesGalleryBean.ResultBean.ListBean> = ArrayList()
    lateinit var adapter: GalleryAdapter

    override fun initKtView() {
        val manager = GridLayoutManager(activity, 2)
        result_recycler_view.layoutManager = manager
        result_recycler_view.addItemDecoration(ItemSpace())
        refresh_layout.setOnRefreshLoadMoreListener(this)
        // Starts from page 1 in refresh mode, so the first successful response clears the
        // placeholders before adding real items.
        dataList.clear()
        page = 1
        isRefresh = true
        // Eight cells with item_type 0 match the placeholder type registered in GalleryAdapter and
        // fill the grid until data arrives.
        for (index in 1..8) {
            val bean = MyClothesGalleryBean.ResultBean.ListBean()
            bean.item_type = 0
            dataList.add(bean)
        }
        adapter = GalleryAdapter(dataList)
        result_recycler_view.adapter = adapter
        // The view now exists; if the tab is already visible, lazyLoad fetches right away,
        // otherwise setUserVisibleHint does it later.
        mIsPrepare = true
        lazyLoad()
    }


    /**
     * Gives every cell 7dp on each side, so neighbouring cells end up 14dp apart both across and
     * down.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // In a two-column grid, positions 0 and 1 form the first row, which gets 14dp above it
            // instead of 7dp.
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

    override fun initPresenter() {

    }

    /**
     * Number of the last page asked for; it is sent to the server as the "p" parameter.
     */
    private var page = 1
    /**
     * Tells the shared callbacks whether to replace or append the list and which refresh-layout
     * animation to finish.
     */
    private var isRefresh = true
    /**
     * Load-more only sends a request if the tab is prepared and visible, because it goes through
     * the same gate.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isRefresh = false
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

    /**
     * Can run before the view exists; lazyLoad then returns early because mIsPrepare is still
     * false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            this.mIsVisible = true
            lazyLoad()
        } else {
            this.mIsVisible = false
        }
    }

    class GalleryAdapter(data: ArrayList<MyClothesGalleryBean.ResultBean.ListBean>?) :
        BaseMultiItemQuickAdapter<MyClothesGalleryBean.ResultBean.ListBean, BaseViewHolder>(data) {
        /**
         * Item type 0 uses the placeholder layout and item type 1 uses the gallery card, as
         * registered in init.
         */
        private var empty = 0
        private val list = 1;

        override fun convert(helper: BaseViewHolder, item: MyClothesGalleryBean.ResultBean.ListBean) {
            // The cell width is half of the screen width minus 34dp; on a 1080px screen at density
            // 3 that is (1080 - 102) / 2 = 489px, and the height is 489 * 1.2 = 586px.
            val itemWidth: Int = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)) / 2f).toInt()
            val itemHeight = (itemWidth * 1.2).toInt()
            if (helper.itemViewType == empty) {
                //占位空图
                val holderView = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                var layoutParams = holderView.layoutParams
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
                holderView.layoutParams = layoutParams
            } else if (helper.itemViewType == list) {
                //图片列表
                val imageView1 =
                    helper.getView<SimpleDraweeView>(com.talravel.app.android.R.id.item_gallery_picture)
                val imageView2 =
                    helper.getView<SimpleDraweeView>(com.talravel.app.android.R.id.item_gallery_picture2)
                val imageView3 =
                    helper.getView<SimpleDraweeView>(com.talravel.app.android.R.id.item_gallery_picture3)
                val galleryStory = helper.getView<TextView>(R.id.gallery_bottom_desc)
                val rootViewView = helper.getView<LinearLayout>(R.id.image_list_item_root)
                val layoutParams = rootViewView.layoutParams
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
                rootViewView.layoutParams = layoutParams

                galleryStory.text = item.title
                //封面图不足三张时，其余位置显示空图
                val localPath = item.cover_picture
                // At most three covers are shown; any slot without a URL is loaded with an empty
                // string.
                if (localPath.isNullOrEmpty()) {
                    ImageLoadUtils.loadImage(imageView1, "")
                    ImageLoadUtils.loadImage(imageView2, "")
                    ImageLoadUtils.loadImage(imageView3, "")
                } else if (localPath.size == 1) {
                    ImageLoadUtils.loadImage(imageView1, localPath[0])
                    ImageLoadUtils.loadImage(imageView2, "")
                    ImageLoadUtils.loadImage(imageView3, "")
                } else if (localPath.size == 2) {
                    ImageLoadUtils.loadImage(imageView1, localPath[0])
                    ImageLoadUtils.loadImage(imageView2, localPath[1])
                    ImageLoadUtils.loadImage(imageView3, "")
                } else {
                    ImageLoadUtils.loadImage(imageView1, localPath[0])
                    ImageLoadUtils.loadImage(imageView2, localPath[1])
                    ImageLoadUtils.loadImage(imageView3, localPath[2])
                }
                //进入详情
                rootViewView.setOnClickListener {
                    // The detail screen receives the title, the description and the id, which is
                    // sent as a string.
                    val intent = Intent(mContext, GalleryDetailsActivity::class.java)
                    intent.putExtra("gallery_title", item.title)
                    intent.putExtra("gallery_id", item.id.toString())
                    intent.putExtra("gallery_desc", item.description)
                    mContext.startActivity(intent)
                }
            }
        }

        init {
            addItemType(empty, R.layout.v7_empty_picture_place_holder)
            addItemType(list, R.layout.v7_item_my_gallery_clothes)
        }
    }

    private fun lazyLoad() {
        // A request goes out only when the view is built, the tab is visible and no load has been
        // sent since the flag was last set.
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return
        }
        loadData()
        // Cleared after sending, not on reply, so a second trigger during the request does not
        // send it twice.
        mIsFirstLoad = false
    }

    private fun loadData() {
        //收藏画廊
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.params = ReqParams.Params()
        // Each request asks for 20 items of data_type "10" from the current page.
        reqParams.params.data_type = "10"
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"

        val toJson = Gson().toJson(reqParams)//将实体类转为json字符串
        // The Gson-encoded ReqParams becomes a UTF-8 JSON request body.
        val rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
        val hspInstance = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(rb)
        ProxyRetrefit.getInstance().postParams(mContext, hspInstance, MyClothesGalleryBean::class.java, 99, "1",
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse, json: String) {
                    setView(entity as MyClothesGalleryBean)
                    // Only the animation that matches the current mode is finished.
                    if (isRefresh) refresh_layout?.finishRefresh() else refresh_layout?.finishLoadMore()
                }

                override fun onNetError(tag: Int, desc: String) {
                    showToast(desc)
                    // A failed load-more moves the page back, so from page 3 it returns to 2 and
                    // the next load-more asks for 3 again.
                    if (!isRefresh) page -= 1
                    if (isRefresh) refresh_layout?.finishRefresh() else refresh_layout?.finishLoadMore()
                }

                override fun onServerError(tag: Int, desc: String) {
                    showToast(desc)
                    if (!isRefresh) page -= 1
                    if (isRefresh) refresh_layout?.finishRefresh() else refresh_layout?.finishLoadMore()
                    // When a refresh fails with a message containing one of the listed "nothing"
                    // phrases, the list is cleared and the empty view is shown instead of the
                    // stale items.
                    if (!TextUtils.isEmpty(desc) && (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains(
                            "暂无"
                        ))
                    ) {
                        if (isRefresh) {
                            //清除掉之前的列表
                            dataList.clear()
                            val emptyView = View.inflate(mContext, R.layout.v7_empty_view, null)
                            adapter.emptyView = emptyView;
                            adapter.notifyDataSetChanged()

                        }
                    }
                }
            })
    }

    private fun setView(bean: MyClothesGalleryBean?) {
        // A refresh replaces the list, while load-more appends to it; a null or empty result only
        // leaves the list as it is, or cleared on refresh.
        if (isRefresh) {
            //清除掉之前的列表
            dataList.clear()
        }
        val list = bean?.result?.list
        if (list != null && list.isNotEmpty()) {
            dataList.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Resets all gate flags, so a recreated view loads again through initKtView once it is
     * visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, so it can touch the refresh layout; autoRefresh leads to
     * onRefresh through the listener set in initKtView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateUserInfos(message: MessageBean) {
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "v7_create_gallery_success_refres" -> refresh_layout?.autoRefresh()
            }
        }
    }

}
