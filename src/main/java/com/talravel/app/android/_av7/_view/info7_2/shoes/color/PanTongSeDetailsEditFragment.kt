/*
 * Shows one color group as a three-column grid of swatches, filtered by a type argument, and lets
 * the user mark up to three of them as chosen colors for one color scheme. initView reads the
 * fragment arguments and calls setBodyPantTongList, which builds the filtered list and either
 * creates ColorBodyAdapter or swaps its data. Chosen colors are not kept here but in AppManager's
 * shared editColor map under the scheme key OpenTime, so other screens and this adapter read and
 * write the same lists. EventBus messages carrying the same scheme key switch selection mode on or
 * off, change the type filter, or redraw after a deletion. The adapter reports each selection
 * change through its own listener, which the fragment forwards to its outer listener.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorBlockShoesDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.PanTongNewVersionBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 潘通色详情编辑
 */
class PanTongSeDetailsEditFragment : BaseFragment() {

    private var mRecyclerV: RecyclerView? = null
    /**
     * Kept after initView so a later type-change message can rebuild the list from the same group.
     */
    private var mColor: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean? = null

    // 颜色方案的标识，用作已选颜色的键
    private var OpenTime: String? = "001100"

    /**
     * Filter applied in setBodyPantTongList; a missing or empty argument becomes "all", and any
     * value other than the four checked there yields an empty list.
     */
    private var mType: String? = "all"

    /**
     * Handed to the adapter: "0" opens ColorBlockDetailsActivity on a cell tap, and any other
     * value, including this empty default, opens ColorBlockShoesDetailsActivity.
     */
    private var mIsFromShoes = ""
    private var mChannel = ""

    /**
     * Outer listener; the adapter's own listener calls it each time a color is added to or removed
     * from the shared map.
     */
    private var colorListener: OnColorBlockChooeseListener? = null

    /**
     * Null means the grid has not been built yet, so setBodyPantTongList uses it to choose between
     * first setup and a data swap.
     */
    private var colorListAdapter: ColorBodyAdapter? = null

