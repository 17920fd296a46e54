/*
 * Shows a two-column grid of the user's saved shoe galleries and returns the one the user taps.
 * Setup fills the grid with eight placeholder cells, then requests page 1. Pull-to-refresh,
 * load-more and the "shoes_gallery_create_success" EventBus message all go through loadData.
 * loadData reads the shared isRefresh and page fields when its callbacks run, to decide whether to
 * replace or append rows and which indicator to stop. Tapping a card posts a MessageBean carrying
 * the gallery id and closes the screen.
 */
package com.talravel.app.android._av7._view.user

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
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_fragment_my_gallery_746.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Acts as the refresh layout's listener, so pull and load-more gestures call back into onRefresh
 * and onLoadMore below.
 */
class GalleryTabShoesActivity : BaseActivity() , OnRefreshLoadMoreListener {


    /**
     * True for a first load or pull-to-refresh, false for load-more. Both setView and the error
     * callbacks read it to choose between replacing and appending rows.
     */
    private var isRefresh = true
    /**
     * One-based page number sent as "p". Load-more increments it before the request, and a failed
     * load-more rolls it back.
     */
    private var page : Int = 1

    override fun initData() {
        initKtView()
    }

    fun initKtView() {

        result_recycler_view.layoutManager = GridLayoutManager(this, 2)
        result_recycler_view.addItemDecoration(ItemSpace())
        // Only the left title-bar button is handled. It closes the screen without posting any
        // selection.
        topbar.setListener { v, action, extra -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) finish() }
        refresh_layout.setOnRefreshLoadMoreListener(this)

        // placeholder items shown until the first page arrives
        for (i in 1..8) {
            val bean = MyClothesGalleryBean.ResultBean.ListBean()
            bean.item_type = 0
            dataList.add(bean)
        }

        // The adapter wraps dataList itself, so clearing or adding to dataList and then calling
        // notifyDataSetChanged is how the grid is updated.
        adapter = GalleryAdapter(dataList)
        adapter.setOnGalleryChooeseListener(object : GalleryAdapter.OnGalleryChooeseListener{
            override fun onGalleryChoosed(galleryId: String) {
                val bean = MessageBean()
                // Whoever receives this EventBus message matches on this exact type string, so
                // renaming it breaks the hand-off of the chosen id.
                bean.messageType = "on_shoes_gallery_chooesed_767"
                bean.bloggerImageId = galleryId
                EventBus.getDefault().post(bean)
                finish()
            }

        })

