/*
 * Shows color search results as a three-column grid of swatches and opens a color details screen
 * when one is tapped. initView finds the RecyclerView, and initData reads the channel, the shoes
 * flag and a serialized list of DataBean from the arguments, handing a non-empty list to
 * setRecyclerData. That method creates ColorBodyAdapter on first use and only swaps its data
 * afterwards. ColorBodyAdapter sizes each cell from the screen width, paints the swatch from the
 * item's hex color, sets margins by column and fills in the name, code and hex text.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorBlockShoesDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PanTongSerchResultBean
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils

import java.util.ArrayList

class PanTongSearchResultFragment : BaseFragment() {
    private var mREcycler: RecyclerView? = null
    private var colorListAdapter: ColorBodyAdapter? = null
    private var mChannelId: String? = null
    private var mIsFromShoes: String? = null
    override fun setLayout(): Int {
        return R.layout.v7_3_7_fragment_item_pan_tongse_search_result
    }

    override fun initView() {
        mREcycler = mView.findViewById(R.id.pan_tong_result_recyclerView)
    }

    override fun initData() {
        mChannelId = arguments?.getString("channel")
        mIsFromShoes = arguments?.getString("is_from_shoes_list")
        val beanS = arguments?.getSerializable("beanList")
        // A value that is not an ArrayList makes the cast throw, which is caught and only logged;
        // an empty list is skipped, so the RecyclerView then has no adapter.
        if (beanS != null) try {
            val list = beanS as ArrayList<PanTongSerchResultBean.ResultBean.DataBean>
            if (list.isNotEmpty()) setRecyclerData(list)
        } catch (e: Exception) {
            PrintlnUtils.pringLog("PanTongSearchResultFragment-->" + e.toString())
        }
    }

    private fun setRecyclerData(list: ArrayList<PanTongSerchResultBean.ResultBean.DataBean>) {
        // The layout manager and adapter are set once; later calls keep the adapter with its
        // channel and flag and replace only its data.
        if (colorListAdapter == null) {
            val gridLayoutManager = GridLayoutManager(getKtContext(), 3)
            mREcycler?.layoutManager = gridLayoutManager
            // A null channel is passed on as an empty string, while the flag stays nullable.
            colorListAdapter = ColorBodyAdapter(R.layout.item_v7_3_7_spiration_pangtong_layout, list, mChannelId?:"", mIsFromShoes)
            mREcycler?.adapter = colorListAdapter
        } else {
            colorListAdapter?.setNewData(list)
        }
    }

    override fun initPresenter() {

    }

    class ColorBodyAdapter(resId: Int, list: ArrayList<PanTongSerchResultBean.ResultBean.DataBean>, private val channel: String, private val mIsFromShoes: String?) : BaseQuickAdapter<PanTongSerchResultBean.ResultBean.DataBean, BaseViewHolder>(resId, list) {
        override fun convert(helper: BaseViewHolder?, item: PanTongSerchResultBean.ResultBean.DataBean?) {
            val colorImg = helper?.getView<View>(R.id.color_img_3_7)
            val roogView = helper?.getView<LinearLayout>(R.id.roog_view)
            val textView = helper?.getView<LinearLayout>(R.id.text_container)
            // Three equal squares share the width left after 72 dp of spacing; for example, on a
            // 1080 px screen where 72 dp is 216 px, each side is (1080 - 216) / 3 = 288 px.
            val rootViewH = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3)
            colorImg?.layoutParams?.height = rootViewH
            colorImg?.layoutParams?.width = rootViewH
            textView?.layoutParams?.width = rootViewH

            // mutate gives this view its own drawable state, so the color set here does not change
            // other views built from the same background resource; the background must be a
            // GradientDrawable for the cast to succeed.
            val drawable: GradientDrawable = colorImg?.background?.mutate() as GradientDrawable
            // A hex value is accepted with or without a leading #, since one is added when
            // missing; an empty or null value paints black, and text that Color.parseColor cannot
            // read makes it throw.
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                if (item?.color_rgbhex!!.startsWith("#")) {
                    drawable.setColor(Color.parseColor(item.color_rgbhex))
                } else {
                    drawable.setColor(Color.parseColor("#" + item.color_rgbhex))
                }

            } else {
                drawable.setColor(Color.BLACK)
            }
            roogView?.setOnClickListener {
                // Only the exact string "0" opens ColorBlockDetailsActivity; null or any other
                // flag opens the shoes details screen, and both get the same extras.
                if (TextUtils.equals(mIsFromShoes, "0")) {
                    val intent = Intent(mContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", channel)
                    intent.putExtra("pt_rgb", item?.color_rgbhex)
                    intent.putExtra("pt_rgb_name", item?.name)
                    intent.putExtra("pt_rgb_name_en", item?.name_zh)
                    intent.putExtra("pt_rgb_nameNum", item?.code)
                    intent.putExtra("pt_iamge_rgb", item?.color_rgb)
                    intent.putExtra("pt_iamge_code", item?.code ?: null)
                    intent.putExtra("from_pan_tong_se", 1)
                    intent.putExtra("color_select_all", "1")
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, ColorBlockShoesDetailsActivity::class.java)
                    intent.putExtra("channel", channel)
                    intent.putExtra("pt_rgb", item?.color_rgbhex)
                    intent.putExtra("pt_rgb_name", item?.name)
                    intent.putExtra("pt_rgb_name_en", item?.name_zh)
                    intent.putExtra("pt_rgb_nameNum", item?.code)
                    intent.putExtra("pt_iamge_rgb", item?.color_rgb)
                    intent.putExtra("pt_iamge_code", item?.code ?: null)
                    intent.putExtra("from_pan_tong_se", 1)
                    intent.putExtra("color_select_all", "1")
                    mContext.startActivity(intent)
                }
            }
            colorImg?.background = drawable

            val layoutParams = roogView?.layoutParams as RecyclerView.LayoutParams
            // The position modulo 3 gives the grid column: column 0 gets 9 dp on the left, column
            // 2 gets 9 dp on the right and the middle column gets none, with 4 dp above and below
            // each cell. For example, position 5 gives 2, the right column.
            when ((helper?.layoutPosition ?: 0) % 3) {
                1 -> layoutParams.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
                2 -> layoutParams.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(9f), SizeUtils.dp2px(4f))
                else -> layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
            }

            helper?.setText(R.id.pant_tong_color_title, item?.name_zh + "")
            helper?.setText(R.id.pan_tong_color_desc, (item?.code + ""))
            // The hex label uses the same # handling as the swatch color and is cleared when the
            // value is empty.
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                if (item?.color_rgbhex!!.startsWith("#")) {
                    helper?.setText(R.id.pan_tong_fe_color_desc_fe, item.color_rgbhex + "")
                } else {
                    helper?.setText(R.id.pan_tong_fe_color_desc_fe, "#" + item.color_rgbhex + "")
                }

            } else {
                helper?.setText(R.id.pan_tong_fe_color_desc_fe, "")
            }


        }

    }

}