    /**
     * Dropping the reference means any later setBodyPantTongList call would build a new adapter
     * instead of refreshing this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (colorListAdapter != null) {
            colorListAdapter = null
        }
    }

    override fun initView() {
        mRecyclerV = mView.findViewById<RecyclerView>(R.id.pan_tong_recy_new)
        val bundle = arguments
        val item: Serializable? = bundle?.getSerializable("item_color_group")

        val channelBundle = arguments
        mChannel = channelBundle?.getString("channel") ?: ""

        val typeBundle = arguments
        mType = typeBundle?.getString("type")

        val openTimeBundle = arguments
        // Replaces the default key outright, so when the argument is absent the key becomes null,
        // and null is then the key used to look up editColor.
        OpenTime = openTimeBundle?.getString("open_time_for_color_edit")
        if (TextUtils.isEmpty(mType)) {
            mType = "all"
        }
        mIsFromShoes = arguments?.getString("is_from_shoes_list") ?: ""
        // With no group in the arguments nothing is built and the recycler is left without an
        // adapter; a group of another type makes the cast throw.
        if (item != null) {
            mColor = item as PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean
            setBodyPantTongList(mColor)
        }
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_fragment_layout_pan_tong_details
    }


    // 为色块添加数据
    private fun setBodyPantTongList(colorList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean?) {
        // For "all" the three lists are joined in TCX, TSX, TN order; e.g. 2 TCX, 1 TSX and no TN
        // give 3 cells with the TCX ones first. Null or empty lists are skipped.
        val colors = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>()
        if (TextUtils.equals(mType, "all")) {
            if (colorList?.TcxBeanList != null && !colorList.TcxBeanList!!.isEmpty()) {
                colors.addAll(colorList.TcxBeanList!!)
            }
            if (colorList?.TsxBeanList != null && !colorList.TsxBeanList!!.isEmpty()) {
                colors.addAll(colorList.TsxBeanList!!)
            }
            if (colorList?.TnBeanList != null && !colorList.TnBeanList!!.isEmpty()) {
                colors.addAll(colorList.TnBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TCX")) {
            if (colorList?.TcxBeanList != null && !colorList.TcxBeanList!!.isEmpty()) {
                colors.addAll(colorList.TcxBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TSX")) {
            if (colorList?.TsxBeanList != null && !colorList.TsxBeanList!!.isEmpty()) {
                colors.addAll(colorList.TsxBeanList!!)
            }
        } else if (TextUtils.equals(mType, "TN")) {
            if (colorList?.TnBeanList != null && !colorList.TnBeanList!!.isEmpty()) {
                colors.addAll(colorList.TnBeanList!!)
            }
        }
        PrintlnUtils.pringLog("AppManager.getInstance().colorList.size--->" + AppManager.getInstance().colorList.size)
        // Only the first call sets the layout manager, listener and empty view; later calls from
        // type-change messages just replace the data.
        if (colorListAdapter == null) {
            // Three columns match the cell width divided by 3 and the position-modulo-3 margins
            // used in convert.
            val manager = GridLayoutManager(ktContext, 3)
            mRecyclerV?.setLayoutManager(manager)
            colorListAdapter = ColorBodyAdapter(R.layout.item_v7_3_7_spiration_pangtong_layout,
                    colors, mChannel, mIsFromShoes, OpenTime)
            // The adapter and fragment declare separate listener interfaces, so this object
            // bridges the adapter's callback to colorListener.
            colorListAdapter?.setOnColorBlockChooeseListener(object : ColorBodyAdapter.OnColorBlockChooeseListener {
                override fun onClolorChooeseListener() {
                    colorListener?.onClolorChooeseListener()
                }
            })
            // 需要注意 这里需要先匹配openTime 需要重新设置一下
            if (AppManager.getInstance().editColor.containsKey(OpenTime)) {
                // Selection mode is switched on only when the scheme already holds at least one
                // color, so reopening the screen shows the chosen marks straight away.
                if (AppManager.getInstance().editColor.get(OpenTime) != null &&
                        !AppManager.getInstance().editColor.get(OpenTime)!!.isEmpty()) {
                    colorListAdapter?.setSelected(true)
                }
            }
            mRecyclerV?.setAdapter(colorListAdapter)
            // Setting the empty view by layout id inflates it against the bound recycler, so
            // binding has to come before it; any exception from that step is ignored.
            colorListAdapter?.bindToRecyclerView(mRecyclerV)
            try {
                colorListAdapter?.setEmptyView(R.layout.status_filter_no_data)
            } catch (e: Exception) {
            }

        } else {
            // 需要注意 这里需要先匹配openTime 需要重新设置一下
            if (AppManager.getInstance().editColor.containsKey(OpenTime)) {
                if (AppManager.getInstance().editColor.get(OpenTime) != null &&
                        !AppManager.getInstance().editColor.get(OpenTime)!!.isEmpty()) {
                    colorListAdapter?.setSelected(true)
                }
            }
            // The selection flag is only ever raised here, never cleared; clearing comes only from
            // a "many_color_search_edit" message.
            colorListAdapter?.setNewData(colors)
        }
    }

    /**
     * Registration is what lets scanModeMessage receive MessageBean events.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread; every branch also requires colorScheme to equal OpenTime, so only
     * the fragment showing that scheme reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "many_color_search_edit") &&
                TextUtils.equals(OpenTime, bean.colorScheme)) {
            if (colorListAdapter != null) {
                // Toggles whether the selection circles are shown, which also changes what a tap
                // on a cell does in convert.
                if (bean.collectionOrFocus) {
                    colorListAdapter?.setSelected(true)
                } else {
                    colorListAdapter?.setSelected(false)
                }
            }
        } else if (TextUtils.equals(bean.messageType, "change_color_type_eidt") &&
                TextUtils.equals(OpenTime, bean.colorScheme)) {
            // An empty message is ignored; otherwise the new type is stored and the grid rebuilt,
            // which reuses the existing adapter.
            if (!TextUtils.isEmpty(bean.message)) {
                mType = bean.message
                if (mColor != null) {
                    setBodyPantTongList(mColor)
                }
            }
        } else if (TextUtils.equals(bean.messageType, "color_block_delete_refresh_740_edit") &&
                TextUtils.equals(OpenTime, bean.colorScheme)) {
            // The chosen colors were changed in the shared map elsewhere, so a full redraw is
            // enough for the check marks to follow.
            colorListAdapter?.notifyDelete()
        }
    }

    fun setOnColorBlockChooeseListener(ll: OnColorBlockChooeseListener) {
        colorListener = ll
    }

    /**
     * 进行内部类适配器的实现
     */
    class ColorBodyAdapter(
            resId: Int,
            list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>,
            channel: String,
            mIsFromShoes: String?,
            openTime: String?
    ) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean, BaseViewHolder>(resId, list) {

        /**
         * When true every cell shows its selection circle, and tapping the cell toggles the color
         * instead of opening a detail screen.
         */
        private var mSelected = false

        private var colorListener: OnColorBlockChooeseListener? = null

        private var openTime: String? = null

        private var mIsFromShoes: String? = null

        private var channel: String? = null

        /**
         * The constructor parameters are plain values, so they are copied into fields for use
         * inside the click listeners.
         */
        init {
            this.channel = channel
            this.mIsFromShoes = mIsFromShoes
            this.openTime = openTime
        }

        /**
         * Sizes the cell, paints its swatch, shows the chosen mark from the shared map, wires both
         * click handlers and sets the column margins and labels.
         */
        override fun convert(helper: BaseViewHolder?,
                             item: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?) {
            val color: View? = helper?.getView<View>(R.id.color_img_3_7)
            val colorContainer: RelativeLayout? = helper?.getView<RelativeLayout>(R.id.color_img_3_7_container)

            val colorItem: LinearLayout? = helper?.getView<LinearLayout>(R.id.roog_view)
            val textContainer: LinearLayout? = helper?.getView<LinearLayout>(R.id.text_container)
            val mImage: RelativeLayout? = helper?.getView<RelativeLayout>(R.id.cicle_chooes)
            val checked: FontIconView? = helper?.getView<FontIconView>(R.id.checked)
            // Square cell side from the screen width less 72dp, split in three; e.g. a 1080px
            // screen at density 3 gives (1080 - 216) / 3 = 288px.
            val widthHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
            val colorParams = color?.layoutParams
            colorParams?.height = widthHeight
            colorParams?.width = widthHeight


            val textContainerParams = textContainer?.layoutParams
            textContainerParams?.width = widthHeight

            val colorParams1 = colorContainer?.layoutParams
            colorParams1?.width = widthHeight

            val background = color?.getBackground()

            // Mutating gives this cell its own drawable state, so setting its color does not
            // change other cells that use the same background resource; the cast requires a
            // GradientDrawable background.
            val colorBg = background?.mutate() as GradientDrawable
            var rgbColor: String? = ""
            // Hex values are accepted with or without a leading "#"; e.g. "1A2B3C" is parsed as
            // "#1A2B3C". An empty value paints black, and a malformed one makes Color.parseColor
            // throw.
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                val color = item?.color_rgbhex!!
                if (color.startsWith("#")) {
                    rgbColor = item?.color_rgbhex
                    colorBg.setColor(Color.parseColor(rgbColor))
                } else {
                    rgbColor = "#" + item?.color_rgbhex
                    colorBg.setColor(Color.parseColor(rgbColor))
                }
            } else {
                colorBg.setColor(Color.BLACK)
            }
            // Only hex and number are set, so the contains check below depends on how ColorBean's
            // equals treats these fields against the stored beans.
            val colorBean = ColorBean()
            colorBean.color_rgb_hex = item?.color_rgbhex
            colorBean.color_rgb_number = item?.color_rgb
            // 需要注意 这里需要先匹配openTime 需要重新设置一下
            if (AppManager.getInstance().editColor.containsKey(openTime)) {
                if (AppManager.getInstance().editColor.get(openTime)!!.contains(colorBean)) {
                    mImage?.setBackground(mContext.getResources().getDrawable(R.drawable.circle_10dp_half_transparent_bg))
                    checked?.setVisibility(View.VISIBLE)
                } else {
                    checked?.setVisibility(View.GONE)
                    mImage?.setBackground(mContext.getResources().getDrawable(R.drawable.circle_10dp_ffffff_bg))
                }
            } else {
                checked?.setVisibility(View.GONE)
                mImage?.setBackground(mContext.getResources().getDrawable(R.drawable.circle_10dp_ffffff_bg))
            }
            // The circle stays hidden outside selection mode, even for chosen colors.
            if (mSelected) {
                mImage?.setVisibility(View.VISIBLE)
            } else {
                mImage?.setVisibility(View.GONE)
            }
            mImage?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // This bean also carries the Chinese name, so the stored entry has a name
                    // while the bean used for the mark check in convert does not.
                    val colorBean = ColorBean()
                    colorBean.color_rgb_hex = item?.color_rgbhex
                    colorBean.color_rgb_number = item?.color_rgb
                    colorBean.color_rgb_name = item?.name_zh
                    // 已选中则取消选中，否则加入已选颜色
                    if (AppManager.getInstance().editColor.containsKey(openTime) &&
                            AppManager.getInstance().editColor.get(openTime)!!.contains(colorBean)) {
                        AppManager.getInstance().editColor.get(openTime)!!.remove(colorBean)
                        PrintlnUtils.pringLog("edit_color-----01 +" + openTime)
                    } else {
                        if (AppManager.getInstance().editColor.containsKey(openTime)) {
                            // Three is the limit per scheme; at three the custom toast is shown
                            // and the method returns before notifying the listener or redrawing.
                            if (AppManager.getInstance().editColor.get(openTime)!!.size >= 3) {
                                // 最多只能设置三个 如果超过就进行toast提示
                                PrintlnUtils.pringLog("edit_color-----02 +" + openTime)

                                val view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_with_two_text, null)

                                val textViewContent = view.findViewById<TextView>(R.id.text)
                                textViewContent.setText("仅支持搭配3个色彩\n点击色块上的删除图标可删除替换")
                                val toast = Toast(mContext)
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                toast.setDuration(Toast.LENGTH_SHORT)
                                toast.setView(view)
                                toast.show()
                                return
                            }
                        }
                        // Adds to the scheme's existing list, or creates a one-item list when the
                        // scheme has no entry yet.
                        if (AppManager.getInstance().editColor.containsKey(openTime) && AppManager.getInstance().editColor.get(openTime) != null) {
                            AppManager.getInstance().editColor.get(openTime)!!.add(colorBean)
                            PrintlnUtils.pringLog("edit_color-----03 +" + openTime)
                        } else {
                            val colorList = ArrayList<ColorBean>()
                            colorList.add(colorBean)
                            AppManager.getInstance().editColor.put(openTime, colorList)
                            PrintlnUtils.pringLog("edit_color-----04 +" + openTime)
                        }
                    }

