/*
 * Shows one colour picked from a colour group passed in the intent, then loads a list of similar
 * colours, with an optional header of recommended colour groups above it. initData reads the
 * intent extras, paints the swatch and labels, and posts the "getSimilarPantone" request. That
 * response reaches onSuccess with tag 100, which stores the info bean and, when the list is
 * non-empty, posts "getColorGroupCombination". Every outcome of the second request ends in
 * setDataList, with or without a header, so the grid is filled whether or not the group request
 * succeeds. mInfoBean, set from the first response, decides which hex the "belong to" click
 * forwards.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ColorAnalysisBlockAdapter
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.PtColorListBeanBlock
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.ColorGroupRecommendView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 单图颜色块页面
 *
 * 内容为所选颜色的信息 + 相似潘通色清单
 */
class SingPictureColorBlockActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    /**
     * Channel id from the intent; it is sent as params.channel in both requests and forwarded to
     * both detail screens.
     */
    private var mChannel: String? = null
    /**
     * Index into the colour list from the "position" extra, defaulting to 0; it is used only when
     * it is below the list size.
     */
    private var mPosition: Int? = 0
    /**
     * Selected colour entry; it stays null when the list is missing or empty or the position is
     * out of range, and then no request is sent.
     */
    private var itemBean: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean? = null
    /**
     * Created on the first setDataList call; once it is non-null, later calls replace the header
     * and data instead of rebuilding the grid.
     */
    private var ptColorListAdapterAdapter: ColorAnalysisBlockAdapter? = null
    /**
     * Info part of the similar-colour response; it stays null until that response arrives carrying
     * info.
     */
    private var mInfoBean: PtColorListBeanBlock.ResultBean.InfoBean? = null



    override fun setLayout(): Int {

        return R.layout.v7_2_5_ativity_single_block_activity_layout
    }

    /**
     * Hue of the selected item; getDataColorGroupAndDataList sends it as color_scheme, and it is
     * set before the first request is posted.
     */
    private var colorHue: String? = ""
    override fun initData() {
        // Null when the "color_group" extra is absent, which skips the whole colour block below.
        val colorList = intent?.getSerializableExtra("color_group") as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>?

        mChannel = intent?.getStringExtra("channel")

        mPosition = intent?.getIntExtra("position",0)


        if(colorList!=null&&colorList.isNotEmpty()) {

            // Bounds check so an out-of-range position shows nothing instead of indexing past the
            // end.
            if (mPosition!!<colorList.size) {
                itemBean = colorList[mPosition!!]

                val drawable = GradientDrawable()
                drawable.cornerRadius = SizeUtils.dp2px(5.0f).toFloat()
                // Color.parseColor needs a leading '#', so the hex is accepted with or without it,
                // e.g. "FF0000" is parsed as "#FF0000".
                if("${itemBean?.color_rgbhex}".startsWith("#")){
                    drawable.setColor(Color.parseColor(itemBean?.color_rgbhex))
                }else{
                    drawable.setColor(Color.parseColor("#${itemBean?.color_rgbhex}"))
                }

                val container = findViewById<RelativeLayout>(R.id.color_container)
                container?.background = drawable

                val nameRgb = findViewById<TextView>(R.id.color_name_rgb_three)
                // Commas become spaces, e.g. "255,0,0" is shown as "255 0 0".
                nameRgb?.text = "${itemBean?.color_rgbstr}".replace(","," ")

                // Same '#' handling as the swatch, so the label always shows the hex with one
                // leading '#'.
                if("${itemBean?.color_rgbhex}".startsWith("#")){
                    val nameRgbHex = findViewById<TextView>(R.id.color_name_rgb)
                    nameRgbHex?.text = itemBean?.color_rgbhex
                }else{
                    val nameRgbHex = findViewById<TextView>(R.id.color_name_rgb)
                    nameRgbHex?.text = "#${itemBean?.color_rgbhex}"
                }

                val belongColor = findViewById<TextView>(R.id.belong_color)

                // With an empty hue the label keeps whatever text the layout gives it.
                if(!TextUtils.isEmpty(itemBean?.hue)){
                    belongColor?.text = "所属："+itemBean?.hue+"系"
                }

                colorHue = itemBean?.hue

                // Sent only after a valid item was found, so without one the list never loads.
                getSimilarPanTongColor(itemBean?.color_rgbstr,itemBean?.hue)
            }

        }


        val topBar = findViewById<CommonTitleBar>(R.id.topbar)
        // Only the left button is handled; it closes the screen.
        topBar?.setListener { view, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish()
            }
        }

        val belongToContainer = findViewById<LinearLayout>(R.id.belong_to_container)
        // The forwarded hex prefers the server's info hex and falls back to the item's own hex
        // while the response is pending or has no hex; the item's hue goes along as color_scheme.
        belongToContainer?.setOnClickListener { v ->
            val intent = Intent(mContext, SeriesColorDetailsActivity::class.java)
            intent.putExtra("color_scheme", itemBean?.hue)
            PrintlnUtils.pringLog("belong_to_container==============="+mInfoBean.toString()+"   "+mInfoBean?.color_rgbhex)

            if(TextUtils.isEmpty(mInfoBean?.color_rgbhex)){
                intent.putExtra("color_rgb", itemBean?.color_rgbhex)
            }else{
                intent.putExtra("color_rgb", mInfoBean?.color_rgbhex)
            }

            intent.putExtra("channel_id", mChannel)
            intent.putExtra("to_se_zu_details_type", 1)
            startActivity(intent)
        }
    }

    /**
     * Builds a "Color"/"getSimilarPantone" request from the channel, hue and RGB string, sends it
     * as a JSON body, and posts it with tag 100 and this activity as listener, so the result comes
     * back to onSuccess or to the toast handlers.
     */
    private fun getSimilarPanTongColor(color_rgbstr:String?,colorHue:String?) {


     var reqParams = ReqParams()
        with(reqParams){
            controller = "Color"
            params = ReqParams.Params()
            func = "getSimilarPantone"
            params.channel = mChannel
            params.color_scheme = colorHue
            params.color_rgbstr = color_rgbstr
        }

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit!!.create(ApiService::class.java)
        val call = apiService!!.getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this,call,
                PtColorListBeanBlock::class.java,100, "-1",this)


    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Only tag 100 is handled; any other tag is ignored.
        when(entity?.tag){
            100->{
                entity as PtColorListBeanBlock

                // With a missing or empty list no group request is made, so setDataList never runs
                // and the grid stays empty.
                if(entity.result!=null&&entity.result.list!=null&&entity.result.list.size>0){
                    getDataColorGroupAndDataList(entity.result.list)

                }

                // The info bean is stored independently of whether the list was usable.
                if(entity.result != null){
                    if (entity.result.info!=null) {
                        mInfoBean = entity.result.info
                    }
                }
            }
        }
    }


    /**
     * 设置配色组和数据
     */
    private fun getDataColorGroupAndDataList(mList: java.util.ArrayList<PtColorListBeanBlock.ResultBean.ListBean>?){
        // Asks for group combinations by hue alone, without the RGB string. It uses the no-toast
        // post with its own listener, so failures skip the activity's toasts and each outcome
        // still calls setDataList with the list from the first response.
        var reqParams = ReqParams()
        with(reqParams){
            controller = "Color"
            params = ReqParams.Params()
            func = "getColorGroupCombination"
            params.channel = mChannel
            params.color_scheme = colorHue
        }

        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit!!.create(ApiService::class.java)
        val call = apiService!!.getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this,call,
                GroupColorRecommendBean::class.java,100, "-1",object: StringCallBackListener<BaseResponse>{
            override fun onSuccess(entity: BaseResponse?, json: String?) {

                var entity = entity as GroupColorRecommendBean

                // A header view is built only when at least one recommended group came back.
                if(entity.result!=null&&entity.result.size>0) {
                    var colorGroupRecommendView = ColorGroupRecommendView(this@SingPictureColorBlockActivity)
                    colorGroupRecommendView.setBottomView()
                    // Three items per row after 98dp of margins, e.g. a 1080px screen at density
                    // 3: (1080 − 294) / 3 = 262px each.
                    var itemW = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(14.0f + 42.0f + 42.0f)) / 3

                    // A null channel is passed as an empty string.
                    colorGroupRecommendView.setRecyclerData(entity.result, itemW, resources.getString(R.string.color_da_pei), mChannel ?: "")
                    setDataList(mList,colorGroupRecommendView)
                }else{
                    setDataList(mList,null)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                setDataList(mList,null)
            }

            override fun onServerError(tag: Int, desc: String?) {
                setDataList(mList,null)
            }
        })
    }



    override fun initView() {

    }


    override fun initPresenter() {
    }

    /**
     * 设置数据和顶部view
     */
    private fun setDataList(list: ArrayList<PtColorListBeanBlock.ResultBean.ListBean>?, colorGroupRecommendView: View?) {

        // First call builds the adapter, a click handler and a two-column grid. The header is
        // added before binding, and an empty-list view is set.
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = ColorAnalysisBlockAdapter(R.layout.item_v7_2_7_spiration_pangtong_layout, list ?: arrayListOf())
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object :ColorAnalysisBlockAdapter.OnPTItemClickedListener{
                // Forwards the clicked colour's fields to ColorBlockDetailsActivity;
                // from_pan_tong_se = 1 marks that the screen was opened from this list.
                override fun OnItemClicked(position: Int, name: String?, nameEn: String, rgb: String?, nameNum: String?, imageRGB: String) {
                    if (ptColorListAdapterAdapter == null)
                        return
                    val intent = Intent(this@SingPictureColorBlockActivity, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("position", position)
                    intent.putExtra("pt_rgb", rgb)
                    intent.putExtra("pt_rgb_name", name)
                    intent.putExtra("pt_rgb_name_en", nameEn)
                    intent.putExtra("pt_rgb_nameNum", nameNum)
                    intent.putExtra("pt_iamge_rgb", imageRGB)
                    intent.putExtra("from_pan_tong_se", 1)//标明是否来自磐通色
                    startActivity(intent)
                }
            })
            val recyclerView = findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)
            if(recyclerView != null){
                recyclerView!!.layoutManager = GridLayoutManager(this,2)
            }

            val recyclerViewTem = findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy)
            if(recyclerViewTem != null){
                recyclerViewTem!!.adapter = ptColorListAdapterAdapter
            }
            // Any exception from adding the header, binding or setting the empty view is
            // swallowed, leaving whatever steps finished in place.
            try {
                if (colorGroupRecommendView != null) {
                    ptColorListAdapterAdapter?.addHeaderView(colorGroupRecommendView)
                }

                ptColorListAdapterAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.v7_2_5_color_details_recy))
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e :Exception){

            }

        } else {
            // Old headers are removed first, so repeated calls do not stack headers.
            ptColorListAdapterAdapter?.removeAllHeaderView()
            if (colorGroupRecommendView != null) {
                ptColorListAdapterAdapter?.addHeaderView(colorGroupRecommendView)
            }
            ptColorListAdapterAdapter?.setNewData(list)
        }
    }



    /**
     * Toasts the first request's error text; a null desc is shown as "null".
     */
    override fun onNetError(tag: Int, desc: String?) {

        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {

        ToastUtils.showShort("$desc")
    }
}
