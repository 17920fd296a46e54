/*
 * Checks that a local image path names an existing file, then builds a multipart upload from it.
 * The upload has six text parts, taken from the stored account or fixed, plus the image as the
 * "face" part. HttpModel sends it without a loading call. The view hears onBegin only once the
 * path passes the check, and every later outcome reaches it as onSuccess or onFailure. Each
 * callback first checks that getView() is not null.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.UserInfoContract;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UploadImageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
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
 * file); the view hears onBegin, then onSuccess with the picture's address or onFailure. Both
 * profile pages (UserInfoActivity, UserInfoNewActivity) upload through it.
 */
public class UserInfoPresenter<V extends BaseActivity & UserInfoContract.View> extends BasePresenter<V> implements UserInfoContract.Presenter {

    public UserInfoPresenter(V view) {
        super(view);
    }

    @Override
    public void doUploadHeadImage(String icon) {
        // A rejected path reports onFailure without any onBegin before it, and no request is made.
        if (TextUtils.isEmpty(icon) || !new File(icon).exists()) {
            if (getView() != null) getView().onFailure();
            return;
        }
        if (getView() != null) getView().onBegin();
        // The phone, device id and OS version come from the user object held by AppManager.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> partMap = new HashMap<>();
        // The "" + prefix turns each value into a String, so a null field is sent as the text
        // "null" instead of throwing.
        partMap.put("mobile", RequestBody.create(text, "" + userInfo.getPhone()));
        partMap.put("deviceID", RequestBody.create(text, "" + userInfo.getDeviceId()));
        partMap.put("platform", RequestBody.create(text, "Android"));
        partMap.put("osVersion", RequestBody.create(text, "" + userInfo.getOsVersion()));
        // These two parts are constants, the same on every upload.
        partMap.put("function", RequestBody.create(text, "app_upload_face"));
        partMap.put("method", RequestBody.create(text, "post"));
        File file = new File(icon);
        MultipartBody.Part part = MultipartBody.Part.createFormData("face", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Call<UploadImageBean> call = RetrofitFactory.getInstance().getUploadImageCall(partMap, part);
        new HttpModel<UploadImageBean>(this, getContext(), call).doRequestNoLoading(new CallBackListener<UploadImageBean>() {
            @Override
            public void onSuccess(UploadImageBean bean) {
                // With no view attached the reply is dropped.
                if (getView() == null) return;
                // A reply without a result, or with an empty one, counts as failure, so onSuccess
                // only ever gets a non-empty address.
                if (bean == null || TextUtils.isEmpty(bean.result)) {
                    getView().onFailure();
                } else {
                    getView().onSuccess(bean.result);
                }
            }

            @Override
            public void onError(ErrorBean errorBean) {
                // The error's details are not passed on; the view only learns that the upload
                // failed.
                if (getView() != null) getView().onFailure();
            }
        });
    }
}
