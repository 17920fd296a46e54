/*
 * Binds a list of channel groups, where each row shows English and Chinese titles above a nested
 * six-column grid of that group's entries. For every row, the outer convert builds a fresh
 * MajorColumnAdapter, or hides the grid when the group has no entries. Entry taps travel from the
 * inner adapter's listener through an anonymous bridge to the listener set on ChannelFZAdapter. A
 * screen therefore registers only once, on the outer adapter.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

class ChannelFZAdapter(resId: Int, result: ArrayList<MajorColumnBean.ResultBean>) : BaseQuickAdapter<MajorColumnBean.ResultBean, BaseViewHolder>(resId, result) {

    interface OnItemClickedListener {
        fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?)
    }

    private var majroListener: OnItemClickedListener? = null

    override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean?) {
        helper?.setText(R.id.title_en, item?.name_en)
        helper?.setText(R.id.title_zh, item?.name)
        val majorRcy = helper?.getView<RecyclerView>(R.id.major_chanel_recy)
        // A new grid manager is attached on every bind, replacing whatever a recycled row view
        // carried from its previous item.
        val layoutManager = GridLayoutManager(mContext, 6)
        majorRcy?.layoutManager = layoutManager
        // isNullOrEmpty covers a null item as well as a null or empty list, so in each of these
        // cases the grid is collapsed.
        if (item?.list.isNullOrEmpty()) {
            majorRcy?.visibility = View.GONE
        } else {
            majorRcy?.visibility = View.VISIBLE
            // The !! holds because the check above has already ruled out a null list on this
            // branch.
            val adapter = MajorColumnAdapter(R.layout.v7_2_9_item_major_coluln_layout, item?.list!!)
            adapter.setOnItemClickedListener(object : MajorColumnAdapter.OnItemClickedListener {
                override fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?) {
                    // The outer field is read when the entry is tapped, so a listener set after
                    // rows were bound still receives taps.
                    majroListener?.onMajorClicked(bean)
                }
            })
            majorRcy?.adapter = adapter
        }
    }

    class MajorColumnAdapter(resId: Int, list: ArrayList<MajorColumnBean.ResultBean.ListBean>) : BaseQuickAdapter<MajorColumnBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {


        interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?)
        }

        private var majroListener: OnItemClickedListener? = null
        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            majroListener = ll
        }

        override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean.ListBean?) {
            val linearLayout = helper?.getView<LinearLayout>(R.id.major_root)
            val simpleDrawImag = helper?.getView<SimpleDraweeView>(R.id.v7_2_9_major_pic)
            val name = helper?.getView<TextView>(R.id.v7_2_9_major_name)
            val layoutParams = linearLayout?.layoutParams as RecyclerView.LayoutParams
            // These margins are raw pixels, not values converted from dp.
            layoutParams.setMargins(10, 0, 10, 0)

            ImageLoadUtils.loadImage(simpleDrawImag, item?.pic)
            name?.text = item?.name + ""
            linearLayout?.setOnClickListener {
                majroListener?.onMajorClicked(item)
            }
        }
    }

    fun setOnItemClickedListener(ll: OnItemClickedListener) {
        majroListener = ll
    }
}
