/*
 * Shows a paged grid of previously used images, taken from the "usedImgList" call on the
 * "UserCenter" controller, and reports the image a user taps to whoever registered as its
 * listener. initView reads the "is_material" argument, asks for the first page and wires
 * pull-to-refresh and load-more to getMaterialList. Each request sends a tag that comes back on
 * the callback, where onSuccess, onNetError and onServerError pick their branch by it. The shared
 * page counter goes up before each load-more and back down when that load brings nothing.
 * setMaterialRecyclerList builds the adapter on the first result and, after that, replaces or
 * appends rows.
 */
package com.talravel.app.android._av7.motu

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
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
 * Acts as its own network callback, so every result of getMaterialList returns to onSuccess,
 * onNetError or onServerError on this instance.
 */
class MaterialHistoryFragment : BaseFragment(), StringCallBackListener<BaseResponse> {

    /**
     * Stays null until the first result, success or failure, reaches setMaterialRecyclerList; that
     * null check decides whether the grid is built or only updated.
     */
    private var materialAdater: MaterialAdapter? = null
    private var materialRecycler: RecyclerView? = null
    private var mRefresh: SmartRefreshLayout? = null
    /**
     * The 1-based page sent as "p"; onRefresh resets it to 1 and onLoadMore raises it before the
     * request is sent.
     */
    var page = 1

    /**
     * Read once in initView; only the exact string "0" selects type "0", while null or any other
     * value selects "1".
     */
    private var isMaterials: String? = null

    override fun initData() {

    }

