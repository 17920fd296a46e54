/*
 * Builds a color recommendation grid from the two serializable lists passed in the fragment's
 * arguments. initView reads the arguments first, then initRecyclerData turns both lists into
 * PanTongRecomendVoBean.ResultBean items. Single-color items (type 1) come first, then a separator
 * (type 0), then combination items (type 2). setRecyclerData puts them in a 6-span grid, and
 * PanTongRecommendAdapter sizes, colors and places each tile by its type and column. A tap opens a
 * detail or search activity; the value "0" of the "is_from_shoes_list" argument picks one of two
 * activities for each tile type.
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
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorGroupSearchIamgeActivity
import com.talravel.app.android._av7._view.info7_2.GroupColorRelativePtColorIamgeActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorGroupShoesSearchIamgeActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.GroupColorRelativtPtColorShoesImageActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.GroupColorRecommendBean
import com.talravel.app.android._av7.domain.PanTongRecmendBeanList
import com.talravel.app.android._av7.domain.PanTongRecomendVoBean
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import java.io.Serializable

/**
 * Holds no data of its own beyond the arguments; everything shown comes from the "color_top" and
 * "color_top_conbine" arguments, and nothing is loaded later.
 */
class PanTongSeRecommendFragment : BaseFragment() {
    private var mRecyclerView: RecyclerView? = null
    /**
     * Channel id from the "channel" argument; it is forwarded to every activity the adapter
     * starts, as an empty string when absent.
     */
    private var mChannnelId: String? = null
    /**
     * Raw "is_from_shoes_list" argument; the adapter treats "0" (also the default when absent) as
     * one branch and any other value as the other.
     */
    private var mIsFromShoes: String? = null

    override fun setLayout(): Int = R.layout.v7_3_7_pan_tong_recommend_fragment

    override fun initView() {
        // mView comes from BaseFragment and must already be inflated from setLayout() when
        // initView runs.
        mRecyclerView = mView.findViewById<RecyclerView>(R.id.color_recommend_recy_)
        // Both lists are optional; either one may be null, and initRecyclerData skips whichever is
        // missing.
        val topData = arguments?.getSerializable("color_top")
        val conBindData = arguments?.getSerializable("color_top_conbine")
        mChannnelId = arguments?.getString("channel")
        mIsFromShoes = arguments?.getString("is_from_shoes_list")
        PrintlnUtils.pringLog("mIsFromShoes--->PanTongSeRecommendFragment-->$mIsFromShoes")
        // Runs last because setRecyclerData hands mChannnelId and mIsFromShoes to the adapter, so
        // those fields must be read first.
        initRecyclerData(topData, conBindData)
    }

