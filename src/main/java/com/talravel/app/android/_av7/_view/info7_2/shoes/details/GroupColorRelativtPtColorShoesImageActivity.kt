/*
 * Shoe and bag version of the color-group screen. It replaces only initFragment: it fills one
 * Bundle from the parent's fields and gives it to two shoe-specific fragments, a Pantone-color
 * page and an image page. It also stores the parent's dataList in WeakDataHolder under
 * "result_data" and puts both fragments into the color_details_view_pager, starting on the first
 * page.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.GroupColorRelativePtColorIamgeActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

import java.io.Serializable

class GroupColorRelativtPtColorShoesImageActivity : GroupColorRelativePtColorIamgeActivity() {


    override fun setActivityPageName(): String {
        return "鞋包-色组-相关潘通色和图片"
    }

    override fun initFragment() {
        val b = Bundle()
        b.putString("channel", mChannelId)
        b.putString("color_scheme", mColorScheme)
        b.putString("color_rgb", mColorRgb)
        b.putString("brand_id", mBrandId)
        // Column id and names are joined with "", so they go in as strings even when the fields
        // hold other types.
        b.putString("column", "" + mColumnId)
        b.putString("group_name", mGroupName + "")
        b.putString("hue_name", mHuename + "")
        b.putString("brand_id", mBrandId + "")
        b.putInt("to_se_zu_details_type", mFromType)
        b.putString("color_select_all", mSelectedAll)
        // The cast fails at runtime unless mFilterMap is Serializable.
        b.putSerializable("filter_map", mFilterMap as Serializable)
        WeakDataHolder.getInstance().saveData("result_data", dataList)
        val groupColorRelativePanTongFragment = GroupColorShoesRelativePanTongFragment()
        val groupColorRelativeIamgeFragment = GroupColorShoesRelativeIamgeFragment()
        // Both fragments get the same Bundle b, so they read identical keys.
        groupColorRelativePanTongFragment.arguments = b
        groupColorRelativeIamgeFragment.arguments = b
        val fragments = arrayListOf<BaseFragment>(groupColorRelativePanTongFragment, groupColorRelativeIamgeFragment)
        val myPagerAdapter = GroupColorRelativePtColorIamgeActivity.MyPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        // The activity itself must implement ViewPager.OnPageChangeListener, or this cast fails.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this as ViewPager.OnPageChangeListener)
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
    }

}
