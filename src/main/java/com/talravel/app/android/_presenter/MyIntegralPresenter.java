/*
 * Fetches sign-in and points data with flag "1" and shows it on MyIntegralActivity. initData sends
 * the request with tag 100, and onSuccess forwards the bean only when it carries that tag and the
 * view is still attached.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.MyIntegralContract;
import com.talravel.app.android._view.mine.sign.MyIntegralActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import retrofit2.Call;

public class MyIntegralPresenter extends BasePresenter<MyIntegralActivity> implements MyIntegralContract.Presenter,
        CallBackListener<SignInBean> {

    public MyIntegralPresenter(MyIntegralActivity view) {
        super(view);
    }

    @Override
    public void initData() {
        Params params = Params.createParams();
        params.add("flag", "1");
        Call<SignInBean> signinData = RetrofitFactory.getInstance().getSignInData(params.getParams());
        // Tag 100 is what onSuccess checks before updating the view.
        new HttpModel<SignInBean>(this, getContext(), signinData).doRequest(100, "", this);
    }

    @Override
    public void onSuccess(SignInBean response) {
        MyIntegralActivity view = getView();
        // Responses with any other tag, or arriving after the view is gone, are dropped.
        if (response.getTag() == 100 && view != null) {
            view.setViewData(response);
        }
    }

    /**
     * Failures are ignored, so the screen gets no error feedback.
     */
    @Override
    public void onError(ErrorBean bean) {

    }
}
