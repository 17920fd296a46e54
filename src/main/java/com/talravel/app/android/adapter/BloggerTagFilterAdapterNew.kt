/*
 * Binds each tag entry to a row that shows its tag name with an 18dp left margin, and opens
 * BloggerTagFilterResultActivity when the row is tapped, passing the tapped item's id and name as
 * intent extras.
 */
package com.talravel.app.android.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._view.blogger.BloggerTagFilterResultActivity
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.utils.SizeUtils

class BloggerTagFilterAdapterNew(layoutResId: Int, dataList: ArrayList<BloggerTagBean.ResultBean.ArrBean?>) : BaseQuickAdapter<BloggerTagBean.ResultBean.ArrBean?, BaseViewHolder>(layoutResId, dataList) {
    override fun convert(helper: BaseViewHolder?, item: BloggerTagBean.ResultBean.ArrBean?) {
        helper?.setText(R.id.vy_tag_name,item?.tag_name)


        val view = helper?.getView<LinearLayout>(R.id.v7_tag_root_view)
        // The margin is set again on every bind because RecyclerView reuses holders, so a recycled
        // row would otherwise keep whatever params it had before.
        val p = view?.layoutParams as RecyclerView.LayoutParams
        p?.setMargins(SizeUtils.dp2px(18F), 0, 0, 0)

        // The click lambda captures this bind's item, so each tap reports the item the row was
        // last bound to.
        view?.setOnClickListener {
            var intent = Intent()
            intent.putExtra("a_tagid",item?.tag_id)
            intent.putExtra("tag_name",item?.tag_name)
            intent.setClass(mContext,BloggerTagFilterResultActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
