/*
 * Shows the user's galleries in a two-column grid so one can be picked as the target of a collect
 * action. Picking a gallery posts a MessageBean on EventBus and closes the screen. initData shows
 * eight placeholder cells, sets up the adapter and click listener, then requests page 1. loadData
 * sends a JSON request and passes the tag it was given on to setView, which either replaces or
 * appends rows, or swaps the grid for the empty view. The page counter is shared by the refresh,
 * load-more and error paths, and an EventBus subscription refreshes the list after a gallery is
 * created.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.user.GalleryAddActivity
import com.talravel.app.android._av7.domain.AllGalleryBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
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
 * 选则图集,信息 点击收藏时的 选则图集
 *
 * v7版本；
 */
class ChooesGalleryActivity : BaseActivity(), OnRefreshLoadMoreListener {


    /**
     * Normally created in initData, so setView's branch that builds an adapter only runs if none
     * exists yet.
     */
    private var adapter: GalleryAdapter? = null
    /**
     * Holds only the placeholder items; the first successful refresh replaces them through
     * setNewData.
     */
    var dataList: ArrayList<AllGalleryBean.ResultBean> = ArrayList()

    override fun initPresenter() {
    }

    /**
     * Taken from the "time" intent extra and forwarded as the event's desc; getStringExtra can
     * return null, so this may become null.
     */
    private var mOpenTime: String? = ""

    /**
     * Taken from the "fav" extra and sent as data_type "1" when true and "0" otherwise; a null
     * value counts as false.
     */
    private var mCollection: Boolean? = false

    /**
     * One-based page number sent as "p". onLoadMore increments it before the request and both
     * error callbacks decrement it, so a failed page is requested again next time.
     */
    private var page = 1

    override fun setActivityPageName(): String {
        return "选则图集"
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }


    override fun setLayout(): Int {
        return R.layout.v7_fragment_my_gallery_v7
    }

    override fun initView() {
    }

