/*
 * Hosts a three-page gallery screen: a ViewPager shows fragments built once in initView, three
 * switch buttons show the current page by text color, and an add button opens a creation screen
 * for that page. Swipes and button taps both end in changeViewStatus. onPageSelected records
 * currentPage, which the add button reads to pick its target activity.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._view.blogger.CreateBloggerGalleryActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment

import kotlinx.android.synthetic.main.v7_activity_my_gallery.*

class UserGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    // Updated only in onPageSelected, so it stays 0 until the pager reports a selection; btn_add
    // branches on it.
    private var currentPage = 0

    private lateinit var fzqsFragment: GalleryTabFzqsFragment
    private lateinit var xbqsFragment: GalleryTabBloggerFragment
    private lateinit var shoesFragment: GalleryTabShoesFragment

    override fun setLayout(): Int {
        return R.layout.v7_activity_my_gallery
    }

    override fun initPresenter() {
    }

    override fun initData() {
    }

    override fun initView() {
        fzqsFragment = GalleryTabFzqsFragment()
        xbqsFragment = GalleryTabBloggerFragment()
        shoesFragment = GalleryTabShoesFragment()
        val index = intent?.getIntExtra("SELECT_BLOGGER", 0)
        // List order fixes the page indices: 0 is fzqsFragment, 1 shoesFragment and 2
        // xbqsFragment, which the index checks in onClick and changeViewStatus rely on.
        val list = arrayListOf<BaseFragment>(fzqsFragment, shoesFragment, xbqsFragment)
        vp_content.adapter = MyPagerAdapter(supportFragmentManager, list)
        // The listener is added before currentItem is set, so an initial move to page 1 or 2 goes
        // through onPageSelected and sets currentPage and tab colors.
        vp_content.addOnPageChangeListener(this)
        // An extra of 1 opens page 2 and 2 opens page 1. Anything else, including a missing extra
        // or a null intent, opens page 0.
        when (index) {
            1 -> {//选中博主
                vp_content.currentItem = 2
            }
            2 -> {
                vp_content.currentItem = 1
            }
            else -> {
                vp_content.currentItem = 0
            }
        }
        // With three pages, a limit of 2 keeps every fragment alive whichever page is current, so
        // switching tabs does not rebuild them.
        vp_content.offscreenPageLimit = 2
        btn_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_blogger.setOnClickListener(this)
        btn_switch_shoes.setOnClickListener(this)
        btn_add.setOnClickListener(this)
    }


    // A nested class, so it holds no reference to the activity. It creates no fragments and
    // returns the same prebuilt instance for a position each time.
    class MyPagerAdapter(fragmentManager: FragmentManager, fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {

        private val fragmentList: ArrayList<BaseFragment> = fragmentList

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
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

    override fun setActivityPageName(): String {
        return "我的图集"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            // Each switch button also recolors the tabs directly. When the chosen page is already
            // current the pager raises no onPageSelected, and this call keeps the colors right.
            R.id.btn_switch_fzqs -> {
                vp_content.currentItem = 0
                changeViewStatus(0)
            }
            R.id.btn_switch_blogger -> {
                vp_content.currentItem = 1
                changeViewStatus(1)
            }
            R.id.btn_switch_shoes -> {
                vp_content.currentItem = 2
                changeViewStatus(2)
            }
            // Page 0 opens GalleryAddActivity and page 2 CreateBloggerGalleryActivity. Any other
            // value, in practice 1, opens GalleryAddShoesActivity.
            R.id.btn_add -> {
                if (currentPage == 0) {
                    this.startActivity(Intent(this, GalleryAddActivity::class.java))
                } else if (currentPage == 2) {
                    this.startActivity(
                        Intent(
                            this@UserGalleryActivity,
                            CreateBloggerGalleryActivity::class.java
                        )
                    )
                } else {
                    this.startActivity(Intent(this, GalleryAddShoesActivity::class.java))
                }
            }
        }
    }

    // Gives the position's tab color_000000 and the other two color_666666; a position outside
    // 0..2 changes nothing.
    private fun changeViewStatus(position: Int) {
        when (position) {
            0 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_blogger.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_shoes.setTextColor(resources.getColor(R.color.color_666666))
            }
            1 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_blogger.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_shoes.setTextColor(resources.getColor(R.color.color_666666))
            }
            2->{
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_blogger.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_shoes.setTextColor(resources.getColor(R.color.color_000000))
            }


        }
    }
}
