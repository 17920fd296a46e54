package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.UserInfoNewContract;
import com.talravel.app.android._view.mine.userinfo.UserInfoNewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UploadImageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.ModifyUserInfoRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Profile page: uploads a new head picture (/Upload/app_upload_face, the account fields beside the
 * file) and saves the edited profile (/Api/user_info). The page's "my_*" keys are sent as the
 * user_info fields, and the saved values are kept in the stored user info.
 */
public class UserInfoNewPresenter extends BasePresenter<UserInfoNewActivity> implements UserInfoNewContract.Presenter {

    public UserInfoNewPresenter(UserInfoNewActivity view) {
        super(view);
    }

    @Override
    public void doUploadHeadImage(String icon) {
        if (TextUtils.isEmpty(icon) || !new File(icon).exists()) {
            if (getView() != null) getView().onFailure();
            return;
        }
        if (getView() != null) getView().onBegin();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("mobile", RequestBody.create(text, "" + userInfo.getPhone()));
        partMap.put("deviceID", RequestBody.create(text, "" + userInfo.getDeviceId()));
        partMap.put("platform", RequestBody.create(text, "Android"));
        partMap.put("osVersion", RequestBody.create(text, "" + userInfo.getOsVersion()));
        partMap.put("function", RequestBody.create(text, "app_upload_face"));
        partMap.put("method", RequestBody.create(text, "post"));
        File file = new File(icon);
        MultipartBody.Part part = MultipartBody.Part.createFormData("face", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Call<UploadImageBean> call = RetrofitFactory.getInstance().getUploadImageCall(partMap, part);
        new HttpModel<UploadImageBean>(this, getContext(), call).doRequestNoLoading(new CallBackListener<UploadImageBean>() {
            @Override
            public void onSuccess(UploadImageBean bean) {
                if (getView() == null) return;
                if (bean == null || TextUtils.isEmpty(bean.result)) {
                    getView().onFailure();
                } else {
                    getView().onSuccess(bean.result);
                }
            }

            @Override
            public void onError(ErrorBean errorBean) {
                if (getView() != null) getView().onFailure();
            }
        });
    }

    @Override
    public void uploadUserInfos(final Map<String, String> information) {
        final UserInfo userInfo = AppManager.getInstance().getUserInfo();
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.authority.mobile = userInfo.getPhone();
        request.authority.deviceID = userInfo.getDeviceId();
        request.method = "post";
        request.params.version = userInfo.getAppVersion();
        request.params.nickname = information.get("my_nick_name");
        request.params.remark = information.get("my_signature");
        request.params.real_name = information.get("my_name");
        request.params.sex = information.get("my_gender");
        request.params.birthday = information.get("my_birthday");
        request.params.district_id = information.get("district_id");
        request.params.company_name = information.get("my_company");
        request.params.position = information.get("my_position");
        request.params.trade = information.get("my_trade");
        RequestBody body = RequestHelper.getInstance().getRequestBody(request);
        Call<BaseResponse> call = RetrofitFactory.getInstance().getModifyUserInfosCall(body);
        new HttpModel<BaseResponse>(this, getContext(), call).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                cacheUserInfos(information);
                if (getView() != null) getView().onUploadSucceed();
            }

            @Override
            public void onError(ErrorBean errorBean) {
            }
        });
    }

    /** Keeps the saved values in the stored user info; keys the page left out stay as they were. */
    private void cacheUserInfos(Map<String, String> information) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (information.containsKey("my_nick_name")) userInfo.setNickName(information.get("my_nick_name"));
        if (information.containsKey("my_signature")) userInfo.setSignature(information.get("my_signature"));
        if (information.containsKey("my_name")) userInfo.setCustomer_real_name(information.get("my_name"));
        if (information.containsKey("my_gender")) userInfo.setGender(information.get("my_gender"));
        if (information.containsKey("my_birthday")) userInfo.setBirthday(information.get("my_birthday"));
        if (information.containsKey("my_city")) userInfo.setCity(information.get("my_city"));
        if (information.containsKey("district_id")) userInfo.setArea_id(information.get("district_id"));
        if (information.containsKey("my_company")) userInfo.setCompany(information.get("my_company"));
        if (information.containsKey("my_position")) userInfo.setPosition(information.get("my_position"));
        if (information.containsKey("my_trade")) userInfo.setTrade(information.get("my_trade"));
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