                    // Reports the change to the outer listener, then redraws every cell so all
                    // check marks match the shared map.
                    colorListener?.onClolorChooeseListener()
                    this@ColorBodyAdapter.notifyDataSetChanged()
                }
            })
            colorItem?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // In selection mode a tap anywhere on the cell acts as a tap on its circle.
                    if (mImage != null && mImage.getVisibility() == View.VISIBLE) {
                        mImage?.performClick()
                        return
                    }
                    // Both destinations get the same extras; "pt_rgb_name_en" carries name_zh, and
                    // the code is sent under both "pt_rgb_nameNum" and "pt_iamge_code".
                    if (TextUtils.equals(mIsFromShoes, "0")) {
                        val intent = Intent(mContext, ColorBlockDetailsActivity::class.java)
                        intent.putExtra("channel", channel)
                        intent.putExtra("pt_rgb", item?.color_rgbhex)
                        intent.putExtra("pt_rgb_name", item?.name)
                        intent.putExtra("pt_rgb_name_en", item?.name_zh)
                        intent.putExtra("pt_rgb_nameNum", item?.code)
                        intent.putExtra("pt_iamge_rgb", item?.color_rgb)
                        intent.putExtra("pt_iamge_code", item?.code)
                        intent.putExtra("from_pan_tong_se", 1)
                        intent.putExtra("color_select_all", "1")
                        mContext.startActivity(intent)
                    } else {
                        val intent = Intent(mContext, ColorBlockShoesDetailsActivity::class.java)
                        intent.putExtra("channel", channel)
                        intent.putExtra("color_select_all", "1")
                        intent.putExtra("pt_rgb", item?.color_rgbhex)
                        intent.putExtra("pt_rgb_name", item?.name)
                        intent.putExtra("pt_rgb_name_en", item?.name_zh)
                        intent.putExtra("pt_rgb_nameNum", item?.code)
                        intent.putExtra("pt_iamge_rgb", item?.color_rgb)
                        intent.putExtra("pt_iamge_code", item?.code)
                        intent.putExtra("from_pan_tong_se", 1)
                        mContext.startActivity(intent)
                    }
                }
            })
            color?.setBackground(colorBg)
            val itemLayoutParams = colorItem?.layoutParams as RecyclerView.LayoutParams
            // Column from the layout position: 0 gets a 9dp left margin, 1 no side margin, 2 a 9dp
            // right margin; e.g. position 4 gives 1, the middle column.
            val num: Int = (helper?.getLayoutPosition() ?: 0) % 3
            if (num == 1) {
                itemLayoutParams.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
            } else if (num == 2) {
                itemLayoutParams.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(9f), SizeUtils.dp2px(4f))
            } else {
                itemLayoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
            }
            // A null field is rendered by the string template as the text "null".
            helper?.setText(R.id.pant_tong_color_title, "${item?.name_zh}")
            helper?.setText(R.id.pan_tong_color_desc, "${item?.code}")
            // The label always shows one leading "#", matching how the swatch color was parsed
            // above.
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                val color = item?.color_rgbhex!!
                if (color.startsWith("#")) {
                    helper?.setText(R.id.pan_tong_color_rgb, "${item?.color_rgbhex ?: ""}" + "")
                } else {
                    helper?.setText(R.id.pan_tong_color_rgb, "#${item?.color_rgbhex ?: ""}" + "")
                }

            } else {
                helper?.setText(R.id.pan_tong_color_rgb, "")
            }
        }


        /**
         * Redraws all cells, since the circle visibility of every cell depends on this flag.
         */
        fun setSelected(b: Boolean) {
            mSelected = b
            notifyDataSetChanged()
        }

        fun setOnColorBlockChooeseListener(ll: OnColorBlockChooeseListener) {
            colorListener = ll
        }

        /**
         * Holds no deletion state of its own; it only redraws so convert reads the shared map
         * again.
         */
        fun notifyDelete() {
            notifyDataSetChanged()
        }

        /**
         * Kept separate from the fragment's interface of the same shape; the fragment links the
         * two in setBodyPantTongList.
         */
        interface OnColorBlockChooeseListener {
            fun onClolorChooeseListener()
        }
    }

    /**
     * Implemented by the fragment's host to hear about each add or remove of a chosen color.
     */
    interface OnColorBlockChooeseListener {

        fun onClolorChooeseListener()
    }

}
