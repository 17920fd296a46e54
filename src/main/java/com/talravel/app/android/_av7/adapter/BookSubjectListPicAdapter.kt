/*
 * Binds PictureList entries into a staggered, two-column grid. Each card gets 9dp margins and a
 * picture scaled to one column's width. Only view type 0 takes a single column, and
 * upDateItemStatus flips a matching entry's favourite flag without redrawing.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils

/**
 * 话题的瀑布流
 */
class BookSubjectListPicAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.PictureList>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.PictureList, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.PictureList?) {

        val linear = helper.getView<LinearLayout>(R.id.v7_folder_root)?.layoutParams

        // The item root must be attached directly to the RecyclerView for this cast to hold. A
        // missing v7_folder_root view makes the cast throw.
        val lp = linear as RecyclerView.LayoutParams

        if (helper.layoutPosition != mData.size - 1) {

            lp.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

        } else {

            lp.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

        }

        // Screen width minus 54dp, divided by two. For example, a 720px screen at density 2 gives
        // (720 - 108) / 2 = 306px.
        val widths = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18f + 18f + 9f + 9f)) / 2

        ImageLoadUtils.setControllerListener(helper.getView(R.id.v7_folder_iamge), item?.vip_picture, widths)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {

        super.onViewAttachedToWindow(holder)

        val lp = holder.itemView.layoutParams

        if (lp is StaggeredGridLayoutManager.LayoutParams) {

            // Any view type other than 0 spans every column.
            lp.isFullSpan = holder.getItemViewType() != 0

        }

    }

    fun addFootViewNotify() {

        // Forces a full rebind of all items.
        notifyDataSetChanged()

    }

    //更改收藏状态
    fun upDateItemStatus(bloggerImageId: String?, collectionOrFocus: Boolean) {

        if (mData != null) {

            // Stops at the first id match. TextUtils.equals treats two nulls as equal, and the
            // change shows only when the card is next bound.
            for (singleData in mData) {

                if (TextUtils.equals(singleData.id, bloggerImageId)) {

                    singleData.isFav = collectionOrFocus

                    return

                }

            }

        }

    }

}
