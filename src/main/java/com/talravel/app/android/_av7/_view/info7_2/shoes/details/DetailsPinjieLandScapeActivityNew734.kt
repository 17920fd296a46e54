/*
 * Fetches a list of entries for one item and shows it as a vertical list on a landscape screen.
 * initView reads the item and channel from the intent, writes a view-mode preference and starts
 * getMonTageList before wiring the back, title and two click listeners. The response comes back
 * through onSuccess, which builds the RecyclerView with PinjieAadapterNew. onServerError and
 * onNetError only show the description as a toast. initPresenter and initData are empty, so all
 * setup runs from initView.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.PinJieNewListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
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
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class DetailsPinjieLandScapeActivityNew734 :BaseActivity(),StringCallBackListener<BaseResponse>{
    override fun initView() {
        // The intent must carry an "item" extra of exactly this type; the cast to a non-null type
        // throws if it is missing or different.
        item = intent?.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        mChanelId = intent?.getStringExtra("channel")
        // Stores "1" under this key each time the screen opens, before the list request is sent.
        SharedPrefsUtils.setString("pin_jie_portrait_or_land_scape_look_mode", "1")
        // A null id is sent as an empty string. Tag 100 is the value that onSuccess's only active
        // branch matches.
        getMonTageList(item?.id ?: "", 100, "-1", "0")

        findViewById<FontIconView>(R.id.pinjie_back)?.setOnClickListener {
            this@DetailsPinjieLandScapeActivityNew734.finish()
        }
        findViewById<TextView>(R.id.title_desc)?.text = "${item?.title}"
        findViewById<LinearLayout>(R.id.pinjie_collection_container)?.setOnClickListener(DetailsPinjieLandScapeActivityNew734CollectionClickListener)
        findViewById<LinearLayout>(R.id.pinjie_more)?.setOnClickListener(DetailsPinjieLandScapeActivityNew734MoreClickListener)
    }
    var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var mChanelId: String? = null
    /**
     * Binds one row per list entry. Each optional view is shown or hidden according to that
     * entry's data.
     */
    class PinjieAadapterNew(resId: Int, dataList: ArrayList<PinJieNewListBean.ResultBean.ListBean>) : BaseQuickAdapter<PinJieNewListBean.ResultBean.ListBean, BaseViewHolder>(resId, dataList) {


        override fun convert(helper: BaseViewHolder?, item: PinJieNewListBean.ResultBean.ListBean?) {
            // The size argument is the screen height minus 68dp, converted to pixels.
            ImageLoadUtils.setAutoWidthControllerListener(helper?.getView(R.id.pin_jie_cover_item), item?.bg_picture, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(68.0f))
            if (TextUtils.isEmpty(item?.title)) {
                // In BaseQuickAdapter, setGone(id, false) sets the view to GONE and setGone(id,
                // true) makes it visible. A null title counts as empty, so the title view is
                // hidden.
                helper?.setGone(R.id.pinjie_title_item, false)
            } else {
                helper?.setText(R.id.pinjie_title_item, item?.title)
                helper?.setGone(R.id.pinjie_title_item, true)
            }
            if (TextUtils.isEmpty(item?.description)) {
                helper?.setGone(R.id.pin_jie_desc_item, false)
            } else {
                helper?.setText(R.id.pin_jie_desc_item, item?.description)
                helper?.setGone(R.id.pin_jie_desc_item, true)
            }

            // The extra-picture list and the more_open control are both hidden when not_mtg_pic is
            // null or empty.
            if (item?.not_mtg_pic == null || item.not_mtg_pic?.isEmpty() == true) {
                helper?.setGone(R.id.fu_tu_recycler_new_, false)
                helper?.setGone(R.id.more_open, false)
            } else {
                helper?.setGone(R.id.fu_tu_recycler_new_, true)
                val itemSmallPicList = item?.not_mtg_pic?.size ?: 0
                // more_open appears only above six extra pictures. For example, 7 entries show it
                // and 6 hide it.
                if (itemSmallPicList > 6) {
                    helper?.setGone(R.id.more_open, true)
                } else {
                    helper?.setGone(R.id.more_open, false)
                }
            }
            // The separator is hidden only on the first row (layout position 0), so it appears
            // between rows and not above the first one.
            if (helper?.getLayoutPosition() == 0) {
                helper?.setGone(R.id.pinjie_title_sep_item, false)
            } else {
                helper?.setGone(R.id.pinjie_title_sep_item, true)
            }
        }




    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_activty_pinjie_land_scape_layout_new
    }


    /**
     * Builds a ReqParams with controller "DetailData", function "getMtgList" and the subject id,
     * then serializes it to JSON and posts it as the request body. ProxyRetrefit is asked to parse
     * the reply into PinJieNewListBean and report to this activity as the listener. Of the
     * parameters, only type is logged, and it does not affect the request.
     */
    fun getMonTageList(subject_id: String, tag: Int, msg: String, type: String) {
        var params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = subject_id
        LogUtils.e("getMonTageList------------------->" + type)
        LogUtils.e("getMonTageList-------------0------>" + type)
        params.func = "getMtgList"
        var jsonStr = Gson().toJson(params)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        var call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this@DetailsPinjieLandScapeActivityNew734, call, PinJieNewListBean::class.java, tag, "-1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
        //拼接列表
            100 -> {
                // The cast assumes every tag-100 reply is a PinJieNewListBean, as requested in
                // getMonTageList.
                entity as PinJieNewListBean
                // A null result or null list makes this test false, so both cases fall into the
                // no-data toast as an empty list does.
                if (entity.result != null && entity.result?.list?.isEmpty() == false) {
                    val mLayoutManager = LinearLayoutManager(this@DetailsPinjieLandScapeActivityNew734)
                    mLayoutManager?.orientation = LinearLayoutManager.VERTICAL
                    findViewById<RecyclerView>(R.id.pin_jie_recycler_bg_recycler)?.layoutManager = mLayoutManager
                    // The adapter is created only after data arrives, so the RecyclerView has no
                    // adapter until a non-empty response comes back.
                    val pan = PinjieAadapterNew(R.layout.v7_7_3_4_item_pinjie_layout, entity.result.list)
                    findViewById<RecyclerView>(R.id.pin_jie_recycler_bg_recycler)?.adapter = pan
                } else {
                    ToastUtils.showShort("没有数据哦")
                }


            }
            else -> {

            }

        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc)
    }



}
