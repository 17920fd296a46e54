/*
 * Shows a four-column grid of models for one channel, pages it from the server 16 at a time, and
 * lets the user pick a model or toggle its collected state. Loads go through getModelFromServer
 * with a tag (1010 first load, 100 refresh, 200 load-more), and the result comes back through
 * onSuccess, onServerError or onNetError, which all end in setModelDataRecycler. The shared fields
 * page and mChannleId decide which page and channel each request asks for. The nested ModelAdapter
 * binds each cell and reports picks and collection changes back out. The fragment relays picks and
 * the first item's right flags to an OnPartLoadFinishListener, and collection changes go out over
 * EventBus.
 */
package com.talravel.app.android._av7.motu

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MotuMainBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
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
 * Acts as its own callback for every list request, so one set of handlers serves first load,
 * refresh and load-more, told apart by the request tag.
 */
class MoTuModelFragment : BaseFragment(), StringCallBackListener<BaseResponse>, View.OnClickListener {

    /**
     * Read on every request, so a change here takes effect at the next refresh; getModelRefresh
     * and the "channel" argument both set it.
     */
    var mChannleId = "32802"
    private var mRecyclerView: RecyclerView? = null
    private var mRefresh: SmartRefreshLayout? = null
    private var adapter: ModelAdapter? = null
    /**
     * One-based page number sent as p; onRefresh resets it to 1 and each load-more raises it by
     * one.
     */
    var page = 1
    /**
     * Receives picked models and the right flags of each fresh first page; null until
     * setOnPartLoadListener is called, in which case those reports are dropped.
     */
    private var parLFinishistener: OnPartLoadFinishListener? = null
    /**
     * When true, the adapter starts with position 0 selected and the first item's parts are
     * reported as soon as the list is first built.
     */
    private var needBack: Boolean = false

