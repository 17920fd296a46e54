/*
 * Binds a brand list that mixes section title rows and brand cells in a grid. The constructor
 * registers a layout for each item type, and convert fills either a title row or a brand cell.
 * When the RecyclerView uses a GridLayoutManager, onAttachedToRecyclerView makes title rows span
 * the whole grid row. Brand cells are sized from the screen width to fit four per row. Their side
 * margins come from each bean's itemPosition rather than the adapter position. Taps on a brand
 * cell go to the listener set through setOnBrandDetailsClickedListener.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

/**
 * 品牌列表Adapter
 *
 */
class BrandListAdapter(list: ArrayList<V7BrandBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<V7BrandBean.ResultBean.ListBean, BaseViewHolder>(list) {

    /**
     * Stays null until setOnBrandDetailsClickedListener is called, so until then taps on brand
     * cells only log.
     */
    private var detailsListener: OnBrandDetailsClickedListener? = null

    interface OnBrandDetailsClickedListener {
        fun onBrandDetailsClicked(item: V7BrandBean.ResultBean.ListBean?)
    }


    /**
     * The multi-item base adapter picks each row's layout from the bean's item type, so every bean
     * must report 0 or 1 to have a registered layout.
     */
    init {
        // 1: 标题, 0: 品牌
        addItemType(1, R.layout.v7_item_brand_title)
        addItemType(0, R.layout.v7_item_brand_list)
    }

    override fun convert(helper: BaseViewHolder?, item: V7BrandBean.ResultBean.ListBean?) {
        if (helper != null && helper.getItemViewType() == 1) {
            val text = helper.getView<TextView>(R.id.text_brand)
            val text_root = helper.getView<LinearLayout>(R.id.text_root)
            // The item root is the RecyclerView child, so its layout params are
            // RecyclerView.LayoutParams and are changed in place.
            val params = text_root?.layoutParams as RecyclerView.LayoutParams

            text?.setText(item?.descss + "")

            // The first row gets no top margin, while later titles get 6dp above them to separate
            // sections.
            if (helper.layoutPosition == 0) {
                params.setMargins(0, 0, 0, SizeUtils.dp2px(6f))
            } else {
                params.setMargins(0, SizeUtils.dp2px(6f), 0, SizeUtils.dp2px(6f))
            }

            // An empty listener makes the title row clickable, so taps on it are consumed and do
            // nothing.
            text_root?.setOnClickListener { }
        } else {

            val root = helper?.getView<RelativeLayout>(R.id.brand_root_)
            val image = helper?.getView<SimpleDraweeView>(R.id.v7_brand_image)
            val title = helper?.getView<TextView>(R.id.v7_brand_title)

            val params = image?.layoutParams



            // The cell image is square, a quarter of the width left after 73dp; e.g. on a 1080px
            // screen at density 3 it is (1080 − 219) / 4 = 215px.
            params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(73f)) / 4
            params?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(73f)) / 4



            val title_params = title?.layoutParams
            // The title box uses 90dp instead, so it is slightly smaller than the image: (1080 −
            // 270) / 4 = 202px on the same screen.
            title_params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90f)) / 4
            title_params?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90f)) / 4

            // With a logo URL the title is hidden and cleared; without one the English name is
            // shown. The image view stays visible in both cases. The text is cleared on the first
            // path because a recycled holder may still carry an earlier name.
            if (!TextUtils.isEmpty(item?.img)) {
                ImageLoadUtils.loadImage(image, item?.img)
                title?.visibility = View.GONE
                image?.visibility = View.VISIBLE
                title?.text = ""

            } else {
                ImageLoadUtils.loadImage(image, "")
                title?.visibility = View.VISIBLE
                image?.visibility = View.VISIBLE
                title?.text = item?.name_en
            }

            image?.layoutParams = params

            // 10dp 圆角, 带边框
            val cornerRadius = SizeUtils.dp2px(10f)
            // The rounding params are rebuilt on every bind and applied to the image's drawee
            // hierarchy.
            val roundingParams = RoundingParams.fromCornersRadius(cornerRadius.toFloat())
            roundingParams.setBorder(Color.parseColor("#bdbdbd"), SizeUtils.dp2px(0.5f).toFloat())

            val hierarchy = image?.hierarchy
            hierarchy!!.roundingParams = roundingParams


            val params3 = root?.layoutParams as RecyclerView.LayoutParams
            // Margins follow the bean's itemPosition: 0, 1 and 2 get left margins of 18, 12 and
            // 6dp. Any other value, null included, gets an 18dp right margin instead. Top and
            // bottom margins are always 6dp.
            if(item?.itemPosition ==0 ){
                params3.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f), SizeUtils.dp2px(0f), SizeUtils.dp2px(6f))
            }else if (item?.itemPosition ==1){

                params3.setMargins(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(0f), SizeUtils.dp2px(6f))
            }else if(item?.itemPosition ==2){
                params3.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(0f), SizeUtils.dp2px(6f))

            }else{
                params3.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(6f), SizeUtils.dp2px(18f), SizeUtils.dp2px(6f))

            }


            root?.layoutParams = params3

            // A tap logs the bean's itemPosition and passes the bound bean to the listener.
            root?.setOnClickListener {
                LogUtils.e("item_posoito--->${item?.itemPosition}   ${item?.itemPosition.toString()}")
                detailsListener?.onBrandDetailsClicked(item)
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Title rows (type 1) and type 1365 take spanCount spans, and every other type
                // takes one; with a span count of 4, four brand cells share a row.
                override fun getSpanSize(position: Int): Int {
                    // 标题和空布局占满整行
                    return when (getItemViewType(position)) {
                        1 ->
                            layoutManager.spanCount
                        1365 ->
                            layoutManager.spanCount
                        else -> 1
                    }
                }
            }
        }
    }

    fun setOnBrandDetailsClickedListener(ll: OnBrandDetailsClickedListener) {
        this.detailsListener = ll
    }

    /**
     * Keeps the passed list itself as the data and rebinds all rows.
     */
    fun setNewRefreshData(list: ArrayList<V7BrandBean.ResultBean.ListBean>) {
        mData = list
        notifyDataSetChanged()
    }

    /**
     * Returns the itemPosition of the last bean. The list must not be empty, since mData.get(-1)
     * would throw.
     */
    fun getLastPosition(): Int{

        return mData.get(mData.size-1).itemPosition
    }
}
