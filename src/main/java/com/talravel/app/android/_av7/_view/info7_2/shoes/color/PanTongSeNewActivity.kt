/*
 * Shows Pantone colour groups for either the shoes and bags channel or the clothing channel; only
 * the "is_from_shoes_list" extra value "1" picks shoes. initView reads the extras, then
 * getPTColorFromServer either shows cached JSON at once and refreshes it with tag 300, or fetches
 * it with tag 100. onSuccess dispatches on the request tag. setRecyclerData builds the adapter and
 * then asks for recommended colours (tag 200), which addRecommend inserts as a synthetic first
 * row. Tapping a row opens the recommendation screen or the details screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.search.PanTongSeSearchActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PanTongNewVersionBean
import com.talravel.app.android._av7.domain.PanTongRecmendBeanList
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

class PanTongSeNewActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    private var adapter: PanTongNewAadapter? = null
    private var mIsFromShoes: String ? = "0"
    private var mChannelId : String ? = ""
    /**
     * The cache key is this prefix plus the channel id, so each channel has its own entry; channel
     * "5" gives "pan_tong_se_pt_color_5", and a null channel yields the suffix "null".
     */
    private var CACHE_NAME = "pan_tong_se_pt_color_"
    override fun setActivityPageName(): String {
        // The Kotlin equals on a nullable String returns false for null, so a missing extra gets
        // the clothing label.
        return  if (mIsFromShoes.equals("1")) "鞋包-潘通色" else "服装-潘通色"
    }
    override fun initView() {
        findViewById<CommonTitleBar>(R.id.title_bar)?.run {
            setListener { view, action, extra ->
                when (action) {
                    CommonTitleBar.ACTION_LEFT_BUTTON -> {
                        finish()
                    }
                    CommonTitleBar.ACTION_RIGHT_BUTTON -> {
                        //跳转搜索页面
                        val intent = Intent(this@PanTongSeNewActivity, PanTongSeSearchActivity::class.java)
                         // The listener reads the fields at click time, so it sees the values set
                         // from the intent below even though it is registered first.
                         intent.putExtra("channel",mChannelId)
                         intent.putExtra("data_type_v7",4)
                        intent.putExtra("is_from_shoes_list",mIsFromShoes)
                        startActivity(intent)
                    }
                }
            }
        }
        // These extras must be read before getPTColorFromServer, because the cache key, the
        // endpoint and the column id all depend on them.
        mChannelId = intent?.getStringExtra("channel")
        mIsFromShoes = intent?.getStringExtra("is_from_shoes_list")
        getPTColorFromServer(100,"-1")
        PrintlnUtils.pringLog("mIsFromShoes--->PanTongSeNewActivity-->"+mIsFromShoes)
    }
    /**
     * Asks for recommended colour groups under tag 200 for one column id chosen by the shoes flag;
     * the shoes endpoint uses postParams and clothing uses postParamsNoToast.
     */
    private fun getRecommendDataFromServer(){
        val params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getColorGroupRecommend"
        params.params.channel = mChannelId
        val columnList = ArrayList<String>()
        if (mIsFromShoes.equals("1")){
            columnList.add("145725")
        }else{
            columnList.add("35884")
        }
        params.params.column_list = columnList
        val paramsStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr)
        if (mIsFromShoes.equals("1")){
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
            ProxyRetrefit.getInstance().postParams(this, call, PanTongRecmendBeanList::class.java,200,"1",this)
        }else{
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParamsNoToast(this, call, PanTongRecmendBeanList::class.java,200,"1",this)
        }
    }
    /**
     * tag and mag are used only when the network is the sole source; valid cached data is rendered
     * first and then refreshed with tag 300 and "1". So a first launch with an empty cache sends
     * tag 100, and a later launch with cached data sends tag 300.
     */
    private fun getPTColorFromServer(tag : Int,mag: String){
        val localData = CacheResourceUtisl.getInstance().getLocalData(CACHE_NAME + mChannelId)
        if (TextUtils.isEmpty(localData)){
            getColor(tag,mag)
        }else{
            try {
                val newVersionBean =  Gson().fromJson<PanTongNewVersionBean>(localData, PanTongNewVersionBean::class.java)
                if (newVersionBean?.result == null || newVersionBean?.result?.isEmpty()!!) {
                    getColor(tag,mag)
                }else{
                    setRecyclerData(newVersionBean?.result!!)
                    getColor(300,"1")
                }
            }catch (e : Exception){
                getColor(tag,mag)
            }
        }
    }
    /**
     * Builds a Color/getPantoneColor request with only the channel id; the shoes flag picks the
     * endpoint, and tag and mag are handed to ProxyRetrefit, which passes the tag back through the
     * callbacks.
     */
    private fun getColor(tag : Int,mag: String){
        val params = ReqParams()
        params.controller = "Color"
        params.params = ReqParams.Params()
        params.func = "getPantoneColor"
        params.params.channel = mChannelId
        val paramsStr = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr)
        // Only "1" selects the shoes endpoint here, and any other value, including null, goes
        // to clothing, as in getRecommendDataFromServer.
        if (!mIsFromShoes.equals("1")){
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
            ProxyRetrefit.getInstance().postParams(this, call, PanTongNewVersionBean::class.java,tag,mag,this)
        }else{
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
            ProxyRetrefit.getInstance().postParams(this, call, PanTongNewVersionBean::class.java,tag,mag,this)
        }
    }

    override fun onNetError(tag: Int, errorContent: String?) {
        // Failures of the tag 200 recommendation request stay silent, while tag 100 and tag 300
        // failures show the error text.
        if(tag != 200){
            ToastUtils.showShort("$errorContent")
        }
    }

    override fun onServerError(tag: Int, errorContent: String?) {
        if(tag != 200){
            ToastUtils.showShort("$errorContent")
        }
    }

    /**
     * entity.tag is the tag given to ProxyRetrefit, so 100 is the first load, 200 the
     * recommendation and 300 the background cache refresh.
     */
    override fun onSuccess(entity: BaseResponse?, desc: String?) {
        when (entity?.tag) {
            100 -> {
                entity as PanTongNewVersionBean
                if (entity?.result == null || entity?.result?.isEmpty()!!) {
                    ToastUtils.showShort("暂无数据")
                }else{
                    // desc is what getPTColorFromServer later parses as PanTongNewVersionBean.
                    // Only a non-empty result is stored, so an empty reply never leaves a cache
                    // entry.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(desc, CACHE_NAME + mChannelId)
                   setRecyclerData(entity?.result!!)
                }
            }
            200 -> {
                val recycleRecommend = entity as PanTongRecmendBeanList
                // The recommendation is dropped when color_top is null or empty; adapter is
                // normally set, because this request is only sent from setRecyclerData.
                if (recycleRecommend?.result?.color_top != null && !recycleRecommend?.result?.color_top!!.isEmpty() && adapter != null) {
                    adapter?.addRecommend(recycleRecommend?.result!!)
                }
            }
            300 -> {
                // Refresh the cache only; the list is already shown from the cached data
                entity as PanTongNewVersionBean
                // An empty or null refresh leaves the older cached copy in place.
                if (entity?.result != null && !entity?.result?.isEmpty()!!){
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(desc, CACHE_NAME + mChannelId)
                }
            }
        }
    }
    /**
     * Each call replaces the layout manager and adapter and sends a new recommendation request. On
     * the cached path it runs once, because tag 300 does not call it again.
     */
    private fun setRecyclerData(listData: ArrayList<PanTongNewVersionBean.ResultBean>) {
        val mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.pan_tong_recycler)?.layoutManager = mLinearLayoutManager
        // Channel and shoes flag go into the adapter so its click handler can forward them to the
        // next screens.
        adapter = PanTongNewAadapter(R.layout.v7_3_7_item_pan_tong_se_layout, listData,mChannelId, mIsFromShoes)
        findViewById<RecyclerView>(R.id.pan_tong_recycler)?.adapter = adapter
        getRecommendDataFromServer()
    }
    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_layout_pan_tong_se
    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    /**
     * Binds ResultBean rows; type 1 marks the synthetic recommendation row made by addRecommend,
     * and every other row is a real colour group.
     */
    class PanTongNewAadapter(layoutResId: Int, dataList: ArrayList<PanTongNewVersionBean.ResultBean>,private val mChannelId : String?,private val isFromgShos : String?) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean,BaseViewHolder>(layoutResId,dataList) {

        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean?) {
            val colorBlock = helper?.getView<View>(R.id.color_block)
            val rootView = helper?.getView<LinearLayout>(R.id.root_view)
            val layoutParams = rootView?.layoutParams as RecyclerView.LayoutParams
            // The first row gets an 18dp top margin and the others 9dp, so two neighbouring rows
            // have 9 + 9 = 18dp between them.
            if (helper?.layoutPosition == 0){
                layoutParams?.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f))
            }else{
                layoutParams?.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f))
            }
            var colorTitle = helper?.getView<TextView>(R.id.color_title)
            var colorSub = helper?.getView<TextView>(R.id.color_title_en)
            rootView?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The recommendation row sends the stored mBeanResult as a Serializable extra;
                    // until addRecommend has run it only shows a toast.
                    if (item?.type == 1){
                        if (mBeanResult != null){
                            val intent = Intent(mContext, PanTongSeRecommnedNewActivity::class.java)
                            intent.putExtra("channel", mChannelId)
                            intent.putExtra("is_from_shoes_list",isFromgShos)
                            intent.putExtra("title",item?.hue)
                            intent.putExtra("COLOR_RECOMEND_02036012566121", mBeanResult!! as Serializable)
                            mContext.startActivity(intent)
                        }else{
                            ToastUtils.showShort("未获取到推荐色~")
                        }
                    }else{
                        if (item?.color_group != null && !item?.color_group?.isEmpty()!!){
                            val intent = Intent(mContext, PanTongSeDetailsNewActivity::class.java)
                            intent.putExtra("channel", mChannelId)
                            intent.putExtra("is_from_shoes_list",isFromgShos)
                            intent.putExtra("title",item?.hue)
                            // The adapter's data list, not just the tapped item, is put into
                            // WeakDataHolder under "FolderSubject" before the details screen
                            // starts, and title carries the tapped row's hue.
                            WeakDataHolder.getInstance().saveData("FolderSubject", data)
                            mContext.startActivity(intent)
                        }else{
                            ToastUtils.showShort("未获取到相关色~")
                        }
                    }
                }
            })
            // The recommendation row uses its own fixed drawable. Other rows fill the shared shape
            // with the first entry of color_rgbhex, given with "#" in front, so "ff0000" becomes
            // "#ff0000".
            if (item?.type == 1){
                colorBlock?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_half_white_bg_pantongse_suose)
            }else{
                colorBlock?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_half_white_bg_pantongse)
                var colorBlockDrawable = colorBlock?.background as GradientDrawable
                colorBlockDrawable.setColor(Color.parseColor("#" + item?.color_rgbhex?.get(0)))
                colorBlock?.background = colorBlockDrawable
            }
            // Concatenating with "" turns a null hue into the text "null" instead of an empty
            // title.
            colorTitle?.text = item?.hue + ""
            // For the recommendation row this gives "Recommend color series".
            colorSub?.text = (item?.img ) + " series"
            }
        /**
         * Holds the latest recommendation payload for the click handler of the type 1 row.
         */
        private var mBeanResult : PanTongRecmendBeanList.ResultBean ? = null
        /**
         * Inserts a type 1 row at index 0 and redraws the whole list, so the first-row margin
         * moves to the new row. The "55ff66" hex is never used to fill the block, because type 1
         * rows use the fixed drawable.
         */
        fun addRecommend(beanColor: PanTongRecmendBeanList.ResultBean) {
            val recommendBean = PanTongNewVersionBean.ResultBean()
            recommendBean.type = 1
            recommendBean.hue = "推荐色"
            recommendBean.img = "Recommend color"
            recommendBean.color_rgbhex = ArrayList<String>()
            recommendBean.color_rgbhex.add("55ff66")
            if (mData != null) {
                mData.add(0,recommendBean)
                notifyDataSetChanged()
            }
            // This is stored even when mData is null, so the payload is kept even if no row was
            // inserted.
            mBeanResult = beanColor
        }
    }
}