    override fun initData() {

        // Two columns; the adapter's cell width calculation assumes this count.
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.result_recycler_view)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.result_recycler_view)?.addItemDecoration(ItemSpace())
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(this)

        findViewById<RelativeLayout>(R.id.chooese_title)?.visibility = View.VISIBLE

        //占位条目
        for (i in 1..8) {
            var itemBean = AllGalleryBean.ResultBean()
            itemBean.item_type = 0
            dataList.add(itemBean)
        }

        adapter = GalleryAdapter(dataList)
        adapter?.setOnGalleryClickedLitener(object : GalleryAdapter.OnGalleryClickedLitener {

            // Reads mCollection and mOpenTime when clicked, not when created, so assigning them at
            // the end of initData still takes effect.
            override fun onGalleryClicked(galleryId: String) {
                LogUtils.e("onGalleryClicked-->$galleryId")
                var messageBean = MessageBean()
                messageBean.messageType = "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY"
                messageBean.message = galleryId
                messageBean.desc = mOpenTime
                if (mCollection ?: false) {
                    messageBean.data_type = "1"
                } else {
                    messageBean.data_type = "0"
                }
                // The event is posted before finish(), so whichever subscriber expects
                // "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" gets the gallery id, time and flag.
                EventBus.getDefault().post(messageBean)

                finish()
            }
        })
        findViewById<RecyclerView>(R.id.result_recycler_view).adapter = adapter

        // The first load passes msg "-1", while the pull actions pass "1"; the tag alone decides
        // replace versus append.
        loadData(TYPE_REFRESH, "-1")

        // Load-more is switched off here, so new data comes only from refresh and the creation
        // event.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(false)

        findViewById<ImageView>(R.id.btn_back)?.setOnClickListener {
            finish()
        }

        findViewById<FontIconView>(R.id.btn_add)?.setOnClickListener {
            startActivity(Intent(this, GalleryAddActivity::class.java))
        }

        findViewById<TextView>(R.id.create_gallery)?.setOnClickListener {
            startActivity(Intent(this, GalleryAddActivity::class.java))
        }


        // Read after the listener is attached; safe for the listener because it reads the fields
        // at click time.
        mCollection = intent.getBooleanExtra("fav", false)
        mOpenTime = intent.getStringExtra("time")
        LogUtils.e("time===1   $mOpenTime")


    }

    /**
     * Requests the "allFolder" function of "UserCenter" with data_type "10" and 20 items per page.
     * The tag travels through ProxyRetrefit back to the callback, which uses it to pick replace or
     * append.
     */
    private fun loadData(tag: Int, msg: String) {
        var reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "allFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params.data_type = "10"
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"
        var json = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(mContext, call, AllGalleryBean::class.java, tag, msg, object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                hideLoading()
                // Tags other than the two constants are ignored after loading stops.
                when (entity.getTag()) {
                    TYPE_REFRESH -> {
                        // 刷新成功
                        setView(entity as AllGalleryBean, false)
                    }
                    TYPE_LOAD -> {
                        //上拉加载
                        setView(entity as AllGalleryBean, true)
                    }
                }
            }

            // A network error keeps the current rows and only steps the page back. If page 1
            // fails, page becomes 0 until the next onRefresh resets it.
            override fun onNetError(tag: Int, desc: String) {
                hideLoading()
                showToast(desc)
                page -= 1
            }

            override fun onServerError(tag: Int, desc: String) {
                hideLoading()
                showToast(desc)
                page -= 1
                // Only a failed refresh hides the grid and shows the empty view; a failed
                // load-more leaves the existing rows.
                when (tag) {
                    TYPE_REFRESH -> {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.empty_tuji)?.visibility = View.VISIBLE
                    }
                }
            }
        })

    }

    companion object {
        private const val TYPE_REFRESH = 300
        private const val TYPE_LOAD = 200
    }

    /**
     * 设置数据
     */
    private fun setView(bean: AllGalleryBean?, loadMore: Boolean) {
        // A null or empty result shows the empty view for both refresh and load-more, so an empty
        // later page also hides rows already shown.
        if (bean == null || bean.result == null || bean.result.size < 1) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.empty_tuji)?.visibility = View.VISIBLE
            return
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.empty_tuji)?.visibility = View.GONE
        }
        var list = bean.result
        if (list?.isNullOrEmpty() == false) {
            // Builds the same grid, spacing and click handling as initData in case no adapter
            // exists yet.
            if (adapter == null) {
                //创建适配器 同时 添加数据
                val gridLayoutManager = GridLayoutManager(this, 2)
                findViewById<RecyclerView>(R.id.result_recycler_view).layoutManager = gridLayoutManager
                findViewById<RecyclerView>(R.id.result_recycler_view).addItemDecoration(ItemSpace())
                adapter = GalleryAdapter(list)

                adapter?.setOnGalleryClickedLitener(object : GalleryAdapter.OnGalleryClickedLitener {
                    override fun onGalleryClicked(galleryId: String) {
                        var messageBean = MessageBean()
                        messageBean.messageType = "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY"
                        messageBean.message = galleryId
                        messageBean.desc = mOpenTime

                        LogUtils.e("time===2   " + messageBean.desc)

                        if (mCollection ?: false) {
                            messageBean.data_type = "1"
                        } else {
                            messageBean.data_type = "0"
                        }

                        EventBus.getDefault().post(messageBean)

                        finish()
                    }
                })

                findViewById<RecyclerView>(R.id.result_recycler_view).adapter = adapter

            } else {
                //刷新 添加数据
                if (loadMore) {
                    adapter?.addData(list)
                } else {
                    adapter?.setNewData(list)
                }
            }
        }
    }

    /**
     * Ends both refresh and load-more animations, since the callbacks don't check which one is
     * running.
     */
    override fun hideLoading() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Advanced before the request; the error callbacks undo this step.
        page++
        loadData(TYPE_LOAD, "1")
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A refresh always restarts from the first page.
        page = 1
        loadData(TYPE_REFRESH, "1")
    }

    /**
     * Runs on the main thread. autoRefresh starts the refresh animation and calls onRefresh
     * through the listener set in initData, reloading page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                // 新建图集成功后刷新列表
                "v7_create_gallery_success_refres" -> {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
                }
            }
        }
    }

    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0 and 1 form the first row of the two-column grid and get 14dp on top.
            // Other rows get 7dp, which adds to the previous row's 7dp bottom to give 14dp between
            // rows.
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                outRect.top = SizeUtils.dp2px(14F)
            } else {
                outRect.top = SizeUtils.dp2px(7F)
            }
            outRect.left = SizeUtils.dp2px(7F)
            outRect.right = SizeUtils.dp2px(7F)
            outRect.bottom = SizeUtils.dp2px(7F)
        }
    }

    /**
     * Picks a layout from each item's item_type: 0 shows a placeholder cell and 1 shows a gallery
     * cell with cover and title.
     */
    class GalleryAdapter(data: ArrayList<AllGalleryBean.ResultBean>) : BaseMultiItemQuickAdapter<AllGalleryBean.ResultBean, BaseViewHolder>(data) {

        /**
         * Only one listener is held; setting a new one replaces it.
         */
        private var listener: OnGalleryClickedLitener? = null
        /**
         * Item-type keys passed to addItemType; they must match the item_type values set on
         * ResultBean.
         */
        private val list = 1
        private var empty = 0

        interface OnGalleryClickedLitener {
            fun onGalleryClicked(galleryId: String)
        }

        init {
            addItemType(empty, R.layout.v7_empty_picture_place_holder)
            addItemType(list, R.layout.v7_item_all_gallery)
        }


        override fun convert(helper: BaseViewHolder, item: AllGalleryBean.ResultBean) {
            // Cell width is half of the screen minus 34dp, and height is 1.2 times the width. For
            // example, on a 1080px screen with 34dp equal to 102px, the width is (1080 − 102) / 2
            // = 489 and the height is 586.
            var width = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34F)) / 2.0F).toInt()
            var height = (width * 1.2).toInt()

            // Placeholder cells are only sized; they get no content or click handler.
            if (helper.itemViewType == this@GalleryAdapter.empty) {
                val view = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                val layoutParams = view.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                view.layoutParams = layoutParams
            } else if (helper.itemViewType == this@GalleryAdapter.list) {
                var dv = helper.getView<SimpleDraweeView>(R.id.image_view)
                val tv_desc = helper.getView<TextView>(R.id.gallery_bottom_desc)
                val ll_bg = helper.getView<LinearLayout>(R.id.gallery_bg)

                val layoutParams = ll_bg.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                ll_bg.layoutParams = layoutParams

                tv_desc.text = item.title
                ImageLoadUtils.loadImage(dv, item.title_picture)
                ll_bg.setOnClickListener {
                    // Sends the item's id as a string to the activity's listener, which posts it
                    // and closes the screen.
                    listener?.onGalleryClicked(item.id.toString())
                }
            }
        }

        fun setOnGalleryClickedLitener(ll: OnGalleryClickedLitener) {
            this.listener = ll
        }

    }

}
