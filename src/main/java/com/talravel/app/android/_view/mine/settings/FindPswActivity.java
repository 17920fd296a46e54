/*
 * Resets a forgotten password by phone number. The user requests a code by SMS or by voice, then
 * enters the code and the new password twice. The activity checks the inputs and sends a
 * UserPwdModifyRequest through FindPswPresenter. DaoJiShiTimer runs a 60-second countdown on the
 * SMS button. Voice requests are limited separately, through mFirstClickTime. The presenter calls
 * getCheckCodeFailed to reset the countdown and onFindPswSucceed to close the screen.
 */
package com.talravel.app.android._view.mine.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.FindPswContract;
import com.talravel.app.android._presenter.FindPswPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.http.params.GetCheckCodeRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.http.params.UserPwdModifyRequest;
import com.talravel.app.android.view.DaoJiShiTimer;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import okhttp3.RequestBody;

public class FindPswActivity extends BaseActivity implements FindPswContract.View {

    private FindPswPresenter mPresenter;
    /**
     * Countdown created in initView and cancelled both on a failed code request and in onDestroy.
     */
    private DaoJiShiTimer cd;
    /**
     * Time of the last voice-code request, in milliseconds. Starting at 0 means the first voice
     * click always passes the 60-second check.
     */
    private long mFirstClickTime =0l;

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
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
    @BindView(R.id.voice_check_container)
    View mVoiceCheckContainer;

    @Override
    protected void initPresenter() {
        mPresenter = new FindPswPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_find_psw;
    }

    @Override
    protected void initView() {
        // Total of 60000 ms with 1000 ms ticks, attached to the SMS button and the voice-code
        // container.
        cd = new DaoJiShiTimer(60000L, 1000L, mGetCheckCode,mVoiceCheckContainer, true);
        cd.setIsShowBtn(true);

        // Prefills the phone field from the stored user info; the user can still edit it.
        mPhone.setText(AppManager.getInstance().getUserInfo().getPhone());

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });
    }

    @OnClick({R.id.get_check_code,R.id.do_find_psw,R.id.voice_check_container})
    public void onViewClicked(View view) {
        // A single handler serves all three clickable views and picks the action by view id.
        switch (view.getId()) {
            case R.id.do_find_psw:
                doFindPsw();
                break;
            case R.id.get_check_code:
                getCheckCode();
                break;
            case R.id.voice_check_container:
                // A voice request is allowed only if more than 60 s have passed since the last
                // one. For example, last request at t and a click at t+30 s gives 30000, which is
                // not above 60000, so a toast is shown instead; a click at t+61 s is allowed.
                long cur = System.currentTimeMillis();
                if(cur - mFirstClickTime >  60*1000) {
                    String phone = mPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showToast(R.string.phone_empty_notice);
                        return;
                    }
                    GetCheckCodeRequest params = new GetCheckCodeRequest();
                    params.params.mobile = phone;
                    params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                    //2 语音
                    params.params.sms_type = "2";
                    RequestBody body = RequestHelper.getInstance().getRequestBody(params);
                    // Unlike the SMS path, this passes false and starts no countdown.
                    mPresenter.getCheckCode(body,false);

                    // The timestamp is updated only after a request is actually sent, so an
                    // empty-phone click does not start the 60-second wait.
                    mFirstClickTime = cur;
                }else{
                    showToast(R.string.not_send_voice_message_notice);
                }
                break;
        }
    }

    private void getCheckCode() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_empty_notice);
            return;
        }
        //计时器开始
        cd.start();
        // The countdown starts and the button is disabled before the request goes out; if the
        // request fails, getCheckCodeFailed resets the timer.
        mGetCheckCode.setEnabled(false);
        GetCheckCodeRequest params = new GetCheckCodeRequest();
        params.params.mobile = phone;
        params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        RequestBody body = RequestHelper.getInstance().getRequestBody(params);
        mPresenter.getCheckCode(body,true);
    }

    private void doFindPsw() {
        String phone = mPhone.getText().toString().trim();
        // Only the phone is trimmed; the code and both passwords are checked exactly as typed.
        String checkCode = mCheckCode.getText().toString();
        String psw = mPsw.getText().toString();
        String repeatPsw = mRepeatPsw.getText().toString();
        // Checks run in this order: phone, code, empty password, length, match. The first one that
        // fails shows its toast and stops the submission.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_empty_notice);
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            showToast(R.string.checkcode_empty_notice);
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            showToast(R.string.psw_empty_notice);
            return;
        }
        // Passwords need at least 6 characters, so "12345" is rejected.
        if(psw.length()<6){
            showToast(R.string.psw_error_notice);
            return;
        }
        if (!psw.equals(repeatPsw)) {
            showToast(R.string.two_psw_different_notice);
            return;
        }
        UserPwdModifyRequest params = new UserPwdModifyRequest();
        // The phone goes into both the authority and params sections. By this point repeatPsw
        // equals psw, so either value could be sent.
        params.authority.mobile = phone;
        params.params.mobile = phone;
        params.params.password = repeatPsw;
        params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        params.params.check_code = checkCode;
        // Besides the body, the presenter also receives the phone and the new password.
        mPresenter.doFindPsw(RequestHelper.getInstance().getRequestBody(params),phone,repeatPsw);
    }

    @Override
    public void onFindPswSucceed() {
        showToast("密码已重置");
        finish();
    }

    @Override
    public void getCheckCodeFailed() {
        cd.cancel();
        cd.setIsShowBtn(false);
        cd.onFinish();
        cd.setIsShowBtn(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown once the screen is destroyed.
        cd.cancel();
        cd.onFinish();
    }
}
