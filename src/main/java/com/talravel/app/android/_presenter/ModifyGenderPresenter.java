/*
 * Saves a new gender for the signed-in user. The displayed choice is translated into a numeric
 * code for the request, which goes through the shared modify-profile call. After success, the
 * cached UserInfo keeps the display text rather than the code, and the view is notified. Authority
 * fields and version come from the cached user, so one must be present.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._view.mine.userinfo.ModifyGenderActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.ModifyUserInfoRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ModifyGenderPresenter extends BasePresenter<ModifyGenderActivity> implements ModifyUserInfosContract.Presenter {

    public ModifyGenderPresenter(ModifyGenderActivity iView) {
        super(iView);
    }

    @Override
    public void doModifyUserInfos(final String param, final String type) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        // authority
        request.authority.mobile = AppManager.getInstance().getUserInfo().getPhone();
        request.authority.deviceID = AppManager.getInstance().getUserInfo().getDeviceId();
        // method
        request.method = "post";
        // params
        request.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        // Maps the displayed choice to the code sent: "" becomes "0", "男" becomes "1" and "女"
        // becomes "2". Any other text leaves sex unassigned here. param must not be null, because
        // equals is called on it.
        if (param.equals("")) {
            request.params.sex = "0";
        } else if (param.equals("男")) {
            request.params.sex = "1";
        } else if (param.equals("女")) {
            request.params.sex = "2";
        }

        RequestBody body = RequestHelper.getInstance().getRequestBody(request);
        Call<BaseResponse> call = RetrofitFactory.getInstance().getModifyUserInfosCall(body);
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cache stores what the user picked, not the code: choosing "女" sends "2" but
                // stores "女" through setGender.
                cacheUserInfos(param, type);
                // getView can return null once the response arrives, so the callback is guarded.
                if (getView() != null)
                    getView().onModifySucceed();
            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });
    }


    private void cacheUserInfos(String param, String type) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setGender(param);
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
