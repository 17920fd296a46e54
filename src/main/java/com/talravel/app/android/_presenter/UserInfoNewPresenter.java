/*
 * uploadUserInfos builds a ModifyUserInfoRequest from the stored user's phone, device id and app
 * version plus the page's values. It turns the request into a body and sends it through HttpModel.
 * Only on success does it copy the values into the stored user info and tell the page. On error
 * the stored info is left as it was and the page is not told.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.UserInfoNewContract;
import com.talravel.app.android._view.mine.userinfo.UserInfoNewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.ModifyUserInfoRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Profile page: uploads a new head picture as UserInfoPresenter does and saves the edited profile
 * (/Api/user_info). The page's "my_*" keys are sent as the user_info fields, and the saved values
 * are kept in the stored user info.
 */
public class UserInfoNewPresenter extends UserInfoPresenter<UserInfoNewActivity> implements UserInfoNewContract.Presenter {

    public UserInfoNewPresenter(UserInfoNewActivity view) {
        super(view);
    }

    @Override
    public void uploadUserInfos(final Map<String, String> information) {
        // Requires a stored user, whose phone, device id and version fill the request's authority
        // and params.
        final UserInfo userInfo = AppManager.getInstance().getUserInfo();
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.authority.mobile = userInfo.getPhone();
        request.authority.deviceID = userInfo.getDeviceId();
        request.method = "post";
        request.params.version = userInfo.getAppVersion();
        // A key the map lacks gives a null field.
        request.params.nickname = information.get("my_nick_name");
        request.params.remark = information.get("my_signature");
        request.params.real_name = information.get("my_name");
        // Gender and trade arrive as codes. cacheUserInfos turns them back into labels.
        request.params.sex = information.get("my_gender");
        request.params.birthday = information.get("my_birthday");
        // This key has no "my_" prefix. my_city is not sent, but it is cached.
        request.params.district_id = information.get("district_id");
        request.params.company_name = information.get("my_company");
        request.params.position = information.get("my_position");
        request.params.trade = information.get("my_trade");
        RequestBody body = RequestHelper.getInstance().getRequestBody(request);
        Call<BaseResponse> call = RetrofitFactory.getInstance().getModifyUserInfosCall(body);
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Runs only after the server accepts the change, so the stored info matches what
                // was saved.
                cacheUserInfos(information);
                // The page may be gone by the time the reply arrives.
                if (getView() != null) getView().onUploadSucceed();
            }

            @Override
            public void onError(ErrorBean errorBean) {
            }
        });
    }

    /**
     * Keeps the saved values in the stored user info as the page shows them (gender and trade
     * codes back to their labels); keys the page left out stay as they were.
     */
    private void cacheUserInfos(Map<String, String> information) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (information.containsKey("my_nick_name")) userInfo.setNickName(information.get("my_nick_name"));
        if (information.containsKey("my_signature")) userInfo.setSignature(information.get("my_signature"));
        if (information.containsKey("my_name")) userInfo.setCustomer_real_name(information.get("my_name"));
        // my_name fills both the real name and the user name.
        if (information.containsKey("my_name")) userInfo.setUser_name(information.get("my_name"));
        String gender = information.get("my_gender");
        // Code 1 maps to 男, code 2 to 女, and anything else to empty. A missing key leaves the
        // stored gender alone.
        if (gender != null) userInfo.setGender("1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "");
        if (information.containsKey("my_birthday")) userInfo.setBirthday(information.get("my_birthday"));
        if (information.containsKey("my_city")) userInfo.setCity(information.get("my_city"));
        if (information.containsKey("district_id")) userInfo.setArea_id(information.get("district_id"));
        if (information.containsKey("my_company")) userInfo.setCompany(information.get("my_company"));
        if (information.containsKey("my_position")) userInfo.setPosition(information.get("my_position"));
        String trade = information.get("my_trade");
        // Code 2 maps to 服装行业, code 5 to 鞋包行业, and any other code to empty. A missing key leaves
        // the stored trade alone.
        if (trade != null) userInfo.setTrade("2".equals(trade) ? "服装行业" : "5".equals(trade) ? "鞋包行业" : "");
        // Writes the updated object back through AppManager.
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
