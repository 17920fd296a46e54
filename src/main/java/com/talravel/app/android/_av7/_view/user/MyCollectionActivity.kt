/*
 * Shows three collection lists as swipeable ViewPager pages, with one tab button per page, and
 * keeps the shown page and the tab colors in step. initView builds the fragments and the adapter,
 * wires the listeners and picks the start page. Taps go through onClick and swipes through
 * onPageSelected, and both end in changeViewStatus, which recolors the buttons. The page index 0,
 * 1 or 2 links each button to its fragment in the list and to its branch in changeViewStatus.
 */
package com.talravel.app.android._av7._view.user

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils
import kotlinx.android.synthetic.main.v7_activity_my_collection.*

/***********************************************
 * 我的收藏
 */
class MyCollectionActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private lateinit var fzqsFragment: CollFzqsV73Fragment
    private lateinit var ssqFragment: CollSsqFragment
    private lateinit var xbqsFragment: CollXbqsV73Fragment
    // Index last reported by onPageSelected; it starts at 0 whichever page initView opens.
    private var currentPage = 0

    override fun setLayout(): Int = R.layout.v7_activity_my_collection
    override fun initView() {
        fzqsFragment = CollFzqsV73Fragment()
        xbqsFragment = CollXbqsV73Fragment()
        ssqFragment = CollSsqFragment()
        // List order fixes the page indexes: fzqsFragment is 0, xbqsFragment 1 and ssqFragment 2.
        // onClick and changeViewStatus hard-code these numbers, so reordering here means changing
        // both.
        val fragmentList = arrayListOf<BaseFragment>(fzqsFragment, xbqsFragment, ssqFragment)
        val fragmentPagerAdapter = MyCollPagerAdapter(supportFragmentManager, fragmentList)
        vp_content?.adapter = fragmentPagerAdapter
        vp_content.addOnPageChangeListener(this@MyCollectionActivity)
        // A limit of 2 keeps up to two pages on each side of the current one, so all three
        // fragments stay attached while switching.
        vp_content.offscreenPageLimit = 2
        iv_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_xbqs.setOnClickListener(this)
        btn_switch_ssq.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        btn_switch_fzqs?.text = "服装"
        btn_switch_fzqs?.textSize = 14f
        btn_switch_xbqs?.text = "鞋包"
        btn_switch_xbqs?.textSize = 14f
        btn_switch_ssq?.text = "时尚圈"
        btn_switch_ssq?.textSize = 14f
        // Opens page 0 when the factory flag is true or the stored string is exactly "1", and page
        // 1 otherwise, so page 2 is never the start page.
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

    // Each tab moves the pager and also repaints directly, because selecting the page already
    // shown reports no change to onPageSelected.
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
            R.id.btn_switch_ssq -> {//时尚圈
                vp_content.currentItem = 2
                changeViewStatus(2)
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

    // The chosen tab gets color_000000 and the others color_666666; an index outside 0..2 changes
    // nothing.
    private fun changeViewStatus(position: Int) {
        when (position) {
            0 -> {//服装
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_ssq.setTextColor(resources.getColor(R.color.color_666666))
            }
            1 -> {//鞋包
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_ssq.setTextColor(resources.getColor(R.color.color_666666))
            }
            2 -> {//时尚圈
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_xbqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_ssq.setTextColor(resources.getColor(R.color.color_000000))
            }
        }
    }

    // Hands out the same fragment instances held in the list; getItem needs a position below
    // getCount, which is the list size.
    class MyCollPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }

    override fun setActivityPageName(): String = "我的收藏"
}