    override fun initView() {
        mRefresh = mView?.findViewById(R.id.material_refresh)
        materialRecycler = mView?.findViewById(R.id.material_recycler)
        // Must be read before getMaterialList runs, because that call uses it to choose the
        // request type.
        isMaterials = arguments?.getString("is_material")
        //1.获取使用素材历史
        getMaterialList(1010)
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page goes up before the request, so a failed or empty load-more must step it
                // back. Example: page 3 becomes 4, the result is empty, and page returns to 3, so
                // the next pull asks for page 4 again.
                page += 1
                getMaterialList(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getMaterialList(100)
            }

        })


    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_material_all_data_layout
    }

    /**
     * autoRefresh runs the refresh listener above, which resets page to 1 and sends tag 100, so
     * the grid is replaced from the first page.
     */
    fun needRefresh() {
        PrintlnUtils.pringLog("onHisAdd -->needRefresh")
        mRefresh?.autoRefresh()
    }

    //1.获取使用素材列表
    // tag: 1010 first load, 100 refresh, 200 load more
    fun getMaterialList(tag: Int) {
        // Builds the JSON body from the current page and isMaterials, with 16 rows per page to
        // fill four rows of the four-column grid.
        val p = ReqParams()//摩兔素材使用
        p.controller = "UserCenter"
        p.func = "usedImgList"
        p.params = ReqParams.Params()
        p.params.p = page.toString()
        if (TextUtils.equals(isMaterials, "0")) {
            p.params.type = "0"
        } else {
            p.params.type = "1"
        }
        p.params.page_size = "16"
        val json = Gson().toJson(p)
        val responseBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(responseBody)

        // The first load passes "-1" to postParams and refresh or load-more pass "1"; the tag is
        // passed through so the callback can tell the three cases apart.
        if (tag == 1010) {
            ProxyRetrefit.getInstance().postParams(getKtContext(), infoMationV7ShoesBase, MoTuMaterialBean::class.java, tag, "-1", this)
        } else {
            ProxyRetrefit.getInstance().postParams(getKtContext(), infoMationV7ShoesBase, MoTuMaterialBean::class.java, tag, "1", this)
        }
    }

    /**
     * Ends both the refresh and the load-more animations, whichever one is running, so every
     * callback path can call it.
     */
    override fun hideLoading() {
        mRefresh?.finishLoadMore()
        mRefresh?.finishRefresh()
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        // A tag other than 1010, 100 or 200 does nothing beyond stopping the loading animations.
        when (entity?.tag) {
            1010 -> {//素材使用历史获取成功
                val data = entity as MoTuMaterialBean
                if (data.result == null || data.result.list == null || data.result.list.isEmpty()) {
                    setMaterialRecyclerList(arrayListOf(), false)
                } else {
                    setMaterialRecyclerList(data.result.list, false)
                }
            }
            100 -> {//刷新成功
                val data = entity as MoTuMaterialBean
                if (data.result == null || data.result.list == null || data.result.list.isEmpty()) {
                    setMaterialRecyclerList(arrayListOf(), false)
                } else {
                    setMaterialRecyclerList(data.result.list, false)
                }
            }
            200 -> {//加载更多
                val data = entity as MoTuMaterialBean
                // An empty page raises a toast and steps the page back; the rows already loaded stay.
                if (data.result == null || data.result.list == null || data.result.list.isEmpty()) {
                    ToastUtils.showShort("没有更多数据了哦~")
                    page -= 1
                } else {
                    setMaterialRecyclerList(data.result.list, true)
                }
            }
        }
    }

    //列表填充
    private fun setMaterialRecyclerList(list: ArrayList<MoTuMaterialBean.ResultBean.ListBean>, loadMore: Boolean) {
        // On the first call the adapter is built from the given list, even when that list is
        // empty, so the empty view appears. After that, loadMore appends the rows and anything
        // else replaces them.
        if (materialAdater == null) {
            val manager0 = GridLayoutManager(getKtContext(), 4)
            materialRecycler?.layoutManager = manager0
            materialAdater = MaterialAdapter(R.layout.v7_mo_tu_item_material_layout, list)
            // Passes each tapped image URL on to singleMaterListener; onMaterialHisAdded is left
            // empty here.
            materialAdater?.setOnMaterialChooesedListener(object : MaterialAdapter.OnMaterialChooesedListener {
                override fun onMaterialHisAdded() {

                }

                override fun onMaterialchooesed(url: String?) {
                    singleMaterListener?.onMaterialchooesed(url)
                }
            })
            // Any exception from binding or from inflating the empty view is swallowed, and the
            // adapter is still set on the recycler below.
            try {
                materialAdater?.bindToRecyclerView(materialRecycler)
                val emptyView = View.inflate(getKtContext(), R.layout.v7_4_1_material_empty_view, null)
                val notice = emptyView?.findViewById<TextView>(R.id.notice)
                notice?.text = "您还没有使用历史记录~"
                materialAdater?.setEmptyView(emptyView)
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
     * Fills each cell with the item's title_picture and sends that URL to its listener when the
     * cell's root layout is tapped.
     */
    class MaterialAdapter(resId: Int, listData: ArrayList<MoTuMaterialBean.ResultBean.ListBean>) :
            BaseQuickAdapter<MoTuMaterialBean.ResultBean.ListBean, BaseViewHolder>(resId, listData) {
        private var materiLitener: OnMaterialChooesedListener? = null
        override fun convert(helper: BaseViewHolder?, item: MoTuMaterialBean.ResultBean.ListBean?) {

            val img = helper?.getView<SimpleDraweeView>(R.id.v7_mater_cover)
            val root = helper?.getView<RelativeLayout>(R.id.root_material)
            val params = root?.layoutParams
            // The root view must already have layout params; without them the cast cannot happen
            // and an exception is thrown.
            if (params == null) {
                throw TypeCastException("null cannot be cast to non-null type android.support.v7.widget.RecyclerView.LayoutParams")
            } else {
                val par: RecyclerView.LayoutParams = params as RecyclerView.LayoutParams
                // The margin depends on the column (position mod 4). Columns 0 to 2 get a 6dp
                // right gap and column 3 gets none, so position 7 (7 % 4 = 3) is flush right.
                if (helper?.layoutPosition!! % 4 == 0) {
                    par.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                } else if (helper.layoutPosition % 4 == 1) {
                    par.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                } else if (helper.layoutPosition % 4 == 2) {
                    par.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(6f), SizeUtils.dp2px(5f))
                } else {
                    par.setMargins(0, SizeUtils.dp2px(5f), SizeUtils.dp2px(0f), SizeUtils.dp2px(5f))
                }
            }
            ImageLoadUtils.loadImage(img, item?.title_picture)
            // The listener is set on each bind, so it always refers to the item now shown in that
            // cell.
            root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    materiLitener?.onMaterialchooesed(item?.title_picture)
                }
            })
        }

        fun setOnMaterialChooesedListener(ll: OnMaterialChooesedListener) {
            materiLitener = ll
        }

        interface OnMaterialChooesedListener {
            fun onMaterialchooesed(url: String?)
            fun onMaterialHisAdded()
        }
    }

    /**
     * Set by the host through setOnMaterialChooesedListener; while it is null, taps are ignored.
     */
    private var singleMaterListener: OnSingleMaterialChooesedListener? = null

    fun setOnMaterialChooesedListener(ll: OnSingleMaterialChooesedListener) {
        singleMaterListener = ll
    }

    interface OnSingleMaterialChooesedListener {
        fun onMaterialchooesed(url: String?)
    }

    /**
     * Shows the error text as a toast and stops the loading animations.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
        hideLoading()
        // Undoes the increment from onLoadMore so the same page is asked for again.
        if (tag == 200) page -= 1
        when (tag) {
            // A failed first load still builds the adapter with an empty list, so the
            // empty-history view and the tap wiring exist.
            1010 -> {
                setMaterialRecyclerList(arrayListOf(), false)
            }
        }
    }

    /**
     * Unlike onNetError, shows no toast, and it also clears the grid when a refresh (tag 100)
     * fails.
     */
    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page -= 1
        when (tag) {
            1010 -> {
                setMaterialRecyclerList(arrayListOf(), false)
            }
            100 -> {
                setMaterialRecyclerList(arrayListOf(), false)
            }
        }
    }
}
