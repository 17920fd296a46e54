/*
 * Runs two independent requests, each from a RequestBody the caller builds. getVipInfos hands a
 * reply that has a result to VipActivity.onDataResult. checkPower copies four flags into the
 * stored UserInfo, saves it, then calls doAuthorith. Both go through doRequestNoToastNoLoading
 * with their own tags, 100 and 110, and any error reaches the user through this presenter's calls
 * to showMessage.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.VipContract;
import com.talravel.app.android._view.mine.vip.VipActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.PowerBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * VIP page: reads the account's VIP records (/Api/news_user_info) and refreshes the stored rights
 * (clothes and shoes/bags power and trial) from the server, then lets the view re-check them.
 */
public class VipPresenter extends BasePresenter<VipActivity> implements VipContract.Presenter {

    public VipPresenter(VipActivity view) {
        super(view);
    }

    @Override
    public void getVipInfos(RequestBody content) {
        Call<GetUserInfoBean> call = RetrofitFactory.getInstance().getUserInfoCall(content);
        // 100 is this request's tag, handed to HttpModel.
        new HttpModel<GetUserInfoBean>(this, getContext(), call).doRequestNoToastNoLoading(100, new CallBackListener<GetUserInfoBean>() {
            @Override
            public void onSuccess(GetUserInfoBean bean) {
                // A missing bean or result is dropped silently, so the view keeps what it showed
                // before.
                if (getView() != null && bean != null && bean.getResult() != null) {
                    getView().onDataResult(bean);
                }
            }

            @Override
            public void onError(ErrorBean error) {
                // A null ErrorBean shows an empty message instead of throwing.
                if (getView() != null) getView().showMessage(error == null ? "" : error.getDesc());
            }
        });
    }

    @Override
    public void checkPower(RequestBody content) {
        Call<PowerBean> call = RetrofitFactory.getInstance().getPowerData(content);
        new HttpModel<PowerBean>(this, getContext(), call).doRequestNoToastNoLoading(110, new CallBackListener<PowerBean>() {
            @Override
            public void onSuccess(PowerBean result) {
                // Without a result the stored rights stay as they were and doAuthorith is not
                // called.
                if (result == null || result.getResult() == null) return;
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                PowerBean.ResultBean resultBean = result.getResult();
                // fzepd carries the clothes flags and xbepd the shoes/bags flags, each as an
                // is_power and is_try pair.
                userInfo.setClothesPower(resultBean.getFzepd().getIs_power());
                userInfo.setClothesTry(resultBean.getFzepd().getIs_try());
                userInfo.setShoesBagPower(resultBean.getXbepd().getIs_power());
                userInfo.setShoesBagTry(resultBean.getXbepd().getIs_try());
                // The flags are saved before the view is told, so a re-check made inside
                // doAuthorith reads the updated stored user.
                AppManager.getInstance().saveUserInfo(userInfo);
                if (getView() != null) getView().doAuthorith();
            }

            @Override
            public void onError(ErrorBean error) {
                // On failure the stored rights keep their old values, and the user sees this fixed
                // message instead of the server's.
                if (getView() != null) getView().showMessage("更新权限失败，请稍后重试");
            }
        });
    }
}
