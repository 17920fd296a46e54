/*
 * Shows a two-column staggered grid of image results that match one colour passed in the launching
 * intent, with pull-to-refresh, paging and a category filter. initView reads the extras, paints a
 * header and sends the first request. getNewVersion72 builds a JSON body and posts it with an
 * integer tag. The result comes back through onSuccess, onNetError or onServerError, which branch
 * on that tag and pass the list to initAdapter. The shared fields page and filterIdList are
 * changed by the listeners and by the filter event, and are read on every request and when a
 * detail page opens.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.FilterActivityV72
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_pan_tong_color_collocation_layout_new.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

class PanTongSearchColorNewActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
   

    /**
     * This value, not mPan_tong_rgb, is sent as the request's colour filter; mPan_tong_rgb only
     * tints the header and goes to the detail page.
     */
    private  var mPan_tong_rgbInt: String? = ""
    private var mPan_tong_rgb: String? = null
    private var mPan_tong_name: String? = null
    private var mPan_tong_id: String? = null
    private var mPan_tong_title: String? = null

      private  var mNewChannel: String? = null
      private  var mNewType: Int = 0

    /**
     * Page number of the last requested page; refresh and filter changes reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private var page = 1

    /**
     * Categories chosen in FilterActivityV72; their ids go into each request and to the detail
     * page, and an empty list means no category filter.
     */
    private var filterIdList: ArrayList<FilterRightCommonBean> = ArrayList()
    override fun initView() {
        mNewChannel=intent.getStringExtra("channel")
        mNewType=intent.getIntExtra("type",0)
        mPan_tong_rgb = intent.getStringExtra("pan_tong_rgb")
        mPan_tong_rgbInt =  intent.getStringExtra("pan_tong_rgb_int")
        mPan_tong_name = intent.getStringExtra("pan_tong_name")
        mPan_tong_id = intent.getStringExtra("pan_tong_id")
        mPan_tong_title = intent.getStringExtra("pan_tong_title")
        LogUtils.e("PanTongColorRelativeCollocationActivity initData: $mPan_tong_id $mPan_tong_name  $mPan_tong_rgb")
        // Empty title or name parts become blank, but a null rgb still prints as "null" because
        // string templates render null that way.
        pantong_tet?.text = "${if (TextUtils.isEmpty(mPan_tong_title)) "" else mPan_tong_title}  ${if (TextUtils.isEmpty(mPan_tong_name)) "" else mPan_tong_name}  $mPan_tong_rgb"
        pantong_tet?.visibility=View.VISIBLE
      pantong_tet_container.visibility= View.VISIBLE
      ll_content?.visibility= View.GONE 
      ll_content_contianer?.visibility= View.GONE
        try {
            // Accepts the colour with or without a leading "#": "FF0000" is parsed as "#FF0000",
            // and an unparseable value is swallowed so the header keeps its layout background.
            if((mPan_tong_rgb?:"").startsWith("#")){
                pantong_tet?.setBackgroundColor(Color.parseColor(mPan_tong_rgb))
            }else{
                pantong_tet?.setBackgroundColor(Color.parseColor("#$mPan_tong_rgb"))
            }
        }catch (e:Exception){

        }

        // Tag 100 marks the initial load; onSuccess shows its list even when empty so the empty
        // view appears.
        getNewVersion72(mPan_tong_rgbInt?:"", mPan_tong_name, mPan_tong_id, 100, mNewChannel, "3", page
            ,"-1")

        initListener()
    }

    private fun initListener() {
        pantong_refresh?.setEnableAutoLoadMore(true)
        pantong_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Refresh uses tag 300 without categories and 400 with them; only 400 replaces the
                // grid with an empty result, while 300 keeps old items when nothing comes back.
                if (filterIdList.isEmpty()) { //默认没有选择类目
                    getNewVersion72(mPan_tong_rgbInt?:"", mPan_tong_name, mPan_tong_id, 300, mNewChannel, "3", page,"1")
                } else {
                    getNewVersion72(mPan_tong_rgbInt?:"", mPan_tong_name, mPan_tong_id, 400, mNewChannel, "3", page,"1")
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Page is raised before the request so it is sent; if the tag 200 request fails,
                // the error handlers subtract 1, so page 2 falls back to 1.
                page += 1
                getNewVersion72(mPan_tong_rgbInt?:"", mPan_tong_name, mPan_tong_id, 200, mNewChannel, "3", page,"1")
            }
        })

        back_containers?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })


        pan_tong_filter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent1=Intent(this@PanTongSearchColorNewActivity, FilterActivityV72::class.java)
                intent1.putExtra("channel_id",mNewChannel)
                // filter_type "3" matches the message value checked in scanModeMessage, so only
                // filter results meant for this screen are applied.
                intent1.putExtra("filter_type","3")
                intent1.putExtra("column","0")
                intent1.putExtra("magazine_from",2)
                intent1.putExtra("filterData",filterIdList)
                startActivity(intent1)
            }
        })


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // The clear runs before the null check, so a message without a list drops the old
        // selection without reloading; an empty list still triggers a refresh, which then goes out
        // as tag 300.
        if (TextUtils.equals(bean.messageType, "v7_filter_msg_0215_10101010") && TextUtils.equals(bean.message, "3")) {
            filterIdList.clear()
            bean.filterList?.let {
                filterIdList.addAll(it)
                page = 1
                // autoRefresh runs onRefresh above, which picks tag 300 or 400 from the updated
                // filterIdList.
                pantong_refresh?.autoRefresh()
            }

        }
    }


    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_pan_tong_color_collocation_layout_new
    }

    /**
     * Only the colour, tag, channel, page and msg arguments reach the request; data_type is always
     * "3" and the page size is always 20.
     */
    fun getNewVersion72(mPan_tong_rgb: String, mPan_tong_id: String?, mPan_tong_name: String?, tag: Int, mNewChannel: String?, type: String, page: Int, msg: String) {

        val reqParams = ReqParams()
        reqParams.controller = "ListData7D2"
        reqParams.func = "getList"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mNewChannel
        reqParams.params.data_type = "3"
        reqParams.params.p = page.toString()
        reqParams.params.page_size = "20"

val filterRightList=ArrayList<String>()

        // attr_jun is set only when categories are chosen, so an unfiltered request carries no
        // category ids.
        if (filterIdList.isNotEmpty()) {
            for (itemLabelText in filterIdList) {
                filterRightList.add(itemLabelText.id)
            }
            reqParams.params.attr_jun = filterRightList
        }


        // The colour is sent as a one-element list.
        reqParams.params.color = ArrayList<String>().apply {
            add(mPan_tong_rgb)
        }


        val infomationJson = Gson().toJson(reqParams)
        val infomationBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), infomationJson)
        val infoApiV7 = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call: Call<String> = infoApiV7.getInfoMationV7Base(infomationBody)
        // The tag travels with the call and comes back in entity.tag or the error callbacks, which
        // is how each response is matched to initial load, refresh or load-more.
        ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, msg, this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Ends both the refresh and load-more spinners, whichever one started this request.
        hideLoading()
        when (entity?.tag) {
            100 -> {
                entity as InfomationImageListBean
                // An empty or missing list is passed on as empty, so the empty view appears.
                initAdapter(entity.result?.list ?: ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
            }
            400 -> {
                entity as InfomationImageListBean
                initAdapter(entity.result?.list ?: ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
            }
            200 -> {
                entity as InfomationImageListBean
                // Load-more appends only a non-empty page; an empty page adds nothing, but page
                // stays raised.
                if (entity.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    initAdapter(entity.result.list, true)
                }
            }
            300 -> {
                entity as InfomationImageListBean
                // A refresh without categories that returns nothing keeps the current items
                // instead of clearing the grid.
                if (entity.result != null && entity.result.list != null && entity.result.list.size > 0) {
                    initAdapter(entity.result.list, false)
                }
            }
            else -> {

            }
        }
    }

    private var iamgeListAdapter: InfomationImageStyleAdapterV7? = null
    /**
     * The first call creates the adapter and sets up the grid, using list as its initial data
     * whatever loadMore says; later calls append when loadMore is true and replace otherwise.
     */
    fun initAdapter(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {

        if (iamgeListAdapter == null) {
            iamgeListAdapter = InfomationImageStyleAdapterV7(list)
            // The right flag is read again on every later update, so a change in access shows on
            // the next response.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mNewChannel, "0"))
            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    if(iamgeListAdapter==null){
                        return
                    }
                    // A non-empty message means the user may not open details; it is shown and
                    // navigation stops.
                    val msgOne744= CheckPowerUtils.check72RightNow(this@PanTongSearchColorNewActivity, mNewChannel, "0")
                    if (!TextUtils.isEmpty(msgOne744)) {
                        ToastUtils.showShort(msgOne744)
                        return
                    }
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 11)
                    intent.putExtra("position", position)


                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mNewChannel)
                    intent.putExtra("pan_tong_rgb_size", mPan_tong_rgb)
                    // The current page and the same category ids let the detail screen continue
                    // the same query.
                    intent.putExtra("page", page)
                    intent.putExtra("key_words","")  // keyword search

                    val filterRightList=ArrayList<String>()

                    for (itemLabelText in filterIdList) {
                        filterRightList.add(itemLabelText.id)
                    }
                    intent.putExtra("v7_filter_id_list",filterRightList)

                    // The current adapter items are stored before the activity starts, so the
                    // detail screen can show the already loaded list at the given position.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }
            })

            // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
            // to close gaps between columns.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            pantong_recyclerView?.itemAnimator = null
            pantong_recyclerView?.layoutManager = manager
            pantong_recyclerView?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)

            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            pantong_recyclerView?.adapter = iamgeListAdapter
            iamgeListAdapter?.bindToRecyclerView(pantong_recyclerView)
            // Shown whenever the adapter holds no items, which happens when tag 100 or 400 returns
            // an empty list or fails.
            iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)




        } else {

            if (iamgeListAdapter != null) {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mNewChannel, "0"))
            }
            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }

        }

    }

    override fun onNetError(tag: Int, desc: String?) {
        hideLoading()
        // Undoes the increment from onLoadMore so a retry asks for the same page again.
        if (tag == 200) {
            page -= 1
        }
        ToastUtils.showShort("$desc")
        // A failed initial load or filtered refresh clears the grid to the empty view; a failed
        // unfiltered refresh keeps what is shown.
        if (tag == 100 || tag == 400) {
            initAdapter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        hideLoading()
        // Same rollback and clearing rules as onNetError, applied to errors reported by the
        // server.
        if (tag == 200) {
            page -= 1
        }
        ToastUtils.showShort("$desc")
        if (tag == 100 || tag == 400) {
            initAdapter(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
        }
    }

    override fun hideLoading() {
        pantong_refresh?.finishLoadMore()
        pantong_refresh?.finishRefresh()
    }

    override fun needRegisterEvent(): Boolean {
        // Returning true opts this activity in for event delivery, which scanModeMessage relies on
        // to receive filter choices.
        return true
    }

}
