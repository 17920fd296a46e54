/*
 * Shows a folder's pictures in a staggered grid with an optional details header, and highlights
 * the picture whose id equals mCurrentPictureId. Picture cells (type 0) get rounded corners and a
 * border chosen by that match, then load the title image. A tap on a picture gives the listener
 * the picture list without the header and an adjusted index. Header cells (type 1) show a
 * horizontal tag list and hide an empty description. onViewAttachedToWindow makes non-picture
 * cells span the full row, and upDateItemStatus rewrites favourite flags in place.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.FolderSubjectBean.ResultBean.PicListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 主题文件夹图片列表 adapter，当前图片加黑色描边
 */
class ThemeFolderImageAdapterShoesMax(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, private val is_shoes: Int, private val mCurrentPictureId: String?) : BaseMultiItemQuickAdapter<FolderSubjectBean.ResultBean.PicListBean, BaseViewHolder>(list) {
    /**
     * Null until setOnEnterDetailsClickedListener is called; taps before that are ignored through
     * the safe call.
     */
    private var enterListener: OnEnterDetailsClickedListener? = null

    override fun convert(helper: BaseViewHolder, item: FolderSubjectBean.ResultBean.PicListBean?) {
        if (helper.itemViewType == 0) {
            val rootView = helper.getView<LinearLayout>(R.id.v7_folder_root)
            val iv = helper.getView<SimpleDraweeView>(R.id.v7_folder_iamge)
            // TextUtils.equals counts two nulls as equal, so when mCurrentPictureId is null a
            // picture without an id is highlighted too.
            if (TextUtils.equals(item?.id, mCurrentPictureId)) {
                PrintlnUtils.pringLog("pictureen--->$mCurrentPictureId" + "   = " + "${item?.id}")
                // The matching picture gets 10dp radii on all four corners and a border of width
                // 2. The class comment describes this border as a black outline.
                val params = RoundingParams()
                params.setCornersRadii(SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat())
                params.setBorder(-0X1000000, 2f)
                // A new hierarchy is built on every bind, in both branches, so a recycled cell
                // never keeps the highlight of the picture it showed before.
                iv.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(mContext.resources)
                        .setRoundingParams(params)
                        .build())

            } else {
                // Pictures that don't match keep the same 10dp corners but get a border of width 1
                // in a different color.
                val params = RoundingParams()
                params.setBorder(-0X1, 1f)
                params.setCornersRadii(SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(10f).toFloat())
                iv.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(mContext.resources)
                        .setRoundingParams(params)
                        .build())
            }
            // The size passed is half the screen width once 54dp is taken off, for example (1080 -
            // 162) / 2 = 459 when 54dp is 162px.
            ImageLoadUtils.setControllerListener(iv, item?.title_picture, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2)
            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val listposiition = mData[0]
                    val subList = ArrayList<PicListBean>()
                    // The index is read when the tap happens. With a header first and a tap at
                    // position 3, the header is dropped from the copied list and the listener gets
                    // index 2, which points at the same picture in that list.
                    var position = helper.layoutPosition
                    subList.addAll(mData)
                    if (listposiition.item_type == 1) {
                        subList.remove(listposiition)
                        //去掉详情头部后，位置前移一位
                        if (position > 0) {
                            position--
                        }
                    }
                    // The list is a new ArrayList, so edits made by the listener do not change
                    // mData.
                    enterListener?.onIEnterDetailsClicked(subList, position)
                }

            })
        } else {
            val flowrecyclerView = helper.getView<RecyclerView>(R.id.folder_flow_layout)
            val flowLayoutDes = helper.getView<TextView>(R.id.details_folder_des)
            //如果数据为空就不显示
            if (!item?.attr_tag.isNullOrEmpty()) {
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                flowrecyclerView?.layoutManager = linearLayoutManager
                // Each header bind creates a new horizontal layout manager and tag adapter, and
                // forwards is_shoes to the tag adapter.
                flowrecyclerView?.adapter = PicDetailsTagsAdapterNew(R.layout.v7_item_details_tags_layout, item?.attr_tag!!, is_shoes)
            }
            if (item?.desc_.isNullOrEmpty()) {
                flowLayoutDes.visibility = View.GONE
            } else {
                flowLayoutDes.visibility = View.VISIBLE
                flowLayoutDes.text = item?.desc_ + ""
            }
        }

    }

    init {
        addItemType(0, R.layout.v7_item_theme_folder_layout_new)
        addItemType(1, R.layout.v7_item_folder_details_layout)
    }

    /**
     * 瀑布流
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Picture cells fill one column of the staggered grid, while the header and any other type
        // stretch across the whole row; other layout managers are not touched.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            var p = lp
            if (holder.itemViewType == 0) {
                //这里是决定显示一个还是显示整行
                p.isFullSpan = false
            } else {
                p.isFullSpan = true
            }
        }

    }

    /*
    增加尾部view
     */
    fun addFootViewNotify() {
        //刷新一下RecycleView
        notifyDataSetChanged()
    }

    /**
     * 增加自定义监听
     */
    fun setOnEnterDetailsClickedListener(ll: OnEnterDetailsClickedListener) {
        this.enterListener = ll
    }


    interface OnEnterDetailsClickedListener {
        fun onIEnterDetailsClicked(list: ArrayList<PicListBean>, position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * 通过id查询得到改变的状态
     *  查询list将状态改变
     */
    fun upDateItemStatus(id: String?, status: String?) {
        // Every item whose id matches is updated: status "1" sets isFav, and any other status,
        // null included, clears it. No notify call is made here, so cells redraw only on a later
        // rebind, for example after addFootViewNotify.
        mData.forEach {
            if (TextUtils.equals(it.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    it.isFav = true
                } else {
                    it.isFav = false
                }
            }
        }
    }


}
