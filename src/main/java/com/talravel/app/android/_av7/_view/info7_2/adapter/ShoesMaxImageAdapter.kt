/*
 * Binds each shoe picture row of a list: a horizontal tag strip, a page-snapping picture strip, a
 * weighted color bar and a theme and a search icon. convert first fills the picture strip with the
 * item's own picture, then posts a DetailData request and appends the pictures it returns. An
 * idle-scroll listener keeps the "n/total" page label and the public imgMap entry for the item's
 * id on the picture in view. Strip stops and icon taps go to the listener set through
 * setOnPictureCollectionListener, and color segments open ShoesMaxColorGroupActivity. Because rows
 * are recycled, each bind clears the row's scroll listeners, fling listener and color views before
 * rebuilding them.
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
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.sylavio.zoomhelper.ImageZoomScale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesMaxColorGroupActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNewShoes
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

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * res is the row layout; mDetailsType equal to 1 hides the theme icon in every row, and channelId
 * is only read for logging.
 */
class ShoesMaxImageAdapter(res: Int, listDAta: ArrayList<FolderSubjectBean.ResultBean.PicListBean>,
                           private val channelId: String, private val mDetailsType: Int) :
        BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean, BaseViewHolder>(res, listDAta), ImageZoomScale.OnZoomStateChangedListener {
    /**
     * Stays null until setOnPictureCollectionListener is called; every callback is made through ?.
     * so events are dropped while no listener is set.
     */
    private var collection: OnPictureCollectionListener? = null
    /**
     * Maps an item id to the download link of the picture currently shown in that item's strip;
     * items with a null id share one fallback key, and a missing jpg link is stored as an empty
     * string.
     */
    var imgMap = HashMap<String, String>()

    /**
     * GradientDrawable.cornerRadii reads four (x, y) pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so this array rounds only the two left corners by 5dp, for the
     * first color segment.
     */
    private val radius_left = floatArrayOf(
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),//左上
            0f, 0f,
            0f, 0f, //右下
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat())//左下
    /**
     * Mirror of radius_left: only the top-right and bottom-right corners are rounded, for the last
     * color segment.
     */
    private val radius_right = floatArrayOf(
            0f, 0f, //左上
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),//右上
            SizeUtils.dp2px(5f).toFloat(),
            SizeUtils.dp2px(5f).toFloat(),//右下
            0f, 0f)//左下

    /**
     * Both parameters are nullable and every access goes through ?., so a missing view or field is
     * skipped rather than failing; the views looked up here are captured by the listeners and the
     * network callback below.
     */
    override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean?) {
        val attrTag = helper?.getView<RecyclerView>(R.id.iv_tags_icon)
        val pageIndex = helper?.getView<TextView>(R.id.page_size_futu)

        val itemTheme = helper?.getView<FontIconView>(R.id.item_theme)

        val searchImageV = helper?.getView<FontIconView>(R.id.v7_4_0_search_img)

        val attrTagBeans = item?.attr_tag
        // INVISIBLE rather than GONE keeps the tag strip's space, so rows with and without tags
        // keep the same layout.
        if (attrTagBeans.isNullOrEmpty()) {//为空 隐藏控件
            attrTag?.visibility = View.INVISIBLE
        } else {
            attrTag?.visibility = View.VISIBLE
            // A new layout manager and tags adapter are built on each bind, because the recycled
            // strip may still show the previous item's tags.
            val mLinearLayoutManager2 = LinearLayoutManager(mContext)
            mLinearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
            attrTag?.layoutManager = mLinearLayoutManager2
            val tagsAdapter = PicDetailsTagsAdapterNewShoes(R.layout.v7_item_details_tags_layout, attrTagBeans, item?.channel)
            attrTag?.adapter = tagsAdapter
        }
        //照片集
        val picRecycler = helper?.getView<RecyclerView>(R.id.rv_shoes_max_picture)

        val mLinearLayoutManager2 = LinearLayoutManager(mContext)
        mLinearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        val snaphelper = PagerSnapHelper()

        picRecycler?.layoutManager = mLinearLayoutManager2
        // The strip always starts with exactly one picture, the VIP picture or else the title
        // picture; in both cases the download link is the item's jpg URL.
        val adapterDatas = java.util.ArrayList<PictureDownBean>()
        //第一张图片：没有vip图时使用标题图
        if (TextUtils.isEmpty(item?.vip_picture)) {
            val bean = PictureDownBean()
            bean.coverPic = item?.title_picture
            bean.downLoadPic = item?.download_url?.jpg
            adapterDatas.add(bean)
        } else {
            val bean = PictureDownBean()
            bean.coverPic = item?.vip_picture
            bean.downLoadPic = item?.download_url?.jpg
            adapterDatas.add(bean)
        }
        // A recycled row still carries the scroll listeners of its earlier bind (and of its snap
        // helper), so they are cleared before this item's are added.
        picRecycler?.clearOnScrollListeners()
        picRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener hears onPageScroll(0, 0) each time the strip comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    collection?.onPageScroll(0, 0)//停止滚动
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                PrintlnUtils.pringLog("onScrolled---->$dx  $dy")
            }
        })

        // A missing isRight object counts as false.
        val isRightB = item?.isRight?.isRightB ?: false
        val adater = ShoeMaxPicturenThemeAndSubAdapter(R.layout.v7_3_3_item_max_picture_layout, adapterDatas, isRightB)
        adater?.setOnImageDoubleClickedListener(object : ShoeMaxPicturenThemeAndSubAdapter.OnImageDoubleClickedListener {
            //图片双击回调
            override fun onImageDoubleCliked() {
                PrintlnUtils.pringLog("setOnDoubleTapListener--->onImageDoubleCliked")
                if (item?.isFav != true) {
                } else {
                }
            }
        })
        picRecycler?.adapter = adater//设置适配器给
