/*
 * Shows a color browser screen: a horizontal list of color groups sits above a three-page
 * ViewPager, whose pages show the TCX, TSX and TN color lists of the chosen group. initView asks
 * the presenter for the groups, and the list that arrives in setTitleAdapter feeds
 * setViewPagerPageList, both at first and on each group tap. The first setViewPagerPageList call
 * builds the three fragments and the pager, and later calls only refill those same fragments. The
 * channel from the launching intent is shared state: it is handed to every fragment and to the
 * search screen, and the popup's channel choices overwrite it.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PtColor72Contract
import com.talravel.app.android._av7._presenter.PtColor72Presenter
import com.talravel.app.android._av7._view.info7_2.fragment.PtColorTCXFragment
import com.talravel.app.android._av7._view.info7_2.fragment.PtColorTNFragment
import com.talravel.app.android._av7._view.info7_2.fragment.PtColorTSXFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PtColorTitleAdapter
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar

import kotlinx.android.synthetic.main.v7_activity_pt_color.*

import java.io.Serializable

class PtColorActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, PtColor72Contract.ViewInfo {


    /**
     * Created in initPresenter. Every use goes through a safe call, so if it is still null when
     * initView runs, the title request is skipped with no error.
     */
    private var mPresenter: PtColor72Presenter? = null
    /**
     * Read from the "channel" intent extra and may stay null. It is forwarded as is to the search
     * activity and to all three fragments.
     */
    private var mChannel: String? = null
    /**
     * Built only by initPopupWindow. Until then, the dismiss calls in the channel listeners do
     * nothing.
     */
    private var mPopupWindow: PopupWindow? = null

    override fun setLayout(): Int {
        return R.layout.v7_activity_pt_color
    }

    override fun initPresenter() {
        mPresenter = PtColor72Presenter(this, this)
    }

    override fun initView() {
        // A missing extra leaves mChannel null rather than failing here.
        mChannel = intent?.getStringExtra("channel")
        // The reply comes back through the ViewInfo callbacks (setTitleAdapter), which then fill
        // the pager.
        mPresenter?.initPanTongColorTitle()
        PrintlnUtils.pringLog("initPanTongColorTitle--->004 mChannel = $mChannel")
        tv_switch_tsx?.setOnClickListener(this)
        tv_switch_tn?.setOnClickListener(this)
        tv_switch_tcx?.setOnClickListener(this)
        iv_back?.setOnClickListener(this)
        btn_search?.setOnClickListener(this)
    }


    override fun initData() {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tab label colors in step with swipes. Taps on the labels set them directly in
        // onClick.
        changeViewStatus(position)
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            // Passes the current mChannel on, so a channel picked in the popup reaches the search
            // screen too.
            R.id.btn_search -> {
                val intentToSearch = Intent(this, PtColorSearchActivity::class.java)
                intentToSearch.putExtra("channel", mChannel)
                startActivity(intentToSearch)
            }

            // Label-to-page mapping is TCX = 0, TSX = 1, TN = 2. This matches the order of
            // mFragments in setViewPagerPageList. The direct changeViewStatus call recolors the
            // labels even when the pager is already on that page.
            R.id.tv_switch_tcx -> {
                changeViewStatus(0)
                // Needs the pager's adapter from the first setViewPagerPageList call. Before
                // titles arrive there is no adapter to show the page.
                vp_pt_color_container.currentItem = 0

            }

            R.id.tv_switch_tsx -> {
                changeViewStatus(1)
                vp_pt_color_container.currentItem = 1
            }

            R.id.tv_switch_tn -> {
                changeViewStatus(2)
                vp_pt_color_container.currentItem = 2
            }

            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Paints the selected tab black and the other two grey. Any position outside 0 to 2 leaves
     * every color unchanged.
     */
    private fun changeViewStatus(position: Int) {
        when (position) {
            0 -> {
                tv_switch_tcx.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                tv_switch_tsx.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
                tv_switch_tn.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
            }

            1 -> {
                tv_switch_tcx.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
                tv_switch_tsx.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                tv_switch_tn.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
            }

            2 -> {
                tv_switch_tcx.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
                tv_switch_tsx.setTextColor(ContextCompat.getColor(mContext, R.color.color_c9cccf))
                tv_switch_tn.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
            }
        }
    }

    /**
     * Example: with three groups, a tap on the second one loads result[1].list into the pages,
     * replacing whatever group was shown.
     */
    override fun setTitleAdapter(result: java.util.ArrayList<PtColorListBean.ResultBean>) {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        v7_pt_color_recy?.layoutManager = manager
        val adapter = PtColorTitleAdapter(R.layout.item_layout_spiration_pantong, result)
        adapter.setOnItemClickedListener(object : PtColorTitleAdapter.OnItemClickedListener {
            // position indexes the same result list the adapter was built with, so it stays valid
            // while that list is unchanged.
            override fun onItemClicked(position: Int, hue: String?) {
                val listBean = result[position].list
                // The argument order is TCX, TN, TSX, following this method's signature and not
                // the page order.
                setViewPagerPageList(listBean.TcxBeanList, listBean.TnBeanList, listBean.TsxBeanList)
            }
        })
        v7_pt_color_recy?.adapter = adapter
        // On an empty result no page list is set, so the pager keeps its previous content, or
        // stays without an adapter if none was built yet.
        if (result.size > 0) {
            val listBean = result[0].list
            setViewPagerPageList(listBean.TcxBeanList, listBean.TnBeanList, listBean.TsxBeanList)
        }
    }

    /**
     * These fragments are created once and kept here, so later group taps can push new data into
     * the same instances.
     */
    var mTCXFragment: PtColorTCXFragment? = null
    var mTSXFragment: PtColorTSXFragment? = null
    var mTNFragment: PtColorTNFragment? = null

    override fun setViewPagerPageList(tcxBeanList: List<PtColorListBean.ResultBean.ListBean.DataBean>?, tnBeanList: List<PtColorListBean.ResultBean.ListBean.DataBean>?, tsxBeanList: List<PtColorListBean.ResultBean.ListBean.DataBean>?) {

        // mTCXFragment doubles as a "pager already built" flag. The two other fragments are
        // created in the same branch, so they are non-null whenever it is.
        if (mTCXFragment == null) {
            mTCXFragment = PtColorTCXFragment()
            val bu_1 = Bundle()
            // On the first call a null list is passed on as a null argument. All three bundles use
            // the key "tcx_list", whichever list they carry.
            bu_1.putSerializable("tcx_list", tcxBeanList as Serializable?)
            bu_1.putString("channel", mChannel)
            mTCXFragment?.arguments = bu_1

            mTSXFragment = PtColorTSXFragment()
            val bu_2 = Bundle()
            bu_2.putSerializable("tcx_list", tsxBeanList as Serializable?)
            bu_2.putString("channel", mChannel)
            mTSXFragment?.arguments = bu_2

            mTNFragment = PtColorTNFragment()
            val bu_3 = Bundle()
            bu_3.putSerializable("tcx_list", tnBeanList as Serializable?)
            bu_3.putString("channel", mChannel)
            mTNFragment?.arguments = bu_3


            // The order TCX, TSX, TN fixes the page indices that onClick and changeViewStatus rely
            // on.
            val mFragments = arrayListOf<BaseFragment>(mTCXFragment!!, mTSXFragment!!, mTNFragment!!)
            val myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments)
            vp_pt_color_container?.adapter = myPagerAdapter
            // This adds the listener once, because the branch runs only while mTCXFragment is
            // null. Adding it on every refresh would call onPageSelected several times.
            vp_pt_color_container.addOnPageChangeListener(this)
            // With three pages, a limit of 3 keeps every page attached. The refresh calls in the
            // else branch therefore reach fragments whose views exist.
            vp_pt_color_container.offscreenPageLimit = 3
            // Each new pager opens on TCX, matching the default label colors only if the layout
            // starts that way. changeViewStatus is not called here.
            vp_pt_color_container.currentItem = 0
        } else {
            // Later groups reach the fragments only through this call. Their original Bundle
            // arguments keep the first group's lists.
            mTCXFragment?.setPageDataList(tcxBeanList, mChannel)
            mTNFragment?.setPageDataList(tnBeanList, mChannel)
            mTSXFragment?.setPageDataList(tsxBeanList, mChannel)
        }


    }

    private fun initPopupWindow() {
        // Builds a full-screen channel chooser. Each visible option stores its channel and then
        // reloads the color titles for it.
        val mPopView = LayoutInflater.from(this).inflate(R.layout.v7_activity_channel_chooese_layout_25_pop, null)
        val mTitleBar = mPopView.findViewById<View>(R.id.topbar) as CommonTitleBar
        val mRightTextView = mTitleBar.rightTextView
        mRightTextView?.visibility = View.GONE
        mTitleBar.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                if (TextUtils.isEmpty(mChannel)) {
                    finish()
                }
            }
        }


        val tv_channel_autumn_modern_style = mPopView.findViewById<View>(R.id.tv_channel_autumn_modern_style)
        tv_channel_autumn_modern_style?.setOnClickListener {
            // mChannel is assigned before dismiss, so the dismiss listener below sees a non-empty
            // channel and does not finish the activity.
            mChannel = "20860"
            mPopupWindow?.dismiss()
            // The chosen channel is saved under "new_v7_his_channal" with the flag "1". The hidden
            // options below write "0" instead.
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            SharedPrefsUtils.setString("new_v7_his_channal", mChannel)
            // The request is repeated with the new channel. setViewPagerPageList then refills the
            // existing fragments with mChannel.
            mPresenter?.initPanTongColorTitle()
        }

        val tv_channel_winter_modern_style = mPopView.findViewById<View>(R.id.tv_channel_winter_modern_style)
        tv_channel_winter_modern_style?.setOnClickListener {
            mChannel = "20840"
            mPopupWindow?.dismiss()
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            SharedPrefsUtils.setString("new_v7_his_channal", mChannel)
            mPresenter?.initPanTongColorTitle()
        }

        val tv_channel_spring_modern_style = mPopView.findViewById<View>(R.id.tv_channel_spring_modern_style)
        tv_channel_spring_modern_style?.setOnClickListener {
            mChannel = "20850"
            mPopupWindow?.dismiss()
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            SharedPrefsUtils.setString("new_v7_his_channal", mChannel)
            mPresenter?.initPanTongColorTitle()
        }

        val v7_ll_clothes = mPopView.findViewById<LinearLayout>(R.id.v7_ll_clothes)
        // This section and the four options below are hidden. Their listeners set the channel and
        // flag and close the popup, but do not reload titles.
        v7_ll_clothes?.visibility = View.GONE

        val tv_channel_clothes_bags = mPopView.findViewById<View>(R.id.tv_channel_clothes_bags)
        tv_channel_clothes_bags?.visibility = View.GONE
        tv_channel_clothes_bags?.setOnClickListener {
            mChannel = AppConfig.SHOEN_BAGS_CHANNEL_ID
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            mPopupWindow?.dismiss()
        }

        val tv_channel_men_clothes = mPopView.findViewById<View>(R.id.tv_channel_men_clothes)
        tv_channel_men_clothes?.visibility = View.GONE
        tv_channel_men_clothes?.setOnClickListener {
            mChannel = AppConfig.MAN_SHOEM_CHANNE_ID
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            mPopupWindow?.dismiss()
        }


        val tv_channel_women_clothes = mPopView.findViewById<View>(R.id.tv_channel_women_clothes)
        tv_channel_women_clothes?.visibility = View.GONE
        tv_channel_women_clothes?.setOnClickListener {
            mChannel = AppConfig.WOMEN_SHEOMS_CHANNEL_ID
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            mPopupWindow?.dismiss()
        }

        val tv_channel_sport_clothes = mPopView.findViewById<View>(R.id.tv_channel_sport_clothes)
        tv_channel_sport_clothes?.visibility = View.GONE
        tv_channel_sport_clothes?.setOnClickListener {
            mChannel = AppConfig.SPORT_CHANNEL_ID
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            mPopupWindow?.dismiss()
        }

        // A focusable popup that ignores outside touches can only be closed by its own controls or
        // by back handling.
        mPopupWindow = PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = false
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()

        // Closing the popup without a chosen channel leaves the screen
        mPopupWindow?.setOnDismissListener {
            if (TextUtils.isEmpty(mChannel)) {
                finish()
            }
        }

    }

    /**
     * getItem returns the stored instances rather than new ones. This lets the activity keep
     * calling setPageDataList on the same fragments. getCount is the list size, three here.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }


}
