/*
 * Shows a two-column staggered grid of pictures similar to the one whose id arrives in the intent,
 * loading them page by page from the server. initData reads the extras and sends the first
 * request. The base class's refresh and load-more hooks resend it with other tags, and onSuccess
 * uses the tag to build, replace or extend the adapter's data. An is_from_shoes_list extra of 1
 * switches the request field, the channel preference key, the API endpoint and the detail screen
 * opened on tap. A tap hands the adapter's current list to WeakDataHolder under "FolderSubject"
 * before starting that detail screen.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.io.Serializable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 相关推荐（相似图片）列表界面
 *
 */
class RelativeSimilarPicMoreListActivity : RelativeMoreListBaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Created together with the first adapter, so it stays null until the first non-empty result
     * arrives.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null

    private var adapter: SimilarAdapter? = null

    /**
     * Adapter position scrolled to once, when the adapter is first built.
     */
    private var mPosition: Int = 0

    /**
     * Total count taken only from the initial (tag 100) response and passed only to the shoes
     * detail screen; it stays "-1" if that response had no items.
     */
    private var picount: String? = "-1"

    protected override fun initPresenter() {

    }

    /**
     * Only the value 1 selects shoes mode; 0, the default, and any other value select clothes
     * mode.
     */
    private var isFromShoes: Int? = 0

    /**
     * Tag 200 replaces the grid's data on success; an empty page leaves the grid unchanged and
     * shows no toast.
     */
    override fun onDataRefresh(refreshLayout: RefreshLayout?) {
        getSimilarPic(mPictureId ?: "", 200, "1", page)
    }

    /**
     * Tag 300 appends to the grid; an empty page shows the "no data" toast instead.
     */
    override fun onDataLoadMore(refreshLayout: RefreshLayout?) {
        getSimilarPic(mPictureId ?: "", 300, "1", page)
    }

    private var mPictureId: String? = ""

    protected override fun initData() {
        setTitle("相关推荐")
        mPictureId = intent.getStringExtra("picture_id")
        mPosition = intent.getIntExtra("position", 0)
        isFromShoes = intent.getIntExtra("is_from_shoes_list", 0)

        // Without a picture id, no request is sent and no scroll listener is attached, so the
        // screen stays empty.
        if (TextUtils.isEmpty(mPictureId)) {
            return
        }
        getSimilarPic(mPictureId ?: "", 100, "-1", page)

        // The listener runs on every scroll step; before the first data arrives layoutManager is
        // null, so the call does nothing.
        mRecyclerList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                layoutManager?.invalidateSpanAssignments()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        }
        )
    }


    /**
     * tag : 查询相似款式
     * 100 : 查询处理
     * 200 : 下拉刷新
     * 300 : 上拉加载
     */
    fun getSimilarPic(picturenId: String, tag: Int, msg: String, page: Int) {
        LogUtils.e("getSimilar-->pic =  发送请求" + picturenId)
        //1.实例化请求参数实体
        val params = ReqParams()
        params.controller = "DetailData"
        params.func = "getSimilarPic"
        params.params = ReqParams.Params()
        // Clothes mode sends the id as "id", while shoes mode sends it as "picture_id".
        if (isFromShoes != 1) {
            params.params.id = picturenId
        } else {
            params.params.picture_id = picturenId
        }
        params.params.p = page.toString()
        params.params.page_size = "20"
        if (isFromShoes != 1) {
            // The channel comes from a different saved preference in each mode, so both modes must
            // have stored their channel beforehand.
            params.params.channel = SharedPrefsUtils.getString("new_v7_his_channal")
        } else {
            params.params.channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        }

        //2.生成Json
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        //3.发送请求
        if (isFromShoes != 1) {
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            // The response is parsed as InfomationImageListBean, which is why onSuccess can cast
            // the entity to that type.
            ProxyRetrefit.getInstance().postParamsNoToast(this, call, InfomationImageListBean::class.java, tag, msg, this)
        } else {
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            ProxyRetrefit.getInstance().postParamsNoToast(this, call, InfomationImageListBean::class.java, tag, msg, this)
        }
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideRefreshAndLoadMore()
        // A null entity or any other tag matches no branch, so the only effect is hiding the
        // refresh and load-more indicators.
        when (entity?.tag) {
            100 -> {
                val entity2 = entity as InfomationImageListBean
                val dataList = entity2.result?.list
                if (dataList != null && dataList.size > 0) {
                    picount = entity2.result?.count
                    setRecyclerAdapter(dataList, false)
                } else {
                    ToastUtils.showShort("没有数据哦~")
                }
            }

            200 -> {
                val entity200 = entity as InfomationImageListBean
                val dataList200 = entity200.result?.list
                if (dataList200 != null && dataList200.size > 0) {
                    setRecyclerAdapter(dataList200, false)
                }
            }

            300 -> {
                val entity300 = entity as InfomationImageListBean
                val dataList300 = entity300.result?.list
                if (dataList300 != null && dataList300.size > 0) {
                    setRecyclerAdapter(dataList300, true)
                } else {
                    ToastUtils.showShort("没有数据哦~")
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideRefreshAndLoadMore()
        // A failed load-more steps page back by one, so the next load-more asks for the same page
        // again.
        if (tag == 300) page--
        ToastUtils.showShort("" + desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideRefreshAndLoadMore()
        if (tag == 300) page--
        ToastUtils.showShort("" + desc)
    }

    /**
     * The first non-empty result builds the adapter, whatever its tag or isLoadMore. After that,
     * isLoadMore chooses between appending and replacing.
     */
    private fun setRecyclerAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean) {
        if (adapter == null) {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerList?.layoutManager = layoutManager
            // GAP_HANDLING_NONE keeps the grid from shifting items between columns to close gaps,
            // and the scroll listener in initData invalidates span assignments instead.
            layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            adapter = SimilarAdapter(R.layout.v7_item_details_picture_list_layout, list)
            adapter?.setOnItemClickedListener(object : SimilarAdapter.OnItemClickedListener {
                override fun onItemClicked(position: Int, listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
                    if (isFromShoes != 1) {
                        val intentV7 = Intent(this@RelativeSimilarPicMoreListActivity, ClothesMaxPictureActivity744::class.java)
                        intentV7.putExtra("detail_type", 7)
                        intentV7.putExtra("position", position)
                        intentV7.putExtra("data_type_v7", "3")
                        intentV7.putExtra("page", page)
                        intentV7.putExtra("V7_CURRENT_PICTURE_ID_fafaf", mPictureId ?: "")
                        // This list is always sent empty.
                        val filterList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                        intentV7.putExtra("v7_filter_id_list", filterList as Serializable)
                        // The detail screen gets the full list through WeakDataHolder, not the
                        // intent. listData is the adapter's own data list, so the detail screen
                        // sees all pages loaded so far.
                        WeakDataHolder.getInstance().saveData("FolderSubject", listData)
                        startActivity(intentV7)
                        LogUtils.e("SimilarAdapter--->" + position + "   " + filterList.size)
                    } else {
                        val intent = Intent(this@RelativeSimilarPicMoreListActivity, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 10)
                        intent.putExtra("position", position)
                        intent.putExtra("data_type_v7", "3")
                        intent.putExtra("pic_count", picount)
                        intent.putExtra("page", page)
                        intent.putExtra("V7_CURRENT_PICTURE_ID_fafaf", mPictureId ?: "")
                        WeakDataHolder.getInstance().saveData("FolderSubject", listData)
                        startActivity(intent)
                        LogUtils.e("SimilarAdapter--->" + position + "   " + list.size)
                    }
                }
            })
            mRecyclerList?.adapter = adapter

            // Runs only when the adapter is first created, so the grid opens at the position
            // passed by the caller.
            mRecyclerList?.scrollToPosition(mPosition)
        } else if (isLoadMore) {
            adapter?.addData(list)
        } else {
            adapter?.setNewData(list)
        }
    }


    /**
     * Binds each picture to the item layout and forwards taps to a single listener, set by
     * setOnItemClickedListener, together with the adapter's whole data list.
     */
    class SimilarAdapter(resid: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resid, list) {

        private var itemListener: OnItemClickedListener? = null

        override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {
            val rl = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
            val mLayoutParams = rl?.layoutParams as RecyclerView.LayoutParams
            // Both branches set 9dp on every side, so even and odd positions get the same margins.
            if (helper.layoutPosition % 2 == 0) {
                mLayoutParams?.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f))
            } else {
                mLayoutParams?.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(9.0f))
            }

            // Target image width is half of the screen width minus 54dp. For example, on a
            // 1080px-wide screen at 3x density: (1080 − 162) / 2 = 459px.
            ImageLoadUtils.setControllerListener(helper.getView<SimpleDraweeView>(R.id.smallPicture), item?.title_picture, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54.0f)) / 2)

            rl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // layoutPosition is read when the tap happens, not when the item is bound, so
                    // it matches the item's current place after data is added or replaced.
                    itemListener?.onItemClicked(helper.layoutPosition, mData as ArrayList<InfomationImageListBean.ResultBean.ListBean>)
                }
            })
        }

        /**
         * Receives the tapped position together with the full data list, so the receiver can page
         * through all items from that position.
         */
        interface OnItemClickedListener {
            fun onItemClicked(position: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            itemListener = ll
        }
    }
}
