/*
 * Shows images as a two-column grid of square thumbnails without captions. A tap hands the whole
 * backing list and the tapped position to OnEntryDetailerListener. Cell size and margins use the
 * same arithmetic as BloggerCollectionAdapter, so both grids line up the same way.
 */
package com.talravel.app.android.adapter.ktadapter

import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class InspriationListAdapter(layoutResId: Int, data: List<BloggerTagBean.ResultBean>?) : BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder>(layoutResId, data) {


    var listener: OnEntryDetailerListener? = null

    override fun convert(helper: BaseViewHolder?, item: BloggerTagBean.ResultBean?) {

        val image = helper?.getView<SimpleDraweeView>(R.id.inspirtion_materier)
        val rlp = image?.layoutParams
        // Half of the screen width less 30dp of edge and gap margins; the height is set equal so
        // each thumbnail is square.
        rlp?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F + 10F + 5F + 5F)) / 2
        rlp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F + 10F + 5F + 5F)) / 2
        ImageLoadUtils.loadImage(image, item?.img_url_thumbnail)

        // The caption is hidden and cleared on every bind because this grid never shows labels,
        // and clearing drops any text left on a recycled holder.
        helper?.setGone(R.id.blogger_name, false)
        helper?.setText(R.id.blogger_name, "")

        val root = helper?.getView<RelativeLayout>(R.id.datu_root_blog)
        var my_params = root?.layoutParams as RecyclerView.LayoutParams

        // Two-column grid: first row gets a wider top margin, outer edges a wider side margin
        if (helper?.layoutPosition == 0) {
            my_params?.setMargins(SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F))
        } else if (helper?.layoutPosition == 1) {
            my_params?.setMargins(SizeUtils.dp2px(5F), SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F))
        } else {
            // Past the first row, even positions sit in the left column with the wider left
            // margin, and odd positions in the right column with the wider right margin.
            if (helper?.layoutPosition!! % 2 == 0) {
                my_params?.setMargins(SizeUtils.dp2px(10F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F))
            } else {
                my_params?.setMargins(SizeUtils.dp2px(5F), SizeUtils.dp2px(5F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F))
            }
        }

        root?.setOnClickListener {
            if (listener != null) {
                // Passes mData itself and the position read at tap time, so the receiver gets the
                // current list and index.
                listener!!.onEntryDetails(mData, helper.layoutPosition)
            }
        }

    }

    fun setOnEntryDetailerListener(ll: OnEntryDetailerListener) {
        this.listener = ll
    }

    interface OnEntryDetailerListener {
        fun onEntryDetails(list: List<BloggerTagBean.ResultBean>, position: Int)
    }
}
