/*
 * Changes the account password. The caller supplies a ready request body together with the new
 * password as plain text, and the presenter posts the body through the modify-password call. Only
 * after success is psw written into the cached UserInfo and saved, and then the view is told.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ModifyPswContract;
import com.talravel.app.android._view.mine.settings.ModifyPswActivity;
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

public class ModifyPswPresenter extends BasePresenter<ModifyPswActivity> implements ModifyPswContract.Presenter {

    public ModifyPswPresenter(ModifyPswActivity iView) {
        super(iView);
    }

    @Override
    public void doModifyPsw(RequestBody body, final String psw) {
        Call<BaseResponse> call = RetrofitFactory.getInstance().getModifyPswCall(body);
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setPassword(psw);
                AppManager.getInstance().saveUserInfo(userInfo);
                // getView can be null once the response arrives, hence the guard.
                if (getView() != null)
                    getView().modifyPswSucceed();
            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });
    }
}