//记录当前显示图片的id和下载地址
        imgMap[item?.id ?: "-110"] = item?.download_url?.jpg ?: ""

        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the view already
        // has another OnFlingListener, and a recycled row still holds the one from the previous
        // bind's helper.
        picRecycler?.onFlingListener = null//attach 前清除已有的 OnFlingListener

        // Attaching after clearOnScrollListeners keeps the helper's own scroll listener, which the
        // page snapping relies on.
        snaphelper.attachToRecyclerView(picRecycler)//整页吸附
        picRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val adapters = recyclerView.adapter
                    PrintlnUtils.pringLog("adapters----->${adapters?.itemCount}")
                    //adapters的item>1时才显示页码
                    if ((adapters?.itemCount ?: 0) < 2) {
                        pageIndex?.visibility = View.GONE
                        pageIndex?.text = ""
                    } else {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // With four pictures and the third snapped into place, this is 2 and
                            // the label reads "3/4".
                            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if ((adater?.itemCount ?: 0) > 1) {
                                //更新显示索引；
                                val realItem = adater?.itemCount ?: 0
                                if (realItem > 1) {
                                    pageIndex?.visibility = View.VISIBLE
                                    pageIndex?.text = "" + (firstVisibleItem + 1) + "/" + (adapters?.itemCount ?: 0)
                                    try {
                                        // A null download link falls back to the item's VIP
                                        // picture; any exception leaves the earlier map entry in
                                        // place.
                                        var downPath = adater?.getItem(firstVisibleItem)?.downLoadPic
                                        if (downPath == null) {
                                            downPath = item?.vip_picture ?: ""
                                        }
                                        imgMap[item?.id ?: "-110"] = downPath
                                    } catch (e: Exception) {
                                    }

                                } else {
                                    pageIndex?.visibility = View.GONE
                                    pageIndex?.text = ""
                                }
                            }
                        }
                    }

                }


            }
        })
        // Asks for page 1 with page_size 15 of the pictures tied to this item's id; a full page
        // plus the first picture gives 16 pages in the strip.
        val requestBean = ReqParams()
        requestBean.controller = "DetailData"
        requestBean.params = ReqParams.Params()
        requestBean.params.p = "1"
        requestBean.params.page_size = "15"
        requestBean.params.picture_id = item?.id
        requestBean.func = "getSubsidiarylist"
        val json = Gson().toJson(requestBean)

        // The Gson-serialized ReqParams is posted as a UTF-8 JSON body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val infoMationV7Shoes_base1 = apiService.getInfoMationV7ShoesBase(body)

        // Server and network errors only hide the page label, and the strip keeps its single first
        // picture.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, infoMationV7Shoes_base1,
                InfomationImageListBean::class.java, 1040, "1", object : StringCallBackListener<BaseResponse> {
            override fun onServerError(mMethod: Int, mExcepton: String?) {
                pageIndex?.visibility = View.GONE
                pageIndex?.text = ""
            }

            override fun onNetError(mMethod: Int, mExcepton: String?) {
                pageIndex?.visibility = View.GONE
                pageIndex?.text = ""
            }

            override fun onSuccess(mEntities: BaseResponse?, mMethod: String?) {
                if (mEntities != null) {
                    // The response is handled as an InfomationImageListBean, the class passed to
                    // postParamsNoToast above.
                    val infomationImageListBean = mEntities as InfomationImageListBean
                    if (infomationImageListBean.result != null) {
                        if (!infomationImageListBean.result.list.isNullOrEmpty()) {
                            //多张
                            val beans = java.util.ArrayList<PictureDownBean>()
                            // Each returned picture uses its VIP picture as the cover, even when
                            // the first picture came from the title picture.
                            for (bean in infomationImageListBean.result.list) {
                                val bean1 = PictureDownBean()

                                bean1.coverPic = bean?.vip_picture
                                bean1.downLoadPic = bean?.download_url?.jpg
                                beans.add(bean1)

                            }
                            if (adater != null) {
                                PrintlnUtils.pringLog("postParamsNoToast--->001 --" + beans.size)
                                // addData appends after the first picture, so position 0 stays the
                                // item's own picture and imgMap does not change until the next
                                // idle stop.
                                adater.addData(beans)
                            } else {
                                //新建adapter，首位加入当前图片
                                val bean1 = PictureDownBean()

                                bean1.coverPic = item?.vip_picture
                                bean1.downLoadPic = item?.download_url?.jpg
                                beans.add(0, bean1)
                                val mLinearLayoutManager2 = LinearLayoutManager(mContext)

                                picRecycler?.layoutManager = mLinearLayoutManager2

                                PrintlnUtils.pringLog("postParamsNoToast--->002 --" + beans.size)
                                val isRightB = item?.isRight?.isRightB ?: false
                                val adapterSec = ShoeMaxPicturenThemeAndSubAdapter(R.layout.v7_3_3_item_max_picture_layout, beans, isRightB)
                                adapterSec.setOnImageDoubleClickedListener(object : ShoeMaxPicturenThemeAndSubAdapter.OnImageDoubleClickedListener {
                                    //图片双击回调
                                    override fun onImageDoubleCliked() {
                                        PrintlnUtils.pringLog("setOnDoubleTapListener--->  3  onImageDoubleCliked")
                                        if (item?.isFav != true) {
                                            if (collection != null) {
                                                collection?.onPictureCollection(helper?.layoutPosition ?: -1, item?.id
                                                        ?: "")
                                            }
                                        }
                                    }
                                })
                                picRecycler?.adapter = adapterSec//设置适配器给

                            }

                            // After appending, the label counts from the first page: one first
                            // picture plus three returned ones shows "1/4".
                            if ((adater?.itemCount ?: 0) > 1) {
                                pageIndex?.text = "1/" + (adater?.itemCount ?: 0)
                                pageIndex?.visibility = View.VISIBLE
                            } else {
                                pageIndex?.visibility = View.GONE
                                pageIndex?.text = ""
                            }
                        } else {
                            pageIndex?.visibility = View.GONE
                            pageIndex?.text = ""
                        }
                    } else {
                        pageIndex?.visibility = View.GONE
                        pageIndex?.text = ""
                    }
                }
            }
        })

        //颜色分类区域
        val colorGroup = helper?.getView<LinearLayout>(R.id.ll_color_group)
        //添加颜色相关的
        colorGroup?.removeAllViews()
        // A single color gets its own branch so that all four corners are rounded; the loop below
        // would round only the left corners of index 0.
        if (item?.color_group != null && item.color_group!!.size == 1) {//只有一个颜色时
            val colorV = View(mContext)
            val drawable = GradientDrawable()
            drawable.cornerRadius = SizeUtils.dp2px(5f).toFloat()
            colorV.setBackgroundDrawable(drawable)
            colorV.setOnClickListener {
                //颜色分类被点击时，打开颜色分类页面
                val mIntent = Intent(mContext, ShoesMaxColorGroupActivity::class.java)
                mIntent.putExtra("position", 0)
                mIntent.putExtra("color_group", item?.color_group)
                PrintlnUtils.pringLog("color_group---2020--" + item?.channel + "   " + channelId)
                mIntent.putExtra("channel", item?.channel)
                mIntent.putExtra("picture_quality", item?.vip_picture)
                mContext.startActivity(mIntent)
            }
            // Color.parseColor needs a leading '#', so a value such as FF0000 becomes #FF0000;
            // text it cannot parse throws IllegalArgumentException.
            if ((item.color_group?.get(0)?.color_rgbhex ?: "").startsWith("#")) {
                drawable.setColor(Color.parseColor(item.color_group?.get(0)?.color_rgbhex))
            } else {
                drawable.setColor(Color.parseColor("#" + item.color_group?.get(0)?.color_rgbhex))
            }
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)//宽度为0，按权重分配

            colorGroup?.addView(colorV, params)
        } else {
            // A null or empty color_group adds no segments.
            for (indexItem in item?.color_group?.indices ?: IntRange.EMPTY) {
                val colorItem = item?.color_group?.get(indexItem)
                val colorV = View(mContext)
                val drawable = GradientDrawable()
                // Only the ends are rounded: with three colors, index 0 takes radius_left, index 2
                // takes radius_right and index 1 stays square.
                if (indexItem == 0) {
                    drawable.cornerRadii = radius_left
                } else if (indexItem == (item?.color_group?.size ?: 0) - 1) {
                    drawable.cornerRadii = radius_right
                }
                if ((colorItem?.color_rgbhex ?: "").startsWith("#")) {drawable.setColor(Color.parseColor(colorItem?.color_rgbhex ?: ""))} else {drawable.setColor(Color.parseColor("#" + colorItem?.color_rgbhex))}
                colorV.setBackgroundDrawable(drawable)

                // The tapped segment's index is passed as position, along with the whole
                // color_group list, the channel and the VIP picture.
                colorV.setOnClickListener {
                    //颜色分类被点击时，打开颜色分类页面
                    val mIntent = Intent(mContext, ShoesMaxColorGroupActivity::class.java)
                    mIntent.putExtra("position", indexItem)
                    mIntent.putExtra("color_group", item?.color_group)
                    PrintlnUtils.pringLog("color_group---2020--" + item?.channel + "   " + channelId)
                    mIntent.putExtra("channel", item?.channel)
                    mIntent.putExtra("picture_quality", item?.vip_picture)
                    mContext.startActivity(mIntent)
                }
                // ratio acts as the layout weight, so ratios 2 and 1 split the bar into two thirds
                // and one third; a null ratio counts as 1.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, colorItem?.ratio
                        ?: 1f)//宽度为0，按权重分配

                colorGroup?.addView(colorV, params)
            }
        }

        // The theme icon is hidden when ref_subject_id is empty or "0", or when mDetailsType is 1;
        // INVISIBLE keeps its space in the row.
        if (TextUtils.isEmpty(item?.ref_subject_id) || TextUtils.equals(item?.ref_subject_id ?: "-100", "0") || mDetailsType == 1) {
            itemTheme?.visibility = View.INVISIBLE
        } else {
            itemTheme?.visibility = View.VISIBLE
        }
        //item_theme
        itemTheme?.setOnClickListener { collection?.onItemThemeClicked(item) }
        // Both click listeners are set again on every bind so they report the current item, not
        // the one last bound to a recycled row.
        searchImageV?.setOnClickListener { collection?.onSearchImageClicked(item) }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnPictureCollectionListener(ll: OnPictureCollectionListener) {
        this.collection = ll
    }


    interface OnPictureCollectionListener {
        /**
         * Called with the row's item, which may be null, when the theme icon is tapped.
         */
        fun onItemThemeClicked(item: FolderSubjectBean.ResultBean.PicListBean?)
        //图片双击收藏回调
        fun onPictureCollection(position: Int, imageIds: String)

        /**
         * Only ever called with (0, 0), each time a picture strip comes to rest.
         */
        fun onPageScroll(dx: Int, dy: Int)

        /**
         * Called with the row's item, which may be null, when the search icon is tapped.
         */
        fun onSearchImageClicked(item: FolderSubjectBean.ResultBean.PicListBean?)
    }

    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }
}
