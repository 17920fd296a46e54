/*
 * Runs the settings screen: it restores two switches from stored state, sends their changes to the
 * server and handles the taps on each row of the screen. The push switch is stored only locally
 * under "app_push_new_7_3_7". The picture-mode switch mirrors the user's show_type, which
 * setUserScantype saves into AppManager's user info only after the server accepts it. initView
 * records show_type in openShowType, and onDestroy compares that snapshot with the current value
 * to post a change event. Logging out and cancelling the account both clear the same session
 * fields, post "exit_login_status" through EventBus and close the screen.
 */
package com.talravel.app.android._view.mine.settings;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._av7.domain.ReqParamsUser;
import com.talravel.app.android._view.mine.userinfo.ModifyNPCActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.ShareGetJIFenBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.URLs;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.http.params.UserPwdModifyRequest;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.DialogOnClickPasswordListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AppUpdateUtils;
import com.talravel.app.android.utils.CacheDoubleUtils;
import com.talravel.app.android.utils.DataCleanUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.SwitchView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseActivity {
    
    /**
     * Push switch; initView sets its state from the stored preference, and its listener writes
     * each toggle back to that preference.
     */
    @BindView(R.id.btn_switch_public_or_private_)
    SwitchView btnSwich;
    @BindView(R.id.cache_size)
    TextView mCashSize;
    @BindView(R.id.picture_quality_text)
    TextView mPictureQualityText;
    @BindView(R.id.recommend_phone)
    TextView mRecommendPhone;
    /**
     * Row for cancelling the account; initView hides it when either of its two hiding conditions
     * holds.
     */
    @BindView(R.id.distroy_count)
    RelativeLayout distroy_number;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitlebar;
    /**
     * Picture-mode switch; opened means the user's show_type is "1", and each toggle is sent to
     * the server through setUserScantype.
     */
    @BindView(R.id.first_picture_start)
    SwitchView pictureMode;
    
    /**
     * Request code used both to start SwitchPicQualityActivity and to recognise its reply in
     * onActivityResult, so both places must keep using this field.
     */
    private int SWITCH_PICTURE_QUALITY = 1;//图片质量设置
    
    /**
     * Counts taps on the title bar; on the fourth tap it resets to 0 and shows URLs.CLOTHES_HOST.
     * For example, taps 1 to 3 do nothing and tap 4 shows the host, so a further four taps are
     * needed to show it again.
     */
    private int count = 0;
    
    @Override
    protected int setLayout() {
        return R.layout.activity_settings;
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    protected void initView() {
        // Every title-bar action closes the screen; the action and extra arguments are ignored.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                SettingsActivity.this.finish();
            }
        });
        mTitlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count + 1;
                if (count >= 4) {
                    count = 0;
                    ToastUtils.showShort(URLs.CLOTHES_HOST + " ");
                    
                }
            }
        });
        
        // A missing or empty value counts as on, so a user with no saved choice sees the switch
        // opened; only "1" or empty opens it, and any other value such as "0" closes it.
        String oldSetting = SharedPrefsUtils.getString("app_push_new_7_3_7");
        if (TextUtils.isEmpty(oldSetting)) {
            btnSwich.setOpened(true);
        } else if (TextUtils.equals(oldSetting, "1")) {
            btnSwich.setOpened(true);
        } else {
            btnSwich.setOpened(false);
        }
        
        // Writing "1" or "0" on each toggle makes the next visit restore the same state through
        // the check above.
        btnSwich.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                SharedPrefsUtils.setString("app_push_new_7_3_7", "1");
            }
            
            @Override
            public void toggleToOff(SwitchView view) {
                SharedPrefsUtils.setString("app_push_new_7_3_7", "0");
            }
        });
        // Snapshot of show_type when the screen opens; onDestroy compares against it to decide
        // whether to announce a change.
        openShowType = AppManager.getInstance().getUserInfo().show_type;
        // Only the exact value "1" opens the switch; "2", any other value or null leaves it
        // closed.
        if (TextUtils.equals(AppManager.getInstance().getUserInfo().show_type, "1")) {
            pictureMode.setOpened(true);
        } else {
            pictureMode.setOpened(false);
        }
        
        // Toggling only sends the request; the stored show_type changes in setUserScantype's
        // success callback, and a failure resets the switch from the stored value.
        pictureMode.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                PrintUtilsJava.pringtLog("setOnStateChangedListener--->toggleToOn");
                setUserScantype("1");
            }
            
            @Override
            public void toggleToOff(SwitchView view) {
                PrintUtilsJava.pringtLog("setOnStateChangedListener--->toggleToOff");
                setUserScantype("2");
            }
        });
        
        // If the size lookup throws, the placeholder text is shown; the clear_cache branch
        // compares the label against this exact text to decide whether there is anything to clear.
        try {
            
            mCashSize.setText(DataCleanUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            mCashSize.setText("暂无缓存数据");
        }
        // The cancel-account row is hidden when the isHuaWeiApk flag is set or the preference
        // "HUAWEI_MAKET_VERSION_PASSED" equals "1"; otherwise it stays as laid out.
        if (AppManager.getInstance().isHuaWeiApk || TextUtils.equals(SharedPrefsUtils.getString("HUAWEI_MAKET_VERSION_PASSED"), "1")) {
            distroy_number.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onResume() {
        // The referrer number is read again on every resume, so a number entered in
        // ModifyNPCActivity shows up when the user comes back.
        super.onResume();
        mRecommendPhone.setText(AppManager.getInstance().getUserInfo().getApp_recommend_mobile());
    }
    
    @Override
    protected void initPresenter() {
    }
    
    @Override
    protected String setActivityPageName() {
        return "设置";
    }
    
    @OnClick({R.id.clear_cache, R.id.about_us, R.id.feed_back, R.id.share_to_friends, R.id.contact_us, R.id.change_psw, R.id.app_update, R.id.exit, R.id.btn_switch_public_or_private_, R.id.first_picture_start, R.id.recommend_people_phone, R.id.distroy_count, R.id.picture_quality})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation; an id added there needs a matching
        // case or its click does nothing.
        switch (view.getId()) {
            case R.id.picture_quality://图片质量选择按钮
                startActivityForResult(new Intent(this, SwitchPicQualityActivity.class), SWITCH_PICTURE_QUALITY);
                break;
            case R.id.distroy_count:
                // Two dialogs in a row: a confirmation, then a password prompt. Only confirming
                // both reaches startCancleUserCount, and cancelling either one leaves everything
                // unchanged.
                DialogUtils.showDistroyNumberDialog(SettingsActivity.this, new DialogOnClickListener() {
                    @Override
                    public void onConfirm() {
                        
                        DialogUtils.showUserPassordDialog(SettingsActivity.this, new DialogOnClickPasswordListener() {
                            @Override
                            public void onConfirm(String psw) {
                                startCancleUserCount(psw);
                            }
                            
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    
                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.recommend_people_phone:
                
                // The referrer can be set only once: a non-empty number shows a toast, and an
                // empty one opens the editor with type "4" and the empty value.
                String phone = mRecommendPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    showToast("推荐人不可修改");
                } else {
                    Intent intent = new Intent(this, ModifyNPCActivity.class);
                    intent.putExtra("user_info", phone);
                    intent.putExtra("user_info_type", "4");
                    intent.putExtra("text_hint", "请输入推荐人手机号");
                    startActivity(intent);
                }
                break;
            case R.id.first_picture_start:
                // Tapping the row flips the picture-mode switch to the opposite of its current
                // state; the next case does the same for the push switch.
                if (pictureMode.isOpened()) {
                    pictureMode.setOpened(false);
                } else {
                    pictureMode.setOpened(true);
                }
                break;
            case R.id.btn_switch_public_or_private_:
                if (btnSwich.isOpened()) {
                    btnSwich.setOpened(false);
                } else {
                    btnSwich.setOpened(true);
                }
                break;
            case R.id.about_us:
                pushActivity(AboutUsActivity.class, false);
                break;
            case R.id.feed_back:
                pushActivity(FeedBackActivity.class, false);
                break;
            case R.id.share_to_friends:
                pushActivity(RecommendActivity.class, false);
                break;
            case R.id.contact_us:
                pushActivity(ContactUsActivity.class, false);
                break;
            case R.id.change_psw:
                pushActivity(ModifyPswActivity.class, false);
                break;
            case R.id.exit:
                exitLoginStatus();
                break;
            case R.id.app_update:
                // Update check started by a tap; an install step started from it is handled in
                // onActivityResult under request code 1316.
                AppUpdateUtils.getInstance().checkUpdate(this, true, false);
                break;
            case R.id.clear_cache:
                // The label doubles as the cache state: after a clear or a failed size lookup it
                // holds the placeholder, and then the confirmation dialog is skipped.
                if (mCashSize.getText().toString().equals("暂无缓存数据")) {
                    showToast("暂无缓存");
                } else {
                    startCleanCache();
                }
                break;
        }
    }
    
    /**
     * 注销用户
     */
    private void startCancleUserCount(String psw) {
        
        // The phone number goes both in authority and in params; function "cancel_user" selects
        // the cancel-account action, with the entered password.
        UserPwdModifyRequest request = new UserPwdModifyRequest();
        request.authority.mobile = AppManager.getInstance().getUserInfo().getPhone();
        request.params.password = psw;
        request.function = "cancel_user";//注销用户
        request.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        request.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        RequestBody body = RequestHelper.getInstance().getRequestBody(request);
        Call call = RetrofitFactory.getInstance().distroyCount(body);
        HttpModel model = new HttpModel(this, call);
        // On success the session is cleared like in exitLoginStatus, and loginInfo is also
        // emptied; onError is empty, so a failed request leaves the user logged in on this screen.
        model.doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setToken("");
                userInfo.setCustomer_id("");
                if (!userInfo.isCheckRememberPsw()) {
                    userInfo.setPassword("");
                }
                userInfo.setLogin(false);
                userInfo.setLoginInfo("");
                userInfo.setIs_register_device_id_succeed(false);
                AppManager.getInstance().saveUserInfo(userInfo);
                CacheDoubleUtils.getInstance().remove("calendarData");
                MessageBean message = MessageBeanUtils.getInstance().getMessageBean();
                message.messageType = "exit_login_status";
                EventBus.getDefault().post(message);
                finish();
            }
            
            @Override
            public void onError(ErrorBean error) {
            
            }
            
        });
        
        
    }
    
    /**
     * 清理缓存
     */
    private void startCleanCache() {
        boolean showTit = false;
        
        // Nothing is cleared until the user confirms; cancelling closes the dialog and leaves the
        // cache and its label as they are.
        DialogUtils.showDialog(this, "温馨提示", "确定要清除所有缓存吗?", showTit, true, new DialogOnClickListener() {
            
            @Override
            public void onConfirm() {
                
                // Steps run in this order: the server reset request, scan history removal, local
                // cache removal, then the channel position reset. An exception in one step skips
                // the steps after it.
                try {
                    resetCacheServer();
                    ScanHistoryUtils.destoryAllScanHistory();
                    DataCleanUtils.clearAllCache(SettingsActivity.this);

                    ScanHistoryUtils.cleanChannalPosition();
                    
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("清理失败");
                    return;
                }
                // Reached only when no step above threw; a failure shows its own message and
                // keeps the size shown.
                showToast("清理成功");
                mCashSize.setText("暂无缓存数据");
            }
            
            @Override
            public void onCancel() {
                
            }
        });
    }
    
    /**
     * 请求重置缓存
     */
    private void resetCacheServer() {
        
        // The body is ReqParams serialised to JSON with controller "General" and func
        // "resetCache". All three callbacks are empty, so nothing here reacts to the server's
        // answer.
        ReqParams params = new ReqParams();
        params.controller = "General";
        params.func = "resetCache";
        String data = new Gson().toJson(params);
        
        
        RequestBody body = null;
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Call<String> azcallString = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getInfoMationV7ShoesBase(body);
        
        // The NoToast variant is used, with BaseResponse as the reply type.
        ProxyRetrefit.getInstance().postParamsNoToast(this, azcallString, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int code, String msg) {
            
            }
            
            @Override
            public void onServerError(int code, String msg) {
            
            }
            
            @Override
            public void onSuccess(BaseResponse baseResponse, String msg) {
            
            }
        });
    }
    
    private void doShare() {
        
        // Builds a web share with the logo as thumbnail, a title and a description, offered on
        // four share targets; the share result goes to umShareListener.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE); // 背景图片隐藏
        
        UMImage image = new UMImage(this, R.mipmap.about_diction_top_logo);
        UMWeb web = new UMWeb("http://download.example/Down");
        web.setTitle("Diction");
        web.setThumb(image);  //缩略图
        String content = "时尚行业首款APP，捕捉并激发你的时尚灵感，更多资讯内容尽在Diction！";
        web.setDescription(content);
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).withMedia(web).open(config);
    }
    
    /**
     * Share callbacks; only onResult acts, by asking the server to credit the share and then
     * showing any points gained.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        
        }
        
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.e("shareManager--------------->share success");
            // Users who are not logged in get no points request; for a logged-in user the phone
            // number, behaviour "3" and a title are sent.
            if (!AppManager.getInstance().getUserInfo().isLogin()) return;
            Params params = Params.createParams();
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
            params.add("get_behavior", "3");
            params.add("title", "diction");
            String datas = params.getParams();
            
            Call<String> getShareCallString = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShareSigh(datas);
            
            // ShareGetJIFenBean is passed as the reply class, which the cast in onSuccess depends
            // on; server errors show their message as a toast.
            ProxyRetrefit.getInstance().postParams(SettingsActivity.this, getShareCallString, ShareGetJIFenBean.class, 100, "1"
                    , new StringCallBackListener<BaseResponse>() {
                        @Override
                        public void onNetError(int code, String msg) {
                
                        }
            
                        @Override
                        public void onServerError(int code, String msg) {
                            ToastUtils.showShort(msg);
                        }
            
                        @Override
                        public void onSuccess(BaseResponse response, String json) {
                            // UPDATE_INTEGRAL is sent on every successful reply, before it is known
                            // whether points were awarded.
                            EventTools.getInstance().sendEventMessage(EventTools.UPDATE_INTEGRAL);
                            ShareGetJIFenBean bean = (ShareGetJIFenBean) response;
                            // The animation shows only when the reply carries a non-empty
                            // shareCircle value, which is displayed as the number of points, e.g.
                            // "5" gives the text for 5 points.
                            if (null != bean && null != bean.getResult() && !TextUtils.isEmpty(bean.getResult().getShareCircle())) {
                                showDialogAnimation(bean.getResult().getShareCircle());
                            }
                        }
                    });
        }
        
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        
        }
        
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        
        }
    };
    
    
    /**
     * 分享成功后显示飘心动画
     *
     * @param count
     */
    private void showDialogAnimation(String count) {
        
        // The window is sized and given its content after show(), so the 160 dp transparent box
        // with the like view takes the place of the dialog's default layout.
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog but a touch outside cannot; otherwise it stays until the
        // delayed dismiss below.
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(160), SizeUtils.dp2px(160));
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.like_view);
        LikeView likeView = (LikeView) window.findViewById(R.id.likeView);
        TextView textView = (TextView) window.findViewById(R.id.get_point);
        textView.setText("通过分享获得" + count + "个积分");
        likeView.setVisibility(View.VISIBLE);
        likeView.startViewMotion();
        
        // The dialog closes by itself 2600 ms after the animation starts.
        likeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.dismiss();
            }
        }, 2600L);
    }
    
    /**
     * Holds show_type as it was when initView ran; read only in onDestroy.
     */
    private String openShowType;
    /**
     * Logout: the token, customer id and flags are cleared, the password is kept only when
     * remember-password is checked, and the result is saved. Cached "calendarData" is removed,
     * "exit_login_status" is posted for other subscribers, and the screen closes.
     */
    private void exitLoginStatus() {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setToken("");
        userInfo.setCustomer_id("");
        if (!userInfo.isCheckRememberPsw()) {
            userInfo.setPassword("");
        }
        userInfo.setLogin(false);
        userInfo.setIs_register_device_id_succeed(false);
        AppManager.getInstance().saveUserInfo(userInfo);
        CacheDoubleUtils.getInstance().remove("calendarData");

        MessageBean message = MessageBeanUtils.getInstance().getMessageBean();
        message.messageType = "exit_login_status";
        EventBus.getDefault().post(message);
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("------------onActivityResult------------");
        // A picture-quality reply updates the label only when the result is OK, data is present
        // and "type" is non-empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == SWITCH_PICTURE_QUALITY && data != null) {
                String type = data.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    mPictureQualityText.setText(type);
                }
            }
        } else if (requestCode == 1316) {
            LogUtils.e("------------1316------------");
            AppUpdateUtils.getInstance().installApk(this, false);
        }
        // Every result, including the cases above, is also handed to the share SDK so that share
        // callbacks arrive.
        UMShareAPI.get(SettingsActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // The event is posted only when show_type changed while the screen was open. For example,
        // it opens with "1" and a successful toggle saves "2", so "user_scan_show_type_changed740"
        // is posted with message "2".
        if (!TextUtils.equals(openShowType, AppManager.getInstance().getUserInfo().show_type)) {
            PrintUtilsJava.pringtLog("openShowType-01-->" + AppManager.getInstance().getUserInfo().show_type);
            MessageBean messageBean = new MessageBean();
            messageBean.messageType = "user_scan_show_type_changed740";
            messageBean.message = AppManager.getInstance().getUserInfo().show_type;
            EventBus.getDefault().post(messageBean);
        }
    }
    
    /**
     * Sends the new show_type with the user's phone as JSON to the user-info endpoint. The local
     * value and the switch are updated from the server's answer in the callbacks below.
     */
    private void setUserScantype(final String type) {
        ReqParamsUser params = new ReqParamsUser();
        
        ReqParamsUser.Params paramsParams = params.getParams();
        if (paramsParams == null) paramsParams = new ReqParamsUser.Params();
        paramsParams.show_type = type;
        paramsParams.mobile = AppManager.getInstance().getUserInfo().getPhone();
        
        String json = new Gson().toJson(params);
        
        RequestBody body = null;
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> azCallString = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getModifyUserInfosCallString(body);
        
        ProxyRetrefit.getInstance().postParamsNoToast(this, azCallString, BaseResponse.class, 10, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int code, String msg) {
                // On any failure the switch is set back from the stored show_type. For example,
                // stored "1" with a failed switch-off turns the switch back on.
                pictureMode.setOpened(TextUtils.equals(AppManager.getInstance().getUserInfo().show_type, "1"));
            }
            
            @Override
            public void onServerError(int code, String msg) {
                pictureMode.setOpened(TextUtils.equals(AppManager.getInstance().getUserInfo().show_type, "1"));
            }
            
            @Override
            public void onSuccess(BaseResponse baseResponse, String msg) {
                // The new type is saved only after success, so onDestroy sees the change and the
                // failure callbacks reset the switch to this value.
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.show_type = type;
                AppManager.getInstance().saveUserInfo(userInfo);
            }
        });
    }
}
