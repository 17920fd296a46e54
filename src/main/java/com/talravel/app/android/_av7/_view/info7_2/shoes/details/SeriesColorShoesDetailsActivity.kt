/*
 * Shoe version of the series-color details screen. Its initFragment fills one Bundle from the
 * parent's fields, passes the parent's dataList through WeakDataHolder under "result_data", and
 * loads a group fragment and an image fragment into the view pager, opening on the group page.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.SeriesColorDetailsActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

import java.io.Serializable

class SeriesColorShoesDetailsActivity : SeriesColorDetailsActivity() {

    override fun initFragment() {

        val b = Bundle()


        b.putString("channel", mChannelId)
        b.putString("color_scheme", mColorScheme)
        b.putString("color_rgb", mColorRgb)
        b.putString("brand_id", mBrandId)
        b.putString("column", "" + mColumnId)
        b.putInt("to_se_zu_details_type", mFromType)
        // The cast fails at runtime unless mFilterMap is Serializable.
        b.putSerializable("filter_map", mFilterMap as Serializable)
        WeakDataHolder.getInstance().saveData("result_data", dataList)


        val fragmentGroup = SeriesColorShoesGroupDetailsFragment()
        val fragmentImage = SeriesColorShoesGroupDetailsImageFragment()
        // Both fragments receive the same Bundle b, so they start from identical channel, color,
        // brand and filter values.
        fragmentGroup.arguments = b
        fragmentImage.arguments = b
        val fragments = arrayListOf<BaseFragment>(fragmentGroup, fragmentImage)
        val pagerAdapter = SeriesColorDetailsActivity.MyPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = pagerAdapter

        // Registers the activity as the page listener; it compiles without a cast, so the parent
        // already implements the listener type.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this)
        // Keeps both pages alive when switching tabs.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0

    }
}