    /**
     * 拆解数据
     */
    private fun initRecyclerData(topData: Serializable?, conBindData: Serializable?) {
        PrintlnUtils.pringLog("initRecyclerData--->$topData  $conBindData")
        // Item order fixes the grid layout: all top items from index 0, then one separator, then
        // combination items; the column index stored in each item assumes this order.
        val mVoBeanList = arrayListOf<PanTongRecomendVoBean.ResultBean>()
        if (topData != null) {
            // The argument must be an ArrayList whose elements are ColorGroupAndChildBean; other
            // element types make the cast below throw.
            val mData = topData as ArrayList<*>
            if (!mData.isEmpty()) {
                for (i in 0 until mData.size) {
                    val singleBean = mData[i] as PanTongRecmendBeanList.ResultBean.ColorGroupAndChildBean
                    val singleVoBean = PanTongRecomendVoBean.ResultBean().apply {
                        // Type 1 selects the single-color layout, which spans 2 of 6 columns.
                        // itemPosition is the column in a row of three; for example, i = 4 gives
                        // 1, the middle column.
                        type = 1
                        itemPosition = i % 3
                        // The null checks guard against a bean whose lists start out null; each
                        // list is created once and then appended to.
                        if (color_group == null) {
                            color_group = arrayListOf()
                        }
                        // scheme and schme_name are only read by the click handler, which sends
                        // them as the "color_scheme" and "group_name" extras.
                        scheme = singleBean.group_rgb
                        schme_name = singleBean.group_name
                        // Exactly one ColorGroupBean is added; a missing color_rgb becomes an
                        // empty string rather than null.
                        color_group.add(
                                PanTongRecomendVoBean.ResultBean.ColorGroupBean().apply {
                                    color_rgb = singleBean.color_rgb ?: ""
                                }
                        )
                        color_group_name = singleBean.group_name
                        /**
                         * 这里有可能为空
                         */
                        if (color_group_rgb == null) {
                            color_group_rgb = arrayListOf()
                        }
                        // This single hex entry at index 0 is the tile's color in the adapter; an
                        // empty string makes the tile black.
                        color_group_rgb.add(singleBean.color_rgbhex ?: "")
                        hue = singleBean.hue ?: ""
                    }
                    mVoBeanList.add(singleVoBean)
                }
            }
        }

        // The argument must be an ArrayList of ColorCombinationBean; each element becomes one
        // two-swatch item.
        if (conBindData != null) {
            val mRealConBindData: ArrayList<*> = conBindData as ArrayList<*>
            if (!mRealConBindData.isEmpty()) {
                //如果有top数据  那么插入一个分隔标记
                if (!mVoBeanList.isEmpty()) {
                    //分隔位
                    val sepBean = PanTongRecomendVoBean.ResultBean()
                            .apply {
                                // Type 0 spans all 6 columns, so the first combination item starts
                                // a new row at the left. The separator is only added when top
                                // items exist.
                                type = 0
                            }
                    mVoBeanList.add(sepBean)
                }

                for (i in 0 until mRealConBindData.size) {
                    PrintlnUtils.pringLog("conmmmm------color_combination")
                    val singleBean = mRealConBindData[i] as PanTongRecmendBeanList.ResultBean.ColorCombinationBean
                    val singleVoBean = PanTongRecomendVoBean.ResultBean().apply {
                        type = 2
                        // 0 means left column and 1 means right column in a row of two; the
                        // adapter gives the left item an 18 dp outer left margin and the right
                        // item an 18 dp outer right margin.
                        itemPosition = i % 2
                        if (color_group == null) {
                            color_group = arrayListOf()
                        }
                        if (color_group_rgb == null) {
                            color_group_rgb = arrayListOf()
                        }
                        // Each child appends one ColorGroupBean and one hex string in the same
                        // order, so index i in color_group matches index i in color_group_rgb; the
                        // click handler relies on this pairing.
                        val mChildList = singleBean.child
                        //这里构建颜色组名字
                        var colorGroupName = ""
                        if (!mChildList.isNullOrEmpty() && mChildList != null) {
                            for (item in mChildList) {
                                color_group.add(PanTongRecomendVoBean.ResultBean.ColorGroupBean().apply {
                                    color_rgb = item.color_rgb
                                    color_name = item.group_name
                                })
                                color_group_rgb.add(item.color_rgbhex ?: "")
                                // hue is overwritten on every child, so the item keeps the last
                                // child's hue.
                                hue = item.hue ?: ""
                                // A null group_name is added as the text "null". Example: children
                                // "A" and "B" build "A+B+", which the trim below turns into "A+B".
                                colorGroupName += item.group_name + "+"
                            }
                        }
                        //解决多加了一个+号问题
                        if (colorGroupName.endsWith("+")) {
                            /**
                             * 这里是要指定范围的前包后不包
                             */
                            val stringColorGroupName = colorGroupName.substring(0, colorGroupName.length - 1)
                            color_group_name = stringColorGroupName
                        } else {
                            // Reached only when there are no children, so the name is an empty
                            // string.
                            color_group_name = colorGroupName
                        }

                    }
                    mVoBeanList.add(singleVoBean)
                }
            }
        }
        PrintlnUtils.pringLog("initRecyclerData--->  ${mVoBeanList.size}")
        // With no items from either list, no layout manager or adapter is set and the list stays
        // empty.
        if (!mVoBeanList.isEmpty()) {
            setRecyclerData(mVoBeanList)
        }
    }

