/*
 * Loads the two data sets of the points mall screen: the channel data and one page of course
 * entries. Each load builds a Params map and asks the shared RetrofitFactory for a typed Call. It
 * runs that call through an HttpModel bound to this presenter and its context. The listener then
 * forwards either the parsed bean or a bare failure signal to the matching callback of the
 * attached IntegralMallActivity.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.IntegralMallContract;
import com.talravel.app.android._view.mine.sign.IntegralMallActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.entity.FashionCirclleListBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import retrofit2.Call;

public class IntegralMallPresenter extends BasePresenter<IntegralMallActivity> implements IntegralMallContract.Presenter {

    public IntegralMallPresenter(IntegralMallActivity iView) {
        super(iView);
    }

    @Override
    public void loadChannelData() {
        // No parameters are added, so the channel request carries only what Params.createParams
        // supplies.
        Params params = Params.createParams();
        Call<ExchangeBean> call = RetrofitFactory.getInstance().getChannelData(params.getParams());
        new HttpModel<ExchangeBean>(this, getContext(), call).doRequestNoToast(400, new CallBackListener<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean exchangeBean) {
                getView().onChannelSuccess(exchangeBean);
            }

            @Override
            public void onError(ErrorBean errorBean) {
                getView().onChannelError();
            }
        });
    }

    @Override
    public void loadCourseData(int page) {
        Params params = Params.createParams();
        // These two values are sent the same way on every course request; only the page changes
        // between calls.
        params.add("is_home", "0");
        params.add("mode", "3");
        // Concatenating with an empty string turns the page number into text, so page 2 is sent as
        // "2".
        params.add("p", "" + page);

        Call<FashionCirclleListBean> call = RetrofitFactory.getInstance().getCourseData(params.getParams());
        new HttpModel<FashionCirclleListBean>(this, getContext(), call).doRequestNoToastNoLoading(100, new CallBackListener<FashionCirclleListBean>() {
            @Override
            public void onSuccess(FashionCirclleListBean fashionCirclleListBean) {
                getView().onCourseSuccess(fashionCirclleListBean);
            }

            @Override
            public void onError(ErrorBean errorBean) {
                // The ErrorBean is not passed on, so the view only learns that the course load
                // failed, not why.
                getView().onCourseError();
            }
        });
    }
}
