/*
 * Binds attribute tags into labels with an 18dp left margin. A click opens the shoe tag search and
 * passes the tag id, the name and the channel given to the constructor, but only when is_click is
 * true. Every click is logged.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesTagSearchActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.utils.SizeUtils

/**
 * channleId is forwarded unchanged as the channel extra, so a null here reaches the search screen
 * as null.
 */
class PicDetailsTagsAdapterNewShoes(layoutId: Int, list: java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>,private val channleId: String?) :
        BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean, BaseViewHolder>(layoutId, list) {

    override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.AttrTagBean?) {

        helper?.setText(R.id.vy_tag_name, item?.tag_str_zh)

        val layout: LinearLayout? = helper?.getView(R.id.v7_tag_root_view)
        val param = layout?.layoutParams as RecyclerView.LayoutParams
        param.setMargins(SizeUtils.dp2px(18f), 0, 0, 0)

        layout?.setOnClickListener {

            // A null flag or a null item counts as false, which leaves only the log.
            if (item?.is_click?:false) {

                val intent = Intent(mContext, DetailsShoesTagSearchActivity::class.java)
                intent.putExtra("tag_id", item?.tag_id)
                intent.putExtra("channel",channleId)
                intent.putExtra("tag_name", item?.tag_str_zh )

                mContext.startActivity(intent)
            }

            // This runs whether or not the search screen was opened.
            PrintlnUtils.pringLog("is_click---"+item?.is_click + "  "+ item?.tag_str_zh)

        }
    }
}
