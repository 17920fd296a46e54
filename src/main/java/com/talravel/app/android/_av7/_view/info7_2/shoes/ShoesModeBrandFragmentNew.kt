/*
 * Shows a shoe-and-bag brand library as a tabbed pager: a horizontal header RecyclerView, a
 * TabLayout and a SlidingTabLayout are all bound to one ViewPager whose pages are
 * ShoesBrandLeverFragment instances. Loading runs in a fixed chain: initView starts a favList
 * request when the user is logged in, and its outcome (or an empty list) goes to
 * getLevelBrandList. That method stores the followed brands and requests brandCommend with tag
 * 100, which this fragment's own callbacks handle; setViewPageData then inserts an "all" entry,
 * adds a "follow" entry when followed brands exist, and builds one page and tab per entry.
 * EventBus messages about follow changes re-run favList and rebuild or refresh the pages, while a
 * login message is passed on to the registered OnEnterDetailsListener. mFocusResultList and
 * mCurrentRecommendList are the state these paths share.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.BrandHeaderAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.BrandShoesNewBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7BrandBeanNew
import com.talravel.app.android._av7.view.tabs.SlidingTabLayout
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.MuiltsShoesViewPager
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/** 鞋包-品牌库 */
class ShoesModeBrandFragmentNew : BaseFragment(), StringCallBackListener<BaseResponse> {

    private var mTabLayout: TabLayout? = null
    private var mTabRecycler: RecyclerView? = null
    private var mViewPager: MuiltsShoesViewPager? = null
    private var mSlidingTabs: SlidingTabLayout? = null
    private var adapter: BrandHeaderAdapter? = null
    /**
     * Holds the last non-empty brandCommend result. setViewPageData inserts into the list it is
     * given, so this list also ends up holding the 全部 and 关注 entries, which is why the unfollow
     * path removes the entry with id "focus" before rebuilding.
     */
    private var mCurrentRecommendList: ArrayList<BrandShoesNewBean.ResultBean>? = null
    private var enterL: ShoesModeBrandFragmentNew.OnEnterDetailsListener? = null
    /**
     * initView overwrites this initializer with the "channel" argument, or "" when that argument
     * is absent, before any request is built.
     */
    protected var mChannelId: String = "20850"
    private var mColumnId: String = ""
    /**
     * Holds the followed brands from the latest favList response. Whether it is empty decides if a
     * 关注 page is added, and the num of its first item is the follow count given to the header.
     */
    private var mFocusResultList: ArrayList<BrandShoesNewBean.ResultBean.ListBean> = ArrayList()
    /** 当前页数  */
    var page = 1

