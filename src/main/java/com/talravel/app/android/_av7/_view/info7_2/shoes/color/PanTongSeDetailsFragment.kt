/*
 * Shows one colour group, read from the fragment arguments, as a three-column grid of colour
 * swatches, and keeps that grid in step with event-bus messages. initView reads the arguments and
 * calls setBodyPantTongList, which builds the list for the current type filter and then either
 * creates ColorBodyAdapter or swaps its data. The adapter reads and changes AppManager's shared
 * colorList, which holds the chosen colours, and tells this fragment's listener after each change.
 * Incoming messages switch selection mode, change the type filter, or force a redraw after a
 * chosen colour is removed elsewhere.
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

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  潘通色兜
 */
class PanTongSeDetailsFragment : BaseFragment() {
    
    private var mRecyclerV: RecyclerView? = null
    private var colorListAdapter: ColorBodyAdapter?=null
    private var mColor: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean? = null
    /**
     * Only "all", "TCX", "TSX" and "TN" are matched in setBodyPantTongList; any other value yields
     * an empty list.
     */
    private var mType: String? = "all"
    /**
     * Compared against "0" in the adapter to pick which detail activity a swatch tap opens; null
     * counts as not "0".
     */
    private var mIsFromShoes: String? = ""
    private var mChannel:String? =""
    /**
     * The channel, type and source flag must be read before setBodyPantTongList runs, because the
     * adapter copies channel and mIsFromShoes at creation. With no colour group in the arguments,
     * no adapter is ever created, and later messages only update mType.
     */
    override fun initView() {
        mRecyclerV = mView.findViewById(R.id.pan_tong_recy_new)
        val bundle = arguments
        val item_color_group = bundle?.getSerializable("item_color_group")
        mChannel = bundle?.getString("channel")
        mType = bundle?.getString("type")
        // A missing or empty type falls back to showing every list.
        if (TextUtils.isEmpty(mType)) mType = "all"

        mIsFromShoes = bundle?.getString("is_from_shoes_list")
        if (null != item_color_group) {
            // The cast throws if the argument holds a different serializable type.
            mColor = item_color_group as PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean
            setBodyPantTongList(this.mColor!!)
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_fragment_layout_pan_tong_details
    }

    /**
     * Builds a fresh list on every call. For "all", the order is TCX, then TSX, then TN; for
     * example, 2 TCX, 0 TSX and 3 TN entries give 5 swatches in that order. Null or empty
     * sub-lists add nothing.
     */
    private fun setBodyPantTongList(colorList: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean) {
        val dataList = ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>()
        if (TextUtils.equals(mType, "all")) {
            colorList.TcxBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
            colorList.TsxBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
            colorList.TnBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
        } else if (TextUtils.equals(mType, "TCX")) {
            colorList.TcxBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
        } else if (TextUtils.equals(mType, "TSX")) {
            colorList.TsxBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
        } else if (TextUtils.equals(mType, "TN")) {
            colorList.TnBeanList?.let { if (it.isNotEmpty()) dataList.addAll(it) }
        }

        PrintlnUtils.pringLog("AppManager.getInstance().colorList.size--->" + AppManager.getInstance().colorList.size)
        // The first call sets up the grid; later calls reuse the adapter and only replace its
        // data.
        if (colorListAdapter==null){
            // Three columns match the width/3 sizing and the position % 3 margins in convert.
            val manager = GridLayoutManager(ktContext, 3)
            mRecyclerV?.layoutManager=manager
            colorListAdapter=  ColorBodyAdapter(R.layout.item_v7_3_7_spiration_pangtong_layout, dataList,mChannel?:"",mIsFromShoes)
            colorListAdapter?.setOnColorBlockChooeseListener(object : ColorBodyAdapter.OnColorBlockChooeseListener{
                override fun onClolorChooeseListener() {
                    colorListener?.onClolorChooeseListener()
                }
            })
            // If colours were already chosen before this screen opened, start in selection mode so
            // their overlays are visible.
            if (AppManager.getInstance().colorList.size>0) {
                //已经选择了颜色
                colorListAdapter?.setSelected(true)
            }
            mRecyclerV?.adapter=colorListAdapter
            // setEmptyView with a layout id inflates against the bound RecyclerView, so binding
            // comes first. Any exception from it is swallowed, and the grid then simply has no
            // empty view.
            colorListAdapter?.bindToRecyclerView(mRecyclerV)
            try {
                colorListAdapter?.setEmptyView(R.layout.status_filter_no_data)
            }catch (e:Exception){

            }

        }else{
            // This branch only ever turns selection mode on; it never resets it to off.
            if (AppManager.getInstance().colorList.size>0) {
                //已经选择了颜色
                colorListAdapter?.setSelected(true)
            }
            // Replaces the adapter's data with the newly filtered list and redraws.
            colorListAdapter?.setNewData(dataList)
        }

    }





    override fun initPresenter() {

    }

    override fun initData() {
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }
    /**
     * Receives the adapter's change callback, forwarded through the anonymous listener set in
     * setBodyPantTongList.
     */
    private var colorListener:OnColorBlockChooeseListener?=null
    interface OnColorBlockChooeseListener{
        fun onClolorChooeseListener()
    }
    override fun onDestroy() {
        super.onDestroy()
        // After this, a later setBodyPantTongList call would build a new adapter.
        if (colorListAdapter!=null){
            colorListAdapter=null
        }
    }
    /**
     * Runs on the main thread because it touches the adapter directly. Messages of any other type
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType,"many_color_search")){
            // Before the adapter exists, the selection-mode flag in the message is dropped.
            if (colorListAdapter!=null){
                if (bean.collectionOrFocus) {
                    colorListAdapter?.setSelected(true)
                }else {
                    colorListAdapter?.setSelected(false)
                }
            }
        }else if (TextUtils.equals(bean.messageType,"change_color_type")){
            //切换色块类型
            if (!TextUtils.isEmpty(bean.message)) {
                // The message text becomes the new type filter, and the grid is rebuilt from the
                // stored colour group.
                mType = bean.message
                if (this.mColor != null) {
                    setBodyPantTongList(this.mColor!!)
                }
            }
        }else if (TextUtils.equals(bean.messageType,"color_block_delete_refresh_740")){
            //删除选择的色块需要刷新数据
            colorListAdapter?.notifyDelete()
        }
    }
    fun setOnColorBlockChooeseListener(ll:OnColorBlockChooeseListener){
        colorListener=ll
    }

    /**
     * channel and mIsFromShoes are fixed when the adapter is built and are passed on to the detail
     * screens.
     */
    class ColorBodyAdapter(
            resId:Int,
            list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean>,
            private val channel: String,
            private val mIsFromShoes: String?):
            BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean, BaseViewHolder>(resId, list){

        /**
         * When true, each cell shows its selection circle, and tapping the swatch toggles the
         * colour instead of opening details.
         */
        private var mSelected: Boolean = false
        override fun convert(helper: BaseViewHolder?, bean: PanTongNewVersionBean.ResultBean.GroupBean.ColorListBean.DataBean?) {
            val colorImg = helper?.getView<View>(R.id.color_img_3_7)
            val colorImgContainer = helper?.getView<RelativeLayout>(R.id.color_img_3_7_container)
            val roogView = helper?.getView<LinearLayout>(R.id.roog_view)
            val textContainer = helper?.getView<LinearLayout>(R.id.text_container)
            val circleChoose = helper?.getView<RelativeLayout>(R.id.cicle_chooes)
            val checkedIcon = helper?.getView<FontIconView>(R.id.checked)
            // Three swatches share the screen width minus 72dp. For example, a 1080px screen at
            // density 3 gives (1080 − 216) / 3 = 288px per swatch.
            val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3

            val layoutParams = colorImg?.layoutParams
            layoutParams?.height = width
            layoutParams?.width = width
            val layoutParams1 = textContainer?.layoutParams
            layoutParams1?.width = width
            val layoutParams2 = colorImgContainer?.layoutParams
            layoutParams2?.width = width
            // mutate keeps the colour change from leaking into other views that share the same
            // drawable. The cast throws if the background is null or not a GradientDrawable.
            val background = colorImg?.background?.mutate() as GradientDrawable

            // Hex values are accepted with or without a leading "#", and an empty value paints
            // black. parseColor throws on a malformed value such as "12345", which becomes
            // "#12345".
            if (!TextUtils.isEmpty(bean?.color_rgbhex)) {
                if (bean?.color_rgbhex!!.startsWith("#")) {
                    background.setColor(Color.parseColor(bean?.color_rgbhex))
                } else {
                    background.setColor(Color.parseColor("#" + bean?.color_rgbhex))
                }
            } else {
                background.setColor(Color.BLACK)
            }
            // Membership is tested with ColorBean equality using only hex and number, so the
            // chosen state depends on how ColorBean compares those fields.
            val colorBean = ColorBean()
            colorBean.color_rgb_hex = bean?.color_rgbhex
            colorBean.color_rgb_number = bean?.color_rgb
            if (AppManager.getInstance().colorList.contains(colorBean)) {
                //已经选择了这个颜色
                circleChoose?.background=mContext.resources.getDrawable(R.drawable.circle_10dp_half_transparent_bg)
                checkedIcon?.visibility = View.VISIBLE
            } else {
                checkedIcon?.visibility = View.GONE
                circleChoose?.background=mContext.resources.getDrawable(R.drawable.circle_10dp_ffffff_bg)
            }
            if (mSelected){
                //选中了颜色
                circleChoose?.visibility=View.VISIBLE
            }else{
                circleChoose?.visibility=View.GONE
            }
            // Toggles this colour in the shared list. Removing is always allowed, but adding stops
            // at three: with 3 already chosen, a fourth tap shows the toast and returns without
            // notifying or redrawing.
            circleChoose?.setOnClickListener {
                val beanTem = ColorBean()
                beanTem.color_rgb_hex = bean?.color_rgbhex
                beanTem.color_rgb_number = bean?.color_rgb
                beanTem.color_rgb_name = bean?.name_zh
                if (AppManager.getInstance().colorList.contains(beanTem)) {
                    //删除
                    AppManager.getInstance().colorList.remove(beanTem)
                } else {
                    //添加
                    if (AppManager.getInstance().colorList.size >= 3) {
                        //展示
                        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_with_two_text, null)
                        val textView = view.findViewById<TextView>(R.id.text)
                        textView.text = "仅支持搭配3个色彩\n点击色块上的删除图标可删除替换"
                        val toast = Toast(mContext)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.duration = Toast.LENGTH_SHORT
                        toast.view = view
                        toast.show()
                        return@setOnClickListener
                    } else {
                        AppManager.getInstance().colorList.add(beanTem)
                    }
                }
                // The listener fires first, then a full redraw updates every check mark, because
                // one change can affect any row.
                colorListener?.onClolorChooeseListener()
                notifyDataSetChanged()

            }
            // While the selection circle is showing, a swatch tap is routed to the circle's toggle
            // instead of opening details.
            roogView?.setOnClickListener {
                 if (circleChoose?.visibility == View.VISIBLE) {
                    //直接点击的色块，而不是点击的删除按钮
                    circleChoose.performClick()
                    return@setOnClickListener
                }
                // Only "0" opens ColorBlockDetailsActivity; any other value, including null, opens
                // the shoes detail screen with the same extras.
                if (TextUtils.equals(mIsFromShoes, "0")) {
                    val intent = Intent(mContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", channel)
                    intent.putExtra("pt_rgb", bean?.color_rgbhex)
                    intent.putExtra("pt_rgb_name", bean?.name)
                    intent.putExtra("pt_rgb_name_en", bean?.name_zh)
                    intent.putExtra("pt_rgb_nameNum", bean?.code)
                    intent.putExtra("pt_iamge_rgb", bean?.color_rgb)
                    intent.putExtra("pt_iamge_code", bean?.code)
                    intent.putExtra("from_pan_tong_se", 1)
                    intent.putExtra("color_select_all","1")
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, ColorBlockShoesDetailsActivity::class.java)
                    intent.putExtra("channel", channel)
                    intent.putExtra("color_select_all","1")
                    intent.putExtra("pt_rgb", bean?.color_rgbhex)
                    intent.putExtra("pt_rgb_name", bean?.name)
                    intent.putExtra("pt_rgb_name_en", bean?.name_zh)
                    intent.putExtra("pt_rgb_nameNum", bean?.code)
                    intent.putExtra("pt_iamge_rgb", bean?.color_rgb)
                    intent.putExtra("pt_iamge_code", bean?.code)
                    intent.putExtra("from_pan_tong_se", 1)
                    mContext.startActivity(intent)
                }
            }
            // Reassigns the mutated drawable so the view uses the recoloured copy.
            colorImg?.background = background
            // The cast throws if the item's root is not directly inside the RecyclerView.
            val layoutParams3 = roogView?.layoutParams as RecyclerView.LayoutParams
            // Outer columns get a 9dp gap on their screen edge. For example, position 4 gives 4 %
            // 3 = 1 (middle column, no side margin), and position 5 gives 2 (right column, 9dp
            // right margin).
            when ((helper?.layoutPosition ?: 0) % 3) {
                1 -> layoutParams3.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
                2 -> layoutParams3.setMargins(SizeUtils.dp2px(0f), SizeUtils.dp2px(4f), SizeUtils.dp2px(9f), SizeUtils.dp2px(4f))
                else -> layoutParams3.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(4f), SizeUtils.dp2px(0f), SizeUtils.dp2px(4f))
            }
            //颜色块名称
            helper?.setText(R.id.pant_tong_color_title, "${bean?.name_zh}")
            //颜色块色号
            helper?.setText(R.id.pan_tong_color_desc, "${bean?.code}")

            //设置16进制颜色码
            if (!TextUtils.isEmpty(bean?.color_rgbhex)) {
                // The hex label uses the same normalisation as the swatch colour; an empty value
                // clears the label.
                if (bean?.color_rgbhex!!.startsWith("#")) {
                    helper?.setText(R.id.pan_tong_number_nex, bean?.color_rgbhex + "")
                } else {
                    helper?.setText(R.id.pan_tong_number_nex, "#" + bean?.color_rgbhex + "")
                }
            } else {
                helper?.setText(R.id.pan_tong_number_nex, "")
            }
        }

        /**
         * A full redraw is needed because every cell's circle visibility depends on this flag.
         */
        fun setSelected(selected: Boolean) {
            mSelected = selected
            notifyDataSetChanged()
        }
        private  var colorListener:OnColorBlockChooeseListener?=null
        fun setOnColorBlockChooeseListener(ll:OnColorBlockChooeseListener){
            colorListener=ll
        }
        interface OnColorBlockChooeseListener{
            fun onClolorChooeseListener()
        }

        /**
         * The shared colorList may have changed outside this adapter, so every row is rebound to
         * refresh its check mark.
         */
        fun notifyDelete() {
            notifyDataSetChanged()
        }

    }


}
