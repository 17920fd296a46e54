/*
 * Registers a new account by phone number. The check-code button validates an 11-digit number,
 * starts a 60-second countdown on itself and posts a request marked as a registration. The
 * register button validates all fields in a fixed order, posts a create request, and on success
 * logs in with the same phone and password. The login callback copies the profile into
 * AppManager's UserInfo with defaults for empty fields, saves it, posts a FINISH_ACTIVITY event
 * and closes this screen; a failed login closes it too.
 */
package com.talravel.app.android.ui.user;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.UserLoginBean;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.GetCheckCodeRequest;
import com.talravel.app.android.request.UserCreateRequest;
import com.talravel.app.android.request.UserLoginRequest;
import com.talravel.app.android.view.MyCountDownTimer;

import java.util.List;

public class RegisterActivity extends BaseActivity {

    protected TextView mTitle;
    @BindView(R.id.get_check_code)
    TextView mGetCheckCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.check_code)
    EditText mCheckCode;
    @BindView(R.id.psw)
    EditText mPsw;
    @BindView(R.id.repeat_psw)
    EditText mRepeatPsw;
    @BindView(R.id.do_register)
    TextView mDoRegister;
    /**
     * Created in initView, started by getCheckCode, and stopped both on a failed request and in
     * onDestroy.
     */
    private MyCountDownTimer cd;

    @Override
    protected int createLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("注册");
        mBottomLine.setVisibility(View.VISIBLE);
        // 60000 ms with 1000 ms ticks gives 60 ticks, and the timer is given the check-code button
        // to drive.
        cd = new MyCountDownTimer(60000L, 1000L, mGetCheckCode);
        initListener();
    }

    protected void initListener() {
    }

    @OnClick({R.id.get_check_code, R.id.do_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_check_code:
                getCheckCode();
                break;
            case R.id.do_register:
                doRegister();
                break;
            default:
                break;
        }
    }


    private void getCheckCode() {
        String phone = mPhone.getText().toString().trim();
        // Only the length is checked after trimming, so a 10-digit entry is rejected, while 11
        // characters with spaces inside would pass.
        if (phone.length() != 11) {
            showMessage("请输入11位手机号码");
        } else {
            //发验证码
            cd.start();
            // The button is disabled at the same time the countdown starts, which blocks repeated
            // sends during the wait.
            mGetCheckCode.setEnabled(false);
            GetCheckCodeRequest mRequest = new GetCheckCodeRequest();
            mRequest.params.mobile = phone;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.register = "1";//1 表示注册
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("验证码短信发送成功，请注意查收");
                }

                @Override
                public void onReqError(BaseBean errorBean) {
                    // onFinish is called directly after cancel, so the timer's completion step
                    // runs now instead of after the full 60 seconds.
                    cd.cancel();
                    cd.onFinish();
                }
            });
        }
    }

    private void doRegister() {
        final String phone = mPhone.getText().toString().trim();
        // Unlike the phone, the code and passwords are not trimmed, so spaces count toward their
        // length and the match check.
        String checkCode = mCheckCode.getText().toString();
        String firstPsw = mPsw.getText().toString();
        final String secondPsw = mRepeatPsw.getText().toString();
        // Only the first failing check shows its message; for example, a 5-character password
        // stops at "密码太短" even when the repeat field is empty.
        if (phone.length() != 11) {
            showMessage("请输入11位手机号码");
        } else if (TextUtils.isEmpty(checkCode)) {
            showMessage("请输入验证码");
        } else if (TextUtils.isEmpty(firstPsw)) {
            showMessage("请输入密码");
        } else if (firstPsw.length() < 6) {
            showMessage("密码太短");
        } else if (TextUtils.isEmpty(secondPsw)) {
            showMessage("请输入重复密码");
        } else if (!firstPsw.equals(secondPsw)) {
            showMessage("两次密码不一致");
        } else {
            //发送注册请求
            UserCreateRequest mRequest = new UserCreateRequest();
            mRequest.params.mobile = phone;
            // The repeated password is sent; it equals the first one, because the mismatch branch
            // ran before this.
            mRequest.params.password = secondPsw;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.check_code = checkCode;
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("注册成功");
                    // Logs in at once with the values just registered; doUserLogin closes this
                    // screen whatever its outcome.
                    doUserLogin(phone, secondPsw);
                }

                @Override
                public void onReqError(BaseBean errorBean) {
                }
            });
        }
    }

    private void doUserLogin(final String phone, final String psw) {
        UserLoginRequest mRequest = new UserLoginRequest();
        mRequest.params.mobile = phone;
        mRequest.params.password = psw;
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        // The device id comes from the stored UserInfo, and the model from Build.MODEL.
        mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.deviceInfo.model = Build.MODEL;
        HttpManager.getInstance().doPostRequest(this, URLs.getUserLogin(), mRequest, UserLoginBean.class, 0, "正在为您登录...", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                UserLoginBean mLoginBean = (UserLoginBean) successBean;
                // This chain expects the result, user_info and inner result all to be present in a
                // successful response.
                UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner mResult = mLoginBean.getResult().getUser_info().getResult();
                //保存用户信息
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                mUserInfo.setPhone(phone);
                mUserInfo.setLogin(true);
                mUserInfo.setToken(mLoginBean.getSession());
                mUserInfo.setHead(mResult.getApp_customer_ext_face());
                // An empty nickname or signature is replaced by a fixed default string.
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
                // A sex value of "1" or "2" maps to a gender label, and anything else, null
                // included, stores an empty string.
                if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("1")) {
                    mUserInfo.setGender("男");
                } else if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("2")) {
                    mUserInfo.setGender("女");
                } else {
                    mUserInfo.setGender("");
                }
                //返回的字段不固定
                String mTrade = mResult.getApp_customer_trade();
                // The literal comes first in these comparisons, so a null trade is safe; any value
                // other than "5" gets the same label as "2".
                if ("2".equals(mTrade)) {
                    mUserInfo.setTrade("服装行业");
                } else if ("5".equals(mTrade)) {
                    mUserInfo.setTrade("鞋包行业");
                } else {
                    mUserInfo.setTrade("服装行业");//其他地方写服装行业
                }
                List<String> mVipStr = mResult.getVip_str();
                // A null or empty list stores a notice; one entry is stored as is; two or more are
                // joined with "、", so ["A","B"] becomes "A、B".
                if (mVipStr == null || mVipStr.isEmpty()) {
                    mUserInfo.setVip("暂无资讯权限，请联系客服");
                } else if (mVipStr.size() == 1) {
                    mUserInfo.setVip(mVipStr.get(0));
                } else {
                    mUserInfo.setVip(TextUtils.join("、", mVipStr));
                }
                //设置记住密码的标识
                mUserInfo.setCheckRememberPsw(true);
                // The password is stored in plain form together with the remember flag set just
                // above.
                mUserInfo.setPassword(psw);
                // The profile is saved before the event is posted and the screen finishes, so
                // listeners that react see the updated user.
                AppManager.getInstance().saveUserInfo(mUserInfo);
                showMessage(mLoginBean.getDesc());
                // FINISH_ACTIVITY goes out through EventTools for any screen that listens for it.
                EventTools.getInstance().sendEventMessage(EventTools.FINISH_ACTIVITY);
                //注册成功之后需要finish掉注册界面
                finish();
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                //如果登录失败了，也需要finish登录注册界面的
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁倒计时的功能
        cd.cancel();
        // The same cancel-then-onFinish pair as in the error path, so the timer's completion step
        // still runs when the screen is destroyed mid-countdown.
        cd.onFinish();
    }

}
