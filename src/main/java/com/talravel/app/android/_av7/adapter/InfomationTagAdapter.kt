/*
 * Binds filter tags with two view types: 1 is a placeholder and 0 is a tag chip. Both set the
 * margins of the root container from the row's position. The first row gets 18dp on the left, the
 * last row gets a wider right margin, and every other row gets 6dp on each side. A chip is dark
 * with white text when its id is in positionSelected, and light with black text otherwise.
 * upDataTagBg replaces the selection and rebinds, while clear only empties the selection.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils

class InfomationTagAdapter constructor( list: java.util.ArrayList<FilterTagBean.ResultBean>) :
    BaseMultiItemQuickAdapter<FilterTagBean.ResultBean, BaseViewHolder>(list) {
    /**
     * Ids of the selected tags, matched against each item's id while binding; public and
     * changeable from outside.
     */
    var positionSelected: java.util.ArrayList<String> = java.util.ArrayList<String>()

    override fun convert( helper: BaseViewHolder?, item: FilterTagBean.ResultBean? ) {
        // Logs the view type on every bind.
        LogUtils.e("initPlaceHolderTag--->itemViewType === " + helper?.getItemViewType())
        // 类型 1 为占位项，只设置边距
        if (helper != null && helper.itemViewType == 1) {
            val textContainer = helper.getView<LinearLayout>(R.id.info_text_root)
            // The cast needs the container to be a direct RecyclerView child, because it requires
            // RecyclerView.LayoutParams.
            val layoutParams =
                textContainer?.layoutParams as RecyclerView.LayoutParams
            // Position 0 is tested first, so with a single row that row gets the first-row
            // margins, 18dp left and 6dp right.
            when {
                helper.layoutPosition == 0 -> {
                    val left: Int = SizeUtils.dp2px(18f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(6f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
                // For example, with 5 items, position 4 gets 6dp left and 12dp right, a narrower
                // right margin than a tag chip's.
                helper.layoutPosition == mData.size - 1 -> {
                    val left: Int = SizeUtils.dp2px(6f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(12f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
                else -> {
                    val left: Int = SizeUtils.dp2px(6f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(6f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
            }
        } else {
            // Tag chips follow the same position rules as placeholders, except that the last chip
            // gets 18dp on the right.
            val textContainer = helper?.getView<LinearLayout>(R.id.info_text_root)
            val layoutParams =
                textContainer?.layoutParams as RecyclerView.LayoutParams
            when {
                helper != null && helper.layoutPosition == 0 -> {
                    val left: Int = SizeUtils.dp2px(18f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(6f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
                helper != null && helper.layoutPosition == mData.size - 1 -> {
                    val left: Int = SizeUtils.dp2px(6f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(18f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
                else -> {
                    val left: Int = SizeUtils.dp2px(6f)
                    val top: Int = SizeUtils.dp2px(0f)
                    val right: Int = SizeUtils.dp2px(6f)
                    val bottom: Int = SizeUtils.dp2px(0f)
                    layoutParams.setMargins(left, top, right, bottom)
                }
            }
            val textTag = helper?.getView<TextView>(R.id.info_tag_text)
            // Matching uses the item id; a null id matches only if the list holds a null.
            if (positionSelected.contains(item?.id)) {
                textTag?.setBackground(mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_222222_bg))
                textTag?.setTextColor(Color.WHITE)
            } else {
                textTag?.setBackground(mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_fff0f2f4_bg))
                textTag?.setTextColor(Color.BLACK)
            }
            // A null name shows as the text "null".
            textTag?.text = item?.name + ""


        }
    }

    /**
     * 用列表中的 leftKey 重置选中项并刷新
     *
     * @param list
     */
    fun upDataTagBg( list: java.util.ArrayList<FilterRightCommonBean>) {
        // The old selection is replaced rather than merged, and duplicate leftKeys are kept.
        positionSelected.clear()
        val i = list.iterator()
        while (i.hasNext()) {
            val fmb = i.next()
            positionSelected.add(fmb.leftKey)
        }
        // Rebinds every row so the chip colors follow the new selection.
        notifyDataSetChanged()
    }

    /**
     * Maps view types to layouts; each item's type must be 1 or 0.
     */
    init {
        addItemType(1, R.layout.v7_item_info_tag_layout_place_holder)
        addItemType(0, R.layout.v7_item_info_tag_layout)
    }

    fun clear() {

        // Nothing is rebound here, so chips keep their current colors until the next bind.
        this.positionSelected.clear()
    }
}
