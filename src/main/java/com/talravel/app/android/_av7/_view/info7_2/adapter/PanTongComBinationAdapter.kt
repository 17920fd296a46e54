/*
 * Binds a mixed list of recommendation results into a RecyclerView, choosing one of three layouts
 * from each item's itemType: 0 is a header row with title text, 1 is a single-colour swatch card,
 * and 2 is a multi-colour group card drawn by MyView. Card margins depend on itemPosition, so
 * cells at the row edges get a wider outer gap. Tapping a type 1 or type 2 card opens a detail
 * activity, with extras built from the item and the adapter's channelId. When the adapter is
 * attached to a GridLayoutManager, it sets per-type span sizes so that headers fill a whole row.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorGroupSearchIamgeActivity
import com.talravel.app.android._av7._view.info7_2.GroupColorRelativePtColorIamgeActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.PanTongRecomendVoBean
import com.talravel.app.android._av7.view.MyView
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

import java.io.Serializable

class PanTongComBinationAdapter(list: ArrayList<PanTongRecomendVoBean.ResultBean>, channelId: String) : BaseMultiItemQuickAdapter<PanTongRecomendVoBean.ResultBean, BaseViewHolder>(list) {

    /**
     * Forwarded to both detail activities, under the key "channel_id" for type 1 cards and
     * "channel" for type 2 cards.
     */
    val channelId: String = channelId

    /**
     * The type numbers registered here must match the values tested in convert and in getSpanSize.
     */
    init {
        addItemType(0, R.layout.v7_2_7_recycler_header)
        addItemType(1, R.layout.item_v7__spiration_pangtong_layout_group)
        addItemType(2, R.layout.v7_2_7_item_color_group_view_adapter_layout)

    }

    override fun convert(helper: BaseViewHolder?, item: PanTongRecomendVoBean.ResultBean?) {
        val type = item?.itemType
        if (type != null && type == 0) {
            val header_text = helper?.getView<TextView>(R.id.color_title_sing)
            // Header rows get 18dp side margins and 6dp top and bottom margins.
            val layout = helper?.getView<LinearLayout>(R.id.sing_rot)?.layoutParams as RecyclerView.LayoutParams
            layout.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f), SizeUtils.dp2px(18f), SizeUtils.dp2px(6f))
            header_text?.text = item?.typeText + ""
        } else if (type != null && type == 1) {
            val root = helper?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)
            val layout = root?.layoutParams as RecyclerView.LayoutParams
            // Treats itemPosition 0 as the left cell of a pair, with 18dp on its outer left side,
            // and any other position as the right cell, with 18dp on its outer right side.
            if (item!!.itemPosition == 0) {
                layout.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            } else {
                layout.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(18f), SizeUtils.dp2px(5f))
            }
            val expr_img = helper?.getView<MLoadRoundView>(R.id.color_img)
            expr_img?.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE)
            val para = expr_img?.layoutParams
            // The swatch is half of the screen width minus 151dp, with a 314:160 aspect ratio;
            // e.g. a 1080px screen at density 3 gives (1080 - 453) / 2 = 313px wide and 313 * 160
            // / 314 = 159px high, using integer division.
            para?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(151f)) / 2
            para?.height = (para?.width!! * 160) / 314
            expr_img?.layoutParams = para
            // Only the first entry of color_group_rgb colours the swatch; a "#" is prepended when
            // missing, so "FF0000" and "#FF0000" give the same colour.
            if (item.color_group_rgb != null && item.color_group_rgb!!.isNotEmpty()) {
                val color = item.color_group_rgb?.get(0)
                if (!TextUtils.isEmpty(color)) {
                    val drawable: ColorDrawable
                    if (color!!.startsWith("#")) {
                        drawable = ColorDrawable(Color.parseColor(color))
                        expr_img?.setImageDrawable(drawable)
                    } else {
                        drawable = ColorDrawable(Color.parseColor("#" + color))
                        expr_img?.setImageDrawable(drawable)
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled view always opens the item it
            // currently shows.
            root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    var intent = Intent(mContext, GroupColorRelativePtColorIamgeActivity::class.java)
                    intent.putExtra("color_scheme", item.scheme)
                    // Passes the first rgb entry exactly as stored, without the "#" normalisation
                    // applied to the swatch.
                    intent.putExtra("color_rgb", item?.color_group_rgb?.get(0))
                    intent.putExtra("channel_id", this@PanTongComBinationAdapter.channelId)
                    intent.putExtra("group_name", item.schme_name)
                    intent.putExtra("hue_name", item.hue)
                    intent.putExtra("to_se_zu_details_type", 1)
                    mContext?.startActivity(intent)
                }

            })
        } else if (type != null && type == 2) {
            PrintlnUtils.pringLog("setColorData-->0")
            val view = helper?.getView<MyView>(R.id.arcView)
            val rootview = helper?.getView<LinearLayout>(R.id.root_color_group)
            var layout = rootview?.layoutParams as RecyclerView.LayoutParams
            // Three-column layout: position 0 gets an 18dp left margin, position 2 gets an 18dp
            // right margin, and every other position, such as 1, gets 6dp on both sides.
            if (item!!.itemPosition == 0) {
                layout.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))
            } else if(item.itemPosition == 2) {
                layout.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(18f), SizeUtils.dp2px(6f))
            }else{
                layout.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))
            }

            rootview?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // Builds one ChildBean per color_group entry and pairs it with the hex value
                    // at the same index in color_group_rgb. If that list is null or shorter, the
                    // caught exception sets the hex to ""; e.g. three groups but two hex values
                    // gives "" for the third child. Nothing happens when color_group is null or
                    // empty.
                    if (item.color_group != null && item.color_group!!.isNotEmpty()) {
                        val child_list: MutableList<GroupColorRecommendBean.ResultBean.ChildBean> = ArrayList()
                        for (i in 0 until item.color_group!!.size) {
                            val color_child = item.color_group!![i]
                            val child = GroupColorRecommendBean.ResultBean.ChildBean()
                            child.group_name = color_child?.color_name
                            child.group_rgb = color_child?.color_rgb

                            try {
                                child.group_rgbhex = item.color_group_rgb!![i]
                            } catch (e: Exception) {
                                child.group_rgbhex = ""
                            }
                            PrintlnUtils.pringLog("color_rgbhex ======>   " + child.color_rgbhex)
                            child_list.add(child)
                        }
                        var intent = Intent(mContext, ColorGroupSearchIamgeActivity::class.java)
                        intent.putExtra("channel", channelId)
                        // The cast succeeds because the list built above is an ArrayList, which
                        // implements Serializable.
                        intent.putExtra("group_color_list", child_list as Serializable)
                        mContext.startActivity(intent)
                    }
                }
            })
            // MyView receives the whole rgb list, while the click handler above pairs the same
            // list with names by index.
            view?.setColorData(item.color_group_rgb)
            val layoutParams = view?.layoutParams
            // The arc view is a square with side (screen width minus 180dp) / 3; e.g. on 1080px at
            // density 3, (1080 - 540) / 3 = 180px. The params object is changed in place.
            layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(180f)) / 3
            layoutParams?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(180f)) / 3
            PrintlnUtils.pringLog("setColorData--------------------*********>1")
        }

    }

    /**
     * The span lookup is installed only if the layout manager is already a GridLayoutManager at
     * attach time. Headers take the full span count, type 2 takes 2, and type 1 and unknown types
     * take 3. With a span count of 6, for example, two type 1 or three type 2 cards share a row,
     * which matches the margin rules in convert.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView?.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    return when (type) {
                        0 -> manager.spanCount
                        1 -> 3
                        2 -> 2
                        else -> 3
                    }
                }
            }
        }
    }


}
