/*
 * Fetches the clothes and shoes channel lists for the information page, caches each one for a
 * week, and builds the page's fragments from them. getClotheChannel and getShoesChannelList post
 * with tags 100 and 200 and the caller's cache type. The two-argument onSuccess casts the parsed
 * bean, saves the raw JSON under that channel's cache key and passes the result list to the view.
 * reCacheData asks the same endpoints again with tags 600 and 700 through postParamsJustForCache;
 * the four-argument onSuccess only writes those responses to the same cache keys. Any error sets
 * the view's network-error state.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.InformationInterContract;
import com.talravel.app.android._view.information.InformationPageFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

public class InformationPresenter extends BasePresenter<InformationPageFragment> implements
        InformationInterContract.InformationPresenter, StringCallBackListener<BaseResponse>, RightCallBackListener<BaseResponse> {

    private static final String tag = "devtag--->InformationPresenter    ";
    private final Gson mGson;

    public InformationPresenter(InformationPageFragment informationPageFragment) {
        super(informationPageFragment);
        mGson = new Gson();
    }


    @Override
    public void onLoadData() {
    }

    @Override
    public void getClotheChannel(String cacheType) {
        Params param = Params.createParams();
        // If reading the version name throws, the exception is swallowed and the request is still
        // sent, just without the version field.
        try {
            param.add("version", SystemUtils.getVersionName(getContext().getActivity()));
        } catch (Exception e) {
        }
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesChannelList(param.getParams());
        // Tag 100 leads to the case in onSuccess that casts the response to
        // ClothesChannelListBean, the same class passed here.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, ClothesChannelListBean.class, 100, cacheType, this);
    }

    @Override
    public void getShoesChannelList(String cacheType) {
        Params param = Params.createParams();
        // Unlike the clothes request, no version parameter is added here.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesChannelList(param.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), call, ShoesChannelListBean.class, 200, cacheType, this);
    }

    @Override
    public void reCacheData(int tag) {
        // Tag 100 refreshes clothes and tag 200 refreshes shoes; any other tag does nothing. The
        // requests carry tags 600 and 700, and the four-argument onSuccess switches on those to
        // pick the cache key.
        switch (tag) {
            case 100://重新缓存服装接口
                Params param = Params.createParams();
                try {
                    param.add("version", SystemUtils.getVersionName(getContext().getActivity()));
                } catch (Exception e) {
                }
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesChannelList(param.getParams());
                ProxyRetrefit.getInstance().postParamsJustForCache(getContext().getActivity(), call, ClothesChannelListBean.class, 600, "1", this);
                break;
            case 200://重新缓存鞋包接口
                Params param1 = Params.createParams();
                Call<String> callFootwear = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesChannelList(param1.getParams());
                ProxyRetrefit.getInstance().postParamsJustForCache(getContext().getActivity(), callFootwear, ShoesChannelListBean.class, 700, "-1", this);
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response, String resultJson, String tag, String cacheType) {
        if (getView() == null) return;
        switch (tag) {
            case "600":
                CacheResourceUtisl.getInstance().saveCacheOneWeek(resultJson, "FASHION_COLTHES_CACHE_save");
                break;
            case "700":
                CacheResourceUtisl.getInstance().saveCacheOneWeek(resultJson, "FASHION_SHOES_CACHE_save");
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response, String resultJson) {
        if (getView() == null) return;
        // The error state is cleared before dispatch, even for tags the switch does not handle.
        getView().showNetError(false);
        switch (response.getTag()) {
            case 100:
                LogUtils.e("devtag--->InformationPresenter    ------------------------->100");
                ClothesChannelListBean channelListBean = (ClothesChannelListBean) response;
                // These are the same keys used in the four-argument onSuccess, so a normal load
                // and a cache-only refresh overwrite each other's saved JSON.
                CacheResourceUtisl.getInstance().saveCacheOneWeek(resultJson, "FASHION_COLTHES_CACHE_save");
                getView().initClothesFragment(channelListBean.result);
                break;
            case 200:
                LogUtils.e("devtag--->InformationPresenter    ------------------------->200");
                // The cast matches the ShoesChannelListBean class that getShoesChannelList passes
                // with tag 200.
                ShoesChannelListBean shoesChannelListBean = (ShoesChannelListBean) response;
                CacheResourceUtisl.getInstance().saveCacheOneWeek(resultJson, "FASHION_SHOES_CACHE_save");
                getView().initShoesFragmet(shoesChannelListBean.result);
                break;
        }
    }

    @Override
    public void onNetError(int tag, String errorMsg) {
        // The tag and message are ignored; every failure shows the same network-error state.
        if (getView() == null) return;
        getView().showNetError(true);
    }

    @Override
    public void onServerError(int tag, String errorMsg) {
        if (getView() == null) return;
        getView().showNetError(true);
    }

    private void parseDataAndInitView(String resultJson) {
        ClothesChannelListBean channelListBean = mGson.fromJson(resultJson, ClothesChannelListBean.class);
        List<ClothesChannelListBean.ResultBean> result = channelListBean.result;
        getView().initClothesFragment(result);
    }


}
