/*
 * Binds each tag entry to a tile that shows its name, sets the tile's margins from its position
 * modulo four, and opens DetailsShoesTagSearchActivity when the tile is tapped. The tap passes the
 * tag id, the tag name and a channel value read from shared preferences. The item count is capped,
 * so entries past the eighth are never bound.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesTagSearchActivity
import com.talravel.app.android._av7.domain.ShoesFocusUserCenterBean
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils

class UserCenterShoesFocusAdapter(resId: Int, dataList: ArrayList<ShoesFocusUserCenterBean.ResultBean>) :
        BaseQuickAdapter<ShoesFocusUserCenterBean.ResultBean, BaseViewHolder>(resId, dataList) {


    override fun convert(helper: BaseViewHolder?, item: ShoesFocusUserCenterBean.ResultBean?) {

        val layout = helper?.getView<LinearLayout>(R.id.shoes_focus_container)
        val text = helper?.getView<TextView>(R.id.shoes_focu_title)
        text?.apply {
            this.text = item?.name
        }

        // The item view must have RecyclerView layout params; if the layout is null, this non-safe
        // cast throws.
        val params = layout?.layoutParams as RecyclerView.LayoutParams
        // With no holder, the position falls back to 0 and gets the first-column margins.
        val position = helper?.layoutPosition ?: 0


        // Four items per row: the first and last column get a wider outer margin
        when {
            // For example, position 4 gives 4 % 4 = 0 and a 6dp left margin, and position 7 gives
            // 3 and a 6dp right margin.
            position % 4 == 0 -> params.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(3f), SizeUtils.dp2px(3f), SizeUtils.dp2px(3f))
            position % 4 == 3 -> params.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(3f), SizeUtils.dp2px(6f), SizeUtils.dp2px(3f))
            else -> params.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(3f), SizeUtils.dp2px(3f), SizeUtils.dp2px(3f))
        }

        layout?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mContext, DetailsShoesTagSearchActivity::class.java)
                    val channel_id = "v7_new_shoes_channel_id_id_new_shoes"
                    // The channel is read at click time, so the value stored when the tile is
                    // tapped is the one sent.
                    val channel = SharedPrefsUtils.getString(channel_id)
                    intent.putExtra("tag_id", item?.tag_id)
                    intent.putExtra("tag_name", item?.name)
                    intent.putExtra("channel", channel)
                    mContext.startActivity(intent)
                }
            })
        }


    }

    // Shows at most 8 items
    override fun getItemCount(): Int {
        // For example, 12 entries report 8 and 5 entries report 5.
        return if (mData.size > 8) {
            8
        } else {
            mData.size
        }
    }
}
