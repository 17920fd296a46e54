/*
 * Lays subsidiary items out as a two-column grid of square pictures. Each bind picks margins from
 * the layout position, giving outer edges 18dp and the centre gutter 9dp per side. It then loads
 * the title picture into an image sized to half the remaining screen width.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class PicBottomSubdiaryAdapter(resId: Int, list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>) :
        BaseQuickAdapter<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder?, item: PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean?) {

        val linearLayoutPicBottomContainer: LinearLayout? = helper?.getView(R.id.v7_pin_bottom_image_container);
        // The container must be the item root, because its params are cast to
        // RecyclerView.LayoutParams.
        val usParam = linearLayoutPicBottomContainer?.layoutParams as RecyclerView.LayoutParams;
        // Positions 0 and 1 form the first row, so they get no top margin; later rows get 9dp on
        // top.
        if (helper?.layoutPosition == 0) { //第一个
            usParam.setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        } else if (helper?.layoutPosition == 1) {// 第二个
            usParam.setMargins(SizeUtils.dp2px(9f), 0, SizeUtils.dp2px(18f), SizeUtils.dp2px(9f))
        } else if (helper?.layoutPosition!! % 2 != 0) {// 右列
            usParam.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f));
        } else {// 左列
            usParam.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        }

        val simpleDraweeView: SimpleDraweeView? = helper?.getView(R.id.v7_pin_bottom_image)
        ImageLoadUtils.loadImage(simpleDraweeView, item?.title_picture)

        val screenWidth = ScreenUtils.getScreenWidth()
        val dp = SizeUtils.dp2px(54f)
        // 54dp is the sum of one row's horizontal margins, 18+9+9+18; on a 1080px screen at
        // density 3 this gives (1080 − 162) / 2 = 459px per side.
        val i = (screenWidth - dp) / 2

        val framlayParams = simpleDraweeView?.layoutParams as LinearLayout.LayoutParams
        framlayParams.width = i
        framlayParams.height = i
        // Reassigning the params requests a relayout at the new square size.
        simpleDraweeView.layoutParams = framlayParams

        linearLayoutPicBottomContainer.setOnClickListener {

        }
    }
}
