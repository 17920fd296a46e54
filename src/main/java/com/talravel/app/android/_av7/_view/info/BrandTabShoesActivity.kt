/*
 * Shows one brand's page: a header with logo or English name, names, intro and follow state, a
 * tabbed pager whose pages come from a server list of content types, and a search box with keyword
 * suggestions. The serialized brand item and the channel and column extras from the intent feed
 * every request and every page's arguments. Each request puts a controller, func and params into a
 * ReqParams, turns it into JSON with Gson and posts it through ProxyRetrefit. The follow add and
 * remove calls report back to the activity's own callbacks, told apart by tags 202 and 203. Filter
 * callbacks from the subject page are passed on to the picture page, and the pager then moves to
 * the picture tab. hasIntercepter is a one-shot flag that lets a setText made by the code skip the
 * suggestion lookup.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.NoExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.BrandShoesPicFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.BrandShoesSubjectFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.BrandShoesVideoFragment
import com.talravel.app.android._av7._view.info7_2.shoes.details.BrandTabAnalyseShoesFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.BrandDetailsBean
import com.talravel.app.android._av7.domain.BrandVideoBean
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.HotWordsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.V7BrandBean
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 品牌主页
 */
class BrandTabShoesActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, StringCallBackListener<BaseResponse> {

    /**
     * Pager position of the picture-type tab, set while pages are built. It stays -1 when the
     * server list has no type "3" entry, and justFrament2PictureList selects this position.
     */
    private var pictureIndex: Int = -1
    /**
     * Column id taken from the intent in initView and placed in every page's argument bundle under
     * "column". It may become null if the extra is absent.
     */
    private var mColumnId: String? = ""

    override fun initPresenter() {
    }

