/*
 * Edits one gallery. It loads the gallery's saved pictures page by page into a two-column grid,
 * below a header that holds the title and description fields. Tapping an item's delete icon
 * removes that item from dataList at once and appends its id and type to idList and typeList.
 * These lists are sent only when save is pressed, together with a rename request. Every request is
 * a Gson-built JSON body posted through the same ApiService method. The integer tag passed with
 * each call (100, 200, 300) tells onSuccess and the error callbacks which request answered, and
 * paging depends on page and isRefresh being set before loadData runs.
 */
package com.talravel.app.android._av7._view.user

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MyGalleryDetailsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.UserInfo
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call

class GalleryEditShoesActivity : BaseActivity(), OnRefreshLoadMoreListener, View.OnClickListener, StringCallBackListener<BaseResponse> {

    private var title: String? = ""
    private var desc: String? = ""
    /**
     * Read from the intent in initView and sent as the id in the rename, delete and load requests.
     */
    private var galleryId: String? = ""
    private lateinit var adapter: PicsAdapter
    private var etTitle: EditText? = null
    private var etDesc: EditText? = null
    /**
     * One-based page number for the load request; the first load in initView uses the default 1
     * with isRefresh true.
     */
    private var page: Int = 1
    private var isRefresh = true
    /**
     * The same list instance is handed to PicsAdapter, so setView and the adapter's delete handler
     * both change the rows shown.
     */
    private var dataList: ArrayList<MyGalleryDetailsBean.ResultBean.ListBean> = ArrayList()
    /**
     * idList and typeList are filled in step by each delete tap, so index i in both refers to the
     * same removed picture; duplicates are not filtered.
     */
    private var idList: ArrayList<String> = ArrayList()
    private var typeList: ArrayList<String> = ArrayList()

    override fun initData() {

    }

    override fun initPresenter() {
    }

    override fun initView() {

        title = intent.getStringExtra("gallery_title")
        desc = intent.getStringExtra("gallery_desc")
        galleryId = intent.getStringExtra("gallery_id")

        // The header is added to the adapter below, so it occupies adapter position 0 and every
        // picture is shifted one place down.
        val headerView: View = LayoutInflater.from(this).inflate(R.layout.v7_header_edit_gallery, null)
        etTitle = headerView.findViewById(R.id.et_title)
        etDesc = headerView.findViewById(R.id.et_desc)
        etTitle?.setText(title)
        etDesc?.setText(desc)

        // A two-column vertical staggered grid; ItemSpace adds 9dp on every side of each picture,
        // so neighbouring pictures end up 18dp apart.
        val layoutManager = WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.pics_recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.pics_recycler_view).addItemDecoration(ItemSpace())
        // The listener only records the removal; nothing reaches the server until save calls
        // updatePics.
        adapter = PicsAdapter(R.layout.v7_item_edit_gallery, dataList, object : PicsAdapter.OnItemOnClickListener {
            override fun onItemOnClick(id: String, type: String) {
                idList.add(id)
                typeList.add(type)
            }
        })

