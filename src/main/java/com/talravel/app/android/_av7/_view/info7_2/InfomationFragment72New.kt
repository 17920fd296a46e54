/*
 * Hosts one channel's browsing screen: a horizontal column bar kept in step with a ViewPager of
 * WomentFramengNewVr pages, a top search box with a keyword suggestion list, and a column bar that
 * collapses on scroll. Setup runs initKtListener, then getFocusKeyWords, then
 * initKtListenerAfterWords, which settles mCurrentChannel and wires the search box, and finally
 * getColumnList. getColumnList draws columns from the local cache when it can, then refreshes that
 * cache in the background under tag 200; otherwise it fetches under tag 100 and draws in
 * onSuccess. Column bar, pager and search box share mCurrentChannel, mCurrentColumn, mCurrentPage
 * and mDataType, and EventBus messages in scanModeMessage restart the load. The one-shot flags
 * hasIntercepter and hasInterCepterfocus let code set the search text without firing a suggestion
 * request.
 */
package com.talravel.app.android._av7._view.info7_2

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.ChannelChooeseActivity734
import com.talravel.app.android._av7._view.info.ChooesFocusTagActivity
import com.talravel.app.android._av7._view.info.FilterActivityV72
import com.talravel.app.android._av7._view.info7_2.fragment.ColorAnalysisActivityNew745
import com.talravel.app.android._av7._view.info7_2.search.PanTongSeSearchActivity
import com.talravel.app.android._av7._view.info7_2.search.SearchImageCameraPhotoActivity2
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.view7_2.adapter.ColumnListAdapter
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android._av7.domain.HotWordsBean
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SearchMatchKeyBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Doubles as the network callback for the column-list request (tags 100 and 200) and as the click
 * handler for the views it registers, which onClick tells apart by view id.
 */
@Suppress("UNCHECKED_CAST")
class InfomationFragment72New : InfoBaseFragmentV7_2(), StringCallBackListener<BaseResponse>, View.OnClickListener {
    //栏目适配器
    private var adapter: ColumnListAdapter? = null
    //搜索联想词适配器
    private var mMatchKeyAdapter: SearchMatchKeyAdapter? = null
    /**
     * Data type of the current page, updated in getCurrentPageInfo unless the page reports "-1";
     * it is sent with keyword events and passed to the filter screen.
     */
    private var mDataType: String? = ""

