/*
 * Handles several single-text profile edits in one presenter, selected by type: "nick_name",
 * "user_company", "user_postion" and "app_recommend_mobile". type decides which request field
 * carries the value. For the recommend mobile, it also sets a function name and switches to a
 * separate endpoint. After success, the same type picks the UserInfo setter that caches the value,
 * unless the value is empty. Authority and version come from the cached user, as in the other
 * profile presenters.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._view.mine.userinfo.ModifyNPCActivity;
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

public class ModifyNPCPresenter extends BasePresenter<ModifyNPCActivity> implements ModifyUserInfosContract.Presenter {

    public ModifyNPCPresenter(ModifyNPCActivity iView) {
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
        // Switching on a null String throws NullPointerException. An unknown type matches no case,
        // so the request carries only authority, method and version.
        switch (type) {
            case "nick_name":
                // An empty param leaves the field unset, so the request goes out without a new
                // value for that field.
                if (!param.equals("")) {
                    request.params.nickname = param;
                }
                break;
            case "user_company":
                if (!param.equals("")) {
                    request.params.company_name = param;
                }
                break;
            case "user_postion":
                if (!param.equals("")) {
                    request.params.position = param;
                }
                break;
            case "app_recommend_mobile":
                if (!param.equals("")) {
                    request.params.recommend_mobile = param;
                }
                // The function is set even when param is empty, so this type always names it.
                request.function = "user_recommend_mobile";
                break;
        }


        RequestBody body = RequestHelper.getInstance().getRequestBody(request);
        Call<BaseResponse> call;
        // Only "app_recommend_mobile" uses getRecommendPhoneCall; every other type, including
        // unknown ones, uses the general modify call. For example, type "user_company" with "Acme"
        // sets company_name and goes to getModifyUserInfosCall.
        if (type.equals("app_recommend_mobile")) {
            call = RetrofitFactory.getInstance().getRecommendPhoneCall(body);
        } else {
            call = RetrofitFactory.getInstance().getModifyUserInfosCall(body);
        }
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Empty values are not cached, matching the request that did not set them, so the
                // stored profile keeps its previous value.
                if (!param.equals(""))
                    cacheUserInfos(param, type);
                // getView can return null after the view goes away, so the callback is guarded.
                if (getView() != null)
                    getView().onModifySucceed();
            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });
    }


    /**
     * The case labels must match those in doModifyUserInfos. For an unknown type no setter runs,
     * but the unchanged UserInfo is still saved.
     */
    private void cacheUserInfos(String param, String type) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        switch (type) {
            case "nick_name":
                userInfo.setNickName(param);
                break;
            case "user_company":
                userInfo.setCompany(param);
                break;
            case "user_postion":
                userInfo.setPosition(param);
                break;
            case "app_recommend_mobile":
                userInfo.setApp_recommend_mobile(param);
                break;
        }
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
