/*
 * Runs the launch screen: it asks for runtime permissions, builds a device identifier from
 * telephony values and the Android ID, stores it with the OS and app versions in the shared user
 * info held by AppManager, then opens a banner or main screen or asks the user to accept the
 * privacy terms. Control goes from initView to initPermission to getDeviceID, which either posts a
 * one-second delayed handler message or hands the values to SplashPresenter for registration.
 * Routing happens in MyHandler.handleMessage or in the EventBus subscriber for message type 21,
 * and both apply the same login-reset, privacy and banner checks. When phone-state access is
 * missing, a dialog sends the user to the app's settings page, and onActivityResult checks again
 * on return.
 */
package com.talravel.app.android._view.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.SplashContract;
import com.talravel.app.android._presenter.SplashPresenter;
import com.talravel.app.android.app.ActivityManager;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.DevicePowerRequest;
import com.talravel.app.android.http.params.PswLoginRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.TimeUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

    private SplashPresenter mPresenter;

    /**
     * Created with the activity, holding it only weakly; every navigation path here posts what 0
     * with a 1000 ms delay to it, and onDestroy clears and nulls it.
     */
    private MyHandler mHandler = new MyHandler(this);
    TextView mYear;


    /**
     * Static nested class, so queued delayed messages reference the activity only through the weak
     * reference and not through an implicit outer instance.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        private MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = mActivity.get();
            // Reads the user info when the message arrives rather than when it was posted, so
            // values saved in between (device id, versions) are seen.
            UserInfo userInfo = AppManager.getInstance().getUserInfo();

            // An empty login info string counts as logged out, so the login flag is cleared and
            // persisted before routing.
            if (TextUtils.isEmpty(userInfo.getLoginInfo())) {
                userInfo.setLogin(false);
                AppManager.getInstance().saveUserInfo(userInfo);
            }


            // Routing waits until the privacy statement has been accepted; otherwise the privacy
            // dialog takes over and its Agree button does the routing.
            if (userInfo.isAgreePrivacyStatement()) {

                Intent intent = new Intent();
                if (activity.isGoToBannerAct(userInfo)) {
                    intent.setClass(activity, BannerActivity.class);
                } else {
                    intent.setClass(activity, MainActivity.class);
                }
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.showPrivacyDialog();
            }
        }
    }

    //判断是否进入Banner页面
    private boolean isGoToBannerAct(UserInfo info) {
        // True only when both the banner image URL and the H5 URL are non-empty; for example an
        // image URL with an empty H5 URL gives false, so MainActivity opens instead of
        // BannerActivity.
        String imageUrl = info.getBanner_image_url();
        String H5Url = info.getBanner_h5_url();
        return (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(H5Url)) ? true : false;
    }

    @Override
    protected String setActivityPageName() {
        // Page name reported to the base class.
        return "引导页";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected void initView() {

        mYear = (TextView)findViewById(R.id.year);
        try
        {
            // Takes the last four characters of the current date's string form as the year; a
            // string shorter than four characters makes substring throw, which the catch absorbs
            // and leaves the layout's own text.
            String now = TimeUtils.getNowDate().toString();
            String after=now.substring(now.length()-4,now.length());
            if(!TextUtils.isEmpty(after))
                mYear.setText(after);
            else
                mYear.setText(String.valueOf("2021"));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Starts the permission request, which leads to device id collection and navigation.
        initPermission();
        // Subscribes to EventBus so finishActAndGoMainAct can receive events; onDestroy
        // unregisters.
        EventTools.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        // Sets the shared dontDoAuthority flag on every resume, before the base class's onResume
        // runs.
        AppManager.getInstance().dontDoAuthority = true;
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActAndGoMainAct(AnyEventType eventType) {
        // Only message type 21 is handled; any other event is ignored. The routing below mirrors
        // MyHandler.handleMessage but runs at once, with no delay.
        if (eventType.getMessageType() == 21) {
            PrintUtilsJava.pringtLog("获取设备  关闭----finishActAndGoMainAct 01》");
            LogUtils.e("------------finish SplashActivity---------------");

            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (TextUtils.isEmpty(userInfo.getLoginInfo())) {
                userInfo.setLogin(false);
                AppManager.getInstance().saveUserInfo(userInfo);
            }

            if (userInfo.isAgreePrivacyStatement()) {
                PrintUtilsJava.pringtLog("获取设备  关闭----finishActAndGoMainAct 02》");
                Intent intent = new Intent();
                if (isGoToBannerAct(userInfo)) {
                    PrintUtilsJava.pringtLog("获取设备  关闭----finishActAndGoMainAct 03》");
                    intent.setClass(this, BannerActivity.class);
                } else {
                    PrintUtilsJava.pringtLog("获取设备  关闭----finishActAndGoMainAct 04》");
                    intent.setClass(this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            } else {
                PrintUtilsJava.pringtLog("获取设备  关闭----finishActAndGoMainAct 05》");
                showPrivacyDialog();
            }
        }
    }

    private void noOp() {
    }

    /**
     * Requests six permissions together, but both callbacks decide only on READ_PHONE_STATE,
     * because getDeviceID needs it; the others do not affect the flow.
     */
    private void initPermission() {
        PrintUtilsJava.pringtLog("initPermission-->>>>00initPermission");
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.REQUEST_INSTALL_PACKAGES
        };
        AndPermission
                .with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The granted list can be partial, so phone-state access is checked here
                        // as well before reading device values.
                        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                            PrintUtilsJava.pringtLog("initPermission-->>>>001");
                            getDeviceID();
                        } else {
                            PrintUtilsJava.pringtLog("initPermission-->>>>002");
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // The denied callback also fires when only some permissions were refused,
                        // so phone-state access may still be present and device collection can go
                        // ahead.
                        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                            PrintUtilsJava.pringtLog("initPermission-->>>>003");
                            getDeviceID();
                        } else {
                            PrintUtilsJava.pringtLog("initPermission-->>>>004");
                            try {
                                // Without phone-state access no device id is stored, but the OS
                                // and app versions are still saved in the user info.
                                String osVersion = Build.VERSION.RELEASE;  //系统版本号
                                String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; //app版本号

                                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                                userInfo.setAppVersion(appVersion);
                                userInfo.setOsVersion(osVersion);
                                AppManager.getInstance().saveUserInfo(userInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            // false is passed through to DialogUtils as its last argument.
                            showRequestPermissionDialog(false);
                        }

                    }
                })
                .start();
    }

    //返回true表示已授予权限
    private boolean checkPermission(String permission) {
        // Checks the current grant state directly, independent of which list a callback received.
        if (AndPermission.hasPermissions(this, permission)) {
            LogUtils.e("----------------已授予" + permission + "权限-----------------");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the app settings page; resultCode is ignored
        // and the grant state is checked again, so a still-missing permission triggers another
        // request and, if denied, the same dialog.
        if (requestCode == 100) {
            if (checkPermission(Manifest.permission.READ_PHONE_STATE))
                getDeviceID();
            else
                requestReadPhoneStatePermission();
        }
    }

    /**
     * Asks only for READ_PHONE_STATE; a grant goes straight to getDeviceID, a denial saves
     * versions and shows the settings dialog again.
     */
    private void requestReadPhoneStatePermission() {
        AndPermission
                .with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("----------------已授予READ_PHONE_STATE权限-----------------");
                        getDeviceID();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        try {
                            String osVersion = Build.VERSION.RELEASE;  //系统版本号
                            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; //app版本号

                            UserInfo userInfo = AppManager.getInstance().getUserInfo();
                            userInfo.setAppVersion(appVersion);
                            userInfo.setOsVersion(osVersion);
                            AppManager.getInstance().saveUserInfo(userInfo);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        showRequestPermissionDialog(false);
                    }
                })
                .start();
    }


    /**
     * Explains why the phone identifier permission is needed; confirming opens this package's
     * system details page for a result, while cancelling continues to navigation after one second
     * without a device id.
     */
    private void showRequestPermissionDialog(boolean isFinishAct) {
        String title = "授权提示";
        String content = "请授予APP使用手机识别码权限;该权限用于对Acme资讯会员进行授权绑定操作" +
                "，不涉及其他用户隐私，请放心！";
        // The confirm label is left empty; the cancel and go-to labels carry the two choices.
        String okstr = "";
        String cancelStr = "取消";
        String gotoStr = "去授权";
        DialogUtils.showDialogCanSetOptionsForDeviceId(this, title, content, false, false, okstr, cancelStr, gotoStr, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                //前去授权
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI with this app's package name makes the settings screen open
                // this app's details page.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(localIntent, 100);
            }

            @Override
            public void onCancel() {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }, isFinishAct);
    }


    /**
     * Collects the OS and app versions and a derived device id, then either saves them and
     * navigates after one second, or asks the presenter to register the device for a logged-in
     * user.
     */
    private void getDeviceID() {
        try {
            //获取系统信息和手机设别号
            String osVersion = Build.VERSION.RELEASE;  //系统版本号
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; //app版本号
            LogUtils.e("-------------获取设备号开始----------------------");
            //1、获取设备号
            TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
            // Prefixing with "" turns a null result into the text "null", so the hashCode calls
            // below cannot fail on null.
            String mTmDevice = "" + tm.getDeviceId();
            String mTmSerial = "" + tm.getSimSerialNumber();
            String mAndroidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The Android ID's hash gives the high 64 bits; the low 64 bits put the device id hash
            // in the upper half, ORed with the SIM serial hash. For example, hashes 1 and 2 give
            // low bits 0x0000000100000002.
            UUID deviceUuid = new UUID(mAndroidId.hashCode(), ((long) mTmDevice.hashCode() << 32) | mTmSerial.hashCode());

            // Hyphens in the UUID text are replaced by underscores, as in
            // xxxxxxxx_xxxx_xxxx_xxxx_xxxxxxxxxxxx.
            String deviceID = deviceUuid.toString().replaceAll("-", "_");

            LogUtils.e("-------------获取设备号结束：mTmDevice   " + mTmDevice);
            LogUtils.e("-------------获取设备号结束：mTmSerial   " + mTmSerial);
            LogUtils.e("-------------获取设备号结束：mAndroidId  " + mAndroidId);
            LogUtils.e("-------------获取设备号结束：" + deviceID);

            //2、判断用户是否已经登录过
            final UserInfo userInfo = AppManager.getInstance().getUserInfo();
            // Logged-in users need the device id bound to their phone number on the server, unless
            // a previous registration already succeeded.
            if (userInfo.isLogin()) {      //用户已经还有登录信息
                // The request body carries the phone number, the derived id and the raw Android
                // ID; it is sent only in the unregistered branch below.
                DevicePowerRequest request = new DevicePowerRequest();
                request.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                request.deviceInfo.deviceId = deviceID;
                request.deviceInfo.deviceIdReserve = mAndroidId;
                RequestBody requestBody = RequestHelper.getInstance().getRequestBody(request);

                // Already registered: the freshly derived values overwrite the stored ones and
                // navigation proceeds after one second, with no network call.
                if (userInfo.isIs_register_device_id_succeed()) {      //如果是设备好号已经注册
                    userInfo.setOsVersion(osVersion);
                    userInfo.setAppVersion(appVersion);
                    userInfo.setDeviceId(deviceID);
                    userInfo.setDeviceAndroidId(mAndroidId);
                    AppManager.getInstance().saveUserInfo(userInfo);

                    PrintUtilsJava.pringtLog("获取设备----》已经注册了设备号");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    //设备号未注册，向服务端注册
                    PrintUtilsJava.pringtLog("获取设备----》没有注册设备号");
                    // The presenter receives the values along with the request body; this
                    // activity's registerSucceed and showNoNetWorkDialog are the View callbacks it
                    // can call.
                    mPresenter.registerDeviceID(requestBody, osVersion, appVersion, deviceID, mAndroidId);
                }
            } else {   //用户未登录，只保存设备信息
                // Logged-out users only have the device values stored locally; navigation then
                // proceeds after one second.
                userInfo.setDeviceId(deviceID);
                userInfo.setAppVersion(appVersion);
                userInfo.setOsVersion(osVersion);
                userInfo.setAppVersion(appVersion);
                userInfo.setDeviceAndroidId(mAndroidId);
                AppManager.getInstance().saveUserInfo(userInfo);
                if (userInfo.isShowGuidPage()) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }

            }
        } catch (Exception ex) {
            // Any exception, including a SecurityException from the telephony calls or a missing
            // package info, shows a toast and exits the app through ActivityManager.
            ex.printStackTrace();
            showToast("获取设备ID出错啦，请稍后重试");
            ActivityManager.getInstance().exit(SplashActivity.this);
        }
    }

    /**
     * Sends a password login record only for a logged-in user whose stored phone and password are
     * both non-empty; otherwise nothing is sent.
     */
    private void doLoginLog() {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (userInfo.isLogin()) {
            String name = userInfo.getPhone();
            String psw = userInfo.getPassword();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
                PswLoginRequest request = new PswLoginRequest();
                request.params.mobile = name;
                request.params.password = psw;
                request.params.version = userInfo.getAppVersion();
                request.deviceInfo.deviceId = userInfo.getDeviceId();
                // Builds a readable model string from brand, model, the build time as a date, and
                // the stored OS version.
                request.deviceInfo.model = "品牌： " + Build.BRAND + ",型号：" + Build.MODEL + ",生产时间：" + DateUtils.timeStamp2DateMs("" + Build.TIME, null) + "  " + AppManager.getInstance().getUserInfo().getOsVersion();
                mPresenter.doLoginLog(RequestHelper.getInstance().getRequestBody(request));
            }
        }
    }

    @Override
    public void registerSucceed() {
        // Hands control to DXAuthorithUtils.doAuthority with this activity and the flags true and
        // false.
        DXAuthorithUtils.getInstance().doAuthority(this, true, false);
    }

    @Override
    public void showNoNetWorkDialog() {
        // Confirming the network error dialog exits the app; cancelling does nothing.
        DialogUtils.showDialog(this, null, getResources().getString(R.string.net_error_notice_for_dialog), true, false, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                ActivityManager.getInstance().exit(SplashActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Custom non-cancelable dialog; the window is configured only after show(), and setContentView
     * on it replaces the default dialog layout.
     */
    private void showPrivacyDialog() {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        Window window = mAlertDialog.getWindow();
        // With no window the dialog stays shown but empty and the method stops.
        if (null == window) {
            return;
        }
        window.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.dialog_privacy_statement);

        TextView tvPrivacyDesc = (TextView) window.findViewById(R.id.tv_privacy_desc);
        View btnAgree = window.findViewById(R.id.btn_agree);
        View btnNotAgree = window.findViewById(R.id.btn_do_not_agree);
        // The span offsets below depend on this exact text: index 13 is the opening bracket of the
        // first title and 19 of the second.
        SpannableStringBuilder span = new SpannableStringBuilder("请您务必审核阅读、充分理解《用户协议》《隐私政策》。如您同意，请点击“同意”开始接受我们的服务。");
        TextClickFirst fristClick = new TextClickFirst(this);
        // The click range 13 to 18 ends before the closing bracket at 18, while the colour range
        // 13 to 19 also covers it; the same pattern gives 19 to 24 and 19 to 25 for the second
        // title.
        span.setSpan(fristClick, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#3B97FF")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextClickSecond twoClick = new TextClickSecond(this);
        span.setSpan(twoClick, 19, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#3B97FF")), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the pressed-link background.
        tvPrivacyDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyDesc.setHighlightColor(getResources().getColor(R.color.transparent));
        tvPrivacyDesc.setText(span);
        // Declining only shows a centred toast; the dialog stays open, since it cannot be
        // cancelled and back is blocked.
        btnNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast = Toast.makeText(SplashActivity.this, "必须同意协议才能进入应用", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        // Agreeing persists the flag first, so later launches skip this dialog, then routes with
        // the same banner check as the other paths.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setAgreePrivacyStatement(true);
                AppManager.getInstance().saveUserInfo(userInfo);
                Intent intent = new Intent();
                if (isGoToBannerAct(userInfo)) {
                    intent.setClass(SplashActivity.this, BannerActivity.class);
                } else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
                // Dismissed after finish() so the dialog window does not outlive the finishing
                // activity.
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending delayed navigation messages so none reaches a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventTools.getInstance().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows every back key event, both down and up, so the launch screen cannot be left
        // with back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tappable span for the user agreement title; it opens EducationWebViewActivity with sharing
     * hidden and the agreement address as extras.
     */
    private static class TextClickFirst extends ClickableSpan {
        private Context mContext;

        TextClickFirst(SplashActivity context) {
            mContext = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mContext, EducationWebViewActivity.class);
            intent.putExtra("hide_share", true);
            intent.putExtra("web_view_address", "http://terms.example/Protocol/userAgreement");
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            // Sets only the link colour and does not call the superclass, so the text is not
            // underlined.
            p.setColor(p.linkColor);
        }
    }

    /**
     * Tappable span for the privacy policy title; like TextClickFirst but with a different web
     * address.
     */
    private static class TextClickSecond extends ClickableSpan {
        private Context mContext;

        TextClickSecond(SplashActivity context) {
            mContext = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mContext, EducationWebViewActivity.class);
            intent.putExtra("hide_share", true);
            intent.putExtra("web_view_address", "http://terms.example/Protocol/");
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint p) {
            // Same as TextClickFirst: link colour without the default underline.
            p.setColor(p.linkColor);
        }
    }


}
