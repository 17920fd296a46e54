/*
 * Hosts the app's main screen, which has a bottom tab bar and one container in which it swaps the
 * home, information, education and user-centre fragments. Fragments are created lazily and kept in
 * fields. A tab switch hides every added fragment and shows the chosen one in a single
 * transaction, and the chosen tab id is saved in preferences. On start the activity tries a token
 * auto-login and then restores the last saved tab, or falls back to home. MessageBean events
 * posted by child screens drive most later changes: tab jumps, rebuilding the information
 * fragments, and resetting login and right state. This state is shared through SharedPrefsUtils
 * keys and the AppManager singleton. Network replies come back through StringCallBackListener
 * callbacks, which tell requests apart by request-code tags.
 */
package com.talravel.app.android._view.common;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.AdataBeanConver;
import com.talravel.app.android._av7._view.info.ChannelChooeseActivity734;
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734;
import com.talravel.app.android._av7._view.info.FocusTagActivity;
import com.talravel.app.android._av7._view.info7_2.InfomationFragment72New;
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesBagsInfomatinFragment;
import com.talravel.app.android._av7._view.user.UserCenterFragment;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.FocusTagBean;
import com.talravel.app.android._av7.domain.LoginBeanV7;
import com.talravel.app.android._av7.domain.MyFocusTagBean;
import com.talravel.app.android._av7.domain.OftenUseBean;
import com.talravel.app.android._av7.domain.QutoLoginBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._av7.domain.V7RightBean;
import com.talravel.app.android._contract.MainContract;
import com.talravel.app.android._presenter.MainPresenter;
import com.talravel.app.android._view.edu.EducationPageFragment;
import com.talravel.app.android._view.home.FindPageFragmentNew737;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.ActivityManager;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivityForCountOne;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.HotSearchBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SkinListBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.AutoLoginRequest;
import com.talravel.app.android.http.params.DevicePowerRequest;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.OnHuaWeiRightListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AppUpdateUtils;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.TimeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.TabBottomView;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the MainContract.View for MainPresenter. It is also the shared StringCallBackListener
 * for requests that pass this activity as their listener; those replies reach onSuccess and are
 * routed by the tag of the response. Requests that bring their own anonymous listener never reach
 * that switch, even when they use the same code.
 */
public class MainActivity extends BaseActivityForCountOne implements MainContract.View, StringCallBackListener<BaseResponse> {

    @BindView(R.id.main_container)
    FrameLayout mMainContainer;
    /**
     * Root layout that the channel popup is anchored to through showAtLocation, at offset 0,0 with
     * no gravity.
     */
    @BindView(R.id.main)
    LinearLayout main;
    /**
     * Transaction shared between showpageFragment and hideAllFragment. hideAllFragment adds its
     * hide operations to whatever transaction showpageFragment began last, so it must only be
     * called after that begin.
     */
    private FragmentTransaction mFragmentTransaction;
    private FindPageFragmentNew737 mHomePageFragment;
    private EducationPageFragment mEducationPageFragment;
    private InfomationFragment72New mInformationPageFragmentV7;
    private ShoesBagsInfomatinFragment mInformationShoesPageFragment;
    private UserCenterFragment mPersonCenterPageFragment;
    /**
     * Id of the tab currently shown. It stays -1 until doChangeFragment or a tab click sets it.
     * getRemoery reads it to restore the tab after another screen was opened instead of switching.
     */
    private int mCurrentId = -1;
    private PopupWindow mTradeWindow;
    /**
     * Time of the last back press that showed the exit toast. onKeyDown compares the next press
     * against it.
     */
    private long mFirstTime = 0;
    private TabBottomView mTabView;
    /**
     * Target height of the tab bar, set by doAnimator before its animation starts. It starts at 1,
     * so the first hide request passes the "> 0" check. 0 means the bar is collapsed, and the show
     * paths use that value to decide whether to animate it back to 52dp.
     */
    private int RGHight = 1;
    /**
     * Posts the delayed tab-restore runnables from getRemoery. onDestroy empties its queue so none
     * of them runs after the activity is gone.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Guards the checkVipDialog call when the home tab opens. Opening the user-centre tab while
     * logged out and a LOGIN_SUCCESS event both set it to false, and doAuthorith sets it back to
     * true.
     */
    private boolean isShowDialog = true;
    private MainPresenter mPresenter;
    /**
     * Counts server errors from getUserRightV7 for the lifetime of the activity. It is never reset
     * here, so at most two automatic retries happen in total.
     */
    private int rightCount = 0;
    /**
     * Decides which information fragment to use: "1" selects InfomationFragment72New and any other
     * value selects ShoesBagsInfomatinFragment. onPageChangedClick and eventMessage copy it from
     * the IS_V7_NEW_INFO_MATION preference.
     */
    private String isNewInfoMation;

    private static class MyHandler extends Handler {
        private final WeakReference<MainActivity> mActivity;