        adapter.addHeaderView(headerView)
        findViewById<RecyclerView>(R.id.pics_recycler_view).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)

        findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
        findViewById<FontIconView>(R.id.btn_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)

        loadData()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Both requests go out back to back, and updatePics still runs when updateTitle stops
            // on an empty title. Whichever success reply arrives first finishes the activity
            // through onSuccess.
            R.id.btn_save -> {
                updateTitle()
                updatePics()
            }
            R.id.btn_delete -> {
                // Shows a confirmation dialog; the gallery delete request is sent only from
                // onConfirm.
                DialogUtils.showDialog(this, "删除提示", "确定要删除此图集吗?", false, true, object : DialogOnClickListener {
                    override fun onConfirm() {
                        doDelete()
                    }

                    override fun onCancel() {
                    }

                })
            }
            R.id.btn_back -> finish()
        }
    }

    private fun updatePics() {
        // With no picture removed there is nothing to send, so only the rename request goes out.
        if (idList.isEmpty() || typeList.isEmpty()) {
            return
        }
        // DeleteReqParams is used instead of ReqParams because id and type are sent here as lists.
        val reqParams: DeleteReqParams = DeleteReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFavBatch"
        reqParams.params = GalleryEditShoesActivity.DeleteReqParams.Params()
        reqParams.params?.id = idList
        reqParams.params?.type = typeList
        val jsonOb: String = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonOb)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Tag 100 routes the reply to this activity's onSuccess, where the removed ids are
        // broadcast.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 100, "-1", this)
    }

    private fun updateTitle() {

        // A missing EditText turns into the text "null" here rather than an empty string.
        val title: String = etTitle?.text.toString().trim()
        val content: String = etDesc?.text.toString().trim()

        if (title.isEmpty()) {
            showToast("请输入标题")
            return
        }

        // 修改图集信息
        val reqParams: ReqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "renameFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params?.title = title
        reqParams.params?.desc = content
        reqParams.params?.id = galleryId
        val jsonOb: String = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonOb)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Tag 200 marks the rename reply.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 200, "-1", this)
    }

    private fun doDelete() {

        // 删除图集
        val reqParams: ReqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params?.id = galleryId
        val jsonOb: String = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonOb)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // Tag 300 marks the gallery delete reply; both error callbacks show a fixed message for
        // this tag.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 300, "-1", this)
    }

    /**
     * Handles the replies for tags 100, 200 and 300; picture pages use their own listener in
     * loadData.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {

        when (entity?.tag) {
            100 -> {
                showToast("修改成功")
                // Other screens get the removed ids through EventBus so they can update their
                // favourite state.
                if (!idList.isEmpty()) {
                    val message: MessageBean = MessageBean()
                    message.messageType = "refresh_iamge_fav_status_list_shoes737"
                    message.idList = idList
                    EventBus.getDefault().post(message)
                }
            }
            200 -> {
                showToast("修改成功")
            }
            300 -> {
                showToast("删除成功")
            }
        }
        // Posted after every successful request, whatever its tag, just before the activity
        // closes.
        val message: MessageBean = MessageBean()
        message.messageType = "shoes_gallery_create_success"
        EventBus.getDefault().post(message)
        finish()

    }

    override fun onNetError(tag: Int, desc: String?) {
        // For the delete request the server's description is replaced by a fixed message.
        if (tag == 300) {
            showToast("暂不支持删除!")
            return
        }
        showToast(desc.toString())
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 300) {
            showToast("暂不支持删除!")
            return
        }
        showToast(desc.toString())
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        page = 1
        isRefresh = true
        loadData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        // Raised before the request; onNetError and onServerError in loadData lower it again. For
        // example, if page 3 fails, page returns to 2 and the next load-more asks for 3 again.
        page++
        isRefresh = false
        loadData()
    }

    private fun loadData() {

        PrintlnUtils.pringLog("f_id--->" + galleryId)
        // 获取收藏
        val reqParams: ReqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "collection"
        reqParams.params = ReqParams.Params()
        // The gallery id is sent as f_id together with a fixed type of 3 and 20 items per page.
        reqParams.params?.f_id = galleryId
        reqParams.params?.p = page.toString()
        reqParams.params?.type = "3"
        reqParams.params?.page_size = "20"
        val jsonOb: String = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonOb)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        // An anonymous listener keeps these replies away from the activity's onSuccess, even
        // though it reuses tag 100.
        ProxyRetrefit.getInstance().postParams(mContext, call, MyGalleryDetailsBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(entity: BaseResponse, json: String) {

                // The cast holds because MyGalleryDetailsBean was given as the response class for
                // this call.
                val result: MyGalleryDetailsBean = entity as MyGalleryDetailsBean
                setView(result)
                // isRefresh decides which SmartRefreshLayout animation to stop, so it must not
                // change while a request is in flight.
                if (isRefresh) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }
            }

            override fun onNetError(tag: Int, desc: String) {
                showToast(desc)
                if (!isRefresh) page--
                if (isRefresh) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }
            }

            override fun onServerError(tag: Int, desc: String) {
                showToast(desc)
                if (!isRefresh) page--
                if (isRefresh) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }
            }

        })
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_gallery_edit
    }

    /**
     * Refresh replaces the rows and load-more appends them. A null or empty list still empties the
     * grid on refresh, and on load-more it leaves the grid unchanged.
     */
    fun setView(result: MyGalleryDetailsBean?) {

        if (isRefresh) dataList.clear()
        if (result?.result?.list != null && result?.result?.list?.isNotEmpty()!!) {
            dataList.addAll(result?.result?.list!!)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * BaseQuickAdapter keeps the list passed in as mData and binds each row in convert; the header
     * view is managed by the base class.
     */
    class PicsAdapter(layoutResId: Int, data: List<MyGalleryDetailsBean.ResultBean.ListBean>?, val listener: OnItemOnClickListener) : BaseQuickAdapter<MyGalleryDetailsBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: MyGalleryDetailsBean.ResultBean.ListBean?) {

            if (item == null) return
            val pics: SimpleDraweeView = helper.getView(R.id.image)
            val delete: FontIconView = helper.getView(R.id.delete)
            // Each cell is half the screen width after 54dp is taken off. For a 1080px screen at
            // density 3, 54dp is 162px, so the width is (1080 - 162) / 2 = 459px.
            val width: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            ImageLoadUtils.setControllerListener(pics, item.title_picture, width)
            delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // position is shifted by one because of the header view
                    if (mData != null && mData.size > 0) {
                        // Only the local row is removed; notifyDataSetChanged redraws the whole
                        // grid, so every row is bound again.
                        mData.removeAt(helper.adapterPosition - 1)
                        notifyDataSetChanged()
                    }
                    // Reported after the row is removed, using the item captured when this row was
                    // bound.
                    listener.onItemOnClick(item.id.toString(), item.type.toString())
                }
            })


        }

        interface OnItemOnClickListener {
            fun onItemOnClick(id: String, type: String)
        }
    }

    /**
     * Serialized by Gson, so the field names here become the JSON keys the server reads.
     */
    class DeleteReqParams {
        var module: String = "app"
        var controller: String? = null
        var func: String? = null
        var params: Params? = null
        var page_size: String? = null
        /**
         * Filled from AppConfig when each request object is created.
         */
        var no_cache: String = AppConfig.REQ_CACHE

        class Params {
            /**
             * id and type are parallel lists taken straight from idList and typeList.
             */
            var id: List<String>? = null
            var type: List<String>? = null
            var platform: String = "android"
            var version: String? = null

            /**
             * The app version is read from the current user info each time a Params object is
             * created.
             */
            init {
                val userInfo: UserInfo = AppManager.getInstance().userInfo
                version = userInfo.appVersion
            }
        }
    }

    private class ItemSpace : RecyclerView.ItemDecoration() {

        /**
         * Layout position 0 is the header, so only picture cells get spacing.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            // the header view gets no spacing
            if (parent.getChildLayoutPosition(view) != 0) {
                // Applied equally on all four sides, so each cell is 9dp from the list edge and
                // 18dp from its neighbours.
                outRect.top = SizeUtils.dp2px(9f)
                outRect.bottom = SizeUtils.dp2px(9f)
                outRect.left = SizeUtils.dp2px(9f)
                outRect.right = SizeUtils.dp2px(9f)
            }
        }
    }
}
