/*
 * Binds attribute tags into labels, each of which opens a tag search screen when clicked. The
 * isShoes flag chooses the target: 2 opens the shoe tag search with a channel, and any other value
 * opens the general search with only the tag id and name. Each label gets an 18dp left margin.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsTagSearchActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesTagSearchActivity
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils

/**
 * Only the value 2 selects the shoe path.
 */
class PicDetailsTagsAdapterNew(layoutId: Int, list: java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>,private val isShoes: Int) :
        BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean, BaseViewHolder>(layoutId, list) {

    override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.AttrTagBean?) {

        helper?.setText(R.id.vy_tag_name, item?.tag_str_zh)

        val layout: LinearLayout? = helper?.getView(R.id.v7_tag_root_view)
        val param = layout?.layoutParams as RecyclerView.LayoutParams
        param.setMargins(SizeUtils.dp2px(18f), 0, 0, 0)

        // The listener is set on every bind and replaces the one a recycled view held, so it
        // captures the current item.
        layout?.setOnClickListener {

            if (isShoes==2){
                val intent = Intent(mContext, DetailsShoesTagSearchActivity::class.java)
                    intent.putExtra("tag_id", item?.tag_id)
                // A tag with no channel, null or empty, falls back to the channel id stored in
                // shared preferences under a fixed key.
                if (TextUtils.isEmpty(item?.channel)){
                    intent.putExtra("channel",SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_"+"new_shoes"))
                }else{
                    intent.putExtra("channel",item?.channel)
                }
                    intent.putExtra("tag_name", item?.tag_str_zh)
                mContext.startActivity(intent)
            }else{
                val intent = Intent(mContext, DetailsTagSearchActivity::class.java)
                intent.putExtra("tag_id", item?.tag_id)
                intent.putExtra("tag_name", item?.tag_str_zh)
                mContext.startActivity(intent)
            }


        }
    }
}
