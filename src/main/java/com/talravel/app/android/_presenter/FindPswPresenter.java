/*
 * Handles the password-recovery screen's two requests: sending a verification code and resetting
 * the password. The code request reports success with one of two toasts chosen by isCodeCheck, and
 * reports failure through getCheckCodeFailed. A successful reset first writes the new phone and
 * password into the stored UserInfo through AppManager, then notifies the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.FindPswContract;
import com.talravel.app.android._view.mine.settings.FindPswActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 *   我的   找回密码
 */
public class FindPswPresenter extends BasePresenter<FindPswActivity> implements FindPswContract.Presenter {
    public FindPswPresenter(FindPswActivity view) {
        super(view);
    }

    @Override
    public void getCheckCode(RequestBody body, final boolean isCodeCheck) {
        Call checkCodeCall=RetrofitFactory.getInstance().getCheckCodeData(body);
        new HttpModel<>(this,getContext(),checkCodeCall).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (getView() != null) {
                    // isCodeCheck true shows the text-message notice and false the voice-message
                    // notice; the flag changes only the toast, while the request sent is whatever
                    // body the caller built.
                    if (isCodeCheck) {
                        getView().showToast(R.string.send_message_succeed_notice);
                    } else {
                        getView().showToast(R.string.send_voice_message_succeed);
                    }
                }
            }

            @Override
            public void onError(ErrorBean errmsg) {
                if (getView() != null) {
                    // Lets the screen react to a failed send, with no toast shown from here.
                    getView().getCheckCodeFailed();
                }
            }
        });
    }

    @Override
    public void doFindPsw(RequestBody body,final String phone,final String psw) {
        Call modifyPswCall=RetrofitFactory.getInstance().getModifyPswCall(body);
        new HttpModel<>(this,getContext(),modifyPswCall).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The saved user info is updated before the view check, so it changes even if the
                // screen has already closed.
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setPhone(phone);
                userInfo.setPassword(psw);
                AppManager.getInstance().saveUserInfo(userInfo);
                if (getView() != null) {
                    getView().onFindPswSucceed();
                }
            }

            @Override
            public void onError(ErrorBean errmsg) {

            }
        });

    }
}
