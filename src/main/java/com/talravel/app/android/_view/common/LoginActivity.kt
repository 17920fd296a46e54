/*
 * Login screen that takes a phone number, requests an SMS code for it and passes the number on to
 * the code-entry screen. Taps go through onClick. The code request is sent through ProxyRetrefit
 * with tag 100, and its reply returns through onSuccess or one of the two error callbacks. Sending
 * is gated on READ_PHONE_STATE: a grant reached through app settings or a runtime request leads to
 * getDeviceID, which derives an identifier and saves it into the shared user info. On start the
 * activity posts a timestamped EventBus message so that older instances close themselves, and it
 * also closes on two other message types.
 */
package com.talravel.app.android._view.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.LoginActivityOrRegeiter
import com.talravel.app.android._av7._view.LoginCodeActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.DevicePowerRequest
import com.talravel.app.android.http.params.GetCheckCodeRequest
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录页面
 */
class LoginActivity : BaseActivity(), View.OnClickListener, StringCallBackListener<BaseResponse> {
    /**
     * Read from the "switch_v7" extra in initView and forwarded unchanged to the register and
     * password-login screens; it becomes null when the intent carries no such extra.
     */
    private var switch_v7: String? = ""
    /**
     * Origin code read from the "regeister_resource" extra (3 when absent) and forwarded under the
     * same key to every screen this activity opens.
     */
    private var mLogintResource = 3
    /**
     * Tap counts for the logo image and the words text; the shortcut in initView fires only when
     * both have passed 10, and then both reset to 0.
     */
    private var countLogo: Int = 0
    private var countWORds: Int = 0

