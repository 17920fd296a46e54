/*
 * Shows the pictures of one saved shoe gallery in a two-column staggered grid, with
 * pull-to-refresh and paged load-more. The gallery id, title and description come in through the
 * Intent. getGalleryDetailsImage posts a UserCenter/collection request for the current page. The
 * answer comes back through onSuccess or one of the two error callbacks, and the numeric tag tells
 * them apart: 100 is the first load, 200 a refresh and 300 a load-more. setRecyclerList builds the
 * adapter on its first call and then replaces or appends data. EventBus messages can trigger a
 * refresh or close the screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureSingRightGalleryAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.user.GalleryEditShoesActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.v7_3_gallery_shoes_details_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryShoesDetailsActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    private var layoutManager: StaggeredGridLayoutManager? = null
    private var pictureAdapter: ShoeModePictureSingRightGalleryAdapter? = null
    /**
     * Sent as f_id in every request and forwarded to the edit and picture screens; stays null if
     * the Intent has no "gallery_id" extra.
     */
    private var galleryId: String? = ""
    /**
     * One-based page number sent as p. Refresh resets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private var page = 1
    /**
     * Title and description come from the Intent and are passed on unchanged to the edit screen.
     */
    private var title: String? = ""
    private var desc: String? = ""

    override fun setLayout(): Int {
        return R.layout.v7_3_gallery_shoes_details_layout
    }

    override fun initView() {
        this.btn_back?.setOnClickListener {
            finish()
        }
        // The listener reads title, galleryId and desc when clicked, so it sees the values
        // assigned further down even though it is set up first.
        this.btn_edit?.setOnClickListener {
            val intent = Intent(this, GalleryEditShoesActivity::class.java)
            intent.putExtra("gallery_title", title)
            intent.putExtra("gallery_id", galleryId)
            intent.putExtra("gallery_desc", desc)
            startActivity(intent)
        }
        galleryId = intent?.getStringExtra("gallery_id")
        title = intent.getStringExtra("gallery_title")
        desc = intent.getStringExtra("gallery_desc")
        this.iv_title?.text = "$title"
        // The first load uses tag 100 with page still at its initial 1.
        getGalleryDetailsImage(galleryId ?: "", 100, "-1")

        refresh_layout?.setEnableAutoLoadMore(true)
        refresh_layout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before the call so the request asks for the next page: with
                // page 1 shown, load-more requests p = "2".
                page++
                getGalleryDetailsImage(galleryId ?: "", 300, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh always starts over from page 1 and, under tag 200, replaces the whole
                // list rather than appending.
                page = 1
                getGalleryDetailsImage(galleryId ?: "", 200, "1")
            }
        })


    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    /**
     * Builds the paged request: type "3", page size 16, the current page and the gallery id. The
     * tag and msg are handed to ProxyRetrefit with it, and onSuccess uses the tag to decide how
     * the result is applied.
     */
    fun getGalleryDetailsImage(galleryId: String, tag: Int, msg: String) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.params = ReqParams.Params()
        reqParams.params.type = "3"
        reqParams.params.p = page.toString() + ""
        reqParams.params.page_size = "16"
        reqParams.params.f_id = galleryId


        // The request is serialized with Gson and sent as a JSON body with a UTF-8 content type.
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val infomationV7ShoesBase = HttpStringFactory
                .getInstance().retrofit
                .create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)

        // The response is parsed as InfomationImageListBean and delivered to this activity's
        // onSuccess, onNetError or onServerError.
        ProxyRetrefit.getInstance().postParams(mContext, infomationV7ShoesBase, InfomationImageListBean::class.java,
                tag, msg, this as StringCallBackListener<BaseResponse>)

    }

    /**
     * Loading indicators stop first, for every tag. A null entity or an unknown tag matches no
     * branch and changes nothing else.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        this.hideLoading()
        when (entity?.tag) {
            100 -> {
                val resultData = entity as InfomationImageListBean
                val list = resultData.result?.list
                if (null != list && list.isNotEmpty()) {
                    setRecyclerList(list, false)
                } else {
                    ToastUtils.showShort("没有数据哦~")
                    // An empty first load or refresh still installs an empty list, so the adapter
                    // exists and its empty view shows instead of stale pictures.
                    setRecyclerList(arrayListOf(), false)
                }
            }
            200 -> {
                val resultData = entity as InfomationImageListBean
                val list = resultData.result?.list
                if (null != list && list.isNotEmpty()) {
                    setRecyclerList(list, false)
                } else {
                    ToastUtils.showShort("没有数据哦~")
                    setRecyclerList(arrayListOf(), false)
                }

            }
            300 -> {
                val resultData = entity as InfomationImageListBean
                val list = resultData.result?.list
                if (null != list && list.isNotEmpty()) {
                    // A non-empty load-more page is appended. An empty one leaves the list
                    // untouched and only shows a toast, and page stays raised.
                    setRecyclerList(list, true)
                } else {
                    ToastUtils.showShort("没有更多数据了哦~")
                }
            }
        }
    }

    /**
     * On the first call the adapter, grid and empty view are created and isLoadMore is ignored.
     * Later calls append when isLoadMore is true and replace all data otherwise.
     */
    private fun setRecyclerList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean) {
        if (this.pictureAdapter == null) {
            this.pictureAdapter = ShoeModePictureSingRightGalleryAdapter(R.layout.v7_shoes_item_image_list_layout, list)
            pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureSingRightGalleryAdapter.OnEnteryDetialsSubjectListener {
                // Opens the large-picture screen at the tapped position. The adapter's current
                // data is stored in WeakDataHolder under "FolderSubject" just before starting, for
                // that screen to pick up.
                override fun onEnteryDetails(position: Int, is_power: String) {

                    val intent7 = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent7.putExtra("detail_type", 7)
                    intent7.putExtra("position", position)
                    intent7.putExtra("data_type_v7", 3)
                    intent7.putExtra("V7_GALLERY_ID_gallery_id", galleryId)
                    intent7.putExtra("page", page)
                    WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)

                    mContext.startActivity(intent7)

                }

            })
            // Two columns, scrolling vertically.
            this.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            this.rv_pic_list?.layoutManager = this.layoutManager
            this.rv_pic_list?.adapter = this.pictureAdapter
            // Gap handling is turned off so items are not moved between columns to fill gaps.
            this.layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            this.pictureAdapter?.bindToRecyclerView(this.rv_pic_list)
            // 暂无数据新布局
            try {
                // Any exception while building the empty view is swallowed, so the list still
                // works, just without an empty view.
                val layoutView = View.inflate(this, R.layout.status_filter_no_data_new, null)
                val tv_not_find: TextView = layoutView.findViewById(R.id.tv_not_find)
                tv_not_find.text = "没有数据哦！！"
                this.pictureAdapter?.setEmptyView(layoutView)
            } catch (e: Exception) {

            }
        } else {
            if (isLoadMore) {
                this.pictureAdapter?.addData(list)
            } else {
                this.pictureAdapter?.setNewData(list)
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Only a failed load-more rolls the page back. If loading page 3 fails, page returns to 2,
        // so the next load-more asks for page 3 again.
        if (tag == 300 && page > 1) page--
        ToastUtils.showShort(desc + "")
        hideLoading()
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Same rollback as onNetError, so a server error on load-more also leaves the page
        // unchanged.
        if (tag == 300 && page > 1) page--
        ToastUtils.showShort(desc + "")
        hideLoading()
    }

    override fun hideLoading() {
        // Both indicators are stopped because the caller does not track which one is running.
        this.refresh_layout?.finishLoadMore()
        this.refresh_layout?.finishRefresh()
    }


    /**
     * Runs on the main thread, because it touches the refresh layout or finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {

        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "refresh_iamge_fav_status_list_shoes737" -> { // 收藏原片刷新页面
                    PrintUtilsJava.pringtLog("updateUserInfos---更新")
                    // Starts the refresh animation, which leads into onRefresh above: page 1, tag
                    // 200.
                    this.refresh_layout?.autoRefresh()
                }
                "shoes_gallery_create_success" -> finish()
            }
        }
    }

    override fun needRegisterEvent(): Boolean {

        // Opts this activity into event registration, which updateUserInfos depends on to receive
        // messages.
        return true
    }

    override fun setActivityPageName(): String {
        return "个人中心-图集详情"
    }
}
