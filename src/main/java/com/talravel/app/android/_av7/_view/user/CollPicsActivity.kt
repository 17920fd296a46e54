/*
 * Shows the user's collected pictures as a two-column staggered grid, loaded 20 at a time with
 * pull-to-refresh and load-more. initView fills dataList with eight placeholder beans (itemType 0)
 * so the grid shows skeleton cells before any data arrives, and initData then sends the first
 * request with tag 100. loadData builds a CollectionRequest from AppManager's user info and the
 * current page, and the "current_req_type" extra picks the call and type. Its callback clears the
 * shared list for tags 100 and 200, marks the new items as itemType 1, appends them and notifies
 * the adapter. Tapping a picture passes the whole list to PicDetailActivity through
 * WeakDataHolder.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._view.information.detail.PicDetailActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.CollectionItemBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.http.HttpModel
import com.talravel.app.android.http.RetrofitFactory
import com.talravel.app.android.http.params.CollectionRequest
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_activity_coll_pics.*
import retrofit2.Call

class CollPicsActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * The adapter holds this same list instance, so the callback's clear and addAll show up after
     * notifyDataSetChanged. It starts with placeholders only.
     */
    var dataList = ArrayList<CollectionItemBean.ResultBean>()

    lateinit var adapter: CollPicsAdapter

    /**
     * Read when a response arrives, to choose between finishRefresh and finishLoadMore.
     */
    private var isRefresh = true
    /**
     * 1-based page number, sent as the p parameter.
     */
    private var page = 1


    override fun initView() {
        // Two columns stacked vertically; item heights may differ per column.
        rv_pic_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_pic_list.addItemDecoration(CollPicsItemSpace())
        coll_pic_refresh_layout.setOnRefreshLoadMoreListener(this)

        // 数据加载前先显示占位图
        for (i in 1..8) {
            // Placeholder bean; itemType 0 maps to the v7_empty_picture_place_holder layout in the
            // adapter.
            val bean = CollectionItemBean.ResultBean()
            bean.itemType = 0
            dataList.add(bean)
        }

        // Null if the extra is missing, which leads to the non-"fzqs" branches both here and in
        // loadData.
        val currentReqType = intent.getStringExtra("current_req_type")

        adapter = CollPicsAdapter(dataList, currentReqType)
        val emptyView = View.inflate(mContext, R.layout.v7_empty_view, null)
        // The adapter shows this view only when dataList is empty, for example after a first-load
        // error has cleared the placeholders.
        adapter.setEmptyView(emptyView)
        rv_pic_list.adapter = adapter


        if (currentReqType == "fzqs") {
            title_bar.centerTextView.text = "旧衣橱"
        } else {
            title_bar.centerTextView.text = "旧鞋柜"
        }


        title_bar.setListener { _, type, _ ->
            when (type) {
                // Title-bar event type 2 closes the screen; other types are ignored.
                2 -> finish()
                else -> {
                }
            }
        }

    }

    override fun initData() {
        // The tags mark the request kind: 100 is the first load, 200 a refresh and 300 a
        // load-more.
        loadData(100)
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_coll_pics
    }

    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        isRefresh = false
        // The page advances before the request; onError steps it back for tag 300, so a failed
        // load-more asks for the same page next time.
        page++
        loadData(300)
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        isRefresh = true
        page = 1
        loadData(200)
    }

    private fun loadData(requestTag: Int) {

        val req = CollectionRequest()
        req.params.user_id = AppManager.getInstance().userInfo.customer_id
        req.params.version = AppManager.getInstance().userInfo.appVersion
        req.params.device = AppManager.getInstance().userInfo.deviceId
        req.params.mobile = AppManager.getInstance().userInfo.phone
        req.params.customer_id = AppManager.getInstance().userInfo.customer_id
        req.params.p = page.toString()
        req.params.page_size = "20"


        val call: Call<CollectionItemBean>

        // The extra is read on every call: "fzqs" sends type "3" via getClothesCollectionCall, and
        // any other value, null included, sends type "2" via getShoesBagsCollectionCall.
        if (this.intent.getStringExtra("current_req_type") == "fzqs") {
            // 衣服
            req.params.type = "3"
            call = RetrofitFactory.getInstance().getClothesCollectionCall(RequestHelper.getInstance().getRequestBody(req))
        } else {
            // 鞋包
            req.params.type = "2"
            call = RetrofitFactory.getInstance().getShoesBagsCollectionCall(RequestHelper.getInstance().getRequestBody(req))
        }


        HttpModel(this, call).doRequest(requestTag, false, object : CallBackListener<CollectionItemBean> {
            override fun onSuccess(data: CollectionItemBean?) {
                if (isRefresh) {
                    coll_pic_refresh_layout.finishRefresh()
                } else {
                    coll_pic_refresh_layout.finishLoadMore()
                }

                // Tags 100 and 200 replace the list, and any other tag appends. For example, a
                // refresh returning 20 beans leaves exactly those 20 items.
                when (data?.tag) {
                    100, 200 -> {
                        dataList.clear()
                    }
                    else -> {
                    }
                }

                val listBeanList = data?.result

                if (listBeanList != null && listBeanList.isNotEmpty()) {
                    for (i in listBeanList.indices) {
                        val listBean = listBeanList[i]
                        // Type 1 makes the adapter bind the search_image_item layout instead of a
                        // placeholder.
                        listBean.itemType = 1
                    }
                    dataList.addAll(listBeanList)
                }
                // Runs even when result is null or empty, so an empty first load clears the
                // placeholders and shows the empty view.
                adapter.notifyDataSetChanged()
            }

            override fun onError(errorBean: ErrorBean?) {
                if (requestTag == 300) page--
                if (isRefresh) {
                    coll_pic_refresh_layout.finishRefresh()
                } else {
                    coll_pic_refresh_layout.finishLoadMore()
                }
                // Only a first-load error (tag 100) clears the list; after other errors the items
                // already shown remain.
                if (errorBean != null && errorBean.tag == 100) {
                    dataList.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Binds placeholder and picture cells to one computed size, and opens the detail screen when a
     * picture is tapped.
     */
    class CollPicsAdapter(data: ArrayList<CollectionItemBean.ResultBean>?, private val currentReqType: String) : BaseMultiItemQuickAdapter<CollectionItemBean.ResultBean, BaseViewHolder>(data) {

        private val empty: Int = 0
        private val list: Int = 1

        init {
            addItemType(empty, R.layout.v7_empty_picture_place_holder)
            addItemType(list, R.layout.search_image_item)
        }

        override fun convert(helper: BaseViewHolder, item: CollectionItemBean.ResultBean) {
            // Each cell is half of the screen width less 54dp, and its height is 1.3 times that
            // width. For a 1080px screen at density 3: (1080 − 162) / 2 = 459px wide and 596px
            // high.
            val img_w = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2f).toInt()
            val img_h = (img_w * 1.3).toInt()

            // Placeholders get the same box as real cells, so the skeleton grid matches the loaded
            // layout.
            if (helper.itemViewType == empty) {
                val imageView = helper.getView<View>(R.id.place_holder)
                val layoutParams = imageView.layoutParams
                layoutParams.width = img_w
                layoutParams.height = img_h
                imageView.layoutParams = layoutParams
            } else if (helper.itemViewType == list) {
                val imageItem = helper.getView<SimpleDraweeView>(R.id.imgview)
                val url = item.min_picture

                // 瀑布流


                ImageLoadUtils.setControllerListener(imageItem, url, img_w)
                imageItem.setOnClickListener {
                    val intent = Intent()
                    if (currentReqType == "fzqs") {
                        intent.putExtra("is_from_clothes", true)
                    } else {
                        intent.putExtra("is_from_clothes", false)
                    }
                    intent.putExtra("is_try", 0)
                    intent.putExtra("is_power", 1)//是否可以操作收藏
                    intent.putExtra("channel", item.channel)
                    intent.putExtra("column", item.column)
                    intent.putExtra("subcolumn", item.subcolumn)
                    intent.putExtra("channel", item.channel)
                    val bundle = Bundle()
                    // WeakDataHolder用来保存传递过去的数据集合
                    WeakDataHolder.getInstance().saveData("CollectionList", mData)
                    intent.putExtras(bundle)
                    intent.putExtra("pic_count", mData.size.toString())
                    intent.putExtra("position", helper.adapterPosition)
                    intent.putExtra("detail_type", 5)
                    intent.putExtra("page", 1)
                    intent.putExtra("is_have_theme", true)
                    intent.setClass(mContext, PicDetailActivity::class.java)
                    mContext.startActivity(intent)

                }

            }
        }

    }

    private class CollPicsItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Layout positions 0 and 1 make up the first row of the two-column grid, so that row
            // gets a larger top gap.
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                outRect.top = SizeUtils.dp2px(18f)
            } else {
                outRect.top = SizeUtils.dp2px(9f)
            }
            // 9dp on each side gives 18dp between neighbouring columns.
            outRect.left = SizeUtils.dp2px(9f)
            outRect.right = SizeUtils.dp2px(9f)
            outRect.bottom = SizeUtils.dp2px(9f)
        }
    }

}
