/*
 * Shows a titled three-column grid of colour-group circles for a channel and opens
 * ColorGroupSearchIamgeActivity with the tapped group's colours. Both constructors inflate the
 * layout and look up the grid, title and bottom views. setRecyclerData then fills these with a new
 * GridLayoutManager and adapter on each call. The adapter squares each circle to the given height,
 * spaces cells 8dp vertically, and passes only the channel id and the colour list to the activity.
 * setBottomView reveals the bottom strip.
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
import com.talravel.app.android._av7._view.info7_2.ColorGroupSearchIamgeActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android.utils.SizeUtils

class ColorGroupRecommendView : LinearLayout {

    private var mRecyclerView: RecyclerView? = null
    private var mTextView: TextView? = null
    private var mBottomView: LinearLayout? = null

    /**
     * Stored by initView and checked by setRecyclerData, which returns early while it is null.
     */
    var mContext: Context? = null

    private fun initView(context: Context) {
        mContext = context
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.v7_2_7_item_color_group_view_layout, this)
        mRecyclerView = this.findViewById(R.id.color_recommend_recy)
        mTextView = this.findViewById(R.id.color_title_sing)
        mBottomView = this.findViewById(R.id.bottom_view_)
    }


    fun setRecyclerData(dataList: ArrayList<GroupColorRecommendBean.ResultBean>, circleHeight: Int, text: String, mChannelId: String) {
        // Returning here keeps any previously attached adapter and title, so an empty list does
        // not clear the view.
        if (dataList.isEmpty() || mContext == null) {
            return
        }


        // Each call replaces the layout manager and adapter rather than updating the existing
        // adapter's data.
        val layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView?.layoutManager = layoutManager
        val adapter = ColorGroupDataAdapter(R.layout.v7_2_7_item_color_group_view_adapter_layout, dataList, circleHeight,mChannelId)
        mRecyclerView?.adapter = adapter
        mTextView?.text = "" + text

    }


    fun setBottomView() {
        mBottomView?.visibility = View.VISIBLE
    }


    /**
     * Each cell binds one ResultBean; channelId is shared by every cell and is the only id placed
     * in the click intent.
     */
    private class ColorGroupDataAdapter(resId: Int, dataList: ArrayList<GroupColorRecommendBean.ResultBean>, private val circleHeight: Int,private val channelId: String) : BaseQuickAdapter<GroupColorRecommendBean.ResultBean, BaseViewHolder>(resId, dataList) {

        override fun convert(helper: BaseViewHolder?, item: GroupColorRecommendBean.ResultBean?) {

            val mCircleView = helper?.getView<MyView>(R.id.arcView)


            val mLayoutView = helper?.getView<LinearLayout>(R.id.root_color_group)
            val layoutParams = mLayoutView?.layoutParams as RecyclerView.LayoutParams
            // Margins go only on the top and bottom, so two rows sit 16dp apart while columns
            // touch.
            layoutParams.setMargins( 0,SizeUtils.dp2px(8f),0,SizeUtils.dp2px(8f))

            val pram = mCircleView?.layoutParams
            PrintlnUtils.pringLog("ColorGroupDataAdapter-->" + mCircleView + "   ")

            // Both sides take circleHeight, keeping the arc view square whatever the column width
            // is.
            pram?.height = circleHeight
            pram?.width = circleHeight
            // The circle is drawn from the item's child colours; a null item passes null.
            mCircleView?.setTimeColor(item?.child)

            mLayoutView.setOnClickListener {
                val colorGroup = item?.child

                val intent = Intent(mContext, ColorGroupSearchIamgeActivity::class.java)
                intent.putExtra("channel", channelId)
                // Falls back to an empty ChildBean list, so the activity always receives the
                // group_color_list extra, even for items with no child colours.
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
