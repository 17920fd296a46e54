/*
 * Binds small thumbnails for a list of entries: each container gets 6dp margins on every side, and
 * title_picture is loaded through ImageLoadUtils.setControllerListener with a width fixed when the
 * adapter is built.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class ShoesLandScapePinjieAttachAdapter(layout: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layout, list) {
    /**
     * Integer math, worked once per adapter: on a 1080px screen, 1080 / 7 = 154, times 6 = 924; if
     * dp2px(120F) returns 360, that leaves 564, and 564 / 4 = 141px.
     */
    var iamgeWidth = ((ScreenUtils.getScreenWidth() / 7 * 6) - SizeUtils.dp2px(120F)) / 4
    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        var pinjie_futu_imag = helper?.getView<SimpleDraweeView>(R.id.pinjie_futu_imag)
        val iv_cover_image = helper?.getView<LinearLayout>(R.id.pinjie_futu_imag_container)
        // The cast assumes the container is the row's root inside the RecyclerView; otherwise it
        // throws ClassCastException.
        var layoutParams = iv_cover_image?.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(SizeUtils.dp2px(6F), SizeUtils.dp2px(6F), SizeUtils.dp2px(6F), SizeUtils.dp2px(6F))
        ImageLoadUtils.setControllerListener(pinjie_futu_imag, item?.title_picture, iamgeWidth)
    }
}
