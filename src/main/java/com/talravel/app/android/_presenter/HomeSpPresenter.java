/*
 * Fetches pages of home video items and feeds them to the video list view. loadData builds the
 * request and hands it to ProxyRetrefit with this presenter as callback. onSuccess parses the raw
 * JSON and, by the response tag, either replaces (100, 200) or extends (300) dataList before
 * passing it to the view. Both error callbacks only stop the view's refresh indicators.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.HomeSpContract;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.entity.HomeVideoBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HomeSpPresenter extends BasePresenter<HomeSpContract.View> implements
        HomeSpContract.Presenter, StringCallBackListener<BaseResponse> {
    /**
     * Items shown so far: replaced by tags 100 and 200, appended to by tag 300, and handed to the
     * view as the same list instance each time.
     */
    private List<HomeVideoBean.ResultBean> dataList = new ArrayList<>();

    public HomeSpPresenter(HomeSpContract.View view) {
        super(view);
    }

    /**
     * Sends p as the page number plus fixed is_home and is_video flags of 1, while tag and params
     * are passed through to ProxyRetrefit unchanged alongside the call.
     */
    @Override
    public void loadData(int page, String params, int tag) {
        Params commParams = Params.createParams();
        commParams.add("p",page + "");
        commParams.add("is_home", "1");
        commParams.add("is_video", "1");
        Retrofit retrofit = HttpStringFactory.getInstance().getRetrofit();
        Call<String> call;
        call = retrofit.create(ApiService.class).getHomeVideoData(commParams.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse
                .class, tag, params, this);
    }


    @Override
    public void onSuccess(BaseResponse bean, String result) {
        switch (bean.getTag()) {
            case 100:
                dataList.clear();
                //首次进入加载数据
                HomeVideoBean baseBean100 = new Gson().fromJson(result, HomeVideoBean.class);
                // An empty or missing result leaves dataList cleared, so the view receives an
                // empty list.
                if (baseBean100.result != null && baseBean100.result.size() > 0) {
                    dataList.addAll(baseBean100.result);
                }
                if (getView() != null) {
                    getView().finishRefresh(true, false);//完成刷新
                    getView().setAdapter(dataList, true);//向adapter提交数据
                }
                break;
            case 200:
                dataList.clear();
                HomeVideoBean baseBean200 = new Gson().fromJson(result, HomeVideoBean.class);
                if (baseBean200.result != null && baseBean200.result.size() > 0) {
                    dataList.addAll(baseBean200.result);
                }
                if (getView() != null) {
                    getView().setAdapter(dataList, true);
                    getView().finishRefresh(true, false);//刷新完成
                }
                break;
            case 300:
                HomeVideoBean baseBean300 = new Gson().fromJson(result, HomeVideoBean.class);
                if (baseBean300.result != null && baseBean300.result.size() > 0) {
                    dataList.addAll(baseBean300.result);//尾部添加数据
                }
                if (getView() != null) {
                    // With clearData false the view only notifies its existing adapter, so the
                    // appended rows appear only if that adapter holds this same list.
                    getView().setAdapter(dataList, false);
                    getView().finishRefresh(false, true);//完成加载更多
                }
                break;
        }
    }

    @Override
    public void onNetError(int errorcode, String message) {
        // Passing true for both ends whichever indicator was running, since the callback does not
        // know whether the failed request was a refresh or a load-more.
        if (getView() != null) {
            getView().finishRefresh(true, true);
        }
    }

    @Override
    public void onServerError(int errorcode, String message) {
        if (getView() != null) {
            getView().finishRefresh(true, true);
        }
    }


}
