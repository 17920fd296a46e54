/*
 * Shows a two-page colour analysis screen: a ViewPager holds a colour fragment at position 0 and a
 * PanTong fragment at position 1. Two tab labels switch pages and are recoloured to mark the
 * current one. A filter button, visible only on the second page, opens a popup of four colour
 * types; the chosen type is posted over EventBus. The channel read from the intent in initView is
 * passed to both fragments in initData, so initView must run first; mType carries the selected
 * filter between popup clicks and the next time the popup opens.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.ColorAnalysisFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ColorAnalysisPanTongNewFragment
import com.talravel.app.android._av7._view.info7_2.shoes.color.PanTongSeNewActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SizeUtils

import kotlinx.android.synthetic.main.v7_2_7_activity_color_analysis_new.*

import org.greenrobot.eventbus.EventBus

class ColorAnalysisActivityNew : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Created once in initPopupWindow and reused each time the filter button is tapped.
     */
    private var mPopupWindow: PopupWindow? = null

    /**
     * Kept as a field so that onPageSelected can call checkFilter on the same instance the pager
     * shows.
     */
    private var colorPatongFragment: ColorAnalysisPanTongNewFragment? = null

    private var fromShoes: Int? = 0
        private var fromSeBan: Int? = 0

    /**
     * Read in initView and passed to both fragments and to PanTongSeNewActivity; it stays null
     * when the intent has no "channel" extra.
     */
    private var mChannel: String? = ""
    private var tcxText: TextView? = null
    private var tscText: TextView? = null
    private var tnText: TextView? = null
    private var allTxext: TextView? = null

    /**
     * Holds one of "all", "TCX", "TSX" or "TN" and drives the highlighting in setTypeText. Because
     * it starts at "all", the first popup shows All selected.
     */
    private var mType = "all"
    private var colorTsx: RelativeLayout? = null
    private var colorTCX: RelativeLayout? = null
    private var colorTn: RelativeLayout? = null
    private var color_all: RelativeLayout? = null

    override fun initView() {
        mChannel = intent?.getStringExtra("channel")
        // Falls back to 0 when the extra is absent.
        fromSeBan = intent?.getIntExtra("from_se_ban", 0)
        iv_back?.setOnClickListener(this)
        color_details_color?.setOnClickListener(this)
        color_details_picture?.setOnClickListener(this)
        color_filter_new?.setOnClickListener(this)
    }

    override fun initData() {
        // The same Bundle instance becomes the arguments of both fragments, so both receive the
        // same channel.
        val bundle = Bundle()
        bundle.putString("channel", mChannel)
        val fragment = ColorAnalysisFragment()
        // When the first page reports a PanTong tap, PanTongSeNewActivity opens with the channel
        // and the string flag "0".
        fragment.setOnPanTongClickedListener(object : ColorAnalysisFragment.OnPanTongClickedListener {
            override fun onPTCliked() {

                val intent = Intent(mContext, PanTongSeNewActivity::class.java)
                intent.putExtra("channel", mChannel)
                intent.putExtra("is_from_shoes_list", "0")
                startActivity(intent)

            }

        })
        fragment.arguments = bundle

        colorPatongFragment = ColorAnalysisPanTongNewFragment()

        // List order fixes the page indices: 0 is the colour fragment and 1 is the PanTong
        // fragment. onClick and setCurrentIconColor hard-code these indices.
        val fragments = arrayListOf(
                fragment as BaseFragment, colorPatongFragment as BaseFragment)

        colorPatongFragment?.arguments = bundle
        // Lets the PanTong fragment control the filter button. For example, onPTCliked(true) sets
        // it to GONE and onPTCliked(false) sets it to VISIBLE.
        colorPatongFragment?.setOnPanTongRecommendClickedListener(object : ColorAnalysisPanTongNewFragment.OnPanTongRecommendClickedListener{
            override fun onPTCliked(hideFilter: Boolean) {
                if (hideFilter){
                    color_filter_new?.visibility =  View.GONE
                }else{
                    color_filter_new?.visibility = View.VISIBLE
                }
            }
        })

        val adapter = MyPagerAdapter(supportFragmentManager, fragments)
        color_details_view_pager?.adapter = adapter
        color_details_view_pager?.addOnPageChangeListener(this)
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is shown.
        color_details_view_pager?.offscreenPageLimit = 2
        initPopupWindow()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.color_filter_new -> {
                // Recolours the option labels before showing the popup so that the last chosen
                // type appears dark. The offsets are -150 and 10 pixels from the button's anchor.
                setTypeText()
                mPopupWindow?.showAsDropDown(color_filter_new, -150, 10, 0)
            }
            R.id.color_details_color -> {
                color_details_view_pager?.currentItem = 0
                // Recolours the tabs directly instead of relying only on the page-change callback.
                setCurrentIconColor(0)
            }
            R.id.color_details_picture -> {
                color_details_view_pager?.currentItem = 1
                setCurrentIconColor(1)
            }
        }
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    /**
     * Shows the filter only on page 1. checkFilter runs after this visibility is set, so any
     * visibility the fragment sets through its callback takes effect last.
     */
    override fun onPageSelected(position: Int) {

        if (position == 0){
            color_filter_new?.visibility =  View.GONE
        }else{
            color_filter_new?.visibility =  View.VISIBLE
        }

        colorPatongFragment?.checkFilter()
        setCurrentIconColor(position)
    }

    /**
     * getItem returns the pre-built instances by index instead of creating new fragments, so the
     * pager shows the same objects the activity holds in its fields.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

    }

    /**
     * Position 0 darkens the colour tab; any other position darkens the picture tab.
     */
    private fun setCurrentIconColor(position: Int) {
        if (position == 0) {
            color_details_picture?.setTextColor(resources.getColor(R.color.color_999999))
            color_details_color?.setTextColor(resources.getColor(R.color.color_000000))
        } else {
            color_details_color?.setTextColor(resources.getColor(R.color.color_999999))
            color_details_picture?.setTextColor(resources.getColor(R.color.color_000000))
        }
    }

    override fun initPresenter() {

    }

    override fun setActivityPageName(): String {
        return "色彩分析:服装"
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_7_activity_color_analysis_new
    }

    /**
     * Builds the popup used to filter colours by type (all / TCX / TSX / TN).
     */
    private fun initPopupWindow() {
        // Inflated without a parent; its size comes from the PopupWindow dimensions set below.
        val view = LayoutInflater.from(this).inflate(R.layout.v7_2_7_tcx_tn_tx_popup_layout, null)
        color_all = view.findViewById(R.id.color_all)
        colorTCX = view.findViewById(R.id.color_tcx)
        colorTsx = view.findViewById(R.id.color_tsx)
        colorTn = view.findViewById(R.id.color_tn)
        allTxext = view.findViewById(R.id.all_text)
        tcxText = view.findViewById(R.id.tcx_text)
        tscText = view.findViewById(R.id.tsc_text)
        tnText = view.findViewById(R.id.tn_text)
        setTypeText()

        // Each option follows the same order: dismiss, post the type, then store it in mType so
        // the next opening highlights it.
        color_all?.setOnClickListener {
            mPopupWindow?.dismiss()
            sendMessage("all")
            mType = "all"
        }
        colorTCX?.setOnClickListener {
            mPopupWindow?.dismiss()
            sendMessage("TCX")
            mType = "TCX"
        }
        colorTsx?.setOnClickListener {
            mPopupWindow?.dismiss()
            sendMessage("TSX")
            mType = "TSX"
        }
        colorTn?.setOnClickListener {
            mPopupWindow?.dismiss()
            sendMessage("TN")
            mType = "TN"
        }

        // The popup is 120 by 160 dp, converted to pixels.
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(120f), SizeUtils.dp2px(160f))
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or Back close it.
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {

        }
    }


    /**
     * Darkens exactly one of the four labels and greys the rest. A value of mType outside the four
     * known types leaves the colours unchanged. TextUtils.equals also accepts null arguments.
     */
    private fun setTypeText() {
        if (TextUtils.equals(mType, "all")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_000000))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TCX")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_000000))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TSX")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_000000))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TN")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_000000))
        }
    }

    /**
     * Fills the bean obtained from the MessageBeanUtils singleton with the fixed type
     * "COLOR_TSC_TSC_TCX" and the chosen filter, then posts it on the default EventBus.
     * Subscribers pick it out by that messageType.
     */
    private fun sendMessage(msg: String) {
        val messageBeanUtils = MessageBeanUtils.getInstance()
        val msgBean = messageBeanUtils.messageBean
        msgBean.messageType = "COLOR_TSC_TSC_TCX"
        msgBean.message = msg
        EventBus.getDefault().post(msgBean)
    }
}
