/*
 * Hosts a three-page search result screen (fashion circle, info, edu) whose pages are fragments in
 * a ViewPager, with a tab row above it and a drop-down channel picker that only the info tab
 * opens. initView reads the search keywords, channel and starting tab from the launching intent,
 * hands them to all three fragments and highlights the matching tab. Tab clicks and page swipes
 * both go through changeViewStatus, and onPageSelected records currentPage, which decides whether
 * the info tab switches pages or toggles the picker. A separate path fetches suggested keywords
 * over Retrofit, wraps the raw JSON array so Gson can parse it, and lists up to five of them with
 * the typed prefix coloured.
 */
package com.talravel.app.android._av7._view.find

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.view.MajorColumnPopuupWindow
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_activity_find_search_result.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindSearchResultActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The three page fragments are created or recovered in initView before anything else touches
     * them; every later method assumes they are set.
     */
    lateinit var eduFragment: SearchResultEduFragment
    lateinit var fashionFragment: SearchResultFashionFragment
    lateinit var infoFragment: SearchResultInfoFragmentV73
    private var btnFemaleClothes: TextView? = null
    private var btnMaleClothes: TextView? = null
    private var btnChildClothes: TextView? = null
    private var btnFemaleShoes: TextView? = null
    private var btnMaleShoes: TextView? = null
    private var btnSport: TextView? = null
    private var btnShoesBag: TextView? = null
    /**
     * Channel picker shown under the tab row; onClick reads its isShowing to block tab changes
     * while it is open.
     */
    private var mChannelWindow: MajorColumnPopuupWindow? = null
    /**
     * Label shown on the info tab. initView replaces it with the intent's channel_name, and
     * changeViewStatus matches it against seven channel labels to bold one option.
     */
    private var channelName = "女装"
    /**
     * Index of the selected page, written only by onPageSelected; while it is 1, tapping the info
     * tab toggles the picker instead of switching pages.
     */
    private var currentPage: Int = 0

    override fun setLayout(): Int {
        return R.layout.v7_activity_find_search_result
    }

    override fun initView() {
        // After the activity is recreated, the fragment manager already holds restored fragments,
        // so each type is looked up there first and a new instance is made only when none exists,
        // keeping one instance per page.
        fashionFragment = supportFragmentManager.fragments?.filterIsInstance<SearchResultFashionFragment>()?.firstOrNull() ?: SearchResultFashionFragment()
        infoFragment = supportFragmentManager.fragments?.filterIsInstance<SearchResultInfoFragmentV73>()?.firstOrNull() ?: SearchResultInfoFragmentV73()
        eduFragment = supportFragmentManager.fragments?.filterIsInstance<SearchResultEduFragment>()?.firstOrNull() ?: SearchResultEduFragment()
        var fragmentList = arrayListOf<BaseFragment>(fashionFragment, infoFragment, eduFragment)
        var adapter = FindSearchResultActivity.MyPagerAdapter(supportFragmentManager, fragmentList)
        history_viewpager?.setAdapter(adapter)
        iv_back.setOnClickListener(this)
        btn_fashion_circle.setOnClickListener(this)
        btn_info.setOnClickListener(this)
        btn_dx_edu.setOnClickListener(this)
        close_match_key_container.setOnClickListener(this)
        //绑定
        history_viewpager?.addOnPageChangeListener(this)
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so no
        // fragment loses its search state when the user moves two tabs away.
        history_viewpager?.offscreenPageLimit = 2
        // The picker must exist before the tab logic below runs, because changeViewStatus and
        // onClick read it and its labels.
        initPicturePopupView()
        //获取传来的参数进行显示
        var keyWords = intent.getStringExtra("key_words")
        var is_from_clothes: Boolean = intent.getBooleanExtra("is_from_clothes", false)
        var channel = intent.getStringExtra("channel")
        channelName = intent.getStringExtra("channel_name")
        search_title.setText(keyWords)
        btn_info_desc.setText(channelName)

        var searchResultType = intent.getStringExtra("search_result_type")
        // Any value other than the three known types leaves the pager on page 0 with no tab
        // restyling here.
        when (searchResultType) {
            "fashion_circle" -> {
                history_viewpager?.setCurrentItem(0)
                changeViewStatus(0, true)
            }
            "info" -> {
                history_viewpager?.setCurrentItem(1)
                changeViewStatus(1, true)
            }
            "edu" -> {
                history_viewpager?.setCurrentItem(2)
                changeViewStatus(2, true)
            }
        }

        var bundle = Bundle()
        bundle.putString("keywords", keyWords)
        bundle.putString("channel", channel)
        bundle.putBoolean("is_from_clothes", is_from_clothes)
        // Each fragment gets the keywords by direct call first; the info fragment also gets the
        // same values as arguments.
        initSearchResult(keyWords, channel, is_from_clothes)
        // The fragment library refuses new arguments for a fragment that is already active, and a
        // recovered fragment still holds its earlier arguments, so only a freshly created one gets
        // the bundle.
        if (!infoFragment.isAdded) {
            infoFragment.setArguments(bundle)
        }
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    //初始化频道选择的popupView
    private fun initPicturePopupView() {
        mChannelWindow = MajorColumnPopuupWindow(this)
        mChannelWindow?.setOnMajorClickedListener(object : MajorColumnPopuupWindow.OnMajorClickedListener {
            override fun onMajorClicked(major_id: String?, majorName: String?,isClothes: Boolean) {
                btn_info_desc.setText(majorName)
                // A null id is passed on as an empty string, so updateSearchResult always receives
                // a non-null channel id.
                infoFragment.updateSearchResult(isClothes, major_id ?: "")
                mChannelWindow?.dismiss()
            }
        })
        mChannelWindow?.getAttachPictureData()
        //监听popup的dismiss状态
        mChannelWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            // Runs on every dismissal, whether from a choice, a second tap on the tab or an
            // outside touch, so the arrow never stays pointing up after the picker closes.
            override fun onDismiss() {
                btn_info_switch.setText(resources.getString(R.string.v7_arrow2_more_down))
            }
        })
    }


    /**
     * Routes the tab row, back button and suggestion overlay clicks. For the fashion and edu tabs
     * the style is updated before the page changes; onPageSelected will apply the same style
     * again.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btn_fashion_circle -> {
                if (mChannelWindow?.isShowing!!) {
                    return
                }
                changeViewStatus(0, false)
                history_viewpager?.setCurrentItem(0)
            }
            R.id.btn_info -> {
                PrintlnUtils.pringLog("mChannelWindow---------------------0000 " + currentPage)
                // The first tap on the info tab only moves to page 1; a later tap while page 1 is
                // shown opens or closes the picker and flips the arrow text to match.
                if (currentPage == 1) {
                    //切换下拉频道窗口的显示
                    if (mChannelWindow?.isShowing!!) {
                        PrintlnUtils.pringLog("mChannelWindow---------------------0001 " + currentPage)
                        mChannelWindow?.dismiss()
                        btn_info_switch.setText(resources.getString(R.string.v7_arrow2_more_down))
                    } else {
                        PrintlnUtils.pringLog("mChannelWindow---------------------0003 " + currentPage)
                        mChannelWindow?.showAsDropDown(bottom_line)
                        btn_info_switch?.setText(resources.getString(R.string.v7_arrow2_more_up))
                    }

                } else {
                    history_viewpager?.setCurrentItem(1)
                    changeViewStatus(1, false)
                }
            }
            R.id.btn_dx_edu -> {
                if (mChannelWindow?.isShowing!!) {
                    return
                }
                changeViewStatus(2, false)
                history_viewpager?.setCurrentItem(2)
            }
            R.id.iv_back -> {
                // The keyboard is hidden before finishing so it does not stay up over the screen
                // that is returned to.
                KeyboardUtils.hideSoftInput(iv_back)
                finish()
            }
            R.id.close_match_key_container -> {
                // Tapping the area around the suggestion list closes only the picker; the list
                // itself is left as it is.
                mChannelWindow?.dismiss()
                return
            }
        }
    }

    //更新频道选项的选中状态
    private fun updateTextViewStatus(b: Boolean, b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean, b5: Boolean, b6: Boolean) {
        btnFemaleClothes?.setTextColor(if (b) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnMaleClothes?.setTextColor(if (b1) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnChildClothes?.setTextColor(if (b2) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnFemaleShoes?.setTextColor(if (b3) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnMaleShoes?.setTextColor(if (b4) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnSport?.setTextColor(if (b5) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))
        btnShoesBag?.setTextColor(if (b6) resources.getColor(R.color.color_000000) else resources
                .getColor(R.color.color_666666))

        btnFemaleClothes?.setTypeface(Typeface.DEFAULT, if (b) Typeface.BOLD else Typeface.NORMAL)
        btnMaleClothes?.setTypeface(Typeface.DEFAULT, if (b1) Typeface.BOLD else Typeface.NORMAL)
        btnChildClothes?.setTypeface(Typeface.DEFAULT, if (b2) Typeface.BOLD else Typeface.NORMAL)
        btnFemaleShoes?.setTypeface(Typeface.DEFAULT, if (b3) Typeface.BOLD else Typeface.NORMAL)
        btnMaleShoes?.setTypeface(Typeface.DEFAULT, if (b4) Typeface.BOLD else Typeface.NORMAL)
        btnSport?.setTypeface(Typeface.DEFAULT, if (b5) Typeface.BOLD else Typeface.NORMAL)
        btnShoesBag?.setTypeface(Typeface.DEFAULT, if (b6) Typeface.BOLD else Typeface.NORMAL)
        btn_info_switch.setText(resources.getString(R.string.v7_arrow2_more_down))
    }

    /**
     * Passes the keywords to all three pages; only the info page also takes the channel and the
     * clothes flag.
     */
    private fun initSearchResult(keywords: String, channel: String, is_from_clothes: Boolean) {
        fashionFragment.initSearchResult(keywords)
        infoFragment.initSearchResult(keywords, channel, is_from_clothes)
        eduFragment.initSearchResult(keywords)
    }

    /**
     * Styles the tab row for the given page: its label turns black and its underline shows, while
     * the others turn grey with hidden lines. Pages outside 0 to 2 change nothing.
     * isInitInfoOptions is true only on the initView path, so the channel option highlight is set
     * from channelName once at start-up and later by the picker.
     */
    private fun changeViewStatus(page: Int, isInitInfoOptions: Boolean) {
        if (isInitInfoOptions) {
            when (channelName) {
                "女装资讯" -> updateTextViewStatus(true, false, false, false, false, false, false)
                "女鞋资讯" -> updateTextViewStatus(false, false, false, true, false, false, false)
                "男装资讯" -> updateTextViewStatus(false, true, false, false, false, false, false)
                "男鞋资讯" -> updateTextViewStatus(false, false, false, false, true, false, false)
                "箱包资讯" -> updateTextViewStatus(false, false, false, false, false, false, true)
                "童装资讯" -> updateTextViewStatus(false, false, true, false, false, false, false)
                "运动资讯" -> updateTextViewStatus(false, false, false, false, false, true, false)
            }
        }
        // The info tab arrow takes the same colour as the info label, so it reads as part of that
        // tab.
        when (page) {
            0 -> {
                btn_fashion_circle_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                btn_info_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_info_switch.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_dx_edu_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_fashion_circle_line.visibility = View.VISIBLE
                btn_info_line.visibility = View.GONE
                btn_dx_edu_line.visibility = View.GONE
            }
            1 -> {
                btn_fashion_circle_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_info_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                btn_info_switch.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                btn_dx_edu_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_fashion_circle_line.visibility = View.GONE
                btn_info_line.visibility = View.VISIBLE
                btn_dx_edu_line.visibility = View.GONE
            }
            2 -> {
                btn_fashion_circle_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_info_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_info_switch.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                btn_dx_edu_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_000000))
                btn_fashion_circle_line.visibility = View.GONE
                btn_info_line.visibility = View.GONE
                btn_dx_edu_line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fires for both swipes and setCurrentItem calls, so the tab row stays in step whatever
     * changed the page, and currentPage is kept current for the info tab toggle.
     */
    override fun onPageSelected(position: Int) {
        changeViewStatus(position, false)
        currentPage = position
    }

    /**
     * Serves the same fragment instances that initView built or recovered, so the page index order
     * is fashion 0, info 1, edu 2, the same order used by changeViewStatus and the intent's
     * search_result_type.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }


    /**
     * A suggestion response is shown only when the tag it was requested with equals this value;
     * any other tag is dropped.
     */
    private var reqTag: Int = 0
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null

    /**
     * 根据输入的key获取搜索联想词
     */
    fun getSearchMatchKeyData(key: String, tag: Int) {
        val apiService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val mCall: Call<String>
        if (InformationFragmentFactory.getIsClothes()) {
            mCall = apiService.getClothesSearchMatchKey("2085", key)
        } else {
            mCall = apiService.getShoesSearchMatchKey("2085", key)
        }
        mCall.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val org_response = response.body()
                    LogUtils.e("org_response:" + org_response!!)
                    if (org_response == "[]") {
                        match_key_container.visibility = View.GONE
                    } else {
                        // The service returns a bare JSON array, which is wrapped in an object
                        // with a result field so Gson can map it to SearchMatchKeyBean; for
                        // example [{"title":"ab"}] becomes {"result":[{"title":"ab"}]}.
                        var replace_response = "{\"result\":$org_response"
                        replace_response = "$replace_response}"
                        LogUtils.e("replace_response:" + replace_response)
                        val matchKeyBean: SearchMatchKeyBean = Gson().fromJson(replace_response, SearchMatchKeyBean::class.java)
                        setSearchMatchKeyView(matchKeyBean, tag, key)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {

            }
        })
    }

    /**
     * 设置显示搜索返回的 显示的key list
     */
    fun setSearchMatchKeyView(matchKeyBean: SearchMatchKeyBean, reqTag: Int, searchKey: String) {
        if (this.reqTag == reqTag) {
            match_key_container.visibility = View.VISIBLE
            if (mMatchKeyAdapter == null) {
                mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, matchKeyBean.getResult(), object : SearchMatchKeyAdapter.GoToSearchResultListener {
                    override fun goToSearchResultAct(key: String) {
                    }

                })
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
                match_key_recycler.layoutManager = linearLayoutManager
                match_key_recycler.adapter = mMatchKeyAdapter
            } else {
                mMatchKeyAdapter?.setNewData(matchKeyBean.result)
            }
            // Set on every result so the highlight matches the key that produced this list, not an
            // earlier one.
            mMatchKeyAdapter?.updateSearchKey(searchKey)
        }
    }

    /**
     * Lists suggested keywords, colouring the part of each title that matches the typed key, and
     * passes a tapped title to the listener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?,
                                        private val mListener: FindSearchResultActivity.SearchMatchKeyAdapter.GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        private var searchKey: String? = null
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val itemView = helper.getView<View>(R.id.root_view)
            val matchKeyView = helper.getView<TextView>(R.id.tv_match_key)
            val result: String = item.title
            LogUtils.e("search_math_lower_case:" + searchKey!!.toLowerCase() + ":" + result.toLowerCase())
            // The prefix test ignores case, but the coloured part is cut from the title itself, so
            // its own casing is kept: key "ab" with title "Abcd" gives a coloured "Ab" followed by
            // plain "cd". Titles that do not start with the key are shown plain.
            if (result.toLowerCase().startsWith(searchKey!!.toLowerCase())) {
                val preString = result.substring(0, searchKey!!.length)
                val endString = result.substring(searchKey!!.length)
                matchKeyView.text = Html.fromHtml("<font color='#FFAD2B'>$preString</font>$endString")
                LogUtils.e("search_math_substring:" + result + ":" + preString + endString)
            } else {
                matchKeyView.text = result
            }
            itemView.setOnClickListener(View.OnClickListener { mListener.goToSearchResultAct(item.title) })
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        override fun getItemCount(): Int {
            // Caps the visible rows at five: a list of 8 shows 5 and a list of 3 shows 3.
            return if (mData == null || mData.size <= 5) mData.size else 5
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }
}
