/*
 * Binds a mixed list of result beans into a RecyclerView, choosing one of three layouts per item
 * by its itemType: section headers, single-colour tiles and colour-group tiles. convert sets
 * margins from each item's itemPosition and sizes image views from the screen width. It also gives
 * colour and group tiles click listeners that open detail activities, passing extras that include
 * the channelId given to the constructor. onAttachedToRecyclerView installs a span lookup when the
 * list uses a GridLayoutManager, so the type numbers registered in init must match those checked
 * there.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorGroupShoesSearchIamgeActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.GroupColorRelativtPtColorShoesImageActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.PanTongRecomendVoBean
import com.talravel.app.android._av7.view.MyView
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.MLoadRoundView

/**
 * channelId is kept for the whole adapter and forwarded to every detail screen opened from a tile
 * click.
 */
class PanTongComBinationShoesAdapter(list: ArrayList<PanTongRecomendVoBean.ResultBean>,val channelId:String) :
        BaseMultiItemQuickAdapter<PanTongRecomendVoBean.ResultBean, BaseViewHolder>(list) {
    init {
        // item types: 0 header, 1 Pantone color, 2 color group
        addItemType(0, R.layout.v7_2_7_recycler_header)
        // BaseMultiItemQuickAdapter inflates the layout registered for the integer returned by
        // each item's itemType.
        addItemType(1, R.layout.item_v7__spiration_pangtong_layout_group)
        addItemType(2, R.layout.v7_2_7_item_color_group_view_adapter_layout)
    }

    /**
     * Dispatches on itemType; a null item or an unregistered type matches no branch, so the row is
     * left as inflated.
     */
    override fun convert(helper: BaseViewHolder?, item: PanTongRecomendVoBean.ResultBean?) {
        when (item?.itemType) {
            0 -> {
                val textView = helper?.getView<TextView>(R.id.color_title_sing)
                val singRoot = helper?.getView<LinearLayout>(R.id.sing_rot)
                // The margins are written into the row's existing layout params, so they apply
                // when the RecyclerView next lays the row out.
                var lp = singRoot?.layoutParams as RecyclerView.LayoutParams
                lp?.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f), SizeUtils.dp2px(18f), SizeUtils.dp2px(6f));
                textView?.text = item?.typeText + ""
            }
            1 -> {
                val root = helper?.getView<RelativeLayout>(R.id.spirationg_pangtong_listdata_root)
                var rootlp = root?.layoutParams as RecyclerView.LayoutParams
                // itemPosition 0 is treated as the left tile of a pair and gets an 18dp outer left
                // margin; any other position mirrors it with 18dp on the right.
                if (item.itemPosition == 0){
                    rootlp.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f));

                }else{
                    rootlp.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(18f), SizeUtils.dp2px(5f));

                }
                val imageView = helper?.getView<MLoadRoundView>(R.id.color_img)
                imageView?.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE)
                var miagelp= imageView?.layoutParams
                val widwdth = ScreenUtils.getScreenWidth()
                // Worked example: on a 1080px screen at density 3, 151dp is 453px, so the width is
                // (1080 - 453) / 2 = 313 and the height is 313 * 160 / 314 = 159 after integer
                // division.
                miagelp?.width = (widwdth - SizeUtils.dp2px(151f)) / 2
                miagelp?.height = miagelp?.width!! * 160 / 314
                imageView?.layoutParams = miagelp
                // Only the first entry of color_group_rgb fills the tile; a value without a
                // leading '#' gets one added before Color.parseColor, which throws on text it
                // cannot parse.
                if (!item.color_group_rgb.isNullOrEmpty()) {
                    val colorRGBStr = item.color_group_rgb[0]
                    if (!TextUtils.isEmpty(colorRGBStr)) {
                        if (colorRGBStr.startsWith("#")) {
                            val colorDrawable = ColorDrawable(Color.parseColor(colorRGBStr))
                            imageView?.setImageDrawable(colorDrawable)
                        } else {
                            val colorDrawable1 = ColorDrawable(Color.parseColor("#$colorRGBStr"))
                            imageView?.setImageDrawable(colorDrawable1)
                        }
                    }
                }
                // The listener captures this item, so the extras describe the tile that was bound,
                // including the same first RGB entry that was drawn.
                root?.setOnClickListener {
                    val inNt = Intent(mContext, GroupColorRelativtPtColorShoesImageActivity::class.java)
                    inNt.putExtra("color_scheme", item.scheme)
                    inNt.putExtra("color_rgb", item?.color_group_rgb?.get(0))
                    inNt.putExtra("channel_id", channelId)
                    inNt.putExtra("group_name", item.schme_name)
                    inNt.putExtra("hue_name", item.hue)
                    inNt.putExtra("to_se_zu_details_type", 1)
                    mContext.startActivity(inNt)
                }

            }
            2 -> {
                PrintlnUtils.pringLog("setColorData-->0")
                val colorGroupView = helper?.getView<MyView>(R.id.arcView)
                val rootColor = helper?.getView<LinearLayout>(R.id.root_color_group)
                var layoutParams = rootColor?.layoutParams as RecyclerView.LayoutParams
                // Position 0 gets an 18dp outer left margin and position 2 an 18dp outer right
                // margin, so three group tiles form a row with wider outer edges.
                if(item?.itemPosition == 0){
                    layoutParams?.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(6f),SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))
                }else  if(item?.itemPosition == 2){
                    layoutParams?.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f),SizeUtils.dp2px(18f), SizeUtils.dp2px(6f))
                }else{
                    layoutParams?.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f),SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))
                }
                rootColor?.setOnClickListener {
                    // Pairs each entry of color_group with the hex string at the same index of
                    // color_group_rgb to build the list handed to the search screen; an empty or
                    // null group opens nothing.
                    val colorGroupBean = item!!.color_group
                    if (colorGroupBean != null && colorGroupBean!!.isNotEmpty()) {
                        val childBeanList = ArrayList<GroupColorRecommendBean.ResultBean.ChildBean>()
                        for (i in colorGroupBean.indices) {
                            val color = colorGroupBean[i]
                            val childBean = GroupColorRecommendBean.ResultBean.ChildBean()
                            childBean.group_name = color?.color_name
                            childBean.group_rgb = color?.color_rgb
                            var hex = ""
                            try {
                                // If color_group_rgb is shorter than color_group, the indexing
                                // throws and the catch stores an empty hex instead.
                                hex = item.color_group_rgb[i]
                                childBean.group_rgbhex = hex
                            } catch (e: Exception) {
                                childBean.group_rgbhex = ""
                            }

                            //打印Color的hex
                            PrintlnUtils.pringLog("color_rgbhex ======>   " + childBean.color_rgbhex)

                            childBeanList.add(childBean)
                        }
                        val intent = Intent(mContext, ColorGroupShoesSearchIamgeActivity::class.java)
                        intent.putExtra("channel", channelId)
                        intent.putExtra("group_color_list", childBeanList)
                        mContext.startActivity(intent)
                    }


                }

                // Unlike type 1, the whole RGB list is handed to the custom view.
                colorGroupView?.setColorData(item?.color_group_rgb)
                val mlp = colorGroupView?.layoutParams
                // The view is kept square. Worked example: on a 1080px screen at density 3, 180dp
                // is 540px, so each side is (1080 - 540) / 3 = 180px.
                mlp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(180f)) / 3 //获取屏幕宽读
                mlp?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(180f)) / 3//获取屏幕宽读
                PrintlnUtils.pringLog("setColorData--------------------*********>" + 1)
            }
        }
    }



    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter
     * attaches; other layout managers keep their own sizing.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val gridManager = manager
            gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    // Headers take the full span count. Colour tiles take 3 spans and group tiles
                    // take 2, so with a span count of 6 a row holds two colour tiles or three
                    // group tiles.
                    if (type == 0) {
                        return gridManager.spanCount
                    } else if (type == 1) {
                        return 3

                    }else if(type == 2){
                        return 2
                    }
                    return 3
                }
            }
        }
    }
}
