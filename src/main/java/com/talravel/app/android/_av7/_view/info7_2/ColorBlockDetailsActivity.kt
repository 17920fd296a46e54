/*
 * Shows details for one color as a two-page pager: a color-details fragment on page 0 and an
 * image-details fragment on page 1. initView copies the color's name, RGB values, brand, channel
 * and filter settings from the launching intent into fields, and initFragment packs those fields
 * into one bundle shared by both fragments. The result list is passed through WeakDataHolder under
 * "result_data" rather than in the bundle. Tab clicks, page swipes and the image fragment's back
 * callback all move the pager, and onPageSelected keeps the two tab icons' highlighting matched to
 * the visible page.
 */
package com.talravel.app.android._av7._view.info7_2

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.fragment.ColorBlockDetailsFragment
import com.talravel.app.android._av7._view.info7_2.fragment.ColorBlockImageDetailsFragment
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

open class ColorBlockDetailsActivity : BaseActivity() ,View.OnClickListener,ViewPager.OnPageChangeListener{

    override fun setLayout(): Int {
        return R.layout.v_7_2_5_activity_color_details_activity_layout
    }

    private var mColorSearchGroup: Int? = -1

    /**
     * Pager page shown first: 0 is the color page and 1 is the image page.
     */
    protected var selectedPic: Int? = 0
    protected var mSelectedAll: String? = ""
    protected var mBrandId: String? = ""
    protected var mFromPanTongSe: Int? = 0
    protected var mImageRGB: String? = ""
    protected var mPtNameEn: String? = ""
    protected var mChannelId: String? = ""
    protected var mPtNameNumber: String? = ""
    protected var mPtName: String? = ""
    protected var mPtRgb: String? = ""
    protected var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean>? = ArrayList()
    protected var mFilterMap: HashMap<String, MoreFiterBean> = HashMap()

    override fun initView() {
        mPtRgb = intent?.getStringExtra("pt_rgb")
        mPtName = intent?.getStringExtra("pt_rgb_name")
        mPtNameEn = intent?.getStringExtra("pt_rgb_name_en")
        mPtNameNumber = intent?.getStringExtra("pt_rgb_nameNum")
        mImageRGB = intent?.getStringExtra("pt_iamge_rgb")
        mBrandId = intent?.getStringExtra("brand_id")
        mColorSearchGroup = intent?.getIntExtra("color_search_group", -1)
        selectedPic = intent?.getIntExtra("SELECT_PICTURE_PI_FOR_COLOR", 0)
        // A missing extra leaves mBrandId null, and null.toString() yields "null", so this turns
        // an absent brand into an empty string; a literal "null" extra is cleared the same way.
        if (mBrandId.toString() == "null") {
            mBrandId = ""
        }
        mChannelId = intent?.getStringExtra("channel")
        mFromPanTongSe = intent?.getIntExtra("from_pan_tong_se", 0)
        mSelectedAll = intent?.getStringExtra("color_select_all")

        // The stored result list and filter map are loaded only when from_pan_tong_se is neither 1
        // nor 3. For example, the default 0 or a 2 loads them, while 1 or 3 leaves dataList and
        // mFilterMap empty.
        if (mFromPanTongSe == null || mFromPanTongSe != 1) {
            if (mFromPanTongSe == null || mFromPanTongSe != 3) {
                // Unchecked cast of whatever was saved under "result_data"; if nothing is stored,
                // dataList keeps its empty initial list.
                val data = WeakDataHolder.getInstance().getData("result_data") as ArrayList<ColorAnalysisFilterBean.ResultBean>?
                if (data != null) {
                    dataList = data
                }
                // Entries are merged into the existing map rather than replacing it, so mFilterMap
                // stays non-null even when the extra is absent or empty.
                val sMap = intent?.getSerializableExtra("filter_map") as HashMap<String, MoreFiterBean>?
                if (sMap != null && !sMap.isEmpty()) {
                    mFilterMap.putAll(sMap)
                }
            }
        }
    }

    override fun initData() {
        // Starts with the color tab highlighted; if selectedPic opens page 1, the page-change
        // listener recolors the tabs.
        setIconColor(true)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_color)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_picture)?.setOnClickListener(this)
        initFragment()
    }

    override fun initPresenter() {
    }

    open fun initFragment() {
        val bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("color_name", mPtName)
        bundle.putString("color_name_en",mPtNameEn)
        bundle.putString("color_rgb",mPtRgb)
        bundle.putString("color_rgb_name_number",mPtNameNumber)
        bundle.putString("pt_iamge_rgb",mImageRGB)
        bundle.putInt("from_pan_tong_se",mFromPanTongSe?:0)
        bundle.putString("brand_id",mBrandId)
        bundle.putSerializable("filter_map", mFilterMap)
        bundle.putInt("color_search_group", mColorSearchGroup?:-1)
        bundle.putString("color_select_all", mSelectedAll)
        // dataList is saved again under the same key so the fragments can read it from the holder.
        WeakDataHolder.getInstance().saveData("result_data", dataList)

        val myColor = ColorBlockDetailsFragment()
        myColor.arguments = bundle

        val myPic = ColorBlockImageDetailsFragment()
        // When the image fragment reports a back click, the pager returns to page 0, and
        // onPageSelected then restores the color-tab highlighting.
        myPic.setOnBackClickedListener(object : ColorBlockImageDetailsFragment.OnBackClickedListener{
            override fun onBackClicked() {
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(0)
            }
        })
        // Both fragments receive the same Bundle instance.
        myPic.arguments = bundle

        val fragmentLs = arrayListOf<BaseFragment>(myColor,myPic)
        val myPagerAdapter = MyPagerAdapter(supportFragmentManager,fragmentLs)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        // The listener is registered before setCurrentItem below, so an initial jump to page 1
        // fires onPageSelected and highlights the picture tab.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this)
        // A limit of 2 covers both pages, so neither fragment is destroyed while the other is
        // shown.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(selectedPic ?: 0)
    }

    /**
     * Serves fragments that were built in advance: getItem returns the same instance from the list
     * for each position instead of creating a new one.
     */
    class MyPagerAdapter( fragmentManager: FragmentManager,
                          private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    /**
     * true turns the color icon black and shows its separator while greying the picture icon and
     * hiding its separator; false does the reverse.
     */
    private fun setIconColor(isSeclectedColor:Boolean){
        if(isSeclectedColor){
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(
                    resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.VISIBLE
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(
                    resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.INVISIBLE
        }else{
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(
                    resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.VISIBLE
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(
                    resources.getColor(R.color.color_999999))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back->{
                finish()
            }
            R.id.color_details_color->{
                setIconColor(true)
                // smoothScroll false jumps straight to the page, and the resulting onPageSelected
                // call applies the same highlighting again.
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(0,false)
            }
            R.id.color_details_picture->{
                setIconColor(false)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(1,false)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Every position above 0 counts as the picture tab.
        if(position>0){
            setIconColor(false)
        }else{
            setIconColor(true)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
