/*
 * Shows a scan item's details as swipeable pages, with a row of tab buttons kept in step with the
 * pager. initView wires the tabs, reads the intent extras and then calls initFragment, which
 * builds the page list from a saved preference string and hands it to the ViewPager through
 * MyPagerAdapter. Tabs and pages are linked by one string key, the tab's resource id as text: it
 * is each tab's view tag and each fragment's tagId or tagIdShow. Tab clicks go through
 * setIconTextColor and setPage, and swipes come back through onPageSelected, so both paths end in
 * the same highlighting.
 */
package com.talravel.app.android._av7._view.info7_2

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.ShowScanAnalysisFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ShowScanPicFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ShowScanThemeFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ShowScanVideoFragment
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils
import kotlinx.android.synthetic.main.v7_2_6_activity_layout_show_scan_details.*

class ShowScanDetailsActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    // Built in initFragment; only the ones the preference flag allows end up in fragmentList.
    private var analysisFragment: ShowScanAnalysisFragment? = null
    private var picFragment: ShowScanPicFragment? = null
    private var themeFragment: ShowScanThemeFragment? = null
    private var videoFragment: ShowScanVideoFragment? = null
    // Pager pages in display order; initFragment replaces this list, and MyPagerAdapter keeps the
    // new one.
    private var fragmentList = ArrayList<BaseFragment>()
    /**
     * 文章名称
     */
    private var mName: String? = ""

    /**
     * 文章 ppid
     */
    private var mParendId: String? = ""

    // Read from the intent and passed on unchanged to every fragment's arguments, like the other
    // extras here.
    private var mColumn: String? = ""

    private var mShowScanId: String? = ""

    /**
     * 频道信息
     */
    private var mChannelId: String? = ""

    override fun setLayout(): Int {
        return R.layout.v7_2_6_activity_layout_show_scan_details
    }


    override fun initData() {
    }

    // Required by ViewPager.OnPageChangeListener; scrolling needs no handling, only page selection
    // does.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Maps the new page back to its tab key and highlights that tab. Exceptions are caught and
    // ignored, so a position with no matching fragment changes nothing.
    override fun onPageSelected(position: Int) {
        try {
            var fragment = fragmentList.get(position)
            if (fragment is ShowScanAnalysisFragment) {//解读
                setIconTextColor(fragment.tagId)
            } else if (fragment is ShowScanPicFragment) {
                setIconTextColor(fragment.tagIdShow)
            }
        } catch (e: Exception) {
        }

    }

    // Each tab click does two things with the same key: it recolours the tabs first and then moves
    // the pager to the fragment that holds that key.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.btn_tab_analyse -> {
                setIconTextColor(R.id.btn_tab_analyse.toString())
                setPage(R.id.btn_tab_analyse.toString())
            }
            R.id.btn_tab_theme -> {
                setIconTextColor(R.id.btn_tab_theme.toString())
                setPage(R.id.btn_tab_theme.toString())
            }
            R.id.btn_tab_pic -> {
                setIconTextColor(R.id.btn_tab_pic.toString())
                setPage(R.id.btn_tab_pic.toString())
            }
            R.id.btn_tab_video -> {
                setIconTextColor(R.id.btn_tab_video.toString())
                setPage(R.id.btn_tab_video.toString())
            }
        }
    }

    // The tags must be set before any highlighting, because setIconTextColor finds the selected
    // tab by comparing view tags.
    override fun initView() {
        btn_back?.setOnClickListener(this)
        btn_tab_analyse?.setOnClickListener(this)
        btn_tab_theme?.setOnClickListener(this)
        btn_tab_pic?.setOnClickListener(this)
        btn_tab_video?.setOnClickListener(this)
        btn_tab_pic?.tag = "${R.id.btn_tab_pic}"
        btn_tab_video?.tag = "${R.id.btn_tab_video}"
        btn_tab_analyse?.tag = "${R.id.btn_tab_analyse}"
        btn_tab_theme?.tag = "${R.id.btn_tab_theme}"
        // The order here is the order setIconTextColor walks, not the page order; each view gets
        // exactly one colour per call.
        viewList.add(btn_tab_analyse)
        viewList.add(btn_tab_pic)
        viewList.add(btn_tab_theme)
        viewList.add(btn_tab_video)
        // The extra keys match the Bundle keys in initFragment, so each value passes through to
        // the fragments under the same name.
        mChannelId = intent?.getStringExtra("channel")
        mShowScanId = intent?.getStringExtra("show_scan_id_for_details")
        mColumn = intent?.getStringExtra("column")
        mParendId = intent?.getStringExtra("show_scan_id_parent_id")
        mName = intent?.getStringExtra("SHOW_SCAN_NAME_chin")
        initFragment()
    }

    /**
     * 根据配置初始化 fragment
     */
    private fun initFragment() {
        // The same Bundle object is set as the arguments of all four fragments.
        var bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("show_scan_id_for_details", mShowScanId)
        bundle.putString("column", mColumn)
        bundle.putString("show_scan_id_parent_id", mParendId)
        bundle.putString("SHOW_SCAN_NAME_chin", mName)
        analysisFragment = ShowScanAnalysisFragment()
        // When the analysis fragment asks for the picture page, the tab is found by key but the
        // page is chosen by the fixed index 2 into fragmentList.
        analysisFragment?.setOnPageToPictureListener(object : ShowScanAnalysisFragment.OnPageToPictureListener {
            override fun onPageToPicture() {
                setIconTextColor("${R.id.btn_tab_pic}")
                show_scan_view_pager?.currentItem = 2
            }
        })
        analysisFragment?.arguments = bundle
        analysisFragment?.tagId = "${R.id.btn_tab_analyse}"
        // Which optional pages appear depends on substring checks against this saved string; an
        // empty or missing value leaves only the analysis page.
        var showTabController = SharedPrefsUtils.getString("show_scan_tab_controller_flag")

        picFragment = ShowScanPicFragment()
        picFragment?.arguments = bundle
        picFragment?.tagIdShow = "${R.id.btn_tab_pic}"

        themeFragment = ShowScanThemeFragment()
        themeFragment?.arguments = bundle
        themeFragment?.tagIdShow = "${R.id.btn_tab_theme}"

        videoFragment = ShowScanVideoFragment()
        videoFragment?.arguments = bundle
        videoFragment?.tagIdShow = "${R.id.btn_tab_video}"

        fragmentList = ArrayList<BaseFragment>()
        // The analysis page is always first, so index 0 is valid even when no optional page is
        // enabled.
        fragmentList.add(analysisFragment ?: ShowScanAnalysisFragment())

        // Each optional page is added only when the flag contains its digit, and its tab and
        // separator are shown or hidden to match. Example: "4,3" gives pages analysis, theme, pic
        // at indices 0, 1, 2.
        if (!TextUtils.isEmpty(showTabController) && showTabController.contains("4")) {
            fragmentList.add(themeFragment ?: ShowScanThemeFragment())
            btn_tab_theme?.visibility = View.VISIBLE
            theme_sep?.visibility = View.VISIBLE
        } else {
            theme_sep?.visibility = View.GONE
            btn_tab_theme?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(showTabController) && showTabController.contains("3")) {
            fragmentList.add(picFragment ?: ShowScanPicFragment())
            btn_tab_pic?.visibility = View.VISIBLE
            pic_sep?.visibility = View.VISIBLE
        } else {
            pic_sep?.visibility = View.GONE
            btn_tab_pic?.visibility = View.GONE
        }


        // Checked last, so when enabled the video page is always at the end of the list.
        if (!TextUtils.isEmpty(showTabController) && showTabController.contains("14")) {
            fragmentList.add(videoFragment ?: ShowScanVideoFragment())
            btn_tab_video?.visibility = View.VISIBLE
            video_sep?.visibility = View.VISIBLE
        } else {
            video_sep?.visibility = View.GONE
            btn_tab_video?.visibility = View.GONE
        }

        var fragmentManager = supportFragmentManager
        var adapter = MyPagerAdapter(fragmentManager, fragmentList)
        show_scan_view_pager?.adapter = adapter
        show_scan_view_pager?.addOnPageChangeListener(this)
        // There are at most four pages, so every page stays within this limit.
        show_scan_view_pager?.offscreenPageLimit = 4
        // Opens on the analysis page; the tab colours are not set here.
        show_scan_view_pager?.currentItem = 0
    }


    /**
     * 初始化Presenter层
     */
    override fun initPresenter() {

    }

    /**
     * 通过 tagId 设置对应的 页面
     */
    private fun setPage(tagId: String) {
        // Scans every page and moves the pager to the one whose key equals tagId. Only analysis
        // and picture fragment types are checked, through tagId and tagIdShow. Example: with flag
        // "3" the list is [analysis, pic], so tapping the pic tab sets currentItem to 1.
        try {
            var size = fragmentList.size - 1
            for (i in 0..size) {
                var fragment = fragmentList.get(i)
                if (fragment is ShowScanAnalysisFragment) {
                    if (TextUtils.equals(fragment.tagId, tagId)) {
                        show_scan_view_pager?.currentItem = i
                    }
                } else if (fragment is ShowScanPicFragment) {
                    if (TextUtils.equals(fragment.tagIdShow, tagId)) {
                        show_scan_view_pager?.currentItem = i
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * 设置图标字体颜色，当前选中
     */
    private fun setIconTextColor(tagId: String?) {
        // Marks the tab whose tag equals tagId in black and greys all the others, so at most one
        // tab looks selected. A null tagId matches no tab and greys all of them.
        try {
            for (v in viewList) {
                if (TextUtils.equals(v.tag.toString(), tagId)) {
                    v.setTextColor(Color.parseColor("#000000"))
                } else {
                    v.setTextColor(Color.parseColor("#666666"))
                }
            }
        } catch (e: Exception) {
        }

    }

    // The four tab views, filled once in initView.
    private var viewList = ArrayList<FontIconView>()

    // Serves pages straight from the given list, so the page count and order are those of
    // fragmentList when it was built.
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) :
            FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }
}