    /**
     * Runs getFocusKeyWords first, so the channel is resolved and the search box wired before
     * these click handlers are set; the search bar and the text field both open the search screen
     * for the current channel.
     */
    override fun initKtListener() {
        getFocusKeyWords(100, "-1")

        requireView().findViewById<LinearLayout>(R.id.info_7_filter)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.info_7_search)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(getKtContext(), PanTongSeSearchActivity::class.java)
                intent.putExtra("data_type_v7", 2)
                intent.putExtra("channel", mCurrentChannel)
                startActivity(intent)
            }
        })
        // Tapping the text field itself also opens the search screen, with the same extras as the
        // search bar above.
        requireView().findViewById<EditText>(R.id.et_search)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(getKtContext(), PanTongSeSearchActivity::class.java)
                intent.putExtra("data_type_v7", 2)
                intent.putExtra("channel", mCurrentChannel)
                startActivity(intent)
            }
        })
    }

    //获取关注的关键字初始化他
    fun getFocusKeyWords(tag: Int, msg: String) {
        // Only logged-in users are checked; checkFocusWord may open the tag chooser when the user
        // follows nothing.
        if (AppManager.getInstance().getUserInfo().isLogin) checkFocusWord()
        initKtListenerAfterWords()
        // Both values are read and then cleared at once, so a requested column and data type are
        // honoured on this load only, not on later reloads or retries.
        mOftenDataType = SharedPrefsUtils.getString("brower_data_type")
        mOftenBrowerColumnId = SharedPrefsUtils.getString("brower_column_v7")
        SharedPrefsUtils.setString("brower_data_type", "")
        SharedPrefsUtils.setString("brower_column_v7", "")
        PrintlnUtils.pringLog(TAG + "常用预览：" + mOftenBrowerColumnId + "    " + mOftenDataType)
        // Searches the cached channel tree for the entry whose id equals mCurrentChannel and has a
        // non-empty sundry list, and puts that list into the app-wide major list; the labelled
        // break stops at the first such entry. A parse failure is ignored and the list is left
        // unchanged.
        val localData = CacheResourceUtisl.getInstance().getLocalData("majro_channel_name_cache")
        if (!TextUtils.isEmpty(localData)) {
            try {
                val bean = Gson().fromJson(localData, MajorColumnBean::class.java)
                if (bean != null && bean.result != null && bean.result.size > 0) {
                    l@ for (resultBean in bean.result) {
                        if (resultBean.list == null || resultBean.list.isEmpty()) continue
                        for (bean0 in resultBean.list) {
                            if (TextUtils.equals(bean0.id, mCurrentChannel)) {
                                if (bean0.sundry != null && !bean0.sundry.isEmpty()) {
                                    AppManager.getInstance().getMainMajorList().clear()
                                    AppManager.getInstance().getMainMajorList().addAll(bean0.sundry)
                                    break@l
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
        // mCurrentChannel is already non-empty here because initKtListenerAfterWords forces
        // "20850" when it is empty; the elvis operator only guards against null.
        val channeId: String = mCurrentChannel ?: "20850"
        getColumnList(channeId)
    }

    /*
    * 初始化search
    * */
    fun initKtListenerAfterWords() {
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
            mCurrentChannel = SharedPrefsUtils.getString("new_v7_his_channal")
        }
        var channelVr = SharedPrefsUtils.getString("brower_channel_v7")
        if (!TextUtils.isEmpty(channelVr)) {

            SharedPrefsUtils.setString("brower_channel_v7", "")
            mCurrentChannel = channelVr
        }
        if (TextUtils.isEmpty(mCurrentChannel)) {
            mCurrentChannel = "20850"
        }
        SharedPrefsUtils.setString("new_v7_his_channal", mCurrentChannel)
        setChannelText()
        setChannelText()
        // Opens the channel chooser and hides the suggestions and the keyboard; the chosen channel
        // comes back later through the "refresh_channel_v7_frs" message handled in
        // scanModeMessage.
        requireView().findViewById<RelativeLayout>(R.id.mode_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(activity, ChannelChooeseActivity734::class.java)
                startActivity(intent)
                requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
            }

        })
        requireView().findViewById<LinearLayout>(R.id.info_7_filter)?.setOnClickListener(this)

        // Only the IME search action is consumed, even when the box is empty, in which case the
        // user gets a toast. A non-empty trimmed key is posted as a keyword event and the
        // suggestion list is closed.
        requireView().findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    val searchKey = requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()
                    if (!TextUtils.isEmpty(searchKey)) {
                        LogUtils.e("setOnHotWords+ClickedListener---->$searchKey")
                        sendHotWordsMsg(searchKey)
                        KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
                        requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                        requireView().findViewById<EditText>(R.id.et_search)?.clearFocus()
                    } else showToast("请输入搜索的关键字")
                    return true
                }
                return false
            }
        })

        // Clearing the text makes the watcher hide the suggestions and swap the icons back. A
        // fixed marker string is then posted as the keyword, so listeners can tell the search was
        // removed.
        requireView().findViewById<ImageView>(R.id.btn_delete_search_key)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<EditText>(R.id.et_search)?.setText("")
                requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
                sendHotWordsMsg("#delete*524")
                requireView().findViewById<EditText>(R.id.et_search)?.clearFocus()
            }
        })

        // Needs both a login and a passing storage and camera permission check; without a login a
        // login dialog is shown, and when the permission check fails nothing is launched.
        requireView().findViewById<ImageView>(R.id.iv_imageSearch)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(i: View) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(getKtContext(), true, getActivity())) {
                        val intent = Intent(getKtContext(), SearchImageCameraPhotoActivity2::class.java)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("is_from_clothes", true)
                        intent.putExtra("seleted_camera_PUC", 1)
                        startActivity(intent)
                    }
                } else CheckPowerUtils.showCheckLoginDialog(getKtContext())
            }

        })
        //搜索框事件
        requireView().findViewById<EditText>(R.id.et_search)?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasInterCepterfocus) {
                    hasInterCepterfocus = false
                    PrintlnUtils.pringLog("setOnFocusChangeListener---拦截了")
                    return
                }
                val key = requireView().findViewById<EditText>(R.id.et_search)?.text.toString()
                if (hasFocus) {
                    if (TextUtils.isEmpty(key)) getOftenHotKey() else {
                        //自动搜索
                        requireView().findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                        doSearchHotKey(key)
                    }
                }
            }
        }
        // Empty text hides the suggestions and shows the image-search icon; any other text shows
        // the delete icon and requests suggestions. hasIntercepter skips one request after code
        // sets the text itself, so that change does not reopen the list.
        val searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(q: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(q: CharSequence?, start: Int, before: Int, count: Int) {
                if (q.toString().length == 0) {
                    requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.GONE
                    if (hasIntercepter) {
                        hasIntercepter = false
                        return
                    }
                    doSearchHotKey(q.toString().trim())
                }
            }

            override fun afterTextChanged(q: Editable?) {

            }

        }
        // The previous watcher is removed first. Each run of initKtListenerAfterWords would
        // otherwise attach another watcher, and one keystroke would then send one request per
        // attached watcher.
        mSearchWatcher?.let { requireView().findViewById<EditText>(R.id.et_search)?.removeTextChangedListener(it) }
        mSearchWatcher = searchWatcher
        requireView().findViewById<EditText>(R.id.et_search)?.addTextChangedListener(searchWatcher)
        // The action depends on the label text in v7_2_show_status, the view handed to
        // CheckPowerUtils.checkRight, and toBuyOrLogin maps that text to login, dial or purchase.
        requireView().findViewById<LinearLayout>(R.id.v7_2_show_status_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val status = requireView().findViewById<TextView>(R.id.v7_2_show_status)?.text.toString()
                toBuyOrLogin(status.trim());
            }
        })
        requireView().findViewById<View>(R.id.close_match_key_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
                requireView().findViewById<EditText>(R.id.et_search)?.clearFocus()
            }
        })
        // Retrying reloads the column list for the current channel and goes through the cache path
        // again.
        requireView().findViewById<TextView>(R.id.retry_retry)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(vpp: View) {
                val channeId: String = mCurrentChannel ?: "20850"
                getColumnList(channeId)
            }
        })
        // Opens the system settings screen so the user can fix the connection.
        requireView().findViewById<TextView>(R.id.retry_retry_net).setOnClickListener(object : View.OnClickListener {
            override fun onClick(vpp: View) {
                startActivity(Intent(Settings.ACTION_SETTINGS));
            }
        })
    }

    /**
     * Builds a hint whose first character is drawn as the search icon: the ImageSpan covers index
     * 0 to 1, replacing the leading "0" and leaving the text after it.
     */
    fun setEditSearchText(vp: String) {
        val GoodsInfo = SpannableString("0" + "搜索所有图片")
        val imageSpan = ImageSpan(getKtContext(), R.mipmap.search_hui)
        GoodsInfo.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<EditText>(R.id.et_search)?.hint = GoodsInfo
    }

    //登录、拨打电话授权或跳转购买
    private fun toBuyOrLogin(v: String) {
        if (TextUtils.isEmpty(v)) return
        val intent = Intent()
        if (v == "登录") CheckPowerUtils.startLoginActivity(-1, getKtContext(), null)
        else if (v == "拨打") DialogUtils.showDialogLoginNow(getActivity(), "提示", "即将拨打电话：0755-55501234(1234)给设备授权！开通后请重启APP方可正常使用。是否拨打？", false, false, ToBuyOrLoginListener(this), "拨打")
        else {
            intent.setClass(getKtContext(), VipWebViewActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Posts a MessageBean with a fixed message type that carries the current data type, the
     * current column (in bloggerImageId), the channel and the keyword (in desc), for any
     * subscriber of that type.
     */
    private fun sendHotWordsMsg(searchKey: String) {
        val eventBus = MessageBean()
        eventBus.messageType = "v7_version_7_2_keywords01659874"
        eventBus.shoesClothesType = mDataType
        eventBus.bloggerImageId = mCurrentColumn
        eventBus.channel = mCurrentChannel
        eventBus.desc = searchKey
        EventBus.getDefault().post(eventBus) //更新数据UI
    }


    //搜索差不多的词
    private fun doSearchHotKey(vp: String) {
        val params = ReqParams()
        params.controller = "Sundries"
        params.setParams(ReqParams.Params())
        params.getParams().channel = mCurrentChannel
        params.getParams().title = vp
        params.func = "getSearchKeyword"
        val str = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), call, SearchMatchKeyBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, msg: String?) {

            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                try {
                    val bean = entity as SearchMatchKeyBean
                    setSearchPopuWindow(bean, vp)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onServerError(tag: Int, msg: String?) {

            }
        })
    }

    /**
     * The first call creates the adapter, its pick handler and a vertical layout manager; later
     * calls only replace the data. In both cases the container is shown, and the highlight key is
     * stored afterwards in the same call, before the layout pass that binds rows and reads it.
     */
    private fun setSearchPopuWindow(bean: SearchMatchKeyBean?, key: String) {
        if (mMatchKeyAdapter == null) {
            requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter = SearchMatchKeyAdapter(R.layout.item_search_match_key, bean?.result, object : SearchMatchKeyAdapter.GoToSearchResultListener {
                // Both flags are set before setText and clearFocus, so neither the watcher nor the
                // focus listener sends another request. For example, picking "abc" posts "abc" and
                // shows it in the box with no new suggestion call.
                override fun goToSearchResultAct(vp: String) {
                    requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                    hasIntercepter = true
                    hasInterCepterfocus = true
                    KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
                    sendHotWordsMsg(vp)
                    requireView().findViewById<EditText>(R.id.et_search)?.setText(vp)
                    requireView().findViewById<EditText>(R.id.et_search)?.clearFocus()
                    LogUtils.e("setOnHotWordsClickedListener---->$vp")
                }

            })
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.match_key_recycler).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.match_key_recycler).adapter = mMatchKeyAdapter;
        } else {
            requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
            mMatchKeyAdapter?.setNewData(bean?.result)
        };
        mMatchKeyAdapter?.updateSearchKey(key)
    }

    /**
     * Handles four message types: a channel change, a first followed-tag add, a filter change for
     * the current column and a login success. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(event: MessageBean) {
        if (TextUtils.equals(event.messageType, "refresh_channel_v7_frs")) {
            // Returns early when the stored channel is already the current one, so re-selecting
            // the same channel does not reload.
            if (TextUtils.equals(mCurrentChannel, SharedPrefsUtils.getString("new_v7_his_channal"))) return;
            mCurrentChannel = SharedPrefsUtils.getString("new_v7_his_channal")
            setChannelText()
            // Clears both saved column histories so the new channel does not start at a column id
            // remembered from the old one; getColumnList reads the clothes history to pick its
            // starting page.
            SharedPrefsUtils.setString("clothes_channel_history_id_v734", "")
            SharedPrefsUtils.setString("shoes_channel_history_id_v734", "")
            getFocusKeyWords(100, "-1")
            requireView().findViewById<TextView>(R.id.filter_text)?.setTextColor(Color.BLACK)
        } else if (TextUtils.equals(event.messageType, "refresh_user_center_focus_tag_first_add_tag")) {
            // Same flow as getFocusKeyWords but without the followed-words check and the
            // major-list restore.
            initKtListenerAfterWords()
            mOftenDataType = SharedPrefsUtils.getString("brower_data_type")
            mOftenBrowerColumnId = SharedPrefsUtils.getString("brower_column_v7")
            SharedPrefsUtils.setString("brower_data_type", "")
            SharedPrefsUtils.setString("brower_column_v7", "")
            PrintlnUtils.pringLog(TAG + "常用预览：" + mOftenBrowerColumnId + "    " + mOftenDataType)

            val channeId: String = mCurrentChannel ?: "20850"
            getColumnList(channeId)
        } else if (TextUtils.equals(event.messageType, "v7_filter_msg_0213") && TextUtils.equals(event.column, mCurrentColumn)) {
            if (event.filterList == null || event.filterList.isEmpty()) {
                requireView().findViewById<TextView>(R.id.filter_text)?.setTextColor(Color.BLACK)
            } else {
                requireView().findViewById<TextView>(R.id.filter_text)?.setTextColor(getResources().getColor(R.color.color_ff3c74))
            }
        } else if (TextUtils.equals(event.messageType, "LOGIN_SUCCESS")) {
            // After login the followed words are checked and the access rights are checked again,
            // so the notice and status label reflect the new user.
            checkFocusWord()
            val channelId: String = mCurrentChannel ?: ""
            val columnId: String = mCurrentColumn ?: ""
            CheckPowerUtils.checkRight(
                    channelId,
                    columnId,
                    requireView().findViewById(R.id.v7_2_show_notice),
                    requireView().findViewById(R.id.v7_2_show_status),
                    requireView().findViewById(R.id.v7_2_notice_container),
                    requireView().findViewById(R.id.phone_icon))
        }
    }

    /**
     * Asks for the user's followed words under tag 1001. A non-empty list is saved as its toString
     * text under "user_focu_list_string". An empty or null result, or a server error, opens the
     * tag chooser with an empty history, and network errors are ignored.
     */
    private fun checkFocusWord() {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "getFollowsWordsByUserId"
        val params1 = ReqParams.Params()
        params.setParams(params1)
        val str = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(getKtContext(), call, MyFocusTagBean::class.java, 1001, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, msg: String?) {}
            override fun onSuccess(entity: BaseResponse, json: String) {
                val bean = entity as MyFocusTagBean
                if (bean.result != null) {
                    val list = bean.result!!
                    if (list.size > 0) SharedPrefsUtils.setString("user_focu_list_string", list.toString())
                    else {
                        val intent = Intent(getKtContext(), ChooesFocusTagActivity::class.java)
                        intent.putExtra("history_tag", ArrayList<String>() as Serializable)
                        startActivity(intent)
                    }
                } else {
                    val intent = Intent(getKtContext(), ChooesFocusTagActivity::class.java)
                    intent.putExtra("history_tag", ArrayList<String>() as Serializable)
                    startActivity(intent)
                }
            }

            override fun onServerError(tag: Int, msg: String?) {
                try {
                    val intent = Intent(getKtContext(), ChooesFocusTagActivity::class.java)
                    intent.putExtra("history_tag", ArrayList<String>() as Serializable)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * When the stored name is empty the label keeps its previous text.
     */
    private fun setChannelText() {
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("current_majro_name"))) {
            requireView().findViewById<FontIconView>(R.id.channel_text)?.setText(SharedPrefsUtils.getString("current_majro_name"))
        }
    }

    //获取常用热词
    private fun getOftenHotKey() {
        val params = ReqParams()
        params.controller = "ListData"
        params.setParams(ReqParams.Params())
        params.getParams().channel = mCurrentChannel
        params.getParams().column = "0"
        params.func = "getWord"
        val str = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(getContext(), call, HotWordsBean::class.java, 602, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, msg: String?) {

            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val bean = entity as HotWordsBean
                if (bean.result != null && bean.result.hot != null && bean.result.hot.size > 0) {
                    val hot = bean.result.hot
                    // Shuffles the response list in place, so each time the empty box gains focus
                    // a different random set is offered.
                    Collections.shuffle(hot)
                    val matchKeyBean = SearchMatchKeyBean()
                    if (matchKeyBean.result == null) matchKeyBean.result = ArrayList()
                    for (key in hot) {
                        LogUtils.e("getOftenHotKey----> $key")
                        // The check comes before each add, so at most six titles are kept. From 10
                        // hot words, 6 enter the list and the adapter shows 5 of them.
                        if (matchKeyBean.result.size > 5) break
                        val resultBean = SearchMatchKeyBean.ResultBean()
                        resultBean.title = "" + key
                        matchKeyBean.result.add(resultBean)
                    }
                    LogUtils.e("getOftenHotKey----> " + matchKeyBean.result.size)
                    if (matchKeyBean.result != null && !matchKeyBean.result.isEmpty()) {
                        // "-1" is passed as the highlight key, so only titles starting with those
                        // characters get the highlight.
                        setSearchPopuWindow(matchKeyBean, "-1")
                    }
                }
            }

            override fun onServerError(tag: Int, msg: String?) {

            }
        })
    }

    /*
    * 常用预览数据
    * */
    private var mCurrentPage: Int = 0 //当前页
    /**
     * One-shot requested column id and data type; they are passed to every page and then cleared
     * once the pager is built.
     */
    private var mOftenBrowerColumnId: String? = ""
    private var mOftenDataType: String? = ""
    val TAG = "InfomationFragment72New"
    /**
     * Stores channelId as mCurrentChannel. A cached list that parses and is non-empty is drawn at
     * once and then refreshed silently under tag 200, which only rewrites the cache. Otherwise the
     * request goes out under tag 100, and onSuccess draws and caches the result. A cached channel
     * therefore shows the stored columns until a later load.
     */
    fun getColumnList(channelId: String) {
        PrintlnUtils.pringLog("InfomationV7_2Presenter getColumnList--->+获取栏目数据---start")
        val params = ReqParams()
        params.controller = "General"
        params.func = "columnList"
        val params1 = ReqParams.Params()
        params.setParams(params1)
        params.getParams().channel = channelId
        mCurrentChannel = channelId
        val str = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        val cache = CacheResourceUtisl.getInstance().getLocalData("InfomationV7_2" + mCurrentChannel)
        if (!TextUtils.isEmpty(cache)) {
            //加载缓存
            try {
                var bean = Gson().fromJson(cache, ColumnBean::class.java)
                if (bean != null && bean.result != null && bean.result.size > 0) {
                    //设置配置数据
                    setFocusBean(bean.result)
                    PrintlnUtils.pringLog("InfomationV7_2Presenter getColumnList--->使用缓存")
                    // Start page rules: a requested column whose data types include the requested
                    // type wins. For column "0" with type "3", the pref "brower_channel_isFocus"
                    // picks 0 or 1, since both built-in entries carry id "0". Without a request
                    // the saved history column is used. Example: column "0" and type "4" skips
                    // index 0 (type "3" only) and matches index 1.
                    var positionIdex = -1
                    PrintlnUtils.pringLog(TAG + "常用预览 002 ：" + mOftenBrowerColumnId + "    " + mOftenDataType)
                    if (!TextUtils.isEmpty(mOftenBrowerColumnId)) {
                        l@ for (i in bean.result.indices) {
                            PrintlnUtils.pringLog("常用预览数据 003  InfomationV7_2Presenter ----》" + bean.result.get(i).id + " 栏目==名字  " + bean.result.get(i).name)
                            if (TextUtils.equals(bean.result.get(i).id, mOftenBrowerColumnId)) {
                                if (bean.result.get(i).data_type != null) {
                                    for (l in bean.result.get(i).data_type) {
                                        if (TextUtils.equals(l.type, mOftenDataType)) {
                                            positionIdex = i
                                            if (TextUtils.equals(mOftenBrowerColumnId, "0") && TextUtils.equals(mOftenDataType, 3.toString())) {
                                                if (TextUtils.equals(SharedPrefsUtils.getString("brower_channel_isFocus"), "1")) positionIdex = 0 else positionIdex = 1
                                            }

                                            break@l
                                        }
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(SharedPrefsUtils.getString("clothes_channel_history_id_v734"))) {
                        //从历史记录里边拿
                        l@ for (i in bean.result.indices) {
                            if (TextUtils.equals(bean.result.get(i).id, SharedPrefsUtils.getString("clothes_channel_history_id_v734"))) {
                                positionIdex = i
                                break@l
                            }
                        }
                    }

                    // Fallback when column "0" was requested but no entry matched: type "3" opens
                    // index 1 and type "5" opens index 0; anything else falls through to 0 below.
                    if (positionIdex == -1 && TextUtils.equals(mOftenBrowerColumnId, "0")) {
                        if (TextUtils.equals(mOftenDataType, 3.toString())) positionIdex = 1
                        if (TextUtils.equals(mOftenDataType, 5.toString())) positionIdex = 0
                    }
                    if (positionIdex == -1) positionIdex = 0
                    PrintlnUtils.pringLog(TAG + "常用预览数据  positionIdexr ----》" + positionIdex)
                    setColummnListData(bean, positionIdex, mOftenBrowerColumnId, mOftenDataType)
                    // The background refresh reports to this fragment under tag 200, whose branch
                    // in onSuccess only saves the cache.
                    ProxyRetrefit.getInstance().postParamsNoToast(getContext(), call, ColumnBean::class.java, 200, "1", this)
                } else ProxyRetrefit.getInstance().postParams(getContext(), call, ColumnBean::class.java, 100, "-1", this)
            } catch (e: Exception) {
                // A cache that fails to parse is treated like an empty one and fetched under tag
                // 100.
                ProxyRetrefit.getInstance().postParams(getContext(), call, ColumnBean::class.java, 100, "-1", this)
            }
        } else ProxyRetrefit.getInstance().postParams(getContext(), call, ColumnBean::class.java, 100, "-1", this)
    }


    /**
     * Changes entries in place: an empty id at index 0 becomes column "0" "关注" with type "3", and
     * an empty id at index 1 becomes column "0" "总览" with types "4" then "3". Other entries,
     * including those with empty ids at other positions, are left as they are.
     */
    private fun setFocusBean(list: ArrayList<ColumnBean.ResultBean>) {
        for (i in list.indices) {
            val bean = list.get(i)
            if (TextUtils.isEmpty(bean.id) && i == 0) {
                bean.id = 0.toString()
                bean.name = "关注"
                bean.data_type = ArrayList()
                val dataTypeBean = ColumnBean.ResultBean.DataTypeBean()
                dataTypeBean.name = "单张浏览"
                dataTypeBean.type = 3.toString()
                bean.data_type?.add(dataTypeBean)
            } else if (TextUtils.isEmpty(bean.id) && i == 1) {
                bean.id = 0.toString()
                bean.name = "总览"
                bean.data_type = ArrayList()
                val dataTypeBean = ColumnBean.ResultBean.DataTypeBean()
                dataTypeBean.name = "单张速览"
                dataTypeBean.type = 3.toString()
                val dataTypeBean1 = ColumnBean.ResultBean.DataTypeBean()
                dataTypeBean1.name = "成册浏览"
                dataTypeBean1.type = 4.toString()
                bean.data_type?.add(dataTypeBean1)
                bean.data_type?.add(dataTypeBean)
            }

        }
    }


    /**
     * Any success hides the error view. Tag 100 picks the start page by the same rules as the
     * cache path, draws it and caches the JSON for a week under the current channel key. Tag 200
     * only saves the cache, and other tags are ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        var positionIdex = -1
        setNetErrorView(false)
        when (entity?.getTag()) {
            100 -> {
                val bean = entity as ColumnBean
                if (bean.result != null && bean.result.size > 0) {
                    //设置配置数据
                    setFocusBean(bean.result)
                    PrintlnUtils.pringLog("InfomationV7_2Presenter getColumnList--->使用缓存")

                    if (!TextUtils.isEmpty(mOftenBrowerColumnId)) {
                        l@ for (i in bean.result.indices) {
                            PrintlnUtils.pringLog("常用预览数据  InfomationV7_2Presenter ----》" + bean.result.get(i).id + " 栏目==名字  " + bean.result.get(i).name)
                            if (TextUtils.equals(bean.result.get(i).id, mOftenBrowerColumnId)) {
                                if (bean.result.get(i).data_type != null) {
                                    for (l in bean.result.get(i).data_type) {
                                        if (TextUtils.equals(l.type, mOftenDataType)) {
                                            positionIdex = i
                                            if (TextUtils.equals(mOftenBrowerColumnId, "0") && TextUtils.equals(mOftenDataType, 3.toString())) {
                                                if (TextUtils.equals(SharedPrefsUtils.getString("brower_channel_isFocus"), "1")) positionIdex = 0 else positionIdex = 1
                                            }

                                            break@l
                                        }
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(SharedPrefsUtils.getString("clothes_channel_history_id_v734"))) {
                        //从历史记录里边拿
                        l@ for (i in bean.result.indices) {
                            if (TextUtils.equals(bean.result.get(i).id, SharedPrefsUtils.getString("clothes_channel_history_id_v734"))) {
                                positionIdex = i
                                break@l
                            }
                        }
                    }

                    if (positionIdex == -1 && TextUtils.equals(mOftenBrowerColumnId, "0")) {
                        if (TextUtils.equals(mOftenDataType, 3.toString())) positionIdex = 1
                        if (TextUtils.equals(mOftenDataType, 5.toString())) positionIdex = 0
                    }
                    if (positionIdex == -1) positionIdex = 0
                    PrintlnUtils.pringLog(TAG + "常用预览数据  positionIdex ----》" + positionIdex)

                    setColummnListData(bean, positionIdex, mOftenBrowerColumnId, mOftenDataType)
                    //缓存数据
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "InfomationV7_2" + mCurrentChannel)
                }
            }
            200 -> {
                //缓存数本地
                val bean = entity as ColumnBean
                if (bean.result != null && bean.result.size > 0) {
                    PrintlnUtils.pringLog("InfomationV7_2Presenter getColumnList--->+获取栏目数据---刷新缓存成功")
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "InfomationV7_2" + mCurrentChannel)
                }
            }
        }
    }

    /**
     * A failed background cache refresh (tag 200) is ignored. Otherwise shows the error view and
     * hides the content until a later success.
     */
    override fun onNetError(tag: Int, msg: String?) {
        if (tag == 200) return
        ToastUtils.showShort(msg)
        setNetErrorView(true)
    }

    /**
     * No tag check here, so a server error for any tag, the tag-200 refresh included, shows the
     * error view and hides the content.
     */
    override fun onServerError(tag: Int, msg: String?) {
        ToastUtils.showShort(msg)
        setNetErrorView(true)
    }

    /**
     * Gets false when the column bar animates to height 0 and true when it expands, as called from
     * doAnimator.
     */
    interface OnTabChangedListener {
        fun onTabChangedListener(state: Boolean)
    }

    fun setOnTabChangedListener(listener: OnTabChangedListener) {
        this.tabListener = listener
    }

    // 栏目栏的监听
    private var tabListener: OnTabChangedListener? = null

    /*
    * 设置错误页面显示
    * */
    private fun setNetErrorView(b: Boolean) {
        if (b) {
            requireView().findViewById<LinearLayout>(R.id.filter_no_error_view_new)?.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.had_data_view)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.filter_no_error_view_new)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.had_data_view)?.visibility = View.VISIBLE
        }
    }


    /**
     * Sets the column bar before the pager because the pager code reads the column adapter's item
     * at positionIdex.
     */
    fun setColummnListData(
            bean: ColumnBean,
            positionIdex: Int,
            mOftenBrowerColumn: String?,
            type: String?
    ) {
        setColumnRecyclerAdapter(bean.result, positionIdex)
        initViewPagerFragmnet(bean.result, positionIdex)
    }

    /**
     * Creates one page per column, with arguments for its bean, index, name, channel and the
     * one-shot requested column and type. A new pager adapter is created on every call.
     */
    private fun initViewPagerFragmnet(
            result: ArrayList<ColumnBean.ResultBean>,
            positionIdex: Int
    ) {
        val list: MutableList<WomentFramengNewVr> = ArrayList()

        if (!result.isNullOrEmpty()) {
            //动态创建fragmnet--VR
            for (i in result.indices) {
                val bean = result.get(i)
                PrintlnUtils.pringLog("initViewPagerFragmnet--->" + i + "  " + bean.name)
                val vrFragment = WomentFramengNewVr()
                vrFragment.setOnColumnChangedListener(ColumnChangedListener(this))
                val arguments = Bundle()
                arguments.putSerializable("dataBean", bean)
                arguments.putInt("page", i)
                arguments.putString("name", bean.name)
                arguments.putString("channel", mCurrentChannel)
                arguments.putString("often_brower_column", mOftenBrowerColumnId ?: "")
                arguments.putString("often_brower_column_type", mOftenDataType ?: "")
                vrFragment.setArguments(arguments)
                list.add(vrFragment)

            }
        }

        if (!list.isEmpty()) {
            val viewPagerAdapter = ClothesStyleWomanAdapter<WomentFramengNewVr>(getChildFragmentManager(), list)
            //加载ViewPager
            requireView().findViewById<ViewPager>(R.id.info_container_new)?.setAdapter(viewPagerAdapter)
            requireView().findViewById<ViewPager>(R.id.info_container_new)?.addOnPageChangeListener(PageChangeListener(this))
            // After setAdapter the pager's item is 0. Selecting 0 therefore fires no
            // onPageSelected, so the page, column, name and rights are set directly below.
            requireView().findViewById<ViewPager>(R.id.info_container_new)?.setCurrentItem(positionIdex, false)
            mCurrentPage = positionIdex

            try {
                // A position past the column adapter's items ends in the catch below, skipping the
                // rights check and the hint.
                val column = adapter?.getItem(positionIdex)?.id ?: ""
                mCurrentColumn = column
                mCurrentColumnName = adapter?.getItem(positionIdex)?.name
                val channeId: String = mCurrentChannel ?: ""
                val columnId: String = mCurrentColumn ?: ""

                CheckPowerUtils.checkRight(
                        channeId, columnId,
                        requireView().findViewById(R.id.v7_2_show_notice),
                        requireView().findViewById(R.id.v7_2_show_status),
                        requireView().findViewById(R.id.v7_2_notice_container),
                        requireView().findViewById(R.id.phone_icon))

                // instantiateItem returns the fragment for that position, creating it if needed.
                // Any failure here is swallowed.
                val vrFragmnet = (requireView().findViewById<ViewPager>(R.id.info_container_new)?.adapter as FragmentStatePagerAdapter).instantiateItem(requireView().findViewById<ViewPager>(R.id.info_container_new), positionIdex) as WomentFramengNewVr
                val searchDesc = vrFragmnet.getCurrentSearchDesc()
                if (!TextUtils.isEmpty(searchDesc)) {
                    setEditSearchText(searchDesc ?: "")
                }

            } catch (e: Exception) {
            }
            // The offscreen limit equals the page count, so every page stays attached once created
            // and instantiateItem finds existing pages.
            requireView().findViewById<ViewPager>(R.id.info_container_new)?.setOffscreenPageLimit(list.size)
            // Cleared after every page has received them, so later reloads, retries or events do
            // not jump back to the requested column.
            mOftenBrowerColumnId = ""
            mOftenDataType = ""
        }
    }


    /**
     * Any call for a position other than mCurrentPage returns at once, so only the visible page
     * updates the shared state. Otherwise it saves the column as history, takes the page's data
     * type (a "-1" leaves the old value), hint, keywords and filter state, and shows them in the
     * header.
     */
    fun getCurrentPageInfo(positionIdex: Int) {
        if (mCurrentPage != positionIdex) {
            PrintlnUtils.pringLog(TAG + "getCurrentPageInfo-->拦截了一个")
            return
        }
        try {
            val position = positionIdex
            val column = adapter?.getItem(position)?.id ?: ""
            mCurrentColumn = column
            SharedPrefsUtils.setString("clothes_channel_history_id_v734", mCurrentColumn)

            val vrFragmnet = (requireView().findViewById<ViewPager>(R.id.info_container_new)?.adapter as FragmentStatePagerAdapter).instantiateItem(requireView().findViewById<ViewPager>(R.id.info_container_new), position) as WomentFramengNewVr
            val type = vrFragmnet.getCurrentDataType();
            if (!TextUtils.equals(type, "-1")) {
                mDataType = type
            }
            mCurrentColumnName = adapter?.getItem(position)?.name ?: ""
            val keyWords = vrFragmnet.getCurrentKeyWords()
            val searchDesc = vrFragmnet.getCurrentSearchDesc()
            if (!TextUtils.isEmpty(searchDesc)) {
                searchDesc?.apply {
                    setEditSearchText(this)
                }
            }
            if (TextUtils.isEmpty(keyWords)) {
                requireView().findViewById<EditText>(R.id.et_search)?.setText("")
            } else {
                // The flag is needed only for non-empty text, because the watcher returns for
                // empty text before it checks the flag. With it set, showing the page's keywords
                // sends no suggestion request.
                hasIntercepter = true
                requireView().findViewById<EditText>(R.id.et_search)?.setText(keyWords)
            }

            PrintlnUtils.pringLog(TAG + "  onColumnChanged 01  频道" + mCurrentChannel + "    栏目" + mCurrentColumn + "  dataType = " + mDataType)
            //筛选变化了
            val currentFilterIdList = vrFragmnet.getCurrentFilterIdList()
            if (currentFilterIdList == null || currentFilterIdList.isEmpty()) {
                requireView().findViewById<TextView>(R.id.filter_text)?.setTextColor(Color.BLACK)
            } else {
                requireView().findViewById<TextView>(R.id.filter_text)?.setTextColor(getResources().getColor(R.color.color_ff3c74))
            }

        } catch (e: Exception
        ) {
            PrintlnUtils.pringLog(TAG + e.toString())
        }
    }


    /**
     * Only the first call creates the adapter, its layout manager, decoration and click listener,
     * and highlights position i. Later calls reset the highlight to "0" and scroll to the start;
     * when the pager then moves to a non-zero page, onPageSelected moves the highlight.
     */
    fun setColumnRecyclerAdapter(mColumnList: ArrayList<ColumnBean.ResultBean>, i: Int) {
        PrintlnUtils.pringLog(TAG + "puya--->" + "columnList")
        if (adapter != null) {
            PrintlnUtils.pringLog(TAG + "puya--->" + "columnList" + "  1")

            adapter!!.positionSelected?.clear()
            adapter!!.positionSelected?.add(0.toString())
            adapter!!.setNewData(mColumnList)
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(0)
        } else {
            PrintlnUtils.pringLog(TAG + "puya--->" + "columnList" + "  2")

            var linearLayoutManager = LinearLayoutManager(getKtContext())
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.layoutManager = linearLayoutManager
            adapter = ColumnListAdapter(R.layout.v7_2_item_column_recy_layout, mColumnList)
            adapter!!.positionSelected?.clear()
            adapter!!.positionSelected?.add(i.toString())
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(i)
            // Added only once, when the adapter is created, with the size of the first column
            // list.
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.addItemDecoration(InfoBaseFragmentV7_2.ItemSpace(mColumnList.size))
            requireView().findViewById<RecyclerView>(R.id.column_recy_list)?.adapter = adapter
            //栏目点击事件
            adapter?.setOnColumnClickedListener(object : ColumnListAdapter.OnColumnClickedListener {
                // Ids "-3", "-4" and "-5" open separate screens without moving the pager and set
                // the highlight back to mCurrentPage. Any other column moves the pager, and when
                // the position changes onPageSelected updates the highlight and the page info.
                override fun onColumnClickedListener(bean: ColumnBean.ResultBean, postion: Int) {
                    if (TextUtils.equals(bean.id, "-3")) {
                        val intent = Intent(getKtContext(), BrandActivity::class.java)
                        intent.putExtra("channel", mCurrentChannel)
                        startActivity(intent)
                        adapter?.positionSelected?.clear()
                        adapter?.positionSelected?.add(mCurrentPage.toString())

                    } else if (TextUtils.equals(bean.id, "-4")) {
                        val intent = Intent(getKtContext(), ColorAnalysisActivityNew745::class.java)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("column", mCurrentColumn)
                        intent.putExtra("type", 3)
                        startActivity(intent)
                        adapter?.positionSelected?.clear()
                        adapter?.positionSelected?.add(mCurrentPage.toString())
                    } else if (TextUtils.equals(bean.id, "-5")) {
                        // Shows the scan screen unless the pref equals "1", in which case the
                        // magazine screen opens; the same rule is used for the nagenize_containers
                        // click.
                        if (!TextUtils.equals(SharedPrefsUtils.getString("is_show_book_magazine"), "1")) {
                            val intent = Intent(getKtContext(), ShowScanActivity::class.java)
                            intent.putExtra("channel", mCurrentChannel)
                            startActivity(intent)
                        } else {
                            val intent = Intent(getKtContext(), MagazineActivity::class.java)
                            intent.putExtra("channel", mCurrentChannel)
                            startActivity(intent)
                        }
                        adapter?.positionSelected?.clear()
                        adapter?.positionSelected?.add(mCurrentPage.toString())
                    } else {
                        PrintlnUtils.pringLog("onColumnClickedListener--->001")
                        mCurrentColumn = bean.id
                        SharedPrefsUtils.setString("clothes_channel_history_id_v734", mCurrentColumn)
                        requireView().findViewById<ViewPager>(R.id.info_container_new)?.setCurrentItem(postion, false)
                        mCurrentColumnName = bean.name
                        PrintlnUtils.pringLog("onColumnClickedListener--->002")
                    }
                }
            })
        }
    }


    /**
     * The filter screen gets channel, data type and column. is_follow is added only for column
     * "0": 1 when the page's column name is "关注" and 2 otherwise. The page's current filter ids
     * are passed too, and any failure reading the page leaves that list empty.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.info_7_filter -> {
                val intent = Intent(getKtContext(), FilterActivityV72::class.java)
                intent.putExtra("channel_id", mCurrentChannel + "")
                intent.putExtra("filter_type", "" + mDataType);
                intent.putExtra("column", mCurrentColumn + "")
                PrintlnUtils.pringLog("info_7_filter--->0" + mCurrentChannel + "  " + mDataType + "  " + mCurrentColumn)
                val list = ArrayList<FilterRightCommonBean>()
                try {
                    val pagerAdapter = requireView().findViewById<ViewPager>(R.id.info_container_new)?.adapter as FragmentStatePagerAdapter?
                    if (pagerAdapter != null) {
                        val vrFragmnet = pagerAdapter.instantiateItem(requireView().findViewById<ViewPager>(R.id.info_container_new), mCurrentPage) as WomentFramengNewVr
                        val columnName = vrFragmnet.getCurrentColumnName()
                        if (TextUtils.equals(mCurrentColumn, "0")) {
                            if (TextUtils.equals(columnName, "关注")) {
                                PrintlnUtils.pringLog(TAG + "  currentColumnName-->is_follow " + " :1")
                                intent.putExtra("is_follow", 1)
                            } else {
                                PrintlnUtils.pringLog(TAG + "  currentColumnName-->is_follow " + " :2")
                                intent.putExtra("is_follow", 2)
                            }
                        }
                        val listTemp = vrFragmnet.getCurrentFilterIdList() ?: ArrayList()
                        if (!listTemp.isEmpty()) {
                            list.addAll(listTemp)
                        }
                    }
                    PrintlnUtils.pringLog("info_7_filter--->1" + mCurrentChannel + "  " + mDataType + "  " + mCurrentColumn)
                } catch (e: Exception) {
                    PrintlnUtils.pringLog("info_7_filter--->2" + mCurrentChannel + "  " + mDataType + "  " + mCurrentColumn + e.toString())
                }

                intent.putExtra("filterData", list as Serializable?)
                startActivity(intent)
                requireView().findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.GONE
                KeyboardUtils.hideSoftInput((requireView().findViewById<EditText>(R.id.et_search)))
            }
            R.id.search_color_containers -> {
                val intent = Intent(getKtContext(), ColorAnalysisActivityNew745::class.java)
                intent.putExtra("channel", mCurrentChannel)
                intent.putExtra("column", mCurrentColumn)
                intent.putExtra("type", 3)
                startActivity(intent)
            }
            // Requires a login; without one a login dialog is shown instead.
            R.id.searc_image_containers -> {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    val intent = Intent(getKtContext(), QRCodeAndFindColorActivity::class.java)
                    intent.putExtra("channel", mCurrentChannel)
                    intent.putExtra("is_from_clothes", true)
                    intent.putExtra("seleted_camera_PUC", 1)
                    startActivity(intent)
                } else CheckPowerUtils.showCheckLoginDialog(getKtContext())

            }
            R.id.nagenize_containers -> {

                if (!TextUtils.equals(SharedPrefsUtils.getString("is_show_book_magazine"), "1")) {
                    val intent = Intent(getKtContext(), ShowScanActivity::class.java)
                    intent.putExtra("channel", mCurrentChannel)
                    startActivity(intent)
                } else {
                    val intent = Intent(getKtContext(), MagazineActivity::class.java)
                    intent.putExtra("channel", mCurrentChannel)
                    startActivity(intent)
                }

            }
            R.id.brand_containers -> {
                val intent = Intent(getKtContext(), BrandActivity::class.java)
                intent.putExtra("channel", mCurrentChannel)
                startActivity(intent)
            }
        }
    }

    /**
     * Time of the last handled scroll report; reports within 500 ms of it return at the top of
     * showIndication.
     */
    protected var mFirstTime: Long = 0

    /**
     * Collapses the bar when scrolling down (dy > 0) with content taller than half the screen and
     * the bar not at height 0. The initial -1 counts as expanded, so the first such report
     * collapses it. Expands the bar when scrolling up while it is at 0. The full height is the
     * x100 dimension plus 9dp.
     */
    fun showIndication(dy: Int, linearLayout1Height: Int) {
        val curentTime = System.currentTimeMillis()
        if (curentTime - mFirstTime < 500) return
        PrintlnUtils.pringLog("showIndication--->" + dy + "   " + linearLayout1Height + "   " + templeHeight + "   " + mCurrentColumn + "  " + mCurrentColumnName)

        if (dy > 0 && linearLayout1Height > ScreenUtils.getScreenHeight() / 2
                && templeHeight != 0) {
            doAnimator(requireView().findViewById(R.id.column_container), resources.getDimension(R.dimen.x100).toInt() + SizeUtils.dp2px(9f), 0)
        } else if (dy < 0 && templeHeight == 0) {
            doAnimator(requireView().findViewById(R.id.column_container), 0, resources.getDimension(R.dimen.x100).toInt() + SizeUtils.dp2px(9f))
        }
        // Only reports that get past the 500 ms check move the timestamp, so at most one report is
        // handled per 500 ms.
        mFirstTime = curentTime
    }


    /**
     * Target height of the last animation; -1 until the first one runs.
     */
    private var templeHeight = -1;

    /**
     * The target is recorded before the 300 ms animation starts, so reports arriving during it
     * already see the new state. The tab listener gets false when collapsing to 0 and true
     * otherwise.
     */
    protected fun doAnimator(view: View?, start: Int, end: Int) {
        templeHeight = end
        if (end == 0) tabListener?.onTabChangedListener(false) else tabListener?.onTabChangedListener(true)
        val animator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        animator.addUpdateListener(AnimatorUpdateListener(view))
        animator.setDuration(300).start()
    }

    /**
     * 拨打电话授权弹窗的监听
     */
    private class ToBuyOrLoginListener(private val myBaseFragment72New: InfomationFragment72New?) : CustomDialogOnClickListenter {
        override fun onConfirm() {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:075555501234"))
            myBaseFragment72New?.startActivity(intent)
        }
    }

    /**
     * 栏目变化的监听
     */
    private class ColumnChangedListener(private val myBaseFragment72New: InfomationFragment72New?) : WomentFramengNewVr.OnColumnChangedListener {
        /**
         * 栏目发生变化时刷新当前页的信息
         */
        override fun onColumnChanged(columnId: String, channelId: String, dataType: String, page: Int, name: String) {
            // The arguments are not read; passing mCurrentPage always gets past the guard in
            // getCurrentPageInfo, so a report from any page refreshes the header from the
            // currently shown page.
            myBaseFragment72New?.let { it.getCurrentPageInfo(it.mCurrentPage) }
        }

        override fun onCheckLoadFilter() {}

        override fun onOftenUseLoad() {}

        override fun onSearchTextLoad() {}

        override fun onShowIndicator(dy: Int, length: Int) {
            myBaseFragment72New?.showIndication(dy, length)
        }
    }

    /**
     * vr布局
     * 栏目滑动切换的监听
     */
    private class PageChangeListener(private val myBaseFragment72New: InfomationFragment72New?) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        override fun onPageScrollStateChanged(i: Int) {}
        /**
         * mCurrentPage is set first so the getCurrentPageInfo guard at the end accepts this
         * position. The old and new highlighted rows are redrawn and the new position is removed
         * from the adapter's map. Failures in that redraw are swallowed, but the scroll and page
         * info still run.
         */
        override fun onPageSelected(selectPosition: Int) {
            myBaseFragment72New?.mCurrentPage = selectPosition
            val preVisitedPosition = Integer.valueOf(myBaseFragment72New?.adapter?.positionSelected?.get(0) ?: "0")
            myBaseFragment72New?.adapter?.positionSelected?.set(0, selectPosition.toString() + "");
            try {
                myBaseFragment72New?.adapter?.notifyItemChanged(preVisitedPosition)
                myBaseFragment72New?.adapter?.notifyItemChanged(Integer.valueOf(myBaseFragment72New?.adapter?.positionSelected!!.get(0)))
                if (myBaseFragment72New?.adapter?.getMap()!!.containsKey(Integer.valueOf(myBaseFragment72New?.adapter?.positionSelected!!.get(0)))) {
                    myBaseFragment72New?.adapter?.getMap()!!.remove(Integer.valueOf(myBaseFragment72New?.adapter?.positionSelected!!.get(0)))
                }
            } catch (e: java.lang.Exception) {
            }

            myBaseFragment72New?.requireView()?.findViewById<RecyclerView>(R.id.column_recy_list)?.scrollToPosition(selectPosition)
            myBaseFragment72New?.getCurrentPageInfo(selectPosition)
        }
    }

    /**
     * 动画过度监听器
     */
    private class AnimatorUpdateListener(private val mView: View?) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val endValue = animation.animatedValue as Float

            if (mView != null) {
                mView.layoutParams.height = endValue.toInt()
                mView.requestLayout()
            }
        }

    }

    /**
     * scanModeMessage can only receive EventBus messages while this fragment is registered, and
     * returning true here is how that is requested from the base class.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun setFragmentPageName(): String {
        return "服装专区"
    }

    /**
     * One-shot: set when a suggestion is picked and consumed by the next focus change of the
     * search box.
     */
    private var hasInterCepterfocus = false
    /**
     * The search box text watcher currently attached, so it is replaced rather than stacked.
     */
    private var mSearchWatcher: TextWatcher? = null
    /**
     * One-shot: set just before code writes non-empty search text and consumed by the next
     * non-empty text change, which then sends no request.
     */
    var hasIntercepter = false
    override fun setLayout(): Int {
        return R.layout.v7_2_fragment_infomation_layout_new
    }

    /**
     * Shows suggestion rows, with the part matching the typed key highlighted. A tap hands the
     * row's full title to the listener.
     */
    private class SearchMatchKeyAdapter(layoutResId: Int, data: MutableList<SearchMatchKeyBean.ResultBean>?, private val mListener: GoToSearchResultListener) : BaseQuickAdapter<SearchMatchKeyBean.ResultBean, BaseViewHolder>(layoutResId, data) {
        private var searchKey: String? = null

        /**
         * Case-insensitive prefix test; the highlighted head takes as many characters as the key
         * has. For example, key "ab" with title "Abc" shows "Ab" in colour followed by "c"; titles
         * without that prefix show plain text.
         */
        override fun convert(helper: BaseViewHolder, item: SearchMatchKeyBean.ResultBean) {
            val root_view = helper.getView<View>(R.id.root_view)
            val tv_match_key = helper.getView<TextView>(R.id.tv_match_key)

            val match = item.getTitle()
            val match_lower_case = match.toLowerCase()
            // searchKey is read with !!, so updateSearchKey must run before any row binds, as
            // setSearchPopuWindow does.
            val search_key_lower_case = searchKey!!.toLowerCase()

            LogUtils.e("search_math_lower_case:$search_key_lower_case:$match_lower_case")

            if (match_lower_case.startsWith(search_key_lower_case)) {//ignore case
                val head = match.substring(0, searchKey!!.length)
                val tail = match.substring(searchKey!!.length)
                tv_match_key.text = Html.fromHtml("<font color='#FFAD2B'>$head</font>$tail")
                LogUtils.e("search_math_substring:$match:$head$tail")
            } else {
                tv_match_key.text = match
            }
            root_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mListener.goToSearchResultAct(item.getTitle())
                }

            })
        }

        /**
         * Caps the list at 5 rows. For example, 6 results show 5, and 3 results show 3.
         */
        override fun getItemCount(): Int {
            if (mData == null || mData.size <= 5)
                return mData.size
            else
                return 5
        }

        fun updateSearchKey(searchKey: String) {
            this.searchKey = searchKey
        }

        //交互接口
        interface GoToSearchResultListener {
            fun goToSearchResultAct(keyWords: String)
        }
    }
}
