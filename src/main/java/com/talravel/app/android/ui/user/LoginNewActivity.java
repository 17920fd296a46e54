/*
 * Presents a login screen with two modes, phone plus password and phone plus SMS code, switched by
 * two tab buttons that toggle which input container is visible. initView binds the views,
 * registers with the event bus, creates a 60-second countdown for the get-code button and sizes
 * the header, and onResume then prefills fields from the shared UserInfo held by AppManager. Both
 * login paths validate their input, build a request carrying the app version and device data, and
 * hand it to doLogin. On success doLogin copies the server's user record into that UserInfo, saves
 * it, sets a JPush alias from the phone number, broadcasts two events and closes the screen. The
 * bus registration made in initView must be undone in onDestroy, where the countdown is also
 * cancelled.
 */
package com.talravel.app.android.ui.user;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.UserLoginBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.CheckCodeLoginReq;
import com.talravel.app.android.request.GetCheckCodeRequest;
import com.talravel.app.android.request.RequestParams;
import com.talravel.app.android.request.UserLoginRequest;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.view.MyCountDownTimer;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView mRegister, mLoginCheckCodeBtn;
    private TextView mForgetPsw;
    private TextView mLogin;
    private ImageView mBack;
    private LinearLayout mRememberPsw;

    private ImageView mRememberPswIcon;
    private TextView mPhoneNumber;
    private TextView mPsw;
    private TextView mSwitchPswWord;
    private View mSwitchPswLine;
    private RelativeLayout mSwitchPswBtn, mSwitchCheckCodeBtn;
    private View mSwitchCheckCodeLine;
    private TextView mSwitchCheckCodeWord;
    private LinearLayout mLoginPswContainer, mLoginCheckCodeContainer;

    private EditText mPhoneCheckCode;
    private EditText mCheckCode;
    private TextView mGetCheckCode;
    /**
     * Countdown for the get-code button, 60000 ms in total ticking every 1000 ms, so 60 one-second
     * ticks; it is started before the code request is sent and cancelled when the send fails or
     * the screen is destroyed.
     */
    private MyCountDownTimer cd;
    private RelativeLayout topBg;

    @Override
    protected int createLayout() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        mSwitchPswBtn = (RelativeLayout) findViewById(R.id.switch_psw_btn);
        mSwitchPswWord = (TextView) findViewById(R.id.switch_psw_word);
        mSwitchPswLine = findViewById(R.id.switch_psw_line);
        // Password mode is the default tab, so its label starts selected and its underline
        // visible; the code tab's views keep whatever state the layout gives them until a tab is
        // clicked.
        mSwitchPswWord.setSelected(true);
        mSwitchPswLine.setVisibility(View.VISIBLE);

        mSwitchCheckCodeBtn = (RelativeLayout) findViewById(R.id.switch_check_code_btn);
        mSwitchCheckCodeWord = (TextView) findViewById(R.id.switch_check_code_word);
        mSwitchCheckCodeLine = findViewById(R.id.switch_check_code_line);

        mLoginPswContainer = (LinearLayout) findViewById(R.id.login_psw_container);
        mLoginCheckCodeContainer = (LinearLayout) findViewById(R.id.login_check_code_container);

        mPhoneCheckCode = (EditText) findViewById(R.id.phone_check_codce);
        mCheckCode = (EditText) findViewById(R.id.check_code);
        mGetCheckCode = (TextView) findViewById(R.id.get_check_code);
        mLoginCheckCodeBtn = (TextView) findViewById(R.id.login_check_code_btn);

        mPhoneNumber = (TextView) findViewById(R.id.phone_number);
        mPsw = (TextView) findViewById(R.id.psw);
        mRememberPsw = (LinearLayout) findViewById(R.id.remember_psw);
        mRememberPswIcon = (ImageView) findViewById(R.id.remember_psw_icon);
        mLogin = (TextView) findViewById(R.id.login_btn);
        mRegister = (TextView) findViewById(R.id.register_btn);
        mForgetPsw = (TextView) findViewById(R.id.forget_psw);
        mBack = (ImageView) findViewById(R.id.login_back);
        // Registering here lets onEventMainThread receive bus events; onDestroy unregisters, so no
        // event reaches this activity after it is gone.
        EventTools.getInstance().register(this);
        cd = new MyCountDownTimer(60000, 1000, mGetCheckCode);

        topBg = (RelativeLayout) findViewById(R.id.top_bg);
        int mDeviceHeight = ScreenUtils.getScreenHeight(this);
        int mStatusHeight = ScreenUtils.getStatusHeight(this);
        // The header gets 27% of the screen height less the status bar; for example a 1920 px
        // screen with a 60 px status bar leaves 1860 px of content, and (int)(1860 * 0.27) gives
        // 502 px, the cast dropping the fraction.
        int contentHeight = mDeviceHeight - mStatusHeight;
        int topBgHeight = (int) (contentHeight * 0.27);

        // Layout params must match the parent's type, so this relies on the header sitting inside
        // a LinearLayout; width stays match-parent and only the height is fixed.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, topBgHeight);
        topBg.setLayoutParams(mParams);
        initListener();
    }

    /**
     * 接受消息，如果登录成功，则finish
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Only message type 21 closes this screen; any other event type posted on the bus is
        // ignored here.
        if (event.getMessageType() == 21) {
            LogUtils.e("------------finish LoginNewActivity---------------");
            finish();
        }
    }

    protected void initListener() {
        mRememberPsw.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForgetPsw.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSwitchPswBtn.setOnClickListener(this);
        mSwitchCheckCodeBtn.setOnClickListener(this);
        mGetCheckCode.setOnClickListener(this);
        mLoginCheckCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fields are refilled on every resume, so coming back from the register or forgot-password
        // screens shows the stored phone in both modes' phone boxes. The password box is filled
        // only when the remember flag is on and a stored password exists; in every other case it
        // is cleared and the remember icon turned off.
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(mUserInfo.getPhone())) {
            mPhoneNumber.setText(mUserInfo.getPhone());
            mPhoneCheckCode.setText(mUserInfo.getPhone());
        }
        if (mUserInfo.isCheckRememberPsw()) {
            if (!TextUtils.isEmpty(mUserInfo.getPassword())) {
                mPsw.setText(mUserInfo.getPassword());
                mRememberPswIcon.setSelected(true);
            } else {
                mPsw.setText("");
                mRememberPswIcon.setSelected(false);
            }

        } else {
            mPsw.setText("");
            mRememberPswIcon.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码点击事件
            case R.id.get_check_code:
                getCheckCode();
                break;
            // 返回按键点击事件
            case R.id.login_back:
                finish();
                break;
            // 状态切换到密码按键点击事件
            case R.id.switch_psw_btn:
                mLoginCheckCodeContainer.setVisibility(View.GONE);
                mLoginPswContainer.setVisibility(View.VISIBLE);
                mSwitchPswWord.setSelected(true);
                mSwitchPswLine.setVisibility(View.VISIBLE);
                mSwitchCheckCodeWord.setSelected(false);
                mSwitchCheckCodeLine.setVisibility(View.GONE);
                break;
            // 状态切换到验证码按键响应事件
            case R.id.switch_check_code_btn:
                mLoginCheckCodeContainer.setVisibility(View.VISIBLE);
                mLoginPswContainer.setVisibility(View.GONE);
                mSwitchPswWord.setSelected(false);
                mSwitchPswLine.setVisibility(View.GONE);
                mSwitchCheckCodeWord.setSelected(true);
                mSwitchCheckCodeLine.setVisibility(View.VISIBLE);
                // Entering code mode resets the remember icon to the saved flag, discarding any
                // toggle made in password mode that was not yet saved; the icon's state is what
                // doLogin later stores.
                if (AppManager.getInstance().getUserInfo().isCheckRememberPsw()) {
                    mRememberPswIcon.setSelected(true);
                } else {
                    mRememberPswIcon.setSelected(false);
                }
                break;
            // 记住密码按键点击事件
            case R.id.remember_psw:
                // Turning the option off needs no checks, but turning it on requires the
                // password-mode phone to be exactly 11 characters and the password at least 6; on
                // any failure a message is shown and the icon stays off. The icon's selected state
                // is the only record of this choice until a login succeeds.
                if (mRememberPswIcon.isSelected()) {
                    mRememberPswIcon.setSelected(false);
                } else {
                    String phone = mPhoneNumber.getText().toString().trim();
                    String psw = mPsw.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showMessage("手机号码为空");
                        return;
                    }
                    if (phone.length() != 11) {
                        showMessage("请输入正确的手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(psw)) {
                        showMessage("密码为空");
                        return;
                    }
                    if (psw.length() < 6) {
                        showMessage("密码位数不正确");
                        return;
                    }
                    mRememberPswIcon.setSelected(true);
                }
                break;
            // 忘记密码按键点击事件
            case R.id.forget_psw:
                pushActivity(FindPswActivity.class, false);
                break;
            // 登录按键响应事件
            case R.id.login_btn:
                doPswLogin();
                break;
            // 注册按键响应事件
            case R.id.register_btn:
                pushActivity(RegisterActivity.class, false);
                break;
            //验证码登录按钮响应事件
            case R.id.login_check_code_btn:
                doCheckCodeLogin();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        // Reads the phone from the code-mode box, not the password-mode one, and sends nothing
        // unless it is non-empty and exactly 11 characters after trimming.
        String phone = mPhoneCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else {
            // The countdown starts and the button is disabled before the response arrives, which
            // blocks repeated sends while the request is in flight.
            cd.start();
            mGetCheckCode.setEnabled(false);
            GetCheckCodeRequest mRequest = new GetCheckCodeRequest();
            mRequest.params.mobile = phone;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.other = "1";
            HttpManager.getInstance().doSimplePostRequest(LoginNewActivity.this, URLs.OTHER_HOST, mRequest, BaseBean.class,
                    new HttpCallBackListener() {
                        @Override
                        public void onReqSuccess(BaseBean successBean) {
                            showMessage("验证码短信发送成功，请注意查收");
                        }

                        @Override
                        public void onReqError(BaseBean errorBean) {
                            // On a failed send the countdown is cancelled and its finish handling
                            // is run at once, instead of waiting out the remaining seconds.
                            cd.cancel();
                            cd.onFinish();
                        }
                    });
        }
    }


    /**
     * 验证码登录
     */
    private void doCheckCodeLogin() {
        // Uses the same phone rules as getCheckCode; the code itself is only checked for being
        // non-empty, and its length is left to the server.
        String phone = mPhoneCheckCode.getText().toString().trim();
        String checkcode = mCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(checkcode)) {
            showMessage("验证码为空");
        }else {
            CheckCodeLoginReq mRequest = new CheckCodeLoginReq();
            mRequest.params.mobile = phone;
            mRequest.params.check_code = checkcode;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            // Device id comes from the stored UserInfo and the model from Build.MODEL; the
            // password request fills the same two device fields.
            mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
            mRequest.deviceInfo.model = Build.MODEL;
            // doLogin takes a password to save, so the one already stored in UserInfo is passed
            // through unchanged.
            doLogin(URLs.getUserMobileLoginUrl(), mRequest, phone, AppManager.getInstance().getUserInfo().getPassword());
        }
    }


    /**
     * 密码登录
     */
    private void doPswLogin() {
        // Checks run in order: empty phone, phone length other than 11, empty password, password
        // under 6 characters; the first failing check shows its message and nothing is sent. For
        // example an 11-digit phone with a 5-character password fails only the last check.
        String phone = mPhoneNumber.getText().toString().trim();
        String psw = mPsw.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(psw)) {
            showMessage("密码为空");
        } else if (psw.length() < 6) {
            showMessage("密码太短");
        } else {
            UserLoginRequest mRequest = new UserLoginRequest();
            mRequest.params.mobile = phone;
            mRequest.params.password = psw;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
            mRequest.deviceInfo.model = Build.MODEL;
            // The validated password is handed on so doLogin can store it after a successful
            // login.
            doLogin(URLs.getUserLogin(), mRequest, phone, psw);
        }
    }

    /**
     * Shared by both login modes: url and request choose the endpoint and body, while phone and
     * psw are the values stored locally on success. The progress text is passed to HttpManager for
     * display during the call.
     */
    private void doLogin(String url, RequestParams request, String phone, String psw) {
        HttpManager.getInstance().doPostRequest(LoginNewActivity.this, url, request,
                UserLoginBean.class, 0,
                "正在登录中...", new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        // The profile sits nested as result.user_info.result; the cast holds
                        // because UserLoginBean.class is the parse type given to the request.
                        UserLoginBean mLoginBean = (UserLoginBean) successBean;
                        UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner mResult =
                                mLoginBean.getResult().getUser_info().getResult();
                        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                        mUserInfo.setPhone(phone);
                        mUserInfo.setLogin(true);
                        mUserInfo.setToken(mLoginBean.getSession());
                        mUserInfo.setHead(mResult.getApp_customer_ext_face());
                        // An empty nickname or signature falls back to a fixed default, so both
                        // fields end up non-empty after a login.
                        if (TextUtils.isEmpty(mResult.getApp_customer_nickname())) {
                            mUserInfo.setNickName("Diction");
                        } else {
                            mUserInfo.setNickName(mResult.getApp_customer_nickname());
                        }

                        if (TextUtils.isEmpty(mResult.getApp_customer_ext_mark())) {
                            mUserInfo.setSignature("让时尚触手可及");
                        } else {
                            mUserInfo.setSignature(mResult.getApp_customer_ext_mark());
                        }

                        mUserInfo.setBirthday(mResult.getApp_customer_ext_birthday());
                        mUserInfo.setCustomer_id(mLoginBean.getResult().getCustomer_id());
                        // Sex "1" and "2" map to the two gender labels; an empty or null value, or
                        // any other code, stores an empty string.
                        if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("1")) {
                            mUserInfo.setGender("男");
                        } else if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("2")) {
                            mUserInfo.setGender("女");
                        } else {
                            mUserInfo.setGender("");
                        }

                        // Trade codes "2" and "5" map to two industry labels and every other
                        // value, null included, falls back to the first label; putting the
                        // constant first keeps a null trade from throwing.
                        String mTrade = mResult.getApp_customer_trade();
                        if ("2".equals(mTrade)) {
                            mUserInfo.setTrade("服装行业");
                        } else if ("5".equals(mTrade)) {
                            mUserInfo.setTrade("鞋包行业");
                        } else {
                            mUserInfo.setTrade("服装行业");
                        }

                        // One VIP entry is stored as is and several are joined with "、", so [A, B,
                        // C] becomes "A、B、C"; a null or empty list stores a fixed notice text.
                        List<String> mVipStr = mResult.getVip_str();
                        if (mVipStr != null && !mVipStr.isEmpty()) {
                            if (mVipStr.size() == 1) {
                                mUserInfo.setVip(mVipStr.get(0));
                            } else {
                                mUserInfo.setVip(TextUtils.join("、", mVipStr));
                            }
                        } else {
                            mUserInfo.setVip("暂无资讯权限，请联系客服");
                        }

                        // The remember flag is copied from the icon's selected state; the password
                        // is saved in both branches, so only the flag decides whether onResume
                        // refills it later.
                        if (mRememberPswIcon.isSelected()) {
                            mUserInfo.setCheckRememberPsw(true);
                            mUserInfo.setPassword(psw);
                        } else {
                            mUserInfo.setCheckRememberPsw(false);
                            mUserInfo.setPassword(psw);
                        }

                        mUserInfo.setProduct_introduce_url(mResult.getProduce_url());
                        mUserInfo.setBuy_img_android(mResult.getBuy_img_android());

                        mUserInfo.setApp_customer_integral(mResult.getApp_customer_integral());
                        mUserInfo.setIs_edu_vip(mResult.getIs_edu_vip());
                        mUserInfo.setCustomer_real_name(mResult.getApp_customer_real_name());
                        // Company fields are copied only into a company object the local UserInfo
                        // already holds; when that object is null, nothing is created and the
                        // server's company data is not stored.
                        if (mUserInfo.getApp_company_info() != null) {
                            UserInfo.CompanyInfo companyInfo = mUserInfo.getApp_company_info();
                            companyInfo.setBusiness_id(mResult.getApp_company_info().getBusiness_id());
                            companyInfo.setMobile(mResult.getApp_company_info().getMobile());
                            companyInfo.setEdu_already_count(mResult.getApp_company_info().getEdu_already_count());
                            companyInfo.setEdu_count(mResult.getApp_company_info().getEdu_count());
                            companyInfo.setEnd_time(mResult.getApp_company_info().getEnd_time());
                            companyInfo.setCompany_name(mResult.getApp_company_info().getCompany_name());
                        }

                        mUserInfo.setPosition(mResult.getApp_customer_position());
                        mUserInfo.setCompany(mResult.getApp_customer_company_name());

                        // Saving before the alias call means the phone read back from AppManager
                        // just below is the one stored in this login.
                        AppManager.getInstance().saveUserInfo(mUserInfo);
                        showMessage(mLoginBean.getDesc());

                        // The alias is the phone number; the callback only logs the alias,
                        // whatever result code comes back.
                        JPushInterface.setAlias(LoginNewActivity.this, AppManager.getInstance().getUserInfo().getPhone(), new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                com.talravel.app.android.utils.LogUtils.e("alias:别名设置成功： " + alias);
                            }
                        });
                        // Both events go to other bus subscribers, and this screen closes itself
                        // through finish directly rather than waiting for an event to reach
                        // onEventMainThread.
                        EventTools.getInstance().sendEventMessage(EventTools.FINISH_ACTIVITY);
                        EventTools.getInstance().sendEventMessage(EventTools.UPDATE_THEME_DATA);
                        finish();
                    }

                    @Override
                    public void onReqError(BaseBean errorBean) {

                    }
                });
    }

    private void printfInfo() {
        UserInfo mInfo = AppManager.getInstance().getUserInfo();
        System.out.println("getTrade = " + mInfo.getTrade());
        System.out.println("getToken = " + (TextUtils.isEmpty(mInfo.getToken()) ? "" : "***"));
        System.out.println("getSignature = " + mInfo.getSignature());
        System.out.println("getPictureQuality = " + mInfo.getPictureQuality());
        System.out.println("getAppVersion = " + mInfo.getAppVersion());
        System.out.println("getBirthday = " + mInfo.getBirthday());
        System.out.println("getCustomer_id = " + mInfo.getCustomer_id());
        System.out.println("getDeviceId = " + mInfo.getDeviceId());
        System.out.println("getGender = " + mInfo.getGender());
        System.out.println("getHead = " + mInfo.getHead());
        System.out.println("getNickName = " + mInfo.getNickName());
        System.out.println("getOsVersion = " + mInfo.getOsVersion());
        System.out.println("getPassword = " + (TextUtils.isEmpty(mInfo.getPassword()) ? "" : "***"));
        System.out.println("getPhone = " + mInfo.getPhone());
        System.out.println("getVip = " + mInfo.getVip());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, and cancelling stops the
        // countdown from ticking on this destroyed screen's button.
        EventTools.getInstance().unregister(this);
        cd.cancel();
    }
}
