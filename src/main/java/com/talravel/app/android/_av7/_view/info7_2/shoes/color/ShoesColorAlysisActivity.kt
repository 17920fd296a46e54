/*
 * Hosts two fragments in a ViewPager: page 0 is the colour analysis fragment and page 1 is the
 * PanTong fragment. A popup chooses one of the filter codes "all", "TCX", "TSX" or "TN" and posts
 * it on EventBus. initView reads the intent extras, wires the header clicks and builds the popup,
 * and initData builds both fragments and attaches the adapter. The two tab labels and swiping both
 * change the page, and onPageSelected then recolours the tabs and toggles the filter button. mType
 * is the shared state: popup item clicks set it, and setTypeText reads it each time the popup
 * opens.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorAnalysisActivityNew
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorAnalysisShoesFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorAnalysisShoesPanTongNewFragment
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SizeUtils

import kotlinx.android.synthetic.main.v7_7_3_3_activity_shoes_color_alysis_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own click listener for the header views and its own page-change listener for
 * the pager.
 */
class ShoesColorAlysisActivity : BaseActivity(), View.OnClickListener , ViewPager.OnPageChangeListener{
    /**
     * Filled from the "from_se_ban" extra in initView, or 0 when that extra is absent; getIntExtra
     * through intent?. yields Int?, hence the nullable type.
     */
    private var fromSeBan: Int? = 0
    /**
     * Null when the "channel" extra is missing; it is passed into the arguments of both fragments
     * and into the PanTongSeNewActivity launch.
     */
    private var mChannel: String? = ""
    /**
     * Starts as "all" and changes only when a popup item is clicked, after that item's message has
     * been posted.
     */
    private var mType: String = "all"
    /**
     * These popup views stay null until initPopupWindow inflates the popup content.
     */
    private var color_all: RelativeLayout? = null
    private var colorTCX: RelativeLayout? = null
    private var colorTsx: RelativeLayout? = null
    private var colorTn: RelativeLayout? = null
    private var tcxText: TextView? = null
    private var tscText: TextView? = null
    private var tnText: TextView? = null
    private var allTxext: TextView? = null
    private var mPopupWindow: PopupWindow? = null

    /**
     * The kotlinx synthetic views used below, such as color_details_view_pager and
     * color_filter_new, come from this layout.
     */
    override protected fun setLayout(): Int {
        return R.layout.v7_7_3_3_activity_shoes_color_alysis_layout
    }

