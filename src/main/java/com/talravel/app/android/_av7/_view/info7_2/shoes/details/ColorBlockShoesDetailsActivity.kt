/*
 * Sets up the two-page ViewPager for the shoes-and-bags color detail screen. A
 * ColorBlockDetailsFragment on page 0 and a ColorBlockShoesImageDetailsFragment on page 1 share
 * one argument Bundle. dataList is stored in WeakDataHolder under "result_data" before either
 * fragment is built. The image page's back callback moves the pager to page 0, and selectedPic
 * picks the starting page.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.fragment.ColorBlockDetailsFragment
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

import java.io.Serializable

/**
 * 色块-鞋包-详情
 */
class ColorBlockShoesDetailsActivity : ColorBlockDetailsActivity() {

    override fun setActivityPageName(): String {
        return "鞋包-潘通色—潘通色详情"
    }

    override fun initFragment() {

        // Both fragments get this same Bundle instance, so any key added here reaches both pages.
        val bundle = Bundle().apply {
            putString("channel", mChannelId)
            putString("color_name", mPtName)
            putString("color_name_en", mPtNameEn)
            putString("color_rgb", mPtRgb)
            putString("color_rgb_name_number", mPtNameNumber)
            putString("pt_iamge_rgb", mImageRGB)
            // A null mFromPanTongSe is sent as 0.
            putInt("from_pan_tong_se", mFromPanTongSe ?: 0)
            putString("brand_id", mBrandId)
            putString("color_select_all", mSelectedAll)
            // A null map is stored as null; a non-null one must be Serializable for the cast to
            // succeed.
            putSerializable("filter_map", mFilterMap as Serializable?)
        }
        WeakDataHolder.getInstance().saveData("result_data", dataList)
        val articleAAFragment = ColorBlockDetailsFragment().apply {
            arguments = bundle
        }
        val articleDetailUserFragment = ColorBlockShoesImageDetailsFragment().apply {
            setOnBackClickedListener(object : ColorBlockShoesImageDetailsFragment.OnBackClickedListener {
                override fun onBackClicked() {
                    // Back on the image page switches the pager to page 0.
                    findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
                }
            })
            arguments = bundle
        }
        val fragmentList = arrayListOf<BaseFragment>(articleAAFragment, articleDetailUserFragment)
        val myPagerAdapter = ColorBlockDetailsActivity.MyPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        // The activity itself is registered as the page-change listener.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this)
        // A limit of 2 keeps both pages alive while swiping.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        // 选中图片时显示第二页
        when (selectedPic) {
            // selectedPic of 1 opens the image page; any other value, such as 0, opens page 0.
            1 -> findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 1
            else -> findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
        }
    }

}
