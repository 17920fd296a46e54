/*
 * Shows a phone-and-password login screen: on submit it validates the fields, builds a
 * password-login request with device details and hands it to LoginNewPresenter, which reports back
 * through the LoginNewContract.ViewInfo getters and loginSuccess. On resume it refills the phone
 * field from the stored user info, and also the password when remember-password is set. It
 * coordinates with other screens over EventBus: at start it posts a timestamped finish message
 * that closes an earlier instance of this screen, and on success it posts messages that close the
 * login flow. Without READ_PHONE_STATE it can send the user to the app settings page and, once the
 * permission is granted, derives a device id and saves it in the user info.
 */
package com.talravel.app.android._av7._view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.LoginNewContract
import com.talravel.app.android._av7._presenter.LoginNewPresenter
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._view.common.LoginActivity
import com.talravel.app.android._view.common.RegisterActivity
import com.talravel.app.android._view.mine.settings.FindPswActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.UserLoginBean
import com.talravel.app.android.http.params.DevicePowerRequest
import com.talravel.app.android.http.params.PswLoginRequest
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.yanzhenjie.permission.AndPermission

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginCodeActivity : BaseActivity(), View.OnClickListener, LoginNewContract.ViewInfo {


    /**
     * Created in initPresenter; doLogin calls it with ?. so a missing presenter skips the request
     * silently.
     */
    private var loginPresenter: LoginNewPresenter? = null


    /**
     * Start time in milliseconds, set in initView; while it is still 0 the
     * finish_self_login_code_active check in scanModeMessage ignores every message.
     */
    private var currentTime : Long = 0L

    /**
     * 登录来源，随 regeister_resource 传递
     */
    private var mLogintResource = 3


    /**
     * Taken from the launching intent, forwarded to LoginActivity, and when equal to "1" tags the
     * LOGIN_SUCCESS message.
     */
    private var switch_v7: String? = ""



    override fun initPresenter() {
        loginPresenter = LoginNewPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_8_activity_layout_login_new
    }




    /**
     * Fields change only when the stored phone and password are both non-empty; the remember flag
     * then decides whether the password is filled and the icon selected, or the password cleared
     * and the icon deselected.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = AppManager.getInstance().userInfo
        if (userInfo != null) {
            val phone = userInfo.phone
            if (!TextUtils.isEmpty(phone)) {
                val phoneEdit = findViewById<EditText>(R.id.phone_edit)
                phoneEdit?.setText(phone)
                if (!TextUtils.isEmpty(userInfo.password)) {
                    if (userInfo.isCheckRememberPsw) {
                        if (!TextUtils.isEmpty(userInfo.password)) {
                            val pswEdit = findViewById<EditText>(R.id.psw_edit)
                            pswEdit?.setText(userInfo.password)
                            findViewById<ImageView>(R.id.remember_psw_icon)?.isSelected = true
                        } else {
                            val pswEdit = findViewById<EditText>(R.id.psw_edit)
                            pswEdit?.setText("")
                            findViewById<ImageView>(R.id.remember_psw_icon)?.isSelected = false
                        }
                    } else {
                        val pswEdit = findViewById<EditText>(R.id.psw_edit)
                        pswEdit?.setText("")
                        findViewById<ImageView>(R.id.remember_psw_icon).isSelected = false
                    }
                }
            }
        }
    }


    override fun initView() {

        try {
            // getStringExtra gives null for a missing extra; only a thrown exception keeps the
            // initial empty string.
            switch_v7 = intent.getStringExtra("switch_v7")
        } catch (e: Exception) {
        }


        // Falls back to 3 when the caller passed no source.
        mLogintResource = intent.getIntExtra("regeister_resource", 3)

        PrintUtilsJava.pringtLog("mLogintResource-->" + TAG_NM + "  " + mLogintResource)

        findViewById<TextView>(R.id.login_now)?.setOnClickListener(this)
        findViewById<TextView>(R.id.forgot_psw)?.setOnClickListener(this)
        findViewById<TextView>(R.id.register_now)?.setOnClickListener(this)
        findViewById<TextView>(R.id.login_code)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.remember_psw)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.close_container_ss_fjajgj)?.setOnClickListener(this)


        // Must be set before the post below so the timestamp in the message and this screen's own
        // reference time are the same value.
        currentTime  = System.currentTimeMillis()

        val msg = MessageBeanUtils.getInstance().messageBean
        msg.messageType = "finish_self_login_code_active"
        msg.time = currentTime
        // Any instance of this screen that started earlier receives a newer time and finishes
        // itself, leaving only this one open.
        EventBus.getDefault().post(msg)
        PrintlnUtils.pringLog("onDestroy" + TAG_NM + "    finis   " + currentTime)
    }



    override fun initData() {

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens LoginActivity with the same source and switch_v7, but unlike register this
            // screen stays open.
            R.id.login_code->{
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("regeister_resource", mLogintResource)
                intent.putExtra("switch_v7", switch_v7)
                startActivity(intent)

            }
            R.id.forgot_psw -> {
                startActivity(Intent(this, FindPswActivity::class.java))
            }
            R.id.register_now -> {
                val intent = Intent(this, RegisterActivity::class.java)
                intent.putExtra("regeister_resource", mLogintResource)
                startActivity(intent)
                // Register replaces this screen, so it is finished right after starting
                // RegisterActivity.
                finish()
            }
            R.id.remember_psw -> {
                // The icon's selected state is the remember-password flag itself; getRememberPsw
                // reads it back for the presenter.
                val isSelected =  (findViewById<ImageView>(R.id.remember_psw_icon))?.isSelected ?: false
                (findViewById<ImageView>(R.id.remember_psw_icon))?.isSelected = !isSelected
            }

            R.id.login_now -> {
                // With the permission, login uses stored device ids (type 1); without it, builds
                // flagged isHuaWeiApk log in with fixed ids (type 2) and all others only get the
                // permission dialog, with no login attempt.
                if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                    doLogin(1)
                } else {
                    if (AppManager.getInstance().isHuaWeiApk) {
                        doLogin(2)
                        return
                    }

                    showRequestPermissionDialog()
                }
            }
            R.id.close_container_ss_fjajgj -> {
                // Clearing SHARE_INF_TO_DETAILS before closing matches what onBackPressed does, so
                // both exits leave the key empty.
                SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "")
                finish()
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "")
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }


    override fun setActivityPageName(): String {
        return "验证码登录"
    }



    /**
     * Empty phone or password stops with a toast and sends nothing; both values are trimmed first,
     * so whitespace-only input counts as empty.
     */
    private fun doLogin(type: Int) {
        val phone = findViewById<EditText>(R.id.phone_edit)?.text.toString().trim()
        val password = findViewById<EditText>(R.id.psw_edit)?.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请先输入电话")
            return@doLogin
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请先输入密码")
            return@doLogin
        }
        val loginRequest = PswLoginRequest()
        loginRequest.params.mobile = phone
        loginRequest.params.password = password
        loginRequest.params.version = AppManager.getInstance().userInfo.appVersion
        // Type 2 fills both id fields with a fixed value instead of the ids stored by getDeviceID.
        if (type == 2) {
            loginRequest.deviceInfo.deviceId = "1001002003"
            loginRequest.deviceInfo.deviceIdReserve = "1001002003"

        } else {
            loginRequest.deviceInfo.deviceId = AppManager.getInstance().userInfo.deviceId
            loginRequest.deviceInfo.deviceIdReserve = AppManager.getInstance().userInfo.deviceAndroidId

        }
        val brand = Build.BRAND//手机品牌
        val modelVersion = Build.MODEL//手机型号
        // Build.TIME is milliseconds since the epoch; it is passed to DateUtils as text and the
        // result is embedded in the model description.
        val timer = Build.TIME
        val buildDate = DateUtils.timeStamp2DateMs("$timer", null)
        // Combines brand, model, formatted build time and the stored OS version into one
        // human-readable string.
        loginRequest.deviceInfo.model = "品牌： $brand,型号：$modelVersion,生产时间：$buildDate  ${AppManager.getInstance().userInfo.osVersion}"
        loginRequest.deviceInfo.osVersion = AppManager.getInstance().userInfo.osVersion

        // The whole request, params and deviceInfo, is serialized by RequestHelper; the presenter
        // only receives the finished body.
        val requestBody = RequestHelper.getInstance().getRequestBody(loginRequest)
        loginPresenter?.doLoginbyPsw(100, "-1", requestBody)
    }


    /**
     * Reads the same password field as getPsw, trimmed.
     */
    override fun getPhonePsw(): String {
        return findViewById<EditText>(R.id.psw_edit)?.text.toString().trim()
    }

    override fun getPhone(): String? {
        return findViewById<EditText>(R.id.phone_edit)?.text.toString().trim()
    }

    /**
     * Always empty, since this screen reads no verification code.
     */
    override fun getPhoneCode(): String {
        return ""
    }

    override fun getPsw(): String? {
        return findViewById<EditText>(R.id.psw_edit)?.text.toString().trim()
    }


    /**
     * Posts LOGIN_SUCCESS, marked with "switch_v7" when the flag is "1", then
     * finish_loging_FAHSIN, which scanModeMessage also matches, and then finishes this screen.
     */
    override fun loginSuccess(userLoginBean: UserLoginBean?) {
        showToast("登录成功")

        val msg = MessageBeanUtils.getInstance().messageBean
        msg.messageType = "LOGIN_SUCCESS"

        if (TextUtils.equals(switch_v7, "1")) {
            msg.message = "switch_v7"
        }

        EventBus.getDefault().post(msg)

        val msgFinish = MessageBeanUtils.getInstance().messageBean
        msgFinish.messageType = "finish_loging_FAHSIN"
        EventBus.getDefault().post(msgFinish)

        finish()
    }



    override fun getRememberPsw(): Boolean {
        return (findViewById<ImageView>(R.id.remember_psw_icon))?.isSelected ?: false
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whatever thread posted the
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Both flow-finish tags close this screen unconditionally.
        if (TextUtils.equals(bean.messageType, "finish_loging_FAHSIN") || TextUtils.equals(bean.messageType, "finish_loging_FAHSIN_code_and_login")) {
            finish()
            return
        }

        // Example: an instance started at 1000 receives a message stamped 2000 and finishes; the
        // instance that posted it at 2000 sees 2000 not greater than 2000 and stays open.
        if (TextUtils.equals(bean.messageType, "finish_self_login_code_active")&&currentTime>0L&&bean.time>currentTime) {
            finish()
            return
        }
    }





    override fun onDestroy() {
        super.onDestroy()
        PrintlnUtils.pringLog("onDestroy" + TAG_NM + "    finis   " + currentTime)

    }



    private fun checkPermission(permission: String): Boolean {
        // Only checks; it never asks the user for the permission.
        if (AndPermission.hasPermissions(this, permission)) {
            LogUtils.e("----------------已授予${permission}权限-----------------")
            return true
        }
        return false
    }



    private fun showRequestPermissionDialog() {
        // Cancel just shows a centered toast and leaves the screen as is; confirm opens this app's
        // system settings page with request code 100.
        DialogUtils.showDialogCanSetOptionsForDeviceId(this,
                "授权提示", "请授予APP使用手机识别码权限;该权限用于对Fabrikam资讯会员进行授权绑定操作，不涉及其他用户隐私，请放心！", false, false, "", "取消", "去授权", object : DialogOnClickListener {
            override fun onCancel() {
                val toast = Toast.makeText(this@LoginCodeActivity, "授权之后才能正常使用~", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }

            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val packageName = this@LoginCodeActivity.packageName
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, 100)
            }

        }, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings round trip uses code 100; if the permission is still missing, a
        // runtime request follows, and denying that reopens the dialog, so the cycle repeats until
        // granted or cancelled.
        if (requestCode == 100) {
            if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                getDeviceID()
            } else {
                requestReadPhoneStatePermission()
            }
        }
    }




    private fun requestReadPhoneStatePermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted {
                    LogUtils.e("----------------已授予READ_PHONE_STATE权限-----------------")
                    getDeviceID()
                }
                .onDenied {
                    showRequestPermissionDialog()
                }.start()
    }


    /**
     * Reads the IMEI, SIM serial and ANDROID_ID, hashes them into a UUID, and stores it with the
     * app and OS versions in the user info; reading these values needs READ_PHONE_STATE, which is
     * why the callers check for it first.
     */
    private fun getDeviceID() {
        try {
            val systemVersion = Build.VERSION.RELEASE
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName

            LogUtils.e("-------------获取设备号开始----------------------")
            // The TelephonyManager provides system details
            val tm = baseContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // IMEI number
            val mTmDevice: String
            // The "" prefix turns a null result into the text "null", so the hashCode calls below
            // always have a string to work on.
            mTmDevice = "" + tm.deviceId

            // SIM serial number
            val mTmSerial: String
            mTmSerial = "" + tm.simSerialNumber

            // Secure.ANDROID_ID
            var androidId: String = "" + Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

            // 添加设备信息id
            val mDeviceUuid = UUID(androidId.hashCode().toLong(), mTmDevice.hashCode().toLong() shl 32 or mTmSerial.hashCode().toLong()).toString()
            // Turns the 8-4-4-4-12 hex groups into the same groups joined by underscores.
            val deviceId = mDeviceUuid.replace("-".toRegex(), "_")

            LogUtils.e("-------------获取设备号结束：mTmDevice   $mTmDevice")
            LogUtils.e("-------------获取设备号结束：mTmSerial   $mTmSerial")
            LogUtils.e("-------------获取设备号结束：$deviceId")
            val userInfo = AppManager.getInstance().userInfo
            // Both branches save the same four values; the logged-in one also builds a
            // DevicePowerRequest body with the stored phone and both ids.
            if (userInfo.isLogin) {

                val request = DevicePowerRequest()
                request.params.mobile = AppManager.getInstance().userInfo.phone
                request.deviceInfo.deviceId = deviceId
                request.deviceInfo.deviceIdReserve = androidId

                val requestBody = RequestHelper.getInstance().getRequestBody(request)


                userInfo.deviceId = deviceId
                userInfo.appVersion = versionName
                userInfo.osVersion = systemVersion
                userInfo.deviceAndroidId = androidId //添加备用的id
                AppManager.getInstance().saveUserInfo(userInfo)

                LogUtils.e("-------------获取设备号结束111   ：$deviceId")

            } else {
                userInfo.deviceId = deviceId
                userInfo.appVersion = versionName
                userInfo.osVersion = systemVersion
                userInfo.deviceAndroidId = androidId //添加备用的id
                AppManager.getInstance().saveUserInfo(userInfo)
                LogUtils.e("-------------获取设备号结束333   ：$deviceId")

            }

        } catch (e: Exception) {
            // Any failure, such as a refused telephony read or a missing package lookup, ends here
            // with a retry toast; anything the steps before the failure already set stays as it
            // was.
            LogUtils.e("-------------获取设备号失败：${e.message}")
            ToastUtils.showShort("获取设备号失败，请重试")
        }

    }


}
