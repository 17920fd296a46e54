/*
 * Handles phone-and-password login. Fields are prefilled from the stored user info when resuming.
 * Inputs are validated locally, then a login request is posted through HttpManager. On success the
 * server reply is copied into the shared UserInfo and saved. The code then sends event 15 so the
 * home screen refreshes, sets the push alias to the phone number, sends event 20 and closes. The
 * remember-password toggle decides whether the password is kept for the next visit.
 */
package com.talravel.app.android.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.UserLoginBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.UserLoginRequest;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView mHead;
    private TextView mPhoneNumber;
    private TextView mPsw;
    private TextView mForgetPsw;
    private TextView mLogin;
    private LinearLayout mRememberPsw;
    private ImageView mRememberPswIcon;
    private TextView mRegister;

    private ImageView mBack;

    @Override
    protected int createLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mHead = (SimpleDraweeView) findViewById(R.id.head_image);
        mPhoneNumber = (TextView) findViewById(R.id.phone_number);
        mPsw = (TextView) findViewById(R.id.psw);
        mRememberPsw = (LinearLayout) findViewById(R.id.remember_psw);
        mRememberPswIcon = (ImageView) findViewById(R.id.remember_psw_icon);
        mLogin = (TextView) findViewById(R.id.login_btn);
        mRegister = (TextView) findViewById(R.id.register_btn);
        mForgetPsw = (TextView) findViewById(R.id.forget_psw);
        mBack = (ImageView) findViewById(R.id.login_back);

        // The avatar is shown only when a head URL is already stored; otherwise the layout's
        // default image stays.
        if (!TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getHead())) {
            ImageLoadUtils.loadImage(mHead, AppManager.getInstance().getUserInfo().getHead());
        }


        // Paired with unregister in onDestroy.
        EventTools.getInstance().register(this);
        initListener();
    }

    /**
     * Type 14 closes this screen. HomePageActivity rebuilds its profile on the same type.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.getMessageType() == 14) {
            finish();
        }
    }

    protected void initListener() {
        mRememberPsw.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForgetPsw.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Runs on every return to this screen, so changes made elsewhere, such as a phone saved by
     * another flow, show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(mUserInfo.getPhone())) {
            mPhoneNumber.setText(mUserInfo.getPhone());
        }
        //查看是否记住密码
        if (mUserInfo.isCheckRememberPsw()) {
            if (!TextUtils.isEmpty(mUserInfo.getPassword())) {
                mPsw.setText(mUserInfo.getPassword());
            }
            mRememberPswIcon.setSelected(true);
        } else {
            // With remember unchecked, the field is cleared on every resume, even if the user
            // typed a password before leaving.
            mPsw.setText("");
            mRememberPswIcon.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.remember_psw:
                // Unticking is always allowed. Ticking needs the same checks as doLogin, so the
                // box can only be set while the fields would pass login validation.
                if (mRememberPswIcon.isSelected()) {
                    mRememberPswIcon.setSelected(false);
                } else {
                    String phone = mPhoneNumber.getText().toString().trim();
                    String psw = mPsw.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showMessage("手机号码为空");
                    } else if (phone.length() != 11) {
                        showMessage("请输入正确的手机号码");
                    } else if (TextUtils.isEmpty(psw)) {
                        showMessage("密码为空");
                    } else if (psw.length() < 6) {
                        showMessage("密码位数不正确");
                    } else {
                        mRememberPswIcon.setSelected(true);
                    }
                }
                break;
            case R.id.forget_psw:
                pushActivity(FindPswFirstActivity.class, false);
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.register_btn:
                pushActivity(RegisterFirstActivity.class, false);
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Both inputs are trimmed, so leading or trailing spaces count neither for validation nor
        // in the request.
        final String phone = mPhoneNumber.getText().toString().trim();
        final String psw = mPsw.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码为空");
        } else if (phone.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(psw)) {
            showMessage("密码为空");
        } else if (psw.length() < 6) {
            showMessage("密码位数不正确");
        } else {
            // Every callback path hides this dialog again: onSuccess at its start and onError
            // before its message.
            showProgressDialog("正在登录中...");
            UserLoginRequest mRequest = new UserLoginRequest();
            mRequest.params.mobile = phone;
            mRequest.params.password = psw;
            // App version and device id come from the stored user info; the model comes from the
            // platform's Build constant.
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();
            mRequest.deviceInfo.model = Build.MODEL;

            HttpManager.getInstance().doPost(this, URLs.getUserLogin(), mRequest, false, 0, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    try {
                        // Hidden before any parsing, so an early return or a JSONException still
                        // leaves no dialog open.
                        hideProgressDialog();

                        String response = bean.response;
                        JSONObject json = new JSONObject(response);
                        // The status is read from the raw JSON first, so an error reply shows its
                        // desc without needing to match the UserLoginBean shape.
                        if (!json.getString("status").equals("200")) {
                            showMessage(json.getString("desc"));
                            return;
                        }
                        // mGson comes from the base class and maps the whole reply onto the nested
                        // bean.
                        UserLoginBean mLoginBean = mGson.fromJson(response, UserLoginBean.class);
                        if (mLoginBean.getStatus().equals("200")) {
                            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                            // The profile sits at result.user_info.result, while customer_id and
                            // the session token are read from the outer levels.
                            UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner mResult = mLoginBean.getResult().getUser_info().getResult();
                            mUserInfo.setPhone(phone);
                            mUserInfo.setLogin(true);
                            mUserInfo.setToken(mLoginBean.getSession());
                            mUserInfo.setHead(mResult.getApp_customer_ext_face());
                            // The same fallback strings as HomePageActivity.setView are stored
                            // here, so the stored profile is never empty in these two fields.
                            mUserInfo.setNickName(TextUtils.isEmpty(mResult.getApp_customer_nickname()) ? "Diction" : mResult.getApp_customer_nickname());
                            mUserInfo.setSignature(TextUtils.isEmpty(mResult.getApp_customer_ext_mark()) ? "让时尚触手可及" : mResult.getApp_customer_ext_mark());
                            mUserInfo.setBirthday(mResult.getApp_customer_ext_birthday());
                            mUserInfo.setCustomer_id(mLoginBean.getResult().getCustomer_id());

                            // Sex "1" and "2" map to the two gender labels; anything else,
                            // including null or empty, is stored as an empty string.
                            if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("1")) {
                                mUserInfo.setGender("男");
                            } else if (!TextUtils.isEmpty(mResult.getSex()) && mResult.getSex().equals("2")) {
                                mUserInfo.setGender("女");
                            } else {
                                mUserInfo.setGender("");
                            }

                            String mTrade = mResult.getApp_customer_trade();
                            // Only "5" selects the shoes-and-bags label; "2", null and any other
                            // value all store the clothes label.
                            if ("2".equals(mTrade)) {
                                mUserInfo.setTrade("服装行业");
                            } else if ("5".equals(mTrade)) {
                                mUserInfo.setTrade("鞋包行业");
                            } else {
                                mUserInfo.setTrade("服装行业");
                            }

                            // No entries stores a fixed notice text, one entry is stored as is,
                            // and several are joined with "、", e.g. ["A", "B", "C"] becomes
                            // "A、B、C".
                            List<String> mVipStr = mResult.getVip_str();
                            if (mVipStr == null || mVipStr.isEmpty()) {
                                mUserInfo.setVip("暂无资讯权限，请联系客服");
                            } else if (mVipStr.size() == 1) {
                                mUserInfo.setVip(mVipStr.get(0));
                            } else {
                                mUserInfo.setVip(TextUtils.join("、", mVipStr));
                            }

                            // The password is stored only when the box is ticked; otherwise any
                            // earlier saved password is blanked, so onResume will not refill it.
                            if (mRememberPswIcon.isSelected()) {
                                mUserInfo.setCheckRememberPsw(true);
                                mUserInfo.setPassword(psw);
                            } else {
                                mUserInfo.setCheckRememberPsw(false);
                                mUserInfo.setPassword("");
                            }
                            // Saved before the events below are sent, so subscribers that read
                            // AppManager see the new login.
                            AppManager.getInstance().saveUserInfo(mUserInfo);
                            showMessage(mLoginBean.getDesc());

                            //调用主页里更新用户信息的方法
                            EventTools.getInstance().sendEventMessage(15);
                            //设置别名
                            JPushInterface.setAlias(LoginActivity.this, AppManager.getInstance().getUserInfo().getPhone(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    LogUtils.e("alias:别名设置成功： " + s);
                                }
                            });
                            // Sent after the alias request is started; the alias callback runs
                            // later and only logs the result.
                            EventTools.getInstance().sendEventMessage(20);

                            // The activity closes straight after success, and the home screen's
                            // onResume then shows the logged-in panel.
                            finish();

                        } else {
                            showMessage(mLoginBean.getDesc());
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks status or desc, ends here
                        // with a generic failure message.
                        e.printStackTrace();
                        showMessage("登录失败，请重试");
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Network or transport failures land here; no user info is changed.
                    hideProgressDialog();
                    showMessage("登录失败，请检查网络重试");
                }
            });
        }

    }

    /**
     * Prints the stored user info to standard output. The token and password print as asterisks
     * when set and as an empty string otherwise, so their values never appear.
     */
    private void printfInfo() {
        UserInfo mInfo = AppManager.getInstance().getUserInfo();
        System.out.println("getTrade = " + mInfo.getTrade());
        System.out.println("getToken = " + (TextUtils.isEmpty(mInfo.getToken()) ? "" : "******"));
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
        System.out.println("getPassword = " + (TextUtils.isEmpty(mInfo.getPassword()) ? "" : "******"));
        System.out.println("getPhone = " + mInfo.getPhone());
        System.out.println("getVip = " + mInfo.getVip());

    }

    /**
     * Unregisters so the type-14 finish handler stops with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }
}
