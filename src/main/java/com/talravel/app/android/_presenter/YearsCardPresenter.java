/*
 * Puts the customer and business ids into form params and builds a String-returning Retrofit call.
 * It passes that call to ProxyRetrefit, with this presenter as the StringCallBackListener.
 * ProxyRetrefit turns the reply into a BaseResponse and calls onSuccess, onNetError or
 * onServerError here. Success passes both the parsed response and the raw JSON to the view; either
 * error becomes a toast.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.YearsCardContract;
import com.talravel.app.android._view.mine.yearcard.YearsCardActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * Loads the years-card courses of a customer and business (Course_YearlyCard). The tag given to
 * loadData comes back on the response: the view builds its pages for 100 and refreshes them for
 * 200, from the JSON it is handed.
 */
public class YearsCardPresenter extends BasePresenter<YearsCardActivity> implements YearsCardContract.Presenter, StringCallBackListener<BaseResponse> {

    public YearsCardPresenter(YearsCardActivity view) {
        super(view);
    }

    @Override
    public void loadData(int tag, String customer_id, String business_id) {
        Params params = Params.createParams();
        // The ids are added exactly as given.
        params.add("customer_id", customer_id)
                .add("business_id", business_id);
        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getYearsCardData(params.getParams());
        // The tag travels with the request, which lets one view tell the first load from a refresh
        // when the reply comes back.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", YearsCardPresenter.this);
    }

    @Override
    public void onSuccess(BaseResponse response, String json) {
        if (getView() != null) {
            // The raw JSON goes along with the parsed BaseResponse, so the view can read the typed
            // payload itself.
            getView().onSuccess(response, json);
        }
    }

    @Override
    public void onNetError(int tag, String message) {
        if (getView() != null) {
            getView().showToast(message);
        }
    }

    @Override
    public void onServerError(int tag, String message) {
        // Server errors are shown the same way as network errors.
        if (getView() != null) {
            getView().showToast(message);
        }
    }
}