    /**
     * 设置数据
     */

    private fun setRecyclerData(mVoBeanList: ArrayList<PanTongRecomendVoBean.ResultBean>) {
        // 6 is the smallest span count that both the three-per-row (span 2) and two-per-row (span
        // 3) items divide evenly.
        val layoutManager = GridLayoutManager(getKtContext(), 6)
        mRecyclerView?.layoutManager = layoutManager
        // The layout manager is assigned before the adapter, so onAttachedToRecyclerView finds a
        // GridLayoutManager and installs the span lookup.
        mRecyclerView?.adapter = PanTongRecommendAdapter(mVoBeanList, mChannnelId
                ?: "", mIsFromShoes ?: "0")
    }

    /**
     * channelId and isFromShoes are fixed per adapter and shared by every click handler it
     * creates.
     */
    class PanTongRecommendAdapter(list: ArrayList<PanTongRecomendVoBean.ResultBean>,val channelId:String,private val isFromShoes:String)
            : BaseMultiItemQuickAdapter<PanTongRecomendVoBean.ResultBean, BaseViewHolder>(list) {
        init {
            // Maps each item type to its layout; the numbers match the type values set in
            // initRecyclerData and the span sizes in onAttachedToRecyclerView.
            addItemType(1, R.layout.v7_3_7_pan_tong_recommend_item_layout)
            addItemType(0, R.layout.v7_3_7_pan_tong_recommend_sep)
            addItemType(2, R.layout.v7_3_7_pan_tong_recommend_item_layout_two)
        }

        /**
         * Reads the same itemType the adapter used to pick the layout, so each branch finds the
         * view ids of its own layout.
         */
        override fun convert(helper: BaseViewHolder?, item: PanTongRecomendVoBean.ResultBean?) {
            val itemType = item?.itemType
            when (itemType) {
                // The separator layout needs no binding.
                0 -> {
                }
                1 -> {
                    val imageRound = helper?.getView<View>(R.id.color_img_3_7)
                    val root_view = helper?.getView<LinearLayout>(R.id.roog_view)
                    val text_container = helper?.getView<LinearLayout>(R.id.text_container)
                    // Both branches send the same extras and differ only in the target activity.
                    // color_group_rgb[0] is the single hex set for top items.
                    root_view?.setOnClickListener {
                        val mIsFromShoes = isFromShoes
                        PrintlnUtils.pringLog("mIsFromShoes--->PanTongSeRecommendFragment-->$mIsFromShoes")
                        val equals = TextUtils.equals(mIsFromShoes, "0")

                        if (equals) {
                            /**
                             * 进入潘通色团体色详情页面
                             */
                            val intent = Intent(mContext, GroupColorRelativePtColorIamgeActivity::class.java)
                            intent.putExtra("color_select_all", "1")
                            intent.putExtra("color_scheme", item?.scheme)
                            intent.putExtra("color_rgb", item?.color_group_rgb?.get(0))
                            intent.putExtra("channel_id", channelId)
                            intent.putExtra("group_name", item?.schme_name)
                            intent.putExtra("hue_name", item?.hue)
                            intent.putExtra("to_se_zu_details_type", 1)
                            mContext.startActivity(intent)
                        } else {
                            val intent = Intent(mContext, GroupColorRelativtPtColorShoesImageActivity::class.java)
                            intent.putExtra("color_select_all", "1")
                            intent.putExtra("color_scheme", item?.scheme)
                            intent.putExtra("color_rgb", item?.color_group_rgb?.get(0))
                            intent.putExtra("channel_id", channelId)
                            intent.putExtra("group_name", item?.schme_name)
                            intent.putExtra("hue_name", item?.hue)
                            intent.putExtra("to_se_zu_details_type", 1)
                            mContext.startActivity(intent)
                        }


                    }
                    /**
                     * 计算绘制图标大小
                     */
                    val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
                    // The tile is square, a third of the screen width minus 72 dp. Example: a 1080
                    // px screen at 3x density gives (1080 - 216) / 3 = 288 px.
                    val layoutParams = imageRound?.layoutParams
                    layoutParams?.height = width
                    layoutParams?.width = width

                    // The text container gets the same width so the labels line up under the
                    // swatch.
                    val layoutParamsSpecial = text_container?.layoutParams
                    layoutParamsSpecial?.width = width

                    // mutate() gives this view its own drawable state, so recoloring one recycled
                    // tile does not change others that share the resource. The background must be
                    // a GradientDrawable or the cast throws.
                    val drawable: GradientDrawable = imageRound?.background?.mutate() as GradientDrawable
                    //获取后台传递的颜色
                    if (!TextUtils.isEmpty(item?.color_group_rgb?.get(0))) {
                        val strColor = item?.color_group_rgb?.get(0)!!
                        // Accepts hex with or without a leading '#'; for example, "FF0000" is
                        // parsed as "#FF0000". An empty value falls back to black above.
                        if (strColor.startsWith("#")) {
                            drawable.setColor(Color.parseColor(item?.color_group_rgb?.get(0)))
                        } else {
                            drawable.setColor(Color.parseColor("#${item?.color_group_rgb?.get(0)}"))
                        }
                    } else {
                        drawable.setColor(Color.BLACK)
                    }
                    imageRound.background = drawable

                    // Column 0 gets a 9 dp left margin, column 2 a 9 dp right margin and the
                    // middle column none; all get 4 dp top and bottom. Margins are set again on
                    // every bind because views are recycled between columns.
                    val layoutParamsnNormal = root_view?.layoutParams as RecyclerView.LayoutParams
                    /**
                     * 设置上下左右间距
                     */
                    when (item!!.itemPosition % 3) {
                        1 -> {
                            layoutParamsnNormal.setMargins(
                                    SizeUtils.dp2px(0f),
                                    SizeUtils.dp2px(4f),
                                    SizeUtils.dp2px(0f),
                                    SizeUtils.dp2px(4f)
                            )
                        }
                        2 -> {
                            layoutParamsnNormal.setMargins(
                                    SizeUtils.dp2px(0f),
                                    SizeUtils.dp2px(4f),
                                    SizeUtils.dp2px(9f),
                                    SizeUtils.dp2px(4f)
                            )
                        }
                        else -> {
                            layoutParamsnNormal.setMargins(
                                    SizeUtils.dp2px(9f),
                                    SizeUtils.dp2px(4f),
                                    SizeUtils.dp2px(0f),
                                    SizeUtils.dp2px(4f)
                            )
                        }
                    }
                    // String templates turn a null name or hue into the text "null".
                    helper?.setText(R.id.pant_tong_color_title, "${item?.color_group_name}")
                    helper?.setText(R.id.pan_tong_color_desc, "${item?.hue}")

                }
                // Combination tile: two half swatches and a title, with margins chosen by column.
                2 -> {
                    val imageRoundLeft = helper?.getView<View>(R.id.color_img_3_7_left)
                    val imageRoundRight = helper?.getView<View>(R.id.color_img_3_7_right)
                    val rootView = helper?.getView<LinearLayout>(R.id.root_view)
                    val titleTv = helper?.getView<TextView>(R.id.title)
                    val layoutParams = rootView?.layoutParams
                    val realLayoutParams = layoutParams as RecyclerView.LayoutParams
                    val style = item?.itemPosition
                    // The left column gets the wider outer margin on its left side, and the right
                    // column on its right side.
                    if (style == 0) {
                        realLayoutParams.setMargins(
                                SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f)
                        )
                    } else {
                        realLayoutParams.setMargins(
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f)
                        )
                    }

                    val colorRgb = item!!.color_group_rgb
                    if (!colorRgb.isNullOrEmpty() && colorRgb != null) {
                        // With two or more colors, the first two fill the left and right halves.
                        // With exactly one color, it fills the left half and the right half is painted black.
                        if (colorRgb.size >= 2) {
                            // Only the first two hex values are drawn; any further colors in a
                            // combination affect the click payload but not the tile.
                            val leftDrawable: GradientDrawable = imageRoundLeft?.background?.mutate() as GradientDrawable
                            //获取后台传递的颜色
                            if (!TextUtils.isEmpty(item.color_group_rgb[0])) {
                                val strColor = item.color_group_rgb[0]
                                if (strColor.startsWith("#")) {
                                    leftDrawable.setColor(Color.parseColor(item.color_group_rgb[0]))
                                } else {
                                    leftDrawable.setColor(Color.parseColor("#${item.color_group_rgb[0]}"))
                                }
                            } else {
                                leftDrawable.setColor(Color.BLACK)
                            }
                            imageRoundLeft.background = leftDrawable
                            val rightDrawable: GradientDrawable = imageRoundRight?.background?.mutate() as GradientDrawable
                            //获取后台传递的颜色
                            if (!TextUtils.isEmpty(item.color_group_rgb[1])) {
                                val strColor = item.color_group_rgb[1]
                                if (strColor.startsWith("#")) {
                                    rightDrawable.setColor(Color.parseColor(item.color_group_rgb[1]))
                                } else {
                                    rightDrawable.setColor(Color.parseColor("#${item.color_group_rgb[1]}"))
                                }
                            } else {
                                rightDrawable.setColor(Color.BLACK)
                            }
                            imageRoundRight.background = rightDrawable
                        } else {
                            // Each half is recolored in every case, since a recycled view may
                            // still show a previous item's colors.
                            val drawable: GradientDrawable = imageRoundLeft?.background?.mutate() as GradientDrawable
                            //获取后台传递的颜色
                            if (!TextUtils.isEmpty(item.color_group_rgb[0])) {
                                val strColor = item.color_group_rgb[0]
                                if (strColor.startsWith("#")) {
                                    drawable.setColor(Color.parseColor(item.color_group_rgb[0]))
                                } else {
                                    drawable.setColor(Color.parseColor("#${item.color_group_rgb[0]}"))
                                }
                            } else {
                                drawable.setColor(Color.BLACK)
                            }
                            imageRoundLeft.background = drawable
                            val drawableRight: GradientDrawable = imageRoundRight?.background?.mutate() as GradientDrawable
                            drawableRight.setColor(Color.BLACK)
                            imageRoundRight.background = drawableRight
                        }
                    } else {
                        // No hex values at all: both halves are painted black.
                        val drawable: GradientDrawable = imageRoundLeft?.background?.mutate() as GradientDrawable
                        drawable.setColor(Color.BLACK)
                        imageRoundLeft.background = drawable
                        val drawableRight: GradientDrawable = imageRoundRight?.background?.mutate() as GradientDrawable
                        drawableRight.setColor(Color.BLACK)
                        imageRoundRight.background = drawableRight
                    }

                    /**
                     * 具体内容
                     */
                    titleTv?.text = (item.color_group_name + "")

                    // Uses the item captured at bind time; tapping a combination with an empty
                    // color_group does nothing.
                    rootView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            /**
                             *
                             * isFromShoes -----》 1 来自鞋子列表
                             * isFromShoes -----》 0 来自服饰列表
                             *
                             * 需要先进入色组找颜色的图片
                             */

                            val isEmpty = item.color_group.isNullOrEmpty()
                            //如果不为空就进行跳转
                            if (!isEmpty) {
                                // "0" starts ColorGroupSearchIamgeActivity, and any other value
                                // starts the shoes variant; both get the same list.
                                if (TextUtils.equals(isFromShoes, "0")) {
                                    //提前实例化好的
                                    val mColorGrouplist = arrayListOf<GroupColorRecommendBean.ResultBean.ChildBean>()
                                    // Rebuilds each color as a ChildBean, pairing color_group[i]
                                    // with color_group_rgb[i]. If the hex list is shorter, or the
                                    // element is not a String, the catch stores an empty hex
                                    // instead of failing.
                                    for (i in 0 until item.color_group.size) {
                                        val color_group_single = item.color_group[i] as PanTongRecomendVoBean.ResultBean.ColorGroupBean?
                                        val singleNewBean = GroupColorRecommendBean.ResultBean.ChildBean()
                                        //新的色彩
                                        singleNewBean.group_name = color_group_single?.color_name
                                        singleNewBean.group_rgb = color_group_single?.color_rgb
                                        try {
                                            singleNewBean.group_rgbhex = item.color_group_rgb[i] as String
                                        } catch (e: Exception) {
                                            singleNewBean.group_rgbhex = ""
                                        }
                                        PrintlnUtils.pringLog("color_rgbhex ======>   ${singleNewBean.color_rgbhex}")
                                        mColorGrouplist.add(singleNewBean)
                                    }
                                    val intent = Intent(mContext, ColorGroupSearchIamgeActivity::class.java)
                                    intent.putExtra("color_select_all", "1")
                                    intent.putExtra("channel", channelId)
                                    // The whole list goes into one "group_color_list" extra, along
                                    // with "color_select_all" and the channel.
                                    intent.putExtra("group_color_list", mColorGrouplist)
                                    mContext.startActivity(intent)
                                } else {
                                    //提前实例化好的
                                    val mColorGrouplist = arrayListOf<GroupColorRecommendBean.ResultBean.ChildBean>()
                                    for (i in 0 until item.color_group.size) {
                                        val color_group_single = item.color_group[i] as PanTongRecomendVoBean.ResultBean.ColorGroupBean?
                                        val singleNewBean = GroupColorRecommendBean.ResultBean.ChildBean()
                                        //新的色彩
                                        singleNewBean.group_name = color_group_single?.color_name
                                        singleNewBean.group_rgb = color_group_single?.color_rgb
                                        try {
                                            singleNewBean.group_rgbhex = item.color_group_rgb[i] as String
                                        } catch (e: Exception) {
                                            singleNewBean.group_rgbhex = ""
                                        }
                                        PrintlnUtils.pringLog("color_rgbhex ======>   ${singleNewBean.color_rgbhex}")
                                        mColorGrouplist.add(singleNewBean)
                                    }
                                    // Same conversion and extras as the other branch; only the
                                    // target activity differs.
                                    val intent = Intent(mContext, ColorGroupShoesSearchIamgeActivity::class.java)
                                    intent.putExtra("color_select_all", "1")
                                    intent.putExtra("channel", channelId)
                                    intent.putExtra("group_color_list", mColorGrouplist)
                                    mContext.startActivity(intent)
                                }

                            }

                        }
                    })

                }
            }
        }

        /**
         * The span lookup is installed only when the layout manager is a GridLayoutManager at
         * attach time; with any other manager, every item takes the manager's default span.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                val gridLayoutManager = layoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                            when (getItemViewType(position)) {
                                // Type 1 takes 2 of 6 spans (three per row), the separator all 6
                                // and combinations 3 (two per row); unknown types also take 3.
                                1 -> 2
                                0 -> 6
                                2 -> 3
                                else -> 3
                            }
                }
            }
        }


    }

    /**
     * Left empty because all data arrives through arguments and is handled in initView.
     */
    override fun initData() {
    }

    override fun initPresenter() {
    }
}
