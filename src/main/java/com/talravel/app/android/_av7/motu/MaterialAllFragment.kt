/*
 * Shows a paged four-column grid of material images fetched by JSON POST, and reports taps to a
 * host listener. initView reads the "is_material" argument, sends a first request tagged 1010, and
 * wires pull-to-refresh (tag 100, page reset to 1) and load-more (tag 200, page advanced). Every
 * response returns through the callbacks here: onSuccess uses the tag to replace or append adapter
 * data, and the error callbacks undo the page step of a failed load-more. The nested adapter sets
 * each cell's margins by column and, on tap, passes the picture URL up and posts a "useImg"
 * request, signalling the host only when that request succeeds.
 */
package com.talravel.app.android._av7.motu

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MoTuMaterialBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * All数据的填充
 */
class MaterialAllFragment : BaseFragment(), StringCallBackListener<BaseResponse> {
    override fun setLayout(): Int {
        return R.layout.v7_4_1_material_all_data_layout
    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    /**
     * One-based page number sent as "p". It is raised before a load-more request and lowered again
     * when a tag-200 request fails, so the next load-more asks for the same page.
     */
    var page = 1
    private var mRefresh: SmartRefreshLayout? = null
    private var materialRecycler: RecyclerView? = null
    private var materialAdater: MaterialAdapter? = null
    /**
     * Taken from the "is_material" argument. Only "0" selects type "0". Any other value, null
     * included, gives type "1". The adapter receives it too, so its "useImg" request uses the same
     * type.
     */
    private var isMaterials: String? = null

    override fun initView() {
        mRefresh = mView?.findViewById(R.id.material_refresh)
        materialRecycler = mView?.findViewById(R.id.material_recycler)

        val bundle = arguments
        // If no arguments were supplied, bundle is null, isMaterials stays null and requests use
        // type "1".
        isMaterials = bundle?.getString("is_material")

        //获取素材图片
        getMaterialList(1010)

        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                //加1
                //获取next
                page += 1
                getMaterialList(200)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Page is reset before the request because getMaterialList reads page when it
                // builds the body.
                page = 1
                getMaterialList(100)
            }
        })

    }

    //if tag = 1010 ,auto loading  tag = 200  loadMore
    fun getMaterialList(tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "getFPList"
        reqParams.params = ReqParams.Params()
        reqParams.params.p = "${page}"
        if (TextUtils.equals(isMaterials, "0")) {
            reqParams.params.type = "0"
        } else {
            reqParams.params.type = "1"
        }
        reqParams.params.page_size = "16"
        var s = Gson().toJson(reqParams)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
            .getInfoMationV7ShoesBase(requestBody)
        if (tag == 1010) {
            ProxyRetrefit.getInstance().postParams(ktContext, observable, MoTuMaterialBean::class.java, tag, "-1", this)
        } else {
            ProxyRetrefit.getInstance().postParams(ktContext, observable, MoTuMaterialBean::class.java, tag, "1", this)
        }
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one is running. Success and
     * both error paths call it.
     */
    override fun hideLoading() {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }

    /**
     * Tags 1010 and 100 replace the shown list and tag 200 appends to it. An empty or missing list
     * changes nothing. After an empty tag-200 result, page stays advanced.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        var tag = entity?.tag
        when (tag) {
            1010 -> {
                //获取到素材列表
                entity as MoTuMaterialBean
                val result = entity.result
                result?.list?.let {
                    if (it.isNotEmpty()) {
                        setMaterialRecyclerList(it, false)
                    }
                }
            }
            100 -> {
                //pull to refresh  刷新结束
                entity as MoTuMaterialBean
                val result = entity.result
                result?.list?.let {
                    if (it.isNotEmpty()) {
                        setMaterialRecyclerList(it, false)
                    }
                }
            }
            200 -> {
                //加载更过的数据
                //pull to loading more  刷新结束
                entity as MoTuMaterialBean
                val result = entity.result
                result?.list?.let {
                    if (it.isNotEmpty()) {
                        setMaterialRecyclerList(it, true)
                    }
                }
            }
        }
    }

    /**
     * 设置素材列表的数据展示内容
     */
    private fun setMaterialRecyclerList(materials: ArrayList<MoTuMaterialBean.ResultBean.ListBean>, loadMore: Boolean) {
        // The first non-empty result creates the adapter with that list, whatever loadMore says.
        // Only later results append or replace. The span count of 4 matches the adapter's position
        // % 4 margin rule.
        if (materialAdater == null) {
            val gridLayoutManager = GridLayoutManager(ktContext, 4)
            materialRecycler?.layoutManager = gridLayoutManager
            materialAdater = MaterialAdapter(R.layout.v7_mo_tu_item_material_layout, materials, isMaterials)
            // singleMaterListener is read when each event fires, so a host listener set after the
            // adapter exists still receives events. With none set, events are dropped.
            materialAdater?.setOnMaterialChooesedListener(object : MaterialAdapter.OnMaterialChooesedListener {
                override fun onMaterialchooesed(url: String?) {
                    singleMaterListener?.onMaterialchooesed(url)
                }

                override fun onMaterialHisAdded() {
                    singleMaterListener?.onHisAdded()
                }

            })
            materialRecycler?.adapter = materialAdater
        } else {
            if (loadMore) {
                materialAdater?.addData(materials)
            } else {
                materialAdater?.setNewData(materials)
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Appending "" gives showShort a non-null String. Server errors show no toast.
        ToastUtils.showShort(desc + "")
        hideLoading()
        if (tag == 200) page -= 1
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page -= 1
    }

    /**
     * 素材的适配器的类
     */
    class MaterialAdapter(resId: Int, listData: ArrayList<MoTuMaterialBean.ResultBean.ListBean>, val materials: String?) : BaseQuickAdapter<MoTuMaterialBean.ResultBean.ListBean, BaseViewHolder>(resId, listData) {

        /**
         * Receives tap and history-added events. If it is null, a tap still sends the "useImg"
         * request.
         */
        var materiLitener: OnMaterialChooesedListener? = null


        /**
         * Binds the cover image, a fresh click handler holding the current item, and margins set
         * by column.
         */
        override fun convert(helper: BaseViewHolder?, item: MoTuMaterialBean.ResultBean.ListBean?) {
            var coverImage = helper?.getView<SimpleDraweeView>(R.id.v7_mater_cover)
            var rootView = helper?.getView<RelativeLayout>(R.id.root_material)
            // These are the item view's own RecyclerView params, so setMargins below changes it in
            // place.
            var layoutParams = rootView?.layoutParams as RecyclerView.LayoutParams
            rootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The URL goes to the listener before the request is sent, so the host gets it
                    // whatever the request's outcome.
                    materiLitener?.onMaterialchooesed(item?.title_picture)
                    var reqParams = ReqParams()
                    reqParams.params = ReqParams.Params()
                    reqParams.controller = "UserCenter"
                    reqParams.func = "useImg"
                    if (TextUtils.equals(materials, "0")) {
                        reqParams.params.type = "0"
                    } else {
                        reqParams.params.type = "1"
                    }
                    // picture_id is the tapped item's id. ctype is always "0".
                    reqParams.params.picture_id = item?.id
                    reqParams.params.ctype = "0"
                    val s = Gson().toJson(reqParams)
                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
                    val observable = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(
                        requestBody)
                    // Sent with tag 10067 and no toast. Both errors are ignored, so
                    // onMaterialHisAdded fires only on success.
                    ProxyRetrefit.getInstance().postParamsNoToast(mContext, observable, BaseResponse::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
                        override fun onSuccess(entity: BaseResponse?, json: String?) {
                            materiLitener?.onMaterialHisAdded()
                        }

                        override fun onServerError(tag: Int, desc: String) {

                        }

                        override fun onNetError(tag: Int, desc: String) {

                        }
                    })
                }
            })
            // In the four-span grid, position % 4 is the column. Columns 0–2 get a 6dp right
            // margin and column 3 gets none, with 5dp top and bottom. For example, position 7
            // gives 7 % 4 = 3, so the cell has no right margin.
            val layoutPosition = helper?.layoutPosition ?: 0
            when (layoutPosition % 4) {
                0 -> {
                    layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                }
                1 -> {
                    layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                }
                2 -> {
                    layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                }
                else -> {
                    layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(0f), SizeUtils.dp2px(5f))
                }
            }
            // Shows the same title_picture URL that a tap reports.
            ImageLoadUtils.loadImage(coverImage, item?.title_picture)

        }

        fun setOnMaterialChooesedListener(ll: OnMaterialChooesedListener) {
            materiLitener = ll
        }

        public interface OnMaterialChooesedListener {
            fun onMaterialchooesed(url: String?)
            fun onMaterialHisAdded()
        }
    }

    /**
     * Host listener that receives the adapter's tap and history-added events.
     */
    private var singleMaterListener: OnSingleMaterialChooesedListener? = null

    fun setOnMaterialChooesedListener(ll: OnSingleMaterialChooesedListener) {
        singleMaterListener = ll
    }

    /**
     * onMaterialchooesed gets the tapped image URL. onHisAdded fires after a "useImg" request
     * succeeds.
     */
    interface OnSingleMaterialChooesedListener {
        fun onMaterialchooesed(url: String?)
        fun onHisAdded()
    }


}
