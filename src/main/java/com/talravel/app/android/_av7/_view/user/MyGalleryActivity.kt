/*
 * Shows two fragment pages in a swipeable pager: GalleryTabFzqsFragment at index 0 and
 * GalleryTabBloggerFragment at index 1. The switch buttons jump to a page, and onPageSelected
 * stores the index in currentPage and recolours the switch buttons. The add button reads
 * currentPage to decide which screen to open: GalleryAddActivity for page 0, or
 * CreateOrEditGalleryActivity for page 1.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android._view.blogger.CreateOrEditGalleryActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import kotlinx.android.synthetic.main.v7_activity_my_gallery.*

/**
 * Description : 我的展区
 */
class MyGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {



    override fun setLayout(): Int {
        return R.layout.v7_activity_my_gallery
    }

    override fun initView() {

        // Builds new fragment instances each time initView runs.
        fzqsFragment = GalleryTabFzqsFragment()
        xbqsFragment = GalleryTabBloggerFragment()

        // List order fixes the indices that onClick, changeViewStatus and the add button depend
        // on: index 0 is fzqs and index 1 is the blogger tab.
        val viewpagerAdapter = MyPagerAdapter(supportFragmentManager, arrayListOf(fzqsFragment, xbqsFragment))
        vp_content.adapter=viewpagerAdapter
        vp_content.addOnPageChangeListener(this)
        vp_content.currentItem = 0
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is showing.
        vp_content.offscreenPageLimit=1
        btn_back.setOnClickListener(this)
        btn_switch_fzqs.setOnClickListener(this)
        btn_switch_blogger.setOnClickListener(this)
        btn_add.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Keeps currentPage in step with the pager so the add button opens the screen matching the
    // visible page.
    override fun onPageSelected(position: Int) {
        currentPage = position
        changeViewStatus(position)
    }

    // Index of the page last reported by onPageSelected, starting at 0 to match the initial page.
    private var currentPage: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_switch_fzqs -> {
                vp_content.currentItem = 0
                changeViewStatus(0)
            }
            R.id.btn_switch_blogger -> {
                vp_content.currentItem = 1
                changeViewStatus(1)
            }
            R.id.btn_add -> {
                // The target screen is chosen by currentPage alone; any index other than 0 or 1
                // opens nothing.
                when (currentPage) {
                    //添加展区
                    0 -> {
                        startActivity(Intent(this, GalleryAddActivity::class.java))
                    }
                    //添加博主展区
                    1 -> {
                        startActivity(Intent(this, CreateOrEditGalleryActivity::class.java))

                    }
                }
            }
            R.id.btn_back -> {
                finish()
            }
        }
    }

    // Shows the active tab in the darker colour; positions other than 0 and 1 change nothing.
    private fun changeViewStatus(position: Int) {


        when (position) {
            0 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_000000))
                btn_switch_blogger.setTextColor(resources.getColor(R.color.color_666666))
            }
            1 -> {
                btn_switch_fzqs.setTextColor(resources.getColor(R.color.color_666666))
                btn_switch_blogger.setTextColor(resources.getColor(R.color.color_000000))
            }
        }
    }

    // Assigned in initView; reading either field before then throws
    // UninitializedPropertyAccessException.
    private lateinit var fzqsFragment: GalleryTabFzqsFragment
    private lateinit var xbqsFragment: GalleryTabBloggerFragment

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
