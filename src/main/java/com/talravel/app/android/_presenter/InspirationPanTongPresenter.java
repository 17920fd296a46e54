/*
 * Shows color titles and per-color lists for an inspiration screen, preferring a local cache over
 * the network. getInspirationTitle and getPanTongListData each read a cache key first and, when
 * data is found, call the view directly. When nothing is cached, they post a request with fixed
 * list, channel, column and subcolumn parameters, using tags 100 and 200. loadFilterData searches
 * colors by keyword with tag 400. onSuccess dispatches by tag and writes fetched title and color
 * lists back to the cache; the color_id field carries the requested id to the tag 200 branch.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.SpirationPanTongContract;
import com.talravel.app.android._view.home.InspirationPantongActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorSearchBean;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InspirationPanTongPresenter extends BasePresenter<InspirationPantongActivity> implements SpirationPanTongContract.Presenter, StringCallBackListener<BaseResponse> {
    private final Gson mGson = new Gson();
    /**
     * Set only on getPanTongListData's network path. While it is empty, tag 200 results are shown
     * but not cached.
     */
    private String color_id;


    public InspirationPanTongPresenter(InspirationPantongActivity inspiration) {
        super(inspiration);
    }

    @Override
    public void getInspirationTitle() {
        //如果本地没有的话
        String localData = CacheResourceUtisl.getInstance().getLocalData("spiration_pangtong_cache_cal");

        // TextUtils.isEmpty is also true for null, so a missing entry counts as not cached.
        if (TextUtils.isEmpty(localData)) {
            Params param2 = Params.createParams();
            param2.add("list", "color");
            param2.add("channel", "2085");
            param2.add("column", "111745");
            param2.add("subcolumn", "111319");
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(param2.getParams());
            ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 100, "-1", this);
        } else {
            PanTongColorBean colorBean = mGson.fromJson(localData, PanTongColorBean.class);
            // A cached entry with no results returns without touching the view and without falling
            // back to the network.
            if (colorBean == null || colorBean.getResult() == null || colorBean.getResult().size() == 0)
                return;
            getView().setTitleData(colorBean.getResult(), colorBean.getIs_power());
        }


    }

    @Override
    public void loadFilterData(String color) {

        Params param = Params.createParams();
        param.add("keyword", color);

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getSearchColorData(param.getParams());
        // Tag 400 is parsed into ColorSearchBean, which the cast in onSuccess's tag 400 case
        // relies on.
        ProxyRetrefit.getInstance().postParams(getContext(), call, ColorSearchBean.class, 400, "-1", this);

    }


    @Override
    public void getPanTongListData(String color_id) {
        //如果本地有的话就显示本地的 否则走接口

        String localData = CacheResourceUtisl.getInstance().getLocalData("spiration_pangtong_cache_cal_COLOR_ID" + color_id);

        if (TextUtils.isEmpty(localData)) {

            Params param2 = Params.createParams();
            param2.add("list", "color");
            param2.add("channel", "2085");
            param2.add("column", "111745");
            param2.add("subcolumn", "111319");
            param2.add("color", "" + color_id);
            // The id is stored only on the network path so that the tag 200 branch can rebuild the
            // same cache key. Each request restores its own id before that branch runs.
            this.color_id = color_id;
            // Example: a request for "12" is sent, then one for "34", so the field holds "34" when
            // the first response arrives. The callback puts "12" back first, and that response is
            // cached under the "12" key.
            final String requestColorId = color_id;
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(param2.getParams());
            // A wrapper listener, so the id is restored before the shared handler runs. Errors
            // pass straight through to this presenter's own callbacks.
            ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 200, "-1", new StringCallBackListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse, String jsonStr) {
                    InspirationPanTongPresenter.this.color_id = requestColorId;
                    InspirationPanTongPresenter.this.onSuccess(baseResponse, jsonStr);
                }

                @Override
                public void onNetError(int tag, String errorMsg) {
                    InspirationPanTongPresenter.this.onNetError(tag, errorMsg);
                }

                @Override
                public void onServerError(int tag, String errorMsg) {
                    InspirationPanTongPresenter.this.onServerError(tag, errorMsg);
                }
            });
        } else {
            PanTongColorBean colorBean = mGson.fromJson(localData, PanTongColorBean.class);


            if (colorBean == null || colorBean.getResult() == null || colorBean.getResult().size() == 0)
                return;

            // Mode 0 is used for color lists, from the cache or the network. Search results use
            // mode 1.
            getView().setListData(colorBean.getResult(), 0);

        }

    }


    @Override
    public void onSuccess(BaseResponse baseResponse, String jsonStr) {
        // There is no view-null check here. Status style 0 is set before the switch, so it is
        // applied even when a branch returns early on empty data.
        getView().showStatusStyle(0);
        switch (baseResponse.getTag()) {

            case 100:
                PanTongColorBean colorBean = mGson.fromJson(jsonStr, PanTongColorBean.class);
                if (colorBean == null || colorBean.getResult() == null || colorBean.getResult().size() == 0)
                    return;
                // Saving only after the emptiness check means an empty response is never cached,
                // and the next call goes to the network again.
                CacheResourceUtisl.getInstance().saveCacheOneWeek(jsonStr, "spiration_pangtong_cache_cal");

                getView().setTitleData(colorBean.getResult(), colorBean.getIs_power());
                break;
            case 200:
                PanTongColorBean colorBeanDetail = mGson.fromJson(jsonStr, PanTongColorBean.class);
                if (colorBeanDetail == null || colorBeanDetail.getResult() == null || colorBeanDetail.getResult().size() == 0)
                    return;

                // The list is shown either way, but without an id there is no cache key, so saving
                // is skipped.
                if (!TextUtils.isEmpty(color_id)) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(jsonStr, "spiration_pangtong_cache_cal_COLOR_ID" + color_id);
                }

                getView().setListData(colorBeanDetail.getResult(), 0);

                break;
            case 300:
                break;
            case 400:
                //搜索成功的

                ColorSearchBean searchBean = (ColorSearchBean) baseResponse;

                if (searchBean == null || searchBean.getResult() == null || searchBean.getResult().size() <= 0)
                    return;

                // Search results are copied into the list's own ResultBean type so setListData can
                // take them. Only rgb, name, title and id are carried over.
                List<PanTongColorBean.ResultBean> list = new ArrayList<>();
                for (ColorSearchBean.ResultBean result : searchBean.getResult()) {
                    PanTongColorBean.ResultBean resultBean = new PanTongColorBean.ResultBean();
                    resultBean.setRgb(result.getRgb());
                    resultBean.setName(result.getName());
                    resultBean.setTitle(result.getTitle());
                    resultBean.setId(result.getId());
                    list.add(resultBean);
                }

                if (!list.isEmpty()) {

                    //输入的颜色有就拿上
                    getView().setListData(list, 1);
                }
                break;
        }
    }

    @Override
    public void onNetError(int tag, String errorMsg) {
        // Every tag gets status style 1 for network errors. onServerError below uses style 3.
        getView().showStatusStyle(1);
    }

    @Override
    public void onServerError(int tag, String errorMsg) {
        getView().showStatusStyle(3);

    }
}
