/*
 * Drives the shoes-and-bags section: it reads the channel id from shared preferences, asks
 * ShoesNewInfomationPresenter for that channel's columns and receives them in setColumnList, which
 * picks a start column, fills the horizontal column strip and builds a ViewPager with one
 * ShoesWomenMainFragment per column. Strip taps move the pager, and the pager's onPageSelected
 * keeps mCurrentPage, the saved column history, the strip highlight and the notice bar in step.
 * Child pages report back through listeners that act only when their page index equals
 * mCurrentPage. EventBus messages reload everything on a channel change or switch pager swiping on
 * and off, and other views open search, image search, MoTuMainActivity and channel selection
 * screens. Every view access goes through requireView, so these methods need the fragment's view
 * to exist.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.ShoesNewInfomationContract
import com.talravel.app.android._av7._presenter.ShoesNewInfomationPresenter
import com.talravel.app.android._av7._view.info.ChannelChooeseActivity734
import com.talravel.app.android._av7._view.info7_2.InfoBaseFragmentV7_2
import com.talravel.app.android._av7._view.info7_2.search.PanTongSeSearchActivity
import com.talravel.app.android._av7._view.info7_2.search.SearchImageCameraPhotoActivity2
import com.talravel.app.android._av7._view.info7_2.shoes.color.ShoesColorAlysisActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.ColumnListAdapter
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.motu.MoTuMainActivity
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.view.SkipTextView

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoesBagsInfomatinFragment : BaseFragment(), View.OnClickListener, ShoesNewInfomationContract.ViewInfo {

    override fun initPresenter() :Unit{
        // The presenter gets this fragment as its view, so server results come back through the
        // ViewInfo callbacks such as setColumnList and hasNoColumnFromServer; every mPresenter
        // call below does nothing while the field is still null.
        mPresenter = ShoesNewInfomationPresenter(this, ktContext)
    }

    private var mPresenter: ShoesNewInfomationPresenter? = null

    private var adapter: ColumnListAdapter? = null
    /**
     * 频道ID
     */
    private var mChannelId: String? = null
    /**
     * 当前栏目ID
     */
    private var mCurrentColumn: String? = null
    private var mCurrentColumnName: String? = null
    /**
     * Index of the pager page treated as current; child page callbacks with any other page index
     * are ignored, and the "-3" column handling snaps the pager back to this index.
     */
    private var mCurrentPage: Int = 0


    /**
     * With alreadyFocus true the column list is loaded; otherwise the interest tag screen is
     * opened for the current channel with switch "1", and nothing is loaded here.
     */
    override fun initDataList(alreadyFocus: Boolean): Unit {
        if (alreadyFocus) {
            initDataRefresh()
        } else {
            // If building or starting the intent from the host activity throws, the intent is
            // rebuilt with the AppManager instance as its context and started again; a second
            // failure is not caught.
            try {
                var intent = Intent(activity, ShoesInterestingTagActivity::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("switch","1")
                startActivity(intent)
            } catch (e: Exception) {
                var intent = Intent(AppManager.getInstance() as Context, ShoesInterestingTagActivity::class.java)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("switch","1")
                startActivity(intent)
            }

        }
    }

    var hasIntercepter: Boolean = false

    /**
     * Shows the empty view; setColumnList hides it again once columns arrive.
     */
    override fun hasNoColumnFromServer() {
        val noDataLayout = requireView().findViewById<LinearLayout>(R.id.filter_no_error_view_new)
        noDataLayout?.visibility = View.VISIBLE
    }

    override fun needRegistEventBus() = true

    override fun initKtListener() :Unit{
        super.initKtListener()
        // Read before the requests below so initDataRefresh sends the stored channel; a null value
        // is sent as an empty string there.
        mChannelId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        // Logged-in users go through the presenter's focus check first, while guests load the
        // column list straight away.
        if (AppManager.getInstance().userInfo.isLogin) {
            mPresenter?.getUserFocusCondition()
        } else {
            initDataRefresh()
        }

        // 顶部搜索框
        requireView().findViewById<RelativeLayout>(R.id.info_7_search)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(ktContext, PanTongSeSearchActivity::class.java)
                intent.putExtra("data_type_v7", 1)
                intent.putExtra("channel", mChannelId)
                startActivity(intent)
            }

        })

        initListener()

        var show_status = requireView().findViewById<TextView>(R.id.v7_2_show_status)
        show_status?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The status text is read at click time, so it holds whatever checkShoesRight
                    // last wrote into it.
                    var text = requireView().findViewById<TextView>(R.id.v7_2_show_status)?.text.toString()
                    CheckPowerUtils.shoesToBuyOrLogin(text.trim(), ktContext)
                }

            })
        }
    }

    fun initListener() {
        // Paging starts enabled; the "control_parent_scroll_swithc_030105" event can turn it off
        // or on later.
        setScroll(true)

        val retryNetLayout = requireView().findViewById<TextView>(R.id.retry_retry_net)
        retryNetLayout?.visibility = View.GONE

        val retryNetBtn = requireView().findViewById<TextView>(R.id.retry_retry)
        retryNetBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Repeats the column request for the current channel; a null channel id is sent as
                // an empty string.
                mPresenter?.getColumnListDataFromServer(mChannelId ?: "")
            }
        })

        // 初始化导航监听事件
        val motuLayout = requireView().findViewById<LinearLayout>(R.id.info_v7_motu)
        motuLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppManager.getInstance().userInfo.isLogin) {
                    // MoTuMainActivity opens only for logged-in users whose storage permission
                    // check returns true; otherwise nothing is started here, and guests get the
                    // login dialog instead.
                    if (AndPermissionUtils.checkStorgePermission(ktContext, true, activity as Activity?)) {
                        var intent = Intent(ktContext, MoTuMainActivity::class.java)
                        intent.putExtra("channel", mChannelId)
                        startActivity(intent)
                    }

                } else {
                    CheckPowerUtils.showCheckLoginDialog(ktContext)
                }
            }
        })
        // 切换频道
        requireView().findViewById<RelativeLayout>(R.id.mode_container)?.let {
            it.setOnClickListener(this)
        }

        //information ViewPager类型页面
        val viewPager = requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)
        viewPager?.let {
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {

                    PrintlnUtils.pringLog("onColumnClickedListener--->000 $position")
                    // Guards against a page index past the end of the column list, for example
                    // while the strip adapter still holds a shorter list.
                    if (position < adapter?.itemCount ?: 0) {

                        var currentColumnBean = adapter?.getItem(position)
                        // The "-3" column is not a real page target: it launches the color
                        // analysis screen and resets the pager to mCurrentPage, so mCurrentPage,
                        // the saved history and the highlight stay as they were.
                        if (TextUtils.equals(currentColumnBean?.id, "-3")) {
                            var intent: Intent = Intent(ktContext, ShoesColorAlysisActivity::class.java)
                            intent.putExtra("channel", mChannelId)
                            intent.putExtra("is_from_shoes_list", 1)
                            startActivity(intent)
                            requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setCurrentItem(mCurrentPage)
                            return
                        }
                        // Saving the column id lets setColumnList reselect it on the next load,
                        // unless the often-used column in AppManager takes priority.
                        SharedPrefsUtils.setString("shoes_channel_history_id_v734", currentColumnBean?.id)
                        mCurrentPage = position
                        adapter?.let {
                            it.addPosition(position)
                        }
                        requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(position)

                        // setCurrentPageInfo reads mCurrentPage only after a delay, so the field
                        // has to be updated before this call, as it is above.
                        setCurrentPageInfo()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        //原图搜索
        requireView().findViewById<ImageView>(R.id.iv_imageSearch)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        if (AndPermissionUtils.checkStorgeAndCaneraPermission(ktContext, true, activity as Activity?)) {
                            var intent = Intent(ktContext, SearchImageCameraPhotoActivity2::class.java)
                            intent.putExtra("channel", mChannelId)
                            intent.putExtra("is_from_clothes", false)
                            intent.putExtra("seleted_camera_PUC", 1)
                            startActivity(intent)
                        }

                    } else {
                        CheckPowerUtils.showCheckLoginDialog(ktContext)
                    }
                }
            })

        }

        //文本搜索
        requireView().findViewById<EditText>(R.id.et_search)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(ktContext, PanTongSeSearchActivity::class.java)
                    intent.putExtra("data_type_v7", 1)
                    intent.putExtra("channel", mChannelId)
                    startActivity(intent)
                }
            })
        }

    }

    private fun setScroll(b: Boolean) {
        val viewPager = requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)
        viewPager?.setScroll(b)
    }

    /**
     * Requests the columns for the stored channel and refreshes the channel label right away,
     * without waiting for the response.
     */
    private fun initDataRefresh() {
        mPresenter?.getColumnListDataFromServer(mChannelId ?: "")
        setChannelText()
    }


    /**
     * The label keeps its previous text when no channel name is stored.
     */
    fun setChannelText() {
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_name_name_new_shoes"))) {
            requireView().findViewById<FontIconView>(R.id.channel_text)?.setText(SharedPrefsUtils.getString("v7_new_shoes_channel_name_name_new_shoes"))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mode_container -> {
                var intent = Intent(ktContext, ChannelChooeseActivity734::class.java)
                intent.putExtra("switch","1")
                startActivity(intent)
            }
        }
    }

    override fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean, searchKey: String): Unit {
    }

    /**
     * Called by the presenter with the current channel's columns and a suggested start index; the
     * index actually used is chosen below in order of priority.
     */
    override fun setColumnList(dataList: ArrayList<ColumnBean.ResultBean>, position: Int):Unit {

        requireView().findViewById<LinearLayout>(R.id.filter_no_error_view_new)?.visibility = View.GONE
        var mPosition = position

        // First choice is the often-used column held by AppManager, second the last column saved
        // under "shoes_channel_history_id_v734"; the first id match wins, and with no match the
        // incoming position stays. Example: ids [a, b, c], no often-used column and saved history
        // "c" give mPosition 2.
        if (AppManager.getInstance().mShoesOftenResultBean != null && !TextUtils.isEmpty(AppManager.getInstance().mShoesOftenResultBean.column)) {
            run loop@ {
                dataList.forEachIndexed { index, element ->
                    if (TextUtils.equals(element.id, AppManager.getInstance().mShoesOftenResultBean.column)) {
                        mPosition = index
                        return@loop
                    }
                }
            }
        } else if (!TextUtils.isEmpty(SharedPrefsUtils.getString("shoes_channel_history_id_v734"))) {
            run loop@ {
                dataList.forEachIndexed { index, element ->
                    if (TextUtils.equals(element.id, SharedPrefsUtils.getString("shoes_channel_history_id_v734"))) {
                        mPosition = index
                        return@loop
                    }
                }
            }
        }
        // Layout manager, decoration, click listener and adapter are set up only on the first
        // call; later loads just swap the data, so the decoration keeps the item count of the
        // first list.
        if (adapter == null) {

            val manager2 = LinearLayoutManager(ktContext)
            manager2.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.layoutManager = manager2

            adapter?.positionSelected?.clear()
            adapter?.positionSelected?.add(Integer.toString(mPosition))

            //设置当前显示的位置
            if (mPosition > 0) {
                requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(mPosition - 1)
            } else {
                requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(mPosition)

            }

            // The selection is stored as the position turned into a string, for example "2" for
            // the third column.
            adapter = ColumnListAdapter(R.layout.v7_2_item_column_recy_layout, dataList)
            adapter?.positionSelected?.clear()
            adapter?.positionSelected?.add(Integer.toString(mPosition))

            adapter?.setOnColumnClickedListener(object : ColumnListAdapter.OnColumnClickedListener {
                // A tap on the "-3" column only opens the color analysis screen and leaves the
                // pager where it is. Any other tap saves the id and moves the pager without
                // animation; when the page changes, the pager's onPageSelected then updates
                // mCurrentPage, the highlight and the notice bar.
                override fun onColumnClickedListener(bean: ColumnBean.ResultBean, index: Int): Unit {

                    PrintlnUtils.pringLog(
                            "onColumnClickedListener--->001   "+index
                    )
                    PrintlnUtils.pringLog(
                            "ShoesWomenMainFragment---onColumnClickedListener>001   "+index
                    )
                    if (TextUtils.equals(bean.id, "-3")) {
                        var intent: Intent = Intent(ktContext, ShoesColorAlysisActivity::class.java)
                        intent.putExtra("channel", mChannelId)
                        intent.putExtra("is_from_shoes_list", 1)
                        startActivity(intent)
                        return
                    }
                    SharedPrefsUtils.setString("shoes_channel_history_id_v734", bean.id)
                    PrintlnUtils.pringLog(
                            ""
                    )

                    requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setCurrentItem(index, false)
                }
            })

            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.addItemDecoration(InfoBaseFragmentV7_2.ItemSpace(dataList.size))
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.adapter = adapter
        } else {
            // On a reload only the data and the selection change, and here the strip scrolls to
            // the selected column itself rather than to the one before it.
            adapter?.setNewData(dataList)
            adapter?.positionSelected?.clear()
            adapter?.positionSelected?.add(Integer.toString(mPosition))
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(mPosition)
        }
        // The pager is rebuilt on every call, including reloads after a channel change.
        initViewPagerData(dataList, mPosition)
        setEditSearchText("")
    }


    private fun setEditSearchText(text: String) {
        // The leading "0" is a placeholder: the ImageSpan over index 0 to 1 draws the search icon
        // in its place, followed by the hint text.
        val colorCount = 0
        val s = colorCount.toString() + "搜索所有图片"
        val spannableString = SpannableString(s)
        spannableString.setSpan(ImageSpan(ktContext, R.mipmap.search_hui), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<EditText>(R.id.et_search)?.hint = spannableString
    }

    /**
     * 设置ViewPager的数据页
     */
    private fun initViewPagerData(dataList: ArrayList<ColumnBean.ResultBean>, position: Int): Unit {

        // One ShoesWomenMainFragment per column, each given its index as "page" so that its
        // callbacks can be matched against mCurrentPage.
        val fragmentList = ArrayList<Fragment>()
        var tempFragment: Fragment? = null
        if (dataList != null && !dataList.isEmpty()) {
            for (i in 0 until dataList.size) {
                val dataBean = dataList[i]
                tempFragment = ShoesWomenMainFragment()
                tempFragment.setOnColumnChangedListener(object : ShoesWomenMainFragment.OnColumnChangedListener {

                    override fun onListRightBack(is_power: String, is_try: String, page: Int) {
                        // All pages share this fragment's notice bar, so reports from any page
                        // other than the current one are dropped.
                        if (page != mCurrentPage) {
                            return
                        }
                        PrintlnUtils.pringLog(
                                "onRightBack 03---->$TAG_NM  $is_power  $is_try"
                        )

                        // A "-5" in either value ends the handling without touching the notice
                        // bar.
                        if (TextUtils.equals(is_power, "-5") || TextUtils.equals(is_try, "-5")) {
                            return
                        }

                        // is_try is passed for both trailing flag arguments.
                        CheckPowerUtils.checkShoesRight(is_power, is_try, is_try,
                                requireView().findViewById<LinearLayout>(R.id.v7_2_notice_container),
                                requireView().findViewById<SkipTextView>(R.id.v7_2_show_notice),
                                requireView().findViewById<TextView>(R.id.v7_2_show_status),
                                requireView().findViewById<FontIconView>(R.id.phone_icon)
                        )
                    }

                    override fun onCheckLoadFilter() {
                    }

                    override fun onOftenUseLoad() {
                    }

                    override fun hideSearch() {
                    }

                    // Scroll reports from every page feed showIndication, which throttles them.
                    override fun onShowIndicator(dy: Int, length: Int) {

                        showIndication(dy, length)
                    }

                    override fun onBrandSearchTextClean() {
                    }

                    override fun onSearchTextLoad() {
                    }

                    override fun onColumnChanged(columnId: String, channelId: String, dataType: String, pageIndex: Int, name: String) {

                        // Only the current page may change mDataType, mCurrentColumn and
                        // mCurrentColumnName.
                        if (pageIndex == mCurrentPage) {

                            mDataType = dataType
                            mCurrentColumn = columnId

                            mCurrentColumnName = name

                            PrintlnUtils.pringLog(
                                    "$TAG_NM  TAG_NM 00 频道" + channelId + " 栏目 " + mCurrentColumn + " dataType = " + dataType + " pageIndex=" + pageIndex
                            )
                        }
                    }
                })


                val bundle = Bundle()
                bundle.putSerializable("dataBean", dataBean)
                bundle.putInt("page", i)
                bundle.putString("channel", mChannelId)
                bundle.putString("often_brower_column", mOftenBrowerColumnId)
                bundle.putString("often_brower_column_type", mOftenDataType)
                tempFragment.setArguments(bundle)
                fragmentList.add(tempFragment)
            }
        }

        // An empty column list leaves the pager with its previous adapter and pages.
        if (!fragmentList.isEmpty()) {
            val adapter = ClothesStyleWomanAdapter<BaseFragment>(childFragmentManager, fragmentList)
            requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setAdapter(adapter as PagerAdapter?)
            requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setCurrentItem(position, false)
            // Read back from the pager rather than copied from position, because ViewPager clamps
            // the index into the adapter's range, so mCurrentPage matches the page actually shown.
            mCurrentPage = requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.currentItem ?: position
            // Keeps one page on each side of the current one alive.
            requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setOffscreenPageLimit(1)
            requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.setFocusable(true)
        }
    }

    /**
     * The runnable runs 100 ms later on mHandler; instantiateItem on a state pager adapter returns
     * the fragment already held for mCurrentPage when there is one. Any exception, such as a
     * failed cast or a missing view, is swallowed and the notice bar stays as it was.
     */
    fun setCurrentPageInfo() {
        mHandler.postDelayed(Runnable {
            try {

                var adapter = requireView().findViewById<NoScrollViewPager>(R.id.info_container_new)?.adapter as FragmentStatePagerAdapter?
                var fragment = adapter!!.instantiateItem(requireView().findViewById<NoScrollViewPager>(R.id.info_container_new), mCurrentPage) as ShoesWomenMainFragment
                CheckPowerUtils.checkShoesRight(fragment.getCurrentPageRight(), "", "",
                        requireView().findViewById<LinearLayout>(R.id.v7_2_notice_container),
                        requireView().findViewById<SkipTextView>(R.id.v7_2_show_notice),
                        requireView().findViewById<TextView>(R.id.v7_2_show_status),
                        requireView().findViewById<FontIconView>(R.id.phone_icon)
                )

            } catch (e: Exception) {
            }
        }, 100)
    }


    private var mDataType: String = ""

    private var mOftenBrowerColumnId: String = ""
    private var mOftenDataType: String = ""

    override fun setFragmentPageName(): String {

        return "鞋包专区"
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_shoes_bags_fragment_layout
    }

    private var hasInterCepterfocus: Boolean = false

    override fun initView() {
    }

    override fun initData() {
    }


    protected var mFirstTime: Long = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean): Unit {

        // A channel change message is ignored when the stored channel equals the one already
        // shown.
        if (TextUtils.equals(bean.messageType, "CHANNEL_CHOOESS_REFRESH_v7v7009")) {
            if (TextUtils.equals(mChannelId, SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))){
                return
            }
            // Both the clothes and the shoes history ids are cleared, so setColumnList will not
            // try to reselect a column of the old channel.
            SharedPrefsUtils.setString("clothes_channel_history_id_v734", "")
            SharedPrefsUtils.setString("shoes_channel_history_id_v734", "")
            mChannelId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")

            // Resets the notice bar with "1" as the right value before the new channel's columns
            // load.
            CheckPowerUtils.checkShoesRight("1", "", "",
                    requireView().findViewById<LinearLayout>(R.id.v7_2_notice_container),
                    requireView().findViewById<SkipTextView>(R.id.v7_2_show_notice),
                    requireView().findViewById<TextView>(R.id.v7_2_show_status),
                    requireView().findViewById<FontIconView>(R.id.phone_icon)
            )

            initDataRefresh()
        } else if (TextUtils.equals(bean.messageType, "save_shoes_focus_tag_success_")) {
            // After interest tags are saved, columns are loaded only if the strip has never been
            // filled; an existing list is left alone.
            if (adapter == null) {
                initDataRefresh()
            }
        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
        } else if (TextUtils.equals(bean.messageType, "control_parent_scroll_swithc_030105")) {
            PrintlnUtils.pringLog(
                    "setScroll--->"+bean.collectionOrFocus
            )
            // collectionOrFocus carries the on/off flag for pager swiping.
            setScroll(bean.collectionOrFocus)
        }
    }

    /**
     * Only used for postDelayed, and handleMessage does nothing. Created without an explicit
     * looper, it binds to the thread that constructs the fragment.
     */
    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending setCurrentPageInfo runnable so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Implemented by the host to show or hide its tabs; true means show.
     */
    interface OnTabChangedListener {
        fun onTabChangedListener(show: Boolean)
    }

    /**
     * Tab state for showIndication: -1 before any change, 0 after hiding, 1 after showing. Because
     * the start value is not 0, an upward scroll before the first hide does nothing.
     */
    private var templeHeight = -1


    /**
     * Calls within 500 ms of the last accepted call are dropped. A downward scroll (dy > 0) whose
     * length is above half the screen height hides the tabs once; an upward scroll shows them
     * again once after a hide. Example: on a 1920 px screen, dy 30 with length 1200 exceeds 960
     * and hides the tabs, and dy -15 arriving 600 ms later shows them again.
     */
    private fun showIndication(dy: Int, length: Int) {
        var currentTime: Long = System.currentTimeMillis()
        if ((currentTime - mFirstTime) < 500) {
            return
        }
        if (dy > 0 && length > (ScreenUtils.getScreenHeight() / 2)) {
            if (templeHeight != 0) {
                tabListener?.onTabChangedListener(false)
                templeHeight = 0
            }
        } else if (dy < 0) {
            if (templeHeight == 0) {
                tabListener?.onTabChangedListener(true)
                templeHeight = 1
            }
        }
        // Stamped on every accepted call, even when the tab state did not change.
        mFirstTime = currentTime
    }

    private var tabListener: OnTabChangedListener? = null

    fun setOnTabChangedListener(l: OnTabChangedListener) {
        tabListener = l
    }

    private fun sendHotWordsMsg(keyWords: String) {
    }


    fun checkFocusTag() {
        mPresenter?.cheUserFocusTag()
    }
}
