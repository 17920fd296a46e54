/*
 * Shows the pictures of one gallery folder in a two-column staggered grid, with pull-to-refresh
 * and load-more paging. initView reads the folder id, title and description from the intent,
 * builds the adapter over the shared dataList and sends the first request. onRefresh, onLoadMore
 * and the EventBus handler all lead into loadData, whose callbacks call setView and close the
 * refresh or load-more animation. page and isRefresh are shared state: each caller sets them
 * before loadData, because the callbacks read them to choose the animation to finish and whether
 * to roll the page back. Tapping a picture whose isRight.isRightB holds passes the current list to
 * ClothesMaxPictureActivity744 through WeakDataHolder, and the edit button opens
 * GalleryEditActivity with the same folder extras.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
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
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.v7_activity_my_gallery_details.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心 -- 文件夹 -- 查看文件夹中的图片
 */

class GalleryDetailsActivity : BaseActivity(), View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Count string from the latest refresh result, forwarded as "pic_count"; it stays "" until a
     * refresh returns items.
     */
    private var mPicCount = ""
    /**
     * One-based page sent as "p". It is raised before a load-more and lowered again when that
     * request fails or returns nothing.
     */
    private var page = 1
    private var galleryId = ""
    private var title: String? = ""
    private var desc: String? = ""
    /**
     * True for the first load, refresh and event reloads, false for load-more; the callbacks read
     * it when the response arrives, so it reflects the most recently started request.
     */
    private var isRefresh = true
    /**
     * The same list instance is handed to the adapter, so setView clears and refills it in place
     * and only needs notifyDataSetChanged.
     */
    private var dataList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

    private lateinit var adapter: GalleryDetailsAdapter

    override fun initView() {
        title = intent.getStringExtra("gallery_title")
        desc = intent.getStringExtra("gallery_desc")
        galleryId = intent.getStringExtra("gallery_id")
        iv_title.text = title
        rv_pic_list.layoutManager = WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Every item gets dp2px(9) on all four sides.
        rv_pic_list.addItemDecoration(ItemSpace(SizeUtils.dp2px(9f)))
        adapter = GalleryDetailsAdapter(R.layout.v7_item_my_gallery_details, dataList)
        adapter.setOnItemClickedListener(object : GalleryDetailsAdapter.OnItemClickedListener {
            // position is already corrected for the header, so it indexes mData directly.
            override fun onGalleryItemClicked(position: Int, mData: List<InfomationImageListBean.ResultBean.ListBean>) {
                val intent = Intent(this@GalleryDetailsActivity, ClothesMaxPictureActivity744::class.java)
                intent.putExtra("detail_type", 9)
                intent.putExtra("position", position)
                intent.putExtra("data_type_v7", "3")
                intent.putExtra("page", page)
                intent.putExtra("V7_GALLERY_ID_gallery_id", galleryId)
                intent.putExtra("v7_filter_id_list", ArrayList<String>() as Serializable?)
                intent.putExtra("pic_count", mPicCount)
                // The list goes through WeakDataHolder under "FolderSubject" instead of the
                // intent; mData is the adapter's data, which is dataList.
                WeakDataHolder.getInstance().saveData("FolderSubject", mData)
                startActivity(intent)
            }
        })
        // The header exists only for a non-empty description, which is why the adapter checks
        // headerLayoutCount before reporting a position.
        if(!TextUtils.isEmpty(desc)) {
            val header = View.inflate(this, R.layout.v7_header_my_gallery_details, null)
            header.findViewById<TextView>(R.id.desc).text = desc
            adapter.addHeaderView(header)
        }
        rv_pic_list.adapter = adapter
        btn_back.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        refresh_layout.setOnRefreshLoadMoreListener(this)
        // The first load passes tag "-1", while refresh and load-more pass "1"; the tag goes
        // straight to postParams.
        loadData("-1")
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_my_gallery_details
    }


    /**
     * Resetting page to 1 with isRefresh true makes setView clear dataList before adding the new
     * page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        isRefresh = true
        loadData("1")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Example: after pages 1 and 2, this requests page 3. If page 3 fails or is empty, page
        // drops back to 2, so the next load-more asks for 3 again.
        page++
        isRefresh = false
        loadData("1")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> finish()
            R.id.btn_edit -> {
                val intent = Intent(this, GalleryEditActivity::class.java)
                intent.putExtra("gallery_title", title)
                intent.putExtra("gallery_id", galleryId)
                intent.putExtra("gallery_desc", desc)
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        // Refresh events reload from the first page as a refresh;
        // "v7_create_gallery_success_refres" closes this screen instead.
        if (!TextUtils.isEmpty(message.messageType)) {
            // Only these two message types act; any other type is ignored.
            when (message.messageType) {
                "refresh_image_fav_status" -> {
                    PrintUtilsJava.pringtLog("updateUserInfos---更新")
                    page = 1
                    isRefresh = true
                    loadData("1")
                }
                "v7_create_gallery_success_refres" -> {
                    finish()
                }
            }
        }
    }

    /**
     * Posts a JSON body with controller "UserCenter", func "getFolderPicture", the folder id as
     * f_id, the current page as p and a page size of 20. The reply is parsed as
     * InfomationImageListBean.
     */
    private fun loadData(tag: String) {
        val req = ReqParams()
        req.controller = "UserCenter"
        req.func = "getFolderPicture"
        req.params = ReqParams.Params()
        req.params.f_id = galleryId
        req.params.p = page.toString()
        req.params.page_size = "20"
        // With page 2 the serialized params carry p "2" and page_size "20".
        val json = Gson().toJson(req)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
                mContext, call, InfomationImageListBean::class.java, 100, tag,
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse, json: String) {
                        // The cast holds because InfomationImageListBean is the class passed to
                        // postParams.
                        setView(entity as InfomationImageListBean)
                        if (isRefresh) {
                            refresh_layout.finishRefresh()
                        } else {
                            refresh_layout.finishLoadMore()
                        }
                    }
                    override fun onNetError(tag: Int, desc: String) {
                        showToast(desc)
                        // This undoes the page++ from onLoadMore so a retry asks for the same
                        // page; a failed refresh leaves page at 1.
                        if (!isRefresh) page -= 1
                        if (isRefresh) {
                            refresh_layout.finishRefresh()
                        } else {
                            refresh_layout.finishLoadMore()
                        }
                    }
                    override fun onServerError(tag: Int, desc: String) {
                        showToast(desc)
                        // Same rollback as the network error path: only load-more requests move
                        // page back.
                        if (!isRefresh) page -= 1
                        if (isRefresh) {
                            refresh_layout.finishRefresh()
                        } else {
                            refresh_layout.finishLoadMore()
                        }
                    }
                }
        )
    }

    /**
     * Switches between the empty state and the list, and merges a page into dataList; it relies on
     * isRefresh still matching the request being answered.
     */
    fun setView(bean: InfomationImageListBean?) {
        val list = bean?.result?.list
        // An empty refresh result hides the whole list and shows the empty icon, plus the folder
        // description when there is one.
        if (list.isNullOrEmpty() && isRefresh) {
            // With refresh_layout gone the user cannot pull to refresh; only a later loadData,
            // such as the "refresh_image_fav_status" event, can show the list again.
            empty_icon.visibility = View.VISIBLE
            refresh_layout.visibility = View.GONE
            if(!TextUtils.isEmpty(desc)) {
                empty_desc.text = desc
                empty_desc.visibility = View.VISIBLE
            }
        } else {
            refresh_layout.visibility = View.VISIBLE
            empty_desc.visibility = View.GONE
            empty_icon.visibility = View.GONE
            if (isRefresh) {
                // The count is taken only on refresh, falling back to "" when the response has
                // none.
                mPicCount = bean?.result?.count ?: ""
                dataList.clear()
            }
            // An empty list reaches this branch only during load-more, so the decrement undoes
            // that page++ and keeps the last page with items.
            if(!list.isNullOrEmpty()) dataList.addAll(list) else page -= 1
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Binds one picture per item, sizing it to half the usable width and gating taps on
     * item.isRight.isRightB.
     */
    class GalleryDetailsAdapter(layoutId: Int, data: List<InfomationImageListBean.ResultBean.ListBean>) :
            BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layoutId, data) {
        override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean) {
            val picView = helper.getView<SimpleDraweeView>(R.id.titlePic)
            val contentLayout = helper.getView<LinearLayout>(R.id.content_layout)
            // Example: on a 1080px-wide screen where dp2px(54f) gives 162, this is 918px, so each
            // column's image gets 459px.
            val screenWidth =  ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)
            val width = screenWidth / 2
            // When item.isRight.isRightB holds, contentLayout is hidden and a tap opens the
            // detail; otherwise the layout shows and a tap only toasts.
            if(item.isRight.isRightB) {
                contentLayout?.visibility = View.GONE
            } else {
                contentLayout?.visibility = View.VISIBLE
            }
            // The computed column width and contentLayout are both handed to the loader together
            // with the picture URL.
            ImageLoadUtils.setControllerListenerAndSetLayer(picView, item.title_picture, width, contentLayout)
            picView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if(item.isRight.isRightB) {
                        // a header view shifts the layout position by one
                        if (headerLayoutCount == 0) {
                            // Example: with a header, the first picture sits at layout position 1
                            // and is reported as index 0.
                            listeners?.onGalleryItemClicked(helper.layoutPosition, mData)
                        } else {
                            listeners?.onGalleryItemClicked(helper.layoutPosition - 1, mData)
                        }
                    } else {
                        ToastUtils.showShort("权限不足,无法查看")
                    }
                }
            })
        }

        interface OnItemClickedListener { fun onGalleryItemClicked(position: Int, mData: List<InfomationImageListBean.ResultBean.ListBean>) }
        /**
         * Only one listener is kept; setting a new one replaces it, and while it is null a tap on
         * an allowed picture does nothing.
         */
        private var listeners: OnItemClickedListener? = null
        fun setOnItemClickedListener(ll: OnItemClickedListener) { this.listeners = ll }
    }

    /**
     * Because every side gets the same space, neighbouring items end up 2 × space apart, while the
     * outer edges get a single space.
     */
    class ItemSpace(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.bottom = space
            outRect.left = space
            outRect.right = space
        }
    }

}
