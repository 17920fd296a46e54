/*
 * Runs the user-centre fragment's three requests through HttpModel with inline callbacks:
 * favourite pictures, member user info and sign-in points. Results go straight to the view while
 * it is attached. The points request first writes the new integral and is_day into the user info
 * held by AppManager and saves it, then tells the view. The presenter itself keeps no data.
 */
package com.talravel.app.android._presenter;

import android.content.Context;

import com.talravel.app.android._contract.UserCenterContract;
import com.talravel.app.android._view.mine.UserCenterPageFragment;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.CollectionPicsListBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class UserCenterPresenter extends BasePresenter<UserCenterPageFragment> implements UserCenterContract.Presenter {

    public UserCenterPresenter(UserCenterPageFragment view) {
        super(view);
    }

    @Override
    public void getCollectionPicsList(Context context, boolean isShowLoading, String params) {
        // The refresh is ended on both success and error, so the view's pull-to-refresh closes
        // however the request ends.
        Call<CollectionPicsListBean> collectionListPicsCall = RetrofitFactory.getInstance().getCollectionListPicsCall(params);
        new HttpModel<CollectionPicsListBean>(this, context, collectionListPicsCall)
                .doRequest(true, isShowLoading, new CallBackListener<CollectionPicsListBean>() {
                    @Override
                    public void onSuccess(CollectionPicsListBean result) {
                        if (getView() != null) {
                            getView().onGetCollectionPicsListSucceed(result);
                            getView().finishRefresh();
                        }
                    }

                    @Override
                    public void onError(ErrorBean errorBean) {
                        if (getView() != null) {
                            getView().finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void getVipInfos(Context context, boolean isShowLoading, RequestBody params) {
        Call<GetUserInfoBean> getUserInfoCall = RetrofitFactory.getInstance().getUserInfoCall(params);
        // Errors are ignored, so the view hears only about successful user-info responses.
        new HttpModel<GetUserInfoBean>(this,context,getUserInfoCall).doRequest(true, isShowLoading, new CallBackListener<GetUserInfoBean>() {
            @Override
            public void onSuccess(GetUserInfoBean result) {
                if (getView() != null) {
                    getView().onUserInfosDataResult(result);
                }
            }
            @Override
            public void onError(ErrorBean errorBean) {
            }
        });
    }

    @Override
    public void getUserIntegral(Context context, boolean isShowLoading, String params) {
        Call<SignInBean> integralDataCall = RetrofitFactory.getInstance().getSignInData(params);
        new HttpModel<SignInBean>(this, context, integralDataCall)
                .doRequest(true, isShowLoading, new CallBackListener<SignInBean>() {
                    @Override
                    public void onSuccess(SignInBean bean) {
                        // A null bean or null result leaves both the stored user info and the view
                        // unchanged.
                        if (bean == null) return;
                        if (bean.getResult() == null) return;
                        // Read, update and save happen before the view is notified, so AppManager
                        // already holds the new values when onIntegralDataResult runs.
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                        userInfo.setApp_customer_integral(bean.getResult().getIntegral());
                        userInfo.setIs_day(bean.getResult().getIs_day());
                        AppManager.getInstance().saveUserInfo(userInfo);
                        if (getView() != null) {
                            getView().onIntegralDataResult(bean.getResult().getIs_day(), bean.getResult().getIntegral());
                        }
                    }

                    @Override
                    public void onError(ErrorBean errorBean) {

                    }
                });
    }
}
