/*
 * Shows the user's collected models in a four-column grid with pull-to-refresh and paged
 * load-more, and lets the user select items and delete them from the collection. The activity
 * requests pages through getModelFromServer and marks each request with a tag: 1010 for the first
 * load, 100 for a refresh and 200 for load-more. The tag comes back in onSuccess, onNetError or
 * onServerError and decides how the result is applied. setModelDataRecycler builds ModelAdapter on
 * the first response and afterwards replaces or appends its data. Selection lives in the adapter
 * as a list of item ids plus a select-all flag, reported through OnPartLoadListener so the
 * select-all label and delete count stay in step; deleting posts the selected ids, then refreshes
 * from page one and clears the selection.
 */
package com.talravel.app.android._av7.motu

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MotuMainBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ReqParamsPicture
import com.talravel.app.android.view.FontIconView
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
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android._av7.view.NOAlphaAnimationForRecy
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

/**
 * The activity is the StringCallBackListener for its own list requests, so all three kinds of page
 * request land in the onSuccess and error methods below; the delete request uses a separate
 * listener.
 */
class MoTuModelCollectionActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_2_delete_model_more
    }


    private var mRecyclerView: RecyclerView? = null
    var mRefresh: SmartRefreshLayout? = null
    /**
     * Page number sent as p. onRefresh resets it to 1, onLoadMore raises it before the request,
     * and the error handlers lower it again for tag 200, so a failed load-more retries the same
     * page.
     */
    var page = 1
    override fun initView() {
        mRefresh = findViewById(R.id.model_refresh)
        mRecyclerView = findViewById(R.id.model_recycler)

        // Load-more starts when the list is scrolled near its end, without the user pulling.
        mRefresh?.setEnableAutoLoadMore(true)
        mRefresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                // Load-more is turned off after an empty page, so a refresh has to turn it back
                // on.
                mRefresh?.setEnableLoadMore(true)
                getModelFromServer(100)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                getModelFromServer(200)
            }
        })

        // The first load uses tag 1010. onSuccess treats it like a refresh, but onServerError does
        // not clear the list for it.
        getModelFromServer(1010)

        findViewById<FontIconView>(R.id.folder_back)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
        }

        findViewById<TextView>(R.id.selected_all)?.apply {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // adapter stays null until the first list response arrives, so taps before
                    // then do nothing.
                    if (adapter == null) {
                        return
                    }
                    val text = findViewById<TextView>(R.id.selected_all)?.text.toString()
                    // The label's own text holds the select-all state: one value selects every
                    // loaded item and switches the label, the other clears the selection and
                    // switches it back.
                    if (text.trim() == "全选") {
                        adapter?.setChooese(true)
                        findViewById<TextView>(R.id.selected_all)?.apply {
                            this.text = "取消"
                        }
                    } else {
                        adapter?.setChooese(false)
                        findViewById<TextView>(R.id.selected_all)?.apply {
                            this.text = "全选"
                        }
                    }
                }
            })
        }

        findViewById<TextView>(R.id.delete_count)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (adapter == null) {
                        return
                    }
                    // positionIdList holds item ids, not positions, and is the same list object
                    // the adapter keeps editing.
                    val positionIdList = adapter?.positionIdList
                    if (positionIdList!!.isEmpty()) {
                        ToastUtils.showShort("请选择删除的模板~")
                        return
                    }
                    // The confirm dialog shows how many ids are selected.
                    DialogUtils.showDialogNoTitle(this@MoTuModelCollectionActivity, "", "去顶删除${positionIdList.size}个模板吗?", false, true, object : DialogOnClickListener {
                        override fun onConfirm() {
                            // Sends the selected ids as model_id with type "0" to
                            // UserCenter/fitCollect as a JSON body.
                            val reqParams = ReqParamsPicture()
                            reqParams.controller = "UserCenter"
                            reqParams.func = "fitCollect"
                            reqParams.params = ReqParamsPicture.Params()
                            reqParams.params.model_id = positionIdList
                            reqParams.params.type = "0"
                            val gson = Gson()
                            val json = gson.toJson(reqParams)
                            val create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                            val instance = HttpStringFactory.getInstance()
                            val async = instance.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(create)
                            // This call has its own listener, so its tag 1010 never reaches the
                            // activity's onSuccess and cannot be mistaken for the first page load.
                            ProxyRetrefit.getInstance().postParamsNoToast(this@MoTuModelCollectionActivity.mContext, async, BaseResponse::class.java, 1010, "-1", object : StringCallBackListener<BaseResponse> {
                                override fun onSuccess(entity: BaseResponse?, json: String?) {
                                    // autoRefresh runs onRefresh, which reloads from page 1 with
                                    // tag 100 so deleted items drop out. The selection and both
                                    // labels are reset here, not by that reload.
                                    mRefresh?.autoRefresh()
                                    adapter?.setChooese(false)
                                    findViewById<TextView>(R.id.selected_all)?.text = "全选"
                                    findViewById<TextView>(R.id.delete_count)?.apply {
                                        this.text = "删除(0)"
                                    }
                                    // After a successful delete, a MessageBean with this type is
                                    // posted on the default EventBus for any subscriber.
                                    val messageBean = MessageBean()
                                    messageBean.messageType = "MOTU_COOL_MODEL_CHANGEDG"
                                    EventBus.getDefault().post(messageBean)
                                }

                                override fun onNetError(tag: Int, desc: String?) {
                                    ToastUtils.showShort("删除失败")
                                }

                                override fun onServerError(tag: Int, desc: String?) {
                                    ToastUtils.showShort("删除失败")
                                }

                            })
                        }

                        override fun onCancel() {

                        }

                    })
                }

            })
        }
    }

    /**
     * Builds a General/getFitList request for the current page, with 16 items per page on channel
     * "0". The tag is carried through to the callbacks so they know which kind of load answered.
     */
    fun getModelFromServer(tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "getFitList"

        reqParams.params = ReqParams.Params()
        reqParams.params.channel = "0"
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "16"

        val gson = Gson()
        val json = gson.toJson(reqParams)
        val create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val instance = HttpStringFactory.getInstance()
        val async = instance.retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(create)
        // The two branches differ only in the string argument passed to postParams, which sets the
        // first load apart from refresh and load-more.
        if (tag == 1010) {
            ProxyRetrefit.getInstance().postParams(this@MoTuModelCollectionActivity, async, MotuMainBean::class.java, tag, "-1", this)
        } else {
            ProxyRetrefit.getInstance().postParams(this@MoTuModelCollectionActivity, async, MotuMainBean::class.java, tag, "1", this)
        }
    }

    /**
     * Every callback calls this, and stopping both indicators covers whichever of refresh or
     * load-more was running.
     */
    override fun hideLoading() {
        super.hideLoading()
        mRefresh?.finishRefresh()
        mRefresh?.finishLoadMore()
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        // Tags 1010 and 100 replace the whole list, using an empty list when the result or its
        // list is missing; tag 200 appends.
        when (entity?.tag) {
            1010 -> {
                val mSimilarBean = entity as MotuMainBean
                if (mSimilarBean.result == null || mSimilarBean.result.list == null || mSimilarBean.result.list.isNullOrEmpty()) {
                    setModelDataRecycler(ArrayList(), false)
                } else {
                    setModelDataRecycler(mSimilarBean.result.list, false)
                }
            }
            100 -> {
                val mSimilarBean = entity as MotuMainBean
                if (mSimilarBean.result == null || mSimilarBean.result.list == null || mSimilarBean.result.list.isNullOrEmpty()) {
                    setModelDataRecycler(ArrayList(), false)
                } else {
                    setModelDataRecycler(mSimilarBean.result.list, false)
                }
            }
            200 -> {
                val mSimilarBean = entity as MotuMainBean
                if (mSimilarBean.result == null || mSimilarBean.result.list == null || mSimilarBean.result.list.isNullOrEmpty()) {
                    ToastUtils.showShort("没有更多数据了哦~")
                    // An empty load-more page turns off load-more until the next refresh and
                    // returns early, so the list and the delete bar stay as they are.
                    mRefresh?.setEnableLoadMore(false)
                    return
                } else {
                    setModelDataRecycler(mSimilarBean.result.list, true)
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        if (tag == 200) page--
    }

    override fun initData() {
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        if (tag == 200) page--
        if (tag == 100) {
            setModelDataRecycler(ArrayList(), false)
        }
    }

    var adapter:ModelAdapter? = null
    /**
     * list is the page just received. goon true appends it to the adapter, and false replaces the
     * adapter data with it.
     */
    private fun setModelDataRecycler(list: ArrayList<MotuMainBean.ResultBean.ListBean>, goon: Boolean) {
        if (adapter == null) {
            // Cell width for four columns after 9dp of spacing per column. On a 1080px screen at
            // density 3, 9*4dp is 108px, giving (1080 - 108) / 4 = 243px.
            val screenWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(9 * 4.toFloat())) / 4
            val gridLayoutManager = GridLayoutManager(this@MoTuModelCollectionActivity, 4)
            mRecyclerView?.setLayoutManager(gridLayoutManager)
            // The first response always creates the adapter, even for a refresh, and the empty
            // view set below shows when that list has no items.
            adapter = ModelAdapter(R.layout.v7_4_1_motu_model_item_layout_more, list, screenWidth)
            adapter?.apply {
                setOnPartLoadListener(object : ModelAdapter.OnPartLoadListener {
                    override fun onCollectionChanged(positionIdList: ArrayList<String>) {
                        // The delete label shows the selected count, with 0 when nothing is
                        // selected.
                        if (positionIdList.isEmpty()) {
                            findViewById<TextView>(R.id.delete_count)?.apply {
                                this.text = "删除(0)"
                            }
                        } else {
                            findViewById<TextView>(R.id.delete_count)?.apply {
                                this.text = "删除(${positionIdList.size})"
                            }
                        }
                    }

                    // cancle true means not every item is selected, so the label offers
                    // select-all; false means all are selected, so it offers to cancel.
                    override fun onAllCancle(cancle: Boolean) {
                        if (cancle) {
                            findViewById<TextView>(R.id.selected_all)?.apply {
                                this.text = "全选"
                            }
                        } else {
                            findViewById<TextView>(R.id.selected_all)?.apply {
                                this.text = "取消"
                            }
                        }
                    }

                })
                val inflate = View.inflate(this@MoTuModelCollectionActivity, R.layout.v7_4_1_material_empty_view, null)
                val notice = inflate?.findViewById<TextView>(R.id.notice)
                notice?.text = "您还没有收藏记录~"
                setEmptyView(inflate)
            }
            // Durations are zeroed on the default animator and again after NOAlphaAnimationForRecy
            // replaces it, and change animations are turned off, so the full rebind after each tap
            // runs without animation.
            mRecyclerView?.getItemAnimator()?.setAddDuration(0);
            mRecyclerView?.getItemAnimator()?.setRemoveDuration(0);
            mRecyclerView?.getItemAnimator()?.setMoveDuration(0);
            mRecyclerView?.getItemAnimator()?.setChangeDuration(0);
            mRecyclerView?.setItemAnimator(NOAlphaAnimationForRecy());
            mRecyclerView?.getItemAnimator()?.setChangeDuration(0);
            mRecyclerView?.getItemAnimator()?.setChangeDuration(0);
            mRecyclerView?.getItemAnimator()?.setMoveDuration(0);
            mRecyclerView?.getItemAnimator()?.setRemoveDuration(0);
            mRecyclerView?.getItemAnimator()?.setAddDuration(0);
            (mRecyclerView?.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
            mRecyclerView?.adapter = adapter!!
        } else {
            if (goon) {
                adapter?.addData(list)
                // If everything was selected, selecting all again adds the new page's ids, so a
                // delete also covers items loaded after select-all.
                if (findViewById<TextView>(R.id.selected_all)?.text.toString().trim() == "取消") adapter?.setChooese(true)
            } else {
                adapter?.setNewData(list)
            }
        }
        // The bar holding select-all and delete shows only when the page just applied has items.
        // An empty load-more returns before reaching here, so the bar stays as it was.
        findViewById<LinearLayout>(R.id.delete_contaier)?.apply {
            if(list.isEmpty()){
                this.visibility = View.GONE
            }else{
                this.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Binds each collected model into a grid cell with a rounded thumbnail and a check mark, and
     * keeps track of which ids are selected. Each tap on a cell toggles its id and tells the
     * listener how the select-all label and delete count should change.
     */
    class ModelAdapter(resId: Int, list: ArrayList<MotuMainBean.ResultBean.ListBean>, private val width: Int) : BaseQuickAdapter<MotuMainBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {
        override fun convert(helper: BaseViewHolder?, item: MotuMainBean.ResultBean.ListBean?) {
            val image = helper?.getView<SimpleDraweeView>(R.id.v7_mode_cover)
            val recycler_root = helper?.getView<LinearLayout>(R.id.root_model)
            val circle_chooes = helper?.getView<RelativeLayout>(R.id.cicle_chooes)
            val checked: FontIconView? = helper?.getView<FontIconView>(R.id.checked)
            // relative image paths are prefixed with the image host
            if (!"${item?.img}".startsWith("http")) {
                item?.img = "https://images.example" + item?.img
            }

            // With chooeseAll set, every cell shows as checked whatever positionIdList holds;
            // otherwise a cell is checked only when its id is in the list.
            if (chooeseAll) {
                circle_chooes?.setBackground(mContext.resources.getDrawable(R.drawable.circle_10dp_half_transparent_bg))
                checked?.setVisibility(View.VISIBLE)
            } else {
                if (positionIdList.contains(item?.id)) {
                    circle_chooes?.setBackground(mContext.resources.getDrawable(R.drawable.circle_10dp_half_transparent_bg))
                    checked?.setVisibility(View.VISIBLE)
                } else {
                    checked?.setVisibility(View.GONE)
                    circle_chooes?.setBackground(mContext.resources.getDrawable(R.drawable.circle_10dp_ffffff_bg))
                }
            }

            var roundingParams = RoundingParams()
            roundingParams.setBorder(0, 1.0f)
            roundingParams.setCornersRadii(SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat())
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.resources)
                    .setRoundingParams(roundingParams)
                    .build()

            // The view's tag keeps the URL last loaded into it. Rebinding the same item, as each
            // tap's notifyDataSetChanged does, therefore skips setting a new hierarchy and
            // reloading the image.
            if (image?.tag == null || !TextUtils.equals(image?.tag.toString(), item?.img)) {
                image?.hierarchy = hierarchy
                // Thumbnails are requested at half the cell width, for example 121px for a 243px
                // cell.
                ImageLoadUtils.showThumb(image, item?.img, width / 2, width / 2)
                image?.setTag(item?.img ?: "")
            }

            val layoutParams = recycler_root?.layoutParams as RecyclerView.LayoutParams
            // Margins of 2dp at the sides and 4dp at top and bottom are set on every bind.
            layoutParams.setMargins(SizeUtils.dp2px(2f), SizeUtils.dp2px(4f), SizeUtils.dp2px(2f), SizeUtils.dp2px(4f))
            recycler_root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A tap toggles the id: it is removed if present, otherwise added, with a null
                    // id added as "".
                    if (positionIdList.contains(item?.id)) {
                        item?.id?.let { positionIdList.remove(it) }
                    } else {
                        positionIdList.add(item?.id?:"")
                    }

                    // Select-all state is judged by count. With 16 items loaded, 15 selected ids
                    // keep the label on select-all, and the 16th tap sets chooeseAll and switches
                    // the label to cancel.
                    if (positionIdList.size < mData.size) {
                        parListener?.onAllCancle(true)
                        chooeseAll = false
                    } else {
                        parListener?.onAllCancle(false)
                        chooeseAll = true
                    }
                    // Rebinds every cell so the check marks follow the new list, then reports the
                    // list so the delete count updates.
                    notifyDataSetChanged()
                    parListener?.onCollectionChanged(positionIdList)
                }
            })
        }

        private var parListener: OnPartLoadListener? = null

        interface OnPartLoadListener {
            fun onAllCancle(cancle: Boolean)
            fun onCollectionChanged(positionIdList: ArrayList<String>)
        }

        fun setOnPartLoadListener(ll: OnPartLoadListener) {
            this.parListener = ll
        }


        /**
         * Ids of the selected items. The activity reads this list for the delete request and
         * relies on setChooese(false) to empty it.
         */
        var positionIdList = ArrayList<String>()
        /**
         * When true, convert draws every cell as checked. It is set by setChooese and by a tap
         * that completes the selection.
         */
        private var chooeseAll = false

        /**
         * Selecting all fills positionIdList with every loaded id, with a null id stored as "".
         * Clearing empties it. Either way the delete button's count follows.
         */
        fun setChooese(choeesAll: Boolean) {
            // notifyDataSetChanged is called before the list is filled, but convert reads only
            // chooeseAll while it is true, so the order does not change what is drawn.
            if (choeesAll) {
                this.chooeseAll = choeesAll
                notifyDataSetChanged()
                positionIdList.clear()
                this.mData.forEach {
                    positionIdList.add(it?.id?:"")
                }
            } else {
                this.chooeseAll = choeesAll
                positionIdList.clear()
                notifyDataSetChanged()
            }
            parListener?.onCollectionChanged(positionIdList)

        }

    }
}
