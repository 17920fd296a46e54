/*
 * First step of phone registration: the user enters a phone number, requests an SMS code, then
 * submits that code for server verification before moving on to the password step. getCheckCode
 * and next each validate the trimmed input locally, post a request to URLs.OTHER_HOST and read the
 * JSON reply's status, where only "200" counts as success and any other status shows the server's
 * desc text. A successful verification starts RegisterSecondActivity with the number as the
 * "phone" extra. The activity joins the event bus in initView and leaves it in onDestroy, so it
 * can close itself when the later step reports completion.
 */
package com.talravel.app.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.AboutCheckCodeAndPswBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.GetCheckCodeRequest;
import com.talravel.app.android.request.UserCheckCodeRequest;
import com.talravel.app.android.view.MyCountDownTimer;

import org.greenrobot.eventbus.Subscribe;

public class RegisterFirstActivity extends BaseActivity {

    protected TextView mTitle;

    private EditText mPhone, mCheckCode;
    private TextView mGetCheckCode, mNext;
    /**
     * These texts are shown only when a request fails outright; a reply with a non-200 status
     * shows the server's desc instead.
     */
    private String SEND_SMS_FAILED = "验证码短信发送失败，请检查网络重试";
    private String SEND_SMS_SUCCEED = "验证码短信发送成功，请注意查收";
    private String CHECK_CODE_FAILED = "验证码验证失败，请检查网络重试";
    private MyCountDownTimer cd;

    @Override
    protected int createLayout() {
        return R.layout.activity_register_first;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("手机验证(1/2)");
        mPhone = (EditText) findViewById(R.id.register_phone);
        mCheckCode = (EditText) findViewById(R.id.register_check_code);
        mGetCheckCode = (TextView) findViewById(R.id.register_get_check_code);
        mNext = (TextView) findViewById(R.id.register_next);

        // The countdown is bound to the get-code button, with a 60000 ms span and a 1000 ms
        // interval, which gives 60 ticks.
        cd = new MyCountDownTimer(60000L, 1000L, mGetCheckCode);

        // Registering here, before any request is sent, lets the activity receive event 14; it is
        // paired with the unregister in onDestroy.
        EventTools.getInstance().register(this);
        initListener();
    }

    protected void initListener() {
        mGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckCode();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    // Event 14 is sent once registration and login have completed
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.getMessageType() == 14) {
            finish();
        }
    }

    /**
     * The number must be exactly 11 characters after trimming, so 10 or 12 characters are rejected
     * and no request is sent.
     */
    private void getCheckCode() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else {
            // The countdown starts and the button is disabled before the request goes out, so a
            // second tap cannot send another request while the countdown runs.
            cd.start();//开始倒计时
            mGetCheckCode.setEnabled(false);
            GetCheckCodeRequest mRequest = new GetCheckCodeRequest();

            mRequest.params.mobile = phone;
            mRequest.params.register = "1";
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            HttpManager.getInstance().doPost(RegisterFirstActivity.this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    // The reply body is mapped with Gson, and its status string decides between
                    // the success text and the server's own desc.
                    AboutCheckCodeAndPswBean mCodeBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
                    if (mCodeBean.getStatus().equals("200")) {
                        showMessage(SEND_SMS_SUCCEED);
                    } else {
                        showMessage(mCodeBean.getDesc());
                    }
                }

                @Override
                public void onError(Exception e) {
                    showMessage(SEND_SMS_FAILED);
                }
            });
        }
    }

    /**
     * This applies the same phone checks as getCheckCode plus a non-empty code. The phone value is
     * final so the callback can pass it on as the "phone" extra.
     */
    private void next() {
        final String phone = mPhone.getText().toString().trim();
        String checkCode = mCheckCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(checkCode)) {
            showMessage("验证码为空");
        } else {
            UserCheckCodeRequest mRequest = new UserCheckCodeRequest();
            mRequest.params.mobile = phone;
            mRequest.params.check_code = checkCode;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            HttpManager.getInstance().doPost(RegisterFirstActivity.this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    AboutCheckCodeAndPswBean mCodeBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
                    if (mCodeBean.getStatus().equals("200")) {
                        Intent mIntent = new Intent(RegisterFirstActivity.this, RegisterSecondActivity.class);
                        mIntent.putExtra("phone", phone);
                        startActivity(mIntent);
                    } else {
                        showMessage(mCodeBean.getDesc());
                    }
                }

                @Override
                public void onError(Exception e) {
                    showMessage(CHECK_CODE_FAILED);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks, and onFinish is then called directly so the timer's
        // end-of-count handling still runs when the screen closes mid-count.
        cd.cancel();
        cd.onFinish();
        EventTools.getInstance().unregister(this);
    }
}
