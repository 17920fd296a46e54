/*
 * Binds each picture entry of a detail list: a horizontal tag strip, a one-page-at-a-time picture
 * carousel with a page counter, a bar of colour swatches, and theme and search buttons. convert
 * starts the carousel with the entry's own picture, then posts a DetailData/getSubsidiarylist
 * request for the entry's id and appends the returned pictures when the reply arrives. A scroll
 * listener keeps the counter and imgMap up to date, and imgMap maps each entry id to the download
 * URL of the page now shown. User actions go out through the OnPictureCollectionListener set with
 * setOnPictureCollectionListener, and with none set they are dropped.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sylavio.zoomhelper.ImageZoomScale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxColorGroupActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNewClotehs
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.PictureDownBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SizeUtils
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * res is the item layout and listDAta the entries to bind; channelId only appears in log output,
 * mDetailsType values 1 and 23 hide the theme button, and mColumn is passed to the colour-group
 * screen as the "column" extra.
 */
class ClothesMaxImageAdapter(res: Int,listDAta: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, private val channelId: String,  private val mDetailsType: Int, private val mColumn: String?) :
    BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean, BaseViewHolder>(res, listDAta),
    ImageZoomScale.OnZoomStateChangedListener {

      /**
       * Every call through this field uses a safe call, so events that happen before a listener is
       * set are silently lost.
       */
      private var  collection: OnPictureCollectionListener? = null
        fun setOnPictureCollectionListener(ll: OnPictureCollectionListener) {
            collection = ll
        }

        /**
         * Entry id to the download jpg URL of the carousel page last shown for that entry; a null
         * id is stored under "-110" and a missing URL as an empty string.
         */
        var imgMap : HashMap<String,String> = HashMap()


    /**
     * View holders are recycled, so every view, listener and adapter this item uses is reset here
     * rather than assuming a fresh layout.
     */
    override fun convert(helper: BaseViewHolder?, backgroundBean: FolderSubjectBean.ResultBean.PicListBean?) {
        val mList = helper?.getView<RecyclerView>(R.id.image_recycler)
        val mCount = helper?.getView<TextView>(R.id.page_size_futu)
        val mTheme = helper?.getView<FontIconView>(R.id.item_theme)
        val mSeachImg = helper?.getView<FontIconView>(R.id.v7_4_0_search_img)
        val mAttrTag = backgroundBean?.attr_tag
        // INVISIBLE rather than GONE keeps the tag strip's space, so the rows keep the same layout
        // whether or not an entry has tags.
        if(mAttrTag.isNullOrEmpty()){
            mList?.visibility = View.INVISIBLE
        }else{
            mList?.visibility = View.VISIBLE
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            mList?.layoutManager = manager
            val stylesAddtionAdapter = PicDetailsTagsAdapterNewClotehs(R.layout.v7_item_details_tags_layout, mAttrTag,backgroundBean?.channel)
            mList?.adapter = stylesAddtionAdapter
        }
        val recyclerView = helper?.getView<RecyclerView>(R.id.paper7_view_pager)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val snapHelper = PagerSnapHelper()
        recyclerView?.layoutManager = manager
        var beans = ArrayList<PictureDownBean>()
        // The first page shows vip_picture when it is non-empty, else title_picture; both cases
        // take the download URL from download_url.jpg.
        if(TextUtils.isEmpty(backgroundBean?.vip_picture)){
            val bean = PictureDownBean()
            bean.coverPic = backgroundBean?.title_picture
            bean.downLoadPic = backgroundBean?.download_url?.jpg
            beans.add(bean)
        }else{
            val bean = PictureDownBean()
            bean.coverPic = backgroundBean?.vip_picture
            bean.downLoadPic = backgroundBean?.download_url?.jpg
            beans.add(bean)
        }
        // Removes the listeners added by an earlier bind of this recycled holder; without it
        // listeners would pile up and older ones would write counters and imgMap entries for the
        // entry bound before.
        recyclerView?.clearOnScrollListeners()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){//停止
                    // Reports a stop with 0,0 rather than a distance, so the receiver can only
                    // learn that scrolling has ended.
                    collection?.onPageScroll(0,0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                PrintlnUtils.pringLog("onScrolled---->$dx  $dy")
            }
        })

        // Defaults to false when isRight or isRightB is null.
        val zoomAdscription = backgroundBean?.isRight?.isRightB ?: false
        val adater= ClothesMaxPicturenThemeAndSubAdapter(R.layout.v7_3_3_item_max_picture_layout,beans,zoomAdscription)
        adater.setOnImageDoubleClickedListener(object : ClothesMaxPicturenThemeAndSubAdapter.OnImageDoubleClickedListener{
            override fun onImageDoubleCliked() {
                PrintlnUtils.pringLog("setOnDoubleTapListener--->onImageDoubleCliked")
            }
        })
        recyclerView?.adapter = adater
        // Seeds imgMap with the first page so the map has a URL for this entry before any scroll.
        imgMap.put(backgroundBean?.id?:"-110",backgroundBean?.download_url?.jpg?:"")
        // PagerSnapHelper.attachToRecyclerView throws if the view already has an onFlingListener,
        // and a recycled view still has the one from the previous bind's helper, so it is cleared
        // first.
        recyclerView?.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView:RecyclerView, newState:Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){//停止
                    val adapters = recyclerView.getAdapter()
                    PrintlnUtils.pringLog("adapters----->"+adapters?.itemCount)
                    // One page needs no counter, so it is hidden and cleared.
                    if((adapters?.itemCount ?: 0) < 2){
                        mCount?.visibility = View.GONE
                        mCount?.text = ""
                        return
                    }
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // With PagerSnapHelper the view stops on a whole page, so the first
                        // visible position is the page shown; for the third of five pages it is 2
                        // and the counter reads "3/5".
                        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() //滚动到第几项
                        if(adater.itemCount > 1){
                            if(adater.itemCount > 1){
                                mCount?.visibility = View.VISIBLE
                                mCount?.text = "${findFirstVisibleItemPosition+1}" + "/" + "${adapters?.itemCount}"
                                try{
                                    // Records the shown page's download URL, falling back to the
                                    // entry's own jpg and then to an empty string.
                                    imgMap.put(backgroundBean?.id?:"-110",adater.getItem(findFirstVisibleItemPosition)?.downLoadPic?:(backgroundBean?.download_url?.jpg?:""))
                                    PrintlnUtils.pringLog("adapters----->"+adapters?.itemCount+" "+adater.getItem(findFirstVisibleItemPosition))
                                }catch (e:Exception){

                                }
                            }else{
                                mCount?.visibility = View.GONE
                                mCount?.text = ""
                            }
                        }

                    }

                }
            }
        })


        // Asks for page 1, with a page size of 15, of the pictures tied to this entry's id.
        val postParams = ReqParams()
        postParams.controller = "DetailData"
        postParams.params = ReqParams.Params()
        postParams.params.p = "1"
        postParams.params.page_size = "15"
        postParams.params.picture_id = backgroundBean?.id
        postParams.func = "getSubsidiarylist"
        val tipString = Gson().toJson(postParams)
        // The parameters go as a JSON body built by Gson.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tipString)
        val createInfoMationBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val infomationV7Base = createInfoMationBase.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext,infomationV7Base,InfomationImageListBean::class.java,1040,"1",object : StringCallBackListener<BaseResponse>{
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // By the time the reply arrives the holder may be bound to another entry with a
                // new adapter; comparing adapter identity drops replies meant for an earlier bind.
                if(entity ==  null || recyclerView?.adapter !== adater){
                    return
                }
                val bean = entity as InfomationImageListBean
                // With no extra pictures the carousel keeps only its first page and the counter
                // stays hidden.
                if(bean.result ==  null ||bean.result.list == null||  bean.result.list.isNullOrEmpty()){
                    mCount?.visibility = View.GONE
                    mCount?.text = ""
                    return
                }
                val list = bean.result.list
                var beans = ArrayList<PictureDownBean>()
                // Each extra page uses the returned item's vip_picture as cover, with no
                // title_picture fallback, and its download jpg.
                for (bean in list){
                    val bean1 = PictureDownBean()
                    bean1.coverPic = bean?.vip_picture
                    bean1.downLoadPic = bean?.download_url?.jpg
                    beans.add(bean1)
                }
                if(adater != null){
                    PrintlnUtils.pringLog("postParamsNoToast--->001 --"+beans.size)
                    // Appending keeps the entry's own picture at index 0, ahead of the returned
                    // ones.
                    adater.addData(beans)
                }else{
                    val bean = PictureDownBean()
                    bean.coverPic = backgroundBean?.vip_picture
                    bean.downLoadPic = backgroundBean?.download_url?.jpg
                    beans.add(0,bean)
                    val manager = LinearLayoutManager(mContext)
                    recyclerView?.layoutManager = manager
                    PrintlnUtils.pringLog("postParamsNoToast--->002 --"+beans.size)
                    val adater= ShoeMaxPicturenThemeAndSubAdapter(R.layout.v7_3_3_item_max_picture_layout,beans,backgroundBean?.isRight?.isRightB ?: false)
                    adater.setOnImageDoubleClickedListener(object : ShoeMaxPicturenThemeAndSubAdapter.OnImageDoubleClickedListener{
                        override fun onImageDoubleCliked() {
                            PrintlnUtils.pringLog("setOnDoubleTapListener--->  3  onImageDoubleCliked")
                            if(!(backgroundBean?.isFav ?: false)){
                                collection?.onPictureCollection(helper?.layoutPosition ?: -1, backgroundBean?.id ?: "")
                            }
                        }
                    })
                    recyclerView?.adapter = adater
                }
                // The counter is reset to the first page, so one first picture plus four returned
                // ones reads "1/5".
                if(adater.itemCount >1){
                    mCount?.text = "1" + "/" + "${adater.itemCount}"
                    mCount?.visibility = View.VISIBLE
                }else{
                    mCount?.visibility = View.GONE
                    mCount?.text = ""
                }
            }

            // On a server or network error only the counter is hidden; the first page stays, and
            // the same stale-bind check applies.
            override fun onServerError(tag: Int, desc: String?) {
                if(recyclerView?.adapter !== adater) return
                mCount?.visibility = View.GONE
                mCount?.text = ""
            }

            override fun onNetError(tag: Int, desc: String?) {
                if(recyclerView?.adapter !== adater) return
                mCount?.visibility = View.GONE
                mCount?.text = ""
            }

        })
        // The swatch bar is rebuilt on every bind; clearing it stops swatches from earlier binds
        // from stacking up.
        val llColorGroup = helper?.getView<LinearLayout>(R.id.ll_color_group)
        llColorGroup?.removeAllViews()
        // A single colour gets one swatch with all four corners rounded by 5dp that fills the
        // whole bar.
        if (backgroundBean != null && backgroundBean.color_group?.size == 1) {
            val frameLayout = View(mContext)
            val drawable = GradientDrawable()
            drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
            frameLayout.setBackgroundDrawable(drawable)
            frameLayout.setOnClickListener {
                val intent = Intent(mContext, ClothesMaxColorGroupActivity::class.java)
                // Every click opens the colour-group screen with the full color_group list; a
                // single swatch always sends position 0.
                intent.putExtra("position", 0)
                intent.putExtra("color_group", backgroundBean.color_group as Serializable?)
                PrintlnUtils.pringLog("color_group---2020--" + backgroundBean.channel+"   "+channelId)
                intent.putExtra("channel", backgroundBean.channel)
                intent.putExtra("column", mColumn)
                intent.putExtra("picture_quality", backgroundBean.vip_picture)
                mContext.startActivity(intent)
            }
            // color_rgbhex is accepted with or without a leading "#", so "FF0000" and "#FF0000"
            // give the same colour; an empty value leaves the swatch uncoloured.
            val colorBg: String = backgroundBean.color_group?.get(0)?.color_rgbhex ?: ""
            if (colorBg.startsWith("#"))
                drawable.setColor(Color.parseColor(backgroundBean.color_group?.get(0)?.color_rgbhex))
            else if (colorBg.isNotEmpty())
                drawable.setColor(Color.parseColor("#" + colorBg))

            val weight = 1f
            // Width 0 with a weight lets the weight decide the width.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight)
            llColorGroup?.addView(frameLayout, params)

        } else {
            // For several colours each swatch gets a share of the bar width by its ratio, or 1
            // when the ratio is null; ratios 0.5, 0.3 and 0.2 give 50%, 30% and 20%. A null or
            // empty color_group adds no swatches.
            for (i in backgroundBean?.color_group?.indices ?: IntRange.EMPTY) {
                val bean = backgroundBean?.color_group?.get(i)
                val frameLayout = View(mContext)

                val drawable = GradientDrawable()
                // Only the outer ends are rounded, so the bar reads as one rounded strip; middle
                // swatches keep square corners.
                if (i == 0) {
                    drawable.cornerRadii = radius_left
                } else if (i == (backgroundBean?.color_group?.size ?: 0) - 1) {
                    drawable.cornerRadii = radius_right
                }
                val colorBg: String = bean?.color_rgbhex ?: ""
                if (colorBg.startsWith("#"))
                     drawable.setColor(Color.parseColor(bean?.color_rgbhex?:""))
                 else if (colorBg.isNotEmpty())
                     drawable.setColor(Color.parseColor("#" + colorBg))

                frameLayout.setBackgroundDrawable(drawable)
                frameLayout.setOnClickListener {
                    val intent = Intent(mContext, ClothesMaxColorGroupActivity::class.java)
                    // The index of the tapped swatch goes as the position extra, so the screen can
                    // start at that colour.
                    intent.putExtra("position", i)
                    intent.putExtra("color_group", backgroundBean?.color_group as Serializable?)
                    PrintlnUtils.pringLog("color_group---2020--" + backgroundBean?.channel+"   "+channelId)
                    intent.putExtra("channel", backgroundBean?.channel)
                    intent.putExtra("column", mColumn)
                    intent.putExtra("picture_quality", backgroundBean?.vip_picture)
                    mContext.startActivity(intent)
                }
                // Width 0 with a weight lets the weight decide the width, as with the single
                // swatch.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,  bean?.ratio?:1f)
                llColorGroup?.addView(frameLayout, params)
            }
        }
        // The theme button is hidden when the entry has no related subject id, or it is "0", or
        // the detail type is 1 or 23; INVISIBLE keeps its space.
        if(TextUtils.isEmpty(backgroundBean?.ref_subject_id) || backgroundBean?.ref_subject_id == "0" ||
             mDetailsType == 1 || mDetailsType == 23){
            mTheme?.visibility = View.INVISIBLE
        }else{
            mTheme?.visibility = View.VISIBLE
        }
        // The click listeners are set whatever the visibility and pass the entry bound in this
        // call, which may be null.
        mTheme?.setOnClickListener {
                collection?.onItemThemeClicked(backgroundBean)
        }
        mSeachImg?.setOnClickListener {
            collection?.onSearchImageClicked(backgroundBean)
        }
    }


    /**
     * GradientDrawable.cornerRadii takes x,y pairs for top-left, top-right, bottom-right and
     * bottom-left, so this rounds only the left corners by 5dp for the first swatch. Property
     * initializers run at construction, so convert can use it despite coming later in the class.
     */
    private val radius_left = floatArrayOf(
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        0f,
        0f,
        0f,
        0f,
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat()
    )

    /**
     * Same layout of pairs; rounds only the top-right and bottom-right corners for the last
     * swatch.
     */
    private val radius_right = floatArrayOf(
        0f,
        0f,
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        SizeUtils.dp2px(5f).toFloat(),
        0f,
        0f
    )

    /**
     * Callbacks for user actions on an item; the theme and search callbacks receive the bound
     * entry as it is. onPictureCollection gets the holder's layout position, or -1 if it has none,
     * and the entry id, and is only called when the entry is not marked isFav.
     */
    interface OnPictureCollectionListener{
        fun onPictureCollection(position: Int, id: String)
        fun onItemThemeClicked(background: FolderSubjectBean.ResultBean.PicListBean?)

        fun onPageScroll(dx: Int, dy: Int)
        fun onSearchImageClicked(background: FolderSubjectBean.ResultBean.PicListBean?)
    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }
}
