/*
 * Runs the launch screen that builds a device identifier, stores it in the shared user info along
 * with the app and OS versions, and then decides how to reach the home screen. If a phone number
 * is stored, a device-permission request is posted. On success it saves the returned flags and
 * starts the authority flow. On failure it shows a network dialog that exits the app. Without a
 * phone number, a delayed handler message opens the home screen after one second, and an event-bus
 * message of type 21 also opens it. If reading the identifiers throws, a dialog sends the user to
 * the app settings, and returning with request code 100 retries.
 */
package com.talravel.app.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.PowerBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.UserLoginBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.DevicePowerRequest;
import com.talravel.app.android.request.UserLoginRequest;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.DXAuthorithUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity {


    private MyHandler mHandler = new MyHandler(this);


    @Override
    protected int createLayout() {
        // Swipe-back is turned off so this screen cannot be dismissed by a gesture before it
        // routes onward.
        setSwipeBackEnable(false);
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {


        // This must run before doLogin, because doLogin reads the device ID and app version that
        // this call writes into the user info.
        registerPhoneDeviceId();


        /**
         * 如果是登录状态，自动登录
         */
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            doLogin();
        }

        // Registering on the event bus here is what lets onEventMainThread receive the type-21
        // message.
        EventTools.getInstance().register(this);



        TextView year = (TextView) findViewById(R.id.year);
        LogUtils.e("当前年份 = "+Calendar.getInstance().get(Calendar.YEAR));
        // Concatenating with an empty string turns the int year into text for the TextView.
        year.setText(Calendar.getInstance().get(Calendar.YEAR)+"");
        initListener();
    }



    /**
     * 自动登录
     */
    private void doLogin() {
        LogUtils.e("---------------doLogin-----------------");
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        String mPhone = mUserInfo.getPhone();
        String mPassword = mUserInfo.getPassword();
        // Auto-login only proceeds when both a phone and a password are stored; if either is
        // missing, nothing is sent.
        if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)) {
            UserLoginRequest mRequest = new UserLoginRequest();
            mRequest.params.mobile = mPhone;
            mRequest.params.password = mPassword;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
            mRequest.deviceInfo.model = Build.MODEL;
            // Both callbacks are empty, so the result of this silent login is not handled here.
            HttpManager.getInstance().doPostRequestNoToast(this, URLs.getUserLogin(), mRequest, UserLoginBean.class, 0, "1", new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {

                }

                @Override
                public void onReqError(BaseBean errorBean) {

                }
            });
        }
    }


    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        int msgType = event.getMessageType();
        // Only message type 21 closes the splash; other event types are ignored.
        if (msgType == 21) {
            com.talravel.app.android.utils.LogUtils.e("------------finish SplashActivity---------------");
            pushActivity(HomeNewActivity.class, true);
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume so it is already in place when the base class's
        // resume logic runs.
        AppManager.getInstance().dontDoAuthority = true;
        super.onResume();
    }

    /**
     * 获取设备识别码并请求授权信息
     */
    private void registerPhoneDeviceId() {
        try {
            com.talravel.app.android.utils.LogUtils.e("注册开始了》》》》》》");
            String mOsVersion = Build.VERSION.RELEASE;
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String mAppVersion = info.versionName;
            final String tmDevice, tmSerial, androidId;
            TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing with an empty string turns a null return into the text "null", so the
            // hashCode calls below never see null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The 128-bit UUID is built with the Android ID hash as the high half, and the low
            // half as the device hash shifted up 32 bits OR'd with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            // Hyphens become underscores, so a value like 0000abcd-0000-... is stored as
            // 0000abcd_0000_....
            String mDeviceId = deviceUuid.toString().replaceAll("-", "_");
            com.talravel.app.android.utils.LogUtils.e("实时获取的ID：" + mDeviceId);
            final UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
            mUserInfo.setDeviceId(mDeviceId);
            mUserInfo.setAppVersion(mAppVersion);
            mUserInfo.setOsVersion(mOsVersion);
            // The phone number decides the path: with one, routing waits on the permission
            // request; without one, home opens after a one-second delay.
            if (!TextUtils.isEmpty(mUserInfo.getPhone())) {
                DevicePowerRequest mRequest = new DevicePowerRequest();
                mRequest.params.mobile = mUserInfo.getPhone();
                mRequest.deviceInfo.deviceId = mUserInfo.getDeviceId();
                HttpManager.getInstance().doPostRequest(this, URLs.OTHER_HOST, mRequest, PowerBean.class, 0, "1", new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        PowerBean mBean = (PowerBean) successBean;
                        PowerBean.ResultBean mResult = mBean.getResult();
                        mUserInfo.setClothesPower(mResult.getFzepd().getIs_power());
                        mUserInfo.setClothesTry(mResult.getFzepd().getIs_try());
                        mUserInfo.setShoesBagPower(mResult.getXbepd().getIs_power());
                        mUserInfo.setShoesBagTry(mResult.getXbepd().getIs_try());
                        mUserInfo.setUser_center_bg(mBean.getResult().getUser_center_img());
                        // This second save persists the permission and try flags returned by the
                        // server, on top of the early save below.
                        AppManager.getInstance().saveUserInfo(mUserInfo);
                        // Routing onward from here is left to the authority call.
                        DXAuthorithUtils.getInstance().doAuthority(SplashActivity.this, true, false);
                    }

                    @Override
                    public void onReqError(BaseBean errorBean) {
                        // Any request error leads to the network dialog, whose confirm button
                        // exits the whole app.
                        SplashActivity.this.showDialog();
                    }
                });
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }

            // This save runs immediately, before the request completes, so the device ID and
            // versions are persisted even if the request fails.
            AppManager.getInstance().saveUserInfo(mUserInfo);
        } catch (Exception e) {
            // Any exception in the block above, including from the telephony calls, shows this
            // settings prompt. Confirming it opens this app's system details page.
            DialogUtils.showDialog(this, null, "手机识别码权限已被禁止，请在应用设置中打开相关权限。该权限主要用于为Contoso尊贵用户进行授权操作，不会涉及和泄露用户任何隐私，请放心！", true, false, new CustomDialogOnClickListenter() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Request code 100 is matched in onActivityResult to retry identifier
                    // collection.
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Returning from the settings page reruns the whole registration, including a fresh
            // permission request.
            registerPhoneDeviceId();
            com.talravel.app.android.utils.LogUtils.e("重新注册");
        }
    }

    private void showDialog() {
        DialogUtils.showDialog(this, null, "当前网络不可用，请检查网络重试", true, false, new CustomDialogOnClickListenter() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                AppManager.getInstance().exit();
            }
        });
    }

    protected void initListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops the one-second navigation from firing after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventTools.getInstance().unregister(this);
    }

    /**
     * The handler is static and holds the activity only weakly, so a pending delayed message does
     * not keep a destroyed activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity mActivity = this.mActivity.get();
            // Every message, whatever its what value, opens the home screen and finishes the
            // splash.
            Intent mIntent = new Intent(mActivity, HomeNewActivity.class);
            mActivity.startActivity(mIntent);
            mActivity.finish();
        }
    }


}
