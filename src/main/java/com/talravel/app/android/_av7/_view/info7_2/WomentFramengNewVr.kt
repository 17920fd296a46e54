/*
 * Shows one column as a swipeable pager of up to three child list pages: picture, subject and
 * video. The column is a ColumnBean.ResultBean passed in the arguments. prepareData reads the
 * arguments, calls getColumnListData to build the child fragments and the adapter, and then wires
 * the page-change, tab, sort and filter controls. mCurrentDataType is the shared state: page
 * selection, the initial page choice and the event handler all set it, and every getCurrent*
 * method uses it to pick which child to query. Changes go out through OnColumnChangedListener. A
 * one-time dialog lets a logged-in user pick a display mode, which is saved to the server and
 * posted on EventBus for scanModeMessage.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.FilterActivityV72
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.fragment.WomenInfomationPictureFragment
import com.talravel.app.android._av7._view.view7_2.fragment.WomenInfomationSubjectFragment
import com.talravel.app.android._av7._view.view7_2.fragment.WomenInfomationVideoFragment
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.ReqParamsUser
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.information.CommonWomenFragmentNew
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.MuiltsViewPager
import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WomentFramengNewVr : CommonWomenFragmentNew(), View.OnClickListener {



    /**
     * Set by setOnColumnChangedListener. Every call on it uses ?., so with no listener set, the
     * notifications are dropped without error.
     */
    private var columnListener: OnColumnChangedListener? = null
    /**
     * Column taken from the "dataBean" argument. Its data_type list gives the order of the pager
     * pages and is indexed by page position throughout the class.
     */
    private var dataBean: ColumnBean.ResultBean? = null
    /**
     * Each child reference is replaced whenever getColumnListData meets its type. The getCurrent*
     * methods and setCurrentPageNewOrHOt read these references to reach the visible page.
     */
    private var womenPictureFragment: WomenInfomationPictureFragment? = null
    private var womenSubjectFragment: WomenInfomationSubjectFragment? = null
    private var womenVideoFragment: WomenInfomationVideoFragment? = null
    /**
     * Each flag is set to 1 in getColumnListData when a page of that type is built, and reset to 0
     * in onDestroy.
     */
    private var hasPic = 0
    private var hasTheme = 0
    private var hasVideo = 0
    /**
     * Read from the same "page" argument as currentPage, but with 0 as the default instead of -1.
     */
    private var mPage = -1
    private var mCurrentColumnName = ""
    /**
     * Column id, taken from bean.id in getColumnListData. It is passed to every onColumnChanged
     * call and to the filter screen.
     */
    private var mCurrentColumn: String? = ""
    /**
     * Channel id from the "channel" argument. It is copied into every child's bundle and into the
     * filter intent.
     */
    private var mCurrentChannelId: String? = ""
    /**
     * Read from "page" with -1 as the default, and passed unchanged as the page argument of
     * onColumnChanged.
     */
    private var currentPage = -1
    val TAG = "WomentFramengNewVr"

    /**
     * Column id and data type that should open first. getColumnListData uses them once, passes
     * them only to the matching child, and then clears both to "", so a later rebuild opens
     * normally.
     */
    private var mOftenBrowerColumnId: String? = ""
    private var mOftenDataType: String? = ""
    /**
     * Type codes compared with mCurrentDataType to choose a child. They match the literals that
     * getColumnListData tests: "3" builds the picture page, "4" the subject page and "14" the
     * video page.
     */
    private var mPictureDataType = "3"
    private var mSubjectDataType = "4"
    private var mVideoDataType = "14"


    /**
     * Type code of the visible page. It is "-1" before any page is chosen and again after
     * onDestroy. When it matches none of the three codes, the getCurrent* methods fall back to an
     * empty list or "".
     */
    var mCurrentDataType: String = "-1"
    /**
     * The pages are built before the pager listener is attached. Page jumps made inside
     * getColumnListData on this first build therefore do not reach onPageSelected, which is why
     * getColumnListData repeats that work for the picture-first jump.
     */
    override fun prepareData() {
        PrintlnUtils.pringLog("${TAG}prepareData---> 1")
        // If "dataBean" is missing, no pages are built, and only the listeners below are attached.
        val serializable = mBundle.getSerializable("dataBean")
        currentPage = mBundle.getInt("page", -1)
        mCurrentChannelId = mBundle.getString("channel")
        mPage = mBundle.getInt("page")

        mOftenBrowerColumnId = mBundle.getString("often_brower_column")
        mOftenDataType = mBundle.getString("often_brower_column_type")
        PrintlnUtils.pringLog("${TAG}prepareData ---$mOftenBrowerColumnId  $mOftenDataType")

        if (serializable != null) {
            PrintlnUtils.pringLog("${TAG}prepareData---> 2")
            dataBean = serializable as ColumnBean.ResultBean
            if (dataBean != null) {
                PrintlnUtils.pringLog("${TAG}prepareData---> 3")
                getColumnListData(dataBean!!)
            }
        }
        var array: MuiltsViewPager? = requireView().findViewById(R.id.detaisl_container)
        // Every page change goes through here, whether it comes from a swipe, a tab tap,
        // scanModeMessage or a setCurrentItem call after this listener exists.
        array?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {

                // Called before the data_type check, so it fires on every page change, even for a
                // position that data_type cannot index.
                columnListener?.onCheckLoadFilter()

                // The position must index data_type. For example, with two types, position 2 skips
                // the column update but still recolours the tabs below.
                if (dataBean?.data_type != null && dataBean?.data_type?.size!! > position) {
                    columnListener?.onColumnChanged(mCurrentColumn ?: "", mCurrentChannelId ?: "", dataBean?.data_type?.get(position)?.type ?: "",currentPage,mCurrentColumnName)
                    // This must be set before getCurrentFilterIdList and getCurrentSortType run
                    // below, because both pick the child by mCurrentDataType.
                    mCurrentDataType = dataBean?.data_type?.get(position)?.type ?: ""

                    PrintlnUtils.pringLog("$TAG  onPageSelected  00  $mCurrentDataType")
                    var filterIdList = getCurrentFilterIdList()
                    // The filter icon is black when the current child has no filters, or returns
                    // null, and takes the accent colour otherwise.
                    if (filterIdList == null || filterIdList.isEmpty()) {
                        requireView().findViewById<FontIconView>(R.id.v7_filter)?.setTextColor(Color.BLACK)
                    } else {
                        requireView().findViewById<FontIconView>(R.id.v7_filter)?.setTextColor(resources.getColor(R.color.color_ff3c74))
                    }
                    // 视频类型隐藏最新最热
                    if (TextUtils.equals(mCurrentDataType, "14")) {
                        // INVISIBLE keeps the space of the sort row, so the layout does not shift
                        // between the video page and the others.
                        requireView().findViewById<LinearLayout>(R.id.new_hot_container)?.visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.new_hot_container)?.visibility = View.VISIBLE
                    }
                    // 设置相应的最新最热参数
                    var sortType = getCurrentSortType()
                    // A null or "" sort type falls into the else branch of setNewOrHotTextColor,
                    // which highlights the "hot" label.
                    setNewOrHotTextColor(sortType)
                }

                PrintlnUtils.pringLog("$TAG  onPageSelected  11  $mCurrentDataType")
                // Runs for any position, including one outside data_type.
                setIndicatorBack(position)
                // 展示模式选择弹窗
                if (dataBean?.data_type != null && dataBean?.data_type?.isNotEmpty()!! && dataBean?.data_type!!.size > 1) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "0")) {
                            var centerOrRight = -1 // 0 图集在第一 1 中间 2 右边
                            // Keeps the last index whose type is "3". For example, types
                            // ["4","3","14"] give 1. With no "3" the value stays -1, and no dialog
                            // is shown; an index above 2 also shows nothing.
                            for (i in 0 until dataBean?.data_type!!.size) {
                                var bean = dataBean?.data_type!!.get(i)
                                if (TextUtils.equals(bean.type, "3")) {
                                    centerOrRight = i
                                }
                            }
                            if (centerOrRight == 0) {
                                showPriortyPictureMode(0, dataBean?.data_type!!.size)
                            } else if (centerOrRight == 1) {
                                showPriortyPictureMode(1, dataBean?.data_type!!.size)
                            } else if (centerOrRight == 2) {
                                showPriortyPictureMode(2, dataBean?.data_type!!.size)
                            }
                        }
                    }
                }
            }
        })
        // The three tab labels jump to fixed positions 0, 1 and 2. onPageSelected then does the
        // type and colour updates.
        requireView().findViewById<TextView>(R.id.first)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem = 0
            }
        })

        requireView().findViewById<TextView>(R.id.second)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem = 1
            }
        })

        requireView().findViewById<TextView>(R.id.third)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem = 2
            }
        })


        // Passes 1 for newest and 2 for hottest to the visible child, then recolours the labels
        // directly.
        requireView().findViewById<LinearLayout>(R.id.new_new)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                setCurrentPageNewOrHOt(1)
                setNewOrHotTextColor("new")
            }
        })

        requireView().findViewById<LinearLayout>(R.id.hot_hot)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                setCurrentPageNewOrHOt(2)
                setNewOrHotTextColor("hot")
            }
        })

        // Restores the label colours from the "hot_or_new" preference at start-up. When the
        // preference is empty, the labels keep their layout colours.
        if(!TextUtils.isEmpty(SharedPrefsUtils.getString("hot_or_new"))){
            setNewOrHotTextColor(SharedPrefsUtils.getString("hot_or_new"))
        }

        // Opens FilterActivityV72 with the channel, the current data type, the column and a copy
        // of the visible child's filter list.
        requireView().findViewById<FontIconView>(R.id.v7_filter)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(ktContext, FilterActivityV72::class.java)
                intent.putExtra("channel_id", mCurrentChannelId + "")
                intent.putExtra("filter_type", "" + mCurrentDataType)
                intent.putExtra("column", "" + mCurrentColumn)
                var sendFilterData = ArrayList<FilterRightCommonBean>()
                try {
                    var currentColumnName = getCurrentColumnName()
                    // is_follow is added only when the column id is "0". It is 1 when the column
                    // name equals the follow label and 2 otherwise.
                    if(TextUtils.equals(mCurrentColumn,"0")){
                        // 关注的时候传入
                        if(TextUtils.equals(currentColumnName,"关注")){
                            PrintlnUtils.pringLog(TAG+"  currentColumnName-->is_follow  :"+1)
                            intent.putExtra("is_follow", 1)
                        }else{
                            PrintlnUtils.pringLog(TAG+"  currentColumnName-->is_follow  :"+2)
                            intent.putExtra("is_follow", 2)
                        }

                    }
                    // A null list becomes an empty one here, so addAll copies nothing and the
                    // intent carries an empty list.
                    var dataListBean = getCurrentFilterIdList() ?: ArrayList()
                    if (dataListBean != null && !dataListBean!!.isEmpty()) {
                        sendFilterData?.addAll(dataListBean)
                    }

                    PrintlnUtils.pringLog("info_7_filter--->2001" + mCurrentChannelId + "  " + mCurrentDataType + "  " + mCurrentColumn)
                } catch (e: Exception) {
                    // After an exception, the intent still goes out with whatever was added before
                    // the failure.
                    PrintlnUtils.pringLog("info_7_filter--->2" + mCurrentChannelId + "  " + mCurrentDataType + "  " + mCurrentColumn + e.toString())
                }
                intent.putExtra("filterData", sendFilterData)
                startActivity(intent)
            }
        })
    }

    /**
     * "new" turns the new label black and the hot label grey. Any other value, including null or
     * "", does the reverse.
     */
    private fun setNewOrHotTextColor(sortType: String?) {
        if(TextUtils.equals(sortType,"new")){
            requireView().findViewById<TextView>(R.id.new_x)?.setTextColor(Color.BLACK);
            requireView().findViewById<TextView>(R.id.hot_x)?.setTextColor(Color.parseColor("#AAAAAA"))
        }else{
            requireView().findViewById<TextView>(R.id.hot_x)?.setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.new_x)?.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Sends the sort choice only to the child that matches mCurrentDataType. When none matches, as
     * with "-1", nothing is sent, but the callers still recolour the labels.
     */
    private fun setCurrentPageNewOrHOt(type: Int) {
        if (TextUtils.equals(mCurrentDataType, mPictureDataType) && womenPictureFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  000 ")
            womenPictureFragment?.setHotOrNew(type)
        }
        if (TextUtils.equals(mCurrentDataType, mSubjectDataType) && womenSubjectFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  111 ")
            womenSubjectFragment?.setHotOrNew(type)
        }
        if (TextUtils.equals(mCurrentDataType, mVideoDataType) && womenVideoFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  222 ")
            womenVideoFragment?.setHotOrNew(type)
        }

    }

    /**
     * Positions 0 and 1 highlight the first and second labels. Every other value, including 2 or
     * more, highlights the third.
     */
    private fun setIndicatorBack(position: Int) {
        if (position == 0) {
            requireView().findViewById<TextView>(R.id.first)?.setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.second)?.setTextColor(Color.parseColor("#AAAAAA"))
            requireView().findViewById<TextView>(R.id.third)?.setTextColor(Color.parseColor("#AAAAAA"))
        } else if (position == 1) {
            requireView().findViewById<TextView>(R.id.second)?.setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.first)?.setTextColor(Color.parseColor("#AAAAAA"))
            requireView().findViewById<TextView>(R.id.third)?.setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            requireView().findViewById<TextView>(R.id.third)?.setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.first)?.setTextColor(Color.parseColor("#AAAAAA"))
            requireView().findViewById<TextView>(R.id.second)?.setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * Cleared in onDestroy and before getColumnListData builds the pages again. getColumnListData
     * appends to it.
     */
    var fragmentList = ArrayList<BaseFragment>()

    /**
     * Records the column id and name. Then, for a non-empty data_type, it removes the old
     * children, builds one child per known type in data_type order, labels the tabs, installs a
     * new adapter and chooses the starting page. Types other than "3", "4" and "14" get no page,
     * so pager positions match data_type indexes only when every entry has one of those types. The
     * page choice below reads dataBean, not the parameter.
     */
    fun getColumnListData(bean: ColumnBean.ResultBean) {
        mCurrentColumn = bean.id ?: ""
        mCurrentColumnName = bean.name ?: ""
        PrintlnUtils.pringLog("$TAG  zonglan ${bean.name}")


        PrintlnUtils.pringLog("$TAG" + "getColumnListData-->" + mCurrentChannelId + "   " + mCurrentColumn + "  " + mCurrentColumnName)


        //动态配置Fraagmenst

        if (bean.data_type != null && bean.data_type.size > 0) {
            var titles = ArrayList<String>()
            if (fragmentList.isNotEmpty()) {
                // Committing now removes the old children synchronously, before the new adapter
                // adds children to the same childFragmentManager. The AllowingStateLoss form also
                // lets this run after the state has been saved.
                val transaction = childFragmentManager.beginTransaction()
                for (f in fragmentList) transaction.remove(f)
                transaction.commitNowAllowingStateLoss()
                fragmentList.clear()
            }
            // Index in data_type of the last "3" entry, or -1 when there is none. It drives the
            // picture-first jump below.
            var index = -1
            for (index1 in 0 until bean.data_type.size) {
                var i = bean.data_type.get(index1)
                PrintlnUtils.pringLog("$TAG" + "getColumnListData--bean.data_type-->" + i?.type)
                if (TextUtils.equals(i.type, "4")) {
                    womenSubjectFragment = WomenInfomationSubjectFragment()
                    hasTheme = 1
                    var bundle = Bundle()
                    // The often-browse values go only to the child whose column and type both
                    // match. Every other child gets "" for both keys. For example, a matching
                    // column with mOftenDataType "4" sends them to the subject child alone.
                    if (TextUtils.equals(bean.id, mOftenBrowerColumnId) && TextUtils.equals(i.type, mOftenDataType)) {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", mOftenBrowerColumnId)
                        bundle.putString("often_type", mOftenDataType)
                    } else {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", "")
                        bundle.putString("often_type", "")
                    }
                    bundle.putString("zonglan", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchSubjectDesc)
                    womenSubjectFragment?.setArguments(bundle)

                    // The child's scroll offsets and often-used load signal are forwarded
                    // unchanged to columnListener.
                    womenSubjectFragment?.setOnHideOrShowIndicatorListener(object :
                            WomenInfomationPictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            columnListener?.onShowIndicator(dy, length)
                        }

                        override fun onOftenUerLoad() {
                            columnListener?.onOftenUseLoad()
                        }
                    })
                    fragmentList.add(womenSubjectFragment ?: WomenInfomationPictureFragment())
                    // titles grows in step with fragmentList, so titles[i] labels page i in the
                    // adapter.
                    titles.add("成册")
                } else if (TextUtils.equals(i.type, "3")) {
                    // This is the data_type index, which equals the page position only if every
                    // earlier entry built a page.
                    index = index1
                    hasPic = 1
                    womenPictureFragment = WomenInfomationPictureFragment()
                    var bundle = Bundle()
                    if (TextUtils.equals(bean.id, mOftenBrowerColumnId) && TextUtils.equals(i.type, mOftenDataType)) {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", mOftenBrowerColumnId)
                        bundle.putString("often_type", mOftenDataType)
                    } else {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", "")
                        bundle.putString("often_type", "")
                    }
                    PrintlnUtils.pringLog("zonglang-->" + bean.name)
                    bundle.putString("zonglan", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchPicDesc)
                    womenPictureFragment?.setArguments(bundle)

                    womenPictureFragment?.setOnHideOrShowIndicatorListener(object :
                            WomenInfomationPictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            columnListener?.onShowIndicator(dy, length)
                        }

                        override fun onOftenUerLoad() {
                            columnListener?.onOftenUseLoad()
                        }
                    })


                    fragmentList.add(womenPictureFragment ?: WomenInfomationPictureFragment())
                    titles.add("单张")
                } else if (TextUtils.equals(i.type, "14")) {
                    hasVideo = 1
                    womenVideoFragment = WomenInfomationVideoFragment()
                    var bundle = Bundle()
                    if (TextUtils.equals(bean.id, mOftenBrowerColumnId) && TextUtils.equals(i.type, mOftenDataType)) {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", mOftenBrowerColumnId)
                        bundle.putString("often_type", mOftenDataType)
                    } else {
                        bundle.putString("channel", mCurrentChannelId)
                        bundle.putSerializable("column", bean.id)
                        bundle.putString("often_column", "")
                        bundle.putString("often_type", "")
                    }

                    bundle.putString("zonglan", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchVideoDesc)
                    womenVideoFragment?.setArguments(bundle)

                    womenVideoFragment?.setOnHideOrShowIndicatorListener(object :
                            WomenInfomationPictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            columnListener?.onShowIndicator(dy, length)
                        }

                        override fun onOftenUerLoad() {
                            columnListener?.onOftenUseLoad()
                        }
                    })


                    fragmentList.add(fragmentList.size, womenVideoFragment ?: WomenInfomationPictureFragment())
                    titles.add("视频")
                }
            }

            // Titles 0 and 1 fill the first and second labels. Every later title writes to the
            // third label, so the last one wins. Labels with no title are not hidden here.
            for (position1 in 0 until titles.size) {
                if (position1 == 0) {
                    requireView().findViewById<TextView>(R.id.first)?.text = titles[position1]
                    requireView().findViewById<TextView>(R.id.first)?.visibility = View.VISIBLE
                } else if (position1 == 1) {
                    requireView().findViewById<TextView>(R.id.second)?.text = titles[position1]
                    requireView().findViewById<TextView>(R.id.second)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.third)?.text = titles[position1]
                    requireView().findViewById<TextView>(R.id.third)?.visibility = View.VISIBLE
                }
            }


            if (fragmentList.isNotEmpty()) {

                // The tab row is hidden when there is a single page. INVISIBLE keeps its space.
                if (fragmentList.size <= 1) {
                    requireView().findViewById<LinearLayout>(R.id.tab_new_)?.visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.tab_new_)?.visibility = View.VISIBLE
                }
                // A new adapter is made on each build over the same fragmentList instance, and a
                // fresh adapter starts the pager at position 0.
                var pagerAdapter = Women72VrAdapter(childFragmentManager,fragmentList, titles)

                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.adapter = pagerAdapter

                // A limit of 3 covers all three possible pages, so children are not destroyed
                // while the user swipes between them.
                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.setOffscreenPageLimit(3)
                PrintlnUtils.pringLog("initViewPager " + "index --->" + index)
                if (dataBean?.data_type != null && dataBean?.data_type?.isNotEmpty()!! && dataBean?.data_type!!.size > 1) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "0")) {
                            var centerOrRight = -1 // 0 图集在第一 1 中间 2 右边
                            for (i in 0 until dataBean?.data_type!!.size) {
                                var bean = dataBean?.data_type!!.get(i)
                                if (TextUtils.equals(bean.type, "3")) {
                                    centerOrRight = i
                                }
                            }
                        }
                    }
                }

                // In the often-browse case, the pager moves without animation to the page whose
                // type equals mOftenDataType and reports it. If several entries share that type,
                // the last match wins.
                if (TextUtils.equals(bean.id, mOftenBrowerColumnId) && !TextUtils.isEmpty(mOftenDataType)) {
                    if (dataBean != null && dataBean?.data_type != null) {
                        for (index2 in 0 until dataBean?.data_type!!.size) {
                            var i = dataBean?.data_type!!.get(index2)
                            if (TextUtils.equals(i.type, mOftenDataType)) {
                                requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.setCurrentItem(index2, false)
                                columnListener?.onColumnChanged(mCurrentColumn ?: "", mCurrentChannelId ?: "", i.type,currentPage,mCurrentColumnName)
                                mCurrentDataType = i.type
                            }
                        }
                    }
                } else {

                    // By default, data_type[0] is reported as the current type, and the pager
                    // stays at position 0.
                    if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type?.isNotEmpty()!!) {
                        columnListener?.onColumnChanged(mCurrentColumn ?: "", mCurrentChannelId ?: "", dataBean?.data_type?.get(0)?.type
                                ?: "",currentPage,mCurrentColumnName)
                        mCurrentDataType = dataBean?.data_type?.get(0)?.type ?: ""
                    }


                }
                // 图集优先模式下默认切换到图集页
                if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "1") && index != -1) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.setCurrentItem(index)
                        setIndicatorBack(index)
                        try {
                            // If this throws, mCurrentDataType keeps its earlier value before it
                            // is reported.
                            mCurrentDataType = dataBean?.data_type?.get(index)?.type ?: ""
                        } catch (e: Exception) {
                        }
                        columnListener?.onColumnChanged(mCurrentColumn ?: "", mCurrentChannelId ?: "", mCurrentDataType, currentPage, mCurrentColumnName)
                        val filterIdList = getCurrentFilterIdList()
                        requireView().findViewById<FontIconView>(R.id.v7_filter)?.setTextColor(if (filterIdList == null || filterIdList.isEmpty()) Color.BLACK else resources.getColor(R.color.color_ff3c74))
                        requireView().findViewById<LinearLayout>(R.id.new_hot_container)?.visibility = if (TextUtils.equals(mCurrentDataType, "14")) View.INVISIBLE else View.VISIBLE
                        setNewOrHotTextColor(getCurrentSortType())
                    }
                }
            }

            PrintlnUtils.pringLog("常用预览数据 ----》" + mOftenBrowerColumnId + " 栏目==类型  " + mOftenDataType)
            // Cleared so that later rebuilds ignore the often-browse request.
            mOftenBrowerColumnId = ""
            mOftenDataType = ""
            // Called after the pages exist and mCurrentDataType is set, so the listener can use
            // getCurrentSearchDesc.
            columnListener?.onSearchTextLoad()
        } else {
            // With a null or empty data_type, no pages are rebuilt, and the previous pages stay in
            // place.
            ToastUtils.showShort("未知数据类型！")
        }

    }


    /**
     * onColumnChanged receives the column id, the channel id, the data type of the visible page,
     * currentPage and the column name.
     */
    interface OnColumnChangedListener {
        fun onCheckLoadFilter();

        fun onOftenUseLoad()

        fun onSearchTextLoad()

        fun onColumnChanged(columnId: String, channelId: String, dataType: String, page: Int,name:String)

        fun onShowIndicator(dy: Int, length: Int)
    }

    /**
     * Holds a single listener. A later call replaces the earlier one.
     */
    fun setOnColumnChangedListener(ll: OnColumnChangedListener) {
        columnListener = ll
    }

    override fun onClick(v: View?) {

    }

    /**
     * Clearing fragmentList and resetting mCurrentDataType to "-1" makes a later getColumnListData
     * start from empty. The child references are kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCurrentDataType = "-1"
        fragmentList?.clear()
        hasPic = 0
        hasTheme = 0
        hasVideo = 0
        PrintlnUtils.pringLog("$TAG" + " onDestroy  " + mCurrentChannelId + "   " + mCurrentColumn + "  " + mCurrentColumnName + "    " + currentPage)
    }

    /**
     * Returns the visible child's mFilterIdList, which may be null. When no child matches
     * mCurrentDataType, it returns a new empty list.
     */
    fun getCurrentFilterIdList(): ArrayList<FilterRightCommonBean>? {

        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList -->" + mCurrentDataType)
        if (TextUtils.equals(mCurrentDataType, mPictureDataType) && womenPictureFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  000 ")
            return womenPictureFragment?.mFilterIdList
        }
        if (TextUtils.equals(mCurrentDataType, mSubjectDataType) && womenSubjectFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  111 ")
            return womenSubjectFragment?.mFilterIdList
        }
        if (TextUtils.equals(mCurrentDataType, mVideoDataType) && womenVideoFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  222 ")
            return womenVideoFragment?.mFilterIdList
        }
        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  333 ")
        return ArrayList()
    }


    /**
     * Reads the pager position instead of mCurrentDataType. For example, with the pager at 1 and
     * data_type ["4","3"], it returns "3". It returns "-1" when the pager is missing, the list is
     * empty or the position is out of range.
     */
    fun getCurrentDataType(): String {
        PrintlnUtils.pringLog("$TAG cgetCurrentDataType -- " + mCurrentDataType)
        var currentIndex = requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem ?: -1
        var list = dataBean?.data_type
        if (list != null && list!!.isNotEmpty() && currentIndex != -1 && currentIndex < list!!.size) {
            PrintlnUtils.pringLog("$TAG cgetCurrentDataType --  002  " + list!!.get(currentIndex).type)
            return "" + list!!.get(currentIndex).type
        }

        return "-1"
    }


    fun getCurrentColumnName(): String? {
        return mCurrentColumnName
    }

    /**
     * Uses the same dispatch on mCurrentDataType as getCurrentFilterIdList, and returns "" when no
     * child matches.
     */
    fun getCurrentKeyWords(): String? {

        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList -->" + mCurrentDataType)
        if (TextUtils.equals(mCurrentDataType, mPictureDataType) && womenPictureFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  000 ")
            return womenPictureFragment?.mCurrentKeyWords
        }
        if (TextUtils.equals(mCurrentDataType, mSubjectDataType) && womenSubjectFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  111 ")
            return womenSubjectFragment?.mCurrentKeyWords
        }
        if (TextUtils.equals(mCurrentDataType, mVideoDataType) && womenVideoFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  222 ")
            return womenVideoFragment?.mCurrentKeyWords
        }
        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  333 ")
        return ""
    }

    /**
     * The text comes from dataBean.search_desc, but a branch is taken only if the matching child
     * exists.
     */
    fun getCurrentSearchDesc(): String? {

        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList -->" + mCurrentDataType)
        if (TextUtils.equals(mCurrentDataType, mPictureDataType) && womenPictureFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  000 ")
            return dataBean?.search_desc?.searchPicDesc
        }
        if (TextUtils.equals(mCurrentDataType, mSubjectDataType) && womenSubjectFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  111 ")
            return dataBean?.search_desc?.searchSubjectDesc
        }
        if (TextUtils.equals(mCurrentDataType, mVideoDataType) && womenVideoFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  222 ")
            return dataBean?.search_desc?.searchVideoDesc
        }
        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  333 ")
        return ""
    }

    /**
     * Returns the visible child's sortHot, or "" when no child matches. setNewOrHotTextColor
     * treats "" as hot.
     */
    fun getCurrentSortType(): String? {
        if (TextUtils.equals(mCurrentDataType, mPictureDataType) && womenPictureFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  000 ")
            return womenPictureFragment?.sortHot
        }
        if (TextUtils.equals(mCurrentDataType, mSubjectDataType) && womenSubjectFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  111 ")
            return womenSubjectFragment?.sortHot
        }
        if (TextUtils.equals(mCurrentDataType, mVideoDataType) && womenVideoFragment != null) {
            PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  222 ")
            return womenVideoFragment?.sortHot
        }
        PrintlnUtils.pringLog("$TAG" + "getCurrentFilterIdList  333 ")
        return ""
    }


    // 展示模式选择弹窗，只弹出一次
    private fun showPriortyPictureMode(centerOrRight: Int, size: Int) {
        // The flag is written before the dialog is built, so the dialog appears at most once for a
        // stored flag, however it is closed.
        if (TextUtils.equals(SharedPrefsUtils.getString("app——open"), "111")) {
            return;
        }
        SharedPrefsUtils.setString("app——open", "111")
        val mAlertDialog = AlertDialog.Builder(mContext).create() //创建对话框
        // With both cancel flags false, neither the back key nor a tap outside closes the dialog;
        // only its buttons do.
        mAlertDialog.show()
        mAlertDialog.setCanceledOnTouchOutside(false) //设置窗口外部点击否关闭窗口, 但不会影响返回键的使用
        mAlertDialog.setCancelable(false) //为ture,可以使用返回键关闭dialog对话框，为false，反之
        val window = mAlertDialog.window!!
        // MATCH_PARENT in both directions. The transparent background lets the layout draw
        // the whole screen.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) //这个用来设置dialog对话框的尺寸
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setContentView(R.layout.v7_4_0_show_sing_mode_picture_dialog_clothes)
        val single_mode_one = window.findViewById(R.id.single_mode_one) as TextView?
        val single_mode_two = window.findViewById(R.id.single_mode_two) as TextView?
        val single_mode_three = window.findViewById(R.id.single_mode_three) as TextView?
        val single_mode_two_pic = window.findViewById(R.id.single_mode_two_pic) as ImageView?
        val single_mode_one_pic = window.findViewById(R.id.single_mode_one_pic) as ImageView?
        val single_mode_three_pic = window.findViewById(R.id.single_mode_three_pic) as ImageView?
        if (centerOrRight == 1) {
            if (size == 3) {
                single_mode_two?.visibility = View.VISIBLE;
                single_mode_three?.visibility = View.INVISIBLE
                single_mode_two_pic?.visibility = View.VISIBLE;
                single_mode_three_pic?.visibility = View.INVISIBLE

                single_mode_one?.visibility = View.INVISIBLE;
                single_mode_one_pic?.visibility = View.INVISIBLE
            } else {
                single_mode_two?.visibility = View.VISIBLE;
                single_mode_three?.visibility = View.GONE
                single_mode_two_pic?.visibility = View.VISIBLE;
                single_mode_three_pic?.visibility = View.GONE
                single_mode_one?.visibility = View.INVISIBLE;
                single_mode_one_pic?.visibility = View.INVISIBLE
            }
        } else if (centerOrRight == 2) {
            if (size == 3) {
                single_mode_two?.visibility = View.INVISIBLE;
                single_mode_three?.visibility = View.VISIBLE
                single_mode_two_pic?.visibility = View.INVISIBLE;
                single_mode_three_pic?.visibility = View.VISIBLE

                single_mode_one?.visibility = View.INVISIBLE;
                single_mode_one_pic?.visibility = View.INVISIBLE
            } else {
                single_mode_two?.visibility = View.GONE;
                single_mode_three?.visibility = View.VISIBLE
                single_mode_two_pic?.visibility = View.GONE;
                single_mode_three_pic?.visibility = View.VISIBLE
                single_mode_one?.visibility = View.INVISIBLE;
                single_mode_one_pic?.visibility = View.INVISIBLE
            }
        } else if (centerOrRight == 0) {
            single_mode_one?.visibility = View.VISIBLE;
            single_mode_one_pic?.visibility = View.VISIBLE
            if (size == 3) {
                single_mode_two?.visibility = View.INVISIBLE;
                single_mode_three?.visibility = View.VISIBLE
                single_mode_two_pic?.visibility = View.INVISIBLE;
                single_mode_three_pic?.visibility = View.VISIBLE
            } else if (size == 2) {
                single_mode_two?.visibility = View.GONE;
                single_mode_three?.visibility = View.INVISIBLE
                single_mode_two_pic?.visibility = View.GONE;
                single_mode_three_pic?.visibility = View.INVISIBLE
            }
        }
        // The three casts are not nullable, so a layout missing any of these ids throws here.
        val custom_dialog_cancle = window.findViewById(R.id.custom_dialog_cancle) as TextView //取消
        val custom_dialog_confirm = window.findViewById(R.id.custom_dialog_confirm) as TextView //修改
        val confirm_only_one_options = window.findViewById(R.id.confirm_only_one_options) as TextView  //只有确定
        //设置取消事件监听
        custom_dialog_cancle.setOnClickListener {
            mAlertDialog.dismiss()
            setUserScantype("2",ktContext)


            DialogUtils.showPriorityDialog(ktContext,  "后续可前往个人中心--设置操作",2)

        }
        //设置确认事件监听
        custom_dialog_confirm.setOnClickListener {
            mAlertDialog.dismiss()
            DialogUtils.showPriorityDialog(ktContext,  "可通过个人中心--设置--进行更改",1)
            setUserScantype("1",ktContext)

            var bean = MessageBean()
            bean.messageType = "user_scan_show_type_changed740"
            bean.message = "1"
            EventBus.getDefault().post(bean)
        }
        // This button only closes the dialog; show_type is not changed.
        confirm_only_one_options.setOnClickListener(View.OnClickListener {
            //只有一个确认按钮的实现
            mAlertDialog.dismiss()

        })
    }

    /**
     * Sends show_type and the user's phone as a JSON body. The local userInfo changes only in
     * onSuccess, and server or network errors leave it untouched.
     */
    private fun setUserScantype(show_type: String,context: Context) {

        val reqParams = ReqParamsUser()
        var params = reqParams.params
        if (params == null) {
            params = ReqParamsUser.Params()

        }
        params.show_type = show_type

        params.mobile = AppManager.getInstance().userInfo.getPhone()


        val postBody =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(reqParams)
                )

        val sendCodeCallback = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java)
                .getModifyUserInfosCallString(postBody)

        // On success, the stored user info takes the new show_type, and later show_type checks in
        // this class read it.
        ProxyRetrefit.getInstance().postParamsNoToast(context, sendCodeCallback, BaseResponse::class.java, 10, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, `object`: String?) {
                var userInfo = AppManager.getInstance().userInfo
                userInfo.show_type = show_type
                AppManager.getInstance().saveUserInfo(userInfo)
            }

            override fun onServerError(tag: Int, desc: String?) {

            }

            override fun onNetError(tag: Int, desc: String?) {
            }

        })
    }


    /**
     * Runs on the main thread because it touches views. For the show-type message, "1" moves to
     * the first page of type "3", and any other message moves to the first page of another type;
     * both return at once when there is only one type. The filter message only recolours the icon,
     * and only when both its type and its column match the current ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "user_scan_show_type_changed740")) {
            PrintUtilsJava.pringtLog("openShowType-02-->" + bean.message + "  " + mCurrentColumnName)
            if (TextUtils.equals(bean.message, "1")) {
                if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                    if(dataBean?.data_type?.size==1){
                        //仅有一个类型的情况下
                        return
                    }

                    for (i in 0 until dataBean?.data_type!!.size) {

                        var bean1 = dataBean?.data_type!!.get(i)
                        PrintUtilsJava.pringtLog("openShowType-03-->" + bean.message + "  " + bean1.type + "  " + i + "  " + mCurrentColumnName)

                        if (TextUtils.equals(bean1.type, "3")) {
                            // Setting currentItem fires onPageSelected, which updates
                            // mCurrentDataType and notifies the listener.
                            requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem = i
                            break
                        }
                    }
                }
            }else{
                if(dataBean == null || dataBean?.data_type == null || dataBean?.data_type?.size==1) {
                    //仅有一个类型的情况下
                    return
                }
                //设置为标签模式，选择第一个非图集页
                for (i in 0 until dataBean?.data_type!!.size) {
                    var bean1 = dataBean?.data_type!!.get(i)

                    PrintUtilsJava.pringtLog("openShowType-04-->" + bean.message + "  " + bean1.type + "  " + i + "  " + mCurrentColumnName)
                    if (!TextUtils.equals(bean1.type, "3")) {
                        requireView().findViewById<MuiltsViewPager>(R.id.detaisl_container)?.currentItem = i
                        break
                    }
                }

            }
        }else if (TextUtils.equals(bean.messageType, "v7_filter_msg_0213")) {
            // The check on both type and column keeps filter updates meant for another page or
            // column from recolouring this icon.
            if(TextUtils.equals(bean.message,mCurrentDataType) && TextUtils.equals(bean.column,mCurrentColumn)){
               var bean1 =  bean.filterList
               if (bean1 == null || bean1.isEmpty()) {
                   requireView().findViewById<FontIconView>(R.id.v7_filter)?.setTextColor(Color.BLACK)
               } else {
                   requireView().findViewById<FontIconView>(R.id.v7_filter)?.setTextColor(resources.getColor(R.color.color_ff3c74))
               }
           }
        }
    }

    /**
     * Returns true on the needRegistEventBus flag, the condition under which scanModeMessage can
     * receive posted events.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_fragment_infomation_women_layout_new
    }

}