    /**
     * Refills the phone field from the saved user info on every resume whenever a number is
     * stored, so a stored number replaces anything typed before the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = AppManager.getInstance().getUserInfo()
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            val phone_edit = findViewById<EditText>(R.id.phone_edit)
            phone_edit?.setText("" + userInfo.getPhone())
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_8_login_code_layout
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        //获取验证码
        findViewById<TextView>(R.id.get_login_code)?.setOnClickListener(this)
        //密码登录
        findViewById<TextView>(R.id.login_psw)?.setOnClickListener(this)
        //立即注册
        findViewById<TextView>(R.id.register_now)?.setOnClickListener(this)
        //关闭
        findViewById<RelativeLayout>(R.id.close_container_ss)?.setOnClickListener(this)
        // Kept so that the register, password-login and code-entry screens all receive the same
        // origin value.
        mLogintResource = intent.getIntExtra("regeister_resource", 3)
        PrintUtilsJava.pringtLog("mLogintResource-->"+TAG_NM+"  "+mLogintResource)
        try {
            switch_v7 = intent.getStringExtra("switch_v7")
        } catch (e: Exception) {
        }
        // Switches the get-code button's background as the user types, using the same 7-character
        // threshold that onClick enforces before it sends a request.
        findViewById<EditText>(R.id.phone_edit)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = s.toString()
                val phone_N = phone.trim().toString()
                // Example: "123456" (6 characters after trimming) selects the first drawable;
                // "1234567" selects the second.
                if (TextUtils.isEmpty(phone_N) || phone_N.length < 7) {
                    findViewById<TextView>(R.id.get_login_code)?.setBackgroundResource(R.drawable.corners_radius_17dp_222222_login_new_bg)
                } else {
                    findViewById<TextView>(R.id.get_login_code)?.setBackgroundResource(R.drawable.corners_radius_17dp_000000_login_new_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Hidden shortcut: after more than 10 taps on both this logo and the words text, in any
        // order, it opens the code-entry screen directly without requesting a code.
        findViewById<ImageView>(R.id.deic_logp)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                countLogo += 1;
                // Example: 11 logo taps and 10 word taps do nothing; the 11th word tap then fires
                // the shortcut from the words handler.
                if (countLogo > 10 && countWORds > 10) {
                    countLogo = 0;
                    countWORds = 0;
                    val result = findViewById<EditText>(R.id.phone_edit)?.text.toString()
                    val phone = result.trim().toString()

                    // This path needs at least 10 characters, not the 7 used elsewhere; the
                    // counters are already reset here, so a short number means tapping 11 times on
                    // each again.
                    if (TextUtils.isEmpty(phone) || phone.length < 10) {
                        return;
                    }
                    var intent: Intent = Intent(this@LoginActivity, LoginActivityOrRegeiter::class.java);
                    intent.putExtra("phone", phone);
                    intent.putExtra("regeister_resource", mLogintResource);
                    startActivity(intent);
                    finish();
                }
                PrintlnUtils.pringLog("login-count:" + countLogo + "   " + countWORds)
            }
        })


        // Mirror of the logo handler, counting the other half of the same two-counter condition.
        findViewById<TextView>(R.id.words)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                countWORds += 1;
                if (countLogo > 10 && countWORds > 10) {
                    countLogo = 0;
                    countWORds = 0;
                    val result = findViewById<EditText>(R.id.phone_edit)?.text.toString()
                    val phone = result.trim().toString()
                    if (TextUtils.isEmpty(phone) || phone.length < 10) {
                        return;
                    }
                    var intent = Intent(this@LoginActivity, LoginActivityOrRegeiter::class.java);
                    intent.putExtra("phone", phone);
                    intent.putExtra("regeister_resource", mLogintResource);
                    startActivity(intent);
                    finish();
                }
                PrintlnUtils.pringLog("login-count:" + countLogo + "   " + countWORds)
            }
        })
        // Stamps this instance and broadcasts the stamp; scanModeMessage in any earlier
        // LoginActivity sees a newer time and finishes, so only the newest one stays. This
        // instance gets its own post back with an equal time and stays open.
        currentTime = System.currentTimeMillis();
        var messageBN = MessageBeanUtils.getInstance().getMessageBean();
        messageBN.messageType = "finish_self_login_active";
        messageBN.time = currentTime;
        EventBus.getDefault().post(messageBN);
        PrintlnUtils.pringLog("onDestroy" + TAG_NM + "    finis   002   " + currentTime);
    }

    /**
     * Clears the same preference that the close button clears, so leaving by Back or by close has
     * the same effect.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "")

    }

    /**
     * Dispatches the four buttons wired in initView. Register replaces this screen; password login
     * is opened on top of it and keeps it in the back stack.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            //立即注册
            R.id.register_now -> {
                startActivity(Intent(this, RegisterActivity::class.java).putExtra("switch_v7", switch_v7).putExtra("regeister_resource", mLogintResource))
                finish()
            }
            //密码登录
            R.id.login_psw -> {
                var intent = Intent(this, LoginCodeActivity::class.java)
                intent.putExtra("switch_v7", switch_v7)
                intent.putExtra("regeister_resource", mLogintResource)
                startActivity(intent)
            }
            //关闭
            R.id.close_container_ss -> {
                // Cleared before closing, matching onBackPressed.
                SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "")
                finish();
            }
            //获取验证码
            R.id.get_login_code -> {
                // The text is read when the button is tapped; empty input and input shorter than 7
                // characters stop here with a toast and send nothing.
                var result = findViewById<EditText>(R.id.phone_edit)?.text.toString()
                var phone = result.trim().toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码!")
                    return
                }
                if (phone.length < 7) {
                    ToastUtils.showShort("手机号码太短!")
                    return
                }

                // Without READ_PHONE_STATE the request is not sent and the grant dialog is shown
                // instead, unless the AppManager flag tested here is set. After a grant the user
                // has to tap again, because nothing in the grant path resends the request.
                if (!checkPermission(Manifest.permission.READ_PHONE_STATE) && !AppManager.getInstance().isHuaWeiApk) {
                    showRequestPermissionDialog()
                    return
                }

                // Request body carries the trimmed number, the app version from the saved user
                // info and other = "1".
                var request: GetCheckCodeRequest = GetCheckCodeRequest()
                request.params.mobile = phone
                request.params.version = AppManager.getInstance().getUserInfo().appVersion
                request.params.other = "1"
                var requestBody = RequestHelper.getInstance().getRequestBody(request)
                var call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java!!).getLoginPhoneCodeData(requestBody);
                // Tag 100 is what onSuccess matches on to recognise this reply; results come back
                // to this activity as the callback listener.
                ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 100,
                        "-1", this)
            }

        }

    }


    /**
     * Only tag 100 is handled; any other tag is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {//获取验证码
                // The number is read from the field again when the reply arrives rather than
                // captured at send time.
                var result = findViewById<EditText>(R.id.phone_edit)?.text.toString()
                var phone = result.trim().toString()
                var intent = Intent(this, LoginActivityOrRegeiter::class.java)
                intent.putExtra("phone", phone)
                intent.putExtra("regeister_resource", mLogintResource)
                startActivity(intent)
                ToastUtils.showShort("验证码发送成功")
                finish()
            }

        }
    }

    /**
     * Concatenating with "" turns a null desc into the text "null" instead of failing.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    private var currentTime: Long = 0

    /**
     * Runs on the main thread because registration is enabled by needRegisterEvent. Both
     * "finish_loging_FAHSIN" variants close the screen unconditionally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "finish_loging_FAHSIN") || TextUtils.equals(bean.messageType, "finish_loging_FAHSIN_code_and_login")) {
            finish()
        } else if (TextUtils.equals(bean.messageType, "finish_self_login_active") && currentTime > 0 && bean.time > currentTime) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PrintlnUtils.pringLog("onDestroy" + TAG_NM + "    finis   " + currentTime)
    }

    /**
     * check permission status
     *
     * @param permission permission name
     * @return true if the permission is granted
     */
    private fun checkPermission(permission: String): Boolean {
        // Returns the AndPermission result unchanged; the log line is written only when the
        // permission is granted.
        return if (AndPermission.hasPermissions(this, permission)) {
            LogUtils.e("----------------已授予" + permission + "权限-----------------")
            true
        } else {
            false
        }
    }


