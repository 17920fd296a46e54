/*
 * Builds a tabbed pager of recommended colors from a ResultBean passed in the starting intent.
 * initView reads the channel and shoes-flag extras, wires the title bar's left button to finish,
 * and then creates up to two PanTongSeRecommendFragment pages. One page comes from the color_top
 * lists and one from the uncolor_top lists, and each gets the same channel and flag plus its own
 * top and combination lists as arguments. ColorPagerAdapter serves those prebuilt fragments and
 * their titles by index to the ViewPager, which the TabLayout mirrors, and mIsFromShoes also picks
 * the name returned by setActivityPageName.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PanTongRecmendBeanList
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.view.titlebar.CommonTitleBar

import java.io.Serializable
import java.util.ArrayList

class PanTongSeRecommnedNewActivity : BaseActivity() {
    private var mChannelId: String? = null
    private var mIsFromShoes: String? = null
    /**
     * Only the exact string "1" picks the first name; null, "0" or any other value gives the
     * second. mIsFromShoes is assigned in initView, so a call made before that also gets the
     * second name.
     */
    override fun setActivityPageName(): String {
        return if (TextUtils.equals(mIsFromShoes,"1")) {
            "鞋包-潘通色-推荐色"
        } else {
            "服装-潘通色-推荐色"
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_pan_tong_se_recommend
    }

    override fun initView() {

        mChannelId = intent.getStringExtra("channel")
        mIsFromShoes = intent.getStringExtra("is_from_shoes_list")
        PrintlnUtils.pringLog("mIsFromShoes--->PanTongSeRecommnedNewActivity-->"+ mIsFromShoes)
        val titleBar = findViewById<CommonTitleBar>(R.id.title_bar)
        titleBar?.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) finish()
            }
        })

        // When this extra is absent nothing is built, leaving the tab and pager empty; when
        // present it must be a ResultBean, or the cast below throws.
        val beanS = intent.getSerializableExtra("COLOR_RECOMEND_02036012566121")
        if (beanS != null) {
            val bean = beanS as PanTongRecmendBeanList.ResultBean
            PrintlnUtils.pringLog("PanTongSeRecommnedNewActivity 01--->" + mChannelId + "  " + mIsFromShoes + "" + "  " +
                    bean)

            val titles = ArrayList<String>()
            val fragmentList = ArrayList<BaseFragment>()
            // Pages are added in a fixed order, so with both lists filled the first tab is index 0
            // and the second is index 1; with only uncolor_top filled, its page alone sits at
            // index 0.
            if (bean.color_top != null && bean.color_top.isNotEmpty()) {
                // 有色彩
                val pantongSeRecommendFragment = PanTongSeRecommendFragment()
                val bottomBeanDetailsFragmentBundle = Bundle()
                bottomBeanDetailsFragmentBundle.putString("channel", mChannelId)
                bottomBeanDetailsFragmentBundle.putString("is_from_shoes_list", mIsFromShoes)
                bottomBeanDetailsFragmentBundle.putSerializable("color_top",
                        bean.color_top as Serializable)
                // The combination key is put only for a non-empty list, so the fragment finds no
                // such key rather than an empty list.
                if (bean.color_combination != null && bean.color_combination.isNotEmpty()) {
                    bottomBeanDetailsFragmentBundle.putSerializable("color_top_conbine",
                            bean.color_combination as Serializable)
                }
                pantongSeRecommendFragment.arguments = bottomBeanDetailsFragmentBundle
                titles.add("有色彩")
                fragmentList.add(pantongSeRecommendFragment)
            }
            if (bean.uncolor_top != null && bean.uncolor_top.isNotEmpty()) {
                // 无色彩
                val pantongSeRecommendFragment = PanTongSeRecommendFragment()
                val bottomBeanDetailsFragmentBundle = Bundle()
                bottomBeanDetailsFragmentBundle.putString("channel", mChannelId)
                bottomBeanDetailsFragmentBundle.putString("is_from_shoes_list", mIsFromShoes)
                bottomBeanDetailsFragmentBundle.putSerializable("color_top",
                        bean.uncolor_top as Serializable)
                if (bean.uncolor_combination != null && bean.uncolor_combination.isNotEmpty()) {
                    bottomBeanDetailsFragmentBundle.putSerializable("color_top_conbine",
                            bean.uncolor_combination as Serializable)
                }
                pantongSeRecommendFragment.arguments = bottomBeanDetailsFragmentBundle
                titles.add("无色彩")
                fragmentList.add(pantongSeRecommendFragment)
            }
            // With neither top list filled, the pager gets no adapter at all.
            if (fragmentList.isNotEmpty()) {
                val adapter = ColorPagerAdapter(supportFragmentManager, fragmentList, titles)
                findViewById<TabLayout>(R.id.v7_3_7_pan_tong_recommend_tab)?.setupWithViewPager(findViewById(R.id.v7_3_7_pan_tong_recommend_viewPager))
                findViewById<NoScrollViewPager>(R.id.v7_3_7_pan_tong_recommend_viewPager)?.setScroll(true)
                findViewById<NoScrollViewPager>(R.id.v7_3_7_pan_tong_recommend_viewPager)?.adapter = adapter
                // At most two pages exist, so a limit of 6 keeps every page alive once created.
                findViewById<NoScrollViewPager>(R.id.v7_3_7_pan_tong_recommend_viewPager).offscreenPageLimit = 6
            }


        }
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    /**
     * titles and fragmentList are filled in step, so index i of one matches index i of the other;
     * getItem hands back the same prebuilt instance each time instead of creating a new one.
     */
    class ColorPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>,
                            private val title: ArrayList<String>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

    }

}
