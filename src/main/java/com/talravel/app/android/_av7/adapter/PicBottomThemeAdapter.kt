/*
 * Adapter over the same subsidiary item type as the grid adapter; its bind step leaves each
 * inflated row as the layout itself defines it.
 */
package com.talravel.app.android._av7.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android._av7.domain.PicDetailBottomBean

class PicBottomThemeAdapter(resId: Int, list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>) :
        BaseQuickAdapter<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder?, item: PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean?) {

    }
}
