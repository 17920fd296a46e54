/*
 * Handles the registration screen: requests a verification code, registers the account, then logs
 * in with the same phone and password and caches the returned profile in AppManager. Each request
 * wraps a Retrofit Call in HttpModel with an anonymous CallBackListener, and view calls are
 * skipped when getView() is null. After a successful registration, the credentials are saved with
 * login set to false, then doLogin runs. On login success, doCache overwrites that record with
 * login set to true and the server profile, then calls onAutoLoginSucceed.
 */
package com.talravel.app.android._presenter;

import android.os.Build;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.RegisterContract;
import com.talravel.app.android._view.common.RegisterActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.UserLoginBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.PswLoginRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.DateUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterActivity view) {
        super(view);
    }

    @Override
    public void getCheckCode(RequestBody requestBody, final Boolean isCodeCheck) {
        // isCodeCheck picks the success toast: true for the SMS code message, false for the voice
        // code message. It is a Boolean that gets unboxed, so it must not be null.
        Call call = RetrofitFactory.getInstance().getCheckCodeData(requestBody);
        HttpModel<BaseResponse> httpModel = new HttpModel<>(this,getContext(),call);
        httpModel.doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (getView() != null) {
                    if (isCodeCheck) {
                        getView().showToast(R.string.send_message_succeed_notice);
                    } else {
                        getView().showToast(R.string.send_voice_message_succeed);
                    }
                }
            }

            @Override
            public void onError(ErrorBean errorBean) {
                if (getView() != null) {
                    // Any error from the code request is reported to the view as an existing user,
                    // whatever the error.
                    getView().onUserAlreadyExist();
                }
            }
        });
    }

    @Override
    public void doRegister(RequestBody requestBody, final String phone, final String psw) {
        Call call = RetrofitFactory.getInstance().getRegisterCall(requestBody);
        HttpModel<BaseResponse> httpModel = new HttpModel<>(this,getContext(),call);
        httpModel.doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Credentials are saved before the view check, so they are remembered even if the
                // screen has gone. Login is then attempted only while the view is attached.
                UserInfo user = AppManager.getInstance().getUserInfo();
                user.setPhone(phone);
                user.setPassword(psw);
                user.setCheckRememberPsw(true);
                user.setLogin(false);
                AppManager.getInstance().saveUserInfo(user);

                if (getView() != null) {
                    getView().showToast("注册成功");
                    doLogin(phone,psw);
                }
            }

            @Override
            public void onError(ErrorBean errorBean) {
                if (getView() != null) {
                    getView().onUserAlreadyExist();
                }
            }
        });

    }


    private void doLogin(final String phone, final String psw) {
        // Builds the password login from the stored app version and device id, which must already
        // be in the cached UserInfo.
        PswLoginRequest pswLoginRequest = new PswLoginRequest();
        pswLoginRequest.params.mobile = phone;
        pswLoginRequest.params.password = psw;
        pswLoginRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        pswLoginRequest.deviceInfo.deviceId = AppManager.getInstance().getUserInfo().getDeviceId();

        // The model string joins the brand, the model, the formatted build timestamp and the
        // stored OS version into one description.
        String deviceInfo = "品牌： " + Build.BRAND +
                ",型号：" + Build.MODEL +
                ",生产时间：" + DateUtils.timeStamp2DateMs(Build.TIME + "", null) + "  " +
                AppManager.getInstance().getUserInfo().getOsVersion();
        pswLoginRequest.deviceInfo.model = deviceInfo;

        RequestBody requestBody = RequestHelper.getInstance().getRequestBody(pswLoginRequest);
        Call call = RetrofitFactory.getInstance().getLoginPswData(requestBody);
        HttpModel<UserLoginBean> httpModel = new HttpModel<>(this,getContext(),call);
        httpModel.doRequest("正在为您登录...", new CallBackListener<UserLoginBean>() {
            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                doCache(userLoginBean,phone,psw);
            }

            @Override
            public void onError(ErrorBean errorBean) {
                // A failed login ends the registration flow through onRegisterFinish. The account
                // stays saved with login set to false.
                if (getView() != null) {
                    getView().onRegisterFinish();
                }
            }
        });
    }

    private void doCache(UserLoginBean info, String phone, String password) {
        // A null response returns without notifying the view.
        if (info == null) {
            return;
        }
        // Walks result, then user_info, then result. Any null level throws, so every level is
        // taken to be present on success.
        UserLoginBean.ResultBeanOut.UserInfoBean.ResultBeanInner resultBean = info.getResult().getUser_info().getResult();
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setPhone(phone);
        user.setPassword(password);
        user.setCheckRememberPsw(true);
        user.setLogin(true);
        user.setToken(info.getSession());
        user.setHead(resultBean.getApp_customer_ext_face());
        user.setNickName(resultBean.getApp_customer_nickname());
        user.setSignature(resultBean.getApp_customer_ext_mark());
        user.setBirthday(resultBean.getApp_customer_ext_birthday());
        user.setCustomer_id(info.getResult().getCustomer_id());
        // Sex code "1" maps to male and "2" to female. Empty, missing or any other code clears
        // gender.
        if (!TextUtils.isEmpty(resultBean.getSex()) && resultBean.getSex().equals("1")) {
            user.setGender("男");
        } else if (!TextUtils.isEmpty(resultBean.getSex()) && resultBean.getSex().equals("2")) {
            user.setGender("女");
        } else {
            user.setGender("");
        }
        String trade = resultBean.getApp_customer_trade();
        // Trade code "2" maps to the clothing industry and "5" to the shoes-and-bags industry.
        // Other codes clear trade.
        if ("2".equals(trade)) {
            user.setTrade("服装行业");
        } else if ("5".equals(trade)) {
            user.setTrade("鞋包行业");
        } else {
            user.setTrade("");
        }
        // 这个是用户的权限
        List<String> vipList = resultBean.getVip_str();
        // One entry is stored as is. Several are joined with "、", so ["A","B"] becomes "A、B". A
        // null or empty list stores a no-permission message.
        if (null != vipList && !vipList.isEmpty()) {
            if (vipList.size() == 1) {
                user.setVip(vipList.get(0));
            } else {
                user.setVip(TextUtils.join("、", vipList));
            }
        } else {
            user.setVip("暂无资讯权限，请联系客服");
        }
        // 这个是产品介绍的链接
        user.setProduct_introduce_url(resultBean.getProduce_url());
        user.setBuy_vip_url(resultBean.getBuy_vip_url());
        user.setBuy_img_android(resultBean.getBuy_img_android());
        // 这个是积分
        user.setApp_customer_integral(resultBean.getApp_customer_integral());
        // 是否是校友圈会员
        user.setIs_edu_vip(resultBean.getIs_edu_vip());
        user.setCustomer_real_name(resultBean.getApp_customer_real_name());
        // 校友圈公司信息
        if (user.getApp_company_info() != null) {
            UserInfo.CompanyInfo companyInfo = user.getApp_company_info();
            companyInfo.setBusiness_id(resultBean.getApp_company_info().getBusiness_id());
            companyInfo.setMobile(resultBean.getApp_company_info().getMobile());
            companyInfo.setEdu_already_count(resultBean.getApp_company_info().getEdu_already_count());
            companyInfo.setEdu_count(resultBean.getApp_company_info().getEdu_count());
            companyInfo.setEnd_time(resultBean.getApp_company_info().getEnd_time());
            companyInfo.setCompany_name(resultBean.getApp_company_info().getCompany_name());
        }
        user.setCustomer_real_name(resultBean.getApp_customer_real_name());
        // 公司职位
        user.setPosition(resultBean.getApp_customer_position());
        // 公司名称
        user.setCompany(resultBean.getApp_customer_company_name());
        // 用户姓名
        user.setUser_name(resultBean.getApp_customer_real_name());

        user.setLoginInfo(info.getResult().getLoginInfo());
        AppManager.getInstance().saveUserInfo(user);

        AppManager.getInstance().saveUserInfo(user);
        // The view is told of the automatic login only after the profile has been saved.
        if (getView() != null) {
            getView().onAutoLoginSucceed();
        }
    }
}
