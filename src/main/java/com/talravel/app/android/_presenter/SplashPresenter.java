/*
 * Sends the splash screen's startup requests, device registration and a login log upload, both
 * without toasts or loading indicators. When registration succeeds, the device details passed in
 * and the clothes and shoes/bag power and trial flags from the response are copied into the stored
 * user info. That info is then saved and the view is told. When registration fails, event 21 is
 * sent. The login log request only writes its outcome to the log.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.SplashContract;
import com.talravel.app.android._view.common.SplashActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.PowerBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.UserLoginBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.LogUtils;

import okhttp3.RequestBody;

import retrofit2.Call;

public class SplashPresenter extends BasePresenter<SplashActivity> implements SplashContract.Presenter {
    public SplashPresenter(SplashActivity view) {
        super(view);
    }

    @Override
    public void registerDeviceID(RequestBody body, String osVersion, String appVersion, String devideID, String androidId) {
        LogUtils.e("---------开始注册设备号-----------------");
        Call<PowerBean> call = RetrofitFactory.getInstance()
                .getPowerData(body);
        new HttpModel<PowerBean>(this, getContext(), call)
                .doRequestNoToastNoLoading(110, new CallBackListener<PowerBean>() {
                    @Override
                    public void onSuccess(PowerBean bean) {
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setOsVersion(osVersion);
                        userInfo.setAppVersion(appVersion);
                        userInfo.setDeviceId(devideID);
                        userInfo.setDeviceAndroidId(androidId);
                        // Clothes flags are read from fzepd and shoes/bag flags from xbepd.
                        PowerBean.ResultBean data = bean.getResult();
                        userInfo.setClothesPower(data.getFzepd().getIs_power());
                        userInfo.setClothesTry(data.getFzepd().getIs_try());
                        userInfo.setShoesBagPower(data.getXbepd().getIs_power());
                        userInfo.setShoesBagTry(data.getXbepd().getIs_try());
                        userInfo.setUser_center_bg(data.getUser_center_img());
                        // The success flag is saved together with the other fields, so it is
                        // recorded only after a successful answer.
                        userInfo.setIs_register_device_id_succeed(true);
                        AppManager.getInstance().saveUserInfo(userInfo);
                        LogUtils.e("---------注册设备号成功-----------------");
                        // The view is told only after the user info has been saved.
                        getView().registerSucceed();
                    }

                    @Override
                    public void onError(ErrorBean bean) {
                        // On failure the stored user info is left unchanged, and the error is
                        // reported through EventTools rather than to the view.
                        EventTools.getInstance().sendEventMessage(21);
                    }
                });
    }

    @Override
    public void doLoginLog(RequestBody body) {
        LogUtils.e("---------开始上传登录日志-----------------");
        Call<UserLoginBean> call = RetrofitFactory.getInstance()
                .getLoginPswData(body);
        new HttpModel<UserLoginBean>(this, getContext(), call)
                .doRequestNoToastNoLoading(111, new CallBackListener<UserLoginBean>() {
                    @Override
                    public void onSuccess(UserLoginBean bean) {
                        LogUtils.e("---------登录日志上传成功-----------------");
                    }

                    @Override
                    public void onError(ErrorBean bean) {
                        LogUtils.e("---------登录日志上传失败-----------------");
                    }
                });

    }

}
