/*
 * Shows a two-page color analysis detail screen. It reads the color scheme, channel, RGB, brand,
 * source type, filter map and a cached result list from the launching intent and WeakDataHolder.
 * It packs them into one Bundle shared by a color-details fragment and an image fragment, which
 * are hosted in a ViewPager. Two text tabs and the pages stay in sync: tapping a tab jumps to its
 * page, and selecting a page recolors the tabs through setIconColor. initData depends on the
 * fields that initView fills.
 */
package com.talravel.app.android._av7._view.info7_2

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.ColorDetailsFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ColorDetailsImageFragment
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

import kotlinx.android.synthetic.main.v_7_2_5_activity_color_details_activity_layout.*

class ColorAnalysisDetailsActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    // Page 0 is the color-details fragment and page 1 the image fragment; getItem hands back the
    // same instances built in initData rather than creating new ones.
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }

    override fun initPresenter() {
    }

    // getStringExtra may overwrite this empty default with null when the extra is absent, and
    // initData's TextUtils.isEmpty check treats both alike.
    private var mColorScheme: String? = ""
    private var mChannelId: String? = ""
    private var mColorRgb: String? = ""
    private var mBrandId: String? = ""
    private var mFromType: Int = 0
    // Filled from the "filter_map" extra only when that map is non-empty; otherwise it stays an
    // empty map.
    private var mFilterMap: HashMap<String, MoreFiterBean> = hashMapOf()
    // Replaced by the holder's "result_data" list when one exists; otherwise this empty list is
    // what initData saves back under that key.
    private var dataList = arrayListOf<ColorAnalysisFilterBean.ResultBean>()
    override fun setLayout(): Int {
        return R.layout.v_7_2_5_activity_color_details_activity_layout
    }

    override fun initView() {
        mColorScheme = intent.getStringExtra("color_scheme")
        mChannelId = intent.getStringExtra("channel_id")
        mColorRgb = intent.getStringExtra("color_rgb")
        mBrandId = intent.getStringExtra("brand_id")
        mFromType = intent.getIntExtra("From_type", 0)
        intent?.getSerializableExtra("filter_map")?.let {
            it as HashMap<String, MoreFiterBean>
            if (!it.isEmpty()) mFilterMap.putAll(it)
        }
        val dataResult = WeakDataHolder.getInstance().getData("result_data")
        if (dataResult != null) {
            dataList = dataResult as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initData() {
        // Without a channel or color scheme nothing is wired: no click listeners, no tab colors
        // and no adapter.
        if (TextUtils.isEmpty(mChannelId) || TextUtils.isEmpty(mColorScheme)) return
        setIconColor(true)
        iv_back?.setOnClickListener(this)
        color_details_color?.setOnClickListener(this)
        color_details_picture?.setOnClickListener(this)
        val bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("color_scheme", mColorScheme)
        bundle.putString("color_rgb", mColorRgb)
        bundle.putString("brand_id", mBrandId)
        bundle.putInt("From_type", mFromType)
        // The same Bundle instance becomes the arguments of both fragments, and the channel id is
        // stored under the key "channel", not "channel_id".
        bundle.putSerializable("filter_map", mFilterMap)
        // the fragments read the result list back from the holder
        WeakDataHolder.getInstance().saveData("result_data", dataList)
        val colorDetailsFragment = ColorDetailsFragment()
        colorDetailsFragment.arguments = bundle
        val colorDetailsImageFragment = ColorDetailsImageFragment()
        colorDetailsImageFragment.arguments = bundle

        val fragmentList = arrayListOf<BaseFragment>(colorDetailsFragment, colorDetailsImageFragment)

        val adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        color_details_view_pager?.adapter = adapter
        color_details_view_pager?.addOnPageChangeListener(this)
        // With only two pages, a limit of 2 keeps both fragments alive while either one is shown.
        color_details_view_pager?.offscreenPageLimit = 2
        color_details_view_pager?.currentItem = 0
    }

    // Passing true shows the color tab in black and greys the picture tab; false does the reverse.
    private fun setIconColor(isSeclectedColor: Boolean) {
        if (isSeclectedColor) {
            color_details_color?.setTextColor(resources.getColor(R.color.color_000000))
            color_details_picture?.setTextColor(resources.getColor(R.color.color_999999))
        } else {
            color_details_picture?.setTextColor(resources.getColor(R.color.color_000000))
            color_details_color?.setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to -1, which matches no branch, so the click is ignored.
        when (v?.id ?: -1) {
            R.id.color_details_color -> {
                setIconColor(true)
                // Passing false switches pages without the scroll animation; onPageSelected then
                // re-applies the same tab colors.
                color_details_view_pager?.setCurrentItem(0, false)
            }
            R.id.color_details_picture -> {
                setIconColor(false)
                color_details_view_pager?.setCurrentItem(1, false)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Any position after 0 counts as the picture tab; with two pages that is only page 1.
    override fun onPageSelected(position: Int) {
        if (position > 0) {
            setIconColor(false)
        } else {
            setIconColor(true)
        }
    }
}