    override fun initView() {
        // Arguments may be absent, so the channel falls back to the default id and needBack falls
        // back to false.
        mChannleId = arguments?.getString("channel") ?: "32802"
        needBack = arguments?.getBoolean("need_back") ?: false
        mRefresh = mView?.findViewById(R.id.model_refresh)
        mRecyclerView = mView?.findViewById(R.id.model_recycler)
        mRefresh?.setEnableAutoLoadMore(true)
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request. A load-more that fails steps it
                // back.
                page++
                getModelFromServer(200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // Load-more may have been switched off by an empty page or a server error on a
                // previous page, so a refresh turns it back on.
                mRefresh?.setEnableLoadMore(true)
                getModelFromServer(100)
            }
        })
    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    override fun initKtListener() {
        super.initKtListener()
        // The first load uses tag 1010 rather than 100; every result handler treats 1010 the same
        // as a refresh.
        getModelFromServer(1010)
        val emptyView = view?.findViewById<View>(R.id.empty_view)
        emptyView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("您的权限不足~")
            }
        })
    }

    /**
     * Builds a JSON body for General/getFitList from the current mChannleId and page and posts it.
     * The tag comes back unchanged in the callbacks and selects how the reply is applied.
     */
    fun getModelFromServer(tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "getFitList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannleId
        reqParams.params.p = page.toString()
        // Page size is fixed at 16 here, so a full page holds 16 models.
        reqParams.params.page_size = 16.toString()
        val toJson = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
        val call = HttpStringFactory.getInstance().retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        // Only the first load passes "-1" instead of "1" to postParams; the tag is passed through
        // the same way in both branches.
        if (tag == 1010) {
            ProxyRetrefit.getInstance().postParams(ktContext, call, MotuMainBean::class.java, tag, "-1", this)
        } else {
            ProxyRetrefit.getInstance().postParams(ktContext, call, MotuMainBean::class.java, tag, "1", this)
        }
    }

    /**
     * Stops both spinners whatever kind of request ended, since only one of them is running at a
     * time.
     */
    override fun hideLoading() {
        mRefresh?.finishRefresh()
        mRefresh?.finishLoadMore()
    }

    /**
     * Runs on the main thread. Only the fragment on channel "0" reacts, reloading itself when any
     * adapter reports a collection change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(messageBean: MessageBean) {
        if (TextUtils.equals(messageBean.messageType, "MOTU_COOL_MODEL_CHANGEDG") && TextUtils.equals(mChannleId, "0")) {
            mRefresh?.autoRefresh()
        }
    }

    /**
     * Builds the adapter on the first call and afterwards either appends (loadMore) or replaces
     * the data. A first page also updates the right mask and reports the first item's right flags.
     */
    private fun setModelDataRecycler(listData: java.util.ArrayList<MotuMainBean.ResultBean.ListBean>, loadMore: Boolean) {
        // Right flags are read only from the first item of a first page or refresh; appended pages
        // never change the mask.
        if (!loadMore) {
            if (listData.isNotEmpty()) {
                val listBean = listData[0]
                if (listBean.isRight.isRightB) {
                    view?.findViewById<LinearLayout>(R.id.right_mask)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.right_mask)?.visibility = View.VISIBLE // 权限不足了,弹出提示
                }
                // Reports the channel together with both flags of the first item, so the listener
                // can tell which channel the rights belong to.
                parLFinishistener?.onRightBack(mChannleId, listBean.isRight!!.isRightB, listBean.isRight!!.isRightD)
            }
        }

        // The first call creates the layout manager, adapter, listeners and empty view exactly
        // once; later calls reuse them.
        if (adapter == null) {
            // On channel "0" a placeholder item with id "-1100" is put at the front. At this first
            // build it is added even when the list is empty; on a later refresh it is added only
            // to a non-empty list.
            if (TextUtils.equals(mChannleId, "0")) {
                val listBean = MotuMainBean.ResultBean.ListBean()
                listBean.id = "-1100"
                listData.add(0, listBean)
            }
            // Four columns with 12dp taken out three times. For example, at 1080px wide and 3x
            // density: (1080 - 108) / 4 = 243px per cell, and thumbnails load at 121px.
            val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12f * 3)) / 4
            val gridLayoutManager = GridLayoutManager(ktContext, 4)
            mRecyclerView?.layoutManager = gridLayoutManager
            adapter = ModelAdapter(R.layout.v7_4_1_motu_model_item_layout, listData, itemWidth, needBack, mChannleId)
            // Item ids come from getItemId, which returns the position.
            adapter?.setHasStableIds(true)
            adapter?.setOnPartLoadListener(object : ModelAdapter.OnPartLoadListener {

                override fun onPartLoad(list: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, id: String?, img: String?) {
                    parLFinishistener?.onPartLoad(list, id, img)
                }

                // Collection changes go out as an event instead of a direct call, so the channel
                // "0" fragment reloads even when it is a different instance.
                override fun onCollectionChanged() {
                    val messageBean = MessageBean()
                    messageBean.messageType = "MOTU_COOL_MODEL_CHANGEDG"
                    EventBus.getDefault().post(messageBean)
                }

            })
            adapter?.bindToRecyclerView(mRecyclerView)
            val emptyView = View.inflate(ktContext, R.layout.v7_4_1_material_empty_view, null)
            val textView = emptyView?.findViewById<TextView>(R.id.notice)
            textView?.text = "您还没有收藏记录~"
            adapter?.emptyView = emptyView
            mRecyclerView?.adapter = adapter
            // Matches the adapter preselecting position 0 when needBack is set, so the listener
            // gets the parts of the item that is drawn as selected.
            if(needBack && listData.isNotEmpty()){
                parLFinishistener?.onPartLoad(listData[0].list, listData[0].id, listData[0].img)
            }
        } else {
            if (loadMore) {
                adapter?.addData(listData)
            } else {
                // A refresh rebuilds the list from scratch, so the placeholder has to be put back
                // at the front on channel "0".
                if (TextUtils.equals(mChannleId, "0")) {
                    if (listData.isNotEmpty()) {
                        val listBean = MotuMainBean.ResultBean.ListBean()
                        listBean.id = "-1100"
                        listData.add(0, listBean)
                    }
                }
                adapter?.setNewData(listData!!)
            }
        }
    }

    /**
     * A network failure on a first load or a refresh shows an empty list. A failed load-more
     * only stops the spinner and steps the page back.
     */
    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page--
        when (tag) {
            100, 1010 -> {
                setModelDataRecycler(ArrayList(), false)
            }
        }
    }

    private fun showFailuraNotice() {

    }

    /**
     * Same split as onNetError for first load and refresh: the list is reset to empty so the empty
     * view can show.
     */
    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        when (tag) {
            100, 1010 -> {
                setModelDataRecycler(ArrayList(), false)
            }
            // A server error on load-more is treated as the end of the data, and paging is turned
            // off until the next refresh.
            200 -> {
                page--
                ToastUtils.showShort("没有更多数据了哦~")
                mRefresh?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Binds each model cell. Holds the selected layout position and forwards picks and collection
     * toggles to parListener, which the fragment sets before binding.
     */
    class ModelAdapter(resId: Int, list: java.util.ArrayList<MotuMainBean.ResultBean.ListBean>, private val width: Int, private val needBack: Boolean, private val channelId: String) : BaseQuickAdapter<MotuMainBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {

        /**
         * Holds the selected cell's layout position as a string, with at most one entry. A cell
         * whose position is in the list is drawn with a red border.
         */
        var positionIdList: java.util.ArrayList<String> = ArrayList()
        var parListener: OnPartLoadListener? = null

        /**
         * With needBack, position 0 starts out selected, so the first cell is drawn highlighted
         * before any click.
         */
        init {
            if (needBack) {
                positionIdList.add(0.toString())
            }
        }

        /**
         * Runs on every bind of a recycled view, so every view property set in one branch is also
         * reset in the other branch.
         */
        override fun convert(helper: BaseViewHolder?, item: MotuMainBean.ResultBean.ListBean?) {
            val itemIv = helper?.getView<SimpleDraweeView>(R.id.v7_mode_cover)
            val rootRl = helper?.getView<LinearLayout>(R.id.root_model)
            val collectionIv = helper?.getView<ImageView>(R.id.collection_model)
            // The item is stored on the icon so that a late network reply can check whether this
            // view still shows the same item.
            collectionIv?.tag = item
            collectionIv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PrintlnUtils.pringLog("collectionModel--->" + item?.is_collect)
                    // Collected state is the string "1"; any other value, null included, counts as
                    // not collected, so a click sends type 1 to collect.
                    if (TextUtils.equals(item?.is_collect, "1")) {
                        val reqParams = ReqParams()
                        reqParams.controller = "UserCenter"
                        reqParams.func = "fitCollect"
                        reqParams.params = ReqParams.Params()
                        reqParams.params.model_id = item?.id /*模特ID*/
                        reqParams.params.type = 0.toString()  /*1为收藏，0为取消收藏*/
                        val toJson = Gson().toJson(reqParams)
                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
                        val call = HttpStringFactory.getInstance().retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 1010, "1", object : StringCallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse?, pData: String?) {
                                // The view may have been recycled for another item before the
                                // reply arrived, so the icon changes only if it still holds this
                                // item. The item's own flag is updated either way.
                                if (collectionIv?.tag === item) collectionIv?.setImageResource(R.mipmap.like_nor)
                                item?.is_collect = 0.toString()
                                parListener?.onCollectionChanged()
                            }

                            override fun onServerError(tag: Int, desc: String?) {
                                ToastUtils.showShort("取消收藏失败了~")
                            }

                            override fun onNetError(tag: Int, desc: String?) {

                            }
                        })
                    } else {
                        val reqParams = ReqParams()
                        reqParams.controller = "UserCenter"
                        reqParams.func = "fitCollect"
                        reqParams.params = ReqParams.Params()
                        reqParams.params.model_id = item?.id /* 模特ID */
                        reqParams.params.type = 1.toString()  /* 1为收藏,0为取消收藏 */
                        val toJson = Gson().toJson(reqParams)
                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
                        val call = HttpStringFactory.getInstance().retrofit.create<ApiService>(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
                        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 1010, "1", object : StringCallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse?, pData: String?) {
                                if (collectionIv?.tag === item) collectionIv?.setImageResource(R.mipmap.like_pre)
                                item?.is_collect = 1.toString()
                                parListener?.onCollectionChanged()
                            }

                            override fun onServerError(tag: Int, desc: String?) {
                                ToastUtils.showShort("收藏失败了~")
                            }

                            override fun onNetError(tag: Int, desc: String?) {

                            }
                        })
                    }
                }
            })
            // Resets the heart icon on every bind, since recycled views keep whatever icon they
            // last showed.
            if (TextUtils.equals(item?.is_collect, "1")) {
                collectionIv?.setImageResource(R.mipmap.like_pre)
            } else {
                collectionIv?.setImageResource(R.mipmap.like_nor)
            }

            // Relative image paths are prefixed with a fixed host. This writes back into the item,
            // so later binds see a full URL and skip this step.
            if (!(item?.img ?: "").startsWith("http")) {
                item?.img = "https://images.example${item?.img}"
            }
            // Selection is matched by layout position, not by item id, so after data changes it
            // stays at the same position even if a different item is now there.
            if (positionIdList.contains((helper?.layoutPosition ?: -1).toString())) {
                val roundParams = RoundingParams()
                roundParams.setCornersRadii((SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat(), (SizeUtils.dp2px(5f)).toFloat())
                roundParams.setBorder(Color.RED, 4.0f)
                val hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.resources).setRoundingParams(roundParams).build()
                itemIv?.hierarchy = hierarchy
            } else {
                val roundParams = RoundingParams()
                roundParams.setBorder(Color.TRANSPARENT, 1.0f)
                roundParams.setCornersRadii((SizeUtils.dp2px(10f)).toFloat(), (SizeUtils.dp2px(10f)).toFloat(), (SizeUtils.dp2px(10f)).toFloat(), (SizeUtils.dp2px(10f)).toFloat())
                val hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.resources).setRoundingParams(roundParams).build()
                itemIv?.hierarchy = hierarchy
            }

            // The "-1100" placeholder hides the heart and shows a bundled drawable in place of a
            // remote thumbnail.
            if (TextUtils.equals(item?.id, "-1100")) {
                collectionIv?.visibility = View.GONE
                try {
                    itemIv?.background = mContext?.resources?.getDrawable(R.drawable.fresco_gif_corner_bg_trans_parent)
                } catch (e: Exception) {
                }
                ImageLoadUtils.loadImageWithSize(itemIv, "res://com.talravel.app.android/${R.drawable.v7_3_12_collection_model_icon_label}", (width / 2), (width / 2))
            } else {
                ImageLoadUtils.showThumb(itemIv, item?.img, (width / 2), (width / 2))
                collectionIv?.visibility = View.VISIBLE
                try {
                    itemIv?.background = mContext?.resources?.getDrawable(R.drawable.fresco_gif_corner_bg)
                } catch (e: Exception) {
                }
            }
            // Assumes the cell root sits directly in the RecyclerView; the margins add 2dp on each
            // side and 4dp above and below.
            val layoutParams = rootRl?.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(SizeUtils.dp2px(2f), SizeUtils.dp2px(4f), SizeUtils.dp2px(2f), SizeUtils.dp2px(4f))
            rootRl?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // On channel "0", an item without the isRightB right is blocked with a toast;
                    // the placeholder is always let through.
                    if (TextUtils.equals(channelId, "0") && item?.isRight?.isRightB != true && !TextUtils.equals(item?.id, "-1100")) {
                        ToastUtils.showShort("您当前权限不足~")
                    } else {
                        // While a shared preference flag reads "1", every pick is refused with a
                        // toast, so nothing opens until that flag changes.
                        if(TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")){
                            ToastUtils.showShort("正在加载配置....")
                        }else{
                            if (TextUtils.equals(item?.id, "-1100")) {
                                val intent = Intent(mContext, MoTuModelCollectionActivity::class.java)
                                mContext.startActivity(intent)
                            } else {
                                // Single selection: the old position is dropped and the list is
                                // fully redrawn, so the previous cell loses its border.
                                positionIdList.clear()
                                positionIdList.add("${helper?.layoutPosition}")
                                notifyDataSetChanged()
                                parListener?.onPartLoad(item?.list, item?.id, item?.img)
                            }
                        }
                    }
                }
            })
        }

        fun setOnPartLoadListener(ll: OnPartLoadListener) {
            this.parListener = ll
        }

        /**
         * Uses the position as the stable id, so ids follow positions rather than items.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * onPartLoad carries the picked item's parts, id and image; onCollectionChanged fires
         * after a collect or uncollect call succeeds.
         */
        interface OnPartLoadListener {
            fun onPartLoad(list: java.util.ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, id: String?, img: String?)
            fun onCollectionChanged()
        }

    }

    /**
     * Types 1 to 4 each map to one channel id, and any other type is ignored. A refresh starts
     * only when the channel actually changes, and that refresh resets page and load-more.
     */
    fun getModelRefresh(type: Int) {
        if (type == 1) { // 女鞋
            if (!TextUtils.equals(mChannleId, AppConfig.WOMEN_SHEOMS_CHANNEL_ID)) {
                mChannleId = AppConfig.WOMEN_SHEOMS_CHANNEL_ID
                mRefresh?.autoRefresh()
            }
        } else if (type == 2) { // 男鞋靴
            if (!TextUtils.equals(mChannleId, AppConfig.MAN_SHOEM_CHANNE_ID)) {
                mChannleId = AppConfig.MAN_SHOEM_CHANNE_ID
                mRefresh?.autoRefresh()
            }
        } else if (type == 3) { // 运动鞋
            if (!TextUtils.equals(mChannleId, AppConfig.SPORT_CHANNEL_ID)) {
                mChannleId = AppConfig.SPORT_CHANNEL_ID
                mRefresh?.autoRefresh()
            }
        } else if (type == 4) { // 包
            if (!TextUtils.equals(mChannleId, AppConfig.SHOEN_BAGS_CHANNEL_ID)) {
                mChannleId = AppConfig.SHOEN_BAGS_CHANNEL_ID
                mRefresh?.autoRefresh()
            }
        }
    }

    /**
     * Every successful reply stops the spinners first. A null entity matches no branch, so nothing
     * else happens.
     */
    override fun onSuccess(entity: BaseResponse?, pData: String?) {
        hideLoading()
        when (entity?.tag) {
            100, 1010 -> {
                val mBean = entity as MotuMainBean
                val listData = mBean.result?.list
                // A first load or refresh that returns no items still goes through
                // setModelDataRecycler with an empty list, which clears any old data.
                if (listData != null && listData.isNotEmpty()) {
                    setModelDataRecycler(listData, false)
                } else {
                    setModelDataRecycler(ArrayList(), false)
                }
            }
            200 -> {
                val mBean = entity as MotuMainBean
                val listData = mBean.result?.list
                // An empty page ends paging. A later refresh turns load-more back on.
                if (listData != null && listData.isNotEmpty()) {
                    setModelDataRecycler(listData, true)
                } else {
                    ToastUtils.showShort("没有更多数据了哦~")
                    mRefresh?.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Must be set before the first reply arrives, or the first page's right flags and the needBack
     * preselection report are missed.
     */
    fun setOnPartLoadListener(ll: OnPartLoadFinishListener) {
        this.parLFinishistener = ll
    }

    /**
     * onRightBack carries the first item's two right flags together with the channel they were
     * read for.
     */
    interface OnPartLoadFinishListener {
        fun onPartLoad(list: java.util.ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, id: String?, img: String?)
        fun onRightBack(channelId: String, hasRight: Boolean, hasRightDown: Boolean)
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_motu_model_list_fragment
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun onClick(v: View?) { when (v?.id) { R.id.model_collection -> { } R.id.v7_mode_cover -> { } }
    }
}