    /**
     * 权限提示
     */
    private fun showRequestPermissionDialog() {
        // The dialog offers cancel, which shows a centred toast and leaves the screen as it is, or
        // confirm, which opens this app's system settings page.
        DialogUtils.showDialogCanSetOptionsForDeviceId(
                this,
                "授权提示",
                "请授予APP使用手机识别码权限;该权限用于对Diction资讯会员进行授权绑定操作，不涉及其他用户隐私，请放心！",
                false,
                false,
                "",
                "取消",
                "去授权", object : DialogOnClickListener {
            override fun onCancel() {
                var toast = Toast.makeText(this@LoginActivity, "授权之后才能正常使用~", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }

            // Request code 100 brings the user back through onActivityResult; it is a separate
            // value from the network tag 100.
            override fun onConfirm() {
                var intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", this@LoginActivity.getPackageName(), null)
                startActivityForResult(intent, 100)
            }
        }, true
        )
    }

    /**
     * The permission is checked again on return from settings instead of relying on resultCode. If
     * it is still missing, a runtime request follows, and a denial there shows the dialog again,
     * so the cycle repeats until the user grants it or cancels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                getDeviceID();
            } else {
                requestReadPhoneStatePermission();
            }
        }
    }


    /**
     * 读取手机状态权限 申请
     */
    private fun requestReadPhoneStatePermission() {
        // On grant this ends in getDeviceID; on denial it goes back to the settings dialog.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(object : Action<List<String>> {
                    /**
                     * Called when permission granted.
                     */
                    override fun onAction(data: List<String>?) {
                        LogUtils.e("----------------已授予READ_PHONE_STATE权限-----------------")
                        getDeviceID();
                    }
                })
                .onDenied(object : Action<List<String>> {
                    override fun onAction(permissions: List<String>?) {
                        showRequestPermissionDialog();
                    }
                })
                .start();
    }

    /**
     * Builds a device identifier from the telephony device id, the SIM serial and ANDROID_ID, then
     * stores it with the OS and app versions in the shared user info. Any exception, such as a
     * missing permission, ends the method silently and saves nothing.
     */
    private fun getDeviceID() {
        try {
            var osVersion = android.os.Build.VERSION.RELEASE  // 操作系统版本
            var appVersion = packageManager.getPackageInfo(packageName, 0).versionName
            LogUtils.e("-------------获取设备号开始----------------------")
            var TELEPHONY_SERVICE = this.baseContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            //设备号
            var mTmDevice = "" + TELEPHONY_SERVICE.deviceId
            //SIM卡序列号
            var mTmSerial = "" + TELEPHONY_SERVICE.simSerialNumber
            //Android_ID
            var mAndroidId = "" + android.provider.Settings.Secure.getString(contentResolver,
                    android.provider.Settings.Secure.ANDROID_ID)
            // 三个标识码的哈希组合，有可能出现重复
            var deviceUuid = UUID(mAndroidId.hashCode().toLong(), mTmDevice.hashCode().toLong() shl 32 or mTmSerial.hashCode().toLong())
            // Each part is prefixed with "", so a null value is hashed as the text "null". The
            // UUID takes the ANDROID_ID hash as its high 64 bits and the device hash shifted left
            // 32 bits, OR'd with the serial hash, as its low 64 bits. Dashes become underscores,
            // for example "xxxxxxxx_xxxx_xxxx_xxxx_xxxxxxxxxxxx".
            var deviceId = deviceUuid.toString().replace("-", "_")
            LogUtils.e("-------------获取设备号结束：mTmDevice   " + mTmDevice)
            LogUtils.e("-------------获取设备号结束：mTmSerial   " + mTmSerial)
            LogUtils.e("-------------获取设备号结束：mAndroidId  " + mAndroidId)
            LogUtils.e("-------------获取设备号结束：" + deviceId)

            // Both branches store the same four fields and save the user info; the logged-in
            // branch additionally builds a DevicePowerRequest carrying the phone number, the
            // derived id and ANDROID_ID.
            var userInfo = AppManager.getInstance().getUserInfo()
            if (userInfo.isLogin()) {
                var request = DevicePowerRequest()
                request.params.mobile = AppManager.getInstance().getUserInfo().phone
                request.deviceInfo.deviceId = deviceId
                request.deviceInfo.deviceIdReserve = mAndroidId
                RequestHelper.getInstance().getRequestBody(request)
                userInfo.setDeviceId(deviceId);
                userInfo.setAppVersion(appVersion)
                userInfo.setOsVersion(osVersion)
                userInfo.setDeviceAndroidId(mAndroidId)
                AppManager.getInstance().saveUserInfo(userInfo);
            } else {
                userInfo.setDeviceId(deviceId);
                userInfo.setAppVersion(appVersion)
                userInfo.setOsVersion(osVersion)
                userInfo.setDeviceAndroidId(mAndroidId)
                AppManager.getInstance().saveUserInfo(userInfo);
            }
        } catch (e: java.lang.Exception) {
        }


    }
}
