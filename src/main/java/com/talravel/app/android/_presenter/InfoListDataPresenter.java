/*
 * Loads information-list data as raw JSON strings for FashionShowFragment and routes the result or
 * failure back to it. onLoadData cancels the calls it still tracks, records the view type, and
 * hands a new Retrofit call to ProxyRetrefit with this presenter as the listener. The outcome then
 * arrives in onSuccess, onNetError or onServerError. The tag passed in comes back on the
 * BaseResponse or as the error argument and decides how the view is updated.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.InfoListDataInterContract;
import com.talravel.app.android._view.information.clothes.FashionShowFragment;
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

public class InfoListDataPresenter extends BasePresenter<FashionShowFragment>
        implements InfoListDataInterContract.InformationPresenter, StringCallBackListener<BaseResponse> {

    public static final String TAG = "puya--------InfoListDataPresenter--> ";
    private Gson mGson;
    /**
     * This is overwritten on each load and passed back with every success, so any response is
     * reported with the view type of the latest onLoadData call.
     */
    private String viewType = "-2";
    /**
     * Holds the calls started by onLoadData; cancleAllHttp cancels every entry and empties the
     * list.
     */
    private List<Call<String>> canlls;

    public InfoListDataPresenter(FashionShowFragment view) {
        super(view);
        this.mGson = new Gson();
        canlls = new ArrayList<>();


    }

    @Override
    public void onLoadData(String json, String url, int tag, String viewType, String from) {
        // Cancelling first leaves only the newest request tracked, so a new load supersedes
        // earlier ones still in flight.
        cancleAllHttp();
        this.viewType = viewType;
        ApiService proxyFactory = HttpStringFactory.getInstance().getRetrofit().create(
                ApiService.class);
        Call<String> getInfomationListData = proxyFactory.getInfomationListData(json);
        canlls.add(getInfomationListData);
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(),
                getInfomationListData, BaseResponse.class, tag, url, this);
    }

    public void cancleAllHttp() {
        for (int i = 0; i < canlls.size(); i++) {
            Call<String> stringCall = canlls.get(i);
            if (stringCall != null) {
                stringCall.cancel();
            }
        }
        canlls.clear();
    }

    @Override
    public void onSuccess(BaseResponse data, String jsonData) {
        LogUtils.e("onSuccess ------>getView  == " + getView());
        if (getView() == null) {
            return;
        }
        getView().hideRefreshStyle();

        // Every handled tag calls setRecyclerData with the same arguments, except that tag 300
        // passes true as the last flag. Tag 500 also shows a toast first. Any other tag only has
        // its refresh style hidden.
        switch (data.getTag()) {
            case 100:
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, false);
                break;
            case 200:
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, false);
                break;
            case 300:
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, true);
                break;
            case 400:
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, false);
                break;
            case 500:
                ToastUtils.showShort("筛选完成");
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, false);
                break;
            case 600:
                getView().setRecyclerData(data, data.getTag(), viewType, jsonData, false);
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideRefreshStyle();
        // Tags 100 and 200 show status style 4, and tag 200 also toasts the message. Tag 500 shows
        // style 3, and any other tag only toasts the message.
        if (tag == 100) {
            getView().showStatusStyle(4);
        } else if (tag == 200) {
            getView().showStatusStyle(4);
            ToastUtils.showShort("" + msg);
        } else if (tag == 500) {
            getView().showStatusStyle(3);
        } else {
            ToastUtils.showShort("" + msg);
        }
    }

    @Override
    public void onServerError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideRefreshStyle();
        // Server errors get the same per-tag handling as the network errors above.
        if (tag == 100) {
            getView().showStatusStyle(4);
        } else if (tag == 200) {
            getView().showStatusStyle(4);
            ToastUtils.showShort("" + msg);
        } else if (tag == 500) {
            getView().showStatusStyle(3);
        } else {
            ToastUtils.showShort("" + msg);
        }
    }
}
