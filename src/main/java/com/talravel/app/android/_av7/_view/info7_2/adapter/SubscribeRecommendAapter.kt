/*
 * Shows recommended subscription keywords with one highlighted position, kept as a string in
 * positonList. The list starts with "0", so the first item begins selected. Tapping an item makes
 * it the only selection, clears its is_new flag and redraws every row so the old selection loses
 * its style. After that, the registered listener gets the tapped item.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FocusKeyWordsBean
import com.talravel.app.android.utils.SizeUtils

class SubscribeRecommendAapter(resId: Int, list: ArrayList<FocusKeyWordsBean.ResultBean.Subscribean>) : BaseQuickAdapter<FocusKeyWordsBean.ResultBean.Subscribean, BaseViewHolder>(resId, list) {
    private var recomKedListener: OnRecommendKeyWordsClickedListener? = null
    /**
     * Holds positions as strings, using "-1" when there is no holder. After any click it has
     * exactly one entry.
     */
    private var positonList: ArrayList<String> = ArrayList()

    init {
        positonList.add(0.toString())
    }

    override fun convert(helper: BaseViewHolder?, item: FocusKeyWordsBean.ResultBean.Subscribean?) {
        var titleTextView = helper?.getView<TextView>(R.id.key_title_recomm)

        helper?.setText(R.id.key_title_recomm, item?.name + "")

        /* 分隔符 */
        var leftLineSep = helper?.getView<TextView>(R.id.right_line_sep)

        // The selected row gets black text and the ffffff-stroke background. All other rows get
        // gray text and the 000000-stroke background.
        if (positonList.contains((helper?.layoutPosition ?: -1).toString())) {
            titleTextView?.setTextColor(Color.BLACK)
            titleTextView?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffffff_strock_line_bottom_bg)
        } else {
            titleTextView?.setTextColor(Color.GRAY)
            titleTextView?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_000000_strock_line_bottom_bg)
        }

        /* 需要每次都设置，因为view是复用的 */
        val keyTitleRecommContainerLinearL: LinearLayout? = helper?.getView(R.id.key_title_recomm_container)
        (keyTitleRecommContainerLinearL?.layoutParams as RecyclerView.LayoutParams).let {
            // The first item gets an 18 dp left margin and the last an 18 dp right margin. A
            // single item only matches the first branch, so it has no right margin.
            when {
            /*判断是否是第一个条目*/
                helper?.layoutPosition == 0 -> {
                    it.setMargins(SizeUtils.dp2px(18f), 0, 0, 0)
                }
            /*判断是否是最后一个条目*/
                helper?.layoutPosition == data.size - 1 -> {
                    it.setMargins(0, 0, SizeUtils.dp2px(18f), 0)
                }
            /*中间的条目*/
                else -> {
                    it.setMargins(0, 0, 0, 0)
                }
            }
        }

        // The separator is hidden only after the last item.
        if (helper?.layoutPosition == data.size - 1){
            leftLineSep?.visibility = View.GONE
        }else{
            leftLineSep?.visibility = View.VISIBLE
        }
                // The update mark shows only for an item flagged is_new that is not the selected
                // one. This reads as (is_new ?: false) && not selected.
                if (item?.is_new ?: false && !positonList.contains((helper?.layoutPosition ?: -1).toString())) {/*如果没有浏览过*/
                helper?.setVisible(R.id.has_update, true)
            } else {/*已浏览过或当前选中*/
                helper?.setVisible(R.id.has_update, false)
            }


        // is_new is cleared on the bean itself, so the mark stays hidden after the selection moves
        // away. The full refresh restyles both the old and new selection before the listener runs.
        keyTitleRecommContainerLinearL?.setOnClickListener {
            positonList.clear()
            positonList.add((helper?.layoutPosition ?: -1).toString())
            item?.is_new = false
            notifyDataSetChanged()

            if (recomKedListener != null) {
                recomKedListener?.onRecommedKeyClicked(item)
            }
        }
    }

    /**
     * Receives the tapped keyword once the selection has already moved to it.
     */
    interface OnRecommendKeyWordsClickedListener {
        fun onRecommedKeyClicked(item: FocusKeyWordsBean.ResultBean.Subscribean?)
    }

    fun setOnRecommendKeyWordsClickedListener(ll: OnRecommendKeyWordsClickedListener) {
        this.recomKedListener = ll
    }
}