        private MyHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }
    }

    /**
     * Makes one of three launcher alias components the enabled one and disables the other two, so
     * the home-screen icon follows the TimeUtils checks. The new-year check runs first, so it wins
     * if both checks return true.
     */
    private void initDesktopIcon() {
        // 需要控制默认启动的组件
        ComponentName defaultComponentName = new ComponentName(getApplication(), "com.talravel.app.android.launcher_default");

        // 新年启动组件
        ComponentName newYearsComponentName = new ComponentName(getApplication(), "com.talravel.app.android.launcher_new_years_day");

        // 春节启动组件
        ComponentName springFestivalComponentName = new ComponentName(getApplication(), "com.talravel.app.android.launcher_spring_festival");

        if (TimeUtils.isNewYearsDayTime()) {
            // 是否需要禁用默认的启动图标
            disableComponent(this, defaultComponentName);

            // 是否需要禁用春节的启动图标
            disableComponent(this, springFestivalComponentName);

            // 是否需要启用新年的启动图标
            enableComponent(this, newYearsComponentName);
        } else if (TimeUtils.isSpringFestivalTime()) {
            // 是否需要禁用默认的启动图标
            disableComponent(this, defaultComponentName);

            // 是否需要禁用新年的启动图标
            disableComponent(this, newYearsComponentName);

            // 是否需要启用春节的启动图标
            enableComponent(this, springFestivalComponentName);
        } else {
            // 是否需要禁用新年的启动图标
            disableComponent(this, newYearsComponentName);

            // 是否需要禁用春节的启动图标
            disableComponent(this, springFestivalComponentName);

            // 是否需要启用默认的启动图标
            enableComponent(this, defaultComponentName);
        }
    }

    /**
     * 启用组件
     */
    private void enableComponent(Activity activity, ComponentName componentName) {
        PackageManager packageManager = activity.getPackageManager();
        // A component still in its manifest default state reports COMPONENT_ENABLED_STATE_DEFAULT.
        // That matches neither checked state, so the first call always writes an explicit state,
        // and later calls return early once it is set.
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == componentEnabledSetting) {
            return;
        }
        // DONT_KILL_APP keeps the running process alive while the launcher component changes.
        // Without it, switching the icon from inside this activity could end the app.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 禁用组件
     */
    private void disableComponent(Activity activity, ComponentName componentName) {
        PackageManager packageManager = activity.getPackageManager();
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == componentEnabledSetting) {
            return;
        }
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 保存数据
     */
    public void saveData(String value) {
        // Stores the value under key "Value" in the private "Icon" preferences file. commit writes
        // synchronously, so getData right after this call already sees the new value.
        SharedPreferences mySharePreferences =
                getSharedPreferences("Icon", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString("Value", value);
        editor.commit();
    }

    /**
     * 加载数据
     */
    public String getData() {
        // MODE_PRIVATE表明是私有数据(只可在应用内获取)
        SharedPreferences sharedPreferences = getSharedPreferences("Icon",
                Activity.MODE_PRIVATE);
        // Returns the saved "Value" string, or the default given here if saveData never ran.
        return sharedPreferences.getString("Value", "");
    }

    @Override
    public void doAuthorith() {
        // Runs the authority step through DXAuthorithUtils first. On the home tab it then calls
        // checkVipDialog. Both branches set isShowDialog back to true, so the next home-tab visit
        // or onResume may call checkVipDialog again.
        DXAuthorithUtils.getInstance().doAuthority(this, false, true);
        if (mCurrentId == R.id.radion_main_page) {
            checkVipDialog();
            isShowDialog = true;
        } else {
            isShowDialog = true;
        }
    }

    @Override
    public void getV7Right() {
        // Presenter callback that starts the user-right request. The results fill AppManager and
        // preferences through getUserRightV7.
        getUserRightV7();
    }

    @Override
    protected void initPresenter() {
        // Must run before initView, because initView immediately calls mPresenter.doAutoLogin.
        mPresenter = new MainPresenter(this);
    }

    @Override
    protected void initView() {
        // Runs before any page is chosen, while mCurrentId is still -1, so only the login state
        // decides the first visibility of the notice container.
        checkLoginNoticeMask();
        mTabView = (TabBottomView) findViewById(R.id.tabView);
        mTabView.setOnPageChangedListener(new TabBottomView.OnPageChangedListener() {
            @Override
            public void onPageChangedListener(int id) {
                // If no information version has been chosen yet (the preference is empty), tapping
                // the information tab shows the clothes/shoes popup instead of switching.
                // getRemoery then puts the tab highlight back on the page that is still current.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")) && id == R.id.radio_zi_xun_page) {
                    showChannlePopupWindow();
                    getRemoery();
                } else {
                    onPageChangedClick(id);
                }
            }
        });
        // One-time migration for an installed app version that matches this string. A stored
        // channel history with no stored category name gets a name and a scan-tab flag, but only
        // for the three channel ids listed below. Any other id leaves both preferences untouched.
        if (TextUtils.equals(AppManager.getInstance().getUserInfo().getAppVersion(), "7.2.9")) {
            if (!TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal")) && TextUtils.isEmpty(SharedPrefsUtils.getString("current_majro_name"))) {
                String channalId = SharedPrefsUtils.getString("new_v7_his_channal");
                if (TextUtils.equals(channalId, "20850")) {
                    SharedPrefsUtils.setString("current_majro_name", "女装");
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag", "[3,4,14]");
                } else if (TextUtils.equals(channalId, "20840")) {
                    SharedPrefsUtils.setString("current_majro_name", "男装");
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag", "[3,4,14]");
                } else if (TextUtils.equals(channalId, "20860")) {
                    SharedPrefsUtils.setString("current_majro_name", "童装");
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag", "[3,4,14]");
                }
            }
        }
        mPresenter.doAutoLogin();
        initDesktopIcon();
        SharedPrefsUtils.setString("hasOpenZixun", "0");
        SharedPrefsUtils.setString("app——open", "");
        // Removes fragments the FragmentManager restored on its own, for example after recreation.
        // The fragment fields are null at this point, so without this the old instances would stay
        // in the container next to the ones created later. Failures are caught so the rest of
        // initView still runs.
        try {
            FragmentManager mFragmentManager = this.getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = null;
            if (mFragmentManager.getFragments().size() > 0) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                for (Fragment fragment : mFragmentManager.getFragments()) {
                    mFragmentTransaction.remove(fragment);
                }
                mFragmentTransaction.commit();
            }
        } catch (Exception e) {

        }

        AppManager.getInstance().getUserInfo().isLogin();
        // A launch from the splash banner opens its H5 url in a web activity on top of this one.
        // The main page still loads underneath.
        if (getIntent().getBooleanExtra("is_come_from_banner", false)) {
            // 表示从闪屏页跳转过来的
            String url = getIntent().getStringExtra("banner_h5_url");
            Intent web = new Intent(mContext, EducationWebViewActivity.class);
            web.putExtra("web_view_address", url);
            startActivity(web);
        }
        long curenttimemaill = System.currentTimeMillis();
        long nextCheckTime = SharedPrefsUtils.getLong("update_next_time", 0);
        // Checks for updates at most once every 12 hours: 12 * 60 * 60 * 1000 = 43,200,000 ms past
        // the stored "update_next_time". With the default 0, the check runs on first launch.
        if (curenttimemaill - nextCheckTime > 12 * 60 * 60 * 1000) {
            AppUpdateUtils.getInstance().checkUpdate(this, false, true);
        }

        Params params = Params.createParams();
        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getSkinList(params.getParams());
        // Skin list request, tagged 100 but with its own listener. It therefore never reaches this
        // activity's onSuccess case 100, which is meant for hot-search replies. Errors are
        // ignored, and a success passes the skin data to InformationFragmentFactory.
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SkinListBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int requestCode, String error) {
            }

            @Override
            public void onServerError(int requestCode, String error) {
            }

            @Override
            public void onSuccess(BaseResponse response, String jsonResult) {
                SkinListBean bean = (SkinListBean) response;
                InformationFragmentFactory.getmInstance().setSkinData(bean, MainActivity.this);
            }
        });

        // Tapping the login status text in the notice container opens the login screen with code
        // -1 and no extra data.
        mLoginStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPowerUtils.startLoginActivity(-1, MainActivity.this, null);
            }
        });

        InformationFragmentFactory.cleanAllOftenHistory();

        // Only a logged-in user gets a token auto-login. Every branch of its callback ends in
        // doChangeFragment, so the first page is chosen only after the reply arrives. A logged-out
        // user gets the page at once in the else branch.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            long autoTime = SharedPrefsUtils.getLong("App_auto_login", -1);
            PrintUtilsJava.pringtLog("auto_login:---------大于12小时");
            AutoLoginRequest autoLoginRequest = new AutoLoginRequest();
            autoLoginRequest.params.login_info = AppManager.getInstance().getUserInfo().getLoginInfo();
            autoLoginRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            autoLoginRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
            // 备用设备号
            autoLoginRequest.deviceInfo.deviceIdReserve = AppManager.getInstance().getUserInfo().getDeviceAndroidId();
            autoLoginRequest.deviceInfo.osVersion = AppManager.getInstance().getUserInfo().getOsVersion();
            // Builds a readable device description from Build.BRAND, Build.MODEL, Build.TIME
            // formatted through DateUtils, and the saved OS version.
            autoLoginRequest.deviceInfo.model = "品牌： " + Build.BRAND + ",型号：" + Build.MODEL + ",生产时间：" + DateUtils.timeStamp2DateMs(Build.TIME + "", null) + "  " + AppManager.getInstance().getUserInfo().getOsVersion();
            RequestBody requestBody = RequestHelper.getInstance().getRequestBody(autoLoginRequest);
            Call<String> call1 = HttpStringFactory.getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .autoLoginBytoken(requestBody);
            // Uses the service-status variant of postParamsNoToast with tag 101. onServerError
            // receives the error string, and this listener compares it with "401".
            ProxyRetrefit.getInstance().postParamsNoToastServiceStatus(this, call1, QutoLoginBean.class, 101, "-1", new StringCallBackListener<BaseResponse>() {
                @Override
                public void onNetError(int requestCode, String error) {
                    PrintUtilsJava.pringtLog("auto_login:---------onNetError   ==== " + requestCode);
                    SharedPrefsUtils.setInt("main_activity_page_his_id", -1);
                    doChangeFragment();
                }

                @Override
                public void onServerError(int requestCode, String error) {
                    PrintUtilsJava.pringtLog("auto_login:---------onServerError   ==== " + requestCode + "  " + error);
                    // An error string of "401" is treated as an expired token. It clears loginInfo
                    // and the login flag, saves the user, wipes the right caches, shows a toast,
                    // and resets the saved tab to -1 so doChangeFragment opens home.
                    if (TextUtils.equals(error, "401")) {
                        // token 已过期，清空登录数据
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setLoginInfo("");
                        userInfo.setLogin(false);
                        AppManager.getInstance().saveUserInfo(userInfo);
                        cleanLoginData();
                        ToastUtils.showShort("您的登录已过期,请重新登录");
                        PrintUtilsJava.pringtLog("auto_login:---------过期 003-" + requestCode);
                        SharedPrefsUtils.setInt("main_activity_page_his_id", -1);
                        doChangeFragment();
                    } else {
                        SharedPrefsUtils.setInt("main_activity_page_his_id", -1);
                        doChangeFragment();
                        PrintUtilsJava.pringtLog("auto_login:---------过期 004   ==== " + requestCode);
                    }
                }

                @Override
                public void onSuccess(BaseResponse response, String jsonResult) {
                    PrintUtilsJava.pringtLog("auto_login:---------onSuccess   ==== " + response.getTag());
                    QutoLoginBean bean = (QutoLoginBean) response;
                    // Only a non-empty loginInfo counts as success. Then the refresh time and the
                    // new token are saved before doChangeFragment, getUserRightV7 and
                    // browserJump2Detail run, so those later calls use the refreshed token. An
                    // empty token or a missing result resets the saved tab so home is shown.
                    if (bean != null && bean.getResult() != null) {
                        if (!TextUtils.isEmpty(bean.getResult().getLoginInfo())) {
                            SharedPrefsUtils.setLong("App_auto_login", System.currentTimeMillis());
                            UserInfo userInfo = AppManager.getInstance().getUserInfo();
                            userInfo.setLoginInfo(bean.getResult().getLoginInfo());
                            AppManager.getInstance().saveUserInfo(userInfo);
                            doChangeFragment();
                            PrintUtilsJava.pringtLog("auto_login:---------success");
                            getUserRightV7();
                            // Passes the current intent to the presenter after login succeeds.
                            // onNewIntent calls setIntent, so this sees the newest launch intent.
                            browserJump2Detail();
                        } else {
                            // token 已过期
                            SharedPrefsUtils.setInt("main_activity_page_his_id", -1);
                            doChangeFragment();
                            PrintUtilsJava.pringtLog("auto_login:---------过期 001");
                        }
                    } else {
                        SharedPrefsUtils.setInt("main_activity_page_his_id", -1);
                        doChangeFragment();
                        PrintUtilsJava.pringtLog("auto_login:---------过期 002");
                    }
                }
            });
        } else {
            // When not logged in there is no reply to wait for, so the last saved tab (or home) is
            // shown right away.
            doChangeFragment();
        }
    }

    /**
     * Restores the tab saved under main_activity_page_his_id. Resource ids are positive, so the
     * default -1, or the -1 written on auto-login failure, falls to the else branch and opens
     * home. mCurrentId is set before onPageChangedClick because some branches of that method read
     * it.
     */
    private void doChangeFragment() {
        if (SharedPrefsUtils.getInt("main_activity_page_his_id", -1) > 0) {
            mCurrentId = SharedPrefsUtils.getInt("main_activity_page_his_id", -1);
            onPageChangedClick(SharedPrefsUtils.getInt("main_activity_page_his_id", -1));
            Log.e("page", "history-page01   :" + mCurrentId);
            if (mTabView != null) {
                Log.e("page", "history-page01  :主页mCurrentId");
                mTabView.changeStatuesAndColor(SharedPrefsUtils.getInt("main_activity_page_his_id", -1));
            }
        } else {
            mCurrentId = R.id.radion_main_page;
            onPageChangedClick(R.id.radion_main_page);
            Log.e("page", "history-page02   :" + mCurrentId);
            if (mTabView != null) {
                mTabView.changeStatuesAndColor(R.id.radion_main_page);
                Log.e("page", "history-page02  :主页发现");
            }
        }
    }

    /**
     * Container that asks the user to log in. checkLoginNoticeMask hides it when the user is
     * logged in or the information tab is current.
     */
    @BindView(R.id.gridMenu)
    LinearLayout mNoticeContainer;
    @BindView(R.id.status_tv)
    TextView mLoginStatus;

    private void checkLoginNoticeMask() {
        // The notice is hidden either because the user is logged in or because the information tab
        // is shown. On any other tab, a logged-out user sees it.
        if (AppManager.getInstance().getUserInfo().isLogin() || mCurrentId == R.id.radio_zi_xun_page) {

            mNoticeContainer.setVisibility(View.GONE);
        } else {
            mNoticeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Starts the focus-tag request tagged 305. Its reply is handled in onSuccess, which caches
        // the list for other screens.
        getAllFocusTagList();
    }

    /**
     * Sends the given channel json as app_id to the hot-search endpoint with this activity as the
     * listener. The requestCode chooses the onSuccess branch: 100 appends to clothes_search and
     * 200 appends to shoes_search.
     */
    private void inithotSerarData(int requestCode, String channelJson) {
        Params params = Params.createParams();
        params.add("app_id", channelJson);
        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getHotSearchData(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, requestCode, "1", this);
    }

    private void onPageChangedClick(int id) {
        LogUtils.e("onPageChangedClick---->" + id);
        // Every tab except user centre sets a white status bar before switching. The user-centre
        // branch below posts change_status_bar_color so that page can apply its own colour.
        if (id != R.id.radion_persion_center_page) {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        }
        switch (id) {
            case R.id.radion_main_page:
                showpageFragment(R.id.radion_main_page);
                mCurrentId = R.id.radion_main_page;
                if (isShowDialog) {
                    checkVipDialog();
                }
                // Tells the home page through EventBus that it is visible again, so it can restart
                // its banner.
                MessageBean bean = MessageBeanUtils.getInstance().getMessageBean();
                bean.messageType = "start_find_page_banner";
                EventBus.getDefault().post(bean);
                break;
            case R.id.radio_zi_xun_page:
                LogUtils.e("onPageChangedClick---->radio_zi_xun_page" + id);
                // Only an explicit "0" selects the shoes/bags fragment. Any other stored value,
                // including none, selects the V7 fragment. For example, a stored "1" or an empty
                // value both give isNewInfoMation = "1".
                if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "0")) {
                    isNewInfoMation = "0";
                } else {
                    isNewInfoMation = "1";
                }
                PrintUtilsJava.pringtLog("onPageChangedClick----  0 ->" + isNewInfoMation);
                if (TextUtils.equals(isNewInfoMation, "1")) {
                    PrintUtilsJava.pringtLog("onPageChangedClick---- 1 ->" + isNewInfoMation);
                    // 新版本
                    if (TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                        Intent intent = new Intent(this, ChannelChooeseActivity734.class);
                        intent.putExtra("from_main", true);
                        startActivity(intent);
                        getRemoery();
                        PrintUtilsJava.pringtLog("onPageChangedClick---- 3->" + isNewInfoMation);
                    } else {
                        PrintUtilsJava.pringtLog("onPageChangedClick---- 4->" + isNewInfoMation);
                        showpageFragment(R.id.radio_zi_xun_page);
                        // After the V7 page is shown, the flags are set to "1" and the shoes
                        // channel id is cleared, so that the next visit does not use the other
                        // version.
                        SharedPrefsUtils.setString("hasOpenZixun", "1");
                        mCurrentId = R.id.radio_zi_xun_page;
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "1");
                        SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", "");
                        sendFirstUserCenterPage();
                    }
                } else {
                    PrintUtilsJava.pringtLog("onPageChangedClick---- 5->" + isNewInfoMation);
                    // 旧版本
                    if (TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                        Intent intent = new Intent(this, ChannelChooeseActivity734.class);
                        intent.putExtra("from_main", true);
                        startActivity(intent);
                        getRemoery();
                        PrintUtilsJava.pringtLog("onPageChangedClick---- 6->" + isNewInfoMation);
                    } else {
                        LogUtils.e("onPageChangedClick---->radio_zi_xun_page  3");
                        showpageFragment(R.id.radio_zi_xun_page);
                        SharedPrefsUtils.setString("hasOpenZixun", "1");
                        mCurrentId = R.id.radio_zi_xun_page;
                        // Mirror of the V7 branch. It marks the old version as chosen with "0" and
                        // clears the V7 channel history.
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "0");
                        SharedPrefsUtils.setString("new_v7_his_channal", "");
                        sendFirstUserCenterPage();
                        PrintUtilsJava.pringtLog("onPageChangedClick---- 7->" + isNewInfoMation);
                    }
                }
                break;
            // showpageFragment has no case for this id, so its default branch adds the home
            // fragment and saves the home id as the history tab.
            case R.id.radion_fashion_circle_page:
                showpageFragment(R.id.radion_fashion_circle_page);
                mCurrentId = R.id.radion_fashion_circle_page;
                break;
            case R.id.radion_education_page:
                showpageFragment(R.id.radion_education_page);
                mCurrentId = R.id.radion_education_page;
                break;
            case R.id.radion_persion_center_page:
                // A logged-out user is sent to login instead. getRemoery restores the previous tab
                // highlight, and isShowDialog is set to false so returning to home does not
                // trigger checkVipDialog.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                    getRemoery();
                    isShowDialog = false;
                } else {
                    mCurrentId = R.id.radion_persion_center_page;
                    showpageFragment(R.id.radion_persion_center_page);
                    // Posts change_status_bar_color after the user centre is shown. This branch
                    // skipped the white status bar applied to the other tabs.
                    MessageBean bean1 = MessageBeanUtils.getInstance().getMessageBean();
                    bean1.messageType = "change_status_bar_color";
                    EventBus.getDefault().post(bean1);
                }
                break;
            // Unknown ids behave like the home tab.
            default:
                showpageFragment(R.id.radion_main_page);
                mCurrentId = R.id.radion_main_page;
                if (isShowDialog) {
                    checkVipDialog();
                }
                break;
        }
    }

    /**
     * Builds the full-screen channel popup on first use and reuses it afterwards. Its two options
     * both open ChannelChooeseActivity734 from the main screen; they differ only in the int extra,
     * 1 or 2.
     */
    private void showChannlePopupWindow() {
        if (mTradeWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = View.inflate(this, R.layout.v_7_3_4_item_channel_popup_, null);
            mTradeWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            View close1 = contentView.findViewById(R.id.v7_3_4_channel_clothes);
            View close2 = contentView.findViewById(R.id.v7_3_4_channel_shoes);
            mTradeWindow.setFocusable(true);
            // 这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。
            ColorDrawable cd = new ColorDrawable(0x00000000);
            mTradeWindow.setBackgroundDrawable(cd);
            mTradeWindow.setOutsideTouchable(true);
            mTradeWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
            // 设置消失监听
            mTradeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mTradeWindow != null) {
                        mTradeWindow.dismiss();
                    }
                    // Dismisses the popup first, then opens the chooser with extra 1. getRemoery
                    // keeps the tab bar on the page that is still current.
                    Intent intent = new Intent(MainActivity.this, ChannelChooeseActivity734.class);
                    intent.putExtra("from_main", true);
                    intent.putExtra("channel_tag_03256231/", 1);
                    startActivity(intent);
                    getRemoery();
                }
            });

            close2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mTradeWindow != null) {
                        mTradeWindow.dismiss();
                    }
                    Intent intent = new Intent(MainActivity.this, ChannelChooeseActivity734.class);
                    intent.putExtra("from_main", true);
                    intent.putExtra("channel_tag_03256231/", 2);
                    startActivity(intent);
                    getRemoery();
                }
            });
            // Shown at 0,0 against the root layout with no gravity, so the MATCH_PARENT popup
            // covers the screen.
            mTradeWindow.showAtLocation(main, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mTradeWindow.showAtLocation(main, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Refreshes the user-centre data only the first time the information page opens, while
     * "user_firLoad" is empty. The marker is written even when the fragment is null, so the one
     * refresh is used up either way.
     */
    private void sendFirstUserCenterPage() {
        if (mPersonCenterPageFragment != null) {
            if (TextUtils.isEmpty(SharedPrefsUtils.getString("user_firLoad"))) {
                mPersonCenterPageFragment.refreshSwithData();
                PrintUtilsJava.pringtLog("MainActivity: sendFirstUserCenterPage ");
            }
        }
        SharedPrefsUtils.setString("user_firLoad", "1212");
    }

    /**
     * Used after another screen was opened instead of switching tabs. After 500 ms it re-shows the
     * page for mCurrentId and re-highlights its tab, undoing the highlight the tab bar gave the
     * tapped tab.
     */
    private void getRemoery() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showpageFragment(mCurrentId);
                if (mTabView != null) {
                    mTabView.changeStatuesAndColor(mCurrentId);
                }
                LogUtils.e("page_-------->" + mCurrentId);
            }
        }, 500);
    }

    /**
     * Core page switch. It restores a collapsed tab bar, highlights the tab, and begins one
     * transaction that lazily creates and adds the target fragment. It then saves the tab id,
     * hides every added fragment, shows the target and commits. commitAllowingStateLoss lets it
     * run from delayed runnables and events even after state was saved.
     */
    private void showpageFragment(int r_id) {
        // The tab bar may have been collapsed by an information fragment's scroll callback. It is
        // brought back to 52dp before any page is shown.
        if (RGHight == 0) {// 防止状态不显示问题
            doAnimator(mTabView, 0, SizeUtils.dp2px(52));
        }
        try {
            if (mTabView != null) {
                mTabView.changeStatuesAndColor(r_id);
            }
        } catch (Exception e) {
        }
        mCurrentId = r_id;
        // Stored in the field because hideAllFragment adds its hide operations to this same
        // transaction.
        mFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        switch (r_id) {
            case R.id.radio_zi_xun_page:
                // 判断 切换新老版本
                if (TextUtils.equals(isNewInfoMation, "1")) {
                    if (mInformationPageFragmentV7 == null) {
                        mInformationPageFragmentV7 = new InfomationFragment72New();
                        // The information fragment reports whether the tab bar should be visible.
                        // Hiding animates from 52dp to 0 only if it is not collapsed already, and
                        // showing only if RGHight is 0, so repeated reports do not restart the
                        // animation.
                        mInformationPageFragmentV7.setOnTabChangedListener(new InfomationFragment72New.OnTabChangedListener() {
                            @Override
                            public void onTabChangedListener(boolean isShow) {
                                if (isShow) {
                                    if (RGHight == 0) {
                                        doAnimator(mTabView, 0, SizeUtils.dp2px(52));
                                    }
                                } else {
                                    if (RGHight > 0) {
                                        doAnimator(mTabView, SizeUtils.dp2px(52), 0);
                                    }
                                }
                            }
                        });
                    }
                    // If AppManager holds an empty right list, the cached right JSON is parsed
                    // first. The "empty_" marker written on logout is skipped, so cleared rights
                    // are not brought back.
                    if (AppManager.getInstance().getRightList() != null && AppManager.getInstance().getRightList().isEmpty()) {
                        // 权限列表为空时读取缓存的权限
                        String cacheJson = CacheResourceUtisl.getInstance().getLocalData("getUserRightV7_json");
                        if (!TextUtils.isEmpty(cacheJson) && !TextUtils.equals(cacheJson, "empty_")) {
                            loadRightJson(cacheJson);
                        }
                    }
                    if (!mInformationPageFragmentV7.isAdded()) {
                        mFragmentTransaction.add(R.id.main_container, mInformationPageFragmentV7);
                    }
                    // Only one information variant exists at a time. The other one is removed in
                    // the same transaction and its field set to null, so switching back creates a
                    // fresh instance.
                    if (mInformationShoesPageFragment != null) {
                        try {
                            mFragmentTransaction.remove(mInformationShoesPageFragment);
                            mInformationShoesPageFragment = null;
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // An existing shoes fragment rechecks its focus tags only for a logged-in
                    // user, and before any new instance is created.
                    if (mInformationShoesPageFragment != null && AppManager.getInstance().getUserInfo().isLogin()) {// 鞋包初始化需要判断 当前用户是否已经登陆了
                        mInformationShoesPageFragment.checkFocusTag();
                    }
                    if (mInformationShoesPageFragment == null) {
                        mInformationShoesPageFragment = new ShoesBagsInfomatinFragment();
                        mInformationShoesPageFragment.setOnTabChangedListener(new ShoesBagsInfomatinFragment.OnTabChangedListener() {
                            @Override
                            public void onTabChangedListener(boolean isShow) {
                                if (isShow) {
                                    if (RGHight == 0) {
                                        doAnimator(mTabView, 0, SizeUtils.dp2px(52));
                                    }
                                } else {
                                    if (RGHight > 0) {
                                        doAnimator(mTabView, SizeUtils.dp2px(52), 0);
                                    }
                                }
                            }
                        });
                    }
                    if (!mInformationShoesPageFragment.isAdded()) {
                        mFragmentTransaction.add(R.id.main_container, mInformationShoesPageFragment);
                    }
                    if (mInformationPageFragmentV7 != null) {
                        try {
                            mFragmentTransaction.remove(mInformationPageFragmentV7);
                            mInformationPageFragmentV7 = null;
                        } catch (Exception e) {

                        }
                    }
                }
                // Saved only after the fragment was prepared, so doChangeFragment brings this tab
                // back on the next start.
                SharedPrefsUtils.setInt("main_activity_page_his_id", r_id);
                break;
            case R.id.radion_persion_center_page:
                SharedPrefsUtils.setInt("main_activity_page_his_id", r_id);
                if (mPersonCenterPageFragment == null) {
                    mPersonCenterPageFragment = new UserCenterFragment();
                }
                if (!mPersonCenterPageFragment.isAdded()) {
                    mFragmentTransaction.add(R.id.main_container, mPersonCenterPageFragment);
                }
                break;
            case R.id.radion_education_page:
                SharedPrefsUtils.setInt("main_activity_page_his_id", r_id);
                if (mEducationPageFragment == null) {
                    mEducationPageFragment = new EducationPageFragment();
                }
                if (!mEducationPageFragment.isAdded()) {
                    mFragmentTransaction.add(R.id.main_container, mEducationPageFragment);
                }
                break;
            // Covers home and any id without its own case, such as the fashion circle tab. The
            // saved history is always the home id.
            default:
                SharedPrefsUtils.setInt("main_activity_page_his_id", R.id.radion_main_page);
                if (mHomePageFragment == null) {
                    mHomePageFragment = new FindPageFragmentNew737();
                }
                if (!mHomePageFragment.isAdded()) {
                    mFragmentTransaction.add(R.id.main_container, mHomePageFragment);
                }
                break;
        }
        // The target is hidden along with the others and then shown again within the same
        // transaction, so the two operations together leave only the target visible once
        // committed.
        hideAllFragment();
        showForeGroundFragment(r_id, mFragmentTransaction);
        // checkLoginNoticeMask runs after the commit because it reads the mCurrentId set above.
        mFragmentTransaction.commitAllowingStateLoss();
        checkLoginNoticeMask();
    }

    private void showForeGroundFragment(int r_id, FragmentTransaction transaction) {
        setStatusBarColor(getResources().getColor(R.color.color_e5e5e5), 0);
        switch (r_id) {
            case R.id.radion_main_page:
            default: // unlisted ids, such as the fashion circle tab, show the home page that showpageFragment added for them
                transaction.show(mHomePageFragment);
                break;
            case R.id.radio_zi_xun_page:
                if (TextUtils.equals(isNewInfoMation, "1")) {
                    transaction.show(mInformationPageFragmentV7);
                } else {
                    transaction.show(mInformationShoesPageFragment);
                }
                break;
            case R.id.radion_education_page:
                transaction.show(mEducationPageFragment);
                break;
            case R.id.radion_persion_center_page:
                transaction.show(mPersonCenterPageFragment);
                break;
        }
    }

    /**
     * Hides each fragment that exists and is added, using the shared transaction. Hiding home also
     * releases every JZVideoPlayer, so no video keeps playing once another tab is in front.
     */
    private void hideAllFragment() {
        if (mHomePageFragment != null && mHomePageFragment.isAdded()) {
            mFragmentTransaction.hide(mHomePageFragment);
            JZVideoPlayer.releaseAllVideos();
        }
        if (mInformationPageFragmentV7 != null && mInformationPageFragmentV7.isAdded()) {
            mFragmentTransaction.hide(mInformationPageFragmentV7);
        }
        if (mInformationShoesPageFragment != null && mInformationShoesPageFragment.isAdded()) {
            mFragmentTransaction.hide(mInformationShoesPageFragment);
        }
        if (mEducationPageFragment != null && mEducationPageFragment.isAdded()) {
            mFragmentTransaction.hide(mEducationPageFragment);
        }
        if (mPersonCenterPageFragment != null && mPersonCenterPageFragment.isAdded()) {
            mFragmentTransaction.hide(mPersonCenterPageFragment);
        }
    }


    /**
     * Receives MessageBean posts on the main thread and switches on messageType. Beans with an
     * empty type are ignored. Several cases return early, which also skips any steps after that
     * point in the case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageBean bean) {// 来自于各个子 fragment 的事件
        LogUtils.e("MainActivity --eventMessage: ----> " + bean.messageType);
        if (!TextUtils.isEmpty(bean.messageType)) {
            switch (bean.messageType) {
                // A version switch or first registration clears both channel histories and goes
                // home first, so neither information fragment is in front. It then removes both
                // variants, reloads the version flag, and reopens the information tab so the right
                // variant is rebuilt.
                case "swithc_version_v7":// 切换新老版本
                case "regeister_first_start":// 切换新老版本
                    LogUtils.e("isNewInfoMation--SWITHC_VERSION_V7--->   " + isNewInfoMation);
                    SharedPrefsUtils.setString("clothes_channel_history_id_v734", "");
                    SharedPrefsUtils.setString("shoes_channel_history_id_v734", "");
                    onPageChangedClick(R.id.radion_main_page);
                    if (mInformationShoesPageFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
                        mInformationShoesPageFragment = null;
                    }
                    if (mInformationPageFragmentV7 != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
                        mInformationPageFragmentV7 = null;
                    }
                    SharedPrefsUtils.setString("has_chooes_channel_color_pantong024562", "");
                    isNewInfoMation = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION");
                    onPageChangedClick(R.id.radio_zi_xun_page);
                    if (mTabView != null) {
                        mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
                    }
                    break;
                // bean.message carries the version flag, "1" for V7. It is saved before
                // onPageChangedClick, which reads it. If a fragment already exists, the variant
                // that was not chosen is removed after the switch.
                case "find_page_to_info_mation_737":
                    if (mInformationShoesPageFragment == null && mInformationPageFragmentV7 == null) {
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", bean.message);
                        onPageChangedClick(R.id.radio_zi_xun_page);
                    } else {
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", bean.message);
                        if (TextUtils.equals(bean.message, "1")) {
                            // 跳转到新版资讯页面
                            onPageChangedClick(R.id.radio_zi_xun_page);
                            if (mInformationShoesPageFragment != null) {
                                getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
                                mInformationShoesPageFragment = null;
                            }
                        } else {
                            // 跳转到老版本的资讯页面
                            onPageChangedClick(R.id.radio_zi_xun_page);
                            if (mInformationPageFragmentV7 != null) {
                                getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
                                mInformationPageFragmentV7 = null;
                            }
                        }
                    }
                    break;
                // On logout: go home, remove the information and user-centre fragments so they are
                // rebuilt for the next user, reset every right and VIP flag to "0" or empty, and
                // clear the cached login data.
                case "exit_login_status":
                    SharedPrefsUtils.setString("guide_for_allguide_finish_tos_imsge_", "");
                    showpageFragment(R.id.radion_main_page);
                    checkLoginNoticeMask();
                    if (mInformationShoesPageFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
                        mInformationShoesPageFragment = null;
                    }
                    if (mInformationPageFragmentV7 != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
                        mInformationPageFragmentV7 = null;
                    }
                    if (mPersonCenterPageFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mPersonCenterPageFragment).commitAllowingStateLoss();
                        mPersonCenterPageFragment = null;
                    }
                    if (mTabView != null) {
                        mTabView.changeStatuesAndColor(R.id.radion_main_page);
                    }
                    MessageBean beans = MessageBeanUtils.getInstance().getMessageBean();
                    beans.messageType = "start_find_page_banner";
                    EventBus.getDefault().post(beans);
                    SharedPrefsUtils.setString("v7_channel_and_column_righ_json_string", "");
                    SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "0");
                    SharedPrefsUtils.setString("is_v7_devices_has_right", "0");
                    SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "0");
                    SharedPrefsUtils.setString("V7_RIGHT_STRNG_JSON_STRING_020305", "");
                    cleanLoginData();
                    break;
                // Does nothing if home is already current. Otherwise it shows home and asks it to
                // restart its banner.
                case "go_to_comment":
                    if (mCurrentId == R.id.radion_main_page) {
                        return;
                    }
                    showpageFragment(R.id.radion_main_page);
                    if (mTabView != null) {
                        mTabView.changeStatuesAndColor(R.id.radion_main_page);
                    }
                    MessageBean bean1 = MessageBeanUtils.getInstance().getMessageBean();
                    bean1.messageType = "start_find_page_banner";
                    EventBus.getDefault().post(bean1);
                    break;
                // After login it fetches the guide type, updates the notice, and drops the cached
                // user-centre reference so a new instance is created on the next visit. It also
                // sends the device-power check through the presenter. The steps after the
                // mCurrentId check run only while home is current.
                case "LOGIN_SUCCESS": {
                    // 设备权限获取
                    AdataBeanConver.INSTANCE.getGuideType(MainActivity.this);
                    checkLoginNoticeMask();
                    if (mPersonCenterPageFragment != null) {
                        mPersonCenterPageFragment = null;
                    }
                    DevicePowerRequest devicePowerRequest = new DevicePowerRequest();
                    devicePowerRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                    devicePowerRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
                    RequestBody requestBody = RequestHelper.getInstance().getRequestBody(devicePowerRequest);
                    mPresenter.checkPower(requestBody);
                    isShowDialog = false;
                    // The banner restart, the switch_v7 jump and the pending share below all need
                    // home to be the current tab when the login event arrives.
                    if (mCurrentId != R.id.radion_main_page) {
                        return;
                    }
                    MessageBean bean2 = MessageBeanUtils.getInstance().getMessageBean();
                    bean2.messageType = "start_find_page_banner";
                    EventBus.getDefault().post(bean2);

                    if (TextUtils.equals(bean.message, "switch_v7")) {
                        onPageChangedClick(R.id.radio_zi_xun_page);
                    }
                    // A share target saved before login is handed to the presenter once, and the
                    // key is cleared so it is not replayed.
                    if (!TextUtils.isEmpty(SharedPrefsUtils.getString("SHARE_INF_TO_DETAILS"))) {
                        mPresenter.share2Details(SharedPrefsUtils.getString("SHARE_INF_TO_DETAILS"));
                        SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "");
                        return;
                    }
                    break;
                }
                // Removes the user-centre fragment if it is added. The next visit then creates a
                // new instance with fresh data.
                case "update_user_center":
                    LogUtils.e("----------------销毁UserCenterFragment------------------");
                    if (mPersonCenterPageFragment != null && mPersonCenterPageFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(mPersonCenterPageFragment).commitAllowingStateLoss();
                        mPersonCenterPageFragment = null;
                    }
                    break;
                // If the user picked no focus tags, the app goes back home and drops the V7
                // information fragment so it is built again next time.
                case "user_do_not_chooese_focus_tag_adgbasd":
                    onPageChangedClick(R.id.radion_main_page);
                    if (mInformationPageFragmentV7 != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
                        mInformationPageFragmentV7 = null;
                    }
                    break;
                // The "often browsed" shortcuts first show home, if it is not current, and then
                // jump. Exceptions from the jump are caught here, so a bad payload leaves the app
                // on home.
                case "often_user_brower_clothes_by":// 首页 常用预览 0 老版本 服装
                    PrintUtilsJava.pringtLog("首页常用预览---> 0  旧版本服装");
                    if (mCurrentId != R.id.radion_main_page) {
                        showpageFragment(R.id.radion_main_page);
                    }
                    try {
                        jumpOftenBrowerPage(bean.message, bean.bloggerImageId, false);
                    } catch (Exception e) {
                    }
                    break;
                case "often_browers_clothes_v7_user_often_brower": // 首页 常用预览 1 新版 服装
                    PrintUtilsJava.pringtLog("首页常用预览---> 1  新版本服装");
                    if (mCurrentId != R.id.radion_main_page) {
                        showpageFragment(R.id.radion_main_page);
                    }
                    try {
                        jumpOftenBrowerPageV7(bean);
                    } catch (Exception e) {
                    }
                    break;
                case "often_user_brower_Shoes_by": // 首页 常用预览 2 老版本鞋包
                    PrintUtilsJava.pringtLog("首页常用预览---> 2  旧版本鞋包");
                    if (mCurrentId != R.id.radion_main_page) {
                        showpageFragment(R.id.radion_main_page);
                    }
                    try {
                        jumpOftenBrowerShoes(bean);
                    } catch (Exception e) {
                    }
                    break;
                // A successful authority step forces a new login. It marks the user logged out,
                // opens login, resets the right flags, and writes the "empty_" marker under the
                // rights cache key. The step also goes home and removes the user-centre and
                // information fragments.
                case "do_authrity_success0202":
                    PrintUtilsJava.pringtLog("AppConfig.DO_AUTHRITY_SUCCESS--->----授权成功");
                    // 删除缓存的数据
                    UserInfo userInfo = AppManager.getInstance().getUserInfo();
                    userInfo.setLogin(false);
                    AppManager.getInstance().saveUserInfo(userInfo);
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                    SharedPrefsUtils.setString("v7_channel_and_column_righ_json_string", "");
                    SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "0");
                    SharedPrefsUtils.setString("is_v7_devices_has_right", "0");
                    SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "0");
                    SharedPrefsUtils.setString("V7_RIGHT_STRNG_JSON_STRING_020305", "");
                    CacheResourceUtisl.getInstance().saveCacheOneWeek("empty_", "getUserRightV7_json");

                    if (mCurrentId != R.id.radion_main_page) {
                        showpageFragment(R.id.radion_main_page);
                    }
                    if (mPersonCenterPageFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mPersonCenterPageFragment).commitAllowingStateLoss();
                        mPersonCenterPageFragment = null;
                    }
                    if (mInformationShoesPageFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
                        mInformationShoesPageFragment = null;
                    }
                    if (mInformationPageFragmentV7 != null) {
                        getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
                        mInformationPageFragmentV7 = null;
                    }
                    break;
                // Scanning needs both a stored history column and a current channel other than -1.
                // If either is missing, the colour channel chooser opens and the tab is restored
                // after the delay. Otherwise the information tab is shown, unless it is already
                // current.
                case "start_scan":
                    if (TextUtils.isEmpty(SharedPrefsUtils.getString("history_column")) || SharedPrefsUtils.getInt("current_channel") == -1) {
                        Intent intent = new Intent(this, ChannelChooeseJustForColorActivity734.class);
                        intent.putExtra("from_main", true);
                        startActivity(intent);
                        getRemoery();
                    } else {
                        if (mCurrentId == R.id.radio_zi_xun_page) {
                            return;
                        }
                        showpageFragment(R.id.radio_zi_xun_page);
                        if (mTabView != null) {
                            mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
                        }
                    }
                    break;
                // Refresh after a channel choice, shown only when both channel preferences are
                // set. The check is the reverse of the start_scan one.
                case "CHANNEL_CHOOESS_REFRESH":
                    if (!TextUtils.isEmpty(SharedPrefsUtils.getString("history_column")) && SharedPrefsUtils.getInt("current_channel") != -1) {
                        showpageFragment(R.id.radio_zi_xun_page);
                        if (mTabView != null) {
                            mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
                        }
                    }
                    break;
                case "CHANNEL_CHOOESS_REFRESH_v7v7009":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the local login and right state: the rights cache becomes the "empty_" marker, the
     * AppManager channel and right lists are emptied, and loginInfo is blanked. It does not change
     * the login flag; callers that need it cleared do that themselves.
     */
    private void cleanLoginData() {
        CacheResourceUtisl.getInstance().saveCacheOneWeek("empty_", "getUserRightV7_json");
        AppManager.getInstance().getTryChannel().clear();
        AppManager.getInstance().getChannelList().clear();
        AppManager.getInstance().getRightList().clear();
        AppManager.getInstance().getChannelRightTypeList().clear();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setLoginInfo("");
        AppManager.getInstance().saveUserInfo(userInfo);
        SharedPrefsUtils.setString("hasOpenZixun", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the getRemoery runnables that are still pending. Each holds the activity and
        // would otherwise run fragment transactions after destroy.
        mHandler.removeCallbacksAndMessages(null);
        SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", "");
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back key first, for example to leave full screen, before the
        // activity handles it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a back press. Auto-repeat events fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (JZVideoPlayer.backPress()) {
                    return true;
                }
                long secondTime = System.currentTimeMillis();
                // Double press to exit. Example: a press at 5000 ms with mFirstTime 0 gives 5000 >
                // 1000, so the toast shows and the press is consumed. A second press at 5600 ms
                // gives 600, so the app exits. A collapsed tab bar is also shown again on the
                // first press.
                if (secondTime - mFirstTime > 1000) {
                    Toast.makeText(this, "再按一次退出Diction", Toast.LENGTH_SHORT).show();
                    if (RGHight == 0) {
                        doAnimator(mTabView, 0, SizeUtils.dp2px(52));
                    }
                    mFirstTime = secondTime;
                    return true;
                } else {
                    ActivityManager.getInstance().exit(this);
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Animates the view's layout height from start to end over 300 ms. RGHight is set to end
     * before the animation runs, so checks made during the animation already see the target state.
     */
    protected void doAnimator(final View target, int start, int end) {
        RGHight = end;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(start, end);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = (int) (value.floatValue());
                target.setLayoutParams(layoutParams);
            }
        });
        ofFloat.setDuration(300);
        ofFloat.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("------------onActivityResult------------");
        // Code 1316 hands off to AppUpdateUtils to install the package. Code 100 comes back from
        // the app settings screen opened by showRequestPermissionDialog and reads the device ids
        // again.
        if (requestCode == 1316) {
            LogUtils.e("------------1316------------");
            AppUpdateUtils.getInstance().installApk(MainActivity.this, true);
        } else if (requestCode == 100) {
            getDeviceID();
        }
    }

    /**
     * Builds a VIP prompt from an empty AlertDialog with a transparent background. Close and
     * cancel dismiss it. The VIP button opens VipWebViewActivity only for a logged-in user and
     * otherwise shows a toast, keeping the dialog open.
     */
    private void showVIPDialog() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        // 窗体的宽高根据 布局的宽高
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 去掉背景
        window.setBackgroundDrawableResource(R.color.transparent);
        // Content is set after show(), so this custom layout replaces what the dialog puts into
        // its window when first shown.
        window.setContentView(R.layout.custom_dialog_vip);
        View close = window.findViewById(R.id.close);
        View cancleBtn = window.findViewById(R.id.cancle_btn);
        View goto1Vip = window.findViewById(R.id.go_to_vip);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        goto1Vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    pushActivity(VipWebViewActivity.class, false);
                    mAlertDialog.dismiss();
                } else {
                    showToast("请先登录");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Sets this AppManager flag on every resume, before the checks below.
        AppManager.getInstance().dontDoAuthority = true;
        if (isShowDialog) {
            if (mCurrentId == R.id.radion_main_page) {
                checkVipDialog();
            }
        }
        // A logged-in user without READ_PHONE_STATE, with AppManager.isHuaWeiApk set, goes through
        // checkHuaWeiRight. Its callback checks the permission again before offering the settings
        // dialog.
        if (AppManager.getInstance().getUserInfo().isLogin() && !checkPermission(Manifest.permission.READ_PHONE_STATE) && AppManager.getInstance().isHuaWeiApk) {
            AppUpdateUtils.getInstance().checkHuaWeiRight(this, false, true, new OnHuaWeiRightListener() {
                @Override
                public void onHuaWeiRightback() {
                    if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                        showRequestPermissionDialog(false);
                    }
                }
            });
        }
        // The check runs on each resume until its callback has stored "1" in
        // HUAWEI_MAKET_VERSION_PASSED.
        if (!TextUtils.equals(SharedPrefsUtils.getString("HUAWEI_MAKET_VERSION_PASSED"), "1")) {
            checkMaket();
        }
        super.onResume();
    }

    private void checkMaket() {
        AppUpdateUtils.getInstance().checkHuaWeiRight(this, false, true, new OnHuaWeiRightListener() {
            @Override
            public void onHuaWeiRightback() {
                SharedPrefsUtils.setString("HUAWEI_MAKET_VERSION_PASSED", "1");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all videos whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }


    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void showMessage(String message) {

    }

    private void browserJump2Detail() {
        mPresenter.browerJump2Details(getIntent());
    }

    @Override
    public void onNetError(int requestCode, String error) {

    }

    @Override
    public void onServerError(int requestCode, String error) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launch intent so later getIntent calls, such as browserJump2Detail after
        // auto-login, see the newest one.
        try {
            setIntent(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a JSON body naming controller and func to the shared V7 endpoint. Tag 305 sends the
     * reply to onSuccess, which caches the tag list for a week.
     */
    private void getAllFocusTagList() {
        ReqParams params = new ReqParams();
        params.controller = "General";
        params.func = "getFollowWords";
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7Base(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, FocusTagBean.class, 305, "1", this);
    }

    @Override
    public void onSuccess(BaseResponse response, String jsonResult) {
        // The response tag is the request code given to ProxyRetrefit. It picks how jsonResult is
        // used.
        int requestCode = response.getTag();
        switch (requestCode) {
            case 100:
                try {
                    HotSearchBean bean = new Gson().fromJson(jsonResult, HotSearchBean.class);
                    if (bean.result != null && bean.result.size() > 0) {
                        for (int i = 0; i < bean.result.size(); i++) {
                            // Each title is appended with a trailing comma to what is already
                            // stored, so results add up across calls. Example: a stored "a," plus
                            // titles b and c gives "a,b,c,".
                            SharedPrefsUtils.setString("clothes_search", SharedPrefsUtils.getString("clothes_search") + bean.result.get(i).title + ",");
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 200:
                try {
                    HotSearchBean bean = new Gson().fromJson(jsonResult, HotSearchBean.class);
                    if (bean.result != null && bean.result.size() > 0) {
                        for (int i = 0; i < bean.result.size(); i++) {
                            SharedPrefsUtils.setString("shoes_search", SharedPrefsUtils.getString("shoes_search") + bean.result.get(i).title + ",");
                        }
                    }
                } catch (Exception e) {

                }
                break;
            // The cache is written only when the data list has entries, so an empty reply leaves
            // the earlier cached list in place.
            case 305:
                FocusTagBean flowBean = (FocusTagBean) response;
                if (flowBean != null && flowBean.getResult() != null) {
                    // 设置缓存 方便在 详情页面使用
                    if (flowBean.getResult().getData_list() != null && flowBean.getResult().getData_list().size() > 0) {
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(jsonResult, "ALL_FOCUS_TAG_LIST_JSON");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a V7 "often browsed" payload into the brower_* preferences that the V7 information
     * page reads. It then drops the existing V7 fragment and opens the information tab, so a new
     * instance loads with those values.
     */
    private void jumpOftenBrowerPageV7(MessageBean bean) {
        Gson gson = new Gson();
        String json = bean.message;
        String channelId = bean.channel;
        String columnId = bean.column;
        String dataTypeStr = bean.data_type;
        String isFollow = bean.isFollow;
        // Gson turns JSON numbers in a Map into Double, which is why every value goes through
        // doubleToString.
        Map<String, Object> returnData = gson.fromJson(json, Map.class);
        StringBuffer typeId = new StringBuffer();
        StringBuffer keyId = new StringBuffer();
        // Each entry's key goes to typeId and its value to keyId, both comma-terminated, so
        // positions in the two lists match. Example: {"12":3.0,"15":7.0} gives "12,15," and
        // "3,7,".
        for (Map.Entry<String, Object> entry : returnData.entrySet()) {
            typeId.append(entry.getKey());
            typeId.append(",");
            keyId.append(doubleToString(entry.getValue()));
            keyId.append(",");
        }
        try {// brower_level_column_v7 记录不属于当前栏目的分类栏目
            if (!TextUtils.isEmpty(bean.message_ios)) {
                StringBuffer bufferLevelColumn = new StringBuffer();
                String json1 = bean.message_ios;
                PrintUtilsJava.pringtLog("iosData:-->" + json1);
                Map<String, Object> json_ios = gson.fromJson(json1, Map.class);
                for (Map.Entry<String, Object> entry : json_ios.entrySet()) {
                    PrintUtilsJava.pringtLog("iosData:-->  222   " + entry.getKey() + "   " + ((ArrayList) entry.getValue()).toString());
                    if (TextUtils.equals(entry.getKey(), "conclass")) {// 频道标签
                        ArrayList conClasss = (ArrayList) entry.getValue();
                        for (int i = 0; i < conClasss.size(); i++) {
                            PrintUtilsJava.pringtLog("iosData:-->  333   " + conClasss.get(i));
                            Map<String, Object> json_ios1 = gson.fromJson(conClasss.get(i).toString(), Map.class);
                            // Keeps a key only if it is not "conclass", not the current column,
                            // and not already in keyId. The comma padding makes the check exact:
                            // with keyId "3,7," it tests ",3,7," for ",7,", so key 17 is not taken
                            // as 7.
                            for (Map.Entry<String, Object> value : json_ios1.entrySet()) {
                                // 以下条件的数据请过滤掉
                                if (!TextUtils.equals(value.getKey(), "conclass") && !TextUtils.equals(value.getKey(), columnId) && !("," + keyId.toString()).contains("," + value.getKey() + ",")) {
                                    PrintUtilsJava.pringtLog("iosData:-->  444   " + value.getKey());
                                    bufferLevelColumn.append(value.getKey());
                                    bufferLevelColumn.append(",");
                                }
                            }
                        }
                    }
                }
                // Saved only when message_ios is present. Without it, the earlier
                // brower_level_column_v7 value stays.
                SharedPrefsUtils.setString("brower_level_column_v7", bufferLevelColumn.toString());
            }
        } catch (Exception e) {

        }
        PrintUtilsJava.pringtLog("jumpOftenBrowerPageV7-->" + isFollow);
        // Written before the fragment is removed and recreated, so the new V7 information fragment
        // reads these values when it loads.
        SharedPrefsUtils.setString("brower_channel_isFocus", isFollow);
        SharedPrefsUtils.setString("brower_channel_v7", channelId);
        SharedPrefsUtils.setString("brower_column_v7", columnId);
        SharedPrefsUtils.setString("brower_data_type", dataTypeStr);
        SharedPrefsUtils.setString("brower_keyList_v7", typeId.toString());
        SharedPrefsUtils.setString("brower_idList_v7", keyId.toString());
        if (mInformationPageFragmentV7 != null) {
            getSupportFragmentManager().beginTransaction().remove(mInformationPageFragmentV7).commitAllowingStateLoss();
        }
        mInformationPageFragmentV7 = null;
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        onPageChangedClick(R.id.radio_zi_xun_page);
        if (mTabView != null) {
            mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
        }
    }

    /**
     * Jumps to a saved shoes/bags "often" entry. Channel and column must both be non-empty, or
     * nothing happens. It records the entry, updates the often time, marks the old version with
     * "0", posts a refresh, and rebuilds the shoes fragment before opening the information tab.
     */
    private void jumpOftenBrowerShoes(MessageBean messageBean) {
        String channelId = messageBean.channel;
        String columnId = messageBean.column;
        String channelStr = messageBean.data_type;
        String nameForOften = messageBean.message;
        ArrayList att_list = messageBean.att_list;
        if (!(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(columnId))) {
            PrintUtilsJava.pringtLog("MainActivity :OftenFilterIdList jumpOftenBrowerShoes-->" + channelId + "  " + channelStr + "  " + columnId + "  " + nameForOften + "  " + att_list.toString());
            // 1. 更新 当前频道 栏目
            OftenUseBean.ResultBean bean = new OftenUseBean.ResultBean();
            bean.setChannel(channelId);
            bean.setColumn(columnId);
            bean.setData_type(channelStr);
            bean.setName(nameForOften);
            bean.setAtt_list(att_list);
            // The often-use time update is sent to the presenter only when the message carries an
            // id.
            if (!TextUtils.isEmpty(messageBean.bloggerImageId)) {
                mPresenter.updateOftenTime(messageBean.bloggerImageId);
            }
            if (!TextUtils.isEmpty(nameForOften)) {
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", nameForOften);
            }
            SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", channelId);
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");

            // 通知刷新 鞋包当前选中的频道
            MessageBean msgBean = new MessageBean();
            // Tells screens already listening that the shoes channel selection changed, before the
            // fragment is rebuilt.
            msgBean.messageType = "channel_chooess_refresh_shoes_offten_and_attention_gjgjjhn12";
            EventBus.getDefault().post(msgBean);
            // 2. 记录当前常用 方便匹配
            AppManager.getInstance().saveShoesOftenBean(bean);
            // The field is set to null even if nothing was removed, so showpageFragment always
            // creates a new shoes fragment that reads the updated preferences.
            if (mInformationShoesPageFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
            }
            mInformationShoesPageFragment = null;

            onPageChangedClick(R.id.radio_zi_xun_page);
            if (mTabView != null) {
                mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
            }
        }
    }

    /**
     * Parses an old-version payload whose channel, column and subcolumn sit beside filter pairs.
     * The three fixed values get their own preferences, and the other pairs become typeId/keyId
     * lists for the shoes information page.
     */
    private void jumpOftenBrowerPage(String json, String OftenUseBeanId, boolean isOftenBrowers1_1) {
        LogUtils.e("jumpOftenBrowerPage--->" + json + "   type = " + OftenUseBeanId);
        Gson gson = new Gson();
        // Example: {"channel":2085.0,"column":3.0,"subcolumn":9.0,"41":2.0} gives channel "2085",
        // column "3", subcolumn "9", typeId "41," and keyId "2,". A missing field gives "" through
        // doubleToString.
        Map<String, Object> returnData = gson.fromJson(json, Map.class);
        String channelId = "" + doubleToString(returnData.get("channel"));
        String columnId = "" + doubleToString(returnData.get("column"));
        String subcolumnId = "" + doubleToString(returnData.get("subcolumn"));
        LogUtils.e("jumpOftenBrowerPage--->channel = " + channelId + "   column = " + columnId + "  subcolumn+" + subcolumnId);
        StringBuffer typeId = new StringBuffer();
        StringBuffer keyId = new StringBuffer();
        for (Map.Entry<String, Object> entry : returnData.entrySet()) {
            if (!(TextUtils.equals(entry.getKey(), "channel") || TextUtils.equals(entry.getKey(), "column") || TextUtils.equals(entry.getKey(), "subcolumn"))) {
                typeId.append(entry.getKey());
                typeId.append(",");
                keyId.append(doubleToString(entry.getValue()));
                keyId.append(",");
            }
        }
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
        SharedPrefsUtils.setString("brower_channel", channelId);
        SharedPrefsUtils.setString("brower_column", columnId);
        SharedPrefsUtils.setString("brower_subcolumn", subcolumnId);
        SharedPrefsUtils.setString("brower_keyList", typeId.toString());
        SharedPrefsUtils.setString("brower_idList", keyId.toString());
        SharedPrefsUtils.setString("brower_type", OftenUseBeanId);
        if (mInformationShoesPageFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mInformationShoesPageFragment).commitAllowingStateLoss();
        }
        mInformationShoesPageFragment = null;
        // The flag chooses the current_channel value and which set of channel ids maps to a
        // history_column marker. A channel matching none of the four leaves history_column
        // unchanged.
        if (isOftenBrowers1_1) {
            SharedPrefsUtils.setInt("current_channel", 6);
            if (TextUtils.equals(channelId, AppConfig.WOMEN_SHEOMS_CHANNEL_ID)) {
                SharedPrefsUtils.setString("history_column", "2222");
            } else if (TextUtils.equals(channelId, AppConfig.MAN_SHOEM_CHANNE_ID)) {
                SharedPrefsUtils.setString("history_column", "1111");
            } else if (TextUtils.equals(channelId, AppConfig.SHOEN_BAGS_CHANNEL_ID)) {
                SharedPrefsUtils.setString("history_column", "3333");
            } else if (TextUtils.equals(channelId, AppConfig.SPORT_CHANNEL_ID)) {
                SharedPrefsUtils.setString("history_column", "4444");
            }
        } else {
            // The shown event handler passes false, so this branch with the literal channel ids is
            // the one taken there.
            SharedPrefsUtils.setInt("current_channel", 5);
            if (TextUtils.equals(channelId, "2085")) {
                SharedPrefsUtils.setString("history_column", "2222");
            } else if (TextUtils.equals(channelId, "2084")) {
                SharedPrefsUtils.setString("history_column", "1111");
            } else if (TextUtils.equals(channelId, "111362")) {
                SharedPrefsUtils.setString("history_column", "3333");
            } else if (TextUtils.equals(channelId, "111363")) {
                SharedPrefsUtils.setString("history_column", "4444");
            }
        }
        onPageChangedClick(R.id.radio_zi_xun_page);
        if (mTabView != null) {
            mTabView.changeStatuesAndColor(R.id.radio_zi_xun_page);
        }
    }

    /**
     * Turns a Gson value into an id string. null gives "". A Double is truncated through intValue,
     * so 2085.0 gives "2085" and 3.9 gives "3". Any other value is cut at its first dot, so
     * "12.50" gives "12".
     */
    public String doubleToString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Double) {
            try {
                return "" + ((Double) obj).intValue();
            } catch (Exception e) {

            }

        }
        if (!TextUtils.isEmpty(obj.toString()) && obj.toString().contains(".")) {
            int length = obj.toString().indexOf(".");
            return obj.toString().substring(0, length);
        }
        return obj.toString();
    }

    /**
     * Fetches the user's followed words with empty params. A non-empty list is stored and the
     * information tab shown. An empty list or a server error opens FocusTagActivity with an empty
     * history and restores the tab. A network error restores the tab and shows a toast.
     */
    public void getFocusKeyWords(int requestDataCode, String loadStatus) {
        ReqParams params = new ReqParams();
        params.controller = "UserCenter";
        params.func = "getFollowsWordsByUserId";
        params.setParams(new ReqParams.Params());
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7Base(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, MyFocusTagBean.class, requestDataCode, loadStatus, new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int requestCode, String error) {
                getRemoery();
                ToastUtils.showShort("请检查您的网络是否连接?");
            }

            @Override
            public void onServerError(int requestCode, String error) {
                Intent intent = new Intent(MainActivity.this, FocusTagActivity.class);
                intent.putExtra("history_tag", new ArrayList<String>());
                startActivity(intent);
                getRemoery();
            }

            @Override
            public void onSuccess(BaseResponse response, String jsonResult) {
                MyFocusTagBean myFocusTagBean = (MyFocusTagBean) response;
                if (myFocusTagBean != null && myFocusTagBean.getResult() != null && myFocusTagBean.getResult().size() > 0) {
                    SharedPrefsUtils.setString("user_focu_list_string", myFocusTagBean.getResult().toString());
                    showpageFragment(R.id.radio_zi_xun_page);
                    mCurrentId = R.id.radio_zi_xun_page;
                } else {
                    Intent intent = new Intent(MainActivity.this, FocusTagActivity.class);
                    intent.putExtra("history_tag", new ArrayList<String>());
                    startActivity(intent);
                    getRemoery();
                }
            }
        });
    }


    /**
     * Requests the current user's info, including rights, from the V7 endpoint with tag 1006. On
     * success it caches and parses the right JSON and saves the VIP, device-right, blogger-right
     * and channel-auth flags. A server error retries while rightCount stays below 3.
     */
    private void getUserRightV7() {
        // 获取当前用户拥有的权限
        Log.e("getUserRightV7", "getUserRightV7---->rel  ---load----right");
        ReqParams params = new ReqParams();
        params.controller = "User";
        params.func = "getUserInfo";
        // Makes sure params is not null before serialization, so the body always carries a params
        // object.
        if (params.getParams() == null) {
            params.setParams(new ReqParams.Params());
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7Base(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, LoginBeanV7.class, 1006, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int requestCode, String error) {

            }

            @Override
            public void onServerError(int requestCode, String error) {
                // Example: errors one and two raise the count to 1 and 2 and each send a retry.
                // Error three raises it to 3 and stops. Network errors never retry.
                rightCount++;
                if (rightCount < 3) {
                    getUserRightV7();
                }
            }

            @Override
            public void onSuccess(BaseResponse response, String jsonResult) {
                if (response.getTag() == 1006) {
                    LoginBeanV7 loginBeanV7 = (LoginBeanV7) response;
                    if (loginBeanV7 != null && loginBeanV7.getResult() != null) {
                        // The raw reply is saved in preferences and in the weekly cache before
                        // parsing. showpageFragment can then rebuild the right list from the cache
                        // if AppManager's list is empty later.
                        if (!TextUtils.isEmpty(loginBeanV7.getResult().getA_channel_column_auth_app().toString())) {
                            SharedPrefsUtils.setString("V7_RIGHT_STRNG_JSON_STRING_020305", jsonResult);
                            CacheResourceUtisl.getInstance().saveCacheOneWeekDouble(jsonResult, "getUserRightV7_json");
                            loadRightJson(jsonResult);
                        }
                    }
                    if (loginBeanV7 != null && loginBeanV7.getResult() != null && loginBeanV7.getResult().getUserInfo() != null) {
                        LogUtils.e("LoginBeanV7--->right    " + loginBeanV7.getResult().getUserInfo().isPcRight());
                        LogUtils.e("LoginBeanV7--->vip   " + loginBeanV7.getResult().getUserInfo().is_vip());
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setHasBloggerRight(loginBeanV7.getResult().getUserInfo().is_app_ins());
                        userInfo.setHasBloggerRightTry(loginBeanV7.getResult().getUserInfo().getApp_ins_try());
                        AppManager.getInstance().saveUserInfo(userInfo);
                        // Each boolean becomes a "1" or "0" preference. Other screens read these
                        // strings, and logout resets them to "0".
                        if (loginBeanV7.getResult().getUserInfo().isPcRight()) {
                            SharedPrefsUtils.setString("is_v7_devices_has_right", "1");
                        } else {
                            SharedPrefsUtils.setString("is_v7_devices_has_right", "0");
                        }
                        if (loginBeanV7.getResult().getUserInfo().is_vip()) {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "1");
                        } else {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_VIP_7.0", "0");
                        }
                        if (loginBeanV7.getResult().getUserInfo().is_buy_vip()) {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "1");
                        } else {
                            SharedPrefsUtils.setString("IS_V7_HAS_BUY_VIP_NOW330sfa", "0");
                        }
                        // Only non-empty auth types are put in the map, each keyed by one of three
                        // fixed channel ids. The map reaches AppManager only if at least one entry
                        // was set.
                        if (loginBeanV7.getResult().getUserInfo().getChannel_auth_type() != null) {
                            HashMap<String, String> channelTypeMap = new HashMap<>();
                            if (!TextUtils.isEmpty(loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getKids_channel())) {
                                channelTypeMap.put("20860", loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getKids_channel());
                            }
                            if (!TextUtils.isEmpty(loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getWomen_channel())) {
                                channelTypeMap.put("20850", loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getWomen_channel());
                            }
                            if (!TextUtils.isEmpty(loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getMan_channel())) {
                                channelTypeMap.put("20840", loginBeanV7.getResult().getUserInfo().getChannel_auth_type().getMan_channel());
                            }
                            if (!channelTypeMap.isEmpty()) {
                                AppManager.getInstance().addChannelTypeList(channelTypeMap);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses result.a_channel_column_auth_app, which maps each channel id to an array of column
     * entries, into V7RightBean objects. It also lists every channel and marks channels that have
     * any trial column, hands these to AppManager, and posts refresh_app_right_050popp.
     */
    private void loadRightJson(String jsonResult) {
        try {
            JSONObject jsonObject = new org.json.JSONObject(jsonResult);
            JSONObject result = jsonObject.getJSONObject("result");
            JSONObject rightList = result.getJSONObject("a_channel_column_auth_app");
            Iterator<String> channelIds = rightList.keys();
            ArrayList<V7RightBean> allRightList = new ArrayList<>();
            ArrayList<String> allChannel = new ArrayList<>();
            HashMap<String, Boolean> channelTyList = new HashMap<>();
            // Example:
            // {"20850":[{"column_id":"3","is_try":true},{"column_id":"4","is_try":false}]} gives
            // two beans, allChannel ["20850"] and channelTyList {"20850": true}.
            for (; channelIds.hasNext(); ) {
                String channelId = channelIds.next();// 获取频道下的栏目权限
                allChannel.add(channelId);
                JSONArray jsonArray = rightList.getJSONArray(channelId);
                PrintUtilsJava.pringtLog("MainActivity:loadRightJson--->" + channelId + "      " + jsonArray.toString());
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject content = jsonArray.getJSONObject(j);
                    V7RightBean bean = new V7RightBean();
                    bean.setChannel_id(channelId);
                    if (content.has("column_id")) {
                        bean.setColumn_id(content.getString("column_id"));
                    }
                    if (content.has("is_power")) {
                        bean.set_power("" + content.getString("is_power"));
                    }
                    if (content.has("is_try")) {
                        bean.set_try(content.getBoolean("is_try"));
                        // A channel is marked for trial on its first trial column. Later trial
                        // columns in the same channel do not change the entry.
                        if (content.getBoolean("is_try")) {
                            if (!channelTyList.containsKey(channelId)) {
                                channelTyList.put(channelId, true);
                            }
                        }
                    }
                    if (content.has("time")) {
                        bean.setTime("" + content.getString("time"));
                    }
                    // 初始化完成 添加进入集合
                    allRightList.add(bean);
                }
            }
            LogUtils.e("right-list:" + allRightList.size());
            // AppManager is only updated after the whole object parsed. A JSONException anywhere
            // in the loop jumps to the catch, so nothing is added and no refresh event is posted.
            if (!allRightList.isEmpty()) {
                AppManager.getInstance().addAllrightList(allRightList);
            }

            if (!allChannel.isEmpty()) {
                AppManager.getInstance().addAllChannelList(allChannel);
            }
            if (!channelTyList.isEmpty()) {
                AppManager.getInstance().addChannelTty(channelTyList);
            }
            MessageBean noticMsg = new MessageBean();
            noticMsg.messageType = "refresh_app_right_050popp";
            EventBus.getDefault().post(noticMsg);

        } catch (JSONException e) {
            LogUtils.e("getUserRightV7--->e   " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 检查权限
     */
    private boolean checkPermission(String permission) {
        // Asks AndPermission whether the permission is granted already. It only checks and never
        // requests.
        if (AndPermission.hasPermissions(this, permission)) {
            LogUtils.e("----------------已授予" + permission + "权限-----------------");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 权限申请dialog
     */
    private void showRequestPermissionDialog(boolean isNotPermission) {
        // Explains why the phone-state permission is needed. Cancel only shows a centred toast.
        // Confirm opens this app's system settings page with request code 100, and
        // onActivityResult then calls getDeviceID.
        DialogUtils.showDialogCanSetOptionsForDeviceId(this, "授权提示", "请授予APP使用手机识别码权限;该权限用于对Diction资讯会员进行授权绑定操作，不涉及其他用户隐私，请放心！", false, false, "", "取消", "去授权", new DialogOnClickListener() {
            @Override
            public void onCancel() {
                Toast toast = Toast.makeText(MainActivity.this, "授权之后才能正常使用~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        }, isNotPermission);
    }

    /**
     * Reads the OS version, app version and telephony ids after the user comes back from settings.
     * Any exception, such as a SecurityException while the permission is still missing, is caught
     * before anything is saved, so the stored user info stays as it was.
     */
    private void getDeviceID() {
        try {
            String OsVersion = Build.VERSION.RELEASE;
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            LogUtils.e("-------------获取设备号开始----------------------");
            TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice, tmSerial, androidId;
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The "" + prefix turns a null id into the text "null", so hashCode never fails. The
            // hashes of the ANDROID_ID, device id and SIM serial are combined into a UUID, and its
            // dashes are replaced with underscores.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String openDeviceId = deviceUuid.toString().replaceAll("-", "_");
            LogUtils.e("-------------获取设备号结束：mTmDevice   " + tmDevice);
            LogUtils.e("-------------获取设备号结束：mTmSerial   " + tmSerial);
            LogUtils.e("-------------获取设备号结束：mAndroidId  " + androidId);
            LogUtils.e("-------------获取设备号结束：" + openDeviceId);

            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            // A logged-in user gets the new ids saved and is then logged out with a toast, so the
            // next login uses the new device id. A logged-out user only has the ids saved.
            if (userInfo.isLogin()) {
                DevicePowerRequest devicePowerRequest = new DevicePowerRequest();
                devicePowerRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                devicePowerRequest.deviceInfo.deviceId = openDeviceId;
                devicePowerRequest.deviceInfo.deviceIdReserve = androidId;
                RequestBody requestBody = RequestHelper.getInstance().getRequestBody(devicePowerRequest);
                userInfo.setOsVersion(OsVersion);
                userInfo.setAppVersion(versionName);
                userInfo.setDeviceId(openDeviceId);
                userInfo.setDeviceAndroidId(androidId);
                AppManager.getInstance().saveUserInfo(userInfo);
                PrintUtilsJava.pringtLog("华为获取设备----》已经注册了设备号");
                Toast toast = Toast.makeText(this, "为了更好体验，请重新登录！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                UserInfo info2 = AppManager.getInstance().getUserInfo();
                info2.setLoginInfo("");
                info2.setLogin(false);
                AppManager.getInstance().saveUserInfo(info2);
                cleanLoginData();
            } else {
                userInfo.setDeviceId(openDeviceId);
                userInfo.setAppVersion(versionName);
                userInfo.setOsVersion(OsVersion);
                userInfo.setAppVersion(versionName);
                userInfo.setDeviceAndroidId(androidId);
                AppManager.getInstance().saveUserInfo(userInfo);
            }
        } catch (Exception e) {

        }
    }

    @SuppressLint("SimpleDateFormat")
    private void checkVipDialog() {
    }
}
