/*
 * Shows a two-column staggered grid of pictures attached to one subject, loaded in a single
 * request when the screen is set up. initView reads the subject id, channel and source flag from
 * the launching intent, sets the title and calls getSearchDataFromSerVer. That method picks one of
 * two request bodies by the flag and posts it with tag 100, with this activity as the callback.
 * onSuccess and onServerError both go to setRecyclerListData, with an empty list when nothing
 * usable came back, and that method builds a new adapter and attaches it to the grid. Taps on
 * permitted items pass the adapter's data to the full-picture screen through WeakDataHolder, and
 * favourite-status events update the current adapter.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookAttachActivity : BaseActivity(), StringCallBackListener<BaseResponse> {


    override fun setActivityPageName(): String {
        return "鞋包-书刊-附图列表"
    }

    /**
     * Source flag from the is_from_shoes_list extra. A value of 1 selects the folder request in
     * getSearchDataFromSerVer; any other value, including the default 0, selects the detail
     * request.
     */
    private var mTypeShoes: Int = 0
    override fun needRegisterEvent(): Boolean {
        return true;
    }

    private var pictureAdapter: ShoeModePictureAdapter? = null

    override fun setLayout(): Int {
        return R.layout.v7_4_0_shoes_attach_activity_layout
    }

    override fun initView() {
        this.mSubjectId = intent?.getStringExtra("shoes_subject_id")
        this.mChannelId = intent?.getStringExtra("channel")
        val title = intent?.getStringExtra("title")
        this.mTypeShoes = intent?.getIntExtra("is_from_shoes_list", 0) ?: 0
        // An empty or missing title falls back to the fixed label alone. Otherwise the label
        // follows the title after a '>' separator, so title X gives "X>" plus the label.
        if (TextUtils.isEmpty(title))
            findViewById<TextView>(R.id.title_a)?.setText("附图")
        else findViewById<TextView>(R.id.title_a)?.setText("$title>附图")
        findViewById<FontIconView>(R.id.back_attach)?.setOnClickListener {
            finish()
        }

        PrintUtilsJava.pringtLog(TAG_NM + " " + mSubjectId + "   " + mChannelId + "  " + mTypeShoes)
        // The only load happens here, because initData is empty.
        getSearchDataFromSerVer(mTypeShoes)
    }


    /**
     * Subject id from the intent. It is sent as folder_id for the folder request and as id for the
     * detail request.
     */
    private var mSubjectId: String? = ""
    private var mChannelId: String? = ""
    private var page = 1

    /**
     * Builds a DetailData JSON body and posts it through ProxyRetrefit with tag 100, so the answer
     * returns to onSuccess, onServerError or onNetError on this activity. With i == 1 it calls
     * getSubsidiarylistByFolder through the shoes endpoint. Any other value calls getDetail with
     * data_type 2, type 2 and is_books 1 through the general endpoint.
     */
    private fun getSearchDataFromSerVer(i: Int) {
        if (i == 1) {
            PrintlnUtils.pringLog("TAG_NMgetSearchDataFromSerVer------>鞋包")
            val params = ReqParams()
            params.controller = "DetailData"
            params.func = "getSubsidiarylistByFolder"
            params.params = ReqParams.Params()
            params.params.folder_id = this.mSubjectId
            // A page size of 1000 with p fixed at 1 fetches the whole folder in one call, and
            // every call passes isLoadMore as false.
            params.params.page_size = "1000"
            params.params.p = "1"
            val toJson = Gson().toJson(params)
            val toRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
            val infoMationV7LisWtBase = HttpStringFactory.getInstance()
                    .retrofit
                    .create(ApiService::class.java)
                    .getInfoMationV7ShoesBase(toRequestBody)
            // onSuccess and onServerError match on tag 100, and the body is parsed into
            // InfomationImageListBean.
            ProxyRetrefit.getInstance().postParams(this, infoMationV7LisWtBase, InfomationImageListBean::class.java, 100, "-1", this)
        } else {
            PrintlnUtils.pringLog("TAG_NMgetSearchDataFromSerVer------>服装")
            val params = ReqParams()

            params.controller = "DetailData"
            params.func = "getDetail"
            params.params = ReqParams.Params()
            params.params.data_type = "2"
            params.params.type = "2"
            params.params.id = mSubjectId
            params.params.p = "1"
            params.params.is_books = "1"

            val toJson = Gson().toJson(params)
            val toRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
            val infoMationV7LisWtBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(toRequestBody)
            ProxyRetrefit.getInstance().postParams(this, infoMationV7LisWtBase, InfomationImageListBean::class.java, 100, "-1", this)
        }
    }


    override fun initData() {

    }

    /**
     * Only tag 100 is handled. The cast depends on the response class requested in
     * getSearchDataFromSerVer.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                val bean = entity as InfomationImageListBean
                // A null result or an empty list still reaches setRecyclerListData as an empty
                // list, so the grid and its empty view are built either way. isPower is always
                // passed as "1" here.
                if (bean != null && bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setRecyclerListData(bean.result.list, false, "1", "0", json)
                } else {
                    setRecyclerListData(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false, "1", "0", json)
                }


            }
        }

    }

    override fun initPresenter() {
    }

    /**
     * Network errors only show a toast and leave the grid unbuilt, unlike server errors.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)

    }

    /**
     * A server error on tag 100 builds the grid with an empty list, so the empty-state view
     * appears instead of a blank screen.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            100 -> {
                setRecyclerListData(java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false, "1", "0", "")
            }
        }
    }

    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Each call creates a new ShoeModePictureAdapter and attaches it, replacing any earlier
     * adapter and its listener.
     */
    fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, is_try: String, json: String?) {
        PrintlnUtils.pringLog(TAG_NM + "is_poer --" + isPower)
        pictureAdapter = ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, isPower)





        // Only isPower "1" or "2" opens ShoesMaxPictureInfoActivityNew733; other values ignore the
        // tap.
        pictureAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModePictureAdapter.OnEnteryDetialsSubjectListener {
            override fun onEnteryDetails(position: Int, isPower: String) {
                PrintlnUtils.pringLog(TAG_NM + "is_poer -01-" + isPower)
                when (isPower) {
                    "1", "2" -> {
                        val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                        intent.putExtra("detail_type", 6)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("position", position)
                        // The full list goes through WeakDataHolder under the FolderSubject key
                        // instead of the intent, alongside the tapped position extra.
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter?.data)
                        startActivity(intent)
                    }

                }


            }

        })

        // Two vertical columns. GAP_HANDLING_NONE, set below, stops the layout manager from moving
        // items between spans to fill gaps.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.v7_4_0_attach_list)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.v7_4_0_attach_list)?.adapter = pictureAdapter
        findViewById<RecyclerView>(R.id.v7_4_0_attach_list)?.setPadding(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(9f), 0)
        layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        pictureAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.v7_4_0_attach_list))
        // The empty view is inflated by hand so its text can be set. Any exception here is
        // swallowed, leaving the grid without an empty view rather than crashing.
        try {
            val inflate = View.inflate(this, R.layout.status_filter_no_data_new, null)
            pictureAdapter?.setEmptyView(inflate)
            val tv_no_data = inflate.findViewById<TextView>(R.id.tv_no_data)
            tv_no_data?.setText("没有数据哦~")
        } catch (e: Exception) {

        }

    }


    /**
     * Runs on the main thread because it touches the adapter. Only refresh_image_fav_status
     * messages with a non-empty message are applied. Events that arrive before the first response
     * are dropped, because pictureAdapter is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {

        when (bean.messageType) {
            "refresh_image_fav_status" -> {
                val message = bean.message
                val desc = bean.desc
                if (!TextUtils.isEmpty(message))
                    pictureAdapter?.upDateItemStatus(message, desc)

            }
        }

    }
}