    /**
     * initPopupWindow must run before the filter button can be clicked, because onClick shows
     * mPopupWindow. initData reads mChannel, so it gets the channel only if this runs first.
     */
    override fun initView() {
        mChannel = intent?.getStringExtra("channel")
        fromSeBan = intent?.getIntExtra("from_se_ban", 0);
        iv_back?.setOnClickListener(this)
        color_details_color?.setOnClickListener(this)
        color_details_picture?.setOnClickListener(this)
        color_filter_new?.setOnClickListener(this)
        initPopupWindow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // The label is recoloured here as well as in onPageSelected, because setting
            // currentItem to the page already shown need not fire onPageSelected.
            R.id.color_details_picture -> {
                color_details_view_pager?.currentItem = 1
                setCurrentIconColor(1)
            }

            R.id.color_details_color -> {
                color_details_view_pager?.currentItem = 0
                setCurrentIconColor(0)
            }

            R.id.color_filter_new -> {
                // setTypeText refreshes the highlighted item before showing. The popup is then
                // shown 150 px to the left of and 10 px below the button, with gravity 0.
                setTypeText()
                mPopupWindow?.showAsDropDown(color_filter_new, -150, 10, 0)
            }
        }
    }

    override protected fun initPresenter() {

    }

    override protected fun initData() {
        // This one Bundle becomes the arguments of both fragments, so both read the same "channel"
        // value.
        val bundle: Bundle? = Bundle()
        bundle!!.putString("channel", mChannel)
        val colorAnalysisFragment: ColorAnalysisShoesFragment? = ColorAnalysisShoesFragment()
        colorAnalysisFragment?.setOnPanTongClickedListener(object : ColorAnalysisShoesFragment.OnPanTongClickedListener {

            // Launches PanTongSeNewActivity with the channel and the string extra
            // "is_from_shoes_list" = "1".
            override fun onPTCliked() {
                // 跳转盘瞳新获取方式
                val intent1 = Intent(mContext, PanTongSeNewActivity::class.java)
                intent1.putExtra("channel", mChannel)
                intent1.putExtra("is_from_shoes_list", "1")
                startActivity(intent1)
            }
        })
        colorAnalysisFragment?.arguments = bundle

        // Kept in a field so that onPageSelected can call checkFilter on it.
        colorPatongFragment = ColorAnalysisShoesPanTongNewFragment()
        // The list order fixes the page indices: 0 is the analysis fragment and 1 is the PanTong
        // fragment. onClick and setCurrentIconColor depend on these indices.
        val fragments: ArrayList<BaseFragment>? = arrayListOf(
                colorAnalysisFragment!!,
                colorPatongFragment!!
        )
        colorPatongFragment?.arguments = bundle
        colorPatongFragment?.setOnPanTongRecommendClickedListener(object : ColorAnalysisShoesPanTongNewFragment.OnPanTongRecommendClickedListener {
            // The PanTong fragment decides whether the filter button shows: true hides it and
            // false shows it.
            override fun onPTCliked(hideFilter: Boolean) {
                if (hideFilter) {
                    color_filter_new?.visibility = View.GONE
                } else {
                    color_filter_new?.visibility = View.VISIBLE
                }
            }

        })
        val myPagerAdapter: ColorAnalysisActivityNew.MyPagerAdapter? = ColorAnalysisActivityNew.MyPagerAdapter(supportFragmentManager, fragments!!)

        color_details_view_pager?.adapter = myPagerAdapter
        color_details_view_pager?.addOnPageChangeListener(this)
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        color_details_view_pager?.offscreenPageLimit = 2
    }

    private var colorPatongFragment: ColorAnalysisShoesPanTongNewFragment? = null
    /**
     * Position 0 makes the colour label black and the picture label gray; any other position does
     * the reverse.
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

    override protected fun setActivityPageName(): String {
        return "色彩分析-鞋包"
    }

    private fun initPopupWindow() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.v7_2_7_tcx_tn_tx_popup_layout, null)
        color_all = contentView.findViewById(R.id.color_all)
        colorTCX = contentView.findViewById(R.id.color_tcx)
        colorTsx = contentView.findViewById(R.id.color_tsx)
        colorTn = contentView.findViewById(R.id.color_tn)
        allTxext = contentView.findViewById(R.id.all_text)
        tcxText = contentView.findViewById(R.id.tcx_text)
        tscText = contentView.findViewById(R.id.tsc_text)
        tnText = contentView.findViewById(R.id.tn_text)

        // Gives the initial highlight, "all", before the popup is first shown.
        setTypeText()
        // Each item dismisses the popup, posts its code and then records it in mType, so the next
        // opening highlights that item.
        color_all?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPopupWindow?.dismiss()
                sendMessage("all")
                mType = "all"
            }
        })
        colorTCX?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPopupWindow?.dismiss()
                sendMessage("TCX")
                mType = "TCX"
            }
        })
        colorTsx?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPopupWindow?.dismiss()
                sendMessage("TSX")
                mType = "TSX"
            }
        })
        colorTn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPopupWindow?.dismiss()
                sendMessage("TN")
                mType = "TN"
            }
        })
        // 120 × 160 dp, converted to pixels for the popup size.
        mPopupWindow = PopupWindow(contentView, SizeUtils.dp2px(120f), SizeUtils.dp2px(160f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        // An empty background drawable, set along with isOutsideTouchable, lets a touch outside
        // dismiss the popup on older Android versions.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
            }
        })
    }

    /**
     * Exactly one of the four labels turns black and the others turn gray; a value outside the
     * four codes leaves every colour as it was.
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
     * Fills the bean from MessageBeanUtils.getInstance().getMessageBean() with type
     * "COLOR_TSC_TSC_TCX" and the filter code, then posts it on the default EventBus.
     */
    private fun sendMessage(msg: String) {
        val messageBeanUtils = MessageBeanUtils.getInstance()
        val messageBean = messageBeanUtils.getMessageBean()
        messageBean.messageType = "COLOR_TSC_TSC_TCX"
        messageBean.message = msg
        EventBus.getDefault().post(messageBean)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Page 0 hides the filter button and page 1 shows it. checkFilter runs after that, so any
     * visibility the fragment sets through its listener during the call wins.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            color_filter_new?.visibility = View.GONE
        } else {
            color_filter_new?.visibility = View.VISIBLE
        }
        colorPatongFragment?.checkFilter()
        setCurrentIconColor(position)
    }
}