        result_recycler_view.adapter = adapter
        mIsPrepare = true
        lazyLoad()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        isRefresh = false
        // Example: on page 1 a load-more requests p = 2. If that request fails, onNetError or
        // onServerError sets page back to 1, so the next attempt asks for 2 again.
        page++
        mIsFirstLoad = true
        lazyLoad()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        isRefresh = true
        // Refresh restarts paging at 1, and setView then replaces every row, placeholders
        // included.
        page = 1
        mIsFirstLoad = true
        lazyLoad()
    }


    private fun lazyLoad() {
        loadData()
    }

    private fun loadData() {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.params = ReqParams.Params()
        reqParams.params.type = "10"
        // The request asks for type "10" with 20 items per page, and p is taken from the current
        // page value.
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"



        val json: String = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val call: Call<String> = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        // The reply is parsed as MyClothesGalleryBean. Each of the three callbacks stops whichever
        // indicator matches isRefresh, so the spinner does not stay visible after success or
        // failure.
        ProxyRetrefit.getInstance().postParams(mContext, call, MyClothesGalleryBean::class.java, 99, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse, json: String) {
                // The cast assumes the proxy built the class passed as the third argument.
                val myClothesGalleryBean = entity as MyClothesGalleryBean
                setView(myClothesGalleryBean)
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }

            override fun onNetError(tag: Int, desc: String) {
                showToast(desc)
                if (!isRefresh) page--
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }

            override fun onServerError(tag: Int, desc: String) {
                showToast(desc)
                if (!isRefresh) page--
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
                // A server error counts as "no data" only when the message contains one of these
                // substrings. Only on refresh does this clear the grid and show the empty layout;
                // a load-more keeps the rows it already has.
                if (!TextUtils.isEmpty(desc) && (desc.contains("没") || desc.contains("没有") || desc.contains("无") || desc.contains("暂无"))) {
                    if (isRefresh) {
                        dataList.clear()
                        val noDataView = View.inflate(mContext, R.layout.v7_empty_view, null)
                        adapter.setEmptyView(noDataView)
                        adapter.notifyDataSetChanged()
                    }
                }

            }

        })
    }

    private fun setView(bean: MyClothesGalleryBean?) {
        // Clearing only on refresh means load-more pages are appended. An empty or null result on
        // load-more adds nothing, and page stays advanced.
        if (isRefresh) {
            dataList.clear()
        }
        val list: List<MyClothesGalleryBean.ResultBean.ListBean>? = bean?.result?.list
        if (list != null && !list.isEmpty()){
            dataList.addAll(list)
        }

        adapter.notifyDataSetChanged()
    }

    override fun initPresenter(){

    }

    override fun initView() {

    }

    /**
     * Returning true registers this activity with EventBus, which is what lets updateUserInfos
     * below receive messages.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_my_gallery_746
    }

    lateinit var adapter: GalleryAdapter

    private var mIsPrepare = false
    private var mIsVisible = false
    private var mIsFirstLoad = true
    /**
     * This list is shared with the adapter. It holds the eight placeholders until the first reply
     * replaces them.
     */
    var dataList: ArrayList<MyClothesGalleryBean.ResultBean.ListBean> = ArrayList()


    /**
     * 适配器
     *
     */
    class GalleryAdapter(data: ArrayList<MyClothesGalleryBean.ResultBean.ListBean>?)
        : BaseMultiItemQuickAdapter<MyClothesGalleryBean.ResultBean.ListBean, BaseViewHolder>(data) {

        private var galleryListener : OnGalleryChooeseListener? = null
        // View-type keys: item_type 0 selects the placeholder layout and 1 selects the gallery
        // card. The beans' item_type must match these values.
        private var empty = 0
        private val list = 1

        init {
            addItemType(empty, R.layout.v7_empty_picture_place_holder)
            addItemType(list, R.layout.v7_item_my_gallery_clothes)
        }

        override fun convert(helper: BaseViewHolder, item: MyClothesGalleryBean.ResultBean.ListBean) {

            // Cell size from screen width. Example: width 1080 px with 34 dp = 102 px gives (1080
            // − 102) / 2 = 489 px wide and 489 × 1.2 = 586 px high.
            val width = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34F)) / 2f).toInt()
            val height = (width * 1.2).toInt()
            // Placeholders and cards get the same size, so the grid does not jump when real data
            // replaces the placeholders.
            if (helper.itemViewType == empty) {
                val container = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                val params = container.layoutParams
                params.width = width
                params.height = height
                container.layoutParams = params
            } else if(helper.itemViewType == list){

                val image1 = helper.getView<SimpleDraweeView>(R.id.gallery_bottom_img1)
                val image2 = helper.getView<SimpleDraweeView>(R.id.gallery_bottom_img2)
                val image3 = helper.getView<SimpleDraweeView>(R.id.gallery_bottom_img3)
                val desc = helper.getView<TextView>(R.id.gallery_bottom_desc)
                val leftDesc = helper.getView<LinearLayout>(R.id.gallery_bottom_left_desc)
                val params = leftDesc.layoutParams
                params.width = width
                params.height = height
                leftDesc.layoutParams = params

                desc.text = item.title
                val pictures = item.cover_picture
                // Three fixed image slots. Each slot without a picture is loaded with "" so a
                // recycled view does not keep an older gallery's image, and pictures after the
                // third are ignored.
                if (pictures == null || pictures.isEmpty()) {
                    ImageLoadUtils.loadImage(image1, "")
                    ImageLoadUtils.loadImage(image2, "")
                    ImageLoadUtils.loadImage(image3, "")
                }else if(pictures.size == 1){
                    ImageLoadUtils.loadImage(image1, pictures[0])
                    ImageLoadUtils.loadImage(image2, "")
                    ImageLoadUtils.loadImage(image3, "")
                }else if(pictures.size == 2){
                    ImageLoadUtils.loadImage(image1, pictures[0])
                    ImageLoadUtils.loadImage(image2, pictures[1])
                    ImageLoadUtils.loadImage(image3, "")
                }else{
                    ImageLoadUtils.loadImage(image1, pictures[0])
                    ImageLoadUtils.loadImage(image2, pictures[1])
                    ImageLoadUtils.loadImage(image3, pictures[2])
                }

                // The listener is reattached on every bind so it captures this row's item. The id
                // is converted with toString before it is passed on.
                leftDesc.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {if (galleryListener!= null) galleryListener!!.onGalleryChoosed(item.id.toString())}
                })
            }
        }

        fun setOnGalleryChooeseListener(ll:OnGalleryChooeseListener){
            this.galleryListener = ll
        }

        interface  OnGalleryChooeseListener{
            fun onGalleryChoosed(galleryId:String)
        }
    }



    /**
     * Runs on the main thread because it touches the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (TextUtils.isEmpty(message.messageType)) return
        when (message.messageType) {
            "shoes_gallery_create_success" -> {
                // autoRefresh shows the pull animation and fires onRefresh, which reloads page 1.
                // The safe call skips this if the view is not available.
                refresh_layout?.autoRefresh()
            }
        }

    }



    /**
     * 添加item之间的间距
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0 and 1 are the first row of the two-column grid and get 14 dp on top;
            // every other cell gets 7 dp. Left, right and bottom are 7 dp for every cell.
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


}
