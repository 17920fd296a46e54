/*
 * Shows two fragment pages in a swipeable pager: fzqsFragment at index 0 and xbqsFragment at index
 * 1. Two switch buttons, a back button and an edit button sit over the pager. Page changes,
 * whether from swiping or from the switch buttons, pass through onPageSelected. There the index is
 * stored in currentPage and the switch button colours are refreshed. The edit button's label holds
 * the edit-mode state, and its click toggles edit mode only on the fragment at currentPage.
 */
package com.talravel.app.android._av7._view.user

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils
import kotlinx.android.synthetic.main.v7_activity_my_foot_print.*

/**
 * Description : 我的足迹
 */
class MyFootPrintActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    override fun setLayout(): Int {
        return R.layout.v7_activity_my_foot_print
    }

    override fun initView() {
        PrintlnUtils.pringLog("MyFootPrintActivity-------001")
        // Reuses any instance the fragment manager already holds, such as after the activity is
        // recreated, so each field refers to the same object the pager shows for that page.
        fzqsFragment = supportFragmentManager.fragments.filterIsInstance<FootFzqsFragment>().firstOrNull() ?: FootFzqsFragment()
        xbqsFragment = supportFragmentManager.fragments.filterIsInstance<FootXbqsFragment>().firstOrNull() ?: FootXbqsFragment()

        // List order fixes the page indices that currentPage, onClick and changeViewStatus depend
        // on: index 0 is fzqs and index 1 is xbqs.
        val viewpagerAdapter = MyPagerAdapter(supportFragmentManager, arrayListOf(fzqsFragment, xbqsFragment))
        vp_content?.adapter = viewpagerAdapter
        vp_content.addOnPageChangeListener(this)
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is showing.
        vp_content.offscreenPageLimit=1
        iv_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_xbqs.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        //非服饰接口且未标记新资讯时默认显示第二页
        if (!InformationFragmentFactory.getIsClothes() && SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") != "1") {
            vp_content.currentItem = 1
        } else {
            vp_content.currentItem = 0
        }
    }

    // currentPage still holds the previous index here, so edit mode is switched off on the page
    // being left and the label is reset before the new index is stored.
    override fun onPageSelected(position: Int) {
        if (position != currentPage && btn_edit.text == "取消") {
            when (currentPage) {
                0 -> fzqsFragment.showEditView(false)
                1 -> xbqsFragment.showEditView(false)
            }
            btn_edit.text = "编辑"
        }
        currentPage = position
        changeViewStatus(position)
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Index of the page last reported by onPageSelected, starting at 0.
    private var currentPage: Int = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_switch_fzqs -> {
                vp_content.currentItem = 0
                changeViewStatus(0)
            }
            R.id.btn_switch_xbqs -> {
                vp_content.currentItem = 1
                changeViewStatus(1)
            }
            R.id.btn_edit -> {
                // The label doubles as the edit state: "编辑" means not editing, so this click
                // enters edit mode; "取消" means editing, so it leaves.
                val needEdit = btn_edit.text == "编辑"
                //切换文字为编辑或取消
                btn_edit.text = if (needEdit) "取消" else "编辑"

                // Only the fragment on the current page changes mode; the other page keeps its own
                // state.
                when (currentPage) {
                    0 -> fzqsFragment.showEditView(needEdit)
                    1 -> xbqsFragment.showEditView(needEdit)
                }
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    // Shows the active tab in the darker colour; positions other than 0 and 1 change nothing.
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

    // Assigned in initView; reading either field before then throws
    // UninitializedPropertyAccessException.
    private lateinit var fzqsFragment: FootFzqsFragment
    private lateinit var xbqsFragment: FootXbqsFragment

    // Returns the given instances rather than building new ones, so getItem(i) is the fragment at
    // index i of the list, and the page count is the list size.
    class MyPagerAdapter(
            fragmentManager: FragmentManager,
            private val fragmentList: ArrayList<BaseFragment>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }
}
