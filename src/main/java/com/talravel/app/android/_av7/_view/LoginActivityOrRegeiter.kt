/*
 * Runs the SMS-code login or registration screen for the phone number passed in the intent. On
 * open, initView shows a hint built from that number and starts a one-second countdown:
 * sendDetailyMsg posts a delayed runnable, the runnable sends message 1, and the handler
 * decrements countTime and schedules the next tick until it hits zero. Entering a full code
 * triggers doLoginByCode, which builds a request with device details and passes it to the
 * presenter. The resend tap works only once the countdown is at zero, and a 200 reply restarts it.
 * loginSuccess posts EventBus messages and then either shows a password dialog or closes.
 */
package com.talravel.app.android._av7._view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.LoginNewContract
import com.talravel.app.android._av7._presenter.LoginNewPresenter
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.view.VerifyEditText
import com.talravel.app.android._view.mine.settings.ModifyPswActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.UserLoginBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.CheckCodeLoginRequest
import com.talravel.app.android.http.params.GetCheckCodeRequest
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.CustomDialogOnClickListenter
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call

class LoginActivityOrRegeiter : BaseActivity(), View.OnClickListener,
    StringCallBackListener<BaseResponse?>, LoginNewContract.ViewInfo {
    private var loginPresenter: LoginNewPresenter? = null
    private var phoneNumber: String = "";
    /**
     * Seconds left before a resend is allowed. It starts at 59, drops by one per tick, means
     * resend is open at 0, and goes back to 59 in onSuccess.
     */
    private var countTime = 59;
    /**
     * Sent as the request's source. It defaults to 3 when the intent has no "regeister_resource"
     * extra, and only the value 3 makes doLoginByCode set app_id.
     */
    private var mLogintResource = 3
    /**
     * Only the value "1" changes loginSuccess, which then adds "switch_v7" to the LOGIN_SUCCESS
     * message.
     */
    private var switch_v7: String? = ""

    /**
     * Each message 1 is one tick. From 59, the 59th tick reaches 0, switches the labels to the
     * resend state and stops. Any other tick refreshes the number and queues the next one.
     */
    private var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    countTime--
                    if (countTime == 0) {
                        setCountTime(true)
                        // Drops any tick still queued, so the count cannot fall below zero.
                        this.removeCallbacksAndMessages(null);
                    } else {
                        setCountTime(false)
                        // The countdown keeps going only because each tick queues the next one
                        // here.
                        sendDetailyMsg()
                    }
                }
            }
        }
    }

    override fun initPresenter() {
        loginPresenter = LoginNewPresenter(this, this)
    }

    override fun initView() {
        mLogintResource = intent.getIntExtra("regeister_resource", 3)
        PrintUtilsJava.pringtLog("mLogintResource-->" + TAG_NM + "  " + mLogintResource)
        findViewById<RelativeLayout?>(R.id.close_login_ss_fjajgj)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.resend_container)?.setOnClickListener(this)
        // The code is submitted as soon as the input reports it complete. An empty or null content
        // is ignored.
        findViewById<VerifyEditText?>(R.id.code_edit_text)?.setInputCompleteListener(object :
            VerifyEditText.inputCompleteListener {
            override fun inputComplete(et: VerifyEditText?, content: String?) {
                if (!TextUtils.isEmpty(content)) {
                    doLoginByCode(content.toString())
                }
            }
        })

        phoneNumber = intent.getStringExtra("phone") ?: ""
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Numbers longer than four characters are cut to their last four, so "13800001234"
            // shows "1234". Shorter numbers, and four-digit ones, are shown whole.
            if (phoneNumber.length > 4) {
                val lastFourDigits =
                    phoneNumber.substring(phoneNumber.length - 4, phoneNumber.length)
                findViewById<TextView?>(R.id.phone_remind)?.text =
                    "已向您尾号" + lastFourDigits + "的手机发送验证码"
            } else {
                findViewById<TextView?>(R.id.phone_remind)?.text =
                    "已向您尾号" + phoneNumber + "的手机发送验证码"
            }
        } else {
            findViewById<TextView?>(R.id.phone_remind)?.text = "验证码已经发送至您的手机"
        }

        // The countdown starts as soon as the screen opens, so resend is blocked for the first 59
        // seconds.
        setCountTime(false);
        sendDetailyMsg()
        try {
            // Stays null when the extra is absent, and loginSuccess then treats it like any value
            // other than "1".
            switch_v7 = intent.getStringExtra("switch_v7")
        } catch (e: Exception) {

        }
    }

    /**
     * Each call queues exactly one tick, 1000 ms later. The handler then decides whether another
     * tick follows.
     */
    private fun sendDetailyMsg() {

        handler.postDelayed(object : Runnable {
            override fun run() {//runnable里面保存了handler
                handler.sendEmptyMessage(1);
            }
        }, 1000)
    }

    /**
     * true shows the resend state and hides the seconds suffix. false shows the current countTime
     * followed by the suffix.
     */
    private fun setCountTime(type: Boolean) {
        if (type) {
            findViewById<TextView?>(R.id.count_text)?.text = "重新发送"
            findViewById<TextView?>(R.id.resend_text)?.visibility = View.GONE
        } else {
            findViewById<TextView?>(R.id.resend_text)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.resend_text)?.text = "秒后重新获取"
            findViewById<TextView?>(R.id.count_text)?.text = countTime.toString() + ""
        }
    }

    override fun initData() {
    }

    /**
     * This screen supplies no phone code or password to the contract, so these return empty
     * strings.
     */
    override fun getPhoneCode(): String {
        return ""
    }

    override fun getPhonePsw(): String {
        return ""
    }


    override fun setLayout(): Int {
        return R.layout.v7_2_8_login_code_layout_or_regeister
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.resend_container -> {
                // While the countdown is running, a tap only shows a toast with the seconds left.
                // For example, at 12 the message names 12 seconds.
                if (countTime > 0) {
                    ToastUtils.showShort("请在" + countTime + "秒后再发送")
                    return
                }
                val request = GetCheckCodeRequest()
                request.params.mobile = phoneNumber
                request.params.version = AppManager.getInstance().userInfo.appVersion
                request.params.other = "1"
                val requestBody: RequestBody = RequestHelper.getInstance().getRequestBody(request)
                val call: Call<String> =
                    HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java)
                        .getLoginPhoneCodeData(requestBody)
                // Passing this activity as the final listener routes the reply to its onSuccess,
                // onNetError and onServerError, using tag 200.
                ProxyRetrefit.getInstance().postParams(
                    this,
                    call,
                    BaseResponse::class.java,
                    200,
                    "-1",
                    this
                )
            }
            R.id.login_jump_text_f_v7_new -> {}
            // Both close ids end the screen, but initView registers a listener only on
            // close_login_ss_fjajgj.
            R.id.close_login_ss, R.id.close_login_ss_fjajgj -> {
                finish()
            }
        }
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The Elvis operator binds tighter than ==, so a null entity counts as tag 0 and does not
        // restart the countdown.
        if (entity?.tag ?: 0 == 200) {
            ToastUtils.showShort("验证码发送成功")
            // A resend is only possible at zero, where the handler was already cleared. Resetting
            // here and queueing one tick restarts a single countdown.
            countTime = 59
            sendDetailyMsg()
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    private fun doLoginByCode(code: String) {
        val request = CheckCodeLoginRequest()
        request.params.mobile = phoneNumber
        request.params.check_code = code
        request.params.version = AppManager.getInstance().userInfo.appVersion
        request.params.source = mLogintResource.toString() + ""
        // For source 3 only, a stored flag of "0" selects app_id "5", and any other value,
        // including null, selects "2".
        if (mLogintResource == 3) {
            if (TextUtils.equals(
                    SharedPrefsUtils.getString(
                        "IS_V7_NEW_INFO_MATION"
                    ),
                    "0"
                )
            ) {
                request.params.app_id = "5"
            } else {
                request.params.app_id = "2"
            }
        }
        // An empty deviceId or Android id is replaced with a fixed string, so both device fields
        // are always filled.
        if (TextUtils.isEmpty(AppManager.getInstance().userInfo.deviceId)) {
            request.deviceInfo.deviceId = "1001002003"
        } else {
            request.deviceInfo.deviceId = AppManager.getInstance().userInfo.deviceId
        }
        if (TextUtils.isEmpty(AppManager.getInstance().userInfo.deviceAndroidId)) {
            request.deviceInfo.deviceIdReserve = "1001002003"
        } else {
            request.deviceInfo.deviceIdReserve = AppManager
                .getInstance().userInfo.deviceAndroidId
        }
        val carrier = Build.BRAND //手机品牌
        val model = Build.MODEL //手机型号
        // Build.TIME is the firmware build time in milliseconds, turned into a date string here.
        val times: String = DateUtils.timeStamp2DateMs(Build.TIME.toString() + "", null)
        // The model field carries one readable label combining brand, model, build time and OS
        // version.
        request.deviceInfo.model = ("品牌： " + carrier + ","
                + "型号：" + model + ","
                + "生产时间："
                + times + "  " + AppManager.getInstance().userInfo.osVersion)
        request.deviceInfo.osVersion = AppManager.getInstance().userInfo.osVersion
        val requestBody: RequestBody = RequestHelper.getInstance().getRequestBody(request)
        // The presenter receives the same 200 and "-1" arguments that the resend call uses.
        loginPresenter?.doLoginByCode(200, "-1", requestBody)
    }

    override fun getPsw(): String {
        return ""
    }

    /**
     * Gives the presenter the phone number that came in the intent.
     */
    override fun getPhone(): String {
        return phoneNumber
    }

    override fun getRememberPsw(): Boolean {
        return false
    }

    override fun setActivityPageName(): String {
        return "验证码登录"
    }

    /**
     * LOGIN_SUCCESS is posted on every successful login, before the new-account check decides how
     * the screen closes.
     */
    override fun loginSuccess(userLoginBean: UserLoginBean?) {
        showToast("登录成功")
        val bean = MessageBeanUtils.getInstance().messageBean
        bean.messageType = "LOGIN_SUCCESS"
        if (TextUtils.equals(switch_v7, "1")) {
            bean.message = "switch_v7"
        }
        EventBus.getDefault().post(bean)
        val isNew: String? = userLoginBean?.result?.is_register
        // The dialog appears only when the result marks a new registration ("1") and carries a
        // non-empty password. Every other case posts a close event and finishes.
        if (TextUtils.equals(isNew, "1") && !TextUtils.isEmpty(userLoginBean?.result?.password)) {
            val messageStr =
                "您的账号初始密码为<font color='#FF0000'>" + userLoginBean?.result?.password + "</font>" + ",为了提高账户安全度,可前往【个人中心-设置】处修改密码。"
            DialogUtils.showChangedPswNow(
                this@LoginActivityOrRegeiter,
                "欢迎来到DICTION!",
                messageStr,
                false,
                false,
                object : CustomDialogOnClickListenter {
                    // The cancel path opens the password-change screen before finishing, so the
                    // user lands there.
                    override fun onCancel() {
                        val intent =
                            Intent(this@LoginActivityOrRegeiter, ModifyPswActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                    // The confirm path posts its own close event instead of opening the password
                    // screen.
                    override fun onConfirm() {
                        val bean = MessageBeanUtils.getInstance().messageBean
                        bean.messageType = "finish_loging_FAHSIN"
                        EventBus.getDefault().post(bean)
                        finish()
                    }
                },
                "跳过"
            )

        } else {
            val bean1 = MessageBeanUtils.getInstance().messageBean
            bean1.messageType = "finish_loging_FAHSIN_code_and_login"
            EventBus.getDefault().post(bean1)
            finish()
        }
    }

    override fun onDestroy() {
        // Clears pending ticks so that no runnable or message reaches the handler after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
