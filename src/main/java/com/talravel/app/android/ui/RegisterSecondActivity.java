/*
 * Second registration step: the user chooses a password, an account is created for the number
 * carried in the "phone" extra, and the app then logs in with the same credentials. The click
 * handler validates both fields, posts the create request and, on status "200", calls doUserLogin.
 * doUserLogin posts the login request, copies the returned profile into the shared UserInfo from
 * AppManager (with defaults for blank fields) and saves it. It then sends event 14 so the first
 * step closes along with this one. A LoadingDialog covers the login call and is dismissed in each
 * outcome branch of its callbacks.
 */
package com.talravel.app.android.ui;

import android.os.Build;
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
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.UserLoginBean;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.UserCreateRequest;
import com.talravel.app.android.request.UserLoginRequest;
import com.talravel.app.android.view.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecondActivity extends BaseActivity {

    protected TextView mTitle;

    private EditText mFirstPsw, mSecondPsw;
    private TextView mCommitPsw;

    @Override
    protected int createLayout() {
        return R.layout.activity_register_second;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("设置密码(2/2)");
        mFirstPsw = (EditText) findViewById(R.id.first_psw);
        mSecondPsw = (EditText) findViewById(R.id.second_psw);
        mCommitPsw = (TextView) findViewById(R.id.commit_psw);
        initListener();
    }

    protected void initListener() {
        mCommitPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so leading or trailing spaces never become part of the
                // password that is sent.
                final String first = mFirstPsw.getText().toString().trim();
                final String second = mSecondPsw.getText().toString().trim();
                // The checks run in order: the password is not empty, has at least 6 characters,
                // and equals the confirmation. For example, "abcde" typed in both fields still
                // fails the length check.
                if (TextUtils.isEmpty(first)) {
                    showMessage("密码为空");
                } else if (first.length() < 6) {
                    showMessage("密码小于6位");
                } else if (!first.equals(second)) {
                    showMessage("两次密码不一致");
                } else {
                    UserCreateRequest mRequest = new UserCreateRequest();
                    // The number comes from the extra set by RegisterFirstActivity and is read
                    // again for the login call.
                    mRequest.params.mobile = getIntent().getStringExtra("phone");
                    // second equals first at this point, so the value sent is the one the user
                    // confirmed.
                    mRequest.params.password = second;
                    mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                    HttpManager.getInstance().doPost(RegisterSecondActivity.this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
                        @Override
                        public void onSuccess(HttpBean bean, int id) {
                            AboutCheckCodeAndPswBean mBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
                            if (mBean.getStatus().equals("200")) {
                                showMessage("注册成功");
                                // A successful registration logs in straight away with the same
                                // phone and password, with no trip back to a login screen.
                                doUserLogin(getIntent().getStringExtra("phone"), second);
                            } else {
                                showMessage(mBean.getDesc());
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            showMessage("确认密码失败，请检查网络重试");
                        }
                    });
                }
            }
        });
    }

    private void doUserLogin(final String phone, final String psw) {
        final LoadingDialog mDialog = new LoadingDialog(RegisterSecondActivity.this, false);
        mDialog.show("正在登录中...");
        UserLoginRequest mRequest = new UserLoginRequest();
        mRequest.params.mobile = phone;
        mRequest.params.password = psw;
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        // Besides the credentials, the login request carries the stored device id and the handset
        // model from Build.MODEL.
        mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.deviceInfo.model = Build.MODEL;
        // This doPost overload takes two more arguments, false and 0, and posts to
        // URLs.getUserLogin() rather than OTHER_HOST.
        HttpManager.getInstance().doPost(RegisterSecondActivity.this, URLs.getUserLogin(), mRequest, false, 0, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                try {
                    String response = bean.response;
                    JSONObject json;
                    // The reply is first read as a plain JSONObject, so a non-200 status and its
                    // desc are handled without mapping the full login structure. A reply that is
                    // not JSON, or that lacks status or desc, goes to the JSONException branch.
                    json = new JSONObject(response);
                    if (!json.getString("status").equals("200")) {
                        mDialog.dismiss();
                        showMessage(json.getString("desc"));
                    } else {
                        UserLoginBean mLoginBean = mGson.fromJson(response, UserLoginBean.class);
                        if (mLoginBean.getStatus().equals("200")) {
                            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                            // The profile fields come from result.user_info.result of the login
                            // bean, while the session token and customer id come from higher
                            // levels.
                            UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner mResult = mLoginBean.getResult().getUser_info().getResult();

                            mUserInfo.setPhone(phone);
                            mUserInfo.setLogin(true);
                            mUserInfo.setToken(mLoginBean.getSession());
                            mUserInfo.setHead(mResult.getApp_customer_ext_face());
                            // A blank nickname or signature falls back to a fixed default string,
                            // so neither field is left empty.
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
                            // For the sex code, "1" and "2" give the two gender labels, while
                            // empty, "0" or any other value gives an empty gender.
                            if (TextUtils.isEmpty(mResult.getSex()) || mResult.getSex().equals("0")) {
                                mUserInfo.setGender("");
                            } else if (mResult.getSex().equals("1")) {
                                mUserInfo.setGender("男");
                            } else if (mResult.getSex().equals("2")) {
                                mUserInfo.setGender("女");
                            } else {
                                mUserInfo.setGender("");
                            }
                            String mTrade = mResult.getApp_customer_trade();
                            // Trade code "5" selects the second label. "2", null or any other
                            // value selects the first, so a trade label is always set.
                            if ("2".equals(mTrade)) {
                                mUserInfo.setTrade("服装行业");
                            } else if ("5".equals(mTrade)) {
                                mUserInfo.setTrade("鞋包行业");
                            } else {
                                mUserInfo.setTrade("服装行业");
                            }
                            List<String> mVipStr = mResult.getVip_str();
                            // For VIP names, null or empty gives a fixed notice, one entry is used
                            // as is, and several are joined with "、", so [A, B] becomes "A、B".
                            if (mVipStr == null || mVipStr.isEmpty()) {
                                mUserInfo.setVip("暂无资讯权限，请联系客服");
                            } else if (mVipStr.size() == 1) {
                                mUserInfo.setVip(mVipStr.get(0));
                            } else {
                                mUserInfo.setVip(TextUtils.join("、", mVipStr));
                            }
                            // Remember-password is switched on and the password just used is
                            // stored before the save, so the saved UserInfo holds these
                            // credentials.
                            mUserInfo.setCheckRememberPsw(true);
                            mUserInfo.setPassword(psw);
                            AppManager.getInstance().saveUserInfo(mUserInfo);

                            showMessage(mLoginBean.getDesc());
                            // 14 tells the first registration step to close
                            EventTools.getInstance().sendEventMessage(14);
                            // The dialog is dismissed before finish so it does not outlive the
                            // closing activity.
                            mDialog.dismiss();
                            finish();
                        } else {
                            mDialog.dismiss();
                            showMessage(mLoginBean.getDesc());
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error gets the same generic login-failure message as a network error,
                    // after the dialog is dismissed.
                    mDialog.dismiss();
                    e.printStackTrace();
                    showMessage("登录失败，请检查网络重试");
                }
            }

            @Override
            public void onError(Exception e) {
                mDialog.dismiss();
                // The network-error path also calls hideProgressDialog in addition to dismissing
                // the local LoadingDialog.
                hideProgressDialog();
                showMessage("登录失败，请检查网络重试");
            }
        });
    }
}