    /**
     * scanModeMessage only receives MessageBean events while this fragment is registered on
     * EventBus.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }
    override fun setFragmentPageName(): String {
        return "鞋包-品牌库"
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_fragment_brand_new_layout
    }

    /**
     * The arguments are read before getRecoomendBrandList runs because every request carries
     * mChannelId. The page listener keeps the header strip in step with swipes by marking the
     * selected position in BrandHeaderAdapter and scrolling the RecyclerView to it; tapping a
     * header item does the reverse through setHeaderRecyclerIndicator.
     */
    override fun initView() {
        mChannelId = arguments?.getString("channel")?:""
        mColumnId = arguments?.getString("column") ?:""
        mTabLayout = mView?.findViewById(R.id.v7_4_brand_tab_layout)
        mTabRecycler = mView?.findViewById(R.id.tab_recycler_)
        mSlidingTabs = mView?.findViewById(R.id.slid_tab)
        mViewPager = mView?.findViewById(R.id.v7_4_brand_view_pager)
        getRecoomendBrandList()

        mViewPager?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                adapter?.addItemPositon(position)
                mTabRecycler?.smoothScrollToPosition(position)
            }

        })
    }

    /**
     * 获取推荐品牌信息
     */
    private fun getRecoomendBrandList() {
        // Every outcome ends in getLevelBrandList, so the brand pages always load: a non-empty
        // favList result is passed as the followed list, while logged-out users, empty results,
        // server errors and network errors all pass an empty list. This request uses tag 200 with
        // its own anonymous listener, so its responses never reach the fragment's tag-100
        // onSuccess.
        val userInfo = AppManager.getInstance().userInfo

        if (userInfo.isLogin) {
            /** 用户已登录的情况下  */
            val params = ReqParams()
            params.controller = "Brand"
            params.func = "favList"
            params.params = ReqParams.Params()
            params.params.channel =mChannelId
            params.params.p = page.toString()
            params.params.page_size = "200"

            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val bodyCall = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)

            ProxyRetrefit.getInstance()
                .postParamsNoToast(
                    context,
                    bodyCall as Call<String>?,
                    V7BrandBeanNew::class.java,
                    200, "-1", object : StringCallBackListener<BaseResponse> {
                    override fun onNetError(tag: Int, desc: String?) {

                        getLevelBrandList(ArrayList(), "-1")

                    }

                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        var brandM = entity as V7BrandBeanNew

                        if (brandM.result != null && brandM.result!!.list != null && brandM.result!!.list!!.isNotEmpty()) {
                            getLevelBrandList(brandM.result!!.list!!, "-1")
                        } else {
                            getLevelBrandList(ArrayList(), "-1")
                        }

                    }

                    override fun onServerError(tag: Int, desc: String?) {

                        getLevelBrandList(ArrayList(), "-1")

                    }
                })

        } else {
            getLevelBrandList(ArrayList(), "-1")
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Both follow-change messages re-query favList with the same parameters as the initial
        // load. Network and server errors are ignored here, so the current pages stay as they are.
        if (TextUtils.equals(bean.messageType, "refresh_user_center_focus_tag") || TextUtils.equals(bean.messageType, "user_focus_brand_nember_update")) {
            /** 更新品牌关注列表数据  */
            PrintlnUtils.pringLog("focus---01")
            val params = ReqParams()
            params.controller = "Brand"
            params.func = "favList"
            params.params = ReqParams.Params()
            params.params.channel = mChannelId
            params.params.p = "$page"
            params.params.page_size = "200"

            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val bodyCall = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            ProxyRetrefit.getInstance().postParamsNoToast(
                context,
                bodyCall as Call<String>?,
                V7BrandBeanNew::class.java,
                200, "1", object : StringCallBackListener<BaseResponse> {
                    override fun onNetError(tag: Int, desc: String?) {

                    }

                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        PrintlnUtils.pringLog("focus---02")
                        var brandM = entity as V7BrandBeanNew

                        if (brandM.result != null && brandM.result!!.list != null && brandM.result!!.list!!.isNotEmpty()) {
                            PrintlnUtils.pringLog("focus---03")

                            // When brands are followed after none were held, the list is filled
                            // and the pages are rebuilt, which adds a 关注 tab. When a list was
                            // already held, it is left unchanged and a
                            // refrsh_shoes_brand_number_or_coll event is posted instead.
                            if (mFocusResultList.isEmpty()) {
                                PrintlnUtils.pringLog("focus---06")
                                mFocusResultList.addAll(brandM.result!!.list!!)
                                if (mCurrentRecommendList != null && mCurrentRecommendList!!.isNotEmpty())
                                    setViewPageData(mCurrentRecommendList!!)

                            } else {
                                PrintlnUtils.pringLog("focus---067")
                                val bean = MessageBean()
                                bean.messageType = "refrsh_shoes_brand_number_or_coll"
                                EventBus.getDefault().post(bean)

                            }
                            // 红点显示
                            if (brandM.result != null && brandM.result!!.list!!.isNotEmpty()) {
                                val tabLNum = brandM.result!!.list!![0]
                                if (tabLNum.num > 0) {
                                    PrintlnUtils.pringLog("focus---09")
                                    adapter?.updataRedNews(1)
                                } else {
                                    PrintlnUtils.pringLog("focus---10")
                                    adapter?.updataRedNews(0)
                                }
                            }

                        } else {
                            PrintlnUtils.pringLog("focus---04")
                            // This branch runs when the response has no followed brands, and only
                            // acts if a follow list was held. The list is cleared and the inserted
                            // 关注 entry is taken out of mCurrentRecommendList, so the rebuild drops
                            // that tab; when no recommend list exists, brandCommend is fetched
                            // again with an empty followed list.
                            if (mFocusResultList.isNotEmpty()) {
                                PrintlnUtils.pringLog("focus---05")
                                mFocusResultList.clear()
                                mCurrentRecommendList?.removeAll { it.id == "focus" }
                                if (mCurrentRecommendList != null && mCurrentRecommendList!!.isNotEmpty())
                                    setViewPageData(mCurrentRecommendList!!)
                                else
                                    getLevelBrandList(ArrayList(), "1")

                            }


                        }

                    }

                    override fun onServerError(tag: Int, desc: String?) {

                    }
                })

        } else if (TextUtils.equals(bean.messageType, "refresh_user_center_focus_tag")) {
            mFocusResultList.clear()
            if (mCurrentRecommendList != null && mCurrentRecommendList!!.isNotEmpty())
                setViewPageData(mCurrentRecommendList!!)
            else {
                getLevelBrandList(ArrayList(), "1")
            }


        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // LOGIN_SUCCESS is only forwarded to the listener's onRightBack; this fragment does
            // not reload its own data here.
            enterL?.onRightBack()
        }
    }

    /**
     * 获取推荐品牌列表信息
     */
    private fun getLevelBrandList(followList: ArrayList<BrandShoesNewBean.ResultBean.ListBean>, msg: String) {
        // Replaces mFocusResultList instead of appending to it, so an empty followList removes any
        // 关注 page from the next build. The brandCommend request uses tag 100 with this fragment as
        // listener, so its result arrives in the onSuccess, onServerError or onNetError below; msg
        // is passed to postParams unchanged.
        mFocusResultList.clear()
        if (followList.isNotEmpty() ){
            mFocusResultList.addAll(followList)
        }

        val params = ReqParams()
        params.controller = "Brand"
        params.func = "brandCommend"
        params.params = ReqParams.Params()
        params.params.channel = mChannelId

        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val bodyCall = HttpStringFactory.getInstance().retrofit!!.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance()
            .postParams(ktContext, bodyCall as Call<String>?, BrandShoesNewBean::class.java, 100, msg, this)


    }

    override fun initPresenter() {
    }

    override fun initData() {

    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Only tag 100 (brandCommend) is handled here, because the tag-200 favList calls use their
        // own listeners. A missing or empty result still builds pages from an empty list and
        // leaves mCurrentRecommendList at its previous value.
        when (entity?.tag) {
            100 -> {


                val brandBeanNew = entity as BrandShoesNewBean

                if (brandBeanNew.result != null && brandBeanNew.result!!.isNotEmpty()) {
                    mCurrentRecommendList = brandBeanNew.result
                    setViewPageData(brandBeanNew.result)
                } else {
                    setViewPageData(ArrayList())
                }


            }
        }
    }

    /**
     * After the toast, an error on tag 100 still builds pages from an empty list, so the user gets
     * at least the 全部 tab, plus 关注 when followed brands are held.
     */
    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
        if (tag == 100) {
            setViewPageData(ArrayList())

        }
    }

    /**
     * Handled the same way as a server error: toast, then an empty build for tag 100.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
        if (tag == 100) {
            setViewPageData(ArrayList())

        }
    }

    /**
     * Changes the passed list in place. For example, a result [A, B] with followed brands becomes
     * [全部, 关注, A, B] and yields four pages and four tabs, while an empty result with no followed
     * brands becomes [全部] alone. The contains checks rely on ResultBean's equality to decide
     * whether the entries are added again when the same list is passed a second time.
     */
    private fun setViewPageData(result: ArrayList<BrandShoesNewBean.ResultBean>?) {
        if (result != null) {
            val allBean = BrandShoesNewBean.ResultBean()
            allBean.type = "1"
            allBean.name = "全部"
            allBean.id = "all"
            if (!result.contains(allBean))
                result.add(0, allBean)
        }

        var followNumber = 0
        if (!mFocusResultList.isEmpty()) {
            if (result != null) {
                val followBean = BrandShoesNewBean.ResultBean()
                followBean.type = "2"
                followBean.name = "关注"
                followBean.id = "focus"
                followBean.list = mFocusResultList
                // followNumber comes from the first followed brand, the same item used for the
                // red-dot flag in scanModeMessage.
                followNumber = mFocusResultList[0].num

                // After 全部 has been inserted the list has at least one element, so index 1 is
                // always in range here.
                if (!result.isEmpty() && !result.contains(followBean))
                    result.add(1, followBean)

            }
        }
        val fragmentList = ArrayList<BaseFragment>()
        val resultList = ArrayList<BrandShoesNewBean.ResultBean>()

        // Each entry becomes one ShoesBrandLeverFragment and one tab, and is appended to
        // resultList. This keeps fragmentList and resultList the same length and index-aligned for
        // InfoFragmnetAdapter and the header.
        for (bean in result!!) {

            if (bean.list != null && bean.list!!.isNotEmpty()) {
                val channelFragment = ShoesBrandLeverFragment()
                val bundle = Bundle()
                bundle.putString("channel", mChannelId)
                bundle.putString("column", mColumnId)
                // The entry's list is not put in the Bundle. It is stored in WeakDataHolder under
                // the entry id, and only that id goes into the arguments as the key.
                WeakDataHolder.getInstance().saveDataMapList(bean.id,bean.list)
                bundle.putString("type", bean.type)
                bundle.putString("id", bean.id)
                bundle.putString("title", bean.name)
                channelFragment.arguments = bundle

                fragmentList.add(channelFragment)
                resultList.add(bean)

                val tab = mTabLayout?.newTab()
                tab?.setCustomView(com.talravel.app.android.R.layout.v7_4_0_tab_indicater)
                val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)

                tabTitle?.text = bean.name

                if (tab != null) mTabLayout?.addTab(tab)

            } else {
                // Entries without a list get no id argument and nothing stored in WeakDataHolder,
                // only channel, column, type and title.
                val listFragment = ShoesBrandLeverFragment()
                val bundle = Bundle()
                bundle.putString("channel", mChannelId)
                bundle.putString("column", mColumnId)
                bundle.putString("type", bean.type)
                bundle.putString("title", bean.name)
                listFragment.arguments = bundle
                fragmentList.add(listFragment)
                resultList.add(bean)

                val tab = mTabLayout?.newTab()
                tab?.setCustomView(com.talravel.app.android.R.layout.v7_4_0_tab_indicater)
                val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)

                tabTitle?.text = bean.name

                if (tab != null) mTabLayout?.addTab(tab)

            }
        }

        if (resultList.isNotEmpty()) {
            setHeaderRecyclerIndicator(resultList, followNumber)
        }

        if (fragmentList.isNotEmpty()) {

            val adapter = InfoFragmnetAdapter(childFragmentManager, fragmentList, resultList)
            mViewPager?.adapter = adapter
            // Keeps up to two pages on each side of the current one alive instead of the default
            // one.
            mViewPager?.offscreenPageLimit = 2
            try {
                // With the support TabLayout this call repopulates tabs from the adapter's page
                // titles, replacing the tabs added in the loop. Any exception is swallowed so the
                // sliding tabs below are still set up.
                mTabLayout?.setupWithViewPager(mViewPager)
            } catch (e: Exception) {
            }


            mSlidingTabs?.setViewPager(mViewPager)
            mSlidingTabs?.setCustomTabView(com.talravel.app.android.R.layout.v7_4_0_tab_indicater, R.id.tv_tab_title)
            mSlidingTabs?.setCustomTabColorizer(object : SlidingTabLayout.TabColorizer {
                override fun getIndicatorColor(position: Int, text: String): Int {
                    PrintlnUtils.pringLog("getIndicatorColor-->$text")
                    // The indicator colour alternates by position: even positions get opaque green
                    // and odd ones an opaque (255, 100, 255) colour. A divider colour of 0 is
                    // fully transparent.
                    return if (position % 2 == 0) {
                        Color.argb(255, 0, 255, 0)
                    } else {
                        Color.argb(255, 255, 100, 255)
                    }
                }

                override fun getDividerColor(position: Int): Int {
                    return 0
                }
            })
            mSlidingTabs?.setBottomBorder(Color.argb(255, 255, 255, 0), 2)
            mSlidingTabs?.setSelectedIndicatorHeight(4)
        }
    }

    /**
     * A new BrandHeaderAdapter is created on every rebuild and stored in the adapter field, which
     * the page listener and the red-dot updates then use. A tap moves the ViewPager to the same
     * position, which relies on beanList being in the pager's page order.
     */
    private fun setHeaderRecyclerIndicator(beanList: ArrayList<BrandShoesNewBean.ResultBean>, followNumber: Int) {

        adapter = BrandHeaderAdapter(R.layout.v7_4_0_brand_header_layout, beanList, followNumber)
        adapter?.setOnBrandItemClickedListener(object : BrandHeaderAdapter.OnBrandItemClickedListener {
            override fun OnBrandClicked(position: Int, id: String) {
                mViewPager?.currentItem = position
            }
        })

        val layoutManager = LinearLayoutManager(ktContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mTabRecycler?.layoutManager = layoutManager
        mTabRecycler?.adapter = this.adapter

    }


    /**
     * Frees the recommend list, which setViewPageData had also grown with the 全部 and 关注 entries,
     * and detaches the pager's page views.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mCurrentRecommendList != null) {
            mCurrentRecommendList?.clear()
            mCurrentRecommendList = null
        }

        if (mViewPager != null) {
            mViewPager?.removeAllViews()
        }


    }

    /**
     * Serves prebuilt fragments by index instead of creating them in getItem. Titles come from the
     * parallel result list, so both lists must keep the same order and length.
     */
    class InfoFragmnetAdapter(
        fragmentManager: FragmentManager,
        private val fragmentList: ArrayList<BaseFragment>,
        private val result: ArrayList<BrandShoesNewBean.ResultBean>
    ) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val bean = result[position]
            return if (null == bean) null else bean.name
        }
    }

    /**
     * The listener is held only for the LOGIN_SUCCESS forwarding in scanModeMessage.
     */
    fun setOnEnterDetailsListener(ll: ShoesModeBrandFragmentNew.OnEnterDetailsListener) {
        enterL = ll
    }

    /**
     * Of the six callbacks, only onRightBack is invoked in this fragment.
     */
    interface OnEnterDetailsListener {

        fun onEnterDetils()

        fun onRightBack()

        fun onDataBack()

        fun onRecommendClicked()

        fun onTabChangedListener(show:Boolean)

        fun resetSearchWords()

    }
}
