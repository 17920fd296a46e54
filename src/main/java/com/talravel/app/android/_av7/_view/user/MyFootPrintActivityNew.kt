/*
 * Shows two footprint lists as ViewPager pages, with a tab button each, and keeps the shown page
 * and the button colors in step. initView logs an entry, builds both fragments and the adapter,
 * wires the listeners and picks the start page. Tab taps go through onClick and swipes through
 * onPageSelected, and both end in changeViewStatus. The page index 0 or 1 links each button to its
 * fragment in the list and to its branch in changeViewStatus.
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
import com.talravel.app.android._view.mine.footprint.MyFootPrintClothesV73
import com.talravel.app.android._view.mine.footprint.MyFootPrintShoesV73
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils
import kotlinx.android.synthetic.main.v7_activity_my_foot_print.*

/***********************************************
 * 我的足迹
 */
class MyFootPrintActivityNew : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private lateinit var fzqsFragment: MyFootPrintClothesV73
    private lateinit var xbqsFragment: MyFootPrintShoesV73
    // Index last reported by onPageSelected.
    private var currentPage = 0

    override fun setLayout(): Int = R.layout.v7_activity_my_foot_print
    override fun initView() {
        PrintlnUtils.pringLog("MyFootPrintActivity-------001")
        fzqsFragment = MyFootPrintClothesV73()
        xbqsFragment = MyFootPrintShoesV73()
        // fzqsFragment is page 0 and xbqsFragment page 1, matching the indexes hard-coded in
        // onClick and changeViewStatus.
        val fragmentList = arrayListOf<BaseFragment>(fzqsFragment, xbqsFragment)
        val fragmentPagerAdapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        vp_content?.adapter = fragmentPagerAdapter
        vp_content.addOnPageChangeListener(this@MyFootPrintActivityNew)
        // With two pages, a limit of 1 keeps the other page attached, so neither fragment is
        // dropped when switching.
        vp_content.offscreenPageLimit = 1
        iv_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_xbqs.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        btn_switch_fzqs?.text = "服装"
        btn_switch_xbqs?.text = "鞋包"
        // A true factory flag or a stored value of exactly "1" opens page 0; anything else opens
        // page 1.
        if (InformationFragmentFactory.getIsClothes() || SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION") == "1"/* 服装 */) {
            vp_content.currentItem = 0
        } else {//鞋包
            vp_content.currentItem = 1
        }
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    // The direct changeViewStatus call repaints even when the tapped page is already shown, since
    // the pager then reports no selection.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {//返回
                finish()
            }
            R.id.btn_switch_fzqs -> {//服装
                vp_content.currentItem = 0
                changeViewStatus(0)
            }
            R.id.btn_switch_xbqs -> {//鞋包
                vp_content.currentItem = 1
                changeViewStatus(1)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        changeViewStatus(position)
    }

    // The selected button gets color_000000 and the other color_666666; any other index leaves
    // both unchanged.
    private fun changeViewStatus(position: Int) {
        when (position) {
            0 -> {//服装
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_666666))
            }
            1 -> {//鞋包
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_000000))
            }
        }
    }

    // Returns list fragments by index; the count equals the list size, so positions stay 0 or 1.
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }

    override fun setActivityPageName(): String = "我的足迹"
}
