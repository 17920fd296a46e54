/*
 * A search screen that subclasses extend by overriding its open hooks. initView reads the channel,
 * shoes flag and data type from the Intent and wires every control. Each submitted keyword,
 * whether typed, picked from the IME or tapped as a chip, goes to onSearchOnclicked and then to
 * setHistorySearch. setHistorySearch keeps history as one "|*"-joined string in SharedPrefs under
 * a key built from channel, type and SEARCH_KEY, then redraws the history chips through
 * addHistroyData. Image search is gated by login and picks its target screen from stored prefs.
 * When the channel chooser posts a "find_page_search_choose_channel" event, eventMessage runs that
 * routing again.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.HotSearchBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.FlowLayoutSimpleView
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base activity with empty hook methods (onSearchOnclicked, onEditTextChanged, onHotRefresh,
 * deleteHistroySeach), so subclasses supply the actual searching and data loading.
 */
open class SearchBaseActivity : BaseActivity() {

    private var imageDelete: ImageView? = null
    private var imageRefresh: ImageView? = null


    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_item_search_base
    }

    protected var matRecycler: RecyclerView? = null


    override fun initData() {}
    /**
     * mType, mIsFromShoes and mChannelId are overwritten in initView. getIntExtra falls back to 0,
     * but getStringExtra gives null when the extra is missing, so mChannelId can become null.
     */
    protected var mType: Int? = 0
    protected var mIsFromShoes: String? = "0"
    protected var mChannelId: String? = ""
    /**
     * The history key concatenates mChannelId, mType and SEARCH_KEY, so channel "12" with type 4
     * reads and writes "124SEARCH_HIST". A null channel turns into the text "null" in that key.
     */
    override fun initView() {
        mChannelId = intent?.getStringExtra("channel")
        mIsFromShoes = intent?.getStringExtra("is_from_shoes_list")
        mType = intent?.getIntExtra("data_type_v7", 0)
        imageDelete = findViewById<ImageView>(R.id.icon_delete)
        imageRefresh = findViewById<ImageView>(R.id.icon_refresh)
        matRecycler = findViewById<RecyclerView>(R.id.mat_recycler)

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        //重置
        findViewById<LinearLayout>(R.id.hot_refresh)?.setOnClickListener {
            startRotate(imageRefresh)
            onHotRefresh(mType,mChannelId)
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Blank or whitespace-only input only shows a toast; nothing is searched or
                // stored.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_search)?.text.toString().trim())){
                    showToast("请输入搜索的关键字")
                }else{
                    // The search hook runs before the keyword is saved, and the recycler is hidden
                    // after a submit.
                    onSearchOnclicked(findViewById<EditText>(R.id.edit_search)?.text.toString().trim(),mType)
                    setHistorySearch(findViewById<EditText>(R.id.edit_search)?.text.toString().trim())
                    matRecycler?.visibility = View.GONE
                }
            }
        })

        //以图查询
        findViewById<ImageView>(R.id.iv_imageSearch)?.setOnClickListener {
            val appManager = AppManager.getInstance()
            val userInfo = appManager.getUserInfo()
            // Image search needs a logged-in user; otherwise the login dialog is shown instead.
            if (userInfo.isLogin()) {
                doSerchIamge()
            } else {
                CheckPowerUtils.showCheckLoginDialog(this)
            }
        }

        // Clears history: the hook runs first, then the stored string is blanked, then
        // addHistroyData sees the empty value and removes every chip. Blanking must come before
        // the redraw, or the old chips would be rebuilt.
        findViewById<LinearLayout>(R.id.his_refresh)?.setOnClickListener {
            startRotate(imageDelete)
            deleteHistroySeach(mType,mChannelId)
            SharedPrefsUtils.setString(mChannelId + mType + SEARCH_KEY, "")
            addHistroyData()
        }

        findViewById<TextView>(R.id.text_hot)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        findViewById<TextView>(R.id.text_his)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

        // 在编辑修改的时候清空搜索关键字
        findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.VISIBLE
        // Setting the text to "" fires the TextWatcher below, which hides this button and brings
        // back the image-search icon.
        findViewById<ImageView>(R.id.btn_delete_search_key)?.setOnClickListener { findViewById<EditText>(R.id.edit_search)?.setText("")
        }


        findViewById<EditText>(R.id.edit_search)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString().trim())){
                    // For data type 4 the image-search icon is not restored when the text is
                    // emptied.
                    if (mType == null || mType != 4){
                        findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.GONE
                    matRecycler?.visibility = View.GONE
                }else{
                    findViewById<ImageView>(R.id.iv_imageSearch)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.btn_delete_search_key)?.visibility = View.VISIBLE

                    // Non-empty text is trimmed and passed to onEditTextChanged on every
                    // keystroke, with no debounce.
                    onEditTextChanged(s.toString().trim())
                }

            }

        })


        findViewById<EditText>(R.id.edit_search)?.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed (returns true); other actions return
                // false so the default editor behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_search).text.toString().trim())){
                        onSearchOnclicked(findViewById<EditText>(R.id.edit_search)?.text.toString().trim(),mType)
                        setHistorySearch(findViewById<EditText>(R.id.edit_search)?.text.toString().trim())
                        matRecycler?.visibility = View.GONE
                    }else{
                        showToast("请输入搜索的关键字")
                    }
                    return true
                }
                return false
            }

        })

        // Draws any history already stored for this channel and type when the screen opens.
        addHistroyData()
    }





    /**
     * 以图查询
     */
    private fun doSerchIamge() {
            // Routing depends on the pref "IS_V7_NEW_INFO_MATION". If it is empty, the channel
            // chooser opens. If it is "1", the stored clothes channel is used. Any other value
            // uses the stored shoes channel. The chooser is started with message type
            // "find_page_search_choose_channel", which eventMessage listens for to call this
            // method again.
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                // 本地没有缓存，就重新选频道
                ToastUtils.showShort("请先选择频道~")
                val intent = Intent(this@SearchBaseActivity, ChannelChooeseJustForColorActivity734::class.java)
                intent.putExtra("message_type_for_just_channel", "find_page_search_choose_channel")
                intent.putExtra("is_from_clothes", true)
                intent.putExtra("need_set_info_channel", 1)
                startActivity(intent)

            } else if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")) {

                if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                    // 没有服装频道缓存，需要重新选择频道
                    val intent = Intent(this@SearchBaseActivity, ChannelChooeseJustForColorActivity734::class.java)
                    intent.putExtra("message_type_for_just_channel", "find_page_search_choose_channel")
                    intent.putExtra("channel_tag_03256231/", 1)
                    intent.putExtra("need_set_info_channel", 1)
                    startActivity(intent)
                } else {
                    // 存在缓存，需要跳转到图片搜索
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@SearchBaseActivity, true, this@SearchBaseActivity)) {
                        val intent5 = Intent(this@SearchBaseActivity, SearchImageCameraPhotoActivity2::class.java)
                        intent5.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"))
                        intent5.putExtra("is_from_clothes", true)
                        intent5.putExtra("seleted_camera_PUC", 1)
                        startActivity(intent5)
                        PrintlnUtils.pringLog("QCRD:==选择旧频道================服装频道")
                    }
                }
            } else {
                // In the shoes branch even the channel chooser is gated by the permission check,
                // unlike the chooser in the first branch.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@SearchBaseActivity, true, this@SearchBaseActivity)) {
                        val intent = Intent(this@SearchBaseActivity, ChannelChooeseJustForColorActivity734::class.java)
                        intent.putExtra("message_type_for_just_channel", "find_page_search_choose_channel")
                        intent.putExtra("channel_tag_03256231/", 2)
                        intent.putExtra("need_set_info_channel", 1)
                        startActivity(intent)
                    }
                } else {
                    // 本地存在缓存，那么就要跳转到查货页
                    if (AndPermissionUtils.checkStorgeAndCaneraPermission(this@SearchBaseActivity, true, this@SearchBaseActivity)) {
                        val intent7 = Intent(this@SearchBaseActivity, QRCodeAndFindColorActivity::class.java)
                        intent7.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))
                        intent7.putExtra("is_from_clothes", false)
                        intent7.putExtra("seleted_camera_PUC", 1)
                        startActivity(intent7)
                    }
                }
            }
        }








    /**
     * 添加历史记录的表单
     */
    private fun addHistroyData() {

        // Kotlin's split(String) treats "|*" literally, not as a regex. For example, "bag|*shoe|*"
        // splits into ["bag","shoe",""], and the empty last piece is skipped below.
        val strHist = SharedPrefsUtils.getString(mChannelId + mType + SEARCH_KEY)

        if (!TextUtils.isEmpty(strHist)){
            val split = strHist.split("|*")

            if (split.isEmpty()){
                return
            }
            // Old chips are removed before rebuilding, so repeated calls do not stack duplicates.
            findViewById<FlowLayoutSimpleView>(R.id.flowlayout_old)?.removeAllViews()

            for (s in split) {
                if (TextUtils.isEmpty(s)){
                    continue
                }

                // Inflated against flowlayout_hot only for layout params; attachToRoot is false,
                // and the view is added to flowlayout_old further down.
                val tv = LayoutInflater.from(this).inflate(R.layout.flow_item, findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot), false) as TextView
                tv.text = "$s"
                tv.isSingleLine = true
                tv.ellipsize = TextUtils.TruncateAt.END
                // Tapping a history chip searches again and moves that term to the front of the
                // stored history.
                tv.setOnClickListener {
                    onSearchOnclicked(tv.text.toString().trim(),mType)
                    setHistorySearch(tv.text.toString().trim())
                }

                // Elvis binds tighter than >, so this is (childCount ?: 0) > 10. A chip is still
                // added at a count of 10, so at most 11 are shown; the stored string itself is
                // never trimmed.
                if (findViewById<FlowLayoutSimpleView>(R.id.flowlayout_old)?.childCount?: 0 > 10) {
                    return
                } else {
                    findViewById<FlowLayoutSimpleView>(R.id.flowlayout_old)?.addView(tv)
                }
            }

        }else{
            // Empty stored history clears the chip area.
            findViewById<FlowLayoutSimpleView>(R.id.flowlayout_old)?.removeAllViews()
        }

    }

    /**
     * Rebuilds the hot-search chips from bean titles, using the same 11-chip cap and tap behaviour
     * as the history chips.
     */
    protected fun setHotSearchData(result: ArrayList<HotSearchBean.ResultBean>) {
        findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.removeAllViews()
        val size = result.size
        for (i in 0 until size) {
            val bean = result[i]
            val tv = LayoutInflater.from(this).inflate(R.layout.flow_item, findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot), false) as TextView

            tv.text = "" + bean.title
            tv.isSingleLine = true
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.setOnClickListener {
                onSearchOnclicked(tv.text.toString().trim(),mType)
                setHistorySearch(tv.text.toString().trim())
            }

            if (findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.childCount?: 0 > 10) {
                break
            } else {
                findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.addView(tv)
            }
        }
    }

    protected fun setHistorySearchData() {

    }

    /**
     * Same as setHotSearchData, but takes plain strings as chip labels.
     */
    protected fun setHotSearchDataClothes(result: ArrayList<String>) {
        findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.removeAllViews()
        val size = result.size
        for (i in 0 until size) {
            val bean = result[i]
            val tv = LayoutInflater.from(this).inflate(R.layout.flow_item, findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot), false) as TextView
            tv.text = "$bean"
            tv.isSingleLine = true
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.setOnClickListener {
                onSearchOnclicked(tv.text.toString().trim(),mType)
                setHistorySearch(tv.text.toString().trim())
            }
            if (findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.childCount?: 0 > 10) {
                break
            } else {
                findViewById<FlowLayoutSimpleView>(R.id.flowlayout_hot)?.addView(tv)
            }
        }

    }

    /**
     * Prepends the term. If the stored text already contains it, every occurrence is cut out
     * first. For example, history "shoe|*bag" plus search "bag" becomes "bag|*shoe|*", and the
     * trailing empty piece is ignored when drawn. Matching is by substring, not by whole entry.
     */
    open fun setHistorySearch(trim: String) {

        val strHist = SharedPrefsUtils.getString(mChannelId+mType+SEARCH_KEY)

        if (TextUtils.isEmpty(strHist)){
            SharedPrefsUtils.setString(mChannelId+mType+SEARCH_KEY,trim)
        }else{
            if (strHist.contains(trim)){
                SharedPrefsUtils.setString(mChannelId+mType+SEARCH_KEY,trim + "|*"+ strHist.replace(trim,""))
            }else{
                SharedPrefsUtils.setString(mChannelId+mType+SEARCH_KEY,trim + "|*"+ strHist)
            }

        }
        addHistroyData()
    }


    /**
     * Prefixing "" turns the hint argument into a fresh String before it is set.
     */
    open fun setSearchHint(hint: String) {
        findViewById<EditText>(R.id.edit_search)?.hint = "" + hint
    }

    /**
     * Hook invoked with the trimmed keyword and the current type on every submit path; empty in
     * the base.
     */
    open fun onSearchOnclicked(keyWords: String, mType: Int?) {}

    open fun onEditTextChanged(trim: String) {}

    /**
     * clearAnimation first lets repeated taps restart the spin. One 360° turn about the centre
     * takes 200 ms, and repeatCount 1 plays it twice (about 400 ms after a 10 ms offset).
     * fillAfter false leaves the icon at its original angle.
     */
    fun startRotate(view: View?) {
        view?.clearAnimation()
        PrintlnUtils.pringLog("startRotate--->$view")
        val ra = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        ra.interpolator = LinearInterpolator()
        ra.duration = 200
        ra.repeatCount = 1
        ra.fillAfter = false
        ra.startOffset = 10
        view?.animation = ra
        ra.start()
        PrintlnUtils.pringLog("startRotate--->02 $view")
    }

    open fun deleteHistroySeach(mType: Int?, mChannelId: String?) {

    }

    open fun onHotRefresh(mType: Int?, mChannelId: String?) {}


    override fun initPresenter() {
    }

    /**
     * Stops any running spin on the two icons when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageDelete?.clearAnimation()
        imageRefresh?.clearAnimation()
    }

    /**
     * Suffix of the SharedPrefs history key. It is first used from initView, after construction,
     * so it is already set by then.
     */
    private var SEARCH_KEY = "SEARCH_HIST"

    /**
     * Returns true so this activity is registered for events, which eventMessage depends on.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setActivityPageName(): String {
        return "搜索"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(msg: MessageBean) {
        LogUtils.e("MainActivity --eventMessage: ----> " + msg.messageType)
        if (!TextUtils.isEmpty(msg.messageType)) {
            when (msg.messageType) {
            // 单独选择频道的图片搜索-就跳转到图片搜索
            // 用户选择了频道。
                "find_page_search_choose_channel" -> if (!TextUtils.equals(msg.bloggerImageId, "1")) {
                    doSerchIamge()
                }
                else -> {
                }
            }
        }
    }


}
