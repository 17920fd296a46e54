/*
 * Drives a search screen: a text field sits above a three-page pager, and each page is a history
 * fragment that receives the channel choice and records submitted keywords. initView finds or
 * creates the three fragments and wires the clicks, the pager listener, the text watcher and the
 * keyboard search action. onClick and onPageSelected keep the tab styling from changeViewStatus in
 * step with the pager and currentPage. On page 1, each text edit bumps reqTag and calls
 * getSearchMatchKeyData, whose callback shows results through setSearchMatchKeyView only while
 * that tag is still the newest; doSearch needs non-blank text and a logged-in user.
 */
package com.talravel.app.android._av7._view.find

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.view.MajorColumnPopuupWindow
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android.app.AppConfig
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.v7_activity_find_search.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click and page-change listener; of the page callbacks only onPageSelected does
 * any work.
 */
class FindSearchActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {


    override fun setLayout(): Int {
        return R.layout.v7_activity_find_search
    }

    override fun initView() {
        // A fragment of this type already held by the FragmentManager, for example after the
        // activity is recreated, is reused so the pager does not get a second copy. A new one is
        // built only when none is found, and the next two lines work the same way.
        fashionFragment = supportFragmentManager.fragments?.filterIsInstance<HistFashionSearchFragment>()?.firstOrNull() ?: HistFashionSearchFragment()
        infoFragment = supportFragmentManager.fragments?.filterIsInstance<HistInfoSearchFragment>()?.firstOrNull() ?: HistInfoSearchFragment()
        eduFragment = supportFragmentManager.fragments?.filterIsInstance<HistEduSearchFragment>()?.firstOrNull() ?: HistEduSearchFragment()
        // The array order is the page order (0 fashion, 1 info, 2 edu), and currentPage,
        // changeViewStatus and doSearch all rely on that index mapping.
        val fragments = arrayOf<BaseFragment>(fashionFragment, infoFragment, eduFragment)
        val fragmentList: ArrayList<BaseFragment> = arrayListOf(*fragments)
        val fm = supportFragmentManager
        val adapter = MyPagerAdapter(fm, fragmentList)
        history_viewpager?.adapter = adapter
        // Each fragment gets a starting channel before the user picks one. Here infoFragment gets
        // false as its fourth argument, while the popup and channel buttons later pass true.
        fashionFragment.saveInfoReqInfo(true,"20850","女装资讯")
        infoFragment.saveInfoReqInfo(true,"20850","女装",false)
        eduFragment.saveInfoReqInfo(true,"20850","女装资讯")
        iv_back.setOnClickListener(this)
        btn_search.setOnClickListener(this)
        btn_fashion_circle.setOnClickListener(this)
        btn_info.setOnClickListener(this)
        btn_dx_edu.setOnClickListener(this)
        btn_delete_search_key.setOnClickListener(this)
        close_match_key_container.setOnClickListener(this)
        history_viewpager.addOnPageChangeListener(this)
        // With three pages, a limit of 2 keeps every fragment attached whichever page is shown.
        history_viewpager.offscreenPageLimit = 2
        // The keyboard is shown on entry, and with the focus requests below the cursor starts in
        // the search field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        et_search.addTextChangedListener(mTextWatcher)
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()
        initPicturePopupView()
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed (returns true), and any other action
                // returns false so default handling still runs. Blank or whitespace-only text
                // shows a toast instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val str = et_search.text.toString()
                    if (!TextUtils.isEmpty(str.trim())) {
                        doSearch()
                    } else {
                        showToast("请输入搜索的关键字")
                    }
                    return true
                }
                return false
            }
        })
    }


    /**
     * 初始化资讯栏目选择弹窗
     */
    private fun initPicturePopupView() {
        // The popup is created here once. Picking a column updates the info tab label and
        // infoFragment's request only, unlike the channel branches in onClick, which update all
        // three fragments.
        mChannelWindow = MajorColumnPopuupWindow(this)
        //实现栏目单击回调接口
        mChannelWindow?.setOnMajorClickedListener(object : MajorColumnPopuupWindow.OnMajorClickedListener {
            override fun onMajorClicked(major_id: String?, majorName: String?, isClothes: Boolean) {
                btn_info_desc.text = majorName
                infoFragment.saveInfoReqInfo(isClothes, major_id ?: "", majorName ?: "", true)
            }
        })
        // Loads the popup's column data up front, before the first showAsDropDown.
        mChannelWindow?.getAttachPictureData()

        // Any dismissal path resets the arrow text to the down state, while onClick sets it to the
        // up state when showing the popup.
        mChannelWindow?.setOnDismissListener {
            btn_info_switch.text = resources.getString(R.string.v7_arrow2_more_down)

        }
    }

    /**
     * Index of the selected page, 0 to 2, read by onClick, doSearch and the text watcher. It
     * starts at 0 to match the pager's first item.
     */
    private var currentPage = 0//当前的位置
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Runs for swipes and for setCurrentItem calls from onClick, so tab styling follows both.
     * Landing on page 1 with non-blank text refetches suggestions under the current reqTag without
     * incrementing it, so that result is shown unless a newer keystroke has bumped the tag first.
     */
    override fun onPageSelected(position: Int) {
        changeViewStatus(position);
        currentPage = position;
        val str = et_search.text.toString()
        if (str.trim().length > 0 && currentPage == 1) {
            getSearchMatchKeyData(str, reqTag)
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun initData() {}

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Dispatches by view id; the channel button ids and bottom_line are also handled here
        // alongside the views wired in initView.
        when (v?.id) {
            R.id.iv_back -> {
                // Any exception from hiding the keyboard is swallowed, so finish still runs.
                try {
                    KeyboardUtils.hideSoftInput(iv_back)

                } catch (e: Exception) {

                }
                finish()
            }
            R.id.btn_search -> doSearch()
            R.id.btn_fashion_circle -> {
                // While the channel popup is open, taps on this tab are ignored, and the edu tab
                // behaves the same way.
                if (mChannelWindow?.isShowing!!) return
                changeViewStatus(0)
                history_viewpager?.setCurrentItem(0)
            }
            R.id.btn_info -> {

                PrintlnUtils.pringLog("mChannelWindow---------------------0000 $currentPage")

                // The info tab has two roles. When page 1 is already shown it toggles the channel
                // popup and its arrow text; otherwise it only switches to page 1.
                if (currentPage == 1) {
                    if (mChannelWindow?.isShowing!!) {
                        PrintlnUtils.pringLog("mChannelWindow---------------------0001 $currentPage")
                        mChannelWindow?.dismiss()
                        btn_info_switch.text = resources.getString(R.string.v7_arrow2_more_down)

                    } else {
                        PrintlnUtils.pringLog("mChannelWindow---------------------0002 $currentPage")
                        try {
                            // The keyboard is hidden before the popup is anchored under
                            // bottom_line, and a failure there is ignored so the popup still
                            // opens.
                            KeyboardUtils.hideSoftInput(bottom_line)
                        } catch (e: Exception) {
                        }
                        mChannelWindow?.showAsDropDown(bottom_line)
                        btn_info_switch.text = resources.getString(R.string.v7_arrow2_more_up)

                    }
                } else {
                    changeViewStatus(1)
                    history_viewpager?.setCurrentItem(1)
                }
            }
            R.id.btn_dx_edu -> {
                if (mChannelWindow?.isShowing!!) return
                changeViewStatus(2)
                history_viewpager?.setCurrentItem(2)
            }
            // Clearing the text also fires mTextWatcher, which hides this button and, on page 1,
            // the suggestion container. This branch hides them directly too and then reopens the
            // keyboard.
            R.id.btn_delete_search_key -> {
                if (currentPage == 1) {
                    match_key_container.visibility = View.GONE
                }
                et_search.setText("")
                btn_delete_search_key.visibility = View.GONE
                KeyboardUtils.showSoftInput(this)
            }
            R.id.close_match_key_container -> match_key_container.visibility = View.GONE
            // Each channel branch sets the info tab label, pushes one channel to all three
            // fragments (true as infoFragment's fourth argument), closes the popup and passes
            // exactly one true flag to updateTextViewStatus. The flag order is female clothes,
            // male clothes, child clothes, female shoes, male shoes, sport, bags. The first
            // argument is true for the three clothing branches and false for the other four.
            R.id.btn_female_clothes -> {
                btn_info_desc.text = "女装资讯"
                fashionFragment.saveInfoReqInfo(true, "2085", "女装资讯")
                infoFragment.saveInfoReqInfo(true, "2085", "女装资讯", true)
                eduFragment.saveInfoReqInfo(true, "2085", "女装资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(true, false, false, false, false, false, false)
            }
            R.id.btn_male_clothes -> {
                btn_info_desc.text = "男装资讯"
                fashionFragment.saveInfoReqInfo(true, "2084", "男装资讯")
                infoFragment.saveInfoReqInfo(true, "2084", "男装资讯", true)
                eduFragment.saveInfoReqInfo(true, "2084", "男装资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, true, false, false, false, false, false)
            }
            R.id.btn_child_clothes -> {
                btn_info_desc.text = "童装资讯"
                fashionFragment.saveInfoReqInfo(true, "111362", "童装资讯")
                infoFragment.saveInfoReqInfo(true, "111362", "童装资讯", true)
                eduFragment.saveInfoReqInfo(true, "111362", "童装资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, false, true, false, false, false, false)
            }
            R.id.btn_female_shoes -> {
                btn_info_desc.text = "女鞋资讯"
                fashionFragment.saveInfoReqInfo(false, AppConfig.WOMEN_SHEOMS_CHANNEL_ID, "女鞋资讯")
                infoFragment.saveInfoReqInfo(false, AppConfig.WOMEN_SHEOMS_CHANNEL_ID, "女鞋资讯", true)
                eduFragment.saveInfoReqInfo(false, AppConfig.WOMEN_SHEOMS_CHANNEL_ID, "女鞋资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, false, false, true, false, false, false)
            }
            R.id.btn_male_shoes -> {
                btn_info_desc.text = "男鞋资讯"
                fashionFragment.saveInfoReqInfo(false, AppConfig.MAN_SHOEM_CHANNE_ID, "男鞋资讯")
                infoFragment.saveInfoReqInfo(false, AppConfig.MAN_SHOEM_CHANNE_ID, "男鞋资讯", true)
                eduFragment.saveInfoReqInfo(false, AppConfig.MAN_SHOEM_CHANNE_ID, "男鞋资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, false, false, false, true, false, false)
            }
            R.id.btn_sport -> {
                btn_info_desc.text = "运动资讯"
                fashionFragment.saveInfoReqInfo(false, AppConfig.SPORT_CHANNEL_ID, "运动资讯")
                infoFragment.saveInfoReqInfo(false, AppConfig.SPORT_CHANNEL_ID, "运动资讯", true)
                eduFragment.saveInfoReqInfo(false, AppConfig.SPORT_CHANNEL_ID, "运动资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, false, false, false, false, true, false)
            }
            R.id.btn_shoes_bag -> {
                btn_info_desc.text = "箱包资讯"
                fashionFragment.saveInfoReqInfo(false, AppConfig.SHOEN_BAGS_CHANNEL_ID, "箱包资讯")
                infoFragment.saveInfoReqInfo(false, AppConfig.SHOEN_BAGS_CHANNEL_ID, "箱包资讯", true)
                eduFragment.saveInfoReqInfo(false, AppConfig.SHOEN_BAGS_CHANNEL_ID, "箱包资讯")
                mChannelWindow?.dismiss()
                updateTextViewStatus(false, false, false, false, false, false, true)
            }
            R.id.bottom_line->{
                mChannelWindow?.dismiss()
            }

        }
    }

    /**
     * Assigned in initView for pages 0, 1 and 2; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fashionFragment: HistFashionSearchFragment
    lateinit var infoFragment: HistInfoSearchFragment
    lateinit var eduFragment: HistEduSearchFragment
    /**
     * Stays null until initPicturePopupView runs.
     */
    private var mChannelWindow: MajorColumnPopuupWindow? = null

    /**
     * Channel buttons restyled by updateTextViewStatus. Every call on them uses ?., so any that is
     * null is skipped.
     */
    private var btnFemaleClothes: TextView? = null
    private var btnMaleClothes: TextView? = null
    private var btnChildClothes: TextView? = null
    private var btnFemaleShoes: TextView? = null
    private var btnMaleShoes: TextView? = null
    private var btnSport: TextView? = null
    private var btnShoesBag: TextView? = null


    /**
     * getItem returns the very instances held in the list, so the fragments built in initView are
     * the ones the pager shows.
     */
    class MyPagerAdapter constructor(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }


    }

    /**
     * Styles the channel choice: a true flag gives black bold text and false gives grey normal
     * text. The arrow is reset to the down state, and every caller dismisses the popup just before
     * calling this.
     */
    private fun updateTextViewStatus(isFemaleClothes: Boolean, isMaleClothes: Boolean, isChildClothes: Boolean, isFemaleShoes: Boolean,
                                     isMaleShoes: Boolean, isSport: Boolean, isShoesBag: Boolean) {
        btnFemaleClothes?.setTextColor(if (isFemaleClothes) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnMaleClothes?.setTextColor(if (isMaleClothes) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnChildClothes?.setTextColor(if (isChildClothes) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnFemaleShoes?.setTextColor(if (isFemaleShoes) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnMaleShoes?.setTextColor(if (isMaleShoes) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnSport?.setTextColor(if (isSport) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnShoesBag?.setTextColor(if (isShoesBag) resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_666666))
        btnFemaleClothes?.setTypeface(Typeface.DEFAULT, if (isFemaleClothes) Typeface.BOLD else Typeface.NORMAL)
        btnMaleClothes?.setTypeface(Typeface.DEFAULT, if (isMaleClothes) Typeface.BOLD else Typeface.NORMAL)
        btnChildClothes?.setTypeface(Typeface.DEFAULT, if (isChildClothes) Typeface.BOLD else Typeface.NORMAL)
        btnFemaleShoes?.setTypeface(Typeface.DEFAULT, if (isFemaleShoes) Typeface.BOLD else Typeface.NORMAL)
        btnMaleShoes?.setTypeface(Typeface.DEFAULT, if (isMaleShoes) Typeface.BOLD else Typeface.NORMAL)
        btnSport?.setTypeface(Typeface.DEFAULT, if (isSport) Typeface.BOLD else Typeface.NORMAL)
        btnShoesBag?.setTypeface(Typeface.DEFAULT, if (isShoesBag) Typeface.BOLD else Typeface.NORMAL)
        btn_info_switch.text = resources.getString(R.string.v7_arrow2_more_down)

    }

    /**
     * Blank text shows a toast. A logged-out user is sent to login and the keyword is not
     * recorded. Otherwise the trimmed keyword goes to the current page's fragment, e.g. "  coat "
     * is saved as "coat".
     */
    private fun doSearch() {
        val preKey = et_search.text.toString()
        val key = preKey.trim()
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索的关键字")
            return
        }
        val userInfo = AppManager.getInstance().userInfo
        if (!userInfo.isLogin()) {
            CheckPowerUtils.startLoginActivity(-1, this@FindSearchActivity, null)
            return
        }
        // A currentPage outside 0..2 matches no branch and records nothing.
        when (currentPage) {
            0 -> fashionFragment.saveHistoryKey(key)
            1 -> infoFragment.saveHistoryKey(key)
            2 -> eduFragment.saveHistoryKey(key)
        }
    }

    /**
     * After each edit, the delete button is visible exactly when the text is non-empty. On page 1,
     * empty text hides the suggestions; otherwise reqTag is incremented before the request, so
     * each request carries a larger number than any before it. Whitespace-only text is not empty
     * here, so it sends a request with an empty trimmed key.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.toString().isEmpty()) {
                btn_delete_search_key.visibility = View.GONE
            } else {
                if (btn_delete_search_key.visibility == View.GONE) {
                    btn_delete_search_key.visibility = View.VISIBLE
                }
            }
            if (currentPage == 1) {
                LogUtils.e("search_key:" + s)
                if (TextUtils.isEmpty(s.toString())) {
                    match_key_container.visibility = View.GONE
                } else {
                    reqTag++
                    getSearchMatchKeyData(s.toString().trim(), reqTag)
                    LogUtils.e("reqTag = $reqTag")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
    /**
     * Sequence number of the newest suggestion request, which setSearchMatchKeyView compares to
     * drop stale responses. Typing "a" then "ab" sends tags 1 and 2, so if tag 1's response
     * arrives last it is ignored.
     */
    private var reqTag = 0

    /**
     * The selected tab's label turns black (for page 1 the arrow too) and its underline shows,
     * while the other tabs turn grey with their underlines hidden. Positions outside 0..2 change
     * nothing.
     */
    private fun changeViewStatus(position: Int) {
        when (position) {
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
     * Picks the clothes or shoes endpoint from InformationFragmentFactory's global flag, not from
     * the key, and both calls send the same fixed id. The tag passes unchanged to
     * setSearchMatchKeyView. onFailure is empty, so a network failure leaves the container as it
     * was.
     */
    fun getSearchMatchKeyData(key: String, tag: Int) {
        HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).apply {
            val call: Call<String>
            call = if (InformationFragmentFactory.getIsClothes()) {
                //服装
                getClothesSearchMatchKey("20850", key)
            } else {
                //鞋类
                getShoesSearchMatchKey("20850", key)
            }
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        // A null body throws at !!. That and any parse error are caught and
                        // printed, leaving the suggestion view untouched.
                        response.body()!!.run {
                            LogUtils.e("org_response:$this")
                            // An empty array hides the suggestions at once, without any tag check.
                            if (this == "[]") {
                                match_key_container.visibility = View.GONE
                            } else {
                                // 接口返回数组，包装成对象以便解析
                                val replace_str = this.replace("[", "{\"result\":[") + "}"
                                LogUtils.e("replace_response:$replace_str")
                                val matchKeyBean = Gson().fromJson(replace_str, SearchMatchKeyBean::class.java)
                                setSearchMatchKeyView(matchKeyBean, tag,key)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                }
            })
        }
    }

    /**
     * Does nothing unless the passed tag equals the reqTag field, so only the newest request's
     * results are shown. The adapter and layout manager are built on the first accepted result,
     * and later results replace its data. The key is set after the data on both paths, and convert
     * reads it when rows bind.
     */
    fun setSearchMatchKeyView(matchKeyBean: SearchMatchKeyBean, reqTag: Int, searchKey: String) {
        // 只显示最近一次请求的结果
        if (this.reqTag == reqTag) {
            match_key_container.visibility = View.VISIBLE
            if (mMatchKeyAdapter == null) {
                mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, matchKeyBean.result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                    override fun goToSearchResultAct(key: String) {
                        // A tapped suggestion is recorded through infoFragment whatever page is
                        // current.
                        infoFragment.saveHistoryKey(key)
                    }

                })
                val manager = LinearLayoutManager(mContext)
                manager.orientation = LinearLayoutManager.VERTICAL
                match_key_recycler.layoutManager = manager
                match_key_recycler.adapter = mMatchKeyAdapter
            } else {
                mMatchKeyAdapter?.setNewData(matchKeyBean.result)
            }
            mMatchKeyAdapter?.updateSearchKey(searchKey)
        }

    }

    /**
     * Binds each suggestion title and highlights the leading part that matches searchKey ignoring
     * case; tapping a row hands the full title to the listener. updateSearchKey must run before
     * rows bind, because convert dereferences searchKey with !!.
     */
    private class SearchMatchKeyAdapter(@LayoutRes layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = helper.getView<View>(R.id.root_view)
            val tvKey = helper.getView<TextView>(R.id.tv_match_key)
            val title = item.title
            val lowerTitle = title.toLowerCase()
            val lowerKey = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$lowerKey:$lowerTitle")
            // Example: title "Coat" and key "co" match ignoring case, so the first 2 characters
            // "Co" go inside the colored font tag and "t" follows plain. A title that does not
            // start with the key is shown unchanged.
            if (lowerTitle.startsWith(lowerKey)) {
                // 高亮标题中与关键字匹配的前缀
                val currentKey = title.substring(0, searchKey!!.length)
                val nextKey = title.substring(searchKey!!.length)
                tvKey.text = Html.fromHtml("<font color='#FFAD2B'>$currentKey</font>" + nextKey)
                LogUtils.e("search_math_substring:$title:$currentKey$nextKey")
            } else {
                tvKey.text = title
            }
            rootView.setOnClickListener { mListener.goToSearchResultAct(item.title) }
        }

        override fun getItemCount(): Int {
            // Caps the list at five rows: 8 results show 5, and 3 results show 3.
            return if (mData == null || mData.size <= 5) {
                mData.size
            } else {
                5
            }
        }

        /**
         * Last key set by setSearchMatchKeyView, and convert uses its length for the highlighted
         * prefix.
         */
        private var searchKey: String? = null
        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }

    override fun initPresenter() {

    }

    /**
     * Created by setSearchMatchKeyView on the first accepted result and reused for every later
     * one.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null

    override fun onDestroy() {
        super.onDestroy()
    }

}
