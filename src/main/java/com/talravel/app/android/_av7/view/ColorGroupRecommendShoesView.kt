/*
 * Shows a titled grid of colour-group circles for a shoes channel and brand, and opens
 * ColorGroupShoesSearchIamgeActivity with the tapped group's colours. Either constructor inflates
 * the layout and caches the grid, title and bottom views, so setRecyclerData can be called at any
 * time afterwards. Each setRecyclerData call builds a fresh three-column grid and adapter from the
 * list. The adapter sizes every circle to circleHeight and carries the channel and brand id into
 * the click intent. setBottomView only reveals the bottom strip and never hides it again.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorGroupShoesSearchIamgeActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android.utils.SizeUtils

class ColorGroupRecommendShoesView : LinearLayout {

    private var mRecyclerView: RecyclerView? = null
    private var mTextView: TextView? = null
    private var mBottomView: LinearLayout? = null

    /**
     * Set only by initView; setRecyclerData does nothing while it is null.
     */
    var mContext: Context? = null

    private fun initView(context: Context) {
        mContext = context
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.v7_2_7_item_color_group_view_layout, this)
        mRecyclerView = this.findViewById(R.id.color_recommend_recy)
        mTextView = this.findViewById(R.id.color_title_sing)
        mBottomView = this.findViewById(R.id.bottom_view_)
    }


    fun setRecyclerData(
        dataList: ArrayList<GroupColorRecommendBean.ResultBean>,
        circleHeight: Int,
        text: String,
        mChannelId: String,
        brand_id: String
    ) {

        PrintlnUtils.pringLog("setRecyclerData--bandi->" + brand_id)
        // An empty list leaves the grid, adapter and title as they were, so earlier data stays on
        // screen.
        if (dataList.isEmpty() || mContext == null) {
            return
        }
        // Three columns, so a list of 7 results fills rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView?.layoutManager = layoutManager
        val adapter = ColorGroupDataAdapter(
            R.layout.v7_2_7_item_color_group_view_adapter_layout,
            dataList, circleHeight, mChannelId, brand_id
        )
        mRecyclerView?.adapter = adapter
        // Concatenating onto an empty string keeps the title text unchanged.
        mTextView?.text = "" + text
    }


    fun setBottomView() {
        mBottomView?.visibility = View.VISIBLE
    }


    /**
     * Binds one ResultBean per grid cell; channelId and brandId are the same for every cell and
     * only travel into the click intent.
     */
    private class ColorGroupDataAdapter(
        resId: Int,
        dataList: ArrayList<GroupColorRecommendBean.ResultBean>,
        private val circleHeight: Int,
        private val channelId: String,
        private val brandId: String
    ) : BaseQuickAdapter<GroupColorRecommendBean.ResultBean, BaseViewHolder>(resId, dataList) {

        override fun convert(helper: BaseViewHolder?, item: GroupColorRecommendBean.ResultBean?) {

            val mCircleView = helper?.getView<MyView>(R.id.arcView)


            val mLayoutView = helper?.getView<LinearLayout>(R.id.root_color_group)
            // The cast assumes root_color_group is the item's root view, since in a RecyclerView
            // only item roots carry RecyclerView.LayoutParams.
            val layoutParams = mLayoutView?.layoutParams as RecyclerView.LayoutParams
            // Sets 8dp above and below each cell and none at the sides, so rows end up 16dp apart.
            layoutParams.setMargins( 0,SizeUtils.dp2px(8f),0,SizeUtils.dp2px(8f))

            val pram = mCircleView?.layoutParams
            PrintlnUtils.pringLog("ColorGroupDataAdapter-->" + mCircleView + "   ")

            // Width and height are both set to circleHeight, so the arc view is square; for
            // example, 120 px gives a 120 by 120 circle.
            pram?.height = circleHeight
            pram?.width = circleHeight
            mCircleView?.setTimeColor(item?.child)

            mLayoutView.setOnClickListener {
                val colorGroup = item?.child

                val intent = Intent(mContext, ColorGroupShoesSearchIamgeActivity::class.java)
                intent.putExtra("channel", channelId)
                intent.putExtra("brand_id",brandId)
                // A null or empty child list still sends an empty list under the same key, so the
                // receiving screen always finds the extra.
                if (colorGroup != null && colorGroup.isNotEmpty()) {
                    intent.putExtra("group_color_list", colorGroup)
                } else {
                    intent.putExtra("group_color_list", arrayListOf<GroupColorRecommendBean.ResultBean.ChildBean>())
                }
                mContext!!.startActivity(intent)
            }
        }
    }


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

}
