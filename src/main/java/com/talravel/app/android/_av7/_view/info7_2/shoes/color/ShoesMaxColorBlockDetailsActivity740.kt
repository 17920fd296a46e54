/*
 * Shows shoe colour-block details as a two-page ViewPager: page 0 is the colour-group fragment and
 * page 1 is the shoe image fragment. initView copies intent extras into fields, and initFragment
 * packs those fields into one Bundle that it gives to both fragments, so initFragment relies on
 * initView having filled the fields first. The result list travels separately through
 * WeakDataHolder under "result_data". When an item changes in the colour fragment, that item is
 * forwarded to the image fragment, and the image fragment's back callback returns the pager to
 * page 0. The two tab icons follow the page through setIconColor, which is called from both
 * onClick and onPageSelected.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7._view.info7_2.fragment.ColorBlockDetailsFragmentColorGroup740
import com.talravel.app.android._av7._view.info7_2.fragment.GroupColorRelativeIamgeFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.ColorBlockShoesImageDetailsFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.WeakDataHolder

/**
 * 鞋子色块详情页面
 */
class ShoesMaxColorBlockDetailsActivity740 : BaseActivity(), View.OnClickListener,
        ViewPager.OnPageChangeListener {
    /**
     * Kept as a field so the colour fragment's item-changed listener can reach the image fragment.
     * It stays null until initFragment runs.
     */
    private var colorDetailsFragmentImage: ColorBlockShoesImageDetailsFragment? = null

    override fun setLayout(): Int {
        return R.layout.v_7_2_5_activity_color_details_activity_layout
    }

    //当前选中的位置
    private var position: Int = 0

    /**
     * Stays an empty list when the intent has no "color_group" extra, and in that case
     * initFragment passes on neither the group nor the position.
     */
    private var colorGroup: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean> = arrayListOf()


    //基本信息
    protected var selectedPic: Int? = 0
    /**
     * Fields read from the intent in initView and passed to the fragments unchanged through the
     * shared Bundle.
     */
    protected var mSelectedAll: String? = ""
    protected var mBrandId: String? = ""
    /**
     * A value of 1 makes initView skip reading "result_data" and "filter_map", so dataList and
     * mFilterMap keep their empty defaults.
     */
    protected var mFromPanTongSe: Int? = 0
    protected var mImageRGB: String? = ""
    protected var mPtNameEn: String? = ""
    protected var mChannelId: String? = ""
    protected var mPtNameNumber: String? = ""
    protected var mPtName: String? = ""
    protected var mPtRgb: String? = ""
    protected var dataList: ArrayList<ColorAnalysisFilterBean.ResultBean>? = arrayListOf()
    protected var mFilterMap: HashMap<String, MoreFiterBean> = hashMapOf()


    override fun initPresenter() {
    }

    override fun initView() {

        mPtRgb = intent?.getStringExtra("pt_rgb") //色块的RGB值
        mPtName = intent?.getStringExtra("pt_rgb_name") //色块的颜色名称
        mPtNameEn = intent?.getStringExtra("pt_rgb_name_en") //色块的名称
        mPtNameNumber = intent?.getStringExtra("pt_rgb_nameNum") //色块名称
        mImageRGB = intent?.getStringExtra("pt_iamge_rgb") //当前图片的RGB
        mBrandId = intent?.getStringExtra("brand_id") //品牌ID
        // Defaults to 0 when the extra is absent, which later opens the colour page.
        selectedPic = intent?.getIntExtra("SELECT_PICTURE_PI_FOR_COLOR", 0)

        val serializableExtra = intent.getSerializableExtra("color_group")
        // This is the index sent to the colour fragment together with colorGroup; it is not the
        // pager page.
        position = intent.getIntExtra("position", 0)
        PrintlnUtils.pringLog("2po1--->$position")
        if (serializableExtra != null) {
            colorGroup = serializableExtra as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>
        }
        // A missing extra leaves mBrandId null, and toString() turns that into "null". That
        // result, or an extra whose text is literally "null", is stored as an empty string
        // instead.
        if (TextUtils.equals(mBrandId.toString(), "null")) mBrandId = ""
        mChannelId = intent?.getStringExtra("channel")

        mFromPanTongSe = intent?.getIntExtra("from_pan_tong_se", 0)
        mSelectedAll = intent?.getStringExtra("color_select_all")
        if (mFromPanTongSe != 1) {
            // If the holder returns nothing, dataList keeps its empty default.
            val data = WeakDataHolder.getInstance().getData("result_data")
            if (data != null) {
                dataList = data as ArrayList<ColorAnalysisFilterBean.ResultBean>
            }

            // A missing or empty map leaves mFilterMap empty. A non-empty map is copied into the
            // existing field rather than replacing it.
            val map = intent?.getSerializableExtra("filter_map") as HashMap<String, MoreFiterBean>?
            if (map != null && map.isNotEmpty()) {
                mFilterMap.putAll(map)
            }
        }
    }

    override fun initData() {
        setIconColor(true)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_color)?.setOnClickListener(this)
        findViewById<FontIconView>(R.id.color_details_picture)?.setOnClickListener(this)
        initFragment() //初始化
    }

    //初始化fragment 数据
    fun initFragment() {
        // A single Bundle instance becomes the arguments of both fragments, so they receive the
        // same keys and values.
        val bundle = Bundle()
        bundle.putString("channel", mChannelId)
        bundle.putString("color_name", mPtName) //色块的颜色名称
        bundle.putString("color_name_en", mPtNameEn)  //色块的名称
        bundle.putString("color_rgb", mPtRgb) //色块的RGB值
        bundle.putString("color_rgb_name_number", mPtNameNumber) //色块名称
        bundle.putString("pt_iamge_rgb", mImageRGB) //当前图片的RGB
        bundle.putInt("from_pan_tong_se", mFromPanTongSe ?: 0)
        bundle.putString("brand_id", mBrandId)
        bundle.putString("color_select_all", mSelectedAll)
        bundle.putSerializable("filter_map", mFilterMap)
        // Writes dataList back under the key it was read from, so the list is passed through the
        // holder rather than in the Bundle.
        WeakDataHolder.getInstance().saveData("result_data", dataList)
        //传colorGroup
        if (this.colorGroup.isNotEmpty()) {
            bundle.putSerializable("color_group", this.colorGroup)
            bundle.putInt("position", this.position)
        }
        //color
        val mColorDetailsFragment = ColorBlockDetailsFragmentColorGroup740()
        // Forwards each item chosen on the colour page to the image page. The safe call makes this
        // do nothing if the image fragment is null.
        mColorDetailsFragment.setOnItemChangedListener(object : ColorBlockDetailsFragmentColorGroup740.OnItemChangedListener {
            override fun onItemChanged(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean) {
                colorDetailsFragmentImage?.setItem(item)
            }
        })
        mColorDetailsFragment.arguments = bundle

        //pic
        this.colorDetailsFragmentImage = ColorBlockShoesImageDetailsFragment()
        colorDetailsFragmentImage?.setOnBackClickedListener(object :
                ColorBlockShoesImageDetailsFragment.OnBackClickedListener {
            // Lets the image page move the pager back to the colour page. The page change then
            // triggers onPageSelected, which updates the icons.
            override fun onBackClicked() {
                findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
            }
        })
        colorDetailsFragmentImage?.arguments = bundle


        // List order sets the page indexes (0 is colour, 1 is image), and onClick, onPageSelected
        // and selectedPic all depend on that order.
        val list = arrayListOf<BaseFragment>(
                mColorDetailsFragment,
                colorDetailsFragmentImage ?: GroupColorRelativeIamgeFragment()
        )
        //加适配器
        val myPagerAdapter = ColorBlockDetailsActivity.MyPagerAdapter(supportFragmentManager, list)
        findViewById<ViewPager>(R.id.color_details_view_pager)?.adapter = myPagerAdapter
        findViewById<ViewPager>(R.id.color_details_view_pager)?.addOnPageChangeListener(this)
        // A limit of 3 is more than the two pages, so neither fragment is released while the user
        // swipes between them.
        findViewById<ViewPager>(R.id.color_details_view_pager)?.offscreenPageLimit = 3
        // Only a selectedPic of exactly 1 opens the image page. A value of 0, null or any other
        // number opens the colour page.
        if (selectedPic != 1) {
            findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 0
        } else {
            findViewById<ViewPager>(R.id.color_details_view_pager)?.currentItem = 1
        }
    }

    //true 色块 false 图片
    private fun setIconColor(isSeclectedColor: Boolean) {
        // The active tab is drawn in the dark colour with its separator shown. The other tab turns
        // grey and its separator is hidden with INVISIBLE, so it still keeps its space in the
        // layout.
        if (isSeclectedColor) {
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.VISIBLE

            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(resources.getColor(R.color.color_999999))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.INVISIBLE
        } else {
            findViewById<FontIconView>(R.id.color_details_picture)?.setTextColor(resources.getColor(R.color.color_000000))
            findViewById<View>(R.id.color_details_picture_sep)?.visibility = View.VISIBLE

            findViewById<View>(R.id.color_details_color_sep)?.visibility = View.INVISIBLE
            findViewById<FontIconView>(R.id.color_details_color)?.setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    /**
     * The tab buttons switch pages without animation (false) and also set the icons directly, so
     * the highlight changes even before onPageSelected runs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.color_details_color -> {
                setIconColor(true)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(
                        0,
                        false
                )
            }
            R.id.color_details_picture -> {
                setIconColor(false)
                findViewById<ViewPager>(R.id.color_details_view_pager)?.setCurrentItem(
                        1,
                        false
                )
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

        // Any index above 0 counts as the picture page. With two pages, that means only page 1.
        if (position > 0) {
            setIconColor(false)
        } else {
            setIconColor(true)
        }
    }

    /**
     * Each call returns the same fragment instance from the list, so pages are never created anew.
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
}
