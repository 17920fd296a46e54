/*
 * Lets the user edit one gallery: a header with title and description fields sits above a
 * two-column staggered grid of the gallery's pictures, loaded 20 per page with pull-to-refresh and
 * load-more. Tapping a picture's delete icon removes it from the grid at once and records its id
 * and type; pressing save then sends a rename request and, if anything was recorded, one batch
 * removal request. Delete asks for confirmation and then removes the whole gallery. Every write
 * request reports to this activity's onSuccess, which tells the write calls apart by tag (100,
 * 200, 300), posts an EventBus refresh message and finishes the screen.
 */
package com.talravel.app.android._av7._view.user

import android.annotation.SuppressLint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MyGalleryDetailsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_activity_gallery_edit.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class GalleryEditActivity : BaseActivity(), OnRefreshLoadMoreListener, View.OnClickListener, StringCallBackListener<BaseResponse>{

    /**
     * Filled from intent extras in initView; galleryId is sent as id when renaming or deleting and
     * as f_id when loading pictures.
     */
    private var title : String? = ""
    private var desc : String? = ""
    private var galleryId : String? = ""
    private var etTitle : EditText? = null
    private var etDesc : EditText? = null
    /**
     * page is the page number of the next request; lastPage keeps the page shown before a refresh
     * so a failed refresh can restore it.
     */
    private var page = 1
    private var lastPage = 1
    private lateinit var adapter : PicsAdapter
    /**
     * Decides whether setView replaces or appends, and whether the refresh or the load-more
     * indicator is stopped.
     */
    private var isRefresh : Boolean = true
    /**
     * Passed to PicsAdapter as its data; setView fills it and then notifies the adapter.
     */
    private val dataList = arrayListOf<MyGalleryDetailsBean.ResultBean.ListBean>()
    /**
     * Parallel lists: the nth id belongs with the nth type. Each tap on a delete icon appends to
     * both, and updatePics sends them together.
     */
    private var idList = arrayListOf<String>()
    private var typeList = arrayListOf<String>()


    override fun initData() {

    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_gallery_edit
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        title = intent.getStringExtra("gallery_title")
        desc = intent.getStringExtra("gallery_desc")
        galleryId = intent.getStringExtra("gallery_id")

        // The header becomes adapter position 0, so data item i shows at adapter position i + 1.
        val headerView = LayoutInflater.from(this).inflate(R.layout.v7_header_edit_gallery, null)
        this.etTitle = headerView.findViewById(R.id.et_gallery_title)
        this.etDesc = headerView.findViewById(R.id.et_gallery_desc)

        etTitle?.setText(title)
        etDesc?.setText(desc)

        val layoutManager = WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        pics_recycler_view.layoutManager =  layoutManager
        val spaceItem = ItemSpace()
        pics_recycler_view.addItemDecoration(spaceItem)
        // Only records the removed picture; nothing reaches the server until save is pressed.
        this.adapter = PicsAdapter(R.layout.v7_item_edit_gallery, dataList, object : PicsAdapter.OnItemOnClickListener{
            override fun onItemOnClick(id: String, type: String) {
                idList.add(id)
                typeList.add(type)
            }
        })
        this.adapter.addHeaderView(headerView)
        pics_recycler_view.adapter = adapter
        refresh_layout.setOnRefreshLoadMoreListener(this)

        btn_save.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        btn_back.setOnClickListener(this)

        // Runs with page 1 and isRefresh true, so the first result replaces the empty list.
        loadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.btn_save -> {
                // Two independent requests; the first success to arrive runs onSuccess, which
                // finishes the activity.
                updateTitle()
                updatePics()
            }
            R.id.btn_delete -> {
                DialogUtils.showDialog(this, "删除提示", "确定要删除此图集吗?", false,true, object : DialogOnClickListener{
                    override fun onConfirm() {
                        doDelete()
                    }

                    override fun onCancel() {

                    }
                })
            }
        }
    }

    private fun updatePics() {

        // Nothing to send when no picture was removed.
        if(idList.isEmpty() || typeList.isEmpty()) return

        // Uses DeleteReqParams because this request carries id and type as lists, which
        // ReqParams.Params does not hold here.
        val reqParams = DeleteReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFavBatch"
        reqParams.params = DeleteReqParams.Params()
        reqParams.params?.id = idList
        reqParams.params?.type = typeList

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // Tag 100 lets onSuccess recognise this call; the activity itself receives the result.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 100, "-1", this)
    }

    private fun updateTitle() {
        // Trimmed, so a title made only of spaces counts as empty and stops the rename with a
        // toast.
        val title1 = etTitle?.text.toString().trim()
        val desc1 = etDesc?.text.toString().trim()

        if(title1.isEmpty()) {
            showToast("请输入标题")
            return
        }

        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "renameFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params.title = title1
        reqParams.params.desc = desc1
        reqParams.params.id = galleryId

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // Tag 200 marks the rename result.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 200, "-1", this)
    }


    private fun doDelete() {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params.id = galleryId

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // Tag 300 marks the gallery delete result.
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 300, "-1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                showToast("修改成功")
                // Only the batch removal broadcasts the removed ids, so other screens can update
                // those pictures.
                if(idList.isNotEmpty()) {
                    val bean = MessageBean()
                    bean.messageType = "refresh_iamge_fav_status_list"
                    bean.idList = this.idList
                    EventBus.getDefault().post(bean)
                }
            }
            200 -> showToast("修改成功")
            300 -> showToast("删除成功")
        }

        // Posted for every tag, after which the screen closes.
        val bean = MessageBean()
        bean.messageType = "v7_create_gallery_success_refres"
        EventBus.getDefault().post(bean)
        finish()
    }

    /**
     * Errors only show a toast; the screen stays open and idList is kept, so save can be pressed
     * again.
     */
    override fun onNetError(tag: Int, desc: String?) {
        showToast(desc.toString())
    }

    override fun onServerError(tag: Int, desc: String?) {
        showToast(desc.toString())
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        // Example: on page 3, a refresh sets lastPage 3 and page 1; if it fails, page goes back to
        // 3.
        lastPage = page
        page = 1
        isRefresh = true
        loadData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        // Example: page 2 becomes 3; if that request fails, page drops back to 2.
        page++
        isRefresh = false
        loadData()
    }

    private fun loadData() {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getFolderPicture"
        reqParams.params = ReqParams.Params()
        reqParams.params.f_id = galleryId
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // Uses its own callback, so its tag 100 never reaches the activity's onSuccess. The body
        // is parsed as MyGalleryDetailsBean.
        ProxyRetrefit.getInstance().postParams(mContext, call, MyGalleryDetailsBean::class.java, 100, "1", object :
            StringCallBackListener<BaseResponse>{
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // Cast is needed because the response was parsed into MyGalleryDetailsBean.
                setView(entity as MyGalleryDetailsBean?)
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                showToast(desc.toString())
                // Undoes the page change made before this request, so the next attempt asks for
                // the same page again.
                if (isRefresh) page = lastPage else page--
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }

            override fun onServerError(tag: Int, desc: String?) {
                showToast(desc.toString())
                if (isRefresh) page = lastPage else page--
                if (isRefresh) {
                    refresh_layout.finishRefresh()
                } else {
                    refresh_layout.finishLoadMore()
                }
            }
        })
    }

    fun setView(bean: MyGalleryDetailsBean?) {

        // A refresh replaces the list and a load-more appends to it. A null or empty result adds
        // nothing, so an empty refresh leaves the grid empty.
        if (isRefresh) {
            dataList.clear()
        }

        val data = bean?.result?.list

        if (data != null && data.isNotEmpty()) {
            dataList.addAll(data)
        }

        adapter.notifyDataSetChanged()
    }


    class PicsAdapter(layoutResId : Int, data : List<MyGalleryDetailsBean.ResultBean.ListBean>?, val listener : OnItemOnClickListener) : BaseQuickAdapter<MyGalleryDetailsBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder?, item: MyGalleryDetailsBean.ResultBean.ListBean?) {
            if (item == null) return
            val imageView : SimpleDraweeView = helper?.getView(R.id.image)!!
            val deleteView : FontIconView = helper.getView(R.id.delete)
            // Each cell is half the screen width after 54dp of spacing. Example: on a 1080px
            // screen where 54dp is 162px, each image is (1080 − 162) / 2 = 459px wide.
            val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            ImageLoadUtils.setControllerListener(imageView, item.title_picture, imageWidth)

            deleteView.setOnClickListener {
                if(mData != null && mData.size > 0) {
                    // adapter position 0 is the header view
                    mData.removeAt(helper.adapterPosition-1)
                    this.notifyDataSetChanged()
                }
                // Called even when the list was empty and nothing was removed, so the id is
                // recorded either way.
                listener.onItemOnClick(item.id.toString(), item.type.toString())
            }
        }

        interface OnItemOnClickListener {
            fun onItemOnClick(id: String, type: String)
        }
    }

    /**
     * Gives each picture 9dp on every side, so neighbouring cells are 18dp apart; the header gets
     * no spacing.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // no spacing around the header view
            if (parent?.getChildLayoutPosition(view) == 0) {
                return
            }

            outRect?.top = SizeUtils.dp2px(9f)
            outRect?.bottom = SizeUtils.dp2px(9f)
            outRect?.left = SizeUtils.dp2px(9f)
            outRect?.right = SizeUtils.dp2px(9f)
        }
    }

    /**
     * Request envelope for the batch removal, with the same fields as the other requests but
     * list-valued params. page_size stays null here.
     */
    class DeleteReqParams {
        var controller: String? = null
        var func: String? = null
        var params: Params? = null
        var module = "app"
        var no_cache: String? = AppConfig.REQ_CACHE
        var page_size: String? = null

        class Params {
            var id: List<String>? = null
            var type: List<String>? = null
            var platform = "android"
            /**
             * Read from the app manager's user info when Params is created.
             */
            var version: String? = AppManager.getInstance().userInfo.appVersion
        }
    }
}
