/*
 * Password recovery screen. The user requests an SMS code for an 11-character phone number, then
 * submits that code with a new password typed twice. The annotated fields are filled by
 * FindPswActivity_ViewBinding, which must run before initView reads mPhone. Both buttons go to
 * onViewClicked, which dispatches on the view id. A countdown timer tied to the code button starts
 * when a code is requested and is stopped when the request fails or the screen is destroyed. After
 * a successful reset, the stored UserInfo receives the phone and new password with its login flag
 * cleared, and the screen closes.
 */
package com.talravel.app.android.ui.user;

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
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.GetCheckCodeRequest;
import com.talravel.app.android.request.UserPwdModifyRequest;
import com.talravel.app.android.view.MyCountDownTimer;

/**
 * 功能描述：找回密码 <br>
 */
public class FindPswActivity extends BaseActivity {

    protected TextView mTitle;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.check_code)
    EditText mCheckCode;
    @BindView(R.id.get_check_code)
    TextView mGetCheckCode;
    @BindView(R.id.psw)
    EditText mPsw;
    @BindView(R.id.repeat_psw)
    EditText mRepeatPsw;
    @BindView(R.id.do_find_psw)
    TextView mDoFindPsw;
    /**
     * The timer is created in initView; onDestroy relies on it being non-null.
     */
    private MyCountDownTimer cd;

    @Override
    protected int createLayout() {
        return R.layout.activity_find_psw;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("找回密码");
        mBottomLine.setVisibility(View.VISIBLE);
        // The phone field is prefilled from the stored user info.
        mPhone.setText(AppManager.getInstance().getUserInfo().getPhone());
        // The countdown lasts 60000 ms and ticks every 1000 ms, and it is given the code button.
        cd = new MyCountDownTimer(60000, 1000, mGetCheckCode);
        initListener();
    }

    protected void initListener() {

    }

    @OnClick({R.id.get_check_code, R.id.do_find_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_check_code:
                getCheckCode();
                break;
            case R.id.do_find_psw:
                doFindPsw();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckCode () {
        final String phone = mPhone.getText().toString().trim();
        // Only the length is checked here, so any 11 characters left after trimming pass.
        if (phone.length() != 11) {
            showMessage("请输入11位手机号码");
        } else {
            // The countdown starts and the button is disabled before the request is sent. The
            // button stays unusable while the request is pending; a failure brings it back.
            cd.start();
            mGetCheckCode.setEnabled(false);
            GetCheckCodeRequest mRequest = new GetCheckCodeRequest();
            mRequest.params.mobile = phone;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("验证码短信发送成功，请注意查收");
                }

                @Override
                public void onReqError(BaseBean errorBean) {
                    // cancel stops the countdown, and onFinish is then called directly so the
                    // timer's finish handling runs at once instead of after the 60 seconds.
                    cd.cancel();
                    cd.onFinish();
                }
            });
        }
    }

    /**
     * 提交
     */
    private void doFindPsw () {
        // As in getCheckCode, the phone is trimmed, so surrounding spaces do not count toward
        // the 11 characters.
        final String phone = mPhone.getText().toString().trim();
        // The check code and both passwords are not trimmed, so spaces count; "  abcd" is six
        // characters and passes the length check.
        final String checkCode = mCheckCode.getText().toString();
        final String firstPsw = mPsw.getText().toString();
        final String secondPsw = mRepeatPsw.getText().toString();
        // The checks run in order, and only the first failing one shows its message; the request
        // is sent only when all of them pass.
        if (phone.length() != 11) {
            showMessage("请输入11位手机号码");
        } else if (checkCode.isEmpty()) {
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
            UserPwdModifyRequest mRequest = new UserPwdModifyRequest();
            // The phone goes into both the authority part and the params of the request.
            mRequest.authority.mobile = phone;
            mRequest.params.mobile = phone;
            // secondPsw equals firstPsw at this point, because the equality check passed.
            mRequest.params.password = secondPsw;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.check_code = checkCode;
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("找回密码成功");
                    // The stored user is updated in place and saved with the login flag set to
                    // false.
                    UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                    mUserInfo.setPhone(phone);
                    mUserInfo.setPassword(secondPsw);
                    mUserInfo.setLogin(false);
                    AppManager.getInstance().saveUserInfo(mUserInfo);
                    finish();
                }

                @Override
                public void onReqError(BaseBean errorBean) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel and onFinish run again here, so the timer stops when the activity goes away.
        cd.cancel();
        cd.onFinish();
    }
}
