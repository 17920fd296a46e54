/*
 * Hosts a two-page search result pager: page 0 is a ClothesSearchResultFragment and page 1 a
 * ClothesSearchResultFragmentSubject, both built from the same arguments and search tags this
 * fragment receives. Counts reported by the children pass through listCountListener or
 * subjectCountListener to the single countListener set by setOnPictureBackListener, and a page
 * count is forwarded only for the page on screen, tagged with mPosition. Tab text views switch
 * pages and are recolored as the pager scrolls, while the new/hot buttons announce the chosen sort
 * through EventBus instead of calling the children. Counts that arrive before
 * setOnPictureBackListener has been called are dropped, because countListener is still null.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBeanNew
import com.talravel.app.android._view.information.CommonWomenFragmentNew
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.view.MuiltsViewPager

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class ClothesSearchResultFragmentParent : CommonWomenFragmentNew() {

    private var mRefresh: MuiltsViewPager? = null
    private var countListener: OnPictureBackListener? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var mPosition = -1
    private var mIndexS: String? = ""
    private var mChannel: String? = ""
    private var mColumn: String? = ""
    private var mKeyWords: String? = ""

    /**
     * Current sort, either "new" or "hot"; because it starts as "new", tapping the new button does
     * nothing until hot has been chosen once.
     */
    private var sortType = "new"

    override fun initPresenter() {

    }

    override fun prepareData() {
        initViewData()
    }

    var page = 1
    fun initViewData() {
        val searchBean: Serializable? = if (arguments != null) arguments!!.getSerializable("bean") else null
        mKeyWords = arguments?.getString("key_words")
        mChannel = arguments?.getString("channel")
        mIndexS = arguments?.getString("index")
        mColumn = arguments?.getString("column")
        // When arguments exist but hold no "position" key, getInt returns 0, so mPosition keeps -1
        // only when there are no arguments at all.
        mPosition = if (arguments?.getInt("position") != null)
            arguments!!.getInt("position") else -1

        // Tags from "search_value" are merged into searchMap, which is then handed to both
        // children; a missing or empty map leaves searchMap unchanged.
        val value = arguments?.getSerializable("search_value")
        if (value != null) {
            val tags = value as HashMap<String, String>
            if (!tags.isEmpty()) {
                searchMap.putAll(tags)
            }
        }
        mRefresh = mView.findViewById(R.id.fragment_parent_vr)

        // 设置子fragment的数据数据源
        val fragmentList = ArrayList<BaseFragment>()
        val fragmentTitle = ArrayList<String>()
        // Builds index 0 as the list page and index 1 as the subject page; getPictureCount, the
        // two count listeners and the tab click handlers all depend on this order.
        for (i in 0..1) {
            if (i == 1) {
                val subjectFragment = ClothesSearchResultFragmentSubject()
                subjectFragment.setOnPictureBackListener(subjectCountListener)

                val bundle = Bundle()
                bundle.putSerializable("bean", searchBean as Serializable)
                bundle.putSerializable("search_value", searchMap)
                bundle.putString("channel", mChannel)
                bundle.putString("key_words", mKeyWords)
                bundle.putString("column", mColumn ?: "")
                subjectFragment!!.arguments = bundle

                fragmentList.add(subjectFragment)
            } else {
                val listFragment = ClothesSearchResultFragment()
                listFragment.setOnPictureBackListener(listCountListener)

                val bundle = Bundle()
                bundle.putSerializable("bean", searchBean as Serializable)
                bundle.putSerializable("search_value", searchMap)
                bundle.putString("channel", mChannel)
                bundle.putString("key_words", mKeyWords)
                bundle.putString("column", mColumn ?: "")
                listFragment!!.arguments = bundle

                fragmentList.add(listFragment)
            }
        }

        // fragmentTitle stays empty; initViewPager uses only the fragment list.
        if (fragmentList.isNotEmpty()) {
            initViewPager(fragmentList, fragmentTitle)
        }

        mRefresh?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // While dragging, onPageScrolled reports the left-hand page, so position 0
                // highlights the "second" tab and any other position highlights "first", matching
                // the click handlers where second selects page 0 and first selects page 1.
                if (position == 0) {
                    setIndicatorBack(1)
                } else {
                    setIndicatorBack(0)
                }

                //切换页面的时候才返回对应的数量
                try {
                    // Runs on every scroll callback, not only on page change; any exception from
                    // it, such as a null adapter or a child of an unexpected type, is ignored.
                    getPictureCount(position)
                } catch (e: Exception) {

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
    }

    /**
     * 切换tab的时候显示对应的数据条目
     */
    private fun getPictureCount(position: Int) {

        // instantiateItem returns the fragment already attached for that position, or calls
        // getItem to create one, so the count is read from the live child rather than from
        // fragmentList.
        val adapter = mRefresh?.adapter as FragmentStatePagerAdapter?

        val item = adapter!!.instantiateItem(mRefresh!!, position)
        // Position 0 must hold the list fragment and 1 the subject fragment, otherwise the cast
        // throws.
        if (position == 0) {
            item as ClothesSearchResultFragment

            countListener?.onPageCountReturn(item.picount, mPosition)
        } else {
            item as ClothesSearchResultFragmentSubject

            countListener?.onPageCountReturn(item.picount, mPosition)
        }

    }

    override fun initKtListener() {
        super.initKtListener()
        // The "first" tab maps to page 1 (subject) and "second" to page 0 (list).
        view!!.findViewById<TextView>(R.id.first)?.setOnClickListener {

            mRefresh?.setCurrentItem(1)
        }

        view!!.findViewById<TextView>(R.id.second)?.setOnClickListener {
            mRefresh?.setCurrentItem(0)
        }

        view!!.findViewById<LinearLayout>(R.id.new_new)?.setOnClickListener {
            //防止重复点击
            if (sortType == "new") {
                return@setOnClickListener
            }

            // Recolors the labels and stores the sort before posting, so a second tap on the same
            // button returns early.
            setNewOrHotTextColor("new")
            sortType = "new"

            // Children are not called directly; any EventBus subscriber listening for this
            // messageType receives the new sort value.
            val bean = MessageBean()
            bean.messageType = "CLOTHES_645_SEARCH_FRAGMENT"
            bean.message = sortType
            EventBus.getDefault().post(bean)
        }

        view!!.findViewById<LinearLayout>(R.id.hot_hot)?.setOnClickListener {

            if (sortType == "hot") {
                return@setOnClickListener
            }

            setNewOrHotTextColor("hot")
            sortType = "hot"

            val bean = MessageBean()
            bean.messageType = "CLOTHES_645_SEARCH_FRAGMENT"
            bean.message = sortType
            EventBus.getDefault().post(bean)
        }
    }

    /**
     * 设置最新或者最热的字体的颜色变化
     */
    private fun setNewOrHotTextColor(type: String) {
        // Any type other than "new" highlights the hot label.
        if (TextUtils.equals(type, "new")) {
            view!!.findViewById<TextView>(R.id.new_x)?.setTextColor(Color.BLACK)

            view!!.findViewById<TextView>(R.id.hot_x)?.
                    setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            view!!.findViewById<TextView>(R.id.hot_x)?.setTextColor(Color.BLACK)

            view!!.findViewById<TextView>(R.id.new_x)?.
                    setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * Index 0 highlights "first" and 1 highlights "second"; "third" is greyed in both cases, and
     * other index values change nothing.
     */
    private fun setIndicatorBack(index: Int) {
        if (index == 0) {
            view!!.findViewById<TextView>(R.id.first)?.setTextColor(Color.BLACK)

            view!!.findViewById<TextView>(R.id.second)?.
                    setTextColor(Color.parseColor("#AAAAAA"))

            view!!.findViewById<TextView>(R.id.third)?.
                    setTextColor(Color.parseColor("#AAAAAA"))

        } else if (index == 1) {
            view!!.findViewById<TextView>(R.id.second)?.setTextColor(Color.BLACK)

            view!!.findViewById<TextView>(R.id.first)?.
                    setTextColor(Color.parseColor("#AAAAAA"))

            view!!.findViewById<TextView>(R.id.third)?.
                    setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * 初始化VIewPager
     */
    private fun initViewPager(fragmentList: ArrayList<BaseFragment>, titleList: ArrayList<String>) {
        // FragmentStatePagerAdapter works with childFragmentManager, so the pages are attached as
        // children of this fragment and pass through onAttachFragment.
        val adapter = ShoesSearchPagerAdapter(childFragmentManager, fragmentList)

        mRefresh?.adapter = adapter
    }

    // Forwards the subject page's total and also reports it as the page count for this parent's
    // mPosition when the subject page is the current page.
    private val subjectCountListener = object : ClothesSearchResultFragmentSubject.OnPictureBackListener {
        override fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, mCurrentPage: String?, crumb: InfomationImageListBeanNew.ResultBean.CrumbBean) {

            countListener?.onPictureCountBack(pictureCount, mChannel, mColumn, mCurrentPage, crumb)
            if (mRefresh?.currentItem == 1) {
                countListener?.onPageCountReturn(pictureCount, mPosition)
            }
        }
    }

    /**
     * Counterpart of subjectCountListener for the list page, which forwards its count only while
     * page 0 is current.
     */
    private val listCountListener = object : ClothesSearchResultFragment.OnPictureBackListener {
        override fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, mCurrentPage: String?, crumb: InfomationImageListBeanNew.ResultBean.CrumbBean) {
            countListener?.onPictureCountBack(pictureCount, mChannel, mColumn, mCurrentPage, crumb)
            if (mRefresh?.currentItem == 0) {
                countListener?.onPageCountReturn(pictureCount, mPosition)
            }
        }
    }

    /**
     * Children that the fragment manager recreates, for example from saved pager state, do not
     * carry the listeners set in initViewData, so the matching listener is set again whenever a
     * child attaches.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        if (childFragment is ClothesSearchResultFragmentSubject) {
            childFragment.setOnPictureBackListener(subjectCountListener)
        } else if (childFragment is ClothesSearchResultFragment) {
            childFragment.setOnPictureBackListener(listCountListener)
        }
    }

    /**
     * Holds the merged search tags shared by both children; it is filled only in initViewData.
     */
    private val searchMap = HashMap<String, String>()
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        this.countListener = ll
    }

    /**
     * onPictureCountBack relays each child's total and crumb unchanged, while onPageCountReturn
     * pairs the visible page's count with the position this fragment was given.
     */
    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String, mChannel: String?, mColumn: String?, mCurrentPage: String?, crumb: InfomationImageListBeanNew.ResultBean.CrumbBean)
        fun onPageCountReturn(pictureCount: String, position: Int)
    }

    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }

    /**
     * getItem hands back the prebuilt fragment for the position; the adapter calls it only when no
     * fragment for that position is already attached.
     */
    class ShoesSearchPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_7_search_shoes_result_fragemnt_parent
    }
}
