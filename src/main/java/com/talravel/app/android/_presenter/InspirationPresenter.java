/*
 * Loads filter titles and a paged material list for an inspiration screen. getInspirationTitle
 * requests the filter list with tag 100 and no error toast. getOnInspirationSuCaiData loads a page
 * with tag 200, and the LoadMore variant uses tag 300 when isLoadMore is true and 400 otherwise.
 * onSuccess parses the raw JSON with Gson for each tag and passes the results, with is_power,
 * is_try and picture_count, to the view. The error callbacks choose a status style or a toast by
 * the same tags.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.SpirationContract;
import com.talravel.app.android._view.home.InspriationActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

public class InspirationPresenter extends BasePresenter<InspriationActivity> implements SpirationContract.Presenter, StringCallBackListener<BaseResponse> {


    private Gson gson = new Gson();

    public InspirationPresenter(InspriationActivity inspiration) {
        super(inspiration);
    }

    @Override
    public void getInspirationTitle(String channel, String colunm, String subcolumn) {
        Params param = Params.createParams();
        param.add("channel", channel);
        param.add("column", colunm);
        param.add("subcolumn", subcolumn);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(param.getParams());
        // Both error callbacks do nothing for tag 100 except hide loading, so a failed title load
        // shows no message.
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), call, BaseResponse.class, 100, "1", this);

    }

    @Override
    public void getOnInspirationSuCaiData(String channel, String colunm, String subcolumn, String filterKey, String filterValue, int page) {

        Params param = Params.createParams();
        param.add("channel", channel);
        param.add("column", colunm);
        // The page number is sent as a string under "p".
        param.add("p", "" + page);
        param.add("subcolumn", subcolumn);

        // Both filter strings must be non-empty; otherwise the request carries no filter.
        if (!TextUtils.isEmpty(filterKey) && !TextUtils.isEmpty(filterValue)) {
            // filterValue becomes the parameter name and filterKey its value.
            param.add(filterValue, filterKey);
        }
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInspirationList(param.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 200, "-1", this);


    }

    @Override
    public void getOnInspirationSuCaiDataLoadMore(String channel, String colunm, String subcolumn, String filterKey, String filterValue, int page, boolean isLoadMore) {

        Params param = Params.createParams();
        param.add("channel", channel);
        param.add("column", colunm);
        param.add("subcolumn", subcolumn);
        param.add("p", "" + page);
        if (!TextUtils.isEmpty(filterKey) && !TextUtils.isEmpty(filterValue)) {
            param.add(filterValue, filterKey);
        }
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInspirationList(param.getParams());
        // Tag 300 and tag 400 hit the same endpoint. The tag alone decides whether onSuccess adds
        // to the list or replaces it.
        if (isLoadMore) {
            ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 300, "1", this);
        } else {
            ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 400, "1", this);
        }


    }

    @Override
    public void getPanTongListData(String colorId) {

    }


    @Override
    public void onSuccess(BaseResponse baseResponse, String jsonStr) {
        if (getView() == null) return;
        // Status is reset and loading hidden for every tag, before any parsing or early return.
        getView().showStatusStyle(0);
        getView().hideLoading();
        switch (baseResponse.getTag()) {
            case 100:
                // The call was posted with BaseResponse.class, so the specific bean is parsed
                // again from jsonStr instead of cast.
                InfomationClothesFilterBean clothesFilterBean = gson.fromJson(jsonStr, InfomationClothesFilterBean.class);
                if (clothesFilterBean == null || clothesFilterBean.getResult() == null || clothesFilterBean.getResult().size() < 1) {
                    return;
                }

                List<InfomationClothesFilterBean.ResultBean> result = clothesFilterBean.getResult();
                getView().setTitleDataList(result);


                break;
            case 200:
                DtDetailBean dtDetailBean = gson.fromJson(jsonStr, DtDetailBean.class);

                if (dtDetailBean == null || dtDetailBean.result == null || dtDetailBean.result.size() < 1) {
                    return;
                }
                // is_power and is_try are passed as strings by concatenation. The flag is false
                // here and for tag 400; only tag 300 passes true.
                getView().setListData(dtDetailBean.result, "" + dtDetailBean.is_power, "" + dtDetailBean.is_try, false, dtDetailBean.picture_count);
                break;
            case 300:
                DtDetailBean dtDetailBean1 = gson.fromJson(jsonStr, DtDetailBean.class);
                if (dtDetailBean1 == null || dtDetailBean1.result == null || dtDetailBean1.result.size() < 1) {
                    // An empty load-more page shows "No more data" and leaves the current list
                    // unchanged.
                    ToastUtils.showShort("没有更多数据了哦");
                    return;
                }
                getView().setListData(dtDetailBean1.result, "" + dtDetailBean1.is_power, "" + dtDetailBean1.is_try, true, dtDetailBean1.picture_count);
                break;
            case 400:

                DtDetailBean dtDetailBean2 = gson.fromJson(jsonStr, DtDetailBean.class);

                // An empty refresh returns before the "Refresh succeeded!" toast, so the old list
                // stays and no message appears.
                if (dtDetailBean2 == null || dtDetailBean2.result == null || dtDetailBean2.result.size() < 1) {
                    return;
                }
                ToastUtils.showShort("刷新成功!");
                getView().setListData(dtDetailBean2.result, "" + dtDetailBean2.is_power, "" + dtDetailBean2.is_try, false, dtDetailBean2.picture_count);
                break;

        }

    }

    @Override
    public void onNetError(int tag, String errorMsg) {
        if (getView() == null) return;
        getView().hideLoading();
        // Tag 100 has no visible effect, tag 200 sets status style 1, and tags 300 and 400 toast
        // the message. Other tags only hide loading.
        switch (tag) {
            case 100:

                break;

            case 200:
                getView().showStatusStyle(1);
                break;

            case 300:
                ToastUtils.showShort(errorMsg + "");
                break;
            case 400:
                ToastUtils.showShort(errorMsg + "");
                break;

        }
    }

    @Override
    public void onServerError(int tag, String errorMsg) {
        if (getView() == null) return;
        getView().hideLoading();
        // Same as onNetError, except that tag 200 sets status style 3.
        switch (tag) {
            case 100:

                break;
            case 200:
                getView().showStatusStyle(3);
                break;
            case 300:
                ToastUtils.showShort(errorMsg + "");
                break;
            case 400:
                ToastUtils.showShort(errorMsg + "");
                break;
        }
    }
}
