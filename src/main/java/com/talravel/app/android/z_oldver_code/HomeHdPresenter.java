/*
 * Feeds the banner in HdFragment in one of two ways. initData passes on a list it already has, and
 * loadData with onSuccess passes on items fetched from the server. Fetched items are kept in
 * mDataList, which changes only when a response carries at least one item.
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

public class HomeHdPresenter extends BasePresenter<HdFragment> implements HomeHdContract.Presenter, StringCallBackListener<BaseResponse> {
    private List<HomeHdBean.ResultBean> mDataList = new ArrayList<>();

    public HomeHdPresenter(HdFragment view) {
        super(view);
    }

    @Override
    public void loadData(int page_size, String requestJsonData, int requestCode) {
        Params parames = Params.createParams();
        // The query always carries p=1 and is_home=1, whatever arguments are passed.
        parames.add("p", "1");
        parames.add("is_home", "1");

        Retrofit retrofit = HttpStringFactory.getInstance().getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        Call<String> call = service.getHomeData(parames.getParams());
        // requestCode and requestJsonData go to the proxy together with this presenter as the
        // callback listener for the reply.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, BaseResponse.class, requestCode, requestJsonData, this);
    }


    /**
     * 初始化操作
     **/
    @Override
    public void initData(List<HomeHdBean.ResultBean> hdList) {
        if (getView() != null) {
            getView().startBanner(hdList);
        }
    }

    @Override
    public void onSuccess(BaseResponse response, String json) {
        // Only responses tagged 100 are handled; any other tag leaves the list and the view
        // untouched.
        if (response.getTag() == 100) {
            HomeHdBean hdBean = new Gson().fromJson(json, HomeHdBean.class);
            // An empty or missing result keeps the previous items, so the view is refreshed with
            // the old list rather than cleared.
            if (hdBean.result != null && hdBean.result.size() > 0) {
                mDataList.clear();
                mDataList.addAll(hdBean.result);
            }

            if (getView() != null) {
                getView().startBanner(mDataList);
            }
        }
    }

    @Override
    public void onServerError(int responseCode, String erroMsg) {
    }

    @Override
    public void onNetError(int responseCode, String erroMsg) {

    }
}
