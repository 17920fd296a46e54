/*
 * Shows two fragment pages in a ViewPager, labelled "服装" and "鞋包". The user switches between them
 * with two header buttons or by swiping, and picks a sort rule for the visible page from a
 * dropdown popup. The activity stores a separate sort type ("1" or "2") for each page. Selecting a
 * page recolors the header buttons and highlights the popup option matching that page's stored
 * type; picking an option stores the type and passes it to the current fragment's updateSortRule.
 * initView must run before any click or page callback, because it builds the fragments, the pager
 * adapter and the popup they use.
 */
package com.talravel.app.android._av7._view.user

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.FontIconView

import java.util.ArrayList

import kotlinx.android.synthetic.main.v7_activity_my_often_sacn.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOftenScanOptionsActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    lateinit var fzqsFragment: OftenFzqsFragment
    lateinit var xbqsFragment: OftenXbqsFragment
    /**
     * These four popup views stay null until initPopupWindow runs, so the ?. calls in
     * changeCurrentSortTypeViewStatus do nothing before that.
     */
    var timeUserText: TextView? = null
    var timeUserIcon: FontIconView? = null
    var timeAddText: TextView? = null
    var timeAddIcon: FontIconView? = null
    //记录当前是服装还是鞋包页
    private var currentPage: Int = 0

    override fun setLayout(): Int {
        return R.layout.v7_activity_my_often_sacn
    }

    /**
     * 默认为使用频率的排序
     */
    private var fzqsCurrentSortType = "1"
    /**
     * "1" matches the popup's first option (timeUserRel) and "2" the second (timeAddRel). Both
     * values live only in this instance, so a new activity starts with "1" for each page.
     */
    private var xbqsCurrentSortType = "1"

    override fun initData() {
    }

    override fun initView() {
        // Defaults to 0 when the extra is absent, and is handed only to the clothing fragment.
        val new_version = intent.getIntExtra("new_version", 0)
        // After recreation the pager shows the fragments restored by the fragment manager, so reuse them.
        fzqsFragment = supportFragmentManager.fragments.filterIsInstance<OftenFzqsFragment>().firstOrNull() ?: OftenFzqsFragment()
        val bundle = Bundle()
        bundle.putInt("new_version", new_version)
        fzqsFragment.arguments = bundle
        // The listener is set on both new and restored instances, so either fragment can close
        // this activity.
        fzqsFragment.setOnFinishActivityListener(object : OftenFzqsFragment.OnFinishActivityListener {
            override fun onFinish() {
                finish()
            }
        })
        xbqsFragment = supportFragmentManager.fragments.filterIsInstance<OftenXbqsFragment>().firstOrNull() ?: OftenXbqsFragment()
        xbqsFragment.setOnFinishActivityListener(object : OftenXbqsFragment.OnFinishActivityListener {
            override fun onFinish() {
                finish()
            }
        })
        // The order here fixes the page indices, with 0 for fzqsFragment and 1 for xbqsFragment;
        // onClick, changeViewStatus, onPageSelected and the popup handlers all rely on it.
        val arr = arrayOf<BaseFragment>(fzqsFragment, xbqsFragment)
        val fragmentList = arrayListOf<BaseFragment>(*arr)
        val adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        vp_content?.adapter = adapter
        vp_content.addOnPageChangeListener(this)
        iv_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_fzqs?.text = "服装"
        btn_switch_fzqs?.textSize = 14f
        btn_switch_xbqs.setOnClickListener(this)
        btn_switch_xbqs?.text = "鞋包"
        btn_switch_xbqs?.textSize = 14f
        btn_sort.setOnClickListener(this)
        initPopupWindow()
        //0为鞋包 1为服装
        val is_v7_new_info_mation = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
        // Only the stored value "0" opens page 1; any other value, including a missing one, opens
        // page 0.
        if (TextUtils.equals(is_v7_new_info_mation, "0")) {
            vp_content.currentItem = 1
        } else {
            vp_content.currentItem = 0
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            // When the page actually changes, onPageSelected recolors the buttons too; this direct
            // call also covers tapping the button of the page already shown.
            R.id.btn_switch_fzqs -> {
                vp_content.currentItem = 0
                changeViewStatus(0)
            }
            R.id.btn_switch_xbqs -> {
                changeViewStatus(1)
                vp_content.currentItem = 1
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_sort -> {
                // Clears the focusable flag that initPopupWindow set to true, before every show.
                mPopupWindow.isFocusable = false
                // Anchors the popup under btn_sort with right gravity, shifted 8dp left and 15dp
                // up.
                mPopupWindow.showAsDropDown(btn_sort, -SizeUtils.dp2px(8f), -SizeUtils.dp2px(15f), Gravity.RIGHT)
            }
            else -> {

            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Example: with the clothing page set to "2" and the other page still "1", swiping to page 1
     * highlights the first option, and swiping back highlights the second.
     */
    override fun onPageSelected(position: Int) {
        changeViewStatus(position)
        currentPage = position
        if (currentPage == 0) {
            if (fzqsCurrentSortType == "1") {
                changeCurrentSortTypeViewStatus(true)
            } else {
                changeCurrentSortTypeViewStatus(false)
            }
        } else {
            if (xbqsCurrentSortType == "1") {
                changeCurrentSortTypeViewStatus(true)
            } else {
                changeCurrentSortTypeViewStatus(false)
            }
        }
        LogUtils.e("my_test:onPageSelected-fzqsCurrentSortType = $fzqsCurrentSortType;xbqsCurrentSortType = $xbqsCurrentSortType")
    }

    /**
     * Highlights one of the two popup options in color_ff3c74 and sets the other to black; true
     * highlights the first option, false the second.
     */
    private fun changeCurrentSortTypeViewStatus(isTimeUser: Boolean) {
        if (isTimeUser) {
            timeUserIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
            timeUserText?.setTextColor(resources.getColor(R.color.color_ff3c74))
            timeAddIcon?.setTextColor(resources.getColor(R.color.color_000000))
            timeAddText?.setTextColor(resources.getColor(R.color.color_000000))
        } else {
            timeUserIcon?.setTextColor(resources.getColor(R.color.color_000000))
            timeUserText?.setTextColor(resources.getColor(R.color.color_000000))
            timeAddIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
            timeAddText?.setTextColor(resources.getColor(R.color.color_ff3c74))
        }
    }

    /**
     * Any position other than 0 or 1 leaves both button colors unchanged.
     */
    private fun changeViewStatus(position: Int) {
        when (position) {
            0 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_666666))
            }
            1 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_000000))
            }
        }
    }

    override fun initPresenter() {
    }

    override fun setActivityPageName(): String {
        return "常用浏览"
    }

    lateinit var mPopupWindow: PopupWindow

    private fun initPopupWindow() {
        // Inflated with no parent, so the popup's size comes from the explicit dp width and height
        // passed to the PopupWindow, not from the layout root.
        val contentView = LayoutInflater.from(this).inflate(R.layout.blogger_collectio_layout, null)
        val timeUserRel = contentView.findViewById<RelativeLayout>(R.id.blogger_collection_time_use)
        val timeAddRel = contentView.findViewById<RelativeLayout>(R.id.blogger_collection_time_add)
        timeUserIcon = contentView.findViewById<FontIconView>(R.id.iv_collection)
        timeUserText = contentView.findViewById<TextView>(R.id.tv_collection)
        timeAddIcon = contentView.findViewById<FontIconView>(R.id.time_add_icon)
        timeAddText = contentView.findViewById<TextView>(R.id.time_add_text)
        // The first option starts highlighted to match the default sort type "1" on both pages.
        timeUserIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
        timeUserText?.setTextColor(resources.getColor(R.color.color_ff3c74))
        //点击事件（携带入参）
        timeUserRel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // currentPage decides both which stored type is updated and which fragment is told
                // to re-sort.
                if (currentPage == 0) {
                    fzqsCurrentSortType = "1"
                    fzqsFragment.updateSortRule("1")
                } else {
                    xbqsCurrentSortType = "1"
                    xbqsFragment.updateSortRule("1")
                }
                LogUtils.e("my_test:使用频率-fzqsCurrentSortType = $fzqsCurrentSortType;xbqsCurrentSortType = $xbqsCurrentSortType")
                changeCurrentSortTypeViewStatus(true)
                mPopupWindow.dismiss()
            }
        })
        timeAddRel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (currentPage == 0) {
                    fzqsCurrentSortType = "2"
                    fzqsFragment.updateSortRule("2")
                } else {
                    xbqsCurrentSortType = "2"
                    xbqsFragment.updateSortRule("2")
                }
                LogUtils.e("my_test:添加时间-fzqsCurrentSortType = $fzqsCurrentSortType;xbqsCurrentSortType = $xbqsCurrentSortType")
                changeCurrentSortTypeViewStatus(false)
                mPopupWindow.dismiss()
            }
        })
        // Fixed size of 108 by 86 dp, converted to pixels for the current screen.
        mPopupWindow = PopupWindow(contentView, SizeUtils.dp2px(108f), SizeUtils.dp2px(86f))
        //触摸可以退出Popupwindow
        mPopupWindow.isFocusable = true
        //设置点击窗口外边窗口消失
        mPopupWindow.isOutsideTouchable = true
        // A fully transparent background, which PopupWindow needs on older Android versions to
        // handle outside-touch dismissal.
        val drawable = ColorDrawable(0x00000000)
        mPopupWindow.setBackgroundDrawable(drawable)
        //刷新状态
        mPopupWindow.update()
    }


    /**
     * getItem returns the prebuilt instances from the list instead of creating new ones. After
     * recreation, the state adapter restores its fragments from the fragment manager, which is why
     * initView looks them up first.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

    }


    /**
     * Delivered on the main thread. Both matching message types close the activity, and any other
     * messageType is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(message: MessageBean) {
        when (message.messageType) {
//            用户取消当前页面对应的常用衣服浏览
            "often_user_brower_clothes_by" -> {
                this.finish()
            }
//            用户取消当前页面对应的常用鞋浏览
            "often_user_brower_Shoes_by" -> {
                this.finish()
            }
        }
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }
}
