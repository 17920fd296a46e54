/*
 * Hosts an InfoBrandFragment under a brand search bar and shows a dropdown of keyword suggestions
 * fetched from the server. Typing calls getBrandHotKey with the text, and gaining focus calls it
 * with the sentinel "puya0109" to ask for hot searches instead. The shuffled, trimmed result goes
 * to setSearchPopuWindow, which creates or refreshes SearchMatchKeyAdapter. Pressing search or
 * picking a suggestion passes the keyword to the fragment's setOnTagRefresh, and clearing calls
 * cleanKeyWords. The flags hasIncepter and hasIncepterFocus let the code's own setText and
 * clearFocus calls skip one text-change or focus callback, and a status row routes taps to login,
 * a phone-call dialog or a purchase page.
 */
package com.talravel.app.android._av7._view.info7_2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.InfoBrandFragment
import com.talravel.app.android._av7.domain.BrandHotWordsBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.PermissionListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission

import java.util.Collections

import kotlinx.android.synthetic.main.v7_2_brand_activity_layout.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrandActivity:BaseActivity() {

    /**
     * Created in initData and added by putFragmentForGround; it receives every search keyword
     * (setOnTagRefresh) and every clear (cleanKeyWords).
     */
    private var fragment: InfoBrandFragment ? =null
    /**
     * Null until the first non-empty suggestion result; later results reuse it through setNewData
     * instead of rebuilding the RecyclerView.
     */
    private var mMatchKeyAdapter: SearchMatchKeyAdapter ? =null
    /**
     * Read from the "channel" intent extra; it is sent with every suggestion request and passed to
     * CheckPowerUtils.checkRight.
     */
    private var mChannelId : String =""
    /**
     * Set to true just before the code itself calls setText, so the resulting onTextChanged skips
     * one request; onTextChanged sets it back to false on that skipped call or whenever the text
     * becomes empty.
     */
    private var hasIncepter : Boolean = false
    /**
     * Set to true when a suggestion is picked, so the focus change caused by the following
     * clearFocus returns early instead of fetching hot words.
     */
    private var hasIncepterFocus : Boolean = false

    override fun setLayout(): Int =R.layout.v7_2_brand_activity_layout

    override fun initPresenter() {
    }

    override fun needRegisterEvent(): Boolean =true

    override fun setActivityPageName(): String {
        return "品牌库-服装"
    }

    override fun initData() {
        fragment = InfoBrandFragment()
        putFragmentForGround(fragment)
        back_containers?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                KeyboardUtils.hideSoftInput(et_search)
                finish()
            }
        })

        // The leading "0" is a placeholder character; the ImageSpan on range [0,1) draws the
        // search icon in its place, so the hint shows the icon followed by the text.
        val string = SpannableString("0请输入品牌名称")
        val imageSpan = ImageSpan(this, R.mipmap.search_hui)
        //如果是第一个就是0，最后一个位置输入图片则为输入文字的length-1，结束位置为输入文字的length
        string.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        et_search?.hint=string
        mChannelId = intent.getStringExtra("channel")

        et_search?.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId){
                    EditorInfo.IME_ACTION_SEARCH ->{

                        // The text is trimmed, so input of only spaces counts as empty and shows
                        // the toast; the method returns true for the search action either way,
                        // which consumes the IME event.
                        val editText = et_search.text.toString()
                        val s = editText.trim()
                        if (!TextUtils.isEmpty(s)){
                            LogUtils.e("setOnHotWords+ClickedListener---->" + s)
                            KeyboardUtils.hideSoftInput(et_search)
                            match_key_container?.visibility=View.GONE
                            et_search?.clearFocus()

                            fragment?.setOnTagRefresh(s)

                        }else{
                            showToast("请输入搜索的关键字")
                        }
                        return true
                    }
                    else ->{
                        return false
                    }
                }
            }
        })

        et_search?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Empty text hides the dropdown and delete button. Non-empty text shows the delete
            // button and requests matches, unless hasIncepter was set. Example: picking the
            // suggestion "Nike" calls setText with the flag set, so no request is made; typing "s"
            // afterwards requests matches for "Nikes".
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val string = charSequence.toString()
                if (string.isEmpty()) {
                    match_key_container?.visibility=View.GONE
                    btn_delete_search_key?.visibility=View.GONE
                    hasIncepter=false

                } else {
                    btn_delete_search_key?.visibility=View.VISIBLE
                    if (!hasIncepter){
                        val keyWords = et_search.text.toString()
                        getBrandHotKey(keyWords)
                    }else{
                        hasIncepter=false
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        //显示状态
        v7_2_show_status_container?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The visible status text alone decides what toBuyOrLogin does.
                val s = v7_2_show_status?.text.toString().trim()
                toBuyOrLogin(s)
            }
        })

        // The same call is repeated in scanModeMessage after LOGIN_SUCCESS, so the notice and
        // status views are refreshed with the same channel and arguments.
        CheckPowerUtils.checkRight(mChannelId,"0",
                v7_2_show_notice,v7_2_show_status,v7_2_notice_container,
                phone_icon)

        // Acts only on non-empty text. setText("") fires onTextChanged with an empty string, whose
        // empty branch hides the dropdown and resets hasIncepter anyway.
        btn_delete_search_key?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val trim = et_search?.text.toString().trim()
                if (!TextUtils.isEmpty(trim)) {
                    hasIncepter = true
                    et_search?.setText("")
                    match_key_container?.visibility=View.GONE

                    fragment?.cleanKeyWords()
                    KeyboardUtils.hideSoftInput(et_search)
                    et_search?.clearFocus()

                }

            }
        })

        // The cancel button does exactly what the delete button does.
        btn_search_cancle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val trim = et_search?.text.toString().trim()
                if (!TextUtils.isEmpty(trim)) {
                    hasIncepter = true
                    et_search?.setText("")
                    match_key_container?.visibility=View.GONE

                    fragment?.cleanKeyWords()

                    KeyboardUtils.hideSoftInput(et_search)
                    et_search?.clearFocus()

                }
            }
        })

        close_match_key_container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideSoftInput(et_search)
                match_key_container?.visibility=View.GONE
                et_search?.clearFocus()
            }
        })
        // Focus gained after a suggestion pick is skipped once by the hasIncepterFocus flag;
        // otherwise each gain of focus requests hot words with the sentinel, whatever the box
        // contains.
        et_search?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasIncepterFocus){
                    hasIncepterFocus =false
                    return
                }
                et_search?.text.toString()
                if (hasFocus) {
                    getBrandHotKey("puya0109")
                }
            }
        })
    }

    override fun initView() {
    }

    /**
     * 显示Fragment
     */
    private fun putFragmentForGround(fragment: BaseFragment?) {
        // If the fragment is already added it is only shown, otherwise it is added to
        // v7_2_main_fragment_container; a null fragment returns before commit, so that transaction
        // is never committed.
        LogUtils.e("InfomationFragmentV7--->putFragmentForGround")
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragment(transaction)
        val fragement = fragment
        if (fragement==null){
            return
        }
        if (fragement.isAdded) {
            transaction.show(fragement)
        } else {
            transaction.add(R.id.v7_2_main_fragment_container, fragement)
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss()
    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {

    }

    /**
     * Empty text does nothing; "登录" (login) opens the login screen, "拨打" (dial) asks for
     * confirmation before calling, and any other text opens VipWebViewActivity.
     */
    private fun toBuyOrLogin(trim: String) {
        if (TextUtils.isEmpty(trim)) return
        val intent = Intent()
        if (trim == "登录") {
            //登录
            CheckPowerUtils.startLoginActivity(-1,this,null)

        } else if (trim=="拨打") {
            //拨打
            DialogUtils.showDialogLoginNow(this,"提示","即将拨打电话：0000-00000000(0000)给设备授权！开通后请重启APP方可正常使用。是否拨打？",false,false,object :
                    CustomDialogOnClickListenter {
                // ACTION_CALL needs the CALL_PHONE permission; if starting the call throws, the
                // catch shows a dialog that leads to the permission path below.
                override fun onConfirm() {
                    //进行系统拨打操作
                    try {
                        //跳转拨打电话
                        val phoneIntent = Intent()
                        phoneIntent.action = Intent.ACTION_CALL
                        phoneIntent.data = Uri.parse("tel:0000-00000000")
                        startActivity(phoneIntent)
                    } catch (e: Exception) {
                        DialogUtils.showDialog(this@BrandActivity, null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。", true, true, object : DialogOnClickListener {
                            override fun onConfirm() {
                                // If the permission has been granted in the meantime, the call
                                // starts directly; otherwise it is requested through
                                // CheckPowerUtils.checkPermission.
                                if (AndPermission.hasPermissions(this@BrandActivity, Manifest.permission.CALL_PHONE)) {
                                    //跳转拨打电话
                                    val phoneIntent = Intent()
                                    phoneIntent.action = Intent.ACTION_CALL
                                    phoneIntent.data = Uri.parse("tel:0000-00000000")
                                    startActivity(phoneIntent)

                                } else {
                                    CheckPowerUtils.checkPermission(this@BrandActivity, Manifest.permission.CALL_PHONE, "电话权限", object : PermissionListener {
                                        override fun onPermissionAllow(permissionAllow: Boolean) {
                                            // Allowed and actually held places the call; allowed
                                            // but still not held opens the app settings; a denial
                                            // does nothing.
                                            if (permissionAllow && AndPermission.hasPermissions(this@BrandActivity, Manifest.permission.CALL_PHONE)) {
                                                //跳转拨打电话
                                                val phoneIntent = Intent()
                                                phoneIntent.action = Intent.ACTION_CALL
                                                phoneIntent.data = Uri.parse("tel:0000-00000000")
                                                startActivity(phoneIntent)
                                            } else if (permissionAllow) {
                                                CheckPowerUtils.openAppSettings(this@BrandActivity)
                                            }

                                        }
                                    })
                                }
                            }

                            override fun onCancel() {}
                        })
                    }

                }

                override fun onCancel() {
                }
            }, "拨打")
        } else {
            //购买
            intent.setClass(this, VipWebViewActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * 获取品牌热搜词或品牌匹配词
     */
    private fun getBrandHotKey(title: String) {
        // The sentinel "puya0109" selects Brand/hotSearch with page_size 15. Any other title
        // selects Sundries/getSearchBrand with page_size 25 and the title as the search term. Both
        // send the channel.
        val reqParams = ReqParams()
        if (TextUtils.equals(title, "puya0109")) {
            reqParams.controller = "Brand"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.page_size = "15"

            reqParams.func = "hotSearch"

        } else {
            reqParams.controller = "Sundries"
            reqParams.params = ReqParams.Params()
            reqParams.params.channel = mChannelId
            reqParams.params.page_size = "25"
            reqParams.params.title = title
            reqParams.func = "getSearchBrand"

        }

        //封装参数，思路：先自定义好Json格式，Bean类
        val json = Gson().toJson(reqParams)
        //将JsonString 转换成 RequestBody
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        // The ReqParams object is serialized by Gson into a JSON body and posted through
        // getInfoMationV7Base.
        val retrofit = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val user = retrofit.getInfoMationV7Base(body)

        // The result is cast to BrandHotWordsBean, the class given here. The server and network
        // error callbacks are empty, so a failed request leaves the dropdown as it was.
        ProxyRetrefit.getInstance().postParams(this, user, BrandHotWordsBean::class.java,
                602, "1", object :StringCallBackListener<BaseResponse > {
            override fun onSuccess(result: BaseResponse?, url: String?) {
                val entity =result as BrandHotWordsBean
                if (entity.result != null && entity.result.size > 0) {
                    val hotWords = entity.result
                    // Shuffles the response list in place, so repeated requests can show a
                    // different subset in a different order.
                    Collections.shuffle(hotWords)
                    val matchKeyBean = SearchMatchKeyBean()
                    if (matchKeyBean.getResult() == null) {
                        matchKeyBean.setResult(ArrayList<Any?>() as MutableList<SearchMatchKeyBean.ResultBean>?)
                    }
                    for (resultBean in hotWords) {
                        LogUtils.e("getOftenHotKey----> " + resultBean)
                        // The size is checked before each add, so entries are added while the size
                        // is 0 to 5. That gives at most 6 entries; the adapter's getItemCount
                        // shows at most 5 of them.
                        if (matchKeyBean.getResult().size > 5) {
                            break
                        }
                        val resultBean1 = SearchMatchKeyBean.ResultBean()
                        resultBean1.setTitle(resultBean.title)
                        matchKeyBean.getResult().add(resultBean1)
                    }


                    LogUtils.e("getOftenHotKey----> " + matchKeyBean.getResult().size)
                    // Hot words are passed with search key "-1", so in the adapter only a title
                    // starting with "-1" would get highlighted; typed matches pass the typed
                    // title, so matching prefixes are colored.
                    if (matchKeyBean?.getResult() != null && matchKeyBean?.getResult()!!.isNotEmpty()) {
                        //更新列表
                        this@BrandActivity.setSearchPopuWindow(matchKeyBean, if (TextUtils.equals(title, "puya0109")) "-1" else title)
                    }

                }
            }

            override fun onServerError(tag: Int, error: String?) {
            }

            override fun onNetError(tag: Int, error: String?) {
            }
        })
    }

    /**
     * 动态布局方式实现的搜索匹配
     */
    private fun setSearchPopuWindow(matchKeyBean: SearchMatchKeyBean?, searchKey: String) {
        // Both branches make the dropdown visible. updateSearchKey runs afterwards in the same
        // call, and rows are bound on a later layout pass, so convert sees the new key.
        if (mMatchKeyAdapter == null) {
            //显示列表
            match_key_container?.visibility=View.VISIBLE

            mMatchKeyAdapter = SearchMatchKeyAdapter(
                    R.layout.item_search_match_key, matchKeyBean?.getResult(),
                    object : SearchMatchKeyAdapter.GoToSearchResultListener {
                        // Sets both flags first, so the following setText does not trigger a new
                        // request and clearFocus does not fetch hot words. The cursor is placed at
                        // the end of the picked word before the fragment is refreshed with it.
                        override fun goToSearchResultAct(keyWords: String) {
                            match_key_container?.visibility=View.GONE
                            KeyboardUtils.hideSoftInput(match_key_container)
                            //点击匹配词类
                            hasIncepter = true
                            hasIncepterFocus =true

                            et_search?.setText(keyWords + "")
                            et_search?.setSelection(keyWords.length)
                            et_search?.clearFocus()

                            LogUtils.e("setOnHotWordsClickedListener---->$keyWords")
                            fragment?.setOnTagRefresh(keyWords)
                        }
                    })

            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            match_key_recycler.layoutManager = linearLayoutManager
            match_key_recycler.adapter = mMatchKeyAdapter
        } else {
            //显示列表
            match_key_container?.visibility=View.VISIBLE
            mMatchKeyAdapter?.setNewData(matchKeyBean?.getResult())
        }
        mMatchKeyAdapter?.updateSearchKey(searchKey)
    }

    /**
     * 接收消息通知
     *
     * @param messageBean 实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(messageBean: MessageBean) {
        when {
            // After a login, permission views are recomputed with the same arguments used in
            // initData; other message types are ignored.
            TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS") -> {
                //用户登录成功之后,重新判断登录权限
                CheckPowerUtils.checkRight(mChannelId,"0",
                        v7_2_show_notice,v7_2_show_status,v7_2_notice_container,
                        phone_icon)
            }
            else -> {
            }
        }
    }

    /**
     * 动态布局实现的搜索匹配
     * 匹配搜索词类型的适配器类
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: MutableList<SearchMatchKeyBean.ResultBean>?,
                                        private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {

        /**
         * Set through updateSearchKey before rows are bound; convert dereferences it with !!.
         */
        private var searchKey: String? = null

        override fun convert(viewHolder: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val root_view = viewHolder.getView<View>(R.id.root_view)
            val tv_match_key = viewHolder.getView<TextView>(R.id.tv_match_key)
            val title = item.getTitle()

            // Matching is a case-insensitive prefix test, but the colored part is cut from the
            // original title. Example: key "ni" and title "Nike" give "nike".startsWith("ni"), so
            // "Ni" is shown in #FFAD2B followed by plain "ke".
            val search_math_lower_case = title.toLowerCase() //特意转化为小写来匹配 用户搜索的时候有可能不区分大小写
            val search_math_search_key_lower_case = searchKey!!.toLowerCase()
            LogUtils.e("search_math_lower_case:" + search_math_search_key_lower_case + ":" + search_math_lower_case)
            if (search_math_lower_case.startsWith(search_math_search_key_lower_case)) {
                val substring = title.substring(0, searchKey!!.length)
                val substring1 = title.substring(searchKey!!.length)

                tv_match_key.text = Html.fromHtml("<font color='#FFAD2B'>" + substring + "</font>" + substring1)
                LogUtils.e("search_math_substring:$title:$substring$substring1")
            } else {
                tv_match_key.text = title

            }

            // Each row passes its own title to the listener, which is implemented in
            // setSearchPopuWindow.
            root_view.setOnClickListener { mListener.goToSearchResultAct(item.getTitle()) }
        }

        override fun getItemCount(): Int {
            // Limits the list to at most five rows, even when the data holds more.
            return if (mData == null || mData.size <= 5) mData.size else 5
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        interface GoToSearchResultListener {
            fun goToSearchResultAct(key_words: String)
        }
    }
}
