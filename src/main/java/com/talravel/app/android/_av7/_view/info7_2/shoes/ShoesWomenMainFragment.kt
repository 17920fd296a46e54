/*
 * Hosts the pager for one shoes column and builds its pages from the column bean's data_type list.
 * prepareData reads the column from the fragment arguments and, for column "-2", may run
 * checkKeyWords first, which can hide every type except "3". It then calls getColumnListData,
 * which creates the picture, subject and video fragments, or a single brand fragment for column
 * "142222", and initViewPager, which installs them and picks the start page. Pager positions
 * differ from data_type indices because hidden or unknown types get no page; pageTypeAt and
 * pagePositionOf convert between the two through isBuiltType. Page changes and child-fragment
 * callbacks go to the one OnColumnChangedListener, and mCurrentDataType tracks the selected page's
 * type for getCurrentPageRight.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Context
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
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.fragment.WomenInfomationPictureFragment
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.FilterKtBean.ResultBean.ValueBean
import com.talravel.app.android._av7.domain.FocusKeyWordsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ReqParamsUser
import com.talravel.app.android._view.information.CommonWomenFragmentNew
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_3_fragment_infomation_shoes_women_layout_new.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoesWomenMainFragment : CommonWomenFragmentNew(), View.OnClickListener {
    /**
     * The indicator tabs get lambda listeners at the end of prepareData; this override does
     * nothing.
     */
    override fun onClick(v: View?) {

    }

    /**
     * Column read from the "dataBean" argument. Its data_type list drives page building, and the
     * hide flags on its entries are set by checkKeyWords and reset by onDestroy and
     * scanModeMessage.
     */
    private var dataBean: ColumnBean.ResultBean? = null
    private var womenSubjectFragment: ShoesModeSubjectFragment? = null
    /**
     * Becomes true once checkKeyWords finds keywords or subscriptions and hides the non-"3" types.
     * scanModeMessage reloads the column only while it is true, and getHideSerchConditio exposes
     * it.
     */
    private var hideSearch: Boolean = false
    /**
     * -1 means no entry of the column's data_type matches mOftenDataType. Otherwise it holds the
     * pager position of that entry, and initViewPager uses it as the starting page.
     */
    private var mOftenIndex = -1
    private var mPage = -1
    private var mCurrentColumnName = ""
    private var columnListener: OnColumnChangedListener? = null
    private var mCurrentChannelId: String? = ""
    private var currentPage = -1
    val TAG = "ShoesWomenMainFragment"
    private var mOftenBrowerColumnId: String? = ""
    /**
     * Type whose page should open first. It comes from the arguments, and getColumnListData
     * replaces it with the shared mShoesOftenResultBean's data_type when that bean names this
     * column.
     */
    private var mOftenDataType: String? = ""
    /**
     * Type string of the selected page: "5" for the brand column, and "-1" before any page is
     * built and after onDestroy. getCurrentPageRight and onPageSelected branch on it.
     */
    var mCurrentDataType = "-1"
    /**
     * Pages in pager order. Each getColumnListData call clears and refills it, so its indices are
     * pager positions.
     */
    var fragmentList = ArrayList<BaseFragment>()
    private var womenPictureFragment: ShoesModePictureFragment? = null
    private var womenVideoFragment: ShoesModeVideotFragment? = null
    private var mCurrentColumn: String? = ""
    private var brandFragment: ShoesModeBrandFragmentNew? = null
    override fun setLayout(): Int {
        return R.layout.v7_3_fragment_infomation_shoes_women_layout_new
    }

    override fun needRegistEventBus(): Boolean {
        return true

    }

    override fun prepareData() {
        PrintlnUtils.pringLog(TAG + "prepareData---> 0")
        // Without arguments, nothing is read, no listener is attached and the tabs get no click
        // handlers.
        if (mBundle == null) return
        PrintlnUtils.pringLog("ShoesWomenMainFragment:time-->" + System.currentTimeMillis())

        PrintlnUtils.pringLog(TAG + "prepareData---> 1");
        val bundle = mBundle
        val serializable = bundle.getSerializable("dataBean")
        // currentPage and mPage read the same "page" key. currentPage falls back to -1 and mPage
        // to getInt's default 0 when the key is absent.
        currentPage = bundle.getInt("page", -1)
        mCurrentChannelId = bundle.getString("channel")
        mPage = bundle.getInt("page")
        mOftenBrowerColumnId = bundle.getString("often_brower_column")
        mOftenDataType = bundle.getString("often_brower_column_type")
        PrintlnUtils.pringLog(TAG + "prepareData ---" + mOftenBrowerColumnId + "  " + mOftenDataType)

        // Without a serialized column no page is built, but the page listener and tab clicks below
        // are still set up.
        if (serializable != null) {
            dataBean = serializable as ColumnBean.ResultBean
            mCurrentColumn = dataBean?.id ?: ""

            // 栏目 "-2" 在已登录且无常用浏览记录时，先检查推荐搜索词
            if (TextUtils.equals(mCurrentColumn, "-2")) {
                // Only this branch waits on the network. checkKeyWords calls getColumnListData
                // from every callback, success or error, so the pager is built either way, only
                // later.
                if (AppManager.getInstance().userInfo.isLogin) {
                    if (AppManager.getInstance().mShoesOftenResultBean == null) {
                        checkKeyWords("-1")
                    } else {
                        if (dataBean != null) {
                            getColumnListData(dataBean!!)
                        }
                    }
                } else {
                    if (dataBean != null) {
                        getColumnListData(dataBean!!)
                    }
                }
            } else {
                if (dataBean != null) {
                    getColumnListData(dataBean!!)
                }
            }
        }

        // On the synchronous branches getColumnListData has already run by now, so a start page
        // chosen by initViewPager on those branches does not pass through this listener. On the
        // checkKeyWords branch the pager is built after this listener is attached.
        detaisl_container?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // onCheckLoadFilter goes out on every selection, before the page type is looked
                // up.
                if (columnListener != null) {
                    columnListener?.onCheckLoadFilter()
                }
                // The position must match a built page. Columns without data_type, such as the
                // brand column, fall through to the "142222" branch.
                if (pageTypeAt(position) != null) {
                    if (columnListener != null) {
                        columnListener?.onColumnChanged(
                            mCurrentColumn ?: "",
                            mCurrentChannelId ?: "",
                            pageTypeAt(position) ?: "",
                            currentPage,
                            mCurrentColumnName
                        )
                    }
                    mCurrentDataType = pageTypeAt(position) ?: ""
                    PrintlnUtils.pringLog(TAG + "  onPageSelected  00  " + mCurrentDataType)
                    if (columnListener != null) {
                        // Reports the selected child's mIsPower and mIsTry for types 3, 4 and 14,
                        // and sends nothing for any other type. Empty strings are sent when the
                        // matching fragment reference is null.
                        if (TextUtils.equals(mCurrentDataType, 3.toString())) {
                            columnListener?.onListRightBack(
                                womenPictureFragment?.mIsPower ?: "",
                                womenPictureFragment?.mIsTry ?: "",
                                mPage
                            )

                        } else if (TextUtils.equals(mCurrentDataType, 4.toString())) {
                            columnListener?.onListRightBack(
                                womenSubjectFragment?.mIsPower ?: "",
                                womenSubjectFragment?.mIsTry ?: "",
                                mPage
                            )
                        } else if (TextUtils.equals(mCurrentDataType, 14.toString())) {
                            columnListener?.onListRightBack(
                                womenVideoFragment?.mIsPower ?: "",
                                womenVideoFragment?.mIsTry ?: "",
                                mPage
                            )
                        }
                    }
                } else if (TextUtils.equals(mCurrentColumn, "142222")) {
                    // Reports the fixed type "5" and the name "品牌" rather than mCurrentColumnName.
                    if (columnListener != null) {
                        columnListener?.onColumnChanged(
                            mCurrentColumn ?: "",
                            mCurrentChannelId ?: "",
                            "5",
                            currentPage,
                            "品牌"
                        )
                    }
                    mCurrentDataType = "5"
                }
                // The three tabs are styled by position alone, whatever the page type.
                setIndicatorBack(position)
                // For logged-in users with show_type "0" and more than one data_type entry, this
                // finds the last "3" entry (the loop keeps overwriting index) and offers the
                // picture-mode dialog for raw indices 0 to 2. The index counts hidden entries too
                // and is not a pager position. Example: data_type [4, 3] gives index 1, so
                // showPriortyPictureMode(1, 2) runs. It runs on every selection, but the dialog's
                // prefs flag lets it show only once.
                if (dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                    if (dataBean?.data_type!!.size > 1) {
                        if (AppManager.getInstance().userInfo.isLogin) {
                            if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "0")) {
                                var index = -1
                                for (i in dataBean?.data_type!!.indices) {
                                    val bean = dataBean?.data_type!![i]
                                    if (TextUtils.equals(bean.type, "3")) {
                                        index = i
                                    }
                                }

                                if (index == 0) {
                                    showPriortyPictureMode(0, dataBean?.data_type!!.size)
                                } else if (index == 1) {
                                    showPriortyPictureMode(1, dataBean?.data_type!!.size)
                                } else if (index == 2) {
                                    showPriortyPictureMode(2, dataBean?.data_type!!.size)
                                }
                            }
                        }
                    }
                }
            }
        })
        // Each tab jumps to a fixed pager position. Second and third appear only after
        // initViewPager makes them visible.
        first?.setOnClickListener { detaisl_container?.currentItem = 0 }
        second?.setOnClickListener { detaisl_container?.currentItem = 1 }
        third?.setOnClickListener { detaisl_container?.currentItem = 2 }
    }

    /**
     * The selected tab gets the dark rounded background and black text, and the other two get the
     * white background and #AAAAAA text. Positions 0 and 1 select first and second; every other
     * value, including positions past 2, selects third.
     */
    private fun setIndicatorBack(position: Int) {
        if (position == 0) {
            first?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_444444_bg))
            second?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            third?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            first?.setTextColor(Color.BLACK)
            second?.setTextColor(Color.parseColor("#AAAAAA"))
            third?.setTextColor(Color.parseColor("#AAAAAA"))
        } else if (position == 1) {
            second?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_444444_bg))
            first?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            third?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            second?.setTextColor(Color.BLACK)
            first?.setTextColor(Color.parseColor("#AAAAAA"))
            third?.setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            third?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_444444_bg))
            second?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            first?.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_3dp_radius_white_normal_bg))
            third?.setTextColor(Color.BLACK)
            first?.setTextColor(Color.parseColor("#AAAAAA"))
            second?.setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * 请求推荐搜索词；有关键词或订阅时只保留单张类型，再加载栏目数据
     */
    private fun checkKeyWords(msg: String) {
        PrintlnUtils.pringLog(TAG + "getCommendKeyData ")
        // Asks ListData.getCommendHead about this channel with data_type "3". msg and tag 102 are
        // passed on to postParamsNoToast.
        val params = ReqParams()
        params.controller = "ListData"
        params.func = "getCommendHead"
        params.params = ReqParams.Params()
        params.params.channel = mCurrentChannelId
        params.params.data_type = "3"
        val json = Gson().toJson(params)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7Call =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, infoMationV7Call,
            FocusKeyWordsBean::class.java, 102, msg,
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse?, jsonString: String?) {
                    val bean = entity as FocusKeyWordsBean
                    // Matches when key_word is present with show_keyword true, or when subscribe
                    // is non-empty. On a match every entry other than "3" gets hide = 1, so
                    // getColumnListData builds only the 单张 page. onDestroy and the refresh message
                    // later reset those flags.
                    if (bean != null && bean.result != null && (bean.result.key_word != null && (bean.result?.key_word?.show_keyword ?: false) || bean.result.subscribe != null && bean.result.subscribe?.isNotEmpty()!!)
                    ) {
                        PrintlnUtils.pringLog(TAG + "prepareData---> -1" + "  " + mCurrentChannelId + "  " + mCurrentColumn)
                        PrintlnUtils.pringLog(TAG + "prepareData---> -1")
                        hideSearch = true
                        if (dataBean != null) {
                            if (dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                                for (type0 in dataBean?.data_type!!) {
                                    if (!TextUtils.equals(type0.type, "3")) {
                                        type0.hide = 1
                                    }
                                }
                            }
                            getColumnListData(dataBean!!)
                        }
                    } else {
                        PrintlnUtils.pringLog(TAG + "prepareData---> 0" + "  " + mCurrentChannelId + "  " + mCurrentColumn)
                        PrintlnUtils.pringLog(TAG + "prepareData---> 0")
                        if (dataBean != null) {
                            PrintlnUtils.pringLog(TAG + "prepareData---> 0")
                            getColumnListData(dataBean!!)
                        }
                    }
                }

                // Both error callbacks still build the column from the bean with its hide flags
                // untouched, so the pager gets every eligible type.
                override fun onNetError(tag: Int, desc: String?) {
                    PrintlnUtils.pringLog(TAG + "prepareData---> 1" + "  " + mCurrentChannelId + "  " + mCurrentColumn)
                    PrintlnUtils.pringLog(TAG + "prepareData---> 1")
                    if (dataBean != null) {
                        PrintlnUtils.pringLog(TAG + "prepareData---> 1")
                        getColumnListData(dataBean!!)
                    }
                }

                override fun onServerError(tag: Int, desc: String?) {
                    PrintlnUtils.pringLog(TAG + "prepareData---> 2" + "  " + mCurrentChannelId + "  " + mCurrentColumn)
                    PrintlnUtils.pringLog(TAG + "prepareData---> 2")
                    if (dataBean != null) {
                        PrintlnUtils.pringLog(TAG + "prepareData---> 2")
                        getColumnListData(dataBean!!)
                    }
                }
            })
    }

    /**
     * Rebuilds fragmentList from scratch, adding titles in the same order. A "3" entry always gets
     * a page, "4" and "14" get one only when hide != 1, and any other type gets none.
     * customerIndex and mOftenIndex record the pager position.
     */
    fun getColumnListData(bean: ColumnBean.ResultBean) {
        PrintlnUtils.pringLog(TAG + "prepareData--->getColumnListData  1")
        // Null id and name become empty strings so listener calls and comparisons always get a
        // value.
        mCurrentColumn = if (bean.id == null) "" else bean.id
        mCurrentColumnName = if (bean.name == null) "" else bean.name
        val titleList = ArrayList<String>()
        var customerIndex = -1
        // Reset on each call so a position from an earlier build cannot carry over into this one.
        mOftenIndex = -1
        // The shared mShoesOftenResultBean overrides the argument value only when its column
        // equals this column and its data_type is non-empty.
        if (AppManager.getInstance().mShoesOftenResultBean != null) {
            if (!TextUtils.isEmpty(AppManager.getInstance().mShoesOftenResultBean.data_type) && TextUtils.equals(
                    mCurrentColumn, AppManager.getInstance().mShoesOftenResultBean.column
                )
            ) {
                mOftenDataType = AppManager.getInstance().mShoesOftenResultBean.data_type
            }
        }

        // Clearing first means a rebuild, after checkKeyWords or the refresh message, replaces the
        // pages rather than appending to them.
        fragmentList.clear()
        if (bean.data_type != null && bean.data_type.size > 0) {
            for (j in bean.data_type.indices) {
                val type = bean.data_type[j]
                // Taken before the page is added, so fragmentList.size is the position the page
                // will get. Example: with data_type [3, 4 with hide 1, 14] and mOftenDataType
                // "14", 3 becomes page 0, 4 is skipped, and 14 gets mOftenIndex 1. If several
                // entries match, the last one wins.
                if (TextUtils.equals(mOftenDataType, type.type) && isBuiltType(type.type, type.hide)) {
                    mOftenIndex = fragmentList.size;
                }
                // Subject page. Its arguments carry the channel, column id, name and
                // searchSubjectDesc; often_column and often_type are always blank.
                if (TextUtils.equals(type.type, "4") && type.hide!=1) {
                    womenSubjectFragment = ShoesModeSubjectFragment()
                    val bundle = Bundle()
                    bundle.putString("channel", mCurrentChannelId)
                    bundle.putSerializable("column", bean.id)
                    bundle.putString("often_column", "")
                    bundle.putString("often_type", "")
                    bundle.putString("column_name", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchSubjectDesc)
                    womenSubjectFragment?.arguments = bundle
                    // Relays scroll, often-use and rights events to columnListener. The three
                    // filter callbacks hand the subject page's filters to the picture page and
                    // switch the pager there.
                    womenSubjectFragment?.setOnHideOrShowIndicatorListener(object :
                        ShoesModePictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            if (columnListener != null) {
                                columnListener?.onShowIndicator(dy, length)
                            }
                        }

                        override fun onOftenUerLoad() {
                            if (columnListener != null) {
                                columnListener?.onOftenUseLoad()
                            }
                        }

                        override fun onRightBack(is_power: String, is_try: String) {
                            PrintlnUtils.pringLog("onRightBack 03---->${TAG_NM}  $is_power  $is_try   page=$mPage")
                            if (columnListener != null) {
                                columnListener?.onListRightBack(is_power, is_try, mPage)
                            }
                        }

                        override fun onSubject2PictureList(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>
                        ) {
                            // Any exception from the hand-off is caught and dropped, so the
                            // subject page sees no error.
                            try {
                                justFrament2PictureList(mFilterMap, mFilterMuiltMap)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onSubject2PictureList2(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            childBean: ValueBean,
                            bigType: String
                        ) {
                            try {
                                // Adds the single chosen value under bigType to the picture page,
                                // then applies the maps and switches the pager.
                                womenPictureFragment?.addElement(bigType, childBean)
                                justFrament2PictureList(mFilterMap, mFilterMuiltMap)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onSubject2PictureList3(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            htMutil: HashMap<String, HashMap<String, ValueBean>>,
                            bigType: String
                        ) {
                            try {
                                // Same as above, but adds a whole multi-select map instead of one
                                // value.
                                womenPictureFragment?.addElement2(bigType, htMutil)
                                justFrament2PictureList(mFilterMap, mFilterMuiltMap)
                            } catch (e: Exception) {
                            }
                        }
                    })
                    fragmentList.add(womenSubjectFragment ?: WomenInfomationPictureFragment())
                    titleList.add("成册")
                } else if (TextUtils.equals(type.type, "3")) {
                    // Built for every "3" entry whatever its hide flag. Its arguments also carry
                    // the name under "zonglan", plus searchPicDesc.
                    womenPictureFragment = ShoesModePictureFragment()
                    val bundle = Bundle()
                    bundle.putString("channel", mCurrentChannelId)
                    bundle.putSerializable("column", bean.id)
                    bundle.putString("often_column", "")
                    bundle.putString("often_type", "");
                    PrintlnUtils.pringLog("zonglang-->" + bean.name);
                    bundle.putString("zonglan", bean.name);
                    bundle.putString("column_name", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchPicDesc)
                    womenPictureFragment?.arguments = bundle
                    womenPictureFragment?.setOnHideOrShowIndicatorListener(object :
                        ShoesModePictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            if (columnListener != null) {
                                columnListener?.onShowIndicator(dy, length)
                            }
                        }

                        override fun onOftenUerLoad() {
                            if (columnListener != null) {
                                columnListener?.onOftenUseLoad()
                            }
                        }

                        override fun onRightBack(is_power: String, is_try: String) {
                            if (columnListener != null) {
                                columnListener?.onListRightBack(is_power, is_try, mPage)
                            }
                        }

                        // The picture page ignores the filter hand-off callbacks, and only the
                        // subject page uses them.
                        override fun onSubject2PictureList(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>
                        ) {
                        }

                        override fun onSubject2PictureList2(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            childBean: ValueBean,
                            bigType: String
                        ) {
                        }

                        override fun onSubject2PictureList3(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            htMutil: HashMap<String, HashMap<String, ValueBean>>,
                            bigType: String
                        ) {
                        }
                    })
                    fragmentList.add(womenPictureFragment ?: WomenInfomationPictureFragment())
                    titleList.add("单张")

                    // Records the pager position of 单张. initViewPager can start on it when
                    // mOftenIndex is -1.
                    customerIndex = fragmentList.size - 1


                } else if (TextUtils.equals(type.type, "14") && type.hide!=1) {
                    // Video page, built only when hide != 1, with searchVideoDesc as its search
                    // text.
                    womenVideoFragment = ShoesModeVideotFragment()
                    val bundle = Bundle()
                    bundle.putString("channel", mCurrentChannelId)
                    bundle.putSerializable("column", bean.id)
                    bundle.putString("often_column", "")
                    bundle.putString("often_type", "")
                    bundle.putString("column_name", bean.name)
                    bundle.putString("search_desc", bean.search_desc?.searchVideoDesc)
                    womenVideoFragment?.arguments = bundle
                    womenVideoFragment?.setOnHideOrShowIndicatorListener(object :
                        ShoesModePictureFragment.OnHideOrShowIndicatorListener {
                        override fun hideOrShowIndication(dy: Int, length: Int) {
                            if (columnListener != null) {
                                columnListener?.onShowIndicator(dy, length)
                            }
                        }

                        override fun onOftenUerLoad() {
                            if (columnListener != null) {
                                columnListener?.onOftenUseLoad()
                            }
                        }

                        override fun onRightBack(is_power: String, is_try: String) {
                            if (columnListener != null) {
                                columnListener?.onListRightBack(is_power, is_try, mPage)
                            }
                        }

                        override fun onSubject2PictureList(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>
                        ) {
                        }

                        override fun onSubject2PictureList2(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            childBean: ValueBean,
                            bigType: String
                        ) {
                        }

                        override fun onSubject2PictureList3(
                            mFilterMap: HashMap<String, ValueBean>,
                            mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>,
                            htMutil: HashMap<String, HashMap<String, ValueBean>>,
                            bigType: String
                        ) {
                        }
                    })
                    // Inserting at fragmentList.size appends, the same as a plain add.
                    fragmentList.add(fragmentList.size, womenVideoFragment ?: WomenInfomationPictureFragment())
                    titleList.add("视频")
                }

            }
            // Called even when no type produced a page; initViewPager then does nothing because
            // fragmentList is empty.
            initViewPager(bean.id, titleList, customerIndex)
        } else {
            // With no data_type entries, only column "142222" builds a page, a single brand
            // fragment; any other column gets no adapter.
            if (TextUtils.equals(bean.id, "142222")) {
                titleList.add("品牌")
                brandFragment = ShoesModeBrandFragmentNew()
                val bundle = Bundle()
                bundle.putString("channel", mCurrentChannelId)
                bundle.putString("column", bean.id)
                brandFragment?.arguments = bundle
                // Only onRightBack is acted on, and it reports the fixed rights "1" and "0" with
                // mPage.
                brandFragment?.setOnEnterDetailsListener(object :
                    ShoesModeBrandFragmentNew.OnEnterDetailsListener {
                    override fun resetSearchWords() {

                    }

                    override fun onRecommendClicked() {

                    }

                    override fun onTabChangedListener(open: Boolean) {

                    }


                    override fun onDataBack() {

                    }

                    override fun onEnterDetils() {

                    }

                    override fun onRightBack() {
                        if (columnListener != null) {
                            columnListener?.onListRightBack("1", "0",mPage)
                        }
                    }
                })
                fragmentList.add(brandFragment ?: ShoesModeBrandFragmet())
                // The brand column always asks for start position 0.
                initViewPager(bean.id, titleList, 0)
            }
        }
    }

    /**
     * Mirrors the build rules in getColumnListData. pageTypeAt, pagePositionOf, the often-index
     * match and scanModeMessage all depend on it matching those rules. A null hide counts as not
     * hidden.
     */
    private fun isBuiltType(type: String?, hide: Int?): Boolean =
        TextUtils.equals(type, "3") || ((TextUtils.equals(type, "4") || TextUtils.equals(type, "14")) && hide != 1)

    /**
     * Maps a pager position to a type by skipping entries that have no page. It returns null when
     * the position is out of range or dataBean or data_type is null.
     */
    private fun pageTypeAt(position: Int): String? =
        dataBean?.data_type?.filter { isBuiltType(it.type, it.hide) }?.getOrNull(position)?.type

    /**
     * Maps a data_type index to a pager position by counting built entries before it. Example:
     * with [4 with hide 1, 3, 14], pagePositionOf(1) = 0 and pagePositionOf(2) = 1. When data_type
     * is null the index itself is returned.
     */
    private fun pagePositionOf(index: Int): Int =
        dataBean?.data_type?.take(index)?.count { isBuiltType(it.type, it.hide) } ?: index

    /**
     * Finds the first "3" entry in data_type, pushes both filter maps into the picture fragment,
     * and moves the pager to that entry's page. It does nothing if no "3" entry exists.
     */
    private fun justFrament2PictureList(
        mFilterMap: HashMap<String, ValueBean>,
        mFilterMuiltMap: HashMap<String, HashMap<String, ValueBean>>
    ) {
        if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
            for (i in dataBean?.data_type!!.indices) {
                if (TextUtils.equals(dataBean?.data_type!![i].type, 3.toString())) {
                    womenPictureFragment?.refreshFilterOption(
                        mFilterMap,
                        mFilterMuiltMap
                    );
                    // The raw index is converted because hidden entries before it have no page.
                    detaisl_container?.currentItem = pagePositionOf(i)
                    break
                }
            }
        }
    }


    /**
     * Installs fragmentList in a new Women72VrAdapter with the matching titles, picks the start
     * page, updates the tabs and reports the column to the listener. It does nothing when
     * fragmentList is empty.
     */
    fun initViewPager(id: String, titleString: ArrayList<String>, index: Int) {
        PrintlnUtils.pringLog(TAG + "prepareData--->initViewPager  2")
        if (fragmentList.size > 0) {
            val adapter =
                Women72VrAdapter(childFragmentManager, fragmentList, titleString)


            detaisl_container?.adapter = adapter

            // mOftenIndex wins when it is set. Otherwise index (customerIndex, or 0 for the brand
            // column) is used only for logged-in users with show_type "1", and in any other case
            // no page is set here.
            if (mOftenIndex == -1) {
                if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "1")) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        if (index != -1) {
                            // On the synchronous branch from prepareData the page listener is not
                            // attached yet, so the indicator is styled here directly.
                            detaisl_container?.setCurrentItem(index)
                            setIndicatorBack(index)
                        }
                    }
                }
            } else {
                detaisl_container?.setCurrentItem(mOftenIndex)
            }

            // Keeps up to three pages on each side of the current one alive, so switching among
            // these pages does not recreate them.
            detaisl_container?.offscreenPageLimit = 3

            // The same one-time dialog check as in onPageSelected, run once right after building.
            if (dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                if (dataBean?.data_type!!.size > 1) {
                    if (AppManager.getInstance().userInfo.isLogin) {
                        if (TextUtils.equals(AppManager.getInstance().userInfo.show_type, "0")) {
                            var pictureIndex = -1
                            for (i in dataBean?.data_type!!.indices) {
                                if (TextUtils.equals(dataBean?.data_type!![i].type, "3")) {
                                    pictureIndex = i
                                }
                            }

                            if (pictureIndex == 0) {
                                showPriortyPictureMode(0, dataBean?.data_type!!.size)
                            } else if (pictureIndex == 1) {
                                showPriortyPictureMode(1, dataBean?.data_type!!.size)
                            } else if (pictureIndex == 2) {
                                showPriortyPictureMode(2, dataBean?.data_type!!.size)
                            }
                        }
                    }
                }
            }

            // The tab row shows only when there are at least two pages.
            if (fragmentList.size <= 1) {
                tab_new_?.visibility = View.GONE
            } else {
                tab_new_?.visibility = View.VISIBLE
            }
            // Titles go to tabs by index. Titles at index 2 and beyond all write into third, so
            // the last of them is shown, and tabs past the title count keep their earlier text and
            // visibility.
            for (childInde in titleString.indices) {
                if (childInde == 0) {
                    first?.text = titleString[childInde]
                    first?.visibility = View.VISIBLE
                } else if (childInde == 1) {
                    second?.text = titleString[childInde]
                    second?.visibility = View.VISIBLE
                } else {
                    third?.text = titleString[childInde]
                    third?.visibility = View.VISIBLE
                }
            }
            PrintlnUtils.pringLog(TAG + "prepareData--->initViewPager  3")
            PrintlnUtils.pringLog("ShoesWomenMainFragment:time2-->" + System.currentTimeMillis())

            // onColumnChanged reports the type of the first data_type entry, which need not be the
            // selected page's type. mCurrentDataType takes the selected page's type through
            // pageTypeAt.
            if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                if (columnListener != null) {
                    columnListener?.onColumnChanged(
                        mCurrentColumn ?: "", mCurrentChannelId ?: "",
                        dataBean?.data_type?.get(0)?.type ?: "", currentPage, mCurrentColumnName
                    )
                }
                // The type follows the page selected above, counting only the pages that were built.
                mCurrentDataType =
                    pageTypeAt(detaisl_container?.currentItem ?: 0) ?: ""
            } else if (TextUtils.equals(mCurrentColumn, "142222")) {
                // The brand column has no data_type entries, so the fixed type "5" and the name
                // "品牌" are reported.
                if (columnListener != null) {
                    columnListener?.onColumnChanged(mCurrentColumn ?: "", mCurrentChannelId ?: "", "5", currentPage,"品牌")
                }
                mCurrentDataType = "5"
            }
        }
    }


    /**
     * Only one listener is kept, and a later call replaces it. Events raised before it is set are
     * not delivered.
     */
    fun setOnColumnChangedListener(ll: OnColumnChangedListener) {
        columnListener = ll
    }

    /**
     * Returns the selected page's mIsRightFinal, chosen by mCurrentDataType. The brand column, any
     * other type, and a null fragment reference all give an empty string.
     */
    fun getCurrentPageRight(): String {
        return if(TextUtils.equals(mCurrentColumn,"142222")){
            ""
        }else  if (TextUtils.equals(mCurrentDataType, "3") && womenPictureFragment != null) {
            PrintlnUtils.pringLog(TAG + "getCurrentFilterIdList  000 ");
            womenPictureFragment?.mIsRightFinal ?: ""
        } else if (TextUtils.equals(mCurrentDataType, "4") && womenSubjectFragment != null) {
            PrintlnUtils.pringLog(TAG + "getCurrentFilterIdList  111 ");
            womenSubjectFragment?.mIsRightFinal ?: ""
        } else if (TextUtils.equals(mCurrentDataType, "14") && womenVideoFragment != null) {
            PrintlnUtils.pringLog(TAG + "getCurrentFilterIdList  222 ");
            womenVideoFragment?.mIsRightFinal?:""
        } else {
            PrintlnUtils.pringLog(TAG + "getCurrentFilterIdList  333 ");
            ""
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Resets the hide flags and hideSearch that checkKeyWords set, and sets mCurrentDataType
        // back to its initial "-1". Any exception here is caught after super.onDestroy has already
        // run.
        try {
            hideSearch = false
            if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                for (type0 in dataBean?.data_type!!) {
                    type0.hide=0
                }
            }
            mCurrentDataType = "-1"
            fragmentList.clear()
            detaisl_container?.removeAllViews()
            PrintlnUtils.pringLog("ShoesWomenMainFragment----->置空 onDestroy")
            PrintlnUtils.pringLog(
                TAG + " onDestroy  " + mCurrentChannelId + "   " + mCurrentColumn + "  " + mCurrentColumnName + "    " + currentPage
            )
        } catch (e: Exception) {
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the pager can be changed directly in this
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(
                bean.messageType,
                "refrsh_user_center_sheos_channel_focu"
            )
        ) {
            // The refresh message reloads column "-2" only when an earlier checkKeyWords hid
            // types. The flags are reset first so the new request starts from the full list, and
            // its callback rebuilds the pager through getColumnListData.
            if (TextUtils.equals(mCurrentColumn, "-2")) {
                if (hideSearch) {
                    hideSearch = false
                    if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                        for (type0 in dataBean?.data_type!!) {
                            type0.hide=0
                        }
                    }
                    checkKeyWords("1")
                }
            }
        } else {
            if (TextUtils.equals(
                    bean.messageType,
                    "user_scan_show_type_changed740"
                )
            ) {
                PrintUtilsJava.pringtLog("openShowType-02-->" + bean.message + "  " + mCurrentColumnName)
                // Message "1" moves the pager to the page of the first "3" entry, and columns with
                // a single data_type entry stay where they are. showPriortyPictureMode's confirm
                // button posts this same message.
                if (TextUtils.equals(bean.message, "1")) {
                    if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.isNotEmpty()) {
                        if (dataBean != null && dataBean?.data_type != null && dataBean?.data_type!!.size == 1) {
                            return
                        }
                        for (i in dataBean?.data_type!!.indices) {
                            val typeBean = dataBean?.data_type!![i]
                            PrintUtilsJava.pringtLog("openShowType-03-->" + bean.message + "  " + typeBean.type + "  " + i + "  " + mCurrentColumnName)
                            if (TextUtils.equals(typeBean.type, "3")) {
                                detaisl_container?.currentItem = pagePositionOf(i)
                                break
                            }
                        }
                    }
                } else {
                    // Any other message moves the pager to the first built page whose type is not
                    // "3". Example: with [3, 4 with hide 1, 14] it picks index 2, which is pager
                    // position 1; with no such page the pager stays put.
                    if (dataBean?.data_type == null || dataBean?.data_type!!.size == 1) {
                        return
                    }

                    for (i in dataBean?.data_type!!.indices) {
                        val typeBean = dataBean?.data_type!![i]
                        PrintUtilsJava.pringtLog("openShowType-04-->" + bean.message + "  " + typeBean.type + "  " + i + "  " + mCurrentColumnName)
                        if (!TextUtils.equals(typeBean.type, "3") && isBuiltType(typeBean.type, typeBean.hide)) {
                            detaisl_container?.currentItem = pagePositionOf(i)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * This and getCurrentSearchKeyWords always return an empty string.
     */
    fun getCurrentSearchDesc(): String {
        PrintlnUtils.pringLog("getCurrentSearchDesc-->没有")
        return ""
    }

    fun getCurrentSearchKeyWords(): String {
        PrintlnUtils.pringLog(TAG + "getCurrentFilterIdList  333 ")
        return ""
    }

    fun getHideSerchConditio(): Boolean {
        return hideSearch
    }

    /**
     * Events raised here: onColumnChanged after building and on page changes, onCheckLoadFilter
     * and onListRightBack on selection, and onShowIndicator, onOftenUseLoad and onListRightBack
     * relayed from the child pages.
     */
    interface OnColumnChangedListener {
        fun onColumnChanged(
            columnId: String,
            channelId: String,
            dataType: String,
            page: Int,
            name: String
        )

        fun onSearchTextLoad()

        fun onBrandSearchTextClean()

        fun hideSearch()

        fun onOftenUseLoad()

        /**
         * page is always mPage, the "page" argument that falls back to 0.
         */
        fun onListRightBack(is_power: String, is_try: String, page: Int)

        fun onCheckLoadFilter()

        fun onShowIndicator(dy: Int, length: Int)
    }

    /**
     * The prefs flag is written before the dialog is built, so the overlay is not offered again
     * even if no button is pressed.
     */
    private fun showPriortyPictureMode(centerOrRight: Int, size: Int) {
        // 单张模式提示只弹出一次
        if (TextUtils.equals(SharedPrefsUtils.getString("app——open"), "111")) {
            return
        }
        SharedPrefsUtils.setString("app——open", "111")
        // show() runs before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        val builder = AlertDialog.Builder(mContext)
        val dialog = builder.create()
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val showWindow = dialog.window
        showWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        showWindow.setBackgroundDrawableResource(R.color.transparent)
        showWindow.setContentView(R.layout.v7_4_0_show_sing_mode_picture_dialog)
        val type = showWindow.findViewById<TextView>(R.id.single_mode_one)
        val enter = showWindow.findViewById<TextView>(R.id.single_mode_two)
        val submitted = showWindow.findViewById<TextView>(R.id.single_mode_three)

        val shutDowm = showWindow.findViewById<ImageView>(R.id.single_mode_two_pic)
        val openSystem = showWindow.findViewById<ImageView>(R.id.single_mode_one_pic)
        val noProvider = showWindow.findViewById<ImageView>(R.id.single_mode_three_pic)
        // centerOrRight is the raw data_type index of the "3" entry and size is the entry count.
        // Index 1 shows the middle hint and index 2 the right one. With size 3 the unused slot is
        // INVISIBLE and keeps its space, otherwise it is GONE. Example: (1, 2) shows enter and
        // shutDowm and collapses submitted and noProvider.
        if(centerOrRight==1){
            if(size==3){
                enter?.visibility = View.VISIBLE
                submitted?.visibility = View.INVISIBLE
                shutDowm?.visibility = View.VISIBLE
                noProvider?.visibility = View.INVISIBLE
                type?.visibility = View.INVISIBLE
                openSystem?.visibility = View.INVISIBLE
            }else{
                enter?.visibility = View.VISIBLE
                submitted?.visibility = View.GONE
                shutDowm?.visibility = View.VISIBLE
                noProvider?.visibility = View.GONE
                type?.visibility = View.INVISIBLE
                openSystem?.visibility = View.INVISIBLE
            }
        }else if(centerOrRight==2){
            if(size==3){
                enter?.visibility = View.INVISIBLE
                submitted?.visibility = View.VISIBLE
                shutDowm?.visibility = View.INVISIBLE
                noProvider?.visibility = View.VISIBLE
                type?.visibility = View.INVISIBLE
                openSystem?.visibility = View.INVISIBLE
            }else{
                enter?.visibility = View.GONE
                submitted?.visibility = View.VISIBLE
                shutDowm?.visibility = View.GONE
                noProvider?.visibility = View.VISIBLE
                type?.visibility = View.INVISIBLE
                openSystem?.visibility = View.INVISIBLE
            }
        }else if(centerOrRight==0){
            // Index 0 shows the left hint. With size 2 the right slot stays invisible and the
            // middle collapses; for sizes other than 2 or 3 both slots keep their inflated state.
            type?.visibility=View.VISIBLE
            openSystem?.visibility=View.VISIBLE
            if(size==3){
                enter?.visibility = View.INVISIBLE
                submitted?.visibility = View.VISIBLE
                shutDowm?.visibility = View.INVISIBLE
                noProvider?.visibility = View.VISIBLE
            }else if(size==2){
                enter?.visibility = View.GONE
                submitted?.visibility = View.INVISIBLE
                shutDowm?.visibility = View.GONE
                noProvider?.visibility = View.INVISIBLE
            }
        }
        val cancle = showWindow.findViewById<View>(R.id.custom_dialog_cancle) as TextView
        val less = showWindow.findViewById<View>(R.id.custom_dialog_confirm) as TextView
        val confirmOnlyOneOptions = showWindow.findViewById<View>(R.id.confirm_only_one_options) as TextView
        // Sends show_type "2" to the server and shows a notice about where the choice can be
        // changed later.
        cancle.setOnClickListener {
            dialog.dismiss()
            DialogUtils.showPriorityDialog(ktContext, "后续可前往个人中心--设置操作", 2)
            setUserScantype("2", ktContext)
        }
        // Sends show_type "1", then posts user_scan_show_type_changed740 with message "1", so each
        // subscribed instance, this one included, moves its pager to the "3" page.
        less.setOnClickListener {
            dialog.dismiss()
            DialogUtils.showPriorityDialog(ktContext, "可通过个人中心--设置--进行更改", 1)
            setUserScantype("1", ktContext)
            val eventBean = MessageBean()
            eventBean.messageType = "user_scan_show_type_changed740"
            eventBean.message = "1"
            EventBus.getDefault().post(eventBean)
        }
        // The third button only closes the dialog, leaving show_type unchanged.
        confirmOnlyOneOptions.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Sends show_type with the user's phone to the user-info endpoint. The local
     * userInfo.show_type changes only on success; network and server errors leave it as it was,
     * and nothing is retried.
     */
    private fun setUserScantype(showType: String, context: Context) {
        val reqParams = ReqParamsUser()
        var params = reqParams.params
        if (params == null)
            params = ReqParamsUser.Params()
        params.show_type = showType
        params.mobile = AppManager.getInstance().userInfo.phone
        val json = Gson().toJson(reqParams)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getModifyUserInfosCallString( requestBody)
        ProxyRetrefit.getInstance()
            .postParamsNoToast(context, call, BaseResponse::class.java,10, "1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, jsonString: String?) {
                        AppManager.getInstance().userInfo.show_type = showType
                    }

                    override fun onNetError(tag: Int, desc: String?) {
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                    }
                })
    }
}
