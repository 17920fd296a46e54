/*
 * Shows a two-page pager for one color scheme, a color details page and an image page, both built
 * from the same argument bundle, with two icon buttons that switch pages and mark the active one.
 * initView copies intent extras (scheme, channel, color, brand, column, type and a filter map)
 * into protected fields and takes the result list from WeakDataHolder. initData reads those
 * fields, so it must run after initView; only when channel and scheme are both non-empty does it
 * wire clicks and call initFragment. The class and initFragment are open, so subclasses can reuse
 * the field setup and supply their own pages. onClick and onPageSelected both call setIconColor,
 * so the marked icon follows the current page however it changes.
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
import com.talravel.app.android._av7._view.info7_2.fragment.SeriesColorGroupDetailsFragment
import com.talravel.app.android._av7._view.info7_2.fragment.SeriesColorGroupDetailsImageFragment
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

open class SeriesColorDetailsActivity : BaseActivity() ,View.OnClickListener, ViewPager.OnPageChangeListener{

    override fun setLayout(): Int = R.layout.v_7_2_5_activity_color_details_activity_layout

    override fun initPresenter() {
    }

    /**
     * Protected so subclasses that override initFragment can read the values taken from the
     * intent.
     */
    protected var mColumnId: String? = ""
    protected var mFilterMap : HashMap<String, MoreFiterBean> = HashMap()
    protected var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean>? = ArrayList()
    protected var mColorRgb: String? = ""
    protected var mBrandId: String? = null
    protected var mFromType = 0
    protected var mChannelId: String? = ""
    protected var mColorScheme: String? = ""

    override fun initView() {
        mColorScheme = intent.getStringExtra("color_scheme")
        mChannelId = intent.getStringExtra("channel_id")
        mColorRgb = intent.getStringExtra("color_rgb")

        mBrandId = intent.getStringExtra("brand_id")
        // A missing extra is null, and null.toString() is "null", so both a missing brand id and
        // the literal text "null" end up as an empty string.
        if (TextUtils.equals(mBrandId.toString(), "null")) {
            mBrandId = ""
        }

        mFromType = intent.getIntExtra("to_se_zu_details_type",
                0)
        mColumnId = intent.getStringExtra("column")
        // Only a non-empty map is copied, and its entries are added to the existing map rather
        // than replacing it.
        intent?.let {
            var serializableExtra = it.getSerializableExtra("filter_map") as HashMap<String, MoreFiterBean>?
            if (!serializableExtra.isNullOrEmpty()) {
                mFilterMap.putAll(serializableExtra)
            }
        }

        // If present, the list stored under "result_data" replaces the default empty list;
        // initFragment saves it back under the same key for the pages.
        var obj = WeakDataHolder.getInstance().getData("result_data")
        obj?.let {
           dataList = it as  ArrayList<ColorAnalysisFilterBean.ResultBean>
        }

    }

    override fun initData() {
        // Without a channel or scheme no listeners are set and no pages are created.
        if (TextUtils.isEmpty(mChannelId) || TextUtils.isEmpty(mColorScheme)) {
            return
        }

        setIconColor(true)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_color)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_picture)?.setOnClickListener(this)
        initFragment()
    }

    open fun initFragment() {
        // The same bundle goes to both fragments. The column uses +"", so a null id is sent as the
        // text "null".
        var bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("color_scheme", mColorScheme)
        bundle.putString("color_rgb", mColorRgb)
        bundle.putString("brand_id", mBrandId)
        bundle.putString("column", mColumnId+"")
        bundle.putInt("to_se_zu_details_type", mFromType)
        bundle.putSerializable("filter_map", mFilterMap)
        WeakDataHolder.getInstance().saveData("result_data",
                dataList)

        val fragment1 = SeriesColorGroupDetailsFragment()
        fragment1.arguments = bundle


        val fragment2 = SeriesColorGroupDetailsImageFragment()
        fragment2.arguments = bundle

        val fragments = arrayListOf<BaseFragment>(fragment1, fragment2)

        val supportFragmentManager = supportFragmentManager
        val myPagerAdapter = MyPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        // A limit of 2 is at least the number of pages, so both fragments stay alive while
        // switching.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this@SeriesColorDetailsActivity)
        //页面缓存
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        //加载的页面
        findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0

    }

    /**
     * Pages are switched with setCurrentItem(..., false), so there is no scroll animation; the
     * icons are updated here and again by onPageSelected.
     */
    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.color_details_color -> {
                setIconColor(true)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(0, false)
            }
            R.id.color_details_picture -> {
                setIconColor(false)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(1, false)
            }
            else -> {

            }
        }
    }


    /**
     * getItem returns the prebuilt fragment at that position, and the count is the list size, two
     * here; the list must be non-null because of the !! operators.
     */
    class MyPagerAdapter : FragmentStatePagerAdapter {
        private var fragmentList: ArrayList<BaseFragment>? = null

        constructor(fragmentManager: FragmentManager, list: ArrayList<BaseFragment>) : super(
                fragmentManager) {
            this.fragmentList = list
        }


        override fun getItem(p0: Int): Fragment {
            return fragmentList!![p0]
        }

        override fun getCount(): Int {
            return fragmentList!!.size
        }


    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    /**
     * Any position above 0, which here is the image page, marks the picture icon; position 0 marks
     * the color icon.
     */
    override fun onPageSelected(position: Int) {

        if (position > 0) {
            setIconColor(false)
        } else {
            setIconColor(true)
        }
    }

    /**
     * true makes the color icon black and shows its underline, while the picture icon goes grey
     * with its underline hidden; false does the reverse. INVISIBLE keeps the underline's space so
     * the layout does not shift.
     */
    private fun setIconColor(isSeclectedColor: Boolean) {
        if (isSeclectedColor) {
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(resources.getColor(R.color
                    .color_000000))
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(resources.getColor(R
                    .color.color_999999))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.VISIBLE
        } else {
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(resources.getColor(R
                    .color.color_000000))
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(resources.getColor(R.color
                    .color_999999))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.VISIBLE
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns the fixed page name this screen gives BaseActivity.
     */
    override fun setActivityPageName(): String {
        return "服装-色系—相关潘通色和图片"
    }
}
