/*
 * Drives the login screen's network work. It sends code-based or password-based login requests and
 * verification-code requests through HttpModel, then copies a successful login response into the
 * shared UserInfo held by AppManager and saves it. Both login calls pass this presenter as the
 * callback, with a request tag of 100 for code and 200 for password; onSuccess reads that tag back
 * from the response to choose how doCache fills the phone and password fields. The code request
 * uses its own anonymous callback, so its results never reach onSuccess here. When the saved phone
 * differs from the one stored before this login, an update_user_center message is posted on
 * EventBus.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.LoginContract;
import com.talravel.app.android._view.common.LoginActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.UserLoginBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Acts as the callback for both login requests, so a single onSuccess handles both, and the tag
 * numbers passed to doRequest must match the switch cases there.
 */
public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.Presenter,
        CallBackListener<UserLoginBean> {
    public LoginPresenter(LoginActivity iView) {
        super(iView);
    }

    /**
     * 验证码登陆
     */
    @Override
    public void doLoginCode(RequestBody body) {
        Call<UserLoginBean> call = RetrofitFactory.getInstance().getLoginCodeData(body);
        // Tag 100 must match the code-login case in onSuccess, which reads it back from the
        // response to tell the two logins apart.
        new HttpModel<UserLoginBean>(this, getContext(), call).doRequest(100, this);
    }

    /**
     * 密码登陆
     */
    @Override
    public void doLoginPsw(RequestBody body) {
        Call<UserLoginBean> call = RetrofitFactory.getInstance().getLoginPswData(body);
        // Tag 200 selects the password-login case in onSuccess, where the remember-password choice
        // is also stored.
        new HttpModel<UserLoginBean>(this, getContext(), call).doRequest(200, this);
    }

    @Override
    public void onSuccess(UserLoginBean mResponse) {
        int requestCode = mResponse.getTag();
        // A tag other than 100 or 200 matches no case, so nothing is cached and the view is not
        // told of success.
        switch (requestCode) {
            case 100:   // 验证码登陆成功
                doCache(mResponse, false);
                break;

            case 200:   // 密码登陆成功
                doCache(mResponse, true);
                break;
        }
    }

    @Override
    public void onError(ErrorBean mErrorResponse) {

    }

    /**
     * 获取验证码
     */
    @Override
    public void getCheckCode(RequestBody body, final boolean isCodeCheck) {
        Call<BaseResponse> call = RetrofitFactory.getInstance().getCheckCodeData(body);
        // A separate anonymous callback is used rather than this presenter, so the result is
        // handled apart from the login flow and no tag is read.
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse mResponse) {
                // The view may already be detached when the response arrives, so each callback
                // checks it before touching the UI.
                if (getView() != null) {
                    // isCodeCheck picks between the text-message notice and the voice-message
                    // notice.
                    if (isCodeCheck) {
                        getView().showToast(R.string.send_message_succeed_notice);
                    } else {
                        getView().showToast(R.string.send_voice_message_succeed);
                    }
                }
            }

            @Override
            public void onError(ErrorBean mErrorResponse) {
                if (getView() != null) {
                    getView().getCheckCodeFailed();
                }
            }
        });
    }

    /**
     * Copies a login response into the app-wide UserInfo, saves it, tells the view login succeeded
     * and, if the phone number changed, posts an update message. isPswLogin decides which input
     * field supplies the phone and whether the password is remembered. Returns with nothing
     * changed when the response or the view is null.
     */
    private void doCache(UserLoginBean userLoginBean, boolean isPswLogin) {
        if (userLoginBean == null) {
            return;
        }

        if (getView() == null) {
            return;
        }

        UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner result =
                userLoginBean.getResult().getUser_info().getResult();
        // 保存用户登录信息
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        // 记录切换账号之前的手机号
        String oldPhone = userInfo.getPhone();
        String newPhone;
        if (isPswLogin) {
            newPhone = getView().getPhonePsw();
            userInfo.setPhone(getView().getPhonePsw());
            // With remember-password unchecked the stored password is set to an empty string, so a
            // password saved by an earlier login is not kept.
            if (getView().isSelectedRememberPswIcon()) {
                userInfo.setCheckRememberPsw(true);
                userInfo.setPassword(getView().getPsw());
            } else {
                userInfo.setCheckRememberPsw(false);
                userInfo.setPassword("");
            }
        } else {
            newPhone = getView().getPhoneCode();
            userInfo.setPhone(getView().getPhoneCode());
        }
        userInfo.setLogin(true);
        userInfo.setToken(userLoginBean.getSession());
        userInfo.setHead(result.getApp_customer_ext_face());
        userInfo.setNickName(result.getApp_customer_nickname());
        userInfo.setSignature(result.getApp_customer_ext_mark());
        userInfo.setBirthday(result.getApp_customer_ext_birthday());
        userInfo.setCustomer_id(userLoginBean.getResult().getCustomer_id());
        // Sex code "1" and "2" map to two fixed gender labels; an empty or any other value stores
        // an empty gender.
        if (!TextUtils.isEmpty(result.getSex()) && result.getSex().equals("1")) {
            userInfo.setGender("男");
        } else if (!TextUtils.isEmpty(result.getSex()) && result.getSex().equals("2")) {
            userInfo.setGender("女");
        } else {
            userInfo.setGender("");
        }
        String app_customer_trade = result.getApp_customer_trade();
        // Putting the literal first keeps a null trade code from throwing; codes other than "2"
        // and "5" store an empty trade.
        if ("2".equals(app_customer_trade)) {
            userInfo.setTrade("服装行业");
        } else if ("5".equals(app_customer_trade)) {
            userInfo.setTrade("鞋包行业");
        } else {
            userInfo.setTrade("");
        }
        List<String> vipLis = result.getVip_str();
        // A null or empty list stores a fixed notice string, one entry is stored as is, and
        // several are joined with a separator, e.g. [A, B] becomes "A、B".
        if (vipLis == null || vipLis.isEmpty()) {
            userInfo.setVip("暂无资讯权限，请联系客服");
        } else {
            if (vipLis.size() == 1) {
                userInfo.setVip(vipLis.get(0));
            } else {
                userInfo.setVip(TextUtils.join("、", vipLis));
            }
        }
        userInfo.setProduct_introduce_url(result.getProduce_url());
        userInfo.setBuy_vip_url(result.getBuy_vip_url());
        userInfo.setBuy_img_android(result.getBuy_img_android());
        userInfo.setApp_customer_integral(result.getApp_customer_integral());
        userInfo.setIs_edu_vip(result.getIs_edu_vip());
        userInfo.setCustomer_real_name(result.getApp_customer_real_name());
        // Company fields are copied only into a CompanyInfo object UserInfo already has; if it has
        // none, the response's company data is not stored.
        if (userInfo.getApp_company_info() != null) {
            UserInfo.CompanyInfo companyInfo = userInfo.getApp_company_info();
            companyInfo.setBusiness_id(result.getApp_company_info().getBusiness_id());
            companyInfo.setMobile(result.getApp_company_info().getMobile());
            companyInfo.setEdu_already_count(result.getApp_company_info().getEdu_already_count());
            companyInfo.setEdu_count(result.getApp_company_info().getEdu_count());
            companyInfo.setEnd_time(result.getApp_company_info().getEnd_time());
            companyInfo.setCompany_name(result.getApp_company_info().getCompany_name());
        }
        userInfo.setCustomer_real_name(result.getApp_customer_real_name());
        userInfo.setPosition(result.getApp_customer_position());
        userInfo.setCompany(result.getApp_customer_company_name());
        userInfo.setUser_name(result.getApp_customer_real_name());
        userInfo.setLoginInfo(userLoginBean.getResult().getLoginInfo());
        AppManager.getInstance().saveUserInfo(userInfo);
        if (getView() != null) {
            getView().onLoginSucceed();
        }
        LogUtils.e("oldPhone = " + oldPhone + ";newPhone = " + newPhone);
        // oldPhone was read before setPhone overwrote it, so logging in again with the same number
        // posts nothing, while a different number is treated as an account switch and notifies
        // update_user_center subscribers.
        if (!newPhone.equals(oldPhone)) {
            LogUtils.e("-----------------切换账号登录-----------------");
            MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
            messageBean.messageType = "update_user_center";
            EventBus.getDefault().post(messageBean);
        }
    }
}
