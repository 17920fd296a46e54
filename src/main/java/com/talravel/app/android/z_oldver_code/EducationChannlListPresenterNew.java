/*
 * Loads the education channel list and hands it to an EducationPageFragmentNew. Both request
 * methods build the same is_home=0 parameter set and route the Retrofit call through
 * ProxyRetrefit. ProxyRetrefit then calls back into this class's onSuccess, onNetError or
 * onServerError. A successful response also stores its raw JSON under the key
 * "education_cache_save;" for one day. reCacheData refreshes only that cache and never touches the
 * view.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionCircleColumnListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

import retrofit2.Call;

public class EducationChannlListPresenterNew extends BasePresenter<EducationPageFragmentNew>  implements EducationChannelListInterContract.EducationPresenter, StringCallBackListener<BaseResponse> {


    public EducationChannlListPresenterNew(EducationPageFragmentNew view){
        super(view);
    }

    @Override
    public void onLoadEducationList() {
        Params prm = Params.createParams();
        prm.add("is_home","0");
        // The call yields a raw String body, and ProxyRetrefit parses it into the bean class given
        // on the next line.
        Call<String> fashionColumnList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationChannelList(prm.getParams());
        // Tag 100 travels with the request and returns as response.getTag(), which selects the
        // branch in onSuccess.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), fashionColumnList, FashionCircleColumnListBean.class, 100, "-1", this);
    }

    @Override
    public void reCacheData() {
        Params prm = Params.createParams();
        prm.add("is_home","0");
        Call<String> fashionColumnList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationChannelList(prm.getParams());
        // This request uses an anonymous listener instead of this presenter, so the fragment gets
        // no update or error state from it.
        ProxyRetrefit.getInstance().postParamsJustForCache(getContext().getActivity(), fashionColumnList, FashionCircleColumnListBean.class, 100, "1", new RightCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response,String resultStr,String flag,String cacheKey) {
                CacheResourceUtisl.getInstance().saveCacheOneDay(resultStr, "education_cache_save;");
            }
        });

    }

    @Override
    public void onSuccess(BaseResponse response, String resultStr) {
        // The view may already be detached when the reply arrives, so every callback bails out
        // here.
        if (getView() == null)return;
        // Any success clears an error state left by an earlier failed attempt.
        getView().showNetError(false);
        switch (response.getTag()){
            case 100:
                FashionCircleColumnListBean bean = (FashionCircleColumnListBean) response;
                List<FashionCircleColumnListBean.ResultBean> result = bean.getResult();
                LogUtils.e("fashion_circle------>"+result.size());
                // The same cache key as reCacheData is used, so either path overwrites the other's
                // stored list.
                CacheResourceUtisl.getInstance().saveCacheOneDay(resultStr, "education_cache_save;");
                getView().onChannelListResponse(result,bean);
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        if (getView() == null)return;
        // Network and server failures look the same to the user; both switch on the error display.
        getView().showNetError(true);
    }

    @Override
    public void onServerError(int tag, String msg) {
        if (getView() == null)return;
        getView().showNetError(true);
    }

    @Override
    public void onLoadListData() {

    }
}
