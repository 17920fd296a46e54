/*
 * Binds each item's title to a tag view, giving the outer tags extra edge margin. The selected tag
 * is drawn dark with white text and the rest light with black text. Selection lives in
 * positionSelected as position strings: it starts at "0", and addPosition replaces it with a
 * single position and then rebinds every row.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.SizeUtils

class PinJieTagAdapter(layoutId: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layoutId, list) {

    var positionSelected: ArrayList<String> = arrayListOf()

    init {
        positionSelected.add(0.toString())
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        val textRoot = helper?.getView<LinearLayout>(R.id.info_text_root)
        val layoutParams = textRoot?.layoutParams
        // info_text_root must be the item's root view so that its params are
        // RecyclerView.LayoutParams; otherwise this cast throws. The margins below change that
        // params object in place.
        val params = layoutParams as RecyclerView.LayoutParams
        // The last-position check runs first, so with a single item, position 0 gets the 0, 0,
        // 18dp, 0 margins instead of the first-item ones.
        if (helper != null && helper.layoutPosition == mData.size - 1) {
            //说明是最后一个位置
            params.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(0f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f))
        } else if (helper != null && helper.layoutPosition == 0) {
            //说明是第一个位置。
            params.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(12f), SizeUtils.dp2px(0f))
        } else {
            //其他位置
            params.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(0f), SizeUtils.dp2px(12f), SizeUtils.dp2px(0f))
        }
        val textView = helper?.getView<TextView>(R.id.info_tag_text)
        // Compared as strings because positionSelected stores positions that way; for example,
        // position 3 matches "3".
        if (positionSelected.contains(helper?.layoutPosition.toString())) {
            //已选中，使用选中的背景色
            textView?.background = mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_222222_bg)
            textView?.setTextColor(Color.WHITE)

        } else {
            textView?.background = mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_fff0f2f4_bg)
            textView?.setTextColor(Color.BLACK)
        }
        textView?.text = item?.title + ""
    }

    /**
     * Clearing first keeps exactly one selected position. notifyDataSetChanged rebinds all rows so
     * the old tag loses its dark background.
     */
    fun addPosition(position: Int) {
        positionSelected.clear()
        positionSelected.add(position.toString())
        notifyDataSetChanged()
    }


}
