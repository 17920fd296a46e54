/*
 * Loads the home page content with a fixed position of 1 and passes the parsed items to
 * HomePageFragment through setViewData. Success and both error callbacks end by handing mDataList
 * to the attached view, so the view is given a list every time, possibly empty or left from an
 * earlier load.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HomePresenter extends BasePresenter<HomePageFragment> implements
        HomeContract.Presenter, StringCallBackListener<BaseResponse> {
    private List<HomeHdBean.ResultBean> mDataList = new ArrayList<>();

    public HomePresenter(HomePageFragment view) {
        super(view);
    }

    @Override
    public void loadData(String params, int tag) {
        Params commParams = Params.createParams();
        commParams.add("position", "1");
        Retrofit retrofit = HttpStringFactory.getInstance().getRetrofit();
        Call<String> call = retrofit.create(ApiService.class).getHomeData(commParams
                .getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse
                .class, tag, params, this);
    }

    @Override
    public void onSuccess(BaseResponse bean, String result) {
        HomeHdBean hdBean = new Gson().fromJson(result, HomeHdBean.class);
        // Old items are replaced only when the new result has entries, so an empty or missing
        // result keeps the previous list on screen.
        if (hdBean.result != null && hdBean.result.size() > 0) {
            mDataList.clear();
            mDataList.addAll(hdBean.result);
        }
        if (getView() != null) {
            getView().setViewData(mDataList);
        }
    }

    @Override
    public void onNetError(int errorcode, String message) {
        // On failure the view gets the last loaded list again, which is empty before any
        // successful load.
        if (getView() != null) {
            getView().setViewData(mDataList);
        }

    }

    @Override
    public void onServerError(int errorcode, String message) {
        if (getView() != null) {
            getView().setViewData(mDataList);
        }
    }
}
