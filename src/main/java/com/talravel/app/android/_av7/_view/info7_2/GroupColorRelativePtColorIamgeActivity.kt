/*
 * Shows two pages for one colour group in a ViewPager and keeps a pair of icon tabs in step with
 * the page on screen. initView copies intent extras into the fields and takes the shared result
 * list from WeakDataHolder under "result_data". initData reads those fields, so initView must run
 * first. initData then wires the tabs and builds the pages only when both channel and colour
 * scheme are non-empty. Taps on the icons and swipes between pages both go through setIconColor,
 * so highlight and page always match.
 */
package com.talravel.app.android._av7._view.info7_2

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativePanTongFragment
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

open class GroupColorRelativePtColorIamgeActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {


    override fun initPresenter() {
    }

    override fun setActivityPageName(): String {
        return "服装-色组-相关潘通色和图片"
    }

    override fun setLayout(): Int {
        return R.layout.v_7_2_5_activity_color_details_activity_layout
    }

    /**
     * getStringExtra gives null for a missing extra, so each "" default is replaced by null in
     * that case, which is why these fields are nullable.
     */
    protected var mColorScheme: String? = ""//编号独有色
    protected var mChannelId: String? = "" //渠道
    protected var mColorRgb: String? = "" //rgb
    protected var mBrandId: String? = ""//品牌Id
    protected var mColumnId: String? = ""//品类Id
    protected var mGroupName: String? = ""//大类色相名称
    protected var mHuename: String? = ""//大类色相名称
    protected var mFromType: Int = 0 //（0-近似，1-潘通）
    /**
     * Stays an empty map unless the intent carries a non-empty one, so the bundle built later
     * always holds a map.
     */
    protected var mFilterMap: HashMap<String, MoreFiterBean> = HashMap()//颜色分析组间筛选器
    /**
     * Stays the empty default unless WeakDataHolder returns a list, which then replaces it (the
     * same object, not a copy).
     */
    protected var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean>? = ArrayList()//颜色分析返回的数据
    protected var mSelectedAll: String? = ""//主色是否全选

    override fun initView() {
        mColorScheme = intent.getStringExtra("color_scheme")
        mChannelId = intent.getStringExtra("channel_id")
        mColorRgb = intent.getStringExtra("color_rgb")
        mGroupName = intent.getStringExtra("group_name")
        mHuename = intent.getStringExtra("hue_name")
        mBrandId = intent.getStringExtra("brand_id")
        //是否全选
        mSelectedAll = intent.getStringExtra("color_select_all")
        // A missing extra gives 0.
        mFromType = intent.getIntExtra("to_se_zu_details_type", 0)
        mColumnId = intent.getStringExtra("column")
        //获取品类分组列表
        val serializableExtra = intent?.getSerializableExtra("filter_map")
        // A null or empty map leaves mFilterMap as it was.
        if (serializableExtra != null) {
            val filterMap = serializableExtra as HashMap<String, MoreFiterBean>
            if (filterMap.isNotEmpty()) {
                mFilterMap.putAll(filterMap)
            }
        }
        //颜色分析基础数据
        val data = WeakDataHolder.getInstance().getData("result_data")
        if (data != null) {
            dataList = data as ArrayList<ColorAnalysisFilterBean.ResultBean>
        }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        // If either value is empty, no pages are created and the icons get no listeners, so only
        // the back button responds.
        if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mColorScheme)) {
            setIconColor(true)
            findViewById<FontIconView>(R.id.color_details_color)?.setOnClickListener(this)
            findViewById<FontIconView>(R.id.color_details_picture)?.setOnClickListener(this)
            initFragment()
        }
    }

    open fun initFragment() {
        val bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("color_scheme", mColorScheme)
        bundle.putString("color_rgb", mColorRgb)
        bundle.putString("brand_id", mBrandId)
        // toString() on a null String? gives the text "null", so a missing column is passed on as
        // "null" and not as null. The next two lines do the same, while channel, colour and brand
        // above pass null through.
        bundle.putString("column", mColumnId.toString() + "")
        bundle.putString("group_name", mGroupName.toString() + "")
        bundle.putString("hue_name", mHuename.toString() + "")
        bundle.putInt("to_se_zu_details_type", mFromType)
        bundle.putSerializable("filter_map", mFilterMap as HashMap<String?, MoreFiterBean?>?)
        //颜色分析的数据
        bundle.putString("color_select_all", mSelectedAll)
        // The list is not put in the Bundle; it is stored back in the holder under the same key so
        // the fragments can read it.
        WeakDataHolder.getInstance().saveData("result_data", dataList)
        val fragmentList: ArrayList<BaseFragment> = ArrayList()
        // Both fragments get the same Bundle object as their arguments.
        val tabPt = GroupColorRelativePanTongFragment()
        tabPt.arguments = bundle
        val tabImage = GroupColorRelativeIamgeFragment()
        tabImage.arguments = bundle
        fragmentList.add(tabPt)
        fragmentList.add(tabImage)
        val supportFragmentManager = supportFragmentManager
        // Page order matters: index 0 is tabPt and index 1 is tabImage, and onClick and
        // onPageSelected both assume this.
        val myPagerAdapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this)
        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild either
        // fragment.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
    }

    /**
     * Returns fragments from a list built in advance instead of creating them per position, so the
     * count is the list size (2 here).
     */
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

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.color_details_color -> {
                setIconColor(true)
                // Passing false switches pages without animation. onPageSelected still fires and
                // sets the same colours again.
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(0, false)
            }
            R.id.color_details_picture -> {
                setIconColor(false)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(1, false)
            }
            R.id.iv_back -> finish()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Every position above 0 is treated as the picture page.
        if (position > 0) {
            setIconColor(false)
        } else {
            setIconColor(true)
        }
    }

    /**
     * 设置图标颜色
     */
    private fun setIconColor(isSeclectedColor: Boolean) {
        // The chosen icon gets color_000000 and the other gets color_999999. Only the chosen
        // icon's separator stays visible; the other is INVISIBLE, so it still keeps its layout
        // space.
        if (isSeclectedColor) {
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(
                    resources.getColor(R.color.color_000000)
            )
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(
                    resources.getColor(R.color.color_999999)
            )
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.VISIBLE
        } else {
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(
                    resources.getColor(R.color.color_000000)
            )
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(
                    resources.getColor(R.color.color_999999)
            )
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.VISIBLE
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.INVISIBLE
        }
    }
}
