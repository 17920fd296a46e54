/*
 * Loads the shoes information list for a fashion-show fragment and routes each result by a
 * caller-chosen tag. onLoadData cancels any outstanding calls, stores viewType and mHasPicture,
 * builds a Retrofit call and hands it to ProxyRetrefit with this presenter as the callback. The
 * tag passed in comes back on the response or error and decides how the view is updated. canlls
 * holds the calls so that the next load or cancleAllHttp can cancel them. Every callback returns
 * early when the view is gone.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.InfoListDataInterContract;
import com.talravel.app.android._view.information.shoesbags.ShoesFashionShowFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InfoListDataShoesPresenter extends BasePresenter<ShoesFashionShowFragment> implements InfoListDataInterContract.InformationPresenter, StringCallBackListener<BaseResponse> {

    public static final String TAG = "devtag--------InfoListDataPresenter--> ";
    private String mHasPicture = "";
    /**
     * Stays "-2" until the first onLoadData. After that it holds the view type of the most recent
     * load, which is handed back to the view with every successful response.
     */
    private String viewType = "-2";
    private Gson mGson = new Gson();
    /**
     * Calls made by onLoadData, kept so they can be cancelled later. The list is emptied on each
     * cancel pass, so it holds at most the calls made since the last load.
     */
    private List<Call<String>> canlls = new ArrayList<>();

    public InfoListDataShoesPresenter(ShoesFashionShowFragment view) {
        super(view);
    }

    @Override
    public void onLoadData(String params, String cacheKey, int tag, String viewType, String mHasPicture) {
        // Older calls are cancelled first, so a replaced load is not left running alongside this
        // one.
        cancleAllHttp();
        this.viewType = viewType;
        this.mHasPicture = mHasPicture;

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListDataShoes(params);
        canlls.add(call);
        // The call is already tracked at this point. If the fragment has no context, the call is
        // never posted, but it is still cancelled and dropped on the next load.
        if (getContext() == null) return;
        ProxyRetrefit.getInstance().postParams(this.getContext().getActivity(), call, BaseResponse.class, tag, cacheKey, this);
    }

    /**
     * 取消所有网路请求
     */
    public void cancleAllHttp() {
        // An index loop with a null check; any null entry is skipped instead of throwing.
        for (int i = 0; i < canlls.size(); i++) {
            Call<String> call = canlls.get(i);
            if (call != null) {
                call.cancel();
            }
        }
        // Clearing after cancelling stops cancelled calls from piling up across loads.
        canlls.clear();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String jsonStr) {
        LogUtils.e("onSuccess ------>getView  == " + getView());
        if (getView() == null) return;
        // The refresh indicator is hidden for every tag, including tags the switch below ignores.
        getView().hideRefreshStyle();
        // Only tag 300 passes true as the last argument. Tag 500 also shows a "Filter complete!"
        // toast. Tags outside 100 to 600 update nothing beyond hiding the refresh indicator.
        switch (baseResponse.getTag()) {
            case 100:
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, false);
                break;
            case 200:
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, false);
                break;
            case 300:
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, true);
                break;
            case 400:
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, false);
                break;
            case 500:
                ToastUtils.showShort("筛选完成!");
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, false);
                break;
            case 600:
                getView().setRecyclerData(baseResponse, baseResponse.getTag(), viewType, jsonStr, false);
                break;
        }
    }

    @Override
    public void onNetError(int tag, String errorMsg) {
        LogUtils.e("onNetError  -------------->" + tag);
        if (getView() == null) return;
        getView().hideRefreshStyle();
        // Tag 100 sets status style 4 with no toast. Tag 200 sets style 4 and toasts, tag 500 sets
        // style 3 and toasts, and any other tag only toasts. Appending "" turns a null message
        // into the text "null".
        switch (tag) {
            case 100:
                getView().showStatusStyle(4);
                break;
            case 200:
                getView().showStatusStyle(4);
                ToastUtils.showShort(errorMsg + "");
                break;
            case 500:
                getView().showStatusStyle(3);
                ToastUtils.showShort(errorMsg + "");
                break;
            default:
                ToastUtils.showShort(errorMsg + "");
                break;
        }
    }

    @Override
    public void onServerError(int tag, String errorMsg) {
        LogUtils.e("onServerError  -------------->" + tag);
        if (getView() == null) return;
        getView().hideRefreshStyle();
        // Same mapping as onNetError: tags 100 and 200 set style 4, and tag 500 sets style 3.
        // Every tag except 100 toasts the message.
        switch (tag) {
            case 100:
                getView().showStatusStyle(4);
                break;
            case 200:
                getView().showStatusStyle(4);
                ToastUtils.showShort(errorMsg + "");
                break;
            case 500:
                getView().showStatusStyle(3);
                ToastUtils.showShort(errorMsg + "");
                break;
            default:
                ToastUtils.showShort(errorMsg + "");
                break;
        }
    }
}