    /**
     * Reads the brand from the "item" extra; the cast expects a V7BrandBean.ResultBean.ListBean.
     * Without that extra the method returns at once, so no request is sent and no listener, not
     * even the back button's, is attached. Otherwise it starts the detail request and the
     * content-type request, then wires the follow button, the pager listeners and the search box.
     */
    override fun initView() {
        val extra = intent.getSerializableExtra("item")
        extra?.let {
            item = extra as V7BrandBean.ResultBean.ListBean
        }
        if (null == item) {
            return
        }
        // Channel and column may be null when the extras are missing. The requests below then send
        // a null channel, and the follow map uses an empty-string key.
        mChannel = intent.getStringExtra("channel_id")
        mColumnId = intent.getStringExtra("column")
        brandId = item?.id
        // Must come after item and mChannel are set above, because the request body is built from
        // them.
        getBrandInfomation()
        findViewById<TextView>(R.id.tv_brand_attention_status)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //关注或取消关注
                val findViewById1 = findViewById<TextView>(R.id.tv_brand_attention_status)
                // The choice follows the button's current text. When it reads "已关注" the brand is
                // removed (tag 202); any other text adds it (tag 203). The label changes only
                // later, in onSuccess, once the server answers.
                val status = findViewById1?.text.toString()
                if (TextUtils.equals(status.trim(), "已关注")) {
                    val mutableListOf = arrayListOf<String>()
                    mutableListOf.add(brandId ?: "")
                    // Request map from channel to a one-element list holding this brand id. A null
                    // channel or id is sent as an empty string.
                    val hashMap = hashMapOf<String, ArrayList<String>>()
                    hashMap[mChannel ?: ""] = mutableListOf
                    deleteNewFocustTag(hashMap, 202)
                } else {
                    val mutableListOf = arrayListOf<String>()
                    mutableListOf.add(brandId ?: "")
                    val hashMap = hashMapOf<String, ArrayList<String>>()
                    hashMap[mChannel ?: ""] = mutableListOf
                    addNewFocustTag(hashMap, 203)
                }
            }
        })
        //获取品牌类型 然后差UI
        val reqParams = ReqParams()
        // The Brand/brandDataType request returns the brand's content types for this channel, and
        // that list decides which tabs exist. It is posted with postParamsNoToast under tag 100.
        reqParams.controller = "Brand"
        reqParams.func = "brandDataType"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.brand = item?.id
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val brandTypeCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this@BrandTabShoesActivity, brandTypeCall, BrandVideoBean::class.java, 100, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val brandTypeBean = entity as BrandVideoBean
                // Only a response with a non-null result builds the pager. Otherwise a short error
                // toast is shown and the pager keeps no adapter.
                if (null != brandTypeBean && null != brandTypeBean.result) {
                    initViewPagerByResult(brandTypeBean.result)
                } else {
                    ToastUtils.showShort("出错了")
                }
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort(desc + "")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort(desc + "")
            }
        })
        // Calls setScroll(true) on the content pager before any page listener is attached to it.
        val viewById2 = findViewById<NoScrollViewPager>(R.id.vp_content)
        if (null != viewById2) {
            viewById2.setScroll(true)
        }
        val vp_content = findViewById<NoScrollViewPager>(R.id.vp_content)
        if (null != vp_content) {
            // Both this anonymous listener and the activity itself (attached at the end of
            // initView) receive page changes. Only the activity's listener updates currentPage.
            vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    changeViewStatus(position)
                }
            })
        }
        // Sets the view status for page 0 before the user changes page.
        changeViewStatus(0)
        //初始化搜索的popuWindow
        val etSearch = findViewById<EditText>(R.id.et_search)
        if (null != etSearch) {
            // Only IME_ACTION_SEARCH is handled, and it returns true to consume the action. Every
            // other action returns false, so the editor's default handling runs. A trimmed key
            // that is not empty hides the keyboard and the suggestion list; an empty one only
            // shows a toast.
            etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    /*ActionId==IME_ACTION_SEARCH;*/
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val searchKey = findViewById<EditText>(R.id.et_search).text.toString()
                        val searchKeyN = searchKey.trim()
                        if (!TextUtils.isEmpty(searchKeyN)) {
                            LogUtils.e("setOnHotWords+ClickedListener---->$searchKeyN")
                            // 在这里写搜索的操作,一般都是网络请求数据
                            KeyboardUtils.hideSoftInput(searchConteainer)
                            val matchKeyContainer = findViewById<LinearLayout>(R.id.match_key_container)
                            matchKeyContainer?.visibility = View.GONE
                        } else {
                            showToast("请输入搜索的关键字")
                        }
                    }
                    else -> {
                        return@OnEditorActionListener false
                    }
                }
                true
            })
        }
        val etSearch1 = findViewById<EditText>(R.id.et_search)
        if (null != etSearch1) {
            etSearch1.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // First the delete button's visibility and icon are set from whether the text is
                // empty. Then a set hasIntercepter is cleared and ends the method, so no lookup
                // runs. Otherwise any non-empty text asks for suggestions with the trimmed text,
                // one request per change: typing "ni" sends "n", then "ni". Text made only of
                // spaces is non-empty, so doSearchHotKey receives "".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val length = s.toString().length
                    if (length == 0) {
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                    } else {
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_delete_large)
                    }
                    // The flag is used up by the very next text change, whichever edit that is.
                    if (hasIntercepter) {
                        hasIntercepter = false;
                        return
                    }
                    if (s.toString().isEmpty()) {
                        findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.setImageResource(R.mipmap.icon_xiangji)
                    } else {
                        findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                        doSearchHotKey(s.toString().trim())
                    }
                }
            })
        }
        // Back is the only view that initView routes to the activity's onClick, which finishes the
        // screen.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        // Registers the activity as a second page listener; its onPageSelected keeps currentPage
        // up to date.
        findViewById<NoScrollViewPager>(R.id.vp_content).addOnPageChangeListener(this)
    }

    /**
     * Posts UserCenter/delFollowsWords with the channel-to-ids map. The result goes to this
     * activity's onSuccess, onNetError and onServerError. The caller passes tag 202, which
     * onSuccess uses to tell a removal from an add.
     */
    fun deleteNewFocustTag(list: HashMap<String, ArrayList<String>>, tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.follow_words = list
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val brandTypeCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this@BrandTabShoesActivity, brandTypeCall, BaseResponse::class.java, tag, "-1", this)

    }

    /**
     * 发送刷新消息
     */
    private fun sendRefreshUserCenterMsg() {
        // Broadcast on the default EventBus after each successful follow change, so subscribers to
        // this message type can reload their follow lists.
        val messageBean = MessageBean()
        messageBean.messageType = "refresh_user_center_focus_tag"
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Same request shape as deleteNewFocustTag but calls addFollowsWords. The caller passes tag
     * 203, which onSuccess uses to set the followed style.
     */
    fun addNewFocustTag(list: HashMap<String, ArrayList<String>>, tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "addFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.follow_words = list
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val brandTypeCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this@BrandTabShoesActivity, brandTypeCall, BaseResponse::class.java, tag, "-1", this)
    }

    /**
     * Posts Brand/getBrandDetail for this channel and brand under tag 300. A success with a
     * non-null result fills the header through setBrandDetailsInfo; the error callbacks here do
     * nothing.
     */
    private fun getBrandInfomation() {
        val reqParams = ReqParams()
        reqParams.controller = "Brand"
        reqParams.func = "getBrandDetail"
        reqParams.params = ReqParams.Params()
        reqParams.params?.channel = mChannel
        reqParams.params.brand = item?.id
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7ShoesBase = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this@BrandTabShoesActivity, infoMationV7ShoesBase, BrandDetailsBean::class.java, 300, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val brandDetailsBean = entity as BrandDetailsBean
                if (null != brandDetailsBean && null != brandDetailsBean.result) {
                    setBrandDetailsInfo(brandDetailsBean.result)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }
        })
    }

    private fun hideBrandDetails(length: Int) {
    }

    /**
     * Exactly one of logo image and text logo is visible. An empty or null img shows the English
     * name as text instead of loading an image. The intro is filled only when info is non-empty,
     * and tapping its expand control opens a dialog with the full info. The follow button's style
     * then comes from isFav.
     */
    private fun setBrandDetailsInfo(result: BrandDetailsBean.ResultBean?) {
        if (TextUtils.isEmpty(result?.img)) {
            findViewById<SimpleDraweeView>(R.id.iv_brand).visibility = View.GONE
            findViewById<TextView>(R.id.tv_brand).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_brand).text = result?.name_en
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_brand).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_brand).visibility = View.GONE
            ImageLoadUtils.loadImage(findViewById<SimpleDraweeView>(R.id.iv_brand), result?.img)
        }

        findViewById<TextView>(R.id.tv_brand_name).text = result?.name_zh
        findViewById<TextView>(R.id.tv_brand_english_name).text = result?.name_en
        //加载品牌简介
        if (!TextUtils.isEmpty(result?.info)) {
            // When info is empty, brand_introduce keeps whatever visibility the layout gives it.
            findViewById<NoExpandableTextView>(R.id.brand_introduce)?.visibility = View.VISIBLE
            findViewById<NoExpandableTextView>(R.id.brand_introduce)?.setContent(result?.info)
            findViewById<NoExpandableTextView>(R.id.brand_introduce)?.setExpandOrContractClickListener(object : NoExpandableTextView.OnExpandOrContractClickListener {
                override fun onClick(status: StatusType?) {
                    if (!TextUtils.isEmpty(result?.info))  DialogUtils.showBrandInfoDialog(this@BrandTabShoesActivity,result?.info)
                }
            })
        }

        //显示关注状态
        if (result?.isFav == true) {
            // isFav true gets the "已关注" label with grey #999999 text and a grey drawable; false or
            // null gets "关注" with white text on a black background. onSuccess applies these same
            // two styles after a toggle, so change both places together.
            findViewById<TextView>(R.id.tv_brand_attention_status)?.text = "已关注"
            findViewById<TextView>(R.id.tv_brand_attention_status)?.setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_brand_attention_status)?.background = resources.getDrawable(R.drawable.v7_corner_radius_3dp_s_gray)
        } else {
            findViewById<TextView>(R.id.tv_brand_attention_status)?.text = "关注"
            findViewById<TextView>(R.id.tv_brand_attention_status)?.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tv_brand_attention_status)?.background = resources.getDrawable(R.drawable.v7_corner_radius_3dp_s_black_bg)
        }
    }

    /**
     * 获取当前是否支持的品牌查看类型
     */
    private var picPicFragment: BrandShoesPicFragment? = null
    private var themePicFragment: BrandShoesSubjectFragment? = null
    private var videoPicFragment: BrandShoesVideoFragment? = null
    /**
     * Builds one page per result entry, in server order, choosing the fragment by type: "3"
     * picture, "4" subject, "14" video, and any other value, null included, the analysis page.
     * Each branch adds exactly one fragment and one title, so both lists stay the same length and
     * their indexes match. For example, types ["3","14","7"] give picture at 0 (pictureIndex 0),
     * video at 1 and analysis at 2.
     */
    private fun initViewPagerByResult(result: ArrayList<BrandVideoBean.ResultBean>) {
        val titles = arrayListOf<String>()
        // This single Bundle instance becomes the arguments of every page, so all pages share the
        // same brand_id, channel_id and column values.
        val bundle = Bundle()
        bundle.putString("brand_id", item?.id)
        bundle.putString("channel_id", mChannel)
        bundle.putString("column", mColumnId)
        //多少个fragment
        val mFragments = arrayListOf<BaseFragment>()
        for (i in result.indices) {
            val brandTypeBean = result[i]
            if (TextUtils.equals(brandTypeBean.type, "3")) {
                //图片类型
                pictureIndex = i
                picPicFragment = BrandShoesPicFragment()
                // On the picture page only scroll reports and app-bar expansion act. Its filter
                // callbacks are empty because the picture page is where filters are sent, not
                // where they come from.
                picPicFragment?.setOnHideOrShowIndicatorListener(object : BrandShoesPicFragment.OnHideOrShowIndicatorListener {
                    override fun hideOrShowIndication(dy: Int, length: Int) {
                        PrintlnUtils.pringLog("BrandShoesPicFragment--->" + dy + "  " + length)
                        hideBrandDetails(length)
                    }

                    override fun onSubject2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {

                    }

                    override fun onSubject2PictureList2(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, bean: FilterKtBean.ResultBean.ValueBean, key: String) {

                    }

                    override fun onSubject2PictureList3(mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mFilterMuiltMap: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, beanList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, key: String) {

                    }

                    override fun onOftenUerLoad() {
                        findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(true)
                    }

                })
                picPicFragment?.arguments = bundle
                titles?.add(brandTypeBean.name ?: "")
                // picPicFragment was assigned just above, so the fallback, which would be a
                // fragment with no arguments or listener, is not used here.
                mFragments.add(picPicFragment ?: BrandShoesPicFragment())
            } else if (TextUtils.equals(brandTypeBean.type, "4")) {
                //专题类型
                themePicFragment = BrandShoesSubjectFragment()
                themePicFragment?.arguments = bundle
                mFragments.add(themePicFragment ?: BrandShoesSubjectFragment())
                // The subject page uses the picture page's listener interface. Its filter
                // callbacks pass selections on to the picture page and switch to it. An exception
                // is swallowed, which leaves the current page as it was.
                themePicFragment?.setOnHideOrShowIndicatorListener(object : BrandShoesPicFragment.OnHideOrShowIndicatorListener {
                    override fun hideOrShowIndication(dy: Int, length: Int) {
                        PrintlnUtils.pringLog("BrandShoesPicFragment--->" + dy + "  " + length)
                        hideBrandDetails(length)
                    }

                    override fun onSubject2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
                        try {
                            // Does nothing if the server list had no picture tab.
                            justFrament2PictureList(filterList, mapIdList)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onSubject2PictureList2(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, bean: FilterKtBean.ResultBean.ValueBean, key: String) {
                        //多选筛选
                        try {
                            // The single chosen value is added to the picture page under its key
                            // first; the full filter maps are applied and the page switched
                            // afterwards.
                            picPicFragment?.addElement(key, bean)
                            justFrament2PictureList(filterList, mapIdList)
                        } catch (e: Exception) {
                        }

                    }

                    override fun onSubject2PictureList3(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, beanList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, key: String) {
                        //多选筛选
                        try {
                            // Same order as the single-value case, but a whole map of values is
                            // added under the key through addElement2.
                            picPicFragment?.addElement2(key, beanList)
                            justFrament2PictureList(filterList, mapIdList)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onOftenUerLoad() {
                        findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(true)
                    }
                })
                titles?.add(brandTypeBean.name ?: "")
            } else if (TextUtils.equals(brandTypeBean.type, "14")) {
                //视频类型
                videoPicFragment = BrandShoesVideoFragment()
                videoPicFragment?.arguments = bundle
                mFragments.add(videoPicFragment ?: BrandShoesVideoFragment())
                // The video page reacts only to scroll reports and app-bar expansion; its filter
                // callbacks are empty.
                videoPicFragment?.setOnHideOrShowIndicatorListener(object : BrandShoesPicFragment.OnHideOrShowIndicatorListener {
                    override fun hideOrShowIndication(dy: Int, length: Int) {
                        PrintlnUtils.pringLog("BrandShoesPicFragment--->" + dy + "  " + length)
                        hideBrandDetails(length)
                    }

                    override fun onOftenUerLoad() {
                        findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(true)
                    }

                    override fun onSubject2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
                    }

                    override fun onSubject2PictureList2(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, bean: FilterKtBean.ResultBean.ValueBean, key: String) {
                    }

                    override fun onSubject2PictureList3(mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mFilterMuiltMap: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, beanList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>, key: String) {
                    }

                })
                titles?.add(brandTypeBean.name ?: "")
            } else {
                // Fallback for every type other than "3", "4" and "14", including a null type.
                val brandTabCatergoryFragment = BrandTabAnalyseShoesFragment()
                brandTabCatergoryFragment.arguments = bundle
                mFragments.add(brandTabCatergoryFragment)
                titles?.add(brandTypeBean.name ?: "")
            }
        }
        // An empty result leaves the pager without an adapter and the tab layout untouched.
        if (!mFragments.isEmpty()) {
            val adapter = BrandPagerAdapter(supportFragmentManager, mFragments, titles)
            // The tab layout is linked to the pager, and then the adapter is set; tab labels come
            // from BrandPagerAdapter.getPageTitle.
            findViewById<TabLayout>(R.id.v7_2_info_brand_tablayout)?.setupWithViewPager(findViewById<NoScrollViewPager>(R.id.vp_content))
            findViewById<NoScrollViewPager>(R.id.vp_content)?.adapter = adapter
            // With a limit of 6 on each side of the current page, a pager of seven or fewer tabs
            // keeps every page alive once created.
            findViewById<NoScrollViewPager>(R.id.vp_content).offscreenPageLimit = 6
        }

    }

    /**
     * Acts only when a picture page exists; pictureIndex is at least 0 whenever picPicFragment is
     * set. The filter maps are passed to the picture page, and then the pager selects it, which
     * fires onPageSelected if the page changes.
     */
    private fun justFrament2PictureList(filterList: HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {
        if (picPicFragment != null) {
            picPicFragment?.refreshFilterOption(filterList, mapIdList)
            findViewById<NoScrollViewPager>(R.id.vp_content)?.currentItem = pictureIndex
        }
    }

    /**
     * Looks up three views once. searchConteainer is the view handed to KeyboardUtils whenever the
     * keyboard is shown or hidden.
     */
    override fun initData() {
        searchConteainer = findViewById(R.id.search_container_edit)
        skipText = findViewById(R.id.skipText)
        status = findViewById(R.id.show_status)
    }

    /**
     * Stays null until initData runs.
     */
    private var searchConteainer: RelativeLayout? = null
    private var skipText: SkipTextView? = null
    private var status: TextView? = null

    fun initViewPager(type: Int) {
    }


    /**
     * Brand from the "item" extra; its id is the brand in every request and in every page bundle.
     * brandId holds a copy of that id, used by the follow requests.
     */
    private var item: V7BrandBean.ResultBean.ListBean? = null
    private var mChannel: String? = null
    private var brandId: String? = null

    /**
     * The four tab buttons select fixed positions 0 to 3, whatever types the server returned.
     * ViewPager clamps a position past the end to the last page.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()

        //google
            R.id.btn_google -> {
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = 0
                changeViewStatus(0)
            }
        //百度
            R.id.btn_baidu -> {
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = 1
                changeViewStatus(1)
            }
        //视频
            R.id.btn_video -> {
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = 2
                changeViewStatus(2)
            }
        //新闻
            R.id.btn_news -> {
                findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = 3
                changeViewStatus(3)
            }
        //清空搜索词
            R.id.btn_delete_search_key -> {
                // Clearing fires onTextChanged, which hides the delete button and swaps its icon.
                findViewById<EditText>(R.id.et_search)?.setText("")
                hasIntercepter = true
            }
        //取消搜索
            R.id.btn_cancel -> {
                // Restores the tab bar, hides the search box and the suggestions, and sets the
                // flag before clearing the text so the clear does not start a lookup. Then it
                // hides the keyboard.
                findViewById<RelativeLayout>(R.id.tab_container)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.search_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                hasIntercepter = true
                findViewById<EditText>(R.id.et_search)?.setText("")
                KeyboardUtils.hideSoftInput(searchConteainer)
                if (currentPage == 1 || currentPage == 2) {

                } else if (currentPage == 0 || currentPage == 3) {

                }
            }
        //打开搜索
            R.id.btn_search -> {
                // Shows the search box. The keyboard is requested at once, while focus is
                // requested on the field 200 ms later through postDelayed.
                findViewById<RelativeLayout>(R.id.tab_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.search_container)?.visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_search)?.postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<EditText>(R.id.et_search).requestFocus()
                    }
                }, 200)
                KeyboardUtils.showSoftInput(searchConteainer)
            }
        }
    }

    /**
     * Last selected page, starting at 0; it changes only in the activity's own onPageSelected.
     */
    private var currentPage: Int = 0
    override fun onPageSelected(position: Int) {
        currentPage = position
        changeViewStatus(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Returns the prepared fragment instances and looks up titles by the same position. Both lists
     * must therefore have the same length and order, as initViewPagerByResult builds them.
     */
    class BrandPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>, private val title: ArrayList<String>)
        : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = fragmentList[position]

        override fun getCount(): Int = fragmentList.size

        override fun getPageTitle(position: Int): CharSequence? = title[position]
    }

    private fun changeViewStatus(page: Int) {
    }

    override fun isUseDefaultStatusBarColor(): Boolean = false

    /**
     * Handles the replies to both follow requests by comparing entity.tag with the tags they were
     * posted with. 202 (removed) sets the "关注" style, 203 (added) sets "已关注", and both then
     * broadcast a refresh. Any other tag, or a null entity, changes nothing.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        if (entity?.tag == 202) {
            findViewById<TextView>(R.id.tv_brand_attention_status)?.text = "关注"
            findViewById<TextView>(R.id.tv_brand_attention_status)?.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tv_brand_attention_status)?.background = resources.getDrawable(R.drawable.v7_corner_radius_3dp_s_black_bg)
            sendRefreshUserCenterMsg()
        } else if (entity?.tag == 203) {
            findViewById<TextView>(R.id.tv_brand_attention_status)?.text = "已关注"
            findViewById<TextView>(R.id.tv_brand_attention_status)?.setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_brand_attention_status)?.background = resources.getDrawable(R.drawable.v7_corner_radius_3dp_s_gray)
            sendRefreshUserCenterMsg()
        }
    }

    /**
     * Shows the error text as a toast; a null desc is shown as "null", because a null String? plus
     * "" gives that text in Kotlin.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }


    override fun setActivityPageName(): String = "品牌详情-鞋包"

    override fun setLayout(): Int = R.layout.v7_activity_brand_tab_shoes

    override fun needRegisterEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "v7_filter_BRAND_DADADA_analysis_msg_0213") && TextUtils.equals(bean.message, "3")) {

        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
        }
    }


    /**
     * One-shot flag. Code that changes the search text sets it, and onTextChanged clears it on the
     * next change without requesting suggestions.
     */
    private var hasIntercepter = false

    /**
     * 获取常用搜索热词
     */
    private fun getOftenHotKey() {
        // Posts ListData/getWord for the channel with column "0". It shuffles the returned hot
        // words and shows them as suggestions.
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.column = "0"
        reqParams.func = "getWord"
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val brandTypeCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)

        ProxyRetrefit.getInstance().postParams(this@BrandTabShoesActivity, brandTypeCall, HotWordsBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val brandBaiduBean = entity as HotWordsBean
                if (null != brandBaiduBean && null != brandBaiduBean.result && null != brandBaiduBean.result.hot && brandBaiduBean.result.hot.size > 0) {
                    val mSearchResultList = brandBaiduBean.result.hot
                    // Shuffles the response's own list in place, so the words come out in a random
                    // order.
                    Collections.shuffle(mSearchResultList);
                    val searchMatchKeyBean = SearchMatchKeyBean()
                    if (searchMatchKeyBean.result == null) {
                        searchMatchKeyBean.result = mutableListOf()
                    }
                    for (gameName in mSearchResultList) {
                        LogUtils.e("getOftenHotKey----> $gameName")
                        // The size is tested before adding, so up to six words go in: with ten hot
                        // words, six are added, and the adapter shows five.
                        if (searchMatchKeyBean.result.size > 5) break
                        val bean = SearchMatchKeyBean.ResultBean()
                        bean.title = "" + gameName
                        searchMatchKeyBean.result.add(bean)
                    }
                    LogUtils.e("getOftenHotKey----> ${searchMatchKeyBean.result.size}")
                    if (!(searchMatchKeyBean.result.isNullOrEmpty())) {
                        setSearchPopuWindow(searchMatchKeyBean, "-1")
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }
        })

    }


    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null

    //----初始化匹配的搜索词
    private fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean?, searchKey: String) {
        // The first call creates the adapter and attaches it to the recycler with a vertical
        // layout; later calls only replace its data. Both paths make the container visible.
        if (mMatchKeyAdapter == null) {
            findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, matchKeyBean?.result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Picking a suggestion hides the list and the keyboard, and sets the flag before
                // setText so the new text does not start another lookup. The cursor is placed at
                // the end of the chosen word.
                override fun goToSearchResultAct(keyWords: String) {
                    findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(searchConteainer)
                    hasIntercepter = true
                    findViewById<EditText>(R.id.et_search)?.setText("" + keyWords)
                    findViewById<EditText>(R.id.et_search)?.setSelection(keyWords.length)
                    if (currentPage == 1 || currentPage == 2) {

                    } else if (currentPage == 0 || currentPage == 3) {

                    }

                }
            })
            val layoutMannager = LinearLayoutManager(mContext)
            layoutMannager.orientation = RecyclerView.VERTICAL
            findViewById<RecyclerView>(R.id.match_key_recycler).layoutManager = layoutMannager
            findViewById<RecyclerView>(R.id.match_key_recycler).adapter = mMatchKeyAdapter
        } else {
            findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(matchKeyBean?.result)
        }
        // convert reads searchKey with !!, so the key must be set before any row is bound. It is
        // set here, in the same main-thread call that set or replaced the data.
        mMatchKeyAdapter?.updateSearchKey(searchKey)
    }

    /**
     * 热门
     */
    private fun doSearchHotKey(trim: String) {
        // Posts Sundries/getSearchKeyword with the channel and the typed text, without a toast,
        // under tag 602. A response replaces the suggestion list and highlights the typed prefix;
        // a failed cast is only printed, and network and server errors are ignored.
        val reqParams = ReqParams()
        reqParams.controller = "Sundries"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = mChannel
        reqParams.params.title = trim
        reqParams.func = "getSearchKeyword"
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val brandTypeCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(this@BrandTabShoesActivity, brandTypeCall, SearchMatchKeyBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                try {
                    val searchBaiduBean = entity as SearchMatchKeyBean
                    setSearchPopuWindow(searchBaiduBean, trim)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }
        })
    }

    private fun toBuyOrLogin(jumpUrl: String) {
        CheckPowerUtils.toBuyOrLogin(jumpUrl, this@BrandTabShoesActivity)

    }

    /**
     * 匹配搜索词的列表，最多显示5条，匹配的前缀高亮
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: List<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener)
        : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Prefix to highlight in each row; it is null until updateSearchKey is called.
         */
        private var searchKey: String? = null

        /**
         * Compares title and key after lower-casing both, but cuts the highlighted part from the
         * original title so its case is kept. For example, key "ni" and title "Nike Air" give "Ni"
         * in #FFAD2B followed by "ke Air". A title that does not match is shown plain. Tapping a
         * row passes its full title to the listener.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val rootView = helper.getView<View>(R.id.root_view)
            val mTvMatchKey = helper.getView<TextView>(R.id.tv_match_key)
            val mTitle: String = item.title
            val lowerTitle = mTitle.toLowerCase()
            val lowerKey = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:$lowerKey:$lowerTitle")
            if (lowerTitle.startsWith(lowerKey)) {
                val matchPart = mTitle.substring(0, searchKey!!.length)
                val restPart = mTitle.substring(searchKey!!.length)
                mTvMatchKey.text = Html.fromHtml("<font color='#FFAD2B'>$matchPart</font>$restPart")
                LogUtils.e("search_math_substring:$mTitle:$matchPart$restPart")
            } else {
                mTvMatchKey.text = mTitle
            }
            rootView.setOnClickListener {
                mListener.goToSearchResultAct(item.title)
            }
        }

        override fun getItemCount(): Int {
            // Caps the list at five rows: six items show five, three items show three.
            return if (mData == null || mData.size <= 5) mData.size else 5
        }

        /**
         * Stores the key without refreshing rows; it takes effect the next time rows are bound.
         */
        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        /**
         * Implemented by the activity to fill the search box when a suggestion is tapped.
         */
        interface GoToSearchResultListener {
            fun goToSearchResultAct(key: String)
        }
    }
}
