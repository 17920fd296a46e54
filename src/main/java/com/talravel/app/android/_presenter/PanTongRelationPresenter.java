/*
 * Loads pages of related-outfit images for a colour-collocation screen and sends the results back
 * to that screen. Each load method uses Gson to serialise a getList request into a JSON body. It
 * picks one of two API endpoints and a numeric tag from its string switch and flagCode, then hands
 * the call to ProxyRetrefit with this presenter as the listener. onSuccess, onNetError and
 * onServerError switch on the tags chosen here. That decides whether the view replaces its list,
 * appends to it, fills a clothes list, shows the empty state or only shows a toast. Each callback
 * first checks that a view is attached and hides its loading indicator.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._contract.PanTongRelationCollcationContract;
import com.talravel.app.android._view.home.PanTongColorRelativeCollocationActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 相关搭配
 */
public class PanTongRelationPresenter extends BasePresenter<PanTongColorRelativeCollocationActivity> implements PanTongRelationCollcationContract.PresenterPT, StringCallBackListener<BaseResponse> {

    /**
     * Binds the presenter to the activity that getView() returns in every callback below.
     */
    public PanTongRelationPresenter(PanTongColorRelativeCollocationActivity view) {
        super(view);
    }


    /**
     * Builds one paged getList request for the given channel and colours and starts it
     * asynchronously. title, cate and strColor do not affect the request.
     */
    @Override
    public void loadRelationColorList(String title, String cate, String strColor, int flagCode, String color, int p, String idRelothes, String id_shoes, ArrayList<String> colorLists) {
        PrintUtilsJava.pringtLog("loadRelationColorList----->01");
        // TextUtils.equals is null-safe, so a null id_shoes goes to the ListData branch with
        // getInfoMationV7ShoesBase.
        if (TextUtils.equals(id_shoes, "1")) {
            PrintUtilsJava.pringtLog("loadRelationColorList----->02");
            ReqParams params = new ReqParams();
            params.controller = "ListData7D2";
            params.func = "getList";
            params.setParams(new ReqParams.Params());
            params.getParams().channel = idRelothes;
            params.getParams().data_type = "3";
            // p + "" turns the page number into the string the request carries, so page 2 is sent
            // as "2". The page size is fixed at 20 items.
            params.getParams().p = p + "";
            params.getParams().page_size = "20";
            ArrayList<String> list2 = new ArrayList<>();
            // addAll throws NullPointerException when colorLists is null, so callers must pass at
            // least an empty list.
            list2.addAll(colorLists);
            params.getParams().color = list2;
            // sign holds the whole request serialised as JSON, and that JSON becomes the POST
            // body.
            String sign = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sign);
            Call<String> call = HttpStringFactory.getInstance()
                    .getRetrofit().create(ApiService.class)
                    .getInfoMationV7Base(body);
            // In this branch flagCode is not forwarded. 300 becomes tag 600 and any other value
            // becomes 500. For example, flagCode 100 gives tag 500, so a successful reply calls
            // setV725ClothesData with false, while flagCode 300 gives 600 and passes true.
            if (flagCode == 300) {
                ProxyRetrefit.getInstance().postParams(getView(), call,
                        InfomationImageListBean.class, 600,
                        color, this);
            } else {
                ProxyRetrefit.getInstance().postParams(getView(), call,
                        InfomationImageListBean.class, 500,
                        color, this);
            }
        } else {
            PrintUtilsJava.pringtLog("loadRelationColorList----->03");
            ReqParams params = new ReqParams();
            params.controller = "ListData";
            params.func = "getList";
            params.setParams(new ReqParams.Params());
            params.getParams().channel = idRelothes;
            params.getParams().data_type = "3";
            params.getParams().p = p + "";
            params.getParams().page_size = "20";
            ArrayList<String> list2 = new ArrayList<>();
            list2.addAll(colorLists);
            params.getParams().color = list2;
            String sign = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sign);
            Call<String> call = HttpStringFactory.getInstance()
                    .getRetrofit().create(ApiService.class)
                    .getInfoMationV7ShoesBase(body);
            // Here flagCode is forwarded unchanged as the tag. 100 or 200 reach the replace cases
            // of onSuccess, and 300 reaches the load-more case.
            ProxyRetrefit.getInstance().postParams(getView(), call,
                    InfomationImageListBean.class, flagCode,
                    color, this);
        }
    }


    /**
     * Sends the same two requests as loadRelationColorList but picks the branch by titleType
     * instead of id_shoes. The tags map the same way: 300 becomes 600 and other values 500 in the
     * first branch, and flagCode passes through in the second.
     */
    @Override
    public void loadRelationColorListPatter(int flagCode, String color, int p, String idRelothes, String id_shoes, String titleType, List<Map<String, Object>> listPattern, ArrayList<String> colorLists) {
        PrintUtilsJava.pringtLog("loadRelationColorListPatter----->01");
        if (TextUtils.equals(titleType, "1")) {
            PrintUtilsJava.pringtLog("loadRelationColorListPatter----->02");
            ReqParams params = new ReqParams();
            params.controller = "ListData7D2";
            params.func = "getList";
            params.setParams(new ReqParams.Params());
            params.getParams().channel = idRelothes;
            params.getParams().data_type = "3";
            params.getParams().p = p + "";
            params.getParams().page_size = "20";
            ArrayList<String> list2 = new ArrayList<>();
            list2.addAll(colorLists);
            params.getParams().color = list2;
            String sign = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sign);
            Call<String> call = HttpStringFactory.getInstance()
                    .getRetrofit().create(ApiService.class)
                    .getInfoMationV7Base(body);
            if (flagCode == 300) {
                ProxyRetrefit.getInstance().postParams(getView(), call,
                        InfomationImageListBean.class, 600,
                        color, this);
            } else {
                ProxyRetrefit.getInstance().postParams(getView(), call,
                        InfomationImageListBean.class, 500,
                        color, this);
            }
        } else {
            PrintUtilsJava.pringtLog("loadRelationColorListPatter----->03");
            ReqParams params = new ReqParams();
            params.controller = "ListData";
            params.func = "getList";
            params.setParams(new ReqParams.Params());
            params.getParams().channel = idRelothes;
            params.getParams().data_type = "3";
            params.getParams().p = p + "";
            params.getParams().page_size = "20";
            ArrayList<String> list2 = new ArrayList<>();
            list2.addAll(colorLists);
            params.getParams().color = list2;
            String sign = new Gson().toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sign);
            Call<String> call = HttpStringFactory.getInstance()
                    .getRetrofit().create(ApiService.class)
                    .getInfoMationV7ShoesBase(body);
            // As in loadRelationColorList, the tag passed here is whatever flagCode the caller
            // supplied.
            ProxyRetrefit.getInstance().postParams(getView(), call,
                    InfomationImageListBean.class, flagCode,
                    color, this);
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String tag) {
        // Skips all UI work when no view is attached, including hiding the loading indicator.
        if (getView() == null) return;
        getView().hideLoading();
        // The tag selects what the view does with the reply. Tags not listed only hide the loading
        // indicator.
        switch (baseResponse.getTag()) {
            case 100://刷新
                InfomationImageListBean bean85 = ((InfomationImageListBean) baseResponse);
                // A missing result or an empty list counts as no data. The refresh cases then
                // switch the view to its empty state instead of handing it an empty list.
                if (bean85 != null && bean85.getResult() != null && bean85.getResult().getList() != null && bean85.getResult().getList().size() > 0) {
                    // The last argument false makes the view replace its current list. Case 300
                    // passes true to append the page instead.
                    getView().initRelativeDataListShoes734(bean85.getResult().getList(), bean85.getResult().getCount(), bean85.getResult().is_power(), false);
                } else {
                    getView().showData(false);
                }
                break;
            case 200://刷新
                InfomationImageListBean bean86 = ((InfomationImageListBean) baseResponse);
                if (bean86 != null && bean86.getResult() != null && bean86.getResult().getList() != null && bean86.getResult().getList().size() > 0) {
                    getView().initRelativeDataListShoes734(bean86.getResult().getList(), bean86.getResult().getCount(), bean86.getResult().is_power(), false);
                } else {
                    getView().showData(false);
                }
                break;
            case 300://加载更多
                InfomationImageListBean bean7 = ((InfomationImageListBean) baseResponse);
                if (bean7 != null && bean7.getResult() != null && bean7.getResult().getList() != null && bean7.getResult().getList().size() > 0) {
                    getView().initRelativeDataListShoes734(bean7.getResult().getList(), bean7.getResult().getCount(), bean7.getResult().is_power(), true);
                } else {
                    // When a load-more page comes back empty, the current list stays on screen and
                    // only a toast is shown.
                    ToastUtils.showShort(R.string.has_no_more_data);
                }
                break;
            case 500:
                InfomationImageListBean bean8 = ((InfomationImageListBean) baseResponse);
                // For tags 500 and 600 an empty result leaves the view unchanged, with no empty
                // state and no toast.
                if (bean8 != null && bean8.getResult() != null && bean8.getResult().getList() != null && bean8.getResult().getList().size() > 0) {
                    getView().setV725ClothesData(bean8.getResult().getList(), false);
                }
                break;
            case 600:
                InfomationImageListBean bean229 = ((InfomationImageListBean) baseResponse);
                if (bean229 != null && bean229.getResult() != null && bean229.getResult().getList() != null && bean229.getResult().getList().size() > 0) {
                    getView().setV725ClothesData(bean229.getResult().getList(), true);
                }
                break;
        }
    }

    @Override
    public void onNetError(int type, String message) {
        if (getView() == null)
            return;
        getView().hideLoading();
        // Only the 500 request switches to the empty state on network failure. The other tags,
        // load-more 600 among them, keep what is already shown.
        switch (type) {
            case 500:
                getView().showData(false);
                break;
        }
        // Prefixing an empty string turns a null message into the text "null" before it is shown.
        ToastUtils.showShort("" + message);
    }

    @Override
    public void onServerError(int type, String message) {
        if (getView() == null)
            return;
        getView().hideLoading();
        // The toast comes first for every server error. Only tags 100, 200 and 500 then switch the
        // view to its empty state, and 300 and 600 keep what is shown.
        ToastUtils.showShort("" + message);
        switch (type) {
            case 100:
                getView().showData(false);
                break;
            case 200:
                getView().showData(false);
                break;
            case 500:
                getView().showData(false);
                break;
        }
    }
}
