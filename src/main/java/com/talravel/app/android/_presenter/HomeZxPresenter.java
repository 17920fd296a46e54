/*
 * Loads the home page's carousel and news items and passes them to the view in one reused list.
 * loadData posts a fixed request through ProxyRetrefit with this presenter as the callback.
 * onSuccess parses the raw JSON string with Gson and, only for tag 100, refills mDataList and
 * hands it to the view. Neither error callback changes the list or calls the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.HomeZxContract;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.entity.HomeZxBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HomeZxPresenter extends BasePresenter<HomeZxContract.View> implements
        HomeZxContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * The same list object is handed to the view every time and refilled with clear and addAll.
     */
    private List<HomeZxBean.ResultBean> mDataList = new ArrayList<>();
    private String[] color = new String[]{"#004365", "#FC9D9A", "#F9CDAD", "#C8C8A9", "#83AF9B",
            "#554365", "#FC5D5A", "#F5CDAD", "#C4C4A5", "#13AF9B"};

    public HomeZxPresenter(HomeZxContract.View view) {
        super(view);
    }

    /**
     * page is not sent; every call requests p=1 with is_home=1.
     */
    @Override
    public void loadData(int page, String params, int tag) {
        Params commParams = Params.createParams();
        commParams.add("p", "1");
        commParams.add("is_home", "1");
        Retrofit retrofit = HttpStringFactory.getInstance().getRetrofit();
        Call<String> call;
        call = retrofit.create(ApiService.class).getHomeHDData(commParams.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse
                .class, tag, params, this);
    }

    @Override
    public void onSuccess(BaseResponse bean, String result) {
        // Only tag 100 updates the view; tag 200 and any other tag are ignored.
        switch (bean.getTag()) {
            case 100:
                HomeZxBean hdBean = new Gson().fromJson(result, HomeZxBean.class);
                //轮播图+资讯
                if (hdBean.result != null && hdBean.result.size() > 0) {
                    // The list is cleared only when the response has items, so an empty or missing
                    // result keeps the old ones: with 5 items shown and an empty reply, the view
                    // gets the same 5 again.
                    mDataList.clear();
                    mDataList.addAll(hdBean.result);
                }
                // With no view attached the list is still refilled; only the view call is skipped.
                if (getView() != null) {
                    getView().setViewPagertAdapter(mDataList);
                }
                break;
            case 200:
                break;
        }
    }

    /**
     * Unlike HomeSpPresenter, a network or server error does not finish any refresh on the view.
     */
    @Override
    public void onNetError(int errorcode, String message) {

    }

    @Override
    public void onServerError(int errorcode, String message) {

    }
}
