/*
 * Binds topic entries into a staggered, two-column grid. convert sets 9dp margins on each card and
 * loads its picture sized to one column. onViewAttachedToWindow lets only view type 0 use a single
 * column. upDateItemStatus changes an entry's favourite flag in place.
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
class BookSubjectListAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {

        val linear = helper.getView<LinearLayout>(R.id.v7_folder_root)?.layoutParams

        // The cast needs the item root to be the RecyclerView child. If the v7_folder_root view is
        // missing, the null value makes the cast throw.
        val lp = linear as RecyclerView.LayoutParams

        if (helper.layoutPosition != mData.size - 1) {

            lp.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

        } else {

            lp.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

        }

        // Screen width minus 54dp, halved, gives one column. On a 1080px screen at density 3, that
        // is (1080 - 162) / 2 = 459px.
        val widths = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18f + 18f + 9f + 9f)) / 2

        ImageLoadUtils.setControllerListener(helper.getView(R.id.v7_folder_iamge), item?.vip_picture, widths)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {

        super.onViewAttachedToWindow(holder)

        val lp = holder.itemView.layoutParams

        if (lp is StaggeredGridLayoutManager.LayoutParams) {

            // Type 0 items stay in one column. Every other view type spans the full width.
            if (holder.getItemViewType() == 0) {
                lp.isFullSpan = false

            } else {

                lp.isFullSpan = true

            }

        }

    }

    fun addFootViewNotify() {

        // Rebinds every item, not just the footer.
        notifyDataSetChanged()

    }

    //更改收藏状态
    fun upDateItemStatus(bloggerImageId: String?, collectionOrFocus: Boolean) {

        if (mData != null) {

            // Only the first entry whose id matches is changed. A null id matches an entry whose
            // id is also null. Nothing is notified, so the card shows the change only when it is
            // next bound.
            for (singleData in mData) {

                if (TextUtils.equals(singleData.id, bloggerImageId)) {

                    singleData.isFav = collectionOrFocus

                    return

                }

            }

        }

    }

}
