/*
 * Shows a user's pushed materials as a four-column grid, loaded page by page from the
 * "UserCenter"/"userFPList" endpoint, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. Each request carries a tag (1010, 100 or 200). onSuccess, onNetError and
 * onServerError switch on that tag to decide whether to build the adapter, replace its data or
 * append to it. The shared page counter is reset by refresh, advanced by load-more and rolled back
 * when a load-more fails. Tapping a cell passes its picture URL to the listener set through
 * setOnMaterialChooesedListener and separately posts a "useImg" report.
 */
package com.talravel.app.android._av7.motu

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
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
import retrofit2.Call

/**
 * Acts as its own callback for every list request, so all three network outcomes arrive in the
 * overrides below.
 */
class MaterialUserPushFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    override fun initPresenter() {

    }

    override fun setLayout(): Int = R.layout.v7_4_1_material_all_data_layout

    private var mRefresh: SmartRefreshLayout? = null
    private var materialRecycler: RecyclerView? = null
    /**
     * Created by the first setMaterialRecyclerList call; whether it is null decides if that call
     * sets up the grid or only changes data.
     */
    private var materialAdater: MaterialAdapter? = null

    /**
     * 1-based page number sent as "p"; it must equal the page last requested so that a failed
     * load-more can be undone.
     */
    var page = 1

    /**
     * Read from the "is_material" argument; "0" selects request type "0" and anything else, null
     * included, selects "1", both here and in the adapter's click report.
     */
    private var isMaterials: String? = null

    override fun initView() {

        mRefresh = mView?.findViewById(R.id.material_refresh)
        materialRecycler = mView?.findViewById(R.id.material_recycler)


        isMaterials = arguments?.getString("is_material")

        // 1010: first load, 100: pull to refresh, 200: load more
        getMaterialList(1010)

        // Both callbacks change page before requesting, because getMaterialList reads page when it
        // builds the body.
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {

                // For example page 2 becomes 3; if that request fails, onNetError or onServerError
                // sets it back to 2.
                page ++

                getMaterialList(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {

                page = 1

                getMaterialList(100)
            }
        })
    }

    override fun initData() {

    }

    /**
     * Builds the JSON body from page, type and a page_size of "16", posts it through
     * ProxyRetrefit, and passes tag so the callbacks below can tell the three cases apart.
     */
    fun getMaterialList(tag: Int) {


        val params = ReqParams()

        params.controller = "UserCenter"
        params.func = "userFPList"

        params.setParams(ReqParams.Params())

        params.params.apply {
            p = page.toString()
            type = "0"
        }

        if (isMaterials == "0") {

            params.params.apply {

                type = "0"
            }
        } else {

            params.params.apply {

                type = "1"
            }
        }

        params.params.apply {

            page_size = "16"
        }

        val jsonStr = Gson().toJson(params)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)

        val apiService= HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call: Call<String>

        call = apiService.getInfoMationV7ShoesBase(body)

        // The first load passes "-1" as the fourth argument, while refresh and load-more pass "1".
        if (tag == 1010) {

            ProxyRetrefit.getInstance()
                    .postParams(ktContext, call, MoTuMaterialBean::class.java,
                            tag, "-1", this)
        } else {

            ProxyRetrefit.getInstance()
                    .postParams(ktContext, call, MoTuMaterialBean::class.java,
                            tag, "1", this)
        }
    }

    /**
     * Stops both indicators because the same callbacks serve refresh and load-more, and the code
     * does not track which one is running.
     */
    override fun hideLoading() {

        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {

        hideLoading()

        // A null entity matches no branch, so only the indicators are stopped.
        when (entity?.tag) {

            1010 -> {

                val materialBean = entity as MoTuMaterialBean
                // A missing result or an empty list becomes an empty ArrayList, so the grid is
                // still created or cleared and can show its empty view.
                if (materialBean.result != null) {

                    if (materialBean.result.list != null && materialBean.result.list.isNotEmpty()) {
                        setMaterialRecyclerList(materialBean.result.list,false)
                    } else {
                        setMaterialRecyclerList(ArrayList(),false)
                    }
                } else {
                    setMaterialRecyclerList(ArrayList(),false)
                }
            }

            100 -> {

                val materialBean = entity as MoTuMaterialBean
                if (materialBean.result != null) {

                    if (materialBean.result.list != null && materialBean.result.list.isNotEmpty()) {
                        setMaterialRecyclerList(materialBean.result.list,false)
                    } else {
                        setMaterialRecyclerList(ArrayList(),false)
                    }
                } else {
                    setMaterialRecyclerList(ArrayList(),false)
                }
            }

            // Load-more only appends non-empty pages; an empty or missing list leaves the grid
            // unchanged.
            200 -> {

                val materialBean = entity as MoTuMaterialBean
                if (materialBean.result != null) {

                    if (materialBean.result.list != null && materialBean.result.list.isNotEmpty()) {

                        setMaterialRecyclerList(materialBean.result.list,true)

                    }
                }
            }
        }
    }

    /**
     * The first call sets a 4-span GridLayoutManager, creates the adapter with list and routes
     * picks to singleMaterListener, whatever loadMore says. Later calls append when loadMore is
     * true and replace the data otherwise.
     */
    private fun setMaterialRecyclerList(list: ArrayList<MoTuMaterialBean.ResultBean.ListBean>,loadMore: Boolean) {

        if (materialAdater == null) {
            val layoutManager = GridLayoutManager(ktContext,4)
            materialRecycler?.layoutManager = layoutManager

            materialAdater = MaterialAdapter(R.layout.v7_mo_tu_item_material_layout,list,isMaterials)

            materialAdater?.setOnMaterialChooesedListener(object : MaterialAdapter.OnMaterialChooesedListener{
                override fun onMaterialHisAdded() {

                }

                override fun onMaterialchooesed(url: String?) {

                    singleMaterListener?.onMaterialchooesed(url)
                }
            })

            // An exception from binding or from setting the empty view is caught, and the adapter
            // is still assigned on the line after the block.
            try {
                materialAdater?.bindToRecyclerView(materialRecycler)
                materialAdater?.setEmptyView(R.layout.v7_4_1_material_empty_view)
            } catch (e: Exception) {
            }
            materialRecycler?.adapter = materialAdater

        } else {
            if (loadMore) {
                materialAdater?.addData(list)
            } else {
                materialAdater?.setNewData(list)
            }
        }
    }

    /**
     * Only a failed first load clears the grid here; a failed refresh keeps what was shown, unlike
     * in onServerError.
     */
    override fun onNetError(tag: Int, desc: String?) {

        ToastUtils.showShort(desc + "")

        hideLoading()
        // Undoes the increment made in onLoadMore, so the next load-more asks for the same page
        // again.
        if (tag == 200) page --

        when (tag) {

            1010 -> {
                setMaterialRecyclerList(ArrayList(),false)
            }
        }
    }

    override fun onServerError(tag: Int, desc: String?) {

        hideLoading()
        if (tag == 200) page --

        when (tag) {

            1010 -> {
                setMaterialRecyclerList(ArrayList(),false)
            }
            // A server error on refresh empties the grid.
            100 -> {

                setMaterialRecyclerList(ArrayList(),false)
            }
        }

    }

    /**
     * autoRefresh makes the layout run its refresh, which reaches onRefresh above: page goes back
     * to 1 and a tag-100 request is sent.
     */
    fun needRefresh() {

        mRefresh?.autoRefresh()
    }

    /**
     * materials carries the fragment's isMaterials value into the "useImg" type chosen on click.
     */
    class MaterialAdapter(resId: Int, listData: ArrayList<MoTuMaterialBean.ResultBean.ListBean>
                          , val materials: String?)
        : BaseQuickAdapter<MoTuMaterialBean.ResultBean.ListBean, BaseViewHolder>(resId, listData) {

        interface OnMaterialChooesedListener {

            fun onMaterialchooesed(url: String?)
            fun onMaterialHisAdded()
        }

        /**
         * Receives the picked URL and, after the "useImg" post succeeds, onMaterialHisAdded; the
         * fragment's own listener leaves that second method empty.
         */
        var materiLitener: OnMaterialChooesedListener? = null

        fun setOnMaterialChooesedListener(ll: OnMaterialChooesedListener) {
            materiLitener = ll
        }

        override fun convert(helper: BaseViewHolder?, item: MoTuMaterialBean.ResultBean.ListBean?) {

            val cover = helper?.getView<SimpleDraweeView>(R.id.v7_mater_cover)
            val rootLayout = helper?.getView<RelativeLayout>(R.id.root_material)

            // Margins are set on the cell's RecyclerView.LayoutParams by layoutPosition % 4:
            // position 5 gives 1 and a 6dp right margin, position 7 gives 3 and a 0dp right
            // margin.
            val layoutParams = rootLayout?.layoutParams as RecyclerView.LayoutParams

            // the last column of the 4-column grid gets no right margin
            if ((helper?.layoutPosition ?: 0) % 4 == 0) {
                layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
            } else if ((helper?.layoutPosition ?: 0) % 4 == 1) {
                layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
            } else if ((helper?.layoutPosition ?: 0) % 4 == 2) {
                layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
            } else {
                layoutParams.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(0f), SizeUtils.dp2px(5f))
            }

            // The URL reaches the listener first; the "useImg" post follows, and its network and
            // server failures land in empty callbacks.
            rootLayout?.setOnClickListener {

                materiLitener?.onMaterialchooesed(item?.title_picture)

                val params = ReqParams()
                params.setParams(ReqParams.Params())

                params.controller = "UserCenter"
                params.func = "useImg"



                if (materials == "0") {

                    params.params.apply {

                        type = "0"
                    }
                } else {

                    params.params.apply {

                        type = "1"
                    }
                }

                params.params.apply {

                    picture_id = item?.id
                }

                params.params.apply {

                    ctype = "1"
                }


                val jsonStr = Gson().toJson(params)

                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)

                val apiService= HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                val call: Call<String>

                call = apiService.getInfoMationV7ShoesBase(body)

                // Uses the fixed tag 10067 and the adapter's mContext; only success triggers
                // onMaterialHisAdded.
                ProxyRetrefit.getInstance()
                        .postParamsNoToast(mContext, call, BaseResponse::class.java,
                                10067, "1", object : StringCallBackListener<BaseResponse>{

                            override fun onSuccess(entity: BaseResponse?, json: String?) {

                                materiLitener?.onMaterialHisAdded()

                            }

                            override fun onNetError(tag: Int, desc: String) {

                            }

                            override fun onServerError(tag: Int, desc: String) {
                            }
                        })
            }

            // The cover comes from the same title_picture that a tap reports.
            ImageLoadUtils.loadImage(cover,item?.title_picture)
        }
    }

    /**
     * Set by the host through setOnMaterialChooesedListener; while it is null, taps still post to
     * "useImg" but the URL is passed to no one.
     */
    private var singleMaterListener: OnSingleMaterialChooesedListener? = null
    interface OnSingleMaterialChooesedListener {

        fun onMaterialchooesed(url: String?)
    }

    fun setOnMaterialChooesedListener(ll: OnSingleMaterialChooesedListener) {
        singleMaterListener = ll
    }

}
